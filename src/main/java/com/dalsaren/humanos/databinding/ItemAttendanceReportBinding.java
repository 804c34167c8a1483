/*
 * Provides typed access to the six required TextViews of the item_attendance_report layout, held
 * under a LinearLayout root. inflate creates the layout and passes its root to bind. bind looks up
 * each TextView by id, stops at the first absent one to throw with its resource name, and
 * otherwise builds the binding. A finished binding always carries all six views.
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

/**
 * A view binding class for the item layout {@code R.layout.item_attendance_report}.
 */
public final class ItemAttendanceReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvWarn;

  @NonNull
  public final TextView tvWorktime;

  /**
   * Private; only bind calls it, and only after all six lookups returned non-null views.
   */
  private ItemAttendanceReportBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDay,
      @NonNull TextView tvDescription, @NonNull TextView tvDetail, @NonNull TextView tvTime,
      @NonNull TextView tvWarn, @NonNull TextView tvWorktime) {
    this.rootView = rootView;
    this.tvDay = tvDay;
    this.tvDescription = tvDescription;
    this.tvDetail = tvDetail;
    this.tvTime = tvTime;
    this.tvWarn = tvWarn;
    this.tvWorktime = tvWorktime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAttendanceReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAttendanceReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; attach is false so bind gets the item root
    // rather than the parent.
    View root = inflater.inflate(R.layout.item_attendance_report, parent, false);
    // Needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAttendanceReportBinding bind(@NonNull View rootView) {
    int id;
    // Before each search, id is set to the view about to be looked up, so a break leaves it on the
    // first missing view. If tv_day is absent, the later views are never searched.
    missingId: {
      id = R.id.tv_day;
      TextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_detail;
      TextView tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_warn;
      TextView tvWarn = ViewBindings.findChildViewById(rootView, id);
      if (tvWarn == null) {
        break missingId;
      }

      id = R.id.tv_worktime;
      TextView tvWorktime = ViewBindings.findChildViewById(rootView, id);
      if (tvWorktime == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, after all lookups have
      // passed.
      return new ItemAttendanceReportBinding((LinearLayout) rootView, tvDay, tvDescription,
          tvDetail, tvTime, tvWarn, tvWorktime);
    }
    // Converts the id to a name such as "com.dalsaren.humanos:id/tv_day" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
