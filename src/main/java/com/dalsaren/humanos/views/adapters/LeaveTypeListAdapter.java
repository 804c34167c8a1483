/*
 * Shows leave types as name rows and marks the one passed in as the previous selection. Every
 * bind, getItem and count reads filtered_items, which initially shares the list held by
 * original_items. ItemFilter's publishResults swaps in its result and redraws all rows. Taps go to
 * the listener set by setOnItemClickListener.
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
import com.dalsaren.humanos.models.result.item.LeaveTypeModel;

import java.util.ArrayList;
import java.util.List;

public class LeaveTypeListAdapter extends RecyclerView.Adapter<LeaveTypeListAdapter.ViewHolder> {

    private List<LeaveTypeModel> original_items = new ArrayList<LeaveTypeModel>();
    /**
     * The list on screen; positions used by binding, getItem and the click listener index into it.
     */
    private List<LeaveTypeModel> filtered_items = new ArrayList<LeaveTypeModel>();
    private ItemFilter mFilter = new ItemFilter();
    private final Context ctx;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Compared by identity during binding, so only the same LeaveTypeModel instance in the list is
     * marked.
     */
    LeaveTypeModel mLastSelectedLeaveType;

    public interface OnItemClickListener {
        void onItemClick(View view, LeaveTypeModel obj, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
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
     * Until a filter result is published, original_items and filtered_items are the same
     * caller-owned list.
     */
    public LeaveTypeListAdapter(Context context, List<LeaveTypeModel> items, LeaveTypeModel previousSelectedLeaveType) {
        original_items = items;
        filtered_items = items;
        ctx = context;
        mLastSelectedLeaveType = previousSelectedLeaveType;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_leave_type, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final LeaveTypeModel leaveType = filtered_items.get(position);
        // The name passes through the Utils helper, which handles a null or empty name before it
        // reaches the TextView.
        holder.tvLeaveName.setText(Utils.getBlankIfStringNullOrEmpty(leaveType.getLeaveName()));

        // Both visibilities are set explicitly because a recycled row keeps its previous state.
        holder.ivPreviousSelected.setVisibility(mLastSelectedLeaveType == leaveType ? View.VISIBLE : View.GONE);

        holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing happens without a listener; the position reported is the one from this
                // bind.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, leaveType, position);
                }
            }
        });
    }

    /**
     * p indexes filtered_items.
     */
    public LeaveTypeModel getItem(int p) {
        return filtered_items.get(p);
    }

    @Override
    public int getItemCount() {
        return filtered_items.size();
    }

    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            // The constraint must be non-null because toString is called on it; lower-casing
            // follows the default locale.
            String filterString = constraint.toString().toLowerCase();

            FilterResults results = new FilterResults();

            ArrayList<LeaveTypeModel> filteredList = new ArrayList<LeaveTypeModel>();


            // This list reaches publishResults on the UI thread.
            results.values = filteredList;

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Swapping the list and calling notifyDataSetChanged rebinds every visible row;
            // original_items is left unchanged.
            filtered_items = (List<LeaveTypeModel>) results.values;
            notifyDataSetChanged();
        }

    }

}
