/*
 * Static helpers with no state of their own: their values come from Contextor's application
 * context, from PreferenceManager and from DBUtils settings. Some groups work together.
 * setWaitForApproveCounter stores the server's counters, and the update... methods show them
 * later. The bitmap savers and saveFileToCache write into the cache folder by name, and
 * getMultipartFileBody finds files there by that name. The open... methods read a notification's
 * type and key to pick a screen and its extras. Contextor must be initialised before any helper
 * that reaches ctx() or getLocalizedContext runs.
 */
package com.dalsaren.humanos.managers;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.text.format.DateUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.os.ConfigurationCompat;
import androidx.core.util.Consumer;
import androidx.fragment.app.FragmentManager;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.activities.ApproveRequestLeaveRejectListActivity;
import com.dalsaren.humanos.activities.ChangeShiftDetailActivity;
import com.dalsaren.humanos.activities.ExpenseDetailActivity;
import com.dalsaren.humanos.activities.IssueReportDetailActivity;
import com.dalsaren.humanos.activities.KCAR_RequestResignationDetailActivity;
import com.dalsaren.humanos.activities.LeaveApproveActivity;
import com.dalsaren.humanos.activities.NewServiceApproveDetailActivity;
import com.dalsaren.humanos.activities.NewServiceDetailActivity;
import com.dalsaren.humanos.activities.OnlineJobActivity;
import com.dalsaren.humanos.activities.OverTimeDetailActivity;
import com.dalsaren.humanos.activities.PreviewSubstituteShiftActivity;
import com.dalsaren.humanos.activities.RequestDocumentListActivity;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.enumAppProjectSite;
import com.dalsaren.humanos.constants.enumApprovedServiceStatus;
import com.dalsaren.humanos.constants.enumAttendanceStatus;
import com.dalsaren.humanos.constants.enumChangeShiftStatus;
import com.dalsaren.humanos.constants.enumCheckInOverDistanceBehavior;
import com.dalsaren.humanos.constants.enumEmployeeServiceStatus;
import com.dalsaren.humanos.constants.enumExpenseStatus;
import com.dalsaren.humanos.constants.enumFirstAidStatus;
import com.dalsaren.humanos.constants.enumFragmentMode;
import com.dalsaren.humanos.constants.enumJobCheckInOverDistanceBehavior;
import com.dalsaren.humanos.constants.enumLeaveStatus;
import com.dalsaren.humanos.constants.enumLocationType;
import com.dalsaren.humanos.constants.enumNewWelfareStatus;
import com.dalsaren.humanos.constants.enumNotificationStatus;
import com.dalsaren.humanos.constants.enumNotificationType;
import com.dalsaren.humanos.constants.enumOtStatus;
import com.dalsaren.humanos.constants.enumPayrollStatus;
import com.dalsaren.humanos.constants.enumReqSubstituteStatus;
import com.dalsaren.humanos.constants.enumRequestAttendanceStatus;
import com.dalsaren.humanos.constants.enumRequestContractStatus;
import com.dalsaren.humanos.constants.enumRequestDocStatus;
import com.dalsaren.humanos.constants.enumRequestJobStatus;
import com.dalsaren.humanos.constants.enumRequestRejectStatus;
import com.dalsaren.humanos.constants.enumRequestResignStatus;
import com.dalsaren.humanos.constants.enumTimeSheetStatus;
import com.dalsaren.humanos.constants.enumWarningLetterStatus;
import com.dalsaren.humanos.databases.MasLocation;
import com.dalsaren.humanos.fragments.AlertDialog;
import com.dalsaren.humanos.databases.Notification;
import com.dalsaren.humanos.models.KeyValuePair;
import com.dalsaren.humanos.models.result.ApprovalTaskItem;
import com.dalsaren.humanos.models.result.ExpenseModel;
import com.dalsaren.humanos.models.result.LeaveModel;
import com.dalsaren.humanos.models.result.ResultNotificationDao;
import com.dalsaren.humanos.models.result.ResultWaitForApproveCounter;
import com.dalsaren.humanos.models.result.TimeTableModel;
import com.dalsaren.humanos.models.result.RequestOvertimeItem;
import com.dalsaren.humanos.models.result.item.ResignModel;
import com.dalsaren.humanos.models.result.item.TaskModel;
import com.dalsaren.humanos.models.result.item.TimeAttendanceDataItem;
import com.dalsaren.humanos.models.result.item.TimeSheetDataItem;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shared static helpers: strings, locales, dates in the device time zone, dialogs, status labels,
 * distances, files and the routes from a notification to its request screen.
 */
public class Utils {
    /**
     * Passed to DBUtils as the fallback for the "MaxAttachFileSize" setting, in megabytes.
     */
    private static final int DEFAULT_MAX_ATTACH_FILE_SIZE_MB = 10;

    /**
     * The application context held by Contextor. It is null until Contextor.init has run, and
     * helpers that call methods on it then fail.
     */
    private static Context ctx() {
        return Contextor.getInstance().getContext();
    }

    // ---- strings and numbers

    public static boolean isStringNullOrEmpty(String value) {
        // Text made only of whitespace also counts as empty, so "  " gives true.
        return value == null || value.trim().isEmpty();
    }

    public static String getBlankIfStringNullOrEmpty(String value) {
        // Text with any non-space character is returned untouched, spaces included; anything else
        // becomes an empty string.
        return isStringNullOrEmpty(value) ? "" : value;
    }

    public static String getStringNullOrEmptyFromLocation(String locationText) {
        // Blank text is replaced by the "no location" string in the app language, not the device
        // language.
        return isStringNullOrEmpty(locationText) ? getLocalizedContext().getString(R.string.no_location) : locationText;
    }

    public static String getItemForKey(List<KeyValuePair> items, String key) {
        if (items != null) {
            for (KeyValuePair item : items) {
                // The first pair with that key wins. The key must not be null, because equals is
                // called on it, and a null list gives "".
                if (key.equals(item.getKey())) return getBlankIfStringNullOrEmpty(item.getValue());
            }
        }
        return "";
    }

    public static String getNumberWithThousandComma(double number) {
        // Up to two decimals with trailing zeros dropped: 1234.5 gives "1,234.5" and 1234.0 gives
        // "1,234". Grouping and decimal signs follow the default locale.
        return new DecimalFormat("#,##0.##").format(number);
    }

    public static String getNumberWithThousandComma(int number) {
        return new DecimalFormat("#,##0").format(number);
    }

    public static String getFormattedDecimal2WithComma(double number) {
        // Always two decimals, so 1234.5 gives "1,234.50".
        return new DecimalFormat("#,##0.00").format(number);
    }

    /**
     * Hours as a decimal to h:mm, so 1.5 gives "1:30".
     */
    public static String convertDecimalToTimeStr(double hours) {
        // The value is rounded to whole minutes first, so 2.999 hours (179.94 minutes) gives
        // "3:00" rather than "2:60".
        int totalMinutes = (int) Math.round(hours * 60);
        return String.format(Locale.US, "%d:%02d", totalMinutes / 60, totalMinutes % 60);
    }

    public static String getBeautyDistance(int metres) {
        // Below a kilometre the value stays in whole metres; 1500 gives "1.50 km".
        if (metres < 1000) return metres + " m";
        return String.format(Locale.US, "%.2f km", metres / 1000.0);
    }

    public static String getDisplayLeaveText(String leaveText) {
        return isStringNullOrEmpty(leaveText) ? "-" : leaveText;
    }

    public static String getTimeTableCodeAndTime(TimeTableModel timeTable) {
        if (timeTable == null) return "";
        // Name "A" with text "08:00-17:00" gives "A (08:00-17:00)". Without text only the name
        // remains, and a null model gives "".
        return getBlankIfStringNullOrEmpty(timeTable.getTimeTableName())
                + (isStringNullOrEmpty(timeTable.getTimeTableText()) ? "" : " (" + timeTable.getTimeTableText() + ")");
    }

