/*
 * Binds the fragment_bulk_expense_detail layout to typed fields so callers use direct references
 * instead of repeated view lookups. Both inflate overloads inflate the layout, attach it to the
 * parent themselves if asked, and pass the root to bind. bind looks up every required view in a
 * fixed order and builds the object only when all are present. Otherwise it throws with the
 * resource name of the first missing view. Instances are immutable once built.
 */
package com.dalsaren.humanos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.views.widgets.ClockCheckCustomView;

public final class FragmentBulkExpenseDetailBinding implements ViewBinding {
  /**
   * Holds the view passed to bind, cast to FrameLayout, so a layout whose top element is another
   * class fails in bind with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnApprove;

  @NonNull
  public final Button btnReject;

  @NonNull
  public final ClockCheckCustomView cvClockCheck;

  /**
   * Holds the binding of the included form, not a View; callers reach the included views through
   * that binding.
   */
  @NonNull
  public final IncludeFormBulkExpenseBinding incViewExpense;

  @NonNull
  public final LinearLayout lytButtonApprove;

  @NonNull
  public final LinearLayout lytClockCheck;

  @NonNull
  public final LinearLayout lytExpenseDetails;

  @NonNull
  public final LinearLayout lytRequesterInfo;

  @NonNull
  public final FrameLayout lytRequesterInfoFragment;

  @NonNull
  public final NestedScrollView scroll;

  /**
   * Private, so bind is the only way to build an instance, and it calls this only after every
   * lookup has returned non-null.
   */
  private FragmentBulkExpenseDetailBinding(@NonNull FrameLayout rootView, @NonNull Button btnApprove,
      @NonNull Button btnReject, @NonNull ClockCheckCustomView cvClockCheck,
      @NonNull IncludeFormBulkExpenseBinding incViewExpense,
      @NonNull LinearLayout lytButtonApprove, @NonNull LinearLayout lytClockCheck,
      @NonNull LinearLayout lytExpenseDetails, @NonNull LinearLayout lytRequesterInfo,
      @NonNull FrameLayout lytRequesterInfoFragment, @NonNull NestedScrollView scroll) {
    this.rootView = rootView;
    this.btnApprove = btnApprove;
    this.btnReject = btnReject;
    this.cvClockCheck = cvClockCheck;
    this.incViewExpense = incViewExpense;
    this.lytButtonApprove = lytButtonApprove;
    this.lytClockCheck = lytClockCheck;
    this.lytExpenseDetails = lytExpenseDetails;
    this.lytRequesterInfo = lytRequesterInfo;
    this.lytRequesterInfoFragment = lytRequesterInfoFragment;
    this.scroll = scroll;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBulkExpenseDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to take layout params from, so the root's
    // layout attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBulkExpenseDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's own root rather than the parent, which
    // bind needs; attaching is done by addView below.
    View root = inflater.inflate(R.layout.fragment_bulk_expense_detail, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBulkExpenseDetailBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // id is set before each lookup so it names the failing view on break; for example, if
      // btnApprove is found but btnReject is not, id holds R.id.btnReject.
      id = R.id.btnApprove;
      Button btnApprove = ViewBindings.findChildViewById(rootView, id);
      if (btnApprove == null) {
        break missingId;
      }

      id = R.id.btnReject;
      Button btnReject = ViewBindings.findChildViewById(rootView, id);
      if (btnReject == null) {
        break missingId;
      }

      id = R.id.cv_clock_check;
      ClockCheckCustomView cvClockCheck = ViewBindings.findChildViewById(rootView, id);
      if (cvClockCheck == null) {
        break missingId;
      }

      id = R.id.incViewExpense;
      View incViewExpense = ViewBindings.findChildViewById(rootView, id);
      if (incViewExpense == null) {
        break missingId;
      }
      // Bound only after the null check above, so the nested bind never receives null.
      IncludeFormBulkExpenseBinding binding_incViewExpense = IncludeFormBulkExpenseBinding.bind(incViewExpense);

      id = R.id.lyt_button_approve;
      LinearLayout lytButtonApprove = ViewBindings.findChildViewById(rootView, id);
      if (lytButtonApprove == null) {
        break missingId;
      }

      id = R.id.lyt_clock_check;
      LinearLayout lytClockCheck = ViewBindings.findChildViewById(rootView, id);
      if (lytClockCheck == null) {
        break missingId;
      }

      id = R.id.lyt_ExpenseDetails;
      LinearLayout lytExpenseDetails = ViewBindings.findChildViewById(rootView, id);
      if (lytExpenseDetails == null) {
        break missingId;
      }

      id = R.id.lyt_requester_info;
      LinearLayout lytRequesterInfo = ViewBindings.findChildViewById(rootView, id);
      if (lytRequesterInfo == null) {
        break missingId;
      }

      id = R.id.lytRequesterInfoFragment;
      FrameLayout lytRequesterInfoFragment = ViewBindings.findChildViewById(rootView, id);
      if (lytRequesterInfoFragment == null) {
        break missingId;
      }

      id = R.id.scroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      return new FragmentBulkExpenseDetailBinding((FrameLayout) rootView, btnApprove, btnReject,
          cvClockCheck, binding_incViewExpense, lytButtonApprove, lytClockCheck, lytExpenseDetails,
          lytRequesterInfo, lytRequesterInfoFragment, scroll);
    }
    // The message carries the resource name, e.g. "com.dalsaren.humanos:id/btnReject", rather than
    // the bare integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    // A mismatch between layout and class shows up here, at bind time, instead of later when a
    // field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
