/*
 * Inflates the row_payslip_detail layout and binds its LinearLayout root and two text views. Both
 * inflate overloads pass the inflated root to bind. bind finds the two children in order and
 * throws with the first missing id, so a returned instance always has both views set.
 */
package com.dalsaren.humanos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaren.humanos.R;

public final class RowPayslipDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvListDetail;

  @NonNull
  public final TextView tvMoney;

  private RowPayslipDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvListDetail, @NonNull TextView tvMoney) {
    this.rootView = rootView;
    this.tvListDetail = tvListDetail;
    this.tvMoney = tvMoney;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPayslipDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no container layout params applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPayslipDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the return value on the row root, which bind searches.
    View root = inflater.inflate(R.layout.row_payslip_detail, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPayslipDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Leaving this block by break means a lookup returned null, and id names it.
    missingId: {
      id = R.id.tvListDetail;
      TextView tvListDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvListDetail == null) {
        break missingId;
      }

      id = R.id.tvMoney;
      TextView tvMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvMoney == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException at this cast.
      return new RowPayslipDetailBinding((LinearLayout) rootView, tvListDetail, tvMoney);
    }
    // For example, if tvListDetail is present but tvMoney is not, id is R.id.tvMoney and its
    // resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
