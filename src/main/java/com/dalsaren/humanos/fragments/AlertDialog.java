/*
 * A one-button alert dialog whose header, message and button text come from the arguments, with an
 * optional header text color. The factory overloads differ only in whether the button text is
 * given or defaults to the localized OK string, and whether a color is stored. onCreateDialog
 * copies the arguments into fields before onCreateView builds the view from them. Tapping the
 * button notifies an optional listener and then dismisses the dialog.
 */
package com.dalsaren.humanos.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.managers.Utils;

public class AlertDialog extends DialogFragment {

    private OnDialogResultListener onDialogResultListener;
    private TextView tvHeader,tvInfo;
    private Button btnPositive;
    /**
     * Argument keys shared by every factory overload and by onCreateDialog.
     */
    public static final String STRING_HEADER="HEADER";
    public static final String STRING_INFO="INFO";
    public static final String STRING_POS_TEXT="POS_TEXT";
    public static final String STRING_HEADER_COLOR="HEADER_COLOR";
    private String mHeaderText,mInfoText,mPositiveText;
    /**
     * This is passed straight to setTextColor, so it holds a color value rather than a resource
     * id. A value of 0 means no color was given.
     */
    private int mTextHeaderColorId;

    public interface OnDialogResultListener{
        void onPositiveResult();
    }
    /**
     * The listener is held only in a field and is not put in the arguments. A dialog recreated by
     * the system therefore has no listener until it is set again.
     */
    public void setOnDialogResultListener(OnDialogResultListener onDialogResultListener) {
        this.onDialogResultListener = onDialogResultListener;
    }

    public static AlertDialog newInstance(String HEADER, String INFO, String POS_TEXT) {
        AlertDialog f = new AlertDialog();
        Bundle args = new Bundle();
        args.putString(STRING_HEADER,HEADER);
        args.putString(STRING_INFO,INFO);
        args.putString(STRING_POS_TEXT,POS_TEXT);
        f.setArguments(args);
        return f;
    }
    public static AlertDialog newInstance(String HEADER, String INFO, String POS_TEXT,int headerColor) {
        AlertDialog f = new AlertDialog();
        Bundle args = new Bundle();
        args.putString(STRING_HEADER,HEADER);
        args.putString(STRING_INFO,INFO);
        args.putString(STRING_POS_TEXT,POS_TEXT);
        args.putInt(STRING_HEADER_COLOR,headerColor);
        f.setArguments(args);
        return f;
    }

    public static AlertDialog newInstance(String HEADER, String INFO, int headerColor) {
        AlertDialog f = new AlertDialog();
        Bundle args = new Bundle();
        // The OK text is resolved once when the dialog is created and stored as plain text in the
        // arguments.
        String POS_TEXT = Utils.getLocalizedContext().getString(R.string.ok);
        args.putString(STRING_HEADER,HEADER);
        args.putString(STRING_INFO,INFO);
        args.putString(STRING_POS_TEXT,POS_TEXT);
        args.putInt(STRING_HEADER_COLOR,headerColor);
        f.setArguments(args);
        return f;
    }
    public static AlertDialog newInstance(String HEADER, String INFO) {
        AlertDialog f = new AlertDialog();
        Bundle args = new Bundle();
        String POS_TEXT = Utils.getLocalizedContext().getString(R.string.ok);
        args.putString(STRING_HEADER,HEADER);
        args.putString(STRING_INFO,INFO);
        args.putString(STRING_POS_TEXT,POS_TEXT);
        f.setArguments(args);
        return f;
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Reading the arguments here works because DialogFragment calls onCreateDialog before
        // onCreateView, which then uses these fields. A missing color key reads as 0.
        mTextHeaderColorId= getArguments().getInt(STRING_HEADER_COLOR,0);
        mHeaderText= getArguments().getString(STRING_HEADER);
        mInfoText= getArguments().getString(STRING_INFO);
        mPositiveText= getArguments().getString(STRING_POS_TEXT);
        return super.onCreateDialog(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // 1. set view
        View view = inflater.inflate(R.layout.dialog_alert, container);
        initInstances(view);
        return view;
    }

    @Override
    public void onResume() {

        // set dialog width
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        // MATCH_PARENT makes the dialog window span the full width of the screen instead of
        // wrapping its content.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(params);

        super.onResume();
    }

    private void initInstances(View view){
        // 2. set components
        tvHeader=(TextView)view.findViewById(R.id.tvHeader);
        tvInfo=(TextView)view.findViewById(R.id.tvInfo);

        btnPositive = (Button)view.findViewById(R.id.btnPositive);

        tvHeader.setText(Utils.getBlankIfStringNullOrEmpty(mHeaderText));
        tvInfo.setText(Utils.getBlankIfStringNullOrEmpty(mInfoText));
        // A color of 0 keeps the layout's header color, so a fully transparent color cannot be
        // requested.
        if(mTextHeaderColorId!=0){
            tvHeader.setTextColor(mTextHeaderColorId);
        }

        btnPositive.setText(Utils.getBlankIfStringNullOrEmpty(mPositiveText));

        // 3. set clickable
        btnPositive.setOnClickListener(clickListener);
    }

    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // The listener is optional, and the dialog is dismissed after a tap on the button
            // either way.
            if (view == btnPositive) {
                if (onDialogResultListener != null) {
                    onDialogResultListener.onPositiveResult();
                }
                dismiss();
            }
        }
    };
}
