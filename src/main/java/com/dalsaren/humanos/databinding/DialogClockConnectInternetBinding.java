/*
 * Binds the dialog_clock_connect_internet layout: a ConstraintLayout root, an OK button and an
 * image view. Each inflate overload creates the tree and hands it to bind, which resolves both
 * children and constructs the holder. bind used alone wraps a tree that already exists.
 */
package com.dalsaren.humanos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaren.humanos.R;

public final class DialogClockConnectInternetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final ImageView imvPhone;

  /**
   * Reached only through bind, so btnOk and imvPhone are both non-null once the object is built.
   */
  private DialogClockConnectInternetBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnOk, @NonNull ImageView imvPhone) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.imvPhone = imvPhone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogClockConnectInternetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogClockConnectInternetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root and not parent; parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.dialog_clock_connect_internet, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogClockConnectInternetBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out and is reported by ID.
    int id;
    missingId: {
      id = R.id.btnOk;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.imvPhone;
      ImageView imvPhone = ViewBindings.findChildViewById(rootView, id);
      if (imvPhone == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new DialogClockConnectInternetBinding((ConstraintLayout) rootView, btnOk, imvPhone);
    }
    // Example: if btnOk is found but imvPhone is not, id is R.id.imvPhone at this point, and its
    // full resource name, in package:id/entry form, goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
