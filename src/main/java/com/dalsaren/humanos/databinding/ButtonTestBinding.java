/*
 * Binds the button_test layout, whose LinearLayout root is itself exposed as btnTest and holds an
 * ImageView and a TextView. The inflate overloads hand the inflated tree to bind. bind checks both
 * children by id and throws a NullPointerException naming the first one not found. When both are
 * present, bind builds a holder in which btnTest and getRoot return the same object.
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

public final class ButtonTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnTest;

  @NonNull
  public final ImageView imageViewEdit;

  @NonNull
  public final TextView tvEdit;

  private ButtonTestBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout btnTest,
      @NonNull ImageView imageViewEdit, @NonNull TextView tvEdit) {
    this.rootView = rootView;
    this.btnTest = btnTest;
    this.imageViewEdit = imageViewEdit;
    this.tvEdit = tvEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and no container layout params are
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. When attachToParent is true, parent must be
    // non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.button_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonTestBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // btnTest is the root itself, so it needs no lookup or null check. The cast runs before id
      // is first set, so a root that is not a LinearLayout throws ClassCastException instead of
      // the missing-view error.
      LinearLayout btnTest = (LinearLayout) rootView;

      id = R.id.imageViewEdit;
      ImageView imageViewEdit = ViewBindings.findChildViewById(rootView, id);
      if (imageViewEdit == null) {
        break missingId;
      }

      // If tvEdit is missing, id has already moved from R.id.imageViewEdit to R.id.tvEdit, so the
      // message names tvEdit.
      id = R.id.tvEdit;
      TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      return new ButtonTestBinding((LinearLayout) rootView, btnTest, imageViewEdit, tvEdit);
    }
    // Reached only through a break; getResourceName gives the readable name of whichever id
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
