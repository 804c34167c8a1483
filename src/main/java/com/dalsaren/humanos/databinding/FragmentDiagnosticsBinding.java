/*
 * Wraps one inflated diagnostics layout and exposes its views as typed, final fields, so callers
 * never look views up by id themselves. Two inflate overloads create the layout and hand its root
 * to bind. bind looks up 47 required child views in a fixed order and passes them all to the
 * private constructor, which only stores them. If any view is absent, bind throws rather than
 * returning a partly filled object, so every field of a returned instance is non-null. The
 * instance holds no other state, and getRoot returns the same root view for its whole life.
 */
package com.dalsaren.humanos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaren.humanos.R;

/**
 * Holds one reference per required view of the diagnostics layout plus the layout root. Instances
 * come only from bind, directly or through inflate, because the constructor is private. Adding or
 * removing a view in the layout means changing the matching field, constructor parameter,
 * assignment and lookup block together, and keeping their order aligned in the constructor call at
 * the end of bind.
 */
public final class FragmentDiagnosticsBinding implements ViewBinding {
    /**
     * Root of the inflated layout, returned by getRoot. bind fills it by casting the view it was
     * given, so the layout's top-level element has to be a RelativeLayout or bind fails with a
     * ClassCastException.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Fifteen ImageView fields, one for each name stem that also has a lyt layout field and a tv
     * result field, such as AppLanguage or TimeZone. Each is found by a camelCase id of the same
     * name, for example R.id.imgAppLanguageStatus.
     */
    @NonNull
    public final ImageView imgAppLanguageStatus;

    @NonNull
    public final ImageView imgAppVersionStatus;

    @NonNull
    public final ImageView imgBluetoothPermissionStatus;

    @NonNull
    public final ImageView imgBluetoothStatus;

    @NonNull
    public final ImageView imgDeviceNameStatus;

    @NonNull
    public final ImageView imgDiagnosticTimeStatus;

    @NonNull
    public final ImageView imgGPSPermissionStatus;

    @NonNull
    public final ImageView imgGPSStatus;

    @NonNull
    public final ImageView imgInternetInfoStatus;

    @NonNull
    public final ImageView imgLatLongStatus;

    @NonNull
    public final ImageView imgOSLanguageStatus;

    @NonNull
    public final ImageView imgOsStatus;

    @NonNull
    public final ImageView imgPreciseLocationStatus;

    @NonNull
    public final ImageView imgReachabilityStatus;

    @NonNull
    public final ImageView imgTimeZoneStatus;

    /**
     * Fifteen LinearLayout fields. Unlike the image and text fields, their ids are snake_case, so
     * lytAppLanguage is found under R.id.lyt_app_language. A renamed id in the layout must be
     * renamed in the matching lookup in bind as well.
     */
    @NonNull
    public final LinearLayout lytAppLanguage;

    @NonNull
    public final LinearLayout lytAppVersion;

    @NonNull
    public final LinearLayout lytBluetoothPermission;

    @NonNull
    public final LinearLayout lytBluetoothStatus;

    @NonNull
    public final LinearLayout lytDeviceName;

    @NonNull
    public final LinearLayout lytDiagnosticTime;

    @NonNull
    public final LinearLayout lytGps;

    @NonNull
    public final LinearLayout lytGpsPermission;

    @NonNull
    public final LinearLayout lytInternetInfo;

    @NonNull
    public final LinearLayout lytLatLong;

    @NonNull
    public final LinearLayout lytOs;

    @NonNull
    public final LinearLayout lytOsLanguage;

    @NonNull
    public final LinearLayout lytPreciseLocation;

    @NonNull
    public final LinearLayout lytReachability;

    @NonNull
    public final LinearLayout lytTimeZone;

    /**
     * NestedScrollView found under R.id.scroll. Like every other field, it is required, so a
     * layout without it makes bind throw.
     */
    @NonNull
    public final NestedScrollView scroll;

    /**
     * Sixteen TextView fields: fifteen with a Result suffix that share a name stem with an image
     * and a layout field, and tvCompanyName, which has no such pair.
     */
    @NonNull
    public final TextView tvAppLanguageResult;

