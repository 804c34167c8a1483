/*
 * Binds the dialog_location_option layout: a LinearLayout root and four buttons for cancelling,
 * choosing a location, editing it and navigating. The inflate overloads create the view tree and
 * pass it to bind. bind looks up the four buttons in a fixed order and stops at the first one
 * missing. The resulting holder keeps final, non-null references that callers use to attach click
 * handlers or change the buttons.
 */
package com.dalsaren.humanos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaren.humanos.R;

public final class DialogLocationOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnChooseThisLocation;

  @NonNull
  public final Button btnEditLocation;

  @NonNull
  public final Button btnNavigate;

  /**
   * Private, so each instance carries four buttons that bind has already checked for null.
   */
  private DialogLocationOptionBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnChooseThisLocation, @NonNull Button btnEditLocation,
      @NonNull Button btnNavigate) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnChooseThisLocation = btnChooseThisLocation;
    this.btnEditLocation = btnEditLocation;
    this.btnNavigate = btnNavigate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLocationOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment; the root's layout_ attributes therefore give it no layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLocationOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root, not parent; attaching is
    // done on the next lines when asked.
    View root = inflater.inflate(R.layout.dialog_location_option, parent, false);
    // parent has to be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLocationOptionBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out and is reported by ID.
    int id;
    missingId: {
      // Lookups run in the order btnCancel, btnChooseThisLocation, btnEditLocation, btnNavigate,
      // and this order decides which ID is reported when more than one is absent.
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnChooseThisLocation;
      Button btnChooseThisLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnChooseThisLocation == null) {
        break missingId;
      }

      id = R.id.btnEditLocation;
      Button btnEditLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnEditLocation == null) {
        break missingId;
      }

      id = R.id.btnNavigate;
      Button btnNavigate = ViewBindings.findChildViewById(rootView, id);
      if (btnNavigate == null) {
        break missingId;
      }

      // The cast to LinearLayout is unchecked; any other root type throws ClassCastException.
      return new DialogLocationOptionBinding((LinearLayout) rootView, btnCancel,
          btnChooseThisLocation, btnEditLocation, btnNavigate);
    }
    // Example: with btnEditLocation and btnNavigate both absent, the break happens at
    // btnEditLocation, so only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
