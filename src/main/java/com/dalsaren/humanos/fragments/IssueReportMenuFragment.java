/*
 * Shows the issue types as a tappable grid, where each cell opens the report list for its type.
 * onResume fetches the type list. The first successful reply creates the adapter, and later
 * replies swap the new items into it while keeping the scroll position. The adapter field outlives
 * the view, so initInstance re-attaches it when the view is rebuilt. Tapping grid position 0, 1 or
 * 2 opens the list screen with activity type 1, 2 or 3 and the matching type name.
 */
package com.dalsaren.humanos.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.activities.IssueReportListActivity;
import com.dalsaren.humanos.constants.enumFragmentMode;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.data.IssueReportTypeListDataDao;
import com.dalsaren.humanos.models.result.item.IssueReportTypeItem;
import com.dalsaren.humanos.models.result.result.ResultIssueReportTypeListDao;
import com.dalsaren.humanos.views.adapters.IssueReportMenuGridAdapter;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IssueReportMenuFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView recyclerView;
    private TextView tvMsgWarning;
    /**
     * Kept across view re-creation and null until the first successful type request.
     */
    public IssueReportMenuGridAdapter mAdapter;
    /**
     * Latest issue types from the server; grid positions index into it directly.
     */
    private List<IssueReportTypeItem> issueRptTypeList;


    /**
     * Needs no arguments, so an empty bundle is attached.
     */
    public static IssueReportMenuFragment newInstance() {
        IssueReportMenuFragment fragment = new IssueReportMenuFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches the types on every resume, so the grid picks up server changes whenever the user
        // comes back.
        getIssueReportType();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.simple_recycle_issue_report_view, container, false);
        initInstance(view);
        return view;
    }

    private void initInstance(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // The column count comes from Utils.getGridSpanCount for the current activity.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), Utils.getGridSpanCount(getActivity())));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // On a rebuilt view, the adapter from before is reused; on first creation the grid stays
        // without an adapter until the type request succeeds.
        if (mAdapter != null) {
            recyclerView.setAdapter(mAdapter);
        }
    }

    private void setAdapter() {

        // The adapter is built on the list object issueRptTypeList holds at this moment, and taps
        // go to clickListener.
        mAdapter = new IssueReportMenuGridAdapter(getActivity(), issueRptTypeList);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(clickListener);
    }

    IssueReportMenuGridAdapter.OnItemClickListener clickListener = new IssueReportMenuGridAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, IssueReportTypeItem item, int position) {
            // Maps a grid position to a 1-based activity type and to the name at the same index.
            // For example, position 1 gives type 2 and issueRptTypeList.get(1). Positions beyond 2
            // do nothing.
            switch (position){
                case 0:
                    Intent intent = new Intent(getActivity(), IssueReportListActivity.class);
                    intent.putExtra("ACTIVITIES_TYPE", 1);
                    intent.putExtra("EXTRA_MODE",enumFragmentMode.Create.getValue());
                    intent.putExtra("ISSUE_TYPE_NAME", issueRptTypeList.get(0).getIssueTypeName());
                    ActivityCompat.startActivity(getActivity(), intent,null);
                    break;
                case 1:
                    intent = new Intent(getActivity(), IssueReportListActivity.class);
                    intent.putExtra("ACTIVITIES_TYPE", 2);
                    intent.putExtra("EXTRA_MODE",enumFragmentMode.Create.getValue());
                    intent.putExtra("ISSUE_TYPE_NAME", issueRptTypeList.get(1).getIssueTypeName());
                    ActivityCompat.startActivity(getActivity(), intent,null);
                    break;
                case 2:
                    intent = new Intent(getActivity(), IssueReportListActivity.class);
                    intent.putExtra("ACTIVITIES_TYPE", 3);
                    intent.putExtra("EXTRA_MODE",enumFragmentMode.Create.getValue());
                    intent.putExtra("ISSUE_TYPE_NAME", issueRptTypeList.get(2).getIssueTypeName());
                    ActivityCompat.startActivity(getActivity(), intent,null);
                    break;
            }
        }
    };

    private void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    private void refreshList() {
        // GridLayoutManager is a subclass of LinearLayoutManager, so this cast holds. The first
        // fully visible cell is restored after the redraw.
        int currentPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();

        mAdapter.swapItems(issueRptTypeList);
        mAdapter.notifyDataSetChanged();

        recyclerView.getLayoutManager().scrollToPosition(currentPosition);
    }

    //////////////////// API Call///////////////////////

    private void getIssueReportType() {

        Call<ResultIssueReportTypeListDao> call = HttpManager.getInstance().getService().getIssueReportTypeList();
        call.enqueue(new Callback<ResultIssueReportTypeListDao>() {
            @Override
            public void onResponse(Call<ResultIssueReportTypeListDao> call, Response<ResultIssueReportTypeListDao> response) {

                if (response.isSuccessful()) {
                    ResultIssueReportTypeListDao result = response.body();
                    if (result != null) {
                        // A successful HTTP reply still needs the SUCCESS code; any other code
                        // shows the server's error detail.
                        if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            IssueReportTypeListDataDao issueRptTypeListDataDao = result.getData();

                            if (issueRptTypeListDataDao != null) {
                                issueRptTypeList = issueRptTypeListDataDao.getIssueReportItems();
                                // The first usable reply builds the adapter, and later replies
                                // refresh the adapter that already exists.
                                if (mAdapter == null) {
                                    setAdapter();
                                } else {
                                    refreshList();
                                }

                            }
                        } else {
                            // Errors are shown only while the fragment is attached, since replies
                            // can arrive after it has left its activity.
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


    @Override
    public void onRefresh() {
        // Redraws the types already held without sending a new request.
        refreshList();
    }
}
