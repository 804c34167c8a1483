/*
 * Binds RequestAttendanceItem records to cards showing the request date, the request type name
 * with the location, the clock time, the note and a status label. Only in approval mode, for a
 * non-admin user with the UseCheckerApprovalList setting on, does a card also show an icon for the
 * checker task status. The approval mode is fixed at construction, while swapItems changes the
 * list and the admin flag together, after which the caller notifies the adapter. Each enum is
 * looked up by using the stored int as an ordinal. Card clicks go to an optional listener.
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
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.enumRequestAttendanceStatus;
import com.dalsaren.humanos.constants.enumRequestType;
import com.dalsaren.humanos.constants.enumTaskStatus;
import com.dalsaren.humanos.managers.DBUtils;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.RequestAttendanceItem;

import java.util.List;

/**
 * Card list of attendance requests: day, clock type, requested time, location, note and status.
 * In approval mode non-admins also see the checker status icon when it is enabled.
 */
public class RequestAttendanceListAdapter extends RecyclerView.Adapter<RequestAttendanceListAdapter.ViewHolder> {

    private final Context ctx;
    private List<RequestAttendanceItem> original_items;
    private final boolean mIsApprovalMode;
    /**
     * Not final, because swapItems replaces it along with the list.
     */
    private boolean mIsAdmin;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, RequestAttendanceItem obj, int position);
    }

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout lyt_parent, lyt_amount_day, lyt_ivChecked;
        public ImageView ivContact, ivChecked;
        public TextView tvName, tvReqAttendType, tvReqAttendReason, tvTime, tvStatus;

        public ViewHolder(View v) {
            super(v);
            lyt_parent = v.findViewById(R.id.lyt_parent);
            lyt_amount_day = v.findViewById(R.id.lyt_amount_day);
            lyt_ivChecked = v.findViewById(R.id.lyt_ivChecked);
            ivContact = v.findViewById(R.id.ivContact);
            ivChecked = v.findViewById(R.id.ivChecked);
            tvName = v.findViewById(R.id.tvName);
            tvReqAttendType = v.findViewById(R.id.tvLeaveType);
            tvReqAttendReason = v.findViewById(R.id.tvLeaveReason);
            tvTime = v.findViewById(R.id.tvTime);
            tvStatus = v.findViewById(R.id.tvStatus);
        }
    }

    public RequestAttendanceListAdapter(Context context, List<RequestAttendanceItem> items, boolean pIsApprovalMode, boolean pIsAdmin) {
        ctx = context;
        original_items = items;
        mIsApprovalMode = pIsApprovalMode;
        mIsAdmin = pIsAdmin;
    }

    /**
     * Replaces the list and the admin flag together. The caller must notify the adapter.
     */
    public void swapItems(List<RequestAttendanceItem> items, boolean pIsAdmin) {
        original_items = items;
        mIsAdmin = pIsAdmin;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_leave_approve, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final RequestAttendanceItem item = original_items.get(position);

        // The card layout's contact image and amount-of-days block are hidden on every bind; this
        // list uses neither.
        holder.ivContact.setVisibility(View.GONE);
        holder.lyt_amount_day.setVisibility(View.GONE);
        // The card's name field holds the request date, formatted with
        // Constant.FullDateFormatDMY3.
        holder.tvName.setText(Utils.getDateString(item.getOnDate(), Constant.FullDateFormatDMY3));
        // The stored request type is an index into enumRequestType.values(), so it must lie
        // between 0 and the enum's size minus one or the lookup throws
        // ArrayIndexOutOfBoundsException; the location text follows after one space.
        holder.tvReqAttendType.setText(enumRequestType.values()[item.getRequestType()].getName()
                + " " + Utils.getBlankIfStringNullOrEmpty(item.getLocationText()));
        holder.tvTime.setText(Utils.getDateString(item.getClockTime(), Constant.FullDateTimeFormat2));
        holder.tvReqAttendReason.setText(Utils.getBlankIfStringNullOrEmpty(item.getNote()));
        // Utils.setRequestAttendanceStatus receives the status view, and the view it returns is
        // stored back into the holder; the status int is again used as an ordinal.
        holder.tvStatus = Utils.setRequestAttendanceStatus(enumRequestAttendanceStatus.values()[item.getRequestStatus()], holder.tvStatus);

        // The environment flag is read with false passed as the fallback. For example, approval
        // mode, a non-admin user and the flag on give true, while an admin always gets false.
        boolean isShowCheckerIcon = mIsApprovalMode && !mIsAdmin && DBUtils.getBoolEnvironment("UseCheckerApprovalList", false);
        // Visibility is set both ways on every bind, so a recycled card does not keep the icon
        // from an earlier row.
        holder.lyt_ivChecked.setVisibility(isShowCheckerIcon ? View.VISIBLE : View.GONE);
        if (isShowCheckerIcon) {
            // The task status, used as an ordinal, picks the drawable: NA gives the admin check,
            // Action the waiting check, and Complete the checked mark.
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
        return original_items.size();
    }
}
