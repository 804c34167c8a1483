/*
 * Wraps the root of the bulk expense include layout so callers get it typed as a LinearLayout; no
 * child view is bound, so getRoot is the only accessor. Both inflate overloads end in bind, which
 * makes the only constructor call.
 */
package com.dalsaren.humanos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaren.humanos.R;

/**
 * A view binding class for the include layout {@code R.layout.include_form_bulk_expense}.
 */
public final class IncludeFormBulkExpenseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private IncludeFormBulkExpenseBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeFormBulkExpenseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeFormBulkExpenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets its layout parameters, but attaching is done by hand
    // below; with attachToParent true, a null parent fails on addView.
    View root = inflater.inflate(R.layout.include_form_bulk_expense, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeFormBulkExpenseBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new IncludeFormBulkExpenseBinding((LinearLayout) rootView);
  }
}
