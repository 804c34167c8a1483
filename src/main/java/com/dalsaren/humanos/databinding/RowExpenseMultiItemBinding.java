/*
 * Gives typed access to the row_expense_multi_item layout: an inner container and three texts for
 * an expense's type name, description and total cost. inflate creates the row and hands it to
 * bind, which resolves all four children or throws, naming the first one missing. The resulting
 * object only holds references to views; it does not fill any text.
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

public final class RowExpenseMultiItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Comes from a child lookup of lyt_parent, so it is a view inside the row, separate from the
   * root that getRoot returns.
   */
  @NonNull
  public final LinearLayout lytParent;

  @NonNull
  public final TextView tvExpenseDescription;

  @NonNull
  public final TextView tvExpenseTotalCost;

  @NonNull
  public final TextView tvExpenseTypeName;

  private RowExpenseMultiItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout lytParent, @NonNull TextView tvExpenseDescription,
      @NonNull TextView tvExpenseTotalCost, @NonNull TextView tvExpenseTypeName) {
    this.rootView = rootView;
    this.lytParent = lytParent;
    this.tvExpenseDescription = tvExpenseDescription;
    this.tvExpenseTotalCost = tvExpenseTotalCost;
    this.tvExpenseTypeName = tvExpenseTypeName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowExpenseMultiItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowExpenseMultiItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the row and not the parent; attaching, if
    // asked for, happens on the next line.
    View root = inflater.inflate(R.layout.row_expense_multi_item, parent, false);
    // Requires a non-null parent when true, since parent.addView is called without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowExpenseMultiItemBinding bind(@NonNull View rootView) {
    // Remembers the id being looked up so a missing view can be named in the exception.
    int id;
    // The four lookups run in order: lyt_parent, tvExpenseDescription, tvExpenseTotalCost,
    // tvExpenseTypeName. If the first two exist but tvExpenseTotalCost does not, the block exits
    // with id equal to R.id.tvExpenseTotalCost, and the later lookup never runs.
    missingId: {
      id = R.id.lyt_parent;
      LinearLayout lytParent = ViewBindings.findChildViewById(rootView, id);
      if (lytParent == null) {
        break missingId;
      }

      id = R.id.tvExpenseDescription;
      TextView tvExpenseDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvExpenseDescription == null) {
        break missingId;
      }

      id = R.id.tvExpenseTotalCost;
      TextView tvExpenseTotalCost = ViewBindings.findChildViewById(rootView, id);
      if (tvExpenseTotalCost == null) {
        break missingId;
      }

      id = R.id.tvExpenseTypeName;
      TextView tvExpenseTypeName = ViewBindings.findChildViewById(rootView, id);
      if (tvExpenseTypeName == null) {
        break missingId;
      }

      // Only reached when all four lookups returned views. The root cast throws ClassCastException
      // if the layout's top element is not a LinearLayout.
      return new RowExpenseMultiItemBinding((LinearLayout) rootView, lytParent,
          tvExpenseDescription, tvExpenseTotalCost, tvExpenseTypeName);
    }
    // Builds the exception text from the resource name of whichever id was current at the break,
    // so the message points to a single view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
