/*
 * Holds typed references to the views of the fragment_first_aid_detail layout, so callers can
 * reach its buttons, containers and scroll view without doing their own lookups. An instance is
 * made either through inflate, which builds the view tree and then passes it on, or through bind
 * on a tree that already exists. Both paths end in bind, the only caller of the private
 * constructor. bind resolves every field before the constructor runs, so a returned instance never
 * holds a null reference. The two included sections are exposed as their own binding objects
 * rather than as plain views.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.views.widgets.ClockCheckCustomView;

/**
 * Every public field is final and set once in the constructor, so the references stay tied to the
 * tree that was bound; a new tree needs a new call to bind or inflate.
 */
public final class FragmentFirstAidDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnApprove;

  @NonNull
  public final Button btnClockIn;

  @NonNull
  public final Button btnClockOut;

  @NonNull
  public final Button btnReject;

  @NonNull
  public final Button btnVerify;

  @NonNull
  public final ClockCheckCustomView cvClockCheck;

  /**
   * Not a view but the binding of an included layout, built inside bind from the root view of that
   * include.
   */
  @NonNull
  public final IncludeFirstAidInformationBinding incViewFirstAid;

  @NonNull
  public final IncludeFirstAidSelectTreatmentBinding incViewTreatment;

  @NonNull
  public final LinearLayout ltyRequesterInfo;

  @NonNull
  public final LinearLayout lyt2ButtonClockCheck;

  @NonNull
  public final LinearLayout lytButtonApprove;

  @NonNull
  public final LinearLayout lytClockCheck;

  @NonNull
  public final LinearLayout lytEnterGatePass;

  @NonNull
  public final LinearLayout lytFirstAid;

  @NonNull
  public final LinearLayout lytForApprover;

  @NonNull
  public final LinearLayout lytMessageNote;

  @NonNull
  public final LinearLayout lytPdpaNote;

  @NonNull
  public final FrameLayout lytRequesterInfoFragment;

  @NonNull
  public final LinearLayout lytTreatment;

  @NonNull
  public final NestedScrollView scroll;

  /**
   * Private, so an instance exists only after every lookup in bind has succeeded; the parameters
   * come in the same order as the fields and the lookups.
   */
  private FragmentFirstAidDetailBinding(@NonNull FrameLayout rootView, @NonNull Button btnApprove,
      @NonNull Button btnClockIn, @NonNull Button btnClockOut, @NonNull Button btnReject,
      @NonNull Button btnVerify, @NonNull ClockCheckCustomView cvClockCheck,
      @NonNull IncludeFirstAidInformationBinding incViewFirstAid,
      @NonNull IncludeFirstAidSelectTreatmentBinding incViewTreatment,
      @NonNull LinearLayout ltyRequesterInfo, @NonNull LinearLayout lyt2ButtonClockCheck,
      @NonNull LinearLayout lytButtonApprove, @NonNull LinearLayout lytClockCheck,
      @NonNull LinearLayout lytEnterGatePass, @NonNull LinearLayout lytFirstAid,
      @NonNull LinearLayout lytForApprover, @NonNull LinearLayout lytMessageNote,
      @NonNull LinearLayout lytPdpaNote, @NonNull FrameLayout lytRequesterInfoFragment,
      @NonNull LinearLayout lytTreatment, @NonNull NestedScrollView scroll) {
    this.rootView = rootView;
    this.btnApprove = btnApprove;
    this.btnClockIn = btnClockIn;
    this.btnClockOut = btnClockOut;
    this.btnReject = btnReject;
    this.btnVerify = btnVerify;
    this.cvClockCheck = cvClockCheck;
    this.incViewFirstAid = incViewFirstAid;
    this.incViewTreatment = incViewTreatment;
    this.ltyRequesterInfo = ltyRequesterInfo;
    this.lyt2ButtonClockCheck = lyt2ButtonClockCheck;
    this.lytButtonApprove = lytButtonApprove;
    this.lytClockCheck = lytClockCheck;
    this.lytEnterGatePass = lytEnterGatePass;
    this.lytFirstAid = lytFirstAid;
    this.lytForApprover = lytForApprover;
    this.lytMessageNote = lytMessageNote;
    this.lytPdpaNote = lytPdpaNote;
    this.lytRequesterInfoFragment = lytRequesterInfoFragment;
    this.lytTreatment = lytTreatment;
    this.scroll = scroll;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the exact view passed to bind; when inflate was told not to attach, placing this
    // view in a container is left to the caller.
    return rootView;
  }

  @NonNull
  public static FragmentFirstAidDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFirstAidDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout parameters and the
    // inflater returns the layout root rather than the parent; the explicit addView below does the
    // attaching.
    View root = inflater.inflate(R.layout.fragment_first_aid_detail, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing required view surfaces here as the exception from bind, which runs after the root
    // may already have been added to the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentFirstAidDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    // Lookups run in a fixed order and id always holds the id being looked up, so after a break it
    // names the first missing view; for example, if btnApprove is found but btnClockIn is not, the
    // message reports btnClockIn and no later view is searched.
    missingId: {
      id = R.id.btnApprove;
      // findChildViewById searches the descendants of rootView, so each id must exist somewhere
      // under this root.
      Button btnApprove = ViewBindings.findChildViewById(rootView, id);
      if (btnApprove == null) {
        break missingId;
      }

      id = R.id.btnClockIn;
      Button btnClockIn = ViewBindings.findChildViewById(rootView, id);
      if (btnClockIn == null) {
        break missingId;
      }

      id = R.id.btnClockOut;
      Button btnClockOut = ViewBindings.findChildViewById(rootView, id);
      if (btnClockOut == null) {
        break missingId;
      }

      id = R.id.btnReject;
      Button btnReject = ViewBindings.findChildViewById(rootView, id);
      if (btnReject == null) {
        break missingId;
      }

      id = R.id.btnVerify;
      Button btnVerify = ViewBindings.findChildViewById(rootView, id);
      if (btnVerify == null) {
        break missingId;
      }

      id = R.id.cv_clock_check;
      // The generic lookup is assigned straight to the custom view type, so a view with this id of
      // another class raises ClassCastException here instead of returning null.
      ClockCheckCustomView cvClockCheck = ViewBindings.findChildViewById(rootView, id);
      if (cvClockCheck == null) {
        break missingId;
      }

      id = R.id.incViewFirstAid;
      View incViewFirstAid = ViewBindings.findChildViewById(rootView, id);
      if (incViewFirstAid == null) {
        break missingId;
      }
      // The include is found by its own id, then handed to the included layout's bind, and that
      // binding, not the view, is what the field stores.
      IncludeFirstAidInformationBinding binding_incViewFirstAid = IncludeFirstAidInformationBinding.bind(incViewFirstAid);

      id = R.id.incViewTreatment;
      View incViewTreatment = ViewBindings.findChildViewById(rootView, id);
      if (incViewTreatment == null) {
        break missingId;
      }
      // Same two steps as the first include: find the include root by id, then bind it to its own
      // binding type.
      IncludeFirstAidSelectTreatmentBinding binding_incViewTreatment = IncludeFirstAidSelectTreatmentBinding.bind(incViewTreatment);

      id = R.id.lty_requester_info;
      LinearLayout ltyRequesterInfo = ViewBindings.findChildViewById(rootView, id);
      if (ltyRequesterInfo == null) {
        break missingId;
      }

      id = R.id.lyt_2_button_clock_check;
      LinearLayout lyt2ButtonClockCheck = ViewBindings.findChildViewById(rootView, id);
      if (lyt2ButtonClockCheck == null) {
        break missingId;
      }

      id = R.id.lyt_button_approve;
      LinearLayout lytButtonApprove = ViewBindings.findChildViewById(rootView, id);
      if (lytButtonApprove == null) {
        break missingId;
      }

      id = R.id.lyt_clock_check;
      LinearLayout lytClockCheck = ViewBindings.findChildViewById(rootView, id);
      if (lytClockCheck == null) {
        break missingId;
      }

      id = R.id.lyt_enter_gate_pass;
      LinearLayout lytEnterGatePass = ViewBindings.findChildViewById(rootView, id);
      if (lytEnterGatePass == null) {
        break missingId;
      }

      id = R.id.lyt_FirstAid;
      LinearLayout lytFirstAid = ViewBindings.findChildViewById(rootView, id);
      if (lytFirstAid == null) {
        break missingId;
      }

      id = R.id.lyt_ForApprover;
      LinearLayout lytForApprover = ViewBindings.findChildViewById(rootView, id);
      if (lytForApprover == null) {
        break missingId;
      }

      id = R.id.lyt_message_note;
      LinearLayout lytMessageNote = ViewBindings.findChildViewById(rootView, id);
      if (lytMessageNote == null) {
        break missingId;
      }

      id = R.id.lyt_pdpa_note;
      LinearLayout lytPdpaNote = ViewBindings.findChildViewById(rootView, id);
      if (lytPdpaNote == null) {
        break missingId;
      }

      id = R.id.lytRequesterInfoFragment;
      FrameLayout lytRequesterInfoFragment = ViewBindings.findChildViewById(rootView, id);
      if (lytRequesterInfoFragment == null) {
        break missingId;
      }

      id = R.id.lyt_Treatment;
      LinearLayout lytTreatment = ViewBindings.findChildViewById(rootView, id);
      if (lytTreatment == null) {
        break missingId;
      }

      id = R.id.scroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      // The cast assumes the bound tree's root is a FrameLayout; a root of any other type throws
      // ClassCastException here, after all child lookups have passed.
      return new FragmentFirstAidDetailBinding((FrameLayout) rootView, btnApprove, btnClockIn,
          btnClockOut, btnReject, btnVerify, cvClockCheck, binding_incViewFirstAid,
          binding_incViewTreatment, ltyRequesterInfo, lyt2ButtonClockCheck, lytButtonApprove,
          lytClockCheck, lytEnterGatePass, lytFirstAid, lytForApprover, lytMessageNote,
          lytPdpaNote, lytRequesterInfoFragment, lytTreatment, scroll);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and inflate get either a complete
    // binding or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
