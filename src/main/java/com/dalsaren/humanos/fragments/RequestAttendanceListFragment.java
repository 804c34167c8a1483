/*
 * Shows attendance requests as a list loaded from a web service for one month and one status tab,
 * in either approval mode or my-list mode. View creation, resume, pull-to-refresh, the month
 * arrows, tab changes and both filter dialogs all end in callService. callService builds the query
 * from the shared fields mReqMonth, mCurTabIndex, mLastItemSelected and mLastSelectedTaskStatus.
 * Only the newest call's response is applied: item times are converted to local time, the
 * adapter's data is swapped and the options menu is rebuilt. Tapping an item opens a detail
 * activity with the same mode flags.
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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.activities.ApprovedUnusualClockCheckActivity;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.enumApproverResponsible;
import com.dalsaren.humanos.constants.enumRequestAttendanceStatus;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.constants.enumTaskStatus;
import com.dalsaren.humanos.managers.DBUtils;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.PreferenceManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.RequestAttendanceItem;
import com.dalsaren.humanos.models.result.ResultRequestAttendanceListOnlineDao;
import com.dalsaren.humanos.views.adapters.RequestAttendanceListAdapter;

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
 * Implements OnRefreshListener so the swipe layout's pull gesture calls onRefresh directly.
 */
