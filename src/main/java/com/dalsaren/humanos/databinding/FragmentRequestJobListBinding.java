/*
 * Wraps the request job list layout, whose root is a FrameLayout holding a single floating action
 * button. Both inflate overloads build the view tree and pass its root to bind, which finds the
 * button by id. bind returns a holder with direct references when the button is present and throws
 * when it is absent, so callers never look the button up again.
 */
package com.dalsaren.humanos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dalsaren.humanos.R;

public final class FragmentRequestJobListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton fab;

  private FragmentRequestJobListBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionButton fab) {
    this.rootView = rootView;
    this.fab = fab;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRequestJobListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRequestJobListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the layout's own root rather than the parent,
    // so bind receives the FrameLayout while parent still supplies layout params. Attaching by
    // hand afterwards means attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_request_job_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRequestJobListBinding bind(@NonNull View rootView) {
    // The first required view that is missing breaks out and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      // The cast assumes rootView is this layout's FrameLayout root; any other view type ends in
      // ClassCastException.
      return new FragmentRequestJobListBinding((FrameLayout) rootView, fab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
