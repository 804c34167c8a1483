/*
 * Wraps the include_timesheet_detail_list layout, whose LinearLayout root holds one required
 * RecyclerView. inflate builds the layout and passes its root to bind. bind finds the list by id
 * and either returns a binding holding root and list or throws with the absent id's resource name.
 */
package com.dalsaren.humanos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaren.humanos.R;

/**
 * A view binding class for the include layout {@code R.layout.include_timesheet_detail_list}.
 */
public final class IncludeTimesheetDetailListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewTimeSheet;

  private IncludeTimesheetDetailListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerViewTimeSheet) {
    this.rootView = rootView;
    this.recyclerViewTimeSheet = recyclerViewTimeSheet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeTimesheetDetailListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeTimesheetDetailListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the layout's own root, which bind needs.
    // Attaching, when requested, is done separately and needs a non-null parent.
    View root = inflater.inflate(R.layout.include_timesheet_detail_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeTimesheetDetailListBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the break path can only ever report recyclerViewTimeSheet.
    missingId: {
      id = R.id.recyclerViewTimeSheet;
      RecyclerView recyclerViewTimeSheet = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewTimeSheet == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new IncludeTimesheetDetailListBinding((LinearLayout) rootView, recyclerViewTimeSheet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
