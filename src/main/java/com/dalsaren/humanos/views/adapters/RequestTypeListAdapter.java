/*
 * Lists welfare request types from enumNewWelfareType as rows showing each type's name. A tap on
 * the name goes to the registered OnItemClickListener with the enum value and the bind-time
 * position. The list is set only in the constructor; no method replaces it.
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
import com.dalsaren.humanos.constants.enumNewWelfareType;

import java.util.List;

public class RequestTypeListAdapter extends RecyclerView.Adapter<RequestTypeListAdapter.ViewHolder> {
    private final Context ctx;
    List<enumNewWelfareType> mSelectedRequestType;

    public void setOnItemClickListener(final OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    private OnItemClickListener mOnItemClickListener;

    public RequestTypeListAdapter(Context context, List<enumNewWelfareType> data) {
        this.ctx = context;
        this.mSelectedRequestType = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_request_type, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final enumNewWelfareType item = getItem(position);
        // Rows start hidden from the ViewHolder constructor and become visible only here, so a row
        // appears once it has been bound; the previous-selection icon is always hidden.
        holder.lyt_parent.setVisibility(View.VISIBLE);
        holder.tvRequestTypeName.setText(item.getName());
        holder.ivPreviousSelected.setVisibility(View.GONE);

        // Only the name text takes clicks, not the whole row layout, and nothing happens while no
        // listener is set.
        holder.tvRequestTypeName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, item, position);
                }
            }
        });
    }

    /**
     * Returns the enum at the given index of the constructor list; an index outside 0 to size
     * minus one throws.
     */
    public enumNewWelfareType getItem(int index)
    {
        return mSelectedRequestType.get(index);
    }

    @Override
    public int getItemCount() {
        return mSelectedRequestType.size();
    }

   public interface OnItemClickListener {
        void onItemClick(View view, enumNewWelfareType item, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout lyt_parent;

        public ImageView ivPreviousSelected;
        public TextView tvRequestTypeName;

        public ViewHolder(View v) {
            super(v);
            lyt_parent = v.findViewById(R.id.lyt_parent);

            ivPreviousSelected = v.findViewById(R.id.ivPreviousSelected);
            tvRequestTypeName = v.findViewById(R.id.tvRequestTypeName);
            // The row stays hidden until onBindViewHolder makes it visible.
            lyt_parent.setVisibility(View.GONE);
        }
    }
}
