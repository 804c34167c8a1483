/*
 * Gives typed access to the dialog_new_welfare_type layout, made up of a LinearLayout root, a
 * RecyclerView and a welfare-name TextView. The inflate overloads inflate the layout and pass the
 * root to bind. bind looks up both children, builds the holder when they are present and throws a
 * NullPointerException naming the first one missing.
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

public final class DialogNewWelfareTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvWelfareName;

  /**
   * Private so that only bind creates instances, after both lookups have returned non-null.
   */
  private DialogNewWelfareTypeBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvWelfareName) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.tvWelfareName = tvWelfareName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewWelfareTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewWelfareTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout root; parent serves only to build
    // layout params.
    View root = inflater.inflate(R.layout.dialog_new_welfare_type, parent, false);
    // parent must be non-null on this branch, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewWelfareTypeBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out and is reported by ID.
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvWelfareName;
      TextView tvWelfareName = ViewBindings.findChildViewById(rootView, id);
      if (tvWelfareName == null) {
        break missingId;
      }

      // ClassCastException results if rootView is not a LinearLayout.
      return new DialogNewWelfareTypeBinding((LinearLayout) rootView, recyclerView, tvWelfareName);
    }
    // Example: if recyclerView is found and tvWelfareName is not, id equals R.id.tvWelfareName,
    // and that resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
