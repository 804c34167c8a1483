/*
 * Binds the fragment_calendar layout to typed fields, one for each of thirty-one required views or
 * included bindings under a RelativeLayout root. inflate inflates without attaching, attaches by
 * hand if asked, and hands the root to bind. bind checks the IDs one after another and stops at
 * the first missing one, throwing with that resource name. Otherwise it passes all results in a
 * fixed order to the private constructor. The included shimmer layout becomes a nested binding
 * rather than a plain view.
 */
package com.dalsaren.humanos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaren.humanos.R;

public final class FragmentCalendarBinding implements ViewBinding {
  /**
   * Set from the view given to bind, cast to RelativeLayout; a layout with another top element
   * fails in bind with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout calendar;

  @NonNull
  public final FrameLayout flytRemark;

  @NonNull
  public final LinearLayout lytAssignedJob;

  @NonNull
  public final LinearLayout lytAttendance;

  @NonNull
  public final LinearLayout lytAttendanceDescription;

  @NonNull
  public final LinearLayout lytCalendarBirthday;

  @NonNull
  public final RecyclerView lytCalendarDesc;

  @NonNull
  public final LinearLayout lytCalendarEvent;

  @NonNull
  public final LinearLayout lytCountOt;

  @NonNull
  public final LinearLayout lytCountOtDayShift;

  @NonNull
  public final LinearLayout lytCountOtNightShift;

  @NonNull
  public final LinearLayout lytHoliday;

  @NonNull
  public final LinearLayout lytJob;

  @NonNull
  public final LinearLayout lytLeave;

  @NonNull
  public final LinearLayout lytLocationHistory;

  @NonNull
  public final LinearLayout lytNormalWorkingHour;

  @NonNull
  public final LinearLayout lytOtWorkingHour;

  @NonNull
  public final LinearLayout lytOvertime;

  @NonNull
  public final LinearLayout lytRemarkDetail;

  @NonNull
  public final LinearLayout lytRequestJob;

  /**
   * A nested binding, not a View: bind wraps the included layout's root, and callers reach its
   * children through this object.
   */
  @NonNull
  public final ShimmerClockCheckItemBinding lytShimmerClockCheck;

  @NonNull
  public final LinearLayout lytStampOtHistory;

  @NonNull
  public final SwipeRefreshLayout lytSwipeRefresh;

  @NonNull
  public final LinearLayout lytUserLocationHistory;

  @NonNull
  public final ImageView rmdCollapse;

  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final TextView tvCountOTDayShift;

  @NonNull
  public final TextView tvCountOTNightShift;

  @NonNull
  public final TextView tvNormalWorkingHour;

  @NonNull
  public final TextView tvOtWorkingHour;

  @NonNull
  public final TextView tvRemark;

