/*
 * onCreateDialog builds the year list once, from the current calendar year and the year stored by
 * newInstance, newest first. initInstances hands that list to the year adapter when the view is
 * created. The tapped year goes to the listener unchanged and the dialog closes.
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
import com.dalsaren.humanos.views.adapters.SelectYearListAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Lists the current year and the years before it, down to the given year when that is older.
 * Tapping one reports it through OnDialogResultListener and closes the dialog.
 */
public class SelectYearDialog extends DialogFragment {
    public static final String EXTRA_YEAR = "EXTRA_YEAR";
    /**
     * The smallest number of years listed: the current year and the four before it.
     */
    private static final int YEAR_COUNT = 5;
    private OnDialogResultListener onDialogResultListener;
    private RecyclerView recyclerView;
    private SelectYearListAdapter mAdapter;
    /**
     * Filled by onCreateDialog, newest year first, because that loop counts down.
     */
    List<Integer> mYearList = new ArrayList<>();

    public interface OnDialogResultListener {
        void onPositiveResult(@NonNull Integer selectYear);
    }

    public void setOnDialogResultListener(OnDialogResultListener onDialogResultListener) {
        this.onDialogResultListener = onDialogResultListener;
    }

    public static SelectYearDialog newInstance(Integer selectYear, int userId) {
        SelectYearDialog dialog = new SelectYearDialog();
        Bundle args = new Bundle();
        // putInt unboxes selectYear, so passing a null Integer throws NullPointerException here.
        args.putInt(EXTRA_YEAR, selectYear);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        // If the current year is Y, firstYear is the smaller of the given year and Y - 4. A given
        // year of Y - 2 yields Y - 4, so five years are listed; Y - 7 yields eight years. A given
        // year later than Y still lists Y down to Y - 4. The currentYear default is used only when
        // the key is absent, and newInstance always sets it.
        int firstYear = Math.min(getArguments().getInt(EXTRA_YEAR, currentYear), currentYear - YEAR_COUNT + 1);
        for (int year = currentYear; year >= firstYear; year--) {
            mYearList.add(year);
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
        tvLeaveName.setText(R.string.dialog_title_year);

        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        mAdapter = new SelectYearListAdapter(getActivity(), mYearList);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new SelectYearListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Integer selectYear, int pos) {
                if (onDialogResultListener != null) {
                    // The year is reported as the adapter passes it, then the dialog closes.
                    onDialogResultListener.onPositiveResult(selectYear);
                    dismiss();
                }
            }
        });
    }
}
