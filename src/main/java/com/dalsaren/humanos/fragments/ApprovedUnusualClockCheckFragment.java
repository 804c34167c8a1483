/*
 * Shows one unusual clock-check attendance request, fetched from the server by id, and lets its
 * owner edit, save or delete it while it waits, or lets an approver approve or reject it. onCreate
 * reads the arguments and connects a GoogleApiClient. onCreateView binds the views and starts
 * loadData, whose success path fills mRequestAttendanceItem and then calls bindData,
 * getDefaultLocation, setButtonStatus, setDisplayIcon, loadTimeAttendance and the attachment setup
 * before rebuilding the option menu, which unlocks editing. The location can come from fused GPS
 * updates, beacon EventBus messages, a configured default location or SelectLocationNewUIActivity.
 * Each of these writes the shared fields mFoundLocation, mSelectedLocation and
 * mLocationIdentifyType, which prepareSubmitRequestAttendance later reads. Approve first fetches a
 * nonce token and then calls submit, while reject calls submit directly.
 */
package com.dalsaren.humanos.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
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

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.codetroopers.betterpickers.radialtimepicker.RadialTimePickerDialogFragment;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.dalsaren.humanos.MainApplication;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.activities.SelectLocationNewUIActivity;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.EventBusMessage;
import com.dalsaren.humanos.constants.enumApprovalType;
import com.dalsaren.humanos.constants.enumClockTimeStatus;
import com.dalsaren.humanos.constants.enumLocationIdentifyType;
import com.dalsaren.humanos.constants.enumLocationType;
import com.dalsaren.humanos.constants.enumRequestAttendanceStatus;
import com.dalsaren.humanos.constants.enumRequestType;
import com.dalsaren.humanos.constants.enumSubmitClockTimeType;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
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
import com.dalsaren.humanos.models.result.ResultLeaveDao;
import com.dalsaren.humanos.models.result.ResultRequestAttendanceDao;
import com.dalsaren.humanos.models.result.ResultRequestAttendanceOnlineDao;
import com.dalsaren.humanos.models.result.ResultTimeAttendanceDao;
import com.dalsaren.humanos.models.result.item.TimeAttendanceDataItem;
import com.dalsaren.humanos.models.result.item.UserLocationsItem;
import com.dalsaren.humanos.models.result.result.ResultNonceRequest;
import com.dalsaren.humanos.models.result.result.ResultUsersLocationDao;
import com.dalsaren.humanos.views.widgets.CircleTransform;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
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
 * The fragment is its own listener for GoogleApiClient connection events, fused location updates
 * and both picker dialogs, so those callbacks arrive as methods on this class and share its
 * fields.
 */
