/*
 * Shows the leaves of one year in a list loaded from getLeave4UserLeaveList, with an empty-state
 * text. newInstance stores the year under the "YEAR" argument, and onCreate reads it into
 * pSelectedYear. onCreateView then builds the adapter and starts the first load, and changeYear
 * lets the host switch years and reload. Rows open PreviewLeaveActivity by leave id, and the
 * attachment button hands an ACTION_VIEW intent and the file URL to DownloadAndOpenFileTask.
 */
package com.dalsaren.humanos.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.activities.PreviewLeaveActivity;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.LeaveModel;
import com.dalsaren.humanos.models.result.ResultLeaveOnlineDao;
import com.dalsaren.humanos.views.adapters.LeaveStatDetailAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The detail page of the leave statistics: every leave of the selected year. A row opens the
 * leave preview and its attachment button opens the file.
 */
public class LeaveStatDetailFragment extends Fragment {

    /**
     * The year sent with the next request; 0 if the argument is missing.
     */
    private int pSelectedYear;
    /**
     * Final, and handed to the adapter when the adapter is created, so each load refills this list
     * in place.
     */
    private final List<LeaveModel> mLeaveList = new ArrayList<>();
    private LeaveStatDetailAdapter mAdapter;
    private TextView tvEmptyText;

    public static LeaveStatDetailFragment newInstance(int selectedYear) {
        LeaveStatDetailFragment fragment = new LeaveStatDetailFragment();
        Bundle args = new Bundle();
        args.putInt("YEAR", selectedYear);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null unless the fragment came from newInstance.
        pSelectedYear = getArguments().getInt("YEAR", 0);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_leave_stat_detail, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        tvEmptyText = view.findViewById(R.id.tvEmpty);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new LeaveStatDetailAdapter(getContext(), mLeaveList);
        mAdapter.setOnItemClickListener((v, leaveModel, pos) -> {
            Intent intent = new Intent(getActivity(), PreviewLeaveActivity.class);
            // Only the leave id is put in the intent.
            intent.putExtra(PreviewLeaveActivity.EXTRA_LEAVE_ID, leaveModel.getLeaveId());
            startActivity(intent);
        });
        mAdapter.setOnAttachFileClickListener((v, leaveModel, pos) -> {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // FLAG_GRANT_READ_URI_PERMISSION lets the app that receives the intent read any
            // content URI the intent carries.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The download URL is the attachment base from Constant followed by the leave's file
            // name exactly as stored on the model. The tapped view is passed along with it.
            new DownloadAndOpenFileTask(getContext(), getParentFragmentManager(), intent,
                    Constant.getAttachFileUrl() + leaveModel.getAttnFile(), v).execute();
        });
        recyclerView.setAdapter(mAdapter);
        // The first load starts only after mAdapter exists, because the callback writes into the
        // adapter.
        getLeaveList();
        return view;
    }

    /**
     * Called by the host when another year is picked.
     */
    public void changeYear(int selectedYear) {
        pSelectedYear = selectedYear;
        // Until onCreateView has made the adapter, the year is only stored and no request is sent.
        // After that, the list reloads at once.
        if (mAdapter != null) getLeaveList();
    }

    private void getLeaveList() {
        // The year is zero-padded to four digits and fixed to the first of January. Locale.US
        // keeps the digits ASCII whatever the device locale is.
        String date = String.format(Locale.US, "%04d-01-01", pSelectedYear);
        HttpManager.getInstance().getService().getLeave4UserLeaveList(date, "Y").enqueue(new Callback<ResultLeaveOnlineDao>() {
            @Override
            public void onResponse(@NonNull Call<ResultLeaveOnlineDao> call, @NonNull Response<ResultLeaveOnlineDao> response) {
                // The reply can arrive after the fragment has been detached, so the callback
                // returns before touching the views or the list.
                if (getActivity() == null || !isAdded()) return;
                ResultLeaveOnlineDao result = response.body();
                // A non-2xx status or an empty body shows the HTTP message, and the rows from the
                // last load stay.
                if (!response.isSuccessful() || result == null) {
                    Utils.showCallServiceError(getContext(), response.message());
                } else if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                    // Only the SUCCESS error code replaces the rows. The clear comes first so that
                    // leaves from two years never mix.
                    mLeaveList.clear();
                    // A null leave array counts as no leaves, so the empty text is shown.
                    if (result.getData().getLeave() != null) mLeaveList.addAll(result.getData().getLeave());
                    mAdapter.notifyDataSetChanged();
                    tvEmptyText.setVisibility(mLeaveList.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    // Any other error code shows the server's error detail and leaves the current
                    // rows in place.
                    Utils.showCallServiceError(getContext(), result.getResultDao().getErrorDetail());
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResultLeaveOnlineDao> call, @NonNull Throwable t) {
                // There is no spinner on this page, so a network failure only shows a toast, and
                // only while the fragment is still attached.
                if (getActivity() != null && isAdded())
                    Utils.showToast(getString(R.string.error_network));
            }
        });
    }
}
