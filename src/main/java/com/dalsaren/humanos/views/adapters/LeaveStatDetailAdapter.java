/*
 * Binds leave records to card_leave_stat_detail rows showing the leave type, reason, an approval
 * time text, an amount text and, when the record has an attached file, an underlined attachment
 * button. Two optional listeners receive taps, one for the whole row and one for the attachment
 * button, each with the bound model and its position; a null listener means the tap is ignored.
 * The list reference comes from the constructor or swapItems, and neither one notifies the
 * RecyclerView.
 */
package com.dalsaren.humanos.views.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.LeaveModel;

import java.util.ArrayList;
import java.util.List;

public class LeaveStatDetailAdapter extends RecyclerView.Adapter<LeaveStatDetailAdapter.ViewHolder> {

    private Context ctx;
    private List<LeaveModel> original_items = new ArrayList<>();

    private OnItemClickListener mOnItemClickListener;
    private OnAttachFileClickListener mOnAttachFileClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, LeaveModel leaveModel, int pos);
    }

    /**
     * Has the same method signature as OnItemClickListener, so a single class implementing both
     * gets one onItemClick for both taps and can tell them apart only by the view passed in.
     */
    public interface OnAttachFileClickListener {
        void onItemClick(View view, LeaveModel leaveModel, int pos);
    }

    public void setOnAttachFileClickListener(final OnAttachFileClickListener mItemClickListener) {
        this.mOnAttachFileClickListener = mItemClickListener;
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    /**
     * Holds one detail card's views; lyt_leave_attFile wraps btnAttFile and is shown or hidden per
     * record.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout lyt_parent;
        public TextView tvLeaveType;
        public TextView tvLeaveReason;
        public TextView tvLeaveDate;
        public TextView tvLeaveAmount;

        public LinearLayout lyt_leave_attFile;
        public Button btnAttFile;

        public ViewHolder(View v) {

            super(v);
            lyt_parent = (LinearLayout) v.findViewById(R.id.lyt_parent);

            tvLeaveReason = (TextView) v.findViewById(R.id.tvLeaveReason);
            tvLeaveType = (TextView) v.findViewById(R.id.tvLeaveType);
            tvLeaveDate = (TextView) v.findViewById(R.id.tvLeaveDate);
            tvLeaveAmount = (TextView) v.findViewById(R.id.tvLeaveAmount);
            lyt_leave_attFile = (LinearLayout) v.findViewById(R.id.lyt_leave_attFile);
            btnAttFile = (Button) v.findViewById(R.id.btnAttFile);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_leave_stat_detail, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    /**
     * Ids equal positions, not record identities.
     */
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final LeaveModel leave = original_items.get(position);

        // A non-positive type id shows "-" instead of a type name.
        if (leave.getLeaveTypeId() > 0) {
            holder.tvLeaveType.setText(Utils.getBlankIfStringNullOrEmpty(leave.getLeaveTypeName()));
        } else{
            holder.tvLeaveType.setText("-");
        }

        // The reason is set as it is; TextView shows a null value as empty text.
        holder.tvLeaveReason.setText(leave.getReason());

        // The time text and the amount text on the next lines are both built by Utils from the
        // record.
        String timeText = Utils.buildLeaveApproveTimeTextForLeaveStatDetail(leave);
        holder.tvLeaveDate.setText(timeText);

        holder.tvLeaveAmount.setText(Utils.getDisplayLeaveText(leave.getLeaveText()));

        // Visibility is set in both branches because holders are recycled between records with and
        // without attachments.
        if (leave.getAttnFile() == null){
            holder.lyt_leave_attFile.setVisibility(View.GONE);
        } else{
            holder.lyt_leave_attFile.setVisibility(View.VISIBLE);

            // OR-ing in the underline flag keeps the button's other paint flags, and rebinding
            // leaves the flag set rather than toggling it.
            holder.btnAttFile.setPaintFlags(holder.btnAttFile.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            // Set only when an attachment exists. A recycled holder may keep an older listener,
            // but in that case the GONE branch has hidden its button.
            holder.btnAttFile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnAttachFileClickListener != null) {
                        mOnAttachFileClickListener.onItemClick(v, leave, position);
                    }
                }
            });
        }

        // Replaced on every bind with this bind's model and position.
        holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, leave, position);
                }
            }
        });
    }

    /**
     * Stores references only; the context is kept but binding does not read it.
     */
    public LeaveStatDetailAdapter(Context context, List<LeaveModel> items) {
        original_items = items;
        ctx = context;
    }

    /**
     * Replaces the list without notifying, so the caller must refresh the RecyclerView afterwards.
     */
    public void swapItems(List<LeaveModel> items) {
        original_items = items;
    }

    @Override
    public int getItemCount() {
        // Counts the current list, so it throws if the list reference is null.
        return original_items.size();
    }

}
