/*
 * Binds the row_attendance_notification layout: it inflates the layout or takes an existing root,
 * and resolves six required descendant views by id into public final fields. Both inflate
 * overloads pass to bind. bind stops at the first missing id and throws a NullPointerException
 * that names it; otherwise it builds the binding around the root cast to LinearLayout.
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

public final class RowAttendanceNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivContact;

  @NonNull
  public final ImageView ivReadStatus;

  @NonNull
  public final LinearLayout lytParent;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvPushTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this. ivContact and ivReadStatus share a type, as do the three TextViews, so
   * their argument order in bind must match the parameters.
   */
  private RowAttendanceNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivContact, @NonNull ImageView ivReadStatus,
      @NonNull LinearLayout lytParent, @NonNull TextView tvMessage, @NonNull TextView tvPushTime,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivContact = ivContact;
    this.ivReadStatus = ivReadStatus;
    this.lytParent = lytParent;
    this.tvMessage = tvMessage;
    this.tvPushTime = tvPushTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowAttendanceNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowAttendanceNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView below rather than here, so the inflater returns the row
    // itself, not parent, and bind searches the row.
    View root = inflater.inflate(R.layout.row_attendance_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowAttendanceNotificationBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Lookups stop at the first null. If tvMessage and tvTitle are both missing, only tvMessage is
    // reported, because it is checked earlier.
    missingId: {
      id = R.id.ivContact;
      ImageView ivContact = ViewBindings.findChildViewById(rootView, id);
      if (ivContact == null) {
        break missingId;
      }

      id = R.id.ivReadStatus;
      ImageView ivReadStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivReadStatus == null) {
        break missingId;
      }

      // lyt_parent is found among rootView's descendants, so lytParent is a different view from
      // the one getRoot returns.
      id = R.id.lyt_parent;
      LinearLayout lytParent = ViewBindings.findChildViewById(rootView, id);
      if (lytParent == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvPushTime;
      TextView tvPushTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPushTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The LinearLayout cast happens only after all six ids resolve. A root of another type gives
      // ClassCastException, not the missing-view message.
      return new RowAttendanceNotificationBinding((LinearLayout) rootView, ivContact, ivReadStatus,
          lytParent, tvMessage, tvPushTime, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
