/*
 * Inflates or wraps the include_multi_item_expense_list layout and exposes its LinearLayout root
 * and its RecyclerView as typed fields. Both inflate overloads end in bind, the only place the
 * child is looked up, so a binding object exists only once recyclerViewExpenseDetails has been
 * found under the root.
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

public final class IncludeMultiItemExpenseListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewExpenseDetails;

  private IncludeMultiItemExpenseListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerViewExpenseDetails) {
    this.rootView = rootView;
    this.recyclerViewExpenseDetails = recyclerViewExpenseDetails;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeMultiItemExpenseListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the view detached, and the root element's layout_ attributes yield no
    // LayoutParams until the caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeMultiItemExpenseListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout parameters can be resolved against it;
    // attaching is done on the next lines, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.include_multi_item_expense_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeMultiItemExpenseListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block to the throw below with id still set; a root that
    // is not a LinearLayout fails at the cast with ClassCastException instead.
    missingId: {
      id = R.id.recyclerViewExpenseDetails;
      RecyclerView recyclerViewExpenseDetails = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewExpenseDetails == null) {
        break missingId;
      }

      return new IncludeMultiItemExpenseListBinding((LinearLayout) rootView,
          recyclerViewExpenseDetails);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
