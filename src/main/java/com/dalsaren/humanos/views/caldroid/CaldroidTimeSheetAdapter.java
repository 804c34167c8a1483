/*
 * Renders each day cell of a Caldroid month grid for a timesheet calendar. getView reads the list
 * stored under "TIME_SHEET" in the extra data and finds the entry for the cell's date. It colours
 * the day number by the holiday, weekend or workday flags, layers the disabled, selected and today
 * backgrounds, and then sets the attendance and leave dots. The four marker layouts are held in
 * fields that getView assigns from the current cell before showDotIconByAttendanceStatus reads
 * them, so that method must only run inside getView after those lookups.
 */
package com.dalsaren.humanos.views.caldroid;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.enumAttendanceStatus;
import com.dalsaren.humanos.constants.enumOtStatus;
import com.dalsaren.humanos.models.result.RequestOvertimeItem;
import com.dalsaren.humanos.models.result.item.TimeSheetDataItem;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidGridAdapter;

import hirondelle.date4j.DateTime;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class CaldroidTimeSheetAdapter extends CaldroidGridAdapter {
    /**
     * Marker layouts of the cell being bound; they are overwritten on every getView call, so they
     * only ever refer to the last cell bound.
     */
    private LinearLayout lytAttend, lytLeave, lytBirthDay, lytEvent;

    /**
     * Passes everything to Caldroid's adapter; getView expects extraData to hold the timesheet
     * entries under "TIME_SHEET", and treats a missing entry as no data.
     */
    public CaldroidTimeSheetAdapter(Context context, int month, int year,
                                    Map<String, Object> caldroidData,
                                    Map<String, Object> extraData) {
        super(context, month, year, caldroidData, extraData);
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The cast is unchecked: the value must be an ArrayList, and its elements are only checked
        // as they are read in getCalendarItemOfDayCell.
        ArrayList<TimeSheetDataItem> calendarItemDatas = (ArrayList<TimeSheetDataItem>) this.extraData.get("TIME_SHEET");
        View cellView = convertView;

        // For reuse
        if (convertView == null) {
            // Inflated without a parent, so layout parameters declared on the cell's root are not
            // applied.
            cellView = inflater.inflate(R.layout.calendar_custom_cell, null);
        }

        TextView tvDate = cellView.findViewById(R.id.tvDate);
        ImageView ivDotLeave = cellView.findViewById(R.id.ivDotLeave);
        ImageView ivDotAttend = cellView.findViewById(R.id.ivDotAttend);
        RelativeLayout llBackground = cellView.findViewById(R.id.llBackground);

        lytAttend = cellView.findViewById(R.id.lyt_Attend);
        lytLeave = cellView.findViewById(R.id.lyt_Leave);
        lytBirthDay = cellView.findViewById(R.id.lyt_BirthDay);
        lytEvent = cellView.findViewById(R.id.lyt_Event);

        // Get today
        DateTime today = getToday();

        // Get dateTime of this cell
        DateTime dateTime = this.datetimeList.get(position);

        // Stays null when no list was supplied; the colour step is then skipped and
        // showDotIconByAttendanceStatus clears both dots.
        TimeSheetDataItem calendarItemData = null;
        if (calendarItemDatas != null) {
            calendarItemData = getCalendarItemOfDayCell(dateTime, calendarItemDatas);
            // The text colour is set first so that the disabled colour below can override it.
            setHolidayOrWeekend(tvDate, calendarItemData);
        }

        boolean shouldResetDiabledView = false;
        boolean shouldResetSelectedView = false;

        // Customize for disabled dates and date outside min/max dates
        if ((minDateTime != null && dateTime.lt(minDateTime))
                || (maxDateTime != null && dateTime.gt(maxDateTime))
                || (disableDates != null && disableDates.indexOf(dateTime) != -1)) {

            shouldResetDiabledView = false;

            tvDate.setTextColor(CaldroidFragment.disabledTextColor);
            // -1 means no custom disabled drawable was configured, so the adapter's own drawable
            // is used.
            if (CaldroidFragment.disabledBackgroundDrawable == -1) {
                cellView.setBackgroundResource(R.drawable.calendar_disable_cell);
            } else {
                cellView.setBackgroundResource(CaldroidFragment.disabledBackgroundDrawable);
            }

            if (dateTime.equals(today)) {
                llBackground.setBackgroundResource(R.drawable.calendar_today);
            } else {
                llBackground.setBackgroundResource(android.R.color.transparent);
            }

        } else {
            shouldResetDiabledView = true;
            // Clears a disabled background left on a recycled view.
            cellView.setBackgroundResource(android.R.color.transparent);
        }

        // Customize for selected dates
        if (selectedDates != null && selectedDates.indexOf(dateTime) != -1) {

            // This also applies to a disabled date, replacing the today or transparent background
            // set in the disabled branch.
            llBackground.setBackgroundResource(R.drawable.calendar_selected_date);

            shouldResetSelectedView = false;

        } else {
            shouldResetSelectedView = true;

        }

        // The today highlight is applied here only to dates that are neither disabled nor
        // selected; disabled dates got it above, and selected dates keep the selected drawable.
        if (shouldResetDiabledView && shouldResetSelectedView) {

            // Customize for today
            if (dateTime.equals(today)) {
                llBackground.setBackgroundResource(R.drawable.calendar_today);
            } else {
                llBackground.setBackgroundResource(android.R.color.transparent);
            }
        }

        // Set text
        tvDate.setText(String.valueOf(dateTime.getDay()));

        // Set custom color if required
        setCustomResources(dateTime, cellView, tvDate);

        showDotIconByAttendanceStatus(ivDotAttend, ivDotLeave, calendarItemData);

        return cellView;
    }

    /**
     * Converts each entry's date to a Calendar in the device's default time zone and compares
     * year, month and day with the cell's date, returning the first match or null. DateTime months
     * run 1 to 12 and Calendar months run 0 to 11, hence the minus one: a March cell gives
     * getMonth() 3, so mMonth is 2, equal to Calendar.MARCH. The list is scanned linearly for
     * every cell.
     */
    private TimeSheetDataItem getCalendarItemOfDayCell(DateTime dateTime, List<TimeSheetDataItem> list) {
        int mYear = dateTime.getYear();
        int mMonth = dateTime.getMonth() - 1;
        int mDay = dateTime.getDay();

        Calendar c;
        for (TimeSheetDataItem item : list) {
            c = Calendar.getInstance(TimeZone.getDefault());
            c.setTimeInMillis(item.getOnDate().getTime());
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            if (mYear == year && mMonth == month && mDay == day) {
                return item;
            }
        }
        return null;
    }

    /**
     * For an entry, shows the attendance dot and hides both marker layouts, then turns on only the
     * ones the entry calls for. A leave on a day with the Weekend bit returns at once, so neither
     * the leave marker nor the attendance colour is set. Otherwise a leave gets the blue dot. An
     * entry with a timesheet added gets orange when not completed and green when completed; with
     * no timesheet, the attendance dot keeps whatever background it already had. With no entry,
     * both dots get the transparent image.
     */
    private void showDotIconByAttendanceStatus(ImageView ivDotAttend, ImageView ivDotLeave, TimeSheetDataItem item) {
        if (item != null) {
            ivDotAttend.setVisibility(View.VISIBLE);
            lytAttend.setVisibility(View.GONE);
            lytLeave.setVisibility(View.GONE);
            Integer attendanceStatus = item.getAttendanceStatus();
            if (item.getIsLeave()) {
                if ((attendanceStatus & enumAttendanceStatus.Weekend.getValue()) > 0) {
                    return;
                }
                ivDotLeave.setBackgroundResource(R.drawable.ic_dot_blue);
                lytLeave.setVisibility(View.VISIBLE);
            }
            if (!item.getIsCompleted() && item.getIsAddTimeSheet()) {
                ivDotAttend.setBackgroundResource(R.drawable.ic_dot_orange);
                lytAttend.setVisibility(View.VISIBLE);
            } else if (item.getIsCompleted() && item.getIsAddTimeSheet()) {
                ivDotAttend.setBackgroundResource(R.drawable.ic_dot_green);
                lytAttend.setVisibility(View.VISIBLE);
            }
        } else {
            ivDotAttend.setBackgroundResource(R.drawable.ic_calendar_transparent);
            ivDotLeave.setBackgroundResource(R.drawable.ic_calendar_transparent);
        }
    }

    /**
     * Status is a bit set checked in the order holiday, weekend, workday, so the first set bit
     * wins: a status carrying both the Holiday and Weekend bits shows holiday blue, not red. A
     * workday, no known bit, a null status or no entry all give black.
     */
    private void setHolidayOrWeekend(TextView tvDate, TimeSheetDataItem item) {
        if (item != null &&
                item.getAttendanceStatus() != null) {
            if ((item.getAttendanceStatus() & enumAttendanceStatus.Holiday.getValue()) > 0) {
                tvDate.setTextColor(resources.getColor(R.color.caldroid_holo_blue_dark));
            } else if ((item.getAttendanceStatus() & enumAttendanceStatus.Weekend.getValue()) > 0) {
                tvDate.setTextColor(Color.RED);
            } else if ((item.getAttendanceStatus() & enumAttendanceStatus.Workday.getValue()) > 0) {
                tvDate.setTextColor(resources.getColor(R.color.caldroid_black));
            } else {
                tvDate.setTextColor(resources.getColor(R.color.caldroid_black));
            }
        } else {
            tvDate.setTextColor(resources.getColor(R.color.caldroid_black));
        }
    }

    /**
     * Colours the view green, red or orange for an approved, rejected or waiting overtime request,
     * and transparent when there is no request; any other status leaves the background unchanged.
     */
    private void showUnderlineByAttendanceStatus(View view, RequestOvertimeItem item) {
        if (item != null) {
            if (item.getOtStatus() == enumOtStatus.Approved.getValue()) {
                view.setBackgroundResource(R.color.green2);
            } else if (item.getOtStatus() == enumOtStatus.Rejected.getValue()) {
                view.setBackgroundResource(R.color.red);
            } else if (item.getOtStatus() == enumOtStatus.Waiting.getValue()) {
                view.setBackgroundResource(R.color.orange);
            }
        } else {
            view.setBackgroundResource(android.R.color.transparent);
        }
    }
}
