/*
 * Shows a searchable list of locations. Each row has the location name, a marker for the
 * previously selected location, a grey name for inactive ones, and a button that starts
 * turn-by-turn navigation in Google Maps. Text search goes through getFilter: ItemFilter matches
 * against original_items and publishes into filtered_items, which every bind, getItem and count
 * reads. Row taps are passed to the listener set by setOnItemClickListener.
 */
package com.dalsaren.humanos.views.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.databases.MasLocation;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.DBUtils;
import com.dalsaren.humanos.managers.Utils;

import java.util.ArrayList;
import java.util.List;

public class LocationListAdapter extends RecyclerView.Adapter<LocationListAdapter.ViewHolder> implements Filterable {

    /**
     * Every filter run starts from this full list, and filtering never changes it.
     */
    private List<MasLocation> original_items = new ArrayList<MasLocation>();
    /**
     * The list on screen; it starts as the same list as original_items.
     */
    private List<MasLocation> filtered_items = new ArrayList<MasLocation>();
    private ItemFilter mFilter = new ItemFilter();
    private Context ctx;
    private OnItemClickListener mOnItemClickListener;
    /**
     * May be null, in which case no row is marked.
     */
    private MasLocation mLastSelectedLocation;

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, MasLocation obj, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvLocationName;
        public TextView tvDistance;
        public ImageView ivPreviousSelected;
        public ImageView ivDirection;
        public LinearLayout lyt_parent;

        public ViewHolder(View v) {
            super(v);
            lyt_parent = (LinearLayout) v.findViewById(R.id.lyt_parent);
            tvLocationName = (TextView) v.findViewById(R.id.tvNearestLocationName);
            tvDistance = (TextView) v.findViewById(R.id.tvDistance);
            ivPreviousSelected = (ImageView) v.findViewById(R.id.ivPreviousSelected);
            ivDirection = (ImageView) v.findViewById(R.id.ivDirections);
        }
    }

    public LocationListAdapter(Context context, List<MasLocation> items, MasLocation previousSelectedLocation) {
        original_items = items;
        filtered_items = items;
        ctx = context;
        mLastSelectedLocation = previousSelectedLocation;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_location, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final MasLocation location = filtered_items.get(position);
        holder.tvLocationName.setText(Utils.getBlankIfStringNullOrEmpty(location.getLocationText()));

        // Matches on location id, and only when a previous selection exists; both branches set
        // visibility because rows are recycled.
        if (mLastSelectedLocation != null && mLastSelectedLocation.getLocationId() == location.getLocationId()) {
            holder.ivPreviousSelected.setVisibility(View.VISIBLE);
        } else {
            holder.ivPreviousSelected.setVisibility(View.GONE);
        }

        // DBUtils.IsActive decides the active state from the stored flag. Inactive locations only
        // change colour and stay tappable, since the click listener below is set either way.
        if (DBUtils.IsActive(location.getIsActive())) {
            holder.tvLocationName.setTextColor(ctx.getResources().getColor(R.color.grey_dark));
        } else {
            holder.tvLocationName.setTextColor(ctx.getResources().getColor(R.color.grey_disable));
        }

        holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, location, position);
                }
            }
        });

        // The destination is latitude and longitude joined by a comma; for example, 13.75 and
        // 100.5 give "google.navigation:q=13.75,100.5".
        holder.ivDirection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Create a Uri from an intent string. Use the result to create an Intent.
                Uri gmmIntentUri = Uri.parse("google.navigation:q="
                        + location.getLatitude() + "," + location.getLongitude());

                // Create an Intent from gmmIntentUri. Set the action to ACTION_VIEW
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                // Starting an activity from a context that is not an Activity requires a new task,
                // so this flag lets the call below work whichever context Contextor returns. If
                // the Maps package is not installed, startActivity throws
                // ActivityNotFoundException.
                mapIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // Make the Intent explicit by setting the Google Maps package
                mapIntent.setPackage("com.google.android.apps.maps");

                // Attempt to start an activity that can handle the Intent
                Contextor.getInstance().getContext().startActivity(mapIntent);
            }
        });
    }

    /**
     * p is a position in filtered_items.
     */
    public MasLocation getItem(int p) {
        return filtered_items.get(p);
    }

    @Override
    public int getItemCount() {
        return filtered_items.size();
    }

    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            // The constraint must be non-null because toString is called on it. Matching is
            // case-insensitive in the default locale, and an empty constraint matches every
            // location because any string contains "".
            String filterString = constraint.toString().toLowerCase();

            FilterResults results = new FilterResults();

            // Filter runs this method on a worker thread, and it reads original_items by
            // reference.
            final List<MasLocation> list = original_items;


            ArrayList<MasLocation> filteredList = new ArrayList<MasLocation>();

            for (MasLocation location : list) {
                // Location text passes through the same Utils helper used for display, then
                // matches as a substring; for example, "Head Office" matches the query "office".
                if (Utils.getBlankIfStringNullOrEmpty(location.getLocationText()).toLowerCase().contains(filterString)) {
                    filteredList.add(location);
                }
            }

            results.values = filteredList;

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread, replaces the displayed list and redraws all rows. From then
            // on, the positions given to the click listener and getItem refer to the filtered
            // list.
            filtered_items = (List<MasLocation>) results.values;
            notifyDataSetChanged();
        }

    }

}
