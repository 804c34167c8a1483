/*
 * Wraps the view tree of the fragment_change_shift_period layout, whose root is a LinearLayout,
 * and keeps direct references to twenty of its child views so callers skip their own findViewById
 * calls. Both inflate overloads build the tree and pass its root to bind, and bind can also be
 * called on a tree inflated elsewhere. bind looks up each child id in a fixed order. It then
 * either hands all twenty views to the private constructor or throws, naming the first id it could
 * not find. After construction the instance holds only these final view references and changes
 * nothing itself.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaren.humanos.R;

/**
 * No instance can have a view left unset, because the only constructor is private and bind calls
 * it only after every lookup has succeeded.
 */
public final class FragmentChangeShiftPeriodBinding implements ViewBinding {
  /**
   * Stored as a LinearLayout because bind casts the root to that type; it is the same object that
   * was passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnApply;

  @NonNull
  public final Button btnApprove;

  @NonNull
  public final Button btnReject;

  @NonNull
  public final EditText etApprovalNote;

  @NonNull
  public final LinearLayout ltyRequesterInfo;

  @NonNull
  public final LinearLayout lytApprovalNote;

  @NonNull
  public final LinearLayout lytButtonApprove;

  @NonNull
  public final LinearLayout lytEndDate;

  @NonNull
  public final LinearLayout lytNewShift;

  @NonNull
  public final LinearLayout lytOptions;

  @NonNull
  public final LinearLayout lytPanelTop;

  /**
   * The only FrameLayout among the bound views, so bind requires the view with this id to be a
   * FrameLayout.
   */
  @NonNull
  public final FrameLayout lytRequesterInfoFragment;

  @NonNull
  public final LinearLayout lytStartDate;

  @NonNull
  public final LinearLayout lytStatus;

  /**
   * Only the reference is kept here; this class sets no adapter or layout manager, so the caller
   * must attach them before any items show.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvEndDate;

  @NonNull
  public final TextView tvNewShift;

  @NonNull
  public final TextView tvOptions;

  @NonNull
  public final TextView tvStartDate;

  @NonNull
  public final TextView tvStatus;

  /**
   * Performs no checks of its own and relies on bind having already rejected every null before
   * calling it.
   */
  private FragmentChangeShiftPeriodBinding(@NonNull LinearLayout rootView, @NonNull Button btnApply,
      @NonNull Button btnApprove, @NonNull Button btnReject, @NonNull EditText etApprovalNote,
      @NonNull LinearLayout ltyRequesterInfo, @NonNull LinearLayout lytApprovalNote,
      @NonNull LinearLayout lytButtonApprove, @NonNull LinearLayout lytEndDate,
      @NonNull LinearLayout lytNewShift, @NonNull LinearLayout lytOptions,
      @NonNull LinearLayout lytPanelTop, @NonNull FrameLayout lytRequesterInfoFragment,
      @NonNull LinearLayout lytStartDate, @NonNull LinearLayout lytStatus,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvEndDate,
      @NonNull TextView tvNewShift, @NonNull TextView tvOptions, @NonNull TextView tvStartDate,
      @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.btnApprove = btnApprove;
    this.btnReject = btnReject;
    this.etApprovalNote = etApprovalNote;
    this.ltyRequesterInfo = ltyRequesterInfo;
    this.lytApprovalNote = lytApprovalNote;
    this.lytButtonApprove = lytButtonApprove;
    this.lytEndDate = lytEndDate;
    this.lytNewShift = lytNewShift;
    this.lytOptions = lytOptions;
    this.lytPanelTop = lytPanelTop;
    this.lytRequesterInfoFragment = lytRequesterInfoFragment;
    this.lytStartDate = lytStartDate;
    this.lytStatus = lytStatus;
    this.recyclerView = recyclerView;
    this.tvEndDate = tvEndDate;
    this.tvNewShift = tvNewShift;
    this.tvOptions = tvOptions;
    this.tvStartDate = tvStartDate;
    this.tvStatus = tvStatus;
  }

