/*
 * Shows a list of expenses fetched from the server, either the user's own or those awaiting the
 * user's approval, filtered by a status tab and a selected month. onCreate fixes the mode from the
 * fragment arguments and picks the default responsible scope; onCreateView wires the views;
 * onResume and a swipe refresh start a sync and reload. Tabs, month arrows and the two filter
 * dialogs each change a shared field and then call callService. callService builds the request
 * from those fields and enqueues it, and only the most recent call may update the adapter and the
 * options menu. Tapping a row or the floating button opens BulkExpenseDetailActivity with extras
 * that depend on the mode and the expense status.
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

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.activities.BulkExpenseDetailActivity;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.enumApproverResponsible;
import com.dalsaren.humanos.constants.enumExpenseStatus;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.constants.enumTaskStatus;
import com.dalsaren.humanos.managers.DBUtils;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.PreferenceManager;
import com.dalsaren.humanos.managers.SyncManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.ExpenseModel;
import com.dalsaren.humanos.models.result.ResultExpenseListOnlineDao;
import com.dalsaren.humanos.views.adapters.ExpenseListAdapter;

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
 * Implements OnRefreshListener so the swipe gesture on mSwipeRefresh calls onRefresh.
 */
public class BulkExpenseListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private TabLayout tabStatus;
    private RelativeLayout lytMonthSelector;
    private ProgressDialog mProgressDialog;

    private RecyclerView recyclerView;
    private ExpenseListAdapter mAdapter;

    private SwipeRefreshLayout mSwipeRefresh;
    private TextView tvMonth, tvEmptyText;

    /**
     * Holds the list from the last successful response; each success replaces it whole rather than
     * appending.
     */
    private List<ExpenseModel> mRespItems = new ArrayList<>();
    /**
     * Month being viewed; the arrows move it and callService sends its full timestamp, except on
     * tab 0.
     */
    private Calendar mReqMonth = Calendar.getInstance(TimeZone.getDefault());
    /**
     * Responsible filter, sent only in approval mode; its default comes from the environment in
     * onCreate and the filter dialog changes it.
     */
    private enumApproverResponsible mLastItemSelected = enumApproverResponsible.NA;
    /**
     * Task-status filter, sent only in approval mode; onResume resets it to NA whenever the stored
     * waiting-for-approval count is zero.
     */
    private enumTaskStatus mLastSelectedTaskStatus = enumTaskStatus.Action;
    private Boolean mIsApprovalMode;
    /**
     * Both come from the last successful response; mIsFinishLoad stays false until then and keeps
     * the check menu item hidden.
     */
    private boolean mIsAdmin = false;
    private boolean mIsFinishLoad = false;

    /**
     * Tab position 0 to 3, mapped to an expense status in callService.
     */
    private int mCurTabIndex;
    /**
     * Newest enqueued call; callbacks compare against it to drop stale results, e.g. switching
     * quickly from tab 1 to tab 2 makes a late tab 1 response return early.
     */
    private Call<ResultExpenseListOnlineDao> mCurrentCall;

    /**
     * Stores the flag under "EXTRA_IS_APPROVED", which onCreate reads back; true selects approval
     * mode.
     */
    public static BulkExpenseListFragment newInstance(Boolean isApproved) {
        BulkExpenseListFragment fragment = new BulkExpenseListFragment();
        Bundle args = new Bundle();
        args.putBoolean("EXTRA_IS_APPROVED", isApproved);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(savedInstanceState);
        // The "ResponsibleScopeMe" environment flag decides whether the responsible filter starts
        // as Me or NA.
        if(DBUtils.getBoolEnvironment("ResponsibleScopeMe", false)){
            mLastItemSelected = enumApproverResponsible.Me;
        }else{
            mLastItemSelected = enumApproverResponsible.NA;
        }

        // Read here, before any view exists, because initInstance and onCreateOptionsMenu branch
        // on it; getArguments is only set when the fragment is built with newInstance.
        mIsApprovalMode = getArguments().getBoolean("EXTRA_IS_APPROVED");
        if (savedInstanceState != null) onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Closes a dialog or spinner left over from an unfinished request when the fragment goes
        // away.
        dismissProgressDialog();
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bulk_expense_list, container, false);
        initInstance(view);
        return view;
    }

    @Override
    public void onRefresh() {
        SyncManager.getInstance().getChangedDataFromServer();
        SyncManager.getInstance().getUserEnvironments(false);
        // No progress dialog here because the swipe spinner already shows; dismissProgressDialog
        // stops it when the request ends.
        callService(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // When no expense is waiting for approval the task filter falls back to NA; otherwise the
        // previous choice, Action at first, is kept.
        if(PreferenceManager.getInstance().getExpenseWaitForApprove() == 0){
                mLastSelectedTaskStatus = enumTaskStatus.NA;
        }
        SyncManager.getInstance().getChangedDataFromServer();
        SyncManager.getInstance().getUserEnvironments(false);
        // Reloads on every resume, so returning from the detail activity shows any changes made
        // there.
        callService(true);
    }

    // ================================================
    //
    //   INSTANCE
    //
    //=================================================

    private void init(Bundle savedInstanceState) {
    }

    private void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    private void initInstance(View rootView) {

        // Needed for onCreateOptionsMenu to be called at all.
        setHasOptionsMenu(true);

        // Each time the view is created the month resets to the current date.
        mReqMonth.setTime(Calendar.getInstance(TimeZone.getDefault()).getTime());

        ImageView btPrevious = rootView.findViewById(R.id.ivPrevious);
        ImageView btnNext = rootView.findViewById(R.id.ivNext);
        tvMonth = rootView.findViewById(R.id.tvMonth);

        tvEmptyText = rootView.findViewById(R.id.tvEmpty);
        mSwipeRefresh = rootView.findViewById(R.id.lytSwipeRefresh);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        tabStatus = rootView.findViewById(R.id.tabStatus);
        lytMonthSelector = rootView.findViewById(R.id.lytMonthSelector);
        FloatingActionButton fab = rootView.findViewById(R.id.fab);
        // One dialog per view, reused by every callService call.
        mProgressDialog = new ProgressDialog(getContext());

        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeColors(getResources().getColor(R.color.new_blue_swipe_refresh));

        setDisplayMonth();
        // Starts with an empty adapter; since mAdapter is then non-null, later responses go
        // through refreshAdapter.
        setAdapter(mRespItems);
        // Starts on tab 0, so the month selector is hidden at first.
        mCurTabIndex = 0;
        SeVisibleMonthSelector();

        // Both arrows share one listener that tells them apart by view id.
        btPrevious.setOnClickListener(onClickedFilterOnMonth());
        btnNext.setOnClickListener(onClickedFilterOnMonth());
        tabStatus.addOnTabSelectedListener(onSelectedTabItem());
        fab.setOnClickListener(onClickedFab());
        // The add button only appears in the user's own list.
        if(mIsApprovalMode) {
            fab.hide();
        } else {
            fab.show();
        }

    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Outside approval mode no menu items are added.
        if (!mIsApprovalMode) return;

        inflater.inflate(R.menu.menu_filter_approve, menu);

        MenuItem mi = menu.findItem(R.id.action_check);
        // The check item stays hidden until the first successful load; afterwards it shows only if
        // "UseCheckerApprovalList" is on and the user is not admin.
        mi.setVisible(false);

        if (mIsFinishLoad) {
            boolean isUseChecker = DBUtils.getBoolEnvironment("UseCheckerApprovalList", false);
            menu.findItem(R.id.action_check).setVisible(isUseChecker && !mIsAdmin);
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Errors thrown while opening a dialog are shown to the user and the call then falls
        // through to super.
        try {
            int id = item.getItemId();
            if (id == R.id.action_check) {
                displayOptionCheckApproveListDialog();
                return true;
            } else if (id == R.id.action_filter) {
                displayOptionDialog();
                return true;
            }
        }catch (Exception e) {
            Utils.showDialogError(getContext(), e.getMessage());
        }
        return super.onOptionsItemSelected(item);
    }


    private void displayOptionDialog() {
        // The current selection is passed in; a positive result stores the new choice and reloads
        // with the progress dialog.
        FilterResponsibleDialog newFragment = FilterResponsibleDialog.newInstance(mLastItemSelected);
        newFragment.show(this.getChildFragmentManager(), "Dialog");
        newFragment.setOnDialogResultListener(new FilterResponsibleDialog.OnDialogResultListener() {
            @Override
            public void onPositiveResult(enumApproverResponsible _result) {
                mLastItemSelected = _result;
                callService(true);
            }
        });
    }

    private void displayOptionCheckApproveListDialog() {

        // Same pattern as displayOptionDialog, for the task-status filter.
        FilterCheckApproveListDialog newFragment = FilterCheckApproveListDialog.newInstance(mLastSelectedTaskStatus);
        newFragment.show(getChildFragmentManager(), "Dialog");
        newFragment.setOnDialogResultListener(new FilterCheckApproveListDialog.OnDialogResultListener() {
            @Override
            public void onPositiveResult(enumTaskStatus _result) {
                mLastSelectedTaskStatus = _result;
                callService(true);
            }
        });
    }

    private void setDisplayMonth() {
        String s = Utils.getDateString(mReqMonth.getTime(), Constant.FullDateNotDay);
        tvMonth.setText(s);
    }

    private void callService(boolean isDisplayProgress) {
        // Locale.US keeps the formatted date the same whatever the device language is.
        String mDateRequest = new SimpleDateFormat(Constant.ISO8601Format, Locale.US).format(mReqMonth.getTime());

        enumExpenseStatus selectedStatus = enumExpenseStatus.NA;
        // Example: tab 2 sends Rejected with the month date; tab 0 sends Waiting with "-" in place
        // of a date, matching the hidden month selector there; tab 3 sends NA.
        switch (mCurTabIndex) {
            case 0://Waiting
                selectedStatus = enumExpenseStatus.Waiting;
                mDateRequest = "-";
                break;
            case 1://Approved
                selectedStatus = enumExpenseStatus.Approved;
                break;
            case 2://Reject
                selectedStatus = enumExpenseStatus.Rejected;
                break;
            case 3://All
                selectedStatus = enumExpenseStatus.NA;
                break;
        }

        // False only from onRefresh, where the swipe spinner is used instead.
        if (isDisplayProgress) {
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setMessage(getString(R.string.loading));
            mProgressDialog.show();
        }

        // Approval mode adds the responsible and task-status filters; the expense status is sent
        // as its numeric value in string form.
        Call<ResultExpenseListOnlineDao> call = mIsApprovalMode ?
                HttpManager.getInstance().getService().getExpenseDetails4ApproveList(mDateRequest, String.valueOf(selectedStatus.getValue()), mLastItemSelected.getValue(), mLastSelectedTaskStatus.getValue())
                : HttpManager.getInstance().getService().getExpenseDetailsList(mDateRequest, String.valueOf(selectedStatus.getValue()));

        // Set before enqueue so any earlier call still running is treated as stale.
        mCurrentCall = call;
        call.enqueue(new Callback<ResultExpenseListOnlineDao>() {
            @Override
            public void onResponse(@NonNull Call<ResultExpenseListOnlineDao> call, @NonNull Response<ResultExpenseListOnlineDao> response) {
                // Only the latest request may update the list.
                if (call != mCurrentCall)
                    return;
                try {
                    // Dismissed first so the indicators stop on every outcome of the current call.
                    dismissProgressDialog();

                    if (response.isSuccessful()) {
                        ResultExpenseListOnlineDao ro = response.body();
                        // An HTTP success can still carry a server error code; only SUCCESS
                        // updates the list, others show the error detail.
                        if (response.body().getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            mRespItems = response.body().getData().getExpenses();
                            mIsAdmin = response.body().getData().getIsAdmin();
                            mIsFinishLoad = true;

                            if (mAdapter == null) {
                                setAdapter(mRespItems);
                            } else {
                                refreshAdapter(mRespItems);
                            }
                            // Reruns onCreateOptionsMenu now that mIsFinishLoad and mIsAdmin are
                            // known.
                            getActivity().invalidateOptionsMenu();
                        } else {
                            // The fragment may no longer be attached when the response arrives, so
                            // errors are shown only while it is added.
                            if (getActivity() != null && isAdded())
                                Utils.showCallServiceError(getContext(), ro.getResultDao().getErrorDetail());
                        }
                    } else {
                        if (getActivity() != null && isAdded())
                            Utils.showCallServiceError(getContext(), response.message());
                    }
                } catch (Exception e) {
                    // Any exception while reading the body is reported the same way as a service
                    // error.
                    if (getActivity() != null && isAdded())
                        Utils.showCallServiceError(getContext(), e.getMessage());
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResultExpenseListOnlineDao> call, @NonNull Throwable t) {
                // Stale failures are ignored so they cannot close the indicators of a newer
                // request.
                if (call != mCurrentCall)
                    return;
                dismissProgressDialog();
                if (getActivity() != null && isAdded())
                    Utils.showCallServiceError(getContext(), t.getMessage());
            }
        });
    }

    // ================================================
    //
    //   List
    //
    //=================================================

    private void setAdapter(List<ExpenseModel> list) {
        // Uses the current mIsAdmin, which is still false when this runs from initInstance.
        mAdapter = new ExpenseListAdapter(getActivity(), list, mIsApprovalMode, mIsAdmin);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(mLayoutManager);
        mAdapter.setOnItemClickListener(onClickedExpenseItem);
    }

    private void refreshAdapter(List<ExpenseModel> list) {
        // The empty text is shown only for an empty list, and only updated here, not in
        // setAdapter.
        tvEmptyText.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
        // Keeps the user's place: records the first fully visible row, swaps the data, then
        // scrolls back to it.
        int pos = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        mAdapter.swapItems(list, mIsAdmin);
        mAdapter.notifyDataSetChanged();
        recyclerView.getLayoutManager().scrollToPosition(pos);
        recyclerView.setVisibility(View.VISIBLE);
    }

    // ================================================
    //
    //   Function
    //
    //=================================================

    private void dismissProgressDialog() {
        // Handles both the dialog and the swipe spinner; the null checks matter because onDestroy
        // can run before any view was created.
        if (mProgressDialog != null && mProgressDialog.isShowing())
            mProgressDialog.dismiss();
        if (mSwipeRefresh != null && mSwipeRefresh.isRefreshing())
            mSwipeRefresh.setRefreshing(false);
    }

    // ================================================
    //
    //   Event
    //
    //=================================================

    private View.OnClickListener onClickedFab() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail activity for a new entry: status NA and the add-or-edit flag
                // set to true.
                if (v.getId() == R.id.fab) {
                    Intent i = new Intent(getActivity(), BulkExpenseDetailActivity.class);
                    i.putExtra("EXTRA_IS_APPROVED", mIsApprovalMode);
                    i.putExtra("EXTRA_IS_APPROVED_LISE", mIsApprovalMode);
                    i.putExtra("EXTRA_EXPENSE_STATUS", enumExpenseStatus.NA.getValue());
                    i.putExtra("EXTRA_IS_ADD_OR_EDIT_MULTI_EXPENSE", true);
                    startActivity(i);
                }
            }
        };
    }

    private View.OnClickListener onClickedFilterOnMonth() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.ivNext:
                        // Passes +1 or -1 to Utils.getShiftMonth and copies the returned time back
                        // into mReqMonth.
                        mReqMonth.setTime(Utils.getShiftMonth(mReqMonth, 1).getTime());
                        break;
                    case R.id.ivPrevious:
                        mReqMonth.setTime(Utils.getShiftMonth(mReqMonth, -1).getTime());
                        break;
                }
                // Both the request and the label read the updated mReqMonth.
                callService(true);
                setDisplayMonth();
            }
        };
    }

    private TabLayout.OnTabSelectedListener onSelectedTabItem() {
        return new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mCurTabIndex = tab.getPosition();
                // The month selector is updated before the reload so it matches the tab being
                // requested.
                SeVisibleMonthSelector();
                callService(true);
            }

            // Unselect and reselect do nothing, so tapping the current tab again does not reload.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
    }

    /**
     * Held as a field so each adapter built by setAdapter receives the same listener.
     */
    ExpenseListAdapter.OnItemClickListener onClickedExpenseItem = new ExpenseListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View v, ExpenseModel obj, int pos) {
            switch (v.getId()) {
                // Only taps on the row layout open the detail screen; other view ids are ignored.
                case R.id.lyt_parent:
                    Intent i = new Intent(getActivity(), BulkExpenseDetailActivity.class);
                    i.putExtra("EXTRA_OBJ", obj);
                    i.putExtra("EXTRA_IS_APPROVED", mIsApprovalMode);
                    i.putExtra("EXTRA_IS_APPROVED_LISE", mIsApprovalMode);
                    i.putExtra("EXTRA_EXPENSE_STATUS", obj.getExpenseStatus());
                    // Approval mode never opens for editing; the user's own list allows editing
                    // only while the expense is Waiting.
                    if(mIsApprovalMode) {
                        i.putExtra("EXTRA_IS_ADD_OR_EDIT_MULTI_EXPENSE", false);
                    } else {
                        if(obj.getExpenseStatus() == enumExpenseStatus.Waiting.getValue()) {
                            i.putExtra("EXTRA_IS_ADD_OR_EDIT_MULTI_EXPENSE", true);
                        } else {
                            i.putExtra("EXTRA_IS_ADD_OR_EDIT_MULTI_EXPENSE", false);
                        }
                    }

                    startActivity(i);
                    break;
            }
        }
    };

    /**
     * Hidden on tab 0 because that request sends "-" instead of the month.
     */
    private void SeVisibleMonthSelector(){
        if (mCurTabIndex == 0) {
            lytMonthSelector.setVisibility(View.GONE);
        } else {
            lytMonthSelector.setVisibility(View.VISIBLE);
        }
    }

}
