/*
 * Gives typed access to the eight child views of the card_birthday layout, with the same flow as
 * the other card bindings. inflate builds the tree, bind looks up each child by id and fails on
 * the first one missing, and the private constructor stores the found views in final fields. The
 * root is kept as a LinearLayout and exposed through getRoot.
 */
package com.dalsaren.humanos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaren.humanos.R;

public final class CardBirthdayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivContact;

  /**
   * Found under the id lyt_amount_day, while the field uses the camel-cased form, so layout
   * changes must keep that id.
   */
  @NonNull
  public final LinearLayout lytAmountDay;

  @NonNull
  public final LinearLayout lytParent;

  @NonNull
  public final TextView tvAmountDay;

  @NonNull
  public final TextView tvDepartment;

  @NonNull
  public final TextView tvFullName;

  @NonNull
  public final TextView tvPosition;

  @NonNull
  public final TextView tvTime;

  private CardBirthdayBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivContact,
      @NonNull LinearLayout lytAmountDay, @NonNull LinearLayout lytParent,
      @NonNull TextView tvAmountDay, @NonNull TextView tvDepartment, @NonNull TextView tvFullName,
      @NonNull TextView tvPosition, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivContact = ivContact;
    this.lytAmountDay = lytAmountDay;
    this.lytParent = lytParent;
    this.tvAmountDay = tvAmountDay;
    this.tvDepartment = tvDepartment;
    this.tvFullName = tvFullName;
    this.tvPosition = tvPosition;
    this.tvTime = tvTime;
  }

  /**
   * Returns the same view bind was given, typed as LinearLayout rather than the View that
   * ViewBinding declares.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardBirthdayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardBirthdayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the layout params the parent would give the
    // root. addView then runs only when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.card_birthday, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardBirthdayBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null lookup breaks out of this labeled block with id holding the missing view's id,
    // skipping the return. Checks run in the order of the fields, so only the first gap, such as
    // ivContact, is named.
    missingId: {
      id = R.id.ivContact;
      ImageView ivContact = ViewBindings.findChildViewById(rootView, id);
      if (ivContact == null) {
        break missingId;
      }

      id = R.id.lyt_amount_day;
      LinearLayout lytAmountDay = ViewBindings.findChildViewById(rootView, id);
      if (lytAmountDay == null) {
        break missingId;
      }

      id = R.id.lyt_parent;
      LinearLayout lytParent = ViewBindings.findChildViewById(rootView, id);
      if (lytParent == null) {
        break missingId;
      }

      id = R.id.tvAmountDay;
      TextView tvAmountDay = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountDay == null) {
        break missingId;
      }

      id = R.id.tvDepartment;
      TextView tvDepartment = ViewBindings.findChildViewById(rootView, id);
      if (tvDepartment == null) {
        break missingId;
      }

      id = R.id.tvFullName;
      TextView tvFullName = ViewBindings.findChildViewById(rootView, id);
      if (tvFullName == null) {
        break missingId;
      }

      id = R.id.tvPosition;
      TextView tvPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvPosition == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new CardBirthdayBinding((LinearLayout) rootView, ivContact, lytAmountDay, lytParent,
          tvAmountDay, tvDepartment, tvFullName, tvPosition, tvTime);
    }
    // getResourceName converts the stored id into its full resource name, so a missing tvTime
    // gives "Missing required view with ID: " followed by a name ending in id/tvTime.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
