/*
 * Shows a list of enumIssueType values, one row each, and reports taps on a row's name to a
 * listener the caller sets. The caller's list is held by reference and read by getItemCount,
 * getItem and each bind, so changes to it appear once the RecyclerView is notified. Rows reuse the
 * row_project layout: the name goes into its tvLeaveType view, and ivPreviousSelected is always
 * hidden.
 */
package com.dalsaren.humanos.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.enumIssueType;

import java.util.List;

public class IssueTypeListAdapter extends RecyclerView.Adapter<IssueTypeListAdapter.ViewHolder> {

    private final Context ctx;
    /**
     * This is the caller's list itself, not a copy; positions in this adapter are indexes into it.
     */
    List<enumIssueType> mLastSelectedStatus;
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, enumIssueType obj, int position);
    }

    public IssueTypeListAdapter(Context context, List<enumIssueType> items) {
        this.ctx = context;
        this.mLastSelectedStatus = items;
    }

    @Override
    public IssueTypeListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_project, parent, false);
        IssueTypeListAdapter.ViewHolder vh = new IssueTypeListAdapter.ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final IssueTypeListAdapter.ViewHolder holder, final int position) {
        final enumIssueType jobStatus = mLastSelectedStatus.get(position);
        holder.lyt_parent.setVisibility(View.VISIBLE);
        holder.tvStatusName.setText(jobStatus.getName());

        // This is hidden on every bind, so no row in this adapter ever shows the
        // previous-selection mark.
        holder.ivPreviousSelected.setVisibility(View.GONE);


        // Only the name text view gets a click listener, so taps elsewhere on the row reach no
        // listener here. The listener field is read at click time, so a listener set after binding
        // still gets taps. The position passed on is the one from this holder's latest bind.
        holder.tvStatusName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, jobStatus, position);
                }
            }
        });
    }

    public enumIssueType getItem(int position) {
        return mLastSelectedStatus.get(position);
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout lyt_parent;
        public TextView tvStatusName;
        public ImageView ivPreviousSelected;

        public ViewHolder(View v) {
            super(v);
            lyt_parent = (RelativeLayout) v.findViewById(R.id.cardview_parent);
            ivPreviousSelected = (ImageView) v.findViewById(R.id.ivPreviousSelected);
            tvStatusName = (TextView) v.findViewById(R.id.tvLeaveType);
        }
    }

    @Override
    public int getItemCount() {
        return mLastSelectedStatus.size();
    }

}
