/*
 * Inflates the row_new_welfare_type layout and binds its root LinearLayout plus an image and a
 * text child into final fields. inflate always passes the inflated row root to bind. bind resolves
 * the two child lookups in order and throws as soon as one is missing, naming that view's id. The
 * root doubles as lytParent.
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

public final class RowNewWelfareTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPreviousSelected;

  @NonNull
  public final LinearLayout lytParent;

  @NonNull
  public final TextView tvWelfareName;

  private RowNewWelfareTypeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivPreviousSelected, @NonNull LinearLayout lytParent,
      @NonNull TextView tvWelfareName) {
    this.rootView = rootView;
    this.ivPreviousSelected = ivPreviousSelected;
    this.lytParent = lytParent;
    this.tvWelfareName = tvWelfareName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowNewWelfareTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowNewWelfareTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets the parent set layout params while the call still returns
    // the row root that bind expects.
    View root = inflater.inflate(R.layout.row_new_welfare_type, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowNewWelfareTypeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Breaking out of this labelled block is the only way to reach the throw below, and id then
    // names the lookup that failed.
    missingId: {
      id = R.id.ivPreviousSelected;
      ImageView ivPreviousSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviousSelected == null) {
        break missingId;
      }

      // lytParent is the root itself, so it is cast instead of looked up, and getRoot and
      // lytParent return the same object; findChildViewById only searches below the root.
      LinearLayout lytParent = (LinearLayout) rootView;

      id = R.id.tvWelfareName;
      TextView tvWelfareName = ViewBindings.findChildViewById(rootView, id);
      if (tvWelfareName == null) {
        break missingId;
      }

      return new RowNewWelfareTypeBinding((LinearLayout) rootView, ivPreviousSelected, lytParent,
          tvWelfareName);
    }
    // For example, with ivPreviousSelected found but tvWelfareName absent, id still holds
    // R.id.tvWelfareName and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
