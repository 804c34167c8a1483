/*
 * Binds ExternalLinkItem entries to card rows showing a title, an optional description and an
 * image loaded with Glide, and forwards card taps to an OnItemClickListener with the item and its
 * position. The list is shown as given, with no filtering.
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
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.item.ExternalLinkItem;

import java.util.ArrayList;
import java.util.List;

public class ExternalLinkListAdapter extends RecyclerView.Adapter<ExternalLinkListAdapter.ViewHolder> {
    private List<ExternalLinkItem> original_items = new ArrayList<ExternalLinkItem>();
    private Context ctx;
    private OnItemClickListener mOnItemClickListener;
    public static int DISPLAY_CALENDAR = 1;
    public static int DISPLAY_NON_CALENDAR = 2;

    private int mDisplayType;

    public interface OnItemClickListener {
        void onItemClick(View view, ExternalLinkItem obj, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public ExternalLinkListAdapter(Context context, List<ExternalLinkItem> items) {
        this.original_items = items;
        ctx = context;
    }

    /**
     * Replaces the list without notifying; the caller must trigger a redraw for the new items to
     * appear.
     */
    public void swapItems(List<ExternalLinkItem> newItems) {
        this.original_items = newItems;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout lyt_parent;
        public TextView tvTitle;
        public TextView tvDescription;
        public ImageView ivImage;

        public ViewHolder(View v) {
            super(v);
            lyt_parent = (LinearLayout) v.findViewById(R.id.cardview_parent);
            tvTitle = (TextView) v.findViewById(R.id.tvTitle);
            tvDescription = (TextView) v.findViewById(R.id.tvDescription);
            ivImage = (ImageView) v.findViewById(R.id.ivImage);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_list_external_link, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final ExternalLinkItem t = original_items.get(position);
        holder.tvTitle.setText(t.getTitle());
        // An empty description hides its view so the card shrinks; VISIBLE is set in the other
        // branch because a recycled holder may have had it hidden.
        if (!Utils.isStringNullOrEmpty(t.getDescription())) {
            holder.tvDescription.setVisibility(View.VISIBLE);
            holder.tvDescription.setText(t.getDescription());
        }
        else {
            holder.tvDescription.setVisibility(View.GONE);
        }

        if (!Utils.isStringNullOrEmpty(t.getFilename())) {
            // The image URL is the base returned by Constant.getExternalLinkPhotoFileUrl followed
            // by the item's filename.
            String url = Constant.getExternalLinkPhotoFileUrl() + Utils.getBlankIfStringNullOrEmpty(t.getFilename());

            // nopic shows while loading and on failure; SIZE_ORIGINAL asks Glide for the image at
            // its source size rather than the view's size, and the ALL disk cache lets later binds
            // reuse it.
            Glide.with(ctx)
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL) //load image from disk cache first
                    .placeholder(R.drawable.nopic)
                    .dontAnimate()
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .error(R.drawable.nopic)
                    .into(holder.ivImage);
        }
        else {
            // Loading nopic explicitly replaces any image left on a recycled holder and makes
            // Glide drop an earlier request still running for that view.
            Glide.with(ctx)
                    .load(R.drawable.nopic)
                    .into(holder.ivImage);
        }

        // Captures this item and position at bind time; a later data change needs a rebind for
        // them to update.
        holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, t, position);
                }
            }
        });
    }

    /**
     * Ids equal the adapter position, so an item's id changes when it moves in the list.
     */
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return original_items.size();
    }
}
