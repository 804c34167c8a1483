/*
 * Binds the five views of the toolbar_user_location layout (two ImageViews, a FrameLayout
 * container, a title TextView and a Toolbar) to typed final fields. inflate produces the layout
 * and passes its root to bind. bind looks up each id under that root in order, throws on the first
 * miss, and only then builds the binding, so no field of a returned binding is null.
 */
package com.dalsaren.humanos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaren.humanos.R;

public final class ToolbarUserLocationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnSave;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView titleToolbarUserLocation;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private; bind is its only caller and checks every argument for null before calling it.
   */
  private ToolbarUserLocationBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull ImageView btnSave, @NonNull FrameLayout container,
      @NonNull TextView titleToolbarUserLocation, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSave = btnSave;
    this.container = container;
    this.titleToolbarUserLocation = titleToolbarUserLocation;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarUserLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarUserLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only; attaching happens below when attachToParent is true,
    // and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.toolbar_user_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarUserLocationBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // Only a break leaves this block without returning, so the code after it always has id set to
    // the view that failed to resolve; with btnBack and toolbar both missing, the message names
    // btnBack.
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnSave;
      ImageView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.title_toolbar_user_location;
      TextView titleToolbarUserLocation = ViewBindings.findChildViewById(rootView, id);
      if (titleToolbarUserLocation == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, matching getRoot's return type;
      // any other root type throws ClassCastException here.
      return new ToolbarUserLocationBinding((LinearLayout) rootView, btnBack, btnSave, container,
          titleToolbarUserLocation, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
