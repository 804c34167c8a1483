/*
 * Shows the approver's list of leave-rejection requests in a RecyclerView, reloaded from the
 * server through HttpManager whenever the fragment resumes, a tab or month changes, a filter
 * dialog returns, or the user swipes to refresh. Tab index, selected month, responsible filter and
 * task-status filter are kept in fields, and RefreshDataOverService reads all of them to build one
 * request. Only the latest call's response is applied: it replaces the list, records the admin
 * flag and marks loading finished. The options menu is then rebuilt so the check action can
 * appear, and tapping a row opens LeaveApproveActivity for that item.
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
import com.dalsaren.humanos.constants.enumRequestRejectStatus;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.constants.enumTaskStatus;
import com.dalsaren.humanos.managers.DBUtils;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.PreferenceManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.RequestLeaveRejectModel;
import com.dalsaren.humanos.models.result.ResultRequestLeaveRejectModel;
import com.dalsaren.humanos.views.adapters.ApproveRequestLeaveRejectListAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApproveRequestLeaveRejectListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Tab positions are compared with TabLayout.Tab.getPosition, so they follow the order in which
     * the tabs appear in tabStatus.
     */
    private static final int TAB_INDEX_ALL = 0;
    private static final int TAB_INDEX_WAITING = 1;
    private static final int TAB_INDEX_APPROVED = 2;
    private static final int TAB_INDEX_REJECTED = 3;

    private TextView tvEmpty;
    private ImageView ivPrevious;
    private ImageView ivNext;
    private TabLayout tabStatus;
    private TextView tvMonth;
    private RelativeLayout lytMonthSelector;
    private SwipeRefreshLayout mSwipeRefresh;
    private RecyclerView recyclerView;
    private ApproveRequestLeaveRejectListAdapter mAdapter;
    /**
     * Modal loading indicator created once per view; RefreshDataOverService shows it and
     * dismissProgressDialog hides it.
     */
    private ProgressDialog mProgressDialog;


    private String mSelectedYear;
    private enumRequestRejectStatus mLeaveStatus = enumRequestRejectStatus.NA;
    private int mCurTabIndex;
    /**
     * Current rows; each successful response replaces the whole list rather than appending to it,
     * and the list is handed to the adapter.
     */
    private List<RequestLeaveRejectModel> mResultReqLeaveRejectData = new ArrayList<>();
    /**
     * Month sent to the server for every tab except All; the arrow buttons move it one month at a
     * time, and it is reset to the current date each time the view is created.
     */
    private Calendar mReqMonth = Calendar.getInstance(TimeZone.getDefault());
    /**
     * Responsible filter chosen in FilterResponsibleDialog; its value is sent with every request.
     */
    private enumApproverResponsible mLastItemSelected = enumApproverResponsible.NA;
    /**
     * Task-status filter chosen in FilterCheckApproveListDialog, starting at Action; onResume
     * resets it to NA when the stored waiting count is zero.
     */
    private enumTaskStatus mLastSelectedTaskStatus = enumTaskStatus.Action;
    /**
     * Admin flag reported by the server; it hides the check menu action and is passed to the
     * adapter.
     */
    private boolean mIsAdmin = false;
    /**
     * Stays false until the first successful load, which keeps the check action hidden until
     * mIsAdmin is known.
     */
    private boolean mIsFinishLoad = false;
    /**
     * Latest enqueued request; both callbacks compare against it so that a slower, older response
     * cannot overwrite newer results.
     */
    private Call<ResultRequestLeaveRejectModel> mCurrentCall;

    public static ApproveRequestLeaveRejectListFragment newInstance() {
        ApproveRequestLeaveRejectListFragment fragment = new ApproveRequestLeaveRejectListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_leave_approve_list, container, false);
        initInstances(rootView);
        return rootView;
    }

    /**
     * Only enables the options menu, so that onCreateOptionsMenu is called for this fragment.
     */
    private void init(Bundle savedInstanceState) {
        setHasOptionsMenu(true);
    }

    private void initInstances(View rootView) {
        // Every newly created view starts on the current month, so a chosen month does not survive
        // view recreation.
        mReqMonth.setTime(Calendar.getInstance(TimeZone.getDefault()).getTime());

        tvEmpty = rootView.findViewById(R.id.tvEmpty);
        ivPrevious = rootView.findViewById(R.id.ivPrevious);
        ivNext = rootView.findViewById(R.id.ivNext);
        tabStatus = rootView.findViewById(R.id.tabStatus);
        tvMonth = rootView.findViewById(R.id.tvMonth);
        lytMonthSelector = rootView.findViewById(R.id.lytMonthSelector);
        mSwipeRefresh = rootView.findViewById(R.id.lytSwipeRefresh);

        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        mProgressDialog = new ProgressDialog(getContext());

        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeColors(getResources().getColor(R.color.new_blue_swipe_refresh));


        // Both arrows share one listener, which tells them apart by view id.
        ivPrevious.setOnClickListener(onClickedFilterOnMonth());
        ivNext.setOnClickListener(onClickedFilterOnMonth());
        tabStatus.addOnTabSelectedListener(onSelectedTabItem());
        setDisplayMonth();

        // The adapter is attached with the still-empty list before any response arrives, so
        // mAdapter is non-null from here on and later loads go through refreshList.
        setAdapter(mResultReqLeaveRejectData);
        // Starts on the All tab, which hides the month selector.
        mCurTabIndex = TAB_INDEX_ALL;
        SetVisibleMonthSelector();
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_filter_approve, menu);
        menu.findItem(R.id.action_check).setVisible(false);
        // Before the first load mIsAdmin still has its default value, so the check action stays
        // hidden; a successful load calls invalidateOptionsMenu to re-run this method, and the
        // action is then visible only when the UseCheckerApprovalList environment flag is on and
        // the user is not admin.
        if (mIsFinishLoad) {
            boolean isUseCheckerApprovalList = DBUtils.getBoolEnvironment("UseCheckerApprovalList", false);
            menu.findItem(R.id.action_check).setVisible(isUseCheckerApprovalList && !mIsAdmin);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // An exception thrown while opening either dialog is shown as an error dialog, and the
        // item then falls through to the default handling.
        try {
            int id = item.getItemId();
            if (id == R.id.action_filter) {
                displayOptionDialog();
                return true;
            } else if (id == R.id.action_check) {
                displayOptionCheckApproveListDialog();
                return true;
            }
        } catch (Exception e) {
            Utils.showDialogError(getContext(), e.getMessage());
        }
        return super.onOptionsItemSelected(item);
    }

    private void displayOptionDialog() {
        // The dialog opens with the current choice; a positive result stores the new filter and
        // reloads with the loading dialog.
        FilterResponsibleDialog filterResponsbileDialog = FilterResponsibleDialog.newInstance(mLastItemSelected);
        filterResponsbileDialog.show(getChildFragmentManager(), "Dialog");
        filterResponsbileDialog.setOnDialogResultListener(new FilterResponsibleDialog.OnDialogResultListener() {
            @Override
            public void onPositiveResult(enumApproverResponsible LastItemSelected) {
                mLastItemSelected = LastItemSelected;
                RefreshDataOverService(true);
            }
        });
    }

    private void displayOptionCheckApproveListDialog() {
        FilterCheckApproveListDialog filterCheckApproveListDialog = FilterCheckApproveListDialog.newInstance(mLastSelectedTaskStatus);
        filterCheckApproveListDialog.show(getChildFragmentManager(), "Dialog");
        filterCheckApproveListDialog.setOnDialogResultListener(new FilterCheckApproveListDialog.OnDialogResultListener() {
            @Override
            public void onPositiveResult(enumTaskStatus LastSelectedTaskStatus) {
                mLastSelectedTaskStatus = LastSelectedTaskStatus;
                RefreshDataOverService(true);
            }
        });
    }

    private void setDisplayMonth() {
        tvMonth.setText(Utils.getDateString(mReqMonth.getTime(), Constant.FullDateNotDay));
    }

    private View.OnClickListener onClickedFilterOnMonth() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Utils.getShiftMonth shifts the month by one in either direction, and the result
                // is copied back into mReqMonth; any other id leaves the month unchanged but still
                // triggers a reload.
                switch (v.getId()) {
                    case R.id.ivPrevious:
                        mReqMonth.setTime(Utils.getShiftMonth(mReqMonth, -1).getTime());
                        break;
                    case R.id.ivNext:
                        mReqMonth.setTime(Utils.getShiftMonth(mReqMonth, +1).getTime());
                        break;
                }
                RefreshDataOverService(true);
                setDisplayMonth();
            }
        };
    }

    private void SetVisibleMonthSelector() {
        // The month selector is hidden on the All tab, whose request sends "-" instead of a month;
        // every other tab filters by mReqMonth.
        if (mCurTabIndex != TAB_INDEX_ALL) {
            lytMonthSelector.setVisibility(View.VISIBLE);
        } else {
            lytMonthSelector.setVisibility(View.GONE);
        }
    }

    private TabLayout.OnTabSelectedListener onSelectedTabItem() {
        return new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab is recorded before reloading because RefreshDataOverService reads
                // mCurTabIndex to pick the status and month; reselecting a tab does nothing.
                mCurTabIndex = tab.getPosition();
                SetVisibleMonthSelector();
                RefreshDataOverService(true);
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
        // A zero waiting count in preferences clears the task-status filter to NA. onResume also
        // runs on first display, so this serves as the initial load as well as the reload after
        // returning from LeaveApproveActivity.
        if (PreferenceManager.getInstance().getRequestLeaveRejectWaitForApprove() == 0) {
            mLastSelectedTaskStatus = enumTaskStatus.NA;
        }
        RefreshDataOverService(true);
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed so it is not left showing after the fragment is destroyed.
        dismissProgressDialog();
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

    private void setAdapter(List dataItems) {
        // Shows the empty label when the list has no rows.
        tvEmpty.setVisibility(dataItems.size() > 0 ? View.GONE : View.VISIBLE);
        mAdapter = new ApproveRequestLeaveRejectListAdapter(getActivity(), mResultReqLeaveRejectData, mIsAdmin);
        recyclerView.setAdapter(mAdapter);
        // handle item click events
        mAdapter.setOnItemClickListener(clickListener);
    }

    private void refreshList(List dataItems) {
        tvEmpty.setVisibility(dataItems.size() > 0 ? View.GONE : View.VISIBLE);
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // The first fully visible row is captured before the data is swapped, so the list can
        // scroll back there after notifyDataSetChanged.
        int firstVisiblePosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
        // keep scroll position
        mAdapter.swapItems(mResultReqLeaveRejectData, mIsAdmin);
        mAdapter.notifyDataSetChanged();
        recyclerView.getLayoutManager().scrollToPosition(firstVisiblePosition);
    }

    @Override
    public void onRefresh() {
        // Swipe refresh passes false because the swipe spinner already shows progress;
        // dismissProgressDialog stops the spinner when the call ends.
        RefreshDataOverService(false);
    }

    private enumRequestRejectStatus getLeaveStatusByTabItemIndex(int tabItemIndex) {
        switch (tabItemIndex) {
            case TAB_INDEX_WAITING:
                return enumRequestRejectStatus.Waiting;
            case TAB_INDEX_APPROVED:
                return enumRequestRejectStatus.Approved;
            case TAB_INDEX_REJECTED:
                return enumRequestRejectStatus.Rejected;
        }
        return enumRequestRejectStatus.NA;
    }

    private void RefreshDataOverService(boolean isNeedToShowLoading) {
        // Formats with the pattern Constant.ISO8601Format in Locale.US, so the output does not
        // vary with the device locale.
        SimpleDateFormat sdf = new SimpleDateFormat(Constant.ISO8601Format, Locale.US);
        String selectedMonth = sdf.format(mReqMonth.getTime());
        enumRequestRejectStatus selectedRequestRejectStatus = enumRequestRejectStatus.NA;
        switch (mCurTabIndex) {
            case TAB_INDEX_ALL: {
                selectedRequestRejectStatus = enumRequestRejectStatus.Waiting;
                // The All tab sends "-" in place of a month, which matches its hidden month
                // selector.
                selectedMonth = "-";
                break;
            }
            case TAB_INDEX_WAITING: {
                selectedRequestRejectStatus = enumRequestRejectStatus.Approved;
                break;
            }
            case TAB_INDEX_APPROVED: {
                selectedRequestRejectStatus = enumRequestRejectStatus.Rejected;
                break;
            }
            case TAB_INDEX_REJECTED: {
                selectedRequestRejectStatus = enumRequestRejectStatus.NA;
                break;
            }
        }
        // Pull-to-refresh loads skip the modal dialog.
        if (isNeedToShowLoading) {
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setMessage(getString(R.string.loading));
            mProgressDialog.show();
        }
        // Every request carries the month, the status, the responsible filter and the task-status
        // filter, the last three as their enum values.
        mCurrentCall = HttpManager.getInstance().getService()
                .getApprovalRequestLeaveRejectMonthList(selectedMonth, selectedRequestRejectStatus.getValue(), mLastItemSelected.getValue(), mLastSelectedTaskStatus.getValue());
        mCurrentCall.enqueue(new Callback<ResultRequestLeaveRejectModel>() {
            @Override
            public void onResponse(Call<ResultRequestLeaveRejectModel> call, Response<ResultRequestLeaveRejectModel> response) {
                // Only the most recent request may update the list, and only while the fragment is
                // attached.
                if (call != mCurrentCall || getActivity() == null || !isAdded()) return;
                // On an HTTP success the dialog is dismissed first; a null body then leaves the
                // list unchanged and shows no error message.
                if (response.isSuccessful()) {
                    dismissProgressDialog();
                    ResultRequestLeaveRejectModel Model = response.body();
                    if (Model != null) {
                        // Only SUCCESS replaces the data; any other code shows the server's error
                        // detail and keeps the previous rows.
                        if (Model.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            mResultReqLeaveRejectData = Model.getRequestLeaveRejectDataDao().getRequestLeaveRejectDataItem();
                            mIsAdmin = Model.getRequestLeaveRejectDataDao().getIsAdmin();
                            // mIsAdmin is stored before the list is refreshed because the adapter
                            // receives it.
                            mIsFinishLoad = true;
                            if (mAdapter == null) {
                                setAdapter(mResultReqLeaveRejectData);
                            } else
                                refreshList(mResultReqLeaveRejectData);
                            // Rebuilds the options menu so that onCreateOptionsMenu sees
                            // mIsFinishLoad and the new mIsAdmin.
                            getActivity().invalidateOptionsMenu();
                        } else {
                            Utils.showDialogError(getContext(), Model.getResultDao().getErrorDetail());
                        }
                    }
                } else {
                    // Responses outside the 2xx range show the HTTP status message.
                    dismissProgressDialog();
                    Utils.showDialogError(getContext(), response.message());
                }
            }

            @Override
            public void onFailure(Call<ResultRequestLeaveRejectModel> call, Throwable t) {
                // Failures from stale calls or a detached fragment are ignored in the same way as
                // responses; otherwise the throwable's message is shown.
                if (call != mCurrentCall || getActivity() == null || !isAdded()) return;
                dismissProgressDialog();
                Utils.showDialogError(getContext(), t.getMessage());
            }
        });
    }

    /*Dismiss progress dialog and stop the refresh indicator*/
    private void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        // The null checks let this run before the views exist; stopping the spinner here is what
        // ends a swipe refresh, which shows no dialog.
        if (mSwipeRefresh != null && mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
    }

    /**
     * Opens LeaveApproveActivity with the row's leave id and the whole row model as extras.
     */
    ApproveRequestLeaveRejectListAdapter.OnItemClickListener clickListener = new ApproveRequestLeaveRejectListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, RequestLeaveRejectModel object, int position) {
            Intent intent = new Intent(getActivity(), LeaveApproveActivity.class);
            intent.putExtra("EXTRA_LEAVE_ID", object.getLeaveId());
            intent.putExtra("EXTRA_REJECT_LEAVE", object);
            startActivity(intent);
        }
    };
}
