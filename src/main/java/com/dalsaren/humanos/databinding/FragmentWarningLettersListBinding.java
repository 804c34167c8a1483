/*
 * Gives typed access to the fragment_warning_letters_list layout, whose root is a FrameLayout
 * holding one floating action button under R.id.fab. Both inflate overloads build the view tree
 * and hand it to bind, and bind can also be called on a view that was inflated elsewhere. bind
 * either returns a binding with both fields set or throws a NullPointerException naming the
 * missing id, so callers never get a half-filled binding.
 */
package com.dalsaren.humanos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dalsaren.humanos.R;

public final class FragmentWarningLettersListBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FloatingActionButton fab;

    private FragmentWarningLettersListBinding(
            @NonNull FrameLayout rootView,
            @NonNull FloatingActionButton fab) {
        this.rootView = rootView;
        this.fab = fab;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentWarningLettersListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentWarningLettersListBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent,
                                                            boolean attachToParent) {
        // The parent is passed only so the inflater can give the root layout params of the
        // parent's type. Attaching is done by hand below, which needs a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_warning_letters_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentWarningLettersListBinding bind(@NonNull View view) {
        // 使用 ViewBindings 工具类查找子视图
        FloatingActionButton fab = ViewBindings.findChildViewById(view, R.id.fab);
        if (fab == null) {
            String missingId = view.getResources().getResourceName(R.id.fab);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new FragmentWarningLettersListBinding((FrameLayout) view, fab);
    }
}
