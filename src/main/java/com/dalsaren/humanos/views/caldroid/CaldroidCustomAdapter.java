/*
 * Renders each day cell of a Caldroid month grid, marking the date with attendance, leave,
 * birthday and event markers. getView reads lists from extraData by key and matches each against
 * the cell's date by year, month and day in the device's default time zone. It then sets the text
 * colour, the background for disabled, selected or today cells, and the dot icons. A day's
 * attendance records are reduced to one item by priority: regular records before overtime records,
 * then absence, then late or early, then on-time, then the first record. The layout fields are
 * shared instance state reassigned on every getView call, so showDotIconByAttendanceStatus must
 * run after getView has looked them up for the same cell.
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
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.enumAttendanceStatus;
import com.dalsaren.humanos.constants.enumClockInStatus;
import com.dalsaren.humanos.constants.enumClockOutStatus;
import com.dalsaren.humanos.constants.enumOtStatus;
import com.dalsaren.humanos.managers.DBUtils;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.EventDayModel;
import com.dalsaren.humanos.models.result.RequestOvertimeItem;
import com.dalsaren.humanos.models.result.item.ContactModel;
import com.dalsaren.humanos.models.result.item.TimeAttendanceDataItem;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidGridAdapter;

import hirondelle.date4j.DateTime;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * Relies on inherited Caldroid state (context, resources, extraData, datetimeList, min/max and
 * disabled dates, selected dates) and on the inherited getToday and setCustomResources helpers.
 */
public class CaldroidCustomAdapter extends CaldroidGridAdapter {

    /**
     * Everything goes to the base adapter unchanged; getView later reads its day lists out of
     * extraData, and any of those keys may be absent.
     */
    public CaldroidCustomAdapter(Context context, int month, int year, Map<String, Object> caldroidData, Map<String, Object> extraData) {
        super(context, month, year, caldroidData, extraData);
    }

    /**
     * Collects the records whose onDate falls on the cell's day, splitting them on the
     * OverTimeItem bit; every item must have a non-null onDate. Regular records take precedence,
     * so overtime records are considered only when no regular record exists that day. For example,
     * an overtime record flagged Absence plus a regular record flagged OnTime yields the OnTime
     * regular record. Returns null when no record matches.
     */
    private TimeAttendanceDataItem getCalendarItemOfDayCell(DateTime datetime, List<TimeAttendanceDataItem> dataList) {

        List<TimeAttendanceDataItem> mListItemOnDay = new ArrayList<TimeAttendanceDataItem>();
        List<TimeAttendanceDataItem> mListItemOnDayOnTS = new ArrayList<TimeAttendanceDataItem>();

        int year1 = datetime.getYear();
        // DateTime months are 1-based, Calendar months are 0-based
        int month1 = datetime.getMonth() - 1;
        int date1 = datetime.getDay();

        for (TimeAttendanceDataItem item : dataList) {

            // A fresh Calendar in the default zone is built per item, so matching follows the
            // device zone: an instant at midnight UTC can land on the previous day in a zone west
            // of UTC.
            Calendar calendarT = Calendar.getInstance(TimeZone.getDefault());
            calendarT.setTimeInMillis(item.getOnDate().getTime());

            int year2 = calendarT.get(Calendar.YEAR);
            int month2 = calendarT.get(Calendar.MONTH);
            int date2 = calendarT.get(Calendar.DAY_OF_MONTH);

            // All three fields must match; comparing day of month alone would match the same date
            // in other months.
            if (year1 == year2 && month1 == month2 && date1 == date2) {
                if((item.getAttendanceStatus() & enumAttendanceStatus.OverTimeItem.getValue()) > 0)
                    mListItemOnDayOnTS.add(item);
                else
                    mListItemOnDay.add(item);
            }
        }
        // Both lists passed on are non-empty here, which checkShiftAttendanceStatus needs for its
        // get(0) fallback.
        if (mListItemOnDay.size() > 0) {
            return checkShiftAttendanceStatus(mListItemOnDay);
        } else {
            if(mListItemOnDayOnTS.size() > 0) {
                return checkShiftAttendanceStatus(mListItemOnDayOnTS);
            }
        }

        return null;

    }

