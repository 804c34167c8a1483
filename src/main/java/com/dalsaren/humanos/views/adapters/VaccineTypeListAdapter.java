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
import com.dalsaren.humanos.models.result.RequestVaccineType;

import java.util.ArrayList;
import java.util.List;

/**
 * Picker list of vaccine types by name, marking the type chosen before.
 */
public class VaccineTypeListAdapter extends RecyclerView.Adapter<VaccineTypeListAdapter.ViewHolder> {

    private final Context ctx;
    private OnItemClickListener mOnItemClickListener;

    private List<RequestVaccineType> original_items = new ArrayList<>();
    private List<RequestVaccineType> filtered_items = new ArrayList<>();
    private ItemFilter mFilter = new ItemFilter();

    RequestVaccineType mLastSelectedLeaveShift;

    // 2. Define interface member of our adapter
    public interface OnItemClickListener {
        void onItemClick(View view, RequestVaccineType item, int position);
    }

    // 3. Define the listener method or call back method from the activity
    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    // Provide a suitable constructor (depends on the kind of dataset)
    public VaccineTypeListAdapter(Context context, List<RequestVaccineType> items, RequestVaccineType lastSelected) {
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

        final RequestVaccineType item = filtered_items.get(position);
        // Shows only the type name, unlike the sub type list which adds the manufacturer.
        holder.tvPeriodText.setText(item.getVaccineTypeName());

        // Compared by reference: only the very instance passed as lastSelected is marked, an equal
        // but separate object is not.
        holder.ivPreviousSelected.setVisibility(mLastSelectedLeaveShift == item ? View.VISIBLE : View.GONE);

        // 4. Set onClickListener in the view
        holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, item, position);
                }
            }
        });
    }

    public RequestVaccineType getItem(int position){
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

            final ArrayList<RequestVaccineType> nlist = new ArrayList<>();

            FilterResults results = new FilterResults();

            results.values = nlist;
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replaces the displayed list with the filter result and redraws every row.
            filtered_items = (List<RequestVaccineType>) results.values;
            notifyDataSetChanged();
        }

    }
}
