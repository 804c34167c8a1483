/*
 * Shows KeyValuePair entries as relative-type rows, displaying each pair's value. Row containers
 * start hidden when the holder is created and are made visible when bound, so only bound rows
 * appear. Taps register only on the name text and forward the pair and its bind-time position to
 * the registered listener.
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
import com.dalsaren.humanos.models.KeyValuePair;

import java.util.List;

public class RelativeTypeListAdapter extends RecyclerView.Adapter<RelativeTypeListAdapter.ViewHolder> {

    /**
     * The only backing list; binding, getItem and getItemCount all read it by position.
     */
    List<KeyValuePair> mSelectedRelativeType;
    private final Context ctx;
    private OnItemClickListener mOnItemClickListener;

    /**
     * Stores the given list reference, not a copy.
     */
    public RelativeTypeListAdapter(Context context, List<KeyValuePair> items) {
        this.ctx = context;
        this.mSelectedRelativeType = items;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, KeyValuePair obj, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_relative_type, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final KeyValuePair relativeType = mSelectedRelativeType.get(position);
        // Reverses the hiding done in the ViewHolder constructor.
        holder.lyt_parent.setVisibility(View.VISIBLE);
        // Only the value is shown; callers get the key through the click callback or getItem.
        holder.tvRelativeTypeName.setText(relativeType.getValue());

        // The previous-selection icon is hidden on every bind.
        holder.ivPreviousSelected.setVisibility(View.GONE);
        // The listener is set on the text view, not on the row container, so only taps on the name
        // reach the callback.
        holder.tvRelativeTypeName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, relativeType, position);
                }
            }
        });
    }

    public KeyValuePair getItem(int position) {
        return mSelectedRelativeType.get(position);
    }

    @Override
    public int getItemCount() {
        return mSelectedRelativeType.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout lyt_parent;
        public TextView tvRelativeTypeName;
        public ImageView ivPreviousSelected;

        public ViewHolder(View v) {
            super(v);
            lyt_parent = (LinearLayout) v.findViewById(R.id.lyt_parent);
            ivPreviousSelected = (ImageView) v.findViewById(R.id.ivPreviousSelected);
            tvRelativeTypeName = (TextView) v.findViewById(R.id.tvRelativeTypeName);
            // Kept hidden until onBindViewHolder makes it visible.
            lyt_parent.setVisibility(View.GONE);
        }
    }
}
