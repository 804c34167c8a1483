/*
 * Shows a list of overtime requests, either the user's own requests or, in approval mode, requests
 * waiting for this user to act on them, split across status tabs and a month selector. Lifecycle
 * callbacks, tab and month clicks, swipe refresh and the filter dialogs all end in callService,
 * which builds the request from shared fields and replaces the list when the answer arrives.
 * mCurTabIndex, mReqMonth, the responsible and task-status choices and the filter fields are the
 * shared state that every request reads. Approval mode, set once from the arguments, decides which
 * endpoint is called, which menu items appear and which detail mode an item opens in.
 */
package com.dalsaren.humanos.fragments;

import android.app.Activity;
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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.activities.FilterOptionTodayReportActivity;
import com.dalsaren.humanos.activities.OverTimeDetailActivity;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.enumAppProjectSite;
import com.dalsaren.humanos.constants.enumApproverResponsible;
import com.dalsaren.humanos.constants.enumFragmentMode;
import com.dalsaren.humanos.constants.enumOtStatus;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.constants.enumTaskStatus;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.CustomDialog;
import com.dalsaren.humanos.managers.DBUtils;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.PreferenceManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.RequestOvertimeItem;
import com.dalsaren.humanos.models.result.ResultRequestOvertimeListOnlineDao;
import com.dalsaren.humanos.models.result.ResultTimeAttendanceDao;
import com.dalsaren.humanos.models.result.data.FilterOptionTodayReportDataItem;
import com.dalsaren.humanos.models.result.item.TimeAttendanceDataItem;
import com.dalsaren.humanos.views.adapters.RequestOvertimeListAdapter;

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
 * Also receives swipe-to-refresh gestures, which reload the list without the blocking progress
 * dialog.
 */
