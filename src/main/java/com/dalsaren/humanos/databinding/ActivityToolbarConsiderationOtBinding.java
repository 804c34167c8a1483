/*
 * Binds the activity_toolbar_consideration_ot layout. The layout has a CoordinatorLayout root
 * holding two FrameLayouts, a FloatingActionButton, a LinearLayout and a NestedScrollView. An
 * inflate overload inflates the tree and hands it to bind. bind looks up the five children in
 * declaration order and builds the holder only when all are present. The root also serves as
 * mainContent, so two fields share one object. The first child that cannot be found ends bind with
 * a NullPointerException naming its id, and later lookups are skipped.
 */
package com.dalsaren.humanos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dalsaren.humanos.R;

public final class ActivityToolbarConsiderationOtBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout contentConsideration;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final LinearLayout lytFabMenuAddSignature;

  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final NestedScrollView scroll;

  private ActivityToolbarConsiderationOtBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout contentConsideration, @NonNull FrameLayout contentContainer,
      @NonNull FloatingActionButton fab, @NonNull LinearLayout lytFabMenuAddSignature,
      @NonNull CoordinatorLayout mainContent, @NonNull NestedScrollView scroll) {
    this.rootView = rootView;
    this.contentConsideration = contentConsideration;
    this.contentContainer = contentContainer;
    this.fab = fab;
    this.lytFabMenuAddSignature = lytFabMenuAddSignature;
    this.mainContent = mainContent;
    this.scroll = scroll;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityToolbarConsiderationOtBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is unattached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityToolbarConsiderationOtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while false keeps the inflater from attaching. If
    // attachToParent is true, parent must be non-null, because addView is called on it right
    // after.
    View root = inflater.inflate(R.layout.activity_toolbar_consideration_ot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityToolbarConsiderationOtBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so the code after the block knows which view was missing. For
    // example, if contentConsideration, contentContainer and fab are found but
    // lytFabMenuAddSignature is not, id is R.id.lytFabMenuAddSignature when the exception is
    // built.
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

      // Unlike the layouts with the same other children, this one also requires this LinearLayout;
      // removing it from the layout makes every bind call throw.
      id = R.id.lytFabMenuAddSignature;
      LinearLayout lytFabMenuAddSignature = ViewBindings.findChildViewById(rootView, id);
      if (lytFabMenuAddSignature == null) {
        break missingId;
      }

      // mainContent reuses the root with a cast and no lookup, so id keeps the previous value
      // until the scroll step assigns it.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      id = R.id.scroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      // Argument order must match the constructor: the root first, then the five lookups with the
      // root again as mainContent between the LinearLayout and scroll.
      return new ActivityToolbarConsiderationOtBinding((CoordinatorLayout) rootView,
          contentConsideration, contentContainer, fab, lytFabMenuAddSignature, mainContent, scroll);
    }
    // Only a break reaches this line. The failing id is converted to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
