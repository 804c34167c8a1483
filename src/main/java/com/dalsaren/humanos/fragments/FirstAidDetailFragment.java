/*
 * Shows one first-aid request and lets the user create, edit, delete or clock it in and out, or
 * approve or reject it when the IsApproved argument is true. Three arguments drive the screen: the
 * record id (0 builds a new record in onCreate), the status mode and the approval flag.
 * setDisplayFirstAid turns them into visibility and enabled states, and bindData copies mFirstAid
 * into the widgets. For an existing id, getFirstAidData fetches the record and calls bindData
 * again. Saving runs validateRequiredData, then prepareSubmitData writes the widgets back into
 * mFirstAid, which is sent as JSON. Clock stamps use a separate call that refreshes only the
 * clock-check panel.
 */
package com.dalsaren.humanos.fragments;

import static com.dalsaren.humanos.constants.Constant.FullDateFormatDMY;
import static com.dalsaren.humanos.constants.Constant.FullDateFormatDMY2;
import static com.dalsaren.humanos.constants.Constant.FullDateTimeFormat2;
import static com.dalsaren.humanos.constants.Constant.TimeFullHourFormat;
import static com.dalsaren.humanos.constants.enumSyncErrorCode.SUCCESS;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.codetroopers.betterpickers.radialtimepicker.RadialTimePickerDialogFragment;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.activities.ApproveFirstAidSelectItemActivity;
import com.dalsaren.humanos.constants.enumChangeApproverSelectionType;
import com.dalsaren.humanos.constants.enumFirstAidOption;
import com.dalsaren.humanos.constants.enumFirstAidStatus;
import com.dalsaren.humanos.constants.enumSubmitClockTimeType;
import com.dalsaren.humanos.databases.MasBeacon;
import com.dalsaren.humanos.databases.MasLocation;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.CustomDialog;
import com.dalsaren.humanos.managers.DBUtils;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.PreferenceManager;
import com.dalsaren.humanos.managers.SyncManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.ApproverModel;
import com.dalsaren.humanos.models.result.FirstAidModel;
import com.dalsaren.humanos.models.result.ResultApproverList;
import com.dalsaren.humanos.models.result.ResultFirstAidListOnline;
import com.dalsaren.humanos.models.result.ResultFirstAidListOnlineData;
import com.dalsaren.humanos.models.result.StampFirstAidModel;
import com.dalsaren.humanos.models.result.result.ResultFirstAidOnlineDao;
import com.dalsaren.humanos.views.widgets.ClockCheckCustomView;

import java.io.IOException;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment is itself the listener for both picker types. Each picker is shown with its own
 * tag, and onDateSet and onTimeSet branch on dialog.getTag() to pick the field to update. A new
 * picker therefore needs a new tag constant and a matching branch.
 */
