/*
 * Wraps the signature screen's layout and exposes its root RelativeLayout and seven child views as
 * final fields: three buttons, a button row, the SignaturePad, its container and a description
 * text. Both inflate overloads end in bind, which finds every child and builds the object through
 * the private constructor. Callers that already hold an inflated view can call bind directly.
 */
package com.dalsaren.humanos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.dalsaren.humanos.R;

public final class FragmentSignatureBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnClear;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final LinearLayout lytButtonApprove;

  /**
   * Holds the library's SignaturePad drawing view as found under the signature_pad id.
   */
  @NonNull
  public final SignaturePad signaturePad;

  @NonNull
  public final RelativeLayout signaturePadContainer;

  @NonNull
  public final TextView signaturePadDescription;

  private FragmentSignatureBinding(@NonNull RelativeLayout rootView, @NonNull Button btnClear,
      @NonNull Button btnClose, @NonNull Button btnSave, @NonNull LinearLayout lytButtonApprove,
      @NonNull SignaturePad signaturePad, @NonNull RelativeLayout signaturePadContainer,
      @NonNull TextView signaturePadDescription) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.btnClose = btnClose;
    this.btnSave = btnSave;
    this.lytButtonApprove = lytButtonApprove;
    this.signaturePad = signaturePad;
    this.signaturePadContainer = signaturePadContainer;
    this.signaturePadDescription = signaturePadDescription;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignatureBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the inflater ignores the root's XML layout params and the caller
    // must attach getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater builds the root's layout params from the XML.
    // Attachment is always false so the inflated root is returned rather than the parent. A true
    // attachToParent needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.fragment_signature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignatureBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before searching, so the first missing view in this order breaks out with
    // its id still stored. The later lookups are skipped.
    missingId: {
      id = R.id.btnClear;
      Button btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btnClose;
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.lyt_button_approve;
      LinearLayout lytButtonApprove = ViewBindings.findChildViewById(rootView, id);
      if (lytButtonApprove == null) {
        break missingId;
      }

      id = R.id.signature_pad;
      SignaturePad signaturePad = ViewBindings.findChildViewById(rootView, id);
      if (signaturePad == null) {
        break missingId;
      }

      id = R.id.signature_pad_container;
      RelativeLayout signaturePadContainer = ViewBindings.findChildViewById(rootView, id);
      if (signaturePadContainer == null) {
        break missingId;
      }

      id = R.id.signature_pad_description;
      TextView signaturePadDescription = ViewBindings.findChildViewById(rootView, id);
      if (signaturePadDescription == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is given a root that is not a RelativeLayout.
      return new FragmentSignatureBinding((RelativeLayout) rootView, btnClear, btnClose, btnSave,
          lytButtonApprove, signaturePad, signaturePadContainer, signaturePadDescription);
    }
    // Turns the numeric id into its resource name, so a missing signature pad produces a message
    // naming id/signature_pad instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
