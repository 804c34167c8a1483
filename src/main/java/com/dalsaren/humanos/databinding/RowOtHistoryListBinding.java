/*
 * Inflates the row_ot_history_list layout and holds its LinearLayout root, an icon and three text
 * views. Callers use an inflate overload to create the row, or bind to wrap an existing view tree.
 * bind checks the four children in order and throws as soon as one is missing, naming that view's
 * id.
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

public final class RowOtHistoryListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvLocationIdentify;

  @NonNull
  public final TextView tvLocationText;

  @NonNull
  public final TextView tvTime;

  private RowOtHistoryListBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon,
      @NonNull TextView tvLocationIdentify, @NonNull TextView tvLocationText,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvLocationIdentify = tvLocationIdentify;
    this.tvLocationText = tvLocationText;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowOtHistoryListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attaching produce a detached row whose root has no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowOtHistoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only informs layout params; attaching is a separate step, so this
    // call still returns the row root.
    View root = inflater.inflate(R.layout.row_ot_history_list, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowOtHistoryListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Any null lookup jumps past the return to the throw, with id left on the failed view.
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvLocationIdentify;
      TextView tvLocationIdentify = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationIdentify == null) {
        break missingId;
      }

      id = R.id.tvLocationText;
      TextView tvLocationText = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationText == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout; any other root class throws ClassCastException
      // here.
      return new RowOtHistoryListBinding((LinearLayout) rootView, ivIcon, tvLocationIdentify,
          tvLocationText, tvTime);
    }
    // For example, if tvLocationText is missing, ivIcon and tvLocationIdentify were already found,
    // and the message names R.id.tvLocationText's resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
