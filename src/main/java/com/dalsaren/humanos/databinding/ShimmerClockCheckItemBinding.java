/*
 * Binds the shimmer_clock_check_item layout: a LinearLayout root holding a ShimmerFrameLayout from
 * the Facebook Shimmer library and a TextView. inflate creates the tree and passes it to bind.
 * bind looks up the two children in order and stops at the first one that is absent, so callers
 * always receive either a complete binding or an exception.
 */
package com.dalsaren.humanos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.dalsaren.humanos.R;

public final class ShimmerClockCheckItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as ShimmerFrameLayout, so the view with this id must be that class. The generic lookup
   * returns it under this type, and a different class fails with ClassCastException when assigned.
   */
  @NonNull
  public final ShimmerFrameLayout shimmer;

  @NonNull
  public final TextView tvSectionName;

  private ShimmerClockCheckItemBinding(@NonNull LinearLayout rootView,
      @NonNull ShimmerFrameLayout shimmer, @NonNull TextView tvSectionName) {
    this.rootView = rootView;
    this.shimmer = shimmer;
    this.tvSectionName = tvSectionName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerClockCheckItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShimmerClockCheckItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but false for attaching lets parent determine layout params while this
    // method decides on attaching below.
    View root = inflater.inflate(R.layout.shimmer_clock_check_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShimmerClockCheckItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // If shimmer is missing, the block exits at once and tvSectionName is never searched, so only
    // the first missing id is ever reported.
    missingId: {
      id = R.id.shimmer;
      ShimmerFrameLayout shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      id = R.id.tvSectionName;
      TextView tvSectionName = ViewBindings.findChildViewById(rootView, id);
      if (tvSectionName == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ShimmerClockCheckItemBinding((LinearLayout) rootView, shimmer, tvSectionName);
    }
    // Looks up the readable name of whichever id failed and puts it in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
