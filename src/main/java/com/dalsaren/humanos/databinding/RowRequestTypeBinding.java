/*
 * Gives typed access to the row_request_type layout: an ImageView, a LinearLayout, a TextView and
 * a plain View under a RelativeLayout root. inflate builds the view tree and delegates to bind,
 * which can also take a tree built elsewhere. bind either returns a binding with all fields filled
 * or throws, naming the first missing id.
 */
package com.dalsaren.humanos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaren.humanos.R;

public final class RowRequestTypeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout cardviewParent;

  @NonNull
  public final ImageView ivPreviousSelected;

  @NonNull
  public final LinearLayout lytParent;

  @NonNull
  public final TextView tvRequestTypeName;

  @NonNull
  public final View viewStatusColorBar;

  private RowRequestTypeBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout cardviewParent, @NonNull ImageView ivPreviousSelected,
      @NonNull LinearLayout lytParent, @NonNull TextView tvRequestTypeName,
      @NonNull View viewStatusColorBar) {
    this.rootView = rootView;
    this.cardviewParent = cardviewParent;
    this.ivPreviousSelected = ivPreviousSelected;
    this.lytParent = lytParent;
    this.tvRequestTypeName = tvRequestTypeName;
    this.viewStatusColorBar = viewStatusColorBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowRequestTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the caller to place the returned
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowRequestTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout's root must be a RelativeLayout; bind casts it and throws ClassCastException
    // otherwise.
    View root = inflater.inflate(R.layout.row_request_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowRequestTypeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    RelativeLayout cardviewParent = (RelativeLayout) rootView;

    int id;
    // Worked case: if ivPreviousSelected and lyt_parent resolve but tvRequestTypeName does not, id
    // already holds R.id.tvRequestTypeName at the break, so that name goes into the message.
    missingId: {
      id = R.id.ivPreviousSelected;
      ImageView ivPreviousSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviousSelected == null) {
        break missingId;
      }

      id = R.id.lyt_parent;
      LinearLayout lytParent = ViewBindings.findChildViewById(rootView, id);
      if (lytParent == null) {
        break missingId;
      }

      id = R.id.tvRequestTypeName;
      TextView tvRequestTypeName = ViewBindings.findChildViewById(rootView, id);
      if (tvRequestTypeName == null) {
        break missingId;
      }

      id = R.id.viewStatusColorBar;
      View viewStatusColorBar = ViewBindings.findChildViewById(rootView, id);
      if (viewStatusColorBar == null) {
        break missingId;
      }

      // rootView is cast again here, although cardviewParent already holds the same cast
      // reference, so both fields point at one object.
      return new RowRequestTypeBinding((RelativeLayout) rootView, cardviewParent,
          ivPreviousSelected, lytParent, tvRequestTypeName, viewStatusColorBar);
    }
    // Failure is a NullPointerException carrying the resource name, not a null return, so callers
    // never receive a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
