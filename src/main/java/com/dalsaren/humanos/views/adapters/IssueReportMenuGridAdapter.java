/*
 * Shows issue report types as grid cells, each with the type name and an icon picked by mapping
 * the type ID onto enumIssueReportType, and passes tapped cells to a registered listener.
 * swapItems replaces the list reference without notifying. The item id is the row position.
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
import com.dalsaren.humanos.constants.enumIssueReportType;
import com.dalsaren.humanos.models.result.item.IssueReportTypeItem;

import java.util.List;

public class IssueReportMenuGridAdapter extends RecyclerView.Adapter<IssueReportMenuGridAdapter.ViewHolder> {

    /**
     * The list the cells are bound from; position indexes it directly.
     */
    private List<IssueReportTypeItem> original_items;
    private OnItemClickListener mOnItemClickListener;
    private Context ctx;

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivIcon;
        public TextView tvItemCount, tvMasterDataName;
        public LinearLayout lyt_parent;

        public ViewHolder(View v) {
            super(v);
            tvItemCount = (TextView) v.findViewById(R.id.tvItemCount);
            ivIcon = (ImageView) v.findViewById(R.id.image);
            lyt_parent = (LinearLayout) v.findViewById(R.id.cardview_parent);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, IssueReportTypeItem obj, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public IssueReportMenuGridAdapter(Context context, List<IssueReportTypeItem> profileMenu) {
        this.ctx = context;
        this.original_items = profileMenu;
    }

    /**
     * Only the reference changes here, so the caller has to signal the data change before the
     * cells update.
     */
    public void swapItems(List<IssueReportTypeItem> items) {
        this.original_items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_menu_issue_reposrt, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final IssueReportTypeItem item = original_items.get(position);

        // The type name is shown in the tvItemCount view.
        holder.tvItemCount.setText(item.getIssueTypeName());

        // The type ID is cast to int and used as an enum ordinal: ID 0 selects the first constant,
        // and an ID outside the enum's range throws ArrayIndexOutOfBoundsException.
        enumIssueReportType mType = enumIssueReportType.values()[((int) item.getIssueTypeID())];

        // Only Eh, Idea and SafetyRisk set an icon; for any other constant the icon stays as the
        // layout or the holder's previous bind left it.
        switch (mType) {
            case Eh:
                holder.ivIcon.setImageResource(R.drawable.ic_eh_logo_issue_report);
                break;
            case Idea:
                holder.ivIcon.setImageResource(R.drawable.ic_idea_issue_repost);
                break;
            case SafetyRisk:
                holder.ivIcon.setImageResource(R.drawable.ic_oops_issue_report);
                break;
        }

        // on item list clicked
        holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, item, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return original_items.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it changes whenever cells shift.
        return position;
    }
}