    @NonNull
    public final TextView tvAppVersionResult;

    @NonNull
    public final TextView tvBluetoothPermissionResult;

    @NonNull
    public final TextView tvBluetoothResult;

    /**
     * The only text field whose name lacks the Result suffix and has no img or lyt field sharing
     * its stem. It is still required by bind.
     */
    @NonNull
    public final TextView tvCompanyName;

    @NonNull
    public final TextView tvDeviceNameResult;

    @NonNull
    public final TextView tvDiagnosticTimeResult;

    @NonNull
    public final TextView tvGPSPermissionResult;

    @NonNull
    public final TextView tvGPSResult;

    @NonNull
    public final TextView tvInternetInfoResult;

    @NonNull
    public final TextView tvLatLongResult;

    @NonNull
    public final TextView tvOSLanguageResult;

    @NonNull
    public final TextView tvOsResult;

    @NonNull
    public final TextView tvPreciseLocationResult;

    @NonNull
    public final TextView tvReachabilityResult;

    @NonNull
    public final TextView tvTimeZoneResult;

    /**
     * Receives all 47 child views plus the root, in the same order as the fields are declared.
     * Since every argument has the same Java type as several neighbours, a swapped pair of
     * arguments would still compile, so the order in the call at the end of bind must match this
     * list exactly.
     */
    private FragmentDiagnosticsBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView imgAppLanguageStatus, @NonNull ImageView imgAppVersionStatus,
            @NonNull ImageView imgBluetoothPermissionStatus, @NonNull ImageView imgBluetoothStatus,
            @NonNull ImageView imgDeviceNameStatus, @NonNull ImageView imgDiagnosticTimeStatus,
            @NonNull ImageView imgGPSPermissionStatus, @NonNull ImageView imgGPSStatus,
            @NonNull ImageView imgInternetInfoStatus, @NonNull ImageView imgLatLongStatus,
            @NonNull ImageView imgOSLanguageStatus, @NonNull ImageView imgOsStatus,
            @NonNull ImageView imgPreciseLocationStatus, @NonNull ImageView imgReachabilityStatus,
            @NonNull ImageView imgTimeZoneStatus, @NonNull LinearLayout lytAppLanguage,
            @NonNull LinearLayout lytAppVersion, @NonNull LinearLayout lytBluetoothPermission,
            @NonNull LinearLayout lytBluetoothStatus, @NonNull LinearLayout lytDeviceName,
            @NonNull LinearLayout lytDiagnosticTime, @NonNull LinearLayout lytGps,
            @NonNull LinearLayout lytGpsPermission, @NonNull LinearLayout lytInternetInfo,
            @NonNull LinearLayout lytLatLong, @NonNull LinearLayout lytOs,
            @NonNull LinearLayout lytOsLanguage, @NonNull LinearLayout lytPreciseLocation,
            @NonNull LinearLayout lytReachability, @NonNull LinearLayout lytTimeZone,
            @NonNull NestedScrollView scroll, @NonNull TextView tvAppLanguageResult,
            @NonNull TextView tvAppVersionResult, @NonNull TextView tvBluetoothPermissionResult,
            @NonNull TextView tvBluetoothResult, @NonNull TextView tvCompanyName,
            @NonNull TextView tvDeviceNameResult, @NonNull TextView tvDiagnosticTimeResult,
            @NonNull TextView tvGPSPermissionResult, @NonNull TextView tvGPSResult,
            @NonNull TextView tvInternetInfoResult, @NonNull TextView tvLatLongResult,
            @NonNull TextView tvOSLanguageResult, @NonNull TextView tvOsResult,
            @NonNull TextView tvPreciseLocationResult, @NonNull TextView tvReachabilityResult,
            @NonNull TextView tvTimeZoneResult) {
        // Plain stores with no checks. The non-null guarantee comes from bind, which calls this
        // constructor only after every lookup has succeeded.
        this.rootView = rootView;
        this.imgAppLanguageStatus = imgAppLanguageStatus;
        this.imgAppVersionStatus = imgAppVersionStatus;
        this.imgBluetoothPermissionStatus = imgBluetoothPermissionStatus;
        this.imgBluetoothStatus = imgBluetoothStatus;
        this.imgDeviceNameStatus = imgDeviceNameStatus;
        this.imgDiagnosticTimeStatus = imgDiagnosticTimeStatus;
        this.imgGPSPermissionStatus = imgGPSPermissionStatus;
        this.imgGPSStatus = imgGPSStatus;
        this.imgInternetInfoStatus = imgInternetInfoStatus;
        this.imgLatLongStatus = imgLatLongStatus;
        this.imgOSLanguageStatus = imgOSLanguageStatus;
        this.imgOsStatus = imgOsStatus;
        this.imgPreciseLocationStatus = imgPreciseLocationStatus;
        this.imgReachabilityStatus = imgReachabilityStatus;
        this.imgTimeZoneStatus = imgTimeZoneStatus;
        this.lytAppLanguage = lytAppLanguage;
        this.lytAppVersion = lytAppVersion;
        this.lytBluetoothPermission = lytBluetoothPermission;
        this.lytBluetoothStatus = lytBluetoothStatus;
        this.lytDeviceName = lytDeviceName;
        this.lytDiagnosticTime = lytDiagnosticTime;
        this.lytGps = lytGps;
        this.lytGpsPermission = lytGpsPermission;
        this.lytInternetInfo = lytInternetInfo;
        this.lytLatLong = lytLatLong;
        this.lytOs = lytOs;
        this.lytOsLanguage = lytOsLanguage;
        this.lytPreciseLocation = lytPreciseLocation;
        this.lytReachability = lytReachability;
        this.lytTimeZone = lytTimeZone;
        this.scroll = scroll;
        this.tvAppLanguageResult = tvAppLanguageResult;
        this.tvAppVersionResult = tvAppVersionResult;
        this.tvBluetoothPermissionResult = tvBluetoothPermissionResult;
        this.tvBluetoothResult = tvBluetoothResult;
        this.tvCompanyName = tvCompanyName;
        this.tvDeviceNameResult = tvDeviceNameResult;
        this.tvDiagnosticTimeResult = tvDiagnosticTimeResult;
        this.tvGPSPermissionResult = tvGPSPermissionResult;
        this.tvGPSResult = tvGPSResult;
        this.tvInternetInfoResult = tvInternetInfoResult;
        this.tvLatLongResult = tvLatLongResult;
        this.tvOSLanguageResult = tvOSLanguageResult;
        this.tvOsResult = tvOsResult;
        this.tvPreciseLocationResult = tvPreciseLocationResult;
        this.tvReachabilityResult = tvReachabilityResult;
        this.tvTimeZoneResult = tvTimeZoneResult;
    }

    /**
     * Required by the ViewBinding interface. The return type is narrowed to RelativeLayout, so
     * callers get the concrete root type without a cast. This is the view a caller would hand to
     * its host, for example as a fragment's content view.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut for the three-argument overload with no parent and no attaching. With a null
     * parent, LayoutInflater cannot take layout parameters from a container, so any layout_
     * attributes on the root element are not applied until the caller adds the root to a parent.
     */
    @NonNull
    public static FragmentDiagnosticsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout, optionally adds it to parent, then binds. When attachToParent is true,
     * parent must be non-null, because addView is called on it directly and a null parent throws a
     * NullPointerException there.
     */
    @NonNull
    public static FragmentDiagnosticsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, even when the caller asks to attach. With true,
        // LayoutInflater returns the parent instead of the inflated root, and bind would then cast
        // the wrong view. Passing parent still lets the inflater build the root's layout
        // parameters from that container's type.
        View root = inflater.inflate(R.layout.fragment_diagnostics, parent, false);
        // Attaching happens after inflation and before binding, so the views are already in the
        // parent's hierarchy when bind looks them up. If bind then throws, the root stays added to
        // parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind receives the inflated root itself, which the cast to RelativeLayout in bind relies
        // on.
        return bind(root);
    }

    /**
     * Builds a binding for a view tree that already exists, for example one that was inflated
     * elsewhere. Each required id is looked up under rootView in the order the fields are
     * declared. The first lookup that returns null stops the search, so only that id is reported.
     * For example, if both lyt_gps and scroll are absent, the exception names lyt_gps, because it
     * is checked earlier.
     */
    @NonNull
    public static FragmentDiagnosticsBinding bind(@NonNull View rootView) {
        // Any missing required view leaves the block with its id set for the error below.
        int id;
        // Labeled block: break missingId jumps to the first statement after the block. The only
        // normal way out of the block is the return at its end, so reaching the code after the
        // block always means a lookup failed.
        missingId: {
            // Each step first stores the id in the shared variable and only then looks it up. That
            // order means the variable already names the failing view when the break skips to the
            // error code.
            id = R.id.imgAppLanguageStatus;
            ImageView imgAppLanguageStatus = ViewBindings.findChildViewById(rootView, id);
            if (imgAppLanguageStatus == null) {
                break missingId;
            }

            id = R.id.imgAppVersionStatus;
            ImageView imgAppVersionStatus = ViewBindings.findChildViewById(rootView, id);
            if (imgAppVersionStatus == null) {
                break missingId;
            }

            id = R.id.imgBluetoothPermissionStatus;
            ImageView imgBluetoothPermissionStatus = ViewBindings.findChildViewById(rootView, id);
            if (imgBluetoothPermissionStatus == null) {
                break missingId;
            }

            id = R.id.imgBluetoothStatus;
            ImageView imgBluetoothStatus = ViewBindings.findChildViewById(rootView, id);
            if (imgBluetoothStatus == null) {
                break missingId;
            }

            id = R.id.imgDeviceNameStatus;
            ImageView imgDeviceNameStatus = ViewBindings.findChildViewById(rootView, id);
            if (imgDeviceNameStatus == null) {
                break missingId;
            }

            id = R.id.imgDiagnosticTimeStatus;
            ImageView imgDiagnosticTimeStatus = ViewBindings.findChildViewById(rootView, id);
            if (imgDiagnosticTimeStatus == null) {
                break missingId;
            }

            id = R.id.imgGPSPermissionStatus;
            ImageView imgGPSPermissionStatus = ViewBindings.findChildViewById(rootView, id);
            if (imgGPSPermissionStatus == null) {
                break missingId;
            }

            id = R.id.imgGPSStatus;
            ImageView imgGPSStatus = ViewBindings.findChildViewById(rootView, id);
            if (imgGPSStatus == null) {
                break missingId;
            }

            id = R.id.imgInternetInfoStatus;
            ImageView imgInternetInfoStatus = ViewBindings.findChildViewById(rootView, id);
            if (imgInternetInfoStatus == null) {
                break missingId;
            }

            id = R.id.imgLatLongStatus;
            ImageView imgLatLongStatus = ViewBindings.findChildViewById(rootView, id);
            if (imgLatLongStatus == null) {
                break missingId;
            }

            id = R.id.imgOSLanguageStatus;
            ImageView imgOSLanguageStatus = ViewBindings.findChildViewById(rootView, id);
            if (imgOSLanguageStatus == null) {
                break missingId;
            }

            id = R.id.imgOsStatus;
            ImageView imgOsStatus = ViewBindings.findChildViewById(rootView, id);
            if (imgOsStatus == null) {
                break missingId;
            }

            id = R.id.imgPreciseLocationStatus;
            ImageView imgPreciseLocationStatus = ViewBindings.findChildViewById(rootView, id);
            if (imgPreciseLocationStatus == null) {
                break missingId;
            }

            id = R.id.imgReachabilityStatus;
            ImageView imgReachabilityStatus = ViewBindings.findChildViewById(rootView, id);
            if (imgReachabilityStatus == null) {
                break missingId;
            }

            id = R.id.imgTimeZoneStatus;
            ImageView imgTimeZoneStatus = ViewBindings.findChildViewById(rootView, id);
            if (imgTimeZoneStatus == null) {
                break missingId;
            }

            // From here on, the lookups use the snake_case layout ids, while the Java locals and
            // fields use camelCase names.
            id = R.id.lyt_app_language;
            LinearLayout lytAppLanguage = ViewBindings.findChildViewById(rootView, id);
            if (lytAppLanguage == null) {
                break missingId;
            }

            id = R.id.lyt_app_version;
            LinearLayout lytAppVersion = ViewBindings.findChildViewById(rootView, id);
            if (lytAppVersion == null) {
                break missingId;
            }

            id = R.id.lyt_bluetooth_permission;
            LinearLayout lytBluetoothPermission = ViewBindings.findChildViewById(rootView, id);
            if (lytBluetoothPermission == null) {
                break missingId;
            }

            id = R.id.lyt_bluetooth_status;
            LinearLayout lytBluetoothStatus = ViewBindings.findChildViewById(rootView, id);
            if (lytBluetoothStatus == null) {
                break missingId;
            }

            id = R.id.lyt_device_name;
            LinearLayout lytDeviceName = ViewBindings.findChildViewById(rootView, id);
            if (lytDeviceName == null) {
                break missingId;
            }

            id = R.id.lyt_diagnostic_time;
            LinearLayout lytDiagnosticTime = ViewBindings.findChildViewById(rootView, id);
            if (lytDiagnosticTime == null) {
                break missingId;
            }

            id = R.id.lyt_gps;
            LinearLayout lytGps = ViewBindings.findChildViewById(rootView, id);
            if (lytGps == null) {
                break missingId;
            }

            id = R.id.lyt_gps_permission;
            LinearLayout lytGpsPermission = ViewBindings.findChildViewById(rootView, id);
            if (lytGpsPermission == null) {
                break missingId;
            }

            id = R.id.lyt_internet_info;
            LinearLayout lytInternetInfo = ViewBindings.findChildViewById(rootView, id);
            if (lytInternetInfo == null) {
                break missingId;
            }

            id = R.id.lyt_lat_long;
            LinearLayout lytLatLong = ViewBindings.findChildViewById(rootView, id);
            if (lytLatLong == null) {
                break missingId;
            }

            id = R.id.lyt_os;
            LinearLayout lytOs = ViewBindings.findChildViewById(rootView, id);
            if (lytOs == null) {
                break missingId;
            }

            id = R.id.lyt_os_language;
            LinearLayout lytOsLanguage = ViewBindings.findChildViewById(rootView, id);
            if (lytOsLanguage == null) {
                break missingId;
            }

            id = R.id.lyt_precise_location;
            LinearLayout lytPreciseLocation = ViewBindings.findChildViewById(rootView, id);
            if (lytPreciseLocation == null) {
                break missingId;
            }

            id = R.id.lyt_reachability;
            LinearLayout lytReachability = ViewBindings.findChildViewById(rootView, id);
            if (lytReachability == null) {
                break missingId;
            }

            id = R.id.lyt_time_zone;
            LinearLayout lytTimeZone = ViewBindings.findChildViewById(rootView, id);
            if (lytTimeZone == null) {
                break missingId;
            }

            // Looked up between the layout group and the text group, matching where the scroll
            // field sits in the declaration order.
            id = R.id.scroll;
            NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
            if (scroll == null) {
                break missingId;
            }

            id = R.id.tvAppLanguageResult;
            TextView tvAppLanguageResult = ViewBindings.findChildViewById(rootView, id);
            if (tvAppLanguageResult == null) {
                break missingId;
            }

            id = R.id.tvAppVersionResult;
            TextView tvAppVersionResult = ViewBindings.findChildViewById(rootView, id);
            if (tvAppVersionResult == null) {
                break missingId;
            }

            id = R.id.tvBluetoothPermissionResult;
            TextView tvBluetoothPermissionResult = ViewBindings.findChildViewById(rootView, id);
            if (tvBluetoothPermissionResult == null) {
                break missingId;
            }

            id = R.id.tvBluetoothResult;
            TextView tvBluetoothResult = ViewBindings.findChildViewById(rootView, id);
            if (tvBluetoothResult == null) {
                break missingId;
            }

            // Required like the result texts. A layout variant without this view cannot be bound
            // by this class.
            id = R.id.tvCompanyName;
            TextView tvCompanyName = ViewBindings.findChildViewById(rootView, id);
            if (tvCompanyName == null) {
                break missingId;
            }

            id = R.id.tvDeviceNameResult;
            TextView tvDeviceNameResult = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceNameResult == null) {
                break missingId;
            }

            id = R.id.tvDiagnosticTimeResult;
            TextView tvDiagnosticTimeResult = ViewBindings.findChildViewById(rootView, id);
            if (tvDiagnosticTimeResult == null) {
                break missingId;
            }

            id = R.id.tvGPSPermissionResult;
            TextView tvGPSPermissionResult = ViewBindings.findChildViewById(rootView, id);
            if (tvGPSPermissionResult == null) {
                break missingId;
            }

            id = R.id.tvGPSResult;
            TextView tvGPSResult = ViewBindings.findChildViewById(rootView, id);
            if (tvGPSResult == null) {
                break missingId;
            }

            id = R.id.tvInternetInfoResult;
            TextView tvInternetInfoResult = ViewBindings.findChildViewById(rootView, id);
            if (tvInternetInfoResult == null) {
                break missingId;
            }

            id = R.id.tvLatLongResult;
            TextView tvLatLongResult = ViewBindings.findChildViewById(rootView, id);
            if (tvLatLongResult == null) {
                break missingId;
            }

            id = R.id.tvOSLanguageResult;
            TextView tvOSLanguageResult = ViewBindings.findChildViewById(rootView, id);
            if (tvOSLanguageResult == null) {
                break missingId;
            }

            id = R.id.tvOsResult;
            TextView tvOsResult = ViewBindings.findChildViewById(rootView, id);
            if (tvOsResult == null) {
                break missingId;
            }

            id = R.id.tvPreciseLocationResult;
            TextView tvPreciseLocationResult = ViewBindings.findChildViewById(rootView, id);
            if (tvPreciseLocationResult == null) {
                break missingId;
            }

            id = R.id.tvReachabilityResult;
            TextView tvReachabilityResult = ViewBindings.findChildViewById(rootView, id);
            if (tvReachabilityResult == null) {
                break missingId;
            }

            // Last lookup. Once it succeeds, every local holds a non-null view and control falls
            // through to the constructor call.
            id = R.id.tvTimeZoneResult;
            TextView tvTimeZoneResult = ViewBindings.findChildViewById(rootView, id);
            if (tvTimeZoneResult == null) {
                break missingId;
            }

            // The cast is unchecked until run time. A root that is not a RelativeLayout throws a
            // ClassCastException here, after all 47 lookups have succeeded. The argument order
            // follows the constructor's parameter list one to one.
            return new FragmentDiagnosticsBinding((RelativeLayout) rootView, imgAppLanguageStatus,
                    imgAppVersionStatus, imgBluetoothPermissionStatus, imgBluetoothStatus,
                    imgDeviceNameStatus, imgDiagnosticTimeStatus, imgGPSPermissionStatus,
                    imgGPSStatus, imgInternetInfoStatus, imgLatLongStatus, imgOSLanguageStatus,
                    imgOsStatus, imgPreciseLocationStatus, imgReachabilityStatus, imgTimeZoneStatus,
                    lytAppLanguage, lytAppVersion, lytBluetoothPermission, lytBluetoothStatus,
                    lytDeviceName, lytDiagnosticTime, lytGps, lytGpsPermission, lytInternetInfo,
                    lytLatLong, lytOs, lytOsLanguage, lytPreciseLocation, lytReachability,
                    lytTimeZone, scroll, tvAppLanguageResult, tvAppVersionResult,
                    tvBluetoothPermissionResult, tvBluetoothResult, tvCompanyName,
                    tvDeviceNameResult, tvDiagnosticTimeResult, tvGPSPermissionResult, tvGPSResult,
                    tvInternetInfoResult, tvLatLongResult, tvOSLanguageResult, tvOsResult,
                    tvPreciseLocationResult, tvReachabilityResult, tvTimeZoneResult);
        }
        // The message carries the full resource name in package:type/entry form, e.g.
        // "com.dalsaren.humanos:id/scroll", not the raw integer id.
        String missingId = rootView.getResources().getResourceName(id);
        // Reached only through a break, with id holding the first missing view's id. A
        // NullPointerException is thrown rather than returning null, so callers of bind and
        // inflate never receive a partly bound instance.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
