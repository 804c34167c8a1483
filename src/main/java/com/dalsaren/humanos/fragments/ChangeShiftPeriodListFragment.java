/*
 * Shows change-shift-period requests in a tabbed, month-filtered list: the user's own requests, or
 * the ones awaiting their approval, depending on the "EXTRA_IS_APPROVE" argument given to
 * newInstance. Every filter change updates a field and then calls callService. Filter changes
 * include a tab switch, a month arrow, swipe-to-refresh, onResume and the two approval filter
 * dialogs. callService builds one Retrofit request from the current month, the status for the tab
 * and, for approvals, the responsible and task-status filters. Only the newest request is kept in
 * mCall, and starting another cancels it. A successful response replaces the list, stores the
 * admin flag, marks loading as finished and rebuilds the options menu, which only then may show
 * the check action.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.activities.ChangeShiftPeriodActivity;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.enumApproverResponsible;
import com.dalsaren.humanos.constants.enumChangeShiftPeriodStatus;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.constants.enumTaskStatus;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.CustomDialog;
import com.dalsaren.humanos.managers.DBUtils;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.PreferenceManager;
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

public class ChangeShiftPeriodListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Month sent to the server. Each arrow tap shifts it by one month, and it is reset to the
     * current time whenever the view is created.
     */
    private Calendar mReqMonth = Calendar.getInstance();
    private List<RequestChangeShiftModel> mChangeShiftList = new ArrayList<>();
    /**
     * Boxed flag read from the arguments in onCreate. It is unboxed later in initInstance and the
     * menu callbacks, which works because onCreate always runs before them. True selects the
     * approval endpoint, hides the FAB and enables the filter menu.
     */
    private Boolean mIsApproval;
    /**
     * Tab position from 0 to 3, which callService maps to a request status. Tab 0 also hides the
     * month selector.
     */
    private int mCurTabIndex;
    /**
     * Stays false until the first successful response. It decides whether the check action may
     * appear in the menu.
     */
    private boolean mIsFinishLoad = false;
    /**
     * Comes from the server response. It is handed to the adapter and hides the check action.
     */
    private boolean mIsAdmin = false;
    /**
     * Latest request in flight. It is kept so a newer request can cancel it and a slower, older
     * response cannot overwrite newer results.
     */
    private Call<ResultChangeShiftListOnline> mCall;

    /* Widget */
    private RecyclerView recyclerView;
    private ChangeShiftListAdapter mAdapter;
    private SwipeRefreshLayout mSwipeRefresh;
    private TextView tvEmptyText, tvMonth;
    private TabLayout lytTabStatus;
    private RelativeLayout lytMonthSelector;
    private LinearLayout lytFabMenuAddChangeShift;
    private LinearLayout lytFabMenuAddChangeShiftPeriod;

    /* Variable */
    private enumApproverResponsible mLastItemSelected = enumApproverResponsible.NA;
    /**
     * Task-status filter for the approval list. It starts as Action, is changed through the check
     * dialog, and is reset to NA in onResume when the stored waiting count is 0.
     */
    private enumTaskStatus mLastSelectedTaskStatus = enumTaskStatus.Action;


    /**
     * The approval flag is stored in the arguments bundle so it is available again when the system
     * recreates the fragment.
     */
    public static ChangeShiftPeriodListFragment newInstance(Boolean isApprove) {
        ChangeShiftPeriodListFragment fragment = new ChangeShiftPeriodListFragment();
        Bundle args = new Bundle();
        args.putBoolean("EXTRA_IS_APPROVE", isApprove);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init(savedInstanceState);

        // An environment flag picks the starting responsible scope, overriding the field's NA
        // default.
        if(DBUtils.getBoolEnvironment("ResponsibleScopeMe", false))
            mLastItemSelected = enumApproverResponsible.Me;
        else
            mLastItemSelected = enumApproverResponsible.NA;

        // Assumes the fragment was built through newInstance. Without arguments, getArguments()
        // returns null and this line throws.
        mIsApproval = getArguments().getBoolean("EXTRA_IS_APPROVE");

        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public void onDestroy() {
        // Stops the spinner before destruction, so a refresh that is still running does not leave
        // the indicator on.
        dismissRefreshing();
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_change_shift_period_list, container, false);
        initInstance(view);

        return view;
    }

    private void initInstance(View rootView) {
        // Needed for onCreateOptionsMenu and onOptionsItemSelected to be called at all.
        setHasOptionsMenu(true);

        /* Variable */
        mReqMonth.setTime(Calendar.getInstance().getTime());
        // Each new view starts on the Waiting tab with the month selector hidden.
        mCurTabIndex = 0;

        /* Widget */
        ImageView ivPrevious = rootView.findViewById(R.id.ivPrevious);
        ImageView ivNext = rootView.findViewById(R.id.ivNext);
        tvMonth = rootView.findViewById(R.id.tvMonth);
        lytTabStatus = rootView.findViewById(R.id.tabStatus);
        tvEmptyText = rootView.findViewById(R.id.tvEmpty);
        mSwipeRefresh = rootView.findViewById(R.id.lytSwipeRefresh);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        lytMonthSelector = rootView.findViewById(R.id.lytMonthSelector);

        FloatingActionButton fab = rootView.findViewById(R.id.fab);

        /* Event */
        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeColors(getResources().getColor(R.color.new_blue_swipe_refresh));
        // Both arrows share one listener type, which tells them apart by view id.
        ivPrevious.setOnClickListener(onClickedFilterOnMonth());
        ivNext.setOnClickListener(onClickedFilterOnMonth());
        lytTabStatus.addOnTabSelectedListener(onSelectedTabItem());
        fab.setOnClickListener(onClickedFab());

        // Only the user's own list allows creating a new request.
        if(mIsApproval)
            fab.hide();
        else
            fab.show();

        /* Operation */
        setDisplayMonth();
        // The recycler gets an adapter over the current list, empty on first creation, before any
        // response arrives. Because mAdapter is then non-null, responses go through
        // refreshAdapter.
        setAdapter(mChangeShiftList);
        // onResume also calls callService right after this, so the request started here is
        // cancelled and replaced by that one.
        callService();
    }


    private void dismissRefreshing(){
        if(mSwipeRefresh != null && mSwipeRefresh.isRefreshing())
            mSwipeRefresh.setRefreshing(false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Outside approval mode the fragment adds no menu items.
        if(!mIsApproval)
            return;

        inflater.inflate(R.menu.menu_filter_approve, menu);
        // The check action stays hidden until data has loaded and the admin flag is known.
        menu.findItem(R.id.action_check).setVisible(false);

        if (mIsFinishLoad) {
            boolean useCheckerApprovalList = DBUtils.getBoolEnvironment("UseCheckerApprovalList", false);
            // Shown only when the environment flag is on and the server did not report an admin.
            // For example, flag true and mIsAdmin false shows it.
            menu.findItem(R.id.action_check).setVisible(useCheckerApprovalList && !mIsAdmin);
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Errors raised while opening a dialog are shown in an error dialog. The item then falls
        // through to the default handling.
        try {
            int id = item.getItemId();

            if (id == R.id.action_check){
                displayOptionCheckApproveListDialog();
                return true;
            }else if (id == R.id.action_filter){
                displayOptionDialog();
                return true;
            }

        } catch (Exception ex) {
            Utils.showDialogError(getContext(), ex.getMessage());
        }

        return super.onOptionsItemSelected(item);
    }


    /***  Event Listener  ***/
    private View.OnClickListener onClickedFab() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.fab) {
                    Intent i = new Intent(getActivity(), ChangeShiftPeriodActivity.class);
                    // NA status with no request id opens the activity for a new request.
                    i.putExtra("EXTRA_CHANGE_SHIFT_STATUS", enumChangeShiftPeriodStatus.NA.getValue());
                    i.putExtra("EXTRA_IS_APPROVE_VIEW", mIsApproval);
                    startActivity(i);
                }
            }
        };
    }


    private View.OnClickListener onClickedFilterOnMonth() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();

                // Any other id leaves the month unchanged but still triggers a reload.
                switch (id){
                    case R.id.ivNext: {
                        // Calendar.add carries over into the year. December plus one becomes
                        // January of the next year.
                        mReqMonth.add(Calendar.MONTH, +1);
                        break;
                    }
                    case R.id.ivPrevious: {
                        mReqMonth.add(Calendar.MONTH, -1);
                        break;
                    }
                }

                // The month label is updated after the request is queued. Both read the same
                // mReqMonth.
                callService();
                setDisplayMonth();
            }
        };
    }


    private TabLayout.OnTabSelectedListener onSelectedTabItem(){
        return new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Reselecting the current tab does not reload, because only onTabSelected calls
                // the service.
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


    /*
     * ChangeShiftListAdapter.OnItemClickListener
     */
    ChangeShiftListAdapter.OnItemClickListener onClickedItem = new ChangeShiftListAdapter.OnItemClickListener() {
        // Opens the request detail activity. Only taps on the row root view react.
        @Override
        public void onItemClick(View view, RequestChangeShiftModel model, int position) {
            if (view.getId() == R.id.lyt_parent) {
                Intent i = new Intent(getActivity(), ChangeShiftPeriodActivity.class);
                // Passes the id and current status of the request so the activity can load and
                // present that request.
                i.putExtra("EXTRA_CHANGE_SHIFT_ID", model.getChangeShiftRequestID());
                i.putExtra("EXTRA_CHANGE_SHIFT_STATUS", model.getChangeShiftStatus());
                i.putExtra("EXTRA_IS_APPROVE_VIEW", mIsApproval);
                startActivity(i);
            }
        }
    };


    /*** Service Area  ***/
    private void setDisplayMonth(){
        // Renders the month label with the app's date pattern from Constant.
        tvMonth.setText(Utils.getDateString(mReqMonth.getTime(), Constant.FullDateNotDay));
    }


    /* Access Level + Tab Filter */
    private void callService() {
        // The Waiting tab does not depend on the month, so the selector is hidden there.
        lytMonthSelector.setVisibility(mCurTabIndex == 0 ? View.GONE : View.VISIBLE);

        // Locale.US keeps the formatted date in ASCII digits whatever the device locale. The full
        // time of mReqMonth is formatted, not just the month.
        String reqMonthStr = new SimpleDateFormat(Constant.ISO8601Format, Locale.US).format(mReqMonth.getTime());
        enumChangeShiftPeriodStatus changeShiftStatus = enumChangeShiftPeriodStatus.NA;

        lytMonthSelector.setVisibility(mCurTabIndex == 0 ? View.GONE : View.VISIBLE);

        // Tab mapping: 0 Waiting, 1 Approved, 2 Rejected, 3 NA. Any other index keeps the NA
        // default set above.
        switch (mCurTabIndex){
            case 0:
                changeShiftStatus = enumChangeShiftPeriodStatus.Waiting;
                break;
            case 1:
                changeShiftStatus = enumChangeShiftPeriodStatus.Approved;
                break;
            case 2:
                changeShiftStatus = enumChangeShiftPeriodStatus.Rejected;
                break;
            case 3:
                changeShiftStatus = enumChangeShiftPeriodStatus.NA;
                break;
        }

        // The spinner is switched on for every call path, not only swipe-to-refresh. The callbacks
        // turn it off.
        mSwipeRefresh.setRefreshing(true);
        // The approval endpoint also takes the responsible scope and task status. The personal
        // endpoint takes only the month and status.
        Call<ResultChangeShiftListOnline> call = mIsApproval ? HttpManager.getInstance().getService().getChangeShiftPeriodListForApproval(reqMonthStr, changeShiftStatus.getValue(), mLastItemSelected.getValue(), mLastSelectedTaskStatus.getValue()) :
                                                                HttpManager.getInstance().getService().getMyChangeShiftPeriodList(reqMonthStr, changeShiftStatus.getValue());

        // Cancelling the previous call sends it to onFailure, where the cancelled check returns
        // early.
        if (mCall != null)
            mCall.cancel();
        mCall = call;

        call.enqueue(new Callback<ResultChangeShiftListOnline>() {
            @Override
            public void onResponse(Call<ResultChangeShiftListOnline> call, Response<ResultChangeShiftListOnline> response) {
                try {
                    dismissRefreshing();

                    if(response.isSuccessful()) {
                        ResultChangeShiftListOnline resultData = response.body();
                        // The HTTP call can succeed while the server reports an error code. That
                        // case shows the server's error detail instead of touching the list.
                        if(response.body().getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            mChangeShiftList = response.body().getData().getChangeShiftList();
                            mIsAdmin = response.body().getData().getIsAdmin();

                            // Set before the menu is rebuilt below, so the check action can be
                            // evaluated.
                            mIsFinishLoad = true;

                            if(mAdapter == null)
                                setAdapter(mChangeShiftList);
                            else
                                refreshAdapter(mChangeShiftList);

                            // Triggers onCreateOptionsMenu again, now with mIsFinishLoad true and
                            // the fresh mIsAdmin.
                            getActivity().invalidateOptionsMenu();

                        } else {
                            if (getFragmentManager() != null)
                                CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> builder.message(resultData.getResultDao().getErrorDetail()));
                        }
                    } else {
                        if (getFragmentManager() != null)
                            CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> builder.message(response.message()));
                    }
                } catch (Exception ex) {
                    // Catches failures such as a null body, or a null activity while invalidating
                    // the menu. The error is shown only while the fragment is still attached.
                    if (getActivity() != null && isAdded()) {
                        dismissRefreshing();
                        if (getFragmentManager() != null)
                            CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> builder.message(ex.getMessage()));
                    }
                }
            }
            @Override
            public void onFailure(Call<ResultChangeShiftListOnline> call, Throwable t) {
                // A call cancelled by a newer request must not stop the newer spinner or show a
                // network toast.
                if (call.isCanceled())
                    return;
                if (getActivity() != null && isAdded()) {
                    dismissRefreshing();
                    Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
                }
            }
        });
    }


    /* Display */
    private void setAdapter(List<RequestChangeShiftModel> changeShiftList) {
        // The admin flag is fixed when the adapter is created. Later updates reach it through
        // swapItems in refreshAdapter.
        mAdapter = new ChangeShiftListAdapter(getActivity(), changeShiftList , mIsApproval, mIsAdmin);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(mLayoutManager);
        mAdapter.setOnItemClickListener(onClickedItem);
    }


    private void refreshAdapter(List<RequestChangeShiftModel> changeShiftList) {
        // The empty message is shown when the new list has no items, and hidden otherwise.
        tvEmptyText.setVisibility((changeShiftList.size() > 0) ? View.GONE : View.VISIBLE);

        // The position is read before the data is swapped, so the list can return to roughly where
        // the user was after notifyDataSetChanged.
        int firstVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        mAdapter.swapItems(changeShiftList, mIsAdmin);
        mAdapter.notifyDataSetChanged();

        //Restore the last scroll position
        recyclerView.getLayoutManager().scrollToPosition(firstVisiblePosition);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefresh() {
        // Swipe-to-refresh reloads with the current filters unchanged.
        callService();
    }


    @Override
    public void onResume() {
        super.onResume();

        // Reset task status filter when nothing waits for approval
        if(PreferenceManager.getInstance().getRequestChangeShiftPeriodWaitForApprove() == 0)
            mLastSelectedTaskStatus = enumTaskStatus.NA;

        // Reloads every time the fragment resumes, for example after returning from
        // ChangeShiftPeriodActivity, so edits there show up.
        callService();
    }


    private void displayOptionDialog(){
        // The dialog opens with the current responsible scope preselected.
        final FilterResponsibleDialog filterResponsibleDialog = FilterResponsibleDialog.newInstance(mLastItemSelected);
        filterResponsibleDialog.show(getChildFragmentManager(), "Dialog");

        filterResponsibleDialog.setOnDialogResultListener(new FilterResponsibleDialog.OnDialogResultListener() {
            @Override
            public void onPositiveResult(enumApproverResponsible selectedResponsible) {
                mLastItemSelected = selectedResponsible;
                callService();
            }
        });
    }


    private void displayOptionCheckApproveListDialog(){
        // The dialog opens with the current task status preselected. A positive result stores the
        // new status and reloads.
        final FilterCheckApproveListDialog filterCheckApproveListDialog  = FilterCheckApproveListDialog.newInstance(mLastSelectedTaskStatus);
        filterCheckApproveListDialog .show(getChildFragmentManager(), "Dialog");

        filterCheckApproveListDialog.setOnDialogResultListener(new FilterCheckApproveListDialog.OnDialogResultListener() {
            @Override
            public void onPositiveResult(enumTaskStatus selectedTaskStatus) {
                mLastSelectedTaskStatus = selectedTaskStatus;
                callService();
            }
        });
    }


    /*** Initiate Area  ***/
    private void init(Bundle savedInstanceState) {

    }

    private void onRestoreInstanceState(Bundle savedInstanceState) {

    }
}
