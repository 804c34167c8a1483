/*
 * Shows a searchable list of RequestParentItem rows, each with a full name and a marker on the row
 * whose contact ID matches the previously selected approver. The constructor stores the given list
 * as both the source and the displayed list. ItemFilter later builds a new matching subset from
 * the source and swaps it in as the displayed list, so binding, getItem and getItemCount all read
 * the displayed list. Row taps go to the listener set through setOnItemClickListener, along with
 * the item and its position in the displayed list.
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
import com.dalsaren.humanos.models.result.item.RequestParentItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ParentListAdapter extends RecyclerView.Adapter<ParentListAdapter.ViewHolder>
        implements Filterable {

    private OnItemClickListener mOnItemClickListener;
    /**
     * Item whose contact ID gets the previous-selection marker; when null, every marker stays
     * hidden.
     */
    private RequestParentItem mLastSelectApprover;
    private List<RequestParentItem> original_items = new CopyOnWriteArrayList<>();
    private List<RequestParentItem> filtered_items = new CopyOnWriteArrayList<>();
    private ItemFilter mFilter = new ItemFilter();
    private final Context ctx;

    public interface OnItemClickListener {
        void onItemClick(View view, RequestParentItem obj, int pos);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public ParentListAdapter(Context context, List<RequestParentItem> myDataset, RequestParentItem mLastSelectApprover) {
        // Both fields refer to the same list until a filter result replaces filtered_items with a
        // new list, and original_items stays the source for every search.
        original_items = myDataset;
        filtered_items = myDataset;
        ctx = context;
        this.mLastSelectApprover = mLastSelectApprover;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout lyt_parent;
        public ImageView ivParent, ivPreviousSelected;
        public TextView tvName;

        public ViewHolder(View v) {
            super(v);
            lyt_parent = (RelativeLayout) v.findViewById(R.id.cardview_parent);
            ivParent = (ImageView) v.findViewById(R.id.ivParent);
            ivPreviousSelected = (ImageView) v.findViewById(R.id.ivPreviousSelected);
            tvName = (TextView) v.findViewById(R.id.tvName);
        }
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    @Override
    public ParentListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_parent, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final RequestParentItem ParentItem = filtered_items.get(position);
        holder.tvName.setText(Utils.getBlankIfStringNullOrEmpty(ParentItem.getFullName()));

        // Visibility is set in both branches because holders are reused, so a marker left visible
        // for an earlier item would otherwise show on this one.
        if (mLastSelectApprover != null && mLastSelectApprover.getContactID() == ParentItem.getContactID()) {
            holder.ivPreviousSelected.setVisibility(View.VISIBLE);
        } else {
            holder.ivPreviousSelected.setVisibility(View.GONE);
        }

        holder.ivParent.setVisibility(View.GONE);
        holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // position is the index in the displayed list at bind time, so after a search
                    // it is not the index in the source list.
                    mOnItemClickListener.onItemClick(v, ParentItem, position);
                }
            }
        });
    }

    public RequestParentItem getItem(int position) {
        return filtered_items.get(position);
    }

    @Override
    public int getItemCount() {
        return filtered_items.size();
    }

    /**
     * Filters the parent list by full name according to the search text
     */
    private class ItemFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Matching is a case-insensitive substring search: with the text "an", "Ann" and
            // "Juan" match and "Bob" does not, and empty text matches any name because every
            // string contains the empty string.
            String filterString = constraint.toString().toLowerCase();

            FilterResults results = new FilterResults();

            // Every search starts from the source list, so narrowing and then widening the search
            // brings back items an earlier search hid.
            final List<RequestParentItem> list = original_items;
            // This runs on the Filter's worker thread and fills a new list, so the list being
            // shown is not changed while this loop runs.
            final List<RequestParentItem> result_list = new ArrayList<>(list.size());

            for (final RequestParentItem item : list) {

                if (Utils.getBlankIfStringNullOrEmpty(item.getFullName()).toLowerCase().contains(filterString)) {
                    result_list.add(item);
                }
            }

            results.values = result_list;

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread; from here on filtered_items no longer refers to the source
            // list, and the full refresh redraws every row and marker.
            filtered_items = (List<RequestParentItem>) results.values;
            notifyDataSetChanged();
        }
    }
}
