/*
 * Binds JobModel records to card_job cards. Each card shows the project name and icon, the job
 * detail, a start-to-end time range and a colored status badge, and taps on the card go to an
 * optional listener. onBindViewHolder reads the model at the position and fills each view.
 * bindPhoto hands the icon to Glide, either as a URL built from the project icon base and the file
 * name or as an empty request that shows ic_unnamed_project. The list is held by reference and can
 * be replaced through swapItems, and item ids are the positions.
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

import java.util.List;

public class JobListAdapter extends RecyclerView.Adapter<JobListAdapter.ViewHolder> {

    private List<JobModel> original_items;
    private Context ctx;
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, JobModel obj, int position);
    }

    public JobListAdapter(Context context, List<JobModel> items) {
        this.ctx = context;
        this.original_items = items;
    }

    /**
     * Only the list reference changes here. The RecyclerView shows the new rows once the adapter
     * is notified, for example with notifyDataSetChanged.
     */
    public void swapItems(List<JobModel> items) {
        this.original_items = items;
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout lyt_parent;
        public TextView tvProjectName, tvJobDetail,  tvTime, tvStatusValue;
        public View viewStatusColorBar;
        public ImageView ivProjectIcon, ivCalendar;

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
    public JobListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_job, parent, false);
        JobListAdapter.ViewHolder vh = new JobListAdapter.ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(JobListAdapter.ViewHolder holder, final int position) {
        final JobModel model = original_items.get(position);
        // A null project id stands for no project. The localized no_project text is shown and
        // bindPhoto is called with no file name, so the icon is reset.
        if (model.getProjectID() != null) {
            holder.tvProjectName.setText(Utils.getBlankIfStringNullOrEmpty(model.getProjectName()));

            this.bindPhoto(holder, model.getProjectIconFileName());
        } else {
            holder.tvProjectName.setText(Utils.getLocalizedContext().getString(R.string.no_project));
            this.bindPhoto(holder, null);
        }

        // The time text is built from two optional times. With both present it reads "start -
        // end", and with only a start it is just the start. With only an end it reads "- - end",
        // because the missing start becomes "-". With neither it is "-".
        String tle = "";
        if (model.getStartTime() != null) {
            tle = Utils.getDateString(model.getStartTime(), Constant.FullDateAndTime);
        } else {
            tle = "-";
        }
        if (model.getEndTime() != null) {
            tle += " - " + Utils.getDateString(model.getEndTime(), Constant.FullDateAndTime);
        }
        if (tle.length() == 0){
            tle = Utils.getLocalizedContext().getString(R.string.no_time);
        }

        // A null or empty detail shows the localized no_job_detail text instead of a blank line.
        if (Utils.isStringNullOrEmpty(model.getJobDetail())) {
            holder.tvJobDetail.setText(Utils.getLocalizedContext().getString(R.string.no_job_detail));
        } else {
            holder.tvJobDetail.setText(Utils.getBlankIfStringNullOrEmpty(model.getJobDetail()));
        }

        holder.tvTime.setText(tle);
        // The job status is used as an index into enumJobStatus.values() in declaration order, so
        // 0 picks the first declared constant. A value below zero or past the last constant throws
        // ArrayIndexOutOfBoundsException.
        holder.tvStatusValue.setText(enumJobStatus.values()[model.getJobStatus()].getName());

        // Each of the four handled statuses sets both the background and the text color, because a
        // recycled holder keeps the styling of the item it showed before. Any other constant falls
        // through to default and changes neither.
        switch (enumJobStatus.values()[model.getJobStatus()]) {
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

        // The listener field is read at click time, so a listener set after binding still gets
        // taps. The position passed is the one from this holder's latest bind.
        holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, model, position);
                }
            }
        });
    }

    private void bindPhoto(JobListAdapter.ViewHolder holder, String iconFileName) {
        // A null or empty file name replaces any pending request and shows ic_unnamed_project.
        if (!Utils.isStringNullOrEmpty(iconFileName)) {
            // The base and the file name are joined with no separator added, so any slash that is
            // needed must already end the base.
            String url = Constant.getProjectIconUrl() + Utils.getBlankIfStringNullOrEmpty(iconFileName);
            // Loads the image at full size through SIZE_ORIGINAL and passes it through
            // CircleTransform. DiskCacheStrategy.ALL caches both the source and the transformed
            // result on disk. ic_unnamed_project shows both while loading and on failure, and
            // dontAnimate lets the result replace the placeholder without a fade.
            Glide.with(ctx)
                    .load(url)
                    .transform(new CircleTransform(ctx))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.ic_unnamed_project)
                    .dontAnimate()
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .error(R.drawable.ic_unnamed_project)
                    .into(holder.ivProjectIcon);
        } else {
            Glide.with(ctx)
                    .load((String) null)
                    .placeholder(R.drawable.ic_unnamed_project)
                    .error(R.drawable.ic_unnamed_project)
                    .into(holder.ivProjectIcon);
        }
    }

    @Override
    public int getItemCount() {
        return original_items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
