/*
 * Holds typed references to the views of the permission disclosure layout: a close ImageButton, a
 * continue Button, a loading LinearLayout and two TextViews under a ConstraintLayout root. Either
 * inflate overload inflates the layout and hands the root to bind. bind looks up each child by id
 * and calls the private constructor only after all five are found. The holder keeps no other
 * state, and its references are final. A caller never receives a partly filled holder, because
 * bind throws before construction if any child is absent.
 */
package com.dalsaren.humanos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaren.humanos.R;

public final class ActivityPermissionDisclosureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnCloseDialog;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final LinearLayout parentLoading;

  @NonNull
  public final TextView tvDisclosureDetail;

  @NonNull
  public final TextView tvTitleHeader;

  private ActivityPermissionDisclosureBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnCloseDialog, @NonNull Button btnContinue,
      @NonNull LinearLayout parentLoading, @NonNull TextView tvDisclosureDetail,
      @NonNull TextView tvTitleHeader) {
    this.rootView = rootView;
    this.btnCloseDialog = btnCloseDialog;
    this.btnContinue = btnContinue;
    this.parentLoading = parentLoading;
    this.tvDisclosureDetail = tvDisclosureDetail;
    this.tvTitleHeader = tvTitleHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the exact view that bind received, so it is the top of the inflated tree rather than
    // a copy.
    return rootView;
  }

  @NonNull
  public static ActivityPermissionDisclosureBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root gets no layout params from a parent and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPermissionDisclosureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params, while false
    // stops it from attaching here. When attachToParent is true, parent must be non-null, because
    // addView is then called on it.
    View root = inflater.inflate(R.layout.activity_permission_disclosure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPermissionDisclosureBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block so that after any break it still holds the id of
    // the lookup that failed. For example, if btnCloseDialog is found but btnContinue is not, id
    // is R.id.btnContinue at the throw, and the message names that view.
    int id;
    missingId: {
      id = R.id.btnCloseDialog;
      ImageButton btnCloseDialog = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseDialog == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.parentLoading;
      LinearLayout parentLoading = ViewBindings.findChildViewById(rootView, id);
      if (parentLoading == null) {
        break missingId;
      }

      id = R.id.tvDisclosureDetail;
      TextView tvDisclosureDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDisclosureDetail == null) {
        break missingId;
      }

      id = R.id.tvTitleHeader;
      TextView tvTitleHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleHeader == null) {
        break missingId;
      }

      // This cast requires the root to be a ConstraintLayout; any other root type ends in a
      // ClassCastException instead of the missing-view error.
      return new ActivityPermissionDisclosureBinding((ConstraintLayout) rootView, btnCloseDialog,
          btnContinue, parentLoading, tvDisclosureDetail, tvTitleHeader);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
