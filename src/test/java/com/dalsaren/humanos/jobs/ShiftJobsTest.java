/*
 * Runs the shift screens end to end under Robolectric: shift changes, period shift changes over a
 * range of days, substitute requests and monthly timesheets, each opened from the drawer. Each
 * test resets the app, starts the stub and signs in as AppTestSupport.USER. Flows with a second
 * party log out and sign in as another account, so one test can file a request, decide it and read
 * the outcome back. Activities are built by hand from the intents the app fires, and pickers are
 * driven by calling their listeners. Sent requests are read back through sent, and waits poll
 * conditions that depend on server answers.
 */
package com.dalsaren.humanos.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.codetroopers.betterpickers.radialtimepicker.RadialTimePickerDialogFragment;
import com.dalsaren.humanos.AppTestSupport;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.activities.ChangeShiftDetailActivity;
import com.dalsaren.humanos.activities.ChangeShiftListActivity;
import com.dalsaren.humanos.activities.ChangeShiftPeriodActivity;
import com.dalsaren.humanos.activities.ChangeShiftPeriodDetailActivity;
import com.dalsaren.humanos.activities.ChangeShiftPeriodListActivity;
import com.dalsaren.humanos.activities.ChooseAvailableEmployeeActivity;
import com.dalsaren.humanos.activities.ChooseProjectTimeSheetActivity;
import com.dalsaren.humanos.activities.MainActivity;
import com.dalsaren.humanos.activities.PreviewSubstituteShiftActivity;
import com.dalsaren.humanos.activities.RequestTimeSheetActivity;
import com.dalsaren.humanos.activities.RequestTimeSheetDetailActivity;
import com.dalsaren.humanos.activities.SelectTimeTableActivity;
import com.dalsaren.humanos.activities.SubstituteShiftDetailActivity;
import com.dalsaren.humanos.activities.SubstituteShiftListActivity;
import com.dalsaren.humanos.activities.TimeSheetDetailActivity;
import com.dalsaren.humanos.activities.TimeSheetListActivity;
import com.dalsaren.humanos.constants.enumChangeShiftType;
import com.dalsaren.humanos.constants.enumTimeSheetStatus;
import com.dalsaren.humanos.fragments.ChangeShiftDetailFragment;
import com.dalsaren.humanos.fragments.ChangeShiftPeriodFragment;
import com.dalsaren.humanos.fragments.RequestTimeSheetDetailFragment;
import com.dalsaren.humanos.fragments.SubstituteShiftDetailFragment;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidGridAdapter;
import com.roomorama.caldroid.CalendarHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/** Shift changes, period shift changes, substitute shifts and timesheets, from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class ShiftJobsTest {
    /** Lee Worker, whose requests wait in Dana's approval lists. */
    private static final String LEE = "change@humanos.test";
    /**
     * Password of the LEE account. It differs from AppTestSupport.PASSWORD, so signing in as LEE
     * goes through the three-argument signInAgain.
     */
    private static final String LEE_PASSWORD = "temp1234";
    /** Kai, on the KCAR site, and Tan, his manager there, whose lists hold none of the HumanOS site's requests. */
    private static final String KAI = "kcar.demo";
    /**
     * TAN decides the KAI account's requests. Both accounts sign in with AppTestSupport.PASSWORD
     * and no authenticator code.
     */
    private static final String TAN = "kcar.manager";
    /**
     * Handle from AppTestSupport.startStub, closed after each test; one test closes it early so
     * its request fails.
     */
    private AutoCloseable stub;
    /**
     * The current main screen. signInAgain replaces it, and every drawer helper reads the drawer
     * from it.
     */
    private MainActivity main;

    @Before
    public void signIn() throws Exception {
        // The reset comes first, and the stub must be running before the sign-in that talks to it.
        AppTestSupport.resetApp();
        stub = AppTestSupport.startStub();
        main = AppTestSupport.signIn(AppTestSupport.USER, AppTestSupport.PASSWORD).get();
    }

    @After
    public void stopStub() throws Exception {
        stub.close();
    }

    /** Selects a drawer item and builds the activity it starts. */
    private <T extends Activity> T openFromDrawer(int itemId, Class<T> type) {
        // Takes the very next started intent and asserts that it is for the given class, so an
        // intent still queued from an earlier click fails this check.
        Menu drawer = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        drawer.performIdentifierAction(itemId, 0);
        Intent intent = AppTestSupport.nextStarted();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Discards started intents of other classes until one matches. It does not wait, so the intent
     * must already have been fired, and it fails if the queue runs out first.
     */
    private static <T extends Activity> T started(Class<T> type) {
        Intent intent = AppTestSupport.nextStarted();
        while (intent != null && !type.getName().equals(intent.getComponent().getClassName())) {
            intent = AppTestSupport.nextStarted();
        }
        assertNotNull(type.getSimpleName() + " started", intent);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Clicks the view of a list row that takes the row's clicks. */
    static void clickRow(RecyclerView list, int position, int viewId) {
        // An exact width and a height capped at 4000 pixels let the RecyclerView bind its rows;
        // without measure and layout, findViewHolderForAdapterPosition returns null under
        // Robolectric.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId).performClick();
        // Runs the work the click posted to the main looper before the caller checks its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses OK on the app's latest confirmation dialog (CustomDialog). */
    static void confirm() {
        // Idling first lets a dialog posted by the previous action appear. Idling after the press
        // runs the work that OK posted.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnLeft).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.txtMessage);
        return message == null ? null : message.getText().toString();
    }

    static Fragment content(FragmentActivity activity) {
        // The screen's main fragment lives in contentContainer, and tests call its listener
        // methods directly.
        return activity.getSupportFragmentManager().findFragmentById(R.id.contentContainer);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Wraps the checked exception of AppTestSupport.sent in an AssertionError, so it can be called
     * inside waitUntil lambdas and from other test classes.
     */
    static List<JsonObject> sent(String endpoint) {
        try {
            return AppTestSupport.sent(endpoint);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The drawer's counter of an item, the drawer opened again so that it asks for the counts. */
    private TextView badge(int itemId) {
        // Both calls pass false to skip the animation. The returned counter view is polled by
        // callers, because the counts arrive later.
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START, false);
        drawer.openDrawer(GravityCompat.START, false);
        return ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(itemId).getActionView().findViewById(R.id.tvCounter);
    }

    /** Selects a status tab of a list once its first answer has come, and lets the tab's answer come. */
    private static void tab(Activity list, int position) {
        // The settle before the click keeps a late answer for the default tab from being taken for
        // the chosen tab's rows.
        AppTestSupport.settle();
        ((TabLayout) list.findViewById(R.id.tabStatus)).getTabAt(position).select();
        AppTestSupport.settle();
    }

    /** Selects a status tab of my list, waits for its rows, and opens the row given, which reads the status given: its detail. */
    private static <T extends Activity> T openRow(Activity mine, int tab, int count, int position, String status, Class<T> detailType) {
        // The status is read from the clicked row after the click, so that row must still be
        // bound. started then builds the detail from the intent the click fired.
        tab(mine, tab);
        AppTestSupport.waitUntil(() -> rows(mine) == count);
        RecyclerView list = mine.findViewById(R.id.recyclerView);
        clickRow(list, position, R.id.lyt_parent);
        assertEquals(status, ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvStatus)).getText().toString());
        return started(detailType);
    }

    private static int rows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Zero until an adapter is attached, so waits on a count work even before the first
        // answer.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void listsMyShiftChanges() {
        // The default tab of the user's own list starts with two rows.
        ChangeShiftListActivity list = openFromDrawer(R.id.nav_change_shift, ChangeShiftListActivity.class);
        AppTestSupport.waitUntil(() -> rows(list) == 2);
        // the Approved tab holds this month's approved change, and last month none
        tab(list, 1);
        AppTestSupport.waitUntil(() -> rows(list) == 1);
        // ivPrevious moves the list to the previous month while keeping the selected tab.
        list.findViewById(R.id.ivPrevious).performClick();
        AppTestSupport.waitUntil(() -> rows(list) == 0);
    }

    @Test
    public void requestsAShiftChangeToAnotherTimeTable() throws Exception {
        askForTheEveningShift("Evening class");
        // The first recorded ChangeShift body must carry the from and to timetable IDs 1 and 2,
        // attendance ID 821 and the typed note.
        JsonObject sent = sent("ChangeShift").get(0);
        assertEquals(1, sent.get("FromTimeTableID").getAsInt());
        assertEquals(2, sent.get("ToTimeTableID").getAsInt());
        assertEquals(821, sent.get("ToTimeAttendanceID").getAsInt());
        assertEquals("Evening class", sent.get("Note").getAsString());

        ChangeShiftListActivity again = openFromDrawer(R.id.nav_change_shift, ChangeShiftListActivity.class);
        // The new request joins the two the list started with, as row 2.
        AppTestSupport.waitUntil(() -> rows(again) == 3);
        View created = ServiceJobsTest.row((RecyclerView) again.findViewById(R.id.recyclerView), 2);
        assertTrue(((TextView) created.findViewById(R.id.tvToTime)).getText().toString().endsWith("Evening 13:00-22:00"));
        clickRow(again.findViewById(R.id.recyclerView), 2, R.id.lyt_parent);
        ChangeShiftDetailActivity opened = started(ChangeShiftDetailActivity.class);
        AppTestSupport.waitUntil(() -> "Evening class".equals(text(opened, R.id.etReason)));
        assertEquals("Evening 13:00-22:00", text(opened, R.id.tvToTime));

        // edited, it reopens with the new reason and shift; deleted, it leaves the list
        ((EditText) opened.findViewById(R.id.etReason)).setText("Evening course");
        // Choosing the time again starts SelectTimeTableActivity for a result. Its row 0 is the
        // day shift, as the reopened detail shows.
        opened.findViewById(R.id.lyt_to_time).performClick();
        ShadowActivity.IntentForResult repick = shadowOf(opened).getNextStartedActivityForResult();
        SelectTimeTableActivity dayShift = Robolectric.buildActivity(SelectTimeTableActivity.class, repick.intent).setup().get();
        clickRow(dayShift.findViewById(R.id.recyclerView), 0, R.id.lyt_parent);
        shadowOf(opened).receiveResult(repick.intent, Activity.RESULT_OK, shadowOf(dayShift).getResultIntent());
        // Saving an existing request goes through the same confirmation dialog as a new one.
        shadowOf(opened).clickMenuItem(R.id.action_save);
        confirm();
        AppTestSupport.waitUntil(opened::isFinishing);
        ChangeShiftListActivity edited = openFromDrawer(R.id.nav_change_shift, ChangeShiftListActivity.class);
        AppTestSupport.waitUntil(() -> rows(edited) == 3);
        clickRow(edited.findViewById(R.id.recyclerView), 2, R.id.lyt_parent);
        ChangeShiftDetailActivity reopened = started(ChangeShiftDetailActivity.class);
        AppTestSupport.waitUntil(() -> "Evening course".equals(text(reopened, R.id.etReason)));
        assertEquals("Day 08:00-17:00", text(reopened, R.id.tvToTime));
        shadowOf(reopened).clickMenuItem(R.id.action_delete);
        confirm();
        AppTestSupport.waitUntil(reopened::isFinishing);
        ChangeShiftListActivity after = openFromDrawer(R.id.nav_change_shift, ChangeShiftListActivity.class);
        // Deleting brings the list back to its two starting rows.
        AppTestSupport.waitUntil(() -> rows(after) == 2);
    }

    /** The signed-in user asks, from the list's form, for the evening shift today instead of the day shift. */
    private void askForTheEveningShift(String reason) {
        // The FAB on the user's own list opens an empty ChangeShiftDetailActivity.
        ChangeShiftListActivity list = openFromDrawer(R.id.nav_change_shift, ChangeShiftListActivity.class);
        list.findViewById(R.id.fab).performClick();
        ChangeShiftDetailActivity detail = started(ChangeShiftDetailActivity.class);
        detail.findViewById(R.id.lyt_request_type).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The request-type chooser is a dialog fragment found by its tag after idling; its first
        // row is the plain ChangeShift type.
        DialogFragment types = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("ChangeShiftTypeDialogFragment");
        clickRow(types.getView().findViewById(R.id.recyclerView), 0, R.id.lyt_parent);
        assertEquals(enumChangeShiftType.ChangeShift.getName(), text(detail, R.id.tvRequestType));

        detail.findViewById(R.id.lyt_from_date).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CalendarDatePickerDialogFragment picker = (CalendarDatePickerDialogFragment) detail.getSupportFragmentManager().findFragmentByTag("FLAG_TAG_FROM_DATE_PICKER");
        // The picker's UI is not driven. Its onDateSet callback on the content fragment gets
        // today's year, zero-based month and day.
        Calendar day = Calendar.getInstance();
        ((ChangeShiftDetailFragment) content(detail)).onDateSet(picker, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // The day's current shift loads from the server, and the day shift must show before the
        // target shift is changed.
        AppTestSupport.waitUntil(() -> text(detail, R.id.tvToTime).startsWith("Day 08:00"));

        detail.findViewById(R.id.lyt_to_time).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(detail).getNextStartedActivityForResult();
        SelectTimeTableActivity tables = Robolectric.buildActivity(SelectTimeTableActivity.class, pick.intent).setup().get();
        // Row 1 of the timetable list is the evening shift, which comes back to the detail through
        // receiveResult.
        clickRow(tables.findViewById(R.id.recyclerView), 1, R.id.lyt_parent);
        shadowOf(detail).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(tables).getResultIntent());
        assertEquals("Evening 13:00-22:00", text(detail, R.id.tvToTime));

        ((EditText) detail.findViewById(R.id.etReason)).setText(reason);
        shadowOf(detail).clickMenuItem(R.id.action_save);
        confirm();
        // The detail finishes only after the save has been answered.
        AppTestSupport.waitUntil(detail::isFinishing);
    }

    @Test
    public void shiftChangeWithoutAReasonIsNotSent() throws Exception {
        ChangeShiftListActivity list = openFromDrawer(R.id.nav_change_shift, ChangeShiftListActivity.class);
        list.findViewById(R.id.fab).performClick();
        ChangeShiftDetailActivity detail = started(ChangeShiftDetailActivity.class);
        // Saving the empty form flags both required fields and sends nothing.
        shadowOf(detail).clickMenuItem(R.id.action_save);
        assertNotNull(((TextView) detail.findViewById(R.id.tvRequestType)).getError());
        assertNotNull(((EditText) detail.findViewById(R.id.etReason)).getError());
        assertTrue(sent("ChangeShift").isEmpty());
    }

    @Test
    public void approverApprovesAShiftChange() throws Exception {
        // The approval list opens from its own drawer item but reuses ChangeShiftListActivity.
        ChangeShiftListActivity list = openFromDrawer(R.id.nav_approval_change_shift, ChangeShiftListActivity.class);
        AppTestSupport.waitUntil(() -> rows(list) == 2);
        clickRow(list.findViewById(R.id.recyclerView), 1, R.id.lyt_parent);
        ChangeShiftDetailActivity detail = started(ChangeShiftDetailActivity.class);
        // Row 1 is the LEE account's request, known by its reason once that has loaded.
        AppTestSupport.waitUntil(() -> "Family trip".equals(((EditText) detail.findViewById(R.id.etReason)).getText().toString()));
        assertTrue(detail.findViewById(R.id.btnApprove).isShown());

        // Rejecting with no approver note only flags the note field; a later check confirms
        // nothing reached ChangeShift/Reject.
        detail.findViewById(R.id.btnReject).performClick();
        assertNotNull(((EditText) detail.findViewById(R.id.etApproverNote)).getError());
        ((EditText) detail.findViewById(R.id.etApproverNote)).setText("Covered by Sam");
        // With the note filled, approving goes through the confirmation dialog.
        detail.findViewById(R.id.btnApprove).performClick();
        confirm();
        AppTestSupport.waitUntil(detail::isFinishing);
        assertTrue(sent("ChangeShift/Reject").isEmpty());
        JsonObject sent = sent("ChangeShift/Approve").get(0);
        assertEquals(512, sent.get("ChangeShiftRequestID").getAsInt());
        assertEquals("Covered by Sam", sent.get("ApproveNote").getAsString());

        // it leaves the waiting list and the badge, stands under Approved and reopens decided
        TextView badge = badge(R.id.nav_approval_change_shift);
        // Two waiting requests, less the one just approved, leave 1 on the badge.
        AppTestSupport.waitUntil(() -> "1".equals(badge.getText().toString()));
        ChangeShiftListActivity again = openFromDrawer(R.id.nav_approval_change_shift, ChangeShiftListActivity.class);
        AppTestSupport.waitUntil(() -> rows(again) == 1);
        tab(again, 1);
        // The Approved tab now lists this request next to the one already approved.
        AppTestSupport.waitUntil(() -> rows(again) == 2);
        clickRow(again.findViewById(R.id.recyclerView), 0, R.id.lyt_parent);
        ChangeShiftDetailActivity decided = started(ChangeShiftDetailActivity.class);
        AppTestSupport.waitUntil(() -> "Covered by Sam".equals(text(decided, R.id.etApproverNote)));
        // A decided request hides its approve button.
        assertFalse(decided.findViewById(R.id.btnApprove).isShown());

        // signed in again, Lee reads it approved in his list, with her note
        signInAgain(LEE, LEE_PASSWORD, null);
        ChangeShiftListActivity mine = openFromDrawer(R.id.nav_change_shift, ChangeShiftListActivity.class);
        // Opens tab 1 (Approved) once it holds one row, and checks that row 0 reads Approved.
        ChangeShiftDetailActivity his = openRow(mine, 1, 1, 0, "Approved", ChangeShiftDetailActivity.class);
        AppTestSupport.waitUntil(() -> "Family trip".equals(text(his, R.id.etReason)) && "Covered by Sam".equals(text(his, R.id.etApproverNote)));
    }

    @Test
    public void myManagerApprovesMyWaitingShiftChangeAndIReadItApproved() throws Exception {
        // Sam, Dana's manager, has her waiting shift changes to approve, the one she makes now too, with her post
        askForTheEveningShift("Evening class");
        // This manager account signs in with an authenticator code.
        signInAgain("mfa@humanos.test", "135790");
        ChangeShiftListActivity list = openFromDrawer(R.id.nav_approval_change_shift, ChangeShiftListActivity.class);
        // The two waiting requests plus the one just made; the new one is row 2.
        AppTestSupport.waitUntil(() -> rows(list) == 3);
        clickRow(list.findViewById(R.id.recyclerView), 2, R.id.lyt_parent);
        ChangeShiftDetailActivity detail = started(ChangeShiftDetailActivity.class);
        AppTestSupport.waitUntil(() -> "Evening class".equals(text(detail, R.id.etReason)) && detail.findViewById(R.id.btnApprove).isShown());
        // Requester fields in order: code and name, branch, department, position.
        ServiceJobsTest.assertRequester(detail, "E101 : Dana Demo", "Head Office", "Human Resources", "HR Officer");
        ((EditText) detail.findViewById(R.id.etApproverNote)).setText("Swap agreed");
        detail.findViewById(R.id.btnApprove).performClick();
        confirm();
        AppTestSupport.waitUntil(detail::isFinishing);
        TextView badge = badge(R.id.nav_approval_change_shift);
        // Three waiting, less the one approved, leaves 2.
        AppTestSupport.waitUntil(() -> "2".equals(badge.getText().toString()));

        // signed in again, Dana reads it approved, with his note
        signInAgain(AppTestSupport.USER, null);
        ChangeShiftListActivity mine = openFromDrawer(R.id.nav_change_shift, ChangeShiftListActivity.class);
        AppTestSupport.waitUntil(() -> rows(mine) == 2);
        // Tab 1 holds two approved rows, and the one just approved is row 1.
        ChangeShiftDetailActivity decided = openRow(mine, 1, 2, 1, "Approved", ChangeShiftDetailActivity.class);
        AppTestSupport.waitUntil(() -> "Evening class".equals(text(decided, R.id.etReason)) && "Swap agreed".equals(text(decided, R.id.etApproverNote)));
    }

    @Test
    public void kcarManagerApprovesKaisShiftChangeAndKaiReadsItApproved() throws Exception {
        // Tan has the shift change Kai sends to approve, alone in his list and badge
        signInAgain(KAI, null);
        askForTheEveningShift("Evening class");
        // TAN's list and badge are expected to hold only the request the KAI account just made.
        signInAgain(TAN, null);
        TextView badge = badge(R.id.nav_approval_change_shift);
        AppTestSupport.waitUntil(() -> "1".equals(badge.getText().toString()));
        ChangeShiftListActivity list = openFromDrawer(R.id.nav_approval_change_shift, ChangeShiftListActivity.class);
        AppTestSupport.waitUntil(() -> rows(list) == 1);
        clickRow(list.findViewById(R.id.recyclerView), 0, R.id.lyt_parent);
        ChangeShiftDetailActivity detail = started(ChangeShiftDetailActivity.class);
        AppTestSupport.waitUntil(() -> "Evening class".equals(text(detail, R.id.etReason)) && detail.findViewById(R.id.btnApprove).isShown());
        // The requester card carries the KAI account's own branch, department and position.
        ServiceJobsTest.assertRequester(detail, "K201 : Kai Demo", "Branch 1", "Service", "Technician");
        ((EditText) detail.findViewById(R.id.etApproverNote)).setText("Swap agreed");
        detail.findViewById(R.id.btnApprove).performClick();
        confirm();
        AppTestSupport.waitUntil(detail::isFinishing);

        // signed in again, Kai reads it approved, with Tan's note
        signInAgain(KAI, null);
        ChangeShiftListActivity mine = openFromDrawer(R.id.nav_change_shift, ChangeShiftListActivity.class);
        ChangeShiftDetailActivity decided = openRow(mine, 1, 1, 0, "Approved", ChangeShiftDetailActivity.class);
        AppTestSupport.waitUntil(() -> "Swap agreed".equals(text(decided, R.id.etApproverNote)));
    }

    /**
     * Shorthand for the accounts that use AppTestSupport.PASSWORD.
     */
    private void signInAgain(String user, String mfaCode) {
        signInAgain(user, AppTestSupport.PASSWORD, mfaCode);
    }

    /** Logs out from the drawer and signs in as another user (with an authenticator code, or null). */
    private void signInAgain(String user, String password, String mfaCode) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_logout, 0);
        // confirm presses OK on the logout confirmation. The new MainActivity then replaces main,
        // so later drawer helpers use it.
        confirm();
        main = AppTestSupport.signIn(user, password, mfaCode).get();
    }

    @Test
    public void listsMyPeriodShiftChanges() {
        ChangeShiftPeriodListActivity list = openFromDrawer(R.id.nav_change_shift_period, ChangeShiftPeriodListActivity.class);
        // Two rows on the default tab before a tab is chosen.
        AppTestSupport.waitUntil(() -> rows(list) == 2);
        // the Approved tab holds this month's approved period, and last month none
        tab(list, 1);
        AppTestSupport.waitUntil(() -> rows(list) == 1);
        // One month back, the Approved tab is empty.
        list.findViewById(R.id.ivPrevious).performClick();
        AppTestSupport.waitUntil(() -> rows(list) == 0);
    }

    @Test
    public void requestsAPeriodShiftChangeWithADayOff() throws Exception {
        ChangeShiftPeriodListActivity list = openFromDrawer(R.id.nav_change_shift_period, ChangeShiftPeriodListActivity.class);
        list.findViewById(R.id.fab).performClick();
        // A new period request opens with one row per day from today to the end of the month.
        ChangeShiftPeriodActivity period = started(ChangeShiftPeriodActivity.class);
        // The day list is polled until it holds the full default range.
        AppTestSupport.waitUntil(() -> rows(period) == daysLeftInMonth());
        period.findViewById(R.id.lyt_new_shift).performClick();
        // The timetable chooser appears as a dialog fragment tagged SelectTimeTableDialog, and row
        // 1 of its list becomes the new shift.
        AppTestSupport.waitUntil(() -> period.getSupportFragmentManager().findFragmentByTag("SelectTimeTableDialog") != null);
        clickRow(((DialogFragment) period.getSupportFragmentManager().findFragmentByTag("SelectTimeTableDialog")).getDialog().findViewById(R.id.recyclerView), 1, R.id.lyt_parent);
        Calendar today = Calendar.getInstance();
        // Each pair gives a picker's fragment tag and the day of the current month to set; the tag
        // also decides which field is clicked to open it.
        for (String[] pick : new String[][] {{"FLAG_TAG_START_DATE_PICKER", "8"}, {"FLAG_TAG_END_DATE_PICKER", "14"}}) {
            period.findViewById(pick[0].contains("START") ? R.id.lyt_start_date : R.id.lyt_end_date).performClick();
            // Idling lets the picker fragment be added before it is looked up by tag. Its
            // onDateSet is then called directly, first with the 8th and then with the 14th.
            shadowOf(Looper.getMainLooper()).idle();
            ((ChangeShiftPeriodFragment) content(period)).onDateSet((CalendarDatePickerDialogFragment) period.getSupportFragmentManager().findFragmentByTag(pick[0]),
                    today.get(Calendar.YEAR), today.get(Calendar.MONTH), Integer.parseInt(pick[1]));
            AppTestSupport.settle();
        }
        // Apply stays disabled until an option has been chosen.
        assertFalse(period.findViewById(R.id.btnApply).isEnabled());
        RecyclerView days = period.findViewById(R.id.recyclerView);
        // The rows are measured again on each poll because the day list is rebuilt for the new
        // range. It must hold 7 rows starting at 08.
        AppTestSupport.waitUntil(() -> {
            days.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            days.layout(0, 0, 1080, days.getMeasuredHeight());
            return rows(period) == 7 && ((TextView) days.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvDay)).getText().toString().equals("08");
        });
        for (int i = 0; i < 7; i++) {
            // The 8th to the 14th inclusive gives 7 rows, labelled 08, 09 and so on to 14.
            assertEquals(String.format("%02d", 8 + i), ((TextView) days.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tvDay)).getText().toString());
        }
        period.findViewById(R.id.lyt_options).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The options dialog is tagged Dialog, and its row 1 is clicked through its text view.
        clickRow(((DialogFragment) period.getSupportFragmentManager().findFragmentByTag("Dialog")).getDialog().findViewById(R.id.recyclerView), 1, R.id.tvText);
        // Apply asks for confirmation and then writes the chosen shift onto the listed days.
        period.findViewById(R.id.btnApply).performClick();
        confirm();
        // Clicking day row 1, the 9th, opens its detail for a result; the row must already show
        // the chosen shift.
        clickRow(days, 1, R.id.lyt_parent);
        assertEquals(text(period, R.id.tvNewShift), ((TextView) days.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_ShiftDetail)).getText().toString());
        ShadowActivity.IntentForResult open = shadowOf(period).getNextStartedActivityForResult();
        ChangeShiftPeriodDetailActivity day = Robolectric.buildActivity(ChangeShiftPeriodDetailActivity.class, open.intent).setup().get();
        // The day is marked as a day off and accepted, and its result goes back to the period
        // screen.
        day.findViewById(R.id.chkIsDayOff).performClick();
        shadowOf(day).clickMenuItem(R.id.action_acccept);
        shadowOf(period).receiveResult(open.intent, Activity.RESULT_OK, shadowOf(day).getResultIntent());

        shadowOf(period).clickMenuItem(R.id.action_save);
        confirm();
        AppTestSupport.waitUntil(period::isFinishing);
        JsonObject sent = sent("ChangeShiftPeriod").get(0);
        // The body carries the period type, the signed-in user's id 101 and the chosen range.
        assertEquals(enumChangeShiftType.ChangeThroughoutMonth.getValue(), sent.get("ChangeShiftType").getAsInt());
        assertEquals(101, sent.get("UserID").getAsInt());
        // Dates are compared by prefix: today's yyyy-MM- plus 08 and 14.
        String month = new java.text.SimpleDateFormat("yyyy-MM-", java.util.Locale.US).format(today.getTime());
        assertTrue(sent.get("FromDate").getAsString().startsWith(month + "08"));
        assertTrue(sent.get("ToDate").getAsString().startsWith(month + "14"));

        // listed once, in its Waiting tab and under All, it opens with its range, shift and days
        ChangeShiftPeriodListActivity again = openFromDrawer(R.id.nav_change_shift_period, ChangeShiftPeriodListActivity.class);
        AppTestSupport.waitUntil(() -> rows(again) == 3);
        // Settles before selecting a tab, for the same reason as tab.
        AppTestSupport.settle();
        ((TabLayout) again.findViewById(R.id.tabStatus)).getTabAt(3).select();
        // Tab 3 lists five rows and tab 0 lists three, so the new request is counted in both.
        AppTestSupport.waitUntil(() -> rows(again) == 5);
        ((TabLayout) again.findViewById(R.id.tabStatus)).getTabAt(0).select();
        AppTestSupport.waitUntil(() -> rows(again) == 3);
        clickRow(again.findViewById(R.id.recyclerView), 2, R.id.lyt_parent);
        ChangeShiftPeriodActivity opened = started(ChangeShiftPeriodActivity.class);
        // Reopened, the request shows the seven days of its saved range.
        AppTestSupport.waitUntil(() -> rows(opened) == 7);
        assertEquals(text(period, R.id.tvStartDate), text(opened, R.id.tvStartDate));
        assertEquals(text(period, R.id.tvEndDate), text(opened, R.id.tvEndDate));
        // Row 6 is the 14th, the last day, and it carries the chosen shift.
        View lastDay = ServiceJobsTest.row((RecyclerView) opened.findViewById(R.id.recyclerView), 6);
        assertEquals(text(period, R.id.tvNewShift), ((TextView) lastDay.findViewById(R.id.tv_ShiftDetail)).getText().toString());

        // deleted, it leaves the list
        shadowOf(opened).clickMenuItem(R.id.action_delete);
        confirm();
        AppTestSupport.waitUntil(opened::isFinishing);
        ChangeShiftPeriodListActivity after = openFromDrawer(R.id.nav_change_shift_period, ChangeShiftPeriodListActivity.class);
        AppTestSupport.waitUntil(() -> rows(after) == 2);
    }

    /** A new period request lists the days of its default range, today to the end of this month. */
    private static int daysLeftInMonth() {
        Calendar today = Calendar.getInstance();
        // For example, with today the 28th of a 30-day month: 30 − 28 + 1 = 3 rows, today
        // included.
        return today.getActualMaximum(Calendar.DAY_OF_MONTH) - today.get(Calendar.DAY_OF_MONTH) + 1;
    }

    @Test
    public void unchangedPeriodIsNotSent() throws Exception {
        ChangeShiftPeriodListActivity list = openFromDrawer(R.id.nav_change_shift_period, ChangeShiftPeriodListActivity.class);
        list.findViewById(R.id.fab).performClick();
        ChangeShiftPeriodActivity period = started(ChangeShiftPeriodActivity.class);
        AppTestSupport.waitUntil(() -> rows(period) == daysLeftInMonth());
        // Saving with no change still asks for confirmation, and only after OK does the app refuse
        // with msg_not_change_any_shift.
        shadowOf(period).clickMenuItem(R.id.action_save);
        confirm();
        assertEquals(period.getString(R.string.msg_not_change_any_shift), dialogMessage());
        assertTrue(sent("ChangeShiftPeriod").isEmpty());
    }

    @Test
    public void approverApprovesAPeriodShiftChange() throws Exception {
        // Two waiting requests. Row 1 is opened, shows two days, and is approved with the note.
        decidePeriodShiftChange(2, 1, 2, R.id.btnApprove, "OK for the rotation");
        AppTestSupport.waitUntil(() -> !sent("ChangeShiftPeriod/Approve").isEmpty());
        JsonObject sent = sent("ChangeShiftPeriod/Approve").get(0);
        assertEquals(612, sent.get("ChangeShiftRequestID").getAsInt());
        assertEquals("OK for the rotation", sent.get("ApproveNote").getAsString());

        TextView badge = badge(R.id.nav_change_shift_approve_period);
        // Two waiting, less one, leaves 1.
        AppTestSupport.waitUntil(() -> "1".equals(badge.getText().toString()));
        ChangeShiftPeriodListActivity again = openFromDrawer(R.id.nav_change_shift_approve_period, ChangeShiftPeriodListActivity.class);
        AppTestSupport.waitUntil(() -> rows(again) == 1);
        tab(again, 1);
        AppTestSupport.waitUntil(() -> rows(again) == 2);
        clickRow(again.findViewById(R.id.recyclerView), 0, R.id.lyt_parent);
        ChangeShiftPeriodActivity decided = started(ChangeShiftPeriodActivity.class);
        // The decided request reopens with its two days and no approve button.
        AppTestSupport.waitUntil(() -> rows(decided) == 2);
        assertFalse(decided.findViewById(R.id.btnApprove).isShown());

        // signed in again, Lee reads it approved in his list, with her note
        signInAgain(LEE, LEE_PASSWORD, null);
        ChangeShiftPeriodListActivity mine = openFromDrawer(R.id.nav_change_shift_period, ChangeShiftPeriodListActivity.class);
        ChangeShiftPeriodActivity his = openRow(mine, 1, 1, 0, "Approved", ChangeShiftPeriodActivity.class);
        AppTestSupport.waitUntil(() -> rows(his) == 2 && "OK for the rotation".equals(text(his, R.id.etApprovalNote)));
        // The requester cannot edit the approval note.
        assertFalse(his.findViewById(R.id.etApprovalNote).isEnabled());
    }

    @Test
    public void myManagerApprovesMyWaitingPeriodShiftChangeAndIReadItApproved() throws Exception {
        // Sam, Dana's manager, has her waiting period shift changes to approve
        signInAgain("mfa@humanos.test", "135790");
        // Row 0 of two waiting requests, three days long, is approved.
        decidePeriodShiftChange(2, 0, 3, R.id.btnApprove, "Rotation agreed");
        AppTestSupport.waitUntil(() -> !sent("ChangeShiftPeriod/Approve").isEmpty());
        assertEquals(601, sent("ChangeShiftPeriod/Approve").get(0).get("ChangeShiftRequestID").getAsInt());
        TextView badge = badge(R.id.nav_change_shift_approve_period);
        AppTestSupport.waitUntil(() -> "1".equals(badge.getText().toString()));

        // signed in again, Dana reads it approved, with his note
        signInAgain(AppTestSupport.USER, null);
        ChangeShiftPeriodListActivity mine = openFromDrawer(R.id.nav_change_shift_period, ChangeShiftPeriodListActivity.class);
        AppTestSupport.waitUntil(() -> rows(mine) == 1);
        // Tab 1 holds two approved rows, and this one is row 0.
        ChangeShiftPeriodActivity decided = openRow(mine, 1, 2, 0, "Approved", ChangeShiftPeriodActivity.class);
        AppTestSupport.waitUntil(() -> rows(decided) == 3 && "Rotation agreed".equals(text(decided, R.id.etApprovalNote)));
        assertFalse(decided.findViewById(R.id.etApprovalNote).isEnabled());
    }

    @Test
    public void myManagerRejectsThePeriodShiftChangeIMakeAndIReadItRejected() throws Exception {
        // Adds a request from today to the month's end, so the manager's list holds three waiting
        // requests.
        askForTheEveningShiftToMonthEnd();

        // Sam opens it from his waiting list, with its days, and rejects it
        signInAgain("mfa@humanos.test", "135790");
        // Row 2 is the new request, with one row per remaining day; it is rejected.
        decidePeriodShiftChange(3, 2, daysLeftInMonth(), R.id.btnReject, "Short of evening staff");
        AppTestSupport.waitUntil(() -> !sent("ChangeShiftPeriod/Reject").isEmpty());
        TextView badge = badge(R.id.nav_change_shift_approve_period);
        // Three waiting, less the one rejected, leaves 2.
        AppTestSupport.waitUntil(() -> "2".equals(badge.getText().toString()));

        // signed in again, Dana reads it rejected, with his note
        signInAgain(AppTestSupport.USER, null);
        ChangeShiftPeriodListActivity mine = openFromDrawer(R.id.nav_change_shift_period, ChangeShiftPeriodListActivity.class);
        // Tab 2 is Rejected; it holds two rows, and the new one is row 1.
        ChangeShiftPeriodActivity decided = openRow(mine, 2, 2, 1, "Rejected", ChangeShiftPeriodActivity.class);
        AppTestSupport.waitUntil(() -> "Short of evening staff".equals(text(decided, R.id.etApprovalNote)));
    }

    @Test
    public void kcarManagerRejectsKaisPeriodShiftChangeAndKaiReadsItRejected() throws Exception {
        // Tan has the period shift change Kai sends to decide, alone in his list and badge
        signInAgain(KAI, null);
        askForTheEveningShiftToMonthEnd();
        signInAgain(TAN, null);
        TextView badge = badge(R.id.nav_change_shift_approve_period);
        AppTestSupport.waitUntil(() -> "1".equals(badge.getText().toString()));
        // Only one request waits in TAN's list, and its requester's branch is Branch 1 instead of
        // the default Head Office.
        decidePeriodShiftChange(1, 0, daysLeftInMonth(), R.id.btnReject, "Short of evening staff", "Branch 1");
        AppTestSupport.waitUntil(() -> !sent("ChangeShiftPeriod/Reject").isEmpty());

        // signed in again, Kai reads it rejected, with Tan's note
        signInAgain(KAI, null);
        // Tab 2 holds one row, at position 0.
        ChangeShiftPeriodActivity rejected = openMyPeriodShiftChange(2, 1, 0);
        AppTestSupport.waitUntil(() -> "Short of evening staff".equals(text(rejected, R.id.etApprovalNote)));
    }

    /** The signed-in user asks for the evening shift from today to the end of the month. */
    private void askForTheEveningShiftToMonthEnd() {
        // The default range, today to the month's end, is kept, so Apply gives every remaining day
        // the evening shift.
        ChangeShiftPeriodListActivity list = openFromDrawer(R.id.nav_change_shift_period, ChangeShiftPeriodListActivity.class);
        list.findViewById(R.id.fab).performClick();
        ChangeShiftPeriodActivity period = started(ChangeShiftPeriodActivity.class);
        AppTestSupport.waitUntil(() -> rows(period) == daysLeftInMonth());
        period.findViewById(R.id.lyt_new_shift).performClick();
        AppTestSupport.waitUntil(() -> period.getSupportFragmentManager().findFragmentByTag("SelectTimeTableDialog") != null);
        clickRow(((DialogFragment) period.getSupportFragmentManager().findFragmentByTag("SelectTimeTableDialog")).getDialog().findViewById(R.id.recyclerView), 1, R.id.lyt_parent);
        period.findViewById(R.id.lyt_options).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        clickRow(((DialogFragment) period.getSupportFragmentManager().findFragmentByTag("Dialog")).getDialog().findViewById(R.id.recyclerView), 1, R.id.tvText);
        period.findViewById(R.id.btnApply).performClick();
        confirm();
        shadowOf(period).clickMenuItem(R.id.action_save);
        confirm();
        AppTestSupport.waitUntil(period::isFinishing);
    }

    /** Opens a row of the signed-in user's own period shift changes under a tab, once the tab holds its rows. */
    private ChangeShiftPeriodActivity openMyPeriodShiftChange(int tab, int rows, int position) {
        // Builds a fresh list activity each call, so the tab and row counts are read from new
        // answers.
        ChangeShiftPeriodListActivity mine = openFromDrawer(R.id.nav_change_shift_period, ChangeShiftPeriodListActivity.class);
        tab(mine, tab);
        AppTestSupport.waitUntil(() -> rows(mine) == rows);
        clickRow(mine.findViewById(R.id.recyclerView), position, R.id.lyt_parent);
        return started(ChangeShiftPeriodActivity.class);
    }

    @Test
    public void myManagerReadsHisOwnRequestsAsTheirRequesterAndMyDecisionOnThem() throws Exception {
        // Sam's waiting period shift change opens for him as its requester: its days, no approver's note or buttons
        signInAgain("mfa@humanos.test", "135790");
        // Tab 0, one row: the manager's own waiting request, with three days.
        ChangeShiftPeriodActivity his = openMyPeriodShiftChange(0, 1, 0);
        AppTestSupport.waitUntil(() -> rows(his) == 3);
        assertFalse(his.findViewById(R.id.etApprovalNote).isEnabled());
        assertFalse(his.findViewById(R.id.btnApprove).isShown());
        // the substitute request he makes, Dana his substitute, stands in his list, not in Dana's
        askToCover("Board meeting", 0);
        SubstituteShiftListActivity substitutes = openFromDrawer(R.id.nav_substitute_shift, SubstituteShiftListActivity.class);
        // Colleague 0 of this account is AppTestSupport.USER's account; the manager's list now
        // holds his earlier request and the new one.
        AppTestSupport.waitUntil(() -> rows(substitutes) == 2);

        // Dana has it to approve (her own list keeps hers), and rejects his period shift change
        PreviewSubstituteShiftActivity made = openNewRequestOfMyApprovalList(R.id.nav_substitute_shift, R.id.nav_approval_substitute_shift,
                SubstituteShiftListActivity.class, PreviewSubstituteShiftActivity.class);
        AppTestSupport.waitUntil(() -> "Board meeting".equals(text(made, R.id.etRequestNote)) && made.findViewById(R.id.btnApprove).isShown());
        assertEquals("Sam Manager", text(made, R.id.tvFromEmployeeName));
        assertEquals("Dana Demo", text(made, R.id.tvToEmployeeName));
        // The manager's period request is row 0 of the two in this approval list, with three days;
        // it is rejected.
        decidePeriodShiftChange(2, 0, 3, R.id.btnReject, "Short of night staff");
        AppTestSupport.waitUntil(() -> !sent("ChangeShiftPeriod/Reject").isEmpty());
        // The id recorded in the Reject body is 611.
        assertEquals(611, sent("ChangeShiftPeriod/Reject").get(0).get("ChangeShiftRequestID").getAsInt());

        // signed in again, Sam reads it rejected, with her note
        signInAgain("mfa@humanos.test", "135790");
        ChangeShiftPeriodActivity rejected = openMyPeriodShiftChange(2, 1, 0);
        AppTestSupport.waitUntil(() -> rows(rejected) == 3 && "Short of night staff".equals(text(rejected, R.id.etApprovalNote)));
        assertFalse(rejected.findViewById(R.id.etApprovalNote).isEnabled());
    }

    @Test
    public void workerReadsHisWaitingPeriodShiftChangeAsItsRequesterAndHisNewOneWaitsForMe() throws Exception {
        // Lee's waiting period shift change opens for him as its requester, the approver's note not editable
        signInAgain(LEE, LEE_PASSWORD, null);
        // Tab 0, one row: the LEE account's waiting request, with two days.
        ChangeShiftPeriodActivity his = openMyPeriodShiftChange(0, 1, 0);
        AppTestSupport.waitUntil(() -> rows(his) == 2);
        assertFalse(his.findViewById(R.id.etApprovalNote).isEnabled());
        assertFalse(his.findViewById(R.id.btnApprove).isShown());
        // the one he makes stands in his list
        askForTheEveningShiftToMonthEnd();
        // The body carries the LEE account's user id, 103, not the default account's 101.
        assertEquals(103, sent("ChangeShiftPeriod").get(0).get("UserID").getAsInt());
        // The account's own list now has two waiting rows, and the new one is row 1.
        openMyPeriodShiftChange(0, 2, 1);

        // it waits in Dana's approval list and badge, not in her own list, and opens for her decision
        ChangeShiftPeriodActivity made = openNewRequestOfMyApprovalList(R.id.nav_change_shift_period, R.id.nav_change_shift_approve_period,
                ChangeShiftPeriodListActivity.class, ChangeShiftPeriodActivity.class);
        // The approval detail shows its buttons and every day up to the month's end.
        AppTestSupport.waitUntil(() -> made.findViewById(R.id.btnApprove).isShown() && rows(made) == daysLeftInMonth());
    }

    /** Signed in again as Dana: her own list keeps its two rows, and her approval list and badge hold a third, new one, which opens: its detail. */
    private <T extends Activity> T openNewRequestOfMyApprovalList(int mine, int approval, Class<? extends Activity> listType, Class<T> detailType) {
        // Always signs back in as AppTestSupport.USER first, so it ends the previous account's
        // session.
        signInAgain(AppTestSupport.USER, null);
        Activity danas = openFromDrawer(mine, listType);
        AppTestSupport.waitUntil(() -> rows(danas) == 2);
        TextView badge = badge(approval);
        AppTestSupport.waitUntil(() -> "3".equals(badge.getText().toString()));
        Activity waiting = openFromDrawer(approval, listType);
        AppTestSupport.waitUntil(() -> rows(waiting) == 3);
        clickRow(waiting.findViewById(R.id.recyclerView), 2, R.id.lyt_parent);
        return started(detailType);
    }

    /** Opens a row of my period shift changes to approve (of the count given), with its days, and decides it with a note by the button given. */
    private void decidePeriodShiftChange(int count, int row, int days, int button, String note) {
        decidePeriodShiftChange(count, row, days, button, note, "Head Office");
    }

    /** As above, for a requester of the branch given. */
    private void decidePeriodShiftChange(int count, int row, int days, int button, String note, String branch) {
        // Opens the approval list each call, then polls until it holds the expected count before
        // clicking.
        ChangeShiftPeriodListActivity list = openFromDrawer(R.id.nav_change_shift_approve_period, ChangeShiftPeriodListActivity.class);
        AppTestSupport.waitUntil(() -> rows(list) == count);
        clickRow(list.findViewById(R.id.recyclerView), row, R.id.lyt_parent);
        ChangeShiftPeriodActivity period = started(ChangeShiftPeriodActivity.class);
        // Polls until the decision button is shown, the day count matches and the branch view
        // exists, and only then reads the branch.
        AppTestSupport.waitUntil(() -> period.findViewById(button).isShown() && rows(period) == days && period.findViewById(R.id.tvBranch) != null);
        assertEquals(branch, text(period, R.id.tvBranch));
        ((EditText) period.findViewById(R.id.etApprovalNote)).setText(note);
        period.findViewById(button).performClick();
        confirm();
    }

    @Test
    public void listsMySubstituteRequests() {
        SubstituteShiftListActivity list = openFromDrawer(R.id.nav_substitute_shift, SubstituteShiftListActivity.class);
        AppTestSupport.waitUntil(() -> rows(list) == 2);
        // the Approved tab holds this month's approved request, and last month none
        tab(list, 1);
        AppTestSupport.waitUntil(() -> rows(list) == 1);
        list.findViewById(R.id.ivPrevious).performClick();
        AppTestSupport.waitUntil(() -> rows(list) == 0);
    }

    @Test
    public void asksAColleagueToCoverMyShift() {
        // Colleague 1 of the default account is the LEE account.
        askToCover("Evening seminar", 1);
        JsonObject sent = sent("RequestSubstituteShift").get(0);
        // The body names the LEE account as the substitute and the signed-in account as the
        // requester.
        assertEquals(103, sent.get("ToUserID").getAsInt());
        assertEquals(101, sent.get("FromUserID").getAsInt());
        assertEquals("Evening seminar", sent.get("RequestNote").getAsString());
        // The evening shift's clock-in time of 18:00 is sent as ValidClockInTime.
        assertTrue(sent.get("ValidClockInTime").getAsString().endsWith("T18:00:00"));
        assertEquals("N", sent.get("IsAllowForwardOT").getAsString());

        // listed, it opens with its colleague and reason; edited, it reopens as edited; deleted, it leaves the list
        PreviewSubstituteShiftActivity preview = openSubstitute(3, 2);
        // The new request is row 2 of three, and its substitute and reason load later.
        AppTestSupport.waitUntil(() -> "Lee Worker".equals(text(preview, R.id.tvToEmployeeName)) && "Evening seminar".equals(text(preview, R.id.tvReason)));
        assertEquals("18:00-22:00", text(preview, R.id.tvFromDateTime));
        shadowOf(preview).clickMenuItem(R.id.action_edit);
        // Edit starts SubstituteShiftDetailActivity for a result, and the test builds it from that
        // intent.
        SubstituteShiftDetailActivity edit = Robolectric.buildActivity(SubstituteShiftDetailActivity.class,
                shadowOf(preview).getNextStartedActivityForResult().intent).setup().get();
        AppTestSupport.waitUntil(() -> "Evening seminar".equals(text(edit, R.id.etReason)));
        ((EditText) edit.findViewById(R.id.etReason)).setText("Evening course");
        // Colleague 0 replaces the substitute.
        chooseEmployee(edit, 0);
        shadowOf(edit).clickMenuItem(R.id.action_save);
        AppTestSupport.waitUntil(edit::isFinishing);
        // the shift kept, its date goes again
        assertEquals(sent.get("OnDate"), sent("RequestSubstituteShift").get(1).get("OnDate"));
        PreviewSubstituteShiftActivity edited = openSubstitute(3, 2);
        AppTestSupport.waitUntil(() -> "Evening course".equals(text(edited, R.id.tvReason)));
        assertEquals("Sam Manager", text(edited, R.id.tvToEmployeeName));
        // The substitute's position is read from its info card.
        assertEquals("HR Manager", personCard(edited, R.id.lyt_to_employee, R.id.tvPosition));
        shadowOf(edited).clickMenuItem(R.id.action_delete);
        confirm();
        AppTestSupport.waitUntil(edited::isFinishing);
        SubstituteShiftListActivity after = openFromDrawer(R.id.nav_substitute_shift, SubstituteShiftListActivity.class);
        // Deleting brings the list back to two rows.
        AppTestSupport.waitUntil(() -> rows(after) == 2);
    }

    @Test
    public void kcarManagerApprovesKaisSubstituteRequestAndKaiReadsItApproved() {
        // Kai asks Tan, the colleague offered him, to cover his shift; it stands in his list and waits for Tan alone
        signInAgain(KAI, null);
        // Colleague 0, the only one offered to the KAI account, is TAN.
        askToCover("Evening seminar", 0);
        SubstituteShiftListActivity mine = openFromDrawer(R.id.nav_substitute_shift, SubstituteShiftListActivity.class);
        AppTestSupport.waitUntil(() -> rows(mine) == 1);
        signInAgain(TAN, null);
        // TAN's approval list holds one row.
        PreviewSubstituteShiftActivity preview = openSubstitute(R.id.nav_approval_substitute_shift, 1, 0);
        AppTestSupport.waitUntil(() -> "Evening seminar".equals(text(preview, R.id.etRequestNote)) && preview.findViewById(R.id.btnApprove).isShown());
        // Lets a second binding of the request finish before the names and note are read or typed.
        AppTestSupport.settle();
        assertEquals("Kai Demo", text(preview, R.id.tvFromEmployeeName));
        assertEquals("Tan Foreman", text(preview, R.id.tvToEmployeeName));
        assertEquals("Service Manager", personCard(preview, R.id.lyt_to_employee, R.id.tvPosition));
        ((EditText) preview.findViewById(R.id.etApproveNote)).setText("I will cover it");
        preview.findViewById(R.id.btnApprove).performClick();
        confirm();
        AppTestSupport.waitUntil(() -> !sent("RequestSubstituteShift/Approve").isEmpty());

        // signed in again, Kai reads it approved, with Tan's note
        signInAgain(KAI, null);
        SubstituteShiftListActivity approved = openFromDrawer(R.id.nav_substitute_shift, SubstituteShiftListActivity.class);
        tab(approved, 1);
        AppTestSupport.waitUntil(() -> rows(approved) == 1);
        clickRow(approved.findViewById(R.id.recyclerView), 0, R.id.lyt_parent);
        PreviewSubstituteShiftActivity his = started(PreviewSubstituteShiftActivity.class);
        AppTestSupport.waitUntil(() -> "I will cover it".equals(text(his, R.id.tvApproveNote)));
        assertEquals("Approved", text(his, R.id.tvStatus));
    }

    /** Asks the colleague at the position given (Dana's: 0 Sam, 1 Lee; Sam's: 0 Dana; Kai's: 0 Tan) to cover today's evening shift, from my substitute list's form. */
    private void askToCover(String reason, int colleague) {
        // The FAB on the own list opens an empty SubstituteShiftDetailActivity.
        SubstituteShiftListActivity list = openFromDrawer(R.id.nav_substitute_shift, SubstituteShiftListActivity.class);
        list.findViewById(R.id.fab).performClick();
        SubstituteShiftDetailActivity detail = started(SubstituteShiftDetailActivity.class);
        detail.findViewById(R.id.lyt_shift_date).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The date picker's fragment tag here is on_date, and its onDateSet gets today's date.
        CalendarDatePickerDialogFragment picker = (CalendarDatePickerDialogFragment) detail.getSupportFragmentManager().findFragmentByTag("on_date");
        Calendar day = Calendar.getInstance();
        ((SubstituteShiftDetailFragment) content(detail)).onDateSet(picker, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));

        detail.findViewById(R.id.lyt_shift).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment shifts = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("ShiftDialog");
        RecyclerView shiftList = shifts.getView().findViewById(R.id.recyclerView);
        // The day's shift list loads later and must hold two shifts; row 1 is the evening shift.
        AppTestSupport.waitUntil(() -> shiftList.getAdapter() != null && shiftList.getAdapter().getItemCount() == 2);
        clickRow(shiftList, 1, R.id.lyt_parent);

        chooseEmployee(detail, colleague);
        ((EditText) detail.findViewById(R.id.etReason)).setText(reason);
        shadowOf(detail).clickMenuItem(R.id.action_save);
        // This form saves without a confirmation dialog and finishes once the save is answered.
        AppTestSupport.waitUntil(detail::isFinishing);
    }

    /** Chooses the colleague at the position given from the available employees. */
    private static void chooseEmployee(SubstituteShiftDetailActivity detail, int position) {
        detail.findViewById(R.id.lyt_employee_name).performClick();
        ShadowActivity.IntentForResult choose = shadowOf(detail).getNextStartedActivityForResult();
        ChooseAvailableEmployeeActivity employees = Robolectric.buildActivity(ChooseAvailableEmployeeActivity.class, choose.intent).setup().get();
        // Waits until the list has more rows than the position, so the row to click exists.
        AppTestSupport.waitUntil(() -> rows(employees) > position);
        clickRow(employees.findViewById(R.id.recyclerView), position, R.id.cardview_parent);
        shadowOf(detail).receiveResult(choose.intent, Activity.RESULT_OK, shadowOf(employees).getResultIntent());
    }

    /** Opens the requester's (or the substitute's) card of a substitute request and reads its field. */
    private static String personCard(PreviewSubstituteShiftActivity preview, int person, int field) {
        // The card opens as a dialog fragment tagged PreviewReqInfoDialog. It is closed before
        // returning, so the next call finds a fresh one.
        preview.findViewById(person).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View card = ((DialogFragment) preview.getSupportFragmentManager().findFragmentByTag("PreviewReqInfoDialog")).requireView();
        String text = ((TextView) card.findViewById(field)).getText().toString();
        card.findViewById(R.id.btnCloseDialog).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return text;
    }

    /** Opens my substitute list, waits for its rows and opens one. */
    private PreviewSubstituteShiftActivity openSubstitute(int rows, int position) {
        // The own list, as opposed to the approval list that the other overload can open.
        return openSubstitute(R.id.nav_substitute_shift, rows, position);
    }

    private PreviewSubstituteShiftActivity openSubstitute(int menu, int rows, int position) {
        // The drawer item chooses between the own list and the approval list.
        SubstituteShiftListActivity list = openFromDrawer(menu, SubstituteShiftListActivity.class);
        AppTestSupport.waitUntil(() -> rows(list) == rows);
        clickRow(list.findViewById(R.id.recyclerView), position, R.id.lyt_parent);
        return started(PreviewSubstituteShiftActivity.class);
    }

    @Test
    public void substituteRequestWithoutAShiftIsRefused() {
        SubstituteShiftListActivity list = openFromDrawer(R.id.nav_substitute_shift, SubstituteShiftListActivity.class);
        list.findViewById(R.id.fab).performClick();
        SubstituteShiftDetailActivity detail = started(SubstituteShiftDetailActivity.class);
        detail.findViewById(R.id.lyt_shift).performClick();
        // Choosing a shift before a date shows require_select_date instead of the shift list.
        assertEquals(detail.getString(R.string.require_select_date), dialogMessage());
        shadowOf(detail).clickMenuItem(R.id.action_save);
        // Saving then flags the empty date field, and nothing is sent.
        assertNotNull(((TextView) detail.findViewById(R.id.tvShiftDate)).getError());
        assertTrue(sent("RequestSubstituteShift").isEmpty());
    }

    @Test
    public void deletesMySubstituteRequest() {
        // Row 0 of the two own requests, whose substitute loads later.
        PreviewSubstituteShiftActivity preview = openSubstitute(2, 0);
        AppTestSupport.waitUntil(() -> "Sam Manager".equals(text(preview, R.id.tvToEmployeeName)));
        shadowOf(preview).clickMenuItem(R.id.action_delete);
        confirm();
        AppTestSupport.waitUntil(preview::isFinishing);
        // Deleting calls the request's own path, RequestSubstituteShift/701, once.
        assertEquals(1, sent("RequestSubstituteShift/701").size());
        SubstituteShiftListActivity after = openFromDrawer(R.id.nav_substitute_shift, SubstituteShiftListActivity.class);
        AppTestSupport.waitUntil(() -> rows(after) == 1);
    }

    /** Leaving my substitute request before its delete is answered crashes nothing. */
    @Test
    public void leavingMySubstituteRequestBeforeItsDeleteIsAnsweredIsSafe() {
        PreviewSubstituteShiftActivity preview = openSubstitute(2, 0);
        AppTestSupport.waitUntil(() -> "Sam Manager".equals(text(preview, R.id.tvToEmployeeName)));
        shadowOf(preview).clickMenuItem(R.id.action_delete);
        // OK is pressed without idling, so the delete is still unanswered when the content
        // fragment is removed.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnLeft).performClick();
        // Removing the content fragment synchronously stands for leaving the screen. The settle
        // then lets the delete's answer arrive with no fragment to take it.
        preview.getSupportFragmentManager().beginTransaction().remove(preview.getSupportFragmentManager().findFragmentById(R.id.contentContainer)).commitNow();
        AppTestSupport.settle();
        // The test passes if nothing has thrown and the delete was still sent once.
        assertEquals(1, sent("RequestSubstituteShift/701").size());
    }

    /** Leaving a substitute request to approve before its approval is answered crashes nothing. */
    @Test
    public void leavingASubstituteApprovalBeforeItIsAnsweredIsSafe() {
        PreviewSubstituteShiftActivity preview = openSubstitute(R.id.nav_approval_substitute_shift, 2, 1);
        AppTestSupport.waitUntil(() -> "Move house".equals(text(preview, R.id.etRequestNote)));
        AppTestSupport.settle();
        preview.findViewById(R.id.btnApprove).performClick();
        confirm();
        // confirm has idled once, but the approval's answer is still awaited when the fragment
        // goes.
        preview.getSupportFragmentManager().beginTransaction().remove(preview.getSupportFragmentManager().findFragmentById(R.id.contentContainer)).commitNow();
        AppTestSupport.settle();
        assertEquals(1, sent("RequestSubstituteShift/Approve").size());
    }

    @Test
    public void theSubstituteApprovalListOffersItsResponsibilityFilter() {
        SubstituteShiftListActivity list = openFromDrawer(R.id.nav_approval_substitute_shift, SubstituteShiftListActivity.class);
        AppTestSupport.waitUntil(() -> rows(list) == 2);
        // clickMenuItem returns true when the filter item exists and was handled.
        assertTrue(shadowOf(list).clickMenuItem(R.id.action_filter));
        AppTestSupport.settle();
        // The filter dialog is added to the content fragment's child fragment manager, not to the
        // activity's.
        assertTrue(((DialogFragment) list.getSupportFragmentManager().findFragmentById(R.id.contentContainer)
                .getChildFragmentManager().findFragmentByTag("Dialog")).getDialog().isShowing());
    }

    @Test
    public void approverApprovesASubstituteRequest() {
        PreviewSubstituteShiftActivity preview = openSubstitute(R.id.nav_approval_substitute_shift, 2, 1);
        AppTestSupport.waitUntil(() -> "Lee Worker".equals(text(preview, R.id.tvFromEmployeeName)));
        // the approval part loads the request on its own: its note is typed once that has bound
        AppTestSupport.waitUntil(() -> "Move house".equals(text(preview, R.id.etRequestNote)));
        // it loads it twice (created, then resumed): the second answer binds the note field again
        AppTestSupport.settle();
        // Reads the requester's position and the substitute's department, each from its own card.
        assertEquals("Sales Officer", personCard(preview, R.id.lyt_from_employee, R.id.tvPosition));
        assertEquals("Human Resources", personCard(preview, R.id.lyt_to_employee, R.id.tvDepart));
        assertTrue(preview.findViewById(R.id.btnApprove).isShown());
        ((EditText) preview.findViewById(R.id.etApproveNote)).setText("Fine");
        preview.findViewById(R.id.btnApprove).performClick();
        confirm();
        AppTestSupport.waitUntil(() -> !sent("RequestSubstituteShift/Approve").isEmpty());
        JsonObject approved = sent("RequestSubstituteShift/Approve").get(0);
        // The approval body carries request id 712 and the typed note.
        assertEquals(712, approved.get("SubstituteShiftID").getAsInt());
        assertEquals("Fine", approved.get("ApproveNote").getAsString());

        TextView badge = badge(R.id.nav_approval_substitute_shift);
        // Two waiting, less the one approved, leaves 1.
        AppTestSupport.waitUntil(() -> "1".equals(badge.getText().toString()));
        SubstituteShiftListActivity again = openFromDrawer(R.id.nav_approval_substitute_shift, SubstituteShiftListActivity.class);
        AppTestSupport.waitUntil(() -> rows(again) == 1);
        tab(again, 1);
        // The Approved tab now lists two rows, with this one at row 0.
        AppTestSupport.waitUntil(() -> rows(again) == 2);
        clickRow(again.findViewById(R.id.recyclerView), 0, R.id.lyt_parent);
        PreviewSubstituteShiftActivity decided = started(PreviewSubstituteShiftActivity.class);
        AppTestSupport.waitUntil(() -> "Fine".equals(text(decided, R.id.etApproveNote)));
        // A decided request hides its approve button.
        assertFalse(decided.findViewById(R.id.btnApprove).isShown());

        // signed in again, Lee reads it approved in his list, with her note
        signInAgain(LEE, LEE_PASSWORD, null);
        SubstituteShiftListActivity mine = openFromDrawer(R.id.nav_substitute_shift, SubstituteShiftListActivity.class);
        // Tab 1 is Approved on the own list too.
        tab(mine, 1);
        AppTestSupport.waitUntil(() -> rows(mine) == 1);
        clickRow(mine.findViewById(R.id.recyclerView), 0, R.id.lyt_parent);
        PreviewSubstituteShiftActivity his = started(PreviewSubstituteShiftActivity.class);
        AppTestSupport.waitUntil(() -> "Fine".equals(text(his, R.id.tvApproveNote)));
        assertEquals("Approved", text(his, R.id.tvStatus));
    }

    @Test
    public void myManagerApprovesMyWaitingSubstituteRequestAndIReadItApproved() throws Exception {
        // Sam, Dana's manager, has her waiting substitute requests to approve, the one she makes now too
        askToCover("Evening seminar", 1);
        signInAgain("mfa@humanos.test", "135790");
        // Row 1 of three is a request that was already waiting, known by its note Seminar.
        PreviewSubstituteShiftActivity preview = openSubstitute(R.id.nav_approval_substitute_shift, 3, 1);
        AppTestSupport.waitUntil(() -> "Seminar".equals(text(preview, R.id.etRequestNote)) && preview.findViewById(R.id.etApproveNote).isShown());
        AppTestSupport.settle();
        assertEquals("Dana Demo", text(preview, R.id.tvFromEmployeeName));
        ((EditText) preview.findViewById(R.id.etApproveNote)).setText("Lee covers");
        preview.findViewById(R.id.btnApprove).performClick();
        confirm();
        AppTestSupport.waitUntil(() -> !sent("RequestSubstituteShift/Approve").isEmpty());
        // The approval body carries id 702.
        assertEquals(702, sent("RequestSubstituteShift/Approve").get(0).get("SubstituteShiftID").getAsInt());
        TextView badge = badge(R.id.nav_approval_substitute_shift);
        // Three waiting, less the one approved, leaves 2.
        AppTestSupport.waitUntil(() -> "2".equals(badge.getText().toString()));
        SubstituteShiftListActivity waiting = openFromDrawer(R.id.nav_approval_substitute_shift, SubstituteShiftListActivity.class);
        AppTestSupport.waitUntil(() -> rows(waiting) == 2);
        // The request just made is row 1 of the two left.
        clickRow(waiting.findViewById(R.id.recyclerView), 1, R.id.lyt_parent);
        PreviewSubstituteShiftActivity made = started(PreviewSubstituteShiftActivity.class);
        AppTestSupport.waitUntil(() -> "Evening seminar".equals(text(made, R.id.etRequestNote)) && made.findViewById(R.id.btnReject).isShown());
        AppTestSupport.settle();
        // The requester's position and the substitute's department come from their cards.
        assertEquals("HR Officer", personCard(made, R.id.lyt_from_employee, R.id.tvPosition));
        assertEquals("Sales", personCard(made, R.id.lyt_to_employee, R.id.tvDepart));
        ((EditText) made.findViewById(R.id.etApproveNote)).setText("No cover that evening");
        made.findViewById(R.id.btnReject).performClick();
        confirm();
        AppTestSupport.waitUntil(() -> !sent("RequestSubstituteShift/Reject").isEmpty());
        TextView left = badge(R.id.nav_approval_substitute_shift);
        // Rejecting this one too leaves 1.
        AppTestSupport.waitUntil(() -> "1".equals(left.getText().toString()));

        // signed in again, Dana reads the one approved and the new one rejected, with his notes
        signInAgain(AppTestSupport.USER, null);
        SubstituteShiftListActivity mine = openFromDrawer(R.id.nav_substitute_shift, SubstituteShiftListActivity.class);
        // The default tab keeps one row.
        AppTestSupport.waitUntil(() -> rows(mine) == 1);
        tab(mine, 1);
        // The Approved tab holds two rows, and the newly approved one is row 0.
        AppTestSupport.waitUntil(() -> rows(mine) == 2);
        clickRow(mine.findViewById(R.id.recyclerView), 0, R.id.lyt_parent);
        PreviewSubstituteShiftActivity decided = started(PreviewSubstituteShiftActivity.class);
        AppTestSupport.waitUntil(() -> "Lee covers".equals(text(decided, R.id.tvApproveNote)));
        assertEquals("Approved", text(decided, R.id.tvStatus));
        tab(mine, 2);
        // The Rejected tab holds two rows, and the new one is row 1.
        AppTestSupport.waitUntil(() -> rows(mine) == 2);
        clickRow(mine.findViewById(R.id.recyclerView), 1, R.id.lyt_parent);
        PreviewSubstituteShiftActivity rejected = started(PreviewSubstituteShiftActivity.class);
        AppTestSupport.waitUntil(() -> "No cover that evening".equals(text(rejected, R.id.tvApproveNote)));
        assertEquals("Rejected", text(rejected, R.id.tvStatus));
    }

    @Test
    public void listsMyTimesheets() {
        TimeSheetListActivity list = openFromDrawer(R.id.nav_timesheet, TimeSheetListActivity.class);
        // One own timesheet is on the first tab.
        AppTestSupport.waitUntil(() -> rows(list) == 1);
        // the Approved tab holds this month's approved timesheet, and last month none
        tab(list, 2);
        // For timesheets the Approved tab is at index 2, because index 1 is the waiting tab, as
        // submitsMyTimesheet shows.
        AppTestSupport.waitUntil(() -> rows(list) == 1);
        list.findViewById(R.id.ivPrevious).performClick();
        AppTestSupport.waitUntil(() -> rows(list) == 0);
    }

    @Test
    public void leavingATimesheetRequestBeforeTheServerFailsDoesNotCrash() throws Exception {
        TimeSheetListActivity list = openFromDrawer(R.id.nav_timesheet, TimeSheetListActivity.class);
        list.findViewById(R.id.fab).performClick();
        RequestTimeSheetActivity request = started(RequestTimeSheetActivity.class);
        // Closing the stub before saving makes the request fail.
        stub.close();
        shadowOf(request).clickMenuItem(R.id.action_save);
        shadowOf(Looper.getMainLooper()).idle();
        // OK on the confirmation. The content fragment is then removed before the failure comes
        // back.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnLeft).performClick();
        request.getSupportFragmentManager().beginTransaction().remove(content(request)).commitNow();
        // The test passes if nothing throws.
        AppTestSupport.settle();
    }

    @Test
    public void startsATimesheetForAMonth() {
        TimeSheetListActivity list = openFromDrawer(R.id.nav_timesheet, TimeSheetListActivity.class);
        list.findViewById(R.id.fab).performClick();
        RequestTimeSheetActivity request = started(RequestTimeSheetActivity.class);
        ((Spinner) request.findViewById(R.id.spinner_month)).setSelection(0);
        // Month index 0 of the spinner is January.
        shadowOf(request).clickMenuItem(R.id.action_save);
        confirm();
        AppTestSupport.waitUntil(request::isFinishing);
        String onMonth = sent("TimeSheet/CreateTimesheet").get(0).get("onMonth").getAsString();
        // The message shows onMonth if the check fails.
        assertTrue(onMonth, onMonth.startsWith(Calendar.getInstance().get(Calendar.YEAR) + "-01-01"));

        // a draft of mine now: it opens, and deleted, it leaves the list
        TimeSheetListActivity again = openFromDrawer(R.id.nav_timesheet, TimeSheetListActivity.class);
        AppTestSupport.waitUntil(() -> rows(again) == 2);
        View created = ServiceJobsTest.row((RecyclerView) again.findViewById(R.id.recyclerView), 1);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // The new draft is row 1, labelled by its year and month.
        assertEquals(year + "-01", ((TextView) created.findViewById(R.id.tvMonth)).getText().toString());
        // it is assigned January's working days (Mon-Fri) at 8 hours each, none of them worked yet
        long days = LocalDate.of(year, 1, 1).datesUntil(LocalDate.of(year, 2, 1)).filter(day -> day.getDayOfWeek().getValue() < 6).count();
        assertEquals("(" + days + " days / " + days * 8 + " hr)", ((TextView) created.findViewById(R.id.tvDayAndHour)).getText().toString());
        // With nothing worked yet, the whole assigned total is lacking.
        assertEquals(" - Lacking " + days * 8 + " hr", ((TextView) created.findViewById(R.id.tvLacking)).getText().toString());
        clickRow(again.findViewById(R.id.recyclerView), 1, R.id.lyt_parent);
        TimeSheetDetailActivity detail = started(TimeSheetDetailActivity.class);
        AppTestSupport.waitUntil(() -> text(detail, R.id.tvFullName).equals("E101 : Dana Demo"));
        // it reads its figures, its owner may only submit it, and its entries stand each on its day, marked on the calendar
        AppTestSupport.waitUntil(() -> text(detail, R.id.tvLacking).equals("Lacking " + days * 8 + ":00") && text(detail, R.id.tv_Assign_Work).equals(days * 8 + ":00"));
        // Before any entry, both the working days and the actual work are zero.
        assertEquals("0", text(detail, R.id.tvWorkDay));
        assertEquals("0:00", text(detail, R.id.tv_Actual_Work));
        // No dialog is left showing when the sheet opens.
        assertNull(dialogMessage());
        // The owner sees submit and not approve.
        assertTrue(detail.findViewById(R.id.btn_TimeSheet).isShown());
        assertFalse(detail.findViewById(R.id.btnApprove).isShown());
        addEntry(detail, new GregorianCalendar(year, Calendar.JANUARY, 5), "Interviews");
        addEntry(detail, new GregorianCalendar(year, Calendar.JANUARY, 6), "Onboarding");
        // two days of 3:30 worked
        AppTestSupport.waitUntil(() -> text(detail, R.id.tv_Actual_Work).equals("7:00") && text(detail, R.id.tvWorkDay).equals("2"));
        assertEquals("Lacking " + (days * 8 - 7) + ":00", text(detail, R.id.tvLacking));
        // The second recorded TimeSheet body is the entry for the 6th.
        assertTrue(sent("TimeSheet").get(1).get("OnDate").getAsString().startsWith(year + "-01-06"));
        // marked settles before each read, so it checks the calendar as last drawn.
        AppTestSupport.waitUntil(() -> marked(detail, new GregorianCalendar(year, Calendar.JANUARY, 5)) && marked(detail, new GregorianCalendar(year, Calendar.JANUARY, 6)));
        // The 7th has no entry and no dot.
        assertFalse(marked(detail, new GregorianCalendar(year, Calendar.JANUARY, 7)));
        for (String topic : List.of("Interviews", "Onboarding")) {
            selectDay(detail, new GregorianCalendar(year, Calendar.JANUARY, topic.equals("Interviews") ? 5 : 6));
            // Each day shows exactly one entry, with its own topic.
            RecyclerView entries = detail.findViewById(R.id.recyclerViewTimeSheet);
            AppTestSupport.waitUntil(() -> entries.getAdapter() != null && entries.getAdapter().getItemCount() == 1
                    && topic.equals(((TextView) ServiceJobsTest.row(entries, 0).findViewById(R.id.tvTitle)).getText().toString()));
            AppTestSupport.settle();
            assertFalse(detail.findViewById(R.id.lyt_holiday).isShown()); // a working day, no holiday
        }
        // the 6th's entry deleted, one day of 3:30 is left, in the detail and in the list
        clickRow(detail.findViewById(R.id.recyclerViewTimeSheet), 0, R.id.lyt_parent);
        // The 6th was selected last, so its one entry is row 0.
        RequestTimeSheetDetailActivity onboarding = started(RequestTimeSheetDetailActivity.class);
        AppTestSupport.waitUntil(() -> text(onboarding, R.id.etTopic).equals("Onboarding"));
        shadowOf(onboarding).clickMenuItem(R.id.action_delete);
        confirm();
        AppTestSupport.waitUntil(onboarding::isFinishing);
        AppTestSupport.waitUntil(() -> text(detail, R.id.tv_Actual_Work).equals("3:30") && text(detail, R.id.tvWorkDay).equals("1"));
        // 7:00 less 3:30 leaves 3:30 worked, written as (days*8 − 4):30; with 184 assigned it
        // reads Lacking 180:30.
        assertEquals("Lacking " + (days * 8 - 4) + ":30", text(detail, R.id.tvLacking));
        TimeSheetListActivity figures = openFromDrawer(R.id.nav_timesheet, TimeSheetListActivity.class);
        AppTestSupport.waitUntil(() -> rows(figures) == 2);
        // The list shows the same figure in hr and min.
        assertEquals(" - Lacking " + (days * 8 - 4) + " hr 30 min",
                ((TextView) ServiceJobsTest.row((RecyclerView) figures.findViewById(R.id.recyclerView), 1).findViewById(R.id.tvLacking)).getText().toString());
        // Deleting the whole sheet from the detail brings the list back to one row.
        shadowOf(detail).clickMenuItem(R.id.action_delete);
        confirm();
        AppTestSupport.waitUntil(detail::isFinishing);
        TimeSheetListActivity after = openFromDrawer(R.id.nav_timesheet, TimeSheetListActivity.class);
        AppTestSupport.waitUntil(() -> rows(after) == 1);
    }

    @Test
    public void listShowsTheLackingMinutesOfAnOddEntry() {
        TimeSheetDetailActivity detail = openMyOpenTimesheet();
        Calendar second = Calendar.getInstance();
        second.set(Calendar.DAY_OF_MONTH, 2);
        // 24 hr worked and 3 hr 18 min added: 132.7 hr lacking of 160
        addEntry(detail, second, "Interviews", 18);
        // Entries finishing at 12:18 instead of 12:30 run 3 hr 18 min, or 3.3 hr.
        TimeSheetListActivity figures = openFromDrawer(R.id.nav_timesheet, TimeSheetListActivity.class);
        AppTestSupport.waitUntil(() -> rows(figures) == 1);
        // 0.7 hr is 42 minutes, so 132.7 reads as 132 hr 42 min.
        assertEquals(" - Lacking 132 hr 42 min",
                ((TextView) ServiceJobsTest.row((RecyclerView) figures.findViewById(R.id.recyclerView), 0).findViewById(R.id.tvLacking)).getText().toString());
    }

    @Test
    public void addsADayEntryToMyTimesheet() {
        TimeSheetDetailActivity detail = openMyOpenTimesheet();
        Calendar second = Calendar.getInstance();
        second.set(Calendar.DAY_OF_MONTH, 2);
        addEntry(detail, second, "Interviews");
        JsonObject sent = sent("TimeSheet").get(0);
        assertEquals("Interviews", sent.get("TimeSheetDesc").getAsString());
        // ProjectID 2 is the second project offered, and 901 is the id of the open timesheet.
        assertEquals(2, sent.get("ProjectID").getAsInt());
        assertEquals(901, sent.get("TimeSheetID").getAsInt());
        assertTrue(sent.get("StartTime").getAsString().endsWith("T09:00:00"));
        // 9:00 to 12:30, as addEntry sets them.
        assertTrue(sent.get("EndTime").getAsString().endsWith("T12:30:00"));
        // %tF formats the calendar as yyyy-MM-dd, so the date must be the 2nd of this month.
        assertTrue(sent.get("OnDate").getAsString().startsWith(String.format("%tF", second)));
        // it stands on its day, after the day's other entry, and reopens as sent
        RecyclerView entries = detail.findViewById(R.id.recyclerViewTimeSheet);
        // The 2nd already has one entry, so the new one is row 1.
        AppTestSupport.waitUntil(() -> entries.getAdapter() != null && entries.getAdapter().getItemCount() == 2);
        assertEquals("Interviews", ((TextView) ServiceJobsTest.row(entries, 1).findViewById(R.id.tvTitle)).getText().toString());
        clickRow(entries, 1, R.id.lyt_parent);
        RequestTimeSheetDetailActivity reopened = started(RequestTimeSheetDetailActivity.class);
        AppTestSupport.waitUntil(() -> text(reopened, R.id.etTopic).equals("Interviews") && text(reopened, R.id.tvProject).equals("Customer Support"));
    }

    @Test
    public void editsADayEntryOfMyTimesheet() {
        TimeSheetListActivity list = openFromDrawer(R.id.nav_timesheet, TimeSheetListActivity.class);
        AppTestSupport.waitUntil(() -> rows(list) == 1);
        clickRow(list.findViewById(R.id.recyclerView), 0, R.id.lyt_parent);
        TimeSheetDetailActivity detail = started(TimeSheetDetailActivity.class);
        AppTestSupport.waitUntil(() -> text(detail, R.id.tvFullName).equals("E101 : Dana Demo"));
        // her approved leaves in the sheet's days count as its leave days: 301's half day, 291 and 292
        assertEquals("2.5", text(detail, R.id.tvLeaveDay));
        // the stand-in's entry stands on the 2nd of its sheet's month only
        Calendar day = Calendar.getInstance();
        // The 3rd shows neither an entry nor a leave.
        day.set(Calendar.DAY_OF_MONTH, 3);
        selectDay(detail, day);
        AppTestSupport.settle();
        assertFalse(detail.findViewById(R.id.lyt_timesheet).isShown());
        assertFalse(detail.findViewById(R.id.lyt_leave).isShown());
        // her leave on the 5th (301, a morning) stands on that day
        day.set(Calendar.DAY_OF_MONTH, 5);
        selectDay(detail, day);
        RecyclerView leaves = detail.findViewById(R.id.recyclerViewLeave);
        // The 5th shows exactly one leave.
        AppTestSupport.waitUntil(() -> detail.findViewById(R.id.lyt_leave).isShown() && leaves.getAdapter().getItemCount() == 1);
        assertEquals("Family errand", ((TextView) ServiceJobsTest.row(leaves, 0).findViewById(R.id.tvTitle)).getText().toString());
        day.set(Calendar.DAY_OF_MONTH, 2);
        selectDay(detail, day);
        RecyclerView entries = detail.findViewById(R.id.recyclerViewTimeSheet);
        AppTestSupport.waitUntil(() -> entries.getAdapter() != null && entries.getAdapter().getItemCount() == 1);
        clickRow(entries, 0, R.id.lyt_parent);
        RequestTimeSheetDetailActivity entry = started(RequestTimeSheetDetailActivity.class);
        EditText topic = entry.findViewById(R.id.etTopic);
        // The existing entry's topic loads later.
        AppTestSupport.waitUntil(() -> topic.getText().toString().equals("Payroll review"));
        assertEquals("Office Move", text(entry, R.id.tvProject));
        topic.setText("Payroll and overtime review");
        pickCustomerSupport(entry);
        shadowOf(entry).clickMenuItem(R.id.action_save);
        confirm();
        AppTestSupport.waitUntil(entry::isFinishing);
        JsonObject sent = sent("TimeSheet").get(0);
        // 861 identifies the edited entry.
        assertEquals(861, sent.get("TimeSheetDetailID").getAsInt());
        assertEquals("Payroll and overtime review", sent.get("TimeSheetDesc").getAsString());
        assertEquals(2, sent.get("ProjectID").getAsInt());

        // reopened, the entry reads as edited, on its new project
        clickRow(entries, 0, R.id.lyt_parent);
        // The timesheet detail is still open, so its row 0 is clicked again after the save.
        RequestTimeSheetDetailActivity reopened = started(RequestTimeSheetDetailActivity.class);
        AppTestSupport.waitUntil(() -> text(reopened, R.id.etTopic).equals("Payroll and overtime review"));
        assertEquals("Customer Support", text(reopened, R.id.tvProject));
    }

    /** Opens the form's time picker and sets the time as its done button does. */
    private static void setTime(FragmentActivity entry, int fieldId, String pickerTag, int hour, int minute) {
        // The picker is opened by clicking the field and found by its tag. Its time is then given
        // to the content fragment's onTimeSet.
        entry.findViewById(fieldId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RadialTimePickerDialogFragment picker = (RadialTimePickerDialogFragment) entry.getSupportFragmentManager().findFragmentByTag(pickerTag);
        ((RequestTimeSheetDetailFragment) content(entry)).onTimeSet(picker, hour, minute);
        picker.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The sheet's calendar, as the latest load drew it. */
    private static CaldroidFragment calendar(FragmentActivity detail) {
        // Settles first, then returns the first CaldroidFragment among the activity's fragments,
        // and fails if there is none.
        AppTestSupport.settle();
        for (Fragment fragment : detail.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CaldroidFragment) {
                return (CaldroidFragment) fragment;
            }
        }
        throw new AssertionError("no calendar");
    }

    /** Taps a day of the sheet's calendar. */
    private static void selectDay(FragmentActivity detail, Calendar day) {
        // Calls the calendar's listener directly, with no view, as a tap would.
        calendar(detail).getCaldroidListener().onSelectDate(day.getTime(), null);
    }

    /** Whether the calendar's cell of a day shows the dot of a day with entries. */
    private static boolean marked(FragmentActivity detail, Calendar day) {
        // Uses the first page adapter and finds the day's cell by its index in the adapter's date
        // list, then builds its view. The cell counts as marked when its dot's background shares
        // ic_dot_green's constant state.
        CaldroidGridAdapter cells = calendar(detail).getDatePagerAdapters().get(0);
        View cell = cells.getView(cells.getDatetimeList().indexOf(CalendarHelper.convertDateToDateTime(day.getTime())), null, null);
        return cell.findViewById(R.id.ivDotAttend).getBackground().getConstantState() == detail.getDrawable(R.drawable.ic_dot_green).getConstantState();
    }

    /** Picks the second project of the entry form's chooser, Customer Support. */
    private static void pickCustomerSupport(RequestTimeSheetDetailActivity entry) {
        // Starts the chooser for a result and waits for both projects. Row 1 is clicked, and its
        // result goes back to the entry form.
        entry.findViewById(R.id.lyt_project).performClick();
        ShadowActivity.IntentForResult choose = shadowOf(entry).getNextStartedActivityForResult();
        ChooseProjectTimeSheetActivity projects = Robolectric.buildActivity(ChooseProjectTimeSheetActivity.class, choose.intent).setup().get();
        AppTestSupport.waitUntil(() -> rows(projects) == 2);
        clickRow(projects.findViewById(R.id.recyclerView), 1, R.id.cardview_parent);
        shadowOf(entry).receiveResult(choose.intent, Activity.RESULT_OK, shadowOf(projects).getResultIntent());
    }

    /** Adds an entry of the project Customer Support, from 9:00 to 12:30, on a day selected on the sheet's calendar. */
    private TimeSheetDetailActivity openMyOpenTimesheet() {
        // Opens the single timesheet in the own list and waits until its owner's name has loaded.
        TimeSheetListActivity list = openFromDrawer(R.id.nav_timesheet, TimeSheetListActivity.class);
        AppTestSupport.waitUntil(() -> rows(list) == 1);
        clickRow(list.findViewById(R.id.recyclerView), 0, R.id.lyt_parent);
        TimeSheetDetailActivity detail = started(TimeSheetDetailActivity.class);
        AppTestSupport.waitUntil(() -> text(detail, R.id.tvFullName).endsWith("Dana Demo"));
        return detail;
    }

    private static void addEntry(TimeSheetDetailActivity detail, Calendar day, String topic) {
        // With 30 as the finish minute, the entry runs from 9:00 to 12:30, which is 3:30.
        addEntry(detail, day, topic, 30);
    }

    private static void addEntry(TimeSheetDetailActivity detail, Calendar day, String topic, int finishMinute) {
        // Selecting the day first places the new entry on it.
        selectDay(detail, day);
        detail.findViewById(R.id.fab).performClick();
        RequestTimeSheetDetailActivity entry = started(RequestTimeSheetDetailActivity.class);
        ((EditText) entry.findViewById(R.id.etTopic)).setText(topic);
        pickCustomerSupport(entry);
        // Checks the chosen project has reached the form before the times are set.
        assertEquals("Customer Support", text(entry, R.id.tvProject));
        setTime(entry, R.id.lyt_Start_time, "FLAG_TAG_START_TIME_PICKER", 9, 0);
        setTime(entry, R.id.lyt_Finish_time, "FLAG_TAG_FINISH_TIME_PICKER", 12, finishMinute);
        shadowOf(entry).clickMenuItem(R.id.action_save);
        confirm();
        AppTestSupport.waitUntil(entry::isFinishing);
    }

    @Test
    public void dayEntryWithoutTopicOrProjectIsRefused() {
        TimeSheetDetailActivity detail = openMyOpenTimesheet();
        detail.findViewById(R.id.fab).performClick();
        RequestTimeSheetDetailActivity entry = started(RequestTimeSheetDetailActivity.class);
        shadowOf(entry).clickMenuItem(R.id.action_save);
        // Saving the empty entry flags both the topic and the project, and sends nothing.
        assertNotNull(((EditText) entry.findViewById(R.id.etTopic)).getError());
        assertNotNull(((TextView) entry.findViewById(R.id.tvProject)).getError());
        assertTrue(sent("TimeSheet").isEmpty());
    }

    @Test
    public void submitsMyTimesheet() {
        TimeSheetDetailActivity detail = openMyOpenTimesheet();
        assertTrue(detail.findViewById(R.id.btn_TimeSheet).isShown());
        // Submitting goes through a confirmation.
        detail.findViewById(R.id.btn_TimeSheet).performClick();
        confirm();
        AppTestSupport.waitUntil(() -> !sent("TimeSheet/SubmitTimeSheet").isEmpty());
        assertEquals(901, sent("TimeSheet/SubmitTimeSheet").get(0).get("TimeSheetID").getAsInt());
        // it leaves the Draft tab and waits
        TimeSheetListActivity again = openFromDrawer(R.id.nav_timesheet, TimeSheetListActivity.class);
        // The submitted sheet leaves tab 0, which is now empty, and tab 1 holds it with the one
        // that was already waiting.
        AppTestSupport.waitUntil(() -> rows(again) == 0);
        tab(again, 1);
        AppTestSupport.waitUntil(() -> rows(again) == 2);
    }

    @Test
    public void approverApprovesATimesheet() {
        TimeSheetListActivity list = openFromDrawer(R.id.nav_approval_timeSheet, TimeSheetListActivity.class);
        // Settles before selecting the tab, for the same reason as tab.
        AppTestSupport.settle();
        ((TabLayout) list.findViewById(R.id.tabStatus)).getTabAt(1).select();
        AppTestSupport.waitUntil(() -> rows(list) == 2);
        // Row 1 of the two waiting sheets belongs to the LEE account.
        clickRow(list.findViewById(R.id.recyclerView), 1, R.id.lyt_parent);
        TimeSheetDetailActivity detail = started(TimeSheetDetailActivity.class);
        AppTestSupport.waitUntil(() -> text(detail, R.id.tvFullName).endsWith("Lee Worker"));
        assertTrue(detail.findViewById(R.id.btnApprove).isShown());
        // steps lists the approval chain, requester then approver, and lastStep reads wait until a
        // decision is made.
        assertEquals("E103 : Lee Worker -> E101 : Dana Demo", OvertimeJobsTest.steps(detail));
        assertEquals(detail.getString(R.string.wait), OvertimeJobsTest.lastStep(detail));
        detail.findViewById(R.id.btnApprove).performClick();
        confirm();
        AppTestSupport.waitUntil(() -> !sent("TimeSheet/Approve").isEmpty());
        assertEquals(912, sent("TimeSheet/Approve").get(0).get("TimeSheetID").getAsInt());

        TextView badge = badge(R.id.nav_approval_timeSheet);
        // Two waiting, less one, leaves 1.
        AppTestSupport.waitUntil(() -> "1".equals(badge.getText().toString()));
        TimeSheetListActivity again = openFromDrawer(R.id.nav_approval_timeSheet, TimeSheetListActivity.class);
        tab(again, 1);
        // The waiting tab now holds one sheet, and the Approved tab holds two, with this one at
        // row 0.
        AppTestSupport.waitUntil(() -> rows(again) == 1);
        tab(again, 2);
        AppTestSupport.waitUntil(() -> rows(again) == 2);
        clickRow(again.findViewById(R.id.recyclerView), 0, R.id.lyt_parent);
        TimeSheetDetailActivity decided = started(TimeSheetDetailActivity.class);
        // an approved sheet may still be rejected, not approved again
        AppTestSupport.waitUntil(() -> text(decided, R.id.tvFullName).endsWith("Lee Worker") && !decided.findViewById(R.id.btnApprove).isEnabled());
        assertEquals("E103 : Lee Worker -> E101 : Dana Demo", OvertimeJobsTest.steps(decided));
        assertEquals(decided.getString(R.string.approved), OvertimeJobsTest.lastStep(decided));

        // signed in again, Lee reads it approved in his list
        signInAgain(LEE, LEE_PASSWORD, null);
        TimeSheetListActivity mine = openFromDrawer(R.id.nav_timesheet, TimeSheetListActivity.class);
        TimeSheetDetailActivity his = openRow(mine, 2, 1, 0, "Approved", TimeSheetDetailActivity.class);
        AppTestSupport.waitUntil(() -> text(his, R.id.tvFullName).endsWith("Lee Worker"));
        assertEquals("E103 : Lee Worker -> E101 : Dana Demo", OvertimeJobsTest.steps(his));
        assertEquals(his.getString(R.string.approved), OvertimeJobsTest.lastStep(his));

        // a timesheet Lee starts is his draft, not Dana's
        mine.findViewById(R.id.fab).performClick();
        // The FAB of the LEE account's own list, the activity built above.
        RequestTimeSheetActivity request = started(RequestTimeSheetActivity.class);
        ((Spinner) request.findViewById(R.id.spinner_month)).setSelection(0);
        shadowOf(request).clickMenuItem(R.id.action_save);
        confirm();
        AppTestSupport.waitUntil(request::isFinishing);
        TimeSheetListActivity drafts = openFromDrawer(R.id.nav_timesheet, TimeSheetListActivity.class);
        AppTestSupport.waitUntil(() -> rows(drafts) == 1);
        clickRow(drafts.findViewById(R.id.recyclerView), 0, R.id.lyt_parent);
        TimeSheetDetailActivity draft = started(TimeSheetDetailActivity.class);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // January's weekdays at 8 hours each, counted as in startsATimesheetForAMonth.
        long hours = 8 * LocalDate.of(year, 1, 1).datesUntil(LocalDate.of(year, 2, 1)).filter(day -> day.getDayOfWeek().getValue() < 6).count();
        AppTestSupport.waitUntil(() -> text(draft, R.id.tvFullName).equals("E103 : Lee Worker") && text(draft, R.id.tvLacking).equals("Lacking " + hours + ":00"));
        // The position line reads position, department and branch.
        assertEquals("Sales Officer - Sales - Head Office", text(draft, R.id.tvPosition));
        assertTrue(draft.findViewById(R.id.btn_TimeSheet).isShown());
        assertFalse(draft.findViewById(R.id.btnApprove).isShown());
    }

    @Test
    public void myManagerApprovesMyWaitingTimesheetAndIReadItApproved() {
        // Sam, Dana's manager, has her submitted timesheet to approve
        signInAgain("mfa@humanos.test", "135790");
        TextView waiting = badge(R.id.nav_approval_timeSheet);
        // The manager has one sheet waiting.
        AppTestSupport.waitUntil(() -> "1".equals(waiting.getText().toString()));
        TimeSheetListActivity list = openFromDrawer(R.id.nav_approval_timeSheet, TimeSheetListActivity.class);
        tab(list, 1);
        AppTestSupport.waitUntil(() -> rows(list) == 1);
        clickRow(list.findViewById(R.id.recyclerView), 0, R.id.lyt_parent);
        TimeSheetDetailActivity detail = started(TimeSheetDetailActivity.class);
        AppTestSupport.waitUntil(() -> text(detail, R.id.tvFullName).endsWith("Dana Demo") && detail.findViewById(R.id.btnApprove).isShown());
        // The chain runs from the requester to the manager.
        assertEquals("E101 : Dana Demo -> E102 : Sam Manager", OvertimeJobsTest.steps(detail));
        detail.findViewById(R.id.btnApprove).performClick();
        confirm();
        AppTestSupport.waitUntil(() -> !sent("TimeSheet/Approve").isEmpty());
        assertEquals(902, sent("TimeSheet/Approve").get(0).get("TimeSheetID").getAsInt());
        TextView badge = badge(R.id.nav_approval_timeSheet);
        // One waiting, less one, leaves 0.
        AppTestSupport.waitUntil(() -> "0".equals(badge.getText().toString()));

        // signed in again, Dana reads it approved
        signInAgain(AppTestSupport.USER, null);
        TimeSheetListActivity mine = openFromDrawer(R.id.nav_timesheet, TimeSheetListActivity.class);
        // Tab 2 (Approved) holds two rows, and this one is row 0.
        TimeSheetDetailActivity opened = openRow(mine, 2, 2, 0, "Approved", TimeSheetDetailActivity.class);
        assertEquals("E101 : Dana Demo -> E102 : Sam Manager", OvertimeJobsTest.steps(opened));
        assertEquals(opened.getString(R.string.approved), OvertimeJobsTest.lastStep(opened));
    }

    @Test
    public void kcarManagerApprovesKaisTimesheetAndKaiReadsItApproved() {
        // Kai starts and submits this month's timesheet; it waits for Tan alone, its steps naming Kai, then Tan
        signInAgain(KAI, null);
        TimeSheetListActivity list = openFromDrawer(R.id.nav_timesheet, TimeSheetListActivity.class);
        list.findViewById(R.id.fab).performClick();
        RequestTimeSheetActivity request = started(RequestTimeSheetActivity.class);
        // No month is chosen, so the spinner's default month is used.
        shadowOf(request).clickMenuItem(R.id.action_save);
        confirm();
        AppTestSupport.waitUntil(request::isFinishing);
        // The new draft is the single row of tab 0, matched by the status name Draft.
        TimeSheetDetailActivity draft = openRow(openFromDrawer(R.id.nav_timesheet, TimeSheetListActivity.class), 0, 1, 0, enumTimeSheetStatus.Draft.getName(), TimeSheetDetailActivity.class);
        AppTestSupport.waitUntil(() -> text(draft, R.id.tvFullName).equals("K201 : Kai Demo") && draft.findViewById(R.id.btn_TimeSheet).isShown());
        draft.findViewById(R.id.btn_TimeSheet).performClick();
        confirm();
        AppTestSupport.waitUntil(() -> !sent("TimeSheet/SubmitTimeSheet").isEmpty());
        signInAgain(TAN, null);
        TextView badge = badge(R.id.nav_approval_timeSheet);
        AppTestSupport.waitUntil(() -> "1".equals(badge.getText().toString()));
        // TAN's tab 1 holds only the KAI account's sheet, reading Waiting.
        TimeSheetDetailActivity detail = openRow(openFromDrawer(R.id.nav_approval_timeSheet, TimeSheetListActivity.class), 1, 1, 0, enumTimeSheetStatus.Waiting.getName(), TimeSheetDetailActivity.class);
        AppTestSupport.waitUntil(() -> text(detail, R.id.tvFullName).endsWith("Kai Demo") && detail.findViewById(R.id.btnApprove).isShown());
        assertEquals("K201 : Kai Demo -> K211 : Tan Foreman", OvertimeJobsTest.steps(detail));
        detail.findViewById(R.id.btnApprove).performClick();
        confirm();
        AppTestSupport.waitUntil(() -> !sent("TimeSheet/Approve").isEmpty());

        // signed in again, Kai reads it approved by Tan
        signInAgain(KAI, null);
        // Tab 2 (Approved) holds the one sheet, at row 0.
        TimeSheetDetailActivity approved = openRow(openFromDrawer(R.id.nav_timesheet, TimeSheetListActivity.class), 2, 1, 0, "Approved", TimeSheetDetailActivity.class);
        assertEquals("K201 : Kai Demo -> K211 : Tan Foreman", OvertimeJobsTest.steps(approved));
        assertEquals(approved.getString(R.string.approved), OvertimeJobsTest.lastStep(approved));
    }
}
