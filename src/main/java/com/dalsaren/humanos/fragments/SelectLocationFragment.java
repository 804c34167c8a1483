/*
 * Shows the saved locations a user can pick for clock checks, jobs, expenses and related flows,
 * ordered by distance from the device, and hands the chosen location back to the host activity
 * through FragmentListener. onCreate reads the caller type and environment switches, shows a
 * progress dialog and connects a GoogleApiClient. Once a last-known fix or a location update fills
 * mCurrentLocation, either refreshList reads locations from the local database, or
 * getUsersLocation first fetches the user's assigned location ids from the server and then reads
 * only those. Each refresh computes distances, applies the configured radius, sorts, and pushes
 * rows into ExtraLocationListAdapter. Taps go through selectLocation or confirmSelectedLocation,
 * which compare the distance with a valid distance and either warn or forward the choice, while
 * beacon sightings arrive as sticky EventBus messages and fill a separate beacon list.
 */
package com.dalsaren.humanos.fragments;

import static com.dalsaren.humanos.activities.SelectLocationNewUIActivity.CALL_FROM_MAIN_CLOCKCHECK;
import static com.dalsaren.humanos.activities.SelectLocationNewUIActivity.CALL_FROM_JOB_SELECT_LOCATION;
import static com.dalsaren.humanos.activities.SelectLocationNewUIActivity.CALL_FROM_JOB_CLOCKCHECK;
import static com.dalsaren.humanos.activities.SelectLocationNewUIActivity.CALL_FROM_RE_CLOCKCHECK;
import static com.dalsaren.humanos.activities.SelectLocationNewUIActivity.CALL_QR_CODE_LOCATION;
import static com.dalsaren.humanos.activities.SelectLocationNewUIActivity.CALL_FROM_EXPENSE;
import static com.dalsaren.humanos.activities.SelectLocationNewUIActivity.CALL_FROM_FIRST_AID;
import static com.dalsaren.humanos.activities.SelectLocationNewUIActivity.CALL_FROM_EXPENSE_CLOCKCHECK;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.activities.EditMasterLocationActivity;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.EventBusMessage;
import com.dalsaren.humanos.constants.enumCheckInOverDistanceBehavior;
import com.dalsaren.humanos.constants.enumJobCheckInOverDistanceBehavior;
import com.dalsaren.humanos.constants.enumLocationType;
import com.dalsaren.humanos.constants.enumQRCodeOption;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.databases.MasBeacon;
import com.dalsaren.humanos.databases.MasLocation;
import com.dalsaren.humanos.databases.UserEnvironment;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.CustomDialog;
import com.dalsaren.humanos.managers.DBUtils;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.SyncManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.item.UserLocationsItem;
import com.dalsaren.humanos.models.result.result.ResultUsersLocationDao;
import com.dalsaren.humanos.views.adapters.ExtraLocationBeaconListAdapter;
import com.dalsaren.humanos.views.adapters.ExtraLocationListAdapter;
import com.dalsaren.humanos.views.widgets.SelectedLocationView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment is its own connection callback, connection-failure listener and location listener,
 * so onConnected and onLocationChanged below are driven by the client built in
 * buildGoogleApiClient. The host activity must implement FragmentListener, because every result is
 * delivered by casting getActivity() to it.
 */
