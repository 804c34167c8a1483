/*
 * Gives typed access to the 27 child views of the card_clockcheck layout: three ImageViews, eight
 * LinearLayouts and sixteen TextViews. Callers get an instance either from an inflate overload,
 * which builds the tree from that layout and passes its root on, or by calling bind directly on a
 * root they already have. bind checks the ids one after another and constructs the binding only
 * when every one resolves. The first missing id ends the search and is reported in a
 * NullPointerException. The fields are final, so changing the layout means changing the lookups,
 * the constructor parameters and the fields together.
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

public final class CardClockcheckBinding implements ViewBinding {
  /**
   * Holds the view bind was given, which is the card's top element; it is not one of the 27
   * children, which are looked up beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under the id cardview_parent; it is a separate LinearLayout below the root, not the root
   * itself.
   */
  @NonNull
  public final LinearLayout cardviewParent;

  @NonNull
  public final ImageView imvOverTime;

  @NonNull
  public final ImageView ivClockInRightArrow;

  @NonNull
  public final ImageView ivClockOutRightArrow;

  @NonNull
  public final TextView lblEndBreak;

  @NonNull
  public final TextView lblStartBreak;

  @NonNull
  public final LinearLayout lytEndBreak;

  /**
   * Looked up under the id lyt_in rather than a camel-cased name.
   */
  @NonNull
  public final LinearLayout lytIn;

  @NonNull
  public final LinearLayout lytOTClockIn;

  @NonNull
  public final LinearLayout lytOTClockOut;

  /**
   * Looked up under the id lyt_out, the counterpart of lyt_in.
   */
  @NonNull
  public final LinearLayout lytOut;

  @NonNull
  public final LinearLayout lytSiftIndicator;

  @NonNull
  public final LinearLayout lytStartBreak;

  @NonNull
  public final TextView tvClockInStatus;

  @NonNull
  public final TextView tvClockInWithAttendanceStatus;

  @NonNull
  public final TextView tvClockOutStatus;

  @NonNull
  public final TextView tvClockOutWithAttendanceStatus;

  @NonNull
  public final TextView tvEndBreakTime;

  @NonNull
  public final TextView tvLocationClockIn;

  @NonNull
  public final TextView tvLocationClockOut;

  @NonNull
  public final TextView tvOTClockInTime;

  @NonNull
  public final TextView tvOTClockOutTime;

  @NonNull
  public final TextView tvStartBreakTime;

  @NonNull
  public final TextView tvTimeClockIn;

  @NonNull
  public final TextView tvTimeClockOut;

  @NonNull
  public final TextView tvValidClockInTime;

  @NonNull
  public final TextView tvValidClockOutTime;

  /**
   * Private, and its 28 parameters follow the order of the lookups in bind. Adding a view means
   * inserting it at the matching place in both this parameter list and the call at the end of
   * bind.
   */
  private CardClockcheckBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cardviewParent, @NonNull ImageView imvOverTime,
      @NonNull ImageView ivClockInRightArrow, @NonNull ImageView ivClockOutRightArrow,
      @NonNull TextView lblEndBreak, @NonNull TextView lblStartBreak,
      @NonNull LinearLayout lytEndBreak, @NonNull LinearLayout lytIn,
      @NonNull LinearLayout lytOTClockIn, @NonNull LinearLayout lytOTClockOut,
      @NonNull LinearLayout lytOut, @NonNull LinearLayout lytSiftIndicator,
      @NonNull LinearLayout lytStartBreak, @NonNull TextView tvClockInStatus,
      @NonNull TextView tvClockInWithAttendanceStatus, @NonNull TextView tvClockOutStatus,
      @NonNull TextView tvClockOutWithAttendanceStatus, @NonNull TextView tvEndBreakTime,
      @NonNull TextView tvLocationClockIn, @NonNull TextView tvLocationClockOut,
      @NonNull TextView tvOTClockInTime, @NonNull TextView tvOTClockOutTime,
      @NonNull TextView tvStartBreakTime, @NonNull TextView tvTimeClockIn,
      @NonNull TextView tvTimeClockOut, @NonNull TextView tvValidClockInTime,
      @NonNull TextView tvValidClockOutTime) {
    this.rootView = rootView;
    this.cardviewParent = cardviewParent;
    this.imvOverTime = imvOverTime;
    this.ivClockInRightArrow = ivClockInRightArrow;
    this.ivClockOutRightArrow = ivClockOutRightArrow;
    this.lblEndBreak = lblEndBreak;
    this.lblStartBreak = lblStartBreak;
    this.lytEndBreak = lytEndBreak;
    this.lytIn = lytIn;
    this.lytOTClockIn = lytOTClockIn;
    this.lytOTClockOut = lytOTClockOut;
    this.lytOut = lytOut;
    this.lytSiftIndicator = lytSiftIndicator;
    this.lytStartBreak = lytStartBreak;
    this.tvClockInStatus = tvClockInStatus;
    this.tvClockInWithAttendanceStatus = tvClockInWithAttendanceStatus;
    this.tvClockOutStatus = tvClockOutStatus;
    this.tvClockOutWithAttendanceStatus = tvClockOutWithAttendanceStatus;
    this.tvEndBreakTime = tvEndBreakTime;
    this.tvLocationClockIn = tvLocationClockIn;
    this.tvLocationClockOut = tvLocationClockOut;
    this.tvOTClockInTime = tvOTClockInTime;
    this.tvOTClockOutTime = tvOTClockOutTime;
    this.tvStartBreakTime = tvStartBreakTime;
    this.tvTimeClockIn = tvTimeClockIn;
    this.tvTimeClockOut = tvTimeClockOut;
    this.tvValidClockInTime = tvValidClockInTime;
    this.tvValidClockOutTime = tvValidClockOutTime;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, so callers can use LinearLayout
   * methods on the root without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardClockcheckBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attachment; the root's layout_ attributes
    // then have no container to produce layout params for.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardClockcheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to build fitting layout params and is told not to attach.
    // Attachment happens below, and only if attachToParent is true, in which case parent must not
    // be null.
    View root = inflater.inflate(R.layout.card_clockcheck, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing view throws after the root has already been added
    // to the parent.
    return bind(root);
  }

  @NonNull
  public static CardClockcheckBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each of the 27 steps sets id before its lookup, and a null result breaks out of the block.
    // The return at its end is reached only when nothing broke, so the code after the block
    // handles just the missing-view case.
    missingId: {
      // First check: if cardview_parent is absent, none of the later ids are examined and only
      // this one is reported.
      id = R.id.cardview_parent;
      LinearLayout cardviewParent = ViewBindings.findChildViewById(rootView, id);
      if (cardviewParent == null) {
        break missingId;
      }

      id = R.id.imvOverTime;
      ImageView imvOverTime = ViewBindings.findChildViewById(rootView, id);
      if (imvOverTime == null) {
        break missingId;
      }

      id = R.id.ivClockInRightArrow;
      ImageView ivClockInRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivClockInRightArrow == null) {
        break missingId;
      }

      id = R.id.ivClockOutRightArrow;
      ImageView ivClockOutRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivClockOutRightArrow == null) {
        break missingId;
      }

      id = R.id.lblEndBreak;
      TextView lblEndBreak = ViewBindings.findChildViewById(rootView, id);
      if (lblEndBreak == null) {
        break missingId;
      }

      id = R.id.lblStartBreak;
      TextView lblStartBreak = ViewBindings.findChildViewById(rootView, id);
      if (lblStartBreak == null) {
        break missingId;
      }

      id = R.id.lytEndBreak;
      LinearLayout lytEndBreak = ViewBindings.findChildViewById(rootView, id);
      if (lytEndBreak == null) {
        break missingId;
      }

      // Checked eighth; if lyt_in is missing, the seven views already found are discarded when the
      // exception is thrown.
      id = R.id.lyt_in;
      LinearLayout lytIn = ViewBindings.findChildViewById(rootView, id);
      if (lytIn == null) {
        break missingId;
      }

      id = R.id.lytOTClockIn;
      LinearLayout lytOTClockIn = ViewBindings.findChildViewById(rootView, id);
      if (lytOTClockIn == null) {
        break missingId;
      }

      id = R.id.lytOTClockOut;
      LinearLayout lytOTClockOut = ViewBindings.findChildViewById(rootView, id);
      if (lytOTClockOut == null) {
        break missingId;
      }

      id = R.id.lyt_out;
      LinearLayout lytOut = ViewBindings.findChildViewById(rootView, id);
      if (lytOut == null) {
        break missingId;
      }

      id = R.id.lytSiftIndicator;
      LinearLayout lytSiftIndicator = ViewBindings.findChildViewById(rootView, id);
      if (lytSiftIndicator == null) {
        break missingId;
      }

      id = R.id.lytStartBreak;
      LinearLayout lytStartBreak = ViewBindings.findChildViewById(rootView, id);
      if (lytStartBreak == null) {
        break missingId;
      }

      id = R.id.tvClockInStatus;
      TextView tvClockInStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvClockInStatus == null) {
        break missingId;
      }

      id = R.id.tvClockInWithAttendanceStatus;
      TextView tvClockInWithAttendanceStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvClockInWithAttendanceStatus == null) {
        break missingId;
      }

      id = R.id.tvClockOutStatus;
      TextView tvClockOutStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvClockOutStatus == null) {
        break missingId;
      }

      id = R.id.tvClockOutWithAttendanceStatus;
      TextView tvClockOutWithAttendanceStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvClockOutWithAttendanceStatus == null) {
        break missingId;
      }

      id = R.id.tvEndBreakTime;
      TextView tvEndBreakTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndBreakTime == null) {
        break missingId;
      }

      id = R.id.tvLocationClockIn;
      TextView tvLocationClockIn = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationClockIn == null) {
        break missingId;
      }

      id = R.id.tvLocationClockOut;
      TextView tvLocationClockOut = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationClockOut == null) {
        break missingId;
      }

      id = R.id.tvOTClockInTime;
      TextView tvOTClockInTime = ViewBindings.findChildViewById(rootView, id);
      if (tvOTClockInTime == null) {
        break missingId;
      }

      id = R.id.tvOTClockOutTime;
      TextView tvOTClockOutTime = ViewBindings.findChildViewById(rootView, id);
      if (tvOTClockOutTime == null) {
        break missingId;
      }

      id = R.id.tvStartBreakTime;
      TextView tvStartBreakTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartBreakTime == null) {
        break missingId;
      }

      id = R.id.tvTimeClockIn;
      TextView tvTimeClockIn = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeClockIn == null) {
        break missingId;
      }

      id = R.id.tvTimeClockOut;
      TextView tvTimeClockOut = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeClockOut == null) {
        break missingId;
      }

      id = R.id.tvValidClockInTime;
      TextView tvValidClockInTime = ViewBindings.findChildViewById(rootView, id);
      if (tvValidClockInTime == null) {
        break missingId;
      }

      // Last check. If, say, both tvEndBreakTime and tvValidClockOutTime were missing, the search
      // would have stopped at tvEndBreakTime and never reached here.
      id = R.id.tvValidClockOutTime;
      TextView tvValidClockOutTime = ViewBindings.findChildViewById(rootView, id);
      if (tvValidClockOutTime == null) {
        break missingId;
      }

      // The cast requires the root itself to be a LinearLayout; a root of another type throws
      // ClassCastException here, after all lookups have passed.
      return new CardClockcheckBinding((LinearLayout) rootView, cardviewParent, imvOverTime,
          ivClockInRightArrow, ivClockOutRightArrow, lblEndBreak, lblStartBreak, lytEndBreak, lytIn,
          lytOTClockIn, lytOTClockOut, lytOut, lytSiftIndicator, lytStartBreak, tvClockInStatus,
          tvClockInWithAttendanceStatus, tvClockOutStatus, tvClockOutWithAttendanceStatus,
          tvEndBreakTime, tvLocationClockIn, tvLocationClockOut, tvOTClockInTime, tvOTClockOutTime,
          tvStartBreakTime, tvTimeClockIn, tvTimeClockOut, tvValidClockInTime, tvValidClockOutTime);
    }
    // id still holds the value of the failed step, so getResourceName yields that view's full
    // resource name, for example one ending in id/lyt_in when lytIn is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException, so callers that want to catch a missing view
    // must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
