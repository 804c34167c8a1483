/*
 * Wraps the fragment_change_shift_period_detail layout, a LinearLayout root with seven bound child
 * views: a checkbox, three containers and three text views. Either inflate overload builds the
 * tree and passes it to bind. bind finds each id in order and then either constructs the instance
 * or throws, naming the first missing id. The instance then only exposes these final references.
 */
package com.dalsaren.humanos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaren.humanos.R;

public final class FragmentChangeShiftPeriodDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as AppCompatCheckBox, so the view under this id must be that class or a subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatCheckBox chkIsDayOff;

  @NonNull
  public final LinearLayout lytCheckboxDayOff;

  @NonNull
  public final LinearLayout lytFromTimeTable;

  @NonNull
  public final LinearLayout lytToTimeTable;

  @NonNull
  public final TextView tvFromTimeTable;

  @NonNull
  public final TextView tvOnDate;

  @NonNull
  public final TextView tvToTimeTable;

  /**
   * Private, so bind is the only way in, and bind calls it only after all seven lookups have
   * returned non-null views.
   */
  private FragmentChangeShiftPeriodDetailBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox chkIsDayOff, @NonNull LinearLayout lytCheckboxDayOff,
      @NonNull LinearLayout lytFromTimeTable, @NonNull LinearLayout lytToTimeTable,
      @NonNull TextView tvFromTimeTable, @NonNull TextView tvOnDate,
      @NonNull TextView tvToTimeTable) {
    this.rootView = rootView;
    this.chkIsDayOff = chkIsDayOff;
    this.lytCheckboxDayOff = lytCheckboxDayOff;
    this.lytFromTimeTable = lytFromTimeTable;
    this.lytToTimeTable = lytToTimeTable;
    this.tvFromTimeTable = tvFromTimeTable;
    this.tvOnDate = tvOnDate;
    this.tvToTimeTable = tvToTimeTable;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangeShiftPeriodDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used only to build the root's layout parameters during inflation; if attachToParent
   * is true it must be non-null, since addView is then called on it directly.
   */
  @NonNull
  public static FragmentChangeShiftPeriodDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_change_shift_period_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangeShiftPeriodDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // This order decides which id the error names when more than one is missing; for example, if
      // both tvOnDate and tvToTimeTable are absent, tvOnDate is reported.
      id = R.id.chkIsDayOff;
      AppCompatCheckBox chkIsDayOff = ViewBindings.findChildViewById(rootView, id);
      if (chkIsDayOff == null) {
        break missingId;
      }

      id = R.id.lyt_checkbox_day_off;
      LinearLayout lytCheckboxDayOff = ViewBindings.findChildViewById(rootView, id);
      if (lytCheckboxDayOff == null) {
        break missingId;
      }

      id = R.id.lyt_from_time_table;
      LinearLayout lytFromTimeTable = ViewBindings.findChildViewById(rootView, id);
      if (lytFromTimeTable == null) {
        break missingId;
      }

      id = R.id.lyt_to_time_table;
      LinearLayout lytToTimeTable = ViewBindings.findChildViewById(rootView, id);
      if (lytToTimeTable == null) {
        break missingId;
      }

      id = R.id.tvFromTimeTable;
      TextView tvFromTimeTable = ViewBindings.findChildViewById(rootView, id);
      if (tvFromTimeTable == null) {
        break missingId;
      }

      id = R.id.tvOnDate;
      TextView tvOnDate = ViewBindings.findChildViewById(rootView, id);
      if (tvOnDate == null) {
        break missingId;
      }

      id = R.id.tvToTimeTable;
      TextView tvToTimeTable = ViewBindings.findChildViewById(rootView, id);
      if (tvToTimeTable == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every child is found, so a root of another
      // type fails with ClassCastException at this point.
      return new FragmentChangeShiftPeriodDetailBinding((LinearLayout) rootView, chkIsDayOff,
          lytCheckboxDayOff, lytFromTimeTable, lytToTimeTable, tvFromTimeTable, tvOnDate,
          tvToTimeTable);
    }
    // Turns the numeric id into its resource name, e.g. "com.dalsaren.humanos:id/tvOnDate", so the
    // message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception stops construction entirely, so no caller sees a binding with an unset view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
