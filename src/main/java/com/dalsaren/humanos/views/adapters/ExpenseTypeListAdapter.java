/*
 * Shows a searchable list of MasExpenseType rows and passes row taps to an OnItemClickListener.
 * The constructor or swapItems sets the source list. getFilter narrows it by a case-insensitive
 * name match, and publishResults swaps in the result and redraws. Each bound row shows a marker
 * when its id equals that of the previously selected expense type given to the constructor.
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
import com.dalsaren.humanos.databases.MasExpenseType;
import com.dalsaren.humanos.managers.Utils;

import java.util.ArrayList;
import java.util.List;

public class ExpenseTypeListAdapter extends RecyclerView.Adapter<ExpenseTypeListAdapter.ViewHolder>  implements Filterable {

    /**
     * Full list that filtering searches; filtered_items holds the rows actually shown, and both
     * are the same list object until a filter publishes a new one.
     */
    private List<MasExpenseType> original_items = new ArrayList<MasExpenseType>();
    private List<MasExpenseType> filtered_items = new ArrayList<MasExpenseType>();
    private ItemFilter mFilter = new ItemFilter();
    private Context ctx;
    private OnItemClickListener mOnItemClickListener;
    /**
     * May be null, in which case no row gets the previous-selection marker.
     */
    private MasExpenseType mLastSelectedExpenseType;

    public interface OnItemClickListener {
        void onItemClick(View view, MasExpenseType obj, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }


    public ExpenseTypeListAdapter(Context context, List<MasExpenseType> items, MasExpenseType lastSelectedLeaveType) {
        this.original_items = items;
        this.filtered_items = items;
        ctx = context;
        this.mLastSelectedExpenseType = lastSelectedLeaveType;
    }

    /**
     * Both fields point at newItems and any earlier filter result is dropped; no notify call is
     * made here, so the change shows on the next redraw the caller triggers.
     */
    public void swapItems(List<MasExpenseType> newItems) {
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
    public ExpenseTypeListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_leave_type, parent, false);
        ExpenseTypeListAdapter.ViewHolder vh = new ExpenseTypeListAdapter.ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ExpenseTypeListAdapter.ViewHolder holder, final int position) {
        final MasExpenseType t = filtered_items.get(position);
        holder.tvExpenseTypeName.setText(Utils.getBlankIfStringNullOrEmpty(t.getExpenseTypeName()));
        // Reset first because holders are recycled, so a row reused from the previously selected
        // item would otherwise keep its marker.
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

        // The listener captures position and item at bind time; notifyDataSetChanged after a
        // filter rebinds every row so they pick up fresh values.
        holder.lyt_parent.setOnClickListener(onClickItemList(position, t));
    }

    private View.OnClickListener onClickItemList(final int pos, final MasExpenseType obj) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, obj, pos);
                }
            }
        };
    }

    public MasExpenseType getItem(int position) {
        return filtered_items.get(position);
    }

    @Override
    public int getItemCount() {
        return filtered_items.size();
    }

    /**
     * Android runs performFiltering on a worker thread and publishResults on the UI thread, so
     * only publishResults changes the shown list.
     */
    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            // Lowercased once here; an empty constraint keeps every item because any string
            // contains "".
            String filterString = constraint.toString().toLowerCase();

            FilterResults results = new FilterResults();

            final List<MasExpenseType> list = original_items;

            int count = list.size();
            final List<MasExpenseType> nlist = new ArrayList<MasExpenseType>();

            String filterableString;

            // Example: filter "TRA" becomes "tra", so "Travel" is kept because "travel" contains
            // it, while "Meals" is dropped.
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
            filtered_items = (List<MasExpenseType>) results.values;
            notifyDataSetChanged();
        }
    }

    /**
     * Removes from index 0 size times, emptying the shown list; before any filter is published
     * this is the same list as original_items and the caller's list, so those empty too.
     */
    public void clear() {
        int size = filtered_items.size();
        if (size > 0) {

            for (int i = 0; i < size; i++) {
                filtered_items.remove(0);
            }
            // One range notification covers every removed position, e.g. size 3 reports positions
            // 0 to 2.
            notifyItemRangeRemoved(0, size);
        }
    }
}
