/*
 * A full-width dialog that collects a required free-text note and passes it to an optional
 * listener on confirm. onCreateView inflates the layout, stops outside taps from cancelling it,
 * and wires both buttons to one shared listener. Confirming with an empty note shows an error
 * dialog and keeps this dialog open, while the negative button only dismisses it.
 */
package com.dalsaren.humanos.fragments;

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

public class ClockCheckReasonDialog extends DialogFragment {


    private Button btnNegative;
    private Button btnPositive;
    private EditText etNote;


    /**
     * Optional; when it is null, a valid confirm only closes the dialog.
     */
    private ClockCheckReasonDialog.OnDialogResultListener onDialogResultListener;
    public ClockCheckReasonDialog() {

    }

    public void setOnDialogResultListener(ClockCheckReasonDialog.OnDialogResultListener onDialogResultListener) {
        this.onDialogResultListener = onDialogResultListener;
    }

    public interface OnDialogResultListener {
        void onPositiveResult(String note);
    }

    /**
     * Carries no arguments; the bundle is empty.
     */
    public static ClockCheckReasonDialog newInstance() {
        ClockCheckReasonDialog frag = new ClockCheckReasonDialog();
        Bundle args = new Bundle();

        frag.setArguments(args);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_clock_check_reason, container);
        // Outside taps do not close the dialog, so a note cannot be skipped by tapping past it.
        getDialog().setCanceledOnTouchOutside(false);

        initInstances(rootView);

        return rootView;
    }



    @Override
    public void onResume() {
        // Width is widened to the screen before super.onResume, as in the job-info dialog.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();

        // Set the width of the dialog proportional to 100% of the screen width
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(params);

        // Call super onResume after sizing
        super.onResume();
    }

    private void initInstances(View rootView) {
        // Init 'View' instance(s) with rootView.findViewById here
        btnNegative = (Button) rootView.findViewById(R.id.btnNegative);
        btnPositive = (Button) rootView.findViewById(R.id.btnPositive);
        etNote = (EditText) rootView.findViewById(R.id.etNote);

        btnNegative.setOnClickListener(clickListener);
        btnPositive.setOnClickListener(clickListener);

    }

    /**
     * Compares the clicked view by identity with the two buttons; other views do nothing.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == btnNegative) {
                dismiss();

            } else if (v == btnPositive) {
                if (validateFormSubmit()) {
                    if (onDialogResultListener != null) {
                        // The listener gets the raw text before the dialog closes.
                        onDialogResultListener.onPositiveResult(etNote.getText().toString());
                    }
                    dismiss();

                } else {
                    CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR,
                            builder -> builder.message(getString(R.string.error_message_required_note)));
                }
            }
        }
    };

    /**
     * Only a zero-length note counts as empty; a note of spaces passes.
     */
    private boolean validateFormSubmit() {
        if (!etNote.getText().toString().isEmpty()) {
            return true;
        }
        return false;
    }

}
