/*
 * Shows service sub-types as a searchable RecyclerView list and marks the row whose ID matches a
 * sub-type chosen earlier. The list given to the constructor serves as both the full source and
 * the displayed list. The inner filter builds a new list of name matches from the full source and
 * publishes it as the displayed list, so positions used in binding, clicks and getItem all refer
 * to the filtered list. Row taps go to one optional listener along with the sub-type and its
 * position.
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
import com.dalsaren.humanos.models.result.item.MasServiceSubTypes;
import com.dalsaren.humanos.views.widgets.CircleTransform;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ServiceSubTypeListAdapter extends RecyclerView.Adapter<ServiceSubTypeListAdapter.ViewHolder> implements Filterable {

    private final Context ctx;
    /**
     * Full list that every filter pass searches, rather than the last filtered result, so widening
     * a query brings hidden items back.
     */
    private List<MasServiceSubTypes> original_items = new ArrayList<MasServiceSubTypes>();
    /**
     * List that is actually shown. At construction it is the same object as original_items, and
     * each published filter result replaces it with a fresh list.
     */
    private List<MasServiceSubTypes> filtered_items = new ArrayList<MasServiceSubTypes>();
    private ItemFilter mFilter = new ItemFilter();
    /**
     * Sub-type chosen earlier, or null when there is none. During binding it is compared by ID to
     * decide which row shows the marker.
     */
    private MasServiceSubTypes mLastSelectServiceSubtypes;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(final View view, final MasServiceSubTypes obj, final int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }
    /**
     * Assigns the given list to both fields without copying it, so changes to that list show up in
     * the adapter until a filter pass replaces filtered_items.
     */
    public ServiceSubTypeListAdapter(final Context ctx, List<MasServiceSubTypes> filtered_items, MasServiceSubTypes _last_selected) {
        this.original_items = filtered_items;
        this.filtered_items = filtered_items;
        this.ctx = ctx;
        this.mLastSelectServiceSubtypes = _last_selected;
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

        // Reads from the filtered list, because getItemCount reports that list's size.
        final MasServiceSubTypes serviceSubTypes = filtered_items.get(position);
        holder.tvTitle.setText(Utils.getBlankIfStringNullOrEmpty(serviceSubTypes.getServiceSubTypeName()));
        holder.ivPreviousSelected.setVisibility(View.GONE);

        // The marker is set in both branches because holders are recycled, and a row that showed
        // it for an earlier item must hide it again.
        if (this.mLastSelectServiceSubtypes != null && this.mLastSelectServiceSubtypes.getServiceSubTypeID() == serviceSubTypes.getServiceSubTypeID()) {
            holder.ivPreviousSelected.setVisibility(View.VISIBLE);
        } else {
            holder.ivPreviousSelected.setVisibility(View.GONE);
        }
        // A new listener is attached on every bind and captures this bind's item and position,
        // which index the filtered list. With no listener set, taps do nothing.
        holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, serviceSubTypes, position);
                }
            }
        });
    }

    /**
     * Loads a project icon cropped to a circle. It uses a cache-dir file named by the icon file
     * name when that file exists, and otherwise the project icon URL with that name appended,
     * which Glide keeps in its disk cache.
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
     * The position refers to the filtered list, so it matches what the rows display.
     */
    public MasServiceSubTypes getItem(final int position) {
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
     * Android's Filter runs performFiltering off the main thread and publishResults on it, so
     * swapping the list and notifying the view happen on the UI thread.
     */
    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            // The query is lowercased once so matching ignores case. An empty query keeps every
            // item, because every string contains the empty string.
            final String filterString = constraint.toString().toLowerCase();
            final FilterResults results = new FilterResults();
            final List<MasServiceSubTypes> list = original_items;

            int count = list.size();
            // Sized to the full count, which is an upper bound on the number of matches.
            final List<MasServiceSubTypes> nlist = new ArrayList<MasServiceSubTypes>(count);

            String filterableString ;

            for (int i = 0; i < count; i++) {
                filterableString = list.get(i).getServiceSubTypeName();
                // Null names become blank, so they match only an empty query. Example: the query
                // "Rep" becomes "rep" and keeps "Car Repair", whose lowercase form contains it.
                if (Utils.getBlankIfStringNullOrEmpty(filterableString).toLowerCase().contains(filterString)) {
                    nlist.add(list.get(i));
                }
            }

            results.values = nlist;
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The cast holds because performFiltering always stores a list of sub-types.
            // notifyDataSetChanged then rebinds every row against the new list.
            filtered_items = (List<MasServiceSubTypes>) results.values;
            notifyDataSetChanged();
        }
    }
}
