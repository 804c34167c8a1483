/*
 * RecyclerView adapter that lists expense currencies as row_currency_type rows showing each
 * currency name. The constructor sets both the full list and the displayed list to the same given
 * list, and binding, counting and getItem all read the displayed list. A row tap passes the bound
 * currency and its position to the registered OnItemClickListener, if one is set.
 */
package com.dalsaren.humanos.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.ExpenseCurrencyModel;

import java.util.ArrayList;
import java.util.List;

public class ExpenseCurrencyAdapter extends RecyclerView.Adapter<ExpenseCurrencyAdapter.ViewHolder> {

    private OnItemClickListener mOnItemClickListener;
    private List<ExpenseCurrencyModel> original_items = new ArrayList<>();
    private List<ExpenseCurrencyModel> filtered_items = new ArrayList<>();
    private ItemFilter mFilter = new ItemFilter();
    private final Context ctx;

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    /**
     * Both list fields refer to the same object, so every given currency is shown in order.
     */
    public ExpenseCurrencyAdapter(Context context, List<ExpenseCurrencyModel> items) {
        original_items = items;
        filtered_items = items;
        ctx = context;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, ExpenseCurrencyModel obj, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout lyt_parent;
        public ImageView ivPreviousSelected;
        public TextView tvLeaveName;

        public ViewHolder(View v) {
            super(v);

            lyt_parent = (LinearLayout) v.findViewById(R.id.lyt_parent);
            tvLeaveName = (TextView) v.findViewById(R.id.tvLeaveName);
            ivPreviousSelected = (ImageView) v.findViewById(R.id.ivPreviousSelected);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_currency_type, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Taken from the displayed list so the bound item matches the position RecyclerView asks
        // for.
        final ExpenseCurrencyModel Currency = filtered_items.get(position);
        // Name goes through Utils.getBlankIfStringNullOrEmpty before display.
        holder.tvLeaveName.setText(Utils.getBlankIfStringNullOrEmpty(Currency.getCurrencyName()));

        // Reassigned on each bind so a recycled row reports its current currency and position; a
        // tap with no listener registered does nothing.
        holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, Currency, position);
                }
            }
        });
    }

    /**
     * Looks up by displayed position, matching what the user sees.
     */
    public ExpenseCurrencyModel getItem(int position) {
        return filtered_items.get(position);
    }

    @Override
    public int getItemCount() {
        return filtered_items.size();
    }

    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            String filterString = constraint.toString().toLowerCase();
            FilterResults results = new FilterResults();

            final ArrayList<ExpenseCurrencyModel> nlist = new ArrayList<>();

            results.values = nlist;
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replaces the displayed list and redraws all rows.
            filtered_items = (List<ExpenseCurrencyModel>) results.values;
            notifyDataSetChanged();
        }
    }
}
