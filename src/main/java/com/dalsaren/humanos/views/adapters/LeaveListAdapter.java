/*
 * Binds leave records to card_leave rows in a RecyclerView, one card per record showing its
 * status, leave type name, reason, a time text and a circular requester photo. The list handed to
 * the constructor or to swapItems is read directly on every bind and count, so the caller owns it
 * and must notify the adapter after changing it. A tap on a row goes to the listener set through
 * setOnItemClickListener, along with the bound model and its position; with no listener set, taps
 * do nothing.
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
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.LeaveModel;
import com.dalsaren.humanos.views.widgets.CircleTransform;

import java.util.ArrayList;
import java.util.List;

public class LeaveListAdapter extends RecyclerView.Adapter<LeaveListAdapter.ViewHolder> {

    private Context ctx;
    /**
     * Holds the caller's list reference; the constructor replaces this initial empty list, so
     * passing null there makes getItemCount throw.
     */
    private List<LeaveModel> original_items = new ArrayList<>();

    /**
     * Values for pDisplayType; they are non-final statics, so they are shared by every instance
     * and can be reassigned.
     */
    public static int DISPLAY_CALENDAR = 1;
    public static int DISPLAY_NON_CALENDAR = 2;
    private int mDisplayType;

    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        /**
         * Receives the tapped view, the bound model and the position captured when the row was
         * bound.
         */
        void onItemClick(View view, LeaveModel leaveModel, int pos);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout lyt_parent;
        public TextView tvLeaveType;
        public TextView tvLeaveDetail;
        public TextView tvTime;
        public TextView tvStatus;
        public ImageView ivContact;
        public ImageView ivChecked;
        public TextView tvAmountDay;
        public LinearLayout lyt_amount_day;
        public LinearLayout lyt_ivChecked;

        /**
         * Looks up each child view once per inflated card so later binds reuse the references;
         * tvLeaveType is wired to the tvMessage id and tvLeaveDetail to tvTitle.
         */
        public ViewHolder(View v) {

            super(v);
            lyt_parent = (LinearLayout) v.findViewById(R.id.lyt_parent);
            tvLeaveType = (TextView) v.findViewById(R.id.tvMessage);
            tvLeaveDetail = (TextView) v.findViewById(R.id.tvTitle);
            tvTime = (TextView) v.findViewById(R.id.tvTime);
            tvStatus = (TextView) v.findViewById(R.id.tvStatus);
            ivContact = (ImageView) v.findViewById(R.id.ivContact);
            ivChecked = (ImageView) v.findViewById(R.id.ivChecked);
            tvAmountDay = (TextView) v.findViewById(R.id.tvAmountDay);
            lyt_amount_day = (LinearLayout) v.findViewById(R.id.lyt_amount_day);
            lyt_ivChecked = (LinearLayout) v.findViewById(R.id.lyt_ivChecked);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the view itself, while passing
        // parent still lets the layout params resolve.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_leave, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    /**
     * Overrides RecyclerView.Adapter.getItemId with the position, so an id follows the slot, not
     * the leave record.
     */
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final LeaveModel leave = original_items.get(position);

        // Hidden on every bind, so a recycled card never shows the amount block.
        holder.lyt_amount_day.setVisibility(View.GONE);

        // getLeaveStatus is used as an ordinal into enumLeaveStatus.values(): status 2 selects the
        // third constant, and a value outside 0 to count minus 1 throws
        // ArrayIndexOutOfBoundsException. The TextView that Utils returns replaces the holder
        // field.
        holder.tvStatus = Utils.setLeaveStatus(enumLeaveStatus.values()[leave.getLeaveStatus()], holder.tvStatus);

        holder.tvLeaveType.setText(Utils.getBlankIfStringNullOrEmpty(leave.getLeaveTypeName()));
        holder.tvLeaveDetail.setText(Utils.getBlankIfStringNullOrEmpty(leave.getReason()));

        String timeText = Utils.buildLeaveTimeTextForLeaveListExtra(leave);
        holder.tvTime.setText(timeText);

        // A remote photo is requested only when a file name exists. Its URL is the contact-photo
        // base URL with the file name appended, then cropped to a circle, cached on disk in both
        // raw and transformed form, and shown at original size without animation, with the default
        // avatar used while loading and on error.
        if (!Utils.isStringNullOrEmpty(leave.getReqPhotoFile())) {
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
        } else {
            // Loading the default avatar through Glide rather than setting it directly also
            // replaces any pending request that a recycled holder's ImageView still has.
            Glide.with(ctx).load(R.drawable.unknown_avatar).into(holder.ivContact);
        }

        // The listener is replaced on every bind. It captures this bind's model and position, so
        // the callback gets those values even if items move later without a rebind.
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
     * Stores references only; ctx is the context used for the Glide requests.
     */
    public LeaveListAdapter(Context context, List<LeaveModel> items, int pDisplayType) {
        original_items = items;
        ctx = context;
        mDisplayType = pDisplayType;
    }


    /**
     * Replaces the list reference without notifying, so the caller must call a notify method
     * afterwards or the RecyclerView keeps its old rows and count.
     */
    public void swapItems(List<LeaveModel> items) {
        original_items = items;
    }

    @Override
    public int getItemCount() {
        return original_items.size();
    }


}
