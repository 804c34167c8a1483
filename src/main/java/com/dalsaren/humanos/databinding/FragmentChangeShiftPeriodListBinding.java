/*
 * Wraps the fragment_change_shift_period_list layout, whose root is a RelativeLayout, and exposes
 * nine of its children. These are a floating action button, two image views, a nested
 * RelativeLayout, a SwipeRefreshLayout, a RecyclerView, a TabLayout and two text views. The
 * inflate overloads build the tree and hand its root to bind. bind resolves each id in a fixed
 * order and either passes all nine views to the private constructor or throws for the first one
 * missing. Nothing is wired up here: listeners, adapters and tabs are left for the caller.
 */
package com.dalsaren.humanos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.google.android.material.tabs.TabLayout;
import com.dalsaren.humanos.R;

public final class FragmentChangeShiftPeriodListBinding implements ViewBinding {
  /**
   * Typed RelativeLayout, unlike the LinearLayout roots of the other bindings in this package,
   * because bind casts the root to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ImageView ivPrevious;

  /**
   * A RelativeLayout of its own, separate from the root; bind finds it below the root and never
   * matches the root itself under this id.
   */
  @NonNull
  public final RelativeLayout lytMonthSelector;

  /**
   * Only a reference; the refresh listener and the spinner state stay with the caller.
   */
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

  private FragmentChangeShiftPeriodListBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton fab, @NonNull ImageView ivNext, @NonNull ImageView ivPrevious,
      @NonNull RelativeLayout lytMonthSelector, @NonNull SwipeRefreshLayout lytSwipeRefresh,
      @NonNull RecyclerView recyclerView, @NonNull TabLayout tabStatus, @NonNull TextView tvEmpty,
      @NonNull TextView tvMonth) {
    this.rootView = rootView;
    this.fab = fab;
    this.ivNext = ivNext;
    this.ivPrevious = ivPrevious;
    this.lytMonthSelector = lytMonthSelector;
    this.lytSwipeRefresh = lytSwipeRefresh;
    this.recyclerView = recyclerView;
    this.tabStatus = tabStatus;
    this.tvEmpty = tvEmpty;
    this.tvMonth = tvMonth;
  }

  /**
   * Returns the root typed as RelativeLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangeShiftPeriodListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangeShiftPeriodListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the layout's root as the returned view; if
    // attachToParent is true and parent is null, the addView call below throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_change_shift_period_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangeShiftPeriodListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // fab is looked up first, so it is the id named when every lookup fails. For example,
      // findChildViewById finds nothing when bind receives a view that is not a ViewGroup.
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

      // The root is cast only here, after every lookup, so a wrong root type surfaces as
      // ClassCastException only when all nine ids were found.
      return new FragmentChangeShiftPeriodListBinding((RelativeLayout) rootView, fab, ivNext,
          ivPrevious, lytMonthSelector, lytSwipeRefresh, recyclerView, tabStatus, tvEmpty, tvMonth);
    }
    // getResourceName gives the package-qualified name of the failed id, such as
    // "com.dalsaren.humanos:id/tabStatus", which tells far more in the message than the bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
