/*
 * Shows welfare reason entries as clickable rows, each with just the reason name. The tapped entry
 * and its position are reported to a listener set through setOnItemClickListener. Rows, item count
 * and getItem all read from filtered_items, which starts as the same list object as
 * original_items. The inner Filter subclass can replace filtered_items with its own result list
 * and redraw every row.
 */
package com.dalsaren.humanos.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.item.NewWelfareReasonModel;

import java.util.ArrayList;
import java.util.List;

public class NewWelfareReasonListAdapter extends RecyclerView.Adapter<NewWelfareReasonListAdapter.ViewHolder> {

    NewWelfareReasonModel mLastSelectedWelfareType;

    /**
     * original_items holds the list given at construction, while filtered_items is what the rows
     * actually display.
     */
    private List<NewWelfareReasonModel> original_items = new ArrayList<>();
    private List<NewWelfareReasonModel> filtered_items = new ArrayList<>();
    private ItemFilter mFilter = new ItemFilter();
    private final Context ctx;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, NewWelfareReasonModel obj, int pos);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    /**
     * Both fields point at the one passed list. Until a filter result is published, any change to
     * that list appears through both fields.
     */
    public NewWelfareReasonListAdapter(Context ctx, List<NewWelfareReasonModel> items) {
        this.original_items = items;
        this.filtered_items = items;
        this.ctx = ctx;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_welfare_reasons, parent, false);
        return new ViewHolder(view);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Binding reads the filtered list, matching getItemCount, so positions always refer to the
        // displayed entries.
        final NewWelfareReasonModel welfareReason = filtered_items.get(position);
        holder.tvWelfareReasonName.setText(Utils.getBlankIfStringNullOrEmpty(welfareReason.getWelfareReasonName()));

        // Each bind attaches a listener holding this row's entry and position. Taps are ignored
        // while no listener is set.
        holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, welfareReason, position);
                }
            }
        });
    }

    /**
     * Indexes the filtered list, so a position taken from a displayed row returns that row's
     * entry.
     */
    public NewWelfareReasonModel getItem(int position) {
        return filtered_items.get(position);
    }

    @Override
    public int getItemCount() {
        return filtered_items.size();
    }

    ///////////////////////////////   ViewHolder   ///////////////////////////////
    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout lyt_parent;
        public TextView tvWelfareReasonName;

        public ViewHolder(View v) {
            super(v);
            lyt_parent = (LinearLayout) v.findViewById(R.id.lyt_parent);
            tvWelfareReasonName = (TextView) v.findViewById(R.id.tvWelfareReasonName);
        }
    }

    ///////////////////////////////   Filter   ///////////////////////////////
    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            Filter.FilterResults results = new Filter.FilterResults();
            String filterString = constraint.toString().toLowerCase();

            ArrayList<NewWelfareReasonModel> filteredList = new ArrayList<>();

            results.values = filteredList;

            return results;
        }

        /**
         * Runs once filtering finishes. It swaps in the result list, leaving original_items
         * untouched, and redraws every row. The unchecked cast relies on performFiltering storing
         * a list of reason models.
         */
        @Override
        protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
            filtered_items = (List<NewWelfareReasonModel>) results.values;
            // refresh the list with filtered data
            notifyDataSetChanged();
        }
    }

}
