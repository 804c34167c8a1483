/*
 * Binds JobSign records to card_job_sign cards that show a photo, the creation time, a five-star
 * rating and delete and re-upload buttons. Each button and the rating row report to their own
 * optional listener. onBindViewHolder reads the record at the position and hides the whole card if
 * the record is marked as locally deleted. Otherwise it fills the views through bindPhoto and
 * bindRating and sets the re-upload button's state from the record's upload fields. bindPhoto
 * prefers a file of the same name in the app cache directory and falls back to a URL on the job
 * sign base. The list is held by reference and replaced whole by swapItems.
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
import com.dalsaren.humanos.databases.JobSign;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.Utils;

import java.io.File;
import java.util.List;

public class JobSignListAdapter extends RecyclerView.Adapter<JobSignListAdapter.ViewHolder> {

    private List<JobSign> items;
    /**
     * Used for Glide requests and for the re-upload button's colors and strings; the photo cache
     * directory comes from Contextor's context instead.
     */
    private Context ctx;
    private OnButtonDeleteClickListener mOnButtonDeleteClickListener;
    private OnRatingClickListener mOnRatingClickListener;
    private OnButtonReUploadClickListener mOnButtonReUploadClickListener;

    public void setOnButtonDeleteClickListener(OnButtonDeleteClickListener mOnButtonDeleteClickListener) {
        this.mOnButtonDeleteClickListener = mOnButtonDeleteClickListener;
    }

    public void setOnRatingClickListener(OnRatingClickListener mOnRatingClickListener) {
        this.mOnRatingClickListener = mOnRatingClickListener;
    }

    public void setOnButtonReUploadClickListener(OnButtonReUploadClickListener mOnButtonReUploadClickListener) {
        this.mOnButtonReUploadClickListener = mOnButtonReUploadClickListener;
    }

    public interface OnButtonDeleteClickListener {
        void onButtonDeleteClicked(View view, JobSign obj, int position);
    }

    public interface OnRatingClickListener {
        void onRatingClicked(View view, JobSign obj, int position);
    }

    public interface OnButtonReUploadClickListener {
        void onButtonReUploadClicked(View view, JobSign obj, int position);
    }

    public JobSignListAdapter(Context context, List<JobSign> items) {
        this.ctx = context;
        this.items = items;
    }

    /**
     * Only the list reference changes here; rows update once the adapter is notified.
     */
    public void swapItems(List<JobSign> items) {
        this.items = items;
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvCreateTime;
        public Button btnDelete, btnReUpload;
        public ImageView ivPhoto;
        public CardView cardview_parent;
        public LinearLayout lyt_rating;

        /**
         * These star views are read only by bindRating, and the nth view is the nth star.
         */
        private ImageView ivRateScore1, ivRateScore2, ivRateScore3,
                ivRateScore4, ivRateScore5;

        public ViewHolder(View v) {
            super(v);
            cardview_parent = (CardView) v.findViewById(R.id.cardview_parent);
            lyt_rating = (LinearLayout) v.findViewById(R.id.lyt_rating);
            ivPhoto = (ImageView) v.findViewById(R.id.ivPhoto);
            tvCreateTime = (TextView) v.findViewById(R.id.tvCreateTime);

            btnDelete = (Button) v.findViewById(R.id.btnDelete);
            btnReUpload = (Button) v.findViewById(R.id.btnReUpload);

            ivRateScore1 = (ImageView) v.findViewById(R.id.ivRateScore1);
            ivRateScore2 = (ImageView) v.findViewById(R.id.ivRateScore2);
            ivRateScore3 = (ImageView) v.findViewById(R.id.ivRateScore3);
            ivRateScore4 = (ImageView) v.findViewById(R.id.ivRateScore4);
            ivRateScore5 = (ImageView) v.findViewById(R.id.ivRateScore5);
        }
    }

    // Create new views (invoked by the layout manager)
    @Override
    public JobSignListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_job_sign, parent, false);
        JobSignListAdapter.ViewHolder vh = new JobSignListAdapter.ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final JobSign item = items.get(position);
        // When the rating setting is off, the rating row is hidden. No line here sets it visible,
        // so when the setting is on its visibility comes from the inflated layout.
        if (!Utils.IsShowRatingOnJobDone()) {
            holder.lyt_rating.setVisibility(View.GONE);
        }
        // Records marked DELETE stay in the list and are still counted by getItemCount, but their
        // card is set GONE instead of being filled. Every other record sets the card VISIBLE
        // again, because the holder may have shown a deleted record before.
        if (item.getLocalChangedType() != enumLocalChangedType.DELETE.getValue()) {
            holder.cardview_parent.setVisibility(View.VISIBLE);
            holder.tvCreateTime.setText(Utils.getTimeFullHour(item.getClientCreateTime()));

            this.bindPhoto(holder, item);
            this.bindRating(holder, item.getRating());

            // The re-upload button's state comes from the upload fields. If fileNeedUpload equals
            // "retry_upload", the button is disabled with the wait_for_upload text, and a null
            // fileNeedUpload on a locally created record gets the same state. Every other case
            // enables the button with the retry_upload text and the new_blue color and attaches
            // the listener. The equals test is exact and case-sensitive.
            if (item.getFileNeedUpload() != null && item.getFileNeedUpload().equals("retry_upload")) {
                holder.btnReUpload.setEnabled(false);
                holder.btnReUpload.setTextColor(ctx.getResources().getColor(R.color.default_text_color_holo_light_disabled));
                holder.btnReUpload.setText(ctx.getResources().getString(R.string.wait_for_upload));
            } else {
                if (item.getFileNeedUpload() == null && item.getLocalChangedType() == enumLocalChangedType.CREATE.getValue()) {
                    holder.btnReUpload.setEnabled(false);
                    holder.btnReUpload.setTextColor(ctx.getResources().getColor(R.color.default_text_color_holo_light_disabled));
                    holder.btnReUpload.setText(ctx.getResources().getString(R.string.wait_for_upload));
                } else {
                    holder.btnReUpload.setEnabled(true);
                    holder.btnReUpload.setTextColor(ctx.getResources().getColor(R.color.new_blue));
                    holder.btnReUpload.setText(ctx.getResources().getString(R.string.retry_upload));

                    // The listener is attached only in this branch. A holder reused for a disabled
                    // state keeps its earlier listener, but a disabled button does not fire click
                    // listeners from touches.
                    holder.btnReUpload.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mOnButtonReUploadClickListener != null) {
                                mOnButtonReUploadClickListener.onButtonReUploadClicked(view, item, position);
                            }
                        }
                    });
                }
            }

            // Delete and rating taps are wired for every shown record. The listeners are read at
            // click time and receive the position from this holder's latest bind.
            holder.btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnButtonDeleteClickListener != null) {
                        mOnButtonDeleteClickListener.onButtonDeleteClicked(view, item, position);
                    }
                }
            });

            holder.lyt_rating.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnRatingClickListener != null) {
                        mOnRatingClickListener.onRatingClicked(view, item, position);
                    }
                }
            });
        } else {
            holder.cardview_parent.setVisibility(View.GONE);
        }

    }

    private void bindPhoto(ViewHolder holder, JobSign signModel) {
        // With no file name, a request with no model replaces any earlier one and ivPhoto shows
        // the error drawable.
        if (!Utils.isStringNullOrEmpty(signModel.getFileName())) {
            // The cache directory is checked first, so if a file there has the record's file name
            // it is shown from disk without a network request.
            File mCacheDir = Contextor.getInstance().getContext().getCacheDir();
            File mFile = new File(mCacheDir, signModel.getFileName());
            if (mFile.exists()) {
                // Both loads share the same settings: ic_loading while loading, ic_humanos on
                // failure, disk caching of both source and result, no fade-in, and the image's
                // full size through SIZE_ORIGINAL.
                Glide.with(ctx)
                        .load(mFile.getAbsoluteFile())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.ic_loading)
                        .dontAnimate()
                        .error(R.drawable.ic_humanos)
                        .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                        .into(holder.ivPhoto);
            } else {
                // The URL is the job sign base with the file name appended and no separator added.
                String url = Constant.getJobSignUrl() + signModel.getFileName();
                Glide.with(ctx)
                        .load(url)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.ic_loading)
                        .dontAnimate()
                        .error(R.drawable.ic_humanos)
                        .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                        .into(holder.ivPhoto);
            }
        } else {
            Glide.with(ctx)
                    .load((String) null)
                    .placeholder(R.drawable.ic_loading)
                    .dontAnimate()
                    .error(R.drawable.ic_humanos)
                    .into(holder.ivPhoto);
        }
    }

    private void bindRating(ViewHolder holder, Integer rateCount) {

        // All five stars are reset first because the holder may be recycled from a record with a
        // higher rating; without this reset, its extra stars would stay selected.
        holder.ivRateScore1.setImageResource(R.drawable.ic_rating_unselected);
        holder.ivRateScore2.setImageResource(R.drawable.ic_rating_unselected);
        holder.ivRateScore3.setImageResource(R.drawable.ic_rating_unselected);
        holder.ivRateScore4.setImageResource(R.drawable.ic_rating_unselected);
        holder.ivRateScore5.setImageResource(R.drawable.ic_rating_unselected);

        // A null rating returns here with all five stars unselected; without this check, the
        // switch would throw NullPointerException when unboxing.
        if (rateCount == null) {return;}
        // Stars fill from the first one, so a rating of 3 selects stars 1 to 3 and leaves 4 and 5
        // unselected. Values outside 1 to 5, such as 0 or 6, match no case and leave every star
        // unselected.
        switch (rateCount) {
            case 1:
                holder.ivRateScore1.setImageResource(R.drawable.ic_rating_selected);
                break;
            case 2:
                holder.ivRateScore1.setImageResource(R.drawable.ic_rating_selected);
                holder.ivRateScore2.setImageResource(R.drawable.ic_rating_selected);
                break;
            case 3:
                holder.ivRateScore1.setImageResource(R.drawable.ic_rating_selected);
                holder.ivRateScore2.setImageResource(R.drawable.ic_rating_selected);
                holder.ivRateScore3.setImageResource(R.drawable.ic_rating_selected);
                break;
            case 4:
                holder.ivRateScore1.setImageResource(R.drawable.ic_rating_selected);
                holder.ivRateScore2.setImageResource(R.drawable.ic_rating_selected);
                holder.ivRateScore3.setImageResource(R.drawable.ic_rating_selected);
                holder.ivRateScore4.setImageResource(R.drawable.ic_rating_selected);

                break;
            case 5:
                holder.ivRateScore1.setImageResource(R.drawable.ic_rating_selected);
                holder.ivRateScore2.setImageResource(R.drawable.ic_rating_selected);
                holder.ivRateScore3.setImageResource(R.drawable.ic_rating_selected);
                holder.ivRateScore4.setImageResource(R.drawable.ic_rating_selected);
                holder.ivRateScore5.setImageResource(R.drawable.ic_rating_selected);
                break;
        }


    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
