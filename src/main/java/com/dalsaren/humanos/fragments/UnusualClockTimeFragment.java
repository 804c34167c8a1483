/*
 * Drives a screen where the user files a late or re-made clock-in or clock-out for one attendance
 * record. On creation it reads the record and request kind from the arguments, connects a Google
 * API client, prefills the location and note from the record, and fetches the valid clock window
 * for the record's date. It then opens a date picker that chains into a time picker. The location
 * comes from one of several sources, which all write the same shared fields (mFoundLocation,
 * mLocationIdentifyType and the coordinate fields): the previous record, a configured default,
 * fused GPS updates, beacon messages on the event bus, or a manual picker activity. Submitting in
 * approved mode shows a confirmation, fetches a nonce and then posts a multipart request with
 * photos. Otherwise the mutated record is posted as JSON directly.
 */
package com.dalsaren.humanos.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.codetroopers.betterpickers.radialtimepicker.RadialTimePickerDialogFragment;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.dalsaren.humanos.MainApplication;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.activities.SelectLocationActivity;
import com.dalsaren.humanos.activities.SelectLocationNewUIActivity;
import com.dalsaren.humanos.activities.UnusualClockTimeActivity;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.EventBusMessage;
import com.dalsaren.humanos.constants.enumApprovalType;
import com.dalsaren.humanos.constants.enumClockTimeStatus;
import com.dalsaren.humanos.constants.enumLocationIdentifyType;
import com.dalsaren.humanos.constants.enumLocationType;
import com.dalsaren.humanos.constants.enumPermissionDisclosureType;
import com.dalsaren.humanos.constants.enumRequestAttendanceStatus;
import com.dalsaren.humanos.constants.enumRequestType;
import com.dalsaren.humanos.constants.enumSubmitClockTimeType;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.constants.enumUnusualClockTimeType;
import com.dalsaren.humanos.constants.enumUnusualTimeOptions;
import com.dalsaren.humanos.databases.MasBeacon;
import com.dalsaren.humanos.databases.MasLocation;
import com.dalsaren.humanos.databases.RequestAttendance;
import com.dalsaren.humanos.databases.UserEnvironment;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.CustomDialog;
import com.dalsaren.humanos.managers.DBUtils;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.PreferenceManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.AttachFileItem;
import com.dalsaren.humanos.models.result.ReclockReason;
import com.dalsaren.humanos.models.result.RequestAttendanceItem;
import com.dalsaren.humanos.models.result.ResultRequestAttendanceDao;
import com.dalsaren.humanos.models.result.ResultTimeAttendanceDao;
import com.dalsaren.humanos.models.result.item.TimeAttendanceDataItem;
import com.dalsaren.humanos.models.result.item.UserLocationsItem;
import com.dalsaren.humanos.models.result.result.ResultNonceRequest;
import com.dalsaren.humanos.models.result.result.ResultUsersLocationDao;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment registers itself as the listener for the API client connection, the fused location
 * updates and both picker dialogs, so those callbacks all land here and share the instance fields
 * below.
 */
public class UnusualClockTimeFragment extends Fragment implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener, RadialTimePickerDialogFragment.OnTimeSetListener, CalendarDatePickerDialogFragment.OnDateSetListener {
    /**
     * onTimeSet checks for this tag. A time picked from a dialog with this tag keeps the date just
     * chosen in the date picker; any other tag puts the time on the attendance record's own date.
     */
    private static final String FRAG_TAG_TIME_PICKER_FROM_DATE_PICKER = "timePickerDialogFragmentFromDatePicker";
    private static final String FRAG_TAG_DATE_PICKER = "datePickerDialogFragment";
    /**
     * Tag under which the photo fragment is added to the parent fragment manager.
     * submitRequestAttendanceMultipart later finds the fragment by this tag to read its file list.
     */
    private static final String ATTACH_FILE_FRAGMENT_TAG = "ATTACH_FILE_FRAGMENT_TAG";

    /**
     * Location currently shown and later submitted. It is set from the previous record, the
     * configured default, the nearest GPS match, a beacon or a manual pick. Both prepare methods
     * dereference it, and the submit button is enabled at the points where it gets set.
     */
    private MasLocation mFoundLocation;
    /**
     * Always assigned together with mFoundLocation. It is passed to the manual picker as
     * LAST_LOCATION so the picker can start from the current choice.
     */
    private MasLocation mSelectedLocation;
    /**
     * Beacon matched by processBeaconInRange or loaded for a re-made record. Its id is written
     * into the submission only when the identify type is Beacon.
     */
    private MasBeacon mFoundBeacon;
    /**
     * Decides whether the clock-in or the clock-out fields of the record are read and written.
     * Late and re-made kinds also differ in how the location is first obtained.
     */
    private enumSubmitClockTimeType mRequestClockTimeType;
    /**
     * Only used to choose between normal and overtime request types in
     * prepareSubmitRequestAttendance.
     */
    private enumUnusualTimeOptions mUnusualTimeOption;
    /**
     * Date and time the user is requesting. It is rebuilt by each picker callback and read by the
     * clock display, the window colouring and both submit paths.
     */
    private Calendar mSelectedTime;
    private ProgressDialog mProgressDialog;
    /**
     * Record handed in through the arguments. prepareSubmitData writes the new values straight
     * into this object and sends it.
     */
    private TimeAttendanceDataItem mTimeAttendance;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Latest fused GPS fix, or coordinates restored from the record or from the geocoder. Used for
     * coordinates and distance when the identify type is GPS.
     */
    private Location mNewGPSLocation;
    /**
     * Stays null until a source sets it. validateWithSubmit does nothing while it is NA, and
     * Manual stops GPS and beacon results from overriding a user's pick.
     */
    private enumLocationIdentifyType mLocationIdentifyType;
    /**
     * Token from getGenerateNonceReq, sent with the multipart request. Null becomes blank at send
     * time.
     */
    private String mNonceReqToken;
    /**
     * Gate checked by onLocationChanged and processBeaconInRange. Results that arrive while it is
     * false are dropped.
     */
    private Boolean mEnableLocationMonitor;
    /**
     * Valid clock times returned for the selected date. setAllowClockTime scans it for the
     * record's shift.
     */
    private List<TimeAttendanceDataItem> mTimeAttendanceList;
    /**
     * Allowed clock-in and clock-out instants for the shift, or null when no matching shift was
     * found. updateCheckClockState colours the screen against these.
     */
    private Calendar mAllowClockInTime;
    private Calendar mAllowClockOutTime;
    private TextView tvClockHour;
    private TextView tvClockMin;
    private TextView tvNearestLocationName;
    private TextView tvReasonName;
    private TextView tvDayName;
    private TextView tvDistance;
    private TextView tvSplitDate;
    private TextView tvFullDate;
    private TextView tvLocationType;
    private RelativeLayout lytIdentifyLocation;
    private FrameLayout lytClockZone, lyt_mapView;
    private LinearLayout lyt_attach_file;
    private LinearLayout lyt_reason, lyt_fullDateTime;
    private EditText etNote;
    private View lineIndicator;
    private Button btnClockCheck;
    private ImageView ivScanningLocation, imvCollapse;
    /**
     * Device position used for coordinates and distance when the identify type is Manual. It comes
     * from the picker result, the default location, the previous record or the geocoder.
     */
    private Location mCurrentLocation;
    /**
     * Set in onCreate from the ApprovedUnusualClockCheck setting. True sends a request that needs
     * approval; false updates the record directly.
     */
    private boolean mIsApprovedMode = false;
    /**
     * True until the user rescans or picks a location by hand. While true, re-made requests
     * restore the previous location, beacon messages are ignored for ReMadeClockIn and
     * ReMadeClockOut, and the default location setting applies.
     */
    private boolean mIsFirstLoad = true;
    /**
     * Both flags are re-read in every onResume. Only when both are true is GPS matching limited to
     * the user's assigned locations.
     */
    private boolean IsUseLocationUser = false;
    private boolean IsUseLocationsAssignment = false;
    /**
     * Reason chosen in ReclockReasonDialog. It stays 0 when no reason was picked and is sent
     * as-is.
     */
    private long mSelectReasonId;
    private List<UserLocationsItem> mUsersLocationListItem;
    /**
     * Ids taken from mUsersLocationListItem. onLocationChanged treats null or empty as no match
     * when assignment mode is on.
     */
    private List<Long> mListMyLocationId;
    /**
     * Reverse-geocoded address that is attached to the request only when AddAttendancePhotoOverlay
     * is on. A failed lookup keeps the earlier value.
     */
    private String mCurrentLocationAddress;
    private FrameLayout lytAttachFilesFragment;
    /**
     * onCreate turns both ints back into enums with values()[n], so callers must pass each
     * constant's position in its enum.
     */
    public static UnusualClockTimeFragment newInstance(TimeAttendanceDataItem timeAttendance, int submitClockTimeType, int unusualTimeOption) {
        UnusualClockTimeFragment fragment = new UnusualClockTimeFragment();
        Bundle args = new Bundle();
        args.putSerializable("TIME_ATTENDANCE", timeAttendance);
        args.putInt("SUBMIT_TYPE", submitClockTimeType);
        args.putInt("OPTION_TYPE", unusualTimeOption);
        fragment.setArguments(args);
        return fragment;
    }

