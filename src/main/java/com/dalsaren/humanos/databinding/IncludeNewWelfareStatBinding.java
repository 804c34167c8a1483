/*
 * Binds the include_new_welfare_stat layout, a LinearLayout root holding a RecyclerView, a
 * TextView and a plain View, each reached through a public final field. Inflation runs through the
 * three-argument inflate into bind, which looks the children up in a fixed order. It either builds
 * the binding with all of them or throws naming the first one it could not find. The root is also
 * exposed as cardviewParent, so both refer to the same LinearLayout.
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

public final class IncludeNewWelfareStatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cardviewParent;

  @NonNull
  public final RecyclerView recyclerWelfareView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final View viewWelfareStatHorizontalHeaderLine;

  private IncludeNewWelfareStatBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cardviewParent, @NonNull RecyclerView recyclerWelfareView,
      @NonNull TextView textView, @NonNull View viewWelfareStatHorizontalHeaderLine) {
    this.rootView = rootView;
    this.cardviewParent = cardviewParent;
    this.recyclerWelfareView = recyclerWelfareView;
    this.textView = textView;
    this.viewWelfareStatHorizontalHeaderLine = viewWelfareStatHorizontalHeaderLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeNewWelfareStatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeNewWelfareStatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false sizes the root from the parent's layout parameters, while
    // the actual add happens on the next lines only when requested.
    View root = inflater.inflate(R.layout.include_new_welfare_stat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeNewWelfareStatBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // cardviewParent is the root itself rather than a child, so it needs no lookup or id; this
      // cast throws ClassCastException before any id is recorded if the bound view is not a
      // LinearLayout.
      LinearLayout cardviewParent = (LinearLayout) rootView;

      // Lookups run in declaration order, so when several views are absent the error names the
      // earliest: with both textView and the header line missing, textView is the one reported.
      id = R.id.recyclerWelfareView;
      RecyclerView recyclerWelfareView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerWelfareView == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.viewWelfareStatHorizontalHeaderLine;
      View viewWelfareStatHorizontalHeaderLine = ViewBindings.findChildViewById(rootView, id);
      if (viewWelfareStatHorizontalHeaderLine == null) {
        break missingId;
      }

      return new IncludeNewWelfareStatBinding((LinearLayout) rootView, cardviewParent,
          recyclerWelfareView, textView, viewWelfareStatHorizontalHeaderLine);
    }
    // Reached only through a break; id then holds the failed lookup's resource id, which
    // getResourceName turns into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
