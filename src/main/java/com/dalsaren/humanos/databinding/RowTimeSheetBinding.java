/*
 * Gives typed access to the views of the row_time_sheet layout, so callers read each child from a
 * field instead of looking it up by id. Both inflate overloads build the view tree and pass it to
 * bind. bind finds every required child and creates the instance through the private constructor.
 * bind can also be called directly on a tree inflated elsewhere. Every field is final and set
 * once, so an instance keeps pointing at the tree it was bound to.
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

public final class RowTimeSheetBinding implements ViewBinding {
  /**
   * The top-level LinearLayout of the row. It is private, so outside code reaches it only through
   * getRoot, while the public fields hold the children found inside it.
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
  public final TextView tvDayAndHour;

  @NonNull
  public final TextView tvLacking;

  @NonNull
  public final TextView tvMonth;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvResults;

  @NonNull
  public final TextView tvStatus;

  private RowTimeSheetBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivChecked,
      @NonNull ImageView ivContact, @NonNull LinearLayout lytIvChecked,
      @NonNull LinearLayout lytParent, @NonNull TextView tvDayAndHour, @NonNull TextView tvLacking,
      @NonNull TextView tvMonth, @NonNull TextView tvName, @NonNull TextView tvResults,
      @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.ivChecked = ivChecked;
    this.ivContact = ivContact;
    this.lytIvChecked = lytIvChecked;
    this.lytParent = lytParent;
    this.tvDayAndHour = tvDayAndHour;
    this.tvLacking = tvLacking;
    this.tvMonth = tvMonth;
    this.tvName = tvName;
    this.tvResults = tvResults;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowTimeSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout_ attributes on the root get no container to build
    // layout params from. Use this when the caller will attach the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowTimeSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params that suit parent without
    // attaching the view; attaching happens in the next step. When attachToParent is true, parent
    // must be non-null or addView fails.
    View root = inflater.inflate(R.layout.row_time_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowTimeSheetBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Labelled block: a lookup that returns null breaks out to the throw below, and id still holds
    // the id that failed. Only a run in which every lookup succeeds reaches the return.
    missingId: {
      // Lookups run in a fixed order and stop at the first miss. If both tvMonth and tvName are
      // absent, the exception names tvMonth.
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

      id = R.id.tvDayAndHour;
      TextView tvDayAndHour = ViewBindings.findChildViewById(rootView, id);
      if (tvDayAndHour == null) {
        break missingId;
      }

      id = R.id.tvLacking;
      TextView tvLacking = ViewBindings.findChildViewById(rootView, id);
      if (tvLacking == null) {
        break missingId;
      }

      id = R.id.tvMonth;
      TextView tvMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvResults;
      TextView tvResults = ViewBindings.findChildViewById(rootView, id);
      if (tvResults == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here, after all ten lookups have passed.
      return new RowTimeSheetBinding((LinearLayout) rootView, ivChecked, ivContact, lytIvChecked,
          lytParent, tvDayAndHour, tvLacking, tvMonth, tvName, tvResults, tvStatus);
    }
    // Turns the failed numeric id into its resource name, so the message shows package:id/name
    // rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
