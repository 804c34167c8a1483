/*
 * Shows one overtime request in one of five modes (Preview, Create, Edit, Approve or Rejected),
 * and each mode changes which sections are visible and editable. onCreate fetches valid clock
 * times for the start date, and only a successful reply goes on: to bindAddNewData for a new
 * request (ID 0), or to loadData, which fetches the stored request before binding it. Both bind
 * paths read the first entry of mAttendanceList and the shared mReqOtItem, so that fetch must
 * finish first. Start and end are edited through a date picker that chains into a time picker.
 * Save, delete, approve and reject call the service and close the activity on success.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.codetroopers.betterpickers.radialtimepicker.RadialTimePickerDialogFragment;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.activities.ChooseDepartmentActivity;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.enumApprovalType;
import com.dalsaren.humanos.constants.enumFragmentMode;
import com.dalsaren.humanos.constants.enumLeaveStatus;
import com.dalsaren.humanos.constants.enumOtStatus;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.databases.MasProject;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.CustomDialog;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.PreferenceManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.RequestDepartmentsDataDao;
import com.dalsaren.humanos.models.result.ApprovalTaskItem;
import com.dalsaren.humanos.models.result.RequestDepartmentsItem;
import com.dalsaren.humanos.models.result.RequestOvertimeDetailItem;
import com.dalsaren.humanos.models.result.RequestOvertimeItem;
import com.dalsaren.humanos.models.result.RequestStoreCalOTHourItem;
import com.dalsaren.humanos.models.result.ResultApprovalTask;
import com.dalsaren.humanos.models.result.ResultDepartmentsDataDao;
import com.dalsaren.humanos.models.result.ResultRequestOvertimeDao;
import com.dalsaren.humanos.models.result.ResultStoreCalOTHour;
import com.dalsaren.humanos.models.result.ResultTimeAttendanceDao;
import com.dalsaren.humanos.models.result.item.TimeAttendanceDataItem;
import com.dalsaren.humanos.views.adapters.RequestOvertimeEmployeeListAdapter;
import com.dalsaren.humanos.views.widgets.CircleTransform;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers itself as the listener for both picker types; the tag given at show time decides
 * whether a callback updates the start or the end.
 */
