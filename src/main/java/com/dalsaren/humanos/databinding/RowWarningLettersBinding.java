/*
 * Wraps the row_warning_letters layout in an object whose public fields are its two ImageViews,
 * two LinearLayouts and five TextViews. Callers get an instance from inflate, which creates the
 * tree and then calls bind, or call bind directly on an existing tree. bind looks up each child in
 * a fixed order. It either returns a fully populated instance or throws, naming the first id it
 * could not find, so no instance is ever built with a missing child.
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

public final class RowWarningLettersBinding implements ViewBinding {
  /**
   * The LinearLayout at the top of the layout. getRoot returns it, and bind casts the incoming
   * view to this type.
   */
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
  public final TextView tvPunishTypeName;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvWorkPositionName;

  private RowWarningLettersBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivChecked,
      @NonNull ImageView ivContact, @NonNull LinearLayout lytIvChecked,
      @NonNull LinearLayout lytParent, @NonNull TextView tvName, @NonNull TextView tvOnDate,
      @NonNull TextView tvPunishTypeName, @NonNull TextView tvStatus,
      @NonNull TextView tvWorkPositionName) {
    this.rootView = rootView;
    this.ivChecked = ivChecked;
    this.ivContact = ivContact;
    this.lytIvChecked = lytIvChecked;
    this.lytParent = lytParent;
    this.tvName = tvName;
    this.tvOnDate = tvOnDate;
    this.tvPunishTypeName = tvPunishTypeName;
    this.tvStatus = tvStatus;
    this.tvWorkPositionName = tvWorkPositionName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowWarningLettersBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attaching. The returned root has no
    // container-derived layout params until someone adds it to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowWarningLettersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but with false keeps control over attaching in this method. The
    // addView below throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.row_warning_letters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowWarningLettersBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each null check breaks out of this block, skipping the constructor call. Control then falls
    // to the code that reports id, which always holds the most recently attempted lookup.
    missingId: {
      // Lookup order decides the reported id. If tvOnDate and tvStatus are both missing, the
      // message names tvOnDate, because it is checked first.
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

      id = R.id.tvPunishTypeName;
      TextView tvPunishTypeName = ViewBindings.findChildViewById(rootView, id);
      if (tvPunishTypeName == null) {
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

      // All nine children were found; the root must be a LinearLayout or this cast throws
      // ClassCastException.
      return new RowWarningLettersBinding((LinearLayout) rootView, ivChecked, ivContact, lytIvChecked,
          lytParent, tvName, tvOnDate, tvPunishTypeName, tvStatus, tvWorkPositionName);
    }
    // getResourceName maps the failing id to a readable name such as package:id/tvStatus for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
