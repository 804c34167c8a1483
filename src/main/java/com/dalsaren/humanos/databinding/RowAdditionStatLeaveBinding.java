/*
 * Binds the row_addition_stat_leave layout: it inflates the layout or takes a root that is already
 * inflated, finds twenty-six required descendant views by id, and keeps them in public final
 * fields next to the root. Both inflate overloads end in bind. bind checks every id in a fixed
 * order inside one labelled block and builds the binding only when all of them are found. A
 * missing view breaks out of the block and becomes a NullPointerException that names its id.
 * Instances hold only these references, and only bind makes them, through the private constructor.
 */
package com.dalsaren.humanos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.views.widgets.HorizontalBarChart;

/**
 * Implements ViewBinding, so callers can handle it like any other binding and reach the inflated
 * row through getRoot.
 */
public final class RowAdditionStatLeaveBinding implements ViewBinding {
  /**
   * The layout root is kept private and exposed only through getRoot. bind casts it to
   * LinearLayout, so the layout's root must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardAdditionLeaveStat;

  @NonNull
  public final CardView cardCarryLeaveStat;

  @NonNull
  public final CardView cardCompensateLeaveStat;

  /**
   * The view with this id must be a HorizontalBarChart or a subclass. findChildViewById takes its
   * type from the assignment, so a view of another class fails with ClassCastException at the
   * lookup in bind.
   */
  @NonNull
  public final HorizontalBarChart hbcAdditionLeaveStat;

  @NonNull
  public final HorizontalBarChart hbcCarryLeaveStat;

  @NonNull
  public final HorizontalBarChart hbcCompensateLeaveStat;

  @NonNull
  public final HorizontalBarChart hbcYearLeaveStat;

  @NonNull
  public final LinearLayout lytAdditionLeaveSummary;

  @NonNull
  public final LinearLayout lytCarryLeaveSummary;

  @NonNull
  public final LinearLayout lytCompensateLeaveSummary;

  @NonNull
  public final LinearLayout lytParent;

  @NonNull
  public final LinearLayout lytYearLeaveSummary;

  /**
   * Fourteen TextViews follow. Their order here matches both the constructor parameters and the
   * lookup order in bind.
   */
  @NonNull
  public final TextView tvAdditionLeaveAmountDayText;

  @NonNull
  public final TextView tvAdditionLeaveQuotaDesc;

  @NonNull
  public final TextView tvAdditionLeaveRatio;

  @NonNull
  public final TextView tvCarryLeaveAmountDayText;

  @NonNull
  public final TextView tvCarryLeaveQuotaDesc;

  @NonNull
  public final TextView tvCarryLeaveRatio;

  @NonNull
  public final TextView tvCompensateLeaveAmountDayText;

  @NonNull
  public final TextView tvCompensateLeaveQuotaDesc;

  @NonNull
  public final TextView tvCompensateLeaveRatio;

  @NonNull
  public final TextView tvLeaveCarryAmt;

  @NonNull
  public final TextView tvLeaveTypeName;

  @NonNull
  public final TextView tvYearLeaveAmountDayText;

  @NonNull
  public final TextView tvYearLeaveQuotaDesc;

  @NonNull
  public final TextView tvYearLeaveRatio;

