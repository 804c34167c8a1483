/*
 * Builds the status list from enumJobStatus when its view is created. It keeps the statuses and
 * their display names in two lists with matching positions, so that a tapped row's position picks
 * the status. The caller must set the listener before a tap. Without it, tapping does nothing and
 * the dialog stays open.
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
import com.dalsaren.humanos.constants.enumJobStatus;
import com.dalsaren.humanos.views.adapters.RICOH_SelectTimeListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the job statuses by name (NA left out). Tapping one reports it through
 * OnDialogResultListener and closes the dialog.
 */
public class AssignedJobStatusDialog extends DialogFragment {
    private OnDialogResultListener onDialogResultListener;
    private RecyclerView recyclerView;
    private RICOH_SelectTimeListAdapter mAdapter;
    /**
     * Holds the statuses in the same order as the names given to the adapter, so index i here is
     * row i in the list.
     */
    private final List<enumJobStatus> mJobStatusList = new ArrayList<>();

    public interface OnDialogResultListener {
        void onPositiveResult(enumJobStatus status);
    }

    public void setOnDialogResultListener(OnDialogResultListener onDialogResultListener) {
        this.onDialogResultListener = onDialogResultListener;
    }

    public static AssignedJobStatusDialog newInstance(enumJobStatus lastStatus) {
        return new AssignedJobStatusDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the leave type dialog layout; only its title text is changed below.
        View rootView = inflater.inflate(R.layout.dialog_leave_type, container);
        initInstances(rootView);
        return rootView;
    }

    private void initInstances(View rootView) {
        TextView tvLeaveName = rootView.findViewById(R.id.tvLeaveName);
        tvLeaveName.setText(R.string.job_status);

        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Every enum value except NA is added to both lists in declaration order, which keeps the
        // two lists the same length and in step.
        List<String> names = new ArrayList<>();
        for (enumJobStatus item : enumJobStatus.values()) {
            if (item != enumJobStatus.NA) {
                mJobStatusList.add(item);
                names.add(item.getName());
            }
        }

        mAdapter = new RICOH_SelectTimeListAdapter(getActivity(), names);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new RICOH_SelectTimeListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, String name, int position) {
                if (onDialogResultListener != null) {
                    // The position comes straight from the adapter, so it is only valid while
                    // mJobStatusList matches the names list built above.
                    onDialogResultListener.onPositiveResult(mJobStatusList.get(position));
                    dismiss();
                }
            }
        });
    }
}
