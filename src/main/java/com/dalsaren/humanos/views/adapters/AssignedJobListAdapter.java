/*
 * Shows assigned jobs as cards in a RecyclerView, each with a project name and circular icon, job
 * detail, a time label and a colored status badge. Binding reads straight from the list given at
 * construction or through swapItems, with no filtering. Icons are loaded with Glide from a URL
 * built from the project icon file name, falling back to a default drawable. Card clicks pass the
 * task and its position to an optional listener.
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
import com.dalsaren.humanos.models.result.item.TaskModel;
import com.dalsaren.humanos.views.widgets.CircleTransform;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AssignedJobListAdapter extends RecyclerView.Adapter<AssignedJobListAdapter.ViewHolder> {

    /**
     * Used as the Glide context when loading icons.
     */
    private Context ctx;
    private Calendar today = Utils.getToday();

    /**
     * Held by reference, not copied, and replaced by swapItems.
     */
    private List<TaskModel> original_items = new ArrayList<TaskModel>();
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, TaskModel obj, int pos);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }


    public AssignedJobListAdapter(Context ctx, List<TaskModel> items) {
        this.ctx = ctx;
        original_items = items;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public View viewStatusColorBar;
        public LinearLayout lyt_parent;
        public ImageView ivProjectIcon;
        public TextView tvJobDetail, tvProjectName, tvTime, tvStatusValue;

        public ViewHolder(View v) {
            super(v);
            viewStatusColorBar = v.findViewById(R.id.viewStatusColorBar);
            lyt_parent = (LinearLayout) v.findViewById(R.id.lyt_parent);
            ivProjectIcon = v.findViewById(R.id.ivProjectIcon);
            tvJobDetail = v.findViewById(R.id.tvJobDetail);
            tvProjectName = v.findViewById(R.id.tvProjectName);
            tvTime = v.findViewById(R.id.tvTime);
            tvStatusValue = v.findViewById(R.id.tvStatus);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_job, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final TaskModel task = this.original_items.get(position);

        // A null project ID gets the no-project text and default icon, whatever project name or
        // icon file the task holds.
        if (task.getProjectId() != null) {
            holder.tvProjectName.setText(Utils.getBlankIfStringNullOrEmpty(task.getProjectName()));
            bindPhoto(holder, task.getProjectIconFileName());
        } else {
            holder.tvProjectName.setText(Utils.getLocalizedContext().getString(R.string.no_project));
            bindPhoto(holder, null);
        }

        String detailText = "";
        // A null or empty detail shows the localized no-detail text instead.
        if (Utils.isStringNullOrEmpty(task.getJobDetail())) {
            holder.tvJobDetail.setText(Utils.getLocalizedContext().getString(R.string.no_job_detail));
        } else {
            detailText = Utils.getBlankIfStringNullOrEmpty(task.getJobDetail());
            holder.tvJobDetail.setText(detailText);
        }

        String timeText = "-";
        if (timeText.length() == 0) {
            timeText = Utils.getLocalizedContext().getString(R.string.no_time);
        }

        holder.tvTime.setText(timeText);

        // getJobStatus() is used as an index into enumJobStatus.values(), so it must lie between 0
        // and values().length - 1, or this throws ArrayIndexOutOfBoundsException. For example, a
        // status of 1 picks the second declared constant.
        holder.tvStatusValue.setText(enumJobStatus.values()[task.getJobStatus()].getName());

        // Each handled status sets both background and text color because cards are recycled; a
        // status outside these four cases keeps whatever badge styling the reused view had.
        switch (enumJobStatus.values()[task.getJobStatus()]) {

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
        }

        // Set again on every bind so a recycled card reports its current task and bind-time
        // position.
        holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, task, position);
                }
            }
        });

    }

    /**
     * Called on every bind, so each recycled icon view gets a new request, either for the icon URL
     * or for the default drawable.
     */
    private void bindPhoto(ViewHolder holder, String path) {

        // A null or empty file name shows the unnamed project drawable; otherwise the URL is the project icon base
        // followed by the file name, for example base + "a.png".
        if (!Utils.isStringNullOrEmpty(path)) {
            String url = Constant.getProjectIconUrl() + Utils.getBlankIfStringNullOrEmpty(path);

            // Crops the image to a circle, keeps it in Glide's disk cache, shows the
            // unnamed-project drawable while loading and on failure, and loads at the image's
            // original size instead of the view's size.
            Glide.with(ctx).
                    load(url)
                    .transform(new CircleTransform(ctx))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.ic_unnamed_project)
                    .dontAnimate()
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .error(R.drawable.ic_unnamed_project)
                    .into(holder.ivProjectIcon);
        } else {
            // Loading a null model into the view replaces any load still running from the card's
            // earlier item, so an old icon cannot appear late; the placeholder drawable is shown
            // instead.
            Glide.with(ctx).load((String) null).placeholder(R.drawable.ic_unnamed_project).into(holder.ivProjectIcon);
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

    /**
     * Only replaces the reference; nothing is redrawn until the caller invokes a notify method
     * such as notifyDataSetChanged().
     */
    public void swapItems(List<TaskModel> swapItems) {
        original_items = swapItems;
    }
}
