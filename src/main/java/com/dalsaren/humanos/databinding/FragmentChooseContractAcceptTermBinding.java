/*
 * Wraps the inflated fragment_choose_contract_accept_term layout in a holder whose final fields
 * point straight at its views, so callers reach the four check boxes, the four LinearLayout
 * sections, the NestedScrollView and the two TextViews without repeated lookups. Either inflate
 * overload builds the view tree and hands it to bind. bind finds each child by id, fails on the
 * first one that is absent, and otherwise calls the private constructor. bind can also be called
 * directly on a tree inflated elsewhere, but the root must be a LinearLayout, since bind casts it
 * to that type and getRoot returns it as one.
 */
package com.dalsaren.humanos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaren.humanos.R;

public final class FragmentChooseContractAcceptTermBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the View return type of
   * ViewBinding to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is final and is set once from the lookups in bind; none can hold null,
   * because bind throws rather than pass a missing view to the constructor.
   */
  @NonNull
  public final CheckBox cbAcceptAllTerms;

  @NonNull
  public final CheckBox cbAcceptSDFullAmount;

  @NonNull
  public final CheckBox cbAcceptSDIncome;

  @NonNull
  public final CheckBox cbAcceptSDSalaryBased;

  @NonNull
  public final LinearLayout lytAcceptDeductSalary;

  @NonNull
  public final LinearLayout lytAcceptTermsAllPDPA;

  @NonNull
  public final LinearLayout lytDeductSecurityDeposit;

  @NonNull
  public final LinearLayout lytDeductSecurityDepositOther;

  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final TextView tvTitleAcceptALLDeduction;

  @NonNull
  public final TextView tvTitleAcceptPDPA;

  /**
   * Private, so instances come only from bind, which has already checked every argument; the
   * constructor just stores the references and does no lookup or check of its own.
   */
  private FragmentChooseContractAcceptTermBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbAcceptAllTerms, @NonNull CheckBox cbAcceptSDFullAmount,
      @NonNull CheckBox cbAcceptSDIncome, @NonNull CheckBox cbAcceptSDSalaryBased,
      @NonNull LinearLayout lytAcceptDeductSalary, @NonNull LinearLayout lytAcceptTermsAllPDPA,
      @NonNull LinearLayout lytDeductSecurityDeposit,
      @NonNull LinearLayout lytDeductSecurityDepositOther, @NonNull NestedScrollView scroll,
      @NonNull TextView tvTitleAcceptALLDeduction, @NonNull TextView tvTitleAcceptPDPA) {
    this.rootView = rootView;
    this.cbAcceptAllTerms = cbAcceptAllTerms;
    this.cbAcceptSDFullAmount = cbAcceptSDFullAmount;
    this.cbAcceptSDIncome = cbAcceptSDIncome;
    this.cbAcceptSDSalaryBased = cbAcceptSDSalaryBased;
    this.lytAcceptDeductSalary = lytAcceptDeductSalary;
    this.lytAcceptTermsAllPDPA = lytAcceptTermsAllPDPA;
    this.lytDeductSecurityDeposit = lytDeductSecurityDeposit;
    this.lytDeductSecurityDepositOther = lytDeductSecurityDepositOther;
    this.scroll = scroll;
    this.tvTitleAcceptALLDeduction = tvTitleAcceptALLDeduction;
    this.tvTitleAcceptPDPA = tvTitleAcceptPDPA;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseContractAcceptTermBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent means LayoutInflater has no container from which to build layout params for
    // the root, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseContractAcceptTermBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it, while attachToRoot stays
    // false; attaching by hand below means bind always receives the layout's own root rather than
    // the parent, which inflate would return if it attached.
    View root = inflater.inflate(R.layout.fragment_choose_contract_accept_term, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseContractAcceptTermBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error below.
    int id;
    missingId: {
      // Views are looked up in this fixed order, so if several are absent the error names the
      // first one in this sequence; findChildViewById searches beneath rootView and returns null
      // when the id is not found.
      id = R.id.cbAcceptAllTerms;
      // The found view is cast to the type of the local, so a view of another class under this id
      // fails with ClassCastException instead of taking the missing-view path.
      CheckBox cbAcceptAllTerms = ViewBindings.findChildViewById(rootView, id);
      if (cbAcceptAllTerms == null) {
        break missingId;
      }

      id = R.id.cbAcceptSDFullAmount;
      CheckBox cbAcceptSDFullAmount = ViewBindings.findChildViewById(rootView, id);
      if (cbAcceptSDFullAmount == null) {
        break missingId;
      }

      id = R.id.cbAcceptSDIncome;
      CheckBox cbAcceptSDIncome = ViewBindings.findChildViewById(rootView, id);
      if (cbAcceptSDIncome == null) {
        break missingId;
      }

      id = R.id.cbAcceptSDSalaryBased;
      CheckBox cbAcceptSDSalaryBased = ViewBindings.findChildViewById(rootView, id);
      if (cbAcceptSDSalaryBased == null) {
        break missingId;
      }

      id = R.id.lyt_AcceptDeductSalary;
      LinearLayout lytAcceptDeductSalary = ViewBindings.findChildViewById(rootView, id);
      if (lytAcceptDeductSalary == null) {
        break missingId;
      }

      id = R.id.lyt_AcceptTermsAllPDPA;
      LinearLayout lytAcceptTermsAllPDPA = ViewBindings.findChildViewById(rootView, id);
      if (lytAcceptTermsAllPDPA == null) {
        break missingId;
      }

      id = R.id.lyt_DeductSecurityDeposit;
      LinearLayout lytDeductSecurityDeposit = ViewBindings.findChildViewById(rootView, id);
      if (lytDeductSecurityDeposit == null) {
        break missingId;
      }

      id = R.id.lyt_DeductSecurityDepositOther;
      LinearLayout lytDeductSecurityDepositOther = ViewBindings.findChildViewById(rootView, id);
      if (lytDeductSecurityDepositOther == null) {
        break missingId;
      }

      id = R.id.scroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.tvTitleAcceptALLDeduction;
      TextView tvTitleAcceptALLDeduction = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleAcceptALLDeduction == null) {
        break missingId;
      }

      id = R.id.tvTitleAcceptPDPA;
      TextView tvTitleAcceptPDPA = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleAcceptPDPA == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the cast applies to rootView itself and
      // fails if the root is not a LinearLayout.
      return new FragmentChooseContractAcceptTermBinding((LinearLayout) rootView, cbAcceptAllTerms,
          cbAcceptSDFullAmount, cbAcceptSDIncome, cbAcceptSDSalaryBased, lytAcceptDeductSalary,
          lytAcceptTermsAllPDPA, lytDeductSecurityDeposit, lytDeductSecurityDepositOther, scroll,
          tvTitleAcceptALLDeduction, tvTitleAcceptPDPA);
    }
    // getResourceName returns the package-qualified type/entry form of the id, for example a name
    // ending in id/scroll when the scroll view is absent, and the thrown message carries it so the
    // missing view can be traced in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
