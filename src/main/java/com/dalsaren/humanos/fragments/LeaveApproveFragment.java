/*
 * Shows a single leave request to an approver and lets them approve or reject it, or, when a
 * reject-request record is passed in, approve or reject that request instead. Each onResume calls
 * loadData, which fetches the leave by id, converts its times from UTC to local, stores it in
 * mLeave (plus the first work replacement in mWorkReplace), and then runs bindData,
 * setButtonStatus and setDisplayLeaveStat in that order. Approving first fetches a one-time token
 * through getGenerateNonceReq, which then calls submit; rejecting calls submit directly, and
 * reject-request actions go through submitReqLeaveReject. A successful submission finishes the
 * hosting activity, and leave statistics fill one shared RecyclerView through one of two adapters
 * chosen by an environment flag.
 */
package com.dalsaren.humanos.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaren.humanos.MainApplication;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.EventBusMessage;
import com.dalsaren.humanos.constants.enumApprovalType;
import com.dalsaren.humanos.constants.enumLeaveStatus;
import com.dalsaren.humanos.constants.enumLeaveSummaryBarType;
import com.dalsaren.humanos.constants.enumRequestRejectStatus;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.constants.enumUserGroup;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.CustomDialog;
import com.dalsaren.humanos.managers.DBUtils;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.PreferenceManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.AttachFileItem;
import com.dalsaren.humanos.models.result.LeaveModel;
import com.dalsaren.humanos.models.result.LeaveStatItemDao;
import com.dalsaren.humanos.models.result.RequestLeaveRejectModel;
import com.dalsaren.humanos.models.result.ResultLeaveDao;
import com.dalsaren.humanos.models.result.ResultLeaveOnlineDao;
import com.dalsaren.humanos.models.result.ResultLeaveStatDao;
import com.dalsaren.humanos.models.result.ResultListWrapper;
import com.dalsaren.humanos.models.result.ResultRequestLeaveRejectModel;
import com.dalsaren.humanos.models.result.item.ContactDataItem;
import com.dalsaren.humanos.models.result.item.LeaveSummaryItem;
import com.dalsaren.humanos.models.result.item.WorkReplaceModel;
import com.dalsaren.humanos.models.result.result.ResultNonceRequest;
import com.dalsaren.humanos.views.adapters.LeaveAdditionStatListAdapter;
import com.dalsaren.humanos.views.adapters.LeaveStatListAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LeaveApproveFragment extends Fragment {
    /**
     * Tag given to the transaction that puts the AttachFilesFragment into the attachments
     * container.
     */
    private static final String ATTACH_FILE_FRAGMENT_TAG = "ATTACH_FILE_FRAGMENT_TAG";

    private ImageView ivContact, imvLeaveAttnFile;
    private EditText etReason, etNote, etFullName, etReqRejectReason, etNoteRequestReject;
    private TextView tvLeaveType, tvFromDateTime, tvToDateTime, tvApprovers, tvStatus, tvBranchAndDept, tvRequestTime, tvApprovedTime, tvLeaveUserFullName, tvAmountLeaveDay, tvOnDate, tvLeaveSubType
            , tvSelectedWorkReplace;
    private LinearLayout lyt_on_date, lyt_remark, lyt_leave_sub_type, lyt_leave_choice, lyt_leave_stat, lty_requester_info, lyt_button_approve, lyt_leave_approved_time, lyt_leave_approver
            , lyt_button_approve_request_reject, lyt_remark_request_reject, lyt_req_reject_reason, lty_attach_file, lyt_work_replace, lty_attn_file;
    private FrameLayout ltyRequesterInfoFragment, lytAttachFilesFragment;
    private RecyclerView recyclerView;

    private View viewTitleHorizontalHeaderLine, viewLeaveStatHorizontalHeaderLine;

    /**
     * Latest statistics list from getLeaveSummary; it is replaced on every successful response,
     * not merged.
     */
    private List<LeaveStatItemDao> mLeaveStatItemDao;
    /**
     * Both adapters target the same recyclerView. Each stays null until its first successful
     * response, and that null check decides between creating the adapter and refreshing it.
     */
    private LeaveStatListAdapter mAdapter;
    private LeaveAdditionStatListAdapter mAdditionAdapter;


    /**
     * Used only by loadData; the submit paths create their own local dialogs so the two spinners
     * never share state.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Null until loadData succeeds. bindData, setButtonStatus, submit and getLeaveStatData all
     * dereference it, so they must run only after a successful load.
     */
    private LeaveModel mLeave;
    /**
     * Read from the arguments in onCreate. Null selects plain leave-approval mode; non-null
     * selects reject-request mode, which swaps the visible button row, status label and note
     * field.
     */
    private RequestLeaveRejectModel mReqLeaveReject;
    /**
     * Read from the "LEAVE_ID" argument; getLong yields 0 if the key is absent.
     */
    private long mLeaveID = 0;
    /**
     * One-time token set by getGenerateNonceReq just before submit sends it with an approval;
     * submit sends a blank string if it is still null.
     */
    private String mNonceReqToken;

    private Button btnReject, btnApprove, btnRejectReqLeave, btnApproveReqLeave;
    private List<LeaveSummaryItem> mAdditionLeaveSummary;

    /**
     * Read once per fragment creation. When false, bindData never touches lyt_leave_sub_type, so
     * it keeps the GONE set in initInstances.
     */
    private boolean IsEnableLeaveSubTypeFeature = false;

    /**
     * Controls only whether lyt_work_replace is shown; the replacement name itself comes from
     * mWorkReplace.
     */
    private boolean IsRequireSubstituteOnLeave = false;
    /**
     * First entry of the server's work-replacement list, assigned only when that list is
     * non-empty.
     */
    private WorkReplaceModel mWorkReplace;


    /**
     * Plain approval mode: only the leave id is stored, so onCreate's getParcelable returns null
     * and mReqLeaveReject stays null.
     */
    public static LeaveApproveFragment newInstance(long pLeaveID) {
        LeaveApproveFragment fragment = new LeaveApproveFragment();

        Bundle args = new Bundle();
        // The key must match the one read in onCreate.
        args.putLong("LEAVE_ID", pLeaveID);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Reject-request mode: the request record travels as a Parcelable under "EXTRA_REJECT_LEAVE"
     * next to the leave id. Passing null here gives the same behaviour as the one-argument
     * factory.
     */
    public static LeaveApproveFragment newInstance(long pLeaveID, RequestLeaveRejectModel pReqLeaveReject) {
        LeaveApproveFragment fragment = new LeaveApproveFragment();

        Bundle args = new Bundle();
        args.putLong("LEAVE_ID", pLeaveID);
        args.putParcelable("EXTRA_REJECT_LEAVE", pReqLeaveReject);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * The framework recreates fragments through this constructor, so all inputs have to come
     * through the arguments Bundle set by newInstance.
     */
    public LeaveApproveFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init has an empty body, so this call has no effect.
        init(savedInstanceState);

        // Both flags are read from the local environment store when the fragment is created; a
        // changed setting takes effect only in a new instance.
        IsEnableLeaveSubTypeFeature = DBUtils.getBoolEnvironment("EnableLeaveSubTypeFeature", false);

        IsRequireSubstituteOnLeave = DBUtils.getBoolEnvironment("IsRequireSubstituteOnLeave", false);

        // getArguments() must be non-null, so the fragment has to be built through one of the
        // newInstance factories or this throws.
        mLeaveID = this.getArguments().getLong("LEAVE_ID");

        // Returns null when the one-argument factory was used, which is how the two modes are told
        // apart.
        mReqLeaveReject = this.getArguments().getParcelable("EXTRA_REJECT_LEAVE");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_leave_approve, container, false);

        // init instance
        initInstances(view);

        return view;
    }

    /**
     * Looks up every view, hides the sub-type and choice rows and the header lines, prepares the
     * list and the loading dialog, and attaches one shared click listener to all four action
     * buttons.
     */
    private void initInstances(View rootView) {
        // init instance
        ivContact = (ImageView) rootView.findViewById(R.id.ivContact);
        etReason = (EditText) rootView.findViewById(R.id.etReason);
        etNote = (EditText) rootView.findViewById(R.id.etNote);

        tvLeaveType = (TextView) rootView.findViewById(R.id.tvLeaveType);
        tvFromDateTime = (TextView) rootView.findViewById(R.id.tvFromDateTime);
        tvToDateTime = (TextView) rootView.findViewById(R.id.tvToDateTime);
        tvStatus = (TextView) rootView.findViewById(R.id.tvStatus);
        tvRequestTime = (TextView) rootView.findViewById(R.id.tvRequestTime);
        tvApprovers = (TextView) rootView.findViewById(R.id.tvApprovers);
        tvApprovedTime = (TextView) rootView.findViewById(R.id.tvApprovedTime);
        tvAmountLeaveDay = (TextView) rootView.findViewById(R.id.tvAmountLeaveDay);
        tvOnDate = (TextView) rootView.findViewById(R.id.tvOnDate);
        tvLeaveSubType = (TextView) rootView.findViewById(R.id.tvLeaveSubType);

        tvSelectedWorkReplace = (TextView) rootView.findViewById(R.id.tvSelectedWorkReplace);

        lyt_on_date = (LinearLayout) rootView.findViewById(R.id.lyt_on_date);

        lyt_remark = (LinearLayout) rootView.findViewById(R.id.lyt_remark);

        lyt_work_replace = (LinearLayout) rootView.findViewById(R.id.lyt_work_replace);

        btnReject = (Button) rootView.findViewById(R.id.btnReject);
        btnApprove = (Button) rootView.findViewById(R.id.btnApprove);

        lyt_leave_sub_type = (LinearLayout) rootView.findViewById(R.id.lyt_leave_sub_type);

        lyt_leave_choice = (LinearLayout) rootView.findViewById(R.id.lyt_leave_choice);

        // Hidden by default; bindData shows it again only when the sub-type feature is on and the
        // leave has a sub-type id above zero.
        lyt_leave_sub_type.setVisibility(View.GONE);

        lyt_leave_choice.setVisibility(View.GONE);

        // Created here while the fragment has a context, then reused by every loadData call.
        mProgressDialog = new ProgressDialog(getContext());

        lyt_leave_stat = (LinearLayout) rootView.findViewById(R.id.lyt_leave_stat);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        // refreshList and refreshAdditionAdaapter cast the layout manager to LinearLayoutManager,
        // so it must stay a LinearLayoutManager.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);

        recyclerView.setItemAnimator(new DefaultItemAnimator());

        lty_attn_file = rootView.findViewById(R.id.lty_attn_file);

        lytAttachFilesFragment = rootView.findViewById(R.id.lytAttachFilesFragment);

        lty_requester_info = rootView.findViewById(R.id.lty_requester_info);
        ltyRequesterInfoFragment = rootView.findViewById(R.id.lytRequesterInfoFragment);

        lyt_button_approve = (LinearLayout) rootView.findViewById(R.id.lyt_button_approve);
        lyt_req_reject_reason = (LinearLayout) rootView.findViewById(R.id.lyt_req_reject_reason);
        lyt_button_approve_request_reject = (LinearLayout) rootView.findViewById(R.id.lyt_button_approve_request_reject);
        etReqRejectReason = (EditText) rootView.findViewById(R.id.etReqRejectReason);
        btnRejectReqLeave = (Button) rootView.findViewById(R.id.btnRejectReqLeave);
        btnApproveReqLeave = (Button) rootView.findViewById(R.id.btnApproveReqLeave);
        lty_attach_file = (LinearLayout) rootView.findViewById(R.id.lty_attach_file);

        lyt_remark_request_reject = (LinearLayout) rootView.findViewById(R.id.lyt_remark_request_reject);
        etNoteRequestReject = (EditText) rootView.findViewById(R.id.etNoteRequestReject);

        viewTitleHorizontalHeaderLine = rootView.findViewById(R.id.viewTitleHorizontalHeaderLine);
        viewLeaveStatHorizontalHeaderLine = rootView.findViewById(R.id.viewLeaveStatHorizontalHeaderLine);
        // INVISIBLE rather than GONE, so the lines keep their space in the layout.
        viewTitleHorizontalHeaderLine.setVisibility(View.INVISIBLE);
        viewLeaveStatHorizontalHeaderLine.setVisibility(View.INVISIBLE);

        // All four buttons share clickListener, which tells them apart by comparing the clicked
        // view to each field.
        btnReject.setOnClickListener(clickListener);
        btnApprove.setOnClickListener(clickListener);
        btnRejectReqLeave.setOnClickListener(clickListener);
        btnApproveReqLeave.setOnClickListener(clickListener);
    }

    //region Event
    private void loadData() {
        // Show a progress spinner and request the leave from the server
        mProgressDialog.setIndeterminate(true);
        // The dialog cannot be dismissed by touching outside it, so it stays until a response or
        // failure callback hides it.
        mProgressDialog.setMessage(getString(R.string.loading));
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();

        // Fetches the leave by mLeaveID on a background thread; the callbacks below run on the
        // main thread, so they may touch views.
        Call<ResultLeaveOnlineDao> call = HttpManager.getInstance().getService().getLeave(mLeaveID);
        call.enqueue(new Callback<ResultLeaveOnlineDao>() {
            @Override
            public void onResponse(Call<ResultLeaveOnlineDao> call, Response<ResultLeaveOnlineDao> response) {
                // Hidden before any parsing, so the spinner closes even if the body handling below
                // throws.
                hideProgressDialog(mProgressDialog);
                // Any exception while reading the body, such as a null body or a status outside
                // the enum range, ends in the catch block, which shows the message only if the
                // fragment is still added.
                try {
                    if (response.isSuccessful()) {
                        ResultLeaveOnlineDao resultDao = response.body();
                        if (resultDao.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            LeaveModel leaveModel = null;
                            // An empty leave list means the id was not found; the error dialog's
                            // OK button closes the activity because there is nothing to show.
                            if (resultDao.getData().getLeave().size() > 0) {
                                leaveModel = resultDao.getData().getLeave().get(0);
                                // Start and end dates are converted unconditionally, the other
                                // times only when non-null. The model comes from a fresh response
                                // body, so each conversion is applied once even though loadData
                                // runs on every resume.
                                leaveModel.setStartDate(Utils.utcToLocal(leaveModel.getStartDate()));
                                leaveModel.setEndDate(Utils.utcToLocal(leaveModel.getEndDate()));
                                if (leaveModel.getApproveTime() != null) {
                                    leaveModel.setApproveTime(Utils.utcToLocal(leaveModel.getApproveTime()));
                                }
                                if (leaveModel.getCreateTime() != null) {
                                    leaveModel.setCreateTime(Utils.utcToLocal(leaveModel.getCreateTime()));
                                }
                                if (leaveModel.getOnDateLeaveEnd() != null) {
                                    leaveModel.setOnDateLeaveEnd(Utils.utcToLocal(leaveModel.getOnDateLeaveEnd()));
                                }
                                // Stored before binding because bindData reads mLeave. The order
                                // of the three calls below matters: bindData sets the approve rows
                                // by mode, then setButtonStatus overrides them with the server's
                                // visibility flags, and reversing them would discard those flags.
                                mLeave = leaveModel;

                                // Only the first replacement is kept; an empty list leaves
                                // mWorkReplace as it was.
                                if (resultDao.getData().getLeaveWorkReplace().size() > 0) {
                                    mWorkReplace = resultDao.getData().getLeaveWorkReplace().get(0);
                                }

                                // binding data
                                bindData();
                                // set button status
                                setButtonStatus();

                                // asynch request & display stat
                                setDisplayLeaveStat();
                            } else {
                                if (getParentFragmentManager() != null) {

                                    CustomDialog.show(
                                            getContext(),
                                            CustomDialog.DialogType.ERROR,
                                            builder -> {
                                                builder.message(getString(R.string.not_found_item));
                                                builder.listener(new CustomDialog.DialogListener() {
                                                    @Override
                                                    public void onOkClick() {
                                                        // Closing the activity is the only way out of the
                                                        // not-found state.
                                                        getActivity().finish();
                                                    }
                                                });

                                            });
                                }
                            }
                        } else {
                            // A server-reported error shows its detail text; OK also closes the
                            // activity.
                            CustomDialog.show(
                                    getContext(),
                                    CustomDialog.DialogType.ERROR,
                                    builder -> {
                                        builder.message(resultDao.getResultDao().getErrorDetail());
                                        builder.listener(new CustomDialog.DialogListener() {
                                            @Override
                                            public void onOkClick() {
                                                getActivity().finish();
                                            }
                                        });

                                    });
                        }
                    } else {
                        // An HTTP-level failure only shows the status message; the activity stays
                        // open with the views left unbound.
                        if (getParentFragmentManager() != null) {
                            CustomDialog.show(
                                    getContext(),
                                    CustomDialog.DialogType.ERROR,
                                    builder -> {
                                        builder.message(response.message());
                                    });

                        }
                    }
                } catch (Exception ex) {
                    // The response can arrive after the fragment has been detached, so the dialog
                    // is shown only while it is added.
                    if (isAdded()) {
                        CustomDialog.show(
                                getContext(),
                                CustomDialog.DialogType.ERROR,
                                builder -> {
                                    builder.message(ex.getMessage());
                                });
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultLeaveOnlineDao> call, Throwable t) {
                hideProgressDialog(mProgressDialog);
                // Uses the application-wide context from Contextor, so the toast does not depend
                // on the fragment still being attached; the activity stays open.
                Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
            }
        });

    }

    /**
     * A Rejected leave disables both buttons, while an Approved leave disables only Approve, so it
     * can still be rejected. The checks apply only to buttons that are currently visible. After
     * that the button row for the current mode is shown according to the server's
     * approve-visibility flag.
     */
    private void setButtonStatus() {
        // set status of Button Reject & Approve
        if (btnReject.getVisibility() == View.VISIBLE && mLeave.getLeaveStatus() == enumLeaveStatus.Rejected.getValue()) {
            btnReject.setEnabled(false);
            btnApprove.setEnabled(false);

        }
        if (btnApprove.getVisibility() == View.VISIBLE && mLeave.getLeaveStatus() == enumLeaveStatus.Approved.getValue()) {
            btnApprove.setEnabled(false);
        }

        // This replaces the visibility bindData just set. In reject-request mode the row is shown
        // only when the record allows approval and its status is not Approved; for example, a
        // Waiting request with the flag true is shown, but an Approved one is hidden even with the
        // flag true.
        if (mReqLeaveReject == null) {
            lyt_button_approve.setVisibility(mLeave.getIsVisibleForApprove() ? View.VISIBLE : View.GONE);
        } else {
            lyt_button_approve_request_reject.setVisibility(mReqLeaveReject.getIsVisibleForApprove() && mReqLeaveReject.getRequestLeaveRejectStatus() != enumRequestRejectStatus.Approved.getValue() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Copies mLeave into the views, chooses which sections appear for the current mode, and starts
     * the requester and attachment child fragments. In reject-request mode it later overwrites the
     * status label and note fields set for the leave.
     */
    private void bindData() {
        setRequesterInfoFragment(ltyRequesterInfoFragment);
        // The type name is set only for a positive type id; otherwise the layout's default text
        // remains.
        if (mLeave.getLeaveTypeId() > 0) {
            tvLeaveType.setText(Utils.getBlankIfStringNullOrEmpty(mLeave.getLeaveTypeName()));
        }
        etReason.setText(Utils.getBlankIfStringNullOrEmpty(mLeave.getReason()));
        // Each date-time is displayed as the date, three spaces, then the full-hour time.
        tvFromDateTime.setText(Utils.getDate4Leave(mLeave.getStartDate()) + "   " + Utils.getTimeFullHour(mLeave.getStartDate()));
        tvToDateTime.setText(Utils.getDate4Leave(mLeave.getEndDate()) + "   " + Utils.getTimeFullHour(mLeave.getEndDate()));
        etNote.setText(Utils.getBlankIfStringNullOrEmpty(mLeave.getNote()));
        // The status integer is used directly as an enum index, so it must lie within the enum's
        // range; an out-of-range value throws and is caught in loadData.
        enumLeaveStatus mLeaveStatus = enumLeaveStatus.values()[mLeave.getLeaveStatus()];

        // setLeaveStatus returns the TextView it styled, and the result is stored back in the
        // field.
        tvStatus = Utils.setLeaveStatus(mLeaveStatus, tvStatus);

        tvAmountLeaveDay.setText(Utils.getDisplayLeaveText(mLeave.getLeaveText()));



        tvRequestTime.setText(Utils.getDate4Leave(mLeave.getCreateTime()) + "   " + Utils.getTimeFullHour(mLeave.getCreateTime()));

        // Approver name and time are filled only when an approver id exists; otherwise those views
        // keep the layout defaults.
        if (mLeave.getApproveUserId() != null) {
            tvApprovers.setText(Utils.getBlankIfStringNullOrEmpty(mLeave.getApproversFullName()));
            tvApprovedTime.setText(Utils.getDate4Leave(mLeave.getApproveTime()) + "   " + Utils.getTimeFullHour(mLeave.getApproveTime()));
        }
        if (IsEnableLeaveSubTypeFeature) {
            if (mLeave.getLeaveSubTypeID() > 0) {
                lyt_leave_sub_type.setVisibility(View.VISIBLE);
                tvLeaveSubType.setText(mLeave.getLeaveSubTypeName());
            } else {
                lyt_leave_sub_type.setVisibility(View.GONE);
            }
        }

        // The on-date row is shown only when the external on-date falls on a different calendar
        // day from the start date. removeTime drops the time part, so a start at 08:00 and an
        // on-date at 00:00 of the same day compare equal and the row is hidden.
        Calendar cleaderStartDate = Calendar.getInstance(Utils.getCurrentLocale());
        cleaderStartDate.setTime(mLeave.getStartDate());

        Calendar calendarOnDate = Calendar.getInstance(Utils.getCurrentLocale());

        if (mLeave.getExternalOnDate() != null) {
            calendarOnDate.setTime(mLeave.getExternalOnDate());
            if (Utils.removeTime(cleaderStartDate).equals(Utils.removeTime(calendarOnDate))) {
                lyt_on_date.setVisibility(View.GONE);
            } else {
                tvOnDate.setText(Utils.getDate4Leave(mLeave.getExternalOnDate()));
                lyt_on_date.setVisibility(View.VISIBLE);
            }
        } else {
            lyt_on_date.setVisibility(View.GONE);
        }

        // setting attach file
        setAttachFilesFragment(lytAttachFilesFragment, mLeave);

        // setting request reject reason
        lyt_req_reject_reason.setVisibility(mReqLeaveReject == null ? View.GONE : View.VISIBLE);
        // setting button approve for leave
        lyt_button_approve.setVisibility(mReqLeaveReject == null ? View.VISIBLE : View.GONE);
        // Leave mode shows the leave buttons and attachments; reject-request mode shows the reject
        // reason and its own buttons instead. The attachments fragment is still built in both
        // modes, only its container is hidden.
        lty_attach_file.setVisibility(mReqLeaveReject == null ? View.VISIBLE : View.GONE);
        // setting button approve for request reject
        lyt_button_approve_request_reject.setVisibility(mReqLeaveReject == null ? View.GONE : View.VISIBLE);


        // setting request reject
        if (mReqLeaveReject != null) {
            // The leave's note becomes read-only in reject-request mode; editing moves to the
            // request's own note field.
            etNote.setEnabled(false);
            // As with the leave status, the request status integer is used as an enum index and
            // must be within range.
            enumRequestRejectStatus _enumRequestRejectStatus = enumRequestRejectStatus.values()[mReqLeaveReject.getRequestLeaveRejectStatus()];
            etReqRejectReason.setText(mReqLeaveReject.getReason());

            // Replaces the leave status label set above with the request's status.
            tvStatus = Utils.setRequestLeaveRejectStatus(_enumRequestRejectStatus, tvStatus);

            lyt_remark_request_reject.setVisibility(View.VISIBLE);
            lyt_remark.setVisibility(View.GONE);

            // The request note is editable only while the request is Waiting, which matches when
            // its buttons can act.
            etNoteRequestReject.setEnabled(mReqLeaveReject.getRequestLeaveRejectStatus() == enumRequestRejectStatus.Waiting.getValue() ? true : false);
            etNoteRequestReject.setText(mReqLeaveReject.getNote());
            // setButtonStatus runs right after bindData and sets this row's visibility again from
            // its own rule.
            lyt_button_approve_request_reject.setVisibility(mReqLeaveReject.getRequestLeaveRejectStatus() == enumRequestRejectStatus.Waiting.getValue() ? View.VISIBLE : View.GONE);
        }
        // The section appears only under the environment flag, whether or not a replacement
        // exists; without one the text keeps its layout default.
        lyt_work_replace.setVisibility(IsRequireSubstituteOnLeave ? View.VISIBLE : View.GONE);

        if (mWorkReplace != null) {
            tvSelectedWorkReplace.setText(mWorkReplace.getFullName());

        }

    }

    /**
     * Puts a RequesterInfoFragment built from the requester fields of mLeave into the given
     * container, using the container's view id. Because loadData calls bindData on every resume,
     * each resume commits a new replace.
     */
    private void setRequesterInfoFragment(View view) {
        FragmentTransaction fragmentTransactionRequester = getParentFragmentManager().beginTransaction();
        fragmentTransactionRequester.replace(view.getId(),
                RequesterInfoFragment.newInstance(
                        mLeave.getEmployeeCode(),
                        mLeave.getReqFullName(),
                        mLeave.getRequesterBranchName(),
                        mLeave.getRequesterDepartmentName(),
                        mLeave.getRequesterWorkPositionName(),
                        mLeave.getReqPhotoFile()));
        // commit() is asynchronous, so the child fragment appears only after the transaction runs.
        fragmentTransactionRequester.commit();
    }

    /**
     * Collects the leave's non-null attachment names, after reordering, into a list and shows them
     * through an AttachFilesFragment built with fixed options and the attachment base URL. A null
     * model gives an empty list.
     */
    private void setAttachFilesFragment(View view, LeaveModel pLeaveDao) {
        ArrayList<AttachFileItem> attnFile = new ArrayList<>();
        if (pLeaveDao != null) {
            // reOrderAttnFile writes through the setters of the same object, so mLeave's slots are
            // reordered too, and a later submit serializes them in the new order.
            pLeaveDao = reOrderAttnFile(pLeaveDao);

            if (pLeaveDao.getAttnFile() != null) {
                AttachFileItem attachFileItem = new AttachFileItem(pLeaveDao.getAttnFile());
                attnFile.add(attachFileItem);

            }
            if (pLeaveDao.getAttnFile2() != null) {
                AttachFileItem attachFileItem = new AttachFileItem(pLeaveDao.getAttnFile2());
                attnFile.add(attachFileItem);
            }
            if (pLeaveDao.getAttnFile3() != null) {
                AttachFileItem attachFileItem = new AttachFileItem(pLeaveDao.getAttnFile3());
                attnFile.add(attachFileItem);
            }
            if (pLeaveDao.getAttnFile4() != null) {
                AttachFileItem attachFileItem = new AttachFileItem(pLeaveDao.getAttnFile4());
                attnFile.add(attachFileItem);
            }
            if (pLeaveDao.getAttnFile5() != null) {
                AttachFileItem attachFileItem = new AttachFileItem(pLeaveDao.getAttnFile5());
                attnFile.add(attachFileItem);
            }
        }
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        // The tag lets this child fragment be found again through the parent fragment manager.
        fragmentTransaction.replace(view.getId(), AttachFilesFragment.newInstance(attnFile, 5, false, false, false, false, Constant.getAttachFileUrl(), 1024, 80), ATTACH_FILE_FRAGMENT_TAG);
        fragmentTransaction.commit();
    }

    /**
     * Gathers the five attachment slots into one list, sorts it, and writes it back to the slots
     * in sorted order. Two non-null names compare in reverse natural order: compare("b", "a")
     * returns "a".compareTo("b"), which is negative, so "b" is placed first. Null entries are
     * handled by the explicit branches in the comparator.
     */
    private LeaveModel reOrderAttnFile(LeaveModel pLeave) {

        List<String> attnFileList = new ArrayList<>();
        attnFileList.add(pLeave.getAttnFile());
        attnFileList.add(pLeave.getAttnFile2());
        attnFileList.add(pLeave.getAttnFile3());
        attnFileList.add(pLeave.getAttnFile4());
        attnFileList.add(pLeave.getAttnFile5());

        Collections.sort(attnFileList, new Comparator<String>() {
            public int compare(String o1, String o2) {
                if (o1 == null)
                    return o2 != null ? 0 : -1;
                if (o2 == null)
                    return -1;

                return o2.compareTo(o1);
            }
        });

        // Slots are refilled by list position, so the list must hold exactly five entries,
        // matching the five adds above.
        pLeave.setAttnFile(attnFileList.get(0));
        pLeave.setAttnFile2(attnFileList.get(1));
        pLeave.setAttnFile3(attnFileList.get(2));
        pLeave.setAttnFile4(attnFileList.get(3));
        pLeave.setAttnFile5(attnFileList.get(4));

        return pLeave;
    }

    /**
     * Uses the stored contact's user group to decide approver rights. Trainee, Employee and NA
     * hide both buttons and lock the note; Manager, Admin and MD show them and unlock it; a null
     * group hides the buttons and leaves the note as it is. The group id is used as an enum index.
     */
    private void setVisibility4Manager() {
        ContactDataItem contactDataItem = PreferenceManager.getInstance().getMyContact();
        if (contactDataItem.getUserGroupID() != null) {
            enumUserGroup userGroup = enumUserGroup.values()[contactDataItem.getUserGroupID()];
            switch (userGroup) {
                case Trainee:
                case Employee:
                case NA:
                    btnReject.setVisibility(View.GONE);
                    btnApprove.setVisibility(View.GONE);
                    etNote.setEnabled(false);
                    break;
                case Manager:
                case Admin:
                case MD:
                    btnReject.setVisibility(View.VISIBLE);
                    btnApprove.setVisibility(View.VISIBLE);
                    etNote.setEnabled(true);
                    break;
            }
        } else {
            btnReject.setVisibility(View.GONE);
            btnApprove.setVisibility(View.GONE);
        }
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        // Reloading on every resume means returning to this screen refetches and rebinds the
        // leave; it is called before super.onResume().
        loadData();
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    /**
     * Hide a progress spinner
     *
     * @param pProgressDialog
     */
    private void hideProgressDialog(ProgressDialog pProgressDialog) {
        // Dismisses only when showing, so repeated calls are harmless.
        if (pProgressDialog.isShowing()) {
            pProgressDialog.dismiss();
        }
    }
    //endregion

    //region Click
    View.OnClickListener clickListener = new View.OnClickListener() {
        // Routes each button to its confirmation dialog. Leave approvals go through a nonce
        // request, leave rejections submit directly, and reject-request buttons go to
        // submitReqLeaveReject. The leave buttons are disabled while their dialog is open and
        // re-enabled on cancel or close.
        public void onClick(View v) {

            // Set from the clicked button but used below only in a null check before the
            // reject-request dialog.
            String dialogMessage = "";
            if (v == btnReject || v == btnRejectReqLeave) {
                dialogMessage = getString(R.string.reject);
            } else if (v == btnApprove || v == btnApproveReqLeave) {
                dialogMessage = getString(R.string.approve);
            }

            if (v == btnApprove) {
                // Disabled first so a second tap cannot open another dialog; it stays disabled
                // through the nonce and submit calls until one of them reports a failure.
                btnApprove.setEnabled(false);
                CustomDialog.show(
                        getContext(),
                        CustomDialog.DialogType.APPROVE,
                        builder -> {
                            builder.listener(new CustomDialog.DialogListener() {
                                @Override
                                public void onOkClick() {
                                    // Approval needs a fresh token, so OK starts the nonce
                                    // request, which then calls submit.
                                    getGenerateNonceReq(v);
                                }

                                @Override
                                public void onCancelClick() {
                                    btnApprove.setEnabled(true);
                                }

                                @Override
                                public void onCloseClick() {
                                    btnApprove.setEnabled(true);
                                }
                            });

                        });

            } else {
                if (v == btnReject) {
                    // Rejection needs no token, so OK calls submit directly.
                    btnReject.setEnabled(false);
                    CustomDialog.show(
                            getContext(),
                            CustomDialog.DialogType.REJECT,
                            builder -> {
                                builder.listener(new CustomDialog.DialogListener() {
                                    @Override
                                    public void onOkClick() {
                                        submit(v);
                                    }

                                    @Override
                                    public void onCancelClick() {
                                        btnReject.setEnabled(true);
                                    }

                                    @Override
                                    public void onCloseClick() {
                                        btnReject.setEnabled(true);
                                    }
                                });

                            });

                } else if (v == btnRejectReqLeave || v == btnApproveReqLeave) {
                    // The dialog type follows the clicked button, APPROVE or REJECT, and OK
                    // submits the reject-request action for that button.
                    if (dialogMessage != null) {
                        // custom dialog
                        CustomDialog.DialogType dialogType = v == btnApproveReqLeave ? CustomDialog.DialogType.APPROVE : v == btnRejectReqLeave ? CustomDialog.DialogType.REJECT : CustomDialog.DialogType.CONFIRM;

                        CustomDialog.show(
                                getContext(),
                                dialogType,
                                builder -> {
                                    builder.listener(new CustomDialog.DialogListener() {
                                        @Override
                                        public void onOkClick() {
                                            submitReqLeaveReject(v);
                                        }

                                        @Override
                                        public void onCancelClick() {
                                            if (v == btnApprove) {
                                                btnApprove.setEnabled(true);
                                            } else if (v == btnReject) {
                                                btnReject.setEnabled(true);
                                            }
                                        }

                                        @Override
                                        public void onCloseClick() {
                                            if (v == btnApprove) {
                                                btnApprove.setEnabled(true);
                                            } else if (v == btnReject) {
                                                btnReject.setEnabled(true);
                                            }
                                        }
                                    });

                                });
                    }
                }

            }
        }

    };

    //endregion

    //region Submiting data
    private void prepareSubmitData() {
        // Copies the edited note into mLeave just before it is serialized, so the server receives
        // the current text.
        mLeave.setNote(etNote.getText().toString());
    }

    /**
     * Submit data to server
     *
     * @param pViewAction
     */
    private void submit(final View pViewAction) {
        // Approve sends the whole leave as JSON with the nonce token; reject sends it without one.
        // Any other view shows an error and re-enables Approve without making a call.
        Call<ResultLeaveDao> call;

        prepareSubmitData();

        if (pViewAction == btnApprove) {
            call = HttpManager.getInstance().getService().approveLeaveWithNonce(HttpManager.getInstance().getGson().toJson(mLeave), Utils.getBlankIfStringNullOrEmpty(mNonceReqToken));
        } else if (pViewAction == btnReject) {
            call = HttpManager.getInstance().getService().rejectLeave(HttpManager.getInstance().getGson().toJson(mLeave));
        } else {
            Utils.showCallServiceError(getContext(), getString(R.string.error));
            btnApprove.setEnabled(true);
            return;
        }

        // A local dialog keeps this call's spinner separate from the one used by loadData.
        final ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getString(R.string.submitting));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        call.enqueue(new Callback<ResultLeaveDao>() {
            @Override
            public void onResponse(Call<ResultLeaveDao> call, Response<ResultLeaveDao> response) {
                hideProgressDialog(progressDialog);
                try {
                    if (response.isSuccessful()) {
                        ResultLeaveDao result = response.body();
                        if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            // On success the returned leave is written to the local database with
                            // insertOrReplace, so the stored copy matches the server before the
                            // screen closes.
                            MainApplication application = (MainApplication) Contextor.getInstance().getContext().getApplicationContext();
                            application.getDaoSession().getLeaveDao().insertOrReplace(result.getData().getLeave());

                            Utils.showToast(getString(R.string.submit_successfully));

                            // post message to reload data
                            EventBusMessage eventBusMessage = new EventBusMessage(EventBusMessage.enumTopic.DATA_LEAVE_UPDATED, String.valueOf(result.getData().getLeave().getLeaveId()));
                            // Posted sticky, so a subscriber that registers after this point still
                            // receives the last update message with the leave id as a string.
                            EventBus.getDefault().postSticky(eventBusMessage);

                            // Closing the activity ends the flow; its buttons stay disabled
                            // because the screen is leaving.
                            getActivity().finish();
                        } else {
                            // Every failure path re-enables only the button that started this
                            // submit, so the user can try again.
                            Utils.showCallServiceError(getContext(), result.getResultDao().getErrorDetail());
                            if (pViewAction == btnApprove) {
                                btnApprove.setEnabled(true);
                            } else if (pViewAction == btnReject) {
                                btnReject.setEnabled(true);
                            }
                        }
                    } else {
                        Utils.showCallServiceError(getContext(), response.message());
                        if (pViewAction == btnApprove) {
                            btnApprove.setEnabled(true);
                        } else if (pViewAction == btnReject) {
                            btnReject.setEnabled(true);
                        }
                    }

                } catch (Exception ex) {
                    // Exceptions while reading the response are treated like server errors.
                    Utils.showCallServiceError(getContext(), ex.getMessage());
                    if (pViewAction == btnApprove) {
                        btnApprove.setEnabled(true);
                    } else if (pViewAction == btnReject) {
                        btnReject.setEnabled(true);
                    }
                }

            }

            @Override
            public void onFailure(Call<ResultLeaveDao> call, Throwable t) {
                hideProgressDialog(progressDialog);
                // Network failures show a generic error rather than the exception text.
                Utils.showCallServiceError(getContext(), getString(R.string.error_network));
                if (pViewAction == btnApprove) {
                    btnApprove.setEnabled(true);
                } else if (pViewAction == btnReject) {
                    btnReject.setEnabled(true);
                }
            }
        });
    }
    //endregion

    private void setAdapter(List<LeaveStatItemDao> pLeaveStatItemDao) {
        // A new adapter is created on the first statistics response; later responses go through
        // refreshList.
        mAdapter = new LeaveStatListAdapter(getActivity(), pLeaveStatItemDao);
        recyclerView.setAdapter(mAdapter);
    }

    private void refreshList(List<LeaveStatItemDao> pLeaveStatItemDao) {
        // Remembering the first fully visible row and scrolling back to it after the data swap
        // keeps the list from jumping to the top on refresh.
        final int pos = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        mAdapter.swapItems(pLeaveStatItemDao);
        mAdapter.notifyDataSetChanged();
        recyclerView.getLayoutManager().scrollToPosition(pos);
    }

    /**
     * Additional Leave Choice Type
     *
     * @param pLeaveStatItemDao
     */
    private void setAdditionAdapter(List<LeaveSummaryItem> pLeaveStatItemDao) {
        // Installs the bar-chart adapter in the same recyclerView and wires its bar taps to
        // clickBarListener.
        mAdditionAdapter = new LeaveAdditionStatListAdapter(getActivity(), pLeaveStatItemDao);
        recyclerView.setAdapter(mAdditionAdapter);
        mAdditionAdapter.setOnBarItemClickListener(clickBarListener);
    }

    private void refreshAdditionAdaapter(List<LeaveSummaryItem> pLeaveStatItemDao) {
        // Same scroll-preserving refresh as refreshList, applied to the bar-chart adapter.
        final int pos = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        mAdditionAdapter.swapItems(pLeaveStatItemDao);
        mAdditionAdapter.notifyDataSetChanged();
        recyclerView.getLayoutManager().scrollToPosition(pos);
    }

    private void getLeaveStatData() {

        // Without an explicit locale or time zone, the formatter uses the device defaults.
        SimpleDateFormat dateFormat = new SimpleDateFormat(Constant.ISO8601Format);

        // Statistics are requested for the leave's start date, not today, and that date is already
        // local after loadData. getTime() gives milliseconds, which DateFormat.format(Object)
        // accepts as a Number.
        String currentDate = dateFormat.format(mLeave.getStartDate().getTime());


        // Read on each call, unlike the flags cached in onCreate. When true the bar-chart summary
        // endpoint is used; otherwise the plain statistics list is used.
        boolean IsEnableAdditionLeaveSummary = DBUtils.getBoolEnvironment("EnableSeparateLeaveDetail", false);

        if (IsEnableAdditionLeaveSummary) {
            // new leave summary
            getAdditionLeaveSummary(currentDate);
        } else {
            getLeaveSummary(currentDate);
        }
    }


    /**
     * Empty body; onCreate calls it before reading any arguments.
     */
    private void init(Bundle savedInstanceState) {

    }

    /**
     * Sends the reject-request record, with the note currently typed, to the approve or reject
     * endpoint depending on the button. On success a dialog confirms the action and its OK closes
     * the activity; on failure an error dialog appears and the screen stays open.
     */
    private void submitReqLeaveReject(View pViewAction) {

        Call<ResultRequestLeaveRejectModel> call;

        final ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getString(R.string.submitting));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        // set remark
        mReqLeaveReject.setNote(etNoteRequestReject.getText().toString());

        // data post to server
        String jsonRequestLeaveReject = HttpManager.getInstance().getGson().toJson(mReqLeaveReject);

        // Any view other than btnApproveReqLeave is sent to the reject endpoint.
        if (pViewAction == btnApproveReqLeave) {
            call = HttpManager.getInstance().getService().approveRequestLeaveReject(jsonRequestLeaveReject);
        } else {
            call = HttpManager.getInstance().getService().rejectRequestLeaveReject(jsonRequestLeaveReject);
        }

        call.enqueue(new Callback<ResultRequestLeaveRejectModel>() {
            @Override
            public void onResponse(Call<ResultRequestLeaveRejectModel> call, Response<ResultRequestLeaveRejectModel> response) {

                // Dismissed first so the spinner closes before any result dialog; the second
                // dismiss call in the error branch is harmless because of the isShowing check.
                dismissProgressDialog(progressDialog);

                if (response.isSuccessful()) {
                    ResultRequestLeaveRejectModel _result = response.body();

                    if (_result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {

                        String msg = "";
                        if (pViewAction == btnApproveReqLeave) {
                            msg = getString(R.string.msg_approve_request_reject_successful);
                        } else {
                            msg = getString(R.string.msg_reject_request_reject_successful);
                        }


                        String finalMsg = msg;
                        CustomDialog.show(
                                getContext(),
                                CustomDialog.DialogType.SUCCESS,
                                builder -> {
                                    builder.message(finalMsg);
                                    builder.listener(new CustomDialog.DialogListener() {
                                        @Override
                                        public void onOkClick() {
                                            getActivity().finish();
                                        }
                                    });

                                });


                    } else {
                        Utils.showDialogError(getContext(), _result.getResultDao().getErrorDetail());
                    }

                } else {
                    dismissProgressDialog(progressDialog);
                    String errorText;
                    try {
                        // Reads the raw error body for a more specific message; if that throws,
                        // including when there is no error body, the HTTP status message is used
                        // instead.
                        errorText = response.errorBody().string();
                    } catch (Exception ex) {
                        errorText = response.message();
                    }
                    Utils.showDialogError(getContext(), errorText);
                }

            }

            @Override
            public void onFailure(Call<ResultRequestLeaveRejectModel> call, Throwable t) {
                dismissProgressDialog(progressDialog);
                // Network failures show the throwable's message in an error dialog.
                Utils.showDialogError(getContext(), t.getMessage());
            }
        });
    }

    /**
     * Null-safe variant of hideProgressDialog, used by the reject-request flow.
     */
    private void dismissProgressDialog(ProgressDialog pProgressDialog) {
        if (pProgressDialog != null && pProgressDialog.isShowing()) {
            pProgressDialog.dismiss();
        }
    }

    /**
     * When the IsHideLeaveQuota environment flag is set, the statistics section is hidden and no
     * statistics request is made.
     */
    private void setDisplayLeaveStat() {
        boolean isHideLeaveQuota = DBUtils.getBoolEnvironment("IsHideLeaveQuota", false);

        if (isHideLeaveQuota) {
            lyt_leave_stat.setVisibility(View.GONE);
        } else {
            lyt_leave_stat.setVisibility(View.VISIBLE);
            getLeaveStatData();
        }
    }

    /**
     * Requests a one-time token for the Leave approval type. A non-empty token is stored and
     * passed to submit, but only while the fragment is still added. Each failure posts a
     * non-sticky ERROR event, so only subscribers registered now receive it, and re-enables
     * Approve.
     */
    public void getGenerateNonceReq(View pViewAction) {
        Call<ResultNonceRequest> call = HttpManager.getInstance().getService().getGenerateNonceRequest(enumApprovalType.Leave.getValue());
        call.enqueue(new Callback<ResultNonceRequest>() {
            @Override
            public void onResponse(Call<ResultNonceRequest> call, Response<ResultNonceRequest> response) {
                try {
                    if (response.isSuccessful()) {
                        ResultNonceRequest result = response.body();
                        if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            if (!Utils.isStringNullOrEmpty(result.getData().getNonceToken())) {
                                mNonceReqToken = result.getData().getNonceToken();
                                // Skipping submit when detached avoids using getContext and
                                // getString without a host.
                                if (isAdded() && !Utils.isStringNullOrEmpty(mNonceReqToken)) {
                                    submit(pViewAction);
                                }
                            } else {
                                // An empty token counts as a failure even when the server reports
                                // success.
                                EventBusMessage eventBusMessage = new EventBusMessage(EventBusMessage.enumTopic.ERROR, Contextor.getInstance().getContext().getResources().getString(R.string.error));
                                EventBus.getDefault().post(eventBusMessage);
                                btnApprove.setEnabled(true);
                            }
                        } else {
                            EventBusMessage eventBusMessage = new EventBusMessage(EventBusMessage.enumTopic.ERROR, result.getResultDao().getErrorDetail());
                            EventBus.getDefault().post(eventBusMessage);
                            btnApprove.setEnabled(true);
                        }
                    } else {
                        EventBusMessage eventBusMessage = new EventBusMessage(EventBusMessage.enumTopic.ERROR, response.message());
                        EventBus.getDefault().post(eventBusMessage);
                        btnApprove.setEnabled(true);
                    }
                } catch (Exception ex) {
                    EventBusMessage eventBusMessage = new EventBusMessage(EventBusMessage.enumTopic.ERROR, ex.getMessage());
                    EventBus.getDefault().post(eventBusMessage);
                    btnApprove.setEnabled(true);
                }

            }

            @Override
            public void onFailure(Call<ResultNonceRequest> call, Throwable t) {
                EventBusMessage eventBusMessage = new EventBusMessage(EventBusMessage.enumTopic.ERROR, t.getMessage());
                EventBus.getDefault().post(eventBusMessage);
                btnApprove.setEnabled(true);
            }
        });
    }

    //region Add new Leave Summary Logic
    public void getLeaveSummary(String pCurrentDate) {
        // Requests the plain statistics list for the leave owner, with the user id sent as a
        // string. Failures and exceptions are ignored, so the section keeps whatever it showed
        // before.
        Call<ResultLeaveStatDao> call = HttpManager.getInstance().getService().getLeaveStatForMobile(
                pCurrentDate,
                String.valueOf(mLeave.getUserId())
        );

        call.enqueue(new Callback<ResultLeaveStatDao>() {
            @Override
            public void onResponse(Call<ResultLeaveStatDao> call, Response<ResultLeaveStatDao> response) {
                try {
                    if (response.isSuccessful()) {
                        ResultLeaveStatDao result = response.body();
                        if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            mLeaveStatItemDao = result.getLeaveStatDataDao().getLeaveStatItems();
                            // The first success creates the adapter and later ones refresh it.
                            if (mAdapter == null) {
                                // binding to recycle view
                                setAdapter(mLeaveStatItemDao);
                            } else {
                                // refresh data
                                refreshList(mLeaveStatItemDao);
                            }
                        }
                    }
                } catch (Exception ex) {
                }
            }

            @Override
            public void onFailure(Call<ResultLeaveStatDao> call, Throwable t) {
            }
        });
    }

    /**
     * Add New Leave Summary:
     */

    LeaveAdditionStatListAdapter.OnBarItemClickListener clickBarListener = new LeaveAdditionStatListAdapter.OnBarItemClickListener() {
        // Opens a popover for the tapped bar, passing the summary item and the bar type's value,
        // tagged "PopOver" in the parent fragment manager.
        @Override
        public void onBarItemClick(View view, LeaveSummaryItem pLeaveSummaryItem, enumLeaveSummaryBarType pLeaveSummaryBarType, int pIndex) {
            LeaveSummaryPopoverDialog.newInstance(pLeaveSummaryItem, pLeaveSummaryBarType.getValue())
                    .show(getParentFragmentManager(), "PopOver");
        }
    };

    /**
     * Requests the per-year bar summary for the leave owner, with the user id passed as is. Server
     * and HTTP errors show a dialog; exceptions show one only while the fragment is attached.
     */
    public void getAdditionLeaveSummary(String pCurrentDate) {

        Call<ResultListWrapper<List<LeaveSummaryItem>>> call = HttpManager.getInstance().getService().getAdditionYearStatForMobile(
                pCurrentDate,
                mLeave.getUserId()
        );

        call.enqueue(new Callback<ResultListWrapper<List<LeaveSummaryItem>>>() {
            @Override
            public void onResponse(Call<ResultListWrapper<List<LeaveSummaryItem>>> call, Response<ResultListWrapper<List<LeaveSummaryItem>>> response) {
                try {
                    if (response.isSuccessful()) {
                        // The body is handled as a raw ResultListWrapper, so its nested data needs
                        // the unchecked cast below.
                        ResultListWrapper _result = response.body();
                        if (_result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            // The wrapper's data object carries the list itself in its own data
                            // field.
                            mAdditionLeaveSummary = (List<LeaveSummaryItem>) _result.getData().getData();
                            if (mAdditionAdapter == null) {
                                setAdditionAdapter(mAdditionLeaveSummary);
                            } else {
                                refreshAdditionAdaapter(mAdditionLeaveSummary);
                            }
                        } else {
                            if (getParentFragmentManager() != null) {
                                CustomDialog.show(
                                        getContext(),
                                        CustomDialog.DialogType.ERROR,
                                        builder -> {
                                            builder.message(_result.getResultDao().getErrorDetail());
                                        });

                            }
                        }
                    } else {
                        if (getParentFragmentManager() != null) {
                            CustomDialog.show(
                                    getContext(),
                                    CustomDialog.DialogType.ERROR,
                                    builder -> {
                                        builder.message(response.message());
                                    });

                        }
                    }
                } catch (Exception ex) {
                    // The response can arrive after the fragment has left its activity, so the
                    // error dialog is shown only while it is still attached.
                    if (getActivity() != null && isAdded()) {
                        if (getParentFragmentManager() != null) {
                            CustomDialog.show(
                                    getContext(),
                                    CustomDialog.DialogType.ERROR,
                                    builder -> {
                                        builder.message(ex.getMessage());
                                    });

                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultListWrapper<List<LeaveSummaryItem>>> call, Throwable t) {
                // Network failure gives a toast through the application context, and only while
                // the fragment is attached.
                if (getActivity() != null && isAdded()) {
                    Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
                }
            }
        });
    }

    //endregion
}
