/*
 * Binds the views of layout fragment_filter_option_today_report to typed final fields. The tree is
 * a LinearLayout holding a check box, five LinearLayout groups, two radio groups, eight radio
 * buttons, a list, two text views and a plain View. inflate builds the tree and passes its root to
 * bind, and bind can also be called on an existing tree. bind resolves all twenty child ids in a
 * fixed order and is the sole caller of the private constructor, so every field of a returned
 * instance refers to a found view.
 */
package com.dalsaren.humanos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaren.humanos.R;

/**
 * No field can be null on an instance: each is final and set once in the constructor, and bind
 * throws before construction if any lookup fails.
 */
public final class FragmentFilterOptionTodayReportBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to LinearLayout and reachable only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox chkAll;

  @NonNull
  public final LinearLayout lytCustom;

  @NonNull
  public final LinearLayout lytOrderType;

  @NonNull
  public final LinearLayout lytParent;

  @NonNull
  public final LinearLayout lytProject;

  @NonNull
  public final LinearLayout lytSortType;

  @NonNull
  public final RadioButton rdoAsc;

  @NonNull
  public final RadioButton rdoBranches;

  @NonNull
  public final RadioButton rdoClockIn;

  @NonNull
  public final RadioButton rdoClockOut;

  @NonNull
  public final RadioButton rdoDepartments;

  @NonNull
  public final RadioButton rdoDesc;

  /**
   * rdoGroupInOrder and rdoGroupSortBy are RadioGroup containers bound as separate required views,
   * so the layout must give each group its own id in addition to the ids of the radio buttons.
   */
  @NonNull
  public final RadioGroup rdoGroupInOrder;

  @NonNull
  public final RadioGroup rdoGroupSortBy;

  @NonNull
  public final RadioButton rdoName;

  @NonNull
  public final RadioButton rdoPositions;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView tvProject;

  /**
   * Declared as plain View, so any view type carrying this id satisfies bind without a cast
   * failure.
   */
  @NonNull
  public final View viewHorizontalHeaderLine;

  /**
   * Only bind calls this private constructor; it assigns the twenty-one references as given.
   */
  private FragmentFilterOptionTodayReportBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox chkAll, @NonNull LinearLayout lytCustom, @NonNull LinearLayout lytOrderType,
      @NonNull LinearLayout lytParent, @NonNull LinearLayout lytProject,
      @NonNull LinearLayout lytSortType, @NonNull RadioButton rdoAsc,
      @NonNull RadioButton rdoBranches, @NonNull RadioButton rdoClockIn,
      @NonNull RadioButton rdoClockOut, @NonNull RadioButton rdoDepartments,
      @NonNull RadioButton rdoDesc, @NonNull RadioGroup rdoGroupInOrder,
      @NonNull RadioGroup rdoGroupSortBy, @NonNull RadioButton rdoName,
      @NonNull RadioButton rdoPositions, @NonNull RecyclerView recyclerView,
      @NonNull TextView textView, @NonNull TextView tvProject,
      @NonNull View viewHorizontalHeaderLine) {
    this.rootView = rootView;
    this.chkAll = chkAll;
    this.lytCustom = lytCustom;
    this.lytOrderType = lytOrderType;
    this.lytParent = lytParent;
    this.lytProject = lytProject;
    this.lytSortType = lytSortType;
    this.rdoAsc = rdoAsc;
    this.rdoBranches = rdoBranches;
    this.rdoClockIn = rdoClockIn;
    this.rdoClockOut = rdoClockOut;
    this.rdoDepartments = rdoDepartments;
    this.rdoDesc = rdoDesc;
    this.rdoGroupInOrder = rdoGroupInOrder;
    this.rdoGroupSortBy = rdoGroupSortBy;
    this.rdoName = rdoName;
    this.rdoPositions = rdoPositions;
    this.recyclerView = recyclerView;
    this.textView = textView;
    this.tvProject = tvProject;
    this.viewHorizontalHeaderLine = viewHorizontalHeaderLine;
  }

  /**
   * Overrides getRoot with the narrower LinearLayout type.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, leaving the root without container-derived layout
   * parameters until the caller adds it somewhere.
   */
  @NonNull
  public static FragmentFilterOptionTodayReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFilterOptionTodayReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root matching layout parameters. attachToRoot
    // stays false because true would return the parent, not the root that bind expects.
    View root = inflater.inflate(R.layout.fragment_filter_option_today_report, parent, false);
    // Requires a non-null parent when the flag is true; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Assigns each id to id before its lookup and breaks at the first null result, so the exception
   * always names the first absent view in the order below. If only R.id.textView is absent, the
   * seventeen earlier lookups succeed and the message names textView.
   */
  @NonNull
  public static FragmentFilterOptionTodayReportBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // The block's last statement returns, so execution leaves it without returning only through a
    // break.
    missingId: {
      id = R.id.chkAll;
      CheckBox chkAll = ViewBindings.findChildViewById(rootView, id);
      if (chkAll == null) {
        break missingId;
      }

      id = R.id.lyt_custom;
      LinearLayout lytCustom = ViewBindings.findChildViewById(rootView, id);
      if (lytCustom == null) {
        break missingId;
      }

      id = R.id.lyt_order_type;
      LinearLayout lytOrderType = ViewBindings.findChildViewById(rootView, id);
      if (lytOrderType == null) {
        break missingId;
      }

      // lyt_parent is searched below the root, so it matches a descendant LinearLayout, never the
      // LinearLayout root itself.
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

      id = R.id.lyt_sort_type;
      LinearLayout lytSortType = ViewBindings.findChildViewById(rootView, id);
      if (lytSortType == null) {
        break missingId;
      }

      id = R.id.rdoAsc;
      RadioButton rdoAsc = ViewBindings.findChildViewById(rootView, id);
      if (rdoAsc == null) {
        break missingId;
      }

      id = R.id.rdoBranches;
      RadioButton rdoBranches = ViewBindings.findChildViewById(rootView, id);
      if (rdoBranches == null) {
        break missingId;
      }

      id = R.id.rdoClockIn;
      RadioButton rdoClockIn = ViewBindings.findChildViewById(rootView, id);
      if (rdoClockIn == null) {
        break missingId;
      }

      id = R.id.rdoClockOut;
      RadioButton rdoClockOut = ViewBindings.findChildViewById(rootView, id);
      if (rdoClockOut == null) {
        break missingId;
      }

      id = R.id.rdoDepartments;
      RadioButton rdoDepartments = ViewBindings.findChildViewById(rootView, id);
      if (rdoDepartments == null) {
        break missingId;
      }

      id = R.id.rdoDesc;
      RadioButton rdoDesc = ViewBindings.findChildViewById(rootView, id);
      if (rdoDesc == null) {
        break missingId;
      }

      id = R.id.rdoGroupInOrder;
      RadioGroup rdoGroupInOrder = ViewBindings.findChildViewById(rootView, id);
      if (rdoGroupInOrder == null) {
        break missingId;
      }

      id = R.id.rdoGroupSortBy;
      RadioGroup rdoGroupSortBy = ViewBindings.findChildViewById(rootView, id);
      if (rdoGroupSortBy == null) {
        break missingId;
      }

      id = R.id.rdoName;
      RadioButton rdoName = ViewBindings.findChildViewById(rootView, id);
      if (rdoName == null) {
        break missingId;
      }

      id = R.id.rdoPositions;
      RadioButton rdoPositions = ViewBindings.findChildViewById(rootView, id);
      if (rdoPositions == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.tvProject;
      TextView tvProject = ViewBindings.findChildViewById(rootView, id);
      if (tvProject == null) {
        break missingId;
      }

      id = R.id.viewHorizontalHeaderLine;
      View viewHorizontalHeaderLine = ViewBindings.findChildViewById(rootView, id);
      if (viewHorizontalHeaderLine == null) {
        break missingId;
      }

      // Casting to LinearLayout requires the layout's top-level element to be a LinearLayout;
      // otherwise a ClassCastException is thrown here.
      return new FragmentFilterOptionTodayReportBinding((LinearLayout) rootView, chkAll, lytCustom,
          lytOrderType, lytParent, lytProject, lytSortType, rdoAsc, rdoBranches, rdoClockIn,
          rdoClockOut, rdoDepartments, rdoDesc, rdoGroupInOrder, rdoGroupSortBy, rdoName,
          rdoPositions, recyclerView, textView, tvProject, viewHorizontalHeaderLine);
    }
    // getResourceName maps the saved id back to its package:type/entry string, so the error shows
    // a name, such as one ending in id/textView, instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
