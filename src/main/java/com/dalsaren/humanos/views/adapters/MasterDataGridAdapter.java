/*
 * Feeds a RecyclerView with one card per MasterDataItem, showing its title and its count as text.
 * The adapter holds the caller's list by reference and reads it on every bind and count. swapItems
 * puts in a new list, and after a swap the caller must notify the adapter itself. A click on a
 * card goes to the listener set through setOnItemClickListener, if there is one.
 */
package com.dalsaren.humanos.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.models.MasterDataItem;

import java.util.List;

/**
 * Grid of master-data categories, one card with the title and the item count per category.
 */
public class MasterDataGridAdapter extends RecyclerView.Adapter<MasterDataGridAdapter.ViewHolder> {

    private final Context ctx;
    /**
     * Read directly by onBindViewHolder and getItemCount, so changes to this list show only once
     * the adapter is notified; it must not be null.
     */
    private List<MasterDataItem> original_items;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, MasterDataItem spotModel, int pos);
    }

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout lyt_parent;
        public TextView tvMasterDataName, tvItemCount;

        public ViewHolder(View v) {
            super(v);
            lyt_parent = v.findViewById(R.id.cardview_parent);
            tvMasterDataName = v.findViewById(R.id.tvMasterDataName);
            tvItemCount = v.findViewById(R.id.tvItemCount);
        }
    }

    public MasterDataGridAdapter(Context context, List<MasterDataItem> items) {
        ctx = context;
        original_items = items;
    }

    /**
     * Replaces the list without notifying. The caller must call notifyDataSetChanged.
     */
    public void swapItems(List<MasterDataItem> items) {
        original_items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_master_data, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final MasterDataItem item = original_items.get(position);
        holder.tvMasterDataName.setText(item.getTitle());
        // String.valueOf turns the count into its text, for example 12 becomes "12".
        holder.tvItemCount.setText(String.valueOf(item.getCount()));
        holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a click does nothing; the item and position passed on are
                // the ones captured when the card was bound.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, item, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return original_items.size();
    }
}