    /**
     * Picks one record from a day's records in three passes, each returning the first match in
     * list order: any Absence bit, then any Late or Early bit, then any OnTime bit. For example,
     * [OnTime, Late, Absence] returns the Absence item even though it comes last. An empty list
     * makes get(0) throw IndexOutOfBoundsException.
     */
    public TimeAttendanceDataItem checkShiftAttendanceStatus(List<TimeAttendanceDataItem> dataList) {

        for (int i = 0; i < dataList.size(); ++i) {
            TimeAttendanceDataItem timeAttendanceDataItem = dataList.get(i);
            if ((timeAttendanceDataItem.getAttendanceStatus() & enumAttendanceStatus.Absence.getValue()) > 0) {
                return timeAttendanceDataItem;
            }

        }

        // Late and Early share one priority level, so whichever record appears first in the list
        // wins.
        for (int i = 0; i < dataList.size(); ++i) {
            TimeAttendanceDataItem timeAttendanceDataItem = dataList.get(i);
            if ((timeAttendanceDataItem.getAttendanceStatus() & enumAttendanceStatus.Late.getValue()) > 0
                    || (timeAttendanceDataItem.getAttendanceStatus() & enumAttendanceStatus.Early.getValue()) > 0) {
                return timeAttendanceDataItem;

            }
        }

        for (int i = 0; i < dataList.size(); ++i) {
            TimeAttendanceDataItem timeAttendanceDataItem = dataList.get(i);
            if ((timeAttendanceDataItem.getAttendanceStatus() & enumAttendanceStatus.OnTime.getValue()) > 0) {
                return timeAttendanceDataItem;

            }
        }


        // Reached when no record carries any of the three bits; the first record is shown as is.
        return dataList.get(0);
    }

    /**
     * Matches on month and day only, ignoring the year, so a contact's birthday shows in every
     * year the grid displays. Returns the birthday of the first matching contact, or null. A 29
     * February birthday matches only in leap years, since that cell exists only then.
     */
    private Date getBirthDayItemOfDayCell(DateTime datetime, List<ContactModel> dataList) {
        int month1 = datetime.getMonth() - 1;
        int date1 = datetime.getDay();

        for (ContactModel item : dataList) {

            Calendar calendarTemp = Calendar.getInstance(TimeZone.getDefault());
            calendarTemp.setTimeInMillis(item.getBirthday().getTime());

            int month2 = calendarTemp.get(Calendar.MONTH);
            int date2 = calendarTemp.get(Calendar.DAY_OF_MONTH);

            if (month1 == month2 && date1 == date2) {
                return item.getBirthday();
            }
        }
        return null;
    }

    /**
     * Unlike birthdays, events must match the full date, year included; returns the first matching
     * event date or null.
     */
    private Date getEventDayItemOfDayCell(DateTime datetime, List<EventDayModel> dataList) {
        int year1 = datetime.getYear();
        int month1 = datetime.getMonth() - 1;
        int date1 = datetime.getDay();

        for (EventDayModel item : dataList) {
            Calendar calendarTemp = Calendar.getInstance(TimeZone.getDefault());
            calendarTemp.setTimeInMillis(item.getEventDate().getTime());

            int year2 = calendarTemp.get(Calendar.YEAR);
            int month2 = calendarTemp.get(Calendar.MONTH);
            int date2 = calendarTemp.get(Calendar.DAY_OF_MONTH);
            if (year1 == year2 && month1 == month2 && date1 == date2) {
                return item.getEventDate();
            }
        }
        return null;
    }

