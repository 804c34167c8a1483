/*
 * Creates or edits one location record: its name, status, type, two clock-check flags and, for a
 * new record or on request, the device's coordinates. onCreate reads the record and the default
 * type from the arguments, then connects a Google API client. onConnected starts the permission
 * check, then the location-settings check, then a last-known fix with live updates as a fallback,
 * and attaches the map. Fixes are kept only while mGetNewLocation is true. Saving validates the
 * form, copies the widgets into the record, and posts it to the server. A successful reply is
 * stored locally, a sticky DATA_UPDATED event is posted, and the activity finishes.
 */
package com.dalsaren.humanos.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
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
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.Task;
import com.dalsaren.humanos.MainApplication;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.EventBusMessage;
import com.dalsaren.humanos.constants.enumLocationType;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.databases.MasLocation;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.CustomDialog;
import com.dalsaren.humanos.managers.DBUtils;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.PreferenceManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.ResultLocationDao;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own Google API client callback, map-ready callback and fused-location listener, so
 * every asynchronous result arrives as a method of this fragment.
 */
public class EditMasterLocationFragment extends Fragment implements OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {

    public static final String FRAGMENT_NAME = "EDIT_MASTER_LOCATION_FRAGMENT";
    private PreferenceManager pref = PreferenceManager.getInstance();
    /**
     * Record being edited; a locationId of 0 marks a new record, and create versus update, button
     * visibility and map setup all branch on that.
     */
    private MasLocation mLocation;
    /**
     * Used only to preselect the type radio button for a new record; existing records use their
     * stored type.
     */
    private enumLocationType mLocationType;
    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;
    private GoogleMap mMap;
    /**
     * Latest device fix; save reads its latitude and longitude whenever mGetNewLocation is true,
     * so it must be non-null by then.
     */
    private Location mCurrentLocation;
    private boolean mLocationPermissionGranted;
    /**
     * One dialog shared by the locating and submitting phases, created in initInstances and
     * dismissed through dismissProgressDialog.
     */
    private ProgressDialog mProgressDialog;
    /**
     * When true, incoming fixes are captured and drawn and later written into the record; it
     * becomes true for new records or when the current-location button is pressed.
     */
    private boolean mGetNewLocation = false;

    private TextView lblStatus;
    private Switch swStatus;
    private EditText etLocationName;
    private LinearLayout btnGetCurLocation;
    private RadioButton rdoOffice;
    private RadioButton rdoClient;
    private RadioButton rdoPrivate;
    private Switch swIsUsedForClockCheck;
    private Switch swIsUsedForJobClockCheck;

