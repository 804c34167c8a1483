/*
 * Binds the timesheet request detail layout, a FrameLayout root holding two editable fields, eight
 * row layouts, seven text views and a header line view. inflate creates the tree, always detached
 * from parent at inflation time, and hands its root to bind. bind looks up all eighteen children
 * one at a time in a fixed sequence and stops at the first that is absent, so a holder exists only
 * when every reference is filled. The returned object is the single place later code reads and
 * writes these views, through its public final fields and getRoot.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaren.humanos.R;

public final class FragmentRequestTimesheetDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * An EditText, so any text the user types lives in this view; the holder keeps no separate copy.
   */
  @NonNull
  public final EditText etJobDescription;

  @NonNull
  public final EditText etTopic;

  @NonNull
  public final LinearLayout lytFinishTime;

  @NonNull
  public final LinearLayout lytFullDateTime;

  @NonNull
  public final LinearLayout lytJobDescription;

  @NonNull
  public final LinearLayout lytLocation;

  @NonNull
  public final LinearLayout lytOnDate;

  @NonNull
  public final LinearLayout lytProject;

  @NonNull
  public final LinearLayout lytStartTime;

  @NonNull
  public final LinearLayout lytTopic;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView tvFinishTime;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvOnDate;

  @NonNull
  public final TextView tvOnDateValue;

  @NonNull
  public final TextView tvProject;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final View viewHorizontalHeaderLine;

  /**
   * Private, so instances come only from bind after all eighteen lookups succeed; that is why
   * every field can be marked non-null.
   */
  private FragmentRequestTimesheetDetailBinding(@NonNull FrameLayout rootView,
      @NonNull EditText etJobDescription, @NonNull EditText etTopic,
      @NonNull LinearLayout lytFinishTime, @NonNull LinearLayout lytFullDateTime,
      @NonNull LinearLayout lytJobDescription, @NonNull LinearLayout lytLocation,
      @NonNull LinearLayout lytOnDate, @NonNull LinearLayout lytProject,
      @NonNull LinearLayout lytStartTime, @NonNull LinearLayout lytTopic,
      @NonNull TextView textView, @NonNull TextView tvFinishTime, @NonNull TextView tvLocation,
      @NonNull TextView tvOnDate, @NonNull TextView tvOnDateValue, @NonNull TextView tvProject,
      @NonNull TextView tvStartTime, @NonNull View viewHorizontalHeaderLine) {
    this.rootView = rootView;
    this.etJobDescription = etJobDescription;
    this.etTopic = etTopic;
    this.lytFinishTime = lytFinishTime;
    this.lytFullDateTime = lytFullDateTime;
    this.lytJobDescription = lytJobDescription;
    this.lytLocation = lytLocation;
    this.lytOnDate = lytOnDate;
    this.lytProject = lytProject;
    this.lytStartTime = lytStartTime;
    this.lytTopic = lytTopic;
    this.textView = textView;
    this.tvFinishTime = tvFinishTime;
    this.tvLocation = tvLocation;
    this.tvOnDate = tvOnDate;
    this.tvOnDateValue = tvOnDateValue;
    this.tvProject = tvProject;
    this.tvStartTime = tvStartTime;
    this.viewHorizontalHeaderLine = viewHorizontalHeaderLine;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // The FrameLayout given to bind, returned with its narrower type rather than plain View.
    return rootView;
  }

  @NonNull
  public static FragmentRequestTimesheetDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached tree: no parent supplies layout params and nothing is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRequestTimesheetDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's root, not parent; parent, when
    // given, only supplies layout params here. Attaching is done separately, which requires a
    // non-null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_request_timesheet_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRequestTimesheetDetailBinding bind(@NonNull View rootView) {
    // The first required view that is missing breaks out and is reported by its resource name.
    int id;
    missingId: {
      // The sequence below decides which id is reported when several are absent. For example, with
      // lyt_Start_time and tvProject both missing, the break happens at lyt_Start_time, the ninth
      // lookup, and tvProject is never searched.
      id = R.id.etJobDescription;
      EditText etJobDescription = ViewBindings.findChildViewById(rootView, id);
      if (etJobDescription == null) {
        break missingId;
      }

      id = R.id.etTopic;
      EditText etTopic = ViewBindings.findChildViewById(rootView, id);
      if (etTopic == null) {
        break missingId;
      }

      id = R.id.lyt_Finish_time;
      LinearLayout lytFinishTime = ViewBindings.findChildViewById(rootView, id);
      if (lytFinishTime == null) {
        break missingId;
      }

      id = R.id.lyt_FullDateTime;
      LinearLayout lytFullDateTime = ViewBindings.findChildViewById(rootView, id);
      if (lytFullDateTime == null) {
        break missingId;
      }

      id = R.id.lyt_Job_Description;
      LinearLayout lytJobDescription = ViewBindings.findChildViewById(rootView, id);
      if (lytJobDescription == null) {
        break missingId;
      }

      id = R.id.lyt_location;
      LinearLayout lytLocation = ViewBindings.findChildViewById(rootView, id);
      if (lytLocation == null) {
        break missingId;
      }

      id = R.id.lyt_on_Date;
      LinearLayout lytOnDate = ViewBindings.findChildViewById(rootView, id);
      if (lytOnDate == null) {
        break missingId;
      }

      id = R.id.lyt_project;
      LinearLayout lytProject = ViewBindings.findChildViewById(rootView, id);
      if (lytProject == null) {
        break missingId;
      }

      id = R.id.lyt_Start_time;
      LinearLayout lytStartTime = ViewBindings.findChildViewById(rootView, id);
      if (lytStartTime == null) {
        break missingId;
      }

      id = R.id.lyt_Topic;
      LinearLayout lytTopic = ViewBindings.findChildViewById(rootView, id);
      if (lytTopic == null) {
        break missingId;
      }

      // The id name textView also appears in the time sheet layout; the lookup only searches under
      // this rootView, so the two do not collide.
      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.tvFinishTime;
      TextView tvFinishTime = ViewBindings.findChildViewById(rootView, id);
      if (tvFinishTime == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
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

      id = R.id.tvProject;
      TextView tvProject = ViewBindings.findChildViewById(rootView, id);
      if (tvProject == null) {
        break missingId;
      }

      id = R.id.tvStartTime;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      // Last of the eighteen checks; passing it means the constructor below receives no null
      // argument.
      id = R.id.viewHorizontalHeaderLine;
      View viewHorizontalHeaderLine = ViewBindings.findChildViewById(rootView, id);
      if (viewHorizontalHeaderLine == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a FrameLayout; a different root type fails here with
      // ClassCastException.
      return new FragmentRequestTimesheetDetailBinding((FrameLayout) rootView, etJobDescription,
          etTopic, lytFinishTime, lytFullDateTime, lytJobDescription, lytLocation, lytOnDate,
          lytProject, lytStartTime, lytTopic, textView, tvFinishTime, tvLocation, tvOnDate,
          tvOnDateValue, tvProject, tvStartTime, viewHorizontalHeaderLine);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the exception
    // message is readable rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
