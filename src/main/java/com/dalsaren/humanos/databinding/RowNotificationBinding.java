/*
 * Inflates the row_notification layout and exposes its root plus ten child views: three images,
 * two layouts, four texts and one plain View. The inflate overloads create the view tree and hand
 * its root to bind. bind looks up the ten children in a fixed order and constructs the binding
 * only if all are present. The first absent child stops the search, and its resource name goes
 * into a NullPointerException. Instances are immutable holders; they do not change the views.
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

public final class RowNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final ImageView ivContact;

  @NonNull
  public final ImageView ivReadStatus;

  @NonNull
  public final LinearLayout lytAnnouncement;

  @NonNull
  public final LinearLayout lytParent;

  @NonNull
  public final TextView tvAnnouncement;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvPushTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as plain View, so the layout may use any view class under this id without a cast
   * failure.
   */
  @NonNull
  public final View vwCustomAnnouncement;

  private RowNotificationBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgIcon,
      @NonNull ImageView ivContact, @NonNull ImageView ivReadStatus,
      @NonNull LinearLayout lytAnnouncement, @NonNull LinearLayout lytParent,
      @NonNull TextView tvAnnouncement, @NonNull TextView tvMessage, @NonNull TextView tvPushTime,
      @NonNull TextView tvTitle, @NonNull View vwCustomAnnouncement) {
    this.rootView = rootView;
    this.imgIcon = imgIcon;
    this.ivContact = ivContact;
    this.ivReadStatus = ivReadStatus;
    this.lytAnnouncement = lytAnnouncement;
    this.lytParent = lytParent;
    this.tvAnnouncement = tvAnnouncement;
    this.tvMessage = tvMessage;
    this.tvPushTime = tvPushTime;
    this.tvTitle = tvTitle;
    this.vwCustomAnnouncement = vwCustomAnnouncement;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout params declared on the root are not applied by a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is never attached by inflate itself; attaching below keeps the returned root equal
    // to the row, which bind requires.
    View root = inflater.inflate(R.layout.row_notification, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowNotificationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // The lookup order sets which id is reported: if both ivContact and tvTitle are missing, only
    // ivContact is named, because the search stops at the first failure.
    missingId: {
      id = R.id.imgIcon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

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

      id = R.id.lyt_Announcement;
      LinearLayout lytAnnouncement = ViewBindings.findChildViewById(rootView, id);
      if (lytAnnouncement == null) {
        break missingId;
      }

      // lyt_parent is found among the root's descendants, so lytParent is a different view from
      // getRoot.
      id = R.id.lyt_parent;
      LinearLayout lytParent = ViewBindings.findChildViewById(rootView, id);
      if (lytParent == null) {
        break missingId;
      }

      id = R.id.tvAnnouncement;
      TextView tvAnnouncement = ViewBindings.findChildViewById(rootView, id);
      if (tvAnnouncement == null) {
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

      id = R.id.vwCustomAnnouncement;
      View vwCustomAnnouncement = ViewBindings.findChildViewById(rootView, id);
      if (vwCustomAnnouncement == null) {
        break missingId;
      }

      // Only reached once all ten lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException at this cast.
      return new RowNotificationBinding((LinearLayout) rootView, imgIcon, ivContact, ivReadStatus,
          lytAnnouncement, lytParent, tvAnnouncement, tvMessage, tvPushTime, tvTitle,
          vwCustomAnnouncement);
    }
    // id still holds the failed lookup, for example R.id.vwCustomAnnouncement when only the last
    // view is missing, and its "package:type/entry" name is added to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
