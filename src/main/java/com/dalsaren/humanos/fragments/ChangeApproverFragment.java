/*
 * Reassigns the approver of one approval task. Each time the fragment resumes it shows the task's
 * current approver (code, localized name and circular photo). For approval types other than
 * Abnormal, the user picks a section, then a department, then an approver, each through
 * ChangeApproverSelectItemActivity started for a result. onActivityResult stores each pick in a
 * field, and the approver click and validateRequiredData read those fields. The save menu action
 * sends the task ID and the chosen approver's ID to updateNewApprover, then closes the activity
 * after the success dialog is confirmed.
 */
package com.dalsaren.humanos.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.activities.ChangeApproverSelectItemActivity;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.enumApprovalType;
import com.dalsaren.humanos.constants.enumChangeApproverSelectionType;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.managers.CustomDialog;
import com.dalsaren.humanos.managers.DBUtils;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.ApprovalTaskItem;
import com.dalsaren.humanos.models.result.ApproverModel;
import com.dalsaren.humanos.models.result.MasDepartmentModel;
import com.dalsaren.humanos.models.result.MasSectionModel;
import com.dalsaren.humanos.models.result.ResultDataDao;
import com.dalsaren.humanos.models.result.item.RequestParentItem;
import com.dalsaren.humanos.views.widgets.CircleTransform;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Use the {@link ChangeApproverFragment#newInstance} factory method to
 * create an instance of this fragment.
 * <p>
 * A simple {@link Fragment} subclass.
 */
public class ChangeApproverFragment extends Fragment {
    // ========== PROPERTY ==========
    private ApprovalTaskItem mAppTask;
    /**
     * Filled by onActivityResult. Section and department must both be non-null before the approver
     * picker opens, and both are passed to it as extras.
     */
    private MasSectionModel mSelectedSection;
    private MasDepartmentModel mSelectedDepartment;
    /**
     * This is the pick validateRequiredData checks; a null value or a user ID of 0 counts as not
     * selected.
     */
    private ApproverModel mSelectedApprover;
    private enumApprovalType mApprovalType;
    private long mObjID = 0;
    private RequestParentItem mSelectedParent;

    /**
     * Dismissed in onDestroy through dismissProgressDialog if it is still showing.
     */
    private ProgressDialog mProgressDialog;

    // ========== INSTANCES ==========
    private LinearLayout lyt_section;
    private LinearLayout lyt_department;
    private LinearLayout lyt_approver;
    private TextView tvSection;
    private TextView tvDepartment;
    private TextView tvCurrentApproverCode;
    private TextView tvCurrentApproverName;
    private TextView tvSelectedApprover;
    private ImageView ivCurrentApproverPhoto;

    // ========== CONSTRUCTION ==========
    public ChangeApproverFragment() {
        // Required empty public constructor
        mApprovalType = enumApprovalType.NA;
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment ChangeApproverFragment.
     */
    public static ChangeApproverFragment newInstance(ApprovalTaskItem ID, int approvalType, long objID) {
        // The arguments go in a Bundle so they survive recreation. The task item is stored as a
        // Serializable, and approvalType is kept as a raw int that onCreate converts.
        ChangeApproverFragment fragment = new ChangeApproverFragment();
        Bundle args = new Bundle();
        args.putSerializable("APP_TASK_ID", ID);
        args.putInt("APPROVAL_TYPE", approvalType);
        args.putLong("OBJ_ID", objID);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(savedInstanceState);

        // Read in onCreate, before onCreateView, so mApprovalType is ready when initInstances
        // chooses which rows to show and mAppTask is ready for binData in onResume.
        mAppTask = (ApprovalTaskItem) getArguments().getSerializable("APP_TASK_ID");
        mApprovalType = enumApprovalType.valueOf(getArguments().getInt("APPROVAL_TYPE", 0));
        mObjID = getArguments().getLong("OBJ_ID", 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Define Layout Resource
        View view = inflater.inflate(
                R.layout.fragment_change_approver, container, false);

        // InitInstance
        initInstances(view);
        return view;
    }

    private void initInstances(View rootView) {
        // Without this, onCreateOptionsMenu is not called and the save action never appears.
        setHasOptionsMenu(true);

        // Init Fragment level's variable(s) here
        mProgressDialog = new ProgressDialog(this.getContext());
        // Register key events here
        lyt_section = rootView.findViewById(R.id.lyt_section);
        lyt_department = rootView.findViewById(R.id.lyt_department);
        lyt_approver = rootView.findViewById(R.id.lyt_approver);

        tvSection = rootView.findViewById(R.id.tvSection);
        tvDepartment = rootView.findViewById(R.id.tvDepartment);
        tvSelectedApprover = rootView.findViewById(R.id.tvSelectedApprover);

        tvCurrentApproverCode = rootView.findViewById(R.id.tvCurrentApproverCode);
        tvCurrentApproverName = rootView.findViewById(R.id.tvCurrentApproverName);
        ivCurrentApproverPhoto = rootView.findViewById(R.id.ivCurrentApproverPhoto);

        lyt_section.setOnClickListener(clickListener);
        lyt_department.setOnClickListener(clickListener);
        lyt_approver.setOnClickListener(clickListener);

        // Abnormal hides all three selection rows, so nothing can be picked there;
        // onOptionsItemSelected skips validation for that type.
        if (mApprovalType == enumApprovalType.Abnormal) {
            lyt_section.setVisibility(View.GONE);
            lyt_department.setVisibility(View.GONE);
            lyt_approver.setVisibility(View.GONE);
        } else {
            lyt_section.setVisibility(View.VISIBLE);
            lyt_department.setVisibility(View.VISIBLE);
            lyt_approver.setVisibility(View.VISIBLE);
        }
    }

    private void showProgressDialog(String title) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this.getContext());
        }

        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage(title);
        mProgressDialog.show();
    }

    private void binData() {
        // The environment flag defaults to false. Because it blanks the code after the code is
        // set, the code shows only when the flag is off.
        boolean isHideEmpCode = DBUtils.getBoolEnvironment("IsHideEmployeeCode", false);

        tvCurrentApproverCode.setText(mAppTask.getEmployeeCode());
        if (isHideEmpCode) {
            tvCurrentApproverCode.setText("");
        }

        // The Thai name is used when the system locale is Thai and the English name otherwise; the
        // helper turns a null or empty name into blank.
        tvCurrentApproverName.setText(Utils.getBlankIfStringNullOrEmpty(Utils.isThaiCurrentSystemLocale() ? mAppTask.getFullNameT() : mAppTask.getFullNameE()));

        // A null or empty photo file name leaves just the base URL. If the load fails, Glide shows
        // the unknown_avatar error drawable.
        String fileUrl = Constant.getPhotoContactUrl() + Utils.getBlankIfStringNullOrEmpty(mAppTask.getPhotoFile());

        Glide.with(this)
                .load(fileUrl)
                .transform(new CircleTransform(getContext()))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.unknown_avatar)
                .dontAnimate()
                .error(R.drawable.unknown_avatar)
                .into(ivCurrentApproverPhoto);
    }

    private void init(Bundle savedInstanceState) {

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Binding on resume refreshes the current-approver header every time the fragment returns
        // to the foreground, including after a picker activity closes.
        binData();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // A dialog that is still showing is dismissed before the fragment is destroyed.
        dismissProgressDialog();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_save, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        // The up button closes the host activity without saving.
        if (id == android.R.id.home) {
            getActivity().finish();
            return true;
        } else if (id == R.id.action_save) {
            // Abnormal approvals need no approver selection
            if (mApprovalType != enumApprovalType.Abnormal) {
                // Returning true consumes the click, and the error set on tvSelectedApprover tells
                // the user why nothing was sent.
                if (!validateRequiredData()) return true;
            }

            this.submit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers are ignored, so earlier choices stay. The request codes match those
        // used in clickListener; each result replaces the stored pick, shows its name and clears
        // that field's error.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 2049:
                    if (data != null) {
                        mSelectedSection = (MasSectionModel) data.getSerializableExtra("EXTRA_SELECTED_SECTION");
                        tvSection.setText(mSelectedSection.getSectionName());
                        tvSection.setError(null);
                    }
                    break;

                case 2050:
                    if (data != null) {
                        mSelectedDepartment = (MasDepartmentModel) data.getSerializableExtra("EXTRA_SELECTED_DEPARTMENT");
                        tvDepartment.setText(mSelectedDepartment.getDepartmentName());
                        tvDepartment.setError(null);
                    }
                    break;

                case 2051:
                    if (data != null) {
                        mSelectedApprover = (ApproverModel) data.getSerializableExtra("SELECTED_APPROVER");
                        tvSelectedApprover.setText(mSelectedApprover.getFullName());
                        tvSelectedApprover.setError(null);
                    }
                    break;
            }
        }
    }

    // ========== SUB-PROCEDURE(S) ==========
    private void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * The previous error is cleared first so that a corrected selection no longer shows it. An
     * approver with user ID 0 fails just as no approver does.
     */
    private boolean validateRequiredData() {
        boolean validate = true;
        tvSelectedApprover.setError(null);
        if (mSelectedApprover == null) {
            validate = false;
            tvSelectedApprover.setError(getText(R.string.require_select));
        } else if (mSelectedApprover.getUserID() == 0) {
            validate = false;
            tvSelectedApprover.setError(getText(R.string.require_select));
        }

        return validate;
    }

    /**
     * Abnormal sends the parent's contact ID, and other types send the selected approver's user
     * ID. Either one goes to updateNewApprover along with the task's ID.
     */
    private void submit() {
        int approverID = 0;
        if (mApprovalType == enumApprovalType.Abnormal) {
            approverID = mSelectedParent.getContactID();
        } else {
            approverID = mSelectedApprover.getUserID();
        }

        Call<ResultDataDao> call = HttpManager.getInstance().getService().updateNewApprover(mAppTask.getAppTaskID(), approverID);

        call.enqueue(new Callback<ResultDataDao>() {
            @Override
            public void onResponse(Call<ResultDataDao> call, Response<ResultDataDao> response) {
                // The response may arrive after the fragment is detached. Returning early avoids
                // calling getContext() and getString() on a fragment that has no host.
                if (getActivity() == null || !isAdded())
                    return;
                // Any exception thrown while reading the result is shown as an error dialog
                // instead of escaping the callback.
                try {
                    if (response.isSuccessful()) {
                        ResultDataDao result = response.body();
                        if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            CustomDialog.show(getContext(), CustomDialog.DialogType.SUCCESS, builder -> {
                                builder.message(ChangeApproverFragment.this.getString(R.string.submit_successfully));
                                builder.listener(new CustomDialog.DialogListener() {
                                    @Override
                                    public void onOkClick() {
                                        // The activity closes only after the user confirms the
                                        // success dialog.
                                        getActivity().finish();
                                    }
                                });
                            });
                        } else {
                            Utils.showDialogError(ChangeApproverFragment.this.getContext(), result.getResultDao().getErrorDetail());
                        }
                    } else {
                        CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                            builder.message(response.message());
                        });
                    }
                } catch (Exception e) {
                    CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                        builder.message(e.getMessage());
                    });
                }
            }

            @Override
            public void onFailure(Call<ResultDataDao> call, Throwable t) {
                if (getActivity() == null || !isAdded())
                    return;
                // Failures show a fixed network-error message rather than the throwable's text.
                CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                    builder.message(getString(R.string.error_network));
                });
            }
        });
    }

    // ========== INSTANCES ==========
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // One intent serves all three rows. SELECT_TYPE tells the picker what to list, and the
            // request code routes its result in onActivityResult.
            Intent intent = new Intent(getActivity(), ChangeApproverSelectItemActivity.class);
            if (view == lyt_section) {
                intent.putExtra("SELECT_TYPE", enumChangeApproverSelectionType.SECTION.getValue());
                startActivityForResult(intent, 2049);
            } else if (view == lyt_department) {
                intent.putExtra("SELECT_TYPE", enumChangeApproverSelectionType.DEPARTMENT.getValue());
                startActivityForResult(intent, 2050);
            } else if (view == lyt_approver) {
                // The approver picker needs both section and department. If either is missing,
                // validateSelector marks the missing field and the click only logs the messages.
                String errorNameList = validateSelector();
                if (errorNameList.isEmpty()) {
                    intent.putExtra("SELECT_TYPE", enumChangeApproverSelectionType.APPROVER.getValue());
                    intent.putExtra("EXTRA_SELECTED_SECTION", mSelectedSection);
                    intent.putExtra("EXTRA_SELECTED_DEPARTMENT", mSelectedDepartment);
                    startActivityForResult(intent, 2051);
                } else {
                    Log.d("lyt_approver", errorNameList);
                }
            }
        }
    };

    /**
     * Builds the combined error text, which is empty when both picks exist. Example: with neither
     * set, the result is "Please select section.Please select department." and both TextViews show
     * their errors.
     */
    private String validateSelector() {

        String errorNameList = "";

        tvSection.setError(null);
        tvDepartment.setError(null);

        if (mSelectedSection == null) {
            errorNameList = errorNameList + "Please select section.";
            tvSection.setError("Please select section.");
        }

        if (mSelectedDepartment == null) {
            errorNameList = errorNameList + "Please select department.";
            tvDepartment.setError("Please select department.");
        }

        return errorNameList;
    }
}
