/*
 * Shows a full-width dialog with a transparent window background, holding a draft button and a
 * submit button. It reports which button was pressed as an enumBottomSheetSelected value through
 * OnDialogResultListener. onCreateView inflates the layout and wires both buttons to the same
 * handler. onStart and then onResume size the window. The handler reports and dismisses only when
 * the caller has registered a listener.
 */
package com.dalsaren.humanos.fragments;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.dalsaren.humanos.R;

public class OptionSubmitRequestJobDialog extends DialogFragment {
    /**
     * The click handler yields SaveDraft or SubmitJob for the two buttons, and Cancel for any view
     * that matches neither.
     */
    enum enumBottomSheetSelected {
        NA,
        SaveDraft,
        SubmitJob,
        Cancel,
    }

    private Button btnDraft;
    private Button btnSubmit;

    private OnDialogResultListener onDialogResultListener;
    public interface OnDialogResultListener{
        void onPositiveResult(enumBottomSheetSelected result);
    }
    public void setOnDialogResultListener(OnDialogResultListener onDialogResultListener) {
        this.onDialogResultListener = onDialogResultListener;
    }

    public static OptionSubmitRequestJobDialog newInstance() {
        OptionSubmitRequestJobDialog dialog = new OptionSubmitRequestJobDialog();

        Bundle args = new Bundle();
        dialog.setArguments(args);

        return dialog;
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() and its window can both be null, so they are checked before the window is
        // styled.
        if(getDialog() != null){
            if(getDialog().getWindow() != null) {
                // A transparent window background lets only the inflated layout's own background
                // show.
                getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // The width fills the screen and the height fits the content. onResume later sets
                // the width again.
                getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_submit_request_job_option, container);
        initInstances(view);
        return view;
    }

    @Override
    public void onResume() {
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(params);
        super.onResume();
    }

    private void initInstances(View view) {
        btnDraft = view.findViewById(R.id.btnDraft);
        btnSubmit = view.findViewById(R.id.btnSubmit);

        btnDraft.setOnClickListener(onClickOption());
        btnSubmit.setOnClickListener(onClickOption());
    }

    private View.OnClickListener onClickOption() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Starts as Cancel so that a view matching neither button still produces a value.
                enumBottomSheetSelected selected = enumBottomSheetSelected.Cancel;

                if(view == btnDraft){
                    // Save Draft
                    selected = enumBottomSheetSelected.SaveDraft;
                }

                if(view == btnSubmit){
                    // Submit Job
                    selected = enumBottomSheetSelected.SubmitJob;
                }

                // Without a listener the click does nothing, and the dialog stays open.
                if(onDialogResultListener != null){
                    onDialogResultListener.onPositiveResult(selected);
                    dismiss();
                }
            }
        };
    }
}
