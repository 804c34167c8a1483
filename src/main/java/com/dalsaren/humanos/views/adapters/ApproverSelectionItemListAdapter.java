/*
 * Lists one kind of selectable item for changing an approver (sections, departments, approvers or
 * parents), chosen by the selection type given at construction. That type decides, in both binding
 * and filtering, which model class each element is cast to and which name is shown and searched,
 * so the list must hold only that class. The filter builds a matching list from the source on a
 * worker thread and publishes it as the displayed list. Clicks hand the bound object, typed as
 * Object, to an optional listener, which must cast it back to the same class.
 */
package com.dalsaren.humanos.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.enumChangeApproverSelectionType;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.ApproverModel;
import com.dalsaren.humanos.models.result.MasDepartmentModel;
import com.dalsaren.humanos.models.result.MasSectionModel;
import com.dalsaren.humanos.models.result.item.RequestParentItem;

import java.util.ArrayList;
import java.util.List;

public class ApproverSelectionItemListAdapter extends RecyclerView.Adapter<ApproverSelectionItemListAdapter.ViewHolder> implements Filterable {

    private final Context ctx;

    /**
     * The constructor replaces both with the caller's list; original_items is the search source
     * and filtered_items is what the rows show.
     */
    private List<Object> original_items = new ArrayList<Object>();
    private List<Object> filtered_items = new ArrayList<Object>();

    private ItemFilter mFilter = new ItemFilter();
    private OnItemClickListener mOnItemClickListener;
    /**
     * Set only in the constructor, so one adapter serves one kind of item for its whole life.
     */
    private enumChangeApproverSelectionType mType;


    public ApproverSelectionItemListAdapter(Context ctx, enumChangeApproverSelectionType type, List<?> items) {
        // The unchecked cast neither copies nor converts anything; both fields refer to the
        // caller's list, so element classes are only checked when cast during binding or
        // filtering.
        this.original_items = (List<Object>) items;
        filtered_items = this.original_items;
        mType = type;
        this.ctx = ctx;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, Object obj, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    // Holds the views of one selectable row
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvName;
        public LinearLayout lyt_parent;
        public ViewHolder(View v) {
            super(v);
            tvName = v.findViewById(R.id.tvName);
            lyt_parent = (LinearLayout) v.findViewById(R.id.cardview_parent);
        }
    }

    @Override
    public Filter getFilter() {

        return mFilter;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ApproverSelectionItemListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                    int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_change_approver_selection_item, parent, false);
        ViewHolder vh = new ViewHolder(v);

        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Each branch casts to the class matching mType, and an element of another class throws
        // ClassCastException. If mType matches none of the four, nothing is set and a recycled row
        // keeps its previous text and click listener.
        if (mType == enumChangeApproverSelectionType.SECTION) {
            MasSectionModel section = (MasSectionModel) filtered_items.get(position);
            holder.tvName.setText(section.getSectionName());
            // The listener is set anew on every bind so a recycled row reports its current item
            // and bind-time position, not those it showed before.
            holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, section, position);
                    }
                }
            });

        } else if (mType == enumChangeApproverSelectionType.DEPARTMENT) {
            MasDepartmentModel dep = (MasDepartmentModel) filtered_items.get(position);
            holder.tvName.setText(dep.getDepartmentName());
            holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, dep, position);
                    }
                }
            });

        } else if (mType == enumChangeApproverSelectionType.APPROVER) {
            // Approver and parent rows show getFullName() directly, while the filter wraps the
            // same value in Utils.getBlankIfStringNullOrEmpty before matching.
            ApproverModel approver = (ApproverModel) filtered_items.get(position);
            holder.tvName.setText(approver.getFullName());
            holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, approver, position);
                    }
                }
            });

        } else if (mType == enumChangeApproverSelectionType.PARENT) {
            RequestParentItem parent = (RequestParentItem) filtered_items.get(position);
            holder.tvName.setText(parent.getFullName());
            holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, parent, position);
                    }
                }
            });

        }


    }


    @Override
    public int getItemCount() {
        return filtered_items.size();
    }


    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // The constraint must be non-null. Matching is a case-insensitive substring test on
            // the same name field that binding shows: constraint "Sales" becomes "sales", so a
            // department named "Field Sales", lowercased to "field sales", is kept.
            String filterString = constraint.toString().toLowerCase();
            FilterResults results = new FilterResults();

            List<Object> nlist = new ArrayList<>();

            // mType is checked for each element although it never changes; with a type matching no
            // branch, nothing is added and the result is empty.
            for (Object obj : original_items) {
                if (mType == enumChangeApproverSelectionType.SECTION) {
                    MasSectionModel section = (MasSectionModel) obj;
                    if (Utils.getBlankIfStringNullOrEmpty(section.getSectionName()).toLowerCase().contains(filterString))
                        nlist.add(obj);

                } else if (mType == enumChangeApproverSelectionType.DEPARTMENT) {
                    MasDepartmentModel dep = (MasDepartmentModel) obj;
                    if (Utils.getBlankIfStringNullOrEmpty(dep.getDepartmentName()).toLowerCase().contains(filterString))
                        nlist.add(obj);

                } else if (mType == enumChangeApproverSelectionType.APPROVER) {
                    ApproverModel approver = (ApproverModel) obj;
                    if (Utils.getBlankIfStringNullOrEmpty(approver.getFullName()).toLowerCase().contains(filterString))
                        nlist.add(obj);

                } else if (mType == enumChangeApproverSelectionType.PARENT) {
                    RequestParentItem parent = (RequestParentItem) obj;
                    if (Utils.getBlankIfStringNullOrEmpty(parent.getFullName()).toLowerCase().contains(filterString))
                        nlist.add(obj);

                }

            }

            // The new list leaves original_items untouched, so clearing or changing the search
            // always starts again from the full source.
            results.values = nlist;
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the main thread, replacing the displayed list and redrawing every row.
            filtered_items = (List<Object>) results.values;
            notifyDataSetChanged();
        }

    }
}
