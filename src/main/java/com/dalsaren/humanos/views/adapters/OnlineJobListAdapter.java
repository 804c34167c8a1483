/*
 * Binds JobModel records into job cards for a RecyclerView: project name and icon, job detail, a
 * start and end time label and a coloured status badge. The list given to the constructor, or the
 * one passed to swapItems, is read in place. bindPhoto loads project icons through Glide and falls
 * back to a default icon when there is no file name. Row taps go to the listener set with
 * setOnItemClickListener.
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
import com.dalsaren.humanos.constants.enumJobStatus;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.item.JobModel;
import com.dalsaren.humanos.views.widgets.CircleTransform;

import java.util.ArrayList;
import java.util.List;

public class OnlineJobListAdapter extends RecyclerView.Adapter<OnlineJobListAdapter.ViewHolder> {

    private List<JobModel> original_items = new ArrayList<>();
    private Context ctx;

    /**
     * Null until setOnItemClickListener is called; taps are ignored while it is null.
     */
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, JobModel obj, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list appear when rows are next
     * bound.
     */
    public OnlineJobListAdapter(Context _ctx, List<JobModel> _list) {
        this.ctx = _ctx;
        this.original_items = _list;
    }

    /**
     * Does not notify RecyclerView; the caller has to call a notify method so the rows are rebound
     * from the new list.
     */
    public void swapItems(List<JobModel> items) {
        this.original_items = items;
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public class ViewHolder extends RecyclerView.ViewHolder {
        public View viewStatusColorBar;
        public LinearLayout lyt_parent;
        public ImageView ivProjectIcon, ivCalendar;
        public TextView tvJobDetail, tvProjectName, tvTime, tvStatusValue;

        public ViewHolder(View v) {
            super(v);
            viewStatusColorBar = v.findViewById(R.id.viewStatusColorBar);
            lyt_parent = (LinearLayout) v.findViewById(R.id.lyt_parent);
            ivProjectIcon = (ImageView) v.findViewById(R.id.ivProjectIcon);
            tvJobDetail = (TextView) v.findViewById(R.id.tvJobDetail);
            tvProjectName = (TextView) v.findViewById(R.id.tvProjectName);
            tvTime = (TextView) v.findViewById(R.id.tvTime);
            tvStatusValue = (TextView) v.findViewById(R.id.tvStatus);
            ivCalendar = (ImageView) v.findViewById(R.id.ivCalendar);
        }
    }

    // Create new views (invoked by the layout manager)
    @Override
    public OnlineJobListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_job, parent, false);
        OnlineJobListAdapter.ViewHolder vh = new OnlineJobListAdapter.ViewHolder(view);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(OnlineJobListAdapter.ViewHolder holder, final int position) {
        // position must be a valid index into original_items, which getItemCount guarantees for
        // positions RecyclerView asks for.
        final JobModel item = original_items.get(position);

        // The project name and icon are bound only when the job has a project id. Otherwise the
        // localized "no project" text and the default project icon are shown.
        if (item.getProjectID() != null) {
            holder.tvProjectName.setText(Utils.getBlankIfStringNullOrEmpty(item.getProjectName()));

            //bind image
            bindPhoto(holder, item.getProjectIconFileName());
        } else {
            holder.tvProjectName.setText(Utils.getLocalizedContext().getString(R.string.no_project));
            // Passing null makes bindPhoto load the default project icon, replacing any image left
            // from the holder's previous job.
            bindPhoto(holder, null);
        }

        // Both times use TimeFullHourFormat; a missing start becomes "-", and the end is appended
        // after " - " only when present. If the format gives 09:00 and 17:00, both times yield
        // "09:00 - 17:00", a start alone yields "09:00", and an end alone yields "- - 17:00".
        String time = item.getStartTime() != null ? Utils.getDateString(item.getStartTime(), Constant.TimeFullHourFormat) : "-";
        if (item.getEndTime() != null)
            time += " - " + Utils.getDateString(item.getEndTime(), Constant.TimeFullHourFormat);
        if (time.length() == 0)
            time = Utils.getLocalizedContext().getString(R.string.no_time);

        // A null or empty detail shows the localized no_job_detail text instead of an empty line.
        if (Utils.isStringNullOrEmpty(item.getJobDetail())) {
            holder.tvJobDetail.setText(Utils.getLocalizedContext().getString(R.string.no_job_detail));
        } else {
            holder.tvJobDetail.setText(Utils.getBlankIfStringNullOrEmpty(item.getJobDetail()));
        }

        holder.tvTime.setText(time);
        // jobStatus is used as an ordinal of enumJobStatus, so it must be within the enum's range;
        // the badge text comes from that constant's getName.
        holder.tvStatusValue.setText(enumJobStatus.values()[item.getJobStatus()].getName());
        // Each listed status sets both the badge background and its text colour; for example, New
        // gives the grey badge with grey text and Terminated gives white text on the red badge.
        switch (enumJobStatus.values()[item.getJobStatus()]) {
            case New:
                holder.tvStatusValue.setBackgroundResource(R.drawable.round_grey_opacity);
                holder.tvStatusValue.setTextColor(Contextor.getInstance().getContext().getResources().getColor(R.color.grey));
                break;
            case InProgress:
                holder.tvStatusValue.setBackgroundResource(R.drawable.round_orange_opacity_rebrand);
                holder.tvStatusValue.setTextColor(Contextor.getInstance().getContext().getResources().getColor(R.color.colorPrimary1));
                break;
            case Success:
                holder.tvStatusValue.setBackgroundResource(R.drawable.round_job_status_success_rebrand);
                holder.tvStatusValue.setTextColor(Contextor.getInstance().getContext().getResources().getColor(R.color.white));
                break;
            case Terminated:
                holder.tvStatusValue.setBackgroundResource(R.drawable.round_red_opacity_rebrand);
                holder.tvStatusValue.setTextColor(Contextor.getInstance().getContext().getResources().getColor(R.color.white));
                break;
            default:
                break;
        }

        // Captures this bind's job and position; they are refreshed only when the row is bound
        // again.
        holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, item, position);
                }
            }
        });
    }

    /**
     * An empty file name shows ic_unnamed_project in place of any earlier icon request.
     * SIZE_ORIGINAL loads the full-resolution image before the circle transform. Load failures
     * show ic_unnamed_project.
     */
    private void bindPhoto(OnlineJobListAdapter.ViewHolder holder, String fileName) {
        if (!Utils.isStringNullOrEmpty(fileName)) {
            // The icon URL is the project-icon base URL followed by the file name.
            String photoUrl = Constant.getProjectIconUrl() + Utils.getBlankIfStringNullOrEmpty(fileName);
            Glide.with(ctx)
                    .load(photoUrl)
                    .transform(new CircleTransform(ctx))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.ic_unnamed_project)
                    .dontAnimate()
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .error(R.drawable.ic_unnamed_project)
                    .into(holder.ivProjectIcon);
        } else {
            Glide.with(ctx).load(R.drawable.ic_unnamed_project).into(holder.ivProjectIcon);
        }
    }

    /*----- Important methods -----*/
    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return original_items.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so it follows the row's place in the list rather than the
        // job itself.
        return position;
    }
}
