/*
 * Gives typed access to the activity_new_service_status_list layout: a CoordinatorLayout root with
 * a FrameLayout, two TabLayouts and a Toolbar. inflate always ends in bind, which checks each
 * required child by id in field order. bind returns a binding only when none is missing and
 * otherwise throws naming the first missing one. The root is also exposed as mainContent.
 */
package com.dalsaren.humanos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.dalsaren.humanos.R;

public final class ActivityNewServiceStatusListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final TabLayout tabStatus;

  @NonNull
  public final TabLayout tabYear;

  @NonNull
  public final Toolbar toolbarViewpager;

  private ActivityNewServiceStatusListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout contentContainer, @NonNull CoordinatorLayout mainContent,
      @NonNull TabLayout tabStatus, @NonNull TabLayout tabYear,
      @NonNull Toolbar toolbarViewpager) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.mainContent = mainContent;
    this.tabStatus = tabStatus;
    this.tabYear = tabYear;
    this.toolbarViewpager = toolbarViewpager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewServiceStatusListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewServiceStatusListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, not by the inflater, so a true attachToParent requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_new_service_status_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewServiceStatusListBinding bind(@NonNull View rootView) {
    // id carries the id being searched for out of the labeled block, so the error names the view
    // that was not found.
    int id;
    missingId: {
      id = R.id.contentContainer;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      // mainContent is the root itself, cast rather than looked up, so it can never be the missing
      // view.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      id = R.id.tabStatus;
      TabLayout tabStatus = ViewBindings.findChildViewById(rootView, id);
      if (tabStatus == null) {
        break missingId;
      }

      // The two TabLayouts are separate ids. If only tabYear is absent, tabStatus has already been
      // found and the error names tabYear.
      id = R.id.tabYear;
      TabLayout tabYear = ViewBindings.findChildViewById(rootView, id);
      if (tabYear == null) {
        break missingId;
      }

      // The resource id is toolbar_viewpager while the field is toolbarViewpager, so searching by
      // one spelling will not find the other.
      id = R.id.toolbar_viewpager;
      Toolbar toolbarViewpager = ViewBindings.findChildViewById(rootView, id);
      if (toolbarViewpager == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout, which throws ClassCastException if the layout root
      // changes type.
      return new ActivityNewServiceStatusListBinding((CoordinatorLayout) rootView, contentContainer,
          mainContent, tabStatus, tabYear, toolbarViewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is named, as its full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
