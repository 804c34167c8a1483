/*
 * Shows a list of leave choices in a dialog and reports the one the user taps. The factory methods
 * pack the previous choice and several flags into the arguments bundle. onCreate reads the flags
 * and onCreateDialog reads the previous choice; DialogFragment builds its dialog before it calls
 * onCreateView, so both are set by the time initInstances decides which list to build. A tap hands
 * the choice and the hour-only flag to the registered listener and closes the dialog, but only
 * when a listener has been set.
 */
package com.dalsaren.humanos.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.DBUtils;
import com.dalsaren.humanos.models.LeaveChoicesDataItem;
import com.dalsaren.humanos.views.adapters.LeaveChoiceListAdapter;

import java.util.ArrayList;
import java.util.List;

public class LeaveChoiceDialog extends DialogFragment{
    /**
     * Bundle keys shared by the factory methods and by onCreate and onCreateDialog; any key
     * missing from the bundle is read back as false.
     */
    public static final String EXTRA_LEAVE_CHOICE_HALFDAY = "EXTRA_LEAVE_CHOICE";
    public static final String EXTRA_OBJ = "LEAVE_CHOICE";
    public static final String EXTRA_LEAVE_TYPE_CUSTOM = "EXTRA_LEAVE_TYPE_CUSTOM";
    public static final String EXTRA_CAN_LEAVE_BY_HOUR = "EXTRA_CAN_LEAVE_BY_HOUR";
    public static final String EXTRA_HOUR_CHOICE_ONLY = "EXTRA_HOUR_CHOICE_ONLY";

    private TextView tvLeaveName;
    private LeaveChoiceListAdapter mAdapter;
    private RecyclerView recyclerView;
    /**
     * Taken from the Contextor singleton when the fragment is constructed; it is used only to
     * build the choice lists.
     */
    private final Context context = Contextor.getInstance().getContext();
    private boolean isHalfDayLeave;
    private boolean isLeaveTypeCustom;
    private boolean canLeaveByHour;
    private boolean isHourChoiceOnly;
    private OnDialogResultListener onDialogResultListener;
    /**
     * Choice passed in by the caller, or null when none was given; the adapter receives it, and
     * when half-day choices are hidden it stays in the list even if its id would be filtered out.
     */
    LeaveChoicesDataItem mLastSelectedLeaveChoice ;

    /**
     * Receives the tapped choice along with isHourChoiceOnly, so the caller can tell which kind of
     * list produced it.
     */
    public interface OnDialogResultListener{
        void onPositiveResult(LeaveChoicesDataItem leaveType, boolean isHourChoiceOnly);
    }

    /**
     * Must be set before the user taps, because a click with no listener does nothing and leaves
     * the dialog open.
     */
    public void setOnDialogResultListener(OnDialogResultListener onDialogResultListener){
        this.onDialogResultListener = onDialogResultListener;
    }

