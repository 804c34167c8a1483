/*
 * The start-or-end flag goes into the fragment arguments in newInstance and is read back in
 * onCreateDialog. It then picks the title and is sent back with the chosen time. The time list is
 * built in memory from STEP_MINUTES and shown through the shared string-list adapter, and the
 * tapped string goes to the listener unchanged.
 */
package com.dalsaren.humanos.fragments;

import android.app.Dialog;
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
import com.dalsaren.humanos.views.adapters.RICOH_SelectTimeListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Lists the times of a day in half-hour steps (HH:mm). Tapping one reports it, with whether it is
 * the start or the end time, and closes the dialog.
 */
public class RICOH_SelectTimeDialog extends DialogFragment {
    /**
     * Argument key under which newInstance stores the start-or-end flag that onCreateDialog reads
     * back.
     */
    public static final String EXTRA_IS_START_TIME = "EXTRA_IS_START_TIME";
    /**
     * With 30, the list holds 48 entries, from 00:00 to 23:30. The loop stops below 24 * 60
     * minutes, so midnight is never listed, whatever the step.
     */
    private static final int STEP_MINUTES = 30;
    private OnDialogResultListener onDialogResultListener;
    private RecyclerView recyclerView;
    private RICOH_SelectTimeListAdapter mAdapter;
    private boolean isStartTime;

    public interface OnDialogResultListener {
        void onPositiveResult(String pTime, boolean isStartTime);
    }

    public void setOnDialogResultListener(OnDialogResultListener onDialogResultListener) {
        this.onDialogResultListener = onDialogResultListener;
    }

    public static RICOH_SelectTimeDialog newInstance(boolean isStartTime) {
        RICOH_SelectTimeDialog dialog = new RICOH_SelectTimeDialog();
        Bundle args = new Bundle();
        args.putBoolean(EXTRA_IS_START_TIME, isStartTime);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The flag is read here because DialogFragment calls onCreateDialog before onCreateView,
        // so initInstances already has it when it sets the title.
        isStartTime = getArguments().getBoolean(EXTRA_IS_START_TIME);
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_leave_type, container);
        initInstances(rootView);
        return rootView;
    }

    private void initInstances(View rootView) {
        TextView tvLeaveName = rootView.findViewById(R.id.tvLeaveName);
        tvLeaveName.setText(isStartTime ? R.string.dialog_title_start_time : R.string.dialog_title_end_time);

        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        List<String> timeList = new ArrayList<>();
        // The loop counts minutes since midnight. For minutes = 90 the hours are 90 / 60 = 1 and
        // the minutes are 90 % 60 = 30, giving "01:30". Locale.US keeps the digits ASCII whatever
        // the device locale is.
        for (int minutes = 0; minutes < 24 * 60; minutes += STEP_MINUTES) {
            timeList.add(String.format(Locale.US, "%02d:%02d", minutes / 60, minutes % 60));
        }

        mAdapter = new RICOH_SelectTimeListAdapter(getActivity(), timeList);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new RICOH_SelectTimeListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, String obj, int position) {
                if (onDialogResultListener != null) {
                    // The flag is returned with the time so that one listener can serve both the
                    // start picker and the end picker.
                    onDialogResultListener.onPositiveResult(obj, isStartTime);
                    dismiss();
                }
            }
        });
    }
}
