/*
 * Holds typed references to the views of the fragment_expense_detail layout, including a nested
 * binding for the layout included as incViewExpense. Either inflate overload inflates the layout
 * and passes its root to bind. bind looks the views up by id in a fixed order and builds the
 * instance through the private constructor, or throws a NullPointerException naming the first id
 * it could not find. The root must be a FrameLayout, because bind casts it.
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

public final class FragmentExpenseDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnApprove;

  @NonNull
  public final Button btnReject;

  @NonNull
  public final ClockCheckCustomView cvClockCheck;

  /**
   * This is not a view but the binding of the included layout, built from the view found under
   * incViewExpense; reach the included views through its fields.
   */
  @NonNull
  public final IncludeFormExpenseBinding incViewExpense;

  @NonNull
  public final LinearLayout ltyRequesterInfo;

  @NonNull
  public final LinearLayout lytButtonApprove;

  @NonNull
  public final LinearLayout lytClockCheck;

  @NonNull
  public final FrameLayout lytRequesterInfoFragment;

  @NonNull
  public final NestedScrollView scroll;

  private FragmentExpenseDetailBinding(@NonNull FrameLayout rootView, @NonNull Button btnApprove,
      @NonNull Button btnReject, @NonNull ClockCheckCustomView cvClockCheck,
      @NonNull IncludeFormExpenseBinding incViewExpense, @NonNull LinearLayout ltyRequesterInfo,
      @NonNull LinearLayout lytButtonApprove, @NonNull LinearLayout lytClockCheck,
      @NonNull FrameLayout lytRequesterInfoFragment, @NonNull NestedScrollView scroll) {
    this.rootView = rootView;
    this.btnApprove = btnApprove;
    this.btnReject = btnReject;
    this.cvClockCheck = cvClockCheck;
    this.incViewExpense = incViewExpense;
    this.ltyRequesterInfo = ltyRequesterInfo;
    this.lytButtonApprove = lytButtonApprove;
    this.lytClockCheck = lytClockCheck;
    this.lytRequesterInfoFragment = lytRequesterInfoFragment;
    this.scroll = scroll;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExpenseDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExpenseDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout's root. The optional add to parent follows and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_expense_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExpenseDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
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
      // The generic lookup is assigned to the custom view type, so a view with this id of another
      // class fails with ClassCastException rather than the missing-view exception.
      ClockCheckCustomView cvClockCheck = ViewBindings.findChildViewById(rootView, id);
      if (cvClockCheck == null) {
        break missingId;
      }

      id = R.id.incViewExpense;
      // Taken as a plain View because it is only handed to the nested binding's bind below.
      View incViewExpense = ViewBindings.findChildViewById(rootView, id);
      if (incViewExpense == null) {
        break missingId;
      }
      // This runs before the remaining lookups, so anything it throws propagates from here and the
      // later ids are not checked.
      IncludeFormExpenseBinding binding_incViewExpense = IncludeFormExpenseBinding.bind(incViewExpense);

      id = R.id.lty_requester_info;
      LinearLayout ltyRequesterInfo = ViewBindings.findChildViewById(rootView, id);
      if (ltyRequesterInfo == null) {
        break missingId;
      }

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

      // Every view was found; the root is cast to FrameLayout, the type getRoot declares.
      return new FragmentExpenseDetailBinding((FrameLayout) rootView, btnApprove, btnReject,
          cvClockCheck, binding_incViewExpense, ltyRequesterInfo, lytButtonApprove, lytClockCheck,
          lytRequesterInfoFragment, scroll);
    }
    // Reached only through a break. id holds the first absent id, turned into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
