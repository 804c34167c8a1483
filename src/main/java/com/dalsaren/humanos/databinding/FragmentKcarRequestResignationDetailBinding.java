/*
 * Holds references to eighteen views of the fragment_kcar_request_resignation_detail layout: nine
 * buttons, eight layout containers and a ViewPager2, under a RelativeLayout root. Both inflate
 * overloads build the tree and forward its root to bind. bind looks up the eighteen children by ID
 * one after another and calls the private constructor only when every lookup has succeeded. The
 * first missing view ends the search and raises an exception naming its ID. As a result, each
 * public field of an instance is set exactly once and is never null.
 */
package com.dalsaren.humanos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dalsaren.humanos.R;

public final class FragmentKcarRequestResignationDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnAdminApprove;

  @NonNull
  public final Button btnAdminReject;

  @NonNull
  public final Button btnApprove;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final Button btnReject;

  @NonNull
  public final Button btnRequestResignationData;

  @NonNull
  public final Button btnSignature;

  @NonNull
  public final Button btnSingleSignature;

  @NonNull
  public final LinearLayout lytActionReqResign;

  @NonNull
  public final LinearLayout lytAdminApprove;

  @NonNull
  public final LinearLayout lytBTNResignation;

  @NonNull
  public final LinearLayout lytConfirmSignature;

  /**
   * Unlike the other containers, this one is a RelativeLayout. The lookup result is cast to that
   * type, so a view of another type under lyt_ReqResignDetail fails with ClassCastException
   * instead of yielding null.
   */
  @NonNull
  public final RelativeLayout lytReqResignDetail;

  @NonNull
  public final LinearLayout lytRequestResignationData;

  @NonNull
  public final LinearLayout lytResignationApprove;

  @NonNull
  public final LinearLayout lytSingleSignature;

  /**
   * Exposed as found: bind sets no adapter or other state on this view or on any other.
   */
  @NonNull
  public final ViewPager2 viewPagerPdf;

  /**
   * Arguments arrive in the same order as the lookups in bind, and each one is only stored.
   */
  private FragmentKcarRequestResignationDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnAdminApprove, @NonNull Button btnAdminReject, @NonNull Button btnApprove,
      @NonNull Button btnCancel, @NonNull Button btnConfirm, @NonNull Button btnReject,
      @NonNull Button btnRequestResignationData, @NonNull Button btnSignature,
      @NonNull Button btnSingleSignature, @NonNull LinearLayout lytActionReqResign,
      @NonNull LinearLayout lytAdminApprove, @NonNull LinearLayout lytBTNResignation,
      @NonNull LinearLayout lytConfirmSignature, @NonNull RelativeLayout lytReqResignDetail,
      @NonNull LinearLayout lytRequestResignationData, @NonNull LinearLayout lytResignationApprove,
      @NonNull LinearLayout lytSingleSignature, @NonNull ViewPager2 viewPagerPdf) {
    this.rootView = rootView;
    this.btnAdminApprove = btnAdminApprove;
    this.btnAdminReject = btnAdminReject;
    this.btnApprove = btnApprove;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.btnReject = btnReject;
    this.btnRequestResignationData = btnRequestResignationData;
    this.btnSignature = btnSignature;
    this.btnSingleSignature = btnSingleSignature;
    this.lytActionReqResign = lytActionReqResign;
    this.lytAdminApprove = lytAdminApprove;
    this.lytBTNResignation = lytBTNResignation;
    this.lytConfirmSignature = lytConfirmSignature;
    this.lytReqResignDetail = lytReqResignDetail;
    this.lytRequestResignationData = lytRequestResignationData;
    this.lytResignationApprove = lytResignationApprove;
    this.lytSingleSignature = lytSingleSignature;
    this.viewPagerPdf = viewPagerPdf;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKcarRequestResignationDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so layout params from the root's layout_ attributes are not
    // applied and the caller attaches the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKcarRequestResignationDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only to derive layout params. addView attaches the view
    // afterwards when attachToParent is true, and parent must then not be null.
    View root = inflater.inflate(R.layout.fragment_kcar_request_resignation_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKcarRequestResignationDetailBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives all eighteen lookups one shared failure path: any null breaks out
    // past the return to the throw below, so no half-built binding escapes.
    missingId: {
      // Buttons are searched first, then the containers, then the pager. This order decides which
      // ID is reported when several views are missing: if btnCancel and viewPagerPdf are both
      // missing, only btnCancel is reported.
      id = R.id.btnAdminApprove;
      Button btnAdminApprove = ViewBindings.findChildViewById(rootView, id);
      if (btnAdminApprove == null) {
        break missingId;
      }

      id = R.id.btnAdminReject;
      Button btnAdminReject = ViewBindings.findChildViewById(rootView, id);
      if (btnAdminReject == null) {
        break missingId;
      }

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

      id = R.id.btnRequestResignationData;
      Button btnRequestResignationData = ViewBindings.findChildViewById(rootView, id);
      if (btnRequestResignationData == null) {
        break missingId;
      }

      id = R.id.btnSignature;
      Button btnSignature = ViewBindings.findChildViewById(rootView, id);
      if (btnSignature == null) {
        break missingId;
      }

      id = R.id.btnSingleSignature;
      Button btnSingleSignature = ViewBindings.findChildViewById(rootView, id);
      if (btnSingleSignature == null) {
        break missingId;
      }

      // Lookups use the R.id names, which keep underscores and capitals (lyt_Action_ReqResign),
      // not the camel-case field names.
      id = R.id.lyt_Action_ReqResign;
      LinearLayout lytActionReqResign = ViewBindings.findChildViewById(rootView, id);
      if (lytActionReqResign == null) {
        break missingId;
      }

      id = R.id.lyt_Admin_Approve;
      LinearLayout lytAdminApprove = ViewBindings.findChildViewById(rootView, id);
      if (lytAdminApprove == null) {
        break missingId;
      }

      id = R.id.lyt_BTN_Resignation;
      LinearLayout lytBTNResignation = ViewBindings.findChildViewById(rootView, id);
      if (lytBTNResignation == null) {
        break missingId;
      }

      id = R.id.lyt_Confirm_Signature;
      LinearLayout lytConfirmSignature = ViewBindings.findChildViewById(rootView, id);
      if (lytConfirmSignature == null) {
        break missingId;
      }

      id = R.id.lyt_ReqResignDetail;
      RelativeLayout lytReqResignDetail = ViewBindings.findChildViewById(rootView, id);
      if (lytReqResignDetail == null) {
        break missingId;
      }

      id = R.id.lyt_RequestResignationData;
      LinearLayout lytRequestResignationData = ViewBindings.findChildViewById(rootView, id);
      if (lytRequestResignationData == null) {
        break missingId;
      }

      id = R.id.lyt_Resignation_Approve;
      LinearLayout lytResignationApprove = ViewBindings.findChildViewById(rootView, id);
      if (lytResignationApprove == null) {
        break missingId;
      }

      id = R.id.lyt_Single_Signature;
      LinearLayout lytSingleSignature = ViewBindings.findChildViewById(rootView, id);
      if (lytSingleSignature == null) {
        break missingId;
      }

      id = R.id.viewPagerPdf;
      ViewPager2 viewPagerPdf = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerPdf == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups have returned views. The root itself is never
      // looked up, only cast.
      return new FragmentKcarRequestResignationDetailBinding((RelativeLayout) rootView,
          btnAdminApprove, btnAdminReject, btnApprove, btnCancel, btnConfirm, btnReject,
          btnRequestResignationData, btnSignature, btnSingleSignature, lytActionReqResign,
          lytAdminApprove, lytBTNResignation, lytConfirmSignature, lytReqResignDetail,
          lytRequestResignationData, lytResignationApprove, lytSingleSignature, viewPagerPdf);
    }
    // id holds the ID set just before the failed lookup, and getResourceName renders it in
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
