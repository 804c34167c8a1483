/*
 * Binds the include_ytd_summary layout, a LinearLayout root that also serves as cardviewParent,
 * plus three required children. The children are a LinearLayout, a RecyclerView and a TextView.
 * inflate builds the layout and passes its root to bind. bind casts the root once, looks up the
 * three children by id, and either throws naming the first absent one or returns a binding.
 * getRoot and cardviewParent therefore return the same object.
 */
package com.dalsaren.humanos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaren.humanos.R;

/**
 * A view binding class for the include layout {@code R.layout.include_ytd_summary}.
 */
public final class IncludeYtdSummaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cardviewParent;

  @NonNull
  public final LinearLayout lytPayslipYTDSummary;

  @NonNull
  public final RecyclerView recyclerViewYTDSummary;

  @NonNull
  public final TextView tvTitleYTDSummary;

  private IncludeYtdSummaryBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cardviewParent, @NonNull LinearLayout lytPayslipYTDSummary,
      @NonNull RecyclerView recyclerViewYTDSummary, @NonNull TextView tvTitleYTDSummary) {
    this.rootView = rootView;
    this.cardviewParent = cardviewParent;
    this.lytPayslipYTDSummary = lytPayslipYTDSummary;
    this.recyclerViewYTDSummary = recyclerViewYTDSummary;
    this.tvTitleYTDSummary = tvTitleYTDSummary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeYtdSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeYtdSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the view handed to bind is the layout's own root, which is what gets cast
    // to cardviewParent.
    View root = inflater.inflate(R.layout.include_ytd_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeYtdSummaryBinding bind(@NonNull View rootView) {
    // The root view itself is the card view parent.
    LinearLayout cardviewParent = (LinearLayout) rootView;

    // The cast above runs before any lookup, so a root that is not a LinearLayout throws
    // ClassCastException before any missing child can be reported.
    int id;
    // Lookups run in this order, and the first null breaks out with id left on that view's id. For
    // example, with both the RecyclerView and the title absent, the RecyclerView is named.
    missingId: {
      id = R.id.lyt_payslip_YTD_summary;
      LinearLayout lytPayslipYTDSummary = ViewBindings.findChildViewById(rootView, id);
      if (lytPayslipYTDSummary == null) {
        break missingId;
      }

      id = R.id.recyclerView_YTD_Summary;
      RecyclerView recyclerViewYTDSummary = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewYTDSummary == null) {
        break missingId;
      }

      id = R.id.tvTitle_YTD_Summary;
      TextView tvTitleYTDSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleYTDSummary == null) {
        break missingId;
      }

      // rootView is cast again here, yielding the same object already held in cardviewParent.
      return new IncludeYtdSummaryBinding((LinearLayout) rootView, cardviewParent,
          lytPayslipYTDSummary, recyclerViewYTDSummary, tvTitleYTDSummary);
    }
    // Builds a readable name such as "com.dalsaren.humanos:id/tvTitle_YTD_Summary" for the failure
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
