/*
 * Binds the fragment_hmos_new_welfare_detail layout and, unlike the FrameLayout-rooted layouts
 * beside it, exposes its root as a RelativeLayout. It gives typed access to three buttons, three
 * LinearLayout containers, a FrameLayout container, a NestedScrollView and a Space. inflate
 * creates the view tree and defers to bind. bind resolves all nine child views in a fixed order
 * before the private constructor stores them, so a returned instance has every field set.
 */
package com.dalsaren.humanos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaren.humanos.R;

public final class FragmentHmosNewWelfareDetailBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout, and getRoot returns it with that type, so callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnApprove;

  @NonNull
  public final Button btnCheck;

  @NonNull
  public final Button btnReject;

  @NonNull
  public final LinearLayout ltyRequesterInfo;

  @NonNull
  public final LinearLayout lytButtonApprove;

  @NonNull
  public final LinearLayout lytPdpaNote;

  @NonNull
  public final FrameLayout lytRequesterInfoFragment;

  @NonNull
  public final NestedScrollView scroll;

  /**
   * The Space is bound like any other view and must be present for bind to succeed, even though it
   * draws nothing.
   */
  @NonNull
  public final Space space;

  private FragmentHmosNewWelfareDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnApprove, @NonNull Button btnCheck, @NonNull Button btnReject,
      @NonNull LinearLayout ltyRequesterInfo, @NonNull LinearLayout lytButtonApprove,
      @NonNull LinearLayout lytPdpaNote, @NonNull FrameLayout lytRequesterInfoFragment,
      @NonNull NestedScrollView scroll, @NonNull Space space) {
    this.rootView = rootView;
    this.btnApprove = btnApprove;
    this.btnCheck = btnCheck;
    this.btnReject = btnReject;
    this.ltyRequesterInfo = ltyRequesterInfo;
    this.lytButtonApprove = lytButtonApprove;
    this.lytPdpaNote = lytPdpaNote;
    this.lytRequesterInfoFragment = lytRequesterInfoFragment;
    this.scroll = scroll;
    this.space = space;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHmosNewWelfareDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHmosNewWelfareDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the call returns the layout root; the parent only shapes its
    // layout parameters.
    View root = inflater.inflate(R.layout.fragment_hmos_new_welfare_detail, parent, false);
    // Adding after inflation keeps the binding rooted at the layout root, not the parent, and
    // requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHmosNewWelfareDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    // The order here decides which id is reported: btnApprove is checked first and space last, and
    // a failure stops the search at that point.
    missingId: {
      id = R.id.btnApprove;
      Button btnApprove = ViewBindings.findChildViewById(rootView, id);
      if (btnApprove == null) {
        break missingId;
      }

      id = R.id.btnCheck;
      Button btnCheck = ViewBindings.findChildViewById(rootView, id);
      if (btnCheck == null) {
        break missingId;
      }

      id = R.id.btnReject;
      Button btnReject = ViewBindings.findChildViewById(rootView, id);
      if (btnReject == null) {
        break missingId;
      }

      id = R.id.lty_requester_info;
      LinearLayout ltyRequesterInfo = ViewBindings.findChildViewById(rootView, id);
      if (ltyRequesterInfo == null) {
        break missingId;
      }

      id = R.id.lyt_button_approve;
      LinearLayout lytButtonApprove = ViewBindings.findChildViewById(rootView, id);
      if (lytButtonApprove == null) {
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

      id = R.id.scroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      // The cast to RelativeLayout makes bind throw ClassCastException for a tree rooted in
      // another type, even when all nine children are found.
      return new FragmentHmosNewWelfareDetailBinding((RelativeLayout) rootView, btnApprove,
          btnCheck, btnReject, ltyRequesterInfo, lytButtonApprove, lytPdpaNote,
          lytRequesterInfoFragment, scroll, space);
    }
    // id still holds the lookup that failed, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
