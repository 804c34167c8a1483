/*
 * Binds the views of the fragment_contract_detail layout to typed final fields, so callers can
 * reach them without looking up IDs themselves. A caller gets an instance either from inflate,
 * which builds the layout and then hands its root to bind, or by calling bind on a view that is
 * already inflated. bind looks up all sixteen child views by ID in a fixed order and constructs
 * the object only once every one is found, so a returned binding never holds a null field. getRoot
 * returns the RelativeLayout that bind was given.
 */
package com.dalsaren.humanos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dalsaren.humanos.R;

public final class FragmentContractDetailBinding implements ViewBinding {
  /**
   * The view bind was called with, which is the layout's top-level RelativeLayout; it is exposed
   * only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final Button btnSignature;

  @NonNull
  public final Button btnWitnessApprove;

  @NonNull
  public final CheckBox cbAcceptPDPA;

  @NonNull
  public final LinearLayout lytAcceptAllContract;

  @NonNull
  public final LinearLayout lytButtonConfirm;

  @NonNull
  public final LinearLayout lytButtonContract;

  @NonNull
  public final LinearLayout lytButtonSignature;

  @NonNull
  public final LinearLayout lytHMOSAcceptTerms;

  @NonNull
  public final LinearLayout lytKCARAcceptTerms;

  @NonNull
  public final RelativeLayout lytPDFContract;

  @NonNull
  public final LinearLayout lytWitnessApprove;

  @NonNull
  public final TextView tvLinkOpenAcceptTerms;

  @NonNull
  public final TextView tvTitleAcceptAllContract;

  @NonNull
  public final ViewPager2 viewPagerPdf;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null.
   */
  private FragmentContractDetailBinding(@NonNull RelativeLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnConfirm, @NonNull Button btnSignature, @NonNull Button btnWitnessApprove,
      @NonNull CheckBox cbAcceptPDPA, @NonNull LinearLayout lytAcceptAllContract,
      @NonNull LinearLayout lytButtonConfirm, @NonNull LinearLayout lytButtonContract,
      @NonNull LinearLayout lytButtonSignature, @NonNull LinearLayout lytHMOSAcceptTerms,
      @NonNull LinearLayout lytKCARAcceptTerms, @NonNull RelativeLayout lytPDFContract,
      @NonNull LinearLayout lytWitnessApprove, @NonNull TextView tvLinkOpenAcceptTerms,
      @NonNull TextView tvTitleAcceptAllContract, @NonNull ViewPager2 viewPagerPdf) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.btnSignature = btnSignature;
    this.btnWitnessApprove = btnWitnessApprove;
    this.cbAcceptPDPA = cbAcceptPDPA;
    this.lytAcceptAllContract = lytAcceptAllContract;
    this.lytButtonConfirm = lytButtonConfirm;
    this.lytButtonContract = lytButtonContract;
    this.lytButtonSignature = lytButtonSignature;
    this.lytHMOSAcceptTerms = lytHMOSAcceptTerms;
    this.lytKCARAcceptTerms = lytKCARAcceptTerms;
    this.lytPDFContract = lytPDFContract;
    this.lytWitnessApprove = lytWitnessApprove;
    this.tvLinkOpenAcceptTerms = tvLinkOpenAcceptTerms;
    this.tvTitleAcceptAllContract = tvTitleAcceptAllContract;
    this.viewPagerPdf = viewPagerPdf;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContractDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContractDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, which bind
    // needs for its cast; the parent is still used to build layout parameters.
    View root = inflater.inflate(R.layout.fragment_contract_detail, parent, false);
    if (attachToParent) {
      // The view is attached here by hand, not by the inflater, so passing true for attachToParent
      // needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContractDetailBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its ID, which is then reported.
    int id;
    // Every break jumps past the constructor to the code after this block, with id still holding
    // the ID of the failed lookup; for example, a layout lacking btnSignature leaves id at
    // R.id.btnSignature, and the two buttons already found are dropped.
    missingId: {
      // If several views are absent, the order of these lookups decides which one the exception
      // names.
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btnSignature;
      Button btnSignature = ViewBindings.findChildViewById(rootView, id);
      if (btnSignature == null) {
        break missingId;
      }

      id = R.id.btnWitnessApprove;
      Button btnWitnessApprove = ViewBindings.findChildViewById(rootView, id);
      if (btnWitnessApprove == null) {
        break missingId;
      }

      id = R.id.cbAcceptPDPA;
      CheckBox cbAcceptPDPA = ViewBindings.findChildViewById(rootView, id);
      if (cbAcceptPDPA == null) {
        break missingId;
      }

      id = R.id.lyt_Accept_AllContract;
      LinearLayout lytAcceptAllContract = ViewBindings.findChildViewById(rootView, id);
      if (lytAcceptAllContract == null) {
        break missingId;
      }

      id = R.id.lyt_button_Confirm;
      LinearLayout lytButtonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (lytButtonConfirm == null) {
        break missingId;
      }

      id = R.id.lyt_button_Contract;
      LinearLayout lytButtonContract = ViewBindings.findChildViewById(rootView, id);
      if (lytButtonContract == null) {
        break missingId;
      }

      id = R.id.lyt_button_Signature;
      LinearLayout lytButtonSignature = ViewBindings.findChildViewById(rootView, id);
      if (lytButtonSignature == null) {
        break missingId;
      }

      id = R.id.lyt_HMOS_AcceptTerms;
      LinearLayout lytHMOSAcceptTerms = ViewBindings.findChildViewById(rootView, id);
      if (lytHMOSAcceptTerms == null) {
        break missingId;
      }

      id = R.id.lyt_KCAR_AcceptTerms;
      LinearLayout lytKCARAcceptTerms = ViewBindings.findChildViewById(rootView, id);
      if (lytKCARAcceptTerms == null) {
        break missingId;
      }

      id = R.id.lyt_PDF_Contract;
      // This is looked up as a RelativeLayout, unlike the other lyt views, which are
      // LinearLayouts; if the layout declares a different type, the implicit cast at this
      // assignment throws ClassCastException.
      RelativeLayout lytPDFContract = ViewBindings.findChildViewById(rootView, id);
      if (lytPDFContract == null) {
        break missingId;
      }

      id = R.id.lyt_Witness_Approve;
      LinearLayout lytWitnessApprove = ViewBindings.findChildViewById(rootView, id);
      if (lytWitnessApprove == null) {
        break missingId;
      }

      id = R.id.tvLinkOpenAcceptTerms;
      TextView tvLinkOpenAcceptTerms = ViewBindings.findChildViewById(rootView, id);
      if (tvLinkOpenAcceptTerms == null) {
        break missingId;
      }

      id = R.id.tvTitleAcceptAllContract;
      TextView tvTitleAcceptAllContract = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleAcceptAllContract == null) {
        break missingId;
      }

      id = R.id.viewPagerPdf;
      ViewPager2 viewPagerPdf = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerPdf == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeed; the cast throws ClassCastException if the
      // given root is not a RelativeLayout.
      return new FragmentContractDetailBinding((RelativeLayout) rootView, btnCancel, btnConfirm,
          btnSignature, btnWitnessApprove, cbAcceptPDPA, lytAcceptAllContract, lytButtonConfirm,
          lytButtonContract, lytButtonSignature, lytHMOSAcceptTerms, lytKCARAcceptTerms,
          lytPDFContract, lytWitnessApprove, tvLinkOpenAcceptTerms, tvTitleAcceptAllContract,
          viewPagerPdf);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, so the message
    // shows a readable view name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
