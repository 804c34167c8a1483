/*
 * Holds typed, final references to the views of one inflated layout whose root is a FrameLayout,
 * for use by whatever screen shows it. Callers get an instance from an inflate overload, which
 * inflates R.layout.include_first_aid_information and passes the root on, or from bind applied to
 * an existing view. bind resolves all 30 child views by id one after another and returns a new
 * instance only when none of them is absent; the first absent one stops the process with an
 * exception naming its id. Nothing beyond these references is stored.
 */
package com.dalsaren.humanos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaren.humanos.R;

/**
 * Each public field is final and assigned once by the private constructor, so the references
 * cannot be swapped after bind returns.
 */
public final class IncludeFirstAidInformationBinding implements ViewBinding {
  /**
   * Private, and returned by getRoot as a FrameLayout; bind only succeeds when the inflated root
   * really is one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText edSymptom;

  @NonNull
  public final EditText etAssistantStaffName;

  @NonNull
  public final EditText etAssistantStaffTel;

  @NonNull
  public final EditText etLine;

  @NonNull
  public final EditText etNote;

  @NonNull
  public final LinearLayout lytApprove;

  @NonNull
  public final LinearLayout lytAssistantStaff;

  @NonNull
  public final LinearLayout lytAssistantStaffName;

  @NonNull
  public final LinearLayout lytAssistantStaffPhone;

  @NonNull
  public final LinearLayout lytCallMobile;

  @NonNull
  public final LinearLayout lytLine;

  @NonNull
  public final LinearLayout lytMobile;

  @NonNull
  public final LinearLayout lytNote;

  @NonNull
  public final LinearLayout lytOnDate;

  @NonNull
  public final LinearLayout lytRequestDate;

  @NonNull
  public final LinearLayout lytStatus;

  @NonNull
  public final LinearLayout lytSymptom;

  /**
   * The four RadioButton fields are independent references; nothing in this class groups them or
   * keeps the pregnancy and breastfeeding pairs mutually exclusive, so any such behaviour comes
   * from the layout or the caller.
   */
  @NonNull
  public final RadioButton rdoIsBreastfeeding;

  @NonNull
  public final RadioButton rdoIsPregnancy;

  @NonNull
  public final RadioButton rdoNotBreastfeeding;

  @NonNull
  public final RadioButton rdoNotPregnancy;

  /**
   * The field takes its name straight from the id textView, following the same id-to-field rule as
   * every other lookup here.
   */
  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView tvApprove;

  @NonNull
  public final TextView tvCreateDateValue;

  @NonNull
  public final TextView tvMobile;

  @NonNull
  public final TextView tvOnDate;

  @NonNull
  public final TextView tvOnDateValue;

  @NonNull
  public final TextView tvRequestDateTime;

  @NonNull
  public final TextView tvStatus;

  /**
   * Typed only as View, so its lookup accepts any kind of view under that id and cannot fail on a
   * type mismatch.
   */
  @NonNull
  public final View viewHorizontalHeaderLine;

