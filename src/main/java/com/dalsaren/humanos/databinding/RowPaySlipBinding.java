/*
 * Inflates the row_pay_slip layout and holds typed references to nine child views: two image
 * buttons, two images, three layouts and two texts. Callers create the row with inflate or wrap an
 * existing tree with bind. bind looks up the children in order and builds the binding only if all
 * are found. Otherwise it throws a NullPointerException whose message is the first missing view's
 * resource name.
 */
package com.dalsaren.humanos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaren.humanos.R;

public final class RowPaySlipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as ImageButton, so the view under this id must be an ImageButton or a subclass.
   */
  @NonNull
  public final ImageButton btnDownload;

  @NonNull
  public final ImageButton btnDownloadPnd3;

  /**
   * Typed as ImageView, which also accepts an ImageButton or any other ImageView subclass under
   * this id.
   */
  @NonNull
  public final ImageView btnOpenSlip;

  @NonNull
  public final ImageView ivContact;

  @NonNull
  public final LinearLayout lytDownloadSlip;

  @NonNull
  public final LinearLayout lytOpenSlipDetail;

  @NonNull
  public final LinearLayout lytParent;

  @NonNull
  public final TextView tvOnMonth;

  @NonNull
  public final TextView tvReceiveNet;

  private RowPaySlipBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnDownload,
      @NonNull ImageButton btnDownloadPnd3, @NonNull ImageView btnOpenSlip,
      @NonNull ImageView ivContact, @NonNull LinearLayout lytDownloadSlip,
      @NonNull LinearLayout lytOpenSlipDetail, @NonNull LinearLayout lytParent,
      @NonNull TextView tvOnMonth, @NonNull TextView tvReceiveNet) {
    this.rootView = rootView;
    this.btnDownload = btnDownload;
    this.btnDownloadPnd3 = btnDownloadPnd3;
    this.btnOpenSlip = btnOpenSlip;
    this.ivContact = ivContact;
    this.lytDownloadSlip = lytDownloadSlip;
    this.lytOpenSlipDetail = lytOpenSlipDetail;
    this.lytParent = lytParent;
    this.tvOnMonth = tvOnMonth;
    this.tvReceiveNet = tvReceiveNet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPaySlipBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is detached: no parent supplies layout params, and the caller must add the root
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPaySlipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the row proper layout params and
    // returns the row root that bind needs.
    View root = inflater.inflate(R.layout.row_pay_slip, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent; otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPaySlipBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Every lookup sets id first, so a break out of this block reports exactly the view that was
    // not found.
    missingId: {
      id = R.id.btnDownload;
      // findChildViewById is generic, so a view of the wrong class under this id throws
      // ClassCastException at this assignment instead of producing the missing-view message.
      ImageButton btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.btnDownloadPnd3;
      ImageButton btnDownloadPnd3 = ViewBindings.findChildViewById(rootView, id);
      if (btnDownloadPnd3 == null) {
        break missingId;
      }

      id = R.id.btnOpenSlip;
      ImageView btnOpenSlip = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenSlip == null) {
        break missingId;
      }

      id = R.id.ivContact;
      ImageView ivContact = ViewBindings.findChildViewById(rootView, id);
      if (ivContact == null) {
        break missingId;
      }

      id = R.id.lyt_download_slip;
      LinearLayout lytDownloadSlip = ViewBindings.findChildViewById(rootView, id);
      if (lytDownloadSlip == null) {
        break missingId;
      }

      id = R.id.lyt_Open_Slip_Detail;
      LinearLayout lytOpenSlipDetail = ViewBindings.findChildViewById(rootView, id);
      if (lytOpenSlipDetail == null) {
        break missingId;
      }

      // lyt_parent is looked up among the descendants, so lytParent is not the same object as
      // getRoot.
      id = R.id.lyt_parent;
      LinearLayout lytParent = ViewBindings.findChildViewById(rootView, id);
      if (lytParent == null) {
        break missingId;
      }

      id = R.id.tvOnMonth;
      TextView tvOnMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvOnMonth == null) {
        break missingId;
      }

      id = R.id.tvReceiveNet;
      TextView tvReceiveNet = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiveNet == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise this cast throws ClassCastException after all
      // nine lookups have succeeded.
      return new RowPaySlipBinding((LinearLayout) rootView, btnDownload, btnDownloadPnd3,
          btnOpenSlip, ivContact, lytDownloadSlip, lytOpenSlipDetail, lytParent, tvOnMonth,
          tvReceiveNet);
    }
    // For example, if btnDownloadPnd3 is absent, btnDownload was found, the search stops, and the
    // message names R.id.btnDownloadPnd3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
