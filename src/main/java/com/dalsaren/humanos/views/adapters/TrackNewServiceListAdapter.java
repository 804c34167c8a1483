/*
 * Binds employee service requests to card rows showing the service name, a subtype or free-text
 * detail, a status label and the creation date. In approval mode each card also shows the
 * requester's name, circular photo and a task-status icon; otherwise those views are hidden. The
 * list, context and mode come from the constructor or swapItems, and onBindViewHolder reads
 * original_items by position. Taps forward the item and position to an optional listener.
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
import com.dalsaren.humanos.constants.enumEmployeeServiceStatus;
import com.dalsaren.humanos.constants.enumTaskStatus;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.item.EmployeeServiceModel;
import com.dalsaren.humanos.views.widgets.CircleTransform;

import java.util.ArrayList;
import java.util.List;

public class TrackNewServiceListAdapter extends RecyclerView.Adapter<TrackNewServiceListAdapter.ViewHolder> {
    /**
     * The initial empty list is replaced by the constructor.
     */
    private List<EmployeeServiceModel> original_items=new ArrayList<>();
    private Context ctx;
    /**
     * Switches the approval-only views for every row; it can be changed through swapItems.
     */
    private boolean pIsApprovalMode;
    private TrackNewServiceListAdapter.OnItemClickListener mOnItemClickListener;

    /**
     * Replaces context, list and mode without notifying the RecyclerView, so the caller must call
     * a notify method; the new context is what Glide and CircleTransform use on later binds.
     */
    public void swapItems( Context context,List<EmployeeServiceModel> items,boolean isApprovalMode) {
        this.ctx=context;
        this.original_items = items;
        this.pIsApprovalMode=isApprovalMode;
    }
    public void setOnItemClickListener(final TrackNewServiceListAdapter.OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, EmployeeServiceModel obj, int position);
    }

    // Provide a suitable constructor (depends on the kind of dataset)
    public TrackNewServiceListAdapter(Context context, List<EmployeeServiceModel> items,boolean isApprovalMode) {
        ctx = context;
        original_items = items;
        pIsApprovalMode=isApprovalMode;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        final EmployeeServiceModel leaveOT = original_items.get(position);
        // Set on every bind in both directions so recycled cards match the current mode.
        viewHolder.tvName.setVisibility((pIsApprovalMode)?View.VISIBLE:View.GONE);
        viewHolder.tvName.setText(Utils.getBlankIfStringNullOrEmpty(leaveOT.getFullName()));
        viewHolder.tvDepartmentName.setText(Utils.getBlankIfStringNullOrEmpty(leaveOT.getServiceName()));
        // A subtype id above zero shows the subtype name; zero or less falls back to the free
        // text.
        if(leaveOT.getServiceSubTypeID()>0){
            //Sub-ServiceType:
            viewHolder.tvDetail.setText(leaveOT.getServiceSubTypeName());
        }else{
            //Other ServiceType:
            viewHolder.tvDetail.setText(leaveOT.getServiceOtherText());
        }

        //Service Status:
        enumEmployeeServiceStatus reqStatus=enumEmployeeServiceStatus.values()[leaveOT.getEmployeeServiceStatus()];
        // The status above is chosen by using the model's integer as an ordinal of
        // enumEmployeeServiceStatus, so it must be within the enum's range.
        viewHolder.tvStatus=Utils.setRequestServiceStatus(reqStatus,viewHolder.tvStatus);
        // The creation time is formatted with the Constant.FullDate4Leave pattern.
        viewHolder.tvTime.setText(Utils.getDateString(leaveOT.getCreateTime(), Constant.FullDate4Leave));

        //for Approval Only:
        if(pIsApprovalMode){
            // Made visible again because the non-approval branch hides these views.
            viewHolder.ivContact.setVisibility(View.VISIBLE);
            viewHolder.lyt_ivChecked.setVisibility(View.VISIBLE);
            //circle:
            if(leaveOT.getContactPhotoFile()!=null) {
                // Only null is tested here, so an empty file name builds a URL from the base
                // alone; a failed load shows the unknown avatar through error().
                String imageUrl = Constant.getPhotoContactUrl() + Utils.getBlankIfStringNullOrEmpty(leaveOT.getContactPhotoFile());

                Glide.with(ctx)
                        .load(imageUrl)
                        .transform(new CircleTransform(ctx))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.unknown_avatar)
                        .dontAnimate()
                        .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                        .error(R.drawable.unknown_avatar)
                        .into(viewHolder.ivContact);
            }
            else{
                Glide.with(ctx).load(R.drawable.unknown_avatar).dontAnimate().into(viewHolder.ivContact);
            }
            // A null task status falls back to NA's value.
            Integer taskStatusID=(leaveOT.getTaskStatus()!=null)?leaveOT.getTaskStatus().intValue():enumTaskStatus.NA.getValue();

            // The value is used as an ordinal, so NA's getValue() must equal its ordinal for the
            // fallback to pick NA, and any stored value must be within the enum's range.
            enumTaskStatus taskStatus=enumTaskStatus.values()[taskStatusID.intValue()];
            // An enum constant not listed here leaves ivChecked with the image it already had.
            switch(taskStatus){
                case NA:
                    viewHolder.ivChecked.setImageResource(R.drawable.ic_admin_check);
                    break;
                case Action:
                    //Pending
                    viewHolder.ivChecked.setImageResource(R.drawable.ic_waiting_check);
                    break;
                case Complete:
                    //Completed
                    viewHolder.ivChecked.setImageResource(R.drawable.ic_checked);
                    break;
            }
        }else{
            // Hidden in non-approval mode; the name is hidden above as well.
            viewHolder.ivContact.setVisibility(View.GONE);
            viewHolder.lyt_ivChecked.setVisibility(View.GONE);
        }
        viewHolder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, leaveOT, position);
                }
            }
        });

    }

    @Override
    public long getItemId(int i) {
        // The id is the position, so it changes when items move.
        return i;
    }

    @Override
    public int getItemCount() {
        return original_items.size();
    }

    @Override
    public TrackNewServiceListAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Each row is a card_new_service layout.
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_new_service, parent, false);
        return new TrackNewServiceListAdapter.ViewHolder(layout);
    }

    // my View holder here
    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout lyt_parent;
        public ImageView ivContact;
        public TextView tvName;
        public TextView tvReqAttendType;
        public TextView tvReqAttendReason;
        public TextView tvTime;
        public TextView tvDetail;
        public TextView tvDepartmentName;
        public TextView tvDetailStatus;
        public TextView tvStatus;

        public ImageView ivChecked;
        public TextView tvWarningOTOption;
        public LinearLayout lyt_ivChecked;

        public ViewHolder(View v) {
            super(v);
            lyt_parent = (LinearLayout) v.findViewById(R.id.lyt_parent);

            ivContact=(ImageView) v.findViewById(R.id.ivContact);
            tvName = (TextView) v.findViewById(R.id.tvName);
            // tvDetail and tvReqAttendReason both look up R.id.tvLeaveReason, so they refer to the
            // same view and text written through either replaces the other's.
            tvDetail=(TextView)v.findViewById(R.id.tvLeaveReason);
            tvDepartmentName=(TextView) v.findViewById(R.id.tvDepartmentName);
            tvReqAttendType = (TextView) v.findViewById(R.id.tvLeaveType);
            tvReqAttendReason = (TextView) v.findViewById(R.id.tvLeaveReason);
            tvTime = (TextView) v.findViewById(R.id.tvTime);
            tvDetailStatus=(TextView) v.findViewById(R.id.tvDetailStatus);
            tvStatus=(TextView) v.findViewById(R.id.tvStatus);

            ivChecked=(ImageView) v.findViewById(R.id.ivChecked) ;
            tvWarningOTOption=(TextView) v.findViewById(R.id.tvWarningOTOption);
            lyt_ivChecked = (LinearLayout) v.findViewById(R.id.lyt_ivChecked);
        }

    }
}
