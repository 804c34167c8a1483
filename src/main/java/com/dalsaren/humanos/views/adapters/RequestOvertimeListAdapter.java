/*
 * Binds overtime requests to card rows in a RecyclerView, one RequestOvertimeItem per row. The
 * caller supplies the list and three mode flags at construction. swapItems later replaces the list
 * and the admin flag together. A row click goes to the registered OnItemClickListener with the
 * item and its bound position. Each bind reads two environment switches through DBUtils, so the
 * receive-type label and the checker column follow the settings current at bind time.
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
import com.bumptech.glide.request.target.Target;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.enumOtStatus;
import com.dalsaren.humanos.constants.enumTaskStatus;
import com.dalsaren.humanos.managers.DBUtils;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.RequestOvertimeItem;
import com.dalsaren.humanos.views.widgets.CircleTransform;

import java.util.ArrayList;
import java.util.List;

public class RequestOvertimeListAdapter extends RecyclerView.Adapter<RequestOvertimeListAdapter.ViewHolder> {
    private Context ctx;
    private List<RequestOvertimeItem> original_items = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private boolean pIsApprovalMode;
    private boolean pIsChkOT;
    private boolean pIsAdmin;

    public interface OnItemClickListener {
        void onItemClick(View view, RequestOvertimeItem item, int position);
    }

    /**
     * Replaces only the list reference and the admin flag, while pIsChkOT and pIsApprovalMode keep
     * their constructor values; the caller must notify the adapter for visible rows to rebind.
     */
    public void swapItems(List<RequestOvertimeItem> modelList, boolean pIsAdmin) {
        this.original_items = modelList;
        this.pIsAdmin = pIsAdmin;
    }

    public void setOnItemClickListener(final OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public RequestOvertimeListAdapter(Context ctx, List<RequestOvertimeItem> original_items, boolean pIsChkOT, boolean pIsApprovalMode, boolean pIsAdmin) {
        this.original_items = original_items;
        this.ctx = ctx;
        this.pIsChkOT = pIsChkOT;
        this.pIsApprovalMode = pIsApprovalMode;
        this.pIsAdmin = pIsAdmin;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout lyt_parent;

        public ImageView ivContact;
        public TextView tvName;
        public TextView tvDepartmentName;
        public TextView tvReqAttendType;
        public TextView tvReqAttendReason;
        public TextView tvTime;
        public TextView tvReceiveType;
        public TextView tvDetailStatus;
        public TextView tvStatus;
        public TextView tvWarningOTOption;

        public ImageView ivChecked;
        public LinearLayout lyt_ivChecked;

        public ViewHolder(View v) {
            super(v);
            lyt_parent = (LinearLayout) v.findViewById(R.id.lyt_parent);

            ivContact = (ImageView) v.findViewById(R.id.ivContact);
            tvName = (TextView) v.findViewById(R.id.tvName);
            tvDepartmentName = v.findViewById(R.id.tvDepartmentName);
            tvReceiveType = (TextView) v.findViewById(R.id.tvReceiveType);
            tvReqAttendType = (TextView) v.findViewById(R.id.tvLeaveType);
            tvReqAttendReason = (TextView) v.findViewById(R.id.tvLeaveReason);
            tvTime = (TextView) v.findViewById(R.id.tvTime);
            tvDetailStatus = (TextView) v.findViewById(R.id.tvDetailStatus);
            tvStatus = (TextView) v.findViewById(R.id.tvStatus);
            tvWarningOTOption = v.findViewById(R.id.tvWarningOTOption);

            ivChecked = v.findViewById(R.id.ivChecked);
            lyt_ivChecked = v.findViewById(R.id.lyt_ivChecked);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_request_overtime, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final RequestOvertimeItem item = original_items.get(position);

        holder.tvName.setText(Utils.getBlankIfStringNullOrEmpty(item.getReqFullName()));

        holder.tvReqAttendReason.setText(item.getTaskDetail());

        // When EnableCompensateLeave is on, the row shows how the overtime is repaid: the flag
        // must equal "Y" exactly for the leave-quota label, and any other value, such as "N" or
        // "y", gives the money label.
        if (DBUtils.getBoolEnvironment("EnableCompensateLeave", false)) {
            if (item.getIsLeaveQuota().equals("Y")) {
                holder.tvReceiveType.setText(R.string.label_request_leave_quota);
            } else {
                holder.tvReceiveType.setText(R.string.label_request_money);
            }

            holder.tvReceiveType.setVisibility(View.VISIBLE);
        } else {
            holder.tvReceiveType.setVisibility(View.GONE);
        }

        // The ordinal from getOtStatus indexes enumOtStatus.values() directly, so it must lie
        // between 0 and the enum size minus one or the array access throws; the view the helper
        // returns replaces the holder's reference.
        holder.tvStatus = Utils.setRequestOvertimeStatus(enumOtStatus.values()[item.getOtStatus()], holder.tvStatus);

        // The checker icon applies only to non-admins in approval mode. In other cases
        // lyt_ivChecked is hidden.
        if (pIsApprovalMode && !pIsAdmin) {
            // Even for a non-admin in approval mode, the icon column is shown only while the
            // UseCheckerApprovalList setting is on.
            boolean bIsUseCheckerApprovalList = DBUtils.getBoolEnvironment("UseCheckerApprovalList", false);
            holder.lyt_ivChecked.setVisibility(bIsUseCheckerApprovalList ? View.VISIBLE : View.GONE);
            if (bIsUseCheckerApprovalList) {
                // The task status ordinal indexes enumTaskStatus.values() the same way. Only NA,
                // Action and Complete pick an image, so any other constant leaves whatever image
                // the recycled view already held.
                enumTaskStatus enTaskStatus = enumTaskStatus.values()[item.getTaskStatus()];
                switch (enTaskStatus) {
                    case NA: {
                        holder.ivChecked.setImageResource(R.drawable.ic_admin_check);
                        break;
                    }
                    case Action: {
                        holder.ivChecked.setImageResource(R.drawable.ic_waiting_check);
                        break;
                    }
                    case Complete: {
                        holder.ivChecked.setImageResource(R.drawable.ic_checked);
                        break;
                    }
                }
            }
        } else {
            holder.lyt_ivChecked.setVisibility(View.GONE);
        }

        // The format places " - " between two %s separators, so start A and end B read "A  -  B",
        // with two spaces on each side of the dash. The start uses
        // Constant.ShortDateMonthTimeNoYear and the end uses Constant.TimeFullHourFormat.
        holder.tvTime.setText(String.format("%s %s %s",
                Utils.getDateString(item.getOtStart(), Constant.ShortDateMonthTimeNoYear),
                " - ",
                Utils.getDateString(item.getOtEnd(), Constant.TimeFullHourFormat)));

        // With a photo file name, the avatar is fetched from Constant.getPhotoContactUrl() plus
        // that name, cropped by CircleTransform, disk-cached in all forms at original size, with
        // unknown_avatar shown while loading and on error. Without a name, the default avatar is
        // loaded directly.
        if (!Utils.isStringNullOrEmpty(item.getReqPhotoFile())) {
            String photoName = Utils.getBlankIfStringNullOrEmpty(item.getReqPhotoFile());
            String content_url = Constant.getPhotoContactUrl() + photoName;
            Glide.with(ctx).load(content_url).transform(new CircleTransform(ctx)).
                    diskCacheStrategy(DiskCacheStrategy.ALL).
                    placeholder(com.dalsaren.humanos.R.drawable.unknown_avatar).
                    dontAnimate().
                    override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).
                    error(R.drawable.unknown_avatar).
                    into(holder.ivContact);
        } else {
            Glide.with(ctx).load(R.drawable.unknown_avatar).dontAnimate().into(holder.ivContact);
        }

        // A new listener is set on each bind. It captures the item and position as they were at
        // bind time, and clicks are dropped while no listener is registered.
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

    @Override
    public long getItemId(int position) {
        // Ids are row positions, so an id follows the slot rather than the record when the list is
        // reordered.
        return position;
    }
}
