/*
 * Gives typed access to the eight required views of the include_welfare_list layout under its
 * LinearLayout root. These are two ImageViews, a RelativeLayout, a SwipeRefreshLayout, a
 * RecyclerView, a TabLayout and two TextViews. inflate creates the layout and hands its root to
 * bind, which looks up each view by id in a fixed order. bind throws on the first view that is
 * absent, and otherwise builds the binding through the private constructor. All fields are final,
 * so one binding stays tied to the single view tree it was built from.
 */
package com.dalsaren.humanos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.dalsaren.humanos.R;

/**
 * A view binding class for the include layout {@code R.layout.include_welfare_list}.
 */
public final class IncludeWelfareListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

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
  public final TabLayout tabStatus;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvMonth;

  /**
   * Private, so the only way to obtain an instance is through bind or inflate, after every lookup
   * has succeeded.
   */
  private IncludeWelfareListBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivNext,
      @NonNull ImageView ivPrevious, @NonNull RelativeLayout lytMonthSelector,
      @NonNull SwipeRefreshLayout lytSwipeRefresh, @NonNull RecyclerView recyclerView,
      @NonNull TabLayout tabStatus, @NonNull TextView tvEmpty, @NonNull TextView tvMonth) {
    this.rootView = rootView;
    this.ivNext = ivNext;
    this.ivPrevious = ivPrevious;
    this.lytMonthSelector = lytMonthSelector;
    this.lytSwipeRefresh = lytSwipeRefresh;
    this.recyclerView = recyclerView;
    this.tabStatus = tabStatus;
    this.tvEmpty = tvEmpty;
    this.tvMonth = tvMonth;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeWelfareListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeWelfareListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so that bind receives the new root rather than the parent. The parent
    // is still passed so layout parameters can be generated for the root.
    View root = inflater.inflate(R.layout.include_welfare_list, parent, false);
    // Attaching with a null parent fails here, so a true flag requires a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeWelfareListBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned just before every lookup, so when a break exits the block, id names the first
    // absent view in this order. For example, if ivPrevious and tvMonth are both missing,
    // ivPrevious is the one reported.
    missingId: {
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

      id = R.id.tabStatus;
      TabLayout tabStatus = ViewBindings.findChildViewById(rootView, id);
      if (tabStatus == null) {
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

      // The cast runs only after all eight lookups succeed, and throws ClassCastException if the
      // root is not a LinearLayout.
      return new IncludeWelfareListBinding((LinearLayout) rootView, ivNext, ivPrevious,
          lytMonthSelector, lytSwipeRefresh, recyclerView, tabStatus, tvEmpty, tvMonth);
    }
    // Resolves the id to its full name, for example "com.dalsaren.humanos:id/tvMonth", for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing child fails immediately at bind time instead of leaving a null in a @NonNull
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