  /**
   * Satisfies ViewBinding with a narrower return type, so callers get the LinearLayout without a
   * cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout parameters from the XML have nothing to be resolved against
   * and are discarded, and the root is left detached for the caller to place.
   */
  @NonNull
  public static FragmentChangeShiftPeriodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangeShiftPeriodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout parameters for that
    // parent while still returning the layout's own root; with true it would return parent
    // instead, which bind could not use.
    View root = inflater.inflate(R.layout.fragment_change_shift_period, parent, false);
    // parent must be non-null whenever attachToParent is true, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout and must contain every id below among its descendants;
   * findChildViewById searches only the root's children and their subtrees, never the root view
   * itself.
   */
  @NonNull
  public static FragmentChangeShiftPeriodBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first failure, so with btnReject and
      // tvStatus both absent the error names btnReject and tvStatus is never looked up.
      id = R.id.btnApply;
      // findChildViewById is generic, so this assignment casts the found view; a view of another
      // class under this id throws ClassCastException rather than taking the missing-view path.
      Button btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.btnApprove;
      Button btnApprove = ViewBindings.findChildViewById(rootView, id);
      if (btnApprove == null) {
        break missingId;
      }

      id = R.id.btnReject;
      Button btnReject = ViewBindings.findChildViewById(rootView, id);
      if (btnReject == null) {
        break missingId;
      }

      id = R.id.etApprovalNote;
      EditText etApprovalNote = ViewBindings.findChildViewById(rootView, id);
      if (etApprovalNote == null) {
        break missingId;
      }

      id = R.id.lty_requester_info;
      LinearLayout ltyRequesterInfo = ViewBindings.findChildViewById(rootView, id);
      if (ltyRequesterInfo == null) {
        break missingId;
      }

      id = R.id.lyt_approval_note;
      LinearLayout lytApprovalNote = ViewBindings.findChildViewById(rootView, id);
      if (lytApprovalNote == null) {
        break missingId;
      }

      id = R.id.lyt_button_approve;
      LinearLayout lytButtonApprove = ViewBindings.findChildViewById(rootView, id);
      if (lytButtonApprove == null) {
        break missingId;
      }

      id = R.id.lyt_end_date;
      LinearLayout lytEndDate = ViewBindings.findChildViewById(rootView, id);
      if (lytEndDate == null) {
        break missingId;
      }

      id = R.id.lyt_new_shift;
      LinearLayout lytNewShift = ViewBindings.findChildViewById(rootView, id);
      if (lytNewShift == null) {
        break missingId;
      }

      id = R.id.lyt_options;
      LinearLayout lytOptions = ViewBindings.findChildViewById(rootView, id);
      if (lytOptions == null) {
        break missingId;
      }

      id = R.id.lyt_panel_top;
      LinearLayout lytPanelTop = ViewBindings.findChildViewById(rootView, id);
      if (lytPanelTop == null) {
        break missingId;
      }

      id = R.id.lytRequesterInfoFragment;
      FrameLayout lytRequesterInfoFragment = ViewBindings.findChildViewById(rootView, id);
      if (lytRequesterInfoFragment == null) {
        break missingId;
      }

      id = R.id.lyt_start_date;
      LinearLayout lytStartDate = ViewBindings.findChildViewById(rootView, id);
      if (lytStartDate == null) {
        break missingId;
      }

      id = R.id.lyt_status;
      LinearLayout lytStatus = ViewBindings.findChildViewById(rootView, id);
      if (lytStatus == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvEndDate;
      TextView tvEndDate = ViewBindings.findChildViewById(rootView, id);
      if (tvEndDate == null) {
        break missingId;
      }

      id = R.id.tvNewShift;
      TextView tvNewShift = ViewBindings.findChildViewById(rootView, id);
      if (tvNewShift == null) {
        break missingId;
      }

      id = R.id.tvOptions;
      TextView tvOptions = ViewBindings.findChildViewById(rootView, id);
      if (tvOptions == null) {
        break missingId;
      }

      id = R.id.tvStartDate;
      TextView tvStartDate = ViewBindings.findChildViewById(rootView, id);
      if (tvStartDate == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // Reached only after all twenty lookups succeed, and the root is cast only here, so a
      // missing id is reported before a wrong root type would be.
      return new FragmentChangeShiftPeriodBinding((LinearLayout) rootView, btnApply, btnApprove,
          btnReject, etApprovalNote, ltyRequesterInfo, lytApprovalNote, lytButtonApprove, lytEndDate,
          lytNewShift, lytOptions, lytPanelTop, lytRequesterInfoFragment, lytStartDate, lytStatus,
          recyclerView, tvEndDate, tvNewShift, tvOptions, tvStartDate, tvStatus);
    }
    // id still holds the last id tried, which is the missing one. The name comes back in the form
    // "com.dalsaren.humanos:id/btnApply".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means no caller ever holds a half-filled binding;
    // renaming or removing any of these ids in the layout makes every bind call fail here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
