/*
 * Shows service types as a searchable RecyclerView list and marks the row whose ID matches a type
 * chosen earlier. One list object starts out as both the search source and the displayed list. A
 * case-insensitive name filter builds new match lists from the source and swaps them in as the
 * displayed list. Binding, getItem and the click callback all use positions in that displayed
 * list, and taps go to one optional listener.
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
import com.dalsaren.humanos.models.result.item.MasServiceTypes;
import com.dalsaren.humanos.views.widgets.CircleTransform;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ServiceTypeListAdapter extends RecyclerView.Adapter<ServiceTypeListAdapter.ViewHolder> implements Filterable {

    private final Context ctx;
    /**
     * Unfiltered source that every query is checked against, so clearing a query restores every
     * type.
     */
    private List<MasServiceTypes> original_items = new ArrayList<MasServiceTypes>();
    /**
     * Displayed list. It starts as the same object as original_items and is replaced by each
     * published filter result.
     */
    private List<MasServiceTypes> filtered_items = new ArrayList<MasServiceTypes>();
    private ItemFilter mFilter = new ItemFilter();
    /**
     * Type picked earlier, or null. Rows whose service type ID equals its ID get the marker.
     */
    private MasServiceTypes mLastSelectServiceTypes;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(final View view, final MasServiceTypes obj, final int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }
    /**
     * Stores the list reference under both fields as given, with no copy made.
     */
    public ServiceTypeListAdapter(final Context ctx, List<MasServiceTypes> filtered_items,MasServiceTypes _last_selected) {
        this.original_items = filtered_items;
        this.filtered_items = filtered_items;
        this.ctx = ctx;
        this.mLastSelectServiceTypes =_last_selected;
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_service_type, parent, false);
        final ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // The item is taken from the filtered list, the one whose size getItemCount returns.
        final MasServiceTypes serviceTypes = filtered_items.get(position);
        holder.tvTitle.setText(Utils.getBlankIfStringNullOrEmpty(serviceTypes.getServiceName()));
        // Both branches set the marker's visibility, so a recycled holder never keeps the marker
        // from the item it showed before.
        if(this.mLastSelectServiceTypes!= null && this.mLastSelectServiceTypes.getServiceTypeID() == serviceTypes.getServiceTypeID()){
            holder.ivPreviousSelected.setVisibility(View.VISIBLE);
        }else{
            holder.ivPreviousSelected.setVisibility(View.GONE);
        }
        // Each bind attaches a listener that captures this item and its filtered-list position.
        // When no listener is registered, taps are ignored.
        holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, serviceTypes, position);
                }
            }
        });
    }

    /**
     * Loads a project icon with a circular crop. A cache-dir file named by the icon file name is
     * used when present; otherwise the icon is fetched from the project icon URL plus that name
     * and stored in Glide's disk cache.
     */
    private void bindPhoto(final MasProject project, final ImageView imageView) {
       
        File dir = Contextor.getInstance().getContext().getCacheDir();
        File image_file = new File(dir, Utils.getBlankIfStringNullOrEmpty(project.getIconFileName()));
        if (image_file.exists()) {
            Glide.with(ctx)
                    .load(image_file.getAbsoluteFile())
                    .transform(new CircleTransform(ctx))
                    .dontAnimate()
                    .into(imageView);
        } else {
            String url = Constant.getProjectIconUrl() + Utils.getBlankIfStringNullOrEmpty(project.getIconFileName());
            Glide.with(ctx)
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(new CircleTransform(ctx))
                    .dontAnimate()
                    .into(imageView);
        }

    }

    /**
     * Indexes the filtered list, so a position from a click maps back to the same type.
     */
    public MasServiceTypes getItem(final int position) {
        return filtered_items.get(position);
    }

    @Override
    public int getItemCount() {
        return filtered_items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout lyt_parent;
        public TextView tvTitle;
        public ImageView ivPreviousSelected;

        public ViewHolder(final View v) {
            super(v);
            lyt_parent = (RelativeLayout) v.findViewById(R.id.cardview_parent);
            tvTitle = (TextView) v.findViewById(R.id.tvTitle);
            ivPreviousSelected = (ImageView) v.findViewById(R.id.ivPreviousSelected);
        }
    }

    /**
     * Filter calls performFiltering on a worker thread and publishResults on the main thread, so
     * the displayed list is replaced and the view notified on the UI thread.
     */
    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            // Lowercasing the query here and each name below makes matching ignore case. An empty
            // query matches every type.
            final String filterString = constraint.toString().toLowerCase();
            final FilterResults results = new FilterResults();
            final List<MasServiceTypes> list = original_items;

            int count = list.size();
            // Capacity equals the source size, the most matches possible.
            final List<MasServiceTypes> nlist = new ArrayList<MasServiceTypes>(count);

            String filterableString ;

            for (int i = 0; i < count; i++) {
                filterableString = list.get(i).getServiceName();
                // A null name is treated as blank and matches only an empty query. Example: the
                // query "ins" keeps "Installation", because "installation" contains "ins".
                if (Utils.getBlankIfStringNullOrEmpty(filterableString).toLowerCase().contains(filterString)) {
                    nlist.add(list.get(i));
                }
            }

            results.values = nlist;
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // performFiltering always stores a list of service types, so this cast holds.
            // notifyDataSetChanged redraws every row from the new list.
            filtered_items = (List<MasServiceTypes>) results.values;
            notifyDataSetChanged();
        }
    }
}
