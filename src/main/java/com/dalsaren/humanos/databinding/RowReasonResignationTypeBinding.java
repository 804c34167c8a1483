/*
 * Wraps the row_reason_resignation_type layout so callers reach its views through typed fields
 * instead of repeated lookups. Both inflate overloads end in bind, which finds each required child
 * by id and fails fast when one is absent. The root RelativeLayout is exposed twice, through
 * getRoot() and as cardviewParent.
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

public final class RowReasonResignationTypeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout cardviewParent;

  @NonNull
  public final ImageView ivPreviousSelected;

  @NonNull
  public final ImageView ivProjectIcon;

  @NonNull
  public final TextView tvLeaveType;

  private RowReasonResignationTypeBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout cardviewParent, @NonNull ImageView ivPreviousSelected,
      @NonNull ImageView ivProjectIcon, @NonNull TextView tvLeaveType) {
    this.rootView = rootView;
    this.cardviewParent = cardviewParent;
    this.ivPreviousSelected = ivPreviousSelected;
    this.ivProjectIcon = ivProjectIcon;
    this.tvLeaveType = tvLeaveType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowReasonResignationTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowReasonResignationTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for it, while attaching stays false so
    // the root is added below only on request; with attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.row_reason_resignation_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowReasonResignationTypeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    RelativeLayout cardviewParent = (RelativeLayout) rootView;

    // cardviewParent is rootView itself, cast before any lookup, so a root that is not a
    // RelativeLayout throws ClassCastException rather than the missing-view error.
    int id;
    // id is updated before each lookup, so at a break it still holds the failing id; for example,
    // if ivPreviousSelected is found but ivProjectIcon is not, the message names ivProjectIcon and
    // tvLeaveType is never searched.
    missingId: {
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

      id = R.id.tvLeaveType;
      TextView tvLeaveType = ViewBindings.findChildViewById(rootView, id);
      if (tvLeaveType == null) {
        break missingId;
      }

      return new RowReasonResignationTypeBinding((RelativeLayout) rootView, cardviewParent,
          ivPreviousSelected, ivProjectIcon, tvLeaveType);
    }
    // getResourceName turns the numeric id into its package:type/name form so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