public class SYNTEC_OverTimeDetailFragment extends Fragment implements
        RadialTimePickerDialogFragment.OnTimeSetListener,
        CalendarDatePickerDialogFragment.OnDateSetListener {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout mSwipeRefresh;
    /**
     * Created on the first successful loadData and reused afterwards, so a reload swaps the rows
     * instead of rebuilding the list.
     */
    private RequestOvertimeEmployeeListAdapter mAdapter;

    /**
     * Progress dialog of the clock-time fetch started in onCreate; kept as a field so that fetch's
     * callbacks can dismiss it.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Zero marks a new request: the clock-time reply then goes to bindAddNewData instead of
     * loadData, and the selected start and end are seeded from the valid clock-out time.
     */
    private long mReqOvertimeID;
    /**
     * Decoded from the EXTRA_MODE ordinal; initInstances, the options menu, validateRequiredData
     * and bindDataClockTime all branch on it.
     */
    private enumFragmentMode mFragmentMode;
    /**
     * User ID of the requester, passed in by the caller; in Edit mode the delete action stays
     * visible only when it equals the signed-in user's ID.
     */
    private int mRequestBy;

    private Button btnReject, btnApprove;
    private LinearLayout lytRequester, lytStart, lytEnd, lyt_project, lyt_OTRate, lyt_clock_check
            , lytApprovalNote, lytApprovalButtons, lyt_Employee, lyt_department,lytStatus;
    private EditText etTaskDetail, etApproverNote;
    private ImageView ivContact;
    private TextView tvFullName, tvStartDate, tvEndDate, tvRequestTime, tvStatus, tvClockTime,
            tvProjectName, tvOTRate, tvCurrentHour, tvValidClockTime, tvDepartmentName, tvBranchAndDept;
    private RadioButton rdoMoney, rdoLeaveQuota;

    /**
     * Tags passed to show(); onDateSet and onTimeSet compare the returned dialog's tag against
     * these to tell the start picker from the end picker, so the four values must stay distinct.
     */
    private static final String FLAG_TAG_START_DATE_PICKER = "FLAG_TAG_START_DATE_PICKER";
    private static final String FLAG_TAG_END_DATE_PICKER = "FLAG_TAG_END_DATE_PICKER";
    private static final String FLAG_TAG_START_TIME_PICKER = "FLAG_TAG_START_TIME_PICKER";
    private static final String FLAG_TAG_END_TIME_PICKER = "FLAG_TAG_END_TIME_PICKER";

    // Current start date for request
    Calendar mSelectedStartDate = Calendar.getInstance(TimeZone.getDefault());
    /**
     * Updated in place by the clock-time reply and replaced by new Calendar objects in the picker
     * callbacks; prepareSubmitData copies start and end into mReqOtItem.
     */
    Calendar mSelectedEndDate = Calendar.getInstance(TimeZone.getDefault());
    /**
     * Valid clock-in and clock-out of the first attendance entry for the chosen date; the
     * clock-out is the default start for a new request.
     */
    Calendar mValidClockInTime = Calendar.getInstance(TimeZone.getDefault());
    Calendar mValidClockOutTime = Calendar.getInstance(TimeZone.getDefault());

    /**
     * Attendance entries returned for the start date. bindAddNewData and bindData read element 0,
     * so they need at least one entry; with an empty list get(0) throws, and the enclosing catch
     * in the calling callback shows an error dialog.
     */
    private List<TimeAttendanceDataItem> mAttendanceList;
    /**
     * The request being shown or built. loadData sets it for an existing request; bindAddNewData
     * or prepareSubmitData creates it with ID 0, Waiting status and the signed-in user. Create,
     * update, approve, reject and the OT-hour calculation send it as JSON.
     */
    private RequestOvertimeItem mReqOtItem;
    /**
     * Rows from the OT-hour calculation; bindDataStoreCalOTHour turns them into label text.
     */
    private List<RequestStoreCalOTHourItem> mListStoreCal;
    private List<TimeAttendanceDataItem> mRequestAttendanceList;
    private MasProject mSelectedProject = null;
    /**
     * Department picked in ChooseDepartmentActivity; when it is null, prepareSubmitData falls back
     * to the department stored in preferences.
     */
    private RequestDepartmentsItem mSelectedDepartments = null;
    /**
     * Full department list from getDepartmentsData, searched to turn a department ID into the name
     * shown.
     */
    private List<RequestDepartmentsItem> mRequestDepartmentsItem;
    /**
     * Kept from onCreateOptionsMenu so the delete item can be hidden later, after the
     * approval-task reply arrives.
     */
    private Menu mOptionMenu;
    private String clockTime;
    private List<ApprovalTaskItem> mApprovalTaskList;

    private PreferenceManager pref = PreferenceManager.getInstance();
    String IsAllowApprove = "";


    /**
     * Packs the arguments that onCreate reads back: the request ID (0 for a new one), an initial
     * date in milliseconds (-1 for now), the enumFragmentMode ordinal and the requester's user ID.
     */
    public static SYNTEC_OverTimeDetailFragment newInstance(long reqNewsId, long dateMil, int mode, int requestBy) {
        SYNTEC_OverTimeDetailFragment fragment = new SYNTEC_OverTimeDetailFragment();
        Bundle args = new Bundle();
        args.putLong("EXTRA_REQ_ID", reqNewsId);
        args.putLong("EXTRA_REQ_INIT_DATE_MILLIS", dateMil);
        args.putInt("EXTRA_MODE", mode);
        args.putInt("EXTRA_REQUEST_BY", requestBy);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Writes the status name into tvStatus and colors it orange for Waiting, green for Approved
     * and red for Rejected; any other status gets only the text and keeps the previous background
     * and color. Returns the same view so callers can assign it back. Colors come from the context
     * held by Contextor, not from a fragment.
     */
    public static TextView setRequestStatus(enumOtStatus ot,TextView tvStatus) {
        tvStatus.setText(Utils.getBlankIfStringNullOrEmpty(ot.getName()));
        switch (ot) {
            case Waiting:
                tvStatus.setBackgroundResource(R.drawable.round_orange_opacity);
                tvStatus.setTextColor(Contextor.getInstance().getContext().getResources()
                        .getColor(R.color.orange));
                break;
            case Approved:
                tvStatus.setBackgroundResource(R.drawable.round_green_opacity);
                tvStatus.setTextColor(Contextor.getInstance().getContext().getResources()
                        .getColor(R.color.green));
                break;
            case Rejected:
                tvStatus.setBackgroundResource(R.drawable.round_red_opacity);
                tvStatus.setTextColor(Contextor.getInstance().getContext().getResources()
                        .getColor(R.color.red));
                break;
        }
        return tvStatus;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Calendar parseDate = Calendar.getInstance(TimeZone.getDefault());
        mReqOvertimeID = getArguments().getLong("EXTRA_REQ_ID");
        long initDateMil = getArguments().getLong("EXTRA_REQ_INIT_DATE_MILLIS");
        // The mode int is used as an index into enumFragmentMode.values(), so it must be a valid
        // ordinal in declaration order; a value outside that range throws
        // ArrayIndexOutOfBoundsException.
        mFragmentMode = enumFragmentMode.values()[getArguments().getInt("EXTRA_MODE")];
        mRequestBy = getArguments().getInt("EXTRA_REQUEST_BY");
        // -1 means no initial date, which leaves parseDate at the current time.
        if (initDateMil != -1) {
            parseDate.setTimeInMillis(initDateMil);
        }
        // Started here, before onCreateView; the reply arrives asynchronously, and the bind
        // methods it calls write to views created in initInstances.
        getValidClockTimeByOnDate(parseDate);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.syntec_fragment_overtime, container, false);
        // Initialize all views and variable in this fragment
        initInstances(rootView);
        return rootView;
    }

    /**
     * Looks up every view, then applies the mode: which sections show, which fields accept input
     * and which views get clickListener. It also turns on the options menu for this fragment.
     */
    private void initInstances(View rootView) {
        setHasOptionsMenu(true);
        lytRequester = (LinearLayout) rootView.findViewById(R.id.lytRequester);
        ivContact = (ImageView) rootView.findViewById(R.id.ivContact);
        tvFullName = (TextView) rootView.findViewById(R.id.tvFullName);

        lytStart = (LinearLayout) rootView.findViewById(R.id.lyt_start_date);
        tvStartDate = (TextView) rootView.findViewById(R.id.tvStartDate);
        lytEnd = (LinearLayout) rootView.findViewById(R.id.lyt_end_date);
        tvEndDate = (TextView) rootView.findViewById(R.id.tvEndDate);
        etTaskDetail = (EditText) rootView.findViewById(R.id.etTaskDetail);
        lytStatus = (LinearLayout) rootView.findViewById(R.id.lyt_status);
        tvStatus = (TextView) rootView.findViewById(R.id.tvStatus);
        tvRequestTime = (TextView) rootView.findViewById(R.id.tvRequestTime);
        lytApprovalNote = (LinearLayout) rootView.findViewById(R.id.lyt_approval_note);
        etApproverNote = (EditText) rootView.findViewById(R.id.etApprovalNote);
        lytApprovalButtons = (LinearLayout) rootView.findViewById(R.id.lyt_approval_button);
        btnReject = (Button) rootView.findViewById(R.id.btnReject);
        btnApprove = (Button) rootView.findViewById(R.id.btnApprove);

        tvProjectName = (TextView) rootView.findViewById(R.id.tvProjectName);
        lyt_project = (LinearLayout) rootView.findViewById(R.id.lyt_project);
        tvOTRate = (TextView) rootView.findViewById(R.id.tvOTRate);
        tvCurrentHour = (TextView) rootView.findViewById(R.id.tvCurrentHour);
        lyt_OTRate = (LinearLayout) rootView.findViewById(R.id.lyt_OTRate);
        tvClockTime = (TextView) rootView.findViewById(R.id.tvClockTime);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        lyt_Employee = (LinearLayout) rootView.findViewById(R.id.lyt_Employee);
        tvValidClockTime = (TextView) rootView.findViewById(R.id.tvValidClockTime);
        lyt_clock_check = (LinearLayout) rootView.findViewById(R.id.lyt_clock_check);
        lyt_department = (LinearLayout) rootView.findViewById(R.id.lyt_department);
        tvDepartmentName = (TextView) rootView.findViewById(R.id.tvDepartmentName);
        tvBranchAndDept = (TextView) rootView.findViewById(R.id.tvBranchAndDept);
        rdoMoney = (RadioButton) rootView.findViewById(R.id.rdoMoney);
        rdoLeaveQuota = (RadioButton) rootView.findViewById(R.id.rdoLeaveQuota);

        // Views not touched in a branch keep their layout defaults, so each mode changes only what
        // it sets here.
        switch (mFragmentMode) {
            // Read-only: task detail, approver note and the request-type radios are disabled, and
            // no click listeners are attached.
            case Preview: // View data only
                lytApprovalNote.setVisibility(View.VISIBLE);
                etTaskDetail.setEnabled(false);

                etTaskDetail.setFocusable(false);
                etApproverNote.setEnabled(false);
                etApproverNote.setFocusable(false);
                lytApprovalButtons.setVisibility(View.GONE);
                lyt_clock_check.setVisibility(View.GONE);
                lyt_OTRate.setVisibility(View.GONE);
                rdoMoney.setEnabled(false);
                rdoLeaveQuota.setEnabled(false);
                break;
            // The only mode that attaches the date pickers and the department chooser; requester,
            // status and approval sections are hidden because the request does not exist yet.
            case Create: // Create new request
                lytRequester.setVisibility(View.GONE);
                lytStatus.setVisibility(View.GONE);
                lytApprovalNote.setVisibility(View.GONE);
                lytApprovalButtons.setVisibility(View.GONE);
                lytStart.setOnClickListener(clickListener);
                lytEnd.setOnClickListener(clickListener);
                lyt_clock_check.setVisibility(View.VISIBLE);
                lyt_project.setOnClickListener(clickListener);
                lyt_department.setOnClickListener(clickListener);
                lyt_OTRate.setVisibility(View.GONE);
                rdoMoney.setEnabled(true);
                rdoLeaveQuota.setEnabled(true);
                break;
            // Requester, status and note are shown but locked; in this mode the options menu
            // offers delete to the requester.
            case Edit: // Edit current request
                lytRequester.setVisibility(View.VISIBLE);
                lytStatus.setVisibility(View.VISIBLE);
                lytApprovalNote.setVisibility(View.VISIBLE);
                lytApprovalButtons.setVisibility(View.GONE);
                etTaskDetail.setEnabled(false);
                etTaskDetail.setFocusable(false);
                etApproverNote.setEnabled(false);
                lyt_clock_check.setVisibility(View.GONE);
                lyt_OTRate.setVisibility(View.GONE);
                rdoMoney.setEnabled(false);
                rdoLeaveQuota.setEnabled(false);
                break;
            // The approver note is the one editable field; approve and reject are wired, and
            // validateRequiredData runs before either submits.
            case Approve: // Approval Task
                lytApprovalNote.setVisibility(View.VISIBLE);
                etTaskDetail.setEnabled(false);
                etTaskDetail.setFocusable(false);
                etApproverNote.setEnabled(true);
                etApproverNote.setFocusable(true);
                btnReject.setOnClickListener(clickListener);
                btnApprove.setOnClickListener(clickListener);
                lyt_clock_check.setVisibility(View.GONE);
                lyt_OTRate.setVisibility(View.GONE);
                rdoMoney.setEnabled(false);
                rdoLeaveQuota.setEnabled(false);
                break;
            // Shows the button row but wires only the reject button.
            case Rejected: // Rejected
                lytApprovalButtons.setVisibility(View.VISIBLE);
                btnReject.setOnClickListener(clickListener);
                lyt_OTRate.setVisibility(View.GONE);
                rdoMoney.setEnabled(false);
                rdoLeaveQuota.setEnabled(false);
                break;
        }
    }

    /**
     * Shared click handler that matches the clicked view by identity against the fields set in
     * initInstances; a view with no branch here does nothing when tapped.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == lytStart) {
                showStartDatePickerDialog();
            } else if (v == lytEnd) {
                showEndDatePickerDialog();
            } else if (v == btnReject) {
                if (validateRequiredData()) {
                    submitReject();
                }
            } else if (v == btnApprove) {
                if (validateRequiredData()) {
                    submitApprove();
                }
            } else if (v == lyt_department) {
                Intent i = new Intent(getActivity(), ChooseDepartmentActivity.class);
                i.putExtra("DEPARTMENT", mSelectedDepartments);
                // Request code 20 is matched in onActivityResult, which reads the chosen
                // department back from the DEPARTMENT extra.
                startActivityForResult(i, 20);
            }
        }
    };

    /**
     * Fetches attendance for the date, formatted with Constant.ISO8601Format, and stores it in
     * mAttendanceList. For a new request it seeds the start at the first entry's valid clock-out
     * and the end one hour later; for example, a clock-out of 18:00 gives 18:00 to 19:00. It then
     * hands off to bindAddNewData or loadData. Service errors, HTTP errors and exceptions show an
     * error dialog, and a network failure shows a toast.
     */
    private void getValidClockTimeByOnDate(Calendar startDate) {
        mProgressDialog = new ProgressDialog(getContext());
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage(Utils.getLocalizedContext().getString(R.string.submitting));
        mProgressDialog.show();

        String dateStartReq = Utils.getDateString(startDate, Constant.ISO8601Format);

        HttpManager.getInstance().getService().getValidClockTimeByOnDate(dateStartReq).enqueue(new Callback<ResultTimeAttendanceDao>() {
            @Override
            public void onResponse(Call<ResultTimeAttendanceDao> call, Response<ResultTimeAttendanceDao> response) {
                try {
                    // Dismissed first so no branch below leaves the spinner showing; the second
                    // dismiss in the catch block has no effect because dismissProgressDialog
                    // checks isShowing.
                    dismissProgressDialog(mProgressDialog);

                    if (response.isSuccessful()) {
                        ResultTimeAttendanceDao result = response.body();
                        // Only the SUCCESS code counts; any other code shows the service's error
                        // detail and binds nothing.
                        if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {

                            List<TimeAttendanceDataItem> tmpLocalList = result.getData().getValidClockTime();

                            mAttendanceList = tmpLocalList;
                            // With no entries, the clock and selected calendars keep the values
                            // they already hold.
                            if(mAttendanceList != null && mAttendanceList.size() > 0) {

                                mValidClockInTime.setTime(mAttendanceList.get(0).getValidClockInTime());
                                mValidClockOutTime.setTime(mAttendanceList.get(0).getValidClockOutTime());

                                // Only a new request seeds its start and end here; an existing one
                                // gets them from the stored request in bindData.
                                if (mReqOvertimeID == 0) {
                                    mSelectedStartDate.setTimeInMillis(mValidClockOutTime.getTimeInMillis());
                                    mSelectedEndDate.setTimeInMillis(mValidClockOutTime.getTimeInMillis());
                                    mSelectedEndDate.add(Calendar.HOUR_OF_DAY, 1);
                                }
                            }

                            // These are the only calls to bindAddNewData and loadData, so nothing
                            // is bound unless this reply succeeds.
                            if (mReqOvertimeID == 0) {
                                bindAddNewData();
                            } else {
                                loadData();
                            }

                        } else {
                            // Dialogs are shown only while the fragment is attached, since the
                            // reply can arrive after the user has left.
                            if (getActivity() != null && isAdded() && getParentFragmentManager() != null) {
                                CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, (builder -> {
                                    builder.message(result.getResultDao().getErrorDetail());
                                }));
                            }
                        }
                    } else {
                        if (getActivity() != null && isAdded() && getParentFragmentManager() != null) {
                            CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, (builder -> {
                                builder.message(response.message());
                            }));
                        }
                    }
                } catch (Exception e) {
                    if (getActivity() != null && isAdded()) {
                        dismissProgressDialog(mProgressDialog);
                        if (getParentFragmentManager() != null) {
                            CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, (builder -> {
                                builder.message(e.getMessage());
                            }));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultTimeAttendanceDao> call, Throwable t) {
                // A network failure shows a toast rather than a dialog, and only while the
                // fragment is attached.
                if (getActivity() != null && isAdded()) {
                    dismissProgressDialog(mProgressDialog);
                    Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
                }
            }
        });
    }

    /**
     * Applies the loaded status to the action buttons: a rejected request gets both buttons
     * disabled and the button row hidden, and an approved one gets approve disabled. Each rule
     * acts only when that button's own visibility is VISIBLE. The status is compared with
     * enumLeaveStatus values.
     */
    private void setApprovalButton() {
        if (btnReject.getVisibility() == View.VISIBLE && mReqOtItem.getOtStatus() == enumLeaveStatus.Rejected.getValue()) {
            btnReject.setEnabled(false);
            btnApprove.setEnabled(false);
            lytApprovalButtons.setVisibility(View.GONE);
        }

        if (btnApprove.getVisibility() == View.VISIBLE && mReqOtItem.getOtStatus() == enumLeaveStatus.Approved.getValue()) {
            btnApprove.setEnabled(false);
        }
    }


    /**
     * Builds the adapter and a vertical LinearLayoutManager on the first load; later loads go
     * through refreshAdapter.
     */
    private void setAdapter(List<RequestOvertimeDetailItem> mlist) {
        mAdapter = new RequestOvertimeEmployeeListAdapter(getActivity(), mlist);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Swaps in new rows and scrolls back to the row that was first fully visible before the swap.
     * The cast expects the LinearLayoutManager set by setAdapter, so setAdapter must have run
     * first. findFirstCompletelyVisibleItemPosition returns RecyclerView.NO_POSITION when no row
     * is fully visible.
     */
    private void refreshAdapter(List<RequestOvertimeDetailItem> mlist) {
        int index = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();

        mAdapter.swapItems(mlist);
        mAdapter.notifyDataSetChanged();
        recyclerView.getLayoutManager().scrollToPosition(index);
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Create shows save only; Edit shows delete only, and only to the original requester; Preview,
     * Approve and Rejected show neither. setNotAllowDeleteWhenApprovalInProgress may still hide
     * delete later.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_delete_save, menu);
        // Stored so the approval-task reply can hide delete once the menu exists.
        mOptionMenu = menu;

        if (mFragmentMode == enumFragmentMode.Create) {
            menu.findItem(R.id.action_delete).setVisible(false);
        } else if (mFragmentMode == enumFragmentMode.Edit) {
            menu.findItem(R.id.action_save).setVisible(false);
            if (pref.getUserId() != mRequestBy) {
                mOptionMenu.findItem(R.id.action_delete).setVisible(false);
            }
        } else if (mFragmentMode == enumFragmentMode.Preview || mFragmentMode == enumFragmentMode.Approve || mFragmentMode == enumFragmentMode.Rejected) {
            menu.findItem(R.id.action_delete).setVisible(false);
            menu.findItem(R.id.action_save).setVisible(false);

        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Home closes the hosting activity; save validates and then creates or updates; delete asks
     * for confirmation before calling submitDelete.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            getActivity().finish();
            return true;
        } else if (id == R.id.action_save) {
            if (validateRequiredData()) {
                submitCreateOrUpdate();
            }
            return true;
        } else if (id == R.id.action_delete) {
            CustomDialog.show(getContext(), CustomDialog.DialogType.CONFIRM_DELETE, (builder -> {
                builder.listener(new CustomDialog.DialogListener() {
                    @Override
                    public void onOkClick() {
                        submitDelete();
                    }
                });
            }));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Task detail is required only in Create and Edit, where an empty field gets an inline error.
     * A request type, money or leave quota, is required in every mode, including Approve and
     * Rejected, where the radios are disabled and were set from the loaded request. When both
     * checks fail, the warning dialog appears and the inline error is also set.
     */
    private boolean validateRequiredData() {
        boolean isValid = true;
        if (mFragmentMode == enumFragmentMode.Create || mFragmentMode == enumFragmentMode.Edit) {
            if (etTaskDetail.getText().toString().length() == 0) {
                etTaskDetail.setError(getText(R.string.error_message_required_note));
                isValid = false;
            }
        }

        // Returns at once, unlike the task-detail check, which lets the method go on.
        if (!rdoMoney.isChecked() && !rdoLeaveQuota.isChecked()) {
            Utils.showWarningMessageDialog(getContext(), getString(R.string.please_select), getString(R.string.msg_warning_request_type));
            return false;
        }

        return isValid;
    }

    /**
     * Loads the requester's photo from Constant.getPhotoContactUrl() plus the stored file name, or
     * plus an empty name when none is set, cropped to a circle. The unknown-avatar drawable shows
     * while loading and on a load error.
     */
    private void bindPhoto() {
        String reqPhotoSource = "";
        if (mReqOtItem.getReqPhotoFile() != null && !mReqOtItem.getReqPhotoFile().isEmpty()) {
            reqPhotoSource = mReqOtItem.getReqPhotoFile();
        }

        String urlImage = Constant.getPhotoContactUrl() + Utils.getBlankIfStringNullOrEmpty(reqPhotoSource);

        Glide.with(this)
                .load(urlImage)
                .transform(new CircleTransform(getActivity())) // applying the image transformer
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.unknown_avatar)
                .dontAnimate()
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .error(R.drawable.unknown_avatar).into(ivContact);
    }

    /**
     * Fetches the stored request by mReqOvertimeID. On success it stores mReqOtItem, starts the
     * approval-task and department requests, fills or refreshes the employee list, updates the
     * buttons and binds the form. A missing item, a service error, an HTTP error, an exception or
     * a network failure shows a not-found dialog whose OK closes the activity.
     */
    private void loadData() {
        final ProgressDialog progressDoalog = new ProgressDialog(getContext());
        progressDoalog.setIndeterminate(true);
        progressDoalog.setMessage("Loading...");
        progressDoalog.show();

        Long OvertimeRequestID = Long.valueOf(mReqOvertimeID);
        HttpManager.getInstance().getService().getRequestOvertime(OvertimeRequestID).enqueue(new Callback<ResultRequestOvertimeDao>() {
            @Override
            public void onResponse(Call<ResultRequestOvertimeDao> call, Response<ResultRequestOvertimeDao> response) {
                try {
                    if (response.isSuccessful()) {
                        dismissProgressDialog(progressDoalog);
                        ResultRequestOvertimeDao result = response.body();
                        if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {

                            RequestOvertimeItem tmpLocalList = result.getRequestOverTimeDao().getRequestOvertimeItem();
                            if (tmpLocalList != null) {

                                mReqOtItem = tmpLocalList;
                                IsAllowApprove = result.getRequestOverTimeDao().getIsAllowApprove();
                                // Runs in the background; its reply may hide the delete item once
                                // the menu exists.
                                getApprovalTask(enumApprovalType.OT, mReqOtItem.getOtRequestID().intValue());

                                // The first load creates the adapter; a later load reuses it and
                                // keeps the scroll position.
                                if (mAdapter == null) {
                                    setAdapter(mReqOtItem.getRequestOvertimeDetails());
                                } else {
                                    refreshAdapter(mReqOtItem.getRequestOvertimeDetails());
                                }

                                getDepartmentsData();
                                // setApprovalButton and bindData read mReqOtItem, so they run
                                // after it is assigned above.
                                setApprovalButton();
                                bindData();
                            } else {
                                if (getParentFragmentManager() != null) {
                                    CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, (builder -> {
                                        builder.message(getString(R.string.not_found_item));
                                        builder.listener(new CustomDialog.DialogListener() {
                                            @Override
                                            public void onOkClick() {
                                                getActivity().finish();
                                            }
                                        });
                                    }));
                                }
                            }
                        } else {
                            if (getParentFragmentManager() != null) {
                                CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, (builder -> {
                                    builder.message(getString(R.string.not_found_item));
                                    builder.listener(new CustomDialog.DialogListener() {
                                        @Override
                                        public void onOkClick() {
                                            getActivity().finish();
                                        }
                                    });
                                }));
                            }
                        }
                    } else {
                        dismissProgressDialog(progressDoalog);
                        if (getParentFragmentManager() != null) {
                            CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, (builder -> {
                                builder.message(getString(R.string.not_found_item));
                                builder.listener(new CustomDialog.DialogListener() {
                                    @Override
                                    public void onOkClick() {
                                        getActivity().finish();
                                    }
                                });
                            }));
                        }
                    }
                } catch (Exception e) {
                    // Also catches exceptions thrown while binding, such as bindData reading an
                    // empty attendance list.
                    dismissProgressDialog(progressDoalog);
                    if (isAdded()) {
                        CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, (builder -> {
                            builder.message(getString(R.string.not_found_item));
                            builder.listener(new CustomDialog.DialogListener() {
                                @Override
                                public void onOkClick() {
                                    getActivity().finish();
                                }
                            });
                        }));
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultRequestOvertimeDao> call, Throwable t) {
                dismissProgressDialog(progressDoalog);
                if (getParentFragmentManager() != null) {
                    CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, (builder -> {
                        builder.message(getString(R.string.not_found_item));
                        builder.listener(new CustomDialog.DialogListener() {
                            @Override
                            public void onOkClick() {
                                getActivity().finish();
                            }
                        });
                    }));
                }
            }
        });
    }

    /**
     * Asks the service to compute OT rate and hours for mReqOtItem. For a new request (ID 0) it
     * first copies the form into mReqOtItem through prepareSubmitData. Both labels are reset to a
     * dash before the call, so they keep the dash if the reply fails or a row carries an error.
     */
    private void loadStoreCalOTHour() {
        if (mReqOvertimeID == 0) {
            prepareSubmitData();
        }

        tvOTRate.setText("-");
        tvCurrentHour.setText("-");

        // The request body is mReqOtItem serialized with the shared Gson instance; for an existing
        // request, loadData supplies that item.
        HttpManager.getInstance().getService().getStoreCalOTHour(HttpManager.getInstance().getGson().toJson(mReqOtItem)).enqueue(new Callback<ResultStoreCalOTHour>() {
                    @Override
                    public void onResponse(Call<ResultStoreCalOTHour> call, Response<ResultStoreCalOTHour> response) {
                        try {
                            if (response.isSuccessful()) {
                                ResultStoreCalOTHour result = response.body();
                                if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                                    List<RequestStoreCalOTHourItem> tmpLocalList = result.getStoreCalOTHourData().getRequestStoreCalOTHourItem();
                                    if (tmpLocalList != null) {
                                        mListStoreCal = tmpLocalList;
                                        bindDataStoreCalOTHour();
                                    } else {
                                        if (getParentFragmentManager() != null) {
                                            Utils.showWarningMessageDialog(getContext(), getString(R.string.error), getString(R.string.not_found_item));
                                        }
                                    }
                                } else {
                                    if (getParentFragmentManager() != null) {
                                        Utils.showWarningMessageDialog(getContext(), getString(R.string.error), result.getResultDao().getErrorDetail());
                                    }

                                }
                            } else {
                                if (getActivity() != null && isAdded()) {
                                    if (getParentFragmentManager() != null) {
                                        Utils.showWarningMessageDialog(getContext(), getString(R.string.error), getString(R.string.not_found_item));
                                    }
                                }
                            }
                        } catch (Exception e) {
                            if (getActivity() != null && isAdded()) {
                                if (getParentFragmentManager() != null) {
                                    Utils.showWarningMessageDialog(getContext(), getString(R.string.error), getString(R.string.not_found_item));
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResultStoreCalOTHour> call, Throwable t) {
                        Utils.showWarningMessageDialog(getContext(), getString(R.string.error), getString(R.string.not_found_item));
                    }
                }
        );
    }

    /**
     * Builds one line per row for each label. For example, rows with rates 1.5 and 2.0 give the
     * rate label two lines, the StoreCal text followed by 1.5 and then by 2.0, each ending in a
     * newline. The first row with a non-empty error message stops the loop, shows that message and
     * leaves both labels as they were. An empty list sets both labels to a dash.
     */
    private void bindDataStoreCalOTHour() {
        if (mListStoreCal.size() > 0) {

            String dataTxt_tvOTRate = "";
            String dataTxt_tvCurrentHour = "";

            for (RequestStoreCalOTHourItem localList : mListStoreCal) {
                // getErrMsg() is dereferenced directly, so each row needs a non-null message; an
                // empty string means the row has no error.
                if(!localList.getErrMsg().isEmpty()) {
                    if (getParentFragmentManager() != null) {
                        Utils.showWarningMessageDialog(getContext(), getString(R.string.error), localList.getErrMsg());
                    }
                    return;
                }

                dataTxt_tvOTRate += getString(R.string.StoreCal) + " " +  localList.getoTRate() + "\n";
                dataTxt_tvCurrentHour += getString(R.string.OT) + " " +  localList.getTimeSpanCurrentHour() + " " + getString(R.string.hour) + "\n";
            }
            tvOTRate.setText(dataTxt_tvOTRate);
            tvCurrentHour.setText(dataTxt_tvCurrentHour);
        } else {
            tvOTRate.setText("-");
            tvCurrentHour.setText("-");
        }
    }

    /**
     * Prepares the form for a new request: creates mReqOtItem if absent, shows the seeded start
     * and end, the current time as request time and the first attendance entry's valid clock span,
     * hides the employee list, then fills the clock-time text and department name.
     */
    private void bindAddNewData() {
        if(mReqOtItem == null) {
            mReqOtItem = new RequestOvertimeItem();
            mReqOtItem.setOtRequestID(0L);
            mReqOtItem.setOtStatus(enumOtStatus.Waiting.getValue());
            mReqOtItem.setUserID((long) PreferenceManager.getInstance().getUserId());
        }
        tvStartDate.setText(Utils.getDateString(mSelectedStartDate.getTime(), "d/M/yyyy HH:mm"));
        tvEndDate.setText(Utils.getDateString(mSelectedEndDate.getTime(), "d/M/yyyy HH:mm"));
        tvRequestTime.setText(Utils.getDateString(new Date(), "d/M/yyyy HH:mm"));
        TimeAttendanceDataItem Temp = mAttendanceList.get(0);
        String LblValidClock = Utils.getDateString(Temp.getValidClockInTime(), "d/M/yyyy");
        String LblValidClockIn = Utils.getDateString(Temp.getValidClockInTime(), "HH:mm");
        String LblValidClockOut = Utils.getDateString(Temp.getValidClockOutTime(), "HH:mm");
        // Written as the clock-in date followed by both times; for example, clock-in 08:00 and
        // clock-out 17:00 on one day give that date in d/M/yyyy form followed by 08:00 - 17:00.
        tvValidClockTime.setText(LblValidClock + " " + LblValidClockIn + " - " + LblValidClockOut);
        // Hidden because a new request has no employee rows yet.
        lyt_Employee.setVisibility(View.GONE);
        bindDataClockTime();
        // getDepartmentsData reads mReqOtItem when its reply arrives, and the block at the top of
        // this method ensures the item exists.
        getDepartmentsData();
    }

    /**
     * Copies the loaded request into the form: start and end into the selected calendars, then
     * labels, photo, task detail, approver note, request time, status badge and request-type
     * radios. It reads element 0 of mAttendanceList for the valid clock span, so it depends on the
     * clock-time fetch that led to loadData.
     */
    private void bindData() {
        mSelectedStartDate.setTime(mReqOtItem.getOtStart());
        mSelectedEndDate.setTime(mReqOtItem.getOtEnd());
        getDepartmentsData();
        Calendar mRequestOtStartDate = Calendar.getInstance();
        mRequestOtStartDate.setTimeInMillis(mReqOtItem.getOtStart().getTime());
        TimeAttendanceDataItem Temp = mAttendanceList.get(0);
        String LblValidClock = Utils.getDateString(Temp.getValidClockInTime(), "d/M/yyyy");
        String LblValidClockIn = Utils.getDateString(Temp.getValidClockInTime(), "HH:mm");
        String LblValidClockOut = Utils.getDateString(Temp.getValidClockOutTime(), "HH:mm");

        tvValidClockTime.setText(LblValidClock + " " + LblValidClockIn + " - " + LblValidClockOut);
        tvBranchAndDept.setText(mReqOtItem.getRequesterBranchAndDepartmentName());

        // The branch-and-department line is hidden when the name is empty.
        if(mReqOtItem.getRequesterBranchAndDepartmentName().length() > 0)
            tvBranchAndDept.setVisibility(View.VISIBLE);
        else
            tvBranchAndDept.setVisibility(View.GONE);

        bindPhoto();

        tvFullName.setText(Utils.getBlankIfStringNullOrEmpty(mReqOtItem.getReqFullName()));
        tvStartDate.setText(Utils.getDateString(mReqOtItem.getOtStart(), "d/M/yyyy HH:mm"));
        tvEndDate.setText(Utils.getDateString(mReqOtItem.getOtEnd(), "d/M/yyyy HH:mm"));
        etTaskDetail.setText(Utils.getBlankIfStringNullOrEmpty(mReqOtItem.getTaskDetail()));
        etApproverNote.setText(Utils.getBlankIfStringNullOrEmpty(mReqOtItem.getReason()));
        tvRequestTime.setText(Utils.getDateString(mReqOtItem.getRequestTime(), "d/M/yyyy HH:mm"));
        // otStatus is used as an index into enumOtStatus.values(), so it must equal the matching
        // constant's ordinal.
        tvStatus = setRequestStatus(enumOtStatus.values()[mReqOtItem.getOtStatus()], tvStatus);

        // 'N' checks money and 'Y' checks leave quota, the same mapping prepareSubmitData writes;
        // any other value unchecks both, and null leaves them as they were.
        if(mReqOtItem.getIsLeaveQuota() != null) {
            rdoMoney.setChecked(mReqOtItem.getIsLeaveQuota().equals("N"));
            rdoLeaveQuota.setChecked(mReqOtItem.getIsLeaveQuota().equals("Y"));
        }
    }

    /**
     * Fetches all departments and shows the name of mReqOtItem's department or, when the request
     * has no department ID, the name of the department stored in preferences. mReqOtItem must be
     * non-null when the reply arrives. The loop has no break, so if several items share the ID,
     * the last one's name wins; with no match the name is empty.
     */
    private void getDepartmentsData() {
        Call<ResultDepartmentsDataDao> call = null;
        call = HttpManager.getInstance().getService().getDepartments();

        call.enqueue(new Callback<ResultDepartmentsDataDao>() {
            @Override
            public void onResponse(Call<ResultDepartmentsDataDao> call, Response<ResultDepartmentsDataDao> response) {
                if (response.isSuccessful()) {
                    ResultDepartmentsDataDao result = response.body();
                    if (result != null) {
                        if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {

                            RequestDepartmentsDataDao tmpLocalList = result.getData();
                            if (tmpLocalList != null) {
                                mRequestDepartmentsItem = tmpLocalList.getDepartmentsItem();
                                // Checked for null because the request may carry no department ID.
                                Integer mTempDepartmentID = mReqOtItem.getDepartmentID();
                                String mDepartmentName = "";
                                if (mTempDepartmentID != null) {
                                    for (RequestDepartmentsItem o : mRequestDepartmentsItem) {
                                        if (o.getDepartmentID().equals(mReqOtItem.getDepartmentID())) {
                                            mDepartmentName = o.getDepartmentName();
                                        }
                                    }
                                    tvDepartmentName.setText(Utils.getBlankIfStringNullOrEmpty(mDepartmentName));
                                } else {
                                    for (RequestDepartmentsItem o : mRequestDepartmentsItem) {
                                        if (o.getDepartmentID().equals(PreferenceManager.getInstance().getDepartmentId())) {
                                            mDepartmentName = o.getDepartmentName();
                                        }
                                    }
                                    tvDepartmentName.setText(Utils.getBlankIfStringNullOrEmpty(mDepartmentName));
                                }
                            }


                        } else {
                            Utils.showDialogError(getContext(), result.getResultDao().getErrorDetail());
                        }
                    }
                } else {
                    Utils.showDialogError(getContext(), response.message());
                }
            }

            @Override
            public void onFailure(Call<ResultDepartmentsDataDao> call, Throwable t) {
                Utils.showDialogError(getContext(), t.getMessage());
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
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
     * Handles only RESULT_OK replies; request code 20 comes from the department chooser started in
     * clickListener. A null department resets the label to a dash and leaves mSelectedDepartments
     * null, so prepareSubmitData falls back to the preference department.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == 20) {
            RequestDepartmentsItem selectedDepartment = data.getParcelableExtra("DEPARTMENT");
            mSelectedDepartments = selectedDepartment;
            if (mSelectedDepartments != null) {
                tvDepartmentName.setText(Utils.getBlankIfStringNullOrEmpty(selectedDepartment.getDepartmentName()));
            } else {
                tvDepartmentName.setText("-");
            }
        }

    }

    /**
     * Checks for null and isShowing, so calling it more than once, or on a dialog already closed,
     * has no effect.
     */
    private void dismissProgressDialog(ProgressDialog progress) {
        if (progress != null && progress.isShowing())
            progress.dismiss();
    }

    /**
     * Copies the form into mReqOtItem, first creating a new Waiting item with ID 0 for the
     * signed-in user if none exists. The approver note is trimmed; the task detail is not. Leave
     * quota becomes 'N' when money is checked and 'Y' otherwise, so two unchecked radios read as
     * 'Y'; validateRequiredData stops that case before a save.
     */
    private void prepareSubmitData() {
        if(mReqOtItem == null) {
            mReqOtItem = new RequestOvertimeItem();
            mReqOtItem.setOtRequestID(0L);
            mReqOtItem.setOtStatus(enumOtStatus.Waiting.getValue());
            mReqOtItem.setUserID((long) PreferenceManager.getInstance().getUserId());
        }
        mReqOtItem.setOtStart(mSelectedStartDate.getTime());
        mReqOtItem.setOtEnd(mSelectedEndDate.getTime());
        mReqOtItem.setTaskDetail(etTaskDetail.getText().toString());
        mReqOtItem.setReason(etApproverNote.getText().toString().trim());
        mReqOtItem.setIsLeaveQuota(rdoMoney.isChecked() ? "N" : "Y");
        mReqOtItem.setRequestBy(pref.getUserId());
        // A department picked in the chooser takes priority; otherwise the signed-in user's
        // department from preferences is used.
        if(mSelectedDepartments != null) {
            mReqOtItem.setDepartmentID(mSelectedDepartments.getDepartmentID());
        }
        else
        {
            mReqOtItem.setDepartmentID(PreferenceManager.getInstance().getDepartmentId());
        }
    }

    /**
     * Fills tvClockTime from each attendance entry: its clock-in and clock-out, a newline, then
     * the shift label with the valid clock-in and clock-out. An empty list gives empty text. In
     * Approve and Preview modes the result is replaced by the clockTime field.
     */
    private void bindDataClockTime() {
        Utils.makeCalendar(mSelectedStartDate.getTime());
        List<TimeAttendanceDataItem> mTmpAttenList = mAttendanceList;
        int size = mTmpAttenList.size();
        String dataTxt = "";
        if (size > 0) {
            for (TimeAttendanceDataItem o : mTmpAttenList) {
                String LblValidClockIn = Utils.getTimeFullDateTime(o.getClockInTime());
                String LblValidClockOut = Utils.getTimeFullDateTime(o.getClockOutTime());
                String ValidClockIn = Utils.getTimeFullHour(o.getValidClockInTime());
                String ValidClockOut = Utils.getTimeFullHour(o.getValidClockOutTime());
                dataTxt += LblValidClockIn + " - " + LblValidClockOut + "\n" + getString(R.string.label_shift) + " " + ValidClockIn + " - " + ValidClockOut;
            }
            tvClockTime.setText("" + dataTxt);
        } else {
            tvClockTime.setText("");
        }

        if (mFragmentMode == enumFragmentMode.Approve || mFragmentMode == enumFragmentMode.Preview) {
            tvClockTime.setText(clockTime);
        }
    }

    /**
     * Copies the form into mReqOtItem, then sends it as JSON with the signed-in user ID: ID 0 goes
     * to createRequestOvertimeBulk and any other ID to updateRequestOvertime. Success shows a
     * toast and closes the activity; other outcomes show a service error.
     */
    private void submitCreateOrUpdate() {
        prepareSubmitData();
        Call<ResultRequestOvertimeDao> call = null;
        if (mReqOtItem.getOtRequestID() == 0) {
            call = HttpManager.getInstance().getService().createRequestOvertimeBulk(PreferenceManager.getInstance().getUserId(),
                    HttpManager.getInstance().getGson().toJson(mReqOtItem));
        } else {
            call = HttpManager.getInstance().getService().updateRequestOvertime(PreferenceManager.getInstance().getUserId(),
                    HttpManager.getInstance().getGson().toJson(mReqOtItem));
        }

        final ProgressDialog progressDoalog = new ProgressDialog(getContext());
        progressDoalog.setIndeterminate(true);
        progressDoalog.setMessage(getString(R.string.submitting));
        progressDoalog.show();

        call.enqueue(new Callback<ResultRequestOvertimeDao>() {
            @Override
            public void onResponse(Call<ResultRequestOvertimeDao> call, Response<ResultRequestOvertimeDao> response) {
                // Dismissed before the try, so the spinner goes away even if handling the body
                // throws.
                dismissProgressDialog(progressDoalog);
                try {
                    if (response.isSuccessful()) {
                        ResultRequestOvertimeDao result = response.body();
                        if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            Utils.showToast(getString(R.string.submit_successfully));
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
            public void onFailure(Call<ResultRequestOvertimeDao> call, Throwable t) {
                if (getActivity() != null && isAdded()) {
                    dismissProgressDialog(progressDoalog);
                    Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
                }
            }
        });
    }

    /**
     * Deletes by mReqOtItem's ID; it is reached only through the delete confirmation, and the
     * delete item is visible only in Edit mode, where loadData sets mReqOtItem.
     */
    private void submitDelete() {
        Call<ResultRequestOvertimeDao> call = null;
        call = HttpManager.getInstance().getService().deleteRequestOvertime(mReqOtItem.getOtRequestID());

        final ProgressDialog progressDoalog = new ProgressDialog(getContext());
        progressDoalog.setIndeterminate(true);
        progressDoalog.setMessage(getString(R.string.submitting));
        progressDoalog.show();

        call.enqueue(new Callback<ResultRequestOvertimeDao>() {
            @Override
            public void onResponse(Call<ResultRequestOvertimeDao> call, Response<ResultRequestOvertimeDao> response) {
                dismissProgressDialog(progressDoalog);
                try {
                    if (response.isSuccessful()) {
                        ResultRequestOvertimeDao result = response.body();
                        if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            Utils.showToast(getString(R.string.submit_successfully));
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
            public void onFailure(Call<ResultRequestOvertimeDao> call, Throwable t) {
                dismissProgressDialog(progressDoalog);
                if (getActivity() != null && isAdded())
                    Utils.showCallServiceError(getContext(), getString(R.string.error_network));
            }
        });
    }

    /**
     * Fetches the approval chain for the request. On success it stores the chain and may hide
     * delete; errors, exceptions and network failures are ignored and leave the menu unchanged.
     */
    private void getApprovalTask(enumApprovalType approvalType, int requestID) {
        HttpManager.getInstance().getService().getApprovalTask(approvalType.getValue(), requestID).enqueue(new Callback<ResultApprovalTask>() {
            @Override
            public void onResponse(Call<ResultApprovalTask> call, Response<ResultApprovalTask> response) {
                try {
                    if (response.isSuccessful()) {
                        ResultApprovalTask result = response.body();
                        if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            mApprovalTaskList = result.getData().getApprovalTaskList();
                            // Called inside the try, so any exception it raises, including one
                            // from a menu not yet created, ends in the empty catch.
                            setNotAllowDeleteWhenApprovalInProgress();
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call<ResultApprovalTask> call, Throwable t) {
            }
        });
    }

    /**
     * Hides delete when the task list is non-empty and Utils.IsApprovalInprogress returns true; it
     * needs mOptionMenu from onCreateOptionsMenu.
     */
    private void setNotAllowDeleteWhenApprovalInProgress() {
        if (mApprovalTaskList != null && mApprovalTaskList.size() > 0 && Utils.IsApprovalInprogress(mApprovalTaskList)) {
            mOptionMenu.findItem(R.id.action_delete).setVisible(false);
        }
    }

    /**
     * After a date is picked, builds a new calendar with Utils.makeDate from the current selection
     * and the chosen day, updates the label and opens a 24-hour time picker preset to that
     * calendar's hour and minute. The time picker's tag sends its result to the matching branch of
     * onTimeSet.
     */
    @Override
    public void onDateSet(CalendarDatePickerDialogFragment dialogFragment, int year, int monthOfYear,
                          int dayOfMonth) {
        // getTag() is dereferenced, so this callback expects dialogs shown with a tag, as both
        // show methods here do.
        if (dialogFragment.getTag().equals(FLAG_TAG_START_DATE_PICKER)) {
            mSelectedStartDate = Utils.makeDate(mSelectedStartDate.getTime(), year, monthOfYear, dayOfMonth);
            tvStartDate.setText(Utils.getDateString(mSelectedStartDate.getTime(), "d/M/yyyy HH:mm"));
            if (getParentFragmentManager() != null) {
                new RadialTimePickerDialogFragment()
                        .setOnTimeSetListener(this)
                        .setForced24hFormat()
                        .setStartTime(mSelectedStartDate.get(Calendar.HOUR_OF_DAY), mSelectedStartDate.get(Calendar.MINUTE))
                        .show(getParentFragmentManager(), FLAG_TAG_START_TIME_PICKER);
            }
        } else if (dialogFragment.getTag().equals(FLAG_TAG_END_DATE_PICKER)) {
            // The end date is stored before its time is chosen, so if onTimeSet then refuses the
            // time, this new date stays with the previous time of day.
            mSelectedEndDate = Utils.makeDate(mSelectedEndDate.getTime(), year, monthOfYear, dayOfMonth);
            tvEndDate.setText(Utils.getDateString(mSelectedEndDate.getTime(), "d/M/yyyy HH:mm"));
            if (getParentFragmentManager() != null) {
                new RadialTimePickerDialogFragment()
                        .setOnTimeSetListener(this)
                        .setForced24hFormat()
                        .setStartTime(mSelectedEndDate.get(Calendar.HOUR_OF_DAY), mSelectedEndDate.get(Calendar.MINUTE))
                        .show(getParentFragmentManager(), FLAG_TAG_END_TIME_PICKER);
            }
        }
    }

    /**
     * Applies a picked time. For the start, it moves the end when the new start is not before it,
     * then refreshes the clock-time text. For the end, it accepts the time only if it is not
     * before the start; otherwise it shows an error and keeps the previous end.
     */
    @Override
    public void onTimeSet(RadialTimePickerDialogFragment dialog, int hourOfDay, int minute) {
        if (dialog.getTag().equals(FLAG_TAG_START_TIME_PICKER)) {
            mSelectedStartDate = Utils.makeTime(mSelectedStartDate.getTime(), hourOfDay, minute);
            tvStartDate.setText(Utils.getDateString(mSelectedStartDate.getTime(), "d/M/yyyy HH:mm"));

            // Runs only when the new start reaches or passes the current end; an end still later
            // than the start is left alone.
            if (mSelectedStartDate.getTimeInMillis() >= mSelectedEndDate.getTimeInMillis()) {
                // End defaults to one hour after start, capped at 23:59 of the same day
                Calendar startDate85MinutePlus = Calendar.getInstance(TimeZone.getDefault());
                startDate85MinutePlus.setTimeInMillis(mSelectedStartDate.getTimeInMillis());
                startDate85MinutePlus.add(Calendar.HOUR, 1);
                Calendar finalStartDate85MinutePlus = Utils.removeSecond(startDate85MinutePlus);

                Calendar endDateAt2359 = Calendar.getInstance(TimeZone.getDefault());
                endDateAt2359.setTimeInMillis(mSelectedStartDate.getTimeInMillis());
                endDateAt2359.set(Calendar.HOUR_OF_DAY, 23);
                endDateAt2359.set(Calendar.MINUTE, 59);
                Calendar finalEndDateAt2359 = Utils.removeSecond(endDateAt2359);

                // Takes the earlier of the two. For example, start 21:30 gives end 22:30, while
                // start 23:30 gives 00:30 the next day, which is past 23:59, so the end becomes
                // 23:59.
                mSelectedEndDate = finalStartDate85MinutePlus.getTimeInMillis() >= finalEndDateAt2359.getTimeInMillis() ? finalEndDateAt2359 : finalStartDate85MinutePlus;
                tvEndDate.setText(Utils.getDateString(mSelectedEndDate.getTime(), "d/M/yyyy HH:mm"));
            }

            // Only a start change refreshes the clock-time text; an end change leaves it as it is.
            bindDataClockTime();
        } else if (dialog.getTag().equals(FLAG_TAG_END_TIME_PICKER)) {
            // Built as a separate calendar, so the current end stays unchanged if the check below
            // fails.
            Calendar selectedTime = Utils.makeTime(mSelectedEndDate.getTime(), hourOfDay, minute);

            // Equal times pass the check; for example, start 18:00 with end 18:00 is accepted.
            if (selectedTime.getTimeInMillis() >= mSelectedStartDate.getTimeInMillis()) {
                mSelectedEndDate = selectedTime;
                tvEndDate.setText(Utils.getDateString(mSelectedEndDate.getTime(), "d/M/yyyy HH:mm"));
            } else {
                CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, (builder -> {
                    builder.message(getString(R.string.end_time_before_start_time));
                }));
            }
        }
    }

    /**
     * Opens with weeks starting on Sunday, preselecting the current start's year, month and day;
     * its tag sends the result to the start branch of onDateSet.
     */
    private void showStartDatePickerDialog() {
        new CalendarDatePickerDialogFragment()
                .setOnDateSetListener(this)
                .setFirstDayOfWeek(Calendar.SUNDAY)
                .setPreselectedDate(mSelectedStartDate.get(Calendar.YEAR), mSelectedStartDate.get(Calendar.MONTH), mSelectedStartDate.get(Calendar.DAY_OF_MONTH))
                .show(getParentFragmentManager(), FLAG_TAG_START_DATE_PICKER);
    }

    /**
     * Same as the start picker, but it preselects the end date and uses the end tag, so onDateSet
     * updates the end.
     */
    private void showEndDatePickerDialog() {
        new CalendarDatePickerDialogFragment()
                .setOnDateSetListener(this)
                .setFirstDayOfWeek(Calendar.SUNDAY)
                .setPreselectedDate(mSelectedEndDate.get(Calendar.YEAR), mSelectedEndDate.get(Calendar.MONTH), mSelectedEndDate.get(Calendar.DAY_OF_MONTH))
                .show(getParentFragmentManager(), FLAG_TAG_END_DATE_PICKER);
    }

    /**
     * Stores the approver note, untrimmed, as the reason and sends the whole request as JSON to
     * the reject endpoint. Success shows a toast and closes the activity; failures show a service
     * error and keep the screen open.
     */
    private void submitReject() {
        mReqOtItem.setReason(etApproverNote.getText().toString());
        Call<ResultRequestOvertimeDao> call = HttpManager.getInstance().getService().rejectRequestOvertime(HttpManager.getInstance().getGson().toJson(mReqOtItem));

        final ProgressDialog progressDoalog = new ProgressDialog(getContext());
        progressDoalog.setIndeterminate(true);
        progressDoalog.setMessage(getString(R.string.submitting));
        progressDoalog.show();

        call.enqueue(new Callback<ResultRequestOvertimeDao>() {
            @Override
            public void onResponse(Call<ResultRequestOvertimeDao> call, Response<ResultRequestOvertimeDao> response) {
                dismissProgressDialog(progressDoalog);
                try {
                    if (response.isSuccessful()) {
                        ResultRequestOvertimeDao result = response.body();
                        if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            Utils.showToast(getString(R.string.submit_successfully));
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
            public void onFailure(Call<ResultRequestOvertimeDao> call, Throwable t) {
                dismissProgressDialog(progressDoalog);
                if (getActivity() != null && isAdded())
                    Utils.showCallServiceError(getContext(), getString(R.string.error_network));
            }
        });
    }

    /**
     * Same flow as submitReject, sent to the approve endpoint; validateRequiredData has already
     * required a request type before this runs.
     */
    private void submitApprove() {
        mReqOtItem.setReason(etApproverNote.getText().toString());
        Call<ResultRequestOvertimeDao> call = HttpManager.getInstance().getService().approveRequestOvertime(HttpManager.getInstance().getGson().toJson(mReqOtItem));

        final ProgressDialog progressDoalog = new ProgressDialog(getContext());
        progressDoalog.setIndeterminate(true);
        progressDoalog.setMessage(getString(R.string.submitting));
        progressDoalog.show();

        call.enqueue(new Callback<ResultRequestOvertimeDao>() {
            @Override
            public void onResponse(Call<ResultRequestOvertimeDao> call, Response<ResultRequestOvertimeDao> response) {
                dismissProgressDialog(progressDoalog);
                try {
                    if (response.isSuccessful()) {
                        ResultRequestOvertimeDao result = response.body();
                        if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            Utils.showToast(getString(R.string.submit_successfully));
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
            public void onFailure(Call<ResultRequestOvertimeDao> call, Throwable t) {
                dismissProgressDialog(progressDoalog);
                if (getActivity() != null && isAdded())
                    Utils.showCallServiceError(getContext(), getString(R.string.error_network));
            }
        });
    }

}