public class SelectLocationFragment extends Fragment
        implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener {

    /**
     * Assigned in onCreateOptionsMenu and used only to switch the filter icon between its normal
     * and active drawables; it is null until the options menu has been created.
     */
    private MenuItem mMenuItemFilter;

    private RecyclerView recyclerView;
    private RecyclerView beaconRecyclerView;
    private RecyclerView noLocationRecyclerView;
    private LinearLayout lyt_parent;
    private LinearLayout lyt_no_location;
    private TextView tvHeaderSelected;
    private TextView tvHeaderBeaconLocation;
    private TextView tvHeaderNoLocation;
    private TextView tvHeaderOther;
    private TextView tvHeaderLimitDisplayItems;
    private TextView tvEmpty;

    /**
     * The location chosen earlier, taken from the arguments. It is shown in its own card above the
     * list and is removed by id from every list built by getLocationList or getUserLocationsList,
     * so it never appears twice.
     */
    private MasLocation mLastSelectedLocation;
    /**
     * Device position used for every distance. It starts as whatever the arguments carried,
     * possibly null, and is replaced by the first fix from getLastLocation or onLocationChanged.
     * Its nullness also switches between the list layout and the empty text.
     */
    private Location mCurrentLocation;
    /**
     * Last beacon matched by processBeaconInRange. It is read by setAdapter so that a recreated
     * view still shows a beacon that was already found.
     */
    private MasBeacon mFoundBeacon;

    private ProgressDialog mProgressDialog;
    private SelectedLocationView selectedLocationView;
    /**
     * Main list adapter. setAdapter creates it with an empty list, and refreshList or
     * refreshUserLocationsList later swap in real rows.
     */
    private ExtraLocationListAdapter mAdapter;
    /**
     * Created only for the job clockcheck, expense clockcheck and first-aid callers. These are the
     * same three callers for which onMessageEvent calls processBeaconInRange.
     */
    private ExtraLocationBeaconListAdapter mBeaconAdapter;
    /**
     * Holds the single "not specified" entry that setAdapter adds for request-attendance callers.
     */
    private ExtraLocationListAdapter mNoLocationAdapter;

    private GoogleApiClient mGoogleApiClient;

    /**
     * Raw items from the server's user-location call. They are kept only so their ids can be
     * extracted into mListMyLocationId.
     */
    private List<UserLocationsItem> mUsersLocationListItem;

    /**
     * Location ids passed to DBUtils.getUserLocations. It stays null until a server response
     * carries at least one item, and an empty response leaves the previous value in place.
     */
    private List<Long> mListMyLocationId;

    enumLocationType mLocationType;
    /**
     * One of the CALL_FROM_* or CALL_QR_CODE_LOCATION constants. It selects the database query
     * flags, whether the radius applies, whether the beacon and no-location lists exist, and which
     * distance rule a tap must pass.
     */
    private int mCallerType = 0;
    /**
     * These five flags come from FilterLocationDialog. The defaults are ascending order and all
     * three location types, which is the state that shows the normal filter icon. Sorting only
     * looks at mIsChkDescDistance.
     */
    private boolean mIsChkAscDistance = true;
    private boolean mIsChkDescDistance = false;
    private boolean mIsChkOffice = true;
    private boolean mIsChkClient = true;
    private boolean mIsChkPrivate = true;

    /**
     * Radius in the same unit that Utils.calculateDistance returns. A value of 0 turns the radius
     * filter off, and job callers always get 0.
     */
    private int mShowLocationOnlyInDistance = 0;

    /**
     * The server-assigned location path (getUsersLocation) is used only when both this flag and
     * IsUseLocationsAssignment are true.
     */
    private boolean IsUseLocationUser = false;
    private boolean IsUseLocationsAssignment = false;

    /**
     * Last list read from the database. getUsersLocation treats a non-empty value as a cache and
     * skips the network call.
     */
    private List<MasLocation> mAllLocations;

    /**
     * True only for the request-attendance caller when HideAllLocationForRequestAttendance is set.
     * In that case no location list is loaded, so only the no-location entry can be picked, unless
     * EnableReqAttendanceLocation overrides it.
     */
    private boolean mIsHideAllLocationExceptNoLocation = false;
    private boolean mEnableReqAttendanceLocation = false;
    private boolean mIsReqAttendanceLocationRequireDistance = false;
    /**
     * Last search text. It is reapplied after the filter dialog triggers a reload, because a
     * reload replaces the adapter's rows and their text filtering.
     */
    private String mSearch = "";

    /**
     * Packs the arguments into a Bundle so they survive recreation. The location type is stored as
     * its getValue() number, and both parcelables may be null. A missing caller type reads back as
     * 0 in onCreate.
     */
    public static SelectLocationFragment newInstance(enumLocationType locationType, MasLocation lastSelectedLocation, Location currentLocation, int callerType) {
        SelectLocationFragment fragment = new SelectLocationFragment();
        Bundle args = new Bundle();
        args.putInt("LOCATION_TYPE", locationType.getValue());
        args.putParcelable("LAST_LOCATION", lastSelectedLocation);
        args.putParcelable("CURRENT_LOCATION", currentLocation);
        args.putInt("OBJ_CALLER_TYPE", callerType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs before onCreateView. Arguments, environment switches and the GoogleApiClient are
     * therefore ready when initInstances decides what to load.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init(savedInstanceState);

        mLocationType = enumLocationType.values()[getArguments().getInt("LOCATION_TYPE")];
        mLastSelectedLocation = getArguments().getParcelable("LAST_LOCATION");
        mCurrentLocation = getArguments().getParcelable("CURRENT_LOCATION");
        mCallerType = getArguments().getInt("OBJ_CALLER_TYPE", 0);

        // The radius entry is read for every caller, but only callers other than the two job
        // callers use it.
        UserEnvironment envDistance = DBUtils.getUserEnvironment("ShowLocationOnlyInDistance");
        if (mCallerType == CALL_FROM_JOB_SELECT_LOCATION
                || mCallerType == CALL_FROM_JOB_CLOCKCHECK) {
            mShowLocationOnlyInDistance = 0;
        } else {
            // The environment value is parsed as a whole number. A missing entry gives 0, which
            // disables radius filtering. For example, "500" keeps only locations at 500 or closer.
            mShowLocationOnlyInDistance =  envDistance != null ? Integer.parseInt(envDistance.getEnvValue()) : 0;

        }

        IsUseLocationUser = DBUtils.getBoolEnvironment("IsUseLocationUser", false);
        IsUseLocationsAssignment = DBUtils.getBoolEnvironment("IsUseLocationsAssignment", false);

        // Hiding needs both the request-attendance caller and the environment switch. Every other
        // caller always sees the full list.
        mIsHideAllLocationExceptNoLocation = mCallerType == CALL_FROM_RE_CLOCKCHECK
                && DBUtils.getBoolEnvironment("HideAllLocationForRequestAttendance", false);

        mEnableReqAttendanceLocation = DBUtils.getBoolEnvironment("EnableReqAttendanceLocation", false);
        mIsReqAttendanceLocationRequireDistance = DBUtils.getBoolEnvironment("IsReqAttendanceLocationRequireDistance", false);

        // The dialog stays up until the first non-null fix reaches dismissProgressDialog, or until
        // onDestroy runs.
        mProgressDialog = new ProgressDialog(this.getContext());
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage(Utils.getLocalizedContext().getString(R.string.progress_location));
        mProgressDialog.show();

        // The client must exist before connect. onResume, onStop and getDeviceLocation all
        // dereference it.
        buildGoogleApiClient();

        mGoogleApiClient.connect();

    }

    /**
     * Reconnects after onStop disconnected the client. A new connection calls onConnected again,
     * which requests a fresh fix and refreshes the list.
     */
    @Override
    public void onResume() {
        super.onResume();

        mGoogleApiClient.connect();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_extra_location, container, false);
        initInstances(v);
        return v;
    }

    /**
     * Dismisses the dialog before the fragment goes away, so it is not left attached to a window
     * that is being torn down.
     */
    @Override
    public void onDestroy() {
        dismissProgressDialog();

        super.onDestroy();
    }

    /**
     * Wires the views and then triggers the first load. The adapters must exist before any
     * refresh, because refreshList writes straight into mAdapter.
     */
    private void initInstances(View view) {

        setHasOptionsMenu(true);

        NestedScrollView scrollView = (NestedScrollView) view.findViewById(R.id.scrollView);

        lyt_parent = (LinearLayout) view.findViewById(R.id.lyt_parent);
        lyt_no_location = (LinearLayout) view.findViewById(R.id.lyt_no_location);

        tvHeaderSelected = (TextView) view.findViewById(R.id.tvHeaderSelectedLocation);
        tvHeaderBeaconLocation = (TextView) view.findViewById(R.id.tvHeaderBeaconLocation);
        tvHeaderNoLocation = (TextView) view.findViewById(R.id.tvHeaderNoLocation);
        tvHeaderOther = (TextView) view.findViewById(R.id.tvHeaderOtherLocation);
        tvHeaderLimitDisplayItems = (TextView) view.findViewById(R.id.tvHeaderLimitDisplayItems);

        selectedLocationView = (SelectedLocationView) view.findViewById(R.id.selectedLocation);

        ImageView ivPin = (ImageView) selectedLocationView.findViewById(R.id.ivPin);

        FloatingActionButton fabtn = (FloatingActionButton) view.findViewById(R.id.fab);
        tvEmpty = (TextView) view.findViewById(R.id.tvEmpty);
        tvEmpty.setText(getString(R.string.no_location_item));

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        beaconRecyclerView = (RecyclerView) view.findViewById(R.id.beaconRecyclerView);
        noLocationRecyclerView = (RecyclerView) view.findViewById(R.id.noLocationRecyclerView);

        // When the fine location permission is missing, this asks for it. Otherwise it does
        // nothing unless the client is already connected, which it usually is not yet on the first
        // creation.
        getDeviceLocation();

        ivPin.setColorFilter(getContext().getResources().getColor(R.color.blue_bayoux));

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(false);

        beaconRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        beaconRecyclerView.setHasFixedSize(true);
        beaconRecyclerView.setItemAnimator(new DefaultItemAnimator());
        beaconRecyclerView.setNestedScrollingEnabled(false);

        noLocationRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        noLocationRecyclerView.setHasFixedSize(true);
        noLocationRecyclerView.setItemAnimator(new DefaultItemAnimator());
        noLocationRecyclerView.setNestedScrollingEnabled(false);

        fabtn.setOnClickListener(onClickFabButton());

        // Must run after the three RecyclerViews are configured, because it attaches adapters to
        // them.
        setAdapter();

        validateSelectedLocation();

        selectedLocationView.setOnClickListener(onClickedSelectedLocation());

        // The initial layout depends only on whether a location came in through the arguments.
        // getDeviceLocation updates these two views again once a fix arrives.
        lyt_parent.setVisibility((mCurrentLocation == null) ? View.GONE : View.VISIBLE);
        tvEmpty.setVisibility((mCurrentLocation == null) ? View.VISIBLE : View.GONE);

        scrollView.getParent().requestChildFocus(scrollView, scrollView);

        // This first load only fills mAllLocations and sets the empty-text and header visibility;
        // getLocationList puts no rows in the adapter. Rows appear when a fix leads to
        // refreshList, or when the server call in getUsersLocation completes.
        if (mCallerType == CALL_FROM_RE_CLOCKCHECK && mEnableReqAttendanceLocation){
            mAllLocations = getLocationList(mLastSelectedLocation, mCallerType);
        } else if (!mIsHideAllLocationExceptNoLocation){
            if (IsUseLocationUser && IsUseLocationsAssignment){
                getUsersLocation();
            } else {
                mAllLocations = getLocationList(mLastSelectedLocation, mCallerType);
            }
        }

        // The first-aid caller gets no button for opening the location editor.
        if (mCallerType == CALL_FROM_FIRST_AID) {
            fabtn.setVisibility(View.GONE);
        }
    }

    /**
     * If mAllLocations already has entries, the list is rebuilt from the database with the known
     * ids. Otherwise the server is asked for the user's assigned locations, and the response feeds
     * getUserLocationsList and refreshUserLocationsList.
     */
    private void getUsersLocation() {
        if (mAllLocations != null && mAllLocations.size() > 0){
            refreshUserLocationsList();
        } else {
            // Reuses the shared progress dialog, now with the submitting text, and shows it again
            // even if the location dialog was dismissed earlier.
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setMessage(Utils.getLocalizedContext().getResources().getString(R.string.submitting));
            mProgressDialog.show();

            HttpManager.getInstance().getService().getUsersLocation().enqueue(new Callback<ResultUsersLocationDao>() {
                @Override
                public void onResponse(Call<ResultUsersLocationDao> call, Response<ResultUsersLocationDao> response) {

                    dismissProgressDialog();
                    // An HTTP failure, a server error code and a thrown failure each end in an
                    // error dialog. A successful response with an empty body dismisses the dialog
                    // and changes nothing else.
                    if (response.isSuccessful()) {
                        ResultUsersLocationDao resultDao = response.body();
                        if (resultDao != null) {
                            if (resultDao.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                                mUsersLocationListItem = resultDao.getData().getUsersLocationItems();

                                // With an empty item list, mListMyLocationId keeps its previous
                                // value, which is null on the first call, before it is passed to
                                // the database query.
                                if (mUsersLocationListItem != null && mUsersLocationListItem.size() > 0){
                                    mListMyLocationId = getMyLocationIds(mUsersLocationListItem);
                                }

                                mAllLocations = getUserLocationsList(mLastSelectedLocation, mCallerType);

                                // When the database returns no matching rows, the adapter keeps
                                // whatever it showed before.
                                if (mAllLocations != null && mAllLocations.size() > 0) {
                                    refreshUserLocationsList();
                                }

                            } else {
                                Utils.showDialogError(getContext(), resultDao.getResultDao().getErrorDetail());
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

    }

    /**
     * Converts each item's location id to a Long, in response order. Duplicates are kept, and an
     * empty input gives an empty list.
     */
    private static List<Long> getMyLocationIds(List<UserLocationsItem> userLocationsItem) {
        List<Long> list = new ArrayList<>();

        for (UserLocationsItem user : userLocationsItem)
        {
            list.add(Long.valueOf(user.getLocationID()));
        }

        return list;
    }

    /**
     * Fills the selected-location card from mLastSelectedLocation's type. The private type reuses
     * the office icon, and a type matching none of the four branches keeps the card's default icon
     * and type label. The card and its header are shown only when a previous location exists.
     */
    private void validateSelectedLocation(){
        if (mLastSelectedLocation != null) {

            if (mLastSelectedLocation.getLocationType() == enumLocationType.OFFICE.getValue()){
                selectedLocationView.ivLocation.setImageDrawable(getResources().getDrawable(R.drawable.ic_circle_office));
                selectedLocationView.tvLocationType.setText(R.string.location_office);
            } else if (mLastSelectedLocation.getLocationType() == enumLocationType.CLIENT.getValue()){
                selectedLocationView.ivLocation.setImageDrawable(getResources().getDrawable(R.drawable.ic_circle_client));
                selectedLocationView.tvLocationType.setText(R.string.location_client);
            } else if (mLastSelectedLocation.getLocationType() == enumLocationType.PRIVATE.getValue()){
                selectedLocationView.ivLocation.setImageDrawable(getResources().getDrawable(R.drawable.ic_circle_office));
                selectedLocationView.tvLocationType.setText(R.string.location_private);
            } else if (mLastSelectedLocation.getLocationType() == enumLocationType.NA.getValue()){
                selectedLocationView.ivLocation.setImageDrawable(getResources().getDrawable(R.drawable.ic_no_location));
                selectedLocationView.tvLocationType.setVisibility(View.GONE);
                selectedLocationView.tvDistance.setVisibility(View.GONE);
                selectedLocationView.getBtnMore().setVisibility(View.GONE);
            }

            selectedLocationView.tvLocationName.setText(mLastSelectedLocation.getLocationText());

            tvHeaderSelected.setVisibility(View.VISIBLE);
            selectedLocationView.setVisibility(View.VISIBLE);

            // The more button on the card opens the same option dialog as the list rows, via
            // onClickButtonMoreOption.
            selectedLocationView.getBtnMore().setOnClickListener(onClickButtonMoreOption());

        } else {
            tvHeaderSelected.setVisibility(View.GONE);
            selectedLocationView.setVisibility(View.GONE);
        }

    }

    /**
     * Called once the client connects, including each reconnect from onResume. It repeats the
     * permission check and starts both location requests.
     */
    @Override
    public void onConnected(Bundle bundle) {
        getDeviceLocation();
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
    }

    /**
     * Receives updates from requestLocationUpdates. A mock-provider fix raises a warning whose OK
     * button tells the host through onFakeLocationDetected and finishes the activity. The fix is
     * still stored and used while that dialog is open.
     */
    @Override
    public void onLocationChanged(Location location) {

        try {
            if (location.isFromMockProvider()){
                if (this.getParentFragmentManager() != null){
                    CustomDialog.show(getContext(), CustomDialog.DialogType.WARNING, builder -> {
                        builder.message(getString(R.string.spoofing_gps));
                        builder.listener(new CustomDialog.DialogListener() {
                            @Override
                            public void onOkClick() {
                                // Requires the host activity to implement FragmentListener,
                                // because the cast happens without a type check.
                                if (getActivity() != null) {
                                    ((FragmentListener) getActivity()).onFakeLocationDetected();
                                    getActivity().finish();
                                }
                            }
                        });
                    });
                }

            }

            mCurrentLocation = location;

            if (mCurrentLocation != null){

                dismissProgressDialog();

                // Unlike the last-known-location callback in getDeviceLocation, this path has no
                // separate case for request-attendance with EnableReqAttendanceLocation. When
                // hiding is on, nothing is refreshed here.
                if (!mIsHideAllLocationExceptNoLocation){
                    if (IsUseLocationUser && IsUseLocationsAssignment){
                        getUsersLocation();
                    } else {
                        refreshList();
                    }
                }

                // Disconnecting after the first usable fix stops further updates, so each
                // connection yields one refresh. A later onResume reconnects and repeats the
                // cycle.
                mGoogleApiClient.disconnect();
            }
        } catch (Exception ex) { }
    }

    /**
     * Registers this fragment for connection callbacks and connection failures on the
     * LocationServices API. Connecting is left to the caller.
     */
    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this.getContext())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();

        createLocationRequest();
    }

    /**
     * Builds a new high-accuracy request with a 1000 ms normal and fastest interval each time it
     * is called. getDeviceLocation passes a fresh one to requestLocationUpdates.
     */
    private LocationRequest createLocationRequest() {
        LocationRequest mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(1000L);
        mLocationRequest.setFastestInterval(1000L);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        return mLocationRequest;
    }

    /**
     * Checks the permission against the application context. If it is not granted, ActivityCompat
     * sends the request to the activity, so the answer reaches the activity's
     * onRequestPermissionsResult and not this method, which does nothing further on that path.
     */
    @SuppressLint("MissingPermission")
    private void getDeviceLocation() {

        int permissionState = ContextCompat.checkSelfPermission(Contextor.getInstance().getContext(),
                Manifest.permission.ACCESS_FINE_LOCATION);

        if (permissionState != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    getActivity(),
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    100); // request code

        } else {

            // Nothing is fetched until the client is connected and the fragment is attached. The
            // early call from initInstances usually falls through here and is repeated later by
            // onConnected.
            if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
                FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }

                FusedLocationProviderClient fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(activity);
                // Two sources race to supply mCurrentLocation: continuous updates through
                // onLocationChanged and the one-shot cached fix below. Whichever delivers a
                // non-null location first dismisses the progress dialog and refreshes the list.
                LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, createLocationRequest(), this);
                // The listener is scoped to the activity, so the Tasks library removes it when
                // that activity stops.
                fusedLocationProviderClient.getLastLocation().addOnSuccessListener(requireActivity(), new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        // Got last known location. In some rare situations this can be null.
                        if (location != null) {

                            dismissProgressDialog();
                            mCurrentLocation = location;

                            // Request-attendance with EnableReqAttendanceLocation always refreshes
                            // from the database, even when the hide switch is on, which matches
                            // the branching in initInstances.
                            if (mCallerType == CALL_FROM_RE_CLOCKCHECK && mEnableReqAttendanceLocation){
                                refreshList();
                            } else if (!mIsHideAllLocationExceptNoLocation){
                                if (IsUseLocationUser && IsUseLocationsAssignment){
                                    getUsersLocation();
                                } else {
                                    refreshList();
                                }
                            }
                        }

                        // Runs even when no cached fix exists, so a null location keeps the empty
                        // text visible until an update arrives.
                        lyt_parent.setVisibility((mCurrentLocation == null) ? View.GONE : View.VISIBLE);
                        tvEmpty.setVisibility((mCurrentLocation == null) ? View.VISIBLE : View.GONE);
                    }
                });
            }
        }

    }

    /**
     * Tapping the selected-location card re-submits mLastSelectedLocation through
     * confirmSelectedLocation.
     */
    private View.OnClickListener onClickedSelectedLocation() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmSelectedLocation();
            }
        };
    }

    /**
     * The location passed back by OptionLocationDialog is ignored here, and confirmation always
     * works on mLastSelectedLocation.
     */
    private View.OnClickListener onClickButtonMoreOption() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                OptionLocationDialog dialog = OptionLocationDialog.newInstance(mLastSelectedLocation);
                dialog.setOnDialogResultListener(new OptionLocationDialog.OnDialogResultListener() {
                    @Override
                    public void onResult(MasLocation location) {
                        confirmSelectedLocation();
                    }
                });
                dialog.show(getParentFragmentManager(), "Dialog");

            }
        };
    }

    /**
     * Opens the location editor without waiting for a result. The list changes only on a later
     * refresh.
     */
    private View.OnClickListener onClickFabButton() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), EditMasterLocationActivity.class);
                startActivity(intent);

            }
        };
    }

    /**
     * Does nothing when the dialog is null or already hidden, so the fix callbacks, network
     * callbacks and onDestroy can all call it without checks.
     */
    private void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Creates the three adapters for the current caller. The main adapter is made only when at
     * least one location type is checked, which is always true with the default flags. The beacon
     * list is seeded with mFoundBeacon when one is already known, and the no-location entry is
     * added only for request-attendance.
     */
    private void setAdapter() {

        List<MasLocation> items = new ArrayList<>();

        if (mIsChkOffice || mIsChkClient || mIsChkPrivate) {

            mAdapter = new ExtraLocationListAdapter(getActivity(), items, mLastSelectedLocation);
            recyclerView.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(onClickLocationList);
        }

        if (mCallerType == CALL_FROM_JOB_CLOCKCHECK
                || mCallerType == CALL_FROM_EXPENSE_CLOCKCHECK
                || mCallerType == CALL_FROM_FIRST_AID) {
            List<MasBeacon> beaconItems = new ArrayList<>();
            if (mFoundBeacon != null) {
                beaconItems.add(mFoundBeacon);
            }
            mBeaconAdapter = new ExtraLocationBeaconListAdapter(getActivity(), beaconItems);
            mBeaconAdapter.setOnItemClickListener((onBeaconClickListener));
            beaconRecyclerView.setAdapter(mBeaconAdapter);

            tvHeaderBeaconLocation.setVisibility(beaconItems.size() > 0 ? View.VISIBLE : View.GONE);
        }

        if (mCallerType == CALL_FROM_RE_CLOCKCHECK) {
            // The no-location entry is offered when nothing was selected before, or when the
            // previous selection has a type value above zero, and only if
            // UseRequestAttendanceNoLocation is on.
            if (mLastSelectedLocation == null || mLastSelectedLocation.getLocationType() > 0) {
                if (DBUtils.getBoolEnvironment("UseRequestAttendanceNoLocation", false)) {
                    List<MasLocation> noLocationItems = new ArrayList<>();
                    // Placeholder with id 0, distance 0, NA type and no coordinates. Because its
                    // latitude is null, selectLocation's request-attendance branch forwards it
                    // without any distance check.
                    MasLocation m = new MasLocation();
                    m.setLocationId(0L);
                    m.setDistance(0);
                    m.setLocationType(enumLocationType.NA.getValue());
                    m.setLocationText(getString(R.string.label_not_specify));
                    noLocationItems.add(m);
                    // No selected location is given to this adapter, and taps on it go through the
                    // same onClickLocationList as the main list.
                    mNoLocationAdapter = new ExtraLocationListAdapter(getActivity(), noLocationItems, null);
                    mNoLocationAdapter.setOnItemClickListener(onClickLocationList);
                    noLocationRecyclerView.setAdapter(mNoLocationAdapter);
                    lyt_no_location.setVisibility(noLocationItems.size() > 0 ? View.VISIBLE : View.GONE);
                }
            }
        }
    }

    /**
     * Rebuilds the main list from the database. It keeps the scroll position, computes each
     * location's distance, applies the radius, pins AlwaysVisibleForJob locations for job callers,
     * sorts, caps the shown rows at 50 and updates the header and the selected card's distance.
     * Any exception is shown in an error dialog, and the adapter keeps its old rows in that case.
     */
    private void refreshList() {
        try {
            int index = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();

            mAllLocations = getLocationList(mLastSelectedLocation, mCallerType);
            List<MasLocation> items = new ArrayList<>();
            List<MasLocation> qrCache = new ArrayList<>();

            for (MasLocation loc : mAllLocations) {

                // A missing or non-numeric coordinate throws here. The catch at the end of the
                // method shows its message, and no rows are swapped in.
                Double lat = Double.parseDouble(loc.getLatitude());
                Double longi = Double.parseDouble(loc.getLongitude());

                int distance = (int) Utils.calculateDistance(lat, longi, mCurrentLocation);

                // With no radius configured, every location is kept and has its distance set.
                if (mShowLocationOnlyInDistance == 0) {
                    loc.setDistance(distance);
                    items.add(loc);
                } else {
                    // For job callers, a location whose QR option bits include AlwaysVisibleForJob
                    // skips the radius. For example, with a radius of 500, A at 800 with the bit
                    // goes to qrCache, B at 300 goes to items, and C at 900 without the bit is
                    // dropped.
                    if (mCallerType == CALL_FROM_JOB_CLOCKCHECK
                            || mCallerType == CALL_FROM_JOB_SELECT_LOCATION) {
                        if ((loc.getQRCodeOptionValue() & enumQRCodeOption.AlwaysVisibleForJob.getValue()) > 0){
                            loc.setDistance(distance);
                            qrCache.add(loc);
                            continue;
                        }

                        if (distance <= mShowLocationOnlyInDistance){
                            loc.setDistance(distance);
                            items.add(loc);
                        }
                    } else {
                        if (distance <= mShowLocationOnlyInDistance) {
                            loc.setDistance(distance);
                            items.add(loc);
                        }
                    }
                }
            }

            // Ascending by distance unless descending was chosen; the ascending flag itself is not
            // consulted. Distances 120 and 40 sort to [40, 120], or to [120, 40] when descending.
            Collections.sort(items, new Comparator<MasLocation>() {
                public int compare(MasLocation result1, MasLocation result2) {
                    if (mIsChkDescDistance) {
                        return result2.getDistance() - result1.getDistance();
                    } else {
                        return result1.getDistance() - result2.getDistance();
                    }
                }
            });

            Collections.sort(qrCache, new Comparator<MasLocation>() {
                public int compare(MasLocation result1, MasLocation result2) {
                    if (mIsChkDescDistance) {
                        return result2.getDistance() - result1.getDistance();
                    } else {
                        return result1.getDistance() - result2.getDistance();
                    }
                }
            });

            // Pinned locations come first, then the radius matches, each group in its own sorted
            // order. In the example above the result is [A, B].
            List<MasLocation> totalCount = new ArrayList<>();
            totalCount.addAll(qrCache);
            totalCount.addAll(items);

            // The header shows the full count even when fewer rows are displayed.
            int totalCnt = totalCount.size();
            tvHeaderOther.setText(getResources().getString(R.string.header_other_location, Utils.getNumberWithThousandComma(totalCnt)));
            tvHeaderOther.setVisibility(totalCnt > 0 ? View.VISIBLE : View.GONE);

            List<MasLocation> cache = null;

            // For example, 73 matches show a header of 73, keep the first 50 rows in totalCount,
            // and pass all 73 in cache as the adapter's second argument. With 50 or fewer, cache
            // stays null and the limit header is hidden.
            if (totalCnt > 50) {
                cache = new ArrayList<>();
                cache.addAll(totalCount);
                totalCount.subList(50, totalCnt).clear();
                tvHeaderLimitDisplayItems.setText(getResources().getString(R.string.header_location_limit_text, "50"));
                tvHeaderLimitDisplayItems.setVisibility(View.VISIBLE);
            } else {
                tvHeaderLimitDisplayItems.setVisibility(View.GONE);
            }

            mAdapter.swapItems(totalCount, cache);

            mAdapter.notifyDataSetChanged();

            // set distance for selected location
            if (mLastSelectedLocation != null){

                if (mLastSelectedLocation.getLatitude() != null && mLastSelectedLocation.getLongitude() != null) {
                    Double lat = Double.parseDouble(mLastSelectedLocation.getLatitude());
                    Double longi = Double.parseDouble(mLastSelectedLocation.getLongitude());

                    if (lat > 0 && longi > 0) {
                        int distance = (int) Utils.calculateDistance(lat, longi, mCurrentLocation);
                        selectedLocationView.tvDistance.setText(Utils.getBeautyDistance(distance));
                    }
                }
            }

            // Restores the first fully visible row captured before the rows were swapped.
            recyclerView.getLayoutManager().scrollToPosition(index);
        } catch (Exception ex) {

            Utils.showDialogError(getContext(), ex.getMessage());
        }

    }

    /**
     * Same refresh for the server-assigned list, with different rules. Null locations and missing
     * coordinates are skipped, coordinates must both be above zero, and nothing is added while
     * mCurrentLocation is null. There is also no job pinning and no 50-row cap.
     */
    private void refreshUserLocationsList() {
        try {
            int index = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();

            mAllLocations = getUserLocationsList(mLastSelectedLocation, mCallerType);

            List<MasLocation> items = new ArrayList<>();

            for (MasLocation loc : mAllLocations) {

                if (loc != null && loc.getLatitude() != null && loc.getLongitude() != null) {
                    Double lat = Double.parseDouble(loc.getLatitude());
                    Double longi = Double.parseDouble(loc.getLongitude());

                    if (lat > 0 && longi > 0) {
                        //calculate distance between current location and other
                        if (mCurrentLocation != null){
                            int distance = (int) Utils.calculateDistance(lat, longi, mCurrentLocation);
                            if (mShowLocationOnlyInDistance == 0) {
                                loc.setDistance(distance);
                                items.add(loc);
                            } else {
                                if (distance <= mShowLocationOnlyInDistance) {
                                    loc.setDistance(distance);
                                    items.add(loc);
                                }
                            }
                        }
                    }
                }
            }

            //display total count
            int totalCnt = items.size();
            tvHeaderOther.setText(getResources().getString(R.string.header_other_location, Utils.getNumberWithThousandComma(totalCnt)));
            tvHeaderOther.setVisibility(totalCnt > 0 ? View.VISIBLE : View.GONE);

            Collections.sort(items, new Comparator<MasLocation>() {
                public int compare(MasLocation result1, MasLocation result2) {
                    if (mIsChkDescDistance) {
                        return result2.getDistance() - result1.getDistance();
                    } else {
                        return result1.getDistance() - result2.getDistance();
                    }
                }
            });

            mAdapter.swapItems(items, null);

            mAdapter.notifyDataSetChanged();

            // set distance for selected location
            if (mLastSelectedLocation != null){

                if (mLastSelectedLocation.getLatitude() != null && mLastSelectedLocation.getLongitude() != null) {
                    Double lat = Double.parseDouble(mLastSelectedLocation.getLatitude());
                    Double longi = Double.parseDouble(mLastSelectedLocation.getLongitude());

                    if (lat > 0 && longi > 0) {
                        if (mCurrentLocation != null){
                            int distance = (int) Utils.calculateDistance(lat, longi, mCurrentLocation);
                            selectedLocationView.tvDistance.setText(Utils.getBeautyDistance(distance));
                        }
                    }
                }
            }

            recyclerView.getLayoutManager().scrollToPosition(index);
        } catch (Exception ex) {

            Utils.showDialogError(getContext(), ex.getMessage());
        }

    }

    /**
     * Asks SyncManager to pull changed data and user environments, then registers for EventBus.
     * Because the subscriber is sticky, the latest beacon event already posted is delivered right
     * after registration.
     */
    @Override
    public void onStart() {
        super.onStart();

        SyncManager.getInstance().getChangedDataFromServer();
        SyncManager.getInstance().getUserEnvironments(false);

        EventBus.getDefault().register(this);

    }

    /**
     * Unregisters before the view stops, so no beacon events reach a stopped fragment. It also
     * disconnects the client, which onResume reconnects.
     */
    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        mGoogleApiClient.disconnect();
        super.onStop();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Shared by the main and no-location lists. A tap on the row's more button opens
     * OptionLocationDialog and sends the location it returns through selectLocation, while any
     * other tap selects the row's location directly.
     */
    ExtraLocationListAdapter.OnItemClickListener onClickLocationList = new ExtraLocationListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, final MasLocation selectedLocation, int position) {

            if (view.getId() == R.id.btnMore) {

                OptionLocationDialog dialog = OptionLocationDialog.newInstance(selectedLocation);
                dialog.setOnDialogResultListener(new OptionLocationDialog.OnDialogResultListener() {
                    @Override
                    public void onResult(MasLocation location) {
                        selectLocation(location);
                    }
                });
                dialog.show(getParentFragmentManager(), "Dialog");

            } else {
                selectLocation(selectedLocation);
            }

        }
    };

    /**
     * Decides whether a tapped list location may be returned to the host. The valid distance comes
     * from the location's own value when it is above zero, otherwise from the ValidDistance
     * environment entry, otherwise from Constant.DEFAULT_VALID_DISTANCE. For example, a location
     * value of 0 with an environment value of "200" gives 200.
     */
    private void selectLocation(final MasLocation selectedLocation) {
        double validDistance = Constant.DEFAULT_VALID_DISTANCE;
        if (selectedLocation.getValidDistance() != null && selectedLocation.getValidDistance() > 0) {
            validDistance = Double.parseDouble(selectedLocation.getValidDistance().toString());
        } else {
            UserEnvironment env = DBUtils.getUserEnvironment("ValidDistance");
            validDistance = env != null ? Double.parseDouble(env.getEnvValue()) : Constant.DEFAULT_VALID_DISTANCE;
        }

        // caller types 3 and 8 confirm first, then check the job check-in distance
        if (mCallerType == CALL_FROM_JOB_CLOCKCHECK
                || mCallerType == CALL_FROM_EXPENSE_CLOCKCHECK) {

            // Without a device fix, nothing happens on this path, not even the confirmation
            // dialog.
            if (mCurrentLocation != null) {
                String msg = getResources().getString(R.string.test_confirm_dialog_clock_check);

                double finalValidDistance = validDistance;

                CustomDialog.show(getContext(), CustomDialog.DialogType.CONFIRM, builder -> {
                    builder.message(msg);
                    builder.listener(new CustomDialog.DialogListener() {
                        @Override
                        public void onOkClick() {

                            double lat = 0, longi = 0;

                            // Coordinates that fail to parse become 0. That skips the distance
                            // check, and the location is forwarded with its stored distance.
                            try {
                                lat = Double.parseDouble(selectedLocation.getLatitude());
                                longi = Double.parseDouble(selectedLocation.getLongitude());
                            } catch (Exception ex) {
                                lat = 0;
                                longi = 0;
                            }

                            if (lat > 0 && longi > 0) {
                                int distance = (int) Utils.calculateDistance(lat, longi, mCurrentLocation);

                                boolean isAlwaysVisible = false;
                                boolean denyWhenOverDistance = false;


                                // The always-visible exemption applies only to the job clockcheck
                                // caller, not to the expense clockcheck caller.
                                if ((selectedLocation.getQRCodeOptionValue() & enumQRCodeOption.AlwaysVisibleForJob.getValue()) > 0 && mCallerType == CALL_FROM_JOB_CLOCKCHECK) {

                                    isAlwaysVisible = true;

                                }

                                //not allowed to check in when over the valid distance

                                denyWhenOverDistance = distance > finalValidDistance && Utils.getJobCheckInOverDistBehavior() == enumJobCheckInOverDistanceBehavior.NOT_ALLOW;

                                if (!isAlwaysVisible && denyWhenOverDistance) {

                                    CustomDialog.show(getContext(), CustomDialog.DialogType.WARNING, builder -> {
                                        builder.title(getString(R.string.disallow));
                                        builder.message(getString(R.string.disallow_clockcheck_because_too_far));
                                    });

                                    return;

                                }

                                // The computed distance is written into the location before it is
                                // handed to the host.
                                selectedLocation.setDistance(distance);
                            }

                            FragmentListener listener = (FragmentListener) getActivity();
                            if (listener != null) {
                                listener.onLocationItemClicked(selectedLocation, mCurrentLocation);
                            }

                        }
                    });
                });

            }

        } else if (mCallerType == CALL_FROM_JOB_SELECT_LOCATION) {

            // Job location selection returns the choice with no distance rule.
            FragmentListener listener = (FragmentListener) getActivity();
            listener.onLocationItemClicked(selectedLocation, mCurrentLocation);
        } else if (mCallerType == CALL_FROM_RE_CLOCKCHECK) {
            // Locations without coordinates, such as the "not specified" placeholder, are returned
            // immediately.
            if (selectedLocation.getLatitude() == null || selectedLocation.getLongitude() == null) {
                FragmentListener listener = (FragmentListener) getActivity();
                listener.onLocationItemClicked(selectedLocation, mCurrentLocation);
                return;
            }

            Double lat = Double.parseDouble(selectedLocation.getLatitude());
            Double longi = Double.parseDouble(selectedLocation.getLongitude());
            // The distance is truncated to an int before it is compared with the valid distance. A
            // computed 200.9 becomes 200, which is not over a valid distance of 200.
            int distance = (int) Utils.calculateDistance(lat, longi, mCurrentLocation);

            // With EnableReqAttendanceLocation on, only IsReqAttendanceLocationRequireDistance can
            // block, whatever the check-in behavior says. With it off, only NOT_ALLOW blocks.
            if (mEnableReqAttendanceLocation) {
                if (mIsReqAttendanceLocationRequireDistance) {
                    if (distance > validDistance) {
                        CustomDialog.show(getContext(), CustomDialog.DialogType.WARNING, builder -> {
                            builder.title(getString(R.string.disallow));
                            builder.message(getString(R.string.disallow_clockcheck_because_too_far));
                        });
                    } else {
                        FragmentListener listener = (FragmentListener) getActivity();
                        listener.onLocationItemClicked(selectedLocation, mCurrentLocation);
                    }
                } else {
                    FragmentListener listener = (FragmentListener) getActivity();
                    listener.onLocationItemClicked(selectedLocation, mCurrentLocation);
                }
            } else {
                if (distance > validDistance && Utils.getCheckInOverDistBehavior() == enumCheckInOverDistanceBehavior.NOT_ALLOW) {
                    CustomDialog.show(getContext(), CustomDialog.DialogType.WARNING, builder -> {
                        builder.title(getString(R.string.disallow));
                        builder.message(getString(R.string.disallow_clockcheck_because_too_far));
                    });
                } else {
                    FragmentListener listener = (FragmentListener) getActivity();
                    listener.onLocationItemClicked(selectedLocation, mCurrentLocation);
                }
            }

        } else {

            // Every other caller, including main clockcheck, expense, QR and first aid, is blocked
            // when over the valid distance while the behavior is NOT_ALLOW or REQUEST_ATTENDANCE.
            Double lat = Double.parseDouble(selectedLocation.getLatitude());
            Double longi = Double.parseDouble(selectedLocation.getLongitude());
            int distance = (int) Utils.calculateDistance(lat, longi, mCurrentLocation);

            if (distance > validDistance &&
                    (Utils.getCheckInOverDistBehavior() == enumCheckInOverDistanceBehavior.NOT_ALLOW ||
                            Utils.getCheckInOverDistBehavior() == enumCheckInOverDistanceBehavior.REQUEST_ATTENDANCE)) {

                CustomDialog.show(getContext(), CustomDialog.DialogType.WARNING, builder -> {
                    builder.title(getString(R.string.disallow));
                    builder.message(getString(R.string.disallow_clockcheck_because_too_far));
                });

            } else {
                FragmentListener listener = (FragmentListener) getActivity();
                listener.onLocationItemClicked(selectedLocation, mCurrentLocation);
            }
        }
    }

    /**
     * Applies the same rules as selectLocation to mLastSelectedLocation, which is non-null here
     * because the card is visible only when it exists. The valid distance is chosen the same way.
     * This version skips the job distance check when coordinates are null, and returns silently
     * without a fix on the request-attendance and default paths.
     */
    private void confirmSelectedLocation() {
        double validDistance;
        if (mLastSelectedLocation.getValidDistance() != null && mLastSelectedLocation.getValidDistance() > 0) {
            validDistance = Double.parseDouble(mLastSelectedLocation.getValidDistance().toString());
        } else {
            UserEnvironment env = DBUtils.getUserEnvironment("ValidDistance");
            validDistance = env != null ? Double.parseDouble(env.getEnvValue()) : Constant.DEFAULT_VALID_DISTANCE;
        }

        if (mCallerType == CALL_FROM_JOB_CLOCKCHECK
                || mCallerType == CALL_FROM_EXPENSE_CLOCKCHECK) {

            if (mCurrentLocation != null) {
                String msg = getResources().getString(R.string.test_confirm_dialog_clock_check);

                double finalValidDistance = validDistance;

                CustomDialog.show(getContext(), CustomDialog.DialogType.CONFIRM, builder -> {
                    builder.message(msg);
                    builder.listener(new CustomDialog.DialogListener() {
                        @Override
                        public void onOkClick() {

                            if (mLastSelectedLocation.getLatitude() != null && mLastSelectedLocation.getLongitude() != null) {
                                Double lat = Double.parseDouble(mLastSelectedLocation.getLatitude());
                                Double longi = Double.parseDouble(mLastSelectedLocation.getLongitude());

                                if (lat > 0 && longi > 0) {
                                    int distance = (int) Utils.calculateDistance(lat, longi, mCurrentLocation);

                                    // The exemption needs both the AlwaysVisibleForJob bit and the
                                    // job clockcheck caller. An expense clockcheck over the
                                    // distance under NOT_ALLOW is therefore always refused.
                                    boolean isAlwaysVisible = (mLastSelectedLocation.getQRCodeOptionValue() & enumQRCodeOption.AlwaysVisibleForJob.getValue()) > 0 && mCallerType == CALL_FROM_JOB_CLOCKCHECK;

                                    if (!isAlwaysVisible && distance > finalValidDistance
                                            && Utils.getJobCheckInOverDistBehavior() == enumJobCheckInOverDistanceBehavior.NOT_ALLOW) {

                                        CustomDialog.show(getContext(), CustomDialog.DialogType.WARNING, builder -> {
                                            builder.title(getString(R.string.disallow));
                                            builder.message(getString(R.string.disallow_clockcheck_because_too_far));
                                        });

                                        return;
                                    }

                                    mLastSelectedLocation.setDistance(distance);
                                }
                            }

                            // Reached when coordinates are missing, when they are not both
                            // positive, or when the distance passes. In the passing case the
                            // computed distance was stored first.
                            FragmentListener listener = (FragmentListener) getActivity();
                            listener.onLocationItemClicked(mLastSelectedLocation, mCurrentLocation);
                        }
                    });
                });
            }

        } else if (mCallerType == CALL_FROM_JOB_SELECT_LOCATION) {

            FragmentListener listener = (FragmentListener) getActivity();
            listener.onLocationItemClicked(mLastSelectedLocation, mCurrentLocation);
        } else if (mCallerType == CALL_FROM_RE_CLOCKCHECK) {
            if (mLastSelectedLocation.getLatitude() == null || mLastSelectedLocation.getLongitude() == null) {
                FragmentListener listener = (FragmentListener) getActivity();
                listener.onLocationItemClicked(mLastSelectedLocation, mCurrentLocation);
                return;
            }
            if (mCurrentLocation == null) {
                return;
            }

            Double lat = Double.parseDouble(mLastSelectedLocation.getLatitude());
            Double longi = Double.parseDouble(mLastSelectedLocation.getLongitude());
            int distance = (int) Utils.calculateDistance(lat, longi, mCurrentLocation);

            if (mEnableReqAttendanceLocation) {
                if (mIsReqAttendanceLocationRequireDistance) {
                    if (distance > validDistance) {
                        CustomDialog.show(getContext(), CustomDialog.DialogType.WARNING, builder -> {
                            builder.title(getString(R.string.disallow));
                            builder.message(getString(R.string.disallow_clockcheck_because_too_far));
                        });
                    } else {
                        FragmentListener listener = (FragmentListener) getActivity();
                        listener.onLocationItemClicked(mLastSelectedLocation, mCurrentLocation);
                    }
                } else {
                    FragmentListener listener = (FragmentListener) getActivity();
                    listener.onLocationItemClicked(mLastSelectedLocation, mCurrentLocation);
                }
            } else {
                if (distance > validDistance && Utils.getCheckInOverDistBehavior() == enumCheckInOverDistanceBehavior.NOT_ALLOW) {
                    CustomDialog.show(getContext(), CustomDialog.DialogType.WARNING, builder -> {
                        builder.title(getString(R.string.disallow));
                        builder.message(getString(R.string.disallow_clockcheck_because_too_far));
                    });
                } else {
                    FragmentListener listener = (FragmentListener) getActivity();
                    listener.onLocationItemClicked(mLastSelectedLocation, mCurrentLocation);
                }
            }

        } else {

            if (mCurrentLocation == null) {
                return;
            }

            Double lat = Double.parseDouble(mLastSelectedLocation.getLatitude());
            Double longi = Double.parseDouble(mLastSelectedLocation.getLongitude());
            int distance = (int) Utils.calculateDistance(lat, longi, mCurrentLocation);

            if (distance > validDistance &&
                    (Utils.getCheckInOverDistBehavior() == enumCheckInOverDistanceBehavior.NOT_ALLOW ||
                            Utils.getCheckInOverDistBehavior() == enumCheckInOverDistanceBehavior.REQUEST_ATTENDANCE)) {

                CustomDialog.show(getContext(), CustomDialog.DialogType.WARNING, builder -> {
                    builder.title(getString(R.string.disallow));
                    builder.message(getString(R.string.disallow_clockcheck_because_too_far));
                });

            } else {
                FragmentListener listener = (FragmentListener) getActivity();
                listener.onLocationItemClicked(mLastSelectedLocation, mCurrentLocation);
            }
        }
    }

    /**
     * Inflates the filter and search menu and keeps the filter item for icon updates. Each change
     * to the query text filters the main adapter immediately and stores the text in mSearch.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        inflater.inflate(R.menu.menu_filter_search, menu);

        mMenuItemFilter = menu.findItem(R.id.action_filter);

        MenuItem item = menu.findItem(R.id.action_search);
        final SearchView searchView = (SearchView) item.getActionView();
        searchView.setIconified(false);

        searchView.setQueryHint("Search Location...");
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                mSearch = query;
                mAdapter.getFilter().filter(query);
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the SearchView's default behaviour,
                // since filtering already happened as the text changed.
                return false;
            }

        });

        // Collapses the search view after setIconified(false), so the menu starts with the search
        // closed.
        searchView.onActionViewCollapsed();

        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * The filter item opens FilterLocationDialog with the current flags. Its result stores the new
     * flags, reloads with the same branching used in initInstances, updates the icon and reapplies
     * the search text. Exceptions are shown in an error dialog before the call falls through to
     * the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        try {

            // Handle item selection
            switch (item.getItemId()) {

                case R.id.action_filter:
                    FilterLocationDialog dialog = FilterLocationDialog.newInstance(mIsChkAscDistance, mIsChkDescDistance, mIsChkOffice, mIsChkClient, mIsChkPrivate);
                    dialog.setOnDialogResultListener(new FilterLocationDialog.OnDialogResultListener() {
                        @Override
                        public void onResult(boolean isChkAscDistance, boolean isChkDescDistance, boolean isChkOffice, boolean isChkClient, boolean isChkPrivate) {
                            mIsChkAscDistance = isChkAscDistance;
                            mIsChkDescDistance = isChkDescDistance;
                            mIsChkOffice = isChkOffice;
                            mIsChkClient = isChkClient;
                            mIsChkPrivate = isChkPrivate;

                            if (mCallerType == CALL_FROM_RE_CLOCKCHECK && mEnableReqAttendanceLocation) {
                                refreshList();
                            } else if (!mIsHideAllLocationExceptNoLocation) {
                                if (IsUseLocationUser && IsUseLocationsAssignment) {
                                    getUsersLocation();
                                } else {
                                    refreshList();
                                }
                            }

                            // The normal icon needs the default state: ascending set, descending
                            // cleared, and all three location types set.
                            if (mIsChkAscDistance && !mIsChkDescDistance && mIsChkOffice && mIsChkClient && mIsChkPrivate) {
                                mMenuItemFilter.setIcon(R.drawable.ic_filter_normal);
                            } else {
                                mMenuItemFilter.setIcon(R.drawable.ic_filter_active);
                            }

                            // A reload replaces the adapter's rows, so a non-empty search query
                            // has to be run again over the new rows.
                            if (mAdapter != null && mSearch != null && !mSearch.isEmpty()) {
                                mAdapter.getFilter().filter(mSearch);
                            }
                        }
                    });
                    dialog.show(getParentFragmentManager(), "Dialog");
                    return true;
                default:
                    break;
            }
        } catch (Exception ex) {
            Utils.showDialogError(getContext(), ex.getMessage());
        }
        return super.onOptionsItemSelected(item);
    }

    private void init(Bundle savedInstanceState) {

    }

    /**
     * Collects office, client and private locations, each only when its filter flag is set, using
     * query flags chosen by the caller type. A caller not listed in a switch adds nothing for that
     * type. The list view is hidden first and shown again as soon as any query returns a list. The
     * empty text and header follow the count before the previous selection is removed. For
     * example, 3 office and 2 client locations with one office excluded return 4, and the empty
     * text stays hidden.
     */
    private List<MasLocation> getLocationList(MasLocation excludedLocation, int callerType) {

        List<MasLocation> result = new ArrayList<>();
        recyclerView.setVisibility(View.GONE);

        if (mIsChkOffice) {

            List<MasLocation> officeLoc = null;

            switch (callerType) {
                case CALL_FROM_MAIN_CLOCKCHECK:
                case CALL_FROM_RE_CLOCKCHECK:
                    officeLoc = DBUtils.getLocations(enumLocationType.OFFICE, true, true, false, false);
                    break;
                case CALL_FROM_JOB_SELECT_LOCATION:
                case CALL_FROM_JOB_CLOCKCHECK:
                case CALL_QR_CODE_LOCATION:
                    officeLoc = DBUtils.getLocations(enumLocationType.OFFICE, true, false, true, false);
                    break;
                case CALL_FROM_EXPENSE:
                case CALL_FROM_EXPENSE_CLOCKCHECK:
                    officeLoc = DBUtils.getLocations(enumLocationType.OFFICE, true, true, true, false);
                    break;
            }

            if (officeLoc != null) {
                recyclerView.setVisibility(View.VISIBLE);
                result.addAll(officeLoc);
            }

        }

        if (mIsChkClient) {

            List<MasLocation> clientLoc = null;

            switch (callerType) {
                case CALL_FROM_MAIN_CLOCKCHECK:
                case CALL_FROM_RE_CLOCKCHECK:
                    clientLoc = DBUtils.getLocations(enumLocationType.CLIENT, true, true, false, false);
                    break;
                case CALL_FROM_JOB_SELECT_LOCATION:
                case CALL_FROM_JOB_CLOCKCHECK:
                case CALL_QR_CODE_LOCATION:
                    clientLoc = DBUtils.getLocations(enumLocationType.CLIENT, true, false, true, false);
                    break;
                case CALL_FROM_EXPENSE:
                case CALL_FROM_EXPENSE_CLOCKCHECK:
                    clientLoc = DBUtils.getLocations(enumLocationType.CLIENT, true, true, true, false);
                    break;
            }

            if (clientLoc != null) {
                recyclerView.setVisibility(View.VISIBLE);
                result.addAll(clientLoc);
            }
        }

        //private locations are not listed for caller type 5
        if (mIsChkPrivate && mCallerType != CALL_QR_CODE_LOCATION) {

            List<MasLocation> privateLoc = null;

            switch (callerType) {
                case CALL_FROM_MAIN_CLOCKCHECK:
                case CALL_FROM_RE_CLOCKCHECK:
                    privateLoc = DBUtils.getLocations(enumLocationType.PRIVATE, true, true, false, false);
                    break;
                case CALL_FROM_JOB_SELECT_LOCATION:
                case CALL_FROM_JOB_CLOCKCHECK:
                    privateLoc = DBUtils.getLocations(enumLocationType.PRIVATE, true, false, true, false);
                    break;
                case CALL_FROM_EXPENSE:
                case CALL_FROM_EXPENSE_CLOCKCHECK:
                    privateLoc = DBUtils.getLocations(enumLocationType.PRIVATE, true, true, true, false);
                    break;
            }

            if (privateLoc != null) {
                recyclerView.setVisibility(View.VISIBLE);
                result.addAll(privateLoc);
            }
        }

        tvEmpty.setVisibility(result.size() > 0 ? View.GONE : View.VISIBLE);
        tvHeaderOther.setVisibility(result.size() > 0 ? View.VISIBLE : View.GONE);

        // Drops every entry whose id matches the previous selection, which is already shown in its
        // own card.
        if (excludedLocation != null) {

            List<MasLocation> newData = new ArrayList<>();

            for (MasLocation loc : result) {
                if (loc.getLocationId() != excludedLocation.getLocationId())
                    newData.add(loc);
            }

            result.clear();
            result = newData;
        }

        return result;
    }

    /**
     * Mirrors getLocationList, but every query is also limited to the ids in mListMyLocationId
     * from the server response. The same caller-to-flag mapping, visibility rules and exclusion
     * apply.
     */
    private List<MasLocation> getUserLocationsList(MasLocation excludedLocation, int callerType) {

        List<MasLocation> result = new ArrayList<>();
        recyclerView.setVisibility(View.GONE);

        if (mIsChkOffice) {

            List<MasLocation> officeLoc = null;

            switch (callerType) {
                case CALL_FROM_MAIN_CLOCKCHECK:
                case CALL_FROM_RE_CLOCKCHECK:
                    officeLoc = DBUtils.getUserLocations(enumLocationType.OFFICE, true, true, false, false, mListMyLocationId);
                    break;
                case CALL_FROM_JOB_SELECT_LOCATION:
                case CALL_FROM_JOB_CLOCKCHECK:
                case CALL_QR_CODE_LOCATION:
                    officeLoc = DBUtils.getUserLocations(enumLocationType.OFFICE, true, false, true, false, mListMyLocationId);
                    break;
                case CALL_FROM_EXPENSE:
                case CALL_FROM_EXPENSE_CLOCKCHECK:
                    officeLoc = DBUtils.getUserLocations(enumLocationType.OFFICE, true, true, true, false, mListMyLocationId);
                    break;
            }

            if (officeLoc != null) {
                recyclerView.setVisibility(View.VISIBLE);
                result.addAll(officeLoc);
            }

        }

        if (mIsChkClient) {

            List<MasLocation> clientLoc = null;

            switch (callerType) {
                case CALL_FROM_MAIN_CLOCKCHECK:
                case CALL_FROM_RE_CLOCKCHECK:
                    clientLoc = DBUtils.getUserLocations(enumLocationType.CLIENT, true, true, false, false, mListMyLocationId);
                    break;
                case CALL_FROM_JOB_SELECT_LOCATION:
                case CALL_FROM_JOB_CLOCKCHECK:
                case CALL_QR_CODE_LOCATION:
                    clientLoc = DBUtils.getUserLocations(enumLocationType.CLIENT, true, false, true, false, mListMyLocationId);
                    break;
                case CALL_FROM_EXPENSE:
                case CALL_FROM_EXPENSE_CLOCKCHECK:
                    clientLoc = DBUtils.getUserLocations(enumLocationType.CLIENT, true, true, true, false, mListMyLocationId);
                    break;
            }

            if (clientLoc != null) {
                recyclerView.setVisibility(View.VISIBLE);
                result.addAll(clientLoc);
            }
        }

        //private locations are not listed for caller type 5
        if (mIsChkPrivate && mCallerType != CALL_QR_CODE_LOCATION) {

            List<MasLocation> privateLoc = null;

            switch (callerType) {
                case CALL_FROM_MAIN_CLOCKCHECK:
                case CALL_FROM_RE_CLOCKCHECK:
                    privateLoc = DBUtils.getUserLocations(enumLocationType.PRIVATE, true, true, false, false, mListMyLocationId);
                    break;
                case CALL_FROM_JOB_SELECT_LOCATION:
                case CALL_FROM_JOB_CLOCKCHECK:
                    privateLoc = DBUtils.getUserLocations(enumLocationType.PRIVATE, true, false, true, false, mListMyLocationId);
                    break;
                case CALL_FROM_EXPENSE:
                case CALL_FROM_EXPENSE_CLOCKCHECK:
                    privateLoc = DBUtils.getUserLocations(enumLocationType.PRIVATE, true, true, true, false, mListMyLocationId);
                    break;
            }

            if (privateLoc != null) {
                recyclerView.setVisibility(View.VISIBLE);
                result.addAll(privateLoc);
            }
        }

        tvEmpty.setVisibility(result.size() > 0 ? View.GONE : View.VISIBLE);
        tvHeaderOther.setVisibility(result.size() > 0 ? View.VISIBLE : View.GONE);

        if (excludedLocation != null) {

            List<MasLocation> newData = new ArrayList<>();

            for (MasLocation loc : result) {
                if (loc.getLocationId() != excludedLocation.getLocationId())
                    newData.add(loc);
            }

            result.clear();
            result = newData;
        }

        return result;
    }

    /**
     * Beacon taps are confirmed first. The chosen location then gets distance 0 instead of a
     * GPS-based value, and the host receives a Location built from that location's stored
     * coordinates, along with the beacon.
     */
    ExtraLocationBeaconListAdapter.OnItemClickListener onBeaconClickListener = new ExtraLocationBeaconListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, final MasLocation selectedLocation, final MasBeacon selectedBeacon, int position) {

            String msg = getResources().getString(R.string.test_confirm_dialog_clock_check);

            CustomDialog.show(getContext(), CustomDialog.DialogType.CONFIRM, builder -> {
                builder.message(msg);
                builder.listener(new CustomDialog.DialogListener() {
                    @Override
                    public void onOkClick() {

                        selectedLocation.setDistance(0);
                        FragmentListener listener = (FragmentListener) getActivity();

                        if (listener != null) {
                            Location beaconLoc = new Location("dummyprovider");

                            // These coordinates are parsed without a null check, so the beacon's
                            // location must have both values stored.
                            Double lat = Double.parseDouble(selectedLocation.getLatitude());
                            Double longi = Double.parseDouble(selectedLocation.getLongitude());

                            beaconLoc.setLatitude(lat);
                            beaconLoc.setLongitude(longi);

                            listener.onBeaconItemClicked(selectedLocation, beaconLoc, selectedBeacon);
                        }
                    }
                });
            });

        }
    };

    /**
     * Looks up the beacon by its major and minor numbers and then its location. The beacon list is
     * replaced with that single beacon only when both are found, and otherwise the header is
     * hidden. mBeaconAdapter must exist, which holds because only the callers that create it in
     * setAdapter reach this method.
     */
    public void processBeaconInRange(int major, int minor) {
        mFoundBeacon = DBUtils.getMasBeacon(major, minor);

        MasLocation location = mFoundBeacon != null ? DBUtils.getLocationById(mFoundBeacon.getLocationId()) : null;

        if (mFoundBeacon != null && location != null) {

            List<MasBeacon> beaconItems = new ArrayList<>();
            beaconItems.add(mFoundBeacon);
            mBeaconAdapter.swapItems(beaconItems);
            mBeaconAdapter.notifyDataSetChanged();

            tvHeaderBeaconLocation.setVisibility(beaconItems.size() > 0 ? View.VISIBLE : View.GONE);
        } else {
            tvHeaderBeaconLocation.setVisibility(View.GONE);
        }

    }

    /**
     * Runs on the main thread and receives sticky events, including ones posted before
     * registration. Only beacon-ranging events are handled, and only for the three beacon-enabled
     * callers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusMessage event) {
        if (event.getTopic() == EventBusMessage.enumTopic.DidRangeBeaconsInRegion) {
            if (mCallerType == CALL_FROM_JOB_CLOCKCHECK
                    || mCallerType == CALL_FROM_EXPENSE_CLOCKCHECK
                    || mCallerType == CALL_FROM_FIRST_AID) {
                // Removing the sticky event keeps the same sighting from being delivered again on
                // the next onStart registration.
                EventBus.getDefault().removeStickyEvent(event);
                // Both parameters are parsed as integers for the major and minor lookup, and a
                // non-numeric value throws here.
                processBeaconInRange(Integer.valueOf(event.getParam1()), Integer.valueOf(event.getParam2()));
            }
        }
    }

    /**
     * Contract the host activity must implement. It receives a picked list location, a beacon
     * pick, or a report of a mock location.
     */
    public interface FragmentListener {
        void onLocationItemClicked(MasLocation location, Location currentLocation);

        void onBeaconItemClicked(MasLocation location, Location currentLocation, MasBeacon beacon);

        void onFakeLocationDetected();
    }
}
