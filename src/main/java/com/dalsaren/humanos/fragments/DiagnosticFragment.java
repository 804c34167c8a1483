/*
 * Runs a set of device checks on demand and shows each result as a status icon plus a text value
 * in the rows of the diagnostics layout. Tapping the test action, whether through its action-view
 * button or as a plain menu item, calls the check methods one after another. Most checks fill
 * their rows at once, but server reachability is probed on a background thread and posted back to
 * the main thread, and latitude and longitude arrive later through onLocationChanged from the
 * fused location provider. The GoogleApiClient is built and connected in onCreate and disconnected
 * in onDestroy. Location updates start only if that client is already connected when the GPS check
 * runs, and they are removed after the first non-null fix. Views are bound in onCreateView, so the
 * checks can only run once that has happened.
 */
package com.dalsaren.humanos.fragments;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.enumLanguage;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.PreferenceManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.views.adapters.LanguageListAdapter;

import java.net.InetAddress;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DiagnosticFragment extends Fragment implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {
    private RecyclerView recyclerView;
    private LinearLayout lyt_internet_info,lyt_reachability,lyt_device_name,lyt_os,lyt_app_version,lyt_gps,lyt_precise_location,lyt_gps_permission,lyt_lat_long,lyt_bluetooth_status,lyt_bluetooth_permission,lyt_time_zone,
                lyt_app_language,lyt_os_language,lyt_diagnostic_time;
    /**
     * Each row pairs an icon from this list with a text view from the next one. A check sets the
     * icon to ic_complete or ic_incomplete and writes its value into the text view.
     */
    private ImageView imgInternetInfoStatus, imgReachabilityStatus, imgDeviceNameStatus, imgOsStatus, imgAppVersionStatus,imgGPSStatus,imgPreciseLocationStatus,imgGPSPermissionStatus,
        imgLatLongStatus,imgBluetoothStatus,imgBluetoothPermissionStatus,imgTimeZoneStatus,imgAppLanguageStatus,imgOSLanguageStatus,imgDiagnosticTimeStatus;
    private TextView tvInternetInfoResult,tvReachabilityResult,tvDeviceNameResult,tvOsResult,tvAppVersionResult,tvGPSResult,tvPreciseLocationResult,tvGPSPermissionResult,
            tvLatLongResult,tvBluetoothResult,tvBluetoothPermissionResult,tvTimeZoneResult,tvAppLanguageResult,tvOSLanguageResult,tvDiagnosticTimeResult;

    private TextView tvCompanyName;
    // Google client to interact with Google API
    private GoogleApiClient mGoogleApiClient;

    /**
     * Request code passed to startResolutionForResult when the location-settings dialog is shown.
     */
    protected static final int REQUEST_CHECK_SETTINGS = 0x1;
    private LanguageListAdapter mAdapter;
    private Menu mOptionMenu;
    private Location mGPSLocation;

    ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    Handler mHandler = new Handler(Looper.getMainLooper());

    public interface OnProcessedListener {
        void onProcessed(boolean result, long timeInterval);
    }

    /**
     * Receives fixes from the request started in getDeviceLocation. It returns early when the
     * fragment is detached, because getResources needs a host.
     */
    @Override
    public void onLocationChanged(Location location) {
        if(getActivity() == null){
            return;
        }
        if (location != null) {

            double latitude = location.getLatitude();
            double longitude = location.getLongitude();

            imgLatLongStatus.setImageDrawable(getResources().getDrawable(R.drawable.ic_complete));
            // Uses the default double-to-string conversion, so a fix at 51.5 and -0.12 shows as
            // "51.5,-0.12".
            tvLatLongResult.setText(latitude+","+longitude);

            // Updates are removed after the first non-null fix, so each test run shows one
            // reading. The next run must request again through getDeviceLocation.
            if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
                LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            }
        }

    }

    public interface FragmentListener{
        void onLanguageItemClicked(enumLanguage language);
    }

    /**
     * Arguments are set to an empty bundle, so nothing is read back from them.
     */
    public static DiagnosticFragment newInstance(){
        DiagnosticFragment fragment =new DiagnosticFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(@Nullable  Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

            // connect() is asynchronous and onConnected does nothing. If a test runs before the
            // connection completes, getDeviceLocation skips the update request and the lat/long
            // row is not updated for that run.
            buildGoogleApiClient();
            mGoogleApiClient.connect();
        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
        }

    }
    /**
     * Updates are removed while the client is still connected, because removeLocationUpdates needs
     * a connected client. The client is disconnected afterwards.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mGoogleApiClient != null) {
            if (mGoogleApiClient.isConnected()) {
                LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            }
            mGoogleApiClient.disconnect();
        }

    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_diagnostics, container, false);
        initInstance(view);

        return view;
    }

    private void initInstance(View view) {
        // Without this call onCreateOptionsMenu is never called, so the test action and its button
        // would not exist.
        setHasOptionsMenu(true);

        lyt_internet_info = view.findViewById(R.id.lyt_internet_info);
        lyt_reachability = view.findViewById(R.id.lyt_reachability);
        lyt_device_name = view.findViewById(R.id.lyt_device_name);
        lyt_os = view.findViewById(R.id.lyt_os);
        lyt_app_version = view.findViewById(R.id.lyt_app_version);
        lyt_gps = view.findViewById(R.id.lyt_gps);
        lyt_precise_location = view.findViewById(R.id.lyt_precise_location);
        lyt_gps_permission = view.findViewById(R.id.lyt_gps_permission);
        lyt_lat_long = view.findViewById(R.id.lyt_lat_long);
        lyt_bluetooth_status = view.findViewById(R.id.lyt_bluetooth_status);
        lyt_bluetooth_permission = view.findViewById(R.id.lyt_bluetooth_permission);
        lyt_time_zone = view.findViewById(R.id.lyt_time_zone);
        lyt_app_language = view.findViewById(R.id.lyt_app_language);
        lyt_os_language = view.findViewById(R.id.lyt_os_language);
        lyt_diagnostic_time = view.findViewById(R.id.lyt_diagnostic_time);

        imgInternetInfoStatus = view.findViewById(R.id.imgInternetInfoStatus);
        imgReachabilityStatus = view.findViewById(R.id.imgReachabilityStatus);
        imgDeviceNameStatus = view.findViewById(R.id.imgDeviceNameStatus);
        imgOsStatus = view.findViewById(R.id.imgOsStatus);
        imgAppVersionStatus = view.findViewById(R.id.imgAppVersionStatus);
        imgGPSStatus = view.findViewById(R.id.imgGPSStatus);
        imgPreciseLocationStatus = view.findViewById(R.id.imgPreciseLocationStatus);
        imgGPSPermissionStatus = view.findViewById(R.id.imgGPSPermissionStatus);
        imgLatLongStatus = view.findViewById(R.id.imgLatLongStatus);
        imgBluetoothStatus = view.findViewById(R.id.imgBluetoothStatus);
        imgBluetoothPermissionStatus = view.findViewById(R.id.imgBluetoothPermissionStatus);
        imgTimeZoneStatus = view.findViewById(R.id.imgTimeZoneStatus);
        imgAppLanguageStatus = view.findViewById(R.id.imgAppLanguageStatus);
        imgOSLanguageStatus = view.findViewById(R.id.imgOSLanguageStatus);
        imgDiagnosticTimeStatus = view.findViewById(R.id.imgDiagnosticTimeStatus);


        tvInternetInfoResult = view.findViewById(R.id.tvInternetInfoResult);
        tvReachabilityResult = view.findViewById(R.id.tvReachabilityResult);
        tvDeviceNameResult = view.findViewById(R.id.tvDeviceNameResult);
        tvOsResult = view.findViewById(R.id.tvOsResult);
        tvAppVersionResult = view.findViewById(R.id.tvAppVersionResult);
        tvGPSResult = view.findViewById(R.id.tvGPSResult);
        tvPreciseLocationResult = view.findViewById(R.id.tvPreciseLocationResult);
        tvGPSPermissionResult = view.findViewById(R.id.tvGPSPermissionResult);
        tvLatLongResult = view.findViewById(R.id.tvLatLongResult);
        tvBluetoothResult = view.findViewById(R.id.tvBluetoothResult);
        tvBluetoothPermissionResult = view.findViewById(R.id.tvBluetoothPermissionResult);
        tvTimeZoneResult = view.findViewById(R.id.tvTimeZoneResult);
        tvAppLanguageResult = view.findViewById(R.id.tvAppLanguageResult);
        tvOSLanguageResult = view.findViewById(R.id.tvOSLanguageResult);
        tvDiagnosticTimeResult = view.findViewById(R.id.tvDiagnosticTimeResult);

        tvCompanyName = view.findViewById(R.id.tvCompanyName);
        // Shows the client name stored in the preference contact. The contact returned by
        // getMyContact is dereferenced directly.
        tvCompanyName.setText(PreferenceManager.getInstance().getMyContact().getClientName());
    }

    private void uploadSupportDebugFromPage() {
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        crashlytics.setCustomKey("user_info", Utils.getEncryptedUserInfo());
        crashlytics.setCustomKey("reachability", String.valueOf(tvInternetInfoResult.getText()));
        crashlytics.setCustomKey("device_name", String.valueOf(tvDeviceNameResult.getText()));
        crashlytics.setCustomKey("os_version", String.valueOf(tvOsResult.getText()));
        crashlytics.setCustomKey("app_version", String.valueOf(tvAppVersionResult.getText()));
        crashlytics.setCustomKey("status_gps", String.valueOf(tvGPSResult.getText()));
        crashlytics.setCustomKey("permission_gps", String.valueOf(tvGPSPermissionResult.getText()));
        crashlytics.setCustomKey("precise_location", String.valueOf(tvPreciseLocationResult.getText()));
        crashlytics.setCustomKey("lat_long_location", String.valueOf(tvLatLongResult.getText()));
        crashlytics.setCustomKey("bluetooth_status", String.valueOf(tvBluetoothResult.getText()));
        crashlytics.setCustomKey("bluetooth_permission", String.valueOf(tvBluetoothPermissionResult.getText()));
        crashlytics.setCustomKey("time_zone", String.valueOf(tvTimeZoneResult.getText()));
        crashlytics.setCustomKey("app_language", String.valueOf(tvAppLanguageResult.getText()));
        crashlytics.setCustomKey("diagnostics_time", String.valueOf(tvDiagnosticTimeResult.getText()));

        crashlytics.recordException(new Exception("Diagnostics Check From Setting Page - UserID: " + PreferenceManager.getInstance().getUserId()));
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu_diagnostics,menu);

        mOptionMenu = menu;

        // The test item uses a custom action view. Clicks on an action view do not reach
        // onOptionsItemSelected, so the button gets its own listener that runs the same checks.
        MenuItem item = mOptionMenu.findItem(R.id.action_test);
        View actionView = item.getActionView();

        View btnTest = actionView.findViewById(R.id.btnTest);
        btnTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each check writes only its own rows. Reachability and lat/long finish later on
                // their own schedule, so the order of these calls does not decide when those two
                // rows are filled.
                checkInternetConnectivity();
                checkOS();
                checkAppVersion();
                checkGPS();
                checkBluetooth();
                checkLocaleAndTimeZone();

                // Only this button path makes this call; the onOptionsItemSelected path does not.
                // It runs right after the checks, so the reachability and lat/long rows may not
                // yet hold this run's results when it is called.
                Utils.uploadSupportDebug(getContext(), "Setting Page");

                imgDiagnosticTimeStatus.setImageDrawable(getResources().getDrawable(R.drawable.ic_complete));
                // The pattern gives the day without padding, a short month name, a four-digit year
                // and a 24-hour time.
                tvDiagnosticTimeResult.setText(Utils.getDateString(Calendar.getInstance().getTime(),"d MMM yyyy HH:mm"));
            }
        });

        super.onCreateOptionsMenu(menu,inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        // Runs the same sequence as the action-view button, without the upload call, and returns
        // true so the selection is consumed here.
        switch (item.getItemId()) {
            case R.id.action_test:
                checkInternetConnectivity();
                checkOS();
                checkAppVersion();
                checkGPS();
                checkBluetooth();
                checkLocaleAndTimeZone();

                imgDiagnosticTimeStatus.setImageDrawable(getResources().getDrawable(R.drawable.ic_complete));
                tvDiagnosticTimeResult.setText(Utils.getDateString(Calendar.getInstance().getTime(),"d MMM yyyy HH:mm"));
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }

    }

    /**
     * When connected, the internet row is written and the server probe fills the reachability row.
     * Both the disconnected case and the no-network case mark both rows offline.
     */
    private void checkInternetConnectivity() {

        // getContext is dereferenced directly, so this must run only while the fragment is
        // attached. getActiveNetworkInfo returns null when there is no default network, and the
        // outer else handles that case.
        ConnectivityManager connectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        if (networkInfo != null) {
            if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                // Connected to the internet

                imgInternetInfoStatus.setImageDrawable(getResources().getDrawable(R.drawable.ic_complete));
                // Joins the network type name and subtype name, for example "MOBILE LTE". On Wi-Fi
                // the subtype is usually empty, which leaves a trailing space after the type name.
                tvInternetInfoResult.setText(networkInfo.getTypeName()+" "+networkInfo.getSubtypeName());
                // The server probe is started only here. In the other branches the reachability
                // row is marked offline without any network call.
                checkServerReachability();
            } else {
                // Not connected to the internet

                // Handle the scenario of no internet connection
                imgInternetInfoStatus.setImageDrawable(getResources().getDrawable(R.drawable.ic_incomplete));
                tvInternetInfoResult.setText(getResources().getString(R.string.offline));

                imgReachabilityStatus.setImageDrawable(getResources().getDrawable(R.drawable.ic_incomplete));
                tvReachabilityResult.setText(getResources().getString(R.string.offline));
            }
        } else {
            // No active network

            // Handle the scenario of no active network
            imgInternetInfoStatus.setImageDrawable(getResources().getDrawable(R.drawable.ic_incomplete));
            tvInternetInfoResult.setText(getResources().getString(R.string.offline));

            imgReachabilityStatus.setImageDrawable(getResources().getDrawable(R.drawable.ic_incomplete));
            tvReachabilityResult.setText(getResources().getString(R.string.offline));
        }
    }

    private void checkOS(){
        // The device row uses the brand rather than the manufacturer, joined to the model with a
        // space.
        String manufacturer = Build.BRAND;
        String model = Build.MODEL;
        String result = manufacturer+" "+model;

        tvDeviceNameResult.setText(result);
        imgDeviceNameStatus.setImageDrawable(getResources().getDrawable(R.drawable.ic_complete));

        String osVersion = Build.VERSION.RELEASE;
        // Shows the user-visible release string with "Android " in front of it; the API level is
        // not shown.
        String result2 = "Android "+osVersion;
        tvOsResult.setText(result2);
        imgOsStatus.setImageDrawable(getResources().getDrawable(R.drawable.ic_complete));
    }

    private void checkAppVersion(){
        // The version is a literal and is not read from the installed package info, so it changes
        // only when this string is edited. The row is always marked complete.
        String appVersion = "3.78";
        tvAppVersionResult.setText(appVersion);
        imgAppVersionStatus.setImageDrawable(getResources().getDrawable(R.drawable.ic_complete));
    }

    private void checkGPS(){
        LocationManager locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is tested. A device that uses only network location shows this row
        // as off.
        boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        // The permission row reports ACCESS_COARSE_LOCATION.
        int manifestFineGranted = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION);
        boolean isManifestFineGranted = manifestFineGranted == PackageManager.PERMISSION_GRANTED;
        // The precise-location row reports ACCESS_FINE_LOCATION.
        int manifestPreciseGranted = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION);
        boolean isManifestPreciseGranted = manifestPreciseGranted == PackageManager.PERMISSION_GRANTED;

        if (isGPSEnabled) {
            //on

            imgGPSStatus.setImageDrawable(getResources().getDrawable(R.drawable.ic_complete));
            tvGPSResult.setText(getResources().getText(R.string.on));
        } else {
            //off
            imgGPSStatus.setImageDrawable(getResources().getDrawable(R.drawable.ic_incomplete));
            tvGPSResult.setText(getResources().getText(R.string.off));
        }

        if(isManifestFineGranted){
            //allowed
            imgGPSPermissionStatus.setImageDrawable(getResources().getDrawable(R.drawable.ic_complete));
            tvGPSPermissionResult.setText(getResources().getText(R.string.allow));
        } else {
            //not allowed
            imgGPSPermissionStatus.setImageDrawable(getResources().getDrawable(R.drawable.ic_incomplete));
            tvGPSPermissionResult.setText(getResources().getText(R.string.denied));
        }

        if(isManifestPreciseGranted){
            //allowed
            imgPreciseLocationStatus.setImageDrawable(getResources().getDrawable(R.drawable.ic_complete));
            tvPreciseLocationResult.setText(getResources().getText(R.string.allow));
        } else {
            //not allowed
            imgPreciseLocationStatus.setImageDrawable(getResources().getDrawable(R.drawable.ic_incomplete));
            tvPreciseLocationResult.setText(getResources().getText(R.string.denied));
        }

        // A location is requested only when the GPS provider is on and coarse permission is
        // granted. In every other case the lat/long row is reset to "-" and marked incomplete, so
        // no stale coordinates stay visible.
        if(isGPSEnabled && isManifestFineGranted){
            getDeviceLocation();
        } else {
            imgLatLongStatus.setImageDrawable(getResources().getDrawable(R.drawable.ic_incomplete));
            tvLatLongResult.setText("-");
        }

    }

    private void checkBluetooth(){

        // Devices without Bluetooth hardware can return a null manager or adapter. Either case
        // counts as Bluetooth off instead of throwing.
        BluetoothManager bluetoothManager = (BluetoothManager) getContext().getSystemService(Context.BLUETOOTH_SERVICE);
        // Devices without Bluetooth hardware have no manager or adapter
        BluetoothAdapter bluetoothAdapter = bluetoothManager != null ? bluetoothManager.getAdapter() : null;
        boolean isBluetoothEnabled = bluetoothAdapter != null && bluetoothAdapter.isEnabled();

        int manifestBluetoothGranted = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.BLUETOOTH_SCAN);
        // BLUETOOTH_SCAN is a runtime permission only from Android 12 (API level S). On older
        // versions it is never granted at runtime, so the permission row is treated as allowed
        // there and only the SDK check decides it.
        boolean isManifestBluetoothGranted = Build.VERSION.SDK_INT < Build.VERSION_CODES.S
                || manifestBluetoothGranted == PackageManager.PERMISSION_GRANTED;


        if (isBluetoothEnabled) {
            //on

            imgBluetoothStatus.setImageDrawable(getResources().getDrawable(R.drawable.ic_complete));
            tvBluetoothResult.setText(getResources().getText(R.string.on));
        } else {
            //off
            imgBluetoothStatus.setImageDrawable(getResources().getDrawable(R.drawable.ic_incomplete));
            tvBluetoothResult.setText(getResources().getText(R.string.off));

        }

        if(isManifestBluetoothGranted){
            //allowed

            imgBluetoothPermissionStatus.setImageDrawable(getResources().getDrawable(R.drawable.ic_complete));
            tvBluetoothPermissionResult.setText(getResources().getText(R.string.allow));
        } else {
            //not allowed
            imgBluetoothPermissionStatus.setImageDrawable(getResources().getDrawable(R.drawable.ic_incomplete));
            tvBluetoothPermissionResult.setText(getResources().getText(R.string.denied));
        }
    }

    private void checkLocaleAndTimeZone(){

        // The preferred locale and the application locale come from the same getLocale call. As a
        // result, both language names below are rendered in the app's own language.
        Locale preferredLocale = PreferenceManager.getInstance().getLocale();

        imgTimeZoneStatus.setImageDrawable(getResources().getDrawable(R.drawable.ic_complete));
        // Gives the standard-time short name, not the daylight one, followed by the zone ID. For
        // example, Europe/London shows "GMT Europe/London" even in summer.
        tvTimeZoneResult.setText(TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT)+" "+
        TimeZone.getDefault().getID());

        Locale applicationLocale = PreferenceManager.getInstance().getLocale();

        imgAppLanguageStatus.setImageDrawable(getResources().getDrawable(R.drawable.ic_complete));
        // Shows the language name with its BCP 47 tag in brackets. An English app locale shown in
        // English becomes "English (en)".
        tvAppLanguageResult.setText(applicationLocale.getDisplayLanguage(preferredLocale)+" "+"("+
                applicationLocale.toLanguageTag()+")");

        // The system Resources configuration holds the device locale rather than any locale the
        // app has overridden. This lets the OS row differ from the app row.
        Locale osLocale = Resources.getSystem().getConfiguration().locale;

        imgOSLanguageStatus.setImageDrawable(getResources().getDrawable(R.drawable.ic_complete));
        tvOSLanguageResult.setText(osLocale.getDisplayLanguage(preferredLocale)+" "+"("+
                osLocale.toLanguageTag()+")");
    }

    private void checkServerReachability() {

        // A Handler built without a Looper binds to the calling thread. This method is reached
        // only from the UI checks, so the result is posted back to the main thread.
        Handler handler = new Handler();

        Runnable checkTask = new Runnable() {
            // The flag lives on the Runnable rather than in a local variable, so the inner posted
            // Runnable can read the value set by run().
            boolean isReachable = false;
            @Override
            public void run() {

                try {
                    Uri webUri = Uri.parse(Constant.getBaseApiUrl());
                    // Only the host of the base API URL is probed; the scheme, port and path are
                    // ignored.
                    String portContent = webUri.getHost();
                    // getByName performs a DNS lookup and can throw or block before the probe
                    // starts. isReachable waits up to 3000 ms. Any exception leaves the flag
                    // false, and the row then shows offline.
                    isReachable = InetAddress.getByName(portContent).isReachable(3000);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The views can only be changed on the main thread, so the result is handed back
                // through the handler instead of being set here.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The probe can outlast the screen; getResources() would throw once detached.
                        if (!isAdded()) return;
                        if (isReachable) {
                            imgReachabilityStatus.setImageDrawable(getResources().getDrawable(R.drawable.ic_complete));
                            tvReachabilityResult.setText(getResources().getString(R.string.online));
                        } else {
                            imgReachabilityStatus.setImageDrawable(getResources().getDrawable(R.drawable.ic_incomplete));
                            tvReachabilityResult.setText(getResources().getString(R.string.offline));
                        }                    }
                });
            }
        };

        // Each test run starts a new thread. Overlapping runs post independently, and whichever
        // finishes last sets the row.
        Thread thread = new Thread(checkTask);
        thread.start();

    }

    private void getDeviceLocation() {

        // The permission is checked against the Contextor context rather than the fragment's, so
        // this check works without depending on the fragment.
        int permissionCoarse = ContextCompat.checkSelfPermission(Contextor.getInstance().getContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION);

        // Without coarse permission a runtime request is made with code 100, and the lat/long row
        // is not updated in this run.
        if (permissionCoarse == PackageManager.PERMISSION_GRANTED ) {
            //check gps on or off
            checkLocationService();

            // Updates are requested only when the client is already connected. Otherwise the
            // lat/long row keeps its previous text for this run.
            if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
                LocationRequest mLocationRequest = createLocationRequest();
                LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
            }
        } else {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 100);
        }

    }

    private void checkLocationService() {
        LocationRequest locationRequest = createLocationRequest();
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        // setAlwaysShow makes the settings dialog appear without a "never" option, so it can be
        // shown again on each test run.
        builder.setAlwaysShow(true);

        // Uses the same kind of high-accuracy request as the update call, so the settings are
        // checked against the accuracy that will actually be requested.
        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                final Status status = result.getStatus();
                // Only RESOLUTION_REQUIRED is handled. A success or an unresolvable status does
                // nothing, and the GPS row still reflects the provider state read earlier.
                if (status.getStatusCode() == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                    try {
                        // Show the dialog by calling startResolutionForResult().
                        if(getActivity() != null){
                            status.startResolutionForResult(getActivity(), REQUEST_CHECK_SETTINGS);
                        }
                    } catch (IntentSender.SendIntentException e) {
                        //Failed to show dialog
                    }
                }
            }
        });
    }


    /**
     * Location requests are not started here. They start only from getDeviceLocation when the test
     * runs while the client is connected.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * A failed connection leaves isConnected false, so every later location request in this
     * fragment is skipped.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    protected synchronized void buildGoogleApiClient() {
        // getContext is non-null here because this runs from onCreate, after the fragment is
        // attached.
        mGoogleApiClient = new GoogleApiClient.Builder(getContext())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        createLocationRequest();
    }

    /**
     * Every call builds a new request: a one-second interval, a one-second fastest interval and
     * high-accuracy priority. The settings check and the update request each get their own
     * instance.
     */
    private LocationRequest createLocationRequest() {
        LocationRequest mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(1000);
        mLocationRequest.setFastestInterval(1000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        return mLocationRequest;
    }

    private void onRestoreInstanceState(Bundle bundle) {
    }
}
