/*
 * Wraps the CoordinatorLayout root of the fragment_menu_assign_job layout. No child views are
 * held, so bind only rejects a null view and casts it, and inflate inflates the layout before
 * handing it to bind.
 */
package com.dalsaren.humanos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.dalsaren.humanos.R;

public final class FragmentMenuAssignJobBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  private FragmentMenuAssignJobBinding(@NonNull CoordinatorLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMenuAssignJobBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMenuAssignJobBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters. Attaching is done by hand below, so attachToParent
    // set to true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_menu_assign_job, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMenuAssignJobBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a CoordinatorLayout throws ClassCastException here.
    return new FragmentMenuAssignJobBinding((CoordinatorLayout) rootView);
  }
}
