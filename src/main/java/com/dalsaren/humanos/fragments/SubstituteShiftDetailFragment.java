/*
 * Creates or edits one substitute-shift request: the user picks a date, then a shift on that date,
 * then an employee available for that shift, writes a note, and saves. The request id comes from
 * the fragment arguments. Id 0 starts a blank request, while a positive id loads the stored
 * request from the service and binds it into the selection fields. The three selections are
 * chained: choosing a date clears the shift and the employee, choosing a shift clears the
 * employee, and the employee picker needs a shift. Saving validates the selections, copies them
 * into the request model and posts it as JSON (create when its id is 0, otherwise update), then
 * finishes the host activity on success.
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
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.Fragment;

import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.codetroopers.betterpickers.radialtimepicker.RadialTimePickerDialogFragment;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.activities.ChooseAvailableEmployeeActivity;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.enumReqSubstituteStatus;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.CustomDialog;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.PreferenceManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.RequestSubstituteModel;
import com.dalsaren.humanos.models.result.ResultRequestSubstituteListModel;
import com.dalsaren.humanos.models.result.ResultTimeAttendanceDao;
import com.dalsaren.humanos.models.result.item.EmployeeModel;
import com.dalsaren.humanos.models.result.item.TimeAttendanceDataItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives the calendar date picker's result through onDateSet and implements the radial time
 * picker callback with an empty body.
 */
public class SubstituteShiftDetailFragment extends Fragment implements RadialTimePickerDialogFragment.OnTimeSetListener, CalendarDatePickerDialogFragment.OnDateSetListener {
    /**
     * Tag given to the date picker when it is shown; onDateSet compares the dialog's tag with it
     * before accepting a date.
     */
    private static final String TAG_SHIFT_DATE_PICKER = "on_date";

    /**
     * Stores the id under "EXTRA_REQ_ID", which onCreate reads back; pass 0 to start a new
     * request.
     */
    public static SubstituteShiftDetailFragment newInstance(long PRequestSubstituteID) {
        SubstituteShiftDetailFragment oFragment = new SubstituteShiftDetailFragment();
        Bundle oBundle = new Bundle();
        oBundle.putLong("EXTRA_REQ_ID", PRequestSubstituteID);
        oFragment.setArguments(oBundle);
        return oFragment;
    }

    /**
     * 0 means a new request; a positive value makes initInstances call loadData.
     */
    private long pRequestSubstituteID = 0;
    /**
     * Request being edited. For a new request it is created in onCreate with id 0. For a positive
     * id it stays null until loadData finds the record, and saving while it is null only shows a
     * not-found warning.
     */
    private RequestSubstituteModel mReqSubstShift;
    private EditText etReason ;
    private TextView tvOnDate, tvValidClockTime, tvSelectedEmployee, tvStatus;
    private AppCompatCheckBox chkIsAllowForwardOT;
    private LinearLayout lytStatus, lyt_shift_date, lyt_shift, lyt_employee_name,lyt_checkbox_allow_forward_ot;
    /**
     * Dialog used by loadData; getValidClockTimeByOnDate replaces it with a new instance, and
     * submit uses its own local dialog.
     */
    private ProgressDialog mProgressDialog;

