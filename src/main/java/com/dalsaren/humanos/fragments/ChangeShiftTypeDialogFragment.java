/*
 * A dialog that lists change-shift types and returns the one the user taps. Two environment flags
 * decide the choices: only ChangeDayOff, only ChangeShift, or both in that order. The first flag
 * wins when both are set. A tap passes the type to the listener registered with
 * setOnDialogResultListener and dismisses the dialog. With no listener registered, taps do nothing
 * and the dialog stays open.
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
import com.dalsaren.humanos.constants.enumChangeShiftType;
import com.dalsaren.humanos.managers.DBUtils;
import com.dalsaren.humanos.views.adapters.ChangeShiftTypeListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ChangeShiftTypeDialogFragment is to set dialog option item
 */
public class ChangeShiftTypeDialogFragment extends DialogFragment {

    public static final String EXTRA_LAST_SELECTED = "EXTRA_LAST_SELECTED";

    private RecyclerView recyclerView;
    private ChangeShiftTypeListAdapter mAdapter;
    List<enumChangeShiftType> mItemList;
    private OnDialogResultListener onDialogResultListener;

    public interface OnDialogResultListener{
        void onSelectedItem(enumChangeShiftType lastSelectedItem);
    }

    public void setOnDialogResultListener(OnDialogResultListener onDialogResultListener){
        this.onDialogResultListener = onDialogResultListener;
    }


    public static ChangeShiftTypeDialogFragment newInstance() {
        ChangeShiftTypeDialogFragment dialogFragment = new ChangeShiftTypeDialogFragment();
        Bundle arg = new Bundle();
        dialogFragment.setArguments(arg);
        return dialogFragment;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Uses the default DialogFragment dialog. The content comes from onCreateView.
        return super.onCreateDialog(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.dialog_change_shift_type, container);
        // Builds the list and its click handling once the layout has been inflated.
        initInstances(view);

        return view;
    }


    private void initInstances(View rootView) {

        // Widget Initial
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The recycler's size does not change with its items, which lets RecyclerView skip
        // relayout on content changes.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        mItemList = new ArrayList<>();

        // Custom menu List
        if (DBUtils.getBoolEnvironment("IsHideChangeShiftInCbo", false)) {
            // Hiding change-shift leaves only day-off. This check comes first, so if both flags
            // are true only ChangeDayOff is offered.
            mItemList.add(enumChangeShiftType.ChangeDayOff);
        } else if (DBUtils.getBoolEnvironment("IsHideChangeDayOffInCbo", false)) {
            mItemList.add(enumChangeShiftType.ChangeShift);
        } else {
            // Neither flag is set, so both types are offered with ChangeShift first.
            mItemList.add(enumChangeShiftType.ChangeShift);
            mItemList.add(enumChangeShiftType.ChangeDayOff);
        }


        // adapter
        mAdapter = new ChangeShiftTypeListAdapter(getActivity(), mItemList);
        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new ChangeShiftTypeListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, enumChangeShiftType requestTypeItem, int position) {
                // Dismissal happens only after the listener has received the choice.
                if(onDialogResultListener != null) {
                    onDialogResultListener.onSelectedItem(requestTypeItem);
                    dismiss();
                }
            }
        });
    }
}
