/*
 * Binds RequestOvertimeDetailItem records to cards showing the requester's name, the overtime
 * span, a status label and a round photo. The list is held by reference and replaced by swapItems,
 * after which the caller notifies the adapter. Glide loads the photo into the card's ImageView,
 * where CircleTransform crops it.
 */
package com.dalsaren.humanos.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.enumOtStatus;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.RequestOvertimeDetailItem;
import com.dalsaren.humanos.views.widgets.CircleTransform;

import java.util.List;

/**
 * The employees of a department overtime request, one card each: photo, name, overtime period and
 * status.
 */
public class RequestOvertimeEmployeeListAdapter extends RecyclerView.Adapter<RequestOvertimeEmployeeListAdapter.ViewHolder> {

    private final Context ctx;
    private List<RequestOvertimeDetailItem> original_items;

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivContact;
        public TextView tvName, tvTime, tvStatus;

        public ViewHolder(View v) {
            super(v);
            ivContact = v.findViewById(R.id.ivContact);
            tvName = v.findViewById(R.id.tvName);
            tvTime = v.findViewById(R.id.tvTime);
            tvStatus = v.findViewById(R.id.tvStatus);
        }
    }

    public RequestOvertimeEmployeeListAdapter(Context context, List<RequestOvertimeDetailItem> items) {
        ctx = context;
        original_items = items;
    }

    /**
     * Replaces the list without notifying. The caller must call notifyDataSetChanged.
     */
    public void swapItems(List<RequestOvertimeDetailItem> items) {
        original_items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_bulk_request_overtime, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final RequestOvertimeDetailItem item = original_items.get(position);
        holder.tvName.setText(Utils.getBlankIfStringNullOrEmpty(item.getReqFullName()));
        // The start is formatted with FullDateTimeFormat2 and the end with TimeFullHourFormat, and
        // the two are joined by " - ".
        holder.tvTime.setText(Utils.getDateString(item.getOtStart(), Constant.FullDateTimeFormat2)
                + " - " + Utils.getDateString(item.getOtEnd(), Constant.TimeFullHourFormat));
        // The overtime status int is an index into enumOtStatus.values(); the view returned by the
        // helper is kept in the holder.
        holder.tvStatus = Utils.setRequestOvertimeStatus(enumOtStatus.values()[item.getOtStatus()], holder.tvStatus);
        // The URL is the contact-photo base from Constant followed by the photo file name. The
        // unknown avatar shows while the photo loads and replaces it if loading fails.
        // DiskCacheStrategy.ALL caches both the downloaded and the transformed image, and
        // CircleTransform's cache key keeps the cropped copies apart from uncropped ones.
        Glide.with(ctx)
                .load(Constant.getPhotoContactUrl() + Utils.getBlankIfStringNullOrEmpty(item.getReqPhotoFile()))
                .transform(new CircleTransform(ctx))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.unknown_avatar)
                .error(R.drawable.unknown_avatar)
                .into(holder.ivContact);
    }

    @Override
    public int getItemCount() {
        return original_items.size();
    }
}
