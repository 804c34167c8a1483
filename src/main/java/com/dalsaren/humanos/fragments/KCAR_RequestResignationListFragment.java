/*
 * Shows a list of resignation requests in one of three modes, chosen by two boolean arguments: the
 * user's own requests (status tabs and a button to submit a new one), approver mode (tabs plus a
 * filter menu) or signature mode (no tabs, waiting requests only). Every reload goes through
 * callService, which builds its parameters from the current tab, the selected month, the mode and
 * the two dialog filters, then enqueues a Retrofit request. The request is kept in mListCall so
 * that only the newest response is applied. A successful response replaces mRespItems, refreshes
 * the adapter and marks the first load as finished, which lets the options menu show its check
 * item. Reloads are triggered by onResume, swipe-to-refresh, tab changes, the month arrows and
 * both filter dialogs.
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
import com.dalsaren.humanos.activities.KCAR_RequestResignationDetailActivity;
import com.dalsaren.humanos.activities.SubmitResignationActivity;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.enumApproverResponsible;
import com.dalsaren.humanos.constants.enumRequestResignStatus;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.constants.enumTaskStatus;
import com.dalsaren.humanos.managers.DBUtils;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.PreferenceManager;
import com.dalsaren.humanos.managers.SyncManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.item.ResignModel;
import com.dalsaren.humanos.models.result.result.ResultResignListData;
import com.dalsaren.humanos.views.adapters.KCAR_RequestResignationAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KCAR_RequestResignationListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    //<editor-fold desc="Members">
    private boolean mIsApproverResignation = false;
    /**
     * True in signature mode, which hides the tabs, always asks for Waiting requests and sends
     * filter mode 1.
     */
    private boolean mIsSignatureResignation = false;
    /**
     * Set true after the first successful load and never reset. onCreateOptionsMenu keeps the
     * check item hidden until then.
     */
    private boolean mIsFinishLoad = false;
    /**
     * Tab position sent through callService: 0 is Waiting (month ignored), 1 Approved, 2 Rejected
     * and 3 NA. Any other value leaves the status at NA.
     */
    private int mCurTabIndex;
    private KCAR_RequestResignationAdapter mAdapter;

    /**
     * Replaced as a whole by each successful response's list. When the server returns a null list,
     * the previous items stay in place.
     */
    private List<ResignModel> mRespItems = new ArrayList<>();
    /**
     * Month shown in tvMonth and sent as the year-month parameter. initInstance resets it to the
     * current date each time the view is built.
     */
    private Calendar mReqMonth = Calendar.getInstance(TimeZone.getDefault());

    /**
     * The latest list request. Responses from any earlier request are ignored.
     */
    private Call<ResultResignListData> mListCall;

    /**
     * Responsible filter chosen in FilterResponsibleDialog. Its value is sent with every list
     * request.
     */
    private enumApproverResponsible mLastItemSelected = enumApproverResponsible.NA;
    /**
     * Task-status filter chosen in FilterCheckApproveListDialog. It starts at Action, and onResume
     * resets it to NA when the stored preference count is 0.
     */
    private enumTaskStatus mLastSelectedTaskStatus = enumTaskStatus.Action;

    private TabLayout tabStatus;
    private RelativeLayout lytMonthSelector;
    private TextView tvMonth, tvEmptyText;
    private ProgressDialog mProgressDialog;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout mSwipeRefresh;
    //</editor-fold>

    public static KCAR_RequestResignationListFragment newInstance(boolean isApproverResignation, boolean isSignatureResignation) {
        // The mode flags go into the arguments bundle, so they survive recreation and are read
        // back in onCreate.
        KCAR_RequestResignationListFragment fragment = new KCAR_RequestResignationListFragment();
        Bundle args = new Bundle();
        args.putBoolean("EXTRA_IS_APPROVER_RESIGNATION", isApproverResignation);
        args.putBoolean("EXTRA_IS_SIGNATURE_RESIGNATION", isSignatureResignation);
        fragment.setArguments(args);
        return fragment;
    }

    //<editor-fold desc="Lifecycle">
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs an arguments bundle, so the fragment must be built through newInstance. Otherwise
        // getArguments() returns null and this line throws.
        mIsApproverResignation = getArguments().getBoolean("EXTRA_IS_APPROVER_RESIGNATION", false);
        mIsSignatureResignation = getArguments().getBoolean("EXTRA_IS_SIGNATURE_RESIGNATION", false);
        if (savedInstanceState != null) {
            // onRestoreInstanceState is empty, so nothing is restored. State comes only from the
            // arguments and the defaults set in initInstance.
            onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public void onDestroy() {
        // Closes the progress dialog and stops the swipe spinner before the fragment goes away, so
        // the dialog is not left showing on a destroyed host.
        dismissProgressDialog();
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_kcar_request_resignation, container, false);
        initInstance(view);
        return view;
    }

    @Override
    public void onRefresh() {
        // A swipe reload skips the progress dialog because the swipe spinner is already showing.
        // dismissProgressDialog stops the spinner when the response arrives.
        callService(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the preference value is 0, the task-status filter falls back to NA before the
        // reload below uses it.
        if(PreferenceManager.getInstance().getExpenseWaitForApprove() == 0) {
            this.mLastSelectedTaskStatus = enumTaskStatus.NA;
        }

        // These two sync calls are only started here; nothing in this fragment reads their
        // results.
        SyncManager.getInstance().getChangedDataFromServer();
        SyncManager.getInstance().getUserEnvironments(false);
        // Every resume reloads with the progress dialog, so the list is current again after
        // returning from the detail or submit screens.
        callService(true);
    }

    private void onRestoreInstanceState(Bundle savedInstanceState) {
    }
    //</editor-fold>

    //<editor-fold desc="Set Element">
    private void initInstance(View view) {
        setHasOptionsMenu(true);
        // Each time the view is created the month goes back to the current date, so a month picked
        // before a view rebuild is not kept.
        mReqMonth.setTime(Calendar.getInstance(TimeZone.getDefault()).getTime());
        ImageView ivPrevious = (ImageView) view.findViewById(R.id.ivPrevious);
        ImageView ivNext = (ImageView) view.findViewById(R.id.ivNext);
        tvMonth = (TextView) view.findViewById(R.id.tvMonth);
        tvEmptyText = (TextView) view.findViewById(R.id.tvEmpty);
        mSwipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.lytSwipeRefresh);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        tabStatus = (TabLayout) view.findViewById(R.id.tabStatus);
        lytMonthSelector = (RelativeLayout) view.findViewById(R.id.lytMonthSelector);
        FloatingActionButton fab = (FloatingActionButton) view.findViewById(R.id.fab);
        // One dialog per view. callService sets it up through Utils.setupProgressDialog each time
        // progress is shown.
        mProgressDialog = new ProgressDialog(getContext());

        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeColors(getResources().getColor(R.color.new_blue_swipe_refresh));

        setDisplayMonth();
        // Binds the adapter to the current, possibly empty, list. Because mAdapter is then
        // non-null, responses go through refreshAdapter rather than creating a new adapter.
        setAdapter(mRespItems);

        // Starts on tab 0 (Waiting), which sends no month, so the month selector is hidden for it.
        mCurTabIndex = 0;
        SeVisibleMonthSelector();
        // Both arrows share one listener that tells them apart by view id.
        ivPrevious.setOnClickListener(onClickedFilterOnMonth());
        ivNext.setOnClickListener(onClickedFilterOnMonth());
        tabStatus.addOnTabSelectedListener(onSelectedTabItem());
        fab.setOnClickListener(onClickedFab());

        // Signature mode hides the tabs and the button; approver mode keeps the tabs but hides the
        // button; own-request mode shows both.
        if (mIsApproverResignation || mIsSignatureResignation) {
            tabStatus.setVisibility(mIsSignatureResignation ? View.GONE : View.VISIBLE);
            fab.hide();
        }else {
            tabStatus.setVisibility(View.VISIBLE);
            fab.show();
        }
    }
    //</editor-fold>

    //<editor-fold desc="Options Menu">
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Only approver mode has an options menu. In the other modes nothing is inflated.
        if (!mIsApproverResignation) {
            return;
        }

        inflater.inflate(R.menu.menu_filter_approve, menu);
        // The check item starts hidden. After the first successful load, the
        // UseCheckerApprovalList environment flag decides. The invalidateOptionsMenu call in the
        // response handler re-runs this method.
        menu.findItem(R.id.action_check).setVisible(false);

        if (mIsFinishLoad) {
            boolean isShowCheckMenu = (DBUtils.getBoolEnvironment("UseCheckerApprovalList", false) ? true : false);
            menu.findItem(R.id.action_check).setVisible(isShowCheckMenu);
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // An exception while opening either dialog is shown as an error dialog, and handling then
        // falls through to super.
        try {

            int id = item.getItemId();

            if (id == R.id.action_check) {
                displayOptionCheckApproveListDialog();
                return true;

            } else if (id == R.id.action_filter) {
                displayOptionDialog();
                return true;
            }
        } catch (Exception ex) {
            Utils.showDialogError(getContext(), ex.getMessage());
        }
        return super.onOptionsItemSelected(item);
    }
