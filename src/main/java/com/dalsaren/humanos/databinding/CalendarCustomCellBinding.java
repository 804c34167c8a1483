/*
 * Binds one calendar cell layout. Its LinearLayout root, also exposed as customCell, holds four
 * dot ImageViews, four LinearLayouts whose names pair with them, a RelativeLayout, a date TextView
 * and a plain View. An inflate overload inflates calendar_custom_cell and passes the root to bind.
 * bind runs eleven lookups in a fixed order and constructs the holder only after every one
 * succeeds. The first failed lookup ends bind with a NullPointerException naming that id, and
 * later children are not searched. The fields are final, so a cell reused for another date keeps
 * the same view references.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaren.humanos.R;

public final class CalendarCustomCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout customCell;

  @NonNull
  public final ImageView ivDotAttend;

  @NonNull
  public final ImageView ivDotBirthDay;

  @NonNull
  public final ImageView ivDotEvent;

  @NonNull
  public final ImageView ivDotLeave;

  /**
   * Typed as RelativeLayout, unlike the LinearLayout fields around it; the view under this id in
   * the layout must be that type for the assignment in bind to work.
   */
  @NonNull
  public final RelativeLayout llBackground;

  @NonNull
  public final LinearLayout lytAttend;

  @NonNull
  public final LinearLayout lytBirthDay;

  @NonNull
  public final LinearLayout lytEvent;

  @NonNull
  public final LinearLayout lytLeave;

  @NonNull
  public final TextView tvDate;

  /**
   * Declared as plain View, so whatever view type the layout puts under this id satisfies the
   * lookup.
   */
  @NonNull
  public final View viewUnderline;

  private CalendarCustomCellBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout customCell, @NonNull ImageView ivDotAttend,
      @NonNull ImageView ivDotBirthDay, @NonNull ImageView ivDotEvent,
      @NonNull ImageView ivDotLeave, @NonNull RelativeLayout llBackground,
      @NonNull LinearLayout lytAttend, @NonNull LinearLayout lytBirthDay,
      @NonNull LinearLayout lytEvent, @NonNull LinearLayout lytLeave, @NonNull TextView tvDate,
      @NonNull View viewUnderline) {
    this.rootView = rootView;
    this.customCell = customCell;
    this.ivDotAttend = ivDotAttend;
    this.ivDotBirthDay = ivDotBirthDay;
    this.ivDotEvent = ivDotEvent;
    this.ivDotLeave = ivDotLeave;
    this.llBackground = llBackground;
    this.lytAttend = lytAttend;
    this.lytBirthDay = lytBirthDay;
    this.lytEvent = lytEvent;
    this.lytLeave = lytLeave;
    this.tvDate = tvDate;
    this.viewUnderline = viewUnderline;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarCustomCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the cell root is unattached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarCustomCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, for example from a grid the cell is placed in, while
    // false stops the inflater from attaching it. When attachToParent is true, parent must be
    // non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.calendar_custom_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarCustomCellBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so the throw can name it. For example, if ivDotAttend and
    // ivDotBirthDay are found but ivDotEvent is not, the break leaves id equal to R.id.ivDotEvent
    // and the message carries that name.
    int id;
    missingId: {
      // customCell is the root cast to LinearLayout, with no lookup. A root of another type throws
      // ClassCastException before any id is set.
      LinearLayout customCell = (LinearLayout) rootView;

      id = R.id.ivDotAttend;
      ImageView ivDotAttend = ViewBindings.findChildViewById(rootView, id);
      if (ivDotAttend == null) {
        break missingId;
      }

      id = R.id.ivDotBirthDay;
      ImageView ivDotBirthDay = ViewBindings.findChildViewById(rootView, id);
      if (ivDotBirthDay == null) {
        break missingId;
      }

      id = R.id.ivDotEvent;
      ImageView ivDotEvent = ViewBindings.findChildViewById(rootView, id);
      if (ivDotEvent == null) {
        break missingId;
      }

      id = R.id.ivDotLeave;
      ImageView ivDotLeave = ViewBindings.findChildViewById(rootView, id);
      if (ivDotLeave == null) {
        break missingId;
      }

      id = R.id.llBackground;
      RelativeLayout llBackground = ViewBindings.findChildViewById(rootView, id);
      if (llBackground == null) {
        break missingId;
      }

      // These four resource ids contain underscores while their fields do not. The lookup matches
      // on the R.id constant, so a layout id change has to be made here and not through the field
      // name.
      id = R.id.lyt_Attend;
      LinearLayout lytAttend = ViewBindings.findChildViewById(rootView, id);
      if (lytAttend == null) {
        break missingId;
      }

      id = R.id.lyt_BirthDay;
      LinearLayout lytBirthDay = ViewBindings.findChildViewById(rootView, id);
      if (lytBirthDay == null) {
        break missingId;
      }

      id = R.id.lyt_Event;
      LinearLayout lytEvent = ViewBindings.findChildViewById(rootView, id);
      if (lytEvent == null) {
        break missingId;
      }

      id = R.id.lyt_Leave;
      LinearLayout lytLeave = ViewBindings.findChildViewById(rootView, id);
      if (lytLeave == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.viewUnderline;
      View viewUnderline = ViewBindings.findChildViewById(rootView, id);
      if (viewUnderline == null) {
        break missingId;
      }

      // Passes the root first, then twelve views in the constructor's parameter order. customCell
      // and the root are the same object.
      return new CalendarCustomCellBinding((LinearLayout) rootView, customCell, ivDotAttend,
          ivDotBirthDay, ivDotEvent, ivDotLeave, llBackground, lytAttend, lytBirthDay, lytEvent,
          lytLeave, tvDate, viewUnderline);
    }
    // Only a break reaches here. getResourceName turns the failing numeric id into its full
    // resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