    /**
     * Gathers the overtime requests whose otStart is on the cell's day, then picks one by status:
     * Approved first, then Waiting, then Rejected, each as the first match in list order. Returns
     * null when there are no requests that day.
     */
    private RequestOvertimeItem getOvertimeItemOfDayCell(DateTime datetime, List<RequestOvertimeItem> dataList) {

        List<RequestOvertimeItem> mListItemOnDay = new ArrayList<>();

        int year1 = datetime.getYear();
        int month1 = datetime.getMonth() - 1;
        int date1 = datetime.getDay();

        for (RequestOvertimeItem item : dataList) {

            Calendar calendarTemp = Calendar.getInstance(TimeZone.getDefault());
            calendarTemp.setTimeInMillis(item.getOtStart().getTime());

            int year2 = calendarTemp.get(Calendar.YEAR);
            int month2 = calendarTemp.get(Calendar.MONTH);
            int date2 = calendarTemp.get(Calendar.DAY_OF_MONTH);

            if (year1 == year2 && month1 == month2 && date1 == date2)
                mListItemOnDay.add(item);
        }

        if (mListItemOnDay.size() == 0) return null;

        /**
         * if at least 1 component has approved status , the floating time request of the day
         * will be approved
         */
        for (int j = 0; j < mListItemOnDay.size(); ++j) {
            RequestOvertimeItem item = mListItemOnDay.get(j);

            if (item.getOtStatus() == enumOtStatus.Approved.getValue()) {
                return item;
            }
        }

        /**
         * if not in Rule 1, check rule 2:
         * Se hien tinh trang pending cua floating overtime
         */
        for (int k = 0; k < mListItemOnDay.size(); ++k) {
            RequestOvertimeItem item = mListItemOnDay.get(k);
            if (item.getOtStatus() == enumOtStatus.Waiting.getValue()) {
                return item;
            }
        }

        /**
         * if not in Rule 1 and 2, check rule 3
         * Se hien tinh trang reject cua floating overtime
         */
        for (int l = 0; l < mListItemOnDay.size(); ++l) {
            RequestOvertimeItem item = mListItemOnDay.get(l);
            if (item.getOtStatus() == enumOtStatus.Rejected.getValue()) {
                return item;
            }
        }


        // Reached when that day's requests carry none of the three statuses.
        return null;
    }

