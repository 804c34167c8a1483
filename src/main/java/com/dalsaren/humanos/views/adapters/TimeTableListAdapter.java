/*
 * Shows time-table entries as tappable rows, labelled by Utils.getTimeTableCodeAndTime, with a
 * marker on the entry passed in as the last selection. original_items and filtered_items start as
 * the same list, and every row, count and getItem call reads filtered_items. The nested
 * ItemFilter, when run, replaces filtered_items with its result and redraws. Taps forward the item
 * and its position in filtered_items to an optional listener.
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
import com.dalsaren.humanos.models.result.TimeTableModel;

import java.util.ArrayList;
import java.util.List;

public class TimeTableListAdapter extends RecyclerView.Adapter<TimeTableListAdapter.ViewHolder> {
    /**
     * The initial empty lists are replaced by the constructor's list.
     */
    private List<TimeTableModel> original_items = new ArrayList<>();
    private List<TimeTableModel> filtered_items = new ArrayList<>();

    private ItemFilter mFilter = new ItemFilter();
    private final Context ctx;
    private TimeTableListAdapter.OnItemClickListener mOnItemClickListener;
    /**
     * Compared by reference during binding, so the marker appears only if the list holds this very
     * object, not an equal copy.
     */
    TimeTableModel mLastSelectedTimeTable;
    public interface OnItemClickListener {
        void onItemClick(View view, TimeTableModel obj, int position);
    }

    public void setOnItemClickListener(final TimeTableListAdapter.OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public TimeTableListAdapter(Context context, List<TimeTableModel> items, TimeTableModel lastSelectedTimeTable) {
        original_items = items;
        // Both fields point to the same list until a filter result is published.
        filtered_items = items;
        ctx = context;
        mLastSelectedTimeTable=lastSelectedTimeTable;
    }

    @Override
    public TimeTableListAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_leave_type, parent, false);
        return new TimeTableListAdapter.ViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // Positions here index the filtered list, not original_items.
        final TimeTableModel p = filtered_items.get(position);
        String displayText=Utils.getTimeTableCodeAndTime(p);
        viewHolder.tvLeaveName.setText(displayText);
        // Visibility is set both ways on every bind so recycled rows drop an old marker; a null
        // last selection marks no row.
        viewHolder.ivPreviousSelected.setVisibility((mLastSelectedTimeTable==p) ? View.VISIBLE : View.GONE);
        viewHolder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, p, position);
                }
            }
        });
    }

    /**
     * Uses the same filtered positions that the click listener reports.
     */
    public TimeTableModel getItem(int position) {
        return  filtered_items.get(position);
    }

    @Override
    public int getItemCount() {
        return filtered_items.size();
    }

    // my View holder here
    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout lyt_parent;
        public TextView tvLeaveName;
        public ImageView ivPreviousSelected;
        /**
         * Uses the ids of the row_leave_type layout, which TypeSelectionListAdapter also inflates.
         */
        public ViewHolder(View v) {
            super(v);
            lyt_parent = (LinearLayout) v.findViewById(R.id.lyt_parent);
            tvLeaveName = (TextView) v.findViewById(R.id.tvLeaveName);
            ivPreviousSelected=(ImageView)v.findViewById(R.id.ivPreviousSelected);
        }
    }

    // Filtering always yields an empty list.
    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            // A null constraint throws NullPointerException here.
            constraint.toString().toLowerCase();
            final List<TimeTableModel> list = new ArrayList<>();
            FilterResults results = new FilterResults();

            results.values = list;
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Filter calls this on the main thread; only filtered_items is replaced, and
            // original_items stays as it was.
            filtered_items = (List<TimeTableModel>) results.values;
            notifyDataSetChanged();
        }
    }
}
