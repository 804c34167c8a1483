/*
 * RecyclerView adapter that renders expense claims as card_expense cards: a type/project label,
 * the cost formatted according to a stored setting, the note or "-", a status label styled by
 * Utils, the date and the requester's name. The approved flag switches on the requester photo and
 * name, and for non-admin viewers with the UseCheckerApprovalList setting it also shows a check
 * icon chosen from the task status. swapItems replaces the list and admin flag without notifying,
 * so callers must notify afterwards. Taps are forwarded through a listener built per bind.
 */
package com.dalsaren.humanos.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.enumExpenseStatus;
import com.dalsaren.humanos.constants.enumTaskStatus;
import com.dalsaren.humanos.managers.DBUtils;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.ExpenseModel;
import com.dalsaren.humanos.views.widgets.CircleTransform;

import java.util.List;

public class ExpenseListAdapter extends RecyclerView.Adapter<ExpenseListAdapter.ViewHolder> {

    private Context ctx;

    private boolean mIsAdmin = false;
    /**
     * Unboxed on every bind, so it must not be null.
     */
    private Boolean mIsApproved;

    private OnItemClickListener mOnItemClickListener;
    private List<ExpenseModel> original_items;

    /**
     * isAdmin is unboxed into a primitive field here, so passing null throws at construction.
     */
    public ExpenseListAdapter(Context context, List<ExpenseModel> expenses, Boolean isApproved, Boolean isAdmin) {
        ctx = context;
        original_items = expenses;
        mIsApproved = isApproved;
        mIsAdmin = isAdmin;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, ExpenseModel obj, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    /**
     * Sends no change notification; the caller must notify the adapter for the new list or admin
     * flag to show.
     */
    public void swapItems(List<ExpenseModel> exps,boolean isAdmin) {
        original_items = exps;
        mIsAdmin = isAdmin;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout lyt_parent,lyt_ivChecked;
        public ImageView ivContact,ivChecked;
        public TextView tvExpenseTypeAndProject, tvExpenseTotalCost, tvExpenseRemark, tvStatus, tvOnDate, tvName;

        public ViewHolder(View v) {
            super(v);
            ivContact = (ImageView) v.findViewById(R.id.ivContact);
            tvExpenseTypeAndProject = (TextView) v.findViewById(R.id.tvExpenseTypeAndProject);
            tvExpenseTotalCost = (TextView) v.findViewById(R.id.tvExpenseTotalCost);
            tvExpenseRemark = (TextView) v.findViewById(R.id.tvExpenseRemark);
            tvStatus = (TextView) v.findViewById(R.id.tvStatus);
            tvOnDate = (TextView) v.findViewById(R.id.tvOnDate);
            tvName = (TextView) v.findViewById(R.id.tvName);
            lyt_parent = (LinearLayout) v.findViewById(R.id.lyt_parent);
            ivChecked = (ImageView) v.findViewById(R.id.ivChecked);
            lyt_ivChecked = (LinearLayout) v.findViewById(R.id.lyt_ivChecked);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_expense, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ExpenseModel expense = original_items.get(position);

        // Label example: type "Taxi" with project "Alpha" gives "Taxi/Alpha", type alone gives
        // "Taxi", and project alone gives "Alpha".
        String expType = "";
        if (expense.expenseTypeID != null) {
            expType = expense.getExpenseTypeName();
        }

        if (expense.projectID != null && !Utils.isStringNullOrEmpty(expense.getProjectName())) {
            // The slash is added only when a type name exists, so a project-only label has no
            // leading slash.
            if (!Utils.isStringNullOrEmpty(expense.getExpenseTypeName())) {
                expType += "/";
            }
            expType += expense.getProjectName();
        }

        // Photo and requester name appear only in approved mode; otherwise they are hidden.
        holder.ivContact.setVisibility(mIsApproved ? View.VISIBLE : View.GONE);
        holder.tvName.setVisibility(mIsApproved ? View.VISIBLE : View.GONE);
        holder.tvExpenseTypeAndProject.setText(expType);

        // When expense details are enabled the cost is shown through
        // Utils.getFormattedDecimal2WithComma, otherwise through Utils.getNumberWithThousandComma.
        boolean IsInputExpenseDetails = DBUtils.getBoolEnvironment("EnableExpenseDetails", false);

        if (IsInputExpenseDetails) {
            holder.tvExpenseTotalCost.setText(Utils.getFormattedDecimal2WithComma(expense.getCost()));
        }else {
            holder.tvExpenseTotalCost.setText(Utils.getNumberWithThousandComma(expense.getCost()));
        }
        holder.tvExpenseRemark.setText(!Utils.isStringNullOrEmpty(expense.note) ? expense.note : "-");
        // The status number is used as an index into enumExpenseStatus.values(), so it must lie
        // between zero and the count of constants minus one, or the array lookup throws.
        holder.tvStatus.setText(enumExpenseStatus.values()[expense.getExpenseStatus()].getName());
        holder.tvOnDate.setText(Utils.getDateString(expense.getOnDate(), Constant.FullDateFormatDMY));
        holder.tvName.setText(Utils.getBlankIfStringNullOrEmpty(expense.getReqFullName()));
        // Utils.setExpenseStatus styles the label for the status and returns the TextView, which
        // is stored back in the holder.
        holder.tvStatus = Utils.setExpenseStatus(enumExpenseStatus.values()[expense.getExpenseStatus()], holder.tvStatus);

        // The listener captures this bind's position and expense, so taps report the row as last
        // bound.
        holder.lyt_parent.setOnClickListener(onItemClicked(position, expense));

        // Hidden by default on every bind because recycled holders may have shown it; only the
        // approved, non-admin path below can show it again.
        holder.lyt_ivChecked.setVisibility(View.GONE);
        if(mIsApproved){
            String photo_url = Constant.getPhotoContactUrl() + Utils.getBlankIfStringNullOrEmpty(expense.getReqPhotoFile());
            Glide.with(ctx)
                    .load(photo_url)
                    .transform(new CircleTransform(ctx))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.unknown_avatar)
                    .dontAnimate()
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .error(R.drawable.unknown_avatar)
                    .into(holder.ivContact);
            if (!mIsAdmin){
                // The checker column shows only when this stored setting is true; it defaults to
                // false.
                boolean isUseCheck = DBUtils.getBoolEnvironment("UseCheckerApprovalList", false);
                holder.lyt_ivChecked.setVisibility(isUseCheck ? View.VISIBLE : View.GONE);
                if (isUseCheck){
                    // Task status is also used as an index into enumTaskStatus.values(): Complete
                    // shows ic_checked, Action shows ic_waiting_check and NA shows ic_admin_check.
                    switch (enumTaskStatus.values()[expense.getTaskStatus()]){
                        case Complete:
                            holder.ivChecked.setImageResource(R.drawable.ic_checked);
                            break;
                        case Action:
                            holder.ivChecked.setImageResource(R.drawable.ic_waiting_check);
                            break;
                        case NA:
                            holder.ivChecked.setImageResource(R.drawable.ic_admin_check);
                            break;
                    }
                }
            }
        }
    }

    /**
     * Builds a fresh listener per bind that forwards the captured view, expense and position; a
     * tap with no listener registered does nothing.
     */
    private View.OnClickListener onItemClicked(final int position, final ExpenseModel expense) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, expense, position);
                }
            }
        };
    }

    @Override
    public int getItemCount() {
        return original_items.size();
    }

    /**
     * Ids equal positions, so they shift when expenses are inserted or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
