/*
 * Lists the line items of an expense in RecyclerView rows, each showing the note, the expense type
 * name and the cost, and passes row taps to an optional listener. Binding and getItemCount read
 * the list given to the constructor or swapItems directly. Swapping makes no notify call, so a
 * redraw must be triggered separately.
 */
package com.dalsaren.humanos.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.item.ExpenseDetailModel;

import java.util.List;

public class MultiItemExpenseListAdapter extends RecyclerView.Adapter<MultiItemExpenseListAdapter.ViewHolder>  {
     public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout lyt_parent;
        public TextView tvExpenseDescription;
        public TextView tvExpenseTotalCost;
        public TextView tvExpenseTypeName;

        public ViewHolder(View v) {
            super(v);
            lyt_parent = (LinearLayout) v.findViewById(R.id.lyt_parent);
            tvExpenseDescription = (TextView) v.findViewById(R.id.tvExpenseDescription);
            tvExpenseTotalCost = (TextView) v.findViewById(R.id.tvExpenseTotalCost);
            tvExpenseTypeName = (TextView) v.findViewById(R.id.tvExpenseTypeName);
        }
    }

    private List<ExpenseDetailModel> original_items;
    private Context ctx;
    /**
     * Stays null until setOnItemClickListener is called. It is read at click time, so a listener
     * set after binding is still used.
     */
    private OnItemClickListener mOnItemClickListener;


    public MultiItemExpenseListAdapter(Context ctx, List<ExpenseDetailModel> items) {
        this.ctx = ctx;
        this.original_items = items;
    }


    public interface OnItemClickListener {
        void onItemClick(View view, ExpenseDetailModel obj, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public void swapItems(List<ExpenseDetailModel> items) {
        this.original_items = items;
    }

    @Override
    public MultiItemExpenseListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contactView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_expense_multi_item, parent, false);
        MultiItemExpenseListAdapter.ViewHolder viewHolder = new MultiItemExpenseListAdapter.ViewHolder(contactView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MultiItemExpenseListAdapter.ViewHolder holder, int position) {
        final ExpenseDetailModel expense = original_items.get(position);
        holder.tvExpenseDescription.setText(Utils.getBlankIfStringNullOrEmpty(expense.getNote()));
        holder.tvExpenseTypeName.setText(Utils.getBlankIfStringNullOrEmpty(expense.getExpenseTypeName()));
        // A null or non-positive cost shows as 0.0. For example, a cost of -5.0 or null is
        // formatted as zero, while 12.5 is passed unchanged to
        // Utils.getFormattedDecimal2WithComma.
        double expenseCost = 0.0;
        if(expense.getCost() != null && expense.getCost() > 0.0){
            expenseCost = expense.getCost();
        }
        holder.tvExpenseTotalCost.setText(Utils.getFormattedDecimal2WithComma(expenseCost));

        // Each bind builds a new listener holding this row's position and expense, which replaces
        // the listener left by the holder's previous item.
        holder.lyt_parent.setOnClickListener(onItemClicked(position, expense));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return original_items.size();
    }

    private View.OnClickListener onItemClicked(final int position, final ExpenseDetailModel expense) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, expense, position);
                }
            }
        };
    }
}
