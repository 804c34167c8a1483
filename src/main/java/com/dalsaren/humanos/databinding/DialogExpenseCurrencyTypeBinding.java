/*
 * Wraps the dialog_expense_currency_type layout, whose LinearLayout root holds a RecyclerView and
 * a currency-name TextView. The inflate overloads produce the tree and delegate to bind. bind
 * finds both children, throws if either is absent, and otherwise returns a holder whose fields
 * stay fixed for its lifetime.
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

public final class DialogExpenseCurrencyTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvCurrencyName;

  /**
   * Private, so a holder exists only after bind has confirmed that both children are present.
   */
  private DialogExpenseCurrencyTypeBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvCurrencyName) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.tvCurrencyName = tvCurrencyName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExpenseCurrencyTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExpenseCurrencyTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the return value as the layout root, which is what bind expects
    // to receive.
    View root = inflater.inflate(R.layout.dialog_expense_currency_type, parent, false);
    // parent must not be null on this path; addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExpenseCurrencyTypeBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out and is reported by ID.
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvCurrencyName;
      TextView tvCurrencyName = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrencyName == null) {
        break missingId;
      }

      // An unchecked cast; a root of any other type throws ClassCastException.
      return new DialogExpenseCurrencyTypeBinding((LinearLayout) rootView, recyclerView,
          tvCurrencyName);
    }
    // The recyclerView lookup runs first, so if both children are missing the message names
    // recyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
