/*
 * Edits five independent filter flags, shown as check boxes: two for distance order and three for
 * location type. newInstance packs the starting values into the arguments under the EXTRA_ keys,
 * and onCreateView finds the boxes and checks them from those values. The OK button reads the
 * boxes back and hands all five to the listener, in the same order that newInstance takes them.
 * Cancel only dismisses, so the caller keeps its old values.
 */
package com.dalsaren.humanos.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.fragment.app.DialogFragment;

import com.dalsaren.humanos.R;

/**
 * Chooses the distance order and the location types shown in the location picker. OK reports all
 * five boxes through OnDialogResultListener; Cancel closes without a result.
 */
public class FilterLocationDialog extends DialogFragment {
    /**
     * Argument keys, one per box. newInstance writes them and onCreateView reads them, so a
     * renamed key must match in both places.
     */
    public static final String EXTRA_ASC_DISTANCE = "EXTRA_ASC_DISTANCE";
    public static final String EXTRA_DESC_DISTANCE = "EXTRA_DESC_DISTANCE";
    public static final String EXTRA_OFFICE = "EXTRA_OFFICE";
    public static final String EXTRA_CLIENT = "EXTRA_CLIENT";
    public static final String EXTRA_PRIVATE = "EXTRA_PRIVATE";
    private OnDialogResultListener onDialogResultListener;
    /**
     * Kept as fields because the OK click reads them long after onCreateView has returned.
     */
    private CheckBox chkAscDistance, chkDescDistance, chkOffice, chkClient, chkPrivate;

    public interface OnDialogResultListener {
        /**
         * The parameter order matches newInstance. Nothing in this dialog keeps the two distance
         * boxes exclusive, so both may come back true, or neither.
         */
        void onResult(boolean isChkAscDistance, boolean isChkDescDistance, boolean isChkOffice, boolean isChkClient, boolean isChkPrivate);
    }

    public void setOnDialogResultListener(OnDialogResultListener onDialogResultListener) {
        this.onDialogResultListener = onDialogResultListener;
    }

    public static FilterLocationDialog newInstance(boolean isChkAscDistance, boolean isChkDescDistance, boolean isChkOffice, boolean isChkClient, boolean isChkPrivate) {
        FilterLocationDialog dialog = new FilterLocationDialog();
        Bundle args = new Bundle();
        args.putBoolean(EXTRA_ASC_DISTANCE, isChkAscDistance);
        args.putBoolean(EXTRA_DESC_DISTANCE, isChkDescDistance);
        args.putBoolean(EXTRA_OFFICE, isChkOffice);
        args.putBoolean(EXTRA_CLIENT, isChkClient);
        args.putBoolean(EXTRA_PRIVATE, isChkPrivate);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_filter_location, container);
        chkAscDistance = rootView.findViewById(R.id.chkAscDistance);
        chkDescDistance = rootView.findViewById(R.id.chkDescDistance);
        chkOffice = rootView.findViewById(R.id.chkOffice);
        chkClient = rootView.findViewById(R.id.chkClient);
        chkPrivate = rootView.findViewById(R.id.chkPrivate);

        // getArguments() is null unless the dialog came from newInstance. getBoolean yields false
        // for a missing key, so an absent flag starts unchecked.
        Bundle args = getArguments();
        chkAscDistance.setChecked(args.getBoolean(EXTRA_ASC_DISTANCE));
        chkDescDistance.setChecked(args.getBoolean(EXTRA_DESC_DISTANCE));
        chkOffice.setChecked(args.getBoolean(EXTRA_OFFICE));
        chkClient.setChecked(args.getBoolean(EXTRA_CLIENT));
        chkPrivate.setChecked(args.getBoolean(EXTRA_PRIVATE));

        rootView.findViewById(R.id.btnPositive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, OK still dismisses the dialog but reports nothing.
                if (onDialogResultListener != null) {
                    onDialogResultListener.onResult(chkAscDistance.isChecked(), chkDescDistance.isChecked(),
                            chkOffice.isChecked(), chkClient.isChecked(), chkPrivate.isChecked());
                }
                dismiss();
            }
        });
        rootView.findViewById(R.id.btnNegative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog without calling the listener, so no result reaches the
                // caller.
                dismiss();
            }
        });
        return rootView;
    }
}
