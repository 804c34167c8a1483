/*
 * Holds typed references to the views of the issue report layout, so callers reach each input
 * field, section layout and header through a final field instead of repeated lookups. Both inflate
 * methods end in bind, and bind can also wrap a view tree that already exists. bind looks up every
 * required view by resource ID and calls the private constructor only after all of them are found.
 * The root is a LinearLayout that is also exposed as cardviewParent, so both names refer to one
 * object. If a single view is absent, bind throws, so no instance ever has a null field.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaren.humanos.R;

/**
 * Every public field is final and set once by the constructor, so the set of views is fixed for
 * the life of the object. Whoever keeps this object also keeps rootView, and with it the whole
 * view tree, reachable.
 */
public final class FragmentIssueReportBinding implements ViewBinding {
  /**
   * Private, and reachable only through getRoot, which returns it as a LinearLayout rather than a
   * plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is not a separate child. bind assigns the root itself here, so a change made through
   * cardviewParent, such as padding or visibility, changes the root too.
   */
  @NonNull
  public final LinearLayout cardviewParent;

  @NonNull
  public final EditText etAdditionalArea;

  @NonNull
  public final EditText etAdditionalSuggestions;

  @NonNull
  public final EditText etApprovalNote;

  @NonNull
  public final EditText etDescription;

  @NonNull
  public final EditText etExpectedBenefits;

  @NonNull
  public final EditText etReportDetail;

  @NonNull
  public final EditText etReportTopic;

  @NonNull
  public final EditText etRpDepartment;

  @NonNull
  public final EditText etSolution;

  @NonNull
  public final EditText etSuggestionImprovementDetail;

  /**
   * Its resource ID is lty_attFile, and the field name drops the underscore, so searching the
   * layout for ltyAttFile finds nothing. Renaming the ID in the layout breaks the R.id reference
   * in bind until that reference is changed to match.
   */
  @NonNull
  public final LinearLayout ltyAttFile;

  @NonNull
  public final LinearLayout ltyAttFileAfter;

  @NonNull
  public final FrameLayout ltyAttFileAfterFragment;

  @NonNull
  public final FrameLayout ltyAttFileFragment;

  @NonNull
  public final LinearLayout ltyRequesterInfo;

  @NonNull
  public final LinearLayout lytAdditionalArea;

  @NonNull
  public final LinearLayout lytAdditionalSuggestions;

  @NonNull
  public final LinearLayout lytApproveNote;

  @NonNull
  public final LinearLayout lytDescription;

  @NonNull
  public final LinearLayout lytExpectedBenefits;

  @NonNull
  public final LinearLayout lytIssueOption;

  @NonNull
  public final LinearLayout lytReportDate;

  @NonNull
  public final LinearLayout lytReportDetail;

  @NonNull
  public final LinearLayout lytReportTime;

  @NonNull
  public final FrameLayout lytRequesterInfoFragment;

  @NonNull
  public final LinearLayout lytResponsibleDepartment;

  @NonNull
  public final LinearLayout lytSelectorIssueLocation;

  @NonNull
  public final LinearLayout lytSelectorType;

  @NonNull
  public final LinearLayout lytSolution;

  @NonNull
  public final LinearLayout lytStatus;

  @NonNull
  public final LinearLayout lytSuggestionImprovementDetail;

  /**
   * rdoFix and rdoNotFix are looked up independently. Nothing in this class links them or sets the
   * checked state of either.
   */
  @NonNull
  public final RadioButton rdoFix;

  @NonNull
  public final RadioButton rdoNotFix;

  /**
   * Found by ID under the root like every other child, so it need not sit at any particular depth
   * in the tree.
   */
  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final TextView tvHeaderAttachFileBeFore;

  @NonNull
  public final TextView tvHeaderLocation;

  @NonNull
  public final TextView tvHintIssueLocation;

  @NonNull
  public final TextView tvReportDate;

  @NonNull
  public final TextView tvReportTime;

  @NonNull
  public final TextView tvSelectIssueReportLocation;

  @NonNull
  public final TextView tvSelectIssueType;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvStatusName;

  @NonNull
  public final TextView tvTitleHeader;

  /**
   * Typed as plain View, so any widget with this ID satisfies the lookup. The typed fields above
   * instead need the found view to be of their declared class.
   */
  @NonNull
  public final View viewTitleHorizontalHeaderLine;

