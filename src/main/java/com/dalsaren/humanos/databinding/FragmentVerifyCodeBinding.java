/*
 * Binds a code entry layout made of six single EditText fields, numbered one to six, under a
 * LinearLayout root. Each field is found by its own mfa_digit id. The numbering of the fields
 * matches the numbering of those ids, so mfaDigit1 holds the view under mfa_digit_1. Both inflate
 * paths go through bind, and a binding is returned only when all six fields exist.
 */
package com.dalsaren.humanos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaren.humanos.R;

public final class FragmentVerifyCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field numbers map directly to the id suffixes. Reordering the ids in the layout changes which
   * EditText each field refers to, not the field names.
   */
  @NonNull
  public final EditText mfaDigit1;

  @NonNull
  public final EditText mfaDigit2;

  @NonNull
  public final EditText mfaDigit3;

  @NonNull
  public final EditText mfaDigit4;

  @NonNull
  public final EditText mfaDigit5;

  @NonNull
  public final EditText mfaDigit6;

  private FragmentVerifyCodeBinding(@NonNull LinearLayout rootView, @NonNull EditText mfaDigit1,
      @NonNull EditText mfaDigit2, @NonNull EditText mfaDigit3, @NonNull EditText mfaDigit4,
      @NonNull EditText mfaDigit5, @NonNull EditText mfaDigit6) {
    this.rootView = rootView;
    this.mfaDigit1 = mfaDigit1;
    this.mfaDigit2 = mfaDigit2;
    this.mfaDigit3 = mfaDigit3;
    this.mfaDigit4 = mfaDigit4;
    this.mfaDigit5 = mfaDigit5;
    this.mfaDigit6 = mfaDigit6;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVerifyCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVerifyCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The addView call below needs a non-null parent when attachToParent is true. Passing parent
    // here only lets the inflater create matching layout params.
    View root = inflater.inflate(R.layout.fragment_verify_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVerifyCodeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Digits are checked from 1 to 6, so a layout with only four digit fields fails on mfa_digit_5
    // and reports that id.
    missingId: {
      id = R.id.mfa_digit_1;
      // The generic lookup casts to EditText on assignment, so a different widget type under this
      // id throws ClassCastException.
      EditText mfaDigit1 = ViewBindings.findChildViewById(rootView, id);
      if (mfaDigit1 == null) {
        break missingId;
      }

      id = R.id.mfa_digit_2;
      EditText mfaDigit2 = ViewBindings.findChildViewById(rootView, id);
      if (mfaDigit2 == null) {
        break missingId;
      }

      id = R.id.mfa_digit_3;
      EditText mfaDigit3 = ViewBindings.findChildViewById(rootView, id);
      if (mfaDigit3 == null) {
        break missingId;
      }

      id = R.id.mfa_digit_4;
      EditText mfaDigit4 = ViewBindings.findChildViewById(rootView, id);
      if (mfaDigit4 == null) {
        break missingId;
      }

      id = R.id.mfa_digit_5;
      EditText mfaDigit5 = ViewBindings.findChildViewById(rootView, id);
      if (mfaDigit5 == null) {
        break missingId;
      }

      id = R.id.mfa_digit_6;
      EditText mfaDigit6 = ViewBindings.findChildViewById(rootView, id);
      if (mfaDigit6 == null) {
        break missingId;
      }

      // Casting to LinearLayout fails with ClassCastException for a root of any other class.
      return new FragmentVerifyCodeBinding((LinearLayout) rootView, mfaDigit1, mfaDigit2, mfaDigit3,
          mfaDigit4, mfaDigit5, mfaDigit6);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
