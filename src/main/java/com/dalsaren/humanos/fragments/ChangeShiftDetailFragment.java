/*
 * Shows one shift-change request as a form that can create a new request, edit or delete the
 * user's own pending request, or let an approver approve or reject it. The arguments from
 * newInstance set the mode. A positive request ID makes initInstances call loadData, which fetches
 * the request and then runs bindData, bindEventListener and setPermissionControl in that order
 * before rebuilding the options menu; an ID of zero starts from an empty RequestChangeShiftModel.
 * Picking a date starts a server lookup of attendance for that day, and its first record fills the
 * time-table and attendance IDs held in fields. Saving copies those fields into the model through
 * prepareSubmitData and posts it as JSON, and each Retrofit callback either finishes the host
 * activity or shows an error.
 */
package com.dalsaren.humanos.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.activities.SelectTimeTableActivity;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.enumChangeShiftStatus;
import com.dalsaren.humanos.constants.enumChangeShiftType;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.managers.CustomDialog;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.PreferenceManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.ChangShiftAttendanceModel;
import com.dalsaren.humanos.models.result.ChangeShiftAttendanceData;
import com.dalsaren.humanos.models.result.RequestChangeShiftModel;
import com.dalsaren.humanos.models.result.ResultChangeShiftAttendanceData;
import com.dalsaren.humanos.models.result.ResultChangeShiftListOnline;
import com.dalsaren.humanos.models.result.TimeTableModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the date picker's listener so both date dialogs report back to onDateSet, which tells
 * them apart by the tag each was shown with.
 */
