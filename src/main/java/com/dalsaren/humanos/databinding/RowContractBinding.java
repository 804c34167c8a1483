/*
 * Binds the row_contract layout: it inflates the layout or takes an existing root, finds nine
 * required descendant views by id, and keeps them in public final fields next to the root. The
 * inflate overloads inflate without attaching, add the root to parent if asked, then call bind.
 * bind checks ids in declaration order and throws a NullPointerException naming the first missing
 * one; otherwise it builds the binding with the root cast to LinearLayout.
 */
package com.dalsaren.humanos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaren.humanos.R;

public final class RowContractBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivChecked;

  @NonNull
  public final ImageView ivContact;

  /**
   * Resolved from the id lyt_ivChecked, separately from ivChecked. Both ids must be present for
   * bind to succeed.
   */
  @NonNull
  public final LinearLayout lytIvChecked;

  @NonNull
  public final LinearLayout lytParent;

  @NonNull
  public final TextView tvContractType;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPosition;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTime;

  /**
   * Private and positional. Two ImageViews, two LinearLayouts and five TextViews share types, so a
   * swapped argument in bind would compile but bind the wrong view.
   */
  private RowContractBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivChecked,
      @NonNull ImageView ivContact, @NonNull LinearLayout lytIvChecked,
      @NonNull LinearLayout lytParent, @NonNull TextView tvContractType, @NonNull TextView tvName,
      @NonNull TextView tvPosition, @NonNull TextView tvStatus, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivChecked = ivChecked;
    this.ivContact = ivContact;
    this.lytIvChecked = lytIvChecked;
    this.lytParent = lytParent;
    this.tvContractType = tvContractType;
    this.tvName = tvName;
    this.tvPosition = tvPosition;
    this.tvStatus = tvStatus;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowContractBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is then called on it
   * directly.
   */
  @NonNull
  public static RowContractBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root even though it is not
    // attached here.
    View root = inflater.inflate(R.layout.row_contract, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowContractBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // If ivChecked and tvTime are both missing, the exception names ivChecked, because the block
    // exits at the first null.
    missingId: {
      id = R.id.ivChecked;
      ImageView ivChecked = ViewBindings.findChildViewById(rootView, id);
      if (ivChecked == null) {
        break missingId;
      }

      id = R.id.ivContact;
      ImageView ivContact = ViewBindings.findChildViewById(rootView, id);
      if (ivContact == null) {
        break missingId;
      }

      id = R.id.lyt_ivChecked;
      LinearLayout lytIvChecked = ViewBindings.findChildViewById(rootView, id);
      if (lytIvChecked == null) {
        break missingId;
      }

      id = R.id.lyt_parent;
      LinearLayout lytParent = ViewBindings.findChildViewById(rootView, id);
      if (lytParent == null) {
        break missingId;
      }

      id = R.id.tvContractType;
      TextView tvContractType = ViewBindings.findChildViewById(rootView, id);
      if (tvContractType == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPosition;
      TextView tvPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvPosition == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed. The cast then requires the layout root to be
      // a LinearLayout.
      return new RowContractBinding((LinearLayout) rootView, ivChecked, ivContact, lytIvChecked,
          lytParent, tvContractType, tvName, tvPosition, tvStatus, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
