/*
 * Inflates the row_menu_new_service layout and keeps typed references to its root and three child
 * views, so callers can reach them without repeated lookups. Both inflate overloads end in bind.
 * bind looks up each child by id and builds an instance only when every one is found; otherwise it
 * throws an exception that names the first missing id.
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

public final class RowMenuNewServiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cardviewParent;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView tvItemName;

  private RowMenuNewServiceBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cardviewParent, @NonNull ImageView image,
      @NonNull TextView tvItemName) {
    this.rootView = rootView;
    this.cardviewParent = cardviewParent;
    this.image = image;
    this.tvItemName = tvItemName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowMenuNewServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflated root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowMenuNewServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the parent only supplies layout params; with attach true,
    // inflate would return the parent instead of the row root, and bind would then search the
    // wrong view.
    View root = inflater.inflate(R.layout.row_menu_new_service, parent, false);
    if (attachToParent) {
      // parent is nullable, but passing attachToParent true with a null parent throws
      // NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowMenuNewServiceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out of this block with id still set to that view's id; the only
    // normal exit is the return, so the code after the block runs only when a view was missing.
    missingId: {
      id = R.id.cardview_parent;
      LinearLayout cardviewParent = ViewBindings.findChildViewById(rootView, id);
      if (cardviewParent == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.tvItemName;
      TextView tvItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemName == null) {
        break missingId;
      }

      // If the inflated root is not a LinearLayout, this cast throws ClassCastException, not the
      // missing-view exception.
      return new RowMenuNewServiceBinding((LinearLayout) rootView, cardviewParent, image,
          tvItemName);
    }
    // getResourceName gives a "package:type/entry" string; for example, if only tvItemName is
    // absent, the message ends in something like "package:id/tvItemName".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
