/*
 * Shows a list of employee service requests. The boolean argument picks between the user's own
 * requests and the requests waiting for this user's approval. A tab picks the approval status and
 * two arrows move the requested month. Each tab change, month change, resume, swipe or
 * filter-dialog choice calls callService, which queues a Retrofit request and keeps it in
 * mCurrentCall so that only the newest response or failure touches the list. A successful result
 * replaces pReqServiceItem and is pushed into the adapter, and tapping a row opens a detail
 * activity chosen by the mode.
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
import com.dalsaren.humanos.activities.NewServiceApproveDetailActivity;
import com.dalsaren.humanos.activities.NewServiceDetailActivity;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.enumApprovedServiceStatus;
import com.dalsaren.humanos.constants.enumApproverResponsible;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.constants.enumTaskStatus;
import com.dalsaren.humanos.managers.DBUtils;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.PreferenceManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.item.EmployeeServiceModel;
import com.dalsaren.humanos.models.result.result.ResultServiceOnlineDao;
import com.dalsaren.humanos.views.adapters.NewServiceListAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewServiceListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * The list now on screen. Each successful response replaces this reference instead of changing
     * the old list, and a network failure replaces it with an empty one.
     */
    private List<EmployeeServiceModel> pReqServiceItem = new ArrayList<>();

    private RecyclerView recyclerView;
    private TextView tvEmpty, tvMonth;
    private ImageView ivPrevious, ivNext;
    private TabLayout tabStatus;
    private RelativeLayout lytMonthSelector;
    private SwipeRefreshLayout mSwipeRefresh;
    private NewServiceListAdapter mAdapter;
    private ProgressDialog mProgressDialog;

    /**
     * Boxed and only set in onCreate. View setup, the menu and each request unbox it, so all of
     * them must run after onCreate.
     */
    private Boolean mIsApprovalMode;

    /**
     * Last choice from the responsible filter dialog. It is handed back to the dialog the next
     * time it opens.
     */
    private enumApproverResponsible mLastItemSelected = enumApproverResponsible.NA;
    /**
     * Last choice from the check dialog. onResume resets it to NA whenever the stored
     * waiting-for-approve count is 0.
     */
    private enumTaskStatus mLastSelectedTaskStatus = enumTaskStatus.Action;

    /**
     * Read with mIsFinishLoad in onCreateOptionsMenu. The check action can appear only when this
     * is false.
     */
    private boolean mIsAdmin = false;
    /**
     * Becomes true after the first successful load. Until then the check action stays hidden.
     */
    private boolean mIsFinishLoad = false;

    /**
     * Month sent to the server, formatted with Constant.ISO8601Format in callService. The arrows
     * change the time of this same Calendar instead of replacing it.
     */
    private Calendar mReqMonth = Calendar.getInstance(TimeZone.getDefault());
    private int mSelectedYear = Calendar.getInstance(TimeZone.getDefault()).get(Calendar.YEAR);
    /**
     * Selected tab position. callService maps 0 to Waiting with no month, 1 to Approved, 2 to
     * Rejected and 3 to NA.
     */
    private int mCurTabIndex;
    /**
     * The newest queued request. Both callbacks drop any result whose call is not this one, so a
     * slow earlier tab or month cannot overwrite a later one.
     */
    private Call<ResultServiceOnlineDao> mCurrentCall;

    /**
     * The flag is stored under "EXTRA_IS_APPROVED", and true selects approval mode. Building the
     * fragment any other way leaves getArguments null and onCreate throws.
     */
    public static NewServiceListFragment newInstance(boolean pIsApproved) {
        NewServiceListFragment fragment = new NewServiceListFragment();
        Bundle args = new Bundle();
        args.putBoolean("EXTRA_IS_APPROVED", pIsApproved);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIsApprovalMode = getArguments().getBoolean("EXTRA_IS_APPROVED", false);
        init(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_new_service_list, container, false);
        initInstances(rootView);
        return rootView;
    }

    private void init(Bundle savedInstanceState) {
        // Without this call, onCreateOptionsMenu would never run and the approval filter menu
        // would not appear.
        setHasOptionsMenu(true);
    }

    private void initInstances(View rootView) {
        // Resets the month to now on every view creation, so a recreated view starts from the
        // current month again.
        mReqMonth.setTime(Calendar.getInstance(TimeZone.getDefault()).getTime());

        tvEmpty = (TextView) rootView.findViewById(R.id.tvEmpty);
        tvMonth = (TextView) rootView.findViewById(R.id.tvMonth);
        ivPrevious = (ImageView) rootView.findViewById(R.id.ivPrevious);
        ivNext = (ImageView) rootView.findViewById(R.id.ivNext);
        tabStatus = (TabLayout) rootView.findViewById(R.id.tabStatus);
        lytMonthSelector = (RelativeLayout) rootView.findViewById(R.id.lytMonthSelector);

        mSwipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.lytSwipeRefresh);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // One dialog is reused by every callService call that shows progress.
        mProgressDialog = new ProgressDialog(getContext());

        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeColors(getResources().getColor(R.color.new_blue_swipe_refresh));

        ivPrevious.setOnClickListener(onClickedFilterOnMonth());
        ivNext.setOnClickListener(onClickedFilterOnMonth());
        tabStatus.addOnTabSelectedListener(onSelectedTabItem());

        FloatingActionButton fab = (FloatingActionButton) rootView.findViewById(R.id.fab);
        if (mIsApprovalMode) {
            fab.hide();
        } else {
            fab.hide();
        }
        fab.setOnClickListener(onClickedFab());

        // Views are filled with an empty list first, which leaves the empty text visible. The
        // first fetch comes from onResume, not from here.
        setDisplayMonth();

        setAdapter(pReqServiceItem);
        // Tab 0 is assumed at start, which hides the month selector to match the Waiting query
        // that sends no month.
        mCurTabIndex = 0;
        SetVisibleMonthSelector();

    }

    private void setDisplayMonth() {
        tvMonth.setText(Utils.getDateString(mReqMonth.getTime(), Constant.FullDateNotDay));
    }

    /**
     * Opens NewServiceDetailActivity with object id 0L and status NA. The switch on the view id
     * ignores clicks from any other view.
     */
    View.OnClickListener onClickedFab() {
        View.OnClickListener result = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                switch (id) {
                    case R.id.fab:
                        Intent intent = new Intent(getActivity(), NewServiceDetailActivity.class);
                        intent.putExtra("EXTRA_OBJ_ID", 0L);
                        intent.putExtra("EXTRA_APPROVE_STATUS", enumApprovedServiceStatus.NA.getValue());

                        startActivity(intent);
                        break;

                    default:
                        break;
                }
            }
        };
        return result;
    }

    /**
     * Both arrows share this listener and tell themselves apart by view id. The new month is
     * copied into mReqMonth before callService reads it. For example, from March, ivPrevious
     * shifts by -1 to February and then reloads with the progress dialog.
     */
    private View.OnClickListener onClickedFilterOnMonth() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                switch (id) {
                    case R.id.ivPrevious:
                        Calendar preMonth = Utils.getShiftMonth(mReqMonth, -1);
                        mReqMonth.setTime(preMonth.getTime());
                        break;
                    case R.id.ivNext:
                        Calendar nextMonth = Utils.getShiftMonth(mReqMonth, 1);
                        mReqMonth.setTime(nextMonth.getTime());
                        break;
                }
                callService(true);
                setDisplayMonth();
            }
        };
    }

    /**
     * Selecting a tab stores its index, toggles the month selector and reloads with progress.
     * Reselecting the same tab does nothing.
     */
    private TabLayout.OnTabSelectedListener onSelectedTabItem() {
        return new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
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

        // A zero count in preferences clears the check filter to NA before the reload.
        if (PreferenceManager.getInstance().getServiceWaitForApprove() == 0)
            mLastSelectedTaskStatus = enumTaskStatus.NA;
        // Reloads on every resume, so returning from a detail activity shows fresh data.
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

        // Own-list mode adds no menu items at all.
        if (!mIsApprovalMode)
            return;

        inflater.inflate(R.menu.menu_filter_approve, menu);

        // Hidden first, then shown only after a successful load when the "UseCheckerApprovalList"
        // environment flag is true and mIsAdmin is false.
        menu.findItem(R.id.action_check).setVisible(false);

        if (mIsFinishLoad) {
            boolean userCheckerApprovalList = DBUtils.getBoolEnvironment("UseCheckerApprovalList", false);
            menu.findItem(R.id.action_check).setVisible((userCheckerApprovalList && !mIsAdmin) ? true : false);
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Any exception from the handlers shows an error dialog and falls through to the
        // superclass.
        try {
            int id = item.getItemId();

            if (id == R.id.action_check) {
                displayOptionCheckApproveListDialog();
                return true;
            }

            if (id == R.id.action_filter) {

                // Outside approval mode the filter item is still consumed, but nothing opens.
                if (mIsApprovalMode)
                    displayOptionDialog();

                return true;
            }

        } catch (Exception e) {
            Utils.showDialogError(getContext(), e.getMessage());
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the responsible filter with the last choice. The listener set after show fires later,
     * on a positive choice, and stores the choice and reloads.
     */
    private void displayOptionDialog() {
        final FilterResponsibleDialog dialog = FilterResponsibleDialog.newInstance(mLastItemSelected);
        dialog.show(getChildFragmentManager(), "Dialog");
        dialog.setOnDialogResultListener(new FilterResponsibleDialog.OnDialogResultListener() {
            @Override
            public void onPositiveResult(enumApproverResponsible positiveResult) {
                mLastItemSelected = positiveResult;
                callService(true);
            }
        });
    }

    /**
     * Same flow as displayOptionDialog, but for the task-status choice kept in
     * mLastSelectedTaskStatus.
     */
    private void displayOptionCheckApproveListDialog() {
        final FilterCheckApproveListDialog dialog = FilterCheckApproveListDialog.newInstance(mLastSelectedTaskStatus);
        dialog.show(getChildFragmentManager(), "Dialog");
        dialog.setOnDialogResultListener(new FilterCheckApproveListDialog.OnDialogResultListener() {
            @Override
            public void onPositiveResult(enumTaskStatus positiveResult) {
                mLastSelectedTaskStatus = positiveResult;
                callService(true);
            }
        });
    }

    /**
     * Builds a fresh adapter and shows the empty text when the list has size 0. A null list throws
     * here; inside onResponse that exception is caught and shown as a service error.
     */
    private void setAdapter(List<EmployeeServiceModel> items) {
        tvEmpty.setVisibility((items.size() > 0) ? View.GONE : View.VISIBLE);
        mAdapter = new NewServiceListAdapter(getActivity(), items, mIsApprovalMode);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(clickListener);
    }

    /**
     * Keeps the reading position: it stores the first completely visible row, swaps the data,
     * notifies, then scrolls back to that index. This reuses the adapter instead of building a new
     * one.
     */
    private void refreshList(List<EmployeeServiceModel> items) {
        tvEmpty.setVisibility((items.size() > 0) ? View.GONE : View.VISIBLE);
        int index = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        mAdapter.swapItems(getActivity(), items, mIsApprovalMode);
        mAdapter.notifyDataSetChanged();
        recyclerView.getLayoutManager().scrollToPosition(index);
    }

    /**
     * Approval mode opens the approve detail screen. Own-list mode opens the request detail screen
     * and also passes the service status. Both pass the mode, the request id and the approval
     * status.
     */
    NewServiceListAdapter.OnItemClickListener clickListener = new NewServiceListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, EmployeeServiceModel model, final int position) {

            Intent intent;
            if (mIsApprovalMode) {
                intent = new Intent(getActivity(), NewServiceApproveDetailActivity.class);
                intent.putExtra("EXTRA_APPROVED", mIsApprovalMode);
                intent.putExtra("EXTRA_OBJ_ID", model.getEmployeeServiceID());
                intent.putExtra("EXTRA_APPROVE_STATUS", model.getApprovedServiceStatus());
            } else {
                intent = new Intent(getActivity(), NewServiceDetailActivity.class);
                intent.putExtra("EXTRA_APPROVED", mIsApprovalMode);
                intent.putExtra("EXTRA_OBJ_ID", model.getEmployeeServiceID());
                intent.putExtra("EXTRA_APPROVE_STATUS", model.getApprovedServiceStatus());
                intent.putExtra("EXTRA_SERVICE_STATUS", model.getEmployeeServiceStatus());
            }
            startActivity(intent);
        }
    };

    @Override
    public void onRefresh() {
        // No progress dialog here, because the swipe layout already shows its own spinner.
        // dismissProgressDialog clears that spinner when the call ends.
        callService(false);
    }

    /**
     * Builds the month and status parameters from the current tab, optionally shows the blocking
     * dialog, picks the approval-list or own-list endpoint by mode, and queues the call. For
     * example, tab 2 in April sends April's ISO date with Rejected's numeric value. An index
     * outside 0 to 3 keeps the initial NA.
     */
    private void callService(boolean showProgress) {

        String month = new SimpleDateFormat(Constant.ISO8601Format, Locale.US).format(mReqMonth.getTime());
        enumApprovedServiceStatus approveStatus = enumApprovedServiceStatus.NA;

        switch (mCurTabIndex) {
            case 0:
                approveStatus = enumApprovedServiceStatus.Waiting;
                // The Waiting tab sends an empty month string instead of the selected month.
                month = "";
                break;
            case 1:
                approveStatus = enumApprovedServiceStatus.Approved;
                break;
            case 2:
                approveStatus = enumApprovedServiceStatus.Rejected;
                break;
            case 3:
                approveStatus = enumApprovedServiceStatus.NA;
                break;
        }

        if (showProgress) {
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setMessage(getString(R.string.loading));
            mProgressDialog.show();
        }

        Call<ResultServiceOnlineDao> call;
        if (mIsApprovalMode) {
            // The status goes out as its numeric enum value written as a string.
            String approveStatusParam = String.valueOf(approveStatus.getValue());
            call = HttpManager.getInstance().getService().getEmployeeServiceApproveList(month, approveStatusParam);
        } else {
            String approveStatusParam = String.valueOf(approveStatus.getValue());
            call = HttpManager.getInstance().getService().getMyEmployeeServiceList(month, approveStatusParam);
        }

        // Stored before enqueue so that both callbacks can compare their call against the newest
        // one.
        mCurrentCall = call;
        call.enqueue(new Callback<ResultServiceOnlineDao>() {
            @Override
            public void onResponse(Call<ResultServiceOnlineDao> call, Response<ResultServiceOnlineDao> response) {
                // Only the most recent request may update the list.
                if (call != mCurrentCall) return;
                // A detached fragment drops the response before touching views. A stale call
                // returns even earlier and leaves the dialog for the newest call to dismiss.
                if (getActivity() == null || !isAdded()) return;
                dismissProgressDialog();

                try {
                    if (response.isSuccessful()) {
                        ResultServiceOnlineDao result = response.body();

                        // An HTTP success can still carry a server error code, which is shown
                        // instead of replacing the list. A null body or null data throws and is
                        // caught below.
                        if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            pReqServiceItem = result.getData().getRequestServiceList();
                            mIsFinishLoad = true;
                            if (mAdapter == null) {
                                setAdapter(pReqServiceItem);
                            } else {
                                refreshList(pReqServiceItem);
                            }
                            // Re-runs onCreateOptionsMenu now that mIsFinishLoad is true, so the
                            // check action can become visible.
                            getActivity().invalidateOptionsMenu();
                        } else if (getActivity() != null && isAdded()) {
                            Utils.showCallServiceError(getContext(), result.getResultDao().getErrorDetail());
                        }
                    } else if (getActivity() != null && isAdded()) {
                        Utils.showCallServiceError(getContext(), response.message());
                    }
                } catch (Exception e) {
                    if (getActivity() != null && isAdded()) {
                        Utils.showCallServiceError(getContext(), e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultServiceOnlineDao> call, Throwable t) {
                if (call != mCurrentCall) return;
                // A network failure closes the indicators, empties the list so that no earlier
                // tab's or month's requests stay under the new one, and shows an error, only while
                // still attached.
                if (getActivity() != null && isAdded()) {
                    dismissProgressDialog();
                    pReqServiceItem = new ArrayList<>();
                    refreshList(pReqServiceItem);
                    Utils.showCallServiceError(getContext(), t.getMessage());
                }
            }
        });
    }

    /**
     * Checks each indicator before closing it, so it works whether the load began with the dialog,
     * the swipe spinner, or neither.
     */
    private void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }

        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
    }

    /**
     * The month selector shows only on tabs 1 to 3, because tab 0 queries without a month.
     */
    private void SetVisibleMonthSelector() {
        if (mCurTabIndex != 0)
            lytMonthSelector.setVisibility(View.VISIBLE);
        else
            lytMonthSelector.setVisibility(View.GONE);
    }

}
