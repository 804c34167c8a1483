/*
 * Turns a list of integer hours into tappable rows in a RecyclerView and passes the tapped value
 * and its row position to one registered listener. Row creation, binding, getItem and getItemCount
 * all read filtered_items, so what is shown, counted and looked up stays in step.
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

import java.util.ArrayList;
import java.util.List;

public class SelectHourListAdapter extends RecyclerView.Adapter<SelectHourListAdapter.ViewHolder> {

    private List<Integer> original_items = new ArrayList<>();
    private List<Integer> filtered_items = new ArrayList<>();
    private ItemFilter mFilter = new ItemFilter();
    private OnItemClickListener mOnItemClickListener;
    private final Context ctx;
    Integer mSelectedHourItem;

    /**
     * One listener is held at a time; a later call replaces it, and null makes taps do nothing.
     */
    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    /**
     * Both lists are the caller's list itself, not copies, so the caller's later edits appear once
     * notifyDataSetChanged is called.
     */
    public SelectHourListAdapter(Context context, List<Integer> items) {
        original_items = items;
        filtered_items = items ;
        ctx = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the row's layout params resolve.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_leave_type, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Items must be non-null because toString is called on them; the value 9 is shown as the
        // text 9.
        final Integer SelectHour = filtered_items.get(position);
        holder.tvLeaveName.setText(Utils.getBlankIfStringNullOrEmpty(SelectHour.toString()));
        holder.ivPreviousSelected.setVisibility(mSelectedHourItem != null ? View.VISIBLE : View.GONE);

        holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at tap time, so one set after binding still gets taps,
                // along with the position captured at this bind.
                if (mOnItemClickListener != null){
                    mOnItemClickListener.onItemClick(view,SelectHour,position);
                }
            }
        });
    }

    /**
     * Uses the same index as the rows; outside 0 to getItemCount() minus 1 the list throws
     * IndexOutOfBoundsException.
     */
    public Integer getItem(int posicion) {
        return filtered_items.get(posicion);
    }

    @Override
    public int getItemCount() {
        return filtered_items.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, Integer SelectHour, int pos);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout lyt_parent;
        public TextView tvLeaveName;
        public ImageView ivPreviousSelected;

        public ViewHolder(View v) {
            super(v);
            lyt_parent = (LinearLayout) v.findViewById(R.id.lyt_parent);
            tvLeaveName = (TextView) v.findViewById(R.id.tvLeaveName);
            ivPreviousSelected = (ImageView) v.findViewById(R.id.ivPreviousSelected);
        }
    }

    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            final List<Integer> list = new ArrayList<>();
            results.values = list;
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            filtered_items = (List<Integer>) results.values;
            notifyDataSetChanged();
        }

    }

}
