/*
 * Shows on a map the last recorded location of each person for the current date, with a horizontal
 * strip of avatars below it. onCreateView wires the views and the MapView, then callService
 * fetches the report. A successful result fills listAvatarItem and markerItems, refreshes the
 * strip and calls setUpMarker, which waits for the map, clears it and has bindMarker add one
 * round-photo marker per located item. The positions gathered in mLatLng let
 * updateMapToShowAllMarkers fit the camera once after the next layout pass. Tapping an avatar
 * redraws the markers around that item and centres on it, the zoom buttons switch between that
 * close view and the fit-all view, and every onResume after the first clears the lists and fetches
 * again.
 */
package com.dalsaren.humanos.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.CustomDialog;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.MapReportDao;
import com.dalsaren.humanos.models.result.MapReportItemDao;
import com.dalsaren.humanos.views.adapters.MapUserAvatarListAdapter;
import com.dalsaren.humanos.views.widgets.CircleTransform;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment is registered as an OnMapReadyCallback, but its own onMapReady is empty; all map
 * work runs in the callback that setUpMarker passes to getMapAsync.
 */
public class ReportClockCheckMapFragment extends Fragment implements OnMapReadyCallback {

    /**
     * Kept across view recreation; initInstances destroys it and adopts the new one when the
     * inflated layout holds a different MapView instance.
     */
    private MapView mMapView;
    private LatLng mLocation = null;
    /**
     * Image inside the shared marker view; each marker overwrites it just before the view is
     * rendered to that marker's icon.
     */
    private ImageView ivMarkerAvatar;
    private TextView tvEmpty;
    private FrameLayout fyt_layout;
    private RecyclerView recyclerView;
    /**
     * One inflated view reused as the template for every marker icon, rendered to a fresh bitmap
     * each time.
     */
    private View marker;
    private GoogleMap googleMap;
    /**
     * Set to each marker as it is added, so it ends as the one added last; zoom-out hides its info
     * window.
     */
    private Marker mMarker;
    private ProgressDialog progressDialog;
    private FloatingActionButton fabZoomIn;
    private FloatingActionButton fabZoomOut;
    private MapUserAvatarListAdapter mapUserAvatarListAdapter;

    /**
     * Backs the avatar strip; callService appends every returned item here and to markerItems.
     */
    private List<MapReportItemDao> listAvatarItem = new ArrayList<>();
    /**
     * Items to draw as markers; setUpMarker and bindMarker reassign it while binding, then
     * setUpMarker restores the full list.
     */
    private List<MapReportItemDao> markerItems = new ArrayList<>();
    /**
     * Positions of every bound marker, read by updateMapToShowAllMarkers; bindMarker only appends,
     * and only onResume clears it.
     */
    private List<LatLng> mLatLng = new ArrayList<>();

    private CameraPosition cameraPosition;
    private LatLng defaultCameraPosition;
    /**
     * Used for a single point, for points that share one position, and when focusing a tapped
     * avatar.
     */
    private int defaultZoom = 17;
    /**
     * True until the first camera fit finishes; while true the fit records its centre and the
     * zoom-in button swaps the buttons. An avatar tap also sets it false.
     */
    private Boolean isFabZoomInEnable = true;

    /**
     * False during the first onResume, so that call does not repeat the fetch initInstances
     * already started.
     */
    private Boolean isOnResumeState = false;
    /**
     * Date whose report is requested; set to now in onCreate and on each later onResume.
     */
    private Calendar mDate;
    private ProgressDialog mProgressDialog;

