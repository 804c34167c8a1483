/*
 * Lists key/value pairs as tappable rows showing each pair's value, reusing the row_leave_type
 * layout with its selection marker always hidden. Data comes from the constructor or swapItem, and
 * swapItem also redraws every row. Rows, counts and getItem read dataSource_filtered, which a
 * nested ItemFilter can replace. Taps forward the pair and its position to an optional listener.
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
import com.dalsaren.humanos.models.KeyValuePair;

import java.util.ArrayList;
import java.util.List;

public class TypeSelectionListAdapter extends RecyclerView.Adapter<TypeSelectionListAdapter.ViewHolder> {
    private List<KeyValuePair> dataSource_original = new ArrayList<>();
    private List<KeyValuePair> dataSource_filtered = new ArrayList<>();

    private ItemFilter mFilter = new ItemFilter();
    private final Context ctx;
    private TypeSelectionListAdapter.OnItemClickListener mOnItemClickListener;
    Integer mLastSelectedItem;
    public interface OnItemClickListener {
        void onItemClick(View view, KeyValuePair item, int position);
    }

    /**
     * Points both lists at the new list, which undoes any filter result, and redraws all rows.
     */
    public void swapItem(List<KeyValuePair> items) {
        dataSource_original = items;
        dataSource_filtered = items;
        this.notifyDataSetChanged();
    }

    public void setOnItemClickListener(final TypeSelectionListAdapter.OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public TypeSelectionListAdapter(Context context, List<KeyValuePair> items, Integer lastSelectedItem) {
        dataSource_original = items;
        dataSource_filtered = items;
        ctx = context;
        mLastSelectedItem=lastSelectedItem;
    }

    @Override
    public TypeSelectionListAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_leave_type, parent, false);
        return new TypeSelectionListAdapter.ViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        final KeyValuePair item = dataSource_filtered.get(position);
        // A null or empty value is shown as blank text.
        viewHolder.tvLeaveName.setText(Utils.getBlankIfStringNullOrEmpty(item.getValue()));
        // The marker is hidden on every bind, including recycled rows.
        viewHolder.ivPreviousSelected.setVisibility(View.GONE);
        viewHolder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, item, position);
                }
            }
        });
    }

    /**
     * Positions index the filtered list, the same ones the click listener reports.
     */
    public KeyValuePair getItem(int position) {
        return  dataSource_filtered.get(position);
    }

    @Override
    public int getItemCount() {
        return dataSource_filtered.size();
    }

    // my View holder here
    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout lyt_parent;
        public TextView tvLeaveName;
        public ImageView ivPreviousSelected;
        public ViewHolder(View v) {
            super(v);
            lyt_parent = (LinearLayout) v.findViewById(R.id.lyt_parent);
            tvLeaveName = (TextView) v.findViewById(R.id.tvLeaveName);
            ivPreviousSelected=(ImageView)v.findViewById(R.id.ivPreviousSelected);
        }
    }


    // Filtering always yields an empty list.
    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            // A null constraint throws NullPointerException here.
            constraint.toString().toLowerCase();
            final List<KeyValuePair> list = new ArrayList<>();
            FilterResults results = new FilterResults();

            results.values = list;
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Only dataSource_filtered is replaced; dataSource_original keeps the full list until
            // swapItem is called.
            dataSource_filtered = (List<KeyValuePair>) results.values;
            notifyDataSetChanged();
        }
    }
}
