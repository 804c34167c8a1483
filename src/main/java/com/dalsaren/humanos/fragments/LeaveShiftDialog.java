/*
 * Shows a titled single-choice list of shift periods supplied by the caller, with the earlier
 * choice passed to the adapter. newInstance puts the list into the arguments and sets the earlier
 * choice directly on the new instance. onCreateDialog reads the list back before onCreateView
 * builds the adapter from both values. A row tap gives the tapped period to the registered
 * listener and then dismisses the dialog.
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
import com.dalsaren.humanos.models.result.LeavePeriodModel;
import com.dalsaren.humanos.views.adapters.LeaveShiftListAdapter;

import java.io.Serializable;
import java.util.List;

/**
 * Lists the shifts of the leave day. Tapping one reports it through OnDialogResultListener and
 * closes the dialog.
 */
public class LeaveShiftDialog extends DialogFragment {
    /**
     * Argument key for the period list, shared by newInstance and onCreateDialog.
     */
    public static final String EXTRA_OBJ = "LEAVE_SHIFT";
    private OnDialogResultListener onDialogResultListener;
    private RecyclerView recyclerView;
    private LeaveShiftListAdapter mAdapter;
    /**
     * Filled from the arguments in onCreateDialog and read by initInstances.
     */
    List<LeavePeriodModel> mLeavePeriodList;
    /**
     * Set only by newInstance, not through the arguments; null means no earlier choice.
     */
    LeavePeriodModel mLastSelectedLeaveShift;

    public interface OnDialogResultListener {
        void onPositiveResult(LeavePeriodModel leaveShiftModel);
    }

    /**
     * Must be set before a row is tapped, because the tap handler only acts when a listener
     * exists.
     */
    public void setOnDialogResultListener(OnDialogResultListener onDialogResultListener) {
        this.onDialogResultListener = onDialogResultListener;
    }

    public static LeaveShiftDialog newInstance(List<LeavePeriodModel> leavePeriodList, LeavePeriodModel lastSelected) {
        LeaveShiftDialog dialog = new LeaveShiftDialog();
        Bundle args = new Bundle();
        // The cast stores the caller's list as a Serializable. A List implementation that is not
        // Serializable fails here with a ClassCastException.
        args.putSerializable(EXTRA_OBJ, (Serializable) leavePeriodList);
        dialog.setArguments(args);
        dialog.mLastSelectedLeaveShift = lastSelected;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Runs before onCreateView for a dialog-shown fragment, so the list is ready for the
        // adapter. getArguments() is null unless the dialog came from newInstance.
        mLeavePeriodList = (List<LeavePeriodModel>) getArguments().getSerializable(EXTRA_OBJ);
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
        // The shared list layout's title view is reused as the shift heading.
        tvLeaveName.setText(R.string.label_shift);

        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        mAdapter = new LeaveShiftListAdapter(getActivity(), mLeavePeriodList, mLastSelectedLeaveShift);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new LeaveShiftListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, LeavePeriodModel obj, int pos) {
                // With no listener set, a tap neither reports anything nor closes the dialog.
                if (onDialogResultListener != null) {
                    onDialogResultListener.onPositiveResult(obj);
                    dismiss();
                }
            }
        });
    }
}
