/*
 * Shows a single leave request, fetched from the server by the id passed through newInstance, and
 * lets the user edit it, delete it or ask to reverse it. onResume calls loadData, whose success
 * handler stores the leave in mLeave, rebuilds the options menu and calls bindData. bindData fills
 * the views, swaps in requester and attachment child fragments, and starts two more calls: one for
 * the carried-over usage time and, for approved or rejected leaves, one for any reject request.
 * mLeave stays null until the first load succeeds, and the menu, the edit and delete actions and
 * the reject request all read it, so they depend on that order. One shared ProgressDialog is shown
 * by loadData or showProgressDialog and dismissed by the callback that ends, while deletion uses a
 * dialog of its own.
 */
package com.dalsaren.humanos.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.activities.LeaveDetailActivity;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.EventBusMessage;
import com.dalsaren.humanos.constants.enumLeaveStatus;
import com.dalsaren.humanos.constants.enumRequestJobType;
import com.dalsaren.humanos.constants.enumRequestRejectStatus;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.CustomDialog;
import com.dalsaren.humanos.managers.DBUtils;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.AttachFileItem;
import com.dalsaren.humanos.models.LeaveChoicesDataItem;
import com.dalsaren.humanos.models.result.LeaveModel;
import com.dalsaren.humanos.models.result.RequestLeaveRejectModel;
import com.dalsaren.humanos.models.result.ResultLeaveDao;
import com.dalsaren.humanos.models.result.ResultLeaveOnlineDao;
import com.dalsaren.humanos.models.result.ResultRequestLeaveRejectModel;
import com.dalsaren.humanos.models.result.item.WorkReplaceModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PreviewLeaveFragment extends Fragment {

    /**
     * Tag under which the attachment child fragment is added, so it can be looked up again through
     * the same fragment manager.
     */
    private static final String ATTACH_FILE_FRAGMENT_TAG = "ATTACH_FILE_FRAGMENT_TAG";
    private Menu mOptionMenu;
    /**
     * Shared by loadData, showProgressDialog and the carry-use and reject-request callbacks; it is
     * created once in initInstances and rebuilt by showProgressDialog only if it is null.
     */
    private ProgressDialog mProgressDialog;
    private TextView tvReason, tvLeaveType, tvAmountLeaveDay, tvFromDateTime, tvToDateTime, tvStatus,
            tvNote, tvStartDate, tvRequestTime, tvApprovers, tvApprovedTime, tvCarryUseAmtTime, tvShiftDate;
    private TextView tvLeaveSubType, tvNoteReqLeaveReject, tvLeaveChoice;
    private TextView tvLeaveRejectStatus, tvLeaveRejectReason, tvLeaveRejectApprover, tvLeaveRejectApprovedTime;
    private Button btnRequestRejectLeave;
    private LinearLayout lyt_start_date, lyt_carry_use_amt_time, lty_attn_file, lyt_leave_choice, lyt_leave_shift_date;
    private LinearLayout lyt_leave_sub_type, lyt_ivCheck, lyt_leave_Start, lyt_leave_End, lty_requester_info, lyt_leave_approved_time;
    private LinearLayout lyt_leave_approver;
    private LinearLayout lyt_request_leave_reject, lyt_leave_reject_info;
    private FrameLayout lytAttachFilesFragment, ltyRequesterInfoFragment;
    private ImageView ivContact, imvLeaveAttnFile, ivChecked;
    /**
     * Null until loadData succeeds; the options menu, bindData and every submit path read it, and
     * onResume uses it to decide whether to load the reject request directly.
     */
    private LeaveModel mLeave;
    /**
     * Filled either from the first item of a loaded reject request or from a new request built in
     * submitRequestReject, which replaces whatever was loaded.
     */
    private RequestLeaveRejectModel mReqLeaveReject;
    /**
     * Read only by setDisplayLayout, where all four false selects the start/end layout and any one
     * true selects the single start-date layout.
     */
    private Boolean isFirstHaft = false, isSecondHaft = false, leaveCustomFirst = false, leaveCustomSecond = false;
    private String leaveChoiceValue = "";
    /**
     * Id of the leave to show, read from the fragment arguments in onCreate and passed to the
     * leave and reject-request calls.
     */
    private long mLeaveID;
    /**
     * Both flags are read from the stored environment once per onCreate, so a changed setting
     * takes effect only when the fragment is created again.
     */
    private boolean IsEnableLeaveSubTypeFeature = false;
    private boolean IsRequireSubstituteOnLeave = false;
    private LinearLayout lyt_WorkReplace;
    private TextView tvWorkReplace;
    /**
     * First substitute entry from the leave response, if the response had any; bindData shows its
     * name only when it is set.
     */
    private WorkReplaceModel mWorkReplace;
    private TextView tvLeaveUserFullName, tvBranchAndDept;
    LeaveChoicesDataItem leaveChoice;

    public PreviewLeaveFragment() {
    }

    /**
     * Use this factory rather than the bare constructor, because onCreate reads the leave id from
     * the arguments Bundle, and getArguments() is null when no Bundle was set.
     */
    public static PreviewLeaveFragment newInstance(long leaveId) {
        PreviewLeaveFragment mInstance = new PreviewLeaveFragment();
        Bundle args = new Bundle();
        // The key must match the one read in onCreate; a missing key reads back as 0 there.
        args.putLong("EXTRA_LEAVE_ID", leaveId);
        mInstance.setArguments(args);
        return mInstance;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init and onRestoreInstanceState have empty bodies, so nothing is kept across recreation,
        // and the leave is fetched again from the server on the next onResume.
        init(savedInstanceState);
        IsEnableLeaveSubTypeFeature = DBUtils.getBoolEnvironment("EnableLeaveSubTypeFeature", false);
        IsRequireSubstituteOnLeave = DBUtils.getBoolEnvironment("IsRequireSubstituteOnLeave", false);
        Bundle extra = getArguments();
        // Read after the environment flags; a fragment built without newInstance fails here,
        // because extra would be null.
        mLeaveID = extra.getLong("EXTRA_LEAVE_ID", 0);
        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_preview_leave, container, false);
        // All view lookups happen here, so any method touching a view must run after onCreateView.
        // loadData first runs from onResume, which satisfies that.
        initInstances(rootView);
        return rootView;
    }

    private void init(Bundle savedInstanceState) {
    }

    private void initInstances(View rootView) {
        // Without this, onCreateOptionsMenu is never called and the edit and delete actions never
        // appear.
        setHasOptionsMenu(true);
        // Init 'View' instance(s) with rootView.findViewById here
        tvReason = rootView.findViewById(R.id.tvReason);
        tvLeaveType = rootView.findViewById(R.id.tvLeaveType);
        tvAmountLeaveDay = rootView.findViewById(R.id.tvAmountLeaveDay);
        tvFromDateTime = rootView.findViewById(R.id.tvFromDateTime);
        tvToDateTime = rootView.findViewById(R.id.tvToDateTime);
        tvStatus = rootView.findViewById(R.id.tvStatus);
        tvNote = rootView.findViewById(R.id.tvNote);
        tvRequestTime = rootView.findViewById(R.id.tvRequestTime);
        tvApprovers = rootView.findViewById(R.id.tvApprovers);
        tvApprovedTime = rootView.findViewById(R.id.tvApprovedTime);
        tvShiftDate = rootView.findViewById(R.id.tvShiftDate);
        tvLeaveSubType = rootView.findViewById(R.id.tvLeaveSubType);
        tvLeaveChoice = rootView.findViewById(R.id.tvLeaveChoice);
        tvWorkReplace = rootView.findViewById(R.id.tvWorkReplace);
        lty_attn_file = rootView.findViewById(R.id.lty_attn_file);
        lyt_leave_shift_date = rootView.findViewById(R.id.lyt_leave_shift_date);
        lytAttachFilesFragment = rootView.findViewById(R.id.lytAttachFilesFragment);
        lty_requester_info = rootView.findViewById(R.id.lty_requester_info);
        ltyRequesterInfoFragment = rootView.findViewById(R.id.lytRequesterInfoFragment);
        lyt_leave_Start = rootView.findViewById(R.id.lyt_leave_Start);
        lyt_leave_End = rootView.findViewById(R.id.lyt_leave_End);
        tvStartDate = rootView.findViewById(R.id.tvStartDate);
        tvCarryUseAmtTime = rootView.findViewById(R.id.tvCarryUseAmtTime);
        lyt_start_date = rootView.findViewById(R.id.lyt_start_date);
        lyt_carry_use_amt_time = rootView.findViewById(R.id.lyt_carry_use_amt_time);
        lyt_leave_sub_type = rootView.findViewById(R.id.lyt_leave_sub_type);
        lyt_leave_choice = rootView.findViewById(R.id.lyt_leave_choice);
        lyt_WorkReplace = rootView.findViewById(R.id.lyt_WorkReplace);
        lyt_leave_reject_info = rootView.findViewById(R.id.lyt_leave_reject_info);
        lyt_request_leave_reject = rootView.findViewById(R.id.lyt_request_leave_reject);
        tvLeaveRejectStatus = rootView.findViewById(R.id.tvLeaveRejectStatus);
        tvLeaveRejectReason = rootView.findViewById(R.id.tvLeaveRejectReason);
        tvLeaveRejectApprover = rootView.findViewById(R.id.tvLeaveRejectApprover);
        tvLeaveRejectApprovedTime = rootView.findViewById(R.id.tvLeaveRejectApprovedTime);
        tvNoteReqLeaveReject = rootView.findViewById(R.id.tvNoteReqLeaveReject);
        btnRequestRejectLeave = rootView.findViewById(R.id.btnRequestRejectLeave);
        ivChecked = rootView.findViewById(R.id.ivChecked);
        lyt_ivCheck = rootView.findViewById(R.id.lyt_ivChecked);
        // The flag defaults to true, so the reject section and button are hidden only when the
        // setting exists and is false. bindData and onResume check the same flag before loading
        // reject data.
        if (!DBUtils.getBoolEnvironment("UseRequestLeaveReject", true)) {
            lyt_leave_reject_info.setVisibility(View.GONE);
            btnRequestRejectLeave.setVisibility(View.GONE);
        }
        // Created with the view's context, so a new view gets a new dialog. showProgressDialog
        // only recreates it when the field is null.
        mProgressDialog = new ProgressDialog(getContext());
    }

    /**
     * Fetches the leave by mLeaveID, converts its times from UTC to local, stores it and binds it
     * to the views. Every non-success path ends in an error dialog or a network toast, and mLeave
     * then keeps its earlier value, which is null on the first load.
     */
    private void loadData() {
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage(getString(R.string.loading));
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
        Call<ResultLeaveOnlineDao> callService = HttpManager.getInstance().getService().getLeave(mLeaveID);
        callService.enqueue(new Callback<ResultLeaveOnlineDao>() {
            @Override
            public void onResponse(Call<ResultLeaveOnlineDao> call, Response<ResultLeaveOnlineDao> response) {
                // Dismissed before the body is checked, so the dialog closes whether the response
                // later succeeds, reports an error or throws.
                hideProgressDialog(mProgressDialog);
                try {
                    if (response.isSuccessful()) {
                        ResultLeaveOnlineDao result = response.body();
                        // A null body makes this line throw; the catch below turns that into an
                        // error dialog holding the exception message.
                        if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            // Only the first leave in the list is used; an empty list shows the
                            // not-found dialog instead.
                            if (result.getData().getLeave().size() > 0) {
                                LeaveModel itemLoaded = result.getData().getLeave().get(0);
                                // Start and end are converted without a null check, so the server
                                // must always send them; the three times below are optional and
                                // are converted only when present.
                                itemLoaded.setStartDate(Utils.utcToLocal(itemLoaded.getStartDate()));
                                itemLoaded.setEndDate(Utils.utcToLocal(itemLoaded.getEndDate()));
                                if (itemLoaded.getApproveTime() != null) {
                                    itemLoaded.setApproveTime(Utils.utcToLocal(itemLoaded.getApproveTime()));
                                }
                                if (itemLoaded.getCreateTime() != null) {
                                    itemLoaded.setCreateTime(Utils.utcToLocal(itemLoaded.getCreateTime()));
                                }
                                if (itemLoaded.getOnDateLeaveEnd() != null) {
                                    itemLoaded.setOnDateLeaveEnd(Utils.utcToLocal(itemLoaded.getOnDateLeaveEnd()));
                                }
                                mLeave = itemLoaded;
                                // Rebuilds the options menu now that mLeave is set, which makes
                                // onCreateOptionsMenu inflate the edit and delete items.
                                getActivity().invalidateOptionsMenu();
                                if (result.getData().getLeaveWorkReplace().size() > 0){
                                    mWorkReplace = result.getData().getLeaveWorkReplace().get(0);
                                }
                                // bindData runs only after mLeave and mWorkReplace are set,
                                // because it reads both, and it starts the follow-up network
                                // calls.
                                bindData();
                            } else {
                                if (getParentFragmentManager() != null) {
                                    CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                                        builder.message(getString(R.string.not_found_item));
                                    });
                                }
                            }
                        } else {
                            if (getParentFragmentManager() != null) {
                                CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                                    builder.message(result.getResultDao().getErrorDetail());
                                });
                            }
                        }
                    } else {
                        if (getParentFragmentManager() != null) {
                            CustomDialog.show(getContext(),CustomDialog.DialogType.ERROR, builder -> {
                                builder.message(response.message());
                            });
                        }
                    }
                } catch (Exception ex) {
                    // The response can arrive after the fragment is detached; the dialog is
                    // skipped then, since it needs a live context.
                    if (isAdded() && getContext() != null) {
                        CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                            builder.message(ex.getMessage());
                        });
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultLeaveOnlineDao> call, Throwable t) {
                hideProgressDialog(mProgressDialog);
                // Uses the application-wide context from Contextor instead of getContext(), so the
                // toast can still be shown when the fragment is detached.
                Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
            }
        });
    }

    /**
     * Fills every leave view from mLeave and starts the child fragments and the follow-up calls;
     * it requires mLeave to be non-null with non-null start and end dates.
     */
    private void bindData() {
        setRequesterInfoFragment(ltyRequesterInfoFragment);
        // The integer status is used as an index into the enum's declaration order, so it must
        // match a declared constant or this throws. The helper returns the view it styled, and
        // that view is stored back.
        tvStatus = Utils.setLeaveStatus(enumLeaveStatus.values()[mLeave.getLeaveStatus()], tvStatus);
        tvRequestTime.setText(Utils.getDate4Leave(mLeave.getCreateTime())
                + "   " + Utils.getTimeFullHour(mLeave.getCreateTime()));
        // A leave type id of zero or less leaves the text as it was, so a reload does not clear an
        // older name.
        if (mLeave.getLeaveTypeId() > 0) tvLeaveType.setText(Utils.getBlankIfStringNullOrEmpty(mLeave.getLeaveTypeName()));
        // Hidden first so the row stays hidden when the sub-type feature is off; the feature
        // branch only needs to show it when a sub-type id is present.
        lyt_leave_sub_type.setVisibility(View.GONE);
        if (IsEnableLeaveSubTypeFeature) {
            if (mLeave.getLeaveSubTypeID() > 0) {
                lyt_leave_sub_type.setVisibility(View.VISIBLE);
                tvLeaveSubType.setText(mLeave.getLeaveSubTypeName());
            } else {
                lyt_leave_sub_type.setVisibility(View.GONE);
            }
        }
        tvReason.setText(Utils.getBlankIfStringNullOrEmpty(mLeave.getReason()));
        tvNote.setText(Utils.getBlankIfStringNullOrEmpty(mLeave.getNote()));
        tvFromDateTime.setText(Utils.getDate4Leave(mLeave.getStartDate())
                + "   " + Utils.getTimeFullHour(mLeave.getStartDate()));
        tvToDateTime.setText(Utils.getDate4Leave(mLeave.getEndDate())
                + "   " + Utils.getTimeFullHour(mLeave.getEndDate()));
        if (mLeave.getLeaveText() != null) {
            tvAmountLeaveDay.setText(Utils.getDisplayLeaveText(mLeave.getLeaveText()));
        }
        // Approver name and approval time are shown only once an approving user id exists;
        // otherwise both views keep their layout text.
        if (mLeave.getApproveUserId() != null) {
            tvApprovers.setText(Utils.getBlankIfStringNullOrEmpty(mLeave.getApproversFullName()));
            tvApprovedTime.setText(Utils.getDate4Leave(mLeave.getApproveTime())
                    + "   " + Utils.getTimeFullHour(mLeave.getApproveTime()));
        }
        // The shift-date row compares only calendar days: if the external date falls on the same
        // day as the start, even at another hour, the row hides, and otherwise it shows the
        // external date.
        Calendar cal1 = Calendar.getInstance(Utils.getCurrentLocale());
        cal1.setTime(mLeave.getStartDate());
        Calendar cal2 = Calendar.getInstance(Utils.getCurrentLocale());
        if (mLeave.getExternalOnDate() != null) {
            cal2.setTime(mLeave.getExternalOnDate());
            if (Utils.removeTime(cal1).equals(Utils.removeTime(cal2))) {
                lyt_leave_shift_date.setVisibility(View.GONE);
            } else {
                tvShiftDate.setText(Utils.getDate4Leave(mLeave.getExternalOnDate()));
                lyt_leave_shift_date.setVisibility(View.VISIBLE);
            }
        } else {
            lyt_leave_shift_date.setVisibility(View.GONE);
        }
        // Uses the stored leave, whose attachment slots reOrderAttnFile reorders in place before
        // the list is built.
        setAttachFilesFragment(lytAttachFilesFragment, mLeave);
        // Set on every bind; the button's visibility is decided later by loadReqLeaveReject.
        btnRequestRejectLeave.setOnClickListener(onClickedRequestReject());
        // Only approved or rejected leaves can have a reject request to display. This is in
        // addition to the load started from onResume once a leave has been loaded.
        if (DBUtils.getBoolEnvironment("UseRequestLeaveReject", true)
                && (mLeave.getLeaveStatus() == enumLeaveStatus.Approved.getValue()
                || mLeave.getLeaveStatus() == enumLeaveStatus.Rejected.getValue())) {
            loadReqLeaveReject();
        }
        // The substitute row follows the environment flag alone; its text is filled only when the
        // response carried a substitute.
        lyt_WorkReplace.setVisibility(IsRequireSubstituteOnLeave ? View.VISIBLE : View.GONE);
        if (mWorkReplace != null){
            tvWorkReplace.setText(mWorkReplace.getFullName());
        }
        setDisplayLayout();
        // Last step of the bind; its response handler also dismisses the shared progress dialog if
        // it is still showing.
        getLeaveCarryUseAmtTime();
    }

    /**
     * Opens a reason dialog whose positive result submits the reject request; the dialog is shown
     * on the child fragment manager, so it is tied to this fragment.
     */
    private View.OnClickListener onClickedRequestReject() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty second argument and the job type value are passed as they stand to the
                // shared reason dialog.
                ClockCheckJobInfoDialog reqReasonDialog = ClockCheckJobInfoDialog.newInstance(getString(R.string.request_leave_reject_reason_text), "", enumRequestJobType.RequestLeaveReject.getValue());
                reqReasonDialog.show(getChildFragmentManager(), "Reason of RequestLeaveReject");
                // The listener is attached after show(); this works because show() only schedules
                // the dialog transaction and the reason arrives later, when the user confirms.
                reqReasonDialog.setOnDialogResultListener(new ClockCheckJobInfoDialog.OnDialogResultListener() {
                    @Override
                    public void onPositiveResult(String reason) {
                        submitRequestReject(reason);
                    }
                });
            }
        };
    }

    /**
     * Loads the latest reject request for this leave and decides whether the reject section and
     * the request button show. Both are hidden first, so when the call fails they stay hidden.
     */
    private void loadReqLeaveReject() {
        lyt_leave_reject_info.setVisibility(View.GONE);
        btnRequestRejectLeave.setVisibility(View.GONE);
        Call<ResultRequestLeaveRejectModel> call = HttpManager.getInstance().getService().getRequestLeaveRejectDataByLeaveId(mLeaveID);
        call.enqueue(new Callback<ResultRequestLeaveRejectModel>() {
            @Override
            public void onResponse(Call<ResultRequestLeaveRejectModel> call, Response<ResultRequestLeaveRejectModel> response) {
                if (response.isSuccessful()) {
                    ResultRequestLeaveRejectModel result = response.body();
                    // A null body is silently ignored, leaving the section and button hidden.
                    if (result != null) {
                        if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            // A stored zero is treated as unset and replaced by the default, so
                            // the limit is never zero days. compareDate is the cutoff that Utils
                            // derives from that day count.
                            int maxDay = DBUtils.getIntEnvironment("MaxRejectLeaveBackDate", Constant.DEFAULT_MaxRejectLeaveBackDate);
                            maxDay = maxDay == 0 ? Constant.DEFAULT_MaxRejectLeaveBackDate : maxDay;
                            Calendar compareDate = Utils.getMaxRejectLeaveBackDate(maxDay);
                            // With an existing request, the first item drives the section. Its
                            // status picks the case: Waiting hides the button; Approved hides it
                            // and shows the outcome; Rejected shows the outcome and allows a new
                            // request only inside the back-date limit.
                            if (result.getRequestLeaveRejectDataDao().getRequestLeaveRejectDataItem().size() > 0) {
                                mReqLeaveReject = result.getRequestLeaveRejectDataDao().getRequestLeaveRejectDataItem().get(0);
                                // Assumes the leave list holds at least one item whenever a
                                // request exists; an empty list throws here.
                                LeaveModel leaveUsed = result.getRequestLeaveRejectDataDao().getLeaveDataItem().get(0);
                                lyt_leave_reject_info.setVisibility(View.VISIBLE);
                                // As with the leave status, the integer reject status is an index
                                // into the enum's declaration order.
                                tvLeaveRejectStatus = Utils.setRequestLeaveRejectStatus(enumRequestRejectStatus.values()[mReqLeaveReject.getRequestLeaveRejectStatus()], tvLeaveRejectStatus);
                                tvLeaveRejectReason.setText(Utils.getBlankIfStringNullOrEmpty(mReqLeaveReject.getReason()));
                                switch (enumRequestRejectStatus.values()[mReqLeaveReject.getRequestLeaveRejectStatus()]) {
                                    case Waiting:
                                        btnRequestRejectLeave.setVisibility(View.GONE);
                                        break;
                                    case Approved:
                                        btnRequestRejectLeave.setVisibility(View.GONE);
                                        // The approver name comes from the leave, while the time
                                        // and note come from the reject request itself.
                                        tvLeaveRejectApprover.setText(Utils.getBlankIfStringNullOrEmpty(mLeave.getApproversFullName()));
                                        tvLeaveRejectApprovedTime.setText(String.format("%s %s", Utils.getDate4Leave(mReqLeaveReject.getApproveTime()), Utils.getTimeFullHour(mReqLeaveReject.getApproveTime())));
                                        tvNoteReqLeaveReject.setText(Utils.getBlankIfStringNullOrEmpty(mReqLeaveReject.getNote()));
                                        break;
                                    case Rejected:
                                        // check day leave backdate
                                        Calendar startDate = Calendar.getInstance();
                                        // Uses the leave returned with the reject data, not
                                        // mLeave, for the back-date check.
                                        startDate.setTime(leaveUsed.getStartDate());
                                        if (Utils.isRejectLeaveBackDate(compareDate, startDate)) {
                                            btnRequestRejectLeave.setVisibility(View.GONE);
                                        } else {
                                            btnRequestRejectLeave.setVisibility(View.VISIBLE);
                                        }
                                        tvLeaveRejectApprover.setText(Utils.getBlankIfStringNullOrEmpty(mLeave.getApproversFullName()));
                                        tvLeaveRejectApprovedTime.setText(String.format("%s %s", Utils.getDate4Leave(mReqLeaveReject.getApproveTime()), Utils.getTimeFullHour(mReqLeaveReject.getApproveTime())));
                                        tvNoteReqLeaveReject.setText(Utils.getBlankIfStringNullOrEmpty(mReqLeaveReject.getNote()));
                                        break;
                                }
                            } else {
                                // Without an earlier request, the button shows only when the leave
                                // is inside the back-date limit and is neither Waiting nor
                                // Rejected; for example, an approved leave starting within the
                                // limit gets the button. An empty leave list leaves both hidden.
                                if (!result.getRequestLeaveRejectDataDao().getLeaveDataItem().isEmpty()) {
                                    LeaveModel leaveUsed = result.getRequestLeaveRejectDataDao().getLeaveDataItem().get(0);
                                    Calendar startDate = Calendar.getInstance();
                                    startDate.setTime(leaveUsed.getStartDate());
                                    if (Utils.isRejectLeaveBackDate(compareDate, startDate)
                                            || leaveUsed.getLeaveStatus() == enumLeaveStatus.Waiting.getValue()
                                            || leaveUsed.getLeaveStatus() == enumLeaveStatus.Rejected.getValue()) {
                                        lyt_leave_reject_info.setVisibility(View.GONE);
                                        btnRequestRejectLeave.setVisibility(View.GONE);
                                    } else {
                                        lyt_leave_reject_info.setVisibility(View.GONE);
                                        btnRequestRejectLeave.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        } else {
                            // fail
                            Utils.showDialogError(getContext(), result.getResultDao().getErrorDetail());
                        }
                    }
                } else {
                    // Error dialogs here use getContext(), which is null once the fragment is
                    // detached; how Utils handles that is decided in Utils.
                    Utils.showDialogError(getContext(), response.message());
                }
            }

            @Override
            public void onFailure(Call<ResultRequestLeaveRejectModel> call, Throwable t) {
                Utils.showDialogError(getContext(), t.getMessage());
            }
        });
    }

    /**
     * Reuses the shared dialog with a submitting message; it is called by submitRequestReject and
     * dismissed through dismissProgressDialog.
     */
    private void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getContext());
        }
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage(getString(R.string.submitting));
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
    }

    /**
     * Asks the server how much carried-over leave time this user has used for the leave's type, as
     * of the leave's start date, and shows it with a unit suffix.
     */
    private void getLeaveCarryUseAmtTime() {
        // Falls back to the current time when the leave has no start date.
        Calendar cal = Calendar.getInstance();
        if (mLeave.getStartDate() != null) {
            cal = Utils.makeCalendar(mLeave.getStartDate());
        }
        // The date is formatted with the app's ISO 8601 pattern in Locale.US, so the digits and
        // symbols sent to the server do not depend on the device language.
        SimpleDateFormat sdf = new SimpleDateFormat(Constant.ISO8601Format, Locale.US);
        String onDate = sdf.format(cal.getTime());

        Call<ResultLeaveOnlineDao> callService = HttpManager.getInstance().getService().getLeaveCarryUseAmtTimeV2(mLeave.getLeaveTypeId(), mLeave.getUserId(), onDate);
        callService.enqueue(new Callback<ResultLeaveOnlineDao>() {
            @Override
            public void onResponse(Call<ResultLeaveOnlineDao> call, Response<ResultLeaveOnlineDao> response) {
                // Dismisses the shared dialog, whichever call showed it, before the body is
                // checked.
                dismissProgressDialog();
                try {
                    if (response.isSuccessful()) {
                        ResultLeaveOnlineDao result = response.body();
                        if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            // The value is shown as the server sent it, followed by the localized
                            // unit word; a null value would print as "null".
                            String useTime = String.format("%s %s", result.getData().getLeaveCarryUseAmtTime(), getString(R.string.time));
                            tvCarryUseAmtTime.setText(useTime);
                        } else {
                            Utils.showCallServiceError(getContext(), result.getResultDao().getErrorDetail());
                        }
                    } else {
                        Utils.showCallServiceError(getContext(), response.message());
                    }
                } catch (Exception ex) {
                    Utils.showCallServiceError(getContext(), ex.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResultLeaveOnlineDao> call, Throwable t) {
                Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
                // The dialog is dismissed on failure only while the fragment is attached, but the
                // toast is shown either way through the application context.
                if (getActivity() != null && isAdded()) {
                    dismissProgressDialog();
                }
            }
        });
    }

    /**
     * Null-safe and idempotent, so each callback may call it even when another has already
     * dismissed the dialog.
     */
    private void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Picks between the start/end rows and the single start-date row from the half-day and custom
     * flags, shows the carry-use row only for annual leave, and always hides the leave-choice row.
     */
    private void setDisplayLayout() {
        lyt_leave_Start.setVisibility(!isFirstHaft && !isSecondHaft && !leaveCustomFirst && !leaveCustomSecond ? View.VISIBLE : View.GONE);
        lyt_leave_End.setVisibility(!isFirstHaft && !isSecondHaft && !leaveCustomFirst && !leaveCustomSecond ? View.VISIBLE : View.GONE);
        lyt_start_date.setVisibility(!isFirstHaft && !isSecondHaft && !leaveCustomFirst && !leaveCustomSecond ? View.GONE : View.VISIBLE);
        // The carry-use row shows only for annual leave, even though getLeaveCarryUseAmtTime
        // always fetches the value.
        lyt_carry_use_amt_time.setVisibility(!mLeave.getIsAnnualLeave() ? View.GONE : View.VISIBLE);
        lyt_leave_choice.setVisibility(View.GONE);
    }

    /**
     * Replaces whatever fragment the given container holds with a requester card built from
     * mLeave, so each reload swaps in a fresh card instead of stacking a second one.
     */
    private void setRequesterInfoFragment(View vRequesterInfo) {
        FragmentManager fm = getParentFragmentManager();
        FragmentTransaction trans = fm.beginTransaction();
        // The container is addressed by view id through the parent fragment manager, so the id
        // must be unique within the host's view hierarchy.
        trans.replace(vRequesterInfo.getId(), RequesterInfoFragment.newInstance(mLeave.getEmployeeCode(),
                mLeave.getReqFullName(), mLeave.getRequesterBranchName(), mLeave.getRequesterDepartmentName(),
                mLeave.getRequesterWorkPositionName(), mLeave.getReqPhotoFile()));

        trans.commit();
    }

    /**
     * Collects the non-null attachment names, in slot order after reOrderAttnFile, into items and
     * replaces the attachment container with a new fragment showing them. With a null leave the
     * list is empty.
     */
    private void setAttachFilesFragment(View lytCommon, LeaveModel mLeaveGetAttachFile) {
        ArrayList<AttachFileItem> arrAttachFileItem = new ArrayList<>();
        AttachFileItem afi;
        if (mLeaveGetAttachFile != null) {
            LeaveModel mLeaveSetAttachFile = reOrderAttnFile(mLeaveGetAttachFile);
            if (mLeaveSetAttachFile.getAttnFile() != null) {
                afi = new AttachFileItem(mLeaveSetAttachFile.getAttnFile());
                arrAttachFileItem.add(afi);
            }
            if (mLeaveSetAttachFile.getAttnFile2() != null) {
                afi = new AttachFileItem(mLeaveSetAttachFile.getAttnFile2());
                arrAttachFileItem.add(afi);
            }
            if (mLeaveSetAttachFile.getAttnFile3() != null) {
                afi = new AttachFileItem(mLeaveSetAttachFile.getAttnFile3());
                arrAttachFileItem.add(afi);
            }
            if (mLeaveSetAttachFile.getAttnFile4() != null) {
                afi = new AttachFileItem(mLeaveSetAttachFile.getAttnFile4());
                arrAttachFileItem.add(afi);
            }
            if (mLeaveSetAttachFile.getAttnFile5() != null) {
                afi = new AttachFileItem(mLeaveSetAttachFile.getAttnFile5());
                arrAttachFileItem.add(afi);
            }
        }

        FragmentManager fm = getParentFragmentManager();
        FragmentTransaction trans = fm.beginTransaction();
        // The count, the four false flags, the URL and the two numbers are fixed arguments passed
        // to the attachment fragment as they stand.
        trans.replace(lytCommon.getId(), AttachFilesFragment.newInstance(arrAttachFileItem, 5,
                false, false, false, false, Constant.getAttachFileUrl(),
                1024, 80), ATTACH_FILE_FRAGMENT_TAG);

        trans.commit();
    }

    /**
     * Sorts the five attachment names with the comparator below and writes them back into slots 1
     * to 5 of the same model, which is then returned, so the caller's LeaveModel is changed in
     * place.
     */
    private LeaveModel reOrderAttnFile(LeaveModel mLeaveModel) {
        List<String> attachFileItemList = new ArrayList<>();
        attachFileItemList.add(mLeaveModel.getAttnFile());
        attachFileItemList.add(mLeaveModel.getAttnFile2());
        attachFileItemList.add(mLeaveModel.getAttnFile3());
        attachFileItemList.add(mLeaveModel.getAttnFile4());
        attachFileItemList.add(mLeaveModel.getAttnFile5());
        Collections.sort(attachFileItemList, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                // null check
                if (o1 == null) {
                    // For a null first name the comparator returns 0 when the second is non-null
                    // and -1 when both are null.
                    return o2 != null ? 0 : -1;
                }

                // A non-null first name against a null second returns -1, which places the
                // non-null name first.
                if (o2 == null) {
                    return -1;
                }
                // Two non-null names compare in reverse natural order; for example "b.jpg" sorts
                // before "a.jpg".
                return o2.compareTo(o1);
            }
        });
        mLeaveModel.setAttnFile(attachFileItemList.get(0));
        mLeaveModel.setAttnFile2(attachFileItemList.get(1));
        mLeaveModel.setAttnFile3(attachFileItemList.get(2));
        mLeaveModel.setAttnFile4(attachFileItemList.get(3));
        mLeaveModel.setAttnFile5(attachFileItemList.get(4));
        return mLeaveModel;
    }

    private void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Runs on every return to the foreground, including after LeaveDetailActivity closes, so the
     * leave is fetched again each time.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadData();
        // The first load waits for the leave (bindData starts it): an approved request shows the leave's approver.
        if (DBUtils.getBoolEnvironment("UseRequestLeaveReject", true) && mLeave != null) {
            loadReqLeaveReject();
        }
    }

    /**
     * With no leave loaded, no items are inflated, so the menu stays empty until loadData calls
     * invalidateOptionsMenu.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        mOptionMenu = menu;
        if (mLeave != null) {
            inflater.inflate(R.menu.menu_edit, menu);
            // Approved leaves offer only edit and rejected leaves only delete; any other status
            // offers both before the visibility flag below.
            if (mLeave.getLeaveStatus() == enumLeaveStatus.Approved.getValue() || mLeave.getLeaveStatus() == enumLeaveStatus.Rejected.getValue()) {
                menu.findItem(R.id.action_delete).setVisible(mLeave.getLeaveStatus() == enumLeaveStatus.Rejected.getValue());
                menu.findItem(R.id.action_edit).setVisible(mLeave.getLeaveStatus() == enumLeaveStatus.Approved.getValue());
            } else {
                menu.findItem(R.id.action_delete).setVisible(true);
                menu.findItem(R.id.action_edit).setVisible(true);
            }
        }
        if (mLeave != null) {
            // The early return keeps the approved/rejected choice above and skips the super call;
            // for other statuses, the edit item is shown only when the leave's option-menu flag
            // allows it.
            if (mLeave.getLeaveStatus() == enumLeaveStatus.Approved.getValue() || mLeave.getLeaveStatus() == enumLeaveStatus.Rejected.getValue()) {
                return;
            }
            menu.findItem(R.id.action_edit).setVisible(mLeave.getIsVisibleOptionMenu());
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent = null;
        switch (item.getItemId()) {
            // Delete asks for confirmation first; submitDelete runs only when OK is pressed.
            case R.id.action_delete:
                CustomDialog.show(getContext(), CustomDialog.DialogType.CONFIRM_DELETE, builder -> {
                    builder.title(getString(R.string.confirm_delete_leave_header));
                    builder.message(getString(R.string.confirm_delete_leave_info));
                    builder.listener(new CustomDialog.DialogListener() {
                        @Override
                        public void onOkClick() {
                            submitDelete();
                        }
                    });
                });
                break;

            case R.id.action_edit:
                // Request code 5 is the value onActivityResult checks to reload after editing.
                intent = new Intent(getActivity(), LeaveDetailActivity.class);
                intent.putExtra("LEAVE_ID", mLeave.getLeaveId());
                startActivityForResult(intent, 5);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed edits change nothing; only RESULT_OK with request code 5 reloads the
        // leave and, when the feature is on, the reject request.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 5) {
            loadData();
            if (DBUtils.getBoolEnvironment("UseRequestLeaveReject", true)) {
                loadReqLeaveReject();
            }
        }
    }

    /**
     * Expects a non-null dialog; it closes only a dialog that is showing, so a second call is
     * harmless.
     */
    private void hideProgressDialog(ProgressDialog progressDialog) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Deletes the leave on the server behind a dialog of its own instead of the shared one; every
     * branch dismisses that dialog before reporting the outcome.
     */
    private void submitDelete() {
        final ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getString(R.string.submitting));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        Call<ResultLeaveDao> callService = HttpManager.getInstance().getService().deleteLeave(mLeave.getLeaveId());
        callService.enqueue(new Callback<ResultLeaveDao>() {
            @Override
            public void onResponse(Call<ResultLeaveDao> call, Response<ResultLeaveDao> response) {
                try {
                    if (response.isSuccessful()) {
                        ResultLeaveDao result = response.body();
                        if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            hideProgressDialog(progressDialog);
                            Utils.showToast(getString(R.string.submit_successfully));
                            // The sticky post stays stored in EventBus, so a subscriber that
                            // registers after this activity finishes still receives the id of the
                            // deleted leave.
                            EventBus.getDefault().postSticky(new EventBusMessage(EventBusMessage.enumTopic.DATA_LEAVE_UPDATED, String.valueOf(mLeave.getLeaveId())));
                            // Closes the host activity on success, so nothing else on this screen
                            // runs after it.
                            getActivity().finish();
                        } else {
                            hideProgressDialog(progressDialog);
                            CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                                builder.message(result.getResultDao().getErrorDetail());
                            });
                        }
                    } else {
                        hideProgressDialog(progressDialog);
                        CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                            builder.message(response.message());
                        });
                    }
                } catch (Exception ex) {
                    hideProgressDialog(progressDialog);
                    CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                        builder.message(ex.getMessage());
                    });
                }
            }

            @Override
            public void onFailure(Call<ResultLeaveDao> call, Throwable t) {
                hideProgressDialog(progressDialog);
                CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                    builder.message(getString(R.string.error_network));
                });
            }
        });
    }

    /**
     * Builds a new reject request for the loaded leave in Waiting status with the user's reason,
     * sends it to the server as a JSON string, and on success closes the host activity when OK is
     * pressed.
     */
    private void submitRequestReject(String reason) {
        showProgressDialog();
        mReqLeaveReject = new RequestLeaveRejectModel();
        mReqLeaveReject.setLeaveId(mLeave.getLeaveId());
        mReqLeaveReject.setReason(reason);
        mReqLeaveReject.setRequestLeaveRejectStatus(enumRequestRejectStatus.Waiting.getValue());
        // Uses the Gson instance from HttpManager, so the JSON follows that instance's settings,
        // such as its date format.
        Gson gson = HttpManager.getInstance().getGson();
        Call<ResultRequestLeaveRejectModel> callService = HttpManager.getInstance().getService().createRequestLeaveReject(gson.toJson(mReqLeaveReject));
        callService.enqueue(new Callback<ResultRequestLeaveRejectModel>() {
            @Override
            public void onResponse(Call<ResultRequestLeaveRejectModel> call, Response<ResultRequestLeaveRejectModel> response) {
                dismissProgressDialog();
                if (response.isSuccessful()) {
                    ResultRequestLeaveRejectModel result = response.body();
                    // A successful response with a null body shows nothing, after the dialog has
                    // already been dismissed.
                    if (result != null) {
                        if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            result.getRequestLeaveRejectDataDao();
                            CustomDialog.show(getContext(), CustomDialog.DialogType.SUCCESS, builder -> {
                                builder.message(getString(R.string.message_submit_request_reject_successful));
                                builder.listener(new CustomDialog.DialogListener() {
                                    @Override
                                    public void onOkClick() {
                                        // The success dialog closes the whole host activity only
                                        // when OK is pressed, so the user returns to the previous
                                        // screen instead of this preview.
                                        getActivity().finish();
                                    }
                                });
                            });
                        } else {
                            Utils.showDialogError(getContext(), result.getResultDao().getErrorDetail());
                        }
                    }
                } else {
                    // server error
                    Utils.showDialogError(getContext(), response.message());
                }
            }

            @Override
            public void onFailure(Call<ResultRequestLeaveRejectModel> call, Throwable t) {
                // Failures dismiss the shared dialog and show the throwable's message;
                // mReqLeaveReject keeps the unsent request.
                dismissProgressDialog();
                Utils.showDialogError(getContext(), t.getMessage());
            }
        });
    }
}
