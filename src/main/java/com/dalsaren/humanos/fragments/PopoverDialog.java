/*
 * Shows a header and an info text in a full-width dialog and moves its root frame to the stored x
 * and y positions. Either factory puts the texts into the arguments. onCreate reads them back, and
 * onCreateView inflates the layout and fills the views. show and dismiss are overridden to add and
 * remove the fragment with a plain fragment transaction.
 */
package com.dalsaren.humanos.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.managers.Utils;

public class PopoverDialog extends DialogFragment {
    private OnDialogResultListener onDialogResultListener;
    /**
     * mPOS_X and mPOS_Y are applied to the root frame with setX and setY in initInstances.
     */
    private float mPOS_X;
    private float mPOS_Y;
    public static final String STRING_HEADER = "HEADER";
    public static final String STRING_INFO = "INFO";

    public void setOnDialogResultListener(OnDialogResultListener onDialogResultListener) {
        this.onDialogResultListener = onDialogResultListener;
    }

    public interface OnDialogResultListener {
        void onPositiveResult();
    }

    //region Getter/Setter properties
    private String mHeaderText;
    private String mInfoText;
    //endregion

    //region Widget UIs
    private FrameLayout mPopupRoot;
    private TextView tvInfo;
    private TextView tvHeader;
    //endregion

    //region Event Listener
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };
    //endregion

    public PopoverDialog() {
        //Empty constructor is required for DialogFragment
        //Make sure not to add arguments to the constructor
        // Use `newInstance` instead as shown below
    }

    /**
     * This overload stores no header, so getString returns null for STRING_HEADER and the header
     * is shown blank.
     */
    static public PopoverDialog newInstance(String myInfo) {
        PopoverDialog frag = new PopoverDialog();
        Bundle args = new Bundle();
        args.putString(STRING_INFO, myInfo);
        frag.setArguments(args);
        return frag;
    }

    /**
     * Both texts may be null or empty; initInstances shows either one as blank.
     */
    static public PopoverDialog newInstance(String headerText, String myInfo) {
        PopoverDialog frag = new PopoverDialog();
        Bundle args = new Bundle();
        args.putString(STRING_HEADER, headerText);
        args.putString(STRING_INFO, myInfo);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHeaderText = getArguments().getString(STRING_HEADER);
        mInfoText = getArguments().getString(STRING_INFO);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.popover_layout, parent);
        initInstances(view);
        return view;
    }

    @Override
    public void onResume() {
        // Stretch the dialog window to full width
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(params);
        super.onResume();
    }

    /**
     * Init all UIs widget
     *
     * @param rootView
     */
    private void initInstances(View rootView) {
        mPopupRoot = (FrameLayout) rootView.findViewById(R.id.popup_root);

        tvHeader = (TextView) rootView.findViewById(R.id.tvHeader);
        tvInfo = (TextView) rootView.findViewById(R.id.tvInfo);

        // A null or empty header or info text is shown as blank.
        tvHeader.setText(Utils.getBlankIfStringNullOrEmpty(mHeaderText));
        tvInfo.setText(Utils.getBlankIfStringNullOrEmpty(mInfoText));

        mPopupRoot.setX(mPOS_X);
        mPopupRoot.setY(mPOS_Y);
        mPopupRoot.setOnClickListener(clickListener);
    }

    /**
     * The fragment is added under the given tag. commit() is asynchronous, so the dialog appears
     * only when the main thread runs the transaction.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        transaction.commit();
    }

    @Override
    public void dismiss() {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.remove(this);
        transaction.commit();
    }
}
