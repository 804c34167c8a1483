/*
 * RecyclerView adapter that lists employees as rows from the select_employee layout, each showing
 * a round photo and a title built from employee code and full name, and can narrow the list
 * through a text filter. Two lists are kept: original_items is the full source and filtered_items
 * is what binding, counting and getItem read; both point to the same list until the first filter
 * result replaces filtered_items with a new list. ItemFilter scans original_items for
 * case-insensitive substring matches on name or code, then publishes the matches and redraws. A
 * row tap forwards the bound employee and its position to the registered OnItemClickListener.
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
import com.bumptech.glide.request.target.Target;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.managers.DBUtils;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.item.EmployeeModel;
import com.dalsaren.humanos.views.widgets.CircleTransform;

import java.util.ArrayList;
import java.util.List;

public class EmployeeListAdapter extends RecyclerView.Adapter<EmployeeListAdapter.ViewHolder> implements Filterable {

    private final Context ctx;
    /**
     * Full source list; filtering reads it and never changes it.
     */
    private List<EmployeeModel> original_items = new ArrayList<>();
    /**
     * Displayed list; replaced wholesale by each published filter result.
     */
    private List<EmployeeModel> filtered_items = new ArrayList<>();
    private ItemFilter mFilter = new ItemFilter();

    private OnItemClickListener mOnItemClickListener;
    private EmployeeModel mSelectEmployee;

    public interface OnItemClickListener {
        void onItemClick(View view, EmployeeModel obj, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    /**
     * Both list fields get the same list object, so before any filtering every employee is shown
     * in the given order.
     */
    public EmployeeListAdapter(Context ctx, List<EmployeeModel> original_items, EmployeeModel item) {
        this.original_items = original_items;
        this.filtered_items = original_items;
        this.ctx = ctx;
        this.mSelectEmployee = item;
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }
    
    public class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout lyt_parent;
        public ImageView ivEmployee, ivPreviousSelected;
        public TextView tvTitleText, tvSubTitleText;

        public ViewHolder(View view) {
            super(view);
            this.lyt_parent = (RelativeLayout) view.findViewById(R.id.cardview_parent);
            this.ivEmployee = (ImageView) view.findViewById(R.id.ivEmployee);
            this.ivPreviousSelected = (ImageView) view.findViewById(R.id.ivPreviousSelected);
            this.tvTitleText = (TextView) view.findViewById(R.id.tvTitleText);
            this.tvSubTitleText = (TextView) view.findViewById(R.id.tvSubTitleText);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_employee, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final EmployeeModel employee = filtered_items.get(position);
        // Read from the stored environment on every bind, defaulting to false when the key is
        // absent, so a change takes effect on the next rebind.
        final boolean isHideEmpCode = DBUtils.getBoolEnvironment("IsHideEmployeeCode", false);

        // Title reads "code : name", e.g. code "E01" and name "Ann" give "E01 : Ann"; each part
        // first passes through Utils.getBlankIfStringNullOrEmpty.
        holder.tvTitleText.setText(Utils.getBlankIfStringNullOrEmpty(employee.getEmployeeCode()) + " : " + Utils.getBlankIfStringNullOrEmpty(employee.getReqFullName()));
        // When codes are hidden the title is overwritten with the name alone, e.g. "Ann".
        if (isHideEmpCode)
            holder.tvTitleText.setText(Utils.getBlankIfStringNullOrEmpty(employee.getReqFullName()));

        // Reset on every bind because holders are recycled and may carry a visible marker from an
        // earlier row.
        holder.ivPreviousSelected.setVisibility(View.GONE);
        bindPhoto(employee,holder.ivEmployee);

        // The listener is set again on each bind so a recycled view reports the employee and
        // position it is currently showing, not those of an earlier bind.
        holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, employee, position);
                }
            }
        });
    }

    /**
     * URL is the contact photo base from Constant plus the photo file name; Glide crops it to a
     * circle, loads it at original size, caches it on disk and shows unknown_avatar while loading
     * and if the load fails.
     */
    private void bindPhoto(EmployeeModel employee,ImageView img) {
        String image_url = Constant.getPhotoContactUrl() + Utils.getBlankIfStringNullOrEmpty(employee.getReqPhotoFile());
        Glide.with(ctx)
                .load(image_url)
                .transform(new CircleTransform(ctx))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.unknown_avatar)
                .dontAnimate()
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .error(R.drawable.unknown_avatar)
                .into(img);
    }

    /**
     * Indexes the filtered list so a position matches the row on screen.
     */
    public EmployeeModel getItem(int position) {
        return filtered_items.get(position);
    }

    @Override
    public int getItemCount() {
        return filtered_items.size();
    }

    /**
     * Filter runs performFiltering off the UI thread and publishResults on it, so only
     * publishResults touches filtered_items and notifies the adapter.
     */
    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Lower-casing both sides makes the match case-insensitive; an empty constraint
            // matches every employee because contains("") is always true.
            String filterString = constraint.toString().toLowerCase();
            FilterResults results = new FilterResults();

            final List<EmployeeModel> list = original_items;
            int count = list.size();
            final ArrayList<EmployeeModel> nlist = new ArrayList<>();

            EmployeeModel filterableString;

            for (int i = 0; i < count; i++) {
                filterableString = list.get(i);
                // Name is tested first and code only in the else branch, so an employee matching
                // on both is still added once, e.g. "an" keeps "Ann" via the name.
                if (Utils.getBlankIfStringNullOrEmpty(filterableString.getReqFullName()).toLowerCase().contains(filterString)) {
                    nlist.add(filterableString);
                } else if (Utils.getBlankIfStringNullOrEmpty(filterableString.getEmployeeCode()).toLowerCase().contains(filterString)) {
                    nlist.add(filterableString);
                }
            }

            results.values = nlist;
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The new match list becomes the displayed list and every row is redrawn.
            filtered_items = (List<EmployeeModel>) results.values;
            notifyDataSetChanged();
        }
    }
}
