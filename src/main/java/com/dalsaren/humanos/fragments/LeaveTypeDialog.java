/*
 * Shows a titled single-choice list of leave types supplied by the caller, with the previously
 * chosen type marked. newInstance puts the list and the earlier type id into the arguments, and
 * onCreateDialog reads both back before onCreateView runs. initInstances then finds the model
 * whose id matches and passes it to the adapter. A row tap gives the tapped type to the registered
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
import com.dalsaren.humanos.models.result.item.LeaveTypeModel;
import com.dalsaren.humanos.views.adapters.LeaveTypeListAdapter;

import java.io.Serializable;
import java.util.List;

/**
 * Lists the leave types of the year and marks the one chosen before. Tapping one reports it
 * through OnDialogResultListener and closes the dialog.
 */
public class LeaveTypeDialog extends DialogFragment {
    public static final String EXTRA_OBJ = "LEAVE_TYPE";
    /**
     * Argument key for the earlier leave type id, written by newInstance and read by
     * onCreateDialog.
     */
    public static final String EXTRA_LEAVE_TYPE_ID = "EXTRA_LEAVE_TYPE_ID";
    private OnDialogResultListener onDialogResultListener;
    private RecyclerView recyclerView;
    private LeaveTypeListAdapter mAdapter;
    List<LeaveTypeModel> mLeaveTypeList;
    /**
     * Found in initInstances from mLeaveTypeId; stays null when no item matches.
     */
    LeaveTypeModel mLastSelectedLeaveType;
    /**
     * Id of the earlier choice, read from the arguments; getLong yields 0 when the key is missing.
     */
    long mLeaveTypeId;

    public interface OnDialogResultListener {
        void onPositiveResult(LeaveTypeModel leaveTypeModel);
    }

    /**
     * Must be set before a row is tapped, because the tap handler only acts when a listener
     * exists.
     */
    public void setOnDialogResultListener(OnDialogResultListener onDialogResultListener) {
        this.onDialogResultListener = onDialogResultListener;
    }

    public static LeaveTypeDialog newInstance(List<LeaveTypeModel> leaveTypeList, long lastSelectedLeaveTypeId, int userId) {
        LeaveTypeDialog dialog = new LeaveTypeDialog();
        Bundle args = new Bundle();
        // The cast stores the caller's list as a Serializable. A List implementation that is not
        // Serializable fails here with a ClassCastException.
        args.putSerializable(EXTRA_OBJ, (Serializable) leaveTypeList);
        args.putLong(EXTRA_LEAVE_TYPE_ID, lastSelectedLeaveTypeId);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Runs before onCreateView for a dialog-shown fragment, so both values are ready for
        // initInstances. getArguments() is null unless the dialog came from newInstance.
        mLeaveTypeList = (List<LeaveTypeModel>) getArguments().getSerializable(EXTRA_OBJ);
        mLeaveTypeId = getArguments().getLong(EXTRA_LEAVE_TYPE_ID);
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
        tvLeaveName.setText(R.string.hint_leave_type);

        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The loop has no break, so with duplicate ids the last match wins. The null check must
        // come first because comparing the boxed id with a long unboxes it. Example: ids 3, null
        // and 5 with mLeaveTypeId 5 select the third item and skip the null one.
        for (LeaveTypeModel item : mLeaveTypeList) {
            if (item.getLeaveTypeId() != null && item.getLeaveTypeId() == mLeaveTypeId) {
                mLastSelectedLeaveType = item;
            }
        }

        // mLastSelectedLeaveType is null when nothing matched, for example when the earlier id is
        // 0.
        mAdapter = new LeaveTypeListAdapter(getActivity(), mLeaveTypeList, mLastSelectedLeaveType);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new LeaveTypeListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, LeaveTypeModel obj, int position) {
                // With no listener set, a tap neither reports anything nor closes the dialog.
                if (onDialogResultListener != null) {
                    onDialogResultListener.onPositiveResult(obj);
                    dismiss();
                }
            }
        });
    }
}
