/*
 * Shows leave sub-types as name rows and marks the one passed in as the previous selection. Rows
 * are read from filtered_items, which starts as the same list as original_items. ItemFilter's
 * publishResults replaces that list and refreshes every row, so getItem, getItemCount and the
 * positions given to the click listener all refer to the list currently shown. Taps go to the
 * listener set by setOnItemClickListener.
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
import com.dalsaren.humanos.models.result.LeaveSubTypeModel;

import java.util.ArrayList;
import java.util.List;

public class LeaveSubTypeListAdapter extends RecyclerView.Adapter<LeaveSubTypeListAdapter.ViewHolder> {

    private List<LeaveSubTypeModel> original_items = new ArrayList<LeaveSubTypeModel>();
    /**
     * onBindViewHolder, getItem and getItemCount all index this list, not original_items.
     */
    private List<LeaveSubTypeModel> filtered_items = new ArrayList<LeaveSubTypeModel>();
    private ItemFilter mFilter = new ItemFilter();
    private final Context ctx;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Compared by reference when binding, so the marker appears only for that exact object
     * instance in the list.
     */
    LeaveSubTypeModel mLastSelectedLeaveType;

    public interface OnItemClickListener {
        void onItemClick(View view, LeaveSubTypeModel obj, int position);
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
     * Both list fields point at the caller's list until a filter result is published.
     */
    public LeaveSubTypeListAdapter(Context context, List<LeaveSubTypeModel> items, LeaveSubTypeModel previousSelectedLeaveType) {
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
        final LeaveSubTypeModel leaveSubType = filtered_items.get(position);
        // The name goes through the Utils helper before display, so a null or empty name is
        // handled there.
        holder.tvLeaveName.setText(Utils.getBlankIfStringNullOrEmpty(leaveSubType.getLeaveName()));

        // Visibility is set in both cases because recycled rows keep their previous state.
        holder.ivPreviousSelected.setVisibility(mLastSelectedLeaveType == leaveSubType ? View.VISIBLE : View.GONE);

        holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are dropped while no listener is set, and the position reported is the one
                // bound to this row.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, leaveSubType, position);
                }
            }
        });
    }

    /**
     * p is a position in filtered_items.
     */
    public LeaveSubTypeModel getItem(int p) {
        return filtered_items.get(p);
    }

    @Override
    public int getItemCount() {
        return filtered_items.size();
    }

    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            // toString is called on the constraint, so it must be non-null; lower-casing uses the
            // default locale.
            String filterString = constraint.toString().toLowerCase();

            FilterResults results = new FilterResults();

            ArrayList<LeaveSubTypeModel> filteredList = new ArrayList<LeaveSubTypeModel>();


            // results.values carries the list to publishResults, which Filter runs on the UI
            // thread after this method returns.
            results.values = filteredList;

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replaces the displayed list and redraws all rows, while original_items keeps the
            // list given at construction.
            filtered_items = (List<LeaveSubTypeModel>) results.values;
            notifyDataSetChanged();
        }

    }

}
