/*
 * Dialog that collects a resignation reason and hands it to a caller-supplied listener. The
 * newInstance overload with a note puts it in the arguments. onCreateDialog reads it before
 * onCreateView prefills the text field. Submit accepts only non-empty text: it calls the listener
 * and then dismisses. Empty text shows an error dialog and keeps this one open. Cancel dismisses
 * without calling the listener.
 */
package com.dalsaren.humanos.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.managers.CustomDialog;
import com.dalsaren.humanos.managers.Utils;

public class RequestResignationReasonDialog extends DialogFragment{

    /**
     * Argument key for the text prefilled in the note field.
     */
    public static final String EXTRA_APPROVE_NOTE = "EXTRA_APPROVE_NOTE";

    /**
     * Null when the no-argument newInstance was used.
     */
    private String mApproveNote;

    private EditText etNote;
    private Button btnNegative;
    private Button btnPositive;

    /**
     * Set through setOnDialogResultListener; may stay null, in which case a valid submit just
     * dismisses.
     */
    private OnDialogResultListener onDialogResultListener;

    public void setOnDialogResultListener(OnDialogResultListener eventListener) {
        this.onDialogResultListener = eventListener;
    }

    public static RequestResignationReasonDialog newInstance() {
        RequestResignationReasonDialog f = new RequestResignationReasonDialog();
        Bundle args = new Bundle();
        f.setArguments(args);
        return f;
    }

    public static RequestResignationReasonDialog newInstance(String approveNote) {
        RequestResignationReasonDialog f = new RequestResignationReasonDialog();

        Bundle args = new Bundle();
        args.putString(EXTRA_APPROVE_NOTE, approveNote);

        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_resignation_reason, container);
        // Taps outside the dialog do not close it, so the reason is only left through the two
        // buttons or back.
        getDialog().setCanceledOnTouchOutside(false);
        initInstances(v);
        return v;
    }

    /**
     * The framework calls onCreateDialog before onCreateView, so mApproveNote is ready when
     * initInstances fills the field.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Pick out the arguments
        mApproveNote= getArguments().getString(EXTRA_APPROVE_NOTE, null);

        return super.onCreateDialog(savedInstanceState);
    }

    /**
     * Only the width changes; the height keeps its existing window value.
     */
    @Override
    public void onResume() {
        // Get existing layout params for the window
        ViewGroup.LayoutParams params = getDialog().getWindow().getAttributes();

        // Assign window properties to fill the parent
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes((WindowManager.LayoutParams) params);

        // Call super onResume after sizing
        super.onResume();
    }

    private void initInstances(View v) {
        btnNegative = (Button) v.findViewById(R.id.btnNegative);
        btnPositive = (Button) v.findViewById(R.id.btnPositive);
        etNote = (EditText) v.findViewById(R.id.etNote);
        // Prefills the field with the passed note; a null note from the no-argument factory goes
        // through Utils.getBlankIfStringNullOrEmpty first.
        etNote.setText(Utils.getBlankIfStringNullOrEmpty(mApproveNote));

        btnNegative.setOnClickListener(clickListener);
        btnPositive.setOnClickListener(clickListener);
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One listener serves both buttons and tells them apart by reference against the
            // stored button fields.
            if (v == btnNegative) {
                dismiss();
            }
            else if (v == btnPositive) {
                // The listener receives the text before dismiss, and only when validation passes.
                if(validateFormSubmit()) {
                    if (onDialogResultListener != null) {
                        onDialogResultListener.onPositiveResult(etNote.getText().toString());
                    }
                    dismiss();
                } else {
                    // The error dialog opens over this one, which stays open so the user can fill
                    // in a reason.
                    CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, (builder) -> {
                        builder.message(getString(R.string.error_message_reason_resignation));
                    });
                }

            }
        }
    };

    private boolean validateFormSubmit() {
        boolean retVal = false;
        String strNote = etNote.getText().toString();
        // Only an empty string is rejected; a note of spaces, such as "   ", passes.
        retVal = !strNote.isEmpty();
        return retVal;
    }

    /**
     * Called only from a valid submit, with the field's text as typed.
     */
    public interface OnDialogResultListener {
        void onPositiveResult(String note);
    }
}
