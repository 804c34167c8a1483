/*
 * Gives typed access to the fragment_mfa layout: a ConstraintLayout root holding cancel and verify
 * buttons, a FrameLayout, a LinearLayout and a TextView. inflate inflates the layout and defers to
 * bind. bind finds each child by ID in turn and either builds the binding or throws, naming the
 * first missing one. All fields are final and set once by the private constructor.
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

public final class FragmentMfaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnVerify;

  @NonNull
  public final FrameLayout frameVerifyCode;

  @NonNull
  public final LinearLayout lytLabelFail;

  @NonNull
  public final TextView tvVerifyFail;

  private FragmentMfaBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnVerify, @NonNull FrameLayout frameVerifyCode,
      @NonNull LinearLayout lytLabelFail, @NonNull TextView tvVerifyFail) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnVerify = btnVerify;
    this.frameVerifyCode = frameVerifyCode;
    this.lytLabelFail = lytLabelFail;
    this.tvVerifyFail = tvVerifyFail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMfaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMfaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters. Attaching is done by hand below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_mfa, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMfaBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup, so a break leaves it on the view that failed. For
    // example, with both buttons found and frame_verify_code missing, the exception names
    // frame_verify_code.
    missingId: {
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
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

      id = R.id.tvVerifyFail;
      TextView tvVerifyFail = ViewBindings.findChildViewById(rootView, id);
      if (tvVerifyFail == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a ConstraintLayout throws
      // ClassCastException after all lookups succeed.
      return new FragmentMfaBinding((ConstraintLayout) rootView, btnCancel, btnVerify,
          frameVerifyCode, lytLabelFail, tvVerifyFail);
    }
    // getResourceName turns the integer ID into its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
