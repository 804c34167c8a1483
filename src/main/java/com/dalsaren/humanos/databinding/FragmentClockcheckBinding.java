/*
 * Binds the fragment_clockcheck layout, whose root is a RelativeLayout, to a holder exposing 24
 * child views: seven buttons, a SwipeRefreshLayout, a NestedScrollView, one ImageView, one
 * TextView, twelve LinearLayout sections and one FrameLayout. The inflate overloads build the tree
 * and pass it to bind. bind resolves the ids one after another in a fixed order and reaches the
 * private constructor only once every lookup has returned a view. A tree missing any of these ids,
 * or one whose root is another class, cannot produce an instance, because bind throws instead.
 */
package com.dalsaren.humanos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaren.humanos.R;

public final class FragmentClockcheckBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout to match the layout root; getRoot returns it with this narrower type
   * than the View declared by ViewBinding.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnClockIn;

  @NonNull
  public final Button btnClockOut;

  @NonNull
  public final Button btnEndBreak;

  @NonNull
  public final Button btnOTCheckIn;

  @NonNull
  public final Button btnOTCheckOut;

  @NonNull
  public final Button btnSingleClockCheck;

  @NonNull
  public final Button btnStartBreak;

  /**
   * ltyMenuAssignJob and lytMenuAssignJob are different views with different ids and classes: this
   * one is the LinearLayout under lty_menuAssignJob, the other is the FrameLayout under
   * lytMenuAssignJob, so swapping the names hands a caller a different view.
   */
  @NonNull
  public final LinearLayout ltyMenuAssignJob;

  @NonNull
  public final LinearLayout lyt2ButtonClockCheck;

  @NonNull
  public final LinearLayout lytAttendance;

  @NonNull
  public final LinearLayout lytButtonOTTimestamp;

  @NonNull
  public final LinearLayout lytButtonTimeBreak;

  @NonNull
  public final LinearLayout lytLocationHistory;

  @NonNull
  public final LinearLayout lytMainClockCheck;

  @NonNull
  public final FrameLayout lytMenuAssignJob;

  @NonNull
  public final LinearLayout lytMenuJob;

  @NonNull
  public final LinearLayout lytOTTimeStamp;

  @NonNull
  public final LinearLayout lytRmdCollapseOT;

  @NonNull
  public final LinearLayout lytStampOtHistory;

  @NonNull
  public final SwipeRefreshLayout lytSwipeRefresh;

  @NonNull
  public final LinearLayout lytUserLocationHistory;

  /**
   * The ImageView; lytRmdCollapseOT above is a separate LinearLayout with its own id, despite the
   * shared name.
   */
  @NonNull
  public final ImageView rmdCollapseOT;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView titleOTTimeStamp;

  /**
   * Arguments arrive in the same order as the lookups in bind and are stored unchanged. A new view
   * needs a field, a parameter here, a lookup in bind and an argument in the call that ends bind,
   * kept in step, or the positional arguments land in the wrong fields.
   */
  private FragmentClockcheckBinding(@NonNull RelativeLayout rootView, @NonNull Button btnClockIn,
      @NonNull Button btnClockOut, @NonNull Button btnEndBreak, @NonNull Button btnOTCheckIn,
      @NonNull Button btnOTCheckOut, @NonNull Button btnSingleClockCheck,
      @NonNull Button btnStartBreak, @NonNull LinearLayout ltyMenuAssignJob,
      @NonNull LinearLayout lyt2ButtonClockCheck, @NonNull LinearLayout lytAttendance,
      @NonNull LinearLayout lytButtonOTTimestamp, @NonNull LinearLayout lytButtonTimeBreak,
      @NonNull LinearLayout lytLocationHistory, @NonNull LinearLayout lytMainClockCheck,
      @NonNull FrameLayout lytMenuAssignJob, @NonNull LinearLayout lytMenuJob,
      @NonNull LinearLayout lytOTTimeStamp, @NonNull LinearLayout lytRmdCollapseOT,
      @NonNull LinearLayout lytStampOtHistory, @NonNull SwipeRefreshLayout lytSwipeRefresh,
      @NonNull LinearLayout lytUserLocationHistory, @NonNull ImageView rmdCollapseOT,
      @NonNull NestedScrollView scrollView, @NonNull TextView titleOTTimeStamp) {
    this.rootView = rootView;
    this.btnClockIn = btnClockIn;
    this.btnClockOut = btnClockOut;
    this.btnEndBreak = btnEndBreak;
    this.btnOTCheckIn = btnOTCheckIn;
    this.btnOTCheckOut = btnOTCheckOut;
    this.btnSingleClockCheck = btnSingleClockCheck;
    this.btnStartBreak = btnStartBreak;
    this.ltyMenuAssignJob = ltyMenuAssignJob;
    this.lyt2ButtonClockCheck = lyt2ButtonClockCheck;
    this.lytAttendance = lytAttendance;
    this.lytButtonOTTimestamp = lytButtonOTTimestamp;
    this.lytButtonTimeBreak = lytButtonTimeBreak;
    this.lytLocationHistory = lytLocationHistory;
    this.lytMainClockCheck = lytMainClockCheck;
    this.lytMenuAssignJob = lytMenuAssignJob;
    this.lytMenuJob = lytMenuJob;
    this.lytOTTimeStamp = lytOTTimeStamp;
    this.lytRmdCollapseOT = lytRmdCollapseOT;
    this.lytStampOtHistory = lytStampOtHistory;
    this.lytSwipeRefresh = lytSwipeRefresh;
    this.lytUserLocationHistory = lytUserLocationHistory;
    this.rmdCollapseOT = rmdCollapseOT;
    this.scrollView = scrollView;
    this.titleOTTimeStamp = titleOTTimeStamp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClockcheckBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without layout params from any container until the caller adds
    // it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClockcheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the layout's own RelativeLayout root,
    // which bind needs, rather than the parent.
    View root = inflater.inflate(R.layout.fragment_clockcheck, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClockcheckBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error below.
    int id;
    missingId: {
      // Lookups run in this order, and each failure leaves its id in id before breaking out, so
      // only the first absent view in the sequence is ever reported.
      id = R.id.btnClockIn;
      // The found view is cast to Button on assignment; a view of another class under this id
      // throws ClassCastException rather than the missing-view error.
      Button btnClockIn = ViewBindings.findChildViewById(rootView, id);
      if (btnClockIn == null) {
        break missingId;
      }

      id = R.id.btnClockOut;
      Button btnClockOut = ViewBindings.findChildViewById(rootView, id);
      if (btnClockOut == null) {
        break missingId;
      }

      id = R.id.btnEndBreak;
      Button btnEndBreak = ViewBindings.findChildViewById(rootView, id);
      if (btnEndBreak == null) {
        break missingId;
      }

      // Field names follow the ids with underscores removed and the following part capitalised, so
      // btn_OT_CheckIn gives btnOTCheckIn and lyt_2_button_clock_check gives lyt2ButtonClockCheck;
      // the search always uses the R.id value, never the field name.
      id = R.id.btn_OT_CheckIn;
      Button btnOTCheckIn = ViewBindings.findChildViewById(rootView, id);
      if (btnOTCheckIn == null) {
        break missingId;
      }

      id = R.id.btn_OT_CheckOut;
      Button btnOTCheckOut = ViewBindings.findChildViewById(rootView, id);
      if (btnOTCheckOut == null) {
        break missingId;
      }

      id = R.id.btnSingleClockCheck;
      Button btnSingleClockCheck = ViewBindings.findChildViewById(rootView, id);
      if (btnSingleClockCheck == null) {
        break missingId;
      }

      id = R.id.btnStartBreak;
      Button btnStartBreak = ViewBindings.findChildViewById(rootView, id);
      if (btnStartBreak == null) {
        break missingId;
      }

      id = R.id.lty_menuAssignJob;
      LinearLayout ltyMenuAssignJob = ViewBindings.findChildViewById(rootView, id);
      if (ltyMenuAssignJob == null) {
        break missingId;
      }

      id = R.id.lyt_2_button_clock_check;
      LinearLayout lyt2ButtonClockCheck = ViewBindings.findChildViewById(rootView, id);
      if (lyt2ButtonClockCheck == null) {
        break missingId;
      }

      id = R.id.lyt_attendance;
      LinearLayout lytAttendance = ViewBindings.findChildViewById(rootView, id);
      if (lytAttendance == null) {
        break missingId;
      }

      id = R.id.lyt_button_OT_timestamp;
      LinearLayout lytButtonOTTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (lytButtonOTTimestamp == null) {
        break missingId;
      }

      id = R.id.lytButtonTimeBreak;
      LinearLayout lytButtonTimeBreak = ViewBindings.findChildViewById(rootView, id);
      if (lytButtonTimeBreak == null) {
        break missingId;
      }

      id = R.id.lyt_location_history;
      LinearLayout lytLocationHistory = ViewBindings.findChildViewById(rootView, id);
      if (lytLocationHistory == null) {
        break missingId;
      }

      id = R.id.lytMainClockCheck;
      LinearLayout lytMainClockCheck = ViewBindings.findChildViewById(rootView, id);
      if (lytMainClockCheck == null) {
        break missingId;
      }

      id = R.id.lytMenuAssignJob;
      // This lookup expects a FrameLayout, unlike the LinearLayout found earlier under the
      // near-identical lty_menuAssignJob, so the layout must keep these two ids on views of these
      // two classes.
      FrameLayout lytMenuAssignJob = ViewBindings.findChildViewById(rootView, id);
      if (lytMenuAssignJob == null) {
        break missingId;
      }

      id = R.id.lyt_menu_job;
      LinearLayout lytMenuJob = ViewBindings.findChildViewById(rootView, id);
      if (lytMenuJob == null) {
        break missingId;
      }

      id = R.id.lyt_OT_TimeStamp;
      LinearLayout lytOTTimeStamp = ViewBindings.findChildViewById(rootView, id);
      if (lytOTTimeStamp == null) {
        break missingId;
      }

      id = R.id.lytRmdCollapseOT;
      LinearLayout lytRmdCollapseOT = ViewBindings.findChildViewById(rootView, id);
      if (lytRmdCollapseOT == null) {
        break missingId;
      }

      id = R.id.lyt_stamp_ot_history;
      LinearLayout lytStampOtHistory = ViewBindings.findChildViewById(rootView, id);
      if (lytStampOtHistory == null) {
        break missingId;
      }

      id = R.id.lytSwipeRefresh;
      // The view under this id must be the AndroidX SwipeRefreshLayout or a subclass of it, or the
      // assignment fails; the same holds for the NestedScrollView looked up below.
      SwipeRefreshLayout lytSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (lytSwipeRefresh == null) {
        break missingId;
      }

      id = R.id.lyt_user_location_history;
      LinearLayout lytUserLocationHistory = ViewBindings.findChildViewById(rootView, id);
      if (lytUserLocationHistory == null) {
        break missingId;
      }

      id = R.id.rmdCollapseOT;
      ImageView rmdCollapseOT = ViewBindings.findChildViewById(rootView, id);
      if (rmdCollapseOT == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.title_OT_TimeStamp;
      TextView titleOTTimeStamp = ViewBindings.findChildViewById(rootView, id);
      if (titleOTTimeStamp == null) {
        break missingId;
      }

      // Reached only after all 24 lookups returned views; the RelativeLayout cast applies to
      // rootView itself and fails if the root is of any other class.
      return new FragmentClockcheckBinding((RelativeLayout) rootView, btnClockIn, btnClockOut,
          btnEndBreak, btnOTCheckIn, btnOTCheckOut, btnSingleClockCheck, btnStartBreak,
          ltyMenuAssignJob, lyt2ButtonClockCheck, lytAttendance, lytButtonOTTimestamp,
          lytButtonTimeBreak, lytLocationHistory, lytMainClockCheck, lytMenuAssignJob, lytMenuJob,
          lytOTTimeStamp, lytRmdCollapseOT, lytStampOtHistory, lytSwipeRefresh,
          lytUserLocationHistory, rmdCollapseOT, scrollView, titleOTTimeStamp);
    }
    // id still holds the failed lookup. If lytSwipeRefresh were the first view absent, for
    // instance, the message would be the prefix followed by a package-qualified name ending in
    // id/lytSwipeRefresh.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
