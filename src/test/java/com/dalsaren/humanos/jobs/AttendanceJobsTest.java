/*
 * Drives attendance flows end to end against the stub from AppTestSupport. Each test resets the
 * app, starts the stub and signs in as one or more demo accounts, then clicks through
 * MainActivity, its pager pages and the activities they start. Robolectric only records started
 * activities, so nextOf, started and startedWithin take the recorded intent and build the activity
 * by hand, and receiveResult passes a picker's result back to its caller. Replies arrive on other
 * threads, so most steps wait with AppTestSupport.waitUntil on a visible outcome such as a row
 * count, a label or a sent request. What the app sent is read back as JSON bodies per endpoint
 * through AppTestSupport.sent and lastSent.
 */
package com.dalsaren.humanos.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalsaren.humanos.AppTestSupport;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.activities.ApprovedUnusualClockCheckActivity;
import com.dalsaren.humanos.activities.AttendanceNotificationActivity;
import com.dalsaren.humanos.activities.EditMasterLocationActivity;
import com.dalsaren.humanos.activities.MainActivity;
import com.dalsaren.humanos.activities.RequestAttendanceListActivity;
import com.dalsaren.humanos.activities.SelectLocationActivity;
import com.dalsaren.humanos.activities.SelectLocationNewUIActivity;
import com.dalsaren.humanos.activities.UnusualClockTimeActivity;
import com.dalsaren.humanos.activities.UserLocationActivity;
import com.dalsaren.humanos.constants.enumClockType;
import com.dalsaren.humanos.constants.enumNotificationType;
import com.dalsaren.humanos.constants.enumUnusualTimeOptions;
import com.dalsaren.humanos.databases.Notification;
import com.dalsaren.humanos.fragments.CalendarFragment;
import com.dalsaren.humanos.fragments.ClockCheckFragment;
import com.dalsaren.humanos.fragments.ReclockReasonDialog;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.views.adapters.ExtraLocationListAdapter;
import com.google.android.gms.location.LocationListener;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.roomorama.caldroid.CaldroidFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;
import java.util.stream.IntStream;

/**
 * Clock in and out, breaks, OT stamps, stamping at user locations, the location
 * picker, my attendance requests and the approver's list, editing, deleting, approving and
 * rejecting a request (each standing on its own calendar day), and an attendance notification.
 */
@RunWith(RobolectricTestRunner.class)
public class AttendanceJobsTest {
    /**
     * Account on the second site: its clock page hides the clock-in button and uses the single
     * clock-check button, and its approver signs in as kcar.manager.
     */
    static final String KCAR_USER = "kcar.demo";

    /**
     * The stub is opened before and closed after every test; main is reassigned on each sign-in so
     * later drawer calls reach the current screen.
     */
    private AutoCloseable stub;
    private MainActivity main;

    @Before
    public void startStub() throws Exception {
        AppTestSupport.resetApp();
        stub = AppTestSupport.startStub();
    }

    @After
    public void stopStub() throws Exception {
        stub.close();
    }

    @Test
    public void clocksOutWithTheTwoButtonsAtThePickedLocation() throws Exception {
        // For this account the two-button layout is in force: clock-out shows and the single
        // button is gone.
        ClockCheckFragment clock = clockTab(AppTestSupport.USER);
        assertEquals(View.VISIBLE, clock.requireView().findViewById(R.id.btnClockOut).getVisibility());
        assertEquals(View.GONE, clock.requireView().findViewById(R.id.btnSingleClockCheck).getVisibility());

        // pickNearestLocation picks the nearest location, ID 2, so that ID in the sent stamp shows
        // the picked row was used.
        stampThroughPicker(clock, R.id.btnClockOut);
        JsonObject stamp = lastSent("TimeAttendance/StampAttendance");
        assertEquals(enumClockType.CLOCK_OUT.getValue(), stamp.get("AttendanceType").getAsInt());
        assertEquals(2, stamp.get("LocationID").getAsLong());
    }

