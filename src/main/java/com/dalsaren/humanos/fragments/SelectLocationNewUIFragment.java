/*
 * Shows a screen for picking a work location: the last selected location in its own card, a
 * distance-sorted list of stored locations, an optional one-beacon list, an optional "not
 * specified" row, and a detection bar that reports a place found by GPS or by a beacon. A
 * GoogleApiClient connected in onCreate and onResume delivers position updates to onConnected and
 * onLocationChanged. Those set mCurrentLocation and rebuild the list through refreshList, or
 * through getUsersLocation and refreshUserLocationsList when per-user location assignment is
 * switched on in the user environment. Beacon ranging arrives as sticky EventBus messages and
 * flows through processBeaconInRange into the detection bar and the beacon list. mCallerType is
 * fixed at creation and decides which database queries run, which sections appear and which
 * distance rule applies to a tap. Every accepted choice goes to the host activity through
 * FragmentListener, so the host activity must implement it.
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

import android.app.ProgressDialog;
import android.content.Context;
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
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dalsaren.humanos.MainApplication;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.activities.EditMasterLocationActivity;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.EventBusMessage;
import com.dalsaren.humanos.constants.enumCheckInOverDistanceBehavior;
import com.dalsaren.humanos.constants.enumJobCheckInOverDistanceBehavior;
import com.dalsaren.humanos.constants.enumLocationIdentifyType;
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
import com.dalsaren.humanos.models.result.item.TimeAttendanceDataItem;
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
 * Registers itself as the GoogleApiClient connection and failure callback and as the
 * fused-provider LocationListener, so the client built in buildGoogleApiClient calls onConnected
 * and onLocationChanged on this fragment directly.
 */
public class SelectLocationNewUIFragment extends Fragment implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener
{
    /**
     * Built once in onCreate and connected there and again in every onResume. It is disconnected
     * after the first ordinary position update in onLocationChanged, and in onDestroy.
     */
    private GoogleApiClient mGoogleApiClient;
    /**
     * Device position used for every distance calculation. It starts as the CURRENT_LOCATION
     * argument, which may be null, and is replaced by the getLastLocation result and by each
     * ordinary, non-refresh position update.
     */
    private Location mCurrentLocation;
    /**
     * Adapter of the main list. It is created in setAdapter only when at least one type checkbox
     * is on, and the search box filter also works on it.
     */
    private ExtraLocationListAdapter mAdapter;
    /**
     * Holds the single "not specified" entry that is offered to the request-attendance caller.
     */
    private ExtraLocationListAdapter mNoLocationAdapter;
    /**
     * Created only for the job clock, expense clock and first-aid callers, and holds at most one
     * beacon at a time.
     */
    private ExtraLocationBeaconListAdapter mBeaconAdapter;
    enumLocationType mLocationType;
    /**
     * Location chosen before this screen opened. It is shown in its own card and is left out of
     * the list by comparing location ids.
     */
    private MasLocation mLastSelectedLocation;

    private LinearLayout lyt_parent;
    private LinearLayout lyt_no_location;

    private TextView tvHeaderSelected;
    private TextView tvHeaderOther;
    private TextView tvHeaderNoLocation;
    private TextView tvHeaderBeaconLocation;
    private TextView tvHeaderLimitDisplayItems;

    private RecyclerView recyclerView;
    private RecyclerView beaconRecyclerView;
    private RecyclerView noLocationRecyclerView;
    private SelectedLocationView selectedLocationView;
    private SelectedLocationView noLocationView;

    private TextView tvEmpty;
    private ProgressDialog mProgressDialog;
    private MenuItem mMenuItemFilter;
    /**
     * One of the CALL_* constants taken from the arguments. It steers the database queries, the
     * visible sections and the distance rule applied when a location is chosen.
     */
    private int mCallerType = 0;
    /**
     * Set to the same object as mFoundLocation whenever GPS or a beacon identifies a place. For
     * beacon results, selectFindLocation reads its coordinates from here.
     */
    private MasLocation mSelectedLocation;
    /**
     * Beacon matched by major and minor in the last ranging event. The beacon list and
     * selectFindLocation both read it.
     */
    private MasBeacon mFoundBeacon;
    private MasLocation mFoundLocation;
    /**
     * Sorting reads only mIsChkDescDistance. This flag is passed to the filter dialog and used in
     * the icon check in onOptionsItemSelected.
     */
    private boolean mIsChkAscDistance = true;
    private boolean mIsChkDescDistance = false;
    /**
     * The three type flags decide which location types getLocationList and getUserLocationsList
     * query. All three start on.
     */
    private boolean mIsChkOffice = true;
    private boolean mIsChkClient = true;
    private boolean mIsChkPrivate = true;
    /**
     * Radius in the unit that Utils.calculateDistance returns, and 0 turns radius filtering off.
     * It stays 0 for both job callers whatever the setting says.
     */
    private int mShowLocationOnlyInDistance = 0;
    /**
     * Assignment mode needs this flag and IsUseLocationsAssignment to both be true. Both are read
     * again from the environment in every onResume.
     */
    private boolean IsUseLocationUser = false;
    private boolean IsUseLocationsAssignment = false;
    /**
     * True only for the request-attendance caller when HideAllLocationForRequestAttendance is set.
     * Then the stored-location list is never loaded, and only the "not specified" row can appear.
     */
    private boolean mIsHideAllLocationExceptNoLocation = false;
    /**
     * Last text typed in the search box. While it is non-empty, ordinary position updates do not
     * reload the list.
     */
    private String mSearch = "";

    private LinearLayout lytSearchLocation;
    private ImageView ivPinLocation;
    private ImageView ivRefreshLocation;
    private TextView tvLocationTypeName;
    private TextView tvLocationName;

    /**
     * Gate for onLocationFindChange and processFindBeaconInRange: detection results are applied
     * only while it is true. showDetectedLocation switches it off once a place is identified.
     */
    private Boolean mEnableLocationMonitor;
    /**
     * One-shot flags set by the refresh icon. The next position update and the next beacon event
     * each clear their own flag and start a fresh detection.
     */
    private boolean mIsFindLocation = false;
    private boolean mIsFindBeacon = false;
    /**
     * Stays true until a detection succeeds. If it is still true, showDetectedLocation shows the
     * no-location icon and text.
     */
    private boolean noLocation = true;
    /**
     * Tells how the detection bar's place was found. It is null before any detection, NA after a
     * refresh, and GPS or Beacon after a match. Once it is Beacon, GPS updates no longer replace
     * the result.
     */
    private enumLocationIdentifyType mLocationIdentifyType;
    private enumLocationIdentifyType mCurrentTypeLocation;

    /**
     * Position update used by the GPS detection. It is passed to onLocation2ItemClicked when the
     * detection bar is tapped.
     */
    private Location mNewGPSLocation;

    private TimeAttendanceDataItem mTimeAttendance;
    private List<UserLocationsItem> mUsersLocationListItem;
    /**
     * Ids of the locations assigned to the user, built from the server response by
     * getMyLocationIds. It stays null until a response with at least one item arrives.
     */
    private List<Long> mListMyLocationId;
    /**
     * Last list loaded from the local database. getUsersLocation treats a non-empty value as
     * already loaded and skips the network call.
     */
    private List<MasLocation> mAllLocations;

    private boolean mEnableReqAttendanceLocation = false;//Setting Env Name "EnableReqAttendanceLocation"
    private boolean mIsReqAttendanceLocationRequireDistance = false;//Setting Env Name "IsReqAttendanceLocationRequireDistance"
    private boolean firstInLocationPage = true;//True for first in location page only

    /**
     * The host activity must implement this interface, because every choice is delivered by
     * casting getActivity() to it, which throws ClassCastException otherwise. The methods with "2"
     * in their names are called from the detection bar and also carry how the place was
     * identified.
     */
    public interface FragmentListener{
        void onLocationItemClicked(MasLocation masLocation, Location currentLocation);
        void onBeaconItemClicked(MasLocation masLocation, Location currentLocation, MasBeacon masBeacon);
        void onLocation2ItemClicked(MasLocation masLocation, Location currentLocation, enumLocationIdentifyType enumType);
        void onBeacon2ItemClicked(MasLocation masLocation, Location currentLocation, MasBeacon masBeacon, enumLocationIdentifyType enumType);
        void onFakeLocationDetected();
    }