    /**
     * The arguments bundle stays empty; nothing reads it back.
     */
    public static ReportClockCheckMapFragment newInstance() {
        ReportClockCheckMapFragment fragment = new ReportClockCheckMapFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Initialize passing argument data
     *
     * @param savedInstanceState Bundle to get saved instance data
     */
    private void init(Bundle savedInstanceState) {

    }

    /**
     * Restore Instance State Here
     */
    @SuppressWarnings("ConstantConditions")
    private void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restore Instance State Here
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(savedInstanceState);
        mDate = Calendar.getInstance(TimeZone.getDefault());
        // Built here, before the view exists, because initInstances calls callService, which shows
        // it at once.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getString(R.string.loading));
        // Restore Instance State
        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_map_report_clock_check, container, false);
        initInstances(view, savedInstanceState);
        return view;
    }

    /**
     * Init all view instances
     *
     * @param savedInstanceState Bundle save and restore instance data
     */
    private void initInstances(View mView, Bundle savedInstanceState) {
        recyclerView = mView.findViewById(R.id.recyclerView);
        fabZoomIn = mView.findViewById(R.id.fab_zoom_in);
        fabZoomOut = mView.findViewById(R.id.fab_zoom_out);
        tvEmpty = mView.findViewById(R.id.tvEmpty);
        fyt_layout = mView.findViewById(R.id.fyt_parent);
        // Inflated with no parent, so the view is never attached to a window and has to be
        // measured and laid out by hand in createDrawableFromView.
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        marker = inflater.inflate(R.layout.map_marker_avatar, null);
        ivMarkerAvatar = marker.findViewById(R.id.ivMarkerAvatar);
        mProgressDialog = new ProgressDialog(getContext());
        // When the view is recreated with a new MapView, the old one is destroyed first so only
        // one map receives lifecycle calls.
        if (mMapView != null && mMapView != mView.findViewById(R.id.mapView)) {
            mMapView.onDestroy();
            mMapView = null;
        }
        if (mMapView == null) {
            mMapView = mView.findViewById(R.id.mapView);
            // A map obtained earlier means items are already held; they are drawn again on the new
            // MapView.
            if (googleMap != null) {
                setUpMarker(markerItems, null);
            }
        }
        // MapView needs its host's lifecycle forwarded; onCreate and onResume are sent here, and
        // onResume, onPause, onDestroy and onLowMemory below forward the rest.
        mMapView.onCreate(savedInstanceState);
        mMapView.onResume();
        // The request is enqueued, and its callback runs later on the main thread, after
        // setAdapter below has created the adapter that refreshAdapter updates.
        callService();
        setAdapter(listAvatarItem);
        fabZoomIn.setOnClickListener(onClickedFabButton());
        fabZoomOut.setOnClickListener(onClickedFabButton());
    }

    private void callService() {
        progressDialog.show();
        // Asks for the last locations on mDate, formatted with Constant.FullDateFormat.
        Call<MapReportDao> callData = HttpManager.getInstance().getService()
                .getLastLocationByDate(Utils.getDateString(mDate.getTime(), Constant.FullDateFormat));
        callData.enqueue(new Callback<MapReportDao>() {
            @Override
            public void onResponse(Call<MapReportDao> call, Response<MapReportDao> response) {
                try {
                    if (response.isSuccessful()) {
                        MapReportDao daoResult = response.body();
                        // Only a SUCCESS code adds items; any other code shows the server's error
                        // detail in a dialog.
                        if (daoResult.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            progressDialog.dismiss();
                            // Each item goes into both lists; nothing is cleared here, so a repeat
                            // call relies on onResume having cleared them.
                            for (MapReportItemDao column : daoResult.getMapReportDataDao().getMapReportItems()) {
                                listAvatarItem.add(column);
                                markerItems.add(column);
                            }
                            if (listAvatarItem != null) {
                                // The strip is refreshed before markers are drawn; with zero items
                                // refreshAdapter shows the empty text and hides the map container.
                                refreshAdapter(listAvatarItem);
                                setUpMarker(markerItems, null);
                            }
                        } else {
                            progressDialog.dismiss();
                            if (getParentFragmentManager() != null) {
                                CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                                    builder.message(daoResult.getResultDao().getErrorDetail());
                                });
                            }
                        }
                    } else {
                        // A non-2xx HTTP response shows its status message instead.
                        progressDialog.dismiss();
                        if (getParentFragmentManager() != null) {
                            CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                                builder.message(response.message());
                            });
                        }
                    }
                } catch (Exception ex) {
                    // Any exception while reading the response is reported in a dialog, but only
                    // while the fragment is still attached to an activity.
                    if (getActivity() != null && isAdded()) {
                        dismissProgressDialog();
                        if (getParentFragmentManager() != null) {
                            CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                                builder.message(ex.getMessage());
                            });
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<MapReportDao> call, Throwable t) {
                // On a network failure the message comes from the application context held by
                // Contextor, again only while attached.
                if (getActivity() != null && isAdded()) {
                    dismissProgressDialog();
                    Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
                }
            }
        });
    }

    /**
     * Lays the avatars out horizontally, newest list passed straight to the adapter, with taps
     * routed to onClickedItemAvatar.
     */
    private void setAdapter(List<MapReportItemDao> listAvatarItem) {
        mapUserAvatarListAdapter = new MapUserAvatarListAdapter(getActivity(), listAvatarItem);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setAdapter(mapUserAvatarListAdapter);
        recyclerView.setLayoutManager(layoutManager);
        mapUserAvatarListAdapter.setOnItemClickListener(onClickedItemAvatar);
    }

    /**
     * Swaps the adapter's items and redraws; an empty list instead shows tvEmpty and hides the map
     * container.
     */
    private void refreshAdapter(List<MapReportItemDao> listAvatarItem) {
        if (listAvatarItem.size() > 0) {
            mapUserAvatarListAdapter.swapItems(listAvatarItem);
            mapUserAvatarListAdapter.notifyDataSetChanged();
            tvEmpty.setVisibility(View.GONE);
            fyt_layout.setVisibility(View.VISIBLE);
        } else {
            tvEmpty.setVisibility(View.VISIBLE);
            fyt_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Handle Click Avatar to make focus on marker pin
     */
    MapUserAvatarListAdapter.OnItemClickListener onClickedItemAvatar = new MapUserAvatarListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, MapReportItemDao item, int position) {
            // Only taps on the lyt_parent view are handled.
            switch (view.getId()) {
                case R.id.lyt_parent:
                    // An item whose latitude is the text "Error" has no position, so the tap is
                    // ignored; bindMarker skips such items by the same test.
                    if (item.getLatitude().equals("Error")) {
                        break;
                    }
                    // Redraws every marker, binding the tapped item last so its info window is
                    // shown.
                    setUpMarker(markerItems, item);
                    // The camera moves now, before the asynchronous marker redraw; setUpMarker
                    // skips the fit-all step when an item is selected, so this position stays.
                    mLocation = new LatLng(Double.valueOf(item.getLatitude()), Double.valueOf(item.getLongitude()));
                    cameraPosition = new CameraPosition.Builder()
                            .target(mLocation)
                            .zoom(defaultZoom).build();
                    googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                    // Stops later fits from replacing defaultCameraPosition and offers zoom-out to
                    // return to all markers.
                    isFabZoomInEnable = false;
                    fabZoomIn.hide();
                    fabZoomOut.show();
                    break;
            }
        }
    };

    /**
     * Each call waits for the map, clears it and binds pItems again; with a selected item the
     * others are bound first and the selected one last.
     */
    private void setUpMarker(List<MapReportItemDao> pItems, MapReportItemDao pItemsSelected) {
        progressDialog.show();
        if (pItems != null) {
            try {
                // Prepares the maps library so BitmapDescriptorFactory can build marker icons; a
                // failure is only printed and binding still proceeds.
                MapsInitializer.initialize(getActivity().getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
            mMapView.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap mMap) {
                    googleMap = mMap;
                    // Clearing removes earlier markers, so repeated calls do not stack copies.
                    googleMap.clear();
                    mMarker = null;
                    markerItems = pItems;
                    if (pItemsSelected != null) {
                        List<MapReportItemDao> lItems = new ArrayList<>();
                        for (MapReportItemDao item : markerItems) {
                            // Compared by reference; the tapped item is the same object in both
                            // lists because callService adds each item to both.
                            if (item != pItemsSelected) {
                                lItems.add(item);
                            }
                        }
                        // The other items are bound first from the copy in lItems, then the
                        // selected item. After this branch markerItems holds all items again.
                        markerItems = lItems;
                        bindMarker(markerItems, null);
                        markerItems = new ArrayList<>();
                        markerItems.add(pItemsSelected);
                        bindMarker(markerItems, pItemsSelected);
                        markerItems = pItems;
                    } else {
                        bindMarker(markerItems, null);
                    }
                        /*
                        when map is loaded; a tapped avatar keeps the camera on its marker
                         */
                    if (pItemsSelected == null) {
                        // Fit runs only for a full redraw; a selected item keeps the camera set by
                        // the tap.
                        updateMapToShowAllMarkers();
                    }
                    progressDialog.dismiss();
                    // Replaced on every redraw, so only one camera listener is active.
                    googleMap.setOnCameraMoveStartedListener(setOnCameraMove());
                }
            });
        }
    }

    /**
     * Switch the zoom buttons when the camera is moved by a user gesture
     */

    private GoogleMap.OnCameraMoveStartedListener setOnCameraMove() {
        return new GoogleMap.OnCameraMoveStartedListener() {
            @Override
            public void onCameraMoveStarted(int i) {
                if (i == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
                    fabZoomIn.hide();
                    fabZoomOut.show();
                }
            }
        };
    }

    /**
     * Assigns the field to the list passed in, then for each located item records its position and
     * adds a marker once its photo loads. Photos load asynchronously, so markers appear in load
     * order rather than list order.
     */
    private void bindMarker(List<MapReportItemDao> markerItems, MapReportItemDao pItemsSelected) {
        this.markerItems = markerItems;
        for (MapReportItemDao item : markerItems) {
            if (item.getLatitude().equals("Error")) {
                continue;
            }

            // Base photo URL plus the file name, blank when the name is null or empty; it is only
            // loaded when the name is non-null.
            String url = Constant.getPhotoContactUrl() + Utils.getBlankIfStringNullOrEmpty(item.getPhotoFile());
            // Any other non-numeric latitude or longitude text makes Double.valueOf throw here.
            final LatLng location = new LatLng(Double.valueOf(item.getLatitude()), Double.valueOf(item.getLongitude()));
            // The point is recorded before the image loads. If the photo fails to load, the marker
            // is drawn with the unknown avatar. mLatLng only grows until
            // onResume clears it.
            mLatLng.add(location);
            if (item.getPhotoFile() != null) {
                // Glide ties the request to this fragment's lifecycle; the photo is cropped to a
                // circle and kept at its original size, with the unknown avatar shown on error.
                Glide.with(this).asBitmap()
                        .load(url)
                        .transform(new CircleTransform(getActivity()))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.unknown_avatar)
                        .dontAnimate()
                        .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                        .error(R.drawable.unknown_avatar)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                // The shared view is rendered right after its image is set, so the
                                // icon captures this photo before the next load replaces it.
                                ivMarkerAvatar.setImageBitmap(resource);
                                mMarker = googleMap.addMarker(new MarkerOptions().position(location)
                                        .title(Utils.getBlankIfStringNullOrEmpty(item.getFName() + " " + item.getLName()))
                                        .icon(BitmapDescriptorFactory.fromBitmap(createDrawableFromView(getActivity(), marker))));
                                // Only the selected pass opens an info window, showing the
                                // person's first and last name.
                                if (pItemsSelected != null) {
                                    mMarker.showInfoWindow();
                                }
                            }

                            @Override
                            public void onLoadFailed(Drawable errorDrawable) {
                                addUnknownAvatarMarker(location, item, pItemsSelected);
                            }
                        });
            } else {
                addUnknownAvatarMarker(location, item, pItemsSelected);
            }
        }
    }

    /**
     * Same marker as a loaded photo, but drawn with the unknown avatar when there is no photo file
     * or the load fails.
     */
    private void addUnknownAvatarMarker(LatLng location, MapReportItemDao item, MapReportItemDao pItemsSelected) {
        ivMarkerAvatar.setImageDrawable(getResources().getDrawable(R.drawable.unknown_avatar));
        mMarker = googleMap.addMarker(new MarkerOptions().position(location)
                .title(Utils.getBlankIfStringNullOrEmpty(item.getFName() + " " + item.getLName()))
                .icon(BitmapDescriptorFactory.fromBitmap(createDrawableFromView(getActivity(), marker))));
        if (pItemsSelected != null) {
            mMarker.showInfoWindow();
        }
    }

    /*
Helper Method for rendering a view into a bitmap
 */
    private Bitmap createDrawableFromView(Context context, View view) {
        // The context must be an Activity because of the cast below.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        // The view's width and height are 0 since it is never attached, and 0 as a measure spec
        // means unspecified, so it measures to its content and the bitmap takes that measured
        // size.
        view.measure(view.getWidth(), view.getHeight());
        view.layout(0, 0, view.getWidth(), view.getHeight());
        view.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);

        return bitmap;
    }

    @SuppressWarnings({"ResultOfMethodCallIgnored", "deprecation"})
    private void updateMapToShowAllMarkers() {
        final View map = mMapView.getRootView();
        if (map.getViewTreeObserver().isAlive()) {
            map.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // Create Boundary for Maps to Include All Lat Lng
                            if (mLatLng.size() > 1) {
                                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                                for (LatLng latlng : mLatLng) {
                                    builder.include(latlng);
                                }

                                // Repeated bindings add the same points again; duplicates do not
                                // change the bounds.
                                final LatLngBounds bounds = builder.build();
                                if (isFabZoomInEnable) {
                                    defaultCameraPosition = bounds.getCenter();
                                }
                                // Points that all share one position have no area to fit, so the
                                // camera centres on them at the default zoom instead.
                                if (!bounds.northeast.equals(bounds.southwest)) {
                                    // Fits all points with 300 pixels of padding on each side.
                                    final CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, 300);
                                    googleMap.moveCamera(cu);
                                } else {
                                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(bounds.getCenter(), defaultZoom));
                                }

                            } else if (mLatLng.size() > 0) {
                                //Set Camera to Current Position with Certain Zoom Factor
                                defaultCameraPosition = mLatLng.get(0);
                                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(defaultCameraPosition, defaultZoom));
                            }
                            // The listener runs once and then removes itself.
                            map.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            // After the first fit, tapping zoom-in no longer swaps the buttons.
                            isFabZoomInEnable = false;
                        }
                    });
        }
    }

    /**
     * Zoom-in only swaps the buttons while isFabZoomInEnable is true and never moves the camera;
     * zoom-out hides the last marker's info window and fits all points again.
     */
    private View.OnClickListener onClickedFabButton() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.fab_zoom_in:
                        if (isFabZoomInEnable) {
                            fabZoomIn.hide();
                            fabZoomOut.show();
                        }
                        break;
                    case R.id.fab_zoom_out:
                        fabZoomOut.hide();
                        fabZoomIn.show();
                        if (mMarker != null) {
                            mMarker.hideInfoWindow();
                        }
                        updateMapToShowAllMarkers();
                        break;
                }
            }
        };
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Nothing of this fragment's own state is saved.
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Later resumes reload: the lists are cleared in place and the fetch starts again for the
        // current date, so returning on another day loads that day.
        if (isOnResumeState) {
            listAvatarItem.clear();
            markerItems.clear();
            mLatLng.clear();
            mDate = Calendar.getInstance(TimeZone.getDefault());
            callService();
            // The MapView's first onResume was sent by initInstances, so it is only forwarded from
            // here on later resumes.
            mMapView.onResume();
        }
        isOnResumeState = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both dialogs are closed before the map is torn down.
        dismissProgressDialog();
        mMapView.onDestroy();
    }

    /**
     * Closes whichever of the two dialogs is currently showing; either may be null.
     */
    private void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

    }

    /**
     * Contract for a host that wants to receive the tapped avatar item.
     */
    public interface FragmentListener {
        void OnClickedItemAvatar(MapReportItemDao item);
    }
}
