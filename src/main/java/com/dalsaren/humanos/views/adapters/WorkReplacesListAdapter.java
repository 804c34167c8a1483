/*
 * Shows a searchable list of people by full name, one row each, and reports taps to an optional
 * listener. Two lists are kept: original_items holds everything passed to the constructor and
 * filtered_items holds what is displayed, and both start as the same list. The filter from
 * getFilter builds a new list of matches from the full list. Publishing that list replaces
 * filtered_items and redraws every row, so positions in binding, clicks and getItem refer to the
 * filtered list.
 */
package com.dalsaren.humanos.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.item.WorkReplaceModel;

import java.util.ArrayList;
import java.util.List;

public class WorkReplacesListAdapter extends RecyclerView.Adapter<WorkReplacesListAdapter.ViewHolder> implements Filterable {

    public interface OnItemClickListener {
        void onItemClick(View view, WorkReplaceModel obj, int pos);
    }

    /**
     * Filtering always reads from this full list, so each new query starts over rather than
     * narrowing the previous result.
     */
    private List<WorkReplaceModel> original_items = new ArrayList<>();
    private List<WorkReplaceModel> filtered_items = new ArrayList<>();
    private ItemFilter mFilter = new ItemFilter();
    private OnItemClickListener mOnItemClickListener;

    private final Context ctx;

    public class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout lyt_parent;
        public TextView tvTitle;
        public ImageView ivPreviousSelected;

        public ViewHolder(View v) {
            super(v);
            lyt_parent = v.findViewById(R.id.cardview_parent);
            tvTitle = v.findViewById(R.id.tvTitle);
            ivPreviousSelected = v.findViewById(R.id.ivPreviousSelected);
        }
    }

    public WorkReplacesListAdapter(Context context, List<WorkReplaceModel>items) {
        original_items = items;
        filtered_items = items;
        ctx = context;
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_work_replaces, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Position indexes the filtered list, so after the query "ann" position 0 is the first
        // matching name, not the first person overall.
        final WorkReplaceModel item = filtered_items.get(position);
        holder.tvTitle.setText(Utils.getBlankIfStringNullOrEmpty(item.getFullName()));
        // The previous-selection icon is hidden on every bind and never shown here.
        holder.ivPreviousSelected.setVisibility(View.GONE);

        holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, item, position);
                }
            }
        });

    }

    public WorkReplaceModel getItem(int position) {
        return filtered_items.get(position);
    }

    @Override
    public int getItemCount() {
        return filtered_items.size();
    }

    // Filters the original items by full name, case-insensitively
    private class ItemFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            // Matching is a lowercase substring test, so an empty query keeps every item and "ann"
            // matches "Joanne". The constraint must be non-null because toString is called on it.
            String filterString = constraint.toString().toLowerCase();
            FilterResults results = new FilterResults();
            final List<WorkReplaceModel> list = original_items;

            int count = list.size();
            // Sized to the full count, since at most every item can match.
            final ArrayList<WorkReplaceModel> nlist = new ArrayList<>(count);
            WorkReplaceModel filterableItem;

            for (int i = 0; i < count; i++) {
                filterableItem = list.get(i);
                String strfullName = Utils.getBlankIfStringNullOrEmpty(filterableItem.getFullName()).toLowerCase();
                if (strfullName.contains(filterString)) {
                    nlist.add(filterableItem);
                }
            }

            results.values = nlist;

            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Android runs publishResults on the main thread after performFiltering finishes in
            // the background, so the list swap and full redraw happen where the RecyclerView may
            // be touched.
            filtered_items = (List<WorkReplaceModel>) results.values;
            notifyDataSetChanged();
        }

    }

}