  /**
   * Private, so bind is the only way to get an instance. The parameters are positional and many
   * share a type, such as the three CardViews or the fourteen TextViews. Swapping two of them in
   * the call at the end of bind would still compile but would wire a field to the wrong view.
   */
  private RowAdditionStatLeaveBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cardAdditionLeaveStat, @NonNull CardView cardCarryLeaveStat,
      @NonNull CardView cardCompensateLeaveStat, @NonNull HorizontalBarChart hbcAdditionLeaveStat,
      @NonNull HorizontalBarChart hbcCarryLeaveStat,
      @NonNull HorizontalBarChart hbcCompensateLeaveStat,
      @NonNull HorizontalBarChart hbcYearLeaveStat, @NonNull LinearLayout lytAdditionLeaveSummary,
      @NonNull LinearLayout lytCarryLeaveSummary, @NonNull LinearLayout lytCompensateLeaveSummary,
      @NonNull LinearLayout lytParent, @NonNull LinearLayout lytYearLeaveSummary,
      @NonNull TextView tvAdditionLeaveAmountDayText, @NonNull TextView tvAdditionLeaveQuotaDesc,
      @NonNull TextView tvAdditionLeaveRatio, @NonNull TextView tvCarryLeaveAmountDayText,
      @NonNull TextView tvCarryLeaveQuotaDesc, @NonNull TextView tvCarryLeaveRatio,
      @NonNull TextView tvCompensateLeaveAmountDayText,
      @NonNull TextView tvCompensateLeaveQuotaDesc, @NonNull TextView tvCompensateLeaveRatio,
      @NonNull TextView tvLeaveCarryAmt, @NonNull TextView tvLeaveTypeName,
      @NonNull TextView tvYearLeaveAmountDayText, @NonNull TextView tvYearLeaveQuotaDesc,
      @NonNull TextView tvYearLeaveRatio) {
    this.rootView = rootView;
    this.cardAdditionLeaveStat = cardAdditionLeaveStat;
    this.cardCarryLeaveStat = cardCarryLeaveStat;
    this.cardCompensateLeaveStat = cardCompensateLeaveStat;
    this.hbcAdditionLeaveStat = hbcAdditionLeaveStat;
    this.hbcCarryLeaveStat = hbcCarryLeaveStat;
    this.hbcCompensateLeaveStat = hbcCompensateLeaveStat;
    this.hbcYearLeaveStat = hbcYearLeaveStat;
    this.lytAdditionLeaveSummary = lytAdditionLeaveSummary;
    this.lytCarryLeaveSummary = lytCarryLeaveSummary;
    this.lytCompensateLeaveSummary = lytCompensateLeaveSummary;
    this.lytParent = lytParent;
    this.lytYearLeaveSummary = lytYearLeaveSummary;
    this.tvAdditionLeaveAmountDayText = tvAdditionLeaveAmountDayText;
    this.tvAdditionLeaveQuotaDesc = tvAdditionLeaveQuotaDesc;
    this.tvAdditionLeaveRatio = tvAdditionLeaveRatio;
    this.tvCarryLeaveAmountDayText = tvCarryLeaveAmountDayText;
    this.tvCarryLeaveQuotaDesc = tvCarryLeaveQuotaDesc;
    this.tvCarryLeaveRatio = tvCarryLeaveRatio;
    this.tvCompensateLeaveAmountDayText = tvCompensateLeaveAmountDayText;
    this.tvCompensateLeaveQuotaDesc = tvCompensateLeaveQuotaDesc;
    this.tvCompensateLeaveRatio = tvCompensateLeaveRatio;
    this.tvLeaveCarryAmt = tvLeaveCarryAmt;
    this.tvLeaveTypeName = tvLeaveTypeName;
    this.tvYearLeaveAmountDayText = tvYearLeaveAmountDayText;
    this.tvYearLeaveQuotaDesc = tvYearLeaveQuotaDesc;
    this.tvYearLeaveRatio = tvYearLeaveRatio;
  }

  /**
   * Returns the same LinearLayout that was passed to bind, typed narrower than View so callers
   * need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false). With no parent, the inflater has no container from
   * which to build layout params for the root.
   */
  @NonNull
  public static RowAdditionStatLeaveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is given, it is used to build the root's layout params. Attaching is done here
   * with addView, and only if attachToParent is true, which then needs a non-null parent because
   * addView is called on it directly.
   */
  @NonNull
  public static RowAdditionStatLeaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attachToParent is true, because with true LayoutInflater returns
    // parent instead of the inflated row, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.row_addition_stat_leave, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if an id is missing the exception is thrown with the row
    // already attached to parent.
    return bind(root);
  }

  /**
   * Accepts a root inflated elsewhere and checks each required id. It throws NullPointerException
   * on the first missing id, and ClassCastException if every id is found but rootView is not a
   * LinearLayout.
   */
  @NonNull
  public static RowAdditionStatLeaveBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The label lets any failed lookup jump straight past the return to the exception code. The
    // block cannot end normally, because its last statement returns.
    missingId: {
      // Lookups run in declaration order and stop at the first null, so only the first missing id
      // is reported. For example, if both cardCarryLeaveStat and tvYearLeaveRatio are absent, the
      // message names cardCarryLeaveStat and the chart lookups never run.
      id = R.id.cardAdditionLeaveStat;
      CardView cardAdditionLeaveStat = ViewBindings.findChildViewById(rootView, id);
      if (cardAdditionLeaveStat == null) {
        break missingId;
      }

      id = R.id.cardCarryLeaveStat;
      CardView cardCarryLeaveStat = ViewBindings.findChildViewById(rootView, id);
      if (cardCarryLeaveStat == null) {
        break missingId;
      }

      id = R.id.cardCompensateLeaveStat;
      CardView cardCompensateLeaveStat = ViewBindings.findChildViewById(rootView, id);
      if (cardCompensateLeaveStat == null) {
        break missingId;
      }

      id = R.id.hbcAdditionLeaveStat;
      HorizontalBarChart hbcAdditionLeaveStat = ViewBindings.findChildViewById(rootView, id);
      if (hbcAdditionLeaveStat == null) {
        break missingId;
      }

      id = R.id.hbcCarryLeaveStat;
      HorizontalBarChart hbcCarryLeaveStat = ViewBindings.findChildViewById(rootView, id);
      if (hbcCarryLeaveStat == null) {
        break missingId;
      }

      id = R.id.hbcCompensateLeaveStat;
      HorizontalBarChart hbcCompensateLeaveStat = ViewBindings.findChildViewById(rootView, id);
      if (hbcCompensateLeaveStat == null) {
        break missingId;
      }

      id = R.id.hbcYearLeaveStat;
      HorizontalBarChart hbcYearLeaveStat = ViewBindings.findChildViewById(rootView, id);
      if (hbcYearLeaveStat == null) {
        break missingId;
      }

      // The resource id lyt_AdditionLeaveSummary keeps its underscore while the field is
      // lytAdditionLeaveSummary, so look for the id form when tracing this view in the layout.
      id = R.id.lyt_AdditionLeaveSummary;
      LinearLayout lytAdditionLeaveSummary = ViewBindings.findChildViewById(rootView, id);
      if (lytAdditionLeaveSummary == null) {
        break missingId;
      }

      id = R.id.lyt_CarryLeaveSummary;
      LinearLayout lytCarryLeaveSummary = ViewBindings.findChildViewById(rootView, id);
      if (lytCarryLeaveSummary == null) {
        break missingId;
      }

      id = R.id.lyt_CompensateLeaveSummary;
      LinearLayout lytCompensateLeaveSummary = ViewBindings.findChildViewById(rootView, id);
      if (lytCompensateLeaveSummary == null) {
        break missingId;
      }

      // Here lyt_parent is looked up among rootView's descendants like any other id, so lytParent
      // is a different view from the root that getRoot returns.
      id = R.id.lyt_parent;
      LinearLayout lytParent = ViewBindings.findChildViewById(rootView, id);
      if (lytParent == null) {
        break missingId;
      }

      id = R.id.lyt_YearLeaveSummary;
      LinearLayout lytYearLeaveSummary = ViewBindings.findChildViewById(rootView, id);
      if (lytYearLeaveSummary == null) {
        break missingId;
      }

      id = R.id.tvAdditionLeaveAmountDayText;
      TextView tvAdditionLeaveAmountDayText = ViewBindings.findChildViewById(rootView, id);
      if (tvAdditionLeaveAmountDayText == null) {
        break missingId;
      }

      id = R.id.tvAdditionLeaveQuotaDesc;
      TextView tvAdditionLeaveQuotaDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvAdditionLeaveQuotaDesc == null) {
        break missingId;
      }

      id = R.id.tvAdditionLeaveRatio;
      TextView tvAdditionLeaveRatio = ViewBindings.findChildViewById(rootView, id);
      if (tvAdditionLeaveRatio == null) {
        break missingId;
      }

      id = R.id.tvCarryLeaveAmountDayText;
      TextView tvCarryLeaveAmountDayText = ViewBindings.findChildViewById(rootView, id);
      if (tvCarryLeaveAmountDayText == null) {
        break missingId;
      }

      id = R.id.tvCarryLeaveQuotaDesc;
      TextView tvCarryLeaveQuotaDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvCarryLeaveQuotaDesc == null) {
        break missingId;
      }

      id = R.id.tvCarryLeaveRatio;
      TextView tvCarryLeaveRatio = ViewBindings.findChildViewById(rootView, id);
      if (tvCarryLeaveRatio == null) {
        break missingId;
      }

      id = R.id.tvCompensateLeaveAmountDayText;
      TextView tvCompensateLeaveAmountDayText = ViewBindings.findChildViewById(rootView, id);
      if (tvCompensateLeaveAmountDayText == null) {
        break missingId;
      }

      id = R.id.tvCompensateLeaveQuotaDesc;
      TextView tvCompensateLeaveQuotaDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvCompensateLeaveQuotaDesc == null) {
        break missingId;
      }

      id = R.id.tvCompensateLeaveRatio;
      TextView tvCompensateLeaveRatio = ViewBindings.findChildViewById(rootView, id);
      if (tvCompensateLeaveRatio == null) {
        break missingId;
      }

      id = R.id.tvLeaveCarryAmt;
      TextView tvLeaveCarryAmt = ViewBindings.findChildViewById(rootView, id);
      if (tvLeaveCarryAmt == null) {
        break missingId;
      }

      id = R.id.tvLeaveTypeName;
      TextView tvLeaveTypeName = ViewBindings.findChildViewById(rootView, id);
      if (tvLeaveTypeName == null) {
        break missingId;
      }

      id = R.id.tvYearLeaveAmountDayText;
      TextView tvYearLeaveAmountDayText = ViewBindings.findChildViewById(rootView, id);
      if (tvYearLeaveAmountDayText == null) {
        break missingId;
      }

      id = R.id.tvYearLeaveQuotaDesc;
      TextView tvYearLeaveQuotaDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvYearLeaveQuotaDesc == null) {
        break missingId;
      }

      // This is the last check. Reaching the next statement means all twenty-six lookups returned
      // views.
      id = R.id.tvYearLeaveRatio;
      TextView tvYearLeaveRatio = ViewBindings.findChildViewById(rootView, id);
      if (tvYearLeaveRatio == null) {
        break missingId;
      }

      // The cast runs only after every id is found, so a root of the wrong type is reported as
      // ClassCastException, not as a missing view.
      return new RowAdditionStatLeaveBinding((LinearLayout) rootView, cardAdditionLeaveStat,
          cardCarryLeaveStat, cardCompensateLeaveStat, hbcAdditionLeaveStat, hbcCarryLeaveStat,
          hbcCompensateLeaveStat, hbcYearLeaveStat, lytAdditionLeaveSummary, lytCarryLeaveSummary,
          lytCompensateLeaveSummary, lytParent, lytYearLeaveSummary, tvAdditionLeaveAmountDayText,
          tvAdditionLeaveQuotaDesc, tvAdditionLeaveRatio, tvCarryLeaveAmountDayText,
          tvCarryLeaveQuotaDesc, tvCarryLeaveRatio, tvCompensateLeaveAmountDayText,
          tvCompensateLeaveQuotaDesc, tvCompensateLeaveRatio, tvLeaveCarryAmt, tvLeaveTypeName,
          tvYearLeaveAmountDayText, tvYearLeaveQuotaDesc, tvYearLeaveRatio);
    }
    // Reached only through a break, so id is the missing view's id. getResourceName gives its full
    // name, e.g. com.dalsaren.humanos:id/tvLeaveTypeName.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of bind and inflate need no try block. The
    // message is the fixed prefix followed by the full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