    public UnusualClockTimeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is dereferenced without a check, so the fragment must be created through
        // newInstance.
        mTimeAttendance = (TimeAttendanceDataItem) getArguments().getSerializable("TIME_ATTENDANCE");
        // An index outside values() throws ArrayIndexOutOfBoundsException here, before any view
        // exists.
        mRequestClockTimeType = enumSubmitClockTimeType.values()[getArguments().getInt("SUBMIT_TYPE")];
        mUnusualTimeOption = enumUnusualTimeOptions.values()[getArguments().getInt("OPTION_TYPE")];
        mEnableLocationMonitor = false;
        init(savedInstanceState);
        // The client must be built before connect(). Once connected, onConnected picks the
        // location source, and onStart reconnects if the client is not yet connected.
        buildGoogleApiClient();
        mGoogleApiClient.connect();
        UserEnvironment userEnvironment = DBUtils.getUserEnvironment("ApprovedUnusualClockCheck");
        // Only the exact value "Y" turns approved mode on; a missing setting means off. This must
        // be set here, because initInstances reads it when the view is built.
        mIsApprovedMode = userEnvironment != null ? userEnvironment.getEnvValue().equals("Y") : false;

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_unusual_clock_time, container, false);
        // initInstances may already have put the locating text and pulse on the label through
        // setEnableLocationMonitor(true).
        initInstances(view);
        // If the label still holds the locating string after initInstances, the pulse is stopped
        // and "no nearby location" is shown instead.
        if (tvNearestLocationName.getText() == Utils.getLocalizedContext().getString(R.string.locating)) {
            ivScanningLocation.clearAnimation();
            tvNearestLocationName.setText(Utils.getLocalizedContext().getString(R.string.no_nearby_location));
        }
        return view;
    }

    /**
     * The steps run in order: views must be bound before loadData writes into them, and
     * mSelectedTime must exist before the clock display, window colouring and picker read it.
     */
    private void initInstances(View view) {
        lytIdentifyLocation = (RelativeLayout) view.findViewById(R.id.lytIdentifyLocation);
        lytClockZone = (FrameLayout) view.findViewById(R.id.lytClockZone);
        lyt_reason = (LinearLayout) view.findViewById(R.id.lyt_reason);
        tvClockHour = (TextView) view.findViewById(R.id.tvClockHour);
        tvClockMin = (TextView) view.findViewById(R.id.tvClockMin);
        tvLocationType = (TextView) view.findViewById(R.id.tvLocationType);
        tvNearestLocationName = (TextView) view.findViewById(R.id.tvNearestLocationName);
        tvReasonName = (TextView) view.findViewById(R.id.tvReasonName);
        tvDayName = (TextView) view.findViewById(R.id.tvDayName);
        etNote = (EditText) view.findViewById(R.id.etNote);
        lineIndicator = view.findViewById(R.id.lineIndicator);
        tvFullDate = (TextView) view.findViewById(R.id.tvFullDate);
        ivScanningLocation = (ImageView) view.findViewById(R.id.ivScanningLocation);
        btnClockCheck = (Button) view.findViewById(R.id.btnSingleClockCheck);
        tvDistance = (TextView) view.findViewById(R.id.tvDistance);
        tvSplitDate = (TextView) view.findViewById(R.id.tvSplitDate);
        imvCollapse = (ImageView) view.findViewById(R.id.imvCollapse);
        lyt_mapView = (FrameLayout) view.findViewById(R.id.lyt_mapView);
        lyt_fullDateTime = (LinearLayout) view.findViewById(R.id.lyt_fullDateTime);
        lyt_attach_file = (LinearLayout) view.findViewById(R.id.lyt_attach_file);
        lytAttachFilesFragment = (FrameLayout) view.findViewById(R.id.lytAttachFilesFragment);
        // The reason row is shown only when the reclock reason master is in use. Otherwise
        // mSelectedReasonId keeps its default of 0.
        if (Utils.IsShowUseReclockMaster())
            lyt_reason.setVisibility(View.VISIBLE);
        else lyt_reason.setVisibility(View.GONE);

        // A single dialog is created here and reused by every network call in this fragment
        // through setupProgressDialog or show/dismiss.
        mProgressDialog = new ProgressDialog(getContext());
        if (mIsApprovedMode) {
            // Casts the host activity to UnusualClockTimeActivity to set its title, so in approved
            // mode the fragment must be hosted by that activity.
            setDisplayTextForRequestAttendance();
        }
        // Distance, split date, collapse icon and map are not used on this screen. The date block
        // is stacked vertically.
        tvDistance.setVisibility(View.GONE);
        tvSplitDate.setVisibility(View.GONE);
        imvCollapse.setVisibility(View.GONE);
        lyt_mapView.setVisibility(View.GONE);
        lyt_fullDateTime.setOrientation(LinearLayout.VERTICAL);

        // The photo section appears only when UseRequestAttendancePhoto is on. Without it,
        // submitRequestAttendanceMultipart finds no attach fragment and sends no files.
        if (DBUtils.getBoolEnvironment("UseRequestAttendancePhoto", false)) {
            lyt_attach_file.setVisibility(View.VISIBLE);
            setAttachFilesFragment(lytAttachFilesFragment);
        }

        loadData();
        Calendar today = Calendar.getInstance(TimeZone.getDefault());
        // Starts from the record's date with the current wall-clock hour and minute. For example,
        // opening the screen at 14:05 selects 14:05 on the attendance day.
        mSelectedTime = Utils.makeTime(mTimeAttendance.getOnDate(), today.get(Calendar.HOUR_OF_DAY), today.get(Calendar.MINUTE));
        if (mRequestClockTimeType == enumSubmitClockTimeType.MadeLateClockIn) {
            Calendar cal = mSelectedTime;
            // setTime replaces the whole instant, date included, with the record's valid clock-in
            // time. Because cal is the same object as mSelectedTime, the assignment that follows
            // changes nothing further.
            cal.setTime(mTimeAttendance.getValidClockInTime());
            mSelectedTime = cal;
        } else if (mRequestClockTimeType == enumSubmitClockTimeType.MadeLateClockOut) {
            Calendar cal = mSelectedTime;
            cal.setTime(mTimeAttendance.getValidClockOutTime());
            mSelectedTime = cal;
        }
        // The window arrives asynchronously. updateCheckClockState just below still sees the
        // earlier window (null on first load), and the colours reflect the fetched window only
        // after a later pick re-runs it.
        getValidClockTimeByOnDate(mSelectedTime);
        updateClockZone(mSelectedTime);
        updateCheckClockState();
        // Opens the date picker first. onDateSet then opens the time picker tagged
        // FRAG_TAG_TIME_PICKER_FROM_DATE_PICKER.
        showTimePickerDialog();

        // Late requests and approved mode start in scanning state with the button disabled.
        // Re-made requests in normal mode keep the location that loadData prefilled.
        if ((mRequestClockTimeType == enumSubmitClockTimeType.MadeLateClockIn || mRequestClockTimeType == enumSubmitClockTimeType.MadeLateClockOut) ||
                mIsApprovedMode) {
            setEnableLocationMonitor(true);
        }
        // All five views share one listener, which dispatches on view identity.
        lytClockZone.setOnClickListener(clickListener);
        lytIdentifyLocation.setOnClickListener(clickListener);
        lyt_reason.setOnClickListener(clickListener);
        btnClockCheck.setOnClickListener(clickListener);
        ivScanningLocation.setOnClickListener(clickListener);
    }

    /**
     * Registered only when AddAttendancePhotoOverlay is on. Each photo pick starts a fresh
     * reverse-geocode of the found location so the address is ready for the overlay.
     */
    AttachFilesFragment.OnAttachFileSelectedListener onAttachFileSelectedListener = new AttachFilesFragment.OnAttachFileSelectedListener() {
        @Override
        public void onAttachFileSelected(List<AttachFileItem> list) {
            if (mFoundLocation != null) {
                tryGetLocationAddress(mFoundLocation.getLatitude(), mFoundLocation.getLongitude());
            }
        }

        @Override
        public void onAttachFileDeleted(List<AttachFileItem> list) {

        }
    };
    /**
     * Loads the record's previous clock-in or clock-out location from the local DAO. It returns
     * null when the id is null or 0, when the row is missing, or for a kind not listed. It has no
     * side effects, unlike the no-argument getPreviousLocation further down.
     */
    private MasLocation getPreviousLocation(enumSubmitClockTimeType mRequestClockTimeType) {
        switch (mRequestClockTimeType) {
            case MadeLateClockIn:
            case ReMadeClockIn:
            case ReMadeStartOvertime:
                if (mTimeAttendance.getClockInLocationID() != null && mTimeAttendance.getClockInLocationID() != 0) {
                    MasLocation _location = ((MainApplication) Contextor.getInstance().getContext().getApplicationContext()).getDaoSession().getMasLocationDao().load(mTimeAttendance.getClockInLocationID());
                    if (_location != null)
                        return _location;
                }
                break;
            case MadeLateClockOut:
            case ReMadeClockOut:
            case ReMadeEndOvertime:
                if (mTimeAttendance.getClockOutLocationID() != null && mTimeAttendance.getClockOutLocationID() != 0) {
                    MasLocation _location = ((MainApplication) Contextor.getInstance().getContext().getApplicationContext()).getDaoSession().getMasLocationDao().load(mTimeAttendance.getClockOutLocationID());
                    if (_location != null)
                        return _location;
                }
                break;
        }
        return null;
    }

    /**
     * Maps the stored identify type of the previous clock event to an enum. A value that is not
     * one of the five known types becomes GPS. A null stored type leaves index 0. A missing or
     * zero location id gives NA.
     */
    private enumLocationIdentifyType getPreviousLocationIdentifyType(enumSubmitClockTimeType mRequestClockTimeType) {
        int _locationIdentifyType = 0;
        switch (mRequestClockTimeType) {
            case MadeLateClockIn:
            case ReMadeClockIn:
            case ReMadeStartOvertime:
                if (mTimeAttendance.getClockInLocationID() != null && mTimeAttendance.getClockInLocationID() != 0) {
                    if (mTimeAttendance.getClockInLocationIdentifyType() != null) {
                        // Unknown identify types fall back to GPS
                        if (mTimeAttendance.getClockInLocationIdentifyType() == enumLocationIdentifyType.NA.getValue() ||
                                mTimeAttendance.getClockInLocationIdentifyType() == enumLocationIdentifyType.GPS.getValue() ||
                                mTimeAttendance.getClockInLocationIdentifyType() == enumLocationIdentifyType.Beacon.getValue() ||
                                mTimeAttendance.getClockInLocationIdentifyType() == enumLocationIdentifyType.Manual.getValue() ||
                                mTimeAttendance.getClockInLocationIdentifyType() == enumLocationIdentifyType.Face.getValue())
                            _locationIdentifyType = mTimeAttendance.getClockInLocationIdentifyType();
                        else
                            _locationIdentifyType = enumLocationIdentifyType.GPS.getValue();
                    }
                    // The stored number is used as a position in values(), so each constant's
                    // getValue must equal its ordinal for the right constant to come back.
                    return enumLocationIdentifyType.values()[_locationIdentifyType];
                }
                break;
            case MadeLateClockOut:
            case ReMadeClockOut:
            case ReMadeEndOvertime:
                if (mTimeAttendance.getClockOutLocationID() != null && mTimeAttendance.getClockOutLocationID() != 0) {
                    if (mTimeAttendance.getClockOutLocationIdentifyType() != null) {
                        if (mTimeAttendance.getClockOutLocationIdentifyType() == enumLocationIdentifyType.NA.getValue() ||
                                mTimeAttendance.getClockOutLocationIdentifyType() == enumLocationIdentifyType.GPS.getValue() ||
                                mTimeAttendance.getClockOutLocationIdentifyType() == enumLocationIdentifyType.Beacon.getValue() ||
                                mTimeAttendance.getClockOutLocationIdentifyType() == enumLocationIdentifyType.Manual.getValue() ||
                                mTimeAttendance.getClockOutLocationIdentifyType() == enumLocationIdentifyType.Face.getValue())
                            _locationIdentifyType = mTimeAttendance.getClockOutLocationIdentifyType();
                        else
                            _locationIdentifyType = enumLocationIdentifyType.GPS.getValue();
                    }
                    return enumLocationIdentifyType.values()[_locationIdentifyType];
                }
                break;
        }
        return enumLocationIdentifyType.NA;
    }


    /**
     * Prefills the location label, identify type, button state and note from the previous clock
     * event. Late requests then start scanning anyway in initInstances.
     */
    private void loadData() {
        mFoundLocation = getPreviousLocation(mRequestClockTimeType);
        enumLocationIdentifyType previousLocationIdentifyType = getPreviousLocationIdentifyType(mRequestClockTimeType);

        if (mFoundLocation != null) {
            tvNearestLocationName.setText(Utils.getBlankIfStringNullOrEmpty(mFoundLocation.getLocationText()));
            // An NA type leaves the type label as it is in the layout.
            if (previousLocationIdentifyType != enumLocationIdentifyType.NA)
                tvLocationType.setText(previousLocationIdentifyType.getName());
            // The button can only be used once there is a location to submit, because both prepare
            // methods read mFoundLocation.
            btnClockCheck.setEnabled(true);
        } else
            btnClockCheck.setEnabled(false);

        switch (mRequestClockTimeType) {
            case MadeLateClockIn:
            case ReMadeClockIn:
            case ReMadeStartOvertime:
                // The note for clock-in kinds comes from the clock-in note, and the note for
                // clock-out kinds from the clock-out note. A null note becomes blank.
                etNote.setText(Utils.getBlankIfStringNullOrEmpty(mTimeAttendance.getUnusualClockInNote()));
                break;
            case MadeLateClockOut:
            case ReMadeClockOut:
            case ReMadeEndOvertime:
                etNote.setText(Utils.getBlankIfStringNullOrEmpty(mTimeAttendance.getUnusualClockOutNote()));
                break;
        }
    }

    /**
     * Fetches the locations assigned to the user. The ids feed the nearest-location lookup in
     * onLocationChanged. An empty or null list leaves mListMyLocationId unchanged (null at first),
     * so GPS matching then finds nothing.
     */
    private void getUsersLocation() {
        Utils.setupProgressDialog(mProgressDialog, Utils.getLocalizedContext().getString(R.string.submitting));
        HttpManager.getInstance().getService().getUsersLocation().enqueue(new Callback<ResultUsersLocationDao>() {
            @Override
            public void onResponse(Call<ResultUsersLocationDao> call, Response<ResultUsersLocationDao> response) {
                // The dialog is dismissed before any branch, so it closes on both server errors
                // and success.
                dismissProgressDialog();

                if (response.isSuccessful()) {
                    ResultUsersLocationDao results = response.body();
                    if (results != null) {
                        // A non-success error code shows the server's detail text; the location
                        // lists keep their previous values.
                        if (results.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            mUsersLocationListItem = results.getData().getUsersLocationItems();
                            if (mUsersLocationListItem != null && mUsersLocationListItem.size() > 0) {
                                mListMyLocationId = getMyLocationIds(mUsersLocationListItem);
                            }
                        } else {
                            Utils.showDialogError(getContext(), results.getResultDao().getErrorDetail());
                        }
                    }
                } else {
                    Utils.showDialogError(getContext(), response.message());
                }
            }

            @Override
            public void onFailure(Call<ResultUsersLocationDao> call, Throwable t) {
                dismissProgressDialog();
                Utils.showDialogError(getContext(), t.getMessage());
            }
        });
    }

    /**
     * Sends the selected date as an ISO-8601 string. On success it stores the returned list and
     * computes the window for the record's shift. An empty list keeps the previous window.
     */
    private void getValidClockTimeByOnDate(Calendar date) {
        Utils.setupProgressDialog(mProgressDialog, Utils.getLocalizedContext().getString(R.string.loading));
        String dateStr = Utils.getDateString(date, Constant.ISO8601Format);
        HttpManager.getInstance().getService().getValidClockTimeByOnDate(dateStr).enqueue(new Callback<ResultTimeAttendanceDao>() {
            @Override
            public void onResponse(Call<ResultTimeAttendanceDao> call, Response<ResultTimeAttendanceDao> response) {
                try {
                    dismissProgressDialog();
                    if (response.isSuccessful()) {
                        ResultTimeAttendanceDao results = response.body();
                        if (results.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {

                            List<TimeAttendanceDataItem> timeAttendanceDaoList = results.getData().getValidClockTime();
                            if (timeAttendanceDaoList != null && timeAttendanceDaoList.size() > 0) {
                                mTimeAttendanceList = timeAttendanceDaoList;
                                // The window is searched by the record's own shift number, not by
                                // anything chosen on screen.
                                setAllowClockTime(mTimeAttendance.getShiftNo());
                            }
                        } else {
                            // Error dialogs are only shown while the fragment is still attached,
                            // because a late response can arrive after the user has left.
                            if (getActivity() != null && isAdded() && getParentFragmentManager() != null)
                                CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, dialog -> {
                                    dialog.message(results.getResultDao().getErrorDetail());
                                });

                        }
                    } else {
                        if (getActivity() != null && isAdded() && getParentFragmentManager() != null) {
                            CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, dialog -> {
                                dialog.message(response.message());
                            });
                        }
                    }
                } catch (Exception ex) {
                    if (getActivity() != null && isAdded()) {
                        dismissProgressDialog();
                        if (getParentFragmentManager() != null) {
                            CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, dialog -> {
                                dialog.message(ex.getMessage());
                            });
                        }
                    }

                }
            }

            @Override
            public void onFailure(Call<ResultTimeAttendanceDao> call, Throwable t) {
                // A transport failure only shows a network toast; the window fields are left
                // untouched.
                if (getActivity() != null && isAdded()) {
                    dismissProgressDialog();
                    Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
                }
            }
        });
    }

    /**
     * Copies each location id in list order. Duplicates are kept, and an empty input gives an
     * empty list.
     */
    private static List<Long> getMyLocationIds(List<UserLocationsItem> jsonResult) {
        List<Long> listResult = new ArrayList<>();

        for (UserLocationsItem jsonObject : jsonResult) {
            listResult.add(jsonObject.getLocationID());
        }

        return listResult;
    }

    /**
     * Enabling shows the locating text, disables submit and starts the pulse, unless the type is
     * Manual. In that case the manual pick stays on screen, yet the flag still turns on, so later
     * GPS fixes run only the address lookup. Disabling just stops the pulse.
     */
    private void setEnableLocationMonitor(boolean enable) {
        if (enable) {
            if (mLocationIdentifyType != enumLocationIdentifyType.Manual) {
                tvNearestLocationName.setText(Utils.getLocalizedContext().getString(R.string.locating));
                btnClockCheck.setEnabled(false);
                bindAnimation();
            }
        } else {
            ivScanningLocation.clearAnimation();
        }

        mEnableLocationMonitor = enable;
    }

    /**
     * Updates are removed only from a connected client. The pulse is cleared in either case.
     */
    private void stopLocationDetect() {
        if (mGoogleApiClient != null) {
            if (mGoogleApiClient.isConnected())
                LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
        }
        ivScanningLocation.clearAnimation();
    }

    /**
     * The picker is preselected from mSelectedTime. Calendar.MONTH is zero-based, which matches
     * what the picker takes and returns in onDateSet.
     */
    private void showTimePickerDialog() {
        CalendarDatePickerDialogFragment _calendarDatePickerDialogFragment = new CalendarDatePickerDialogFragment();
        _calendarDatePickerDialogFragment
                .setOnDateSetListener(UnusualClockTimeFragment.this)
                .setFirstDayOfWeek(Calendar.SUNDAY)
                .setPreselectedDate(mSelectedTime.get(Calendar.YEAR), mSelectedTime.get(Calendar.MONTH), mSelectedTime.get(Calendar.DAY_OF_MONTH));

        _calendarDatePickerDialogFragment.show(getParentFragmentManager(), FRAG_TAG_DATE_PICKER);
    }

    /**
     * The hour and minute come from the picker. The date comes from mSelectedTime only when the
     * dialog carries the from-date-picker tag.
     */
    @Override
    public void onTimeSet(RadialTimePickerDialogFragment dialog, int hourOfDay, int minute) {
        Calendar calendar;
        if (dialog.getTag().equals(FRAG_TAG_TIME_PICKER_FROM_DATE_PICKER))
            calendar = Utils.makeTime(mSelectedTime.getTime(), hourOfDay, minute);
        else
            calendar = Utils.makeTime(mTimeAttendance.getOnDate(), hourOfDay, minute);
        mSelectedTime = calendar;
        // The clock display and window colours are refreshed after every pick so they always match
        // mSelectedTime.
        updateClockZone(calendar);
        updateCheckClockState();
    }

    @Override
    public void onDateSet(CalendarDatePickerDialogFragment dialog, int year, int monthOfYear, int dayOfMonth) {
        // Utils.makeDate rebuilds the selection from its current value and the picked year, month
        // and day.
        mSelectedTime = Utils.makeDate(mSelectedTime.getTime(), year, monthOfYear, dayOfMonth);
        updateClockZone(mSelectedTime);
        updateCheckClockState();
        // Chains straight into a 24-hour time picker that starts at the current selection, so a
        // date pick is always followed by a time pick.
        if (getParentFragmentManager() != null)
            new RadialTimePickerDialogFragment()
                    .setOnTimeSetListener(UnusualClockTimeFragment.this)
                    .setForced24hFormat()
                    .setStartTime(mSelectedTime.get(Calendar.HOUR_OF_DAY), mSelectedTime.get(Calendar.MINUTE))
                    .show(getParentFragmentManager(), FRAG_TAG_TIME_PICKER_FROM_DATE_PICKER);
    }

    private void init(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * This mirrors onConnected: when the client is already connected, onConnected will not fire
     * again, so the location source is chosen here instead.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!mGoogleApiClient.isConnected()) {
            mGoogleApiClient.connect();
        } else {
            if ((mRequestClockTimeType == enumSubmitClockTimeType.MadeLateClockIn || mRequestClockTimeType == enumSubmitClockTimeType.MadeLateClockOut) ||
                    !mIsFirstLoad) {
                // A positive DefaultLocationRequestAttendance id means a configured location is
                // used as a manual pick instead of GPS.
                int nDefaultLocationRequestAttendance = DBUtils.getIntEnvironment("DefaultLocationRequestAttendance", 0);
                if (nDefaultLocationRequestAttendance > 0)
                    getDefaultLocationRequestAttendance(nDefaultLocationRequestAttendance);
                else
                    getDeviceLocation();
            } else
                getPreviousLocation();
        }
        // Registration happens on every start. Because the subscriber is sticky, a pending beacon
        // message posted while the screen was stopped is delivered right away.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        // Unregistering here balances the register in onStart, so the fragment is registered at
        // most once at a time.
        EventBus.getDefault().unregister(this);
        super.onStop();

        // Stops GPS updates and the pulse while the screen is not visible. onStart asks for
        // updates again.
        stopLocationDetect();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both flags are re-read on every resume so a settings change takes effect without
        // reopening the screen.
        IsUseLocationUser = DBUtils.getBoolEnvironment("IsUseLocationUser", false);
        IsUseLocationsAssignment = DBUtils.getBoolEnvironment("IsUseLocationsAssignment", false);

        if (IsUseLocationUser && IsUseLocationsAssignment) {
            getUsersLocation();
        }
    }

    @Override
    public void onDestroy() {
        // Closes any open progress dialog and disconnects the client so neither outlives the
        // fragment.
        dismissProgressDialog();
        if (mGoogleApiClient != null)
            mGoogleApiClient.disconnect();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored, so the previous location and monitoring state
        // stay as they were.
        if (resultCode != Activity.RESULT_OK)
            return;

        switch (requestCode) {
            // Request code 2 is the one openManualLocationDialog uses for the location picker.
            case 2: {
                // Any successful return from the picker ends first-load behaviour, even when no
                // location was chosen.
                mIsFirstLoad = false;
                MasLocation location = data.getParcelableExtra("CHOSEN_LOCATION");
                // The picker's current position is stored even when no location was chosen, and it
                // becomes the Manual coordinates at submit.
                mCurrentLocation = data.getParcelableExtra("CURRENT_LOCATION");

                if (location != null) {
                    // Monitoring is turned off before the type becomes Manual. With the type set
                    // to Manual, GPS and beacon results cannot replace the pick.
                    setEnableLocationMonitor(false);
                    mLocationIdentifyType = enumLocationIdentifyType.Manual;
                    mFoundLocation = location;
                    mSelectedLocation = location;
                    showDetectedLocation();
                }
                break;
            }
        }
    }

    /**
     * A beacon match is ignored when monitoring is off, when the user picked manually, or when
     * HideAllLocationForRequestAttendance is on. Otherwise the major and minor numbers are looked
     * up in the local beacon table.
     */
    public void processBeaconInRange(final int major, final int minor) {
        if (!mEnableLocationMonitor)
            return;

        if (mLocationIdentifyType == enumLocationIdentifyType.Manual)
            return;

        boolean bHideAllLocation = DBUtils.getBoolEnvironment("HideAllLocationForRequestAttendance", false);
        if (bHideAllLocation)
            return;

        mFoundBeacon = DBUtils.getMasBeacon(major, minor);
        if (mFoundBeacon != null) {
            // The beacon's location is loaded from the DAO by the beacon's location id and becomes
            // both the found and the selected location.
            mLocationIdentifyType = enumLocationIdentifyType.Beacon;

            MasLocation location = ((MainApplication) Contextor.getInstance().getContext().getApplicationContext()).getDaoSession().getMasLocationDao().load(mFoundBeacon.getLocationId());
            mFoundLocation = location;
            mSelectedLocation = location;
            if (getActivity() != null) {
                // Screen changes are posted with runOnUiThread, and are skipped when the fragment
                // has no activity.
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        setEnableLocationMonitor(false);
                        showDetectedLocation();
                    }
                });
            }
            // Starts the address lookup for the beacon's location so the photo overlay has an
            // address.
            tryGetLocationAddress(mFoundLocation.getLatitude(), mFoundLocation.getLongitude());
        }
    }

    /**
     * The event is sticky and delivered on the main thread. Removing it right away means each
     * beacon sighting is handled once, not again on the next registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusMessage message) {
        if (message.getTopic() == EventBusMessage.enumTopic.DidRangeBeaconsInRegion) {
            EventBus.getDefault().removeStickyEvent(message);
            // On first load, ReMadeClockIn and ReMadeClockOut ignore beacons and keep the restored
            // location. The overtime re-made kinds are not in this check.
            if (mIsFirstLoad) {
                if (mRequestClockTimeType == enumSubmitClockTimeType.ReMadeClockIn ||
                        mRequestClockTimeType == enumSubmitClockTimeType.ReMadeClockOut)
                    return;
            }

            // Both parameters are parsed as ints. Non-numeric text throws NumberFormatException.
            processBeaconInRange(Integer.valueOf(message.getParam1()), Integer.valueOf(message.getParam2()));
        }
    }

    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(getContext())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    /**
     * Asks for high-accuracy fixes every 1000 ms, so onLocationChanged can run about once a second
     * while updates are active.
     */
    private LocationRequest createLocationRequest() {
        LocationRequest mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(1000);
        mLocationRequest.setFastestInterval(1000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        return mLocationRequest;
    }

    /**
     * Requests updates only when fine location permission is granted and the client is connected.
     * Otherwise nothing starts. Without permission, it asks the activity for it with request code
     * 100.
     */
    private void getDeviceLocation() {
        if (ContextCompat.checkSelfPermission(Contextor.getInstance().getContext(), android.Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            if (mGoogleApiClient != null)
                if (mGoogleApiClient.isConnected()) {
                    LocationRequest request = createLocationRequest();
                    LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, request, this);
                }
        } else {
            String[] arrayPermission;
            arrayPermission = new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION};
            ActivityCompat.requestPermissions(getActivity(), arrayPermission, 100);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Fixes that arrive while monitoring is off are dropped, which is how a found location
        // stays fixed until the next rescan.
        if (mEnableLocationMonitor == false)
            return;

        // The address lookup runs for every accepted fix, including while the type is Manual or
        // Beacon.
        tryGetLocationAddress(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()));

        // Only an unset, NA or GPS type is replaced from GPS. A beacon or manual result is never
        // overridden by a fix.
        if (mLocationIdentifyType == null ||
                mLocationIdentifyType == enumLocationIdentifyType.NA ||
                mLocationIdentifyType == enumLocationIdentifyType.GPS) {
            mNewGPSLocation = location;
            MasLocation nearestLocation;
            boolean bUseRequestAttendanceNoLocation = DBUtils.getBoolEnvironment("UseRequestAttendanceNoLocation", false);
            boolean bHideAllLocation = DBUtils.getBoolEnvironment("HideAllLocationForRequestAttendance", false);

            // With both settings on, no real location is matched. A placeholder with id 0,
            // distance 0 and type NA carries the fix's coordinates and the "not specified" label.
            if (bUseRequestAttendanceNoLocation && bHideAllLocation) {
                nearestLocation = new MasLocation();
                nearestLocation.setLocationId(0L);
                nearestLocation.setDistance(0);
                nearestLocation.setLocationType(enumLocationType.NA.getValue());
                nearestLocation.setLatitude(String.valueOf(location.getLatitude()));
                nearestLocation.setLongitude(String.valueOf(location.getLongitude()));
                nearestLocation.setLocationText(getString(R.string.label_not_specify));
            } else {
                // In assignment mode, only the user's location ids are searched, and a null or
                // empty id list means no match. Otherwise Utils.getNearestLocationForClockCheck
                // searches using the record.
                if (IsUseLocationUser && IsUseLocationsAssignment) {
                    if (mListMyLocationId != null && mListMyLocationId.size() > 0)
                        nearestLocation = Utils.getNearestUserLocationForClockCheck(mNewGPSLocation, true, mTimeAttendance, mListMyLocationId);
                    else
                        nearestLocation = null;
                } else
                    nearestLocation = Utils.getNearestLocationForClockCheck(mNewGPSLocation, true, mTimeAttendance);
            }

            // With no match, the pulse stops but monitoring stays on and submit stays disabled, so
            // later fixes keep trying.
            if (nearestLocation == null) {
                ivScanningLocation.clearAnimation();
                tvNearestLocationName.setText(Utils.getLocalizedContext().getString(R.string.no_nearby_location));
            } else {
                // A match sets the type to GPS. showDetectedLocation then turns monitoring off, so
                // later fixes are ignored until the user rescans.
                mLocationIdentifyType = enumLocationIdentifyType.GPS;
                mFoundLocation = nearestLocation;
                mSelectedLocation = nearestLocation;
                showDetectedLocation();
            }
        }
    }

    /**
     * Chooses the location source once the client connects. Late requests, and any request after
     * the user rescanned or picked, use the default location or GPS. Re-made requests on first
     * load restore the stored location.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        if ((mRequestClockTimeType == enumSubmitClockTimeType.MadeLateClockIn || mRequestClockTimeType == enumSubmitClockTimeType.MadeLateClockOut) ||
                !mIsFirstLoad) {
            int nDefaultLocationRequestAttendance = DBUtils.getIntEnvironment("DefaultLocationRequestAttendance", 0);
            if (nDefaultLocationRequestAttendance > 0)
                getDefaultLocationRequestAttendance(nDefaultLocationRequestAttendance);
            else
                getDeviceLocation();
        } else
            getPreviousLocation();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * Safe to call at any time: it does nothing when the dialog is missing or already hidden.
     */
    private void dismissProgressDialog() {
        if (mProgressDialog != null) {
            if (mProgressDialog.isShowing())
                mProgressDialog.dismiss();
        }
    }

    /**
     * Fades the scanning icon from 20 to 100 percent opacity over 700 ms and back, forever, giving
     * a 1400 ms pulse until clearAnimation is called.
     */
    private void bindAnimation() {
        AlphaAnimation anim = new AlphaAnimation(0.2f, 1f);
        anim.setDuration(700);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);
        ivScanningLocation.startAnimation(anim);
    }

    ReclockReasonDialog.OnDialogResultListener mDlgSelectReason = new ReclockReasonDialog.OnDialogResultListener() {
        @Override
        public void onPositiveResult(ReclockReason mItemSelected) {
            tvReasonName.setText(mItemSelected.getReasonName());
            Log.d("OnDialogResultListener", mItemSelected.getReasonName());
            // The chosen id is kept for prepareSubmitRequestAttendance. The name is shown in the
            // reason row.
            mSelectReasonId = mItemSelected.getReasonID();
        }
    };
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The checks are separate ifs, but each view matches at most one of them.
            if (v == btnClockCheck) {
                validateWithSubmit();
            }
            if (v == lytIdentifyLocation) {
                openManualLocationDialog();
            }
            if (v == lytClockZone) {
                showTimePickerDialog();
            }
            if (v == ivScanningLocation) {
                // Rescan resets the type to NA, which blocks submit until a new source sets it. It
                // also ends first-load behaviour and restarts updates.
                mIsFirstLoad = false;
                tvLocationType.setText("");
                mLocationIdentifyType = enumLocationIdentifyType.NA;
                setEnableLocationMonitor(true);
                getDeviceLocation();
            }
            if (v == lyt_reason) {
                // The reason dialog is shown on the parent fragment manager, and mDlgSelectReason
                // receives the choice.
                if (getParentFragmentManager() != null) {
                    ReclockReasonDialog reclockReasonDialog = ReclockReasonDialog.newInstance();
                    reclockReasonDialog.setOnDialogResultListener(mDlgSelectReason);
                    reclockReasonDialog.show(getParentFragmentManager(), "Dialog");
                }
            }
        }
    };


    /**
     * Passes the latest GPS fix and the current choice to the picker. The result comes back in
     * onActivityResult under request code 2.
     */
    private void openManualLocationDialog() {
        Intent intent = new Intent(getActivity(), SelectLocationActivity.class);
        intent.putExtra("CURRENT_LOCATION", mNewGPSLocation);
        intent.putExtra("LAST_LOCATION", mSelectedLocation);
        intent.putExtra("OBJ_CALLER_TYPE", SelectLocationNewUIActivity.CALL_FROM_RE_CLOCKCHECK);
        startActivityForResult(intent, 2);
    }

    /**
     * The hour is not padded and the minute is padded to two digits, so 9:05 shows as "9" and
     * "05".
     */
    public void updateClockZone(Calendar calendar) {
        String hour = String.format("%s", calendar.get(Calendar.HOUR_OF_DAY), Locale.US);
        String min = String.format("%02d", calendar.get(Calendar.MINUTE), Locale.US);
        tvClockHour.setText(hour);
        tvClockMin.setText(min);

        // The day name and full date are formatted from the same instant as the clock digits.
        tvDayName.setText(Utils.getDateString(calendar.getTime(), Constant.FullDayNameFormat));
        tvFullDate.setText(Utils.getDateString(calendar.getTime(), Constant.FullDateFormatDMY));
    }

    /**
     * Shows the source and name, enables submit and stops monitoring. It does nothing while the
     * type is NA or no location is set.
     */
    private void showDetectedLocation() {
        if (mLocationIdentifyType != enumLocationIdentifyType.NA && mFoundLocation != null) {
            tvLocationType.setText(mLocationIdentifyType.getName());
            tvNearestLocationName.setText(mFoundLocation.getLocationText());
            btnClockCheck.setEnabled(true);
            setEnableLocationMonitor(false);
        }
    }

    /**
     * Uses the first item for the shift that has both valid times. If the clock-out falls before
     * the clock-in, it is moved one day later. For example, in at 22:00 and out at 06:00 makes out
     * 06:00 the next day. With no match, both fields become null.
     */
    private void setAllowClockTime(int shiftNo) {
        for (TimeAttendanceDataItem item : mTimeAttendanceList) {
            if (shiftNo == item.getShiftNo() && item.getValidClockInTime() != null && item.getValidClockOutTime() != null) {
                mAllowClockInTime = Utils.makeCalendar(item.getValidClockInTime());
                mAllowClockOutTime = Utils.makeCalendar(item.getValidClockOutTime());

                // Shift ends on the following day
                if (mAllowClockOutTime.before(mAllowClockInTime))
                    mAllowClockOutTime.add(Calendar.DAY_OF_YEAR, 1);
                return;
            }
        }
        mAllowClockInTime = null;
        mAllowClockOutTime = null;
    }

    /**
     * Sets the button text for the request kind and colours the screen against the window. For a
     * clock-in kind, a selection after the allowed in time is red. For a clock-out kind, a
     * selection before the allowed out time is red. Without a window, the colours are left
     * unchanged.
     */
    public void updateCheckClockState() {
        switch (mRequestClockTimeType) {
            case MadeLateClockIn:
            case ReMadeClockIn:
            case ReMadeStartOvertime:
                if (mIsApprovedMode)
                    btnClockCheck.setText(R.string.request_unusual_clock_time_btn_submit_clock_in);
                else
                    btnClockCheck.setText(getString(R.string.clock_in));

                if (mAllowClockInTime != null) {
                    // For example, with an allowed clock-in of 08:00, a selection of 08:15 is
                    // later and turns red, while 07:55 turns green.
                    if (mSelectedTime.getTimeInMillis() > mAllowClockInTime.getTimeInMillis()) {
                        lineIndicator.setBackgroundResource(R.color.red);
                        lytClockZone.setBackgroundResource(R.drawable.round_red_light_background);
                        btnClockCheck.setBackgroundResource(R.drawable.selector_button_red);
                    } else {
                        lineIndicator.setBackgroundResource(R.color.new_green);
                        lytClockZone.setBackgroundResource(R.drawable.round_green_light_background);
                        btnClockCheck.setBackgroundResource(R.drawable.selector_button_green);
                    }
                }
                break;
            case MadeLateClockOut:
            case ReMadeClockOut:
            case ReMadeEndOvertime:
                if (mIsApprovedMode)
                    btnClockCheck.setText(R.string.request_unusual_clock_time_btn_submit_clock_out);
                else
                    btnClockCheck.setText(getString(R.string.clock_out));

                if (mAllowClockOutTime != null) {
                    if (mSelectedTime.getTimeInMillis() < mAllowClockOutTime.getTimeInMillis()) {
                        lineIndicator.setBackgroundResource(R.color.red);
                        lytClockZone.setBackgroundResource(R.drawable.round_red_light_background);
                        btnClockCheck.setBackgroundResource(R.drawable.selector_button_red);
                    } else {
                        lineIndicator.setBackgroundResource(R.color.new_green);
                        lytClockZone.setBackgroundResource(R.drawable.round_green_light_background);
                        btnClockCheck.setBackgroundResource(R.drawable.selector_button_green);
                    }
                }
                break;
        }
    }

    /**
     * A note is required. Whitespace-only text fails and puts the error marker on the field.
     */
    private boolean validateInputData() {
        boolean bValid = true;
        String note = etNote.getText().toString();
        if (note.trim().length() == 0) {
            bValid = false;
            etNote.setError(getText(R.string.error_message_required_note));
        }

        return bValid;
    }

    /**
     * Gets a one-time token for an attendance approval. If the fragment is still attached, it then
     * sends the multipart request. Every failure path posts an ERROR event and re-enables the
     * button that validateWithSubmit disabled.
     */
    public void getGenerateNonceReq() {
        HttpManager.getInstance().getService().getGenerateNonceRequest(enumApprovalType.Attendance.getValue()).enqueue(new Callback<ResultNonceRequest>() {

            @Override
            public void onResponse(Call<ResultNonceRequest> call, Response<ResultNonceRequest> response) {
                try {
                    if (response.isSuccessful()) {
                        ResultNonceRequest results = response.body();
                        if (results.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            // An empty token counts as a failure and reports the HTTP message.
                            if (!Utils.isStringNullOrEmpty(results.getData().getNonceToken())) {
                                mNonceReqToken = results.getData().getNonceToken();

                                // The multipart send is skipped if the fragment has been detached
                                // while the token was being fetched.
                                if (isAdded() && !Utils.isStringNullOrEmpty(mNonceReqToken))
                                    submitRequestAttendanceMultipart();
                            } else {
                                EventBus.getDefault().post(new EventBusMessage(EventBusMessage.enumTopic.ERROR, response.message()));
                                btnClockCheck.setEnabled(true);
                            }

                        } else {
                            // Error
                            EventBus.getDefault().post(new EventBusMessage(EventBusMessage.enumTopic.ERROR, results.getResultDao().getErrorDetail()));
                            btnClockCheck.setEnabled(true);
                        }
                    } else {
                        // Error
                        EventBus.getDefault().post(new EventBusMessage(EventBusMessage.enumTopic.ERROR, response.message()));
                        btnClockCheck.setEnabled(true);
                    }
                } catch (Exception ex) {
                    EventBus.getDefault().post(new EventBusMessage(EventBusMessage.enumTopic.ERROR, ex.getMessage()));
                    btnClockCheck.setEnabled(true);
                }
            }

            @Override
            public void onFailure(Call<ResultNonceRequest> call, Throwable t) {
                EventBus.getDefault().post(new EventBusMessage(EventBusMessage.enumTopic.ERROR, t.getMessage()));
                btnClockCheck.setEnabled(true);
            }
        });
    }

    /**
     * Clears the old note error and then validates. While the type is NA it returns silently. In
     * approved mode it disables the button and asks for confirmation first. Otherwise it submits
     * the record directly.
     */
    private void validateWithSubmit() {
        etNote.setError(null);
        if (!validateInputData())
            return;

        if (mLocationIdentifyType != enumLocationIdentifyType.NA) {
            if (mIsApprovedMode) {
                btnClockCheck.setEnabled(false);
                // OK starts the nonce and multipart chain. Cancel and close only re-enable the
                // button.
                CustomDialog.show(getContext(), CustomDialog.DialogType.CONFIRM_SAVE, dialog -> {
                    dialog.listener(new CustomDialog.DialogListener() {
                        @Override
                        public void onOkClick() {
                            getGenerateNonceReq();
                        }

                        @Override
                        public void onCancelClick() {
                            btnClockCheck.setEnabled(true);
                        }

                        @Override
                        public void onCloseClick() {
                            btnClockCheck.setEnabled(true);
                        }
                    });
                });
            } else {
                submit();
            }
        }
    }

    private boolean validateAttachFiles() {
        FragmentManager fm = getParentFragmentManager();
        if (fm != null) {
            AttachFilesFragment attachFilesFragment = (AttachFilesFragment) fm.findFragmentByTag(ATTACH_FILE_FRAGMENT_TAG);
            if (attachFilesFragment != null && attachFilesFragment.isVisible()) {
                if (attachFilesFragment.getAttachFileItemList().size() == 0) {
                    CustomDialog.show(getContext(), CustomDialog.DialogType.WARNING, dialog -> {
                        dialog.message(getString(R.string.error_message_required_attach_photo));
                    });
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Sets the activity title for each request kind. All kinds use the same note hint.
     */
    private void setDisplayTextForRequestAttendance() {

        switch (mRequestClockTimeType) {
            case MadeLateClockIn:
            case ReMadeClockIn:
                ((UnusualClockTimeActivity) getActivity()).setActionBarTitle(getString(R.string.request_unusual_clock_time_title_clock_in));
                etNote.setHint(R.string.request_unusual_clock_time_note_hint);
                break;
            case ReMadeStartOvertime:
                ((UnusualClockTimeActivity) getActivity()).setActionBarTitle(getString(R.string.request_unusual_clock_time_title_ot_clock_in));
                etNote.setHint(R.string.request_unusual_clock_time_note_hint);
                break;
            case MadeLateClockOut:
            case ReMadeClockOut:
                ((UnusualClockTimeActivity) getActivity()).setActionBarTitle(getString(R.string.request_unusual_clock_time_title_clock_out));
                etNote.setHint(R.string.request_unusual_clock_time_note_hint);
                break;
            case ReMadeEndOvertime:
                ((UnusualClockTimeActivity) getActivity()).setActionBarTitle(getString(R.string.request_unusual_clock_time_title_ot_clock_out));
                etNote.setHint(R.string.request_unusual_clock_time_note_hint);
                break;
        }
    }

    /**
     * Builds a new request item with status Wait and clock-time status NA, instead of changing the
     * record. The request type depends on the option and on the in/out kind. The unusual type is
     * MadeLater for late kinds and ReMade for re-made kinds.
     */
    private RequestAttendanceItem prepareSubmitRequestAttendance() {
        RequestAttendanceItem item = new RequestAttendanceItem();
        int distance = 0;

        // A distance is computed only when the found location has coordinates. It is measured to
        // the GPS fix for the GPS type, or to the manual current location for Manual, and it stays
        // 0 otherwise.
        if (mFoundLocation.getLatitude() != null && mFoundLocation.getLongitude() != null) {
            if (mLocationIdentifyType == enumLocationIdentifyType.GPS) {
                double _distance = Utils.calculateDistance(Double.parseDouble(mFoundLocation.getLatitude()),
                        Double.parseDouble(mFoundLocation.getLongitude()),
                        mNewGPSLocation);
                // The distance is truncated toward zero, so 12.7 becomes 12.
                distance = (int) _distance;
            } else if (mLocationIdentifyType == enumLocationIdentifyType.Manual) {
                double _distance = Utils.calculateDistance(Double.parseDouble(mFoundLocation.getLatitude()),
                        Double.parseDouble(mFoundLocation.getLongitude()),
                        mCurrentLocation);
                distance = (int) _distance;
            }
        }

        item.setTimeAttendanceID(mTimeAttendance.getTimeAttendanceID());
        item.setUserId(PreferenceManager.getInstance().getUserId());
        item.setOnDate(mTimeAttendance.getOnDate());
        item.setShiftNo(mTimeAttendance.getShiftNo());
        item.setRequestStatus(enumRequestAttendanceStatus.Wait.getValue());
        // The requested instant comes from the pickers. The valid clock time set below comes from
        // the record.
        item.setClockTime(mSelectedTime.getTime());
        item.setReasonID(mSelectReasonId);
        item.setClockTimeStatus(enumClockTimeStatus.NA.getValue());

        if (mFoundLocation != null)
            item.setLocationID(mFoundLocation.getLocationId());
        if (mLocationIdentifyType != null)
            item.setLocationIdentifyType(mLocationIdentifyType.getValue());

        // GPS and Manual both send coordinates and distance, from the fix or the manual position.
        // Beacon sends only the beacon id. Other types send neither.
        if (mLocationIdentifyType == enumLocationIdentifyType.GPS) {
            item.setLatitude(Double.toString(mNewGPSLocation.getLatitude()));
            item.setLongitude(Double.toString(mNewGPSLocation.getLongitude()));
            item.setDistance(distance);
        } else if (mLocationIdentifyType == enumLocationIdentifyType.Beacon) {
            if (mFoundBeacon != null)
                item.setBeaconID(mFoundBeacon.getBeaconId());
        } else if (mLocationIdentifyType == enumLocationIdentifyType.Manual) {
            item.setLatitude(Double.toString(mCurrentLocation.getLatitude()));
            item.setLongitude(Double.toString(mCurrentLocation.getLongitude()));
            item.setDistance(distance);
        }

        item.setIsDeleted("N");
        item.setNote(etNote.getText().toString());
        item.setRequestBy(PreferenceManager.getInstance().getUserId());
        item.setRequestTime(new Date());
        // The UnusualClockTime option maps to ClockIn or ClockOut, and any other option maps to
        // the overtime variants.
        Integer requestTypeClockIn = (mUnusualTimeOption == enumUnusualTimeOptions.UnusualClockTime) ? enumRequestType.ClockIn.getValue() : enumRequestType.OTClockIn.getValue();
        Integer requestTypeClockOut = (mUnusualTimeOption == enumUnusualTimeOptions.UnusualClockTime) ? enumRequestType.ClockOut.getValue() : enumRequestType.OTClockOut.getValue();
        boolean addAttendancePhotoOverlay = DBUtils.getBoolEnvironment("AddAttendancePhotoOverlay", false);

        // The address is sent only when the photo overlay setting is on.
        // submitRequestAttendanceMultipart may clear it again for gallery photos.
        if (addAttendancePhotoOverlay)
            item.setLocationAddress(mCurrentLocationAddress);

        switch (mRequestClockTimeType) {
            case MadeLateClockIn:
                item.setRequestType(requestTypeClockIn);
                item.setUnusualClockType(enumUnusualClockTimeType.MadeLater.getValue());
                item.setValidClockTime(mTimeAttendance.getValidClockInTime());
                break;
            case ReMadeClockIn:
            case ReMadeStartOvertime:
                item.setRequestType(requestTypeClockIn);
                item.setUnusualClockType(enumUnusualClockTimeType.ReMade.getValue());
                item.setValidClockTime(mTimeAttendance.getValidClockInTime());
                break;
            case MadeLateClockOut:
                item.setRequestType(requestTypeClockOut);
                item.setUnusualClockType(enumUnusualClockTimeType.MadeLater.getValue());
                item.setValidClockTime(mTimeAttendance.getValidClockOutTime());
                break;
            case ReMadeClockOut:
            case ReMadeEndOvertime:
                item.setRequestType(requestTypeClockOut);
                item.setUnusualClockType(enumUnusualClockTimeType.ReMade.getValue());
                item.setValidClockTime(mTimeAttendance.getValidClockOutTime());
                break;
        }
        return item;
    }

    /**
     * Writes the new values into mTimeAttendance itself and returns that same object, so a failed
     * submit leaves the changed values on the record. The distance rules match
     * prepareSubmitRequestAttendance.
     */
    private TimeAttendanceDataItem prepareSubmitData() {
        int distance = 0;
        if (mFoundLocation.getLatitude() != null && mFoundLocation.getLongitude() != null) {
            if (mLocationIdentifyType == enumLocationIdentifyType.GPS) {
                double _distance = Utils.calculateDistance(Double.parseDouble(mFoundLocation.getLatitude()),
                        Double.parseDouble(mFoundLocation.getLongitude()),
                        mNewGPSLocation);
                distance = (int) _distance;
            } else if (mLocationIdentifyType == enumLocationIdentifyType.Manual) {
                double _distance = Utils.calculateDistance(Double.parseDouble(mFoundLocation.getLatitude()),
                        Double.parseDouble(mFoundLocation.getLongitude()),
                        mCurrentLocation);
                distance = (int) _distance;
            }
        }
        // The submit kind and current user are stamped on the record before the switch fills in
        // the in or out fields.
        mTimeAttendance.setSubmitClockTimeType(mRequestClockTimeType.getValue());
        mTimeAttendance.setUserID(PreferenceManager.getInstance().getUserId());

        switch (mRequestClockTimeType) {
            case MadeLateClockIn:
                // For late requests the clock fields are simply filled in; nothing is copied to
                // the log fields.
                mTimeAttendance.setUnusualClockInType(enumUnusualClockTimeType.MadeLater.getValue());
                mTimeAttendance.setUnusualClockInNote(etNote.getText().toString());
                mTimeAttendance.setClockInTime(mSelectedTime.getTime());
                mTimeAttendance.setClockInLocationID(mFoundLocation.getLocationId());
                mTimeAttendance.setClockInLocationIdentifyType(mLocationIdentifyType.getValue());
                if (mLocationIdentifyType == enumLocationIdentifyType.GPS) {
                    mTimeAttendance.setClockInLatitude(Double.toString(mNewGPSLocation.getLatitude()));
                    mTimeAttendance.setClockInLongitude(Double.toString(mNewGPSLocation.getLongitude()));
                    mTimeAttendance.setClockInDistance(distance);
                } else if (mLocationIdentifyType == enumLocationIdentifyType.Beacon) {
                    mTimeAttendance.setClockInBeaconID(mFoundBeacon.getBeaconId());
                } else if (mLocationIdentifyType == enumLocationIdentifyType.Manual) {
                    mTimeAttendance.setClockInLatitude(Double.toString(mCurrentLocation.getLatitude()));
                    mTimeAttendance.setClockInLongitude(Double.toString(mCurrentLocation.getLongitude()));
                    mTimeAttendance.setClockInDistance(distance);
                }
                break;
            case ReMadeClockIn:
            case ReMadeStartOvertime:
                mTimeAttendance.setUnusualClockInType(enumUnusualClockTimeType.ReMade.getValue());
                mTimeAttendance.setUnusualClockInNote(etNote.getText().toString());
                // Keep the original clock-in values as log
                mTimeAttendance.setLogClockInTime(mTimeAttendance.getClockInTime());
                mTimeAttendance.setLogClockInStatus(mTimeAttendance.getClockInStatus());
                mTimeAttendance.setLogClockInLocationIdentifyType(mTimeAttendance.getClockInLocationIdentifyType());
                mTimeAttendance.setLogClockInLatitude(mTimeAttendance.getClockInLatitude());
                mTimeAttendance.setLogClockInLongitude(mTimeAttendance.getClockInLongitude());
                mTimeAttendance.setLogClockInLocationID(mTimeAttendance.getClockInLocationID());
                mTimeAttendance.setLogClockInDistance(mTimeAttendance.getClockInDistance());
                mTimeAttendance.setLogClockInBeaconID(mTimeAttendance.getClockInBeaconID() != null ? mTimeAttendance.getClockInBeaconID() : 0);

                mTimeAttendance.setClockInTime(mSelectedTime.getTime());
                if (mFoundLocation != null)
                    mTimeAttendance.setClockInLocationID(mFoundLocation.getLocationId());
                if (mLocationIdentifyType != null)
                    mTimeAttendance.setClockInLocationIdentifyType(mLocationIdentifyType.getValue());

                if (mLocationIdentifyType == enumLocationIdentifyType.GPS) {
                    mTimeAttendance.setClockInLatitude(Double.toString(mNewGPSLocation.getLatitude()));
                    mTimeAttendance.setClockInLongitude(Double.toString(mNewGPSLocation.getLongitude()));
                    mTimeAttendance.setClockInDistance(distance);
                } else if (mLocationIdentifyType == enumLocationIdentifyType.Beacon) {
                    if (mFoundBeacon != null)
                        mTimeAttendance.setClockInBeaconID(mFoundBeacon.getBeaconId());
                } else if (mLocationIdentifyType == enumLocationIdentifyType.Manual) {
                    mTimeAttendance.setClockInLatitude(Double.toString(mCurrentLocation.getLatitude()));
                    mTimeAttendance.setClockInLongitude(Double.toString(mCurrentLocation.getLongitude()));
                    mTimeAttendance.setClockInDistance(distance);
                }
                break;
            case MadeLateClockOut:
                mTimeAttendance.setUnusualClockOutType(enumUnusualClockTimeType.MadeLater.getValue());
                mTimeAttendance.setUnusualClockOutNote(etNote.getText().toString());
                mTimeAttendance.setClockOutTime(mSelectedTime.getTime());
                mTimeAttendance.setClockOutLocationID(mFoundLocation.getLocationId());
                mTimeAttendance.setClockOutLocationIdentifyType(mLocationIdentifyType.getValue());
                if (mLocationIdentifyType == enumLocationIdentifyType.GPS) {
                    mTimeAttendance.setClockOutLatitude(Double.toString(mNewGPSLocation.getLatitude()));
                    mTimeAttendance.setClockOutLongitude(Double.toString(mNewGPSLocation.getLongitude()));
                    mTimeAttendance.setClockOutDistance(distance);
                } else if (mLocationIdentifyType == enumLocationIdentifyType.Beacon) {
                    mTimeAttendance.setClockOutBeaconID(mFoundBeacon.getBeaconId());
                } else if (mLocationIdentifyType == enumLocationIdentifyType.Manual) {
                    mTimeAttendance.setClockOutLatitude(Double.toString(mCurrentLocation.getLatitude()));
                    mTimeAttendance.setClockOutLongitude(Double.toString(mCurrentLocation.getLongitude()));
                    mTimeAttendance.setClockOutDistance(distance);
                }
                break;
            case ReMadeClockOut:
            case ReMadeEndOvertime:
                mTimeAttendance.setUnusualClockOutType(enumUnusualClockTimeType.ReMade.getValue());
                mTimeAttendance.setUnusualClockOutNote(etNote.getText().toString());
                // Keep the original clock-out values as log
                mTimeAttendance.setLogClockOutTime(mTimeAttendance.getClockOutTime());
                mTimeAttendance.setLogClockOutStatus(mTimeAttendance.getClockOutStatus());
                mTimeAttendance.setLogClockOutLocationIdentifyType(mTimeAttendance.getClockOutLocationIdentifyType());
                mTimeAttendance.setLogClockOutLatitude(mTimeAttendance.getClockOutLatitude());
                mTimeAttendance.setLogClockOutLongitude(mTimeAttendance.getClockOutLongitude());
                mTimeAttendance.setLogClockOutLocationID(mTimeAttendance.getClockOutLocationID());
                mTimeAttendance.setLogClockOutDistance(mTimeAttendance.getClockOutDistance());
                mTimeAttendance.setLogClockOutBeaconID(mTimeAttendance.getClockOutBeaconID() != null ? mTimeAttendance.getClockOutBeaconID() : 0);


                mTimeAttendance.setClockOutTime(mSelectedTime.getTime());
                if (mFoundLocation != null)
                    mTimeAttendance.setClockOutLocationID(mFoundLocation.getLocationId());
                if (mLocationIdentifyType != null)
                    mTimeAttendance.setClockOutLocationIdentifyType(mLocationIdentifyType.getValue());
                if (mLocationIdentifyType == enumLocationIdentifyType.GPS) {
                    mTimeAttendance.setClockOutLatitude(Double.toString(mNewGPSLocation.getLatitude()));
                    mTimeAttendance.setClockOutLongitude(Double.toString(mNewGPSLocation.getLongitude()));
                    mTimeAttendance.setClockOutDistance(distance);
                } else if (mLocationIdentifyType == enumLocationIdentifyType.Beacon) {
                    if (mFoundBeacon != null)
                        mTimeAttendance.setClockOutBeaconID(mFoundBeacon.getBeaconId());
                } else if (mLocationIdentifyType == enumLocationIdentifyType.Manual) {
                    mTimeAttendance.setClockOutLatitude(Double.toString(mCurrentLocation.getLatitude()));
                    mTimeAttendance.setClockOutLongitude(Double.toString(mCurrentLocation.getLongitude()));
                    mTimeAttendance.setClockOutDistance(distance);
                }
                break;
        }
        return mTimeAttendance;
    }

    /**
     * Normal mode: sends the changed record as JSON. On success it posts a sticky DATA_UPDATED and
     * finishes the activity. The button is not disabled on this path.
     */
    private void submit() {
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage(Utils.getLocalizedContext().getString(R.string.submitting));
        mProgressDialog.show();

        TimeAttendanceDataItem timeAttendanceData = prepareSubmitData();
        String json = HttpManager.getInstance().getGson().toJson(timeAttendanceData);

        HttpManager.getInstance().getService().submitTimeAttendance(json).enqueue(new Callback<ResultTimeAttendanceDao>() {
            @Override
            public void onResponse(Call<ResultTimeAttendanceDao> call, Response<ResultTimeAttendanceDao> response) {
                try {
                    dismissProgressDialog();
                    if (response.isSuccessful()) {

                        ResultTimeAttendanceDao results = response.body();
                        if (results.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            TimeAttendanceDataItem timeAttendance = results.getData().getTimeAttendance();
                            // A sticky post lets screens that register later still see the update.
                            // The returned record is not used.
                            EventBus.getDefault().postSticky(new EventBusMessage(EventBusMessage.enumTopic.DATA_UPDATED, ""));
                            if (getActivity() != null)
                                getActivity().finish();

                        } else {
                            // A server error shows its detail text and leaves the screen open so
                            // the user can retry.
                            if (getParentFragmentManager() != null) {
                                CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, dialog -> {
                                    dialog.message(results.getResultDao().getErrorDetail());
                                });
                            }

                        }
                    } else {
                        if (getParentFragmentManager() != null) {
                            CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, dialog -> {
                                dialog.message(response.message());
                            });
                        }
                    }
                } catch (Exception ex) {
                    if (getActivity() != null && isAdded()) {
                        dismissProgressDialog();
                        if (getParentFragmentManager() != null) {
                            CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, dialog -> {
                                dialog.message(ex.getMessage());
                            });
                        }
                    }

                }
            }

            @Override
            public void onFailure(Call<ResultTimeAttendanceDao> call, Throwable t) {
                if (getActivity() != null && isAdded()) {
                    dismissProgressDialog();
                    Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
                }
            }
        });
    }

    /**
     * Approved mode: builds the request item, adds the names of the attached photos and the files
     * that need uploading, and sends everything with the nonce. Success stores the returned
     * request locally and finishes after the user confirms. Failures re-enable the button.
     */
    private void submitRequestAttendanceMultipart() {
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage(Utils.getLocalizedContext().getString(R.string.submitting));
        mProgressDialog.show();

        RequestAttendanceItem requestAttendanceItem = prepareSubmitRequestAttendance();
        Map<String, RequestBody> files = new HashMap<>();
        String sFileName;

        FragmentManager fm = getParentFragmentManager();
        if (fm != null) {
            AttachFilesFragment attachFilesFragment = (AttachFilesFragment) fm.findFragmentByTag(ATTACH_FILE_FRAGMENT_TAG);
            if (attachFilesFragment != null && attachFilesFragment.getAttachFileItemList() != null && !attachFilesFragment.getAttachFileItemList().isEmpty()) {
                AttachFileItem mFirstItemPhoto = attachFilesFragment.getAttachFileItemList().get(0);
                // Photos from the gallery do not get the location address
                if (mFirstItemPhoto.isFromGallery) {
                    requestAttendanceItem.setLocationAddress(null);
                }
            }

            if (attachFilesFragment != null && attachFilesFragment.isVisible()) {
                ArrayList<AttachFileItem> listAttachFiles = attachFilesFragment.getAttachFileItemList();
                File cacheDir = Contextor.getInstance().getContext().getCacheDir();

                // All five slots are cleared first so leftover names from the item never go out.
                // They are then filled in list order.
                requestAttendanceItem.setAttnFile(null);
                requestAttendanceItem.setAttnFile2(null);
                requestAttendanceItem.setAttnFile3(null);
                requestAttendanceItem.setAttnFile4(null);
                requestAttendanceItem.setAttnFile5(null);

                for (int i = 0; i < listAttachFiles.size(); i++) {
                    sFileName = listAttachFiles.get(i).getFileName();
                    // Only the first five names get a slot. A sixth file still uploads if it needs
                    // uploading, but has no name field.
                    switch (i) {
                        case 0:
                            requestAttendanceItem.setAttnFile(sFileName);
                            break;
                        case 1:
                            requestAttendanceItem.setAttnFile2(sFileName);
                            break;
                        case 2:
                            requestAttendanceItem.setAttnFile3(sFileName);
                            break;
                        case 3:
                            requestAttendanceItem.setAttnFile4(sFileName);
                            break;
                        case 4:
                            requestAttendanceItem.setAttnFile5(sFileName);
                            break;
                    }

                    // Only files marked for upload that exist in the cache directory become parts.
                    // Already-uploaded files are sent by name only.
                    if (listAttachFiles.get(i).isNeedUpload) {
                        File file = new File(cacheDir, sFileName);
                        if (file.exists()) {
                            RequestBody mRequestBody = RequestBody.create(MultipartBody.FORM, file);
                            // When used as a multipart part name, this key closes the name as
                            // picture[] and adds a filename attribute, so each file arrives as
                            // picture[] with its own name.
                            String _motion = String.format("picture[]\"; filename=\"%s", sFileName);
                            files.put(_motion, mRequestBody);
                        }
                    }
                }
            }
        }

        String json = HttpManager.getInstance().getGson().toJson(requestAttendanceItem);
        // The whole item goes out as one JSON form part next to the file parts.
        RequestBody body = RequestBody.create(MultipartBody.FORM, json);

        HttpManager.getInstance().getService().createRequestAttendanceWithNonce(files, body, Utils.getBlankIfStringNullOrEmpty(mNonceReqToken)).enqueue(new Callback<ResultRequestAttendanceDao>() {
            @Override
            public void onResponse(Call<ResultRequestAttendanceDao> call, Response<ResultRequestAttendanceDao> response) {
                try {
                    dismissProgressDialog();
                    if (response.isSuccessful()) {

                        ResultRequestAttendanceDao results = response.body();
                        if (results.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            RequestAttendance requestAttendance = results.getData().getRequestAttendance();
                            ((MainApplication) Contextor.getInstance().getContext().getApplicationContext()).getDaoSession().getRequestAttendanceDao().insertOrReplace(requestAttendance);
                            EventBus.getDefault().postSticky(new EventBusMessage(EventBusMessage.enumTopic.DATA_UPDATED, ""));

                            if (getParentFragmentManager() != null) {
                                CustomDialog.show(getContext(), CustomDialog.DialogType.SUCCESS, dialog -> {
                                    dialog.title(getString(R.string.submit_successfully));
                                    dialog.message(getString(R.string.approve_unusual_clock_time_submit_successfully));
                                    dialog.listener(new CustomDialog.DialogListener() {
                                        @Override
                                        public void onOkClick() {
                                            if (getActivity() != null)
                                                getActivity().finish();
                                        }
                                    });
                                });
                            }
                        } else {
                            if (getParentFragmentManager() != null) {
                                CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, dialog -> {
                                    dialog.message(results.getResultDao().getErrorDetail());
                                });
                                // Server errors re-enable the button only when a fragment manager
                                // exists.
                                btnClockCheck.setEnabled(true);
                            }

                        }
                    } else {
                        if (getParentFragmentManager() != null) {
                            CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, dialog -> {
                                dialog.message(response.message());
                            });
                            btnClockCheck.setEnabled(true);
                        }
                    }
                } catch (Exception ex) {
                    if (getActivity() != null && isAdded()) {
                        dismissProgressDialog();
                        if (getParentFragmentManager() != null) {
                            CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, dialog -> {
                                dialog.message(ex.getMessage());
                            });
                            btnClockCheck.setEnabled(true);
                        }
                    }

                }
            }

            @Override
            public void onFailure(Call<ResultRequestAttendanceDao> call, Throwable t) {
                if (getActivity() != null && isAdded()) {
                    dismissProgressDialog();
                    Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
                    btnClockCheck.setEnabled(true);
                }
            }
        });
    }

    /**
     * Applies only on first load. It treats the configured location as a manual pick at that
     * location's own coordinates, so its distance works out to zero. If the id is not in the local
     * table, it falls back to GPS.
     */
    private void getDefaultLocationRequestAttendance(int nLocationID) {
        if (!mIsFirstLoad)
            return;

        if (nLocationID > 0) {
            mLocationIdentifyType = enumLocationIdentifyType.Manual;
            MasLocation item = ((MainApplication) Contextor.getInstance().getContext().getApplicationContext()).getDaoSession().getMasLocationDao().load((long) nLocationID);
            if (item != null) {
                mFoundLocation = item;
                mSelectedLocation = item;
                if (mCurrentLocation == null)
                    mCurrentLocation = new Location("dummyprovider");
                // Both coordinates are parsed from the location's text. Null or non-numeric values
                // throw here.
                mCurrentLocation.setLatitude(Double.valueOf(item.getLatitude()));
                mCurrentLocation.setLongitude(Double.valueOf(item.getLongitude()));

                showDetectedLocation();
            } else {
                getDeviceLocation();
            }
        }
    }

    /**
     * First load only: restores the type, location, beacon and coordinates of the previous
     * clock-in or clock-out from the record, then shows them. Nothing happens when the record has
     * no positive location id.
     */
    private void getPreviousLocation() {
        if (!mIsFirstLoad)
            return;
        if (mRequestClockTimeType == enumSubmitClockTimeType.ReMadeClockIn ||
                mRequestClockTimeType == enumSubmitClockTimeType.ReMadeStartOvertime) {
            if (mTimeAttendance.getClockInLocationID() != null && mTimeAttendance.getClockInLocationID() > 0) {
                int _locationIdentifyType = 0;

                if (mTimeAttendance.getClockInLocationIdentifyType() != null) {
                    if (mTimeAttendance.getClockInLocationIdentifyType() == enumLocationIdentifyType.NA.getValue() ||
                            mTimeAttendance.getClockInLocationIdentifyType() == enumLocationIdentifyType.GPS.getValue() ||
                            mTimeAttendance.getClockInLocationIdentifyType() == enumLocationIdentifyType.Beacon.getValue() ||
                            mTimeAttendance.getClockInLocationIdentifyType() == enumLocationIdentifyType.Manual.getValue() ||
                            mTimeAttendance.getClockInLocationIdentifyType() == enumLocationIdentifyType.Face.getValue())
                        _locationIdentifyType = mTimeAttendance.getClockInLocationIdentifyType();
                    else
                        _locationIdentifyType = enumLocationIdentifyType.GPS.getValue();
                }
                // This uses the same lookup as getPreviousLocationIdentifyType, so it also relies
                // on each value equalling its position in values().
                mLocationIdentifyType = enumLocationIdentifyType.values()[_locationIdentifyType];

                MasLocation location = ((MainApplication) Contextor.getInstance().getContext().getApplicationContext())
                        .getDaoSession().getMasLocationDao().load(mTimeAttendance.getClockInLocationID());
                mFoundLocation = location;
                mSelectedLocation = location;

                MasBeacon _masBeacon = ((MainApplication) Contextor.getInstance().getContext().getApplicationContext())
                        .getDaoSession().getMasBeaconDao().load(mTimeAttendance.getClockInBeaconID());
                mFoundBeacon = _masBeacon;

                if (mLocationIdentifyType == enumLocationIdentifyType.GPS || mLocationIdentifyType == enumLocationIdentifyType.Manual) {
                    if (mTimeAttendance.getClockInLatitude() != null && mTimeAttendance.getClockInLongitude() != null) {
                        // The stored coordinates become both the GPS fix and the manual position,
                        // so the distance is computed from them for either type.
                        if (mNewGPSLocation == null)
                            mNewGPSLocation = new Location("dummyprovider");
                        mNewGPSLocation.setLatitude(Double.valueOf(mTimeAttendance.getClockInLatitude()));
                        mNewGPSLocation.setLongitude(Double.valueOf(mTimeAttendance.getClockInLongitude()));

                        if (mCurrentLocation == null)
                            mCurrentLocation = new Location("dummyprovider");
                        mCurrentLocation.setLatitude(Double.valueOf(mTimeAttendance.getClockInLatitude()));
                        mCurrentLocation.setLongitude(Double.valueOf(mTimeAttendance.getClockInLongitude()));

                    } else {
                        // With no stored coordinates, the device's last position is fetched
                        // asynchronously. showDetectedLocation below runs before that result
                        // arrives.
                        getCurrentLocation();
                    }
                }

                showDetectedLocation();
            }
        } else if (mRequestClockTimeType == enumSubmitClockTimeType.ReMadeClockOut ||
                mRequestClockTimeType == enumSubmitClockTimeType.ReMadeEndOvertime) {
            if (mTimeAttendance.getClockOutLocationID() != null && mTimeAttendance.getClockOutLocationID() > 0) {
                int _locationIdentifyType = 0;

                if (mTimeAttendance.getClockOutLocationIdentifyType() != null) {
                    if (mTimeAttendance.getClockOutLocationIdentifyType() == enumLocationIdentifyType.NA.getValue() ||
                            mTimeAttendance.getClockOutLocationIdentifyType() == enumLocationIdentifyType.GPS.getValue() ||
                            mTimeAttendance.getClockOutLocationIdentifyType() == enumLocationIdentifyType.Beacon.getValue() ||
                            mTimeAttendance.getClockOutLocationIdentifyType() == enumLocationIdentifyType.Manual.getValue() ||
                            mTimeAttendance.getClockOutLocationIdentifyType() == enumLocationIdentifyType.Face.getValue())
                        _locationIdentifyType = mTimeAttendance.getClockOutLocationIdentifyType();
                    else
                        _locationIdentifyType = enumLocationIdentifyType.GPS.getValue();
                }
                mLocationIdentifyType = enumLocationIdentifyType.values()[_locationIdentifyType];

                MasLocation location = ((MainApplication) Contextor.getInstance().getContext().getApplicationContext())
                        .getDaoSession().getMasLocationDao().load(mTimeAttendance.getClockOutLocationID());
                mFoundLocation = location;
                mSelectedLocation = location;

                MasBeacon _masBeacon = ((MainApplication) Contextor.getInstance().getContext().getApplicationContext())
                        .getDaoSession().getMasBeaconDao().load(mTimeAttendance.getClockOutBeaconID());
                mFoundBeacon = _masBeacon;

                if (mLocationIdentifyType == enumLocationIdentifyType.GPS || mLocationIdentifyType == enumLocationIdentifyType.Manual) {
                    if (mTimeAttendance.getClockOutLatitude() != null && mTimeAttendance.getClockOutLongitude() != null) {
                        if (mNewGPSLocation == null)
                            mNewGPSLocation = new Location("dummyprovider");
                        mNewGPSLocation.setLatitude(Double.valueOf(mTimeAttendance.getClockOutLatitude()));
                        mNewGPSLocation.setLongitude(Double.valueOf(mTimeAttendance.getClockOutLongitude()));

                        if (mCurrentLocation == null)
                            mCurrentLocation = new Location("dummyprovider");
                        mCurrentLocation.setLatitude(Double.valueOf(mTimeAttendance.getClockOutLatitude()));
                        mCurrentLocation.setLongitude(Double.valueOf(mTimeAttendance.getClockOutLongitude()));

                    } else {
                        getCurrentLocation();
                    }
                }

                showDetectedLocation();
            }
        }
    }

    /**
     * Reads the last known device location, reverse-geocodes one address, and uses that address's
     * coordinates, not the raw fix, for both the GPS and the manual position. No location, a
     * failed lookup or a missing permission each show an error or permission dialog that finishes
     * the activity on OK.
     */
    private void getCurrentLocation() {
        // The dialog is created here if needed, because this can run before initInstances has
        // created it.
        if (mProgressDialog == null)
            mProgressDialog = new ProgressDialog(getContext());
        final FusedLocationProviderClient mFusedLocationClient;
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage(getString(R.string.loading));
        mProgressDialog.show();
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());

        if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            mFusedLocationClient.getLastLocation()
                    .addOnSuccessListener(new OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(Location cur_location) {
                            if (cur_location != null) {
                                Geocoder gcd = new Geocoder(getActivity(), Locale.getDefault());
                                List<Address> addresses;
                                try {
                                    // An empty result makes get(0) throw
                                    // IndexOutOfBoundsException, which falls into the catch and
                                    // ends the activity.
                                    addresses = gcd.getFromLocation(cur_location.getLatitude(), cur_location.getLongitude(), 1);
                                    if (mNewGPSLocation == null)
                                        mNewGPSLocation = new Location("dummyprovider");
                                    mNewGPSLocation.setLatitude(addresses.get(0).getLatitude());
                                    mNewGPSLocation.setLongitude(addresses.get(0).getLongitude());

                                    if (mCurrentLocation == null)
                                        mCurrentLocation = new Location("dummyprovider");
                                    mCurrentLocation.setLatitude(addresses.get(0).getLatitude());
                                    mCurrentLocation.setLongitude(addresses.get(0).getLongitude());

                                    mProgressDialog.dismiss();
                                } catch (Exception ex) {
                                    mProgressDialog.dismiss();
                                    CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, dialog -> {
                                        dialog.message(ex.getMessage());
                                        dialog.listener(new CustomDialog.DialogListener() {
                                            @Override
                                            public void onOkClick() {
                                                getActivity().finish();
                                            }
                                        });
                                    });
                                }
                            } else {
                                mProgressDialog.dismiss();
                                CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, dialog -> {
                                    dialog.message(getString(R.string.error_message_no_location));
                                    dialog.listener(new CustomDialog.DialogListener() {
                                        @Override
                                        public void onOkClick() {
                                            getActivity().finish();
                                        }
                                    });
                                });
                            }
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    mProgressDialog.dismiss();
                    CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, dialog -> {
                        dialog.message(e.getMessage());
                        dialog.listener(new CustomDialog.DialogListener() {
                            @Override
                            public void onOkClick() {
                                getActivity().finish();
                            }
                        });
                    });
                }
            });
        } else {
            mProgressDialog.dismiss();

            // Without permission, a location disclosure dialog is shown, and a positive answer
            // closes the activity.
            PermissionDialog dialog = PermissionDialog.newInstance(Arrays.asList(enumPermissionDisclosureType.Location));
            dialog.setOnDialogResultListener(new PermissionDialog.OnDialogResultListener() {
                @Override
                public void onPositiveResult() {
                    getActivity().finish();
                }
            });
            dialog.show(getParentFragmentManager(), "Dialog");
        }
    }

    /**
     * Only the exact value "Y" limits photos to the camera; a missing setting allows the gallery.
     */
    public static Boolean IsAcceptCameraOnly() {
        UserEnvironment userEnvironment = DBUtils.getUserEnvironment("RequestAttendancePhotoCameraOnly");
        return userEnvironment != null && userEnvironment.getEnvValue().equals("Y");
    }

    /**
     * Replaces whatever is in the container with a new empty photo fragment under
     * ATTACH_FILE_FRAGMENT_TAG. The gallery is allowed unless camera-only is set. The selection
     * listener is attached before commit, and only when the overlay setting is on.
     */
    private void setAttachFilesFragment(View container) {
        ArrayList<AttachFileItem> listAttachFiles = new ArrayList<>();
        boolean allowGallery = !IsAcceptCameraOnly();
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        AttachFilesFragment attachFilesFragment = AttachFilesFragment.newInstance(listAttachFiles, 1,
                true, true, allowGallery, false, Constant.getAttachFileUrl(), 1024, 80);
        fragmentTransaction.replace(container.getId(), attachFilesFragment, ATTACH_FILE_FRAGMENT_TAG);

        boolean addAttendancePhotoOverlay = DBUtils.getBoolEnvironment("AddAttendancePhotoOverlay", false);
        if (addAttendancePhotoOverlay)
            attachFilesFragment.setOnAttachFileSelectedListener(onAttachFileSelectedListener);

        fragmentTransaction.commit();
    }

    /**
     * Runs only when AddAttendancePhotoOverlay is on and waits up to 10 seconds (10 × 1000 ms). A
     * non-empty result replaces mCurrentLocationAddress. An empty result or a timeout keeps the
     * previous address, which is then only logged.
     */
    private void tryGetLocationAddress(String latitude, String longitude) {
        final int timeout_seconds = 10;
        try {
            boolean addAttendancePhotoOverlay = DBUtils.getBoolEnvironment("AddAttendancePhotoOverlay", false);
            if (addAttendancePhotoOverlay) {
                Utils.withTimeout(timeout_seconds * 1000, callback -> {
                    Utils.tryGetLocationAddress(latitude, longitude, s -> {
                        callback.accept(s);
                    });
                }, address -> {
                    if (!Utils.isStringNullOrEmpty(address))
                        mCurrentLocationAddress = address;
                    if (mCurrentLocationAddress != null) {
                        Log.d("Nominatim-Success", mCurrentLocationAddress);
                    }
                }, () -> {
                    if (mCurrentLocationAddress != null) {
                        Log.d("Nominatim-Failed", mCurrentLocationAddress);
                    }
                });
            }
        } catch (Exception ex) {
            // Errors from the lookup setup are logged and swallowed, so a failed address never
            // blocks the location flow.
            Log.e("tryGetLocationAddress", "Error", ex);
        }
    }
}