//</editor-fold>

    private void displayOptionDialog() {
        // The dialog opens with the current responsible filter. A positive result stores the new
        // choice and reloads with the progress dialog.
        FilterResponsibleDialog optionDialog = FilterResponsibleDialog.newInstance(mLastItemSelected);
        optionDialog.show(getChildFragmentManager(), "Dialog");
        optionDialog.setOnDialogResultListener(new FilterResponsibleDialog.OnDialogResultListener() {
            @Override
            public void onPositiveResult(enumApproverResponsible selectedItem) {
                KCAR_RequestResignationListFragment.this.mLastItemSelected = selectedItem;
                KCAR_RequestResignationListFragment.this.callService(true);
            }
        });
    }

    //<editor-fold desc="Client Action">
    private void displayOptionCheckApproveListDialog() {
        // Same pattern as displayOptionDialog, but for the task-status filter sent as the last
        // request parameter.
        FilterCheckApproveListDialog optionDialog = FilterCheckApproveListDialog.newInstance(mLastSelectedTaskStatus);
        optionDialog.show(getChildFragmentManager(), "Dialog");
        optionDialog.setOnDialogResultListener(new FilterCheckApproveListDialog.OnDialogResultListener() {
            @Override
            public void onPositiveResult(enumTaskStatus selectedItem) {
                KCAR_RequestResignationListFragment.this.mLastSelectedTaskStatus = selectedItem;
                KCAR_RequestResignationListFragment.this.callService(true);
            }
        });
    }

    private void setDisplayMonth() {
        // Refreshes the month label from mReqMonth using the Constant.FullDateNotDay pattern.
        tvMonth.setText(Utils.getDateString(mReqMonth.getTime(), Constant.FullDateNotDay));
    }

    /**
     * Builds the request parameters and sends the list request. show_progress is false only for
     * swipe-to-refresh, where the spinner already shows progress.
     */
    private void callService(boolean show_progress) {

        if (show_progress) {
            Utils.setupProgressDialog(mProgressDialog, getString(R.string.loading));
        }

        // Get parameter to send
        String yearMonth = new SimpleDateFormat(Constant.ISO8601Format, Locale.US).format(mReqMonth.getTime());
        // NA remains the status when mCurTabIndex matches none of the cases below.
        enumRequestResignStatus requestStatus = enumRequestResignStatus.NA;

        // Example: on tab 0 the status is Waiting and the month becomes "-", so it is not
        // filtered. On tab 2 the status is Rejected and the formatted month is sent.
        switch (mCurTabIndex) {
            case 0:
                requestStatus = enumRequestResignStatus.Waiting;
                yearMonth = "-";
                break;
            case 1:
                requestStatus = enumRequestResignStatus.Approved;
                break;
            case 2:
                requestStatus = enumRequestResignStatus.Rejected;
                break;
            case 3:
                requestStatus = enumRequestResignStatus.NA;
                break;
        }

        int filterMode = 0;

        // Signature mode is checked first, so it wins if both flags are set. It forces Waiting on
        // any tab and uses filter mode 1. Approver mode uses 2, and own requests keep 0.
        if (mIsSignatureResignation) {
            requestStatus = enumRequestResignStatus.Waiting;
            filterMode = 1;
        }else{
            if (mIsApproverResignation) {
                filterMode = 2;
            }
        }

        // Call web service
        mListCall = HttpManager.getInstance().getService().getRequestResignationList(yearMonth, String.valueOf(requestStatus.getValue()), filterMode, this.mLastItemSelected.getValue(), this.mLastSelectedTaskStatus.getValue());
        // The new call replaces mListCall before it is enqueued, so a response to an earlier
        // request fails the identity check in onResponse.
        mListCall.enqueue(new Callback<ResultResignListData>() {
            @Override
            public void onResponse(Call<ResultResignListData> call, Response<ResultResignListData> response) {
                // Example: a user taps Next twice quickly. The first response arrives after the
                // second call was stored, so it is dropped, and the dialog stays up until the
                // newest response dismisses it.
                if (call != mListCall) {
                    return;
                }

                try {

                    // Indicators are cleared first, so any error dialog below appears without the
                    // progress overlay.
                    dismissProgressDialog();
                    if (response.isSuccessful()) {

                        ResultResignListData resJ = response.body();
                        if (response.body().getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {

                            // A null list keeps the items from the previous load on screen.
                            if(response.body().getData().getResignList() != null) {
                                mRespItems = response.body().getData().getResignList();
                            }

                            mIsFinishLoad = true;

                            if (mAdapter == null) {
                                setAdapter(mRespItems);
                            } else {
                                refreshAdapter(mRespItems);
                            }

                            // Rebuilds the options menu so the check item can appear now that
                            // mIsFinishLoad is true.
                            getActivity().invalidateOptionsMenu();
                        } else {
                            // The callback can arrive after the fragment was detached, so errors
                            // are shown only while it is still added.
                            if (getActivity() != null && isAdded()) {
                                Utils.showCallServiceError(getContext(), resJ.getResultDao().getErrorDetail());
                            }
                        }
                    } else {
                        if (getActivity() != null && isAdded()) {
                            Utils.showCallServiceError(getContext(), response.message());
                        }
                    }
                } catch (Exception ex) {
                    // Any exception while handling the response, such as a missing body or result
                    // part, is reported as a service error if the fragment is still attached.
                    if (getActivity() != null && isAdded()) {
                        Utils.showCallServiceError(getContext(), ex.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultResignListData> call, Throwable t) {
                // A transport failure only clears the progress dialog and swipe spinner. The
                // current list stays as it is.
                dismissProgressDialog();
            }
        });
    }
//</editor-fold>

    //<editor-fold desc="Adapter">
    private void setAdapter(List<ResignModel> data) {
        // Creates the adapter over data, attaches a vertical layout manager and routes item clicks
        // to onClickedExpenseItem.
        mAdapter = new KCAR_RequestResignationAdapter(getActivity(), data);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(mLayoutManager);

        mAdapter.setOnItemClickListener(onClickedExpenseItem);
    }

    private void refreshAdapter(List<ResignModel> data) {
        // Shows the empty text when data has no items. The first fully visible position is read
        // before the swap and scrolled back to after it, so the list stays near its place across
        // reloads.
        tvEmptyText.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);
        int index = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        mAdapter.swapItems(data);
        mAdapter.notifyDataSetChanged();
        recyclerView.getLayoutManager().scrollToPosition(index);
        recyclerView.setVisibility(View.VISIBLE);
    }
    //</editor-fold>

    //<editor-fold desc="Dialog">
    private void dismissProgressDialog() {
        // Each indicator is checked before it is closed, so this can be called from any callback
        // or from onDestroy.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        if (mSwipeRefresh != null && mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
    }
    //</editor-fold>

    //<editor-fold desc="Listener">
    private View.OnClickListener onClickedFab() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the submit screen for a new request with resignation enabled.
                if (view.getId() == R.id.fab) {
                    Intent intent = new Intent(getActivity(), SubmitResignationActivity.class);
                    intent.putExtra("EXTRA_IS_ENABLE_RESIGNATION", true);
                    startActivity(intent);
                }
            }
        };
    }

    private TabLayout.OnTabSelectedListener onSelectedTabItem() {
        return (new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab position becomes the status index read by callService. The month
                // selector is updated before the reload.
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
        });
    }

    private View.OnClickListener onClickedFilterOnMonth() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.ivPrevious:
                        // The month moves back or forward by one, the list reloads for that month,
                        // and then the label is updated.
                        mReqMonth.setTime(Utils.getShiftMonth(mReqMonth, -1).getTime());
                        break;
                    case R.id.ivNext:
                        mReqMonth.setTime(Utils.getShiftMonth(mReqMonth, 1).getTime());
                        break;
                }
                callService(true);
                setDisplayMonth();
            }
        };
    }

    private void SeVisibleMonthSelector() {
        // The month selector is shown on every tab except 0, because tab 0 sends "-" instead of a
        // month.
        if (mCurTabIndex != 0) {
            lytMonthSelector.setVisibility(View.VISIBLE);
        } else {
            lytMonthSelector.setVisibility(View.GONE);
        }
    }

    /**
     * Only clicks on lyt_parent are handled. Approver and signature modes open the detail screen
     * with the request id, the request object and the approver flag; own-request mode opens the
     * submit screen with the request id.
     */
    KCAR_RequestResignationAdapter.OnItemClickListener onClickedExpenseItem = new KCAR_RequestResignationAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, ResignModel obj, int position) {

            switch (view.getId()) {
                case R.id.lyt_parent:
                    Intent intent;
                    if (mIsApproverResignation || mIsSignatureResignation) {
                        intent = new Intent(getActivity(), KCAR_RequestResignationDetailActivity.class);
                        intent.putExtra("EXTRA_REQUEST_RESIGNATION_ID", obj.getRequestResignationID());
                        intent.putExtra("EXTRA_OBJ_REQUEST_RESIGNATION", obj);
                        intent.putExtra("EXTRA_IS_APPROVE_RESIGNATION", mIsApproverResignation);

                    } else {
                        intent = new Intent(getActivity(), SubmitResignationActivity.class);
                        intent.putExtra("EXTRA_OBJ_REQUEST_RESIGNATION_ID", obj.getRequestResignationID());
                    }
                    startActivity(intent);
                    break;
            }
        }
    };
    //</editor-fold>
}
