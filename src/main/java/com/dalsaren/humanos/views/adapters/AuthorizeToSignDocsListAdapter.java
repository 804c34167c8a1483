/*
 * Binds each AuthorizeToSignDocsItem to a row_leave_type row that shows the full name. A check
 * image appears on any row whose contact id equals the id given to the constructor. swapItem
 * replaces the list and redraws it by itself, while a tap on a row passes the item and its
 * position to the registered listener, if one is set.
 */
package com.dalsaren.humanos.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.item.AuthorizeToSignDocsItem;

import java.util.List;

/**
 * Lists the authorized signatories by name and marks the one whose contact id was chosen before.
 */
public class AuthorizeToSignDocsListAdapter extends RecyclerView.Adapter<AuthorizeToSignDocsListAdapter.ViewHolder> {

    private final Context ctx;
    private List<AuthorizeToSignDocsItem> original_items;
    /**
     * Fixed at construction, so swapItem changes the rows but not which contact id gets the mark.
     */
    private final long mSelectedContactId;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, AuthorizeToSignDocsItem obj, int position);
    }

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout lyt_parent;
        public TextView tvLeaveName;
        public ImageView ivPreviousSelected;

        public ViewHolder(View v) {
            super(v);
            lyt_parent = v.findViewById(R.id.lyt_parent);
            tvLeaveName = v.findViewById(R.id.tvLeaveName);
            ivPreviousSelected = v.findViewById(R.id.ivPreviousSelected);
        }
    }

    public AuthorizeToSignDocsListAdapter(Context context, List<AuthorizeToSignDocsItem> items, long selectedContactId) {
        ctx = context;
        original_items = items;
        mSelectedContactId = selectedContactId;
    }

    /**
     * Replaces the list and redraws the rows.
     */
    public void swapItem(List<AuthorizeToSignDocsItem> items) {
        // Unlike some sibling adapters, this swap notifies on its own, so callers must not rely on
        // batching further changes before the redraw.
        original_items = items;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_leave_type, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final AuthorizeToSignDocsItem item = original_items.get(position);
        holder.tvLeaveName.setText(Utils.getBlankIfStringNullOrEmpty(item.getFullName()));
        // A plain long comparison: with a selected id of 42, every row whose contact id is 42
        // shows the mark, and duplicate ids each get one.
        holder.ivPreviousSelected.setVisibility(item.getContactId() == mSelectedContactId ? View.VISIBLE : View.GONE);
        holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands over the position captured at this bind; a null listener makes the tap do
                // nothing.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, item, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list throws here, so the constructor and swapItem need a non-null list.
        return original_items.size();
    }
}