  /**
   * Private, so bind is the only way in; it passes a value for each parameter only after checking
   * that value for null.
   */
  private IncludeFirstAidInformationBinding(@NonNull FrameLayout rootView,
      @NonNull EditText edSymptom, @NonNull EditText etAssistantStaffName,
      @NonNull EditText etAssistantStaffTel, @NonNull EditText etLine, @NonNull EditText etNote,
      @NonNull LinearLayout lytApprove, @NonNull LinearLayout lytAssistantStaff,
      @NonNull LinearLayout lytAssistantStaffName, @NonNull LinearLayout lytAssistantStaffPhone,
      @NonNull LinearLayout lytCallMobile, @NonNull LinearLayout lytLine,
      @NonNull LinearLayout lytMobile, @NonNull LinearLayout lytNote,
      @NonNull LinearLayout lytOnDate, @NonNull LinearLayout lytRequestDate,
      @NonNull LinearLayout lytStatus, @NonNull LinearLayout lytSymptom,
      @NonNull RadioButton rdoIsBreastfeeding, @NonNull RadioButton rdoIsPregnancy,
      @NonNull RadioButton rdoNotBreastfeeding, @NonNull RadioButton rdoNotPregnancy,
      @NonNull TextView textView, @NonNull TextView tvApprove,
      @NonNull TextView tvCreateDateValue, @NonNull TextView tvMobile, @NonNull TextView tvOnDate,
      @NonNull TextView tvOnDateValue, @NonNull TextView tvRequestDateTime,
      @NonNull TextView tvStatus, @NonNull View viewHorizontalHeaderLine) {
    this.rootView = rootView;
    this.edSymptom = edSymptom;
    this.etAssistantStaffName = etAssistantStaffName;
    this.etAssistantStaffTel = etAssistantStaffTel;
    this.etLine = etLine;
    this.etNote = etNote;
    this.lytApprove = lytApprove;
    this.lytAssistantStaff = lytAssistantStaff;
    this.lytAssistantStaffName = lytAssistantStaffName;
    this.lytAssistantStaffPhone = lytAssistantStaffPhone;
    this.lytCallMobile = lytCallMobile;
    this.lytLine = lytLine;
    this.lytMobile = lytMobile;
    this.lytNote = lytNote;
    this.lytOnDate = lytOnDate;
    this.lytRequestDate = lytRequestDate;
    this.lytStatus = lytStatus;
    this.lytSymptom = lytSymptom;
    this.rdoIsBreastfeeding = rdoIsBreastfeeding;
    this.rdoIsPregnancy = rdoIsPregnancy;
    this.rdoNotBreastfeeding = rdoNotBreastfeeding;
    this.rdoNotPregnancy = rdoNotPregnancy;
    this.textView = textView;
    this.tvApprove = tvApprove;
    this.tvCreateDateValue = tvCreateDateValue;
    this.tvMobile = tvMobile;
    this.tvOnDate = tvOnDate;
    this.tvOnDateValue = tvOnDateValue;
    this.tvRequestDateTime = tvRequestDateTime;
    this.tvStatus = tvStatus;
    this.viewHorizontalHeaderLine = viewHorizontalHeaderLine;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeFirstAidInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root's layout_ attributes are not turned
    // into LayoutParams here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeFirstAidInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent lets LayoutInflater create matching LayoutParams for the root, while the
    // false flag leaves attaching to the next step.
    View root = inflater.inflate(R.layout.include_first_aid_information, parent, false);
    // Only a true flag adds the view, and then parent must be non-null or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Because attaching comes first, a failed lookup in bind still leaves the root added to the
    // parent.
    return bind(root);
  }

