/*
 * Binds the request-type dialog's list and its name label. Inflation always goes through bind,
 * which looks up R.id.recyclerView and then R.id.tvLeaveName under the root. It returns the
 * binding only when both exist, so callers may use both fields without null checks.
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

public final class DialogRequestTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvLeaveName;

  /**
   * Only bind calls this, after confirming that each view exists.
   */
  private DialogRequestTypeBinding(@NonNull LinearLayout rootView,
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
  public static DialogRequestTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRequestTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_request_type, parent, false);
    // Requires a non-null parent when true; addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRequestTypeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Reached only when the RecyclerView was found; if this lookup fails, id names tvLeaveName
      // in the exception.
      id = R.id.tvLeaveName;
      TextView tvLeaveName = ViewBindings.findChildViewById(rootView, id);
      if (tvLeaveName == null) {
        break missingId;
      }

      return new DialogRequestTypeBinding((LinearLayout) rootView, recyclerView, tvLeaveName);
    }
    // The message ends with the resource name of id, which is the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
