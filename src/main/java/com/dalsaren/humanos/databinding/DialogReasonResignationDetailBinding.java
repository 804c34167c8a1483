/*
 * Gives typed access to the resignation-detail dialog's header, reason chooser, note field and two
 * buttons. The inflate overloads create the tree from the layout and delegate to bind. bind
 * resolves seven child IDs in a fixed order and builds the instance only when all are present;
 * otherwise it throws, naming the first absent ID. The fields are final and set once, so an
 * instance always points at one view tree.
 */
package com.dalsaren.humanos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaren.humanos.R;

public final class DialogReasonResignationDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNegative;

  @NonNull
  public final Button btnPositive;

  @NonNull
  public final EditText etResignationNote;

  /**
   * Field names follow the IDs in camel case; lyt_Choice_ResignationReason becomes this field.
   */
  @NonNull
  public final LinearLayout lytChoiceResignationReason;

  @NonNull
  public final LinearLayout lytResignationNote;

  @NonNull
  public final TextView tvChoiceResignationReason;

  @NonNull
  public final TextView tvHeader;

  /**
   * Private, so bind is the only way in, and it passes only views it actually found.
   */
  private DialogReasonResignationDetailBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnNegative, @NonNull Button btnPositive,
      @NonNull EditText etResignationNote, @NonNull LinearLayout lytChoiceResignationReason,
      @NonNull LinearLayout lytResignationNote, @NonNull TextView tvChoiceResignationReason,
      @NonNull TextView tvHeader) {
    this.rootView = rootView;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.etResignationNote = etResignationNote;
    this.lytChoiceResignationReason = lytChoiceResignationReason;
    this.lytResignationNote = lytResignationNote;
    this.tvChoiceResignationReason = tvChoiceResignationReason;
    this.tvHeader = tvHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReasonResignationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is returned unattached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReasonResignationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not handed to the inflater; the root is added below only after inflating,
    // so bind always works on the fresh root.
    View root = inflater.inflate(R.layout.dialog_reason_resignation_detail, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if parent is null while attaching is requested.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReasonResignationDetailBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Each lookup sets id before searching, so breaking out carries the ID that failed.
    missingId: {
      id = R.id.btnNegative;
      Button btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btnPositive;
      Button btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.etResignationNote;
      EditText etResignationNote = ViewBindings.findChildViewById(rootView, id);
      if (etResignationNote == null) {
        break missingId;
      }

      // Example: with both buttons and etResignationNote present but this layout missing, the
      // break leaves id at R.id.lyt_Choice_ResignationReason, and the last three views are not
      // searched.
      id = R.id.lyt_Choice_ResignationReason;
      LinearLayout lytChoiceResignationReason = ViewBindings.findChildViewById(rootView, id);
      if (lytChoiceResignationReason == null) {
        break missingId;
      }

      id = R.id.lyt_ResignationNote;
      LinearLayout lytResignationNote = ViewBindings.findChildViewById(rootView, id);
      if (lytResignationNote == null) {
        break missingId;
      }

      id = R.id.tvChoiceResignationReason;
      TextView tvChoiceResignationReason = ViewBindings.findChildViewById(rootView, id);
      if (tvChoiceResignationReason == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new DialogReasonResignationDetailBinding((LinearLayout) rootView, btnNegative,
          btnPositive, etResignationNote, lytChoiceResignationReason, lytResignationNote,
          tvChoiceResignationReason, tvHeader);
    }
    // getResourceName gives the full resource name for the message; an ID the resources do not
    // know would throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
