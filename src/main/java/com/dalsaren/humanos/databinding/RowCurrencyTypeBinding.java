/*
 * Binds the row_currency_type layout, using the root itself as lytParent, plus two required
 * descendants found by id. The inflate overloads inflate without attaching, add the root to parent
 * if asked, and call bind, which throws a NullPointerException naming the first missing id.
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

public final class RowCurrencyTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPreviousSelected;

  @NonNull
  public final LinearLayout lytParent;

  @NonNull
  public final TextView tvLeaveName;

  /**
   * bind passes the same object as both rootView and lytParent, so this binding holds the root
   * twice under two names.
   */
  private RowCurrencyTypeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivPreviousSelected, @NonNull LinearLayout lytParent,
      @NonNull TextView tvLeaveName) {
    this.rootView = rootView;
    this.ivPreviousSelected = ivPreviousSelected;
    this.lytParent = lytParent;
    this.tvLeaveName = tvLeaveName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowCurrencyTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowCurrencyTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_currency_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowCurrencyTypeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ivPreviousSelected;
      ImageView ivPreviousSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviousSelected == null) {
        break missingId;
      }

      // No lookup happens here: lytParent is the root cast to LinearLayout. A root that is not a
      // LinearLayout fails with ClassCastException at this line, before tvLeaveName is checked.
      LinearLayout lytParent = (LinearLayout) rootView;

      id = R.id.tvLeaveName;
      TextView tvLeaveName = ViewBindings.findChildViewById(rootView, id);
      if (tvLeaveName == null) {
        break missingId;
      }

      return new RowCurrencyTypeBinding((LinearLayout) rootView, ivPreviousSelected, lytParent,
          tvLeaveName);
    }
    // Only ivPreviousSelected or tvLeaveName can be named here, because the lytParent step never
    // breaks out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
