/*
 * Robolectric tests pin down the date, locale, distance and status-label rules of Utils and
 * LocaleUtils. setUp fixes the default time zone at Asia/Bangkok and the app locale at US English
 * before each test, and tearDown puts back the zone and default Locale found before. Expected
 * values are worked out by hand for UTC+7.
 */
package com.dalsaren.humanos.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.location.Location;
import android.widget.TextView;

import com.dalsaren.humanos.constants.enumLanguage;
import com.dalsaren.humanos.constants.enumLeaveStatus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class UtilsRulesTest {
    private TimeZone savedZone;
    private Locale savedLocale;
    private Context context;

    @Before
    public void setUp() {
        savedZone = TimeZone.getDefault();
        savedLocale = Locale.getDefault();
        // Bangkok keeps UTC+7 all year with no daylight saving, so the 420-minute offset and the
        // 7-hour gaps hold on any date.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Bangkok"));
        context = RuntimeEnvironment.getApplication();
        Contextor.getInstance().init(context);
        // Each test starts in US English, so getAppLocalID first gives EN; the language test
        // changes the preference, and this line resets it for the next test.
        PreferenceManager.getInstance().setLocale(Locale.US);
        LocaleUtils.setLocale(Locale.US);
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(savedZone);
        Locale.setDefault(savedLocale);
    }

    private static Calendar at(int year, int month, int day, int hour, int minute) {
        return Utils.makeDate(year, month, day, hour, minute);
    }

    @Test
    public void datesFollowTheDeviceTimeZone() {
        // Traced: 20:00 plus 7 hours is 03:00 on March 5, which is why the converted date is not
        // the same day and the formatted time reads 03:00.
        Date utc = at(2024, Calendar.MARCH, 4, 20, 0).getTime();
        assertEquals(420, Utils.getTimeZoneOffsetInMinute());
        assertEquals(7 * 3600000L, Utils.utcToLocal(utc).getTime() - utc.getTime());
        assertFalse(Utils.IsSameDay(utc, Utils.utcToLocal(utc)));
        assertEquals("03:00", Utils.getTimeFullHourWithConvertUtcToLocal(utc, "HH:mm"));
    }

    @Test
    public void shiftsCrossMonthAndYearEnds() {
        // 2024 is a leap year, so one month after January 31 is expected to clamp to February 29;
        // the later check expects getShiftMonth to leave its argument unchanged.
        Calendar lastOfJanuary = at(2024, Calendar.JANUARY, 31, 9, 30);
        Calendar february = Utils.getShiftMonth(lastOfJanuary, 1);
        assertEquals(Calendar.FEBRUARY, february.get(Calendar.MONTH));
        assertEquals(29, february.get(Calendar.DAY_OF_MONTH));
        assertEquals(Calendar.JANUARY, lastOfJanuary.get(Calendar.MONTH));

        Calendar newYear = Utils.getShiftDay(at(2023, Calendar.DECEMBER, 31, 9, 30), 1);
        assertEquals(2024, newYear.get(Calendar.YEAR));
        assertEquals(1, newYear.get(Calendar.DAY_OF_MONTH));

        Calendar midnight = Utils.removeTime(lastOfJanuary);
        assertEquals(0, midnight.get(Calendar.HOUR_OF_DAY));
        assertTrue(Utils.IsSameDay(midnight, lastOfJanuary));
    }

    @Test
    public void customLeaveHoursCountFromTheAnchor() {
        Calendar anchor = at(2024, Calendar.MAY, 2, 17, 0);
        // From 17:00 with 3, the choice ending in |1 is expected at 20:00 and the one ending in |2
        // at 14:00: three hours after and before the anchor.
        assertEquals(20, Utils.getDateCustom(anchor, 3, "6|1").get(Calendar.HOUR_OF_DAY));
        assertEquals(14, Utils.getDateCustom(anchor, 3, "6|2").get(Calendar.HOUR_OF_DAY));

        Calendar limit = at(2024, Calendar.MAY, 10, 0, 0);
        // One hour before the limit's midnight counts as back-dated and is rejected; 08:00 on the
        // limit's own day is not.
        assertTrue(Utils.isRejectLeaveBackDate(limit, at(2024, Calendar.MAY, 9, 23, 0)));
        assertFalse(Utils.isRejectLeaveBackDate(limit, at(2024, Calendar.MAY, 10, 8, 0)));
    }

    @Test
    public void appLanguageDecidesLocaleChecksAndLanguageId() {
        assertEquals(enumLanguage.EN.getValue(), LocaleUtils.getAppLocalID());

        PreferenceManager.getInstance().setLocale(Utils.getThaiLocale());
        assertTrue(Utils.isThaiCurrentAppLocale());
        assertEquals(enumLanguage.TH.getValue(), LocaleUtils.getAppLocalID());

        PreferenceManager.getInstance().setLocale(Utils.getLaoLocale());
        assertTrue(Utils.isLaoCurrentAppLocale());
        assertFalse(Utils.isThaiCurrentAppLocale());
        assertEquals(enumLanguage.LO.getValue(), LocaleUtils.getAppLocalID());

        PreferenceManager.getInstance().setLocale(Utils.getChineseLocale());
        assertEquals(enumLanguage.CN.getValue(), LocaleUtils.getAppLocalID());

        PreferenceManager.getInstance().setLocale(Utils.getMyanmarLocale());
        assertEquals(enumLanguage.MY.getValue(), LocaleUtils.getAppLocalID());
    }

    @Test
    public void distanceIsInMetres() {
        Location here = new Location("gps");
        here.setLatitude(13.7563);
        here.setLongitude(100.5018);
        // The points share a longitude and differ by 0.009 degrees of latitude; the expected 995.7
        // metres is allowed 2 metres either way.
        double metres = Utils.calculateDistance(13.7653, 100.5018, here);
        assertEquals(995.7, metres, 2);
        // Short distances are expected in whole metres, longer ones in kilometres with two
        // decimals: 1500 becomes 1.50 km.
        assertEquals("995 m", Utils.getBeautyDistance(995));
        assertEquals("1.50 km", Utils.getBeautyDistance(1500));
    }

    @Test
    public void statusLabelShowsTheStatusInItsColour() {
        TextView approved = Utils.setLeaveStatus(enumLeaveStatus.Approved, new TextView(context));
        TextView rejected = Utils.setLeaveStatus(enumLeaveStatus.Rejected, new TextView(context));
        assertEquals(enumLeaveStatus.Approved.getName(), approved.getText().toString());
        assertEquals(enumLeaveStatus.Rejected.getName(), rejected.getText().toString());
        assertNotEquals(approved.getCurrentTextColor(), rejected.getCurrentTextColor());
    }
}
