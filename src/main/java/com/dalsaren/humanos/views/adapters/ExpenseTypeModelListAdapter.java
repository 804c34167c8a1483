/*
 * Shows a searchable list of ExpenseTypeModel rows and forwards row taps to an
 * OnItemClickListener. Items come from the constructor or swapItems. The Filter keeps those whose
 * name contains the typed text in any letter case, then publishes them as the shown list and
 * redraws. A row is marked when its expense type id matches the previously selected model passed
 * in at construction.
 */
package com.dalsaren.humanos.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.ExpenseTypeModel;

import java.util.ArrayList;
import java.util.List;

public class ExpenseTypeModelListAdapter extends RecyclerView.Adapter<ExpenseTypeModelListAdapter.ViewHolder>  implements Filterable {

    /**
     * Source list searched by the filter; filtered_items is what the RecyclerView displays, and
     * both refer to one list object until a filter result replaces filtered_items.
     */
    private List<ExpenseTypeModel> original_items = new ArrayList<ExpenseTypeModel>();
    private List<ExpenseTypeModel> filtered_items = new ArrayList<ExpenseTypeModel>();
    private ItemFilter mFilter = new ItemFilter();
    private Context ctx;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Null means no row is marked as previously selected.
     */
    private ExpenseTypeModel mLastSelectedExpenseType;

    public interface OnItemClickListener {
        void onItemClick(View view, ExpenseTypeModel obj, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }


    public ExpenseTypeModelListAdapter(Context context, List<ExpenseTypeModel> items, ExpenseTypeModel lastSelectedLeaveType) {
        this.original_items = items;
        this.filtered_items = items;
        ctx = context;
        this.mLastSelectedExpenseType = lastSelectedLeaveType;
    }

    /**
     * Resets both fields to newItems, discarding any active filter result; nothing is notified
     * here, so the caller must trigger a redraw to see the new rows.
     */
    public void swapItems(List<ExpenseTypeModel> newItems) {
        this.original_items = newItems;
        this.filtered_items = newItems;
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout lyt_parent;
        public TextView tvExpenseTypeName;
        public ImageView ivLastSelected;

        public ViewHolder(View v) {
            super(v);
            lyt_parent = (LinearLayout) v.findViewById(R.id.lyt_parent);
            tvExpenseTypeName = (TextView) v.findViewById(R.id.tvLeaveName);
            ivLastSelected = (ImageView) v.findViewById(R.id.ivPreviousSelected);
        }
    }

    @Override
    public ExpenseTypeModelListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false leaves attaching the row to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_leave_type, parent, false);
        ExpenseTypeModelListAdapter.ViewHolder vh = new ExpenseTypeModelListAdapter.ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ExpenseTypeModelListAdapter.ViewHolder holder, final int position) {
        final ExpenseTypeModel t = filtered_items.get(position);
        holder.tvExpenseTypeName.setText(Utils.getBlankIfStringNullOrEmpty(t.getExpenseTypeName()));
        // Hidden before the check because a recycled holder may still show the marker from the
        // item it displayed before.
        holder.ivLastSelected.setVisibility(View.GONE);
        if (mLastSelectedExpenseType != null) {
            // if current one was set previously, unhide item
            if (t.getExpenseTypeId() == mLastSelectedExpenseType.getExpenseTypeId()) {
                holder.ivLastSelected.setVisibility(View.VISIBLE);
            }
            else {
                holder.ivLastSelected.setVisibility(View.GONE);
            }
        }

        // Position and item are fixed when the row binds; a filter's notifyDataSetChanged rebinds
        // rows so listeners match the new list.
        holder.lyt_parent.setOnClickListener(onClickItemList(position, t));
    }

    private View.OnClickListener onClickItemList(final int pos, final ExpenseTypeModel obj) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, obj, pos);
                }
            }
        };
    }

    public ExpenseTypeModel getItem(int position) {
        return filtered_items.get(position);
    }

    @Override
    public int getItemCount() {
        return filtered_items.size();
    }

    /**
     * performFiltering runs off the UI thread under Android's Filter, and publishResults runs back
     * on the UI thread, where the shown list is swapped.
     */
    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            // An empty constraint matches all items, since every string contains "".
            String filterString = constraint.toString().toLowerCase();

            FilterResults results = new FilterResults();

            final List<ExpenseTypeModel> list = original_items;

            int count = list.size();
            final List<ExpenseTypeModel> nlist = new ArrayList<ExpenseTypeModel>();

            String filterableString;

            // Example: typing "FUEL" becomes "fuel", keeping "Fuel Allowance" because its
            // lowercase form contains "fuel", and dropping "Parking".
            for (int i = 0; i < count; i++) {
                filterableString = Utils.getBlankIfStringNullOrEmpty(list.get(i).getExpenseTypeName());
                if (filterableString.toLowerCase().contains(filterString)) {
                    nlist.add(list.get(i));
                }
                else if (filterableString.contains(filterString)) {
                    nlist.add(list.get(i));
                }
            }

            results.values = nlist;

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            filtered_items = (List<ExpenseTypeModel>) results.values;
            notifyDataSetChanged();
        }
    }

    /**
     * Empties the shown list by removing index 0 size times; when no filter has run,
     * filtered_items is also original_items and the caller's list, which are emptied as well.
     */
    public void clear() {
        int size = filtered_items.size();
        if (size > 0) {

            for (int i = 0; i < size; i++) {
                filtered_items.remove(0);
            }
            // A single range notification, e.g. size 4 reports removal of positions 0 to 3.
            notifyItemRangeRemoved(0, size);
        }
    }
}
