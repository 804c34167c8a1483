/*
 * Binds row_selection_dialog, a LinearLayout root with one ImageView and one TextView found by id.
 * lytParent is not looked up; it is the root itself, so it and getRoot() return the same object.
 * bind checks ivPreviousSelected, then casts the root, then checks tvText.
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

public final class RowSelectionDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPreviousSelected;

  @NonNull
  public final LinearLayout lytParent;

  @NonNull
  public final TextView tvText;

  private RowSelectionDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivPreviousSelected, @NonNull LinearLayout lytParent,
      @NonNull TextView tvText) {
    this.rootView = rootView;
    this.ivPreviousSelected = ivPreviousSelected;
    this.lytParent = lytParent;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSelectionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument inflate yields a detached root with no parent-based layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSelectionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, since the root is added to it
    // directly.
    View root = inflater.inflate(R.layout.row_selection_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSelectionDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ivPreviousSelected;
      ImageView ivPreviousSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviousSelected == null) {
        break missingId;
      }

      // The cast sits between the two lookups, so a root that is not a LinearLayout fails with
      // ClassCastException only if ivPreviousSelected was found, and before tvText is searched.
      LinearLayout lytParent = (LinearLayout) rootView;

      id = R.id.tvText;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      return new RowSelectionDialogBinding((LinearLayout) rootView, ivPreviousSelected, lytParent,
          tvText);
    }
    // If tvText is missing, id holds R.id.tvText here, because it was assigned just before that
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
