/*
 * Binds the relative-type dialog's list and its label to typed fields. inflate creates the layout
 * tree and hands the root to bind. bind finds the RecyclerView and the TextView by ID and returns
 * an instance only when both exist.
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

public final class DialogRelativeTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by R.id.recyclerView; other bindings here search the same ID, but each looks only within
   * its own root.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvRelative;

  private DialogRelativeTypeBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvRelative) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.tvRelative = tvRelative;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRelativeTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching: the caller gets a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRelativeTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached below, after inflation, never by the inflater itself.
    View root = inflater.inflate(R.layout.dialog_relative_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRelativeTypeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // Example: if the RecyclerView is absent, the block breaks here with id at
      // R.id.recyclerView, and tvRelative is never looked up.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvRelative;
      TextView tvRelative = ViewBindings.findChildViewById(rootView, id);
      if (tvRelative == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new DialogRelativeTypeBinding((LinearLayout) rootView, recyclerView, tvRelative);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
