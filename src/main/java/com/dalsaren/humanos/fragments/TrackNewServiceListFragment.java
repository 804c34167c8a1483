/*
 * Shows one year's employee service requests, filtered by a status code, in a swipe-to-refresh
 * list loaded from the server, and opens a detail screen when an item is tapped. The year and
 * approval flag come from the arguments built by newInstance. The status code starts at 0 and can
 * be changed later, together with the year, through getChangeService. Each load goes through
 * callService, which records its request in mCurrentCall so that only the latest response touches
 * the list. The first successful response builds the adapter, and later ones swap its items while
 * keeping the scroll position.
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
import com.dalsaren.humanos.constants.enumEmployeeServiceStatus;
import com.dalsaren.humanos.constants.enumFragmentMode;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.CustomDialog;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.item.EmployeeServiceModel;
import com.dalsaren.humanos.models.result.result.ResultServiceOnlineDao;
import com.dalsaren.humanos.views.adapters.TrackNewServiceListAdapter;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TrackNewServiceListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Defaults to the current year in the device time zone. onCreate overwrites it whenever
     * arguments exist, and a bundle without "YEAR" would give 0.
     */
    private int mSelectedYear = Calendar.getInstance(TimeZone.getDefault()).get(Calendar.YEAR);

    private RecyclerView recyclerView;
    private SwipeRefreshLayout mSwipeRefresh;
    private TrackNewServiceListAdapter mAdapter;
    /**
     * Passed to the adapter and to the detail screen. It stays false when no arguments are set.
     */
    private boolean mIsApproved;
    /**
     * Status code mapped to an enum in callService. It starts at 0, so the first load asks for New
     * services.
     */
    private int mServiceStatus;
    /**
     * The most recently enqueued request. Callbacks belonging to any other call return early.
     */
    private Call<ResultServiceOnlineDao> mCurrentCall;

    /**
     * Puts the approval flag and year into the fragment arguments, which are kept across fragment
     * re-creation and read back in onCreate.
     */
    public static TrackNewServiceListFragment newInstance(boolean isApproved, int year) {
        TrackNewServiceListFragment fragment = new TrackNewServiceListFragment();
        Bundle args = new Bundle();
        args.putBoolean("EXTRA_IS_APPROVED", isApproved);
        args.putInt("YEAR", year);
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
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_service_status_list, container, false);
        initInstances(view);
        return view;
    }

    private void initInstances(View rootView) {
        // Init 'View' instance(s) with rootView.findViewById here


        mSwipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.lytSwipeRefresh);
        // Pulling down calls onRefresh, which reloads through callService. dismissRefreshing stops
        // the spinner once the reply or failure for the latest call arrives.
        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setColorSchemeResources(R.color.new_blue_swipe_refresh);

        FloatingActionButton fabBtn = (FloatingActionButton) rootView.findViewById(R.id.fab);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The button is hidden, so its create-mode listener runs only if something makes it
        // visible again.
        fabBtn.setVisibility(View.GONE);
        fabBtn.setOnClickListener(onClickedFab());

        // Starts the first load. onResume calls callService right after the view is created, so
        // this request is replaced in mCurrentCall and only the onResume response updates the
        // list.
        callService();
    }

    private void callService() {
        // Any status code outside 0 to 5 falls through the switch and leaves NA, whose value is
        // then sent.
        enumEmployeeServiceStatus mStatus = enumEmployeeServiceStatus.NA;

        switch (mServiceStatus) {
            case 0:
                mStatus = enumEmployeeServiceStatus.New;
                break;
            case 1:
                mStatus = enumEmployeeServiceStatus.InProgress;
                break;
            case 2:
                mStatus = enumEmployeeServiceStatus.Success;
                break;
            case 3:
                mStatus = enumEmployeeServiceStatus.Terminated;
                break;
            case 4:
                mStatus = enumEmployeeServiceStatus.ReviseDocument;
                break;
            case 5:
                mStatus = enumEmployeeServiceStatus.WaitReconsider;
                break;
        }

        // Example: getChangeService(y, 2) sends year y together with the value of Success.
        Call<ResultServiceOnlineDao> objCall = HttpManager.getInstance().getService().getNewServiceList(mSelectedYear, mStatus.getValue());
        // Recorded before enqueue so the callbacks can compare against it. A later callService
        // replaces it, which turns this call's callbacks into no-ops.
        mCurrentCall = objCall;
        objCall.enqueue(new Callback<ResultServiceOnlineDao>() {
            @Override
            public void onResponse(@NonNull Call<ResultServiceOnlineDao> call, @NonNull Response<ResultServiceOnlineDao> response) {
                // Only the most recent request may update the list.
                if (call != mCurrentCall) return;
                try {
                    // Stops the spinner whatever the outcome. A null body or data makes the
                    // chained getters throw, and the catch then shows the exception message in an
                    // error dialog.
                    dismissRefreshing();
                    if (response.isSuccessful()) {
                        // A successful HTTP reply can still carry a server error code. In that
                        // case its detail text is shown in an error dialog and the list is left
                        // untouched.
                        if (response.body().getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {

                            List<EmployeeServiceModel> serviceList = response.body().getData().getRequestServiceList();
                            // The adapter is created once. Later results reuse it, so the click
                            // listener stays attached.
                            if (mAdapter == null) {
                                setAdapter(serviceList);
                            } else {
                                refreshList(serviceList);
                            }

                        } else {
                            if (getParentFragmentManager() != null) {
                                CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, (builder) ->
                                        builder.message(response.body().getResultDao().getErrorDetail()));
                            }
                        }
                    } else {
                        if (getParentFragmentManager() != null) {
                            CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, (builder) ->
                                    builder.message(response.message()));
                        }
                    }

                } catch (Exception e) {
                    // Only this exception path checks that the fragment is still attached before
                    // touching views or dialogs.
                    if (getActivity() != null && isAdded()) {
                        dismissRefreshing();

                        if (getParentFragmentManager() != null) {
                            CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, (builder) ->
                                    builder.message(e.getMessage()));
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResultServiceOnlineDao> call, @NonNull Throwable t) {
                if (call != mCurrentCall) return;
                // Network or conversion failures show a generic toast from the app context, and
                // the list keeps its previous contents.
                if (getActivity() != null && isAdded()) {
                    dismissRefreshing();
                    Utils.showToast(Contextor.getInstance().getContext().getResources()
                            .getString(R.string.error_network));
                }
            }
        });
    }

    /**
     * Creates the adapter on the first data received and wires item taps to clickListener.
     */
    private void setAdapter(List<EmployeeServiceModel> mDataList) {
        mAdapter = new TrackNewServiceListAdapter(getActivity(), mDataList, mIsApproved);
        recyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        mAdapter.setOnItemClickListener(clickListener);
    }

    /**
     * Loads the new data into the existing adapter and then scrolls back to the row that was first
     * fully visible before the swap.
     */
    private void refreshList(@Nullable List<EmployeeServiceModel> mDataList) {
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        // Returns RecyclerView.NO_POSITION when no row is fully visible, for example when the list
        // is empty.
        int currentPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
        mAdapter.swapItems(getActivity(), mDataList, mIsApproved);
        mAdapter.notifyDataSetChanged();

        linearLayoutManager.scrollToPosition(currentPosition);
    }

    private void dismissRefreshing() {
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
    }

    View.OnClickListener onClickedFab() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.fab) {
                    Intent intent = new Intent(getActivity(), NewServiceDetailActivity.class);
                    // Sends id 0 with the Create mode value, using the same extra keys the item
                    // click uses for an existing request.
                    intent.putExtra("EXTRA_OBJ_ID", 0);
                    intent.putExtra("EXTRA_APPROVE_STATUS", enumFragmentMode.Create.getValue());
                    startActivity(intent);
                }
            }
        };
    }

    /**
     * Opens the detail screen for the tapped request. It passes the request id, its approval and
     * service statuses, the fragment's approval flag and a document-edit flag set to true.
     */
    TrackNewServiceListAdapter.OnItemClickListener clickListener = new TrackNewServiceListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, EmployeeServiceModel data, int position) {
            Intent intent = new Intent(getActivity(), NewServiceDetailActivity.class);
            intent.putExtra("EXTRA_APPROVED", mIsApproved);
            intent.putExtra("EXTRA_OBJ_ID", data.getEmployeeServiceID());
            intent.putExtra("EXTRA_APPROVE_STATUS", data.getApprovedServiceStatus());
            intent.putExtra("EXTRA_SERVICE_STATUS", data.getEmployeeServiceStatus());
            intent.putExtra("EXTRA_SERVICE_EDIT_DOCUMENT", true);
            startActivity(intent);
        }
    };

    @Override
    public void onRefresh() {
        callService();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every return to the screen, for example after the detail activity finishes,
        // so changes made there appear in the list.
        callService();
    }

    /**
     * Changes both filters and reloads at once. The status code follows the 0 to 5 mapping in
     * callService.
     */
    public void getChangeService(int pYear, int pStatus) {
        mSelectedYear = pYear;
        mServiceStatus = pStatus;
        callService();
    }
}
