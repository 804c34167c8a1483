/*
 * Shows issue report locations as a searchable list and marks the location chosen earlier, which
 * is passed to the constructor, with a marker icon. Taps go to a registered listener. The
 * constructor points original_items and filtered_items at the same list. ItemFilter builds a new
 * list of locations whose names contain the query and publishes it into filtered_items, which the
 * bind, count and getItem methods all read.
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
import com.dalsaren.humanos.models.result.item.IssueReportLocationItem;
import com.dalsaren.humanos.views.widgets.CircleTransform;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class IssueReportLocationListAdapter
        extends RecyclerView.Adapter<IssueReportLocationListAdapter.ViewHolder>
        implements Filterable {

    /**
     * original_items is the full set every search runs against, and filtered_items is what the
     * rows show; a search replaces filtered_items with a new list and leaves original_items as it
     * was.
     */
    private List<IssueReportLocationItem>
            original_items = new ArrayList<>(),
            filtered_items = new ArrayList<>();

    private ItemFilter mFilter = new ItemFilter();
    private OnItemClickListener mOnItemClickListener;
    private final Context ctx;
    /**
     * Location to mark as previously selected; a row is marked when its location ID equals this
     * item's ID, and null marks no row.
     */
    private IssueReportLocationItem mLastSelectIssueRptLocation;

    public class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout lyt_parent;
        public ImageView ivProjectIcon, ivPreviousSelected;
        public TextView tvProjectName;

        public ViewHolder(View v) {
            super(v);
            lyt_parent = (RelativeLayout) v.findViewById(R.id.cardview_parent);
            ivProjectIcon = (ImageView) v.findViewById(R.id.ivProjectIcon);
            ivPreviousSelected = (ImageView) v.findViewById(R.id.ivPreviousSelected);
            tvProjectName = (TextView) v.findViewById(R.id.tvLeaveType);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, IssueReportLocationItem obj, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public Filter getFilter() {
        return mFilter;
    }

    /**
     * Both lists share the caller's list, so every location is shown until a filter result
     * arrives.
     */
    public IssueReportLocationListAdapter(Context context, List<IssueReportLocationItem> projects, IssueReportLocationItem previousSelectedItem) {
        this.original_items = projects;
        this.filtered_items = projects;
        this.ctx = context;
        this.mLastSelectIssueRptLocation = previousSelectedItem;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_project, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The position indexes filtered_items, so it is a position in the current search result.
        final IssueReportLocationItem item = filtered_items.get(position);

        // set data
        holder.tvProjectName.setText(Utils.getBlankIfStringNullOrEmpty(item.getLocationName()));

        // Objects.equals compares the IDs without failing on null: IDs 5 and 5 match, 5 and null
        // do not, and two null IDs do match, which shows the marker. The else branch clears the
        // marker left on a recycled holder.
        if (mLastSelectIssueRptLocation != null && Objects.equals(mLastSelectIssueRptLocation.getIssueLocationID(), item.getIssueLocationID()))
            holder.ivPreviousSelected.setVisibility(View.VISIBLE);
        else holder.ivPreviousSelected.setVisibility(View.GONE);

        // on item list clicked
        holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // Reports the position from bind time, which is an index into the filtered
                    // list.
                    mOnItemClickListener.onItemClick(v, item, position);
                }
            }
        });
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
    public IssueReportLocationItem getItem(int index) {
        return filtered_items.get(index);
    }

    /**
     * Under Android's Filter contract performFiltering runs on a worker thread and publishResults
     * runs on the main thread, so filtered_items is only replaced on the main thread.
     */
    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Both the query and each location name are lowercased, which makes the match a
            // case-insensitive substring test: "WARE" becomes "ware" and keeps "Warehouse B". An
            // empty query keeps every location.
            String filterString = constraint.toString().toLowerCase();
            FilterResults results = new FilterResults();
            // Every search starts from the full list, so shortening the query brings back
            // locations that an earlier, longer query dropped.
            final List<IssueReportLocationItem> list = original_items;

            int count = list.size();
            final ArrayList<IssueReportLocationItem> nlist = new ArrayList<IssueReportLocationItem>(count);

            String filterableString;

            for (int i = 0; i < count; i++) {
                filterableString = Utils.getBlankIfStringNullOrEmpty(list.get(i).getLocationName());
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
            // The whole list is swapped, so a full data-set change is signalled.
            filtered_items = (List<IssueReportLocationItem>) results.values;
            notifyDataSetChanged();
        }
    }
}