  private FragmentIssueReportBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cardviewParent, @NonNull EditText etAdditionalArea,
      @NonNull EditText etAdditionalSuggestions, @NonNull EditText etApprovalNote,
      @NonNull EditText etDescription, @NonNull EditText etExpectedBenefits,
      @NonNull EditText etReportDetail, @NonNull EditText etReportTopic,
      @NonNull EditText etRpDepartment, @NonNull EditText etSolution,
      @NonNull EditText etSuggestionImprovementDetail, @NonNull LinearLayout ltyAttFile,
      @NonNull LinearLayout ltyAttFileAfter, @NonNull FrameLayout ltyAttFileAfterFragment,
      @NonNull FrameLayout ltyAttFileFragment, @NonNull LinearLayout ltyRequesterInfo,
      @NonNull LinearLayout lytAdditionalArea, @NonNull LinearLayout lytAdditionalSuggestions,
      @NonNull LinearLayout lytApproveNote, @NonNull LinearLayout lytDescription,
      @NonNull LinearLayout lytExpectedBenefits, @NonNull LinearLayout lytIssueOption,
      @NonNull LinearLayout lytReportDate, @NonNull LinearLayout lytReportDetail,
      @NonNull LinearLayout lytReportTime, @NonNull FrameLayout lytRequesterInfoFragment,
      @NonNull LinearLayout lytResponsibleDepartment,
      @NonNull LinearLayout lytSelectorIssueLocation, @NonNull LinearLayout lytSelectorType,
      @NonNull LinearLayout lytSolution, @NonNull LinearLayout lytStatus,
      @NonNull LinearLayout lytSuggestionImprovementDetail, @NonNull RadioButton rdoFix,
      @NonNull RadioButton rdoNotFix, @NonNull NestedScrollView scroll,
      @NonNull TextView tvHeaderAttachFileBeFore, @NonNull TextView tvHeaderLocation,
      @NonNull TextView tvHintIssueLocation, @NonNull TextView tvReportDate,
      @NonNull TextView tvReportTime, @NonNull TextView tvSelectIssueReportLocation,
      @NonNull TextView tvSelectIssueType, @NonNull TextView tvStatus,
      @NonNull TextView tvStatusName, @NonNull TextView tvTitleHeader,
      @NonNull View viewTitleHorizontalHeaderLine) {
    this.rootView = rootView;
    this.cardviewParent = cardviewParent;
    this.etAdditionalArea = etAdditionalArea;
    this.etAdditionalSuggestions = etAdditionalSuggestions;
    this.etApprovalNote = etApprovalNote;
    this.etDescription = etDescription;
    this.etExpectedBenefits = etExpectedBenefits;
    this.etReportDetail = etReportDetail;
    this.etReportTopic = etReportTopic;
    this.etRpDepartment = etRpDepartment;
    this.etSolution = etSolution;
    this.etSuggestionImprovementDetail = etSuggestionImprovementDetail;
    this.ltyAttFile = ltyAttFile;
    this.ltyAttFileAfter = ltyAttFileAfter;
    this.ltyAttFileAfterFragment = ltyAttFileAfterFragment;
    this.ltyAttFileFragment = ltyAttFileFragment;
    this.ltyRequesterInfo = ltyRequesterInfo;
    this.lytAdditionalArea = lytAdditionalArea;
    this.lytAdditionalSuggestions = lytAdditionalSuggestions;
    this.lytApproveNote = lytApproveNote;
    this.lytDescription = lytDescription;
    this.lytExpectedBenefits = lytExpectedBenefits;
    this.lytIssueOption = lytIssueOption;
    this.lytReportDate = lytReportDate;
    this.lytReportDetail = lytReportDetail;
    this.lytReportTime = lytReportTime;
    this.lytRequesterInfoFragment = lytRequesterInfoFragment;
    this.lytResponsibleDepartment = lytResponsibleDepartment;
    this.lytSelectorIssueLocation = lytSelectorIssueLocation;
    this.lytSelectorType = lytSelectorType;
    this.lytSolution = lytSolution;
    this.lytStatus = lytStatus;
    this.lytSuggestionImprovementDetail = lytSuggestionImprovementDetail;
    this.rdoFix = rdoFix;
    this.rdoNotFix = rdoNotFix;
    this.scroll = scroll;
    this.tvHeaderAttachFileBeFore = tvHeaderAttachFileBeFore;
    this.tvHeaderLocation = tvHeaderLocation;
    this.tvHintIssueLocation = tvHintIssueLocation;
    this.tvReportDate = tvReportDate;
    this.tvReportTime = tvReportTime;
    this.tvSelectIssueReportLocation = tvSelectIssueReportLocation;
    this.tvSelectIssueType = tvSelectIssueType;
    this.tvStatus = tvStatus;
    this.tvStatusName = tvStatusName;
    this.tvTitleHeader = tvTitleHeader;
    this.viewTitleHorizontalHeaderLine = viewTitleHorizontalHeaderLine;
  }

  /**
   * Returns the root stored at construction. The LinearLayout return type lets callers use
   * LinearLayout methods without a cast and still meets the ViewBinding contract, because a
   * LinearLayout is a View.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent and no attaching. With no parent, LayoutInflater ignores the
   * layout_ attributes on the root element, so the root's width and height from the layout file
   * are lost until it is added to a container that gives its own layout parameters.
   */
  @NonNull
  public static FragmentIssueReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only so the inflater can build matching layout parameters for the root.
   * Attaching is done afterwards with addView, so when attachToParent is true, bind runs on a root
   * that is already inside parent.
   */
  @NonNull
  public static FragmentIssueReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach fixed at false, inflate returns the layout's own root rather than parent, which
    // is the view bind has to search.
    View root = inflater.inflate(R.layout.fragment_issue_report, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException here, after inflation
      // has already happened.
      parent.addView(root);
    }
    // bind can still throw if the inflated layout lacks a required ID. When attachToParent is
    // true, the root has already been added to parent by then and stays there.
    return bind(root);
  }

  /**
   * Works on any view whose tree holds the expected IDs, not only on views made by inflate. The
   * first statement casts the root to LinearLayout, so a root of another type throws
   * ClassCastException before any lookup. A root of the right type with a missing child throws
   * NullPointerException naming that child's ID.
   */
  @NonNull
  public static FragmentIssueReportBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. Each step assigns it before searching, so after a
    // break it still names the view that was not found.
    int id;
    // A labeled block used as an early exit. Any null lookup breaks out to the error code after
    // the block, and only a run in which every view is present reaches the return inside it.
    missingId: {
      LinearLayout cardviewParent = (LinearLayout) rootView;

      id = R.id.etAdditionalArea;
      // findChildViewById hands back whatever type the variable declares without checking it. If
      // the view with this ID belongs to another class, the assignment throws ClassCastException
      // instead of taking the null path.
      EditText etAdditionalArea = ViewBindings.findChildViewById(rootView, id);
      if (etAdditionalArea == null) {
        break missingId;
      }

      id = R.id.etAdditionalSuggestions;
      EditText etAdditionalSuggestions = ViewBindings.findChildViewById(rootView, id);
      // Lookups run in field order, so when several views are missing only the first in this
      // sequence is reported. For example, with etAdditionalArea present and both
      // etAdditionalSuggestions and etApprovalNote absent, the break happens at this check with id
      // holding etAdditionalSuggestions.
      if (etAdditionalSuggestions == null) {
        break missingId;
      }

      id = R.id.etApprovalNote;
      EditText etApprovalNote = ViewBindings.findChildViewById(rootView, id);
      if (etApprovalNote == null) {
        break missingId;
      }

      id = R.id.etDescription;
      EditText etDescription = ViewBindings.findChildViewById(rootView, id);
      if (etDescription == null) {
        break missingId;
      }

      id = R.id.etExpectedBenefits;
      EditText etExpectedBenefits = ViewBindings.findChildViewById(rootView, id);
      if (etExpectedBenefits == null) {
        break missingId;
      }

      id = R.id.etReportDetail;
      EditText etReportDetail = ViewBindings.findChildViewById(rootView, id);
      if (etReportDetail == null) {
        break missingId;
      }

      id = R.id.etReportTopic;
      EditText etReportTopic = ViewBindings.findChildViewById(rootView, id);
      if (etReportTopic == null) {
        break missingId;
      }

      id = R.id.etRpDepartment;
      EditText etRpDepartment = ViewBindings.findChildViewById(rootView, id);
      if (etRpDepartment == null) {
        break missingId;
      }

      id = R.id.etSolution;
      EditText etSolution = ViewBindings.findChildViewById(rootView, id);
      if (etSolution == null) {
        break missingId;
      }

      id = R.id.etSuggestionImprovementDetail;
      EditText etSuggestionImprovementDetail = ViewBindings.findChildViewById(rootView, id);
      if (etSuggestionImprovementDetail == null) {
        break missingId;
      }

      // The same underscore rule holds for lty_attFileAfter, lty_requester_info and most lyt_ IDs
      // below. IDs such as ltyAttFileAfterFragment, ltyAttFileFragment and
      // lytRequesterInfoFragment already match their field names exactly.
      id = R.id.lty_attFile;
      LinearLayout ltyAttFile = ViewBindings.findChildViewById(rootView, id);
      if (ltyAttFile == null) {
        break missingId;
      }

      id = R.id.lty_attFileAfter;
      LinearLayout ltyAttFileAfter = ViewBindings.findChildViewById(rootView, id);
      if (ltyAttFileAfter == null) {
        break missingId;
      }

      id = R.id.ltyAttFileAfterFragment;
      FrameLayout ltyAttFileAfterFragment = ViewBindings.findChildViewById(rootView, id);
      if (ltyAttFileAfterFragment == null) {
        break missingId;
      }

      id = R.id.ltyAttFileFragment;
      FrameLayout ltyAttFileFragment = ViewBindings.findChildViewById(rootView, id);
      if (ltyAttFileFragment == null) {
        break missingId;
      }

      id = R.id.lty_requester_info;
      LinearLayout ltyRequesterInfo = ViewBindings.findChildViewById(rootView, id);
      if (ltyRequesterInfo == null) {
        break missingId;
      }

      id = R.id.lyt_additional_area;
      LinearLayout lytAdditionalArea = ViewBindings.findChildViewById(rootView, id);
      if (lytAdditionalArea == null) {
        break missingId;
      }

      id = R.id.lyt_additional_suggestions;
      LinearLayout lytAdditionalSuggestions = ViewBindings.findChildViewById(rootView, id);
      if (lytAdditionalSuggestions == null) {
        break missingId;
      }

      id = R.id.lyt_approve_note;
      LinearLayout lytApproveNote = ViewBindings.findChildViewById(rootView, id);
      if (lytApproveNote == null) {
        break missingId;
      }

      id = R.id.lyt_description;
      LinearLayout lytDescription = ViewBindings.findChildViewById(rootView, id);
      if (lytDescription == null) {
        break missingId;
      }

      // This ID is written in camel case in the layout, unlike its lyt_ neighbours, so it matches
      // the field name with no underscore to drop.
      id = R.id.lytExpectedBenefits;
      LinearLayout lytExpectedBenefits = ViewBindings.findChildViewById(rootView, id);
      if (lytExpectedBenefits == null) {
        break missingId;
      }

      id = R.id.lyt_issue_option;
      LinearLayout lytIssueOption = ViewBindings.findChildViewById(rootView, id);
      if (lytIssueOption == null) {
        break missingId;
      }

      id = R.id.lyt_report_date;
      LinearLayout lytReportDate = ViewBindings.findChildViewById(rootView, id);
      if (lytReportDate == null) {
        break missingId;
      }

      id = R.id.lyt_report_detail;
      LinearLayout lytReportDetail = ViewBindings.findChildViewById(rootView, id);
      if (lytReportDetail == null) {
        break missingId;
      }

      id = R.id.lyt_report_time;
      LinearLayout lytReportTime = ViewBindings.findChildViewById(rootView, id);
      if (lytReportTime == null) {
        break missingId;
      }

      id = R.id.lytRequesterInfoFragment;
      FrameLayout lytRequesterInfoFragment = ViewBindings.findChildViewById(rootView, id);
      if (lytRequesterInfoFragment == null) {
        break missingId;
      }

      id = R.id.lyt_responsible_department;
      LinearLayout lytResponsibleDepartment = ViewBindings.findChildViewById(rootView, id);
      if (lytResponsibleDepartment == null) {
        break missingId;
      }

      id = R.id.lyt_selector_issue_location;
      LinearLayout lytSelectorIssueLocation = ViewBindings.findChildViewById(rootView, id);
      if (lytSelectorIssueLocation == null) {
        break missingId;
      }

      id = R.id.lyt_selector_type;
      LinearLayout lytSelectorType = ViewBindings.findChildViewById(rootView, id);
      if (lytSelectorType == null) {
        break missingId;
      }

      id = R.id.lyt_solution;
      LinearLayout lytSolution = ViewBindings.findChildViewById(rootView, id);
      if (lytSolution == null) {
        break missingId;
      }

      id = R.id.lyt_status;
      LinearLayout lytStatus = ViewBindings.findChildViewById(rootView, id);
      if (lytStatus == null) {
        break missingId;
      }

      id = R.id.lyt_suggestion_improvement_detail;
      LinearLayout lytSuggestionImprovementDetail = ViewBindings.findChildViewById(rootView, id);
      if (lytSuggestionImprovementDetail == null) {
        break missingId;
      }

      id = R.id.rdoFix;
      RadioButton rdoFix = ViewBindings.findChildViewById(rootView, id);
      if (rdoFix == null) {
        break missingId;
      }

      id = R.id.rdoNotFix;
      RadioButton rdoNotFix = ViewBindings.findChildViewById(rootView, id);
      if (rdoNotFix == null) {
        break missingId;
      }

      id = R.id.scroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.tvHeaderAttachFileBeFore;
      TextView tvHeaderAttachFileBeFore = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderAttachFileBeFore == null) {
        break missingId;
      }

      id = R.id.tvHeaderLocation;
      TextView tvHeaderLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderLocation == null) {
        break missingId;
      }

      id = R.id.tvHintIssueLocation;
      TextView tvHintIssueLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvHintIssueLocation == null) {
        break missingId;
      }

      id = R.id.tvReportDate;
      TextView tvReportDate = ViewBindings.findChildViewById(rootView, id);
      if (tvReportDate == null) {
        break missingId;
      }

      id = R.id.tvReportTime;
      TextView tvReportTime = ViewBindings.findChildViewById(rootView, id);
      if (tvReportTime == null) {
        break missingId;
      }

      id = R.id.tvSelectIssueReportLocation;
      TextView tvSelectIssueReportLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectIssueReportLocation == null) {
        break missingId;
      }

      id = R.id.tvSelectIssueType;
      TextView tvSelectIssueType = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectIssueType == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvStatusName;
      TextView tvStatusName = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusName == null) {
        break missingId;
      }

      id = R.id.tvTitleHeader;
      TextView tvTitleHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleHeader == null) {
        break missingId;
      }

      // This is the last of the 45 lookups. Reaching the return below means every one of them
      // found a view of the declared type.
      id = R.id.viewTitleHorizontalHeaderLine;
      View viewTitleHorizontalHeaderLine = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleHorizontalHeaderLine == null) {
        break missingId;
      }

      // rootView is cast again and passed twice, as the root and as cardviewParent. The cast
      // cannot fail here because the same cast already succeeded at the top of the block.
      return new FragmentIssueReportBinding((LinearLayout) rootView, cardviewParent,
          etAdditionalArea, etAdditionalSuggestions, etApprovalNote, etDescription,
          etExpectedBenefits, etReportDetail, etReportTopic, etRpDepartment, etSolution,
          etSuggestionImprovementDetail, ltyAttFile, ltyAttFileAfter, ltyAttFileAfterFragment,
          ltyAttFileFragment, ltyRequesterInfo, lytAdditionalArea, lytAdditionalSuggestions,
          lytApproveNote, lytDescription, lytExpectedBenefits, lytIssueOption, lytReportDate,
          lytReportDetail, lytReportTime, lytRequesterInfoFragment, lytResponsibleDepartment,
          lytSelectorIssueLocation, lytSelectorType, lytSolution, lytStatus,
          lytSuggestionImprovementDetail, rdoFix, rdoNotFix, scroll, tvHeaderAttachFileBeFore,
          tvHeaderLocation, tvHintIssueLocation, tvReportDate, tvReportTime,
          tvSelectIssueReportLocation, tvSelectIssueType, tvStatus, tvStatusName, tvTitleHeader,
          viewTitleHorizontalHeaderLine);
    }
    // Reached only through a break. getResourceName turns the numeric id into a name of the form
    // package:id/entry; for example, when the attachment layout is absent, the name ends in
    // id/lty_attFile. The message therefore names the layout ID, not the field.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a binding with an absent
    // view. The message is the fixed prefix followed by that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
