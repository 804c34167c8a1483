/*
 * Gives typed access to the row_grouup_code_approve layout: a LinearLayout root and one group-code
 * text. bind takes the root itself as lytParent and looks up only tvGroupCode. Because there is
 * just one lookup, it needs no labelled block to track which id failed.
 */
package com.dalsaren.humanos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaren.humanos.R;

public final class RowGrouupCodeApproveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as the root returned by getRoot, not a separate inner layout.
   */
  @NonNull
  public final LinearLayout lytParent;

  @NonNull
  public final TextView tvGroupCode;

  private RowGrouupCodeApproveBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout lytParent, @NonNull TextView tvGroupCode) {
    this.rootView = rootView;
    this.lytParent = lytParent;
    this.tvGroupCode = tvGroupCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowGrouupCodeApproveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowGrouupCodeApproveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the row rather than the parent, which bind
    // needs for its cast.
    View root = inflater.inflate(R.layout.row_grouup_code_approve, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowGrouupCodeApproveBinding bind(@NonNull View rootView) {
    // The root's id is lyt_parent, and a child search would not find it, so the root is cast
    // directly. A root of another type throws ClassCastException here.
    LinearLayout lytParent = (LinearLayout) rootView;

    TextView tvGroupCode = ViewBindings.findChildViewById(rootView, R.id.tvGroupCode);
    // The only required child. If it is absent, the exception names R.id.tvGroupCode through its
    // full resource name.
    if (tvGroupCode == null) {
      String missingId = rootView.getResources().getResourceName(R.id.tvGroupCode);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new RowGrouupCodeApproveBinding((LinearLayout) rootView, lytParent, tvGroupCode);
  }
}
