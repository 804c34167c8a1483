/*
 * Gives typed access to the activity_job_toolbar_consideration layout, whose CoordinatorLayout
 * root holds two FrameLayouts, a FloatingActionButton, three LinearLayouts and a NestedScrollView.
 * Both inflate overloads hand the inflated tree to bind. bind resolves seven child views by id in
 * field order and returns a binding only if all are present. On the first missing view it throws
 * with that view's resource name. The root is also exposed as mainContent, which needs no lookup.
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

public final class ActivityJobToolbarConsiderationBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout contentConsideration;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final LinearLayout lytFabDisableBg;

  @NonNull
  public final LinearLayout lytFabMenuAddImage;

  @NonNull
  public final LinearLayout lytFabMenuAddSignature;

  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final NestedScrollView scroll;

  private ActivityJobToolbarConsiderationBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout contentConsideration, @NonNull FrameLayout contentContainer,
      @NonNull FloatingActionButton fab, @NonNull LinearLayout lytFabDisableBg,
      @NonNull LinearLayout lytFabMenuAddImage, @NonNull LinearLayout lytFabMenuAddSignature,
      @NonNull CoordinatorLayout mainContent, @NonNull NestedScrollView scroll) {
    this.rootView = rootView;
    this.contentConsideration = contentConsideration;
    this.contentContainer = contentContainer;
    this.fab = fab;
    this.lytFabDisableBg = lytFabDisableBg;
    this.lytFabMenuAddImage = lytFabMenuAddImage;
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
  public static ActivityJobToolbarConsiderationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJobToolbarConsiderationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the optional addView below does, and it needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_job_toolbar_consideration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJobToolbarConsiderationBinding bind(@NonNull View rootView) {
    // id tracks the current lookup so the code after the labeled block can name whichever view was
    // missing.
    int id;
    missingId: {
      // Views are resolved one by one and the block is left at the first null. With both fab and
      // scroll absent, only fab is reported.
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

      id = R.id.lytFabDisableBg;
      LinearLayout lytFabDisableBg = ViewBindings.findChildViewById(rootView, id);
      if (lytFabDisableBg == null) {
        break missingId;
      }

      id = R.id.lytFabMenuAddImage;
      LinearLayout lytFabMenuAddImage = ViewBindings.findChildViewById(rootView, id);
      if (lytFabMenuAddImage == null) {
        break missingId;
      }

      id = R.id.lytFabMenuAddSignature;
      LinearLayout lytFabMenuAddSignature = ViewBindings.findChildViewById(rootView, id);
      if (lytFabMenuAddSignature == null) {
        break missingId;
      }

      // mainContent is the root cast rather than a looked-up child, so it is the only field here
      // that cannot trigger the missing-id error.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      // scroll is still looked up after the root cast, so it remains the last required view that
      // can fail binding.
      id = R.id.scroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; keep them in step if fields are added
      // or reordered.
      return new ActivityJobToolbarConsiderationBinding((CoordinatorLayout) rootView,
          contentConsideration, contentContainer, fab, lytFabDisableBg, lytFabMenuAddImage,
          lytFabMenuAddSignature, mainContent, scroll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown message carries the full resource name of the missing id, not its integer value.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
