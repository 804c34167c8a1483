/*
 * Shows a list of welfare reasons in a dialog and hands the one the user taps to a registered
 * listener. The reasons are stored in the fragment arguments by newInstance, so they survive when
 * the fragment is recreated. onCreateDialog runs before onCreateView in the DialogFragment
 * lifecycle, so it reads the list back out of the arguments before initInstances builds the
 * RecyclerView and its adapter from that list. A row click goes from the adapter's listener to
 * onPositiveResult and then dismisses the dialog.
 */
package com.dalsaren.humanos.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.models.result.item.NewWelfareReasonModel;
import com.dalsaren.humanos.views.adapters.NewWelfareReasonListAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewWelfareReasonListDialog extends DialogFragment {
    /**
     * Argument key under which newInstance stores the reason list and onCreateDialog reads it
     * back.
     */
    public static final String EXTRA_WELFARE_REASON = "EXTRA_WELFARE_REASON";

    //======================================================================================================================
    // Params

    List<NewWelfareReasonModel> mWelfareReasonItemList = new ArrayList<>();

    //======================================================================================================================
    // Views
    private RecyclerView recyclerView;
    private ProgressDialog mProgressDialog;

    //======================================================================================================================
    // Other
    private NewWelfareReasonListAdapter mAdapter;

    //==========================================================================>
    // Event
    private OnDialogResultListener onDialogResultListener;

    //==========================================================================>
    // Interface
    public interface OnDialogResultListener {
        /**
         * Receives the tapped reason model itself, not a copy or its position.
         */
        void onPositiveResult(NewWelfareReasonModel objModel);
    }

    //======================================================================================================================
    // Event
    public void setOnDialogResultListener(OnDialogResultListener onDialogResultListener) {
        // Set this before the user can tap a row, because clicks are ignored while it is null.
        this.onDialogResultListener = onDialogResultListener;
    }


    //======================================================================================================================
    // Virtual Method

    public static NewWelfareReasonListDialog newInstance(List<NewWelfareReasonModel> welfareReason) {
        NewWelfareReasonListDialog frag = new NewWelfareReasonListDialog();
        Bundle args = new Bundle();
        // The cast needs a Serializable List implementation such as ArrayList; any other List type
        // throws ClassCastException here, when the dialog is created.
        args.putSerializable(EXTRA_WELFARE_REASON, (Serializable) welfareReason);
        frag.setArguments(args);

        return frag;
    }

    /**
     * Replaces the empty field list with the argument list, which is ready before onCreateView
     * builds the adapter from it.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Get fields from arguments
        mWelfareReasonItemList = (List<NewWelfareReasonModel>) getArguments().getSerializable(EXTRA_WELFARE_REASON);

        return super.onCreateDialog(savedInstanceState);
    }

    /**
     * Uses the dialog's own layout as content and wires up the list before the view is returned.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_new_welfare_reason_list, container);
        initInstances(view);

        return view;
    }


    //======================================================================================================================
    // Init

    @SuppressLint("RestrictedApi")
    private void initInstances(View rootView) {
        // Init 'View' instance(s)
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Fixed size lets RecyclerView skip relayout of itself when adapter contents change, which
        // fits a list that is set once here.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Load data
        mAdapter = new NewWelfareReasonListAdapter(getActivity(), mWelfareReasonItemList);
        // The adapter gets the field list as loaded from the arguments in onCreateDialog.
        recyclerView.setAdapter(mAdapter);

        // Setup Listeners
        mAdapter.setOnItemClickListener(new NewWelfareReasonListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, NewWelfareReasonModel obj, int position) {
                // Without a listener the click does nothing and the dialog stays open, so a caller
                // that sets none leaves the user no way to pick through a row.
                if (onDialogResultListener != null) {
                    onDialogResultListener.onPositiveResult(obj);

                    // Dismissal comes after the callback, so the listener runs while the dialog is
                    // still attached.
                    NewWelfareReasonListDialog.this.dismiss();
                }
            }
        });
    }
}
