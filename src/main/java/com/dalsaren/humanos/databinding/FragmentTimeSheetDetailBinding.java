/*
 * Binds a layout whose only exposed view is its LinearLayout root; no child views are looked up.
 * Both inflate overloads call bind, which just checks for null and wraps the view.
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

public final class FragmentTimeSheetDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragmentTimeSheetDetailBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTimeSheetDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root keeps no XML layout params until the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTimeSheetDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_time_sheet_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTimeSheetDetailBinding bind(@NonNull View rootView) {
    // Explicit check, since no child lookup would otherwise fail first on a null root. It names
    // the parameter in the exception message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the given view is not a LinearLayout.
    return new FragmentTimeSheetDetailBinding((LinearLayout) rootView);
  }
}
