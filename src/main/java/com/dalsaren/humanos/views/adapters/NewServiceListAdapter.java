/*
 * Shows employee service requests as cards in a RecyclerView, in one of two modes chosen at
 * construction or in swapItems. Outside approval mode, a card shows the service name, detail,
 * status and creation time. Approval mode also shows the requester's name, circular photo and a
 * task-status check icon. Binding reads original_items directly, and a tap on a card passes the
 * item and its position to an optional listener.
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
import com.dalsaren.humanos.constants.enumApprovedServiceStatus;
import com.dalsaren.humanos.constants.enumTaskStatus;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.item.EmployeeServiceModel;
import com.dalsaren.humanos.views.widgets.CircleTransform;

import java.util.ArrayList;
import java.util.List;

public class NewServiceListAdapter  extends RecyclerView.Adapter<NewServiceListAdapter.ViewHolder> {
    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout lyt_parent;
        public ImageView ivContact;
        public TextView tvName;
        public TextView tvDetail;
        public TextView tvDepartmentName;
        public TextView tvReqAttendType;
        public TextView tvReqAttendReason;
        public TextView tvTime;
        public TextView tvDetailStatus;
        public TextView tvStatus;
        public ImageView ivChecked;
        public TextView tvWarningOTOption;
        public LinearLayout lyt_ivChecked;

        public ViewHolder(View v) {
            super(v);
            lyt_parent = (LinearLayout) v.findViewById(R.id.lyt_parent);
            ivContact = (ImageView) v.findViewById(R.id.ivContact);
            tvName = (TextView) v.findViewById(R.id.tvName);
            // tvDetail and tvReqAttendReason are looked up by the same id, so both fields refer to
            // one view.
            tvDetail = (TextView) v.findViewById(R.id.tvLeaveReason);
            tvDepartmentName = (TextView) v.findViewById(R.id.tvDepartmentName);
            tvReqAttendType = (TextView) v.findViewById(R.id.tvLeaveType);
            tvReqAttendReason = (TextView) v.findViewById(R.id.tvLeaveReason);
            tvTime = (TextView) v.findViewById(R.id.tvTime);
            tvDetailStatus = (TextView) v.findViewById(R.id.tvDetailStatus);
            tvStatus = (TextView) v.findViewById(R.id.tvStatus);
            ivChecked = (ImageView) v.findViewById(R.id.ivChecked);
            tvWarningOTOption  = (TextView) v.findViewById(R.id.tvWarningOTOption);
            lyt_ivChecked = (LinearLayout) v.findViewById(R.id.lyt_ivChecked);
        }
    }

    private List<EmployeeServiceModel> original_items = new ArrayList<>();
    private Context ctx;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Decides on every bind whether the name, photo and check icon are visible. Changing it
     * through swapItems affects all rows after the next redraw.
     */
    private boolean pIsApprovalMode;

    public NewServiceListAdapter(Context ctx, List<EmployeeServiceModel> items, boolean pIsApprovalMode) {
        this.ctx = ctx;
        this.original_items = items;
        this.pIsApprovalMode = pIsApprovalMode;
    }

    /**
     * Replaces the context, the items and the mode together without notifying, so the caller must
     * trigger a redraw.
     */
    public void swapItems(Context ctx, List<EmployeeServiceModel> items, boolean pIsApprovalMode) {
        this.ctx = ctx;
        this.original_items = items;
        this.pIsApprovalMode = pIsApprovalMode;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, EmployeeServiceModel obj, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    @Override
    public NewServiceListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View contactView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_new_service, parent, false);
        NewServiceListAdapter.ViewHolder viewHolder = new NewServiceListAdapter.ViewHolder(contactView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder( NewServiceListAdapter.ViewHolder holder, int position) {
        final EmployeeServiceModel item = original_items.get(position);

        // Visibility is set both ways on every bind because recycled holders keep their last
        // visibility.
        holder.tvName.setVisibility(pIsApprovalMode ? View.VISIBLE : View.GONE);
        holder.tvName.setText(Utils.getBlankIfStringNullOrEmpty(item.getFullName()));
        holder.tvDepartmentName.setText(Utils.getBlankIfStringNullOrEmpty(item.getServiceName()));

        // A sub type id above zero selects the sub type name. Zero or a negative id falls back to
        // the free text entered for the service.
        if (item.getServiceSubTypeID() > 0) {
            holder.tvDetail.setText(item.getServiceSubTypeName());
        } else
            holder.tvDetail.setText(item.getServiceOtherText());

        // The stored status number is used as an index into enumApprovedServiceStatus.values(), so
        // it must lie between zero and the number of constants minus one. The TextView returned by
        // Utils.setApproveServiceStatus is stored back into the holder.
        holder.tvStatus = Utils.setApproveServiceStatus( enumApprovedServiceStatus.values()[item.getApprovedServiceStatus()], holder.tvStatus );
        holder.tvTime.setText(Utils.getDateString(item.getCreateTime(), Constant.FullDate4Leave));

        if(pIsApprovalMode){
            holder.ivContact.setVisibility(View.VISIBLE);
            holder.lyt_ivChecked.setVisibility(View.VISIBLE);

            // With no photo file, the default avatar is loaded over any pending request.
            if (item.getContactPhotoFile() != null) {
                String fullPhotoUrl = Constant.getPhotoContactUrl() + Utils.getBlankIfStringNullOrEmpty(item.getContactPhotoFile());
                Glide.with(ctx).load(fullPhotoUrl)
                        .transform(new CircleTransform(ctx))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.unknown_avatar)
                        .dontAnimate()
                        .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                        .error(R.drawable.unknown_avatar)
                        .into(holder.ivContact);
            } else {
                Glide.with(ctx).load(R.drawable.unknown_avatar).dontAnimate().into(holder.ivContact);
            }

            // A null task status is read as NA's value. The resulting number indexes
            // enumTaskStatus.values(), so it must lie within that array.
            enumTaskStatus taskStatus =  enumTaskStatus.values()[item.getTaskStatus() != null ? item.getTaskStatus() : enumTaskStatus.NA.getValue()] ;
            // Only NA, Action and Complete set an icon. Any other constant leaves the icon the
            // recycled holder last showed.
            switch (taskStatus){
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
        }else{
            // GONE, not INVISIBLE, so the photo and check area take no space in non-approval
            // cards.
            holder.ivContact.setVisibility(View.GONE);
            holder.lyt_ivChecked.setVisibility(View.GONE);
        }

        // The listener captures the item and position from this bind, and taps are dropped while
        // no listener is set.
        holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, item, position);
                }
            }
        });
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return original_items.size();
    }
}
