/*
 * Shows one row per day of a change-shift request, with the date, the shift the day changes to,
 * and any holiday or leave details. The constructor receives the day entries plus timetable and
 * leave lists. onBindViewHolder formats the date in the user's locale and finds the day's new
 * shift through getTimeTable. It then picks one of four styles from the day's flags. Row clicks go
 * to the listener set by setOnItemClickListener, if one is set, with the day entry and its
 * position.
 */
package com.dalsaren.humanos.views.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.managers.PreferenceManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.LeaveModel;
import com.dalsaren.humanos.models.result.RequestChangeShiftDetail;
import com.dalsaren.humanos.models.result.TimeTableModel;

import java.util.List;

public class ChangeShiftPeriodListAdapter extends RecyclerView.Adapter<ChangeShiftPeriodListAdapter.ViewHolder> {

    /**
     * Day entries, one per position; getItemCount and onBindViewHolder read it.
     */
    private List<RequestChangeShiftDetail> original_items;
    /**
     * Searched by getTimeTable for each bound row; may be null, in which case every lookup gives
     * null.
     */
    private List<TimeTableModel> timeTables;
    private List<LeaveModel> leaveList;

    private Context ctx;
    private ChangeShiftPeriodListAdapter.OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        /**
         * Receives the tapped row's view, its day entry and the position captured at bind time.
         */
        void onItemClick(View view, RequestChangeShiftDetail changeShiftDetail, int pos);
    }

    public void setOnItemClickListener(final ChangeShiftPeriodListAdapter.OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public ChangeShiftPeriodListAdapter(Context context, List<RequestChangeShiftDetail> items, List<TimeTableModel> tables, List<LeaveModel> leaves) {
        ctx = context;
        original_items = items;
        timeTables = tables;
        leaveList = leaves;
    }

    @Override
    public ChangeShiftPeriodListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_change_shift_detail, parent, false);
        ChangeShiftPeriodListAdapter.ViewHolder vh = new ChangeShiftPeriodListAdapter.ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ChangeShiftPeriodListAdapter.ViewHolder viewHolder, final int position) {
        final RequestChangeShiftDetail d = original_items.get(position);
        // One date is split into three labels: the two-digit day of month, the short month name
        // and the full weekday name, for example "05", "Mar" and "Tuesday" in an English locale.
        viewHolder.tvDay.setText(Utils.getDateString(d.getOnDate(), "dd", PreferenceManager.getInstance().getLocale()));
        viewHolder.tvMonthName.setText(Utils.getDateString(d.getOnDate(), "MMM", PreferenceManager.getInstance().getLocale()));
        viewHolder.tvDayName.setText(Utils.getDateString(d.getOnDate(), "EEEE", PreferenceManager.getInstance().getLocale()));

        // The timetable matching the day's target ID, or null when none matches.
        TimeTableModel timeTable = getTimeTable(d.getToTimeTableID());
        viewHolder.tvShiftDetail.setText(Utils.getTimeTableCodeAndTime(timeTable));
        viewHolder.tvHoliday.setText(Utils.getBlankIfStringNullOrEmpty(d.getHolidayDesc()));
        // These resets come before the flag checks because rows are reused, and each branch below
        // only switches on what it needs.
        viewHolder.lytDay.setBackgroundResource(R.color.white);
        viewHolder.lytLeave.setVisibility(View.GONE);
        viewHolder.lytHoliday.setVisibility(View.GONE);

        // Flags are compared with "Y" and tested in the order holiday, day off, leave. A day
        // flagged as both holiday and leave therefore gets the holiday style, and its leave panel
        // stays hidden.
        if (d.getIsHoliday().equals("Y")) {
            viewHolder.lytHoliday.setVisibility(View.VISIBLE);
            viewHolder.lytDay.setBackgroundResource(R.drawable.rounded_background);
            viewHolder.tvDay.setTextColor(Color.parseColor("#3598dc"));
            viewHolder.tvMonthName.setTextColor(Color.parseColor("#3598dc"));
            viewHolder.tvDayName.setTextColor(ctx.getColor(R.color.font_default));
            viewHolder.tvShiftDetail.setTextColor(ctx.getColor(R.color.font_default));
            viewHolder.tvHoliday.setTextColor(ctx.getColor(R.color.font_default));
        } else if (d.getIsDayOff().equals("Y")) {
            // Day-off styling only recolours text; the background keeps the white set above.
            viewHolder.tvDay.setTextColor(ctx.getResources().getColor(R.color.colorToolbar));
            viewHolder.tvMonthName.setTextColor(ctx.getResources().getColor(R.color.colorToolbar));
            viewHolder.tvDayName.setTextColor(ctx.getResources().getColor(R.color.colorToolbar));
            viewHolder.tvShiftDetail.setTextColor(ctx.getResources().getColor(R.color.colorToolbar));
        } else if (d.getIsLeaveDay().equals("Y")) {
            // Leave days show the leave panel with the leave type and reason, and white day and
            // month text over the leave background.
            viewHolder.lytLeave.setVisibility(View.VISIBLE);
            viewHolder.tvLeaveType.setText(d.getLeaveDetail());
            viewHolder.tvLeaveReason.setText(d.getLeaveReason());
            viewHolder.tvDay.setTextColor(Color.parseColor("#ffffff"));
            viewHolder.tvMonthName.setTextColor(Color.parseColor("#ffffff"));
            viewHolder.lytDay.setBackgroundResource(R.drawable.rounded_leave_background);
            viewHolder.tvDayName.setTextColor(ctx.getResources().getColor(R.color.new_blue_light));
            viewHolder.tvShiftDetail.setTextColor(ctx.getResources().getColor(R.color.new_blue_light));
        } else {
            // Ordinary working days get one colour for all four date and shift labels.
            viewHolder.tvDay.setTextColor(ctx.getResources().getColor(R.color.blue_bayoux));
            viewHolder.tvMonthName.setTextColor(ctx.getResources().getColor(R.color.blue_bayoux));
            viewHolder.tvDayName.setTextColor(ctx.getResources().getColor(R.color.blue_bayoux));
            viewHolder.tvShiftDetail.setTextColor(ctx.getResources().getColor(R.color.blue_bayoux));
        }

        // Captures this bind's entry and position for the click.
        viewHolder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, d, position);
                }
            }
        });
    }

    /**
     * Replaces the list without notifying RecyclerView, so any redraw is up to the caller.
     */
    public void swapItems(List<RequestChangeShiftDetail> items) {
        original_items = items;
    }

    public int getItemCount() {
        return original_items.size();
    }

    /**
     * Uses the position as the ID, so IDs follow positions rather than particular days.
     */
    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvDay, tvMonthName, tvDayName, tvShiftDetail, tvLeaveType, tvLeaveReason, tvHoliday;
        public LinearLayout lyt_parent, lytShift, lytLeave, lytDay, lytHoliday;
        public ImageView ivChecked;

        public ViewHolder(View v) {
            super(v);
            tvDay = (TextView) v.findViewById(R.id.tvDay);
            tvMonthName = (TextView) v.findViewById(R.id.tvMonthName);
            tvDayName = (TextView) v.findViewById(R.id.tvDayName);
            tvShiftDetail = (TextView) v.findViewById(R.id.tv_ShiftDetail);
            tvLeaveType = (TextView) v.findViewById(R.id.tvLeaveType);
            tvLeaveReason = (TextView) v.findViewById(R.id.tvLeaveReason);
            tvHoliday = (TextView) v.findViewById(R.id.tv_Holiday);
            lyt_parent = (LinearLayout) v.findViewById(R.id.lyt_parent);
            lytDay = (LinearLayout) v.findViewById(R.id.lyt_Day);
            lytShift = (LinearLayout) v.findViewById(R.id.lyt_shift);
            lytLeave = (LinearLayout) v.findViewById(R.id.lyt_Leave);
            lytHoliday = (LinearLayout) v.findViewById(R.id.lyt_Holiday);
        }
    }

    /**
     * Linear search that returns the first timetable whose ID equals the argument; returns null
     * when the list is null or no entry matches.
     */
    private TimeTableModel getTimeTable(long timeTableId) {
        if (timeTables == null) {
            return null;
        }

        for (TimeTableModel timeTable : timeTables) {
            if (timeTable.getTimeTableID() == timeTableId) {
                return timeTable;
            }
        }

        return null;
    }
}
