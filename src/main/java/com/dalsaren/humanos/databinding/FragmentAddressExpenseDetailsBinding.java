/*
 * Wraps an inflated address-details layout in a holder whose root is a FrameLayout and whose 31
 * public fields each point at one child view, so callers read fields instead of searching by id.
 * Both inflate overloads end in bind, which is also the entry point for a view that already
 * exists. bind looks up every child id in a fixed order and calls the private constructor only
 * once all of them are found. If the layout lacks any listed id, bind throws a
 * NullPointerException naming that id, so no partly filled instance is ever produced. All fields
 * are final and set once.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaren.humanos.R;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot without knowing the
 * concrete binding type.
 */
public final class FragmentAddressExpenseDetailsBinding implements ViewBinding {
  /**
   * Private, so the root is exposed only through getRoot; bind casts the view it receives to
   * FrameLayout before storing it here.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Like every public view field here, this holds a view found by bind and is never null after
   * construction, because bind throws before constructing if any lookup fails.
   */
  @NonNull
  public final EditText etBuilding;

  @NonNull
  public final EditText etCountry;

  @NonNull
  public final EditText etDistrict;

  @NonNull
  public final EditText etFloorNo;

  @NonNull
  public final EditText etHouseNo;

  @NonNull
  public final EditText etMoo;

  @NonNull
  public final EditText etPostCode;

  @NonNull
  public final EditText etProvince;

  @NonNull
  public final EditText etRoad;

  @NonNull
  public final EditText etRoomNo;

  @NonNull
  public final EditText etSoi;

  @NonNull
  public final EditText etSubdistrict;

  @NonNull
  public final EditText etVillage;

  @NonNull
  public final EditText etYak;

  /**
   * There is one LinearLayout field for each EditText suffix, Building through Yak, declared in
   * the same alphabetical order as the EditTexts.
   */
  @NonNull
  public final LinearLayout lytBuilding;

  @NonNull
  public final LinearLayout lytCountry;

  @NonNull
  public final LinearLayout lytDistrict;

  @NonNull
  public final LinearLayout lytFloorNo;

  @NonNull
  public final LinearLayout lytHouseNo;

  @NonNull
  public final LinearLayout lytMoo;

  @NonNull
  public final LinearLayout lytPostCode;

  @NonNull
  public final LinearLayout lytProvince;

  @NonNull
  public final LinearLayout lytRoad;

  @NonNull
  public final LinearLayout lytRoomNo;

  @NonNull
  public final LinearLayout lytSoi;

  @NonNull
  public final LinearLayout lytSubdistrict;

  @NonNull
  public final LinearLayout lytVillage;

  @NonNull
  public final LinearLayout lytYak;

  /**
   * Shares the id name scroll with the scroll field of FragmentApproveRequestJobBinding; each bind
   * searches only under the root it is given.
   */
  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final TextView textView;

  @NonNull
  public final View viewHorizontalHeaderLine;

  /**
   * Private, and bind is its only caller, passing arguments in exactly the declared order. Adding
   * a view means changing the fields, these parameters, the assignments and the call in bind
   * together.
   */
  private FragmentAddressExpenseDetailsBinding(@NonNull FrameLayout rootView,
      @NonNull EditText etBuilding, @NonNull EditText etCountry, @NonNull EditText etDistrict,
      @NonNull EditText etFloorNo, @NonNull EditText etHouseNo, @NonNull EditText etMoo,
      @NonNull EditText etPostCode, @NonNull EditText etProvince, @NonNull EditText etRoad,
      @NonNull EditText etRoomNo, @NonNull EditText etSoi, @NonNull EditText etSubdistrict,
      @NonNull EditText etVillage, @NonNull EditText etYak, @NonNull LinearLayout lytBuilding,
      @NonNull LinearLayout lytCountry, @NonNull LinearLayout lytDistrict,
      @NonNull LinearLayout lytFloorNo, @NonNull LinearLayout lytHouseNo,
      @NonNull LinearLayout lytMoo, @NonNull LinearLayout lytPostCode,
      @NonNull LinearLayout lytProvince, @NonNull LinearLayout lytRoad,
      @NonNull LinearLayout lytRoomNo, @NonNull LinearLayout lytSoi,
      @NonNull LinearLayout lytSubdistrict, @NonNull LinearLayout lytVillage,
      @NonNull LinearLayout lytYak, @NonNull NestedScrollView scroll, @NonNull TextView textView,
      @NonNull View viewHorizontalHeaderLine) {
    this.rootView = rootView;
    this.etBuilding = etBuilding;
    this.etCountry = etCountry;
    this.etDistrict = etDistrict;
    this.etFloorNo = etFloorNo;
    this.etHouseNo = etHouseNo;
    this.etMoo = etMoo;
    this.etPostCode = etPostCode;
    this.etProvince = etProvince;
    this.etRoad = etRoad;
    this.etRoomNo = etRoomNo;
    this.etSoi = etSoi;
    this.etSubdistrict = etSubdistrict;
    this.etVillage = etVillage;
    this.etYak = etYak;
    this.lytBuilding = lytBuilding;
    this.lytCountry = lytCountry;
    this.lytDistrict = lytDistrict;
    this.lytFloorNo = lytFloorNo;
    this.lytHouseNo = lytHouseNo;
    this.lytMoo = lytMoo;
    this.lytPostCode = lytPostCode;
    this.lytProvince = lytProvince;
    this.lytRoad = lytRoad;
    this.lytRoomNo = lytRoomNo;
    this.lytSoi = lytSoi;
    this.lytSubdistrict = lytSubdistrict;
    this.lytVillage = lytVillage;
    this.lytYak = lytYak;
    this.scroll = scroll;
    this.textView = textView;
    this.viewHorizontalHeaderLine = viewHorizontalHeaderLine;
  }

