/*
 * Binds the include_leave_stat layout, whose root is a LinearLayout, to typed fields for its list
 * section: the root itself, a nested LinearLayout, a RecyclerView, a text view and a header line
 * view. Both inflate overloads finish in bind. bind checks each required child in a fixed order
 * and throws a NullPointerException naming the first id it cannot find, so a returned binding
 * never has null fields.
 */
package com.dalsaren.humanos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaren.humanos.R;

public final class IncludeLeaveStatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cardviewParent;

  @NonNull
  public final LinearLayout lytLeaveStat;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final View viewLeaveStatHorizontalHeaderLine;

  private IncludeLeaveStatBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cardviewParent, @NonNull LinearLayout lytLeaveStat,
      @NonNull RecyclerView recyclerView, @NonNull TextView textView,
      @NonNull View viewLeaveStatHorizontalHeaderLine) {
    this.rootView = rootView;
    this.cardviewParent = cardviewParent;
    this.lytLeaveStat = lytLeaveStat;
    this.recyclerView = recyclerView;
    this.textView = textView;
    this.viewLeaveStatHorizontalHeaderLine = viewLeaveStatHorizontalHeaderLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeLeaveStatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeLeaveStatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_leave_stat, parent, false);
    // As in the welfare detail binding, parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeLeaveStatBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // The root itself is the cardview_parent container, so it is taken by a cast instead of a
      // child search. cardviewParent and getRoot therefore return the same object. A root that is
      // not a LinearLayout throws a ClassCastException here, before any lookup runs.
      LinearLayout cardviewParent = (LinearLayout) rootView;

      id = R.id.lyt_leave_stat;
      LinearLayout lytLeaveStat = ViewBindings.findChildViewById(rootView, id);
      if (lytLeaveStat == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.viewLeaveStatHorizontalHeaderLine;
      View viewLeaveStatHorizontalHeaderLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLeaveStatHorizontalHeaderLine == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed. The root is passed twice, once as rootView and
      // once as cardviewParent.
      return new IncludeLeaveStatBinding((LinearLayout) rootView, cardviewParent, lytLeaveStat,
          recyclerView, textView, viewLeaveStatHorizontalHeaderLine);
    }
    // Reached only through a break, so id names the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
