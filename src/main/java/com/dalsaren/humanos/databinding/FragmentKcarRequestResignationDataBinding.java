/*
 * Gives typed, non-null access to eight views of the fragment_kcar_request_resignation_data
 * layout, among them two EditText fields and their enclosing LinearLayouts, plus the FrameLayout
 * root. The inflate overloads create the tree and pass its root to bind. bind looks up each child
 * by ID, stops at the first missing one and throws, and otherwise passes all of them to the
 * private constructor.
 */
package com.dalsaren.humanos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class FragmentKcarRequestResignationDataBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText etApproveNote;

  @NonNull
  public final EditText etSecurityDeposit;

  @NonNull
  public final LinearLayout lytApproveNote;

  @NonNull
  public final LinearLayout lytSecurityDeposit;

  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView tvTitleCostWithoutVat;

  @NonNull
  public final View viewHorizontalHeaderLine;

  /**
   * Private: its only caller is bind, which has already checked every argument for null.
   */
  private FragmentKcarRequestResignationDataBinding(@NonNull FrameLayout rootView,
      @NonNull EditText etApproveNote, @NonNull EditText etSecurityDeposit,
      @NonNull LinearLayout lytApproveNote, @NonNull LinearLayout lytSecurityDeposit,
      @NonNull NestedScrollView scroll, @NonNull TextView textView,
      @NonNull TextView tvTitleCostWithoutVat, @NonNull View viewHorizontalHeaderLine) {
    this.rootView = rootView;
    this.etApproveNote = etApproveNote;
    this.etSecurityDeposit = etSecurityDeposit;
    this.lytApproveNote = lytApproveNote;
    this.lytSecurityDeposit = lytSecurityDeposit;
    this.scroll = scroll;
    this.textView = textView;
    this.tvTitleCostWithoutVat = tvTitleCostWithoutVat;
    this.viewHorizontalHeaderLine = viewHorizontalHeaderLine;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKcarRequestResignationDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKcarRequestResignationDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. parent serves only for layout params, and
    // addView below does the attaching, which needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.fragment_kcar_request_resignation_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKcarRequestResignationDataBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before searching, so when a lookup returns null and breaks out, id
    // identifies exactly that view. For example, a missing etSecurityDeposit leaves id equal to
    // R.id.etSecurityDeposit, and the etApproveNote already found is discarded.
    missingId: {
      id = R.id.etApproveNote;
      EditText etApproveNote = ViewBindings.findChildViewById(rootView, id);
      if (etApproveNote == null) {
        break missingId;
      }

      id = R.id.etSecurityDeposit;
      EditText etSecurityDeposit = ViewBindings.findChildViewById(rootView, id);
      if (etSecurityDeposit == null) {
        break missingId;
      }

      id = R.id.lyt_approve_note;
      LinearLayout lytApproveNote = ViewBindings.findChildViewById(rootView, id);
      if (lytApproveNote == null) {
        break missingId;
      }

      id = R.id.lyt_SecurityDeposit;
      LinearLayout lytSecurityDeposit = ViewBindings.findChildViewById(rootView, id);
      if (lytSecurityDeposit == null) {
        break missingId;
      }

      id = R.id.scroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.tv_TitleCostWithoutVat;
      TextView tvTitleCostWithoutVat = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleCostWithoutVat == null) {
        break missingId;
      }

      id = R.id.viewHorizontalHeaderLine;
      View viewHorizontalHeaderLine = ViewBindings.findChildViewById(rootView, id);
      if (viewHorizontalHeaderLine == null) {
        break missingId;
      }

      return new FragmentKcarRequestResignationDataBinding((FrameLayout) rootView, etApproveNote,
          etSecurityDeposit, lytApproveNote, lytSecurityDeposit, scroll, textView,
          tvTitleCostWithoutVat, viewHorizontalHeaderLine);
    }
    // Builds the exception message from the resource name of the last assigned id rather than from
    // its raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
