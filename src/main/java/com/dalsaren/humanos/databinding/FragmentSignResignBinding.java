/*
 * Binds the fragment_sign_resign layout to seven typed fields under a RelativeLayout root: three
 * buttons, an image view, a linear layout, a SignaturePad from the signaturepad library and a
 * second RelativeLayout. Both inflate overloads inflate R.layout.fragment_sign_resign and pass the
 * tree to bind. bind resolves each ID in field order and yields a binding only when every lookup
 * succeeds, throwing for the first missing one. The IDs and types are the same as in
 * FragmentSignContractBinding.
 */
package com.dalsaren.humanos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.dalsaren.humanos.R;

public final class FragmentSignResignBinding implements ViewBinding {
  /**
   * Typed RelativeLayout because bind casts its argument to that type after all lookups succeed.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final Button btnSystemImage;

  @NonNull
  public final Button btnUndo;

  @NonNull
  public final ImageView imvSignatureImageSystem;

  @NonNull
  public final LinearLayout lytButtonApprove;

  @NonNull
  public final SignaturePad signaturePad;

  /**
   * Distinct from rootView even though both are RelativeLayout; the lookup skips the root, so this
   * ID has to be on a child or deeper view.
   */
  @NonNull
  public final RelativeLayout signaturePadContainer;

  /**
   * Only assigns fields; bind is the sole caller and has already rejected any null view.
   */
  private FragmentSignResignBinding(@NonNull RelativeLayout rootView, @NonNull Button btnSave,
      @NonNull Button btnSystemImage, @NonNull Button btnUndo,
      @NonNull ImageView imvSignatureImageSystem, @NonNull LinearLayout lytButtonApprove,
      @NonNull SignaturePad signaturePad, @NonNull RelativeLayout signaturePadContainer) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.btnSystemImage = btnSystemImage;
    this.btnUndo = btnUndo;
    this.imvSignatureImageSystem = imvSignatureImageSystem;
    this.lytButtonApprove = lytButtonApprove;
    this.signaturePad = signaturePad;
    this.signaturePadContainer = signaturePadContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignResignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignResignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachRoot stays false so the inflater returns the layout's root rather than parent; parent,
    // if non-null, just shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.fragment_sign_resign, parent, false);
    // With attachToParent true, parent must be non-null or addView throws; the root is attached
    // before bind checks its children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignResignBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every step writes its ID to id first, so a break leaves id on the view that was not found
    // and skips the return.
    missingId: {
      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btnSystemImage;
      Button btnSystemImage = ViewBindings.findChildViewById(rootView, id);
      if (btnSystemImage == null) {
        break missingId;
      }

      id = R.id.btnUndo;
      Button btnUndo = ViewBindings.findChildViewById(rootView, id);
      if (btnUndo == null) {
        break missingId;
      }

      id = R.id.imvSignatureImageSystem;
      ImageView imvSignatureImageSystem = ViewBindings.findChildViewById(rootView, id);
      if (imvSignatureImageSystem == null) {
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

      // A root that is not a RelativeLayout throws ClassCastException here, after all seven child
      // lookups succeeded.
      return new FragmentSignResignBinding((RelativeLayout) rootView, btnSave, btnSystemImage,
          btnUndo, imvSignatureImageSystem, lytButtonApprove, signaturePad, signaturePadContainer);
    }
    // For instance, with btnUndo absent, the lookups for btnSave and btnSystemImage succeed and
    // the message names a resource ending in id/btnUndo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
