/*
 * An EditText that takes numeric input and keeps at most OTP_LENGTH (6) characters.
 */
package com.dalsaren.humanos.views.widgets;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Field for the one-time password: digits only, at most six.
 */
public class OtpEditText extends AppCompatEditText {
    private static final int OTP_LENGTH = 6;

    public OtpEditText(Context context) {
        this(context, null);
    }

    public OtpEditText(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.editTextStyle);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // setFilters replaces any filters set from XML attributes; the LengthFilter drops
        // characters typed or pasted beyond the sixth.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(OTP_LENGTH)});
    }
}
