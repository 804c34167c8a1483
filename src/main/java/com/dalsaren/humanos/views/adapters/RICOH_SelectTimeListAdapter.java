/*
 * Lists time strings as tappable rows in a RecyclerView, reusing the leave-type row layout. Rows
 * are read from filtered_items, which starts as the same list as original_items. getItem and
 * getItemCount read filtered_items too, so every position refers to the filtered list. Each tap
 * forwards the row's string and its bind-time position to the registered listener. The nested
 * filter swaps filtered_items when it publishes results.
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

import java.util.ArrayList;
import java.util.List;

public class RICOH_SelectTimeListAdapter extends RecyclerView.Adapter<RICOH_SelectTimeListAdapter.ViewHolder> {

    private List<String> original_items = new ArrayList<String>();
    private List<String> filtered_items = new ArrayList<String>();
    private ItemFilter mFilter = new ItemFilter();;
    private final Context ctx;
    private OnItemClickListener mOnItemClickListener;
    /**
     * When non-null, every row shows the previous-selection icon; when null, every row hides it.
     * Its value does not decide which row is marked.
     */
    Integer mSelectedHourItem;

    public RICOH_SelectTimeListAdapter(Context context, List<String> items) {
        // Both lists start as the same reference to the given list, not as copies.
        this.original_items = items;
        this.filtered_items = items;
        this.ctx = context;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, String obj, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_leave_type, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final String SelectTime = filtered_items.get(position);
        // Null or empty strings display as blank.
        holder.tvLeaveName.setText(Utils.getBlankIfStringNullOrEmpty(SelectTime.toString()));
        holder.ivPreviousSelected.setVisibility(mSelectedHourItem != null ? View.VISIBLE : View.GONE);
        // A fresh listener is made on each bind so it captures this row's string and position;
        // with no registered listener the tap does nothing.
        holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, SelectTime, position);
                }
            }
        });
    }

    /**
     * Indexes the filtered list, matching the positions handed to the click callback.
     */
    public String getItem(int position) {
        return filtered_items.get(position);
    }

    @Override
    public int getItemCount() {
        return filtered_items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout lyt_parent;
        public TextView tvLeaveName;
        public ImageView ivPreviousSelected;

        public ViewHolder(View v) {
            super(v);
            lyt_parent = (LinearLayout) v.findViewById(R.id.lyt_parent);
            tvLeaveName = (TextView) v.findViewById(R.id.tvLeaveName);
            ivPreviousSelected = (ImageView) v.findViewById(R.id.ivPreviousSelected);
        }
    }

    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            ArrayList<String> mTempList = new ArrayList<String>();

            FilterResults results = new FilterResults();
            results.values = mTempList;
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replaces only the shown list, leaving original_items as it was, then redraws every
            // row.
            filtered_items = (List<String>) results.values;
            notifyDataSetChanged();
        }
    }

}
