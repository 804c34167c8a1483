/*
 * Shows the user's contract requests in a swipe-to-refresh list and opens a detail screen when an
 * item is tapped. Every load goes through callService, which formats the selected month, maps the
 * tab index to a request status and asks the HTTP service for the list. The response either builds
 * the adapter or swaps its items. mCurTabIndex and mReqMonth hold the filter state: a tab
 * selection changes the first, the previous and next arrows shift the second by one month, and
 * each change starts a new load. Views are bound in onCreateView, so callService must not run
 * before that.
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

import com.google.android.material.tabs.TabLayout;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.activities.ContractDetailActivity;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.enumRequestContractStatus;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.item.RequestContractModel;
import com.dalsaren.humanos.models.result.result.ResultRequestContractListDao;
import com.dalsaren.humanos.views.adapters.ContractListAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContractListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * The arguments bundle is empty, so no state reaches the fragment through it.
     */
    public static ContractListFragment newInstance() {
        ContractListFragment fragment = new ContractListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
    private ProgressDialog mProgressDialog;
    /**
     * Each successful response replaces this reference with the list from the body; the list is
     * not changed in place.
     */
    private List<RequestContractModel> mRequestContractList = new ArrayList<>();
    private ContractListAdapter mAdapter;
    private SwipeRefreshLayout mSwipeRefresh;
    private RecyclerView recyclerView;
    private TextView tvEmptyText;
    private TextView tvMonth;
    private ImageView ivPrevious;
    private ImageView ivNext;
    /**
     * Tab position 0 to 3, mapped in callService to Waiting, Approved, Rejected and NA. At 0 the
     * month selector is hidden.
     */
    private int mCurTabIndex;
    /**
     * Holds a full date and time, but only the month matters to the user: it is shown through the
     * FullDateNotDay pattern and sent formatted as ISO 8601.
     */
    private Calendar mReqMonth = Calendar.getInstance(TimeZone.getDefault());
    private TabLayout tabStatus;
    private RelativeLayout lytMonthSelector;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both helpers have empty bodies, so nothing is read back from the saved bundle.
        init(savedInstanceState);
        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contract_list, container, false);
        initInstance(view);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    private void initInstance(View v) {
        setHasOptionsMenu(true);
        // Resets the filter to now whenever the view is created, so a month chosen earlier does
        // not survive a view rebuild.
        mReqMonth.setTime(Calendar.getInstance(TimeZone.getDefault()).getTime());

        recyclerView = v.findViewById(R.id.recyclerView);
        tvEmptyText = v.findViewById(R.id.tvEmpty);
        tvMonth = v.findViewById(R.id.tvMonth);
        mSwipeRefresh = v.findViewById(R.id.lytSwipeRefresh);
        ivPrevious = v.findViewById(R.id.ivPrevious);
        ivNext = v.findViewById(R.id.ivNext);
        tabStatus = v.findViewById(R.id.tabStatus);
        lytMonthSelector = v.findViewById(R.id.lytMonthSelector);

        mProgressDialog = new ProgressDialog(getContext());

        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeColors(
                getResources().getColor(R.color.new_blue_swipe_refresh));

        ivPrevious.setOnClickListener(onClickedFilterOnMonth());
        ivNext.setOnClickListener(onClickedFilterOnMonth());

        // With the tab strip hidden the user cannot change tabs, so loads keep index 0, ask for
        // Waiting requests and leave the month selector hidden.
        tabStatus.setVisibility(View.GONE);
        tabStatus.addOnTabSelectedListener(onSelectedTabItem());
        setDisplayMonth();
        // Binds the adapter and a LinearLayoutManager to the empty list first, so refreshAdapter
        // can cast the layout manager on later loads.
        setAdapter(mRequestContractList);

        // mCurTabIndex still holds its default 0 here, so this first load asks for Waiting
        // requests.
        callService(true);
        mCurTabIndex = 0;
        SeVisibleMonthSelector();
    }

    @Override
    public void onResume() {
        super.onResume();
        callService(true);
    }

    @Override
    public void onRefresh() {
        // The swipe gesture shows its own spinner, so no dialog is requested.
        // dismissProgressDialog stops the spinner when the response arrives.
        callService(false);
    }

    @Override
    public void onDestroy() {
        // Closes a dialog that is still showing before the fragment goes away, so it is not left
        // on a dead window.
        dismissProgressDialog();
        super.onDestroy();
    }

    private void callService( boolean showingDialog) {
        lytMonthSelector.setVisibility(mCurTabIndex == 0 ? View.GONE : View.VISIBLE);

        // The US locale keeps the digits ASCII whatever the device language is.
        String ReqMonthSt = new SimpleDateFormat(Constant.ISO8601Format, Locale.US).format(mReqMonth.getTime());
        enumRequestContractStatus enumRequestContractStatus = com.dalsaren.humanos.constants.enumRequestContractStatus.NA;
        lytMonthSelector.setVisibility(mCurTabIndex != 0 ? View.VISIBLE : View.GONE);
        // Any index outside 0 to 2 sends NA, the same as index 3.
        switch (mCurTabIndex) {
            case 0:
                enumRequestContractStatus = com.dalsaren.humanos.constants.enumRequestContractStatus.Waiting;
                break;
            case 1:
                enumRequestContractStatus = com.dalsaren.humanos.constants.enumRequestContractStatus.Approved;
                break;
            case 2:
                enumRequestContractStatus = com.dalsaren.humanos.constants.enumRequestContractStatus.Rejected;
                break;
            case 3:
                enumRequestContractStatus = com.dalsaren.humanos.constants.enumRequestContractStatus.NA;
                break;
        }

        if (showingDialog) {
            Utils.setupProgressDialog(mProgressDialog, getString(R.string.loading));
        }
        // The call is queued and the callbacks run later, so the dialog stays up until one of them
        // dismisses it.
        HttpManager.getInstance().getService().GetContractList(ReqMonthSt, String.valueOf(enumRequestContractStatus.getValue())).enqueue(new Callback<ResultRequestContractListDao>() {
            @Override
            public void onResponse(Call<ResultRequestContractListDao> call, Response<ResultRequestContractListDao> response) {
                // Dismisses first, so the dialog and spinner stop whatever the outcome is.
                dismissProgressDialog();
                try {
                    if (response.isSuccessful()) {
                        ResultRequestContractListDao decodeResult = response.body();

                        // An HTTP success is not enough: the body carries its own error code, and
                        // only SUCCESS updates the list.
                        if (decodeResult.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            mRequestContractList = decodeResult.getData().getContractList();

                            // initInstance has already created the adapter, so this normally takes
                            // the refreshAdapter branch.
                            if (mAdapter == null) {
                                setAdapter(mRequestContractList);
                            } else {
                                refreshAdapter(mRequestContractList);
                            }

                        } else {
                            Utils.showCallServiceError(getContext(),decodeResult.getResultDao().getErrorDetail());
                        }


                    } else {
                        Utils.showCallServiceError(getContext(),response.message());
                    }
                } catch (Exception ex) {
                    if (isAdded()) {
                        Utils.showCallServiceError(getContext(),ex.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultRequestContractListDao> call, Throwable t) {
                // The toast uses the app-wide context from Contextor, so it can be shown even
                // after the fragment is detached.
                Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
                if (getActivity() != null && isAdded()) {
                    dismissProgressDialog();
                }
            }
        });
    }
    /**
     * Creates a new adapter and layout manager on each call, and taps on items open
     * ContractDetailActivity.
     */
    private void setAdapter(List<RequestContractModel> arrInbox) {
        mAdapter = new ContractListAdapter(getActivity(), arrInbox);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter.setOnItemClickListener(onClickedReqAttendItem());


    }
    private void refreshAdapter(List<RequestContractModel> list) {
        // The empty text is shown only when the new list has size 0.
        tvEmptyText.setVisibility((list.size() > 0 ? View.GONE : View.VISIBLE));
        // Saves the first fully visible row and scrolls back to it after the data change, so a
        // reload keeps the user's place in the list.
        int firstVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        mAdapter.swapItems(list);
        mAdapter.notifyDataSetChanged();
        recyclerView.getLayoutManager().scrollToPosition(firstVisiblePosition);
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing when neither the dialog nor the spinner is active, so every callback path can
     * call it.
     */
    private void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }

        if (mSwipeRefresh != null && mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
    }

    private void init(Bundle savedInstanceState) {

    }

    private void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    /**
     * Uses the same rule as callService: the month selector is visible on every tab except index
     * 0.
     */
    private void SeVisibleMonthSelector() {
        if (mCurTabIndex != 0) {
            lytMonthSelector.setVisibility(View.VISIBLE);
        } else {
            lytMonthSelector.setVisibility(View.GONE);
        }
    }

    private void setDisplayMonth() {
        // Only the label changes here. The month sent to the server is formatted separately in
        // callService.
        String dateMonth = Utils.getDateString(mReqMonth.getTime(), Constant.FullDateNotDay);

        tvMonth.setText(dateMonth);
    }

    private View.OnClickListener onClickedFilterOnMonth() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One listener serves both arrows, and the view id picks the direction: -1 for
                // previous and +1 for next, through Utils.getShiftMonth.
                switch (v.getId()) {
                    case R.id.ivPrevious:
                        mReqMonth.setTime(Utils.getShiftMonth(mReqMonth, -1).getTime());
                        break;
                    case R.id.ivNext:
                        mReqMonth.setTime(Utils.getShiftMonth(mReqMonth, 1).getTime());
                        break;
                }
                // Both calls read mReqMonth after the shift, so the load and the label show the
                // same month.
                callService(true);
                setDisplayMonth();
            }
        };
    }

    private TabLayout.OnTabSelectedListener onSelectedTabItem() {
        return new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab position becomes the status index used by the next callService.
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

    private ContractListAdapter.OnItemClickListener onClickedReqAttendItem() {
        return new ContractListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view,RequestContractModel requestContractModel, int position) {
                Intent intent = new Intent(requireContext(), ContractDetailActivity.class);
                // The ID is cast to int, so the detail screen must read this key as an int extra.
                intent.putExtra("EXTRA_REQUEST_CONTRACT_ID", (int)requestContractModel.getRequestContractID());
                startActivity(intent);
            }
        };
    }
}
