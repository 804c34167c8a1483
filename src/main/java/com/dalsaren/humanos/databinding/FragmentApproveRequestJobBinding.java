/*
 * Holds typed references to fourteen child views of a LinearLayout-rooted layout, among them two
 * Buttons, a ClockCheckCustomView from the app's widgets package, three FrameLayouts and a
 * RecyclerView. Callers get an instance from either inflate overload, which inflates detached and
 * then hands the root to bind, or by calling bind directly on an already inflated view. bind
 * resolves each id in declaration order and builds the holder only when all fourteen are present;
 * the first absent id becomes the message of a NullPointerException. The fields are final and set
 * only by the private constructor.
 */
package com.dalsaren.humanos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.views.widgets.ClockCheckCustomView;

public final class FragmentApproveRequestJobBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnApprove;

  @NonNull
  public final Button btnReject;

  /**
   * Typed as the app's ClockCheckCustomView, so the view at cv_clock_check must be that class or a
   * subclass. Any other view type found there fails the assignment in bind with
   * ClassCastException.
   */
  @NonNull
  public final ClockCheckCustomView cvClockCheck;

  @NonNull
  public final LinearLayout ltyAttnFile;

  @NonNull
  public final LinearLayout ltyClockCheckAttnFile;

  @NonNull
  public final LinearLayout ltyRequesterInfo;

  /**
   * One of three FrameLayout fields; unlike several LinearLayout fields, these three have
   * camel-case ids, so the id and the field name match.
   */
  @NonNull
  public final FrameLayout lytAttachFilesFragment;

  @NonNull
  public final LinearLayout lytButtonApprove;

  @NonNull
  public final FrameLayout lytClockCheckAttachFilesFragment;

  @NonNull
  public final LinearLayout lytParent;

  @NonNull
  public final LinearLayout lytPictureSign;

  @NonNull
  public final FrameLayout lytRequesterInfoFragment;

  @NonNull
  public final RecyclerView rcvSignature;

  @NonNull
  public final NestedScrollView scroll;

  /**
   * Private, and called only from bind with arguments in parameter order. Several parameters share
   * a type (six LinearLayouts, three FrameLayouts, two Buttons), so swapping two of them would
   * still compile but bind the wrong view.
   */
  private FragmentApproveRequestJobBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnApprove, @NonNull Button btnReject,
      @NonNull ClockCheckCustomView cvClockCheck, @NonNull LinearLayout ltyAttnFile,
      @NonNull LinearLayout ltyClockCheckAttnFile, @NonNull LinearLayout ltyRequesterInfo,
      @NonNull FrameLayout lytAttachFilesFragment, @NonNull LinearLayout lytButtonApprove,
      @NonNull FrameLayout lytClockCheckAttachFilesFragment, @NonNull LinearLayout lytParent,
      @NonNull LinearLayout lytPictureSign, @NonNull FrameLayout lytRequesterInfoFragment,
      @NonNull RecyclerView rcvSignature, @NonNull NestedScrollView scroll) {
    this.rootView = rootView;
    this.btnApprove = btnApprove;
    this.btnReject = btnReject;
    this.cvClockCheck = cvClockCheck;
    this.ltyAttnFile = ltyAttnFile;
    this.ltyClockCheckAttnFile = ltyClockCheckAttnFile;
    this.ltyRequesterInfo = ltyRequesterInfo;
    this.lytAttachFilesFragment = lytAttachFilesFragment;
    this.lytButtonApprove = lytButtonApprove;
    this.lytClockCheckAttachFilesFragment = lytClockCheckAttachFilesFragment;
    this.lytParent = lytParent;
    this.lytPictureSign = lytPictureSign;
    this.lytRequesterInfoFragment = lytRequesterInfoFragment;
    this.rcvSignature = rcvSignature;
    this.scroll = scroll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentApproveRequestJobBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentApproveRequestJobBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that inflate returns the layout root, not parent; passing parent still
    // lets the root take layout params from it.
    View root = inflater.inflate(R.layout.fragment_approve_request_job, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentApproveRequestJobBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id left in "id".
    int id;
    // Fourteen guarded lookups follow, one per field, in the order the fields are declared.
    missingId: {
      id = R.id.btnApprove;
      Button btnApprove = ViewBindings.findChildViewById(rootView, id);
      if (btnApprove == null) {
        break missingId;
      }

      id = R.id.btnReject;
      Button btnReject = ViewBindings.findChildViewById(rootView, id);
      if (btnReject == null) {
        break missingId;
      }

      // The ids mix snake case (cv_clock_check, lty_attn_file, lyt_parent) with camel case. The
      // exception message quotes the id, so a report ending in id/lyt_parent refers to the field
      // lytParent.
      id = R.id.cv_clock_check;
      ClockCheckCustomView cvClockCheck = ViewBindings.findChildViewById(rootView, id);
      if (cvClockCheck == null) {
        break missingId;
      }

      id = R.id.lty_attn_file;
      LinearLayout ltyAttnFile = ViewBindings.findChildViewById(rootView, id);
      if (ltyAttnFile == null) {
        break missingId;
      }

      id = R.id.lty_clock_check_attn_file;
      LinearLayout ltyClockCheckAttnFile = ViewBindings.findChildViewById(rootView, id);
      if (ltyClockCheckAttnFile == null) {
        break missingId;
      }

      id = R.id.lty_requester_info;
      LinearLayout ltyRequesterInfo = ViewBindings.findChildViewById(rootView, id);
      if (ltyRequesterInfo == null) {
        break missingId;
      }

      id = R.id.lytAttachFilesFragment;
      FrameLayout lytAttachFilesFragment = ViewBindings.findChildViewById(rootView, id);
      if (lytAttachFilesFragment == null) {
        break missingId;
      }

      id = R.id.lyt_button_approve;
      LinearLayout lytButtonApprove = ViewBindings.findChildViewById(rootView, id);
      if (lytButtonApprove == null) {
        break missingId;
      }

      id = R.id.lytClockCheckAttachFilesFragment;
      FrameLayout lytClockCheckAttachFilesFragment = ViewBindings.findChildViewById(rootView, id);
      if (lytClockCheckAttachFilesFragment == null) {
        break missingId;
      }

      id = R.id.lyt_parent;
      LinearLayout lytParent = ViewBindings.findChildViewById(rootView, id);
      if (lytParent == null) {
        break missingId;
      }

      id = R.id.lyt_picture_sign;
      LinearLayout lytPictureSign = ViewBindings.findChildViewById(rootView, id);
      if (lytPictureSign == null) {
        break missingId;
      }

      id = R.id.lytRequesterInfoFragment;
      FrameLayout lytRequesterInfoFragment = ViewBindings.findChildViewById(rootView, id);
      if (lytRequesterInfoFragment == null) {
        break missingId;
      }

      id = R.id.rcvSignature;
      RecyclerView rcvSignature = ViewBindings.findChildViewById(rootView, id);
      if (rcvSignature == null) {
        break missingId;
      }

      id = R.id.scroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; otherwise a ClassCastException is
      // thrown instead of the missing-view exception.
      return new FragmentApproveRequestJobBinding((LinearLayout) rootView, btnApprove, btnReject,
          cvClockCheck, ltyAttnFile, ltyClockCheckAttnFile, ltyRequesterInfo, lytAttachFilesFragment,
          lytButtonApprove, lytClockCheckAttachFilesFragment, lytParent, lytPictureSign, lytRequesterInfoFragment,
          rcvSignature, scroll);
    }
    // Reached only through a break, with id set to the failing lookup. For example, a layout
    // missing only rcvSignature passes twelve lookups and reports the rcvSignature id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
