/*
 * Shows one time sheet for a month. It loads the sheet's summary and month attendance from the
 * server and draws a one-month calendar. For the date picked on that calendar it loads leaves, a
 * holiday and time sheet entries into their own sections. onCreate reads the approval flag, id and
 * status from the arguments. onCreateView binds the views and, when the id is positive, starts the
 * initial load. That load's success callback sets mTimeSheet and mSelectDate, then builds the
 * summary, calendar, buttons and fab. Submit, approve, reject and delete each post a request and,
 * on success, finish the host activity with RESULT_OK. A sticky LOAD_TIMESHEET event reloads
 * everything while the fragment is registered between onStart and onStop.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.activities.PreviewLeaveActivity;
import com.dalsaren.humanos.activities.RequestTimeSheetDetailActivity;
import com.dalsaren.humanos.activities.TimeSheetDetailActivity;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.EventBusMessage;
import com.dalsaren.humanos.constants.enumAttendanceStatus;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.constants.enumTimeSheetStatus;
import com.dalsaren.humanos.databases.Holiday;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.CustomDialog;
import com.dalsaren.humanos.managers.DBUtils;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.LeaveModel;
import com.dalsaren.humanos.models.result.ResultLeaveOnlineDao;
import com.dalsaren.humanos.models.result.ResultTimeSheetDao;
import com.dalsaren.humanos.models.result.item.TimeSheetDataItem;
import com.dalsaren.humanos.models.result.result.ResultHolidayListDao;
import com.dalsaren.humanos.models.result.result.TimeSheetDetailModel;
import com.dalsaren.humanos.models.result.result.TimeSheetModel;
import com.dalsaren.humanos.views.adapters.LeaveListAdapter;
import com.dalsaren.humanos.views.adapters.TimeSheetDetailListAdapter;
import com.dalsaren.humanos.views.caldroid.CaldroidTimeSheetFragment;
import com.dalsaren.humanos.views.widgets.CircleTransform;
import com.roomorama.caldroid.CaldroidListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A simple {@link Fragment} subclass.
 */
public class TimeSheetDetailFragment extends Fragment {

    private LinearLayout lytLeave;
    /**
     * Section containers that follow their data: each is set GONE when its list is empty or its
     * request does not succeed, and VISIBLE when there are rows to show.
     */
    private LinearLayout lytTimesheet, lytHoliday;
    /**
     * lytBtnTimeSheet holds the submit button shown to the owner; lytButtonApprove holds approve
     * and reject for an approver. Their visibility is set only in SetVisibilityMode.
     */
    private LinearLayout lytBtnTimeSheet,lytButtonApprove;
    private TextView tvFullName, tvWorkDay, tvLeaveDay, tvPosition,tvHolidayName;
    private TextView tvAssignWork,tvActualWork,tvResult,tvLacking;
    private RecyclerView recyclerLeave, recyclerTimeSheet;
    private ImageView ImvProfile;
    private Button btnTimeSheet,btnApprove,btnReject;

    private LeaveListAdapter leaveAdapter;
    private TimeSheetDetailListAdapter timeSheetDetailListAdapter;

    private ProgressDialog mProgressDialog;

    /**
     * Month attendance rows from the initial load. They are passed to the calendar under the
     * "TIME_SHEET" extra-data key, and showHoliday reads them to find the status of the selected
     * date. Each load replaces the list and does not merge it.
     */
    private List<TimeSheetDataItem> mTimeSheetListOnMonthList = new ArrayList<>();
    /**
     * Entries for the selected date, replaced on each getTimeSheetOnDateChanged success.
     */
    private List<TimeSheetDetailModel> mTimeSheetListOnDate = new ArrayList<>();
    /**
     * setLeaveAdapter builds the leave adapter over this list instance. showLeave later reassigns
     * the field and hands the new list to the adapter through swapItems.
     */
    private List<LeaveModel> mLeaveList = new ArrayList<>();

    private CaldroidTimeSheetFragment mCaldroidTimeSheet;
    /**
     * Null until the initial load succeeds. It is then set from the sheet's month, reset by
     * updateAttendanceOnDate, and moved in place by calendar taps. The fab, calendar arguments and
     * all date requests read it.
     */
    private Calendar mSelectDate;
    /**
     * First summary row of the initial load. The submit, approve and reject requests use it,
     * serialized to JSON, as their body. showLeave takes its user id from it.
     */
    private TimeSheetModel mTimeSheet;
    /**
     * True when opened for approving. It suppresses the options menu and the submit row, and
     * allows the approve and reject row.
     */
    private boolean mTimeSheetApproval;
    private long mTimeSheetID;
    /**
     * Compared against enumTimeSheetStatus values. It is assigned only from the arguments in
     * onCreate, so a server load does not change it.
     */
    private int mTimeSheetStatus;
    /**
     * Kept so menu items can be shown or hidden after inflation.
     */
    private Menu mOptionMenu;

