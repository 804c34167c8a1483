/*
 * Lists departments for selection in a RecyclerView, with a name search and a mark on the
 * department chosen earlier. ItemFilter matches the query as a case-insensitive substring of each
 * department name in original_items and publishes the matches into filtered_items, which binding,
 * getItem and counting read. A row tap passes the department and position to the registered
 * listener.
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
import com.dalsaren.humanos.models.result.RequestDepartmentsItem;
import com.dalsaren.humanos.views.widgets.CircleTransform;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DepartmentListAdapter extends RecyclerView.Adapter<DepartmentListAdapter.ViewHolder> implements Filterable{

    /**
     * original_items is the full list that the filter searches, and filtered_items is the list on
     * screen. The constructor points both at the caller's list.
     */
    private List<RequestDepartmentsItem> original_items = new ArrayList<>();
    private List<RequestDepartmentsItem> filtered_items = new ArrayList<>();
    private ItemFilter mFilter = new ItemFilter();
    private final Context ctx;
    private OnItemClickListener mOnItemClickListener;
    /**
     * mLastSelectDepartments is the department to mark with the previous-selection icon and may be
     * null, in which case no row is marked.
     */
    private RequestDepartmentsItem mLastSelectDepartments;

    public class ViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout lyt_parent;
        public ImageView ivProjectIcon, ivPreviousSelected;
        public TextView tvProjectName;

        public ViewHolder(View v) {
            super(v);
            // The project row layout is reused, with tvLeaveType holding the department name.
            lyt_parent = (RelativeLayout) v.findViewById(R.id.cardview_parent);
            ivProjectIcon = (ImageView) v.findViewById(R.id.ivProjectIcon);
            ivPreviousSelected= (ImageView) v.findViewById(R.id.ivPreviousSelected);
            tvProjectName = (TextView) v.findViewById(R.id.tvLeaveType);

        }
    }

    public DepartmentListAdapter(Context context, List<RequestDepartmentsItem> items ,
                                 RequestDepartmentsItem lastSelectDepartments) {
        this.original_items = items;
        this.filtered_items = items;
        this.ctx = context;
        this.mLastSelectDepartments = lastSelectDepartments;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, RequestDepartmentsItem obj, int pos);
    }

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;

    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_project, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final RequestDepartmentsItem departments = filtered_items.get(position);
        holder.tvProjectName.setText(Utils.getBlankIfStringNullOrEmpty(departments.getDepartmentName()));

        // Rows are matched by department ID using equals, so the last selection needs a non-null
        // ID. Both branches set the visibility because a recycled holder may still show the mark
        // from another row.
        if(mLastSelectDepartments != null && (mLastSelectDepartments.getDepartmentID()).equals(departments.getDepartmentID()))
            holder.ivPreviousSelected.setVisibility(View.VISIBLE);
        else
            holder.ivPreviousSelected.setVisibility(View.GONE);

        // The tap reports the department and position captured when the row was bound.
        holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, departments, position);
                }
            }
        });


    }

    private void bindPhoto(MasProject mproject , ImageView imv) {
        File rootFolder = Contextor.getInstance().getContext().getCacheDir();
        File mFile = new File(rootFolder, Utils.getBlankIfStringNullOrEmpty(mproject.getIconFileName()));
        if (mFile.exists()) {
            Glide.with(ctx).load(mFile.getAbsoluteFile())
                    .transform(new CircleTransform(ctx))
                    .dontAnimate()
                    .into(imv);
        } else {
            String fullImgUrl = Constant.getProjectIconUrl() + Utils.getBlankIfStringNullOrEmpty(mproject.getIconFileName());
            Glide.with(ctx).load(fullImgUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(new CircleTransform(ctx))
                    .dontAnimate()
                    .into(imv);
        }
    }

    /**
     * Positions refer to the filtered list, so after a search getItem(0) is the first match, not
     * the first department.
     */
    public RequestDepartmentsItem getItem(int position) {
        return filtered_items.get(position);
    }

    @Override
    public int getItemCount() {
        return filtered_items.size();
    }

    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Filter calls this on a worker thread with the query lower-cased. Every department
            // name contains "", so an empty query returns all departments.
            String filterString = constraint.toString().toLowerCase();
            FilterResults results = new FilterResults();
            List<RequestDepartmentsItem> list = original_items;
            int count = list.size();
            final ArrayList<RequestDepartmentsItem> nlist = new ArrayList<>();
            String filterableString ;
            for (int i = 0; i < count; i++) {
                RequestDepartmentsItem departments = list.get(i);
                filterableString = Utils.getBlankIfStringNullOrEmpty(departments.getDepartmentName());
                // A missing name becomes blank and matches only an empty query.
                if (filterableString.toLowerCase().contains(filterString))
                    nlist.add(departments);

            }
            results.values = nlist;
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread and replaces only the shown list, so the next query still
            // searches every department.
            filtered_items = (ArrayList<RequestDepartmentsItem>) results.values;
            notifyDataSetChanged();
        }
    }
}