  /**
   * Returns the same FrameLayout that bind received; the narrower return type saves callers a
   * cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes get no container to build params
   * from, and the view is left detached for the caller to add.
   */
  @NonNull
  public static FragmentAddressExpenseDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddressExpenseDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the inflater can build the root's layout params from it, but always with
    // attach set to false. Attaching here would make inflate return parent instead of the layout
    // root, and bind needs the root.
    View root = inflater.inflate(R.layout.fragment_address_expense_details, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent here throws NullPointerException,
      // so that flag needs a real parent.
      parent.addView(root);
    }
    // Attaching happens before bind runs, so if a view is missing, the root has already been added
    // to parent when the exception is thrown.
    return bind(root);
  }

  /**
   * Can be called directly on a view inflated elsewhere. rootView must be a FrameLayout carrying
   * every id listed below, or this throws.
   */
  @NonNull
  public static FragmentAddressExpenseDetailsBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id left in "id".
    int id;
    // Every lookup that fails jumps past the return to the throw after the block; the block itself
    // can only end by returning.
    missingId: {
      // Lookups run in field-declaration order: EditTexts first, then LinearLayouts, then scroll,
      // textView and the header line. If a layout lacks both etBuilding and lyt_Yak, only
      // etBuilding is reported, because the search stops at the first miss.
      id = R.id.etBuilding;
      EditText etBuilding = ViewBindings.findChildViewById(rootView, id);
      if (etBuilding == null) {
        break missingId;
      }

      id = R.id.etCountry;
      EditText etCountry = ViewBindings.findChildViewById(rootView, id);
      if (etCountry == null) {
        break missingId;
      }

      id = R.id.etDistrict;
      EditText etDistrict = ViewBindings.findChildViewById(rootView, id);
      if (etDistrict == null) {
        break missingId;
      }

      id = R.id.etFloorNo;
      EditText etFloorNo = ViewBindings.findChildViewById(rootView, id);
      if (etFloorNo == null) {
        break missingId;
      }

      id = R.id.etHouseNo;
      EditText etHouseNo = ViewBindings.findChildViewById(rootView, id);
      if (etHouseNo == null) {
        break missingId;
      }

      id = R.id.etMoo;
      EditText etMoo = ViewBindings.findChildViewById(rootView, id);
      if (etMoo == null) {
        break missingId;
      }

      id = R.id.etPostCode;
      EditText etPostCode = ViewBindings.findChildViewById(rootView, id);
      if (etPostCode == null) {
        break missingId;
      }

      id = R.id.etProvince;
      EditText etProvince = ViewBindings.findChildViewById(rootView, id);
      if (etProvince == null) {
        break missingId;
      }

      id = R.id.etRoad;
      EditText etRoad = ViewBindings.findChildViewById(rootView, id);
      if (etRoad == null) {
        break missingId;
      }

      id = R.id.etRoomNo;
      EditText etRoomNo = ViewBindings.findChildViewById(rootView, id);
      if (etRoomNo == null) {
        break missingId;
      }

      id = R.id.etSoi;
      EditText etSoi = ViewBindings.findChildViewById(rootView, id);
      if (etSoi == null) {
        break missingId;
      }

      id = R.id.etSubdistrict;
      EditText etSubdistrict = ViewBindings.findChildViewById(rootView, id);
      if (etSubdistrict == null) {
        break missingId;
      }

      id = R.id.etVillage;
      EditText etVillage = ViewBindings.findChildViewById(rootView, id);
      if (etVillage == null) {
        break missingId;
      }

      id = R.id.etYak;
      EditText etYak = ViewBindings.findChildViewById(rootView, id);
      if (etYak == null) {
        break missingId;
      }

      // From here on, the ids use the underscore spelling lyt_..., while the local and field names
      // drop it, so an error message shows lyt_Building rather than lytBuilding.
      id = R.id.lyt_Building;
      LinearLayout lytBuilding = ViewBindings.findChildViewById(rootView, id);
      if (lytBuilding == null) {
        break missingId;
      }

      id = R.id.lyt_Country;
      LinearLayout lytCountry = ViewBindings.findChildViewById(rootView, id);
      if (lytCountry == null) {
        break missingId;
      }

      id = R.id.lyt_District;
      LinearLayout lytDistrict = ViewBindings.findChildViewById(rootView, id);
      if (lytDistrict == null) {
        break missingId;
      }

      id = R.id.lyt_FloorNo;
      LinearLayout lytFloorNo = ViewBindings.findChildViewById(rootView, id);
      if (lytFloorNo == null) {
        break missingId;
      }

      id = R.id.lyt_HouseNo;
      LinearLayout lytHouseNo = ViewBindings.findChildViewById(rootView, id);
      if (lytHouseNo == null) {
        break missingId;
      }

      id = R.id.lyt_Moo;
      LinearLayout lytMoo = ViewBindings.findChildViewById(rootView, id);
      if (lytMoo == null) {
        break missingId;
      }

      id = R.id.lyt_PostCode;
      LinearLayout lytPostCode = ViewBindings.findChildViewById(rootView, id);
      if (lytPostCode == null) {
        break missingId;
      }

      id = R.id.lyt_Province;
      LinearLayout lytProvince = ViewBindings.findChildViewById(rootView, id);
      if (lytProvince == null) {
        break missingId;
      }

      id = R.id.lyt_Road;
      LinearLayout lytRoad = ViewBindings.findChildViewById(rootView, id);
      if (lytRoad == null) {
        break missingId;
      }

      id = R.id.lyt_RoomNo;
      LinearLayout lytRoomNo = ViewBindings.findChildViewById(rootView, id);
      if (lytRoomNo == null) {
        break missingId;
      }

      id = R.id.lyt_Soi;
      LinearLayout lytSoi = ViewBindings.findChildViewById(rootView, id);
      if (lytSoi == null) {
        break missingId;
      }

      id = R.id.lyt_Subdistrict;
      LinearLayout lytSubdistrict = ViewBindings.findChildViewById(rootView, id);
      if (lytSubdistrict == null) {
        break missingId;
      }

      id = R.id.lyt_Village;
      LinearLayout lytVillage = ViewBindings.findChildViewById(rootView, id);
      if (lytVillage == null) {
        break missingId;
      }

      id = R.id.lyt_Yak;
      LinearLayout lytYak = ViewBindings.findChildViewById(rootView, id);
      if (lytYak == null) {
        break missingId;
      }

      // The last three lookups use ids that match their field names exactly.
      id = R.id.scroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.viewHorizontalHeaderLine;
      View viewHorizontalHeaderLine = ViewBindings.findChildViewById(rootView, id);
      if (viewHorizontalHeaderLine == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout; any other root type fails here with
      // ClassCastException, even after every child was found.
      return new FragmentAddressExpenseDetailsBinding((FrameLayout) rootView, etBuilding, etCountry,
          etDistrict, etFloorNo, etHouseNo, etMoo, etPostCode, etProvince, etRoad, etRoomNo, etSoi,
          etSubdistrict, etVillage, etYak, lytBuilding, lytCountry, lytDistrict, lytFloorNo,
          lytHouseNo, lytMoo, lytPostCode, lytProvince, lytRoad, lytRoomNo, lytSoi, lytSubdistrict,
          lytVillage, lytYak, scroll, textView, viewHorizontalHeaderLine);
    }
    // Turns the numeric id into its full resource name, such as com.dalsaren.humanos:id/etYak, so the
    // message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, which keeps the @NonNull return; only the first failed
    // lookup's id is reported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
