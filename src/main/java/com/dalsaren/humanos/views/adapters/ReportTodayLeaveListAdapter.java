/*
 * Shows today's leave reports as cards in a RecyclerView and lets the user narrow the list by
 * typing part of a first or last name. Two list references drive it: the full list given to the
 * constructor or to swapItems, and the filtered list that binding, counting and getItem read.
 * ItemFilter builds a new filtered list from the full one, then swaps it in and notifies the
 * adapter. Each bound card shows leave type, reason, date range, amount, requester name and a
 * circular photo, plus an optional substitute row controlled by an environment flag.
 */
package com.dalsaren.humanos.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.managers.DBUtils;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.LeaveReportItemDao;
import com.dalsaren.humanos.views.widgets.CircleTransform;

import java.util.ArrayList;
import java.util.List;

public class ReportTodayLeaveListAdapter extends RecyclerView.Adapter<ReportTodayLeaveListAdapter.ViewHolder> implements Filterable {

    private OnItemClickListener mOnItemClickListener;
    private Context ctx;
    /**
     * Unfiltered source for ItemFilter, while filtered_items is what is displayed; after
     * construction or swapItems both fields point at the same list object until a filter result
     * replaces filtered_items.
     */
    private List<LeaveReportItemDao> original_items = new ArrayList<>();
    private List<LeaveReportItemDao> filtered_items = new ArrayList<>();
    private ItemFilter mFilter;

    /**
     * Starts with no filter applied, so every item in the given list is shown.
     */
    public ReportTodayLeaveListAdapter(Context ctx, List<LeaveReportItemDao> items) {
        this.ctx = ctx;
        this.original_items = items;
        this.filtered_items = items;
        this.mFilter = new ItemFilter();
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, LeaveReportItemDao obj, int pos);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    /**
     * Resets both references to the new list but does not notify the adapter, so the caller has to
     * trigger a redraw, for example with notifyDataSetChanged.
     */
    public void swapItems(List<LeaveReportItemDao> original_items) {
        this.original_items = original_items;
        this.filtered_items = original_items;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout lyt_parent;
        public TextView tvLeaveType, tvLeaveDetail,tvTime, tvName, tvReportWorkReplaceName, tvAmountDay;
        public ImageView ivContact;
        public LinearLayout lytReportWorkReplace;

        public ViewHolder(View v) {
            super(v);
            lyt_parent = (LinearLayout) v.findViewById(R.id.lyt_parent);
            tvLeaveType = (TextView) v.findViewById(R.id.tvMessage);
            tvLeaveDetail = (TextView) v.findViewById(R.id.tvTitle);
            tvName = (TextView) v.findViewById(R.id.tvName);
            tvTime = (TextView) v.findViewById(R.id.tvTime);
            ivContact = (ImageView) v.findViewById(R.id.ivContact);
            lytReportWorkReplace = (LinearLayout) v.findViewById(R.id.lyt_Report_WorkReplace);
            tvReportWorkReplaceName = (TextView) v.findViewById(R.id.tvReportWorkReplaceName);
            tvAmountDay = (TextView) v.findViewById(R.id.tvAmountDay);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_report_leave, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Positions index the filtered list, so after filtering, position 0 is the first match,
        // not the first item of the full list.
        final LeaveReportItemDao item = filtered_items.get(position);
        // The flag is looked up on every bind, and visibility is set in both directions because
        // recycled holders keep whatever state the previous item left.
        Boolean isReplace = DBUtils.getBoolEnvironment("IsRequireSubstituteOnLeave", false);
        holder.lytReportWorkReplace.setVisibility(isReplace ? View.VISIBLE : View.GONE);
        holder.tvReportWorkReplaceName.setText(Utils.getBlankIfStringNullOrEmpty(item.getFullNameWithCodeWorkplace()));
        holder.tvLeaveType.setText(Utils.getBlankIfStringNullOrEmpty(item.getLeaveName()));
        holder.tvLeaveDetail.setText(Utils.getBlankIfStringNullOrEmpty(item.getReason()));
        // Start and end use the same format joined by " - "; the end may fall on a different day
        // from the start.
        holder.tvTime.setText(String.format("%s - %s", Utils.getDateString(item.getStartDate(), Constant.FullDateTimeFormat2), Utils.getDateString(item.getEndDate(), Constant.FullDateTimeFormat2)));
        holder.tvAmountDay.setText(Utils.getDisplayLeaveText(item.getLeaveText()));

        String strReqFullName = Utils.getBlankIfStringNullOrEmpty(item.getReqFullName());
        holder.tvName.setText(strReqFullName);

        // When the photo file name is null or empty, the URL is just the photo base URL, and the
        // unknown_avatar error image is what should end up showing.
        String uri = Constant.getPhotoContactUrl() + Utils.getBlankIfStringNullOrEmpty(item.getReqPhotoFile());

        // Each bind starts a new Glide load into the same ImageView, replacing any load a recycled
        // holder still had running; the placeholder covers the view until the image arrives.
        Glide.with(ctx).
                load(uri).
                transform(new CircleTransform(ctx)).
                diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.unknown_avatar)
                .dontAnimate()
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .error(R.drawable.unknown_avatar)
                .into(holder.ivContact);

        // The listener captures the item and position at bind time and does nothing if no listener
        // has been set.
        holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, item, position);
                }
            }
        });
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    /**
     * Matches case-insensitively by substring on first or last name; the requester full name shown
     * on the card is not searched.
     */
    private class ItemFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // For example "Som" becomes "som" and matches a first name "Somchai"; an empty
            // constraint matches every item, because any string contains "".
            String filterString = constraint.toString().toLowerCase();
            FilterResults results = new FilterResults();
            // Always filters from the full list, so each new constraint replaces the previous
            // result rather than narrowing it further.
            final List<LeaveReportItemDao> list = original_items;
            final ArrayList<LeaveReportItemDao> newlist = new ArrayList<LeaveReportItemDao>();
            for (LeaveReportItemDao obj : list) {
                String strFirstName = Utils.getBlankIfStringNullOrEmpty(obj.getfName()).toLowerCase();
                String strLastName = Utils.getBlankIfStringNullOrEmpty(obj.getlName()).toLowerCase();

                // The else-if means an item whose first and last names both match is still added
                // only once.
                if (strFirstName.contains(filterString)) {
                    newlist.add(obj);
                } else if (strLastName.contains(filterString)) {
                    newlist.add(obj);
                }
            }
            results.values = newlist;
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replaces the displayed list with the new match list; original_items stays untouched,
            // so clearing the constraint brings back all items.
            filtered_items = (List<LeaveReportItemDao>) results.values;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // Counts the filtered list, which is never larger than the full list.
        return filtered_items.size();
    }

    public LeaveReportItemDao getItem(int i) {
        return filtered_items.get(i);
    }
}
