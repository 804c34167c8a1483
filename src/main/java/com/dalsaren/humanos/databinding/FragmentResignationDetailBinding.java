/*
 * Binds the resignation detail layout, whose root is a RelativeLayout containing five buttons, an
 * accept checkbox, several grouping layouts and a ViewPager2. Inflation always detaches the new
 * tree from any parent, then optionally adds it, and passes the root to bind. bind resolves twelve
 * children in a fixed order and returns a holder with non-null references only when all of them
 * exist. Any gap throws a NullPointerException that names the first absent id.
 */
package com.dalsaren.humanos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dalsaren.humanos.R;

public final class FragmentResignationDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnApprove;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final Button btnReject;

  @NonNull
  public final Button btnSignature;

  /**
   * A CheckBox, so its checked state is held by the view itself; read it from here when needed.
   */
  @NonNull
  public final CheckBox cbAccept;

  @NonNull
  public final LinearLayout lytAcceptCancelBonus;

  @NonNull
  public final LinearLayout lytButtonReqResign;

  /**
   * A RelativeLayout nested inside the root; it is a separate view from rootView even though both
   * have the same type.
   */
  @NonNull
  public final RelativeLayout lytReqResignDetail;

  @NonNull
  public final LinearLayout lytResignationConfirm;

  @NonNull
  public final LinearLayout lytResignationSignature;

  /**
   * ViewPager2 shows no pages until the caller sets an adapter on it; this holder only keeps the
   * reference.
   */
  @NonNull
  public final ViewPager2 viewPagerPdf;

  private FragmentResignationDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnApprove, @NonNull Button btnCancel, @NonNull Button btnConfirm,
      @NonNull Button btnReject, @NonNull Button btnSignature, @NonNull CheckBox cbAccept,
      @NonNull LinearLayout lytAcceptCancelBonus, @NonNull LinearLayout lytButtonReqResign,
      @NonNull RelativeLayout lytReqResignDetail, @NonNull LinearLayout lytResignationConfirm,
      @NonNull LinearLayout lytResignationSignature, @NonNull ViewPager2 viewPagerPdf) {
    this.rootView = rootView;
    this.btnApprove = btnApprove;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.btnReject = btnReject;
    this.btnSignature = btnSignature;
    this.cbAccept = cbAccept;
    this.lytAcceptCancelBonus = lytAcceptCancelBonus;
    this.lytButtonReqResign = lytButtonReqResign;
    this.lytReqResignDetail = lytReqResignDetail;
    this.lytResignationConfirm = lytResignationConfirm;
    this.lytResignationSignature = lytResignationSignature;
    this.viewPagerPdf = viewPagerPdf;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Unlike the FrameLayout-rooted bindings, this returns a RelativeLayout, matching the cast
    // done in bind.
    return rootView;
  }

  @NonNull
  public static FragmentResignationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResignationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value so bind gets it; a true attachToParent
    // with a null parent would fail at addView.
    View root = inflater.inflate(R.layout.fragment_resignation_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResignationDetailBinding bind(@NonNull View rootView) {
    // The first required view that is missing breaks out and is reported by its resource name.
    int id;
    missingId: {
      // Lookup order matters when several views are absent. If btnSignature and cbAccept were both
      // missing, the break happens at the fifth lookup and the message names btnSignature.
      id = R.id.btnApprove;
      Button btnApprove = ViewBindings.findChildViewById(rootView, id);
      if (btnApprove == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btnReject;
      Button btnReject = ViewBindings.findChildViewById(rootView, id);
      if (btnReject == null) {
        break missingId;
      }

      id = R.id.btnSignature;
      Button btnSignature = ViewBindings.findChildViewById(rootView, id);
      if (btnSignature == null) {
        break missingId;
      }

      id = R.id.cbAccept;
      CheckBox cbAccept = ViewBindings.findChildViewById(rootView, id);
      if (cbAccept == null) {
        break missingId;
      }

      id = R.id.lyt_Accept_CancelBonus;
      LinearLayout lytAcceptCancelBonus = ViewBindings.findChildViewById(rootView, id);
      if (lytAcceptCancelBonus == null) {
        break missingId;
      }

      id = R.id.lyt_Button_ReqResign;
      LinearLayout lytButtonReqResign = ViewBindings.findChildViewById(rootView, id);
      if (lytButtonReqResign == null) {
        break missingId;
      }

      // Although typed RelativeLayout like the root, this is found as a child by id, so it never
      // refers to rootView itself.
      id = R.id.lyt_ReqResignDetail;
      RelativeLayout lytReqResignDetail = ViewBindings.findChildViewById(rootView, id);
      if (lytReqResignDetail == null) {
        break missingId;
      }

      id = R.id.lyt_Resignation_Confirm;
      LinearLayout lytResignationConfirm = ViewBindings.findChildViewById(rootView, id);
      if (lytResignationConfirm == null) {
        break missingId;
      }

      id = R.id.lyt_Resignation_Signature;
      LinearLayout lytResignationSignature = ViewBindings.findChildViewById(rootView, id);
      if (lytResignationSignature == null) {
        break missingId;
      }

      id = R.id.viewPagerPdf;
      ViewPager2 viewPagerPdf = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerPdf == null) {
        break missingId;
      }

      // Casts the root to RelativeLayout; a root of another type throws ClassCastException.
      return new FragmentResignationDetailBinding((RelativeLayout) rootView, btnApprove, btnCancel,
          btnConfirm, btnReject, btnSignature, cbAccept, lytAcceptCancelBonus, lytButtonReqResign,
          lytReqResignDetail, lytResignationConfirm, lytResignationSignature, viewPagerPdf);
    }
    // Converts the failing id into its package:type/entry resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