    /**
     * Packs the arguments that onCreate reads back. The location type is stored with getValue()
     * and read back as an index into values(), so the value must equal the constant's ordinal
     * position.
     */
    public static SelectLocationNewUIFragment newInstance(enumLocationType type, MasLocation mLocation, Location CurrentLocation, int callerType) {
        SelectLocationNewUIFragment fragment = new SelectLocationNewUIFragment();
        Bundle args = new Bundle();
        args.putInt("LOCATION_TYPE", type.getValue());
        args.putParcelable("LAST_LOCATION", mLocation);
        args.putParcelable("CURRENT_LOCATION", CurrentLocation);
        args.putInt("OBJ_CALLER_TYPE", callerType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as newInstance, plus the identify type. Without that key, getSerializable returns null
     * and mCurrentTypeLocation stays null.
     */
    public static SelectLocationNewUIFragment newInstance2(enumLocationType type, MasLocation mLocation, Location CurrentLocation, int callerType, enumLocationIdentifyType mCurrentTypeLocation) {
        SelectLocationNewUIFragment fragment = new SelectLocationNewUIFragment();
        Bundle args = new Bundle();
        args.putInt("LOCATION_TYPE", type.getValue());
        args.putParcelable("LAST_LOCATION", mLocation);
        args.putParcelable("CURRENT_LOCATION", CurrentLocation);
        args.putSerializable("CURRENT_TYPE_LOCATION", mCurrentTypeLocation);
        args.putInt("OBJ_CALLER_TYPE", callerType);
        fragment.setArguments(args);
        return fragment;
    }

    public SelectLocationNewUIFragment() {
        // Required empty public constructor
    }

    /**
     * The order matters here. Arguments and environment settings are read first, then the progress
     * dialog is shown, and only then does the client connect. The dialog stays up until a position
     * update, a server reply or onDestroy dismisses it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mEnableLocationMonitor = false;
        init(savedInstanceState);
        // The stored int must be a valid ordinal, otherwise values()[...] throws
        // ArrayIndexOutOfBoundsException.
        mLocationType = enumLocationType.values()[getArguments().getInt("LOCATION_TYPE")];
        mLastSelectedLocation = getArguments().getParcelable("LAST_LOCATION");
        mCurrentLocation = getArguments().getParcelable("CURRENT_LOCATION");
        mCurrentTypeLocation = (enumLocationIdentifyType) getArguments().getSerializable("CURRENT_TYPE_LOCATION");
        mCallerType = getArguments().getInt("OBJ_CALLER_TYPE", 0);

        mShowLocationOnlyInDistance = 0;
        UserEnvironment mUserEnvironment = DBUtils.getUserEnvironment("ShowLocationOnlyInDistance");
        // Job callers ignore the radius setting. Integer.parseInt needs a whole number: "500"
        // gives 500, while "500m" throws NumberFormatException.
        if (mCallerType != CALL_FROM_JOB_SELECT_LOCATION && mCallerType != CALL_FROM_JOB_CLOCKCHECK){
            mShowLocationOnlyInDistance = mUserEnvironment != null ? Integer.parseInt(mUserEnvironment.getEnvValue()) : 0;
        }

        IsUseLocationUser = DBUtils.getBoolEnvironment("IsUseLocationUser", false);
        IsUseLocationsAssignment = DBUtils.getBoolEnvironment("IsUseLocationsAssignment", false);
        mIsHideAllLocationExceptNoLocation = mCallerType == CALL_FROM_RE_CLOCKCHECK && DBUtils.getBoolEnvironment("HideAllLocationForRequestAttendance", false);
        mEnableReqAttendanceLocation = DBUtils.getBoolEnvironment("EnableReqAttendanceLocation", false);
        mIsReqAttendanceLocationRequireDistance = DBUtils.getBoolEnvironment("IsReqAttendanceLocationRequireDistance", false);

        mProgressDialog = new ProgressDialog(getContext());
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage(Utils.getLocalizedContext().getString(R.string.progress_location));
        mProgressDialog.show();

        // connect() only starts the connection. Location updates are requested later, when
        // onConnected calls getDeviceLocation.
        buildGoogleApiClient();
        mGoogleApiClient.connect();
    }

    /**
     * Runs on first show and on every return, for example from EditMasterLocationActivity. It
     * re-reads the assignment flags, fetches the assigned ids again when both are on, and
     * reconnects so that the next position update reloads the list.
     */
    @Override
    public void onResume() {
        super.onResume();
        IsUseLocationUser = DBUtils.getBoolEnvironment("IsUseLocationUser", false);
        IsUseLocationsAssignment = DBUtils.getBoolEnvironment("IsUseLocationsAssignment", false);
        if (IsUseLocationUser && IsUseLocationsAssignment){
            // This call only refreshes mListMyLocationId. The list itself is rebuilt when the next
            // position update arrives.
            getUsersLocationForAttendance();
        }
        mGoogleApiClient.connect();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_extra_location_new, container, false);
        initInstances(view);
        return view;
    }

    /**
     * The progress dialog is dismissed first. Location updates can only be removed through a
     * connected client, so isConnected is checked before removeLocationUpdates and disconnect.
     */
    @Override
    public void onDestroy() {
        dismissProgressDialog();
        if (mGoogleApiClient != null) {
            if (mGoogleApiClient.isConnected()) {
                LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            }
            mGoogleApiClient.disconnect();
        }
        super.onDestroy();
    }

    private void init(Bundle savedInstanceState) {
        // Init Fragment level's variable(s) here
    }

    /**
     * Called from onCreateView. getDeviceLocation runs before ivPinLocation and the other
     * detection-bar views are looked up, which is why setEnableLocationMonitor null-checks them.
     */
    private void initInstances(View rootView) {
        // Init 'View' instance(s) with rootView.findViewById here

        setHasOptionsMenu(true);

        NestedScrollView scrollView = (NestedScrollView) rootView.findViewById(R.id.scrollView);
        lyt_parent = (LinearLayout) rootView.findViewById(R.id.lyt_parent);
        lyt_no_location = (LinearLayout) rootView.findViewById(R.id.lyt_no_location);
        tvHeaderSelected = (TextView) rootView.findViewById(R.id.tvHeaderSelectedLocation);
        tvHeaderBeaconLocation = (TextView) rootView.findViewById(R.id.tvHeaderBeaconLocation);
        tvHeaderNoLocation = (TextView)rootView.findViewById(R.id.tvHeaderNoLocation);
        tvHeaderOther = (TextView) rootView.findViewById(R.id.tvHeaderOtherLocation);
        tvHeaderLimitDisplayItems = (TextView) rootView.findViewById(R.id.tvHeaderLimitDisplayItems);
        selectedLocationView = (SelectedLocationView) rootView.findViewById(R.id.selectedLocation);

        ImageView pinLocation = (ImageView) selectedLocationView.findViewById(R.id.ivPin);
        FloatingActionButton fab = (FloatingActionButton) rootView.findViewById(R.id.fab);
        tvEmpty = (TextView) rootView.findViewById(R.id.tvEmpty);
        tvEmpty.setText(getString(R.string.no_location_item));
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        beaconRecyclerView = (RecyclerView) rootView.findViewById(R.id.beaconRecyclerView);
        noLocationRecyclerView = (RecyclerView) rootView.findViewById(R.id.noLocationRecyclerView);

        // The client started in onCreate is usually not connected yet at this point, so this call
        // mostly just enables the monitor. The permission prompt is raised here when
        // ACCESS_FINE_LOCATION has not been granted.
        getDeviceLocation();

        pinLocation.setColorFilter(getContext().getResources().getColor(R.color.blue_bayoux));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Nested scrolling is turned off on all three lists, so they move with the enclosing
        // NestedScrollView instead of scrolling on their own.
        recyclerView.setNestedScrollingEnabled(false);

        beaconRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        beaconRecyclerView.setHasFixedSize(true);
        beaconRecyclerView.setItemAnimator(new DefaultItemAnimator());
        beaconRecyclerView.setNestedScrollingEnabled(false);

        noLocationRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        noLocationRecyclerView.setHasFixedSize(true);
        noLocationRecyclerView.setItemAnimator(new DefaultItemAnimator());
        noLocationRecyclerView.setNestedScrollingEnabled(false);

        fab.setOnClickListener(onClickFabButton());

        // setAdapter must run before any refreshList call, because refreshList pushes rows into
        // mAdapter.
        setAdapter();
        validateSelectedLocation();
        selectedLocationView.setOnClickListener(onClickedSelectedLocation());

        // The list is shown only when a starting position was passed in. Otherwise tvEmpty stays
        // visible until the getLastLocation callback sets both views again.
        lyt_parent.setVisibility(mCurrentLocation == null ? View.GONE : View.VISIBLE);
        tvEmpty.setVisibility(mCurrentLocation != null ? View.GONE : View.VISIBLE);
        scrollView.getParent().requestChildFocus(scrollView, scrollView);

        // Picks the first source. Request attendance with location enabled reads the whole
        // database list, and hidden mode reads nothing. Assignment mode uses the server-assigned
        // locations, and all other cases read the database list. Besides returning the list,
        // getLocationList also sets the visibility of recyclerView, tvEmpty and tvHeaderOther.
        if (mCallerType == CALL_FROM_RE_CLOCKCHECK && mEnableReqAttendanceLocation)
        {
            mAllLocations = getLocationList(mLastSelectedLocation, mCallerType);
        }
        else
        {
            if(!mIsHideAllLocationExceptNoLocation)
            {
                if (IsUseLocationUser && IsUseLocationsAssignment){
                    getUsersLocation();
                } else {
                    mAllLocations = getLocationList(mLastSelectedLocation, mCallerType);
                }
            }
        }
        // First-aid callers get no button for opening the location editor.
        if(mCallerType == CALL_FROM_FIRST_AID)
            fab.setVisibility(View.GONE);


        lytSearchLocation = (LinearLayout) rootView.findViewById(R.id.lytSearchLocation);
        ivPinLocation = (ImageView) rootView.findViewById(R.id.ivPinLocation);
        ivRefreshLocation = (ImageView) rootView.findViewById(R.id.ivRefreshLocation);
        tvLocationTypeName = (TextView) rootView.findViewById(R.id.tvLocationTypeName);
        tvLocationName = (TextView) rootView.findViewById(R.id.tvLocationName);

        // Tapping the detection bar reports the detected place. Nothing happens until GPS or a
        // beacon has identified one.
        lytSearchLocation.setOnClickListener(view -> {
            selectFindLocation();
        });

        // ivRefreshLocation is null-checked, so a layout without a refresh icon still inflates and
        // runs.
        if(ivRefreshLocation != null) {
            ivRefreshLocation.setOnClickListener(v -> {
                getDeviceFindLocation();
            });
        }
    }

    /**
     * Starts a fresh detection. Both one-shot flags send the next position update to
     * onLocationFindChange and the next beacon to processFindBeaconInRange. Setting NA lets either
     * source win, and re-enabling the monitor lets their results be applied.
     */
    private void getDeviceFindLocation() {
        mIsFindLocation = true;
        mIsFindBeacon = true;
        mLocationIdentifyType = enumLocationIdentifyType.NA;
        setEnableLocationMonitor(true);
        getDeviceLocation();
    }

    /**
     * A beacon result reports the found location together with a synthetic Location placed on that
     * location's own coordinates, with distance 0. A GPS result reports the real position update.
     * For NA, Manual or null, nothing is sent.
     */
    private void selectFindLocation() {
        if (mLocationIdentifyType == enumLocationIdentifyType.Beacon) {
            mSelectedLocation.setDistance(0);
            FragmentListener fragmentListener = (FragmentListener) getActivity();
            if (fragmentListener != null) {
                // The provider name is only a label for the synthetic Location. Double.parseDouble
                // throws if the stored latitude or longitude is null or not numeric.
                Location currentLocation = new Location("dummyprovider");
                currentLocation.setLatitude(Double.parseDouble(mSelectedLocation.getLatitude()));
                currentLocation.setLongitude(Double.parseDouble(mSelectedLocation.getLongitude()));
                fragmentListener.onBeacon2ItemClicked(mFoundLocation, currentLocation, mFoundBeacon, enumLocationIdentifyType.Beacon);
            }
        } else if (mLocationIdentifyType == enumLocationIdentifyType.GPS) {
            ((FragmentListener) getActivity()).onLocation2ItemClicked(mFoundLocation, mNewGPSLocation, mLocationIdentifyType);
        }
    }

    /**
     * When switching on, the bar loses its icon and shows the locating text. Manual mode and
     * switching off leave the bar's content as it is.
     */
    private void setEnableLocationMonitor(boolean enable) {
        if(enable && mLocationIdentifyType != enumLocationIdentifyType.Manual) {
            if(ivPinLocation != null && tvLocationTypeName != null && tvLocationName != null) {
                ivPinLocation.setVisibility(View.GONE);
                tvLocationTypeName.setText("");
                tvLocationName.setText(Utils.getLocalizedContext().getString(R.string.locating_beacon));
            }
        }

        mEnableLocationMonitor = enable;
    }

    /**
     * Unlike getUsersLocation, this only stores the assigned ids and leaves the list alone. An
     * empty item list keeps the previous ids.
     */
    private void getUsersLocationForAttendance(){
        Call<ResultUsersLocationDao> call = HttpManager.getInstance().getService().getUsersLocation();
        call.enqueue(new Callback<ResultUsersLocationDao>() {
            @Override
            public void onResponse(Call<ResultUsersLocationDao> call, Response<ResultUsersLocationDao> response) {
                dismissProgressDialog();
                if(response.isSuccessful()) {
                    ResultUsersLocationDao result = response.body();
                    if(result != null) {
                        // A body can report an error even when the HTTP call succeeds. In that
                        // case its error detail is shown instead.
                        if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            mUsersLocationListItem = result.getData().getUsersLocationItems();
                            if(mUsersLocationListItem != null && mUsersLocationListItem.size() > 0) {
                                mListMyLocationId = getMyLocationIds(mUsersLocationListItem);
                            }

                        } else {
                            Utils.showDialogError(getContext(), result.getResultDao().getErrorDetail());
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
     * A non-empty mAllLocations counts as already loaded, so only distances and sorting are
     * recomputed. Otherwise the assigned ids are fetched first, because getUserLocationsList
     * filters the local database by them.
     */
    private void getUsersLocation(){
        if (mAllLocations != null && mAllLocations.size() > 0){
            refreshUserLocationsList();
        } else {
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setMessage(Utils.getLocalizedContext().getString(R.string.submitting));
            mProgressDialog.show();
            Call<ResultUsersLocationDao> call = HttpManager.getInstance().getService().getUsersLocation();
            call.enqueue(new Callback<ResultUsersLocationDao>() {
                @Override
                public void onResponse(Call<ResultUsersLocationDao> call, Response<ResultUsersLocationDao> response) {
                    dismissProgressDialog();
                    if (response.isSuccessful()) {
                        ResultUsersLocationDao result = response.body();
                        if (result != null) {
                            if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                                mUsersLocationListItem = result.getData().getUsersLocationItems();
                                if (mUsersLocationListItem != null && mUsersLocationListItem.size() > 0){
                                    mListMyLocationId = getMyLocationIds(mUsersLocationListItem);
                                }
                                // Runs even when the response had no items. In that case
                                // mListMyLocationId keeps its earlier value, which may be null.
                                mAllLocations = getUserLocationsList(mLastSelectedLocation, mCallerType);
                                if(mAllLocations != null && mAllLocations.size() > 0) {
                                    refreshUserLocationsList();
                                }
                            } else {
                                Utils.showDialogError(getContext(), result.getResultDao().getErrorDetail());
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
     * Keeps the server order and any duplicate ids, and an empty input gives an empty list.
     * Callers only pass non-empty lists.
     */
    private static List<Long> getMyLocationIds(List<UserLocationsItem> list){
        List<Long> ids = new ArrayList<>();
        for (UserLocationsItem item: list) {
            ids.add(Long.valueOf(item.getLocationID()));
        }
        return ids;
    }

    /**
     * Fills the selected-location card from mLastSelectedLocation's type value. Office, client and
     * private show a type label, and the private type reuses the office icon. NA hides the label,
     * the distance and the more button. Any other value leaves those views as the layout defines
     * them. With no last selection, the card and its header are hidden.
     */
    private void validateSelectedLocation() {
        if(mLastSelectedLocation != null) {
            if(mLastSelectedLocation.getLocationType() ==  enumLocationType.OFFICE.getValue()) {
                selectedLocationView.ivLocation.setImageDrawable(getResources().getDrawable(R.drawable.ic_circle_office));
                selectedLocationView.tvLocationType.setText(R.string.location_office);
            } else if(mLastSelectedLocation.getLocationType() ==  enumLocationType.CLIENT.getValue()) {
                selectedLocationView.ivLocation.setImageDrawable(getResources().getDrawable(R.drawable.ic_circle_client));
                selectedLocationView.tvLocationType.setText(R.string.location_client);
            } else if(mLastSelectedLocation.getLocationType() ==  enumLocationType.PRIVATE.getValue()) {
                selectedLocationView.ivLocation.setImageDrawable(getResources().getDrawable(R.drawable.ic_circle_office));
                selectedLocationView.tvLocationType.setText(R.string.location_private);
            } else if(mLastSelectedLocation.getLocationType() ==  enumLocationType.NA.getValue()) {
                selectedLocationView.ivLocation.setImageDrawable(getResources().getDrawable(R.drawable.ic_no_location));
                selectedLocationView.tvLocationType.setVisibility(View.GONE);
                selectedLocationView.tvDistance.setVisibility(View.GONE);
                selectedLocationView.getBtnMore().setVisibility(View.GONE);
            }

            selectedLocationView.tvLocationName.setText(mLastSelectedLocation.getLocationText());
            tvHeaderSelected.setVisibility(View.VISIBLE);
            selectedLocationView.setVisibility(View.VISIBLE);

            // The location returned by the option dialog is not used. Any result leads to
            // confirmSelectedLocation on the same last selection.
            selectedLocationView.getBtnMore().setOnClickListener(onClickButtonMoreOption());
        } else {
            tvHeaderSelected.setVisibility(View.GONE);
            selectedLocationView.setVisibility(View.GONE);
        }
    }

    /**
     * With the client now connected, getDeviceLocation can request updates and read the last known
     * position.
     */
    @Override
    public void onConnected(Bundle bundle) {
        getDeviceLocation();
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * Draws the detection bar from mLocationIdentifyType and mFoundLocation. A real match sets
     * noLocation to false and shows the GPS or beacon icon, a "Type:" label and the place name. It
     * also turns the monitor off, so later results are ignored until something re-enables it. If
     * noLocation is still true, the no-location icon and text are shown instead.
     */
    private void showDetectedLocation() {
        if (mLocationIdentifyType != enumLocationIdentifyType.NA && mFoundLocation != null) {
            noLocation = false;
            ivPinLocation.setVisibility(View.VISIBLE);
            if (mLocationIdentifyType == enumLocationIdentifyType.GPS) {
                ivPinLocation.setImageResource(R.mipmap.entypo_location);
            } else if (mLocationIdentifyType == enumLocationIdentifyType.Beacon) {
                ivPinLocation.setImageResource(R.mipmap.bi_broadcast_pin);
            }

            tvLocationTypeName.setText(mLocationIdentifyType.getName() + ":");
            tvLocationName.setText(mFoundLocation.getLocationText());
            setEnableLocationMonitor(false);
        }

        if (noLocation){
            ivPinLocation.setImageResource(R.mipmap.no_location);
            tvLocationTypeName.setText("");
            tvLocationName.setText(Utils.getLocalizedContext().getString(R.string.no_location));
        }

        // Clears the error marker on the name unless the name shows the no-nearby-location text,
        // in which case the marker is kept.
        if(!Utils.getLocalizedContext().getString(R.string.no_nearby_location).contentEquals(tvLocationName.getText())) {
            tvLocationName.setError(null);
        }
    }

    /**
     * Applies one position update to the detection bar, and does so only while the monitor is on.
     */
    private void onLocationFindChange(Location location) {
        if(!mEnableLocationMonitor)
            return;

        // A result that is already Beacon (or Manual) blocks GPS: the method only dismisses the
        // progress dialog and returns. Null, NA and GPS continue, so a newer position can replace
        // an earlier GPS match.
        if(mLocationIdentifyType != null) {
            if(mLocationIdentifyType != enumLocationIdentifyType.NA) {
                if(mLocationIdentifyType != enumLocationIdentifyType.GPS) {
                    dismissProgressDialog();
                    return;
                }
            }

        }

        mNewGPSLocation = location;

        MasLocation gpsLocation = null;
        // With both request-attendance settings on, the position itself becomes a "not specified"
        // entry with id 0, type NA and distance 0, placed at the device's coordinates. That entry
        // is never null, so the bar always shows a result in this mode.
        if(DBUtils.getBoolEnvironment("UseRequestAttendanceNoLocation", false)
                && DBUtils.getBoolEnvironment("HideAllLocationForRequestAttendance", false)){
            MasLocation mNoLocation = new MasLocation();
            mNoLocation.setLocationId(0L);
            mNoLocation.setDistance(0);
            mNoLocation.setLocationType(enumLocationType.NA.getValue());
            mNoLocation.setLatitude(String.valueOf(mNewGPSLocation.getLatitude()));
            mNoLocation.setLongitude(String.valueOf(mNewGPSLocation.getLongitude()));
            mNoLocation.setLocationText(getString(R.string.label_not_specify));
            gpsLocation = mNoLocation;
        } else {
            // In assignment mode only assigned ids are searched. With no ids loaded yet,
            // gpsLocation stays null and the bar shows no location.
            if (IsUseLocationUser && IsUseLocationsAssignment){
                if (mListMyLocationId != null && mListMyLocationId.size() > 0){
                    gpsLocation = Utils.getNearestUserLocationForClockCheck(mNewGPSLocation, Boolean.TRUE, mTimeAttendance, mListMyLocationId);
                }
            } else {
                gpsLocation = Utils.getNearestLocationForClockCheck(mNewGPSLocation, Boolean.TRUE, mTimeAttendance);
            }
        }

        // A null match leaves mFoundLocation and the monitor unchanged, so a later position update
        // or beacon can still fill the bar.
        if(gpsLocation == null) {
            ivPinLocation.setVisibility(View.VISIBLE);
            ivPinLocation.setImageResource(R.mipmap.no_location);
            tvLocationTypeName.setText("");
            tvLocationName.setText(Utils.getLocalizedContext().getString(R.string.no_location));
        } else {
            mLocationIdentifyType = enumLocationIdentifyType.GPS;
            mFoundLocation = gpsLocation;
            mSelectedLocation = gpsLocation;
            showDetectedLocation();
        }

        dismissProgressDialog();
    }

    /*
     * GPS Location Functions
     */
    @Override
    public void onLocationChanged(Location location) {

        // Each update takes one of two paths. After the refresh icon, it goes once to the
        // detection bar. Otherwise it is checked for mocking, stored, used to reload the list and
        // to update the bar, and then the client is disconnected. That ends further updates until
        // onResume reconnects.
        if(mIsFindLocation) {
            noLocation = true;
            mIsFindLocation = false;
            onLocationFindChange(location);
        } else {
            try {
                // Location.isFromMockProvider marks a mocked position and triggers the warning. No
                // return follows, so the rest of this branch still runs. Only pressing OK on the
                // warning notifies the host and finishes the activity.
                if (location.isFromMockProvider()) {
                    if (getParentFragmentManager() != null) {
                        CustomDialog.show(getContext(), CustomDialog.DialogType.WARNING, builder -> {
                            builder.message(getString(R.string.spoofing_gps));
                            builder.listener(new CustomDialog.DialogListener() {
                                @Override
                                public void onOkClick() {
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

                if (mCurrentLocation != null) {
                    dismissProgressDialog();
                    // The reload is skipped while a search query is active. The detection-bar
                    // update below still runs.
                    if ("".equals(mSearch)) {
                        if (!mIsHideAllLocationExceptNoLocation) {
                            if (IsUseLocationUser && IsUseLocationsAssignment){
                                getUsersLocation();
                            } else {
                                refreshList();
                            }
                        }
                    }

                    onLocationFindChange(mCurrentLocation);
                    // Disconnecting here stops updates after the first ordinary position.
                    mGoogleApiClient.disconnect();
                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * The client is given only the LocationServices API and this fragment's callbacks. It still
     * has to be connected, which onCreate and onResume do.
     */
    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(getContext())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        createLocationRequest();
    }

    /**
     * Asks for high-accuracy updates every 1000 ms, and no faster than 1000 ms. A new request
     * object is built on each call.
     */
    private LocationRequest createLocationRequest() {
        LocationRequest mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(1000);
        mLocationRequest.setFastestInterval(1000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        return mLocationRequest;
    }

    /**
     * Does nothing beyond enabling the monitor or asking for permission unless
     * ACCESS_FINE_LOCATION is granted and the client is connected. Refresh mode only subscribes to
     * updates. Normal mode subscribes and also reads the cached last position to fill the list
     * quickly.
     */
    private void getDeviceLocation() {
        if (ContextCompat.checkSelfPermission(Contextor.getInstance().getContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Get Last Location
            if(mIsFindLocation) {
                if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
                    LocationRequest mLocationRequest = createLocationRequest();
                    LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
                    dismissProgressDialog();
                }
            } else {
                // Enabling the monitor here lets the first ordinary position update also fill the
                // detection bar.
                setEnableLocationMonitor(true);
                if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
                    LocationRequest mLocationRequest = createLocationRequest();
                    LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
                    FragmentActivity activity = getActivity();
                    if (activity == null) {
                        // Context is not available
                        if (!isAdded()) {
                            return;
                        }
                    } else {
                        // addOnSuccessListener with an Activity removes the listener when that
                        // activity stops. A null result leaves mCurrentLocation as it was. A
                        // non-null result reloads the list through the same source choice used in
                        // initInstances.
                        LocationServices.getFusedLocationProviderClient((Context) activity).getLastLocation().addOnSuccessListener(requireActivity(), location -> {
                            if (location != null) {
                                dismissProgressDialog();
                                mCurrentLocation = location;

                                if (mCallerType == CALL_FROM_RE_CLOCKCHECK && mEnableReqAttendanceLocation){
                                    refreshList();
                                } else {
                                    if (!mIsHideAllLocationExceptNoLocation) {
                                        if (IsUseLocationUser && IsUseLocationsAssignment){
                                            getUsersLocation();
                                        } else {
                                            refreshList();
                                        }
                                    }
                                }
                            }
                            // Runs for null results too, so with no position at all the empty text
                            // stays visible.
                            lyt_parent.setVisibility(mCurrentLocation == null ? View.GONE : View.VISIBLE);
                            tvEmpty.setVisibility(mCurrentLocation == null ? View.VISIBLE : View.GONE);
                        });
                    }


                }


            }
        } else {
            // Uses request code 100. The answer goes to the host activity's permission callback,
            // and this method does nothing more until it is called again.
            ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 100);
        }

    }

    private View.OnClickListener onClickButtonMoreOption() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OptionLocationDialog dialog = OptionLocationDialog.newInstance(mLastSelectedLocation);
                dialog.setOnDialogResultListener(new OptionLocationDialog.OnDialogResultListener() {

                    @Override
                    public void onResult(MasLocation masLocation) {
                        confirmSelectedLocation();
                    }
                });
                dialog.show(getParentFragmentManager(), "Dialog");
            }
        };
    }

    /**
     * Opens the location editor. On return, onResume reconnects the client and the next position
     * update reloads the list from the database.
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
     * Checks for null and for isShowing, so any path may call it any number of times.
     */
    private void dismissProgressDialog() {
        if(mProgressDialog != null && mProgressDialog.isShowing())
            mProgressDialog.dismiss();
    }

    /**
     * Every adapter starts empty, and rows arrive later through swapItems. Which adapters exist
     * depends on the type flags and the caller.
     */
    private void setAdapter() {
        List<MasLocation> locations = new ArrayList<>();
        if(mIsChkOffice || mIsChkClient || mIsChkPrivate) {
            mAdapter = new ExtraLocationListAdapter(getActivity(), locations, mLastSelectedLocation);
            recyclerView.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(onClickLocationList);
        }

        // A beacon list exists only for these callers. The beacon header is hidden while no beacon
        // has been found.
        if (mCallerType == CALL_FROM_JOB_CLOCKCHECK || mCallerType == CALL_FROM_EXPENSE_CLOCKCHECK || mCallerType == CALL_FROM_FIRST_AID) {
            List<MasBeacon> beacons = new ArrayList<>();
            if (mFoundBeacon != null)
                beacons.add(mFoundBeacon);
            mBeaconAdapter = new ExtraLocationBeaconListAdapter(getActivity(), beacons);
            mBeaconAdapter.setOnItemClickListener(onBeaconClickListener);
            beaconRecyclerView.setAdapter(mBeaconAdapter);
            tvHeaderBeaconLocation.setVisibility(beacons.size() > 0 ? View.VISIBLE : View.GONE);
        }

        if (mCallerType == CALL_FROM_RE_CLOCKCHECK) {
            // The "not specified" row is offered when nothing was selected before, or when the
            // last selection's type value is above 0. It also requires
            // UseRequestAttendanceNoLocation to be set.
            if (mLastSelectedLocation == null || mLastSelectedLocation.getLocationType() > 0){
                if(DBUtils.getBoolEnvironment("UseRequestAttendanceNoLocation", false)){
                    List<MasLocation> noLocations = new ArrayList<>();
                    MasLocation mNoLocation = new MasLocation();
                    mNoLocation.setLocationId(0L);
                    mNoLocation.setDistance(0);
                    mNoLocation.setLocationType(enumLocationType.NA.getValue());

                    // The header shows the previous-selection label only on a build with neither a
                    // last selection nor a starting position. firstInLocationPage is then cleared,
                    // so this choice happens at most once per instance.
                    if (firstInLocationPage && mLastSelectedLocation == null && mCurrentLocation == null) {
                        tvHeaderNoLocation.setText(getString(R.string.previous_selected_location));
                        firstInLocationPage = false;
                    } else {
                        tvHeaderNoLocation.setText(getString(R.string.label_not_specify));
                    }
                    mNoLocation.setLocationText(getString(R.string.label_not_specify));
                    noLocations.add(mNoLocation);

                    // Taps on this row use the same handler as the main list, so the distance
                    // rules in selectLocation apply to it too.
                    mNoLocationAdapter = new ExtraLocationListAdapter(getActivity(), noLocations, null);
                    mNoLocationAdapter.setOnItemClickListener(onClickLocationList);
                    noLocationRecyclerView.setAdapter(mNoLocationAdapter);
                    lyt_no_location.setVisibility(noLocations.size() > 0 ? View.VISIBLE : View.GONE);
                }
            }
        }
    }

    /**
     * Shared by the main list and the "not specified" list. The more button opens the option
     * dialog and selects the location from its result; any other tap selects at once.
     */
    ExtraLocationListAdapter.OnItemClickListener onClickLocationList = new ExtraLocationListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, MasLocation obj, int pos) {
            if(view.getId() == R.id.btnMore) {
                OptionLocationDialog dialog = OptionLocationDialog.newInstance(obj);
                dialog.setOnDialogResultListener(new OptionLocationDialog.OnDialogResultListener() {

                    @Override
                    public void onResult(MasLocation masLocation) {
                        selectLocation(masLocation);
                    }
                });
                dialog.show(getParentFragmentManager(), "Dialog");
            } else {
                selectLocation(obj);
            }
        }
    };

    /**
     * Beacon rows skip the distance rules. After confirmation, the location is reported with
     * distance 0 and a synthetic position on its own coordinates; parseDouble throws if those
     * coordinates are null or not numeric.
     */
    ExtraLocationBeaconListAdapter.OnItemClickListener onBeaconClickListener = new ExtraLocationBeaconListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, MasLocation pLocation, MasBeacon mMasBeacon, int pos) {
            String strContent = getResources().getString(R.string.test_confirm_dialog_clock_check);
            CustomDialog.show(getContext(), CustomDialog.DialogType.CONFIRM, builder -> {
                builder.message(strContent);
                builder.listener(new CustomDialog.DialogListener() {
                    @Override
                    public void onOkClick() {
                        pLocation.setDistance(0);

                        FragmentListener fragmentListener = (FragmentListener) getActivity();
                        if (fragmentListener != null) {
                            Location currentLocation = new Location("dummyprovider");
                            currentLocation.setLatitude(Double.parseDouble(pLocation.getLatitude()));
                            currentLocation.setLongitude(Double.parseDouble(pLocation.getLongitude()));
                            fragmentListener.onBeaconItemClicked(pLocation, currentLocation, mMasBeacon);
                        }
                    }
                });
            });
        }
    };

    /**
     * Rebuilds the main list from the database. It computes distances to mCurrentLocation, applies
     * the radius filter, sorts, caps the display at 50 rows and updates the distance shown on the
     * selected card.
     */
    private void refreshList() {

        try {
            // The first fully visible row is saved here and restored after the swap, so the list
            // keeps its scroll position across reloads.
            LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int pos = mLayoutManager.findFirstCompletelyVisibleItemPosition();
            mAllLocations = getLocationList(mLastSelectedLocation, mCallerType);

            List<MasLocation> pAddedItems = new ArrayList<>();
            List<MasLocation> pIgnoreItems = new ArrayList<>();

            // Each distance is cast to int, which truncates it: 149.9 becomes 149.
            for (MasLocation location : mAllLocations) {
                Double lat = Double.parseDouble(location.getLatitude());
                Double lng = Double.parseDouble(location.getLongitude());
                int distance = (int) Utils.calculateDistance(lat, lng, mCurrentLocation);

                if (mShowLocationOnlyInDistance == 0) {
                    location.setDistance(distance);
                    pAddedItems.add(location);
                } else {
                    // For job callers with a radius set, a location with the AlwaysVisibleForJob
                    // bit in its QR code option goes to a separate group whatever its distance.
                    // All other locations must lie within the radius. Example: radius 500 and
                    // distances 120, 800 (flagged), 450 and 900 give the group [800] and the
                    // in-range list [120, 450]; 900 is dropped.
                    if (mCallerType == CALL_FROM_JOB_CLOCKCHECK || mCallerType == CALL_FROM_JOB_SELECT_LOCATION) {
                        if ((location.getQRCodeOptionValue() & enumQRCodeOption.AlwaysVisibleForJob.getValue()) > 0) {
                            location.setDistance(distance);
                            pIgnoreItems.add(location);
                        } else if (distance <= mShowLocationOnlyInDistance) {
                            location.setDistance(distance);
                            pAddedItems.add(location);
                        }
                    } else if (distance <= mShowLocationOnlyInDistance) {
                        location.setDistance(distance);
                        pAddedItems.add(location);
                    }
                }
            }

            // Compares by subtracting int distances. The order is ascending unless
            // mIsChkDescDistance is set.
            Collections.sort(pAddedItems, new Comparator<MasLocation>() {
                @Override
                public int compare(MasLocation p1, MasLocation p2) {
                    if (mIsChkDescDistance)
                        return p2.getDistance() - p1.getDistance();
                    else
                        return p1.getDistance() - p2.getDistance();
                }
            });

            Collections.sort(pIgnoreItems, new Comparator<MasLocation>() {
                @Override
                public int compare(MasLocation p1, MasLocation p2) {
                    if (mIsChkDescDistance)
                        return p2.getDistance() - p1.getDistance();
                    else
                        return p1.getDistance() - p2.getDistance();
                }
            });
            // The flagged group comes first, then the in-range group, each sorted on its own. The
            // example above gives [800, 120, 450].
            List<MasLocation> sortedItems = new ArrayList<>();
            sortedItems.addAll(pIgnoreItems);
            sortedItems.addAll(pAddedItems);

            int totallocations = sortedItems.size();
            // The header counts every matching location, before the display cap is applied.
            tvHeaderOther.setText(getResources().getString(R.string.header_other_location, Utils.getNumberWithThousandComma(totallocations)));
            tvHeaderOther.setVisibility(totallocations > 0 ? View.VISIBLE : View.GONE);

            List<MasLocation> removedItems = null;
            int MAX_LOCATION_DISPLAY = 50;
            // The display is capped at 50 rows. With 73 matches, the header shows 73, removedItems
            // keeps all 73 in sorted order, and clearing subList(50, 73) cuts sortedItems to the
            // first 50.
            if (totallocations > MAX_LOCATION_DISPLAY) {
                //Keep only the first MAX_LOCATION_DISPLAY items for display
                removedItems = new ArrayList<>();
                removedItems.addAll(sortedItems);
                sortedItems.subList(MAX_LOCATION_DISPLAY, totallocations).clear();
                tvHeaderLimitDisplayItems.setText(getResources().getString(R.string.header_location_limit_text, String.valueOf(MAX_LOCATION_DISPLAY)));
                tvHeaderLimitDisplayItems.setVisibility(View.VISIBLE);
            } else {
                tvHeaderLimitDisplayItems.setVisibility(View.GONE);
            }

            mAdapter.swapItems(sortedItems, removedItems);
            mAdapter.notifyDataSetChanged();

            // The card's distance is refreshed only when both parsed coordinates are above zero.
            // Otherwise the earlier text stays.
            if (mLastSelectedLocation != null && mLastSelectedLocation.getLatitude() != null && mLastSelectedLocation.getLongitude() != null){
                Double lat = Double.parseDouble(mLastSelectedLocation.getLatitude());
                Double lng = Double.parseDouble(mLastSelectedLocation.getLongitude());
                if (lat > 0 && lng > 0){
                    int distance = (int) Utils.calculateDistance(lat, lng, mCurrentLocation);
                    selectedLocationView.tvDistance.setText(Utils.getBeautyDistance(distance));
                }
            }

            mLayoutManager.scrollToPosition(pos);
        } catch (Exception ex) {
            // Any exception, such as a coordinate string that does not parse, ends the refresh
            // early and shows its message.
            Utils.showDialogError(getContext(), ex.getMessage());
        }
    }


    /**
     * Recomputes distances for the assigned locations. It skips null entries, missing or
     * non-positive coordinates, and every entry while mCurrentLocation is null. It has no
     * always-visible group and no 50-row cap, and it passes null as the removed list.
     */
    private void refreshUserLocationsList() {
        try {
            LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int pos = mLayoutManager.findFirstCompletelyVisibleItemPosition();
            mAllLocations = getUserLocationsList(mLastSelectedLocation, mCallerType);
            List<MasLocation> pLocationItems = new ArrayList<>();
            for (MasLocation location : mAllLocations) {
                if (location != null) {
                    if(location.getLatitude() != null && location.getLongitude() != null) {
                        Double lat = Double.parseDouble(location.getLatitude());
                        Double lng = Double.parseDouble(location.getLongitude());
                        if (lat > 0 && lng > 0) {
                            if (mCurrentLocation != null) {
                                int distance = (int) Utils.calculateDistance(lat, lng, mCurrentLocation);
                                if(mShowLocationOnlyInDistance == 0){
                                    location.setDistance(distance);
                                    pLocationItems.add(location);
                                } else {
                                    if (distance <= mShowLocationOnlyInDistance) {
                                        location.setDistance(distance);
                                        pLocationItems.add(location);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // The count comes from the filtered list; sorting afterwards does not change it.
            tvHeaderOther.setText(getResources().getString(R.string.header_other_location, Utils.getNumberWithThousandComma(pLocationItems.size())));
            tvHeaderOther.setVisibility(pLocationItems.size() > 0 ? View.VISIBLE : View.GONE);

            Collections.sort(pLocationItems, new Comparator<MasLocation>() {
                @Override
                public int compare(MasLocation p1, MasLocation p2) {
                    if (mIsChkDescDistance)
                        return p2.getDistance() - p1.getDistance();
                    else
                        return p1.getDistance() - p2.getDistance();
                }
            });

            mAdapter.swapItems(pLocationItems, null);
            mAdapter.notifyDataSetChanged();

            if (mLastSelectedLocation != null && mLastSelectedLocation.getLatitude() != null && mLastSelectedLocation.getLongitude() != null){
                Double lat = Double.parseDouble(mLastSelectedLocation.getLatitude());
                Double lng = Double.parseDouble(mLastSelectedLocation.getLongitude());
                if (lat > 0 && lng > 0){
                    if (mCurrentLocation != null){
                        int distance = (int) Utils.calculateDistance(lat, lng, mCurrentLocation);
                        selectedLocationView.tvDistance.setText(Utils.getBeautyDistance(distance));
                    }
                }
            }
            mLayoutManager.scrollToPosition(pos);
        } catch (Exception ex) {
            Utils.showDialogError(getContext(), ex.getMessage());
        }
    }

    /**
     * Asks SyncManager for changed data and user environments, then registers with EventBus. The
     * subscriber is sticky, so registering delivers the latest sticky beacon event at once.
     */
    @Override
    public void onStart() {
        super.onStart();
        SyncManager.getInstance().getChangedDataFromServer();
        SyncManager.getInstance().getUserEnvironments(false);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        // While the fragment is stopped, beacon events are not handled; any sticky one left in the
        // cache is delivered on the next onStart.
        EventBus.getDefault().unregister(this);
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
     * Applies the caller's distance rule to a tapped list location. When the rule allows it, the
     * location is reported through onLocationItemClicked.
     */
    private void selectLocation(MasLocation pLocation) {
        // The valid distance comes from the location's own positive value if it has one. Otherwise
        // the ValidDistance environment setting is used, and if that is missing,
        // Constant.DEFAULT_VALID_DISTANCE. Example: no own value and a setting of "200" give
        // 200.0.
        double validDistance = 0;
        if(pLocation.getValidDistance() != null && pLocation.getValidDistance() > 0) {
            validDistance = Double.parseDouble(pLocation.getValidDistance().toString());
        } else {
            UserEnvironment mUserEnvironment = DBUtils.getUserEnvironment("ValidDistance");
            if(mUserEnvironment != null)
                validDistance = Double.parseDouble(mUserEnvironment.getEnvValue());
            else
                validDistance = Constant.DEFAULT_VALID_DISTANCE;
        }

        // Job and expense clock checks need a current position and positive coordinates. Without
        // them the tap does nothing.
        if (mCallerType == CALL_FROM_JOB_CLOCKCHECK || mCallerType == CALL_FROM_EXPENSE_CLOCKCHECK){
            if (mCurrentLocation != null) {
                Double lat = Double.parseDouble(pLocation.getLatitude());
                Double lng = Double.parseDouble(pLocation.getLongitude());
                if (lat > 0 && lng > 0) {
                    int distance = (int) Utils.calculateDistance(lat, lng, mCurrentLocation);
                    //Confirm if QRCodeOption is always visible for job or not
                    boolean isAlwaysVisibleForJob = ((pLocation.getQRCodeOptionValue() & enumQRCodeOption.AlwaysVisibleForJob.getValue()) > 0) && mCallerType == CALL_FROM_JOB_CLOCKCHECK;

                    // The AlwaysVisibleForJob exemption applies only to the job clock caller, not
                    // to the expense one. Example: distance 350, valid distance 200, not exempt
                    // and behavior NOT_ALLOW shows the warning and stops. Any other behavior goes
                    // on to the confirm dialog.
                    if (!isAlwaysVisibleForJob && distance > validDistance) {
                        if (Utils.getJobCheckInOverDistBehavior() == enumJobCheckInOverDistanceBehavior.NOT_ALLOW) {
                            CustomDialog.show(getContext(), CustomDialog.DialogType.WARNING, builder -> {
                                builder.title(getString(R.string.disallow));
                                builder.message(getString(R.string.disallow_clockcheck_because_too_far));
                            });
                            return;
                        }
                    }
                    String title = getResources().getString(R.string.test_confirm_dialog_clock_check);
                    CustomDialog.show(getContext(), CustomDialog.DialogType.CONFIRM, builder -> {
                        builder.message(title);
                        builder.listener(new CustomDialog.DialogListener() {
                            @Override
                            public void onOkClick() {
                                // The computed distance is stored on the location only after
                                // confirmation.
                                pLocation.setDistance(distance);
                                ((FragmentListener) getActivity()).onLocationItemClicked(pLocation, mCurrentLocation);
                            }
                        });
                    });
                }
            }
        }
        else if (mCallerType == CALL_FROM_JOB_SELECT_LOCATION){
            ((FragmentListener) getActivity()).onLocationItemClicked(pLocation, mCurrentLocation);
        }
        else if (mCallerType == CALL_FROM_RE_CLOCKCHECK){
            // With location requests enabled, distance matters only when
            // IsReqAttendanceLocationRequireDistance is set. Without location requests, only the
            // check-in behavior NOT_ALLOW can block. A location without coordinates is passed on
            // unchecked, and this path never stores the distance.
            if (pLocation.getLatitude() != null && pLocation.getLongitude() != null) {
                Double lat = Double.parseDouble(pLocation.getLatitude());
                Double lng = Double.parseDouble(pLocation.getLongitude());
                int distance = (int) Utils.calculateDistance(lat, lng, mCurrentLocation);
                if (mEnableReqAttendanceLocation){
                    if (mIsReqAttendanceLocationRequireDistance) {
                        if (distance > validDistance) {
                            CustomDialog.show(getContext(), CustomDialog.DialogType.WARNING, builder -> {
                                builder.title(getString(R.string.disallow));
                                builder.message(getString(R.string.disallow_clockcheck_because_too_far));
                            });
                        } else {
                            ((FragmentListener) getActivity()).onLocationItemClicked(pLocation, mCurrentLocation);
                        }
                    } else {
                        ((FragmentListener) getActivity()).onLocationItemClicked(pLocation, mCurrentLocation);
                    }
                } else {
                    enumCheckInOverDistanceBehavior overDistance = Utils.getCheckInOverDistBehavior();
                    if (distance > validDistance && overDistance == enumCheckInOverDistanceBehavior.NOT_ALLOW) {
                        CustomDialog.show(getContext(), CustomDialog.DialogType.WARNING, builder -> {
                            builder.title(getString(R.string.disallow));
                            builder.message(getString(R.string.disallow_clockcheck_because_too_far));
                        });
                    } else {
                        ((FragmentListener) getActivity()).onLocationItemClicked(pLocation, mCurrentLocation);
                    }
                }
            } else {
                ((FragmentListener) getActivity()).onLocationItemClicked(pLocation, mCurrentLocation);
            }
        }
        else {
            // Other callers, including the main clock check, land here. Beyond the valid distance,
            // NOT_ALLOW and REQUEST_ATTENDANCE both block the choice, and every other behavior
            // lets it through.
            Double lat = Double.parseDouble(pLocation.getLatitude());
            Double lng = Double.parseDouble(pLocation.getLongitude());
            int distance = (int) Utils.calculateDistance(lat, lng, mCurrentLocation);

            if(distance > validDistance) {
                enumCheckInOverDistanceBehavior overDistance = Utils.getCheckInOverDistBehavior();
                if(overDistance == enumCheckInOverDistanceBehavior.NOT_ALLOW || overDistance == enumCheckInOverDistanceBehavior.REQUEST_ATTENDANCE) {
                    CustomDialog.show(getContext(), CustomDialog.DialogType.WARNING, builder -> {
                        builder.title(getString(R.string.disallow));
                        builder.message(getString(R.string.disallow_clockcheck_because_too_far));
                    });
                    return;
                }
            }

            ((FragmentListener) getActivity()).onLocationItemClicked(pLocation, mCurrentLocation);
        }
    }

    private View.OnClickListener onClickedSelectedLocation() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmSelectedLocation();
            }
        };
    }

    /**
     * Uses the same rules as selectLocation, but for mLastSelectedLocation, which must be
     * non-null. The card and more button that call this are only visible when it is set. For job
     * and expense clock checks, the confirm dialog comes first and the distance check runs inside
     * its OK handler.
     */
    private void confirmSelectedLocation() {
        double validDistance = 0;
        if(mLastSelectedLocation.getValidDistance() != null && mLastSelectedLocation.getValidDistance() > 0) {
            validDistance = Double.parseDouble(mLastSelectedLocation.getValidDistance().toString());
        } else {
            UserEnvironment mUserEnvironment = DBUtils.getUserEnvironment("ValidDistance");
            if(mUserEnvironment != null)
                validDistance = Double.parseDouble(mUserEnvironment.getEnvValue());
            else
                validDistance = Constant.DEFAULT_VALID_DISTANCE;
        }

        if (mCallerType == CALL_FROM_JOB_CLOCKCHECK || mCallerType == CALL_FROM_EXPENSE_CLOCKCHECK) {
            if (mCurrentLocation != null) {
                String title = getResources().getString(R.string.test_confirm_dialog_clock_check);
                // A copy is needed because validDistance is reassigned above, and a lambda or
                // inner class may only capture effectively final locals.
                double finalValidDistance = validDistance;
                CustomDialog.show(getContext(), CustomDialog.DialogType.CONFIRM, builder -> {
                    builder.message(title);
                    builder.listener(new CustomDialog.DialogListener() {
                        @Override
                        public void onOkClick() {
                            if (mLastSelectedLocation.getLatitude() != null && mLastSelectedLocation.getLongitude() != null) {
                                Double lat = Double.parseDouble(mLastSelectedLocation.getLatitude());
                                Double lng = Double.parseDouble(mLastSelectedLocation.getLongitude());
                                if (lat > 0 && lng > 0) {
                                    int distance = (int) Utils.calculateDistance(lat, lng, mCurrentLocation);
                                    //Confirm if QRCodeOption is always visible for job or not
                                    if (((mLastSelectedLocation.getQRCodeOptionValue() & enumQRCodeOption.AlwaysVisibleForJob.getValue()) > 0) && mCallerType == CALL_FROM_JOB_CLOCKCHECK) {
                                        mLastSelectedLocation.setDistance(distance);
                                    } else {
                                        // Beyond the valid distance, only NOT_ALLOW blocks, and
                                        // the return leaves the OK handler so the host is not
                                        // notified. Missing or non-positive coordinates skip the
                                        // check, and the host is notified with the distance left
                                        // unchanged.
                                        if (distance > finalValidDistance) {
                                            if (Utils.getJobCheckInOverDistBehavior() == enumJobCheckInOverDistanceBehavior.NOT_ALLOW) {
                                                CustomDialog.show(getContext(), CustomDialog.DialogType.WARNING, warningBuilder -> {
                                                    warningBuilder.title(getString(R.string.disallow));
                                                    warningBuilder.message(getString(R.string.disallow_clockcheck_because_too_far));
                                                });
                                                return;
                                            }
                                        }
                                        mLastSelectedLocation.setDistance(distance);
                                    }
                                }
                            }
                            ((FragmentListener) getActivity()).onLocationItemClicked(mLastSelectedLocation, mCurrentLocation);
                        }
                    });
                });
            }
        }
        else if (mCallerType == CALL_FROM_JOB_SELECT_LOCATION) {
            ((FragmentListener) getActivity()).onLocationItemClicked(mLastSelectedLocation, mCurrentLocation);
        }
        else if (mCallerType == CALL_FROM_RE_CLOCKCHECK){
            if (mLastSelectedLocation.getLatitude() != null && mLastSelectedLocation.getLongitude() != null) {
                // Without a current position, the choice is ignored without any message.
                if (mCurrentLocation == null) {
                    return;
                }
                Double lat = Double.parseDouble(mLastSelectedLocation.getLatitude());
                Double lng = Double.parseDouble(mLastSelectedLocation.getLongitude());
                int distance = (int) Utils.calculateDistance(lat, lng, mCurrentLocation);
                if (mEnableReqAttendanceLocation) {
                    if (mIsReqAttendanceLocationRequireDistance) {
                        if (distance > validDistance) {
                            CustomDialog.show(getContext(), CustomDialog.DialogType.WARNING, builder -> {
                                builder.title(getString(R.string.disallow));
                                builder.message(getString(R.string.disallow_clockcheck_because_too_far));
                            });
                        } else {
                            ((FragmentListener) getActivity()).onLocationItemClicked(mLastSelectedLocation, mCurrentLocation);
                        }
                    } else {
                        ((FragmentListener) getActivity()).onLocationItemClicked(mLastSelectedLocation, mCurrentLocation);
                    }
                } else {
                    enumCheckInOverDistanceBehavior overDistance = Utils.getCheckInOverDistBehavior();
                    if (distance > validDistance && overDistance == enumCheckInOverDistanceBehavior.NOT_ALLOW) {
                        CustomDialog.show(getContext(), CustomDialog.DialogType.WARNING, builder -> {
                            builder.title(getString(R.string.disallow));
                            builder.message(getString(R.string.disallow_clockcheck_because_too_far));
                        });
                    } else {
                        ((FragmentListener) getActivity()).onLocationItemClicked(mLastSelectedLocation, mCurrentLocation);
                    }
                }
            } else {
                ((FragmentListener) getActivity()).onLocationItemClicked(mLastSelectedLocation, mCurrentLocation);
            }
        }
        else {
            // Here too a missing current position ends the method with no message.
            if (mCurrentLocation == null) {
                return;
            }
            Double lat = Double.parseDouble(mLastSelectedLocation.getLatitude());
            Double lng = Double.parseDouble(mLastSelectedLocation.getLongitude());
            int distance = (int) Utils.calculateDistance(lat, lng, mCurrentLocation);

            if(distance > validDistance) {
                enumCheckInOverDistanceBehavior overDistance = Utils.getCheckInOverDistBehavior();
                if(overDistance == enumCheckInOverDistanceBehavior.NOT_ALLOW || overDistance == enumCheckInOverDistanceBehavior.REQUEST_ATTENDANCE) {
                    CustomDialog.show(getContext(), CustomDialog.DialogType.WARNING, builder -> {
                        builder.title(getString(R.string.disallow));
                        builder.message(getString(R.string.disallow_clockcheck_because_too_far));
                    });
                    return;
                }
            }

            ((FragmentListener) getActivity()).onLocationItemClicked(mLastSelectedLocation, mCurrentLocation);
        }
    }

    /*
     * Create Option Menu & assign Actions
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The filter item is kept so its icon can show later whether a filter is active.
        inflater.inflate(R.menu.menu_filter_search, menu);
        mMenuItemFilter = menu.findItem(R.id.action_filter);

        MenuItem itemSearch = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) itemSearch.getActionView();
        // The search view is expanded here and collapsed again by onActionViewCollapsed below, so
        // the menu ends up collapsed.
        searchView.setIconified(false);
        searchView.setQueryHint("Search Location...");

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the SearchView itself.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing only filters the adapter's current rows. mSearch keeps the text so
                // ordinary position updates skip the reload and a filter change can apply it
                // again.
                mSearch = newText;
                mAdapter.getFilter().filter(newText);
                return true;
            }
        });
        searchView.onActionViewCollapsed();

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        try {
            switch (item.getItemId()) {
                case R.id.action_filter:
                    // The dialog opens with the current values of all five flags.
                    FilterLocationDialog dialog = FilterLocationDialog.newInstance(mIsChkAscDistance, mIsChkDescDistance, mIsChkOffice, mIsChkClient, mIsChkPrivate);
                    dialog.setOnDialogResultListener(new FilterLocationDialog.OnDialogResultListener() {

                        @Override
                        public void onResult(boolean isChkAscDistance, boolean isChkDescDistance, boolean isChkOffice, boolean isChkClient, boolean isChkPrivate) {
                            mIsChkAscDistance = isChkAscDistance;
                            mIsChkDescDistance = isChkDescDistance;
                            mIsChkOffice = isChkOffice;
                            mIsChkClient = isChkClient;
                            mIsChkPrivate = isChkPrivate;

                            // The reload uses the same source choice as initInstances.
                            if (mCallerType == CALL_FROM_RE_CLOCKCHECK && mEnableReqAttendanceLocation){
                                refreshList();
                            } else {
                                if(!mIsHideAllLocationExceptNoLocation) {
                                    if (IsUseLocationUser && IsUseLocationsAssignment){
                                        getUsersLocation();
                                    } else {
                                        refreshList();
                                    }
                                }
                            }

                            // The normal icon shows only when all five flags are true; any false
                            // flag shows the active icon.
                            if (mIsChkAscDistance && mIsChkDescDistance && mIsChkOffice && mIsChkClient && mIsChkPrivate) {
                                mMenuItemFilter.setIcon(R.drawable.ic_filter_normal);
                            } else {
                                mMenuItemFilter.setIcon(R.drawable.ic_filter_active);
                            }

                            // The reload replaced the adapter's rows, so the remembered query is
                            // applied again.
                            if(mAdapter != null && mSearch != null && !mSearch.isEmpty()) {
                                mAdapter.getFilter().filter(mSearch);
                            }
                        }
                    });
                    dialog.show(getParentFragmentManager(), "Dialog");

                    return true;
            }
        } catch (Exception ex) {
            // Errors show a dialog and then fall through to the default handling.
            Utils.showDialogError(getContext(), ex.getMessage());
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Collects office, client and private locations from the local database according to the type
     * flags, with boolean arguments chosen per caller group. Callers not named in a switch, such
     * as CALL_FROM_FIRST_AID, get nothing for that type. As side effects, it hides recyclerView
     * until some query returns a list and sets tvEmpty and tvHeaderOther from the count.
     */
    private List<MasLocation> getLocationList(MasLocation lastSelectedLocation, int callerType) {
        List<MasLocation> masLocations = new ArrayList<>();
        recyclerView.setVisibility(View.GONE);

        if (mIsChkOffice) {
            List<MasLocation> masOffices = null;
            switch (callerType) {
                case CALL_FROM_MAIN_CLOCKCHECK:
                case CALL_FROM_RE_CLOCKCHECK:
                    masOffices = DBUtils.getLocations(enumLocationType.OFFICE, true, true, false, false);
                    break;
                case CALL_FROM_JOB_SELECT_LOCATION:
                case CALL_FROM_JOB_CLOCKCHECK:
                case CALL_QR_CODE_LOCATION:
                    masOffices = DBUtils.getLocations(enumLocationType.OFFICE, true, false, true, false);
                    break;
                case CALL_FROM_EXPENSE:
                case CALL_FROM_EXPENSE_CLOCKCHECK:
                    masOffices = DBUtils.getLocations(enumLocationType.OFFICE, true, true, true, false);
                    break;
            }
            if (masOffices != null) {
                recyclerView.setVisibility(View.VISIBLE);
                masLocations.addAll(masOffices);
            }
        }

        if (mIsChkClient) {
            List<MasLocation> masClients = null;
            switch (callerType) {
                case CALL_FROM_MAIN_CLOCKCHECK:
                case CALL_FROM_RE_CLOCKCHECK:
                    masClients = DBUtils.getLocations(enumLocationType.CLIENT, true, true, false, false);
                    break;
                case CALL_FROM_JOB_SELECT_LOCATION:
                case CALL_FROM_JOB_CLOCKCHECK:
                case CALL_QR_CODE_LOCATION:
                    masClients = DBUtils.getLocations(enumLocationType.CLIENT, true, false, true, false);
                    break;
                case CALL_FROM_EXPENSE:
                case CALL_FROM_EXPENSE_CLOCKCHECK:
                    masClients = DBUtils.getLocations(enumLocationType.CLIENT, true, true, true, false);
                    break;
            }
            if (masClients != null) {
                recyclerView.setVisibility(View.VISIBLE);
                masLocations.addAll(masClients);
            }

        }

        if (mIsChkPrivate) {
            // QR code callers never get private locations. The check reads the field, which equals
            // callerType in every call made here.
            if(mCallerType != CALL_QR_CODE_LOCATION) {
                List<MasLocation> locations = null;
                switch (callerType) {
                    case CALL_FROM_MAIN_CLOCKCHECK:
                        locations = DBUtils.getLocations(enumLocationType.PRIVATE, true, true, false, false);
                        break;
                    case CALL_FROM_RE_CLOCKCHECK:
                        locations = DBUtils.getLocations(enumLocationType.PRIVATE, true, true, false, false);
                        break;
                    case CALL_FROM_JOB_SELECT_LOCATION:
                    case CALL_FROM_JOB_CLOCKCHECK:
                        locations = DBUtils.getLocations(enumLocationType.PRIVATE, true, false, true, false);
                        break;
                    case CALL_FROM_EXPENSE:
                    case CALL_FROM_EXPENSE_CLOCKCHECK:
                        locations = DBUtils.getLocations(enumLocationType.PRIVATE, true, true, true, false);
                        break;
                }
                if (locations != null) {
                    recyclerView.setVisibility(View.VISIBLE);
                    masLocations.addAll(locations);
                }
            }
        }

        // Both views follow the raw count, before the last selection is removed. A result that
        // holds only the selected location still hides tvEmpty.
        tvEmpty.setVisibility(masLocations.size() > 0 ? View.GONE : View.VISIBLE);
        tvHeaderOther.setVisibility(masLocations.size() > 0 ? View.VISIBLE : View.GONE);

        List<MasLocation> finalMasLocations = new ArrayList<>();
        // With a last selection, each entry is copied unless its getLocationId and the selection's
        // are equal under !=, which keeps the selection in its own card. Clearing the temporary
        // list afterwards does not touch the copy. With no selection, the collected list itself is
        // returned.
        if(lastSelectedLocation != null) {
            for(MasLocation mLocation : masLocations) {
                if(mLocation.getLocationId() != lastSelectedLocation.getLocationId()) {
                    finalMasLocations.add(mLocation);
                }
            }
            masLocations.clear();
        } else {
            finalMasLocations = masLocations;
        }

        return finalMasLocations;
    }

    /**
     * Works like getLocationList for assignment mode, except that each query also receives
     * mListMyLocationId so only assigned locations come back. The flags, caller groups, side
     * effects and exclusion of the last selection are the same.
     */
    private List<MasLocation> getUserLocationsList(MasLocation lastSelectedLocation, int callerType) {
        List<MasLocation> masLocations = new ArrayList<>();
        recyclerView.setVisibility(View.GONE);

        if (mIsChkOffice) {
            List<MasLocation> masOffices = null;
            switch (callerType) {
                case CALL_FROM_MAIN_CLOCKCHECK:
                case CALL_FROM_RE_CLOCKCHECK:
                    masOffices = DBUtils.getUserLocations(enumLocationType.OFFICE, true, true, false, false, mListMyLocationId);
                    break;
                case CALL_FROM_JOB_SELECT_LOCATION:
                case CALL_FROM_JOB_CLOCKCHECK:
                case CALL_QR_CODE_LOCATION:
                    masOffices = DBUtils.getUserLocations(enumLocationType.OFFICE, true, false, true, false, mListMyLocationId);
                    break;
                case CALL_FROM_EXPENSE:
                case CALL_FROM_EXPENSE_CLOCKCHECK:
                    masOffices = DBUtils.getUserLocations(enumLocationType.OFFICE, true, true, true, false, mListMyLocationId);
                    break;
            }
            if (masOffices != null) {
                recyclerView.setVisibility(View.VISIBLE);
                masLocations.addAll(masOffices);
            }
        }

        if (mIsChkClient) {
            List<MasLocation> masClients = null;
            switch (callerType) {
                case CALL_FROM_MAIN_CLOCKCHECK:
                case CALL_FROM_RE_CLOCKCHECK:
                    masClients = DBUtils.getUserLocations(enumLocationType.CLIENT, true, true, false, false, mListMyLocationId);
                    break;
                case CALL_FROM_JOB_SELECT_LOCATION:
                case CALL_FROM_JOB_CLOCKCHECK:
                case CALL_QR_CODE_LOCATION:
                    masClients = DBUtils.getUserLocations(enumLocationType.CLIENT, true, false, true, false, mListMyLocationId);
                    break;
                case CALL_FROM_EXPENSE:
                case CALL_FROM_EXPENSE_CLOCKCHECK:
                    masClients = DBUtils.getUserLocations(enumLocationType.CLIENT, true, true, true, false, mListMyLocationId);
                    break;
            }
            if (masClients != null) {
                recyclerView.setVisibility(View.VISIBLE);
                masLocations.addAll(masClients);
            }

        }

        if (mIsChkPrivate) {
            if(mCallerType != CALL_QR_CODE_LOCATION) {
                List<MasLocation> locations = null;
                switch (callerType) {
                    case CALL_FROM_MAIN_CLOCKCHECK:
                        locations = DBUtils.getUserLocations(enumLocationType.PRIVATE, true, true, false, false, mListMyLocationId);
                        break;
                    case CALL_FROM_RE_CLOCKCHECK:
                        locations = DBUtils.getUserLocations(enumLocationType.PRIVATE, true, true, false, false, mListMyLocationId);
                        break;
                    case CALL_FROM_JOB_SELECT_LOCATION:
                    case CALL_FROM_JOB_CLOCKCHECK:
                        locations = DBUtils.getUserLocations(enumLocationType.PRIVATE, true, false, true, false, mListMyLocationId);
                        break;
                    case CALL_FROM_EXPENSE:
                    case CALL_FROM_EXPENSE_CLOCKCHECK:
                        locations = DBUtils.getUserLocations(enumLocationType.PRIVATE, true, true, true, false, mListMyLocationId);
                        break;
                }
                if (locations != null) {
                    recyclerView.setVisibility(View.VISIBLE);
                    masLocations.addAll(locations);
                }
            }
        }

        tvEmpty.setVisibility(masLocations.size() > 0 ? View.GONE : View.VISIBLE);
        tvHeaderOther.setVisibility(masLocations.size() > 0 ? View.VISIBLE : View.GONE);

        List<MasLocation> finalMasLocations = new ArrayList<>();
        if(lastSelectedLocation != null) {
            for(MasLocation mLocation : masLocations) {
                if(mLocation.getLocationId() != lastSelectedLocation.getLocationId()) {
                    finalMasLocations.add(mLocation);
                }
            }
            masLocations.clear();
        } else {
            finalMasLocations = masLocations;
        }

        return finalMasLocations;
    }

    /**
     * Turns a ranged beacon into the detection bar's result. It does nothing while the monitor is
     * off, in Manual mode, or when HideAllLocationForRequestAttendance is set. mFoundBeacon is
     * overwritten with the lookup result even when nothing matches. If a known beacon's location
     * is missing from the database, it only dismisses the dialog.
     */
    private void processFindBeaconInRange(int major, int minor) {
        if(!mEnableLocationMonitor)
            return;

        if(mLocationIdentifyType == enumLocationIdentifyType.Manual)
            return;

        if(DBUtils.getBoolEnvironment("HideAllLocationForRequestAttendance", false))
            return;

        mFoundBeacon = DBUtils.getMasBeacon(major, minor);
        if (mFoundBeacon != null) {
            MainApplication application = (MainApplication) Contextor.getInstance().getContext().getApplicationContext();
            // Loads the beacon's location by its id through the application's DAO session.
            MasLocation oMasLocation = application.getDaoSession().getMasLocationDao().load(mFoundBeacon.getLocationId());
            if (oMasLocation == null) {
                dismissProgressDialog();
                return;
            }
            // From here on, onLocationFindChange returns early while the type is Beacon, so GPS
            // cannot replace this result.
            mLocationIdentifyType = enumLocationIdentifyType.Beacon;
            mFoundLocation = oMasLocation;
            mSelectedLocation = oMasLocation;

            ivPinLocation.setVisibility(View.VISIBLE);
            ivPinLocation.setImageResource(R.mipmap.bi_broadcast_pin);
            tvLocationTypeName.setText(mLocationIdentifyType.getName() + ":");
            tvLocationName.setText(mFoundLocation.getLocationText());
            noLocation = false;

            if(getActivity() != null) {
                // Switches the monitor off and redraws the bar on the UI thread. When called from
                // onMessageEvent, which already runs on the main thread, runOnUiThread runs the
                // block at once.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setEnableLocationMonitor(false);
                        showDetectedLocation();
                    }
                });
            }
        }

        dismissProgressDialog();
    }

    /**
     * Handles one ranged beacon. After the refresh icon, it runs a single fresh detection.
     * Otherwise it first re-enables the monitor, so every ordinary ranging event can update the
     * bar even after an earlier match switched it off. It then shows the beacon in the beacon list
     * when both the beacon and its location are known.
     */
    public void processBeaconInRange(int major, int minor) {

        //If Find Beacon Button Pressed
        if(mIsFindBeacon) {
            noLocation = true;
            mIsFindBeacon = false;
            processFindBeaconInRange(major, minor);
        } else{

            setEnableLocationMonitor(true);
            processFindBeaconInRange(major, minor);

            // Found One Beacon from Region
            mFoundBeacon = DBUtils.getMasBeacon(major, minor);
            // The beacon row appears only when mBeaconAdapter exists, which is the case for the
            // job clock, expense clock and first-aid callers.
            MasLocation pLocation = mFoundBeacon != null ? DBUtils.getLocationById(mFoundBeacon.getLocationId()) : null;
            if (mBeaconAdapter != null && mFoundBeacon != null && pLocation != null) {
                List<MasBeacon> beacons = new ArrayList<>();
                beacons.add(mFoundBeacon);
                mBeaconAdapter.swapItems(beacons);
                mBeaconAdapter.notifyDataSetChanged();
                tvHeaderBeaconLocation.setVisibility(beacons.size() > 0 ? View.VISIBLE : View.GONE);
            } else {
                tvHeaderBeaconLocation.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sticky subscriber that runs on the main thread. For the four beacon-aware callers, the event
     * is removed from the sticky cache before handling, so it is not delivered again on the next
     * registration; other callers leave it cached. Integer.valueOf throws NumberFormatException
     * when a parameter is not a whole number.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(EventBusMessage event) {
        if (event.getTopic() == EventBusMessage.enumTopic.DidRangeBeaconsInRegion) {
            if (mCallerType == CALL_FROM_RE_CLOCKCHECK || mCallerType == CALL_FROM_JOB_CLOCKCHECK || mCallerType == CALL_FROM_EXPENSE_CLOCKCHECK || mCallerType == CALL_FROM_FIRST_AID) {
                EventBus.getDefault().removeStickyEvent(event);
                processBeaconInRange(Integer.valueOf(event.getParam1()), Integer.valueOf(event.getParam2()));
            }
        }
    }
}
