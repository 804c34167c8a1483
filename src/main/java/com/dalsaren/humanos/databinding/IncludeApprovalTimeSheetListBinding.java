/*
 * Gives typed access to the include_approval_time_sheet_list layout: a LinearLayout root with
 * month navigation (previous and next image views, a month selector layout and a month label), a
 * status TabLayout, a swipe-refresh container, a RecyclerView and an empty-state text. Callers get
 * a binding through one of the inflate overloads, which inflate and then call bind, or through
 * bind directly on an existing view. bind checks eight ids in a fixed order and stops at the first
 * missing one with a NullPointerException from missingId. Only when all are found does it build
 * the binding, so its fields are never null.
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

import com.google.android.material.tabs.TabLayout;
import com.dalsaren.humanos.R;

/**
 * 这是一个包含 RecyclerView 和 TabLayout 的自定义视图 Binding 类。
 */
public final class IncludeApprovalTimeSheetListBinding implements ViewBinding {

    // 根视图 (LinearLayout)
    @NonNull
    private final LinearLayout rootView;

    // 声明 XML 中的八个组件
    @NonNull
    public final ImageView ivNext;               // android:id=@+id/ivNext
    @NonNull
    public final ImageView ivPrevious;           // android:id=@+id/ivPrevious
    @NonNull
    public final RelativeLayout lytMonthSelector; // android:id=@+id/lytMonthSelector
    @NonNull
    public final SwipeRefreshLayout lytSwipeRefresh; // android:id=@+id/lytSwipeRefresh
    @NonNull
    public final RecyclerView recyclerView;      // android:id=@+id/recyclerView
    @NonNull
    public final TabLayout tabStatus;            // android:id=@+id/tabStatus
    @NonNull
    public final TextView tvEmpty;               // android:id=@+id/tvEmpty
    @NonNull
    public final TextView tvMonth;               // android:id=@+id/tvMonth

    // 私有构造函数：必须接收根视图和所有绑定的内部视图
    private IncludeApprovalTimeSheetListBinding(@NonNull LinearLayout rootView,
                                                @NonNull ImageView ivNext,
                                                @NonNull ImageView ivPrevious,
                                                @NonNull RelativeLayout lytMonthSelector,
                                                @NonNull SwipeRefreshLayout lytSwipeRefresh,
                                                @NonNull RecyclerView recyclerView,
                                                @NonNull TabLayout tabStatus,
                                                @NonNull TextView tvEmpty,
                                                @NonNull TextView tvMonth) {
        // The constructor is private and reached only from bind after all eight lookups succeeded,
        // which is what makes the @NonNull on each field hold.
        this.rootView = rootView;
        this.ivNext = ivNext;
        this.ivPrevious = ivPrevious;
        this.lytMonthSelector = lytMonthSelector;
        this.lytSwipeRefresh = lytSwipeRefresh;
        this.recyclerView = recyclerView;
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

    // 静态工厂方法，用于加载/膨胀布局
    @NonNull
    public static IncludeApprovalTimeSheetListBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent means the root's layout_ attributes produce no layout params, and
        // the view is left detached for the caller to add.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludeApprovalTimeSheetListBinding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable ViewGroup parent,
                                                              boolean attachToParent) {
        // 目标布局文件名：include_approval_time_sheet_list
        View root = inflater.inflate(R.layout.include_approval_time_sheet_list, parent, false);
        // Attaching is done by hand after a non-attaching inflate so bind always gets the layout
        // root rather than the parent; a true flag with a null parent fails on addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    // 核心绑定逻辑：查找并绑定所有视图
    @NonNull
    public static IncludeApprovalTimeSheetListBinding bind(@NonNull View view) {
        // id is reassigned before each lookup so missingId always receives the id that just
        // failed. Reordering the blocks changes which view is named when several are missing.
        int id;

        // 绑定 ivNext
        id = R.id.ivNext;
        // findChildViewById searches below view, not view itself, and yields null when view is not
        // a ViewGroup. A view of another class under this id throws ClassCastException on
        // assignment.
        ImageView ivNext = ViewBindings.findChildViewById(view, id);
        if (ivNext == null) {
            throw missingId(view, id);
        }

        // 绑定 ivPrevious
        id = R.id.ivPrevious;
        ImageView ivPrevious = ViewBindings.findChildViewById(view, id);
        if (ivPrevious == null) {
            throw missingId(view, id);
        }

        // 绑定 lytMonthSelector
        id = R.id.lytMonthSelector;
        RelativeLayout lytMonthSelector = ViewBindings.findChildViewById(view, id);
        if (lytMonthSelector == null) {
            throw missingId(view, id);
        }

        // 绑定 lytSwipeRefresh
        id = R.id.lytSwipeRefresh;
        SwipeRefreshLayout lytSwipeRefresh = ViewBindings.findChildViewById(view, id);
        if (lytSwipeRefresh == null) {
            throw missingId(view, id);
        }

        // 绑定 recyclerView
        id = R.id.recyclerView;
        RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
        if (recyclerView == null) {
            throw missingId(view, id);
        }

        // 绑定 tabStatus
        id = R.id.tabStatus;
        // The TabLayout is bound as a single view; its tabs are not looked up here, so callers
        // read and change them through tabStatus.
        TabLayout tabStatus = ViewBindings.findChildViewById(view, id);
        if (tabStatus == null) {
            throw missingId(view, id);
        }

        // 绑定 tvEmpty
        id = R.id.tvEmpty;
        TextView tvEmpty = ViewBindings.findChildViewById(view, id);
        if (tvEmpty == null) {
            throw missingId(view, id);
        }

        // 绑定 tvMonth
        id = R.id.tvMonth;
        TextView tvMonth = ViewBindings.findChildViewById(view, id);
        if (tvMonth == null) {
            throw missingId(view, id);
        }

        // 成功返回 Binding 实例
        return new IncludeApprovalTimeSheetListBinding((LinearLayout) view,
                ivNext,
                ivPrevious,
                lytMonthSelector,
                lytSwipeRefresh,
                recyclerView,
                tabStatus,
                tvEmpty,
                tvMonth);
    }

    // 辅助方法：抛出缺少 ID 的异常
    private static NullPointerException missingId(View view, int id) {
        // getResourceName gives the full form, for example com.dalsaren.humanos:id/tvMonth, which
        // shows which view the layout lacks.
        String missingId = view.getResources().getResourceName(id);
        // Returning instead of throwing lets each call site write throw missingId(...), so the
        // compiler treats that branch as ending.
        return new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
