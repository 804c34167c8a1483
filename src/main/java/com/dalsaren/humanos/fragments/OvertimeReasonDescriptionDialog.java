package com.dalsaren.humanos.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.managers.Utils;

/**
 * Shows one overtime reason text passed in through the arguments; only btnClose closes it.
 */
public class OvertimeReasonDescriptionDialog extends DialogFragment {
    public static final String OVERTIME_REASON_DESCRIPTION = "OVERTIME_REASON_DESCRIPTION";

    //region Getter/Setter properties
    private String pOTReasonDescription;
    //endregion

    //region Widget UIs
    private TextView tvDescription;
    private Button btnClose;
    //endregion

    //region Event Listener
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == btnClose) {
                dismiss();
            }
        }
    };
    //endregion

    public OvertimeReasonDescriptionDialog() {
        //Empty constructor is required for DialogFragment
        //Make sure not to add arguments to the constructor
        // Use `newInstance` instead as shown below
    }

    /**
     * The text travels in the arguments bundle, so it is still there when the system recreates the
     * fragment with the no-arg constructor.
     */
    public static OvertimeReasonDescriptionDialog newInstance(String myTitle) {
        OvertimeReasonDescriptionDialog frag = new OvertimeReasonDescriptionDialog();
        Bundle args = new Bundle();
        args.putString(OVERTIME_REASON_DESCRIPTION, myTitle);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to null when the key is absent; bindData turns null into a blank label.
        pOTReasonDescription = getArguments().getString(OVERTIME_REASON_DESCRIPTION, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_ot_reason_description, parent);
        initInstances(view);
        return view;
    }

    /**
     * Init all UIs widget
     *
     * @param rootView
     */
    private void initInstances(View rootView) {
        tvDescription = (TextView) rootView.findViewById(R.id.tvDescription);

        btnClose = (Button) rootView.findViewById(R.id.btnClose);
        btnClose.setOnClickListener(clickListener);

        // Must run after tvDescription is looked up, because bindData writes into it.
        bindData();
    }

    /**
     * Condition Check or Binding Data to UIs
     */
    private void bindData() {
        tvDescription.setText(Utils.getBlankIfStringNullOrEmpty(pOTReasonDescription));
    }
}
