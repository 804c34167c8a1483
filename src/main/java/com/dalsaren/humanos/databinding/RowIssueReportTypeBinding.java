/*
 * Gives typed access to the row_issue_report_type layout: an inner container, an icon, and texts
 * for an item's name and count. Both inflate overloads lead to bind, which resolves the four
 * children in order and either builds the binding or throws, naming the first missing one. getRoot
 * returns the outer LinearLayout.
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

public final class RowIssueReportTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by child lookup of cardview_parent, so it sits inside the root and is a different view
   * from getRoot().
   */
  @NonNull
  public final LinearLayout cardviewParent;

  @NonNull
  public final ImageView imvIcon;

  @NonNull
  public final TextView tvItemCount;

  @NonNull
  public final TextView tvItemName;

  private RowIssueReportTypeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cardviewParent, @NonNull ImageView imvIcon,
      @NonNull TextView tvItemCount, @NonNull TextView tvItemName) {
    this.rootView = rootView;
    this.cardviewParent = cardviewParent;
    this.imvIcon = imvIcon;
    this.tvItemCount = tvItemCount;
    this.tvItemName = tvItemName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowIssueReportTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowIssueReportTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the row itself. Attaching is done by hand below.
    View root = inflater.inflate(R.layout.row_issue_report_type, parent, false);
    // parent may be null only when this flag is false; otherwise addView dereferences it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowIssueReportTypeBinding bind(@NonNull View rootView) {
    // Remembers the id being looked up so a missing view can be named in the exception.
    int id;
    // Order of checks: cardview_parent, imvIcon, tvItemCount, tvItemName. If only tvItemName is
    // missing, the first three succeed, id becomes R.id.tvItemName and the block breaks, so the
    // message names that view.
    missingId: {
      id = R.id.cardview_parent;
      LinearLayout cardviewParent = ViewBindings.findChildViewById(rootView, id);
      if (cardviewParent == null) {
        break missingId;
      }

      id = R.id.imvIcon;
      ImageView imvIcon = ViewBindings.findChildViewById(rootView, id);
      if (imvIcon == null) {
        break missingId;
      }

      id = R.id.tvItemCount;
      TextView tvItemCount = ViewBindings.findChildViewById(rootView, id);
      if (tvItemCount == null) {
        break missingId;
      }

      id = R.id.tvItemName;
      TextView tvItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemName == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a LinearLayout. Any other type throws
      // ClassCastException here.
      return new RowIssueReportTypeBinding((LinearLayout) rootView, cardviewParent, imvIcon,
          tvItemCount, tvItemName);
    }
    // Resolves the id that caused the break to its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
