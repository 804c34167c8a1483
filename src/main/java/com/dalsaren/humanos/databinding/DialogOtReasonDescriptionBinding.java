/*
 * Binds the dialog_ot_reason_description layout, whose root is a ScrollView holding a close
 * button, a description TextView and a header TextView. The two inflate overloads build the tree
 * and delegate to bind. bind finds the three children in order and either returns the holder or
 * throws naming the first one absent.
 */
package com.dalsaren.humanos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaren.humanos.R;

public final class DialogOtReasonDescriptionBinding implements ViewBinding {
  /**
   * Unlike most of these layouts, the root is a ScrollView, so getRoot returns one and bind casts
   * to one.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvHeader;

  /**
   * Private; reached only after bind has confirmed all three children exist.
   */
  private DialogOtReasonDescriptionBinding(@NonNull ScrollView rootView, @NonNull Button btnClose,
      @NonNull TextView tvDescription, @NonNull TextView tvHeader) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.tvDescription = tvDescription;
    this.tvHeader = tvHeader;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOtReasonDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout_ attributes unapplied and the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOtReasonDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the return value as the ScrollView root instead of parent.
    View root = inflater.inflate(R.layout.dialog_ot_reason_description, parent, false);
    // When attachToParent is true, a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOtReasonDescriptionBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out and is reported by ID.
    int id;
    missingId: {
      id = R.id.btnClose;
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      // The cast is unchecked; a root that is not a ScrollView throws ClassCastException.
      return new DialogOtReasonDescriptionBinding((ScrollView) rootView, btnClose, tvDescription,
          tvHeader);
    }
    // Example: if btnClose and tvHeader are both missing, the first check breaks out, so the
    // message names btnClose only.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
