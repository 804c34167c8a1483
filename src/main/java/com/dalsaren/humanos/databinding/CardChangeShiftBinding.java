/*
 * Gives typed access to the ten child views of the card_change_shift layout. The inflate overloads
 * create the view tree and pass its root to bind. bind checks each required id in turn and builds
 * an instance only when all ten are present; otherwise it throws NullPointerException naming the
 * first missing id. The fields are final, so a binding always refers to the views found at bind
 * time.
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

public final class CardChangeShiftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivChecked;

  @NonNull
  public final ImageView ivContact;

  /**
   * Looked up under lyt_ivChecked, while the field drops the underscore, so match on that id when
   * editing the layout.
   */
  @NonNull
  public final LinearLayout lytIvChecked;

  /**
   * Its id is lyt_parent, the same id name CardAttachFileBinding and CardBirthdayBinding look up
   * in their own layouts.
   */
  @NonNull
  public final LinearLayout lytParent;

  @NonNull
  public final TextView tvChaneShiftType;

  @NonNull
  public final TextView tvFromTime;

  @NonNull
  public final TextView tvFullName;

  @NonNull
  public final TextView tvOnDate;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvToTime;

  private CardChangeShiftBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivChecked,
      @NonNull ImageView ivContact, @NonNull LinearLayout lytIvChecked,
      @NonNull LinearLayout lytParent, @NonNull TextView tvChaneShiftType,
      @NonNull TextView tvFromTime, @NonNull TextView tvFullName, @NonNull TextView tvOnDate,
      @NonNull TextView tvStatus, @NonNull TextView tvToTime) {
    this.rootView = rootView;
    this.ivChecked = ivChecked;
    this.ivContact = ivContact;
    this.lytIvChecked = lytIvChecked;
    this.lytParent = lytParent;
    this.tvChaneShiftType = tvChaneShiftType;
    this.tvFromTime = tvFromTime;
    this.tvFullName = tvFullName;
    this.tvOnDate = tvOnDate;
    this.tvStatus = tvStatus;
    this.tvToTime = tvToTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardChangeShiftBinding inflate(@NonNull LayoutInflater inflater) {
    // For callers with no container: the root is neither attached nor given layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardChangeShiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and attaches by hand, so the same bind call covers both
    // cases. With attachToParent true and a null parent, calling addView on that parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.card_change_shift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardChangeShiftBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every failed lookup jumps past the return to the code after this block, with id left at the
    // value it was checked for. For example, if ivChecked is present but ivContact is not, id
    // equals R.id.ivContact there.
    missingId: {
      id = R.id.ivChecked;
      ImageView ivChecked = ViewBindings.findChildViewById(rootView, id);
      if (ivChecked == null) {
        break missingId;
      }

      id = R.id.ivContact;
      ImageView ivContact = ViewBindings.findChildViewById(rootView, id);
      if (ivContact == null) {
        break missingId;
      }

      id = R.id.lyt_ivChecked;
      LinearLayout lytIvChecked = ViewBindings.findChildViewById(rootView, id);
      if (lytIvChecked == null) {
        break missingId;
      }

      id = R.id.lyt_parent;
      LinearLayout lytParent = ViewBindings.findChildViewById(rootView, id);
      if (lytParent == null) {
        break missingId;
      }

      id = R.id.tvChaneShiftType;
      TextView tvChaneShiftType = ViewBindings.findChildViewById(rootView, id);
      if (tvChaneShiftType == null) {
        break missingId;
      }

      id = R.id.tvFromTime;
      TextView tvFromTime = ViewBindings.findChildViewById(rootView, id);
      if (tvFromTime == null) {
        break missingId;
      }

      id = R.id.tvFullName;
      TextView tvFullName = ViewBindings.findChildViewById(rootView, id);
      if (tvFullName == null) {
        break missingId;
      }

      id = R.id.tvOnDate;
      TextView tvOnDate = ViewBindings.findChildViewById(rootView, id);
      if (tvOnDate == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvToTime;
      TextView tvToTime = ViewBindings.findChildViewById(rootView, id);
      if (tvToTime == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast requires the layout's top element to
      // be a LinearLayout.
      return new CardChangeShiftBinding((LinearLayout) rootView, ivChecked, ivContact, lytIvChecked,
          lytParent, tvChaneShiftType, tvFromTime, tvFullName, tvOnDate, tvStatus, tvToTime);
    }
    // Resolving the name here, rather than at each check, keeps the error path in one place; the
    // message ends with the full resource name of that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
