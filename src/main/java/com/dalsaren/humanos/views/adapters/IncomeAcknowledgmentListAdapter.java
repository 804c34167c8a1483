/*
 * Lists income acknowledgment periods as cards with period name, period date and payroll status,
 * together with the current user's contact photo, and passes tapped cards to a registered
 * listener. The list is shown as given, with no filtering. The item id is the row position.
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
import com.dalsaren.humanos.constants.enumPayrollStatus;
import com.dalsaren.humanos.managers.PreferenceManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.item.IncomeAcknowledgmentItem;
import com.dalsaren.humanos.views.widgets.CircleTransform;

import java.util.ArrayList;
import java.util.List;

public class IncomeAcknowledgmentListAdapter extends RecyclerView.Adapter<IncomeAcknowledgmentListAdapter.ViewHolder> {

    /**
     * The list the rows are bound from; swapItems replaces it by reference.
     */
    private List<IncomeAcknowledgmentItem> original_items = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private Context ctx;

    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout lyt_parent;
        public ImageView ivContact;
        public TextView tvPeriodName, tvPeriodDate, tvStatus;

        public ViewHolder(View v) {
            super(v);
            lyt_parent = (LinearLayout) v.findViewById(R.id.lyt_parent);
            ivContact = (ImageView) v.findViewById(R.id.ivContact);
            tvPeriodName = (TextView) v.findViewById(R.id.tvPeriodName);
            tvPeriodDate = (TextView) v.findViewById(R.id.tvPeriodDate);
            tvStatus = (TextView) v.findViewById(R.id.tvStatus);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, IncomeAcknowledgmentItem obj, int position);
    }

    /**
     * Only the reference changes here; no notify call is made, so the rows change only after the
     * caller signals a data change.
     */
    public void swapItems(List<IncomeAcknowledgmentItem> items) {
        this.original_items = items;
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public IncomeAcknowledgmentListAdapter(Context context, List<IncomeAcknowledgmentItem> incomeAcknowledgmentItem) {
        this.original_items = incomeAcknowledgmentItem;
        this.ctx = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_income_acknowledgment, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Position indexes the current list directly, so it must stay below getItemCount().
        final IncomeAcknowledgmentItem item = original_items.get(position);

        // set data
        holder.tvPeriodName.setText(ctx.getString(R.string.monthly) + " : " + item.getPeriodName());
        holder.tvPeriodDate.setText(ctx.getString(R.string.period) + " : " + item.getPeriodDate());
        // The payroll status is used as an ordinal into enumPayrollStatus: 0 selects the first
        // constant, and a value outside the enum's range throws ArrayIndexOutOfBoundsException.
        // The helper returns the TextView that the holder then keeps.
        holder.tvStatus = Utils.setIncomeAcknowledgmentStatus(enumPayrollStatus.values()[item.getPayrollStatus()], holder.tvStatus);

        // The photo comes from the contact stored in PreferenceManager, not from the item, so
        // every card shows the same avatar; when that contact has no photo file, the default
        // avatar is used.
        if (!Utils.isStringNullOrEmpty(PreferenceManager.getInstance().getMyContact().getPhotoFile())) {
            String url = Constant.getPhotoContactUrl() + Utils.getBlankIfStringNullOrEmpty(PreferenceManager.getInstance().getMyContact().getPhotoFile());

            // The placeholder shows while loading and the error image shows if loading fails.
            // DiskCacheStrategy.ALL caches both the original and the transformed image, and
            // SIZE_ORIGINAL asks Glide to decode the image at its original size.
            Glide.with(this.ctx)
                    .load(url)
                    .transform(new CircleTransform(this.ctx))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.unknown_avatar)
                    .dontAnimate()
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .error(R.drawable.unknown_avatar)
                    .into(holder.ivContact);
        } else {
            // Set explicitly so that a recycled holder does not keep the photo from an earlier
            // bind.
            holder.ivContact.setImageResource(R.drawable.unknown_avatar);
        }

        // on item list clicked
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

    /**
     * The id is the position, so it changes whenever rows shift.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
