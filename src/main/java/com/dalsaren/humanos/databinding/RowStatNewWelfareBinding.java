/*
 * Binds row_stat_new_welfare, a LinearLayout root with eleven required descendants: two
 * LinearLayouts, two ProgressBars and seven TextViews. inflate builds the tree and passes it to
 * bind, which can also take a tree built elsewhere. bind resolves the ids in a fixed order and
 * either returns an object whose fields are all non-null or throws for the first missing one. Code
 * holding a binding can therefore use every field without null checks. The root is cast only after
 * the last lookup succeeds.
 */
package com.dalsaren.humanos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaren.humanos.R;

public final class RowStatNewWelfareBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot(), which narrows the ViewBinding return type to
   * LinearLayout so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout lytParent;

  @NonNull
  public final LinearLayout lytProgressBarPayment;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar progressBarPayment;

  @NonNull
  public final TextView tvBalanceAmtText;

  @NonNull
  public final TextView tvCalDayText;

  @NonNull
  public final TextView tvPayAmountText;

  @NonNull
  public final TextView tvQuotaPerYear;

  @NonNull
  public final TextView tvTotalPayAmtText;

  @NonNull
  public final TextView tvUsedAmount;

  @NonNull
  public final TextView tvWelfareName;

  /**
   * The constructor is private, so instances come only from bind, which has already confirmed that
   * each argument was found.
   */
  private RowStatNewWelfareBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout lytParent, @NonNull LinearLayout lytProgressBarPayment,
      @NonNull ProgressBar progressBar, @NonNull ProgressBar progressBarPayment,
      @NonNull TextView tvBalanceAmtText, @NonNull TextView tvCalDayText,
      @NonNull TextView tvPayAmountText, @NonNull TextView tvQuotaPerYear,
      @NonNull TextView tvTotalPayAmtText, @NonNull TextView tvUsedAmount,
      @NonNull TextView tvWelfareName) {
    this.rootView = rootView;
    this.lytParent = lytParent;
    this.lytProgressBarPayment = lytProgressBarPayment;
    this.progressBar = progressBar;
    this.progressBarPayment = progressBarPayment;
    this.tvBalanceAmtText = tvBalanceAmtText;
    this.tvCalDayText = tvCalDayText;
    this.tvPayAmountText = tvPayAmountText;
    this.tvQuotaPerYear = tvQuotaPerYear;
    this.tvTotalPayAmtText = tvTotalPayAmtText;
    this.tvUsedAmount = tvUsedAmount;
    this.tvWelfareName = tvWelfareName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowStatNewWelfareBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container-derived layout params and is
    // returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowStatNewWelfareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root itself because attachToRoot is false; attaching is done separately
    // below and requires a non-null parent when requested.
    View root = inflater.inflate(R.layout.row_stat_new_welfare, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowStatNewWelfareBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each id is written to id before its lookup, so the break leaves the failing id behind; for
    // example, if the first six views exist but tvPayAmountText does not, the message names
    // tvPayAmountText and the four later ids are skipped.
    missingId: {
      id = R.id.lyt_parent;
      LinearLayout lytParent = ViewBindings.findChildViewById(rootView, id);
      if (lytParent == null) {
        break missingId;
      }

      id = R.id.lyt_progressBarPayment;
      LinearLayout lytProgressBarPayment = ViewBindings.findChildViewById(rootView, id);
      if (lytProgressBarPayment == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressBarPayment;
      ProgressBar progressBarPayment = ViewBindings.findChildViewById(rootView, id);
      if (progressBarPayment == null) {
        break missingId;
      }

      id = R.id.tvBalanceAmtText;
      TextView tvBalanceAmtText = ViewBindings.findChildViewById(rootView, id);
      if (tvBalanceAmtText == null) {
        break missingId;
      }

      id = R.id.tvCalDayText;
      TextView tvCalDayText = ViewBindings.findChildViewById(rootView, id);
      if (tvCalDayText == null) {
        break missingId;
      }

      id = R.id.tvPayAmountText;
      TextView tvPayAmountText = ViewBindings.findChildViewById(rootView, id);
      if (tvPayAmountText == null) {
        break missingId;
      }

      id = R.id.tvQuotaPerYear;
      TextView tvQuotaPerYear = ViewBindings.findChildViewById(rootView, id);
      if (tvQuotaPerYear == null) {
        break missingId;
      }

      id = R.id.tvTotalPayAmtText;
      TextView tvTotalPayAmtText = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPayAmtText == null) {
        break missingId;
      }

      id = R.id.tvUsedAmount;
      TextView tvUsedAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvUsedAmount == null) {
        break missingId;
      }

      id = R.id.tvWelfareName;
      TextView tvWelfareName = ViewBindings.findChildViewById(rootView, id);
      if (tvWelfareName == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null; the LinearLayout cast is the last
      // check and throws ClassCastException for any other root type.
      return new RowStatNewWelfareBinding((LinearLayout) rootView, lytParent, lytProgressBarPayment,
          progressBar, progressBarPayment, tvBalanceAmtText, tvCalDayText, tvPayAmountText,
          tvQuotaPerYear, tvTotalPayAmtText, tvUsedAmount, tvWelfareName);
    }
    // The resource name gives a readable package:type/name string for the message in place of the
    // raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
