/*
 * Gives typed access to the include_birthday_list layout: a LinearLayout root and a RecyclerView
 * under R.id.recyclerViewBirthday. Both inflate overloads inflate the layout and call bind. bind
 * throws a NullPointerException naming the id when the list is absent and otherwise returns a
 * binding with both fields set.
 */
package com.dalsaren.humanos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaren.humanos.R;

/**
 * 这是一个包含 RecyclerView 的自定义视图 Binding 类。
 */
public final class IncludeBirthdayListBinding implements ViewBinding {

    // 根视图 (LinearLayout)
    @NonNull
    private final LinearLayout rootView;

    // 生日列表 RecyclerView 的引用
    @NonNull
    public final RecyclerView recyclerViewBirthday;

    // 私有构造函数：必须接收根视图和绑定的列表视图
    private IncludeBirthdayListBinding(@NonNull LinearLayout rootView,
                                       @NonNull RecyclerView recyclerViewBirthday) {
        this.rootView = rootView;
        this.recyclerViewBirthday = recyclerViewBirthday;
    }

    // ViewBinding 接口要求：返回根视图
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    // 静态工厂方法，用于加载/膨胀布局
    @NonNull
    public static IncludeBirthdayListBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means no layout params from a container and no attachment, so the caller adds
        // getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludeBirthdayListBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // 目标布局文件名： include_birthday_list
        View root = inflater.inflate(R.layout.include_birthday_list, parent, false);
        // parent is used above only for layout params; a true attachToParent with a null parent
        // fails here on addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    // 核心绑定逻辑：查找并绑定 RecyclerView
    @NonNull
    public static IncludeBirthdayListBinding bind(@NonNull View view) {
        int id = R.id.recyclerViewBirthday;
        // The lookup covers the children of view and their descendants but not view itself, and
        // gives null when view is not a ViewGroup, which also ends in the exception below.
        RecyclerView recyclerViewBirthday = ViewBindings.findChildViewById(view, id);

        // 检查是否缺少 ID
        if (recyclerViewBirthday == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // 成功返回 Binding 实例
        return new IncludeBirthdayListBinding((LinearLayout) view, recyclerViewBirthday);
    }
}
