/*
 * Gives typed access to the views of the fragment_leave_stat_score_detail layout: a RelativeLayout
 * root, a NestedScrollView, four LinearLayout rows and many TextViews. Callers reach it through
 * inflate, which inflates the layout and passes the root to bind, or through bind on a view that
 * is already inflated. bind looks up every child by ID in a fixed order and throws with the
 * resource name of the first one it cannot find. Otherwise it hands them all to the private
 * constructor, so every public field of a built binding is non-null.
 */
package com.dalsaren.humanos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaren.humanos.R;

/**
 * Holds the root and each child view as found at bind time. Every field is final and set once by
 * the constructor, so the binding reflects the view tree as it was when bound.
 */
public final class FragmentLeaveStatScoreDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout lytAbsent;

  @NonNull
  public final LinearLayout lytLate;

  @NonNull
  public final LinearLayout lytPersonalLeave;

  @NonNull
  public final LinearLayout lytSickLeave;

  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final TextView tvAbsentName;

  @NonNull
  public final TextView tvAbsentPoints;

  @NonNull
  public final TextView tvLateName;

  @NonNull
  public final TextView tvLatePoints;

  @NonNull
  public final TextView tvPersonalLeaveName;

  @NonNull
  public final TextView tvPersonalLeavePoints;

  @NonNull
  public final TextView tvScoreLeave;

  @NonNull
  public final TextView tvSickLeaveName;

  @NonNull
  public final TextView tvSickLeavePoints;

  @NonNull
  public final TextView tvSubAbsentName;

  @NonNull
  public final TextView tvSubLateName;

  @NonNull
  public final TextView tvSubPersonalLeaveName;

  @NonNull
  public final TextView tvSubSickLeaveName;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null.
   */
  private FragmentLeaveStatScoreDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout lytAbsent, @NonNull LinearLayout lytLate,
      @NonNull LinearLayout lytPersonalLeave, @NonNull LinearLayout lytSickLeave,
      @NonNull NestedScrollView scroll, @NonNull TextView tvAbsentName,
      @NonNull TextView tvAbsentPoints, @NonNull TextView tvLateName,
      @NonNull TextView tvLatePoints, @NonNull TextView tvPersonalLeaveName,
      @NonNull TextView tvPersonalLeavePoints, @NonNull TextView tvScoreLeave,
      @NonNull TextView tvSickLeaveName, @NonNull TextView tvSickLeavePoints,
      @NonNull TextView tvSubAbsentName, @NonNull TextView tvSubLateName,
      @NonNull TextView tvSubPersonalLeaveName, @NonNull TextView tvSubSickLeaveName) {
    this.rootView = rootView;
    this.lytAbsent = lytAbsent;
    this.lytLate = lytLate;
    this.lytPersonalLeave = lytPersonalLeave;
    this.lytSickLeave = lytSickLeave;
    this.scroll = scroll;
    this.tvAbsentName = tvAbsentName;
    this.tvAbsentPoints = tvAbsentPoints;
    this.tvLateName = tvLateName;
    this.tvLatePoints = tvLatePoints;
    this.tvPersonalLeaveName = tvPersonalLeaveName;
    this.tvPersonalLeavePoints = tvPersonalLeavePoints;
    this.tvScoreLeave = tvScoreLeave;
    this.tvSickLeaveName = tvSickLeaveName;
    this.tvSickLeavePoints = tvSickLeavePoints;
    this.tvSubAbsentName = tvSubAbsentName;
    this.tvSubLateName = tvSubLateName;
    this.tvSubPersonalLeaveName = tvSubPersonalLeaveName;
    this.tvSubSickLeaveName = tvSubSickLeaveName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLeaveStatScoreDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the inflater builds no layout parameters for
    // the root from its XML attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLeaveStatScoreDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here lets the inflater derive layout parameters for the root without
    // attaching it. Attaching happens below only when asked, and then parent must be non-null or
    // addView fails.
    View root = inflater.inflate(R.layout.fragment_leave_stat_score_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLeaveStatScoreDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump past the return to the error code below. id is
    // set before each lookup, so after a break it holds the ID of the first view, in the order
    // listed, that was not found.
    missingId: {
      id = R.id.lyt_Absent;
      // findChildViewById searches the children of rootView. Its generic result is cast to
      // LinearLayout at assignment, so a view of another class under this ID throws
      // ClassCastException instead of taking the missing-view path.
      LinearLayout lytAbsent = ViewBindings.findChildViewById(rootView, id);
      if (lytAbsent == null) {
        break missingId;
      }

      id = R.id.lyt_Late;
      LinearLayout lytLate = ViewBindings.findChildViewById(rootView, id);
      if (lytLate == null) {
        break missingId;
      }

      id = R.id.lyt_PersonalLeave;
      LinearLayout lytPersonalLeave = ViewBindings.findChildViewById(rootView, id);
      if (lytPersonalLeave == null) {
        break missingId;
      }

      id = R.id.lyt_SickLeave;
      LinearLayout lytSickLeave = ViewBindings.findChildViewById(rootView, id);
      if (lytSickLeave == null) {
        break missingId;
      }

      id = R.id.scroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.tvAbsentName;
      TextView tvAbsentName = ViewBindings.findChildViewById(rootView, id);
      if (tvAbsentName == null) {
        break missingId;
      }

      id = R.id.tvAbsentPoints;
      TextView tvAbsentPoints = ViewBindings.findChildViewById(rootView, id);
      if (tvAbsentPoints == null) {
        break missingId;
      }

      id = R.id.tvLateName;
      TextView tvLateName = ViewBindings.findChildViewById(rootView, id);
      if (tvLateName == null) {
        break missingId;
      }

      id = R.id.tvLatePoints;
      TextView tvLatePoints = ViewBindings.findChildViewById(rootView, id);
      if (tvLatePoints == null) {
        break missingId;
      }

      id = R.id.tvPersonalLeaveName;
      TextView tvPersonalLeaveName = ViewBindings.findChildViewById(rootView, id);
      if (tvPersonalLeaveName == null) {
        break missingId;
      }

      id = R.id.tvPersonalLeavePoints;
      TextView tvPersonalLeavePoints = ViewBindings.findChildViewById(rootView, id);
      if (tvPersonalLeavePoints == null) {
        break missingId;
      }

      id = R.id.tvScoreLeave;
      TextView tvScoreLeave = ViewBindings.findChildViewById(rootView, id);
      if (tvScoreLeave == null) {
        break missingId;
      }

      id = R.id.tvSickLeaveName;
      TextView tvSickLeaveName = ViewBindings.findChildViewById(rootView, id);
      if (tvSickLeaveName == null) {
        break missingId;
      }

      id = R.id.tvSickLeavePoints;
      TextView tvSickLeavePoints = ViewBindings.findChildViewById(rootView, id);
      if (tvSickLeavePoints == null) {
        break missingId;
      }

      id = R.id.tvSubAbsentName;
      TextView tvSubAbsentName = ViewBindings.findChildViewById(rootView, id);
      if (tvSubAbsentName == null) {
        break missingId;
      }

      id = R.id.tvSubLateName;
      TextView tvSubLateName = ViewBindings.findChildViewById(rootView, id);
      if (tvSubLateName == null) {
        break missingId;
      }

      id = R.id.tvSubPersonalLeaveName;
      TextView tvSubPersonalLeaveName = ViewBindings.findChildViewById(rootView, id);
      if (tvSubPersonalLeaveName == null) {
        break missingId;
      }

      id = R.id.tvSubSickLeaveName;
      TextView tvSubSickLeaveName = ViewBindings.findChildViewById(rootView, id);
      if (tvSubSickLeaveName == null) {
        break missingId;
      }

      // The root itself is cast rather than looked up. A root that is not a RelativeLayout
      // therefore throws ClassCastException here, only after all child lookups succeed.
      return new FragmentLeaveStatScoreDetailBinding((RelativeLayout) rootView, lytAbsent, lytLate,
          lytPersonalLeave, lytSickLeave, scroll, tvAbsentName, tvAbsentPoints, tvLateName,
          tvLatePoints, tvPersonalLeaveName, tvPersonalLeavePoints, tvScoreLeave, tvSickLeaveName,
          tvSickLeavePoints, tvSubAbsentName, tvSubLateName, tvSubPersonalLeaveName,
          tvSubSickLeaveName);
    }
    // Example: if the first four lookups succeed and R.id.scroll is not found, id still equals
    // R.id.scroll. getResourceName then turns it into its package:id/entry name, so the message
    // names scroll instead of printing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here makes a missing view fail at bind time instead of surfacing later as a null
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
