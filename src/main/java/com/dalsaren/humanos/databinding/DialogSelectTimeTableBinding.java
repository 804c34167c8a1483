/*
 * Binds the time-table selection dialog's list and its label. Every path leads to bind, which
 * finds R.id.recyclerView and R.id.tvLeaveName in the given root. It returns a binding only when
 * both are there and throws otherwise.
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

public final class DialogSelectTimeTableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Same ID as in the request-type dialog, but resolved only inside this root.
   */
  @NonNull
  public final TextView tvLeaveName;

  private DialogSelectTimeTableBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvLeaveName) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.tvLeaveName = tvLeaveName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectTimeTableBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root with no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectTimeTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_select_time_table, parent, false);
    // Attaching happens here, after inflation, so parent must be non-null when this is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectTimeTableBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // The labelled block lets any failed lookup jump straight to the throw with id still set.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvLeaveName;
      TextView tvLeaveName = ViewBindings.findChildViewById(rootView, id);
      if (tvLeaveName == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new DialogSelectTimeTableBinding((LinearLayout) rootView, recyclerView, tvLeaveName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
