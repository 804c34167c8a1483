/*
 * Gives typed access to the include_approval_request_job_list layout: a LinearLayout root with
 * previous and next image views, a month selector layout and a month label, a status TabLayout
 * with a draft tab item, a swipe-refresh container, a RecyclerView and an empty-state text. Both
 * inflate overloads inflate the layout and pass it to bind. bind looks up nine children one by one
 * and, at the first that is absent, throws the NullPointerException built by missingId. Only after
 * all nine are found does it call the private constructor, so every public field of a returned
 * binding is non-null.
 */
package com.dalsaren.humanos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;
import com.dalsaren.humanos.R;

/**
 * 这是一个包含 RecyclerView 和 TabLayout 的自定义视图 Binding 类。
 */
public final class IncludeApprovalRequestJobListBinding implements ViewBinding {

    // 根视图 (LinearLayout)
    @NonNull
    private final LinearLayout rootView;

    // XML 中的组件
    @NonNull
    public final ImageView ivNext;

    @NonNull
    public final ImageView ivPrevious;

    @NonNull
    public final RelativeLayout lytMonthSelector;

    @NonNull
    public final SwipeRefreshLayout lytSwipeRefresh;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TabItem tabDraft;

    @NonNull
    public final TabLayout tabStatus;

    @NonNull
    public final TextView tvEmpty;

    @NonNull
    public final TextView tvMonth;

    // 私有构造函数
    private IncludeApprovalRequestJobListBinding(@NonNull LinearLayout rootView,
                                                 @NonNull ImageView ivNext,
                                                 @NonNull ImageView ivPrevious,
                                                 @NonNull RelativeLayout lytMonthSelector,
                                                 @NonNull SwipeRefreshLayout lytSwipeRefresh,
                                                 @NonNull RecyclerView recyclerView,
                                                 @NonNull TabItem tabDraft,
                                                 @NonNull TabLayout tabStatus,
                                                 @NonNull TextView tvEmpty,
                                                 @NonNull TextView tvMonth) {
        this.rootView = rootView;
        this.ivNext = ivNext;
        this.ivPrevious = ivPrevious;
        this.lytMonthSelector = lytMonthSelector;
        this.lytSwipeRefresh = lytSwipeRefresh;
        this.recyclerView = recyclerView;
        this.tabDraft = tabDraft;
        this.tabStatus = tabStatus;
        this.tvEmpty = tvEmpty;
        this.tvMonth = tvMonth;
    }

    // ViewBinding 接口要求：返回根视图
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    // 静态工厂方法，用于通过 LayoutInflater 加载布局
    @NonNull
    public static IncludeApprovalRequestJobListBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root gets no layout params from a container and stays detached;
        // the caller must add getRoot() to a view group itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludeApprovalRequestJobListBinding inflate(@NonNull LayoutInflater inflater,
                                                               @Nullable ViewGroup parent,
                                                               boolean attachToParent) {
        // parent is given only so the inflater can create layout params matching its type.
        // Attachment is done separately below so that bind always receives the inflated root, and
        // parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.include_approval_request_job_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    // 核心绑定逻辑：查找并绑定所有 ID 对应的组件
    @NonNull
    public static IncludeApprovalRequestJobListBinding bind(@NonNull View view) {
        // One id variable is reused so that each failure branch passes missingId exactly the id
        // that was just looked up. The checks run in the order below and stop at the first gap, so
        // the message names only that one view even when several are missing.
        int id;

        // 绑定 ImageView: ivNext
        id = R.id.ivNext;
        // findChildViewById searches the children of view and their descendants, not view itself,
        // and returns null when view is not a ViewGroup, so a non-group view already fails here. A
        // match of another class throws ClassCastException on assignment.
        ImageView ivNext = ViewBindings.findChildViewById(view, id);
        if (ivNext == null) {
            throw missingId(view, id);
        }

        // 绑定 ImageView: ivPrevious
        id = R.id.ivPrevious;
        ImageView ivPrevious = ViewBindings.findChildViewById(view, id);
        if (ivPrevious == null) {
            throw missingId(view, id);
        }

        // 绑定 RelativeLayout/RecyclerView/SwipeRefreshLayout/TabLayout...
        id = R.id.lytMonthSelector;
        RelativeLayout lytMonthSelector = ViewBindings.findChildViewById(view, id);
        if (lytMonthSelector == null) {
            throw missingId(view, id);
        }

        id = R.id.lytSwipeRefresh;
        SwipeRefreshLayout lytSwipeRefresh = ViewBindings.findChildViewById(view, id);
        if (lytSwipeRefresh == null) {
            throw missingId(view, id);
        }

        id = R.id.recyclerView;
        RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
        if (recyclerView == null) {
            throw missingId(view, id);
        }

        // 绑定 TabItem/TabLayout/TextView...
        id = R.id.tab_draft;
        TabItem tabDraft = ViewBindings.findChildViewById(view, id);
        if (tabDraft == null) {
            throw missingId(view, id);
        }

        id = R.id.tabStatus;
        TabLayout tabStatus = ViewBindings.findChildViewById(view, id);
        if (tabStatus == null) {
            throw missingId(view, id);
        }

        id = R.id.tvEmpty;
        TextView tvEmpty = ViewBindings.findChildViewById(view, id);
        if (tvEmpty == null) {
            throw missingId(view, id);
        }

        id = R.id.tvMonth;
        TextView tvMonth = ViewBindings.findChildViewById(view, id);
        if (tvMonth == null) {
            throw missingId(view, id);
        }

        // The root cast assumes the layout's top element is a LinearLayout; any other type throws
        // ClassCastException at this point.
        return new IncludeApprovalRequestJobListBinding((LinearLayout) view,
                ivNext,
                ivPrevious,
                lytMonthSelector,
                lytSwipeRefresh,
                recyclerView,
                tabDraft,
                tabStatus,
                tvEmpty,
                tvMonth);
    }

    // 辅助方法：抛出缺少 ID 的异常
    private static NullPointerException missingId(View view, int id) {
        // getResourceName maps the integer id to its package:id/name form, and it throws
        // Resources.NotFoundException if the id is unknown to the view's resources.
        String missingId = view.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