    /**
     * Builds or reuses one grid cell for the date at the given position. The lists are re-read
     * from extraData on every call, so replacing them in extraData takes effect on the next
     * redraw.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Raw casts: a value of another type under these keys throws ClassCastException, while a
        // missing key gives null and skips that marker.
        ArrayList<TimeAttendanceDataItem> listAttendanceItem = (ArrayList) extraData.get("TIME_ATTENDANCE");
        ArrayList<RequestOvertimeItem> listOvertimeItem = (ArrayList) extraData.get("mOvertimeListOnMonth");

        ArrayList<ContactModel> listBirthdayItem = (ArrayList) extraData.get("BIRTHDAY");
        ArrayList<EventDayModel> listEventDay = (ArrayList) extraData.get("EVENT_DAY");

        View cellView = convertView;
        // For reuse
        if (convertView == null) {
            // Inflating with no parent means the root layout attributes in the cell layout are not
            // applied.
            cellView = inflater.inflate(R.layout.calendar_custom_cell, null);
        }

        TextView txtDate = (TextView) cellView.findViewById(R.id.tvDate);

        ImageView imgDotLeave = (ImageView) cellView.findViewById(R.id.ivDotLeave);
        ImageView imgDotAttend = (ImageView) cellView.findViewById(R.id.ivDotAttend);

        ImageView imgDotBirthDay = (ImageView) cellView.findViewById(R.id.ivDotBirthDay);
        ImageView imgDotEvent = (ImageView) cellView.findViewById(R.id.ivDotEvent);

        View viewUnderline = cellView.findViewById(R.id.viewUnderline);
        RelativeLayout llBackground = (RelativeLayout) cellView.findViewById(R.id.llBackground);

        // These shared fields must point at this cell's views before showDotIconByAttendanceStatus
        // runs at the end of this method.
        lytAttend = (LinearLayout) cellView.findViewById(R.id.lyt_Attend);
        lytLeave = (LinearLayout) cellView.findViewById(R.id.lyt_Leave);
        lytBirthDay = (LinearLayout) cellView.findViewById(R.id.lyt_BirthDay);
        lytEvent = (LinearLayout) cellView.findViewById(R.id.lyt_Event);

        TimeAttendanceDataItem itemOnDayCell = null;

        // The position indexes the base adapter's list of dates for the visible grid, which can
        // include days of the adjacent months.
        DateTime dateTime = this.datetimeList.get(position);

        // With no attendance list the date colour is not set here, so it keeps whatever the reused
        // view had unless later steps change it.
        if (listAttendanceItem != null) {
            itemOnDayCell = getCalendarItemOfDayCell(dateTime, listAttendanceItem);
            setHolidayOrWeekend(txtDate, itemOnDayCell);
        }

        Date birthDayItem = null;
        if (listBirthdayItem != null)
            birthDayItem = getBirthDayItemOfDayCell(dateTime, listBirthdayItem);

        Date eventDayItem = null;
        if (listEventDay != null)
            eventDayItem = getEventDayItemOfDayCell(dateTime, listEventDay);

        // The two flags record that neither the disabled nor the selected style was applied; only
        // then is the plain today or transparent background set below.
        boolean shouldResetDiabledView = false;
        boolean shouldResetSelectedView = false;

        // Check if this day should be disabled
        if ((minDateTime != null && dateTime.lt(minDateTime))
                || (maxDateTime != null && dateTime.gt(maxDateTime))
                || (disableDates != null && disableDates.indexOf(dateTime) != -1)) {

            // Customize for disabled dates and date outside min/max dates
            txtDate.setTextColor(CaldroidFragment.disabledTextColor);
            // A value of -1 means no disabled drawable was configured on CaldroidFragment, so the
            // app's own disabled drawable is used.
            if (CaldroidFragment.disabledBackgroundDrawable == -1) {
                cellView.setBackgroundResource(R.drawable.calendar_disable_cell);
            } else {
                cellView.setBackgroundResource(CaldroidFragment.disabledBackgroundDrawable);
            }


            // A disabled date that is also today still gets the today highlight on the inner
            // layout.
            if (dateTime.equals(getToday())) {
                llBackground.setBackgroundResource(R.drawable.calendar_today);
            } else {
                llBackground.setBackgroundResource(android.R.color.transparent);
            }

        } else {
            shouldResetDiabledView = true;
            // Clears a disabled background left on a recycled view.
            cellView.setBackgroundResource(android.R.color.transparent);
        }

        // Check if this day should be selected
        if (selectedDates != null && selectedDates.indexOf(dateTime) != -1) {

            // Applied after the disabled branch, so a date both disabled and selected ends with
            // the selected background on the inner layout.
            llBackground.setBackgroundResource(R.drawable.calendar_selected_date);

        } else {
            shouldResetSelectedView = true;
        }

        // For example, an enabled, unselected today gets the today drawable; any other enabled,
        // unselected day is cleared to transparent so a reused view loses an old highlight.
        if (shouldResetDiabledView && shouldResetSelectedView) {
            // Customize for today
            if (dateTime.equals(getToday())) {
                llBackground.setBackgroundResource(R.drawable.calendar_today);
            } else {
                llBackground.setBackgroundResource(android.R.color.transparent);
            }
        }

        // Prefixing an empty string turns the int into text without padding, so day 5 reads "5".
        txtDate.setText("" + dateTime.getDay());

        // Set custom color if required
        setCustomResources(dateTime, cellView, txtDate);

        // The full attendance list is passed along as well, because the leave check looks at every
        // record of the day, not just the chosen one.
        showDotIconByAttendanceStatus(imgDotAttend, imgDotLeave, itemOnDayCell,  imgDotBirthDay, imgDotEvent, birthDayItem, eventDayItem, listAttendanceItem, dateTime );
        return cellView;
    }

    /**
     * Cell containers, reassigned by each getView call; their visibility decides whether each
     * marker takes up space in the cell.
     */
    private LinearLayout lytAttend, lytLeave, lytBirthDay, lytEvent;

