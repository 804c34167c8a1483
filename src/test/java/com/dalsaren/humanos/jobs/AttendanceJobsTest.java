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
import com.dalsaren.humanos.activities.SelectLocationNewUIActivity;
import com.dalsaren.humanos.activities.UserLocationActivity;
import com.dalsaren.humanos.constants.enumClockType;
import com.dalsaren.humanos.constants.enumNotificationType;
import com.dalsaren.humanos.databases.Notification;
import com.dalsaren.humanos.fragments.CalendarFragment;
import com.dalsaren.humanos.fragments.ClockCheckFragment;
import com.dalsaren.humanos.fragments.ReclockReasonDialog;
import com.dalsaren.humanos.views.adapters.ExtraLocationListAdapter;
import com.google.android.gms.location.LocationListener;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * Jobs 14-18 and 20-24: clock in and out, breaks, OT stamps, stamping at user locations, the
 * location picker, my attendance requests and the approver's list, editing, deleting, approving
 * and rejecting a request, and an attendance notification.
 */
@RunWith(RobolectricTestRunner.class)
public class AttendanceJobsTest {
    static final String KCAR_USER = "kcar.demo";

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
        ClockCheckFragment clock = clockTab(AppTestSupport.USER);
        assertEquals(View.VISIBLE, clock.requireView().findViewById(R.id.btnClockOut).getVisibility());
        assertEquals(View.GONE, clock.requireView().findViewById(R.id.btnSingleClockCheck).getVisibility());