    /* Variable Selected*/
    private String IsAllowForward="N";
    /**
     * Current selections; null means not chosen yet, and validateRequiredData requires all three.
     */
    private Date mSelectOnDate =null;
    private TimeAttendanceDataItem mSelectTimeAttendance =null;
    private EmployeeModel mSelectedEmployee =null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments the id stays 0 but no model is created, so saving reports the item as
        // not found.
        if (getArguments() != null) { //get parameters
            pRequestSubstituteID = getArguments().getLong("EXTRA_REQ_ID");

            // A shift id of 0 is what later makes submit choose the create call instead of update.
            if (pRequestSubstituteID == 0) {
                mReqSubstShift = new RequestSubstituteModel();
                mReqSubstShift.setSubstituteShiftID(0);
            }
        }
    }
    /**
     * Views are wired before any load starts, because bindData writes into them when the response
     * arrives.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_replace_shift_detail, container, false);
        initInstances(view);
        return view;
    }
    public void initInstances(View view) {

        // Needed for onCreateOptionsMenu to be called and the save item to appear.
        setHasOptionsMenu(true);

        etReason = (EditText) view.findViewById(R.id.etReason);
        tvOnDate = view.findViewById(R.id.tvShiftDate);
        tvValidClockTime = view.findViewById(R.id.tvSelectShift);
        tvSelectedEmployee = view.findViewById(R.id.tvSelectEmployeeName);
        chkIsAllowForwardOT = view.findViewById(R.id.chkIsAllowForwardOT);

        lytStatus = view.findViewById(R.id.lyt_status);
        tvStatus = view.findViewById(R.id.tvStatus);
        lyt_shift_date = view.findViewById(R.id.lyt_shift_date);
        lyt_shift = view.findViewById(R.id.lyt_shift);
        lyt_employee_name = view.findViewById(R.id.lyt_employee_name);
        lyt_checkbox_allow_forward_ot = view.findViewById(R.id.lyt_checkbox_allow_forward_ot);

        lyt_shift_date.setOnClickListener(clickListener);
        lyt_shift.setOnClickListener(clickListener);
        lyt_employee_name.setOnClickListener(clickListener);
        chkIsAllowForwardOT.setOnCheckedChangeListener(checkedChangeListener);

        // Created here, before loadData shows it.
        mProgressDialog = new ProgressDialog(getContext());
        // The listener is already attached, so when bindData later checks the box for a loaded
        // "Y", the listener also sets IsAllowForward to "Y"; a loaded "N" leaves both unchanged.
        chkIsAllowForwardOT.setChecked(false);
        // Only stored requests are fetched; a new one starts with empty fields.
        if (pRequestSubstituteID > 0)
            loadData();
    }

    /**
     * Fetches the request by id and treats the first element of the returned list as the request.
     * On success it stores and binds it; on any error it shows a dialog.
     */
    private void loadData() {
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage(getString(R.string.loading));
        mProgressDialog.show();

        HttpManager.getInstance().getService().getRequestSubstituteShift(pRequestSubstituteID).enqueue(new Callback<ResultRequestSubstituteListModel>() {
            @Override
            public void onResponse(Call<ResultRequestSubstituteListModel> call, Response<ResultRequestSubstituteListModel> response) {
               hideProgressDialog(mProgressDialog);
                try {
                    if (response.isSuccessful()) {
                        ResultRequestSubstituteListModel res = response.body();

                        // The HTTP status and the service's own error code are checked separately,
                        // so a successful HTTP response can still carry an error detail.
                        if (res.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            // An empty list means the id matched nothing, so mReqSubstShift keeps
                            // its null value and a later save reports not found.
                            if (res.getData().getRequestSubstituteList().size() > 0) {
                                RequestSubstituteModel oRequestSubstituteModel = res.getData().getRequestSubstituteList().get(0);
                                // Asks the host activity to rebuild the options menu now that a
                                // request is loaded.
                                SubstituteShiftDetailFragment.this.getActivity().invalidateOptionsMenu();
                                mReqSubstShift = oRequestSubstituteModel;
                                bindData();
                            } else {
                                // The fragment manager check skips the dialog when the fragment is
                                // no longer attached.
                                if (getFragmentManager() != null)
                                     CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> builder.message(getString(R.string.not_found_item)));
                            }
                        }else{
                            if (getFragmentManager() != null)
                                CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> builder.message(res.getResultDao().getErrorDetail()));
                        }
                    }
                    else {
                        if (getFragmentManager() != null)
                            CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> builder.message(response.message()));
                    }
                } catch (Exception e) {
                    // Any exception raised while reading the response, such as from a null body,
                    // is shown as an error dialog with its message.
                    if (getFragmentManager() != null)
                        CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> builder.message(e.getMessage()));
                }
            }
            @Override
            public void onFailure(Call<ResultRequestSubstituteListModel> call, Throwable t) {
                // Transport failures only hide the dialog and show a network-error toast, using
                // the context held by Contextor instead of the fragment's.
                hideProgressDialog(mProgressDialog);
                Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
            }
        });
    }

    /**
     * Hide Loading when the retrofit2 was called backend
     */
    private void hideProgressDialog(ProgressDialog mProgressDialog) {
        // Dismisses only a dialog that is still showing, so repeated calls do nothing.
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Copies a loaded request into the selection fields and views. The status row is made visible
     * only here, so it appears only for stored requests.
     */
    private void bindData() {
        if (mReqSubstShift != null) {
            lytStatus.setVisibility(View.VISIBLE);
            mSelectOnDate = mReqSubstShift.getOnDate();

            Calendar cal = Calendar.getInstance();
            cal.setTime(mSelectOnDate);

            if (mSelectedEmployee != null) {
                mSelectedEmployee.setUserID(mReqSubstShift.getToUserID());
            }

            // A null flag leaves the checkbox unchecked, as set in initInstances.
            if (mReqSubstShift.getIsAllowForwardOT() != null) {
                if (mReqSubstShift.getIsAllowForwardOT().equals("Y")) {
                    chkIsAllowForwardOT.setChecked(true);
                } else {
                    chkIsAllowForwardOT.setChecked(false);
                }
            }

            // Rebuilds the employee and shift selections from the loaded request, so saving
            // without changes resends the same values. The shift's date is copied as well.
            mSelectedEmployee =new EmployeeModel();
            mSelectedEmployee.setUserID(mReqSubstShift.getToUserID());
            mSelectedEmployee.setReqFullName(mReqSubstShift.getSubsFullName());

            mSelectTimeAttendance =new TimeAttendanceDataItem();
            mSelectTimeAttendance.setTimeAttendanceID(mReqSubstShift.getTimeAttendanceID());
            mSelectTimeAttendance.setOnDate(mReqSubstShift.getOnDate());
            mSelectTimeAttendance.setValidClockInTime(mReqSubstShift.getValidClockInTime());
            mSelectTimeAttendance.setValidClockOutTime(mReqSubstShift.getValidClockOutTime());

            etReason.setText(mReqSubstShift.getRequestNote());
            // The stored status integer is used as an index into the enum's declaration order (0
            // is the first constant). Utils styles the view for that status, and the view it
            // returns replaces tvStatus.
            tvStatus = Utils.setReqSubstituteStatus(enumReqSubstituteStatus.values()[mReqSubstShift.getReqSubstituteStatus()], tvStatus);
            // Refreshes the date, shift and employee texts from the fields set just above.
            bindUserInteractionData();

        }
    }

    //region get Shift Work List
    private void getValidClockTimeByOnDate(Calendar OnDate) {
        mProgressDialog = new ProgressDialog(getContext());
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage(Utils.getLocalizedContext().getString(R.string.submitting));
        mProgressDialog.show();

        // The day is sent in ISO 8601 form.
        String oDate = Utils.getDateString(OnDate, Constant.ISO8601Format);
        HttpManager.getInstance().getService().getValidClockTimeByOnDate(oDate).enqueue(new Callback<ResultTimeAttendanceDao>() {
            @Override
            public void onResponse(Call<ResultTimeAttendanceDao> call, Response<ResultTimeAttendanceDao> response) {
                try {
                    dismissProgressDialog(mProgressDialog);
                    if (response.isSuccessful()) {
                        ResultTimeAttendanceDao res = response.body();
                        if (res.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            List<TimeAttendanceDataItem> oClockTime = res.getData().getValidClockTime();
                            if (oClockTime != null && oClockTime.size() > 0) {
                                List<TimeAttendanceDataItem> oFilter=new ArrayList<>();
                                for (TimeAttendanceDataItem item:oClockTime) {
                                    // Only the clock-in time is compared; if several entries share
                                    // it, the first in server order wins.
                                    if(item.getValidClockInTime().equals(mReqSubstShift.getValidClockInTime())){
                                        oFilter.add(item);
                                    }
                                }
                                // With no match, the new blank item gets no time attendance id,
                                // only the times copied below.
                                mSelectTimeAttendance = oFilter.isEmpty() ? null : oFilter.get(0);
                                if (mSelectTimeAttendance == null) {
                                    mSelectTimeAttendance = new TimeAttendanceDataItem();
                                }
                                // These three setters run on either branch, so the chosen item
                                // always shows the request's date and times.
                                mSelectTimeAttendance.setOnDate(mReqSubstShift.getOnDate());
                                mSelectTimeAttendance.setValidClockInTime(mReqSubstShift.getValidClockInTime());
                                mSelectTimeAttendance.setValidClockOutTime(mReqSubstShift.getValidClockOutTime());
                            }
                        }else{
                            // Error dialogs are shown only while the fragment is attached to an
                            // activity.
                            if (getActivity() != null && isAdded()) {
                                if (getParentFragmentManager() != null) {
                                    CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR,
                                            builder -> builder.message(res.getResultDao().getErrorDetail()));
                                }
                            }
                        }
                    }
                    else {
                        if (getActivity() != null && isAdded()) {
                            if (getParentFragmentManager() != null) {
                                CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR,
                                        builder -> builder.message(response.message()));
                            }
                        }
                    }
                } catch (Exception ex) {
                    if (getActivity() != null && isAdded()) {
                        // dismissProgressDialog checks isShowing, so calling it again after the
                        // dismissal at the start of the try block is harmless.
                        dismissProgressDialog(mProgressDialog);
                        if (getParentFragmentManager() != null) {
                            CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR,
                                    builder -> builder.message(ex.getMessage()));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultTimeAttendanceDao> call, Throwable t) {
                // A late failure after detaching is ignored entirely, including the dismissal.
                if (getActivity() != null && isAdded()) {
                    dismissProgressDialog(mProgressDialog);
                    Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
                }
            }
        });
    }

    /**
     * Mirrors the three selections into their text views. A null selection clears the text, and a
     * set selection also clears any error marker left by validateRequiredData.
     */
    private void bindUserInteractionData(){
        if(mSelectOnDate!=null) {
            tvOnDate.setText(Utils.getDateString(mSelectOnDate, Constant.FullDateFormatDMY));
            tvOnDate.setError(null);
        }else {
            tvOnDate.setText(null);
        }
        if(mSelectTimeAttendance !=null) {
            // The separator argument already holds spaces, so the text reads as the formatted
            // clock-in time, two spaces, a dash, two spaces, then the formatted clock-out time.
            String oValidTime=String.format("%s %s %s",Utils.getTimeFullHour(mSelectTimeAttendance.getValidClockInTime())," - ", Utils.getTimeFullHour(mSelectTimeAttendance.getValidClockOutTime()));
            tvValidClockTime.setText(oValidTime);
            tvValidClockTime.setError(null);
        }else {
            tvValidClockTime.setText(null);
        }
        if(mSelectedEmployee !=null) {
            tvSelectedEmployee.setText(Utils.getBlankIfStringNullOrEmpty(mSelectedEmployee.getReqFullName()));
            tvSelectedEmployee.setError(null);
        }else {
            tvSelectedEmployee.setText(null);
        }
    }

    private void ClearDataWhenMultipleShift() {

    }

    /**
     * Dispatches clicks by view id for the date, shift and employee rows.
     */
    View.OnClickListener clickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.lyt_shift_date: {
                    // Preselects the chosen date, or today when none is set.
                    Calendar now = Calendar.getInstance();
                    if(mSelectOnDate==null){
                        now.setTime(new Date());
                    }else{
                        now.setTime(mSelectOnDate);
                    }
                    // The month from Calendar is zero-based, and onDateSet passes the picker's
                    // month straight back into Calendar.set, so both ends use the same base.
                    CalendarDatePickerDialogFragment cal = new CalendarDatePickerDialogFragment()
                            .setOnDateSetListener(SubstituteShiftDetailFragment.this)
                            .setFirstDayOfWeek(Calendar.SUNDAY)
                            .setPreselectedDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
                    // Shown with the tag that onDateSet checks.
                    cal.show(getFragmentManager(), TAG_SHIFT_DATE_PICKER);
                    break;
                }
                case R.id.lyt_shift: {
                    // A shift can only be chosen after a date; the dialog receives that date as
                    // epoch milliseconds.
                    if (mSelectOnDate != null) {
                        SelectMyShiftDialog dlgSelectShift = SelectMyShiftDialog.newInstance(mSelectOnDate.getTime());
                        dlgSelectShift.setOnDialogResultListener(mDlgResultSelectShift);
                        dlgSelectShift.show(getFragmentManager(), "ShiftDialog");
                    } else {
                        Utils.showWarningMessageDialog(getContext(), getString(R.string.error), getString(R.string.require_select_date));
                    }
                    break;
                }
                case R.id.lyt_employee_name: {
                    // The employee picker is given the selected shift's time attendance id, so a
                    // shift must be chosen first.
                    if(mSelectTimeAttendance !=null) {
                        Intent intent = new Intent(getActivity(), ChooseAvailableEmployeeActivity.class);
                        intent.putExtra("EXTRA_TIMEATTENDANCE_ID", mSelectTimeAttendance.getTimeAttendanceID());
                        // Request code 21 is the one onActivityResult checks.
                        startActivityForResult(intent, 21);
                    }else {
                        Utils.showWarningMessageDialog(getContext(),getString(R.string.error),getString(R.string.require_work_shift));
                    }
                break;
                }
            }
        }
    };

    /**
     * Choosing a shift clears the employee, so an employee chosen for another shift is not kept.
     */
    SelectMyShiftDialog.OnDialogResultListener mDlgResultSelectShift = new SelectMyShiftDialog.OnDialogResultListener() {

        @Override
        public void onPositiveResult(TimeAttendanceDataItem oItem) {
            mSelectedEmployee = null;
            mSelectTimeAttendance = oItem;
            bindUserInteractionData();
        }
    };public void onDateSet(final CalendarDatePickerDialogFragment dialog, int year, int monthOfYear, int dayOfMonth) {
        try {
            String oTag= dialog.getTag();
            // Dialogs with any other tag are ignored; exceptions here are only printed.
            if (oTag.equals(TAG_SHIFT_DATE_PICKER)) {
                Calendar oSelectDate =  Utils.getToday();
                oSelectDate.set(year,monthOfYear,dayOfMonth);
                mSelectOnDate=oSelectDate.getTime();
                mSelectTimeAttendance =null;
                mSelectedEmployee =null;
                bindUserInteractionData();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The flag changes only when the checked state actually changes.
            IsAllowForward =isChecked?"Y":"N";
        }
    };

    public void onTimeSet(RadialTimePickerDialogFragment dialog, int hourOfDay, int minute) {
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the save action handled in onOptionsItemSelected.
        inflater.inflate(R.menu.menu_save, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem v)
    {
        switch (v.getItemId()) {
            case android.R.id.home:
                // The home button finishes the whole host activity.
                SubstituteShiftDetailFragment.this.getActivity().finish();
                return true;
            case R.id.action_save:
                // Null while a stored request has not been loaded (still pending, failed or not
                // found) or when the fragment had no arguments.
                if(mReqSubstShift==null){
                    Utils.showWarningMessageDialog(getContext(), getString(R.string.error), getString(R.string.not_found_item));
                    return true;
                }
                // Every missing field is marked before returning, so the user sees all problems at
                // once.
                if(!validateRequiredData()){
                    return true;
                }
                submit();
                return true;
            default:
                return super.onOptionsItemSelected(v);
        }
    }

    /**
     * Copies the selections into the request model and assumes validation passed, since it
     * dereferences the shift and employee. The date comes from the shift item, not from
     * mSelectOnDate. The status is reset to Waiting, the request time to now, and both requester
     * fields to the signed-in user.
     */
    private void prepareSubmitData(){
        mReqSubstShift.setFromUserID(PreferenceManager.getInstance().getUserId());
        mReqSubstShift.setOnDate(mSelectTimeAttendance.getOnDate());
        mReqSubstShift.setValidClockInTime(mSelectTimeAttendance.getValidClockInTime());
        mReqSubstShift.setValidClockOutTime(mSelectTimeAttendance.getValidClockOutTime());
        mReqSubstShift.setToUserID(mSelectedEmployee.getUserID());
        mReqSubstShift.setRequestNote(etReason.getText().toString());
        mReqSubstShift.setReqSubstituteStatus(enumReqSubstituteStatus.Waiting.getValue());
        mReqSubstShift.setRequestBy(PreferenceManager.getInstance().getUserId());
        mReqSubstShift.setRequestTime(new Date());
        mReqSubstShift.setIsAllowForwardOT(IsAllowForward);
        mReqSubstShift.setIsDeleted("N");
    }

    /**
     * Checks every required input and returns false if any is missing; it does not stop at the
     * first failure.
     */
    private boolean validateRequiredData() {
        boolean isValid=true;
        // Only the date error is cleared here; the shift and employee errors are cleared when
        // bindUserInteractionData sets those fields.
        tvOnDate.setError(null);
        if(mSelectOnDate==null){
            tvOnDate.setError(getText(R.string.please_select));
            isValid=false;
        }
        if(mSelectTimeAttendance ==null){
            tvValidClockTime.setError(getText(R.string.please_select));
            isValid=false;
        }
        if(mSelectedEmployee ==null){
            tvSelectedEmployee.setError(getText(R.string.please_select));
            isValid=false;
        }
        // Only the length is checked, so a note of spaces counts as filled.
        if(etReason.getText().toString().length()==0){
            etReason.setError(getText(R.string.error_message_required_note));
            isValid=false;
        }
        return isValid;
    }

    /**
     * Serializes the prepared model to a JSON string with the shared Gson instance. It posts to
     * create when the id is still 0 and to update otherwise.
     */
    private void submit() {
        prepareSubmitData();
        final Call<ResultRequestSubstituteListModel> call;
        if(mReqSubstShift.getSubstituteShiftID()==0){
            call=HttpManager.getInstance().getService().createRequestSubstituteShift(HttpManager.getInstance().getGson().toJson(mReqSubstShift));
        }else{
            call=HttpManager.getInstance().getService().updateRequestSubstituteShift(HttpManager.getInstance().getGson().toJson(mReqSubstShift));
        }

        // A local dialog separate from the field, and touching outside cannot cancel it.
        final ProgressDialog mProgressDialog = new ProgressDialog(getContext());
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage(getString(R.string.submitting));
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
        call.enqueue(new Callback<ResultRequestSubstituteListModel>() {
            @Override
            public void onResponse(Call<ResultRequestSubstituteListModel> call, Response<ResultRequestSubstituteListModel> response) {
                dismissProgressDialog(mProgressDialog);
                try {
                    if (response.isSuccessful()) {
                        ResultRequestSubstituteListModel resMsg = response.body();
                        if (resMsg.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            Utils.showToast(getString(R.string.submit_successfully));
                            // A successful save closes the host activity; service and HTTP errors
                            // keep the screen open with an error shown.
                            SubstituteShiftDetailFragment.this.getActivity().finish();
                        } else {
                            Utils.showCallServiceError(getContext(), resMsg.getResultDao().getErrorDetail());
                        }
                    } else {
                        Utils.showCallServiceError(getContext(), response.message());
                    }
                } catch (Exception e) {
                    Utils.showCallServiceError(getContext(), e.getMessage());
                }
            }
            @Override
            public void onFailure(Call<ResultRequestSubstituteListModel> call, Throwable t) {
                // The dialog is always dismissed; the activity check then skips the toast for a
                // failure that arrives after the fragment has been detached.
                dismissProgressDialog(mProgressDialog);
                if (getActivity() != null && isAdded()) {
                    Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
                }
            }
        });
    }
    /**
     * Null-safe, and it dismisses only a dialog that is still showing.
     */
    private void dismissProgressDialog(ProgressDialog mProgressDialog) {
        if (mProgressDialog != null && mProgressDialog.isShowing())
            mProgressDialog.dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 21 with RESULT_OK replaces the employee; a cancelled picker keeps the
        // previous choice.
        if (requestCode == 21) {
            if (resultCode == Activity.RESULT_OK) {
                // The chosen employee arrives as a Parcelable under "EXTRA_SELECTED_USER".
                mSelectedEmployee = data.getParcelableExtra("EXTRA_SELECTED_USER");
                bindUserInteractionData();
            }
        }
    }
}
