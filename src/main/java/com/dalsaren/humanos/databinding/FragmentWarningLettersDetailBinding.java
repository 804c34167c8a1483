/*
 * Binds the warning letter detail layout: a RelativeLayout root containing cancel, confirm and
 * signature buttons and an acceptance checkbox. It also holds four row layouts, an inner
 * RelativeLayout detail section and a ViewPager2 for the document pages. Callers get a binding
 * from either inflate overload or from bind on an existing view. bind resolves all ten children,
 * then builds the immutable object through the private constructor.
 */
package com.dalsaren.humanos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dalsaren.humanos.R;

public final class FragmentWarningLettersDetailBinding implements ViewBinding {
  /**
   * The outer layout root. lytWarningDetail is a separate RelativeLayout found inside it, not this
   * view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final Button btnSignature;

  /**
   * Exposes the CheckBox view only; its checked state is not read or set anywhere in this class.
   */
  @NonNull
  public final CheckBox cbAcceptWarning;

  @NonNull
  public final LinearLayout lytAcceptWarning;

  @NonNull
  public final LinearLayout lytButtonWarning;

  @NonNull
  public final LinearLayout lytWarningConfirm;

  @NonNull
  public final RelativeLayout lytWarningDetail;

  @NonNull
  public final LinearLayout lytWarningSignature;

  /**
   * Found under viewPagerPdf as a ViewPager2; no adapter is attached by this class.
   */
  @NonNull
  public final ViewPager2 viewPagerPdf;

  private FragmentWarningLettersDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnCancel, @NonNull Button btnConfirm, @NonNull Button btnSignature,
      @NonNull CheckBox cbAcceptWarning, @NonNull LinearLayout lytAcceptWarning,
      @NonNull LinearLayout lytButtonWarning, @NonNull LinearLayout lytWarningConfirm,
      @NonNull RelativeLayout lytWarningDetail, @NonNull LinearLayout lytWarningSignature,
      @NonNull ViewPager2 viewPagerPdf) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.btnSignature = btnSignature;
    this.cbAcceptWarning = cbAcceptWarning;
    this.lytAcceptWarning = lytAcceptWarning;
    this.lytButtonWarning = lytButtonWarning;
    this.lytWarningConfirm = lytWarningConfirm;
    this.lytWarningDetail = lytWarningDetail;
    this.lytWarningSignature = lytWarningSignature;
    this.viewPagerPdf = viewPagerPdf;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWarningLettersDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root keeps no XML layout params until the caller adds it to
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWarningLettersDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself, which keeps the return value the layout root.
    // Attachment is done by addView below, so a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_warning_letters_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWarningLettersDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Checks run in declaration order and stop at the first null. For example, a layout lacking
    // both btnSignature and viewPagerPdf reports btnSignature, because it is checked third.
    missingId: {
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btnSignature;
      Button btnSignature = ViewBindings.findChildViewById(rootView, id);
      if (btnSignature == null) {
        break missingId;
      }

      id = R.id.cbAcceptWarning;
      // The generic lookup casts on assignment, so a non-CheckBox view with this id throws
      // ClassCastException rather than counting as missing.
      CheckBox cbAcceptWarning = ViewBindings.findChildViewById(rootView, id);
      if (cbAcceptWarning == null) {
        break missingId;
      }

      // Several ids here keep underscores and mixed case, such as lyt_Button_Warning, while their
      // fields drop the underscores. Search the layout by id, not by field name.
      id = R.id.lyt_AcceptWarning;
      LinearLayout lytAcceptWarning = ViewBindings.findChildViewById(rootView, id);
      if (lytAcceptWarning == null) {
        break missingId;
      }

      id = R.id.lyt_Button_Warning;
      LinearLayout lytButtonWarning = ViewBindings.findChildViewById(rootView, id);
      if (lytButtonWarning == null) {
        break missingId;
      }

      id = R.id.lyt_Warning_Confirm;
      LinearLayout lytWarningConfirm = ViewBindings.findChildViewById(rootView, id);
      if (lytWarningConfirm == null) {
        break missingId;
      }

      id = R.id.lyt_WarningDetail;
      RelativeLayout lytWarningDetail = ViewBindings.findChildViewById(rootView, id);
      if (lytWarningDetail == null) {
        break missingId;
      }

      id = R.id.lyt_Warning_Signature;
      LinearLayout lytWarningSignature = ViewBindings.findChildViewById(rootView, id);
      if (lytWarningSignature == null) {
        break missingId;
      }

      id = R.id.viewPagerPdf;
      ViewPager2 viewPagerPdf = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerPdf == null) {
        break missingId;
      }

      // The RelativeLayout cast throws ClassCastException if bind receives a root of another
      // class.
      return new FragmentWarningLettersDetailBinding((RelativeLayout) rootView, btnCancel,
          btnConfirm, btnSignature, cbAcceptWarning, lytAcceptWarning, lytButtonWarning,
          lytWarningConfirm, lytWarningDetail, lytWarningSignature, viewPagerPdf);
    }
    // Translates the stored id into its resource name so the message names the missing view, such
    // as id/btnSignature.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
