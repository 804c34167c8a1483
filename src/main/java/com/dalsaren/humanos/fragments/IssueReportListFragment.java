/*
 * Shows one month of the user's issue reports for a single activity type, and opens the detail
 * screen either to preview a report or to create a new one. onResume, pull-to-refresh and the
 * previous/next month arrows all end in callService. callService asks the server for the month
 * held in mReqMonth, and each successful reply replaces mIssueRpt and is pushed into the adapter.
 * getIssueReportType separately fills issueRptTypeList, which the floating button needs before it
 * can open the create screen. Both requests are asynchronous, so their replies can arrive in
 * either order, and error dialogs are shown only while the fragment is still attached.
 */
package com.dalsaren.humanos.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.activities.IssueReportDetailActivity;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.enumFragmentMode;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.SyncManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.data.IssueReportTypeListDataDao;
import com.dalsaren.humanos.models.result.item.IssueReportItem;
import com.dalsaren.humanos.models.result.item.IssueReportTypeItem;
import com.dalsaren.humanos.models.result.result.RequestIssueReportDao;
import com.dalsaren.humanos.models.result.result.ResultIssueReportTypeListDao;
import com.dalsaren.humanos.views.adapters.IssueReportListAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IssueReportListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private TextView tvEmptyText;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout mSwipeRefresh;
    private ProgressDialog mProgressDialog;
    /**
     * Activity type taken from the ACTIVITIES_TYPE argument. It is sent with every list request
     * and, read as a 1-based index, picks the type name used by the create button.
     */
    private int pActivitiesType;
    /**
     * Issue types from the server. This is null until the first successful type request, and only
     * the floating button reads it.
     */
    private List<IssueReportTypeItem> issueRptTypeList;
    /**
     * Reports currently shown. It starts empty so an adapter can be built before any reply, and
     * each successful reply replaces it rather than appending to it.
     */
    private List<IssueReportItem> mIssueRpt = new ArrayList<>();
    /**
     * Month being viewed. Its full date-time is formatted and sent as the request month, and the
     * arrows move it one month at a time.
     */
    private Calendar mReqMonth = Calendar.getInstance(TimeZone.getDefault());
    /**
     * Passed to the adapter when it is built and on every swap; nothing in this class sets it to
     * anything but false.
     */
    private boolean mIsAdmin = false;

    private TextView tvMonth;

    private IssueReportListAdapter mAdapter;

    /**
     * Stores the request id, mode, activity type and type name under the same keys that the item
     * and button intents use for the detail screen.
     */
    public static IssueReportListFragment newInstance(long paramReqId, int paramMode, int pActivitiesType, String issueTypeName) {
        IssueReportListFragment fragment = new IssueReportListFragment();
        Bundle args = new Bundle();
        args.putLong("EXTRA_REQ_ID", paramReqId);
        args.putInt("EXTRA_MODE", paramMode);
        args.putInt("ACTIVITIES_TYPE", pActivitiesType);
        args.putString("ISSUE_TYPE_NAME", issueTypeName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(savedInstanceState);
        // Falls back to 1 when the argument is absent, which makes the create button use the first
        // issue type.
        pActivitiesType = getArguments().getInt("ACTIVITIES_TYPE", 1);
        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public void onDestroy() {
        // Closes the progress dialog if a request still has it open when the fragment is
        // destroyed.
        dismissProgressDialog();
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_issue_report_list, container, false);
        initInstance(view);
        return view;
    }

    @Override
    public void onRefresh() {
        // Reloads the list without the modal dialog, because the swipe spinner already shows
        // progress; dismissProgressDialog stops that spinner when the reply or failure arrives.
        SyncManager.getInstance().getChangedDataFromServer();
        SyncManager.getInstance().getUserEnvironments(false);
        callService(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, so both the type list and the report list are
        // fetched again, and the report request shows the progress dialog.
        SyncManager.getInstance().getChangedDataFromServer();
        SyncManager.getInstance().getUserEnvironments(false);
        getIssueReportType();
        callService(true);
    }

    //// initialization

    private void init(Bundle savedInstanceState) {

    }

    private void initInstance(View rootView) {

        // Resets the viewed month to now each time the view is created, so a month chosen with the
        // arrows does not survive a rebuild of the view.
        mReqMonth.setTime(Calendar.getInstance(TimeZone.getDefault()).getTime());

        ImageView ivPrevious = (ImageView) rootView.findViewById(R.id.ivPrevious);
        ImageView ivNext = (ImageView) rootView.findViewById(R.id.ivNext);
        tvMonth = (TextView) rootView.findViewById(R.id.tvMonth);
        tvEmptyText = (TextView) rootView.findViewById(R.id.tvEmpty);
        mSwipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.lytSwipeRefresh);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        FloatingActionButton fab = (FloatingActionButton) rootView.findViewById(R.id.fab);

        mProgressDialog = new ProgressDialog(getContext());

        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeColors(getResources().getColor(R.color.new_blue_swipe_refresh));

        setDisplayMonth();

        // Binds an adapter to the still-empty list right away. mAdapter is therefore non-null
        // before onResume's first request, and replies go through refreshAdapter.
        setAdapter(mIssueRpt);

        // Both arrows share one kind of listener, which tells them apart by view id.
        ivPrevious.setOnClickListener(onClickedFilterOnMonth());
        ivNext.setOnClickListener(onClickedFilterOnMonth());
        fab.setOnClickListener(onClickedFab());
    }

    private void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    private void setDisplayMonth() {
        tvMonth.setText(Utils.getDateString(mReqMonth.getTime(), Constant.FullDateNotDay));
    }
    ///// api call

    private void callService(boolean paramFirstTime) {

        // Locale.US keeps the digits and month names of the request date the same whatever the
        // device language.
        SimpleDateFormat sdf = new SimpleDateFormat(Constant.ISO8601Format, Locale.US);
        String requestMonth = sdf.format(mReqMonth.getTime());
        // Only a first-time load shows the modal dialog; refreshes rely on the swipe spinner
        // instead.
        if (paramFirstTime) {
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setMessage(getString(R.string.loading));
            mProgressDialog.show();
        }
        Call<RequestIssueReportDao> call = HttpManager.getInstance().getService().getMyIssueReportList(requestMonth, pActivitiesType);
        call.enqueue(new Callback<RequestIssueReportDao>() {
            @Override
            public void onResponse(Call<RequestIssueReportDao> call, Response<RequestIssueReportDao> response) {
                try {
                    // Every reply, good or bad, stops both progress indicators before it is
                    // handled.
                    dismissProgressDialog();

                    if (response.isSuccessful()) {

                        RequestIssueReportDao result = response.body();

                        // An HTTP success can still carry a server error code. Only SUCCESS
                        // replaces the list; any other code shows the server's error detail.
                        if (response.body().getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            dismissProgressDialog();
                            // The field now points at the server's list, so the adapter gets a new
                            // list object on every reload.
                            mIssueRpt = response.body().getData().getIssueReportItems();

                            if (mAdapter == null) {
                                setAdapter(mIssueRpt);
                            } else {
                                refreshAdapter(mIssueRpt);
                            }
                        } else {
                            // A callback can arrive after the user has left the screen, so the
                            // error is shown only while the fragment is attached to an activity.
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
            public void onFailure(Call<RequestIssueReportDao> call, Throwable t) {
                // On a network failure the indicators stop, but no message is shown and the
                // current list stays on screen.
                dismissProgressDialog();
            }
        });
    }

    /**
     * Fetches the issue types and keeps them only in issueRptTypeList, so nothing on screen is
     * redrawn. On an error, whatever the field held before, possibly null, remains.
     */
    private void getIssueReportType() {
        Call<ResultIssueReportTypeListDao> call = HttpManager.getInstance().getService().getIssueReportTypeList();
        call.enqueue(new Callback<ResultIssueReportTypeListDao>() {
            @Override
            public void onResponse(Call<ResultIssueReportTypeListDao> call, Response<ResultIssueReportTypeListDao> response) {

                if (response.isSuccessful()) {
                    ResultIssueReportTypeListDao result = response.body();
                    if (result != null) {
                        if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            IssueReportTypeListDataDao issueRptTypeListDataDao = result.getData();

                            if (issueRptTypeListDataDao != null) {
                                issueRptTypeList = issueRptTypeListDataDao.getIssueReportItems();
                            }
                        } else {
                            if (getActivity() != null && isAdded()) {
                                Utils.showDialogError(getContext(), result.getResultDao().getErrorDetail());
                            }
                        }
                    }
                } else {
                    if (getActivity() != null && isAdded()) {
                        Utils.showDialogError(getContext(), response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultIssueReportTypeListDao> call, Throwable tx) {
                if (getActivity() != null && isAdded()) {
                    Utils.showDialogError(getContext(), tx.getMessage());
                }
            }
        });
    }

    //// set adapter
    private void setAdapter(List<IssueReportItem> paramData) {

        // Builds a new adapter and a vertical linear layout. Row taps are routed to
        // onClickedIssueReportItem.
        mAdapter = new IssueReportListAdapter(getActivity(), paramData, true, mIsAdmin);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(mLayoutManager);

        mAdapter.setOnItemClickListener(onClickedIssueReportItem);
    }

    private void refreshAdapter(List<IssueReportItem> paramData) {
        // Shows the empty-state text only when the new list has no items; this is the only place
        // it is toggled.
        tvEmptyText.setVisibility(paramData.size() > 0 ? View.GONE : View.VISIBLE);
        // Remembers the first fully visible row so the list scrolls back to it after
        // notifyDataSetChanged instead of jumping to the top.
        int currentPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();

        mAdapter.swapItems(paramData, mIsAdmin);
        mAdapter.notifyDataSetChanged();

        recyclerView.getLayoutManager().scrollToPosition(currentPosition);
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Can be called several times per reply or during teardown, because each indicator is touched
     * only if it exists and is still active.
     */
    private void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        if (mSwipeRefresh != null && mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
    }

    ////// on clicked list items
    IssueReportListAdapter.OnItemClickListener onClickedIssueReportItem = new IssueReportListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, IssueReportItem item, int position) {

            // Only taps on the row's lyt_parent view open a report; taps on any other view id are
            // ignored.
            switch (view.getId()) {
                case R.id.lyt_parent:
                    Intent intent = new Intent(getActivity(), IssueReportDetailActivity.class);
                    intent.putExtra("ACTIVITIES_TYPE", pActivitiesType);
                    intent.putExtra("EXTRA_REQ_ID", item.getIssueReportID());
                    // Opens the detail screen in Preview mode for the tapped report's id, carrying
                    // this screen's activity type and the report's own type name.
                    intent.putExtra("EXTRA_MODE", enumFragmentMode.Preview.getValue());
                    intent.putExtra("ISSUE_TYPE_NAME", item.getIssueTypeName());
                    IssueReportListFragment.this.startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    };

    ////// on clicked menu
    private View.OnClickListener onClickedFab() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                switch (v.getId()) {
                    case R.id.fab:
                        // The type list must be loaded and hold at least pActivitiesType entries,
                        // because type n reads index n-1. For example, pActivitiesType 3 needs a
                        // size of 3 or more and uses get(2). If the types have not arrived yet,
                        // the tap does nothing.
                        if (issueRptTypeList == null || issueRptTypeList.size() < pActivitiesType) {
                            break;
                        }
                        // Each case opens the detail screen in Create mode with no report id;
                        // values other than 1, 2 or 3 match no case and do nothing.
                        switch (pActivitiesType){
                            case 1:
                                Intent intent = new Intent(getActivity(), IssueReportDetailActivity.class);
                                intent.putExtra("ACTIVITIES_TYPE", 1);
                                intent.putExtra("EXTRA_MODE", enumFragmentMode.Create.getValue());
                                intent.putExtra("ISSUE_TYPE_NAME", issueRptTypeList.get(0).getIssueTypeName());
                                ActivityCompat.startActivity(getActivity(), intent, null);
                                break;
                            case 2:
                                intent = new Intent(getActivity(), IssueReportDetailActivity.class);
                                intent.putExtra("ACTIVITIES_TYPE", 2);
                                intent.putExtra("EXTRA_MODE", enumFragmentMode.Create.getValue());
                                intent.putExtra("ISSUE_TYPE_NAME", issueRptTypeList.get(1).getIssueTypeName());
                                ActivityCompat.startActivity(getActivity(), intent, null);
                                break;
                            case 3:
                                intent = new Intent(getActivity(), IssueReportDetailActivity.class);
                                intent.putExtra("ACTIVITIES_TYPE", 3);
                                intent.putExtra("EXTRA_MODE", enumFragmentMode.Create.getValue());
                                intent.putExtra("ISSUE_TYPE_NAME", issueRptTypeList.get(2).getIssueTypeName());
                                ActivityCompat.startActivity(getActivity(), intent, null);
                                break;
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    private View.OnClickListener onClickedFilterOnMonth() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.ivPrevious:
                        // Passes -1 to Utils.getShiftMonth and copies the returned time back into
                        // the same Calendar, so mReqMonth stays the one shared instance.
                        mReqMonth.setTime(Utils.getShiftMonth(mReqMonth, -1).getTime());
                        break;
                    case R.id.ivNext:
                        mReqMonth.setTime(Utils.getShiftMonth(mReqMonth, 1).getTime());
                        break;
                }
                // Reloads with the modal dialog and relabels the month at once, before the reply
                // for the new month arrives.
                callService(true);
                setDisplayMonth();
            }
        };
    }
}
