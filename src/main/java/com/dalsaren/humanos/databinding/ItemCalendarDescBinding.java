/*
 * Binds the item_calendar_desc layout. Two LinearLayouts and two TextViews are required under its
 * LinearLayout root. inflate creates the layout and sends its root to bind. bind looks each child
 * up by id in a fixed order and throws naming the first absent one, or else returns a binding
 * holding all four plus the root.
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

/**
 * A view binding class for the item layout {@code R.layout.item_calendar_desc}.
 */
public final class ItemCalendarDescBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout iconCircle;

  @NonNull
  public final LinearLayout lytLate;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvLabel;

  private ItemCalendarDescBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout iconCircle,
      @NonNull LinearLayout lytLate, @NonNull TextView tvDate, @NonNull TextView tvLabel) {
    this.rootView = rootView;
    this.iconCircle = iconCircle;
    this.lytLate = lytLate;
    this.tvDate = tvDate;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCalendarDescBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCalendarDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the result is the layout's own root; with true, LayoutInflater would
    // return the parent and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.item_calendar_desc, parent, false);
    // Attaching requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCalendarDescBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the lookup in progress, so breaking out reports the first absent
    // view in this order: iconCircle, lytLate, tvDate, tvLabel.
    missingId: {
      id = R.id.iconCircle;
      LinearLayout iconCircle = ViewBindings.findChildViewById(rootView, id);
      if (iconCircle == null) {
        break missingId;
      }

      id = R.id.lytLate;
      LinearLayout lytLate = ViewBindings.findChildViewById(rootView, id);
      if (lytLate == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ItemCalendarDescBinding((LinearLayout) rootView, iconCircle, lytLate, tvDate,
          tvLabel);
    }
    // Resolves the numeric id to its full resource name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
