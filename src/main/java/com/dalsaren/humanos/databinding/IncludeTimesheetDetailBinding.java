/*
 * Holds typed references to the eleven required views of the include_timesheet_detail layout so
 * callers can reach them without repeated lookups. The three buttons, seven LinearLayouts and the
 * NestedScrollView all sit under a RelativeLayout root. Either inflate overload builds the layout
 * and passes its top view to bind. bind looks up each child by id, throws on the first one absent,
 * and otherwise hands them all to the private constructor. A binding object therefore only ever
 * exists with every field non-null, and its root must be a RelativeLayout because bind casts it.
 */
package com.dalsaren.humanos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaren.humanos.R;

/**
 * A view binding class for the include layout {@code R.layout.include_timesheet_detail}.
 */
public final class IncludeTimesheetDetailBinding implements ViewBinding {
  /**
   * Kept private; getRoot returns it typed as RelativeLayout rather than plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnApprove;

  @NonNull
  public final Button btnReject;

  @NonNull
  public final Button btnTimeSheet;

  @NonNull
  public final LinearLayout calendar;

  @NonNull
  public final LinearLayout lytBtnTimeSheet;

  @NonNull
  public final LinearLayout lytButtonApprove;

  @NonNull
  public final LinearLayout lytDataHeader;

  @NonNull
  public final LinearLayout lytHoliday;

  @NonNull
  public final LinearLayout lytLeave;

  @NonNull
  public final LinearLayout lytTimesheet;

  @NonNull
  public final NestedScrollView scroll;

  /**
   * Private, so instances come only from bind, which has already confirmed that every argument was
   * found.
   */
  private IncludeTimesheetDetailBinding(@NonNull RelativeLayout rootView, @NonNull Button btnApprove,
      @NonNull Button btnReject, @NonNull Button btnTimeSheet, @NonNull LinearLayout calendar,
      @NonNull LinearLayout lytBtnTimeSheet, @NonNull LinearLayout lytButtonApprove,
      @NonNull LinearLayout lytDataHeader, @NonNull LinearLayout lytHoliday,
      @NonNull LinearLayout lytLeave, @NonNull LinearLayout lytTimesheet,
      @NonNull NestedScrollView scroll) {
    this.rootView = rootView;
    this.btnApprove = btnApprove;
    this.btnReject = btnReject;
    this.btnTimeSheet = btnTimeSheet;
    this.calendar = calendar;
    this.lytBtnTimeSheet = lytBtnTimeSheet;
    this.lytButtonApprove = lytButtonApprove;
    this.lytDataHeader = lytDataHeader;
    this.lytHoliday = lytHoliday;
    this.lytLeave = lytLeave;
    this.lytTimesheet = lytTimesheet;
    this.scroll = scroll;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeTimesheetDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root's own layout attributes are not resolved against any
    // container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeTimesheetDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so LayoutInflater can build layout parameters for the root, but attach
    // is always false here. With true, inflate would return the parent instead of the new root,
    // and bind would then cast and search the wrong view.
    View root = inflater.inflate(R.layout.include_timesheet_detail, parent, false);
    // A true flag with a null parent fails at addView, so attaching requires a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeTimesheetDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching. A break leaves the labeled block with id still
    // holding the id of the first absent view, and the code after the block turns that into the
    // exception. The order of these lookups therefore decides which view is named when several are
    // missing: if both btnReject and scroll are absent, only btnReject is reported.
    missingId: {
      id = R.id.btnApprove;
      Button btnApprove = ViewBindings.findChildViewById(rootView, id);
      if (btnApprove == null) {
        break missingId;
      }

      id = R.id.btnReject;
      Button btnReject = ViewBindings.findChildViewById(rootView, id);
      if (btnReject == null) {
        break missingId;
      }

      id = R.id.btn_TimeSheet;
      Button btnTimeSheet = ViewBindings.findChildViewById(rootView, id);
      if (btnTimeSheet == null) {
        break missingId;
      }

      id = R.id.calendar;
      LinearLayout calendar = ViewBindings.findChildViewById(rootView, id);
      if (calendar == null) {
        break missingId;
      }

      id = R.id.lyt_btn_TimeSheet;
      LinearLayout lytBtnTimeSheet = ViewBindings.findChildViewById(rootView, id);
      if (lytBtnTimeSheet == null) {
        break missingId;
      }

      id = R.id.lyt_button_approve;
      LinearLayout lytButtonApprove = ViewBindings.findChildViewById(rootView, id);
      if (lytButtonApprove == null) {
        break missingId;
      }

      id = R.id.lyt_Data_Header;
      LinearLayout lytDataHeader = ViewBindings.findChildViewById(rootView, id);
      if (lytDataHeader == null) {
        break missingId;
      }

      id = R.id.lyt_holiday;
      LinearLayout lytHoliday = ViewBindings.findChildViewById(rootView, id);
      if (lytHoliday == null) {
        break missingId;
      }

      id = R.id.lyt_leave;
      LinearLayout lytLeave = ViewBindings.findChildViewById(rootView, id);
      if (lytLeave == null) {
        break missingId;
      }

      id = R.id.lyt_timesheet;
      LinearLayout lytTimesheet = ViewBindings.findChildViewById(rootView, id);
      if (lytTimesheet == null) {
        break missingId;
      }

      id = R.id.scroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      // Even when every child was found, this cast throws ClassCastException if the view passed in
      // is not a RelativeLayout.
      return new IncludeTimesheetDetailBinding((RelativeLayout) rootView, btnApprove, btnReject,
          btnTimeSheet, calendar, lytBtnTimeSheet, lytButtonApprove, lytDataHeader, lytHoliday,
          lytLeave, lytTimesheet, scroll);
    }
    // Turns the numeric id into its full resource name, for example
    // "com.dalsaren.humanos:id/btnApprove", so the message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, so a missing view surfaces here at bind time rather than later
    // as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
