/*
 * Holds direct references to the views of the fragment_job layout, so callers reach them through
 * fields instead of repeated ID lookups. Either inflate overload builds the view tree and hands
 * its root to bind, which looks up nine required children by ID and passes them with the root to
 * the private constructor. bind can also be called on a tree inflated elsewhere. If any required
 * view is absent, bind throws instead of returning a partly filled object, so every public field
 * of a returned instance is non-null.
 */
package com.dalsaren.humanos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.views.widgets.ClockCheckCustomView;

public final class FragmentJobBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ClockCheckCustomView cvClockCheck;

  @NonNull
  public final LinearLayout ltyAttnFile;

  @NonNull
  public final LinearLayout ltyClockCheckAttnFile;

  @NonNull
  public final FrameLayout lytAttachFilesFragment;

  @NonNull
  public final FrameLayout lytClockCheckAttachFilesFragment;

  @NonNull
  public final LinearLayout lytParent;

  @NonNull
  public final LinearLayout lytPictureSign;

  @NonNull
  public final RecyclerView rcvSignature;

  @NonNull
  public final NestedScrollView scroll;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private FragmentJobBinding(@NonNull LinearLayout rootView,
      @NonNull ClockCheckCustomView cvClockCheck, @NonNull LinearLayout ltyAttnFile,
      @NonNull LinearLayout ltyClockCheckAttnFile, @NonNull FrameLayout lytAttachFilesFragment,
      @NonNull FrameLayout lytClockCheckAttachFilesFragment, @NonNull LinearLayout lytParent,
      @NonNull LinearLayout lytPictureSign, @NonNull RecyclerView rcvSignature,
      @NonNull NestedScrollView scroll) {
    this.rootView = rootView;
    this.cvClockCheck = cvClockCheck;
    this.ltyAttnFile = ltyAttnFile;
    this.ltyClockCheckAttnFile = ltyClockCheckAttnFile;
    this.lytAttachFilesFragment = lytAttachFilesFragment;
    this.lytClockCheckAttachFilesFragment = lytClockCheckAttachFilesFragment;
    this.lytParent = lytParent;
    this.lytPictureSign = lytPictureSign;
    this.rcvSignature = rcvSignature;
    this.scroll = scroll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJobBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes produce no layout params and the
    // root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJobBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. false keeps
    // the root detached during inflation, and the attachment below happens only on request. When
    // attachToParent is true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_job, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJobBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break out of this block leaves id
    // naming the first view that was not found. Views later in the order are never searched.
    missingId: {
      id = R.id.cv_clock_check;
      ClockCheckCustomView cvClockCheck = ViewBindings.findChildViewById(rootView, id);
      if (cvClockCheck == null) {
        break missingId;
      }

      id = R.id.lty_attn_file;
      LinearLayout ltyAttnFile = ViewBindings.findChildViewById(rootView, id);
      if (ltyAttnFile == null) {
        break missingId;
      }

      id = R.id.lty_clock_check_attn_file;
      LinearLayout ltyClockCheckAttnFile = ViewBindings.findChildViewById(rootView, id);
      if (ltyClockCheckAttnFile == null) {
        break missingId;
      }

      id = R.id.lytAttachFilesFragment;
      FrameLayout lytAttachFilesFragment = ViewBindings.findChildViewById(rootView, id);
      if (lytAttachFilesFragment == null) {
        break missingId;
      }

      id = R.id.lytClockCheckAttachFilesFragment;
      FrameLayout lytClockCheckAttachFilesFragment = ViewBindings.findChildViewById(rootView, id);
      if (lytClockCheckAttachFilesFragment == null) {
        break missingId;
      }

      id = R.id.lyt_parent;
      LinearLayout lytParent = ViewBindings.findChildViewById(rootView, id);
      if (lytParent == null) {
        break missingId;
      }

      id = R.id.lyt_picture_sign;
      LinearLayout lytPictureSign = ViewBindings.findChildViewById(rootView, id);
      if (lytPictureSign == null) {
        break missingId;
      }

      id = R.id.rcvSignature;
      RecyclerView rcvSignature = ViewBindings.findChildViewById(rootView, id);
      if (rcvSignature == null) {
        break missingId;
      }

      id = R.id.scroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null views.
      return new FragmentJobBinding((LinearLayout) rootView, cvClockCheck, ltyAttnFile,
          ltyClockCheckAttnFile, lytAttachFilesFragment, lytClockCheckAttachFilesFragment,
          lytParent, lytPictureSign, rcvSignature, scroll);
    }
    // For example, if lty_attn_file is absent, id still holds R.id.lty_attn_file from the
    // assignment before that lookup. The message then names that resource in package:type/entry
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
