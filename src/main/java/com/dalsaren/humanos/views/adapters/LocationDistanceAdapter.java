/*
 * Binds each MasAutoLocationModel to a row_leave_type row that shows the location text. A check
 * image appears on the row whose location id equals that of the location given to the constructor.
 * Only the constructor sets the list and the chosen location, so both stay the same for this
 * adapter's lifetime. Taps reach the registered listener with the row's item and position.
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

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.item.MasAutoLocationModel;

import java.util.List;

/**
 * Lists the origin or destination locations of a trip by name and marks the one chosen before.
 */
public class LocationDistanceAdapter extends RecyclerView.Adapter<LocationDistanceAdapter.ViewHolder> {

    private final Context ctx;
    private List<MasAutoLocationModel> original_items;
    /**
     * May be null, in which case no row is marked.
     */
    private final MasAutoLocationModel mLastSelected;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, MasAutoLocationModel obj, int position);
    }

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout lyt_parent;
        public TextView tvLeaveName;
        public ImageView ivPreviousSelected;

        public ViewHolder(View v) {
            super(v);
            lyt_parent = v.findViewById(R.id.lyt_parent);
            tvLeaveName = v.findViewById(R.id.tvLeaveName);
            ivPreviousSelected = v.findViewById(R.id.ivPreviousSelected);
        }
    }

    public LocationDistanceAdapter(Context context, List<MasAutoLocationModel> items, MasAutoLocationModel lastSelected) {
        ctx = context;
        original_items = items;
        mLastSelected = lastSelected;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_leave_type, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final MasAutoLocationModel item = original_items.get(position);
        holder.tvLeaveName.setText(Utils.getBlankIfStringNullOrEmpty(item.getLocationText()));
        // The null check on mLastSelected comes first, so equals only runs when there is a
        // previous choice. The id is compared with equals, so each item's location id must be
        // non-null or the bind throws.
        holder.ivPreviousSelected.setVisibility(mLastSelected != null && item.getLocationID().equals(mLastSelected.getLocationID()) ? View.VISIBLE : View.GONE);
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
        // The list is set once in the constructor and must be non-null.
        return original_items.size();
    }
}
