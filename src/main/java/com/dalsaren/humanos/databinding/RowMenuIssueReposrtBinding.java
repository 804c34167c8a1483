/*
 * Gives typed access to the row_menu_issue_reposrt layout: an inner container, an image and an
 * item-count text. Both inflate overloads lead to bind, which looks up the three children in order
 * and either builds the binding or throws, naming the first missing id. getRoot returns the outer
 * LinearLayout.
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

public final class RowMenuIssueReposrtBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Comes from a child search for cardview_parent, so it is a view inside the root, distinct from
   * getRoot().
   */
  @NonNull
  public final LinearLayout cardviewParent;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView tvItemCount;

  private RowMenuIssueReposrtBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cardviewParent, @NonNull ImageView image,
      @NonNull TextView tvItemCount) {
    this.rootView = rootView;
    this.cardviewParent = cardviewParent;
    this.image = image;
    this.tvItemCount = tvItemCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowMenuIssueReposrtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowMenuIssueReposrtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the new row, which bind then casts and
    // searches.
    View root = inflater.inflate(R.layout.row_menu_issue_reposrt, parent, false);
    // When true, parent must be non-null, because addView is called on it unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowMenuIssueReposrtBinding bind(@NonNull View rootView) {
    // Remembers the id being looked up so a missing view can be named in the exception.
    int id;
    // Three checks in order: cardview_parent, image, tvItemCount. For example, if only tvItemCount
    // is missing, the third check breaks with id equal to R.id.tvItemCount.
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

      id = R.id.tvItemCount;
      TextView tvItemCount = ViewBindings.findChildViewById(rootView, id);
      if (tvItemCount == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top element is not a LinearLayout.
      return new RowMenuIssueReposrtBinding((LinearLayout) rootView, cardviewParent, image,
          tvItemCount);
    }
    // Turns the id held at the break into its full resource name, so the message names that one
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
