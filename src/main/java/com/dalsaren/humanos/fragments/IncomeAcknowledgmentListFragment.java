/*
 * Shows a month-filtered list of income acknowledgment items fetched from the server, split by tab
 * into not-completed and completed requests. initInstance wires the views and listeners, then
 * either loads at once or first shows a verification dialog, depending on a preference and two
 * environment flags. A successful verification triggers the load, and a cancelled one finishes the
 * host activity. Every load (first load, tab change, month arrows, swipe refresh, verification)
 * goes through callService, which sends mReqMonth and the tab's completion flag, blocks with a
 * progress dialog, and on success replaces the whole list and refreshes the adapter. Tapping an
 * item opens the detail activity for its installment.
 */
package com.dalsaren.humanos.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.activities.IncomeAcknowledgmentDetailActivity;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.enumApproverResponsible;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.constants.enumTaskStatus;
import com.dalsaren.humanos.managers.DBUtils;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.PreferenceManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.RequestOvertimeItem;
import com.dalsaren.humanos.models.result.ResultListWrapper;
import com.dalsaren.humanos.models.result.item.IncomeAcknowledgmentItem;
import com.dalsaren.humanos.views.adapters.IncomeAcknowledgmentListAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IncomeAcknowledgmentListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView recyclerView;
    private SwipeRefreshLayout mSwipeRefresh;
    private IncomeAcknowledgmentListAdapter mAdapter;
    private ProgressDialog mProgressDialog;
    private TextView tvEmptyText;
    private TextView tvMonth;
    private TabLayout tabStatus;
    private RelativeLayout lytMonthSelector;
    private ImageView ivPrevious;
    private ImageView ivNext;

    private int detailOtStatus=0;

    private List<RequestOvertimeItem> mRespItems = new ArrayList<>();
    /**
     * The month whose items are requested; the arrows change it in place, and initInstance resets
     * it to the current time whenever the view is created.
     */
    private Calendar mReqMonth = Calendar.getInstance(TimeZone.getDefault());
    /**
     * Tab 0 requests not-completed items ("N") and hides the month selector; any other tab
     * requests completed items ("Y") and shows it.
     */
    private int mCurTabIndex;
    /**
     * Chosen in onCreate from the ResponsibleScopeMe environment flag.
     */
    private enumApproverResponsible mLastItemSelected = enumApproverResponsible.NA;
    private enumTaskStatus mLastSelectedTaskStatus = enumTaskStatus.Action;

    private boolean mIsAdmin = false;
    /**
     * Overwritten in onCreate from the NEED_IDENTITY_VERIFY argument; it only matters when the
     * resign-check preference is active.
     */
    private boolean mNeedIdentityVerify = true;
    /**
     * Set to true once loading is allowed, either directly or after the dialog succeeds; set to
     * false when the verification dialog is cancelled.
     */
    private boolean mVerified = false;

    /**
     * Replaced, not appended to, by each successful response, and then handed to the adapter.
     */
    private List<IncomeAcknowledgmentItem> mIncomeAcknowledgementList = new ArrayList<>();

    /**
     * The fragment must be created through this factory, because onCreate reads the flag from
     * getArguments() without a null check.
     */
    public static IncomeAcknowledgmentListFragment newInstance(boolean isNeedAuth) {
        IncomeAcknowledgmentListFragment fragment = new IncomeAcknowledgmentListFragment();
        Bundle args = new Bundle();
        args.putBoolean("NEED_IDENTITY_VERIFY", isNeedAuth);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The flag defaults to false when the environment has no such entry, which leaves the
        // scope at NA.
        if(DBUtils.getBoolEnvironment("ResponsibleScopeMe",false)){
            mLastItemSelected = enumApproverResponsible.Me;
        }
        else{
            mLastItemSelected = enumApproverResponsible.NA;
        }

        mNeedIdentityVerify = getArguments().getBoolean("NEED_IDENTITY_VERIFY");

        if (savedInstanceState != null){
            onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The dialog is dismissed here so it does not outlive the view's window. Nulling the field
     * makes showProgressDialog build a fresh dialog on the next load.
     */
    @Override
    public void onDestroyView() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = null;
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_income_acknowledgment_list, container, false);
        initInstance(view);
        return view;
    }

    private void initInstance(View view) {
        setHasOptionsMenu(true);
        // Starts every newly created view at the current month, regardless of what an earlier view
        // had shown.
        mReqMonth.setTime(Calendar.getInstance(TimeZone.getDefault()).getTime());
        recyclerView = view.findViewById(R.id.recyclerView);
        tvEmptyText = view.findViewById(R.id.tvEmpty);
        tvMonth = view.findViewById(R.id.tvMonth);
        mSwipeRefresh = view.findViewById(R.id.lytSwipeRefresh);
        ivPrevious = view.findViewById(R.id.ivPrevious);
        ivNext = view.findViewById(R.id.ivNext);
        tabStatus = view.findViewById(R.id.tabStatus);
        lytMonthSelector = view.findViewById(R.id.lytMonthSelector);
        mProgressDialog = new ProgressDialog(getContext());

        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeColors(getResources().getColor(R.color.new_blue_swipe_refresh));
        ivPrevious.setOnClickListener(onClickedFilterOnMonth());
        ivNext.setOnClickListener(onClickedFilterOnMonth());
        tabStatus.addOnTabSelectedListener(onSelectedTabItem());

        //Load Data if Auth
        setDisplayMonth();
        // The adapter exists before the first response arrives, so callService's success branch
        // takes the refreshAdapter path.
        setAdapter();
        // Tab 0 is the starting state, so the month selector starts hidden.
        mCurTabIndex = 0;
        SeVisibleMonthSelector();

        // Verification is asked for only when the resign-check preference is active and the caller
        // requested it. Citizen ID (type 2) takes precedence over password (type 1), and with
        // neither environment flag set the list loads directly.
        if (PreferenceManager.getInstance().getIsActiveForCheckResign()) {
            if (mNeedIdentityVerify) {
                if (DBUtils.getBoolEnvironment("RequireCitizenIDOnPaySlipMenu", false)) {
                    openVerifyDialog(2);
                } else if (DBUtils.getBoolEnvironment("RequirePasswordOnPaySlipMenu", false)) {
                    openVerifyDialog(1);
                } else {
                    callService();
                    mVerified = true;
                }
            } else {
                callService();
                mVerified = true;
            }
        } else {
            callService();
            mVerified = true;
        }
    }

    private void callService() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(Constant.ISO8601Format, Locale.US);
        String strDateRef = dateFormat.format(mReqMonth.getTime());
        // Example: with the second tab selected, mCurTabIndex is 1, so "Y" is sent and only
        // completed items come back.
        String strComplete = mCurTabIndex==0 ? "N":"Y";

        showProgressDialog();
        HttpManager.getInstance().getService()
                .getIncomeAcknowledgmentList(strDateRef, strComplete)
                .enqueue(new Callback<ResultListWrapper<List<IncomeAcknowledgmentItem>>>() {
                    @Override
                    public void onResponse(@NonNull Call<ResultListWrapper<List<IncomeAcknowledgmentItem>>> call, @NonNull Response<ResultListWrapper<List<IncomeAcknowledgmentItem>>> response) {
                        // A response that arrives after the fragment is detached is dropped,
                        // because the context and views it would touch are no longer usable.
                        if (getActivity() == null || !isAdded()) {
                            return;
                        }
                        // Clears both the progress dialog and the swipe-refresh spinner before the
                        // result is inspected, so neither stays on screen after an error.
                        dismissProgressDialog();
                        try {
                            if (response.isSuccessful()) {
                                ResultListWrapper<List<IncomeAcknowledgmentItem>> responseWrapper = response.body();
                                // HTTP success alone is not enough; the payload's own error code
                                // must be SUCCESS, and otherwise the server's error detail is
                                // shown.
                                if (response.body().getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                                    mIncomeAcknowledgementList =
                                            responseWrapper.getData().getData();

                                    if (mAdapter == null){
                                        setAdapter();
                                    } else {
                                        refreshAdapter();
                                    }
                                } else {
                                    if (getActivity() != null && isAdded()) {
                                        Utils.showCallServiceError(getContext(), responseWrapper.getResultDao().getErrorDetail());
                                    }
                                }
                            } else {
                                if (getActivity() != null && isAdded()) {
                                    Utils.showCallServiceError(getContext(), response.message());
                                }
                            }
                        } catch (Exception e) {
                            if (getActivity() != null && isAdded()) {
                                Utils.showCallServiceError(getContext(), e.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ResultListWrapper<List<IncomeAcknowledgmentItem>>> call, @NonNull Throwable t) {
                        if (getActivity() != null && isAdded()) {
                            dismissProgressDialog();
                        }
                    }
                });
    }

    /**
     * Builds a new adapter over the current list reference with a vertical layout, and attaches
     * the item-click handler that opens the detail screen.
     */
    private void setAdapter() {
        mAdapter = new IncomeAcknowledgmentListAdapter(getActivity(), mIncomeAcknowledgementList);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(mLayoutManager);
        mAdapter.setOnItemClickListener(onClickedItem());
    }

    private void refreshAdapter() {
        // The empty-state text is updated only here, so it reflects the list as of the last
        // successful load.
        tvEmptyText.setVisibility((mIncomeAcknowledgementList.size() > 0) ? View.GONE : View.VISIBLE);
        // The first fully visible position is saved before the swap and restored afterwards, so a
        // refresh keeps the user near the same row.
        int index = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        mAdapter.swapItems(mIncomeAcknowledgementList);
        mAdapter.notifyDataSetChanged();
        recyclerView.getLayoutManager().scrollToPosition(index);
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Both arrows share one listener and are told apart by view id. Example: showing March,
     * ivPrevious shifts mReqMonth to February, reloads, then updates the label.
     */
    private View.OnClickListener onClickedFilterOnMonth() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.ivPrevious) {
                    mReqMonth.setTime(Utils.getShiftMonth(mReqMonth,-1).getTime());
                } else if (id == R.id.ivNext) {
                    mReqMonth.setTime(Utils.getShiftMonth(mReqMonth,1).getTime());
                }
                callService();
                setDisplayMonth();
            }
        };
    }

    private void setDisplayMonth() {
        tvMonth.setText(Utils.getDateString(mReqMonth.getTime(),Constant.FullDateNotDay));
    }

    /**
     * Only a change of tab reloads; reselecting the current tab does nothing.
     */
    private TabLayout.OnTabSelectedListener onSelectedTabItem() {
        return new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mCurTabIndex = tab.getPosition();
                SeVisibleMonthSelector();
                callService();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
    }

    private void SeVisibleMonthSelector() {
        if (mCurTabIndex !=0)
            lytMonthSelector.setVisibility(View.VISIBLE);
        else
            lytMonthSelector.setVisibility(View.GONE);
    }

    /**
     * The detail screen receives just the installment ID under EXTRA_INSTALLMENTID and is expected
     * to load the rest itself.
     */
    private IncomeAcknowledgmentListAdapter.OnItemClickListener onClickedItem() {
        return new IncomeAcknowledgmentListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, IncomeAcknowledgmentItem item, int position) {
                Intent intent = new Intent(getActivity(), IncomeAcknowledgmentDetailActivity.class);
                intent.putExtra("EXTRA_INSTALLMENTID", item.getInstallmentID());
                startActivity(intent);
            }
        };
    }

    /**
     * Reloads the same month and tab; dismissProgressDialog stops the spinner when the call
     * completes.
     */
    @Override
    public void onRefresh() {
        callService();
    }

    private void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    /**
     * Recreates the dialog if onDestroyView has nulled it. The message text comes from the
     * localized context rather than the fragment's resources.
     */
    private void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getActivity());
        }
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage(Utils.getLocalizedContext().getString(R.string.submitting));
        mProgressDialog.show();
    }

    private void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
    }

    /**
     * The type is 1 for password and 2 for citizen ID, as chosen in initInstance. On success the
     * fragment is marked verified and loads. On cancel the whole host activity is closed, so the
     * list is never shown unverified.
     */
    private void openVerifyDialog(int type) {
        TryVerifyDialog tryVerifyDialog = TryVerifyDialog.newInstance(type);
        tryVerifyDialog.setOnDialogSuccessListener(new TryVerifyDialog.OnSuccessListener() {
            @Override
            public void onSuccess() {
                mVerified = true;
                callService();
            }
        });

        tryVerifyDialog.setOnDialogCancelListener(new TryVerifyDialog.OnCancelListener() {
            @Override
            public void onCancel() {
                mVerified = false;
                if(getActivity() != null){
                    getActivity().finish();
                }
            }
        });

        tryVerifyDialog.show(getParentFragmentManager(), "Dialog");
    }
}
