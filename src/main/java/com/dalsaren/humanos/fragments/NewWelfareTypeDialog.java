/*
 * Shows a list of welfare types in a dialog, marks the one chosen last time, and reports the
 * tapped type to a listener. newInstance packs the list, the previously selected type ID, a user
 * ID and a menu ID into the fragment arguments. onCreateDialog reads them back before
 * onCreateView, so initInstances can use them. initInstances picks the title from the menu ID and
 * the app project site, then finds the previously selected item. It gives that item to the adapter
 * with the list. A row click calls onPositiveResult and then dismisses the dialog.
 */
package com.dalsaren.humanos.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.enumAppProjectSite;
import com.dalsaren.humanos.managers.PreferenceManager;
import com.dalsaren.humanos.models.result.item.NewWelfareTypeModel;
import com.dalsaren.humanos.views.adapters.NewWelfareTypeListAdapter;

import java.util.ArrayList;
import java.util.List;

public class NewWelfareTypeDialog extends DialogFragment {
    /**
     * Argument keys shared by newInstance and onCreateDialog, so each put must match the get that
     * reads it.
     */
    public static final String EXTRA_OBJ = "WELFARE_TYPE";
    public static final String EXTRA_MENU_ID = "EXTRA_MENU_ID";
    //======================================================================================================================
    // Constant
    public static final String EXTRA_USERID = "EXTRA_USERID";
    public static final String EXTRA_WELFARE_TYPE_ID = "EXTRA_WELFARE_TYPE_ID";
    //======================================================================================================================
    // Params
    List<NewWelfareTypeModel> mWelfareTypeItemList = new ArrayList<>();
    /**
     * Defaults hold until onCreateDialog overwrites them from the arguments. A type ID of 0 means
     * nothing is preselected.
     */
    int mUserID = 0;
    int menuID = 0;
    long mWelfareTypeID = 0;
    //======================================================================================================================
    // Views
    private RecyclerView recyclerView;
    private ProgressDialog mProgressDialog;
    //======================================================================================================================
    // Other
    private NewWelfareTypeListAdapter mAdapter;
    //======================================================================================================================
    NewWelfareTypeModel mLastSelectedWelfareType;
    //==========================================================================>
    // Event
    private OnDialogResultListener onDialogResultListener;
    /**
     * Title view whose text depends on menuID and the project site.
     */
    private TextView tvWelfareName;
    //==========================================================================>
    // Interface
    public interface OnDialogResultListener {
        void onPositiveResult(NewWelfareTypeModel objModel);
    }

    //======================================================================================================================
    // Event
    public void setOnDialogResultListener(OnDialogResultListener onDialogResultListener) {
        this.onDialogResultListener = onDialogResultListener;
    }


    //======================================================================================================================
    // Virtual Method

    public static NewWelfareTypeDialog newInstance(List<NewWelfareTypeModel> welfareTypeLst, long mLastSelectedWelfareTypeID, int userID, int menuID) {
        NewWelfareTypeDialog frag = new NewWelfareTypeDialog();
        Bundle args = new Bundle();
        // The list must be an ArrayList of Parcelable models, or this cast throws
        // ClassCastException.
        args.putParcelableArrayList(EXTRA_OBJ, (ArrayList<? extends Parcelable>) welfareTypeLst);
        args.putInt(EXTRA_USERID, userID);
        args.putLong(EXTRA_WELFARE_TYPE_ID, mLastSelectedWelfareTypeID);
        args.putInt(EXTRA_MENU_ID, menuID);
        frag.setArguments(args);

        return frag;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Get fields from arguments
        mUserID = getArguments().getInt(EXTRA_USERID);
        // This is the same ArrayList type that newInstance stored, rebuilt from parcels when the
        // fragment has been recreated.
        mWelfareTypeItemList = getArguments().getParcelableArrayList(EXTRA_OBJ);
        mWelfareTypeID = getArguments().getLong(EXTRA_WELFARE_TYPE_ID);
        // With no menu ID stored, 0 is used, which matches CheckMenuName.NA.
        menuID = getArguments().getInt(EXTRA_MENU_ID,0);
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_new_welfare_type, container);
        initInstances(view);

        return view;
    }


    //======================================================================================================================
    // Init

    @SuppressLint("RestrictedApi")
    private void initInstances(View rootView) {
        tvWelfareName = (TextView) rootView.findViewById(R.id.tvWelfareName);

        // Menu 1 always gets the medical-expenses title. Any other menu gets the medical-type
        // title only on the KCAR site. For example, menuID 2 on KCAR shows welfare_medical_type,
        // and menuID 2 elsewhere shows medical_expenses_welfare_type.
        if(menuID == CheckMenuName.WelfareType.getValue()) {
            tvWelfareName.setText(R.string.medical_expenses_welfare_type);
        }else{
            if(PreferenceManager.getInstance().getAppProjectSite().getValue() == enumAppProjectSite.KCAR.getValue()){
                tvWelfareName.setText(R.string.welfare_medical_type);
            }else {
                tvWelfareName.setText(R.string.medical_expenses_welfare_type);
            }
        }
        // Init 'View' instance(s)
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Show Last Selected Welfare Type
        if (mWelfareTypeItemList.size() > 0) {
            for (NewWelfareTypeModel item : mWelfareTypeItemList) {
                // The ID must be positive to match, so the default 0 never preselects anything.
                // The loop does not break, so if two items share the ID, the later one wins.
                if (mWelfareTypeID > 0 && item.getWelfareTypeID() == mWelfareTypeID) {
                    mLastSelectedWelfareType = item;

                }
            }

        }
        // Load data
        mAdapter = new NewWelfareTypeListAdapter(getActivity(), mWelfareTypeItemList, mLastSelectedWelfareType);
        // The adapter receives the matched item, or null when none matched, so it can mark the
        // previous choice.
        recyclerView.setAdapter(mAdapter);

        // Setup Listeners
        mAdapter.setOnItemClickListener(new NewWelfareTypeListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, NewWelfareTypeModel obj, int position) {
                // With no listener set, a tap neither reports anything nor closes the dialog.
                if (onDialogResultListener != null) {
                    onDialogResultListener.onPositiveResult(obj);

                    // Dismissed only after the listener has handled the tapped model.
                    NewWelfareTypeDialog.this.dismiss();
                }
            }
        });
    }

    /**
     * Compared by getValue against the menuID argument. SerializedName lets Gson map the JSON
     * strings "0", "1" and "2" to these constants.
     */
    public enum CheckMenuName {
        @SerializedName("0") NA(0),
        @SerializedName("1") WelfareType(1),
        @SerializedName("2") MedicalType(2);
        private int value;

        CheckMenuName(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

        /**
         * getName works from the numeric value rather than the constant. For example, WelfareType
         * (1) gives "Normal", MedicalType (2) gives "Late", and NA (0) falls through to "NA".
         */
        public String getName() {

            switch (this.value) {
                case 1:
                    return "Normal";
                case 2:
                    return "Late";
            }
            return "NA";

        }
    }
}