    /**
     * The keys "LOCATION" and "LOCATION_TYPE" must match the ones onCreate reads; the type travels
     * as its int value.
     */
    public static EditMasterLocationFragment newInstance(MasLocation oLocation, enumLocationType locationType) {
        EditMasterLocationFragment fragment = new EditMasterLocationFragment();
        Bundle args = new Bundle();
        args.putParcelable("LOCATION", oLocation);
        args.putInt("LOCATION_TYPE", locationType.getValue());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(savedInstanceState);
        mLocation = getArguments().getParcelable("LOCATION");
        // The stored int is used as an index into values(), so this maps correctly only while each
        // constant's getValue equals its position in the enum.
        mLocationType = enumLocationType.values()[getArguments().getInt("LOCATION_TYPE")];
        // With no record passed in, a blank one is created with active status and both clock-check
        // flags switched on.
        if (mLocation == null) {
            mLocation = new MasLocation();
            mLocation.setIsActive(DBUtils.IsActive(true));
            mLocation.setIsUsedForClockCheck(DBUtils.IsActive(true));
            mLocation.setIsUsedForJobClockCheck(DBUtils.IsActive(true));
        }
        // The client must be built before connect(); connecting is asynchronous and continues in
        // onConnected or onConnectionFailed.
        buildGoogleApiClient();
        this.mGoogleApiClient.connect();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_edit_master_location, container, false);
        initInstances(rootView);
        return rootView;
    }

    /**
     * Runs from onCreateView, after onCreate has set mLocation, so the widgets can be filled
     * straight from the record.
     */
    private void initInstances(View rootView) {
        setHasOptionsMenu(true);
        lblStatus = (TextView) rootView.findViewById(R.id.lblStatus);
        swStatus = (Switch) rootView.findViewById(R.id.swStatus);
        swIsUsedForClockCheck = (Switch) rootView.findViewById(R.id.swIsUsedForClockCheck);
        swIsUsedForJobClockCheck = (Switch) rootView.findViewById(R.id.swIsUsedForJobClockCheck);
        etLocationName = (EditText) rootView.findViewById(R.id.etLocationName);
        btnGetCurLocation = (LinearLayout) rootView.findViewById(R.id.btnGetCurLocation);
        rdoOffice = (RadioButton) rootView.findViewById(R.id.rdoOffice);
        rdoClient = (RadioButton) rootView.findViewById(R.id.rdoClient);
        rdoPrivate = (RadioButton) rootView.findViewById(R.id.rdoPrivate);
        mProgressDialog = new ProgressDialog(getContext());
        // The listener keeps the label in step with later toggles; the label is also set directly
        // below because setChecked fires the listener only when the state actually changes.
        swStatus.setOnCheckedChangeListener(checkedChangeListener);
        swStatus.setChecked(DBUtils.IsActive(mLocation.getIsActive()));
        lblStatus.setText(getString(DBUtils.IsActive(mLocation.getIsActive()) ? R.string.status_enabled : R.string.status_disabled));

        etLocationName.setText(Utils.getBlankIfStringNullOrEmpty(mLocation.getLocationText()));
        swIsUsedForClockCheck.setChecked(DBUtils.IsActive(mLocation.getIsUsedForClockCheck()));
        swIsUsedForJobClockCheck.setChecked(DBUtils.IsActive(mLocation.getIsUsedForJobClockCheck()));
        // A null stored job-clock flag shows the switch as on, whatever DBUtils.IsActive returned
        // for null.
        if(mLocation.getIsUsedForJobClockCheck() == null)
            swIsUsedForJobClockCheck.setChecked(true);
        // A new record captures the device position automatically, so the "current location"
        // button is shown only for existing records.
        btnGetCurLocation.setVisibility(mLocation.getLocationId() == 0 ? View.GONE : View.VISIBLE);
        btnGetCurLocation.setOnClickListener(clickListener);
        // New record: fixes are captured at once and the radio buttons follow the type from the
        // arguments; otherwise they follow the record's stored type.
        if (mLocation.getLocationId() == 0) {
            mGetNewLocation = true;
            rdoOffice.setChecked(mLocationType == enumLocationType.OFFICE);
            rdoClient.setChecked(mLocationType == enumLocationType.CLIENT);
            rdoPrivate.setChecked(mLocationType == enumLocationType.PRIVATE);
        }
        else {
            rdoOffice.setChecked(mLocation.getLocationType() == enumLocationType.OFFICE.getValue());
            rdoClient.setChecked(mLocation.getLocationType() == enumLocationType.CLIENT.getValue());
            rdoPrivate.setChecked(mLocation.getLocationType() == enumLocationType.PRIVATE.getValue());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Live updates stop whenever the fragment pauses; nothing restarts them on resume, so a
        // new fix needs the button or a fresh settings check.
        stopLocationUpdates();
    }

    private void stopLocationUpdates() {
        // Equivalent to "client exists and is connected"; removing updates on a disconnected
        // client is skipped.
        if (!(mGoogleApiClient == null || !mGoogleApiClient.isConnected()))
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_save, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Up/Home closes the whole host activity rather than popping this fragment.
                EditMasterLocationFragment.this.getActivity().finish();
                return true;
            // Save runs in order: name present and fix available, then name uniqueness, then
            // save(), where submit checks the type selection.
            case R.id.action_save:
                if (!validateRequiredData())
                    return true;
                if (!validateData())
                    return true;

                save();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a client with only the LocationServices API and registers this fragment for
     * connection success and failure.
     */
    protected synchronized void buildGoogleApiClient() {
        this.mGoogleApiClient = new GoogleApiClient.Builder(getContext())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        createLocationRequest();
    }

    /**
     * Each call replaces mLocationRequest with a fresh high-accuracy request and returns it, so
     * callers get an identical, independent configuration.
     */
    private LocationRequest createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(100); // Update location every 100 milliseconds
        mLocationRequest.setFastestInterval(1000); // Fastest update interval of 1 second
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setMaxWaitTime(300); // 300 milliseconds
        return mLocationRequest;
    }

    /**
     * Continues only when fine-location permission is already granted; otherwise the flow resumes
     * in onRequestPermissionsResult with request code 100.
     */
    private void getDeviceLocation() {
        /*
         * Request location permission, so that we can get the location of the
         * device. The result of the permission request is handled by a callback,
         * onRequestPermissionsResult.
         */
        if (ContextCompat.checkSelfPermission(Contextor.getInstance().getContext(),
                android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mLocationPermissionGranted = true;
        } else {
            // Request code 100 must match the check in onRequestPermissionsResult. After a grant,
            // that callback updates the map layer and restarts the lookup.
            requestPermissions(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 100);
        }

        // Also true when an earlier grant set the flag, so a repeat call skips straight to the
        // settings check.
        if (mLocationPermissionGranted) {
            checkLocationService();
        }
    }

    /**
     * Requires a connected client and an attached activity; otherwise it returns without doing
     * anything.
     */
    private void getDeviceLocationAfterCheckLocationService() {
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            FragmentActivity fragmentActivity = getActivity();
            if (fragmentActivity == null) return;

            FusedLocationProviderClient fusedClient = LocationServices.getFusedLocationProviderClient((Context) fragmentActivity);
            Task<Location> locationResult = fusedClient.getLastLocation();
            // Inside this lambda the name mLocation is the fetched Location, which hides the
            // record field of the same name.
            locationResult.addOnSuccessListener(requireActivity(), mLocation -> {
                try {
                    // A fix is ignored while editing without pressing the button. A null last fix
                    // is logged and falls back to live updates.
                    if (mLocation == null || !mGetNewLocation) {
                        Log.e("LocationError", "Location is null or mGetNewLocation is false.");
                        if (mGetNewLocation)
                            requestLocationUpdates();
                        return;
                    }

                    // The last known fix is taken as the current position and shown with a default
                    // marker at the standard zoom.
                    mCurrentLocation = mLocation;
                    LatLng latLng = new LatLng(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude());
                    if (this.mMap != null) {
                        this.mMap.addMarker(new MarkerOptions().position(latLng));
                        this.mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, Constant.Default_Zoom_Scale));
                    } else {
                        Log.e("MapError", "Google Map instance is null.");
                    }
                } catch (Exception e) {
                    Log.e("LocationException", "Error handling location: " + e.getMessage(), e);
                }
            });
            // On failure live updates are requested whatever mGetNewLocation is; the locating
            // dialog still appears only when that flag is true.
            locationResult.addOnFailureListener(e -> {
                Log.e("LocationFailure", "Failed to get location: " + e.getMessage(), e);
                requestLocationUpdates();
            });
        }
    }

    /**
     * Returns quietly when neither fine nor coarse location is granted, so no updates and no
     * dialog appear.
     */
    private void requestLocationUpdates() {
        LocationRequest request = createLocationRequest();
        if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
            return;
        // Fixes from this request arrive in onLocationChanged until stopLocationUpdates removes
        // this listener.
        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, request, this);
        // The dialog cannot be cancelled by the user; the next onLocationChanged, or onDestroy,
        // dismisses it.
        if (this.mGetNewLocation) {
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setMessage(Utils.getLocalizedContext().getString(R.string.locating));
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }
    }

    /**
     * Syncs the map's my-location layer with mLocationPermissionGranted; it does nothing before
     * onMapReady has set mMap.
     */
    @SuppressLint("MissingPermission")
    private void updateLocationUI() throws SecurityException {
        if (mMap == null) {
            return;
        }
        if (mLocationPermissionGranted) {
            mMap.setMyLocationEnabled(true);
            mMap.getUiSettings().setMyLocationButtonEnabled(true);
        } else {
            mMap.setMyLocationEnabled(false);
            mMap.getUiSettings().setMyLocationButtonEnabled(false);
            // Clearing the fix means a new record, or a pending button press, is blocked at save
            // with the "location not available" error.
            mCurrentLocation = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the answer to the location-settings dialog started in checkLocationService with
        // REQUEST_CHECK_SETTINGS.
        switch (requestCode) {
            case REQUEST_CHECK_SETTINGS:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        // Settings were turned on, so the lookup continues with the last-known
                        // fix.
                        getDeviceLocationAfterCheckLocationService();
                        break;
                    case Activity.RESULT_CANCELED:
                        // A refusal only shows a toast; no fix is taken, so saving a new record
                        // stays blocked.
                        Toast.makeText(getContext(), "GPS is required to continue.", Toast.LENGTH_SHORT).show();
                        break;
                }
                break;
        }
    }

    protected static final int REQUEST_CHECK_SETTINGS = 1;

    /**
     * Asks the settings API whether the device meets a high-accuracy request before any fix is
     * attempted.
     */
    private void checkLocationService() {
        LocationRequest tempLocationRequest = createLocationRequest();
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(tempLocationRequest);
        // Asks for the settings dialog to show every time it is needed.
        builder.setAlwaysShow(true);

        /**
         * Check that the device location settings are configured to allow app functionality.
         * */
        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());

        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                Status status = result.getStatus();
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        // All location settings are satisfied. The client can initialize location requests here.
                        getDeviceLocationAfterCheckLocationService();
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        // Location settings are not satisfied. But could be fixed by showing the user a dialog.
                        try {
                            // Show the dialog by calling startResolutionForResult(), and check the
                            // result in onActivityResult().
                            if (getActivity() == null) break;
                            // The resolution result goes to onActivityResult with request code 1;
                            // a failure to send the intent is dropped and the lookup stops there.
                            status.startResolutionForResult(getActivity(), REQUEST_CHECK_SETTINGS);
                        } catch (IntentSender.SendIntentException e) {
                            // Ignore the error.
                        }
                        break;
                    // No dialog and no fix in this case, so mCurrentLocation stays as it was.
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        // Location settings are not satisfied. However, we have no way to fix the
                        // settings so we won't show the dialog.

                        break;
                }
            }
        });
    }

    @Override
    public void onLocationChanged(Location location) {
        // Every update dismisses the locating dialog, even one that arrives while fixes are not
        // being captured.
        dismissProgressDialog();
        // Updates keep overwriting mCurrentLocation until the fragment pauses or save stops them,
        // so save uses the latest fix.
        if (mGetNewLocation) {
            mCurrentLocation = location;
            LatLng latLng = new LatLng(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude());
            if (mMap != null) {
                mMap.addMarker(new MarkerOptions().position(latLng));
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, Constant.Default_Zoom_Scale));
            }
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        // The lookup starts before the map is requested, so a fix that arrives before onMapReady
        // updates mCurrentLocation but draws no marker.
        getDeviceLocation();
        // The map is only requested while the fragment is still attached; a late connection after
        // detaching ends here.
        if (getActivity() == null || !isAdded() || getParentFragmentManager() == null) return;
        // The map is a child fragment in this layout with id map; onMapReady receives it.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        if (mapFragment != null)
            mapFragment.getMapAsync(this);
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) { }

    @Override
    public void onConnectionSuspended(int i) {
    }

    /**
     * An existing record gets an azure marker titled with its name at its stored coordinates; a
     * new record shows only device fixes.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.mMap = googleMap;
        if (mLocation.getLocationId() != 0) {
            // Stored coordinates are strings; Double.valueOf throws NumberFormatException if
            // either is not a parsable number.
            LatLng latLng = new LatLng(Double.valueOf(mLocation.getLatitude()), Double.valueOf(mLocation.getLongitude()));
            this.mMap.addMarker(new MarkerOptions().position(latLng).title(mLocation.getLocationText()).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)));
            this.mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, Constant.Default_Zoom_Scale));
        }
    }

    private void init(Bundle savedInstanceState) {
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed first so it is not left attached to a dying window, then the
        // client is disconnected.
        dismissProgressDialog();
        if (mGoogleApiClient != null)
            mGoogleApiClient.disconnect();
        super.onDestroy();
    }

    /**
     * Pressing the button turns on capture, so the fix replaces the record's saved coordinates at
     * save time.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            mGetNewLocation = true;
            getDeviceLocation();
        }
    };

    /**
     * An empty name is rejected, though a name of only spaces passes here. When capture is on, a
     * missing fix blocks saving with an error dialog.
     */
    private boolean validateRequiredData() {
        if (etLocationName.getText().toString().length() == 0) {
            etLocationName.setError(getText(R.string.error_message_required_location_name));
            return false;
        }

        if (mGetNewLocation) {
            if (mCurrentLocation == null) {
                CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, dialog -> {
                    dialog.message(getString(R.string.error_not_available_location));
                });
                return false;
            }
        }

        return true;
    }

    private boolean validateData() {
        // The trimmed name and the record's id are checked against local data; a match stops the
        // save with a "name exists" dialog.
        if (DBUtils.existLocationName(etLocationName.getText().toString().trim(), mLocation.getLocationId())) {
            CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, dialog -> {
                dialog.message(getString(R.string.error_location_name_exist));
            });
            return false;
        }
        return true;
    }

    /**
     * Private wins if checked. Otherwise office when checked, else client, so with no radio
     * checked the type becomes CLIENT until isValid stops submission.
     */
    private void save() {
        mLocation.setIsActive(DBUtils.IsActive(swStatus.isChecked()));
        mLocation.setLocationText(etLocationName.getText().toString());
        if (rdoPrivate.isChecked()) {
            mLocation.setLocationType(enumLocationType.PRIVATE.getValue());
        }
        else {
            mLocation.setLocationType(rdoOffice.isChecked() ? enumLocationType.OFFICE.getValue() : enumLocationType.CLIENT.getValue());
        }
        mLocation.setIsUsedForClockCheck(DBUtils.IsActive(swIsUsedForClockCheck.isChecked()));
        mLocation.setIsUsedForJobClockCheck(DBUtils.IsActive(swIsUsedForJobClockCheck.isChecked()));
        // mCurrentLocation is non-null here because validateRequiredData rejected a missing fix
        // whenever this flag is true.
        if (mGetNewLocation) {
            mLocation.setLatitude(String.valueOf(mCurrentLocation.getLatitude()));
            mLocation.setLongitude(String.valueOf(mCurrentLocation.getLongitude()));
        }
        // Updates stop before submitting so no later fix arrives while the request is in flight.
        stopLocationUpdates();
        submit();
    }

    private void dismissProgressDialog() {
        if (this.mProgressDialog != null && this.mProgressDialog.isShowing())
            this.mProgressDialog.dismiss();
    }

    /**
     * A locationId of 0 posts the record as JSON to createLocation; any other id posts it to
     * updateLocation.
     */
    private void submit() {
        if (isValid()) {
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setMessage(Utils.getLocalizedContext().getString(R.string.submitting));
            mProgressDialog.show();

            Call<ResultLocationDao> call;
            if (mLocation.getLocationId() == 0)
                call = HttpManager.getInstance().getService().createLocation(HttpManager.getInstance().getGson().toJson(mLocation));
            else
                call = HttpManager.getInstance().getService().updateLocation(HttpManager.getInstance().getGson().toJson(mLocation));

            // Retrofit on Android runs these callbacks on the main thread, so they may touch the
            // dialog and views directly.
            call.enqueue(new Callback<ResultLocationDao>() {
                @Override
                public void onResponse(Call<ResultLocationDao> call, Response<ResultLocationDao> response) {
                    try {
                        dismissProgressDialog();
                        if (response.isSuccessful()) {
                            ResultLocationDao obj = response.body();
                            // On success the location returned by the server, not the local copy,
                            // is stored with insertOrReplace. The sticky event lets screens
                            // created later still see the update before the activity closes.
                            if (obj.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                                ((MainApplication) Contextor.getInstance().getContext().getApplicationContext()).getDaoSession().getMasLocationDao().insertOrReplace(obj.getData().getLocation());
                                EventBus.getDefault().postSticky(new EventBusMessage(EventBusMessage.enumTopic.DATA_UPDATED, ""));
                                if (getActivity() != null)
                                    getActivity().finish();

                            } else {
                                if (getActivity() != null && isAdded())
                                    Utils.showCallServiceError(getContext(), obj.getResultDao().getErrorDetail());
                            }
                        } else {
                            if (getActivity() != null && isAdded())
                                Utils.showCallServiceError(getContext(), response.message());
                        }
                    } catch (Exception ex) {
                        if (getActivity() != null && isAdded())
                            Utils.showCallServiceError(getContext(), ex.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<ResultLocationDao> call, Throwable t) {
                    // When the fragment is already detached the failure is ignored, and the dialog
                    // is left for onDestroy to dismiss.
                    if (getActivity() == null || !isAdded()) return;
                    dismissProgressDialog();
                    Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
                }
            });
        }
    }

    /**
     * Only updates the label text; the record's active flag is read from the switch at save time.
     */
    CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            lblStatus.setText(isChecked ? getString(R.string.status_enabled) : getString(R.string.status_disabled));
        }
    };

    /**
     * At least one of the three type buttons must be checked before any network request is made.
     */
    private boolean isValid() {
        if (!rdoOffice.isChecked() && !rdoClient.isChecked() && !rdoPrivate.isChecked()) {
            Utils.showDialogError(getContext(), getString(R.string.require_select_location_type));
            return false;
        }
        return true;
    }

    /**
     * The flag is reset first, so a denied, cancelled or unrelated request leaves location off. An
     * empty grantResults means the request was cancelled.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        mLocationPermissionGranted = false;
        if (requestCode == 100) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mLocationPermissionGranted = true;
            }
        }
        // The map layer follows the result. A grant continues to the settings check and then the
        // fix, as getDeviceLocation would have done.
        updateLocationUI();
        if (mLocationPermissionGranted)
            checkLocationService();
    }
}
