/*
 * Shows a list of form codes paired with names, both read from pipe-separated environment strings,
 * and lets the user pick one. Picking a row passes its code and name to the registered listener
 * and closes the dialog. If no listener is set, tapping a row does nothing and the dialog stays
 * open.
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
import com.dalsaren.humanos.managers.DBUtils;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.views.adapters.GroupCodeApproveAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GroupCodeApproveDialog extends DialogFragment {

    private RecyclerView recyclerView;
    private GroupCodeApproveAdapter mAdapter;

    /**
     * Set by the caller after newInstance. It is needed for a pick to have any effect.
     */
    private OnDialogResultListener onDialogResultListener;

    public void setOnDialogResultListener(OnDialogResultListener onDialogResultListener) {
        this.onDialogResultListener = onDialogResultListener;
    }

    public static GroupCodeApproveDialog newInstance() {
        GroupCodeApproveDialog fragment = new GroupCodeApproveDialog();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {


        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View dialogView = inflater.inflate(R.layout.dialog_group_code_approve, container);
        initInstances(dialogView);
        return dialogView;
    }

    private void initInstances(View view){
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Row content changes do not alter the list's size, so the size can be fixed.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        keepMangoApprovalData();
    }

    private void keepMangoApprovalData(){
        // Both values default to null. The split pattern escapes the pipe because split takes a
        // regular expression; "A|B" becomes ["A", "B"].
        String codes = DBUtils.getStringEnvironment("SitronFormCodes", null);
        String names = DBUtils.getStringEnvironment("SitronFormNames", null);

        List<String> listCodes  = new ArrayList<>();
        if (!Utils.isStringNullOrEmpty(codes))
            listCodes = Arrays.asList(codes.split("\\|"));

        List<String> listNames  = new ArrayList<>();
        if (!Utils.isStringNullOrEmpty(names))
            listNames = Arrays.asList(names.split("\\|"));

        // An adapter is attached only when both lists are non-empty; otherwise the list shows no
        // rows.
        if (listNames.size() > 0 && listCodes.size() > 0) {
            mAdapter = new GroupCodeApproveAdapter(getActivity(), listCodes, listNames);
            recyclerView.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(new GroupCodeApproveAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, String code, String name, int position) {
                    // The dialog is dismissed only after the listener has received the choice.
                    if (onDialogResultListener != null){
                        onDialogResultListener.onPositiveResult(code, name);
                        dismiss();
                    }
                }
            });
        }

    }

    public interface OnDialogResultListener {
        void onPositiveResult( String code, String name);
    }
}
