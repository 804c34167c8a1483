/*
 * Shows a list of approver-responsible values. Each row shows the value's name, plus a marker on
 * the value passed in as previously selected. Rows bind straight from the list given to the
 * constructor, and a tap on a row hands that value and its position to the listener set by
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
import com.dalsaren.humanos.constants.enumApproverResponsible;
import com.dalsaren.humanos.managers.Utils;

import java.util.ArrayList;
import java.util.List;

public class FilterResponsibleStatusListAdapter extends RecyclerView.Adapter<FilterResponsibleStatusListAdapter.ViewHolder> {

    /**
     * Shown list. The constructor replaces this default with the caller's list, so a null items
     * list makes getItemCount throw.
     */
    private List<enumApproverResponsible> original_items = new ArrayList<>();
    private FilterResponsibleStatusListAdapter.ItemFilter mFilter = new FilterResponsibleStatusListAdapter.ItemFilter();

    private final Context ctx;
    /**
     * Null until setOnItemClickListener is called. Taps are ignored while it is null.
     */
    private FilterResponsibleStatusListAdapter.OnItemClickListener mOnItemClickListener;
    /**
     * Compared by reference with each row's value. Only a matching row shows ivPreviousSelected,
     * and a null value marks no row.
     */
    enumApproverResponsible mLastSelected;

    public interface OnItemClickListener {
        void onItemClick(View view, enumApproverResponsible engInfoModel, int pos);
    }

    public void setOnItemClickListener(final FilterResponsibleStatusListAdapter.OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout lyt_parent;
        public TextView tvDisplayText;
        public ImageView ivPreviousSelected;

        public ViewHolder(View v) {
            super(v);
            lyt_parent = v.findViewById(R.id.lyt_parent);
            // The layout's tvLeaveName view holds the name text.
            tvDisplayText = v.findViewById(R.id.tvLeaveName);
            ivPreviousSelected = v.findViewById(R.id.ivPreviousSelected);
        }
    }


    public FilterResponsibleStatusListAdapter(Context ctx, List<enumApproverResponsible> items, enumApproverResponsible mLastSelected) {
        original_items = items;
        this.ctx = ctx;
        this.mLastSelected = mLastSelected;
    }

    @Override
    public FilterResponsibleStatusListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows reuse the row_leave_type layout, which provides lyt_parent, tvLeaveName and
        // ivPreviousSelected.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_leave_type, parent, false);
        return new FilterResponsibleStatusListAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(FilterResponsibleStatusListAdapter.ViewHolder holder, int position) {
        // Rows map one to one onto the constructor list, in its order.
        final enumApproverResponsible item = original_items.get(position);
        holder.tvDisplayText.setText(Utils.getBlankIfStringNullOrEmpty(item.getName()));
        // Visibility is set on every bind, both ways, so a recycled row never keeps an old marker.
        holder.ivPreviousSelected.setVisibility(mLastSelected == item ? View.VISIBLE : View.GONE);
        holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    // position is the value captured when the row was bound.
                    mOnItemClickListener.onItemClick(view, item, position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return original_items.size();
    }

    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            String filterString = constraint.toString().toLowerCase();

            FilterResults results = new FilterResults();

            final ArrayList<enumApproverResponsible> result_list = new ArrayList<>();
            results.values = result_list;
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            original_items = (List<enumApproverResponsible>) results.values;
            notifyDataSetChanged();
        }
    }
}