  @NonNull
  public static IncludeFirstAidInformationBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id left in 'id'.
    int id;
    missingId: {
      // Each lookup sets id before searching, so when a break fires, id already names the view
      // that was not found. The order here is the priority of the error message: with both etNote
      // and tvStatus absent, etNote is reported.
      id = R.id.edSymptom;
      // findChildViewById searches below rootView, not rootView itself. Storing the result in an
      // EditText local turns a view of another type under this id into a ClassCastException rather
      // than the missing-view error.
      EditText edSymptom = ViewBindings.findChildViewById(rootView, id);
      if (edSymptom == null) {
        break missingId;
      }

      id = R.id.etAssistantStaffName;
      EditText etAssistantStaffName = ViewBindings.findChildViewById(rootView, id);
      if (etAssistantStaffName == null) {
        break missingId;
      }

      id = R.id.etAssistantStaffTel;
      EditText etAssistantStaffTel = ViewBindings.findChildViewById(rootView, id);
      if (etAssistantStaffTel == null) {
        break missingId;
      }

      id = R.id.etLine;
      EditText etLine = ViewBindings.findChildViewById(rootView, id);
      if (etLine == null) {
        break missingId;
      }

      id = R.id.etNote;
      EditText etNote = ViewBindings.findChildViewById(rootView, id);
      if (etNote == null) {
        break missingId;
      }

      // Ids with underscores map to camelCase fields, so lyt_approve feeds lytApprove and
      // lyt_callMobile feeds lytCallMobile; an id renamed in the layout must also be renamed here.
      id = R.id.lyt_approve;
      LinearLayout lytApprove = ViewBindings.findChildViewById(rootView, id);
      if (lytApprove == null) {
        break missingId;
      }

      id = R.id.lyt_Assistant_staff;
      LinearLayout lytAssistantStaff = ViewBindings.findChildViewById(rootView, id);
      if (lytAssistantStaff == null) {
        break missingId;
      }

      id = R.id.lyt_Assistant_staff_Name;
      LinearLayout lytAssistantStaffName = ViewBindings.findChildViewById(rootView, id);
      if (lytAssistantStaffName == null) {
        break missingId;
      }

      id = R.id.lyt_Assistant_staff_Phone;
      LinearLayout lytAssistantStaffPhone = ViewBindings.findChildViewById(rootView, id);
      if (lytAssistantStaffPhone == null) {
        break missingId;
      }

      id = R.id.lyt_callMobile;
      LinearLayout lytCallMobile = ViewBindings.findChildViewById(rootView, id);
      if (lytCallMobile == null) {
        break missingId;
      }

      id = R.id.lyt_line;
      LinearLayout lytLine = ViewBindings.findChildViewById(rootView, id);
      if (lytLine == null) {
        break missingId;
      }

      id = R.id.lyt_Mobile;
      LinearLayout lytMobile = ViewBindings.findChildViewById(rootView, id);
      if (lytMobile == null) {
        break missingId;
      }

      id = R.id.lyt_Note;
      LinearLayout lytNote = ViewBindings.findChildViewById(rootView, id);
      if (lytNote == null) {
        break missingId;
      }

      id = R.id.lyt_on_date;
      LinearLayout lytOnDate = ViewBindings.findChildViewById(rootView, id);
      if (lytOnDate == null) {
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

      id = R.id.lyt_Symptom;
      LinearLayout lytSymptom = ViewBindings.findChildViewById(rootView, id);
      if (lytSymptom == null) {
        break missingId;
      }

      id = R.id.rdoIsBreastfeeding;
      RadioButton rdoIsBreastfeeding = ViewBindings.findChildViewById(rootView, id);
      if (rdoIsBreastfeeding == null) {
        break missingId;
      }

      id = R.id.rdoIsPregnancy;
      RadioButton rdoIsPregnancy = ViewBindings.findChildViewById(rootView, id);
      if (rdoIsPregnancy == null) {
        break missingId;
      }

      id = R.id.rdoNotBreastfeeding;
      RadioButton rdoNotBreastfeeding = ViewBindings.findChildViewById(rootView, id);
      if (rdoNotBreastfeeding == null) {
        break missingId;
      }

      id = R.id.rdoNotPregnancy;
      RadioButton rdoNotPregnancy = ViewBindings.findChildViewById(rootView, id);
      if (rdoNotPregnancy == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.tvApprove;
      TextView tvApprove = ViewBindings.findChildViewById(rootView, id);
      if (tvApprove == null) {
        break missingId;
      }

      id = R.id.tvCreateDateValue;
      TextView tvCreateDateValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateDateValue == null) {
        break missingId;
      }

      id = R.id.tvMobile;
      TextView tvMobile = ViewBindings.findChildViewById(rootView, id);
      if (tvMobile == null) {
        break missingId;
      }

      id = R.id.tvOnDate;
      TextView tvOnDate = ViewBindings.findChildViewById(rootView, id);
      if (tvOnDate == null) {
        break missingId;
      }

      id = R.id.tvOnDateValue;
      TextView tvOnDateValue = ViewBindings.findChildViewById(rootView, id);
      if (tvOnDateValue == null) {
        break missingId;
      }

      id = R.id.tvRequestDateTime;
      TextView tvRequestDateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRequestDateTime == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.viewHorizontalHeaderLine;
      View viewHorizontalHeaderLine = ViewBindings.findChildViewById(rootView, id);
      if (viewHorizontalHeaderLine == null) {
        break missingId;
      }

      // Reached only when all 30 lookups found a view; the cast then throws ClassCastException if
      // the layout's root is not a FrameLayout.
      return new IncludeFirstAidInformationBinding((FrameLayout) rootView, edSymptom,
          etAssistantStaffName, etAssistantStaffTel, etLine, etNote, lytApprove, lytAssistantStaff,
          lytAssistantStaffName, lytAssistantStaffPhone, lytCallMobile, lytLine, lytMobile, lytNote,
          lytOnDate, lytRequestDate, lytStatus, lytSymptom, rdoIsBreastfeeding, rdoIsPregnancy,
          rdoNotBreastfeeding, rdoNotPregnancy, textView, tvApprove, tvCreateDateValue, tvMobile,
          tvOnDate, tvOnDateValue, tvRequestDateTime, tvStatus, viewHorizontalHeaderLine);
    }
    // getResourceName turns the remaining id into its package:type/entry name; with only the last
    // check failing, it ends in id/viewHorizontalHeaderLine.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see an absent view as NullPointerException whose message carries that resource name,
    // which is the only pointer to the failing entry.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
