/*
 * Shows welfare requests as cards in a RecyclerView. onCreateViewHolder inflates the card, and the
 * ViewHolder finds its views once. onBindViewHolder then fills those views from the item at each
 * position, and the approval flag decides whether the requester's name and circular photo appear.
 * Card taps go to the listener passed to setOnItemClickListener, if one has been set. The list is
 * held by reference and can be replaced through swapItems.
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
import com.dalsaren.humanos.constants.enumNewWelfareStatus;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.item.NewWelfareModel;
import com.dalsaren.humanos.views.widgets.CircleTransform;

import java.util.List;

public class WelfareListAdapter extends RecyclerView.Adapter<WelfareListAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, NewWelfareModel obj, int pos);
    }

    private List<NewWelfareModel> original_items;
    private Boolean mIsApproved;
    private boolean mIsAdmin = false;
    private Context ctx;
    private OnItemClickListener mOnItemClickListener;

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivContact;
        public TextView tvExpenseTypeAndProject;
        public TextView tvExpenseTotalCost;
        public TextView tvExpenseRemark;
        public TextView tvPaymentStatus;
        public TextView tvStatus;
        public TextView tvOnDate;
        public TextView tvName;
        public LinearLayout lyt_parent,lyt_ivChecked;
        public ImageView ivChecked;

        public ViewHolder(View v) {
            super(v);
            ivContact = v.findViewById(R.id.ivContact);
            tvExpenseTypeAndProject = v.findViewById(R.id.tvExpenseTypeAndProject);
            tvExpenseTotalCost = v.findViewById(R.id.tvExpenseTotalCost);
            tvExpenseRemark=v.findViewById(R.id.tvExpenseRemark);
            tvPaymentStatus = v.findViewById(R.id.tvPaymentStatus);
            tvStatus = v.findViewById(R.id.tvStatus);
            tvOnDate = v.findViewById(R.id.tvOnDate);
            tvName = v.findViewById(R.id.tvName);
            lyt_parent = (LinearLayout) v.findViewById(R.id.lyt_parent);
            ivChecked=v.findViewById(R.id.ivChecked);
            lyt_ivChecked = (LinearLayout) v.findViewById(R.id.lyt_ivChecked);
            // Payment status is hidden once per holder, and binding never shows it, so it stays
            // hidden on every recycled card.
            tvPaymentStatus.setVisibility(View.GONE);
        }
    }

    public WelfareListAdapter(Context context, List<NewWelfareModel> items,Boolean isApproved, Boolean isAdmin) {
        ctx = context;
        original_items = items;
        mIsApproved = isApproved;
        mIsAdmin = isAdmin;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_welfare, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final NewWelfareModel p = original_items.get(position);

        // mIsApproved is unboxed here, so the constructor must receive a non-null value; when it
        // is false, both the avatar and the name are gone and the photo load below is skipped.
        holder.ivContact.setVisibility(mIsApproved ? View.VISIBLE : View.GONE);
        holder.tvName.setVisibility(mIsApproved ? View.VISIBLE : View.GONE);

        holder.tvExpenseTypeAndProject.setText(p.getReason());
        holder.tvExpenseTotalCost.setText(Utils.getNumberWithThousandComma(p.getTotal()));
        holder.tvExpenseRemark.setText(Utils.isStringNullOrEmpty(p.getWelfareName()) ? "-" : p.getWelfareName());
        // The stored welfare status is used as an index into the enum's declared order, so 0 picks
        // the first constant and a value outside the range throws ArrayIndexOutOfBoundsException.
        holder.tvStatus.setText(enumNewWelfareStatus.values()[p.getWelfareStatus()].getName());
        holder.tvOnDate.setText(Utils.getDateString(p.getOnDate(), Constant.FullDateFormatDMY));
        holder.tvName.setText(Utils.getBlankIfStringNullOrEmpty(p.getReqFullName()));
        // The same enum constant is handed with the status view to Utils.setWelfareStatus, and the
        // holder keeps whichever view it returns.
        holder.tvStatus = Utils.setWelfareStatus(enumNewWelfareStatus.values()[p.getWelfareStatus()], holder.tvStatus);
        // The listener captures the position and item at bind time, so a click reports them as
        // they were when this card was last bound.
        holder.lyt_parent.setOnClickListener(onItemClicked(position, p));

        if (mIsApproved) {
            // The photo file name is appended to the contact photo base URL; a missing name leaves
            // only the base URL, whose failed load falls back to the unknown avatar.
            String photoURL = Constant.getPhotoContactUrl() + Utils.getBlankIfStringNullOrEmpty(p.getReqPhotoFile());
            if (photoURL != null) {
                // Glide crops the image to a circle, caches it on disk, and shows the unknown
                // avatar while loading and on error; Integer.MIN_VALUE in override asks for the
                // original image size.
                Glide.with(ctx)
                        .load(photoURL)
                        .transform(new CircleTransform(ctx))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.unknown_avatar)
                        .dontAnimate()
                        .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                        .error(R.drawable.unknown_avatar)
                        .into(holder.ivContact);
            }
        }
    }

    /**
     * The returned listener does nothing until an OnItemClickListener has been set, so cards can
     * be bound before one exists.
     */
    private View.OnClickListener onItemClicked(final int position, final NewWelfareModel p) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, p, position);
                }
            }
        };
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    /**
     * Only the stored list and admin flag change here; the RecyclerView is not notified by this
     * method.
     */
    public void swapItems(List<NewWelfareModel> list,boolean isAdmin) {
        this.original_items = list;
        this.mIsAdmin = isAdmin;
    }

    @Override
    public int getItemCount() {
        return original_items.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it moves with the item whenever the list changes.
        return position;
    }

}
