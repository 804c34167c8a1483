/*
 * Binds the fragment_sign_contract layout to seven typed fields under a RelativeLayout root: three
 * buttons, an image view, a linear layout, a SignaturePad drawing view from the signaturepad
 * library and a second RelativeLayout. inflate creates the tree and hands it to bind. bind finds
 * each view by ID in a fixed order and returns the binding only if all seven exist; the first
 * absent ID ends the search with an exception. The IDs and field types match
 * FragmentSignResignBinding and FragmentSignWarningLettersBinding; only the layout resource
 * differs.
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

public final class FragmentSignContractBinding implements ViewBinding {
  /**
   * Typed RelativeLayout because bind casts the view it receives to that type.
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
   * Also a RelativeLayout, but a view separate from rootView: findChildViewById never matches the
   * root itself, so R.id.signature_pad_container must be on a descendant.
   */
  @NonNull
  public final RelativeLayout signaturePadContainer;

  /**
   * Stores the arguments unchecked; only bind calls it, after every lookup returned non-null.
   */
  private FragmentSignContractBinding(@NonNull RelativeLayout rootView, @NonNull Button btnSave,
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
  public static FragmentSignContractBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignContractBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachRoot is false even when attaching, so the returned view is the layout's own root that
    // bind needs; parent, when given, only supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_sign_contract, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException, and attaching
    // happens before bind can reject the tree.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignContractBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search, so after a break it holds the first ID that was not found.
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

      return new FragmentSignContractBinding((RelativeLayout) rootView, btnSave, btnSystemImage,
          btnUndo, imvSignatureImageSystem, lytButtonApprove, signaturePad, signaturePadContainer);
    }
    // If signature_pad were absent, the five lookups before it succeed and the message names a
    // resource ending in id/signature_pad.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
