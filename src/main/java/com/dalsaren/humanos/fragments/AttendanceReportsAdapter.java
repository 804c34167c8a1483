/*
 * Binds a list of daily attendance report items into RecyclerView rows, one row per day. Each row
 * shows the day of the month and a localized weekday name, with any holiday or leave name
 * appended. It also shows the timetable name, the valid working window, the actual clock-in and
 * clock-out times coloured by status, and a warning line for absence, lateness or leaving early.
 * Status checks test bit flags from getAttendanceStatus() against enumAttendanceStatus values, so
 * several states can hold at once. Every colour and background a row can change is reset on each
 * bind, because holders are recycled between items.
 */
package com.dalsaren.humanos.fragments;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.enumAttendanceStatus;
import com.dalsaren.humanos.managers.PreferenceManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.ExpenseModel;
import com.dalsaren.humanos.models.result.item.AttendanceReportItem;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class AttendanceReportsAdapter extends RecyclerView.Adapter<AttendanceReportsAdapter.ViewHolder> {


    /**
     * Backs both getItemCount and onBindViewHolder, and swapItems replaces it directly.
     */
    private List<AttendanceReportItem> original_items;

    private Context ctx;
    private OnItemClickListener mOnItemClickListener;
    private Boolean mIsApproved;

    public interface OnItemClickListener {
        void onItemClick(View view, ExpenseModel obj, int pos);
    }

    public void setOnItemClickListener(final OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Only swaps the reference; the caller must notify the adapter before the rows refresh.
     */
    public void swapItems(List<AttendanceReportItem> items) {
        this.original_items = items;
    }

    public AttendanceReportsAdapter(Context context, List<AttendanceReportItem> items) {
        this.ctx = context;
        original_items = items;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvDay, tvDescription, tvTime, tvDetail, tvWorkTime, tvWarn;

        public ViewHolder(View v) {
            super(v);
            tvDay = (TextView) v.findViewById(R.id.tv_day);
            tvDescription = (TextView) v.findViewById(R.id.tv_description);
            tvTime = (TextView) v.findViewById(R.id.tv_time);
            tvDetail = (TextView) v.findViewById(R.id.tv_detail);
            tvWorkTime = (TextView) v.findViewById(R.id.tv_worktime);
            tvWarn = (TextView) v.findViewById(R.id.tv_warn);
        }
    }

    @Override
    public AttendanceReportsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_attendance_report, parent, false);
        AttendanceReportsAdapter.ViewHolder vh = new AttendanceReportsAdapter.ViewHolder(v);
        return vh;
    }

    /**
     * Treats its argument as fractional hours: the whole part becomes HH and the fraction times
     * 60, rounded, becomes mm. For 1.5 this gives 01:30; for 2.999 the fraction rounds to 60
     * minutes, which carries into the hour and gives 03:00.
     */
    public String convertMinutesToHHmm(Double minutes) {
        int hours = ((Double)Math.floor(minutes)).intValue();
        int mins = (int) Math.round((minutes - hours) * 60);
        if (mins == 60) { hours++; mins = 0; }

        return String.format("%02d:%02d", hours, mins);
    }

    @Override
    public void onBindViewHolder(final AttendanceReportsAdapter.ViewHolder holder, final int position) {
        final AttendanceReportItem p = original_items.get(position);

        holder.tvDay.setText(Utils.getDateString(p.onDate, "dd"));

        String day_of_week = "";
        // The weekday name follows the app's stored locale, not the system default: Thai uses the
        // th-TH locale and any other language uses US English.
        if ("th".equals(PreferenceManager.getInstance().getLocale().getLanguage())) {
            SimpleDateFormat fmt  = new SimpleDateFormat("EEEE", new Locale("th", "TH"));
            // Removes the literal prefix shown from the Thai full weekday name, leaving the
            // shorter day name.
            day_of_week = fmt.format(p.onDate).replace("วัน", "");
        }
        else {
            SimpleDateFormat fmt2 = new SimpleDateFormat("EEEE", Locale.US);
            day_of_week = fmt2.format(p.onDate);
        }

        // A holiday description takes precedence, and the leave name is appended only when there
        // is no holiday description.
        if (p.holidayDesc != null) {
            day_of_week = day_of_week + " (" + p.holidayDesc + ")";
        }
        else if (p.leaveName != null) {
            day_of_week = day_of_week + " (" + p.leaveName + ")";
        }

        holder.tvDescription.setText(day_of_week);


        String timetable_name = p.timeTableName;

        holder.tvDetail.setText(timetable_name);


        String work_time = "";
        work_time = Utils.getDateString(p.validClockInTime, Constant.TimeFullHourFormat)
                + " - "
                + Utils.getDateString(p.validClockOutTime, Constant.TimeFullHourFormat);

        holder.tvWorkTime.setText(work_time);

        // Starts from the warning colour; only the absence branch and the no-warning branches
        // below change it.
        holder.tvWarn.setTextColor(Color.parseColor("#fdd337"));
        String late_hour = "";
        // Formatted only for positive values, so a null or zero value leaves an empty string.
        if (p.lateHour != null && p.lateHour > 0d) {
            late_hour = convertMinutesToHHmm(p.lateHour);
        }

        String early_hour = "";
        if (p.earlyHour != null && p.earlyHour > 0d) {
            early_hour = convertMinutesToHHmm(p.earlyHour);
        }

        // Absence outranks lateness and early leave, so an absent day shows only the absence
        // label, in #FF0000.
        if ((p.getAttendanceStatus() & enumAttendanceStatus.Absence.getValue()) > 0) {
            holder.tvWarn.setText(ctx.getString(R.string.label_calendar_absence));
            holder.tvWarn.setTextColor(Color.parseColor("#FF0000"));
        }
        else if(p.lateHour != null && p.earlyHour != null) {
            if (p.lateHour > 0d && p.earlyHour > 0d) {
                holder.tvWarn.setText(ctx.getString(R.string.report_attendance_status_late) + " "+ late_hour + " ,"
                        + ctx.getString(R.string.report_attendance_status_early) + " " + early_hour);
            }
            else if (p.lateHour > 0d && (p.earlyHour == 0d || p.earlyHour == null)) {
                holder.tvWarn.setText(ctx.getString(R.string.report_attendance_status_late) + " " + late_hour);
            }
            else if (p.lateHour == 0d && p.earlyHour > 0d) {
                holder.tvWarn.setText(ctx.getString(R.string.report_attendance_status_early) + " " + early_hour);
            }
            else {
                // Reached when neither value is positive; it clears the text and uses the same
                // colour the other fields are reset to below.
                holder.tvWarn.setText("");
                holder.tvWarn.setTextColor(Color.parseColor("#222b47"));
            }
        }
        else {
            holder.tvWarn.setText("");
            holder.tvWarn.setTextColor(Color.parseColor("#222b47"));
        }


        SpannableStringBuilder style = new SpannableStringBuilder();
        SpannableString str_clock_in = new SpannableString("");
        // A clock-in time gets the default colour, switched to the warning colour when the Late
        // flag is set.
        if (p.clockInTime != null) {
            int clock_in_color = Color.parseColor("#8ed72b");
            // Late
            if ((p.getAttendanceStatus() & enumAttendanceStatus.Late.getValue()) > 0) {
                clock_in_color = Color.parseColor("#fdd337");
            }
            String clock_in = Utils.getDateString(p.clockInTime, Constant.TimeFullHourFormat);
            str_clock_in = new SpannableString(clock_in);
            str_clock_in.setSpan(new ForegroundColorSpan(clock_in_color), 0, clock_in.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        SpannableString str_clock_out = new SpannableString("");
        // The clock-out time follows the same rule, keyed on the Early flag.
        if (p.clockOutTime != null) {
            int clock_out_color = Color.parseColor("#8ed72b");
            // Early
            if ((p.getAttendanceStatus() & enumAttendanceStatus.Early.getValue()) > 0) {
                clock_out_color = Color.parseColor("#fdd337");
            }
            String clock_out = Utils.getDateString(p.clockOutTime, Constant.TimeFullHourFormat);
            str_clock_out = new SpannableString(clock_out);
            str_clock_out.setSpan(new ForegroundColorSpan(clock_out_color), 0, clock_out.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // A missing end renders as a dash: clock-out only gives "- out", clock-in only gives "in
        // -", neither gives "-", and both give "in - out".
        if (p.clockInTime == null && p.clockOutTime != null) {
            style.append("- ");
            style.append(str_clock_out);
        }
        else if (p.clockInTime != null && p.clockOutTime == null) {
            style.append(str_clock_in);
            style.append(" -");
        }
        else if (p.clockInTime == null && p.clockOutTime == null) {
            style.append("-");
        }
        else {
            style.append(str_clock_in);
            style.append(" - ");
            style.append(str_clock_out);
        }

        holder.tvTime.setText(style);

        // The listener only detaches itself from the observers of tvDetail and tvTime on the first
        // layout pass after binding, and changes nothing in the row.
        holder.tvDetail.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {

                        ViewTreeObserver obs = holder.tvDetail.getViewTreeObserver();
                        if (obs.isAlive()) {
                            obs.removeOnGlobalLayoutListener(this);
                        }

                        obs = holder.tvTime.getViewTreeObserver();
                        if (obs.isAlive()) {
                            obs.removeOnGlobalLayoutListener(this);
                        }
                    }
                });

        // Reset to defaults before the status checks, because a recycled holder may still carry a
        // holiday, weekend or leave style from another day.
        holder.tvDay.setTextColor(Color.parseColor("#222b47"));
        holder.tvDay.setBackgroundResource(R.drawable.rounded_background);
        holder.tvDetail.setTextColor(Color.parseColor("#222b47"));
        holder.tvWorkTime.setTextColor(Color.parseColor("#222b47"));

        // Holiday wins over weekend when both flags are set, and only the day number's colour
        // differs between the two.
        if ((p.getAttendanceStatus() & enumAttendanceStatus.Holiday.getValue()) > 0) {
            holder.tvDay.setTextColor(Color.parseColor("#3598dc"));
            holder.tvDetail.setTextColor(Color.parseColor("#8c8c8c"));
            holder.tvWorkTime.setTextColor(Color.parseColor("#8c8c8c"));
        }
        else if ((p.getAttendanceStatus() & enumAttendanceStatus.Weekend.getValue()) > 0) {
            holder.tvDay.setTextColor(Color.parseColor("#e34840"));
            holder.tvDetail.setTextColor(Color.parseColor("#8c8c8c"));
            holder.tvWorkTime.setTextColor(Color.parseColor("#8c8c8c"));
        }

        // Leave is checked last and on its own, so on a leave day its colour and background
        // override any holiday or weekend style.
        if (p.leaveName != null) {
            holder.tvDay.setTextColor(Color.parseColor("#ffffff"));
            holder.tvDay.setBackgroundResource(R.drawable.rounded_leave_background);
            holder.tvDetail.setTextColor(Color.parseColor("#8c8c8c"));
            holder.tvWorkTime.setTextColor(Color.parseColor("#8c8c8c"));
        }
    }

    @Override
    public int getItemCount() {
        return original_items.size();
    }

    /**
     * Item ids are simply the row positions.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

}
