/*
 * Lists the people in a bulk overtime request as cards, each with name, weekly overtime text,
 * status label, time range and photo. The adapter holds one list that both binding and counting
 * read; reloadData refills it in place together with the parent request, and the parent's status
 * decides how Utils.setBulkRequestOvertimeStatus styles each status label. Row taps are passed
 * with the tapped detail item to the listener set through setOnItemClickListener.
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
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.RequestOvertimeDetailItem;
import com.dalsaren.humanos.models.result.RequestOvertimeItem;
import com.dalsaren.humanos.views.widgets.CircleTransform;

import java.util.ArrayList;
import java.util.List;

public class RICOH_BulkRequestOvertimeListAdapter extends RecyclerView.Adapter<RICOH_BulkRequestOvertimeListAdapter.ViewHolder> {
    /**
     * Shown list; reloadData clears and refills this same object, so it is also the list the
     * caller passed in.
     */
    private List<RequestOvertimeDetailItem> original_items = new ArrayList<>();
    private Context ctx;
    /**
     * Parent request; stays null until reloadData is called.
     */
    private RequestOvertimeItem reqOvertimeItem;
    private OnItemClickListener mOnItemClickListener;
    private boolean pIsChkOT;

    public interface OnItemClickListener {
        void onItemClick(View view, RequestOvertimeDetailItem obj, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    /**
     * items is held by reference, and reloadData later clears and refills that same list.
     */
    public RICOH_BulkRequestOvertimeListAdapter(Context ctx, List<RequestOvertimeDetailItem> items, boolean pIsChkOT) {
        this.original_items = items;
        this.ctx = ctx;
        this.pIsChkOT = pIsChkOT;
    }

    @Override
    public RICOH_BulkRequestOvertimeListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_bulk_request_overtime, parent, false);
        return new RICOH_BulkRequestOvertimeListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RICOH_BulkRequestOvertimeListAdapter.ViewHolder holder, final int position) {
        final RequestOvertimeDetailItem item = original_items.get(position);
        // Used below as an index into enumOtStatus.values(), so it must lie between 0 and the
        // number of enum values minus one.
        int status = item.getOtStatus();

        holder.tvName.setText(Utils.getBlankIfStringNullOrEmpty(item.getReqFullName()));

        // Renders as the localized label, " : ", then the weekly overtime text, blank when null.
        holder.tvReqAttendReason.setText(String.format("%s : %s", ctx.getString(R.string.label_ot_hour_in_week), Utils.getBlankIfStringNullOrEmpty(item.getOtMinuteInWeekText())));

        boolean isNotActiveLeave = false;

        // The status label is styled as not active only when a parent request is loaded and its
        // status is not Approved; before reloadData it is always treated as active.
        if (reqOvertimeItem != null && reqOvertimeItem.getOtStatus() != enumOtStatus.Approved.getValue()) {
            isNotActiveLeave = true;
        }

        // The helper returns the TextView, which is stored back into the holder.
        holder.tvStatus = Utils.setBulkRequestOvertimeStatus(enumOtStatus.values()[status], holder.tvStatus, isNotActiveLeave);
        // Start and end come from two formats, joined with " - ".
        holder.tvTime.setText(Utils.getDateString(item.getOtStart(), Constant.ShortDateMonthTimeNoYear)
                + " - " + Utils.getDateString(item.getOtEnd(), Constant.TimeFullHourFormat));

        // With no photo file name, the default avatar is loaded over any pending request, so a
        // recycled holder shows neither a photo left on it nor one that arrives late.
        if(!Utils.isStringNullOrEmpty(item.getReqPhotoFile())) {
            String photoURL = Constant.getPhotoContactUrl() + Utils.getBlankIfStringNullOrEmpty(item.getReqPhotoFile());

            Glide.with(ctx)
                    .load(photoURL)
                    .transform(new CircleTransform(ctx))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.unknown_avatar)
                    .dontAnimate()
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .error(R.drawable.unknown_avatar)
                    .into(holder.ivContact);
        } else {
            // Loading the drawable through Glide replaces any pending request on this view, which
            // a plain setImageResource would not.
            Glide.with(ctx).load(R.drawable.unknown_avatar).dontAnimate().into(holder.ivContact);
        }


        // Click on item
        holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // position is the adapter position captured when this row was bound.
                    mOnItemClickListener.onItemClick(v, item, position);
                }
            }
        });

    }


    @Override
    public int getItemCount() {
        return original_items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout lyt_parent;
        public ImageView ivContact;
        public TextView tvName;
        public TextView tvDepartmentName;
        public TextView tvReqAttendType;
        public TextView tvReqAttendReason;
        public TextView tvTime;
        public TextView tvStatus;
        public TextView tvWarningOTOption;

        public ViewHolder(View v) {
            super(v);
            lyt_parent = (LinearLayout) v.findViewById(R.id.lyt_parent);
            ivContact = (ImageView) v.findViewById(R.id.ivContact);
            tvName = (TextView) v.findViewById(R.id.tvName);
            tvDepartmentName = (TextView) v.findViewById(R.id.tvDepartmentName);
            tvReqAttendType = (TextView) v.findViewById(R.id.tvLeaveType);
            tvReqAttendReason = (TextView) v.findViewById(R.id.tvLeaveReason);
            tvTime = (TextView) v.findViewById(R.id.tvTime);
            tvStatus = (TextView) v.findViewById(R.id.tvStatus);
            tvWarningOTOption = (TextView) v.findViewById(R.id.tvWarningOTOption);
        }
    }

    /**
     * Clears before copying, so passing the same list instance the adapter already holds would
     * leave it empty. The parent request is stored before notifyDataSetChanged so the rebind uses
     * the new status.
     */
    public void reloadData(List<RequestOvertimeDetailItem> items, RequestOvertimeItem reqOvertimeItem) {
        original_items.clear();
        original_items.addAll(items);
        this.reqOvertimeItem = reqOvertimeItem;
        notifyDataSetChanged();
    }

    /**
     * Ids equal positions, so an item's id changes whenever items before it are added or removed.
     */
    public long getItemId(int position) {
        return position;
    }

}
