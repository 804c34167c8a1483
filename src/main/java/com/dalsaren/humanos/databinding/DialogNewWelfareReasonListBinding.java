/*
 * Wraps the dialog_new_welfare_reason_list layout: a LinearLayout root holding a RecyclerView and
 * a welfare-reason TextView. Each inflate overload creates the tree and calls bind. bind verifies
 * that both children exist and returns a holder whose final fields point at them.
 */
package com.dalsaren.humanos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaren.humanos.R;

public final class DialogNewWelfareReasonListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvWelfareReason;

  /**
   * Only bind constructs instances, so recyclerView and tvWelfareReason are guaranteed non-null.
   */
  private DialogNewWelfareReasonListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvWelfareReason) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.tvWelfareReason = tvWelfareReason;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewWelfareReasonListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no container layout params, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewWelfareReasonListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here makes the inflater return the layout root, which bind needs, rather than
    // parent.
    View root = inflater.inflate(R.layout.dialog_new_welfare_reason_list, parent, false);
    // Requires parent to be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewWelfareReasonListBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out and is reported by ID.
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvWelfareReason;
      TextView tvWelfareReason = ViewBindings.findChildViewById(rootView, id);
      if (tvWelfareReason == null) {
        break missingId;
      }

      // The unchecked cast throws ClassCastException for a root that is not a LinearLayout.
      return new DialogNewWelfareReasonListBinding((LinearLayout) rootView, recyclerView,
          tvWelfareReason);
    }
    // If recyclerView is absent, id is still R.id.recyclerView and tvWelfareReason is never
    // checked, so only the first name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
