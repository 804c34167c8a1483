/*
 * Loads one day's attendance report from the server and shows it as a list with pull-to-refresh,
 * an empty-list message and a loading dialog. Creation arguments fix the date, the attendance
 * status and the over-distance flag. getData sends the filter object as JSON with those values and
 * turns the reply into AttendanceReportUserDao rows. The first successful reply builds the adapter
 * and later replies swap items into it. The filter screen's result (request code 15) changes the
 * filters and the date source. The host must be TodayReportActivity, because its SearchView is
 * read after each load.
 */
package com.dalsaren.humanos.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.activities.TodayReportActivity;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.EventBusMessage;
import com.dalsaren.humanos.constants.enumAttendanceStatus;
import com.dalsaren.humanos.constants.enumReportAttendanceSortMode;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.CustomDialog;
import com.dalsaren.humanos.managers.DBUtils;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.AttendanceReportItemDao;
import com.dalsaren.humanos.models.result.AttendanceReportUserDao;
import com.dalsaren.humanos.models.result.ResultTodayAttendanceReportDao;
import com.dalsaren.humanos.models.result.data.FilterOptionTodayReportDataItem;
import com.dalsaren.humanos.views.adapters.ReportTodayAttendanceListAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReportTodayAttendanceFragment extends Fragment
        implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Identifier string for the fragment; nothing in this class reads it.
     */
    public static String TAG =  "PAGE_TODAY_TIME_ATTENDANCE_FRAGMENT";

    /**
     * Date sent when CheckNextDate is false; onCreate replaces it with the DATE argument and
     * changeDate overwrites its millis.
     */
    private Calendar mSelectedDate =  Calendar.getInstance(TimeZone.getDefault());
    /**
     * Last list received from the server; setAdapter and refreshList replace it, and
     * updateListFragment shows it again without a request.
     */
    private List<AttendanceReportUserDao> mAttendanceReport;
    /**
     * Integer value of an enumAttendanceStatus, sent with each request and posted in the
     * page-title event.
     */
    private int 	mAttendanceStatus;
    private boolean mOverDistanceOnly=false;

    private ProgressDialog mProgressDialog;

    private RecyclerView recyclerView;
    private SwipeRefreshLayout lytSwipeRefresh;
    private ReportTodayAttendanceListAdapter mAdapter;

    /**
     * "Y"/"N" flags copied into the request by prepareSubmitData; they start as "N" and are
     * replaced by the strings the filter screen returns.
     */
    private String isCheckAll = "N";
    //Branch Mode
    private String isBranchAll = "N";
    //Department Mode
    private String isDepartmentAll = "N";
    //Work Position Mode
    private String isWorkPositionAll = "N";
    /**
     * Sort field and order stay null until a filter result arrives, and are sent as mField and
     * mSortFormat.
     */
    private Integer filterSortBy;
    private Integer filterInOrder;
    /**
     * Millis of the date chosen on the filter screen; getData uses it only while CheckNextDate is
     * true.
     */
    private Long isSelectDate;
    /**
     * Chooses the date source in getData: true after a filter result (isSelectDate), false after
     * changeDate (mSelectedDate).
     */
    Boolean CheckNextDate = false;

    /**
     * Branch ids sent in the request; a filter result replaces the whole list rather than merging
     * into it.
     */
    ArrayList<Integer> branchList = new ArrayList<>();

    ArrayList<Integer> departmentList = new ArrayList<>();

    List<Integer> workPositionList= new ArrayList<>();

    /**
     * One request object reused across calls; prepareSubmitData overwrites its fields before each
     * serialization.
     */
    FilterOptionTodayReportDataItem mTodayReportDataItem = new FilterOptionTodayReportDataItem();

    private TextView tvEmpty;
    private enumReportAttendanceSortMode filterMethod = enumReportAttendanceSortMode.ClockIn;


    /**
     * Fragments need a public no-argument constructor so the framework can recreate them; values
     * are passed through newInstance arguments instead.
     */
    public ReportTodayAttendanceFragment() {}

    /**
     * Stores date millis, status value and over-distance flag in the argument bundle read by
     * onCreate.
     */
    public static ReportTodayAttendanceFragment newInstance(long pSelectedDate ,enumAttendanceStatus pAttendanceStatus,boolean overDistanceOnly) {
        ReportTodayAttendanceFragment fragment = new ReportTodayAttendanceFragment();

        Bundle args = new Bundle();
        args.putLong("DATE",  pSelectedDate);
        args.putInt("KEY_ATTENDANCE_STATUS", pAttendanceStatus.getValue());
        args.putBoolean("KEY_OVER_DISTANCE_ONLY", overDistanceOnly);
        args.putBoolean("KEY_OVER_DISTANCE_ONLY", overDistanceOnly);
        fragment.setArguments(args);

        return fragment;
    }
    /**
     * Same as the other factory, with the over-distance flag fixed to false.
     */
    public static ReportTodayAttendanceFragment newInstance(long pSelectedDate ,enumAttendanceStatus pAttendanceStatus) {
        ReportTodayAttendanceFragment fragment = new ReportTodayAttendanceFragment();

        Bundle args = new Bundle();
        args.putLong("DATE",  pSelectedDate);
        args.putInt("KEY_ATTENDANCE_STATUS", pAttendanceStatus.getValue());
        args.putBoolean("KEY_OVER_DISTANCE_ONLY", false);
        fragment.setArguments(args);

        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(savedInstanceState);
        // Arguments are read without a null check, so the fragment must be created through a
        // newInstance method.
        long timeInMillis = getArguments().getLong("DATE");
        mAttendanceStatus = getArguments().getInt("KEY_ATTENDANCE_STATUS", enumAttendanceStatus.NA.getValue());
        mOverDistanceOnly = getArguments().getBoolean("KEY_OVER_DISTANCE_ONLY",false);
        // A fresh Calendar replaces the field's initial value, then takes the date passed in the
        // arguments.
        mSelectedDate=Calendar.getInstance(TimeZone.getDefault());
        mSelectedDate.setTimeInMillis(timeInMillis);
        // Gives refreshList and ApplyFilter a non-null list before the first reply arrives.
        if (mAttendanceReport == null) mAttendanceReport = new ArrayList<>();
        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
        }
    }

    private void init(Bundle savedInstanceState) {
    }

    private void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.simple_recycle_view, container, false);

        initInstances(view);
        return view;
    }

    /**
     * Builds the list, swipe layout and loading dialog, then starts the first fetch; the dialog
     * stays up until a load path dismisses it.
     */
    private void initInstances(View rootView) {
        // Init 'View' instance(s) with rootView.findViewById here
        setHasOptionsMenu(false);

        tvEmpty = (TextView) rootView.findViewById(R.id.tvEmpty);
        tvEmpty.setText(getString(R.string.not_found_item));
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);

        LinearLayoutManager recyclerViewLayoutManager =
                new LinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(recyclerViewLayoutManager);
        // Row changes never resize the RecyclerView itself, so layout passes can skip measuring
        // it.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        lytSwipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.lytSwipeRefresh);
        lytSwipeRefresh.setVisibility(View.VISIBLE);
        lytSwipeRefresh.setOnRefreshListener(this);
        lytSwipeRefresh.setColorSchemeResources(R.color.new_blue);


        // If the view is rebuilt, a dialog from the earlier view is closed before a new one
        // replaces the reference, so it is not left on screen.
        dismissProgressDialog(mProgressDialog);
        mProgressDialog = new ProgressDialog(getContext());
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage("Loading...");
        mProgressDialog.show();

        // onResume also calls getData, so opening the screen starts two requests.
        getData();
    }



    @Override
    public void onRefresh() {
        // A swipe reloads with the current filters and date source unchanged.
        getData();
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
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onResume() {
        super.onResume();

        // Every return to the foreground reloads the report.
        getData();
    }


    @Override
    public void onDestroy() {
        // Closes the loading dialog and stops the swipe spinner; this reads lytSwipeRefresh, which
        // is set when the view is built.
        dismissProgressDialog();
        super.onDestroy();
    }

    /**
     * Ends both loading indicators; every load path calls it, whether it succeeds or fails.
     */
    private void dismissProgressDialog(){
        if(mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        if (lytSwipeRefresh.isRefreshing()) {
            lytSwipeRefresh.setRefreshing(false);
        }
    }


    /**
     * First successful load: builds a new adapter over the rows, reapplies any search text, and
     * attaches the photo tap handler.
     */
    private void setAdapter(List<AttendanceReportUserDao> items) {
        mAttendanceReport = items;
        List<AttendanceReportUserDao> filterItems = mAttendanceReport;

        // The "not found" text shows only when the reply has no rows.
        tvEmpty.setVisibility(filterItems.size() > 0 ? View.GONE: View.VISIBLE);
        mAdapter = new ReportTodayAttendanceListAdapter(getActivity(),filterItems);
        recyclerView.setAdapter(mAdapter);
        // Runs after the adapter is attached, so search text already typed in the activity filters
        // the new rows.
        ApplyFilter();
        mAdapter.setOnItemClickListener(onClickViewAttendancePhoto);
        dismissProgressDialog();

    }

    /**
     * Later loads: reuses the existing adapter and tries to keep the user's scroll position.
     */
    private void refreshList(List<AttendanceReportUserDao> items) {
        // Refresh adapter list
        mAttendanceReport = items;
        List<AttendanceReportUserDao> filterItems = mAttendanceReport;
        tvEmpty.setVisibility(filterItems.size() > 0 ? View.GONE: View.VISIBLE);

        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Saved before the swap; it is RecyclerView.NO_POSITION when no row is fully visible, e.g.
        // on an empty list.
        int position= linearLayoutManager.findFirstCompletelyVisibleItemPosition();

        mAdapter.swapItems(filterItems);
        mAdapter.notifyDataSetChanged();
        ApplyFilter();

        // Jumps back to the saved row; the smooth scroll below runs only when a row was actually
        // saved.
        recyclerView.getLayoutManager().scrollToPosition(position);
        if (position != RecyclerView.NO_POSITION)
            recyclerView.getLayoutManager().smoothScrollToPosition(recyclerView, null,position);
        dismissProgressDialog();
    }

    /**
     * Reads the host TodayReportActivity's SearchView (the cast fails under any other host) and
     * passes non-empty text to the adapter's filter. It returns mAttendanceReport unfiltered, and
     * both callers ignore the result.
     */
    private List<AttendanceReportUserDao> ApplyFilter()
    {
        List<AttendanceReportUserDao> items =new ArrayList<>();
        items = mAttendanceReport;
        SearchView searchView = ((TodayReportActivity)getActivity()).getSearchView();
        if (searchView.getQuery().length() > 0 && mAdapter != null) {
            // Filter
            mAdapter.getFilter().filter(searchView.getQuery());
        }

        return items;
    }

    /**
     * Copies the filter fields into the reused request object; the lists are assigned by
     * reference, not copied.
     */
    private void prepareSubmitData() {
        mTodayReportDataItem.mField = filterSortBy;
        mTodayReportDataItem.mSortFormat = filterInOrder;
        mTodayReportDataItem.branches = branchList ;
        mTodayReportDataItem.departments = departmentList ;
        mTodayReportDataItem.workPositions = workPositionList ;
        mTodayReportDataItem.isCheckAll = isCheckAll;
        mTodayReportDataItem.isCheckAllBranches = isBranchAll;
        mTodayReportDataItem.isCheckAllDepartment = isDepartmentAll;
        mTodayReportDataItem.isCheckAllWorkPosition = isWorkPositionAll;
    }
    /**
     * Closes only the dialog passed in and leaves the swipe spinner alone.
     */
    private void dismissProgressDialog(ProgressDialog pProgressDialog){
        if(pProgressDialog != null && pProgressDialog.isShowing())
            pProgressDialog.dismiss();
    }

    /**
     * Builds the request from the current filters and date, then enqueues it; the callback updates
     * the list, title and dialogs.
     */
    private void getData() {

        prepareSubmitData();

        String dateString="";
        // Defaults to the current time, so if CheckNextDate were true with no isSelectDate,
        // today's date would be sent.
        Calendar selectedDate=Calendar.getInstance();

        if(isSelectDate!=null)
        {
            selectedDate.setTimeInMillis(isSelectDate);
        }

        // Example: after a filter result, CheckNextDate is true and the isSelectDate date is sent;
        // a later changeDate sets it to false, so mSelectedDate is sent again.
        if(!CheckNextDate)
        {
            dateString = Utils.getDateString(mSelectedDate.getTime(), Constant.FullDateFormat);
        }
        else
        {
            dateString = Utils.getDateString(selectedDate.getTime(), Constant.FullDateFormat);
        }


        // Sends the filter object as JSON, the date in Constant.FullDateFormat, the status value
        // and "Y"/"N" for over-distance.
        HttpManager.getInstance().getService().GetAttendanceForMobileFilterOptionDataTodayReportV2(HttpManager.getInstance().getGson()
                        .toJson(mTodayReportDataItem), dateString,mAttendanceStatus,mOverDistanceOnly?"Y":"N")
                .enqueue(new Callback<ResultTodayAttendanceReportDao>() {
                    @Override
                    public void onResponse(Call<ResultTodayAttendanceReportDao> call, Response<ResultTodayAttendanceReportDao> response) {
                        try{
                            // The dialog is closed before parsing, so it goes away even if parsing
                            // throws.
                            dismissProgressDialog();
                            if(response.isSuccessful()) {
                                ResultTodayAttendanceReportDao resultBody = response.body();
                                Gson gson = HttpManager.getInstance().getGson();
                                // Rows are read only when the body's error code is SUCCESS; other
                                // codes show the server's error detail instead.
                                if (resultBody.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                                    List<AttendanceReportUserDao> items =new ArrayList<>();
                                    // Each JSON element is converted separately with the shared
                                    // Gson into one user row.
                                    for(JsonElement item : resultBody.getTodayAttendanceReportDataDao().getAttendanceData()) {
                                            items.add(gson.fromJson(item, AttendanceReportUserDao.class));
                                    }

                                    // When the AddAttendancePhotoOverlay setting is on, the cache
                                    // directory is emptied, so any photo tapped afterwards is not
                                    // found locally and is fetched again.
                                    if(DBUtils.getBoolEnvironment("AddAttendancePhotoOverlay", false) && getContext() != null)
                                        Utils.deleteDir(getContext().getCacheDir());

                                    // Reuses the adapter only if one exists and is still attached
                                    // to the list; otherwise the list is built from scratch.
                                    if(mAdapter != null && recyclerView.getAdapter() != null){
                                        refreshList(items);
                                    }else{
                                        setAdapter(items);
                                    }


                                    // Update page title
                                    EventBus.getDefault().post(new
                                            EventBusMessage(EventBusMessage.enumTopic.UPDATE_PAGE_TITLE,"", String.valueOf(mAttendanceStatus),String.valueOf(items.size())));


                                } else {
                                    // The server answered but reported an error; its detail text
                                    // is shown.
                                    if(getParentFragmentManager() != null)
                                        CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR,
                                                builder -> builder.message(resultBody.getResultDao().getErrorDetail()));
                                }
                            } else {
                                // An HTTP error status; the response's status message is shown.
                                if(getParentFragmentManager() != null)
                                    CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR,
                                                builder -> builder.message(response.message()));
                            }

                        } catch (Exception ex) {
                            // Any exception while handling the reply, such as a null body, is
                            // shown only while the fragment is still attached to an activity.
                            if(getActivity() != null && isAdded()) {
                                dismissProgressDialog();
                                if(getParentFragmentManager() != null)
                                    CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR,
                                                builder -> builder.message(ex.getMessage()));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResultTodayAttendanceReportDao> call, Throwable t) {
                        // Transport failure: a network-error toast is shown only while attached,
                        // using the app-wide context for the string.
                        if(getActivity() != null && isAdded()) {
                            dismissProgressDialog();
                            Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
                        }
                    }
                });
    }


    /**
     * Copies the new date in, switches the date source back to mSelectedDate and reloads; the
     * filter selections stay as they were.
     */
    public void changeDate(Calendar newDate) {
        mSelectedDate.setTimeInMillis(newDate.getTimeInMillis());
        CheckNextDate = false;
        getData();
    }

    /**
     * Returns null until the first successful load has built the adapter.
     */
    public ReportTodayAttendanceListAdapter getAdapter() {
        return mAdapter;
    }

    public void setFilterMethod(enumReportAttendanceSortMode filterMethod) {
        this.filterMethod = filterMethod;
    }
    /**
     * Shows the cached rows again through refreshList, so the first load must already have built
     * the adapter.
     */
    public void updateListFragment() {
        refreshList(mAttendanceReport); // reload current data
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode)
        {
            // Result from the filter screen; a cancelled result changes nothing.
            case 15:
            {
                // Get filter
                if (resultCode == Activity.RESULT_OK) {

                    // Every filter value is replaced from the result extras, then CheckNextDate
                    // makes getData send the returned date.
                    filterSortBy = data.getExtras().getInt("FILTER_SORT_BY");
                    filterInOrder = data.getExtras().getInt("FILTER_INORDER");
                    branchList = data.getIntegerArrayListExtra("BRANCH_LIST");
                    departmentList = data.getIntegerArrayListExtra("DEPARTMENT_LIST");
                    workPositionList = data.getIntegerArrayListExtra("WORK_POSITION_LIST");
                    isCheckAll   = data.getStringExtra("IS_CHECK_ALL");
                    isBranchAll   = data.getStringExtra("IS_BRANCH_ALL");
                    isDepartmentAll   = data.getStringExtra("IS_DEPARTMENT_ALL");
                    isWorkPositionAll   = data.getStringExtra("IS_WORK_POSITION_ALL");
                    isSelectDate = data.getExtras().getLong("EXTRA_DATE");
                    CheckNextDate = true;
                    getData();


                }

                break;
            }

            default:
                break;
        }
    }

    /**
     * photoType SECTION_IN opens the clock-in photo and SECTION_OUT the clock-out photo. Any other
     * type, or a missing file name, does nothing.
     */
    ReportTodayAttendanceListAdapter.OnItemClickListener onClickViewAttendancePhoto = new ReportTodayAttendanceListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, AttendanceReportItemDao obj, int position, int photoType) {
            // View image
            String fileName = null;
            // Only a non-null file name for the tapped section is used; otherwise the handler
            // returns early.
            if(photoType == ReportTodayAttendanceListAdapter.SECTION_IN && obj.getAttendancePhotoClockIn() != null){
                fileName = obj.getAttendancePhotoClockIn();
            }else if(photoType == ReportTodayAttendanceListAdapter.SECTION_OUT && obj.getAttendancePhotoClockOut() != null){
                fileName = obj.getAttendancePhotoClockOut();
            }else{
                return;
            }

            // The read-URI grant lets the viewing app open the FileProvider URI created below.
            Intent attachedIntent = new Intent(Intent.ACTION_VIEW);
            attachedIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            attachedIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            File cacheDir = Contextor.getInstance().getContext().getCacheDir();

            // The photo is looked up by its file name inside the app cache directory.
            File file = new File(cacheDir, fileName);
            if(file.exists()){
                // The authority is the package name plus ".provider", which must match a provider
                // the app declares.
                Uri path = FileProvider.getUriForFile(getContext(), getContext().getApplicationContext().getPackageName() + ".provider", file);
                // MIME type is derived from the URI path so the system can pick a viewer.
                attachedIntent.setDataAndType(path, Utils.getMimeType(path.getPath()));
                try {
                    // When no installed app can view the file type, an error is shown.
                    startActivity(attachedIntent);
                } catch (ActivityNotFoundException e) {
                    CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR,
                            builder -> builder.message(getString(R.string.error_msg_can_not_open_link)));
                }
            }else{
                // Not cached yet: fetch the photo from the server before viewing
                String url = Constant.getAttendancePhotoFileUrl() + fileName;
                // Gives AttachFileAvailableTask the prepared view intent, the photo URL and the
                // tapped view.
                new AttachFileAvailableTask(getContext(), getParentFragmentManager(), attachedIntent, url, view).execute();
            }
        }
    };


}
