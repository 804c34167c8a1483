/*
 * Shows the signed-in user's first-aid records, or in approval mode the records awaiting their
 * decision, in a swipe-refreshable list split into waiting, approved and rejected tabs. Resuming,
 * swipe refresh, a tab change, a month arrow and a confirmed filter dialog all end in callService.
 * callService builds a request from the current tab, month and responsibility filter and remembers
 * it as the current call. Its callback drops responses that belong to any older call, then creates
 * the adapter or swaps its data. Tapping a row or the floating button opens FirstAidDetailActivity
 * with extras describing the record and the mode.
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
import com.dalsaren.humanos.activities.FirstAidDetailActivity;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.enumApproverResponsible;
import com.dalsaren.humanos.constants.enumFirstAidStatus;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.constants.enumTaskStatus;
import com.dalsaren.humanos.managers.DBUtils;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.PreferenceManager;
import com.dalsaren.humanos.managers.SyncManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.FirstAidModel;
import com.dalsaren.humanos.models.result.ResultFirstAidListOnline;
import com.dalsaren.humanos.views.adapters.FirstAidListAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FirstAidListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Read from the arguments in onCreate. It selects the approve-list endpoint, hides the
     * floating button, enables the options menu and is forwarded to the detail screen.
     */
    private Boolean mIsApprovalMode;

    private RecyclerView recyclerView;
    private TextView tvEmptyText;
    private TextView tvMonth;
    private SwipeRefreshLayout mSwipeRefresh;
    private TabLayout tabStatus;
    private RelativeLayout lytMonthSelector;

    private FirstAidListAdapter mAdapter;
    private List<FirstAidModel> mRespItems = new ArrayList<>();
    /**
     * The month shown in tvMonth and sent as the request date for the approved and rejected tabs.
     * The arrow buttons move it.
     */
    private Calendar mReqMonth = Calendar.getInstance(TimeZone.getDefault());
    /**
     * Responsibility filter chosen in FilterResponsibleDialog. It starts at NA and is sent only by
     * the approval-mode request.
     */
    private enumApproverResponsible mLastItemSelected = enumApproverResponsible.NA;
    private enumTaskStatus mLastSelectedTaskStatus = enumTaskStatus.Action;

    private ProgressDialog mProgressDialog;
    private boolean mIsAdmin = false;
    /**
     * Becomes true after the first successful load. Until then onCreateOptionsMenu keeps the check
     * item hidden.
     */
    private boolean mIsFinishLoad = false;
    /**
     * Tab position as mapped in callService: 0 is waiting, 1 approved, 2 rejected. Any other value
     * leaves the status at NA.
     */
    private int mCurTabIndex;
    /**
     * The most recently enqueued request. Both callbacks compare against it, so a slow earlier
     * response cannot overwrite the results of a newer one.
     */
    private Call<ResultFirstAidListOnline> mCurrentCall;


    /**
     * The flag is stored under EXTRA_IS_APPROVED, which onCreate reads back; the same key is
     * reused for the detail activity extra.
     */
    public static FirstAidListFragment newInstance(Boolean isApproval) {
        FirstAidListFragment fragment = new FirstAidListFragment();
        Bundle args = new Bundle();
        args.putBoolean("EXTRA_IS_APPROVED", isApproval);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(savedInstanceState);

        // The arguments bundle is read without a null check, so the fragment has to be created
        // through newInstance.
        mIsApprovalMode = getArguments().getBoolean("EXTRA_IS_APPROVED");

        if (savedInstanceState != null)
            onRestoreInstanceState(savedInstanceState);

    }

    private void init(Bundle savedInstanceState) {

    }

    private void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    public void onDestroy() {
        // Closes the progress dialog and stops the swipe spinner before the fragment goes away.
        dismissProgressDialog();
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_first_aid_list, container, false);
        initInstance(rootView);
        return rootView;
    }

    @Override
    public void onRefresh() {
        // No modal dialog is shown here because the swipe spinner is already visible;
        // dismissProgressDialog stops it when the call finishes.
        SyncManager.getInstance().getChangedDataFromServer();
        SyncManager.getInstance().getUserEnvironments(false);
        callService(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the stored count of expenses waiting for approval is zero, the task-status filter
        // goes back to NA before the reload.
        if (PreferenceManager.getInstance().getExpenseWaitForApprove() == 0) {
            mLastSelectedTaskStatus = enumTaskStatus.NA;
        }
        SyncManager.getInstance().getChangedDataFromServer();
        SyncManager.getInstance().getUserEnvironments(false);
        // Runs on every return to the fragment, for example after the detail activity closes, so
        // the list reloads with the progress dialog each time.
        callService(true);
    }

    private void initInstance(View rootView) {
        setHasOptionsMenu(true);

        // Each new view starts on the current month.
        mReqMonth.setTime(Calendar.getInstance(TimeZone.getDefault()).getTime());

        ImageView ivPrevious = rootView.findViewById(R.id.ivPrevious);
        ImageView ivNext = rootView.findViewById(R.id.ivNext);

        tvMonth = rootView.findViewById(R.id.tvMonth);
        tvEmptyText = rootView.findViewById(R.id.tvEmpty);

        mSwipeRefresh = rootView.findViewById(R.id.lytSwipeRefresh);
        recyclerView = rootView.findViewById(R.id.recyclerView);

        tabStatus = rootView.findViewById(R.id.tabStatus);

        lytMonthSelector = rootView.findViewById(R.id.lytMonthSelector);

        FloatingActionButton floatingActionButton = rootView.findViewById(R.id.fab);
        recyclerView = rootView.findViewById(R.id.recyclerView);

        this.mProgressDialog = new ProgressDialog(getContext());

        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeColors(
                getResources().getColor(R.color.new_blue_swipe_refresh));

        setDisplayMonth();
        // An empty adapter is attached before any data arrives; the first successful response
        // swaps in the real items.
        setAdapter(mRespItems);

        // Starting on tab 0 keeps the month selector hidden, because the waiting request ignores
        // the month.
        mCurTabIndex = 0;
        SeVisibleMonthSelector();


        ivPrevious.setOnClickListener(onClickedFilterOnMonth());
        ivNext.setOnClickListener(onClickedFilterOnMonth());
        tabStatus.addOnTabSelectedListener(onSelectedTabItem());
        floatingActionButton.setOnClickListener(onClickedFab());

        // New records can only be created outside approval mode.
        if (mIsApprovalMode)
            floatingActionButton.hide();
        else
            floatingActionButton.show();


    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Outside approval mode the fragment adds no menu items.
        if (mIsApprovalMode == false)
            return;

        inflater.inflate(R.menu.menu_filter_approve, menu);

        // The check item stays hidden until data has loaded. After that it appears only if the
        // UseCheckerApprovalList environment flag is true and the user is not an admin.
        // invalidateOptionsMenu after each successful load re-runs this method.
        menu.findItem(R.id.action_check).setVisible(false);
        if (mIsFinishLoad) {
            boolean useCheckerApprovalList = DBUtils.getBoolEnvironment("UseCheckerApprovalList", false);
            menu.findItem(R.id.action_check).setVisible(
                    (useCheckerApprovalList && !mIsAdmin) ? true : false
            );
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            // An exception raised while opening either dialog is shown as an error dialog.
            // Unhandled item ids fall through to the superclass.
            switch (item.getItemId()) {
                case R.id.action_filter:
                    displayOptionDialog();
                    return true;

                case R.id.action_check:
                    displayOptionCheckApproveListDialog();
                    return true;
            }
        } catch (Exception e) {
            Utils.showDialogError(getContext(), e.getMessage());
        }
        return super.onOptionsItemSelected(item);
    }

    private void displayOptionDialog() {
        // The dialog opens on the current selection. A positive result stores the new value and
        // reloads with the progress dialog.
        FilterResponsibleDialog filterResponsibleDialog = FilterResponsibleDialog.newInstance(mLastItemSelected);
        filterResponsibleDialog.show(getChildFragmentManager(), "Dialog");
        filterResponsibleDialog.setOnDialogResultListener(new FilterResponsibleDialog.OnDialogResultListener() {
            @Override
            public void onPositiveResult(enumApproverResponsible lastItem) {
                mLastItemSelected = lastItem;
                callService(true);
            }
        });
    }

    private void displayOptionCheckApproveListDialog() {
        // Same pattern as displayOptionDialog, but for the task-status filter.
        FilterCheckApproveListDialog checkApproveListDialog = FilterCheckApproveListDialog.newInstance(mLastSelectedTaskStatus);
        checkApproveListDialog.show(getChildFragmentManager(), "Dialog");
        checkApproveListDialog.setOnDialogResultListener(new FilterCheckApproveListDialog.OnDialogResultListener() {
            @Override
            public void onPositiveResult(enumTaskStatus lastItem) {
                mLastSelectedTaskStatus = lastItem;
                callService(true);
            }
        });
    }

    private void setDisplayMonth() {
        tvMonth.setText(Utils.getDateString(mReqMonth.getTime(), Constant.FullDateNotDay));
    }

    private void callService(boolean isShowDialog) {
        // Locale.US keeps the formatted digits ASCII whatever the device locale is.
        String reqDate = new SimpleDateFormat(Constant.ISO8601Format, Locale.US).format(mReqMonth.getTime());
        String status;
        enumFirstAidStatus firstAidStatus = enumFirstAidStatus.NA;

        switch (mCurTabIndex){
            case 0:
                // The waiting tab is not limited to the selected month
                firstAidStatus = enumFirstAidStatus.Waiting;
                reqDate = "-";
                break;
            case 1:
                firstAidStatus = enumFirstAidStatus.Approved;
                break;
            case 2:
                firstAidStatus = enumFirstAidStatus.Rejected;
                break;
        }

        // The status goes to the server as the decimal string of the enum's value.
        status = String.valueOf(firstAidStatus.getValue());
        // Callers pass false when another indicator is already visible, as the swipe refresh does.
        if (isShowDialog) {
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setMessage(getString(R.string.loading));
            mProgressDialog.show();
        }

        Call<ResultFirstAidListOnline> service;
        // Only the approval endpoint takes the responsibility filter.
        if (mIsApprovalMode)
            service = HttpManager.getInstance().getService().getFirstAidApproveList(reqDate, status, mLastItemSelected.getValue());
        else
            service = HttpManager.getInstance().getService().getFirstAidList(reqDate, status);

        // Assigned before enqueue so that the callback's identity check sees this call as current.
        mCurrentCall = service;
        service.enqueue(new Callback<ResultFirstAidListOnline>() {
            @Override
            public void onResponse(Call<ResultFirstAidListOnline> call, Response<ResultFirstAidListOnline> response) {
                // Only the most recent request may update the list.
                if (call != mCurrentCall)
                    return;
                try {
                    // Runs for every current response, including error ones, so the indicators
                    // never stay visible.
                    dismissProgressDialog();
                    if (response.isSuccessful()) {
                        ResultFirstAidListOnline responseData = response.body();
                        // Success needs both a successful HTTP status and a SUCCESS error code in
                        // the body's result object. An error code shows the body's error detail.
                        // An exception, such as one from a missing body, is caught below and its
                        // message is shown.
                        if (response.body().getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            mRespItems = response.body().getData().getFirstAid();
                            mIsFinishLoad = true;

                            if (mAdapter == null) {
                                setAdapter(mRespItems);

                            } else {
                                refreshAdapter(mRespItems);
                            }
                            // Re-runs onCreateOptionsMenu so the check item's visibility picks up
                            // the new mIsFinishLoad value.
                            getActivity().invalidateOptionsMenu();

                        } else {
                            // Errors are shown only while the fragment is attached, since the
                            // dialog needs a live context.
                            if (getActivity() != null && isAdded()) {
                                Utils.showCallServiceError(getContext(), responseData.getResultDao().getErrorDetail());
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
            public void onFailure(Call<ResultFirstAidListOnline> call, Throwable t) {
                // A stale failure is ignored and leaves the indicators alone; the current call's
                // callback dismisses them.
                if (call != mCurrentCall)
                    return;
                // Network failures end the progress indicator and are shown while attached.
                dismissProgressDialog();
                if (getActivity() != null && isAdded()) {
                    Utils.showCallServiceError(getContext(), t.getMessage());
                }
            }
        });
    }

    /**
     * Builds a new adapter with a vertical linear layout and registers the row-click listener. It
     * is used for the initial empty list and whenever no adapter exists yet.
     */
    private void setAdapter(List<FirstAidModel> items) {
        mAdapter = new FirstAidListAdapter(getActivity(), items);
        RecyclerView.LayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(llm);
        mAdapter.setOnItemClickListener(onClickedExpenseItem);
    }

    private void refreshAdapter(List<FirstAidModel> items) {

        // The empty-state text shows only when the new list has zero items.
        tvEmptyText.setVisibility(items.size() > 0 ? View.GONE : View.VISIBLE);

        LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
        // Records the first fully visible row before the swap and scrolls back to it afterwards,
        // so a reload keeps the user's place.
        int firstVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition();

        mAdapter.swapItems(items, mIsAdmin);
        mAdapter.notifyDataSetChanged();

        recyclerView.getLayoutManager().scrollToPosition(firstVisiblePosition);
        recyclerView.setVisibility(View.VISIBLE);
    }

    FirstAidListAdapter.OnItemClickListener onClickedExpenseItem = new FirstAidListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View v, FirstAidModel selectedItem, int position) {
            // Only clicks on the row's parent layout open the detail. The record's id and its
            // status, as EXTRA_MODE, are passed with the approval flag.
            if (v.getId() == R.id.lyt_parent) {

                Intent openDetailFirstAid = new Intent(getActivity(), FirstAidDetailActivity.class);
                openDetailFirstAid.putExtra("EXTRA_FIRST_AID_ID", selectedItem.getFirstAidID());
                openDetailFirstAid.putExtra("EXTRA_MODE", selectedItem.getFirstAidStatus());
                openDetailFirstAid.putExtra("EXTRA_IS_APPROVED", mIsApprovalMode);
                startActivity(openDetailFirstAid);

            }
        }
    };

    /**
     * Clears both the modal dialog and the swipe spinner. Each is checked first, so calling this
     * when neither is showing does nothing.
     */
    private void dismissProgressDialog() {
        if (this.mProgressDialog != null && this.mProgressDialog.isShowing()) {
            this.mProgressDialog.dismiss();
        }
        if (mSwipeRefresh != null && mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
    }

    private View.OnClickListener onClickedFab() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getId() == R.id.fab) {
                    Intent openDetailFirstAid = new Intent(getActivity(), FirstAidDetailActivity.class);
                    // No EXTRA_FIRST_AID_ID is sent, and the mode is the NA status value.
                    openDetailFirstAid.putExtra("EXTRA_MODE", enumFirstAidStatus.NA.getValue());
                    openDetailFirstAid.putExtra("EXTRA_IS_APPROVED", mIsApprovalMode);
                    startActivity(openDetailFirstAid);
                }
            }
        };
    }

    private View.OnClickListener onClickedFilterOnMonth() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.ivPrevious:
                        // Utils.getShiftMonth with -1 or +1 gives the neighbouring month, whose
                        // time is copied into mReqMonth. For example, March becomes February for
                        // ivPrevious and April for ivNext.
                        mReqMonth.setTime(Utils.getShiftMonth(mReqMonth, -1).getTime());
                        break;

                    case R.id.ivNext:
                        mReqMonth.setTime(Utils.getShiftMonth(mReqMonth, 1).getTime());
                        break;
                }
                // The reload starts before the label is updated, but both use the month that was
                // just shifted.
                callService(true);
                setDisplayMonth();
            }
        };
    }

    private TabLayout.OnTabSelectedListener onSelectedTabItem() {
        return new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only a new selection triggers a reload; reselecting the current tab does
                // nothing.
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
        // Hidden on tab 0 because the waiting request sends "-" instead of the selected month.
        if (mCurTabIndex != 0) {
            lytMonthSelector.setVisibility(View.VISIBLE);
        } else {
            lytMonthSelector.setVisibility(View.GONE);
        }
    }
}
