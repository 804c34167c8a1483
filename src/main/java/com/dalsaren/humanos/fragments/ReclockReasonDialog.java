/*
 * The list starts empty. initInstances attaches the adapter to mReasonNames first and only then
 * calls loadReasons, whose Retrofit callback fills both lists and refreshes the adapter.
 * mReasonList and mReasonNames get one entry per reason, in the same order, so a tapped row's
 * position indexes straight into mReasonList to give back the full ReclockReason. An HTTP error, a
 * server error code or a network failure shows an error dialog and leaves the list empty.
 */
package com.dalsaren.humanos.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.ReclockReason;
import com.dalsaren.humanos.models.result.ResultReclockReasonDao;
import com.dalsaren.humanos.views.adapters.RICOH_SelectTimeListAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the reasons for a late or corrected clock time from the server and lists them by name.
 * Tapping one reports it through OnDialogResultListener and closes the dialog.
 */
public class ReclockReasonDialog extends DialogFragment {
    private OnDialogResultListener onDialogResultListener;
    private RecyclerView recyclerView;
    /**
     * Kept parallel to mReasonNames: index i in both lists is the same reason, and the click
     * handler relies on that.
     */
    private final List<ReclockReason> mReasonList = new ArrayList<>();
    /**
     * Holds only the display names, because this adapter takes strings. It is handed to the
     * adapter while still empty, and loadReasons refreshes the adapter after adding to it.
     */
    private final List<String> mReasonNames = new ArrayList<>();
    private RICOH_SelectTimeListAdapter mAdapter;

    public interface OnDialogResultListener {
        void onPositiveResult(ReclockReason item);
    }

    public void setOnDialogResultListener(OnDialogResultListener onDialogResultListener) {
        this.onDialogResultListener = onDialogResultListener;
    }

    public static ReclockReasonDialog newInstance() {
        return new ReclockReasonDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_leave_type, container);
        initInstances(rootView);
        return rootView;
    }

    private void initInstances(View rootView) {
        TextView tvLeaveName = rootView.findViewById(R.id.tvLeaveName);
        tvLeaveName.setText(R.string.dialog_title_reclock_reason);

        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        mAdapter = new RICOH_SelectTimeListAdapter(getActivity(), mReasonNames);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new RICOH_SelectTimeListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, String name, int position) {
                if (onDialogResultListener != null) {
                    // The row position is valid in mReasonList because loadReasons fills both
                    // lists together.
                    onDialogResultListener.onPositiveResult(mReasonList.get(position));
                    dismiss();
                }
            }
        });

        // Loading starts after the adapter and its click handler are in place, so the response
        // only has to fill the lists and notify the adapter.
        loadReasons();
    }

    private void loadReasons() {
        HttpManager.getInstance().getService().getMasReclockReasons().enqueue(new Callback<ResultReclockReasonDao>() {
            @Override
            public void onResponse(Call<ResultReclockReasonDao> call, Response<ResultReclockReasonDao> response) {
                ResultReclockReasonDao result = response.body();
                // A non-2xx reply or an empty body shows the HTTP status message, and the lists
                // stay empty.
                if (!response.isSuccessful() || result == null) {
                    Utils.showDialogError(getContext(), response.message());
                    return;
                }
                // A reply can succeed at the HTTP level and still carry an error code in its
                // result block. Any code other than SUCCESS shows the server's error detail
                // instead of filling the list.
                if (result.getResultDao().getErrorCode() != enumSyncErrorCode.SUCCESS) {
                    Utils.showDialogError(getContext(), result.getResultDao().getErrorDetail());
                    return;
                }
                // Each reason goes into both lists in the same pass, which keeps their indexes
                // aligned.
                for (ReclockReason reason : result.getData()) {
                    mReasonList.add(reason);
                    mReasonNames.add(reason.getReasonName());
                }
                // A single full refresh after the loop, since the row count goes from zero to the
                // number of reasons received.
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<ResultReclockReasonDao> call, Throwable t) {
                // Network and parsing failures arrive here rather than in onResponse.
                Utils.showDialogError(getContext(), t.getMessage());
            }
        });
    }
}
