/*
 * Shows the welfare request types as a tappable list and reports the tapped one to a
 * caller-supplied listener. initInstances fills the list from the enum, keeping only constants
 * whose value is not 0. It then hands the list to the adapter and connects the adapter's item
 * click to the listener. When a listener is set, a tap passes the type on and then dismisses the
 * dialog.
 */
package com.dalsaren.humanos.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.enumNewWelfareType;
import com.dalsaren.humanos.views.adapters.RequestTypeListAdapter;

import java.util.ArrayList;
import java.util.List;

public class RequestTypeDialog extends DialogFragment {
    public static final String EXTRA_OBJ = "Request_Type";
    private OnDialogResultListener onDialogResultListener;
    private RecyclerView recyclerView;
    private RequestTypeListAdapter mAdapter;
    List<enumNewWelfareType> requestType = new ArrayList<>();
    private enumNewWelfareType mLastSelectedStatus;

    /**
     * Callers register this through setOnDialogResultListener before showing the dialog, so that
     * taps are delivered somewhere.
     */
    public interface OnDialogResultListener { // result listener
        void onPositiveResult(enumNewWelfareType value);
    }


    public void setOnDialogResultListener(OnDialogResultListener onDialogResultListener) {
        this.onDialogResultListener = onDialogResultListener;
    }

    /**
     * Returns the dialog with an empty arguments bundle.
     */
    public static RequestTypeDialog newInstance(enumNewWelfareType lastStatus) {
        RequestTypeDialog fragment = new RequestTypeDialog();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public RequestTypeDialog() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_request_type, container);
        initInstances(view);
        return view;
    }


    private void initInstances(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Tells RecyclerView that its own size does not change with the adapter's contents, so
        // adapter updates need not re-measure it.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Enum declaration order is kept in the list, and constants whose value is 0 are left out.
        for (enumNewWelfareType item : enumNewWelfareType.values()) {
            if (item.getValue() != 0 && !item.equals(null))
                requestType.add(item);
        }

        mAdapter = new RequestTypeListAdapter(getActivity(), requestType);
        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new RequestTypeListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, enumNewWelfareType key, int item) {
                // With no listener registered, the tap is ignored and the dialog stays open.
                if (onDialogResultListener != null) {
                    onDialogResultListener.onPositiveResult(key);
                    RequestTypeDialog.this.dismiss();
                }
            }
        });
    }
}
