/*
 * Binds the requester-info screen's photo, name, position, department and branch views, plus an
 * inner layout. Inflation always passes through bind, which resolves six child IDs in a fixed
 * order. It returns the binding only when every one is found; otherwise it throws, naming the
 * first absent ID. Unlike the dialog bindings, the root here is a CoordinatorLayout.
 */
package com.dalsaren.humanos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.dalsaren.humanos.R;

public final class FragmantRequesterInfo2Binding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * A Material ShapeableImageView; the view found under this ID must be of that type, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ShapeableImageView ivContact;

  @NonNull
  public final LinearLayout lytParent;

  @NonNull
  public final TextView tvBranch;

  @NonNull
  public final TextView tvDepart;

  @NonNull
  public final TextView tvFullName;

  @NonNull
  public final TextView tvPosition;

  /**
   * Private; bind is the only caller and passes the six views it found.
   */
  private FragmantRequesterInfo2Binding(@NonNull CoordinatorLayout rootView,
      @NonNull ShapeableImageView ivContact, @NonNull LinearLayout lytParent,
      @NonNull TextView tvBranch, @NonNull TextView tvDepart, @NonNull TextView tvFullName,
      @NonNull TextView tvPosition) {
    this.rootView = rootView;
    this.ivContact = ivContact;
    this.lytParent = lytParent;
    this.tvBranch = tvBranch;
    this.tvDepart = tvDepart;
    this.tvFullName = tvFullName;
    this.tvPosition = tvPosition;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmantRequesterInfo2Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmantRequesterInfo2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; attaching, if asked for, is done by addView, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragmant_requester_info2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmantRequesterInfo2Binding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // Example: if ivContact is found but lyt_parent is not, id is R.id.lyt_parent at the break
      // and the four text views are never searched.
      id = R.id.ivContact;
      ShapeableImageView ivContact = ViewBindings.findChildViewById(rootView, id);
      if (ivContact == null) {
        break missingId;
      }

      id = R.id.lyt_parent;
      LinearLayout lytParent = ViewBindings.findChildViewById(rootView, id);
      if (lytParent == null) {
        break missingId;
      }

      id = R.id.tvฺBranch;
      TextView tvBranch = ViewBindings.findChildViewById(rootView, id);
      if (tvBranch == null) {
        break missingId;
      }

      // The text-view lookups run after ivContact and lyt_parent, so when those are also missing,
      // the message names one of them instead.
      id = R.id.tvDepart;
      TextView tvDepart = ViewBindings.findChildViewById(rootView, id);
      if (tvDepart == null) {
        break missingId;
      }

      id = R.id.tvFullName;
      TextView tvFullName = ViewBindings.findChildViewById(rootView, id);
      if (tvFullName == null) {
        break missingId;
      }

      id = R.id.tvPosition;
      TextView tvPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvPosition == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout, or the cast throws ClassCastException.
      return new FragmantRequesterInfo2Binding((CoordinatorLayout) rootView, ivContact, lytParent,
          tvBranch, tvDepart, tvFullName, tvPosition);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
