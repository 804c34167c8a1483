/*
 * Shows approvers as selectable rows with their full names, marks the one chosen last time, and
 * filters the rows by name. The constructor takes the full list and the previous choice, and the
 * same list starts as both the filter's source and the displayed list. getFilter returns an
 * ItemFilter that builds a new displayed list from the full one and then redraws all rows. A row
 * click passes the approver and its position to the listener set by setOnItemClickListener, if one
 * is set.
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
import com.dalsaren.humanos.models.result.ApproverModel;
import com.dalsaren.humanos.views.widgets.CircleTransform;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CheckerAdapter extends RecyclerView.Adapter<CheckerAdapter.ViewHolder> implements Filterable {

    private List<ApproverModel> original_items = new ArrayList<ApproverModel>();
    /**
     * Rows, getItem and getItemCount read this list; each filter result replaces it, while
     * original_items stays as given.
     */
    private List<ApproverModel> filtered_items = new ArrayList<ApproverModel>(); //for view item with filter by search
    private ItemFilter mFilter = new ItemFilter();
    private OnItemClickListener mOnItemClickListener;
    private final Context ctx;
    /**
     * The previously chosen approver, or null when there is none; it is matched to rows by contact
     * ID.
     */
    private ApproverModel mLastSelectCheckers;

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public CheckerAdapter(Context context, List<ApproverModel> items, ApproverModel lastSelectedCheckers) {
        this.original_items = items;
        this.filtered_items = items;
        this.mLastSelectCheckers = lastSelectedCheckers;
        ctx = context;
    }

    /**
     * Returns the single filter instance held in mFilter, so each call filters the same way
     * against original_items.
     */
    @Override
    public Filter getFilter() {
        return mFilter;
    }

    @Override
    public CheckerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_checker, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final CheckerAdapter.ViewHolder viewHolder, final int position) {
        final ApproverModel checkers = filtered_items.get(position);
        viewHolder.tvTitle.setText(Utils.getBlankIfStringNullOrEmpty(checkers.getFullName()));
        // Only the row whose contact ID equals the previous choice's shows the marker. Every other
        // row hides it, which also clears the marker on reused rows.
        if (mLastSelectCheckers != null && mLastSelectCheckers.getContactID() == checkers.getContactID()) {
            viewHolder.ivPreviousSelected.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivPreviousSelected.setVisibility(View.GONE);
        }

        // Captures this bind's approver and position for the click.
        viewHolder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, checkers, position);
                }
            }
        });
    }


    private void bindPhoto(MasProject masProject, final ImageView imageIcon) {
        File path = Contextor.getInstance().getContext().getCacheDir();
        File file = new File(path, Utils.getBlankIfStringNullOrEmpty(masProject.getIconFileName()));
        if (file.exists()) {
            Glide.with(ctx)
                    .load(file.getAbsoluteFile())
                    .transform(new CircleTransform(ctx))
                    .dontAnimate()
                    .into(imageIcon);
        } else {
            String photoProjectPath = Constant.getProjectIconUrl() + Utils.getBlankIfStringNullOrEmpty(masProject.getIconFileName());
            Glide.with(ctx)
                    .load(photoProjectPath)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(new CircleTransform(ctx))
                    .dontAnimate()
                    .into(imageIcon);
        }
    }

    /**
     * The index is into the filtered list, so it matches the position passed to the click
     * listener.
     */
    public ApproverModel getItem(int position) {
        return filtered_items.get(position);
    }

    @Override
    public int getItemCount() {
        return filtered_items.size();
    }

    private class ItemFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Matching is a case-insensitive substring test on the full name. The constraint must
            // not be null, because toString is called on it. An empty constraint matches everyone,
            // since every string contains the empty string. For example, "ab" keeps "Xabc" and
            // "ABX" but not "a b".
            String filterString = constraint.toString().toLowerCase();
            FilterResults results = new FilterResults();
            // Filtering always starts from the full list, so narrowing and then widening the query
            // brings back approvers that an earlier query dropped.
            final List<ApproverModel> list = original_items;
            int count = list.size();
            final List<ApproverModel> nlist = new ArrayList<>();
            String filterableString;

            for (int i = 0; i < count; i++) {
                filterableString = Utils.getBlankIfStringNullOrEmpty(list.get(i).getFullName());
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
            // Filter runs this on the UI thread; it swaps in the new list and redraws all rows,
            // because positions may have shifted.
            filtered_items = (List<ApproverModel>) results.values;
            notifyDataSetChanged();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvTitle;
        public ImageView ivPreviousSelected;
        public RelativeLayout lyt_parent;

        public ViewHolder(View v) {
            super(v);
            // The row's click target is the layout with ID cardview_parent.
            lyt_parent = (RelativeLayout) v.findViewById(R.id.cardview_parent);
            tvTitle = (TextView) v.findViewById(R.id.tvTitle);
            ivPreviousSelected = (ImageView) v.findViewById(R.id.ivPreviousSelected);
        }
    }

    /**
     * Receives the tapped row's view, its approver and its position in the filtered list.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, ApproverModel approverModel, int pos);
    }
}
