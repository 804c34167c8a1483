/*
 * Binds the fragment_leave_approve_list layout, whose root is a FrameLayout with no children
 * looked up by ID, so the binding exposes only that root. inflate creates the tree and passes it
 * to bind.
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

public final class FragmentLeaveApproveListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentLeaveApproveListBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLeaveApproveListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLeaveApproveListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_leave_approve_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLeaveApproveListBinding bind(@NonNull View rootView) {
    // With no child lookups, this null check is bind's only failure path besides the cast below,
    // which throws ClassCastException if the root is not a FrameLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentLeaveApproveListBinding((FrameLayout) rootView);
  }
}
