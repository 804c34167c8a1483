/*
 * Shows first-aid records as cards. Each card has a line, a disease name, a formatted date, a
 * status view and a contact photo loaded with Glide. Items come from the constructor or from
 * swapItems, which also stores an admin flag. Rows are bound by position, and a tap on a card
 * reports its record and position to the listener set through setOnItemClickListener.
 */
package com.dalsaren.humanos.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.enumFirstAidStatus;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.FirstAidModel;
import com.dalsaren.humanos.views.widgets.CircleTransform;

import java.util.ArrayList;
import java.util.List;

public class FirstAidListAdapter extends RecyclerView.Adapter<FirstAidListAdapter.ViewHolder> {
    public static int DISPLAY_CALENDAR = 1;
    public static int DISPLAY_NON_CALENDAR = 2;

    /**
     * Shown list, indexed by adapter position. The constructor and swapItems each replace it as a
     * whole.
     */
    private List<FirstAidModel> original_items = new ArrayList<>();
    private int mDisplayType;
    private boolean mIsAdmin = false;

    private Context ctx;
    /**
     * Null until setOnItemClickListener is called. Taps are ignored while it is null.
     */
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, FirstAidModel obj, int pos);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout lyt_parent, lyt_amount_day, lyt_ivChecked;
        public ImageView ivContact, ivChecked;
        public TextView tvLine, tvDiseaseName, tvTime, tvAmountDay, tvStatus, tvDate;

        public ViewHolder(View v) {
            super(v);
            lyt_parent = v.findViewById(R.id.lyt_parent);
            ivContact = v.findViewById(R.id.ivContact);
            ivChecked = v.findViewById(R.id.ivChecked);
            tvLine = v.findViewById(R.id.tvLine);
            tvDiseaseName = v.findViewById(R.id.tvDiseaseName);
            tvDate = v.findViewById(R.id.tvDate);
            tvTime = v.findViewById(R.id.tvTime);
            tvStatus = v.findViewById(R.id.tvStatus);
            tvAmountDay = v.findViewById(R.id.tvAmountDay);
            lyt_amount_day = v.findViewById(R.id.lyt_amount_day);
            lyt_ivChecked = v.findViewById(R.id.lyt_ivChecked);
        }
    }


    public FirstAidListAdapter(Context ctx, List<FirstAidModel> items){

        this.ctx = ctx;
        this.original_items = items;
    }


    /**
     * Replaces the list and the admin flag without notifying the RecyclerView, so the caller must
     * call notifyDataSetChanged afterwards.
     */
    public void swapItems(List<FirstAidModel> newItems, boolean isAdmin) {
        this.original_items = newItems;
        this.mIsAdmin = isAdmin;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same card layout whatever the viewType.
        int layoutID = R.layout.card_first_aid;
        View v = LayoutInflater.from(parent.getContext()).inflate(layoutID, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final FirstAidModel item = original_items.get(position);
        // The stored status number is used as an index into enumFirstAidStatus.values(): 0 picks
        // the first constant, and a number at or past the constant count throws
        // ArrayIndexOutOfBoundsException. The TextView returned by Utils.setFirstAidStatus is kept
        // in the holder.
        holder.tvStatus = Utils.setFirstAidStatus(enumFirstAidStatus.values()[item.getFirstAidStatus()], holder.tvStatus);
        holder.tvLine.setText(item.getLine());
        holder.tvDiseaseName.setText(item.getDisease());
        // The record date is formatted with the Constant.FullDateFormatDMY pattern.
        holder.tvTime.setText(Utils.getDateString(item.getFirstAidDate(), Constant.FullDateFormatDMY));

        // A null photo file gets the default avatar loaded over any pending request. This keeps a recycled card from
        // showing the previous row's photo.
        if(item.getReqPhotoFile() != null) {
            // The URL is the contact photo base followed by the stored file name, so a file named
            // a.jpg gives the base URL ending in a.jpg.
            String url = Constant.getPhotoContactUrl() + Utils.getBlankIfStringNullOrEmpty(item.getReqPhotoFile());
            // Crops the photo to a circle, caches it on disk, loads it at full size and shows the
            // default avatar both while loading and on failure.
            Glide.with(ctx)
                    .load(url)
                    .transform(new CircleTransform(ctx))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.unknown_avatar)
                    .dontAnimate()
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .error(R.drawable.unknown_avatar)
                    .into(holder.ivContact);
        }
        else
            Glide.with(ctx).load(R.drawable.unknown_avatar).dontAnimate().into(holder.ivContact);


        holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    // Reports the position captured at bind time together with this card's record.
                    mOnItemClickListener.onItemClick(view, item, position);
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
}
