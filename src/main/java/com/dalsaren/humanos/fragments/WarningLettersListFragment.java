/*
 * Shows the warning letters whose status is Waiting, fetched from the server through Retrofit, in
 * a RecyclerView with swipe-to-refresh. Each resume starts two sync calls and then fetches the
 * list behind a progress dialog, while a swipe fetches without the dialog. Every successful
 * response replaces mRespItems and swaps it into the adapter, keeping the scroll position. The
 * month arrows shift mReqMonth and refetch, but the request itself carries only the Waiting status
 * value. Tapping a row opens the detail screen with that letter's ID.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.activities.WarningLettersDetailActivity;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.enumApproverResponsible;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.constants.enumTaskStatus;
import com.dalsaren.humanos.constants.enumWarningLetterStatus;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.PreferenceManager;
import com.dalsaren.humanos.managers.SyncManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.item.WarningModel;
import com.dalsaren.humanos.models.result.result.ResultWarningLetterListData;
import com.dalsaren.humanos.views.adapters.WarningLetterListAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WarningLettersListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView recyclerView;
    private TextView tvMonth, tvEmptyText;
    private ImageView ivPrevious, ivNext;
    private SwipeRefreshLayout mSwipeRefresh;
    private WarningLetterListAdapter mAdapter;
    private ProgressDialog mProgressDialog;
    private enumApproverResponsible mLastItemSelected = enumApproverResponsible.NA;
    /**
     * Reset to NA in onResume whenever the stored expense wait count is 0.
     */
    private enumTaskStatus mLastSelectedTaskStatus = enumTaskStatus.Action;
    /**
     * Month shown in the header and moved by the arrow buttons; created in the constructor so
     * initInstance can call setTime on it.
     */
    private Calendar mReqMonth;
    /**
     * Starts as an empty list so the adapter can be built before any response arrives; each
     * successful response replaces it.
     */
    private List<WarningModel> mRespItems = new ArrayList<>();

    private TabLayout tabStatus;
    /**
     * Position of the selected tab; only index 0 hides the month selector.
     */
    private int mCurTabIndex;
    private RelativeLayout lytMonthSelector;

    public WarningLettersListFragment() {
        mReqMonth = Calendar.getInstance(TimeZone.getDefault());
    }

    /**
     * Arguments are an empty Bundle; the fragment reads nothing from them.
     */
    public static WarningLettersListFragment newInstance() {
        WarningLettersListFragment fragment = new WarningLettersListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init(savedInstanceState);
        // Restoring runs only when a saved state exists, after init has run.
        if (savedInstanceState != null) onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // The dialog is closed before super.onDestroy so it does not stay on screen after the
        // fragment goes away.
        dismissProgressDialog();
        super.onDestroy();
    }

    private void init(Bundle savedInstanceState) {
    }

    private void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_warning_letters_list, container, false);
        initInstance(view);
        return view;
    }

    @Override
    public void onRefresh() {
        // A swipe already shows the refresh spinner, so no dialog is opened; dismissProgressDialog
        // stops the spinner when the call ends.
        callService(false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // With no expense waiting for approval, the task status filter falls back to NA.
        if (PreferenceManager.getInstance().getExpenseWaitForApprove() == 0)
            mLastSelectedTaskStatus = enumTaskStatus.NA;

        SyncManager.getInstance().getChangedDataFromServer();

        SyncManager.getInstance().getUserEnvironments(false);

        // Runs on every resume, including the first display, so returning to the screen always
        // reloads the list.
        callService(true);
    }

    private void initInstance(View rootView) {
        setHasOptionsMenu(true);

        // The month is reset to now each time the view is created, so a shifted month does not
        // survive a view rebuild.
        mReqMonth.setTime(Calendar.getInstance(TimeZone.getDefault()).getTime());

        ivPrevious = rootView.findViewById(R.id.ivPrevious);
        ivNext = rootView.findViewById(R.id.ivNext);
        tvMonth = rootView.findViewById(R.id.tvMonth);
        tvEmptyText = rootView.findViewById(R.id.tvEmpty);
        mSwipeRefresh = rootView.findViewById(R.id.lytSwipeRefresh);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        tabStatus = rootView.findViewById(R.id.tabStatus);
        lytMonthSelector = rootView.findViewById(R.id.lytMonthSelector);

        FloatingActionButton fab = rootView.findViewById(R.id.fab);

        // The dialog needs a context, so it is built here per view rather than in the constructor.
        mProgressDialog = new ProgressDialog(getContext());

        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeColors(getResources().getColor(R.color.new_blue_swipe_refresh));

        //Display Date
        setDisplayMonth();

        // Set adapter to empty
        setAdapter(mRespItems);

        // Starting at tab 0 keeps the month selector hidden at first.
        mCurTabIndex = 0;
        SeVisibleMonthSelector();

        //Event's
        ivPrevious.setOnClickListener(onClickedFilterOnMonth());
        // Both arrows share one listener that tells them apart by view id.
        ivNext.setOnClickListener(onClickedFilterOnMonth());

        // The tab bar starts hidden, although its selection listener is still registered.
        tabStatus.setVisibility(View.GONE);
        tabStatus.addOnTabSelectedListener(onSelectedTabItem());

        fab.hide();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    private void setDisplayMonth() {
        // Formats mReqMonth with the Constant.FullDateNotDay pattern.
        tvMonth.setText(Utils.getDateString(mReqMonth.getTime(), Constant.FullDateNotDay));
    }


    /**
     * Call the service to get the waiting warning letters to display in the list
     */
    private void callService(boolean isShowProgress) {
        // Only the resume, month and tab paths pass true; the swipe path passes false.
        if (isShowProgress) {
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setMessage(getString(R.string.loading));
            mProgressDialog.show();
        }

        // Only the Waiting status value is sent; neither mReqMonth nor the tab index is part of
        // the request.
        Call<ResultWarningLetterListData> callService = HttpManager.getInstance().getService().getWarningList(enumWarningLetterStatus.Waiting.getValue());
        callService.enqueue(new Callback<ResultWarningLetterListData>() {
            @Override
            public void onResponse(Call<ResultWarningLetterListData> call, Response<ResultWarningLetterListData> response) {
                try {
                    // Dismissing first stops both the dialog and the swipe spinner whatever the
                    // outcome below.
                    dismissProgressDialog();

                    if (response.isSuccessful()) {
                        ResultWarningLetterListData respData = response.body();

                        // The server reports its own error code inside a successful HTTP response,
                        // so HTTP success alone does not mean data arrived.
                        if (response.body().getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            mRespItems = response.body().getData().getWarningLetterList();

                            // initInstance already builds an adapter, so the refresh branch is the
                            // one normally taken.
                            if (mAdapter == null)
                                setAdapter(mRespItems);
                            else
                                refreshAdapter(mRespItems);

                            // Forces the options menu to be rebuilt now that new data is loaded.
                            getActivity().invalidateOptionsMenu();
                        } else {
                            // The error dialog needs a live context, so it is shown only while the
                            // fragment is attached.
                            if (getActivity() != null && isAdded())
                                Utils.showCallServiceError(getContext(), respData.getResultDao().getErrorDetail());
                        }

                    } else {
                        if (getActivity() != null && isAdded())
                            Utils.showCallServiceError(getContext(), response.message());
                    }

                } catch (Exception ex) {
                    // Any exception thrown while reading the response is reported with its message
                    // instead of escaping the callback.
                    if (getActivity() != null && isAdded())
                        Utils.showCallServiceError(getContext(), ex.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResultWarningLetterListData> call, Throwable t) {
                // A network failure clears the loading indicators and shows an error.
                dismissProgressDialog();
                if (getActivity() != null && isAdded())
                    Utils.showCallServiceError(getContext(), t.getMessage());
            }
        });
    }

    /**
     * Builds a new adapter with a vertical LinearLayoutManager and attaches the row click
     * listener; it does not change the empty text.
     */
    private void setAdapter(List<WarningModel> items) {
        mAdapter = new WarningLetterListAdapter(getActivity(), items);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter.setOnItemClickListener(onClickedExpenseItem);
    }

    private void refreshAdapter(List<WarningModel> items) {

        // The empty text shows only for zero items: 0 items gives VISIBLE, 3 items give GONE.
        int resId = items.size() > 0 ? View.GONE : View.VISIBLE;
        tvEmptyText.setVisibility(resId);

        //save current position
        int curPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();

        // The first fully visible position is read before the swap and scrolled to after
        // notifyDataSetChanged, so the list stays roughly where the user left it.
        mAdapter.swapItems(items);
        mAdapter.notifyDataSetChanged();
        recyclerView.getLayoutManager().scrollToPosition(curPosition);
        recyclerView.setVisibility(View.VISIBLE);
    }

    private void dismissProgressDialog() {
        // The null checks let this run from onDestroy even when no view or dialog was created.
        if (mProgressDialog != null && mProgressDialog.isShowing())
            mProgressDialog.dismiss();

        if (mSwipeRefresh != null && mSwipeRefresh.isRefreshing())
            mSwipeRefresh.setRefreshing(false);
    }

    /**
     * Shifts by one month in either direction through Utils.getShiftMonth and copies the result
     * into mReqMonth with setTime.
     */
    private View.OnClickListener onClickedFilterOnMonth() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.ivPrevious:
                        mReqMonth.setTime(Utils.getShiftMonth(mReqMonth, -1).getTime());
                        break;
                    case R.id.ivNext:
                        mReqMonth.setTime(Utils.getShiftMonth(mReqMonth, 1).getTime());
                        break;
                }

                // The list is requested again before the month label is updated.
                callService(true);
                setDisplayMonth();
            }
        };
    }

    private TabLayout.OnTabSelectedListener onSelectedTabItem() {
        return new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab position is stored before SeVisibleMonthSelector reads it.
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

    /**
     * Any tab other than index 0 shows the month selector; index 0 hides it.
     */
    private void SeVisibleMonthSelector() {
        if (mCurTabIndex != 0)
            lytMonthSelector.setVisibility(View.VISIBLE);
        else
            lytMonthSelector.setVisibility(View.GONE);
    }

    /**
     * Event when click item on list
     **/
    WarningLetterListAdapter.OnItemClickListener onClickedExpenseItem = new WarningLetterListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, WarningModel selectedItem, int position) {
            // Only clicks on the lyt_parent view open the detail screen; clicks on other views in
            // the row are ignored.
            switch (view.getId()) {
                case R.id.lyt_parent:
                    Intent intent = new Intent(getActivity(), WarningLettersDetailActivity.class);
                    // The warning ID travels under the key EXTRA_WARNING_ID, which the detail
                    // activity must read under the same key.
                    intent.putExtra("EXTRA_WARNING_ID", selectedItem.getWarningID());
                    startActivity(intent);
                    break;
            }
        }
    };


}
