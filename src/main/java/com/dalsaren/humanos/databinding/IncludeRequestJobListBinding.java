/*
 * Wraps the include_request_job_list layout, whose LinearLayout root must contain a RecyclerView
 * with id recyclerViewRequestJob. Either inflate overload produces the view tree and hands it to
 * bind, which finds that RecyclerView among the root's descendants and stores both views in the
 * binding. If the RecyclerView is absent, bind throws a NullPointerException naming the id instead
 * of returning.
 */
package com.dalsaren.humanos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaren.humanos.R;

public final class IncludeRequestJobListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewRequestJob;

  private IncludeRequestJobListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerViewRequestJob) {
    this.rootView = rootView;
    this.recyclerViewRequestJob = recyclerViewRequestJob;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeRequestJobListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the view stays detached and the root element's layout_ attributes produce
    // no LayoutParams yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeRequestJobListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_request_job_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeRequestJobListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // With a single lookup, the error below can only ever name recyclerViewRequestJob.
      id = R.id.recyclerViewRequestJob;
      RecyclerView recyclerViewRequestJob = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewRequestJob == null) {
        break missingId;
      }

      // The cast assumes the bound view is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new IncludeRequestJobListBinding((LinearLayout) rootView, recyclerViewRequestJob);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
