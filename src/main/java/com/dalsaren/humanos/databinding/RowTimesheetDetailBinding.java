/*
 * Binds the row_timesheet_detail layout to typed fields: an ImageView, a LinearLayout and three
 * TextViews under a LinearLayout root. inflate builds the tree and always ends in bind, which
 * resolves the five children by id and fails fast if any is missing. A built instance therefore
 * has every field non-null, and getRoot returns the same LinearLayout that bind was given.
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

public final class RowTimesheetDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivContact;

  @NonNull
  public final LinearLayout lytParent;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  private RowTimesheetDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivContact,
      @NonNull LinearLayout lytParent, @NonNull TextView tvDate, @NonNull TextView tvTime,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivContact = ivContact;
    this.lytParent = lytParent;
    this.tvDate = tvDate;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowTimesheetDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowTimesheetDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only so it can build matching layout params. Attaching is
    // decided by the flag on the next line, and it needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.row_timesheet_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowTimesheetDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The first null lookup jumps past the return to the exception code. id then names that first
    // missing view; for example, with tvDate and tvTitle both absent, tvDate is reported.
    missingId: {
      id = R.id.ivContact;
      ImageView ivContact = ViewBindings.findChildViewById(rootView, id);
      if (ivContact == null) {
        break missingId;
      }

      id = R.id.lyt_parent;
      LinearLayout lytParent = ViewBindings.findChildViewById(rootView, id);
      if (lytParent == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups found a view. The root cast requires the layout's top
      // element to be a LinearLayout.
      return new RowTimesheetDetailBinding((LinearLayout) rootView, ivContact, lytParent, tvDate,
          tvTime, tvTitle);
    }
    // The resource name makes the NullPointerException message readable, for example
    // package:id/tvTime instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
