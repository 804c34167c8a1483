/*
 * Edits one resignation reason and its optional note in a full-width dialog. The model and its
 * list position come in through the arguments. Tapping the reason row opens
 * ChoiceReasonResignationActivity for a result, which replaces both and re-binds the views. The
 * positive button checks the note and writes the trimmed note into the model. It then hands the
 * model and position to the listener and dismisses. The negative button only dismisses.
 */
package com.dalsaren.humanos.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.activities.ChoiceReasonResignationActivity;
import com.dalsaren.humanos.managers.CustomDialog;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.item.ResignReasonModel;

public class ReasonResignationDetailDialog extends DialogFragment {
    public static final String EXTRA_OBJ_RESIGNATION_REASON = "EXTRA_OBJ_RESIGNATION_REASON";
    public static final String EXTRA_POSITION_REASON = "EXTRA_POSITION_REASON";
    /**
     * Request code that lets onActivityResult pick out the reason chooser's result.
     */
    private static final int KEY_REQUEST_RESIGNATION_REASON = 101;

    private TextView tvChoiceResignationReason;
    private EditText etResignationNote;
    private Button btnNegative, btnPositive;
    private LinearLayout lytChoiceResignationReason, lytResignationNote;
    private ResignReasonModel mResultResignReason;
    private int mPositionReason;
    private OnDialogResultListener onDialogResultListener;

    public interface OnDialogResultListener {
        void onPositiveResult(ResignReasonModel obj, int pos);
    }

    public void setOnDialogResultListener(OnDialogResultListener onDialogResultListener) {
        this.onDialogResultListener = onDialogResultListener;
    }


    public static ReasonResignationDetailDialog newInstance(ResignReasonModel obj, int pos) {
        ReasonResignationDetailDialog dialog = new ReasonResignationDetailDialog();
        Bundle args = new Bundle();
        // putSerializable requires ResignReasonModel to be Serializable.
        args.putSerializable(EXTRA_OBJ_RESIGNATION_REASON, obj);
        args.putInt(EXTRA_POSITION_REASON, pos);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mResultResignReason = (ResignReasonModel) getArguments().getSerializable(EXTRA_OBJ_RESIGNATION_REASON);
            // Without this key the position defaults to 0.
            mPositionReason = getArguments().getInt(EXTRA_POSITION_REASON);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_reason_resignation_detail, container);
        // Touching outside the dialog does not cancel it, so it closes only through the buttons or
        // the listener path.
        getDialog().setCanceledOnTouchOutside(false);
        initInstances(view);
        return view;
    }

    @Override
    public void onResume() {
        // The window width is widened to MATCH_PARENT on each resume, so the dialog spans the
        // screen width.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(params);
        super.onResume();
    }

    private void initInstances(View view) {
        tvChoiceResignationReason = view.findViewById(R.id.tvChoiceResignationReason);

        etResignationNote = view.findViewById(R.id.etResignationNote);
        // Keep the parent from stealing scroll gestures while the note is touched
        etResignationNote.setOnTouchListener((v, event) -> {
            // Claims the touch stream on every event and releases it on ACTION_UP. Masking removes
            // the pointer-index bits from the action so the comparison works for multi-touch
            // codes. Returning false lets the EditText still handle the touch itself.
            v.getParent().requestDisallowInterceptTouchEvent(true);
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_UP:
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                    break;
            }
            return false;
        });

        btnNegative = view.findViewById(R.id.btnNegative);
        btnPositive = view.findViewById(R.id.btnPositive);
        lytChoiceResignationReason = view.findViewById(R.id.lyt_Choice_ResignationReason);
        lytResignationNote = view.findViewById(R.id.lyt_ResignationNote);

        btnNegative.setOnClickListener(clickListener);
        btnPositive.setOnClickListener(clickListener);
        lytChoiceResignationReason.setOnClickListener(clickListener);

        bindData();
    }

    private void bindData() {
        if (mResultResignReason != null) {
            // Null or empty strings from the model are shown as blank text.
            tvChoiceResignationReason.setText(Utils.getBlankIfStringNullOrEmpty(mResultResignReason.getResignReason()));
            etResignationNote.setText(Utils.getBlankIfStringNullOrEmpty(mResultResignReason.getReason()));
            // The same flag also decides whether the note is required, length-checked and saved on
            // submit.
            lytResignationNote.setVisibility(mResultResignReason.getIsEmpProvidedReason() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Passes when there is no model, when the reason takes no note, or when the note is non-empty.
     * Emptiness is checked after trimming, so a note of only spaces fails.
     */
    private boolean validateFormSubmit() {
        return mResultResignReason == null || !mResultResignReason.getIsEmpProvidedReason() ||
                !etResignationNote.getText().toString().trim().isEmpty();
    }

    public boolean validateMaxLengthReason() {
        // The limit is inclusive and is measured after trimming: 2000 characters pass and 2001
        // fail, and leading or trailing spaces are not counted.
        return etResignationNote.getText().toString().trim().length() <= 2000;
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (v == btnNegative) {
                dismiss();
            } else if (v == btnPositive) {
                if (validateFormSubmit()) {
                    // The length check and the note write apply only when the reason takes a note.
                    // Otherwise the model goes to the listener unchanged, even when it is null.
                    if (mResultResignReason != null && mResultResignReason.getIsEmpProvidedReason()) {
                        if (!validateMaxLengthReason()) {
                            CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, alertDialogBuilder -> {
                                alertDialogBuilder.message(getString(R.string.error_message_max_length_reason_resignation));
                            });
                            return;
                        }

                        // Changes the model object in place before it is passed to the listener.
                        mResultResignReason.setReason(etResignationNote.getText().toString().trim());
                    }
                    // With no listener set, a valid submit neither reports a result nor closes the
                    // dialog.
                    if (onDialogResultListener != null) {
                        onDialogResultListener.onPositiveResult(mResultResignReason, mPositionReason);
                        dismiss();
                    }
                } else {
                    CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, alertDialogBuilder -> {
                        alertDialogBuilder.message(getString(R.string.error_message_required_note));
                    });
                }
            } else if (v == lytChoiceResignationReason) {
                Intent intent = new Intent(getContext(), ChoiceReasonResignationActivity.class);
                // Sends the current position so the chooser knows which reason is selected now.
                intent.putExtra("EXTRA_INDEX_RESIGNATION_REASON", mPositionReason);
                startActivityForResult(intent, KEY_REQUEST_RESIGNATION_REASON);
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == KEY_REQUEST_RESIGNATION_REASON) {
                // The chooser must return both "RESIGNATION_REASON" and the index extra. A missing
                // model or the -1 default leaves the current choice untouched. Re-binding replaces
                // the typed note with the new model's reason text and updates whether the note
                // section shows.
                ResignReasonModel result = (ResignReasonModel) data.getSerializableExtra("RESIGNATION_REASON");
                int pos = data.getIntExtra("EXTRA_INDEX_RESIGNATION_REASON", -1);
                if (result != null && pos != -1) {
                    mResultResignReason = result;
                    mPositionReason = pos;
                    bindData();
                }
            }
        }

    }
}
