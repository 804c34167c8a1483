/*
 * Gives typed access to the include_approval_task layout: a LinearLayout root and four TextViews
 * found under textView and tvConsideration1 to tvConsideration3. bind uses the root view itself as
 * lytConsiderationParent instead of looking it up. It then checks the four text views in order and
 * throws a NullPointerException naming the first missing one. Both inflate overloads end in bind.
 */
package com.dalsaren.humanos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalsaren.humanos.R;

/**
 * 这是一个包含 TextView 的自定义视图 Binding 类。
 */
public final class IncludeApprovalTaskBinding implements ViewBinding {

    // 根视图 (LinearLayout)
    @NonNull
    private final LinearLayout rootView;

    /**
     * Refers to the same object as rootView, since bind passes the root LinearLayout for both
     * constructor arguments.
     */
    @NonNull
    public final LinearLayout lytConsiderationParent;

    // 声明 XML 中的四个 TextView 组件
    @NonNull
    public final TextView textView;          // android:id=@+id/textView
    @NonNull
    public final TextView tvConsideration1; // android:id=@+id/tvConsideration1
    @NonNull
    public final TextView tvConsideration2; // android:id=@+id/tvConsideration2
    @NonNull
    public final TextView tvConsideration3; // android:id=@+id/tvConsideration3

    // 私有构造函数：must accept the root view and all bound views
    private IncludeApprovalTaskBinding(@NonNull LinearLayout rootView,
                                       @NonNull LinearLayout lytConsiderationParent,
                                       @NonNull TextView textView,
                                       @NonNull TextView tvConsideration1,
                                       @NonNull TextView tvConsideration2,
                                       @NonNull TextView tvConsideration3) {
        // All six fields are final and set once; the constructor is private, so instances only
        // come from bind after every lookup succeeded.
        this.rootView = rootView;
        this.lytConsiderationParent = lytConsiderationParent;
        this.textView = textView;
        this.tvConsideration1 = tvConsideration1;
        this.tvConsideration2 = tvConsideration2;
        this.tvConsideration3 = tvConsideration3;
    }

    // ViewBinding 接口要求：返回根视图
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    // 静态工厂方法，用于加载/膨胀布局
    @NonNull
    public static IncludeApprovalTaskBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludeApprovalTaskBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // 目标布局文件名：include_approval_task
        View root = inflater.inflate(R.layout.include_approval_task, parent, false);
        // Attaching is done by hand after a non-attaching inflate, where parent only shaped the
        // root's layout params; a true flag with a null parent fails on addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    // 核心绑定逻辑：查找并绑定所有 TextView
    @NonNull
    public static IncludeApprovalTaskBinding bind(@NonNull View view) {
        int id;

        // The root is cast before any lookup, so a root that is not a LinearLayout throws
        // ClassCastException before any missing-id check runs.
        LinearLayout lytConsiderationParent = (LinearLayout) view;

        // 绑定 textView (ID 为 textView，注意是小写 t)
        id = R.id.textView;
        // findChildViewById looks among the children of view and their descendants, so an id
        // placed on the root itself is not found and would be reported as missing.
        TextView textView = ViewBindings.findChildViewById(view, id);
        if (textView == null) {
            throw missingId(view, id);
        }

        // 绑定 tvConsideration1
        id = R.id.tvConsideration1;
        TextView tvConsideration1 = ViewBindings.findChildViewById(view, id);
        if (tvConsideration1 == null) {
            throw missingId(view, id);
        }

        // 绑定 tvConsideration2
        id = R.id.tvConsideration2;
        TextView tvConsideration2 = ViewBindings.findChildViewById(view, id);
        if (tvConsideration2 == null) {
            throw missingId(view, id);
        }

        // 绑定 tvConsideration3
        id = R.id.tvConsideration3;
        TextView tvConsideration3 = ViewBindings.findChildViewById(view, id);
        if (tvConsideration3 == null) {
            throw missingId(view, id);
        }

        // 成功返回 Binding 实例
        return new IncludeApprovalTaskBinding(lytConsiderationParent, lytConsiderationParent, textView, tvConsideration1, tvConsideration2, tvConsideration3);
    }

    // 辅助方法：抛出缺少 ID 的异常
    private static NullPointerException missingId(View view, int id) {
        // The exception is returned, not thrown, so every caller writes throw missingId(...) and
        // the compiler sees that branch end.
        String missingId = view.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
