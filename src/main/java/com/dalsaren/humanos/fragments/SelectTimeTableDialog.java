/*
 * Shows a list of time tables that the caller supplies, with no network request, and returns the
 * one the user taps through OnDialogResultListener before closing. newInstance puts the full list
 * and the current selection into the arguments Bundle, which requires TimeTableModel to be
 * Parcelable. onCreateDialog reads both back before onCreateView runs. initInstances passes them
 * to TimeTableListAdapter along with the click handler.
 */
package com.dalsaren.humanos.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.models.result.TimeTableModel;
import com.dalsaren.humanos.views.adapters.TimeTableListAdapter;

import java.util.ArrayList;

public class SelectTimeTableDialog extends DialogFragment {
    private RecyclerView recyclerView;
    private TimeTableListAdapter mAdapter;

    public interface OnDialogResultListener {
        void onPositiveResult(TimeTableModel obj);
    }

    private OnDialogResultListener onDialogResultListener;

    public void setOnDialogResultListener(OnDialogResultListener onDialogResultListener) {
        this.onDialogResultListener = onDialogResultListener;
    }

    /**
     * Argument keys; the values differ from the constant names, so code reading the Bundle must
     * use these constants rather than guessing the strings.
     */
    public static final String EXTRA_MASTER_OBJ = "MAS_TIME_TABLE";
    public static final String EXTRA_OBJ = "SELECT_TIME_TABLE";
    /**
     * Filled from the arguments in onCreateDialog and handed straight to the adapter in
     * initInstances.
     */
    ArrayList<TimeTableModel> masTimeTable;
    TimeTableModel mLastSelectedTimeTable;

    public SelectTimeTableDialog() {
    }

    public static SelectTimeTableDialog newInstance(ArrayList<TimeTableModel> masTimeTable, TimeTableModel selectedTimeTable) {
        SelectTimeTableDialog frag = new SelectTimeTableDialog();
        Bundle args = new Bundle();
        args.putParcelableArrayList(EXTRA_MASTER_OBJ, masTimeTable);
        args.putParcelable(EXTRA_OBJ, selectedTimeTable);

        frag.setArguments(args);
        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Runs before onCreateView when the fragment is shown as a dialog, so both fields are set
        // by the time initInstances builds the adapter.
        masTimeTable = getArguments().getParcelableArrayList(EXTRA_MASTER_OBJ);
        mLastSelectedTimeTable = getArguments().getParcelable(EXTRA_OBJ);
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_select_time_table, container);
        initInstances(view);

        return view;
    }

    private void initInstances(View rootView) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Gets both the full list and the earlier selection, so the current choice can be shown
        // against the others.
        mAdapter = new TimeTableListAdapter(getActivity(), masTimeTable,mLastSelectedTimeTable);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new TimeTableListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, TimeTableModel obj, int position) {
                // The tapped model goes to the listener first and the dialog closes afterwards.
                // With no listener set, nothing happens and the dialog stays open.
                if (onDialogResultListener != null) {
                    onDialogResultListener.onPositiveResult(obj);
                    dismiss();
                }
            }
        });
    }
}
