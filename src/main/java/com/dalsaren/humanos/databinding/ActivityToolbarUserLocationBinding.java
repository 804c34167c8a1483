/*
 * Binds the activity_toolbar_user_location layout: a CoordinatorLayout root with one required
 * FrameLayout child. The inflate overloads inflate the tree and pass it to bind. bind looks up
 * that child by id and, if it is absent, throws a NullPointerException naming the id. Otherwise it
 * builds the holder, with the root stored both as the private root and as mainContent.
 */
package com.dalsaren.humanos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaren.humanos.R;

public final class ActivityToolbarUserLocationBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final CoordinatorLayout mainContent;

  private ActivityToolbarUserLocationBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout container, @NonNull CoordinatorLayout mainContent) {
    this.rootView = rootView;
    this.container = container;
    this.mainContent = mainContent;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityToolbarUserLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is left unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityToolbarUserLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching happens below and then requires parent to
    // be non-null.
    View root = inflater.inflate(R.layout.activity_toolbar_user_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityToolbarUserLocationBinding bind(@NonNull View rootView) {
    // Only one lookup can fail, so whenever the throw is reached, id holds R.id.container.
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The root doubles as mainContent, so both fields point to one object. A
      // non-CoordinatorLayout root throws ClassCastException here.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      return new ActivityToolbarUserLocationBinding((CoordinatorLayout) rootView, container,
          mainContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
