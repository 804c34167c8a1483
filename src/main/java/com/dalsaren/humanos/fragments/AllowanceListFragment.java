/*
 * Loads expense records from the server for one status tab and, on most tabs, one month, and shows
 * them in a RecyclerView. Every reload goes through callService: swipe, resume, tab change, the
 * month arrows and the filter dialog all end there. callService turns the tab index, the requested
 * month and, in approval mode, the responsible filter into a call on one of two endpoints. Only
 * the newest call, held in mCurrentCall, may update the list or close the progress indicators. The
 * approval flag from the arguments picks the endpoint, the options menu, the floating button's
 * visibility and the extras sent to RequestAllowanceDetailActivity.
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
import com.dalsaren.humanos.activities.RequestAllowanceDetailActivity;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.enumApproverResponsible;
import com.dalsaren.humanos.constants.enumExpenseStatus;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.managers.DBUtils;
import com.dalsaren.humanos.managers.HttpManager;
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

public class AllowanceListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Holds the last list from the server; it starts empty so the first adapter can be built
     * before any response arrives, and each successful response replaces the reference.
     */
    private List<ExpenseModel> mRespItems = new ArrayList<>();

    private ExpenseListAdapter mAdapter;
    private SwipeRefreshLayout mSwipeRefresh;
    private RecyclerView recyclerView;
    private ProgressDialog mProgressDialog;
    private TextView tvMonth,tvEmptyText;
    private TabLayout tabStatus;
    /**
     * The month sent to the server. initInstance resets it to the current time, so a chosen month
     * does not survive the view being recreated.
     */
    private Calendar mReqMonth = Calendar.getInstance(TimeZone.getDefault());
    /**
     * Tab position read by callService: 0 is Waiting over all months, 1 Approved, 2 Rejected and 3
     * NA; any other value also leaves the status at NA.
     */
    private int mCurTabIndex;
    /**
     * Reference to the most recent request; callbacks compare against it by identity to drop
     * replies from calls that a newer reload has superseded.
     */
    private Call<ResultExpenseListOnlineDao> mCurrentCall;
    private Boolean  mIsApprovalMode;
    private RelativeLayout lytMonthSelector;
    /**
     * Responsible filter sent only on the approval endpoint; it starts from a stored setting and
     * then follows the filter dialog.
     */
    private enumApproverResponsible mLastItemSelected = enumApproverResponsible.NA;

    public AllowanceListFragment() {
    }

    /**
     * The flag is stored in the arguments so onCreate can read it back after the fragment is
     * recreated.
     */
    public static AllowanceListFragment newInstance(Boolean isApproved) {
        AllowanceListFragment fragment = new AllowanceListFragment();
        Bundle args = new Bundle();
        args.putBoolean("EXTRA_IS_APPROVED", isApproved);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init(savedInstanceState);

        // A stored "ResponsibleScopeMe" setting, default false, picks the starting responsible
        // filter: Me when set, otherwise NA.
        Boolean flag = DBUtils.getBoolEnvironment("ResponsibleScopeMe",false);
        if (flag) {
            mLastItemSelected = enumApproverResponsible.Me;
        }else {
            mLastItemSelected = enumApproverResponsible.NA;
        }

        // Must be read here in onCreate, because onCreateView, the options menu and the adapter
        // all read mIsApprovalMode.
        mIsApprovalMode = getArguments().getBoolean("EXTRA_IS_APPROVED");

        if (savedInstanceState != null)
            onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        dismissProgressDialog();
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_allowance_list, viewGroup, false);
        initInstance(view);
        return view;
    }

    @Override
    public void onRefresh() {
        // Passes false because the swipe layout already shows its own spinner, so the progress
        // dialog is not needed.
        callService(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads with the dialog on each resume, so the list is fresh after returning from the
        // detail screen.
        callService(true);
    }

    private void initInstance(View view) {
        setHasOptionsMenu(true);

        // Copies the time rather than replacing the Calendar object, so the listeners keep sharing
        // one instance.
        mReqMonth.setTime(Calendar.getInstance(TimeZone.getDefault()).getTime());

        ImageView ivPrevious = view.findViewById(R.id.ivPrevious);
        ImageView ivNext = view.findViewById(R.id.ivNext);
        tvMonth = view.findViewById(R.id.tvMonth);
        tvEmptyText = view.findViewById(R.id.tvEmpty);

        mSwipeRefresh = view.findViewById(R.id.lytSwipeRefresh);
        recyclerView = view.findViewById(R.id.recyclerView);
        tabStatus = view.findViewById(R.id.tabStatus);
        lytMonthSelector=view.findViewById(R.id.lytMonthSelector);

        FloatingActionButton fab = view.findViewById(R.id.fab);

        mProgressDialog = new ProgressDialog(getContext());

        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeColors(getResources().getColor(R.color.new_blue_swipe_refresh));

        setDisplayMonth();

        // Builds the adapter on the current list, empty the first time, so mAdapter is set before
        // any response and replies go to refreshAdapter.
        setAdapter(mRespItems);

        // Starts on the first tab, where the month selector is hidden because that tab ignores the
        // month.
        mCurTabIndex = 0;
        SeVisibleMonthSelector();

        ivPrevious.setOnClickListener(onClickedFilterOnMonth());
        ivNext.setOnClickListener(onClickedFilterOnMonth());

        tabStatus.addOnTabSelectedListener(onSelectedTabItem());

        fab.setOnClickListener(onClickedFab());

        // Only the non-approval list offers the floating button, which opens the detail screen
        // with no EXTRA_OBJ.
        if (mIsApprovalMode) {
            fab.hide();
        }else {
            fab.show();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu exists only in approval mode, and its search item is hidden, leaving the filter
        // action.
        if (!mIsApprovalMode) {
            return;
        }

        inflater.inflate(R.menu.menu_filter_search, menu);

        MenuItem menuItemSearch = menu.findItem(R.id.action_search);
        menuItemSearch.setVisible(false);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Any exception while handling the item is shown in an error dialog rather than thrown.
        try {
            int menuItemId = menuItem.getItemId();

            if (menuItemId == R.id.action_filter) {
                displayOptionDialog();
                return true;
            }

        } catch (Exception ex) {
            Utils.showDialogError(getContext(), ex.getMessage());
        }

        return super.onOptionsItemSelected(menuItem);
    }

    private void displayOptionDialog() {
        // The dialog opens on the current filter; a positive result stores the choice and reloads
        // with a progress dialog.
        FilterResponsibleDialog dialog = FilterResponsibleDialog.newInstance(mLastItemSelected);
        dialog.show(getChildFragmentManager(), "Dialog");
        dialog.setOnDialogResultListener(new FilterResponsibleDialog.OnDialogResultListener() {
            @Override
            public void onPositiveResult(enumApproverResponsible selected) {
                mLastItemSelected = selected;
                callService(true);
            }
        });
    }

    private void setDisplayMonth(){
        tvMonth.setText(Utils.getDateString(mReqMonth.getTime(),Constant.FullDateNotDay));
    }

    private ExpenseListAdapter.OnItemClickListener onClickedExpenseItem = new ExpenseListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, ExpenseModel obj, int pos) {
            // Only taps on the row's lyt_parent view open the detail screen, passing the tapped
            // record and the mode.
            switch (view.getId()) {
                case R.id.lyt_parent:
                    Intent intent = new Intent(getActivity(), RequestAllowanceDetailActivity.class);
                    intent.putExtra("EXTRA_OBJ", obj);
                    intent.putExtra("EXTRA_IS_APPROVED",mIsApprovalMode);
                    startActivity(intent);
                    break;
            }
        }
    };

    private View.OnClickListener onClickedFab() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.fab:
                        Intent intent = new Intent(getActivity(), RequestAllowanceDetailActivity.class);
                        intent.putExtra("EXTRA_IS_APPROVED", mIsApprovalMode);
                        startActivity(intent);
                        break;
                }
            }
        };
    }

    private View.OnClickListener onClickedFilterOnMonth() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both arrows share this listener; the view id picks a one-month shift back or
                // forward, which Utils.getShiftMonth works out from mReqMonth.
                switch (view.getId()) {
                    case R.id.ivPrevious:
                        mReqMonth.setTime(Utils.getShiftMonth(mReqMonth, -1).getTime());
                        break;
                    case R.id.ivNext:
                        mReqMonth.setTime(Utils.getShiftMonth(mReqMonth, +1).getTime());
                        break;
                }

                // callService reads mReqMonth itself, so reloading before the label update still
                // requests the new month.
                callService(true);
                setDisplayMonth();
            }
        };
    }

    private void callService(boolean showProgress) {
        // Formatted with Locale.US so the request string does not depend on the device language.
        String yearMonth = new SimpleDateFormat(Constant.ISO8601Format, Locale.US).format(mReqMonth.getTime());

        // The waiting tab lists all months, so the month filter is replaced by "-"
        enumExpenseStatus expenseStatus= enumExpenseStatus.NA;
        switch (mCurTabIndex) {
            case 0:
                expenseStatus = enumExpenseStatus.Waiting;
                yearMonth = "-";
                break;
            case 1:
                expenseStatus = enumExpenseStatus.Approved;
                break;
            case 2:
                expenseStatus = enumExpenseStatus.Rejected;
                break;
            case 3:
                expenseStatus = enumExpenseStatus.NA;
                break;
        }

        // The spinner and the dialog are both closed by dismissProgressDialog once the current
        // call finishes.
        if (showProgress) {
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setMessage(getString(R.string.loading));
            mProgressDialog.show();
        }

        // The approval endpoint also takes the responsible filter; both send the status as its
        // numeric value in string form.
        Call<ResultExpenseListOnlineDao> call =
                (mIsApprovalMode)?
                        HttpManager.getInstance().getService().
                                getExpense4ApproveExpenseList(yearMonth, String.valueOf(expenseStatus.getValue()), mLastItemSelected.getValue())
                        :
                        HttpManager.getInstance().getService().
                                getExpense4UserExpenseList(yearMonth, String.valueOf(expenseStatus.getValue()));

        // Saved before enqueue so that the callback's identity check sees this call as current.
        mCurrentCall = call;
        call.enqueue(new Callback<ResultExpenseListOnlineDao>() {
            @Override
            public void onResponse(Call<ResultExpenseListOnlineDao> call, Response<ResultExpenseListOnlineDao> response) {
                // Only the latest request may update the list.
                if (call != mCurrentCall) {
                    // A stale reply also leaves the progress dialog and spinner alone, so the
                    // newer call is the one that closes them.
                    return;
                }
                try {
                    // Closed first so that success, server error and thrown exception all stop the
                    // dialog and spinner.
                    dismissProgressDialog();
                    if (response.isSuccessful()) {
                        ResultExpenseListOnlineDao result = response.body();
                        // A successful HTTP status can still carry a server-side error code; a
                        // null body throws here and the catch below shows its message.
                        if (response.body().getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            mRespItems= response.body().getData().getExpenses();
                            // mAdapter is normally already set by initInstance, so this branch
                            // usually goes to refreshAdapter.
                            if (mAdapter == null) {
                                setAdapter(mRespItems);
                            } else {
                                refreshAdapter(mRespItems);
                            }
                        } else {
                            // The reply can arrive after the fragment has left its activity, so
                            // the dialog is shown only while still attached.
                            if (getActivity() != null && isAdded()) {
                                Utils.showCallServiceError(getContext(), result.getResultDao().getErrorDetail());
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
            public void onFailure(Call<ResultExpenseListOnlineDao> call, Throwable throwable) {
                // Same stale-call check as onResponse: a failure of a superseded call changes
                // nothing.
                if (call != mCurrentCall) {
                    return;
                }
                dismissProgressDialog();
                if (getActivity() != null && isAdded()) {
                    Utils.showCallServiceError(getContext(), throwable.getMessage());
                }
            }
        });
    }

    private void setAdapter(List<ExpenseModel> list) {
        // A new layout manager is attached each time; the click listener must be set again on
        // every new adapter.
        mAdapter = new ExpenseListAdapter(getActivity(), list,mIsApprovalMode,mIsApprovalMode);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(llm);

        mAdapter.setOnItemClickListener(onClickedExpenseItem);
    }

    private void refreshAdapter(List<ExpenseModel> list) {
        // The empty message is toggled only here, on refreshes, not when setAdapter builds the
        // first adapter.
        if (list.size() > 0) {
            tvEmptyText.setVisibility(View.GONE);
        } else {
            tvEmptyText.setVisibility(View.VISIBLE);
        }
        // Keeps the scroll position across a reload: if item 5 was the first fully visible row,
        // the list scrolls back to position 5 after the swap.
        int index= ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        mAdapter.swapItems(list,mIsApprovalMode);
        mAdapter.notifyDataSetChanged();
        recyclerView.getLayoutManager().scrollToPosition(index);
        recyclerView.setVisibility(View.VISIBLE);
    }

    private void dismissProgressDialog() {
        // Both views may be null, when onDestroy runs before a view was created or a reply arrives
        // late.
        if ((mProgressDialog != null) && mProgressDialog.isShowing())
            mProgressDialog.dismiss();
        if (mSwipeRefresh != null && mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
    }

    private TabLayout.OnTabSelectedListener onSelectedTabItem() {
        return new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Stores the new position before the reload so callService builds the request for
                // this tab.
                mCurTabIndex=tab.getPosition();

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

    /**
     * Tab 0 queries all months with "-" in place of the month, so its selector is hidden; other
     * tabs show it.
     */
    private void SeVisibleMonthSelector(){
        if (mCurTabIndex!=0) {
            lytMonthSelector.setVisibility(View.VISIBLE);
        }else{
            lytMonthSelector.setVisibility(View.GONE);
        }
    }

    private void init(Bundle savedInstanceState) {
    }

    private void onRestoreInstanceState(Bundle savedInstanceState) {

    }
}