public class ChangeShiftDetailFragment extends Fragment
        implements CalendarDatePickerDialogFragment.OnDateSetListener{

    /**
     * Tag given to the from-date picker when it is shown; onDateSet compares the dialog's tag with
     * this and the next constant to decide which date was picked.
     */
    private static final String FLAG_TAG_FROM_DATE_PICKER = "FLAG_TAG_FROM_DATE_PICKER";
    private static final String FLAG_TAG_TO_DATE_PICKER = "FLAG_TAG_TO_DATE_PICKER";

    /**
     * Row containers. The tappable ones all share clickListener, which matches the clicked view by
     * reference against these fields, so they must keep the instances assigned in initInstances.
     */
    private LinearLayout lty_requester_info,lyt_request_type, lyt_from_date, lyt_from_time,
            lyt_to_date, lyt_to_time, lyt_request_time, lyt_approve_note,lyt_approval_button;
    private FrameLayout ltyRequesterInfoFragment;
    private TextView tvRequestType, tvFromDate, tvFromTime, tvToDate, tvToTime,
            tvRequestTime,tvFromDateNote,tvToDateNote;
    private EditText etReason, etApproverNote;
    private Button btnReject, btnApprove;
    /**
     * Time tables offered in SelectTimeTableActivity. loadData fills this list from the fetched
     * request, and each to-date attendance lookup replaces it; it stays null until one of those
     * succeeds.
     */
    private List<TimeTableModel> mTimeTableList;//support to change shift

    /**
     * Assigned in onCreateOptionsMenu and checked for null there before the closing status test.
     */
    private Menu mOptionMenu;

    /**
     * One dialog shared by every network call; loadData replaces it with a fresh instance, and
     * hideProgressDialog dismisses whichever instance is current.
     */
    private ProgressDialog mProgressDialog;
    /**
     * True when opened by an approver: the owner menu is skipped, request fields are locked, and
     * the approver note, requester info and approve/reject buttons are shown.
     */
    private boolean mIsApproval;
    /**
     * Picked dates; null means not chosen yet, which validateRequiredData and openTimeTableDialog
     * both report as a missing field.
     */
    Date mSelectedFromDate = null;
    Date mSelectedToDate = null;
    /**
     * Selected time-table and attendance IDs; zero means nothing selected. validateRequiredData
     * requires only mSelectedToTimeTableID to be non-zero.
     */
    long mSelectedFromTimeTableID = 0,mFromTimeAttendanceID = 0
            ,mToTimeAttendanceID=0,mSelectedToTimeTableID=0;

    /**
     * Stays NA until a type is chosen in the type dialog or read from a loaded request;
     * validateRequiredData rejects NA.
     */
    enumChangeShiftType mChangeShiftType = enumChangeShiftType.NA;
    /**
     * Zero for a new request; a positive value makes initInstances load that request from the
     * server.
     */
    long mChangeShiftID = 0;
    /**
     * The model that is edited and sent. It is created empty for a new request and replaced by the
     * server's copy after loadData; before either happens it is null, and onCreateOptionsMenu then
     * adds no items.
     */
    RequestChangeShiftModel mRequestChangeShift;

    /**
     * Packs the three values into the fragment arguments so they survive re-creation.
     * changeShiftType is read back as an index into enumChangeShiftType.values(), so callers must
     * pass a constant's ordinal.
     */
    public static ChangeShiftDetailFragment newInstance(long changeShiftRequestID,int changeShiftType, boolean isApproveRequest) {
        ChangeShiftDetailFragment fragment = new ChangeShiftDetailFragment();
        Bundle extras = new Bundle();
        extras.putLong("EXTRA_CHANGE_SHIFT_ID",changeShiftRequestID);
        extras.putInt("EXTRA_CHANGE_SHIFT_TYPE",changeShiftType);
        extras.putBoolean("EXTRA_IS_APPROVE_VIEW",isApproveRequest);
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments fall back to 0 and false, which gives a new request in requester mode.
        mChangeShiftID = getArguments().getLong("EXTRA_CHANGE_SHIFT_ID",0);
        int reqChangeShiftType = getArguments().getInt("EXTRA_CHANGE_SHIFT_TYPE",0);
        mIsApproval = getArguments().getBoolean("EXTRA_IS_APPROVE_VIEW",false);
        // The stored int is used directly as an array index, so it must lie within the enum's
        // range; for example 0 selects the first declared constant.
        mChangeShiftType = enumChangeShiftType.values()[reqChangeShiftType];
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initInstances runs before the view is returned, so every time the view is created its
        // widgets are rebound and, for an existing request, the data is fetched again.
        View view = inflater.inflate(R.layout.fragment_request_change_shift_detail, container, false);
        initInstances(view);
        return view;
    }

    /**
     * Looks up every widget, registers the shared click listener, sets section visibility from the
     * mode fields read in onCreate, and then either starts loadData or prepares an empty model.
     * The to-time row gets no listener here; bindEventListener or the type dialog's callback adds
     * it.
     */
    private void initInstances(View view) {

        lty_requester_info = view.findViewById(R.id.lty_requester_info);
        ltyRequesterInfoFragment = view.findViewById(R.id.lytRequesterInfoFragment);
        lyt_request_type = view.findViewById(R.id.lyt_request_type);
        lyt_from_date = view.findViewById(R.id.lyt_from_date);
        lyt_from_time = view.findViewById(R.id.lyt_from_time);
        lyt_to_date = view.findViewById(R.id.lyt_to_date);
        lyt_to_time = view.findViewById(R.id.lyt_to_time);
        lyt_request_time = view.findViewById(R.id.lyt_request_time);
        lyt_approve_note = view.findViewById(R.id.lyt_approve_note);
        lyt_approval_button = view.findViewById(R.id.lyt_approval_button);

        tvRequestType = view.findViewById(R.id.tvRequestType);
        tvFromDate = view.findViewById(R.id.tvFromDate);
        tvFromTime = view.findViewById(R.id.tvFromTime);
        tvToDate = view.findViewById(R.id.tvToDate);
        tvToTime = view.findViewById(R.id.tvToTime);
        tvFromDateNote = view.findViewById(R.id.tvFromDateNote);
        tvToDateNote=view.findViewById(R.id.tvToDateNote);

        etReason = view.findViewById(R.id.etReason);
        tvRequestTime = view.findViewById(R.id.tvRequestTime);
        etApproverNote = view.findViewById(R.id.etApproverNote);

        btnReject = view.findViewById(R.id.btnReject);
        btnApprove = view.findViewById(R.id.btnApprove);

        // A placeholder dialog so submit and lookup calls have one to show; loadData swaps in its
        // own instance.
        mProgressDialog = new ProgressDialog(getContext());
        // Needed for onCreateOptionsMenu to be called. The menu depends on mRequestChangeShift, so
        // loadData later calls invalidateOptionsMenu once the model arrives.
        setHasOptionsMenu(true);

        lyt_from_date.setOnClickListener(clickListener);
        lyt_to_date.setOnClickListener(clickListener);
        btnReject.setOnClickListener(clickListener);
        btnApprove.setOnClickListener(clickListener);

        // The request time only exists for a saved request, so the row is shown only when an ID
        // was passed.
        lyt_request_time.setVisibility(mChangeShiftID > 0
                ? View.VISIBLE : View.GONE);
        // The approver note, approval buttons and requester info are all tied to the approver mode
        // flag; setPermissionControl may change the first two again after loading.
        lyt_approve_note.setVisibility(mIsApproval ? View.VISIBLE : View.GONE);
        lyt_approval_button.setVisibility(mIsApproval ? View.VISIBLE : View.GONE);
        lty_requester_info.setVisibility(mIsApproval ? View.VISIBLE : View.GONE);
        // For an existing request the type cannot be changed: the arrow drawable is removed and
        // lyt_request_type never receives a listener. The fields stay empty until loadData
        // returns.
        if(mChangeShiftID > 0) {
            tvRequestType.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
            loadData();
        }
        else {
            // A new request gets an empty model; onCreateOptionsMenu later checks its request ID
            // to choose the save-only menu.
            mRequestChangeShift = new RequestChangeShiftModel();
            lyt_request_type.setOnClickListener(clickListener);
        }
    }

    /**
     * Called after loading. For ChangeShift the to-time row opens the time-table picker; for
     * ChangeDayOff the to-time comes from the to-date attendance lookup, so the row is made inert.
     */
    private void bindEventListener() {
        if(mChangeShiftType == enumChangeShiftType.ChangeDayOff){
            lyt_to_time.setOnClickListener(null);
        }
        else {
            lyt_to_time.setOnClickListener(clickListener);
        }
    }

    /**
     * Copies the loaded request into the selection fields, so a later save sends the same dates
     * and IDs unless the user picks new ones. Any type value other than ChangeDayOff's becomes
     * ChangeShift, so a loaded request never leaves the type at NA.
     */
    private void bindData() {
        mChangeShiftType = mRequestChangeShift.getChangeShiftType() == enumChangeShiftType.ChangeDayOff.getValue()
                ? enumChangeShiftType.ChangeDayOff :enumChangeShiftType.ChangeShift;
        mSelectedFromDate = mRequestChangeShift.getFromDate();
        mFromTimeAttendanceID = mRequestChangeShift.getFromTimeAttendanceID();
        mSelectedFromTimeTableID = mRequestChangeShift.getFromTimeTableID();
        mSelectedToDate = mRequestChangeShift.getToDate();
        mToTimeAttendanceID = mRequestChangeShift.getToTimeAttendanceID();
        mSelectedToTimeTableID = mRequestChangeShift.getToTimeTableID();

        tvRequestType.setText(mChangeShiftType.getName());
        // Loaded dates are shown with FullDateFormatDMY3, while onDateSet formats newly picked
        // dates with FullDate4Leave.
        tvFromDate.setText(Utils.getDateString(mRequestChangeShift.getFromDate(), Constant.FullDateFormatDMY3));
        tvFromTime.setText(mRequestChangeShift.getFromTimeCode());
        tvToDate.setText(Utils.getDateString(mRequestChangeShift.getToDate(), Constant.FullDateFormatDMY3));
        tvToTime.setText(mRequestChangeShift.getToTimeCode());
        tvRequestTime.setText(Utils.getDateString(mRequestChangeShift.getRequestTime(), Constant.FullDateTimeFormatDMY3));
        etReason.setText(mRequestChangeShift.getNote());
        etApproverNote.setText(mRequestChangeShift.getApproveNote());
        // A shift change uses a single date, so the to-date row and both date notes are hidden. A
        // day-off swap in requester mode shows notes that explain which date is taken off and
        // which is worked; in approver mode the notes are left as they were.
        if(mChangeShiftType == enumChangeShiftType.ChangeShift){
            lyt_to_date.setVisibility(View.GONE);
            tvFromDateNote.setVisibility(View.GONE);
            tvToDateNote.setVisibility(View.GONE);
        }else if(!mIsApproval) {
            tvFromDateNote.setText(getString(R.string.change_shift_from_date_note_day_off));
            tvToDateNote.setText(getString(R.string.change_shift_from_date_note_day_work));
            tvFromDateNote.setVisibility(View.VISIBLE);
            tvToDateNote.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A request is editable only while its status is Wait and either the server marked the owner
     * menu visible or this is the approver view. A non-editable request has every input locked and
     * the approver note shown read-only. The approver block then runs whatever the result, so an
     * approver can never change the request fields.
     */
    private void setPermissionControl() {
        boolean isEditable = mRequestChangeShift.getChangeShiftStatus() == enumChangeShiftStatus.Wait.getValue()
                && (mRequestChangeShift.getIsVisibleOptionMenu() || mIsApproval);

        if(isEditable) {
            // Even when editable, a day-off swap's to-time is fixed by the lookup, so the row is
            // made unclickable and loses its arrow.
            if(mChangeShiftType == enumChangeShiftType.ChangeDayOff){
                lyt_to_time.setClickable(false);
                tvToTime.setCompoundDrawablesWithIntrinsicBounds( 0, 0, 0, 0);
            }
        }
        else {
            // Locked case: the approval buttons are hidden, every picker row stops responding, and
            // the reason box is disabled.
            lyt_approval_button.setVisibility(View.GONE);

            lyt_request_type.setClickable(false);
            lyt_from_date.setClickable(false);

            lyt_to_date.setClickable(false);
            lyt_to_time.setClickable(false);

            etReason.setEnabled(false);

            // The approver note is made visible but disabled, so a requester can read a decided
            // request's note without editing it.
            lyt_approve_note.setVisibility(View.VISIBLE);
            etApproverNote.setEnabled(false);

            tvRequestType.setCompoundDrawablesWithIntrinsicBounds( 0, 0, 0, 0);
            tvFromDate.setCompoundDrawablesWithIntrinsicBounds( 0, 0, 0, 0);
            tvToDate.setCompoundDrawablesWithIntrinsicBounds( 0, 0, 0, 0);
            tvToTime.setCompoundDrawablesWithIntrinsicBounds( 0, 0, 0, 0);
        }

        //Approval part
        if(mIsApproval) {
            etReason.setEnabled(false);
            setRequesterInfoFragment(ltyRequesterInfoFragment);
            // The buttons appear only while the request is still waiting and the server flags this
            // user as allowed to approve it.
            if(mRequestChangeShift.getChangeShiftStatus() == enumChangeShiftStatus.Wait.getValue()) {
                lyt_approval_button.setVisibility(mRequestChangeShift.getIsVisibleForApprove() ? View.VISIBLE : View.GONE);
            } else {
                lyt_approval_button.setVisibility(View.GONE);
            }

            lyt_request_type.setClickable(false);
            lyt_from_date.setClickable(false);

            lyt_to_date.setClickable(false);
            lyt_to_time.setClickable(false);

            tvRequestType.setCompoundDrawablesWithIntrinsicBounds( 0, 0, 0, 0);
            tvFromDate.setCompoundDrawablesWithIntrinsicBounds( 0, 0, 0, 0);
            tvToDate.setCompoundDrawablesWithIntrinsicBounds( 0, 0, 0, 0);
            tvToTime.setCompoundDrawablesWithIntrinsicBounds( 0, 0, 0, 0);
        }
    }

    //set requester fragment info
    private void setRequesterInfoFragment(View ltyRequesterInfoFragment) {
        if(mRequestChangeShift != null) {
            FragmentTransaction ft = getParentFragmentManager().beginTransaction();
            ft.replace(ltyRequesterInfoFragment.getId(), RequesterInfoFragment.newInstance(mRequestChangeShift.getEmployeeCode(), mRequestChangeShift.getReqFullName(),
                    mRequestChangeShift.getRequesterBranchName(), mRequestChangeShift.getRequesterDepartmentName(),
                    mRequestChangeShift.getRequesterWorkPositionName(), mRequestChangeShift.getReqPhotoFile()));
            ft.commit();
        }
    }

    /**
     * Fetches the request with mChangeShiftID. On success with at least one item it keeps the
     * returned time-table list and binds the first request. A non-success error code, an empty
     * list, a null first item, an HTTP error, an exception or a network failure each end in the
     * same not-found dialog, whose OK finishes the host activity.
     */
    private void loadData(){
        // A new dialog instance replaces the one made in initInstances, and hideProgressDialog
        // then closes this one.
        mProgressDialog = new ProgressDialog(getContext());
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage(getString(R.string.loading));
        mProgressDialog.show();
        Call<ResultChangeShiftListOnline> call = HttpManager.getInstance().getService().getChangeShift(mChangeShiftID);
        call.enqueue(new Callback<ResultChangeShiftListOnline>() {
            @Override
            public void onResponse(Call<ResultChangeShiftListOnline> call, Response<ResultChangeShiftListOnline> response) {
                try {
                    if (response.isSuccessful()) {
                        // In this branch the dialog is hidden only after the HTTP status is known
                        // to be successful; the other branches hide it themselves.
                        hideProgressDialog();
                        ResultChangeShiftListOnline result = response.body();
                        if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            // Only the first entry of the returned list is used.
                            if (result.getData().getChangeShiftList().size() > 0) {

                                // Kept so openTimeTableDialog can pass the choices for this
                                // request to SelectTimeTableActivity.
                                mTimeTableList = result.getData().getTimeTableList();//time table list to change shift type

                                RequestChangeShiftModel shiftModel = result.getData().getChangeShiftList().get(0);
                                if (shiftModel != null) {
                                    mRequestChangeShift = shiftModel;
                                    // The order matters: bindData sets mChangeShiftType, and
                                    // bindEventListener and setPermissionControl both read it.
                                    bindData();
                                    bindEventListener();
                                    setPermissionControl();
                                    // Re-runs onCreateOptionsMenu, which added no items while
                                    // mRequestChangeShift was still unknown.
                                    getActivity().invalidateOptionsMenu();
                                } else if (getFragmentManager() != null) {
                                    CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, customBuilder -> {
                                        customBuilder.message(getString(R.string.not_found_item));
                                        customBuilder.listener(new CustomDialog.DialogListener() {
                                            @Override
                                            public void onOkClick() {
                                                getActivity().finish();
                                            }
                                        });
                                    });
                                }
                            } else {
                                CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, customBuilder -> {
                                    customBuilder.message(getString(R.string.not_found_item));
                                    customBuilder.listener(new CustomDialog.DialogListener() {
                                        @Override
                                        public void onOkClick() {
                                            getActivity().finish();
                                        }
                                    });
                                });
                            }
                        } else if (getFragmentManager() != null) {
                            CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, customBuilder -> {
                                customBuilder.message(getString(R.string.not_found_item));
                                customBuilder.listener(new CustomDialog.DialogListener() {
                                    @Override
                                    public void onOkClick() {
                                        getActivity().finish();
                                    }
                                });
                            });
                        }
                    } else {
                        hideProgressDialog();
                        if (getFragmentManager() != null) {
                            CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, customBuilder -> {
                                customBuilder.message(getString(R.string.not_found_item));
                                customBuilder.listener(new CustomDialog.DialogListener() {
                                    @Override
                                    public void onOkClick() {
                                        getActivity().finish();
                                    }
                                });
                            });
                        }
                    }
                } catch (Exception e) {
                    // Any exception thrown while reading or binding the result also lands on the
                    // not-found dialog and closes the screen.
                    hideProgressDialog();
                    if (getChildFragmentManager() != null) {
                        CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, customBuilder -> {
                            customBuilder.message(getString(R.string.not_found_item));
                            customBuilder.listener(new CustomDialog.DialogListener() {
                                @Override
                                public void onOkClick() {
                                    getActivity().finish();
                                }
                            });
                        });
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultChangeShiftListOnline> call, Throwable t) {
                // A network failure closes the screen the same way as a missing request.
                hideProgressDialog();
                if (getFragmentManager() != null) {
                    CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, customBuilder -> {
                        customBuilder.message(getString(R.string.not_found_item));
                        customBuilder.listener(new CustomDialog.DialogListener() {
                            @Override
                            public void onOkClick() {
                                getActivity().finish();
                            }
                        });
                    });
                }
            }
        });
    }

    /**
     * This and the following lifecycle overrides only call the superclass.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Stores the menu, then adds items only in requester mode with a model present. Request ID 0
     * gets the save menu. The owner of a waiting request that the server marks as editable gets
     * delete plus save. Any other request gets no items.
     */
    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        mOptionMenu = menu;
        if(mIsApproval) return;
        if(mRequestChangeShift == null) return;

        if(mRequestChangeShift.getChangeShiftRequestID() == 0){
            inflater.inflate(R.menu.menu_save, menu);
        }
        else if(mRequestChangeShift.getUserID() == PreferenceManager.getInstance().getUserId()) {
            if(mRequestChangeShift.getChangeShiftStatus() == enumChangeShiftStatus.Wait.getValue()  && mRequestChangeShift.getIsVisibleOptionMenu()){
                inflater.inflate(R.menu.menu_delete_save, menu);
            }
        }

        // For an existing request that is already approved or rejected, the method returns before
        // calling the superclass.
        if(mRequestChangeShift.getChangeShiftRequestID() > 0 && mOptionMenu != null) {
            if(mRequestChangeShift.getChangeShiftStatus() == enumChangeShiftStatus.Approved.getValue()
                    || mRequestChangeShift.getChangeShiftStatus() == enumChangeShiftStatus.Rejected.getValue())
            {
                return;
            }
        }
        super.onCreateOptionsMenu(menu, inflater);
    }


    /**
     * Save validates first and asks for confirmation only when every required field is filled;
     * delete always asks for confirmation; the home button finishes the host activity.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_save:
                // When validation fails the errors are already set on the fields, so no dialog
                // opens; the event is still reported as handled.
                if (validateRequiredData()) {
                    CustomDialog.show(getContext(), CustomDialog.DialogType.CONFIRM_SAVE, customBuilder -> {
                        customBuilder.message(getString(R.string.save));
                        customBuilder.listener(new CustomDialog.DialogListener() {
                            @Override
                            public void onOkClick() {
                                submitCreateOrUpdate();
                            }
                        });
                    });
                }
                return true;
            case R.id.action_delete: {
                CustomDialog.show(getContext(), CustomDialog.DialogType.CONFIRM_DELETE, customBuilder -> {
                    customBuilder.listener(new CustomDialog.DialogListener() {
                        @Override
                        public void onOkClick() {
                            submitDelete();
                        }
                    });
                });
                return true;
            }
            case android.R.id.home:
                getActivity().finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Asks with the generic CONFIRM dialog and, on OK, sends the create or update call; it skips
     * the field checks done by the save menu action.
     */
    private void submitChangeShift() {
        CustomDialog.show(getContext(), CustomDialog.DialogType.CONFIRM, customBuilder -> {
            customBuilder.listener(new CustomDialog.DialogListener() {
                @Override
                public void onOkClick() {
                    submitCreateOrUpdate();
                }
            });
        });
    }

    /**
     * Checks every field rather than stopping at the first failure, so all errors show at once.
     * For example, a type still at NA plus an empty reason sets two errors and returns false.
     */
    private boolean validateRequiredData() {
        boolean result = true;

        if(mChangeShiftType == enumChangeShiftType.NA) {
            tvRequestType.setError(String.format("%s%s", getString(R.string.please_select), getString(R.string.request_change_shift_type)));
            result = false;
        }

        if(mSelectedFromDate == null) {
            tvFromDate.setError(String.format("%s%s", getString(R.string.please_select), getString(R.string.request_change_shift_start_date)));
            result = false;
        }

        if(mSelectedToDate == null) {
            tvToDate.setError(String.format("%s%s", getString(R.string.please_select), getString(R.string.request_change_shift_end_date)));
            result = false;
        }

        // The to time table counts as chosen only when its ID is non-zero, whether it was set by a
        // lookup, the picker or a loaded request.
        if(mSelectedToTimeTableID == 0){
            tvToTime.setError(String.format("%s%s", getString(R.string.please_select), getString(R.string.request_change_shift_to_time_table)));
            result = false;
        }

        if(etReason.getText().toString().length() == 0) {
            etReason.setError(getString(R.string.error_message_required_remark));
            result = false;
        }
        return result;
    }

    /**
     * Writes the current selections into the model. It always resets the status to Wait, stamps
     * the request time with the current time, and sets the user to the signed-in user. For
     * ChangeShift the to date and to attendance ID are copied from the from side, because only one
     * date is picked; the to time-table ID comes from the selection for both types.
     */
    private void prepareSubmitData() {
        mRequestChangeShift.setChangeShiftType(mChangeShiftType.getValue());
        mRequestChangeShift.setUserID(PreferenceManager.getInstance().getUserId());
        mRequestChangeShift.setChangeShiftStatus(enumChangeShiftStatus.Wait.getValue());
        mRequestChangeShift.setNote(etReason.getText().toString());
        mRequestChangeShift.setRequestTime(new Date());
        mRequestChangeShift.setIsDeleted("N");

        mRequestChangeShift.setFromDate(mSelectedFromDate);
        mRequestChangeShift.setFromTimeAttendanceID(mFromTimeAttendanceID);
        mRequestChangeShift.setFromTimeTableID(mSelectedFromTimeTableID);

        if(mChangeShiftType == enumChangeShiftType.ChangeShift){
            mRequestChangeShift.setToDate(mSelectedFromDate);
            mRequestChangeShift.setToTimeAttendanceID(mFromTimeAttendanceID);
        }
        else {
            mRequestChangeShift.setToDate(mSelectedToDate);
            mRequestChangeShift.setToTimeAttendanceID(mToTimeAttendanceID);
        }
        mRequestChangeShift.setToTimeTableID(mSelectedToTimeTableID);
    }

    /**
     * Creates the request when the model's ID is 0 and updates it otherwise, sending the model
     * serialized by HttpManager's Gson instance. On success it sets RESULT_OK before finishing, so
     * the caller can refresh its list.
     */
    private void submitCreateOrUpdate()
    {
        prepareSubmitData();
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage(getString(R.string.submitting));
        mProgressDialog.show();

        Call<ResultChangeShiftListOnline> call;
        if(mRequestChangeShift.getChangeShiftRequestID() == 0) {
            call = HttpManager.getInstance().getService().createChangeShift(HttpManager.getInstance().getGson().toJson(mRequestChangeShift));
        }
        else {
            call = HttpManager.getInstance().getService().updateChangeShift(HttpManager.getInstance().getGson().toJson(mRequestChangeShift));
        }

        call.enqueue(new Callback<ResultChangeShiftListOnline>() {
            @Override
            public void onResponse(Call<ResultChangeShiftListOnline> call, Response<ResultChangeShiftListOnline> response) {
                // The dialog is hidden before the reply is inspected, so every outcome below
                // closes it.
                hideProgressDialog();
                try {
                    if(response.isSuccessful()) {
                        ResultChangeShiftListOnline result = response.body();
                        if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {

                            Utils.showToast(getString(R.string.submit_successfully));

                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                        } else {
                            Utils.showCallServiceError(getContext(), result.getResultDao().getErrorDetail());
                        }
                    }
                    else {
                        Utils.showCallServiceError(getContext(), response.message());
                    }
                }
                catch (Exception  ex)
                {
                    Utils.showCallServiceError(getContext(), ex.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResultChangeShiftListOnline> call, Throwable t) {
                hideProgressDialog();
                // The error dialog is shown only while the fragment is still attached, because it
                // needs a context.
                if (getActivity() != null && isAdded())
                    Utils.showCallServiceError(getContext(), getString(R.string.error_network));
            }
        });
    }

    /**
     * Sends only the request ID to the delete endpoint. Success is handled like a save: a toast,
     * RESULT_OK, and the host activity finishes.
     */
    private void submitDelete() {
        prepareSubmitData();

        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage(getString(R.string.submitting));
        mProgressDialog.show();
        Call<ResultChangeShiftListOnline> call = HttpManager.getInstance().getService().deleteChangeShift(mRequestChangeShift.getChangeShiftRequestID());
        call.enqueue(new Callback<ResultChangeShiftListOnline>() {
            @Override
            public void onResponse(Call<ResultChangeShiftListOnline> call, Response<ResultChangeShiftListOnline> response) {
                hideProgressDialog();
                try {
                    if (response.isSuccessful()) {
                        ResultChangeShiftListOnline result = response.body();
                        if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {

                            Utils.showToast(getString(R.string.submit_successfully));
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();

                        } else {
                            Utils.showCallServiceError(getContext(), result.getResultDao().getErrorDetail());
                        }
                    } else {
                        Utils.showCallServiceError(getContext(), response.message());
                    }
                }
                catch (Exception  ex)
                {
                    Utils.showCallServiceError(getContext(), ex.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResultChangeShiftListOnline> call, Throwable t) {
                hideProgressDialog();
                if (getActivity() != null && isAdded())
                    Utils.showCallServiceError(getContext(), getString(R.string.error_network));
            }
        });
    }

    /**
     * Asks the server for the attendance on the picked from date, sending the date as ISO 8601
     * text, the type value and the current request ID. The first record fills the from-time label
     * and the from attendance and time-table IDs. For ChangeShift the to date is set to the same
     * day and the to-date lookup is chained, so the to side and the time-table list load without a
     * second pick.
     */
    private void getFromDateAttendance() {
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage(getString(R.string.loading));
        mProgressDialog.show();
        // Formatting with Locale.US keeps the digits and names in the sent date independent of the
        // device language.
        String fromDate = new SimpleDateFormat(Constant.ISO8601Format, Locale.US)
                .format(mSelectedFromDate.getTime());

        Call<ResultChangeShiftAttendanceData> call = HttpManager.getInstance().getService()
                .getChangeShiftFromDateAttendance(fromDate, mChangeShiftType.getValue(),mRequestChangeShift.getChangeShiftRequestID());
        call.enqueue(new Callback<ResultChangeShiftAttendanceData>() {
            @Override
            public void onResponse(Call<ResultChangeShiftAttendanceData> call, Response<ResultChangeShiftAttendanceData> response) {
                hideProgressDialog();
                try {
                    if (response.isSuccessful()) {
                        ResultChangeShiftAttendanceData result = response.body();
                        if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            ChangeShiftAttendanceData changeShiftAttendanceData = result.getData();
                            if (changeShiftAttendanceData != null) {
                                List<ChangShiftAttendanceModel> attendanceList = changeShiftAttendanceData.getTimeAttendanceList();
                                // An empty list leaves the earlier from-side IDs and label as they
                                // were.
                                if (attendanceList.size() > 0) {
                                    ChangShiftAttendanceModel attendanceModel = attendanceList.get(0);

                                    // Clock times use the 24-hour pattern; for example, a record
                                    // with code X, clock-in 08:00 and clock-out 17:00 is shown as
                                    // "X 08:00 - 17:00".
                                    String clockIn = Utils.getDateString(attendanceModel.getValidClockInTime(), "HH:mm");
                                    String clockOut = Utils.getDateString(attendanceModel.getValidClockOutTime(), "HH:mm");

                                    tvFromTime.setText(String.format("%s %s - %s", attendanceModel.getTimeTableCode(), clockIn, clockOut));

                                    mFromTimeAttendanceID = attendanceModel.getTimeAttendanceID();
                                    mSelectedFromTimeTableID = attendanceModel.getTimeTableID();

                                    if(mChangeShiftType == enumChangeShiftType.ChangeShift){
                                        mSelectedToDate = mSelectedFromDate;
                                        getToDateAttendance();
                                    }
                                }
                            }
                        } else {
                            // When the server rejects the date, it is cleared so validation flags
                            // it again and the user must pick another.
                            Utils.showCallServiceError(getContext(), result.getResultDao().getErrorDetail());
                            mSelectedFromDate = null;
                            tvFromDate.setText(null);
                        }
                    } else {
                        Utils.showCallServiceError(getContext(), response.message());
                    }
                }
                catch (Exception  ex)
                {
                    Utils.showCallServiceError(getContext(), ex.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResultChangeShiftAttendanceData> call, Throwable t) {
                hideProgressDialog();
                if (getActivity() != null && isAdded())
                    Utils.showCallServiceError(getContext(), getString(R.string.error_network));
            }
        });
    }

    /**
     * Same lookup for the to date. It also replaces mTimeTableList with the server's list for that
     * day, and the first attendance record sets the to-time label and IDs and clears any earlier
     * to-time error.
     */
    private void getToDateAttendance() {
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage(getString(R.string.loading));
        mProgressDialog.show();
        // Uses the Utils overload with Locale.US, matching the fixed locale used for the from
        // date.
        String toDate = Utils.getDateString(mSelectedToDate,Constant.ISO8601Format,Locale.US);

        Call<ResultChangeShiftAttendanceData> call = HttpManager.getInstance().getService()
                .getChangeShiftToDateAttendance(toDate, mChangeShiftType.getValue(),mRequestChangeShift.getChangeShiftRequestID());
        call.enqueue(new Callback<ResultChangeShiftAttendanceData>() {
            @Override
            public void onResponse(Call<ResultChangeShiftAttendanceData> call, Response<ResultChangeShiftAttendanceData> response) {
                hideProgressDialog();
                try {
                    if (response.isSuccessful()) {
                        ResultChangeShiftAttendanceData result = response.body();
                        if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            if(result.getData() != null) {
                                ChangeShiftAttendanceData changeShiftAttendanceData = result.getData();
                                List<ChangShiftAttendanceModel> attendanceList = changeShiftAttendanceData.getTimeAttendanceList();
                                // Replaced before the empty-list check, so the picker offers this
                                // day's time tables even when no attendance record came back.
                                mTimeTableList = changeShiftAttendanceData.getTimeTableList();//time table list to change shift type
                                if (attendanceList.size() > 0) {
                                    ChangShiftAttendanceModel attendanceModel = attendanceList.get(0);

                                    String clockIn = Utils.getDateString(attendanceModel.getValidClockInTime(), Constant.TimeFullHourFormat);
                                    String clockOut = Utils.getDateString(attendanceModel.getValidClockOutTime(), Constant.TimeFullHourFormat);

                                    tvToTime.setText(String.format("%s %s - %s", attendanceModel.getTimeTableCode(), clockIn, clockOut));
                                    tvToTime.setError(null);

                                    mToTimeAttendanceID = attendanceModel.getTimeAttendanceID();
                                    mSelectedToTimeTableID = attendanceModel.getTimeTableID();
                                }
                            }
                        } else {
                            Utils.showCallServiceError(getContext(), result.getResultDao().getErrorDetail());
                            // A rejected to date is cleared in the same way as a rejected from
                            // date.
                            mSelectedToDate = null;
                            tvToDate.setText(null);
                        }
                    } else {
                        Utils.showCallServiceError(getContext(), response.message());
                    }
                }
                catch (Exception  ex)
                {
                    Utils.showCallServiceError(getContext(), ex.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResultChangeShiftAttendanceData> call, Throwable t) {
                hideProgressDialog();
                if (getActivity() != null && isAdded())
                    Utils.showCallServiceError(getContext(), getString(R.string.error_network));
            }
        });
    }

    /**
     * An approver note is required before rejecting; if it is empty the field is marked and no
     * dialog opens. The confirmation text depends on whether the request is a day-off swap. On OK
     * the note is copied into the model and the whole model is posted as JSON; success finishes
     * the host activity without setting a result code.
     */
    private void submitReject(){
        if(Utils.isStringNullOrEmpty(etApproverNote.getText().toString())) {
            etApproverNote.setError(String.format("%s%s", getString(R.string.msg_required), getString(R.string.note_from_approver)));
            return;
        }
        final String confirmMsg = getString(mRequestChangeShift.getChangeShiftType() == enumChangeShiftType.ChangeDayOff.getValue() ?
                R.string.msg_confirm_reject_change_shift_day_off : R.string.msg_confirm_reject_change_shift_day_work);

        CustomDialog.show(getContext(), CustomDialog.DialogType.REJECT,customBuilder -> {
            customBuilder.message(confirmMsg);
            customBuilder.listener(new CustomDialog.DialogListener() {
                @Override
                public void onOkClick() {
                    mRequestChangeShift.setApproveNote(etApproverNote.getText().toString());

                    Call<ResultChangeShiftListOnline> call = HttpManager.getInstance().getService().rejectChangeShift(
                            HttpManager.getInstance().getGson().toJson(mRequestChangeShift));
                    call.enqueue(new Callback<ResultChangeShiftListOnline>() {
                        @Override
                        public void onResponse(Call<ResultChangeShiftListOnline> call, Response<ResultChangeShiftListOnline> response) {
                            if (response.isSuccessful()) {
                                if (response.body().getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                                    getActivity().finish();
                                } else {
                                    Utils.showCallServiceError(getContext(), response.body().getResultDao().getErrorDetail());
                                }
                            } else {
                                Utils.showDialogError(getContext(), response.message());
                            }
                        }

                        @Override
                        public void onFailure(Call<ResultChangeShiftListOnline> call, Throwable t) {
                            Utils.showDialogError(getContext(), t.getMessage());
                        }
                    });

                }
            });
        });
    }

    /**
     * Works like submitReject but without requiring a note; whatever is in the note box is copied
     * into the model and sent with the approval.
     */
    private void submitApprove(){
        final String confirmMsg = getString(mRequestChangeShift.getChangeShiftType() == enumChangeShiftType.ChangeDayOff.getValue() ?
                R.string.msg_confirm_approve_change_shift_day_off : R.string.msg_confirm_approve_change_shift_day_work);

        CustomDialog.show(getContext(), CustomDialog.DialogType.APPROVE,customBuilder -> {
            customBuilder.message(confirmMsg);
            customBuilder.listener(new CustomDialog.DialogListener() {
                @Override
                public void onOkClick() {
                    mRequestChangeShift.setApproveNote(etApproverNote.getText().toString());

                    Call<ResultChangeShiftListOnline> call = HttpManager.getInstance().getService().approveChangeShift(
                            HttpManager.getInstance().getGson().toJson(mRequestChangeShift));
                    call.enqueue(new Callback<ResultChangeShiftListOnline>() {
                        @Override
                        public void onResponse(Call<ResultChangeShiftListOnline> call, Response<ResultChangeShiftListOnline> response) {
                            if (response.isSuccessful()) {
                                if (response.body().getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                                    getActivity().finish();
                                } else {
                                    Utils.showCallServiceError(getContext(), response.body().getResultDao().getErrorDetail());
                                }
                            } else {
                                Utils.showDialogError(getContext(), response.message());
                            }
                        }

                        @Override
                        public void onFailure(Call<ResultChangeShiftListOnline> call, Throwable t) {
                            Utils.showDialogError(getContext(), t.getMessage());
                        }
                    });

                }
            });
        });
    }

    /**
     * Dismisses only when the dialog is showing, so repeated calls after a reply do nothing.
     */
    private void hideProgressDialog() {
        if (mProgressDialog.isShowing()) mProgressDialog.dismiss();
    }

    /**
     * One listener for every tappable row and button, which dispatches on the identity of the
     * clicked view.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v == lyt_request_type) {
                openRequestTypeDialog();
            } else if (v == lyt_from_date) {
                // With no date chosen yet, the field is seeded with today before the picker opens,
                // and it keeps that value whether or not a date is then picked.
                if(mSelectedFromDate == null) {
                    mSelectedFromDate = Utils.getToday().getTime();
                }
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(mSelectedFromDate.getTime());

                CalendarDatePickerDialogFragment datePickerDialog = new CalendarDatePickerDialogFragment()
                        .setOnDateSetListener(ChangeShiftDetailFragment.this)
                        .setFirstDayOfWeek(Calendar.SUNDAY)
                        .setPreselectedDate(cal.get(Calendar.YEAR),cal.get(Calendar.MONTH),cal.get(Calendar.DAY_OF_MONTH));
                // The tag shown here is what onDateSet checks to route the result to the from
                // date.
                datePickerDialog.show(getFragmentManager(), FLAG_TAG_FROM_DATE_PICKER);
            }
            else if (v == lyt_to_date) {
                if(mSelectedToDate == null) {
                    mSelectedToDate = Utils.getToday().getTime();
                }
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(mSelectedToDate.getTime());

                CalendarDatePickerDialogFragment datePickerDialog = new CalendarDatePickerDialogFragment()
                        .setOnDateSetListener(ChangeShiftDetailFragment.this)
                        .setFirstDayOfWeek(Calendar.SUNDAY)
                        .setPreselectedDate(cal.get(Calendar.YEAR),cal.get(Calendar.MONTH),cal.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show(getParentFragmentManager(), FLAG_TAG_TO_DATE_PICKER);
            }
            else if(v == lyt_to_time) {
               // openTimeTableDialog itself checks that a type and a to date exist before
               // launching the picker.
               openTimeTableDialog();
            }
            else if (v == btnReject) {
                submitReject();
            }
            else if (v == btnApprove) {
                submitApprove();
            }
        }
    };

    /**
     * Builds the picked day as a Date. setTimeInMillis(0) first resets every field to the epoch,
     * and the date parts are then overwritten. monthOfYear is zero-based like Calendar.MONTH, so 0
     * means January.
     */
    @Override
    public void onDateSet(CalendarDatePickerDialogFragment dialog,int year, int monthOfYear, int dayOfMonth) {
        if(dialog.getTag().equals(FLAG_TAG_FROM_DATE_PICKER)) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.HOUR, 0);
            c.set(Calendar.YEAR, year);
            c.set(Calendar.MONTH, monthOfYear);
            c.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            mSelectedFromDate = c.getTime();
            // The label is updated and its error cleared at once, before the lookup result
            // arrives; a lookup rejection later blanks the label again.
            tvFromDate.setText(Utils.getDateString(mSelectedFromDate, Constant.FullDate4Leave));
            tvFromDate.setError(null);
            // Starts the attendance lookup that fills the from-side IDs, and for ChangeShift also
            // the to side.
            getFromDateAttendance();
        }
        else if(dialog.getTag().equals(FLAG_TAG_TO_DATE_PICKER)) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.HOUR, 0);

            c.set(Calendar.YEAR, year);
            c.set(Calendar.MONTH, monthOfYear);
            c.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            mSelectedToDate = c.getTime();
            tvToDate.setText(Utils.getDateString(mSelectedToDate, Constant.FullDate4Leave));
            tvToDate.setError(null);
            getToDateAttendance();
        }
    }

    /**
     * The type dialog is attached to the parent fragment manager and reports back through
     * dlgChangeShiftType.
     */
    private void openRequestTypeDialog() {
        ChangeShiftTypeDialogFragment dialog = ChangeShiftTypeDialogFragment.newInstance();
        dialog.setOnDialogResultListener(dlgChangeShiftType);
        dialog.show(getParentFragmentManager(), "ChangeShiftTypeDialogFragment");
    }

    /**
     * On a new type, earlier selections are cleared first, because the attendance lookups depend
     * on the type. A day-off swap shows the to-date row, makes the to-time inert and shows the
     * explanatory notes. A shift change hides the to-date row, makes the to-time open the picker
     * with its arrow drawable, and blanks and hides the notes.
     */
    ChangeShiftTypeDialogFragment.OnDialogResultListener dlgChangeShiftType = new ChangeShiftTypeDialogFragment.OnDialogResultListener() {
        @Override
        public void onSelectedItem(enumChangeShiftType requestChangeShiftType){
            clearSelectedValueWhenChangeRequestType();
            mChangeShiftType = requestChangeShiftType;
            tvRequestType.setText(mChangeShiftType.getName());
            tvRequestType.setError(null);

            if(mChangeShiftType == enumChangeShiftType.ChangeDayOff){
                tvToTime.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                lyt_to_date.setVisibility(View.VISIBLE);//change shift day off
                lyt_to_time.setOnClickListener(null);

                tvFromDateNote.setText(getString(R.string.change_shift_from_date_note_day_off));
                tvToDateNote.setText(getString(R.string.change_shift_from_date_note_day_work));
                tvFromDateNote.setVisibility(View.VISIBLE);
                tvToDateNote.setVisibility(View.VISIBLE);
            }
            else if(mChangeShiftType == enumChangeShiftType.ChangeShift) {
                tvToTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.selector_drawable_right, 0);
                lyt_to_date.setVisibility(View.GONE);
                lyt_to_time.setOnClickListener(clickListener);

                tvFromDateNote.setText(null);
                tvToDateNote.setText(null);
                tvFromDateNote.setVisibility(View.GONE);
                tvToDateNote.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Resets both dates to null and all four IDs to zero and blanks their labels, so nothing
     * picked under the old type is sent. mTimeTableList and the model are left as they are.
     */
    private void clearSelectedValueWhenChangeRequestType() {
        mSelectedFromDate = null;
        mSelectedFromTimeTableID = mFromTimeAttendanceID = 0;
        mSelectedToDate = null;
        mToTimeAttendanceID = mSelectedToTimeTableID = 0;
        tvFromDate.setText(null);
        tvFromTime.setText(null);
        tvToDate.setText(null);
        tvToTime.setText(null);
    }

    /**
     * Registered as a field initializer, so registration happens while the fragment is
     * constructed, before it starts, as the Activity Result API requires. On RESULT_OK it reads
     * the parcelable "SELECT_OBJ" and sets only the to time-table ID and label; the to attendance
     * ID keeps its earlier value. Any other result changes nothing.
     */
    ActivityResultLauncher<Intent> mTimeTableLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getResultCode() == Activity.RESULT_OK) {
               TimeTableModel selectedItem =  (TimeTableModel)result.getData().getParcelableExtra("SELECT_OBJ");
                mSelectedToTimeTableID = selectedItem.getTimeTableID();
                tvToTime.setText(selectedItem.getTimeTableText());
            }
        }
    });

    /**
     * Needs both a type and a to date; if either is missing, the matching fields are marked and
     * nothing opens. Otherwise it passes the model's stored to time-table ID as EXTRA_OBJ and the
     * current list as EXTRA_OBJ_LIST. The cast requires mTimeTableList to be an ArrayList or null.
     */
    private void openTimeTableDialog() {
        if(mChangeShiftType == enumChangeShiftType.NA || mSelectedToDate == null){
            if(mChangeShiftType == enumChangeShiftType.NA) {
                tvRequestType.setError(String.format("%s%s", getString(R.string.please_select), getString(R.string.request_change_shift_type)));
            }
            if(mSelectedToDate == null) {
                tvToDate.setError(String.format("%s%s", getString(R.string.please_select), getString(R.string.request_change_shift_end_date)));
            }
            return;
        }

        Intent i = new Intent(getActivity(), SelectTimeTableActivity.class);
        i.putExtra("EXTRA_OBJ", mRequestChangeShift.getToTimeTableID());
        i.putParcelableArrayListExtra("EXTRA_OBJ_LIST", (ArrayList<TimeTableModel>) mTimeTableList);
        mTimeTableLauncher.launch(i);
    }

}
