/*
 * Shows a list of timesheets, either the user's own or those awaiting approval, chosen by a
 * boolean argument passed through newInstance. Every reload goes through callService, which builds
 * a Retrofit request from the selected status tab, the requested month and, in approval mode, the
 * responsible-scope filter. Tabs, month arrows, filter dialogs, swipe-to-refresh and onResume all
 * change this shared state and then call callService. Only the most recently enqueued call may
 * update the adapter or hide the indicators. onCreateView must run before callService, because it
 * creates the progress dialog, the swipe layout and the adapter that the callbacks use.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.activities.RequestTimeSheetActivity;
import com.dalsaren.humanos.activities.TimeSheetDetailActivity;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.enumApproverResponsible;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.constants.enumTaskStatus;
import com.dalsaren.humanos.constants.enumTimeSheetStatus;
import com.dalsaren.humanos.managers.DBUtils;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.PreferenceManager;
import com.dalsaren.humanos.managers.SyncManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.ResultTimeSheetListDao;
import com.dalsaren.humanos.models.result.result.TimeSheetModel;
import com.dalsaren.humanos.views.adapters.TimeSheetListAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers itself as the swipe layout's refresh listener in initInstance, so a pull gesture ends
 * up in onRefresh.
 */
public class TimeSheetListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private TimeSheetListAdapter mAdapter;
    private SwipeRefreshLayout mSwipeRefresh;
    private ProgressDialog mProgressDialog;
    /**
     * Starts as an empty list so initInstance can build the adapter before any response arrives; a
     * successful response replaces the reference rather than adding to it.
     */
    private List<TimeSheetModel> mRespItems = new ArrayList<>();
    private RecyclerView recyclerView;
    private RelativeLayout lytMonthSelector;
    private TextView tvMonth, tvEmptyText;
    private TabLayout tabStatus;
    /**
     * The instant in this calendar is formatted as ISO 8601 and sent as the month; initInstance
     * resets it to the current time each time the view is created.
     */
    private Calendar mReqMonth = Calendar.getInstance(TimeZone.getDefault());
    /**
     * The responsible-scope filter, sent to the server only in approval mode and preselected in
     * the filter dialog.
     */
    private enumApproverResponsible mLastItemSelected = enumApproverResponsible.NA;
    /**
     * Preselected in the check dialog; onResume resets it to NA whenever the stored count of items
     * waiting for approval is zero.
     */
    private enumTaskStatus mLastSelectedTaskStatus = enumTaskStatus.Action;
    /**
     * Tab position 0 to 4, which callService maps to Draft, Waiting, Approved, Rejected and NA.
     */
    private int mCurTabIndex;
    /**
     * Holds the newest enqueued call; both callbacks compare by reference and ignore responses
     * from older calls.
     */
    private Call<ResultTimeSheetListDao> mCurrentCall;
    /**
     * Boxed value that stays null until onCreate reads the arguments; unboxing it earlier, for
     * example in initInstance, would throw a NullPointerException.
     */
    private Boolean mIsApprovalMode;
    private boolean mIsAdmin = false;
    /**
     * Becomes true after the first successful load and stays true; until then onCreateOptionsMenu
     * keeps the check item hidden.
     */
    private boolean mIsFinishLoad = false;

    /**
     * Only a tap on the row root opens the detail screen; taps on other views reported by the
     * adapter are ignored.
     */
    TimeSheetListAdapter.OnItemClickListener onClickedExpenseItem = new TimeSheetListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, TimeSheetModel obj, int pos) {
            switch (view.getId()) {
                case R.id.lyt_parent:
                    Intent intent = new Intent(getActivity(), TimeSheetDetailActivity.class);
                    // Reuses the same key as the fragment argument, so the detail screen receives
                    // the same approval flag this list was built with.
                    intent.putExtra("EXTRA_TIMESHEET_APPROVAL", mIsApprovalMode);
                    intent.putExtra("EXTRA_TIMESHEET_ID", obj.getTimeSheetID());
                    intent.putExtra("EXTRA_TIMESHEET_MONTH", obj.getMonth());
                    intent.putExtra("EXTRA_TIMESHEET_STATUS", obj.getTimeSheetStatus());
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Use this factory rather than the constructor, because onCreate reads the argument bundle
     * without checking it for null.
     */
    public static TimeSheetListFragment newInstance(boolean isApproval) {
        TimeSheetListFragment fragment = new TimeSheetListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("EXTRA_TIMESHEET_APPROVAL", isApproval);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(savedInstanceState);

        // default value
        if (DBUtils.getBoolEnvironment("ResponsibleScopeMe", false)) {
            mLastItemSelected = enumApproverResponsible.Me;
        } else {
            mLastItemSelected = enumApproverResponsible.NA;
        }

        mIsApprovalMode = getArguments().getBoolean("EXTRA_TIMESHEET_APPROVAL");

        // Restoring after the defaults are set means any restored values take precedence over
        // them.
        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public void onDestroy() {
        // Hides any visible indicator before the fragment is torn down, so the dialog does not
        // outlive its host.
        dismissProgressDialog();
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_time_sheet_list, container, false);
        initInstance(view);
        return view;
    }

    @Override
    public void onRefresh() {
        // Starts both background syncs, then reloads without the progress dialog, because the
        // swipe spinner is already showing; dismissProgressDialog stops that spinner when the
        // response arrives.
        SyncManager.getInstance().getChangedDataFromServer();
        SyncManager.getInstance().getUserEnvironments(false);
        callService(false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // With nothing waiting for approval, the check filter falls back to NA.
        if (PreferenceManager.getInstance().getExpenseWaitForApprove() == 0) {
            mLastSelectedTaskStatus = enumTaskStatus.NA;
        }

        SyncManager.getInstance().getChangedDataFromServer();
        SyncManager.getInstance().getUserEnvironments(false);
        // Reloads on every resume, so returning from the detail or request screen shows current
        // data behind a progress dialog.
        callService(true);
    }

    private void initInstance(View view) {
        setHasOptionsMenu(true); // this call will cause onCreateOptionsMenu() get called;

        // Resets the requested month to now, so a recreated view never keeps a previously browsed
        // month.
        mReqMonth.setTime(Calendar.getInstance(TimeZone.getDefault()).getTime());

        ImageView ivPrevious = (ImageView) view.findViewById(R.id.ivPrevious);
        ImageView ivNext = (ImageView) view.findViewById(R.id.ivNext);
        tvMonth = (TextView) view.findViewById(R.id.tvMonth);
        tvEmptyText = (TextView) view.findViewById(R.id.tvEmpty);
        mSwipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.lytSwipeRefresh);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        tabStatus = (TabLayout) view.findViewById(R.id.tabStatus);
        lytMonthSelector = (RelativeLayout) view.findViewById(R.id.lytMonthSelector);
        FloatingActionButton fab = (FloatingActionButton) view.findViewById(R.id.fab);

        // callService shows this dialog, so no request can be made before this line runs.
        mProgressDialog = new ProgressDialog(getContext());
        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeColors(getResources().getColor(R.color.new_blue_swipe_refresh));
        setDisplayMonth();
        // The initial adapter uses the empty list; later responses go through refreshAdapter
        // instead.
        setAdapter(mRespItems);

        // The first tab is Draft, which does not use a month, so SeVisibleMonthSelector hides the
        // month bar for it.
        mCurTabIndex = 0;
        SeVisibleMonthSelector();

        ivPrevious.setOnClickListener(onClickedFilterOnMonth());
        ivNext.setOnClickListener(onClickedFilterOnMonth());
        tabStatus.addOnTabSelectedListener(onSelectedTabItem());
        fab.setOnClickListener(onClickedFab());

        // Creating a new timesheet is only offered in the user's own list, not in approval mode.
        if (mIsApprovalMode) {
            fab.hide();
        } else {
            fab.show();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Outside approval mode no menu is added at all.
        if (!mIsApprovalMode) {
            return;
        }
        menuInflater.inflate(R.menu.menu_filter_approve, menu);
        // The check item starts hidden; after the first successful load, invalidateOptionsMenu
        // rebuilds the menu and this method may show it.
        menu.findItem(R.id.action_check).setVisible(false);

        // set checker only in approve list form
        if (mIsFinishLoad) {
            boolean useChecker = DBUtils.getBoolEnvironment("UseCheckerApprovalList", false);
            // Shown only when the environment enables the checker and the adapter is not in admin
            // mode.
            menu.findItem(R.id.action_check).setVisible(useChecker && !mIsAdmin);
        }
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any exception thrown while opening a dialog is shown as an error, and the selection then
        // falls through to the superclass.
        try {
            int id = item.getItemId();
            if (id == R.id.action_check) {
                displayOptionCheckApproveListDialog();
                return true;
            } else if (id == R.id.action_filter) {
                displayOptionDialog();
                return true;
            }
        } catch (Exception ex) {
            Utils.showDialogError(getContext(), ex.getMessage());
        }
        return super.onOptionsItemSelected(item);
    }

    private void displayOptionDialog() {
        // The dialog opens with the current scope selected; a positive result stores the new scope
        // and reloads with a progress dialog.
        FilterResponsibleDialog dialog = FilterResponsibleDialog.newInstance(mLastItemSelected);
        dialog.show(getChildFragmentManager(), "Dialog");
        dialog.setOnDialogResultListener(new FilterResponsibleDialog.OnDialogResultListener() {
            @Override
            public void onPositiveResult(enumApproverResponsible id) {
                mLastItemSelected = id;
                // call service with new condition
                callService(true);
            }
        });
    }

    private void displayOptionCheckApproveListDialog() {
        // Same pattern as the responsible filter, but stores the task status chosen in the check
        // dialog.
        FilterCheckApproveListDialog dialog = FilterCheckApproveListDialog.newInstance(mLastSelectedTaskStatus);
        dialog.show(getChildFragmentManager(), "Dialog");
        dialog.setOnDialogResultListener(new FilterCheckApproveListDialog.OnDialogResultListener() {
            @Override
            public void onPositiveResult(enumTaskStatus id) {
                mLastSelectedTaskStatus = id;
                // call service with new condition
                callService(true);
            }
        });
    }

    private void setDisplayMonth() {
        tvMonth.setText(Utils.getDateString(mReqMonth.getTime(), Constant.FullDateNotDay));
    }

    private void callService(boolean showProgressBar) {
        Call<ResultTimeSheetListDao> request;
        // Locale.US keeps the digits and separators in the formatted date independent of the
        // device locale.
        SimpleDateFormat myDateFormatServer = new SimpleDateFormat(Constant.ISO8601Format, Locale.US);
        String dateStr = myDateFormatServer.format(mReqMonth.getTime());

        enumTimeSheetStatus timeSheetStatus = enumTimeSheetStatus.NA;

        // For example, tab 2 sends Approved together with the requested month's date, while tab 0
        // sends Draft and replaces the date with "-", so drafts are not limited to one month.
        switch (mCurTabIndex) {
            case 0:
                timeSheetStatus = enumTimeSheetStatus.Draft;
                dateStr = "-";
                break;
            case 1:
                timeSheetStatus = enumTimeSheetStatus.Waiting;
                break;
            case 2:
                timeSheetStatus = enumTimeSheetStatus.Approved;
                break;
            case 3:
                timeSheetStatus = enumTimeSheetStatus.Rejected;
                break;
            case 4:
                timeSheetStatus = enumTimeSheetStatus.NA;
                break;
        }


        if (showProgressBar) {
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setMessage(getString(R.string.loading));
            mProgressDialog.show();
        }

        // The own list sends only date and status; the approval list also sends the responsible
        // scope.
        if (!mIsApprovalMode) {
            request = HttpManager.getInstance().getService().getMyTimeSheetList(dateStr, timeSheetStatus.getValue());
        } else {
            request = HttpManager.getInstance().getService().getTimeSheetApproveList(dateStr, timeSheetStatus.getValue(), mLastItemSelected.getValue());
        }

        // Stored before enqueueing, so the callbacks of this call match it; any later callService
        // call makes this call stale.
        mCurrentCall = request;
        request.enqueue(new Callback<ResultTimeSheetListDao>() {
            @Override
            public void onResponse(Call<ResultTimeSheetListDao> call, Response<ResultTimeSheetListDao> response) {
                // Only the most recent request may update the list.
                if (call != mCurrentCall) return;
                try {
                    // hide indicator
                    dismissProgressDialog();

                    if (response.isSuccessful()) {
                        ResultTimeSheetListDao list = response.body();
                        // A successful HTTP response can still carry an application error code,
                        // which is shown instead of replacing the list.
                        if (response.body().getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            mRespItems = response.body().getData().getTimesheetList();
                            mIsFinishLoad = true;
                            // new data
                            if (mAdapter == null) {
                                setAdapter(mRespItems);
                            } else {
                                refreshAdapter(mRespItems);
                            }
                            // Rebuilds the menu so onCreateOptionsMenu can see mIsFinishLoad and
                            // show the check item.
                            getActivity().invalidateOptionsMenu(); // show menu

                        } else {
                            // Errors are shown only while the fragment is attached, because the
                            // dialog needs a live context.
                            if (getActivity() != null && isAdded()) {
                                Utils.showCallServiceError(getContext(), list.getResultDao().getErrorDetail());
                            }
                        }
                    } else {
                        if (getActivity() != null && isAdded()) {
                            Utils.showCallServiceError(getContext(), response.message());
                        }
                    }
                } catch (Exception ex) {
                    if (getActivity() != null && isAdded()) {
                        Utils.showCallServiceError(getContext(), ex.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultTimeSheetListDao> call, Throwable t) {
                // A stale call fails silently, so it neither hides the indicator of the newer
                // request nor shows an error.
                if (call != mCurrentCall) return;
                // hide indicator
                dismissProgressDialog();
                if (getActivity() != null && isAdded()) {
                    Utils.showCallServiceError(getContext(), t.getMessage());
                }
            }
        });
    }

    /**
     * Also installs a LinearLayoutManager, which refreshAdapter casts to when it saves the scroll
     * position.
     */
    private void setAdapter(List<TimeSheetModel> mListItem) {
        mAdapter = new TimeSheetListAdapter(TimeSheetListFragment.this.getActivity(), mListItem, mIsApprovalMode, mIsAdmin);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(mLayoutManager);

        // on item list clicked
        mAdapter.setOnItemClickListener(onClickedExpenseItem);
    }

    private void refreshAdapter(List<TimeSheetModel> mList) {
        // The empty-state text is toggled only here, so it is not updated before the first
        // response arrives.
        tvEmptyText.setVisibility(mList.size() > 0 ? View.GONE : View.VISIBLE);

        // Saves the first fully visible row and scrolls back to it after the swap, so a reload
        // keeps the reader near the same place in the list.
        int pos = ((LinearLayoutManager) recyclerView.getLayoutManager())
                .findFirstCompletelyVisibleItemPosition();
        mAdapter.swapItems(mList, mIsAdmin);
        mAdapter.notifyDataSetChanged();
        recyclerView.getLayoutManager().scrollToPosition(pos);
        recyclerView.setVisibility(View.VISIBLE);
    }


    /**
     * Called from both callbacks and from onDestroy; the null checks cover a call made before
     * onCreateView has created these views.
     */
    private void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }

        if (mSwipeRefresh != null && mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
    }

    private View.OnClickListener onClickedFab() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is attached only to the fab, so this case is the only one that can
                // run.
                switch (v.getId()) {
                    case R.id.fab: {
                        Intent intent = new Intent(getActivity(), RequestTimeSheetActivity.class);
                        startActivity(intent);
                        break;
                    }
                }
            }
        };
    }


    private View.OnClickListener onClickedFilterOnMonth() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Replaces the requested instant with one shifted by a month in either direction,
                // then reloads and relabels; ids other than the two arrows just reload.
                switch (view.getId()) {
                    case R.id.ivNext:
                        mReqMonth.setTime(Utils.getShiftMonth(mReqMonth, 1).getTime());
                        break;
                    case R.id.ivPrevious:
                        mReqMonth.setTime(Utils.getShiftMonth(mReqMonth, -1).getTime());
                        break;
                }
                callService(true);
                setDisplayMonth();
            }
        };
    }

    private TabLayout.OnTabSelectedListener onSelectedTabItem() {
        return new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each tab change updates the index first, so the month bar visibility and the
                // request both use the new tab.
                mCurTabIndex = tab.getPosition();
                SeVisibleMonthSelector();
                callService(true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
    }

    private void SeVisibleMonthSelector() {
        // The month bar is shown for every tab except Draft, matching callService, which sends no
        // date for Draft.
        if (mCurTabIndex != 0) {
            lytMonthSelector.setVisibility(View.VISIBLE);
        } else {
            lytMonthSelector.setVisibility(View.GONE);
        }
    }


    private void init(Bundle savedInstanceState) {
    }

    private void onRestoreInstanceState(Bundle savedInstanceState) {
    }

}
