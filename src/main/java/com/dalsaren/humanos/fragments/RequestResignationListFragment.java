/*
 * Lists resignation requests fetched from the server for one month, always filtered to the Waiting
 * status, and opens the detail screen for a tapped row. onCreateView binds the views and attaches
 * an adapter over the current list. onResume, pull-to-refresh, the month arrows and tab selection
 * each end in callService, which sends the month and status to the API. A successful reply
 * replaces mRespItems and pushes it into the adapter. mReqMonth is one shared Calendar that the
 * arrows shift in place and that both the month label and the request read.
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
import com.dalsaren.humanos.activities.RequestResignationDetailActivity;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.enumApproverResponsible;
import com.dalsaren.humanos.constants.enumRequestResignStatus;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.constants.enumTaskStatus;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.PreferenceManager;
import com.dalsaren.humanos.managers.SyncManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.item.ResignModel;
import com.dalsaren.humanos.models.result.result.ResultResignListData;
import com.dalsaren.humanos.views.adapters.ResignListAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RequestResignationListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    //Global
    private ProgressDialog mProgressDialog;

    //Result
    private List<ResignModel> mRespItems = new ArrayList<ResignModel>();
    /**
     * Month whose start time goes into the request as createDate; initInstance resets it to the
     * current time whenever the view is created.
     */
    private Calendar mReqMonth = Calendar.getInstance(TimeZone.getDefault());
    private enumApproverResponsible mLastItemSelected = enumApproverResponsible.NA;

    //Filter
    private enumTaskStatus mLastSelectedTaskStatus = enumTaskStatus.Action;
    /**
     * Tab position; 0 hides the month selector and any other value shows it.
     */
    private int mCurTabIndex;

    //View
    private SwipeRefreshLayout mSwipeRefresh;
    private TextView tvMonth;
    private TextView tvEmptyText;
    private RecyclerView recyclerView;
    private ResignListAdapter mAdapter;
    private TabLayout tabStatus;
    private RelativeLayout lytMonthSelector;

    //OnClicked
    ResignListAdapter.OnItemClickListener onClickedExpenseItem = new ResignListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, ResignModel obj, int position) {
            // Only a tap whose view is the row's root layout opens the detail screen; clicks
            // reported for other views in the row are ignored.
            if (view.getId() == R.id.lyt_parent) {
                Intent intentDetail = new Intent(getActivity(), RequestResignationDetailActivity.class);
                // The detail activity gets only the request id under this key, not the model
                // object.
                intentDetail.putExtra("EXTRA_REQUEST_RESIGNATION_ID", obj.getRequestResignationID());
                startActivity(intentDetail);
            }
        }
    };

    public RequestResignationListFragment() {
    }

    public static RequestResignationListFragment newInstance() {
        RequestResignationListFragment fragment = new RequestResignationListFragment();
        // No arguments are needed; the bundle is left empty.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(savedInstanceState);
        if (savedInstanceState != null) onRestoreInstanceState(savedInstanceState);
    }


    @Override
    public void onDestroy() {
        // Closes a still-showing loading dialog and stops the refresh spinner before the fragment
        // is torn down.
        dismissProgressDialog();
        super.onDestroy();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_resignation_list, container, false);
        initInstance(v);
        return v;
    }

    @Override
    public void onRefresh() {
        // A swipe already shows the SwipeRefreshLayout spinner, so the modal progress dialog is
        // skipped here.
        callService(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (PreferenceManager.getInstance().getExpenseWaitForApprove() == 0) {
            mLastSelectedTaskStatus = enumTaskStatus.NA;
        }
        // Runs each time the fragment comes back to the foreground, so returning from the detail
        // screen triggers a sync and reloads the list with the loading dialog.
        SyncManager.getInstance().getChangedDataFromServer();
        SyncManager.getInstance().getUserEnvironments(false);
        callService(true);
    }

    private void init(Bundle savedInstanceState) {

    }

    private void initInstance(View rootView) {
        setHasOptionsMenu(true);

        // Copies the current time into the existing Calendar rather than replacing it, so a month
        // picked before the view was recreated is not kept.
        mReqMonth.setTime(Calendar.getInstance(TimeZone.getDefault()).getTime());

        ImageView ivPrevious = (ImageView) rootView.findViewById(R.id.ivPrevious);
        ImageView ivNext = (ImageView) rootView.findViewById(R.id.ivNext);
        tvMonth = (TextView) rootView.findViewById(R.id.tvMonth);
        tvEmptyText = (TextView) rootView.findViewById(R.id.tvEmpty);

        mSwipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.lytSwipeRefresh);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        tabStatus = (TabLayout) rootView.findViewById(R.id.tabStatus);
        lytMonthSelector = (RelativeLayout) rootView.findViewById(R.id.lytMonthSelector);

        FloatingActionButton fab = (FloatingActionButton) rootView.findViewById(R.id.fab);

        // The progress dialog is created here, so callService must not run before onCreateView.
        mProgressDialog = new ProgressDialog(getContext());

        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeColors(getResources().getColor(R.color.new_blue_swipe_refresh));

        setDisplayMonth();
        // Attaches an adapter over the current list, empty on first load, so the RecyclerView has
        // one before any reply arrives.
        setAdapter(mRespItems);
        mCurTabIndex = 0;
        // With index 0 this hides the month selector at start.
        SeVisibleMonthSelector();

        ivPrevious.setOnClickListener(onClickedFilterOnMonth());
        ivNext.setOnClickListener(onClickedFilterOnMonth());
        tabStatus.setVisibility(View.GONE);
        tabStatus.addOnTabSelectedListener(onSelectedTabItem());

        fab.hide();
    }

    private void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }


    private void setDisplayMonth() {
        // The label is refreshed from mReqMonth after every month change, formatted with
        // Constant.FullDateNotDay.
        tvMonth.setText(Utils.getDateString(mReqMonth.getTime(), Constant.FullDateNotDay));
    }

    /**
     * showProgress true opens the blocking dialog (first load, month or tab change). False leaves
     * progress to the swipe spinner. Both are cleared by dismissProgressDialog in either callback.
     */
    private void callService(boolean showProgress) {
        if (showProgress) {
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setMessage(getString(R.string.loading));
            mProgressDialog.show();
        }

        // Locale.US keeps the digits and month text of the ISO 8601 string independent of the
        // device language.
        SimpleDateFormat dateformat = new SimpleDateFormat(Constant.ISO8601Format, Locale.US);
        String createDate = dateformat.format(mReqMonth.getTime());
        // The status filter is fixed to Waiting and sent as its numeric value in string form.
        enumRequestResignStatus status =  enumRequestResignStatus.Waiting;
        String strStatus = String.valueOf(status.getValue());
        Call<ResultResignListData> call = HttpManager.getInstance().getService().GetRequestResignList(createDate, strStatus);
        call.enqueue(new Callback<ResultResignListData>() {
            @Override
            public void onResponse(Call<ResultResignListData> call, Response<ResultResignListData> response) {
                try{
                    // Cleared first so the loading indicator closes on every outcome, including
                    // the exception path.
                    dismissProgressDialog();
                    if (response.isSuccessful()) {
                        ResultResignListData result = response.body();
                        // An HTTP success can still carry an application error code in the body;
                        // only SUCCESS updates the list.
                        if(response.body().getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            // The fragment's list reference is replaced with the server's list.
                            mRespItems = response.body().getData().getResignList();
                            if (mAdapter == null) {
                                setAdapter(mRespItems);
                            }
                            else{
                                // The adapter normally exists from initInstance, so this branch is
                                // the usual path; it also toggles the empty-state text.
                                refreshAdapter(mRespItems);
                            }
                            getActivity().invalidateOptionsMenu();
                        }
                        else if(getActivity() != null && isAdded()) {
                            Utils.showCallServiceError(getContext(), result.getResultDao().getErrorDetail());
                        }
                    }
                    else if(getActivity() != null && isAdded()) {
                        Utils.showCallServiceError(getContext(), response.message());
                    }
                }catch (Exception ex){
                    if(getActivity() != null && isAdded()) {
                        Utils.showCallServiceError(getContext(),ex.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultResignListData> call, Throwable t) {
                dismissProgressDialog();
                if(getActivity() != null && isAdded()) {
                    Utils.showCallServiceError(getContext(), t.getMessage());
                }
            }
        });


    }

    /**
     * Builds a new adapter and vertical layout manager and reattaches the row click listener,
     * which a new adapter does not carry over.
     */
    private void setAdapter(List<ResignModel> items){
        mAdapter = new ResignListAdapter(getActivity(), items);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(linearLayoutManager);
        mAdapter.setOnItemClickListener(onClickedExpenseItem);
    }

    private void refreshAdapter(List<ResignModel> mRespItems){
        // The empty-state text shows only when the list has no items, e.g. size 0 gives VISIBLE
        // and size 3 gives GONE.
        int resId = (mRespItems.size()>0)? View.GONE : View.VISIBLE;
        tvEmptyText.setVisibility(resId);

        // Remembers the first fully visible row before the swap so the scroll position survives
        // the refresh; if row 4 was at the top, the list scrolls back to row 4.
        int itemIndex = ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        mAdapter.swapItems(mRespItems);
        mAdapter.notifyDataSetChanged();
        recyclerView.getLayoutManager().scrollToPosition(itemIndex);
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Null checks let this run from onDestroy or a late callback even when the dialog or views
     * were never created, and it clears both progress styles at once.
     */
    private void dismissProgressDialog(){
        if(mProgressDialog != null && mProgressDialog.isShowing()){
            mProgressDialog.dismiss();
        }
        if (mSwipeRefresh != null && mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
    }

    private View.OnClickListener onClickedFilterOnMonth() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                switch (view.getId()) {
                    case R.id.ivPrevious:
                        // Shifts one month back through Utils.getShiftMonth with -1, e.g. March to
                        // February; setTime keeps the same Calendar instance that the label and
                        // request read.
                        Calendar nextMonth = Utils.getShiftMonth(mReqMonth, -1);
                        mReqMonth.setTime(nextMonth.getTime());
                        break;
                    case R.id.ivNext:
                        // Shifts one month forward with +1, e.g. March to April.
                        Calendar previousMonth = Utils.getShiftMonth(mReqMonth, 1);
                        mReqMonth.setTime(previousMonth.getTime());
                        break;
                }

                // Reloads for the new month; the label update right after does not depend on the
                // reply.
                callService(true);
                setDisplayMonth();
            }
        };
    }

    private TabLayout.OnTabSelectedListener onSelectedTabItem() {
        return new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Stores the tab position, then updates month-selector visibility and reloads the
                // list with the progress dialog.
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
        if (mCurTabIndex != 0) {
            lytMonthSelector.setVisibility(View.VISIBLE);
        }
        else {
            lytMonthSelector.setVisibility(View.GONE);
        }
    }
}
