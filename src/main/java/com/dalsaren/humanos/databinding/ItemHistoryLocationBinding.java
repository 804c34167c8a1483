/*
 * Binds the item_history_location layout, one LinearLayout and three TextViews under a
 * LinearLayout root. inflate builds the layout and hands its root to bind. bind finds each child
 * by id in a fixed order, throws naming the first absent one, or otherwise constructs the binding.
 * Every field of a finished binding is non-null.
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
 * A view binding class for the item layout {@code R.layout.item_history_location}.
 */
public final class ItemHistoryLocationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutSubLocation;

  @NonNull
  public final TextView tvClockType;

  @NonNull
  public final TextView tvMainLocation;

  @NonNull
  public final TextView tvTime;

  /**
   * Private; reached only from bind once every child has been found.
   */
  private ItemHistoryLocationBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutSubLocation, @NonNull TextView tvClockType,
      @NonNull TextView tvMainLocation, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.layoutSubLocation = layoutSubLocation;
    this.tvClockType = tvClockType;
    this.tvMainLocation = tvMainLocation;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so bind receives the item's own root. The parent still supplies layout
    // parameters for that root.
    View root = inflater.inflate(R.layout.item_history_location, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryLocationBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so a break exits with id on the first missing view. If
    // layoutSubLocation is absent, it is reported and tvClockType is never searched.
    missingId: {
      id = R.id.layoutSubLocation;
      LinearLayout layoutSubLocation = ViewBindings.findChildViewById(rootView, id);
      if (layoutSubLocation == null) {
        break missingId;
      }

      id = R.id.tvClockType;
      TextView tvClockType = ViewBindings.findChildViewById(rootView, id);
      if (tvClockType == null) {
        break missingId;
      }

      id = R.id.tvMainLocation;
      TextView tvMainLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvMainLocation == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even with all
      // children present.
      return new ItemHistoryLocationBinding((LinearLayout) rootView, layoutSubLocation, tvClockType,
          tvMainLocation, tvTime);
    }
    // Produces a name such as "com.dalsaren.humanos:id/tvClockType" for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
