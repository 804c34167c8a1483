/*
 * Lists leave periods as row_leave_type rows, each showing a start-to-end date text, and marks the
 * period that was selected before. The constructor points original_items and filtered_items at the
 * same caller list, and binding, getItem and getItemCount all read filtered_items. ItemFilter,
 * held in mFilter, replaces filtered_items with its result and redraws, while original_items stays
 * as given. A row tap goes to the optional listener with the period and its position.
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
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.LeavePeriodModel;

import java.util.ArrayList;
import java.util.List;

public class LeaveShiftListAdapter extends RecyclerView.Adapter<LeaveShiftListAdapter.ViewHolder> {

    private final Context ctx;

    /**
     * Kept as given while filtering replaces only filtered_items.
     */
    private List<LeavePeriodModel> original_items = new ArrayList<>();

    private List<LeavePeriodModel> filtered_items = new ArrayList<>();
    private ItemFilter mFilter = new ItemFilter();
    /**
     * Compared by reference during binding, so the marker appears only if the list holds this
     * exact object; an equal copy shows no marker.
     */
    LeavePeriodModel mLastSelectedLeaveShift;

    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, LeavePeriodModel obj, int pos);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout lyt_parent;
        public TextView tvPeriodText;
        public ImageView ivPreviousSelected;

        public ViewHolder(View v) {
            super(v);
            lyt_parent = (LinearLayout) v.findViewById(R.id.lyt_parent);
            tvPeriodText = (TextView) v.findViewById(R.id.tvLeaveName);
            ivPreviousSelected = (ImageView) v.findViewById(R.id.ivPreviousSelected);
        }
    }

    /**
     * Indexes the filtered list, the same list that positions passed to the click callback refer
     * to.
     */
    public LeavePeriodModel getItem(int position) {
        return filtered_items.get(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_leave_type, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final LeavePeriodModel leavePeriod = filtered_items.get(position);
        // Example: if start and end fall on the same day and the end is at 12:00, the text is the
        // formatted start followed by " - 12:00".
        String fDateText = Utils.getDateString(leavePeriod.getStartDate(), Constant.FullDateTimeFormat2);
        Boolean isSameDay = Utils.IsSameDay(leavePeriod.getStartDate(), leavePeriod.getEndDate());
        // Same day: show only the end time; otherwise the full end date and time
        if (isSameDay)
            fDateText += " - " + Utils.getDateString(leavePeriod.getEndDate(), "HH:mm");
        else
            fDateText += " - " + Utils.getDateString(leavePeriod.getEndDate(), Constant.FullDateTimeFormat2);

        holder.tvPeriodText.setText(fDateText);

        // Set on every bind in both directions, so a recycled row does not keep the marker from
        // another period.
        holder.ivPreviousSelected.setVisibility(mLastSelectedLeaveShift == leavePeriod ? View.VISIBLE : View.GONE);

        // Captures this bind's period and position for the callback; no listener means taps are
        // ignored.
        holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, leavePeriod, position);
                }
            }
        });

    }

    /**
     * Both lists start as the same object, so before any filtering every period is shown.
     */
    public LeaveShiftListAdapter(Context context, List<LeavePeriodModel> items, LeavePeriodModel pLastSelectedLeaveShift) {
        this.original_items = items;
        this.filtered_items = items;
        this.ctx = context;
        this.mLastSelectedLeaveShift = pLastSelectedLeaveShift;
    }

    @Override
    public int getItemCount() {
        return filtered_items.size();
    }

    // Always yields an empty result list
    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            String filterString = charSequence.toString().toLowerCase();
            final List<LeavePeriodModel> list = new ArrayList<>();
            FilterResults results = new FilterResults();
            results.values = list;
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            filtered_items = (List<LeavePeriodModel>) results.values;
            notifyDataSetChanged();
        }
    }

}