    /**
     * Packs the three values under the keys that onCreate reads back. Arguments survive fragment
     * recreation, so the key strings in both places must match. For example, newInstance(false, 0,
     * Draft) gives an owner view that never loads data and shows no menu items.
     */
    public static TimeSheetDetailFragment newInstance(boolean isApprove, long timeSheetID, int timeSheetStatus) {
        TimeSheetDetailFragment f = new TimeSheetDetailFragment();
        Bundle extras = new Bundle();
        extras.putBoolean("EXTRA_TIMESHEET_APPROVAL", isApprove);
        extras.putLong("EXTRA_TIMESHEET_ID", timeSheetID);
        extras.putInt("EXTRA_TIMESHEET_STATUS", timeSheetStatus);
        f.setArguments(extras);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(savedInstanceState);

        // Assumes the fragment was built by newInstance. A missing key falls back to false, 0 or
        // 0.
        mTimeSheetApproval = getArguments().getBoolean("EXTRA_TIMESHEET_APPROVAL", false);
        mTimeSheetID = getArguments().getLong("EXTRA_TIMESHEET_ID", 0);
        mTimeSheetStatus = getArguments().getInt("EXTRA_TIMESHEET_STATUS",0);

        // onRestoreInstanceState has an empty body, so after recreation the screen is rebuilt from
        // the arguments and a fresh server load.
        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_time_sheet_detail, container, false);
        // Binds the views and, for a positive id, also starts the first server load.
        initInstances(view);

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is stored even on early return. Approvers get no items. Owners get the menu
        // only in Draft or Rejected status, with delete shown just for a saved sheet (id > 0).
        // Save is hidden in both branches. Example: owner, Rejected, id 42 gives delete visible
        // and save hidden.
        mOptionMenu = menu;
        if(mTimeSheetApproval)
            return;
        if(!(mTimeSheetStatus==enumTimeSheetStatus.Draft.getValue()||mTimeSheetStatus==enumTimeSheetStatus.Rejected.getValue()))
            return;
        inflater.inflate(R.menu.menu_delete_save, menu);
        if (mTimeSheetID > 0) {
            mOptionMenu.findItem(R.id.action_save).setVisible(false);
            mOptionMenu.findItem(R.id.action_delete).setVisible(true);
        } else {
            mOptionMenu.findItem(R.id.action_save).setVisible(false);
            mOptionMenu.findItem(R.id.action_delete).setVisible(false);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only delete is handled. The confirmation dialog runs deleteTimeSheet on OK, and true
        // consumes the click. Other items go to the superclass.
        switch (item.getItemId()) {
            case R.id.action_delete:
                CustomDialog.show(getContext(), CustomDialog.DialogType.CONFIRM_DELETE, builder -> {
                    builder.message(getString(R.string.confirm_delete_time_sheet_header));
                    builder.listener(new CustomDialog.DialogListener() {
                        @Override
                        public void onOkClick() {
                            deleteTimeSheet();
                        }
                    });
                });
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart delivers any sticky LOAD_TIMESHEET posted while the fragment was
        // stopped.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        // Unregistered before super.onStop so no event reaches a stopped fragment.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Sticky with MAIN thread mode: the latest sticky event is delivered on the main thread at
     * each register, that is at each onStart, so views can be touched directly.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusMessage event) {
        switch (event.getTopic()) {
            case LOAD_TIMESHEET:
                // Removing the sticky event keeps the next onStart from redelivering it, so one
                // post causes one reload.
                EventBus.getDefault().removeStickyEvent(event);
                // Reloads the summary and month. If an earlier load already set a date and
                // summary, the three date sections are also refreshed at once, using the current
                // date and summary rather than the ones still being fetched.
                getTimeSheetInitialData(mTimeSheetID);
                if (mSelectDate == null || mTimeSheet == null)
                    break;
                showLeave();
                getHolidayOnDate(mSelectDate);
                getTimeSheetOnDateChanged(mSelectDate);
                break;
            default:
                break;
        }
    }

    private void init(Bundle savedInstanceState){

    }

    private void initInstances(View rootView) {
        // Needed so the framework calls onCreateOptionsMenu for this fragment.
        setHasOptionsMenu(true);
        // One dialog is reused for every blocking request. Each callback path of those requests
        // dismisses it.
        mProgressDialog = new ProgressDialog(getContext());

        ImvProfile = (ImageView) rootView.findViewById(R.id.ImvProfile);
        btnTimeSheet = (Button) rootView.findViewById(R.id.btn_TimeSheet);
        btnApprove = (Button) rootView.findViewById(R.id.btnApprove);
        btnReject = (Button) rootView.findViewById(R.id.btnReject);
        tvFullName = (TextView) rootView.findViewById(R.id.tvFullName);
        tvPosition = (TextView) rootView.findViewById(R.id.tvPosition);
        tvWorkDay = (TextView) rootView.findViewById(R.id.tvWorkDay);
        tvLeaveDay = (TextView) rootView.findViewById(R.id.tvLeaveDay);
        tvAssignWork=(TextView)rootView.findViewById(R.id.tv_Assign_Work);
        tvActualWork=(TextView)rootView.findViewById(R.id.tv_Actual_Work);
        tvResult=(TextView)rootView.findViewById(R.id.tvResult);
        tvLacking=(TextView)rootView.findViewById(R.id.tvLacking);
        tvHolidayName = (TextView) rootView.findViewById(R.id.tvHolidayName);
        lytLeave = (LinearLayout) rootView.findViewById(R.id.lyt_leave);
        lytHoliday = (LinearLayout) rootView.findViewById(R.id.lyt_holiday);
        lytTimesheet = (LinearLayout) rootView.findViewById(R.id.lyt_timesheet);
        lytButtonApprove = (LinearLayout) rootView.findViewById(R.id.lyt_button_approve);
        lytBtnTimeSheet = (LinearLayout) rootView.findViewById(R.id.lyt_btn_TimeSheet);

        recyclerLeave = (RecyclerView) rootView.findViewById(R.id.recyclerViewLeave);
        recyclerLeave.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Item changes are not expected to resize the lists, so layout passes on data changes are
        // lighter.
        recyclerLeave.setHasFixedSize(true);
        recyclerLeave.setItemAnimator(new DefaultItemAnimator());

        recyclerTimeSheet = (RecyclerView) rootView.findViewById(R.id.recyclerViewTimeSheet);
        recyclerTimeSheet.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerTimeSheet.setHasFixedSize(true);
        recyclerTimeSheet.setItemAnimator(new DefaultItemAnimator());

        // An id of 0 loads nothing, so the calendar, fab and summary stay unset for that case.
        if (mTimeSheetID > 0) {
            getTimeSheetInitialData(mTimeSheetID);
        }
        // All three buttons share one listener that tells them apart by view identity.
        btnApprove.setOnClickListener(clickListener);
        btnReject.setOnClickListener(clickListener);
        btnTimeSheet.setOnClickListener(clickListener);
        // The leave adapter starts over the empty list, so lytLeave starts hidden until showLeave
        // fills it.
        setLeaveAdapter();
    }

    private void onRestoreInstanceState(Bundle savedInstanceState){

    }

    private void initFab() {
        // The fab belongs to the host activity, so the cast requires the host to be
        // TimeSheetDetailActivity. The null check covers a fragment that is no longer attached.
        TimeSheetDetailActivity timeSheetDetailActivity = (TimeSheetDetailActivity)this.getActivity();
        if (timeSheetDetailActivity != null) {
            timeSheetDetailActivity.fabAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the entry screen for a new entry, passing the sheet id and the
                    // selected date in millis. mSelectDate is read at click time, so the last
                    // tapped date is used.
                    Intent intent = new Intent(getActivity(), RequestTimeSheetDetailActivity.class);
                    intent.putExtra("EXTRA_TIMESHEET_ID", mTimeSheetID);
                    intent.putExtra("EXTRA_TIMESHEET_DETAIL_MONTH", mSelectDate.getTimeInMillis());
                    startActivity(intent);
                }
            });
        }
    }

    private void initCalendar() {
        // Swipe is off and six-week mode is off to keep the calendar on the sheet's one month.
        // Caldroid takes a 1-based month while Calendar.MONTH is 0-based, hence +1: March is MONTH
        // 2 and is passed as 3.
        Bundle args = new Bundle();
        args.putBoolean("sixWeeksInCalendar", false);
        args.putBoolean("enableSwipe", false);
        args.putInt("month", mSelectDate.get(Calendar.MONTH) + 1);
        args.putInt("year", mSelectDate.get(Calendar.YEAR));
        args.putInt("themeResource", R.style.CaldroidCustom);
        mCaldroidTimeSheet = new CaldroidTimeSheetFragment();
        mCaldroidTimeSheet.setArguments(args);

        // Replacing the container means each reload swaps in a fresh calendar instead of stacking
        // one. The listener is set on the instance right after the commit is queued.
        FragmentTransaction t = getParentFragmentManager().beginTransaction();
        t.replace(R.id.calendar, mCaldroidTimeSheet);
        t.commit();
        mCaldroidTimeSheet.setCaldroidListener(caldroidListener);
    }

    private void dismissProgressDialog() {
        // Guarded so a callback can call this when the dialog is not showing, or before it exists,
        // without error.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    private void updateAttendanceOnDate(int month, int year) {
        // Resets the selection to the first day of the month via Utils. It then hands the month
        // rows to the calendar through its extra data, and refreshView redraws the cells. The
        // calendar must already exist, which initCalendar ensures.
        mSelectDate = Utils.getFirstDateOfMonth(year, month);

        mCaldroidTimeSheet.getExtraData().put("TIME_SHEET", mTimeSheetListOnMonthList);
        mCaldroidTimeSheet.refreshView();
    }

    private void getTimeSheetInitialData(long timeSheetID) {
        // Blocks the screen during the load. Both onResponse and onFailure dismiss the dialog
        // first.
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage(getString(R.string.loading));
        mProgressDialog.show();

        // The long id is cast to int, so an id above Integer.MAX_VALUE wraps. For example,
        // 2147483648L becomes -2147483648.
        HttpManager.getInstance().getService().getInitialData((int)timeSheetID).enqueue(new Callback<ResultTimeSheetDao>() {
            @Override
            public void onResponse(Call<ResultTimeSheetDao> call, Response<ResultTimeSheetDao> response) {
                dismissProgressDialog();
                try {
                    if (response.isSuccessful()) {
                        ResultTimeSheetDao resultTimeSheetDao = response.body();
                        // A successful response with no body ends silently, leaving the screen as
                        // it was.
                        if(resultTimeSheetDao ==null) return;
                        if (resultTimeSheetDao.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            // The order matters. mTimeSheet and mSelectDate must be set before
                            // initFab, bindTimeSheetSummary and initCalendar read them.
                            // initCalendar must run before updateAttendanceOnDate uses
                            // mCaldroidTimeSheet. Only the first summary row is used.
                            mTimeSheetListOnMonthList = resultTimeSheetDao.getData().getTimesheetOnMonthList();

                            mTimeSheet = resultTimeSheetDao.getData().getTimeSheetSummary().get(0);
                            mSelectDate = Utils.makeCalendar(mTimeSheet.getOnMonth());
                            initFab();
                            bindTimeSheetSummary();
                            initCalendar();
                            SetVisibilityMode();
                            updateAttendanceOnDate(mSelectDate.get(Calendar.MONTH), mSelectDate.get(Calendar.YEAR));

                        } else {
                            Utils.showDialogError(getContext(), resultTimeSheetDao.getResultDao().getErrorDetail());
                        }
                    } else {
                        // A non-2xx status is posted as HTTP_ERROR with the code as text, for an
                        // EventBus subscriber to handle.
                        EventBus.getDefault().post(new EventBusMessage(EventBusMessage.enumTopic.HTTP_ERROR, String.valueOf(response.code())));
                    }
                } catch (Exception ex) {
                    // Any exception while reading the body or binding views is reported as a
                    // service-call error.
                    Utils.showCallServiceError(getContext(), ex.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResultTimeSheetDao> call, Throwable t) {
                dismissProgressDialog();
                // Takes the string through the Contextor context rather than the fragment's, so it
                // does not need the fragment to be attached.
                Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
            }
        });
    }

    private void bindTimeSheetSummary() {
        // A local environment flag, default false. Normally the name reads "code : name", for
        // example "E01 : Ann". When the flag is set, the text is overwritten with the name alone.
        boolean isHideEmployeeCode = DBUtils.getBoolEnvironment("IsHideEmployeeCode", false);
        tvFullName.setText(mTimeSheet.getEmployeeCode() + " : " + mTimeSheet.getReqFullName());
        if (isHideEmployeeCode) {
            tvFullName.setText(mTimeSheet.getReqFullName());
        }

        // Shows work position, department and branch joined with " - ".
        tvPosition.setText(mTimeSheet.getRequesterWorkPositionName() + " - " + mTimeSheet.getRequesterDepartmentName() + " - " + mTimeSheet.getRequesterBranchName());

        tvWorkDay.setText(mTimeSheet.getWorkDayText());
        tvLeaveDay.setText(mTimeSheet.getLeaveDayText());
        tvAssignWork.setText(mTimeSheet.getTimeSheetAssignWorkText());
        tvActualWork.setText(mTimeSheet.getTimeSheetActualWorkText());
        // A true result shows the normal status in the primary color with an empty lacking line.
        // False shows incomplete in red, with the lacking hours put in place of the "##@@##" token
        // in the string resource.
        if(mTimeSheet.getTimeSheetResult())
        {
            tvResult.setText(getString(R.string.time_sheet_status_normal));
            tvLacking.setText("");
            tvResult.setTextColor(Contextor.getInstance().getContext().getResources().getColor(R.color.colorPrimary2));
            tvLacking.setTextColor(Contextor.getInstance().getContext().getResources().getColor(R.color.colorPrimary2));

        }
        else {
            tvResult.setText(getString(R.string.time_sheet_status_incomplete));
            tvLacking.setText(getString(R.string.label_time_sheet_Lacking_hour).replace("##@@##", mTimeSheet.getLackingWorkHourText()));
            tvResult.setTextColor(Contextor.getInstance().getContext().getResources().getColor(R.color.red));
            tvLacking.setTextColor(Contextor.getInstance().getContext().getResources().getColor(R.color.red));

        }
        // A non-empty photo file name is appended to the base URL from Constant and loaded as a
        // circle, cached to disk, with the default avatar as placeholder and on error. No file
        // name shows the default avatar.
        if (!Utils.isStringNullOrEmpty(mTimeSheet.getReqPhotoFile())) {
            String urlPath = Constant.getPhotoContactUrl() + Utils.getBlankIfStringNullOrEmpty(mTimeSheet.getReqPhotoFile());
            Glide.with(this).load(urlPath)
                    .transform(new CircleTransform(getActivity()))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.unknown_avatar)
                    .dontAnimate()
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .error(R.drawable.unknown_avatar)
                    .into(ImvProfile);
        } else {
            Glide.with(this).load(R.drawable.unknown_avatar).into(ImvProfile);
        }
    }
    private void SetVisibilityMode(){
        // The approve/reject row needs approval mode and status Waiting or Approved. The submit
        // row needs owner mode and any other status. Approve is disabled when the sheet is already
        // Approved, leaving only reject usable. Example: an approver on a Waiting sheet sees an
        // enabled approve button, and an owner on a Draft sheet sees submit.
        lytButtonApprove.setVisibility(
                (mTimeSheetApproval && (mTimeSheetStatus==enumTimeSheetStatus.Waiting.getValue()||mTimeSheetStatus==enumTimeSheetStatus.Approved.getValue())? View.VISIBLE: View.GONE));
        lytBtnTimeSheet.setVisibility(
                (!mTimeSheetApproval&&(mTimeSheetStatus!=enumTimeSheetStatus.Waiting.getValue()&&mTimeSheetStatus!=enumTimeSheetStatus.Approved.getValue())? View.VISIBLE: View.GONE));
        if(mTimeSheetStatus==enumTimeSheetStatus.Approved.getValue())
            btnApprove.setEnabled(false);
        else
            btnApprove.setEnabled(true);
    }

    private void showHoliday(Holiday holiday) {
        // The holiday box is shown only when the selected date has an attendance row, that row's
        // status lacks the Weekend bit, and a holiday was given. Every other case hides it.
        List<TimeSheetDataItem> attendanceOnDate = Utils.getTimeSheetOnDate(mTimeSheetListOnMonthList, mSelectDate);
        if(attendanceOnDate.size()>0)
        {
            int status = attendanceOnDate.get(0).getAttendanceStatus();
            // The status is a bit mask. Any status with the Weekend bit set hides the box even
            // when the server returned a holiday for that date.
            if((status& enumAttendanceStatus.Weekend.getValue()) >0){
                lytHoliday.setVisibility(View.GONE);
            }
            else {
                if (holiday == null) {
                    lytHoliday.setVisibility(View.GONE);
                }
                else {
                    lytHoliday.setVisibility(View.VISIBLE);
                    tvHolidayName.setText(Utils.getBlankIfStringNullOrEmpty(holiday.getHolidayDesc()));
                }

            }
        }
        else
        {
            lytHoliday.setVisibility(View.GONE);
        }



    }

    private void setLeaveAdapter() {

        // Built over mLeaveList in the calendar display mode. Its item count decides the first
        // visibility of the leave section.
        leaveAdapter = new LeaveListAdapter(getActivity(), mLeaveList, LeaveListAdapter.DISPLAY_CALENDAR);
        recyclerLeave.setAdapter(leaveAdapter);
        lytLeave.setVisibility(leaveAdapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);
    }

    private void setTimeSheetDetailAdapter(List<TimeSheetDetailModel> list) {
        // A new adapter is built for each date load rather than swapping items. It also attaches
        // the item click that opens the entry screen.
        timeSheetDetailListAdapter = new TimeSheetDetailListAdapter(getActivity(), list);
        recyclerTimeSheet.setAdapter(timeSheetDetailListAdapter);
        lytTimesheet.setVisibility(timeSheetDetailListAdapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);
        timeSheetDetailListAdapter.setOnItemClickListener(clickTimeSheetListener);
    }

    private void showLeave() {
        //Call getTimeSheetLeaveOnDate
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(Constant.ISO8601Format, Locale.US);
        String onDate = simpleDateFormat.format(mSelectDate.getTime());

        // Queries leaves for the sheet's requester by mTimeSheet's user id, so mTimeSheet must
        // already be loaded.
        Call<ResultLeaveOnlineDao> call = HttpManager.getInstance().getService().getTimeSheetLeaveOnDate(mTimeSheet.getUserID(), onDate);
        call.enqueue(new Callback<ResultLeaveOnlineDao>() {
            @Override
            public void onResponse(Call<ResultLeaveOnlineDao> call, Response<ResultLeaveOnlineDao> response) {
                try {
                    if (response.isSuccessful()) {
                        ResultLeaveOnlineDao leaveDao = response.body();
                        if (leaveDao.getResultDao().getErrorCode() != enumSyncErrorCode.SUCCESS) {
                            Utils.showCallServiceError(getContext(), leaveDao.getResultDao().getErrorDetail());
                        } else {
                            // Leave dates arrive in UTC and are converted to local time in place
                            // before display. Null dates are left as they are.
                            mLeaveList = leaveDao.getData().getLeave();
                            for (LeaveModel item : mLeaveList) {
                                if (item.getStartDate() != null)
                                    item.setStartDate(Utils.utcToLocal(item.getStartDate()));
                                if (item.getEndDate() != null)
                                    item.setEndDate(Utils.utcToLocal(item.getEndDate()));
                                if (item.getOnDateLeaveEnd() != null)
                                    item.setOnDateLeaveEnd(Utils.utcToLocal(item.getOnDateLeaveEnd()));
                            }
                            // The new list is swapped into the existing adapter and redrawn, and
                            // the section's visibility is recomputed from the new count.
                            leaveAdapter.swapItems(mLeaveList);
                            leaveAdapter.notifyDataSetChanged();
                            lytLeave.setVisibility(leaveAdapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);
                        }
                    } else {
                        Utils.showCallServiceError(getContext(), response.message());
                    }
                } catch (Exception ex) {
                    // Exceptions here are posted as HTTP_ERROR carrying the response's status
                    // code.
                    EventBus.getDefault().post(new EventBusMessage(EventBusMessage.enumTopic.HTTP_ERROR, String.valueOf(response.code())));
                }
            }

            @Override
            public void onFailure(Call<ResultLeaveOnlineDao> call, Throwable t) {

            }
        });
    }

    private void getHolidayOnDate(Calendar date) {
        // Uses the same ISO format as showLeave, through Utils.getDateString.
        String onDate = Utils.getDateString(date, Constant.ISO8601Format);
        Call<ResultHolidayListDao> call = HttpManager.getInstance().getService().getHolidayOnDate(onDate);
        call.enqueue(new Callback<ResultHolidayListDao>() {
            @Override
            public void onResponse(Call<ResultHolidayListDao> call, Response<ResultHolidayListDao> response) {
                if (response.isSuccessful()) {
                    ResultHolidayListDao holidayDao = response.body();
                    if (holidayDao != null) {
                        if (holidayDao.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            List<Holiday> holidayList = holidayDao.getData().getHolidayList();
                            // Only the first holiday of the date is shown. A non-success code, a
                            // failed status or a network failure hides the box. A null body leaves
                            // it unchanged.
                            if (holidayList.size() > 0) {
                                showHoliday(holidayList.get(0));
                            } else {
                                lytHoliday.setVisibility(View.GONE);
                            }
                        } else {
                            lytHoliday.setVisibility(View.GONE);
                        }
                    }
                } else {
                    lytHoliday.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<ResultHolidayListDao> call, Throwable t) {
                lytHoliday.setVisibility(View.GONE);
            }
        });
    }

    private void deleteTimeSheet()
    {
        // Blocks the screen until the delete callback dismisses the dialog.
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage(getString(R.string.loading));
        mProgressDialog.show();
        // On success the host finishes with RESULT_OK, so the screen that started it can react.
        // Error codes and failed statuses show a service error and keep the screen open.
        HttpManager.getInstance().getService().deleteTimeSheet((int)mTimeSheetID).enqueue(new Callback<ResultTimeSheetDao>() {
            @Override
            public void onResponse(Call<ResultTimeSheetDao> call, Response<ResultTimeSheetDao> response) {
                dismissProgressDialog();
                try {
                    if (response.isSuccessful()) {
                        ResultTimeSheetDao resultTimeSheetDao = response.body();
                        if (resultTimeSheetDao.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            Utils.showToast(getString(R.string.submit_successfully));
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                        } else
                            Utils.showCallServiceError(getContext(), resultTimeSheetDao.getResultDao().getErrorDetail());
                    } else {
                        Utils.showCallServiceError(getContext(), response.message());
                    }
                }
                catch (Exception ex)
                {
                    Utils.showCallServiceError(getContext(), ex.getMessage());
                }
            }
            @Override
            public void onFailure(Call<ResultTimeSheetDao> call, Throwable t) {
                dismissProgressDialog();
                // getString needs an attached fragment, so the error is shown only while the
                // fragment is attached.
                if (getActivity() != null && isAdded())
                    Utils.showCallServiceError(getContext(), getString(R.string.error_network));
            }
        });
    }
    /**
     * Loads the entries for the date. An empty list hides the section but keeps the previous
     * adapter attached.
     */
    private void getTimeSheetOnDateChanged(Calendar date){
        String onDate = Utils.getDateString(date, Constant.ISO8601Format);
        HttpManager.getInstance().getService().getTimeSheetOnDateChanged((int) this.mTimeSheetID, onDate).enqueue(new Callback<ResultTimeSheetDao>() {
            @Override
            public void onResponse(Call<ResultTimeSheetDao> call, Response<ResultTimeSheetDao> response) {
                try {
                    if(response.isSuccessful()){
                        ResultTimeSheetDao resultTimeSheetDao = response.body();
                        if(resultTimeSheetDao ==null) return;
                        if (resultTimeSheetDao.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            // The field is replaced by the server list. A non-empty list gets a
                            // fresh adapter and click listener.
                            mTimeSheetListOnDate =  resultTimeSheetDao.getData().getTimesheetOnDate();
                            if(mTimeSheetListOnDate.size()>0)
                                setTimeSheetDetailAdapter(mTimeSheetListOnDate);
                            else {
                                lytTimesheet.setVisibility(View.GONE);
                            }
                        } else {
                            Utils.showDialogError(getContext(), resultTimeSheetDao.getResultDao().getErrorDetail());
                        }
                    }else{
                        EventBus.getDefault().post(new EventBusMessage(EventBusMessage.enumTopic.HTTP_ERROR, String.valueOf(response.code())));
                    }
                }  catch (Exception ex) {
                    Utils.showCallServiceError(getContext(), ex.getMessage());
                }

            }

            @Override
            public void onFailure(Call<ResultTimeSheetDao> call, Throwable t) {
                Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
            }
        });
    }
    /**
     * Sends the whole summary, serialized with the shared Gson instance, as the request body.
     * Success finishes the host with RESULT_OK, and other outcomes show an error.
     */
    private void rejectTimeSheet()
    {
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage(getString(R.string.loading));
        mProgressDialog.show();
        // The request depends on mTimeSheet being loaded, which holds once the buttons are usable
        // after the initial load.
        HttpManager.getInstance().getService().rejectTimeSheet(HttpManager.getInstance().getGson().toJson(mTimeSheet)).enqueue(new Callback<ResultTimeSheetDao>() {
            @Override
            public void onResponse(Call<ResultTimeSheetDao> call, Response<ResultTimeSheetDao> response) {
                dismissProgressDialog();
                try {
                    if (response.isSuccessful()) {
                        ResultTimeSheetDao resultTimeSheetDao = response.body();
                        if (resultTimeSheetDao.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            Utils.showToast(getString(R.string.submit_successfully));
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                        } else
                            Utils.showCallServiceError(getContext(), resultTimeSheetDao.getResultDao().getErrorDetail());
                    } else {
                        Utils.showCallServiceError(getContext(), response.message());
                    }
                }
                catch (Exception ex)
                {
                    Utils.showCallServiceError(getContext(), ex.getMessage());
                }
            }
            @Override
            public void onFailure(Call<ResultTimeSheetDao> call, Throwable t) {
                dismissProgressDialog();
                if (getActivity() != null && isAdded())
                    Utils.showCallServiceError(getContext(), getString(R.string.error_network));
            }
        });
    }
    /**
     * Same flow as rejectTimeSheet, but against the approve endpoint.
     */
    private void approveTimeSheet()
    {
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage(getString(R.string.loading));
        mProgressDialog.show();
        HttpManager.getInstance().getService().approveTimeSheet(HttpManager.getInstance().getGson().toJson(mTimeSheet)).enqueue(new Callback<ResultTimeSheetDao>() {
            @Override
            public void onResponse(Call<ResultTimeSheetDao> call, Response<ResultTimeSheetDao> response) {
                dismissProgressDialog();
                try {
                    if (response.isSuccessful()) {
                        ResultTimeSheetDao resultTimeSheetDao = response.body();
                        if(resultTimeSheetDao.getResultDao().getErrorCode()==enumSyncErrorCode.SUCCESS)
                        {
                            Utils.showToast(getString(R.string.submit_successfully));
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                        }
                        else
                            Utils.showCallServiceError(getContext(),resultTimeSheetDao.getResultDao().getErrorDetail());
                    } else {
                        Utils.showCallServiceError(getContext(), response.message());
                    }
                }
                catch (Exception ex)
                {
                    Utils.showCallServiceError(getContext(), ex.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResultTimeSheetDao> call, Throwable t) {
                dismissProgressDialog();
                if (getActivity() != null && isAdded())
                    Utils.showCallServiceError(getContext(), getString(R.string.error_network));
            }
        });
    }
    /**
     * Same flow as approve and reject, used by the owner's submit button.
     */
    private void submitTimeSheet() {
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage(getString(R.string.loading));
        mProgressDialog.show();
        HttpManager.getInstance().getService().submitTimeSheet(HttpManager.getInstance().getGson().toJson(mTimeSheet)).enqueue(new Callback<ResultTimeSheetDao>() {
            @Override
            public void onResponse(Call<ResultTimeSheetDao> call, Response<ResultTimeSheetDao> response) {
                dismissProgressDialog();
                try {
                    if (response.isSuccessful()) {
                        ResultTimeSheetDao resultTimeSheetDao = response.body();
                        if(resultTimeSheetDao.getResultDao().getErrorCode()==enumSyncErrorCode.SUCCESS)
                        {
                            Utils.showToast(getString(R.string.submit_successfully));
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                        }
                        else
                            Utils.showCallServiceError(getContext(),resultTimeSheetDao.getResultDao().getErrorDetail());
                    } else {
                        Utils.showCallServiceError(getContext(), response.message());
                    }
                }
                catch (Exception ex)
                {
                    Utils.showCallServiceError(getContext(), ex.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResultTimeSheetDao> call, Throwable t) {
                dismissProgressDialog();
                if (getActivity() != null && isAdded())
                    Utils.showCallServiceError(getContext(), getString(R.string.error_network));
            }
        });

    }

    /**
     * A tap moves mSelectDate in place, marks only that date as selected and redraws. It then
     * fires three independent requests, for leaves, holiday and entries, each updating its own
     * section when it returns.
     */
    CaldroidListener caldroidListener = new CaldroidListener() {

        @Override
        public void onSelectDate(Date date, View view) {
           // Changes the shared Calendar object itself, so the fab and later requests see the new
           // date.
           mSelectDate.setTimeInMillis(date.getTime());

            // Clearing first keeps exactly one date selected.
            mCaldroidTimeSheet.clearSelectedDates();
            mCaldroidTimeSheet.setSelectedDate(mSelectDate.getTime());
            mCaldroidTimeSheet.refreshView();

            showLeave();
            getHolidayOnDate(mSelectDate);
            getTimeSheetOnDateChanged(mSelectDate);
        }

        @Override
        public void onCaldroidViewCreated() {
            mCaldroidTimeSheet.getWeekdayGridView();
        }

    };

    /**
     * Compares by view identity. Each button first opens a confirmation dialog, and its request
     * runs only when OK is pressed.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == btnTimeSheet) {
                CustomDialog.show(getContext(), CustomDialog.DialogType.CONFIRM, builder -> {
                    builder.message(getString(R.string.confirm_submit_time_sheet));
                    builder.listener(new CustomDialog.DialogListener() {
                        @Override
                        public void onOkClick() {
                            submitTimeSheet();
                        }
                    });
                });
            } else if (v == btnApprove) {
                // Approve and reject use their own dialog types without a custom message. Only
                // submit sets a message text.
                CustomDialog.show(getContext(), CustomDialog.DialogType.APPROVE, builder -> {
                    builder.listener(new CustomDialog.DialogListener() {
                        @Override
                        public void onOkClick() {
                            approveTimeSheet();
                        }
                    });
                });
            } else if (v == btnReject) {
                CustomDialog.show(getContext(), CustomDialog.DialogType.REJECT, builder -> {
                    builder.listener(new CustomDialog.DialogListener() {
                        @Override
                        public void onOkClick() {
                            rejectTimeSheet();
                        }
                    });
                });
            }
            }

    };

    /**
     * Opens the leave preview for the tapped leave by its id.
     */
    LeaveListAdapter.OnItemClickListener clickLeaveListener = new LeaveListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, LeaveModel obj, int pos) {
            Intent intent = new Intent(TimeSheetDetailFragment.this.getActivity(), PreviewLeaveActivity.class);
            intent.putExtra("EXTRA_LEAVE_ID", obj.getLeaveId());
            startActivity(intent);
        }
    };

    /**
     * Opens the entry screen for an existing entry. It passes the entry's sheet and detail ids
     * along with this fragment's approval flag and status.
     */
    TimeSheetDetailListAdapter.OnItemClickListener clickTimeSheetListener = new TimeSheetDetailListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, TimeSheetDetailModel obj, int pos) {
            Intent intent = new Intent(TimeSheetDetailFragment.this.getActivity(), RequestTimeSheetDetailActivity.class);

            intent.putExtra("EXTRA_TIMESHEET_ID", obj.getTimeSheetID());
            intent.putExtra("EXTRA_TIMESHEET_DETAIL_ID", obj.getTimeSheetDetailID());
            intent.putExtra("EXTRA_TIMESHEET_APPROVE", mTimeSheetApproval);
            intent.putExtra("EXTRA_TIMESHEET_STATUS", mTimeSheetStatus);
            startActivity(intent);
        }
    };


}
