/*
 * Shows a titled list of options in a dialog and returns the tapped entry to the caller as an int.
 * newInstance packs the title, the option list and an optional selected value into the arguments
 * Bundle. onCreateDialog restores them into fields before onCreateView builds a
 * SelectionEnumDialogListAdapter over the list. The adapter's row click goes to the registered
 * OnDialogResultListener, and then the dialog dismisses itself.
 */
package com.dalsaren.humanos.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.views.adapters.SelectionEnumDialogListAdapter;

import java.io.Serializable;
import java.util.List;

public class SelectionEnumDialog<T> extends DialogFragment {

    private static final String TITLE = "TITLE";
    private static final String VALUE_FIELD = "VALUE_FIELD";
    private static final String TEXT_FIELD = "TEXT_FIELD";
    private static final String OPTIONS = "OPTIONS";
    private static final String SELECTED_VALUE = "SELECTED_VALUE";

    private String mTitle;
    private String mValueField;
    private String mTextField;
    private List<T> mItems;
    private TextView tvTitle;
    private RecyclerView recyclerView;
    private SelectionEnumDialogListAdapter mAdapter;
    private OnDialogResultListener onDialogResultListener;
    private T mSelectedValue;

    public SelectionEnumDialog() {
        mValueField = "Value";
        mTextField = "Text";
    }

    /**
     * Unlike SelectionDialog's listener, this one receives an int, taken from the value the
     * adapter reports for the tapped row.
     */
    public interface OnDialogResultListener {
        void onPositiveResult(int value);
    }

    public void setOnDialogResultListener(OnDialogResultListener onDialogResultListener) {
        this.onDialogResultListener = onDialogResultListener;
    }

    /**
     * Only the title and options go into the Bundle. Because no selected value is stored,
     * mSelectedValue ends up null and the adapter is built without a preselection. The list must
     * be Serializable at runtime for the cast to succeed.
     */
    public static <T> SelectionEnumDialog<T> newInstance(String title, List<T> options) {
        SelectionEnumDialog<T> dialog = new SelectionEnumDialog<T>();
        Bundle bundle = new Bundle();
        bundle.putString(TITLE, title);
        bundle.putSerializable(OPTIONS, (java.io.Serializable) options);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Stores the selected value as an int under SELECTED_VALUE, alongside the title and options.
     */
    public SelectionEnumDialog newInstance(String title, List<T> options, int selectedValue) {
        SelectionEnumDialog dialog = new SelectionEnumDialog();
        Bundle bundle = new Bundle();
        bundle.putString(TITLE, title);
        bundle.putSerializable(OPTIONS, (java.io.Serializable) options);
        bundle.putInt(SELECTED_VALUE, selectedValue);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Runs before onCreateView, so these fields are set by the time initInstances creates the
     * adapter. VALUE_FIELD and TEXT_FIELD are read as well, and they replace the constructor
     * defaults with whatever the Bundle holds.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mTitle = getArguments().getString(TITLE);
        mValueField = getArguments().getString(VALUE_FIELD);
        mTextField = getArguments().getString(TEXT_FIELD);
        mItems = (List<T>) getArguments().getSerializable(OPTIONS);
        mSelectedValue = (T) getArguments().getSerializable(SELECTED_VALUE);

        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_selection, container);

        initInstances(view);

        return view;
    }

    private void initInstances(View view) {
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvTitle.setText(mTitle);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // A non-null selected value picks the adapter constructor that takes a preselection. A
        // null value uses the plain constructor.
        if (mSelectedValue != null) {
            mAdapter = new SelectionEnumDialogListAdapter<>(getActivity(), mValueField, mTextField, mItems, mSelectedValue);
        }
        else {
            mAdapter = new SelectionEnumDialogListAdapter<>(getActivity(), mValueField, mTextField, mItems);
        }

        recyclerView.setAdapter(mAdapter);
        // Without a registered listener, a tap does nothing and the dialog stays open.
        mAdapter.setOnItemClickListener((view1, value, position) -> {
            if (onDialogResultListener != null) {
                onDialogResultListener.onPositiveResult(value);
                SelectionEnumDialog.this.dismiss();
            }
        });
    }
}
