/*
 * Lists one year's leave statistics in a pull-to-refresh RecyclerView. The environment flag
 * EnableSeparateLeaveDetail picks one of two modes. The first calls getLeaveStat with year, user
 * and locale and fills a LeaveStatListAdapter. The second calls getAdditionYearStatForMobile with
 * a formatted date and fills a LeaveAdditionStatListAdapter, where a tap on a bar opens a popover.
 * Both modes share the RecyclerView and the empty-state text. Each builds its adapter when the
 * list does not hold it, and otherwise swaps items in place and keeps the scroll position. View
 * creation starts no request; data arrives only through changeYear or a pull-to-refresh, and the
 * IsHideLeaveQuota flag blocks both.
 */
package com.dalsaren.humanos.fragments;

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

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.enumLeaveSummaryBarType;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.CustomDialog;
import com.dalsaren.humanos.managers.CustomDialog.DialogType;
import com.dalsaren.humanos.managers.DBUtils;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.LocaleUtils;
import com.dalsaren.humanos.managers.PreferenceManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.LeaveStatItemDao;
import com.dalsaren.humanos.models.result.ResultLeaveStatDao;
import com.dalsaren.humanos.models.result.ResultListWrapper;
import com.dalsaren.humanos.models.result.item.LeaveSummaryItem;
import com.dalsaren.humanos.views.adapters.LeaveAdditionStatListAdapter;
import com.dalsaren.humanos.views.adapters.LeaveStatListAdapter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LeaveStatSummaryFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Current year in the device time zone, but onCreate replaces it with the argument.
     */
    private int mSelectedYear = Calendar.getInstance(TimeZone.getDefault()).get(Calendar.YEAR);
    /**
     * Last list received in the plain mode; handed to the adapter as is.
     */
    private List<LeaveStatItemDao> mLeaveStatItemDao;
    /**
     * Last list received in the separate mode.
     */
    private List<LeaveSummaryItem> mAdditionLeaveSummary;
    private LeaveStatListAdapter mAdapter;
    private SwipeRefreshLayout mSwipeRefresh;
    private RecyclerView recyclerView;
    private LeaveAdditionStatListAdapter mAdditionAdapter;
    private TextView tvEmpty;

    public static LeaveStatSummaryFragment newInstance(int selectedYear) {
        LeaveStatSummaryFragment fragment = new LeaveStatSummaryFragment();
        Bundle args = new Bundle();
        args.putInt("YEAR", selectedYear);
        fragment.setArguments(args);
        return fragment;
    }

    public LeaveStatSummaryFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getInt without a default yields 0 when "YEAR" is missing. A fragment built without
        // newInstance has null arguments and throws here.
        mSelectedYear = getArguments().getInt("YEAR");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.simple_recycle_view, container, false);
        initInstances(view);
        return view;
    }

    private void initInstances(View rootView) {
        tvEmpty = rootView.findViewById(R.id.tvEmpty);
        // The text is set once; the set and refresh methods only toggle its visibility.
        tvEmpty.setText(getString(R.string.no_leave_items));

        mSwipeRefresh = rootView.findViewById(R.id.lytSwipeRefresh);
        // A pull gesture calls onRefresh, which runs the same callService path as changeYear.
        mSwipeRefresh.setOnRefreshListener(this);

        mSwipeRefresh.setColorSchemeResources(R.color.new_blue_swipe_refresh);

        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Clears any padding the shared simple_recycle_view layout gives the list.
        recyclerView.setPadding(0, 0, 0, 0);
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
    }

    @Override
    public void onDestroy() {
        // Stops a running spinner before destruction, since a response may never arrive to stop
        // it.
        dismissRefreshing();
        super.onDestroy();
    }

    /**
     * The adapter is built when the list does not hold it. Later loads go through refreshList so
     * the scroll position is kept.
     */
    private void setAdapter(List<LeaveStatItemDao> mLeaveStatItemDao) {
        // A null list throws here, and the caller's catch shows the exception message. An empty
        // list shows tvEmpty instead of the list.
        tvEmpty.setVisibility(mLeaveStatItemDao.size() > 0 ? View.GONE : View.VISIBLE);

        // Replaces whatever adapter the list holds, including the other mode's adapter, which
        // stays in its field.
        mAdapter = new LeaveStatListAdapter(getActivity(), mLeaveStatItemDao);
        recyclerView.setAdapter(mAdapter);
    }

    private void refreshList(List<LeaveStatItemDao> list) {
        tvEmpty.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Position of the first fully visible row, taken before the swap. If row 4 was at the top,
        // the list rests at row 4 again after the reload instead of jumping to the top.
        int index = layoutManager.findFirstCompletelyVisibleItemPosition();
        mAdapter.swapItems(list);
        // Full rebind, because swapItems gives no per-item change data.
        mAdapter.notifyDataSetChanged();
        recyclerView.getLayoutManager().scrollToPosition(index);
    }

    private void setAdditionAdapter(List<LeaveSummaryItem> mAdditionLeaveSummary) {
        tvEmpty.setVisibility(mAdditionLeaveSummary.size() > 0 ? View.GONE : View.VISIBLE);

        mAdditionAdapter = new LeaveAdditionStatListAdapter(getActivity(), mAdditionLeaveSummary);
        recyclerView.setAdapter(mAdditionAdapter);
        // Bar taps go to clickBarListener, which opens the popover dialog.
        mAdditionAdapter.setOnBarItemClickListener(clickBarListener);
    }

    /**
     * Same as refreshList, but for the separate mode's adapter.
     */
    private void refreshAdditionAdaapter(List<LeaveSummaryItem> mAdditionLeaveSummary) {
        tvEmpty.setVisibility(mAdditionLeaveSummary.size() > 0 ? View.GONE : View.VISIBLE);
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int index = layoutManager.findFirstCompletelyVisibleItemPosition();
        mAdditionAdapter.swapItems(mAdditionLeaveSummary);
        mAdditionAdapter.notifyDataSetChanged();
        recyclerView.getLayoutManager().scrollToPosition(index);
    }

    private void dismissRefreshing() {
        // isAdded() keeps the spinner untouched once the fragment has left its activity.
        if (mSwipeRefresh != null && mSwipeRefresh.isRefreshing() && isAdded())
            mSwipeRefresh.setRefreshing(false);
    }

    private void callService() {
        // true for hide leave quota, false for show leave quota
        boolean isHideLeaveQuota = DBUtils.getBoolEnvironment("IsHideLeaveQuota", false);
        if (isHideLeaveQuota) {
            dismissRefreshing();
            return;
        }

        DateFormat dateFormat = new SimpleDateFormat(Constant.ISO8601Format, Locale.US);
        Calendar calendar = Calendar.getInstance();
        // Calendar months are zero-based, so month 1 is February: the date is the first of
        // February of the chosen year, with the current time of day kept.
        calendar.set(mSelectedYear, 1, 1);
        // Only the separate mode sends this string; the plain mode sends mSelectedYear directly.
        String formattedDate = dateFormat.format(calendar.getTime());

        // The flag is read on every call. Each mode keeps its own adapter and builds it on a
        // successful load when the list does not hold it.
        if (DBUtils.getBoolEnvironment("EnableSeparateLeaveDetail", false)) {
            getAdditionLeaveSummary(formattedDate);
        } else {
            getLeaveSummary(formattedDate);
        }

    }

    /**
     * Public hook for the parent screen. With IsHideLeaveQuota set, the new year is stored but
     * nothing reloads.
     */
    public void changeYear(int selectedYear) {
        mSelectedYear = selectedYear;
        callService();
    }

    /**
     * On refresh all items (Pull to refresh)
     */
    @Override
    public void onRefresh() {
        callService();
    }

    public void getLeaveSummary(String date) {
        // The user id from the preferences and the app locale id go with the year as request
        // parameters.
        int mUserId = PreferenceManager.getInstance().getUserId();
        int mLocalesId = LocaleUtils.getAppLocalID();

        Call<ResultLeaveStatDao> call = HttpManager.getInstance().getService().getLeaveStat(mSelectedYear, mUserId, mLocalesId);
        call.enqueue(new Callback<ResultLeaveStatDao>() {
            @Override
            public void onResponse(Call<ResultLeaveStatDao> call, Response<ResultLeaveStatDao> response) {
                // Stops the spinner on every response, before the parsing that might throw.
                dismissRefreshing();
                try {
                    if (response.isSuccessful()) {
                        ResultLeaveStatDao result = response.body();
                        if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            // The server's list is kept as is and handed to the adapter.
                            mLeaveStatItemDao = result.getLeaveStatDataDao().getLeaveStatItems();
                            // A success creates the adapter when the list does not hold it. Other
                            // successes swap items into the existing adapter.
                            if (mAdapter == null || recyclerView.getAdapter() != mAdapter)
                                setAdapter(mLeaveStatItemDao);
                            else
                                refreshList(mLeaveStatItemDao);

                        } else {
                            // The server replied but with a failure code, so its error detail is
                            // shown.
                            if (getParentFragmentManager() != null) {
                                CustomDialog.show(getContext(), DialogType.ERROR,
                                        builder -> builder.message(result.getResultDao().getErrorDetail()));
                            }
                        }
                    } else {
                        // Non-2xx HTTP status: the dialog shows the reason phrase.
                        if (getParentFragmentManager() != null) {
                            CustomDialog.show(getContext(), DialogType.ERROR,
                                    builder -> builder.message(response.message()));
                        }
                    }
                } catch (Exception e) {
                    // A thrown exception (null body, null list) is reported only while the
                    // fragment is attached. isAdded() is checked before
                    // getParentFragmentManager(), which throws when the fragment is detached.
                    if (getActivity() != null && isAdded()) {
                        dismissRefreshing();
                        if (getParentFragmentManager() != null) {
                            CustomDialog.show(getContext(), DialogType.ERROR,
                                    builder -> builder.message(e.getMessage()));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultLeaveStatDao> call, Throwable t) {
                // Network or conversion failure: the spinner stops and the toast shows only while
                // the fragment is attached, so a late failure after detaching changes nothing.
                if (getActivity() != null && isAdded()) {
                    dismissRefreshing();
                    Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
                }
            }
        });
    }

    public void getAdditionLeaveSummary(String date) {
        // This endpoint takes the formatted date instead of the year, user and locale.
        Call<ResultListWrapper<List<LeaveSummaryItem>>> call = HttpManager.getInstance().getService().getAdditionYearStatForMobile(date);
        call.enqueue(new Callback<ResultListWrapper<List<LeaveSummaryItem>>>() {
            @Override
            public void onResponse(Call<ResultListWrapper<List<LeaveSummaryItem>>> call, Response<ResultListWrapper<List<LeaveSummaryItem>>> response) {
                dismissRefreshing();
                try {
                    if (response.isSuccessful()) {
                        ResultListWrapper<List<LeaveSummaryItem>> result = response.body();
                        if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            // The list sits two levels deep: the wrapper's data holds the list
                            // itself.
                            mAdditionLeaveSummary = result.getData().getData();
                            // After a switch from the plain mode the list holds the other adapter,
                            // so the check fails and a new addition adapter is built and attached.
                            if (mAdditionAdapter == null || recyclerView.getAdapter() != mAdditionAdapter)
                                setAdditionAdapter(mAdditionLeaveSummary);
                            else
                                refreshAdditionAdaapter(mAdditionLeaveSummary);

                        } else {
                            if (getParentFragmentManager() != null) {
                                CustomDialog.show(getContext(), DialogType.ERROR,
                                        builder -> builder.message(result.getResultDao().getErrorDetail()));
                            }
                        }
                    } else {
                        if (getParentFragmentManager() != null) {
                            CustomDialog.show(getContext(), DialogType.ERROR,
                                    builder -> builder.message(response.message()));
                        }
                    }
                } catch (Exception e) {
                    if (getActivity() != null && isAdded()) {
                        dismissRefreshing();
                        if (getParentFragmentManager() != null) {
                            CustomDialog.show(getContext(), DialogType.ERROR,
                                    builder -> builder.message(e.getMessage()));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultListWrapper<List<LeaveSummaryItem>>> call, Throwable t) {
                if (getActivity() != null && isAdded()) {
                    dismissRefreshing();
                    Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
                }
            }
        });
    }

    /**
     * Shared by every addition adapter built by setAdditionAdapter. It passes the tapped item and
     * the bar type's value to the popover and shows it under the tag "PopOver".
     * getParentFragmentManager() throws if a tap arrives while the fragment is detached.
     */
    LeaveAdditionStatListAdapter.OnBarItemClickListener clickBarListener = new LeaveAdditionStatListAdapter.OnBarItemClickListener() {
        @Override
        public void onBarItemClick(View view, LeaveSummaryItem item, enumLeaveSummaryBarType type, int position) {
            LeaveSummaryPopoverDialog dialog = LeaveSummaryPopoverDialog.newInstance(item, type.getValue());
            dialog.show(getParentFragmentManager(), "PopOver");
        }

    };

}