public class ApprovedUnusualClockCheckFragment extends Fragment implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener
        , RadialTimePickerDialogFragment.OnTimeSetListener, CalendarDatePickerDialogFragment.OnDateSetListener {
    private static final String FRAG_TAG_DATE_PICKER = "datePickerDialogFragment";
    /**
     * onTimeSet compares the dialog tag with this value to tell a time picker opened from
     * onDateSet apart from any other, which decides whether the date comes from mSelectedTime or
     * from the request's on-date.
     */
    private static final String FRAG_TAG_TIME_PICKER_FROM_DATE_PICKER = "timePickerDialogFragmentFromDatePicker";

    private TextView tvRequestType, tvOnDate, tvClockTime, tvStatus, tvApprove, tvApproveTime, tvReasonName;
    private EditText etNote, etNoteFromApprove;
    private Button btnReject, btnApprove;
    private ImageView ivContact, ivLocation, ivRequestType;

    private LinearLayout lyt_approve, lyt_approve_time, lyt_button_approve, lyt_reason, lyt_attn_file;
    private LinearLayout lty_requester_info;
    private FrameLayout ltyRequesterInfoFragment, lytAttachFilesFragment;

    private TextView tvLocationType, tvNearestLocationName;
    private RelativeLayout lytIdentifyLocation;
    private LinearLayout lyt_to_time, lyt_location;
    private TextView tvRealClockTime, tvValidTime;
    private View viewTitleHorizontalHeaderLine;

    /**
     * Gates onLocationChanged and processBeaconInRange. getDeviceLocation sets it true once
     * updates are requested, and showDetectedLocation and the picker result set it false, so the
     * first location shown stops further automatic detection. It is a boxed Boolean, so onCreate
     * sets it before any callback can unbox it.
     */
    private Boolean mEnableLocationMonitor;
    private MasLocation mFoundLocation;
    private MasBeacon mFoundBeacon;
    /**
     * How the current location was identified (NA, GPS, Beacon or Manual). It is seeded from the
     * loaded request by its ordinal, then overwritten by GPS fixes, beacons, the default location
     * or the picker, and it picks the branch used in prepareSubmitRequestAttendance.
     */
    private enumLocationIdentifyType mLocationIdentifyType;

    private GoogleApiClient mGoogleApiClient;
    /**
     * mNewGPSLocation holds the latest fused fix, or the picked point when the picker reports GPS.
     * mCurrentLocation holds the point returned by the picker, or a Location built from the
     * default location's coordinates. GPS distance is measured from the first and Manual distance
     * from the second.
     */
    private Location mCurrentLocation, mNewGPSLocation;
    private List<UserLocationsItem> mUsersLocationListItem;
    /**
     * Location ids assigned to the user, built by getMyLocationIds from mUsersLocationListItem.
     * When the user-location and assignment flags are both on, onLocationChanged only matches
     * against these ids, and it finds nothing while the list is still null.
     */
    private List<Long> mListMyLocationId;
    /**
     * Street address from tryGetLocationAddress. prepareSubmitRequestAttendance sends it only when
     * AddAttendancePhotoOverlay is on, and it stays null if no lookup has succeeded yet.
     */
    private String mCurrentLocationAddress;


    /**
     * Request code for SelectLocationNewUIActivity, matched in onActivityResult.
     */
    static final int REQUEST_PICK_LOCATION = 2;
    private static final String ATTACH_FILE_FRAGMENT_TAG = "ATTACH_FILE_FRAGMENT_TAG";

    private ProgressDialog mProgressDialog;

    private TimeAttendanceDataItem mTimeAttendance;
    private RequestAttendanceItem mRequestAttendanceItem;
    /**
     * Server id of the request, read from EXTRA_OBJ_ID in onCreate and converted to Long in
     * loadData.
     */
    private Integer mReqAttendId;

    /**
     * True for the approver flow. It hides the option menu, enables only the approver note, and
     * makes setButtonStatus show the approve and reject buttons.
     */
    private boolean mIsApprove = false;

    /**
     * Date and time the user is editing. loadData seeds it from the loaded clock time,
     * showTimePickerDialog falls back to the on-date when it is null, and
     * prepareSubmitRequestAttendance sends it as the clock time when it is set.
     */
    private Calendar mSelectedTime;
    private MasLocation mSelectedLocation;
    /**
     * Reason id sent on save. It starts as the loaded reason and is replaced by mDlgSelectReason.
     */
    private long mSelectReasonId;

    /**
     * Menu saved by onCreateOptionsMenu so that the save callbacks can re-enable the save item
     * once the network call ends.
     */
    private Menu mOptionMenu;

    /**
     * Set from EXTRA_IS_MY_REQUEST_ATTENDANCE. When false, onCreateOptionsMenu hides save and
     * delete whatever the request status is.
     */
    public Boolean isMyRequestAttendance = false;

    /**
     * Unusual clock type of the loaded request, set by getDefaultLocation only when the request
     * has a non-zero location id. MadeLate types let onConnected and onStart start location
     * detection, and ReMade types make onMessageEvent skip beacons on first load.
     */
    private enumSubmitClockTimeType mRequestClockTimeType;

    /**
     * True until the user picks a location. After that, getDefaultLocationRequestAttendance
     * returns without doing anything, and onConnected and onStart start detection whatever the
     * clock type is.
     */
    private boolean mIsFirstLoad = true;


    /**
     * Packs the request id and the two flags into the arguments that onCreate reads back.
     * reqAttendId is unboxed into putInt, so it must not be null.
     */
    public static Fragment newInstance(Integer reqAttendId, Boolean isApprove, Boolean isMyRequestAttendance) {
        ApprovedUnusualClockCheckFragment fragment = new ApprovedUnusualClockCheckFragment();
        Bundle args = new Bundle();
        args.putInt("EXTRA_OBJ_ID", reqAttendId);
        args.putBoolean("EXTRA_IS_APPROVED", isApprove);
        args.putBoolean("EXTRA_IS_MY_REQUEST_ATTENDANCE", isMyRequestAttendance);
        fragment.setArguments(args);
        return fragment;
    }

    public ApprovedUnusualClockCheckFragment() {
    }

    /**
     * Builds a client that has only the fused location API and uses this fragment for connection
     * callbacks. onCreate connects it right away, and onStart reconnects it if needed.
     */
    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(getContext())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    /**
     * Connects the location client before the arguments are read, so the fields that onConnected
     * checks are filled from the arguments when onCreate returns. getArguments() must be non-null,
     * which newInstance ensures.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set to false before connecting so that a location callback never unboxes a null Boolean.
        mEnableLocationMonitor = false;
        init(savedInstanceState);

        buildGoogleApiClient();
        mGoogleApiClient.connect();

        mReqAttendId = getArguments().getInt("EXTRA_OBJ_ID");
        mIsApprove = getArguments().getBoolean("EXTRA_IS_APPROVED", false);
        isMyRequestAttendance = getArguments().getBoolean("EXTRA_IS_MY_REQUEST_ATTENDANCE");
    }

    /**
     * Inflates the detail layout and hands it to initInstances, which binds the views and starts
     * loading the request.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_approved_unusual_clock_check, container, false);
        initInstances(view);
        return view;
    }

    /**
     * Binds every view and then calls loadData, so the fetch runs again each time the view is
     * created. Click listeners are attached after loading starts, but the rows they serve stay
     * disabled until onCreateOptionsMenu enables them.
     */
    private void initInstances(View rootView) {
        lytIdentifyLocation = (RelativeLayout) rootView.findViewById(R.id.lytIdentifyLocation);
        lyt_to_time = (LinearLayout) rootView.findViewById(R.id.lyt_to_time);
        lyt_location = (LinearLayout) rootView.findViewById(R.id.lyt_location);
        tvNearestLocationName = (TextView) rootView.findViewById(R.id.tvNearestLocationName);
        tvLocationType = (TextView) rootView.findViewById(R.id.tvLocationType);
        ivLocation = (ImageView) rootView.findViewById(R.id.ivLocation);

        ivRequestType = (ImageView) rootView.findViewById(R.id.ivRequestType);
        tvRequestType = (TextView) rootView.findViewById(R.id.tvRequestType);
        tvOnDate = (TextView) rootView.findViewById(R.id.tvOnDate);
        tvClockTime = (TextView) rootView.findViewById(R.id.tvClockTime);
        tvStatus = (TextView) rootView.findViewById(R.id.tvStatus);
        tvApprove = (TextView) rootView.findViewById(R.id.tvApprovers);
        tvApproveTime = (TextView) rootView.findViewById(R.id.tvApprovedTime);
        tvValidTime = (TextView) rootView.findViewById(R.id.tvValidTime);
        tvRealClockTime = (TextView) rootView.findViewById(R.id.tvRealClockTime);
        tvReasonName = (TextView) rootView.findViewById(R.id.tvReasonName);
        etNote = (EditText) rootView.findViewById(R.id.etNote);
        etNoteFromApprove = (EditText) rootView.findViewById(R.id.etNoteFromApprovers);

        btnReject = (Button) rootView.findViewById(R.id.btnReject);
        btnApprove = (Button) rootView.findViewById(R.id.btnApprove);

        lyt_approve = (LinearLayout) rootView.findViewById(R.id.lyt_approver);
        lyt_approve_time = (LinearLayout) rootView.findViewById(R.id.lyt_approved_time);
        lyt_button_approve = (LinearLayout) rootView.findViewById(R.id.lyt_button_approve);
        lyt_reason = (LinearLayout) rootView.findViewById(R.id.lyt_reason);
        lty_requester_info = (LinearLayout) rootView.findViewById(R.id.lty_requester_info);
        ltyRequesterInfoFragment = (FrameLayout) rootView.findViewById(R.id.lytRequesterInfoFragment);
        lyt_attn_file = (LinearLayout) rootView.findViewById(R.id.lyt_attn_file);
        lytAttachFilesFragment = (FrameLayout) rootView.findViewById(R.id.lytAttachFilesFragment);

        viewTitleHorizontalHeaderLine = rootView.findViewById(R.id.viewTitleHorizontalHeaderLine);
        // The title divider under the header starts invisible on this screen.
        viewTitleHorizontalHeaderLine.setVisibility(View.INVISIBLE);

        // One progress dialog shared by loadData, loadTimeAttendance, getUsersLocation and submit,
        // and closed through dismissProgressDialog. submitDelete uses its own dialog instead.
        mProgressDialog = new ProgressDialog(getContext());

        // disabled until the option menu allows editing
        lytIdentifyLocation.setEnabled(false);
        lyt_to_time.setEnabled(false);
        lyt_reason.setEnabled(false);
        lyt_location.setEnabled(false);
        lyt_attn_file.setEnabled(false);

        // Called only after the views and mProgressDialog exist, because the response callbacks
        // write to them.
        loadData();

        btnReject.setOnClickListener(clickListener);
        btnApprove.setOnClickListener(clickListener);
        lytIdentifyLocation.setOnClickListener(clickListener);
        lyt_reason.setOnClickListener(clickListener);
        lyt_location.setOnClickListener(clickListener);
        lyt_to_time.setOnClickListener(clickListener);

        // Asks the host to call onCreateOptionsMenu. That first call sees mRequestAttendanceItem
        // as null, and loadData rebuilds the menu through invalidateOptionsMenu once data arrives.
        setHasOptionsMenu(true);
    }

    // menu is hidden in the approve flow and for requests that can no longer be edited
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is stored even in the approve flow, but nothing is inflated there, so the
        // findItem calls in the save callbacks run only after a save.
        mOptionMenu = menu;

        if (mIsApprove) { // disable all on approve flow
            return;
        }

        // Null until loadData succeeds, so the first pass inflates nothing. The rebuild triggered
        // from loadData takes this branch.
        if (mRequestAttendanceItem != null) {
            inflater.inflate(R.menu.menu_delete_save, menu);

            // Editable rows are unlocked only when the server marks the menu as visible. The
            // reason and attachment rows are unlocked only if loadData made them visible, so
            // invisible rows stay disabled.
            if (mRequestAttendanceItem.getIsVisibleOptionMenu() && !mIsApprove) {
                lyt_to_time.setEnabled(true);
                lyt_location.setEnabled(true);
                lytIdentifyLocation.setEnabled(true);

                if (lyt_reason.getVisibility() == View.VISIBLE) {
                    lyt_reason.setEnabled(true);
                }

                if (lyt_attn_file.getVisibility() == View.VISIBLE) {
                    lyt_attn_file.setEnabled(true);
                    // Replaces the view-only attachment fragment that loadData added with an
                    // edit-mode one under the same tag.
                    setAttachFilesFragment(lytAttachFilesFragment, mRequestAttendanceItem, true);
                }
            }

            // Anything other than a waiting request, or a request that belongs to someone else,
            // keeps the inflated items hidden and returns before super is called.
            if (mRequestAttendanceItem.getRequestStatus() != enumRequestAttendanceStatus.Wait.getValue() || !isMyRequestAttendance) {
                mOptionMenu.findItem(R.id.action_delete).setVisible(false);
                mOptionMenu.findItem(R.id.action_save).setVisible(false);
                return;
            }

            // For the user's own waiting request, the server flag alone decides whether save and
            // delete are shown.
            mOptionMenu.findItem(R.id.action_delete).setVisible(mRequestAttendanceItem.getIsVisibleOptionMenu());
            mOptionMenu.findItem(R.id.action_save).setVisible(mRequestAttendanceItem.getIsVisibleOptionMenu());
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Only the requester note is required. It is trimmed first, so a note of just spaces fails and
     * the error is shown on the field.
     */
    private boolean validateInputData() {
        boolean isValid = true;

        String note = etNote.getText().toString().trim();

        if (note.length() == 0) {
            etNote.setError(getText(R.string.error_message_required_note));
            isValid = false;
        }

        return isValid;
    }

    /**
     * Writes the edits into the loaded item itself (requestAttendance is the same object as
     * mRequestAttendanceItem) and returns it. Location fields change only when a location was
     * found and at least one device fix exists. Distance is measured from the found location to
     * mNewGPSLocation for GPS or to mCurrentLocation for Manual. The result of
     * Utils.calculateDistance is cast to int, so 152.8 becomes 152, and it stays 0 for Beacon.
     */
    private RequestAttendanceItem prepareSubmitRequestAttendance() {
        final RequestAttendanceItem requestAttendance = mRequestAttendanceItem;
        int newDistance = 0;

        MasLocation location = mFoundLocation;

        if (location != null && (mNewGPSLocation != null || mCurrentLocation != null)) {
            // The found location's coordinates are strings, so they are parsed with
            // Double.parseDouble before measuring. A null latitude or longitude skips the distance
            // and leaves it at 0.
            if (location.getLatitude() != null && location.getLongitude() != null) {
                if (mLocationIdentifyType == enumLocationIdentifyType.GPS) {
                    newDistance = (int) Utils.calculateDistance(Double.parseDouble(location.getLatitude()), Double.parseDouble(location.getLongitude()), mNewGPSLocation);
                } else if (mLocationIdentifyType == enumLocationIdentifyType.Manual) {
                    newDistance = (int) Utils.calculateDistance(Double.parseDouble(location.getLatitude()), Double.parseDouble(location.getLongitude()), mCurrentLocation);
                }
            }

            if (mFoundLocation != null) {
                requestAttendance.setLocationID(mFoundLocation.getLocationId());
            }

            if (mLocationIdentifyType != null) {
                requestAttendance.setLocationIdentifyType(mLocationIdentifyType.getValue());
            }

            // GPS sends the fresh fix and its distance only when there is a fix. Otherwise the
            // loaded coordinates are left as they are.
            if (mLocationIdentifyType == enumLocationIdentifyType.GPS && mNewGPSLocation != null) {
                //Send Location
                requestAttendance.setLatitude(Double.toString(mNewGPSLocation.getLatitude()));
                requestAttendance.setLongitude(Double.toString(mNewGPSLocation.getLongitude()));
                requestAttendance.setDistance(newDistance);

            } else if (mLocationIdentifyType == enumLocationIdentifyType.Beacon && mFoundBeacon != null) {
                requestAttendance.setBeaconID(mFoundBeacon.getBeaconId());
            } else if (mLocationIdentifyType == enumLocationIdentifyType.Manual) {
                if (mCurrentLocation != null) {
                    requestAttendance.setLatitude(Double.toString(mCurrentLocation.getLatitude()));
                    requestAttendance.setLongitude(Double.toString(mCurrentLocation.getLongitude()));
                    requestAttendance.setDistance(newDistance);
                } else {
                    requestAttendance.setLatitude(this.mRequestAttendanceItem.getLatitude());
                    requestAttendance.setLongitude(this.mRequestAttendanceItem.getLongitude());
                    requestAttendance.setDistance(this.mRequestAttendanceItem.getDistance());
                }
            }
        }

        // The address goes out only when the photo-overlay environment flag is on. It may still be
        // null if the lookup has not finished.
        boolean isRequiredLocationAddress = DBUtils.getBoolEnvironment("AddAttendancePhotoOverlay", false);

        if (isRequiredLocationAddress) {
            requestAttendance.setLocationAddress(mCurrentLocationAddress);
        }

        String note = etNote.getText().toString();

        requestAttendance.setNote(note);
        requestAttendance.setReasonID(mSelectReasonId);
        // The request time is carried over unchanged. Only the clock time follows the pickers.
        requestAttendance.setRequestTime(mRequestAttendanceItem.getRequestTime());

        // When set, mSelectedTime holds the date and time chosen in the pickers; otherwise the
        // loaded clock time is kept.
        requestAttendance.setClockTime(mSelectedTime != null ? mSelectedTime.getTime() : mRequestAttendanceItem.getClockTime());

        return mRequestAttendanceItem;
    }

    /**
     * Saves the edited request as one multipart call. The progress dialog is shown first, then
     * prepareSubmitRequestAttendance fills the item, then any photos flagged for upload are added
     * as file parts next to a JSON part. On success the returned record is written to the local
     * database with insertOrReplace, a sticky DATA_UPDATED message is posted, and the host
     * activity finishes with RESULT_OK. Each callback path ends by re-enabling the save item that
     * onOptionsItemSelected disabled.
     */
    private void submitRequestAttendanceMultipart() {
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage(Utils.getLocalizedContext().getString(R.string.submitting));
        mProgressDialog.show();

        RequestAttendanceItem requestAttendance = prepareSubmitRequestAttendance();

        HashMap<String, RequestBody> fileUploadHashMap = new HashMap<>();
        RequestBody requestBody2Parts;

        FragmentManager fragmentManager = getParentFragmentManager();

        if (fragmentManager != null) {
            // Looks the attachment fragment up by the tag that setAttachFilesFragment committed it
            // under, in the same parent fragment manager.
            AttachFilesFragment fragment = (AttachFilesFragment) fragmentManager.findFragmentByTag(ATTACH_FILE_FRAGMENT_TAG);

            // a photo picked from the gallery is sent without the location address
            if (fragment != null && fragment.getAttachFileItemList() != null
                    && !fragment.getAttachFileItemList().isEmpty()
                    && fragment.getAttachFileItemList().get(0).isFromGallery) {
                requestAttendance.setLocationAddress(null);
            }

            // File names are rebuilt only when the attachment fragment is visible. Otherwise the
            // item keeps the names it was loaded with.
            if (fragment != null && fragment.isVisible()) {
                ArrayList<AttachFileItem> attachFileItemList = fragment.getAttachFileItemList();
                File outputDir = Contextor.getInstance().getContext().getCacheDir();
                String fileName;
                File file;

                // All five slots are cleared first, so files removed in the UI are not sent again.
                // List entries then fill the slots in order, and the switch has no case past index
                // 4, so a sixth file gets no slot. For example, two files set AttnFile and
                // AttnFile2 and leave the rest null.
                requestAttendance.setAttnFile(null);
                requestAttendance.setAttnFile2(null);
                requestAttendance.setAttnFile3(null);
                requestAttendance.setAttnFile4(null);
                requestAttendance.setAttnFile5(null);

                for (int i = 0; i < attachFileItemList.size(); i++) {
                    fileName = attachFileItemList.get(i).getFileName();

                    switch (i) {
                        case 0:
                            requestAttendance.setAttnFile(fileName);
                            break;

                        case 1:
                            requestAttendance.setAttnFile2(fileName);
                            break;

                        case 2:
                            requestAttendance.setAttnFile3(fileName);
                            break;

                        case 3:
                            requestAttendance.setAttnFile4(fileName);
                            break;

                        case 4:
                            requestAttendance.setAttnFile5(fileName);
                            break;
                    }

                    // Only files flagged isNeedUpload that exist in the app cache directory become
                    // upload parts. Other entries are sent by name only.
                    if (attachFileItemList.get(i).isNeedUpload) {
                        file = new File(outputDir, fileName);
                        if (file.exists()) {
                            requestBody2Parts = RequestBody.create(MultipartBody.FORM, file);
                            // The map key carries the file name after the picture[] field name, so
                            // the server receives each part with its own file name.
                            fileUploadHashMap.put("picture[]" + "\"; filename=\"" + fileName, requestBody2Parts);
                        }
                    }
                }
            }
        }


        // The whole item is serialized with HttpManager's Gson and sent as a form-typed part next
        // to the files.
        RequestBody requestAttendanceJson = RequestBody.create(MultipartBody.FORM, HttpManager.getInstance().getGson().toJson(requestAttendance));

        HttpManager.getInstance().getService().updateRequestAttendanceWithNonce(fileUploadHashMap, requestAttendanceJson).
                enqueue(new Callback<ResultRequestAttendanceDao>() {
                    @Override
                    public void onResponse(Call<ResultRequestAttendanceDao> call, Response<ResultRequestAttendanceDao> response) {
                        try {
                            dismissProgressDialog();

                            if (response.isSuccessful()) {
                                ResultRequestAttendanceDao jsonResponse = response.body();
                                // A null body makes this dereference throw, and the catch below
                                // shows the exception message instead of a server error.
                                if (jsonResponse.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                                    RequestAttendance requestAttendanceSaved = jsonResponse.getData().getRequestAttendance();

                                    //insert to db.
                                    ((MainApplication) Contextor.getInstance().getContext().getApplicationContext()).getDaoSession()
                                            .getRequestAttendanceDao().insertOrReplace(requestAttendanceSaved);

                                    //broadcast message to refresh list.
                                    EventBus.getDefault().postSticky(new EventBusMessage(EventBusMessage.enumTopic.DATA_UPDATED, ""));

                                    if (getActivity() != null) {
                                        getActivity().setResult(Activity.RESULT_OK);
                                        getActivity().finish();
                                    }

                                } else {
                                    if (getParentFragmentManager() != null) {
                                        CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, b -> {
                                            b.message(jsonResponse.getResultDao().getErrorDetail());
                                        });
                                    }
                                }

                            } else {
                                if (getParentFragmentManager() != null) {
                                    CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, b -> {
                                        b.message(response.message());
                                    });
                                }
                            }
                        } catch (Exception ex) {
                            if (getActivity() != null && isAdded()) {
                                dismissProgressDialog();

                                if (getParentFragmentManager() != null) {
                                    CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, b -> {
                                        b.message(ex.getMessage());
                                    });
                                }
                            }
                        }

                        // Re-enabled on every outcome. mOptionMenu is set here because the save
                        // item could only have been tapped from an existing menu.
                        mOptionMenu.findItem(R.id.action_save).setEnabled(true);
                    }

                    @Override
                    public void onFailure(Call<ResultRequestAttendanceDao> call, Throwable t) {
                        if (getActivity() != null && isAdded()) {
                            dismissProgressDialog();
                            Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
                        }

                        mOptionMenu.findItem(R.id.action_save).setEnabled(true);
                    }

                });
    }

    // handles the save and delete menu actions
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_save) {

            etNote.setError(null);

            tvNearestLocationName.setError(null);
            // The displayed location text doubles as state: the localized "no nearby location"
            // string means nothing has been found or chosen.
            if (tvNearestLocationName.getText().toString().equals(Utils.getLocalizedContext().getString(R.string.no_nearby_location))) {
                tvNearestLocationName.setError(getText(R.string.error_message_choose_location));
            }

            // The note is checked first so that both field errors can appear together before
            // saving is refused.
            if (validateInputData() && !tvNearestLocationName.getText().toString().equals(Utils.getLocalizedContext().getString(R.string.no_nearby_location))) {

                item.setEnabled(false);

                // Ask for confirmation before saving
                CustomDialog.show(getContext(), CustomDialog.DialogType.CONFIRM_SAVE, b -> {
                    b.title(getString(R.string.confirm_save_request_attendance_header));
                    b.message(getString(R.string.confirm_save_request_attendance_info));
                    b.listener(new CustomDialog.DialogListener() {
                        @Override
                        public void onOkClick() {
                            // On confirm, the item stays disabled until the network callbacks in
                            // submitRequestAttendanceMultipart re-enable it.
                            submitRequestAttendanceMultipart();
                        }
                        @Override
                        public void onCancelClick() {
                            item.setEnabled(true);
                        }

                        @Override
                        public void onCloseClick() {
                            item.setEnabled(true);
                        }
                    });
                });
            }

            return (true);
        } else if (id == R.id.action_delete) {
            // Delete never disables its menu item, so the dialog needs only an OK handler.
            CustomDialog.show(getContext(), CustomDialog.DialogType.CONFIRM_DELETE, b -> {
                b.title(getString(R.string.confirm_delete_request_attendance_header));
                b.message(getString(R.string.confirm_delete_request_attendance_info));
                b.listener(new CustomDialog.DialogListener() {
                    @Override
                    public void onOkClick() {
                        submitDelete();
                    }
                });
            });

            return (true);
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Closes the local dialog that submitDelete passes in, and only if it is still showing.
     */
    private void hideProgressDialog(final ProgressDialog dialog) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Builds a pulsing alpha animation from 0.2 to 1.0 over 700 ms that reverses and repeats
     * without end.
     */
    private void bindAnimation() {

        AlphaAnimation a1 = new AlphaAnimation(0.2f, 1.0f);
        a1.setDuration(700);
        a1.setRepeatMode(Animation.REVERSE);
        a1.setRepeatCount(Animation.INFINITE);
    }

    /**
     * When detection starts for any type other than Manual, the location label switches to the
     * localized "locating" text. A Manual choice keeps its name. Then the flag that gates GPS and
     * beacon handling is stored.
     */
    private void setEnableLocationMonitor(boolean enable) {
        if (enable && mLocationIdentifyType != enumLocationIdentifyType.Manual) {
            tvNearestLocationName.setText(Utils.getLocalizedContext().getString(R.string.locating));
            bindAnimation();
        }

        mEnableLocationMonitor = enable;
    }

    /**
     * Shows the icon and type name for the identified location and its text, then turns monitoring
     * off, so later fixes and beacons are ignored. For NA or a missing location, the label is left
     * alone and only the error state is refreshed from the label text.
     */
    private void showDetectedLocation() {
        if (mLocationIdentifyType != enumLocationIdentifyType.NA && mFoundLocation != null) {
            if (mLocationIdentifyType == enumLocationIdentifyType.GPS) {
                ivLocation.setImageResource(R.mipmap.entypo_location);
            } else if (mLocationIdentifyType == enumLocationIdentifyType.Beacon) {
                ivLocation.setImageResource(R.mipmap.bi_broadcast_pin);
            } else if (mLocationIdentifyType == enumLocationIdentifyType.Manual) {
                ivLocation.setImageResource(R.mipmap.ic_vector);
            }

            tvLocationType.setText(mLocationIdentifyType.getName());
            tvNearestLocationName.setText(mFoundLocation.getLocationText());

            setEnableLocationMonitor(false);
        }

        if (tvNearestLocationName.getText().toString().equals(Utils.getLocalizedContext().getString(R.string.no_nearby_location))) {
            tvNearestLocationName.setError(getText(R.string.error_message_choose_location));
        } else {
            tvNearestLocationName.setError(null);
        }
    }

    /**
     * Any result other than RESULT_OK returns before data is read, because data may be null then.
     * A location pick marks the first load as over and adopts the chosen location. Request code 35
     * reloads the request from the server.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (resultCode) {
            case Activity.RESULT_OK: {
                break;
            }
            default:
                return;
        }

        if (requestCode == REQUEST_PICK_LOCATION) {
            // With mIsFirstLoad false, onStart no longer applies a default location, since
            // getDefaultLocationRequestAttendance returns at once. It still calls
            // getDeviceLocation when no default id is configured.
            mIsFirstLoad = false;
            MasLocation chosenLocation = data.getParcelableExtra("CHOSEN_LOCATION");
            mCurrentLocation = data.getParcelableExtra("CURRENT_LOCATION");

            if (chosenLocation != null) {
                setEnableLocationMonitor(false);
                // A missing type is treated as Manual. For GPS the returned point is copied into
                // mNewGPSLocation, because the GPS branch of prepareSubmitRequestAttendance
                // measures from that field.
                mLocationIdentifyType = (enumLocationIdentifyType) data.getSerializableExtra("CURRENT_TYPE_LOCATION");
                if (mLocationIdentifyType == null) {
                    mLocationIdentifyType = enumLocationIdentifyType.Manual;
                } else if (mLocationIdentifyType == enumLocationIdentifyType.GPS) {
                    mNewGPSLocation = mCurrentLocation;
                }

                mFoundLocation = chosenLocation;
                mSelectedLocation = chosenLocation;
                // The address is looked up for the picked coordinates before the label is
                // refreshed.
                tryGetLocationAddress(chosenLocation.getLatitude(), mFoundLocation.getLongitude());
                showDetectedLocation();
            }
        } else if (requestCode == 35) {
            loadData();
        }

    }

    // delete request attendance
    private void submitDelete() {
        final ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getString(R.string.submitting));
        progressDialog.show();

        HttpManager.getInstance().getService().deleteRequestAttendance(mRequestAttendanceItem.getRequestAttendanceID()).
                enqueue(new Callback<ResultLeaveDao>() {
                    @Override
                    public void onResponse(Call<ResultLeaveDao> call, Response<ResultLeaveDao> response) {
                        try {
                            if (response.isSuccessful()) {
                                ResultLeaveDao jsonResponse = response.body();
                                if (jsonResponse.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                                    hideProgressDialog(progressDialog);
                                    Utils.showToast(getString(R.string.submit_successfully));
                                    EventBus.getDefault().postSticky(new EventBusMessage(EventBusMessage.enumTopic.DATA_LEAVE_UPDATED, String.valueOf(mRequestAttendanceItem.getRequestAttendanceID())));
                                    getActivity().finish();
                                } else {
                                    hideProgressDialog(progressDialog);
                                    CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, b -> {
                                        b.message(jsonResponse.getResultDao().getErrorDetail());
                                    });
                                }
                            } else {
                                hideProgressDialog(progressDialog);
                                CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, b -> {
                                    b.message(response.message());
                                });
                            }
                        } catch (Exception ex) {
                            hideProgressDialog(progressDialog);
                            CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, b -> {
                                b.message(ex.getMessage());
                            });
                        }
                    }

                    @Override
                    public void onFailure(Call<ResultLeaveDao> call, Throwable t) {
                        hideProgressDialog(progressDialog);

                        CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, b -> {
                            b.message(getString(R.string.error_network));
                        });
                    }

                });
    }

    /**
     * Shows the location the request was saved with. Location id 0 means "not specified". Any
     * other id is loaded from the local MasLocation table, and the request's own text is used when
     * that table has no such row. Both the identify type and the clock type are read as enum
     * ordinals, so an index out of range throws, and loadData's catch shows that error.
     */
    public void getDefaultLocation(){
        if(mRequestAttendanceItem.getLocationID() != null && mRequestAttendanceItem.getLocationID() == 0){//NA Location
            tvNearestLocationName.setText(getString(R.string.label_not_specify));
        }
        else if (mRequestAttendanceItem.getLocationID() != null) {
            mFoundLocation = ((MainApplication) Contextor.getInstance().getContext().getApplicationContext()).getDaoSession()
                    .getMasLocationDao().load(mRequestAttendanceItem.getLocationID());
            mSelectedLocation = mFoundLocation;
            // The clock type is set only in this branch, so it stays null for requests without a
            // location id or with id 0.
            mRequestClockTimeType = enumSubmitClockTimeType.values()[mRequestAttendanceItem.getUnusualClockType()];

            if (mFoundLocation != null) {
                tvNearestLocationName.setText(Utils.getBlankIfStringNullOrEmpty(mFoundLocation.getLocationText()));
            } else {
                tvNearestLocationName.setText(Utils.getBlankIfStringNullOrEmpty(mRequestAttendanceItem.getLocationText()));
            }

        }

        enumLocationIdentifyType identifyType = enumLocationIdentifyType.values()[mRequestAttendanceItem.getLocationIdentifyType()];

        if (identifyType != enumLocationIdentifyType.NA) {

            tvLocationType.setText(identifyType.getName());

            if (identifyType == enumLocationIdentifyType.GPS) {
                ivLocation.setImageResource(R.mipmap.entypo_location);
            } else if (identifyType == enumLocationIdentifyType.Beacon) {
                ivLocation.setImageResource(R.mipmap.bi_broadcast_pin);
            } else if (identifyType == enumLocationIdentifyType.Manual) {
                ivLocation.setImageResource(R.mipmap.ic_vector);
            }
        }
    }

    /**
     * Fetches the request by id. On success the steps run in a fixed order: the item and the
     * reason and identify fields first, because bindData, getDefaultLocation and the later calls
     * read them; row visibility before invalidateOptionsMenu, because onCreateOptionsMenu checks
     * it. Every error path shows a dialog whose OK finishes the activity, since the screen has
     * nothing to show.
     */
    private void loadData() {
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage(Utils.getLocalizedContext().getString(R.string.loading));
        mProgressDialog.show();

        Long requestAttendanceId = Long.valueOf(mReqAttendId);
        HttpManager.getInstance().getService().getRequestAttendance(requestAttendanceId).
                enqueue(new Callback<ResultRequestAttendanceOnlineDao>() {
                    @Override
                    public void onResponse(Call<ResultRequestAttendanceOnlineDao> call, Response<ResultRequestAttendanceOnlineDao> response) {
                        try {
                            dismissProgressDialog();
                            if (response.isSuccessful()) {
                                ResultRequestAttendanceOnlineDao jsonResponse = response.body();
                                if (jsonResponse.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {

                                    RequestAttendanceItem request = jsonResponse.getRequestAttendanceDao().getRequestAttendanceItem();

                                    if (request != null) {
                                        mRequestAttendanceItem = request;
                                        mSelectReasonId = mRequestAttendanceItem.getReasonID();
                                        mLocationIdentifyType = enumLocationIdentifyType.values()[mRequestAttendanceItem.getLocationIdentifyType()];

                                        // The reason row appears when the reclock master list is
                                        // enabled or a reason is already set. Its visibility later
                                        // decides whether onCreateOptionsMenu unlocks it.
                                        if (Utils.IsShowUseReclockMaster() || mRequestAttendanceItem.getReasonID() > 0) {
                                            lyt_reason.setVisibility(View.VISIBLE);
                                        } else {
                                            lyt_reason.setVisibility(View.GONE);

                                        }

                                        bindData();
                                        getDefaultLocation();

                                        // mSelectedTime is rebuilt from the loaded clock time's
                                        // hour and minute, so the pickers open at that time and an
                                        // untouched save sends the time as loaded.
                                        Date clockTime = mRequestAttendanceItem.getClockTime();
                                        if (clockTime != null) {
                                            Calendar cal = Calendar.getInstance();
                                            cal.setTime(clockTime);
                                            mSelectedTime = Utils.makeTime(clockTime, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));
                                        }

                                        setButtonStatus();
                                        setDisplayIcon();
                                        // A second request that fills the real and valid clock
                                        // times. It also dismisses the shared progress dialog.
                                        loadTimeAttendance(mRequestAttendanceItem.getTimeAttendanceID());

                                        // Reorders the five attachment slots of the loaded item in
                                        // place. The null check below and setAttachFilesFragment
                                        // both see that order.
                                        RequestAttendanceItem reOrder = reOrderAttnFile(mRequestAttendanceItem);

                                        boolean isAttnFileNull =  reOrder.getAttnFile() == null && reOrder.getAttnFile2() == null &&
                                                reOrder.getAttnFile3() == null && reOrder.getAttnFile4() == null &&
                                                reOrder.getAttnFile5() == null ;

                                        // The attachment row is shown if photo requests are
                                        // enabled or the request already has a file.
                                        if (DBUtils.getBoolEnvironment("UseRequestAttendancePhoto", false) || !isAttnFileNull) {
                                            lyt_attn_file.setVisibility(View.VISIBLE);
                                        }else{
                                            lyt_attn_file.setVisibility(View.GONE);
                                        }

                                        // Always added in view-only mode here. onCreateOptionsMenu
                                        // swaps in the edit-mode fragment for an editable request.
                                        setAttachFilesFragment(lytAttachFilesFragment, mRequestAttendanceItem, false);

                                        // Rebuilds the menu now that mRequestAttendanceItem is
                                        // set, which runs onCreateOptionsMenu again.
                                        getActivity().invalidateOptionsMenu();
                                    } else if (getParentFragmentManager() != null) {
                                        CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, b -> {
                                            b.message(getString(R.string.not_found_item));
                                            b.listener(new CustomDialog.DialogListener() {
                                                @Override
                                                public void onOkClick() {
                                                    getActivity().finish();
                                                }
                                            });
                                        });
                                    }

                                } else {
                                    if (getActivity() != null && isAdded()) {
                                        CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, b -> {
                                            b.message(jsonResponse.getResultDao().getErrorDetail());
                                            b.listener(new CustomDialog.DialogListener() {
                                                @Override
                                                public void onOkClick() {
                                                    getActivity().finish();
                                                }
                                            });
                                        });
                                    }
                                }

                            } else {
                                if (getActivity() != null && isAdded()) {
                                    if (getParentFragmentManager() != null) {
                                        CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, b -> {
                                            b.message(response.message());
                                            b.listener(new CustomDialog.DialogListener() {
                                                @Override
                                                public void onOkClick() {
                                                    getActivity().finish();
                                                }
                                            });
                                        });
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            if (getActivity() != null && isAdded()) {
                                dismissProgressDialog();
                                if (getParentFragmentManager() != null) {
                                    CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, b -> {
                                        b.message(ex.getMessage());
                                        b.listener(new CustomDialog.DialogListener() {
                                            @Override
                                            public void onOkClick() {
                                                getActivity().finish();
                                            }
                                        });
                                    });

                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResultRequestAttendanceOnlineDao> call, Throwable t) {
                        if (getActivity() != null && isAdded()) {
                            dismissProgressDialog();
                            if (getParentFragmentManager() != null) {
                                CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, b -> {
                                    b.message(getString(R.string.not_found_item));
                                    b.listener(new CustomDialog.DialogListener() {
                                        @Override
                                        public void onOkClick() {
                                            getActivity().finish();
                                        }
                                    });
                                });
                            }
                            Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
                        }
                    }

                });
    }

    /**
     * Clears both labels, then fetches the linked time-attendance record. The real clock time
     * shown depends on the request type and status: approved requests read the getLog… times,
     * other statuses read the plain clock times. For example, an approved ClockOut shows
     * getLogClockOutTime, and a waiting one shows getClockOutTime.
     */
    private void loadTimeAttendance(long timeAttendanceID) {
        tvRealClockTime.setText("");
        tvValidTime.setText("");

        HttpManager.getInstance().getService().getTimeAttendance(timeAttendanceID).
                enqueue(new Callback<ResultTimeAttendanceDao>() {
                    @Override
                    public void onResponse(Call<ResultTimeAttendanceDao> call, Response<ResultTimeAttendanceDao> response) {
                        try {
                            // Also closes the shared dialog, because this call can finish after
                            // loadData's own callback has run.
                            dismissProgressDialog();
                            if (response.isSuccessful()) {
                                ResultTimeAttendanceDao jsonResponse = response.body();
                                if (jsonResponse.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {

                                    TimeAttendanceDataItem timeAttendanceData = jsonResponse.getData().getTimeAttendance();
                                    if (timeAttendanceData != null) {

                                        if (mRequestAttendanceItem.getRequestType() == enumRequestType.ClockIn.getValue()) {

                                            if (mRequestAttendanceItem.getRequestStatus() == enumRequestAttendanceStatus.Approved.getValue()) {
                                                tvRealClockTime.setText(Utils.getDateString(timeAttendanceData.getLogClockInTime(), Constant.FullDateTimeNoYearTH));
                                            } else {
                                                tvRealClockTime.setText(Utils.getDateString(timeAttendanceData.getClockInTime(), Constant.FullDateTimeNoYearTH));
                                            }

                                        } else if (mRequestAttendanceItem.getRequestType() == enumRequestType.ClockOut.getValue()) {

                                            if (mRequestAttendanceItem.getRequestStatus() == enumRequestAttendanceStatus.Approved.getValue()) {
                                                tvRealClockTime.setText(Utils.getDateString(timeAttendanceData.getLogClockOutTime(), Constant.FullDateTimeNoYearTH));
                                            } else {
                                                tvRealClockTime.setText(Utils.getDateString(timeAttendanceData.getClockOutTime(), Constant.FullDateTimeNoYearTH));
                                            }

                                        } else if (mRequestAttendanceItem.getRequestType() == enumRequestType.OTClockIn.getValue()) {

                                            if (mRequestAttendanceItem.getRequestStatus() == enumRequestAttendanceStatus.Approved.getValue()) {
                                                tvRealClockTime.setText(Utils.getDateString(timeAttendanceData.getOTLogClockInTime(), Constant.FullDateTimeNoYearTH));
                                            } else {
                                                tvRealClockTime.setText(Utils.getDateString(timeAttendanceData.getOtClockInTim(), Constant.FullDateTimeNoYearTH));
                                            }

                                        } else if (mRequestAttendanceItem.getRequestType() == enumRequestType.OTClockOut.getValue()) {

                                            if (mRequestAttendanceItem.getRequestStatus() == enumRequestAttendanceStatus.Approved.getValue()) {
                                                tvRealClockTime.setText(Utils.getDateString(timeAttendanceData.getOTLogClockOutTime(), Constant.FullDateTimeNoYearTH));
                                            } else {
                                                tvRealClockTime.setText(Utils.getDateString(timeAttendanceData.getOtClockOutTime(), Constant.FullDateTimeNoYearTH));
                                            }

                                        } else {
                                            // Request types outside the four clock types show "-"
                                            // for the real time.
                                            tvRealClockTime.setText("-");
                                        }

                                        String validateTime = Utils.getDateString(timeAttendanceData.getValidClockInTime(), Constant.TimeFullHourFormat);
                                        String validateTimeOut = Utils.getDateString(timeAttendanceData.getValidClockOutTime(), Constant.TimeFullHourFormat);
                                        // The valid window is shown as "<valid in> - <valid out>",
                                        // both in TimeFullHourFormat. A missing record shows "-"
                                        // instead.
                                        tvValidTime.setText(validateTime + " - " + validateTimeOut);

                                    } else {
                                        tvValidTime.setText("-");
                                    }

                                } else if (getActivity() != null && isAdded() && getParentFragmentManager() != null) {
                                    CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, b -> {
                                        b.message(jsonResponse.getResultDao().getErrorDetail());
                                    });
                                }

                            } else if (getActivity() != null && isAdded() && getParentFragmentManager() != null) {
                                CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, b -> {
                                    b.message(response.message());
                                });
                            }
                        } catch (Exception ex) {
                            if (getActivity() != null && isAdded()) {
                                dismissProgressDialog();
                                if (getParentFragmentManager() != null) {
                                    CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, b -> {
                                        b.message(ex.getMessage());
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
     * Picks the request icon from the request type and clock-time status, both read as enum
     * ordinals. Regular and OT clock-ins share icons, and so do both clock-outs. A status other
     * than Normal or LateOrEarly leaves the icon as it was.
     */
    private void setDisplayIcon() {
        final enumRequestType requestType = enumRequestType.values()[mRequestAttendanceItem.getRequestType()];
        final enumClockTimeStatus clockTimeStatus = enumClockTimeStatus.values()[mRequestAttendanceItem.getClockTimeStatus()];

        switch (requestType) {
            case ClockIn:
            case OTClockIn:
                if (clockTimeStatus == enumClockTimeStatus.Normal) { // Normal ClockIn
                    ivRequestType.setImageResource(R.drawable.ic_clockin_normal);
                } else if (clockTimeStatus == enumClockTimeStatus.LateOrEarly) { // Late ClockIn
                    ivRequestType.setImageResource(R.drawable.ic_clockin_late);
                }
                break;

            case ClockOut:
            case OTClockOut:
                if (clockTimeStatus == enumClockTimeStatus.Normal) { // Normal ClockOut
                    ivRequestType.setImageResource(R.drawable.ic_clockout_normal);
                } else if (clockTimeStatus == enumClockTimeStatus.LateOrEarly) { // Early ClockOut
                    ivRequestType.setImageResource(R.drawable.ic_clockout_late);
                }
                break;
        }
    }

    //bind data
    private void bindData() {
        // Requester details are hidden when the current user is the requester and shown in a child
        // fragment otherwise.
        if (mRequestAttendanceItem != null) {
            if ((PreferenceManager.getInstance().getUserId() == mRequestAttendanceItem.getUserId())) {
                lty_requester_info.setVisibility(View.GONE);
            } else {
                lty_requester_info.setVisibility(View.VISIBLE);
                setRequesterInfoFragment(ltyRequesterInfoFragment);
            }
        }

        // only the approver edits the approver note
        if (mIsApprove) {
            etNote.setEnabled(false);
            etNoteFromApprove.setEnabled(true);
        } else {
            etNote.setEnabled(true);
            etNoteFromApprove.setEnabled(false);
        }

        enumRequestType requestType = enumRequestType.values()[mRequestAttendanceItem.getRequestType()];
        String requestTypeString = Utils.getBlankIfStringNullOrEmpty(requestType.getName());

        tvRequestType.setText(requestTypeString);

        tvOnDate.setText(Utils.getDateString(mRequestAttendanceItem.getOnDate(), Constant.UnusualApproveOnDateFormat));
        tvClockTime.setText(Utils.getDateString(mRequestAttendanceItem.getClockTime(), Constant.FullDateTimeNoYearTH));

        // The approver name and time are shown only after a decision. A rejected request also
        // locks the approver note. Waiting requests hide both approver rows.
        if (mRequestAttendanceItem.getRequestStatus() != enumRequestAttendanceStatus.Wait.getValue()) {
            tvApprove.setText(Utils.getBlankIfStringNullOrEmpty(mRequestAttendanceItem.getApproverFullName()));
            // The approve time is shown as date and time separated by three spaces, using
            // Utils.getDate4Leave and Utils.getTimeFullHour.
            tvApproveTime.setText(Utils.getDate4Leave(mRequestAttendanceItem.getApproveTime()) + "   " + Utils.getTimeFullHour(mRequestAttendanceItem.getApproveTime()));
            if (mRequestAttendanceItem.getRequestStatus() == enumRequestAttendanceStatus.Rejected.getValue()) {
                etNoteFromApprove.setEnabled(false);
            }
        } else {
            lyt_approve.setVisibility(View.GONE);
            lyt_approve_time.setVisibility(View.GONE);
        }

        // Reason id 0 means no reason was chosen. Any other id shows the external reason name.
        if (mRequestAttendanceItem.getReasonID() == 0) {
            tvReasonName.setText(getString(R.string.no_selected_reason));
        } else {
            tvReasonName.setText(Utils.getBlankIfStringNullOrEmpty(mRequestAttendanceItem.getExternalReasonName()));
        }


        etNote.setText(Utils.getBlankIfStringNullOrEmpty(mRequestAttendanceItem.getNote()));
        etNoteFromApprove.setText(mRequestAttendanceItem.getApproveNote());
        // The status is also an ordinal index. setRequestStatus returns the same TextView it
        // styled.
        enumRequestAttendanceStatus status = enumRequestAttendanceStatus.values()[mRequestAttendanceItem.getRequestStatus()];
        tvStatus = setRequestStatus(status, tvStatus);
    }

    /**
     * Puts a RequesterInfoFragment, built from the requester fields of the loaded item, into the
     * given container. It uses the parent fragment manager, so the container id must be found in
     * the host's view hierarchy.
     */
    private void setRequesterInfoFragment(View lytRequest) {
        if (mRequestAttendanceItem != null) {
            FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
            Fragment requesterInfoFragment = RequesterInfoFragment.newInstance(mRequestAttendanceItem.getEmployeeCode(),
                    mRequestAttendanceItem.getReqFullName(),
                    mRequestAttendanceItem.getRequesterBranchName(),
                    mRequestAttendanceItem.getRequesterDepartmentName(),
                    mRequestAttendanceItem.getRequesterWorkPositionName(),
                    mRequestAttendanceItem.getReqPhotoFile());
            fragmentTransaction.replace(lytRequest.getId(), requesterInfoFragment);
            fragmentTransaction.commit();
        }
    }

    /**
     * Outside the approve flow the buttons are always hidden. In the approve flow they appear only
     * when the server allows approval. A waiting request enables both buttons, an approved one
     * enables only reject, and any other status hides them again.
     */
    private void setButtonStatus() {
        if (mIsApprove) {
            lyt_button_approve.setVisibility(mRequestAttendanceItem.getIsVisibleForApprove() ? View.VISIBLE : View.GONE);
            // Button Visible
            if (lyt_button_approve.getVisibility() == View.VISIBLE) {
                if (mRequestAttendanceItem.getRequestStatus() == enumRequestAttendanceStatus.Wait.getValue()) {
                    btnReject.setEnabled(true);
                    btnApprove.setEnabled(true);
                } else if (mRequestAttendanceItem.getRequestStatus() == enumRequestAttendanceStatus.Approved.getValue()) {
                    btnReject.setEnabled(true);
                    btnApprove.setEnabled(false);
                } else
                    lyt_button_approve.setVisibility(View.GONE);
            }
        } else {
            // Button GONE
            lyt_button_approve.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the requester photo from the contact photo URL plus the file name, cropped to a
     * circle, at original size, cached on disk, with the unknown avatar as placeholder and as
     * error image.
     */
    private void bindPhoto() {

        String photoName = Utils.getBlankIfStringNullOrEmpty(mRequestAttendanceItem.getReqPhotoFile());

        String url = Constant.getPhotoContactUrl() + photoName;
        Glide.with(this)
                .load(url)
                .transform(new CircleTransform(getActivity()))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.unknown_avatar)
                .dontAnimate()
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .error(R.drawable.unknown_avatar)
                .into(ivContact);
    }

    /**
     * Copies each location id in list order, keeping duplicates. An empty list gives an empty
     * result.
     */
    private static List<Long> getMyLocationIds(List<UserLocationsItem> userEnvironmentsList) {

        List<Long> myLocations = new ArrayList<>();

        for (UserLocationsItem userEnv : userEnvironmentsList) {
            myLocations.add(userEnv.getLocationID());
        }

        return myLocations;
    }

    // load My Locations
    private void getUsersLocation() {
        Utils.setupProgressDialog(mProgressDialog, Utils.getLocalizedContext().getString(R.string.submitting));
        HttpManager.getInstance().getService().getUsersLocation().
                enqueue(new Callback<ResultUsersLocationDao>() {
                    @Override
                    public void onResponse(Call<ResultUsersLocationDao> call, Response<ResultUsersLocationDao> response) {
                        dismissProgressDialog();
                        if (response.isSuccessful()) {
                            ResultUsersLocationDao jsonResponse = response.body();
                            if (jsonResponse != null) {
                                if (jsonResponse.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                                    mUsersLocationListItem = jsonResponse.getData().getUsersLocationItems();
                                    if (mUsersLocationListItem != null && mUsersLocationListItem.size() > 0) {
                                        mListMyLocationId = getMyLocationIds(mUsersLocationListItem);
                                    }
                                } else {
                                    Utils.showDialogError(getContext(), jsonResponse.getResultDao().getErrorDetail());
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
     * Stops fused updates for this listener, but only while the client is connected.
     */
    private void stopLocationDetect() {
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(
                    mGoogleApiClient, this);
        }
    }

    /**
     * If the client is not connected yet, connecting leads to onConnected, which makes the
     * location decision. If it is already connected, as on returning to the screen, the same
     * decision runs here. The EventBus registration comes last, and a sticky beacon message is
     * delivered during register.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!mGoogleApiClient.isConnected()) {
            mGoogleApiClient.connect();
        } else {
            if (mRequestClockTimeType == enumSubmitClockTimeType.MadeLateClockIn || mRequestClockTimeType == enumSubmitClockTimeType.MadeLateClockOut || !mIsFirstLoad) {
                int defaultId = DBUtils.getIntEnvironment("DefaultLocationRequestAttendance", 0);

                if (defaultId > 0) {
                    getDefaultLocationRequestAttendance(defaultId);
                } else {
                    getDeviceLocation();
                }
            }
        }

        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        // Unregistering here pairs with the registration in onStart, so beacon messages are not
        // handled while the fragment is stopped.
        EventBus.getDefault().unregister(this);
        super.onStop();
        stopLocationDetect();

    }

    /**
     * Environment flags refreshed on each onResume. When both are true, onLocationChanged matches
     * only the user's assigned locations.
     */
    private boolean IsUseLocationUser = false;
    private boolean IsUseLocationsAssignment = false;

    /**
     * Rereads both flags and, when both are on, fetches the assigned locations again on each
     * resume.
     */
    @Override
    public void onResume() {
        super.onResume();

        IsUseLocationUser = DBUtils.getBoolEnvironment("IsUseLocationUser", false);
        IsUseLocationsAssignment = DBUtils.getBoolEnvironment("IsUseLocationsAssignment", false);

        if (IsUseLocationUser && IsUseLocationsAssignment) {
            getUsersLocation();
        }
    }

    @Override
    public void onDestroy() {
        // The shared dialog is closed before the view goes away, and the location client is
        // disconnected.
        dismissProgressDialog();
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void init(Bundle savedInstanceState) {

    }

    /**
     * Null-safe close of the shared progress dialog, used by every callback that showed it.
     */
    private void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Copies both notes from the screen into the item before approve or reject serializes it.
     */
    private void prepareSubmitData() {

        mRequestAttendanceItem.setNote(etNote.getText().toString());
        mRequestAttendanceItem.setApproveNote(etNoteFromApprove.getText().toString());

    }

    /**
     * Sends the decision that clickListener already wrote into the item (status, approver id and
     * time). Approve sends the nonce token, or a blank string when it is null, and reject sends
     * none. Any other view shows an error and returns before the progress dialog appears. Success
     * shows a toast and finishes the activity. Every failure path re-enables the button that was
     * pressed.
     */
    private void submit(final View pViewAction) {
        prepareSubmitData();

        Call<ResultRequestAttendanceOnlineDao> call;

        if (pViewAction == btnApprove) {
            call = HttpManager.getInstance().getService().
                    approveRequestAttendanceWithNonce(HttpManager.getInstance().getGson().toJson(mRequestAttendanceItem), Utils.getBlankIfStringNullOrEmpty(mNonceReqToken));
        }

        else if (pViewAction == btnReject) {
            call = HttpManager.getInstance().getService().
                    rejectRequestAttendance(HttpManager.getInstance().getGson().toJson(mRequestAttendanceItem));
        } else {
            Utils.showCallServiceError(getContext(), getString(R.string.error));
            return;
        }

        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage(Utils.getLocalizedContext().getString(R.string.submitting));
        mProgressDialog.show();

        call.enqueue(new Callback<ResultRequestAttendanceOnlineDao>() {
            @Override
            public void onResponse(Call<ResultRequestAttendanceOnlineDao> call, Response<ResultRequestAttendanceOnlineDao> response) {
                try {
                    dismissProgressDialog();
                    if (response.isSuccessful()) {
                        ResultRequestAttendanceOnlineDao jsonResponse = response.body();
                        if (jsonResponse.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            Utils.showToast(getString(R.string.submit_successfully));
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        } else {
                            if (getParentFragmentManager() != null) {
                                CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, b -> {
                                    b.message(jsonResponse.getResultDao().getErrorDetail());
                                });

                                if (pViewAction == btnApprove) {
                                    btnApprove.setEnabled(true);
                                } else if (pViewAction == btnReject) {
                                    btnReject.setEnabled(true);
                                }
                            }
                        }

                    } else if (getActivity() != null && isAdded()) {
                        dismissProgressDialog();
                        if (getParentFragmentManager() != null) {
                            CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, b -> {
                                b.message(response.message());
                            });

                            if (pViewAction == btnApprove) {
                                btnApprove.setEnabled(true);
                            } else if (pViewAction == btnReject) {
                                btnReject.setEnabled(true);
                            }
                        }
                    }
                } catch (Exception ex) {
                    if (getActivity() != null && isAdded()) {
                        dismissProgressDialog();
                        if (getParentFragmentManager() != null) {
                            CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, b -> {
                                b.message(ex.getMessage());
                            });

                            if (pViewAction == btnApprove) {
                                btnApprove.setEnabled(true);
                            } else if (pViewAction == btnReject) {
                                btnReject.setEnabled(true);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultRequestAttendanceOnlineDao> call, Throwable t) {
                if (getActivity() != null && isAdded()) {
                    dismissProgressDialog();
                    Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));

                    if (pViewAction == btnApprove) {
                        btnApprove.setEnabled(true);
                    } else if (pViewAction == btnReject) {
                        btnReject.setEnabled(true);
                    }
                }
            }

        });
    }

    /**
     * Sets the status text and a background and text color for Wait, Approved and Rejected. Other
     * statuses keep the view's current colors. Colors come from the application context held by
     * Contextor.
     */
    public static TextView setRequestStatus(final enumRequestAttendanceStatus requestStatus, TextView tvStatus) {        // set text
        String requestStatusString = Utils.getBlankIfStringNullOrEmpty(requestStatus.getName());
        tvStatus.setText(requestStatusString);

        // set color
        switch (requestStatus) {
            case Wait:
                tvStatus.setBackgroundResource(R.drawable.round_orange_opacity_rebrand);
                tvStatus.setTextColor(Contextor.getInstance().getContext().getResources().getColor(R.color.colorPrimary1));
                break;
            case Approved:
                tvStatus.setBackgroundResource(R.drawable.round_green_opacity_rebrand);
                tvStatus.setTextColor(Contextor.getInstance().getContext().getResources().getColor(R.color.white));
                break;
            case Rejected:
                tvStatus.setBackgroundResource(R.drawable.round_red_opacity_rebrand);
                tvStatus.setTextColor(Contextor.getInstance().getContext().getResources().getColor(R.color.white));
                break;
            default:
                break;
        }

        return tvStatus;
    }

    /**
     * True only when the RequestAttendancePhotoCameraOnly environment value is exactly "Y". A
     * missing entry gives false.
     */
    public static Boolean IsAcceptCameraOnly() {

        boolean isAccept = false;

        UserEnvironment userEnvironment = DBUtils.getUserEnvironment("RequestAttendancePhotoCameraOnly"); //true type camera only
        if (userEnvironment != null) {
            if (userEnvironment.getEnvValue().equals("Y")) { //get value == true
                isAccept = true;
            }
        }

        return isAccept;
    }

    /**
     * Lists the non-null attachment names in slot order after reorderAttnFile, then commits an
     * AttachFilesFragment under ATTACH_FILE_FRAGMENT_TAG, view-only or editable. With the overlay
     * flag on, Utils.deleteDir runs on the cache directory first, which is the folder
     * submitRequestAttendanceMultipart reads upload files from, so photos must be captured after
     * the last call.
     */
    private void setAttachFilesFragment(View lytFileAttachList, RequestAttendanceItem requestAttendanceItem, boolean isEditMode) {
        ArrayList<AttachFileItem> attachfileItemList = new ArrayList<>();

        if(requestAttendanceItem != null) {

            RequestAttendanceItem reOrder = reOrderAttnFile(requestAttendanceItem);

            if (reOrder.getAttnFile() != null) {
                attachfileItemList.add(new AttachFileItem(reOrder.getAttnFile()));
            }

            if (reOrder.getAttnFile2() != null) {
                attachfileItemList.add(new AttachFileItem(reOrder.getAttnFile2()));
            }

            if (reOrder.getAttnFile3() != null) {
                attachfileItemList.add(new AttachFileItem(reOrder.getAttnFile3()));
            }

            if (reOrder.getAttnFile4() != null) {
                attachfileItemList.add(new AttachFileItem(reOrder.getAttnFile4()));
            }

            if (reOrder.getAttnFile5() != null) {
                attachfileItemList.add(new AttachFileItem(reOrder.getAttnFile5()));
            }
        }

        boolean isRequiredLocationAddress = DBUtils.getBoolEnvironment("AddAttendancePhotoOverlay", false);

        if (isRequiredLocationAddress && getContext() != null) {
            Utils.deleteDir(getContext().getCacheDir());
        }

        FragmentTransaction fileTransaction = getParentFragmentManager().beginTransaction();

        AttachFilesFragment fragInfo;

        // View-only mode passes false for all four flags. Edit mode passes true for the first two
        // and allows the third only when camera-only is off. The numbers 1, 1024 and 80 are the
        // same in both modes.
        if (!isEditMode) {
            // view only
            fragInfo = AttachFilesFragment.newInstance(
                    attachfileItemList,
                    1, //maxAttachFile
                    false,
                    false,
                    false,
                    false,
                    Constant.getAttachFileUrl(),
                    1024,
                    80);

            fileTransaction.replace(lytFileAttachList.getId(), fragInfo, ATTACH_FILE_FRAGMENT_TAG);
        } else {
            fragInfo = AttachFilesFragment.newInstance(
                    attachfileItemList,
                    1, //maxAttachFile
                    true,
                    true,
                    !IsAcceptCameraOnly(),
                    false,
                    Constant.getAttachFileUrl(),
                    1024,
                    80);

            fileTransaction.replace(lytFileAttachList.getId(), fragInfo, ATTACH_FILE_FRAGMENT_TAG);
        }

        // resolve the location address when a photo is attached
        if (DBUtils.getBoolEnvironment("AddAttendancePhotoOverlay", false)) {
            fragInfo.setOnAttachFileSelectedListener(onAttachFileSelectedListener);
        }

        fileTransaction.commit();
    }

    // reorder the attached file names
    private RequestAttendanceItem reOrderAttnFile(RequestAttendanceItem requestAttendanceItem) {
        List<String> attnFileList = new ArrayList<>();

        attnFileList.add(requestAttendanceItem.getAttnFile());
        attnFileList.add(requestAttendanceItem.getAttnFile2());
        attnFileList.add(requestAttendanceItem.getAttnFile3());
        attnFileList.add(requestAttendanceItem.getAttnFile4());
        attnFileList.add(requestAttendanceItem.getAttnFile5());

        Collections.sort(attnFileList, new Comparator<String>() {
            @Override
            public int compare(String s1, String s2) {
                if (s1 == null) return s2 != null ? 0 : -1;
                if (s2 == null) return -1;

                return s2.compareTo(s1);
            }
        });

        requestAttendanceItem.setAttnFile(attnFileList.get(0));
        requestAttendanceItem.setAttnFile2(attnFileList.get(1));
        requestAttendanceItem.setAttnFile3(attnFileList.get(2));
        requestAttendanceItem.setAttnFile4(attnFileList.get(3));
        requestAttendanceItem.setAttnFile5(attnFileList.get(4));

        return requestAttendanceItem;
    }

    /**
     * When a file is attached, the address of the current found location is looked up again, if
     * there is one. Deleting a file does nothing here.
     */
    AttachFilesFragment.OnAttachFileSelectedListener onAttachFileSelectedListener = new AttachFilesFragment.OnAttachFileSelectedListener() {
        @Override
        public void onAttachFileSelected(List<AttachFileItem> selectedObjList) {
            if (mFoundLocation != null) {
                tryGetLocationAddress(mFoundLocation.getLatitude(), mFoundLocation.getLongitude());
            }
        }

        @Override
        public void onAttachFileDeleted(List<AttachFileItem> deletedObjList) {
        }
    };

    /**
     * Token from getGenerateNonceReq, passed to the approve call in submit.
     */
    private String mNonceReqToken;

    /**
     * Asks the server for a nonce for the Attendance approval type. If a non-empty token arrives
     * while the fragment is still added, it calls submit. Every error posts an ERROR EventBus
     * message instead of showing a dialog, and re-enables the approve button that clickListener
     * disabled.
     */
    public void getGenerateNonceReq(final View pViewAction) {
        HttpManager.getInstance().getService().getGenerateNonceRequest(enumApprovalType.Attendance.getValue()).
                enqueue(new Callback<ResultNonceRequest>() {
                    @Override
                    public void onResponse(Call<ResultNonceRequest> call, Response<ResultNonceRequest> response) {
                        try {
                            if (response.isSuccessful()) {
                                ResultNonceRequest jsonResponse = response.body();
                                if (jsonResponse.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {

                                    if (!Utils.isStringNullOrEmpty(jsonResponse.getData().getNonceToken())) {
                                        mNonceReqToken = jsonResponse.getData().getNonceToken();

                                        if (isAdded() && !Utils.isStringNullOrEmpty(mNonceReqToken)) {
                                            submit(pViewAction);
                                        }
                                    } else {
                                        EventBus.getDefault().post(new EventBusMessage(EventBusMessage.enumTopic.ERROR, getString(R.string.error)));
                                        btnApprove.setEnabled(true);
                                    }
                                } else {
                                    EventBus.getDefault().post(new EventBusMessage(EventBusMessage.enumTopic.ERROR, jsonResponse.getResultDao().getErrorDetail()));
                                    btnApprove.setEnabled(true);

                                }
                            } else {
                                EventBus.getDefault().post(new EventBusMessage(EventBusMessage.enumTopic.ERROR, response.message()));
                                btnApprove.setEnabled(true);
                            }
                        } catch (Exception ex) {
                            EventBus.getDefault().post(new EventBusMessage(EventBusMessage.enumTopic.ERROR, ex.getMessage()));
                            btnApprove.setEnabled(true);
                        }
                    }


                    @Override
                    public void onFailure(Call<ResultNonceRequest> call, Throwable t) {
                        EventBus.getDefault().post(new EventBusMessage(EventBusMessage.enumTopic.ERROR, t.getMessage()));
                        btnApprove.setEnabled(true);
                    }

                });
    }

    /**
     * Shows the chosen reason name and stores its id for the next save.
     */
    ReclockReasonDialog.OnDialogResultListener mDlgSelectReason = new ReclockReasonDialog.OnDialogResultListener() {

        @Override
        public void onPositiveResult(ReclockReason item) {
            tvReasonName.setText(item.getReasonName());
            Log.d("OnDialogResultListener", item.getReasonName());
            mSelectReasonId = item.getReasonID();
        }

    };

    // handles location, time, reason, approve and reject clicks
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both location rows open the same picker. The time row opens the date picker, which
            // chains into the time picker.
            if (v == lyt_location || v == lytIdentifyLocation) {
                openManualLocationNewUIDialog();
            } else if (v == lyt_to_time) {
                showTimePickerDialog();
            } else if (v == lyt_reason) {
                FragmentManager fragmentManager = getParentFragmentManager();
                if (fragmentManager != null) {
                    ReclockReasonDialog frag = ReclockReasonDialog.newInstance();
                    frag.setOnDialogResultListener(mDlgSelectReason);
                    frag.show(getParentFragmentManager(), "Dialog");
                }
            } else if (v == btnReject || v == btnApprove) {
                // Status, approver id and the current time are written into the item before the
                // confirm dialog, and submit then sends them.
                if (v == btnReject) {
                    mRequestAttendanceItem.setRequestStatus(enumRequestAttendanceStatus.Rejected.getValue());
                } else if (v == btnApprove) {
                    mRequestAttendanceItem.setRequestStatus(enumRequestAttendanceStatus.Approved.getValue());
                }
                mRequestAttendanceItem.setApproveBy(PreferenceManager.getInstance().getUserId());
                mRequestAttendanceItem.setApproveTime(Calendar.getInstance(TimeZone.getDefault()).getTime());

                String info = "";

                if (v == btnReject) {
                    info = getString(R.string.reject);
                } else if (v == btnApprove) {
                    info = getString(R.string.approve);
                }

                if (v == btnApprove) {
                    if (info != null) {
                        btnApprove.setEnabled(false);

                        // Show confirm approve dialog
                        CustomDialog.show(getContext(), CustomDialog.DialogType.APPROVE, b -> {
                            b.listener(new CustomDialog.DialogListener() {
                                @Override
                                public void onOkClick() {
                                    // Approve takes the nonce path, which calls submit once a
                                    // token arrives. Reject below calls submit directly.
                                    getGenerateNonceReq(v);
                                }

                                @Override
                                public void onCancelClick() {
                                    btnApprove.setEnabled(true);
                                }

                                @Override
                                public void onCloseClick() {
                                    btnApprove.setEnabled(true);
                                }
                            });
                        });
                    }
                } else if (v == btnReject) {
                    btnReject.setEnabled(false);

                    // Show confirm reject dialog
                    CustomDialog.show(getContext(), CustomDialog.DialogType.REJECT, b -> {
                        b.listener(new CustomDialog.DialogListener() {
                            @Override
                            public void onOkClick() {
                                submit(v);
                            }

                            @Override
                            public void onCancelClick() {
                                btnReject.setEnabled(true);
                            }

                            @Override
                            public void onCloseClick() {
                                btnReject.setEnabled(true);
                            }
                        });
                    });
                }
            }
        }
    };

    /**
     * Opens the location picker with the last GPS fix (possibly null) and the current selection,
     * tagged as a reclock call. onActivityResult handles the result under REQUEST_PICK_LOCATION.
     */
    private void openManualLocationNewUIDialog() {
        Intent intent = new Intent(getActivity(), SelectLocationNewUIActivity.class);

        intent.putExtra("CURRENT_LOCATION", mNewGPSLocation);
        intent.putExtra("LAST_LOCATION", mSelectedLocation);
        intent.putExtra("OBJ_CALLER_TYPE", SelectLocationNewUIActivity.CALL_FROM_RE_CLOCKCHECK);

        startActivityForResult(intent, REQUEST_PICK_LOCATION);
    }

    /**
     * When no time is set yet, starts from the request's on-date. The date picker opens
     * preselected on mSelectedTime, with weeks starting on Sunday, and onDateSet follows with the
     * time picker.
     */
    private void showTimePickerDialog() {
        if (mSelectedTime == null) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(mRequestAttendanceItem.getOnDate());
            mSelectedTime = cal;
        }
        CalendarDatePickerDialogFragment cdp = new CalendarDatePickerDialogFragment()
                .setOnDateSetListener(ApprovedUnusualClockCheckFragment.this)
                .setFirstDayOfWeek(Calendar.SUNDAY)
                .setPreselectedDate(mSelectedTime.get(Calendar.YEAR), mSelectedTime.get(Calendar.MONTH), mSelectedTime.get(Calendar.DAY_OF_MONTH));
        cdp.show(getParentFragmentManager(), FRAG_TAG_DATE_PICKER);
    }

    /**
     * Location detection starts only for late-made clock types, or after the user picked a
     * location. A configured default location id above 0 is used in place of GPS. If loadData has
     * not returned yet, mRequestClockTimeType is still null and only the mIsFirstLoad check can
     * allow detection.
     */
    @Override
    public void onConnected(Bundle bundle) {
        if (mRequestClockTimeType == enumSubmitClockTimeType.MadeLateClockIn || mRequestClockTimeType == enumSubmitClockTimeType.MadeLateClockOut || !mIsFirstLoad) {
            int defaultId = DBUtils.getIntEnvironment("DefaultLocationRequestAttendance", 0);

            if (defaultId > 0) {
                getDefaultLocationRequestAttendance(defaultId);
            } else {
                getDeviceLocation();
            }
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * High-accuracy updates, asked for every 1000 ms and accepted no faster than 1000 ms.
     */
    private LocationRequest createLocationRequest() {
        LocationRequest mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(1000L);
        mLocationRequest.setFastestInterval(1000L);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        return mLocationRequest;
    }

    /**
     * Without permission, this asks for it, and onRequestPermissionsResult runs this method again
     * after the permission is granted.
     */
    private void getDeviceLocation() {
        int permissionCheck = ContextCompat.checkSelfPermission(
                Contextor.getInstance().getContext(), Manifest.permission.ACCESS_FINE_LOCATION);
        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            // Without a connected client nothing is requested and monitoring stays off, and
            // onConnected makes the same call later.
            if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
                LocationRequest locationRequest = createLocationRequest();
                LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, locationRequest, this);
                setEnableLocationMonitor(true);
            }
        } else {
            // Code 100 is the one onRequestPermissionsResult checks before retrying.
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 100);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant of the first permission retries. A denial leaves the location undetected.
        if (requestCode == 100 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            getDeviceLocation();
        }
    }

    /**
     * Handles fixes only while monitoring is on and no Manual or Beacon location has been set.
     * When all locations are hidden and no-location requests are allowed, it builds a placeholder
     * NA location with id 0 at the fix. Otherwise it takes the nearest assigned location or the
     * nearest of all locations. No match shows "no nearby location" and keeps monitoring for the
     * next fix. A match switches to GPS and showDetectedLocation stops monitoring.
     */
    @Override
    public void onLocationChanged(Location location) {
        if (!mEnableLocationMonitor) {
            return;
        }

        if (mLocationIdentifyType != null && mLocationIdentifyType != enumLocationIdentifyType.NA && mLocationIdentifyType != enumLocationIdentifyType.GPS) {
            return;
        }

        mNewGPSLocation = location;


        // location is left unspecified when all locations are hidden
        MasLocation nearestLocation;
        if (DBUtils.getBoolEnvironment("UseRequestAttendanceNoLocation", false)
                && DBUtils.getBoolEnvironment("HideAllLocationForRequestAttendance", false)) {
            MasLocation masLocation = new MasLocation();
            masLocation.setLocationId(0L);
            masLocation.setDistance(0);
            masLocation.setLocationType(enumLocationType.NA.getValue());
            masLocation.setLatitude(String.valueOf(location.getLatitude()));
            masLocation.setLongitude(String.valueOf(location.getLongitude()));
            masLocation.setLocationText(getString(R.string.label_not_specify));

            nearestLocation = masLocation;
        } else {
            if (IsUseLocationUser && IsUseLocationsAssignment) {
                // In assignment mode, no ids yet (null or empty) gives no match, rather than a
                // search over all locations.
                if (mListMyLocationId != null && mListMyLocationId.size() > 0) {
                    nearestLocation = Utils.getNearestUserLocationForClockCheck(mNewGPSLocation, true, mTimeAttendance, mListMyLocationId);
                } else {
                    nearestLocation = null;
                }
            } else
                nearestLocation = Utils.getNearestLocationForClockCheck(mNewGPSLocation, true, mTimeAttendance);
        }

        if (nearestLocation == null) {
            tvNearestLocationName.setText(Utils.getLocalizedContext().getString(R.string.no_nearby_location));
        } else {
            mLocationIdentifyType = enumLocationIdentifyType.GPS;
            mFoundLocation = nearestLocation;
            mSelectedLocation = nearestLocation;

            showDetectedLocation();
        }
    }

    /**
     * Applies the picked year, month and day to mSelectedTime, which showTimePickerDialog made
     * non-null, refreshes the label, then opens a 24-hour time picker at the current hour and
     * minute under the tag onTimeSet checks.
     */
    @Override
    public void onDateSet(CalendarDatePickerDialogFragment dialog, int year, int monthOfYear, int dayOfMonth) {
        mSelectedTime = Utils.makeDate(mSelectedTime.getTime(), year, monthOfYear, dayOfMonth);
        updateClockZone(mSelectedTime);

        if (getParentFragmentManager() != null) {
            RadialTimePickerDialogFragment rtpd = new RadialTimePickerDialogFragment()
                    .setOnTimeSetListener(ApprovedUnusualClockCheckFragment.this)
                    .setForced24hFormat()
                    .setStartTime(mSelectedTime.get(Calendar.HOUR_OF_DAY), mSelectedTime.get(Calendar.MINUTE));
            rtpd.show(getParentFragmentManager(), FRAG_TAG_TIME_PICKER_FROM_DATE_PICKER);
        }
    }

    /**
     * A picker opened from the date flow keeps the picked date. Any other tag takes the request's
     * on-date. In both cases hour and minute come from the picker, and the label is refreshed.
     */
    @Override
    public void onTimeSet(RadialTimePickerDialogFragment dialog, int hourOfDay, int minute) {
        Calendar selectedTime;
        if (dialog.getTag().equals(FRAG_TAG_TIME_PICKER_FROM_DATE_PICKER)) {
            selectedTime = Utils.makeTime(mSelectedTime.getTime(), hourOfDay, minute);
        } else {
            selectedTime = Utils.makeTime(mRequestAttendanceItem.getOnDate(), hourOfDay, minute);
        }
        mSelectedTime = selectedTime;
        updateClockZone(mSelectedTime);
    }

    public void updateClockZone(Calendar calendar) {
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        String.format("%s", hour, Locale.US);
        String.format("%02d", minute, Locale.US);

        // The label shows the full date and time in FullDateTimeNoYearTH.
        tvClockTime.setText(Utils.getDateString(calendar.getTime(), Constant.FullDateTimeNoYearTH));
    }

    /**
     * Used only on first load. It switches to Manual, loads the configured location from the local
     * table, and sets mCurrentLocation to that location's coordinates, so the Manual distance in
     * prepareSubmitRequestAttendance is measured from the location to itself, which is 0. If the
     * id is not in the local table, it falls back to GPS detection.
     */
    private void getDefaultLocationRequestAttendance(int defaultLocationId) {
        if(!mIsFirstLoad){
            return;
        }

        if (defaultLocationId > 0) {
            mLocationIdentifyType = enumLocationIdentifyType.Manual;
            MasLocation location = ((MainApplication) Contextor.getInstance().getContext().getApplicationContext()).getDaoSession()
                    .getMasLocationDao().load((long) defaultLocationId);
            boolean isLoadDefaultError;

            if (location != null) {
                mFoundLocation = location;
                mSelectedLocation = mFoundLocation;
                isLoadDefaultError = false;

                if(mCurrentLocation == null) {
                    // The provider name only satisfies the Location constructor. The object just
                    // carries the coordinates of the default location.
                    mCurrentLocation = new Location("dummyprovider");
                }

                mCurrentLocation.setLatitude(Double.valueOf(mFoundLocation.getLatitude()));
                mCurrentLocation.setLongitude(Double.valueOf(mFoundLocation.getLongitude()));

                showDetectedLocation();
            } else {//error load location data
                isLoadDefaultError = true;
            }

            if (isLoadDefaultError) {//error load location data the get gps
                getDeviceLocation();
            }
        }
    }

    /**
     * Ignores beacons while monitoring is off, after a Manual choice, or when all locations are
     * hidden. A beacon found by major and minor sets the Beacon type and loads its location from
     * the local table. The UI update runs on the UI thread and stops monitoring.
     */
    public void processBeaconInRange(int major, int minor) {

        if (!mEnableLocationMonitor) {
            return;
        }

        if (mLocationIdentifyType == enumLocationIdentifyType.Manual) {
            return;
        }

        // beacons are ignored when all locations are hidden
        if (DBUtils.getBoolEnvironment("HideAllLocationForRequestAttendance", false)) {
            return;
        }

        mFoundBeacon = DBUtils.getMasBeacon(major, minor);

        if (mFoundBeacon != null) {
            mLocationIdentifyType = enumLocationIdentifyType.Beacon;
            mFoundLocation = ((MainApplication) Contextor.getInstance().getContext().getApplicationContext()).getDaoSession()
                    .getMasLocationDao().load(mFoundBeacon.getLocationId());
            mSelectedLocation = mFoundLocation;

            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setEnableLocationMonitor(false);
                        showDetectedLocation();
                    }
                });
            }
        }
    }
    /**
     * Handles sticky beacon-range messages and removes each one so it is not replayed. On first
     * load of a re-made clock request, beacons are skipped. Otherwise both parameters are parsed
     * as integers and passed to processBeaconInRange.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusMessage message) {
        if (message.getTopic() == EventBusMessage.enumTopic.DidRangeBeaconsInRegion) {
            EventBus.getDefault().removeStickyEvent(message);
            if (mIsFirstLoad && (mRequestClockTimeType == enumSubmitClockTimeType.ReMadeClockIn || mRequestClockTimeType == enumSubmitClockTimeType.ReMadeClockOut)) {

            } else {
                processBeaconInRange(Integer.valueOf(message.getParam1()), Integer.valueOf(message.getParam2()));
            }
        }
    }

    // looks up the address of the coordinates when the photo overlay is enabled
    private void tryGetLocationAddress(String latitude, String longitude) {
        final int TIMEOUT_DURATION = 10 * 1000;

        try {
            if (DBUtils.getBoolEnvironment("AddAttendancePhotoOverlay",false)) {

                Utils.withTimeout(TIMEOUT_DURATION, timeoutCallback ->
                        Utils.tryGetLocationAddress(latitude, longitude, response -> timeoutCallback.accept(response)),

                        response -> {
                            String address = response;
                            if (!Utils.isStringNullOrEmpty(address)) {
                                mCurrentLocationAddress = address;
                            }

                            if (mCurrentLocationAddress != null) {
                                Log.d("Nominatim-Success", mCurrentLocationAddress);
                            }
                        },
                        () -> {
                            if (mCurrentLocationAddress != null) {
                                Log.d("Nominatim-Failed", mCurrentLocationAddress);
                            }
                        });

            }
        } catch (Exception ex) {
            Log.e("tryGetLocationAddress", "Error", ex);
        }
    }

}
