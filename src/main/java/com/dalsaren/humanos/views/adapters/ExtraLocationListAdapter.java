/*
 * Shows a searchable list of locations in a RecyclerView, each row with a name, a distance, a type
 * label and an icon. Rows are bound from filtered_items, which starts as the same list as
 * original_items. The Filter returned by getFilter scans original_items and publishes a new list
 * of at most 50 matches into filtered_items, then refreshes the view. Taps on a row or on its more
 * button go to the one listener set through setOnItemClickListener.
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
import com.dalsaren.humanos.constants.enumLocationType;
import com.dalsaren.humanos.databases.MasLocation;
import com.dalsaren.humanos.managers.Utils;

import java.util.ArrayList;
import java.util.List;

public class ExtraLocationListAdapter extends RecyclerView.Adapter<ExtraLocationListAdapter.ViewHolder> implements Filterable {

    /**
     * Full list that the filter searches. Filtering itself never replaces it; only the constructor
     * and swapItems do.
     */
    private List<MasLocation> original_items = new ArrayList<>();
    /**
     * List that is actually shown. onBindViewHolder, getItem and getItemCount all index it by
     * adapter position, and each filter result replaces it with a fresh list.
     */
    private List<MasLocation> filtered_items = new ArrayList<>();
    private ItemFilter mFilter = new ItemFilter();
    private Context ctx;
    /**
     * Null until setOnItemClickListener is called. Taps are ignored while it is null.
     */
    private ExtraLocationListAdapter.OnItemClickListener mOnItemClickListener;
    private MasLocation mLastSelectedLocation;

    public interface OnItemClickListener {
        void onItemClick(View view, MasLocation masLocation, int pos);
    }

    public void setOnItemClickListener(final ExtraLocationListAdapter.OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public Button btnMore;
        public LinearLayout lyt_parent;
        public TextView tvLocationType, tvLocationName, tvDistance;
        public ImageView ivLocation, ivPin;

        public ViewHolder(View v) {
            super(v);
            btnMore = v.findViewById(R.id.btnMore);
            lyt_parent = v.findViewById(R.id.lyt_parent);
            tvLocationType = v.findViewById(R.id.tvLocationType);
            tvLocationName = v.findViewById(R.id.tvLocationName);
            tvDistance = v.findViewById(R.id.tvDistance);
            ivLocation = v.findViewById(R.id.ivLocation);
            ivPin = v.findViewById(R.id.ivPin);
        }
    }


    /**
     * Both fields start as the same list object. Changes the caller makes to items therefore show
     * in both until a filter result replaces filtered_items.
     */
    public ExtraLocationListAdapter(Context ctx, List<MasLocation> items, MasLocation mLastSelectedLocation) {
        original_items = items;
        filtered_items = items;
        this.ctx = ctx;
        this.mLastSelectedLocation = mLastSelectedLocation;
    }


    /**
     * Does not notify the RecyclerView, so the caller must call notifyDataSetChanged afterwards. A
     * null original_items makes the filtered list serve as the search source as well.
     */
    public void swapItems(List<MasLocation> filtered_items, List<MasLocation> original_items) {
        if(original_items != null)
            this.original_items = original_items;
        else
            this.original_items = filtered_items;
        this.filtered_items = filtered_items;
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // The query is lower-cased for a substring match, and a null constraint throws here at
            // toString. An empty query matches every location, so it yields the first 50 of
            // original_items.
            String filterString = constraint.toString().toLowerCase();

            FilterResults results = new FilterResults();

            // Reads whatever original_items holds when filtering starts. The result is swapped
            // into the shown list later, in publishResults.
            final List<MasLocation> list = original_items;

            final List<MasLocation> result_list = new ArrayList<>();
            int count =0;
            // The loop stops once 50 matches are kept. With 120 matching locations, only the first
            // 50 in list order appear. Location text goes through
            // Utils.getBlankIfStringNullOrEmpty before matching, so a null name does not throw.
            for (MasLocation p : list) {
                //check is reached limit exceed
                if(count >= 50)
                    break;
                //check value
                if (Utils.getBlankIfStringNullOrEmpty(p.getLocationText()).toLowerCase().contains(filterString)) {
                    result_list.add(p);
                    count++;
                }
                else if(Utils.getBlankIfStringNullOrEmpty(p.getLocationText()).contains(filterString))
                {
                    result_list.add(p);
                    count++;
                }
            }
            results.values = result_list;
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            // The list built in performFiltering becomes the shown list. original_items stays as
            // it was, ready for the next query.
            filtered_items = (List<MasLocation>) results.values;
            notifyDataSetChanged();
        }
    }

    @Override
    public ExtraLocationListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_location_extra, parent, false);
        return new ExtraLocationListAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ExtraLocationListAdapter.ViewHolder holder, int position) {
        final MasLocation masLocation = filtered_items.get(position);
        holder.tvLocationName.setText(Utils.getBlankIfStringNullOrEmpty(masLocation.getLocationText()));
        holder.tvDistance.setText(Utils.getBeautyDistance(masLocation.getDistance()));
        // The type label, distance and button are made visible first because a recycled holder may
        // come from an NA row that hid them.
        holder.tvLocationType.setVisibility(View.VISIBLE);
        holder.tvDistance.setVisibility(View.VISIBLE);
        holder.btnMore.setVisibility(View.VISIBLE);
        if(masLocation.getLocationType() == enumLocationType.CLIENT.getValue()){
            holder.tvLocationType.setText(R.string.location_client);
            holder.ivLocation.setImageDrawable(ctx.getResources().getDrawable(R.drawable.ic_circle_client));
        }else if(masLocation.getLocationType() == enumLocationType.OFFICE.getValue()){
            holder.tvLocationType.setText(R.string.location_office);
            holder.ivLocation.setImageDrawable(ctx.getResources().getDrawable(R.drawable.ic_circle_office));
        }else if(masLocation.getLocationType() == enumLocationType.PRIVATE.getValue()){
            holder.tvLocationType.setText(R.string.location_private);
            holder.ivLocation.setImageDrawable(ctx.getResources().getDrawable(R.drawable.ic_circle_office));
        }else if(masLocation.getLocationType() == enumLocationType.NA.getValue()){
            // An NA location shows only its name and the no-location icon, with the label,
            // distance and button hidden.
            holder.tvLocationType.setVisibility(View.GONE);
            holder.tvDistance.setVisibility(View.GONE);
            holder.btnMore.setVisibility(View.GONE);
            holder.ivLocation.setImageDrawable(ctx.getResources().getDrawable(R.drawable.ic_no_location));
        }
        holder.ivPin.setColorFilter(ctx.getResources().getColor(R.color.blue_bayoux));

        // Both the button and the row report the position this row had when it was bound, together
        // with its location.
        holder.btnMore.setOnClickListener(onClickItemList(position, masLocation));

        holder.lyt_parent.setOnClickListener(onClickItemList(position, masLocation));

    }

    private View.OnClickListener onClickItemList(final int pos, final MasLocation masLocation) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, masLocation, pos);
                }
            }
        };
    }

    /**
     * The position refers to the filtered list, which matches what the user sees on screen.
     */
    public MasLocation getItem(int position){
        return filtered_items.get(position);
    }

    @Override
    public int getItemCount() {
        return filtered_items.size();
    }
}
