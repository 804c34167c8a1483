/*
 * Holds typed, final references to the views of one inflated layout, so callers reach them without
 * repeated id lookups. Control enters through either inflate overload, which inflates
 * R.layout.include_expense_travel_trip_list and hands the root to bind, or through bind directly
 * on a view that is already inflated. bind looks up all 22 child views by id in a fixed order and
 * builds the object only when every one is found; otherwise it throws an exception naming the
 * first absent id. An instance keeps no state beyond these references.
 */
package com.dalsaren.humanos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaren.humanos.R;

/**
 * Every field is final and set once in the private constructor, so a binding keeps pointing at the
 * same views for its whole life.
 */
public final class IncludeExpenseTravelTripListBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it already typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TableLayout TableDepartureHeader;

  @NonNull
  public final TableLayout TableReturnHeader;

  @NonNull
  public final TableLayout TableTotalDeparture;

  @NonNull
  public final TableLayout TableTotalToEnd;

  @NonNull
  public final LinearLayout lytTravelDeparture;

  @NonNull
  public final LinearLayout lytTravelReturn;

  /**
   * Nothing in this class sets an adapter or layout manager on either RecyclerView, so the caller
   * must do that before any rows can appear.
   */
  @NonNull
  public final RecyclerView recyclerViewDeparture;

  @NonNull
  public final RecyclerView recyclerViewReturn;

  @NonNull
  public final TableRow tblResultDeparture;

  @NonNull
  public final TableRow tblResultToEnd;

  @NonNull
  public final TableRow tblReturnExpenseTravel;

  @NonNull
  public final TableRow tblTripDeparture;

  @NonNull
  public final TextView tvDepartureToTal;

  @NonNull
  public final TextView tvHeaderAmountDeparture;

  @NonNull
  public final TextView tvHeaderAmountReturn;

  @NonNull
  public final TextView tvHeaderDistanceDeparture;

  @NonNull
  public final TextView tvHeaderDistanceReturn;

  @NonNull
  public final TextView tvHeaderExpenseTravelDeparture;

  @NonNull
  public final TextView tvHeaderExpenseTravelReturn;

  @NonNull
  public final TextView tvProrateDeparture;

  @NonNull
  public final TextView tvProrateReturn;

  @NonNull
  public final TextView tvReturnToTal;

  private IncludeExpenseTravelTripListBinding(@NonNull LinearLayout rootView,
      @NonNull TableLayout TableDepartureHeader, @NonNull TableLayout TableReturnHeader,
      @NonNull TableLayout TableTotalDeparture, @NonNull TableLayout TableTotalToEnd,
      @NonNull LinearLayout lytTravelDeparture, @NonNull LinearLayout lytTravelReturn,
      @NonNull RecyclerView recyclerViewDeparture, @NonNull RecyclerView recyclerViewReturn,
      @NonNull TableRow tblResultDeparture, @NonNull TableRow tblResultToEnd,
      @NonNull TableRow tblReturnExpenseTravel, @NonNull TableRow tblTripDeparture,
      @NonNull TextView tvDepartureToTal, @NonNull TextView tvHeaderAmountDeparture,
      @NonNull TextView tvHeaderAmountReturn, @NonNull TextView tvHeaderDistanceDeparture,
      @NonNull TextView tvHeaderDistanceReturn, @NonNull TextView tvHeaderExpenseTravelDeparture,
      @NonNull TextView tvHeaderExpenseTravelReturn, @NonNull TextView tvProrateDeparture,
      @NonNull TextView tvProrateReturn, @NonNull TextView tvReturnToTal) {
    this.rootView = rootView;
    this.TableDepartureHeader = TableDepartureHeader;
    this.TableReturnHeader = TableReturnHeader;
    this.TableTotalDeparture = TableTotalDeparture;
    this.TableTotalToEnd = TableTotalToEnd;
    this.lytTravelDeparture = lytTravelDeparture;
    this.lytTravelReturn = lytTravelReturn;
    this.recyclerViewDeparture = recyclerViewDeparture;
    this.recyclerViewReturn = recyclerViewReturn;
    this.tblResultDeparture = tblResultDeparture;
    this.tblResultToEnd = tblResultToEnd;
    this.tblReturnExpenseTravel = tblReturnExpenseTravel;
    this.tblTripDeparture = tblTripDeparture;
    this.tvDepartureToTal = tvDepartureToTal;
    this.tvHeaderAmountDeparture = tvHeaderAmountDeparture;
    this.tvHeaderAmountReturn = tvHeaderAmountReturn;
    this.tvHeaderDistanceDeparture = tvHeaderDistanceDeparture;
    this.tvHeaderDistanceReturn = tvHeaderDistanceReturn;
    this.tvHeaderExpenseTravelDeparture = tvHeaderExpenseTravelDeparture;
    this.tvHeaderExpenseTravelReturn = tvHeaderExpenseTravelReturn;
    this.tvProrateDeparture = tvProrateDeparture;
    this.tvProrateReturn = tvProrateReturn;
    this.tvReturnToTal = tvReturnToTal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeExpenseTravelTripListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater has no container from which to build LayoutParams, so the
    // root's layout_ attributes are ignored until some container applies its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeExpenseTravelTripListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets LayoutParams that suit it, but the attach flag is
    // always false here, so attaching happens only in the explicit step below.
    View root = inflater.inflate(R.layout.include_expense_travel_trip_list, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView, so
    // attaching needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a lookup fails when attaching, the root has already been
    // added to the parent before the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static IncludeExpenseTravelTripListBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id left in 'id'.
    int id;
    missingId: {
      // The lookups run in this declared order, and the first null decides the error: if
      // tvProrateDeparture and tvReturnToTal are both absent, the message names
      // tvProrateDeparture.
      id = R.id.TableDepartureHeader;
      // findChildViewById searches the views below rootView rather than rootView itself. Assigning
      // the result to a TableLayout local means a view of another class under this id fails with
      // ClassCastException, not the missing-view error.
      TableLayout TableDepartureHeader = ViewBindings.findChildViewById(rootView, id);
      if (TableDepartureHeader == null) {
        break missingId;
      }

      id = R.id.TableReturnHeader;
      TableLayout TableReturnHeader = ViewBindings.findChildViewById(rootView, id);
      if (TableReturnHeader == null) {
        break missingId;
      }

      id = R.id.TableTotalDeparture;
      TableLayout TableTotalDeparture = ViewBindings.findChildViewById(rootView, id);
      if (TableTotalDeparture == null) {
        break missingId;
      }

      id = R.id.TableTotalToEnd;
      TableLayout TableTotalToEnd = ViewBindings.findChildViewById(rootView, id);
      if (TableTotalToEnd == null) {
        break missingId;
      }

      // The resource ids keep their underscores while the fields are camelCase, so
      // lyt_Travel_Departure feeds lytTravelDeparture; renaming the id in the layout means
      // changing it here as well.
      id = R.id.lyt_Travel_Departure;
      LinearLayout lytTravelDeparture = ViewBindings.findChildViewById(rootView, id);
      if (lytTravelDeparture == null) {
        break missingId;
      }

      id = R.id.lyt_Travel_Return;
      LinearLayout lytTravelReturn = ViewBindings.findChildViewById(rootView, id);
      if (lytTravelReturn == null) {
        break missingId;
      }

      id = R.id.recyclerViewDeparture;
      RecyclerView recyclerViewDeparture = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewDeparture == null) {
        break missingId;
      }

      id = R.id.recyclerViewReturn;
      RecyclerView recyclerViewReturn = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewReturn == null) {
        break missingId;
      }

      id = R.id.tblResultDeparture;
      TableRow tblResultDeparture = ViewBindings.findChildViewById(rootView, id);
      if (tblResultDeparture == null) {
        break missingId;
      }

      id = R.id.tblResultToEnd;
      TableRow tblResultToEnd = ViewBindings.findChildViewById(rootView, id);
      if (tblResultToEnd == null) {
        break missingId;
      }

      id = R.id.tblReturnExpenseTravel;
      TableRow tblReturnExpenseTravel = ViewBindings.findChildViewById(rootView, id);
      if (tblReturnExpenseTravel == null) {
        break missingId;
      }

      id = R.id.tblTripDeparture;
      TableRow tblTripDeparture = ViewBindings.findChildViewById(rootView, id);
      if (tblTripDeparture == null) {
        break missingId;
      }

      id = R.id.tvDepartureToTal;
      TextView tvDepartureToTal = ViewBindings.findChildViewById(rootView, id);
      if (tvDepartureToTal == null) {
        break missingId;
      }

      id = R.id.tvHeaderAmount_Departure;
      TextView tvHeaderAmountDeparture = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderAmountDeparture == null) {
        break missingId;
      }

      id = R.id.tvHeaderAmount_Return;
      TextView tvHeaderAmountReturn = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderAmountReturn == null) {
        break missingId;
      }

      id = R.id.tvHeaderDistance_Departure;
      TextView tvHeaderDistanceDeparture = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderDistanceDeparture == null) {
        break missingId;
      }

      id = R.id.tvHeaderDistance_Return;
      TextView tvHeaderDistanceReturn = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderDistanceReturn == null) {
        break missingId;
      }

      id = R.id.tvHeaderExpenseTravel_Departure;
      TextView tvHeaderExpenseTravelDeparture = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderExpenseTravelDeparture == null) {
        break missingId;
      }

      id = R.id.tvHeaderExpenseTravel_Return;
      TextView tvHeaderExpenseTravelReturn = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderExpenseTravelReturn == null) {
        break missingId;
      }

      id = R.id.tvProrateDeparture;
      TextView tvProrateDeparture = ViewBindings.findChildViewById(rootView, id);
      if (tvProrateDeparture == null) {
        break missingId;
      }

      id = R.id.tvProrateReturn;
      TextView tvProrateReturn = ViewBindings.findChildViewById(rootView, id);
      if (tvProrateReturn == null) {
        break missingId;
      }

      id = R.id.tvReturnToTal;
      TextView tvReturnToTal = ViewBindings.findChildViewById(rootView, id);
      if (tvReturnToTal == null) {
        break missingId;
      }

      // The cast is reached only once every lookup has succeeded. If the layout's root is not a
      // LinearLayout, this throws ClassCastException instead of the missing-view exception.
      return new IncludeExpenseTravelTripListBinding((LinearLayout) rootView,
          TableDepartureHeader, TableReturnHeader, TableTotalDeparture, TableTotalToEnd,
          lytTravelDeparture, lytTravelReturn, recyclerViewDeparture, recyclerViewReturn,
          tblResultDeparture, tblResultToEnd, tblReturnExpenseTravel, tblTripDeparture,
          tvDepartureToTal, tvHeaderAmountDeparture, tvHeaderAmountReturn,
          tvHeaderDistanceDeparture, tvHeaderDistanceReturn, tvHeaderExpenseTravelDeparture,
          tvHeaderExpenseTravelReturn, tvProrateDeparture, tvProrateReturn, tvReturnToTal);
    }
    // Reached only through a break, with id holding the id that failed. getResourceName returns
    // the full package:type/entry form, which ends in id/tvReturnToTal when only the last check
    // fails.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException, and the resource name in the message is the
    // only clue to which view was absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