    public static String wrapHtml(String body) {
        // The viewport tag makes a WebView lay the page out at device width; a blank body gives an
        // empty page.
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"></head><body>"
                + getBlankIfStringNullOrEmpty(body) + "</body></html>";
    }

    /**
     * Each constant becomes a pair in declaration order: the key is its getValue result and the
     * value is its getName result, both as strings. The enum must declare public getValue and
     * getName methods, or an IllegalArgumentException naming the class is thrown.
     */
    public static <E extends Enum<E>> ArrayList<KeyValuePair> getEnumList(Class<E> enumClass) {
        ArrayList<KeyValuePair> list = new ArrayList<>();
        try {
            for (E constant : enumClass.getEnumConstants()) {
                Object value = enumClass.getMethod("getValue").invoke(constant);
                Object name = enumClass.getMethod("getName").invoke(constant);
                list.add(new KeyValuePair(String.valueOf(value), String.valueOf(name)));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(enumClass.getName(), e);
        }
        return list;
    }

    // ---- locales

    public static Locale getThaiLocale() {
        // These locales are built from language and country codes; Chinese uses the JDK's
        // Simplified Chinese constant.
        return new Locale("th", "TH");
    }

    public static Locale getLaoLocale() {
        return new Locale("lo", "LA");
    }

    public static Locale getChineseLocale() {
        return Locale.SIMPLIFIED_CHINESE;
    }

    public static Locale getMyanmarLocale() {
        return new Locale("my", "MM");
    }

    /**
     * The language chosen in the app, or the device's when none was chosen.
     */
    public static Locale getCurrentLocale() {
        return PreferenceManager.getInstance().getLocale();
    }

    private static boolean isAppLanguage(String language) {
        // Only the language code is compared, so any country variant, such as Chinese for Taiwan,
        // also matches "zh".
        return language.equals(getCurrentLocale().getLanguage());
    }

    public static boolean isThaiCurrentAppLocale() {
        return isAppLanguage("th");
    }

    public static boolean isLaoCurrentAppLocale() {
        return isAppLanguage("lo");
    }

    public static boolean isChineseCurrentAppLocale() {
        return isAppLanguage("zh");
    }

    public static boolean isMyanmarCurrentAppLocale() {
        return isAppLanguage("my");
    }

    /**
     * The device's own language, whatever the app shows.
     */
    private static String systemLanguage() {
        // Resources.getSystem carries no app override, so this sees the device language even while
        // the app shows another; only the first preferred locale counts.
        return ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()).get(0).getLanguage();
    }

    public static boolean isThaiCurrentSystemLocale() {
        return "th".equals(systemLanguage());
    }

    public static boolean isLaoCurrentSystemLocale() {
        return "lo".equals(systemLanguage());
    }

    /**
     * The language the resources are shown in.
     */
    public static boolean isThaiCurrentLocale() {
        // This reads the application context's resources, whose locale can differ from the one an
        // activity applied through LocaleUtils.
        return "th".equals(ConfigurationCompat.getLocales(ctx().getResources().getConfiguration()).get(0).getLanguage());
    }

    public static Context getLocalizedContext() {
        // A copy is changed, so the application context's own configuration is left alone. Each
        // call creates a new context, so a caller that loads many strings can keep the one
        // returned.
        Configuration configuration = new Configuration(ctx().getResources().getConfiguration());
        configuration.setLocale(getCurrentLocale());
        return ctx().createConfigurationContext(configuration);
    }

    // ---- dates and times, in the device time zone

    public static String getDateString(Date date, String pattern) {
        // Uses the JVM default locale, which LocaleUtils.setLocale makes equal to the app language
        // once it has run.
        return getDateString(date, pattern, Locale.getDefault());
    }

    public static String getDateString(Calendar calendar, String pattern) {
        return calendar == null ? "" : getDateString(calendar.getTime(), pattern);
    }

    public static String getDateString(Date date, String pattern, Locale locale) {
        if (date == null) return "";
        // A new SimpleDateFormat is made on each call because that class is not thread-safe and
        // must not be shared; a null date gives "".
        return new SimpleDateFormat(pattern, locale).format(date);
    }

    public static String getDateStringAppLocale(Date date, String pattern) {
        return getDateString(date, pattern, getCurrentLocale());
    }

