/*
 * Binds the fragment_income_acknowledgment_list layout, exposing only its FrameLayout root and no
 * child views. inflate builds the tree and calls bind, which needs nothing beyond a non-null root
 * of that type.
 */
package com.dalsaren.humanos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalsaren.humanos.R;

public final class FragmentIncomeAcknowledgmentListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentIncomeAcknowledgmentListBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIncomeAcknowledgmentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIncomeAcknowledgmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other layouts, the parent only shapes layout parameters, and attaching needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_income_acknowledgment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIncomeAcknowledgmentListBinding bind(@NonNull View rootView) {
    // With no child views to look up, bind's only checks are this null test and the cast below; a
    // null root fails here with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout fails this cast with ClassCastException.
    return new FragmentIncomeAcknowledgmentListBinding((FrameLayout) rootView);
  }
}
