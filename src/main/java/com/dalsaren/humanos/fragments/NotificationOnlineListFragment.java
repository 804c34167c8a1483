/*
 * Lists notifications fetched from a server, in one of two modes fixed by the factory method that
 * built the fragment: filtered by read status and by category tab, or the deleted notifications
 * only. Every server load goes through callService, which branches on the mode flag. Tab selection
 * rebuilds mTypeFilters and the options menu before reloading; swipe-to-refresh, onResume and a
 * DATA_UPDATED event bus message also reload. Menu actions either refilter stamp-attendance
 * entries locally from mNotificationList or ask the server to mark or delete notifications, and
 * success posts DATA_UPDATED back here. Tapping an item records its read time and opens a screen
 * chosen by its notification type.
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
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.dalsaren.humanos.MainApplication;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.activities.ApprovedUnusualClockCheckActivity;
import com.dalsaren.humanos.activities.AttendanceNotificationActivity;
import com.dalsaren.humanos.activities.ChangeShiftPeriodActivity;
import com.dalsaren.humanos.activities.CompanyMessageActivity;
import com.dalsaren.humanos.activities.ContractDetailActivity;
import com.dalsaren.humanos.activities.HTMLMessageActivity;
import com.dalsaren.humanos.activities.IncomeAcknowledgmentListActivity;
import com.dalsaren.humanos.activities.InnerMessageActivity;
import com.dalsaren.humanos.activities.RequestResignationDetailActivity;
import com.dalsaren.humanos.activities.WarningLettersDetailActivity;
import com.dalsaren.humanos.constants.EventBusMessage;
import com.dalsaren.humanos.constants.enumAppProjectSite;
import com.dalsaren.humanos.constants.enumNotificationStatus;
import com.dalsaren.humanos.constants.enumNotificationSubType;
import com.dalsaren.humanos.constants.enumNotificationType;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.databases.Notification;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.CustomDialog;
import com.dalsaren.humanos.managers.DBUtils;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.PreferenceManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.ResultNotificationDao;
import com.dalsaren.humanos.models.result.ResultNotificationOnline;
import com.dalsaren.humanos.models.result.result.ResultNotificationListDao;
import com.dalsaren.humanos.views.adapters.NotificationListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OnRefreshListener so the pull-to-refresh gesture on mSwipeRefresh calls onRefresh,
 * which reloads through the same callService path as every other trigger.
 */
