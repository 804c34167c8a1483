/*
 * Binds resignation requests to rows showing the employee's name, work position, date, status and
 * avatar. The list is taken as given by the constructor or swapItems. Taps on lyt_parent go to the
 * registered OnItemClickListener with the item and its bind-time position. The status view is
 * first passed to Utils.setReqResignStatus and then given the enum's name as its text.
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
import com.dalsaren.humanos.constants.enumRequestResignStatus;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.item.ResignModel;
import com.dalsaren.humanos.views.widgets.CircleTransform;

import java.util.List;

public class ResignListAdapter extends RecyclerView.Adapter<ResignListAdapter.ViewHolder> {

    private Context ctx;
    /**
     * Holds the caller's list with no default, so if it is null, getItemCount and onBindViewHolder
     * throw NullPointerException.
     */
    private List<ResignModel> original_items;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {

        void onItemClick(View view, ResignModel item, int position);
    }

    public ResignListAdapter(Context context, List<ResignModel> data) {
        this.ctx = context;
        this.original_items = data;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView ivContact;
        public TextView tvName, tvWorkPositionName, tvStatus, tvOnDate;
        public LinearLayout lyt_parent;
        public ImageView ivChecked;
        public LinearLayout lyt_ivChecked;

        public ViewHolder(View v) {
            super(v);
            ivContact = (ImageView) v.findViewById(R.id.ivContact);
            tvName = (TextView) v.findViewById(R.id.tvName);
            tvWorkPositionName = (TextView) v.findViewById(R.id.tvWorkPositionName);
            tvStatus = (TextView) v.findViewById(R.id.tvStatus);
            tvOnDate = (TextView) v.findViewById(R.id.tvOnDate);

            lyt_parent = (LinearLayout) v.findViewById(R.id.lyt_parent);

            ivChecked = v.findViewById(R.id.ivChecked);
            lyt_ivChecked = v.findViewById(R.id.lyt_ivChecked);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_resign, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final ResignModel item = original_items.get(position);

        holder.tvOnDate.setText(Utils.getDateString(item.getOnDate(), Constant.FullDateFormatDMY));
        holder.tvName.setText(Utils.getBlankIfStringNullOrEmpty(item.getFullName()));

        // The resignation status ordinal indexes enumRequestResignStatus.values() and must be
        // within range; the view the helper returns replaces the holder's field.
        holder.tvStatus = Utils.setReqResignStatus(enumRequestResignStatus.values()[item.getReqResignationStatus()], holder.tvStatus);
        // Because the text is set after the helper runs, the row shows the enum's getName(),
        // whatever text the helper set.
        holder.tvStatus.setText(enumRequestResignStatus.values()[item.getReqResignationStatus()].getName());

        holder.tvWorkPositionName.setText(Utils.getBlankIfStringNullOrEmpty(item.getWorkPositionName()));

        // With a photo file name, the avatar comes from Constant.getPhotoContactUrl() plus the
        // name, circle-cropped, disk-cached in all forms, at original size, with unknown_avatar as
        // placeholder and error image. Otherwise unknown_avatar is loaded directly.
        if (!Utils.isStringNullOrEmpty(item.getPhotoFile())) {
            String photoName = Utils.getBlankIfStringNullOrEmpty(item.getPhotoFile());
            String content_url = Constant.getPhotoContactUrl() + photoName;
            Glide.with(ctx).load(content_url).transform(new CircleTransform(ctx)).
                    diskCacheStrategy(DiskCacheStrategy.ALL).
                    placeholder(com.dalsaren.humanos.R.drawable.unknown_avatar).
                    dontAnimate().
                    override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).
                    error(R.drawable.unknown_avatar).
                    into(holder.ivContact);
        } else {
            Glide.with(ctx).load(R.drawable.unknown_avatar).into(holder.ivContact);
        }

        // The listener captures the item and position at bind time and ignores taps while no
        // listener is set.
        holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, item, position);
                }

            }
        });
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    /**
     * Replaces only the list reference; the caller must notify the adapter so the rows rebind.
     */
    public void swapItems(List<ResignModel> itemList) {
        this.original_items = itemList;
    }

    @Override
    public int getItemCount() {
        return original_items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they track the slot, not the resignation record.
        return position;
    }
}
