/*
 * Binds the views of the include_first_aid_select_treatment layout to typed fields so callers
 * reach each widget without repeated id lookups. The inflate methods build the view tree from that
 * layout resource, optionally add it to a parent, and then pass the root to bind. bind looks up
 * all 22 child views by id in a fixed order and builds an instance only when every lookup
 * succeeds. If any view is absent, it throws a NullPointerException that names the missing
 * resource. All fields are final and are set once in the private constructor, which only bind
 * calls.
 */
package com.dalsaren.humanos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaren.humanos.R;

/**
 * Holds one reference per looked-up view plus the root. Instances come only from bind, so every
 * field is non-null once an instance exists.
 */
public final class IncludeFirstAidSelectTreatmentBinding implements ViewBinding {
  /**
   * Root of the bound tree. It is kept private and exposed through getRoot, as the ViewBinding
   * interface requires.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckBox cbAdmitFirstAide;

  @NonNull
  public final CheckBox cbBackWorking;

  @NonNull
  public final CheckBox cbGoHospital;

  @NonNull
  public final CheckBox cbSickLeave;

  @NonNull
  public final CheckBox cbTemporaryShoe;

  @NonNull
  public final EditText etSickDay;

  @NonNull
  public final LinearLayout lytAdmitFirstAide;

  @NonNull
  public final LinearLayout lytAdmitTimeIn;

  @NonNull
  public final LinearLayout lytAdmitTimeOut;

  @NonNull
  public final LinearLayout lytBackWorking;

  @NonNull
  public final LinearLayout lytGoHospital;

  @NonNull
  public final LinearLayout lytSickLeave;

  @NonNull
  public final LinearLayout lytStickLeaveDay;

  @NonNull
  public final LinearLayout lytStickLeaveFromDate;

  @NonNull
  public final LinearLayout lytStickLeaveToDate;

  @NonNull
  public final LinearLayout lytTemporaryShoe;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView tvAdmitTimeIn;

  @NonNull
  public final TextView tvAdmitTimeOut;

  @NonNull
  public final TextView tvSickFromDate;

  @NonNull
  public final TextView tvSickToDate;

  @NonNull
  public final View viewHorizontalHeaderLine;

  /**
   * Private, so the only path to an instance is bind, which has already checked each view for
   * null. It stores references and does no lookups of its own.
   */
  private IncludeFirstAidSelectTreatmentBinding(@NonNull FrameLayout rootView,
      @NonNull CheckBox cbAdmitFirstAide, @NonNull CheckBox cbBackWorking,
      @NonNull CheckBox cbGoHospital, @NonNull CheckBox cbSickLeave,
      @NonNull CheckBox cbTemporaryShoe, @NonNull EditText etSickDay,
      @NonNull LinearLayout lytAdmitFirstAide, @NonNull LinearLayout lytAdmitTimeIn,
      @NonNull LinearLayout lytAdmitTimeOut, @NonNull LinearLayout lytBackWorking,
      @NonNull LinearLayout lytGoHospital, @NonNull LinearLayout lytSickLeave,
      @NonNull LinearLayout lytStickLeaveDay, @NonNull LinearLayout lytStickLeaveFromDate,
      @NonNull LinearLayout lytStickLeaveToDate, @NonNull LinearLayout lytTemporaryShoe,
      @NonNull TextView textView, @NonNull TextView tvAdmitTimeIn, @NonNull TextView tvAdmitTimeOut,
      @NonNull TextView tvSickFromDate, @NonNull TextView tvSickToDate,
      @NonNull View viewHorizontalHeaderLine) {
    this.rootView = rootView;
    this.cbAdmitFirstAide = cbAdmitFirstAide;
    this.cbBackWorking = cbBackWorking;
    this.cbGoHospital = cbGoHospital;
    this.cbSickLeave = cbSickLeave;
    this.cbTemporaryShoe = cbTemporaryShoe;
    this.etSickDay = etSickDay;
    this.lytAdmitFirstAide = lytAdmitFirstAide;
    this.lytAdmitTimeIn = lytAdmitTimeIn;
    this.lytAdmitTimeOut = lytAdmitTimeOut;
    this.lytBackWorking = lytBackWorking;
    this.lytGoHospital = lytGoHospital;
    this.lytSickLeave = lytSickLeave;
    this.lytStickLeaveDay = lytStickLeaveDay;
    this.lytStickLeaveFromDate = lytStickLeaveFromDate;
    this.lytStickLeaveToDate = lytStickLeaveToDate;
    this.lytTemporaryShoe = lytTemporaryShoe;
    this.textView = textView;
    this.tvAdmitTimeIn = tvAdmitTimeIn;
    this.tvAdmitTimeOut = tvAdmitTimeOut;
    this.tvSickFromDate = tvSickFromDate;
    this.tvSickToDate = tvSickToDate;
    this.viewHorizontalHeaderLine = viewHorizontalHeaderLine;
  }

