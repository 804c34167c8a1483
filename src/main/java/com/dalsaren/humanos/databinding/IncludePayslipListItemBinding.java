/*
 * Binds the include_payslip_list_item layout, exposing its LinearLayout root, an inner
 * LinearLayout and a RecyclerView as public final fields. The inflate overloads create the view
 * tree and pass its root to bind, which resolves both children by id and throws on the first one
 * absent. Callers therefore never receive a binding with null fields, and cardviewParent and the
 * private root are the same object.
 */
package com.dalsaren.humanos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaren.humanos.R;

public final class IncludePayslipListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cardviewParent;

  @NonNull
  public final LinearLayout lytPaySlipListItem;

  @NonNull
  public final RecyclerView recyclerViewListItem;

  private IncludePayslipListItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cardviewParent, @NonNull LinearLayout lytPaySlipListItem,
      @NonNull RecyclerView recyclerViewListItem) {
    this.rootView = rootView;
    this.cardviewParent = cardviewParent;
    this.lytPaySlipListItem = lytPaySlipListItem;
    this.recyclerViewListItem = recyclerViewListItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludePayslipListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludePayslipListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed through; the inflater is told false and the view is added to
    // parent here, so a true value with a null parent fails at addView.
    View root = inflater.inflate(R.layout.include_payslip_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludePayslipListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // No id is set before this step, so a non-LinearLayout root produces a ClassCastException
      // here rather than the missing-view exception.
      LinearLayout cardviewParent = (LinearLayout) rootView;

      id = R.id.lyt_PaySlip_List_item;
      LinearLayout lytPaySlipListItem = ViewBindings.findChildViewById(rootView, id);
      if (lytPaySlipListItem == null) {
        break missingId;
      }

      // Checked after lyt_PaySlip_List_item, so if both are missing the message names
      // lyt_PaySlip_List_item.
      id = R.id.recyclerView_List_item;
      RecyclerView recyclerViewListItem = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewListItem == null) {
        break missingId;
      }

      return new IncludePayslipListItemBinding((LinearLayout) rootView, cardviewParent,
          lytPaySlipListItem, recyclerViewListItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
