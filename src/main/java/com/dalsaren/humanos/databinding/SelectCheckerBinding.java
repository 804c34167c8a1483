/*
 * Gives typed access to the select_checker layout: a RelativeLayout root, an ImageView and a
 * TextView. inflate creates the tree and hands it to bind, which resolves the two children by id.
 * cardviewParent is taken from the root itself, so it is the same object getRoot returns. A
 * missing child makes bind throw instead of returning a partial instance.
 */
package com.dalsaren.humanos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaren.humanos.R;

public final class SelectCheckerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, obtained by casting the root rather than by an id search.
   */
  @NonNull
  public final RelativeLayout cardviewParent;

  @NonNull
  public final ImageView ivPreviousSelected;

  @NonNull
  public final TextView tvTitle;

  private SelectCheckerBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout cardviewParent, @NonNull ImageView ivPreviousSelected,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cardviewParent = cardviewParent;
    this.ivPreviousSelected = ivPreviousSelected;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectCheckerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectCheckerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the view is attached by the addView below, which needs
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.select_checker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectCheckerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Casting the root runs before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException before the missing-view checks. id is still unassigned here, which is
      // safe because no break can occur before the next assignment.
      RelativeLayout cardviewParent = (RelativeLayout) rootView;

      id = R.id.ivPreviousSelected;
      ImageView ivPreviousSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviousSelected == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached after both lookups succeed. With ivPreviousSelected present but tvTitle absent,
      // control instead breaks out with id set to tvTitle.
      return new SelectCheckerBinding((RelativeLayout) rootView, cardviewParent, ivPreviousSelected,
          tvTitle);
    }
    // Reports the first missing child by resource name instead of numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
