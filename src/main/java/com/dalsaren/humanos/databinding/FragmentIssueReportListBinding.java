/*
 * Binds the issue report list layout: a FrameLayout root holding a floating action button,
 * previous and next images, a month selector layout with a month label, a SwipeRefreshLayout, a
 * RecyclerView and an empty-state text. inflate creates the views and passes them to bind. bind
 * finds each of the eight children by ID and builds the object only when all are present;
 * otherwise it throws, naming the first missing ID.
 */
package com.dalsaren.humanos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dalsaren.humanos.R;

public final class FragmentIssueReportListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ImageView ivPrevious;

  @NonNull
  public final RelativeLayout lytMonthSelector;

  @NonNull
  public final SwipeRefreshLayout lytSwipeRefresh;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvMonth;

  private FragmentIssueReportListBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionButton fab, @NonNull ImageView ivNext, @NonNull ImageView ivPrevious,
      @NonNull RelativeLayout lytMonthSelector, @NonNull SwipeRefreshLayout lytSwipeRefresh,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvEmpty, @NonNull TextView tvMonth) {
    this.rootView = rootView;
    this.fab = fab;
    this.ivNext = ivNext;
    this.ivPrevious = ivPrevious;
    this.lytMonthSelector = lytMonthSelector;
    this.lytSwipeRefresh = lytSwipeRefresh;
    this.recyclerView = recyclerView;
    this.tvEmpty = tvEmpty;
    this.tvMonth = tvMonth;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIssueReportListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIssueReportListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters and attaching waits for addView, so a null parent
    // with attachToParent true throws at addView after inflation.
    View root = inflater.inflate(R.layout.fragment_issue_report_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is not cast until the constructor call at the end. A root that is not a FrameLayout
   * therefore gets through all eight lookups and only then fails with ClassCastException, while a
   * missing child is reported first, as a NullPointerException.
   */
  @NonNull
  public static FragmentIssueReportListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order decides which ID is reported when several are missing. Because fab is
      // checked first, a missing fab is always the one named, whatever else is also absent.
      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.ivNext;
      ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.ivPrevious;
      ImageView ivPrevious = ViewBindings.findChildViewById(rootView, id);
      if (ivPrevious == null) {
        break missingId;
      }

      id = R.id.lytMonthSelector;
      RelativeLayout lytMonthSelector = ViewBindings.findChildViewById(rootView, id);
      if (lytMonthSelector == null) {
        break missingId;
      }

      id = R.id.lytSwipeRefresh;
      SwipeRefreshLayout lytSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (lytSwipeRefresh == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvMonth;
      TextView tvMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth == null) {
        break missingId;
      }

      // rootView has no public field of its own, so callers reach it only through getRoot.
      return new FragmentIssueReportListBinding((FrameLayout) rootView, fab, ivNext, ivPrevious,
          lytMonthSelector, lytSwipeRefresh, recyclerView, tvEmpty, tvMonth);
    }
    // Resolves the failing id to its package:id/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