    /**
     * Sets all markers for one cell. With a record, the leave dot depends on a day-wide check, and
     * the birthday and event dots depend on environment flags that default to false. The
     * attendance container is shown only when one of the three status branches matches. Without a
     * record, every container is hidden, so birthdays and events never appear on days lacking an
     * attendance record.
     */
    private void showDotIconByAttendanceStatus(ImageView imgDotAttend,ImageView imgDotLeave, TimeAttendanceDataItem  itemOnDayCell, ImageView imgDotBirthDay, ImageView imgDotEvent, Date birthDayItem, Date eventDayItem, List<TimeAttendanceDataItem> listAttendanceItem, DateTime dateTime){
        if (itemOnDayCell != null) {
                    imgDotAttend.setVisibility(View.VISIBLE);
                    // The dot is visible but its container stays hidden until a status branch
                    // below shows it; a record with none of those bits shows no attendance dot.
                    lytAttend.setVisibility(View.GONE);
                    //check list xem trong ngay co leave type hay khong?
                    boolean isLeave = Utils.setDotLeaveShiftAttendance(dateTime.getYear(), dateTime.getMonth(), dateTime.getDay(), listAttendanceItem);
                    imgDotLeave.setBackgroundResource(R.drawable.ic_dot_blue);
                    lytLeave.setVisibility(isLeave ? View.VISIBLE : View.GONE);
                    imgDotLeave.setVisibility(isLeave ? View.VISIBLE : View.GONE);
                    if(DBUtils.getBoolEnvironment("ShowBirthdayOnCalendar", false)) {
                        boolean isBirthday = false;
                        if (birthDayItem != null) {
                            // Both dates are formatted with the same pattern and compared as
                            // strings, so the birthday dot needs the record's date and the
                            // birthday to format identically.
                            isBirthday = Utils.getDateString(itemOnDayCell.getOnDate(), Constant.ShortDateMonthNoYear).equals(Utils.getDateString(birthDayItem, Constant.ShortDateMonthNoYear));
                        }
                        lytBirthDay.setVisibility(isBirthday ? View.VISIBLE : View.GONE);
                        imgDotBirthDay.setVisibility(isBirthday ? View.VISIBLE : View.GONE);
                        if (isBirthday) imgDotBirthDay.setBackgroundResource(R.drawable.ic_birthday2);
                    } else  lytBirthDay.setVisibility(View.GONE);

                    if(DBUtils.getBoolEnvironment("ShowEventDayOnCalendar", false)) {
                        boolean isEvent = false;
                        if (eventDayItem != null) {
                            // Same string comparison as for birthdays, using the full date
                            // pattern.
                            isEvent = Utils.getDateString(itemOnDayCell.getOnDate(), Constant.FullDateFormatDMY3).equals(Utils.getDateString(eventDayItem, Constant.FullDateFormatDMY3));
                        }
                        lytEvent.setVisibility(isEvent ? View.VISIBLE : View.GONE);
                        imgDotEvent.setVisibility(isEvent ? View.VISIBLE : View.GONE);
                        if (isEvent) imgDotEvent.setBackgroundResource(R.drawable.ic_event);
                    } else  lytEvent.setVisibility(View.GONE);

                    int attendanceStatus = itemOnDayCell.getAttendanceStatus();
                    boolean isAbsence = (attendanceStatus & enumAttendanceStatus.Absence.getValue()) > 0;
                    boolean isNoClockIn =  (attendanceStatus & enumAttendanceStatus.NoClockIn.getValue()) > 0;
                    boolean isNoClockOut =  (attendanceStatus & enumAttendanceStatus.NoClockOut.getValue()) > 0;
                    // Absence wins over the other statuses. Without clock flags the dot is red.
                    // NoClockIn is tested before NoClockOut, so Absence with both flags gets the
                    // not-clock-in icon.
                    if(isAbsence) {
                        if(!isNoClockIn && !isNoClockOut) imgDotAttend.setBackgroundResource(R.drawable.ic_dot_red);
                        else if(isNoClockIn) imgDotAttend.setBackgroundResource(R.drawable.ic_dot_not_clock_in);
                        else imgDotAttend.setBackgroundResource(R.drawable.ic_dot_not_clock_out);
                        lytAttend.setVisibility(View.VISIBLE);
                        return;
                    }

                    // Late and Early share the orange dot; the early return keeps a later OnTime
                    // bit from overriding it.
                    if((itemOnDayCell.getAttendanceStatus() & enumAttendanceStatus.Late.getValue()) > 0
                        || (itemOnDayCell.getAttendanceStatus() & enumAttendanceStatus.Early.getValue()) > 0) {
                        imgDotAttend.setBackgroundResource(R.drawable.ic_dot_orange);
                        lytAttend.setVisibility(View.VISIBLE);
                        return;
                    }

                    if((itemOnDayCell.getAttendanceStatus() & enumAttendanceStatus.OnTime.getValue()) > 0) {
                        imgDotAttend.setBackgroundResource(R.drawable.ic_dot_green);
                        lytAttend.setVisibility(View.VISIBLE);
                        return;
                    }
        } else {
            // Only the backgrounds of the dot images are cleared here; their visibility is left as
            // it was, and the hidden containers keep them off screen.
            imgDotAttend.setBackgroundResource(R.drawable.ic_calendar_transparent);
            imgDotLeave.setBackgroundResource(R.drawable.ic_calendar_transparent);
            lytAttend.setVisibility(View.GONE);
            lytLeave.setVisibility(View.GONE);
            lytBirthDay.setVisibility(View.GONE);
            lytEvent.setVisibility(View.GONE);
        }
    }

