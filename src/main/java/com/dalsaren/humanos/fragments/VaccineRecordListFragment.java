/*
 * Shows one year's vaccine records, grouped under their vaccine type names, and lets the user open
 * a record or add one through a floating button. Each load calls the year endpoint for the
 * selected year and either builds the adapter or swaps its items while keeping the scroll
 * position. The year changes through the factory argument or getChangeYear, and responses for a
 * year no longer selected are dropped. An environment flag, read at start, on resume and on
 * DATA_UPDATED events, controls both the button's visibility and whether tapping a record opens
 * it.
 */
package com.dalsaren.humanos.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.activities.VaccineRecordDetailActivity;
import com.dalsaren.humanos.constants.EventBusMessage;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.CustomDialog;
import com.dalsaren.humanos.managers.DBUtils;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.SyncManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.RequestVaccineRecordItem;
import com.dalsaren.humanos.models.result.ResultVaccineRecordListDao;
import com.dalsaren.humanos.views.adapters.VaccineRecordWithHeaderListAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VaccineRecordListFragment extends Fragment
        implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout mSwipeRefresh;
    private FloatingActionButton fab;
    private VaccineRecordWithHeaderListAdapter mAdapter;
    private RecyclerView recyclerView;

    private TextView tvHeaderVaccine;
    /**
     * Defaults to the device's current year in the default time zone when no YEAR argument is
     * given.
     */
    private int mSelectedYear = Calendar.getInstance(TimeZone.getDefault()).get(Calendar.YEAR);
    /**
     * Read by visibleFabButtonOnEnvUpdated and checked by clickListener at each click.
     */
    private boolean isEmployeeCanUpdatePersonalInfo;

    /**
     * Puts the year into the arguments, where onCreate reads it back into mSelectedYear.
     */
    public static VaccineRecordListFragment newInstance(int year) {
        VaccineRecordListFragment fragment = new VaccineRecordListFragment();
        Bundle args = new Bundle();
        args.putInt("YEAR", year);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mSelectedYear = getArguments().getInt("YEAR");
        }
    }

    @SuppressLint("MissingInflatedId")
    @Override
    public View onCreateView(final LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_extra_vaccine_record, container, false);

        initInstances(view);
        return view;
    }

    /**
     * Wires the swipe-to-refresh, the list and the button, then starts the first load; onResume
     * repeats the flag read and the load each time the fragment resumes.
     */
    private void initInstances(View view) {
        mSwipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.lytSwipeRefresh);
        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeResources(R.color.new_blue_swipe_refresh);
        fab = (FloatingActionButton) view.findViewById(R.id.fab);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        fab.setOnClickListener(onClickedFab());

        visibleFabButtonOnEnvUpdated();
        callService();
    }

    private void visibleFabButtonOnEnvUpdated() {
        isEmployeeCanUpdatePersonalInfo = DBUtils.getBoolEnvironment("EmployeeCanUpdatePersonalInfo", false);
        fab.setVisibility(isEmployeeCanUpdatePersonalInfo ? View.VISIBLE : View.GONE);
    }

    /**
     * Loads the records for mSelectedYear and hands them to setAdapter or refreshList.
     */
    private void callService() {
        // Captures the year at send time so the response can be checked against the year selected
        // when it arrives.
        final int requestYear = mSelectedYear;
        Call<ResultVaccineRecordListDao> call = HttpManager
                .getInstance()
                .getService()
                .getYearVaccine(requestYear);

        call.enqueue(new Callback<ResultVaccineRecordListDao>() {
            @Override
            public void onResponse(Call<ResultVaccineRecordListDao> call, Response<ResultVaccineRecordListDao> response) {
                // Drops a stale response: if 2023 is requested and getChangeYear(2024) runs before
                // it returns, the 2023 data is discarded and the 2024 call fills the list.
                if (requestYear != mSelectedYear) {
                    return;
                }
                // Any exception while reading the response, for example a missing body or data
                // field, ends in the catch block and is shown as an error dialog.
                try {
                    dismissRefreshing();

                    if (response.isSuccessful()) {
                        ResultVaccineRecordListDao ResponseData = response.body();

                        if (ResponseData.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            List<RequestVaccineRecordItem> allDataList = ResponseData.getData().getRequestVaccineRecord();
                            List<String> headerList2 = new ArrayList<>();
                            List<Integer> headerSubTypeId2 = new ArrayList<>();

                            // Collects one type name per record; duplicates are removed below.
                            for (RequestVaccineRecordItem item : allDataList) {
                                headerList2.add(String.valueOf(item.getVaccineTypeName()));
                                headerSubTypeId2.add(item.getVaccineSubTypeID());
                            }

                            // Distinct vaccine type names, in order of first appearance
                            Set<String> hashSet = new LinkedHashSet<>(headerList2);
                            ArrayList<String> headerList = new ArrayList<>(hashSet);

                            // The adapter is built when there is none on the current list view;
                            // later loads hand it the items alone, and it regroups them.
                            if (mAdapter == null || recyclerView.getAdapter() != mAdapter) {
                                setAdapter(allDataList, headerList);
                            } else {
                                refreshList(allDataList);
                            }

                        } else {
                            if (getParentFragmentManager() != null) {
                                CustomDialog.show(getContext(),
                                        CustomDialog.DialogType.ERROR,
                                        builder -> builder.message(ResponseData.getResultDao().getErrorDetail()));
                            }
                        }

                    } else {
                        if (getParentFragmentManager() != null) {
                            CustomDialog.show(getContext(),
                                    CustomDialog.DialogType.ERROR,
                                    builder -> builder.message(response.message()));
                        }
                    }

                } catch (Exception ex) {
                    // Shown only while the fragment is still attached, since the dialog needs its
                    // context.
                    if (getActivity() != null && isAdded()) {
                        dismissRefreshing();

                        if (getParentFragmentManager() != null) {
                            CustomDialog.show(getContext(),
                                    CustomDialog.DialogType.ERROR,
                                    builder -> builder.message(ex.getMessage()));
                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<ResultVaccineRecordListDao> call, Throwable t) {
                // Network errors skip the year check and only stop the refresh spinner and show a
                // toast while the fragment is attached.
                if (getActivity() != null && isAdded()) {
                    dismissRefreshing();

                    Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
                }
            }
        });
    }

    /**
     * Builds a new adapter from the records and the distinct type names and attaches the click
     * listener.
     */
    private void setAdapter(List<RequestVaccineRecordItem> allDataList,
                            List<String> headerItems) {
        mAdapter = new VaccineRecordWithHeaderListAdapter(getActivity(), allDataList, 1, headerItems);
        recyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        // The item click listener is always attached; it checks the flag at click time.
        mAdapter.setOnItemClickListener(clickListener);
    }

    /**
     * Swaps the adapter's items in place and scrolls back to the first fully visible row read
     * before the swap, so a reload keeps the view in place.
     */
    private void refreshList(List<RequestVaccineRecordItem> items) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView
                .getLayoutManager();
        int index = layoutManager.findFirstCompletelyVisibleItemPosition();

        mAdapter.swapItems(items);
        mAdapter.notifyDataSetChanged();

        recyclerView.getLayoutManager().scrollToPosition(index);
    }

    /**
     * Stops the pull-to-refresh spinner only if it is running.
     */
    private void dismissRefreshing() {
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
    }

    /**
     * Sets the year from a tab whose text is a number; a non-numeric tab leaves the year
     * unchanged, and no load is started here.
     */
    private TabLayout.OnTabSelectedListener onTabSelectedListener() {
        return new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                try {
                    mSelectedYear = Integer.parseInt(tab.getText().toString());

                } catch (NumberFormatException ignored) {
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
    }

    /**
     * Opens the detail screen with object ID 0 and no record extra, unlike an item tap, which
     * passes the record and its ID.
     */
    View.OnClickListener onClickedFab() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getId() == R.id.fab) {
                    Intent intent = new Intent(getActivity(), VaccineRecordDetailActivity.class);
                    intent.putExtra("EXTRA_OBJ_ID", 0);
                    startActivity(intent);
                }
            }
        };
    }

    /**
     * Pull-to-refresh reloads the currently selected year.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onRefresh() {
        callService();
    }

    @Override
    public void onResume() {
        super.onResume();
        visibleFabButtonOnEnvUpdated();
        callService();
    }

    /**
     * Ignores taps unless the environment flag allows updates; otherwise opens the detail screen
     * with the tapped record and its ID.
     */
    VaccineRecordWithHeaderListAdapter.OnItemClickListener clickListener = new VaccineRecordWithHeaderListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, RequestVaccineRecordItem obj) {
            if (!isEmployeeCanUpdatePersonalInfo) {
                return;
            }
            Intent intent = new Intent(getActivity(), VaccineRecordDetailActivity.class);
            intent.putExtra("EXTRA_OBJ_ID", obj.getVaccineRecordID());
            intent.putExtra("EXTRA_OBJ", obj);
            startActivity(intent);
        }
    };

    /**
     * Changing the year triggers a new load; any response still pending for the old year is then
     * dropped in callService.
     */
    public void getChangeYear(int year) {
        mSelectedYear = year;
        callService();
    }

    /**
     * Registers with EventBus before starting the sync calls so that DATA_UPDATED messages sent
     * while the fragment is started reach onMessageEvent; onStop unregisters.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        SyncManager.getInstance().getChangedDataFromServer();
        SyncManager.getInstance().getUserEnvironments(false);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Runs on the main thread and handles only DATA_UPDATED, re-reading the flag so the button and
     * item taps follow updated environment values.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusMessage event) {
        switch (event.getTopic()) {
            case DATA_UPDATED:
                visibleFabButtonOnEnvUpdated();
                break;
        }
    }
}
