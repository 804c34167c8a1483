/*
 * Shows a list of job sign records as cards, one card per JobSignModel. Each card shows the client
 * creation time, a photo (from the local cache if present, otherwise from the server), a five-icon
 * rating row, and a re-upload button whose state follows the item's upload status. Delete, rating
 * and re-upload taps are passed to optional listeners with the item and its position. Records
 * marked as local deletes stay in the list but their card is collapsed. Two flags set through
 * swapItems show or hide the option blocks on every row.
 */
package com.dalsaren.humanos.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.enumLocalChangedType;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.item.JobSignModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class OnlineJobSignListAdapter extends RecyclerView.Adapter<OnlineJobSignListAdapter.ViewHolder> {

    /**
     * Held by reference, not copied; the constructor and swapItems replace it. getItemCount and
     * onBindViewHolder index it directly, so entries collapsed as deleted still take a position.
     */
    private List<JobSignModel> items = new ArrayList<>();
    /**
     * When true, onBindViewHolder hides lyt_option on every row; the default false shows it. It is
     * one flag for the whole list, not a per-item setting.
     */
    private boolean IsOption = false;
    /**
     * When true, lyt_option_only_time is shown on every row; the default false hides it.
     */
    private boolean IsShowOnlyTime = false;

    /**
     * Used to start Glide requests and to read the colors and strings for the re-upload button.
     */
    private Context ctx;
    /**
     * All three listeners may stay null; each click handler checks for null first, so an unset
     * listener makes that tap do nothing.
     */
    private OnButtonDeleteClickListener mOnButtonDeleteClickListener;
    private OnRatingClickListener mOnRatingClickListener;
    private OnButtonReUploadClickListener mOnButtonReUploadClickListener;

    // OnButtonDeleteClickListener
    public interface OnButtonDeleteClickListener {
        void onButtonDeleteClicked(View view, JobSignModel obj, int position);
    }

    public void setOnButtonDeleteClickListener(final OnButtonDeleteClickListener mItemDeleteClickListener) {
        this.mOnButtonDeleteClickListener = mItemDeleteClickListener;
    }

    // OnRatingClickListener
    public interface OnRatingClickListener {
        void onRatingClicked(View view, JobSignModel obj, int position);
    }

    public void setOnRatingClickListener(final OnRatingClickListener mItemRatingClickListener) {
        this.mOnRatingClickListener = mItemRatingClickListener;
    }

    public interface OnButtonReUploadClickListener {
        void onButtonReUploadClicked(View view, JobSignModel obj, int position);
    }

    public void setOnButtonReUploadClickListener(final OnButtonReUploadClickListener mItemReUploadClickListener) {
        this.mOnButtonReUploadClickListener = mItemReUploadClickListener;
    }


    /**
     * Looks up the child views of card_job_sign once per inflated view, so rebinding a recycled
     * view does not search the view tree again. The five ivRateScore images form the rating row
     * filled by bindRating.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout lyt_option;
        public LinearLayout lyt_option_only_time;
        public LinearLayout lyt_rating;
        public CardView cardview_parent;
        public Button btnDelete;
        public Button btnReUpload;
        public TextView tvCreateTime;
        public TextView tvCreateTime2;
        public ImageView ivPhoto;

        private ImageView ivRateScore1;
        private ImageView ivRateScore2;
        private ImageView ivRateScore3;
        private ImageView ivRateScore4;
        private ImageView ivRateScore5;

        public ViewHolder(View v) {
            super(v);
            cardview_parent = (CardView) v.findViewById(R.id.cardview_parent);
            lyt_rating = (LinearLayout) v.findViewById(R.id.lyt_rating);
            lyt_option = (LinearLayout) v.findViewById(R.id.lyt_option);
            lyt_option_only_time = (LinearLayout) v.findViewById(R.id.lyt_option_only_time);
            ivPhoto = (ImageView) v.findViewById(R.id.ivPhoto);
            tvCreateTime = (TextView) v.findViewById(R.id.tvCreateTime);
            tvCreateTime2 = (TextView) v.findViewById(R.id.tvCreateTime2);
            btnDelete = (Button) v.findViewById(R.id.btnDelete);
            btnReUpload = (Button) v.findViewById(R.id.btnReUpload);


            ivRateScore1 = (ImageView) v.findViewById(R.id.ivRateScore1);
            ivRateScore2 = (ImageView) v.findViewById(R.id.ivRateScore2);
            ivRateScore3 = (ImageView) v.findViewById(R.id.ivRateScore3);
            ivRateScore4 = (ImageView) v.findViewById(R.id.ivRateScore4);
            ivRateScore5 = (ImageView) v.findViewById(R.id.ivRateScore5);
        }
    }

    /**
     * Both flags start false until a swapItems call sets them.
     */
    public OnlineJobSignListAdapter(Context context, List<JobSignModel> items) {
        this.ctx = context;
        this.items = items;
    }

    /**
     * Replaces the list and IsOption, and leaves IsShowOnlyTime at its current value.
     * notifyDataSetChanged only schedules a rebind, so rows are rebound after the flag below is
     * set.
     */
    public void swapItems(List<JobSignModel> items, boolean IsOption) {
        this.items = items;
        this.notifyDataSetChanged();
        this.IsOption = IsOption;
    }

    /**
     * Same as the two-argument form, but also sets IsShowOnlyTime for every row.
     */
    public void swapItems(List<JobSignModel> items, boolean IsOption, boolean IsShowOnlyTime) {
        this.items = items;
        this.notifyDataSetChanged();
        this.IsOption = IsOption;
        this.IsShowOnlyTime = IsShowOnlyTime;
    }

    @Override
    public OnlineJobSignListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the returned view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_job_sign, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final OnlineJobSignListAdapter.ViewHolder holder, final int position) {

        final JobSignModel item = items.get(position);

        // When rating display is off, the rating row is hidden. When it is on, this method leaves
        // that row's visibility as it was.
        if (!Utils.IsShowRatingOnJobDone()){
            holder.lyt_rating.setVisibility(View.GONE);
        }

        if (IsOption){
            holder.lyt_option.setVisibility(View.GONE);
        } else {
            holder.lyt_option.setVisibility(View.VISIBLE);
        }

        if (IsShowOnlyTime) {
            holder.lyt_option_only_time.setVisibility(View.VISIBLE);
        } else {
            holder.lyt_option_only_time.setVisibility(View.GONE);
        }



        // An item whose local change type is DELETE is not removed from the list. Its card is
        // collapsed to GONE instead, so adapter positions still match list indexes.
        if (item.getLocalChangedType() != enumLocalChangedType.DELETE.getValue()){
            holder.cardview_parent.setVisibility(View.VISIBLE);

            // Both time views get the same text, so the time is visible whichever option block is
            // shown.
            holder.tvCreateTime.setText(Utils.getTimeFullHour(item.getClientCreateTime()));
            holder.tvCreateTime2.setText(Utils.getTimeFullHour(item.getClientCreateTime()));

            bindPhoto(holder, item);
            // bindRating resets all five icons before it fills any, so a recycled holder does not
            // keep the previous item's stars.
            bindRating(holder, item.getRating());

            // case file need to upload but has not yet, tell user to wait

            // case file uploaded but upload failed

            if (item.getFileNeedUpload() != null && item.getFileNeedUpload().equals("retry_upload")) {
                // A fileNeedUpload value of "retry_upload" puts the button into its waiting state:
                // disabled, grey disabled text color, and the wait_for_upload label.
                holder.btnReUpload.setEnabled(false);
                holder.btnReUpload.setTextColor(ctx.getResources().getColor(R.color.default_text_color_holo_light_disabled));
                holder.btnReUpload.setText(ctx.getResources().getString(R.string.wait_for_upload));
            }  else if (item.getFileNeedUpload() == null && item.getLocalChangedType() == enumLocalChangedType.CREATE.getValue()) {
                holder.btnReUpload.setEnabled(false);
                holder.btnReUpload.setTextColor(ctx.getResources().getColor(R.color.default_text_color_holo_light_disabled));
                holder.btnReUpload.setText(ctx.getResources().getString(R.string.wait_for_upload));
            } else {
                // Every other case enables the button with the retry label in new_blue. The
                // listener gets the item and the position as they were at bind time.
                holder.btnReUpload.setEnabled(true);
                holder.btnReUpload.setTextColor(ctx.getResources().getColor(R.color.new_blue));
                holder.btnReUpload.setText(ctx.getResources().getString(R.string.retry_upload));
                holder.btnReUpload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mOnButtonReUploadClickListener != null) {
                            mOnButtonReUploadClickListener.onButtonReUploadClicked(view, item, position);
                        }
                    }
                });
            }


            // item and position are captured when the row is bound, so the callback receives that
            // binding's values.
            holder.btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnButtonDeleteClickListener != null) {
                        mOnButtonDeleteClickListener.onButtonDeleteClicked(view, item, position);
                    }
                }
            });

            // The whole rating row is the tap target, not the individual star icons.
            holder.lyt_rating.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnRatingClickListener != null) {
                        mOnRatingClickListener.onRatingClicked(view, item, position);
                    }
                }
            });
        } else {
            // The card is collapsed and none of the content or listeners above are bound.
            holder.cardview_parent.setVisibility(View.GONE);
        }


    }

    /**
     * Prefers a copy of the photo in the app cache directory and falls back to the server URL.
     * With a null or empty file name nothing is loaded and ivPhoto is cleared.
     */
    private void bindPhoto(ViewHolder holder, JobSignModel job) {
        if (!Utils.isStringNullOrEmpty(job.getFileName())) {
            // Looks in the app cache directory, obtained through Contextor, for a file with
            // exactly the record's file name.
            File cacheDir = Contextor.getInstance().getContext().getCacheDir();
            File imgFile = new File(cacheDir, job.getFileName());
            if (imgFile.exists()) {
                // DiskCacheStrategy.ALL keeps both the source and the decoded image in Glide's
                // disk cache. ic_loading shows while the image loads and ic_humanos shows if it
                // fails. SIZE_ORIGINAL decodes at full image size rather than the view's size.
                Glide.with(ctx).
                        load(imgFile.getAbsoluteFile())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.ic_loading)
                        .dontAnimate()
                        .error(R.drawable.ic_humanos)
                        .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                        .into(holder.ivPhoto);
            } else {
                // The URL is the job sign base URL with the file name appended directly and no
                // separator added, e.g. base + "a.jpg".
                String photoUrl = Constant.getJobSignUrl() +
                        job.getFileName();
                Glide.with(ctx).
                        load(photoUrl)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.ic_loading)
                        .dontAnimate()
                        .error(R.drawable.ic_humanos)
                        .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                        .into(holder.ivPhoto);
            }
        } else {
            // Clearing cancels any pending Glide request for this recycled view and removes the
            // image it showed for an earlier item.
            Glide.with(ctx).clear(holder.ivPhoto);
        }
    }

    /**
     * Sets all five icons to unselected, then marks the first N as selected. For example, 3
     * selects icons 1 to 3 and leaves 4 and 5 unselected. A null value returns right after the
     * reset. Values outside 1 to 5, such as 0, 6 or negatives, match no case, so all five stay
     * unselected.
     */
    private void bindRating(ViewHolder holder, Integer ratingNum) {
        holder.ivRateScore1.setImageResource(R.drawable.ic_rating_unselected);
        holder.ivRateScore2.setImageResource(R.drawable.ic_rating_unselected);
        holder.ivRateScore3.setImageResource(R.drawable.ic_rating_unselected);
        holder.ivRateScore4.setImageResource(R.drawable.ic_rating_unselected);
        holder.ivRateScore5.setImageResource(R.drawable.ic_rating_unselected);

        if (ratingNum == null)
            return;

        switch (ratingNum.intValue()) {

            case 1: holder.ivRateScore1.setImageResource(R.drawable.ic_rating_selected);
                break;

            case 2: holder.ivRateScore1.setImageResource(R.drawable.ic_rating_selected);
                holder.ivRateScore2.setImageResource(R.drawable.ic_rating_selected);
                break;

            case 3: holder.ivRateScore1.setImageResource(R.drawable.ic_rating_selected);
                holder.ivRateScore2.setImageResource(R.drawable.ic_rating_selected);
                holder.ivRateScore3.setImageResource(R.drawable.ic_rating_selected);
                break;

            case 4: holder.ivRateScore1.setImageResource(R.drawable.ic_rating_selected);
                holder.ivRateScore2.setImageResource(R.drawable.ic_rating_selected);
                holder.ivRateScore3.setImageResource(R.drawable.ic_rating_selected);
                holder.ivRateScore4.setImageResource(R.drawable.ic_rating_selected);
                break;

            case 5: holder.ivRateScore1.setImageResource(R.drawable.ic_rating_selected);
                holder.ivRateScore2.setImageResource(R.drawable.ic_rating_selected);
                holder.ivRateScore3.setImageResource(R.drawable.ic_rating_selected);
                holder.ivRateScore4.setImageResource(R.drawable.ic_rating_selected);
                holder.ivRateScore5.setImageResource(R.drawable.ic_rating_selected);
                break;

        }
    }

    @Override
    public int getItemCount() {
        // The count includes entries that are collapsed as deletes.
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an item's id changes if the list order changes.
        return position;
    }
}
