package com.dalsaren.humanos.jobs;

import static com.dalsaren.humanos.jobs.AttendanceJobsTest.lastSent;
import static com.dalsaren.humanos.jobs.AttendanceJobsTest.layout;
import static com.dalsaren.humanos.jobs.AttendanceJobsTest.nextOf;
import static com.dalsaren.humanos.jobs.AttendanceJobsTest.row;
import static com.dalsaren.humanos.jobs.AttendanceJobsTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaren.humanos.AppTestSupport;
import com.dalsaren.humanos.MainApplication;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.activities.ApprovedUnusualClockCheckActivity;
import com.dalsaren.humanos.activities.LeaveApproveActivity;
import com.dalsaren.humanos.activities.LeaveListApproveActivity;
import com.dalsaren.humanos.activities.MainActivity;
import com.dalsaren.humanos.activities.OverTimeDetailActivity;
import com.dalsaren.humanos.activities.PreviewLeaveActivity;
import com.dalsaren.humanos.activities.RequestAttendanceListActivity;
import com.dalsaren.humanos.activities.UnusualClockTimeActivity;
import com.dalsaren.humanos.constants.enumLeaveStatus;
import com.dalsaren.humanos.constants.enumRequestType;
import com.dalsaren.humanos.databases.UserEnvironment;
import com.dalsaren.humanos.fragments.CalendarFragment;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.LeaveModel;
import com.dalsaren.humanos.models.result.item.WorkReplaceModel;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.DateGridFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The month calendar with a day's details, each entry opening its screen, and a
 * late or corrected clock request made from a day's clock row, with the rules that block one.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarJobsTest {
    private AutoCloseable stub;
    private MainActivity main;
    private CalendarFragment calendar;

    @Before
    public void openTheCalendarTab() throws Exception {
        AppTestSupport.resetApp();
        stub = AppTestSupport.startStub();
        main = AppTestSupport.signIn(AppTestSupport.USER, AppTestSupport.PASSWORD).get();
        showTheCalendarTab();
    }

    private void showTheCalendarTab() {
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(MainActivity.PAGE_CALENDAR).select();
        layout(main.findViewById(R.id.viewpager));
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page instanceof CalendarFragment) calendar = (CalendarFragment) page;
        }
        assertNotNull(calendar);
    }

    @After
    public void stopStub() throws Exception {
        stub.close();
    }

    @Test
    public void showsADaysDetailsAndOpensItsLeaveAndOvertimeRequest() {
        RecyclerView clockRows = selectDay(0);
        assertEquals(2, clockRows.getAdapter().getItemCount());
        View view = calendar.requireView();
        // the month's overtime: 501, 502, 550 and 551
        AppTestSupport.waitUntil(() -> count(view, R.id.recyclerViewOvertime) == 4
                && count(view, R.id.recyclerViewRequestJob) >= 2 && count(view, R.id.recyclerViewAssignJob) >= 1);

        Calendar fifth = Utils.getToday();
        fifth.set(Calendar.DAY_OF_MONTH, 5);
        String otTime = ((TextView) row(view.findViewById(R.id.recyclerViewOvertime), 0).findViewById(R.id.tvTime)).getText().toString();
        assertTrue(otTime, otTime.startsWith(Utils.getDateString(fifth, "d MMM") + " 17:00"));
        row(view.findViewById(R.id.recyclerViewOvertime), 0).performClick();
        assertEquals(501, nextOf(OverTimeDetailActivity.class).getLongExtra(OverTimeDetailActivity.EXTRA_REQ_ID, 0));

        // each leave stands on its own days only: 301 on the 5th, 302 and 303 on the 8th
        int today = Utils.getToday().get(Calendar.DAY_OF_MONTH);
        selectDay(8 - today);
        AppTestSupport.waitUntil(() -> count(view, R.id.recyclerViewLeave) == 2
                && ((TextView) row(view.findViewById(R.id.recyclerViewLeave), 0).findViewById(R.id.tvTitle)).getText().toString().equals("Bank appointment"));
        assertEquals("Fever", ((TextView) row(view.findViewById(R.id.recyclerViewLeave), 1).findViewById(R.id.tvTitle)).getText().toString());
        // the month grid marks them on their days only: the birthdays on the 10th and 25th, the events on the 15th and 20th
        // a Saturday or Sunday but today is a day off, its date red, and the 12th and 28th but today holidays, blue; they and a
        // day to come have no attendance dot, the others have one; her approved leaves, 301 (a morning) on the 5th, 291 on the
        // 16th and 292 on the 22nd, have the leave dot, her waiting 302 and 303 on the 8th and 9th none
        for (int day = 1; day <= Utils.getToday().getActualMaximum(Calendar.DAY_OF_MONTH); day++) {
            assertEquals("the " + day + " on leave", day == 5 || day == 16 || day == 22 ? R.drawable.ic_dot_blue : 0, mark(day, R.id.ivDotLeave));
            assertEquals(day == 10 || day == 25 ? R.drawable.ic_birthday2 : 0, mark(day, R.id.ivDotBirthDay));
            assertEquals(day == 15 || day == 20 ? R.drawable.ic_event : 0, mark(day, R.id.ivDotEvent));
            Calendar date = Utils.getToday();
            date.set(Calendar.DAY_OF_MONTH, day);
            boolean holiday = (day == 12 || day == 28) && day != today;
            boolean off = (date.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || date.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) && day != today && !holiday;
            int color = ((TextView) cell(day).findViewById(R.id.tvDate)).getCurrentTextColor();
            assertEquals("the " + day + " off", off, color == Color.RED);
            assertEquals("the " + day + " a holiday", holiday, color == main.getColor(R.color.caldroid_holo_blue_dark));
            assertEquals("the " + day + " unclocked", off || holiday || day > today, mark(day, R.id.ivDotAttend) == 0);
        }
        // a holiday's day shows its name: the 12th's, or the 28th's when today is the 12th
        selectDay((today == 12 ? 28 : 12) - today);
        AppTestSupport.waitUntil(() -> view.findViewById(R.id.lyt_holiday).getVisibility() == View.VISIBLE);
        assertEquals(today == 12 ? "National Holiday" : "Company Holiday", ((TextView) view.findViewById(R.id.tvHolidayName)).getText().toString());
        // a birthday and an event stand on their own days only: Sam's on the 10th, Company Day on the 15th
        selectDay(10 - today);
        assertEquals(View.GONE, view.findViewById(R.id.lyt_Calendar_Event).getVisibility());
        assertEquals(1, count(view, R.id.recyclerViewBirthday));
        assertEquals("Sam Manager", ((TextView) row(view.findViewById(R.id.recyclerViewBirthday), 0).findViewById(R.id.tvFullName)).getText().toString());
        selectDay(15 - today);
        assertEquals(View.GONE, view.findViewById(R.id.lyt_Calendar_Birthday).getVisibility());
        assertEquals(1, count(view, R.id.recyclerViewEventDay));
        assertEquals("Company Day", ((TextView) row(view.findViewById(R.id.recyclerViewEventDay), 0).findViewById(R.id.tvEventName)).getText().toString());
        selectDay(5 - today);
        AppTestSupport.waitUntil(() -> count(view, R.id.recyclerViewLeave) == 1
                && ((TextView) row(view.findViewById(R.id.recyclerViewLeave), 0).findViewById(R.id.tvTitle)).getText().toString().equals("Family errand"));
        row(view.findViewById(R.id.recyclerViewLeave), 0).performClick();
        Intent preview = nextOf(PreviewLeaveActivity.class);
        assertEquals(301, preview.getLongExtra("EXTRA_LEAVE_ID", 0));

        // they are this month's: the 5th of last month lists none
        Calendar lastMonth = Utils.getToday();
        lastMonth.add(Calendar.MONTH, -1);
        selectDay(5 - today - lastMonth.getActualMaximum(Calendar.DAY_OF_MONTH));
        AppTestSupport.settle();
        assertEquals(0, count(view, R.id.recyclerViewLeave));
    }

    @Test
    public void marksTheDaysOfALeaveOnceItsApproved() throws Exception {
        // Dana sends a full-day leave on the 1st and 2nd as the leave form sends one, and Sam approves it from his list
        LeaveModel leave = new LeaveModel();
        leave.setUserId(101);
        leave.setLeaveTypeId(1);
        leave.setIsAllDayLeave("Y");
        leave.setReason("Moving house");
        leave.setLeaveStatus(enumLeaveStatus.Waiting.getValue());
        leave.setIsDeleted("N");
        Calendar first = Utils.getToday();
        first.set(Calendar.DAY_OF_MONTH, 1);
        leave.setStartDate(first.getTime());
        first.add(Calendar.DAY_OF_MONTH, 1);
        leave.setEndDate(first.getTime());
        HttpManager http = HttpManager.getInstance();
        http.getService().createLeaveWithNonce(new HashMap<>(), RequestBody.create(MultipartBody.FORM, http.getGson().toJson(leave)),
                RequestBody.create(MultipartBody.FORM, http.getGson().toJson(new WorkReplaceModel())), "").execute();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_logout, 0);
        AppTestSupport.confirm();
        main = AppTestSupport.signIn("mfa@humanos.test", AppTestSupport.PASSWORD, "135790").get();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_approval_leave, 0);
        RecyclerView toApprove = started(LeaveListApproveActivity.class).get().findViewById(R.id.recyclerView);
        AppTestSupport.waitUntil(() -> toApprove.getAdapter() != null && toApprove.getAdapter().getItemCount() == 2);
        row(toApprove, 1).performClick();
        LeaveApproveActivity approve = started(LeaveApproveActivity.class).get();
        AppTestSupport.waitUntil(() -> approve.findViewById(R.id.btnApprove).isShown());
        AppTestSupport.settle();
        approve.findViewById(R.id.btnApprove).performClick();
        AppTestSupport.confirm();
        AppTestSupport.waitUntil(approve::isFinishing);
        assertEquals("Moving house", lastSent("Leave/ApproveWithNonce").get("Reason").getAsString());

        // signed in again, Dana reads the leave dot on its two days
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_logout, 0);
        AppTestSupport.confirm();
        main = AppTestSupport.signIn(AppTestSupport.USER, AppTestSupport.PASSWORD).get();
        showTheCalendarTab();
        selectDay(0);
        assertEquals(R.drawable.ic_dot_blue, mark(1, R.id.ivDotLeave));
        assertEquals(R.drawable.ic_dot_blue, mark(2, R.id.ivDotLeave));
    }

    @Test
    public void todayInTheMenuShowsTodaysClockRows() {
        RecyclerView clockRows = selectDay(1);
        shadowOf(main).clickMenuItem(R.id.action_today);
        String today = Utils.getDateString(Utils.getToday(), "d MMM");
        AppTestSupport.waitUntil(() -> clockRows.getAdapter().getItemCount() == 2
                && ((TextView) row(clockRows, 0).findViewById(R.id.tvTimeClockOut)).getText().toString().endsWith(today));
        // Today on the month shown skips no later month's load: last month's first weekday has its attendance dot
        grid().prevMonth();
        Calendar lastMonth = Utils.getToday();
        lastMonth.add(Calendar.MONTH, -1);
        lastMonth.set(Calendar.DAY_OF_MONTH, 1);
        while (lastMonth.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || lastMonth.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) lastMonth.add(Calendar.DAY_OF_MONTH, 1);
        AppTestSupport.waitUntil(() -> mark(lastMonth, lastMonth.get(Calendar.DAY_OF_MONTH), R.id.ivDotAttend) != R.drawable.ic_calendar_transparent);
    }

    @Test
    public void requestsALateClockOutFromADaysClockRow() throws Exception {
        RecyclerView clockRows = selectDay(0);
        row(clockRows, 1).findViewById(R.id.lyt_out).performClick();
        Activity screen = AttendanceJobsTest.requestCorrection("Left for the customer without clocking out");
        JsonObject sent = lastSent("RequestAttendance/CreateRequestAttendanceWithNonce");
        assertEquals(41002 + 10 * Utils.getToday().get(Calendar.DAY_OF_MONTH), sent.get("TimeAttendanceID").getAsInt());
        assertEquals(enumRequestType.ClockOut.getValue(), sent.get("RequestType").getAsInt());
        assertEquals(2, sent.get("LocationID").getAsInt());
        assertEquals(1, sent.get("ReasonID").getAsInt());
        assertEquals("Left for the customer without clocking out", sent.get("Note").getAsString());
        assertTrue(screen.isFinishing());

        // my requests list the new one once, at its location, and its row opens it with what was sent
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_request_attendance, 0);
        RecyclerView mine = started(RequestAttendanceListActivity.class).get().findViewById(R.id.recyclerView);
        AppTestSupport.waitUntil(() -> mine.getAdapter() != null && mine.getAdapter().getItemCount() == 3);
        View newRow = row(mine, 2);
        assertEquals("Left for the customer without clocking out", ((TextView) newRow.findViewById(R.id.tvLeaveReason)).getText().toString());
        assertTrue(((TextView) newRow.findViewById(R.id.tvLeaveType)).getText().toString().endsWith("Customer Site"));
        newRow.performClick();
        ApprovedUnusualClockCheckActivity detail = started(ApprovedUnusualClockCheckActivity.class).get();
        AppTestSupport.waitUntil(() -> "Left for the customer without clocking out".equals(((EditText) detail.findViewById(R.id.etNote)).getText().toString()));
        // with the valid times of the day it was made on (its attendance, the day's second shift)
        AppTestSupport.waitUntil(() -> "13:00 - 17:00".equals(((TextView) detail.findViewById(R.id.tvValidTime)).getText().toString()));
    }

    @Test
    public void aSideWithAWaitingRequestCannotBeRequestedAgain() {
        // 701, the stand-in's waiting clock-in correction, stands on the 3rd's first shift
        RecyclerView clockRows = selectDay(3 - Utils.getToday().get(Calendar.DAY_OF_MONTH));
        AppTestSupport.waitUntil(() -> row(clockRows, 0).findViewById(R.id.tvClockInStatus).getVisibility() == View.VISIBLE);
        row(clockRows, 0).findViewById(R.id.lyt_in).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("AlertDialog"));
        assertNoScreenStarted();
    }

    @Test
    public void aFutureDayIsRequestedOnlyWhenAllowed() {
        RecyclerView clockRows = selectDay(1);
        row(clockRows, 1).findViewById(R.id.lyt_out).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("AlertDialog"));
        assertNoScreenStarted();

        ((MainApplication) RuntimeEnvironment.getApplication()).getDaoSession().getUserEnvironmentDao()
                .insert(new UserEnvironment(900, 1L, 101L, "AllowRequestAttendanceFuture", "Y"));
        row(clockRows, 1).findViewById(R.id.lyt_out).performClick();
        nextOf(UnusualClockTimeActivity.class);
    }

    @Test
    public void aDayBackInRangeIsNoLongerDrawnDisabled() {
        Calendar nextMonth = Utils.getToday();
        nextMonth.add(Calendar.MONTH, 1);
        grid().setMinDate(nextMonth.getTime());
        grid().refreshView();
        assertEquals(R.drawable.calendar_disable_cell, shadowOf(cell(15).getBackground()).getCreatedFromResId());
        grid().setMinDate(null);
        grid().refreshView();
        assertNotEquals(R.drawable.calendar_disable_cell, shadowOf(cell(15).getBackground()).getCreatedFromResId());
    }

    /** Selects today plus the given days on the month grid and waits for that day's clock rows. */
    private RecyclerView selectDay(int daysFromToday) {
        AppTestSupport.settle(); // a late answer for the day shown before would stand for the day chosen
        Calendar day = Utils.getToday();
        day.add(Calendar.DAY_OF_MONTH, daysFromToday);
        grid().getCaldroidListener().onSelectDate(day.getTime(), null);
        RecyclerView clockRows = calendar.requireView().findViewById(R.id.recyclerView);
        String shown = Utils.getDateString(day, "d MMM");
        AppTestSupport.waitUntil(() -> clockRows.getAdapter() != null && clockRows.getAdapter().getItemCount() == 2
                && ((TextView) row(clockRows, 0).findViewById(R.id.tvTimeClockOut)).getText().toString().endsWith(shown));
        return clockRows;
    }

    private CaldroidFragment grid() {
        CaldroidFragment grid = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CaldroidFragment) grid = (CaldroidFragment) fragment;
        }
        return grid;
    }

    /** The drawable of a mark (ivDotBirthDay, ivDotEvent, ivDotAttend) that the shown month's grid shows on a day of this month, or 0. */
    private int mark(int day, int markId) {
        return mark(Utils.getToday(), day, markId);
    }

    /** The drawable of a mark that the shown month's grid shows on a day of the given month, or 0. */
    private int mark(Calendar month, int day, int markId) {
        View dot = cell(month, day).findViewById(markId);
        return dot.isShown() && dot.getBackground() != null ? shadowOf(dot.getBackground()).getCreatedFromResId() : 0;
    }

    /** The shown month's grid cell of a day of this month. */
    private View cell(int day) {
        return cell(Utils.getToday(), day);
    }

    private View cell(Calendar shown, int day) {
        DateGridFragment month = grid().getFragments().get(grid().getDateViewPager().getCurrentItem() % 4);
        layout(month.getGridView());
        int position = 0;
        while (month.getGridAdapter().getDatetimeList().get(position).getMonth() != shown.get(Calendar.MONTH) + 1
                || month.getGridAdapter().getDatetimeList().get(position).getDay() != day) position++;
        return month.getGridView().getChildAt(position - month.getGridView().getFirstVisiblePosition());
    }

    private static void assertNoScreenStarted() {
        Intent next;
        while ((next = AppTestSupport.nextStarted()) != null) {
            assertNull(next.getComponent());
        }
    }

    private static int count(View view, int listId) {
        RecyclerView list = view.findViewById(listId);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }
}
