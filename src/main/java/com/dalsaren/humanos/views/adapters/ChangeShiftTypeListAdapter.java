/*
 * Lists the change-shift types as selectable rows, each showing the type's display name. The list
 * passed to the constructor becomes both the full list and the displayed list. onBindViewHolder,
 * getItem and getItemCount all read the displayed list. A row click passes the type and its
 * position to the listener set by setOnItemClickListener, if one is set.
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
import com.dalsaren.humanos.constants.enumChangeShiftType;
import com.dalsaren.humanos.managers.Utils;

import java.util.ArrayList;
import java.util.List;

public class ChangeShiftTypeListAdapter extends RecyclerView.Adapter<ChangeShiftTypeListAdapter.ViewHolder> {

    private List<enumChangeShiftType> original_items = new ArrayList<enumChangeShiftType>();
    private List<enumChangeShiftType> filtered_items = new ArrayList<enumChangeShiftType>(); //for view item with filter by search
    private ChangeShiftTypeListAdapter.ItemFilter mFilter = new ChangeShiftTypeListAdapter.ItemFilter();
    private OnItemClickListener mOnItemClickListener;
    private final Context ctx;

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    /**
     * Both lists start as the same list object passed in here, so changes made through either
     * reference show in both.
     */
    public ChangeShiftTypeListAdapter(Context context, List<enumChangeShiftType> items) {
        this.original_items = items;
        this.filtered_items = items;
        ctx = context;
    }

    @Override
    public ChangeShiftTypeListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses the leave-type row layout; its previous-selection marker is hidden on every bind,
        // since type choice has no earlier selection to show.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_leave_type, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ChangeShiftTypeListAdapter.ViewHolder viewHolder, final int position) {
        final enumChangeShiftType item = filtered_items.get(position);
        viewHolder.tvLeaveName.setText(Utils.getBlankIfStringNullOrEmpty(item.getName()));
        viewHolder.ivPreviousSelected.setVisibility(View.GONE);

        // The click reports the type and the position captured at this bind.
        viewHolder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, item, position);
                }
            }
        });
    }

    /**
     * Reads from the displayed list, so the index matches the position reported by the click
     * listener.
     */
    public enumChangeShiftType getItem(int position) {
        return filtered_items.get(position);
    }

    @Override
    public int getItemCount() {
        return filtered_items.size();
    }

    private class ItemFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            constraint.toString().toLowerCase();
            FilterResults results = new FilterResults();
            final List<enumChangeShiftType> list = new ArrayList<>();
            results.values = list;
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            filtered_items = (List<enumChangeShiftType>) results.values;
            notifyDataSetChanged();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvLeaveName;
        public ImageView ivPreviousSelected;
        public LinearLayout lyt_parent;

        public ViewHolder(View v) {
            super(v);
            lyt_parent = (LinearLayout) v.findViewById(R.id.lyt_parent);
            tvLeaveName = (TextView) v.findViewById(R.id.tvLeaveName);
            ivPreviousSelected = (ImageView) v.findViewById(R.id.ivPreviousSelected);
        }
    }

    /**
     * Receives the tapped row's view, its change-shift type and its position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, enumChangeShiftType changeShiftType, int pos);
    }
}
