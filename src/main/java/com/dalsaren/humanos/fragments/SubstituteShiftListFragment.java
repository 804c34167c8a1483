/*
 * Shows a list of substitute-shift requests, either the user's own or the ones they must approve,
 * chosen by a flag passed through the fragment arguments. Several triggers lead to callService:
 * resume, pull-to-refresh, a tab change, the month arrows and the filter dialog. callService reads
 * the current tab, month and responsible filter at call time and enqueues a Retrofit request. The
 * callback drops replies from superseded calls, stops both loading indicators and puts the
 * returned list into the adapter. Views must be bound by initInstance before callService runs,
 * which onCreateView does ahead of onResume.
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
import com.dalsaren.humanos.activities.PreviewSubstituteShiftActivity;
import com.dalsaren.humanos.activities.SubstituteShiftDetailActivity;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.enumApproverResponsible;
import com.dalsaren.humanos.constants.enumReqSubstituteStatus;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.RequestSubstituteModel;
import com.dalsaren.humanos.models.result.ResultRequestSubstituteListModel;
import com.dalsaren.humanos.views.adapters.RequestSubstituteShiftListAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubstituteShiftListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Read from the arguments in onCreate; true selects the approval endpoint, shows the filter
     * menu and hides the add button.
     */
    private Boolean mIsApprovalMode;
    private RecyclerView recyclerView ;
    private RequestSubstituteShiftListAdapter mAdapter;
    private List<RequestSubstituteModel> mRespItems = new ArrayList<>();
    private TextView tvEmptyText;
    private SwipeRefreshLayout mSwipeRefresh;
    private ProgressDialog mProgressDialog;
    private TabLayout tabStatus;
    /**
     * Tab position 0 to 3, mapped to a request status in callService; position 0 also hides the
     * month selector and sends "-" instead of a date.
     */
    private int mCurTabIndex;
    /**
     * Holds the latest enqueued call; callbacks from any other call return early, so a late reply
     * cannot overwrite a newer list.
     */
    private Call<ResultRequestSubstituteListModel> mCurrentCall;
    private ImageView ivNext,ivPrevious;
    private TextView tvMonth;
    /**
     * Month being browsed; the arrows change it in place and initInstance resets it to now
     * whenever the view is created.
     */
    private Calendar mReqMonth = Calendar.getInstance(TimeZone.getDefault());
    private RelativeLayout lytMonthSelector;
    /**
     * Responsible filter chosen in the dialog, starting at NA; it is sent only with the approval
     * list request and preselects the dialog.
     */
    private enumApproverResponsible mLastItemSelected = enumApproverResponsible.NA;

    public SubstituteShiftListFragment() {
    }

    /**
     * onCreate reads the flag back under the same key, so the fragment needs arguments set here.
     */
    public static SubstituteShiftListFragment newInstance(Boolean isApproved) {
        SubstituteShiftListFragment fragment = new SubstituteShiftListFragment();
        Bundle b = new Bundle();
        b.putBoolean("EXTRA_IS_APPROVED", isApproved);
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * The listener is attached after show; a positive result stores the choice and reloads with
     * the progress dialog.
     */
    private void  displayOptionDialog() {
        FilterResponsibleDialog dialog = FilterResponsibleDialog.newInstance(mLastItemSelected);
        dialog.show(getChildFragmentManager(),"Dialog");
        dialog.setOnDialogResultListener(new FilterResponsibleDialog.OnDialogResultListener() {
            @Override
            public void onPositiveResult(enumApproverResponsible status) {
                mLastItemSelected = status ;
                callService(true);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIsApprovalMode = getArguments().getBoolean("EXTRA_IS_APPROVED");
        // Only the approval list has the filter menu.
        setHasOptionsMenu(mIsApprovalMode);
        if (savedInstanceState != null) {
            //Restore the fragment's instance
            onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_filter_approve, menu );
        MenuItem item = menu.findItem(R.id.action_check);
        // The shared menu also has a check action, which this list keeps hidden so only the filter
        // action shows.
        item.setVisible(false);
        super.onCreateOptionsMenu(menu,inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Errors while opening the dialog are shown in an error dialog; unhandled items go to the
        // superclass.
        try {
            if (item.getItemId() == R.id.action_filter) {
                displayOptionDialog();
                return true;
            }
        } catch (Exception e) {
            Utils.showDialogError(getContext(), e.getMessage());
        }
        return super.onOptionsItemSelected(item);
    }

    @Override public  void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from the preview or detail screen shows current
        // data.
        callService(true);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_replace_shift_list, container, false);
        initInstance(rootView);
        return rootView;
    }
    private void initInstance(View rootView) {
        mReqMonth.setTime(Calendar.getInstance(TimeZone.getDefault()).getTime());
        recyclerView = rootView.findViewById(R.id.recyclerView);
        tvEmptyText = rootView.findViewById(R.id.tvEmpty);
        lytMonthSelector = rootView.findViewById(R.id.lytMonthSelector);
        tvMonth = rootView.findViewById(R.id.tvMonth);
        mSwipeRefresh = rootView.findViewById(R.id.lytSwipeRefresh);
        ivPrevious = rootView.findViewById(R.id.ivPrevious);
        ivNext = rootView.findViewById(R.id.ivNext);
        tabStatus = rootView.findViewById(R.id.tabStatus);
        FloatingActionButton fab = rootView.findViewById(R.id.fab);
        mProgressDialog = new ProgressDialog(getContext());

        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeColors(getResources().getColor(R.color.new_blue_swipe_refresh));
        ivPrevious.setOnClickListener(onClickedFilterOnMonth());
        ivNext.setOnClickListener(onClickedFilterOnMonth());
        tabStatus.addOnTabSelectedListener(onSelectedTabItem());
        setDisplayMonth();

        // Binds an adapter to the current, initially empty, list so the RecyclerView has one
        // before the first response.
        setAdapter(mRespItems);

        // Starts on the first tab (Waiting), where the month selector is hidden.
        mCurTabIndex=0;
        SeVisibleMonthSelector();
        fab.setOnClickListener(onClickedFab());
        if (mIsApprovalMode == true)
            fab.hide();
        else
            fab.show();
    }
    private void onRestoreInstanceState(Bundle savedInstanceState) {
    }



    private void callService(boolean showProgressDialog) {
        // Month goes to the server in the ISO 8601 pattern from Constant; for example tab 2 sends
        // Rejected with this date, while tab 0 replaces it with "-" and sends Waiting, whatever
        // month is shown. An index outside 0 to 3 would leave status NA.
        String ReqSubstituteDateDisplay = new SimpleDateFormat(Constant.ISO8601Format, Locale.US).format(mReqMonth.getTime());
        enumReqSubstituteStatus mStatus =enumReqSubstituteStatus.NA;

        switch (mCurTabIndex) {
            case 0:
                mStatus = enumReqSubstituteStatus.Waiting;
                ReqSubstituteDateDisplay="-";
                break;
            case 1:
                mStatus = enumReqSubstituteStatus.Approved;
                break;
            case 2:
                mStatus = enumReqSubstituteStatus.Rejected;
                break;
            case 3:
                mStatus = enumReqSubstituteStatus.NA;
                break;
        }

        // Pull-to-refresh passes false because the swipe spinner is already showing.
        if (showProgressDialog) {
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setMessage(getString(R.string.loading));
            mProgressDialog.show();
        }

        // Only the approval list request carries the responsible filter; the own-request list
        // sends date and status alone.
        Call<ResultRequestSubstituteListModel> service = (mIsApprovalMode)==true
                ? HttpManager.getInstance().getService().getRequestSubstituteShiftApprovalList(ReqSubstituteDateDisplay, mStatus.getValue(),mLastItemSelected.getValue())
                : HttpManager.getInstance().getService().getMyRequestSubstituteShiftList(ReqSubstituteDateDisplay, mStatus.getValue());

        // Stored before enqueue so the callback comparison recognises this call as the current
        // one.
        mCurrentCall = service;
        service.enqueue(new Callback<ResultRequestSubstituteListModel>() {
            @Override
            public void onResponse(Call<ResultRequestSubstituteListModel> call, Response<ResultRequestSubstituteListModel> response) {
                // Only the most recent request may update the list.
                if (call != mCurrentCall) return;
                dismissProgressDialog();
                try {
                    if (response.isSuccessful()) {
                        ResultRequestSubstituteListModel result = response.body();
                        // On success the server list replaces mRespItems; the adapter is created
                        // on first use and refreshed afterwards, and the options menu is rebuilt.
                        if (response.body().getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            mRespItems = result.getData().getRequestSubstituteList();
                            if (mAdapter == null) {
                                setAdapter(mRespItems);
                            } else {
                                refreshAdapter(mRespItems);
                            }
                            getActivity().invalidateOptionsMenu();
                        } else {
                            // Errors are shown only while the fragment is attached, so no dialog
                            // is opened on a missing context.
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
                        Utils.showCallServiceError(getContext(),ex.getMessage());
                    }
                }
            }

            // A network failure stops the spinner and shows an error while the fragment is
            // attached.
            @Override
            public void onFailure(Call<ResultRequestSubstituteListModel> call, Throwable t) {
                if (call != mCurrentCall) return;
                if (getActivity() != null && isAdded()) {
                    dismissProgressDialog();
                    Utils.showCallServiceError(getContext(), t.getMessage());
                }
            }
        });
    }

    /**
     * Stops both the progress dialog and the swipe spinner; it has no effect on an indicator that
     * isn't showing.
     */
    private void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
    }

    /**
     * Each call creates a new adapter and layout manager and reattaches the item click listener.
     */
    private void setAdapter(List<RequestSubstituteModel> listItems) {
        mAdapter = new RequestSubstituteShiftListAdapter(getActivity(), listItems);
        LinearLayoutManager recyclerViewLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(recyclerViewLayoutManager);
        mAdapter.setOnItemClickListener(onClickedItem());
    }
    private void refreshAdapter(List<RequestSubstituteModel> listItems) {
        // The empty text shows when the list has no items and hides otherwise.
        tvEmptyText.setVisibility(listItems.size() > 0 ? View.GONE : View.VISIBLE);
        //Save position before refresh
        int pos = ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        mAdapter.swapItems(listItems);
        mAdapter.notifyDataSetChanged();
        recyclerView.getLayoutManager().scrollToPosition(pos);
        recyclerView.setVisibility(View.VISIBLE);
    }

    //LISTENER
    private View.OnClickListener onClickedFilterOnMonth() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both arrows share this listener and the view id picks the direction; for example
                // ivPrevious on March moves mReqMonth to February.
                int id = v.getId();
                if (id == R.id.ivPrevious) {
                    mReqMonth.setTime(Utils.getShiftMonth(mReqMonth,-1).getTime());
                } else if (id == R.id.ivNext) {
                    mReqMonth.setTime(Utils.getShiftMonth(mReqMonth,1).getTime());
                }
                // Reloads for the new month and then updates the label.
                callService(true);
                setDisplayMonth();
            }
        };
    }
    private void setDisplayMonth() {
        // Label uses the Constant.FullDateNotDay pattern.
        tvMonth.setText(Utils.getDateString(mReqMonth.getTime(), Constant.FullDateNotDay));
    }

    private TabLayout.OnTabSelectedListener onSelectedTabItem() {
        return new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting a tab stores its position, toggles the month selector and reloads;
                // reselecting or unselecting does nothing.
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
        // The Waiting tab sends "-" instead of a month, so the month selector has no effect there
        // and is hidden.
        if (mCurTabIndex == 0) {
            lytMonthSelector.setVisibility(View.GONE);
        } else {
            lytMonthSelector.setVisibility(View.VISIBLE);
        }
    }


    private RequestSubstituteShiftListAdapter.OnItemClickListener onClickedItem() {
        return new RequestSubstituteShiftListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, RequestSubstituteModel model, int position) {
                // Opens the preview for the tapped request, passing its id and the approval flag
                // so the preview knows which list it came from.
                Intent intent = new Intent(getActivity(), PreviewSubstituteShiftActivity.class);
                intent.putExtra("EXTRA_OBJ_ID",model.getSubstituteShiftID());
                intent.putExtra("EXTRA_IS_APPROVED",mIsApprovalMode);
                startActivity(intent);
            }
        };
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads without the progress dialog; dismissProgressDialog later stops
        // the swipe spinner.
        callService(false);
    }

    private View.OnClickListener onClickedFab() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.fab) {
                    Intent intent = new Intent(getActivity(), SubstituteShiftDetailActivity.class);
                    // Passes an id of 0 instead of an existing request's id.
                    intent.putExtra("EXTRA_OBJ_ID",0);
                    startActivity(intent);
                }
            }
        };
    }


}
