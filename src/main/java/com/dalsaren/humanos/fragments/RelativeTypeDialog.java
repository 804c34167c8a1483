/*
 * Shows a list of relative types in a dialog and reports the tapped one. The rows come from
 * enumRelativeType.getRelativeTypeList and are shown through RelativeTypeListAdapter. A tap passes
 * the row's KeyValuePair to the listener set by the caller and then closes the dialog.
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
import com.dalsaren.humanos.constants.enumRelativeType;
import com.dalsaren.humanos.models.KeyValuePair;
import com.dalsaren.humanos.views.adapters.RelativeTypeListAdapter;

import java.util.ArrayList;
import java.util.List;

public class RelativeTypeDialog extends DialogFragment {

    public static final String EXTRA_OBJ = "Request_Type";

    private KeyValuePair mLastSelectedRelative;

    private RecyclerView recyclerView;
    private RelativeTypeListAdapter mAdapter;
    private OnDialogResultListener onDialogResultListener;
    List<KeyValuePair> relatives = new ArrayList<>();

    public interface OnDialogResultListener {
        void onPositiveResult(KeyValuePair obj);
    }

    public void setOnDialogResultListener(OnDialogResultListener onDialogResultListener) {
        this.onDialogResultListener = onDialogResultListener;
    }


    public static RelativeTypeDialog newInstance(KeyValuePair obj) {
        RelativeTypeDialog dialog = new RelativeTypeDialog();
        Bundle args = new Bundle();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_relative_type, container);
        initInstances(view);
        return view;
    }

    private void initInstances(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        //set data and list adapter
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        // Tells the RecyclerView that item changes do not alter its own size, so it can skip a
        // full re-layout when the content changes.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        //create an Object for Adapter
        mAdapter = new RelativeTypeListAdapter(getActivity(), enumRelativeType.getRelativeTypeList());
        // set the adapter object to the Recyclerview
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new RelativeTypeListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, KeyValuePair obj, int position) {
                // Dismissal happens only after a listener receives the choice. Without a listener
                // a tap does nothing and the dialog stays open.
                if (onDialogResultListener != null) {
                    onDialogResultListener.onPositiveResult(obj);
                    dismiss();
                }
            }
        });

    }
}
