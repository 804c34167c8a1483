/*
 * Binds the row_resign layout, a LinearLayout root with eight required descendants: two
 * ImageViews, two LinearLayouts and four TextViews. Construction goes through inflate or bind.
 * bind looks up each id in a fixed order and throws for the first one it cannot find, so a
 * returned binding never has a null field. The root is cast only after every lookup succeeds, so a
 * wrong root type shows up after the id checks, not before them.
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

public final class RowResignBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivChecked;

  @NonNull
  public final ImageView ivContact;

  @NonNull
  public final LinearLayout lytIvChecked;

  @NonNull
  public final LinearLayout lytParent;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOnDate;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvWorkPositionName;

  private RowResignBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivChecked,
      @NonNull ImageView ivContact, @NonNull LinearLayout lytIvChecked,
      @NonNull LinearLayout lytParent, @NonNull TextView tvName, @NonNull TextView tvOnDate,
      @NonNull TextView tvStatus, @NonNull TextView tvWorkPositionName) {
    this.rootView = rootView;
    this.ivChecked = ivChecked;
    this.ivContact = ivContact;
    this.lytIvChecked = lytIvChecked;
    this.lytParent = lytParent;
    this.tvName = tvName;
    this.tvOnDate = tvOnDate;
    this.tvStatus = tvStatus;
    this.tvWorkPositionName = tvWorkPositionName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowResignBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: no parent and nothing attached, so the caller must place getRoot() in
    // a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowResignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root rather than parent, which
    // is the view bind expects to receive.
    View root = inflater.inflate(R.layout.row_resign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowResignBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Order matters only for the message: the first absent id in this sequence is the one
    // reported, for example tvName if the two images and two containers exist but tvName does not.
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

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvOnDate;
      TextView tvOnDate = ViewBindings.findChildViewById(rootView, id);
      if (tvOnDate == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvWorkPositionName;
      TextView tvWorkPositionName = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkPositionName == null) {
        break missingId;
      }

      // The LinearLayout cast happens here, after all eight lookups, so a mismatched root type
      // raises ClassCastException only when every id was found.
      return new RowResignBinding((LinearLayout) rootView, ivChecked, ivContact, lytIvChecked,
          lytParent, tvName, tvOnDate, tvStatus, tvWorkPositionName);
    }
    // Reached only by a break, so id always holds one of the eight ids checked above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
