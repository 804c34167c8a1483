/*
 * Binds the fragment_income_acknowledgment_detail layout, giving typed access to a button, an
 * EditText, a TextView, a NestedScrollView, a LinearLayout and a FrameLayout container under a
 * FrameLayout root. Every instance is made through bind, either directly on an existing tree or
 * after inflate builds one. bind checks all six views before constructing the object, so no field
 * is ever null.
 */
package com.dalsaren.humanos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaren.humanos.R;

public final class FragmentIncomeAcknowledgmentDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnAcknowLedge;

  /**
   * Typed as EditText, so callers can read and set its text without casting; the binding keeps the
   * reference but no text state of its own.
   */
  @NonNull
  public final EditText etRecieveNet;

  /**
   * A FrameLayout bound as a plain container; what is placed inside it is left to callers.
   */
  @NonNull
  public final FrameLayout flContact;

  @NonNull
  public final LinearLayout lytAmountExpense;

  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final TextView tvHeaderAmount;

  private FragmentIncomeAcknowledgmentDetailBinding(@NonNull FrameLayout rootView,
      @NonNull Button btnAcknowLedge, @NonNull EditText etRecieveNet,
      @NonNull FrameLayout flContact, @NonNull LinearLayout lytAmountExpense,
      @NonNull NestedScrollView scroll, @NonNull TextView tvHeaderAmount) {
    this.rootView = rootView;
    this.btnAcknowLedge = btnAcknowLedge;
    this.etRecieveNet = etRecieveNet;
    this.flContact = flContact;
    this.lytAmountExpense = lytAmountExpense;
    this.scroll = scroll;
    this.tvHeaderAmount = tvHeaderAmount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIncomeAcknowledgmentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIncomeAcknowledgmentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout parameters; attaching is handled by the addView
    // below.
    View root = inflater.inflate(R.layout.fragment_income_acknowledgment_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIncomeAcknowledgmentDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    // Six lookups in field order; the first null result ends the block and the remaining lookups
    // are skipped.
    missingId: {
      id = R.id.btnAcknowLedge;
      Button btnAcknowLedge = ViewBindings.findChildViewById(rootView, id);
      if (btnAcknowLedge == null) {
        break missingId;
      }

      id = R.id.etRecieveNet;
      // The generic lookup is assigned to EditText, so a view with this id of another class throws
      // ClassCastException here rather than yielding null.
      EditText etRecieveNet = ViewBindings.findChildViewById(rootView, id);
      if (etRecieveNet == null) {
        break missingId;
      }

      id = R.id.flContact;
      FrameLayout flContact = ViewBindings.findChildViewById(rootView, id);
      if (flContact == null) {
        break missingId;
      }

      id = R.id.lyt_amount_expense;
      LinearLayout lytAmountExpense = ViewBindings.findChildViewById(rootView, id);
      if (lytAmountExpense == null) {
        break missingId;
      }

      id = R.id.scroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.tvHeaderAmount;
      TextView tvHeaderAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderAmount == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after every child lookup has succeeded.
      return new FragmentIncomeAcknowledgmentDetailBinding((FrameLayout) rootView, btnAcknowLedge,
          etRecieveNet, flContact, lytAmountExpense, scroll, tvHeaderAmount);
    }
    // The resource name gives the failing id in readable form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
