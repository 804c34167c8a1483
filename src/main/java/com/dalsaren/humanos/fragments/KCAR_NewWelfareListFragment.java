/*
 * Lists welfare requests fetched from the server: the user's own requests, or the requests waiting
 * for the user's approval when the EXTRA_IS_APPROVED argument is true. Resume, swipe refresh, tab
 * changes, month arrows and both filter dialogs all reload through callService. callService builds
 * the query from the current tab, mReqMonth and the two filter selections, then enqueues a
 * Retrofit call. Only the newest call's callback may touch the screen. On success it replaces
 * mWelfareList, rebinds the adapter and invalidates the options menu. Row taps and the add button
 * open the detail activity with a mode chosen from approval mode and item status.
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
import com.dalsaren.humanos.activities.KCAR_NewWelfareDetailActivity;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.enumApproverResponsible;
import com.dalsaren.humanos.constants.enumFragmentMode;
import com.dalsaren.humanos.constants.enumNewWelfareStatus;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.constants.enumTaskStatus;
import com.dalsaren.humanos.managers.DBUtils;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.PreferenceManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.item.NewWelfareModel;
import com.dalsaren.humanos.models.result.result.ResultWelfareListDao;
import com.dalsaren.humanos.views.adapters.WelfareListAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KCAR_NewWelfareListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Read from arguments in onCreate. It switches the endpoint, menu, add button visibility and
     * detail mode.
     */
    private Boolean mIsApprovalMode;

    private ProgressDialog mProgressDialog;
    private WelfareListAdapter mAdapter;

    private TextView tvEmptyText, tvMonth;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout mSwipeRefresh;
    private ImageView ivPrevious, ivNext;
    private int detailOtStatus = 0;
    private TabLayout tabStatus;
    /**
     * Starts empty so the adapter can be built before the first response. The field is replaced,
     * not mutated, by each successful load.
     */
    private List<NewWelfareModel> mWelfareList;
    private RelativeLayout lytMonthSelector;
    /**
     * Tab position: 0 Waiting, 1 Approved, 2 Rejected, 3 All. It decides the status sent and
     * whether the month matters.
     */
    private int mCurTabIndex;

    /**
     * Month used for tabs 1 to 3. The arrows shift it one month at a time.
     */
    private Calendar mReqMonth;
    /**
     * Responsible filter from the filter dialog. It is sent only in approval mode.
     */
    private enumApproverResponsible mLastItemSelected;
    /**
     * Task status filter from the check dialog. It is sent only in approval mode and reset to NA
     * on resume when the preference below is zero.
     */
    private enumTaskStatus mLastSelectedTaskStatus;
    private boolean mIsAdmin;

    /**
     * False until the first successful load. It keeps the check action hidden in the menu until
     * then.
     */
    private boolean mIsFinishLoad;
    /**
     * Most recent request. Callbacks of older calls compare against it and stop, so a slow earlier
     * response cannot overwrite newer results.
     */
    private Call<ResultWelfareListDao> mCurrentCall;

    public KCAR_NewWelfareListFragment() {
        detailOtStatus = 0;
        mWelfareList = new ArrayList<>();
        mReqMonth = Calendar.getInstance(TimeZone.getDefault());
        mLastItemSelected = enumApproverResponsible.NA;
        mLastSelectedTaskStatus = enumTaskStatus.Action;
        mIsAdmin = false;
        mIsFinishLoad = false;
    }

    /**
     * Use this factory rather than the bare constructor, because onCreate reads the mode from
     * getArguments(), which is only set here.
     */
    public static KCAR_NewWelfareListFragment newInstance(Boolean isApproved) {
        KCAR_NewWelfareListFragment fragment = new KCAR_NewWelfareListFragment();
        Bundle args = new Bundle();
        args.putBoolean("EXTRA_IS_APPROVED", isApproved);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mIsApprovalMode = getArguments().getBoolean("EXTRA_IS_APPROVED");

        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the stored count is zero, the task status filter falls back to NA before each
        // reload. Otherwise the last choice, initially Action, is kept.
        if (PreferenceManager.getInstance().getRequestOverTimeWaitForApprove() == 0) {
            mLastSelectedTaskStatus =  enumTaskStatus.NA;
        }

        // Reloads on every resume, so returning from the detail screen shows fresh data. This runs
        // after onCreateView, so the progress dialog and views already exist.
        callService(true);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_welfare_list, container, false);
        initInstance(view);
        return view;
    }

    private void initInstance(View view) {
        setHasOptionsMenu(true);

        // Resets the requested month to the current month each time the view is built. A month
        // picked earlier is therefore not kept across view recreation.
        mReqMonth.setTime(Calendar.getInstance(TimeZone.getDefault()).getTime());

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        tvEmptyText = (TextView) view.findViewById(R.id.tvEmpty);
        tvMonth = (TextView) view.findViewById(R.id.tvMonth);
        mSwipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.lytSwipeRefresh);
        ivPrevious = (ImageView) view.findViewById(R.id.ivPrevious);
        ivNext = (ImageView) view.findViewById(R.id.ivNext);
        tabStatus = (TabLayout) view.findViewById(R.id.tabStatus);
        lytMonthSelector = (RelativeLayout) view.findViewById(R.id.lytMonthSelector);
        FloatingActionButton fabWelfareList = (FloatingActionButton) view.findViewById(R.id.fab_medical_list);

        mProgressDialog = new ProgressDialog(getContext());

        //Setup SwipeRefresh
        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeColors(getResources().getColor(R.color.new_blue_swipe_refresh));

        //Setup Button
        ivPrevious.setOnClickListener(onClickedFilterOnMonth());
        ivNext.setOnClickListener(onClickedFilterOnMonth());
        tabStatus.addOnTabSelectedListener(onSelectedTabItem());

        //Setup Adapter
        setDisplayMonth();
        // Binds the adapter to the still-empty list so the RecyclerView has an adapter before data
        // arrives. Later loads then go through refreshAdapter.
        setAdapter(mWelfareList);

        //initial cursor tab
        mCurTabIndex = 0;

        // Tab 0 is selected at start, so the month selector begins hidden.
        SeVisibleMonthSelector();

        fabWelfareList.setOnClickListener(onClickedFab());

        if (mIsApprovalMode == true) {
            fabWelfareList.hide();
        } else {
            fabWelfareList.show();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Only approval mode has a menu. The user's own list adds no items.
        if (mIsApprovalMode == false)
            return;

        inflater.inflate(R.menu.menu_filter_approve, menu);
        menu.findItem(R.id.action_check).setVisible(false);

        // The check action is revealed only after a load succeeds. It then shows when the
        // "UseCheckerApprovalList" environment flag is true and the user is not admin.
        // invalidateOptionsMenu in the response callback re-runs this method.
        if (mIsFinishLoad == true) {
            boolean userCheck = DBUtils.getBoolEnvironment("UseCheckerApprovalList", false);
            menu.findItem(R.id.action_check).setVisible((userCheck == true && mIsAdmin == false) ? true : false);
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Errors thrown while opening either dialog are shown to the user instead of propagating.
        try {
            switch (item.getItemId()) {
                case R.id.action_check:
                    displayOptionCheckApproveListDialog();
                    return true;
                case R.id.action_filter:
                    displayOptionDialog();
                    return true;
            }
        } catch (Exception ex) {
            Utils.showDialogError(getContext(), ex.getMessage());
        }
        return super.onOptionsItemSelected(item);
    }

    private void displayOptionDialog() {
        // The dialog opens with the current selection. A positive result stores the new value and
        // reloads with the progress dialog.
        final FilterResponsibleDialog dialog = FilterResponsibleDialog.newInstance(mLastItemSelected);
        dialog.show(getChildFragmentManager(), "Dialog");
        dialog.setOnDialogResultListener(new FilterResponsibleDialog.OnDialogResultListener() {
            @Override
            public void onPositiveResult(enumApproverResponsible item) {
                mLastItemSelected = item;
                callService(true);
            }
        });
    }

    private void displayOptionCheckApproveListDialog() {
        final FilterCheckApproveListDialog dialog = FilterCheckApproveListDialog.newInstance(mLastSelectedTaskStatus);
        dialog.show(getChildFragmentManager(), "Dialog");
        dialog.setOnDialogResultListener(new FilterCheckApproveListDialog.OnDialogResultListener() {
            @Override
            public void onPositiveResult(enumTaskStatus item) {
                mLastSelectedTaskStatus = item;
                callService(true);
            }
        });
    }

    private void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    /**
     * SwipeRefresh
     */
    @Override
    public void onRefresh() {
        // Passes false because the swipe layout already shows its own spinner.
        // dismissProgressDialog stops that spinner when the call ends.
        callService(false);
    }

    private void callService(boolean isProgress) {
        Call<ResultWelfareListDao> response = null;
        // The month is formatted with a US locale so the digits and separators sent to the server
        // do not depend on the device language.
        SimpleDateFormat sdMonth = new SimpleDateFormat(Constant.ISO8601Format, Locale.US);
        String yearMonth = sdMonth.format(mReqMonth.getTime());
        int welfareStatus = enumNewWelfareStatus.NA.getValue();

        // Example: tab 0 sends the Waiting status with "-" as the month, so waiting items are
        // listed whatever month is chosen. Tab 2 sends Rejected with the formatted mReqMonth. An
        // index outside 0 to 3 keeps the NA status.
        switch(mCurTabIndex) {
            case 0: //Waiting
                welfareStatus = enumNewWelfareStatus.Waiting.getValue();
                yearMonth = "-";
                break;
            case 1: //Approved
                welfareStatus = enumNewWelfareStatus.Approved.getValue();
                break;
            case 2: //Rejected
                welfareStatus = enumNewWelfareStatus.Rejected.getValue();
                break;
            case 3: //All
                welfareStatus = enumNewWelfareStatus.NA.getValue();
                break;
        }

        if (isProgress == true) {
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setMessage(getString(R.string.loading));
            mProgressDialog.show();
        }

        // The approval endpoint takes the status as a number plus both filter values. The user
        // endpoint takes only the month and the status as a string.
        if (mIsApprovalMode == true) {
            response = HttpManager.getInstance().getService().getKCarWelfare4ApproveList(
                    yearMonth,
                    welfareStatus,
                    mLastItemSelected.getValue(),
                    mLastSelectedTaskStatus.getValue()
            );
        } else {
            response = HttpManager.getInstance().getService().getKCarWelfare4UserWelfareList(
                    yearMonth,
                    String.valueOf(welfareStatus)
            );
        }

        mCurrentCall = response;
        response.enqueue(new Callback<ResultWelfareListDao>() {
            @Override
            public void onResponse(Call<ResultWelfareListDao> call, Response<ResultWelfareListDao> response) {
                // Only the most recent request may update the list.
                if (call != mCurrentCall) return;
                // Stops if the fragment is detached, since the views and context it would touch
                // are gone.
                if (getActivity() == null || !isAdded()) return;
                // Dismissed before parsing, so the spinner closes even when reading the body
                // throws.
                dismissProgressDialog();
                try {

                    if (response.isSuccessful()) {
                        ResultWelfareListDao model = response.body();

                        // A successful HTTP reply can still carry an error code. Only SUCCESS
                        // updates the list; anything else shows the server's error detail.
                        if (response.body().getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {

                            //1) Storage Data in Welfare Model
                            mWelfareList = model.getData().getWelfareListModels();
                            // Marks the first load complete so the menu rebuild below can show the
                            // check action.
                            mIsFinishLoad = true;

                            //2) Create adapter
                            if (mAdapter == null) {
                                setAdapter(mWelfareList);
                            } else {
                                refreshAdapter(mWelfareList);
                            }

                            //3) refresh option menu
                            getActivity().invalidateOptionsMenu();
                        } else {
                            if (getActivity() != null && isAdded()) {
                                Utils.showCallServiceError(getContext(), model.getResultDao().getErrorDetail());
                            }
                        }
                    } else {
                        if (getActivity() != null && isAdded()) {
                            // HTTP-level failure: shows the status message from the response.
                            Utils.showCallServiceError(getContext(), response.message());
                        }
                    }
                } catch (Exception ex) {
                    if (getActivity() != null && isAdded()) {
                        // Any exception thrown while reading the body is shown as a service error
                        // instead of crashing the callback.
                        Utils.showCallServiceError(getContext(), ex.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultWelfareListDao> call, Throwable error) {
                // A superseded call's failure is ignored. The newer call's callback dismisses the
                // progress indicators.
                if (call != mCurrentCall) return;
                // A network failure clears the spinners and shows an error while attached.
                if (getActivity() != null && isAdded()) {
                    dismissProgressDialog();
                    Utils.showCallServiceError(getContext(), error.getMessage());
                }
            }
        });
    }

    /**
     * Stops both kinds of loading indicator, since either the dialog or the swipe spinner may be
     * active depending on how the load started.
     */
    private void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }

        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
    }

    private void setAdapter(List<NewWelfareModel> welfareList) {
        // Creates a fresh adapter and layout manager and re-attaches the item click listener. The
        // empty-text view is not updated here.
        mAdapter = new WelfareListAdapter(getActivity(), welfareList, mIsApprovalMode, mIsAdmin);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter.setOnItemClickListener(onClickedItem());
    }

    private void refreshAdapter(List<NewWelfareModel> welfareList) {
        // Shows the empty message only when the new list has no items.
        tvEmptyText.setVisibility(welfareList.size() > 0 ? View.GONE : View.VISIBLE);
        // Keeps the first fully visible row so the list does not jump back to the top after the
        // data swap.
        int lastFirstVisiblePosition = ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        mAdapter.swapItems(welfareList, mIsAdmin);
        mAdapter.notifyDataSetChanged();
        recyclerView.getLayoutManager().scrollToPosition(lastFirstVisiblePosition);
        recyclerView.setVisibility(View.VISIBLE);
    }

    private View.OnClickListener onClickedFilterOnMonth() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.ivPrevious:
                        // Moves the month back one step, for example from March to February, by
                        // copying the shifted calendar's time into mReqMonth.
                        mReqMonth.setTime(Utils.getShiftMonth(mReqMonth, -1).getTime());
                        break;
                    case R.id.ivNext:
                        mReqMonth.setTime(Utils.getShiftMonth(mReqMonth, 1).getTime());
                        break;
                }

                // callService formats mReqMonth right away, so it already uses the shifted month.
                // The label is updated afterwards.
                callService(true);
                setDisplayMonth();
            }
        };
    }

    private void setDisplayMonth() {
        tvMonth.setText(Utils.getDateString(mReqMonth.getTime(), Constant.FullDateNotDay));
    }

    private TabLayout.OnTabSelectedListener onSelectedTabItem() {
        return new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Changing tabs shows or hides the month selector and reloads with the new status.
                // Reselecting the same tab does nothing.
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

    private void SeVisibleMonthSelector() {
        // The selector is hidden on tab 0 because the Waiting query ignores the month.
        if (mCurTabIndex != 0) {
            lytMonthSelector.setVisibility(View.VISIBLE);
        } else {
            lytMonthSelector.setVisibility(View.GONE);
        }
    }

    private WelfareListAdapter.OnItemClickListener onClickedItem() {
        return new WelfareListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, NewWelfareModel model, int pos) {
                // Mode table: approval mode with a Waiting item opens Approve, and own list with a
                // Waiting item opens Edit. Any other status opens Preview, so finished requests
                // are read-only.
                Intent intent = new Intent(getActivity(), KCAR_NewWelfareDetailActivity.class);
                intent.putExtra("MEDICAL_ID", model.getWelfareID());
                intent.putExtra("EXTRA_OWNER_ID", model.getUserID());
                intent.putExtra("EXTRA_IS_APPROVED", mIsApprovalMode);
                intent.putExtra("EXTRA_IS_LAST_APPROVE", model.getIsLastApprove());
                if (mIsApprovalMode == true) {
                    if (model.getWelfareStatus() == enumNewWelfareStatus.Waiting.getValue()) {
                        intent.putExtra("EXTRA_MODE", enumFragmentMode.Approve.getValue());
                    } else {
                        intent.putExtra("EXTRA_MODE", enumFragmentMode.Preview.getValue());
                    }
                } else {
                    if (model.getWelfareStatus() == enumNewWelfareStatus.Waiting.getValue()) {
                        intent.putExtra("EXTRA_MODE", enumFragmentMode.Edit.getValue());
                    } else {
                        intent.putExtra("EXTRA_MODE", enumFragmentMode.Preview.getValue());
                    }
                }
                startActivity(intent);
            }
        };
    }

    private View.OnClickListener onClickedFab() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.fab_medical_list:
                        // The new request uses id 0 with Create mode and the logged-in user's id,
                        // cast to long, as owner. The button is hidden in approval mode, so this
                        // is reached only from the user's own list.
                        Intent intent = new Intent(getActivity(), KCAR_NewWelfareDetailActivity.class);
                        intent.putExtra("MEDICAL_ID", 0);
                        intent.putExtra("EXTRA_OWNER_ID", (long) PreferenceManager.getInstance().getUserId());
                        intent.putExtra("EXTRA_IS_APPROVED", mIsApprovalMode);
                        intent.putExtra("EXTRA_MODE", enumFragmentMode.Create.getValue());
                        startActivity(intent);
                        break;
                }
            }
        };
    }
}
