/*
 * Gives typed access to a layout whose FrameLayout root holds one TextView; inflate passes the
 * inflated root to bind, which looks up that TextView and keeps it alongside the root.
 */
package com.dalsaren.humanos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaren.humanos.R;

public final class PopoverLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout popupRoot;

  @NonNull
  public final TextView tvInfo;

  private PopoverLayoutBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout popupRoot,
      @NonNull TextView tvInfo) {
    this.rootView = rootView;
    this.popupRoot = popupRoot;
    this.tvInfo = tvInfo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopoverLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopoverLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; adding happens below and needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.popover_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopoverLayoutBinding bind(@NonNull View rootView) {
    // The cast runs before the lookup, so a root that is not a FrameLayout throws
    // ClassCastException first; popupRoot and getRoot then return this same view.
    FrameLayout popupRoot = (FrameLayout) rootView;

    int id = R.id.tvInfo;
    TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
    if (tvInfo == null) {
      // With a single required child, one inline check replaces the labeled block; getResourceName
      // expands the ID to package:type/entry for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new PopoverLayoutBinding((FrameLayout) rootView, popupRoot, tvInfo);
  }
}
