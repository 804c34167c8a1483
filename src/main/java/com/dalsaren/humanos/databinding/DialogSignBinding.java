/*
 * Binds the sign dialog's image and three buttons to typed fields. Both inflate overloads end in
 * bind, which checks the four IDs in the order btnCenter, btnLeft, btnRight, imgDialog. It returns
 * an instance only when all four resolve, so every field is non-null.
 */
package com.dalsaren.humanos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaren.humanos.R;

public final class DialogSignBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCenter;

  @NonNull
  public final Button btnLeft;

  @NonNull
  public final Button btnRight;

  /**
   * Looked up last, so its ID is reported only when all three buttons were found.
   */
  @NonNull
  public final ImageView imgDialog;

  private DialogSignBinding(@NonNull LinearLayout rootView, @NonNull Button btnCenter,
      @NonNull Button btnLeft, @NonNull Button btnRight, @NonNull ImageView imgDialog) {
    this.rootView = rootView;
    this.btnCenter = btnCenter;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.imgDialog = imgDialog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSignBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater fit the layout params to parent without adding
    // the root; addView below does the adding.
    View root = inflater.inflate(R.layout.dialog_sign, parent, false);
    if (attachToParent) {
      // Throws NullPointerException here if attaching is requested with a null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSignBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.btnCenter;
      Button btnCenter = ViewBindings.findChildViewById(rootView, id);
      if (btnCenter == null) {
        break missingId;
      }

      // Example: btnCenter found and btnLeft missing: id is R.id.btnLeft at the break, and
      // btnRight and imgDialog are not searched.
      id = R.id.btnLeft;
      Button btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btnRight;
      Button btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.imgDialog;
      ImageView imgDialog = ViewBindings.findChildViewById(rootView, id);
      if (imgDialog == null) {
        break missingId;
      }

      return new DialogSignBinding((LinearLayout) rootView, btnCenter, btnLeft, btnRight, imgDialog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
