/*
 * Shows a list of shift change requests from a web service, filtered by status tab, by month on
 * every tab but the first, and by responsible scope on approver pages. Each filter change (tab,
 * month arrow, filter dialog, swipe, resume) goes through callService, which reads the shared
 * fields mCurTabIndex, mReqMonth and mLastItemSelected and enqueues a Retrofit call. That call is
 * stored in mCurrentCall, so only its response updates the adapter. The approver argument picks
 * the endpoint and decides whether the filter menu and add button appear. onCreate must run before
 * onCreateView, because initInstance reads mIsApproval and starts a load at once.
 */
package com.dalsaren.humanos.fragments;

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
import com.dalsaren.humanos.activities.ChangeShiftDetailActivity;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.enumApproverResponsible;
import com.dalsaren.humanos.constants.enumChangeShiftStatus;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.CustomDialog;
import com.dalsaren.humanos.managers.DBUtils;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.RequestChangeShiftModel;
import com.dalsaren.humanos.models.result.ResultChangeShiftListOnline;
import com.dalsaren.humanos.views.adapters.ChangeShiftListAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OnRefreshListener so the swipe layout can be wired to this fragment and call
 * onRefresh on a pull.
 */
public class ChangeShiftListFragment extends Fragment
        implements SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView recyclerView;
    private RelativeLayout lytMonthSelector;
    private TextView tvEmptyText, tvMonth;
    private TabLayout lytTabStatus;
    private SwipeRefreshLayout mSwipeRefresh;
    /**
     * Read from the arguments in onCreate; it picks the endpoint, the menu and the add button, and
     * is passed on to the adapter and the detail screen.
     */
    private Boolean mIsApproval;
    private ChangeShiftListAdapter mAdapter;
    /**
     * Responsible scope sent only with approval requests; defaulted in onCreate from a stored flag
     * and replaced by the filter dialog's result.
     */
    private enumApproverResponsible mLastItemSelected = enumApproverResponsible.NA;
    /**
     * Selected tab position, mapped to a status in callService: 0 Wait, 1 Approved, 2 Rejected, 3
     * NA; starts at 0.
     */
    private int mCurTabIndex;
    /**
     * Month sent to the service; the arrows shift it by one month and initInstance resets it to
     * now each time the view is built.
     */
    private Calendar mReqMonth = Calendar.getInstance();
    /**
     * Replaced as a whole by each successful response; the first adapter is built from this
     * initially empty list.
     */
    private List<RequestChangeShiftModel> mChangeShiftList = new ArrayList<>();
    /**
     * The latest enqueued request; callbacks compare their call to it by identity and drop the
     * rest.
     */
    private Call<ResultChangeShiftListOnline> mCurrentCall;

    // newInstance constructor for creating fragment with arguments
    public static ChangeShiftListFragment newInstance(Boolean isApprover) {
        ChangeShiftListFragment fragment = new ChangeShiftListFragment();
        Bundle args = new Bundle();
        // This key is read back in onCreate; a fragment built without these arguments has no flag
        // to read.
        args.putBoolean("EXTRA_IS_APPROVER_PAGE", isApprover);
        fragment.setArguments(args);
        return fragment;
    }

    /* Display the detail when a list item is clicked */
    ChangeShiftListAdapter.OnItemClickListener onClickedItem = new ChangeShiftListAdapter.OnItemClickListener() {
        public void onItemClick(View view, RequestChangeShiftModel obj, int pos) {
            // Only a click on the row's lyt_parent view opens the detail; clicks reported from
            // other views in the row are ignored.
            if (view.getId() == R.id.lyt_parent) {
                Intent intent = new Intent(getActivity(), ChangeShiftDetailActivity.class);
                intent.putExtra("EXTRA_CHANGE_SHIFT_ID", obj.getChangeShiftRequestID());
                intent.putExtra("EXTRA_IS_APPROVE_VIEW", mIsApproval);
                startActivity(intent);
            }
        }
    };

    private void displayOptionDialog() {
        //Fragment modally as a dialog window.
        FilterResponsibleDialog dialogFragment = FilterResponsibleDialog.newInstance(mLastItemSelected);
        dialogFragment.show(getChildFragmentManager(), "Dialog");
        dialogFragment.setOnDialogResultListener(new FilterResponsibleDialog.OnDialogResultListener() {
            @Override
            public void onPositiveResult(enumApproverResponsible selValue) {
                // Stored before the reload so callService sends the newly chosen scope.
                mLastItemSelected = selValue;
                callService();
            }
        });
    }

    public ChangeShiftListFragment() {
    }

    /*--------------------------------------------------*/

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init(savedInstanceState);
        // With no stored flag the default false applies and the scope starts as NA.
        if (DBUtils.getBoolEnvironment("ResponsibleScopeMe", false))
            this.mLastItemSelected = enumApproverResponsible.Me;
        else this.mLastItemSelected = enumApproverResponsible.NA;

        // Needs arguments set on the fragment, as newInstance does.
        mIsApproval = getArguments().getBoolean("EXTRA_IS_APPROVER_PAGE");
        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Pages that are not approver pages add no items, so the filter dialog is reachable only
        // on approver pages.
        if (!mIsApproval) return;

        inflater.inflate(R.menu.menu_filter_approve, menu);
        MenuItem checkMenu = menu.findItem(R.id.action_check);
        // The shared menu also holds a check action, which this list hides so only the filter
        // shows.
        checkMenu.setVisible(false);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * An exception while opening the dialog is shown as an error dialog and then falls through to
     * the superclass.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        try {


            switch (item.getItemId()) {
                case R.id.action_filter:
                    displayOptionDialog();
                    return true;

            }
        } catch (Exception ex) {
            Utils.showDialogError(getContext(), ex.getMessage());
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        // Stops a running spinner before the fragment is destroyed.
        dismissRefreshing();
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View v = inflater.inflate(R.layout.fragment_change_shift_list, container, false);


        initInstance(v);


        return v;
    }

    /**
     * Runs on every view creation: binds the views and listeners, resets the month, builds a new
     * adapter from the current list and starts a load.
     */
    private void initInstance(View v) {


        // Setup any handles to view objects here
        setHasOptionsMenu(true);

        // The month goes back to the current date even when the view is rebuilt after earlier
        // navigation.
        mReqMonth.setTime(Calendar.getInstance().getTime());

        ImageView ivPrevious = v.findViewById(R.id.ivPrevious);
        ImageView ivNext = v.findViewById(R.id.ivNext);
        tvMonth = v.findViewById(R.id.tvMonth);

        lytTabStatus = v.findViewById(R.id.tabStatus);
        tvEmptyText = v.findViewById(R.id.tvEmpty);

        mSwipeRefresh = v.findViewById(R.id.lytSwipeRefresh);
        recyclerView = v.findViewById(R.id.recyclerView);
        lytMonthSelector = v.findViewById(R.id.lytMonthSelector);
        FloatingActionButton fab = (FloatingActionButton) v.findViewById(R.id.fab);
        // refresh data
        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeColors(getResources().getColor(R.color.new_blue_swipe_refresh));

        // Both arrows share one listener that dispatches on the clicked view's id.
        ivPrevious.setOnClickListener(onClickedFilterOnMonth());
        ivNext.setOnClickListener(onClickedFilterOnMonth());
        lytTabStatus.addOnTabSelectedListener(onSelectedTabItem());
        fab.setOnClickListener(onClickedFab());
        // Approvers cannot create requests, so the add button is hidden for them.
        if (mIsApproval) fab.hide();
        else fab.show();


        setDisplayMonth();
        // The adapter exists before the first response, so later responses take the refreshAdapter
        // path.
        setAdapter(mChangeShiftList);
        callService();
    }

    private void dismissRefreshing() {
        // Clears the spinner only when the layout is bound and actually refreshing.
        if (mSwipeRefresh != null && mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
    }

    private View.OnClickListener onClickedFab() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.fab:
                        // Opens the detail screen with no extras, unlike a row click, which passes
                        // the request id and the approval flag.
                        Intent intent = new Intent(getActivity(), ChangeShiftDetailActivity.class);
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

                switch (view.getId()) {
                    case R.id.ivPrevious:
                        // Calendar.add carries into the year, so one month back from January gives
                        // December of the previous year.
                        mReqMonth.add(Calendar.MONTH, -1);
                        break;
                    case R.id.ivNext:
                        mReqMonth.add(Calendar.MONTH, 1);
                        break;
                }

                // The load reads the new month; the label is updated right after.
                callService();
                setDisplayMonth();
            }
        };

    }

    private TabLayout.OnTabSelectedListener onSelectedTabItem() {
        return new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only a change of tab reloads; reselecting the same tab does nothing.
                mCurTabIndex = tab.getPosition();
                callService();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };

    }

    private void setDisplayMonth() {
        // Label text uses the month-level pattern, while the request uses the full ISO 8601
        // timestamp.
        String strMonth = Utils.getDateString(mReqMonth.getTime(), Constant.FullDateNotDay);

        tvMonth.setText(strMonth);
    }

    private void callService() {
        // On the first tab (Wait) the month selector is hidden, yet the month is still sent with
        // the request.
        int visibility = (mCurTabIndex == 0) ? View.GONE : View.VISIBLE;
        lytMonthSelector.setVisibility(visibility);
        // Formatted in Locale.US so the digits stay ASCII on any device locale; the whole
        // timestamp of mReqMonth is sent, not the first day of the month.
        String strDate = new SimpleDateFormat(Constant.ISO8601Format, Locale.US).format(mReqMonth.getTime());

        enumChangeShiftStatus status = enumChangeShiftStatus.NA;
        int filterMonth = (mCurTabIndex == 0) ? View.GONE : View.VISIBLE;
        lytMonthSelector.setVisibility(filterMonth);

        // A tab index outside 0 to 3 leaves the status at NA.
        switch (mCurTabIndex) {
            case 0:
                status = enumChangeShiftStatus.Wait;
                break;
            case 1:
                status = enumChangeShiftStatus.Approved;
                break;
            case 2:
                status = enumChangeShiftStatus.Rejected;
                break;
            case 3:
                status = enumChangeShiftStatus.NA;
                break;


        }
        // The spinner stays on until the callback for this same call clears it.
        mSwipeRefresh.setRefreshing(true);

        Call<ResultChangeShiftListOnline> call;
        if (mIsApproval) {
            // Only the approval endpoint takes the responsible scope; the personal list is
            // filtered by date and status only.
            call = HttpManager.getInstance().getService().getChangeShiftListForApproval(strDate, status.getValue(), mLastItemSelected.getValue());
        } else {
            call = HttpManager.getInstance().getService().getMyChangeShiftList(strDate, status.getValue());

        }
        // Set before enqueue so the callback can tell whether it is still the latest request.
        mCurrentCall = call;
        call.enqueue(new Callback<ResultChangeShiftListOnline>() {
            @Override
            public void onResponse(Call<ResultChangeShiftListOnline> call, Response<ResultChangeShiftListOnline> response) {
                // Only the most recent load may update the list.
                if (call != mCurrentCall) return;

                try {
                    dismissRefreshing();

                    if (response.isSuccessful()) {
                        ResultChangeShiftListOnline dao = response.body();
                        // The body carries its own error code, checked apart from the HTTP status.
                        enumSyncErrorCode error = response.body().getResultDao().getErrorCode();
                        if (error == enumSyncErrorCode.SUCCESS) {
                            // After initInstance mAdapter is set, so normally refreshAdapter runs
                            // and keeps the scroll position.
                            mChangeShiftList = response.body().getData().getChangeShiftList();
                            if (mAdapter == null)
                                setAdapter(mChangeShiftList);
                            else
                                refreshAdapter(mChangeShiftList);

                            // Rebuilds the options menu after a successful load.
                            getActivity().invalidateOptionsMenu();
                        } else {
                            // A fragment manager is present only while the fragment is attached,
                            // so no dialog is shown after it leaves.
                            if (getFragmentManager() != null) {
                                CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, (CustomDialog.Builder builder) -> builder
                                        .message(dao.getResultDao().getErrorDetail()));

                            }
                        }
                    } else {
                        if (getFragmentManager() != null) {
                            // HTTP-level failures show the response's status message.
                            CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, (CustomDialog.Builder builder) -> builder
                                    .message(response.message()));

                        }

                    }
                } catch (Exception ex) {
                    // Any exception while handling the response is dropped without a dialog if the
                    // fragment is detached; otherwise it is shown.
                    if (getActivity() == null || !isAdded()) return;
                    dismissRefreshing();

                    if (getFragmentManager() != null) {
                        CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, (CustomDialog.Builder builder) -> builder
                                .message(ex.getMessage()));

                    }
                }
            }

            @Override
            public void onFailure(Call<ResultChangeShiftListOnline> call, Throwable t) {
                // Failures of superseded requests are ignored, as successes are.
                if (call != mCurrentCall) return;
                if (getActivity() == null || !isAdded()) return;
                dismissRefreshing();
                // The message is looked up through Contextor's context rather than the fragment's.
                String strErr = Contextor.getInstance().getContext().getResources().getString(R.string.error_network);
                Utils.showToast(strErr);

            }
        });
    }

    private void setAdapter(List<RequestChangeShiftModel> changeShiftList) {
        // Each call builds a new adapter and layout manager and reattaches the row click listener.
        mAdapter = new ChangeShiftListAdapter(getActivity(), changeShiftList, mIsApproval, true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(llm);
        mAdapter.setOnItemClickListener(onClickedItem);
    }

    private void refreshAdapter(List<RequestChangeShiftModel> changeShiftList) {

        // The empty-state text changes only here, shown when the new list has no items.
        tvEmptyText.setVisibility(changeShiftList.size() > 0 ? View.GONE : View.VISIBLE);

        LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
        // The first fully visible row is remembered and scrolled back to after the swap, so a
        // reload does not jump to the top.
        int pos = llm.findFirstCompletelyVisibleItemPosition();
        mAdapter.swapItems(changeShiftList, true);
        mAdapter.notifyDataSetChanged();

        recyclerView.getLayoutManager().scrollToPosition(pos);

        recyclerView.setVisibility(View.VISIBLE);

    }

    @Override
    public void onRefresh() {
        // A pull reloads with the current tab, month and scope.
        callService();
    }

    @Override
    public void onResume() {
        super.onResume();
        // reload the list unless a refresh is already running
        if (mSwipeRefresh != null && !mSwipeRefresh.isRefreshing()) {
            callService();
        }
    }

    //region Dummy Method
    private void init(Bundle savedInstanceState) {

    }

    private void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    //endregion
}
