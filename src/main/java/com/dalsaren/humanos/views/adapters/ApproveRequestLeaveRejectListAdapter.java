/*
 * Binds each RequestLeaveRejectModel to a card_leave_approve card. The card shows the reject
 * status, requester name, leave type, reason, date range and round photo, and always hides the
 * day-amount block. The list and the admin flag are shared between binding and swapItems, so a
 * swap changes what later binds show. Taps on a card reach the listener from
 * setOnItemClickListener, if one is set.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.enumRequestRejectStatus;
import com.dalsaren.humanos.constants.enumTaskStatus;
import com.dalsaren.humanos.managers.DBUtils;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.RequestLeaveRejectModel;
import com.dalsaren.humanos.views.widgets.CircleTransform;

import java.util.List;

/**
 * Card list of requests to cancel an approved leave, in the leave approval card. For non-admins,
 * when enabled, it shows the checker status icon.
 */
public class ApproveRequestLeaveRejectListAdapter extends RecyclerView.Adapter<ApproveRequestLeaveRejectListAdapter.ViewHolder> {

    private final Context ctx;
    /**
     * Must be non-null, because getItemCount and onBindViewHolder read it without a check.
     */
    private List<RequestLeaveRejectModel> original_items;
    /**
     * Read on every bind together with a stored setting, so changing it through swapItems affects
     * only rows bound afterwards.
     */
    private boolean mIsAdmin;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, RequestLeaveRejectModel object, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout lyt_parent, lyt_amount_day, lyt_ivChecked;
        public ImageView ivContact, ivChecked;
        public TextView tvName, tvLeaveReason, tvLeaveType, tvTime, tvStatus;

        public ViewHolder(View v) {
            super(v);
            lyt_parent = v.findViewById(R.id.lyt_parent);
            lyt_amount_day = v.findViewById(R.id.lyt_amount_day);
            lyt_ivChecked = v.findViewById(R.id.lyt_ivChecked);
            ivContact = v.findViewById(R.id.ivContact);
            ivChecked = v.findViewById(R.id.ivChecked);
            tvName = v.findViewById(R.id.tvName);
            tvLeaveReason = v.findViewById(R.id.tvLeaveReason);
            tvLeaveType = v.findViewById(R.id.tvLeaveType);
            tvTime = v.findViewById(R.id.tvTime);
            tvStatus = v.findViewById(R.id.tvStatus);
        }
    }

    public ApproveRequestLeaveRejectListAdapter(Context context, List<RequestLeaveRejectModel> items, boolean pIsAdmin) {
        ctx = context;
        original_items = items;
        mIsAdmin = pIsAdmin;
    }

    /**
     * Replaces the list and the admin flag together. The caller must notify the adapter.
     */
    public void swapItems(List<RequestLeaveRejectModel> items, boolean pIsAdmin) {
        original_items = items;
        mIsAdmin = pIsAdmin;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_leave_approve, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The position must be below the list size at bind time, so a list changed without
        // notifying the adapter can throw here.
        final RequestLeaveRejectModel item = original_items.get(position);

        // Hidden on every bind, so this list never shows the day-amount block.
        holder.lyt_amount_day.setVisibility(View.GONE);
        // The status integer is used as an index into enumRequestRejectStatus.values(), so it must
        // run from 0 to one less than the number of constants; a larger or negative value throws
        // ArrayIndexOutOfBoundsException. The holder keeps whichever TextView Utils returns.
        holder.tvStatus = Utils.setRequestLeaveRejectStatus(enumRequestRejectStatus.values()[item.getRequestLeaveRejectStatus()], holder.tvStatus);
        holder.tvName.setText(Utils.getBlankIfStringNullOrEmpty(item.getReqFullName()));
        holder.tvLeaveType.setText(Utils.getBlankIfStringNullOrEmpty(item.getLeaveTypeName()));
        holder.tvLeaveReason.setText(Utils.getBlankIfStringNullOrEmpty(item.getReason()));
        // Formats the start and the end separately with FullDateTimeFormat2 and joins them with "
        // - ".
        holder.tvTime.setText(Utils.getDateString(item.getStartDate(), Constant.FullDateTimeFormat2)
                + " - " + Utils.getDateString(item.getEndDate(), Constant.FullDateTimeFormat2));

        // The photo address is the contact photo base from Constant plus the file name. The avatar
        // shows while the image loads and again if the load fails, and both the original and the
        // circle-cropped image go into the disk cache.
        Glide.with(ctx)
                .load(Constant.getPhotoContactUrl() + Utils.getBlankIfStringNullOrEmpty(item.getReqPhotoFile()))
                .transform(new CircleTransform(ctx))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.unknown_avatar)
                .error(R.drawable.unknown_avatar)
                .into(holder.ivContact);

        // The flag is read from DBUtils on each bind and defaults to false. For example, with
        // mIsAdmin true the icon stays hidden whatever the setting; with mIsAdmin false it shows
        // only when "UseCheckerApprovalList" is true.
        boolean isShowCheckerIcon = !mIsAdmin && DBUtils.getBoolEnvironment("UseCheckerApprovalList", false);
        holder.lyt_ivChecked.setVisibility(isShowCheckerIcon ? View.VISIBLE : View.GONE);
        if (isShowCheckerIcon) {
            // Uses the task status as an ordinal with the same range rule as above. Only NA,
            // Action and Complete set an image here.
            switch (enumTaskStatus.values()[item.getTaskStatus()]) {
                case NA:
                    holder.ivChecked.setImageResource(R.drawable.ic_admin_check);
                    break;
                case Action:
                    holder.ivChecked.setImageResource(R.drawable.ic_waiting_check);
                    break;
                case Complete:
                    holder.ivChecked.setImageResource(R.drawable.ic_checked);
                    break;
            }
        }

        // Passes the item and position captured at bind time, not re-read when the tap happens.
        holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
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
        // Sets how many positions RecyclerView asks to bind, from 0 to size minus one.
        return original_items.size();
    }
}
