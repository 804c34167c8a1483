/*
 * Gives typed access to the row_location_history layout: an icon and texts for a clock type, a
 * message and a time. It exposes no inner container, only these four views and the root. inflate
 * creates the row and calls bind, which resolves the children in order or throws, naming the first
 * missing id.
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

public final class RowLocationHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvClockType;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final TextView tvTime;

  private RowLocationHistoryBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon,
      @NonNull TextView tvClockType, @NonNull TextView tvText, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvClockType = tvClockType;
    this.tvText = tvText;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowLocationHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowLocationHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the row, not the parent.
    View root = inflater.inflate(R.layout.row_location_history, parent, false);
    // A true flag with a null parent fails on the addView call, which has no null check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowLocationHistoryBinding bind(@NonNull View rootView) {
    // Remembers the id being looked up so a missing view can be named in the exception.
    int id;
    // Lookup order is ivIcon, tvClockType, tvText, tvTime. If tvClockType is absent, the block
    // exits at the second step, id holds R.id.tvClockType, and tvText and tvTime are not searched.
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvClockType;
      TextView tvClockType = ViewBindings.findChildViewById(rootView, id);
      if (tvClockType == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only when all four views were found. The root must be a LinearLayout or this cast
      // throws ClassCastException.
      return new RowLocationHistoryBinding((LinearLayout) rootView, ivIcon, tvClockType, tvText,
          tvTime);
    }
    // Resolves the stored id to its package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