    /**
     * Alternative dot colouring that uses clock-in and clock-out times instead of status bits. The
     * stored status numbers index the enum values, so an out-of-range number throws
     * ArrayIndexOutOfBoundsException.
     */
    private void showDotIconByAttendanceStatusRicoh(ImageView imgDotAttend, TimeAttendanceDataItem  itemOnDayCell){
        enumClockInStatus eClockStart = enumClockInStatus.NA;
        enumClockOutStatus eClockEnd = enumClockOutStatus.NA;
        if (itemOnDayCell != null) {
            if (itemOnDayCell.getClockInStatus() != null)
                eClockStart = enumClockInStatus.values()[itemOnDayCell.getClockInStatus()];
            if (itemOnDayCell.getClockOutStatus() != null)
                eClockEnd = enumClockOutStatus.values()[itemOnDayCell.getClockOutStatus()];

            //status nghi phep
            if((itemOnDayCell.getAttendanceStatus() & enumAttendanceStatus.LeaveFullDay.getValue()) > 0) {
                // Full-day leave is checked first and shows blue whatever the date or clock times.
                imgDotAttend.setBackgroundResource(R.drawable.ic_dot_blue);
                return;
            }
            //status cham cong dung gio
            if(itemOnDayCell.getOnDate().getTime() <= Utils.getToday().getTimeInMillis()) {
                // On a workday, no clock times gives red, one clock time gives red, and both give
                // green only with the OnTime bit, otherwise red.
                if ((itemOnDayCell.getAttendanceStatus() & enumAttendanceStatus.Weekend.getValue()) <= 0
                        && (itemOnDayCell.getAttendanceStatus() & enumAttendanceStatus.Holiday.getValue()) <= 0) {
                    if (itemOnDayCell.getClockInTime() == null && itemOnDayCell.getClockOutTime() == null) {
                        imgDotAttend.setBackgroundResource(R.drawable.ic_dot_red);
                        return;
                    } else if (itemOnDayCell.getClockInTime() != null && itemOnDayCell.getClockOutTime() != null) {
                        if ((itemOnDayCell.getAttendanceStatus() & enumAttendanceStatus.OnTime.getValue()) > 0) {
                            imgDotAttend.setBackgroundResource(R.drawable.ic_dot_green);
                            return;
                        } else {
                            imgDotAttend.setBackgroundResource(R.drawable.ic_dot_red);
                            return;
                        }
                    } else {
                        imgDotAttend.setBackgroundResource(R.drawable.ic_dot_red);
                        return;
                    }
                } else {
                    // On a weekend or holiday, a day with no clock times falls through to
                    // transparent; with any clock time the workday rules apply.
                    if (itemOnDayCell.getClockInTime() != null || itemOnDayCell.getClockOutTime() != null) {
                        if (itemOnDayCell.getClockInTime() != null && itemOnDayCell.getClockOutTime() != null) {
                            if ((itemOnDayCell.getAttendanceStatus() & enumAttendanceStatus.OnTime.getValue()) > 0) {
                                imgDotAttend.setBackgroundResource(R.drawable.ic_dot_green);
                                return;
                            } else {
                                imgDotAttend.setBackgroundResource(R.drawable.ic_dot_red);
                                return;
                            }
                        } else {
                            imgDotAttend.setBackgroundResource(R.drawable.ic_dot_red);
                            return;
                        }
                    }
                }
            }
        }
        // Reached for a null record, a future date, or a weekend or holiday with no clock times.
        imgDotAttend.setBackgroundResource(R.drawable.ic_calendar_transparent);
    }

