/*
 * Gives typed access to the fragment_login layout: buttons, username and password fields, a
 * TextInputLayout, labels, a logo and option rows under a LinearLayout root. inflate inflates the
 * layout and passes the root to bind. bind finds each child by ID in declaration order and throws
 * with the resource name of the first one missing; otherwise it builds the binding with every
 * field non-null. cardviewParent is the root view itself rather than a child, so it and getRoot
 * return the same object.
 */
package com.dalsaren.humanos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dalsaren.humanos.R;

public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnOtherSignInOption;

  @NonNull
  public final Button btnSubmit;

  /**
   * This is the same object that getRoot returns; bind takes it from rootView, not from an ID
   * lookup.
   */
  @NonNull
  public final LinearLayout cardviewParent;

  /**
   * Typed as TextInputEditText, while etUserName is a plain EditText. The layout must use matching
   * classes or bind throws ClassCastException.
   */
  @NonNull
  public final TextInputEditText etPassword;

  @NonNull
  public final EditText etUserName;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final TextView labelOR;

  @NonNull
  public final LinearLayout lytOtherSignInOption;

  @NonNull
  public final LinearLayout lytUsedOTPLogin;

  @NonNull
  public final TextInputLayout tlUserName;

  @NonNull
  public final TextView tvAppDescription;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvForgetPassword;

  @NonNull
  public final TextView tvHostName;

  /**
   * Private, so every instance comes from bind with all views already checked.
   */
  private FragmentLoginBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnOtherSignInOption, @NonNull Button btnSubmit,
      @NonNull LinearLayout cardviewParent, @NonNull TextInputEditText etPassword,
      @NonNull EditText etUserName, @NonNull ImageView imgLogo, @NonNull TextView labelOR,
      @NonNull LinearLayout lytOtherSignInOption, @NonNull LinearLayout lytUsedOTPLogin,
      @NonNull TextInputLayout tlUserName, @NonNull TextView tvAppDescription,
      @NonNull TextView tvAppName, @NonNull TextView tvForgetPassword,
      @NonNull TextView tvHostName) {
    this.rootView = rootView;
    this.btnOtherSignInOption = btnOtherSignInOption;
    this.btnSubmit = btnSubmit;
    this.cardviewParent = cardviewParent;
    this.etPassword = etPassword;
    this.etUserName = etUserName;
    this.imgLogo = imgLogo;
    this.labelOR = labelOR;
    this.lytOtherSignInOption = lytOtherSignInOption;
    this.lytUsedOTPLogin = lytUsedOTPLogin;
    this.tlUserName = tlUserName;
    this.tvAppDescription = tvAppDescription;
    this.tvAppName = tvAppName;
    this.tvForgetPassword = tvForgetPassword;
    this.tvHostName = tvHostName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater creates no layout parameters for the root from its XML
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation, so attachToParent set to true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break leaves this block early whenever a lookup returns null. id always holds the ID tried
    // last, and that is what the error path reports.
    missingId: {
      id = R.id.btnOtherSignInOption;
      Button btnOtherSignInOption = ViewBindings.findChildViewById(rootView, id);
      if (btnOtherSignInOption == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      // No ID is set and no null check made, because the root doubles as cardviewParent. This step
      // can never be the one reported missing, and a root that is not a LinearLayout throws
      // ClassCastException here.
      LinearLayout cardviewParent = (LinearLayout) rootView;

      id = R.id.etPassword;
      // Each lookup's result is cast to the declared variable type at assignment. A view found
      // under this ID but of another class therefore throws ClassCastException instead of taking
      // the missing-view path.
      TextInputEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.etUserName;
      EditText etUserName = ViewBindings.findChildViewById(rootView, id);
      if (etUserName == null) {
        break missingId;
      }

      id = R.id.imgLogo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.labelOR;
      TextView labelOR = ViewBindings.findChildViewById(rootView, id);
      if (labelOR == null) {
        break missingId;
      }

      id = R.id.lytOtherSignInOption;
      LinearLayout lytOtherSignInOption = ViewBindings.findChildViewById(rootView, id);
      if (lytOtherSignInOption == null) {
        break missingId;
      }

      id = R.id.lytUsedOTPLogin;
      LinearLayout lytUsedOTPLogin = ViewBindings.findChildViewById(rootView, id);
      if (lytUsedOTPLogin == null) {
        break missingId;
      }

      id = R.id.tlUserName;
      TextInputLayout tlUserName = ViewBindings.findChildViewById(rootView, id);
      if (tlUserName == null) {
        break missingId;
      }

      id = R.id.tvAppDescription;
      TextView tvAppDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvAppDescription == null) {
        break missingId;
      }

      id = R.id.tvAppName;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tvForgetPassword;
      TextView tvForgetPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvForgetPassword == null) {
        break missingId;
      }

      id = R.id.tvHostName;
      TextView tvHostName = ViewBindings.findChildViewById(rootView, id);
      if (tvHostName == null) {
        break missingId;
      }

      return new FragmentLoginBinding((LinearLayout) rootView, btnOtherSignInOption, btnSubmit,
          cardviewParent, etPassword, etUserName, imgLogo, labelOR, lytOtherSignInOption,
          lytUsedOTPLogin, tlUserName, tvAppDescription, tvAppName, tvForgetPassword, tvHostName);
    }
    // Example: if every earlier view is present but tvHostName is not, id equals R.id.tvHostName.
    // The message then ends with its full resource name in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
