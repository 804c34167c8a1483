/*
 * Wraps the select_work_replaces layout: the RelativeLayout root, also exposed as cardviewParent,
 * plus an ImageView and a TextView found by id. inflate builds the tree and calls bind; bind can
 * also be used on a tree inflated elsewhere. bind either returns an instance with all three fields
 * set or throws, naming the missing child.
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

public final class SelectWorkReplacesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Points at the same RelativeLayout as rootView, because bind fills it by casting the root.
   */
  @NonNull
  public final RelativeLayout cardviewParent;

  @NonNull
  public final ImageView ivPreviousSelected;

  @NonNull
  public final TextView tvTitle;

  private SelectWorkReplacesBinding(@NonNull RelativeLayout rootView,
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
  public static SelectWorkReplacesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectWorkReplacesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params at this point; it is added to parent afterwards, which
    // needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.select_work_replaces, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectWorkReplacesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // No lookup is needed for the root. If the layout's top element is not a RelativeLayout,
      // this cast throws ClassCastException before either child is searched.
      RelativeLayout cardviewParent = (RelativeLayout) rootView;

      // From here on, a null lookup breaks out of the block with id naming the child that was not
      // found.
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

      // Both lookups succeeded; the root is passed both as the view tree root and as
      // cardviewParent.
      return new SelectWorkReplacesBinding((RelativeLayout) rootView, cardviewParent,
          ivPreviousSelected, tvTitle);
    }
    // The missing id is reported by resource name, for example package:id/tvTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
