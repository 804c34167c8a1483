/*
 * Gives typed access to the include_event_list layout: a LinearLayout root and a RecyclerView
 * under R.id.recyclerViewEventDay. Both inflate overloads inflate the layout and call bind. bind
 * returns a binding only when the list is found and otherwise throws a NullPointerException naming
 * the id.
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
public final class IncludeEventListBinding implements ViewBinding {

    // 根视图 (LinearLayout)
    @NonNull
    private final LinearLayout rootView;

    // 事件列表 RecyclerView 的引用
    @NonNull
    public final RecyclerView recyclerViewEventDay;

    // 私有构造函数：必须接收根视图和绑定的列表视图
    private IncludeEventListBinding(@NonNull LinearLayout rootView,
                                    @NonNull RecyclerView recyclerViewEventDay) {
        this.rootView = rootView;
        this.recyclerViewEventDay = recyclerViewEventDay;
    }

    // ViewBinding 接口要求：返回根视图
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    // 静态工厂方法，用于加载/膨胀布局
    @NonNull
    public static IncludeEventListBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means the root's layout_ attributes give no layout params, and it stays
        // detached for the caller to add.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludeEventListBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // 目标布局文件名：include_event_list
        View root = inflater.inflate(R.layout.include_event_list, parent, false);
        // Attachment happens here rather than inside inflate so bind gets the layout root; a true
        // flag with a null parent fails on addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    // 核心绑定逻辑：查找并绑定 RecyclerView
    @NonNull
    public static IncludeEventListBinding bind(@NonNull View view) {
        int id = R.id.recyclerViewEventDay;

        // The search covers the children of view and their descendants, not view itself, and
        // returns null when view is not a ViewGroup, which also leads to the exception below.
        RecyclerView recyclerViewEventDay = ViewBindings.findChildViewById(view, id);

        // 检查是否缺少 ID
        if (recyclerViewEventDay == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // 成功返回 Binding 实例
        // rootView 显式转换为 LinearLayout
        return new IncludeEventListBinding((LinearLayout) view, recyclerViewEventDay);
    }
}
