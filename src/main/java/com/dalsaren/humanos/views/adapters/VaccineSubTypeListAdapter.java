package com.dalsaren.humanos.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.models.result.RequestVaccineSubType;

import java.util.ArrayList;
import java.util.List;

/**
 * Picker list of vaccine sub types shown as "name (manufacturer)", marking the one chosen before.
 */
public class VaccineSubTypeListAdapter extends RecyclerView.Adapter<VaccineSubTypeListAdapter.ViewHolder> {

    private final Context ctx;
    private OnItemClickListener mOnItemClickListener;

    private List<RequestVaccineSubType> original_items = new ArrayList<>();
    private List<RequestVaccineSubType> filtered_items = new ArrayList<>();
    private ItemFilter mFilter = new ItemFilter();

    RequestVaccineSubType mLastSelectedLeaveShift;

    // 2. Define interface member of our adapter
    public interface OnItemClickListener {
        void onItemClick(View view, RequestVaccineSubType item, int position);
    }

    // 3. Define the listener method or call back method from the activity
    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    // Provide a suitable constructor (depends on the kind of dataset)
    public VaccineSubTypeListAdapter(Context context, List<RequestVaccineSubType> items, RequestVaccineSubType lastSelected) {
        this.original_items = items;
        // Both fields start as the same caller list; publishing a filter result replaces
        // filtered_items only and leaves original_items as it was.
        this.filtered_items = items;
        this.ctx = context;

        // May be null, in which case no row shows the mark.
        this.mLastSelectedLeaveShift = lastSelected;
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvPeriodText;
        public LinearLayout lyt_parent;
        public ImageView ivPreviousSelected;

        public ViewHolder(View v) {
            super(v);
            lyt_parent = (LinearLayout) v.findViewById(R.id.lyt_parent);
            tvPeriodText = (TextView) v.findViewById(R.id.tvLeaveName);
            ivPreviousSelected = (ImageView) v.findViewById(R.id.ivPreviousSelected);
        }
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_leave_type, parent, false);
        ViewHolder vh = new ViewHolder(v);

        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        final RequestVaccineSubType vaccineSubTypeType = filtered_items.get(position);
        // Name X with manufacturer Y shows "X (Y)"; a null part is printed as "null" by
        // String.format.
        holder.tvPeriodText.setText(String.format("%s (%s)", vaccineSubTypeType.getVaccineName(), vaccineSubTypeType.getManufacturer()));

        // Compared by reference: only the very instance passed as lastSelected is marked, an equal
        // but separate object is not.
        holder.ivPreviousSelected.setVisibility(mLastSelectedLeaveShift == vaccineSubTypeType ? View.VISIBLE : View.GONE);

        // 4. Set onClickListener in the view
        holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, vaccineSubTypeType, position);
                }
            }
        });
    }

    public RequestVaccineSubType getItem(int position){
        // Reads the filtered list, so the index matches the displayed row rather than the original
        // list.
        return filtered_items.get(position);
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return filtered_items.size();
    }

    private class ItemFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            constraint.toString().toLowerCase();

            final ArrayList<RequestVaccineSubType> nlist = new ArrayList<>();

            FilterResults results = new FilterResults();

            results.values = nlist;
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replaces the displayed list with the filter result and redraws every row.
            filtered_items = (List<RequestVaccineSubType>) results.values;
            notifyDataSetChanged();
        }

    }
}
