/*
 * Binds the resignation form layout, a FrameLayout root holding a scroll view, two text inputs,
 * six labelled rows, five value texts, a title text, a divider view and a RecyclerView for
 * reasons. Both inflate overloads hand the new view to bind, which resolves all seventeen children
 * in a fixed order. It then passes them to the private constructor, so a returned binding always
 * has every field set. Fields are final and public, and callers read and write the views directly
 * through them.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaren.humanos.R;

public final class FragmentSubmitResignationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText etApproveNote;

  @NonNull
  public final EditText etTelephoneNumber;

  @NonNull
  public final LinearLayout lytApproveNote;

  @NonNull
  public final LinearLayout lytDocNo;

  @NonNull
  public final LinearLayout lytLastWorkingDate;

  @NonNull
  public final LinearLayout lytReturnAssetDate;

  @NonNull
  public final LinearLayout lytStatus;

  @NonNull
  public final LinearLayout lytTelephoneNumber;

  /**
   * Found under recyclerViewReasonResignation; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView recyclerViewReasonResignation;

  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView tvDocNo;

  @NonNull
  public final TextView tvLastWorkingDate;

  @NonNull
  public final TextView tvReturnAssetDate;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTitleCostWithoutVat;

  /**
   * Declared as a plain View, so whatever widget the layout places under this id satisfies the
   * lookup.
   */
  @NonNull
  public final View viewHorizontalHeaderLine;

  private FragmentSubmitResignationBinding(@NonNull FrameLayout rootView,
      @NonNull EditText etApproveNote, @NonNull EditText etTelephoneNumber,
      @NonNull LinearLayout lytApproveNote, @NonNull LinearLayout lytDocNo,
      @NonNull LinearLayout lytLastWorkingDate, @NonNull LinearLayout lytReturnAssetDate,
      @NonNull LinearLayout lytStatus, @NonNull LinearLayout lytTelephoneNumber,
      @NonNull RecyclerView recyclerViewReasonResignation, @NonNull NestedScrollView scroll,
      @NonNull TextView textView, @NonNull TextView tvDocNo, @NonNull TextView tvLastWorkingDate,
      @NonNull TextView tvReturnAssetDate, @NonNull TextView tvStatus,
      @NonNull TextView tvTitleCostWithoutVat, @NonNull View viewHorizontalHeaderLine) {
    this.rootView = rootView;
    this.etApproveNote = etApproveNote;
    this.etTelephoneNumber = etTelephoneNumber;
    this.lytApproveNote = lytApproveNote;
    this.lytDocNo = lytDocNo;
    this.lytLastWorkingDate = lytLastWorkingDate;
    this.lytReturnAssetDate = lytReturnAssetDate;
    this.lytStatus = lytStatus;
    this.lytTelephoneNumber = lytTelephoneNumber;
    this.recyclerViewReasonResignation = recyclerViewReasonResignation;
    this.scroll = scroll;
    this.textView = textView;
    this.tvDocNo = tvDocNo;
    this.tvLastWorkingDate = tvLastWorkingDate;
    this.tvReturnAssetDate = tvReturnAssetDate;
    this.tvStatus = tvStatus;
    this.tvTitleCostWithoutVat = tvTitleCostWithoutVat;
    this.viewHorizontalHeaderLine = viewHorizontalHeaderLine;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubmitResignationBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment. Without a parent the root's XML
    // layout params are dropped until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubmitResignationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false here so the inflater returns the layout root itself. The manual
    // addView below then attaches it, which requires a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_submit_resignation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubmitResignationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block acts as a single exit for all seventeen checks. Any null lookup breaks
    // out with id holding that view's resource id, and only a full pass reaches the return. For
    // example, if both tvDocNo and tvStatus were absent, the tvDocNo check runs first and its id
    // is the one reported.
    missingId: {
      id = R.id.etApproveNote;
      // findChildViewById returns a generic type, so a view found under this id that is not an
      // EditText fails with ClassCastException at this assignment rather than as a missing view.
      EditText etApproveNote = ViewBindings.findChildViewById(rootView, id);
      if (etApproveNote == null) {
        break missingId;
      }

      id = R.id.etTelephoneNumber;
      EditText etTelephoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (etTelephoneNumber == null) {
        break missingId;
      }

      id = R.id.lyt_approve_note;
      LinearLayout lytApproveNote = ViewBindings.findChildViewById(rootView, id);
      if (lytApproveNote == null) {
        break missingId;
      }

      id = R.id.lyt_doc_no;
      LinearLayout lytDocNo = ViewBindings.findChildViewById(rootView, id);
      if (lytDocNo == null) {
        break missingId;
      }

      // The id keeps its mixed case and underscore while the field is named lytLastWorkingDate.
      // Code or layouts searching by id must use lyt_LastWorkingDate.
      id = R.id.lyt_LastWorkingDate;
      LinearLayout lytLastWorkingDate = ViewBindings.findChildViewById(rootView, id);
      if (lytLastWorkingDate == null) {
        break missingId;
      }

      id = R.id.lyt_ReturnAssetDate;
      LinearLayout lytReturnAssetDate = ViewBindings.findChildViewById(rootView, id);
      if (lytReturnAssetDate == null) {
        break missingId;
      }

      id = R.id.lyt_status;
      LinearLayout lytStatus = ViewBindings.findChildViewById(rootView, id);
      if (lytStatus == null) {
        break missingId;
      }

      id = R.id.lyt_TelephoneNumber;
      LinearLayout lytTelephoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (lytTelephoneNumber == null) {
        break missingId;
      }

      id = R.id.recyclerViewReasonResignation;
      RecyclerView recyclerViewReasonResignation = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewReasonResignation == null) {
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

      id = R.id.tvDocNo;
      TextView tvDocNo = ViewBindings.findChildViewById(rootView, id);
      if (tvDocNo == null) {
        break missingId;
      }

      id = R.id.tvLastWorkingDate;
      TextView tvLastWorkingDate = ViewBindings.findChildViewById(rootView, id);
      if (tvLastWorkingDate == null) {
        break missingId;
      }

      id = R.id.tvReturnAssetDate;
      TextView tvReturnAssetDate = ViewBindings.findChildViewById(rootView, id);
      if (tvReturnAssetDate == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // This id, like lyt_ReturnAssetDate and lyt_TelephoneNumber, differs from its field name by
      // an underscore and case.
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

      // The FrameLayout cast fails with ClassCastException if bind is called on a root of another
      // class.
      return new FragmentSubmitResignationBinding((FrameLayout) rootView, etApproveNote,
          etTelephoneNumber, lytApproveNote, lytDocNo, lytLastWorkingDate, lytReturnAssetDate,
          lytStatus, lytTelephoneNumber, recyclerViewReasonResignation, scroll, textView, tvDocNo,
          tvLastWorkingDate, tvReturnAssetDate, tvStatus, tvTitleCostWithoutVat,
          viewHorizontalHeaderLine);
    }
    // Resolves the stored id to a resource name so the exception message names the absent view,
    // e.g. id/scroll when the scroll view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
