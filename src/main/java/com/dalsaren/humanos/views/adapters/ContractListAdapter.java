/*
 * Shows contract requests in a RecyclerView and reports row taps to an optional listener. Each row
 * shows the name, work position, contract name, a status view styled by Utils, a formatted date
 * and a round avatar loaded with Glide. The adapter reads one list directly, with no filtering,
 * and the swapItems overloads replace that list without notifying.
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
import com.dalsaren.humanos.constants.enumRequestContractStatus;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.item.RequestContractModel;
import com.dalsaren.humanos.views.widgets.CircleTransform;

import java.util.ArrayList;
import java.util.List;

public class ContractListAdapter extends RecyclerView.Adapter<ContractListAdapter.ViewHolder>{

    /**
     * This single list backs binding and getItemCount and is replaced only through swapItems.
     */
    private List<RequestContractModel> original_items;
    private Context ctx;
    private OnItemClickListener mOnItemClickListener;

    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout lyt_parent;
        public ImageView ivContact;
        public TextView tvName;
        public TextView tvPosition;
        public TextView tvContractType;
        public TextView tvTime;
        public TextView tvStatus;
        public ImageView ivChecked;
        public LinearLayout lyt_ivChecked;

        public ViewHolder(View v) {
            super(v);
            lyt_parent = (LinearLayout) v.findViewById(R.id.lyt_parent);
            ivContact = (ImageView) v.findViewById(R.id.ivContact);

            tvName = (TextView) v.findViewById(R.id.tvName);
            tvPosition = (TextView) v.findViewById(R.id.tvPosition);
            tvContractType = (TextView) v.findViewById(R.id.tvContractType);
            tvTime = (TextView) v.findViewById(R.id.tvTime);
            tvStatus = (TextView) v.findViewById(R.id.tvStatus);

            ivChecked = (ImageView) v.findViewById(R.id.ivChecked);
            lyt_ivChecked = (LinearLayout) v.findViewById(R.id.lyt_ivChecked);

        }
    }

    public ContractListAdapter(Context context, List<RequestContractModel> items) {
        this.original_items = new ArrayList<>();
        this.original_items = items;
        ctx = context;
    }

    /**
     * Delegates to the one-argument overload with null.
     */
    public void swapItems(){
        swapItems(null);
    }

    public void swapItems(List<RequestContractModel> items){
        this.original_items = items;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, RequestContractModel obj, int pos);
    }

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_contract, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final RequestContractModel item = original_items.get(position);

        holder.tvName.setText(item.getFullName());
        holder.tvPosition.setText(item.getWorkPositionName());
        holder.tvContractType.setText(Utils.getBlankIfStringNullOrEmpty(item.getContractName()));
        // The stored status integer is used as an index into the enum's values, so it must lie
        // between 0 and the value count minus one or the lookup throws. The TextView returned by
        // Utils is stored back in the holder.
        holder.tvStatus = Utils.setRequestContractStatus(enumRequestContractStatus.values()[item.getRequestContractStatus()], holder.tvStatus);
        // The date is formatted with Constant.FullDateFormatDMY.
        holder.tvTime.setText(Utils.getDateString(item.getOnDate(), Constant.FullDateFormatDMY));

        // With a photo name, the image is loaded from the photo URL and falls back to
        // unknown_avatar on error. Without one, the avatar drawable is loaded through Glide, which
        // replaces any image a recycled row still holds.
        if(!Utils.isStringNullOrEmpty(item.getPhotoFile())){
            String fullImgUrl = Constant.getPhotoContactUrl() + Utils.getBlankIfStringNullOrEmpty(item.getPhotoFile());
            Glide.with(ctx)
                    .load(fullImgUrl)
                    .transform(new CircleTransform(ctx))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.unknown_avatar)
                    .dontAnimate()
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .error(R.drawable.unknown_avatar)
                    .into(holder.ivContact);
        }else{
            Glide.with(ctx)
                    .load(R.drawable.unknown_avatar)
                    .into(holder.ivContact);
        }

        // The tap reports the item and position captured at bind time.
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
        return original_items.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the adapter position, so a row's id changes when rows move or the list is
        // swapped.
        return position;
    }
}
