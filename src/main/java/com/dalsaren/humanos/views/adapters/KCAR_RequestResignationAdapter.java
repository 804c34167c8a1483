/*
 * RecyclerView adapter that shows one row per resignation request: the request date, the
 * requester's name and work position, a coloured status label, the last working date and a round
 * avatar. The avatar is loaded with Glide from a URL built from the photo file name, and the
 * default avatar is used when there is no file name. A tap on a row goes to an optional listener,
 * which receives the row's model and its position. The item list is kept by reference, and
 * swapItems replaces that reference without calling any notify method.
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

public class KCAR_RequestResignationAdapter extends RecyclerView.Adapter<KCAR_RequestResignationAdapter.ViewHolder>
{

    /**
     * Holds the row's child views, looked up once when the row is created, so that each bind only
     * sets values on them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivContact;
        public TextView tvName;
        public TextView tvStatus;
        public TextView tvOnDate, tvWorkPositionName, tvLastWorkingDate;
        public LinearLayout lyt_parent, lyt_ivChecked, lytLastWorkingDate;
        public ImageView ivChecked;

        public ViewHolder(View v) {
            super(v);
            ivContact = (ImageView) v.findViewById(R.id.ivContact);
            tvName =  (TextView) v.findViewById(R.id.tvName);
            tvWorkPositionName = (TextView) v.findViewById(R.id.tvWorkPositionName);
            tvStatus =  (TextView) v.findViewById(R.id.tvStatus);
            tvOnDate = (TextView) v.findViewById(R.id.tvOnDate);
            tvLastWorkingDate = (TextView) v.findViewById(R.id.tvLastWorkingDate);
            lyt_parent = (LinearLayout) v.findViewById(R.id.lyt_parent);
            ivChecked = (ImageView) v.findViewById(R.id.ivChecked);
            lyt_ivChecked = (LinearLayout) v.findViewById(R.id.lyt_ivChecked);
            lytLastWorkingDate = (LinearLayout) v.findViewById(R.id.lyt_LastWorkingDate);
        }
    }

    private Context ctx;
    /**
     * The caller's list is stored as given, not copied, so row count and content follow that same
     * list object.
     */
    private List<ResignModel> original_items;
    /**
     * Null until setOnItemClickListener is called; taps are ignored while it is null.
     */
    private KCAR_RequestResignationAdapter.OnItemClickListener mOnItemClickListener;


    public KCAR_RequestResignationAdapter(Context ctx, List<ResignModel> original_items) {
        this.original_items = original_items;
        this.ctx = ctx;
    }

    public void setOnItemClickListener(final
                                       OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    @Override
    public KCAR_RequestResignationAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to its parent itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_kcar_resignation, parent, false);
        KCAR_RequestResignationAdapter.ViewHolder vh = new KCAR_RequestResignationAdapter.ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final KCAR_RequestResignationAdapter.ViewHolder holder, final int position) {
        final ResignModel p = original_items.get(position);
        //--Set Date Time
        holder.tvOnDate.setText(Utils.getDateString(p.getOnDate(), Constant.FullDateFormatDMY));
        //--Set Sender Full Name
        holder.tvName.setText(Utils.getBlankIfStringNullOrEmpty(p.getReqFullName()));
        // The stored status number is used as an index into the enum's declared order, so it must
        // be between 0 and the number of constants minus one; for example 1 selects the second
        // constant. The helper returns the TextView to keep, so the holder field is reassigned
        // with it.
        holder.tvStatus = Utils.setReqResignStatus(enumRequestResignStatus.values()[p.getReqResignationStatus()], holder.tvStatus);
        holder.tvStatus.setText(enumRequestResignStatus.values()[p.getReqResignationStatus()].getName());
        //--Set Sender Work Position
        holder.tvWorkPositionName.setText(Utils.getBlankIfStringNullOrEmpty(p.getRequesterWorkPositionName()));
        //--Set Last Working Date
        holder.tvLastWorkingDate.setText(Utils.getDateString(p.getEndWorkingDate(), Constant.FullDateFormatDMY));
        //--Set Contact Photo
        if (!Utils.isStringNullOrEmpty(p.getReqPhotoFile())) {
            // The URL is the shared photo prefix followed by the file name, e.g. prefix + "a.jpg".
            String imgCont = Constant.getPhotoContactUrl() + Utils.getBlankIfStringNullOrEmpty(p.getReqPhotoFile());

            // Crops to a circle and caches on disk with DiskCacheStrategy.ALL. The unknown avatar
            // shows while the image loads and replaces it if loading fails. dontAnimate skips the
            // fade, and SIZE_ORIGINAL keeps Glide from resizing the image.
            Glide.with(ctx)
                    .load(imgCont)
                    .transform(new CircleTransform(ctx)) // applying the image transformer
                    .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.unknown_avatar)
                    .dontAnimate()
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .error(R.drawable.unknown_avatar)
                    .into(holder.ivContact);
        } else {
            // Loading the default image explicitly replaces any photo a recycled row still shows
            // from an earlier item.
            Glide.with(ctx)
                    .load(R.drawable.unknown_avatar)
                    .into(holder.ivContact);
        }

        // A new listener is set on each bind, capturing this bind's model and position.
        holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mOnItemClickListener != null)  {
                    mOnItemClickListener.onItemClick(view, p, position);
                }
            }
        });
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, ResignModel obj, int pos);
    }

    /**
     * Only the reference changes; rows are redrawn once the adapter is notified.
     */
    public void swapItems(List<ResignModel> items) {
        this.original_items = items;
    }

    //--Get Item Id
    @Override
    public long getItemId(int position)
    {
        // The position doubles as the id, so an id follows its slot rather than its request when
        // the list changes.
        return position;
    }


    @Override
    public int getItemCount() {
        // Counts the current list; the list must not be null.
        return original_items.size();
    }
}
