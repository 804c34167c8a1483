package com.dalsaren.humanos.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.managers.Utils;

/**
 * Same dialog as ConfirmDialog, except that OnDialogResultListener also hears the negative button.
 * The argument keys are the same.
 */
public class ConfirmDialogActionCancel extends DialogFragment {
    private boolean dialogResult;

    /**
     * These fields are not kept in the arguments. After recreation both are null and clicks only
     * dismiss.
     */
    private OnDialogResultListener onDialogResultListener;
    private OnDialogWithResultListener onDialogWithResultListener;

    public void setOnDialogResultListener(OnDialogResultListener onDialogResultListener) {
        this.onDialogResultListener = onDialogResultListener;
    }

    public void setOnDialogWithResultListener(OnDialogWithResultListener onDialogWithResultListener) {
        this.onDialogWithResultListener = onDialogWithResultListener;
    }

    public static final String STRING_HEADER = "HEADER";
    public static final String STRING_INFO = "INFO";
    public static final String STRING_NEG_TEXT = "NEG_TEXT";
    public static final String STRING_POS_TEXT = "POS_TEXT";
    public static final String NEG_TEXT_COLOR = "NEG_TEXT_COLOR";
    public static final String POS_TEXT_COLOR = "POS_TEXT_COLOR";

    private TextView tvHeader;
    private TextView tvInfo;
    private Button btnNegative;
    private Button btnPositive;

    private String mHeaderText;
    private String mInfoText;
    private String mNegativeText;
    private String mPositiveText;
    private int mNegTextColorId;
    private int mPosTextColorId;


    /**
     * Needed by the framework to recreate the fragment, so it must stay public with no arguments.
     */
    public ConfirmDialogActionCancel() {
    }

    public static ConfirmDialogActionCancel newInstance(String strHeader, String strInfo, String negativeText, String positiveText) {
        ConfirmDialogActionCancel frag = new ConfirmDialogActionCancel();
        Bundle args = new Bundle();
        args.putString(STRING_HEADER, strHeader);
        args.putString(STRING_INFO, strInfo);
        args.putString(STRING_NEG_TEXT, negativeText);
        args.putString(STRING_POS_TEXT, positiveText);
        frag.setArguments(args);
        return frag;
    }

    public static ConfirmDialogActionCancel newInstance(String strHeader, String strInfo, String negativeText, String positiveText, int posTextColorId) {
        ConfirmDialogActionCancel frag = new ConfirmDialogActionCancel();
        Bundle args = new Bundle();
        args.putString(STRING_HEADER, strHeader);
        args.putString(STRING_INFO, strInfo);
        args.putString(STRING_NEG_TEXT, negativeText);
        args.putString(STRING_POS_TEXT, positiveText);
        args.putInt(POS_TEXT_COLOR, posTextColorId);
        frag.setArguments(args);
        return frag;
    }

    /**
     * With no button texts given, the labels default to the cancel and delete strings from the
     * localized context.
     */
    public static ConfirmDialogActionCancel newInstance(String strHeader, String strInfo) {
        ConfirmDialogActionCancel frag = new ConfirmDialogActionCancel();
        Bundle args = new Bundle();
        String negativeText = Utils.getLocalizedContext().getString(R.string.cancel);
        String positiveText = Utils.getLocalizedContext().getString(R.string.delete);
        args.putString(STRING_HEADER, strHeader);
        args.putString(STRING_INFO, strInfo);
        args.putString(STRING_NEG_TEXT, negativeText);
        args.putString(STRING_POS_TEXT, positiveText);
        frag.setArguments(args);
        return frag;
    }

    /**
     * Color values stored here are later passed unchanged to setTextColor. 0 means "keep the
     * layout color".
     */
    public static ConfirmDialogActionCancel newInstance(String strHeader, String strInfo, int negTextColorId, int posTextColorId) {
        ConfirmDialogActionCancel frag = new ConfirmDialogActionCancel();
        Bundle args = new Bundle();
        String negativeText = Utils.getLocalizedContext().getString(R.string.cancel);
        String positiveText = Utils.getLocalizedContext().getString(R.string.delete);
        args.putString(STRING_HEADER, strHeader);
        args.putString(STRING_INFO, strInfo);
        args.putString(STRING_NEG_TEXT, negativeText);
        args.putString(STRING_POS_TEXT, positiveText);
        args.putInt(NEG_TEXT_COLOR, negTextColorId);
        args.putInt(POS_TEXT_COLOR, posTextColorId);
        frag.setArguments(args);
        return frag;
    }

    /**
     * Runs before onCreateView, so the fields are filled before initInstances reads them.
     * getArguments() must be non-null.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mHeaderText = getArguments().getString(STRING_HEADER);
        mInfoText = getArguments().getString(STRING_INFO);
        mNegativeText = getArguments().getString(STRING_NEG_TEXT);
        mPositiveText = getArguments().getString(STRING_POS_TEXT);
        // A missing color key reads as 0, meaning "no override".
        mNegTextColorId = getArguments().getInt(NEG_TEXT_COLOR, 0);
        mPosTextColorId = getArguments().getInt(POS_TEXT_COLOR, 0);
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_confirm, container);
        initInstances(view);
        return view;
    }

    @Override
    public void onResume() {
        // Widens the dialog window to match the screen width once the window exists.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(params);
        super.onResume();
    }

    private void initInstances(View view) {
        tvHeader = (TextView) view.findViewById(R.id.tvHeader);
        tvInfo = (TextView) view.findViewById(R.id.tvInfo);
        btnNegative = (Button) view.findViewById(R.id.btnNegative);
        btnPositive = (Button) view.findViewById(R.id.btnPositive);

        tvHeader.setText(Utils.getBlankIfStringNullOrEmpty(mHeaderText));
        tvInfo.setText(Utils.getBlankIfStringNullOrEmpty(mInfoText));
        btnNegative.setText(Utils.getBlankIfStringNullOrEmpty(mNegativeText));
        btnPositive.setText(Utils.getBlankIfStringNullOrEmpty(mPositiveText));
        // The color override is skipped when the value is 0.
        if (mNegTextColorId != 0)
            btnNegative.setTextColor(mNegTextColorId);
        if (mPosTextColorId != 0)
            btnPositive.setTextColor(mPosTextColorId);
        btnNegative.setOnClickListener(clickListener);
        btnPositive.setOnClickListener(clickListener);
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Cancel calls both listeners in order: onNegativeResult first, then
            // onPositiveWithResult(false). After that it dismisses.
            if (view == btnNegative) {
                if (onDialogResultListener != null) {
                    onDialogResultListener.onNegativeResult();
                }
                if (onDialogWithResultListener != null) {
                    onDialogWithResultListener.onPositiveWithResult(false);
                }
                dismiss();
            } else if (view == btnPositive) {
                if (onDialogResultListener != null) {
                    onDialogResultListener.onPositiveResult();
                }

                if (onDialogWithResultListener != null) {
                    onDialogWithResultListener.onPositiveWithResult(true);
                }
                dismiss();
            }
        }
    };

    /**
     * Implementers must provide both callbacks, because the negative button calls onNegativeResult
     * as well.
     */
    public interface OnDialogResultListener {
        void onPositiveResult();
        void onNegativeResult();
    }

    public interface OnDialogWithResultListener {
        void onPositiveWithResult(boolean isPositive);
    }

}
