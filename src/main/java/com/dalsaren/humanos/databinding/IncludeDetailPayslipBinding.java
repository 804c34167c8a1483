/*
 * Gives typed access to the include_detail_payslip layout: a ConstraintLayout root with a profile
 * ShapeableImageView and ten TextViews. Four of these, tvBank, tvPayDate, tvPeriod and
 * tvStartDate, each have a matching _Label view, and the rest are tvIdAndName and tvPosition. Both
 * inflate overloads inflate the layout and pass it to bind, which may also be called on an
 * existing view. bind looks up eleven ids in field order and throws the NullPointerException built
 * by missingId at the first one absent. Only then does it construct the binding, so no public
 * field is null.
 */
package com.dalsaren.humanos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.dalsaren.humanos.R;

/**
 * 这是一个包含多个 TextView 和 ImageView 的自定义视图 Binding 类。
 */
public final class IncludeDetailPayslipBinding implements ViewBinding {

    // 根视图 (ConstraintLayout)
    @NonNull
    private final ConstraintLayout rootView;

    // 声明 XML 中的所有组件
    @NonNull
    public final ShapeableImageView ImvProfile;     // ImvProfile (注意首字母大写)
    @NonNull
    public final TextView tvBank;                   // tvBank
    @NonNull
    public final TextView tvBankLabel;              // tvBank_Label
    @NonNull
    public final TextView tvIdAndName;              // tvIdAndName
    @NonNull
    public final TextView tvPayDate;                // tvPayDate
    @NonNull
    public final TextView tvPayDateLabel;           // tvPayDate_Label
    @NonNull
    public final TextView tvPeriod;                 // tvPeriod
    @NonNull
    public final TextView tvPeriodLabel;            // tvPeriod_Label
    @NonNull
    public final TextView tvPosition;               // tvPosition
    @NonNull
    public final TextView tvStartDate;              // tvStartDate
    @NonNull
    public final TextView tvStartDateLabel;         // tvStartDate_Label

    // 私有构造函数：必须接收根视图和所有绑定的内部视图
    private IncludeDetailPayslipBinding(@NonNull ConstraintLayout rootView,
                                        @NonNull ShapeableImageView ImvProfile,
                                        @NonNull TextView tvBank,
                                        @NonNull TextView tvBankLabel,
                                        @NonNull TextView tvIdAndName,
                                        @NonNull TextView tvPayDate,
                                        @NonNull TextView tvPayDateLabel,
                                        @NonNull TextView tvPeriod,
                                        @NonNull TextView tvPeriodLabel,
                                        @NonNull TextView tvPosition,
                                        @NonNull TextView tvStartDate,
                                        @NonNull TextView tvStartDateLabel) {
        // Only bind calls this, after every lookup returned non-null, which is why each field can
        // be declared @NonNull and final.
        this.rootView = rootView;
        this.ImvProfile = ImvProfile;
        this.tvBank = tvBank;
        this.tvBankLabel = tvBankLabel;
        this.tvIdAndName = tvIdAndName;
        this.tvPayDate = tvPayDate;
        this.tvPayDateLabel = tvPayDateLabel;
        this.tvPeriod = tvPeriod;
        this.tvPeriodLabel = tvPeriodLabel;
        this.tvPosition = tvPosition;
        this.tvStartDate = tvStartDate;
        this.tvStartDateLabel = tvStartDateLabel;
    }

    // ViewBinding 接口要求：返回根视图
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    // 静态工厂方法，用于加载/膨胀布局
    @NonNull
    public static IncludeDetailPayslipBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes yield no layout params and the view is not
        // attached, so the caller adds getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludeDetailPayslipBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // 目标布局文件名：include_detail_payslip
        View root = inflater.inflate(R.layout.include_detail_payslip, parent, false);
        // Attaching is done by hand after a non-attaching inflate so bind receives the layout
        // root; a true flag with a null parent fails on addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    // 核心绑定逻辑:查找并绑定所有组件
    @NonNull
    public static IncludeDetailPayslipBinding bind(@NonNull View view) {
        // id is reassigned before every lookup so missingId reports exactly the id that failed.
        // With several views absent, only the first in this order is named.
        int id;

        id = R.id.ImvProfile;
        // findChildViewById searches beneath view but not view itself and returns null if view is
        // not a ViewGroup. A view of another class under this id throws ClassCastException on
        // assignment, for example a plain ImageView here.
        ShapeableImageView ImvProfile = ViewBindings.findChildViewById(view, id);
        if (ImvProfile == null) {
            throw missingId(view, id);
        }

        id = R.id.tvBank;
        TextView tvBank = ViewBindings.findChildViewById(view, id);
        if (tvBank == null) {
            throw missingId(view, id);
        }

        // Layout ids with an underscore map to fields without it, for example R.id.tvBank_Label
        // into tvBankLabel. Renaming an id in the layout means changing the R.id constant here as
        // well.
        id = R.id.tvBank_Label;
        TextView tvBankLabel = ViewBindings.findChildViewById(view, id);
        if (tvBankLabel == null) {
            throw missingId(view, id);
        }

        id = R.id.tvIdAndName;
        TextView tvIdAndName = ViewBindings.findChildViewById(view, id);
        if (tvIdAndName == null) {
            throw missingId(view, id);
        }

        id = R.id.tvPayDate;
        TextView tvPayDate = ViewBindings.findChildViewById(view, id);
        if (tvPayDate == null) {
            throw missingId(view, id);
        }

        id = R.id.tvPayDate_Label;
        TextView tvPayDateLabel = ViewBindings.findChildViewById(view, id);
        if (tvPayDateLabel == null) {
            throw missingId(view, id);
        }

        id = R.id.tvPeriod;
        TextView tvPeriod = ViewBindings.findChildViewById(view, id);
        if (tvPeriod == null) {
            throw missingId(view, id);
        }

        id = R.id.tvPeriod_Label;
        TextView tvPeriodLabel = ViewBindings.findChildViewById(view, id);
        if (tvPeriodLabel == null) {
            throw missingId(view, id);
        }

        id = R.id.tvPosition;
        TextView tvPosition = ViewBindings.findChildViewById(view, id);
        if (tvPosition == null) {
            throw missingId(view, id);
        }

        id = R.id.tvStartDate;
        TextView tvStartDate = ViewBindings.findChildViewById(view, id);
        if (tvStartDate == null) {
            throw missingId(view, id);
        }

        id = R.id.tvStartDate_Label;
        TextView tvStartDateLabel = ViewBindings.findChildViewById(view, id);
        if (tvStartDateLabel == null) {
            throw missingId(view, id);
        }

        // 成功返回 Binding 实例
        return new IncludeDetailPayslipBinding((ConstraintLayout) view,
                ImvProfile,
                tvBank,
                tvBankLabel,
                tvIdAndName,
                tvPayDate,
                tvPayDateLabel,
                tvPeriod,
                tvPeriodLabel,
                tvPosition,
                tvStartDate,
                tvStartDateLabel);
    }

    // 辅助方法：抛出缺少 ID 的异常
    private static NullPointerException missingId(View view, int id) {
        // getResourceName converts the integer id into its package:id/name form so the message
        // names the layout entry. The result is returned for the caller to throw, letting the
        // compiler see the branch end.
        String missingId = view.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
