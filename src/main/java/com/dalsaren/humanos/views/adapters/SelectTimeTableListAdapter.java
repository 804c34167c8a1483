/*
 * Shows time table entries as tappable rows of their text, marks entries whose id equals
 * mLastItemSelected with a check icon, and forwards taps with the entry and position to one
 * registered listener. Binding and counting both read mOriginal_items, so they always agree on
 * size.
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
import com.dalsaren.humanos.models.result.TimeTableModel;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SelectTimeTableListAdapter extends RecyclerView.Adapter<SelectTimeTableListAdapter.ViewHolder> {

    private OnItemClickListener mOnItemClickListener;
    private Context mCtx;
    private List<TimeTableModel> mFilter_items;
    private List<TimeTableModel> mOriginal_items = new CopyOnWriteArrayList<>();
    /**
     * Starts at 0, so until it changes, an entry whose id is 0 is the one marked.
     */
    private int mLastItemSelected = 0;

    public interface OnItemClickListener {
        void onItemClicked(View view, TimeTableModel pItem, int pPosition);
    }

    /**
     * Both fields point at the caller's list, so the CopyOnWriteArrayList made by the field
     * initializer is discarded and the adapter reads whatever list type was passed.
     */
    public SelectTimeTableListAdapter(Context mContext, List<TimeTableModel> mList) {
        this.mCtx = mContext;
        this.mOriginal_items = mList;
        this.mFilter_items = mList;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_leave_type, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final TimeTableModel item = mOriginal_items.get(position);

        holder.tvLeaveName.setText(item.getTimeTableText());
        // With mLastItemSelected 4, only a row whose id is 4 shows the icon; every other row is
        // set to GONE, so recycled rows lose an old check.
        holder.ivPreviousSelected.setVisibility(item.getTimeTableID()==mLastItemSelected ? View.VISIBLE : View.GONE);

        holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null){
                    mOnItemClickListener.onItemClicked(view,item,position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mOriginal_items.size();
    }

    /**
     * Replaces any earlier listener; with null, taps are ignored.
     */
    public void setOnItemClickListener(OnItemClickListener mItemClickListener){
        this.mOnItemClickListener = mItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout lyt_parent;
        public TextView tvLeaveName;
        public ImageView ivPreviousSelected;

        /**
         * Views are looked up once here and reused on every rebind of this holder.
         */
        public ViewHolder(View v) {
            super(v);
            lyt_parent = (LinearLayout) v.findViewById(R.id.lyt_parent);
            tvLeaveName = (TextView) v.findViewById(R.id.tvLeaveName);
            ivPreviousSelected = (ImageView) v.findViewById(R.id.ivPreviousSelected);
        }
    }
}