    /**
     * Holiday takes precedence over weekend, so Holiday plus Weekend shows blue; every other case,
     * including a null record or status, falls back to black.
     */
    private void setHolidayOrWeekend(TextView txtDate,  TimeAttendanceDataItem  itemOnDayCell){
        if(itemOnDayCell != null ) {
            if (itemOnDayCell.getAttendanceStatus() != null) {
                //status ngay le
                if ((itemOnDayCell.getAttendanceStatus() & enumAttendanceStatus.Holiday.getValue()) > 0) {
                    txtDate.setTextColor(resources.getColor(R.color.caldroid_holo_blue_dark));
                    return;
                }
                //status ngay L
                if ((itemOnDayCell.getAttendanceStatus() & enumAttendanceStatus.Weekend.getValue()) > 0) {
                    txtDate.setTextColor(Color.RED);
                    return;
                }
                if ((itemOnDayCell.getAttendanceStatus() & enumAttendanceStatus.Workday.getValue()) > 0) {
                    txtDate.setTextColor(resources.getColor(R.color.caldroid_black));
                }else txtDate.setTextColor(resources.getColor(R.color.caldroid_black));
            }else txtDate.setTextColor(resources.getColor(R.color.caldroid_black));
        } else txtDate.setTextColor(resources.getColor(R.color.caldroid_black));
    }

    /**
     * Same colouring as setHolidayOrWeekend, with the null checks merged into one condition.
     */
    private void setHolidayOrWeekendRicoh(TextView txtDate,  TimeAttendanceDataItem  itemOnDayCell) {
        if (itemOnDayCell != null && itemOnDayCell.getAttendanceStatus() != null) {
            //status ngay le
            if ((itemOnDayCell.getAttendanceStatus() & enumAttendanceStatus.Holiday.getValue()) > 0) {
                txtDate.setTextColor(resources.getColor(R.color.caldroid_holo_blue_dark));
                return;
            }
            //status ngay L
            if ((itemOnDayCell.getAttendanceStatus() & enumAttendanceStatus.Weekend.getValue()) > 0) {
                txtDate.setTextColor(Color.RED);
                return;
            }
            if ((itemOnDayCell.getAttendanceStatus() & enumAttendanceStatus.Workday.getValue()) > 0)
                txtDate.setTextColor(resources.getColor(R.color.caldroid_black));
            else txtDate.setTextColor(resources.getColor(R.color.caldroid_black));

        } else txtDate.setTextColor(resources.getColor(R.color.caldroid_black));
    }

    /**
     * Colours an underline by overtime status: Approved green, Rejected red, Waiting orange. A
     * request with any other status leaves the background untouched, so a reused view keeps its
     * previous colour; a null request clears it to transparent.
     */
    private void showUnderlineByAttendanceStatus(View viewUnderline,  RequestOvertimeItem  overtimeItem){
        if (overtimeItem != null) {
            if (overtimeItem.getOtStatus() == enumOtStatus.Approved.getValue())
                viewUnderline.setBackgroundResource(R.color.green2);
            else if (overtimeItem.getOtStatus() == enumOtStatus.Rejected.getValue())
                viewUnderline.setBackgroundResource(R.color.red);
            else if (overtimeItem.getOtStatus() == enumOtStatus.Waiting.getValue())
                viewUnderline.setBackgroundResource(R.color.orange);
        } else viewUnderline.setBackgroundResource(android.R.color.transparent);
    }

}
