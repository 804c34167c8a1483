package com.dalsaren.humanos.views.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalsaren.humanos.R;

/**
 * The clock-in and clock-out cells of a job, expense or first-aid form, side by side. Each cell
 * (lyt_in, lyt_out) shows the time, the location and the attendance status; the hosts look the
 * views up by id and set their texts and clicks.
 */
public class ClockCheckCustomView extends LinearLayout {
    public ImageView ivClockInRightArrow;
    public ImageView ivClockOutRightArrow;

    public ClockCheckCustomView(Context context) {
        this(context, null);
    }

    public ClockCheckCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.view_clock_check, this, true);
        ivClockInRightArrow = findViewById(R.id.ivClockInRightArrow);
        ivClockOutRightArrow = findViewById(R.id.ivClockOutRightArrow);
    }
}
