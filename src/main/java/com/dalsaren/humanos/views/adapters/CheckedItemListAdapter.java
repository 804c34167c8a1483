/*
 * Shows each FilterOptionDataItem as a row_checked_item CheckBox labelled with its text. The
 * adapter only reflects the item's selected flag and never changes it, so the listener must update
 * the item for the check to survive a rebind. swapItem replaces the list reference, and a redraw
 * needs a separate notify call.
 */
package com.dalsaren.humanos.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.item.FilterOptionDataItem;

import java.util.List;

/**
 * One checkbox row per filter option, checked as the option's selected flag says. A tap hands the
 * CheckBox itself to the listener, which reads its new state.
 */
public class CheckedItemListAdapter extends RecyclerView.Adapter<CheckedItemListAdapter.ViewHolder> {

    private final Context ctx;
    private List<FilterOptionDataItem> original_items;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, FilterOptionDataItem o, int position);
    }

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public CheckBox chkItem;

        public ViewHolder(View v) {
            super(v);
            chkItem = v.findViewById(R.id.chkItem);
        }
    }

    public CheckedItemListAdapter(Context context, List<FilterOptionDataItem> items) {
        ctx = context;
        original_items = items;
    }

    /**
     * Replaces the list without notifying. The caller must call notifyDataSetChanged.
     */
    public void swapItem(List<FilterOptionDataItem> items) {
        // Until the caller notifies, RecyclerView can still hold the old count and bind positions
        // against the new list.
        original_items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_checked_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final FilterOptionDataItem item = original_items.get(position);
        holder.chkItem.setText(Utils.getBlankIfStringNullOrEmpty(item.getText()));
        // Set before the click listener, and setChecked does not fire click listeners, so binding
        // never reports a tap.
        holder.chkItem.setChecked(item.isItemSelected());
        // Listens for clicks rather than checked-state changes, so only a user tap reaches the
        // listener.
        holder.chkItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, item, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Must match the list the next bind reads, which is why swapItem needs the caller's notify
        // call.
        return original_items.size();
    }
}
