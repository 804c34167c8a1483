/*
 * Wraps the include_hmos_welfare_detail layout in one object that holds a typed, final reference
 * to each view it needs, so callers reach those views through fields instead of repeated lookups.
 * A caller either inflates the layout through one of the two inflate methods, which hand the new
 * root to bind, or passes an already inflated root straight to bind. bind looks up every required
 * child by its resource ID in a fixed order and calls the private constructor only when all of
 * them are found. If any lookup fails, bind throws an exception that names the first missing ID,
 * so no partly filled object ever exists.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaren.humanos.R;

public final class IncludeHmosWelfareDetailBinding implements ViewBinding {
  /**
   * The layout root is kept private and is reached only through getRoot. bind casts whatever root
   * it is given to ConstraintLayout before construction, so this field never holds any other kind
   * of view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the first lookup in bind. If this ID is absent, the exception names it even when other
   * views are missing as well.
   */
  @NonNull
  public final Button btnAutoLocationDistance;

  /**
   * Like every field here, this is non-null once bind has returned, so callers need no null check
   * before using it.
   */
  @NonNull
  public final Button btnCalMileage;

  /**
   * This is bound from R.id.cardview_parent. The field name drops the underscore, so search the
   * layout for cardview_parent, not cardviewParent.
   */
  @NonNull
  public final LinearLayout cardviewParent;

  /**
   * This is the first of the EditText fields. Each is filled through a checked cast in bind, so if
   * the layout gives this ID to a view that is not an EditText, bind fails with ClassCastException
   * rather than the missing-view exception.
   */
  @NonNull
  public final EditText etAmountCompanyPay;

  @NonNull
  public final EditText etAmountDeductPerMonth;

  @NonNull
  public final EditText etAmountEmployeePay;

  @NonNull
  public final EditText etAmountUnit;

  @NonNull
  public final EditText etAmountWelfare;

  @NonNull
  public final EditText etApprovalNote;

  @NonNull
  public final EditText etCost;

  @NonNull
  public final EditText etMileageEnd;

  /**
   * This field comes after etMileageEnd in the field list, the constructor parameters and the
   * lookups. The order follows the names, and all three lists must stay aligned when a field is
   * added or removed.
   */
  @NonNull
  public final EditText etMileageStart;

  @NonNull
  public final EditText etReason;

  @NonNull
  public final EditText etStartFrom;

  @NonNull
  public final EditText etToEnd;

  /**
   * This is the first of five fields spelled with the lty prefix and bound from lty_ IDs rather
   * than lyt_ ones. A search for lyt alone misses these five.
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

  /**
   * This is bound from R.id.lyt_all_file. The lyt fields below come from IDs that mix snake_case
   * and CamelCase, such as lyt_amount_cost beside lyt_AmountCompanyRate. For that reason the
   * resource name cannot be rebuilt from the field name by case rules alone.
   */
  @NonNull
  public final LinearLayout lytAllFile;

  @NonNull
  public final LinearLayout lytAmountCompanyRate;

  @NonNull
  public final LinearLayout lytAmountCost;

  @NonNull
  public final LinearLayout lytAmountDeductPerMonth;

  @NonNull
  public final LinearLayout lytAmountEmployeePay;

  @NonNull
  public final LinearLayout lytAmountUnit;

  @NonNull
  public final LinearLayout lytAmountWelfare;

  @NonNull
  public final LinearLayout lytApprovalNote;

  @NonNull
  public final LinearLayout lytCreateTime;

  @NonNull
  public final LinearLayout lytDeductDate;

  @NonNull
  public final LinearLayout lytDocNo;

  @NonNull
  public final LinearLayout lytMedicalSubType;

  @NonNull
  public final LinearLayout lytMedicalType;

  @NonNull
  public final LinearLayout lytMileageEnd;

  @NonNull
  public final LinearLayout lytMileageStart;

  @NonNull
  public final LinearLayout lytPaymentDate;

  /**
   * This is bound from R.id.lyt_Payment_status, where one capital and one underscore both survive
   * in the ID.
   */
  @NonNull
  public final LinearLayout lytPaymentStatus;

  @NonNull
  public final LinearLayout lytProject;

  @NonNull
  public final LinearLayout lytQuotaPercentage;

  @NonNull
  public final LinearLayout lytReason;

  @NonNull
  public final LinearLayout lytReceiptDate;

  @NonNull
  public final LinearLayout lytReceiptFile;

  @NonNull
  public final LinearLayout lytRelative;

  @NonNull
  public final LinearLayout lytRequestDate;

  @NonNull
  public final LinearLayout lytStartFrom;

  @NonNull
  public final LinearLayout lytStatus;

  @NonNull
  public final LinearLayout lytToEnd;

  @NonNull
  public final LinearLayout lytTravelExpense;

  @NonNull
  public final LinearLayout lytTreatmentDate;

  @NonNull
  public final LinearLayout lytUserPayer;

  @NonNull
  public final LinearLayout lytWelfarePayment;

  /**
   * This is bound from R.id.lyt_Welfare_Reason_2. It is a separate view from lytWelfareReasons
   * just below, and both are LinearLayouts, so mixing the two up still compiles.
   */
  @NonNull
  public final LinearLayout lytWelfareReason2;

  @NonNull
  public final LinearLayout lytWelfareReasons;

  /**
   * This is bound from the generic ID R.id.textView. If the layout holds several views with that
   * ID, only one of them ends up here.
   */
  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView tvAmountRemark;

  @NonNull
  public final TextView tvCreateTime;

  @NonNull
  public final TextView tvCreateTimeDoc;

  @NonNull
  public final TextView tvDeductDate;

  @NonNull
  public final TextView tvDeductDateDoc;

  @NonNull
  public final TextView tvDocNo;

  @NonNull
  public final TextView tvEtcDocumentDoc;

  /**
   * Despite the tv prefix, this field is a FrameLayout. TextView methods such as setText are not
   * available on it, and casting it to TextView throws ClassCastException.
   */
  @NonNull
  public final FrameLayout tvEtcDocumentFile;

  @NonNull
  public final TextView tvHealthCheckResultsDoc;

  /**
   * This is another FrameLayout with a tv prefix. Its TextView counterpart is
   * tvHealthCheckResultsDoc, a different ID and a different view.
   */
  @NonNull
  public final FrameLayout tvHealthCheckResultsFile;

  @NonNull
  public final TextView tvHintDeductDateDoc;

  @NonNull
  public final TextView tvMedicalCertificateDoc;

  /**
   * This is a FrameLayout like tvEtcDocumentFile, so only FrameLayout and ViewGroup methods apply
   * without a cast.
   */
  @NonNull
  public final FrameLayout tvMedicalCertificateFile;

  @NonNull
  public final TextView tvMedicalSubType;

  @NonNull
  public final TextView tvMedicalSubTypeDesc;

  @NonNull
  public final TextView tvMedicalType;

  @NonNull
  public final TextView tvMedicalTypeDesc;

  @NonNull
  public final TextView tvPaymentDate;

  @NonNull
  public final TextView tvPaymentStatus;

  @NonNull
  public final TextView tvProject;

  @NonNull
  public final TextView tvReceiptDate;

  @NonNull
  public final TextView tvReceiptDateDoc;

  @NonNull
  public final TextView tvReceiptDoc;

  /**
   * This is a FrameLayout, while tvReceiptDoc above is a TextView and lytReceiptFile is a
   * LinearLayout. The binding records no relation between the three.
   */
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

  /**
   * This field and tvRequireMileageStart below are independent TextViews, each with its own ID.
   * Neither is tied to etMileageEnd or etMileageStart by this code.
   */
  @NonNull
  public final TextView tvRequireMileageEnd;

  @NonNull
  public final TextView tvRequireMileageStart;

  @NonNull
  public final TextView tvStatus;

  /**
   * This is bound from R.id.tvTitleAmount_Deducted. The underscore is dropped in the field name,
   * so search the layout by the ID, not the field.
   */
  @NonNull
  public final TextView tvTitleAmountDeducted;

  @NonNull
  public final TextView tvTitleCompanyPay;

  @NonNull
  public final TextView tvTitleEmployeePay;

  @NonNull
  public final TextView tvTreatmentDate;

  @NonNull
  public final TextView tvUserPayerName;

  @NonNull
  public final TextView tvVaccineCertificateDoc;

  /**
   * This is the last of the FrameLayout fields with a tv prefix, paired by name with the TextView
   * tvVaccineCertificateDoc.
   */
  @NonNull
  public final FrameLayout tvVaccineCertificateFile;

  @NonNull
  public final TextView tvWelfareReasons;

  @NonNull
  public final TextView tvWelfareReasons2;

  @NonNull
  public final TextView tvWelfareReasonsNote;

  /**
   * This field is typed as plain View, so any kind of view with this ID passes the assignment in
   * bind. Without a cast, only View methods are available.
   */
  @NonNull
  public final View viewHorizontalHeaderLine;

  /**
   * The constructor is private, so bind is the only way to obtain an instance, and bind calls it
   * only after every lookup has returned a view. The parameters are positional and many share a
   * type. Two neighbouring EditText or TextView arguments swapped in the call from bind would
   * still compile, but each field would point at the other's view.
   */
  private IncludeHmosWelfareDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnAutoLocationDistance, @NonNull Button btnCalMileage,
      @NonNull LinearLayout cardviewParent, @NonNull EditText etAmountCompanyPay,
      @NonNull EditText etAmountDeductPerMonth, @NonNull EditText etAmountEmployeePay,
      @NonNull EditText etAmountUnit, @NonNull EditText etAmountWelfare,
      @NonNull EditText etApprovalNote, @NonNull EditText etCost, @NonNull EditText etMileageEnd,
      @NonNull EditText etMileageStart, @NonNull EditText etReason, @NonNull EditText etStartFrom,
      @NonNull EditText etToEnd, @NonNull LinearLayout ltyEtcDocumentFile,
      @NonNull LinearLayout ltyHealthCheckResultsFile,
      @NonNull LinearLayout ltyMedicalCertificateFile,
      @NonNull LinearLayout ltyRelationDocumentFile,
      @NonNull LinearLayout ltyVaccineCertificateFile, @NonNull LinearLayout lytAllFile,
      @NonNull LinearLayout lytAmountCompanyRate, @NonNull LinearLayout lytAmountCost,
      @NonNull LinearLayout lytAmountDeductPerMonth, @NonNull LinearLayout lytAmountEmployeePay,
      @NonNull LinearLayout lytAmountUnit, @NonNull LinearLayout lytAmountWelfare,
      @NonNull LinearLayout lytApprovalNote, @NonNull LinearLayout lytCreateTime,
      @NonNull LinearLayout lytDeductDate, @NonNull LinearLayout lytDocNo,
      @NonNull LinearLayout lytMedicalSubType, @NonNull LinearLayout lytMedicalType,
      @NonNull LinearLayout lytMileageEnd, @NonNull LinearLayout lytMileageStart,
      @NonNull LinearLayout lytPaymentDate, @NonNull LinearLayout lytPaymentStatus,
      @NonNull LinearLayout lytProject, @NonNull LinearLayout lytQuotaPercentage,
      @NonNull LinearLayout lytReason, @NonNull LinearLayout lytReceiptDate,
      @NonNull LinearLayout lytReceiptFile, @NonNull LinearLayout lytRelative,
      @NonNull LinearLayout lytRequestDate, @NonNull LinearLayout lytStartFrom,
      @NonNull LinearLayout lytStatus, @NonNull LinearLayout lytToEnd,
      @NonNull LinearLayout lytTravelExpense, @NonNull LinearLayout lytTreatmentDate,
      @NonNull LinearLayout lytUserPayer, @NonNull LinearLayout lytWelfarePayment,
      @NonNull LinearLayout lytWelfareReason2, @NonNull LinearLayout lytWelfareReasons,
      @NonNull TextView textView, @NonNull TextView tvAmountRemark, @NonNull TextView tvCreateTime,
      @NonNull TextView tvCreateTimeDoc, @NonNull TextView tvDeductDate,
      @NonNull TextView tvDeductDateDoc, @NonNull TextView tvDocNo,
      @NonNull TextView tvEtcDocumentDoc, @NonNull FrameLayout tvEtcDocumentFile,
      @NonNull TextView tvHealthCheckResultsDoc, @NonNull FrameLayout tvHealthCheckResultsFile,
      @NonNull TextView tvHintDeductDateDoc, @NonNull TextView tvMedicalCertificateDoc,
      @NonNull FrameLayout tvMedicalCertificateFile, @NonNull TextView tvMedicalSubType,
      @NonNull TextView tvMedicalSubTypeDesc, @NonNull TextView tvMedicalType,
      @NonNull TextView tvMedicalTypeDesc, @NonNull TextView tvPaymentDate,
      @NonNull TextView tvPaymentStatus, @NonNull TextView tvProject,
      @NonNull TextView tvReceiptDate, @NonNull TextView tvReceiptDateDoc,
      @NonNull TextView tvReceiptDoc, @NonNull FrameLayout tvReceiptFile,
      @NonNull TextView tvRelationDocumentDoc, @NonNull FrameLayout tvRelationDocumentFile,
      @NonNull TextView tvRelative, @NonNull TextView tvRequestDate,
      @NonNull TextView tvRequireMileageEnd, @NonNull TextView tvRequireMileageStart,
      @NonNull TextView tvStatus, @NonNull TextView tvTitleAmountDeducted,
      @NonNull TextView tvTitleCompanyPay, @NonNull TextView tvTitleEmployeePay,
      @NonNull TextView tvTreatmentDate, @NonNull TextView tvUserPayerName,
      @NonNull TextView tvVaccineCertificateDoc, @NonNull FrameLayout tvVaccineCertificateFile,
      @NonNull TextView tvWelfareReasons, @NonNull TextView tvWelfareReasons2,
      @NonNull TextView tvWelfareReasonsNote, @NonNull View viewHorizontalHeaderLine) {
    // Java requires each final field to be assigned exactly once in this constructor. Adding a
    // field therefore means adding a parameter here, an assignment below, a lookup in bind and an
    // argument in its constructor call.
    this.rootView = rootView;
    this.btnAutoLocationDistance = btnAutoLocationDistance;
    this.btnCalMileage = btnCalMileage;
    this.cardviewParent = cardviewParent;
    this.etAmountCompanyPay = etAmountCompanyPay;
    this.etAmountDeductPerMonth = etAmountDeductPerMonth;
    this.etAmountEmployeePay = etAmountEmployeePay;
    this.etAmountUnit = etAmountUnit;
    this.etAmountWelfare = etAmountWelfare;
    this.etApprovalNote = etApprovalNote;
    this.etCost = etCost;
    this.etMileageEnd = etMileageEnd;
    this.etMileageStart = etMileageStart;
    this.etReason = etReason;
    this.etStartFrom = etStartFrom;
    this.etToEnd = etToEnd;
    this.ltyEtcDocumentFile = ltyEtcDocumentFile;
    this.ltyHealthCheckResultsFile = ltyHealthCheckResultsFile;
    this.ltyMedicalCertificateFile = ltyMedicalCertificateFile;
    this.ltyRelationDocumentFile = ltyRelationDocumentFile;
    this.ltyVaccineCertificateFile = ltyVaccineCertificateFile;
    this.lytAllFile = lytAllFile;
    this.lytAmountCompanyRate = lytAmountCompanyRate;
    this.lytAmountCost = lytAmountCost;
    this.lytAmountDeductPerMonth = lytAmountDeductPerMonth;
    this.lytAmountEmployeePay = lytAmountEmployeePay;
    this.lytAmountUnit = lytAmountUnit;
    this.lytAmountWelfare = lytAmountWelfare;
    this.lytApprovalNote = lytApprovalNote;
    this.lytCreateTime = lytCreateTime;
    this.lytDeductDate = lytDeductDate;
    this.lytDocNo = lytDocNo;
    this.lytMedicalSubType = lytMedicalSubType;
    this.lytMedicalType = lytMedicalType;
    this.lytMileageEnd = lytMileageEnd;
    this.lytMileageStart = lytMileageStart;
    this.lytPaymentDate = lytPaymentDate;
    this.lytPaymentStatus = lytPaymentStatus;
    this.lytProject = lytProject;
    this.lytQuotaPercentage = lytQuotaPercentage;
    this.lytReason = lytReason;
    this.lytReceiptDate = lytReceiptDate;
    this.lytReceiptFile = lytReceiptFile;
    this.lytRelative = lytRelative;
    this.lytRequestDate = lytRequestDate;
    this.lytStartFrom = lytStartFrom;
    this.lytStatus = lytStatus;
    this.lytToEnd = lytToEnd;
    this.lytTravelExpense = lytTravelExpense;
    this.lytTreatmentDate = lytTreatmentDate;
    this.lytUserPayer = lytUserPayer;
    this.lytWelfarePayment = lytWelfarePayment;
    this.lytWelfareReason2 = lytWelfareReason2;
    this.lytWelfareReasons = lytWelfareReasons;
    // No null checks are repeated here. The @NonNull annotations are not enforced at run time, so
    // non-null fields depend on bind having rejected every null lookup before reaching this
    // constructor.
    this.textView = textView;
    this.tvAmountRemark = tvAmountRemark;
    this.tvCreateTime = tvCreateTime;
    this.tvCreateTimeDoc = tvCreateTimeDoc;
    this.tvDeductDate = tvDeductDate;
    this.tvDeductDateDoc = tvDeductDateDoc;
    this.tvDocNo = tvDocNo;
    this.tvEtcDocumentDoc = tvEtcDocumentDoc;
    this.tvEtcDocumentFile = tvEtcDocumentFile;
    this.tvHealthCheckResultsDoc = tvHealthCheckResultsDoc;
    this.tvHealthCheckResultsFile = tvHealthCheckResultsFile;
    this.tvHintDeductDateDoc = tvHintDeductDateDoc;
    this.tvMedicalCertificateDoc = tvMedicalCertificateDoc;
    this.tvMedicalCertificateFile = tvMedicalCertificateFile;
    this.tvMedicalSubType = tvMedicalSubType;
    this.tvMedicalSubTypeDesc = tvMedicalSubTypeDesc;
    this.tvMedicalType = tvMedicalType;
    this.tvMedicalTypeDesc = tvMedicalTypeDesc;
    this.tvPaymentDate = tvPaymentDate;
    this.tvPaymentStatus = tvPaymentStatus;
    this.tvProject = tvProject;
    this.tvReceiptDate = tvReceiptDate;
    this.tvReceiptDateDoc = tvReceiptDateDoc;
    this.tvReceiptDoc = tvReceiptDoc;
    this.tvReceiptFile = tvReceiptFile;
    this.tvRelationDocumentDoc = tvRelationDocumentDoc;
    this.tvRelationDocumentFile = tvRelationDocumentFile;
    this.tvRelative = tvRelative;
    this.tvRequestDate = tvRequestDate;
    this.tvRequireMileageEnd = tvRequireMileageEnd;
    this.tvRequireMileageStart = tvRequireMileageStart;
    this.tvStatus = tvStatus;
    this.tvTitleAmountDeducted = tvTitleAmountDeducted;
    this.tvTitleCompanyPay = tvTitleCompanyPay;
    this.tvTitleEmployeePay = tvTitleEmployeePay;
    this.tvTreatmentDate = tvTreatmentDate;
    this.tvUserPayerName = tvUserPayerName;
    this.tvVaccineCertificateDoc = tvVaccineCertificateDoc;
    this.tvVaccineCertificateFile = tvVaccineCertificateFile;
    this.tvWelfareReasons = tvWelfareReasons;
    this.tvWelfareReasons2 = tvWelfareReasons2;
    this.tvWelfareReasonsNote = tvWelfareReasonsNote;
    // This is the last parameter, and it is also the last lookup in bind. A missing header line is
    // therefore reported only when every other view was found.
    this.viewHorizontalHeaderLine = viewHorizontalHeaderLine;
  }

  /**
   * This overrides ViewBinding.getRoot and narrows the return type from View to ConstraintLayout.
   * Callers can then use ConstraintLayout methods on the root without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The method returns the same stored reference on every call, namely the view that bind was
    // given.
    return rootView;
  }

  /**
   * This inflates a detached layout. It delegates with a null parent and attachToParent false, so
   * no parent supplies layout parameters for the root, and the caller must add getRoot() to a
   * container itself.
   */
  @NonNull
  public static IncludeHmosWelfareDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is given, the inflater uses it to build the root's layout parameters for that
   * parent type, while attaching is done separately below. Passing attachToParent true with a null
   * parent reaches parent.addView and throws NullPointerException.
   */
  @NonNull
  public static IncludeHmosWelfareDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attachToParent is true. With attachToRoot true,
    // LayoutInflater.inflate returns the parent instead of the inflated view, and bind needs the
    // layout's own root so it can cast it and search its children.
    View root = inflater.inflate(R.layout.include_hmos_welfare_detail, parent, false);
    // Adding the root here, after inflation, keeps root pointing at the new layout. addView
    // without an index places it after the parent's existing children.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root has been attached. If a view is then reported missing, the root is
    // already inside parent, and the exception does not remove it.
    return bind(root);
  }

  /**
   * bind also accepts a root that already holds this layout, for example one inflated elsewhere.
   * The root must be a ConstraintLayout, but that cast runs only after every lookup has succeeded.
   * So when both a child is missing and the root has the wrong type, the missing child is reported
   * first.
   */
  @NonNull
  public static IncludeHmosWelfareDetailBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing is reported by its ID.
    int id;
    // The label missingId marks this block. Every failed lookup breaks out of it with id still set
    // to the ID it just tried, and the only normal exit is the return at the end, so code after
    // the block runs only for a missing view. The label and the String declared after the block
    // share a name without clashing, because Java keeps labels and variables in separate
    // namespaces.
    missingId: {
      id = R.id.btnAutoLocationDistance;
      // findChildViewById searches the children of rootView and their descendants, and returns
      // null when nothing matches. Null is the only result this method treats as missing. The
      // result is assigned through a generic return type, so a view with this ID that is not a
      // Button fails here with ClassCastException.
      Button btnAutoLocationDistance = ViewBindings.findChildViewById(rootView, id);
      if (btnAutoLocationDistance == null) {
        break missingId;
      }

      id = R.id.btnCalMileage;
      Button btnCalMileage = ViewBindings.findChildViewById(rootView, id);
      if (btnCalMileage == null) {
        break missingId;
      }

      // Setting id before each lookup is what lets the error name the right view. Without this
      // assignment, a missing cardview_parent would be reported under the previous ID,
      // btnCalMileage.
      id = R.id.cardview_parent;
      LinearLayout cardviewParent = ViewBindings.findChildViewById(rootView, id);
      if (cardviewParent == null) {
        break missingId;
      }

      id = R.id.etAmountCompanyPay;
      EditText etAmountCompanyPay = ViewBindings.findChildViewById(rootView, id);
      if (etAmountCompanyPay == null) {
        break missingId;
      }

      id = R.id.etAmountDeductPerMonth;
      EditText etAmountDeductPerMonth = ViewBindings.findChildViewById(rootView, id);
      if (etAmountDeductPerMonth == null) {
        break missingId;
      }

      id = R.id.etAmountEmployeePay;
      EditText etAmountEmployeePay = ViewBindings.findChildViewById(rootView, id);
      if (etAmountEmployeePay == null) {
        break missingId;
      }

      id = R.id.etAmountUnit;
      EditText etAmountUnit = ViewBindings.findChildViewById(rootView, id);
      if (etAmountUnit == null) {
        break missingId;
      }

      id = R.id.etAmountWelfare;
      EditText etAmountWelfare = ViewBindings.findChildViewById(rootView, id);
      if (etAmountWelfare == null) {
        break missingId;
      }

      id = R.id.etApprovalNote;
      EditText etApprovalNote = ViewBindings.findChildViewById(rootView, id);
      if (etApprovalNote == null) {
        break missingId;
      }

      // Example: if the layout has no etCost, id holds R.id.etCost when the null check breaks out.
      // Every lookup from etMileageEnd onward is skipped, and the message is the fixed prefix
      // followed by a resource name ending in id/etCost.
      id = R.id.etCost;
      EditText etCost = ViewBindings.findChildViewById(rootView, id);
      if (etCost == null) {
        break missingId;
      }

      id = R.id.etMileageEnd;
      EditText etMileageEnd = ViewBindings.findChildViewById(rootView, id);
      if (etMileageEnd == null) {
        break missingId;
      }

      id = R.id.etMileageStart;
      EditText etMileageStart = ViewBindings.findChildViewById(rootView, id);
      if (etMileageStart == null) {
        break missingId;
      }

      id = R.id.etReason;
      EditText etReason = ViewBindings.findChildViewById(rootView, id);
      if (etReason == null) {
        break missingId;
      }

      id = R.id.etStartFrom;
      EditText etStartFrom = ViewBindings.findChildViewById(rootView, id);
      if (etStartFrom == null) {
        break missingId;
      }

      id = R.id.etToEnd;
      EditText etToEnd = ViewBindings.findChildViewById(rootView, id);
      if (etToEnd == null) {
        break missingId;
      }

      // The five lty_ lookups start here. Their snake_case IDs are joined into CamelCase field
      // names, and the lty prefix is kept as it is.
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

      // This ID keeps its capitals (lyt_AmountCompanyRate), unlike lyt_amount_cost two lookups
      // below. Renaming either ID in the layout means changing the constant here to match.
      id = R.id.lyt_AmountCompanyRate;
      LinearLayout lytAmountCompanyRate = ViewBindings.findChildViewById(rootView, id);
      if (lytAmountCompanyRate == null) {
        break missingId;
      }

      id = R.id.lyt_amount_cost;
      LinearLayout lytAmountCost = ViewBindings.findChildViewById(rootView, id);
      if (lytAmountCost == null) {
        break missingId;
      }

      id = R.id.lyt_amount_deduct_per_month;
      LinearLayout lytAmountDeductPerMonth = ViewBindings.findChildViewById(rootView, id);
      if (lytAmountDeductPerMonth == null) {
        break missingId;
      }

      id = R.id.lyt_AmountEmployeePay;
      LinearLayout lytAmountEmployeePay = ViewBindings.findChildViewById(rootView, id);
      if (lytAmountEmployeePay == null) {
        break missingId;
      }

      id = R.id.lyt_amount_unit;
      LinearLayout lytAmountUnit = ViewBindings.findChildViewById(rootView, id);
      if (lytAmountUnit == null) {
        break missingId;
      }

      id = R.id.lyt_AmountWelfare;
      LinearLayout lytAmountWelfare = ViewBindings.findChildViewById(rootView, id);
      if (lytAmountWelfare == null) {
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

      id = R.id.lyt_DeductDate;
      LinearLayout lytDeductDate = ViewBindings.findChildViewById(rootView, id);
      if (lytDeductDate == null) {
        break missingId;
      }

      id = R.id.lyt_doc_no;
      LinearLayout lytDocNo = ViewBindings.findChildViewById(rootView, id);
      if (lytDocNo == null) {
        break missingId;
      }

      id = R.id.lyt_medical_sub_type;
      LinearLayout lytMedicalSubType = ViewBindings.findChildViewById(rootView, id);
      if (lytMedicalSubType == null) {
        break missingId;
      }

      id = R.id.lyt_medical_type;
      LinearLayout lytMedicalType = ViewBindings.findChildViewById(rootView, id);
      if (lytMedicalType == null) {
        break missingId;
      }

      id = R.id.lyt_MileageEnd;
      LinearLayout lytMileageEnd = ViewBindings.findChildViewById(rootView, id);
      if (lytMileageEnd == null) {
        break missingId;
      }

      id = R.id.lyt_MileageStart;
      LinearLayout lytMileageStart = ViewBindings.findChildViewById(rootView, id);
      if (lytMileageStart == null) {
        break missingId;
      }

      id = R.id.lyt_PaymentDate;
      LinearLayout lytPaymentDate = ViewBindings.findChildViewById(rootView, id);
      if (lytPaymentDate == null) {
        break missingId;
      }

      // The ID lyt_Payment_status mixes case within one name. The constant must match the layout
      // exactly, or this lookup returns null and bind throws.
      id = R.id.lyt_Payment_status;
      LinearLayout lytPaymentStatus = ViewBindings.findChildViewById(rootView, id);
      if (lytPaymentStatus == null) {
        break missingId;
      }

      id = R.id.lyt_project;
      LinearLayout lytProject = ViewBindings.findChildViewById(rootView, id);
      if (lytProject == null) {
        break missingId;
      }

      id = R.id.lyt_Quota_Percentage;
      LinearLayout lytQuotaPercentage = ViewBindings.findChildViewById(rootView, id);
      if (lytQuotaPercentage == null) {
        break missingId;
      }

      id = R.id.lyt_Reason;
      LinearLayout lytReason = ViewBindings.findChildViewById(rootView, id);
      if (lytReason == null) {
        break missingId;
      }

      id = R.id.lyt_ReceiptDate;
      LinearLayout lytReceiptDate = ViewBindings.findChildViewById(rootView, id);
      if (lytReceiptDate == null) {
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

      id = R.id.lyt_start_from;
      LinearLayout lytStartFrom = ViewBindings.findChildViewById(rootView, id);
      if (lytStartFrom == null) {
        break missingId;
      }

      id = R.id.lyt_status;
      LinearLayout lytStatus = ViewBindings.findChildViewById(rootView, id);
      if (lytStatus == null) {
        break missingId;
      }

      id = R.id.lyt_to_end;
      LinearLayout lytToEnd = ViewBindings.findChildViewById(rootView, id);
      if (lytToEnd == null) {
        break missingId;
      }

      id = R.id.lyt_travel_expense;
      LinearLayout lytTravelExpense = ViewBindings.findChildViewById(rootView, id);
      if (lytTravelExpense == null) {
        break missingId;
      }

      id = R.id.lyt_treatment_date;
      LinearLayout lytTreatmentDate = ViewBindings.findChildViewById(rootView, id);
      if (lytTreatmentDate == null) {
        break missingId;
      }

      id = R.id.lyt_UserPayer;
      LinearLayout lytUserPayer = ViewBindings.findChildViewById(rootView, id);
      if (lytUserPayer == null) {
        break missingId;
      }

      id = R.id.lyt_Welfare_Payment;
      LinearLayout lytWelfarePayment = ViewBindings.findChildViewById(rootView, id);
      if (lytWelfarePayment == null) {
        break missingId;
      }

      // This lookup and the next are the Welfare_Reason_2 and Welfare_Reasons IDs. Both are
      // LinearLayouts, so a swapped constant would still pass the type check but would bind the
      // wrong row.
      id = R.id.lyt_Welfare_Reason_2;
      LinearLayout lytWelfareReason2 = ViewBindings.findChildViewById(rootView, id);
      if (lytWelfareReason2 == null) {
        break missingId;
      }

      id = R.id.lyt_Welfare_Reasons;
      LinearLayout lytWelfareReasons = ViewBindings.findChildViewById(rootView, id);
      if (lytWelfareReasons == null) {
        break missingId;
      }

      // With the generic ID textView, if more than one view in the tree carries it, only one match
      // is returned. Which one depends on the search, not on this code.
      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.tvAmountRemark;
      TextView tvAmountRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountRemark == null) {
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

      id = R.id.tvDeductDate;
      TextView tvDeductDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDeductDate == null) {
        break missingId;
      }

      id = R.id.tvDeductDateDoc;
      TextView tvDeductDateDoc = ViewBindings.findChildViewById(rootView, id);
      if (tvDeductDateDoc == null) {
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

      // Although it is named like a TextView, the view under this ID is expected to be a
      // FrameLayout. A TextView with this ID would fail the implicit cast, not the null check.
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

      id = R.id.tvHintDeductDateDoc;
      TextView tvHintDeductDateDoc = ViewBindings.findChildViewById(rootView, id);
      if (tvHintDeductDateDoc == null) {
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

      id = R.id.tvMedicalSubType;
      TextView tvMedicalSubType = ViewBindings.findChildViewById(rootView, id);
      if (tvMedicalSubType == null) {
        break missingId;
      }

      id = R.id.tvMedicalSubTypeDesc;
      TextView tvMedicalSubTypeDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvMedicalSubTypeDesc == null) {
        break missingId;
      }

      id = R.id.tvMedicalType;
      TextView tvMedicalType = ViewBindings.findChildViewById(rootView, id);
      if (tvMedicalType == null) {
        break missingId;
      }

      id = R.id.tvMedicalTypeDesc;
      TextView tvMedicalTypeDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvMedicalTypeDesc == null) {
        break missingId;
      }

      id = R.id.tvPaymentDate;
      TextView tvPaymentDate = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentDate == null) {
        break missingId;
      }

      id = R.id.tvPaymentStatus;
      TextView tvPaymentStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentStatus == null) {
        break missingId;
      }

      id = R.id.tvProject;
      TextView tvProject = ViewBindings.findChildViewById(rootView, id);
      if (tvProject == null) {
        break missingId;
      }

      id = R.id.tvReceiptDate;
      TextView tvReceiptDate = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiptDate == null) {
        break missingId;
      }

      id = R.id.tvReceiptDateDoc;
      TextView tvReceiptDateDoc = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiptDateDoc == null) {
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

      id = R.id.tvRequireMileageEnd;
      TextView tvRequireMileageEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvRequireMileageEnd == null) {
        break missingId;
      }

      id = R.id.tvRequireMileageStart;
      TextView tvRequireMileageStart = ViewBindings.findChildViewById(rootView, id);
      if (tvRequireMileageStart == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // The constant here is tvTitleAmount_Deducted, with an underscore, while the local and the
      // field drop it.
      id = R.id.tvTitleAmount_Deducted;
      TextView tvTitleAmountDeducted = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleAmountDeducted == null) {
        break missingId;
      }

      id = R.id.tvTitleCompanyPay;
      TextView tvTitleCompanyPay = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleCompanyPay == null) {
        break missingId;
      }

      id = R.id.tvTitleEmployeePay;
      TextView tvTitleEmployeePay = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleEmployeePay == null) {
        break missingId;
      }

      id = R.id.tvTreatmentDate;
      TextView tvTreatmentDate = ViewBindings.findChildViewById(rootView, id);
      if (tvTreatmentDate == null) {
        break missingId;
      }

      id = R.id.tvUserPayerName;
      TextView tvUserPayerName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserPayerName == null) {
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

      id = R.id.tvWelfareReasons;
      TextView tvWelfareReasons = ViewBindings.findChildViewById(rootView, id);
      if (tvWelfareReasons == null) {
        break missingId;
      }

      id = R.id.tvWelfareReasons2;
      TextView tvWelfareReasons2 = ViewBindings.findChildViewById(rootView, id);
      if (tvWelfareReasons2 == null) {
        break missingId;
      }

      id = R.id.tvWelfareReasonsNote;
      TextView tvWelfareReasonsNote = ViewBindings.findChildViewById(rootView, id);
      if (tvWelfareReasonsNote == null) {
        break missingId;
      }

      // Because the target type is View, any view carrying this ID satisfies the lookup. Only its
      // absence can make bind fail at this step.
      id = R.id.viewHorizontalHeaderLine;
      View viewHorizontalHeaderLine = ViewBindings.findChildViewById(rootView, id);
      if (viewHorizontalHeaderLine == null) {
        break missingId;
      }

      // This line is reached only when every lookup returned a view. The ConstraintLayout cast is
      // the last check and throws ClassCastException for any other root type. The arguments follow
      // the constructor's parameter order, which is also the lookup order above.
      return new IncludeHmosWelfareDetailBinding((ConstraintLayout) rootView,
          btnAutoLocationDistance, btnCalMileage, cardviewParent, etAmountCompanyPay,
          etAmountDeductPerMonth, etAmountEmployeePay, etAmountUnit, etAmountWelfare,
          etApprovalNote, etCost, etMileageEnd, etMileageStart, etReason, etStartFrom, etToEnd,
          ltyEtcDocumentFile, ltyHealthCheckResultsFile, ltyMedicalCertificateFile,
          ltyRelationDocumentFile, ltyVaccineCertificateFile, lytAllFile, lytAmountCompanyRate,
          lytAmountCost, lytAmountDeductPerMonth, lytAmountEmployeePay, lytAmountUnit,
          lytAmountWelfare, lytApprovalNote, lytCreateTime, lytDeductDate, lytDocNo,
          lytMedicalSubType, lytMedicalType, lytMileageEnd, lytMileageStart, lytPaymentDate,
          lytPaymentStatus, lytProject, lytQuotaPercentage, lytReason, lytReceiptDate,
          lytReceiptFile, lytRelative, lytRequestDate, lytStartFrom, lytStatus, lytToEnd,
          lytTravelExpense, lytTreatmentDate, lytUserPayer, lytWelfarePayment, lytWelfareReason2,
          lytWelfareReasons, textView, tvAmountRemark, tvCreateTime, tvCreateTimeDoc, tvDeductDate,
          tvDeductDateDoc, tvDocNo, tvEtcDocumentDoc, tvEtcDocumentFile, tvHealthCheckResultsDoc,
          tvHealthCheckResultsFile, tvHintDeductDateDoc, tvMedicalCertificateDoc,
          tvMedicalCertificateFile, tvMedicalSubType, tvMedicalSubTypeDesc, tvMedicalType,
          tvMedicalTypeDesc, tvPaymentDate, tvPaymentStatus, tvProject, tvReceiptDate,
          tvReceiptDateDoc, tvReceiptDoc, tvReceiptFile, tvRelationDocumentDoc,
          tvRelationDocumentFile, tvRelative, tvRequestDate, tvRequireMileageEnd,
          tvRequireMileageStart, tvStatus, tvTitleAmountDeducted, tvTitleCompanyPay,
          tvTitleEmployeePay, tvTreatmentDate, tvUserPayerName, tvVaccineCertificateDoc,
          tvVaccineCertificateFile, tvWelfareReasons, tvWelfareReasons2, tvWelfareReasonsNote,
          viewHorizontalHeaderLine);
    }
    // This line is reached only through a break from the block. getResourceName turns the numeric
    // ID into its full resource name, of the form package:type/entry, which is easier to trace in
    // a log than the integer.
    String missingId = rootView.getResources().getResourceName(id);
    // bind has no variant that returns null. Callers that must tolerate an incomplete layout have
    // to catch this exception, and they never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
