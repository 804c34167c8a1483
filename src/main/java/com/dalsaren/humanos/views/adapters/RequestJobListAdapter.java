/*
 * Shows job requests as cards with project, job detail, time range, a status label and an optional
 * requester name and photo. swapItems supplies both the list and whether the approver view is
 * active. In that view the requester's name and avatar are visible; otherwise they are hidden.
 * Each bind fills the card's fields from the JobModel, falling back to localized placeholder text
 * where project, time or detail are missing, and sends clicks to an optional listener.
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
import com.dalsaren.humanos.constants.enumRequestJobStatus;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.item.JobModel;

import java.util.ArrayList;
import java.util.List;

public class RequestJobListAdapter extends RecyclerView.Adapter<RequestJobListAdapter.ViewHolder> {

    private OnItemClickListener mOnItemClickListener;
    private Context ctx;
    private List<JobModel> original_items = new ArrayList<>();
    /**
     * Approver view flag; false until swapItems sets it, so a newly constructed adapter hides name
     * and photo.
     */
    private boolean IsApprove = false;

    public RequestJobListAdapter(Context ctx, List<JobModel> items) {
        this.ctx = ctx;
        this.original_items = items;
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, JobModel obj, int pos);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    /**
     * Replaces the list and view mode together but does not notify the adapter; the caller must
     * redraw.
     */
    public void swapItems(List<JobModel> original_items, boolean isApprove) {
        this.original_items = original_items;
        this.IsApprove = isApprove;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout lyt_parent;
        public TextView tvName, tvJobDetail, tvProjectName, tvTime, tvStatus;
        public ImageView ivContact, ivCalendar;
        public View viewStatusColorBar;

        public ViewHolder(View v) {
            super(v);
            viewStatusColorBar = v.findViewById(R.id.viewStatusColorBar);
            lyt_parent = (LinearLayout) v.findViewById(R.id.lyt_parent);
            ivContact = (ImageView) v.findViewById(R.id.ivProjectIcon);
            tvName = (TextView) v.findViewById(R.id.tvName);
            tvJobDetail = (TextView) v.findViewById(R.id.tvJobDetail);
            tvProjectName = (TextView) v.findViewById(R.id.tvProjectName);
            tvTime = (TextView) v.findViewById(R.id.tvTime);
            tvStatus = (TextView) v.findViewById(R.id.tvStatus);
            ivCalendar = (ImageView) v.findViewById(R.id.ivCalendar);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_request_job, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final JobModel job = original_items.get(position);

        // Visibility is set in both branches because recycled holders may carry the other mode's
        // state.
        if(IsApprove){
           holder.tvName.setVisibility(View.VISIBLE);
           holder.ivContact.setVisibility(View.VISIBLE);
        }else{
            holder.tvName.setVisibility(View.GONE);
            holder.ivContact.setVisibility(View.GONE);
        }

        holder.tvName.setText(Utils.getBlankIfStringNullOrEmpty(job.getReqFullName()));

        // The project is judged missing by a null project ID, not by an empty project name, so a
        // set ID with a blank name shows an empty label.
        if(job.getProjectID() != null){
            holder.tvProjectName.setText(Utils.getBlankIfStringNullOrEmpty(job.getProjectName()));
        } else {
            // Fallback texts come from the localized context from Utils, not from the adapter's
            // ctx.
            holder.tvProjectName.setText(Utils.getLocalizedContext().getString(R.string.no_project));
        }

        bindPhoto(holder,job);

        // For a missing start the time shows "-"; with start null and an end set, the result is "-
        // - " followed by the formatted end.
        String strTime = job.getStartTime() != null ? Utils.getDateString(job.getStartTime(), Constant.FullDateAndTime) : "-";

        if(job.getEndTime() != null){
            strTime = strTime + " - " + Utils.getDateString(job.getEndTime(), Constant.FullDateAndTime);
        }

        // Falls back to the localized no-time text only when the built string is empty.
        if(strTime.length()==0){
            strTime =  Utils.getLocalizedContext().getString(R.string.no_time);
        }

        if(Utils.isStringNullOrEmpty(job.getJobDetail())){
            holder.tvJobDetail.setText(Utils.getLocalizedContext().getString(R.string.no_job_detail));
        } else{
            holder.tvJobDetail.setText(Utils.getBlankIfStringNullOrEmpty(job.getJobDetail()));
        }


        holder.tvTime.setText(strTime);

        // The job status is used as an ordinal into enumRequestJobStatus and must lie within the
        // enum's range.
        enumRequestJobStatus status = enumRequestJobStatus.values()[job.getRequestJobStatus()];

        // The helper sets the status label's text or style from the status; the view it returns is
        // kept in the holder.
        holder.tvStatus = Utils.setRequestJobStatus(status,holder.tvStatus);

        holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, job, position);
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
        return position;
    }

    /**
     * Loads the requester photo into ivContact even when the view is hidden, so switching to
     * approver mode needs no reload of the image logic.
     */
    private void bindPhoto(ViewHolder holder,JobModel requestItem) {
        // With a photo file name, loads base URL plus file name, circle-cropped, with
        // unknown_avatar as placeholder and error image.
        if(!Utils.isStringNullOrEmpty(requestItem.getReqPhotoFile())){
            String uri = Constant.getPhotoContactUrl() + Utils.getBlankIfStringNullOrEmpty(requestItem.getReqPhotoFile());
            Glide.with(ctx)
                    .load(uri).apply(RequestOptions.circleCropTransform()).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.unknown_avatar)
                    .dontAnimate()
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .error(R.drawable.unknown_avatar)
                    .into(holder.ivContact);
        } else{
            // Without a photo file name, loads the unknown_avatar drawable directly, with no
            // circle crop applied.
            Glide.with(ctx)
                    .load(R.drawable.unknown_avatar)
                    .into(holder.ivContact);
        }
    }
}
