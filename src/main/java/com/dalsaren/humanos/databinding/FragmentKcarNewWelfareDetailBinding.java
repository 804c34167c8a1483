/*
 * Holds the views of the fragment_kcar_new_welfare_detail layout, whose root is a RelativeLayout,
 * as non-null fields. Both inflate overloads create the tree and delegate to bind. bind finds nine
 * required children by ID in a fixed order, then builds the instance through the private
 * constructor. Any missing child makes bind throw, so callers never receive a binding with an
 * unset field.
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

public final class FragmentKcarNewWelfareDetailBinding implements ViewBinding {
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

  @NonNull
  public final Space space;

  private FragmentKcarNewWelfareDetailBinding(@NonNull RelativeLayout rootView,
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
  public static FragmentKcarNewWelfareDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent and no attachment, so the root's layout_
    // attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKcarNewWelfareDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater derive layout params from it
    // without adding the view. addView below attaches the view only on request, and that requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_kcar_new_welfare_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKcarNewWelfareDetailBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single failure exit: each failed lookup breaks out to the throw
    // below and skips the constructor call.
    missingId: {
      // The order matters only for error reporting. If both btnApprove and btnCheck are missing,
      // the exception names btnApprove, because the search stops at the first null.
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

      return new FragmentKcarNewWelfareDetailBinding((RelativeLayout) rootView, btnApprove, btnCheck,
          btnReject, ltyRequesterInfo, lytButtonApprove, lytPdpaNote, lytRequesterInfoFragment,
          scroll, space);
    }
    // id still holds the ID assigned just before the failed lookup, and getResourceName turns it
    // into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
