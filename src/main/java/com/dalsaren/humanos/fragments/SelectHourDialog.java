/*
 * The hour list is stored in the fragment arguments. onCreateDialog reads it, falling back to a
 * fixed list, and initInstances runs later from onCreateView and hands the list to the hour
 * adapter. A tapped Integer goes to the listener unchanged and the dialog closes; with no listener
 * set, a tap does nothing.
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
import com.dalsaren.humanos.views.adapters.SelectHourListAdapter;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * Lists the hour counts of a custom leave (1 to 3 hours unless the caller gives its own list).
 * Tapping one reports it through OnDialogResultListener and closes the dialog.
 */
public class SelectHourDialog extends DialogFragment {
    public static final String EXTRA_OBJ = "SELECT_HOURS";
    private OnDialogResultListener onDialogResultListener;
    private RecyclerView recyclerView;
    private SelectHourListAdapter mAdapter;
    /**
     * Set in onCreateDialog, which DialogFragment runs before onCreateView, so it is filled by the
     * time the adapter is built.
     */
    List<Integer> mSelectHourList;

    public interface OnDialogResultListener {
        void onPositiveResult(Integer selectHours);
    }

    public void setOnDialogResultListener(OnDialogResultListener onDialogResultListener) {
        this.onDialogResultListener = onDialogResultListener;
    }

    public static SelectHourDialog newInstance(List<Integer> selectHours, int userId) {
        SelectHourDialog dialog = new SelectHourDialog();
        Bundle args = new Bundle();
        // The cast needs the caller's list to be Serializable at run time; a list type that does
        // not implement it throws ClassCastException here.
        args.putSerializable(EXTRA_OBJ, (Serializable) selectHours);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mSelectHourList = (List<Integer>) getArguments().getSerializable(EXTRA_OBJ);
        // A null argument, from passing null to newInstance, falls back to 1, 2 and 3 hours.
        // Arrays.asList returns a fixed-size list, so nothing can be added to or removed from it.
        if (mSelectHourList == null) {
            mSelectHourList = Arrays.asList(1, 2, 3);
        }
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
        tvLeaveName.setText(R.string.select_hour);

        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        mAdapter = new SelectHourListAdapter(getActivity(), mSelectHourList);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new SelectHourListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Integer selectHour, int pos) {
                if (onDialogResultListener != null) {
                    // The value is reported exactly as the adapter passes it.
                    onDialogResultListener.onPositiveResult(selectHour);
                    dismiss();
                }
            }
        });
    }
}
