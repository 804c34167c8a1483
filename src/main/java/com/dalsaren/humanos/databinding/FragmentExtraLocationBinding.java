/*
 * Binds the views of layout fragment_extra_location to typed final fields, so a caller reaches
 * each one without its own lookups. Control enters through inflate, which builds the view tree and
 * passes its root to bind, or through bind called directly on a tree built elsewhere. bind
 * resolves every required child id in turn and is the only caller of the private constructor, so
 * an instance exists only when all fourteen child views were found. Beyond these references and
 * the RelativeLayout root returned by getRoot, the class holds no state.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.views.widgets.SelectedLocationView;

/**
 * Every public field is final and non-null for the life of an instance, since each is set once in
 * the constructor and bind never reaches the constructor while a lookup has failed.
 */
public final class FragmentExtraLocationBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to RelativeLayout, kept private and exposed only through
   * getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView beaconRecyclerView;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final LinearLayout lytNoLocation;

  /**
   * Found by searching below the root, so this LinearLayout is a descendant of the RelativeLayout
   * root, not the root itself.
   */
  @NonNull
  public final LinearLayout lytParent;

  @NonNull
  public final RecyclerView noLocationRecyclerView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final SelectedLocationView selectedLocation;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvHeaderBeaconLocation;

  @NonNull
  public final TextView tvHeaderLimitDisplayItems;

  @NonNull
  public final TextView tvHeaderNoLocation;

  @NonNull
  public final TextView tvHeaderOtherLocation;

  @NonNull
  public final TextView tvHeaderSelectedLocation;

  /**
   * Private, so only bind can create an instance; it stores the references it is given and
   * performs no checks of its own.
   */
  private FragmentExtraLocationBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView beaconRecyclerView, @NonNull FloatingActionButton fab,
      @NonNull LinearLayout lytNoLocation, @NonNull LinearLayout lytParent,
      @NonNull RecyclerView noLocationRecyclerView, @NonNull RecyclerView recyclerView,
      @NonNull NestedScrollView scrollView, @NonNull SelectedLocationView selectedLocation,
      @NonNull TextView tvEmpty, @NonNull TextView tvHeaderBeaconLocation,
      @NonNull TextView tvHeaderLimitDisplayItems, @NonNull TextView tvHeaderNoLocation,
      @NonNull TextView tvHeaderOtherLocation, @NonNull TextView tvHeaderSelectedLocation) {
    this.rootView = rootView;
    this.beaconRecyclerView = beaconRecyclerView;
    this.fab = fab;
    this.lytNoLocation = lytNoLocation;
    this.lytParent = lytParent;
    this.noLocationRecyclerView = noLocationRecyclerView;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.selectedLocation = selectedLocation;
    this.tvEmpty = tvEmpty;
    this.tvHeaderBeaconLocation = tvHeaderBeaconLocation;
    this.tvHeaderLimitDisplayItems = tvHeaderLimitDisplayItems;
    this.tvHeaderNoLocation = tvHeaderNoLocation;
    this.tvHeaderOtherLocation = tvHeaderOtherLocation;
    this.tvHeaderSelectedLocation = tvHeaderSelectedLocation;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout so callers can use the root without a
   * cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Builds the tree with no parent, so the root's layout attributes are not turned into layout
   * parameters until the caller adds it to a container.
   */
  @NonNull
  public static FragmentExtraLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExtraLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the root receives layout parameters suited to it. attachToRoot
    // stays false because inflating with true would return the parent, and bind must receive the
    // inflated root itself.
    View root = inflater.inflate(R.layout.fragment_extra_location, parent, false);
    // If attachToParent is true, the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks each required id below rootView in the order of the fields and stops at the first
   * absent one. For example, with the beacon list present but no R.id.fab, id is left as R.id.fab
   * and the thrown message names that resource.
   */
  @NonNull
  public static FragmentExtraLocationBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Reaching the end of this block means returning a binding; the two statements after it run
    // only after a break.
    missingId: {
      id = R.id.beaconRecyclerView;
      RecyclerView beaconRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (beaconRecyclerView == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.lyt_no_location;
      LinearLayout lytNoLocation = ViewBindings.findChildViewById(rootView, id);
      if (lytNoLocation == null) {
        break missingId;
      }

      id = R.id.lyt_parent;
      LinearLayout lytParent = ViewBindings.findChildViewById(rootView, id);
      if (lytParent == null) {
        break missingId;
      }

      id = R.id.noLocationRecyclerView;
      RecyclerView noLocationRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (noLocationRecyclerView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.selectedLocation;
      SelectedLocationView selectedLocation = ViewBindings.findChildViewById(rootView, id);
      if (selectedLocation == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvHeaderBeaconLocation;
      TextView tvHeaderBeaconLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderBeaconLocation == null) {
        break missingId;
      }

      id = R.id.tvHeaderLimitDisplayItems;
      TextView tvHeaderLimitDisplayItems = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderLimitDisplayItems == null) {
        break missingId;
      }

      id = R.id.tvHeaderNoLocation;
      TextView tvHeaderNoLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderNoLocation == null) {
        break missingId;
      }

      id = R.id.tvHeaderOtherLocation;
      TextView tvHeaderOtherLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderOtherLocation == null) {
        break missingId;
      }

      id = R.id.tvHeaderSelectedLocation;
      TextView tvHeaderSelectedLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderSelectedLocation == null) {
        break missingId;
      }

      // The cast needs the layout's top-level view to be a RelativeLayout; any other root type
      // fails here with a ClassCastException.
      return new FragmentExtraLocationBinding((RelativeLayout) rootView, beaconRecyclerView, fab,
          lytNoLocation, lytParent, noLocationRecyclerView, recyclerView, scrollView,
          selectedLocation, tvEmpty, tvHeaderBeaconLocation, tvHeaderLimitDisplayItems,
          tvHeaderNoLocation, tvHeaderOtherLocation, tvHeaderSelectedLocation);
    }
    // getResourceName gives the id's package:type/entry name, so for the example above the message
    // shows a readable name ending in id/fab instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
