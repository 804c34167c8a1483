/*
 * Inflates the row_parent layout and keeps its RelativeLayout root, two images and a name text
 * view in final fields. The inflate overloads create the tree; bind wraps it. bind reuses the root
 * as cardviewParent and then finds the three children in order, stopping with a
 * NullPointerException at the first one that is absent.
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

public final class RowParentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout cardviewParent;

  @NonNull
  public final ImageView ivParent;

  @NonNull
  public final ImageView ivPreviousSelected;

  @NonNull
  public final TextView tvName;

  private RowParentBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout cardviewParent, @NonNull ImageView ivParent,
      @NonNull ImageView ivPreviousSelected, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.cardviewParent = cardviewParent;
    this.ivParent = ivParent;
    this.ivPreviousSelected = ivPreviousSelected;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowParentBinding inflate(@NonNull LayoutInflater inflater) {
    // A detached inflate: the root gets no container layout params, and the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the row root, not the parent.
    View root = inflater.inflate(R.layout.row_parent, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowParentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks here with id still on that view; the return is the block's only other
    // exit.
    missingId: {
      // cardviewParent is the root, cast rather than searched for, because findChildViewById looks
      // only below the root; a root of another class throws ClassCastException here.
      RelativeLayout cardviewParent = (RelativeLayout) rootView;

      id = R.id.ivParent;
      ImageView ivParent = ViewBindings.findChildViewById(rootView, id);
      if (ivParent == null) {
        break missingId;
      }

      id = R.id.ivPreviousSelected;
      ImageView ivPreviousSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviousSelected == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // All three lookups succeeded, so every field is non-null.
      return new RowParentBinding((RelativeLayout) rootView, cardviewParent, ivParent,
          ivPreviousSelected, tvName);
    }
    // For example, if ivParent is missing, the search stops there and the message names
    // R.id.ivParent even if later views are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