    public static Date convertStringToDate(String value, String pattern) {
        // Blank text, or text that does not fit the pattern, gives null.
        if (isStringNullOrEmpty(value)) return null;
        try {
            // Parsed with the US locale, so month and day names are read in English whatever the
            // app language; the result is in the device time zone.
            return new SimpleDateFormat(pattern, Locale.US).parse(value);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Reads a UTC wall-clock time as the same instant in the device time zone.
     */
    public static Date utcToLocal(Date utc) {
        if (utc == null) return null;
        // The zone offset at that instant is added: in a zone 7 hours ahead of UTC, 01:00 becomes
        // 08:00. Null stays null.
        return new Date(utc.getTime() + TimeZone.getDefault().getOffset(utc.getTime()));
    }

    public static String getTimeFullHourWithConvertUtcToLocal(Date utc, String pattern) {
        return getDateString(utcToLocal(utc), pattern);
    }

    public static int getTimeZoneOffsetInMinute() {
        // Minutes east of UTC at this moment, daylight saving included; a zone 7 hours ahead gives
        // 420.
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000;
    }

    public static String getTimeFullHour(Date date) {
        return getDateString(date, Constant.TimeFullHourFormat);
    }

    public static String getTimeFullHour(Calendar calendar) {
        return getDateString(calendar, Constant.TimeFullHourFormat);
    }

    public static String getTimeFullDateTime(Date date) {
        return getDateString(date, Constant.FullDateTimeFormat2);
    }

    public static String getDate4Leave(Date date) {
        return getDateString(date, Constant.FullDate4Leave);
    }

    public static String getDate4Leave(Calendar calendar) {
        return getDateString(calendar, Constant.FullDate4Leave);
    }

    public static String getBeautyDateTime(Date date) {
        if (date == null) return "";
        // Measured in steps of at least a minute, giving texts such as "5 minutes ago" for past
        // times.
        return DateUtils.getRelativeTimeSpanString(date.getTime(), System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString();
    }

    /**
     * With the Thai app language the year is moved to the Buddhist era (543 years on).
     */
    public static Date convertYearByLocale(Date date) {
        // Nothing changes outside the Thai app language, and null stays null. Year N becomes N +
        // 543, with day and month kept.
        if (date == null || !isThaiCurrentAppLocale()) return date;
        Calendar calendar = makeCalendar(date);
        calendar.add(Calendar.YEAR, 543);
        return calendar.getTime();
    }

    public static String getThaiBuddhistDateString(Date date, String pattern) {
        // Formatted with the app locale, so with Thai the month names are Thai and the year has
        // already been moved; other languages get the plain year.
        return getDateString(convertYearByLocale(date), pattern, getCurrentLocale());
    }

    public static String getDurationFromDate(Date start) {
        if (start == null) return "";
        Calendar from = makeCalendar(start);
        Calendar to = Calendar.getInstance();
        // Whole months between the two calendar months. The count is corrected below when today's
        // day of the month is earlier than the start's.
        int months = (to.get(Calendar.YEAR) - from.get(Calendar.YEAR)) * 12 + to.get(Calendar.MONTH) - from.get(Calendar.MONTH);
        int days = to.get(Calendar.DAY_OF_MONTH) - from.get(Calendar.DAY_OF_MONTH);
        // Borrows a month. A start on the 20th and today on the 5th, fourteen months later, gives
        // 14 months and -15 days. That becomes 13 months and -15 plus the previous month's length
        // (for example 30), so 15 days: 1 year, 1 month, 15 days.
        if (days < 0) {
            months--;
            Calendar previous = getShiftMonth(to, -1);
            days += previous.getActualMaximum(Calendar.DAY_OF_MONTH);
        }
        return getLocalizedContext().getString(R.string.duration_years_months_days, months / 12, months % 12, days);
    }

    public static Calendar makeCalendar(Date date) {
        // In the device time zone and the default calendar.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    public static Calendar makeDate(int year, int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the milliseconds and every other field first. The month is zero-based as
        // in Calendar, so 0 is January.
        calendar.clear();
        calendar.set(year, month, day, hour, minute, 0);
        return calendar;
    }

    /**
     * Keeps the time of day and sets the date.
     */
    public static Calendar makeDate(Date date, int year, int month, int day) {
        Calendar calendar = makeCalendar(date);
        // The month is zero-based, and the time of day from date is kept.
        calendar.set(year, month, day);
        return calendar;
    }

    /**
     * Keeps the date and sets the time of day, with seconds cleared.
     */
    public static Calendar makeTime(Date date, int hour, int minute) {
        Calendar calendar = makeCalendar(date);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    public static Calendar removeTime(Calendar calendar) {
        // This works on a copy, so the caller's calendar is unchanged; the same holds for
        // removeSecond, getShiftDay and getShiftMonth.
        Calendar result = (Calendar) calendar.clone();
        result.set(Calendar.HOUR_OF_DAY, 0);
        result.set(Calendar.MINUTE, 0);
        result.set(Calendar.SECOND, 0);
        result.set(Calendar.MILLISECOND, 0);
        return result;
    }

    public static Calendar removeSecond(Calendar calendar) {
        Calendar result = (Calendar) calendar.clone();
        result.set(Calendar.SECOND, 0);
        result.set(Calendar.MILLISECOND, 0);
        return result;
    }

    public static Calendar getToday() {
        return removeTime(Calendar.getInstance());
    }

    public static Date getTodayDateType() {
        return getToday().getTime();
    }

    public static int getCurrentHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    public static Calendar getShiftDay(Calendar calendar, int days) {
        Calendar result = (Calendar) calendar.clone();
        // Calendar.add rolls over month and year ends, so 2 days after the 30th of a 31-day month
        // lands on the 1st of the next month.
        result.add(Calendar.DAY_OF_MONTH, days);
        return result;
    }

    public static Calendar getShiftMonth(Calendar calendar, int months) {
        Calendar result = (Calendar) calendar.clone();
        // A day that does not exist in the target month is clamped, so the 31st plus one month
        // becomes the last day of a 30-day month.
        result.add(Calendar.MONTH, months);
        return result;
    }

    public static Calendar getFirstDateOfMonth(int year, int month) {
        // The month is zero-based, and the result is midnight at the start of the 1st.
        Calendar calendar = makeDate(year, month, 1, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    public static Date getLastDateOfCurrentMonth() {
        Calendar calendar = getToday();
        // Midnight at the start of the last day, not its end.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return calendar.getTime();
    }

    public static boolean IsSameDay(Calendar first, Calendar second) {
        if (first == null || second == null) return false;
        // Compares year and day of year, each in its own calendar's time zone; a null on either
        // side gives false.
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean IsSameDay(Date first, Date second) {
        if (first == null || second == null) return false;
        return IsSameDay(makeCalendar(first), makeCalendar(second));
    }

    /**
     * "6|1" counts the hours forward from the anchor, "6|2" backwards.
     */
    public static Calendar getDateCustom(Calendar anchor, int hours, String leaveChoiceValue) {
        Calendar result = (Calendar) anchor.clone();
        // Any value other than "6|2" counts forward: 3 hours from 09:00 gives 12:00 with "6|1" and
        // 06:00 with "6|2".
        result.add(Calendar.HOUR_OF_DAY, "6|2".equals(leaveChoiceValue) ? -hours : hours);
        return result;
    }

    public static Calendar getMaxRejectLeaveBackDate(int days) {
        // Midnight today minus the given number of days, so 0 gives today's midnight.
        return getShiftDay(getToday(), -days);
    }

    /**
     * True when the leave starts before the last day a reject may still reach back to.
     */
    public static boolean isRejectLeaveBackDate(Calendar maxBackDate, Calendar leaveStart) {
        // With the times removed, a leave on the limit day itself is not before it, so it gives
        // false.
        return removeTime(leaveStart).before(removeTime(maxBackDate));
    }

    public static List<TimeAttendanceDataItem> getTimeAttendanceOnDate(List<TimeAttendanceDataItem> items, Calendar onDate) {
        List<TimeAttendanceDataItem> result = new ArrayList<>();
        if (items != null) {
            for (TimeAttendanceDataItem item : items) {
                // Each item's onDate must be set, since makeCalendar reads it; items match by day
                // only.
                if (IsSameDay(makeCalendar(item.getOnDate()), onDate)) result.add(item);
            }
        }
        return result;
    }

    public static List<TimeSheetDataItem> getTimeSheetOnDate(List<TimeSheetDataItem> items, Calendar onDate) {
        List<TimeSheetDataItem> result = new ArrayList<>();
        if (items != null) {
            for (TimeSheetDataItem item : items) {
                if (IsSameDay(makeCalendar(item.getOnDate()), onDate)) result.add(item);
            }
        }
        return result;
    }

    /**
     * True when an attendance of that day (month 1 to 12) is a full or partial leave.
     */
    public static boolean setDotLeaveShiftAttendance(Integer year, Integer month, Integer day, List<TimeAttendanceDataItem> items) {
        // The month arrives as 1 to 12 and Calendar wants 0 to 11. None of the three values may be
        // null, because they are unboxed.
        Calendar onDate = makeDate(year, month - 1, day, 0, 0);
        // The attendance status is a bit set; a status with either leave bit counts, even when
        // other bits are set too.
        int leave = enumAttendanceStatus.LeaveFullDay.getValue() | enumAttendanceStatus.LeavePartialDay.getValue();
        for (TimeAttendanceDataItem item : getTimeAttendanceOnDate(items, onDate)) {
            if (item.getAttendanceStatus() != null && (item.getAttendanceStatus() & leave) > 0) return true;
        }
        return false;
    }

    /**
     * Hours between the two times, less the part of each valid break that falls inside them.
     */
    public static float calJobDuration(Calendar from, Calendar to, List<TimeAttendanceDataItem> restTimes) {
        // The gross span in milliseconds. Each break is clipped to the span before it is taken
        // off.
        long millis = to.getTimeInMillis() - from.getTimeInMillis();
        if (restTimes != null) {
            for (TimeAttendanceDataItem rest : restTimes) {
                if (rest.getValidBreakStart() == null || rest.getValidBreakEnd() == null) continue;
                // Example: 08:00 to 17:00 with a break from 12:00 to 13:00 gives 9 - 1 = 8.0
                // hours. A break from 16:30 to 18:00 is clipped to 16:30 to 17:00 and takes off
                // 0.5.
                long start = Math.max(from.getTimeInMillis(), rest.getValidBreakStart().getTime());
                long end = Math.min(to.getTimeInMillis(), rest.getValidBreakEnd().getTime());
                if (end > start) millis -= end - start;
            }
        }
        // 3,600,000 milliseconds make an hour.
        return millis / 3600000f;
    }

    public static float calJobDuration(Calendar from, Calendar to) {
        return calJobDuration(from, to, null);
    }

    // ---- leave texts and approvals

    private static String leaveRange(LeaveModel leave, String pattern) {
        // Start and end are joined by " - ", each formatted with the pattern; a missing date
        // leaves its side empty.
        return getDateString(leave.getStartDate(), pattern) + " - " + getDateString(leave.getEndDate(), pattern);
    }

    private static boolean isAllDay(LeaveModel leave) {
        // An all-day leave is marked "Y", and any other value, null included, counts as timed.
        return "Y".equals(leave.getIsAllDayLeave());
    }

    public static String buildLeaveTimeTextForCalendar(LeaveModel leave) {
        // All-day leaves show a fixed label, and timed ones show only their start and end hours.
        return isAllDay(leave) ? getLocalizedContext().getString(R.string.remark_leave_full_day)
                : leaveRange(leave, Constant.TimeFullHourFormat);
    }

    public static String buildLeaveTimeTextForLeaveList(LeaveModel leave) {
        // All-day leaves show dates only, and timed ones show date and time.
        return leaveRange(leave, isAllDay(leave) ? Constant.FullDateFormatDMY : Constant.FullDateTimeFormat2);
    }

    public static String buildLeaveTimeTextForLeaveListExtra(LeaveModel leave) {
        String text = buildLeaveTimeTextForLeaveList(leave);
        // The leave's own text is added in parentheses only when it is not blank.
        return isStringNullOrEmpty(leave.getLeaveText()) ? text : text + " (" + leave.getLeaveText() + ")";
    }

    public static String buildLeaveApproveTimeTextForLeaveStatDetail(LeaveModel leave) {
        return buildLeaveTimeTextForLeaveList(leave);
    }

    /**
     * The approver of the given sequence, with the time of the action once taken.
     */
    public static String getConsiderDetailItem(List<ApprovalTaskItem> tasks, int seqNo) {
        // The first task with that sequence number is used, and the list must not be null. The
        // Thai name is shown with the Thai app language and the English name otherwise.
        for (ApprovalTaskItem task : tasks) {
            if (task.getSeqNo() == seqNo) {
                String name = isThaiCurrentAppLocale() ? task.getFullNameT() : task.getFullNameE();
                return getBlankIfStringNullOrEmpty(name)
                        + (task.getActionTime() == null ? "" : " (" + getDateString(task.getActionTime(), Constant.FullDateTimeFormat2) + ")");
            }
        }
        return "-";
    }

    public static String getConsiderDetailLeaveItem(LeaveModel leave, List<ApprovalTaskItem> tasks, int seqNo) {
        String detail = getConsiderDetailItem(tasks, seqNo);
        // When no task has that sequence, the leave's own approvers' names are shown if present,
        // otherwise "-".
        return "-".equals(detail) && !isStringNullOrEmpty(leave.getApproversFullName()) ? leave.getApproversFullName() : detail;
    }

    public static String getConsiderDetailExpenseItem(ExpenseModel expense, List<ApprovalTaskItem> tasks, int seqNo) {
        return getConsiderDetailItem(tasks, seqNo);
    }

    public static String getConsiderDetailOvertimeItem(RequestOvertimeItem overtime, List<ApprovalTaskItem> tasks, int seqNo) {
        return getConsiderDetailItem(tasks, seqNo);
    }

    /**
     * True once any approver has acted on the request.
     */
    public static boolean IsApprovalInprogress(List<ApprovalTaskItem> tasks) {
        for (ApprovalTaskItem task : tasks) {
            // A task with an action time set counts as acted on; an empty list gives false.
            if (task.getActionTime() != null) return true;
        }
        return false;
    }

    public static TaskModel getJobCreatedByTaskOnline(List<TaskModel> tasks, Long taskId) {
        // A null list or id gives null; otherwise the first task with an equal id is returned.
        if (tasks != null && taskId != null) {
            for (TaskModel task : tasks) {
                if (taskId.equals(task.getTaskId())) return task;
            }
        }
        return null;
    }

    // ---- settings from the user environment

    public static boolean IsShowRatingOnJobDone() {
        // Each setting here is read by name through DBUtils, and the second argument is passed as
        // the fallback value.
        return DBUtils.getBoolEnvironment("IsShowRatingOnJobDone", false);
    }

    public static boolean IsShowUseReclockMaster() {
        return DBUtils.getBoolEnvironment("UseReclockMaster", false);
    }

    public static enumCheckInOverDistanceBehavior getCheckInOverDistBehavior() {
        // The stored number becomes the enum through its valueOf, with 0 passed as the fallback.
        return enumCheckInOverDistanceBehavior.valueOf(DBUtils.getIntEnvironment("CheckInOverDistanceBehavior", 0));
    }

    public static enumJobCheckInOverDistanceBehavior getJobCheckInOverDistBehavior() {
        return enumJobCheckInOverDistanceBehavior.valueOf(DBUtils.getIntEnvironment("JobCheckInOverDistanceBehavior", 0));
    }

    public static float getSimilarityThreshold() {
        // The face thresholds fall back to the defaults in Constant.
        return DBUtils.getFloatEnvironment("FaceSimilarityThreshold", Constant.DEFAULT_SIMILARITY_THRESHOLD);
    }

    public static float getLivenessThreshold() {
        return DBUtils.getFloatEnvironment("FaceLivenessThreshold", Constant.DEFAULT_LIVENESS_THRESHOLD);
    }

    /**
     * Stores the chosen site, then rebuilds the web service client on that site's address.
     */
    public static void setAppURLPref(enumAppProjectSite site) {
        // The preference is stored before the client is rebuilt, so the rebuild sees the new site.
        PreferenceManager.getInstance().setAppProjectSite(site);
        HttpManager.getInstance().createService();
    }

    /**
     * Shows the site's name and logo for the task in the recent-apps list.
     */
    public static void setAppIconByAppProjectSite(Activity activity) {
        if (activity == null) return;
        // Only the site checked here gets its own name and logo; every other site uses the default
        // ones.
        boolean kcar = PreferenceManager.getInstance().getAppProjectSite() == enumAppProjectSite.KCAR;
        Bitmap icon = BitmapFactory.decodeResource(activity.getResources(), kcar ? R.drawable.ic_logo_kcar : R.drawable.ic_humanos);
        activity.setTaskDescription(new ActivityManager.TaskDescription(
                activity.getString(kcar ? R.string.app_name_kcar : R.string.app_name), icon));
    }

    // ---- distance and locations

    /**
     * Metres from the given point to the location.
     */
    public static double calculateDistance(double latitude, double longitude, Location location) {
        float[] results = new float[1];
        // distanceBetween writes the distance in metres into results[0]; with a one-element array
        // no bearings are returned.
        Location.distanceBetween(latitude, longitude, location.getLatitude(), location.getLongitude(), results);
        return results[0];
    }

    private static MasLocation nearest(Location location, List<MasLocation> candidates) {
        MasLocation nearest = null;
        for (MasLocation candidate : candidates) {
            // Candidates without both coordinates are skipped, and coordinates that are not
            // numbers make parseDouble throw.
            if (isStringNullOrEmpty(candidate.getLatitude()) || isStringNullOrEmpty(candidate.getLongitude())) continue;
            // The distance is truncated to whole metres.
            int distance = (int) calculateDistance(Double.parseDouble(candidate.getLatitude()), Double.parseDouble(candidate.getLongitude()), location);
            // The distance is stored only on a candidate that becomes the new nearest, and on a
            // tie the earlier one stays. An empty or fully skipped list gives null.
            if (nearest == null || distance < nearest.getDistance()) {
                candidate.setDistance(distance);
                nearest = candidate;
            }
        }
        return nearest;
    }

    /**
     * The nearest active clock-check location, with its distance set, or null when there is none.
     */
    public static MasLocation getNearestLocationForClockCheck(Location location, boolean forGPSClockCheck, TimeAttendanceDataItem timeAttendance) {
        // The candidates come from DBUtils with type NA, three fixed flags and the GPS flag passed
        // through; the nearest of them is returned.
        return nearest(location, DBUtils.getLocations(enumLocationType.NA, true, true, false, forGPSClockCheck));
    }

    public static MasLocation getNearestUserLocationForClockCheck(Location location, boolean forGPSClockCheck, TimeAttendanceDataItem timeAttendance, List<Long> locationIds) {
        // The same as above, but DBUtils also limits the candidates to the given location ids.
        return nearest(location, DBUtils.getUserLocations(enumLocationType.NA, true, true, false, forGPSClockCheck, locationIds));
    }

    /**
     * Looks the address up off the main thread and answers null when none is found.
     */
    public static void tryGetLocationAddress(String latitude, String longitude, Consumer<String> callback) {
        // Geocoder lookups can block, so the work runs on a new thread. The callback also runs on
        // that thread, not on the main one, so it has to switch threads before touching views.
        new Thread(() -> {
            String address = null;
            try {
                List<Address> addresses = new Geocoder(ctx(), getCurrentLocale())
                        .getFromLocation(Double.parseDouble(latitude), Double.parseDouble(longitude), 1);
                if (addresses != null && !addresses.isEmpty()) address = addresses.get(0).getAddressLine(0);
            } catch (Exception e) {
                address = null;
            }
            callback.accept(address);
        }).start();
    }

    /**
     * Runs the task and hands its result to onResult on the main thread, unless the timeout comes
     * first, in which case onTimeout runs and the late result is dropped.
     */
    public static void withTimeout(long timeoutMillis, Consumer<Consumer<String>> task, Consumer<String> onResult, Runnable onTimeout) {
        // The timeout and the result are both posted to the main looper, so they never run at the
        // same time.
        Handler handler = new Handler(Looper.getMainLooper());
        // Whichever side flips done first wins, and the other side then sees true and does
        // nothing; one of onResult and onTimeout runs, never both.
        AtomicBoolean done = new AtomicBoolean(false);
        Runnable timeout = () -> {
            if (done.compareAndSet(false, true)) onTimeout.run();
        };
        handler.postDelayed(timeout, timeoutMillis);
        // The task may call back from any thread, so its result is moved to the main thread before
        // the check. On success the pending timeout is removed.
        task.accept(result -> handler.post(() -> {
            if (done.compareAndSet(false, true)) {
                handler.removeCallbacks(timeout);
                onResult.accept(result);
            }
        }));
    }

    // ---- dialogs, toasts and screens

    public static void showToast(String message) {
        // Uses the application context, so no activity is needed; like any Toast, it must be shown
        // from a thread with a looper, normally the main one.
        Toast.makeText(ctx(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showDialogError(Context context, String message) {
        // The Context form goes through CustomDialog with the error type and only a message set.
        CustomDialog.show(context, CustomDialog.DialogType.ERROR, builder -> builder.message(message));
    }

    /**
     * The fragment manager's form shows the one-button AlertDialog fragment with a red header.
     */
    public static void showDialogError(FragmentManager fragmentManager, String message) {
        showAlert(fragmentManager, getLocalizedContext().getString(R.string.error), message, R.color.red);
    }

    public static void showCallServiceError(Context context, String message) {
        // A service error is shown the same way as any other error.
        showDialogError(context, message);
    }

    public static void showCallServiceError(FragmentManager fragmentManager, String message) {
        showDialogError(fragmentManager, message);
    }

    public static void showWarningMessageDialog(Context context, String title, String message) {
        CustomDialog.show(context, CustomDialog.DialogType.WARNING, builder -> {
            builder.title(title);
            builder.message(message);
        });
    }

    public static void showWarningMessageDialog(FragmentManager fragmentManager, String title, String message) {
        showAlert(fragmentManager, title, message, R.color.orange);
    }

    private static void showAlert(FragmentManager fragmentManager, String title, String message, int colorRes) {
        // The colour is resolved through the application context, and the tag "AlertDialog" lets
        // the fragment manager find the dialog.
        AlertDialog.newInstance(title, message, ContextCompat.getColor(ctx(), colorRes)).show(fragmentManager, "AlertDialog");
    }

    public static void setupProgressDialog(ProgressDialog progressDialog, String message) {
        progressDialog.setMessage(message);
        // The dialog is not cancelable, so back and outside taps leave it open; the caller must
        // dismiss it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void systemBarLolipop(Activity activity) {
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.colorPrimary));
    }

    public static int dpToPx(Context context, int dp) {
        // 16 dp at density 2.75 gives 44 px, rounded to the nearest pixel.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * One column for every 120 dp of screen width, at least two.
     */
    public static int getGridSpanCount(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // 1080 px at density 3 is 360 dp, which gives 3 columns; 600 px at density 2 is 300 dp,
        // and 2.5 is cut to 2.
        return Math.max(2, (int) (metrics.widthPixels / metrics.density / 120));
    }

    public static boolean isAppRunning(Activity activity) {
        // False for a null, finishing or destroyed activity, so callbacks can skip UI work on a
        // screen that is going away.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    // ---- status labels: the enum's own label on a background that tells the state

    private static TextView statusLabel(TextView textView, String name, String state) {
        // state is the enum constant's Java name, matched as exact text. Any name not listed, and
        // the empty string, gets the grey style.
        int background;
        int color;
        switch (state) {
            case "Approved":
            case "Success":
            case "Acknowledged":
            case "AutoAcknowledged":
                background = R.drawable.round_green_opacity;
                color = R.color.green;
                break;
            case "Rejected":
            case "Terminated":
                background = R.drawable.round_red_opacity;
                color = R.color.red;
                break;
            case "Wait":
            case "Waiting":
            case "New":
            case "InProgress":
            case "ReviseDocument":
            case "WaitReconsider":
                background = R.drawable.round_orange_opacity;
                color = R.color.orange;
                break;
            default:
                background = R.drawable.round_grey_opacity;
                color = R.color.grey_dark;
        }
        // The shown text is the enum's label; only the background and the text colour come from
        // the state.
        textView.setText(name);
        textView.setBackgroundResource(background);
        textView.setTextColor(ContextCompat.getColor(textView.getContext(), color));
        return textView;
    }

    public static TextView setLeaveStatus(enumLeaveStatus status, TextView textView) {
        return statusLabel(textView, status.getName(), status.name());
    }

    public static TextView setExpenseStatus(enumExpenseStatus status, TextView textView) {
        return statusLabel(textView, status.getName(), status.name());
    }

    public static TextView setOvertimeStatus(enumOtStatus status, TextView textView) {
        return statusLabel(textView, status.getName(), status.name());
    }

    public static TextView setRequestOvertimeStatus(enumOtStatus status, TextView textView) {
        return statusLabel(textView, status.getName(), status.name());
    }

    /**
     * A request whose leave is no longer active is shown greyed.
     */
    public static TextView setBulkRequestOvertimeStatus(enumOtStatus status, TextView textView, boolean isNotActiveLeave) {
        // An empty state falls to the default branch, which forces the grey style whatever the
        // status is.
        return statusLabel(textView, status.getName(), isNotActiveLeave ? "" : status.name());
    }

    public static TextView setChangeShiftStatus(enumChangeShiftStatus status, TextView textView) {
        return statusLabel(textView, status.getName(), status.name());
    }

    public static TextView setFirstAidStatus(enumFirstAidStatus status, TextView textView) {
        return statusLabel(textView, status.getName(), status.name());
    }

    public static TextView setIncomeAcknowledgmentStatus(enumPayrollStatus status, TextView textView) {
        return statusLabel(textView, status.getName(), status.name());
    }

    public static TextView setReqResignStatus(enumRequestResignStatus status, TextView textView) {
        return statusLabel(textView, status.getName(), status.name());
    }

    public static TextView setReqSubstituteStatus(enumReqSubstituteStatus status, TextView textView) {
        return statusLabel(textView, status.getName(), status.name());
    }

    public static TextView setRequestAttendanceStatus(enumRequestAttendanceStatus status, TextView textView) {
        return statusLabel(textView, status.getName(), status.name());
    }

    public static TextView setRequestContractStatus(enumRequestContractStatus status, TextView textView) {
        return statusLabel(textView, status.getName(), status.name());
    }

    public static TextView setRequestDocumentStatus(enumRequestDocStatus status, TextView textView) {
        return statusLabel(textView, status.getName(), status.name());
    }

    public static TextView setRequestJobStatus(enumRequestJobStatus status, TextView textView) {
        return statusLabel(textView, status.getName(), status.name());
    }

    public static TextView setRequestLeaveRejectStatus(enumRequestRejectStatus status, TextView textView) {
        return statusLabel(textView, status.getName(), status.name());
    }

    public static TextView setRequestServiceStatus(enumEmployeeServiceStatus status, TextView textView) {
        return statusLabel(textView, status.getName(), status.name());
    }

    public static TextView setApproveServiceStatus(enumApprovedServiceStatus status, TextView textView) {
        return statusLabel(textView, status.getName(), status.name());
    }

    public static TextView setTimeSheetStatus(enumTimeSheetStatus status, TextView textView) {
        return statusLabel(textView, status.getName(), status.name());
    }

    public static TextView setWarningLettersStatus(enumWarningLetterStatus status, TextView textView) {
        return statusLabel(textView, status.getName(), status.name());
    }

    public static TextView setWelfareStatus(enumNewWelfareStatus status, TextView textView) {
        return statusLabel(textView, status.getName(), status.name());
    }

    /**
     * The issue report carries its own colour, such as "#FF9800", for the label's background.
     */
    public static TextView setIssueReportStatus(String bgColor, TextView textView) {
        // A blank colour leaves the label as it is, and a string that parseColor cannot read
        // throws IllegalArgumentException. Only the background tint changes, not the text.
        if (!isStringNullOrEmpty(bgColor)) {
            textView.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(bgColor)));
        }
        return textView;
    }

    // ---- counters of requests waiting for approval

    public static void setWaitForApproveCounter(ResultWaitForApproveCounter.WaitForApproveCounterModel counter) {
        // Copies the server's counters into preferences, where the update... methods read them
        // later without another call.
        PreferenceManager pref = PreferenceManager.getInstance();
        pref.setLeaveWaitForApprove(counter.getLeaveWaitForApprove());
        pref.setExpenseWaitForApprove(counter.getExpenseWaitForApprove());
        pref.setExpenseDetailsWaitForApprove(counter.getExpenseDetailsWaitForApprove());
        pref.setRequestAttendanceWaitForApprove(counter.getRequestAttendanceWaitForApprove());
        pref.setRequestOverTimeWaitForApprove(counter.getRequestOverTimeWaitForApprove());
        pref.setSummariseOTWaitForApprove(counter.getSummariseOTWaitForApprove());
        pref.setRequestLeaveRejectWaitForApprove(counter.getRequestLeaveRejectWaitForApprove());
        pref.setRequestRequestDocumentWaitForApprove(counter.getRequestDocumentWaitForApprove());
        pref.setRequestSubstituteShiftWaitForApprove(counter.getRequestSubstituteShiftWaitForApprove());
        pref.setRequestChangeShiftWaitForApprove(counter.getRequestChangeShiftWaitForApprove());
        pref.setRequestChangeShiftPeriodWaitForApprove(counter.getRequestChangeShiftPeriodWaitForApprove());
        pref.setEvaluationWaitForAction(counter.getEvaluationWaitForAction());
        pref.setRequestJobWaitForApprove(counter.getRequestJobWaitForApprove());
        pref.setAbNormalReportWaitForApprove(counter.getAbNormalReportWaitForApprove());
        pref.setNewWelfareWaitForApprove(counter.getNewWelfareWaitForApprove());
        pref.setFirstAidWaitForApprove(counter.getFirstAidWaitForApprove());
        pref.setServiceWaitForApprove(counter.getNewServiceWaitForApprove());
        pref.setTimeSheetWaitForApprove(counter.getTimeSheetWaitForApprove());
        pref.setContractWaitForApprove(counter.getReqContractWaitForApprove());
        pref.setWarningWaitForApprove(counter.getWarningWaitForApprove());
        pref.setResignWaitForApprove(counter.getReqResignWaitForApprove());
        pref.setApproveRequestResignation(counter.getApproveRequestResignation());
    }

    private static void showCount(TextView textView, int count) {
        // 150 shows "99+", and zero or a negative count hides the badge.
        textView.setText(count > 99 ? "99+" : String.valueOf(count));
        textView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    public static void updateNotificationCountOnline(TextView textView, int count) {
        // The count is stored before it is shown, so screens that read it later see the same
        // value.
        PreferenceManager.getInstance().setNotificationCountOnline(count);
        showCount(textView, count);
    }

    public static void updateLeaveApproveCount(TextView textView) {
        showCount(textView, PreferenceManager.getInstance().getLeaveWaitForApprove());
    }

    public static void updateExpenseApproveCount(TextView textView) {
        showCount(textView, PreferenceManager.getInstance().getExpenseWaitForApprove());
    }

    public static void updateExpenseDetailsApproveCount(TextView textView) {
        showCount(textView, PreferenceManager.getInstance().getExpenseDetailsWaitForApprove());
    }

    public static void updateRequestAttendanceApproveCount(TextView textView) {
        showCount(textView, PreferenceManager.getInstance().getRequestAttendanceWaitForApprove());
    }

    public static void updateRequestOverTimeApproveCount(TextView textView) {
        showCount(textView, PreferenceManager.getInstance().getRequestOverTimeWaitForApprove());
    }

    public static void updateSummariseOTWaitForApproveCount(TextView textView) {
        showCount(textView, PreferenceManager.getInstance().getSummariseOTWaitForApprove());
    }

    public static void updateRequestLeaveRejectApproveCount(TextView textView) {
        showCount(textView, PreferenceManager.getInstance().getRequestLeaveRejectWaitForApprove());
    }

    public static void updateRequestDocumentApproveCount(TextView textView) {
        showCount(textView, PreferenceManager.getInstance().getRequestRequestDocumentWaitForApprove());
    }

    public static void updateRequestSubstituteShiftForApproveCounter(TextView textView) {
        showCount(textView, PreferenceManager.getInstance().getRequestSubstituteShiftWaitForApprove());
    }

    public static void updateRequestChangeShiftApproveCount(TextView textView) {
        showCount(textView, PreferenceManager.getInstance().getRequestChangeShiftWaitForApprove());
    }

    public static void updateRequestChangeShiftPeriodApproveCount(TextView textView) {
        showCount(textView, PreferenceManager.getInstance().getRequestChangeShiftPeriodWaitForApprove());
    }

    public static void updateEvaluationWaitForActionCount(TextView textView) {
        showCount(textView, PreferenceManager.getInstance().getEvaluationWaitForAction());
    }

    public static void updateRequestJobForApproveCounter(TextView textView) {
        showCount(textView, PreferenceManager.getInstance().getRequestJobWaitForApprove());
    }

    public static void updateNewWelfareForApproveCounter(TextView textView) {
        showCount(textView, PreferenceManager.getInstance().getNewWelfareWaitForApprove());
    }

    public static void updateServiceForApproveCounter(TextView textView) {
        showCount(textView, PreferenceManager.getInstance().getServiceWaitForApprove());
    }

    public static void updateTimeSheetForApproveCounter(TextView textView) {
        showCount(textView, PreferenceManager.getInstance().getTimeSheetWaitForApprove());
    }

    public static void updateFirstAidWaitForApproveCounter(TextView textView) {
        showCount(textView, PreferenceManager.getInstance().getFirstAidWaitForApprove());
    }

    public static void updateRequestContractApproveCounter(TextView textView) {
        showCount(textView, PreferenceManager.getInstance().getContractWaitForApprove());
    }

    public static void updateWarningApproveCounter(TextView textView) {
        showCount(textView, PreferenceManager.getInstance().getWarningWaitForApprove());
    }

    public static void updateRequestResignApproveCounter(TextView textView) {
        showCount(textView, PreferenceManager.getInstance().getResignWaitForApprove());
    }

    public static void updateApproveRequestResignationCounter(TextView textView) {
        showCount(textView, PreferenceManager.getInstance().getApproveRequestResignation());
    }

    // ---- notifications: read time and the screen each one opens

    /**
     * Marks the notification read now and sends it to the web service.
     */
    public static void remoteUpdateReadTime(Notification notification) {
        // The local object is changed first, so it already reads as read whatever the server
        // answers.
        notification.setNotificationStatus(enumNotificationStatus.Read.getValue());
        notification.setReadTime(new Date());
        // Both callbacks below are empty: the outcome is not checked and a failed update is not
        // retried.
        HttpManager.getInstance().getService()
                .updateNotification(HttpManager.getInstance().getGson().toJson(notification))
                .enqueue(new Callback<ResultNotificationDao>() {
                    @Override
                    public void onResponse(Call<ResultNotificationDao> call, Response<ResultNotificationDao> response) {
                    }

                    @Override
                    public void onFailure(Call<ResultNotificationDao> call, Throwable t) {
                    }
                });
    }

    private static enumNotificationType typeOf(Notification notification) {
        // Maps the notification's stored type to the enum through its valueOf.
        return enumNotificationType.valueOf(notification.getNotificationType());
    }

    private static long keyOf(Notification notification) {
        // The content key must be numeric, or parseLong throws NumberFormatException;
        // openRequestJob passes its key on as text instead.
        return Long.parseLong(notification.getContentPrimaryKey());
    }

    public static void openLeaveApprove(Context context, Notification notification) {
        Intent intent = new Intent(context, LeaveApproveActivity.class);
        intent.putExtra(LeaveApproveActivity.EXTRA_LEAVE_ID, keyOf(notification));
        context.startActivity(intent);
    }

    /**
     * A request notice goes to the approver, so it opens in approval mode.
     */
    public static void openExpense(Context context, Notification notification) {
        ExpenseModel expense = new ExpenseModel();
        // The key is narrowed to int for the model, and the screen receives the model whole.
        expense.setExpenseID((int) keyOf(notification));
        boolean isApproval = typeOf(notification) == enumNotificationType.ExpenseRequest;
        Intent intent = new Intent(context, ExpenseDetailActivity.class);
        intent.putExtra(ExpenseDetailActivity.EXTRA_OBJ, expense);
        intent.putExtra(ExpenseDetailActivity.EXTRA_IS_APPROVED, isApproval);
        context.startActivity(intent);
    }

    public static void openRequestOvertime(Context context, Notification notification) {
        Intent intent = new Intent(context, OverTimeDetailActivity.class);
        intent.putExtra(OverTimeDetailActivity.EXTRA_REQ_ID, keyOf(notification));
        // An OT request notice opens the approver's mode, and every other type opens a preview.
        intent.putExtra(OverTimeDetailActivity.EXTRA_MODE, typeOf(notification) == enumNotificationType.OTRequest
                ? enumFragmentMode.Approve.getValue() : enumFragmentMode.Preview.getValue());
        context.startActivity(intent);
    }

    public static void openRequestChangeShift(Context context, Notification notification) {
        Intent intent = new Intent(context, ChangeShiftDetailActivity.class);
        intent.putExtra(ChangeShiftDetailActivity.EXTRA_CHANGE_SHIFT_ID, keyOf(notification));
        // Only a change-shift request notice opens the approver's view.
        intent.putExtra(ChangeShiftDetailActivity.EXTRA_IS_APPROVE_VIEW, typeOf(notification) == enumNotificationType.ChangeShiftRequest);
        context.startActivity(intent);
    }

    public static void openRequestLeaveReject(Context context, Notification notification) {
        // Opens the approval list with no extras.
        context.startActivity(new Intent(context, ApproveRequestLeaveRejectListActivity.class));
    }

    public static void openRequestDocument(Context context, Notification notification) {
        Intent intent = new Intent(context, RequestDocumentListActivity.class);
        // The list opens in approval mode for a document request notice and in preview otherwise;
        // no request id is passed.
        intent.putExtra("EXTRA_FRAGMENT_MODE", typeOf(notification) == enumNotificationType.RequestDocument
                ? enumFragmentMode.Approve.getValue() : enumFragmentMode.Preview.getValue());
        context.startActivity(intent);
    }

    public static void openRequestSubstituteShift(Context context, Notification notification) {
        Intent intent = new Intent(context, PreviewSubstituteShiftActivity.class);
        intent.putExtra(PreviewSubstituteShiftActivity.EXTRA_OBJ_ID, keyOf(notification));
        // The approval flag is true only for a substitute-shift request notice.
        intent.putExtra(PreviewSubstituteShiftActivity.EXTRA_IS_APPROVED, typeOf(notification) == enumNotificationType.RequestSubstituteShift);
        context.startActivity(intent);
    }

    /**
     * The job screen loads the job by the GUID the notification carries and opens it read-only.
     */
    public static void openRequestJob(Context context, Notification notification) {
        Intent intent = new Intent(context, OnlineJobActivity.class);
        intent.putExtra(OnlineJobActivity.EXTRA_JOB_GUID, notification.getContentPrimaryKey());
        intent.putExtra(OnlineJobActivity.EXTRA_MODE_JOB, enumFragmentMode.Preview.getValue());
        intent.putExtra("FromNoti", true);
        context.startActivity(intent);
    }

    public static void openRequestNewService(Context context, Notification notification) {
        boolean isApproval = typeOf(notification) == enumNotificationType.ServiceRequested;
        // A ServiceRequested notice goes to the approver screen with a waiting status, and any
        // other type goes to the requester's detail screen; both use the NewServiceDetailActivity
        // keys for the flag and the id.
        Intent intent = new Intent(context, isApproval ? NewServiceApproveDetailActivity.class : NewServiceDetailActivity.class);
        intent.putExtra(NewServiceDetailActivity.EXTRA_APPROVED, isApproval);
        intent.putExtra(NewServiceDetailActivity.EXTRA_OBJ_ID, keyOf(notification));
        if (isApproval) intent.putExtra(NewServiceApproveDetailActivity.EXTRA_APPROVE_STATUS, enumApprovedServiceStatus.Waiting.getValue());
        context.startActivity(intent);
    }

    public static void openRequestAbnormalityReport(Context context, Notification notification) {
        Intent intent = new Intent(context, IssueReportDetailActivity.class);
        intent.putExtra(IssueReportDetailActivity.EXTRA_REQ_ID, keyOf(notification));
        // Always opened as a preview, whatever the notification type.
        intent.putExtra(IssueReportDetailActivity.EXTRA_MODE, enumFragmentMode.Preview.getValue());
        context.startActivity(intent);
    }

    public static void openRequestResignation(Context context, Notification notification) {
        ResignModel resignation = new ResignModel();
        // The id is passed twice, inside a model that carries only the id and as a separate int
        // extra, and the screen opens in non-approval mode.
        resignation.setRequestResignationID((int) keyOf(notification));
        Intent intent = new Intent(context, KCAR_RequestResignationDetailActivity.class);
        intent.putExtra(KCAR_RequestResignationDetailActivity.EXTRA_REQUEST_RESIGNATION_ID, (int) keyOf(notification));
        intent.putExtra(KCAR_RequestResignationDetailActivity.EXTRA_OBJ_REQUEST_RESIGNATION, resignation);
        intent.putExtra(KCAR_RequestResignationDetailActivity.EXTRA_IS_APPROVE_RESIGNATION, false);
        context.startActivity(intent);
    }

    // ---- support

    public static String getEncryptedUserInfo() {
        PreferenceManager pref = PreferenceManager.getInstance();
        // The fields are joined as "UserID=...;UserName=...;ClientID=..." before encryption.
        String info = "UserID=" + pref.getUserId() + ";UserName=" + pref.getUserName() + ";ClientID=" + pref.getClientId();
        try {
            // AESCrypto gets the package name as its second argument. Any failure gives an empty
            // string, so the support report still goes out.
            return AESCrypto.encrypt(info, ctx().getPackageName());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Sends the user's encrypted details with a non-fatal report, so support can find the device.
     */
    public static void uploadSupportDebug(Context context, String source) {
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        // The custom keys are set before the exception is recorded, so they are attached to this
        // report.
        crashlytics.setCustomKey("user_info", getEncryptedUserInfo());
        crashlytics.setCustomKey("source", source);
        crashlytics.setCustomKey("time_zone", getTimeZoneOffsetInMinute());
        crashlytics.recordException(new Exception("Support debug: " + source));
        // Asks Crashlytics to send queued reports now rather than on a later start.
        crashlytics.sendUnsentReports();
    }

    // ---- files and bitmaps, kept in the cache folder

    public static String getMimeType(String path) {
        // The extension is taken from the path as if it were a URL. A known extension, in lower
        // case, is looked up in Android's table first and then in the JDK's name-based guess,
        // which may still give null.
        String extension = MimeTypeMap.getFileExtensionFromUrl(path);
        String type = extension == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.US));
        return type != null ? type : URLConnection.guessContentTypeFromName(path);
    }

    public static String getMimeTypeFromFile(String path) {
        String type = getMimeType(path);
        return type != null ? type : "*/*";
    }

    public static boolean deleteDir(File dir) {
        // Children are deleted depth-first, because a directory can only be removed once it is
        // empty; the first failure stops the walk and returns false.
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            if (children != null) {
                for (String child : children) {
                    if (!deleteDir(new File(dir, child))) return false;
                }
            }
        }
        // A plain file is deleted directly, and null gives false.
        return dir != null && dir.delete();
    }

    /**
     * True when the files together fit in the "MaxAttachFileSize" setting, in megabytes.
     */
    public static boolean validateFiles(List<File> files) {
        long total = 0;
        // A missing file has length 0.
        for (File file : files) total += file.length();
        // The limit is in bytes and computed in long arithmetic: a setting of 10 gives 10 × 1024 ×
        // 1024 = 10,485,760.
        return total <= DBUtils.getIntEnvironment("MaxAttachFileSize", DEFAULT_MAX_ATTACH_FILE_SIZE_MB) * 1024L * 1024L;
    }

    public static MultipartBody.Part getMultipartFileBody(String fileName) {
        // Looks the name up in the cache folder, where saveFileToCache and the bitmap savers put
        // files; null when the file is not there.
        File file = new File(ctx().getCacheDir(), fileName);
        if (!file.exists()) return null;
        RequestBody body = RequestBody.create(file, MediaType.parse(getMimeTypeFromFile(file.getName())));
        // Sent as the form field "file", under the file's own name.
        return MultipartBody.Part.createFormData("file", file.getName(), body);
    }

    /**
     * Returns the name of the cached file, or null when it could not be written.
     */
    public static String saveBitmapToCache(Bitmap bitmap) {
        return nameOf(saveBitmapToCache(bitmap, 100));
    }

    public static File saveBitmapToCache(Bitmap bitmap, int quality) {
        // A random UUID name, so each call writes a new file.
        return saveBitmap(bitmap, UUID.randomUUID() + ".jpg", Bitmap.CompressFormat.JPEG, quality);
    }

    public static String saveSignatureFileToCache(Bitmap bitmap, String fileName) {
        // PNG is lossless and keeps transparency, so the quality value has no effect; an existing
        // file of the same name is overwritten.
        return nameOf(saveBitmap(bitmap, fileName, Bitmap.CompressFormat.PNG, 100));
    }

    private static String nameOf(File file) {
        return file == null ? null : file.getName();
    }

    private static File saveBitmap(Bitmap bitmap, String fileName, Bitmap.CompressFormat format, int quality) {
        File file = new File(ctx().getCacheDir(), fileName);
        // Any failure while opening or writing gives null.
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, quality, out);
            return file;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Copies the content into the cache folder under its display name and returns that name.
     */
    public static String saveFileToCache(Uri uri) {
        String name = null;
        // Asks the content provider for the display name; errors here are ignored and fall through
        // to the fallbacks below.
        try (Cursor cursor = ctx().getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                // getName keeps only the last part, so a name with slashes is cut down and the
                // file lands directly in the cache folder.
                if (index >= 0) name = new File(cursor.getString(index)).getName();
            }
        } catch (Exception ignored) {
        }
        // Without a display name the URI's last path segment is used, and a random UUID when that
        // is blank too.
        if (isStringNullOrEmpty(name)) name = isStringNullOrEmpty(uri.getLastPathSegment()) ? UUID.randomUUID().toString() : new File(uri.getLastPathSegment()).getName();
        File file = new File(ctx().getCacheDir(), name);
        // An existing cached file of the same name is overwritten; a null stream from the resolver
        // fails inside the try and gives null.
        try (InputStream in = ctx().getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) out.write(buffer, 0, read);
            return file.getName();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The name of the cached copy of the content, which later lookups find in the cache folder.
     */
    public static String getFileNameFromUri(Uri uri) {
        // Each call copies the content again.
        return saveFileToCache(uri);
    }

    /**
     * Scales down so the longer side is at most maxSize; a smaller bitmap is returned as it is.
     */
    public static Bitmap getResizedBitmap(Bitmap bitmap, int maxSize, boolean filter) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (Math.max(width, height) <= maxSize) return bitmap;
        // 4000 × 3000 with maxSize 1000 gives ratio 0.25 and a 1000 × 750 result.
        float ratio = (float) maxSize / Math.max(width, height);
        return Bitmap.createScaledBitmap(bitmap, Math.round(width * ratio), Math.round(height * ratio), filter);
    }

    /**
     * Reads the file off the main thread into a data URI, "data:<mime>;base64,...".
     */
    public static void encodeFileToBase64WithMimeTypeAsync(File file, Consumer<String> onSuccess, Consumer<Exception> onError) {
        // Both callbacks run on the new thread, not the main one.
        new Thread(() -> {
            try (InputStream in = new FileInputStream(file)) {
                // The whole file is held in memory, in an array sized from the file's length at
                // this moment.
                byte[] bytes = new byte[(int) file.length()];
                int offset = 0;
                int read;
                while (offset < bytes.length && (read = in.read(bytes, offset, bytes.length - offset)) > 0) offset += read;
                // The read loop above stops at end of file or when the array is full.
                onSuccess.accept("data:" + getMimeTypeFromFile(file.getName()) + ";base64," + Base64.encodeToString(bytes, Base64.NO_WRAP));
            } catch (Exception e) {
                onError.accept(e);
            }
        }).start();
    }
}
