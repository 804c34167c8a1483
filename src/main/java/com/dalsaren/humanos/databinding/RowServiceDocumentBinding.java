/*
 * Binds row_service_document, a LinearLayout root with an ImageView and a TextView located by id.
 * lytParent is the root itself rather than a separate child. Either inflate overload inflates the
 * layout detached and hands it to bind, which returns a fully populated binding or throws, naming
 * the first missing id.
 */
package com.dalsaren.humanos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaren.humanos.R;

public final class RowServiceDocumentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDownloadDoc;

  @NonNull
  public final LinearLayout lytParent;

  @NonNull
  public final TextView tvServiceDocTitle;

  private RowServiceDocumentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivDownloadDoc, @NonNull LinearLayout lytParent,
      @NonNull TextView tvServiceDocTitle) {
    this.rootView = rootView;
    this.ivDownloadDoc = ivDownloadDoc;
    this.lytParent = lytParent;
    this.tvServiceDocTitle = tvServiceDocTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowServiceDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowServiceDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the addView below is the sole attaching step and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.row_service_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowServiceDocumentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups stop at the first miss: with ivDownloadDoc absent, the message names ivDownloadDoc
    // and the root is never cast.
    missingId: {
      id = R.id.ivDownloadDoc;
      ImageView ivDownloadDoc = ViewBindings.findChildViewById(rootView, id);
      if (ivDownloadDoc == null) {
        break missingId;
      }

      // Because lytParent is the root, it cannot be missing; the only failure this line adds is
      // ClassCastException for a root that is not a LinearLayout.
      LinearLayout lytParent = (LinearLayout) rootView;

      id = R.id.tvServiceDocTitle;
      TextView tvServiceDocTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceDocTitle == null) {
        break missingId;
      }

      return new RowServiceDocumentBinding((LinearLayout) rootView, ivDownloadDoc, lytParent,
          tvServiceDocTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
