/*
 * Ties the views of the fragment_setting layout to typed, final fields, so callers reach each row,
 * switch and text view without their own lookups. Either inflate overload builds the tree from
 * R.layout.fragment_setting and hands it to bind. bind looks up every required ID in a fixed
 * order. It either returns a fully populated binding or throws on the first ID it cannot find. A
 * binding refers to one inflated tree; inflating again gives a new binding with new views.
 */
package com.dalsaren.humanos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.dalsaren.humanos.R;

public final class FragmentSettingBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts the view it receives to that type; reached through
   * getRoot rather than a public field.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The thirteen LinearLayout fields from lytAbout to lytUsername appear in the same order as the
   * constructor parameters and the lookups in bind.
   */
  @NonNull
  public final LinearLayout lytAbout;

  @NonNull
  public final LinearLayout lytBeaconFinder;

  @NonNull
  public final LinearLayout lytDiagnostics;

  @NonNull
  public final LinearLayout lytDisplayDialogGps;

  @NonNull
  public final LinearLayout lytDisplayMap;

  @NonNull
  public final LinearLayout lytDownloadAppManual;

  @NonNull
  public final LinearLayout lytLanguage;

  @NonNull
  public final LinearLayout lytMfa;

  @NonNull
  public final LinearLayout lytPassCode;

  @NonNull
  public final LinearLayout lytPassword;

  @NonNull
  public final LinearLayout lytPinCode;

  @NonNull
  public final LinearLayout lytPolicy;

  @NonNull
  public final LinearLayout lytUsername;

  @NonNull
  public final NestedScrollView scroll;

  /**
   * The four SwitchMaterial fields come from the Material Components library; if the view under
   * one of their IDs is of another type, bind fails with ClassCastException rather than the
   * missing-view message.
   */
  @NonNull
  public final SwitchMaterial swDisplayDevLocation;

  @NonNull
  public final SwitchMaterial swDisplayMap;

  @NonNull
  public final SwitchMaterial swMFAEnable;

  @NonNull
  public final SwitchMaterial swSecure;

  @NonNull
  public final TextView tvLanguageName;

  /**
   * Only copies each argument into its field and makes no checks itself, since bind reaches it
   * only after every lookup returned non-null.
   */
  private FragmentSettingBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout lytAbout,
      @NonNull LinearLayout lytBeaconFinder, @NonNull LinearLayout lytDiagnostics,
      @NonNull LinearLayout lytDisplayDialogGps, @NonNull LinearLayout lytDisplayMap,
      @NonNull LinearLayout lytDownloadAppManual, @NonNull LinearLayout lytLanguage,
      @NonNull LinearLayout lytMfa, @NonNull LinearLayout lytPassCode,
      @NonNull LinearLayout lytPassword, @NonNull LinearLayout lytPinCode,
      @NonNull LinearLayout lytPolicy, @NonNull LinearLayout lytUsername,
      @NonNull NestedScrollView scroll, @NonNull SwitchMaterial swDisplayDevLocation,
      @NonNull SwitchMaterial swDisplayMap, @NonNull SwitchMaterial swMFAEnable,
      @NonNull SwitchMaterial swSecure, @NonNull TextView tvLanguageName) {
    this.rootView = rootView;
    this.lytAbout = lytAbout;
    this.lytBeaconFinder = lytBeaconFinder;
    this.lytDiagnostics = lytDiagnostics;
    this.lytDisplayDialogGps = lytDisplayDialogGps;
    this.lytDisplayMap = lytDisplayMap;
    this.lytDownloadAppManual = lytDownloadAppManual;
    this.lytLanguage = lytLanguage;
    this.lytMfa = lytMfa;
    this.lytPassCode = lytPassCode;
    this.lytPassword = lytPassword;
    this.lytPinCode = lytPinCode;
    this.lytPolicy = lytPolicy;
    this.lytUsername = lytUsername;
    this.scroll = scroll;
    this.swDisplayDevLocation = swDisplayDevLocation;
    this.swDisplayMap = swDisplayMap;
    this.swMFAEnable = swMFAEnable;
    this.swSecure = swSecure;
    this.tvLanguageName = tvLanguageName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root gets no layout parameters from a container
   * and is not attached anywhere.
   */
  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only while attachToParent is false; with true and a null parent, addView
   * throws NullPointerException.
   */
  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachRoot false lets LayoutInflater give the root layout parameters
    // suited to parent while still returning the layout's own top view, which bind needs, instead
    // of parent.
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching comes first, so if a required ID is absent the exception is thrown after the tree
    // has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentSettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its ID in id before searching, so breaking out of this labelled block
    // leaves id naming the first view not found; the code after the block runs only on that path.
    missingId: {
      id = R.id.lyt_about;
      // ViewBindings.findChildViewById searches below rootView, not rootView itself, and returns
      // null when no descendant has the ID or rootView is not a ViewGroup.
      LinearLayout lytAbout = ViewBindings.findChildViewById(rootView, id);
      if (lytAbout == null) {
        break missingId;
      }

      id = R.id.lyt_beacon_finder;
      LinearLayout lytBeaconFinder = ViewBindings.findChildViewById(rootView, id);
      if (lytBeaconFinder == null) {
        break missingId;
      }

      id = R.id.lyt_diagnostics;
      LinearLayout lytDiagnostics = ViewBindings.findChildViewById(rootView, id);
      if (lytDiagnostics == null) {
        break missingId;
      }

      id = R.id.lyt_display_dialog_gps;
      LinearLayout lytDisplayDialogGps = ViewBindings.findChildViewById(rootView, id);
      if (lytDisplayDialogGps == null) {
        break missingId;
      }

      id = R.id.lyt_display_map;
      LinearLayout lytDisplayMap = ViewBindings.findChildViewById(rootView, id);
      if (lytDisplayMap == null) {
        break missingId;
      }

      id = R.id.lyt_download_app_manual;
      LinearLayout lytDownloadAppManual = ViewBindings.findChildViewById(rootView, id);
      if (lytDownloadAppManual == null) {
        break missingId;
      }

      id = R.id.lyt_language;
      LinearLayout lytLanguage = ViewBindings.findChildViewById(rootView, id);
      if (lytLanguage == null) {
        break missingId;
      }

      id = R.id.lyt_mfa;
      LinearLayout lytMfa = ViewBindings.findChildViewById(rootView, id);
      if (lytMfa == null) {
        break missingId;
      }

      id = R.id.lyt_pass_code;
      LinearLayout lytPassCode = ViewBindings.findChildViewById(rootView, id);
      if (lytPassCode == null) {
        break missingId;
      }

      id = R.id.lyt_password;
      LinearLayout lytPassword = ViewBindings.findChildViewById(rootView, id);
      if (lytPassword == null) {
        break missingId;
      }

      id = R.id.lyt_pin_code;
      LinearLayout lytPinCode = ViewBindings.findChildViewById(rootView, id);
      if (lytPinCode == null) {
        break missingId;
      }

      id = R.id.lyt_policy;
      LinearLayout lytPolicy = ViewBindings.findChildViewById(rootView, id);
      if (lytPolicy == null) {
        break missingId;
      }

      id = R.id.lyt_username;
      LinearLayout lytUsername = ViewBindings.findChildViewById(rootView, id);
      if (lytUsername == null) {
        break missingId;
      }

      id = R.id.scroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.swDisplayDevLocation;
      SwitchMaterial swDisplayDevLocation = ViewBindings.findChildViewById(rootView, id);
      if (swDisplayDevLocation == null) {
        break missingId;
      }

      id = R.id.swDisplayMap;
      SwitchMaterial swDisplayMap = ViewBindings.findChildViewById(rootView, id);
      if (swDisplayMap == null) {
        break missingId;
      }

      id = R.id.swMFAEnable;
      SwitchMaterial swMFAEnable = ViewBindings.findChildViewById(rootView, id);
      if (swMFAEnable == null) {
        break missingId;
      }

      id = R.id.swSecure;
      SwitchMaterial swSecure = ViewBindings.findChildViewById(rootView, id);
      if (swSecure == null) {
        break missingId;
      }

      id = R.id.tvLanguageName;
      TextView tvLanguageName = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguageName == null) {
        break missingId;
      }

      // Every child lookup has succeeded by now; the cast then requires the view given to bind to
      // be a RelativeLayout, otherwise it throws ClassCastException.
      return new FragmentSettingBinding((RelativeLayout) rootView, lytAbout, lytBeaconFinder,
          lytDiagnostics, lytDisplayDialogGps, lytDisplayMap, lytDownloadAppManual, lytLanguage,
          lytMfa, lytPassCode, lytPassword, lytPinCode, lytPolicy, lytUsername, scroll,
          swDisplayDevLocation, swDisplayMap, swMFAEnable, swSecure, tvLanguageName);
    }
    // For example, if lyt_mfa were absent, the seven lookups before it succeed, id still holds
    // R.id.lyt_mfa, and getResourceName yields a name ending in id/lyt_mfa.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller of bind or either inflate overload never
    // gets a null binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
