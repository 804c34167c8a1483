/*
 * Lists the employee's service requests for one year and status, fetched from the server. Tapping
 * a request opens its detail screen, and the floating button opens a blank one. The year and
 * approval flag come from the arguments. callService maps the status index to
 * enumEmployeeServiceStatus and enqueues the request, and its callback either builds the adapter
 * on the first result or swaps the new items into the existing one. callService runs when the view
 * is built, on each onResume, on a swipe refresh and when getChangeService changes the filters, so
 * all these responses share mAdapter and the swipe spinner.
 */
package com.dalsaren.humanos.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.activities.NewServiceDetailActivity;
import com.dalsaren.humanos.activities.ServiceDetailActivity;
import com.dalsaren.humanos.constants.enumEmployeeServiceStatus;
import com.dalsaren.humanos.constants.enumFragmentMode;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.CustomDialog;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.item.EmployeeServiceModel;
import com.dalsaren.humanos.models.result.result.ResultServiceOnlineDao;
import com.dalsaren.humanos.views.adapters.RequestServiceListAdapter;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServiceListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * When true, the floating create button is hidden.
     */
    private boolean mIsApproved;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout mSwipeRefresh;
    /**
     * Defaults to the current year in the device time zone. onCreate overwrites it whenever
     * arguments exist.
     */
    private int mSelectedYear = Calendar.getInstance(TimeZone.getDefault()).get(Calendar.YEAR);
    private RequestServiceListAdapter mAdapter;
    /**
     * Index into the status switch in callService. While it stays at 0 it selects New, until
     * getChangeService sets another value.
     */
    private int mServiceStatus;

    public ServiceListFragment() {

    }

    public static ServiceListFragment newInstance(boolean isApproved, int selectedYear) {
        ServiceListFragment fragment = new ServiceListFragment();
        Bundle args = new Bundle();
        args.putBoolean("EXTRA_IS_APPROVED", isApproved);
        args.putInt("YEAR", selectedYear);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mIsApproved = getArguments().getBoolean("EXTRA_IS_APPROVED");
            mSelectedYear = getArguments().getInt("YEAR");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_extra_service, container, false);

        initInstances(view);

        return view;
    }

    private void initInstances(View view) {
        mSwipeRefresh = view.findViewById(R.id.lytSwipeRefresh);
        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeResources(R.color.new_blue_swipe_refresh);

        FloatingActionButton fab = view.findViewById(R.id.fab);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        fab.setVisibility(mIsApproved ? View.GONE : View.VISIBLE);
        fab.setOnClickListener(onClickedFab());

        // On first display, both this request and the one from onResume run. Whichever response
        // arrives first creates the adapter, and the later one goes through refreshList.
        callService();
    }

    private void callService() {
        // Map the selected status index to the service status sent to the server
        enumEmployeeServiceStatus status = enumEmployeeServiceStatus.NA;
        // Indexes outside 0 to 3 keep NA. For example, 2 sends Success's value and 7 sends NA's.
        switch (mServiceStatus) {
            case 0:
                status = enumEmployeeServiceStatus.New;
                break;
            case 1:
                status = enumEmployeeServiceStatus.InProgress;
                break;
            case 2:
                status = enumEmployeeServiceStatus.Success;
                break;
            case 3:
                status = enumEmployeeServiceStatus.Terminated;
                break;
        }

        // mSelectedYear and the status value are read when the call is made, so a later
        // getChangeService does not alter a request already in flight.
        HttpManager.getInstance().getService().getServiceList(mSelectedYear, status.getValue()).enqueue(new Callback<ResultServiceOnlineDao>() {
            @Override
            public void onResponse(Call<ResultServiceOnlineDao> call, Response<ResultServiceOnlineDao> response) {
                try {
                    // The spinner is stopped first so that it ends whatever the outcome of the
                    // response.
                    dismissRefreshing();

                    if (response.isSuccessful()) {
                        final ResultServiceOnlineDao dao = response.body();
                        if (dao.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            List<EmployeeServiceModel> serviceList = dao.getData().getRequestServiceList();

                            // A null mAdapter marks the first successful response. Later responses
                            // keep the same adapter and only replace its data.
                            if (mAdapter == null) {
                                setAdapter(serviceList);
                            } else {
                                refreshList(serviceList);
                            }
                        } else if (getParentFragmentManager() != null) {
                            CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> builder.message(dao.getResultDao().getErrorDetail()));
                        }
                    } else if (getParentFragmentManager() != null) {
                        CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> builder.message(response.message()));
                    }
                } catch (Exception e) {
                    // Any exception thrown while handling the response lands here, for example one
                    // raised by a null body. The error is shown only while the fragment is still
                    // attached to an activity.
                    if (getActivity() != null && isAdded()) {
                        dismissRefreshing();
                        if (getParentFragmentManager() != null) {
                            CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> builder.message(e.getMessage()));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultServiceOnlineDao> call, Throwable t) {
                // A network failure is reported by a toast, and only while the fragment is
                // attached. The message string is read through the application-wide Contextor
                // context.
                if (getActivity() != null && isAdded()) {
                    dismissRefreshing();
                    Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
                }
            }
        });
    }

    private void setAdapter(List<EmployeeServiceModel> serviceList) {
        mAdapter = new RequestServiceListAdapter(getActivity(), serviceList);
        recyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        mAdapter.setOnItemClickListener(clickListener);
    }

    private void refreshList(List<EmployeeServiceModel> serviceList) {
        // The first fully visible row is remembered before the data swap and scrolled back to
        // afterwards, so a refresh keeps the list near the same place.
        int index = ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        mAdapter.swapItems(serviceList);
        mAdapter.notifyDataSetChanged();
        recyclerView.getLayoutManager().scrollToPosition(index);
    }

    private void dismissRefreshing() {
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
    }

    /**
     * Requests still in New status open in Edit mode, and every other status opens in Preview
     * mode. Both the request ID and the whole object are passed to ServiceDetailActivity.
     */
    RequestServiceListAdapter.OnItemClickListener clickListener = new RequestServiceListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, EmployeeServiceModel obj, int position) {
            Intent intent = new Intent(getActivity(), ServiceDetailActivity.class);
            intent.putExtra("EXTRA_OBJ_ID", obj.getEmployeeServiceID());
            intent.putExtra("EXTRA_OBJ", obj);
            if (obj.getEmployeeServiceStatus() == enumEmployeeServiceStatus.New.getValue()) {
                intent.putExtra("EXTRA_MODE", enumFragmentMode.Edit.getValue());
            }
            else {
                intent.putExtra("EXTRA_MODE", enumFragmentMode.Preview.getValue());
            }

            startActivity(intent);
        }
    };

    /**
     * Starts NewServiceDetailActivity with ID 0 and Create mode, so the detail screen opens for a
     * new request.
     */
    View.OnClickListener onClickedFab() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.fab) {
                    Intent intent = new Intent(getActivity(), NewServiceDetailActivity.class);
                    intent.putExtra("EXTRA_OBJ_ID", 0);
                    intent.putExtra("EXTRA_APPROVE_STATUS", enumFragmentMode.Create.getValue());
                    startActivity(intent);
                }
            }
        };
    }

    /**
     * A swipe-to-refresh refetches with the current filters, and dismissRefreshing stops the
     * spinner once the response arrives.
     */
    @Override
    public void onRefresh() {
        callService();
    }

    /**
     * Refetches every time the fragment resumes, so the list matches the server again after a
     * detail activity closes.
     */
    @Override
    public void onResume() {
        super.onResume();
        callService();
    }

    /**
     * Replaces both filters and refetches. For example, getChangeService(year, 3) lists Terminated
     * requests for that year.
     */
    public void getChangeService(int mSelectedYear, int mStatus) {
        this.mSelectedYear = mSelectedYear;
        this.mServiceStatus = mStatus;
        callService();
    }
}
