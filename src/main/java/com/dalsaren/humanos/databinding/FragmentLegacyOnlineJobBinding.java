/*
 * Gives typed access to the fragment_legacy_online_job layout, whose CoordinatorLayout root holds
 * two LinearLayouts, a NestedScrollView and a TextView. inflate inflates the layout and defers to
 * bind. bind looks up each child by ID in a fixed order and either builds the binding with all of
 * them or throws, naming the first one it could not find.
 */
package com.dalsaren.humanos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaren.humanos.R;

public final class FragmentLegacyOnlineJobBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout lytAssignedJob;

  @NonNull
  public final LinearLayout lytJob;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvEmpty;

  private FragmentLegacyOnlineJobBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout lytAssignedJob, @NonNull LinearLayout lytJob,
      @NonNull NestedScrollView scrollView, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.lytAssignedJob = lytAssignedJob;
    this.lytJob = lytJob;
    this.scrollView = scrollView;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLegacyOnlineJobBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLegacyOnlineJobBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here. Attaching is done by hand below, and then
    // parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_legacy_online_job, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLegacyOnlineJobBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before every lookup, so after a break it names the view that failed. For
    // example, if lyt_assigned_job is found and lyt_job is absent, the message reports lyt_job.
    missingId: {
      id = R.id.lyt_assigned_job;
      LinearLayout lytAssignedJob = ViewBindings.findChildViewById(rootView, id);
      if (lytAssignedJob == null) {
        break missingId;
      }

      id = R.id.lyt_job;
      LinearLayout lytJob = ViewBindings.findChildViewById(rootView, id);
      if (lytJob == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root of any other type throws ClassCastException
      // after all four lookups pass.
      return new FragmentLegacyOnlineJobBinding((CoordinatorLayout) rootView, lytAssignedJob,
          lytJob, scrollView, tvEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
