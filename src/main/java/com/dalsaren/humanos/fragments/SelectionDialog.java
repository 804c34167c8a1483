/*
 * Shows a titled list of options in a dialog and reports the option the user taps. Callers build
 * it through newInstance, which packs the title, field names, option list and an optional
 * preselected int into the arguments Bundle. onCreateDialog unpacks them into fields, and
 * onCreateView then inflates the layout and hands those fields to a SelectionDialogListAdapter. A
 * tap on a row goes from the adapter's click callback to the registered OnDialogResultListener,
 * and then the dialog dismisses itself.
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
import com.dalsaren.humanos.views.adapters.SelectionDialogListAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * T is bounded by Serializable because the option list travels through the arguments Bundle as a
 * serialized value.
 */
public class SelectionDialog<T extends Serializable> extends DialogFragment {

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
    private SelectionDialogListAdapter<T> mAdapter;
    private OnDialogResultListener onDialogResultListener;
    private int mSelectedValue;

    /**
     * The defaults name the model fields "Value" and "Text". onCreateDialog replaces them with
     * whatever the arguments hold, which is null when a key was never stored.
     */
    public SelectionDialog() {
        mItems = new ArrayList<>();
        mValueField = "Value";
        mTextField = "Text";
    }

    public interface OnDialogResultListener<T> {
        void onPositiveResult(T value);
    }

    public void setOnDialogResultListener(OnDialogResultListener onDialogResultListener) {
        this.onDialogResultListener = onDialogResultListener;
    }

    /**
     * The option list is stored with putSerializable, so the list passed in must itself be
     * Serializable at runtime, for example an ArrayList, or the cast throws ClassCastException.
     */
    public SelectionDialog newInstance(String title, String valueField, String textField, List<T> options) {
        SelectionDialog dialog = new SelectionDialog();
        Bundle bundle = new Bundle();
        bundle.putString(TITLE, title);
        bundle.putString(VALUE_FIELD, valueField);
        bundle.putString(TEXT_FIELD, textField);
        bundle.putSerializable(OPTIONS, (java.io.Serializable) options);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Works like the four-argument form and also stores the preselected value under
     * SELECTED_VALUE. initInstances uses that value only when it is greater than zero.
     */
    public SelectionDialog newInstance(String title, String valueField, String textField, List<T> options, int selectedValue) {
        SelectionDialog dialog = new SelectionDialog();
        Bundle bundle = new Bundle();
        bundle.putString(TITLE, title);
        bundle.putString(VALUE_FIELD, valueField);
        bundle.putString(TEXT_FIELD, textField);
        bundle.putSerializable(OPTIONS, (java.io.Serializable) options);
        bundle.putInt(SELECTED_VALUE, selectedValue);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * DialogFragment calls onCreateDialog before onCreateView, so reading the arguments here fills
     * the fields before initInstances builds the adapter. getInt yields 0 when SELECTED_VALUE was
     * not stored, and 0 means no preselection.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mTitle = getArguments().getString(TITLE);
        mValueField = getArguments().getString(VALUE_FIELD);
        mTextField = getArguments().getString(TEXT_FIELD);
        mItems = (List<T>) getArguments().getSerializable(OPTIONS);
        mSelectedValue = getArguments().getInt(SELECTED_VALUE);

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

        // A selected value of 0 or less, such as the 0 left by the four-argument newInstance,
        // picks the adapter constructor without a preselection. A value of 5 would be passed
        // through as the preselection.
        if (mSelectedValue > 0) {
            mAdapter = new SelectionDialogListAdapter<>(getActivity(), mValueField, mTextField, mItems, mSelectedValue);
        }
        else {
            mAdapter = new SelectionDialogListAdapter<>(getActivity(), mValueField, mTextField, mItems);
        }
        recyclerView.setAdapter(mAdapter);

        // When no listener is registered, a tap does nothing and the dialog stays open. With a
        // listener, the result is delivered before the dialog is dismissed.
        mAdapter.setOnItemClickListener((view1, model, position) -> {
            if (onDialogResultListener != null) {
                onDialogResultListener.onPositiveResult(model);
                SelectionDialog.this.dismiss();
            }
        });
    }
}
