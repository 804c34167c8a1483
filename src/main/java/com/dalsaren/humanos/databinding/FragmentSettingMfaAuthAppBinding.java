/*
 * Binds the fragment_setting_mfa_auth_app layout to ten typed fields under a ConstraintLayout
 * root: three buttons, four linear layouts, one frame layout and two text views. inflate builds
 * the tree and passes it to bind. bind looks the views up in declaration order and returns a
 * binding only when all ten are found, otherwise throwing for the first absent ID.
 */
package com.dalsaren.humanos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaren.humanos.R;

public final class FragmentSettingMfaAuthAppBinding implements ViewBinding {
  /**
   * Typed ConstraintLayout because bind casts its argument to that type once the lookups succeed;
   * reached through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnBack;

  /**
   * Typed LinearLayout, unlike btnBack, btnNext and btnVerify, so the view under R.id.btnCopyKey
   * must be a LinearLayout or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout btnCopyKey;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final Button btnVerify;

  @NonNull
  public final FrameLayout frameVerifyCode;

  @NonNull
  public final LinearLayout lytLabelFail;

  @NonNull
  public final LinearLayout lytSolutionDescription;

  @NonNull
  public final LinearLayout lytTryVerify;

  @NonNull
  public final TextView tvSecretCode;

  @NonNull
  public final TextView tvVerifyFail;

  /**
   * Stores each argument unchecked; only bind calls it, after all ten lookups returned non-null.
   */
  private FragmentSettingMfaAuthAppBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnBack,
      @NonNull LinearLayout btnCopyKey, @NonNull Button btnNext, @NonNull Button btnVerify,
      @NonNull FrameLayout frameVerifyCode, @NonNull LinearLayout lytLabelFail,
      @NonNull LinearLayout lytSolutionDescription, @NonNull LinearLayout lytTryVerify,
      @NonNull TextView tvSecretCode, @NonNull TextView tvVerifyFail) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnCopyKey = btnCopyKey;
    this.btnNext = btnNext;
    this.btnVerify = btnVerify;
    this.frameVerifyCode = frameVerifyCode;
    this.lytLabelFail = lytLabelFail;
    this.lytSolutionDescription = lytSolutionDescription;
    this.lytTryVerify = lytTryVerify;
    this.tvSecretCode = tvSecretCode;
    this.tvVerifyFail = tvVerifyFail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingMfaAuthAppBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root gets no layout parameters from a container
    // and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingMfaAuthAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachRoot stays false whatever attachToParent says, so the inflater returns the layout's
    // own root for bind; attaching is done by hand below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_setting_mfa_auth_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingMfaAuthAppBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each search, so after a break it names the first missing view;
    // findChildViewById only matches descendants of rootView, never the root itself.
    missingId: {
      id = R.id.btnBack;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnCopyKey;
      LinearLayout btnCopyKey = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyKey == null) {
        break missingId;
      }

      id = R.id.btnNext;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnVerify;
      Button btnVerify = ViewBindings.findChildViewById(rootView, id);
      if (btnVerify == null) {
        break missingId;
      }

      id = R.id.frame_verify_code;
      FrameLayout frameVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (frameVerifyCode == null) {
        break missingId;
      }

      id = R.id.lyt_label_fail;
      LinearLayout lytLabelFail = ViewBindings.findChildViewById(rootView, id);
      if (lytLabelFail == null) {
        break missingId;
      }

      id = R.id.lyt_solution_description;
      LinearLayout lytSolutionDescription = ViewBindings.findChildViewById(rootView, id);
      if (lytSolutionDescription == null) {
        break missingId;
      }

      id = R.id.lyt_try_verify;
      LinearLayout lytTryVerify = ViewBindings.findChildViewById(rootView, id);
      if (lytTryVerify == null) {
        break missingId;
      }

      id = R.id.tvSecretCode;
      TextView tvSecretCode = ViewBindings.findChildViewById(rootView, id);
      if (tvSecretCode == null) {
        break missingId;
      }

      id = R.id.tvVerifyFail;
      TextView tvVerifyFail = ViewBindings.findChildViewById(rootView, id);
      if (tvVerifyFail == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new FragmentSettingMfaAuthAppBinding((ConstraintLayout) rootView, btnBack, btnCopyKey,
          btnNext, btnVerify, frameVerifyCode, lytLabelFail, lytSolutionDescription, lytTryVerify,
          tvSecretCode, tvVerifyFail);
    }
    // If, say, lyt_label_fail were absent, the five lookups before it succeed and the message
    // names the resource ending in id/lyt_label_fail.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so the non-null result of bind can be used without checks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
