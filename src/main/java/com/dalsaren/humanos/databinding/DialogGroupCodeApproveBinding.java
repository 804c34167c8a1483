/*
 * Gives typed access to the dialog_group_code_approve layout: a LinearLayout root with a
 * RecyclerView and a group-code-name TextView. Inflation goes through the two inflate overloads
 * into bind. bind either returns a fully populated holder or throws NullPointerException naming
 * the first child it could not find.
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

public final class DialogGroupCodeApproveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvGroupCodeName;

  /**
   * Only bind calls this, after both lookups have succeeded, so neither public field is ever null.
   */
  private DialogGroupCodeApproveBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvGroupCodeName) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.tvGroupCodeName = tvGroupCodeName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGroupCodeApproveBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflate with a null parent and no attachment, so the root gets no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGroupCodeApproveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root itself; parent is used
    // only to resolve layout params.
    View root = inflater.inflate(R.layout.dialog_group_code_approve, parent, false);
    // Calling with attachToParent true and a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGroupCodeApproveBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out and is reported by ID.
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvGroupCodeName;
      TextView tvGroupCodeName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupCodeName == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a LinearLayout.
      return new DialogGroupCodeApproveBinding((LinearLayout) rootView, recyclerView,
          tvGroupCodeName);
    }
    // Example: if recyclerView exists but tvGroupCodeName does not, id is R.id.tvGroupCodeName
    // here and its resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
