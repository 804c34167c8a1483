/*
 * Binds the include_kcar_welfare_detail layout, whose root is a ConstraintLayout, to typed final
 * fields for its child views. Callers reach each view through a field instead of repeating id
 * lookups. Both inflate overloads end in bind. The one-argument form passes a null parent and no
 * attachment. The three-argument form inflates without attaching, optionally adds the result to
 * the parent itself, and then binds. bind resolves each child by id in a fixed order and stops at
 * the first id it cannot find, throwing a NullPointerException that names that id's resource
 * entry. An instance is built only after every lookup has succeeded, so none of its view fields
 * can be null.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaren.humanos.R;

public final class IncludeKcarWelfareDetailBinding implements ViewBinding {
  /**
   * The inflated layout's top view, handed out by getRoot. bind casts the view it receives to
   * ConstraintLayout, so the layout's root must be of that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by searching the root's descendants for its id. In the leave-stat binding, the root
   * itself fills this role instead.
   */
  @NonNull
  public final LinearLayout cardviewParent;

  /**
   * The three EditText fields are editable widgets. bind assigns each lookup result to an EditText
   * variable, so a plain TextView under these ids would fail with a ClassCastException rather than
   * a missing-view error.
   */
  @NonNull
  public final EditText etAmount;

  @NonNull
  public final EditText etApprovalNote;

  @NonNull
  public final EditText etReason;

  /**
   * The lty and lyt prefixes stand as written. Each field is tied to its own id in bind; this one,
   * for example, comes from R.id.lty_etc_document_file.
   */
  @NonNull
  public final LinearLayout ltyEtcDocumentFile;

  @NonNull
  public final LinearLayout ltyHealthCheckResultsFile;

  @NonNull
  public final LinearLayout ltyMedicalCertificateFile;

  @NonNull
  public final LinearLayout ltyRelationDocumentFile;

  @NonNull
  public final LinearLayout ltyVaccineCertificateFile;

  @NonNull
  public final LinearLayout lytAllFile;

  @NonNull
  public final LinearLayout lytAmount;

  @NonNull
  public final LinearLayout lytApprovalNote;

  @NonNull
  public final LinearLayout lytCreateTime;

  @NonNull
  public final LinearLayout lytDocNo;

  @NonNull
  public final LinearLayout lytMedicalType;

  @NonNull
  public final LinearLayout lytReason;

  @NonNull
  public final LinearLayout lytReceiptFile;

  @NonNull
  public final LinearLayout lytRelative;

  @NonNull
  public final LinearLayout lytRequestDate;

  @NonNull
  public final LinearLayout lytStatus;

  @NonNull
  public final LinearLayout lytTreatmentDate;

  @NonNull
  public final LinearLayout lytWelfareType;

  /**
   * Looked up under the generic id R.id.textView. The search covers only this binding's root
   * subtree, so views with the same id elsewhere in the window are not matched.
   */
  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView tvCreateTime;

  @NonNull
  public final TextView tvCreateTimeDoc;

  @NonNull
  public final TextView tvDocNo;

  @NonNull
  public final TextView tvEtcDocumentDoc;

  /**
   * Despite its tv prefix this is a FrameLayout, as are the other tv...File fields. bind assigns
   * the lookup to a FrameLayout variable, so the view with this id must be a FrameLayout or a
   * ClassCastException is thrown.
   */
  @NonNull
  public final FrameLayout tvEtcDocumentFile;

  @NonNull
  public final TextView tvHealthCheckResultsDoc;

  @NonNull
  public final FrameLayout tvHealthCheckResultsFile;

  @NonNull
  public final TextView tvMedicalCertificateDoc;

  @NonNull
  public final FrameLayout tvMedicalCertificateFile;

  @NonNull
  public final TextView tvMedicalType;

  @NonNull
  public final TextView tvMinWelfareTypeDesc;

  @NonNull
  public final TextView tvReceiptDoc;

  @NonNull
  public final FrameLayout tvReceiptFile;

  @NonNull
  public final TextView tvRelationDocumentDoc;

  @NonNull
  public final FrameLayout tvRelationDocumentFile;

  @NonNull
  public final TextView tvRelative;

  @NonNull
  public final TextView tvRequestDate;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTreatmentDate;

  @NonNull
  public final TextView tvVaccineCertificateDoc;

  @NonNull
  public final FrameLayout tvVaccineCertificateFile;

  @NonNull
  public final TextView tvWelfareType;

  @NonNull
  public final TextView tvWelfareTypeNote;

  /**
   * Declared as a plain View, so any view type under this id passes bind.
   */
  @NonNull
  public final View viewHorizontalHeaderLine;

  /**
   * Private, so instances come only from bind, after every argument has been checked for null. The
   * constructor stores the references without further checks.
   */
  private IncludeKcarWelfareDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout cardviewParent, @NonNull EditText etAmount,
      @NonNull EditText etApprovalNote, @NonNull EditText etReason,
      @NonNull LinearLayout ltyEtcDocumentFile, @NonNull LinearLayout ltyHealthCheckResultsFile,
      @NonNull LinearLayout ltyMedicalCertificateFile, @NonNull LinearLayout ltyRelationDocumentFile,
      @NonNull LinearLayout ltyVaccineCertificateFile, @NonNull LinearLayout lytAllFile,
      @NonNull LinearLayout lytAmount, @NonNull LinearLayout lytApprovalNote,
      @NonNull LinearLayout lytCreateTime, @NonNull LinearLayout lytDocNo,
      @NonNull LinearLayout lytMedicalType, @NonNull LinearLayout lytReason,
      @NonNull LinearLayout lytReceiptFile, @NonNull LinearLayout lytRelative,
      @NonNull LinearLayout lytRequestDate, @NonNull LinearLayout lytStatus,
      @NonNull LinearLayout lytTreatmentDate, @NonNull LinearLayout lytWelfareType,
      @NonNull TextView textView, @NonNull TextView tvCreateTime, @NonNull TextView tvCreateTimeDoc,
      @NonNull TextView tvDocNo, @NonNull TextView tvEtcDocumentDoc,
      @NonNull FrameLayout tvEtcDocumentFile, @NonNull TextView tvHealthCheckResultsDoc,
      @NonNull FrameLayout tvHealthCheckResultsFile, @NonNull TextView tvMedicalCertificateDoc,
      @NonNull FrameLayout tvMedicalCertificateFile, @NonNull TextView tvMedicalType,
      @NonNull TextView tvMinWelfareTypeDesc, @NonNull TextView tvReceiptDoc,
      @NonNull FrameLayout tvReceiptFile, @NonNull TextView tvRelationDocumentDoc,
      @NonNull FrameLayout tvRelationDocumentFile, @NonNull TextView tvRelative,
      @NonNull TextView tvRequestDate, @NonNull TextView tvStatus, @NonNull TextView tvTreatmentDate,
      @NonNull TextView tvVaccineCertificateDoc, @NonNull FrameLayout tvVaccineCertificateFile,
      @NonNull TextView tvWelfareType, @NonNull TextView tvWelfareTypeNote,
      @NonNull View viewHorizontalHeaderLine) {
    this.rootView = rootView;
    this.cardviewParent = cardviewParent;
    this.etAmount = etAmount;
    this.etApprovalNote = etApprovalNote;
    this.etReason = etReason;
    this.ltyEtcDocumentFile = ltyEtcDocumentFile;
    this.ltyHealthCheckResultsFile = ltyHealthCheckResultsFile;
    this.ltyMedicalCertificateFile = ltyMedicalCertificateFile;
    this.ltyRelationDocumentFile = ltyRelationDocumentFile;
    this.ltyVaccineCertificateFile = ltyVaccineCertificateFile;
    this.lytAllFile = lytAllFile;
    this.lytAmount = lytAmount;
    this.lytApprovalNote = lytApprovalNote;
    this.lytCreateTime = lytCreateTime;
    this.lytDocNo = lytDocNo;
    this.lytMedicalType = lytMedicalType;
    this.lytReason = lytReason;
    this.lytReceiptFile = lytReceiptFile;
    this.lytRelative = lytRelative;
    this.lytRequestDate = lytRequestDate;
    this.lytStatus = lytStatus;
    this.lytTreatmentDate = lytTreatmentDate;
    this.lytWelfareType = lytWelfareType;
    this.textView = textView;
    this.tvCreateTime = tvCreateTime;
    this.tvCreateTimeDoc = tvCreateTimeDoc;
    this.tvDocNo = tvDocNo;
    this.tvEtcDocumentDoc = tvEtcDocumentDoc;
    this.tvEtcDocumentFile = tvEtcDocumentFile;
    this.tvHealthCheckResultsDoc = tvHealthCheckResultsDoc;
    this.tvHealthCheckResultsFile = tvHealthCheckResultsFile;
    this.tvMedicalCertificateDoc = tvMedicalCertificateDoc;
    this.tvMedicalCertificateFile = tvMedicalCertificateFile;
    this.tvMedicalType = tvMedicalType;
    this.tvMinWelfareTypeDesc = tvMinWelfareTypeDesc;
    this.tvReceiptDoc = tvReceiptDoc;
    this.tvReceiptFile = tvReceiptFile;
    this.tvRelationDocumentDoc = tvRelationDocumentDoc;
    this.tvRelationDocumentFile = tvRelationDocumentFile;
    this.tvRelative = tvRelative;
    this.tvRequestDate = tvRequestDate;
    this.tvStatus = tvStatus;
    this.tvTreatmentDate = tvTreatmentDate;
    this.tvVaccineCertificateDoc = tvVaccineCertificateDoc;
    this.tvVaccineCertificateFile = tvVaccineCertificateFile;
    this.tvWelfareType = tvWelfareType;
    this.tvWelfareTypeNote = tvWelfareTypeNote;
    this.viewHorizontalHeaderLine = viewHorizontalHeaderLine;
  }

  /**
   * Returns the same object that was passed to bind, already typed as ConstraintLayout because
   * bind cast it before construction.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment. With a null parent the inflater
   * cannot build layout params for the root from a parent.
   */
  @NonNull
  public static IncludeKcarWelfareDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, because it is dereferenced
   * in that case. When attachToParent is false, parent may be null.
   */
  @NonNull
  public static IncludeKcarWelfareDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but the inflater is never allowed to attach. Here the parent only
    // supplies layout params for the root; attachment, if requested, happens in the next step.
    View root = inflater.inflate(R.layout.include_kcar_welfare_detail, parent, false);
    if (attachToParent) {
      // Adds the root as the last child of parent, so bind below runs on a view that is already
      // attached.
      parent.addView(root);
    }
    // Both the attached and the detached paths end here, so the same lookups and checks apply
    // either way.
    return bind(root);
  }

  /**
   * Builds a binding for a view that has already been inflated. Each step reassigns id before
   * searching, so when a search returns null the break leaves id naming exactly that view. If
   * several views are missing, only the first in this fixed order is reported. For example, if
   * both etAmount and etReason are absent, the message names etAmount's id.
   */
  @NonNull
  public static IncludeKcarWelfareDetailBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A labeled block used as a structured jump. Each failed lookup breaks out to the error code
    // after the block, while full success returns from inside and never reaches it.
    missingId: {
      // Each step follows one pattern: set id, search rootView's descendants for it, and break if
      // nothing is found. findChildViewById returns null instead of throwing, which is why each
      // result is tested.
      id = R.id.cardview_parent;
      LinearLayout cardviewParent = ViewBindings.findChildViewById(rootView, id);
      if (cardviewParent == null) {
        break missingId;
      }

      id = R.id.etAmount;
      EditText etAmount = ViewBindings.findChildViewById(rootView, id);
      if (etAmount == null) {
        break missingId;
      }

      id = R.id.etApprovalNote;
      EditText etApprovalNote = ViewBindings.findChildViewById(rootView, id);
      if (etApprovalNote == null) {
        break missingId;
      }

      id = R.id.etReason;
      EditText etReason = ViewBindings.findChildViewById(rootView, id);
      if (etReason == null) {
        break missingId;
      }

      id = R.id.lty_etc_document_file;
      LinearLayout ltyEtcDocumentFile = ViewBindings.findChildViewById(rootView, id);
      if (ltyEtcDocumentFile == null) {
        break missingId;
      }

      id = R.id.lty_health_check_results_file;
      LinearLayout ltyHealthCheckResultsFile = ViewBindings.findChildViewById(rootView, id);
      if (ltyHealthCheckResultsFile == null) {
        break missingId;
      }

      id = R.id.lty_medical_certificate_file;
      LinearLayout ltyMedicalCertificateFile = ViewBindings.findChildViewById(rootView, id);
      if (ltyMedicalCertificateFile == null) {
        break missingId;
      }

      id = R.id.lty_relation_document_file;
      LinearLayout ltyRelationDocumentFile = ViewBindings.findChildViewById(rootView, id);
      if (ltyRelationDocumentFile == null) {
        break missingId;
      }

      id = R.id.lty_vaccine_certificate_file;
      LinearLayout ltyVaccineCertificateFile = ViewBindings.findChildViewById(rootView, id);
      if (ltyVaccineCertificateFile == null) {
        break missingId;
      }

      id = R.id.lyt_all_file;
      LinearLayout lytAllFile = ViewBindings.findChildViewById(rootView, id);
      if (lytAllFile == null) {
        break missingId;
      }

      id = R.id.lyt_amount;
      LinearLayout lytAmount = ViewBindings.findChildViewById(rootView, id);
      if (lytAmount == null) {
        break missingId;
      }

      id = R.id.lyt_approval_note;
      LinearLayout lytApprovalNote = ViewBindings.findChildViewById(rootView, id);
      if (lytApprovalNote == null) {
        break missingId;
      }

      id = R.id.lyt_createTime;
      LinearLayout lytCreateTime = ViewBindings.findChildViewById(rootView, id);
      if (lytCreateTime == null) {
        break missingId;
      }

      id = R.id.lyt_doc_no;
      LinearLayout lytDocNo = ViewBindings.findChildViewById(rootView, id);
      if (lytDocNo == null) {
        break missingId;
      }

      id = R.id.lyt_medical_type;
      LinearLayout lytMedicalType = ViewBindings.findChildViewById(rootView, id);
      if (lytMedicalType == null) {
        break missingId;
      }

      id = R.id.lyt_Reason;
      LinearLayout lytReason = ViewBindings.findChildViewById(rootView, id);
      if (lytReason == null) {
        break missingId;
      }

      id = R.id.lyt_receipt_file;
      LinearLayout lytReceiptFile = ViewBindings.findChildViewById(rootView, id);
      if (lytReceiptFile == null) {
        break missingId;
      }

      id = R.id.lyt_relative;
      LinearLayout lytRelative = ViewBindings.findChildViewById(rootView, id);
      if (lytRelative == null) {
        break missingId;
      }

      id = R.id.lyt_request_date;
      LinearLayout lytRequestDate = ViewBindings.findChildViewById(rootView, id);
      if (lytRequestDate == null) {
        break missingId;
      }

      id = R.id.lyt_status;
      LinearLayout lytStatus = ViewBindings.findChildViewById(rootView, id);
      if (lytStatus == null) {
        break missingId;
      }

      id = R.id.lyt_treatment_date;
      LinearLayout lytTreatmentDate = ViewBindings.findChildViewById(rootView, id);
      if (lytTreatmentDate == null) {
        break missingId;
      }

      id = R.id.lyt_welfare_type;
      LinearLayout lytWelfareType = ViewBindings.findChildViewById(rootView, id);
      if (lytWelfareType == null) {
        break missingId;
      }

      // If this layout holds more than one view with R.id.textView, whichever the search reaches
      // first is used.
      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.tvCreateTime;
      TextView tvCreateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateTime == null) {
        break missingId;
      }

      id = R.id.tvCreateTimeDoc;
      TextView tvCreateTimeDoc = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateTimeDoc == null) {
        break missingId;
      }

      id = R.id.tvDocNo;
      TextView tvDocNo = ViewBindings.findChildViewById(rootView, id);
      if (tvDocNo == null) {
        break missingId;
      }

      id = R.id.tvEtcDocumentDoc;
      TextView tvEtcDocumentDoc = ViewBindings.findChildViewById(rootView, id);
      if (tvEtcDocumentDoc == null) {
        break missingId;
      }

      id = R.id.tvEtcDocumentFile;
      FrameLayout tvEtcDocumentFile = ViewBindings.findChildViewById(rootView, id);
      if (tvEtcDocumentFile == null) {
        break missingId;
      }

      id = R.id.tvHealthCheckResultsDoc;
      TextView tvHealthCheckResultsDoc = ViewBindings.findChildViewById(rootView, id);
      if (tvHealthCheckResultsDoc == null) {
        break missingId;
      }

      id = R.id.tvHealthCheckResultsFile;
      FrameLayout tvHealthCheckResultsFile = ViewBindings.findChildViewById(rootView, id);
      if (tvHealthCheckResultsFile == null) {
        break missingId;
      }

      id = R.id.tvMedicalCertificateDoc;
      TextView tvMedicalCertificateDoc = ViewBindings.findChildViewById(rootView, id);
      if (tvMedicalCertificateDoc == null) {
        break missingId;
      }

      id = R.id.tvMedicalCertificateFile;
      FrameLayout tvMedicalCertificateFile = ViewBindings.findChildViewById(rootView, id);
      if (tvMedicalCertificateFile == null) {
        break missingId;
      }

      id = R.id.tvMedicalType;
      TextView tvMedicalType = ViewBindings.findChildViewById(rootView, id);
      if (tvMedicalType == null) {
        break missingId;
      }

      id = R.id.tvMinWelfareTypeDesc;
      TextView tvMinWelfareTypeDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvMinWelfareTypeDesc == null) {
        break missingId;
      }

      id = R.id.tvReceiptDoc;
      TextView tvReceiptDoc = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiptDoc == null) {
        break missingId;
      }

      id = R.id.tvReceiptFile;
      FrameLayout tvReceiptFile = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiptFile == null) {
        break missingId;
      }

      id = R.id.tvRelationDocumentDoc;
      TextView tvRelationDocumentDoc = ViewBindings.findChildViewById(rootView, id);
      if (tvRelationDocumentDoc == null) {
        break missingId;
      }

      id = R.id.tvRelationDocumentFile;
      FrameLayout tvRelationDocumentFile = ViewBindings.findChildViewById(rootView, id);
      if (tvRelationDocumentFile == null) {
        break missingId;
      }

      id = R.id.tvRelative;
      TextView tvRelative = ViewBindings.findChildViewById(rootView, id);
      if (tvRelative == null) {
        break missingId;
      }

      id = R.id.tvRequestDate;
      TextView tvRequestDate = ViewBindings.findChildViewById(rootView, id);
      if (tvRequestDate == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTreatmentDate;
      TextView tvTreatmentDate = ViewBindings.findChildViewById(rootView, id);
      if (tvTreatmentDate == null) {
        break missingId;
      }

      id = R.id.tvVaccineCertificateDoc;
      TextView tvVaccineCertificateDoc = ViewBindings.findChildViewById(rootView, id);
      if (tvVaccineCertificateDoc == null) {
        break missingId;
      }

      id = R.id.tvVaccineCertificateFile;
      FrameLayout tvVaccineCertificateFile = ViewBindings.findChildViewById(rootView, id);
      if (tvVaccineCertificateFile == null) {
        break missingId;
      }

      id = R.id.tvWelfareType;
      TextView tvWelfareType = ViewBindings.findChildViewById(rootView, id);
      if (tvWelfareType == null) {
        break missingId;
      }

      id = R.id.tvWelfareTypeNote;
      TextView tvWelfareTypeNote = ViewBindings.findChildViewById(rootView, id);
      if (tvWelfareTypeNote == null) {
        break missingId;
      }

      // Last lookup. Reaching the return below means each required view exists and has its
      // declared type.
      id = R.id.viewHorizontalHeaderLine;
      View viewHorizontalHeaderLine = ViewBindings.findChildViewById(rootView, id);
      if (viewHorizontalHeaderLine == null) {
        break missingId;
      }

      // The root is cast only here, after all child lookups. A root that is not a ConstraintLayout
      // throws a ClassCastException at this point, not the missing-view error.
      return new IncludeKcarWelfareDetailBinding((ConstraintLayout) rootView, cardviewParent,
          etAmount, etApprovalNote, etReason, ltyEtcDocumentFile, ltyHealthCheckResultsFile,
          ltyMedicalCertificateFile, ltyRelationDocumentFile, ltyVaccineCertificateFile, lytAllFile,
          lytAmount, lytApprovalNote, lytCreateTime, lytDocNo, lytMedicalType, lytReason,
          lytReceiptFile, lytRelative, lytRequestDate, lytStatus, lytTreatmentDate, lytWelfareType,
          textView, tvCreateTime, tvCreateTimeDoc, tvDocNo, tvEtcDocumentDoc, tvEtcDocumentFile,
          tvHealthCheckResultsDoc, tvHealthCheckResultsFile, tvMedicalCertificateDoc,
          tvMedicalCertificateFile, tvMedicalType, tvMinWelfareTypeDesc, tvReceiptDoc,
          tvReceiptFile, tvRelationDocumentDoc, tvRelationDocumentFile, tvRelative, tvRequestDate,
          tvStatus, tvTreatmentDate, tvVaccineCertificateDoc, tvVaccineCertificateFile,
          tvWelfareType, tvWelfareTypeNote, viewHorizontalHeaderLine);
    }
    // Runs only after a break, with id still holding the failed lookup's value. getResourceName
    // turns that value into the full package:type/entry name; a missing etAmount, for example,
    // gives a name ending in id/etAmount.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals a layout that lacks a required view. Callers never receive a partially filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
