package com.dalsaren.humanos.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.RequestVaccineRecordItem;
import com.dalsaren.humanos.models.result.RequestVaccineType;

import java.util.ArrayList;
import java.util.List;

/**
 * Flat list of vaccine records, one card per record, in the order of the list passed in.
 */
public class VaccineRecordListAdapter extends RecyclerView.Adapter<VaccineRecordListAdapter.ViewHolder> {

    private Context ctx;
    private OnItemClickListener mOnItemClickListener;
    private int mDisplayType;

    private List<String> vaccineNameList;

    private List<RequestVaccineRecordItem> original_items = new ArrayList<>();
    private List<RequestVaccineType> mReqVaccineTypeList = new ArrayList<>();

    public static int DISPLAY_CALENDAR = 1;
    public static int DISPLAY_NON_CALENDAR = 2;

    // 2. Define interface member of our adapter
    public interface OnItemClickListener {
        void onItemClick(View view, RequestVaccineRecordItem item, int position);
    }

    // 3. Define the listener method or call back method from the activity
    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    // Provide a suitable constructor (depends on the kind of dataset)
    public VaccineRecordListAdapter(Context context, List<RequestVaccineRecordItem> items, int displayType, List<String> vaccineNameList) {
        this.ctx = context;
        // Keeps the caller's list by reference, so later changes to it reach getItemCount and
        // binding, but rows only redraw after the caller notifies.
        this.original_items = items;
        this.mDisplayType = displayType;
        this.vaccineNameList = vaccineNameList;
    }

    /**
     * Swaps the backing list without notifying; call notifyDataSetChanged afterwards or counts and
     * rows stay stale.
     */
    public void swapItems(List<RequestVaccineRecordItem> newItems) {
        this.original_items = newItems;
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvVaccine,tvTime;
        public LinearLayout lyt_parent;
        public ImageView ivContact;

        public ViewHolder(View v) {
            super(v);
            lyt_parent = v.findViewById(R.id.lyt_parent);
            tvVaccine = v.findViewById(R.id.tvTitle);
            tvTime = v.findViewById(R.id.tvTime);
            ivContact = v.findViewById(R.id.ivContact);
        }
    }

    // Create new views (invoked by the layout manager)
    @Override
    public VaccineRecordListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_vaccine_record, parent, false);
        VaccineRecordListAdapter.ViewHolder vh = new VaccineRecordListAdapter.ViewHolder(v);

        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final VaccineRecordListAdapter.ViewHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        RequestVaccineRecordItem item = original_items.get(position);

        // Four parts joined by single spaces: the dose label, "#", the dose number and the vaccine
        // name; dose 2 of vaccine X gives "<label> # 2 X".
        holder.tvVaccine.setText(String.format("%s %s %s %s", ctx.getString(R.string.label_dose), "#", item.getDoseNo(), item.getVaccineName()));
        String showDate = Utils.getDateString(item.getReceivedDate(), Constant.FullDateFormatDMY);
        holder.tvTime.setText(showDate);

        // 4. Set onClickListener in the view
        holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    // position is the one captured at bind time and can be out of date if rows
                    // moved without being rebound.
                    mOnItemClickListener.onItemClick(view, item, position);
                }
            }
        });
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return original_items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id follows the slot rather than the record when the list
        // changes.
        return position;
    }
}