  /**
   * Returns the same FrameLayout that was passed to bind, typed more narrowly than the View the
   * interface declares.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the layout params of the layout's root element
   * are not resolved against any container.
   */
  @NonNull
  public static IncludeFirstAidSelectTreatmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeFirstAidSelectTreatmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here, even when attaching, and adds the view by hand below. A non-null
    // parent still lets the inflater build the root's layout params.
    View root = inflater.inflate(R.layout.include_first_aid_select_treatment, parent, false);
    // With attachToParent true, the parent must be non-null. Otherwise addView is called on null
    // and throws NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is bound whether or not it was attached, and the result's getRoot returns this same
    // view.
    return bind(root);
  }

  /**
   * Works on any view tree that contains all 22 ids and whose root is a FrameLayout, not only one
   * produced by inflate.
   */
  @NonNull
  public static IncludeFirstAidSelectTreatmentBinding bind(@NonNull View rootView) {
    // Tracks the id currently being looked up, so that after a failed lookup it still identifies
    // the view that was missing.
    int id;
    // Labeled block: any failed lookup breaks out to the error path after the block and skips the
    // constructor. Lookups stop at the first missing view, so only that one is reported.
    missingId: {
      id = R.id.cbAdmitFirstAide;
      // findChildViewById searches rootView's descendants for the id and yields null when none
      // matches. For example, if the layout lacks cbAdmitFirstAide, id stays
      // R.id.cbAdmitFirstAide, and the error names that resource.
      CheckBox cbAdmitFirstAide = ViewBindings.findChildViewById(rootView, id);
      if (cbAdmitFirstAide == null) {
        break missingId;
      }

      id = R.id.cbBackWorking;
      CheckBox cbBackWorking = ViewBindings.findChildViewById(rootView, id);
      if (cbBackWorking == null) {
        break missingId;
      }

      id = R.id.cbGoHospital;
      CheckBox cbGoHospital = ViewBindings.findChildViewById(rootView, id);
      if (cbGoHospital == null) {
        break missingId;
      }

      id = R.id.cbSickLeave;
      CheckBox cbSickLeave = ViewBindings.findChildViewById(rootView, id);
      if (cbSickLeave == null) {
        break missingId;
      }

      id = R.id.cbTemporaryShoe;
      CheckBox cbTemporaryShoe = ViewBindings.findChildViewById(rootView, id);
      if (cbTemporaryShoe == null) {
        break missingId;
      }

      // Typed as EditText, so a view with this id must be an EditText or a subclass of it.
      id = R.id.etSickDay;
      EditText etSickDay = ViewBindings.findChildViewById(rootView, id);
      if (etSickDay == null) {
        break missingId;
      }

      id = R.id.lyt_admit_first_aide;
      LinearLayout lytAdmitFirstAide = ViewBindings.findChildViewById(rootView, id);
      if (lytAdmitFirstAide == null) {
        break missingId;
      }

      id = R.id.lyt_admit_TimeIn;
      LinearLayout lytAdmitTimeIn = ViewBindings.findChildViewById(rootView, id);
      if (lytAdmitTimeIn == null) {
        break missingId;
      }

      id = R.id.lyt_admit_TimeOut;
      LinearLayout lytAdmitTimeOut = ViewBindings.findChildViewById(rootView, id);
      if (lytAdmitTimeOut == null) {
        break missingId;
      }

      id = R.id.lyt_backWorking;
      LinearLayout lytBackWorking = ViewBindings.findChildViewById(rootView, id);
      if (lytBackWorking == null) {
        break missingId;
      }

      id = R.id.lyt_goHospital;
      LinearLayout lytGoHospital = ViewBindings.findChildViewById(rootView, id);
      if (lytGoHospital == null) {
        break missingId;
      }

      id = R.id.lyt_sick_leave;
      LinearLayout lytSickLeave = ViewBindings.findChildViewById(rootView, id);
      if (lytSickLeave == null) {
        break missingId;
      }

      id = R.id.lyt_StickLeave_Day;
      LinearLayout lytStickLeaveDay = ViewBindings.findChildViewById(rootView, id);
      if (lytStickLeaveDay == null) {
        break missingId;
      }

      id = R.id.lyt_StickLeave_FromDate;
      LinearLayout lytStickLeaveFromDate = ViewBindings.findChildViewById(rootView, id);
      if (lytStickLeaveFromDate == null) {
        break missingId;
      }

      id = R.id.lyt_StickLeave_ToDate;
      LinearLayout lytStickLeaveToDate = ViewBindings.findChildViewById(rootView, id);
      if (lytStickLeaveToDate == null) {
        break missingId;
      }

      id = R.id.lyt_temporary_shoe;
      LinearLayout lytTemporaryShoe = ViewBindings.findChildViewById(rootView, id);
      if (lytTemporaryShoe == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.tvAdmitTimeIn;
      TextView tvAdmitTimeIn = ViewBindings.findChildViewById(rootView, id);
      if (tvAdmitTimeIn == null) {
        break missingId;
      }

      id = R.id.tvAdmitTimeOut;
      TextView tvAdmitTimeOut = ViewBindings.findChildViewById(rootView, id);
      if (tvAdmitTimeOut == null) {
        break missingId;
      }

      id = R.id.tvSickFromDate;
      TextView tvSickFromDate = ViewBindings.findChildViewById(rootView, id);
      if (tvSickFromDate == null) {
        break missingId;
      }

      id = R.id.tvSickToDate;
      TextView tvSickToDate = ViewBindings.findChildViewById(rootView, id);
      if (tvSickToDate == null) {
        break missingId;
      }

      id = R.id.viewHorizontalHeaderLine;
      // Looked up as a plain View, so a widget of any type with this id satisfies it.
      View viewHorizontalHeaderLine = ViewBindings.findChildViewById(rootView, id);
      if (viewHorizontalHeaderLine == null) {
        break missingId;
      }

      // The cast assumes the root is a FrameLayout. Any other root type throws ClassCastException
      // here, and it does so only after all 22 lookups have succeeded.
      return new IncludeFirstAidSelectTreatmentBinding((FrameLayout) rootView, cbAdmitFirstAide,
          cbBackWorking, cbGoHospital, cbSickLeave, cbTemporaryShoe, etSickDay, lytAdmitFirstAide,
          lytAdmitTimeIn, lytAdmitTimeOut, lytBackWorking, lytGoHospital, lytSickLeave,
          lytStickLeaveDay, lytStickLeaveFromDate, lytStickLeaveToDate, lytTemporaryShoe, textView,
          tvAdmitTimeIn, tvAdmitTimeOut, tvSickFromDate, tvSickToDate, viewHorizontalHeaderLine);
    }
    // Reached only through a break. It turns the last id tried into its full resource name, in the
    // package:id/entry form, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so callers can rely on the @NonNull return.
    // getResourceName itself throws Resources.NotFoundException if the id is unknown to the
    // resources.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
