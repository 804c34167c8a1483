/*
 * Presents integer years as tappable rows, shows a check icon on rows equal to mSelectedYearItem,
 * and reports the tapped year and its position to one registered listener. Binding, getItem and
 * getItemCount all read filtered_items, which starts as the caller's own list.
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

public class SelectYearListAdapter extends RecyclerView.Adapter<SelectYearListAdapter.ViewHolder> {

    private List<Integer> original_items = new ArrayList<>();
    private List<Integer> filtered_items = new ArrayList<>();
    private ItemFilter mFilter = new ItemFilter();
    private OnItemClickListener mOnItemClickListener;
    private final Context ctx;
    /**
     * When null, equals in onBindViewHolder is false for every row, so no check is shown.
     */
    Integer mSelectedYearItem;

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    /**
     * The caller's list is kept, not copied; edits to it need notifyDataSetChanged before the rows
     * change.
     */
    public SelectYearListAdapter(Context context, List<Integer> items) {
        original_items = items;
        filtered_items = items ;
        ctx = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_leave_type, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // toString is called, so the list may not hold null; a value of 7 is shown as the text 7.
        final Integer SelectYear = filtered_items.get(position);
        holder.tvLeaveName.setText(Utils.getBlankIfStringNullOrEmpty(SelectYear.toString()));
        // Compared with equals rather than ==, so boxed values match by number: with rows 10, 11,
        // 12 and mSelectedYearItem 11, only the middle row shows the check. Each bind sets the
        // icon either way, so recycled rows lose an old check.
        holder.ivPreviousSelected.setVisibility(SelectYear.equals(mSelectedYearItem) ? View.VISIBLE : View.GONE);

        holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checked at tap time, so a listener set after binding still receives taps.
                if (mOnItemClickListener != null){
                    mOnItemClickListener.onItemClick(view,SelectYear,position);
                }
            }
        });
    }

    /**
     * Out-of-range positions throw IndexOutOfBoundsException, as the list does.
     */
    public Integer getItem(int posicion) {
        return filtered_items.get(posicion);
    }

    @Override
    public int getItemCount() {
        return filtered_items.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, Integer SelectYear, int pos);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout lyt_parent;
        public TextView tvLeaveName;
        public ImageView ivPreviousSelected;

        /**
         * Lookups happen once per holder; the row layout must contain all three ids.
         */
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
