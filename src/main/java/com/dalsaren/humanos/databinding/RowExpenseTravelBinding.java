/*
 * Gives typed access to the row_expense_travel layout, whose root is a CardView holding a table, a
 * table row and texts for distance, travel expense and amount. inflate creates the card and passes
 * it to bind. bind resolves five children by id and takes the card itself as cardviewParent, then
 * builds the binding or throws, naming the first missing id.
 */
package com.dalsaren.humanos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaren.humanos.R;

public final class RowExpenseTravelBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The field keeps the layout's own capitalised id name, unlike the other fields.
   */
  @NonNull
  public final TableLayout TableResultExpenseTravel;

  /**
   * The same object as rootView and getRoot(): bind assigns it from the root instead of searching,
   * so changing it changes the whole card.
   */
  @NonNull
  public final CardView cardviewParent;

  @NonNull
  public final TableRow tblExpenseTravel;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvExpenseTravel;

  @NonNull
  public final TextView tvTravelAmount;

  private RowExpenseTravelBinding(@NonNull CardView rootView,
      @NonNull TableLayout TableResultExpenseTravel, @NonNull CardView cardviewParent,
      @NonNull TableRow tblExpenseTravel, @NonNull TextView tvDistance,
      @NonNull TextView tvExpenseTravel, @NonNull TextView tvTravelAmount) {
    this.rootView = rootView;
    this.TableResultExpenseTravel = TableResultExpenseTravel;
    this.cardviewParent = cardviewParent;
    this.tblExpenseTravel = tblExpenseTravel;
    this.tvDistance = tvDistance;
    this.tvExpenseTravel = tvExpenseTravel;
    this.tvTravelAmount = tvTravelAmount;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowExpenseTravelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowExpenseTravelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the card itself, which bind casts to
    // CardView.
    View root = inflater.inflate(R.layout.row_expense_travel, parent, false);
    // A true flag with a null parent fails here, because addView is called directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowExpenseTravelBinding bind(@NonNull View rootView) {
    // Remembers the id being looked up so a missing view can be named in the exception.
    int id;
    // Lookups run in order: TableResultExpenseTravel, tblExpenseTravel, tvDistance,
    // tvExpenseTravel, tvTravelAmount. The first null exits the block with id still holding that
    // view's id.
    missingId: {
      id = R.id.TableResultExpenseTravel;
      TableLayout TableResultExpenseTravel = ViewBindings.findChildViewById(rootView, id);
      if (TableResultExpenseTravel == null) {
        break missingId;
      }

      // cardview_parent is the root's own id, and the child lookup only searches below the root,
      // so the root is taken directly. This cast throws ClassCastException if the layout's top
      // element is not a CardView.
      CardView cardviewParent = (CardView) rootView;

      id = R.id.tblExpenseTravel;
      TableRow tblExpenseTravel = ViewBindings.findChildViewById(rootView, id);
      if (tblExpenseTravel == null) {
        break missingId;
      }

      id = R.id.tvDistance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tvExpenseTravel;
      TextView tvExpenseTravel = ViewBindings.findChildViewById(rootView, id);
      if (tvExpenseTravel == null) {
        break missingId;
      }

      id = R.id.tvTravelAmount;
      TextView tvTravelAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvTravelAmount == null) {
        break missingId;
      }

      // Only reached when all five lookups succeeded. rootView and cardviewParent are passed as
      // the same card.
      return new RowExpenseTravelBinding((CardView) rootView, TableResultExpenseTravel,
          cardviewParent, tblExpenseTravel, tvDistance, tvExpenseTravel, tvTravelAmount);
    }
    // Turns the stored id into its full resource name for the message. For example, a missing
    // tvDistance gives ".../id/tvDistance".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
