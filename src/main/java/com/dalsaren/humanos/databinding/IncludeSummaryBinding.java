/*
 * Binds the include_summary layout, a LinearLayout root with a nested LinearLayout and thirteen
 * TextViews that hold labels, results and totals. Both inflate overloads end in bind, which looks
 * up fourteen children one by one in a fixed order and stops at the first absent one. Only when
 * every lookup succeeds is the binding built, so each public field is non-null from construction
 * on. The root doubles as cardviewParent, so that field and getRoot return the same view.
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

public final class IncludeSummaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; bind casts the root into it rather than searching for a child.
   */
  @NonNull
  public final LinearLayout cardviewParent;

  /**
   * A descendant found by id lyt_payslip_summary, distinct from the root even though both are
   * LinearLayouts.
   */
  @NonNull
  public final LinearLayout lytPayslipSummary;

  @NonNull
  public final TextView tvDeductionLabel;

  @NonNull
  public final TextView tvIncomeDeductionLabel;

  @NonNull
  public final TextView tvIncomeLabel;

  @NonNull
  public final TextView tvNetIncomeLabel;

  @NonNull
  public final TextView tvNonIncomeLabel;

  @NonNull
  public final TextView tvResultIncome;

  @NonNull
  public final TextView tvResultIncomeDeduction;

  /**
   * Bound to its own id tvResultIncomeDeduction2, separate from tvResultIncomeDeduction; the two
   * fields never share a view unless the layout gives them one.
   */
  @NonNull
  public final TextView tvResultIncomeDeduction2;

  @NonNull
  public final TextView tvResultNetIncome;

  @NonNull
  public final TextView tvResultNonIncome;

  @NonNull
  public final TextView tvTitleSummary;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final TextView tvTotalLabel;

  /**
   * Fifteen of the sixteen parameters are LinearLayout or TextView, so the call in bind must list
   * the arguments in exactly this order; swapping two TextViews still compiles but binds them to
   * the wrong fields.
   */
  private IncludeSummaryBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cardviewParent, @NonNull LinearLayout lytPayslipSummary,
      @NonNull TextView tvDeductionLabel, @NonNull TextView tvIncomeDeductionLabel,
      @NonNull TextView tvIncomeLabel, @NonNull TextView tvNetIncomeLabel,
      @NonNull TextView tvNonIncomeLabel, @NonNull TextView tvResultIncome,
      @NonNull TextView tvResultIncomeDeduction, @NonNull TextView tvResultIncomeDeduction2,
      @NonNull TextView tvResultNetIncome, @NonNull TextView tvResultNonIncome,
      @NonNull TextView tvTitleSummary, @NonNull TextView tvTotal, @NonNull TextView tvTotalLabel) {
    this.rootView = rootView;
    this.cardviewParent = cardviewParent;
    this.lytPayslipSummary = lytPayslipSummary;
    this.tvDeductionLabel = tvDeductionLabel;
    this.tvIncomeDeductionLabel = tvIncomeDeductionLabel;
    this.tvIncomeLabel = tvIncomeLabel;
    this.tvNetIncomeLabel = tvNetIncomeLabel;
    this.tvNonIncomeLabel = tvNonIncomeLabel;
    this.tvResultIncome = tvResultIncome;
    this.tvResultIncomeDeduction = tvResultIncomeDeduction;
    this.tvResultIncomeDeduction2 = tvResultIncomeDeduction2;
    this.tvResultNetIncome = tvResultNetIncome;
    this.tvResultNonIncome = tvResultNonIncome;
    this.tvTitleSummary = tvTitleSummary;
    this.tvTotal = tvTotal;
    this.tvTotalLabel = tvTotalLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching and added to parent below only when attachToParent is
    // true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.include_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeSummaryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // No id is recorded before this cast, so a root of another type fails with
      // ClassCastException rather than the missing-view message.
      LinearLayout cardviewParent = (LinearLayout) rootView;

      // From here each lookup overwrites id before searching, so after a break id names the view
      // that failed; e.g. if tvIncome_Label and tvTotal are both absent, tvIncome_Label is
      // reported because it is checked first.
      id = R.id.lyt_payslip_summary;
      LinearLayout lytPayslipSummary = ViewBindings.findChildViewById(rootView, id);
      if (lytPayslipSummary == null) {
        break missingId;
      }

      id = R.id.tvDeduction_Label;
      TextView tvDeductionLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDeductionLabel == null) {
        break missingId;
      }

      id = R.id.tvIncomeDeduction_Label;
      TextView tvIncomeDeductionLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvIncomeDeductionLabel == null) {
        break missingId;
      }

      id = R.id.tvIncome_Label;
      TextView tvIncomeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvIncomeLabel == null) {
        break missingId;
      }

      id = R.id.tvNetIncome_Label;
      TextView tvNetIncomeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvNetIncomeLabel == null) {
        break missingId;
      }

      id = R.id.tvNonIncome_Label;
      TextView tvNonIncomeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvNonIncomeLabel == null) {
        break missingId;
      }

      id = R.id.tvResultIncome;
      TextView tvResultIncome = ViewBindings.findChildViewById(rootView, id);
      if (tvResultIncome == null) {
        break missingId;
      }

      id = R.id.tvResultIncomeDeduction;
      TextView tvResultIncomeDeduction = ViewBindings.findChildViewById(rootView, id);
      if (tvResultIncomeDeduction == null) {
        break missingId;
      }

      // Checked right after tvResultIncomeDeduction; a layout that has only one of the pair still
      // fails here.
      id = R.id.tvResultIncomeDeduction2;
      TextView tvResultIncomeDeduction2 = ViewBindings.findChildViewById(rootView, id);
      if (tvResultIncomeDeduction2 == null) {
        break missingId;
      }

      id = R.id.tvResultNetIncome;
      TextView tvResultNetIncome = ViewBindings.findChildViewById(rootView, id);
      if (tvResultNetIncome == null) {
        break missingId;
      }

      id = R.id.tvResultNonIncome;
      TextView tvResultNonIncome = ViewBindings.findChildViewById(rootView, id);
      if (tvResultNonIncome == null) {
        break missingId;
      }

      id = R.id.tvTitle_Summary;
      TextView tvTitleSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleSummary == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all fourteen children were found.
      id = R.id.tvTotal_Label;
      TextView tvTotalLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalLabel == null) {
        break missingId;
      }

      return new IncludeSummaryBinding((LinearLayout) rootView, cardviewParent, lytPayslipSummary,
          tvDeductionLabel, tvIncomeDeductionLabel, tvIncomeLabel, tvNetIncomeLabel,
          tvNonIncomeLabel, tvResultIncome, tvResultIncomeDeduction, tvResultIncomeDeduction2,
          tvResultNetIncome, tvResultNonIncome, tvTitleSummary, tvTotal, tvTotalLabel);
    }
    // Reached only via break; getResourceName converts the numeric id into its resource name for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
