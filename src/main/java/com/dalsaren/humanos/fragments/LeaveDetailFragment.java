/*
 * Runs a form for creating a new leave request or for viewing and editing an existing one, and
 * talks to the server through asynchronous Retrofit calls whose callbacks write into shared fields
 * and views. When a leave id is passed, loadLeaveOnline fetches the leave, then bindData and
 * setDisplayLayout fill the form; otherwise onCreate builds a blank LeaveModel and the leave types
 * for today are fetched. Picker and dialog callbacks update the shared mLeaveOnline model and the
 * mLeaveStart, mLeaveEnd and mLeaveOnDate calendars, and most of them then ask the server for the
 * leave amount text or the shift periods of the chosen range. Saving runs validation, a file-size
 * check, a confirm dialog and a nonce request, then a multipart create or update call, and on
 * success the hosting activity finishes with RESULT_OK.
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
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.codetroopers.betterpickers.radialtimepicker.RadialTimePickerDialogFragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dalsaren.humanos.MainApplication;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.activities.ChooseWorkReplaceActivity;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.EventBusMessage;
import com.dalsaren.humanos.constants.enumApprovalType;
import com.dalsaren.humanos.constants.enumLeaveOption;
import com.dalsaren.humanos.constants.enumLeaveOtherType;
import com.dalsaren.humanos.constants.enumLeaveStatus;
import com.dalsaren.humanos.constants.enumLeaveSummaryBarType;
import com.dalsaren.humanos.constants.enumLeaveUnit;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.CustomDialog;
import com.dalsaren.humanos.managers.DBUtils;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.ImagePicker;
import com.dalsaren.humanos.managers.PreferenceManager;
import com.dalsaren.humanos.managers.SyncManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.AttachFileItem;
import com.dalsaren.humanos.models.LeaveChoicesDataItem;
import com.dalsaren.humanos.models.result.LeaveModel;
import com.dalsaren.humanos.models.result.LeavePeriodModel;
import com.dalsaren.humanos.models.result.LeaveStatItemDao;
import com.dalsaren.humanos.models.result.LeaveSubTypeModel;
import com.dalsaren.humanos.models.result.ResultLeaveDao;
import com.dalsaren.humanos.models.result.ResultLeaveOnlineDao;
import com.dalsaren.humanos.models.result.ResultLeavePeriod;
import com.dalsaren.humanos.models.result.ResultLeaveStatDao;
import com.dalsaren.humanos.models.result.ResultLeaveText;
import com.dalsaren.humanos.models.result.ResultListWrapper;
import com.dalsaren.humanos.models.result.ResultTimeAttendanceDao;
import com.dalsaren.humanos.models.result.item.LeaveSummaryItem;
import com.dalsaren.humanos.models.result.item.LeaveTypeModel;
import com.dalsaren.humanos.models.result.item.TimeAttendanceDataItem;
import com.dalsaren.humanos.models.result.item.WorkReplaceModel;
import com.dalsaren.humanos.models.result.result.ResultLeaveSubTypeDao;
import com.dalsaren.humanos.models.result.result.ResultLeaveTypeDao;
import com.dalsaren.humanos.models.result.result.ResultNonceRequest;
import com.dalsaren.humanos.views.adapters.LeaveAdditionStatListAdapter;
import com.dalsaren.humanos.views.adapters.LeaveStatListAdapter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LeaveDetailFragment extends Fragment implements RadialTimePickerDialogFragment.OnTimeSetListener, CalendarDatePickerDialogFragment.OnDateSetListener {

    /**
     * Picker tags are how onTimeSet and onDateSet tell which picker answered, because this
     * fragment is the single listener for every time and date picker it opens. A new picker must
     * get its own tag and a matching branch in the right callback.
     */
    private static final String TAG_FROM_TIME_PICKER = "from_time";
    private static final String TAG_TO_TIME_PICKER = "to_time";
    private static final String TAG_LEAVE_DATE_PICKER = "on_date";
    private static final String TAG_LEAVE_DATE_PICKER_CUSTOM = "on_date_custom";
    private static final String TAG_FROM_DATE_PICKER = "from_date";
    private static final String TAG_TO_DATE_PICKER = "to_date";
    /**
     * The attachment child fragment is added under this tag in setAttachFilesFragment, and both
     * the save handler and submit() find it again by the same tag to read the attached files.
     */
    private static final String ATTACH_FILE_FRAGMENT_TAG = "ATTACH_FILE_FRAGMENT_TAG";
    private Boolean leaveCustomFirst = false;
    private Boolean leaveCustomSecond = false;
    /**
     * Filled from the loaded leave's response in loadLeaveOnline and read only by calLeaveChoice;
     * stays empty for a new leave.
     */
    private String leaveChoiceValue = "";
    LeaveChoicesDataItem leaveChoice;
    /**
     * Taken from the "LEAVE_ID" argument in onCreate; 0 means a new leave, and any value above 0
     * makes initInstances load that leave from the server.
     */
    long mLeaveID = 0;
    LeaveTypeModel mSelectedLeaveType;
    LeaveSubTypeModel mSelectedLeaveSubType;
    /**
     * The leave being edited. Built blank in onCreate for a new leave or replaced by the server
     * copy in loadLeaveOnline, changed by the dialog callbacks and prepareSubmitData, and
     * serialized as the request body in submit().
     */
    LeaveModel mLeaveOnline;
    /**
     * Shifts returned by getLeavePeriod for the chosen on-date; the shift dialog lists them when
     * there is more than one.
     */
    List<LeavePeriodModel> mLeavePeriodList = new ArrayList<>();
    /**
     * Leave types valid for the year of the leave date, replaced on each getLeaveTypeOnYearOnline
     * response. reCheckLeaveTypeOnYear compares the year of its first item with a newly picked
     * year to decide whether to refetch.
     */
    List<LeaveTypeModel> mLeaveTypeList = new ArrayList<>();
    private LinearLayout lyt_leave_stat;
    private EditText etReason;
    private EditText etNote;
    private TextView tvAmountLeaveDay;
    private TextView tvLeaveType;
    private TextView tvLeaveChoice;
    private TextView tvOnDate;
    private TextView tvOnDateCustom;
    private TextView tvShift;
    private TextView tvFromDate;
    private TextView tvFromTime;
    private TextView tvToDate;
    private TextView tvToTime;
    private TextView tvStatus;
    private TextView tvApprovers;
    private TextView tvApprovedTime;
    private TextView tvRequireDoc;
    private TextView tvMinLeaveDesc;
    private TextView tvLeaveTypeNote;
    private TextView tvLeaveSubType;
    private TextView tvSelectHour;
    private LinearLayout lyt_reason;
    private LinearLayout lyt_leave_type;
    private LinearLayout lyt_leave_sub_type;
    private LinearLayout lyt_status;
    private LinearLayout lyt_leave_approver;
    private LinearLayout lyt_leave_approved_time;
    private FrameLayout lytAttachFilesFragment;
    private LinearLayout lyt_fix_leave_choice;
    private LinearLayout lyt_leave_choice;
    private LinearLayout lyt_on_date;
    private LinearLayout lyt_custom_leave_choice;
    private LinearLayout lyt_on_date_custom;
    private LinearLayout lyt_select_hours;
    private LinearLayout lyt_shift;
    private LinearLayout lyt_work_replace;
    private LinearLayout lyt_Note;
    private LinearLayout lyt_ReplacementWorker;
    private TextView tvSelectedWorkReplace;
    private LeaveStatListAdapter mAdapter;
    private LeaveAdditionStatListAdapter mAdditionAdapter;
    private RecyclerView recyclerView;
    private ImageView imvLeaveAttnFile;
    private Menu mOptionMenu;
    private View viewTitleHorizontalHeaderLine;
    private View viewLeaveStatHorizontalHeaderLine;
    private AppCompatCheckBox chkControlDisease;
    private AppCompatCheckBox chkSelectWorkReplace;
    private LinearLayout lyt_hours_choice;
    private TextView tvHourChoice;
    private LinearLayout lyt_pdpa_note;
    private ProgressDialog mProgressDialog;
    private TextView tvChoiceStartDate;
    private TextView tvChoiceEndDate;
    private LinearLayout lyt_choice_start_date;
    private LinearLayout lyt_choice_end_date;
    private TextView tvStartDate;
    private TextView tvCarryUseAmtTime;
    private LinearLayout lyt_start_date;
    private LinearLayout lyt_carry_use_amt_time;
    /**
     * Starts as the read-only default handed to the attachment fragment; setAttachFilesFragment
     * also forces read-only for approved or rejected leaves.
     */
    private boolean mIsApproved = true;
    /**
     * Set from the "Y" flag of the leave-type response and passed to the leave choice dialog to
     * allow hourly choices.
     */
    private boolean mCanLeaveByHour = false;
    /**
     * Substitute worker sent as the second JSON part of the submit call. Filled from the loaded
     * leave, or from ChooseWorkReplaceActivity through onActivityResult.
     */
    private WorkReplaceModel mWorkReplace = new WorkReplaceModel();
    /**
     * Start and end of the leave range. They are set by the period, shift, time, date and
     * clock-time callbacks, cleared together by clearLeaveDateValue, and must both be non-null
     * before validateRequiredData lets a save go through.
     */
    private Calendar mLeaveStart;
    private Calendar mLeaveEnd;
    /**
     * The chosen leave day with its time removed; it is the date sent to getLeavePeriod and the
     * date used to refresh the quota list.
     */
    private Calendar mLeaveOnDate;
    /**
     * The choice shown as preselected when the leave choice dialog opens again.
     */
    private LeaveChoicesDataItem mChoiceItemSelected;
    /**
     * One-shot token fetched by getGenerateNonceReq just before submit(), and sent with the create
     * or update call.
     */
    private String mNonceReqToken;
    private List<LeaveStatItemDao> mLeaveStatItemDao;
    private List<LeaveSummaryItem> mAdditionLeaveSummary;
    /**
     * Built by getLeaveChoiceCustom from the current choice item and pSelectHours.
     */
    List<LeaveChoicesDataItem> mLeaveChoiceCustomList = new ArrayList<>();
    private List<Integer> mSelectHours;
    /**
     * Choice item from the last non-hour pick in the leave choice dialog; setDateCustom checks its
     * value for "6|1" or "6|2". clearLeaveDateValue resets it to null.
     */
    private LeaveChoicesDataItem leaveChoicesDataItem;
    /**
     * Hour count from the select-hour dialog, or derived in calLeaveChoice; setDateCustom only
     * moves the computed edge of the range when it is above 0.
     */
    private int pSelectHours = 0;  // SELECT HOURS
    PreferenceManager pref = PreferenceManager.getInstance();
    /**
     * Read by setDisplayLayoutRicoh to choose between the start/end rows and the single start-date
     * row.
     */
    private Boolean isFirstHaft = false;
    private Boolean isSecondHaft = false;
    private Calendar mOnDateLeaveEnd;

    /**
     * Working values that calLeaveDate fills from the attendance clock times before copying them
     * into mLeaveStart and mLeaveEnd.
     */
    private Calendar mVarStartDate = Calendar.getInstance();
    private Calendar mVarEndDate = Calendar.getInstance();
    private ImageView ivAmountDay;
    private ImageView ivStartDate;
    private ImageView ivEndDate;
    /**
     * True while no image is attached through the single-image view; the click on that view then
     * opens the picker directly instead of the edit/remove sheet.
     */
    private boolean mIsEmptyImage = true;
    private int mYear;
    /**
     * Valid clock-in and clock-out times for the picked date, returned by the clock-time requests;
     * calLeaveDate reads the first item and setDateCustom reads the last.
     */
    private List<TimeAttendanceDataItem> mTimeAttendanceList = new ArrayList<>();
    private List<LeaveSubTypeModel> mLeaveSubTypeList = new ArrayList<>();

    // MAS ENVIRONMENT
    private boolean IsEnableLeaveSubTypeFeature = false;
    /**
     * Read once in onCreate from the stored environment flags. It decides whether the
     * replacement-worker row is shown.
     */
    private boolean IsRequireSubstituteOnLeave = false;
    /**
     * Tells calLeaveDate to keep a picked to-date as it is. UpdateLeaveTimeUI and getLeaveText set
     * it to true whenever mLeaveEnd is non-null.
     */
    private boolean isSelectToDateCustom = false;


    /**
     * The id and the initial-date millis travel in the arguments bundle, so they survive the
     * fragment being recreated by the system; onCreate reads "LEAVE_ID" back from it.
     */
    public static LeaveDetailFragment newInstance(long leaveOnlineId, long leaveInitDateMillis) {
        LeaveDetailFragment fragment = new LeaveDetailFragment();

        Bundle bundle = new Bundle();
        bundle.putLong("LEAVE_ID", leaveOnlineId);
        bundle.putLong("LEAVE_INIT_DATE_MILLIS", leaveInitDateMillis);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Runs before onCreateView, so the environment flags and the blank model for a new leave
     * already exist when initInstances binds the views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.init(savedInstanceState);

        IsEnableLeaveSubTypeFeature = DBUtils.getBoolEnvironment("EnableLeaveSubTypeFeature", false);
        IsRequireSubstituteOnLeave = DBUtils.getBoolEnvironment("IsRequireSubstituteOnLeave", false);


        // getArguments() is set by newInstance; a fragment created another way without arguments
        // would have none to read here.
        mLeaveID = getArguments().getLong("LEAVE_ID", 0);
        // A new leave gets id 0, the signed-in user, no leave type (0) and the all-day flag from
        // DBUtils.IsActive(true). The 0 ids drive later branches: bindData hides the status row
        // and getLeaveText skips its request while the type id is 0.
        if (mLeaveID == 0) {
            mLeaveOnline = new LeaveModel();
            mLeaveOnline.setLeaveId(0L);
            mLeaveOnline.setUserId(PreferenceManager.getInstance().getUserId());
            mLeaveOnline.setLeaveTypeId(0L);
            mLeaveOnline.setIsAllDayLeave(DBUtils.IsActive(true));
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_leave_detail, container, false);
        this.initInstances(v);
        return v;
    }

    /**
     * Shows an error dialog and returns false when no valid clock time has been loaded for the
     * picked date, otherwise returns true.
     */
    private boolean checkAvailableLeaveDate() {

        if (mTimeAttendanceList.size() == 0) {
            CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                builder.message(getString(R.string.not_available_request_leave_date));
            });
            return false;
        }

        return true;
    }

    private void init(Bundle savedInstanceState) {

    }

    /**
     * Finds every view and wires the listeners, then starts the first server calls. For an
     * existing leave the form is filled when loadLeaveOnline answers; for a new one it is bound at
     * once and the leave types for today are requested with type id 0.
     */
    private void initInstances(View v) {
        // Init 'View' instance(s) with rootView.findViewById here
        setHasOptionsMenu(true);
        etReason = (EditText) v.findViewById(R.id.etReason);
        etNote = (EditText) v.findViewById(R.id.etNote);

        tvAmountLeaveDay = (TextView) v.findViewById(R.id.tvAmountLeaveDay);
        tvLeaveType = (TextView) v.findViewById(R.id.tvLeaveType);
        tvLeaveChoice = (TextView) v.findViewById(R.id.tvLeaveChoice);
        tvChoiceStartDate = (TextView) v.findViewById(R.id.tvChoiceStartDate);
        tvChoiceEndDate = (TextView) v.findViewById(R.id.tvChoiceEndDate);
        tvOnDate = (TextView) v.findViewById(R.id.tvOnDate);
        tvOnDateCustom = (TextView) v.findViewById(R.id.tvOnDateCustom);
        tvShift = (TextView) v.findViewById(R.id.tvShift);
        tvFromDate = (TextView) v.findViewById(R.id.tvFromDate);
        tvFromTime = (TextView) v.findViewById(R.id.tvFromTime);
        tvToDate = (TextView) v.findViewById(R.id.tvToDate);
        tvToTime = (TextView) v.findViewById(R.id.tvToTime);
        tvStatus = (TextView) v.findViewById(R.id.tvStatus);
        tvApprovers = (TextView) v.findViewById(R.id.tvApprovers);
        tvApprovedTime = (TextView) v.findViewById(R.id.tvApprovedTime);
        tvRequireDoc = (TextView) v.findViewById(R.id.tvRequireDoc);
        tvMinLeaveDesc = (TextView) v.findViewById(R.id.tvMinLeaveDesc);
        tvLeaveTypeNote = (TextView) v.findViewById(R.id.tvLeaveTypeNote);
        tvLeaveSubType = (TextView) v.findViewById(R.id.tvLeaveSubType);
        tvHourChoice = (TextView) v.findViewById(R.id.tvHourChoice);
        tvSelectedWorkReplace = (TextView) v.findViewById(R.id.tvSelectedWorkReplace);

        lyt_reason = (LinearLayout) v.findViewById(R.id.lyt_reason);
        lyt_leave_type = (LinearLayout) v.findViewById(R.id.lyt_leave_type);
        lyt_leave_sub_type = (LinearLayout) v.findViewById(R.id.lyt_leave_sub_type);
        lyt_status = (LinearLayout) v.findViewById(R.id.lyt_status);
        lyt_leave_approver = (LinearLayout) v.findViewById(R.id.lyt_leave_approver);
        lyt_leave_approved_time = (LinearLayout) v.findViewById(R.id.lyt_leave_approved_time);

        lyt_fix_leave_choice = (LinearLayout) v.findViewById(R.id.lyt_fix_leave_choice);
        lyt_leave_choice = (LinearLayout) v.findViewById(R.id.lyt_leave_choice);
        lyt_custom_leave_choice = (LinearLayout) v.findViewById(R.id.lyt_custom_leave_choice);
        lyt_on_date = (LinearLayout) v.findViewById(R.id.lyt_on_date);
        lyt_shift = (LinearLayout) v.findViewById(R.id.lyt_shift);
        lyt_Note = (LinearLayout) v.findViewById(R.id.lyt_Note);
        lyt_ReplacementWorker = (LinearLayout) v.findViewById(R.id.lyt_Replacement_Worker);
        lyt_work_replace = (LinearLayout) v.findViewById(R.id.lyt_work_replace);
        chkSelectWorkReplace = v.findViewById(R.id.chkSelectWorkReplace);
        // The replacement-worker checkbox starts checked, so the activity for choosing a worker is
        // opened with "Y" unless the user unticks it.
        chkSelectWorkReplace.setChecked(true);
        lyt_on_date_custom = (LinearLayout) v.findViewById(R.id.lyt_on_date_custom);

        lyt_hours_choice = (LinearLayout) v.findViewById(R.id.lyt_hours_choice);
        lyt_pdpa_note = (LinearLayout) v.findViewById(R.id.lyt_pdpa_note);

        viewTitleHorizontalHeaderLine = v.findViewById(R.id.viewHorizontalHeaderLine);
        viewLeaveStatHorizontalHeaderLine = v.findViewById(R.id.viewLeaveStatHorizontalHeaderLine);
        ivAmountDay = (ImageView) v.findViewById(R.id.imgAmountDay);
        ivStartDate = (ImageView) v.findViewById(R.id.ivStartDate);
        ivEndDate = (ImageView) v.findViewById(R.id.ivEndDate);

        // The header lines start hidden but keep their space in the layout, since INVISIBLE unlike
        // GONE still takes room.
        viewTitleHorizontalHeaderLine.setVisibility(View.INVISIBLE);
        viewLeaveStatHorizontalHeaderLine.setVisibility(View.INVISIBLE);

        tvSelectHour = (TextView) v.findViewById(R.id.tvSelectHour);
        chkControlDisease = (AppCompatCheckBox) v.findViewById(R.id.chkControlDisease);
        lytAttachFilesFragment = (FrameLayout) v.findViewById(R.id.lytAttachFilesFragment);

        lyt_choice_start_date = (LinearLayout) v.findViewById(R.id.lyt_choice_start_date);
        lyt_choice_end_date = (LinearLayout) v.findViewById(R.id.lyt_choice_end_date);
        tvStartDate = (TextView) v.findViewById(R.id.tvStartDate);
        tvCarryUseAmtTime = (TextView) v.findViewById(R.id.tvCarryUseAmtTime);
        lyt_start_date = (LinearLayout) v.findViewById(R.id.lyt_start_date);
        lyt_carry_use_amt_time = (LinearLayout) v.findViewById(R.id.lyt_carry_use_amt_time);

        // Created here once the context exists; showProgressDialog creates it again only if it is
        // still null.
        mProgressDialog = new ProgressDialog(getContext());

        lyt_leave_stat = (LinearLayout) v.findViewById(R.id.lyt_leave_stat);

        recyclerView = (RecyclerView) v.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        lyt_select_hours = (LinearLayout) v.findViewById(R.id.lyt_select_hours);
        lyt_leave_sub_type = (LinearLayout) v.findViewById(R.id.lyt_leave_sub_type);

        // mLeaveStart is still null at this point, so the quota list is requested for the current
        // date; bindData asks again with the leave's own start date once one is known.
        setDisplayLeaveStat(mLeaveStart);

        // The network calls below are asynchronous, so setting the click listeners after them
        // still happens before any response is handled on the main thread.
        if (mLeaveID > 0) {
            loadLeaveOnline(mLeaveID);
        } else {
            bindData();
            setDisplayLayout();
            getLeaveTypeOnYearOnline(Calendar.getInstance(), mLeaveOnline.getLeaveTypeId());
        }

        // Setup any handles to view objects here
        lyt_reason.setOnClickListener(clickListener);
        lyt_leave_type.setOnClickListener(clickListener);
        lyt_leave_sub_type.setOnClickListener(clickListener);
        lyt_leave_choice.setOnClickListener(clickListener);
        lyt_on_date.setOnClickListener(clickListener);
        lyt_shift.setOnClickListener(clickListener);
        tvFromDate.setOnClickListener(clickListener);
        tvFromTime.setOnClickListener(clickListener);
        tvToDate.setOnClickListener(clickListener);
        tvToTime.setOnClickListener(clickListener);
        lyt_select_hours.setOnClickListener(clickListener);
        lyt_on_date_custom.setOnClickListener(clickListener);
        chkControlDisease.setOnCheckedChangeListener(checkedChangeListener);
        lyt_hours_choice.setOnClickListener(clickListener);
        lyt_work_replace.setOnClickListener(clickListener);
    }

    /**
     * IsHideLeaveQuota hides the whole quota block and skips its request; otherwise the quota is
     * reloaded for the given date, or for now when it is null.
     */
    private void setDisplayLeaveStat(Calendar mLeaveStart) {

        if (DBUtils.getBoolEnvironment("IsHideLeaveQuota", false)) {
            lyt_leave_stat.setVisibility(View.GONE);
        } else {
            lyt_leave_stat.setVisibility(View.VISIBLE);
            this.refreshLeaveStat(mLeaveStart);
        }

    }

    /**
     * Rebuilds the attachment child fragment from the leave's five attachment fields, or with no
     * files for a new leave. It also turns off the form inputs when the leave is already approved.
     */
    private void setAttachFilesFragment(FrameLayout view, LeaveModel leaveOnline) {
        ArrayList<AttachFileItem> attachFileItemList = new ArrayList<>();
        if (leaveOnline != null) {
            // reOrderAttnFile sorts the five names on the model itself, so the model's attachment
            // slots are changed as well as the list built here.
            LeaveModel leaveOrder = reOrderAttnFile(leaveOnline);
            // Only non-null names become items, so the fragment shows just the files that exist.
            if (leaveOrder.getAttnFile() != null)
                attachFileItemList.add(new AttachFileItem(leaveOrder.getAttnFile()));
            if (leaveOrder.getAttnFile2() != null)
                attachFileItemList.add(new AttachFileItem(leaveOrder.getAttnFile2()));
            if (leaveOrder.getAttnFile3() != null)
                attachFileItemList.add(new AttachFileItem(leaveOrder.getAttnFile3()));
            if (leaveOrder.getAttnFile4() != null)
                attachFileItemList.add(new AttachFileItem(leaveOrder.getAttnFile4()));
            if (leaveOrder.getAttnFile5() != null)
                attachFileItemList.add(new AttachFileItem(leaveOrder.getAttnFile5()));
        }

        boolean preReadOnly = mIsApproved;
        // Approved and Rejected leaves always open the attachments read-only, whatever mIsApproved
        // says.
        if (leaveOnline != null && ((leaveOnline.getLeaveStatus() == enumLeaveStatus.Approved.getValue()) || (leaveOnline.getLeaveStatus() == enumLeaveStatus.Rejected.getValue()))) {
            preReadOnly = true;
        }

        // replace() swaps any earlier attachment fragment in the same container, so calling this
        // again after a reload leaves one fragment under the tag.
        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        ft.replace(view.getId(),
                AttachFilesFragment.newInstance(attachFileItemList, 5, preReadOnly,
                        preReadOnly, true, true, Constant.getAttachFileUrl(),
                        1024, 80),
                ATTACH_FILE_FRAGMENT_TAG);
        ft.commit();

        // DISABLE GUI
        if (leaveOnline != null && leaveOnline.getLeaveStatus() == enumLeaveStatus.Approved.getValue()) {
            etReason.setEnabled(false);
            lyt_leave_type.setEnabled(false);
            lyt_leave_choice.setEnabled(false);
            lyt_on_date.setEnabled(false);
            lyt_shift.setEnabled(false);
            tvFromDate.setEnabled(false);
            tvFromTime.setEnabled(false);
            tvToDate.setEnabled(false);
            tvToTime.setEnabled(false);
            lyt_select_hours.setEnabled(false);
            lyt_on_date_custom.setEnabled(false);
            lyt_hours_choice.setEnabled(false);
            chkControlDisease.setEnabled(false);
            lyt_leave_sub_type.setEnabled(false);
            lyt_work_replace.setEnabled(false);
            chkSelectWorkReplace.setEnabled(false);
            lytAttachFilesFragment.setFocusable(true);
        }

    }

    /**
     * Fetches one leave by id and, when found, makes it the form's model. Server times are
     * converted from UTC to local first, the range calendars and on-date are rebuilt from them,
     * and then bindData and setDisplayLayout run in that order.
     */
    private void loadLeaveOnline(long id) {
        showProgressDialog(getString(R.string.loading));
        HttpManager.getInstance().getService()
                .getLeave(id)
                .enqueue(new Callback<ResultLeaveOnlineDao>() {
                    @Override
                    public void onResponse(Call<ResultLeaveOnlineDao> call, Response<ResultLeaveOnlineDao> response) {
                        dismissProgressDialog();
                        try {
                            if (response.isSuccessful()) {
                                final ResultLeaveOnlineDao result = response.body();
                                if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                                    //Prepare Data
                                    if (result.getData().getLeave().size() > 0) {
                                        LeaveModel model = result.getData().getLeave().get(0);
                                        // Start and end are always converted; the approve, create
                                        // and on-date-end times are converted only when the server
                                        // sent them.
                                        model.setStartDate(Utils.utcToLocal(model.getStartDate()));
                                        model.setEndDate(Utils.utcToLocal(model.getEndDate()));
                                        if (model.getApproveTime() != null)
                                            model.setApproveTime(Utils.utcToLocal(model.getApproveTime()));
                                        if (model.getCreateTime() != null)
                                            model.setCreateTime(Utils.utcToLocal(model.getCreateTime()));
                                        if (model.getOnDateLeaveEnd() != null)
                                            model.setOnDateLeaveEnd(Utils.utcToLocal(model.getOnDateLeaveEnd()));
                                        mLeaveOnline = model;
                                        leaveChoiceValue = result.getData().getLeaveChoiceValue();
                                        mLeaveStart = Calendar.getInstance();
                                        mLeaveStart.setTime(mLeaveOnline.getStartDate());

                                        mLeaveEnd = Calendar.getInstance();
                                        mLeaveEnd.setTime(mLeaveOnline.getEndDate());

                                        // The on-date keeps only the day of the start, so picker
                                        // preselection and getLeavePeriod use midnight of that
                                        // day.
                                        mLeaveOnDate = Utils.removeTime(mLeaveStart);

                                        // Only the first work-replace entry is kept; with none,
                                        // mWorkReplace stays the empty model from the field
                                        // initializer.
                                        if (result.getData().getLeaveWorkReplace().size() > 0)
                                            mWorkReplace = result.getData().getLeaveWorkReplace().get(0);

                                        //BIND DATA AND UPDATE UI
                                        bindData();

                                        //FORM - SETTINGS
                                        setDisplayLayout();

                                    } else if (getParentFragmentManager() != null) {
                                        CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                                            builder.message(getString(R.string.not_found_item));
                                            builder.listener(new CustomDialog.DialogListener() {
                                                @Override
                                                public void onOkClick() {
                                                    getActivity().finish();
                                                }
                                            });
                                        });
                                    }
                                } else if (getParentFragmentManager() != null) {
                                    CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> builder.message(result.getResultDao().getErrorDetail()));
                                }
                            } else if (getParentFragmentManager() != null) {
                                CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> builder.message(response.message()));
                            }
                        } catch (Exception e) {
                            if (isAdded()) {
                                CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> builder.message(e.getMessage()));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResultLeaveOnlineDao> call, Throwable t) {
                        dismissProgressDialog();
                        Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
                    }
                });
    }

    /**
     * Lazily creates the dialog if needed and shows it as an indeterminate spinner with the given
     * text.
     */
    private void showProgressDialog(String message) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getContext());
        }
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    /**
     * Copies mLeaveOnline into the views and starts the follow-up requests: leave types for the
     * leave's year, the sub-types when the feature is on, the quota list and the attachment
     * fragment. It runs for both new and loaded leaves, and the checks on the leave id split the
     * two.
     */
    private void bindData() {

        // The status row appears only for a saved leave, since a new one with id 0 has no status
        // yet.
        lyt_status.setVisibility(mLeaveOnline.getLeaveId() == 0 ? View.GONE : View.VISIBLE);
        lyt_Note.setVisibility(View.GONE);

        if (lyt_status.getVisibility() == View.VISIBLE) {
            // The stored status is used as an index into enumLeaveStatus.values(), so it must be a
            // valid ordinal.
            tvStatus = Utils.setLeaveStatus(enumLeaveStatus.values()[mLeaveOnline.getLeaveStatus()], tvStatus);
        }

        // With the sub-type feature on, the sub-type row stays visible only when the leave already
        // has a sub-type; getMasLeaveSubType may show it again once it knows whether sub-types
        // exist.
        if (IsEnableLeaveSubTypeFeature) {
            lyt_leave_sub_type.setVisibility(View.VISIBLE);
            if (mLeaveOnline.getLeaveSubTypeID() > 0) {
                lyt_leave_sub_type.setVisibility(View.VISIBLE);
                tvLeaveSubType.setText(mLeaveOnline.getLeaveSubTypeName());
            } else {
                lyt_leave_sub_type.setVisibility(View.GONE);
            }

        }

        // A leave with a type is rechecked against the types of its own year, taken from its start
        // date; with no type yet the doc, minimum and note hints are hidden.
        if (mLeaveOnline.getLeaveTypeId() > 0) {
            Calendar mLeaveStart = Calendar.getInstance();
            mLeaveStart.setTimeInMillis(mLeaveOnline.getStartDate().getTime());
            getLeaveTypeOnYearOnline(mLeaveStart, mLeaveOnline.getLeaveTypeId());
            if (IsEnableLeaveSubTypeFeature && mLeaveOnline.getLeaveSubTypeID() > 0) {
                getMasLeaveSubType(mLeaveOnline.getLeaveTypeId(), mLeaveOnline.getLeaveSubTypeID());
            }
        } else {
            tvRequireDoc.setVisibility(View.GONE);
            tvMinLeaveDesc.setVisibility(View.GONE);
            tvLeaveTypeNote.setVisibility(View.GONE);
        }

        // Moves the quota list to the leave's start date once one is known, by writing into the
        // existing mLeaveStart calendar.
        if (mLeaveOnline != null && mLeaveOnline.getStartDate() != null) {
            mLeaveStart.setTime(mLeaveOnline.getStartDate());
            setDisplayLeaveStat(mLeaveStart);
        }

        etReason.setText(Utils.getBlankIfStringNullOrEmpty(mLeaveOnline.getReason()));
        UpdateLeaveTimeUI();
        etNote.setText(Utils.getBlankIfStringNullOrEmpty(mLeaveOnline.getNote()));
        if (mLeaveOnline.getLeaveText() != null) {
            tvAmountLeaveDay.setText(Utils.getDisplayLeaveText(mLeaveOnline.getLeaveText()));
        }
        if (mLeaveOnline.getApproveUserId() != null) {
            tvApprovers.setText(String.format(Utils.getBlankIfStringNullOrEmpty(mLeaveOnline.getApproversFullName())));
            tvApprovedTime.setText(Utils.getDate4Leave(mLeaveOnline.getApproveTime()));
        }

        lyt_leave_approver.setVisibility(View.GONE);
        lyt_leave_approved_time.setVisibility(View.GONE);

        // Saved leaves show their stored choice. An empty or null choice is shown as choice "6",
        // and a choice containing "|0" is shown as the select-hour label with the hour row visible
        // and the choice text in that row. A new leave shows "-" in both rows, and
        // validateRequiredData checks tvLeaveChoice for that "-".
        if (mLeaveOnline.getLeaveId() > 0) {

            String choiceValue = "";
            if (mLeaveOnline.getLeaveChoice() == null || mLeaveOnline.getLeaveChoice().equals("")) {
                choiceValue = "6";
            } else {
                choiceValue = mLeaveOnline.getLeaveChoice();
            }
            LeaveChoicesDataItem leaveCh = LeaveChoicesDataItem.getLeaveChoice(getActivity(), choiceValue);
            tvLeaveChoice.setText(leaveCh.getLeaveChoiceText());

            mChoiceItemSelected = leaveCh;

            if (mLeaveOnline.getLeaveChoice() != null) {

                if (mLeaveOnline.getLeaveChoice().contains("|0")) {
                    tvLeaveChoice.setText(getResources().getText(R.string.select_hour));
                    lyt_hours_choice.setVisibility(View.VISIBLE);
                    tvHourChoice.setText(leaveCh.getLeaveChoiceText());
                } else {
                    tvLeaveChoice.setText(leaveCh.getLeaveChoiceText());
                }
            }


        } else {
            tvLeaveChoice.setText("-");
            tvHourChoice.setText("-");
        }


        // The attachment fragment gets the model only for a loaded leave; a new leave starts with
        // an empty, editable list.
        if (mLeaveID > 0) {
            setAttachFilesFragment(lytAttachFilesFragment, mLeaveOnline);
        } else {
            setAttachFilesFragment(lytAttachFilesFragment, null);
        }

        if (mLeaveOnline.getLeaveId() > 0) {
            // The external on-date wins over the start date when the server sent one.
            if (mLeaveOnline.getExternalOnDate() != null) {
                tvOnDate.setText(Utils.getDate4Leave(mLeaveOnline.getExternalOnDate()));
            } else {
                tvOnDate.setText(Utils.getDate4Leave(mLeaveOnline.getStartDate()));
            }
        }

        tvSelectedWorkReplace.setText(Utils.getBlankIfStringNullOrEmpty(mWorkReplace.getFullName()));

    }

    /**
     * Picks between the fixed and the custom choice layouts for a loaded leave and refreshes the
     * menu. The shift row always starts hidden; getLeavePeriod shows it when several shifts come
     * back.
     */
    private void setDisplayLayout() {
        lyt_fix_leave_choice.setVisibility(View.GONE);
        lyt_custom_leave_choice.setVisibility(View.GONE);
        lyt_shift.setVisibility(View.GONE);


        lyt_ReplacementWorker.setVisibility(IsRequireSubstituteOnLeave ? View.VISIBLE : View.GONE);

        if (mLeaveOnline.getLeaveId() > 0) {

            // The same rule as in bindData: an empty choice, or one containing "|0", uses the
            // custom layout with from/to fields; any other stored choice uses the fixed layout
            // with the on-date picker.
            if (mLeaveOnline.getLeaveChoice() == null || mLeaveOnline.getLeaveChoice().equals("") || mLeaveOnline.getLeaveChoice().contains("|0")) {
                lyt_fix_leave_choice.setVisibility(View.GONE);
                lyt_custom_leave_choice.setVisibility(View.VISIBLE);
            } else {
                lyt_fix_leave_choice.setVisibility(View.VISIBLE);
                lyt_custom_leave_choice.setVisibility(View.GONE);
            }
            onPrepareOptionsMenu(mOptionMenu);
        }
    }

    /**
     * Shows the start and end choice rows only when neither half flag is set, and the single
     * start-date row only when one of them is; the carry-use row follows the leave's annual-leave
     * flag.
     */
    private void setDisplayLayoutRicoh() {
        lyt_choice_start_date.setVisibility(!isFirstHaft && !isSecondHaft ? View.VISIBLE : View.GONE);
        lyt_choice_end_date.setVisibility(!isFirstHaft && !isSecondHaft ? View.VISIBLE : View.GONE);
        lyt_start_date.setVisibility(!isFirstHaft && !isSecondHaft ? View.GONE : View.VISIBLE);
        lyt_carry_use_amt_time.setVisibility(!mLeaveOnline.getIsAnnualLeave() ? View.GONE : View.VISIBLE);
    }

    /**
     * Loads the sub-types of a leave type, passing the sub-type id as well (0 from the type
     * dialog). The list is emptied before the call, so while it is pending validateRequiredData
     * sees no sub-types and does not demand one.
     */
    private void getMasLeaveSubType(long leaveTypeID, long leaveSubTypeID) {
        mLeaveSubTypeList = new ArrayList<>();
        HttpManager.getInstance().getService()
                .getMasLeaveSubType(leaveTypeID, leaveSubTypeID)
                .enqueue(new Callback<ResultLeaveSubTypeDao>() {
                    @Override
                    public void onResponse(Call<ResultLeaveSubTypeDao> call, Response<ResultLeaveSubTypeDao> response) {
                        dismissProgressDialog();
                        try {
                            if (response.isSuccessful()) {
                                final ResultLeaveSubTypeDao result = response.body();
                                if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                                    //Prepare Data
                                    mLeaveSubTypeList = result.getData().getLeaveSubTypeList();
                                    // A missing list becomes empty, so the size checks below and
                                    // in validateRequiredData do not need a null check.
                                    if (mLeaveSubTypeList == null) {
                                        mLeaveSubTypeList = new ArrayList<>();
                                    }

                                    if (IsEnableLeaveSubTypeFeature) {
                                        if (mLeaveSubTypeList != null && mLeaveSubTypeList.size() > 0) {
                                            lyt_leave_sub_type.setVisibility(View.VISIBLE);
                                        } else {
                                            lyt_leave_sub_type.setVisibility(View.GONE);
                                        }

                                        // For a leave that already has a sub-type, the loaded list
                                        // is searched by id; the last match wins, and the doc hint
                                        // is then taken from it or from its leave type.
                                        if (mLeaveSubTypeList.size() > 0) {
                                            if (mLeaveOnline.getLeaveSubTypeID() > 0) {
                                                for (LeaveSubTypeModel mLeaveSubType : mLeaveSubTypeList) {
                                                    if (mLeaveSubType.getLeaveSubTypeID().longValue() == mLeaveOnline.getLeaveSubTypeID()) {
                                                        mSelectedLeaveSubType = mLeaveSubType;
                                                    }
                                                }
                                                setLeaveSubTypeReqDoc();
                                            }

                                        }
                                    }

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
                    public void onFailure(Call<ResultLeaveSubTypeDao> call, Throwable t) {
                        Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
                        if (getActivity() != null && isAdded()) {
                            dismissProgressDialog();
                        }
                    }
                });
    }

    /**
     * Fetches the leave types valid on the given date and handles two cases. For a loaded leave
     * with types returned, it finds the leave's own type and fills the minimum-unit, note and
     * required-doc hints. Otherwise it only shows the type name, and if the date lies in another
     * year and the current type is not offered there, clears the type field and marks it with an
     * error.
     */
    private void getLeaveTypeOnYearOnline(Calendar mLeaveStart, long pLeaveTypeID) {
        // ONLINE
        int nowYear = Calendar.getInstance().get(Calendar.YEAR);
        //GET YEARS
        Calendar pTmpCalLeave = Calendar.getInstance();
        pTmpCalLeave.setTime(mLeaveStart.getTime());
        // This local year shadows the mYear field and is compared with the current calendar year
        // further down.
        int mYear = pTmpCalLeave.get(Calendar.YEAR);
        // Dates sent to the server use the ISO 8601 pattern with Locale.US, so digits and
        // separators do not follow the device locale.
        SimpleDateFormat sdf = new SimpleDateFormat(Constant.ISO8601Format, Locale.US);
        String onDate = sdf.format(mLeaveStart.getTime());
        HttpManager.getInstance().getService()
                .getLeaveTypeOnYear(onDate, pLeaveTypeID)
                .enqueue(new Callback<ResultLeaveTypeDao>() {
                    @Override
                    public void onResponse(Call<ResultLeaveTypeDao> call, Response<ResultLeaveTypeDao> response) {
                        dismissProgressDialog();
                        try {
                            if (response.isSuccessful()) {
                                final ResultLeaveTypeDao result = response.body();
                                if (result != null) {
                                    if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                                        //mCanLeaveByHour
                                        if (!Utils.isStringNullOrEmpty(result.getData().getCanLeaveByHour())) {
                                            mCanLeaveByHour = result.getData().getCanLeaveByHour().equals("Y");
                                        }
                                        //List LeaveType
                                        mLeaveTypeList = result.getData().getLeaveTypeListData();
                                        boolean isCheck = true;
                                        if (mLeaveID > 0 && mLeaveTypeList.size() > 0) {
                                            for (LeaveTypeModel leaveType : mLeaveTypeList) {
                                                if (leaveType.getLeaveTypeId().longValue() == mLeaveOnline.getLeaveTypeId()) {
                                                    tvLeaveType.setText(Utils.getBlankIfStringNullOrEmpty(leaveType.getLeaveName()));
                                                    mSelectedLeaveType = leaveType;
                                                }
                                            }

                                            boolean isDoc = false;
                                            if (mSelectedLeaveType != null) {
                                                // The leave flag is a bit mask: a non-zero AND with
                                                // the IsRequiredDoc bit means the type needs
                                                // documents, and this alone decides whether the doc
                                                // hint is shown.
                                                isDoc = ((mSelectedLeaveType.getLeaveFlag() & enumLeaveOption.IsRequiredDoc.getValue()) > 0);
                                                // Only the four listed units get a description; the
                                                // guard also keeps the values()[...] lookup below
                                                // from indexing an unlisted unit.
                                                if (mSelectedLeaveType.getMinLeaveUnit() == enumLeaveUnit.ByMinute.getValue()
                                                        || mSelectedLeaveType.getMinLeaveUnit() == enumLeaveUnit.ByHour.getValue()
                                                        || mSelectedLeaveType.getMinLeaveUnit() == enumLeaveUnit.HaftDay.getValue()
                                                        || mSelectedLeaveType.getMinLeaveUnit() == enumLeaveUnit.ByDay.getValue()
                                                ) {
                                                    String Desc = "";
                                                    switch (enumLeaveUnit.values()[mSelectedLeaveType.getMinLeaveUnit()]) {
                                                        case ByMinute:
                                                            // The "##@@##" token in the string resource is
                                                            // swapped for the amount: whole minutes here, and a
                                                            // time string from the decimal hours in the next
                                                            // case.
                                                            Desc = getString(R.string.min_leave_lower_than_minute).replace("##@@##", String.valueOf((int) mSelectedLeaveType.getMinLeave()));
                                                            break;
                                                        case ByHour:
                                                            Desc = getString(R.string.min_leave_lower_than_hour).replace("##@@##", Utils.convertDecimalToTimeStr(mSelectedLeaveType.getMinLeave()));
                                                            break;

                                                        case HaftDay:
                                                            Desc = getString(R.string.remark_leave_half_day);
                                                            break;

                                                        case ByDay:
                                                            Desc = getString(R.string.remark_leave_full_day);
                                                            break;
                                                    }

                                                    tvMinLeaveDesc.setText(Desc);
                                                    tvMinLeaveDesc.setVisibility(View.VISIBLE);
                                                } else {
                                                    tvMinLeaveDesc.setText("");
                                                    tvMinLeaveDesc.setVisibility(View.GONE);
                                                }
                                                // Whole-day types hide the time fields, since only
                                                // dates matter for them.
                                                if (mSelectedLeaveType.getMinLeaveUnit() == enumLeaveUnit.ByDay.getValue()) {
                                                    tvFromTime.setVisibility(View.GONE);
                                                    tvToTime.setVisibility(View.GONE);
                                                }

                                            }


                                            if (mSelectedLeaveType != null && mSelectedLeaveType.getNote() != null) {
                                                tvLeaveTypeNote.setText(Utils.getBlankIfStringNullOrEmpty(mSelectedLeaveType.getNote()));
                                                tvLeaveTypeNote.setVisibility(View.VISIBLE);
                                            } else {
                                                tvLeaveTypeNote.setText("");
                                                tvLeaveTypeNote.setVisibility(View.GONE);
                                            }

                                            // The document count is put into the hint only when it
                                            // is above 0; the hint stays visible by the flag bit
                                            // even without a count.
                                            if (mSelectedLeaveType != null && mSelectedLeaveType.getRequiredDoc() != null && mSelectedLeaveType.getRequiredDoc() > 0) {
                                                tvRequireDoc.setText(String.format("%s  (%s)"
                                                        , getString(R.string.attach_file_require)
                                                        , getString(R.string.label_require_doc).replace("##@@##", String.valueOf(mSelectedLeaveType.getRequiredDoc()))
                                                ));
                                            }
                                            tvRequireDoc.setVisibility(isDoc ? View.VISIBLE : View.GONE);
                                        } else {

                                            // isCheck stays true when no returned type matches the
                                            // leave's type, including a new leave with type id 0
                                            // or an empty list.
                                            if (mLeaveTypeList.size() > 0) {
                                                for (LeaveTypeModel leaveType : mLeaveTypeList) {
                                                    if (leaveType.getLeaveTypeId().longValue() == mLeaveOnline.getLeaveTypeId()) {
                                                        tvLeaveType.setText(Utils.getBlankIfStringNullOrEmpty(leaveType.getLeaveName()));
                                                        isCheck = false;
                                                    }
                                                }
                                            }

                                            // Example: today is in 2024 and the date picked is 15
                                            // Jan 2025; mYear is 2025, so the code goes on, and if
                                            // 2025 has no match the type field is cleared and
                                            // flagged.
                                            if (nowYear == mYear)
                                                return;  // No recheck within the current year
                                            // The selected leave type is not available in the other year
                                            if (isCheck) {
                                                tvLeaveType.setError(null);
                                                tvLeaveType.setText("");
                                                tvLeaveType.setHint(getString(R.string.hint_leave_type));
                                                tvLeaveType.setError(getResources().getText(R.string.error_message_required_leave_type));
                                            }


                                        }


                                    } else if (getParentFragmentManager() != null) {
                                        CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                                            builder.message(getString(R.string.not_found_item));
                                            builder.listener(new CustomDialog.DialogListener() {
                                                @Override
                                                public void onOkClick() {
                                                    getActivity().finish();
                                                }
                                            });
                                        });
                                    }
                                }
                            }
                        } catch (Exception e) {
                            Utils.showCallServiceError(getContext(), e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<ResultLeaveTypeDao> call, Throwable t) {
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * Asks the server for the display text of the leave amount over mLeaveStart..mLeaveEnd with
     * the current choice. It does nothing until a type and both ends exist. On success it updates
     * the amount, the start-date row and the to-date label.
     */
    private void getLeaveText() {

        if (mLeaveOnline.getLeaveTypeId() == 0 || mLeaveStart == null || mLeaveEnd == null) {
            return;
        }

        SimpleDateFormat sdf = new SimpleDateFormat(Constant.ISO8601Format, Locale.US);
        String startDate = sdf.format(mLeaveStart.getTime());
        String endDate = sdf.format(mLeaveEnd.getTime());

        Call<ResultLeaveText> call;
        // The sub-type id is sent only when the feature is on and a sub-type with a positive id is
        // chosen; otherwise the four-argument call is used.
        if (IsEnableLeaveSubTypeFeature && mSelectedLeaveSubType != null && mSelectedLeaveSubType.getLeaveSubTypeID() > 0) {
            call = HttpManager.getInstance().getService()
                    .getLeaveText(mLeaveOnline.getLeaveTypeId(), startDate, endDate, mLeaveOnline.getLeaveChoice(), mSelectedLeaveSubType.getLeaveSubTypeID());
        } else {
            call = HttpManager.getInstance().getService()
                    .getLeaveText(mLeaveOnline.getLeaveTypeId(), startDate, endDate, mLeaveOnline.getLeaveChoice());

        }

        call.enqueue(new Callback<ResultLeaveText>() {
            @Override
            public void onResponse(Call<ResultLeaveText> call, Response<ResultLeaveText> response) {

                try {
                    if (response.isSuccessful()) {
                        final ResultLeaveText result = response.body();
                        if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            String mLeaveText = result.getData().getLeaveText();
                            setStartDate(mLeaveText);
                            tvAmountLeaveDay.setText(Utils.getDisplayLeaveText(mLeaveText));
                            tvToDate.setText(Utils.getDate4Leave(mLeaveEnd));
                            // Marks the to-date as chosen so a later to-date pick in calLeaveDate
                            // keeps the picked date.
                            isSelectToDateCustom = mLeaveEnd != null;
                        } else {
                            CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                                builder.message(result.getResultDao().getErrorDetail());
                            });
                        }
                    } else {
                        CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                            builder.message(response.message());
                        });
                    }
                } catch (Exception e) {
                    Utils.showCallServiceError(getContext(), e.getMessage());
                }

            }

            @Override
            public void onFailure(Call<ResultLeaveText> call, Throwable t) {
                Utils.showCallServiceError(getContext(), getString(R.string.error_network));
            }
        });
    }

    /**
     * Requests the shift periods for the chosen on-date with the current choice. One shift sets
     * the range directly, several make the shift row required, and any error clears the dates.
     */
    private void getLeavePeriod() {
        if (mLeaveOnline.getLeaveTypeId() == 0 || mLeaveOnDate == null) {
            return;
        }

        //Show Progress Dialog
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage(getString(R.string.loading));
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();

        SimpleDateFormat sdf = new SimpleDateFormat(Constant.ISO8601Format, Locale.US);

        // The choice must hold at least two "|"-separated segments, the first parsed as a decimal
        // (hours per day) and the second as an integer (days per month); parsing happens after the
        // progress dialog is shown.
        final String[] parts = mLeaveOnline.getLeaveChoice().split("\\|");
        final String val1 = parts[0];
        final String val2 = parts[1];

        double pHoursPerDay = Double.parseDouble(val1);
        int pDayPerMonth = Integer.parseInt(val2);

        String onDate = sdf.format(mLeaveOnDate.getTime());

        Call<ResultLeavePeriod> call;
        if (IsEnableLeaveSubTypeFeature && mSelectedLeaveSubType != null && mSelectedLeaveSubType.getLeaveSubTypeID() > 0) {
            call = HttpManager.getInstance().getService()
                    .getLeavePeriod(mLeaveOnline.getLeaveTypeId(), pHoursPerDay, pDayPerMonth, onDate, mSelectedLeaveSubType.getLeaveSubTypeID());
        } else {
            call = HttpManager.getInstance().getService()
                    .getLeavePeriod(mLeaveOnline.getLeaveTypeId(), pHoursPerDay, pDayPerMonth, onDate);

        }
        call.enqueue(new Callback<ResultLeavePeriod>() {
            @Override
            public void onResponse(Call<ResultLeavePeriod> call, Response<ResultLeavePeriod> response) {
                dismissProgressDialog();
                try {
                    if (response.isSuccessful()) {
                        final ResultLeavePeriod result = response.body();
                        if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            mLeavePeriodList = result.getData().getLeavePeriodList();
                            if (mLeavePeriodList.size() != 0) {
                                // One Shift
                                if (mLeavePeriodList.size() == 1) {
                                    lyt_shift.setVisibility(View.GONE);

                                    LeavePeriodModel mLeaveP = mLeavePeriodList.get(0);
                                    mLeaveStart = Calendar.getInstance();
                                    mLeaveStart.setTimeInMillis(mLeaveP.getStartDate().getTime());

                                    mLeaveEnd = Calendar.getInstance();
                                    mLeaveEnd.setTimeInMillis(mLeaveP.getEndDate().getTime());

                                    setStartDate(mLeaveP.getLeaveText());
                                    tvAmountLeaveDay.setText(Utils.getDisplayLeaveText(mLeaveP.getLeaveText()));
                                    mLeaveOnline.setAmountDay(mLeaveP.getAmountDay());


                                    UpdateLeaveTimeUI();
                                }
                                // Multiple Shift
                                else {
                                    // With several shifts the user must pick one in the shift
                                    // dialog, whose callback then sets mLeaveStart and mLeaveEnd.
                                    lyt_shift.setVisibility(View.VISIBLE);
                                    tvShift.setHint(getResources().getString(R.string.require_select));
                                    //Clear Data
                                    ClearDataWhenMultipleShift();


                                }
                            }
                        } else {
                            // Every failure path clears the dates, so the form never keeps a range
                            // the server did not accept.
                            clearLeaveDateValue();
                            CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                                builder.message(result.getResultDao().getErrorDetail());
                            });
                        }
                    } else {
                        clearLeaveDateValue();
                        CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                            builder.message(response.message());
                        });
                    }
                } catch (Exception e) {
                    clearLeaveDateValue();
                    Utils.showCallServiceError(getContext(), e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResultLeavePeriod> call, Throwable t) {
                clearLeaveDateValue();
                dismissProgressDialog();
                Utils.showCallServiceError(getContext(), getString(R.string.error_network));
            }
        });

    }

    /**
     * Shows the formatted leave text in the start-date row.
     */
    private void setStartDate(String mLeaveText) {

        String strStartDate = Utils.getDisplayLeaveText(mLeaveText);
        tvStartDate.setText(strStartDate);
    }

    /**
     * Loads the carry-use amount for a type and sub-type and shows it followed by the "time"
     * label. The date sent is the loaded leave's start date, or today for a new leave.
     */
    private void getLeaveCarryUseAmtTime(long leaveTypeID, long leaveSubTypeID) {

        Calendar now = Calendar.getInstance();
        if (mLeaveID != 0 && mLeaveOnline.getStartDate() != null) {
            now = Utils.makeCalendar(mLeaveOnline.getStartDate());
        }

        SimpleDateFormat sdf = new SimpleDateFormat(Constant.ISO8601Format, Locale.US);
        String startDate = sdf.format(now.getTime());
        HttpManager.getInstance().getService()
                .getLeaveCarryUseAmtTimeV2(leaveTypeID, leaveSubTypeID, startDate)
                .enqueue(new Callback<ResultLeaveOnlineDao>() {
                    @Override
                    public void onResponse(Call<ResultLeaveOnlineDao> call, Response<ResultLeaveOnlineDao> response) {
                        dismissProgressDialog();
                        try {
                            if (response.isSuccessful()) {
                                final ResultLeaveOnlineDao result = response.body();
                                if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                                    tvCarryUseAmtTime.setText(String.format("%s %s", result.getData().getLeaveCarryUseAmtTime(), getString(R.string.time)));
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
                    public void onFailure(Call<ResultLeaveOnlineDao> call, Throwable t) {
                        Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
                        if (getActivity() != null && isAdded()) {
                            dismissProgressDialog();
                        }
                    }
                });
    }


    /**
     * Resets the whole leave range and the custom choice item, then redraws the date fields and
     * empties the amount. When the stored choice counts as an hour choice, UpdateLeaveTimeUI fills
     * mLeaveEnd again with the current time, because mLeaveStart is null at that point.
     */
    private void clearLeaveDateValue() {
        mLeaveOnDate = null;
        mLeaveStart = null;
        mLeaveEnd = null;
        mOnDateLeaveEnd = null;
        leaveChoicesDataItem = null;
        UpdateLeaveTimeUI();
        tvAmountLeaveDay.setText("");
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        SyncManager.getInstance().getChangedDataFromServer();
        SyncManager.getInstance().getUserEnvironments(false);

    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onDestroy() {
        // Dismissing here keeps the progress dialog from outliving the fragment's window.
        dismissProgressDialog();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        //Save the fragment's state here
        super.onSaveInstanceState(outState);
        // Only the model is saved; the calendars, lists and selections are rebuilt from the server
        // when the fragment is created again.
        outState.putSerializable("mLeaveOnline", mLeaveOnline);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        //Restore the fragment's state here
        super.onActivityCreated(savedInstanceState);

        // This restore runs after onCreateView, so initInstances has already bound the views from
        // the model made in onCreate; later reads of mLeaveOnline get the restored copy.
        if (savedInstanceState != null) {
            mLeaveOnline = (LeaveModel) savedInstanceState.getSerializable("mLeaveOnline");
        }
    }


    /**
     * One listener serves every clickable row and field, and picks its branch by comparing the
     * clicked view by identity.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == lyt_reason) {
                etReason.setFocusableInTouchMode(true);
                etReason.requestFocus();
            } else if (v == lyt_leave_type) {
                // The leave type dialog gets the loaded types and the current type id, and answers
                // through mDlgResultSelectLeaveType.
                LeaveTypeDialog newFragment = LeaveTypeDialog.newInstance(
                        mLeaveTypeList,
                        mLeaveOnline.getLeaveTypeId(),
                        PreferenceManager.getInstance().getUserId()
                );
                newFragment.setOnDialogResultListener(mDlgResultSelectLeaveType);
                newFragment.show(getParentFragmentManager(), "LeaveTypeDialog");
            } else if (v == lyt_leave_sub_type) {
                LeaveSubTypeDialog newFragment = LeaveSubTypeDialog.newInstance(
                        mLeaveSubTypeList,
                        null
                );
                newFragment.setOnDialogResultListener(mDlgResultSelectLeaveSubType);
                newFragment.show(getParentFragmentManager(), "LeaveSubTypeDialog");
            } else if (v == lyt_leave_choice) {
                // The choice dialog opens only after a leave type is chosen. Half-day choices are
                // allowed unless the type's minimum unit is a whole day, and the annual flag and
                // by-hour flag come from the type and the last type response.
                if (mLeaveTypeList != null && mSelectedLeaveType != null) {
                    boolean isAllowHaftDay = (mSelectedLeaveType.getMinLeaveUnit() == enumLeaveUnit.ByDay.getValue()) ? false : true;

                    LeaveChoiceDialog newFragment = LeaveChoiceDialog.newInstance(
                            mChoiceItemSelected
                            , isAllowHaftDay
                            , mSelectedLeaveType.getIsAnnualLeave()
                            , mCanLeaveByHour
                            , false);
                    newFragment.setOnDialogResultListener(mDlgResultSelectLeaveChoice);
                    newFragment.show(getParentFragmentManager(), "LeaveChoiceDialog");
                }

            } else if (v == lyt_shift) {
                LeaveShiftDialog dialog = LeaveShiftDialog.newInstance(mLeavePeriodList, null);
                dialog.setOnDialogResultListener(mDlgResultSelectLeaveShift);
                dialog.show(getParentFragmentManager(), "LeaveShiftDialog");
            } else if (v == lyt_on_date) {
                // The on-date pickers start at today when no date is chosen, and that calendar is
                // kept as mLeaveOnDate, which onDateSet then changes in place.
                if (mLeaveOnDate == null)
                    mLeaveOnDate = Calendar.getInstance();

                CalendarDatePickerDialogFragment cdp = new CalendarDatePickerDialogFragment();
                cdp.setOnDateSetListener(LeaveDetailFragment.this)
                        .setFirstDayOfWeek(Calendar.SUNDAY)
                        .setPreselectedDate(mLeaveOnDate.get(Calendar.YEAR), mLeaveOnDate.get(Calendar.MONTH), mLeaveOnDate.get(Calendar.DAY_OF_MONTH))
                        .show(getParentFragmentManager(), TAG_LEAVE_DATE_PICKER);
            } else if (v == lyt_on_date_custom) {
                if (mLeaveOnDate == null)
                    mLeaveOnDate = Calendar.getInstance();

                CalendarDatePickerDialogFragment cdp = new CalendarDatePickerDialogFragment();
                cdp.setOnDateSetListener(LeaveDetailFragment.this)
                        .setFirstDayOfWeek(Calendar.SUNDAY)
                        .setPreselectedDate(mLeaveOnDate.get(Calendar.YEAR), mLeaveOnDate.get(Calendar.MONTH), mLeaveOnDate.get(Calendar.DAY_OF_MONTH))
                        .show(getParentFragmentManager(), TAG_LEAVE_DATE_PICKER_CUSTOM);
            } else if (v == tvFromDate) {
                if (mLeaveStart == null)
                    mLeaveStart = Calendar.getInstance();

                CalendarDatePickerDialogFragment cdp = new CalendarDatePickerDialogFragment();
                cdp.setOnDateSetListener(LeaveDetailFragment.this)
                        .setFirstDayOfWeek(Calendar.SUNDAY)
                        .setPreselectedDate(mLeaveStart.get(Calendar.YEAR), mLeaveStart.get(Calendar.MONTH), mLeaveStart.get(Calendar.DAY_OF_MONTH))
                        .show(getParentFragmentManager(), TAG_FROM_DATE_PICKER);
            } else if (v == tvFromTime) {
                // The time pickers need a date first. Without one, an error dialog opens, and its
                // OK re-runs this listener for the matching date field so the date picker opens
                // next.
                if (mLeaveStart == null) {
                    CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                        builder.message(getString(R.string.please_select_date_first));
                        builder.okText(getString(R.string.ok));
                        builder.listener(new CustomDialog.DialogListener() {
                            @Override
                            public void onOkClick() {
                                clickListener.onClick(tvFromDate);
                            }
                        });
                    });
                    return;
                }

                RadialTimePickerDialogFragment rtpd = new RadialTimePickerDialogFragment();
                // The radial picker starts at the current start time and is forced to 24-hour
                // format.
                rtpd.setOnTimeSetListener(LeaveDetailFragment.this)
                        .setStartTime(mLeaveStart.get(Calendar.HOUR_OF_DAY), mLeaveStart.get(Calendar.MINUTE))
                        .setForced24hFormat()
                        .show(getParentFragmentManager(), TAG_FROM_TIME_PICKER);
            } else if (v == tvToDate) {
                if (mLeaveEnd == null)
                    mLeaveEnd = Calendar.getInstance();

                CalendarDatePickerDialogFragment cdp = new CalendarDatePickerDialogFragment();
                cdp.setOnDateSetListener(LeaveDetailFragment.this)
                        .setFirstDayOfWeek(Calendar.SUNDAY)
                        .setPreselectedDate(mLeaveEnd.get(Calendar.YEAR), mLeaveEnd.get(Calendar.MONTH), mLeaveEnd.get(Calendar.DAY_OF_MONTH))
                        .show(getParentFragmentManager(), TAG_TO_DATE_PICKER);
            } else if (v == tvToTime) {

                if (mLeaveEnd == null) {
                    CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                        builder.message(getString(R.string.please_select_date_first));
                        builder.okText(getString(R.string.ok));
                        builder.listener(new CustomDialog.DialogListener() {
                            @Override
                            public void onOkClick() {
                                clickListener.onClick(tvToDate);
                            }
                        });
                    });
                    return;
                }
                RadialTimePickerDialogFragment rtpd = new RadialTimePickerDialogFragment();
                rtpd.setOnTimeSetListener(LeaveDetailFragment.this)
                        .setStartTime(mLeaveEnd.get(Calendar.HOUR_OF_DAY), mLeaveEnd.get(Calendar.MINUTE))
                        .setForced24hFormat()
                        .show(getParentFragmentManager(), TAG_TO_TIME_PICKER);
            } else if (v == imvLeaveAttnFile) {
                // An empty slot opens the image picker at once; a filled one opens the sheet to
                // edit or remove it.
                if (mIsEmptyImage) {
                    ImagePicker.pickImage(LeaveDetailFragment.this, 8);
                } else {
                    openBottomSheetDialog();
                }
            } else if (v == lyt_select_hours) {
                SelectHourDialog dialog = SelectHourDialog.newInstance(mSelectHours, PreferenceManager.getInstance().getUserId());
                dialog.setOnDialogResultListener(mDlgResultSelectHour);
                dialog.show(getParentFragmentManager(), "SelectHoursDialog");
            } else if (v == lyt_hours_choice) {
                if (mSelectedLeaveType != null) {
                    LeaveChoiceDialog newFragment = LeaveChoiceDialog.newInstance(mChoiceItemSelected, false, false, false, true);
                    newFragment.setOnDialogResultListener(mDlgResultSelectLeaveChoice);
                    newFragment.show(getParentFragmentManager(), "HoursChoiceDialog");
                }

            } else if (v == lyt_work_replace) {

                // The activity gets "Y" or "N" from the checkbox and the current worker's user id;
                // its result returns to onActivityResult under request code 29.
                String checkSelectWorkReplace = chkSelectWorkReplace.isChecked() ? "Y" : "N";
                Intent intent = new Intent(getActivity(), ChooseWorkReplaceActivity.class);
                intent.putExtra("EXTRA_CHECK_WORK_REPLACES", checkSelectWorkReplace);
                intent.putExtra("EXTRA_USERID_REPLACEMENT_WORKER", mWorkReplace.getUserID());
                startActivityForResult(intent, 29);
            }
        }
    };

    /**
     * Applies a newly chosen leave type: stores its id, refreshes the note, doc and minimum-unit
     * hints, drops any sub-type, and clears the date range, since periods and amounts depend on
     * the type. With the sub-type feature on it then loads the type's sub-types; without it, it
     * resets the choice rows.
     */
    LeaveTypeDialog.OnDialogResultListener mDlgResultSelectLeaveType = new LeaveTypeDialog.OnDialogResultListener() {
        @Override
        public void onPositiveResult(LeaveTypeModel leaveTypeModel) {
            tvLeaveType.setError(null);
            mLeaveOnline.setLeaveTypeId(leaveTypeModel.getLeaveTypeId());
            tvLeaveType.setText(leaveTypeModel.getLeaveName());
            mSelectedLeaveType = leaveTypeModel;

            if (mSelectedLeaveType != null && mSelectedLeaveType.getNote() != null) {
                tvLeaveTypeNote.setText(Utils.getBlankIfStringNullOrEmpty(mSelectedLeaveType.getNote()));
                tvLeaveTypeNote.setVisibility(View.VISIBLE);
            } else {
                tvLeaveTypeNote.setText("");
                tvLeaveTypeNote.setVisibility(View.GONE);
            }

            if (IsEnableLeaveSubTypeFeature) {
                // A type change drops the sub-type in the model and the form so a sub-type of the
                // old type is never sent.
                mLeaveOnline.setLeaveOtherType(enumLeaveOtherType.NA.getValue());
                mSelectedLeaveSubType = null;
                mLeaveOnline.setLeaveSubTypeID(0);
                if (mSelectedLeaveSubType == null) {
                    tvLeaveSubType.setText("");
                }
            }

            boolean isDoc = false;
            if (mSelectedLeaveType != null && mSelectedLeaveType.getLeaveFlag() != null) {
                isDoc = (mSelectedLeaveType.getLeaveFlag() & enumLeaveOption.IsRequiredDoc.getValue()) > 0;
                if (mSelectedLeaveType.getMinLeaveUnit() == enumLeaveUnit.ByMinute.getValue()
                        || mSelectedLeaveType.getMinLeaveUnit() == enumLeaveUnit.ByHour.getValue()
                        || mSelectedLeaveType.getMinLeaveUnit() == enumLeaveUnit.HaftDay.getValue()
                        || mSelectedLeaveType.getMinLeaveUnit() == enumLeaveUnit.ByDay.getValue()
                ) {

                    String desc = "";
                    switch (enumLeaveUnit.values()[mSelectedLeaveType.getMinLeaveUnit()]) {

                        case ByMinute:
                            desc = getString(R.string.min_leave_lower_than_minute).replace("##@@##", String.valueOf((int) mSelectedLeaveType.getMinLeave()));
                            break;
                        case ByHour:
                            desc = getString(R.string.min_leave_lower_than_hour).replace("##@@##", Utils.convertDecimalToTimeStr(mSelectedLeaveType.getMinLeave()));
                            break;

                        case HaftDay:
                            desc = getString(R.string.remark_leave_half_day);
                            break;

                        case ByDay:
                            desc = getString(R.string.remark_leave_full_day);
                            break;
                    }

                    tvMinLeaveDesc.setText(desc);
                    tvMinLeaveDesc.setVisibility(View.VISIBLE);
                } else {
                    tvMinLeaveDesc.setText("");
                    tvMinLeaveDesc.setVisibility(View.GONE);
                }
            }

            if (mSelectedLeaveType != null && mSelectedLeaveType.getRequiredDoc() != null && mSelectedLeaveType.getRequiredDoc() > 0) {
                tvRequireDoc.setText(String.format("%s  (%s)"
                        , getString(R.string.attach_file_require)
                        , getString(R.string.label_require_doc).replace("##@@##", String.valueOf(mSelectedLeaveType.getRequiredDoc()))
                ));
            }
            tvRequireDoc.setVisibility(isDoc ? View.VISIBLE : View.GONE);

            // The range is cleared after the hints are updated, so the user must pick dates again
            // for the new type.
            clearLeaveDateValue();

            if (IsEnableLeaveSubTypeFeature) {
                // This line reads mSelectedLeaveType without a null check; it was set from the
                // dialog's result a few lines above.
                lyt_carry_use_amt_time.setVisibility(mSelectedLeaveType.getIsAnnualLeave() ? View.VISIBLE : View.GONE);
            }

            if (IsEnableLeaveSubTypeFeature) {
                if (mSelectedLeaveType != null && mSelectedLeaveType.getLeaveTypeId() > 0) {
                    getMasLeaveSubType(mSelectedLeaveType.getLeaveTypeId(), 0);
                }
            } else {
                CustomLeaveUI();
            }


        }
    };

    /**
     * Stores the chosen sub-type in the model and the form; with the feature on, the required-doc
     * hint then follows the sub-type.
     */
    LeaveSubTypeDialog.OnDialogResultListener mDlgResultSelectLeaveSubType = new LeaveSubTypeDialog.OnDialogResultListener() {
        @Override
        public void onPositiveResult(LeaveSubTypeModel mLeaveSubType) {
            mLeaveOnline.setLeaveSubTypeID(mLeaveSubType.getLeaveSubTypeID());
            mSelectedLeaveSubType = mLeaveSubType;
            tvLeaveSubType.setText(mSelectedLeaveSubType.getLeaveName());

            if (IsEnableLeaveSubTypeFeature) {
                setLeaveSubTypeReqDoc();
            }

        }
    };


    /**
     * Handles both the main choice dialog and the hour choice dialog, told apart by isHoursChoice.
     * An hour pick stores its value and recomputes the range if a start exists. A main pick
     * switches the layout for its value and clears the range.
     */
    LeaveChoiceDialog.OnDialogResultListener mDlgResultSelectLeaveChoice = new LeaveChoiceDialog.OnDialogResultListener() {
        @Override
        public void onPositiveResult(LeaveChoicesDataItem leaveChoicesDataItem, boolean isHoursChoice) {
            tvLeaveChoice.setError(null);

            //Clear Data When switch Leave choice
            ClearDataWhenMultipleShift();

            // The to-date and to-time stop responding to taps for hour choices, since
            // UpdateLeaveTimeUI then derives the end from the start.
            tvToDate.setClickable(!isHoursChoice);
            tvToTime.setClickable(!isHoursChoice);

            if (isHoursChoice) {

                mChoiceItemSelected = leaveChoicesDataItem;
                mLeaveOnline.setLeaveChoice(leaveChoicesDataItem.getLeaveChoiceValue());
                tvHourChoice.setText(leaveChoicesDataItem.getLeaveChoiceText());

                if (mLeaveStart != null) {
                    UpdateLeaveTimeUI();
                    getLeaveText();
                }
            } else {
                // The hour row only appears for the "2|6" choice.
                lyt_hours_choice.setVisibility(leaveChoicesDataItem.getLeaveChoiceValue().equals("2|6") ? View.VISIBLE : View.GONE);
                tvHourChoice.setText("-");


                // The values "6", "6|1" and "6|2" are stored as an empty choice in the model; any
                // other value is stored as it is, and getLeaveText and getLeavePeriod send it.
                if (leaveChoicesDataItem.getLeaveChoiceValue().equals("6")) {
                    mLeaveOnline.setLeaveChoice("");
                } else if (leaveChoicesDataItem.getLeaveChoiceValue().equals("6|1")) {
                    mLeaveOnline.setLeaveChoice("");
                } else if (leaveChoicesDataItem.getLeaveChoiceValue().equals("6|2")) {
                    mLeaveOnline.setLeaveChoice("");
                } else {
                    mLeaveOnline.setLeaveChoice(leaveChoicesDataItem.getLeaveChoiceValue());
                }

                tvLeaveChoice.setText(leaveChoicesDataItem.getLeaveChoiceText());

                // "6" and "2|6" use the custom layout with free from/to fields; whole-day types
                // hide the time fields there.
                if (leaveChoicesDataItem.getLeaveChoiceValue().equals("6") || leaveChoicesDataItem.getLeaveChoiceValue().equals("2|6")) {
                    lyt_fix_leave_choice.setVisibility(View.GONE);
                    lyt_custom_leave_choice.setVisibility(View.VISIBLE);
                    lyt_select_hours.setVisibility(View.GONE);
                    lyt_start_date.setVisibility(View.GONE);

                    if (mSelectedLeaveType != null && mSelectedLeaveType.getMinLeaveUnit() == enumLeaveUnit.ByDay.getValue()) {
                        tvFromTime.setVisibility(View.GONE);
                        tvToTime.setVisibility(View.GONE);
                    } else {
                        tvFromTime.setVisibility(View.VISIBLE);
                        tvToTime.setVisibility(View.VISIBLE);
                    }

                    clearLeaveDateValue();
                } else if (leaveChoicesDataItem.getLeaveChoiceValue().equals("6|1")) { //BEGIN TIME OF WORK
                    lyt_select_hours.setVisibility(View.GONE);
                    lyt_start_date.setVisibility(View.GONE);
                    lyt_custom_leave_choice.setVisibility(View.GONE);
                    lyt_fix_leave_choice.setVisibility(View.VISIBLE);
                    lyt_on_date.setVisibility(View.GONE);
                    lyt_on_date_custom.setVisibility(View.VISIBLE);

                    clearLeaveDateValue();
                } else if (leaveChoicesDataItem.getLeaveChoiceValue().equals("6|2")) {
                    lyt_select_hours.setVisibility(View.GONE);
                    lyt_start_date.setVisibility(View.GONE);
                    lyt_custom_leave_choice.setVisibility(View.GONE);
                    lyt_fix_leave_choice.setVisibility(View.VISIBLE);
                    lyt_on_date.setVisibility(View.GONE);
                    lyt_on_date_custom.setVisibility(View.VISIBLE);

                    clearLeaveDateValue();
                } else {
                    lyt_fix_leave_choice.setVisibility(View.VISIBLE);
                    lyt_custom_leave_choice.setVisibility(View.GONE);
                    lyt_select_hours.setVisibility(View.GONE);
                    lyt_on_date_custom.setVisibility(View.GONE);
                    lyt_on_date.setVisibility(View.VISIBLE);
                    lyt_start_date.setVisibility(View.GONE);

                    clearLeaveDateValue();
                }

                // The item is stored after clearLeaveDateValue has run, because that method sets
                // this same field to null.
                LeaveDetailFragment.this.leaveChoicesDataItem = leaveChoicesDataItem;
            }
        }
    };

    /**
     * Stores the chosen hour count, rebuilds the custom choice list when a choice item exists, and
     * recomputes the range from the loaded clock times.
     */
    SelectHourDialog.OnDialogResultListener mDlgResultSelectHour = new SelectHourDialog.OnDialogResultListener() {
        @Override
        public void onPositiveResult(Integer selectHours) {
            tvSelectHour.setText(String.format("%s %s", selectHours, getString(R.string.leave_text_hour)));
            pSelectHours = selectHours;
            if (leaveChoicesDataItem != null) {
                getLeaveChoiceCustom(leaveChoicesDataItem);
            }
            setDateCustom();
        }
    };

    /**
     * Shows the picked shift and copies its times into the range. The label repeats the end date
     * only when the shift ends on another day, for example "start - 17:00" for a same-day shift.
     */
    LeaveShiftDialog.OnDialogResultListener mDlgResultSelectLeaveShift = new LeaveShiftDialog.OnDialogResultListener() {
        @Override
        public void onPositiveResult(LeavePeriodModel leaveShiftModel) {
            tvShift.setError(null);
            String startTime = Utils.getDateString(leaveShiftModel.getStartDate(), Constant.FullDateTimeFormat2);
            String strShift;
            if (Utils.IsSameDay(leaveShiftModel.getStartDate(), leaveShiftModel.getEndDate())) {
                strShift = startTime + " - " + Utils.getDateString(leaveShiftModel.getEndDate(), "HH:mm");
            } else {
                strShift = startTime + " - " + Utils.getDateString(leaveShiftModel.getEndDate(), Constant.FullDateTimeFormat2);
            }
            tvShift.setText(strShift);


            // These calls change mLeaveStart and mLeaveEnd in place, so both calendars must
            // already exist when a shift is picked.
            mLeaveStart.setTimeInMillis(leaveShiftModel.getStartDate().getTime());
            mLeaveEnd.setTimeInMillis(leaveShiftModel.getEndDate().getTime());
            UpdateLeaveTimeUI();
        }
    };

    CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        }
    };

    private void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }


    }

    /**
     * Checks the required inputs, sets an error on each field that fails, and returns false if any
     * check failed. Every check runs, so all missing fields are flagged in one pass.
     */
    private boolean validateRequiredData() {
        boolean isValid = true;

        //Clear Error
        tvOnDate.setError(null);
        tvFromDate.setError(null);
        tvFromTime.setError(null);
        tvToDate.setError(null);
        tvToTime.setError(null);

        if (etReason.getText().toString().length() == 0) {
            isValid = false;
            etReason.setError(getResources().getText(R.string.error_message_required_leave_detail));
        }

        if (tvLeaveType.getText().toString().length() == 0) {
            isValid = false;
            tvLeaveType.setError(getResources().getText(R.string.error_message_required_leave_type));
        } else if (mLeaveSubTypeList.size() > 0 && mSelectedLeaveSubType == null) {
            isValid = false;
            tvLeaveSubType.setError(getResources().getText(R.string.error_message_required_leave_sub_type));
        }

        //Leave Choice
        if (etReason.getText().toString().length() > 0
                && tvLeaveType.getText().toString().length() > 0 && tvLeaveChoice.getText() == "-") {
            isValid = false;
            tvLeaveChoice.setError(getResources().getText(R.string.error_message_required_leave_detail));
        }


        // A missing on-date flags the from and to fields as well, since the range is built from
        // it.
        if (mLeaveOnDate == null) {
            isValid = false;
            tvOnDate.setError(getResources().getText(R.string.require_select));
            tvFromDate.setError(getResources().getText(R.string.require_select));
            tvToDate.setError(getResources().getText(R.string.require_select));
        }
        if (mLeaveStart == null) {
            isValid = false;
            tvFromDate.setError(getResources().getText(R.string.require_select));
        }

        if (mLeaveEnd == null) {
            isValid = false;
            tvToDate.setError(getResources().getText(R.string.require_select));

        }

        return isValid;
    }

    /**
     * Copies the form into the model just before sending. An approved leave is left unchanged.
     * Every submit sets the status back to Waiting and the deleted flag to "N", and AmountDay and
     * AmountTime are set to 1.0 and 1 whatever the range.
     */
    private void prepareSubmitData() {
        // NOT SUBMIT
        if (mLeaveOnline.getLeaveStatus() == enumLeaveStatus.Approved.getValue()) {
            return;
        }

        mLeaveOnline.setReason(etReason.getText().toString());
        mLeaveOnline.setIsAdmin(DBUtils.IsActive(false));
        mLeaveOnline.setLeaveStatus(enumLeaveStatus.Waiting.getValue());

        mLeaveOnline.setNote(etNote.getText().toString());
        mLeaveOnline.setIsDeleted("N");
        // mLeaveStart and mLeaveEnd must be non-null here, which the validation run just before
        // submit() makes sure of.
        mLeaveOnline.setStartDate(mLeaveStart.getTime());
        mLeaveOnline.setEndDate(mLeaveEnd.getTime());
        mLeaveOnline.setAmountDay(1.0);
        mLeaveOnline.setAmountTime(1);

    }

    /**
     * Sends the leave as a multipart request: the attachments to upload, the leave model and the
     * work replacement as JSON parts, and the nonce token. The call is create for leave id 0 and
     * update otherwise, and on success the activity closes.
     */
    private void submit() {
        prepareSubmitData();

        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage(getString(R.string.submitting));
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();

        HashMap<String, RequestBody> map = new HashMap<>();
        FragmentManager fragmentManager = getParentFragmentManager();
        if (fragmentManager != null) {
            AttachFilesFragment siteAttnFragment = (AttachFilesFragment) fragmentManager.findFragmentByTag(ATTACH_FILE_FRAGMENT_TAG);
            if (siteAttnFragment != null && siteAttnFragment.isVisible()) {
                ArrayList<AttachFileItem> attachFileItemList = siteAttnFragment.getAttachFileItemList();
                File imageFileDir = Contextor.getInstance().getContext().getCacheDir(); // image file directory

                // All five slots are cleared first, so removed attachments do not stay on the
                // model; list position i then fills slot i+1.
                mLeaveOnline.setAttnFile(null);
                mLeaveOnline.setAttnFile2(null);
                mLeaveOnline.setAttnFile3(null);
                mLeaveOnline.setAttnFile4(null);
                mLeaveOnline.setAttnFile5(null);
                for (int i = 0; i < attachFileItemList.size(); i++) {
                    String fileName = attachFileItemList.get(i).getFileName();
                    switch (i) {
                        case 0:
                            mLeaveOnline.setAttnFile(fileName);
                            break;
                        case 1:
                            mLeaveOnline.setAttnFile2(fileName);
                            break;
                        case 2:
                            mLeaveOnline.setAttnFile3(fileName);
                            break;
                        case 3:
                            mLeaveOnline.setAttnFile4(fileName);
                            break;
                        case 4:
                            mLeaveOnline.setAttnFile5(fileName);
                            break;
                    }
                    // FILE(S)
                    if (attachFileItemList.get(i).isNeedUpload) {
                        File file = new File(imageFileDir, fileName);
                        if (file.exists()) {
                            RequestBody attachFile = RequestBody.create(MultipartBody.FORM, file);
                            // The part key embeds the file name so the multipart
                            // Content-Disposition header carries it as the filename, a common
                            // Retrofit PartMap idiom.
                            map.put("picture[]\"; filename=\"" + fileName, attachFile);
                        }
                    }

                }
            }
        }

        // The model is turned into JSON by the shared Gson instance of HttpManager, so the same
        // field mapping applies as for other calls.
        RequestBody leave = RequestBody.create(MultipartBody.FORM, HttpManager.getInstance().getGson().toJson(mLeaveOnline));
        RequestBody work = RequestBody.create(MultipartBody.FORM, HttpManager.getInstance().getGson().toJson(mWorkReplace));

        // BUILD
        Call<ResultLeaveDao> call;
        if (mLeaveOnline.getLeaveId() == 0) {
            call = HttpManager.getInstance().getService()
                    .createLeaveWithNonce(map, leave, work, Utils.getBlankIfStringNullOrEmpty(mNonceReqToken));
        } else {
            call = HttpManager.getInstance().getService()
                    .updateLeaveWithNonce(map, leave, work, Utils.getBlankIfStringNullOrEmpty(mNonceReqToken));
        }

        // EXECUTE CALLBACK
        call.enqueue(new Callback<ResultLeaveDao>() {
            @Override
            public void onResponse(Call<ResultLeaveDao> call, Response<ResultLeaveDao> response) {
                dismissProgressDialog();

                try {
                    if (response.isSuccessful()) {
                        final ResultLeaveDao result = response.body();
                        // On success the saved leave is written into the local database and a
                        // sticky DATA_LEAVE_UPDATED event with its id is posted, so a screen that
                        // registers later still receives it.
                        if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            //SAVE LOCAL UPDATE NEW DATA
                            ((MainApplication) Contextor.getInstance().getContext().getApplicationContext())
                                    .getDaoSession().getLeaveDao().insertOrReplace(result.getData().getLeave());
                            Utils.showToast(getString(R.string.submit_successfully));

                            // BACK
                            EventBus.getDefault().postSticky(new EventBusMessage(EventBusMessage.enumTopic.DATA_LEAVE_UPDATED, String.valueOf(result.getData().getLeave().getLeaveId())));
                            if (getActivity() != null) {
                                getActivity().setResult(Activity.RESULT_OK);
                                getActivity().finish();
                            }
                        } else {
                            if (getActivity() != null && isAdded() && getParentFragmentManager() != null) {
                                CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                                    builder.message(result.getResultDao().getErrorDetail());
                                });
                                // Every error path that still has a live fragment enables the save
                                // item again, which the save handler disabled before confirming.
                                mOptionMenu.findItem(R.id.action_save).setEnabled(true);
                            } else {
                                return;
                            }
                        }
                    } else {
                        if (getActivity() != null && isAdded()) {
                            CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                                builder.message(response.message());
                            });
                        } else {
                            return;
                        }
                    }
                } catch (Exception e) {
                    if (getActivity() != null && isAdded() && getParentFragmentManager() != null) {
                        CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                            builder.message(e.getMessage());
                        });
                        mOptionMenu.findItem(R.id.action_save).setEnabled(true);
                    } else {
                        return;
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultLeaveDao> call, Throwable t) {
                if (getActivity() != null && isAdded()) {
                    dismissProgressDialog();
                    Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
                    mOptionMenu.findItem(R.id.action_save).setEnabled(true);
                } else {
                    return;
                }
            }
        });
    }

    /**
     * Keeps the menu so the network callbacks can enable the save item again later.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        this.mOptionMenu = menu;
        menuInflater.inflate(R.menu.menu_save, menu);
        // For a new leave, the save item is hidden when the model's visible-menu flag is true; for
        // a loaded leave its visibility is left as inflated.
        if (mLeaveOnline != null && mLeaveID == 0) {
            menu.findItem(R.id.action_save).setVisible(!mLeaveOnline.getIsVisibleOptionMenu());
        }

        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        if (mLeaveOnline != null && mLeaveID == 0) {
            menu.findItem(R.id.action_save).setVisible(!mLeaveOnline.getIsVisibleOptionMenu());
        }

        super.onPrepareOptionsMenu(menu);
    }

    // CALLBACK ITEM IN MENU
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Home closes the hosting activity; the save item runs the whole save chain and consumes
        // the event.
        switch (item.getItemId()) {
            case android.R.id.home:
                getActivity().finish();
                return true;
            case R.id.action_save:
                // Invalid data stops here without disabling the item, so the user can fix the
                // fields and try again.
                if (!validateRequiredData()) {
                    return true;
                }

                FragmentManager fragmentManager = getParentFragmentManager();
                if (fragmentManager != null) {
                    AttachFilesFragment siteAttnFragment = (AttachFilesFragment) fragmentManager.findFragmentByTag(ATTACH_FILE_FRAGMENT_TAG);
                    if (siteAttnFragment != null && siteAttnFragment.isVisible()) {
                        ArrayList<AttachFileItem> attachFileItemList = siteAttnFragment.getAttachFileItemList();
                        File imageFileDir = Contextor.getInstance().getContext().getCacheDir(); // image file directory
                        // Every attached file name is resolved in the cache directory, and
                        // Utils.validateFiles decides whether the set is within the allowed size.
                        List<File> fileList = new ArrayList<>();
                        for (AttachFileItem fileItem : attachFileItemList) {
                            String fileName = fileItem.getFileName();
                            File file = new File(imageFileDir, fileName);
                            fileList.add(file);
                        }
                        if (!Utils.validateFiles(fileList)) {
                            CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                                builder.message(getString(R.string.warning_message_all_file_size_exceeded));
                            });

                            return true;
                        }
                    }
                }
                // The item is disabled before the confirm dialog, so it cannot be tapped twice;
                // Cancel and every failure later enable it again.
                item.setEnabled(false);
                // SHOW CONFIRM DIALOG
                CustomDialog.show(getContext(), CustomDialog.DialogType.CONFIRM_SAVE, builder -> {
                    builder.title(getString(R.string.confirm_save_leave_header));
                    builder.message(getString(R.string.confirm_save_leave_info));
                    builder.listener(new CustomDialog.DialogListener() {
                        @Override
                        public void onOkClick() {
                            getGenerateNonceReq();
                        }

                        @Override
                        public void onCancelClick() {
                            item.setEnabled(true);
                        }
                    });
                });


                return true;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Gets a single-use nonce for a leave approval, then checks the form again and submits. Errors
     * from this step go out as EventBus ERROR messages instead of dialogs, and each one enables
     * the save item again.
     */
    public void getGenerateNonceReq() {
        HttpManager.getInstance().getService()
                .getGenerateNonceRequest(enumApprovalType.Leave.getValue())
                .enqueue(new Callback<ResultNonceRequest>() {
                    @Override
                    public void onResponse(Call<ResultNonceRequest> call, Response<ResultNonceRequest> response) {
                        try {
                            if (response.isSuccessful()) {
                                final ResultNonceRequest result = response.body();
                                if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                                    if (!Utils.isStringNullOrEmpty(result.getData().getNonceToken())) {
                                        mNonceReqToken = result.getData().getNonceToken();
                                        //** SUBMIT***//
                                        if (isAdded() && validateRequiredData()) {
                                            if (!Utils.isStringNullOrEmpty(mNonceReqToken)) {
                                                submit();
                                            }
                                        }
                                    } else {
                                        EventBus.getDefault().post(new EventBusMessage(EventBusMessage.enumTopic.ERROR, getString(R.string.error)));
                                        mOptionMenu.findItem(R.id.action_save).setEnabled(true);
                                    }
                                } else {
                                    EventBus.getDefault().post(new EventBusMessage(EventBusMessage.enumTopic.ERROR, result.getResultDao().getErrorDetail()));
                                    mOptionMenu.findItem(R.id.action_save).setEnabled(true);
                                }
                            } else {
                                EventBus.getDefault().post(new EventBusMessage(EventBusMessage.enumTopic.ERROR, response.message()));
                                mOptionMenu.findItem(R.id.action_save).setEnabled(true);
                            }
                        } catch (Exception e) {
                            EventBus.getDefault().post(new EventBusMessage(EventBusMessage.enumTopic.ERROR, e.getMessage()));
                            mOptionMenu.findItem(R.id.action_save).setEnabled(true);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResultNonceRequest> call, Throwable t) {
                        EventBus.getDefault().post(new EventBusMessage(EventBusMessage.enumTopic.ERROR, t.getMessage()));
                        mOptionMenu.findItem(R.id.action_save).setEnabled(true);
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Request code 29 is the work-replace chooser started from the click listener; the chosen
        // worker is copied field by field into the existing mWorkReplace together with this
        // leave's id.
        if (requestCode == 29) {
            WorkReplaceModel workReplaceModel = (WorkReplaceModel) data.getSerializableExtra("EXTRA_OBJ");
            if (workReplaceModel != null) {
                mWorkReplace.setUserID(workReplaceModel.getUserID());
                mWorkReplace.setFullName(workReplaceModel.getFullName());
                mWorkReplace.setLeaveID(mLeaveID);
                tvSelectedWorkReplace.setText(workReplaceModel.getFullName());
                tvSelectedWorkReplace.setError(null);
            }
        }
    }


    /**
     * Sets the start or end time from the radial picker, chosen by its tag. After either change
     * the amount text is requested again.
     */
    @Override
    public void onTimeSet(RadialTimePickerDialogFragment dialog, int hourOfDay, int minute) {
        if (dialog.getTag().equals(TAG_FROM_TIME_PICKER)) {
            // The time is applied to the existing start date. If the new start is later than the
            // end, the end is moved up to the start; for example a start set to 14:00 with an end
            // at 12:00 moves the end to 14:00.
            mLeaveStart = Utils.makeTime(mLeaveStart.getTime(), hourOfDay, minute);
            tvFromTime.setText(Utils.getBlankIfStringNullOrEmpty(Utils.getTimeFullHour(mLeaveStart.getTime())));

            if (mLeaveStart != null && mLeaveEnd != null) {
                if (mLeaveStart.getTimeInMillis() > mLeaveEnd.getTimeInMillis()) {
                    mLeaveEnd.setTimeInMillis(mLeaveStart.getTimeInMillis());
                    tvToTime.setText(Utils.getBlankIfStringNullOrEmpty(Utils.getTimeFullHour(mLeaveEnd.getTime())));
                }
                // For hour choices the end is derived from the start, so the labels are recomputed
                // after a start change.
                if (LeaveChoicesDataItem.IsHourChoice(mLeaveOnline.getLeaveChoice())) {
                    UpdateLeaveTimeUI();
                }
            }

        } else if (dialog.getTag().equals(TAG_TO_TIME_PICKER)) {
            mLeaveEnd = Utils.makeTime(mLeaveEnd.getTime(), hourOfDay, minute);
            tvToTime.setText(Utils.getBlankIfStringNullOrEmpty(Utils.getTimeFullHour(mLeaveEnd.getTime())));
        }

        //If changed time
        getLeaveText();

    }

    /**
     * Handles all four date pickers, told apart by their tags. The on-date pickers change
     * mLeaveOnDate in place and start the follow-up requests. The from and to pickers only fetch
     * the valid clock times for the date; calLeaveDate builds the range when they arrive.
     */
    @Override
    public void onDateSet(CalendarDatePickerDialogFragment dialog, int year, int monthOfYear, int dayOfMonth) {

        Calendar calFromDateStart = Calendar.getInstance();
        Calendar calToDateEnd = Calendar.getInstance();

        try {
            if (dialog.getTag().equals(TAG_LEAVE_DATE_PICKER)) {

                // Drops the old shift and range labels before the new date's periods are
                // requested.
                ClearDataWhenMultipleShift();

                // removeTime is given the calendar set by the click listener, so mLeaveOnDate is
                // non-null here.
                mLeaveOnDate = Utils.removeTime(mLeaveOnDate);

                mLeaveOnDate.set(year, monthOfYear, dayOfMonth);
                tvOnDate.setText(Utils.getDateString(mLeaveOnDate.getTime(), Constant.FullDateFormatDMY));
                tvOnDate.setError(null);

                // REQUEST PERIOD
                getLeavePeriod();

                // Reloads the leave types only when the picked year differs from the year of the
                // loaded types.
                reCheckLeaveTypeOnYear(year, mLeaveOnDate);

                //RE-SYNC LEAVE STAT
                if (mLeaveOnDate != null) {
                    setDisplayLeaveStat(mLeaveOnDate);
                }

                // REQUEST TEXT
                getLeaveText();
            } else if (dialog.getTag().equals(TAG_LEAVE_DATE_PICKER_CUSTOM)) {

                ClearDataWhenMultipleShift();

                mLeaveOnDate = Utils.removeTime(mLeaveOnDate);

                mLeaveOnDate.set(year, monthOfYear, dayOfMonth);
                tvOnDate.setText(Utils.getDateString(mLeaveOnDate.getTime(), Constant.FullDateFormatDMY));
                tvOnDate.setError(null);
                // The custom on-date requests no period. The clock times for the day are fetched
                // here, and setDateCustom() builds the range from them.
                UpdateLeaveTimeUI();
                getValidClockTimeByOnDateRicoh(mLeaveOnDate);

                //RE-SYNC LEAVE STAT
                if (mLeaveOnDate != null) {
                    setDisplayLeaveStat(mLeaveOnDate);
                }

                // REQUEST TEXT
                getLeaveText();
            } else if (dialog.getTag().equals(TAG_FROM_DATE_PICKER)) {

                // Only the date parts are used; the clock-time response supplies the hours and
                // minutes.
                calFromDateStart.set(year, monthOfYear, dayOfMonth);

                calFromDateStart = Utils.removeTime(calFromDateStart);

                getValidClockTimeByOnDate(dialog.getTag().equals(TAG_FROM_DATE_PICKER), calFromDateStart);

            } else {
                calToDateEnd.set(year, monthOfYear, dayOfMonth);
                calToDateEnd = Utils.removeTime(calToDateEnd);

                getValidClockTimeByOnDate(dialog.getTag().equals(TAG_FROM_DATE_PICKER), calToDateEnd);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds the range from the first valid clock time of the picked date and then refreshes the
     * labels, the quota list and the amount. Its only caller runs it with a non-empty attendance
     * list, so the check at the top always passes there.
     */
    private void calLeaveDate(boolean isTagFromDate, Calendar calendar) {

        if (isTagFromDate) {

            if (checkAvailableLeaveDate()) {

                if (mTimeAttendanceList.size() > 0) {
                    // A picked from-date sets the start to the first clock-in time. For hour
                    // choices the end is set to that day's clock-out date, and UpdateLeaveTimeUI
                    // then derives the real end.
                    mVarStartDate = Utils.makeCalendar(mTimeAttendanceList.get(0).getValidClockInTime());
                }

                Calendar varEnd = Utils.makeCalendar(mTimeAttendanceList.get(0).getValidClockOutTime());
                //Remove Time form date.
                varEnd = Utils.removeTime(varEnd);

                if (LeaveChoicesDataItem.IsHourChoice(mLeaveOnline.getLeaveChoice())) {
                    mLeaveEnd = varEnd;
                }

                mLeaveStart = mVarStartDate;
            }

            tvFromDate.setError(null);
            // The on-date follows the start's day, and the leave types are checked against the
            // mYear field.
            mLeaveOnDate = Utils.removeTime(mLeaveStart);
            reCheckLeaveTypeOnYear(mYear, mLeaveStart);
        } else {

            if (checkAvailableLeaveDate()) {

                Calendar calStartDate = Calendar.getInstance();
                if (mTimeAttendanceList.size() > 0) {
                    calStartDate.setTime(mTimeAttendanceList.get(0).getValidClockOutTime());
                }

                // Keep the picked date unless an hour choice is used; otherwise take the clock-out time
                if (!LeaveChoicesDataItem.IsHourChoice(mLeaveOnline.getLeaveChoice())
                        && (mLeaveStart == null || !Utils.removeTime(calendar).before(Utils.removeTime(mLeaveStart)))
                        && !Utils.isStringNullOrEmpty(mLeaveOnline.getLeaveChoice())
                        || isSelectToDateCustom) {
                    mVarEndDate = calendar;
                } else {
                    mVarEndDate = calStartDate;
                }

                mLeaveEnd = mVarEndDate;

            }
        }

        // Labels and the quota list are refreshed even when no valid clock time was found, so the
        // form shows whatever range is current.
        UpdateLeaveTimeUI();
        //RE-SYNC LEAVE STAT
        if (mLeaveOnDate != null) {
            setDisplayLeaveStat(mLeaveOnDate);
        }


        getLeaveText();
    }


    // UPDATE UI
    private void UpdateLeaveTimeUI() {
        if (LeaveChoicesDataItem.IsHourChoice(mLeaveOnline.getLeaveChoice())) {
            mLeaveEnd = getEndTimeFormHourChoices();
        }

        tvOnDate.setText(Utils.getDate4Leave(mLeaveOnDate));
        tvFromDate.setText(Utils.getDate4Leave(mLeaveStart));
        tvFromTime.setText(Utils.getTimeFullHour(mLeaveStart));
        tvToDate.setText(Utils.getDate4Leave(mLeaveEnd));
        // A non-null end also marks the to-date as chosen for calLeaveDate.
        isSelectToDateCustom = mLeaveEnd != null;
        tvToTime.setText(Utils.getTimeFullHour(mLeaveEnd));
        tvChoiceStartDate.setText(Utils.getDateString(mLeaveStart, Constant.FullDateTimeFormat2));
        tvChoiceEndDate.setText(Utils.getDateString(mLeaveEnd, Constant.FullDateTimeFormat2));
    }

    /**
     * Derives the end of an hour choice from the start plus the hours in the first segment of the
     * stored choice. If either end of the range is missing, it returns the current time.
     */
    private Calendar getEndTimeFormHourChoices() {
        Calendar endTime = Calendar.getInstance(Locale.getDefault());

        int choicesHours = Integer.parseInt(mLeaveOnline.getLeaveChoice().split("\\|")[0]);

        if (mLeaveStart == null || mLeaveEnd == null) {
            return endTime;
        }

        // When this sum reaches 24 and start and end fall on different days, the day of month is
        // taken from mLeaveEnd, and the hour wraps with % 24.
        int enTmpTime = this.mLeaveStart.get(Calendar.HOUR_OF_DAY) + choicesHours;

        boolean isSameDay = Utils.IsSameDay(this.mLeaveStart, this.mLeaveEnd);
        endTime.set(this.mLeaveStart.get(Calendar.YEAR)
                , this.mLeaveStart.get(Calendar.MONTH)
                , enTmpTime >= 24
                        && !isSameDay
                        ? this.mLeaveEnd.get(Calendar.DATE)
                        : this.mLeaveStart.get(Calendar.DATE)
                , enTmpTime % 24
                , this.mLeaveStart.get(Calendar.MINUTE)
                , 0);

        return endTime;
    }

    /**
     * Builds the range for the "6|1" and "6|2" choices from the loaded clock times and the chosen
     * hours, then shows it with the weekday name and asks for the amount text. Nothing happens
     * until both an on-date and a choice item exist.
     */
    private void setDateCustom() {
        if (mLeaveOnDate != null && leaveChoicesDataItem != null) {

            if (leaveChoicesDataItem.getLeaveChoiceValue().equals("6|1")) {

                Calendar calStartTimeRange = Calendar.getInstance();

                // The loop leaves the last item's clock-in time; with an empty list the start is
                // the current time.
                for (TimeAttendanceDataItem item : mTimeAttendanceList) {
                    calStartTimeRange.setTime(item.getValidClockInTime());
                }

                mLeaveStart = calStartTimeRange;

                //Select Hours
                if (pSelectHours > 0) {
                    // Calc End
                    mLeaveEnd = Utils.getDateCustom(calStartTimeRange, pSelectHours, leaveChoicesDataItem.getLeaveChoiceValue());
                }

                lyt_select_hours.setVisibility(View.VISIBLE);
                lyt_start_date.setVisibility(View.VISIBLE);

                tvStartDate.setText(String.format("%s %s", pSelectHours, getString(R.string.from_time_start_work)));
                tvChoiceStartDate.setText(Utils.getDateString(mLeaveStart, Constant.FullDateTimeFormat2) + " (" + Utils.getDateString(calStartTimeRange.getTime(), Constant.FullDayNameFormat) + ")");
                tvChoiceEndDate.setText(Utils.getDateString(mLeaveEnd, Constant.FullDateTimeFormat2) + " (" + Utils.getDateString(calStartTimeRange.getTime(), Constant.FullDayNameFormat) + ")");

                getLeaveText();

            } else if (leaveChoicesDataItem.getLeaveChoiceValue().equals("6|2")) {

                // The end is anchored on the last item's clock-out time, and the start is computed
                // backwards from it when hours are set.
                Calendar calEndTimeRange = Calendar.getInstance();

                for (TimeAttendanceDataItem item : mTimeAttendanceList) {
                    calEndTimeRange.setTime(item.getValidClockOutTime());
                }


                //Select Hours
                if (pSelectHours > 0) {
                    // Calc Start
                    mLeaveStart = Utils.getDateCustom(calEndTimeRange, pSelectHours, leaveChoicesDataItem.getLeaveChoiceValue());
                }
                mLeaveEnd = calEndTimeRange;
                lyt_select_hours.setVisibility(View.VISIBLE);
                lyt_start_date.setVisibility(View.VISIBLE);

                tvStartDate.setText(String.format("%s %s", pSelectHours, getString(R.string.from_time_end_work)));
                tvChoiceStartDate.setText(Utils.getDateString(mLeaveStart, Constant.FullDateTimeFormat2) + " (" + Utils.getDateString(calEndTimeRange.getTime(), Constant.FullDayNameFormat) + ")");
                tvChoiceEndDate.setText(Utils.getDateString(mLeaveEnd, Constant.FullDateTimeFormat2) + " (" + Utils.getDateString(calEndTimeRange.getTime(), Constant.FullDayNameFormat) + ")");
                getLeaveText();

            }

        }
    }

    /**
     * Clears the shift label and the start/end choice labels only; the calendars themselves are
     * kept.
     */
    private void ClearDataWhenMultipleShift() {
        tvShift.setText(null);
        tvChoiceStartDate.setText("-");
        tvChoiceEndDate.setText("-");
    }

    /**
     * Fetches the valid clock times for a from or to date and hands them to calLeaveDate. The list
     * is replaced with whatever the response holds, but the range is only rebuilt when that list
     * is non-empty.
     */
    private void getValidClockTimeByOnDate(final boolean isTagFromDate, final Calendar val) {

        String onDate = Utils.getDateString(val, Constant.ISO8601Format);
        HttpManager.getInstance().getService()
                .getValidClockTimeByOnDate(onDate)
                .enqueue(new Callback<ResultTimeAttendanceDao>() {
                    @Override
                    public void onResponse(Call<ResultTimeAttendanceDao> call, Response<ResultTimeAttendanceDao> response) {
                        // The whole response handling sits in the try, so a null body or missing
                        // data ends up in the error dialog below.
                        try {
                            dismissProgressDialog();
                            if (response.isSuccessful()) {
                                final ResultTimeAttendanceDao result = response.body();
                                if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                                    //Prepare Data
                                    mTimeAttendanceList = result.getData().getValidClockTime();
                                    if (mTimeAttendanceList != null && mTimeAttendanceList.size() > 0) {
                                        calLeaveDate(isTagFromDate, val);
                                    }
                                } else {
                                    if (getActivity() != null && isAdded() && getParentFragmentManager() != null) {
                                        CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                                            builder.message(result.getResultDao().getErrorDetail());
                                        });
                                    } else {
                                        return;
                                    }
                                }
                            } else {
                                if (getActivity() != null && isAdded() && getParentFragmentManager() != null) {
                                    CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                                        builder.message(response.message());
                                    });
                                } else {
                                    return;
                                }
                            }
                        } catch (Exception e) {
                            if (getActivity() != null && isAdded()) {
                                dismissProgressDialog();
                                if (getParentFragmentManager() != null) {
                                    CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                                        builder.message(e.getMessage());
                                    });
                                } else {
                                    return;
                                }
                            } else {
                                return;
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResultTimeAttendanceDao> call, Throwable t) {

                        if (getActivity() != null && isAdded()) {
                            dismissProgressDialog();
                            Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
                        } else {
                            return;
                        }
                    }
                });
    }

    /**
     * Fetches the valid clock times for the custom on-date. Unlike the from/to fetch it keeps the
     * old list when the response has none, and it rebuilds the range through setDateCustom.
     */
    private void getValidClockTimeByOnDateRicoh(Calendar onDate) {
        String strLeaveOnDate = Utils.getDateString(onDate, Constant.ISO8601Format);
        HttpManager.getInstance().getService()
                .getValidClockTimeByOnDate(strLeaveOnDate)
                .enqueue(new Callback<ResultTimeAttendanceDao>() {
                    @Override
                    public void onResponse(Call<ResultTimeAttendanceDao> call, Response<ResultTimeAttendanceDao> response) {
                        try {
                            dismissProgressDialog();
                            if (response.isSuccessful()) {
                                final ResultTimeAttendanceDao result = response.body();
                                if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                                    //Prepare Data
                                    List<TimeAttendanceDataItem> timeAttendanceList = result.getData().getValidClockTime();
                                    if (timeAttendanceList != null && timeAttendanceList.size() > 0) {
                                        mTimeAttendanceList = timeAttendanceList;
                                        setDateCustom();
                                    }
                                } else {
                                    if (getActivity() != null && isAdded() && getParentFragmentManager() != null) {
                                        CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                                            builder.message(result.getResultDao().getErrorDetail());
                                        });
                                    } else {
                                        return;
                                    }
                                }
                            } else {
                                if (getActivity() != null && isAdded() && getParentFragmentManager() != null) {
                                    CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                                        builder.message(response.message());
                                    });
                                } else {
                                    return;
                                }
                            }
                        } catch (Exception e) {
                            if (getActivity() != null && isAdded()) {
                                dismissProgressDialog();
                                if (getParentFragmentManager() != null) {
                                    CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                                        builder.message(e.getMessage());
                                    });
                                } else {
                                    return;
                                }
                            } else {
                                return;
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResultTimeAttendanceDao> call, Throwable t) {

                        if (getActivity() != null && isAdded()) {
                            dismissProgressDialog();
                            Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
                        } else {
                            return;
                        }
                    }
                });
    }

    /**
     * Refetches the leave types only when types are loaded and the year of the first one differs
     * from the given year; an empty list skips the refetch.
     */
    private void reCheckLeaveTypeOnYear(int year, Calendar pLeaveStart) {
        if (mLeaveTypeList.size() > 0 && mLeaveTypeList.get(0).getOnYear() != year) {
            getLeaveTypeOnYearOnline(pLeaveStart, mLeaveOnline.getLeaveTypeId());
        }
    }


    /**
     * Sets the required-doc hint from the chosen sub-type when that sub-type uses its own leave
     * options, otherwise from the parent leave type. The hint shows the document count when it is
     * above 0 and the plain label otherwise, and is visible only when the flag bit is set.
     */
    private void setLeaveSubTypeReqDoc() {

        boolean isDoc = false;
        if (mSelectedLeaveSubType != null && mSelectedLeaveSubType.getIsUseSubLeaveOption()) {
            if (mSelectedLeaveSubType != null) {
                isDoc = ((mSelectedLeaveSubType.getLeaveFlag() & enumLeaveOption.IsRequiredDoc.getValue()) > 0);

                if (mSelectedLeaveSubType != null && mSelectedLeaveSubType.getRequiredDoc() != null && mSelectedLeaveSubType.getRequiredDoc() > 0) {
                    tvRequireDoc.setText(String.format("%s  (%s)"
                            , getString(R.string.attach_file_require)
                            , getString(R.string.label_require_doc).replace("##@@##", String.valueOf(mSelectedLeaveSubType.getRequiredDoc()))
                    ));
                } else {
                    tvRequireDoc.setText(String.format("%s", getString(R.string.attach_file_require)));
                }
            }

        } else {
            if (mSelectedLeaveType != null) {
                isDoc = ((mSelectedLeaveType.getLeaveFlag() & enumLeaveOption.IsRequiredDoc.getValue()) > 0);

                if (mSelectedLeaveType != null && mSelectedLeaveType.getRequiredDoc() != null && mSelectedLeaveType.getRequiredDoc() > 0) {
                    tvRequireDoc.setText(String.format("%s  (%s)"
                            , getString(R.string.attach_file_require)
                            , getString(R.string.label_require_doc).replace("##@@##", String.valueOf(mSelectedLeaveType.getRequiredDoc()))
                    ));
                } else {
                    tvRequireDoc.setText(String.format("%s", getString(R.string.attach_file_require)));
                }
            }

        }

        tvRequireDoc.setVisibility(isDoc ? View.VISIBLE : View.GONE);
    }

    /**
     * Resets both choice layouts, the hour rows and the start-date row, and shows "-" as the
     * choice. With the sub-type feature on, the sub-type and carry-use rows follow the loaded list
     * and the type's display-annual flag.
     */
    private void CustomLeaveUI() {
        lyt_fix_leave_choice.setVisibility(View.GONE);
        lyt_custom_leave_choice.setVisibility(View.GONE);
        lyt_select_hours.setVisibility(View.GONE);
        lyt_start_date.setVisibility(View.GONE);
        tvLeaveChoice.setText("-");
        tvHourChoice.setText("-");

        if (IsEnableLeaveSubTypeFeature) {
            if (mLeaveSubTypeList != null && mLeaveSubTypeList.size() > 0) {
                lyt_leave_sub_type.setVisibility(View.VISIBLE);
            } else {
                lyt_leave_sub_type.setVisibility(View.GONE);
            }

            if (mSelectedLeaveType != null && mSelectedLeaveType.getIsDisplayAnnualLeave()) {
                lyt_carry_use_amt_time.setVisibility(View.VISIBLE);
            } else {
                lyt_carry_use_amt_time.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Rebuilds the custom choice list for the given item and the current pSelectHours, and keeps
     * the item for setDateCustom.
     */
    private void getLeaveChoiceCustom(LeaveChoicesDataItem leaveChoicesDataItem) {
        mLeaveChoiceCustomList = LeaveChoicesDataItem.getListItemCustomRicoh(leaveChoicesDataItem, pSelectHours);
        this.leaveChoicesDataItem = leaveChoicesDataItem;
    }

    /**
     * Derives the selected hours of a loaded "6|1" or "6|2" leave from the first segment of its
     * stored choice times 10. For example "0.3" gives 0.3 * 10, truncated to 3, which selects the
     * 3-hour label; results outside 1..3 stay in pSelectHours with the label unchanged.
     */
    private void calLeaveChoice() {
        if (!leaveChoiceValue.equals("")) {
            leaveCustomFirst = leaveChoiceValue.equals("6|1");
            leaveCustomSecond = leaveChoiceValue.equals("6|2");
            if (leaveCustomFirst || leaveCustomSecond) {
                int result = (int) (Double.parseDouble(mLeaveOnline.getLeaveChoice().split("\\|")[0]) * 10);
                pSelectHours = result;
                switch (result) {
                    case 1:
                        pSelectHours = 1;
                        tvSelectHour.setText(String.format("%s %s", 1, getString(R.string.leave_text_hour)));
                        break;
                    case 2: //2Hour
                        pSelectHours = 2;
                        tvSelectHour.setText(String.format("%s %s", 2, getString(R.string.leave_text_hour)));
                        break;
                    case 3: //3Hour
                        pSelectHours = 3;
                        tvSelectHour.setText(String.format("%s %s", 3, getString(R.string.leave_text_hour)));
                        break;
                }

            }
        }
    }

    /**
     * Sorts the five attachment names and writes them back into the same model in sorted order.
     * The comparator returns -1 when b is null, 0 when only a is null, and otherwise
     * b.compareTo(a), so two names are ordered descending.
     */
    private LeaveModel reOrderAttnFile(LeaveModel item) {
        List<String> attn = new ArrayList<>();
        attn.add(item.getAttnFile());
        attn.add(item.getAttnFile2());
        attn.add(item.getAttnFile3());
        attn.add(item.getAttnFile4());
        attn.add(item.getAttnFile5());
        Collections.sort(attn, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                if (a == null) {
                    return b != null ? 0 : -1;
                }
                if (b == null) {
                    return -1;
                }
                return b.compareTo(a);
            }
        });

        item.setAttnFile(attn.get(0));
        item.setAttnFile2(attn.get(1));
        item.setAttnFile3(attn.get(2));
        item.setAttnFile4(attn.get(3));
        item.setAttnFile5(attn.get(4));
        return item;
    }

    /**
     * The quota and the separate-detail summaries share one RecyclerView, and each setter installs
     * its own adapter on it.
     */
    private void setAdapter(List<LeaveStatItemDao> list) {
        mAdapter = new LeaveStatListAdapter(this.getActivity(), list);
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Saves the first fully visible row, swaps the data, and scrolls back to that row so a refresh
     * does not jump to the top.
     */
    private void refreshList(List<LeaveStatItemDao> list) {
        int position = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        mAdapter.swapItems(list);
        mAdapter.notifyDataSetChanged();
        recyclerView.getLayoutManager().scrollToPosition(position);
    }

    private void setAdditionAdapter(List<LeaveSummaryItem> list) {
        mAdditionAdapter = new LeaveAdditionStatListAdapter(this.getActivity(), list);
        recyclerView.setAdapter(mAdditionAdapter);
        mAdditionAdapter.setOnBarItemClickListener(clickBarListener);
    }

    private void refreshAdditionAdaapter(List<LeaveSummaryItem> list) {
        int position = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        mAdditionAdapter.swapItems(list);
        mAdditionAdapter.notifyDataSetChanged();
        recyclerView.getLayoutManager().scrollToPosition(position);
    }

    /**
     * Chooses the summary endpoint by the EnableSeparateLeaveDetail flag and sends the date in the
     * ISO pattern; a null date means today.
     */
    private void refreshLeaveStat(Calendar mLeaveStart) {


        Calendar calStartLeave;
        if (mLeaveStart == null) {
            calStartLeave = Calendar.getInstance();
        } else {
            calStartLeave = mLeaveStart;

        }

        SimpleDateFormat sdf = new SimpleDateFormat(Constant.ISO8601Format, Locale.US);
        String pStartDate = sdf.format(calStartLeave.getTime());

        PreferenceManager.getInstance().getUserId();
        if (DBUtils.getBoolEnvironment("EnableSeparateLeaveDetail", false)) {
            getAdditionLeaveSummary(pStartDate);
        } else {
            getLeaveSummary(pStartDate);
        }

    }

    /**
     * Shows the sheet for the single-image view: edit opens the picker again, and remove resets
     * the image, marks it empty and clears the first attachment field on the model.
     */
    private void openBottomSheetDialog() {
        View view = getLayoutInflater().inflate(R.layout.bottom_sheet_image_selector_action_layout, null);
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getActivity());
        bottomSheetDialog.setContentView(view);

        TextView menuEdit = view.findViewById(R.id.menu_bottom_sheet_edit);
        TextView menuRemove = view.findViewById(R.id.menu_bottom_sheet_remove);
        TextView menuCancel = view.findViewById(R.id.menu_bottom_sheet_cancel);

        menuEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImagePicker.pickImage(LeaveDetailFragment.this, 8);
                bottomSheetDialog.dismiss();
            }
        });

        menuRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imvLeaveAttnFile.setImageResource(R.drawable.ic_add_image);
                mIsEmptyImage = true;
                imvLeaveAttnFile.setBackgroundColor(getResources().getColor(R.color.grey_light2));
                mLeaveOnline.setAttnFile(null);
                bottomSheetDialog.dismiss();
            }
        });

        menuCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });

        bottomSheetDialog.show();
    }

    /**
     * Loads the quota list for the signed-in user on the given date. The first answer creates the
     * adapter and later ones swap the data in place.
     */
    public void getLeaveSummary(String pDate) {
        int userId = PreferenceManager.getInstance().getUserId();
        HttpManager.getInstance().getService()
                .getLeaveStatForMobile(pDate, String.valueOf(userId))
                .enqueue(new Callback<ResultLeaveStatDao>() {
                    @Override
                    public void onResponse(Call<ResultLeaveStatDao> call, Response<ResultLeaveStatDao> response) {
                        try {
                            dismissProgressDialog();
                            if (response.isSuccessful()) {
                                final ResultLeaveStatDao result = response.body();
                                if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                                    //Prepare Data
                                    mLeaveStatItemDao = result.getLeaveStatDataDao().getLeaveStatItems();

                                    if (mAdapter == null) {
                                        setAdapter(mLeaveStatItemDao);
                                    } else {
                                        refreshList(mLeaveStatItemDao);
                                    }
                                } else {
                                    if (getActivity() != null && isAdded()) {
                                        CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                                            builder.message(result.getResultDao().getErrorDetail());
                                        });
                                    } else {
                                        return;
                                    }
                                }
                            } else {
                                if (getActivity() != null && isAdded()) {
                                    if (getFragmentManager() != null) {
                                        CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                                            builder.message(response.message());
                                        });
                                    } else {
                                        return;
                                    }
                                } else {
                                    return;
                                }
                            }
                        } catch (Exception e) {
                            if (getActivity() != null && isAdded()) {
                                dismissProgressDialog();
                                if (getFragmentManager() != null) {
                                    CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                                        builder.message(e.getMessage());
                                    });
                                } else {
                                    return;
                                }
                            } else {
                                return;
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResultLeaveStatDao> call, Throwable t) {
                        if (getFragmentManager() != null) {
                            CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                                builder.message(t.getMessage());
                            });
                        } else {
                            return;
                        }
                    }
                });

    }

    /**
     * Loads the yearly summary bars for the given date. The first answer creates the adapter with
     * its bar click listener, and later ones swap the data.
     */
    public void getAdditionLeaveSummary(String pDate) {
        HttpManager.getInstance().getService()
                .getAdditionYearStatForMobile(pDate)
                .enqueue(new Callback<ResultListWrapper<List<LeaveSummaryItem>>>() {
                    @Override
                    public void onResponse(Call<ResultListWrapper<List<LeaveSummaryItem>>> call, Response<ResultListWrapper<List<LeaveSummaryItem>>> response) {
                        try {
                            if (response.isSuccessful()) {
                                final ResultListWrapper<List<LeaveSummaryItem>> result = response.body();
                                if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                                    //Prepare Data
                                    mAdditionLeaveSummary = result.getData().getData();

                                    if (mAdditionAdapter == null) {
                                        setAdditionAdapter(mAdditionLeaveSummary);
                                    } else {
                                        refreshAdditionAdaapter(mAdditionLeaveSummary);
                                    }
                                } else {
                                    if (getParentFragmentManager() != null) {
                                        CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                                            builder.message(result.getResultDao().getErrorDetail());
                                        });
                                    } else {
                                        return;
                                    }
                                }
                            } else {
                                if (getParentFragmentManager() != null) {
                                    CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                                        builder.message(response.message());
                                    });
                                } else {
                                    return;
                                }
                            }
                        } catch (Exception e) {
                            if (getActivity() != null && isAdded()) {

                                if (getParentFragmentManager() != null) {
                                    CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                                        builder.message(e.getMessage());
                                    });
                                } else {
                                    return;
                                }
                            } else {
                                return;
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResultListWrapper<List<LeaveSummaryItem>>> call, Throwable t) {
                        if (getActivity() != null && isAdded()) {
                            Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
                        } else {
                            return;
                        }
                    }
                });
    }

    /**
     * A tap on a summary bar opens a popover with that item and the bar type's value.
     */
    LeaveAdditionStatListAdapter.OnBarItemClickListener clickBarListener = new LeaveAdditionStatListAdapter.OnBarItemClickListener() {
        @Override
        public void onBarItemClick(View view, LeaveSummaryItem item, enumLeaveSummaryBarType type, int position) {

            LeaveSummaryPopoverDialog.newInstance(item, type.getValue())
                    .show(getParentFragmentManager(), "PopOver");
        }
    };
}
