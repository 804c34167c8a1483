/*
 * Shows one substitute-shift request and lets the logged-in user approve or reject it, or accept
 * or decline it. Creation arguments carry the request ID, and that ID drives an asynchronous
 * Retrofit fetch. The fetched request is stored in mReqSubstShift, has its dates converted to
 * local time, and is then bound to the views. Binding sets the button wording and chkApproveStr.
 * chkApproveStr in turn decides the confirmation dialog title and type when a button is clicked.
 * Confirming sends the whole request, with the edited approve note, as JSON to the approve or
 * reject service, and a successful reply finishes the host activity.
 */
package com.dalsaren.humanos.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.enumApprovalType;
import com.dalsaren.humanos.constants.enumReqSubstituteStatus;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.CustomDialog;
import com.dalsaren.humanos.managers.DBUtils;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.PreferenceManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.ApprovalTaskItem;
import com.dalsaren.humanos.models.result.RequestSubstituteModel;
import com.dalsaren.humanos.models.result.ResultRequestSubstituteListModel;
import com.dalsaren.humanos.views.widgets.CircleTransform;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link SubstituteShiftApproveFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SubstituteShiftApproveFragment extends Fragment {
    /**
     * Bundle keys shared by newInstance and onCreate; ARG_IS_APPROVED holds the approval type's
     * integer value, not a boolean.
     */
    private static final String ARG_ID = "EXTRA_OBJ_ID";
    private static final String ARG_IS_APPROVED = "EXTRA_IS_APPROVED";

    /**
     * Server ID of the request. It stays 0 when no arguments were supplied, and initInstances then
     * skips the first load.
     */
    private long mSubstituteShiftID;

    private TextView tvRequestTime,tvNote,tvToEmployeeCode,tvToEmployeeName,tvFromEmployeeCode,tvFromEmployeeName,
            tvShiftDate,tvFromDateTime,tvApprovedTime,tvApprove,tvStatus;
    private EditText etRequestNote;
    private EditText etApproveNote;
    private AppCompatCheckBox chkIsAllowForwardOT;

    private ImageView ivFromPhoto;
    private ImageView ivToPhoto;

    private ProgressDialog mProgressDialog;

    private Button btnApprove,btnReject;
    private LinearLayout lyt_from_employee,lyt_to_employee,lyt_button_approve,lyt_approve_note;

    /**
     * Request returned by the last successful load. Binding, the preview dialogs and submit all
     * read it, so it must be set before any of them runs.
     */
    RequestSubstituteModel mReqSubstShift;
    enumApprovalType mApprovalType;
    private List<ApprovalTaskItem> listApprovalTask = new ArrayList<>();
    private boolean isRequesterItem;

    public SubstituteShiftApproveFragment() {
        // Required empty public constructor
    }

    /**
     * Arguments are kept in a Bundle rather than fields so the ID and approval type are available
     * again when the fragment is recreated by the system.
     */
    public static SubstituteShiftApproveFragment newInstance(enumApprovalType approvalType,long ID) {
        SubstituteShiftApproveFragment fragment = new SubstituteShiftApproveFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_ID, ID);
        args.putInt(ARG_IS_APPROVED, approvalType.getValue());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mSubstituteShiftID = getArguments().getLong(ARG_ID);
            // The stored integer is used as an index into values(), so this relies on getValue()
            // matching each constant's position; a value of 1 selects the second constant.
            mApprovalType = enumApprovalType.values()[getArguments().getInt(ARG_IS_APPROVED)];
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_substitute_shift_approve, container, false);
        initInstances(rootView);
        return rootView;
    }

    private void initInstances(View view) {
        tvFromEmployeeCode = (TextView)view.findViewById(R.id.tvFromEmployeeCode);
        tvToEmployeeCode = (TextView)view.findViewById(R.id.tvToEmployeeCode);
        tvFromEmployeeName = (TextView)view.findViewById(R.id.tvFromEmployeeName);
        tvToEmployeeName = (TextView)view.findViewById(R.id.tvToEmployeeName);
        tvShiftDate = (TextView)view.findViewById(R.id.tvShiftDate);
        tvFromDateTime = (TextView)view.findViewById(R.id.tvFromDateTime);
        tvRequestTime = (TextView)view.findViewById(R.id.tvRequestTime);
        tvNote = (TextView)view.findViewById(R.id.tvNote);
        tvStatus = (TextView)view.findViewById(R.id.tvStatus);
        chkIsAllowForwardOT = (AppCompatCheckBox)view.findViewById(R.id.chkIsAllowForwardOT);

        ivFromPhoto = (ImageView)view.findViewById(R.id.ivFromPhoto);
        ivToPhoto = (ImageView)view.findViewById(R.id.ivToPhoto);
        lyt_from_employee = (LinearLayout)view.findViewById(R.id.lyt_from_employee);
        lyt_to_employee = (LinearLayout)view.findViewById(R.id.lyt_to_employee);
        lyt_button_approve = (LinearLayout)view.findViewById(R.id.lyt_button_approve);
        lyt_approve_note = (LinearLayout)view.findViewById(R.id.lyt_approve_note);

        etRequestNote = (EditText)view.findViewById(R.id.etRequestNote);
        etApproveNote = (EditText)view.findViewById(R.id.etApproveNote);

        btnReject = (Button)view.findViewById(R.id.btnReject);
        btnApprove = (Button)view.findViewById(R.id.btnApprove);
        // One shared listener handles all four clickable views and tells them apart by view ID.
        lyt_from_employee.setOnClickListener(clickListener);
        lyt_to_employee.setOnClickListener(clickListener);
        btnReject.setOnClickListener(clickListener);
        btnApprove.setOnClickListener(clickListener);

        // A single loading dialog is created per view and reused by every loadData call.
        mProgressDialog = new ProgressDialog(getContext());
        // A request is fetched only for a positive ID; onResume also calls loadData on every
        // resume, so the screen is refreshed when the user returns to it.
        if (mSubstituteShiftID > 0) {
            loadData();
        }
    }

    private void loadData() {
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage(getString(R.string.loading));
        mProgressDialog.show();

        HttpManager.getInstance().getService().getRequestSubstituteShift(mSubstituteShiftID).enqueue(new Callback<ResultRequestSubstituteListModel>() {
            @Override
            public void onResponse(Call<ResultRequestSubstituteListModel> call, Response<ResultRequestSubstituteListModel> response) {
                // The dialog is dismissed before the response is examined, so it is gone whatever
                // branch or exception follows.
                hideProgressDialog(mProgressDialog);
                try {
                    // Any failure below ends in an error dialog. A null body or null ResultDao
                    // throws, and the catch block shows that exception's message.
                    if (response.isSuccessful()) {
                        ResultRequestSubstituteListModel result = response.body();
                        if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            // Only the first request in the list is used; an empty list shows the
                            // not-found dialog instead of binding.
                            if (result.getData().getRequestSubstituteList().size() > 0) {
                                RequestSubstituteModel model = result.getData().getRequestSubstituteList().get(0);
                                // Rebuilds the host activity's options menu now that a request is
                                // loaded.
                                getActivity().invalidateOptionsMenu();
                                mReqSubstShift = model;
                                // OnDate and ApproveTime arrive in UTC and are converted to local
                                // time before binding, so the date shown in tvShiftDate is local.
                                if (mReqSubstShift.getOnDate() != null)
                                    mReqSubstShift.setOnDate(Utils.utcToLocal(mReqSubstShift.getOnDate()));
                                if (mReqSubstShift.getApproveTime() != null)
                                    mReqSubstShift.setApproveTime(Utils.utcToLocal(mReqSubstShift.getApproveTime()));
                                bindData();
                            } else {
                                // A null fragment manager is used as a sign that the fragment is
                                // no longer attached, in which case no dialog is shown.
                                if (getFragmentManager() != null) {
                                    CustomDialog
                                            .show(getContext(),
                                                    CustomDialog.DialogType.ERROR,
                                                    dialogBuilder -> dialogBuilder.message(getString(R.string.not_found_item)));
                                }
                            }
                        } else {
                            if (getFragmentManager() != null) {
                                CustomDialog
                                        .show(getContext(),
                                                CustomDialog.DialogType.ERROR,
                                                dialogBuilder -> dialogBuilder.message(result.getResultDao().getErrorDetail()));
                            }
                        }
                    } else {
                        if (getFragmentManager() != null) {
                            CustomDialog
                                    .show(getContext(),
                                            CustomDialog.DialogType.ERROR,
                                            dialogBuilder -> dialogBuilder.message(response.message()));
                        }
                    }
                } catch (final Exception e) {
                    if (getFragmentManager() != null) {
                        CustomDialog
                                .show(getContext(),
                                        CustomDialog.DialogType.ERROR,
                                        dialogBuilder -> dialogBuilder.message(e.getMessage()));
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultRequestSubstituteListModel> call, Throwable t) {
                hideProgressDialog(mProgressDialog);
                // The network-error toast takes its text from the Contextor context rather than
                // from the fragment.
                Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
            }
        });
    }

    private void bindData() {
        if (mReqSubstShift != null) {
            // The approve-note section is shown only when the request has a nonzero approval task
            // ID.
            if (mReqSubstShift.getAppTaskID() != 0)
                lyt_approve_note.setVisibility(View.VISIBLE);
            else
                lyt_approve_note.setVisibility(View.GONE);
        }
        // The integer status is used as an index into enumReqSubstituteStatus.values(); the helper
        // styles tvStatus and returns the view that is kept.
        tvStatus = Utils.setReqSubstituteStatus(enumReqSubstituteStatus.values()[mReqSubstShift.getReqSubstituteStatus()],tvStatus);

        tvFromEmployeeCode.setText(Utils.getBlankIfStringNullOrEmpty(mReqSubstShift.getEmployeeCode()));
        tvFromEmployeeName.setText(Utils.getBlankIfStringNullOrEmpty(mReqSubstShift.getReqFullName()));
        tvToEmployeeCode.setText(Utils.getBlankIfStringNullOrEmpty(mReqSubstShift.getSubsContactCode()));
        tvToEmployeeName.setText(Utils.getBlankIfStringNullOrEmpty(mReqSubstShift.getSubsFullName()));

        // When the IsHideEmployeeCode environment setting is true, the codes just set are cleared
        // again; the setting defaults to false.
        if(DBUtils.getBoolEnvironment("IsHideEmployeeCode", false)){
            tvFromEmployeeCode.setText("");
            tvToEmployeeCode.setText("");
        }

        tvShiftDate.setText(Utils.getDateString(mReqSubstShift.getOnDate(), Constant.FullDateFormatDMY));
        // The checkbox only displays the request's forward-OT flag and cannot be changed here.
        chkIsAllowForwardOT.setEnabled(false);

        // "Y" checks the box and any other non-null value unchecks it; a null flag leaves the box
        // as it was.
        if(mReqSubstShift.getIsAllowForwardOT() != null){
            if(mReqSubstShift.getIsAllowForwardOT().equals("Y")){
                chkIsAllowForwardOT.setChecked(true);
            }else {
                chkIsAllowForwardOT.setChecked(false);
            }
        }

        tvRequestTime.setText(Utils.getDateString(mReqSubstShift.getRequestTime(), Constant.FullDateTimeFormat2));
        tvFromDateTime.setText(mReqSubstShift.getDisplayTimeTable());
        etRequestNote.setText(Utils.getBlankIfStringNullOrEmpty(mReqSubstShift.getRequestNote()));
        etApproveNote.setText(Utils.getBlankIfStringNullOrEmpty(mReqSubstShift.getApproveNote()));

        // The photo URL is the contact-photo base URL plus the file name. A missing file name
        // leaves just the base URL, and a failed load shows unknown_avatar.
        String imgPath = Constant.getPhotoContactUrl() + Utils.getBlankIfStringNullOrEmpty(mReqSubstShift.getReqPhotoFile());

        // Both photos are loaded the same way: cropped to a circle, cached on disk, with no
        // fade-in.
        Glide
                .with(this)
                .load(imgPath)
                .transform(new CircleTransform(getContext()))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.unknown_avatar)
                .dontAnimate()
                .error(R.drawable.unknown_avatar)
                .into(ivFromPhoto);

        imgPath = Constant.getPhotoContactUrl() + Utils.getBlankIfStringNullOrEmpty(mReqSubstShift.getSubsPhotoFile());

        Glide
                .with(this)
                .load(imgPath)
                .transform(new CircleTransform(getContext()))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.unknown_avatar)
                .dontAnimate()
                .error(R.drawable.unknown_avatar)
                .into(ivToPhoto);

        // When the request is addressed to the logged-in user, the buttons read accept/decline and
        // chkApproveStr is false; any other viewer sees approve/reject.
        if(mReqSubstShift.getToUserID() == PreferenceManager.getInstance().getUserId()){
            btnApprove.setText(R.string.accept);
            btnReject.setText(R.string.decline);
            chkApproveStr = false;
        }else {
            btnApprove.setText(R.string.approve);
            btnReject.setText(R.string.reject);
            chkApproveStr = true;
        }

        setButtonStatus();
    }

    private void setButtonStatus(){
        // With an approval task, the buttons appear only if the current user belongs to that task;
        // otherwise their visibility is left unchanged.
        if(mReqSubstShift.getAppTaskID() > 0){
            lyt_button_approve.setVisibility(mReqSubstShift.getIsUserInCurrentTask() ? View.VISIBLE : View.GONE);
        }

        // A request that is already approved or rejected gets disabled, hidden buttons. This runs
        // after the task check, so it overrides it.
        if(mReqSubstShift.getReqSubstituteStatus() == enumReqSubstituteStatus.Approved.getValue() ||
                mReqSubstShift.getReqSubstituteStatus() == enumReqSubstituteStatus.Rejected.getValue()){
            btnApprove.setEnabled(false);
            btnReject.setEnabled(false);
            lyt_button_approve.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.btnApprove:
                    // The dialog title is the same wording the buttons show, so the user confirms
                    // with the label they clicked.
                    String str = chkApproveStr ? getString(R.string.approve) : getString(R.string.accept);
                    submitDialog(str,v);
                    break;
                case R.id.btnReject:
                    str = chkApproveStr ? getString(R.string.reject) : getString(R.string.decline);
                    submitDialog(str,v);
                    break;
                case R.id.lyt_from_employee:
                    // Both employee sections open the same preview dialog for the loaded request.
                    // The from side passes true and the to side passes false.
                    PreviewRequesterInfoDialog requesterPreviewDialog = PreviewRequesterInfoDialog.newInstance(mReqSubstShift, true);
                    requesterPreviewDialog.show(getFragmentManager(), "PreviewReqInfoDialog");
                    break;
                case R.id.lyt_to_employee:
                    PreviewRequesterInfoDialog requesterPreviewDialogFor = PreviewRequesterInfoDialog.newInstance(mReqSubstShift, false);
                    requesterPreviewDialogFor.show(getFragmentManager(), "PreviewReqInfoDialog");
                    break;

            }
        }
    };

    /**
     * Set by bindData. It stays true until a request is bound, so clicks before then use
     * approve/reject wording.
     */
    private boolean chkApproveStr = true;

    private void submitDialog(String title,View v){
        if (title != null) {
            // The dialog type is chosen by matching the title text. "reject" or "decline" gives
            // REJECT, and any other title, such as "accept", gives APPROVE.
            CustomDialog.DialogType dialogType = (title.equals(getString(R.string.reject)) || title.equals(getString(R.string.decline)))? CustomDialog.DialogType.REJECT : CustomDialog.DialogType.APPROVE;

            CustomDialog
                    .show(getContext(),
                            dialogType,
                            dialogBuilder -> {
                                dialogBuilder.message(title);
                                dialogBuilder.listener(new CustomDialog.DialogListener() {
                                    @Override
                                    public void onOkClick() {
                                        // The clicked button view is passed through so submit can
                                        // pick the service call by identity.
                                        submit(v);
                                    }
                                });

                            });
        }
    }

    private void prepareSubmitData() {
        // The approve note is the only value copied from the screen into the request before it is
        // sent.
        mReqSubstShift.setApproveNote(etApproveNote.getText().toString());
    }

    private void submit(View view) {
        prepareSubmitData();
        Call<ResultRequestSubstituteListModel> call;
        // The view is compared by reference with the two buttons; any other view shows an error
        // and sends nothing.
        if (view == btnApprove) {
            // The whole request model is serialised with the shared Gson instance and sent as a
            // JSON string.
            call = HttpManager.getInstance().getService().approveRequestSubstituteShift(HttpManager.getInstance().getGson().toJson(mReqSubstShift));
        } else if (view == btnReject) {
            call = HttpManager.getInstance().getService().rejectRequestSubstituteShift(HttpManager.getInstance().getGson().toJson(mReqSubstShift));
        } else {
            Utils.showCallServiceError(getContext(), getString(R.string.error));
            return;
        }

        // A separate local dialog is used so the submit progress is independent of the loading
        // dialog.
        final ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getString(R.string.submitting));
        progressDialog.show();

        call.enqueue(new Callback<ResultRequestSubstituteListModel>() {
            @Override
            public void onResponse(Call<ResultRequestSubstituteListModel> call, Response<ResultRequestSubstituteListModel> response) {
                hideProgressDialog(progressDialog);
                // After a reply, nothing else is done if the fragment has left its activity,
                // because getString and getActivity would no longer work.
                if (getActivity() == null || !isAdded()) return;
                try {
                    if (response.isSuccessful()) {
                        ResultRequestSubstituteListModel result = response.body();
                        if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            Utils.showToast(getString(R.string.submit_successfully));
                            // A successful submission closes the host activity, and the success
                            // toast is shown first.
                            getActivity().finish();
                        } else {
                            Utils.showCallServiceError(getContext(), result.getResultDao().getErrorDetail());
                        }
                    } else {
                        Utils.showCallServiceError(getContext(), response.message());
                    }
                } catch (Exception e) {
                    Utils.showCallServiceError(getContext(), e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResultRequestSubstituteListModel> call, Throwable t) {
                hideProgressDialog(progressDialog);
                if (getActivity() != null && isAdded())
                    Utils.showCallServiceError(getContext(), getString(R.string.error_network));
            }
        });
    }

    /**
     * Dismisses only a showing dialog, so it is harmless to call when the dialog was never shown
     * or is already closed.
     */
    private void hideProgressDialog(ProgressDialog dialog) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