  /**
   * Private; only bind calls it, after every lookup has succeeded, so no field is ever null.
   */
  private FragmentCalendarBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout calendar, @NonNull FrameLayout flytRemark,
      @NonNull LinearLayout lytAssignedJob, @NonNull LinearLayout lytAttendance,
      @NonNull LinearLayout lytAttendanceDescription, @NonNull LinearLayout lytCalendarBirthday,
      @NonNull RecyclerView lytCalendarDesc, @NonNull LinearLayout lytCalendarEvent,
      @NonNull LinearLayout lytCountOt, @NonNull LinearLayout lytCountOtDayShift,
      @NonNull LinearLayout lytCountOtNightShift, @NonNull LinearLayout lytHoliday,
      @NonNull LinearLayout lytJob, @NonNull LinearLayout lytLeave,
      @NonNull LinearLayout lytLocationHistory, @NonNull LinearLayout lytNormalWorkingHour,
      @NonNull LinearLayout lytOtWorkingHour, @NonNull LinearLayout lytOvertime,
      @NonNull LinearLayout lytRemarkDetail, @NonNull LinearLayout lytRequestJob,
      @NonNull ShimmerClockCheckItemBinding lytShimmerClockCheck,
      @NonNull LinearLayout lytStampOtHistory, @NonNull SwipeRefreshLayout lytSwipeRefresh,
      @NonNull LinearLayout lytUserLocationHistory, @NonNull ImageView rmdCollapse,
      @NonNull NestedScrollView scroll, @NonNull TextView tvCountOTDayShift,
      @NonNull TextView tvCountOTNightShift, @NonNull TextView tvNormalWorkingHour,
      @NonNull TextView tvOtWorkingHour, @NonNull TextView tvRemark) {
    // Fields are assigned from positional parameters, and many share the type LinearLayout.
    // Swapping two such arguments in bind would still compile but wire the wrong views to the
    // fields.
    this.rootView = rootView;
    this.calendar = calendar;
    this.flytRemark = flytRemark;
    this.lytAssignedJob = lytAssignedJob;
    this.lytAttendance = lytAttendance;
    this.lytAttendanceDescription = lytAttendanceDescription;
    this.lytCalendarBirthday = lytCalendarBirthday;
    this.lytCalendarDesc = lytCalendarDesc;
    this.lytCalendarEvent = lytCalendarEvent;
    this.lytCountOt = lytCountOt;
    this.lytCountOtDayShift = lytCountOtDayShift;
    this.lytCountOtNightShift = lytCountOtNightShift;
    this.lytHoliday = lytHoliday;
    this.lytJob = lytJob;
    this.lytLeave = lytLeave;
    this.lytLocationHistory = lytLocationHistory;
    this.lytNormalWorkingHour = lytNormalWorkingHour;
    this.lytOtWorkingHour = lytOtWorkingHour;
    this.lytOvertime = lytOvertime;
    this.lytRemarkDetail = lytRemarkDetail;
    this.lytRequestJob = lytRequestJob;
    this.lytShimmerClockCheck = lytShimmerClockCheck;
    this.lytStampOtHistory = lytStampOtHistory;
    this.lytSwipeRefresh = lytSwipeRefresh;
    this.lytUserLocationHistory = lytUserLocationHistory;
    this.rmdCollapse = rmdCollapse;
    this.scroll = scroll;
    this.tvCountOTDayShift = tvCountOTDayShift;
    this.tvCountOTNightShift = tvCountOTNightShift;
    this.tvNormalWorkingHour = tvNormalWorkingHour;
    this.tvOtWorkingHour = tvOtWorkingHour;
    this.tvRemark = tvRemark;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // The covariant return type narrows ViewBinding's View to RelativeLayout, so callers need no
    // cast.
    return rootView;
  }

  @NonNull
  public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflater has no container to take layout params from, and the
    // root's layout attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the layout's own root instead of the parent, which is what
    // bind must receive.
    View root = inflater.inflate(R.layout.fragment_calendar, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent makes this call throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCalendarBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // id is written before each lookup so that after a break it still names the view that
      // failed. The lookup's generic return is cast to the declared type, so a view with this ID
      // but another class throws ClassCastException here instead of breaking.
      id = R.id.calendar;
      LinearLayout calendar = ViewBindings.findChildViewById(rootView, id);
      if (calendar == null) {
        break missingId;
      }

      id = R.id.flyt_remark;
      FrameLayout flytRemark = ViewBindings.findChildViewById(rootView, id);
      if (flytRemark == null) {
        break missingId;
      }

      id = R.id.lyt_assigned_job;
      LinearLayout lytAssignedJob = ViewBindings.findChildViewById(rootView, id);
      if (lytAssignedJob == null) {
        break missingId;
      }

      id = R.id.lyt_attendance;
      LinearLayout lytAttendance = ViewBindings.findChildViewById(rootView, id);
      if (lytAttendance == null) {
        break missingId;
      }

      id = R.id.lyt_attendance_description;
      LinearLayout lytAttendanceDescription = ViewBindings.findChildViewById(rootView, id);
      if (lytAttendanceDescription == null) {
        break missingId;
      }

      // Each lookup uses the exact R.id constant from the layout, whatever its casing. Renaming an
      // ID in the layout means changing the matching constant here.
      id = R.id.lyt_Calendar_Birthday;
      LinearLayout lytCalendarBirthday = ViewBindings.findChildViewById(rootView, id);
      if (lytCalendarBirthday == null) {
        break missingId;
      }

      id = R.id.lyt_calendarDesc;
      RecyclerView lytCalendarDesc = ViewBindings.findChildViewById(rootView, id);
      if (lytCalendarDesc == null) {
        break missingId;
      }

      id = R.id.lyt_Calendar_Event;
      LinearLayout lytCalendarEvent = ViewBindings.findChildViewById(rootView, id);
      if (lytCalendarEvent == null) {
        break missingId;
      }

      id = R.id.lyt_count_ot;
      LinearLayout lytCountOt = ViewBindings.findChildViewById(rootView, id);
      if (lytCountOt == null) {
        break missingId;
      }

      // Only the first missing view is reported. For example, if both lyt_count_ot_day_shift and
      // lyt_count_ot_night_shift are absent, the message names only lyt_count_ot_day_shift.
      id = R.id.lyt_count_ot_day_shift;
      LinearLayout lytCountOtDayShift = ViewBindings.findChildViewById(rootView, id);
      if (lytCountOtDayShift == null) {
        break missingId;
      }

      id = R.id.lyt_count_ot_night_shift;
      LinearLayout lytCountOtNightShift = ViewBindings.findChildViewById(rootView, id);
      if (lytCountOtNightShift == null) {
        break missingId;
      }

      id = R.id.lyt_holiday;
      LinearLayout lytHoliday = ViewBindings.findChildViewById(rootView, id);
      if (lytHoliday == null) {
        break missingId;
      }

      id = R.id.lyt_job;
      LinearLayout lytJob = ViewBindings.findChildViewById(rootView, id);
      if (lytJob == null) {
        break missingId;
      }

      id = R.id.lyt_leave;
      LinearLayout lytLeave = ViewBindings.findChildViewById(rootView, id);
      if (lytLeave == null) {
        break missingId;
      }

      id = R.id.lyt_location_history;
      LinearLayout lytLocationHistory = ViewBindings.findChildViewById(rootView, id);
      if (lytLocationHistory == null) {
        break missingId;
      }

      id = R.id.lyt_normal_working_hour;
      LinearLayout lytNormalWorkingHour = ViewBindings.findChildViewById(rootView, id);
      if (lytNormalWorkingHour == null) {
        break missingId;
      }

      id = R.id.lyt_ot_working_hour;
      LinearLayout lytOtWorkingHour = ViewBindings.findChildViewById(rootView, id);
      if (lytOtWorkingHour == null) {
        break missingId;
      }

      id = R.id.lyt_overtime;
      LinearLayout lytOvertime = ViewBindings.findChildViewById(rootView, id);
      if (lytOvertime == null) {
        break missingId;
      }

      id = R.id.lyt_remarkDetail;
      LinearLayout lytRemarkDetail = ViewBindings.findChildViewById(rootView, id);
      if (lytRemarkDetail == null) {
        break missingId;
      }

      id = R.id.lyt_request_job;
      LinearLayout lytRequestJob = ViewBindings.findChildViewById(rootView, id);
      if (lytRequestJob == null) {
        break missingId;
      }

      id = R.id.lyt_shimmer_clock_check;
      // Taken as a plain View because the included layout's root type is not needed here; only its
      // presence is checked.
      View lytShimmerClockCheck = ViewBindings.findChildViewById(rootView, id);
      if (lytShimmerClockCheck == null) {
        break missingId;
      }
      // Views inside the included layout are resolved by ShimmerClockCheckItemBinding.bind, not by
      // the checks in this method.
      ShimmerClockCheckItemBinding binding_lytShimmerClockCheck = ShimmerClockCheckItemBinding.bind(lytShimmerClockCheck);

      id = R.id.lyt_stamp_ot_history;
      LinearLayout lytStampOtHistory = ViewBindings.findChildViewById(rootView, id);
      if (lytStampOtHistory == null) {
        break missingId;
      }

      id = R.id.lytSwipeRefresh;
      SwipeRefreshLayout lytSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (lytSwipeRefresh == null) {
        break missingId;
      }

      id = R.id.lyt_user_location_history;
      LinearLayout lytUserLocationHistory = ViewBindings.findChildViewById(rootView, id);
      if (lytUserLocationHistory == null) {
        break missingId;
      }

      id = R.id.rmdCollapse;
      ImageView rmdCollapse = ViewBindings.findChildViewById(rootView, id);
      if (rmdCollapse == null) {
        break missingId;
      }

      // R.id.scroll is also used by FragmentBulkExpenseDetailBinding. Lookups search only under
      // rootView, so the same ID in separate layouts does not clash.
      id = R.id.scroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.tvCountOTDayShift;
      TextView tvCountOTDayShift = ViewBindings.findChildViewById(rootView, id);
      if (tvCountOTDayShift == null) {
        break missingId;
      }

      id = R.id.tvCountOTNightShift;
      TextView tvCountOTNightShift = ViewBindings.findChildViewById(rootView, id);
      if (tvCountOTNightShift == null) {
        break missingId;
      }

      id = R.id.tvNormalWorkingHour;
      TextView tvNormalWorkingHour = ViewBindings.findChildViewById(rootView, id);
      if (tvNormalWorkingHour == null) {
        break missingId;
      }

      id = R.id.tvOtWorkingHour;
      TextView tvOtWorkingHour = ViewBindings.findChildViewById(rootView, id);
      if (tvOtWorkingHour == null) {
        break missingId;
      }

      // The last check. If only tv_remark is missing, all thirty earlier lookups run first and id
      // ends as R.id.tv_remark.
      id = R.id.tv_remark;
      TextView tvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly, since most share a type
      // and are matched only by position.
      return new FragmentCalendarBinding((RelativeLayout) rootView, calendar, flytRemark,
          lytAssignedJob, lytAttendance, lytAttendanceDescription, lytCalendarBirthday,
          lytCalendarDesc, lytCalendarEvent, lytCountOt, lytCountOtDayShift, lytCountOtNightShift,
          lytHoliday, lytJob, lytLeave, lytLocationHistory, lytNormalWorkingHour, lytOtWorkingHour,
          lytOvertime, lytRemarkDetail, lytRequestJob, binding_lytShimmerClockCheck,
          lytStampOtHistory, lytSwipeRefresh, lytUserLocationHistory, rmdCollapse, scroll,
          tvCountOTDayShift, tvCountOTNightShift, tvNormalWorkingHour, tvOtWorkingHour, tvRemark);
    }
    // The message carries the resource name, e.g. "com.dalsaren.humanos:id/tv_remark", rather than
    // the bare integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    // The message names the missing view. A missing view inside the included shimmer layout is
    // reported by that layout's own bind, not from here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
