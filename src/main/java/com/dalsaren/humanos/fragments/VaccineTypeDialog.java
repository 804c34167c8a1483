/*
 * The full vaccine type list and the chosen id are stored in the fragment arguments, and
 * onCreateDialog reads them back. initInstances runs from onCreateView and scans the list for the
 * type with that id, then hands the whole list and the match to the adapter. A tap passes the
 * tapped type to the listener and closes the dialog.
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
import com.dalsaren.humanos.models.result.RequestVaccineType;
import com.dalsaren.humanos.views.adapters.VaccineTypeListAdapter;

import java.io.Serializable;
import java.util.List;

/**
 * Lists the vaccine types and marks the one whose id was given. Tapping one reports it through
 * OnDialogResultListener and closes the dialog.
 */
public class VaccineTypeDialog extends DialogFragment {
    public static final String EXTRA_OBJ = "VACCINE_TYPE";
    public static final String EXTRA_SELECTED_ID = "EXTRA_SELECTED_ID";
    private OnDialogResultListener onDialogResultListener;
    private RecyclerView recyclerView;
    private VaccineTypeListAdapter mAdapter;
    /**
     * Read from the arguments in onCreateDialog; the whole list is shown, unfiltered.
     */
    List<RequestVaccineType> mVaccineTypeList;
    /**
     * Set by the scan in initInstances, and left as it was when no type matches.
     */
    RequestVaccineType mLastSelectedVaccineType;
    /**
     * The id of the type to mark, read in onCreateDialog so that the scan in initInstances can use
     * it.
     */
    long mSelectedId;

    public interface OnDialogResultListener {
        void onPositiveResult(@NonNull RequestVaccineType vaccineType);
    }

    public void setOnDialogResultListener(OnDialogResultListener onDialogResultListener) {
        this.onDialogResultListener = onDialogResultListener;
    }

    public static VaccineTypeDialog newInstance(List<RequestVaccineType> vaccineTypeList, long selectedId, int userId) {
        VaccineTypeDialog dialog = new VaccineTypeDialog();
        Bundle args = new Bundle();
        // The cast needs the caller's list to be Serializable at run time, or it throws
        // ClassCastException here.
        args.putSerializable(EXTRA_OBJ, (Serializable) vaccineTypeList);
        args.putLong(EXTRA_SELECTED_ID, selectedId);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // This is an unchecked cast of whatever newInstance stored under this key.
        mVaccineTypeList = (List<RequestVaccineType>) getArguments().getSerializable(EXTRA_OBJ);
        mSelectedId = getArguments().getLong(EXTRA_SELECTED_ID);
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
        tvLeaveName.setText(R.string.dialog_title_vaccine);

        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // A linear scan over every type: if several share mSelectedId the last one wins, and with
        // no match nothing is marked.
        for (RequestVaccineType item : mVaccineTypeList) {
            if (item.getVaccineTypeID() == mSelectedId) {
                mLastSelectedVaccineType = item;
            }
        }

        // The adapter receives the list together with the matched type, which is null if no type
        // matched.
        mAdapter = new VaccineTypeListAdapter(getActivity(), mVaccineTypeList, mLastSelectedVaccineType);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new VaccineTypeListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RequestVaccineType item, int position) {
                if (onDialogResultListener != null) {
                    onDialogResultListener.onPositiveResult(item);
                    dismiss();
                }
            }
        });
    }
}
