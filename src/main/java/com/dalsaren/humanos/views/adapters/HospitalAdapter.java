/*
 * Shows hospitals as a searchable RecyclerView list in which a row can carry a "previously
 * selected" marker, and passes each tapped row to a registered listener. The constructor points
 * both original_items and filtered_items at the caller's list. The nested ItemFilter builds a new
 * list of hospitals whose names contain the query and swaps it into filtered_items.
 * onBindViewHolder, getItemCount and getItem all read filtered_items, so row positions always
 * refer to the current filtered result.
 */
package com.dalsaren.humanos.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.databases.MasProject;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.item.HospitalModel;
import com.dalsaren.humanos.models.result.result.ResultHospitalDao;
import com.dalsaren.humanos.views.widgets.CircleTransform;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HospitalAdapter
        extends RecyclerView.Adapter<HospitalAdapter.ViewHolder>
        implements Filterable {

    /**
     * original_items is the full set that every search runs against, and filtered_items is what
     * the rows show; a search replaces filtered_items with a new list and leaves original_items as
     * it was.
     */
    private List<HospitalModel> original_items = new ArrayList<>();
    private List<HospitalModel> filtered_items = new ArrayList<>();
    /**
     * A single filter instance is created per adapter and returned by every getFilter call.
     */
    private ItemFilter mFilter = new ItemFilter();
    private OnItemClickListener mOnItemClickListener;
    private final Context ctx;
    /**
     * Hospital whose row gets the marker icon; while it is null no row shows the marker.
     */
    private HospitalModel mLastSelectHospital;

    public class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout lyt_parent;
        public ImageView ivPreviousSelected;
        public TextView tvTitle;

        public ViewHolder(View v) {
            super(v);
            lyt_parent = (RelativeLayout) v.findViewById(R.id.cardview_parent);
            tvTitle = (TextView) v.findViewById(R.id.tvTitle);
            ivPreviousSelected = (ImageView) v.findViewById(R.id.ivPreviousSelected);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, HospitalModel obj, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public Filter getFilter() {
        return mFilter;
    }

    /**
     * Both fields share the caller's list, so the adapter shows every hospital in the caller's
     * order until a filter result arrives.
     */
    public HospitalAdapter(Context context, List<HospitalModel> hospitalList, ResultHospitalDao hospitalResult) {
        this.original_items = hospitalList;
        this.filtered_items = hospitalList;
        this.ctx = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_hospital, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The position indexes filtered_items, so it is a position in the current search result,
        // not in the full list.
        final HospitalModel hospital = filtered_items.get(position);

        // set data
        holder.tvTitle.setText(Utils.getBlankIfStringNullOrEmpty(hospital.getHospitalName()));

        // The marker is set or cleared on every bind because holders are recycled; a reused row
        // would otherwise keep the visibility from the hospital it showed before.
        if (mLastSelectHospital != null && mLastSelectHospital.getHospitalID() == hospital.getHospitalID()) {
            holder.ivPreviousSelected.setVisibility(View.VISIBLE);
        } else {
            holder.ivPreviousSelected.setVisibility(View.GONE);
        }

        // on item list clicked
        holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // Reports the position from bind time, which is an index into the filtered
                    // list.
                    mOnItemClickListener.onItemClick(v, hospital, position);
                }
            }
        });
    }

    /**
     * Under Android's Filter contract performFiltering runs on a worker thread and publishResults
     * runs on the main thread, so filtered_items is only replaced on the main thread.
     */
    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Both the query and each name are lowercased, which makes the match a
            // case-insensitive substring test: the query "Gen" becomes "gen" and keeps "General
            // Hospital" but drops "City Clinic".
            String filterString = constraint.toString().toLowerCase();

            FilterResults results = new FilterResults();

            // Every search starts from the full list, so shortening the query brings back
            // hospitals that an earlier, longer query dropped.
            final List<HospitalModel> list = original_items;

            int count = list.size();
            // The capacity is the full count because at most every hospital can match.
            final ArrayList<HospitalModel> nlist = new ArrayList<HospitalModel>(count);

            String filterableString;

            for (int i = 0; i < count; i++) {
                filterableString = Utils.getBlankIfStringNullOrEmpty(list.get(i).getHospitalName());

                // An empty query keeps every hospital, because any string contains "".
                if (filterableString.toLowerCase().contains(filterString)) {
                    nlist.add(list.get(i));
                }
            }

            results.values = nlist;
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The whole list is swapped, so a full data-set change is signalled instead of
            // per-item changes.
            filtered_items = (List<HospitalModel>) results.values;
            notifyDataSetChanged();
        }
    }

    /**
     * Loads a project icon as a circle, taking the file from the app cache directory when it
     * exists there and otherwise fetching it from the project icon URL with Glide's disk cache
     * enabled.
     */
    private void bindPhoto(MasProject project, ImageView ivPhoto) {
        File dir = Contextor.getInstance().getContext().getCacheDir();
        File file = new File(dir, Utils.getBlankIfStringNullOrEmpty(project.getIconFileName()));

        if (file.exists()) {
            Glide.with(this.ctx)
                    .load(file.getAbsoluteFile())
                    .transform(new CircleTransform(this.ctx))
                    .dontAnimate()
                    .into(ivPhoto);
        } else {
            String url = Constant.getProjectIconUrl() + Utils.getBlankIfStringNullOrEmpty(project.getIconFileName());

            Glide.with(this.ctx)
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(new CircleTransform(this.ctx))
                    .dontAnimate()
                    .into(ivPhoto);
        }
    }

    @Override
    public int getItemCount() {
        return filtered_items.size();
    }

    /**
     * Reads from the filtered list so that an index matches the row positions passed to the click
     * listener.
     */
    public HospitalModel getItem(int index) {
        return filtered_items.get(index);
    }
}
