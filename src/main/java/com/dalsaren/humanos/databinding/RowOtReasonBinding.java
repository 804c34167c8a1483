/*
 * Inflates the row_ot_reason layout and binds its RelativeLayout root, two images and a text view.
 * inflate creates the tree and passes its root to bind. bind takes cardviewParent directly from
 * the root, then looks up the three children in order, throwing with the first missing id.
 * cardviewParent and getRoot refer to the same view.
 */
package com.dalsaren.humanos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaren.humanos.R;

public final class RowOtReasonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout cardviewParent;

  @NonNull
  public final ImageView ivPreviousSelected;

  @NonNull
  public final ImageView ivProjectIcon;

  @NonNull
  public final TextView tvOTReason;

  private RowOtReasonBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout cardviewParent, @NonNull ImageView ivPreviousSelected,
      @NonNull ImageView ivProjectIcon, @NonNull TextView tvOTReason) {
    this.rootView = rootView;
    this.cardviewParent = cardviewParent;
    this.ivPreviousSelected = ivPreviousSelected;
    this.ivProjectIcon = ivProjectIcon;
    this.tvOTReason = tvOTReason;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowOtReasonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller must add the returned root to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowOtReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching separately keeps the returned view
    // equal to the row root.
    View root = inflater.inflate(R.layout.row_ot_reason, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowOtReasonBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // id is assigned before each lookup, so any break out of this block leaves it naming the view
    // that was not found.
    missingId: {
      // The root itself serves as cardviewParent. This cast runs before any lookup, so a
      // non-RelativeLayout root throws ClassCastException before the missing-view checks.
      RelativeLayout cardviewParent = (RelativeLayout) rootView;

      id = R.id.ivPreviousSelected;
      ImageView ivPreviousSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviousSelected == null) {
        break missingId;
      }

      id = R.id.ivProjectIcon;
      ImageView ivProjectIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivProjectIcon == null) {
        break missingId;
      }

      id = R.id.tvOTReason;
      TextView tvOTReason = ViewBindings.findChildViewById(rootView, id);
      if (tvOTReason == null) {
        break missingId;
      }

      // Reached only when all three lookups returned views.
      return new RowOtReasonBinding((RelativeLayout) rootView, cardviewParent, ivPreviousSelected,
          ivProjectIcon, tvOTReason);
    }
    // For example, if only tvOTReason is missing, id is R.id.tvOTReason and the exception names
    // that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
