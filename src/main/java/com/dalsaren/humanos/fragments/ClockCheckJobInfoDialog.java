/*
 * A full-width dialog that asks for one line of text under a header and hands the text to a
 * listener when it is confirmed and not empty. newInstance packs a header label, a prefill text
 * and an enumRequestJobType ordinal. onCreateDialog unpacks them, which DialogFragment does before
 * onCreateView, so initInstances can use them. For the reject and job-description request types
 * the prefill is cleared. onActivityResult writes a project name returned under request code 1
 * into the text field.
 */
package com.dalsaren.humanos.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.activities.ChooseProjectActivity;
import com.dalsaren.humanos.constants.enumRequestJobType;
import com.dalsaren.humanos.databases.MasProject;
import com.dalsaren.humanos.managers.CustomDialog;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.item.ProjectModel;

public class ClockCheckJobInfoDialog extends DialogFragment {

    /**
     * Argument keys shared by newInstance and onCreateDialog.
     */
    private static String EXTRA_JOB_INFO_TYPE = "EXTRA_JOB_INFO_TYPE";
    private static String EXTRA_LAST_TEXT_INFO = "EXTRA_LAST_TEXT_INFO";
    private static String EXTRA_TYPE_TEXT_INFO = "EXTRA_TYPE_TEXT_INFO";

    private Button btnNegative;
    private Button btnPositive;
    private TextView tvHeader;
    private EditText etTextInfo;
    private ImageView ivFilterJobCode;

    private String mJobInfoType;
    private String mLastTextInfo;
    /**
     * Decoded by indexing enumRequestJobType.values(), so the stored int must be a valid ordinal;
     * a missing argument maps to the first constant.
     */
    private enumRequestJobType mReqType;

    /**
     * The project picked last; it is sent back as the "PROJECT" extra when the picker opens.
     */
    private MasProject mSelectedProject = null;

    /**
     * May be null, in which case a valid confirm only dismisses the dialog.
     */
    private ClockCheckJobInfoDialog.OnDialogResultListener onDialogResultListener;
    public ClockCheckJobInfoDialog() {

    }

    public void setOnDialogResultListener(ClockCheckJobInfoDialog.OnDialogResultListener onDialogResultListener) {
        this.onDialogResultListener = onDialogResultListener;
    }

    public interface OnDialogResultListener {
        void onPositiveResult(String value);
    }

    /**
     * typeTextInfo is the ordinal of the enumRequestJobType that onCreateDialog decodes.
     */
    public static ClockCheckJobInfoDialog newInstance( String jobInfoType, String lastTextInfo, int typeTextInfo) {
        ClockCheckJobInfoDialog frag = new ClockCheckJobInfoDialog();
        Bundle args = new Bundle();
        args.putString(ClockCheckJobInfoDialog.EXTRA_JOB_INFO_TYPE, jobInfoType);
        args.putString(ClockCheckJobInfoDialog.EXTRA_LAST_TEXT_INFO, lastTextInfo);
        args.putInt(ClockCheckJobInfoDialog.EXTRA_TYPE_TEXT_INFO, typeTextInfo);

        frag.setArguments(args);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_clock_check_job_info, container);
        // Taps outside the dialog do not cancel it; only the buttons or back close it.
        getDialog().setCanceledOnTouchOutside(false);

        initInstances(rootView);

        return rootView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Read here because onCreateDialog runs before onCreateView, where these fields are used.
        mJobInfoType = getArguments().getString(EXTRA_JOB_INFO_TYPE, null);
        mLastTextInfo = getArguments().getString(EXTRA_LAST_TEXT_INFO, null);
        mReqType = enumRequestJobType.values()[getArguments().getInt(EXTRA_TYPE_TEXT_INFO, 0)];
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onResume() {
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
        tvHeader = (TextView) rootView.findViewById(R.id.tvHeader);
        etTextInfo = (EditText) rootView.findViewById(R.id.etTextInfo);
        // An empty or null label keeps the header text from the layout.
        if(!Utils.isStringNullOrEmpty(mJobInfoType)) {
            tvHeader.setText(mJobInfoType);
        }
        if(!Utils.isStringNullOrEmpty(mLastTextInfo)) {
            etTextInfo.setText(mLastTextInfo);
        }

        // Runs after the prefill, so these types always start blank; RequestLeaveReject with
        // lastTextInfo "late" still shows an empty field.
        if(mReqType ==  enumRequestJobType.RequestOvertimeReject
                || mReqType ==  enumRequestJobType.RequestLeaveReject
                || mReqType ==  enumRequestJobType.JobDesc)
        {
            etTextInfo.setText("");
        }

        btnNegative.setOnClickListener(clickListener);
        btnPositive.setOnClickListener(clickListener);

    }

    /**
     * One listener serves every clickable view and tells them apart by identity.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == btnNegative) {
                dismiss();

            } else if (v == btnPositive) {
                // Invalid input keeps the dialog open; the error joins the required-text string
                // and the header label with a space.
                if (validateFormSubmit()) {
                    if (onDialogResultListener != null) {
                        // The listener receives the text as typed, without trimming, and is called
                        // before dismissing.
                        onDialogResultListener.onPositiveResult(etTextInfo.getText().toString());
                    }
                    dismiss();

                } else {
                    CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR,
                            builder -> builder.message(String.format("%1$s %2$s", getString(R.string.msg_required), mJobInfoType)));
                }
            }
            else if (v == ivFilterJobCode) {

                Intent intent =  new Intent(getActivity(), ChooseProjectActivity.class);
                intent.putExtra("PROJECT", mSelectedProject);
                // Request code 1 matches the check in onActivityResult.
                startActivityForResult(intent, 1);
            }
        }
    };

    /**
     * Whatever Utils.isStringNullOrEmpty treats as empty blocks the submit.
     */
    private boolean validateFormSubmit() {
        if (!Utils.isStringNullOrEmpty(etTextInfo.getText().toString())) {
            return true;
        }
        return false;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try
        {
            super.onActivityResult(requestCode, resultCode, data);
            //Resolve request from other activity.
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            if (requestCode == 1) {
                // Expects a serializable ProjectModel under "PROJECT"; any exception here is
                // caught below and its message shown in an error dialog.
                ProjectModel project = (ProjectModel) data.getSerializableExtra("PROJECT");
                // Rebuilt as a MasProject from id, name and icon name, so it can go back out in
                // the next picker intent.
                mSelectedProject = new MasProject(project.getProjectID(), project.getProjectName(), project.getIconFileName());
                if(mSelectedProject != null) {
                    // A null or empty project name shows as blank.
                    etTextInfo.setText(Utils.getBlankIfStringNullOrEmpty(mSelectedProject.getProjectName()));
                }
                else
                {
                    etTextInfo.setText("-");
                }
            }

        }
        catch (Exception e)
        {
            Utils.showDialogError(getContext(), e.getMessage());
        }
    }

}