public class RequestAttendanceListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private ProgressDialog mProgressDialog;
    private RecyclerView recyclerView;
    private RequestAttendanceListAdapter mAdapter;

    private TextView tvEmptyText;
    private TextView tvMonth;
    private ImageView ivPrevious,ivNext;

    private SwipeRefreshLayout mSwipeRefresh;
    private TabLayout tabStatus;
    private RelativeLayout lytMonthSelector;

    //data
    private List<RequestAttendanceItem> mRespItems = new ArrayList<RequestAttendanceItem>();
    /**
     * Read from the arguments in onCreate. It picks which service endpoint is called and whether
     * any options menu is built.
     */
    private Boolean mIsApprovalMode;
    private Boolean mIsMyRequestAttendance;
    /**
     * Tab position 0 to 3, which callService maps to a request status. Tab 0 (Wait) is the only
     * one that ignores the month.
     */
    private int mCurTabIndex;
    /**
     * The month being viewed. The arrow buttons move it one month at a time, and callService
     * formats it as the date sent to the service.
     */
    private Calendar mReqMonth = Calendar.getInstance(TimeZone.getDefault());
    /**
     * Responsible-scope filter chosen in FilterResponsibleDialog. Only approval mode sends it.
     */
    private enumApproverResponsible mLastItemSelected = enumApproverResponsible.NA;
    /**
     * Task-status filter from FilterCheckApproveListDialog, also sent only in approval mode.
     * onResume may reset it to NA.
     */
    private enumTaskStatus mLastSelectedTaskStatus = enumTaskStatus.Action;
    /**
     * Filled from each successful response. It decides the check menu item's visibility and is
     * passed to the adapter.
     */
    private boolean mIsAdmin = false;
    /**
     * Stays false until the first successful response, so the check menu item stays hidden until
     * data has loaded.
     */
    private boolean mIsFinishLoad = false;
    /**
     * The most recently enqueued call. Both callbacks compare their call to it by identity, so a
     * response that arrives after a newer request was started is ignored.
     */
    private Call<ResultRequestAttendanceListOnlineDao> mCurrentCall;

    public RequestAttendanceListFragment() {
    }

    /**
     * Stores both flags in the arguments bundle, which onCreate reads back. The same keys are
     * reused as Intent extras when an item is opened.
     */
    public static RequestAttendanceListFragment newInstance(Boolean isApprovalMode, Boolean isMyRequestAttendance) {
        RequestAttendanceListFragment fragment = new RequestAttendanceListFragment();
        Bundle args = new Bundle();
        args.putBoolean("EXTRA_IS_APPROVED", isApprovalMode);
        args.putBoolean("EXTRA_IS_MY_REQUEST_ATTENDANCE",isMyRequestAttendance);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(savedInstanceState);
        // The initial responsible filter comes from the ResponsibleScopeMe environment flag and
        // defaults to NA when the flag is false or missing.
        if(DBUtils.getBoolEnvironment("ResponsibleScopeMe",false)){
            mLastItemSelected = enumApproverResponsible.Me;
        }else{
            mLastItemSelected = enumApproverResponsible.NA;
        }

        // The fragment must be built through newInstance. With the empty constructor,
        // getArguments() is null and these reads throw.
        mIsApprovalMode = getArguments().getBoolean("EXTRA_IS_APPROVED");
        mIsMyRequestAttendance = getArguments().getBoolean("EXTRA_IS_MY_REQUEST_ATTENDANCE");
        if(savedInstanceState!=null){
            onRestoreInstanceState(savedInstanceState);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_request_attendance,container,false);
        initInstance(view);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Only approval mode adds menu items, so the list in my-list mode has no filter or check
        // actions.
        if(!mIsApprovalMode){
            return;
        }

        inflater.inflate(R.menu.menu_filter_approve, menu);
        MenuItem introItem = menu.findItem(R.id.action_check);
        // The check item is hidden by default. After the first load it shows only when
        // UseCheckerApprovalList is true and the user is not an admin. invalidateOptionsMenu in
        // onResponse makes this method run again.
        introItem.setVisible(false);
        if(mIsFinishLoad){
            boolean isVisible = DBUtils.getBoolEnvironment("UseCheckerApprovalList",false);
            menu.findItem(R.id.action_check).setVisible((isVisible && !mIsAdmin)?true:false);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any exception raised while opening a dialog is shown in an error dialog instead of being
        // thrown on to the host.
        try {
            int id = item.getItemId();
            if (id == R.id.action_check) {
                displayOptionCheckApproveListDialog();
                return true;
            }else if (id == R.id.action_filter) {
                displayOptionDialog();
                return true;
            }
        }catch (Exception ex){
            Utils.showDialogError(getContext(), ex.getMessage());
        }
        return super.onOptionsItemSelected(item);
    }

    private void displayOptionDialog() {
        FilterResponsibleDialog dialog = FilterResponsibleDialog.newInstance(mLastItemSelected);
        dialog.show(getChildFragmentManager(), "Dialog");
        // A positive result stores the chosen responsible scope and reloads with the progress
        // dialog. Cancelling leaves the filter unchanged.
        dialog.setOnDialogResultListener(new FilterResponsibleDialog.OnDialogResultListener() {
            @Override
            public void onPositiveResult(enumApproverResponsible type) {
                mLastItemSelected = type;
                callService(true);
            }
        });
    }

    private void displayOptionCheckApproveListDialog() {
        FilterCheckApproveListDialog dialog = FilterCheckApproveListDialog.newInstance(mLastSelectedTaskStatus);
        dialog.show(getChildFragmentManager(), "Dialog");
        dialog.setOnDialogResultListener(new FilterCheckApproveListDialog.OnDialogResultListener() {
            @Override
            public void onPositiveResult(enumTaskStatus type) {
                mLastSelectedTaskStatus = type;
                callService(true);
            }
        });
    }

    private void init(Bundle savedInstanceState) {
    }

    private void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    /**
     * Runs on every view creation. It binds the views, wires the listeners, installs an empty
     * adapter and starts the first load.
     */
    private void initInstance(View view) {

        setHasOptionsMenu(true);
        // The month is reset to the current date whenever the view is recreated, so a month picked
        // earlier is not kept.
        mReqMonth.setTime(Calendar.getInstance(TimeZone.getDefault()).getTime());
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        tvEmptyText = (TextView) view.findViewById(R.id.tvEmpty);
        tvMonth = (TextView) view.findViewById(R.id.tvMonth);
        mSwipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.lytSwipeRefresh);
        ivPrevious = (ImageView)view.findViewById(R.id.ivPrevious);
        ivNext = (ImageView)view.findViewById(R.id.ivNext);
        tabStatus = (TabLayout)view.findViewById(R.id.tabStatus);
        lytMonthSelector = (RelativeLayout)view.findViewById(R.id.lytMonthSelector);

        mProgressDialog = new ProgressDialog(getContext());

        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeColors(getResources().getColor(R.color.new_blue_swipe_refresh));
        ivPrevious.setOnClickListener(onClickedFilterOnMonth());
        ivNext.setOnClickListener(onClickedFilterOnMonth());
        tabStatus.addOnTabSelectedListener(onSelectedTabItem());
        setDisplayMonth();

        // Attaching an adapter before any data arrives gives the RecyclerView something to draw.
        // Later loads take the refreshAdapter path instead.
        setAdapter(mRespItems);

        //call service
        callService(true);
        mCurTabIndex = 0;
        SeVisibleMonthSelector();
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the stored waiting-for-approval count is 0, the task-status filter falls back to NA
        // before reloading.
        if(PreferenceManager.getInstance().getRequestAttendanceWaitForApprove()==0){
            mLastSelectedTaskStatus = enumTaskStatus.NA;
        }
        // Reloads every time the fragment resumes, for example after returning from the detail
        // activity, so decisions made there appear in the list.
        callService(true);
    }

    @Override
    public void onDestroy() {
        dismissProgressDialog();
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh shows the layout's own spinner instead of the progress dialog.
        // dismissProgressDialog stops either one.
        callService(false);
    }

    private void callService(boolean isShowProgress){

        // The request month is formatted in Locale.US so the date string keeps the same digits
        // whatever the device locale is.
        String strDate = (new SimpleDateFormat(Constant.ISO8601Format, Locale.US)).format(mReqMonth.getTime());
        enumRequestAttendanceStatus curStatus = enumRequestAttendanceStatus.NA;
        // Example: tab 1 sends Approved with the month date, tab 2 sends Rejected, and tab 3 sends
        // NA. Tab 0 sends Wait with the date replaced by "-". Any other index keeps the NA
        // default.
        switch (mCurTabIndex){
            case 1: curStatus = enumRequestAttendanceStatus.Approved; break;
            case 2: curStatus = enumRequestAttendanceStatus.Rejected; break;
            case 3: curStatus = enumRequestAttendanceStatus.NA; break;
            case 0:
                curStatus = enumRequestAttendanceStatus.Wait;
                strDate = "-";
                break;
        }

        if(isShowProgress){
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setMessage(getString(R.string.loading));
            mProgressDialog.show();
        }
        Call<ResultRequestAttendanceListOnlineDao> call;
        // Approval mode also sends the responsible scope and the task status. My-list mode sends
        // only the date and the status value.
        if(mIsApprovalMode){
            //for approve list
            call = HttpManager.getInstance().getService().getRequestAttendanceForApprove(
                    strDate
                    ,String.valueOf(curStatus.getValue())
                    , mLastItemSelected.getValue()
                    , mLastSelectedTaskStatus.getValue());
        }else{
            //for my list
            call = HttpManager.getInstance().getService().getRequestAttendanceMyList(
                    strDate
                    ,String.valueOf(curStatus.getValue()));
        }

        // The call is recorded before it is enqueued so that the callbacks can tell whether a
        // newer request has replaced it.
        mCurrentCall = call;
        call.enqueue(new Callback<ResultRequestAttendanceListOnlineDao>() {
            @Override
            public void onResponse(Call<ResultRequestAttendanceListOnlineDao> call, Response<ResultRequestAttendanceListOnlineDao> response) {
                // Only the most recent request may update the list.
                if (call != mCurrentCall) return;
                try {
                    // Dismissed first, so the progress dialog and the swipe spinner clear on
                    // success, on a service error and on an exception alike.
                    dismissProgressDialog();
                    if (response.isSuccessful()) {
                        ResultRequestAttendanceListOnlineDao resItem = response.body();
                        if (response.body().getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            //ok
                            mRespItems = resItem.getData().getRequestAttendanceItems();
                            mIsAdmin = resItem.getData().getIsAdmin();
                            mIsFinishLoad = true;

                            //convert date to local DateTime
                            for (RequestAttendanceItem obj:mRespItems){
                                // Each of the three timestamps is converted from UTC by
                                // Utils.utcToLocal before display. Null fields are left as they
                                // are.
                                if(obj.getOnDate()!=null) obj.setOnDate(Utils.utcToLocal(obj.getOnDate()));
                                if(obj.getApproveTime()!=null) obj.setApproveTime(Utils.utcToLocal(obj.getApproveTime()));
                                if(obj.getClockTime()!=null) obj.setClockTime(Utils.utcToLocal(obj.getClockTime()));
                            }

                            //set adapter
                            if (mAdapter == null) {
                                // setAdapter builds a new adapter. refreshAdapter reuses the
                                // existing one and keeps the scroll position.
                                setAdapter(mRespItems);
                            } else {
                                refreshAdapter(mRespItems);
                            }

                            //refresh menu
                            getActivity().invalidateOptionsMenu();
                        } else {
                            // An error is shown only while the fragment is attached, because
                            // getContext needs a host.
                            if(getActivity()!=null && isAdded()) {
                                Utils.showCallServiceError(getContext(), resItem.getResultDao().getErrorDetail());
                            }
                        }
                    } else {
                        if(getActivity()!=null && isAdded()) {
                            Utils.showCallServiceError(getContext(), response.message());
                        }
                    }
                } catch (Exception ex) {
                    if(getActivity()!=null && isAdded()) {
                        Utils.showCallServiceError(getContext(), ex.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultRequestAttendanceListOnlineDao> call, Throwable t) {
                // A failure from an older call is ignored in the same way as a stale response, so
                // it cannot clear the spinners of the current request.
                if (call != mCurrentCall) return;
                // A failed call clears the spinners and shows an error. Nothing is touched once
                // the fragment is detached.
                if(getActivity()!=null && isAdded()) {
                    dismissProgressDialog();
                    Utils.showCallServiceError(getContext(), t.getMessage());
                }
            }
        });
    }

    private void setAdapter(List<RequestAttendanceItem> items) {
        // The adapter receives the mode and the admin flag when it is created. refreshAdapter
        // passes a newer admin flag through swapItems.
        mAdapter = new RequestAttendanceListAdapter(getActivity(), items, mIsApprovalMode, mIsAdmin);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(mLayoutManager);
        mAdapter.setOnItemClickListener(onClickedReqAttendItem());
    }

    private void refreshAdapter(List<RequestAttendanceItem> items) {
        // The empty-state text is updated only here, so the initial empty adapter from setAdapter
        // does not show it.
        tvEmptyText.setVisibility(items.size() > 0 ? View.GONE : View.VISIBLE);
        // The first fully visible row is captured before the swap and scrolled back to afterwards.
        // For example, a user looking at row 5 stays at row 5 after a reload.
        int currentPosition = ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        mAdapter.swapItems(items,mIsAdmin);
        mAdapter.notifyDataSetChanged();
        recyclerView.getLayoutManager().scrollToPosition(currentPosition);
        recyclerView.setVisibility(View.VISIBLE);
    }

    private void dismissProgressDialog() {
        // Both indicators are null-checked because onDestroy calls this method even if the view
        // was never created.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        if (mSwipeRefresh != null && mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
    }

    private void SeVisibleMonthSelector(){
        // The month selector is hidden on tab 0 because that query sends "-" instead of a month.
        if(mCurTabIndex!=0){
            lytMonthSelector.setVisibility(View.VISIBLE);
        }else{
            lytMonthSelector.setVisibility(View.GONE);
        }
    }

    private void setDisplayMonth(){
        // Shows the month in the FullDateNotDay format. It is called after each arrow tap so the
        // label matches the month that was requested.
        tvMonth.setText(Utils.getDateString(mReqMonth.getTime(), Constant.FullDateNotDay));
    }

    private View.OnClickListener onClickedFilterOnMonth(){
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both arrows share this listener and their view id chooses the direction. For
                // example, ivPrevious on March moves to February, and then the list reloads.
                switch (view.getId()){
                    case R.id.ivPrevious: mReqMonth.setTime(Utils.getShiftMonth(mReqMonth,-1).getTime()); break;
                    case R.id.ivNext: mReqMonth.setTime(Utils.getShiftMonth(mReqMonth,1).getTime()); break;
                }
                callService(true);
                setDisplayMonth();
            }
        };
    }

    private TabLayout.OnTabSelectedListener onSelectedTabItem(){
        return new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Stores the new tab before reloading because callService reads mCurTabIndex to
                // choose the status and date.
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

    private RequestAttendanceListAdapter.OnItemClickListener onClickedReqAttendItem(){
        return new RequestAttendanceListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RequestAttendanceItem obj, int position) {
                Intent i = new Intent(getActivity(), ApprovedUnusualClockCheckActivity.class);
                // The request ID is sent as a string, along with both mode flags under the same
                // keys used by the fragment's arguments.
                i.putExtra("EXTRA_OBJ_ID", obj.getRequestAttendanceID().toString());
                i.putExtra("EXTRA_IS_APPROVED", mIsApprovalMode);
                i.putExtra("EXTRA_IS_MY_REQUEST_ATTENDANCE", mIsMyRequestAttendance);
                startActivity(i);
            }
        };
    }
}
