/*
 * Shows a titled single-choice list of the statuses returned by
 * enumTaskStatus.getCheckApproveListItem(), with the caller's earlier choice handed to the
 * adapter. The caller builds the dialog through newInstance, which stores that choice in the
 * arguments. onCreateDialog reads the choice back before onCreateView builds the list. A row tap
 * gives the tapped status to the registered listener and then dismisses the dialog.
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
import com.dalsaren.humanos.constants.enumTaskStatus;
import com.dalsaren.humanos.views.adapters.FilterCheckApproveStatusListAdapter;


/**
 * Lets an approval list be filtered by check status (all, waiting, checked). Tapping a choice reports
 * it through OnDialogResultListener and closes the dialog.
 */
public class FilterCheckApproveListDialog extends DialogFragment {
    /**
     * Argument key shared by newInstance, which writes the choice, and onCreateDialog, which reads
     * it.
     */
    public static final String EXTRA_LAST_SELECTED = "EXTRA_LAST_SELECTED";
    private OnDialogResultListener onDialogResultListener;
    private RecyclerView recyclerView;
    private FilterCheckApproveStatusListAdapter mAdapter;
    /**
     * The status marked as current in the list; null if the caller passed null.
     */
    private enumTaskStatus mLastSelected;

    public interface OnDialogResultListener {
        void onPositiveResult(enumTaskStatus value);
    }

    /**
     * Must be set before a row is tapped, because the tap handler only acts when a listener
     * exists.
     */
    public void setOnDialogResultListener(OnDialogResultListener onDialogResultListener) {
        this.onDialogResultListener = onDialogResultListener;
    }

    public static FilterCheckApproveListDialog newInstance(enumTaskStatus lastSelected) {
        FilterCheckApproveListDialog dialog = new FilterCheckApproveListDialog();
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_LAST_SELECTED, lastSelected);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // For a fragment shown as a dialog, onCreateDialog runs before onCreateView, so the choice
        // is ready when initInstances builds the adapter. getArguments() is null unless the dialog
        // came from newInstance.
        mLastSelected = (enumTaskStatus) getArguments().getSerializable(EXTRA_LAST_SELECTED);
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
        // The shared list layout's title view is reused here as the filter heading.
        tvLeaveName.setText(R.string.action_filter);

        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The rows come from the enum's own list, so adding a choice to the dialog means changing
        // enumTaskStatus.getCheckApproveListItem().
        mAdapter = new FilterCheckApproveStatusListAdapter(getActivity(), enumTaskStatus.getCheckApproveListItem(), mLastSelected);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new FilterCheckApproveStatusListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, enumTaskStatus item, int pos) {
                // With no listener set, a tap neither reports anything nor closes the dialog.
                // Otherwise the result is delivered before dismiss.
                if (onDialogResultListener != null) {
                    onDialogResultListener.onPositiveResult(item);
                    dismiss();
                }
            }
        });
    }
}
