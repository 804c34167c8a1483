/*
 * Shows vaccine records in a RecyclerView grouped into sections, with one header per vaccine type
 * and no footers. The constructor and swapItems store the caller's record list and call
 * initialAdapter, which rebuilds vaccineHistoryList. The sectioned-adapter callbacks then read
 * section count, per-section item count, header titles and rows from that list. Each row shows
 * dose number, vaccine name and received date, and a tap forwards the row's record to the
 * registered listener.
 */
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
import com.dalsaren.humanos.models.VaccineHistoryModel;
import com.dalsaren.humanos.models.result.RequestVaccineRecordItem;
import com.dalsaren.humanos.models.result.RequestVaccineType;
import com.truizlop.sectionedrecyclerview.SectionedRecyclerViewAdapter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VaccineRecordWithHeaderListAdapter extends SectionedRecyclerViewAdapter<VaccineRecordWithHeaderListAdapter.CountHeaderViewHolder, VaccineRecordWithHeaderListAdapter.CountItemViewHolder, VaccineRecordWithHeaderListAdapter.CountFooterViewHolder> {

    private Context ctx;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Only the initial empty list is copy-on-write; the constructor and swapItems replace it with
     * whatever list the caller passes in.
     */
    private List<RequestVaccineRecordItem> original_items = new CopyOnWriteArrayList<>();
    private List<RequestVaccineRecordItem> filtered_items = new CopyOnWriteArrayList<>();
    /**
     * Built by initialAdapter: one VaccineHistoryModel per distinct vaccine type ID, and every
     * section and row callback indexes into it.
     */
    private List<VaccineHistoryModel> vaccineHistoryList = new CopyOnWriteArrayList<>();
    /**
     * Scratch list of distinct type IDs, in the order they first appear; it is rebuilt on each
     * initialAdapter call.
     */
    private List<Long> mVaccineTypeIDList = new CopyOnWriteArrayList<>();

    // 2. Define interface member of our adapter
    public interface OnItemClickListener {
        void onItemClick(View view, RequestVaccineRecordItem item);
    }

    // 3. Define the listener method or call back method from the activity
    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    // Provide a suitable constructor (depends on the kind of dataset)
    public VaccineRecordWithHeaderListAdapter(Context context, List<RequestVaccineRecordItem> items, int mDisplayType, List<String> vaccineNameList) {
        this.ctx = context;
        // The adapter keeps the caller's list itself, so later changes to it show up only after
        // swapItems or another initialAdapter call.
        this.original_items = items;

        // Sections must exist before the first layout pass, because getSectionCount reads
        // vaccineHistoryList.
        initialAdapter();
    }

    @Override
    protected int getSectionCount() {
        return vaccineHistoryList.size();
    }

    @Override
    protected int getItemCountForSection(int section) {
        return vaccineHistoryList.get(section).getVaccineRecordItemList().size();
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        // No section has a footer, which pairs with the null footer holder and the empty footer
        // bind below.
        return false;
    }

    protected LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(ctx);
    }

    @Override
    protected CountHeaderViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = getLayoutInflater().inflate(R.layout.view_count_header, parent, false);
        return new CountHeaderViewHolder(view);
    }

    @Override
    protected CountFooterViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected CountItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = getLayoutInflater().inflate(R.layout.card_vaccine_record, parent, false);
        return new CountItemViewHolder(view);
    }

    @Override
    protected void onBindSectionHeaderViewHolder(CountHeaderViewHolder holder, int section) {
        VaccineHistoryModel vaccineHistoryModel = vaccineHistoryList.get(section);
        // The header title is the type name of the section's RequestVaccineType, which may be the
        // empty placeholder from getVaccineTypeByID.
        String vaccineHistoryTitle = vaccineHistoryModel.getVaccineType().getVaccineTypeName();

        holder.render(vaccineHistoryTitle);
    }

    @Override
    protected void onBindSectionFooterViewHolder(CountFooterViewHolder holder, int section) {
    }

    @Override
    protected void onBindItemViewHolder(CountItemViewHolder viewHolder, int section, int itemPosition) {
        VaccineHistoryModel vaccineHistoryModel = vaccineHistoryList.get(section);

        final RequestVaccineRecordItem item = vaccineHistoryModel.getVaccineRecordItemList().get(itemPosition);

        viewHolder.render(item);
    }

    public void swapItems(List<RequestVaccineRecordItem> newItems) {
        // Rebuilds the sections, but does not call notifyDataSetChanged itself.
        this.original_items = newItems;
        initialAdapter();
    }

    // Groups the records into one section per vaccine type, in order of first appearance
    private void initialAdapter() {
        // Both lists are cleared first so that a rebuild from swapItems does not append to the old
        // sections.
        vaccineHistoryList.clear();
        mVaccineTypeIDList.clear();

        // contains uses equals, so type IDs [5, 7, 5] give the list [5, 7].
        for (RequestVaccineRecordItem item : original_items) {
            if (!mVaccineTypeIDList.contains(item.getVaccineTypeID())) {
                mVaccineTypeIDList.add(item.getVaccineTypeID());
            }
        }

        // Each ID yields one section whose records are those whose getVaccineTypeID() compares ==
        // to it, kept in their original order.
        for (Long vTypeID : mVaccineTypeIDList) {
            RequestVaccineType vType = this.getVaccineTypeByID(vTypeID);
            List<RequestVaccineRecordItem> tmpList = new CopyOnWriteArrayList<>();

            for (RequestVaccineRecordItem item : original_items) {
                if (item.getVaccineTypeID() == vTypeID) {
                    tmpList.add(item);
                }
            }

            vaccineHistoryList.add(new VaccineHistoryModel(vType, tmpList));
        }
    }

    private RequestVaccineType getVaccineTypeByID(Long vaccineTypeID) {
        // Returned only when no record matches, so the header gets an empty type object rather
        // than null.
        RequestVaccineType vtype = new RequestVaccineType();

        for (RequestVaccineRecordItem item : original_items) {
            if (item.getVaccineTypeID() == vaccineTypeID) {
                // The first matching record supplies the type shown for the whole section.
                return item.getVaccineType();
            }
        }

        return vtype;
    }

    // ViewHolder for a header view
    public class CountHeaderViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitleHeader;

        public CountHeaderViewHolder(View itemView) {
            super(itemView);

            tvTitleHeader = (TextView) itemView.findViewById(R.id.tvTitleHeader);
        }

        // Method that should be implemented to bind the data to the row view
        public void render(String title) {
            tvTitleHeader.setText(title);
        }
    }

    /**
     * ViewHolder for a footer view
     *
     */
    public class CountFooterViewHolder extends RecyclerView.ViewHolder {

        public CountFooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * ViewHolder for an item view
     *
     */
    public class CountItemViewHolder extends RecyclerView.ViewHolder {

        public TextView tvVaccine,tvTime;
        public LinearLayout lyt_parent;
        public ImageView ivContact;

        public CountItemViewHolder(View itemView) {
            super(itemView);

            lyt_parent = itemView.findViewById(R.id.lyt_parent);
            tvVaccine = itemView.findViewById(R.id.tvTitle);
            tvTime = itemView.findViewById(R.id.tvTime);
            ivContact = itemView.findViewById(R.id.ivContact);
        }

        // Method that should be implemented to bind the data to the row view
        public void render(final RequestVaccineRecordItem item) {
            // The vaccine name falls back to the type name when it is null or empty; for example
            // dose 2 with no vaccine name and type name X gives the dose label, then " #2 : X".
            tvVaccine.setText(String.format("%s #%s : %s", ctx.getString(R.string.label_dose), item.getDoseNo(),
                    !Utils.isStringNullOrEmpty(item.getVaccineName()) ? item.getVaccineName() : item.getVaccineTypeName()));
            // This adapter formats dates with FullDateFormatDMY3.
            String showDate = Utils.getDateString(item.getReceivedDate(), Constant.FullDateFormatDMY3);
            tvTime.setText(showDate);

            // 4. Set onClickListener in the view
            lyt_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(view, item);
                    }
                }
            });
        }
    }
}
