/*
 * Gives typed access to the row_kcar_resignation layout. It holds two images, three inner
 * LinearLayouts, and texts for a name, a work position, a status, an on-date and a last working
 * date. inflate creates the row and calls bind. bind resolves all ten children in a fixed order,
 * then builds the binding or throws a NullPointerException naming the first missing id. Every
 * field is final and set once in the private constructor, so an instance always refers to the
 * views it was bound with.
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

public final class RowKcarResignationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivChecked;

  @NonNull
  public final ImageView ivContact;

  /**
   * Looked up by the id lyt_ivChecked, a container around the check image, separate from ivChecked
   * itself.
   */
  @NonNull
  public final LinearLayout lytIvChecked;

  /**
   * Container for the last-working-date text, found under the id lyt_LastWorkingDate.
   */
  @NonNull
  public final LinearLayout lytLastWorkingDate;

  /**
   * Found by a child search for lyt_parent, so it is an inner layout and not the root that getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout lytParent;

  @NonNull
  public final TextView tvLastWorkingDate;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOnDate;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvWorkPositionName;

  /**
   * Private, so instances come only from bind, which guarantees every argument is non-null.
   */
  private RowKcarResignationBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivChecked,
      @NonNull ImageView ivContact, @NonNull LinearLayout lytIvChecked,
      @NonNull LinearLayout lytLastWorkingDate, @NonNull LinearLayout lytParent,
      @NonNull TextView tvLastWorkingDate, @NonNull TextView tvName, @NonNull TextView tvOnDate,
      @NonNull TextView tvStatus, @NonNull TextView tvWorkPositionName) {
    this.rootView = rootView;
    this.ivChecked = ivChecked;
    this.ivContact = ivContact;
    this.lytIvChecked = lytIvChecked;
    this.lytLastWorkingDate = lytLastWorkingDate;
    this.lytParent = lytParent;
    this.tvLastWorkingDate = tvLastWorkingDate;
    this.tvName = tvName;
    this.tvOnDate = tvOnDate;
    this.tvStatus = tvStatus;
    this.tvWorkPositionName = tvWorkPositionName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowKcarResignationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowKcarResignationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the row, which bind needs to cast
    // and search.
    View root = inflater.inflate(R.layout.row_kcar_resignation, parent, false);
    // A true flag needs a non-null parent; addView is called on it with no check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowKcarResignationBinding bind(@NonNull View rootView) {
    // Remembers the id being looked up so a missing view can be named in the exception.
    int id;
    // Ten lookups in this order: ivChecked, ivContact, lyt_ivChecked, lyt_LastWorkingDate,
    // lyt_parent, tvLastWorkingDate, tvName, tvOnDate, tvStatus, tvWorkPositionName. If tvStatus
    // were missing, the first eight would succeed, id would hold R.id.tvStatus, and
    // tvWorkPositionName would never be searched.
    missingId: {
      id = R.id.ivChecked;
      ImageView ivChecked = ViewBindings.findChildViewById(rootView, id);
      if (ivChecked == null) {
        break missingId;
      }

      id = R.id.ivContact;
      ImageView ivContact = ViewBindings.findChildViewById(rootView, id);
      if (ivContact == null) {
        break missingId;
      }

      id = R.id.lyt_ivChecked;
      LinearLayout lytIvChecked = ViewBindings.findChildViewById(rootView, id);
      if (lytIvChecked == null) {
        break missingId;
      }

      id = R.id.lyt_LastWorkingDate;
      LinearLayout lytLastWorkingDate = ViewBindings.findChildViewById(rootView, id);
      if (lytLastWorkingDate == null) {
        break missingId;
      }

      // The child search does not match the root, so this only succeeds when an inner view carries
      // lyt_parent.
      id = R.id.lyt_parent;
      LinearLayout lytParent = ViewBindings.findChildViewById(rootView, id);
      if (lytParent == null) {
        break missingId;
      }

      id = R.id.tvLastWorkingDate;
      TextView tvLastWorkingDate = ViewBindings.findChildViewById(rootView, id);
      if (tvLastWorkingDate == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvOnDate;
      TextView tvOnDate = ViewBindings.findChildViewById(rootView, id);
      if (tvOnDate == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvWorkPositionName;
      TextView tvWorkPositionName = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkPositionName == null) {
        break missingId;
      }

      // Only reached when all ten lookups returned views. The root is cast to LinearLayout, and
      // another root type throws ClassCastException.
      return new RowKcarResignationBinding((LinearLayout) rootView, ivChecked, ivContact,
          lytIvChecked, lytLastWorkingDate, lytParent, tvLastWorkingDate, tvName, tvOnDate,
          tvStatus, tvWorkPositionName);
    }
    // Converts the id held at the break into its full resource name, so the message identifies a
    // single view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