        stampThroughPicker(clock, R.id.btnClockOut);
        JsonObject stamp = lastSent("TimeAttendance/StampAttendance");
        assertEquals(enumClockType.CLOCK_OUT.getValue(), stamp.get("AttendanceType").getAsInt());
        assertEquals(2, stamp.get("LocationID").getAsLong());
    }

    @Test
    public void clockingInAgainAsksForAReclockReasonFirst() throws Exception {
        ClockCheckFragment clock = clockTab(AppTestSupport.USER);
        clock.requireView().findViewById(R.id.btnClockIn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ReclockReasonDialog reasons = (ReclockReasonDialog) clock.getChildFragmentManager().findFragmentByTag("Dialog");
        RecyclerView list = reasons.requireView().findViewById(R.id.recyclerView);
        AppTestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        row(list, 1).performClick();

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
        AppTestSupport.waitUntil(() -> getString(R.string.clock_out).equals(((TextView) view.findViewById(R.id.btnSingleClockCheck)).getText().toString()));

        stampThroughPicker(clock, R.id.btnSingleClockCheck);
        assertEquals(enumClockType.CLOCK_OUT.getValue(), lastSent("TimeAttendance/StampAttendance").get("AttendanceType").getAsInt());
    }

    @Test
    public void startsABreak() throws Exception {
        ClockCheckFragment clock = clockTab(KCAR_USER);
        assertEquals(View.VISIBLE, clock.requireView().findViewById(R.id.btnStartBreak).getVisibility());
        stampThroughPicker(clock, R.id.btnStartBreak);
        assertEquals(enumClockType.BreakStart.getValue(), lastSent("TimeAttendance/StampTimeBreak").get("AttendanceType").getAsInt());
    }

    @Test
    public void stampsAnOvertimeStart() throws Exception {
        ClockCheckFragment clock = clockTab(KCAR_USER);
        assertEquals(View.VISIBLE, clock.requireView().findViewById(R.id.btn_OT_CheckIn).getVisibility());
        stampThroughPicker(clock, R.id.btn_OT_CheckIn);
        JsonObject stamp = lastSent("RequestOvertime/StampOvertime");
        assertEquals(enumClockType.CLOCK_IN.getValue(), stamp.get("AttendanceType").getAsInt());
        assertEquals(2, stamp.get("LocationID").getAsLong());

        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(MainActivity.PAGE_CALENDAR).select();
        RecyclerView history = page(main, MainActivity.PAGE_CALENDAR, CalendarFragment.class).requireView()
                .findViewById(R.id.lyt_stamp_ot_history).findViewById(R.id.recyclerView);
        AppTestSupport.waitUntil(() -> history.getAdapter() != null && history.getAdapter().getItemCount() == 3);
        assertEquals("Customer Site", ((TextView) row(history, 2).findViewById(R.id.tvLocationText)).getText().toString());
    }

    @Test
    public void stampsTheOtherUserLocationsAfterAClockStamp() throws Exception {
        ClockCheckFragment clock = clockTab(AppTestSupport.USER);
        stampThroughPicker(clock, R.id.btnClockOut);

        UserLocationActivity locations = startedWithin(UserLocationActivity.class).get();
        RecyclerView list = locations.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        View save = locations.findViewById(R.id.btnSave);
        assertFalse(save.isEnabled());
        for (int i = 0; i < 2; i++) {
            row(list, i).performClick();
        }
        assertTrue(save.isEnabled());
        save.performClick();

        AppTestSupport.waitUntil(locations::isFinishing);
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
        RecyclerView list = locate(picker, 13.7563, 100.5018);
        assertEquals("Head Office", ((ExtraLocationListAdapter) list.getAdapter()).getItem(0).getLocationText());
        assertEquals("Customer Site", ((ExtraLocationListAdapter) list.getAdapter()).getItem(1).getLocationText());

        locate(picker, 13.7460, 100.5350);
        assertEquals("Customer Site", ((ExtraLocationListAdapter) list.getAdapter()).getItem(0).getLocationText());

        picker.findViewById(R.id.fab).performClick();
        started(EditMasterLocationActivity.class);
    }

    @Test
    public void listsMyAttendanceRequestsWithTheirStatusLabel() {
        RequestAttendanceListActivity list = openList(AppTestSupport.USER, R.id.nav_request_attendance);
        View first = row(list.findViewById(R.id.recyclerView), 0);
        assertEquals("Forgot to clock in", ((TextView) first.findViewById(R.id.tvLeaveReason)).getText().toString());
        assertEquals("Wait", ((TextView) first.findViewById(R.id.tvStatus)).getText().toString());
    }

    @Test
    public void editsAndDeletesMyWaitingRequest() throws Exception {
        RequestAttendanceListActivity list = openList(AppTestSupport.USER, R.id.nav_request_attendance);
        row(list.findViewById(R.id.recyclerView), 0).performClick();
        ApprovedUnusualClockCheckActivity detail = started(ApprovedUnusualClockCheckActivity.class).get();
        AppTestSupport.waitUntil(() -> "Forgot to clock in".equals(((EditText) detail.findViewById(R.id.etNote)).getText().toString()));
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) detail.findViewById(R.id.etNote)).setText("Clocked in at the gate");
        assertTrue(shadowOf(detail).clickMenuItem(R.id.action_save));
        confirm();
        AppTestSupport.waitUntil(() -> sentCount("RequestAttendance") > 0);
        JsonObject saved = lastSent("RequestAttendance");
        assertEquals(701, saved.get("RequestAttendanceID").getAsInt());
        assertEquals("Clocked in at the gate", saved.get("Note").getAsString());

        ApprovedUnusualClockCheckActivity again = Robolectric.buildActivity(ApprovedUnusualClockCheckActivity.class, detail.getIntent()).setup().get();
        AppTestSupport.waitUntil(() -> !((EditText) again.findViewById(R.id.etNote)).getText().toString().isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(again).clickMenuItem(R.id.action_delete));
        confirm();
        AppTestSupport.waitUntil(again::isFinishing);
        assertEquals(1, AppTestSupport.sent("RequestAttendance/701").size());
    }

    @Test
    public void approvesAndRejectsFromTheApproversList() throws Exception {
        RequestAttendanceListActivity list = openList(AppTestSupport.USER, R.id.nav_approval_attendance);
        assertEquals("Card reader was down", ((TextView) row(list.findViewById(R.id.recyclerView), 0).findViewById(R.id.tvLeaveReason)).getText().toString());

        row(list.findViewById(R.id.recyclerView), 0).performClick();
        ApprovedUnusualClockCheckActivity detail = started(ApprovedUnusualClockCheckActivity.class).get();
        View approve = detail.findViewById(R.id.btnApprove);
        AppTestSupport.waitUntil(() -> "Card reader was down".equals(((EditText) detail.findViewById(R.id.etNote)).getText().toString()));
        approve.performClick();
        confirm();
        AppTestSupport.waitUntil(detail::isFinishing);
        JsonObject approved = lastSent("RequestAttendance/ApproveWithNonce");
        assertEquals(711, approved.get("RequestAttendanceID").getAsInt());
        assertEquals(2, approved.get("RequestStatus").getAsInt());

        ApprovedUnusualClockCheckActivity again = Robolectric.buildActivity(ApprovedUnusualClockCheckActivity.class, detail.getIntent()).setup().get();
        View reject = again.findViewById(R.id.btnReject);
        AppTestSupport.waitUntil(() -> "Card reader was down".equals(((EditText) again.findViewById(R.id.etNote)).getText().toString()));
        ((EditText) again.findViewById(R.id.etNoteFromApprovers)).setText("Please clock at the office");
        reject.performClick();
        confirm();
        AppTestSupport.waitUntil(again::isFinishing);
        JsonObject rejected = lastSent("RequestAttendance/Reject");
        assertEquals(3, rejected.get("RequestStatus").getAsInt());
        assertEquals("Please clock at the office", rejected.get("ApproveNote").getAsString());
    }

    @Test
    public void opensAStampNotificationFromItsPush() {
        AppTestSupport.signIn(AppTestSupport.USER, AppTestSupport.PASSWORD);
        Notification push = new Notification();
        push.setNotificationType(enumNotificationType.StampAttendanceClockIn.getValue());
        push.setContentPrimaryKey("801");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra(MainActivity.EXTRA_NOTIFICATION_ITEM, push);
        Robolectric.buildActivity(MainActivity.class, intent).setup();
        AttendanceNotificationActivity detail = startedWithin(AttendanceNotificationActivity.class).get();
        TextView device = detail.findViewById(R.id.tvDeviceName);
        AppTestSupport.waitUntil(() -> "Pixel 8".equals(device.getText().toString()));
        assertEquals(getString(R.string.clock_in), ((TextView) detail.findViewById(R.id.tvClockType)).getText().toString());
    }

    // --- the way there

    private ClockCheckFragment clockTab(String user) {
        main = AppTestSupport.signIn(user, AppTestSupport.PASSWORD).get();
        ClockCheckFragment clock = page(main, 0, ClockCheckFragment.class);
        // today's attendance has loaded once its list (the last child of lyt_attendance) has rows
        AppTestSupport.waitUntil(() -> {
            ViewGroup attendance = clock.requireView().findViewById(R.id.lyt_attendance);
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
        Intent request = nextOf(SelectLocationNewUIActivity.class);
        ActivityController<SelectLocationNewUIActivity> controller = Robolectric.buildActivity(SelectLocationNewUIActivity.class, request).setup();
        SelectLocationNewUIActivity picker = controller.get();
        RecyclerView list = locate(picker, 13.7460, 100.5350);
        row(list, 0).performClick();
        assertTrue(picker.isFinishing());
        int before = totalStamps();
        shadowOf(main).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        AppTestSupport.waitUntil(() -> totalStamps() > before);
    }

    private static int totalStamps() {
        return sentCount("TimeAttendance/StampAttendance") + sentCount("TimeAttendance/StampTimeBreak") + sentCount("RequestOvertime/StampOvertime");
    }

    static int sentCount(String endpoint) {
        try {
            return AppTestSupport.sent(endpoint).size();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Hands the picker a fix from the device at these coordinates and returns its location list. */
    static RecyclerView locate(FragmentActivity picker, double latitude, double longitude) {
        LocationListener fragment = (LocationListener) picker.getSupportFragmentManager().findFragmentById(R.id.contentContainer);
        Location fix = new Location("gps");
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fragment.onLocationChanged(fix);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = picker.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        return list;
    }

    private RequestAttendanceListActivity openList(String user, int drawerItem) {
        main = AppTestSupport.signIn(user, AppTestSupport.PASSWORD).get();
        Menu drawer = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        assertTrue(drawer.findItem(drawerItem).isVisible());
        drawer.performIdentifierAction(drawerItem, 0);
        RequestAttendanceListActivity list = started(RequestAttendanceListActivity.class).get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        AppTestSupport.waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        return list;
    }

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
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 4000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View row(RecyclerView list, int position) {
        layout(list);
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        View parent = item.findViewById(R.id.lyt_parent);
        return parent != null ? parent : item;
    }

    static Intent nextOf(Class<? extends Activity> type) {
        Intent intent = AppTestSupport.nextStarted();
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
        return sent.get(sent.size() - 1);
    }

    /** Presses OK on the dialog on screen. */
    static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnLeft).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String getString(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
