/*
 * Lists welfare types as clickable rows and marks the type passed in at construction with a
 * previously-selected icon. Rows, count and getItem all read filtered_items, which starts as the
 * same list object as original_items. The inner Filter subclass can replace filtered_items with
 * its own results. The tapped type and its position go to the listener set through
 * setOnItemClickListener.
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
import com.dalsaren.humanos.models.result.item.NewWelfareTypeModel;

import java.util.ArrayList;
import java.util.List;

public class NewWelfareTypeListAdapter extends RecyclerView.Adapter<NewWelfareTypeListAdapter.ViewHolder> {

    /**
     * Compared by reference during binding, so the marker appears only on an entry that is this
     * exact object. An equal but separate instance marks no row.
     */
    NewWelfareTypeModel mLastSelectedWelfareType;

    private List<NewWelfareTypeModel> original_items = new ArrayList<>();
    private List<NewWelfareTypeModel> filtered_items = new ArrayList<>();
    private ItemFilter mFilter = new ItemFilter();
    private final Context ctx;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, NewWelfareTypeModel obj, int pos);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    /**
     * Both list fields share the passed list until a filter result replaces filtered_items.
     */
    public NewWelfareTypeListAdapter(Context ctx, List<NewWelfareTypeModel> items, NewWelfareTypeModel mLastSelectedWelfareType) {
        this.original_items = items;
        this.filtered_items = items;
        this.ctx = ctx;
        this.mLastSelectedWelfareType = mLastSelectedWelfareType;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_new_welfare_type, parent, false);
        return new ViewHolder(view);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Reads the filtered list so positions match getItemCount.
        final NewWelfareTypeModel welfareType = filtered_items.get(position);
        holder.tvWelfareName.setText(Utils.getBlankIfStringNullOrEmpty(welfareType.getWelfareName()));
        // Visibility is set both ways on every bind. Setting only VISIBLE would leave the marker
        // on later rows that reuse this holder.
        holder.ivPreviousSelected.setVisibility((mLastSelectedWelfareType == welfareType) ? View.VISIBLE : View.GONE);
        // Each bind attaches a listener holding this row's type and position, and taps are ignored
        // while no listener is set.
        holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, welfareType, position);
                }
            }
        });
    }

    /**
     * Indexes the filtered list, so a displayed row's position returns the type shown in that row.
     */
    public NewWelfareTypeModel getItem(int position) {
        return filtered_items.get(position);
    }

    @Override
    public int getItemCount() {
        return filtered_items.size();
    }

    ///////////////////////////////   ViewHolder   ///////////////////////////////
    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout lyt_parent;
        public ImageView ivPreviousSelected;
        public TextView tvWelfareName;

        public ViewHolder(View v) {
            super(v);
            lyt_parent = (LinearLayout) v.findViewById(R.id.lyt_parent);
            tvWelfareName = (TextView) v.findViewById(R.id.tvWelfareName);
            ivPreviousSelected = (ImageView) v.findViewById(R.id.ivPreviousSelected);
        }
    }

    ///////////////////////////////   Filter   ///////////////////////////////
    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            Filter.FilterResults results = new Filter.FilterResults();
            String filterString = constraint.toString().toLowerCase();

            ArrayList<NewWelfareTypeModel> filteredList = new ArrayList<>();

            results.values = filteredList;

            return results;
        }

        /**
         * Replaces filtered_items with the published result, leaving original_items unchanged, and
         * redraws every row. The unchecked cast expects a list of type models from
         * performFiltering.
         */
        @Override
        protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
            filtered_items = (List<NewWelfareTypeModel>) results.values;
            // refresh the list with filtered data
            notifyDataSetChanged();
        }
    }

}
