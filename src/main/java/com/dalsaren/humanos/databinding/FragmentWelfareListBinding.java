/*
 * Gives typed access to the fragment_welfare_list layout: a FrameLayout root and one floating
 * action button looked up under R.id.fab_medical_list. Either inflate overload builds the tree and
 * passes it to bind, which can also be used on a view inflated elsewhere. bind returns only when
 * the button is found.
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

public final class FragmentWelfareListBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    // 布局中的 UI 组件
    @NonNull
    public final FloatingActionButton fabMedicalList;

    private FragmentWelfareListBinding(
            @NonNull FrameLayout rootView,
            @NonNull FloatingActionButton fabMedicalList) {
        this.rootView = rootView;
        this.fabMedicalList = fabMedicalList;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentWelfareListBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are not turned into layout params and
        // nothing is attached, so the caller places getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentWelfareListBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_welfare_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentWelfareListBinding bind(@NonNull View view) {
        // 使用 ViewBindings 工具类查找子视图
        FloatingActionButton fabMedicalList = ViewBindings.findChildViewById(view, R.id.fab_medical_list);

        // 安全检查：如果布局里没有这个 ID，会在这里抛出异常
        if (fabMedicalList == null) {
            String missingId = view.getResources().getResourceName(R.id.fab_medical_list);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast assumes the layout root is a FrameLayout; any other root type throws
        // ClassCastException here even though the button was found.
        return new FragmentWelfareListBinding((FrameLayout) view, fabMedicalList);
    }
}
