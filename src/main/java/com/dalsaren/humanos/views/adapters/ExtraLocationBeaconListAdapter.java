/*
 * Lists MasBeacon entries as beacon location rows, looks up each beacon's MasLocation through
 * DBUtils when its row binds, and reports taps with both the location and the beacon. It
 * implements Filterable, but its filter always publishes an empty list, so any filter call clears
 * the shown rows until swapItems sets a list again.
 */
package com.dalsaren.humanos.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.databases.MasBeacon;
import com.dalsaren.humanos.databases.MasLocation;
import com.dalsaren.humanos.managers.DBUtils;
import com.dalsaren.humanos.managers.Utils;

import java.util.ArrayList;
import java.util.List;

public class ExtraLocationBeaconListAdapter extends RecyclerView.Adapter<ExtraLocationBeaconListAdapter.ViewHolder>  implements Filterable {

    /**
     * Holds the beacons given to the constructor or swapItems; filtered_items is what getItemCount
     * and binding read.
     */
    private List<MasBeacon> original_items = new ArrayList<MasBeacon>();
    private List<MasBeacon> filtered_items = new ArrayList<MasBeacon>();
    private ItemFilter mFilter = new ItemFilter();
    private Context ctx;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, MasLocation obj, MasBeacon beacon, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public ExtraLocationBeaconListAdapter(Context context, List<MasBeacon> items) {
        this.original_items = items;
        this.filtered_items = items;
        ctx = context;
    }

    /**
     * The way to refill the list after a filter has emptied it; no notify call is made here, so
     * the caller must trigger a redraw.
     */
    public void swapItems(List<MasBeacon> newItems) {
        this.original_items = newItems;
        this.filtered_items = newItems;
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public Button btnMore;
        public LinearLayout lyt_parent;
        public TextView tvLocationType;
        public TextView tvLocationName;
        public TextView tvDistance;
        public ImageView ivLocation;
        public ImageView ivPin;

        public ViewHolder(View v) {
            super(v);
            btnMore = (Button) v.findViewById(R.id.btnMore);
            lyt_parent = (LinearLayout) v.findViewById(R.id.lyt_parent);
            tvLocationType = (TextView) v.findViewById(R.id.tvLocationType);
            tvLocationName = (TextView) v.findViewById(R.id.tvLocationName);
            tvDistance = (TextView) v.findViewById(R.id.tvDistance);
            ivLocation = (ImageView) v.findViewById(R.id.ivLocation);
            ivPin = (ImageView) v.findViewById(R.id.ivPin);
        }
    }

    @Override
    public ExtraLocationBeaconListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_location_extra, parent, false);
        ExtraLocationBeaconListAdapter.ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ExtraLocationBeaconListAdapter.ViewHolder holder, final int position) {
        final MasBeacon t = filtered_items.get(position);
        // This database lookup runs on every bind, on the UI thread, keyed by the beacon's
        // location id.
        MasLocation location = DBUtils.getLocationById(t.getLocationId());
        if (location != null) {
            // Set VISIBLE explicitly because this holder may have been hidden earlier for a beacon
            // whose location was not found.
            holder.lyt_parent.setVisibility(View.VISIBLE);
            holder.tvLocationName.setText(Utils.getBlankIfStringNullOrEmpty(location.getLocationText()));
            // Every found row gets the same beacon-in-range text, beacon label, beacon icon and
            // blue_bayoux pin tint.
            holder.tvDistance.setText(ctx.getString(R.string.beacon_in_range));
            holder.tvLocationType.setText(ctx.getString(R.string.beacon));
            holder.ivLocation.setImageDrawable(ctx.getResources().getDrawable(R.drawable.ic_beacon_location));
            holder.ivPin.setColorFilter(ctx.getResources().getColor(R.color.blue_bayoux));
            // The more button is hidden, yet it still gets the same listener as the row, so if
            // made visible it reports the same tap.
            holder.btnMore.setVisibility(View.GONE);

            holder.btnMore.setOnClickListener(onClickItemList(position, location, t));
            holder.lyt_parent.setOnClickListener(onClickItemList(position, location, t));
        }
        else {
            // A beacon without a location still counts in getItemCount and keeps its position;
            // only its lyt_parent layout is hidden, so the positions given to the listener still
            // index filtered_items.
            holder.lyt_parent.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a listener that captures the location, beacon and position as they were at bind time.
     */
    private View.OnClickListener onClickItemList(final int pos, final MasLocation obj, final MasBeacon beacon) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, obj, beacon, pos);
                }
            }
        };
    }

    /**
     * Indexes the shown list, so it matches the position passed to onItemClick.
     */
    public MasBeacon getItem(int position) {
        return filtered_items.get(position);
    }

    @Override
    public int getItemCount() {
        return filtered_items.size();
    }

    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            String filterString = constraint.toString().toLowerCase();

            FilterResults results = new FilterResults();

            // No matching criteria for beacons; the result is always empty
            final List<MasBeacon> nlist = new ArrayList<MasBeacon>();

            results.values = nlist;

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // After this, getItemCount returns 0 and notifyDataSetChanged removes every row.
            filtered_items = (List<MasBeacon>) results.values;
            notifyDataSetChanged();
        }
    }
}
