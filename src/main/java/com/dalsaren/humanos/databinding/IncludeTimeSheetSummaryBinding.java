/*
 * Binds the include_time_sheet_summary layout, whose root is a ConstraintLayout holding a
 * ShapeableImageView and eight TextViews. The inflate overloads build the view tree and pass it to
 * bind, which searches the root's descendants for each id in declaration order. The binding is
 * constructed only after all nine views are found; otherwise bind throws a NullPointerException
 * naming the first id it could not find.
 */
package com.dalsaren.humanos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.dalsaren.humanos.R;

public final class IncludeTimeSheetSummaryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Material ShapeableImageView; the lookup in bind is typed to it, so the layout must declare
   * that class under id ImvProfile.
   */
  @NonNull
  public final ShapeableImageView ImvProfile;

  @NonNull
  public final TextView tvActualWork;

  @NonNull
  public final TextView tvAssignWork;

  @NonNull
  public final TextView tvFullName;

  @NonNull
  public final TextView tvLacking;

  @NonNull
  public final TextView tvLeaveDay;

  @NonNull
  public final TextView tvPosition;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView tvWorkDay;

  /**
   * Eight parameters share the type TextView, so argument order at the call in bind alone decides
   * which view lands in which field.
   */
  private IncludeTimeSheetSummaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView ImvProfile, @NonNull TextView tvActualWork,
      @NonNull TextView tvAssignWork, @NonNull TextView tvFullName, @NonNull TextView tvLacking,
      @NonNull TextView tvLeaveDay, @NonNull TextView tvPosition, @NonNull TextView tvResult,
      @NonNull TextView tvWorkDay) {
    this.rootView = rootView;
    this.ImvProfile = ImvProfile;
    this.tvActualWork = tvActualWork;
    this.tvAssignWork = tvAssignWork;
    this.tvFullName = tvFullName;
    this.tvLacking = tvLacking;
    this.tvLeaveDay = tvLeaveDay;
    this.tvPosition = tvPosition;
    this.tvResult = tvResult;
    this.tvWorkDay = tvWorkDay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeTimeSheetSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeTimeSheetSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here; the optional add to parent happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.include_time_sheet_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeTimeSheetSummaryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // ImvProfile is checked first, so if it and any TextView are both missing, ImvProfile is the
      // id reported.
      id = R.id.ImvProfile;
      ShapeableImageView ImvProfile = ViewBindings.findChildViewById(rootView, id);
      if (ImvProfile == null) {
        break missingId;
      }

      // The ids tv_Actual_Work and tv_Assign_Work contain underscores, while their fields drop
      // them; searches use the id names shown here.
      id = R.id.tv_Actual_Work;
      TextView tvActualWork = ViewBindings.findChildViewById(rootView, id);
      if (tvActualWork == null) {
        break missingId;
      }

      id = R.id.tv_Assign_Work;
      TextView tvAssignWork = ViewBindings.findChildViewById(rootView, id);
      if (tvAssignWork == null) {
        break missingId;
      }

      id = R.id.tvFullName;
      TextView tvFullName = ViewBindings.findChildViewById(rootView, id);
      if (tvFullName == null) {
        break missingId;
      }

      id = R.id.tvLacking;
      TextView tvLacking = ViewBindings.findChildViewById(rootView, id);
      if (tvLacking == null) {
        break missingId;
      }

      id = R.id.tvLeaveDay;
      TextView tvLeaveDay = ViewBindings.findChildViewById(rootView, id);
      if (tvLeaveDay == null) {
        break missingId;
      }

      id = R.id.tvPosition;
      TextView tvPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvPosition == null) {
        break missingId;
      }

      id = R.id.tvResult;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.tvWorkDay;
      TextView tvWorkDay = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkDay == null) {
        break missingId;
      }

      // The cast runs after all lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException even when every child exists.
      return new IncludeTimeSheetSummaryBinding((ConstraintLayout) rootView, ImvProfile,
          tvActualWork, tvAssignWork, tvFullName, tvLacking, tvLeaveDay, tvPosition, tvResult,
          tvWorkDay);
    }
    // id still holds the last lookup that returned null, so the message names exactly the view the
    // layout is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
