/*
 * Binds the row_relative_type layout: a RelativeLayout root holding an ImageView, a LinearLayout,
 * a TextView and a plain View. Callers create it through either inflate overload or pass an
 * existing row to bind. Every path returns only after each required child is found, so the public
 * fields are non-null for the life of the object. getRoot() and cardviewParent refer to the same
 * RelativeLayout.
 */
package com.dalsaren.humanos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaren.humanos.R;

public final class RowRelativeTypeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout cardviewParent;

  @NonNull
  public final ImageView ivPreviousSelected;

  @NonNull
  public final LinearLayout lytParent;

  @NonNull
  public final TextView tvRelativeTypeName;

  @NonNull
  public final View viewStatusColorBar;

  private RowRelativeTypeBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout cardviewParent, @NonNull ImageView ivPreviousSelected,
      @NonNull LinearLayout lytParent, @NonNull TextView tvRelativeTypeName,
      @NonNull View viewStatusColorBar) {
    this.rootView = rootView;
    this.cardviewParent = cardviewParent;
    this.ivPreviousSelected = ivPreviousSelected;
    this.lytParent = lytParent;
    this.tvRelativeTypeName = tvRelativeTypeName;
    this.viewStatusColorBar = viewStatusColorBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowRelativeTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates without a parent, so the root gets no parent-derived
    // layout params and stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowRelativeTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; attaching happens on the next lines and requires
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.row_relative_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowRelativeTypeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    RelativeLayout cardviewParent = (RelativeLayout) rootView;

    int id;
    // Lookups run in field order and stop at the first null, so with lyt_parent absent the
    // exception names lyt_parent and the two later ids are not searched.
    missingId: {
      id = R.id.ivPreviousSelected;
      ImageView ivPreviousSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviousSelected == null) {
        break missingId;
      }

      id = R.id.lyt_parent;
      LinearLayout lytParent = ViewBindings.findChildViewById(rootView, id);
      if (lytParent == null) {
        break missingId;
      }

      id = R.id.tvRelativeTypeName;
      TextView tvRelativeTypeName = ViewBindings.findChildViewById(rootView, id);
      if (tvRelativeTypeName == null) {
        break missingId;
      }

      id = R.id.viewStatusColorBar;
      // Typed as View, so whatever widget carries this id satisfies the check.
      View viewStatusColorBar = ViewBindings.findChildViewById(rootView, id);
      if (viewStatusColorBar == null) {
        break missingId;
      }

      return new RowRelativeTypeBinding((RelativeLayout) rootView, cardviewParent,
          ivPreviousSelected, lytParent, tvRelativeTypeName, viewStatusColorBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
