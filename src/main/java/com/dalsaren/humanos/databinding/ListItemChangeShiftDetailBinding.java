/*
 * Gives typed access to a list row whose LinearLayout root contains five LinearLayout groups (day,
 * holiday, leave, parent, shift) and seven TextViews. The inflate overloads inflate the layout
 * resource and pass the root to bind, which finds all twelve children by ID and stores them in
 * final fields, throwing NullPointerException that names the first ID it could not find.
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

import com.dalsaren.humanos.R;

public final class ListItemChangeShiftDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout lytDay;

  @NonNull
  public final LinearLayout lytHoliday;

  @NonNull
  public final LinearLayout lytLeave;

  /**
   * A descendant found by ID, distinct from rootView: ViewBindings.findChildViewById searches only
   * the root's children and their subtrees, so the root itself never matches here.
   */
  @NonNull
  public final LinearLayout lytParent;

  @NonNull
  public final LinearLayout lytShift;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvDayName;

  @NonNull
  public final TextView tvHoliday;

  @NonNull
  public final TextView tvLeaveReason;

  @NonNull
  public final TextView tvLeaveType;

  @NonNull
  public final TextView tvMonthName;

  @NonNull
  public final TextView tvShiftDetail;

  private ListItemChangeShiftDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout lytDay, @NonNull LinearLayout lytHoliday,
      @NonNull LinearLayout lytLeave, @NonNull LinearLayout lytParent,
      @NonNull LinearLayout lytShift, @NonNull TextView tvDay, @NonNull TextView tvDayName,
      @NonNull TextView tvHoliday, @NonNull TextView tvLeaveReason, @NonNull TextView tvLeaveType,
      @NonNull TextView tvMonthName, @NonNull TextView tvShiftDetail) {
    this.rootView = rootView;
    this.lytDay = lytDay;
    this.lytHoliday = lytHoliday;
    this.lytLeave = lytLeave;
    this.lytParent = lytParent;
    this.lytShift = lytShift;
    this.tvDay = tvDay;
    this.tvDayName = tvDayName;
    this.tvHoliday = tvHoliday;
    this.tvLeaveReason = tvLeaveReason;
    this.tvLeaveType = tvLeaveType;
    this.tvMonthName = tvMonthName;
    this.tvShiftDetail = tvShiftDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemChangeShiftDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemChangeShiftDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false only lets the inflater build layout params for parent; the root is
    // attached below on request, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.list_item_change_shift_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemChangeShiftDetailBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    missingId: {
      // The order is layouts first, then text views; with both lyt_Holiday and tv_Holiday missing,
      // the error names lyt_Holiday because it is checked earlier.
      id = R.id.lyt_Day;
      LinearLayout lytDay = ViewBindings.findChildViewById(rootView, id);
      if (lytDay == null) {
        break missingId;
      }

      id = R.id.lyt_Holiday;
      LinearLayout lytHoliday = ViewBindings.findChildViewById(rootView, id);
      if (lytHoliday == null) {
        break missingId;
      }

      id = R.id.lyt_Leave;
      LinearLayout lytLeave = ViewBindings.findChildViewById(rootView, id);
      if (lytLeave == null) {
        break missingId;
      }

      id = R.id.lyt_parent;
      LinearLayout lytParent = ViewBindings.findChildViewById(rootView, id);
      if (lytParent == null) {
        break missingId;
      }

      id = R.id.lyt_shift;
      LinearLayout lytShift = ViewBindings.findChildViewById(rootView, id);
      if (lytShift == null) {
        break missingId;
      }

      id = R.id.tvDay;
      TextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tvDayName;
      TextView tvDayName = ViewBindings.findChildViewById(rootView, id);
      if (tvDayName == null) {
        break missingId;
      }

      // Resource IDs mix styles (tv_Holiday next to tvDay) and must match the layout exactly,
      // while the field names drop the underscore.
      id = R.id.tv_Holiday;
      TextView tvHoliday = ViewBindings.findChildViewById(rootView, id);
      if (tvHoliday == null) {
        break missingId;
      }

      id = R.id.tvLeaveReason;
      TextView tvLeaveReason = ViewBindings.findChildViewById(rootView, id);
      if (tvLeaveReason == null) {
        break missingId;
      }

      id = R.id.tvLeaveType;
      TextView tvLeaveType = ViewBindings.findChildViewById(rootView, id);
      if (tvLeaveType == null) {
        break missingId;
      }

      id = R.id.tvMonthName;
      TextView tvMonthName = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthName == null) {
        break missingId;
      }

      id = R.id.tv_ShiftDetail;
      TextView tvShiftDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvShiftDetail == null) {
        break missingId;
      }

      // The cast runs only after all twelve lookups succeed, so a root of the wrong type throws
      // ClassCastException, not the missing-view error.
      return new ListItemChangeShiftDetailBinding((LinearLayout) rootView, lytDay, lytHoliday,
          lytLeave, lytParent, lytShift, tvDay, tvDayName, tvHoliday, tvLeaveReason, tvLeaveType,
          tvMonthName, tvShiftDetail);
    }
    // id still holds the ID whose lookup failed; getResourceName expands it to package:type/entry
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
