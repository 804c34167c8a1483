/*
 * Holds typed references to the activity_employee_service_detail layout. inflate builds the view
 * tree and always passes it to bind, which finds the one required child by id and stops with the
 * resource name if it is missing. The CoordinatorLayout root is exposed twice, through getRoot and
 * as mainContent.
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

public final class ActivityEmployeeServiceDetailBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final CoordinatorLayout mainContent;

  private ActivityEmployeeServiceDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout contentContainer, @NonNull CoordinatorLayout mainContent) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.mainContent = mainContent;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEmployeeServiceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmployeeServiceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the root can be added below only when asked; parent must then
    // be non-null.
    View root = inflater.inflate(R.layout.activity_employee_service_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmployeeServiceDetailBinding bind(@NonNull View rootView) {
    // id records the lookup in progress; a failed lookup breaks out of the labeled block, and the
    // code after it reports that last assigned id.
    int id;
    missingId: {
      id = R.id.contentContainer;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      // mainContent is not looked up by id but is the root itself, so it cannot be reported
      // missing.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      return new ActivityEmployeeServiceDetailBinding((CoordinatorLayout) rootView,
          contentContainer, mainContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name, in the package:id/contentContainer form that
    // getResourceName returns.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
