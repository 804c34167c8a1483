/*
 * Binds each MapReportItemDao to a row_map_user_avatar view that shows the first name and a
 * circle-cropped photo loaded by Glide. The list is replaced through swapItems without a redraw,
 * so callers follow it with a notify call. Clicks are forwarded only when a listener has been set.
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
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.MapReportItemDao;
import com.dalsaren.humanos.views.widgets.CircleTransform;

import java.util.List;

/**
 * Horizontal strip of the people on the clock-check map: round photo and first name. A tap hands
 * the row (lyt_parent) and its person to the listener.
 */
public class MapUserAvatarListAdapter extends RecyclerView.Adapter<MapUserAvatarListAdapter.ViewHolder> {

    private final Context ctx;
    private List<MapReportItemDao> original_items;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, MapReportItemDao item, int position);
    }

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout lyt_parent;
        public ImageView ivContact;
        public TextView tvName;

        public ViewHolder(View v) {
            super(v);
            lyt_parent = v.findViewById(R.id.lyt_parent);
            ivContact = v.findViewById(R.id.ivContact);
            tvName = v.findViewById(R.id.tvName);
        }
    }

    public MapUserAvatarListAdapter(Context context, List<MapReportItemDao> items) {
        ctx = context;
        original_items = items;
    }

    /**
     * Replaces the list without notifying. The caller must call notifyDataSetChanged.
     */
    public void swapItems(List<MapReportItemDao> items) {
        // Until notified, RecyclerView keeps the old item count, so binds can index past the end
        // of a shorter new list.
        original_items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_map_user_avatar, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final MapReportItemDao item = original_items.get(position);
        // Shows only the first name, as FName from the item.
        holder.tvName.setText(Utils.getBlankIfStringNullOrEmpty(item.getFName()));
        // Builds the address as the contact photo base plus the item's file name. unknown_avatar
        // shows while loading and on failure, and DiskCacheStrategy.ALL caches both the source and
        // the circle-cropped result.
        Glide.with(ctx)
                .load(Constant.getPhotoContactUrl() + Utils.getBlankIfStringNullOrEmpty(item.getPhotoFile()))
                .transform(new CircleTransform(ctx))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.unknown_avatar)
                .error(R.drawable.unknown_avatar)
                .into(holder.ivContact);
        // Passes the position captured at bind time along with the item.
        holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, item, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the current list's size, so the list must be non-null.
        return original_items.size();
    }
}
