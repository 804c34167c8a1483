/*
 * Binds leave records to card_leave_approve rows for an approval list, showing the requester's
 * name and photo, the reason, the leave type, a time text and, for non-admin users, a checker
 * icon. The display mode is fixed at construction and picks between a calendar and a list time
 * format. The admin flag is set in the constructor and again by swapItems, which also replaces the
 * list without notifying. For non-admins, each bind reads the UseCheckerApprovalList environment
 * value through DBUtils to decide whether the icon shows, and the task status picks its drawable.
 * Row taps are forwarded to the optional listener with the model and its position.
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
import com.dalsaren.humanos.constants.enumLeaveStatus;
import com.dalsaren.humanos.constants.enumTaskStatus;
import com.dalsaren.humanos.managers.DBUtils;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.LeaveModel;
import com.dalsaren.humanos.views.widgets.CircleTransform;

import java.util.ArrayList;
import java.util.List;

public class LeaveListApproveAdapter extends RecyclerView.Adapter<LeaveListApproveAdapter.ViewHolder> {

    private Context ctx;
    private List<LeaveModel> original_items = new ArrayList<>();

    public static int DISPLAY_CALENDAR = 1;
    public static int DISPLAY_NON_CALENDAR = 2;
    private int mDisplayType;

    /**
     * When true, the checker column is hidden whatever the environment setting says.
     */
    private boolean mIsAdmin;

    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, LeaveModel leaveModel, int pos);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    /**
     * Caches the child views of one approval card; ivChecked sits inside lyt_ivChecked, whose
     * visibility each bind sets.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout lyt_parent;
        public ImageView ivContact, ivChecked;
        public TextView tvName, tvLeaveReason, tvLeaveType, tvTime, tvStatus;
        public TextView tvAmountDay;
        public LinearLayout lyt_amount_day;
        public LinearLayout lyt_ivChecked;

        public ViewHolder(View v) {

            super(v);
            lyt_parent = (LinearLayout) v.findViewById(R.id.lyt_parent);
            ivContact = (ImageView) v.findViewById(R.id.ivContact);
            ivChecked = (ImageView) v.findViewById(R.id.ivChecked);
            tvName = (TextView) v.findViewById(R.id.tvName);
            tvLeaveReason = (TextView) v.findViewById(R.id.tvLeaveReason);
            tvLeaveType = (TextView) v.findViewById(R.id.tvLeaveType);
            tvTime = (TextView) v.findViewById(R.id.tvTime);
            tvStatus = (TextView) v.findViewById(R.id.tvStatus);
            tvAmountDay = (TextView) v.findViewById(R.id.tvAmountDay);
            lyt_amount_day = (LinearLayout) v.findViewById(R.id.lyt_amount_day);
            lyt_ivChecked = (LinearLayout) v.findViewById(R.id.lyt_ivChecked);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_leave_approve, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    /**
     * Ids equal positions, so they are not tied to a leave record.
     */
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final LeaveModel leave = original_items.get(position);

        // Always hidden, so a recycled card never shows the amount block.
        holder.lyt_amount_day.setVisibility(View.GONE);

        // The leave status is an ordinal into enumLeaveStatus.values(); a value outside the enum's
        // range throws ArrayIndexOutOfBoundsException.
        holder.tvStatus = Utils.setLeaveStatus(enumLeaveStatus.values()[leave.getLeaveStatus()], holder.tvStatus);

        // The requester name is set without the blank substitution applied to the other text
        // fields.
        holder.tvName.setText(leave.getReqFullName());
        holder.tvLeaveReason.setText(Utils.getBlankIfStringNullOrEmpty(leave.getReason()));

        // The type name is shown only for a positive type id. Zero or a negative id clears the
        // text, so a recycled row does not keep the previous record's type.
        if (leave.getLeaveTypeId() > 0) {
            holder.tvLeaveType.setText(Utils.getBlankIfStringNullOrEmpty(leave.getLeaveTypeName()));
        } else {
            holder.tvLeaveType.setText("");
        }

        // DISPLAY_CALENDAR uses the calendar time format and DISPLAY_NON_CALENDAR the list format.
        // Any other mode value leaves tvTime untouched, so a recycled row keeps its earlier text.
        if(mDisplayType == DISPLAY_CALENDAR){
            String timeText = Utils.buildLeaveTimeTextForCalendar(leave);
            holder.tvTime.setText(timeText);
        } else if(mDisplayType == DISPLAY_NON_CALENDAR){
            String timeText = Utils.buildLeaveTimeTextForLeaveList(leave);
            holder.tvTime.setText(timeText);
        }

        // A request is made for every row. With no file name the URL is just the base path, and
        // the error option shows the default avatar if that load fails.
        String photoUrl = Constant.getPhotoContactUrl() + Utils.getBlankIfStringNullOrEmpty(leave.getReqPhotoFile());
        Glide
                .with(ctx)
                .load(photoUrl)
                .transform(new CircleTransform(ctx))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.unknown_avatar)
                .dontAnimate()
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .error(R.drawable.unknown_avatar)
                .into(holder.ivContact);


        if (!mIsAdmin){
            // Read once per bound row rather than cached in the adapter.
            boolean mIsShowCheckerIcon = DBUtils.getBoolEnvironment("UseCheckerApprovalList", false);
            holder.lyt_ivChecked.setVisibility(mIsShowCheckerIcon ? View.VISIBLE : View.GONE);
            if (mIsShowCheckerIcon){
                // The task status is cast to int and used as an ordinal. Only NA, Action and
                // Complete set an image; any other constant leaves the image the recycled view
                // already had.
                switch (enumTaskStatus.values()[(int) leave.getTaskStatus()]) {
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

        } else {
            holder.lyt_ivChecked.setVisibility(View.GONE);
        }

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
     * Stores references only; pIsAdmin decides whether the checker column can appear.
     */
    public LeaveListApproveAdapter(Context context, List<LeaveModel> items, int pDisplayType, boolean pIsAdmin) {
        original_items = items;
        ctx = context;
        mDisplayType = pDisplayType;
        mIsAdmin = pIsAdmin;
    }

    /**
     * Updates the list and the admin flag together but does not notify, so the caller must refresh
     * the RecyclerView for either change to show.
     */
    public void swapItems(List<LeaveModel> items, boolean pIsAdmin) {
        original_items = items;
        mIsAdmin = pIsAdmin;
    }

    @Override
    public int getItemCount() {
        return original_items.size();
    }


}
