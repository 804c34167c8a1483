/*
 * newInstance stores the full sub-type list, the chosen sub-type id and the vaccine type id.
 * onCreateDialog, which runs before onCreateView, keeps only the sub-types of that vaccine type
 * and finds the chosen one among them. The adapter gets both the filtered list and that item, and
 * a tap passes the tapped item to the listener and closes the dialog.
 */
package com.dalsaren.humanos.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.models.result.RequestVaccineSubType;
import com.dalsaren.humanos.views.adapters.VaccineSubTypeListAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the sub-types (brands) of the given vaccine type and marks the one chosen before. Tapping
 * one reports it through OnDialogResultListener and closes the dialog.
 */
public class VaccineSubTypeDialog extends DialogFragment {
    public static final String EXTRA_OBJ = "VACCINE_SUB_TYPE";
    public static final String EXTRA_SUB_TYPE_ID = "EXTRA_SUB_TYPE_ID";
    public static final String EXTRA_TYPE_ID = "EXTRA_TYPE_ID";
    private OnDialogResultListener onDialogResultListener;
    private RecyclerView recyclerView;
    private VaccineSubTypeListAdapter mAdapter;
    /**
     * Only the sub-types whose type id matches the stored vaccine type id, in the order the caller
     * gave them.
     */
    List<RequestVaccineSubType> mVaccineSubTypeList = new ArrayList<>();
    /**
     * Stays null when no listed sub-type has the stored sub-type id, and the adapter then receives
     * null.
     */
    RequestVaccineSubType mLastSelectedSubType;

    public interface OnDialogResultListener {
        void onPositiveResult(@NonNull RequestVaccineSubType subType);
    }

    public void setOnDialogResultListener(OnDialogResultListener onDialogResultListener) {
        this.onDialogResultListener = onDialogResultListener;
    }

    public static VaccineSubTypeDialog newInstance(List<RequestVaccineSubType> subTypeList, int selectedSubTypeId, long vaccineTypeId) {
        VaccineSubTypeDialog dialog = new VaccineSubTypeDialog();
        Bundle args = new Bundle();
        // The cast needs the caller's list to be Serializable at run time, or it throws
        // ClassCastException here.
        args.putSerializable(EXTRA_OBJ, (Serializable) subTypeList);
        args.putInt(EXTRA_SUB_TYPE_ID, selectedSubTypeId);
        args.putLong(EXTRA_TYPE_ID, vaccineTypeId);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The list must not be null, because the loop below iterates it directly.
        List<RequestVaccineSubType> allSubTypes = (List<RequestVaccineSubType>) getArguments().getSerializable(EXTRA_OBJ);
        int selectedSubTypeId = getArguments().getInt(EXTRA_SUB_TYPE_ID);
        long vaccineTypeId = getArguments().getLong(EXTRA_TYPE_ID);
        for (RequestVaccineSubType item : allSubTypes) {
            // A sub-type is kept only when it belongs to the given vaccine type, and it is marked
            // only when its id also matches. Sub-types of other types are never marked, even when
            // their id matches. If several kept items match, the last one wins.
            if (item.getVaccineTypeID() == vaccineTypeId) {
                mVaccineSubTypeList.add(item);
                if (item.getVaccineSubTypeID() == selectedSubTypeId) {
                    mLastSelectedSubType = item;
                }
            }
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
        tvLeaveName.setText(R.string.dialog_title_vaccine_brand);

        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The adapter receives the marked item, or null when nothing matched.
        mAdapter = new VaccineSubTypeListAdapter(getActivity(), mVaccineSubTypeList, mLastSelectedSubType);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new VaccineSubTypeListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RequestVaccineSubType item, int position) {
                if (onDialogResultListener != null) {
                    onDialogResultListener.onPositiveResult(item);
                    dismiss();
                }
            }
        });
    }
}
