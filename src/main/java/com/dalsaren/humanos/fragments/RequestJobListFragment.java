/*
 * Shows a list of job requests split into status tabs and filtered by month: either the user's own
 * requests or the requests waiting for the user's approval, chosen by a boolean argument. Tab
 * changes, the month arrows, the filter dialogs, swipe-to-refresh and each resume all lead to
 * callService. callService maps the current tab to a request status, builds the month parameter
 * and enqueues a Retrofit call. Only the newest call's response reaches the list; a success
 * replaces mRequestJobList, refreshes the adapter and rebuilds the options menu. Tapping a row
 * opens the approval screen, or the job screen in create or preview mode.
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
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.activities.ApproveRequestJobActivity;
import com.dalsaren.humanos.activities.OnlineJobActivity;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.enumApproverResponsible;
import com.dalsaren.humanos.constants.enumFragmentMode;
import com.dalsaren.humanos.constants.enumParamType;
import com.dalsaren.humanos.constants.enumRequestJobStatus;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.constants.enumTaskStatus;
import com.dalsaren.humanos.managers.DBUtils;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.PreferenceManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.item.JobModel;
import com.dalsaren.humanos.models.result.result.ResultRequestJobListDao;
import com.dalsaren.humanos.views.adapters.RequestJobListAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RequestJobListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView recyclerView;
    private RequestJobListAdapter mAdapter;
    /**
     * Holds the rows from the latest successful response; it starts empty so that setAdapter can
     * run before any load.
     */
    private List<JobModel> mRequestJobList = new ArrayList<>();

    private TextView tvEmpty;
    private TextView tvMonth;
    private ImageView ivPrevious;
    private ImageView ivNext;
    /**
     * Set by the responsible filter dialog and passed back in when the dialog reopens; a change
     * only triggers a reload through callService.
     */
    private enumApproverResponsible mLastItemSelected = enumApproverResponsible.NA;
    /**
     * Reset to NA on resume when the stored leave-wait count is zero, and used as the starting
     * choice of the check-list dialog.
     */
    private enumTaskStatus mLastSelectedTaskStatus = enumTaskStatus.Action;
    private boolean mIsAdmin = false;
    private TabLayout tabStatus;
    private RelativeLayout lytMonthSelector;
    private ProgressDialog mProgressDialog;
    private SwipeRefreshLayout mSwipeRefresh;
    /**
     * Stays false until the first successful load; onCreateOptionsMenu keeps the check action
     * hidden until then.
     */
    private boolean mIsFinishLoad = false;

    /**
     * Any day inside the chosen month; only its month and year matter, since the arrows move it
     * one month at a time and callService formats it for the request.
     */
    private Calendar mReqMonth = Calendar.getInstance(TimeZone.getDefault());
    /**
     * Position of the selected tab; its meaning depends on whether the draft tab exists, so it
     * must go through getStatusWithDraft or getStatusWithoutDraft.
     */
    private int mCurTabIndex;
    /**
     * The newest enqueued call; callbacks from any other call are ignored, so a slow earlier
     * request cannot overwrite the list for a newer tab or month.
     */
    private Call<ResultRequestJobListDao> mCurrentCall;
    /**
     * Read from the arguments in onCreate and unboxed in many places, so the fragment must be
     * built with newInstance.
     */
    private Boolean mIsApprovalMode;

    /**
     * When true and not in approval mode, a leading Draft tab stays and tab indices shift by one.
     */
    private boolean mEnableDraftRequestJob = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null unless the fragment came from newInstance.
        mIsApprovalMode = getArguments().getBoolean("EXTRA_IS_APPROVED");
        mEnableDraftRequestJob = DBUtils.getBoolEnvironment("EnableDraftRequestJob", false);
        init(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_request_job_list, container, false);
        initInstances(view);

        return view;
    }

    private void initInstances(final View view) {
        // Resets the month to the current one each time the view is created, so a recreated view
        // starts on this month again.
        mReqMonth.setTime(Calendar.getInstance(TimeZone.getDefault()).getTime());
        tvEmpty = (TextView)view.findViewById(R.id.tvEmpty);
        tvMonth = (TextView)view.findViewById(R.id.tvMonth);
        ivPrevious = (ImageView)view.findViewById(R.id.ivPrevious);
        ivNext = (ImageView)view.findViewById(R.id.ivNext);
        tabStatus = view.findViewById(R.id.tabStatus);
        lytMonthSelector = (RelativeLayout) view.findViewById(R.id.lytMonthSelector);

        mSwipeRefresh = view.findViewById(R.id.lytSwipeRefresh);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        // The scroll restore in refreshList casts the layout manager back to LinearLayoutManager,
        // so it must stay a LinearLayoutManager.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity())); // LinearLayout
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        mProgressDialog = new ProgressDialog(getContext());

        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeColors(getResources().getColor(R.color.new_blue_swipe_refresh));

        FloatingActionButton fab = (FloatingActionButton) view.findViewById(R.id.fab);
        fab.setOnClickListener(onClickedFab());
        // Creating a new request is offered only for the user's own list.
        fab.setVisibility(mIsApprovalMode ? View.GONE : View.VISIBLE);

        // Without draft support (or in approval mode) the first "Draft" tab is not shown
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tabStatus);
        // With the Draft tab removed, index 0 becomes Wait; callService picks the mapping with the
        // same condition, so the two checks must stay in step.
        if (!mEnableDraftRequestJob || mIsApprovalMode) {
            TabLayout.Tab tabFirst = tabLayout.getTabAt(0);
            if (tabFirst != null) {
                tabLayout.removeTab(tabFirst);
            }
        }

        ivPrevious.setOnClickListener(onClickedFilterOnMonth());
        ivNext.setOnClickListener(onClickedFilterOnMonth());

        // Registered after the tab removal, so removing the tab cannot trigger a load through this
        // listener.
        tabStatus.addOnTabSelectedListener(onSelectedTabItem());

        setDisplayMonth();

        // Binds an empty adapter at first so tvEmpty shows until callService returns; later loads
        // go through refreshList.
        setAdapter(mRequestJobList);
        mCurTabIndex = 0;
        // Tab 0 is Draft or Wait, and neither sends a month, so the selector is hidden there.
        SetVisibleMonthSelector();
    }

    private void setDisplayMonth() {
        tvMonth.setText(Utils.getDateString(mReqMonth.getTime(), Constant.FullDateNotDay));
    }

    private View.OnClickListener onClickedFilterOnMonth() {
        return  new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.ivPrevious:
                        // Shifts by one month and copies the result back into the same Calendar
                        // instance, so other references to mReqMonth stay valid.
                        mReqMonth.setTime(Utils.getShiftMonth(mReqMonth, -1).getTime());
                        break;
                    case R.id.ivNext:
                        mReqMonth.setTime(Utils.getShiftMonth(mReqMonth, 1).getTime());
                        break;
                }

                // Reloads for the new month first, then updates the label.
                callService(true);
                setDisplayMonth();
            }
        };
    }

    private TabLayout.OnTabSelectedListener onSelectedTabItem() {
        return new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Storing the position before the reload lets callService map it to a status.
                mCurTabIndex = tab.getPosition();
                SetVisibleMonthSelector();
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

    @Override
    public void onResume() {
        super.onResume();

        // Drops the check-list selection back to NA when the stored leave-wait count is zero.
        if (PreferenceManager.getInstance().getLeaveWaitForApprove() == 0) {
            mLastSelectedTaskStatus = enumTaskStatus.NA;
        }
        // Also performs the first load, since nothing else calls callService when the fragment
        // starts.
        callService(true);
    }

    @Override
    public void onDestroy() {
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
        // Only approval mode has a menu; the user's own list adds no items.
        if (!mIsApprovalMode)
            return;

        inflater.inflate(R.menu.menu_filter_approve, menu);

        MenuItem mi = menu.findItem(R.id.action_check);
        mi.setVisible(false);

        // invalidateOptionsMenu after each successful load rebuilds this menu; the check action is
        // shown only when the UseCheckerApprovalList environment flag is set and mIsAdmin is
        // false.
        if (mIsFinishLoad) {
            boolean isUseCheckerApprovalList = DBUtils.getBoolEnvironment("UseCheckerApprovalList", false);
            boolean showOption = (isUseCheckerApprovalList && !mIsAdmin);
            menu.findItem(R.id.action_check).setVisible(showOption);
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            switch (item.getItemId()) {
                case R.id.action_filter:
                    displayOptionDialog();
                    return true;

                case R.id.action_check:
                    displayOptionCheckApproveListDialog();
                    return true;
            }
        } catch (Exception ex) {
            // Any exception from opening a dialog is shown to the user and the event falls through
            // to the superclass.
            Utils.showDialogError(getContext(), ex.getMessage());
        }

        return super.onOptionsItemSelected(item);
    }

    private void displayOptionDialog() {
        FilterResponsibleDialog dialog = FilterResponsibleDialog.newInstance(mLastItemSelected);
        dialog.show(getChildFragmentManager(), "Dialog");
        // The listener is set after show(); the result arrives later from a user action.
        dialog.setOnDialogResultListener(new FilterResponsibleDialog.OnDialogResultListener() {
            @Override
            public void onPositiveResult(enumApproverResponsible itemsSelected) {
                mLastItemSelected = itemsSelected;
                callService(true);
            }
        });
    }

    private void displayOptionCheckApproveListDialog() {
        FilterCheckApproveListDialog dialog = FilterCheckApproveListDialog.newInstance(mLastSelectedTaskStatus);
        dialog.show(getChildFragmentManager(), "Dialog");
        dialog.setOnDialogResultListener(new FilterCheckApproveListDialog.OnDialogResultListener() {
            @Override
            public void onPositiveResult(enumTaskStatus taskStatus) {
                mLastSelectedTaskStatus = taskStatus;
                callService(true);
            }
        });
    }

    /**
     * Approval mode passes the whole JobModel to the approval screen. Otherwise the job screen
     * opens in Create mode, starting from today, when the status is null, Wait or Draft, and in
     * Preview mode for any other status.
     */
    RequestJobListAdapter.OnItemClickListener clickListener = new RequestJobListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, JobModel item, int position) {
            Intent intent;
            if (mIsApprovalMode) {
                intent = new Intent(getActivity(), ApproveRequestJobActivity.class);
                intent.putExtra("JOB", item);
                intent.putExtra("EXTRA_IS_APPROVED", mIsApprovalMode);
            } else {
                intent = new Intent(getActivity(), OnlineJobActivity.class);
                intent.putExtra("JOB_GUID", item.getJobGuid());
                intent.putExtra("JOB_PK_ID", item.getJobPKID());
                intent.putExtra("IsShowOnlyTime", true);

                if (item.getRequestJobStatus() == null || item.getRequestJobStatus() == enumRequestJobStatus.Wait.getValue() || item.getRequestJobStatus() == enumRequestJobStatus.Draft.getValue()) {
                    intent.putExtra("EXTRA_REQ_INIT_DATE_MILLIS", Utils.getToday().getTimeInMillis());
                    intent.putExtra("EXTRA_MODE_JOB", enumFragmentMode.Create.getValue());
                } else {
                    intent.putExtra("EXTRA_MODE_JOB", enumFragmentMode.Preview.getValue());
                }
            }
            startActivity(intent);
        }
    };

    private void setAdapter(List<JobModel> list) {
        // An empty list shows tvEmpty; any row hides it.
        tvEmpty.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);

        mAdapter = new RequestJobListAdapter(getActivity(), list);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(clickListener);
    }

    private void refreshList(List<JobModel> list) {
        tvEmpty.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
        // Records the first fully visible row before the swap so the list can scroll back to it
        // after the data changes.
        int pos = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();

        // Passes the approval flag so the adapter can render rows for the current mode.
        mAdapter.swapItems(list, mIsApprovalMode);
        mAdapter.notifyDataSetChanged();

        recyclerView.getLayoutManager().scrollToPosition(pos);
    }

    @Override
    public void onRefresh() {
        // Swipe-to-refresh already shows its own spinner, so the progress dialog is skipped.
        callService(false);
    }

    private void callService(boolean isProgressBar) {
        // Formats the chosen month with the app's ISO 8601 pattern in the US locale, so the
        // parameter does not depend on the device language.
        String strYearMonth = new SimpleDateFormat(Constant.ISO8601Format, Locale.US).format(mReqMonth.getTime());
        enumRequestJobStatus status = enumRequestJobStatus.NA;

        // Example: with drafts enabled in the own-list mode, tab 2 gives Approved; in approval
        // mode the same index gives Rejected, because the Draft tab was removed.
        if (mEnableDraftRequestJob && !mIsApprovalMode)
            status = getStatusWithDraft(mCurTabIndex);
        else
            status = getStatusWithoutDraft(mCurTabIndex);

        // Draft sends "-" and Wait sends an empty string instead of a month, which matches the
        // hidden month selector on tab 0.
        if (status == enumRequestJobStatus.Draft)
            strYearMonth = "-";
        else if (status == enumRequestJobStatus.Wait)
            strYearMonth = "";

        if (isProgressBar) {
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setMessage(getString(R.string.loading));
            mProgressDialog.show();
        }

        Call<ResultRequestJobListDao> result;
        // Both modes call the same endpoint; only the first parameter differs, GetForApproval or
        // GetMyList. The 0 argument is the same in both.
        if (mIsApprovalMode) {
            result = HttpManager.getInstance().getService()
                    .getRequestJobList(enumParamType.GetForApproval.getValue(), 0, status.getValue(), strYearMonth);
        } else {
            result = HttpManager.getInstance().getService()
                    .getRequestJobList(enumParamType.GetMyList.getValue(), 0, status.getValue(), strYearMonth);
        }

        // Assigned before enqueue, so the callbacks can compare against this call.
        mCurrentCall = result;
        result.enqueue(new Callback<ResultRequestJobListDao>() {
            @Override
            public void onResponse(Call<ResultRequestJobListDao> call, Response<ResultRequestJobListDao> response) {
                // Only the most recent request may update the list.
                if (call != mCurrentCall) return;
                // Dismisses both indicators, since either the dialog or the swipe spinner may be
                // showing.
                dismissProgressDialog();

                try {
                    if (response.isSuccessful()) {
                        ResultRequestJobListDao resultData = response.body();

                        // A successful HTTP response can still carry an error code in its result,
                        // which is shown as a service error.
                        if (resultData.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            mRequestJobList = resultData.getData().getRequestJobList();
                            mIsFinishLoad = true;

                            // mAdapter is normally already set by initInstances, so this mostly
                            // takes the refreshList branch.
                            if (mAdapter == null)
                                setAdapter(mRequestJobList);
                            else
                                refreshList(mRequestJobList);

                            // Rebuilds the menu so onCreateOptionsMenu sees mIsFinishLoad as true.
                            getActivity().invalidateOptionsMenu();
                        } else {
                            // Errors are shown only while the fragment is attached, because a
                            // dialog needs a live context.
                            if (getActivity() != null && isAdded()) {
                                Utils.showCallServiceError(getContext(), resultData.getResultDao().getErrorDetail());
                            }
                        }
                    } else {
                        if (getActivity() != null && isAdded()) {
                            Utils.showCallServiceError(getContext(), response.message());
                        }
                    }
                } catch (Exception ex) {
                    // Covers problems such as a missing body or data object; the message is shown
                    // in the same way as service errors.
                    if (getActivity() != null && isAdded()) {
                        Utils.showCallServiceError(getContext(), ex.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultRequestJobListDao> call, Throwable t) {
                // A failure from an older call is dropped, like a stale response.
                if (call != mCurrentCall) return;
                // A failed call stops the progress indicators and shows an error.
                if (getActivity() != null && isAdded()) {
                    dismissProgressDialog();
                    Utils.showCallServiceError(getContext(), t.getMessage());
                }
            }
        });
    }

    /**
     * Tab order when the Draft tab is present: Draft, Wait, Approved, Rejected; any other index
     * gives NA.
     */
    private enumRequestJobStatus getStatusWithDraft(int index) {
        switch (index) {
            case 0:
                return enumRequestJobStatus.Draft;
            case 1:
                return enumRequestJobStatus.Wait;
            case 2:
                return enumRequestJobStatus.Approved;
            case 3:
                return enumRequestJobStatus.Rejected;
            default:
                return enumRequestJobStatus.NA;
        }
    }

    /**
     * Same order without Draft, so each status sits one index lower than in getStatusWithDraft.
     */
    private enumRequestJobStatus getStatusWithoutDraft(int index) {
        switch (index) {
            case 0:
                return enumRequestJobStatus.Wait;
            case 1:
                return enumRequestJobStatus.Approved;
            case 2:
                return enumRequestJobStatus.Rejected;
            default:
                return enumRequestJobStatus.NA;
        }
    }

    /**
     * Clears whichever indicator callService or a swipe started; calling it when neither is
     * showing has no effect.
     */
    private void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }

        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
    }

    private void SetVisibleMonthSelector() {
        // Only tab 0 hides the month selector; every other tab uses the month.
        if (mCurTabIndex != 0) {
            lytMonthSelector.setVisibility(View.VISIBLE);
        } else {
            lytMonthSelector.setVisibility(View.GONE);
        }
    }

    private View.OnClickListener onClickedFab() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the job screen in Create mode with today as the starting date, the same
                // extras a Wait or Draft row uses.
                Intent intent = new Intent(getActivity(), OnlineJobActivity.class);
                intent.putExtra("EXTRA_REQ_INIT_DATE_MILLIS", Utils.getToday().getTimeInMillis());
                intent.putExtra("EXTRA_MODE_JOB", enumFragmentMode.Create.getValue());
                startActivity(intent);
            }
        };
    }

    /**
     * Stores the mode under the key onCreate reads; building the fragment any other way leaves the
     * arguments null.
     */
    public static RequestJobListFragment newInstance(Boolean isApprove) {
        RequestJobListFragment fragment = new RequestJobListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("EXTRA_IS_APPROVED", isApprove);
        fragment.setArguments(bundle);

        return fragment;
    }

    private void init(Bundle savedInstanceState) {
        // Needed for onCreateOptionsMenu and onOptionsItemSelected to be called at all.
        setHasOptionsMenu(true);
    }
}