public class FirstAidDetailFragment extends Fragment implements

        RadialTimePickerDialogFragment.OnTimeSetListener,
        CalendarDatePickerDialogFragment.OnDateSetListener {

    /**
     * Tag for the radial picker opened from the event-date row. Despite DATE in the name, it edits
     * only the hour and minute of mSelectedOnDate.
     */
    private static final String FLAG_TAG_FROM_ON_DATE_PICKER = "FLAG_TAG_FROM_ON_DATE_PICKER";
    /**
     * onTimeSet handles this tag with exactly the same effect as FLAG_TAG_FROM_ON_DATE_PICKER.
     * showOnDatePickerDialog shows its picker under the other tag.
     */
    private static final String FLAG_TAG_FROM_ON_TIME_PICKER = "FLAG_TAG_FROM_ON_TIME_PICKER";
    /**
     * Tags of the two calendar pickers for the sick-leave range. onDateSet compares against them
     * to decide whether the from date or the to date changes.
     */
    private static final String FLAG_TAG_FROM_DATE_PICKER = "FLAG_TAG_FROM_DATE_PICKER";
    private static final String FLAG_TAG_TO_DATE_PICKER = "FLAG_TAG_TO_DATE_PICKER";

    /**
     * Tags of the radial pickers for the first-aid room admit times. onTimeSet compares against
     * them to run the time-in or time-out rules.
     */
    private static final String FLAG_TAG_TIME_IN_PICKER = "FLAG_TAG_TIME_IN_PICKER";
    private static final String FLAG_TAG_TIME_OUT_PICKER = "FLAG_TAG_TIME_OUT_PICKER";

    private TextView tvSickFromDate;
    private TextView tvSickToDate;
    /**
     * Sick-leave range. Both start as now, bindData overwrites them from a stored record, and
     * onDateSet replaces only the year, month and day. prepareSubmitData sends them only when sick
     * leave is ticked in Approved mode.
     */
    private Calendar mSelectedFromDate = Calendar.getInstance(TimeZone.getDefault());
    private Calendar mSelectedToDate = Calendar.getInstance(TimeZone.getDefault());

    /**
     * Date and time of the first-aid event. Besides being submitted as the first-aid date, its day
     * is the base onto which every admit time-in and time-out pick is placed.
     */
    private Calendar mSelectedOnDate = Calendar.getInstance(TimeZone.getDefault());
    private Calendar mSelectedRequestDateTime = Calendar.getInstance(TimeZone.getDefault());
    private Calendar mTimeStamp = Calendar.getInstance(TimeZone.getDefault());

    /**
     * Admit times for the first-aid room. Both start as now. onTimeSet keeps time-out from being
     * earlier than time-in, and bindData loads them from the record when the admit option is
     * stored.
     */
    private Calendar mSelectedTimeIn = Calendar.getInstance(TimeZone.getDefault());
    private Calendar mSelectedTimeOut = Calendar.getInstance(TimeZone.getDefault());

    /**
     * Record id from the arguments. 0 means a new, unsaved record. Above 0 means a record that
     * initInstances fetches from the server. Only onCreate assigns it.
     */
    private Integer mFirstAidID;
    /**
     * Status value the screen was opened with, compared against enumFirstAidStatus values. It
     * decides the menu, the layout in setDisplayFirstAid, required fields and which option bits
     * prepareSubmitData writes. It is set once in onCreate. setDisplayStampTimeFirstAidUI reads
     * the fetched record's own status instead.
     */
    private int mFirstAidMode;

    private TextView edSymptom;
    private EditText etLine, etSickDay, etNote, etAssistantStaffName, etAssistantStaffTel;
    private TextView tvAdmitTimeIn;
    private TextView tvAdmitTimeOut;
    private TextView tvOnDate;
    private LinearLayout lytOnDate;
    private TextView tvApprove;
    private LinearLayout lytApprove;
    private TextView tvMobile;

    private LinearLayout lytMobile;
    private LinearLayout lytCallMobile;

    /**
     * The model that is shown and submitted. For a new record onCreate creates it. For an existing
     * one it is null until getFirstAidData replaces it, and each successful clock stamp replaces
     * it again.
     */
    private FirstAidModel mFirstAid;
    private TextView tvRequestDateTime;
    private LinearLayout lytRequestDate;
    private LinearLayout lytForApprove;
    private LinearLayout lytEnterGatePass;
    private LinearLayout lytFirstAid;
    private LinearLayout lytTreatment;
    private LinearLayout lytClockCheck, lyt_in, lyt_out;
    private LinearLayout lytAdmitTimeOut;
    private LinearLayout lytAdmitTimeIn;
    private LinearLayout lytStickLeaveFromDate;
    private TextView tvStatus;
    private LinearLayout lytStatus;
    private LinearLayout lytAssistantStaff;
    private LinearLayout lytStickLeaveToDate;
    private TextView tvClockInWithAttendanceStatus;
    private TextView tvClockOutWithAttendanceStatus;
    private LinearLayout lytNote;
    private LinearLayout lytButtonApprove;
    private LinearLayout lytAssistantStaffPhone;

    private Button btnClockIn;
    private Button btnClockOut;
    private Button btnReject;
    private Button btnApprove;
    private Button btnVerify;
    private LinearLayout lytPDPANote;
    private LinearLayout lytMessageNote;

    private ClockCheckCustomView cvClockCheck;

    private ImageView ivClockInRightArrow;
    private ImageView ivClockOutRightArrow;

    private LinearLayout lty_requester_info;
    private FrameLayout ltyRequesterInfoFragment;

    private RadioButton rdoIsPregnancy;
    private RadioButton rdoNotPregnancy;
    private RadioButton rdoIsBreastfeeding;
    private RadioButton rdoNotBreastfeeding;

    private CheckBox cbTemporaryShoe;
    private CheckBox cbBackWorking;
    private CheckBox cbAdmitFirstAide;
    private CheckBox cbSickLeave;
    private CheckBox cbGoHospital;

    /**
     * Read once when the fragment object is constructed. It is the user id argument of the create
     * and update calls in submit.
     */
    private int pUserId = PreferenceManager.getInstance().getUserId();

    private Menu mOptionMenu;
    /**
     * From the EXTRA_IS_APPROVED argument. When true the options menu is empty, approve and reject
     * buttons can show, the note is editable and the request fields are locked. When false, the
     * requester layout with approver picking and clock controls applies.
     */
    private boolean mIsApproved;
    /**
     * Approver shown in the approver row. It is set by the picker result in onActivityResult or by
     * matching in getApproverList. prepareSubmitData and the call row both read it, so they need
     * it set.
     */
    private ApproverModel mSelectedApprove;
    private TextView tvLocationClockIn;
    private TextView tvLocationClockOut;
    private TextView tvTimeClockIn;
    private TextView tvTimeClockOut;

    /**
     * Clock-check context taken from the clock-in and clock-out launcher results just before
     * submitTimeFirstAid runs.
     */
    private Location mCurrentLocation;
    private MasBeacon mSelectedBeaconForClockIn;
    private MasBeacon mSelectedBeaconForClockOut;
    private MasLocation mSelectedLocationForClockIn;
    private MasLocation mSelectedLocationForClockOut;

    public FirstAidDetailFragment() {
        // Required empty public constructor
    }

    /**
     * Packs the three arguments under the keys onCreate reads back. putInt takes an int, so the
     * Integer id is unboxed here and must not be null.
     */
    public static FirstAidDetailFragment newInstance(Integer AidDetail, int firstAidMode, boolean IsApproved) {
        FirstAidDetailFragment fragment = new FirstAidDetailFragment();
        Bundle args = new Bundle();
        args.putInt("EXTRA_FIRST_AID_ID", AidDetail);
        args.putInt("EXTRA_MODE", firstAidMode);
        args.putBoolean("EXTRA_IS_APPROVED", IsApproved);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(savedInstanceState);

        // Missing arguments fall back to id 0, mode 0 and not approved. A fragment made without
        // newInstance therefore behaves as a new record.
        mFirstAidID = getArguments().getInt("EXTRA_FIRST_AID_ID", 0);
        mFirstAidMode = getArguments().getInt("EXTRA_MODE");
        mIsApproved = getArguments().getBoolean("EXTRA_IS_APPROVED");
        // A new record gets its model here so the save path has something to fill. It has id 0,
        // the current user as requester, Waiting status and a not-deleted flag of N. Later writes
        // go through prepareSubmitData.
        if (mFirstAidID == 0) {
            mFirstAid = new FirstAidModel();
            mFirstAid.setFirstAidID(0);
            mFirstAid.setUserID(PreferenceManager.getInstance().getUserId());
            mFirstAid.setFirstAidStatus(enumFirstAidStatus.Waiting.getValue());
            mFirstAid.setIsDeleted("N");
        }

    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        mOptionMenu = menu;
        // The approver view gets no menu items. Approve and reject are buttons in the layout
        // instead.
        if (mIsApproved) return;
        // A new record offers only save. An existing record offers delete and save only when the
        // mode is Waiting and that value is above 0. Every other existing record gets no items.
        if (mFirstAidID == 0) {
            inflater.inflate(R.menu.menu_save, menu);
        } else {
            if (mFirstAidMode > 0 && mFirstAidMode == enumFirstAidStatus.Waiting.getValue()) {
                inflater.inflate(R.menu.menu_delete_save, menu);
            }
        }
        super.onCreateOptionsMenu(menu, inflater);

    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        // Delete asks for confirmation first. deleteFirstAid runs only from the OK callback, so
        // dismissing the dialog leaves the record untouched.
        if (id == R.id.action_delete) {
            CustomDialog.show(getContext(), CustomDialog.DialogType.CONFIRM_DELETE, builder -> {
                builder.title(getString(R.string.confirm_delete_first_aid_header));
                builder.message(getString(R.string.confirm_delete_first_aid_info));
                builder.listener(new CustomDialog.DialogListener() {
                    @Override
                    public void onOkClick() {
                        deleteFirstAid();
                    }
                });
            });
            return true;
        }
        if (id == R.id.action_save) {
            // Validation runs before the confirm dialog so missing fields are marked at once.
            // Returning true still reports the click as handled.
            if (!validateRequiredData()) {
                return true;
            }
            CustomDialog.show(getContext(), CustomDialog.DialogType.CONFIRM_SAVE, builder -> {
                builder.title(getString(R.string.confirm_save_first_aid_header));
                builder.message(getString(R.string.confirm_save_first_aid_info));
                builder.listener(new CustomDialog.DialogListener() {
                    @Override
                    public void onOkClick() {
                        submit();
                    }
                });
            });
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each return to the foreground asks SyncManager to refresh changed server data and user
        // environments. Nothing here reads their results.
        SyncManager.getInstance().getChangedDataFromServer();
        SyncManager.getInstance().getUserEnvironments(false);

    }

    private boolean validateRequiredData() {
        // All error marks are cleared first so fields fixed since the last try lose their marks.
        // Every rule is then checked without stopping early, so one tap marks every missing field.
        // The method returns false if any rule failed.
        boolean flag = true;

        tvOnDate.setError(null);
        edSymptom.setError(null);
        tvApprove.setError(null);
        tvAdmitTimeIn.setError(null);
        tvAdmitTimeOut.setError(null);
        tvSickFromDate.setError(null);
        tvSickToDate.setError(null);
        etSickDay.setError(null);

        // Event date, symptom and approver are required in every mode. The checks read the
        // displayed text, so a label that shows any value counts as filled.
        if (tvOnDate.getText().toString().length() == 0) {
            tvOnDate.setError(getText(R.string.require_select));
            flag = false;
        }
        if (edSymptom.getText().toString().length() == 0) {
            edSymptom.setError(getText(R.string.error_message_required_symptome));
            flag = false;
        }

        // tvApprove is filled only by the picker result or by getApproverList. It stays empty when
        // no approver was picked or the stored id matched no one.
        if (tvApprove.getText().toString().length() == 0) {
            tvApprove.setError(getText(R.string.error_message_required_approver));
            flag = false;

        }

        //Status Approve
        if (mFirstAidMode == enumFirstAidStatus.Approved.getValue()) {
            // Treatment fields are checked only in Approved mode, and only for ticked options.
            // Admitting needs both times. Sick leave needs both dates and a day count. Unticked
            // options need nothing.
            if (cbAdmitFirstAide.isChecked()) {
                if (tvAdmitTimeIn.getText().toString().length() == 0) {
                    tvAdmitTimeIn.setError(getText(R.string.error_message_required_time_in));
                    flag = false;
                }
                if (tvAdmitTimeOut.getText().toString().length() == 0) {
                    tvAdmitTimeOut.setError(getText(R.string.error_message_required_time_out));
                    flag = false;
                }
            }
            if (cbSickLeave.isChecked()) {
                if (tvSickFromDate.getText().toString().length() == 0) {
                    tvSickFromDate.setError(getText(R.string.error_message_required_from_date));
                    flag = false;
                }
                if (tvSickToDate.getText().toString().length() == 0) {
                    tvSickToDate.setError(getText(R.string.error_message_required_to_date));
                    flag = false;
                }
                // Only emptiness is checked. prepareSubmitData later parses this text with
                // Integer.valueOf, which throws on anything that is not a whole number.
                if (etSickDay.getText().toString().length() == 0) {
                    etSickDay.setError(getText(R.string.error_message_required_day));
                    flag = false;
                }
            }

        }
        return flag;

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Nothing is put into outState. After recreation the fragment rebuilds from its arguments
        // and fetches the record again.
        super.onSaveInstanceState(outState);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // restoreInstanceState is reached only when a saved bundle exists.
        if (savedInstanceState != null)
            restoreInstanceState(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_first_aid_detail, container, false);
        // View lookup, first binding and listener wiring all happen in initInstances. When the
        // view is returned it reflects the arguments but not yet any server data.
        initInstances(view);
        return view;
    }

    private void initInstances(View view) {
        // Without this flag onCreateOptionsMenu and onOptionsItemSelected would not be called for
        // this fragment.
        setHasOptionsMenu(true);

        tvOnDate = (TextView) view.findViewById(R.id.tvOnDate);
        edSymptom = (TextView) view.findViewById(R.id.edSymptom);
        tvApprove = (TextView) view.findViewById(R.id.tvApprove);
        tvRequestDateTime = (TextView) view.findViewById(R.id.tvRequestDateTime);
        tvAdmitTimeIn = (TextView) view.findViewById(R.id.tvAdmitTimeIn);
        tvAdmitTimeOut = (TextView) view.findViewById(R.id.tvAdmitTimeOut);
        tvSickFromDate = (TextView) view.findViewById(R.id.tvSickFromDate);
        tvSickToDate = (TextView) view.findViewById(R.id.tvSickToDate);
        tvStatus = (TextView) view.findViewById(R.id.tvStatus);
        tvMobile = (TextView) view.findViewById(R.id.tvMobile);

        etLine = (EditText) view.findViewById(R.id.etLine);
        etSickDay = (EditText) view.findViewById(R.id.etSickDay);
        etNote = (EditText) view.findViewById(R.id.etNote);
        etAssistantStaffName = (EditText) view.findViewById(R.id.etAssistantStaffName);
        etAssistantStaffTel = (EditText) view.findViewById(R.id.etAssistantStaffTel);

        lytOnDate = (LinearLayout) view.findViewById(R.id.lyt_on_date);
        lytApprove = (LinearLayout) view.findViewById(R.id.lyt_approve);
        lytMobile = (LinearLayout) view.findViewById(R.id.lyt_Mobile);
        lytCallMobile = (LinearLayout) view.findViewById(R.id.lyt_callMobile);
        lytRequestDate = (LinearLayout) view.findViewById(R.id.lyt_request_date);
        lytPDPANote = (LinearLayout) view.findViewById(R.id.lyt_pdpa_note);
        lytMessageNote = (LinearLayout) view.findViewById(R.id.lyt_message_note);

        lytForApprove = (LinearLayout) view.findViewById(R.id.lyt_ForApprover);
        lytEnterGatePass = (LinearLayout) view.findViewById(R.id.lyt_enter_gate_pass);
        lytFirstAid = (LinearLayout) view.findViewById(R.id.lyt_FirstAid);
        lytTreatment = (LinearLayout) view.findViewById(R.id.lyt_Treatment);
        lytClockCheck = (LinearLayout) view.findViewById(R.id.lyt_clock_check);
        lytAdmitTimeIn = (LinearLayout) view.findViewById(R.id.lyt_admit_TimeIn);
        lytAdmitTimeOut = (LinearLayout) view.findViewById(R.id.lyt_admit_TimeOut);
        lytStickLeaveFromDate = (LinearLayout) view.findViewById(R.id.lyt_StickLeave_FromDate);
        lytStickLeaveToDate = (LinearLayout) view.findViewById(R.id.lyt_StickLeave_ToDate);
        lytStatus = (LinearLayout) view.findViewById(R.id.lyt_status);
        lytButtonApprove = (LinearLayout) view.findViewById(R.id.lyt_button_approve);
        lytNote = (LinearLayout) view.findViewById(R.id.lyt_Note);

        lty_requester_info = (LinearLayout) view.findViewById(R.id.lty_requester_info);
        ltyRequesterInfoFragment = (FrameLayout) view.findViewById(R.id.lytRequesterInfoFragment);

        lytAssistantStaff = (LinearLayout) view.findViewById(R.id.lyt_Assistant_staff);
        lytAssistantStaffPhone = (LinearLayout) view.findViewById(R.id.lyt_Assistant_staff_Phone);

        btnReject = (Button) view.findViewById(R.id.btnReject);
        btnApprove = (Button) view.findViewById(R.id.btnApprove);
        btnClockIn = (Button) view.findViewById(R.id.btnClockIn);
        btnClockOut = (Button) view.findViewById(R.id.btnClockOut);
        btnVerify = (Button) view.findViewById(R.id.btnVerify);

        rdoIsPregnancy = (RadioButton) view.findViewById(R.id.rdoIsPregnancy);
        rdoNotPregnancy = (RadioButton) view.findViewById(R.id.rdoNotPregnancy);
        rdoIsBreastfeeding = (RadioButton) view.findViewById(R.id.rdoIsBreastfeeding);
        rdoNotBreastfeeding = (RadioButton) view.findViewById(R.id.rdoNotBreastfeeding);

        cbTemporaryShoe = (CheckBox) view.findViewById(R.id.cbTemporaryShoe);
        cbBackWorking = (CheckBox) view.findViewById(R.id.cbBackWorking);
        cbAdmitFirstAide = (CheckBox) view.findViewById(R.id.cbAdmitFirstAide);
        cbSickLeave = (CheckBox) view.findViewById(R.id.cbSickLeave);
        cbGoHospital = (CheckBox) view.findViewById(R.id.cbGoHospital);

        // The clock panel is a custom view. Its rows, labels, arrows and time fields are looked up
        // inside it rather than in the fragment layout.
        cvClockCheck = view.findViewById(R.id.cv_clock_check);

        lyt_in = cvClockCheck.findViewById(R.id.lyt_in);
        lyt_out = cvClockCheck.findViewById(R.id.lyt_out);


        tvLocationClockIn = cvClockCheck.findViewById(R.id.tvLocationClockIn);
        tvLocationClockOut = cvClockCheck.findViewById(R.id.tvLocationClockOut);
        ivClockInRightArrow = cvClockCheck.findViewById(R.id.ivClockInRightArrow);
        ivClockOutRightArrow = cvClockCheck.findViewById(R.id.ivClockOutRightArrow);
        tvClockInWithAttendanceStatus = cvClockCheck.findViewById(R.id.tvClockInWithAttendanceStatus);
        tvClockOutWithAttendanceStatus = cvClockCheck.findViewById(R.id.tvClockOutWithAttendanceStatus);
        tvTimeClockIn = cvClockCheck.findViewById(R.id.tvTimeClockIn);
        tvTimeClockOut = cvClockCheck.findViewById(R.id.tvTimeClockOut);


        // For an existing record the fetch is only started here. Its callback calls bindData
        // again, so the bindData just below runs first with mFirstAid still null and fills only
        // what needs no record.
        if (mFirstAidID > 0) {
            getFirstAidData((long) mFirstAidID);
        }

        // The mode-based layout is set before any data is bound. bindData calls setDisplayFirstAid
        // again at its end so checkbox-dependent rules see the bound state.
        setDisplayFirstAid();
        bindData();
        // Reads the clock-check PIN setting with a default of Y. The clock-in and clock-out
        // handlers skip the PIN dialog only when it equals Y.
        String value = DBUtils.getStringEnvironment("FirstAidClockcheckPinCode", "Y");
        // Only the clock button handlers read this, and they are wired just below, so the value is
        // set before any click can use it.
        evnValueString = value;

        // One listener serves the date row, the approver row and all five buttons. It tells them
        // apart by comparing view references.
        lytOnDate.setOnClickListener(clickListener);
        lytApprove.setOnClickListener(clickListener);
        btnApprove.setOnClickListener(clickListener);
        btnReject.setOnClickListener(clickListener);
        btnClockIn.setOnClickListener(clickListener);
        btnClockOut.setOnClickListener(clickListener);
        btnVerify.setOnClickListener(clickListener);

        // A second listener handles the treatment checkboxes, the rows that open their pickers and
        // the call row. The checkbox clicks keep enablement in step with the ticked state.
        cbTemporaryShoe.setOnClickListener(clickCheckbox);
        cbBackWorking.setOnClickListener(clickCheckbox);
        cbAdmitFirstAide.setOnClickListener(clickCheckbox);
        cbSickLeave.setOnClickListener(clickCheckbox);
        cbGoHospital.setOnClickListener(clickCheckbox);

        lytAdmitTimeIn.setOnClickListener(clickCheckbox);
        lytAdmitTimeOut.setOnClickListener(clickCheckbox);
        lytStickLeaveFromDate.setOnClickListener(clickCheckbox);
        lytStickLeaveToDate.setOnClickListener(clickCheckbox);
        lytCallMobile.setOnClickListener(clickCheckbox);

    }

    private void setDisplayFirstAid() {

        // The approver's phone number is underlined. The tap itself is handled on lytCallMobile.
        tvMobile.setPaintFlags(tvMobile.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        tvClockInWithAttendanceStatus.setText(getString(R.string.first_aid_clock_in));
        tvClockOutWithAttendanceStatus.setText(getString(R.string.first_aid_clock_out));

        // Approve and reject are enabled only for Waiting. This method never disables them for
        // other modes, so their state comes from the layout.
        if (mFirstAidMode == enumFirstAidStatus.Waiting.getValue()) {
            btnApprove.setEnabled(true);
            btnReject.setEnabled(true);
        }
        // Requester view: approver picker only while Waiting, phone row in any mode but NA.
        // Approver view: approve and reject only while Waiting. Status and request date show in
        // every mode but NA.
        lytForApprove.setVisibility(!mIsApproved && mFirstAidMode == enumFirstAidStatus.Waiting.getValue() ? View.VISIBLE : View.GONE);
        lytMobile.setVisibility(!mIsApproved && mFirstAidMode != enumFirstAidStatus.NA.getValue() ? View.VISIBLE : View.GONE);
        lytButtonApprove.setVisibility(mIsApproved && mFirstAidMode == enumFirstAidStatus.Waiting.getValue() ? View.VISIBLE : View.GONE);
        lytStatus.setVisibility(mFirstAidMode != enumFirstAidStatus.NA.getValue() ? View.VISIBLE : View.GONE);
        lytRequestDate.setVisibility(mFirstAidMode != enumFirstAidStatus.NA.getValue() ? View.VISIBLE : View.GONE);

        // Clock check and gate pass start visible only for the requester on an Approved mode.
        // setDisplayStampTimeFirstAidUI later refines both from the record's status and clock
        // times.
        lytClockCheck.setVisibility(mFirstAidMode == enumFirstAidStatus.Approved.getValue() && !mIsApproved ? View.VISIBLE : View.GONE);
        lytEnterGatePass.setVisibility(mFirstAidMode == enumFirstAidStatus.Approved.getValue() && !mIsApproved ? View.VISIBLE : View.GONE);

        // The approver row opens the picker only in NA mode, so an existing request keeps its
        // approver.
        lytApprove.setEnabled(mFirstAidMode == enumFirstAidStatus.NA.getValue() ? true : false);

        // The note can be edited only in the approver view.
        etNote.setEnabled(mIsApproved ? true : false);

        // Request fields lock in the approver view or when the mode is Approved or Rejected.
        // Otherwise they stay editable. Example: a requester opening a Waiting record has
        // mIsApproved false and mode Waiting, so the else branch enables them.
        if (mIsApproved || mFirstAidMode == enumFirstAidStatus.Approved.getValue() || mFirstAidMode == enumFirstAidStatus.Rejected.getValue()) {

            lytPDPANote.setVisibility(View.GONE);
            lytMessageNote.setVisibility(View.GONE);

            lytOnDate.setEnabled(false);
            etLine.setEnabled(false);
            edSymptom.setEnabled(false);
            rdoIsBreastfeeding.setEnabled(false);
            rdoNotBreastfeeding.setEnabled(false);
            rdoIsPregnancy.setEnabled(false);
            rdoNotPregnancy.setEnabled(false);

            etAssistantStaffName.setEnabled(false);
            etAssistantStaffTel.setEnabled(false);
            // Clearing the compound drawables removes the icons beside the date and approver
            // labels on a locked record.
            tvOnDate.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            tvApprove.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            // The sick-day field stays editable when sick leave is ticked, even though the other
            // request fields are locked.
            if (cbSickLeave.isChecked()) {
                etSickDay.setEnabled(true);
            }
        } else {

            lytPDPANote.setVisibility(View.VISIBLE);
            lytMessageNote.setVisibility(View.VISIBLE);

            lytOnDate.setEnabled(true);
            etLine.setEnabled(true);
            edSymptom.setEnabled(true);
            rdoIsBreastfeeding.setEnabled(true);
            rdoNotBreastfeeding.setEnabled(true);
            rdoIsPregnancy.setEnabled(true);
            rdoNotPregnancy.setEnabled(true);

            etAssistantStaffName.setEnabled(true);
            etAssistantStaffTel.setEnabled(true);

        }


    }


    private void bindData() {
        // A new record shows the current date and time, because mSelectedOnDate starts as now.
        if (mFirstAidID == 0) {
            tvOnDate.setText(Utils.getDateString(mSelectedOnDate, FullDateTimeFormat2));
        }

        // Record fields are bound only for an existing id with a model present. On the first call
        // from initInstances the model is still null, so only the final display calls run.
        if (mFirstAid != null & mFirstAidID > 0) {

            // Requester details are hidden when the viewer owns the record. Otherwise they show as
            // a child fragment in the frame.
            if (PreferenceManager.getInstance().getUserId() == mFirstAid.getUserID()) {
                lty_requester_info.setVisibility(View.GONE);
            } else {
                lty_requester_info.setVisibility(View.VISIBLE);
                setRequesterInfoFragment(ltyRequesterInfoFragment);
            }



            // Each field is copied only when it is non-null, so a missing value leaves the
            // widget's current text.
            if (mFirstAid.getFirstAidDate() != null) {
                tvOnDate.setText(Utils.getDateString(mFirstAid.getFirstAidDate(), FullDateTimeFormat2));
                // mSelectedOnDate follows the stored date, so the time picker starts from it and
                // time-in and time-out picks land on that day.
                mSelectedOnDate = Utils.makeCalendar(mFirstAid.getFirstAidDate());
            }

            if (mFirstAid.getLine() != null) {
                etLine.setText(mFirstAid.getLine());
            }
            if (mFirstAid.getDisease() != null) {
                edSymptom.setText(mFirstAid.getDisease());
            }
            if (mFirstAid.getAsstStaffName() != null) {
                etAssistantStaffName.setText(mFirstAid.getAsstStaffName());
            }
            if (mFirstAid.getAsstStaffTelePhone() != null) {
                etAssistantStaffTel.setText(mFirstAid.getAsstStaffTelePhone());
            }
            // The approver's name and phone are not in this model. A separate request matches the
            // stored approver id and fills both.
            if (mFirstAid.getFirstAidID() != null) {
                getApproverList();
            }

            // Options are a bit mask, and each flag is tested with AND. Each radio pair always
            // gets one side checked, so a clear bit shows as No rather than unset.
            if ((mFirstAid.getFirstAidOption() & enumFirstAidOption.IsPregnancy.getValue()) > 0) {
                rdoIsPregnancy.setChecked(true);
            } else {
                rdoNotPregnancy.setChecked(true);
            }
            if ((mFirstAid.getFirstAidOption() & enumFirstAidOption.IsBreastFeeding.getValue()) > 0) {
                rdoIsBreastfeeding.setChecked(true);
            } else {
                rdoNotBreastfeeding.setChecked(true);
            }

            // The stored status is used as an index into enumFirstAidStatus.values(). It must lie
            // within the enum's range or the lookup throws.
            tvStatus = FirstAidDetailFragment.setRequestStatus(enumFirstAidStatus.values()[mFirstAid.getFirstAidStatus()], tvStatus);

            if (mFirstAid.getRequestTime() != null) {
                tvRequestDateTime.setText(Utils.getDateString(mFirstAid.getRequestTime(), FullDateTimeFormat2));
            }

            //Approve
            if (mFirstAid.getFirstAidStatus() == enumFirstAidStatus.Approved.getValue()) {


                // Treatment checkboxes are set from the mask only for an Approved record. For
                // other statuses they keep the layout defaults.
                if ((mFirstAid.getFirstAidOption() & enumFirstAidOption.IsUseTemporaryShoe.getValue()) > 0) {
                    cbTemporaryShoe.setChecked(true);
                } else {
                    cbTemporaryShoe.setChecked(false);
                }
                if ((mFirstAid.getFirstAidOption() & enumFirstAidOption.IsBackToWork.getValue()) > 0) {

                    cbBackWorking.setChecked(true);
                } else {
                    cbBackWorking.setChecked(false);
                }
                // The stored admit times are shown and also copied into mSelectedTimeIn and
                // mSelectedTimeOut. The pickers and the in-before-out check then start from them.
                if ((mFirstAid.getFirstAidOption() & enumFirstAidOption.IsAdmitFirstAidRoom.getValue()) > 0) {
                    cbAdmitFirstAide.setChecked(true);

                    if (mFirstAid.getRestTimeStart() != null) {
                        tvAdmitTimeIn.setText(Utils.getDateString(mFirstAid.getRestTimeStart(), TimeFullHourFormat));
                        mSelectedTimeIn = Utils.makeCalendar(mFirstAid.getRestTimeStart());
                    }
                    if (mFirstAid.getRestTimeEnd() != null) {
                        tvAdmitTimeOut.setText(Utils.getDateString(mFirstAid.getRestTimeEnd(), TimeFullHourFormat));
                        mSelectedTimeOut = Utils.makeCalendar(mFirstAid.getRestTimeEnd());
                    }

                } else {
                    cbAdmitFirstAide.setChecked(false);
                }
                if ((mFirstAid.getFirstAidOption() & enumFirstAidOption.IsSickLeave.getValue()) > 0) {
                    cbSickLeave.setChecked(true);

                    // Stored sick-leave dates fill both the labels and the calendars, so the date
                    // pickers preselect them.
                    if (mFirstAid.getSickLeaveStart() != null) {
                        tvSickFromDate.setText(Utils.getDateString(mFirstAid.getSickLeaveStart(), FullDateFormatDMY2));
                        mSelectedFromDate = Utils.makeCalendar(mFirstAid.getSickLeaveStart());
                    }
                    if (mFirstAid.getSickLeaveEnd() != null) {
                        tvSickToDate.setText(Utils.getDateString(mFirstAid.getSickLeaveEnd(), FullDateFormatDMY2));
                        mSelectedToDate = Utils.makeCalendar(mFirstAid.getSickLeaveEnd());
                    }
                    // A stored day count of 0 leaves the field empty, as if no value was entered.
                    if (mFirstAid.getSickLeaveDay() != 0) {
                        etSickDay.setText(String.valueOf(mFirstAid.getSickLeaveDay()));
                    }

                } else {
                    cbSickLeave.setChecked(false);
                }
                if ((mFirstAid.getFirstAidOption() & enumFirstAidOption.IsGoToHospital.getValue()) > 0) {
                    cbGoHospital.setChecked(true);
                } else {
                    cbGoHospital.setChecked(false);
                }
            }

        }

        // Display rules run again after binding because some read checkbox state. For example, the
        // sick-day field on a locked record depends on cbSickLeave.
        setDisplayFirstAid();

        // The clock panel reads the bound record's own status and clock times, not the mode
        // argument.
        setDisplayStampTimeFirstAidUI();
    }

    private void setRequesterInfoFragment(View view) {

        if (mFirstAid != null) {

            // The card is placed in the given container through the parent fragment manager.
            // Because replace is used, repeated bindData calls keep a single requester card.
            FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
            transaction.replace(
                    view.getId(),
                    RequesterInfoFragment.newInstance(
                            mFirstAid.getContactCode(),
                            mFirstAid.getFullName(),
                            mFirstAid.getRequesterBranchName(),
                            mFirstAid.getRequesterDepartmentName(),
                            mFirstAid.getRequesterWorkPositionName(),
                            mFirstAid.getReqPhotoFile()
                    ));
            // commit schedules the transaction rather than running it at once, so the card appears
            // once pending transactions execute.
            transaction.commit();
        }
    }


    /**
     * Static, so it needs no fragment instance, and returns the same view it was given. It sets
     * the status name, plus a tinted background and text colour for Waiting, Approved and
     * Rejected. Other statuses keep whatever styling the view already had. Colours come from the
     * context held by Contextor.
     */
    public static TextView setRequestStatus(enumFirstAidStatus eStatus, TextView tvStatus) {
        tvStatus.setText(Utils.getBlankIfStringNullOrEmpty(eStatus.getName()));
        switch (eStatus) {
            case Waiting:
                tvStatus.setBackgroundResource(R.drawable.round_orange_opacity);
                tvStatus.setTextColor(Contextor.getInstance().getContext().getResources().getColor(R.color.orange));
                break;
            case Approved:
                tvStatus.setBackgroundResource(R.drawable.round_green_opacity);
                tvStatus.setTextColor(Contextor.getInstance().getContext().getResources().getColor(R.color.green));
                break;
            case Rejected:
                tvStatus.setBackgroundResource(R.drawable.round_red_opacity);
                tvStatus.setTextColor(Contextor.getInstance().getContext().getResources().getColor(R.color.red));
                break;
        }
        return tvStatus;
    }

    /**
     * Despite its name, it opens a radial time picker seeded with mSelectedOnDate's hour and
     * minute. Only the event time can change here. The date stays as bound, or as now for a new
     * record.
     */
    private void showOnDatePickerDialog() {

        RadialTimePickerDialogFragment rtpd = new RadialTimePickerDialogFragment()
                .setOnTimeSetListener(this)
                .setStartTime(mSelectedOnDate.get(Calendar.HOUR_OF_DAY), mSelectedOnDate.get(Calendar.MINUTE));

        rtpd.show(getParentFragmentManager(), FLAG_TAG_FROM_ON_DATE_PICKER);
    }

    /**
     * Preselects the current from date, so reopening the picker starts at the last pick or the
     * stored date.
     */
    private void showFromDatePickerDialog() {
        final CalendarDatePickerDialogFragment calendarDatePickerDialogFragment = new CalendarDatePickerDialogFragment()
                .setOnDateSetListener(this)
                .setFirstDayOfWeek(Calendar.SUNDAY)
                .setPreselectedDate(mSelectedFromDate.get(Calendar.YEAR), mSelectedFromDate.get(Calendar.MONTH), mSelectedFromDate.get(Calendar.DAY_OF_MONTH));

        calendarDatePickerDialogFragment.show(getParentFragmentManager(), FLAG_TAG_FROM_DATE_PICKER);
    }

    /**
     * Same as the from-date picker but seeded from and tagged for the end of the sick-leave range.
     */
    private void showToDatePickerDialog() {

        final CalendarDatePickerDialogFragment calendarDatePickerDialogFragment = new CalendarDatePickerDialogFragment()
                .setOnDateSetListener(this)
                .setFirstDayOfWeek(Calendar.SUNDAY)
                .setPreselectedDate(mSelectedToDate.get(Calendar.YEAR), mSelectedToDate.get(Calendar.MONTH), mSelectedToDate.get(Calendar.DAY_OF_MONTH));

        calendarDatePickerDialogFragment.show(getParentFragmentManager(), FLAG_TAG_TO_DATE_PICKER);
    }

    /**
     * Seeded from the current time-in, so reopening starts at the last pick or the stored value.
     */
    private void showTimeInPickerDialog() {

        RadialTimePickerDialogFragment rtpd = new RadialTimePickerDialogFragment()
                .setOnTimeSetListener(this)
                .setStartTime(mSelectedTimeIn.get(Calendar.HOUR_OF_DAY), mSelectedTimeIn.get(Calendar.MINUTE));

        rtpd.show(getParentFragmentManager(), FLAG_TAG_TIME_IN_PICKER);
    }

    /**
     * Seeded from the current time-out. That value may have been moved by the time-in rules in
     * onTimeSet.
     */
    private void showTimeOutPickerDialog() {

        RadialTimePickerDialogFragment rtpd = new RadialTimePickerDialogFragment()
                .setOnTimeSetListener(this)
                .setStartTime(mSelectedTimeOut.get(Calendar.HOUR_OF_DAY), mSelectedTimeOut.get(Calendar.MINUTE));

        rtpd.show(getParentFragmentManager(), FLAG_TAG_TIME_OUT_PICKER);
    }

    @Override
    public void onDateSet(CalendarDatePickerDialogFragment dialog, int year, int monthOfYear, int dayOfMonth) {
        // Utils.makeDate receives the previous value and the picked year, month and day, and the
        // label is refreshed. Each end of the range is set on its own.
        if (dialog.getTag().equals(FLAG_TAG_FROM_DATE_PICKER)) {
            mSelectedFromDate = Utils.makeDate(mSelectedFromDate.getTime(), year, monthOfYear, dayOfMonth);
            tvSickFromDate.setText(Utils.getDateString(mSelectedFromDate.getTime(), FullDateFormatDMY));
        } else if (dialog.getTag().equals(FLAG_TAG_TO_DATE_PICKER)) {
            mSelectedToDate = Utils.makeDate(mSelectedToDate.getTime(), year, monthOfYear, dayOfMonth);
            tvSickToDate.setText(Utils.getDateString(mSelectedToDate.getTime(), FullDateFormatDMY));
        }
    }


    @Override
    public void onTimeSet(RadialTimePickerDialogFragment dialog, int hourOfDay, int minute) {

        // Both event-date tags change only the time part of mSelectedOnDate and refresh its label.
        if (dialog.getTag().equals(FLAG_TAG_FROM_ON_DATE_PICKER)) {
            mSelectedOnDate = Utils.makeTime(mSelectedOnDate.getTime(), hourOfDay, minute);
            tvOnDate.setText(Utils.getDateString(mSelectedOnDate.getTime(), FullDateTimeFormat2));
        } else if (dialog.getTag().equals(FLAG_TAG_FROM_ON_TIME_PICKER)) {
            mSelectedOnDate = Utils.makeTime(mSelectedOnDate.getTime(), hourOfDay, minute);
            tvOnDate.setText(Utils.getDateString(mSelectedOnDate.getTime(), FullDateTimeFormat2));

        } else if (dialog.getTag().equals(FLAG_TAG_TIME_IN_PICKER)) {

            // Time-in is placed on the event day from mSelectedOnDate, not on the day it held
            // before. Time-in and time-out therefore share that day.
            mSelectedTimeIn = Utils.makeTime(mSelectedOnDate.getTime(), hourOfDay, minute);
            tvAdmitTimeIn.setText(Utils.getDateString(mSelectedTimeIn.getTime(), TimeFullHourFormat));

            // If time-in reaches or passes time-out, time-out is moved to one hour after time-in
            // and capped at 23:59 that day. Example: in 10:30 with out 10:00 gives 11:30. In 23:20
            // gives 00:20 next day, which is past 23:59, so out becomes 23:59.
            if (mSelectedTimeIn.getTimeInMillis() >= mSelectedTimeOut.getTimeInMillis()) {

                Calendar nextHour = Calendar.getInstance(TimeZone.getDefault());
                nextHour.setTimeInMillis(mSelectedTimeIn.getTimeInMillis());
                nextHour.add(Calendar.HOUR, 1);
                Calendar remove = Utils.removeSecond(nextHour);

                //limit timeout
                Calendar to23 = Calendar.getInstance(TimeZone.getDefault());
                to23.setTimeInMillis(mSelectedTimeIn.getTimeInMillis());
                to23.set(Calendar.HOUR_OF_DAY, 23);
                to23.set(Calendar.MINUTE, 59);
                Calendar removeSecond = Utils.removeSecond(to23);

                // The one-hour value is compared with the cap after both went through
                // Utils.removeSecond.
                if (remove.getTimeInMillis() >= removeSecond.getTimeInMillis()) {
                    remove = removeSecond;
                }

                mSelectedTimeOut = remove;
                tvAdmitTimeOut.setText(Utils.getDateString(remove.getTime(), TimeFullHourFormat));
            }


        } else if (dialog.getTag().equals(FLAG_TAG_TIME_OUT_PICKER)) {

            // Time-out is also placed on the event day. A time equal to time-in is accepted. An
            // earlier one shows an error and keeps the previous time-out.
            Calendar selectedTimeOut = Utils.makeTime(mSelectedOnDate.getTime(), hourOfDay, minute);

            if (selectedTimeOut.getTimeInMillis() >= mSelectedTimeIn.getTimeInMillis()) {
                mSelectedTimeOut = selectedTimeOut;
                tvAdmitTimeOut.setText(Utils.getDateString(selectedTimeOut.getTime(), TimeFullHourFormat));
            } else {
                CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                    builder.message(getString(R.string.end_time_before_start_time));
                });
            }
        }
    }


    /**
     * Fetches the record by id in the background. A null body does nothing. A non-SUCCESS result
     * code, an HTTP error or a transport failure shows an error dialog. On success bindData
     * repaints with the new model.
     */
    private void getFirstAidData(@NonNull Long pFirstAidID) {

        HttpManager.getInstance().getService().getFirstAid(pFirstAidID).enqueue(new Callback<ResultFirstAidListOnline>() {
            @Override
            public void onResponse(Call<ResultFirstAidListOnline> call, Response<ResultFirstAidListOnline> response) {
                if (response.isSuccessful()) {
                    ResultFirstAidListOnline Data = response.body();

                    if (Data != null) {
                        if (Data.getResultDao().getErrorCode() == SUCCESS) {

                            ResultFirstAidListOnlineData resultFirstAidListOnlineData = Data.getData();
                            if (resultFirstAidListOnlineData != null) {


                                // The loop keeps the last model in the list. An empty list leaves
                                // mFirstAid unchanged, but bindData still runs.
                                for (FirstAidModel model : resultFirstAidListOnlineData.getFirstAid()) {
                                    mFirstAid = model;
                                }

                                bindData();
                            }
                        } else {
                            Utils.showDialogError(getContext(), Data.getResultDao().getErrorDetail());
                        }
                    }
                } else {
                    Utils.showDialogError(getContext(), response.message());

                }
            }

            @Override
            public void onFailure(Call<ResultFirstAidListOnline> call, Throwable t) {
                Utils.showDialogError(getContext(), t.getMessage());

            }
        });
    }

    private void prepareSubmitData() {

        // Copies the editable request fields into mFirstAid before create, update, approve or
        // reject. mSelectedApprove must be set, since its user id is read here, but validation
        // only checks the approver label's text.
        mFirstAid.setFirstAidDate(mSelectedOnDate.getTime());
        mFirstAid.setApproveUserID(mSelectedApprove.getUserID());
        mFirstAid.setLine(etLine.getText().toString());
        mFirstAid.setDisease(edSymptom.getText().toString());
        mFirstAid.setAsstStaffName(etAssistantStaffName.getText().toString());
        mFirstAid.setAsstStaffTelePhone(etAssistantStaffTel.getText().toString());


        // The mask is rebuilt from 0, so bits this screen does not manage are dropped from the
        // stored value. The AND-NOT branches clear bits that are already 0 at that point. Example:
        // only pregnancy ticked in Waiting mode leaves just the IsPregnancy bit set.
        int firstAidOption = 0;

        if (rdoIsPregnancy.isChecked()) {
            firstAidOption = firstAidOption | enumFirstAidOption.IsPregnancy.getValue();
        } else {
            firstAidOption = firstAidOption & ~enumFirstAidOption.IsPregnancy.getValue();
        }
        if (rdoIsBreastfeeding.isChecked()) {
            firstAidOption = firstAidOption | enumFirstAidOption.IsBreastFeeding.getValue();
        } else {
            firstAidOption = firstAidOption & ~enumFirstAidOption.IsBreastFeeding.getValue();
        }

        //Status Approve
        if (mFirstAidMode == enumFirstAidStatus.Approved.getValue()) {

            // Treatment bits and their times and dates are written only in Approved mode. In other
            // modes those bits stay 0, and the model keeps whatever times and dates it already
            // had.
            if (cbTemporaryShoe.isChecked()) {
                firstAidOption = firstAidOption | enumFirstAidOption.IsUseTemporaryShoe.getValue();
            } else {
                firstAidOption = firstAidOption & ~enumFirstAidOption.IsUseTemporaryShoe.getValue();
            }
            if (cbBackWorking.isChecked()) {
                firstAidOption = firstAidOption | enumFirstAidOption.IsBackToWork.getValue();
            } else {
                firstAidOption = firstAidOption & ~enumFirstAidOption.IsBackToWork.getValue();
            }
            if (cbAdmitFirstAide.isChecked()) {
                firstAidOption = firstAidOption | enumFirstAidOption.IsAdmitFirstAidRoom.getValue();

                // The times come from mSelectedTimeIn and mSelectedTimeOut, which start as now
                // until picked. Validation makes sure both labels were filled first.
                mFirstAid.setRestTimeStart(mSelectedTimeIn.getTime());
                mFirstAid.setRestTimeEnd(mSelectedTimeOut.getTime());

            } else {
                firstAidOption = firstAidOption & ~enumFirstAidOption.IsAdmitFirstAidRoom.getValue();
            }

            if (cbSickLeave.isChecked()) {
                firstAidOption = firstAidOption | enumFirstAidOption.IsSickLeave.getValue();

                mFirstAid.setSickLeaveStart(mSelectedFromDate.getTime());
                mFirstAid.setSickLeaveEnd(mSelectedToDate.getTime());

                // Integer.valueOf throws NumberFormatException for text that is not a whole
                // number. Submit, approve and reject all call this method before their progress
                // dialog is shown.
                mFirstAid.setSickLeaveDay(Integer.valueOf(etSickDay.getText().toString()));

            } else {
                firstAidOption = firstAidOption & ~enumFirstAidOption.IsSickLeave.getValue();
            }
            if (cbGoHospital.isChecked()) {
                firstAidOption = firstAidOption | enumFirstAidOption.IsGoToHospital.getValue();
            } else {
                firstAidOption = firstAidOption & ~enumFirstAidOption.IsGoToHospital.getValue();
            }
        }

        mFirstAid.setFirstAidOption(firstAidOption);
    }


    private static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 9909;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the approver picker started with request code 2051. Non-OK results and other
        // codes are ignored.
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {


                case 2051: {
                    if (data != null) {

                        // The chosen approver arrives as a Serializable extra. A null extra leaves
                        // the previous approver in place.
                        mSelectedApprove = (ApproverModel) data.getSerializableExtra("SELECTED_APPROVE");

                        if (mSelectedApprove != null) {
                            tvApprove.setText(mSelectedApprove.getFullName());
                            tvApprove.setError(null);


                            // The label and its error are reset, and the phone row is shown only
                            // when the approver has a mobile number.
                            if (mSelectedApprove.getMobile() != null) {
                                lytMobile.setVisibility(View.VISIBLE);
                                tvMobile.setText(mSelectedApprove.getMobile());
                            } else {
                                lytMobile.setVisibility(View.GONE);
                            }

                        }
                    }
                    break;
                }

            }

        }
    }

    /**
     * Registered in a field initialiser, so registration happens during construction, before the
     * fragment is created, as the Activity Result API requires. On OK the result's clock-in
     * location, current location and beacon are stored and a clock-in stamp is submitted. Other
     * results do nothing.
     */
    ActivityResultLauncher<Intent> mClockInLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getResultCode() == Activity.RESULT_OK) {
                Intent intent = result.getData();
                mSelectedLocationForClockIn = intent.getParcelableExtra("OBJ_LOCATION_CLOCK_IN");
                mCurrentLocation = intent.getParcelableExtra("CURRENT_LOCATION");
                mSelectedBeaconForClockIn = intent.getParcelableExtra("OBJ_CLOCK_IN_BEACON");
                submitTimeFirstAid(enumSubmitClockTimeType.ClockIn);
            }

        }
    });

    /**
     * Same as the clock-in launcher, but it reads the clock-out location and beacon extras and
     * submits a clock-out stamp.
     */
    ActivityResultLauncher<Intent> mClockOutLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getResultCode() == Activity.RESULT_OK) {
                Intent intent = result.getData();
                mSelectedLocationForClockOut = intent.getParcelableExtra("OBJ_LOCATION_CLOCK_OUT");
                mCurrentLocation = intent.getParcelableExtra("CURRENT_LOCATION");
                mSelectedBeaconForClockOut = intent.getParcelableExtra("OBJ_CLOCK_OUT_BEACON");
                submitTimeFirstAid(enumSubmitClockTimeType.ClockOut);
            }

        }
    });

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == lytOnDate) {
                showOnDatePickerDialog();
            } else if (v == lytApprove) {
                Intent intent = new Intent(getActivity(), ApproveFirstAidSelectItemActivity.class);
                intent.putExtra("SELECT_TYPE", enumChangeApproverSelectionType.APPROVER.getValue());
                // The picker receives a user id under EXTRA_EXCLUDE_USERID: the record owner for
                // an existing record, or the current user for a new one.
                intent.putExtra("EXTRA_EXCLUDE_USERID", mFirstAidID > 0 ? mFirstAid.getUserID() : PreferenceManager.getInstance().getUserId());

                // The choice comes back in onActivityResult under request code 2051.
                startActivityForResult(intent, 2051);

            } else if (v == btnApprove) {

                // Approve and reject each show a confirmation dialog and call the server only from
                // its OK callback.
                CustomDialog.show(getContext(), CustomDialog.DialogType.APPROVE, builder -> {

                    builder.listener(new CustomDialog.DialogListener() {
                        @Override
                        public void onOkClick() {
                            approveFirstAid();
                        }
                    });
                });


            } else if (v == btnReject) {
                CustomDialog.show(getContext(), CustomDialog.DialogType.REJECT, builder -> {

                    builder.listener(new CustomDialog.DialogListener() {
                        @Override
                        public void onOkClick() {
                            rejectFirstAid();
                        }
                    });
                });


            } else if (v == btnClockIn) {
                // Both clock buttons pass mode 2 and their stamp type to the PIN helpers, which
                // either submit at once or ask for a PIN first.
                openFirstAidClockCheckPinCodeClockIn(2, enumSubmitClockTimeType.ClockIn);
            } else if (v == btnClockOut) {
                openFirstAidClockCheckPinCodeClockOut(2, enumSubmitClockTimeType.ClockOut);
            } else if (v == btnVerify) {
                // Verifying on this device is what can reveal the approve and reject buttons; see
                // openVerifyDialog.
                openVerifyDialog(2);
            }
        }
    };

    /**
     * Set by the verify dialog's callbacks: true on success, false on cancel.
     */
    boolean mVerified = false;
    /**
     * PIN setting read in initInstances. It is null until then, so the clock helpers rely on
     * initInstances having run.
     */
    private String evnValueString = null;
    /**
     * Turns true after a successful gate-pass verify. approveFirstAid and rejectFirstAid then send
     * Y instead of N.
     */
    boolean IsUseRequesterDevice = false;

    CheckBox.OnClickListener clickCheckbox = new CheckBox.OnClickListener() {
        @Override
        public void onClick(View v) {

            // The temporary-shoe, back-to-work and go-hospital boxes need no extra handling. Their
            // checked state is read when the form is submitted.
            if (v == cbTemporaryShoe) {

            } else if (v == cbBackWorking) {

            } else if (v == cbAdmitFirstAide) {

                // Ticking admit enables both time rows. Unticking clears both labels and disables
                // the rows, so no stale time is shown. mSelectedTimeIn and mSelectedTimeOut keep
                // their values.
                if (cbAdmitFirstAide.isChecked()) {

                    lytAdmitTimeIn.setEnabled(true);
                    lytAdmitTimeOut.setEnabled(true);

                } else {

                    tvAdmitTimeIn.setText("");
                    tvAdmitTimeOut.setText("");

                    lytAdmitTimeIn.setEnabled(false);
                    lytAdmitTimeOut.setEnabled(false);
                }

            } else if (v == cbSickLeave) {

                // Ticking sick leave enables both date rows and the day field. Unticking clears
                // and disables them, and prepareSubmitData then leaves the sick-leave bit off.
                if (cbSickLeave.isChecked()) {
                    lytStickLeaveFromDate.setEnabled(true);
                    lytStickLeaveToDate.setEnabled(true);
                    etSickDay.setEnabled(true);

                } else {

                    lytStickLeaveFromDate.setEnabled(false);
                    lytStickLeaveToDate.setEnabled(false);
                    etSickDay.setEnabled(false);

                    tvSickFromDate.setText("");
                    tvSickToDate.setText("");
                    etSickDay.setText("");

                }

            } else if (v == cbGoHospital) {

            } else if (v == lytAdmitTimeIn) {
                // Each picker row opens only while its checkbox is ticked, even if the row itself
                // is enabled.
                if (cbAdmitFirstAide.isChecked()) {
                    showTimeInPickerDialog();
                }

            } else if (v == lytAdmitTimeOut) {
                if (cbAdmitFirstAide.isChecked()) {
                    showTimeOutPickerDialog();
                }

            } else if (v == lytStickLeaveFromDate) {
                if (cbSickLeave.isChecked()) {
                    showFromDatePickerDialog();
                }

            } else if (v == lytStickLeaveToDate) {
                if (cbSickLeave.isChecked()) {
                    showToDatePickerDialog();
                }

            } else if (v == lytCallMobile) {
                // Opens the dialer with the approver's number filled in. ACTION_DIAL places no
                // call itself, so it needs no call permission. mSelectedApprove must be set.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + mSelectedApprove.getMobile()));
                startActivity(intent);

            }
        }
    };

    public void submit() {
        // The model is filled before the progress dialog shows. A parse error in prepareSubmitData
        // therefore throws before anything is sent.
        prepareSubmitData();

        ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getString(R.string.submitting));
        progressDialog.show();

        // MultipartBody.FORM is the multipart/form-data media type. Here it is the content type of
        // a body holding the model's JSON string.
        RequestBody data = RequestBody.create(MultipartBody.FORM, HttpManager.getInstance().getGson().toJson(mFirstAid));
        // A model id above 0 is updated, otherwise a new record is created. Both calls are keyed
        // by pUserId.
        Call<ResultFirstAidOnlineDao> call = mFirstAid.getFirstAidID() > 0 ? HttpManager.getInstance().getService().updateFirstAid(pUserId, data) : HttpManager.getInstance().getService().createFirstAid(pUserId, data);
        call.enqueue(new Callback<ResultFirstAidOnlineDao>() {
            @Override
            public void onResponse(Call<ResultFirstAidOnlineDao> call, Response<ResultFirstAidOnlineDao> response) {
                // The dialog is dismissed before the response is read, so a failure while handling
                // it cannot leave the spinner up.
                hideProgressDialog(progressDialog);
                // The try turns any runtime error while reading the response, such as a null body,
                // into a service-error dialog.
                try {
                    if (response.isSuccessful()) {
                        ResultFirstAidOnlineDao Data = response.body();

                        if (Data.getResultDao().getErrorCode() == SUCCESS) {
                            Utils.showToast(getString(R.string.submit_successfully));
                            // On success the host activity gets RESULT_OK and finishes. Every
                            // other outcome shows an error and leaves the screen open for another
                            // try.
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                        } else {
                            Utils.showCallServiceError(getContext(), Data.getResultDao().getErrorDetail());

                        }
                    } else {
                        Utils.showCallServiceError(getContext(), response.message());
                    }
                } catch (Exception e) {
                    Utils.showCallServiceError(getContext(), e.getMessage());
                }

            }

            @Override
            public void onFailure(Call<ResultFirstAidOnlineDao> call, Throwable t) {
                hideProgressDialog(progressDialog);
                Utils.showCallServiceError(getContext(), getString(R.string.error_network));
            }
        });
    }

    private void hideProgressDialog(@NonNull ProgressDialog pd) {
        // Dismisses only a dialog that is still showing, so repeated calls are no-ops.
        if (pd.isShowing()) {
            pd.dismiss();
        }
    }

    /**
     * Posts a clock-in or clock-out stamp for the current record. On success the first returned
     * model replaces mFirstAid and only the clock panel is refreshed. Unlike submit, the screen
     * stays open afterwards.
     */
    private void submitTimeFirstAid(@NonNull enumSubmitClockTimeType selectedStampTimeType) {

        ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getString(R.string.submitting));
        progressDialog.show();

        StampFirstAidModel modelHistory = prepareStampFirstAid(selectedStampTimeType);
        String bodyData = HttpManager.getInstance().getGson().toJson(modelHistory);

        // The device's current date and time, formatted with FullDateTimeFormat2, is sent with the
        // JSON stamp body and the record id.
        String pParamToday = Utils.getDateString(Calendar.getInstance(TimeZone.getDefault()).getTime(), FullDateTimeFormat2);
        HttpManager.getInstance().getService().stampTimeFirstAid(bodyData, pParamToday, mFirstAid.getFirstAidID()).enqueue(new Callback<ResultFirstAidListOnline>() {
            @Override
            public void onResponse(@NonNull Call<ResultFirstAidListOnline> call, @NonNull Response<ResultFirstAidListOnline> response) {
                try {
                    // Dismissed inside the try, so the spinner closes before success or error
                    // handling.
                    hideProgressDialog(progressDialog);

                    if (response.isSuccessful()) {
                        ResultFirstAidListOnline Data = response.body();
                        if (Data.getResultDao().getErrorCode() == SUCCESS) {

                            List<FirstAidModel> firstAidModels = Data.getData().getFirstAid();

                            // An empty list leaves the screen as it was.
                            if (firstAidModels.size() > 0) {


                                mFirstAid = firstAidModels.get(0);
                                setDisplayStampTimeFirstAidUI();
                            }


                        } else {
                            // Error dialogs are shown only while the fragment has an activity and
                            // is added, so a late response after leaving the screen shows nothing.
                            if (getActivity() == null) return;
                            if (!isAdded() || getParentFragmentManager() == null) {
                                return;
                            }
                            CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                                builder.message(Data.getResultDao().getErrorDetail());
                            });

                        }
                    } else {
                        if (getActivity() == null) return;
                        if (!isAdded() || getParentFragmentManager() == null) {
                            return;
                        }
                        CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                            builder.message(response.message());
                        });

                    }
                } catch (Exception e) {
                    if (getActivity() == null) return;
                    if (!isAdded() || getParentFragmentManager() == null) {
                        return;
                    }
                    CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                        builder.message(e.getMessage());

                    });

                }

            }

            @Override
            public void onFailure(@NonNull Call<ResultFirstAidListOnline> call, @NonNull Throwable t) {
                // On a transport failure a toast is shown through the context held by Contextor,
                // not through a dialog.
                if (getActivity() == null) return;
                if (!isAdded()) {
                    return;
                }
                hideProgressDialog(progressDialog);
                Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
            }
        });
    }

    //region setDisplayStampTimeFirstAidUI
    private void setDisplayStampTimeFirstAidUI() {

        // Only the requester view changes clock controls. Status comes from mFirstAid rather than
        // mFirstAidMode, so the panel follows the fetched or stamped record.
        if (!mIsApproved) {

            if (mFirstAid != null) {
                //IsWaiting
                if (mFirstAid.getFirstAidStatus() == enumFirstAidStatus.Waiting.getValue()) {
                    lytClockCheck.setVisibility(View.GONE);
                }

                //IsApprove
                else if (mFirstAid.getFirstAidStatus() == enumFirstAidStatus.Approved.getValue()) {
                    // The clock panel shows only for an Approved record whose requester user id is
                    // above 0.
                    if (mFirstAid != null && mFirstAid.getUserID() > 0) {
                        lytClockCheck.setVisibility(View.VISIBLE);

                        // Order is clock-in then clock-out. With neither stamped, only clock-in is
                        // enabled. After clock-in, only clock-out is. With both, both are disabled
                        // and the gate pass hides. A record with clock-out but no clock-in enables
                        // clock-in.
                        if (mFirstAid.getFirstAidClockIn() == null || mFirstAid.getFirstAidClockOut() == null) {
                            lytEnterGatePass.setVisibility(View.VISIBLE);
                            if (mFirstAid.getFirstAidClockIn() != null) {
                                btnClockIn.setEnabled(false);
                                btnClockOut.setEnabled(true);
                            } else {
                                btnClockIn.setEnabled(true);
                                btnClockOut.setEnabled(false);
                            }
                        } else {
                            if (mFirstAid.getFirstAidClockOut() != null && mFirstAid.getFirstAidClockIn() != null) {
                                lytEnterGatePass.setVisibility(View.GONE);
                                btnClockOut.setEnabled(false);
                                btnClockIn.setEnabled(false);
                            }
                        }


                        //Update History Clock check
                        updateHistoryClockCheck(mFirstAid);

                    }
                }

                //IsReject
                else if (mFirstAid.getFirstAidStatus() == enumFirstAidStatus.Rejected.getValue()) {
                    // A rejected record hides both the clock panel and the gate pass.
                    lytClockCheck.setVisibility(View.GONE);
                    lytEnterGatePass.setVisibility(View.GONE);

                }
            }
        }
    }
    //endregion


    private void openFirstAidClockCheckPinCodeClockIn(int iMode, @NonNull enumSubmitClockTimeType selectedStampTimeType) {

        // When the PIN setting equals Y the stamp is submitted at once. Any other value first
        // shows a PIN dialog for the approver's user id and submits only on success. Cancelling
        // does nothing. equals is called on evnValueString, so it must be non-null.
        if (evnValueString.equals("Y")) {
            submitTimeFirstAid(selectedStampTimeType);
        } else {
            FirstAidClockCheckPinCodeDialog endStayFragmentDialog = FirstAidClockCheckPinCodeDialog.newInstance(iMode, mFirstAid.getApproveUserID());
            endStayFragmentDialog.setOnDialogSuccessListener(new FirstAidClockCheckPinCodeDialog.OnSuccessListener() {
                @Override
                public void onSuccess() {
                    submitTimeFirstAid(selectedStampTimeType);
                }
            });
            endStayFragmentDialog.setOnDialogCancelListener(new FirstAidClockCheckPinCodeDialog.OnCancelListener() {
                @Override
                public void onCancel() {
                }
            });

            endStayFragmentDialog.show(getParentFragmentManager(), "Dialog");
        }
    }

    /**
     * Same flow as the clock-in helper, for the clock-out stamp type.
     */
    private void openFirstAidClockCheckPinCodeClockOut(int iMode, @NonNull enumSubmitClockTimeType selectedStampTimeType) {

        if (evnValueString.equals("Y")) {
            submitTimeFirstAid(selectedStampTimeType);
        } else {
            FirstAidClockCheckPinCodeDialog endStayFragmentDialog = FirstAidClockCheckPinCodeDialog.newInstance(iMode, mFirstAid.getApproveUserID());
            endStayFragmentDialog.setOnDialogSuccessListener(new FirstAidClockCheckPinCodeDialog.OnSuccessListener() {
                @Override
                public void onSuccess() {
                    submitTimeFirstAid(selectedStampTimeType);
                }
            });
            endStayFragmentDialog.setOnDialogCancelListener(new FirstAidClockCheckPinCodeDialog.OnCancelListener() {
                @Override
                public void onCancel() {
                }
            });

            endStayFragmentDialog.show(getParentFragmentManager(), "Dialog");
        }
    }

    private void openVerifyDialog(int iMode) {
        // The verify dialog receives mode 2 and the approver's user id. mFirstAid must be loaded
        // first.
        TryVerifyGatePassDialog fragmentDialog = TryVerifyGatePassDialog.newInstance(iMode, mFirstAid.getApproveUserID());
        fragmentDialog.setOnDialogSuccessListener(new TryVerifyGatePassDialog.OnSuccessListener() {
            @Override
            public void onSuccess() {
                // On success this device counts as the requester's device. The verify button
                // hides, the approve and reject row shows, and their click listeners are set
                // again.
                mVerified = true;

                IsUseRequesterDevice = true;
                btnVerify.setVisibility(View.GONE);
                lytButtonApprove.setVisibility(View.VISIBLE);
                btnApprove.setOnClickListener(clickListener);
                btnReject.setOnClickListener(clickListener);
            }
        });
        fragmentDialog.setOnDialogCancelListener(new TryVerifyGatePassDialog.OnCancelListener() {
            @Override
            public void onCancel() {
                // Cancelling clears only mVerified. IsUseRequesterDevice keeps any earlier true
                // value.
                mVerified = false;

            }
        });

        fragmentDialog.show(getParentFragmentManager(), "Dialog");
    }


    private void updateHistoryClockCheck(FirstAidModel model) {

        // Each clock time shows formatted in the mountain_meadow colour when stamped, otherwise a
        // dash in new_grey.
        if (model.getFirstAidClockOut() != null) {
            tvTimeClockOut.setText(Utils.getDateString(model.getFirstAidClockOut(), TimeFullHourFormat));
            tvTimeClockOut.setTextColor(getResources().getColor(R.color.mountain_meadow));
        } else {
            tvTimeClockOut.setText("-");
            tvTimeClockOut.setTextColor(getResources().getColor(R.color.new_grey));
        }
        if (model.getFirstAidClockIn() != null) {
            tvTimeClockIn.setText(Utils.getDateString(model.getFirstAidClockIn(), TimeFullHourFormat));
            tvTimeClockIn.setTextColor(getResources().getColor(R.color.mountain_meadow));
        } else {
            tvTimeClockIn.setText("-");
            tvTimeClockIn.setTextColor(getResources().getColor(R.color.new_grey));
        }

        // Each location name shows in black with its arrow tinted blue_bayoux when present,
        // otherwise empty in new_grey. The arrow tint is not reset in the else branches.
        if (model.getLocationNameIn() != null) {
            tvLocationClockIn.setText(Utils.getBlankIfStringNullOrEmpty(model.getLocationNameIn()).equals("") ? "" : model.getLocationNameIn());
            tvLocationClockIn.setTextColor(getResources().getColor(R.color.black));
            // The arrows are reached through the custom view's own ivClockInRightArrow and
            // ivClockOutRightArrow fields.
            cvClockCheck.ivClockInRightArrow.setColorFilter(getResources().getColor(R.color.blue_bayoux));
        } else {
            tvLocationClockIn.setText("");
            tvLocationClockIn.setTextColor(getResources().getColor(R.color.new_grey));
        }

        if (model.getLocationNameOut() != null) {
            tvLocationClockOut.setText(Utils.getBlankIfStringNullOrEmpty(model.getLocationNameOut()).equals("") ? "" : model.getLocationNameOut());
            tvLocationClockOut.setTextColor(getResources().getColor(R.color.black));
            cvClockCheck.ivClockOutRightArrow.setColorFilter(getResources().getColor(R.color.blue_bayoux));
        } else {
            tvLocationClockOut.setText("");
            tvLocationClockOut.setTextColor(getResources().getColor(R.color.new_grey));
        }

    }


    private void approveFirstAid() {
        // Uses the same model preparation as save, so the treatment options and times set on the
        // form go out with the approval.
        prepareSubmitData();

        ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getString(R.string.submitting));
        progressDialog.show();

        // Y when this device passed the gate-pass verify, N otherwise.
        String useRequester = IsUseRequesterDevice ? "Y" : "N";
        // Unlike submit, the JSON goes as a plain string argument rather than a form RequestBody.
        Call<ResultFirstAidOnlineDao> call = HttpManager.getInstance().getService().approveFirstAid(HttpManager.getInstance().getGson().toJson(mFirstAid), useRequester);
        call.enqueue(new Callback<ResultFirstAidOnlineDao>() {
            @Override
            public void onResponse(Call<ResultFirstAidOnlineDao> call, Response<ResultFirstAidOnlineDao> response) {
                hideProgressDialog(progressDialog);
                try {
                    if (response.isSuccessful()) {
                        ResultFirstAidOnlineDao Data = response.body();

                        if (Data.getResultDao().getErrorCode() == SUCCESS) {
                            Utils.showToast(getString(R.string.submit_successfully));
                            // Success finishes the host with RESULT_OK. Errors keep the screen
                            // open.
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                        } else {
                            Utils.showCallServiceError(getContext(), Data.getResultDao().getErrorDetail());

                        }
                    } else {
                        Utils.showCallServiceError(getContext(), response.message());
                    }
                } catch (Exception e) {
                    Utils.showCallServiceError(getContext(), e.getMessage());
                }

            }

            @Override
            public void onFailure(Call<ResultFirstAidOnlineDao> call, Throwable t) {
                hideProgressDialog(progressDialog);
                Utils.showCallServiceError(getContext(), getString(R.string.error_network));
            }
        });
    }

    /**
     * Same flow and outcomes as approveFirstAid, but for the reject call. The whole prepared model
     * and the verify flag are sent.
     */
    private void rejectFirstAid() {
        prepareSubmitData();

        ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getString(R.string.submitting));
        progressDialog.show();

        String useRequester = IsUseRequesterDevice ? "Y" : "N";
        Call<ResultFirstAidOnlineDao> call = HttpManager.getInstance().getService().rejectFirstAid(HttpManager.getInstance().getGson().toJson(mFirstAid), useRequester);
        call.enqueue(new Callback<ResultFirstAidOnlineDao>() {
            @Override
            public void onResponse(Call<ResultFirstAidOnlineDao> call, Response<ResultFirstAidOnlineDao> response) {
                hideProgressDialog(progressDialog);
                try {
                    if (response.isSuccessful()) {
                        ResultFirstAidOnlineDao Data = response.body();

                        if (Data.getResultDao().getErrorCode() == SUCCESS) {
                            Utils.showToast(getString(R.string.submit_successfully));
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                        } else {
                            Utils.showCallServiceError(getContext(), Data.getResultDao().getErrorDetail());

                        }
                    } else {
                        Utils.showCallServiceError(getContext(), response.message());
                    }
                } catch (Exception e) {
                    Utils.showCallServiceError(getContext(), e.getMessage());
                }

            }

            @Override
            public void onFailure(Call<ResultFirstAidOnlineDao> call, Throwable t) {
                hideProgressDialog(progressDialog);
                Utils.showCallServiceError(getContext(), getString(R.string.error_network));
            }
        });
    }

    /**
     * Deletes by mFirstAidID without preparing the model, so unsaved edits are discarded. Success
     * finishes the host with RESULT_OK.
     */
    private void deleteFirstAid() {
        ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getString(R.string.submitting));
        progressDialog.show();

        Call<ResultFirstAidListOnline> call = HttpManager.getInstance().getService().deleteFirstAid(mFirstAidID);
        call.enqueue(new Callback<ResultFirstAidListOnline>() {
            @Override
            public void onResponse(Call<ResultFirstAidListOnline> call, Response<ResultFirstAidListOnline> response) {
                hideProgressDialog(progressDialog);
                try {
                    if (response.isSuccessful()) {
                        ResultFirstAidListOnline Data = response.body();

                        if (Data.getResultDao().getErrorCode() == SUCCESS) {
                            Utils.showToast(getString(R.string.submit_successfully));
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                        } else {
                            Utils.showCallServiceError(getContext(), Data.getResultDao().getErrorDetail());

                        }
                    } else {
                        Utils.showCallServiceError(getContext(), response.message());
                    }
                } catch (Exception e) {
                    Utils.showCallServiceError(getContext(), e.getMessage());
                }

            }

            @Override
            public void onFailure(Call<ResultFirstAidListOnline> call, Throwable t) {
                hideProgressDialog(progressDialog);
                Utils.showCallServiceError(getContext(), getString(R.string.error_network));
            }
        });
    }


    private void getApproverList() {

        // Approvers are listed for the record owner, or for the current user on a new record,
        // matching the exclusion passed to the picker.
        int requesterId = mFirstAidID > 0 ? mFirstAid.getUserID() : PreferenceManager.getInstance().getUserId();

        HttpManager.getInstance().getService().getApproveList(requesterId).enqueue(new Callback<ResultApproverList>() {
            @Override
            public void onResponse(@NonNull Call<ResultApproverList> call, @NonNull Response<ResultApproverList> response) {
                if (response.isSuccessful()) {

                    ResultApproverList resultApproverList = response.body();
                    if (resultApproverList != null) {

                        if (resultApproverList.getResultDao().getErrorCode() == SUCCESS) {
                            List<ApproverModel> list = resultApproverList.getData().getApproverList();

                            for (ApproverModel model : list) {
                                // The stored approver id is matched against each entry's user
                                // id. If none matches, the approver label stays empty and
                                // validateRequiredData will block a save. If several match, the
                                // last one wins.
                                if (mFirstAid.getApproveUserID() == model.getUserID()) {
                                    mSelectedApprove = model;
                                    tvApprove.setText(mSelectedApprove.getFullName());
                                    tvMobile.setText(mSelectedApprove.getMobile());
                                }

                            }

                        } else {
                            Utils.showDialogError(getContext(), resultApproverList.getResultDao().getErrorDetail());
                        }
                    }

                } else {
                    try {
                        // errorBody().string() reads the raw error body. If that read throws
                        // IOException, its message is shown instead.
                        Utils.showDialogError(getContext(), response.errorBody().string());
                    } catch (IOException e) {
                        Utils.showDialogError(getContext(), e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultApproverList> call, Throwable t) {
                Utils.showDialogError(getContext(), t.getMessage());
            }

        });
    }

    private StampFirstAidModel prepareStampFirstAid(@NonNull enumSubmitClockTimeType iStampType) {

        // The stamp body holds the device's current UTC offset in hours, the stamp type's value
        // and a distance of 0. Location and beacon fields are not set here.
        StampFirstAidModel stampModel = new StampFirstAidModel();
        stampModel.setTimeZone(getOffset());
        stampModel.setAttendanceType(iStampType.getValue());
        stampModel.setDistance(0);

        return stampModel;
    }

    public double getOffset() {
        // Takes the offset in effect right now, so daylight-saving time is included. Example:
        // UTC+7 gives 25,200,000 ms.
        TimeZone tz = TimeZone.getDefault();
        // Offset in milliseconds, converted to fractional hours

        int offset = tz.getOffset(System.currentTimeMillis());
        // Integer division drops sub-minute parts. Dividing by 60.0 keeps half-hour and
        // quarter-hour zones: 420 minutes gives 7.0, and 330 gives 5.5.
        int minute = offset / 1000 / 60;
        double hours = minute / 60.0;

        return hours;
    }

    /**
     * Called only with a non-null bundle. It restores nothing, consistent with onSaveInstanceState
     * saving nothing.
     */
    private void restoreInstanceState(@NonNull Bundle savedInstanceState) {
    }


    /**
     * Runs at the start of onCreate, before the arguments are read, and does nothing.
     */
    private void init(Bundle savedInstanceState) {
    }

}
