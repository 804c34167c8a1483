/*
 * Lists resignation reason types as tappable rows, showing each model's reason text. Rows are read
 * from filtered_items, which the constructor and swapItems point at the same list as
 * original_items. getItem and getItemCount read filtered_items as well. Each tap forwards the
 * bound reason and its bind-time position to the registered listener, if there is one.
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
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.item.ResignReasonModel;

import java.util.ArrayList;
import java.util.List;

public class ReasonResignationTypeAdapter extends RecyclerView.Adapter<ReasonResignationTypeAdapter.ViewHolder> {

    private List<ResignReasonModel> original_items = new ArrayList<ResignReasonModel>();
    private List<ResignReasonModel> filtered_items = new ArrayList<ResignReasonModel>();
    private final Context ctx;
    private OnItemClickListener mOnItemClickListener;

    /**
     * Both lists start as the same reference to the given list, not as copies.
     */
    public ReasonResignationTypeAdapter(Context context, List<ResignReasonModel> items) {
        this.original_items = items;
        this.filtered_items = items;
        this.ctx = context;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, ResignReasonModel obj, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_reason_resignation_type, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final ResignReasonModel reason = filtered_items.get(position);
        // Null or empty reasons display as blank.
        holder.tvProjectName.setText(Utils.getBlankIfStringNullOrEmpty(reason.getResignReason()));
        // The previous-selection icon is hidden on every row.
        holder.ivPreviousSelected.setVisibility(View.GONE);
        // Set anew on each bind so the listener captures this row's model and position.
        holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, reason, position);
                }
            }
        });
    }

    public ResignReasonModel getItem(int position) {
        return filtered_items.get(position);
    }

    @Override
    public int getItemCount() {
        return filtered_items.size();
    }

    /**
     * Points both lists at the new data without notifying the RecyclerView; rows change only after
     * a later notify call.
     */
    public void swapItems(List<ResignReasonModel> data) {
        original_items = data;
        filtered_items = data;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout lyt_parent;
        public ImageView ivProjectIcon, ivPreviousSelected;
        public TextView tvProjectName;

        public ViewHolder(View v) {
            super(v);
            // These fields bind to the layout ids cardview_parent and tvLeaveType, whose names
            // differ from the field names.
            lyt_parent = (RelativeLayout) v.findViewById(R.id.cardview_parent);
            ivProjectIcon = (ImageView) v.findViewById(R.id.ivProjectIcon);
            ivPreviousSelected = (ImageView) v.findViewById(R.id.ivPreviousSelected);
            tvProjectName = (TextView) v.findViewById(R.id.tvLeaveType);
        }
    }

}
