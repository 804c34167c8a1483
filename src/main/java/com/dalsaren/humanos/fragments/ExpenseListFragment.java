/*
 * Shows a month-filtered list of expenses loaded from the server. It shows either the user's own
 * expenses or the ones awaiting the user's approval, depending on the flag given to newInstance.
 * The tab position picks a status, the arrows shift mReqMonth, and in approval mode two dialogs
 * add a responsible-scope filter and a task-status filter. Resume, swipe refresh, tab, month and
 * dialog changes all go through callService, which stores its call in mCurrentCall so only the
 * newest response updates mRespItems, mIsAdmin, mIsFinishLoad, the adapter and the options menu.
 * Tapping a row or the add button opens ExpenseDetailActivity.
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
import com.dalsaren.humanos.activities.ExpenseDetailActivity;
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
 * Registers itself as the swipe-to-refresh listener in initInstance, so a pull gesture runs
 * onRefresh.
 */
public class ExpenseListFragment extends Fragment implements  SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout mSwipeRefresh;
    private ExpenseListAdapter mAdapter;
    private ProgressDialog mProgressDialog;

    private TextView tvMonth;
    private TextView tvEmptyText;
    private List<ExpenseModel> mRespItems = new ArrayList<>();
    /**
     * Month sent to the server. initInstance resets it to now each time the view is built, and the
     * arrows move it one month at a time. Tab 0 ignores it and sends "-" instead.
     */
    private Calendar mReqMonth = Calendar.getInstance(TimeZone.getDefault());

    private TabLayout tabStatus;
    /**
     * Tab position, which callService maps to a status: 0 Waiting, 1 Approved, 2 Rejected, 3 NA.
     */
    private int mCurTabIndex;
    private RelativeLayout lytMonthSelector;
    /**
     * Read from the arguments in onCreate, before onCreateView unboxes it in initInstance and the
     * listeners.
     */
    private Boolean mIsApprovalMode;

    /**
     * Responsible-scope filter, sent only in approval mode. onCreate picks its starting value from
     * an environment flag, and the filter dialog replaces it.
     */
    private enumApproverResponsible mLastItemSelected =  enumApproverResponsible.NA;
    /**
     * Task-status filter, sent only in approval mode. onResume resets it to NA when nothing is
     * waiting for approval.
     */
    private enumTaskStatus mLastSelectedTaskStatus =  enumTaskStatus.Action;
    /**
     * Taken from each successful response. Together with mIsFinishLoad it decides whether the
     * check action shows in the menu.
     */
    private boolean mIsAdmin = false;
    private boolean mIsFinishLoad = false;
    /**
     * Latest request sent. Callbacks whose call is not this one are dropped, so a slow older
     * response cannot replace the results for newer filters.
     */
    private Call<ResultExpenseListOnlineDao> mCurrentCall;

    /**
     * The flag is stored under "EXTRA_IS_APPROVED", which onCreate reads back, so the fragment
     * must be created through this method.
     */
    public static ExpenseListFragment newInstance(Boolean isApproved) {
        ExpenseListFragment fragment = new ExpenseListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("EXTRA_IS_APPROVED", isApproved);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(savedInstanceState);

        // The "ResponsibleScopeMe" environment flag (default false) sets the starting scope to Me;
        // otherwise it is NA.
        if ((DBUtils.getBoolEnvironment("ResponsibleScopeMe", false)))
            mLastItemSelected = enumApproverResponsible.Me;
        else
            mLastItemSelected = enumApproverResponsible.NA;

        mIsApprovalMode = getArguments().getBoolean("EXTRA_IS_APPROVED");

        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public void onDestroy() {
        // Closes the progress dialog and stops the refresh spinner before teardown, because a
        // request may still be in flight.
        dismissProgressDialog();
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_expense_list, container, false);
        initInstance(view);
        return view;
    }

    @Override
    public void onRefresh() {
        // A pull triggers a data sync and a reload. No progress dialog is shown because the swipe
        // spinner is already visible, and dismissProgressDialog stops it when the reply arrives.
        SyncManager.getInstance().getChangedDataFromServer();
        SyncManager.getInstance().getUserEnvironments(false);
        callService(false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // When the waiting-for-approve count in preferences is 0, the task-status filter falls
        // back to NA.
        if( PreferenceManager.getInstance().getExpenseWaitForApprove() == 0)
            mLastSelectedTaskStatus = enumTaskStatus.NA;

        SyncManager.getInstance().getChangedDataFromServer();
        SyncManager.getInstance().getUserEnvironments(false);
        // Reloads with a progress dialog each time the fragment resumes, for example after
        // returning from the detail screen.
        callService(true);
    }

    private void init(Bundle savedInstanceState){

    }

    private void initInstance(View view) {
        // Without this the framework would not call onCreateOptionsMenu.
        setHasOptionsMenu(true);
        mReqMonth.setTime(Calendar.getInstance(TimeZone.getDefault()).getTime());

        ImageView ivPrevious = (ImageView) view.findViewById(R.id.ivPrevious);
        ImageView ivNext = (ImageView) view.findViewById(R.id.ivNext);
        tvMonth = (TextView) view.findViewById(R.id.tvMonth);
        tvEmptyText = (TextView) view.findViewById(R.id.tvEmpty);
        mSwipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.lytSwipeRefresh);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        tabStatus = (TabLayout) view.findViewById(R.id.tabStatus);
        lytMonthSelector = (RelativeLayout) view.findViewById(R.id.lytMonthSelector);
        FloatingActionButton fabAdd = (FloatingActionButton) view.findViewById(R.id.fab);

        // A new dialog is made for each view. callService shows it and dismissProgressDialog hides
        // it.
        mProgressDialog = new ProgressDialog(getContext());
        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeColors(getResources().getColor(R.color.new_blue_swipe_refresh));

        setDisplayMonth();
        // Attaches an adapter holding the current list (empty on first creation). Later successful
        // responses then update it through refreshAdapter.
        setAdapter(mRespItems);
        // Starts on tab 0, so the month selector is hidden because that request does not use a
        // month.
        mCurTabIndex = 0;
        SeVisibleMonthSelector();

        ivPrevious.setOnClickListener(onClickedFilterOnMonth());
        ivNext.setOnClickListener(onClickedFilterOnMonth());
        tabStatus.addOnTabSelectedListener(onSelectedTabItem());
        fabAdd.setOnClickListener(onClickedFab());

        // The add button is only for the user's own expenses, not the approval list.
        if (mIsApprovalMode) {
            fabAdd.hide();
        } else {
            fabAdd.show();
        }
    }



    /**
     * Only a tap on the row's parent layout is handled; other view ids fall through the switch and
     * do nothing.
     */
    ExpenseListAdapter.OnItemClickListener onClickedExpenseItem = new ExpenseListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View v, ExpenseModel obj, int pos) {
            switch (v.getId()) {
                case R.id.lyt_parent:
                    Intent intent = new Intent(ExpenseListFragment.this.getActivity(), ExpenseDetailActivity.class);
                    // putExtra takes an object only as Parcelable or Serializable, so ExpenseModel
                    // must be one of those to pass the whole record.
                    intent.putExtra("EXTRA_OBJ", obj);
                    intent.putExtra("EXTRA_IS_APPROVED",mIsApprovalMode);
                    intent.putExtra("EXTRA_IS_APPROVED_LISE",mIsApprovalMode);
                    intent.putExtra("EXTRA_EXPENSE_STATUS",obj.expenseStatus);
                    startActivity(intent);
                    break;
            }
        }
    };


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The filter menu exists only in approval mode; the user's own list gets no menu items.
        if(!mIsApprovalMode) return;

        inflater.inflate(R.menu.menu_filter_approve, menu);
        // The check action stays hidden until a load succeeds. After that it shows only when
        // "UseCheckerApprovalList" is set and the response did not mark the user as admin.
        menu.findItem(R.id.action_check).setVisible(false);

        if(mIsFinishLoad) {
            boolean isShow = (DBUtils.getBoolEnvironment("UseCheckerApprovalList", false)) ? true : false;
            menu.findItem(R.id.action_check).setVisible(isShow && !mIsAdmin);
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any exception while opening a dialog is shown as an error dialog, and the item then goes
        // to the default handling.
        try {
            int id = item.getItemId();

            if (id == R.id.action_check) {
                displayOptionCheckApproveListDialog();
                return true;
            } else if (id == R.id.action_filter) {
                displayOptionDialog();
                return true;
            }
        }catch (Exception ex){
            Utils.showDialogError(getContext(),ex.getMessage());
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * On a positive result it stores the chosen scope and reloads with a progress dialog.
     * Cancelling keeps the old scope and sends no request.
     */
    private void displayOptionDialog() {
        FilterResponsibleDialog addDialog = FilterResponsibleDialog.newInstance(mLastItemSelected);
        addDialog.show(getChildFragmentManager(), "Dialog");

        addDialog.setOnDialogResultListener(new FilterResponsibleDialog.OnDialogResultListener() {
            @Override
            public void onPositiveResult(enumApproverResponsible val) {
                mLastItemSelected = val;
                ExpenseListFragment.this.callService(true);
            }
        });
    }

    /**
     * Same pattern as displayOptionDialog, but it stores the task status used by the approval
     * request.
     */
    private void displayOptionCheckApproveListDialog() {
        FilterCheckApproveListDialog addDialog = FilterCheckApproveListDialog.newInstance(mLastSelectedTaskStatus);
        addDialog.show(getChildFragmentManager(), "Dialog");

        addDialog.setOnDialogResultListener(new FilterCheckApproveListDialog.OnDialogResultListener() {
            @Override
            public void onPositiveResult(enumTaskStatus val) {
                mLastSelectedTaskStatus = val;
                ExpenseListFragment.this.callService(true);
            }
        });
    }


    private void onRestoreInstanceState(Bundle savedInstanceState) {

    }


    /**
     * Shows mReqMonth formatted with Constant.FullDateNotDay. Callers must run it after each
     * change to mReqMonth.
     */
    private void setDisplayMonth(){
        tvMonth.setText(Utils.getDateString(mReqMonth.getTime(),Constant.FullDateNotDay));
    }

    private void callService(boolean showProgress) {
        // Locale.US keeps the formatted date in ASCII digits whatever the device language is.
        SimpleDateFormat dateFormat = new SimpleDateFormat(Constant.ISO8601Format, Locale.US);
        String reqMonth = dateFormat.format(mReqMonth.getTime());
        enumExpenseStatus status = enumExpenseStatus.NA;

        // For example, tab 0 sends "-" with Waiting, whatever month is shown. Tab 2 sends the
        // formatted month with Rejected. An index outside 0–3 keeps NA with the month.
        switch (mCurTabIndex){
            case 0:
                reqMonth = "-";
                status = enumExpenseStatus.Waiting ;
                break;
            case 1:
                status = enumExpenseStatus.Approved ;
                break;
            case 2:
                status = enumExpenseStatus.Rejected ;
                break;
            case 3:
                status = enumExpenseStatus.NA ;
                break;
        }

        // The swipe refresh passes false so a dialog is not stacked on the spinner.
        if (showProgress) {
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setMessage(getString(R.string.loading));
            mProgressDialog.show();
        }

        // The approval list also sends the scope and task-status filters. The user's own list
        // sends only the month and status.
        Call<ResultExpenseListOnlineDao> _call4Expense = (mIsApprovalMode) ?
                HttpManager.getInstance().getService().getExpense4ApproveExpenseList(
                        reqMonth,
                        String.valueOf(status.getValue()),
                        mLastItemSelected.getValue(),
                        mLastSelectedTaskStatus.getValue()):
                HttpManager.getInstance().getService().getExpense4UserExpenseList(
                        reqMonth,
                        String.valueOf(status.getValue()));

        // Stored before enqueue so that both callbacks can compare against it.
        mCurrentCall = _call4Expense;
        _call4Expense.enqueue(new Callback<ResultExpenseListOnlineDao>() {
            @Override
            public void onResponse(Call<ResultExpenseListOnlineDao> call, Response<ResultExpenseListOnlineDao> response) {
                if (call != mCurrentCall) {
                    return;
                }
                try {
                    // Dismissed first so the dialog and spinner stop on every outcome of the
                    // current call.
                    dismissProgressDialog();
                    if (response.isSuccessful()) {
                        ResultExpenseListOnlineDao body = response.body();
                        // HTTP success alone is not enough: the body's own error code must be
                        // SUCCESS. Otherwise its error detail is shown.
                        if (response.body().getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS){
                            mRespItems = response.body().getData().getExpenses();
                            mIsAdmin = response.body().getData().getIsAdmin();
                            mIsFinishLoad = true;

                            // Builds the adapter if none exists; otherwise it swaps the items in
                            // place and keeps the scroll position.
                            if (mAdapter == null) {
                                setAdapter(mRespItems);
                            } else {
                                refreshAdapter(mRespItems);
                            }

                            // Rebuilds the menu so the check action reflects the new mIsFinishLoad
                            // and mIsAdmin.
                            getActivity().invalidateOptionsMenu();
                            return;


                        } else {
                            // Skips the error dialog once the fragment is detached, because it
                            // would then have no context to show it in.
                            if (ExpenseListFragment.this.getActivity() == null || !isAdded()) {
                                return;
                            }
                            Utils.showCallServiceError(ExpenseListFragment.this.getContext(), body.getResultDao().getErrorDetail());
                        }
                    } else {
                        if (ExpenseListFragment.this.getActivity() == null || !isAdded()) {
                            return;
                        }
                        Utils.showCallServiceError(ExpenseListFragment.this.getContext(), response.message());
                    }
                } catch (Exception e) {
                    if (ExpenseListFragment.this.getActivity() == null || !isAdded()) {
                        return;
                    }
                    Utils.showCallServiceError(ExpenseListFragment.this.getContext(), e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResultExpenseListOnlineDao> call, Throwable t) {
                if (call != mCurrentCall) {
                    return;
                }
                // A network failure on the current call also stops the dialog and spinner before
                // the error is shown.
                dismissProgressDialog();
                if (ExpenseListFragment.this.getActivity() == null || !isAdded()) {
                    return;
                }
                Utils.showCallServiceError(ExpenseListFragment.this.getContext(), t.getMessage());
            }
        });
    }

    /**
     * mIsAdmin is fixed in the adapter when it is built. refreshAdapter passes later values
     * through swapItems.
     */
    private void setAdapter(List<ExpenseModel> items) {
        mAdapter = new ExpenseListAdapter(getActivity(), items, mIsApprovalMode, mIsAdmin);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(linearLayoutManager);
        mAdapter.setOnItemClickListener(onClickedExpenseItem);
    }

    private void refreshAdapter(List<ExpenseModel> items) {
        // The empty-list message is shown when the new list has no items, and hidden otherwise.
        tvEmptyText.setVisibility((items.size() > 0) ? View.GONE : View.VISIBLE);
        // Notes the first fully visible row before the swap and scrolls back to it afterwards. For
        // example, a reload while row 5 is at the top keeps row 5 there.
        final int firstSeen = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        mAdapter.swapItems(items, mIsAdmin);
        mAdapter.notifyDataSetChanged();
        recyclerView.getLayoutManager().scrollToPosition(firstSeen);
        recyclerView.setVisibility(View.VISIBLE);
    }


    private void dismissProgressDialog(){
        // Both checks tolerate nulls, because onDestroy can run before initInstance has created
        // these views.
        if (mProgressDialog != null && mProgressDialog.isShowing()){
            mProgressDialog.dismiss();
        }
        if (mSwipeRefresh != null && mSwipeRefresh.isRefreshing()){
            mSwipeRefresh.setRefreshing(false);
        }
    }


    private View.OnClickListener onClickedFab() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.fab:
                        Intent intent = new Intent(ExpenseListFragment.this.getActivity(), ExpenseDetailActivity.class);
                        intent.putExtra("EXTRA_IS_APPROVED",mIsApprovalMode);
                        intent.putExtra("EXTRA_IS_APPROVED_LISE",mIsApprovalMode);
                        // With no "EXTRA_OBJ" and status NA, the detail screen receives no
                        // existing expense, unlike a row tap.
                        intent.putExtra("EXTRA_EXPENSE_STATUS",enumExpenseStatus.NA.getValue());
                        startActivity(intent);
                        break;
                }
            }
        };
    }

    private View.OnClickListener onClickedFilterOnMonth(){
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.ivPrevious:
                        // Utils.getShiftMonth moves the month back or forward by one, and the
                        // result replaces the time in mReqMonth. Any view id other than the two
                        // arrows leaves the month unchanged.
                        mReqMonth.setTime(Utils.getShiftMonth(mReqMonth,-1).getTime());
                        break;
                    case R.id.ivNext:
                        mReqMonth.setTime(Utils.getShiftMonth(mReqMonth,1).getTime());
                        break;
                }

                // callService reads mReqMonth directly, so it does not matter that the label is
                // updated afterwards.
                callService(true);
                setDisplayMonth();
            }
        };
    }

    private TabLayout.OnTabSelectedListener onSelectedTabItem(){
        return new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Unselect and reselect do nothing, so tapping the current tab again does not
                // reload.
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

    private void SeVisibleMonthSelector(){
        // The month selector shows on every tab except 0, whose Waiting request sends "-" instead
        // of a month.
        if (mCurTabIndex != 0){
            lytMonthSelector.setVisibility(View.VISIBLE);
        }else{
            lytMonthSelector.setVisibility(View.GONE);
        }
    }

}
