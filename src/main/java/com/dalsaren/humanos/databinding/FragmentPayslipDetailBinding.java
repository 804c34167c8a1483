/*
 * Binds the payslip detail layout to typed view references. inflate builds
 * R.layout.fragment_payslip_detail and passes its root to bind, which collects the child views and
 * hands them to the private constructor. Only scroll and tvLinkDownload are required; if either is
 * missing, bind throws a NullPointerException naming its id. The other seven lookups, six
 * LinearLayouts and tvLinkDownloadPnd3, just leave their field null when absent. getRoot returns
 * the root RelativeLayout.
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

public final class FragmentPayslipDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @Nullable
  public final LinearLayout dashLineOn;

  @Nullable
  public final LinearLayout dashLineUnder;

  @Nullable
  public final LinearLayout lytDashLineOn;

  @Nullable
  public final LinearLayout lytDashLineUnder;

  @Nullable
  public final LinearLayout lytDataHeader;

  @Nullable
  public final LinearLayout lytLinkDownload;

  /**
   * Never null in a built binding, because bind refuses to construct one without it.
   */
  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final TextView tvLinkDownload;

  @Nullable
  public final TextView tvLinkDownloadPnd3;

  private FragmentPayslipDetailBinding(@NonNull RelativeLayout rootView,
      @Nullable LinearLayout dashLineOn, @Nullable LinearLayout dashLineUnder,
      @Nullable LinearLayout lytDashLineOn, @Nullable LinearLayout lytDashLineUnder,
      @Nullable LinearLayout lytDataHeader, @Nullable LinearLayout lytLinkDownload,
      @NonNull NestedScrollView scroll, @NonNull TextView tvLinkDownload,
      @Nullable TextView tvLinkDownloadPnd3) {
    this.rootView = rootView;
    this.dashLineOn = dashLineOn;
    this.dashLineUnder = dashLineUnder;
    this.lytDashLineOn = lytDashLineOn;
    this.lytDashLineUnder = lytDashLineUnder;
    this.lytDataHeader = lytDataHeader;
    this.lytLinkDownload = lytLinkDownload;
    this.scroll = scroll;
    this.tvLinkDownload = tvLinkDownload;
    this.tvLinkDownloadPnd3 = tvLinkDownloadPnd3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPayslipDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the layout with no container, so the returned root is detached and has no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPayslipDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's root rather than parent, which is
    // what bind must receive.
    View root = inflater.inflate(R.layout.fragment_payslip_detail, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; otherwise addView is called on
      // null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPayslipDetailBinding bind(@NonNull View rootView) {
    // Optional views may be null; the first missing required view breaks out with its id.
    int id;
    // id is assigned only for the two required lookups, so the optional ones can never change
    // which id the error reports. Each break follows an assignment, which keeps id definitely
    // assigned at the throw.
    missingId: {
      // Optional: a null result is kept in the binding rather than treated as an error.
      LinearLayout dashLineOn = ViewBindings.findChildViewById(rootView, R.id.dash_Line_On);

      LinearLayout dashLineUnder = ViewBindings.findChildViewById(rootView, R.id.dash_Line_Under);

      LinearLayout lytDashLineOn = ViewBindings.findChildViewById(rootView, R.id.lyt_dash_Line_On);

      LinearLayout lytDashLineUnder = ViewBindings.findChildViewById(rootView, R.id.lyt_dash_Line_Under);

      LinearLayout lytDataHeader = ViewBindings.findChildViewById(rootView, R.id.lyt_Data_Header);

      LinearLayout lytLinkDownload = ViewBindings.findChildViewById(rootView, R.id.lyt_LinkDownload);

      id = R.id.scroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.tvLinkDownload;
      TextView tvLinkDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvLinkDownload == null) {
        break missingId;
      }

      // Also optional and looked up after both required checks, so its absence never stops
      // construction.
      TextView tvLinkDownloadPnd3 = ViewBindings.findChildViewById(rootView, R.id.tvLinkDownloadPnd3);

      // The cast throws ClassCastException if the inflated root is not a RelativeLayout.
      return new FragmentPayslipDetailBinding((RelativeLayout) rootView, dashLineOn, dashLineUnder,
          lytDashLineOn, lytDashLineUnder, lytDataHeader, lytLinkDownload, scroll, tvLinkDownload,
          tvLinkDownloadPnd3);
    }
    // For example, a missing tvLinkDownload arrives here with id equal to R.id.tvLinkDownload, and
    // its full resource name becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
