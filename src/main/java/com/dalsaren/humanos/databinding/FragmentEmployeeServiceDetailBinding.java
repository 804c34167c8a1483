/*
 * Holds a typed reference to each view of the fragment_employee_service_detail layout, so callers
 * reach the views through fields instead of repeated id lookups. Either inflate overload inflates
 * that layout and hands its root to bind; bind can also be called on a root obtained elsewhere.
 * bind looks the views up by id in a fixed order. If all are present, it passes them to the
 * private constructor, which only stores them; otherwise the first absent id ends the lookups and
 * is reported in a NullPointerException. The root must be a LinearLayout, since bind casts it, and
 * every field is final and set once.
 */
package com.dalsaren.humanos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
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

/**
 * Instances come only from bind, through the private constructor, so every field is non-null by
 * the time a caller sees it; the binding keeps no state beyond these view references.
 */
public final class FragmentEmployeeServiceDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view bind was given, cast to LinearLayout, and every looked-up
   * view sits somewhere under it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout ApproveAttachFileFragment;

  @NonNull
  public final FrameLayout GeneralFileFragment;

  @NonNull
  public final Button btnDocumentSubType;

  @NonNull
  public final Button btnDocumentType;

  /**
   * Refers to the same object as rootView: bind casts the root instead of looking this view up, so
   * it has no missing-view check of its own.
   */
  @NonNull
  public final LinearLayout cardviewParent;

  @NonNull
  public final EditText etApproveBy;

  @NonNull
  public final EditText etApproveDate;

  @NonNull
  public final EditText etApprover;

  @NonNull
  public final EditText etNote;

  @NonNull
  public final EditText etNoteManager;

  @NonNull
  public final EditText etReason;

  @NonNull
  public final LinearLayout ltyApproveAttachFile;

  @NonNull
  public final LinearLayout ltyGeneralFile;

  @NonNull
  public final LinearLayout lytApproveBy;

  @NonNull
  public final LinearLayout lytApproveDate;

  @NonNull
  public final LinearLayout lytAttachFile;

  @NonNull
  public final FrameLayout lytAttachFilesFragment;

  @NonNull
  public final LinearLayout lytCreateTime;

  @NonNull
  public final LinearLayout lytDocServiceSubType;

  @NonNull
  public final LinearLayout lytDocServiceType;

  @NonNull
  public final LinearLayout lytDownloadButton;

  @NonNull
  public final LinearLayout lytDownloadButtonSubtype;

  @NonNull
  public final LinearLayout lytDownloadCert;

  @NonNull
  public final LinearLayout lytDownloadCertSubtype;

  @NonNull
  public final LinearLayout lytExternalLink;

  @NonNull
  public final LinearLayout lytNote;

  @NonNull
  public final LinearLayout lytNoteFromApprover;

  @NonNull
  public final LinearLayout lytNoteFromManager;

  @NonNull
  public final LinearLayout lytProcessingTime;

  @NonNull
  public final LinearLayout lytReason;

  @NonNull
  public final LinearLayout lytServiceSubType;

  @NonNull
  public final LinearLayout lytServiceTypeHintNote;

  @NonNull
  public final LinearLayout lytServiceTypes;

  @NonNull
  public final LinearLayout lytStatus;

  @NonNull
  public final LinearLayout lytStatusApprove;

  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView tvCreateTime;

  @NonNull
  public final TextView tvExternalLink;

  @NonNull
  public final TextView tvProcessingTime;

  @NonNull
  public final TextView tvRemarkProcess;

  @NonNull
  public final TextView tvServiceSubType;

  @NonNull
  public final TextView tvServiceTypes;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvStatusApprove;

  @NonNull
  public final WebView webView;

  /**
   * Stores each argument without checks. 25 of the 47 parameters are LinearLayouts and several
   * more share the EditText or TextView types, so a swapped argument in bind still compiles; keep
   * this parameter order and the call in bind in step.
   */
  private FragmentEmployeeServiceDetailBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout ApproveAttachFileFragment, @NonNull FrameLayout GeneralFileFragment,
      @NonNull Button btnDocumentSubType, @NonNull Button btnDocumentType,
      @NonNull LinearLayout cardviewParent, @NonNull EditText etApproveBy,
      @NonNull EditText etApproveDate, @NonNull EditText etApprover, @NonNull EditText etNote,
      @NonNull EditText etNoteManager, @NonNull EditText etReason,
      @NonNull LinearLayout ltyApproveAttachFile, @NonNull LinearLayout ltyGeneralFile,
      @NonNull LinearLayout lytApproveBy, @NonNull LinearLayout lytApproveDate,
      @NonNull LinearLayout lytAttachFile, @NonNull FrameLayout lytAttachFilesFragment,
      @NonNull LinearLayout lytCreateTime, @NonNull LinearLayout lytDocServiceSubType,
      @NonNull LinearLayout lytDocServiceType, @NonNull LinearLayout lytDownloadButton,
      @NonNull LinearLayout lytDownloadButtonSubtype, @NonNull LinearLayout lytDownloadCert,
      @NonNull LinearLayout lytDownloadCertSubtype, @NonNull LinearLayout lytExternalLink,
      @NonNull LinearLayout lytNote, @NonNull LinearLayout lytNoteFromApprover,
      @NonNull LinearLayout lytNoteFromManager, @NonNull LinearLayout lytProcessingTime,
      @NonNull LinearLayout lytReason, @NonNull LinearLayout lytServiceSubType,
      @NonNull LinearLayout lytServiceTypeHintNote, @NonNull LinearLayout lytServiceTypes,
      @NonNull LinearLayout lytStatus, @NonNull LinearLayout lytStatusApprove,
      @NonNull NestedScrollView scroll, @NonNull TextView textView, @NonNull TextView tvCreateTime,
      @NonNull TextView tvExternalLink, @NonNull TextView tvProcessingTime,
      @NonNull TextView tvRemarkProcess, @NonNull TextView tvServiceSubType,
      @NonNull TextView tvServiceTypes, @NonNull TextView tvStatus,
      @NonNull TextView tvStatusApprove, @NonNull WebView webView) {
    this.rootView = rootView;
    this.ApproveAttachFileFragment = ApproveAttachFileFragment;
    this.GeneralFileFragment = GeneralFileFragment;
    this.btnDocumentSubType = btnDocumentSubType;
    this.btnDocumentType = btnDocumentType;
    this.cardviewParent = cardviewParent;
    this.etApproveBy = etApproveBy;
    this.etApproveDate = etApproveDate;
    this.etApprover = etApprover;
    this.etNote = etNote;
    this.etNoteManager = etNoteManager;
    this.etReason = etReason;
    this.ltyApproveAttachFile = ltyApproveAttachFile;
    this.ltyGeneralFile = ltyGeneralFile;
    this.lytApproveBy = lytApproveBy;
    this.lytApproveDate = lytApproveDate;
    this.lytAttachFile = lytAttachFile;
    this.lytAttachFilesFragment = lytAttachFilesFragment;
    this.lytCreateTime = lytCreateTime;
    this.lytDocServiceSubType = lytDocServiceSubType;
    this.lytDocServiceType = lytDocServiceType;
    this.lytDownloadButton = lytDownloadButton;
    this.lytDownloadButtonSubtype = lytDownloadButtonSubtype;
    this.lytDownloadCert = lytDownloadCert;
    this.lytDownloadCertSubtype = lytDownloadCertSubtype;
    this.lytExternalLink = lytExternalLink;
    this.lytNote = lytNote;
    this.lytNoteFromApprover = lytNoteFromApprover;
    this.lytNoteFromManager = lytNoteFromManager;
    this.lytProcessingTime = lytProcessingTime;
    this.lytReason = lytReason;
    this.lytServiceSubType = lytServiceSubType;
    this.lytServiceTypeHintNote = lytServiceTypeHintNote;
    this.lytServiceTypes = lytServiceTypes;
    this.lytStatus = lytStatus;
    this.lytStatusApprove = lytStatusApprove;
    this.scroll = scroll;
    this.textView = textView;
    this.tvCreateTime = tvCreateTime;
    this.tvExternalLink = tvExternalLink;
    this.tvProcessingTime = tvProcessingTime;
    this.tvRemarkProcess = tvRemarkProcess;
    this.tvServiceSubType = tvServiceSubType;
    this.tvServiceTypes = tvServiceTypes;
    this.tvStatus = tvStatus;
    this.tvStatusApprove = tvStatusApprove;
    this.webView = webView;
  }

  /**
   * Returns the same LinearLayout that cardviewParent holds, as the ViewBinding interface requires
   * a root view.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attaching. With no parent, LayoutInflater has nothing to build layout
   * parameters from, so the layout_ attributes on the layout's root are not applied at inflation.
   */
  @NonNull
  public static FragmentEmployeeServiceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, optionally adds it to parent, then binds it. When attachToParent is true,
   * parent must be non-null, since addView is called on it; when false, parent may be null and
   * only lets the inflater build layout parameters for the root.
   */
  @NonNull
  public static FragmentEmployeeServiceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step. With false, the inflater returns the layout's own root;
    // with true, it would return parent, and bind needs the layout root.
    View root = inflater.inflate(R.layout.fragment_employee_service_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The view is added before binding, so if bind throws, the inflated view stays inside parent.
    return bind(root);
  }

  /**
   * Builds a binding over an existing layout root. For example, if a layout lacks etNote, the
   * seven lookups before it succeed, id is left at R.id.etNote, and the method throws naming that
   * id without looking up the rest.
   */
  @NonNull
  public static FragmentEmployeeServiceDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The only way out of this block without a break is the return at its end, so the code after
    // the block runs only when some view was missing.
    missingId: {
      // id is set before each lookup so that, on break, it still holds the id that failed.
      id = R.id.ApproveAttachFileFragment;
      // findChildViewById yields null when no view under rootView has this id. A view with the id
      // but of another class fails the assignment with a ClassCastException instead.
      FrameLayout ApproveAttachFileFragment = ViewBindings.findChildViewById(rootView, id);
      if (ApproveAttachFileFragment == null) {
        break missingId;
      }

      id = R.id.GeneralFileFragment;
      FrameLayout GeneralFileFragment = ViewBindings.findChildViewById(rootView, id);
      if (GeneralFileFragment == null) {
        break missingId;
      }

      id = R.id.btnDocumentSubType;
      Button btnDocumentSubType = ViewBindings.findChildViewById(rootView, id);
      if (btnDocumentSubType == null) {
        break missingId;
      }

      id = R.id.btnDocumentType;
      Button btnDocumentType = ViewBindings.findChildViewById(rootView, id);
      if (btnDocumentType == null) {
        break missingId;
      }

      // This is the root itself, so there is no lookup or null check. A root that is not a
      // LinearLayout throws ClassCastException here rather than the missing-view exception.
      LinearLayout cardviewParent = (LinearLayout) rootView;

      id = R.id.etApproveBy;
      EditText etApproveBy = ViewBindings.findChildViewById(rootView, id);
      if (etApproveBy == null) {
        break missingId;
      }

      id = R.id.etApproveDate;
      EditText etApproveDate = ViewBindings.findChildViewById(rootView, id);
      if (etApproveDate == null) {
        break missingId;
      }

      id = R.id.etApprover;
      EditText etApprover = ViewBindings.findChildViewById(rootView, id);
      if (etApprover == null) {
        break missingId;
      }

      id = R.id.etNote;
      EditText etNote = ViewBindings.findChildViewById(rootView, id);
      if (etNote == null) {
        break missingId;
      }

      id = R.id.etNoteManager;
      EditText etNoteManager = ViewBindings.findChildViewById(rootView, id);
      if (etNoteManager == null) {
        break missingId;
      }

      id = R.id.etReason;
      EditText etReason = ViewBindings.findChildViewById(rootView, id);
      if (etReason == null) {
        break missingId;
      }

      id = R.id.lty_approve_attach_file;
      LinearLayout ltyApproveAttachFile = ViewBindings.findChildViewById(rootView, id);
      if (ltyApproveAttachFile == null) {
        break missingId;
      }

      id = R.id.lty_general_file;
      LinearLayout ltyGeneralFile = ViewBindings.findChildViewById(rootView, id);
      if (ltyGeneralFile == null) {
        break missingId;
      }

      id = R.id.lyt_approve_by;
      LinearLayout lytApproveBy = ViewBindings.findChildViewById(rootView, id);
      if (lytApproveBy == null) {
        break missingId;
      }

      id = R.id.lyt_approve_date;
      LinearLayout lytApproveDate = ViewBindings.findChildViewById(rootView, id);
      if (lytApproveDate == null) {
        break missingId;
      }

      id = R.id.lyt_attach_file;
      LinearLayout lytAttachFile = ViewBindings.findChildViewById(rootView, id);
      if (lytAttachFile == null) {
        break missingId;
      }

      id = R.id.lytAttachFilesFragment;
      FrameLayout lytAttachFilesFragment = ViewBindings.findChildViewById(rootView, id);
      if (lytAttachFilesFragment == null) {
        break missingId;
      }

      id = R.id.lyt_create_time;
      LinearLayout lytCreateTime = ViewBindings.findChildViewById(rootView, id);
      if (lytCreateTime == null) {
        break missingId;
      }

      id = R.id.lyt_doc_ServiceSubType;
      LinearLayout lytDocServiceSubType = ViewBindings.findChildViewById(rootView, id);
      if (lytDocServiceSubType == null) {
        break missingId;
      }

      id = R.id.lyt_doc_ServiceType;
      LinearLayout lytDocServiceType = ViewBindings.findChildViewById(rootView, id);
      if (lytDocServiceType == null) {
        break missingId;
      }

      id = R.id.lyt_download_button;
      LinearLayout lytDownloadButton = ViewBindings.findChildViewById(rootView, id);
      if (lytDownloadButton == null) {
        break missingId;
      }

      id = R.id.lyt_download_button_subtype;
      LinearLayout lytDownloadButtonSubtype = ViewBindings.findChildViewById(rootView, id);
      if (lytDownloadButtonSubtype == null) {
        break missingId;
      }

      id = R.id.lyt_download_cert;
      LinearLayout lytDownloadCert = ViewBindings.findChildViewById(rootView, id);
      if (lytDownloadCert == null) {
        break missingId;
      }

      id = R.id.lyt_download_cert_subtype;
      LinearLayout lytDownloadCertSubtype = ViewBindings.findChildViewById(rootView, id);
      if (lytDownloadCertSubtype == null) {
        break missingId;
      }

      id = R.id.lyt_external_link;
      LinearLayout lytExternalLink = ViewBindings.findChildViewById(rootView, id);
      if (lytExternalLink == null) {
        break missingId;
      }

      id = R.id.lyt_note;
      LinearLayout lytNote = ViewBindings.findChildViewById(rootView, id);
      if (lytNote == null) {
        break missingId;
      }

      id = R.id.lyt_note_from_approver;
      LinearLayout lytNoteFromApprover = ViewBindings.findChildViewById(rootView, id);
      if (lytNoteFromApprover == null) {
        break missingId;
      }

      id = R.id.lyt_note_from_manager;
      LinearLayout lytNoteFromManager = ViewBindings.findChildViewById(rootView, id);
      if (lytNoteFromManager == null) {
        break missingId;
      }

      id = R.id.lyt_Processing_time;
      LinearLayout lytProcessingTime = ViewBindings.findChildViewById(rootView, id);
      if (lytProcessingTime == null) {
        break missingId;
      }

      id = R.id.lyt_reason;
      LinearLayout lytReason = ViewBindings.findChildViewById(rootView, id);
      if (lytReason == null) {
        break missingId;
      }

      id = R.id.lyt_service_sub_type;
      LinearLayout lytServiceSubType = ViewBindings.findChildViewById(rootView, id);
      if (lytServiceSubType == null) {
        break missingId;
      }

      id = R.id.lyt_service_type_hint_note;
      LinearLayout lytServiceTypeHintNote = ViewBindings.findChildViewById(rootView, id);
      if (lytServiceTypeHintNote == null) {
        break missingId;
      }

      id = R.id.lyt_service_types;
      LinearLayout lytServiceTypes = ViewBindings.findChildViewById(rootView, id);
      if (lytServiceTypes == null) {
        break missingId;
      }

      id = R.id.lyt_status;
      LinearLayout lytStatus = ViewBindings.findChildViewById(rootView, id);
      if (lytStatus == null) {
        break missingId;
      }

      id = R.id.lyt_status_Approve;
      LinearLayout lytStatusApprove = ViewBindings.findChildViewById(rootView, id);
      if (lytStatusApprove == null) {
        break missingId;
      }

      // Lookups continue in this fixed order and only the first absent id is reported, so adding
      // one missing view may expose the next on a later run.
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

      id = R.id.tvCreateTime;
      TextView tvCreateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateTime == null) {
        break missingId;
      }

      id = R.id.tvExternalLink;
      TextView tvExternalLink = ViewBindings.findChildViewById(rootView, id);
      if (tvExternalLink == null) {
        break missingId;
      }

      id = R.id.tvProcessingTime;
      TextView tvProcessingTime = ViewBindings.findChildViewById(rootView, id);
      if (tvProcessingTime == null) {
        break missingId;
      }

      id = R.id.tvRemarkProcess;
      TextView tvRemarkProcess = ViewBindings.findChildViewById(rootView, id);
      if (tvRemarkProcess == null) {
        break missingId;
      }

      id = R.id.tvServiceSubType;
      TextView tvServiceSubType = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceSubType == null) {
        break missingId;
      }

      id = R.id.tvServiceTypes;
      TextView tvServiceTypes = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceTypes == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvStatusApprove;
      TextView tvStatusApprove = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusApprove == null) {
        break missingId;
      }

      // This is the last required view; once it is found, every local above is non-null.
      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument, so the constructor receives the same
      // object as both rootView and cardviewParent.
      return new FragmentEmployeeServiceDetailBinding((LinearLayout) rootView,
          ApproveAttachFileFragment, GeneralFileFragment, btnDocumentSubType, btnDocumentType,
          cardviewParent, etApproveBy, etApproveDate, etApprover, etNote, etNoteManager, etReason,
          ltyApproveAttachFile, ltyGeneralFile, lytApproveBy, lytApproveDate, lytAttachFile,
          lytAttachFilesFragment, lytCreateTime, lytDocServiceSubType, lytDocServiceType,
          lytDownloadButton, lytDownloadButtonSubtype, lytDownloadCert, lytDownloadCertSubtype,
          lytExternalLink, lytNote, lytNoteFromApprover, lytNoteFromManager, lytProcessingTime,
          lytReason, lytServiceSubType, lytServiceTypeHintNote, lytServiceTypes, lytStatus,
          lytStatusApprove, scroll, textView, tvCreateTime, tvExternalLink, tvProcessingTime,
          tvRemarkProcess, tvServiceSubType, tvServiceTypes, tvStatus, tvStatusApprove, webView);
    }
    // Reached only through a break. getResourceName turns the integer id into its full name in
    // package:type/entry form, so the message ends in something like id/etNote rather than a bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is unchecked, so callers of bind and inflate are not forced to catch
    // it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
