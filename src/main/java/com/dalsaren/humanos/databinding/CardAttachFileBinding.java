/*
 * Gives typed access to the nine child views of the card_attach_file layout. Both inflate
 * overloads build the view tree from that layout and hand its root to bind, which looks up each
 * required child by id and throws as soon as one is absent. When all nine are found, bind passes
 * the root, cast to LinearLayout, and the children to the private constructor. Every instance
 * therefore holds a full set of non-null views, which its final fields never replace.
 */
package com.dalsaren.humanos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaren.humanos.R;

public final class CardAttachFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final FrameLayout imvHolder;

  @NonNull
  public final ImageView ivIcon;

  /**
   * Looked up under the id lyt_parent, not lytParent, so search the layout for that id name before
   * renaming or removing the view.
   */
  @NonNull
  public final LinearLayout lytParent;

  @NonNull
  public final FrameLayout progressBarHolder;

  @NonNull
  public final TextView tvAttachFileTime;

  @NonNull
  public final TextView tvDateTime;

  @NonNull
  public final TextView tvFileName;

  private CardAttachFileBinding(@NonNull LinearLayout rootView, @NonNull Button btnDelete,
      @NonNull Button btnSave, @NonNull FrameLayout imvHolder, @NonNull ImageView ivIcon,
      @NonNull LinearLayout lytParent, @NonNull FrameLayout progressBarHolder,
      @NonNull TextView tvAttachFileTime, @NonNull TextView tvDateTime,
      @NonNull TextView tvFileName) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnSave = btnSave;
    this.imvHolder = imvHolder;
    this.ivIcon = ivIcon;
    this.lytParent = lytParent;
    this.progressBarHolder = progressBarHolder;
    this.tvAttachFileTime = tvAttachFileTime;
    this.tvDateTime = tvDateTime;
    this.tvFileName = tvFileName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardAttachFileBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's own layout_ attributes have no container to build layout
    // params from, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardAttachFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params suited to the
    // parent while leaving attachment to the next step. If attachToParent is true, parent must be
    // non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.card_attach_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardAttachFileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before the lookup, so a null result breaks out of this block with id
    // still naming the missing view. Only the first absent view in this order is reported: with
    // btnSave and tvFileName both missing, the message names btnSave.
    missingId: {
      id = R.id.btnDelete;
      Button btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.imvHolder;
      FrameLayout imvHolder = ViewBindings.findChildViewById(rootView, id);
      if (imvHolder == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.lyt_parent;
      LinearLayout lytParent = ViewBindings.findChildViewById(rootView, id);
      if (lytParent == null) {
        break missingId;
      }

      id = R.id.progressBarHolder;
      FrameLayout progressBarHolder = ViewBindings.findChildViewById(rootView, id);
      if (progressBarHolder == null) {
        break missingId;
      }

      id = R.id.tvAttachFileTime;
      TextView tvAttachFileTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAttachFileTime == null) {
        break missingId;
      }

      id = R.id.tvDateTime;
      TextView tvDateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDateTime == null) {
        break missingId;
      }

      id = R.id.tvFileName;
      TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      // The root passed to bind must itself be a LinearLayout, or this cast throws
      // ClassCastException even though every child was found.
      return new CardAttachFileBinding((LinearLayout) rootView, btnDelete, btnSave, imvHolder,
          ivIcon, lytParent, progressBarHolder, tvAttachFileTime, tvDateTime, tvFileName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
