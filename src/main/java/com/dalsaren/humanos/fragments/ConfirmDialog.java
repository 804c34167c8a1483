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
 * Confirmation dialog with a header, an info text and two buttons. All texts and colors travel in
 * the arguments bundle, so build it through a newInstance overload.
 */
public class ConfirmDialog extends DialogFragment {
    private boolean dialogResult;

    /**
     * Listeners live only in these fields, not in the arguments. A recreated instance starts with
     * none, and its buttons then only dismiss.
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
    /**
     * A value of 0 means "not supplied". The button then keeps the text color from the layout.
     */
    private int mNegTextColorId;
    private int mPosTextColorId;


    /**
     * The framework recreates fragments through this no-argument constructor, so it must stay
     * public.
     */
    public ConfirmDialog() {
    }

    public static ConfirmDialog newInstance(String strHeader, String strInfo, String negativeText, String positiveText) {
        ConfirmDialog frag = new ConfirmDialog();
        Bundle args = new Bundle();
        args.putString(STRING_HEADER, strHeader);
        args.putString(STRING_INFO, strInfo);
        args.putString(STRING_NEG_TEXT, negativeText);
        args.putString(STRING_POS_TEXT, positiveText);
        frag.setArguments(args);
        return frag;
    }

    /**
     * Only the positive color is stored, so the negative button keeps its layout color.
     */
    public static ConfirmDialog newInstance(String strHeader, String strInfo, String negativeText, String positiveText, int posTextColorId) {
        ConfirmDialog frag = new ConfirmDialog();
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
     * Button labels default to the cancel and delete strings, resolved once here through the
     * localized context.
     */
    public static ConfirmDialog newInstance(String strHeader, String strInfo) {
        ConfirmDialog frag = new ConfirmDialog();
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

    public static ConfirmDialog newInstance(String strHeader, String strInfo, int negTextColorId, int posTextColorId) {
        ConfirmDialog frag = new ConfirmDialog();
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
     * Copies the arguments into fields before onCreateView reads them. getArguments() must be
     * non-null, which holds only for instances made by newInstance.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mHeaderText = getArguments().getString(STRING_HEADER);
        mInfoText = getArguments().getString(STRING_INFO);
        mNegativeText = getArguments().getString(STRING_NEG_TEXT);
        mPositiveText = getArguments().getString(STRING_POS_TEXT);
        // getInt falls back to 0 when the key is absent, which initInstances treats as "leave the
        // color alone".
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
        // Stretches the window to full screen width. The dialog window exists by onResume, which
        // is why this is not done earlier.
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

        // Null or empty texts are passed through getBlankIfStringNullOrEmpty before being shown.
        tvHeader.setText(Utils.getBlankIfStringNullOrEmpty(mHeaderText));
        tvInfo.setText(Utils.getBlankIfStringNullOrEmpty(mInfoText));
        btnNegative.setText(Utils.getBlankIfStringNullOrEmpty(mNegativeText));
        btnPositive.setText(Utils.getBlankIfStringNullOrEmpty(mPositiveText));
        // The stored value goes straight to setTextColor, so it is used as a color value.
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
            // Negative notifies only the with-result listener, passing false.
            // OnDialogResultListener gets no call for this button.
            if (view == btnNegative) {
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

    public interface OnDialogResultListener {
        void onPositiveResult();
    }

    /**
     * Receives true for the positive button and false for the negative one.
     */
    public interface OnDialogWithResultListener {
        void onPositiveWithResult(boolean isPositive);
    }

}