public class OvertimeListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Items currently shown; replaced as a whole by each successful response and reset to an empty
     * list on failure.
     */
    private List<RequestOvertimeItem> mRespItems = new ArrayList<>();
    /**
     * Month sent with the Approved, Rejected and last tabs; moved one month at a time by the arrow
     * buttons and reset to today whenever the view is created.
     */
    private Calendar mReqMonth = Calendar.getInstance(TimeZone.getDefault());
    /**
     * Starts at the current time and takes the first valid clock-out time when
     * getValidClockTimeByOnDate succeeds; the FAB passes it as the start date of a new request.
     */
    Calendar mValidRequestOverTime = Calendar.getInstance(TimeZone.getDefault());
    private Boolean mIsApprovalMode;
    private ProgressDialog mProgressDialog;
    private RequestOvertimeListAdapter mAdapter;
    /**
     * Latest list request; responses from any other call are ignored, so a slow earlier answer
     * cannot overwrite a newer list.
     */
    private Call<ResultRequestOvertimeListOnlineDao> mListCall;
    /**
     * Position of the selected status tab: 0 Waiting, 1 Approved, 2 Rejected, 3 all statuses (NA).
     */
    private int mCurTabIndex;
    private enumApproverResponsible mLastItemSelected = enumApproverResponsible.NA;
    private enumTaskStatus mLastSelectedTaskStatus = enumTaskStatus.Action;
    private boolean mIsAdmin = false;
    /**
     * Becomes true after the first successful list response; until then the checker menu shows
     * only the filter item.
     */
    private boolean mIsFinishLoad = false;
    private RecyclerView recyclerView;
    private TextView tvEmptyText;
    private TextView tvMonth;
    private SwipeRefreshLayout mSwipeRefresh;
    private ImageView ivPrevious;
    private ImageView ivNext;
    private TabLayout tabStatus;

    /**
     * Filter values returned by the filter activity under request code 33; prepareSubmitData
     * copies them into mFilterOTDataItem before every request.
     */
    private Integer filterSortBy;
    private Integer filterInOrder;
    ArrayList<Integer> branchList = new ArrayList<>();
    ArrayList<Integer> departmentList = new ArrayList<>();
    List<Integer> workPositionList = new ArrayList<>();
    /**
     * "Y"/"N" flags sent as strings, both to the filter activity and inside the JSON filter.
     */
    private String isCheckAll = "Y";
    private String isBranchAll = "N";
    private String isDepartmentAll = "N";
    private String isWorkPositionAll = "N";
    private RelativeLayout lytMonthSelector;
    /**
     * Project chosen in the filter activity; 0 when none was returned.
     */
    private long mSelectedProject = 0;
    FilterOptionTodayReportDataItem mFilterOTDataItem = new FilterOptionTodayReportDataItem();

    /**
     * The flag is stored under "EXTRA_IS_APPROVED", which onCreate reads back, so this factory is
     * the way to build the fragment with its mode.
     */
    public static OvertimeListFragment newInstance(Boolean isApprovalMode) {
        OvertimeListFragment fragment = new OvertimeListFragment();
        Bundle args = new Bundle();
        args.putBoolean("EXTRA_IS_APPROVED", isApprovalMode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "ResponsibleScopeMe" environment flag picks the starting responsible scope sent with
        // approval requests; the filter dialog can change it later.
        if (DBUtils.getBoolEnvironment("ResponsibleScopeMe", false)) {
            mLastItemSelected = enumApproverResponsible.Me;
        } else {
            mLastItemSelected = enumApproverResponsible.NA;
        }

        // getArguments() is expected to be non-null here, which holds when the fragment was built
        // by newInstance.
        mIsApprovalMode = getArguments().getBoolean("EXTRA_IS_APPROVED");

        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //set default filter when request 0
        if (PreferenceManager.getInstance().getRequestOverTimeWaitForApprove() == 0) {
            mLastSelectedTaskStatus = enumTaskStatus.NA;
        }
        // Every resume reloads the list, including the return from the detail screen or the filter
        // activity, so changes made there show up.
        callService(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_overtime_list, container, false);
        initInstance(root);
        return root;
    }

    private void initInstance(View v) {
        setHasOptionsMenu(true);
        // Each new view starts again at the current month, whatever month was shown before.
        mReqMonth.setTime(Calendar.getInstance(TimeZone.getDefault()).getTime());
        recyclerView = (RecyclerView) v.findViewById(R.id.recyclerView);
        tvEmptyText = (TextView) v.findViewById(R.id.tvEmpty);
        tvMonth = (TextView) v.findViewById(R.id.tvMonth);
        mSwipeRefresh = (SwipeRefreshLayout) v.findViewById(R.id.lytSwipeRefresh);
        ivPrevious = (ImageView) v.findViewById(R.id.ivPrevious);
        ivNext = (ImageView) v.findViewById(R.id.ivNext);
        tabStatus = (TabLayout) v.findViewById(R.id.tabStatus);
        lytMonthSelector = (RelativeLayout) v.findViewById(R.id.lytMonthSelector);
        FloatingActionButton fab = (FloatingActionButton) v.findViewById(R.id.fab);

        // This dialog is replaced by the one made in getValidClockTimeByOnDate at the end of this
        // method; callService later shows and dismisses whichever instance the field holds.
        mProgressDialog = new ProgressDialog(getContext());

        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeColors(getResources().getColor(R.color.new_blue_swipe_refresh));
        ivPrevious.setOnClickListener(onClickedFilterOnMonth());
        ivNext.setOnClickListener(onClickedFilterOnMonth());
        tabStatus.addOnTabSelectedListener(onSelectedTabItem());

        setDisplayMonth();
        // The adapter is built here with the empty list and mIsAdmin still false; later responses
        // go through refreshAdapter, which passes the current admin flag.
        setAdapter(mRespItems);
        // Tab 0 (Waiting) is the starting tab, so the month selector starts hidden.
        mCurTabIndex = 0;
        SeVisibleMonthSelector();
        fab.setOnClickListener(onClickedFab());
        // Approvers cannot create requests from this list, so the create button shows only in
        // requester mode.
        if (mIsApprovalMode) {
            fab.hide();
        } else {
            fab.show();
        }

        // Loads today's valid clock-out time once per view creation so the create button can start
        // a new request at that time.
        getValidClockTimeByOnDate();

    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {

        // Requester mode has no options menu.
        if (!mIsApprovalMode) return;

        inflater.inflate(R.menu.menu_filter_approve, menu);

        // Every item starts hidden and the branches below turn on only the ones that apply.
        menu.findItem(R.id.action_filter).setVisible(false);
        menu.findItem(R.id.action_check).setVisible(false);
        menu.findItem(R.id.action_filter_ot).setVisible(false);

        // With the checker flag on, the check item appears only after a successful load for a
        // non-admin user; admins and the not-yet-loaded state get the filter item alone.
        boolean isUseChecker = DBUtils.getBoolEnvironment("UseCheckerApprovalList", false);
        if (isUseChecker) {
            if (mIsFinishLoad) {
                if (isUseChecker && !mIsAdmin) {
                    menu.findItem(R.id.action_filter).setVisible(true);
                    menu.findItem(R.id.action_check).setVisible(true);
                } else {
                    menu.findItem(R.id.action_filter).setVisible(true);
                }
            } else {
                menu.findItem(R.id.action_filter).setVisible(true);
            }
        }
        else {
            // Without the checker flag, the KCAR project site gets only the responsible filter;
            // other sites also get the detailed OT filter, which matches the filtered endpoint
            // callService uses for them.
            if (PreferenceManager.getInstance().getAppProjectSite().getValue() == enumAppProjectSite.KCAR.getValue()) {
                menu.findItem(R.id.action_filter).setVisible(true);
            } else {
                menu.findItem(R.id.action_filter_ot).setVisible(true);
                menu.findItem(R.id.action_filter).setVisible(true);
            }


        }


        super.onCreateOptionsMenu(menu, inflater);

    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        // Errors thrown while opening a dialog or activity are shown to the user in an error
        // dialog instead of escaping this handler.
        try {
            switch (item.getItemId()) {
                case R.id.action_filter:
                    displayOptionDialog();
                    return true;
                case R.id.action_check:
                    displayOptionCheckApproveListDialog();
                    return true;
                case R.id.action_filter_ot:
                    displayOptionDialogOT();
                    return true;
            }

        } catch (Exception e) {
            Utils.showDialogError(getContext(), e.getMessage());
        }

        return super.onOptionsItemSelected(item);
    }

    private void displayOptionDialog() {
        // The dialog opens with the current scope selected; a positive result stores the new scope
        // and reloads the list with the dialog shown.
        FilterResponsibleDialog weekReportDisplayDlg = FilterResponsibleDialog.newInstance(mLastItemSelected);
        weekReportDisplayDlg.show(getChildFragmentManager(), "Dialog");
        weekReportDisplayDlg.setOnDialogResultListener(new FilterResponsibleDialog.OnDialogResultListener() {
            public void onPositiveResult(enumApproverResponsible selectedItem) {
                mLastItemSelected = selectedItem;
                callService(true);
            }
        });
    }

    /**
     * Sends the current filter state to the filter activity so it opens with the previous choices;
     * the result comes back in onActivityResult under request code 33.
     */
    private void displayOptionDialogOT() {

        Intent in;

        in = new Intent(getContext(), FilterOptionTodayReportActivity.class);
        in.putExtra("FROM_OT_PAGE", true);
        in.putExtra("FILTER_SORT_BY", filterSortBy);
        in.putExtra("FILTER_INORDER", filterInOrder);
        in.putIntegerArrayListExtra("BRANCH_LIST", branchList);
        in.putIntegerArrayListExtra("DEPARTMENT_LIST", departmentList);
        // workPositionList is declared as List but holds an ArrayList, both from its initializer
        // and from getIntegerArrayListExtra, so this cast matches the shown assignments.
        in.putIntegerArrayListExtra("WORK_POSITION_LIST", (ArrayList<Integer>) workPositionList);
        in.putExtra("IS_CHECK_ALL", isCheckAll);
        in.putExtra("IS_BRANCH_ALL", isBranchAll);
        in.putExtra("IS_DEPARTMENT_ALL", isDepartmentAll);
        in.putExtra("IS_WORK_POSITION_ALL", isWorkPositionAll);
        startActivityForResult(in, 33);

    }

    private void displayOptionCheckApproveListDialog() {
        // Same pattern as displayOptionDialog, for the task-status filter used only by the
        // approval endpoints.
        FilterCheckApproveListDialog filterCheckApproveListDialog = FilterCheckApproveListDialog.newInstance(mLastSelectedTaskStatus);
        filterCheckApproveListDialog.show(getChildFragmentManager(), "Dialog");
        filterCheckApproveListDialog.setOnDialogResultListener(new FilterCheckApproveListDialog.OnDialogResultListener() {
            public void onPositiveResult(enumTaskStatus selectedItem) {
                mLastSelectedTaskStatus = selectedItem;
                callService(true);
            }
        });
    }

    private void callService(boolean displayDialog) {

        // The JSON filter must be refreshed before the request is built, or the filtered endpoint
        // would send stale filter values.
        prepareSubmitData();
        String requestMonth;
        SimpleDateFormat sdf = new SimpleDateFormat(Constant.ISO8601Format, Locale.US);

        requestMonth = sdf.format(mReqMonth.getTime());

        // Maps the tab to a status; for example tab 2 sends Rejected with mReqMonth formatted by
        // ISO8601Format, while tab 0 sends Waiting with "-" in place of a month, so waiting
        // requests are not limited to one month.
        enumOtStatus otStatus = enumOtStatus.NA;
        switch (mCurTabIndex) {
            case 0:
                otStatus = enumOtStatus.Waiting;
                requestMonth = "-";
                break;
            case 1:
                otStatus = enumOtStatus.Approved;
                break;
            case 2:
                otStatus = enumOtStatus.Rejected;
                break;
            case 3:
                otStatus = enumOtStatus.NA;
                break;
        }
        // Swipe refresh passes false because its own indicator already shows progress;
        // dismissProgressDialog clears either one.
        if (displayDialog) {
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setMessage(getString(R.string.loading));
            mProgressDialog.show();
        }

        Call<ResultRequestOvertimeListOnlineDao> req;
        // Three endpoints: the approval list for the KCAR site, the approval list with the
        // JSON-serialized filter for other sites, and the user's own requests for requester mode,
        // which send only the month and the status.
        if (mIsApprovalMode) {
            if (PreferenceManager.getInstance().getAppProjectSite().getValue() == enumAppProjectSite.KCAR.getValue()) {
                req = HttpManager.getInstance().getService().getRequestOvertimeForApproval(1, requestMonth, otStatus.getValue(), mLastItemSelected.getValue(), mLastSelectedTaskStatus.getValue());
            } else {
                req = HttpManager.getInstance().getService().getOvertimeListForApprovalByFilter(HttpManager.getInstance().getGson().toJson(mFilterOTDataItem), 1, requestMonth, otStatus.getValue(), mLastItemSelected.getValue(), mLastSelectedTaskStatus.getValue());
            }

        } else {
            req = HttpManager.getInstance().getService().getMyRequestOvertimeList(requestMonth, otStatus.getValue());
        }

        // Set before enqueue so the callbacks can tell whether their call is still the latest.
        mListCall = req;
        req.enqueue(new Callback<ResultRequestOvertimeListOnlineDao>() {
            @Override
            public void onResponse(@NonNull Call<ResultRequestOvertimeListOnlineDao> call, @NonNull Response<ResultRequestOvertimeListOnlineDao> response) {
                // Only the latest request may update the list.
                if (call != mListCall)
                    return;
                dismissProgressDialog();
                try {
                    if (response.isSuccessful()) {
                        ResultRequestOvertimeListOnlineDao respDao = response.body();
                        // A response can be HTTP-successful and still carry a failure code; only
                        // SUCCESS replaces the list, and other codes show the server's error text.
                        if (response.body().getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {

                            mRespItems = respDao.getData().getRequestOvertimeItems();
                            // The admin flag and load state feed both the adapter and the menu
                            // rules in onCreateOptionsMenu.
                            mIsAdmin = respDao.getData().getIsAdmin();
                            mIsFinishLoad = true;

                            if (mAdapter == null)
                                setAdapter(mRespItems);
                            else
                                refreshAdapter(mRespItems);

                            // Rebuilds the options menu so the checker items appear once
                            // mIsFinishLoad and mIsAdmin are known.
                            getActivity().invalidateOptionsMenu();
                        } else {
                            // Error dialogs need an attached fragment, so they are skipped when
                            // the response arrives after the fragment left its activity.
                            if (getActivity() != null && isAdded())
                                Utils.showCallServiceError(getContext(), respDao.getResultDao().getErrorDetail());
                        }
                    } else {
                        if (getActivity() != null && isAdded())
                            Utils.showCallServiceError(getContext(), response.message());
                    }
                } catch (Exception e) {
                    if (getActivity() != null && isAdded())
                        Utils.showCallServiceError(getContext(), e.getMessage());
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResultRequestOvertimeListOnlineDao> call, @NonNull Throwable t) {

                // A failed request closes the spinner, clears the list and shows an error, only
                // while attached.
                if (call != mListCall)
                    return;
                if (getActivity() != null && isAdded()) {
                    dismissProgressDialog();
                    // A fresh empty list makes refreshAdapter show the empty-state text.
                    mRespItems = new ArrayList<>();
                    refreshAdapter(mRespItems);
                    Utils.showCallServiceError(getContext(), t.getMessage());
                }
            }
        });
    }

    /**
     * Closes both progress indicators, because a request may have started from the menu, tabs or
     * arrows, which show the dialog, or from swipe refresh, which shows the spinner.
     */
    private void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing())
            mProgressDialog.dismiss();

        if (mSwipeRefresh.isRefreshing())
            mSwipeRefresh.setRefreshing(false);
    }

    /**
     * Creates the adapter and the vertical layout manager together; refreshAdapter relies on the
     * layout manager being a LinearLayoutManager.
     */
    private void setAdapter(List<RequestOvertimeItem> items) {
        mAdapter = new RequestOvertimeListAdapter(getActivity(), items, true, mIsApprovalMode, mIsAdmin);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(layoutManager);

        mAdapter.setOnItemClickListener(onClickedItem());
    }

    /**
     * Swaps the data in the existing adapter instead of creating a new one and keeps the scroll
     * near where it was, using the first fully visible position taken before the swap.
     */
    private void refreshAdapter(List<RequestOvertimeItem> items) {
        // The empty-state text shows for zero items and hides otherwise.
        tvEmptyText.setVisibility(items.size() > 0 ? View.GONE : View.VISIBLE);

        int index = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        mAdapter.swapItems(items, mIsAdmin);
        mAdapter.notifyDataSetChanged();
        recyclerView.getLayoutManager().scrollToPosition(index);

        recyclerView.setVisibility(View.VISIBLE);
    }

    private View.OnClickListener onClickedFilterOnMonth() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both arrows share this listener and tell each other apart by view id; for
                // example ivNext moves mReqMonth one month forward through Utils.getShiftMonth and
                // then reloads.
                switch (view.getId()) {
                    case R.id.ivNext:
                        mReqMonth.setTime(Utils.getShiftMonth(mReqMonth, 1).getTime());
                        break;
                    case R.id.ivPrevious:
                        mReqMonth.setTime(Utils.getShiftMonth(mReqMonth, -1).getTime());
                        break;
                }
                callService(true);
                // The label is updated after the request starts; both read the same mReqMonth.
                setDisplayMonth();
            }
        };
    }

    private void setDisplayMonth() {
        tvMonth.setText(Utils.getDateString(mReqMonth.getTime(), Constant.FullDateNotDay));
    }

    private TabLayout.OnTabSelectedListener onSelectedTabItem() {
        return new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Changing tabs changes both the status sent and whether the month applies, so the
                // month selector visibility is updated before the reload.
                mCurTabIndex = tab.getPosition();
                SeVisibleMonthSelector();
                callService(true);
            }

            // Unselect and reselect need no work; reselecting the current tab does not reload.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        };
    }

    private void SeVisibleMonthSelector() {
        // The month selector is hidden on the waiting tab (index 0)
        lytMonthSelector.setVisibility(mCurTabIndex != 0 ? View.VISIBLE : View.GONE);
    }

    private RequestOvertimeListAdapter.OnItemClickListener onClickedItem() {
        return new RequestOvertimeListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RequestOvertimeItem obj, int pos) {
                // The request id picks the record to open; the mode decides what the detail screen
                // allows.
                Intent intent = new Intent(getActivity(), OverTimeDetailActivity.class);
                intent.putExtra("EXTRA_REQ_ID", obj.getOtRequestID());

                if (mIsApprovalMode) {
                    // A waiting request opens for approval in approver mode and for editing in
                    // requester mode; any other status opens read-only as a preview.
                    if (obj.getOtStatus().intValue() == enumOtStatus.Waiting.getValue()) {
                        intent.putExtra("EXTRA_MODE", enumFragmentMode.Approve.getValue());
                    } else {
                        intent.putExtra("EXTRA_MODE", enumFragmentMode.Preview.getValue());
                    }
                } else // if requester mode
                {
                    if (obj.getOtStatus().intValue() == enumOtStatus.Waiting.getValue()) {
                        intent.putExtra("EXTRA_MODE", enumFragmentMode.Edit.getValue());
                    } else {
                        intent.putExtra("EXTRA_MODE", enumFragmentMode.Preview.getValue());
                    }
                }

                startActivity(intent);
            }
        };
    }

    /**
     * Fetches the valid clock times for today and keeps only the first item's clock-out time; an
     * empty or null list leaves mValidRequestOverTime at its current value.
     */
    private void getValidClockTimeByOnDate() {

        // Replaces the dialog made in initInstance; callService shows this same instance again and
        // closes it when the list response arrives.
        mProgressDialog = new ProgressDialog(getContext());
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage(Contextor.getInstance().getContext().getString(R.string.loading));
        mProgressDialog.show();
        String requestDate = Utils.getDateString(Calendar.getInstance(), Constant.ISO8601Format);
        HttpManager.getInstance().getService().getValidClockTimeByOnDate(requestDate).enqueue(new Callback<ResultTimeAttendanceDao>() {
            @Override
            public void onResponse(@NonNull Call<ResultTimeAttendanceDao> call, @NonNull Response<ResultTimeAttendanceDao> response) {

                try {
                    if (response.isSuccessful()) {
                        ResultTimeAttendanceDao respDao = response.body();
                        // Server error codes, HTTP errors and exceptions each show an error
                        // dialog, but only while the fragment is still attached to its activity.
                        if (respDao.getResultDao().getErrorCode() != enumSyncErrorCode.SUCCESS) {
                            if (getActivity() != null && isAdded() && getParentFragmentManager() != null) {
                                CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder ->
                                        builder.message(respDao.getResultDao().getErrorDetail())
                                );
                            }
                        } else {
                            List<TimeAttendanceDataItem> timeItems = respDao.getData().getValidClockTime();

                            if (timeItems != null && timeItems.size() > 0)
                                mValidRequestOverTime.setTimeInMillis(timeItems.get(0).getValidClockOutTime().getTime());

                        }
                    } else {
                        if (getActivity() != null && isAdded() && getParentFragmentManager() != null) {
                            CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder ->
                                    builder.message(response.message())
                            );
                        }
                    }
                } catch (Exception e) {
                    if (getActivity() != null && isAdded() && getParentFragmentManager() != null) {
                        CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder ->
                                builder.message(e.getMessage())
                        );
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResultTimeAttendanceDao> call, @NonNull Throwable t) {
                // A network failure shows a toast through the app-wide context instead of a
                // dialog.
                if (getActivity() != null && isAdded())
                    Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
            }
        });
    }

    private void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads the current tab and month without the blocking dialog.
        callService(false);
    }

    private View.OnClickListener onClickedFab() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int id = view.getId();
                if (id == R.id.fab) {
                    Intent intent = new Intent(getActivity(), OverTimeDetailActivity.class);
                    // Request id 0 together with Create mode asks the detail screen for a new
                    // request rather than an existing one.
                    intent.putExtra("EXTRA_REQ_ID", 0);
                    // The field is set in its initializer, so this passes the valid clock-out time
                    // once loaded and the fragment's creation time otherwise.
                    if (mValidRequestOverTime != null)
                        intent.putExtra("EXTRA_REQ_INIT_DATE_MILLIS", mValidRequestOverTime.getTimeInMillis());
                    else
                        intent.putExtra("EXTRA_REQ_INIT_DATE_MILLIS", mReqMonth.getTime().getTime());

                    intent.putExtra("EXTRA_MODE", enumFragmentMode.Create.getValue());

                    startActivity(intent);
                }
            }
        };
    }

    /**
     * Copies the filter fields into the shared filter item that the non-KCAR approval request
     * serializes to JSON.
     */
    private void prepareSubmitData() {
        mFilterOTDataItem.mField = filterSortBy;
        mFilterOTDataItem.mSortFormat = filterInOrder;
        mFilterOTDataItem.branches = branchList;
        mFilterOTDataItem.departments = departmentList;
        mFilterOTDataItem.workPositions = workPositionList;
        mFilterOTDataItem.isCheckAll = isCheckAll;
        mFilterOTDataItem.isCheckAllBranches = isBranchAll;
        mFilterOTDataItem.isCheckAllDepartment = isDepartmentAll;
        mFilterOTDataItem.isCheckAllWorkPosition = isWorkPositionAll;
        mFilterOTDataItem.ProjectID = mSelectedProject;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled filter activity leaves every filter field unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            // Same request code as displayOptionDialogOT. The values are stored but no reload
            // happens here; the reload comes from onResume, which runs when the fragment returns
            // from the filter activity.
            case 33:
                filterSortBy = data.getExtras().getInt("FILTER_SORT_BY");
                filterInOrder = data.getExtras().getInt("FILTER_INORDER");
                branchList = data.getIntegerArrayListExtra("BRANCH_LIST");
                departmentList = data.getIntegerArrayListExtra("DEPARTMENT_LIST");
                workPositionList = data.getIntegerArrayListExtra("WORK_POSITION_LIST");
                isCheckAll = data.getStringExtra("IS_CHECK_ALL");
                isBranchAll = data.getStringExtra("IS_BRANCH_ALL");
                isDepartmentAll = data.getStringExtra("IS_DEPARTMENT_ALL");
                isWorkPositionAll = data.getStringExtra("IS_WORK_POSITION_ALL");
                // Defaults to 0 when the activity returns no project, which clears any earlier
                // project choice.
                mSelectedProject = data.getLongExtra("EXTRA_PROJECT", 0);
                break;
        }
    }

}