public class NotificationOnlineListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Argument key for the read-status filter, stored as the enum's integer value by newInstance
     * and read back in onCreate with enumNotificationStatus.valueOf.
     */
    private final static String KEY_NOTIFICATION_STATUS = "KEY_NOTIFICATION_STATUS";
    /**
     * Argument key that switches the fragment into deleted-only mode; onCreate copies it into
     * mIsDeletedMessageFragment, and callService, the options menu and the menu handler all branch
     * on that flag.
     */
    public final static String KEY_DELETED_MESSAGE_ONLY = "KEY_DELETED_MESSAGE_ONLY";

    private View rootView;
    private RecyclerView recyclerView;
    private NotificationListAdapter mAdapter;
    /**
     * Holds the last full list returned by the server. The stamp-attendance menu filters build new
     * lists from it without replacing it, so choosing "all" afterwards can show the complete list
     * again without a new request.
     */
    private List<Notification> mNotificationList;
    private ProgressDialog mProgressDialog;
    private SwipeRefreshLayout mSwipeRefresh;
    /**
     * Read-status filter sent as the first argument of every non-deleted list request;
     * deleted-only instances carry no status argument, so they get valueOf(0).
     */
    private enumNotificationStatus mReadStatus;

    private TabLayout lytTabNotificationType;

    private TextView tvEmpty;
    /**
     * Menu and inflater saved by onCreateOptionsMenu so the tab listener can clear the menu and
     * rebuild it for the newly selected tab. They stay null until the framework has created the
     * options menu at least once.
     */
    private Menu mOptionMenu;
    private MenuInflater mInflater;
    /**
     * Notification types requested for the current tab. getNotificationList joins their values
     * into a comma-separated string and strips the leading comma, so the list must hold at least
     * one entry whenever a non-deleted load runs.
     */
    private List<enumNotificationType> mTypeFilters;
    /**
     * Most recent list request. Each non-deleted load replaces it, and the callbacks compare their
     * own call against it to drop responses from requests that a newer load has superseded.
     */
    private Call<ResultNotificationOnline> mCurrentCall;
    //routing variable
    boolean mIsDeletedMessageFragment;

    // swipe callback; it is not attached to the list
    ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
        // Returns START|END as the swipe directions, which takes the place of the LEFT-only value
        // given to the SimpleCallback constructor, since this method decides the flags the helper
        // uses.
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            return makeMovementFlags(0, ItemTouchHelper.START | ItemTouchHelper.END);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            return false;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) { }
    });

    /**
     * Starts both lists empty so that code reading mTypeFilters or mNotificationList before the
     * first server reply works on empty lists.
     */
    public NotificationOnlineListFragment() {
        this.mTypeFilters = new ArrayList<>();
        this.mNotificationList = new ArrayList<>();
    }

    /**
     * Builds a fragment that lists notifications with the given read status. The status goes into
     * the arguments as its integer value, so it survives the framework recreating the fragment.
     */
    public static NotificationOnlineListFragment newInstance(enumNotificationStatus status) {
        NotificationOnlineListFragment fragment = new NotificationOnlineListFragment();

        Bundle args = new Bundle();
        args.putInt(KEY_NOTIFICATION_STATUS, status.getValue());
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Builds a fragment in deleted-only mode. No read status is stored, so onCreate falls back to
     * valueOf(0) for mReadStatus, which this mode does not send to the server.
     */
    public static NotificationOnlineListFragment newDeletedOnlyInstance() {
        NotificationOnlineListFragment fragment = new NotificationOnlineListFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_DELETED_MESSAGE_ONLY, true);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //initialization
        init(savedInstanceState);
        // getArguments() is dereferenced directly, so the fragment must be created through
        // newInstance or newDeletedOnlyInstance; a bare constructor call leaves the arguments null
        // and this line throws.
        mReadStatus = enumNotificationStatus.valueOf(getArguments().getInt(KEY_NOTIFICATION_STATUS, 0));
        // Defaults to false, so instances from newInstance run in normal mode and only
        // newDeletedOnlyInstance turns on deleted-only mode.
        mIsDeletedMessageFragment = getArguments().getBoolean(KEY_DELETED_MESSAGE_ONLY, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_notification_list, container, false);
        initInstances(rootView);
        return rootView;
    }

    /**
     * Setup UI
     * @param rootView Initiated instances on UI
     */
    private void initInstances(View rootView) {
        // Registers for options-menu callbacks so onCreateOptionsMenu and onOptionsItemSelected
        // run for this fragment.
        setHasOptionsMenu(true);

        tvEmpty = rootView.findViewById(R.id.tvEmpty);
        tvEmpty.setText(getString(R.string.no_notification_items));

        lytTabNotificationType = rootView.findViewById(R.id.lytTabNotificationType);

        // Tab visibility is set before the tab listener is attached further down, so hiding tabs
        // here cannot trigger a reload.
        enableTab();

        setTabTitle();

        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        mProgressDialog = new ProgressDialog(getContext());
        mSwipeRefresh = rootView.findViewById(R.id.lytSwipeRefresh);
        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeResources(R.color.new_blue_swipe_refresh);
        lytTabNotificationType.addOnTabSelectedListener(onSelectedTabItem());

        // Starts on the "all" filter (the same entry that tab 0 uses) before the first load.
        // Without an entry, getNotificationList would call substring(1) on an empty string and
        // throw.
        mTypeFilters.clear();
        mTypeFilters.add(enumNotificationType.NA);

        // First load when the view is built. onResume also calls callService shortly after, so two
        // list requests can go out together; only the later one, held in mCurrentCall, is applied.
        callService();

    }

    /**
     * Registers for event bus messages only while the fragment is started. With sticky = false on
     * the subscriber, a DATA_UPDATED posted while it is stopped is not delivered, and onResume's
     * own reload covers that case.
     */
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        // Unregistering in onStop matches the registration in onStart, so the bus holds no
        // reference to a stopped fragment and does not call it back.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the fragment becomes visible again, for example after returning from a
        // detail screen opened by an item tap, so read state and deletions made elsewhere show up.
        callService();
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
        // Stored so onTabSelected can clear and refill this same menu when the tab changes.
        this.mOptionMenu = menu;
        this.mInflater = inflater;

        // Build Menu base on TAB "Attendance"
        if (Objects.equals(Objects.requireNonNull(lytTabNotificationType.getTabAt(lytTabNotificationType.getSelectedTabPosition())).getText(),
                getString(R.string.notification_tab_stamp_attendance))) {
            // The attendance tab is recognised by comparing the selected tab's text with the
            // attendance label string, not by its position. requireNonNull throws at once if there
            // is no tab at the selected position. The attendance menu is shown in both modes,
            // while the general notification menu is shown only outside deleted-only mode.
            inflater.inflate(R.menu.menu_attendance_notify_action, this.mOptionMenu);
        } else if (!mIsDeletedMessageFragment)
            inflater.inflate(R.menu.menu_notification_action, this.mOptionMenu);

        // The menu passed to super is the same menu object that was received, since mOptionMenu
        // was just set from it.
        super.onCreateOptionsMenu(this.mOptionMenu, this.mInflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Event Base on TAB "Attendance"
        if (Objects.equals(Objects.requireNonNull(lytTabNotificationType.getTabAt(lytTabNotificationType.getSelectedTabPosition())).getText(),
                getString(R.string.notification_tab_stamp_attendance))) {

            // On the attendance tab these items filter the already loaded list locally through
            // stampAttendanceResultRefresh; no request is sent, and the chkAll item passes NA to
            // show the full list again.
            switch (item.getItemId()) {
                case R.id.clock_in:
                    stampAttendanceResultRefresh(enumNotificationType.StampAttendanceClockIn);
                    return true;
                case R.id.clock_out:
                    stampAttendanceResultRefresh(enumNotificationType.StampAttendanceClockOut);
                    return true;
                case R.id.chkNotSpecify:
                    stampAttendanceResultRefresh(enumNotificationType.StampAttendanceNA);
                    return true;
                case R.id.chkAll:
                    stampAttendanceResultRefresh(enumNotificationType.NA);
                    return true;
            }

        } else if (!mIsDeletedMessageFragment) {
            //----- API CALL -----
            switch (item.getItemId()) {
                // Outside the attendance tab these items go to the server. Each success posts
                // DATA_UPDATED, which comes back to onMessageEvent and reloads the list. In
                // deleted-only mode neither branch handles an item, so it falls through to super.
                case R.id.read_all:
                    remoteDeleteItems(enumDeleteRange.ReadAll);
                    return true;
                case R.id.delete_previous:
                    remoteDeleteItems(enumDeleteRange.LastMonth);
                    return true;
                case R.id.delete_all:
                    remoteDeleteItems(enumDeleteRange.All);
                    return true;
            }
        }
        // Reached for items that neither switch handles, returning whatever the base Fragment
        // returns for them.
        return super.onOptionsItemSelected(item);
    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusMessage msg) {
        // Only DATA_UPDATED triggers a reload here; the sticky copy of the message is removed
        // before reloading, and any other topic is ignored.
        switch (msg.getTopic()) {
            case DATA_UPDATED:
                EventBus.getDefault().removeStickyEvent(msg);
                callService();
                break;
            default:
                break;
        }

        // Runs for every topic, so any message received also stops a pull-to-refresh spinner that
        // is still running.
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }

    }

    /**
     * Set Adaptor to use data from API result
     * @param list
     */
    private void setAdapter(List<Notification> list) {

        // Shows the empty label when the list has no items and hides it otherwise; the list must
        // not be null.
        tvEmpty.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);

        // A new adapter is built for every call. Replacing the adapter resets the scroll position,
        // unlike refreshList, which keeps the old adapter and restores the position. The tab
        // layout is handed to the adapter as well.
        mAdapter = new NotificationListAdapter(getActivity(), list, lytTabNotificationType);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(clickListener);
    }

    private void refreshList(List<Notification> list) {
        tvEmpty.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
        // The first fully visible row is recorded before the items are swapped, so the view can
        // scroll back to the same index afterwards, for example staying on row 12 after a reload
        // instead of jumping to the top.
        int currentPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        mAdapter.swapItems(list);
        mAdapter.notifyDataSetChanged();
        // Restores the recorded index once the adapter has been told the data changed.
        recyclerView.getLayoutManager().scrollToPosition(currentPosition);
    }

    /**
     * Reads feature switches from the local environment table, each defaulting to false when
     * absent, so a feature tab stays hidden unless its switch is set.
     */
    private void enableTab(){

        boolean isUsedJob = DBUtils.getBoolEnvironment("UseRequestJobFeature", false);
        boolean isUsedSubstituteShift = DBUtils.getBoolEnvironment("UseSubstituteShiftMenu", false);
        boolean isUsedChangeShift = DBUtils.getBoolEnvironment("UseChangeShiftRequest", false);
        boolean isServiceUsed = DBUtils.getBoolEnvironment("EnableServiceFeature", false);
        boolean isStampAttendanceUsed = DBUtils.getBoolEnvironment("EnableAttendanceNotifications", false);
        boolean isChangeShiftPeriod = DBUtils.getBoolEnvironment("UseChangeShiftPeriod", false);
        boolean isContract = DBUtils.getBoolEnvironment("EnableEmployeeContract",false);
        boolean isWarning = DBUtils.getBoolEnvironment("EnableWarningUserFlow",false);
        boolean isRequestResign = DBUtils.getBoolEnvironment("EnableRequestResign", false);



        // Tab indices here must match both the tab order in the layout and the positions in
        // onSelectedTabItem. The layout must hold at least sixteen tabs, or getTabAt returns null
        // and this throws. Tabs 1 to 6 are always shown, tabs 7 to 15 follow their switches, and
        // tabs 0 and 16 are never changed here.
        lytTabNotificationType.getTabAt(1).view.setVisibility(View.VISIBLE);
        lytTabNotificationType.getTabAt(2).view.setVisibility(View.VISIBLE);
        lytTabNotificationType.getTabAt(3).view.setVisibility(View.VISIBLE);
        lytTabNotificationType.getTabAt(4).view.setVisibility(View.VISIBLE);
        lytTabNotificationType.getTabAt(5).view.setVisibility(View.VISIBLE);
        lytTabNotificationType.getTabAt(6).view.setVisibility(View.VISIBLE);
        // Hiding a tab's view only removes it from the strip; its position number stays the same,
        // so tab 9 is still case 9 in the listener even when tabs 7 and 8 are hidden.
        lytTabNotificationType.getTabAt(7).view.setVisibility(isUsedSubstituteShift ? View.VISIBLE : View.GONE);
        lytTabNotificationType.getTabAt(8).view.setVisibility(isServiceUsed ? View.VISIBLE : View.GONE);
        lytTabNotificationType.getTabAt(9).view.setVisibility(isUsedChangeShift ? View.VISIBLE : View.GONE);
        lytTabNotificationType.getTabAt(10).view.setVisibility(isChangeShiftPeriod? View.VISIBLE : View.GONE);
        lytTabNotificationType.getTabAt(11).view.setVisibility(isUsedJob ? View.VISIBLE : View.GONE);
        lytTabNotificationType.getTabAt(12).view.setVisibility(isStampAttendanceUsed ? View.VISIBLE : View.GONE);
        lytTabNotificationType.getTabAt(13).view.setVisibility(isContract ? View.VISIBLE : View.GONE);
        lytTabNotificationType.getTabAt(14).view.setVisibility(isWarning ? View.VISIBLE : View.GONE);
        lytTabNotificationType.getTabAt(15).view.setVisibility(isRequestResign ? View.VISIBLE : View.GONE);

    }

    /**
     * Replaces the layout's title for tab 4 with the expense label string at runtime.
     */
    private void setTabTitle(){
        //ระบบค่าใช้จ่าย
        lytTabNotificationType.getTabAt(4).setText(getString(R.string.notification_tab_type_expense));
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reuses the normal load path; the spinner is stopped in
        // dismissProgressDialog once the current request finishes.
        callService();
    }

    private void init(Bundle savedInstanceState) {
    }

    @Override
    public void onDestroy() {
        // Dismissed before super.onDestroy so a progress dialog still showing is not left attached
        // to a window that is going away.
        dismissProgressDialog();
        super.onDestroy();
    }

    /**
     * Clears both loading indicators; each one is checked for null and for being active first, so
     * it can be called before the views exist or when nothing is showing.
     */
    private void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }

        // Also ends a pull-to-refresh in progress, so a reply from any request clears the spinner
        // no matter which trigger started the load.
        if (mSwipeRefresh != null && mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
    }

    private TabLayout.OnTabSelectedListener onSelectedTabItem()
    {
        return new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                 // The filter list is cleared first so the types of the previous tab do not carry
                 // over into the new request.
                 mTypeFilters.clear();
                 // Rebuilds the menu because the attendance tab uses a different menu from the
                 // others. This needs mOptionMenu and mInflater to have been saved by an earlier
                 // onCreateOptionsMenu call.
                 mOptionMenu.clear();
                 onCreateOptionsMenu(mOptionMenu, mInflater);

                // Positions map to groups of notification types; for example, selecting tab 2
                // leaves mTypeFilters as [OTRequest, OTApprove] before the reload. Reselecting the
                // current tab does nothing, because onTabReselected is empty.
                switch (tab.getPosition()) {
                    case 0: //All Notification
                        mTypeFilters.add(enumNotificationType.NA);
                        break;
                    case 1:     //ระบบการลา
                        mTypeFilters.add(enumNotificationType.LeaveRequest);
                        mTypeFilters.add(enumNotificationType.LeaveApprove);
                        mTypeFilters.add(enumNotificationType.LeaveApprovedAlert);
                        break;
                    case 2:     //OT
                        mTypeFilters.add(enumNotificationType.OTRequest);
                        mTypeFilters.add(enumNotificationType.OTApprove);
                        break;
                    case 3:     //Clock Error
                        mTypeFilters.add(enumNotificationType.ApproveUnusualClockCheck);
                        mTypeFilters.add(enumNotificationType.RequestUnusualClockCheck);
                        break;

                    case 4: // ระบบค่าใช้จ่าย
                        mTypeFilters.add(enumNotificationType.ExpenseRequest);
                        mTypeFilters.add(enumNotificationType.ExpenseApprove);
                        break;
                    case 5: // ระบบเอกสาร
                        mTypeFilters.add(enumNotificationType.RequestDocument);
                        mTypeFilters.add(enumNotificationType.ApproveDocument);
                        break;
                    case 6: // ระบบการเลิกจ้าง
                        mTypeFilters.add(enumNotificationType.RequestLeaveReject);
                        mTypeFilters.add(enumNotificationType.ApproveRequestLeaveReject);
                        break;
                    case 7: // ระบบสลับเวร
                        mTypeFilters.add(enumNotificationType.RequestSubstituteShift);
                        mTypeFilters.add(enumNotificationType.ApproveSubstituteShift);
                        mTypeFilters.add(enumNotificationType.NotifySubstituteShift);
                        break;
                    case 8: //ระบบขอใช้บริการ
                        mTypeFilters.add(enumNotificationType.ServiceRequested);
                        mTypeFilters.add(enumNotificationType.ServiceApproved);
                        break;
                    case 9: //ระบบเปลี่ยนกะ
                        mTypeFilters.add(enumNotificationType.ChangeShiftRequest);
                        mTypeFilters.add(enumNotificationType.ChangeShiftApprove);
                        break;
                    case 10: //ระบบเปลี่ยนกะช่วง
                        mTypeFilters.add(enumNotificationType.ChangeShiftPeriodRequested);
                        mTypeFilters.add(enumNotificationType.ChangeShiftPeriodApproved);
                        break;
                    case 11: //แจ้ง Transfer
                        mTypeFilters.add(enumNotificationType.JobRequested);
                        mTypeFilters.add(enumNotificationType.JobApproved);
                        break;
                    case 12: //แจ้งลงเวลาทำงาน
                        mTypeFilters.add(enumNotificationType.StampAttendanceClockIn);
                        mTypeFilters.add(enumNotificationType.StampAttendanceClockOut);
                        mTypeFilters.add(enumNotificationType.StampAttendanceNA);
                        break;
                    case 13: //ระบบการต่อสัญญา
                        mTypeFilters.add(enumNotificationType.RequestContract);
                        break;
                    case 14: //ระบบการตักเตือน
                        mTypeFilters.add(enumNotificationType.Warning);
                        break;
                    case 15: // ระบบยื่นใบลาออก
                        mTypeFilters.add(enumNotificationType.RequestResignation);
                        break;
                    case 16: //ระบบแจ้งเตือน (ดู)
                        mTypeFilters.add(enumNotificationType.NormalMessage);
                        mTypeFilters.add(enumNotificationType.UrgentMessage);
                        mTypeFilters.add(enumNotificationType.InnerMessage);
                        mTypeFilters.add(enumNotificationType.Evaluation);
                        mTypeFilters.add(enumNotificationType.Pin);
                        mTypeFilters.add(enumNotificationType.HTMLMessage);
                        break;

                }
                // Reloads with the new filter. In deleted-only mode the filter is not sent, since
                // getNotificationDeletedList takes no filter.
                callService();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) { }
            @Override
            public void onTabReselected(TabLayout.Tab tab) { }
        };
    }

    private void callService() {
        // The mode flag fixed in onCreate decides which endpoint is used; the deleted list ignores
        // both mReadStatus and mTypeFilters.
        if (mIsDeletedMessageFragment) {
            getNotificationDeletedList();
        } else {
            getNotificationList();
        }
    }

    private void getNotificationDeletedList() {
        // This request is not kept in mCurrentCall, so a reply from an older deleted-list request
        // is not dropped and is applied when it arrives.
        Call<ResultNotificationListDao> call = HttpManager.getInstance().getService().getNotificationDeletedList();
        call.enqueue(new Callback<ResultNotificationListDao>() {
            @Override
            public void onResponse(Call<ResultNotificationListDao> call, Response<ResultNotificationListDao> response) {
                try {
                    if(response.isSuccessful()){
                        // Loading indicators are cleared first on every path, so the spinner stops
                        // even when the reply is an error.
                        dismissProgressDialog();
                        ResultNotificationListDao res = response.body();
                        if(res.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            List<Notification> data = res.getData().getNotificationList();
                            // A null list counts as "not found". Every failure path in this method
                            // (null data, an error code, an HTTP error, an exception or a network
                            // failure) shows the same error dialog, and pressing OK finishes the
                            // host activity.
                            if (data != null) {                      //found Item
                                mNotificationList = data;
                                setAdapter(mNotificationList);
                            } else {                 //Can Not found Item
                                if(getParentFragmentManager()!=null) {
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
                        }else {         // API result False
                            // An error code in an otherwise successful HTTP reply is handled the
                            // same way as a missing list.
                            if(getParentFragmentManager() != null) {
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
                    }else {
                        dismissProgressDialog();
                        if(getParentFragmentManager()!=null) {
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
                } catch (Exception e) {         //App Exception
                    // Catches any exception thrown while reading the reply, such as a null body,
                    // and reports it through the same dialog. Here the dialog is shown only while
                    // the fragment is still attached.
                    dismissProgressDialog();
                    if(getActivity() != null && isAdded()) {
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
            @Override
            public void onFailure(Call<ResultNotificationListDao> call, Throwable t) {       //Connect Error
                // Network or transport failure; the dialog is shown only if the fragment is still
                // attached to an activity.
                dismissProgressDialog();
                if(getActivity() != null && isAdded()) {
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
        });
    }

    /**
     * Returns a new list holding only the notifications whose integer type equals the given enum's
     * value, in their original order; the input list is not changed. An empty input gives an empty
     * result.
     */
    private List<Notification> getStampAttendanceFilter(List<Notification> list, enumNotificationType value) {

        List<Notification> filterData = new ArrayList<>();
        for (Notification noti : list) {
            // Compares the stored integer type with getValue() rather than with the enum constant
            // itself.
            if (noti.getNotificationType() == value.getValue()) {
                filterData.add(noti);
            }
        }
        return filterData;

    }

    private void getNotificationList() {
        // Passes the shared dialog and the loading text to Utils.setupProgressDialog;
        // dismissProgressDialog clears it when the current request finishes.
        Utils.setupProgressDialog(mProgressDialog, getString(R.string.loading));
        String filter = "";
        // Builds a leading-comma string; if the values were 3 and 4, the loop gives ",3,4".
        for (enumNotificationType e: mTypeFilters) {
            filter += "," + e.getValue();
        }
        // Drops the leading comma, turning ",3,4" into "3,4". An empty mTypeFilters would make
        // this throw, which is why the initial setup and every tab case add at least one type.
        filter = filter.substring(1);

        // The new call replaces mCurrentCall before it is enqueued, so any reply still pending
        // from an older request fails the identity check in its callback.
        mCurrentCall = HttpManager.getInstance().getService().getNotificationList(mReadStatus.getValue(), filter);
        mCurrentCall.enqueue(new Callback<ResultNotificationOnline>() {
            @Override
            public void onResponse(Call<ResultNotificationOnline> call, Response<ResultNotificationOnline> response) {
                // Ignores replies from superseded requests. Without this, a slow reply for a
                // previously selected tab could arrive last and overwrite the list for the current
                // tab.
                if (call != mCurrentCall) {
                    return;
                }
                dismissProgressDialog();
                try {
                    if(response.isSuccessful()) {
                        ResultNotificationOnline result = response.body();
                        if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            // Replaces the cached full list, so later local attendance filtering
                            // works on this reply.
                            mNotificationList = result.getData().getNotificationList();
                                bindData();
                        } else {
                            if(getActivity()!=null && isAdded()) {
                                Utils.showCallServiceError(getContext(), result.getResultDao().getErrorDetail());
                            }
                        }
                    } else {
                        if(getActivity()!=null && isAdded()) {
                            Utils.showCallServiceError(getContext(), response.message());
                        }
                    }
                } catch (Exception ex) {
                    if(getActivity()!=null && isAdded()) {
                        Utils.showCallServiceError(getContext(), ex.getMessage());
                    }
                }


            }

            @Override
            public void onFailure(Call<ResultNotificationOnline> call, Throwable t) {
                // Stale failures are ignored in the same way, so a failed older request neither
                // clears the indicators nor shows a toast while a newer request is still running.
                if (call != mCurrentCall) {
                    return;
                }
                dismissProgressDialog();
                if(getActivity()!=null && isAdded()) {
                    // The message is read through the application-wide context, not the
                    // fragment's, and the attachment check above keeps the toast from appearing
                    // after the fragment has been removed.
                    Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
                }
            }
        });


    }

    private void bindData() {
        // Uses the cached full list, so tab changes and reloads always show the server's list,
        // never a local attendance filter.
        setAdapter(mNotificationList);
    }

    private void remoteUpdateItem(Notification item){

        // Sends the notification serialized as JSON through the shared Gson instance, so the
        // server receives the item's current field values.
        HttpManager.getInstance().getService().updateNotification(HttpManager.getInstance().getGson().toJson(item)).enqueue(new Callback<ResultNotificationDao>() {
            @Override
            public void onResponse(Call<ResultNotificationDao> call, Response<ResultNotificationDao> response) {

                try {
                    if(response.isSuccessful()) {
                        ResultNotificationDao result = response.body();
                        // On success the notification returned by the server is written into the
                        // local database with insertOrReplace, which replaces a stored row with
                        // the same key. Parse errors and network failures are ignored, so the
                        // local copy simply stays as it was.
                        if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            ((MainApplication)Contextor.getInstance().getContext().getApplicationContext()).getDaoSession()
                                    .getNotificationDao().insertOrReplace(result.getData().getNotification());
                        }
                    }
                } catch (Exception ex) {
                    //parser exception
                }
            }

            @Override
            public void onFailure(Call<ResultNotificationDao> call, Throwable t) {
            }
        });


    }

    /**
     * The progress dialog is shown before the request and cleared in the callbacks. On failure it
     * is cleared only while the fragment is still attached.
     */
    private void remoteDeleteItems(enumDeleteRange deleteRange) {

        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage(Utils.getLocalizedContext().getString(R.string.submitting));
        mProgressDialog.show();

        Call<ResultNotificationDao> call;
        // ReadAll and All each have their own endpoint; any other range, which here can only be
        // LastMonth, uses the delete-previous endpoint.
        if (deleteRange == enumDeleteRange.ReadAll) {
            call = HttpManager.getInstance().getService().readAllNotification();
        } else if (deleteRange == enumDeleteRange.All) {
            call = HttpManager.getInstance().getService().deleteAllNotification();
        } else  // LastMonth
        {
            call = HttpManager.getInstance().getService().deletePreviousNotification();
        }

        call.enqueue(new Callback<ResultNotificationDao>() {
            @Override
            public void onResponse(Call<ResultNotificationDao> call, Response<ResultNotificationDao> response) {

                dismissProgressDialog();
                try{
                    if(response.isSuccessful()) {
                        ResultNotificationDao result = response.body();
                        if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            // Instead of reloading directly, success posts DATA_UPDATED. This
                            // fragment receives it on the main thread through onMessageEvent,
                            // provided it is still registered between onStart and onStop, and so
                            // do any other subscribers to the topic.
                            EventBus.getDefault().post(new EventBusMessage(EventBusMessage.enumTopic.DATA_UPDATED));
                        }
                        else {
                            if(getActivity()!=null && isAdded()) {
                                Utils.showCallServiceError(getContext(), result.getResultDao().getErrorDetail());
                            }
                        }
                    }
                    else {
                        if(getActivity()!=null && isAdded()) {
                            Utils.showCallServiceError(getContext(), response.message());
                        }
                    }
                }catch (Exception ex) {
                    if(getActivity()!=null && isAdded()) {
                        Utils.showCallServiceError(getContext(), ex.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultNotificationDao> call, Throwable t) {
                // The dialog is cleared only when the fragment is still attached, and a network
                // error toast is shown in that case.
                if(getActivity()!=null && isAdded()) {
                    dismissProgressDialog();
                    Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
                }
            }
        });

    }

    /**
     * Filters the attendance entries from the cached list without a request. NA selects the
     * unfiltered list, and any other type keeps only matching entries; for example, ClockOut
     * applied to a list holding two clock-ins and one clock-out shows that one clock-out.
     */
    private void stampAttendanceResultRefresh(enumNotificationType filterType) {
        List<Notification> tempList = null;

        // NA means "all" here, so the cached list is shown as it is instead of being compared
        // against a type value.
        if (filterType != enumNotificationType.NA) {
            tempList = getStampAttendanceFilter(mNotificationList, filterType);
        } else {
            tempList = mNotificationList;
        }

        // Setup Result with adapter
        if (tempList != null) {
            // The filtered list goes to setAdapter but mNotificationList is kept, so picking "all"
            // afterwards restores every entry.
            setAdapter(tempList);
        }
    }

    /**
     * Chooses which server operation remoteDeleteItems sends; each menu item maps to exactly one
     * constant.
     */
    private enum enumDeleteRange {
        ReadAll,
        All,
        LastMonth
    }

    // item click event
    NotificationListAdapter.OnItemClickListener clickListener = new NotificationListAdapter.OnItemClickListener() {

        @Override
        public void onItemClick(View view, Notification obj, int position) {
            try {
                    // Looks the type up by position in the enum's declared order using the stored
                    // integer. A value outside that range throws IndexOutOfBoundsException, which
                    // the catch at the end swallows, so such an item opens nothing and its read
                    // time is not updated either.
                    enumNotificationType notiType = enumNotificationType.values()[obj.getNotificationType()];
                    //remote Update Read
                Utils.remoteUpdateReadTime(obj);

                    switch (notiType) {
                        case NormalMessage:
                        case UrgentMessage:
                        case Pin:
                            Intent intentCompanyMsg = new Intent(getActivity(), CompanyMessageActivity.class);
                            intentCompanyMsg.putExtra(CompanyMessageActivity.EXTRA_OBJ, obj);
                            startActivity(intentCompanyMsg);
                            break;
                        case Evaluation:
                        case InnerMessage: {
                            // Payroll acknowledgments of these types open the acknowledgment list
                            // without the notification; every other subtype opens the message
                            // detail with the notification attached.
                            if (obj.getNotificationSubType() == enumNotificationSubType.PayrollAcknowledgment.getValue()) {
                                Intent intentTimeSheet = new Intent(getActivity(), IncomeAcknowledgmentListActivity.class);
                                startActivity(intentTimeSheet);
                            } else {
                                Intent intentMessageDetail = new Intent(getActivity(), InnerMessageActivity.class);
                                intentMessageDetail.putExtra(InnerMessageActivity.EXTRA_OBJ, obj);
                                startActivity(intentMessageDetail);

                            }
                            break;
                        }
                        case HTMLMessage: {
                            Intent intent = new Intent(getActivity(), HTMLMessageActivity.class);
                            intent.putExtra(InnerMessageActivity.EXTRA_OBJ, obj);
                            startActivity(intent);
                            break;
                        }
                        case ExpenseRequest:
                        case ExpenseApprove:
                            Utils.openExpense(getActivity(), obj);
                            break;
                        case LeaveRequest:
                        case LeaveApprove:
                        case LeaveApprovedAlert:
                            Utils.openLeaveApprove(getActivity(), obj);
                            break;
                        case OTRequest:
                        case OTApprove:
                            Utils.openRequestOvertime(getActivity(), obj);
                            break;
                        case RequestUnusualClockCheck:
                        case ApproveUnusualClockCheck: {
                            Intent intentClockCheckDetail = new Intent(getActivity(), ApprovedUnusualClockCheckActivity.class);
                            intentClockCheckDetail.putExtra("EXTRA_OBJ_ID", obj.getContentPrimaryKey());
                            // Both the request and the approve types open the same screen with the
                            // approved flag set to true and only the content key passed.
                            intentClockCheckDetail.putExtra("EXTRA_IS_APPROVED", true);
                            startActivity(intentClockCheckDetail);
                            break;
                        }
                        case RequestLeaveReject:
                        case ApproveRequestLeaveReject:
                            Utils.openRequestLeaveReject(getActivity(), obj);
                            break;
                        case RequestSubstituteShift:
                        case ApproveSubstituteShift:
                        case NotifySubstituteShift:
                            Utils.openRequestSubstituteShift(getActivity(), obj);
                            break;
                        case ServiceRequested:
                        case ServiceApproved:
                            Utils.openRequestNewService(getActivity(), obj);
                            break;
                        case ChangeShiftRequest:
                        case ChangeShiftApprove:
                            Utils.openRequestChangeShift(getActivity(), obj);
                            break;
                        case ChangeShiftPeriodRequested:
                        case ChangeShiftPeriodApproved: {
                            Intent intent = new Intent(getActivity(), ChangeShiftPeriodActivity.class);
                            intent.putExtra("EXTRA_CHANGE_SHIFT_ID", Long.valueOf(obj.getContentPrimaryKey()));
                            // The approve-view flag is true only for ChangeShiftPeriodRequested,
                            // so a requested notification opens the approval view and an approved
                            // one does not.
                            intent.putExtra("EXTRA_IS_APPROVE_VIEW", obj.getNotificationType() == enumNotificationType.ChangeShiftPeriodRequested.getValue());
                            startActivity(intent);
                            break;
                        }
                        case JobRequested:
                        case JobApproved:
                            Utils.openRequestJob(getActivity(), obj);
                            break;
                        case StampAttendanceClockIn:
                        case StampAttendanceClockOut:
                        case StampAttendanceNA: {
                            Intent intent = new Intent(getActivity(), AttendanceNotificationActivity.class);
                            intent.putExtra("EXTRA_OBJ_ID", obj.getContentPrimaryKey());
                            startActivity(intent);
                            break;
                        }
                        case RequestDocument:
                        case ApproveDocument:
                            Utils.openRequestDocument(getActivity(), obj);
                            break;
                        case RequestContract:
                            Intent intent = new Intent(getActivity(), ContractDetailActivity.class);
                            // The content key is stored as a string and must parse as an int here;
                            // the Warning and non-KCAR RequestResignation branches below parse it
                            // the same way.
                            intent.putExtra("EXTRA_REQUEST_CONTRACT_ID", Integer.parseInt(obj.getContentPrimaryKey()));
                            startActivity(intent);
                            break;

                        case Warning:
                            Intent mIntent = new Intent(getActivity() , WarningLettersDetailActivity.class);
                            mIntent.putExtra("EXTRA_WARNING_ID", Integer.parseInt(obj.getContentPrimaryKey()));
                            startActivity(mIntent);
                            break;

                        case RequestResignation :
                            // The RequestResignation destination depends on the configured project
                            // site: KCAR uses the Utils helper, every other site opens the detail
                            // screen with the parsed id.
                            if(PreferenceManager.getInstance().getAppProjectSite() == enumAppProjectSite.KCAR){
                                Utils.openRequestResignation(getActivity(), obj);
                            }else{
                            Intent intentX = new Intent(getActivity() , RequestResignationDetailActivity.class);
                            intentX.putExtra("EXTRA_REQUEST_RESIGNATION_ID", Integer.parseInt(obj.getContentPrimaryKey()));
                            startActivity(intentX);
                            }
                            break;


                  }

            }
             catch (IndexOutOfBoundsException ex) {}

        }
    };
}
