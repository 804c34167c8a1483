/*
 * Lists leave requests for an approver, filtered by status and by month, and opens a tapped one
 * for approval. Tabs pick the status; tabs other than the first also send a month chosen with the
 * arrow buttons. The options menu opens filters for responsibility scope and task status. Every
 * change, each onResume and each swipe refresh goes through callService, which stores its request
 * in mLatestCall so that only the newest reply updates the list. A successful reply converts
 * dates, feeds the adapter and rebuilds the menu, whose check item depends on mIsFinishLoad and
 * mIsAdmin.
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

import com.google.android.material.tabs.TabLayout;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.activities.LeaveApproveActivity;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.enumApproverResponsible;
import com.dalsaren.humanos.constants.enumLeaveStatus;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.constants.enumTaskStatus;
import com.dalsaren.humanos.managers.DBUtils;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.PreferenceManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.LeaveModel;
import com.dalsaren.humanos.models.result.ResultLeaveOnlineDao;
import com.dalsaren.humanos.views.adapters.LeaveListAdapter;
import com.dalsaren.humanos.views.adapters.LeaveListApproveAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LeaveListApproveFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private TextView tvEmpty, tvMonth;
    private RecyclerView recyclerView;
    private LeaveListApproveAdapter mAdapter;
    /**
     * Last list received from the server. It starts empty and outlives view recreation, so a
     * rebuilt view shows the previous data until the next reply arrives.
     */
    private List<LeaveModel> mRespLeaves = new ArrayList<>();
    private ProgressDialog mProgressDialog;
    private ImageView ivPrevious, ivNext;
    private TabLayout tabStatus;
    /**
     * Selected tab index, mapped to a leave status in callService; index 0 also hides the month
     * row and sends an empty month.
     */
    private int mCurTabIndex;
    private SwipeRefreshLayout mSwipeRefresh;
    private RelativeLayout lytMonthSelector;
    /**
     * Responsibility scope sent with every request. onCreateView resets it from the
     * ResponsibleScopeMe setting, so a choice made in the filter dialog does not survive a rebuilt
     * view.
     */
    private enumApproverResponsible mLastItemSelected = enumApproverResponsible.NA;
    /**
     * Task-status filter sent with every request; onResume switches it to NA when the stored count
     * of leaves waiting for approval is 0.
     */
    private enumTaskStatus mLastSelectedTaskStatus = enumTaskStatus.Action;
    private boolean mIsAdmin = false;
    /**
     * False until the first successful reply; until then onCreateOptionsMenu keeps the check item
     * hidden.
     */
    private boolean mIsFinishLoad = false;
    /**
     * Month shown in tvMonth and sent for tabs 1 to 3; the arrow buttons move it one month at a
     * time.
     */
    private Calendar mReqMonth = Calendar.getInstance(TimeZone.getDefault());
    /**
     * Most recent request. Callbacks compare against it by reference and drop replies from older
     * calls, which are never cancelled.
     */
    private Call<ResultLeaveOnlineDao> mLatestCall;


    public static LeaveListApproveFragment newInstance() {
        LeaveListApproveFragment fragment = new LeaveListApproveFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public LeaveListApproveFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(savedInstanceState);
    }

    private void init(Bundle savedInstanceState) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (DBUtils.getBoolEnvironment("ResponsibleScopeMe",false)){
            mLastItemSelected = enumApproverResponsible.Me;
        }else{
            mLastItemSelected = enumApproverResponsible.NA;
        }
        View itemView = inflater.inflate(R.layout.fragment_leave_approve_list, container, false);
        initInstances(itemView);
        return itemView;
    }

    private void initInstances(View itemView) {
        setHasOptionsMenu(true);
        // The month returns to the current one every time the view is built, even if this fragment
        // instance held an earlier month.
        mReqMonth.setTime(Calendar.getInstance(TimeZone.getDefault()).getTime());
        tvEmpty = itemView.findViewById(R.id.tvEmpty);
        tvMonth = itemView.findViewById(R.id.tvMonth);
        ivPrevious = itemView.findViewById(R.id.ivPrevious);
        ivNext = itemView.findViewById(R.id.ivNext);
        tabStatus = itemView.findViewById(R.id.tabStatus);
        lytMonthSelector = itemView.findViewById(R.id.lytMonthSelector);
        mSwipeRefresh = itemView.findViewById(R.id.lytSwipeRefresh);
        recyclerView = itemView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        mProgressDialog = new ProgressDialog(getContext());
        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeColors(getResources().getColor(R.color.new_blue_swipe_refresh));
        ivPrevious.setOnClickListener(onClickedFilterOnMonth());
        ivNext.setOnClickListener(onClickedFilterOnMonth());
        tabStatus.addOnTabSelectedListener(onSelectedTabItem());

        setDisplayMonth();
        // Creates the adapter now from the held list, so later replies normally go through
        // refreshList; no request is made here.
        setAdapter(mRespLeaves);
        // The index returns to 0 without changing the TabLayout's selection, and the month row is
        // then hidden to match.
        mCurTabIndex = 0;
        SetVisibleMonthSelector();
    }

    private void setDisplayMonth() {
        tvMonth.setText(Utils.getDateString(mReqMonth.getTime(), Constant.FullDateNotDay));
    }

    private View.OnClickListener onClickedFilterOnMonth() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both arrows share one listener and the view id picks the direction, for example
                // ivPrevious shifts mReqMonth back by one month.
                switch (view.getId()) {
                    case R.id.ivPrevious:
                        mReqMonth.setTime(Utils.getShiftMonth(mReqMonth, -1).getTime());
                        break;
                    case R.id.ivNext:
                        mReqMonth.setTime(Utils.getShiftMonth(mReqMonth, 1).getTime());
                        break;
                }
                // The reload reads mReqMonth, so the shift has to happen first; the label update
                // afterwards only changes what is displayed.
                callService(true);
                setDisplayMonth();
            }
        };
    }

    private TabLayout.OnTabSelectedListener onSelectedTabItem() {
        return new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Switching tabs updates the month row and reloads with the progress dialog;
                // reselecting the current tab does nothing.
                mCurTabIndex = tab.getPosition();
                SetVisibleMonthSelector();
                callService(true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {}

            @Override
            public void onTabReselected(TabLayout.Tab tab) {}
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        if(PreferenceManager.getInstance().getLeaveWaitForApprove()==0){
            mLastSelectedTaskStatus = enumTaskStatus.NA;
        }
        // Runs on every resume, and this is also where the first load happens, since initInstances
        // never calls the service.
        callService(true);
    }

    @Override
    public void onDestroy() {super.onDestroy();}

    @Override
    public void onSaveInstanceState(Bundle outState) {super.onSaveInstanceState(outState);}

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {super.onActivityCreated(savedInstanceState);}

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_filter_approve, menu);
        // The check item starts hidden. After the first successful load it shows only when
        // UseCheckerApprovalList is on and the user is not an admin; for example, the setting on
        // with mIsAdmin true keeps it hidden.
        menu.findItem(R.id.action_check).setVisible(false);
        if (mIsFinishLoad) {
            boolean chkEnv = DBUtils.getBoolEnvironment("UseCheckerApprovalList", false);
            menu.findItem(R.id.action_check).setVisible(chkEnv ? !mIsAdmin : false);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // An exception raised while opening either filter dialog is shown in an error dialog, and
        // the item then falls through to the superclass.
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
            Utils.showDialogError(getContext(), ex.getMessage());
        }
        return super.onOptionsItemSelected(item);
    }

    private void displayOptionDialog() {
        final FilterResponsibleDialog dialog = FilterResponsibleDialog.newInstance(mLastItemSelected);
        dialog.show(getChildFragmentManager(), "Dialog");
        // The chosen scope replaces mLastItemSelected and triggers a reload with the progress
        // dialog.
        dialog.setOnDialogResultListener(new FilterResponsibleDialog.OnDialogResultListener() {
            @Override
            public void onPositiveResult(enumApproverResponsible resp) {
                mLastItemSelected = resp;
                callService(true);
            }
        });
    }

    private void displayOptionCheckApproveListDialog() {
        final FilterCheckApproveListDialog dialog = FilterCheckApproveListDialog.newInstance(mLastSelectedTaskStatus);
        dialog.show(getChildFragmentManager(), "Dialog");
        dialog.setOnDialogResultListener(new FilterCheckApproveListDialog.OnDialogResultListener() {
            @Override
            public void onPositiveResult(enumTaskStatus status) {
                mLastSelectedTaskStatus = status;
                callService(true);
            }
        });
    }


    /**
     * Builds a fresh adapter wired to clickListener and shows the empty label when the list has no
     * items.
     */
    private void setAdapter(List<LeaveModel> respLeaves) {
        tvEmpty.setVisibility(respLeaves.size() > 0 ? View.GONE : View.VISIBLE);
        mAdapter = new LeaveListApproveAdapter(getActivity(), respLeaves, LeaveListAdapter.DISPLAY_NON_CALENDAR, mIsAdmin);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(clickListener);
    }

    /**
     * Swaps the new data into the existing adapter and scrolls back to the first fully visible
     * row, so a reload keeps the user's place in the list.
     */
    private void refreshList(List<LeaveModel> respLeaves) {
        tvEmpty.setVisibility(respLeaves.size() > 0 ? View.GONE : View.VISIBLE);
        int currentVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition(); // save current index
        mAdapter.swapItems(respLeaves, mIsAdmin);
        mAdapter.notifyDataSetChanged();
        recyclerView.getLayoutManager().scrollToPosition(currentVisiblePosition); // restore scroll position
    }

    /**
     * Opens the approval screen for the tapped leave, passing only its id under the EXTRA_LEAVE_ID
     * key.
     */
    LeaveListApproveAdapter.OnItemClickListener clickListener = new LeaveListApproveAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, LeaveModel leave, int position) {
            Intent intent = new Intent(getActivity(), LeaveApproveActivity.class);
            intent.putExtra("EXTRA_LEAVE_ID", leave.getLeaveId());
            startActivity(intent);
        }
    };

    @Override
    public void onRefresh() {
        // The swipe spinner is already showing, so no progress dialog is opened;
        // dismissProgressDialog stops the spinner when the reply arrives.
        callService(false);
    }

    private void callService(boolean visibleProgress) {

        // Tab to status: 0 gives Waiting with an empty month, 1 Approved, 2 Rejected, and 3 or any
        // other index NA. Tabs 1 to 3 send mReqMonth formatted with Constant.ISO8601Format in the
        // US locale, so the text does not depend on the device locale.
        enumLeaveStatus status = enumLeaveStatus.NA;
        String month = new SimpleDateFormat(Constant.ISO8601Format, Locale.US).format(mReqMonth.getTime());
        switch (mCurTabIndex){
            case 0 : status = enumLeaveStatus.Waiting;
                month = "";
                break;
            case 1: status = enumLeaveStatus.Approved;
                break;
            case 2: status = enumLeaveStatus.Rejected;
                break;
            case 3: status = enumLeaveStatus.NA;
                break;
        }

        if (visibleProgress) {
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setMessage(getString(R.string.loading));
            mProgressDialog.show();
        }

        // Each call replaces mLatestCall before it is enqueued, so an earlier call's reply finds a
        // different reference and returns at once. Example: tapping ivNext twice quickly sends two
        // requests. If the first answers last, it is ignored, the progress dialog closes on the
        // second reply, and the list shows the second month.
        mLatestCall = HttpManager.getInstance().getService()
                .getApprovalMonthList(month,status.getValue(),mLastItemSelected.getValue(), mLastSelectedTaskStatus.getValue());
        mLatestCall
                .enqueue(new Callback<ResultLeaveOnlineDao>() {
                    @Override
                    public void onResponse(Call<ResultLeaveOnlineDao> call, Response<ResultLeaveOnlineDao> response) {
                        if (call != mLatestCall) return;
                        dismissProgressDialog();
                        try {
                            if (response.isSuccessful()) {
                                ResultLeaveOnlineDao leaveOnlineResult = response.body();
                                // Only a SUCCESS code replaces the list and the admin flag. Any
                                // other code keeps the old list and shows the server's error
                                // detail, and only while the fragment is attached.
                                if (leaveOnlineResult.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                                    mRespLeaves = leaveOnlineResult.getData().getLeave();
                                    mIsAdmin = leaveOnlineResult.getData().getIsAdmin();
                                    mIsFinishLoad = true;
                                    // Start, end and on-date-leave-end values are passed through
                                    // Utils.utcToLocal in place; null fields are left as they are.
                                    for (LeaveModel leave: mRespLeaves) {
                                        if (leave.getStartDate() != null) leave.setStartDate(Utils.utcToLocal(leave.getStartDate()));
                                        if (leave.getEndDate() != null) leave.setEndDate(Utils.utcToLocal(leave.getEndDate()));
                                        if (leave.getOnDateLeaveEnd() != null) leave.setOnDateLeaveEnd(Utils.utcToLocal(leave.getOnDateLeaveEnd()));
                                    }
                                    // A new adapter is created only when none exists; otherwise
                                    // refreshList swaps the data in and keeps the scroll position.
                                    if (mAdapter == null) {
                                        setAdapter(mRespLeaves);
                                    } else {
                                        refreshList(mRespLeaves);
                                    }

                                    // Rebuilding the menu lets onCreateOptionsMenu apply the new
                                    // mIsFinishLoad and mIsAdmin values to the check item.
                                    getActivity().invalidateOptionsMenu();
                                } else {
                                    if (getActivity() != null && isAdded()) {
                                        Utils.showCallServiceError(getContext(), leaveOnlineResult.getResultDao().getErrorDetail());
                                    }
                                }
                            } else {
                                if (getActivity() == null || !isAdded()) return;
                                Utils.showCallServiceError(getContext(), response.message());
                            }
                        } catch (Exception ex) {
                            // Reached on any exception in the block above, such as a null body;
                            // the message is shown only while the fragment is attached.
                            if (getActivity() == null || !isAdded()) return;
                            Utils.showCallServiceError(getContext(), ex.getMessage());
                        }

                    }

                    // Failures of calls superseded by a newer callService are dropped, just like
                    // their responses.
                    @Override
                    public void onFailure(Call<ResultLeaveOnlineDao> call, Throwable t) {
                        // A failed call shows an error message. If the fragment is detached, it
                        // returns before stopping the indicators.
                        if (call != mLatestCall) return;
                        if (getActivity() == null || !isAdded()) return;
                        dismissProgressDialog();
                        Utils.showCallServiceError(getContext(), t.getMessage());
                    }
                });

    }

    /**
     * Stops whichever indicator is active, the progress dialog or the swipe spinner, so both
     * callService modes share one cleanup step.
     */
    private void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
        if (mSwipeRefresh.isRefreshing()) mSwipeRefresh.setRefreshing(false);
    }

    /**
     * The month row is shown only on tabs where callService sends a month; tab 0 requests without
     * one.
     */
    private void SetVisibleMonthSelector(){
        if(mCurTabIndex!=0)
            lytMonthSelector.setVisibility(View.VISIBLE);
        else
            lytMonthSelector.setVisibility(View.GONE);
    }
}
