/*
 * Lists issue reports as cards with type, topic, status name, a coloured short status label and
 * the creation date, and passes tapped cards to a registered listener. A flag given to the
 * constructor decides whether each card shows the contact image. swapItems replaces the list and
 * the admin flag together. Click listeners come from the onItemClicked factory, which binds each
 * row's item and position.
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
import com.dalsaren.humanos.models.result.item.IssueReportItem;

import java.util.List;

public class IssueReportListAdapter extends RecyclerView.Adapter<IssueReportListAdapter.ViewHolder> {

    private boolean mIsAdmin = false;
    /**
     * Set from the constructor's isIssueMenu argument and unboxed during every bind, so it must
     * not be null.
     */
    private Boolean mIsApproved;
    private List<IssueReportItem> original_items;
    private OnItemClickListener mOnItemClickListener;
    private Context ctx;

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivContact;
        public LinearLayout lyt_parent;
        public LinearLayout lyt_on_date;
        public LinearLayout lyt_ivChecked;
        public TextView tvIssueTypeName, tvIssueStatusName, tvStatus, tvOnDate, tvIssueTopic;
        public ImageView ivChecked;

        public ViewHolder(View v) {
            super(v);
            ivContact = (ImageView) v.findViewById(R.id.ivContact);
            tvIssueTypeName = (TextView) v.findViewById(R.id.tvIssueTypeName);
            tvIssueStatusName = (TextView) v.findViewById(R.id.tvIssueStatusName);
            tvStatus = (TextView) v.findViewById(R.id.tvStatus);
            tvOnDate = (TextView) v.findViewById(R.id.tvOnDate);
            tvIssueTopic = (TextView) v.findViewById(R.id.tvIssueTopic);
            lyt_parent = (LinearLayout) v.findViewById(R.id.lyt_parent);
            ivChecked = (ImageView) v.findViewById(R.id.ivChecked);
            lyt_ivChecked = (LinearLayout) v.findViewById(R.id.lyt_ivChecked);
            lyt_on_date = (LinearLayout) v.findViewById(R.id.lyt_on_date);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, IssueReportItem obj, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    /**
     * Replaces the list reference and the admin flag but makes no notify call, so the caller has
     * to signal the data change.
     */
    public void swapItems(List<IssueReportItem> items, boolean isAdmin) {
        this.original_items = items;
        this.mIsAdmin = isAdmin;
    }

    public IssueReportListAdapter(
            Context context,
            List<IssueReportItem> issueReportItems,
            Boolean isIssueMenu,
            Boolean isAdmin) {
        this.ctx = context;
        this.original_items = issueReportItems;
        this.mIsApproved = isIssueMenu;
        this.mIsAdmin = isAdmin;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_issue_report, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final IssueReportItem item = original_items.get(position);

        // set data
        holder.ivContact.setVisibility((this.mIsApproved) ? View.VISIBLE : View.GONE);

        holder.tvIssueTypeName.setText(item.getIssueTypeName());
        holder.tvIssueTopic.setText(Utils.getBlankIfStringNullOrEmpty(item.getIssueTopic()));
        holder.tvIssueStatusName.setText(Utils.getBlankIfStringNullOrEmpty(item.getIssueStatusName()));

        // The label text and its styling are set in separate calls: first the short name, then
        // Utils.setIssueReportStatus applies the item's bgColor to the same view.
        holder.tvStatus.setText(Utils.getBlankIfStringNullOrEmpty(item.getShortName()));
        Utils.setIssueReportStatus(item.getBgColor(), holder.tvStatus);

        // The creation time is formatted with the day-month-year pattern in
        // Constant.FullDateFormatDMY.
        holder.tvOnDate.setText(Utils.getDateString(item.getCreateTime(), Constant.FullDateFormatDMY));

        // A new listener is attached on each bind so that it carries the item and position now
        // shown in this holder.
        holder.lyt_parent.setOnClickListener(onItemClicked(position, item));
    }

    /**
     * Captures the item and position as finals, so the callback reports the values from the bind
     * that created it.
     */
    private View.OnClickListener onItemClicked(final int position, final IssueReportItem item) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, item, position);
                }
            }
        };
    }

    @Override
    public int getItemCount() {
        return original_items.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it changes whenever rows shift.
        return position;
    }
}
