/*
 * Shows contacts as birthday cards, each with the full name and optional nickname, department,
 * position and a photo passed through CircleTransform. The list is held by reference, and
 * swapItems replaces it without notifying. When a file with the contact's photo name exists in the
 * app cache directory, the photo loads from there. Otherwise it loads from the contact-photo URL.
 * In both cases unknown_avatar is shown while loading and on error.
 */
package com.dalsaren.humanos.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.LeaveModel;
import com.dalsaren.humanos.models.result.item.ContactModel;
import com.dalsaren.humanos.views.widgets.CircleTransform;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BirthDayListAdapter extends RecyclerView.Adapter<BirthDayListAdapter.ViewHolder> {

    public static int DISPLAY_CALENDAR = 1;
    public static int DISPLAY_NON_CALENDAR = 2;

    private OnItemClickListener mOnItemClickListener;
    private Context ctx;
    private List<ContactModel> original_items = new ArrayList<>();

    /**
     * The list is stored by reference without a null check, so getItemCount needs a non-null list.
     */
    public BirthDayListAdapter(Context context, List<ContactModel> items) {
        this.ctx = context;
        this.original_items = items;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, LeaveModel obj, int pos);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    /**
     * Replaces the backing list without calling notifyDataSetChanged, so the caller has to trigger
     * the refresh.
     */
    public void swapItems(List<ContactModel> items) {
        this.original_items = items;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivContact;
        public TextView tvFullName, tvMessage, tvClientName, tvDepartment, tvPosition;

        public ViewHolder(View v) {
            super(v);
            ivContact = v.findViewById(R.id.ivContact);
            tvFullName = v.findViewById(R.id.tvFullName);
            tvMessage = v.findViewById(R.id.tvMessage);
            tvClientName = v.findViewById(R.id.tvClientName);
            tvDepartment = v.findViewById(R.id.tvDepartment);
            tvPosition = v.findViewById(R.id.tvPosition);
        }
    }

    @Override
    public BirthDayListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_birthday, parent, false);
        BirthDayListAdapter.ViewHolder vh = new BirthDayListAdapter.ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final BirthDayListAdapter.ViewHolder holder, final int position) {
        final ContactModel contact = original_items.get(position);
        // The nickname is appended in parentheses only when it is non-empty. For example, "Ann
        // Lee" with nickname "Annie" gives "Ann Lee (Annie)". Without a nickname the text is just
        // "Ann Lee".
        String fullName = contact.getFullNameByLocale() +
                (Utils.isStringNullOrEmpty(contact.getNickName()) ? "" : (" (" + contact.getNickName() + ")"));
        holder.tvFullName.setText(fullName);
        holder.tvDepartment.setText(Utils.getBlankIfStringNullOrEmpty(contact.getDepName()));
        holder.tvPosition.setText(Utils.getBlankIfStringNullOrEmpty(contact.getWorkPositionName()));
        // The cache is checked first, so a cached photo needs no network request. Otherwise the
        // URL is Constant.getPhotoContactUrl() plus the photo file name, and Glide caches the
        // result on disk.
        if (!Utils.isStringNullOrEmpty(contact.getPhotoFile())) {
            File cacheDir = Contextor.getInstance().getContext().getCacheDir();
            File contactPictureFile = new File(cacheDir, contact.getPhotoFile());

            if (contactPictureFile.exists()) {
                Glide.with(ctx)
                        .load(contactPictureFile.getAbsoluteFile())
                        .transform(new CircleTransform(ctx))
                        .placeholder(R.drawable.unknown_avatar)
                        .dontAnimate()
                        .error(R.drawable.unknown_avatar)
                        .into(holder.ivContact);
            } else {
                String path = Constant.getPhotoContactUrl() + contact.getPhotoFile();
                Glide.with(ctx)
                        .load(path)
                        .transform(new CircleTransform(ctx))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.unknown_avatar)
                        .dontAnimate()
                        .error(R.drawable.unknown_avatar)
                        .into(holder.ivContact);
            }
        } else {
            // Without a photo name, the request still goes to the photo URL with the normalised
            // name appended, at original size. If that load fails, unknown_avatar stays in place.
            String path = Constant.getPhotoContactUrl() + Utils.getBlankIfStringNullOrEmpty(contact.getPhotoFile());
            Glide.with(ctx)
                    .load(path)
                    .transform(new CircleTransform(ctx))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.unknown_avatar)
                    .dontAnimate()
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .error(R.drawable.unknown_avatar)
                    .into(holder.ivContact);
        }
    }

    @Override
    public int getItemCount() {
        return original_items.size();
    }

    /**
     * The id is the position, so it changes whenever the list is replaced or reordered.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

}
