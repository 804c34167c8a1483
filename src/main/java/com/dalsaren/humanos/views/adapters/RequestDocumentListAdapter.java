/*
 * Lists document requests as cards in one of two modes chosen at construction. In approver mode it
 * shows the requester's name and circular photo, and for non-admin users it can add a checker icon
 * based on the task status. In requester mode it hides the photo and shows the document name and
 * the request note. Both modes show date, running number and a status label chosen from the
 * request status ordinal, and pass clicks to an optional listener.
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
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.enumRequestDocStatus;
import com.dalsaren.humanos.constants.enumTaskStatus;
import com.dalsaren.humanos.managers.DBUtils;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.item.RequestDocumentItem;

import java.util.ArrayList;
import java.util.List;

public class RequestDocumentListAdapter  extends RecyclerView.Adapter<RequestDocumentListAdapter.ViewHolder> {
    private OnItemClickListener mOnItemClickListener;
    private Context ctx;
    private List<RequestDocumentItem> original_item = new ArrayList<>();
    /**
     * Selects approver mode when true; only the four-argument constructor sets it, so the
     * two-argument constructor always gives requester mode.
     */
    private boolean mIsApproved;
    private boolean mIsAdmin = false;

    public RequestDocumentListAdapter(Context ctx, List<RequestDocumentItem> original_item) {
        this.ctx = ctx;
        this.original_item = original_item;
    }

    /**
     * IsApproved picks the card layout mode, and IsAdmin hides the checker icon in approver mode.
     */
    public RequestDocumentListAdapter(Context ctx, List<RequestDocumentItem> original_item ,boolean IsApproved ,boolean IsAdmin) {
        this.ctx = ctx;
        this.original_item = original_item;
        this.mIsApproved = IsApproved;
        this.mIsAdmin = IsAdmin;
    }

    /**
     * Replaces the list and admin flag but leaves the approval mode unchanged and does not notify
     * the adapter; the caller must refresh the view.
     */
    public void swapItems(List<RequestDocumentItem> original_items ,boolean IsAdmin) {
        this.original_item = original_items;
        this.mIsAdmin = IsAdmin;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout lyt_parent;
        public TextView tvTitle, tvMessage, tvStatus, tvDate, tvDocNo;
        public ImageView  ivContact,ivChecked;
        public LinearLayout lyt_ivChecked;

        public ViewHolder(View v) {
            super(v);
            lyt_parent = (LinearLayout) v.findViewById(R.id.lyt_parent);
            ivContact = (ImageView) v.findViewById(R.id.ivContact);
            tvTitle = (TextView) v.findViewById(R.id.tvTitle);
            tvMessage = (TextView) v.findViewById(R.id.tvMessage);
            tvStatus = (TextView) v.findViewById(R.id.tvStatus);
            tvDate = (TextView) v.findViewById(R.id.tvDate);
            tvDocNo = (TextView) v.findViewById(R.id.tvDocNo);
            ivChecked = (ImageView) v.findViewById(R.id.ivChecked);
            lyt_ivChecked = (LinearLayout) v.findViewById(R.id.lyt_ivChecked);
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, RequestDocumentItem obj, int pos);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    @Override
    public RequestDocumentListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_request_document, parent, false);
        return new RequestDocumentListAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RequestDocumentListAdapter.ViewHolder holder, int position) {
        final RequestDocumentItem item = original_item.get(position);
        item.getDocumentTypeItem();
        // The request status is used as an index into the enum's declared order, so it must be
        // between 0 and the number of constants minus 1, or the lookup throws.
        enumRequestDocStatus requestDocStatus = enumRequestDocStatus.values()[item.getRequestStatus()];

        if(mIsApproved){
            if(item != null){
                // Approver mode: the title shows who asked, and the message shows the document
                // name in Thai or English depending on the system locale.
                holder.tvTitle.setText(String.format("%s", Utils.getBlankIfStringNullOrEmpty(item.getReqFullName())));
                holder.tvMessage.setText(Utils.isThaiCurrentSystemLocale() ? item.getDocumentName() : item.getDocumentNameE());
                holder.tvDate.setText(Utils.getDateString(item.getOnDate(), Constant.FullDateFormatDMY));
                // Keeps the view that the helper returns in the holder; the other branches call
                // the same helper without reassigning.
                holder.tvStatus = Utils.setRequestDocumentStatus(requestDocStatus, holder.tvStatus);
                holder.tvDocNo.setText(String.format("%s %s", ctx.getString(R.string.document_no), item.getRunningNo()));

                String uri = Constant.getPhotoContactUrl() + Utils.getBlankIfStringNullOrEmpty(item.getReqPhotoFile());
                // Glide's circle crop rounds the requester photo; the unknown_avatar drawable is
                // shown while loading and on failure.
                Glide.with(ctx).load(uri).apply(RequestOptions.circleCropTransform()).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.unknown_avatar)
                        .dontAnimate()
                        .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                        .error(R.drawable.unknown_avatar)
                        .into(holder.ivContact);
            }
            else{
                // Fallback card: a generic avatar and "-" as the title in place of the requester
                // name.
                Glide.with(ctx).load(R.drawable.unknown_avatar).apply(RequestOptions.circleCropTransform()).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.unknown_avatar)
                        .dontAnimate()
                        .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                        .error(R.drawable.unknown_avatar)
                        .into(holder.ivContact);
                holder.tvTitle.setText("-");
                holder.tvMessage.setText(Utils.isThaiCurrentSystemLocale() ? item.getDocumentName() : item.getDocumentNameE());
                holder.tvDate.setText(Utils.getDateString(item.getOnDate(), Constant.FullDateFormatDMY));
                Utils.setRequestDocumentStatus(requestDocStatus, holder.tvStatus);
            }

            // Hidden first because holders are recycled; it only becomes visible again when the
            // user is not an admin and the checker setting is on.
            holder.lyt_ivChecked.setVisibility(View.GONE);
            if(!mIsAdmin){
                boolean IsCheckEnable = DBUtils.getBoolEnvironment("UseCheckerApprovalList",false);
                holder.lyt_ivChecked.setVisibility(IsCheckEnable ? View.VISIBLE : View.GONE);
                if(IsCheckEnable){
                    // The task status is also treated as an ordinal, so the same range rule as the
                    // request status applies.
                    enumTaskStatus taskStatus = enumTaskStatus.values()[item.getTaskStatus()];
                    // NA, Action and Complete map to the admin-check, waiting and checked icons.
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
                }
            }
        }
        else{
            // Requester mode: the user's own requests need no avatar, so the title becomes the
            // document name and the message becomes the note.
            holder.ivContact.setVisibility(View.GONE);
            holder.tvTitle.setText(Utils.isThaiCurrentSystemLocale() ? item.getDocumentName() : item.getDocumentNameE());
            holder.tvMessage.setText(Utils.getBlankIfStringNullOrEmpty(item.getRequestNote()));
            holder.tvDate.setText(Utils.getDateString(item.getOnDate(), Constant.FullDateFormatDMY));
            holder.tvDocNo.setText(String.format("%s %s", ctx.getString(R.string.document_no), item.getRunningNo()));
            Utils.setRequestDocumentStatus(requestDocStatus, holder.tvStatus);
        }

        // Clicks report the item and position captured at bind time, and only if a listener is
        // set.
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
    public int getItemCount() {
        // Counts the full list, since this adapter has no filtering.
        return original_item.size();
    }
}
