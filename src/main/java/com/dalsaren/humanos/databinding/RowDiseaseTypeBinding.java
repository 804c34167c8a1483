/*
 * Gives typed access to the views of the row_disease_type layout: an inner container, an icon, a
 * previous-selection image and a name text. Both inflate overloads end in bind, which looks up
 * every child once and keeps it in a final field. getRoot returns the outer LinearLayout, which
 * the caller places on screen.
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

public final class RowDiseaseTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cardviewParent;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivPreviousSelected;

  @NonNull
  public final TextView tvName;

  private RowDiseaseTypeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cardviewParent, @NonNull ImageView ivIcon,
      @NonNull ImageView ivPreviousSelected, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.cardviewParent = cardviewParent;
    this.ivIcon = ivIcon;
    this.ivPreviousSelected = ivPreviousSelected;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowDiseaseTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowDiseaseTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes attachToRoot false. Passing true would make the inflater return the
    // parent instead of the new row, and bind needs the row itself. The parent, when given, only
    // supplies layout params here.
    View root = inflater.inflate(R.layout.row_disease_type, parent, false);
    // If attachToParent is true, parent must be non-null, because it is dereferenced here. The
    // one-argument inflate passes null with false, so it never reaches this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowDiseaseTypeBinding bind(@NonNull View rootView) {
    // Remembers the id being looked up so a missing view can be named in the exception.
    int id;
    // Lookups run in a fixed order and each stores its id before searching. For example, if a
    // layout lacks ivPreviousSelected, the search breaks out with id left at
    // R.id.ivPreviousSelected, after cardview_parent and ivIcon were found.
    missingId: {
      id = R.id.cardview_parent;
      LinearLayout cardviewParent = ViewBindings.findChildViewById(rootView, id);
      if (cardviewParent == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivPreviousSelected;
      ImageView ivPreviousSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviousSelected == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root is cast, not looked up. A layout whose top element is not a LinearLayout fails
      // here with a ClassCastException instead of the missing-view error.
      return new RowDiseaseTypeBinding((LinearLayout) rootView, cardviewParent, ivIcon,
          ivPreviousSelected, tvName);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message reads
    // "Missing required view with ID: <package>:id/tvName".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
