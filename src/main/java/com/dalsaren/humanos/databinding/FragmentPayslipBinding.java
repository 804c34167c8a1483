/*
 * Binds the payslip screen's layout to typed view references. Either inflate method builds the
 * view tree from R.layout.fragment_payslip and hands its root to bind. bind looks up each required
 * child by id and passes them all to the private constructor. A binding is produced only when
 * every field is non-null; any missing view ends bind with a NullPointerException naming that id.
 * getRoot returns the root LinearLayout, which is the same object exposed as parentPanel.
 */
package com.dalsaren.humanos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaren.humanos.R;

/**
 * Holds references to views already in the tree and creates none itself; the constructor is
 * private, so instances come only from inflate or bind.
 */
public final class FragmentPayslipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAcknowledgment;

  @NonNull
  public final Button btnDownload50Tavi;

  @NonNull
  public final Button btnRequestCertificate;

  /**
   * Not searched for: bind assigns the cast root view here, so this field and getRoot refer to one
   * and the same LinearLayout.
   */
  @NonNull
  public final LinearLayout parentPanel;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rltIncomeAcknowledgment;

  @NonNull
  public final Spinner spinnerYears;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvIncomeAcknowledgmentCounter;

  private FragmentPayslipBinding(@NonNull LinearLayout rootView, @NonNull Button btnAcknowledgment,
      @NonNull Button btnDownload50Tavi, @NonNull Button btnRequestCertificate,
      @NonNull LinearLayout parentPanel, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout rltIncomeAcknowledgment, @NonNull Spinner spinnerYears,
      @NonNull TextView tvEmpty, @NonNull TextView tvIncomeAcknowledgmentCounter) {
    this.rootView = rootView;
    this.btnAcknowledgment = btnAcknowledgment;
    this.btnDownload50Tavi = btnDownload50Tavi;
    this.btnRequestCertificate = btnRequestCertificate;
    this.parentPanel = parentPanel;
    this.recyclerView = recyclerView;
    this.rltIncomeAcknowledgment = rltIncomeAcknowledgment;
    this.spinnerYears = spinnerYears;
    this.tvEmpty = tvEmpty;
    this.tvIncomeAcknowledgmentCounter = tvIncomeAcknowledgmentCounter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPayslipBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPayslipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, which bind needs; passing
    // true would return parent instead. parent is still passed so that the root's layout params
    // are generated for that container.
    View root = inflater.inflate(R.layout.fragment_payslip, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPayslipBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path after it. id is set
    // before each lookup, so at a break it holds the id that failed; for example, a missing
    // btnDownload50Tavi leaves id equal to R.id.btnDownload50Tavi.
    missingId: {
      id = R.id.btnAcknowledgment;
      Button btnAcknowledgment = ViewBindings.findChildViewById(rootView, id);
      if (btnAcknowledgment == null) {
        break missingId;
      }

      id = R.id.btnDownload50Tavi;
      Button btnDownload50Tavi = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload50Tavi == null) {
        break missingId;
      }

      id = R.id.btnRequestCertificate;
      Button btnRequestCertificate = ViewBindings.findChildViewById(rootView, id);
      if (btnRequestCertificate == null) {
        break missingId;
      }

      // The root itself fills this role, and the cast throws ClassCastException if the inflated
      // root is not a LinearLayout.
      LinearLayout parentPanel = (LinearLayout) rootView;

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rltIncomeAcknowledgment;
      RelativeLayout rltIncomeAcknowledgment = ViewBindings.findChildViewById(rootView, id);
      if (rltIncomeAcknowledgment == null) {
        break missingId;
      }

      // The layout id is spinner_years while the field is spinnerYears; renaming the field does
      // not change which view is found.
      id = R.id.spinner_years;
      Spinner spinnerYears = ViewBindings.findChildViewById(rootView, id);
      if (spinnerYears == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvIncomeAcknowledgmentCounter;
      TextView tvIncomeAcknowledgmentCounter = ViewBindings.findChildViewById(rootView, id);
      if (tvIncomeAcknowledgmentCounter == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null.
      return new FragmentPayslipBinding((LinearLayout) rootView, btnAcknowledgment,
          btnDownload50Tavi, btnRequestCertificate, parentPanel, recyclerView,
          rltIncomeAcknowledgment, spinnerYears, tvEmpty, tvIncomeAcknowledgmentCounter);
    }
    // getResourceName gives the full package:type/entry form, so a missing tvEmpty is reported
    // with a name ending in id/tvEmpty.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
