/*
 * Binds the timesheet consideration layout, whose CoordinatorLayout root holds two FrameLayouts, a
 * FloatingActionButton and a NestedScrollView. An inflate overload inflates the layout and passes
 * the root to bind. bind resolves each child by id in a fixed order and builds the holder only
 * when all of them are found. The root is exposed twice, through getRoot and as mainContent, and
 * both refer to the same CoordinatorLayout object. A missing child stops bind with a
 * NullPointerException that names the failing id.
 */
package com.dalsaren.humanos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dalsaren.humanos.R;

public final class ActivityTimesheetToolbarConsiderationBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout contentConsideration;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final NestedScrollView scroll;

  private ActivityTimesheetToolbarConsiderationBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout contentConsideration, @NonNull FrameLayout contentContainer,
      @NonNull FloatingActionButton fab, @NonNull CoordinatorLayout mainContent,
      @NonNull NestedScrollView scroll) {
    this.rootView = rootView;
    this.contentConsideration = contentConsideration;
    this.contentContainer = contentContainer;
    this.fab = fab;
    this.mainContent = mainContent;
    this.scroll = scroll;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTimesheetToolbarConsiderationBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no container, leaving the root unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTimesheetToolbarConsiderationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets it supply layout params, while false defers attaching to the next step.
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_timesheet_toolbar_consideration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTimesheetToolbarConsiderationBinding bind(@NonNull View rootView) {
    // Holds the id of the latest lookup so the throw after the block can report which view was
    // absent; for example, a missing fab leaves id at R.id.fab.
    int id;
    missingId: {
      id = R.id.contentConsideration;
      FrameLayout contentConsideration = ViewBindings.findChildViewById(rootView, id);
      if (contentConsideration == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      // mainContent is the root itself rather than a lookup, so it needs no null check and leaves
      // id unchanged. The cast throws ClassCastException if the root is not a CoordinatorLayout.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      id = R.id.scroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      return new ActivityTimesheetToolbarConsiderationBinding((CoordinatorLayout) rootView,
          contentConsideration, contentContainer, fab, mainContent, scroll);
    }
    // Reached only by a break. The numeric id is turned into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
