/*
 * Loads the list of leaves from the service's getMyLeave call and shows it with pull-to-refresh
 * and an empty-state text. onCreateView wires the list, the adapter and the swipe listener.
 * onResume then calls onRefresh, which turns the spinner on, sends the request for the current
 * date with status NA, and on a good reply refills mLeaveList in place. Errors are shown through
 * Utils.showCallServiceError or a network toast, and an HTTP failure is also posted on the
 * EventBus. Tapping a row starts PreviewLeaveActivity with that leave's id.
 */
package com.dalsaren.humanos.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.activities.PreviewLeaveActivity;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.EventBusMessage;
import com.dalsaren.humanos.constants.enumLeaveStatus;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.databinding.FragmentLeaveListBinding;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.LeaveModel;
import com.dalsaren.humanos.models.result.ResultLeaveOnlineDao;
import com.dalsaren.humanos.views.adapters.LeaveListAdapter;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The Leave tab: my leaves of this month, of every status. A row opens the leave preview.
 */
public class LeaveListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Final, and handed to the adapter when the adapter is created. Replies are written into this
     * list in place and the adapter is then told to redraw.
     */
    private final List<LeaveModel> mLeaveList = new ArrayList<>();
    private LeaveListAdapter mAdapter;
    private SwipeRefreshLayout mSwipeRefresh;
    private TextView tvEmptyText;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = FragmentLeaveListBinding.inflate(inflater, container, false).getRoot();
        RecyclerView recyclerView = root.findViewById(R.id.recyclerView);
        tvEmptyText = root.findViewById(R.id.tvEmpty);
        mSwipeRefresh = root.findViewById(R.id.lytSwipeRefresh);
        // The fragment itself is the refresh listener, so a swipe runs the same onRefresh as a
        // resume does.
        mSwipeRefresh.setOnRefreshListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new LeaveListAdapter(getContext(), mLeaveList, LeaveListAdapter.DISPLAY_NON_CALENDAR);
        mAdapter.setOnItemClickListener((view, leaveModel, pos) -> {
            // Only the leave id is put in the intent.
            Intent intent = new Intent(getActivity(), PreviewLeaveActivity.class);
            intent.putExtra(PreviewLeaveActivity.EXTRA_LEAVE_ID, leaveModel.getLeaveId());
            startActivity(intent);
        });
        recyclerView.setAdapter(mAdapter);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so a leave made or changed on another screen shows on return.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // The spinner is switched on explicitly because onRefresh is also reached from onResume,
        // not only from a swipe. Each callback path that still has a view switches it off.
        mSwipeRefresh.setRefreshing(true);
        // Today's date, formatted with Constant.ISO8601Format, is sent as the month argument.
        String month = Utils.getDateString(Calendar.getInstance().getTime(), Constant.ISO8601Format);
        HttpManager.getInstance().getService().getMyLeave(month, enumLeaveStatus.NA.getValue()).enqueue(new Callback<ResultLeaveOnlineDao>() {
            @Override
            public void onResponse(@NonNull Call<ResultLeaveOnlineDao> call, @NonNull Response<ResultLeaveOnlineDao> response) {
                // The reply can arrive after the fragment has been detached, when getContext and
                // getString are no longer usable. In that case the callback returns without
                // touching the views or the list.
                if (getActivity() == null || !isAdded()) return;
                mSwipeRefresh.setRefreshing(false);
                ResultLeaveOnlineDao result = response.body();
                if (!response.isSuccessful() || result == null) {
                    // A non-2xx status or an empty body sends the HTTP status code to the default
                    // EventBus under the HTTP_ERROR topic before the message is shown.
                    EventBus.getDefault().post(new EventBusMessage(EventBusMessage.enumTopic.HTTP_ERROR, String.valueOf(response.code())));
                    Utils.showCallServiceError(getContext(), response.message());
                } else if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                    // Only the SUCCESS error code replaces the rows. The clear comes first so that
                    // old leaves never mix with new ones.
                    mLeaveList.clear();
                    // A null leave array counts as no leaves: the list ends empty and the empty
                    // text is shown.
                    if (result.getData().getLeave() != null) mLeaveList.addAll(result.getData().getLeave());
                    mAdapter.notifyDataSetChanged();
                    tvEmptyText.setVisibility(mLeaveList.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    // Any other error code shows the server's error detail, and the rows from the
                    // last good load stay on screen.
                    Utils.showCallServiceError(getContext(), result.getResultDao().getErrorDetail());
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResultLeaveOnlineDao> call, @NonNull Throwable t) {
                if (getActivity() == null || !isAdded()) return;
                mSwipeRefresh.setRefreshing(false);
                // A network failure shows only a toast, and the list keeps what it showed before.
                Utils.showToast(getString(R.string.error_network));
            }
        });
    }
}
