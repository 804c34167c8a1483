/*
 * Holds direct references to the root LinearLayout of the dialog_choose_language layout, its two
 * buttons and its five radio buttons, so callers never have to look the views up again. Both
 * inflate overloads build the view tree and pass it to bind. bind finds every child and builds the
 * instance through the private constructor, and it can also wrap a tree that was inflated
 * elsewhere. The references are final, so one instance always points at the same views.
 */
package com.dalsaren.humanos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaren.humanos.R;

public final class DialogChooseLanguageBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, so the whole tree can be shown or attached as a
   * single view.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field is non-null once the object exists, because bind builds nothing unless
   * every lookup succeeds.
   */
  @NonNull
  public final Button btnNegative;

  @NonNull
  public final Button btnPositive;

  @NonNull
  public final RadioButton rdoChinese;

  @NonNull
  public final RadioButton rdoEnglish;

  @NonNull
  public final RadioButton rdoLao;

  @NonNull
  public final RadioButton rdoMyanmar;

  @NonNull
  public final RadioButton rdoThai;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private DialogChooseLanguageBinding(@NonNull LinearLayout rootView, @NonNull Button btnNegative,
      @NonNull Button btnPositive, @NonNull RadioButton rdoChinese,
      @NonNull RadioButton rdoEnglish, @NonNull RadioButton rdoLao,
      @NonNull RadioButton rdoMyanmar, @NonNull RadioButton rdoThai) {
    this.rootView = rootView;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.rdoChinese = rdoChinese;
    this.rdoEnglish = rdoEnglish;
    this.rdoLao = rdoLao;
    this.rdoMyanmar = rdoMyanmar;
    this.rdoThai = rdoThai;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChooseLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params, and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false here so the inflater returns the layout root rather than parent, and uses
    // parent only to build layout params; attaching is done separately below.
    View root = inflater.inflate(R.layout.dialog_choose_language, parent, false);
    // If attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseLanguageBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out and is reported by ID.
    int id;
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

      id = R.id.rdoChinese;
      RadioButton rdoChinese = ViewBindings.findChildViewById(rootView, id);
      if (rdoChinese == null) {
        break missingId;
      }

      id = R.id.rdoEnglish;
      RadioButton rdoEnglish = ViewBindings.findChildViewById(rootView, id);
      if (rdoEnglish == null) {
        break missingId;
      }

      id = R.id.rdoLao;
      RadioButton rdoLao = ViewBindings.findChildViewById(rootView, id);
      if (rdoLao == null) {
        break missingId;
      }

      id = R.id.rdoMyanmar;
      RadioButton rdoMyanmar = ViewBindings.findChildViewById(rootView, id);
      if (rdoMyanmar == null) {
        break missingId;
      }

      id = R.id.rdoThai;
      RadioButton rdoThai = ViewBindings.findChildViewById(rootView, id);
      if (rdoThai == null) {
        break missingId;
      }

      // The cast is unchecked, so a root that is not a LinearLayout raises ClassCastException
      // here.
      return new DialogChooseLanguageBinding((LinearLayout) rootView, btnNegative, btnPositive,
          rdoChinese, rdoEnglish, rdoLao, rdoMyanmar, rdoThai);
    }
    // id still holds the ID whose lookup failed. For example, if rdoChinese is absent the checks
    // stop there and the message names only rdoChinese, even when rdoLao is also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
