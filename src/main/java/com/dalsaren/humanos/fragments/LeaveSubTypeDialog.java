/*
 * Lets the user pick one leave sub-type from a list and hands the pick back through a listener.
 * newInstance packs the list and the earlier choice into the arguments, onCreateDialog unpacks
 * them into fields, and onCreateView then builds the list adapter from those fields, so the
 * unpacking must happen before the view is built. A tap on a row reports that row's model and
 * closes the dialog, but only once a listener has been set.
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
import com.dalsaren.humanos.models.result.LeaveSubTypeModel;
import com.dalsaren.humanos.views.adapters.LeaveSubTypeListAdapter;

import java.io.Serializable;
import java.util.List;

public class LeaveSubTypeDialog extends DialogFragment {
    public static final String EXTRA_PREVIOUS_OBJ = "EXTRA_PREVIOUS_OBJ";
    public static final String EXTRA_OBJ = "LEAVE_SUB_TYPE";
    /**
     * Set by the host after creation and not kept in the arguments.
     */
    private OnDialogResultListener onDialogResultListener;
    private RecyclerView recyclerView;
    private LeaveSubTypeListAdapter mAdapter;
    List<LeaveSubTypeModel> mLeaveSubTypeList;
    /**
     * Earlier choice read from EXTRA_PREVIOUS_OBJ; null when newInstance was given a null
     * prevModel.
     */
    LeaveSubTypeModel mLastSelectedLeaveSubType;

    public interface OnDialogResultListener {
        void onPositiveResult(LeaveSubTypeModel months);
    }

    public void setOnDialogResultListener(OnDialogResultListener onDialogResultListener) {
        this.onDialogResultListener = onDialogResultListener;
    }

    public static LeaveSubTypeDialog newInstance (List<LeaveSubTypeModel> model, LeaveSubTypeModel prevModel) {
        LeaveSubTypeDialog infoDialog = new LeaveSubTypeDialog();
        Bundle bundle = new Bundle();
        // The cast needs the list's runtime class to implement Serializable, as ArrayList does;
        // any other list class throws ClassCastException here.
        bundle.putSerializable(EXTRA_OBJ, (Serializable) model);
        bundle.putSerializable(EXTRA_PREVIOUS_OBJ, prevModel);
        infoDialog.setArguments(bundle);
        return infoDialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Both fields are filled here because the dialog is created before onCreateView runs,
        // where initInstances hands them to the adapter; filling them any later would give the
        // adapter nulls.
        mLastSelectedLeaveSubType = (LeaveSubTypeModel) getArguments().getSerializable(EXTRA_PREVIOUS_OBJ);
        mLeaveSubTypeList = (List<LeaveSubTypeModel>) getArguments().getSerializable(EXTRA_OBJ);
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_leave_type, container);
        initInstances(rootView);
        return rootView;
    }

    private void initInstances(View rootView) {
        TextView tvLeaveName = ((TextView)rootView.findViewById(R.id.tvLeaveName));
        tvLeaveName.setText(getString(R.string.leave_sub_type));

        recyclerView = (RecyclerView)rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        mAdapter = new LeaveSubTypeListAdapter(getActivity(), mLeaveSubTypeList, mLastSelectedLeaveSubType);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new LeaveSubTypeListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, LeaveSubTypeModel obj, int position) {
                // With no listener set, the tap is ignored and the dialog stays open, since
                // dismiss sits inside this check.
                if (onDialogResultListener != null){
                    onDialogResultListener.onPositiveResult(obj);
                    dismiss();
                }
            }
        });
    }
}
