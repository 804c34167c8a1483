/*
 * Binds the views of the syntec_fragment_preview_job layout to typed final fields, so callers can
 * use them without their own id lookups. A caller gets an instance either from inflate, which
 * inflates that layout and hands the new root to bind, or from bind directly with a view tree
 * inflated elsewhere. bind looks up all 26 child ids under the root in a fixed order, stops at the
 * first one it cannot find and throws. Otherwise it passes every found view to the private
 * constructor, so each field of a returned binding holds a non-null view.
 */
package com.dalsaren.humanos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaren.humanos.R;

/**
 * All fields are final and are set once in the constructor, so a binding keeps pointing at the
 * views found by the bind call that created it.
 */
public final class SyntecFragmentPreviewJobBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same view that was passed to bind, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout lytDepartmentItem;

  @NonNull
  public final LinearLayout lytDueDate;

  @NonNull
  public final LinearLayout lytInvoice;

  @NonNull
  public final LinearLayout lytJobStatus;

  @NonNull
  public final LinearLayout lytJobTitle;

  @NonNull
  public final LinearLayout lytLocation;

  @NonNull
  public final LinearLayout lytOT;

  @NonNull
  public final LinearLayout lytParent;

  @NonNull
  public final LinearLayout lytProject;

  @NonNull
  public final LinearLayout lytRemark;

  @NonNull
  public final LinearLayout lytStatus;

  @NonNull
  public final LinearLayout lytSubcontractor;

  /**
   * The binding sets no checked state or listener on the two radio buttons or their group; it only
   * hands out the references.
   */
  @NonNull
  public final RadioButton rdoGetOT;

  @NonNull
  public final RadioGroup rdoGroupOT;

  @NonNull
  public final RadioButton rdoNoOT;

  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final TextView tvDueDate;

  @NonNull
  public final TextView tvJobDepartment;

  @NonNull
  public final TextView tvJobTitle;

  @NonNull
  public final TextView tvLocationName;

  @NonNull
  public final TextView tvOtStatus;

  @NonNull
  public final TextView tvProjectName;

  @NonNull
  public final TextView tvRefNo;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvSubcontractor;

  /**
   * Private, so instances come only from bind after every lookup has returned a non-null view.
   * Parameter order matches the argument list in bind, so adding a view means changing the fields,
   * this signature and that call together.
   */
  private SyntecFragmentPreviewJobBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout lytDepartmentItem, @NonNull LinearLayout lytDueDate,
      @NonNull LinearLayout lytInvoice, @NonNull LinearLayout lytJobStatus,
      @NonNull LinearLayout lytJobTitle, @NonNull LinearLayout lytLocation,
      @NonNull LinearLayout lytOT, @NonNull LinearLayout lytParent, @NonNull LinearLayout lytProject,
      @NonNull LinearLayout lytRemark, @NonNull LinearLayout lytStatus,
      @NonNull LinearLayout lytSubcontractor, @NonNull RadioButton rdoGetOT,
      @NonNull RadioGroup rdoGroupOT, @NonNull RadioButton rdoNoOT, @NonNull NestedScrollView scroll,
      @NonNull TextView tvDueDate, @NonNull TextView tvJobDepartment, @NonNull TextView tvJobTitle,
      @NonNull TextView tvLocationName, @NonNull TextView tvOtStatus,
      @NonNull TextView tvProjectName, @NonNull TextView tvRefNo, @NonNull TextView tvRemark,
      @NonNull TextView tvStatus, @NonNull TextView tvSubcontractor) {
    this.rootView = rootView;
    this.lytDepartmentItem = lytDepartmentItem;
    this.lytDueDate = lytDueDate;
    this.lytInvoice = lytInvoice;
    this.lytJobStatus = lytJobStatus;
    this.lytJobTitle = lytJobTitle;
    this.lytLocation = lytLocation;
    this.lytOT = lytOT;
    this.lytParent = lytParent;
    this.lytProject = lytProject;
    this.lytRemark = lytRemark;
    this.lytStatus = lytStatus;
    this.lytSubcontractor = lytSubcontractor;
    this.rdoGetOT = rdoGetOT;
    this.rdoGroupOT = rdoGroupOT;
    this.rdoNoOT = rdoNoOT;
    this.scroll = scroll;
    this.tvDueDate = tvDueDate;
    this.tvJobDepartment = tvJobDepartment;
    this.tvJobTitle = tvJobTitle;
    this.tvLocationName = tvLocationName;
    this.tvOtStatus = tvOtStatus;
    this.tvProjectName = tvProjectName;
    this.tvRefNo = tvRefNo;
    this.tvRemark = tvRemark;
    this.tvStatus = tvStatus;
    this.tvSubcontractor = tvSubcontractor;
  }

  /**
   * For a binding made by inflate with attachToParent true, this root is already a child of parent
   * when it is returned.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout parameters from a container and is not attached
   * anywhere, so the caller must add it to a hierarchy before it can show.
   */
  @NonNull
  public static SyntecFragmentPreviewJobBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The returned binding wraps the inflated layout's own root, not parent, and any failure from
   * bind propagates unchanged.
   */
  @NonNull
  public static SyntecFragmentPreviewJobBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed with attachToRoot false, so the root's layout parameters are generated from
    // parent while attaching stays under this method's control.
    View root = inflater.inflate(R.layout.syntec_fragment_preview_job, parent, false);
    // attachToParent true with a null parent fails at addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must itself be a LinearLayout: the final constructor call casts it, and any other
   * type throws ClassCastException, but only after all the lookups have passed.
   */
  @NonNull
  public static SyntecFragmentPreviewJobBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // The return inside this block is the only normal way out of it, so the code after the block
    // runs only after a break, with id still holding the id that was not found.
    missingId: {
      id = R.id.lyt_departmentItem;
      LinearLayout lytDepartmentItem = ViewBindings.findChildViewById(rootView, id);
      if (lytDepartmentItem == null) {
        break missingId;
      }

      // Lookup order decides which id is reported: if lyt_due_date and tvRemark are both absent,
      // the break here happens first and the message names lyt_due_date, never tvRemark.
      id = R.id.lyt_due_date;
      LinearLayout lytDueDate = ViewBindings.findChildViewById(rootView, id);
      if (lytDueDate == null) {
        break missingId;
      }

      id = R.id.lyt_invoice;
      LinearLayout lytInvoice = ViewBindings.findChildViewById(rootView, id);
      if (lytInvoice == null) {
        break missingId;
      }

      id = R.id.lyt_job_status;
      LinearLayout lytJobStatus = ViewBindings.findChildViewById(rootView, id);
      if (lytJobStatus == null) {
        break missingId;
      }

      id = R.id.lyt_job_title;
      LinearLayout lytJobTitle = ViewBindings.findChildViewById(rootView, id);
      if (lytJobTitle == null) {
        break missingId;
      }

      id = R.id.lyt_location;
      LinearLayout lytLocation = ViewBindings.findChildViewById(rootView, id);
      if (lytLocation == null) {
        break missingId;
      }

      id = R.id.lyt_OT;
      LinearLayout lytOT = ViewBindings.findChildViewById(rootView, id);
      if (lytOT == null) {
        break missingId;
      }

      id = R.id.lyt_parent;
      LinearLayout lytParent = ViewBindings.findChildViewById(rootView, id);
      if (lytParent == null) {
        break missingId;
      }

      id = R.id.lyt_project;
      LinearLayout lytProject = ViewBindings.findChildViewById(rootView, id);
      if (lytProject == null) {
        break missingId;
      }

      id = R.id.lyt_remark;
      LinearLayout lytRemark = ViewBindings.findChildViewById(rootView, id);
      if (lytRemark == null) {
        break missingId;
      }

      id = R.id.lyt_status;
      LinearLayout lytStatus = ViewBindings.findChildViewById(rootView, id);
      if (lytStatus == null) {
        break missingId;
      }

      id = R.id.lyt_subcontractor;
      LinearLayout lytSubcontractor = ViewBindings.findChildViewById(rootView, id);
      if (lytSubcontractor == null) {
        break missingId;
      }

      id = R.id.rdoGetOT;
      RadioButton rdoGetOT = ViewBindings.findChildViewById(rootView, id);
      if (rdoGetOT == null) {
        break missingId;
      }

      id = R.id.rdoGroupOT;
      RadioGroup rdoGroupOT = ViewBindings.findChildViewById(rootView, id);
      if (rdoGroupOT == null) {
        break missingId;
      }

      id = R.id.rdoNoOT;
      RadioButton rdoNoOT = ViewBindings.findChildViewById(rootView, id);
      if (rdoNoOT == null) {
        break missingId;
      }

      id = R.id.scroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.tvDueDate;
      TextView tvDueDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDueDate == null) {
        break missingId;
      }

      id = R.id.tvJobDepartment;
      TextView tvJobDepartment = ViewBindings.findChildViewById(rootView, id);
      if (tvJobDepartment == null) {
        break missingId;
      }

      id = R.id.tvJobTitle;
      TextView tvJobTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvJobTitle == null) {
        break missingId;
      }

      id = R.id.tvLocationName;
      TextView tvLocationName = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationName == null) {
        break missingId;
      }

      id = R.id.tvOtStatus;
      TextView tvOtStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvOtStatus == null) {
        break missingId;
      }

      id = R.id.tvProjectName;
      TextView tvProjectName = ViewBindings.findChildViewById(rootView, id);
      if (tvProjectName == null) {
        break missingId;
      }

      id = R.id.tvRefNo;
      TextView tvRefNo = ViewBindings.findChildViewById(rootView, id);
      if (tvRefNo == null) {
        break missingId;
      }

      id = R.id.tvRemark;
      TextView tvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvSubcontractor;
      TextView tvSubcontractor = ViewBindings.findChildViewById(rootView, id);
      if (tvSubcontractor == null) {
        break missingId;
      }

      return new SyntecFragmentPreviewJobBinding((LinearLayout) rootView, lytDepartmentItem,
          lytDueDate, lytInvoice, lytJobStatus, lytJobTitle, lytLocation, lytOT, lytParent,
          lytProject, lytRemark, lytStatus, lytSubcontractor, rdoGetOT, rdoGroupOT, rdoNoOT, scroll,
          tvDueDate, tvJobDepartment, tvJobTitle, tvLocationName, tvOtStatus, tvProjectName,
          tvRefNo, tvRemark, tvStatus, tvSubcontractor);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message shows
    // the layout's id name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Both inflate overloads call bind without catching, so they throw this too, and a half-filled
    // binding is never returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
