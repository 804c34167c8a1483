/*
 * Holds typed references into the time sheet request layout: a FrameLayout root with month and
 * year rows, a spinner for each, a text view and a header line view. Either inflate overload
 * creates the tree and passes it to bind. bind resolves the six child views in a fixed order and
 * builds the holder only when every one is found. Callers keep the returned object and read its
 * public final fields instead of repeating lookups.
 */
package com.dalsaren.humanos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaren.humanos.R;

public final class FragmentRequestTimeSheetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout lytOnMonth;

  @NonNull
  public final LinearLayout lytOnYear;

  @NonNull
  public final Spinner spinnerMonth;

  @NonNull
  public final Spinner spinnerYears;

  @NonNull
  public final TextView textView;

  @NonNull
  public final View viewHorizontalHeaderLine;

  private FragmentRequestTimeSheetBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout lytOnMonth, @NonNull LinearLayout lytOnYear,
      @NonNull Spinner spinnerMonth, @NonNull Spinner spinnerYears, @NonNull TextView textView,
      @NonNull View viewHorizontalHeaderLine) {
    this.rootView = rootView;
    this.lytOnMonth = lytOnMonth;
    this.lytOnYear = lytOnYear;
    this.spinnerMonth = spinnerMonth;
    this.spinnerYears = spinnerYears;
    this.textView = textView;
    this.viewHorizontalHeaderLine = viewHorizontalHeaderLine;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same root that bind received, with the return type narrowed from View to
    // FrameLayout.
    return rootView;
  }

  @NonNull
  public static FragmentRequestTimeSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params come from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRequestTimeSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return this layout's root instead of parent, which bind needs;
    // with attachToParent true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.fragment_request_time_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRequestTimeSheetBinding bind(@NonNull View rootView) {
    // The first required view that is missing breaks out and is reported by its resource name.
    int id;
    missingId: {
      // id is reassigned before each lookup, so after a break it holds the id that failed. If
      // spinner_month and textView were both absent, the message would name spinner_month, because
      // it is checked first.
      id = R.id.lyt_on_month;
      LinearLayout lytOnMonth = ViewBindings.findChildViewById(rootView, id);
      if (lytOnMonth == null) {
        break missingId;
      }

      id = R.id.lyt_on_year;
      LinearLayout lytOnYear = ViewBindings.findChildViewById(rootView, id);
      if (lytOnYear == null) {
        break missingId;
      }

      id = R.id.spinner_month;
      Spinner spinnerMonth = ViewBindings.findChildViewById(rootView, id);
      if (spinnerMonth == null) {
        break missingId;
      }

      id = R.id.spinner_years;
      Spinner spinnerYears = ViewBindings.findChildViewById(rootView, id);
      if (spinnerYears == null) {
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

      // Cast assumes the root is a FrameLayout; otherwise ClassCastException.
      return new FragmentRequestTimeSheetBinding((FrameLayout) rootView, lytOnMonth, lytOnYear,
          spinnerMonth, spinnerYears, textView, viewHorizontalHeaderLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
