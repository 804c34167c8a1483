/*
 * Runs the calendar screen: it embeds a CaldroidCustomFragment month grid and shows sections below
 * it for the selected day, covering clock records, attendance requests, jobs and tasks, leave,
 * holiday, location history, overtime requests and overtime stamps. Selecting a date, the Today
 * menu item, swipe refresh and EventBus topics all follow the same path. They update mSelectedDate
 * or mCurrentDate, then enqueue asynchronous Retrofit calls whose callbacks replace a list field
 * and rebuild or refresh that section's adapter and visibility. Environment flags read through
 * DBUtils decide which sections are fetched and which are hidden. Month-wide attendance, birthday
 * and event lists go into the grid's extra data, while the day's clock rows and attendance
 * requests share one ClockCheckListAdapter. Loading begins when a LOAD_CALENDAR event sets
 * mIsFragmentVisibleOnce, and onPause clears that flag again.
 */
package com.dalsaren.humanos.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.activities.LeaveDetailActivity;
import com.dalsaren.humanos.activities.MainActivity;
import com.dalsaren.humanos.activities.OnlineJobActivity;
import com.dalsaren.humanos.activities.OverTimeDetailActivity;
import com.dalsaren.humanos.activities.PreviewJobActivity;
import com.dalsaren.humanos.activities.PreviewLeaveActivity;
import com.dalsaren.humanos.activities.UnusualClockTimeActivity;
import com.dalsaren.humanos.adapter.HistoryLocationAdapter;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.EventBusMessage;
import com.dalsaren.humanos.constants.enumAttendanceStatus;
import com.dalsaren.humanos.constants.enumCalendarItemType;
import com.dalsaren.humanos.constants.enumFragmentMode;
import com.dalsaren.humanos.constants.enumLeaveStatus;
import com.dalsaren.humanos.constants.enumOtStatus;
import com.dalsaren.humanos.constants.enumRequestAttendanceStatus;
import com.dalsaren.humanos.constants.enumRequestJobStatus;
import com.dalsaren.humanos.constants.enumSubmitClockTimeType;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.constants.enumUnusualTimeOptions;
import com.dalsaren.humanos.databases.Holiday;
import com.dalsaren.humanos.databases.Leave;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.CustomDialog;
import com.dalsaren.humanos.managers.DBUtils;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.PreferenceManager;
import com.dalsaren.humanos.managers.SyncManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.HistoryLocationItem;
import com.dalsaren.humanos.models.KeyValuePair;
import com.dalsaren.humanos.models.result.EventDayModel;
import com.dalsaren.humanos.models.result.LeaveModel;
import com.dalsaren.humanos.models.result.RequestAttendanceItem;
import com.dalsaren.humanos.models.result.RequestOvertimeItem;
import com.dalsaren.humanos.models.result.ResultLeaveOnlineDao;
import com.dalsaren.humanos.models.result.ResultMyLocationHistory;
import com.dalsaren.humanos.models.result.ResultRequestAttendanceListOnlineDao;
import com.dalsaren.humanos.models.result.ResultTimeAttendanceOnline;
import com.dalsaren.humanos.models.result.item.CalendarDescItem;
import com.dalsaren.humanos.models.result.item.ContactModel;
import com.dalsaren.humanos.models.result.item.JobModel;
import com.dalsaren.humanos.models.result.item.TaskModel;
import com.dalsaren.humanos.models.result.item.TimeAttendanceDataItem;
import com.dalsaren.humanos.models.result.item.UserLocationsItem;
import com.dalsaren.humanos.models.result.result.ResultHolidayListDao;
import com.dalsaren.humanos.models.result.result.ResultOnlineJobWithTask;
import com.dalsaren.humanos.models.result.result.ResultOvertimeTimeStampDao;
import com.dalsaren.humanos.models.result.result.ResultRequestJobListDao;
import com.dalsaren.humanos.views.adapters.BirthDayListAdapter;
import com.dalsaren.humanos.views.adapters.CalendarDescAdapter;
import com.dalsaren.humanos.views.adapters.ClockCheckListAdapter;
import com.dalsaren.humanos.views.adapters.EventListAdapter;
import com.dalsaren.humanos.views.adapters.LeaveListAdapter;
import com.dalsaren.humanos.views.adapters.LocationHistoryListAdapter;
import com.dalsaren.humanos.views.adapters.OnlineAssignedJobListAdapter;
import com.dalsaren.humanos.views.adapters.OnlineJobListAdapter;
import com.dalsaren.humanos.views.adapters.RequestJobListAdapter;
import com.dalsaren.humanos.views.adapters.RequestOvertimeListAdapter;
import com.dalsaren.humanos.views.adapters.StampOvertimeHistoryListAdapter;
import com.dalsaren.humanos.views.caldroid.CaldroidCustomFragment;
import com.roomorama.caldroid.CaldroidListener;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CalendarFragment extends Fragment {

    /**
     * Fragment tag for the options dialog, looked up before showing it so that a second tap cannot
     * stack another dialog on top of one that is still showing.
     */
    private static final String TAG_UNUSUAL_DIALOG = "UnusualTimeOptionsDialog";

    private LinearLayout lytAttendance;
    private LinearLayout lytAttendanceDescription;
    private LinearLayout lytLocationHistory, lytUserLocationHistory;
    private LinearLayout lytAssignJob;
    private LinearLayout lyt_request_job;
    private LinearLayout lytJob;
    private LinearLayout lytLeave;
    private LinearLayout lytHoliday;
    private LinearLayout lytStampOvertimeHistory;
    private TextView tvHolidayName;
    private TextView tvNormalWorkingHour;
    private TextView tvOtWorkingHour;

    private CaldroidCustomFragment mCaldroidFragment;

    private ClockCheckListAdapter mClockCheckAdapter;

    private RecyclerView recyclerClockCheck;
    private RecyclerView recyclerUserLocationHistory;

    private RecyclerView recyclerAssignJob;
    private RecyclerView recyclerJob;
    private RecyclerView recyclerLeave;
    private RecyclerView recyclerLocationHistory;
    /**
     * Package-private, like mOvertimeList, mReqOvertimeListAdapter, lytOvertime, tvSectionTitle
     * and clickOvertimeListener, because RequestOvertimeCallback in the same package writes these
     * fields directly when the month's overtime requests arrive.
     */
    RecyclerView recyclerOvertime;
    private RecyclerView recyclerRequestJob;

    private ProgressDialog mProgressDialog;

    private SwipeRefreshLayout mSwipeRefresh;
    /**
     * Attendance requests returned for the selected date by getRequestAttendanceOnDate. Every
     * rebuild of the clock adapter passes them together with mTimeAttendanceListOnDate, so each
     * clock row can show the status of a request made against it.
     */
    private List<RequestAttendanceItem> mRequestAttendanceList = new ArrayList<>();
    /**
     * Whole-month attendance rows, replaced as one list by getTimeAttendanceOnMonth. They feed the
     * grid's cell decoration through extra data and the holiday check in showHoliday, and the
     * selected day's rows can be filtered out of them.
     */
    private List<TimeAttendanceDataItem> mTimeAttendanceListOnMonth = new ArrayList<>();
    /**
     * The selected day's attendance rows. They are set by filtering the month list or the response
     * in getAttendanceOnDateChanged, and set to a new empty list on failure. The clock adapter,
     * the working-hour summary and the overtime prefill all read them.
     */
    private List<TimeAttendanceDataItem> mTimeAttendanceListOnDate = new ArrayList<>();
    /**
     * Month-wide lists are put into the grid's extra data, while the OnDate lists below fill the
     * birthday and event sections for the selected day only.
     */
    private List<ContactModel> mBirthDayList = new ArrayList<>();
    private List<EventDayModel> mEventDayList = new ArrayList<>();
    private List<ContactModel> mBirthDayOnDateList = new ArrayList<>();
    private List<EventDayModel> mEventDayOnDateList = new ArrayList<>();
    private BirthDayListAdapter birthdayAdapter;
    private EventListAdapter eventAdapter;
    private RecyclerView recyclerBirthDay;
    private RecyclerView recyclerEvent;
    private LinearLayout lytBirthday;
    private LinearLayout lytEvent;
    private List<LeaveModel> mLeaveList = new ArrayList<>();
    private List<RequestOvertimeItem> mOvertimeListOnMonth = new ArrayList<>();
    List<RequestOvertimeItem> mOvertimeList = new ArrayList<>();

    /**
     * Tasks from the last job fetch. They fill the assigned-job list, and clickOnlineJobListener
     * searches them to find the task a tapped job was created from.
     */
    private List<TaskModel> mTaskList = new ArrayList<>();
    private List<JobModel> mJobList = new ArrayList<>();

    private LeaveListAdapter leaveAdapter;
    /**
     * Backing list of HistoryLocationAdapter. The adapter is built once around this object in
     * initInstances, so getUserLocationHistory clears and refills this same list rather than
     * assigning a new one, then notifies the adapter.
     */
    List<HistoryLocationItem> data = new ArrayList<>();

    RequestOvertimeListAdapter mReqOvertimeListAdapter;
    HistoryLocationAdapter adapter;
    LinearLayout lytOvertime;
    private LinearLayout lyt_normal_working_hour, lyt_ot_working_hour;
    private LinearLayout lytCountOT;
    private LinearLayout lytShimmerClockCheck;
    TextView tvSectionTitle;
    /**
     * Set by the first LOAD_CALENDAR event and cleared in onPause. loadCalendar does nothing while
     * it is false, and LOAD_CALENDAR only loads while it is false, so each visible period triggers
     * one full load.
     */
    private boolean mIsFragmentVisibleOnce = false;
    private RequestJobListAdapter mRequestJobListAdapter;

    /**
     * The day whose details are shown. It is changed in place by onSelectDate and the Today item,
     * and every day-level fetch formats it when it builds its request, so it must be updated
     * before those fetches are called.
     */
    private Calendar mSelectedDate;
    /**
     * Month anchor for month-level fetches. It starts as the current moment, then swipe refresh
     * and updateHistoryClockCheck set it to the first day of a month.
     */
    private Calendar mCurrentDate;
    /**
     * Read from the environment by setCalendarDes. getAttendanceOnDateChanged tests them before
     * calling setCalendarDes again, so it uses the values from the previous read.
     */
    private boolean showBirthday = false;
    private boolean showEventDay = false;
    /**
     * One-shot flag set by swipe refresh. It makes loadCalendar fetch even when the grid is not on
     * the current month and also reload the day's attendance, and loadCalendar clears it after
     * use.
     */
    private boolean mIsRefresh = false;
    /**
     * Tells the next onChangeMonth to skip its month fetch once; the Today item sets it.
     */
    private boolean mIsSelectedToday = false;

    private RecyclerView recyclerHistoryOT;

    private TextView tvCountOTDayShift;
    private TextView tvCountOTNightShift;
    /**
     * IsOTRateAuto starts false and is set from each overtime stamp response. While it is true, a
     * clock row tap skips the options dialog and the stamp history section stays hidden.
     */
    private boolean IsUseOvertimeTimeStamp = false;
    private boolean IsOTRateAuto = false;
    private FrameLayout flyt_remark;
    private ImageView rmdCollapse;
    private LinearLayout lyt_remarkDetail;
    /**
     * Read from preferences when the fragment is constructed. A tap on the remark header toggles
     * it and writes it back, so the expanded or collapsed state carries over to later screens.
     */
    private boolean mIsDisplayCalendarRemark = PreferenceManager.getInstance().getIsDisplayCalendarRemark();
    private TextView tvRemark;
    private RecyclerView recyclerCalendarDes;
    private CalendarDescAdapter calendarDescAdapter;
    /**
     * Option used when the options dialog is not offered, so such taps always follow the plain
     * clock-time path in handleClockItemClick.
     */
    private final enumUnusualTimeOptions mSelectedUnusualTimeOptions = enumUnusualTimeOptions.UnusualClockTime;
    /**
     * Handles taps for flyt_remark only. Any exception during the toggle is shown as a toast
     * instead of propagating.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if (v == flyt_remark) {
                    mIsDisplayCalendarRemark = !mIsDisplayCalendarRemark;
                    PreferenceManager.getInstance().setIsDisplayCalendarRemark(mIsDisplayCalendarRemark);
                    setCollapseOrExpandView();
                }
            } catch (Exception ex) {
                Utils.showToast(ex.getMessage());
            }
        }
    };

    /**
     * Applies mIsDisplayCalendarRemark to three views at once: the detail layout's visibility, the
     * chevron direction and the remark text colour. It needs the views bound by initInstances.
     */
    private void setCollapseOrExpandView() {
        lyt_remarkDetail.setVisibility(mIsDisplayCalendarRemark ? View.VISIBLE : View.GONE);
        rmdCollapse.setImageDrawable(mIsDisplayCalendarRemark ? getResources().getDrawable(R.drawable.ic_chevron_up) : getResources().getDrawable(R.drawable.ic_chevron_down));
        tvRemark.setTextColor(mIsDisplayCalendarRemark ? getResources().getColor(R.color.black) : getResources().getColor(R.color.grey_light5));
    }

    /**
     * Creates the fragment with an empty argument bundle; no arguments are read anywhere.
     */
    public static CalendarFragment newInstance() {
        CalendarFragment fragment = new CalendarFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    CaldroidListener caldroidListener = new CaldroidListener() {

        @Override
        public void onCaldroidViewCreated() {
            @SuppressWarnings("unused")
            View w = mCaldroidFragment.getWeekdayGridView();
        }

        // Highlights the tapped day as the only selected date, then reloads every day section. The
        // tapped time is copied into the existing mSelectedDate object rather than replacing it,
        // so all fetches read the new day.
        @Override
        public void onSelectDate(Date date, View view) {
            mSelectedDate.setTimeInMillis(date.getTime());
            // Clearing first keeps exactly one highlighted day; without it earlier taps would stay
            // marked.
            mCaldroidFragment.clearSelectedDates();
            mCaldroidFragment.setSelectedDate(mSelectedDate.getTime());
            mCaldroidFragment.refreshView();
            showAllData();
            getRequestAttendanceOnDate(mSelectedDate);
            getAttendanceOnDateChanged(mSelectedDate);
        }

        // The month here is 1-based, as the call to calendar.set shows. For month 4 the Calendar
        // gets MONTH 3 on day 1, and the month's attendance and overtime requests are fetched for
        // it.
        @Override
        public void onChangeMonth(int month, int year) {
            super.onChangeMonth(month, year);
            Calendar calendar = Calendar.getInstance();
            calendar.set(year, month - 1, 1);
            if (mIsSelectedToday) {
                // Consumes the flag so only this one month change skips its fetch.
                mIsSelectedToday = false;
            } else {
                System.out.println("load calendar 1");
                getTimeAttendanceOnMonth(calendar);
                getRequestOvertimeOnMonth(calendar);
            }
        }
    };

    /**
     * Opens the job screen in Preview mode when the request status is set and is neither Wait nor
     * Draft; a null status, Wait or Draft opens it in Edit mode.
     */
    RequestJobListAdapter.OnItemClickListener clickRequestJobListener = new RequestJobListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, JobModel item, int position) {
            Intent in = new Intent(getActivity(), OnlineJobActivity.class);
            in.putExtra("JOB_GUID", item.getJobGuid());
            in.putExtra("JOB_PK_ID", item.getJobPKID());

            if (item.getRequestJobStatus() != null
                    && (item.getRequestJobStatus() != enumRequestJobStatus.Wait.getValue())
                    && (item.getRequestJobStatus() != enumRequestJobStatus.Draft.getValue())) {
                in.putExtra("EXTRA_MODE_JOB", enumFragmentMode.Preview.getValue());
            } else
                in.putExtra("EXTRA_MODE_JOB", enumFragmentMode.Edit.getValue());


            startActivity(in);
        }
    };

    /**
     * Always opens the job in Edit mode. Only when the job has a positive task id and a matching
     * task is found in mTaskList are the task id and the selected date's millis added as well;
     * every other case sends just the job GUID.
     */
    OnlineJobListAdapter.OnItemClickListener clickOnlineJobListener = (view, item, position) -> {
        Intent in = new Intent(getActivity(), OnlineJobActivity.class);
        if (item.getTaskID() != null && (item.getTaskID() > 0)) {
            TaskModel taskJob = Utils.getJobCreatedByTaskOnline(mTaskList, item.getTaskID());
            if (taskJob != null && (taskJob.getTaskId() > 0)) {
                in.putExtra("JOB_GUID", item.getJobGuid());
                in.putExtra("TASK_ID", taskJob.getTaskId());
                in.putExtra("EXTRA_REQ_INIT_DATE_MILLIS", mSelectedDate.getTimeInMillis());
                in.putExtra("EXTRA_MODE_JOB", enumFragmentMode.Edit.getValue());
            } else {
                in.putExtra("JOB_GUID", item.getJobGuid());
                in.putExtra("EXTRA_MODE_JOB", enumFragmentMode.Edit.getValue());
            }
        } else {
            in.putExtra("JOB_GUID", item.getJobGuid());
            in.putExtra("EXTRA_MODE_JOB", enumFragmentMode.Edit.getValue());
        }

        startActivity(in);
    };
    /**
     * Passes the whole TaskModel as an extra, which requires TaskModel to be Serializable or
     * Parcelable.
     */
    OnlineAssignedJobListAdapter.OnItemClickListener clickOnlineAssignJobListener = new OnlineAssignedJobListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, TaskModel item, int position) {
            Intent in = new Intent(getActivity(), PreviewJobActivity.class);
            in.putExtra("TASK", item);
            startActivity(in);
        }
    };
    /**
     * Boxed Boolean flags from the adapter may be null and are treated as false. The isAdded and
     * activity check comes first because getString and the parent fragment manager need an
     * attached fragment.
     */
    ClockCheckListAdapter.OnItemClickListener clickHistoryClockCheckListener = new ClockCheckListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, TimeAttendanceDataItem item, int position, int actionClick, Boolean IsClockInWaiting, Boolean IsClockOutWaiting, Boolean IsOTStartWaiting, Boolean IsOTEndWaiting, enumRequestAttendanceStatus requestAttendanceStatus) {
            if (isAdded() && getActivity() != null) {
                boolean blnIsClockInWaiting = IsClockInWaiting != null && IsClockInWaiting;
                boolean blnIsClockOutWaiting = IsClockOutWaiting != null && IsClockOutWaiting;
                boolean blnIsOTStartWaiting = IsOTStartWaiting != null && IsOTStartWaiting;
                boolean blnIsOTEndWaiting = IsOTEndWaiting != null && IsOTEndWaiting;

                // The environment flag is read fresh on each tap rather than taken from
                // IsUseOvertimeTimeStamp.
                boolean showSelectOptions = DBUtils.getBoolEnvironment("UseOvertimeTimeStamp", false);
                // Uses the value stored by the last stamp history response; before any response
                // arrives it is false, so the dialog can be offered.
                boolean canChangeRate = IsOTRateAuto != true;

                // Offer the overtime options only on regular working days
                if (showSelectOptions && canChangeRate
                        && (item.getAttendanceStatus() & enumAttendanceStatus.Holiday.getValue()) <= 0
                        && (item.getAttendanceStatus() & enumAttendanceStatus.Weekend.getValue()) <= 0) {
                    // The attendance status is a bit set, so a row with the Holiday or Weekend bit
                    // set gives a nonzero AND and takes the else branch without a dialog. An
                    // already showing dialog with the same tag makes the tap return without doing
                    // anything.
                    Fragment existingFragment = getParentFragmentManager().findFragmentByTag(TAG_UNUSUAL_DIALOG);
                    if (existingFragment instanceof DialogFragment) {
                        DialogFragment dialog = (DialogFragment) existingFragment;
                        if (dialog.getDialog() != null && dialog.getDialog().isShowing()) {
                            return;
                        }
                    }

                    // The dialog returns the chosen key as a string, and valueOf turns it back
                    // into the enum. valueOf throws IllegalArgumentException unless the string is
                    // exactly a constant name, so the keys from getEnumList must be those names.
                    ArrayList<KeyValuePair> list = Utils.getEnumList(enumUnusualTimeOptions.class);
                    SelectionEnumDialog dialog = SelectionEnumDialog.newInstance(getString(R.string.label_options), list);
                    dialog.setOnDialogResultListener(selectedQueryValue -> {
                        enumUnusualTimeOptions selectedEnum = enumUnusualTimeOptions.valueOf(selectedQueryValue);
                        handleClockItemClick(item, actionClick,
                                blnIsClockInWaiting,
                                blnIsClockOutWaiting,
                                blnIsOTStartWaiting,
                                blnIsOTEndWaiting,
                                selectedEnum);
                    });
                    dialog.show(getParentFragmentManager(), TAG_UNUSUAL_DIALOG);
                } else {
                    handleClockItemClick(item, actionClick,
                            blnIsClockInWaiting,
                            blnIsClockOutWaiting,
                            blnIsOTStartWaiting,
                            blnIsOTEndWaiting,
                            mSelectedUnusualTimeOptions);
                }
            }
        }

    };
    LeaveListAdapter.OnItemClickListener clickLeaveListener = new LeaveListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, LeaveModel item, int position) {
            Intent intent = new Intent(getActivity(), PreviewLeaveActivity.class);
            intent.putExtra("EXTRA_LEAVE_ID", item.getLeaveId());
            startActivity(intent);
        }

    };
    /**
     * Opens the overtime request detail with EXTRA_REQ_BY_OWN false and EXTRA_IS_CALENDAR true.
     */
    RequestOvertimeListAdapter.OnItemClickListener clickOvertimeListener = new RequestOvertimeListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, RequestOvertimeItem item, int position) {
            Intent in = new Intent(getActivity(), OverTimeDetailActivity.class);

            in.putExtra("EXTRA_REQ_ID", item.getOtRequestID());
            in.putExtra("EXTRA_REQ_BY_OWN", false);
            in.putExtra("EXTRA_IS_CALENDAR", true);
            startActivity(in);
        }
    };

    /**
     * initCalendar must run here, before onCreateView, because initInstances calls setSelectedDate
     * on mCaldroidFragment and needs it to exist.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(savedInstanceState);
        if (savedInstanceState != null)
            onRestoreInstanceState(savedInstanceState);
        initCalendar();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_calendar, container, false);
        initInstances(v);
        return v;
    }

    private void init(Bundle savedInstanceState) {}

    /**
     * Fetches the selected day's commission attendance locations and turns them into
     * HistoryLocationItem rows. Records are sorted by clockTime and grouped by the clockTime
     * string under Constant.TimeFullHourFormat joined with attendanceType. Each group gives one
     * row: the first record's time, type and locationText, plus the later records' non-blank
     * texts. For example, three records with the same key and texts A, B and blank give one row
     * with address A and sub-items [B].
     */
    private void getUserLocationHistory() {
        if (!DBUtils.getBoolEnvironment("EnableCommissionAttendance", false)) {
            lytUserLocationHistory.setVisibility(View.GONE);
            return;
        }
        String formattedMonth = new SimpleDateFormat(Constant.ISO8601Format, Locale.US).format(mSelectedDate.getTime());
        HttpManager.getInstance().getService().GetMyCommAttendanceLocationHistory(formattedMonth)
                .enqueue(new Callback<ResultMyLocationHistory>() {
                    @Override
                    public void onResponse(Call<ResultMyLocationHistory> call, Response<ResultMyLocationHistory> response) {
                        // Also stops the swipe spinner, so a refresh ends when this call returns
                        // either way.
                        dismissProgressDialog();
                        try {
                            if (response.isSuccessful()) {
                                ResultMyLocationHistory result = response.body();
                                // A null body hides the section and leaves data unchanged.
                                if (result == null) {
                                    lytUserLocationHistory.setVisibility(View.GONE);
                                    return;
                                }
                                if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                                    List<ResultMyLocationHistory.MyLocationHistory> list = result.getData().data;

                                    // On an empty result the section is hidden and data is not
                                    // cleared on this path. showMyLocationHistory is then tried,
                                    // which shows its own list only under DisplayAllDayLocation.
                                    if (list == null || list.isEmpty()) {
                                        lytUserLocationHistory.setVisibility(View.GONE);
                                        adapter.notifyDataSetChanged();
                                        showMyLocationHistory();
                                        return;
                                    }
                                    lytUserLocationHistory.setVisibility(View.VISIBLE);
                                    // Cleared only once a non-empty list has arrived, just before
                                    // the refill.
                                    data.clear();

                                    Collections.sort(list, new Comparator<ResultMyLocationHistory.MyLocationHistory>() {
                                        @Override
                                        public int compare(ResultMyLocationHistory.MyLocationHistory o1, ResultMyLocationHistory.MyLocationHistory o2) {
                                            return o1.clockTime.compareTo(o2.clockTime);
                                        }
                                    });
                                    // LinkedHashMap keeps the order in which keys are first seen;
                                    // since the list is already sorted, groups come out in time
                                    // order.
                                    Map<String, List<ResultMyLocationHistory.MyLocationHistory>> groupListByHour = new LinkedHashMap<>();
                                    for (ResultMyLocationHistory.MyLocationHistory item : list) {

                                        String key = Utils.getDateString(item.clockTime, Constant.TimeFullHourFormat) + "_" + item.attendanceType;
                                        if (!groupListByHour.containsKey(key)) {
                                            groupListByHour.put(key, new ArrayList<ResultMyLocationHistory.MyLocationHistory>());
                                        }
                                        groupListByHour.get(key).add(item);
                                    }

                                    for (List<ResultMyLocationHistory.MyLocationHistory> item : groupListByHour.values()) {
                                        if (item == null || item.isEmpty()) {
                                            continue;
                                        }
                                        Collections.sort(item, new Comparator<ResultMyLocationHistory.MyLocationHistory>() {
                                            @Override
                                            public int compare(ResultMyLocationHistory.MyLocationHistory o1, ResultMyLocationHistory.MyLocationHistory o2) {
                                                return o1.clockTime.compareTo(o2.clockTime);
                                            }
                                        });

                                        String time = Utils.getDateString(item.get(0).clockTime, Constant.TimeFullHourFormat);
                                        String address = item.get(0).locationText;
                                        List<String> items = new ArrayList<>();
                                        for (int i = 1; i < item.size(); i++) {
                                            String t = item.get(i).locationText;
                                            if (t == null || t.trim().isEmpty()) {
                                                continue;
                                            }
                                            items.add(t);
                                        }
                                        data.add(new HistoryLocationItem(time, item.get(0).attendanceType, address, items.isEmpty() ? null : items));
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        } catch (Exception ex) {
                            // Any exception, such as a null result code object, is reported as an
                            // HTTP_ERROR event carrying the response's status code.
                            EventBus.getDefault().post(new EventBusMessage(EventBusMessage.enumTopic.HTTP_ERROR,
                                    String.valueOf(response.code())));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResultMyLocationHistory> call, Throwable t) {
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * Collects location IDs in input order, with duplicates kept. A null input list throws
     * NullPointerException from the for-each loop.
     */
    private static List<Long> getMyLocationIds(List<UserLocationsItem> pInput) {
        List<Long> output = new ArrayList<>();
        for (UserLocationsItem item : pInput) {
            output.add(item.getLocationID());
        }
        return output;
    }

    /**
     * Binds views and adapters each time the view is created, and resets the selected day to
     * today. Several sections include the same inner layout, so their tvSectionName and
     * recyclerView are looked up inside each section container rather than from the root view.
     */
    private void initInstances(View v) {
        mSelectedDate = Utils.getToday();
        // Holds the current moment, not the first of the month, until a refresh or
        // updateHistoryClockCheck sets it.
        mCurrentDate = Calendar.getInstance(TimeZone.getDefault());

        setHasOptionsMenu(true);
        lytAttendance = v.findViewById(R.id.lyt_attendance);
        lytAttendanceDescription = v.findViewById(R.id.lyt_attendance_description);
        lytLocationHistory = v.findViewById(R.id.lyt_location_history);
        lytUserLocationHistory = v.findViewById(R.id.lyt_user_location_history);
        lytAssignJob = v.findViewById(R.id.lyt_assigned_job);
        lyt_request_job = v.findViewById(R.id.lyt_request_job);

        lytJob = v.findViewById(R.id.lyt_job);
        lytLeave = v.findViewById(R.id.lyt_leave);

        lytHoliday = v.findViewById(R.id.lyt_holiday);
        lytStampOvertimeHistory = v.findViewById(R.id.lyt_stamp_ot_history);
        tvHolidayName = v.findViewById(R.id.tvHolidayName);
        tvNormalWorkingHour = v.findViewById(R.id.tvNormalWorkingHour);
        tvOtWorkingHour = v.findViewById(R.id.tvOtWorkingHour);
        tvSectionTitle = v.findViewById(R.id.tvSectionTitle);
        tvCountOTDayShift = v.findViewById(R.id.tvCountOTDayShift);
        tvCountOTNightShift = v.findViewById(R.id.tvCountOTNightShift);

        lyt_normal_working_hour = v.findViewById(R.id.lyt_normal_working_hour);
        lyt_ot_working_hour = v.findViewById(R.id.lyt_ot_working_hour);
        lytOvertime = v.findViewById(R.id.lyt_overtime);
        lytCountOT = v.findViewById(R.id.lyt_count_ot);

        lytBirthday = v.findViewById(R.id.lyt_Calendar_Birthday);
        lytEvent = v.findViewById(R.id.lyt_Calendar_Event);
        tvRemark = v.findViewById(R.id.tv_remark);
        lytShimmerClockCheck = v.findViewById(R.id.lyt_shimmer_clock_check);
        flyt_remark = v.findViewById(R.id.flyt_remark);
        lyt_remarkDetail = v.findViewById(R.id.lyt_remarkDetail);

        rmdCollapse = v.findViewById(R.id.rmdCollapse);

        // Scoped to lytLocationHistory because the same id also appears in lytUserLocationHistory
        // and the stamp history section.
        TextView tvSectionName = lytLocationHistory.findViewById(R.id.tvSectionName);
        tvSectionName.setText(getString(R.string.history));

        recyclerClockCheck = v.findViewById(R.id.recyclerView);
        recyclerClockCheck.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerClockCheck.setHasFixedSize(true);
        recyclerClockCheck.setItemAnimator(new DefaultItemAnimator());

        recyclerLocationHistory = lytLocationHistory.findViewById(R.id.recyclerView);
        recyclerLocationHistory.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerLocationHistory.setHasFixedSize(true);
        recyclerLocationHistory.setItemAnimator(new DefaultItemAnimator());

        TextView tvSectionName1 = lytUserLocationHistory.findViewById(R.id.tvSectionName);
        tvSectionName1.setText(getString(R.string.history));

        recyclerUserLocationHistory = lytUserLocationHistory.findViewById(R.id.recyclerView);
        recyclerUserLocationHistory.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerUserLocationHistory.setHasFixedSize(true);
        recyclerUserLocationHistory.setItemAnimator(new DefaultItemAnimator());

        // Bound to the data list once; getUserLocationHistory later changes that list in place.
        adapter = new HistoryLocationAdapter(data);
        recyclerUserLocationHistory.setAdapter(adapter);

        recyclerAssignJob = v.findViewById(R.id.recyclerViewAssignJob);
        recyclerAssignJob.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerAssignJob.setHasFixedSize(true);
        recyclerAssignJob.setItemAnimator(new DefaultItemAnimator());

        recyclerJob = v.findViewById(R.id.recyclerViewJob);
        recyclerJob.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerJob.setHasFixedSize(true);
        recyclerJob.setItemAnimator(new DefaultItemAnimator());

        recyclerLeave = v.findViewById(R.id.recyclerViewLeave);
        recyclerLeave.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerLeave.setHasFixedSize(true);
        recyclerLeave.setItemAnimator(new DefaultItemAnimator());

        recyclerOvertime = v.findViewById(R.id.recyclerViewOvertime);
        recyclerOvertime.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerOvertime.setHasFixedSize(true);
        recyclerOvertime.setItemAnimator(new DefaultItemAnimator());

        recyclerRequestJob = v.findViewById(R.id.recyclerViewRequestJob);
        recyclerRequestJob.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerRequestJob.setHasFixedSize(true);
        recyclerRequestJob.setItemAnimator(new DefaultItemAnimator());

        recyclerBirthDay = v.findViewById(R.id.recyclerViewBirthday);
        recyclerBirthDay.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerBirthDay.setHasFixedSize(true);
        recyclerBirthDay.setItemAnimator(new DefaultItemAnimator());

        recyclerEvent = v.findViewById(R.id.recyclerViewEventDay);
        recyclerEvent.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerEvent.setHasFixedSize(true);
        recyclerEvent.setItemAnimator(new DefaultItemAnimator());

        recyclerHistoryOT = lytStampOvertimeHistory.findViewById(R.id.recyclerView);
        recyclerHistoryOT.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerHistoryOT.setHasFixedSize(true);
        recyclerHistoryOT.setItemAnimator(new DefaultItemAnimator());

        mSwipeRefresh = v.findViewById(R.id.lytSwipeRefresh);
        mSwipeRefresh.setColorSchemeResources(R.color.new_blue_swipe_refresh);

        // Marks the initial day on the grid; mCaldroidFragment already exists because onCreate ran
        // initCalendar.
        mCaldroidFragment.setSelectedDate(mSelectedDate.getTime());
        mSwipeRefresh.setOnRefreshListener(onSwipeRefreshView());

        flyt_remark.setOnClickListener(clickListener);
        // Creates the leave adapter around mLeaveList. showLeave later swaps new lists into this
        // same adapter instead of replacing it.
        setLeaveAdapter();
        setCollapseOrExpandView();

        recyclerCalendarDes = v.findViewById(R.id.lyt_calendarDesc);
        // The legend is laid out three items per row.
        recyclerCalendarDes.setLayoutManager(new GridLayoutManager(getContext(), 3));
        calendarDescAdapter = new CalendarDescAdapter(requireContext());
        recyclerCalendarDes.setAdapter(calendarDescAdapter);
        // Besides building the legend, this sets showBirthday and showEventDay, which the
        // attendance callbacks read later.
        setCalendarDes();
    }

    /**
     * Hides the loading dialog shown by LOAD_CALENDAR and stops the swipe spinner. Both checks
     * turn a second call into a no-op, so several callbacks can all call it.
     */
    private void dismissProgressDialog() {

        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }

        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }

    }

    /**
     * The section starts hidden because mLeaveList is empty at view creation.
     */
    private void setLeaveAdapter() {
        leaveAdapter = new LeaveListAdapter(getActivity(), mLeaveList, LeaveListAdapter.DISPLAY_CALENDAR);
        recyclerLeave.setAdapter(leaveAdapter);
        lytLeave.setVisibility(leaveAdapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);
        leaveAdapter.setOnItemClickListener(clickLeaveListener);
    }

    /**
     * A new adapter is built for every call, and the section stays hidden when the list is empty.
     */
    private void setBirthdayAdapter(List<ContactModel> mBirthDayList) {
        birthdayAdapter = new BirthDayListAdapter(getActivity(), mBirthDayList);
        recyclerBirthDay.setAdapter(birthdayAdapter);
        lytBirthday.setVisibility(birthdayAdapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);
    }

    private void setEventAdapter(List<EventDayModel> mEventDayList) {
        eventAdapter = new EventListAdapter(getActivity(), mEventDayList);
        recyclerEvent.setAdapter(eventAdapter);
        lytEvent.setVisibility(eventAdapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Builds the colour legend under the grid. Eight entries are always present, birthday and
     * event entries are added under their flags, and two no-clock entries are added together under
     * EnableTANoClockStatus. The total therefore ranges from 8 to 12; with every flag on, 12
     * entries fill four rows of three.
     */
    private void setCalendarDes() {
        showBirthday = DBUtils.getBoolEnvironment("ShowBirthdayOnCalendar", false);
        showEventDay = DBUtils.getBoolEnvironment("ShowEventDayOnCalendar", false);
        boolean enableTANoClockStatus = DBUtils.getBoolEnvironment("EnableTANoClockStatus", false);

        List<CalendarDescItem> calendarDescItems = new ArrayList<>();
        calendarDescItems.add(new CalendarDescItem(enumCalendarItemType.ON_TIME, R.drawable.ic_circle_on_time, R.string.label_calendar_on_time, true));
        calendarDescItems.add(new CalendarDescItem(enumCalendarItemType.LEAVE, R.drawable.ic_circle_leave, R.string.label_calendar_leave, true));
        calendarDescItems.add(new CalendarDescItem(enumCalendarItemType.TODAY, R.drawable.ic_circle_today, R.string.label_calendar_today, true));
        calendarDescItems.add(new CalendarDescItem(enumCalendarItemType.ABSENCE, R.drawable.ic_circle_absence, R.string.label_calendar_absence, true));
        calendarDescItems.add(new CalendarDescItem(enumCalendarItemType.SELECTED_DATE, R.drawable.ic_circle_selected_date, R.string.label_calendar_selected_date, true));
        calendarDescItems.add(new CalendarDescItem(enumCalendarItemType.DAY_OFF, R.drawable.ic_circle_default, R.string.label_calendar_holiday, true));
        calendarDescItems.add(new CalendarDescItem(enumCalendarItemType.LATE, R.drawable.ic_circle_late, R.string.label_calendar_late, true));
        calendarDescItems.add(new CalendarDescItem(enumCalendarItemType.HOLIDAY, R.drawable.ic_circle_default, R.string.section_holiday, true));
        if (showBirthday)
            calendarDescItems.add(new CalendarDescItem(enumCalendarItemType.BIRTHDAY, R.drawable.ic_circle_holiday, R.string.label_birth_day, true));
        if (showEventDay)
            calendarDescItems.add(new CalendarDescItem(enumCalendarItemType.EVENT_DAY, R.drawable.ic_circle_holiday, R.string.label_event, true));
        if (enableTANoClockStatus) {
            calendarDescItems.add(new CalendarDescItem(enumCalendarItemType.NO_CLOCK_IN, R.drawable.ic_circle_no_clock_in, R.string.label_calendar_no_clock_in, true));
            calendarDescItems.add(new CalendarDescItem(enumCalendarItemType.NO_CLOCK_OUT, R.drawable.ic_circle_no_clock_out, R.string.label_calendar_no_clock_out, true));
        }
        calendarDescAdapter.setItems(calendarDescItems);
    }

    /**
     * Returns the pull-to-refresh handler, which sets the month anchor to the first day of the
     * month on the grid and marks a refresh before syncing and reloading.
     */
    private SwipeRefreshLayout.OnRefreshListener onSwipeRefreshView() {
        return new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The grid's month is 1-based, so 1 is subtracted before calling
                // getFirstDateOfMonth, which updateHistoryClockCheck also calls with a 0-based
                // Calendar.MONTH.
                Calendar calendar = Utils.getFirstDateOfMonth(mCaldroidFragment.getYear(), mCaldroidFragment.getMonth() - 1);
                mCurrentDate = calendar;
                mIsRefresh = true;

                SyncManager.getInstance().getChangedDataFromServer();
                SyncManager.getInstance().getUserEnvironments(false);
                // mIsRefresh makes loadCalendar run even when the grid shows another month, but it
                // still does nothing unless mIsFragmentVisibleOnce is set.
                loadCalendar();
            }
        };
    }

    /**
     * Compares the device's current offset in minutes with the offset stored in preferences. On a
     * mismatch it shows a warning whose OK button ends the task and the process, and it returns
     * true so loadCalendar stops. The stored value is not updated here.
     */
    private boolean IsTimeZoneChanged() {
        int OffsetInMinute = Utils.getTimeZoneOffsetInMinute();
        int previousDeviceTimeZone = PreferenceManager.getInstance().getPreviousDeviceTimeZone();
        if (OffsetInMinute != previousDeviceTimeZone) {
            CustomDialog.show(getContext(), CustomDialog.DialogType.WARNING, builder -> {
                builder.message(getString(R.string.time_zone_changed_please_restart));
                builder.listener(new CustomDialog.DialogListener() {
                    @Override
                    public void onOkClick() {
                        requireActivity().finishAndRemoveTask();
                        System.exit(0);
                    }
                });
            });

            return true;
        }
        return false;
    }


    /**
     * Creates the month grid with five-week rows disabled and the custom theme, and places it in
     * R.id.calendar through the parent fragment manager. The commit runs asynchronously, but the
     * listener is set on the instance, so it is in place once the grid's view exists.
     */
    private void initCalendar() {
        final Bundle state = new Bundle();
        state.putBoolean("sixWeeksInCalendar", false);
        state.putInt("themeResource", R.style.CaldroidCustom);

        mCaldroidFragment = new CaldroidCustomFragment();
        mCaldroidFragment.setArguments(state);

        FragmentTransaction t = getParentFragmentManager().beginTransaction();
        t.replace(R.id.calendar, mCaldroidFragment);
        t.commit();
        mCaldroidFragment.setCaldroidListener(caldroidListener);
    }

    private void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    /**
     * Clearing the flag lets the next LOAD_CALENDAR event start a full load again.
     */
    @Override
    public void onPause() {
        super.onPause();
        mIsFragmentVisibleOnce = false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_calendar, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Home finishes the host activity. Today selects the current day, fetches its data and moves
     * the grid there.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                getActivity().finish();
                return true;
            case R.id.action_today:
                // The flag is set before moveToDate, and only when the grid shows another month,
                // so the onChangeMonth that moveToDate then triggers skips one month fetch.
                Calendar today = Utils.getToday();
                mIsSelectedToday = mCaldroidFragment.getMonth() != today.get(Calendar.MONTH) + 1
                        || mCaldroidFragment.getYear() != today.get(Calendar.YEAR);
                // The day is set before the fetches below because each one formats mSelectedDate
                // when it builds its request.
                mSelectedDate.setTimeInMillis(Utils.getToday().getTimeInMillis());
                getAttendanceOnDateChanged(mSelectedDate);
                getRequestAttendanceOnDate(mSelectedDate);
                mCaldroidFragment.clearSelectedDates();
                mCaldroidFragment.setSelectedDate(mSelectedDate.getTime());
                mCaldroidFragment.moveToDate(mSelectedDate.getTime());
                mCaldroidFragment.refreshView();
                showAllData();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    /**
     * EventBus delivery runs only between onStart and onStop. The handler removes each sticky
     * event it receives so that a later registration does not replay it.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();

    }

    /**
     * Starts a server sync and an environment refresh on every resume, before super.onResume.
     */
    @Override
    public void onResume() {
        SyncManager.getInstance().getChangedDataFromServer();
        SyncManager.getInstance().getUserEnvironments(false);

        super.onResume();
    }

    /**
     * Loads month and day data only after LOAD_CALENDAR has set mIsFragmentVisibleOnce, and only
     * when the grid shows the current month or a refresh is pending. For example, with the grid on
     * another month and no refresh, nothing is fetched. The day's attendance is refetched only on
     * refresh, and the flag is cleared here.
     */
    private void loadCalendar() {
        if (IsTimeZoneChanged()) {
            return;
        }
        if (mIsFragmentVisibleOnce && (IsSameMonth(mCaldroidFragment.getMonth()) || mIsRefresh)) {

            System.out.println("load calendar 2");
            getTimeAttendanceOnMonth(mCurrentDate);
            getRequestOvertimeOnMonth(mCurrentDate);
            showAllData();
            initMainActivityFab();
            getRequestAttendanceOnDate(mSelectedDate);
            if (mIsRefresh) {
                mIsRefresh = false;
                getAttendanceOnDateChanged(mSelectedDate);
            }
        }
    }

    /**
     * The grid's month is 1-based and Calendar.MONTH is 0-based; for instance, grid month 1
     * matches MONTH 0. A 0 from the grid is treated as no month and gives false, and only the
     * month field is compared.
     */
    private boolean IsSameMonth(int month) {
        if (month == 0) {
            return false;
        }
        int intDefault = Calendar.getInstance().get(Calendar.MONTH);
        return intDefault == month - 1;
    }

    /**
     * Hides the host's banner and points the main FAB and its three menu items at this fragment's
     * actions. The host must be a MainActivity, because the cast throws ClassCastException
     * otherwise.
     */
    private void initMainActivityFab() {

        final MainActivity mainActivity = (MainActivity) getActivity();
        if (mainActivity != null) {

            mainActivity.lytAdmobBanner.setVisibility(View.GONE);
            mainActivity.mainFabButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mainActivity.showFabMenuFragmentCalendar();
                }
            });
            mainActivity.lytFabMenuJob.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityAddJob();
                }
            });
            mainActivity.lytFabMenuLeave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityAddLeave();
                }
            });
            mainActivity.lytFabMenuOt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityAddOverTime();
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        if (mSwipeRefresh != null && mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
        super.onDestroy();
    }

    /**
     * Rewires the FAB when the fragment becomes visible while already resumed, since the FAB
     * listeners may belong to another screen.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser && isResumed()) {
            initMainActivityFab();
        }
    }

    /**
     * Runs on the main thread, and every event first stops the swipe spinner. DATA_UPDATED reloads
     * only when the grid shows the current month, and passes mSelectedDate as the overtime month.
     * LOAD_CALENDAR loads once per visible period. REFRESH_ATTENDANCE_CALENDAR reloads the day
     * sections and the day's clock data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusMessage event) {
        if (mSwipeRefresh != null && mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
        switch (event.getTopic()) {
            case DATA_UPDATED:
                EventBus.getDefault().removeStickyEvent(event);
                if (IsSameMonth(mCaldroidFragment.getMonth())) {

                    showAllData();
                    System.out.println("load calendar 3");
                    getTimeAttendanceOnMonth(mCurrentDate);

                    getRequestAttendanceOnDate(mSelectedDate);
                    getRequestOvertimeOnMonth(mSelectedDate);
                    getAttendanceOnDateChanged(mSelectedDate);
                }
                break;
            case DATA_LEAVE_UPDATED:
                EventBus.getDefault().removeStickyEvent(event);
                showLeave();
                break;
            case LOAD_CALENDAR:
                EventBus.getDefault().removeStickyEvent(event);
                if (!mIsFragmentVisibleOnce) {

                    // The dialog is created and shown only while the field is null, so it appears
                    // on the first LOAD_CALENDAR for this fragment instance only;
                    // dismissProgressDialog hides it.
                    if (mProgressDialog == null) {
                        mProgressDialog = new ProgressDialog(getContext());
                        mProgressDialog.setIndeterminate(true);
                        mProgressDialog.setMessage(getString(R.string.loading));
                        mProgressDialog.show();
                    }
                    mIsFragmentVisibleOnce = true;
                    loadCalendar();
                }
                break;
            case REFRESH_ATTENDANCE_CALENDAR:
                EventBus.getDefault().removeStickyEvent(event);
                showAllData();
                getRequestAttendanceOnDate(mSelectedDate);
                getAttendanceOnDateChanged(mSelectedDate);
                break;
        }
    }

    /**
     * Starts all day-level fetches at once, and their callbacks finish in any order.
     * UseRequestJobFeature picks the job endpoint and hides the other job section.
     * getUserLocationHistory runs only when commission attendance and two-button clock check are
     * both on; every other case calls showMyLocationHistory, which checks DisplayAllDayLocation
     * itself.
     */
    private void showAllData() {
        boolean isRequestJob = DBUtils.getBoolEnvironment("UseRequestJobFeature", false);
        if (isRequestJob) {
            lytJob.setVisibility(View.GONE);
            getRequestJobOnlineJob();
        } else {
            lyt_request_job.setVisibility(View.GONE);
            getOnlineJob();
        }
        showLeave();
        getHolidayOnDate(mSelectedDate);
        boolean enableCommissionAttend = DBUtils.getBoolEnvironment("EnableCommissionAttendance", false);
        boolean displayAllDayLocation = DBUtils.getBoolEnvironment("DisplayAllDayLocation", false);
        boolean useTwoButtonsForClockCheck = DBUtils.getBoolEnvironment("UseTwoButtonsForClockCheck", false);
        if (enableCommissionAttend) {
            if (useTwoButtonsForClockCheck) {
                getUserLocationHistory();
            } else {
                showMyLocationHistory();
            }
        } else {
            showMyLocationHistory();
        }
        showOvertime();
        setDisplayOvertimeTimeStamp();
    }

    /**
     * Stores the flag and fetches the stamp history only while it is on; otherwise the section is
     * hidden.
     */
    private void setDisplayOvertimeTimeStamp() {
        IsUseOvertimeTimeStamp = DBUtils.getBoolEnvironment("UseOvertimeTimeStamp", false);
        if (IsUseOvertimeTimeStamp) {
            showOvertimeTimestampHistory();
        } else {
            lytStampOvertimeHistory.setVisibility(View.GONE);
        }
    }


    /**
     * Puts the month lists into the grid's extra data under the keys the custom grid reads, then
     * redraws it. If any month row falls on the selected day, matched by DAY_OF_YEAR and YEAR, the
     * clock list is rebuilt from the current day lists.
     */
    private void refreshCalendarWhenMonthChanged() {
        Map<String, Object> extraData = mCaldroidFragment.getExtraData();
        extraData.put("TIME_ATTENDANCE", mTimeAttendanceListOnMonth);
        extraData.put("BIRTHDAY", mBirthDayList);
        extraData.put("EVENT_DAY", mEventDayList);
        mCaldroidFragment.refreshView();
        boolean refreshClockCheck = false;
        for (TimeAttendanceDataItem item : mTimeAttendanceListOnMonth) {
            Calendar temp = Calendar.getInstance();
            temp.setTime(item.getOnDate());
            if (temp.get(Calendar.DAY_OF_YEAR) == mSelectedDate.get(Calendar.DAY_OF_YEAR) && temp.get(Calendar.YEAR) == mSelectedDate.get(Calendar.YEAR))
                refreshClockCheck = true;
        }
        if (refreshClockCheck)
            refreshActivityData();
    }

    /**
     * Expects a 0-based month. It moves mCurrentDate to the first day of that month, builds a new
     * clock adapter over the day rows and requests, and updates the hours summary. The section is
     * hidden when the adapter has no rows.
     */
    private void updateHistoryClockCheck(int month, int year) {
        mCurrentDate = Utils.getFirstDateOfMonth(year, month);
        mClockCheckAdapter = new ClockCheckListAdapter(getActivity(), ClockCheckListAdapter.ShowDateMode.TwoDateNotEqual,
                mTimeAttendanceListOnDate, mRequestAttendanceList, true, true);
        recyclerClockCheck.setAdapter(mClockCheckAdapter);
        displayAttendDesc();
        lytAttendance.setVisibility(mClockCheckAdapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);
        mClockCheckAdapter.setOnItemClickListener(clickHistoryClockCheckListener);
        refreshAttendance();
    }

    private void refreshActivityData() {
        updateHistoryClockCheck(mCurrentDate.get(Calendar.MONTH), mCurrentDate.get(Calendar.YEAR));
    }

    /**
     * Sums hours across the day's rows; for example, normal hours of 4.5 and 3.5 with no overtime
     * show 8.0 through convertDecimalToTimeStr and hide the overtime line. The token in
     * strResource inside each resource string is replaced by the formatted total. Any exception
     * leaves the views as they were.
     */
    private void displayAttendDesc() {
        try {
            boolean enableAttend = DBUtils.getBoolEnvironment("EnableAttendDesc", false);
            if (!enableAttend) {
                lytAttendanceDescription.setVisibility(View.GONE);
                return;
            }

            String strResource = "##@@##";
            double normalWorkingHour = 0d;
            double overtimeWorkingHour = 0d;
            for (TimeAttendanceDataItem item : mTimeAttendanceListOnDate) {
                normalWorkingHour += item.getNormalWorkingHour();
                overtimeWorkingHour += item.getOtWorkingHour();
            }
            lytAttendanceDescription.setVisibility((normalWorkingHour > 0 || overtimeWorkingHour > 0) ? View.VISIBLE : View.GONE);
            lyt_normal_working_hour.setVisibility(normalWorkingHour > 0 ? View.VISIBLE : View.GONE);
            String normalDesc = getActivity().getString(R.string.normal_working_hour_desc).replace(strResource, Utils.convertDecimalToTimeStr(normalWorkingHour));
            tvNormalWorkingHour.setText(normalDesc);
            lyt_ot_working_hour.setVisibility(overtimeWorkingHour > 0 ? View.VISIBLE : View.GONE);
            String otDesc = getActivity().getString(R.string.ot_working_hour_desc).replace(strResource, Utils.convertDecimalToTimeStr(overtimeWorkingHour));
            tvOtWorkingHour.setText(otDesc);
        } catch (Exception ex) {
        }
    }

    private void dismissSwipeRefresh() {
        if (mSwipeRefresh != null && mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
    }

    /**
     * Swaps the current lists into the adapter and ends the swipe spinner, so each clock list
     * rebuild also finishes a refresh.
     */
    private void refreshAttendance() {
        mClockCheckAdapter.swapItems(this.mTimeAttendanceListOnDate, mRequestAttendanceList);
        mClockCheckAdapter.notifyDataSetChanged();
        dismissSwipeRefresh();
    }

    /**
     * Builds new adapters over mJobList and mTaskList each time, hiding each section while its
     * list is empty.
     */
    private void showOnlineJob() {

        OnlineJobListAdapter adapter = new OnlineJobListAdapter(getActivity(), mJobList);
        recyclerJob.setAdapter(adapter);
        lytJob.setVisibility(adapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);
        adapter.setOnItemClickListener(clickOnlineJobListener);


        OnlineAssignedJobListAdapter adapter2 = new OnlineAssignedJobListAdapter(getActivity(), mTaskList);
        recyclerAssignJob.setAdapter(adapter2);
        lytAssignJob.setVisibility(adapter2.getItemCount() == 0 ? View.GONE : View.VISIBLE);
        adapter2.setOnItemClickListener(clickOnlineAssignJobListener);

    }

    /**
     * Fills the request-job section in place of the plain job list; assigned tasks are shown the
     * same way in both modes.
     */
    private void showOnlineRequestJob() {

        RequestJobListAdapter adapter = new RequestJobListAdapter(getActivity(), mJobList);
        recyclerRequestJob.setAdapter(adapter);
        lyt_request_job.setVisibility(adapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);
        adapter.setOnItemClickListener(clickRequestJobListener);


        OnlineAssignedJobListAdapter adapter2 = new OnlineAssignedJobListAdapter(getActivity(), mTaskList);
        recyclerAssignJob.setAdapter(adapter2);
        lytAssignJob.setVisibility(adapter2.getItemCount() == 0 ? View.GONE : View.VISIBLE);
        adapter2.setOnItemClickListener(clickOnlineAssignJobListener);

    }

    /**
     * Shows the holiday section only when the month list has a row for the selected day, that
     * first row is marked as a holiday, and a holiday was passed in. If the holiday response
     * arrives before the month data, the section stays hidden.
     */
    private void showHoliday(Holiday pHoliday) {

        List<TimeAttendanceDataItem> timeAttendances = Utils.getTimeAttendanceOnDate(this.mTimeAttendanceListOnMonth, this.mSelectedDate);
        if (timeAttendances.size() > 0) {
            if (!timeAttendances.get(0).isHoliday()) {
                lytHoliday.setVisibility(View.GONE);
            } else {
                if (pHoliday == null) {
                    lytHoliday.setVisibility(View.GONE);
                } else {
                    lytHoliday.setVisibility(View.VISIBLE);
                    tvHolidayName.setText(Utils.getBlankIfStringNullOrEmpty(pHoliday.getHolidayDesc()));
                }
            }
        } else {
            lytHoliday.setVisibility(View.GONE);
        }
    }

    /**
     * Matches by exact Date equality with the Calendar's time, so a match needs the same
     * millisecond value. It returns the first match, or null when none exists.
     */
    private TimeAttendanceDataItem getTimeAttendance(Calendar pCal) {

        for (TimeAttendanceDataItem item : this.mTimeAttendanceListOnMonth) {
            if (item.getOnDate().equals(pCal.getTime())) {
                return item;
            }
        }
        return null;
    }

    /**
     * Requests attendance for the month containing pOnMonth and replaces the month, birthday and
     * event lists as a group, then redraws the grid.
     */
    private void getTimeAttendanceOnMonth(final Calendar pOnMonth) {

        showShimmerProgressDialog();
        String formattedMonth = new SimpleDateFormat(Constant.ISO8601Format, Locale.US).format(pOnMonth.getTime());

        HttpManager.getInstance().getService().getAttendanceList(formattedMonth)
                .enqueue(new Callback<ResultTimeAttendanceOnline>() {
                    @Override
                    public void onResponse(Call<ResultTimeAttendanceOnline> call, Response<ResultTimeAttendanceOnline> response) {
                        dismissProgressDialog();
                        if (response.isSuccessful()) {
                            ResultTimeAttendanceOnline result = response.body();
                            if (result != null) {
                                if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                                    mTimeAttendanceListOnMonth = result.getData().getTimeAttendanceList();
                                    mBirthDayList = result.getData().getBirthDayList();
                                    mEventDayList = result.getData().getEventDayList();
                                    // Recomputes the day rows only when the selected day lies in
                                    // the requested month; only Calendar.MONTH is compared.
                                    if (mSelectedDate.get(Calendar.MONTH) == pOnMonth.get(Calendar.MONTH)) {
                                        mTimeAttendanceListOnDate = Utils.getTimeAttendanceOnDate(mTimeAttendanceListOnMonth, mSelectedDate);
                                    }
                                    refreshCalendarWhenMonthChanged();
                                    dismissShimmerProgressDialog();
                                } else {
                                    Utils.showDialogError(getContext(), result.getResultDao().getErrorDetail());
                                }
                            }
                        } else {
                            EventBus.getDefault().post(new EventBusMessage(EventBusMessage.enumTopic.HTTP_ERROR,
                                    String.valueOf(response.code())));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResultTimeAttendanceOnline> call, Throwable t) {
                        dismissProgressDialog();
                        Utils.showToast(Contextor.getInstance().getContext().getResources()
                                .getString(R.string.error_network));
                    }
                });
    }

    /**
     * The response is filtered to mSelectedDate as it is when the response arrives. Birthday and
     * event lists are replaced only while their flags are on; otherwise the previous lists are
     * kept. Failures and exceptions clear the day's clock list and report the error.
     */
    private void getAttendanceOnDateChanged(Calendar date) {
        showShimmerProgressDialog();
        String formattedMonth = new SimpleDateFormat(Constant.ISO8601Format, Locale.US).format(date.getTime());
        HttpManager.getInstance().getService().getAttendanceOnDateChanged(formattedMonth)
                .enqueue(new Callback<ResultTimeAttendanceOnline>() {
                    @Override
                    public void onResponse(Call<ResultTimeAttendanceOnline> call, Response<ResultTimeAttendanceOnline> response) {
                        try {
                            if (response.isSuccessful()) {
                                ResultTimeAttendanceOnline result = response.body();
                                // A null body throws here, and the catch below clears the day's
                                // list and reports the status code.
                                if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                                    mTimeAttendanceListOnDate = Utils.getTimeAttendanceOnDate(result.getData().getTimeAttendanceList(), mSelectedDate);
                                    // This also moves mCurrentDate to the selected day's month.
                                    updateHistoryClockCheck(mSelectedDate.get(Calendar.MONTH), mSelectedDate.get(Calendar.YEAR));
                                    if (showBirthday) {
                                        mBirthDayOnDateList = result.getData().getBirthdayOnDate();
                                    }
                                    if (showEventDay) {
                                        mEventDayOnDateList = result.getData().getEventDayOnDate();
                                    }
                                    // Rebuilds the legend and rereads the flags after the lists
                                    // above were chosen with the earlier values.
                                    setCalendarDes();
                                    if (mBirthDayOnDateList.size() > 0 && showBirthday) {
                                        setBirthdayAdapter(mBirthDayOnDateList);
                                    } else
                                        lytBirthday.setVisibility(View.GONE);
                                    if (mEventDayOnDateList.size() > 0 && showEventDay) {
                                        setEventAdapter(mEventDayOnDateList);
                                    } else
                                        lytEvent.setVisibility(View.GONE);
                                    dismissShimmerProgressDialog();
                                }
                            }
                        } catch (Exception ex) {
                            clearAttendanceOnDate();
                            EventBus.getDefault().post(new EventBusMessage(EventBusMessage.enumTopic.HTTP_ERROR,
                                    String.valueOf(response.code())));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResultTimeAttendanceOnline> call, Throwable t) {
                        clearAttendanceOnDate();
                        Utils.showToast(Contextor.getInstance().getContext().getResources()
                                .getString(R.string.error_network));
                    }
                });
    }

    /**
     * Empties only the clock rows; attendance requests are kept. The rebuild below hides the clock
     * section, and the shimmer is hidden as well.
     */
    private void clearAttendanceOnDate() {
        mTimeAttendanceListOnDate = new ArrayList<>();
        updateHistoryClockCheck(mSelectedDate.get(Calendar.MONTH), mSelectedDate.get(Calendar.YEAR));
        lytShimmerClockCheck.setVisibility(View.GONE);
    }

    /**
     * Replaces the request list for the day in pOnDate, then rebuilds the clock list for that
     * day's month so the requests appear next to the clock rows.
     */
    private void getRequestAttendanceOnDate(final Calendar pOnDate) {
        showShimmerProgressDialog();
        String formattedMonth = new SimpleDateFormat(Constant.ISO8601Format, Locale.US).format(pOnDate.getTime());
        HttpManager.getInstance().getService().getMyRequestAttendance(formattedMonth)
                .enqueue(new Callback<ResultRequestAttendanceListOnlineDao>() {
                    @Override
                    public void onResponse(Call<ResultRequestAttendanceListOnlineDao> call, Response<ResultRequestAttendanceListOnlineDao> response) {
                        if (response.isSuccessful()) {
                            ResultRequestAttendanceListOnlineDao result = response.body();
                            if (result != null) {
                                if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                                    mRequestAttendanceList = result.getData().getRequestAttendanceItems();
                                    updateHistoryClockCheck(pOnDate.get(Calendar.MONTH), pOnDate.get(Calendar.YEAR));
                                    dismissShimmerProgressDialog();
                                } else {
                                    Utils.showDialogError(getContext(), result.getResultDao().getErrorDetail());
                                }
                            }

                        } else
                            EventBus.getDefault().post(new EventBusMessage(EventBusMessage.enumTopic.HTTP_ERROR,
                                    String.valueOf(response.code())));

                    }

                    @Override
                    public void onFailure(Call<ResultRequestAttendanceListOnlineDao> call, Throwable t) {
                        Utils.showToast(Contextor.getInstance().getContext().getResources()
                                .getString(R.string.error_network));
                    }
                });
    }

    /**
     * Only the first holiday returned is used. Every unsuccessful path hides the section, except a
     * null body, which leaves it unchanged.
     */
    private void getHolidayOnDate(Calendar date) {
        String formatedMonth = Utils.getDateString(date, Constant.ISO8601Format);

        HttpManager.getInstance().getService().getHolidayOnDate(formatedMonth)
                .enqueue(new Callback<ResultHolidayListDao>() {
                    @Override
                    public void onResponse(Call<ResultHolidayListDao> call, Response<ResultHolidayListDao> response) {

                        if (response.isSuccessful()) {
                            ResultHolidayListDao result = response.body();
                            if (result != null) {
                                if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                                    List<Holiday> holidays = result.getData().getHolidayList();
                                    if (holidays.size() > 0) {
                                        showHoliday(holidays.get(0));
                                    } else
                                        lytHoliday.setVisibility(View.GONE);
                                } else
                                    lytHoliday.setVisibility(View.GONE);
                            }
                        } else
                            lytHoliday.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(Call<ResultHolidayListDao> call, Throwable t) {
                        lytHoliday.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Loads the selected day's leave and converts start, end and leave-end dates from UTC to local
     * in place before display. The new list is swapped into the existing adapter, and a network
     * failure empties it.
     */
    private void showLeave() {
        String formattedMonth = new SimpleDateFormat(Constant.ISO8601Format, Locale.US).format(mSelectedDate.getTime());
        HttpManager.getInstance().getService().getMyLeaveOnDate(formattedMonth, enumLeaveStatus.NA.getValue())
                .enqueue(new Callback<ResultLeaveOnlineDao>() {
                    @Override
                    public void onResponse(Call<ResultLeaveOnlineDao> call, Response<ResultLeaveOnlineDao> response) {
                        try {
                            if (response.isSuccessful()) {
                                ResultLeaveOnlineDao result = response.body();
                                if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                                    mLeaveList = result.getData().getLeave();

                                    for (LeaveModel d : mLeaveList) {
                                        if (d.getStartDate() != null) {
                                            d.setStartDate(Utils.utcToLocal(d.getStartDate()));
                                        }
                                        if (d.getEndDate() != null) {
                                            d.setEndDate(Utils.utcToLocal(d.getEndDate()));
                                        }
                                        if (d.getOnDateLeaveEnd() != null) {
                                            d.setOnDateLeaveEnd(Utils.utcToLocal(d.getOnDateLeaveEnd()));
                                        }
                                    }

                                    leaveAdapter.swapItems(mLeaveList);
                                    leaveAdapter.notifyDataSetChanged();
                                    lytLeave.setVisibility(leaveAdapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);
                                } else {
                                    Utils.showCallServiceError(getContext(), result.getResultDao().getErrorDetail());
                                }
                            } else
                                Utils.showCallServiceError(getContext(), response.message());
                        } catch (Exception e) {
                            EventBus.getDefault().post(new EventBusMessage(EventBusMessage.enumTopic.HTTP_ERROR,
                                    String.valueOf(response.code())));
                        }

                    }

                    @Override
                    public void onFailure(Call<ResultLeaveOnlineDao> call, Throwable t) {
                        mLeaveList = new ArrayList<>();
                        leaveAdapter.swapItems(mLeaveList);
                        leaveAdapter.notifyDataSetChanged();
                        lytLeave.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * The parameter hides the mCurrentDate field of the same name. DATA_UPDATED passes
     * mSelectedDate here, which is formatted the same way as the month anchor.
     * RequestOvertimeCallback writes the results into this fragment.
     */
    private void getRequestOvertimeOnMonth(Calendar mCurrentDate) {
        String formattedMonth = new SimpleDateFormat(Constant.ISO8601Format, Locale.US).format(mCurrentDate.getTime());
        HttpManager.getInstance().getService().getMyOvertimeOnMonth(formattedMonth, enumOtStatus.NA.getValue())
                .enqueue(new RequestOvertimeCallback(this));
    }


    /**
     * Runs only under DisplayAllDayLocation and builds a new adapter for each response; network
     * failures leave the section as it was.
     */
    private void showMyLocationHistory() {
        boolean enableAllDayLocation = DBUtils.getBoolEnvironment("DisplayAllDayLocation", false);
        if (!enableAllDayLocation) {
            lytLocationHistory.setVisibility(View.GONE);
            return;
        }
        if (mSelectedDate == null)
            return;
        String formattedMonth = new SimpleDateFormat(Constant.ISO8601Format, Locale.US).format(mSelectedDate.getTime());
        HttpManager.getInstance().getService().getMyLocationHistory(formattedMonth)
                .enqueue(new Callback<ResultMyLocationHistory>() {
                    @Override
                    public void onResponse(Call<ResultMyLocationHistory> call, Response<ResultMyLocationHistory> response) {
                        try {
                            if (response.isSuccessful()) {
                                ResultMyLocationHistory result = response.body();
                                if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                                    LocationHistoryListAdapter adapter = new LocationHistoryListAdapter(getActivity(), result.getData().data);
                                    recyclerLocationHistory.setAdapter(adapter);
                                    lytLocationHistory.setVisibility(adapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);
                                }
                            }
                        } catch (Exception ex) {
                            EventBus.getDefault().post(new EventBusMessage(EventBusMessage.enumTopic.HTTP_ERROR,
                                    String.valueOf(response.code())));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResultMyLocationHistory> call, Throwable t) {

                    }
                });
    }

    /**
     * Only hides the overtime count section.
     */
    private void showOvertime() {
        lytCountOT.setVisibility(View.GONE);
    }

    /**
     * Besides filling the stamp list, this sets IsOTRateAuto, which the clock row tap reads. The
     * section is hidden when the list is empty or the rate is automatic, and exceptions leave the
     * views as they were.
     */
    private void showOvertimeTimestampHistory() {
        String formattedMonth = new SimpleDateFormat(Constant.ISO8601Format, Locale.US).format(mSelectedDate.getTime());
        HttpManager.getInstance().getService().getHistoryStampOvertime(formattedMonth)
                .enqueue(new Callback<ResultOvertimeTimeStampDao>() {
                    @Override
                    public void onResponse(Call<ResultOvertimeTimeStampDao> call, Response<ResultOvertimeTimeStampDao> response) {
                        dismissProgressDialog();
                        try {
                            if (response.isSuccessful()) {
                                ResultOvertimeTimeStampDao result = response.body();
                                if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                                    IsOTRateAuto = result.getData().getIsOTAutoRate();
                                    StampOvertimeHistoryListAdapter adapter = new StampOvertimeHistoryListAdapter(getActivity(), result.getData().getOtHistoryList());
                                    recyclerHistoryOT.setAdapter(adapter);
                                    lytStampOvertimeHistory.setVisibility(adapter.getItemCount() == 0 || IsOTRateAuto ? View.GONE : View.VISIBLE);
                                }
                            } else {
                                EventBus.getDefault().post(new EventBusMessage(EventBusMessage.enumTopic.HTTP_ERROR,
                                        String.valueOf(response.code())));
                            }
                        } catch (Exception ex) {
                        }
                    }

                    @Override
                    public void onFailure(Call<ResultOvertimeTimeStampDao> call, Throwable t) {
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * Loads the selected day's jobs and tasks. A non-2xx response shows the error body text
     * through getErrorText, and network failures are shown only while the fragment is added.
     */
    private void getOnlineJob() {
        String dateString = Utils.getDateString(mSelectedDate, Constant.ISO8601Format);
        HttpManager.getInstance().getService().getAllJobWithTask(dateString, "N")
                .enqueue(new Callback<ResultOnlineJobWithTask>() {
                    @Override
                    public void onResponse(Call<ResultOnlineJobWithTask> call, Response<ResultOnlineJobWithTask> response) {
                        if (response.isSuccessful()) {
                            ResultOnlineJobWithTask result = response.body();
                            if (result != null) {
                                if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                                    mJobList = result.getData().getJobList();
                                    mTaskList = result.getData().getTaskList();
                                    showOnlineJob();
                                } else {
                                    Utils.showDialogError(getContext(), result.getResultDao().getErrorDetail());
                                }
                            }
                        } else {
                            Utils.showDialogError(getContext(), getErrorText(response));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResultOnlineJobWithTask> call, Throwable t) {
                        if (isAdded()) {
                            Utils.showDialogError(getContext(), t.getMessage());
                        }
                    }
                });
    }

    /**
     * Same flow as getOnlineJob, but against the request-job endpoint and filling the request-job
     * section.
     */
    private void getRequestJobOnlineJob() {
        String dateString = Utils.getDateString(mSelectedDate, Constant.ISO8601Format);
        HttpManager.getInstance().getService().getRequestJobOnDateChanged(dateString)
                .enqueue(new Callback<ResultRequestJobListDao>() {
                    @Override
                    public void onResponse(Call<ResultRequestJobListDao> call, Response<ResultRequestJobListDao> response) {
                        if (response.isSuccessful()) {
                            ResultRequestJobListDao result = response.body();
                            if (result != null) {
                                if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                                    mJobList = result.getData().getRequestJobList();
                                    mTaskList = result.getData().getTaskList();
                                    showOnlineRequestJob();
                                } else {
                                    Utils.showDialogError(getContext(), result.getResultDao().getErrorDetail());
                                }
                            }
                        } else {
                            Utils.showDialogError(getContext(), getErrorText(response));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResultRequestJobListDao> call, Throwable t) {
                        if (isAdded())
                            Utils.showDialogError(getContext(), t.getMessage());
                    }
                });
    }

    /**
     * Returns the error body's text when there is one, otherwise the HTTP status message. Reading
     * the body consumes it, and an IOException while reading falls back to the status message.
     */
    private static String getErrorText(Response<?> response) {
        try {
            return response.errorBody() != null ? response.errorBody().string() : response.message();
        } catch (IOException e) {
            return response.message();
        }
    }

    /**
     * Opens the job screen in Create mode with the selected day as its initial date.
     */
    private void startActivityAddJob() {
        Intent intent = new Intent(getActivity(), OnlineJobActivity.class);
        intent.putExtra("EXTRA_REQ_INIT_DATE_MILLIS", mSelectedDate.getTimeInMillis());
        intent.putExtra("EXTRA_MODE_JOB", enumFragmentMode.Create.getValue());
        startActivity(intent);
    }

    private void startActivityAddLeave() {
        new Leave().setStartDate(mSelectedDate.getTime());
        // A leave id of 0 with the selected day's millis opens the leave form for a new leave
        // starting on that day.
        Intent intent = new Intent(getActivity(), LeaveDetailActivity.class);
        intent.putExtra("LEAVE_ID", 0);
        intent.putExtra("LEAVE_INIT_DATE_MILLIS", mSelectedDate.getTime().getTime());
        startActivity(intent);
    }

    private void startActivityAddOverTime() {
        Intent intent = new Intent(getActivity(), OverTimeDetailActivity.class);
        intent.putExtra("EXTRA_REQ_ID", 0);

        // Prefills the new overtime request with the first day row's valid clock-out time when
        // there is one, otherwise with the selected day.
        if (mTimeAttendanceListOnDate != null && !mTimeAttendanceListOnDate.isEmpty()
                && mTimeAttendanceListOnDate.get(0).getValidClockOutTime() != null) {
            intent.putExtra("EXTRA_REQ_INIT_DATE_MILLIS", mTimeAttendanceListOnDate.get(0).getValidClockOutTime().getTime());
        } else {

            intent.putExtra("EXTRA_REQ_INIT_DATE_MILLIS", mSelectedDate.getTime().getTime());

        }
        intent.putExtra("EXTRA_MODE", enumFragmentMode.Create.getValue());
        startActivity(intent);

    }

    /**
     * Shows the loading placeholder in place of the clock list.
     */
    private void showShimmerProgressDialog() {
        lytShimmerClockCheck.setVisibility(View.VISIBLE);
        lytAttendance.setVisibility(View.GONE);
    }

    private void dismissShimmerProgressDialog() {
        lytShimmerClockCheck.setVisibility(View.GONE);
        lytAttendance.setVisibility(View.VISIBLE);
    }

    /**
     * Chooses the submit type for a clock row tap and opens UnusualClockTimeActivity with it. For
     * the clock-time option, a clock-in tap on a row without a clock-in time gives
     * MadeLateClockIn, and one with a time gives ReMadeClockIn; clock-out works the same way. For
     * other options the start or end overtime type is used, and any pending request of that kind
     * stops with a warning.
     */
    private void handleClockItemClick(TimeAttendanceDataItem item,
                                      int actionClick,
                                      boolean blnIsClockInWaiting,
                                      boolean blnIsClockOutWaiting,
                                      boolean blnIsOTStartWaiting,
                                      boolean blnIsOTEndWaiting,
                                      enumUnusualTimeOptions selectedUnusualOptions) {

        if (!isAdded() || getActivity() == null) {
            return;
        }

        // Only the exact string Y enables future requests. The check compares the selected day
        // with today at midnight, so a selected day equal to today's midnight passes while
        // tomorrow's is blocked.
        boolean AllowRequestAttendanceFuture = "Y".equals(DBUtils.getStringEnvironment("AllowRequestAttendanceFuture", "N"));

        // Requests for future dates are blocked unless the environment allows them
        if (mSelectedDate.getTimeInMillis() > Utils.removeTime(Calendar.getInstance()).getTimeInMillis() && !AllowRequestAttendanceFuture) {
            Utils.showWarningMessageDialog(
                    getParentFragmentManager(),
                    getString(R.string.warning),
                    getString(R.string.alert_request_status_not_allow_future)
            );
            return;
        }

        enumSubmitClockTimeType timeRequestAttendance;
        // Any actionClick other than 1 takes the clock-out or overtime-end path.
        boolean isClockIn = actionClick == 1;

        if (selectedUnusualOptions == enumUnusualTimeOptions.UnusualClockTime) {
            if (isClockIn) {
                if (warnWaitingAndStop(blnIsClockInWaiting)) return;
                timeRequestAttendance = (item.getClockInTime() == null) ?
                        enumSubmitClockTimeType.MadeLateClockIn :
                        enumSubmitClockTimeType.ReMadeClockIn;
            } else {
                if (warnWaitingAndStop(blnIsClockOutWaiting)) return;
                timeRequestAttendance = (item.getClockOutTime() == null) ?
                        enumSubmitClockTimeType.MadeLateClockOut :
                        enumSubmitClockTimeType.ReMadeClockOut;
            }
        } else {
            if (isClockIn) {
                if (warnWaitingAndStop(blnIsOTStartWaiting)) return;
                timeRequestAttendance = enumSubmitClockTimeType.ReMadeStartOvertime;
            } else {
                if (warnWaitingAndStop(blnIsOTEndWaiting)) return;
                timeRequestAttendance = enumSubmitClockTimeType.ReMadeEndOvertime;
            }
        }

        Intent intent = new Intent(getActivity(), UnusualClockTimeActivity.class);
        intent.putExtra("TIME_ATTENDANCE", item);
        intent.putExtra("SUBMIT_TYPE", timeRequestAttendance.getValue());
        intent.putExtra("OPTION_TYPE", selectedUnusualOptions.getValue());
        startActivity(intent);
    }

    /**
     * Shows the pending-request warning and returns true when a request of that kind is waiting,
     * so the caller returns before opening the request screen.
     */
    private boolean warnWaitingAndStop(boolean isWaiting) {
        if (isWaiting) {
            Utils.showWarningMessageDialog(
                    getParentFragmentManager(),
                    getString(R.string.warning),
                    getString(R.string.alert_request_status_on_waiting)
            );
            return true;
        }
        return false;
    }
}
