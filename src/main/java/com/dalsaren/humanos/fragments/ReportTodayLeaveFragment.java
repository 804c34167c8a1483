/*
 * Loads and lists the leave report for one day, fetched from the server with the current filter
 * options, and reloads it on swipe, on resume, on a DATA_UPDATED event, on a date change and on a
 * filter result. The filter fields are copied into the shared _request object before each call.
 * CheckNextDate decides whether the day comes from mSelectedDate or from the date returned by the
 * filter screen. Each response either creates the adapter or swaps its items, then reapplies the
 * host's search text and posts the item count for the page title.
 */
package com.dalsaren.humanos.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.activities.TodayReportActivity;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.EventBusMessage;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.CustomDialog;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.SyncManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.LeaveReportItemDao;
import com.dalsaren.humanos.models.result.ResultTodayLeaveReportDao;
import com.dalsaren.humanos.models.result.data.FilterOptionTodayReportDataItem;
import com.dalsaren.humanos.views.adapters.ReportTodayLeaveListAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReportTodayLeaveFragment  extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Sent as the source of the UPDATE_PAGE_TITLE message, so the receiver can tell which page the
     * count belongs to.
     */
    public static String TAG = "PAGE_TODAY_LEAVE_FRAGMENT";

    /**
     * Replaced in onCreate by the date passed to newInstance.
     */
    private Calendar mSelectedDate = Calendar.getInstance(TimeZone.getDefault());
    private TextView tvEmpty;
    private SwipeRefreshLayout lytSwipeRefresh;
    private ReportTodayLeaveListAdapter adapter;
    private RecyclerView recyclerView;
    private ProgressDialog mProgressDialog;
    private List<LeaveReportItemDao> mLeaveReport;
    /**
     * Sent as-is in the request and stays "N" until a filter result sets it.
     */
    private String isCheckAll = "N";
    private String isBranchAll = "N";
    private String isDepartmentAll = "N";
    private String isWorkPositionAll = "N";
    /**
     * Null until the filter screen returns; getData reads it only while CheckNextDate is true, and
     * falls back to the current time while it is null.
     */
    private Long isSelectDate;
    /**
     * False means mSelectedDate is the day sent; true means the filter date is sent. changeDate
     * sets it back to false.
     */
    Boolean  CheckNextDate = false;
    private Integer filterInOrder;
    ArrayList<Integer> branchList = new ArrayList<>();
    ArrayList<Integer> departmentList = new ArrayList<>();
    List<Integer> workPositionList = new ArrayList<>();
    /**
     * One request object reused for every call; prepareSubmitData overwrites its fields before
     * each serialization.
     */
    FilterOptionTodayReportDataItem _request =  new FilterOptionTodayReportDataItem();
    private Integer filterSortBy;


    /**
     * The date is epoch milliseconds under "DATE"; onCreate reads getArguments() without a null
     * check, so the fragment should be created through this method.
     */
    public static ReportTodayLeaveFragment newInstance(long date) {
        ReportTodayLeaveFragment fragment = new ReportTodayLeaveFragment();
        Bundle args = new Bundle();
        args.putLong("DATE", date);
        fragment.setArguments(args);

        return fragment;
    }

    public ReportTodayLeaveListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        init(bundle);
        // getLong returns 0 when the key is absent, which would select the epoch date.
        long date = getArguments().getLong("DATE");
        mSelectedDate = Calendar.getInstance(TimeZone.getDefault());
        mSelectedDate.setTimeInMillis(date);

        if (bundle != null) { onRestoreInstanceState(bundle); }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.simple_recycle_view, container, false);
        // Besides wiring the views, this shows the progress dialog and starts the first fetch.
        initInstances(view);
        return view;
    }


    //init instance view component
    private void initInstances(View rootView) {
        tvEmpty = rootView.findViewById(R.id.tvEmpty);
        tvEmpty.setText(getString(R.string.not_found_item));
        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        lytSwipeRefresh = rootView.findViewById(R.id.lytSwipeRefresh);
        lytSwipeRefresh.setVisibility(View.VISIBLE);
        lytSwipeRefresh.setOnRefreshListener(this);
        lytSwipeRefresh.setColorSchemeResources(R.color.new_blue);

        // Closes any dialog left from an earlier view before a new one replaces the field, so the
        // old one is not left on screen.
        dismissProgressDialog();
        mProgressDialog = new ProgressDialog(getContext());
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage("Loading...");
        mProgressDialog.show();

        //pull data
        getData();
    }


    @Override
    public void onRefresh() {
        getData();
    }


    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }
    @Override
    public void onStart() {
        super.onStart();

        // Registered only between onStart and onStop; because the subscriber is sticky, a
        // DATA_UPDATED posted earlier is delivered right after registering.
        EventBus.getDefault().register(this);

        //Sync data..
        SyncManager.getInstance().getChangedDataFromServer();

        SyncManager.getInstance().getUserEnvironments(false);
    }


    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches each time the fragment returns to the foreground, in addition to the fetch
        // started from onCreateView.
        getData();
    }


    @Override
    public void onDestroy() {
        dismissProgressDialog();
        super.onDestroy();
    }


    /**
     * Runs on the main thread because it touches views. Removing the sticky event stops it being
     * delivered again on the next onStart.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusMessage event) {
        switch (event.getTopic()) {
            case DATA_UPDATED:
                //remove last sticky event
                EventBus.getDefault().removeStickyEvent(event);

                getData();

                //swipe refresh
                if (lytSwipeRefresh.isRefreshing())
                    lytSwipeRefresh.setRefreshing(false);
                break;
        }
    }


    /**
     * The null checks let this run before initInstances has set the dialog and the swipe layout,
     * e.g. from onDestroy.
     */
    private void dismissProgressDialog(){
        if(mProgressDialog != null && mProgressDialog.isShowing()){
            mProgressDialog.dismiss();
        }

        if(lytSwipeRefresh != null && lytSwipeRefresh.isRefreshing()){
            lytSwipeRefresh.setRefreshing(false);
        }
    }


    /**
     * Used for the first response only; later responses go through refreshList so the scroll
     * position is kept.
     */
    private void setAdapter(List<LeaveReportItemDao> reports) {
        mLeaveReport = reports;
        List<LeaveReportItemDao> list = mLeaveReport;

        //show empty text
        tvEmpty.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);

        //init adapter
        adapter = new ReportTodayLeaveListAdapter(getActivity(), list);

        //bind to recycler view
        recyclerView.setAdapter(adapter);
        // Reapplies any text already typed in the host's search box to the new adapter.
        ApplyFilter();

        dismissProgressDialog();
    }


    /**
     * Keeps the existing adapter and restores the first fully visible row after the items are
     * swapped, e.g. row 12 stays at the top after a reload.
     */
    private void refreshList(List<LeaveReportItemDao> reports) {
        mLeaveReport = reports;
        List<LeaveReportItemDao> list = mLeaveReport;

        //show empty text
        tvEmpty.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);

        LinearLayoutManager layoutManager = ((LinearLayoutManager)recyclerView.getLayoutManager());
        int firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();

        //Reload new data
        adapter.swapItems(list);
        adapter.notifyDataSetChanged();
        ApplyFilter();
        recyclerView.getLayoutManager().scrollToPosition(firstVisibleItemPosition);

        dismissProgressDialog();
    }


    /**
     * Assumes the host is TodayReportActivity. Filtering happens inside the adapter; the returned
     * list is mLeaveReport unfiltered. With an empty query the adapter's filter is not called.
     */
    private List<LeaveReportItemDao> ApplyFilter(){
        List<LeaveReportItemDao> list = new ArrayList<>();
        list = mLeaveReport;
        SearchView searchView = ((TodayReportActivity)getActivity()).getSearchView();
        if(searchView.getQuery().length() > 0){
            if(adapter != null)
                adapter.getFilter().filter(searchView.getQuery());
        }
        return list;
    }


    /**
     * Copies the latest values from onActivityResult into the request; before any filter result
     * they are the defaults (null sort, empty lists, "N").
     */
    private void prepareSubmitData(){
        _request.mSortFormat = filterInOrder;
        _request.branches = branchList;
        _request.departments = departmentList;
        _request.workPositions = workPositionList;
        _request.isCheckAll = isCheckAll;
    }


    private void getData(){
        //Prepare Submit data..
        prepareSubmitData();

        Calendar cal ;
        cal = Calendar.getInstance();
        if(isSelectDate != null)
            cal.setTimeInMillis(isSelectDate);

        // Example: after changeDate the day picked there is sent; after a filter result with
        // EXTRA_DATE the filter's day is sent until changeDate is called again.
        String date = !CheckNextDate? Utils.getDateString(mSelectedDate.getTime(), Constant.FullDateFormat) : Utils.getDateString(cal.getTime(), Constant.FullDateFormat);
        // The whole filter object goes to the service as one JSON string, with the date string as
        // a separate argument.
        Call<ResultTodayLeaveReportDao> call = HttpManager.getInstance().getService().GetFilterReportForMobileV2(HttpManager.getInstance().getGson().toJson(_request),date);
        call.enqueue(new Callback<ResultTodayLeaveReportDao>() {
            @Override
            public void onResponse(Call<ResultTodayLeaveReportDao> call, Response<ResultTodayLeaveReportDao> response) {
                try {
                    if (response.isSuccessful()) {
                        ResultTodayLeaveReportDao result = response.body();

                        // An HTTP success can still carry a server error code; its detail text is
                        // shown in an error dialog and the list is left unchanged.
                        if (result.getResultDao().getErrorCode() != enumSyncErrorCode.SUCCESS) {
                            dismissProgressDialog();
                            CustomDialog.DialogType dialogType = CustomDialog.DialogType.ERROR;

                            CustomDialog.show(getContext(), dialogType,
                                    dialogBuilder -> dialogBuilder.message(result.getResultDao().getErrorDetail()));
                        }
                        else {

                            dismissProgressDialog();

                            List<LeaveReportItemDao> list = new ArrayList<LeaveReportItemDao>();
                            // Start and end times are converted from UTC to local before display;
                            // items with null dates are kept as they are.
                            for(LeaveReportItemDao report : result.getTodayLeaveReportDataDao().getLeaveReportItems()){
                                if(report.getStartDate() != null){
                                    report.setStartDate(Utils.utcToLocal(report.getStartDate()));
                                }
                                if(report.getEndDate() != null){
                                    report.setEndDate(Utils.utcToLocal(report.getEndDate()));
                                }
                                list.add(report);
                            }

                            // The first successful response builds the adapter; later ones reuse
                            // it.
                            if(adapter != null && recyclerView.getAdapter() != null)
                                refreshList(list);
                            else
                                setAdapter(list);

                            // The count is sent as text, e.g. three items give "3".
                            EventBus.getDefault().post(new EventBusMessage(
                                    EventBusMessage.enumTopic.UPDATE_PAGE_TITLE, "", TAG, String.valueOf(list.size())));
                        }
                    } else {
                        dismissProgressDialog();
                        CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR,
                                dialogBuilder -> dialogBuilder.message(response.message()));
                    }
                } catch (Exception e) {
                    // Any exception while handling the response, such as a null body, only closes
                    // the progress indicators; no message is shown.
                    dismissProgressDialog();

                }
            }

            @Override
            public void onFailure(Call<ResultTodayLeaveReportDao> call, Throwable throwable) {
                // Skips the UI work when the fragment is no longer attached to an activity.
                if (getActivity() != null && isAdded()) {
                    dismissProgressDialog();
                    String errorMsg = Contextor.getInstance().getContext().getResources().getString(R.string.error_network);
                    Utils.showToast(errorMsg);
                }
            }
        });

    }


    private void init(Bundle bundle) {

    }


    //onRestore instance state
    private void onRestoreInstanceState(Bundle bundle){

    }


    //reload data for the newly selected date
    public void changeDate(Calendar calendar){
        // Copies the millisecond value rather than keeping the caller's Calendar, then clears
        // CheckNextDate so this date takes priority over a filter date.
        mSelectedDate.setTimeInMillis(calendar.getTimeInMillis());
        CheckNextDate = false;
        getData();
    }


    //receive filter values from the filter screen
    @Override
    public void onActivityResult(int requestCode , int resultCode, Intent data){
        super.onActivityResult(requestCode , resultCode , data);
        // Only request code 15 with RESULT_OK is handled; cancelled or other results leave the
        // filter unchanged.
        if(requestCode == 15 && resultCode == Activity.RESULT_OK) {
            filterInOrder = data.getExtras().getInt("FILTER_INORDER");
            branchList = data.getIntegerArrayListExtra("BRANCH_LIST");
            departmentList = data.getIntegerArrayListExtra("DEPARTMENT_LIST");
            workPositionList = data.getIntegerArrayListExtra("WORK_POSITION_LIST");
            isCheckAll = data.getStringExtra("IS_CHECK_ALL");
            // getLong gives 0 if EXTRA_DATE is missing, and isSelectDate becomes non-null either
            // way, so the next fetch uses this value.
            isSelectDate = data.getExtras().getLong("EXTRA_DATE");
            CheckNextDate = true;

            getData();
        }
    }
}
