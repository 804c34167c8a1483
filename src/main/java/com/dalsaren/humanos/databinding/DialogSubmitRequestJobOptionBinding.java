/*
 * Binds the submit-option dialog's draft and submit buttons and an inner container layout. inflate
 * builds the tree and hands its root to bind. bind resolves the three IDs in order and builds the
 * instance only when all are found; otherwise it throws with the first missing ID's name.
 */
package com.dalsaren.humanos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaren.humanos.R;

public final class DialogSubmitRequestJobOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDraft;

  @NonNull
  public final Button btnSubmit;

  /**
   * An inner LinearLayout found by ID, separate from the root that getRoot returns.
   */
  @NonNull
  public final LinearLayout dialogContainer;

  private DialogSubmitRequestJobOptionBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnDraft, @NonNull Button btnSubmit,
      @NonNull LinearLayout dialogContainer) {
    this.rootView = rootView;
    this.btnDraft = btnDraft;
    this.btnSubmit = btnSubmit;
    this.dialogContainer = dialogContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSubmitRequestJobOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the caller receives a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSubmitRequestJobOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_submit_request_job_option, parent, false);
    // Parent must be non-null here; the root is added after inflation rather than by the inflater.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSubmitRequestJobOptionBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.btnDraft;
      Button btnDraft = ViewBindings.findChildViewById(rootView, id);
      if (btnDraft == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      // Searched only after both buttons are found; if it is missing, id holds
      // R.id.dialogContainer at the break.
      id = R.id.dialogContainer;
      LinearLayout dialogContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogContainer == null) {
        break missingId;
      }

      return new DialogSubmitRequestJobOptionBinding((LinearLayout) rootView, btnDraft, btnSubmit,
          dialogContainer);
    }
    // The resource name comes from the root's Resources, so the ID must exist in them.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