    @Test
    public void clockingInAgainAsksForAReclockReasonFirst() throws Exception {
        ClockCheckFragment clock = clockTab(AppTestSupport.USER);
        // A second clock-in opens the reclock reason dialog in the fragment's child manager under
        // the tag Dialog; idling first lets that transaction run.
        clock.requireView().findViewById(R.id.btnClockIn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ReclockReasonDialog reasons = (ReclockReasonDialog) clock.getChildFragmentManager().findFragmentByTag("Dialog");
        RecyclerView list = reasons.requireView().findViewById(R.id.recyclerView);
        // Reasons load from the stub, so both rows must be present before the second one is
        // tapped; its text comes back as the stamp's Reason.
        AppTestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        row(list, 1).performClick();

        // Choosing the reason does not stamp by itself; the location pick that follows sends the
        // stamp.
        pickNearestLocation(clock);
        JsonObject stamp = lastSent("TimeAttendance/StampAttendance");
        assertEquals(enumClockType.CLOCK_IN.getValue(), stamp.get("AttendanceType").getAsInt());
        assertEquals("Device problem", stamp.get("Reason").getAsString());
    }

    @Test
    public void theSingleButtonClocksOutWhenTheShiftIsClockedIn() throws Exception {
        ClockCheckFragment clock = clockTab(KCAR_USER);
        View view = clock.requireView();
        assertEquals(View.GONE, view.findViewById(R.id.btnClockIn).getVisibility());
        // The single button's label turns to clock out once the day's attendance shows the shift
        // clocked in; waiting on the label keeps the tap from landing while it still says clock
        // in.
        AppTestSupport.waitUntil(() -> getString(R.string.clock_out).equals(((TextView) view.findViewById(R.id.btnSingleClockCheck)).getText().toString()));

        stampThroughPicker(clock, R.id.btnSingleClockCheck);
        assertEquals(enumClockType.CLOCK_OUT.getValue(), lastSent("TimeAttendance/StampAttendance").get("AttendanceType").getAsInt());
    }

    @Test
    public void startsABreak() throws Exception {
        ClockCheckFragment clock = clockTab(KCAR_USER);
        assertEquals(View.VISIBLE, clock.requireView().findViewById(R.id.btnStartBreak).getVisibility());
        stampThroughPicker(clock, R.id.btnStartBreak);
        // Breaks are sent to their own endpoint, StampTimeBreak, with the BreakStart type.
        assertEquals(enumClockType.BreakStart.getValue(), lastSent("TimeAttendance/StampTimeBreak").get("AttendanceType").getAsInt());
    }

    @Test
    public void stampsAnOvertimeStart() throws Exception {
        ClockCheckFragment clock = clockTab(KCAR_USER);
        assertEquals(View.VISIBLE, clock.requireView().findViewById(R.id.btn_OT_CheckIn).getVisibility());
        stampThroughPicker(clock, R.id.btn_OT_CheckIn);
        // Overtime stamps go to RequestOvertime/StampOvertime with the clock-in type code and the
        // picked location ID 2.
        JsonObject stamp = lastSent("RequestOvertime/StampOvertime");
        assertEquals(enumClockType.CLOCK_IN.getValue(), stamp.get("AttendanceType").getAsInt());
        assertEquals(2, stamp.get("LocationID").getAsLong());

        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(MainActivity.PAGE_CALENDAR).select();
        // The calendar page's OT history list sits under lyt_stamp_ot_history; three rows are
        // expected, the third showing Customer Site, the location just picked.
        RecyclerView history = page(main, MainActivity.PAGE_CALENDAR, CalendarFragment.class).requireView()
                .findViewById(R.id.lyt_stamp_ot_history).findViewById(R.id.recyclerView);
        AppTestSupport.waitUntil(() -> history.getAdapter() != null && history.getAdapter().getItemCount() == 3);
        assertEquals("Customer Site", ((TextView) row(history, 2).findViewById(R.id.tvLocationText)).getText().toString());
    }

    @Test
    public void stampsTheOtherUserLocationsAfterAClockStamp() throws Exception {
        ClockCheckFragment clock = clockTab(AppTestSupport.USER);
        stampThroughPicker(clock, R.id.btnClockOut);

        // For this account a clock stamp is followed by the user-location screen, started off the
        // main thread, hence startedWithin.
        UserLocationActivity locations = startedWithin(UserLocationActivity.class).get();
        RecyclerView list = locations.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        View save = locations.findViewById(R.id.btnSave);
        // Save is disabled until rows are clicked; after clicking both, it is enabled.
        assertFalse(save.isEnabled());
        for (int i = 0; i < 2; i++) {
            row(list, i).performClick();
        }
        assertTrue(save.isEnabled());
        save.performClick();

        // The screen finishes once saving completes, so waiting on isFinishing orders the checks
        // after the request.
        AppTestSupport.waitUntil(locations::isFinishing);
        // The sent body is checked for exactly one location ID, 1, together with
        // RawTimeAttendanceID 9001.
        JsonObject sent = lastSent("TimeAttendance/stampCommAttendance");
        assertEquals(1, sent.getAsJsonArray("LocationID").size());
        assertEquals(1, sent.getAsJsonArray("LocationID").get(0).getAsInt());
        assertEquals(9001, sent.get("RawTimeAttendanceID").getAsInt());
    }

    @Test
    public void thePickerListsTheNearestLocationFirstAndAddsALocationFromItsFab() throws Exception {
        ClockCheckFragment clock = clockTab(AppTestSupport.USER);
        clock.requireView().findViewById(R.id.btnClockOut).performClick();
        SelectLocationNewUIActivity picker = started(SelectLocationNewUIActivity.class).get();
        // The picker sorts its rows by distance from the fix: at these coordinates Head Office
        // comes first, and at the next ones Customer Site does, so the order follows each new fix.
        RecyclerView list = locate(picker, 13.7563, 100.5018);
        assertEquals("Head Office", ((ExtraLocationListAdapter) list.getAdapter()).getItem(0).getLocationText());
        assertEquals("Customer Site", ((ExtraLocationListAdapter) list.getAdapter()).getItem(1).getLocationText());

        locate(picker, 13.7460, 100.5350);
        assertEquals("Customer Site", ((ExtraLocationListAdapter) list.getAdapter()).getItem(0).getLocationText());

        // The picker's add button must start the location editor; started fails if no such intent
        // was recorded.
        picker.findViewById(R.id.fab).performClick();
        started(EditMasterLocationActivity.class);
    }

    @Test
    public void listsMyAttendanceRequestsWithTheirStatusLabel() {
        RequestAttendanceListActivity list = openList(AppTestSupport.USER, R.id.nav_request_attendance);
        // Row 0 of the waiting list shows its note and the status label Wait.
        View first = row(list.findViewById(R.id.recyclerView), 0);
        assertEquals("Forgot to clock in", ((TextView) first.findViewById(R.id.tvLeaveReason)).getText().toString());
        assertEquals("Wait", ((TextView) first.findViewById(R.id.tvStatus)).getText().toString());
        // the Approved tab holds this month's approved correction, and last month none
        showTab(list, 1, "Badge reader was down");
        // ivPrevious reloads the shown tab for the month before; the wait ends only once that
        // empty reply replaces this month's row.
        list.findViewById(R.id.ivPrevious).performClick();
        RecyclerView recycler = list.findViewById(R.id.recyclerView);
        AppTestSupport.waitUntil(() -> recycler.getAdapter().getItemCount() == 0);
    }

    @Test
    public void editsAndDeletesMyWaitingRequest() throws Exception {
        RequestAttendanceListActivity list = openList(AppTestSupport.USER, R.id.nav_request_attendance);
        // Row 0 of the waiting list is request 701, as the saved body below shows.
        ApprovedUnusualClockCheckActivity detail = open(list, 0, "Forgot to clock in");
        ((EditText) detail.findViewById(R.id.etNote)).setText("Clocked in at the gate");
        // at the customer's site, for a device problem
        detail.findViewById(R.id.lyt_reason).performClick();
        // Idling runs the transaction that adds the reason dialog before it is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView reasons = ((DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("Dialog")).requireView().findViewById(R.id.recyclerView);
        // Reasons load from the stub, so both rows must be present before the second, read back
        // later as Device problem, is tapped.
        AppTestSupport.waitUntil(() -> reasons.getAdapter().getItemCount() == 2);
        row(reasons, 1).performClick();
        detail.findViewById(R.id.lyt_location).performClick();
        // The new picker is fed a fresh Location, at latitude and longitude 0, and its first row
        // is taken; the list check below expects that row to be Customer Site.
        Intent pick = nextOf(SelectLocationNewUIActivity.class);
        SelectLocationNewUIActivity picker = Robolectric.buildActivity(SelectLocationNewUIActivity.class, pick).setup().get();
        ((LocationListener) picker.getSupportFragmentManager().findFragmentById(R.id.contentContainer)).onLocationChanged(new Location("gps"));
        shadowOf(Looper.getMainLooper()).idle();
        row(picker.findViewById(R.id.recyclerView), 0).performClick();
        // receiveResult hands the picker's result code and intent to the detail screen as if the
        // picker had returned.
        shadowOf(detail).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Save from the menu asks for confirmation, which confirm presses.
        assertTrue(shadowOf(detail).clickMenuItem(R.id.action_save));
        confirm();
        // The edit goes to the RequestAttendance endpoint with the same ID, 701, and the new note.
        AppTestSupport.waitUntil(() -> sentCount("RequestAttendance") > 0);
        JsonObject saved = lastSent("RequestAttendance");
        assertEquals(701, saved.get("RequestAttendanceID").getAsInt());
        assertEquals("Clocked in at the gate", saved.get("Note").getAsString());

        // back on the list, it reads and reopens as edited; deleted, it leaves the waiting and the All tab
        showTab(list, 3, "Clocked in at the gate", "Phone battery was empty", "Badge reader was down", "Stayed late at the client");
        // The waiting tab keeps the edited request first, and its type line ends with the name of
        // the newly picked location.
        showTab(list, 0, "Clocked in at the gate", "Phone battery was empty");
        assertTrue(((TextView) row(list.findViewById(R.id.recyclerView), 0).findViewById(R.id.tvLeaveType)).getText().toString().endsWith(" Customer Site"));
        ApprovedUnusualClockCheckActivity again = open(list, 0, "Clocked in at the gate");
        // Reopened, the detail shows the reason chosen during the edit.
        assertEquals("Device problem", text(again, R.id.tvReasonName));
        assertTrue(shadowOf(again).clickMenuItem(R.id.action_delete));
        confirm();
        AppTestSupport.waitUntil(again::isFinishing);
        // The delete call carries the ID in its path, RequestAttendance/701, and must be sent
        // exactly once.
        assertEquals(1, AppTestSupport.sent("RequestAttendance/701").size());
        showTab(list, 3, "Phone battery was empty", "Badge reader was down", "Stayed late at the client");
        showTab(list, 0, "Phone battery was empty");
    }

    @Test
    public void aCorrectionStandsOnItsOwnDayAndReopensWithItsDaysTimes() throws Exception {
        main = AppTestSupport.signIn(AppTestSupport.USER, AppTestSupport.PASSWORD).get();
        // today, clocked whatever the weekday, where a day to come or a day off has no clock-in to correct
        int today = Utils.getToday().get(Calendar.DAY_OF_MONTH);
        row(clockRowsOn(today), 1).findViewById(R.id.lyt_in).performClick();
        requestCorrection("Came back late from lunch");

        // today's second shift waits on its clock-in, the 3rd's first shift on 701's, and neither on the other's
        RecyclerView mine = clockRowsOn(today);
        AppTestSupport.waitUntil(() -> mine.getAdapter().getItemCount() == 2 && row(mine, 1).findViewById(R.id.tvClockInStatus).getVisibility() == View.VISIBLE);
        // Row 0 carries a badge only when today is the 3rd, the day of request 701's shift; on any
        // other day it must stay hidden.
        assertEquals(today == 3 ? View.VISIBLE : View.GONE, row(mine, 0).findViewById(R.id.tvClockInStatus).getVisibility());
        // Selecting the 3rd runs clockRowsOn's own wait for that date's rows before the badge is
        // read.
        RecyclerView third = clockRowsOn(3);
        AppTestSupport.waitUntil(() -> third.getAdapter().getItemCount() > 0 && row(third, 0).findViewById(R.id.tvClockInStatus).getVisibility() == View.VISIBLE);
        // The same branch from the other side: on the 3rd row 1 holds today's new request,
        // elsewhere the 3rd's second shift has none.
        assertEquals(today == 3 ? View.VISIBLE : View.GONE, row(third, 1).findViewById(R.id.tvClockInStatus).getVisibility());

        // each reopens with its own day's shift (701 the 3rd's first, its valid times), the new one with its clock-in; the new one's edit stays, and deleted it leaves the list
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_request_attendance, 0);
        RequestAttendanceListActivity list = started(RequestAttendanceListActivity.class).get();
        // The request made in this test lists last on the waiting tab.
        showTab(list, 0, "Forgot to clock in", "Phone battery was empty", "Came back late from lunch");
        ApprovedUnusualClockCheckActivity old = open(list, 0, "Forgot to clock in");
        // The old request's valid time comes from its own day's shift, 08:00 - 12:00, not from
        // today's.
        AppTestSupport.waitUntil(() -> "08:00 - 12:00".equals(text(old, R.id.tvValidTime)));
        ApprovedUnusualClockCheckActivity made = open(list, 2, "Came back late from lunch");
        // dayOfThisMonth gives today as dd/MM, so on the 5th of a month the expected text starts
        // with 05, followed by the 12:58 clock-in.
        AppTestSupport.waitUntil(() -> (dayOfThisMonth(today, "dd/MM") + " 12:58").equals(text(made, R.id.tvRealClockTime)));
        ((EditText) made.findViewById(R.id.etNote)).setText("Lunch ran over");
        // Saving an edit of a request made in the test goes through the same save and confirm
        // steps as editing a stubbed one.
        assertTrue(shadowOf(made).clickMenuItem(R.id.action_save));
        confirm();
        AppTestSupport.waitUntil(() -> sentCount("RequestAttendance") > 0);
        // The All tab lists all five requests and the waiting tab three, each with the edited
        // note.
        showTab(list, 3, "Forgot to clock in", "Phone battery was empty", "Badge reader was down", "Stayed late at the client", "Lunch ran over");
        showTab(list, 0, "Forgot to clock in", "Phone battery was empty", "Lunch ran over");
        ApprovedUnusualClockCheckActivity edited = open(list, 2, "Lunch ran over");
        // Deleting the new request brings both tabs back to their starting rows.
        assertTrue(shadowOf(edited).clickMenuItem(R.id.action_delete));
        confirm();
        AppTestSupport.waitUntil(edited::isFinishing);
        showTab(list, 3, "Forgot to clock in", "Phone battery was empty", "Badge reader was down", "Stayed late at the client");
        showTab(list, 0, "Forgot to clock in", "Phone battery was empty");
    }

