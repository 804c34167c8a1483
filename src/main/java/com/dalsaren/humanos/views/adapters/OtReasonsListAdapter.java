/*
 * Lists overtime reasons with a text search, marking the reason chosen last time and reporting
 * taps. original_items holds the full list and filtered_items holds the rows on screen. Both start
 * as the same list. ItemFilter always searches original_items and swaps its matches into
 * filtered_items before a redraw. Row positions, getItem and click callbacks all refer to
 * filtered_items.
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
import com.dalsaren.humanos.models.result.item.MasOtReasonDataItem;
import com.dalsaren.humanos.views.widgets.CircleTransform;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class OtReasonsListAdapter extends RecyclerView.Adapter<OtReasonsListAdapter.ViewHolder> implements Filterable {

    /**
     * The rows bind from this list. It is replaced on each filter run, and original_items stays as
     * the source for the next search.
     */
    private List<MasOtReasonDataItem> filtered_items;
    private List<MasOtReasonDataItem> original_items = new ArrayList<>();
    /**
     * The previously chosen reason. It may be null, in which case no row is marked.
     */
    private MasOtReasonDataItem mLastSelectDepartments;

    private ItemFilter mFilter = new ItemFilter();

    private final Context ctx;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, MasOtReasonDataItem obj, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }


    public OtReasonsListAdapter(Context context, List<MasOtReasonDataItem> items, MasOtReasonDataItem lastSelectDepartments) {
        original_items = items;
        filtered_items = items;
        ctx = context;
        mLastSelectDepartments = lastSelectDepartments;
    }

    @Override
    public OtReasonsListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_ot_reason, parent, false);
        return new OtReasonsListAdapter.ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(OtReasonsListAdapter.ViewHolder holder, final int position) {
        // position indexes the filtered list, not original_items.
        final MasOtReasonDataItem p = filtered_items.get(position);
        holder.tvOTReason.setText(Utils.getBlankIfStringNullOrEmpty(p.getOtReason()));

        // The marker is shown only when the OT reason ids match. Both branches set visibility
        // because holders are recycled and may still show the marker from another row.
        if (mLastSelectDepartments != null && mLastSelectDepartments.getOtReasonID() ==
                p.getOtReasonID()) {
            holder.ivPreviousSelected.setVisibility(View.VISIBLE);
        } else {
            holder.ivPreviousSelected.setVisibility(View.GONE);
        }


        // position is in the filtered list, so a receiver should use obj or getItem rather than
        // indexing original_items.
        holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, p, position);
                }
            }
        });
    }

    /**
     * Loads a project icon cropped to a circle through CircleTransform. It prefers a cached file
     * named after the icon and otherwise uses the project icon base URL plus that name. A null
     * icon name becomes an empty string in both cases. Only the remote branch sets
     * DiskCacheStrategy.ALL.
     */
    private void bindPhoto(MasProject p, ImageView iv) {
        File cacheDir = Contextor.getInstance().getContext().getCacheDir();
        File imgFile = new File(cacheDir, Utils.getBlankIfStringNullOrEmpty(p.getIconFileName()));
        if (imgFile.exists()) {
            Glide.with(ctx).
                    load(imgFile.getAbsoluteFile())
                    .transform(new CircleTransform(ctx))
                    .dontAnimate()
                    .into(iv);
        } else {
            String photoUrl = Constant.getProjectIconUrl() +
                    Utils.getBlankIfStringNullOrEmpty(p.getIconFileName());
            Glide.with(ctx).
                    load(photoUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(new CircleTransform(ctx))
                    .dontAnimate()
                    .into(iv);
        }
    }

    /**
     * Indexes filtered_items, so it matches the positions passed to onBindViewHolder and the click
     * callback.
     */
    public MasOtReasonDataItem getItem(int position) {
        return filtered_items.get(position);
    }

    @Override
    public int getItemCount() {
        return filtered_items.size();
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout lyt_parent;
        public ImageView ivProjectIcon;
        public ImageView ivPreviousSelected;
        public TextView tvOTReason;

        public ViewHolder(View v) {
            super(v);
            lyt_parent = (RelativeLayout) v.findViewById(R.id.cardview_parent);
            ivProjectIcon = (ImageView) v.findViewById(R.id.ivProjectIcon);
            ivPreviousSelected = (ImageView) v.findViewById(R.id.ivPreviousSelected);
            tvOTReason = (TextView) v.findViewById(R.id.tvOTReason);
        }
    }

    /**
     * Matches a case-insensitive substring against each OT reason over the full original list.
     * Because it always starts from the full list, a narrower query can later be widened again. An
     * empty query matches every row, since every string contains "". For example, "over" matches
     * "Overtime work". The filtering runs off the UI thread in Filter's worker.
     */
    private class ItemFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            String filterString = constraint.toString().toLowerCase();

            FilterResults results = new FilterResults();

            final List<MasOtReasonDataItem> list = original_items;

            int count = list.size();
            // Sized to the full list, the largest number of matches possible.
            final List<MasOtReasonDataItem> nlist = new ArrayList<>(count);

            MasOtReasonDataItem filterableString ;

            for (int i = 0; i < count; i++) {
                filterableString = list.get(i);
                // A null reason is read as an empty string, so it matches only an empty query.
                if (Utils.getBlankIfStringNullOrEmpty(filterableString.getOtReason()).toLowerCase().contains(filterString)) {
                    nlist.add(filterableString);
                }
            }

            results.values = nlist;
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Results are published in UI thread.
            filtered_items = (List<MasOtReasonDataItem>) results.values;
            // Redraws all rows because the whole displayed list was replaced.
            notifyDataSetChanged();
        }
    }

}
