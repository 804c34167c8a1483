/*
 * Shows a list of welfare requests, either the user's own or those waiting for the user's
 * approval, depending on a boolean argument. Resume, tab changes, the month arrows, both filter
 * dialogs and swipe-to-refresh all call callService. That method builds the year-month and status
 * from the current tab and month, picks the approval or the user endpoint, and enqueues a Retrofit
 * call. A sequence counter makes sure only the newest call's callback acts. A successful reply
 * replaces mWelfareList, updates the adapter and redraws the options menu. Tapping an item or the
 * floating button opens the detail activity, with a mode chosen from the approval flag and the
 * item's status.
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
import com.dalsaren.humanos.activities.HMOS_NewWelfareDetailActivity;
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

public class HMOS_NewWelfareListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private ProgressDialog mProgressDialog;
    private WelfareListAdapter mAdapter;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout mSwipeRefresh;
    private TextView tvMonth ;
    private ImageView ivPrevious,ivNext;
    private TabLayout tabStatus;
    private RelativeLayout lytMonthSelector;
    private TextView tvEmptyText;
    private int detailOtStatus=0;
    /**
     * Read from the arguments in onCreate. It selects the endpoint, whether the floating button is
     * shown, whether the options menu appears, and which mode the detail screen opens in.
     */
    private Boolean mIsApprovalMode;
    private List<NewWelfareModel> mWelfareList =new ArrayList<>();
    /**
     * Position of the selected tab, from 0 to 3, which callService maps to a status. Index 0 also
     * hides the month selector.
     */
    private int mCurTabIndex;
    /**
     * Month that is displayed and sent to the server. The arrows move it one month at a time, and
     * initInstance resets it to the current time whenever the view is created.
     */
    private Calendar mReqMonth =Calendar.getInstance(TimeZone.getDefault());
    /**
     * Responsible-scope filter sent only to the approval endpoint. onCreate sets its default and
     * the filter dialog replaces it.
     */
    private enumApproverResponsible mLastItemSelected=enumApproverResponsible.NA;
    /**
     * Task-status filter sent only to the approval endpoint. It starts as Action and onResume may
     * reset it to NA.
     */
    private enumTaskStatus mLastSelectedTaskStatus=enumTaskStatus.Action;
    /**
     * Passed to the adapter, and used to hide the check menu action.
     */
    private boolean mIsAdmin=false;
    /**
     * Becomes true after the first successful load. Until then the check menu item stays hidden.
     */
    private boolean mIsFinishLoad=false;
    /**
     * Incremented on every callService call. Each callback keeps its own value and returns early
     * once a newer call has started. A slow earlier reply therefore cannot overwrite newer results
     * or clear the newer call's spinner.
     */
    private int mRequestSeq=0;

    /**
     * The flag is stored under "EXTRA_IS_APPROVED" and onCreate reads it back, so the fragment
     * must be created here for getArguments to be non-null.
     */
    public static HMOS_NewWelfareListFragment newInstance(Boolean isApprove) {
        HMOS_NewWelfareListFragment fragment = new HMOS_NewWelfareListFragment();
        Bundle args = new Bundle();
        args.putBoolean("EXTRA_IS_APPROVED", isApprove);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The environment flag "ResponsibleScopeMe" sets the starting responsible scope to Me, or
        // to NA when the flag is off. This runs on every creation, before any dialog choice.
        if(DBUtils.getBoolEnvironment("ResponsibleScopeMe",false))
            mLastItemSelected= enumApproverResponsible.Me;
        else
            mLastItemSelected= enumApproverResponsible.NA;
        mIsApprovalMode = getArguments().getBoolean("EXTRA_IS_APPROVED");
        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the stored preference value is 0, the task filter falls back to NA. Otherwise the
        // last choice is kept. Every resume reloads with the progress dialog, so returning from
        // the detail screen shows fresh data.
        if(PreferenceManager.getInstance().getRequestOverTimeWaitForApprove()==0)
            mLastSelectedTaskStatus=enumTaskStatus.NA;
        callService(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_welfare_list, container, false);
        initInstance(view);
        return view;
    }

    private void initInstance(View rootView) {
        setHasOptionsMenu(true);
        // Resets the requested month to now each time the view is built, so an earlier month
        // choice is dropped.
        mReqMonth.setTime(Calendar.getInstance(TimeZone.getDefault()).getTime());
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        tvEmptyText=(TextView)rootView.findViewById(R.id.tvEmpty);
        tvMonth=(TextView)rootView.findViewById(R.id.tvMonth);
        mSwipeRefresh=(SwipeRefreshLayout)rootView.findViewById(R.id.lytSwipeRefresh);
        ivPrevious=(ImageView)rootView.findViewById(R.id.ivPrevious);
        ivNext=(ImageView)rootView.findViewById(R.id.ivNext);
        tabStatus=(TabLayout)rootView.findViewById(R.id.tabStatus);
        lytMonthSelector=(RelativeLayout)rootView.findViewById(R.id.lytMonthSelector);
        FloatingActionButton fab = (FloatingActionButton) rootView.findViewById(R.id.fab_medical_list);

        // Created here, before onResume first runs callService, which shows this dialog.
        mProgressDialog = new ProgressDialog(getContext());
        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeColors( getResources().getColor(R.color.new_blue_swipe_refresh) );
        ivPrevious.setOnClickListener(onClickedFilterOnMonth());
        ivNext.setOnClickListener(onClickedFilterOnMonth());
        tabStatus.addOnTabSelectedListener(onSelectedTabItem());

        setDisplayMonth();
        // Starts with the empty list so the RecyclerView has an adapter and layout manager before
        // the first reply arrives. As a result the callback normally takes the refreshAdapter
        // path.
        setAdapter(mWelfareList);
        // Index 0 is the first tab, the waiting list. SeVisibleMonthSelector then hides the month
        // row, because that list ignores the month.
        mCurTabIndex=0;
        SeVisibleMonthSelector();

        fab.setOnClickListener(onClickedFab());
        // New requests can only be created from the user's own list, so the button is hidden in
        // approval mode.
        if(mIsApprovalMode)
            fab.hide();
        else
            fab.show();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The filter menu exists only in approval mode.
        if(!mIsApprovalMode) return;
        inflater.inflate(R.menu.menu_filter_approve, menu);
        // The check item stays hidden until a load succeeds. After that it is shown only when the
        // "UseCheckerApprovalList" environment flag is on and mIsAdmin is false. The
        // invalidateOptionsMenu call in the callback reruns this method.
        menu.findItem(R.id.action_check).setVisible(false);
        if(mIsFinishLoad) menu.findItem(R.id.action_check).setVisible(DBUtils.getBoolEnvironment("UseCheckerApprovalList",false) && !mIsAdmin);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // An exception thrown while opening a dialog is shown as an error dialog, and handling
        // then falls through to super.
        try {
            int id = item.getItemId();
            if (id == R.id.action_check) {
                displayOptionCheckApproveListDialog();
                return true;
            } else if (id == R.id.action_filter) {
                displayOptionDialog();
                return true;
            }
        }
        catch (Exception ex){
            Utils.showDialogError(getContext(),ex.getMessage());
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * แสดง Dialog ตัวเลือกหน่วยงานที่ต้องการอนุมัติ
     */
    private void displayOptionDialog() {
        // The dialog opens with the current scope preselected. A positive result stores the new
        // scope and reloads.
        FilterResponsibleDialog filterDialog = FilterResponsibleDialog.newInstance(mLastItemSelected);
        filterDialog.show(getChildFragmentManager(),"Dialog");
        filterDialog.setOnDialogResultListener(new FilterResponsibleDialog.OnDialogResultListener() {
            @Override
            public void onPositiveResult(enumApproverResponsible responsible) {
                mLastItemSelected=responsible;
                // refresh รายการใหม่เมื่อเปลี่ยนการฟิลเตอร์
                callService(true);
            }
        });
    }

    /**
     *แสดง Dialog ตัวเลือกจำนวนการเช็ครายการ
     */
    private void displayOptionCheckApproveListDialog() {
        // The dialog opens with the current task status preselected. A positive result stores the
        // new status and reloads.
        FilterCheckApproveListDialog filterDialog = FilterCheckApproveListDialog.newInstance(mLastSelectedTaskStatus);
        filterDialog.show(getChildFragmentManager(),"Dialog");
        filterDialog.setOnDialogResultListener(new FilterCheckApproveListDialog.OnDialogResultListener() {
            @Override
            public void onPositiveResult(enumTaskStatus taskStatus) {
                mLastSelectedTaskStatus=taskStatus;
                // refresh รายการใหม่เมื่อเปลี่ยนการฟิลเตอร์
                callService(true);
            }
        });
    }

    private void callService(boolean isShowProgressDialog){
        // Locale.US keeps the year and digits of the formatted month independent of the device
        // locale.
        String yearMonth = new SimpleDateFormat(Constant.ISO8601Format, Locale.US).format(mReqMonth.getTime());
        enumNewWelfareStatus statusService = enumNewWelfareStatus.NA;
        // Tab 0 sends Waiting with "-" in place of a month. Tab 1 sends Approved and tab 2 sends
        // Rejected. Tab 3 sends NA, meaning all statuses, for the chosen month. For example, tab 2
        // with March selected sends March's formatted date and the Rejected value. Any other index
        // keeps NA.
        switch (mCurTabIndex){
            // 0 = รายการรออนุมัติ ไม่ต้องกรอง year-month 3= ทั้งหมด
            case 0:yearMonth="-"; statusService= enumNewWelfareStatus.Waiting; break;
            case 1: statusService= enumNewWelfareStatus.Approved; break;
            case 2: statusService= enumNewWelfareStatus.Rejected; break;
            case 3: statusService= enumNewWelfareStatus.NA;break;
        }
        Call<ResultWelfareListDao> call;
        // Swipe-to-refresh passes false because its own spinner is already showing.
        if(isShowProgressDialog) {
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setMessage(getString(R.string.loading));
            mProgressDialog.show();
        }
        // The approval endpoint also receives the responsible scope and task status. The user
        // endpoint receives the status value as a string.
        if(mIsApprovalMode)
            call=HttpManager.getInstance().getService().getWelfare4ApproveList(yearMonth, statusService.getValue(),
                    mLastItemSelected.getValue(),mLastSelectedTaskStatus.getValue());
        else
            call=HttpManager.getInstance().getService().getWelfare4UserWelfareList(yearMonth, String.valueOf(statusService.getValue()));
        // The number is taken before enqueue, so it identifies this particular call.
        final int requestSeq = ++mRequestSeq;
        call.enqueue(new Callback<ResultWelfareListDao>()
        {
            @Override
            public void onResponse(Call<ResultWelfareListDao> call, Response<ResultWelfareListDao> response) {
                // A stale reply is ignored completely, including clearing the spinner, which the
                // newer call will do.
                if (requestSeq != mRequestSeq) return;
                // Clears both the progress dialog and the swipe spinner before the result is
                // checked, so they go away on errors as well.
                dismissProgressDialog();
                try {
                    if(response.isSuccessful()){
                        ResultWelfareListDao result = response.body();
                        // The list is replaced only when the body's error code is SUCCESS.
                        // Otherwise the server's error detail is shown if the fragment is still
                        // attached.
                        if (response.body().getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            mWelfareList = result.getData().getWelfareListModels();
                            mIsFinishLoad =true;
                            if (mAdapter == null)
                                setAdapter(mWelfareList);
                            else refreshAdapter(mWelfareList);
                            // Makes onCreateOptionsMenu run again now that mIsFinishLoad is true,
                            // so the visibility of the check item is recomputed.
                            getActivity().invalidateOptionsMenu();
                        }
                        else if ((getActivity() != null) && (isAdded()))
                            Utils.showCallServiceError( getContext(),result.getResultDao().getErrorDetail());
                    }
                    else if ((getActivity() != null) && (isAdded())){
                        Utils.showCallServiceError( getContext(), response.message());
                    }
                } catch (Exception ex){
                    if ((getActivity() != null) && (isAdded()))
                        Utils.showCallServiceError( getContext(), ex.getMessage());
                }

            }
            @Override
            public void onFailure(Call<ResultWelfareListDao> call, Throwable e) {
                if (requestSeq != mRequestSeq) return;
                // Failures show a message. The spinners are cleared only while the fragment is
                // attached.
                if ((getActivity() != null) && (isAdded())) {
                    dismissProgressDialog();
                    Utils.showCallServiceError(getContext(), e.getMessage());
                }
            }
        });
    }

    /**
     * Clears both loading indicators. The checks skip indicators that are not active.
     */
    private void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing())
            mProgressDialog.dismiss();
        if (mSwipeRefresh.isRefreshing())
            mSwipeRefresh.setRefreshing(false);
    }


    /**
     * Builds a new adapter with the approval and admin flags, a vertical list layout, and the item
     * click handler.
     */
    private void setAdapter(List<NewWelfareModel> models) {
        mAdapter = new WelfareListAdapter(getActivity(), models, mIsApprovalMode, mIsAdmin);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter.setOnItemClickListener(onClickedItem());
    }

    /**
     * Shows the empty text when the list has no items. This is the only place that text is
     * toggled.
     */
    private void refreshAdapter(List<NewWelfareModel> otList) {
        tvEmptyText.setVisibility(otList.size()>0 ? View.GONE : View.VISIBLE);

        // Remembers the first fully visible row before the swap. After notifying the adapter, the
        // list scrolls back to that row instead of jumping to the top.
        int posCompleteVisible = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        mAdapter.swapItems(otList, mIsAdmin);

        mAdapter.notifyDataSetChanged();
        recyclerView.getLayoutManager().scrollToPosition(posCompleteVisible);
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Both arrows share this listener and are told apart by view id. Previous shifts the month by
     * -1 and next by +1 through Utils.getShiftMonth. The list then reloads and the label is
     * updated.
     */
    private View.OnClickListener onClickedFilterOnMonth(){
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.ivPrevious: mReqMonth.setTime(Utils.getShiftMonth(mReqMonth, -1).getTime()); break;
                    case R.id.ivNext:   mReqMonth.setTime(Utils.getShiftMonth(mReqMonth, 1).getTime()); break;
                }
                callService(true);
                setDisplayMonth();
            }
        };
    }

    private void setDisplayMonth() {
        // Label formatted with Constant.FullDateNotDay.
        tvMonth.setText(Utils.getDateString(mReqMonth.getTime(), Constant.FullDateNotDay));
    }

    private TabLayout.OnTabSelectedListener onSelectedTabItem() {
        return new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting a tab updates the index, shows or hides the month row, and reloads.
                // Reselecting the current tab does nothing.
                mCurTabIndex=tab.getPosition();
                SeVisibleMonthSelector();

                callService(true);
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) { }
            @Override
            public void onTabReselected(TabLayout.Tab tab) { }
        };
    }

    /**
     * Hidden only for tab 0, because the waiting list is requested without a month.
     */
    private void SeVisibleMonthSelector() {
       if(mCurTabIndex !=0)
           lytMonthSelector.setVisibility(View.VISIBLE);
       else lytMonthSelector.setVisibility(View.GONE);

    }

    /**
     * Passes the welfare ID, owner, approval flag and last-approve flag to the detail screen. A
     * waiting item opens in Approve mode in approval mode and in Edit mode otherwise. Any other
     * status opens in Preview. For example, an approved item always opens in Preview.
     */
    private WelfareListAdapter.OnItemClickListener onClickedItem(){
        return new WelfareListAdapter.OnItemClickListener(){
            @Override
            public void onItemClick(View view, NewWelfareModel model, int position) {
                Intent intent=new Intent(getActivity(), HMOS_NewWelfareDetailActivity.class);
                intent.putExtra("MEDICAL_ID",model.getWelfareID());
                intent.putExtra("EXTRA_OWNER_ID", model.getUserID());
                intent.putExtra("EXTRA_IS_APPROVED", mIsApprovalMode);
                intent.putExtra("EXTRA_IS_LAST_APPROVE",model.getIsLastApprove());

                if(mIsApprovalMode){
                    if(model.getWelfareStatus() == enumNewWelfareStatus.Waiting.getValue())
                        intent.putExtra("EXTRA_MODE", enumFragmentMode.Approve.getValue());
                    else
                        intent.putExtra("EXTRA_MODE", enumFragmentMode.Preview.getValue());
                }
                else{
                    if(model.getWelfareStatus() == enumNewWelfareStatus.Waiting.getValue())
                        intent.putExtra("EXTRA_MODE", enumFragmentMode.Edit.getValue());
                    else
                        intent.putExtra("EXTRA_MODE", enumFragmentMode.Preview.getValue());
                }
                startActivity(intent);
            }
        };
    }

    /**
     * Pull-to-refresh reloads without the progress dialog.
     */
    @Override
    public void onRefresh() {
        callService(false);
    }

    private View.OnClickListener onClickedFab(){
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.fab_medical_list:
                        // An ID of 0 with Create mode opens an empty form, and the current user is
                        // set as owner. The user ID is stored as a long extra.
                        Intent intent = new Intent(getActivity(), HMOS_NewWelfareDetailActivity.class);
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

    private void onRestoreInstanceState(Bundle savedInstanceState) {
    }



}
