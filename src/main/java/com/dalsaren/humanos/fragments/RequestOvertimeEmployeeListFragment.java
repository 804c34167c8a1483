/*
 * The items are stored in the fragment arguments as a serialized ArrayList, so they come back when
 * the fragment is recreated. onCreateView reads them into a RecyclerView built in code rather than
 * from a layout.
 */
package com.dalsaren.humanos.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaren.humanos.models.result.RequestOvertimeDetailItem;
import com.dalsaren.humanos.views.adapters.RequestOvertimeEmployeeListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The employees of an overtime request, shown inside the request's detail.
 */
public class RequestOvertimeEmployeeListFragment extends Fragment {
    private static final String ARG_ITEMS = "ARG_ITEMS";

    public static RequestOvertimeEmployeeListFragment newInstance(List<RequestOvertimeDetailItem> items) {
        RequestOvertimeEmployeeListFragment fragment = new RequestOvertimeEmployeeListFragment();
        Bundle args = new Bundle();
        // Copying into an ArrayList gives a Serializable type whatever List the caller passed. A
        // null list becomes an empty one, so the key never holds null.
        args.putSerializable(ARG_ITEMS, items == null ? new ArrayList<>() : new ArrayList<>(items));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The RecyclerView made here is the fragment's whole view, with no layout file.
        RecyclerView recyclerView = new RecyclerView(requireContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The cast is unchecked because the bundle returns only a Serializable. newInstance is
        // what stores an ArrayList of items under this key.
        @SuppressWarnings("unchecked")
        List<RequestOvertimeDetailItem> items = (List<RequestOvertimeDetailItem>) requireArguments().getSerializable(ARG_ITEMS);
        recyclerView.setAdapter(new RequestOvertimeEmployeeListAdapter(getContext(), items));
        return recyclerView;
    }
}
