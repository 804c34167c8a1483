/*
 * Shows a fixed list of overtime status enum values, one per row, in the row_leave_type layout. It
 * marks the status chosen last time and reports taps with the value and its position. Rows bind
 * straight from original_items in list order.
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
import com.dalsaren.humanos.constants.enumOtStatus;
import com.dalsaren.humanos.managers.Utils;

import java.util.ArrayList;
import java.util.List;

public class OvertimeStatusListAdapter extends RecyclerView.Adapter<OvertimeStatusListAdapter.ViewHolder>{

    private List<enumOtStatus> original_items = new ArrayList<>();
    private ItemFilter mFilter = new ItemFilter();
    /**
     * Compared with == in onBindViewHolder. This is exact for enum constants, since each constant
     * is a single instance. A null value marks no row.
     */
    enumOtStatus mLastSelected;

    private final Context ctx;
    private OvertimeStatusListAdapter.OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, enumOtStatus obj, int position);
    }

    public void setOnItemClickListener(final OvertimeStatusListAdapter.OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }


    /**
     * The list is kept by reference. Its order is the row order, and the positions passed to
     * clicks index into it.
     */
    public OvertimeStatusListAdapter(Context context, List<enumOtStatus> items, enumOtStatus lastSelected) {
        original_items = items;
        ctx = context;

        mLastSelected = lastSelected;
    }

    @Override
    public OvertimeStatusListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses the leave-type row layout; its tvLeaveName view holds the status name.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_leave_type, parent, false);
        return new OvertimeStatusListAdapter.ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(OvertimeStatusListAdapter.ViewHolder holder, final int position) {
        final enumOtStatus p = original_items.get(position);
        // A null name is shown as an empty string.
        holder.tvDisplayText.setText(Utils.getBlankIfStringNullOrEmpty(p.getName()));

        // Visibility is set on every bind so a recycled holder does not keep another row's marker.
        holder.ivPreviousSelected.setVisibility(mLastSelected == p? View.VISIBLE: View.GONE);


        // The status value and position are captured at bind time and passed unchanged to the
        // listener, if one is set.
        holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, p, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // There is one row per status in the list.
        return original_items.size();
    }

    /**
     * Looks up the row's views once per inflated view.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout lyt_parent;
        public ImageView ivPreviousSelected;
        public TextView tvDisplayText;

        public ViewHolder(View v) {
            super(v);
            lyt_parent = (LinearLayout) v.findViewById(R.id.lyt_parent);
            tvDisplayText = (TextView) v.findViewById(R.id.tvLeaveName);
            ivPreviousSelected = (ImageView) v.findViewById(R.id.ivPreviousSelected);
        }
    }

    private class ItemFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            String filterString = constraint.toString().toLowerCase();

            FilterResults results = new FilterResults();

            final List<enumOtStatus> nlist = new ArrayList<>();
            results.values = nlist;
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Results are published in UI thread.
            original_items = (List<enumOtStatus>) results.values;
            notifyDataSetChanged();
        }
    }
}
