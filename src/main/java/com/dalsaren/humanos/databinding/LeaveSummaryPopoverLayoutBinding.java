/*
 * Gives typed access to a layout whose FrameLayout root holds four groups (approved, expire,
 * subtract and wait leave summary), each with a LinearLayout, a TextView and a plain View. The
 * inflate overloads inflate the layout resource and hand the root to bind, which finds the twelve
 * children by ID in a fixed order and stores them in final fields. The root is exposed twice,
 * through getRoot and as popupRoot, and both are the same object.
 */
package com.dalsaren.humanos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaren.humanos.R;

public final class LeaveSummaryPopoverLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout lytApprovedLeaveSummary;

  @NonNull
  public final LinearLayout lytExpireLeaveSummary;

  @NonNull
  public final LinearLayout lytSubtractLeaveSummary;

  @NonNull
  public final LinearLayout lytWaitLeaveSummary;

  /**
   * Filled by casting the root itself rather than by an ID lookup, so it is always the view that
   * getRoot returns.
   */
  @NonNull
  public final FrameLayout popupRoot;

  @NonNull
  public final TextView tvApprovedLeaveSummary;

  @NonNull
  public final TextView tvExpireLeaveSummary;

  @NonNull
  public final TextView tvSubtractLeaveSummary;

  @NonNull
  public final TextView tvWaitLeaveSummary;

  /**
   * Typed as plain View, so whatever view class sits at this ID binds without needing a particular
   * widget type.
   */
  @NonNull
  public final View vApprovedLeaveSummaryIcon;

  @NonNull
  public final View vExpireLeaveSummaryIcon;

  @NonNull
  public final View vSubtractLeaveSummaryIcon;

  @NonNull
  public final View vWaitLeaveSummaryIcon;

  private LeaveSummaryPopoverLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout lytApprovedLeaveSummary,
      @NonNull LinearLayout lytExpireLeaveSummary,
      @NonNull LinearLayout lytSubtractLeaveSummary,
      @NonNull LinearLayout lytWaitLeaveSummary, @NonNull FrameLayout popupRoot,
      @NonNull TextView tvApprovedLeaveSummary, @NonNull TextView tvExpireLeaveSummary,
      @NonNull TextView tvSubtractLeaveSummary, @NonNull TextView tvWaitLeaveSummary,
      @NonNull View vApprovedLeaveSummaryIcon, @NonNull View vExpireLeaveSummaryIcon,
      @NonNull View vSubtractLeaveSummaryIcon, @NonNull View vWaitLeaveSummaryIcon) {
    this.rootView = rootView;
    this.lytApprovedLeaveSummary = lytApprovedLeaveSummary;
    this.lytExpireLeaveSummary = lytExpireLeaveSummary;
    this.lytSubtractLeaveSummary = lytSubtractLeaveSummary;
    this.lytWaitLeaveSummary = lytWaitLeaveSummary;
    this.popupRoot = popupRoot;
    this.tvApprovedLeaveSummary = tvApprovedLeaveSummary;
    this.tvExpireLeaveSummary = tvExpireLeaveSummary;
    this.tvSubtractLeaveSummary = tvSubtractLeaveSummary;
    this.tvWaitLeaveSummary = tvWaitLeaveSummary;
    this.vApprovedLeaveSummaryIcon = vApprovedLeaveSummaryIcon;
    this.vExpireLeaveSummaryIcon = vExpireLeaveSummaryIcon;
    this.vSubtractLeaveSummaryIcon = vSubtractLeaveSummaryIcon;
    this.vWaitLeaveSummaryIcon = vWaitLeaveSummaryIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LeaveSummaryPopoverLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeaveSummaryPopoverLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false only lets the inflater build layout params for parent; attaching
    // happens below on request, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.leave_summary_popover_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeaveSummaryPopoverLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    missingId: {
      // Lookups run layouts first, then text views, then icon views, and the first null decides
      // which ID the error names; with both lyt_WaitLeaveSummary and tvApprovedLeaveSummary
      // missing, the message names lyt_WaitLeaveSummary.
      id = R.id.lyt_ApprovedLeaveSummary;
      LinearLayout lytApprovedLeaveSummary = ViewBindings.findChildViewById(rootView, id);
      if (lytApprovedLeaveSummary == null) {
        break missingId;
      }

      id = R.id.lyt_ExpireLeaveSummary;
      LinearLayout lytExpireLeaveSummary = ViewBindings.findChildViewById(rootView, id);
      if (lytExpireLeaveSummary == null) {
        break missingId;
      }

      id = R.id.lyt_SubtractLeaveSummary;
      LinearLayout lytSubtractLeaveSummary = ViewBindings.findChildViewById(rootView, id);
      if (lytSubtractLeaveSummary == null) {
        break missingId;
      }

      id = R.id.lyt_WaitLeaveSummary;
      LinearLayout lytWaitLeaveSummary = ViewBindings.findChildViewById(rootView, id);
      if (lytWaitLeaveSummary == null) {
        break missingId;
      }

      // This cast sits mid-sequence: if the four layout lookups succeed but the root is not a
      // FrameLayout, ClassCastException is thrown before the remaining IDs are checked.
      FrameLayout popupRoot = (FrameLayout) rootView;

      id = R.id.tvApprovedLeaveSummary;
      TextView tvApprovedLeaveSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvApprovedLeaveSummary == null) {
        break missingId;
      }

      id = R.id.tvExpireLeaveSummary;
      TextView tvExpireLeaveSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvExpireLeaveSummary == null) {
        break missingId;
      }

      id = R.id.tvSubtractLeaveSummary;
      TextView tvSubtractLeaveSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtractLeaveSummary == null) {
        break missingId;
      }

      id = R.id.tvWaitLeaveSummary;
      TextView tvWaitLeaveSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvWaitLeaveSummary == null) {
        break missingId;
      }

      id = R.id.vApprovedLeaveSummaryIcon;
      View vApprovedLeaveSummaryIcon = ViewBindings.findChildViewById(rootView, id);
      if (vApprovedLeaveSummaryIcon == null) {
        break missingId;
      }

      id = R.id.vExpireLeaveSummaryIcon;
      View vExpireLeaveSummaryIcon = ViewBindings.findChildViewById(rootView, id);
      if (vExpireLeaveSummaryIcon == null) {
        break missingId;
      }

      id = R.id.vSubtractLeaveSummaryIcon;
      View vSubtractLeaveSummaryIcon = ViewBindings.findChildViewById(rootView, id);
      if (vSubtractLeaveSummaryIcon == null) {
        break missingId;
      }

      id = R.id.vWaitLeaveSummaryIcon;
      View vWaitLeaveSummaryIcon = ViewBindings.findChildViewById(rootView, id);
      if (vWaitLeaveSummaryIcon == null) {
        break missingId;
      }

      // rootView is cast again here rather than reusing popupRoot, but both are the same view, so
      // the rootView and popupRoot fields always match.
      return new LeaveSummaryPopoverLayoutBinding((FrameLayout) rootView,
          lytApprovedLeaveSummary, lytExpireLeaveSummary, lytSubtractLeaveSummary,
          lytWaitLeaveSummary, popupRoot, tvApprovedLeaveSummary, tvExpireLeaveSummary,
          tvSubtractLeaveSummary, tvWaitLeaveSummary, vApprovedLeaveSummaryIcon,
          vExpireLeaveSummaryIcon, vSubtractLeaveSummaryIcon, vWaitLeaveSummaryIcon);
    }
    // id still holds the ID that failed; getResourceName expands it to its full package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
