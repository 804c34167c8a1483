/*
 * Shows a searchable list of request approvers in a RecyclerView, one row per approver with the
 * name and a mark on the approver chosen last time. The caller's list is the search source, and
 * the filter builds a new list of matching items on a worker thread and publishes it as the
 * displayed list. After that, binding, counting and getItem all read the filtered list, and clicks
 * report the bound item and its position to an optional listener.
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
import com.dalsaren.humanos.models.result.item.RequestApproverListItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ApproverListAdapter extends RecyclerView.Adapter<ApproverListAdapter.ViewHolder> implements Filterable {

    private final Context ctx;

    /**
     * The constructor replaces both of these with the caller's list; original_items stays the
     * source for filtering while filtered_items is what the rows show.
     */
    private List<RequestApproverListItem> original_items = new CopyOnWriteArrayList<>();
    private List<RequestApproverListItem> filtered_items = new CopyOnWriteArrayList<>();

    private ItemFilter mFilter = new ItemFilter();
    private OnItemClickListener mOnItemClickListener;
    /**
     * Approver picked earlier, or null; its row gets the previously-selected mark.
     */
    private RequestApproverListItem mLastSelectApprover;


    /**
     * Both fields point at the same list, not a copy, so until a filter publishes the adapter
     * displays the caller's list and sees any change made to it.
     */
    public ApproverListAdapter(Context ctx, List<RequestApproverListItem> items, RequestApproverListItem lastSelectApprover) {
        this.original_items = items;
        filtered_items = items;
        this.ctx = ctx;
        mLastSelectApprover = lastSelectApprover;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, RequestApproverListItem obj, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    // Holds the views of one approver row
    public class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout lyt_parent;
        public ImageView ivProjectIcon;
        public ImageView ivPreviousSelected;
        public TextView tvProjectName;
        public ViewHolder(View v) {
            super(v);
            lyt_parent = (RelativeLayout) v.findViewById(R.id.cardview_parent);
            ivProjectIcon = v.findViewById(R.id.ivProjectIcon);
            ivPreviousSelected = v.findViewById(R.id.ivPreviousSelected);
            tvProjectName = v.findViewById(R.id.tvLeaveType);
        }
    }

    @Override
    public Filter getFilter() {

        return mFilter;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ApproverListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_project, parent, false);
        ViewHolder vh = new ViewHolder(v);

        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Reads the filtered list, so position is relative to the current search result.
        final RequestApproverListItem requestApproverItem = filtered_items.get(position);

        holder.tvProjectName.setText(Utils.getBlankIfStringNullOrEmpty(requestApproverItem.getFullName()));
        // Rows match by contact ID rather than object identity, and a null last selection marks no
        // row. Both branches are needed because a recycled row may still carry the mark from its
        // previous item.
        if (mLastSelectApprover != null && mLastSelectApprover.getContactID() == requestApproverItem.getContactID()) {
            holder.ivPreviousSelected.setVisibility(View.VISIBLE);
        } else {
            holder.ivPreviousSelected.setVisibility(View.GONE);
        }

        // The icon view from the shared row layout is always hidden in this list.
        holder.ivProjectIcon.setVisibility(View.GONE);
        holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // Passes the position captured at bind time together with the item bound to
                    // this row.
                    mOnItemClickListener.onItemClick(v, requestApproverItem, position);
                }
            }
        });
    }

    public RequestApproverListItem getItem(int position) {
        return filtered_items.get(position);
    }


    @Override
    public int getItemCount() {
        return filtered_items.size();
    }


    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Runs off the main thread, and the constraint must be non-null. Matching is a
            // case-insensitive substring test: constraint "Ann" becomes "ann", and the name
            // "Joanna" lowercased to "joanna" contains it, so that item is kept.
            String filterString = constraint.toString().toLowerCase();
            FilterResults results = new FilterResults();
            int count = original_items.size();
            ArrayList<RequestApproverListItem> nlist = new ArrayList<RequestApproverListItem>();
            RequestApproverListItem filterableString;

            for (int i = 0; i < count; i++) {
                filterableString = original_items.get(i);


                boolean isShow = false;

                if (Utils.getBlankIfStringNullOrEmpty(filterableString.getFullName()).toString().toLowerCase().contains(filterString)) {
                    isShow = true;
                }

                if (isShow) {
                    nlist.add(filterableString);
                }
            }
            // A fresh list each time, so original_items is never altered and every search starts
            // from the full source.
            results.values = nlist;
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the main thread; swaps in the new list and redraws every row, since no
            // per-item change is tracked.
            filtered_items = (List<RequestApproverListItem>) results.values;
            notifyDataSetChanged();
        }

    }
}
