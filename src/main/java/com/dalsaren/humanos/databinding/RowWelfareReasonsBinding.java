/*
 * Binds the row_welfare_reasons layout, exposing an ImageView, a TextView and the root
 * LinearLayout. inflate produces the tree and passes it to bind. bind finds the two children by id
 * but takes lytParent from the root itself. As a result, lytParent and getRoot always return the
 * same object.
 */
package com.dalsaren.humanos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaren.humanos.R;

public final class RowWelfareReasonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPreviousSelected;

  @NonNull
  public final LinearLayout lytParent;

  @NonNull
  public final TextView tvWelfareReasonName;

  private RowWelfareReasonsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivPreviousSelected, @NonNull LinearLayout lytParent,
      @NonNull TextView tvWelfareReasonName) {
    this.rootView = rootView;
    this.ivPreviousSelected = ivPreviousSelected;
    this.lytParent = lytParent;
    this.tvWelfareReasonName = tvWelfareReasonName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowWelfareReasonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowWelfareReasonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_welfare_reasons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowWelfareReasonsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // If this lookup fails, id still names ivPreviousSelected when control reaches the throw.
      id = R.id.ivPreviousSelected;
      ImageView ivPreviousSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviousSelected == null) {
        break missingId;
      }

      // lytParent is not searched for: it is the root view cast to LinearLayout, so no null check
      // or id update is needed, and a non-LinearLayout root throws ClassCastException here.
      LinearLayout lytParent = (LinearLayout) rootView;

      id = R.id.tvWelfareReasonName;
      TextView tvWelfareReasonName = ViewBindings.findChildViewById(rootView, id);
      if (tvWelfareReasonName == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once through lytParent, so both fields
      // point at one view.
      return new RowWelfareReasonsBinding((LinearLayout) rootView, ivPreviousSelected, lytParent,
          tvWelfareReasonName);
    }
    // Only a failed child lookup reaches this point, and the resource name of that id goes into
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