    /**
     * Short form: canLeaveByHour and isHourChoiceOnly are never put in the bundle, so onCreate
     * reads both of them as false.
     */
    public static LeaveChoiceDialog newInstance(LeaveChoicesDataItem leaveType
            , boolean isHalfDayLeave
            ,boolean isLeaveTypeCustom){
        LeaveChoiceDialog dialog = new LeaveChoiceDialog();
        Bundle args = new Bundle();
        args.putBoolean(EXTRA_LEAVE_CHOICE_HALFDAY,isHalfDayLeave);
        args.putSerializable(EXTRA_OBJ,leaveType);
        args.putBoolean(EXTRA_LEAVE_TYPE_CUSTOM,isLeaveTypeCustom);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Full form: setting isHourChoiceOnly sends initInstances into the getListItem branch even
     * when isHalfDayLeave is false.
     */
    public static LeaveChoiceDialog newInstance(LeaveChoicesDataItem leaveType
            , boolean isHalfDayLeave
            ,boolean isLeaveTypeCustom
            ,boolean canLeaveByHour
            ,boolean isHourChoiceOnly){
        LeaveChoiceDialog dialog = new LeaveChoiceDialog();
        Bundle args = new Bundle();
        args.putBoolean(EXTRA_LEAVE_CHOICE_HALFDAY,isHalfDayLeave);
        args.putSerializable(EXTRA_OBJ,leaveType);
        args.putBoolean(EXTRA_LEAVE_TYPE_CUSTOM,isLeaveTypeCustom);
        args.putBoolean(EXTRA_CAN_LEAVE_BY_HOUR,canLeaveByHour);
        args.putBoolean(EXTRA_HOUR_CHOICE_ONLY,isHourChoiceOnly);
        dialog.setArguments(args);
        return dialog;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without arguments the previous choice stays null, and null is what the adapter receives.
        if (getArguments() != null) {
            mLastSelectedLeaveChoice = (LeaveChoicesDataItem) getArguments().getSerializable(EXTRA_OBJ);
        }
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Flags are read before super.onCreate runs; any flag the bundle lacks defaults to false.
        if (getArguments() != null) {
            isHalfDayLeave = getArguments().getBoolean(EXTRA_LEAVE_CHOICE_HALFDAY, false);
            isLeaveTypeCustom = getArguments().getBoolean(EXTRA_LEAVE_TYPE_CUSTOM, false);
            canLeaveByHour = getArguments().getBoolean(EXTRA_CAN_LEAVE_BY_HOUR, false);
            isHourChoiceOnly = getArguments().getBoolean(EXTRA_HOUR_CHOICE_ONLY,false);
        }
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_leave_type, container);
        initInstances(view);
        return view;
    }

    private void initInstances(View rootView) {
        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        tvLeaveName = rootView.findViewById(R.id.tvLeaveName);
        tvLeaveName.setText(R.string.label_leave_choice);

        // Only when isHalfDayLeave and isHourChoiceOnly are both false does the list come from
        // getListItemCustom, which depends on canLeaveByHour alone. Otherwise getListItem receives
        // all three flags, and the HideLeaveHalfday setting may filter its result.
        if(!isHalfDayLeave && !isHourChoiceOnly) {
            List<LeaveChoicesDataItem> mList = LeaveChoicesDataItem.getListItemCustom(context, canLeaveByHour);
            mAdapter = new LeaveChoiceListAdapter(getActivity(),mList,mLastSelectedLeaveChoice);
            recyclerView.setAdapter(mAdapter);
        }else{
            List<LeaveChoicesDataItem> mList = LeaveChoicesDataItem.getListItem(context, isLeaveTypeCustom,canLeaveByHour,isHourChoiceOnly);
            List<LeaveChoicesDataItem> newList = new ArrayList<>();
            // Example: previous choice id 2 and list ids 1, 2, 3. Id 1 is dropped, id 2 is kept by
            // the match check, id 3 passes the filter, giving 2, 3 in the original order. With no
            // previous choice, ids 1 and 2 are both dropped.
            if(DBUtils.getBoolEnvironment("HideLeaveHalfday",false)){
                // keep the previously selected choice, drop the half-day choices (ids 1 and 2)
                for(LeaveChoicesDataItem leaveChoicesDataItem:mList){
                    if(mLastSelectedLeaveChoice!=null) {
                        if (leaveChoicesDataItem.getLeaveChoiceId().equals(mLastSelectedLeaveChoice.getLeaveChoiceId())) {
                            newList.add(leaveChoicesDataItem);
                            continue;
                        }
                    }
                    if(leaveChoicesDataItem.getLeaveChoiceId().intValue()!=1
                            &&leaveChoicesDataItem.getLeaveChoiceId().intValue()!=2){
                        newList.add(leaveChoicesDataItem);
                    }
                }
                mList = newList;
            }

            mAdapter = new LeaveChoiceListAdapter(getActivity(),mList,mLastSelectedLeaveChoice);
            recyclerView.setAdapter(mAdapter);
        }

        // mAdapter is assigned on both branches above, so the listener always attaches to the
        // adapter that was just created.
        mAdapter.setOnItemClickListener(new LeaveChoiceListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v,LeaveChoicesDataItem leaveType, int pos) {
                if(onDialogResultListener!=null) {
                    onDialogResultListener.onPositiveResult(leaveType, isHourChoiceOnly);
                    dismiss();
                }
            }
        });


    }
}