    @Test
    public void approvesAndRejectsFromTheApproversList() throws Exception {
        // Sam Manager's waiting correction
        RequestAttendanceListActivity list = openList(AppTestSupport.USER, R.id.nav_approval_attendance);
        // The approver's waiting list starts with the request to approve, found by its note.
        ApprovedUnusualClockCheckActivity detail = open(list, 0, "Card reader was down");
        // Approving goes through a confirm dialog; the detail finishes once the call returns.
        detail.findViewById(R.id.btnApprove).performClick();
        confirm();
        AppTestSupport.waitUntil(detail::isFinishing);
        // The approval posts to ApproveWithNonce with request ID 711 and status 2; the rejection
        // below sends 3.
        JsonObject approved = lastSent("RequestAttendance/ApproveWithNonce");
        assertEquals(711, approved.get("RequestAttendanceID").getAsInt());
        assertEquals(2, approved.get("RequestStatus").getAsInt());

        // it leaves the waiting tab and the badge, and stands under Approved, reopening approved by its approver, decided
        showTab(list, 1, "Card reader was down", "Phone battery was flat");
        // With one of two waiting requests approved, the drawer badge counts the one left.
        TextView badge = attendanceBadge();
        AppTestSupport.waitUntil(() -> "1".equals(badge.getText().toString()));
        ApprovedUnusualClockCheckActivity again = open(list, 0, "Card reader was down");
        assertEquals("Approved", text(again, R.id.tvStatus));
        assertEquals("Dana Demo", text(again, R.id.tvApprovers));
        // The decided request keeps its real clock time, the 5th of this month at 09:40.
        AppTestSupport.waitUntil(() -> (dayOfThisMonth(5, "dd/MM") + " 09:40").equals(text(again, R.id.tvRealClockTime)));
        // The approve and reject buttons are hidden once a request is decided.
        assertEquals(View.GONE, again.findViewById(R.id.lyt_button_approve).getVisibility());

        // Lee Worker's waiting correction, rejected with a note
        showTab(list, 0, "Left from the customer site");
        // The second waiting request opens for rejection with a note typed by the approver.
        ApprovedUnusualClockCheckActivity waiting = open(list, 0, "Left from the customer site");
        ((EditText) waiting.findViewById(R.id.etNoteFromApprovers)).setText("Please clock at the office");
        waiting.findViewById(R.id.btnReject).performClick();
        confirm();
        AppTestSupport.waitUntil(waiting::isFinishing);
        // Rejection uses RequestAttendance/Reject and carries the typed note as ApproveNote.
        JsonObject rejected = lastSent("RequestAttendance/Reject");
        assertEquals(3, rejected.get("RequestStatus").getAsInt());
        assertEquals("Please clock at the office", rejected.get("ApproveNote").getAsString());
        // Tab 2 holds rejected requests, the one just rejected first.
        showTab(list, 2, "Left from the customer site", "Clocked out at home");
        ApprovedUnusualClockCheckActivity rejectedOne = open(list, 0, "Left from the customer site");
        // The note field is an EditText, and the reopened detail fills it with the stored note.
        assertEquals("Please clock at the office", ((EditText) rejectedOne.findViewById(R.id.etNoteFromApprovers)).getText().toString());

        // signed in, Lee reads it rejected by Dana in his own list, with her note
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_logout, 0);
        confirm();
        // Signing in as the account that sent the request shows the decision from the sender's
        // side.
        main = AppTestSupport.signIn("change@humanos.test", "temp1234").get();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_request_attendance, 0);
        RequestAttendanceListActivity his = started(RequestAttendanceListActivity.class).get();
        // his waiting tab, now empty, has loaded
        AppTestSupport.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Waiting for the loading dialog to close first keeps the waiting tab's late reply from
        // filling the rejected tab chosen next.
        showTab(his, 2, "Left from the customer site", "Clocked out at home");
        ApprovedUnusualClockCheckActivity decided = open(his, 0, "Left from the customer site");
        assertEquals("Rejected", text(decided, R.id.tvStatus));
        assertEquals("Dana Demo", text(decided, R.id.tvApprovers));
        assertEquals("Please clock at the office", text(decided, R.id.etNoteFromApprovers));
    }

    @Test
    public void correctionsThatLeeAndSamSendWaitForDanaAndSamReadsHerDecision() throws Exception {
        // Lee and Sam each correct their return from lunch today; it waits in their own lists
        main = AppTestSupport.signIn("change@humanos.test", "temp1234").get();
        correctLunchReturnToday(103, "Lee came back late");
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_request_attendance, 0);
        showTab(started(RequestAttendanceListActivity.class).get(), 0, "Left from the customer site", "Lee came back late");
        // signInAgain from OvertimeJobsTest returns the new main activity, which must replace the
        // old reference.
        main = OvertimeJobsTest.signInAgain(main, "mfa@humanos.test", "135790");
        correctLunchReturnToday(102, "Sam came back late");
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_request_attendance, 0);
        // The second account's waiting tab holds its stubbed request plus the one just sent.
        showTab(started(RequestAttendanceListActivity.class).get(), 0, "Card reader was down", "Sam came back late");
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_logout, 0);
        confirm();

        // both wait for Dana under their senders' names, each with the clock-in of its own day
        main = AppTestSupport.signIn(AppTestSupport.USER, AppTestSupport.PASSWORD).get();
        TextView badge = attendanceBadge();
        // Four requests wait for the approver: the two stubbed ones plus the two sent above.
        AppTestSupport.waitUntil(() -> "4".equals(badge.getText().toString()));
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_approval_attendance, 0);
        RequestAttendanceListActivity list = started(RequestAttendanceListActivity.class).get();
        showTab(list, 0, "Card reader was down", "Left from the customer site", "Lee came back late", "Sam came back late");
        ApprovedUnusualClockCheckActivity lees = open(list, 2, "Lee came back late");
        // The detail shows the sender's code, name, department, branch and position, not the
        // approver's.
        assertEquals("E103 : Lee Worker", text(lees, R.id.tvUserFullName));
        assertEquals("Sales", text(lees, R.id.tvDepart));
        assertEquals("Head Office", text(lees, R.id.tvBranch));
        assertEquals("Sales Officer", text(lees, R.id.tvPosition));
        // The real clock time is today's dd/MM with the 12:58 clock-in, the same time for both
        // senders.
        AppTestSupport.waitUntil(() -> (dayOfThisMonth(Utils.getToday().get(Calendar.DAY_OF_MONTH), "dd/MM") + " 12:58").equals(text(lees, R.id.tvRealClockTime)));
        ApprovedUnusualClockCheckActivity sams = open(list, 3, "Sam came back late");
        assertEquals("E102 : Sam Manager", text(sams, R.id.tvUserFullName));
        assertEquals("Human Resources", text(sams, R.id.tvDepart));
        // Approving one of four waiting requests moves it to the Approved tab and drops the badge
        // to 3.
        sams.findViewById(R.id.btnApprove).performClick();
        confirm();
        AppTestSupport.waitUntil(sams::isFinishing);
        showTab(list, 1, "Phone battery was flat", "Sam came back late");
        showTab(list, 0, "Card reader was down", "Left from the customer site", "Lee came back late");
        TextView badgeAfter = attendanceBadge();
        AppTestSupport.waitUntil(() -> "3".equals(badgeAfter.getText().toString()));

        // signed in again, Sam reads it approved by Dana
        main = OvertimeJobsTest.signInAgain(main, "mfa@humanos.test", "135790");
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_request_attendance, 0);
        RequestAttendanceListActivity his = started(RequestAttendanceListActivity.class).get();
        showTab(his, 1, "Phone battery was flat", "Sam came back late");
        // In the sender's own Approved tab the request just approved is the second row.
        ApprovedUnusualClockCheckActivity decided = open(his, 1, "Sam came back late");
        assertEquals("Approved", text(decided, R.id.tvStatus));
        assertEquals("Dana Demo", text(decided, R.id.tvApprovers));
    }

    @Test
    public void myManagerApprovesMyWaitingCorrectionAndIReadItApproved() throws Exception {
        // Sam, Dana's manager, has her two waiting corrections to approve
        main = AppTestSupport.signIn("mfa@humanos.test", AppTestSupport.PASSWORD, "135790").get();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_approval_attendance, 0);
        RequestAttendanceListActivity list = started(RequestAttendanceListActivity.class).get();
        showTab(list, 0, "Forgot to clock in", "Phone battery was empty");
        ApprovedUnusualClockCheckActivity detail = open(list, 0, "Forgot to clock in");
        // Branch and position are joined only so one assert checks both.
        assertEquals("Head Office, HR Officer", text(detail, R.id.tvBranch) + ", " + text(detail, R.id.tvPosition));
        ((EditText) detail.findViewById(R.id.etNoteFromApprovers)).setText("Clock in at the gate next time");
        // The approver's typed note goes with the approval and is read back by the requester
        // below.
        detail.findViewById(R.id.btnApprove).performClick();
        confirm();
        AppTestSupport.waitUntil(detail::isFinishing);
        // The approved request joins the stubbed approved one, and one request stays waiting,
        // which the badge then counts.
        showTab(list, 1, "Forgot to clock in", "Badge reader was down");
        showTab(list, 0, "Phone battery was empty");
        TextView badge = attendanceBadge();
        AppTestSupport.waitUntil(() -> "1".equals(badge.getText().toString()));

        // signed in again, Dana reads it approved by Sam, with his note
        main = OvertimeJobsTest.signInAgain(main, AppTestSupport.USER, null);
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_request_attendance, 0);
        RequestAttendanceListActivity mine = started(RequestAttendanceListActivity.class).get();
        showTab(mine, 1, "Forgot to clock in", "Badge reader was down");
        ApprovedUnusualClockCheckActivity decided = open(mine, 0, "Forgot to clock in");
        assertEquals("Approved", text(decided, R.id.tvStatus));
        assertEquals("Sam Manager", text(decided, R.id.tvApprovers));
        assertEquals("Clock in at the gate next time", text(decided, R.id.etNoteFromApprovers));
    }

    @Test
    public void kaisCorrectionWaitsForTanAloneWhoRejectsItAndKaiReadsHisNote() throws Exception {
        // Kai, on the KCAR site, corrects his return from lunch today; it waits for Tan, his manager, with none of the HumanOS site's
        main = AppTestSupport.signIn(KCAR_USER, AppTestSupport.PASSWORD).get();
        correctLunchReturnToday(201, "Kai came back late");
        main = OvertimeJobsTest.signInAgain(main, "kcar.manager", null);
        // Only this request waits for the second site's approver, so the badge reads 1 and none of
        // the first site's requests appear.
        TextView badge = attendanceBadge();
        AppTestSupport.waitUntil(() -> "1".equals(badge.getText().toString()));
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_approval_attendance, 0);
        RequestAttendanceListActivity list = started(RequestAttendanceListActivity.class).get();
        showTab(list, 0, "Kai came back late");
        ApprovedUnusualClockCheckActivity kais = open(list, 0, "Kai came back late");
        // The detail shows the sender as employee code, colon, full name.
        assertEquals("K201 : Kai Demo", text(kais, R.id.tvUserFullName));
        ((EditText) kais.findViewById(R.id.etNoteFromApprovers)).setText("Please clock back on time");
        // The note typed before rejecting is read back by the sender after signing in again.
        kais.findViewById(R.id.btnReject).performClick();
        confirm();
        AppTestSupport.waitUntil(kais::isFinishing);

        // signed in again, Kai reads it rejected by Tan, with his note
        main = OvertimeJobsTest.signInAgain(main, KCAR_USER, null);
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_request_attendance, 0);
        RequestAttendanceListActivity his = started(RequestAttendanceListActivity.class).get();
        showTab(his, 2, "Kai came back late");
        ApprovedUnusualClockCheckActivity decided = open(his, 0, "Kai came back late");
        assertEquals("Rejected", text(decided, R.id.tvStatus));
        assertEquals("Tan Foreman", text(decided, R.id.tvApprovers));
        assertEquals("Please clock back on time", text(decided, R.id.etNoteFromApprovers));
    }

    @Test
    public void opensAStampNotificationFromItsPush() throws Exception {
        // The activity from this sign-in is not kept; a second MainActivity is built from an
        // intent carrying the push as its notification extra.
        AppTestSupport.signIn(AppTestSupport.USER, AppTestSupport.PASSWORD);
        Notification push = new Notification();
        push.setNotificationType(enumNotificationType.StampAttendanceClockIn.getValue());
        push.setContentPrimaryKey("801");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra(MainActivity.EXTRA_NOTIFICATION_ITEM, push);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // The detail screen starts off the main thread after MainActivity reads the extra, so
        // startedWithin polls for it.
        AttendanceNotificationActivity detail = startedWithin(AttendanceNotificationActivity.class).get();
        TextView device = detail.findViewById(R.id.tvDeviceName);
        // The device name fills from a background reply, so the test waits on it before checking
        // the clock type label.
        AppTestSupport.waitUntil(() -> "Pixel 8".equals(device.getText().toString()));
        assertEquals(getString(R.string.clock_in), ((TextView) detail.findViewById(R.id.tvClockType)).getText().toString());
        // turned, the home screen marks the push read no second time
        home.recreate();
        // recreate rebuilds the activity with the same intent; the count of 1 holds only if the
        // second reading of the extra sends nothing.
        AppTestSupport.settle();
        assertEquals(1, AppTestSupport.sent("Notification").size());
    }

    // --- the way there

    private ClockCheckFragment clockTab(String user) {
        // Each call signs in afresh and makes the new MainActivity the one main points to; page 0
        // is the clock page.
        main = AppTestSupport.signIn(user, AppTestSupport.PASSWORD).get();
        ClockCheckFragment clock = page(main, 0, ClockCheckFragment.class);
        // today's attendance has loaded once its list (the last child of lyt_attendance) has rows
        AppTestSupport.waitUntil(() -> {
            ViewGroup attendance = clock.requireView().findViewById(R.id.lyt_attendance);
            // With no children getChildAt(-1) returns null, which fails the instanceof check, so
            // the wait keeps polling instead of throwing.
            View last = attendance.getChildAt(attendance.getChildCount() - 1);
            return attendance.getVisibility() == View.VISIBLE && last instanceof RecyclerView
                    && ((RecyclerView) last).getAdapter() != null && ((RecyclerView) last).getAdapter().getItemCount() > 0;
        });
        return clock;
    }

    /** Taps the button, picks the nearest location in the picker it opens, and waits for the stamp to be sent. */
    private void stampThroughPicker(ClockCheckFragment clock, int button) throws Exception {
        clock.requireView().findViewById(button).performClick();
        pickNearestLocation(clock);
    }

    private void pickNearestLocation(ClockCheckFragment clock) throws Exception {
        // nextOf skips other recorded starts until the picker's intent, which is also the request
        // that receiveResult answers below.
        Intent request = nextOf(SelectLocationNewUIActivity.class);
        ActivityController<SelectLocationNewUIActivity> controller = Robolectric.buildActivity(SelectLocationNewUIActivity.class, request).setup();
        SelectLocationNewUIActivity picker = controller.get();
        // At these coordinates Customer Site, ID 2, is nearest, so row 0 is that location.
        RecyclerView list = locate(picker, 13.7460, 100.5350);
        row(list, 0).performClick();
        // Picking a row must finish the picker with its result already set.
        assertTrue(picker.isFinishing());
        // Counting all three stamp endpoints lets the wait end whichever kind of stamp the tapped
        // button sends.
        int before = totalStamps();
        shadowOf(main).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        AppTestSupport.waitUntil(() -> totalStamps() > before);
    }

    private static int totalStamps() {
        return sentCount("TimeAttendance/StampAttendance") + sentCount("TimeAttendance/StampTimeBreak") + sentCount("RequestOvertime/StampOvertime");
    }

    /**
     * Turns the checked exception of AppTestSupport.sent into an AssertionError, so lambdas passed
     * to waitUntil can call it.
     */
    static int sentCount(String endpoint) {
        try {
            return AppTestSupport.sent(endpoint).size();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Hands the picker a fix from the device at these coordinates and returns its location list. */
    static RecyclerView locate(FragmentActivity picker, double latitude, double longitude) {
        // The fragment in contentContainer is the picker's location listener; calling it with a
        // fix directly means no real location updates are needed.
        LocationListener fragment = (LocationListener) picker.getSupportFragmentManager().findFragmentById(R.id.contentContainer);
        Location fix = new Location("gps");
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fragment.onLocationChanged(fix);
        // Idling lets the list rebuild for the new fix before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = picker.findViewById(R.id.recyclerView);
        // Every picker in these tests must list exactly two locations.
        assertEquals(2, list.getAdapter().getItemCount());
        return list;
    }

    private RequestAttendanceListActivity openList(String user, int drawerItem) {
        main = AppTestSupport.signIn(user, AppTestSupport.PASSWORD).get();
        Menu drawer = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        // Fails early if the drawer hides the item for this account.
        assertTrue(drawer.findItem(drawerItem).isVisible());
        drawer.performIdentifierAction(drawerItem, 0);
        RequestAttendanceListActivity list = started(RequestAttendanceListActivity.class).get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Both lists opened this way start with two rows on their first tab.
        AppTestSupport.waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        return list;
    }

    /** Opens the list's row and waits for its detail to show the row's note. */
    private static ApprovedUnusualClockCheckActivity open(RequestAttendanceListActivity list, int position, String note) {
        row(list.findViewById(R.id.recyclerView), position).performClick();
        ApprovedUnusualClockCheckActivity detail = started(ApprovedUnusualClockCheckActivity.class).get();
        // Waiting on the note checks that the detail has loaded the tapped request, not just that
        // it opened.
        AppTestSupport.waitUntil(() -> note.equals(text(detail, R.id.etNote)));
        // A final idle runs work the load posted to the main thread before callers click.
        shadowOf(Looper.getMainLooper()).idle();
        return detail;
    }

    /** Selects a status tab of the list, once the shown one has loaded, and waits for its rows, read by their notes. */
    private static void showTab(RequestAttendanceListActivity list, int tab, String... notes) {
        AppTestSupport.settle(); // a late answer of the tab shown before would stand for the one chosen
        ((TabLayout) list.findViewById(R.id.tabStatus)).getTabAt(tab).select();
        RecyclerView recycler = list.findViewById(R.id.recyclerView);
        // Every row must match its note in order, so a reply with the right count but old rows
        // keeps the wait going.
        AppTestSupport.waitUntil(() -> recycler.getAdapter().getItemCount() == notes.length
                && IntStream.range(0, notes.length).allMatch(i -> notes[i].equals(reason(list, i))));
    }

    private static String reason(RequestAttendanceListActivity list, int position) {
        // Each request's note is shown in its row's tvLeaveReason view.
        return ((TextView) row(list.findViewById(R.id.recyclerView), position).findViewById(R.id.tvLeaveReason)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The drawer's count of attendance requests waiting for approval, the drawer opened again so that it asks for it. */
    private TextView attendanceBadge() {
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Closing and reopening the drawer without animation makes it ask for the count again; the
        // counter sits in the approval item's action view.
        drawer.closeDrawer(GravityCompat.START, false);
        drawer.openDrawer(GravityCompat.START, false);
        return ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_approval_attendance).getActionView().findViewById(R.id.tvCounter);
    }

    private static String dayOfThisMonth(int day, String format) {
        // Keeps today's month and year and replaces only the day, so day 5 with dd/MM gives 05
        // followed by the current month.
        Calendar date = Utils.getToday();
        date.set(Calendar.DAY_OF_MONTH, day);
        return Utils.getDateString(date, format);
    }

    /** Selects this month's day on the Calendar tab and waits for its two clock rows. */
    private RecyclerView clockRowsOn(int day) {
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(MainActivity.PAGE_CALENDAR).select();
        // The Calendar tab is selected first so its page exists when the pager is searched.
        CalendarFragment calendar = page(main, MainActivity.PAGE_CALENDAR, CalendarFragment.class);
        Calendar date = Utils.getToday();
        date.set(Calendar.DAY_OF_MONTH, day);
        // The calendar widget's selection is driven by calling its listener directly with the
        // date; the tapped view is passed as null.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CaldroidFragment) ((CaldroidFragment) fragment).getCaldroidListener().onSelectDate(date.getTime(), null);
        }
        RecyclerView rows = calendar.requireView().findViewById(R.id.recyclerView);
        // The first row's clock-out text ends with the day as d MMM, so the wait ends only once
        // the chosen day's rows replace the previous day's.
        String shown = Utils.getDateString(date, "d MMM");
        AppTestSupport.waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2
                && ((TextView) row(rows, 0).findViewById(R.id.tvTimeClockOut)).getText().toString().endsWith(shown));
        return rows;
    }

    /** Taps the clock-in side of today's second shift, picks the clock time correction among the options that overtime stamps bring, and sends it. */
    private void correctLunchReturnToday(long user, String note) {
        // Row 1 of today's rows is the second shift; its clock-in side opens the options dialog.
        row(clockRowsOn(Utils.getToday().get(Calendar.DAY_OF_MONTH)), 1).findViewById(R.id.lyt_in).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The options dialog sits in the activity's manager under the tag UnusualTimeOptionsDialog
        // and is laid out so its rows are bound.
        RecyclerView options = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("UnusualTimeOptionsDialog")).requireView().findViewById(R.id.recyclerView);
        layout(options);
        // Row positions follow enumUnusualTimeOptions values, so UnusualClockTime's value is the
        // position of the correction option.
        options.findViewHolderForAdapterPosition(enumUnusualTimeOptions.UnusualClockTime.getValue()).itemView.findViewById(R.id.tvText).performClick();
        requestCorrection(note);
    }

    /** Fills the correction screen that a clock row opened (first reason, nearest location, the note), sends it and confirms its success. */
    static UnusualClockTimeActivity requestCorrection(String note) {
        // Counting create calls before starting lets the wait below notice exactly this request's
        // call.
        int before = sentCount("RequestAttendance/CreateRequestAttendanceWithNonce");
        UnusualClockTimeActivity screen = started(UnusualClockTimeActivity.class).get();
        screen.findViewById(R.id.lyt_reason).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment reasons = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("Dialog");
        RecyclerView reasonRows = reasons.requireView().findViewById(R.id.recyclerView);
        AppTestSupport.waitUntil(() -> reasonRows.getAdapter().getItemCount() == 2);
        // The first of the two reasons is taken.
        row(reasonRows, 0).performClick();
        screen.findViewById(R.id.lytIdentifyLocation).performClick();
        // This screen uses SelectLocationActivity rather than the new picker; locate works with
        // both because each hosts a listener fragment in contentContainer.
        Intent pick = nextOf(SelectLocationActivity.class);
        SelectLocationActivity picker = Robolectric.buildActivity(SelectLocationActivity.class, pick).setup().get();
        row(locate(picker, 13.7460, 100.5350), 0).performClick();
        shadowOf(screen).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        ((EditText) screen.findViewById(R.id.etNote)).setText(note);
        // The single clock button submits the request after a confirmation, which confirm presses.
        screen.findViewById(R.id.btnSingleClockCheck).performClick();
        confirm();
        AppTestSupport.waitUntil(() -> sentCount("RequestAttendance/CreateRequestAttendanceWithNonce") == before + 1);
        // A second dialog reports success; its message must equal the success string before
        // confirm closes it.
        AppTestSupport.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.txtMessage) != null
                && screen.getString(R.string.approve_unusual_clock_time_submit_successfully)
                        .equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtMessage)).getText().toString()));
        confirm();
        return screen;
    }

    /**
     * Sets the pager item first, then lays it out, so the chosen page is created before the
     * fragments are searched.
     */
    static <T extends Fragment> T page(MainActivity activity, int position, Class<T> type) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        pager.setCurrentItem(position);
        layout(pager);
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(page)) return type.cast(page);
        }
        throw new AssertionError("no " + type.getSimpleName() + " page");
    }

    static void layout(View view) {
        // A fixed 1000 by 4000 size gives the views room to bind their rows; the idle then runs
        // posted work.
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 4000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View row(RecyclerView list, int position) {
        layout(list);
        // Returns lyt_parent when the row layout has one, as that is the view to tap; other
        // layouts return the item view itself.
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        View parent = item.findViewById(R.id.lyt_parent);
        return parent != null ? parent : item;
    }

    static Intent nextOf(Class<? extends Activity> type) {
        Intent intent = AppTestSupport.nextStarted();
        // Skips recorded starts with no component or for another class; nextStarted yields null
        // once none are left, which fails the assert.
        while (intent != null && (intent.getComponent() == null || !type.getName().equals(intent.getComponent().getClassName()))) {
            intent = AppTestSupport.nextStarted();
        }
        assertNotNull(type.getSimpleName() + " started", intent);
        return intent;
    }

    static <T extends Activity> ActivityController<T> started(Class<T> type) {
        return Robolectric.buildActivity(type, nextOf(type)).setup();
    }

    /** For a start made from another thread: waits until it is made. */
    static <T extends Activity> ActivityController<T> startedWithin(Class<T> type) {
        // Drains all recorded starts on each poll and keeps the last one of the wanted class; the
        // one-element array lets the lambda store it.
        Intent[] found = new Intent[1];
        AppTestSupport.waitUntil(() -> {
            Intent next;
            while ((next = AppTestSupport.nextStarted()) != null) {
                if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) found[0] = next;
            }
            return found[0] != null;
        });
        return Robolectric.buildActivity(type, found[0]).setup();
    }

    static JsonObject lastSent(String endpoint) throws Exception {
        List<JsonObject> sent = AppTestSupport.sent(endpoint);
        assertFalse(endpoint + " sent", sent.isEmpty());
        // Takes the last body in the list, so later checks see the newest request to that
        // endpoint.
        return sent.get(sent.size() - 1);
    }

    /** Presses OK on the dialog on screen. */
    static void confirm() {
        // Fails unless the newest dialog is showing; idling after the press runs whatever the
        // button posts.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnLeft).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String getString(int id) {
        // Reads strings from the application's resources, so helpers can compare labels without an
        // activity.
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
