/*
 * Binds the personal info layout to typed view references. inflate builds
 * R.layout.fragment_personal_info and hands its root to bind, which looks up eleven child views by
 * id and passes them to the private constructor. Every field is required, so a binding exists only
 * when all eleven lookups succeed. The first missing view ends bind with a NullPointerException
 * naming its id. getRoot returns the root RelativeLayout.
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
 * Field names differ in spelling from their layout ids; for example, lytCitizenID is found under
 * R.id.lyt_CitizenID. Renaming a field therefore does not change which view bind finds.
 */
public final class FragmentPersonalInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout lytCitizenID;

  @NonNull
  public final LinearLayout lytCurrentAddress;

  @NonNull
  public final LinearLayout lytRegisteredAddress;

  @NonNull
  public final LinearLayout lytRowBiography;

  /**
   * Uses the id name scroll, as the payslip detail binding does; each binding resolves it only
   * inside its own inflated tree, so the two never clash.
   */
  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final TextView tvCitizenID;

  @NonNull
  public final TextView tvCitizenIDLabel;

  @NonNull
  public final TextView tvCurrentAddress;

  @NonNull
  public final TextView tvCurrentAddressLabel;

  @NonNull
  public final TextView tvRegisteredAddress;

  @NonNull
  public final TextView tvRegisteredAddressLabel;

  private FragmentPersonalInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout lytCitizenID, @NonNull LinearLayout lytCurrentAddress,
      @NonNull LinearLayout lytRegisteredAddress, @NonNull LinearLayout lytRowBiography,
      @NonNull NestedScrollView scroll, @NonNull TextView tvCitizenID,
      @NonNull TextView tvCitizenIDLabel, @NonNull TextView tvCurrentAddress,
      @NonNull TextView tvCurrentAddressLabel, @NonNull TextView tvRegisteredAddress,
      @NonNull TextView tvRegisteredAddressLabel) {
    this.rootView = rootView;
    this.lytCitizenID = lytCitizenID;
    this.lytCurrentAddress = lytCurrentAddress;
    this.lytRegisteredAddress = lytRegisteredAddress;
    this.lytRowBiography = lytRowBiography;
    this.scroll = scroll;
    this.tvCitizenID = tvCitizenID;
    this.tvCitizenIDLabel = tvCitizenIDLabel;
    this.tvCurrentAddress = tvCurrentAddress;
    this.tvCurrentAddressLabel = tvCurrentAddressLabel;
    this.tvRegisteredAddress = tvRegisteredAddress;
    this.tvRegisteredAddressLabel = tvRegisteredAddressLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPersonalInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, giving a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the layout's own root, not parent, is handed to bind;
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_personal_info, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPersonalInfoBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    // id tracks the lookup in progress. If tvCitizenID is found but tvCitizenIDLabel is not, id
    // has just moved to R.id.tvCitizenIDLabel, and the break carries that value to the throw.
    missingId: {
      // Lookups run in field order, so when several views are missing only the first is reported;
      // once it is added, the next missing one is reported on the following bind.
      id = R.id.lyt_CitizenID;
      LinearLayout lytCitizenID = ViewBindings.findChildViewById(rootView, id);
      if (lytCitizenID == null) {
        break missingId;
      }

      id = R.id.lyt_Current_Address;
      LinearLayout lytCurrentAddress = ViewBindings.findChildViewById(rootView, id);
      if (lytCurrentAddress == null) {
        break missingId;
      }

      id = R.id.lyt_Registered_Address;
      LinearLayout lytRegisteredAddress = ViewBindings.findChildViewById(rootView, id);
      if (lytRegisteredAddress == null) {
        break missingId;
      }

      id = R.id.lyt_Row_Biography;
      LinearLayout lytRowBiography = ViewBindings.findChildViewById(rootView, id);
      if (lytRowBiography == null) {
        break missingId;
      }

      id = R.id.scroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.tvCitizenID;
      TextView tvCitizenID = ViewBindings.findChildViewById(rootView, id);
      if (tvCitizenID == null) {
        break missingId;
      }

      id = R.id.tvCitizenIDLabel;
      TextView tvCitizenIDLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCitizenIDLabel == null) {
        break missingId;
      }

      id = R.id.tvCurrentAddress;
      TextView tvCurrentAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentAddress == null) {
        break missingId;
      }

      id = R.id.tvCurrentAddressLabel;
      TextView tvCurrentAddressLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentAddressLabel == null) {
        break missingId;
      }

      id = R.id.tvRegisteredAddress;
      TextView tvRegisteredAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvRegisteredAddress == null) {
        break missingId;
      }

      id = R.id.tvRegisteredAddressLabel;
      TextView tvRegisteredAddressLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvRegisteredAddressLabel == null) {
        break missingId;
      }

      // Reached only after all eleven lookups returned non-null; the root cast throws
      // ClassCastException if the layout root is not a RelativeLayout.
      return new FragmentPersonalInfoBinding((RelativeLayout) rootView, lytCitizenID,
          lytCurrentAddress, lytRegisteredAddress, lytRowBiography, scroll, tvCitizenID,
          tvCitizenIDLabel, tvCurrentAddress, tvCurrentAddressLabel, tvRegisteredAddress,
          tvRegisteredAddressLabel);
    }
    // Turns the failed id into its package:id/entry name; for example, an absent biography row
    // gives a name ending in id/lyt_Row_Biography, which is appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
