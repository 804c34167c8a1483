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
import com.dalsaren.humanos.constants.enumWarningLetterStatus;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.item.WarningModel;
import com.dalsaren.humanos.views.widgets.CircleTransform;

import java.util.List;

/**
 * Lists warning letters with photo, name, work position, punishment type, status and date.
 */
public class WarningLetterListAdapter extends RecyclerView.Adapter<WarningLetterListAdapter.ViewHolder> {

    private Context ctx;
    private OnItemClickListener mOnItemClickListener;
    private List<WarningModel> original_items;


    // 2. Define interface member of our adapter
    public interface OnItemClickListener {
        void onItemClick(View view, WarningModel item, int position);
    }

    // 3. Define the listener method or call back method from the activity
    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    // Provide a suitable constructor (depends on the kind of dataset)
    public WarningLetterListAdapter(Context context, List<WarningModel> items) {
        this.ctx = context;
        // Keeps the caller's list by reference; changes to it only show after the caller notifies.
        this.original_items = items;
    }

    /**
     * Swaps the list without notifying; the caller must call notifyDataSetChanged afterwards.
     */
    public void swapItems(List<WarningModel> newItems) {

        this.original_items = newItems;
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public class ViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout lyt_parent,lyt_ivChecked;
        public ImageView ivContact,ivChecked;
        public TextView tvName,tvOnDate,tvWorkPositionName,tvPunishTypeName,tvStatus;

        public ViewHolder(View v) {
            super(v);

            ivContact = (ImageView) v.findViewById(R.id.ivContact);
            tvName = v.findViewById(R.id.tvName);
            tvPunishTypeName = v.findViewById(R.id.tvPunishTypeName);
            tvWorkPositionName = v.findViewById(R.id.tvWorkPositionName);
            tvStatus = v.findViewById(R.id.tvStatus);
            tvOnDate = v.findViewById(R.id.tvOnDate);
            lyt_parent = v.findViewById(R.id.lyt_parent);

            ivChecked = v.findViewById(R.id.ivChecked);
            lyt_ivChecked = v.findViewById(R.id.lyt_ivChecked);
        }
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_warning_letters, parent, false);
        ViewHolder vh = new ViewHolder(v);

        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        final WarningModel warning = original_items.get(position);

        holder.tvOnDate.setText(Utils.getDateString(warning.getOnDate(), Constant.FullDateFormatDMY));
        holder.tvName.setText(Utils.getBlankIfStringNullOrEmpty(warning.getFullName()));

        // getRequestStatus is used as an enum ordinal, so it must lie from 0 to values().length -
        // 1 or binding throws ArrayIndexOutOfBoundsException.
        enumWarningLetterStatus status = enumWarningLetterStatus.values()[warning.getRequestStatus()];
        // The helper styles the status view and the view it returns replaces the holder field, so
        // the text set below lands on that returned view.
        holder.tvStatus = Utils.setWarningLettersStatus(status, holder.tvStatus);
        holder.tvStatus.setText(enumWarningLetterStatus.values()[warning.getRequestStatus()].getName());

        holder.tvPunishTypeName.setText(Utils.getBlankIfStringNullOrEmpty(warning.getPunishTypeName()));
        holder.tvWorkPositionName.setText(Utils.getBlankIfStringNullOrEmpty(warning.getWorkPositionName()));

        // A null or empty photo file name skips the network load and shows the default avatar.
        if (!Utils.isStringNullOrEmpty(warning.getPhotoFile())) {
            // The file name is appended directly to the base URL from Constant.getPhotoContactUrl.
            String url = Constant.getPhotoContactUrl() + Utils.getBlankIfStringNullOrEmpty(warning.getPhotoFile());

            // The unknown avatar shows while loading and on failure; SIZE_ORIGINAL loads the full
            // image size before the circle crop.
            Glide.with(ctx)
                .load(url)
                    .transform(new CircleTransform(ctx)) // applying the image transformer
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.unknown_avatar)
                    .dontAnimate()
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .error(R.drawable.unknown_avatar)
                .into(holder.ivContact);
        } else {
            // Loading the avatar here, instead of leaving the view untouched, replaces any photo a
            // recycled row still shows from an earlier letter.
            Glide.with(ctx)
                    .load(R.drawable.unknown_avatar)
                    .into(holder.ivContact);
        }

        // 4. Set onClickListener in the view
        holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, warning, position);
                }
            }
        });
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return original_items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id follows the slot rather than the letter when the list
        // changes.
        return position;
    }
}
