/*
 * Shows time sheet detail rows with a description, a date, a start to end time range and a fixed
 * document icon. Taps on a row go to one optional listener along with that row's model and
 * position. The backing list is replaced through swapItems, and item IDs are positions.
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

import com.bumptech.glide.Glide;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.result.TimeSheetDetailModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for display TimeSheetDetailListAdapter.
 */
public class TimeSheetDetailListAdapter extends RecyclerView.Adapter<TimeSheetDetailListAdapter.ViewHolder> {
    public static int DISPLAY_CALENDAR = 1;
    public static int DISPLAY_NON_CALENDAR = 2;
    private Context ctx;
    /**
     * Rows to display, held as the reference the caller passes in.
     */
    private List<TimeSheetDetailModel> original_items = new ArrayList<>();
    /**
     * Optional click receiver. While it is null, row taps are ignored.
     */
    private OnItemClickListener mOnItemClickListener;

    /**
     * A new listener intends to be handled when an item is clicked.
     *
     * @param listener is an implementation of {@link OnItemClickListener}
     */
    public void setOnItemClickListener(final OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Keeps the caller's list without copying it.
     */
    public TimeSheetDetailListAdapter(final Context ctx, List<TimeSheetDetailModel> items) {
        this.ctx = ctx;
        this.original_items = items;
    }

    /**
     * Only swaps the list reference and sends no change notification itself.
     */
    public void swapItems(List<TimeSheetDetailModel> items) {
        this.original_items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View v;
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_timesheet_detail, parent, false);
        final ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Items are read by position from the current list, with no filtering.
        final TimeSheetDetailModel item = original_items.get(position);
        // The description is set as returned, with no blank substitution for null.
        holder.tvTitle.setText(item.getTimeSheetDesc());
        // The date is formatted with Constant.UnusualApproveOnDateFormat.
        holder.tvDate.setText(Utils.getDateString(item.getOnDate(), Constant.UnusualApproveOnDateFormat));
        // Start and end times are each formatted with Constant.TimeFullHourFormat and joined by "
        // - ".
        holder.tvTime.setText(Utils.getDateString(item.getStartTime(), Constant.TimeFullHourFormat) +
                " - " + Utils.getDateString(item.getEndTime(), Constant.TimeFullHourFormat));
        // Every row gets the same bundled drawable, loaded through Glide.
        Glide.with(ctx).load(R.drawable.ic_timesheet_doc).into(holder.ivContact);
        // A fresh listener on each bind captures this row's model and position for the callback.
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
        // Returns the position as the ID, so an ID follows the slot rather than the time sheet
        // entry.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout lyt_parent;
        public TextView tvTitle;
        public TextView tvDate;
        public TextView tvTime;
        public ImageView ivContact;

        public ViewHolder(final View v) {
            super(v);
            lyt_parent = (LinearLayout) v.findViewById(R.id.lyt_parent);
            tvTitle = (TextView) v.findViewById(R.id.tvTitle);
            tvDate = (TextView) v.findViewById(R.id.tvDate);
            tvTime = (TextView) v.findViewById(R.id.tvTime);
            ivContact = (ImageView) v.findViewById(R.id.ivContact);
        }
    }

    /**
     * Interface for listener for setOnItemClickListener.
     */
    public interface OnItemClickListener {
        /**
         * Receives the tapped view, the row's model and its position at bind time.
         */
        void onItemClick(final View view, final TimeSheetDetailModel item, final int position);
    }
}
