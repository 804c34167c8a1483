/*
 * Lists leave choices to pick from, marks the previously chosen one with an icon, and forwards
 * taps to an optional listener. Rows are drawn from filtered_items, which starts as the same list
 * object as original_items. The inner ItemFilter replaces filtered_items with its result and
 * refreshes the whole list, leaving original_items as it was.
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
import com.dalsaren.humanos.models.LeaveChoicesDataItem;

import java.util.ArrayList;
import java.util.List;

public class LeaveChoiceListAdapter extends RecyclerView.Adapter<LeaveChoiceListAdapter.ViewHolder>  {

    private List<LeaveChoicesDataItem> original_items = new ArrayList<>();
    private List<LeaveChoicesDataItem> filtered_items = new ArrayList<>();
    private ItemFilter mFilter = new ItemFilter();
    private final Context ctx;
    /**
     * Compared by reference during binding, so only this exact instance gets the
     * previous-selection icon.
     */
    LeaveChoicesDataItem mLastSelectedLeaveChoice;

    /**
     * Both fields point at the caller's single list until a filter run replaces filtered_items.
     */
    public LeaveChoiceListAdapter(Context context, List<LeaveChoicesDataItem> items, LeaveChoicesDataItem mLastSelectedLeaveChoice) {
        this.original_items = items;
        this.filtered_items = items;
        this.ctx = context;
        this.mLastSelectedLeaveChoice = mLastSelectedLeaveChoice;
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
    private OnItemClickListener mOnItemClickListener;
    public interface OnItemClickListener {
        void onItemClick(View view, LeaveChoicesDataItem obj, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout lyt_parent;
        public TextView tvLeaveChoice;
        public ImageView ivPreviousSelected;

        public ViewHolder(View v) {
            super(v);
            lyt_parent = v.findViewById(R.id.lyt_parent);

            tvLeaveChoice = v.findViewById(R.id.tvLeaveName);
            ivPreviousSelected = v.findViewById(R.id.ivPreviousSelected);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_leave_type, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final LeaveChoicesDataItem leaveChoice = filtered_items.get(position);
        holder.tvLeaveChoice.setText(Utils.getBlankIfStringNullOrEmpty(leaveChoice.getLeaveChoiceText()));
        // Because == is used, an object that is equal in content but is a different instance stays
        // unmarked.
        holder.ivPreviousSelected.setVisibility(mLastSelectedLeaveChoice == leaveChoice ? View.VISIBLE : View.GONE);

        holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, leaveChoice, position);
                }
            }
        });
    }

    /**
     * Reads filtered_items, so the position matches the row that is actually displayed.
     */
    public LeaveChoicesDataItem getItem(int position) {
        return filtered_items.get(position);
    }



    @Override
    public int getItemCount() {
        return filtered_items.size();
    }


    /**
     * Android's Filter runs performFiltering on a worker thread and publishResults on the UI
     * thread, so only publishResults may touch adapter state and notify.
     */
    private class ItemFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            constraint.toString().toLowerCase();

            FilterResults results = new FilterResults();

            final ArrayList<LeaveChoicesDataItem> filtered_list = new ArrayList<>();

            // no items are matched, the result is always empty
            results.values = filtered_list;

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            //noinspection unchecked
            filtered_items = (List<LeaveChoicesDataItem>) results.values;
            // A whole-list refresh is needed because the list object itself is replaced, leaving
            // no per-item change to report.
            notifyDataSetChanged();
        }

    }
}
