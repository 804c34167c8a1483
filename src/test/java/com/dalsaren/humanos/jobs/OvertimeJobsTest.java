/*
 * End-to-end Robolectric tests of the overtime screens: each test resets the app, starts a local
 * HTTP stub and signs in, then drives drawer items, list rows, detail forms and dialogs. They
 * assert on the views and on the JSON bodies recorded for each endpoint. Static helpers find the
 * Intent a click started, build that activity, lay out RecyclerView rows so they can be read, and
 * press or read the app's dialogs. The static lastStarted field hands the controller of the last
 * built activity to tests that must pause, resume or destroy it. Many tests sign out and in as
 * other accounts within one test, so each step depends on the stub's data for that account and on
 * the order of the steps before it.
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
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.codetroopers.betterpickers.radialtimepicker.RadialTimePickerDialogFragment;
import com.dalsaren.humanos.AppTestSupport;
import com.dalsaren.humanos.MainApplication;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.activities.ChooseOtReasonActivity;
import com.dalsaren.humanos.activities.ChooseProjectActivity;
import com.dalsaren.humanos.activities.FilterOptionTodayReportActivity;
import com.dalsaren.humanos.activities.MainActivity;
import com.dalsaren.humanos.activities.OverTimeDetailActivity;
import com.dalsaren.humanos.activities.OverTimeListActivity;
import com.dalsaren.humanos.activities.SummariesOTApproveActivity;
import com.dalsaren.humanos.activities.SYNTEC_OverTimeDetailActivity;
import com.dalsaren.humanos.databases.UserEnvironment;
import com.dalsaren.humanos.fragments.OverTimeDetailFragment;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;

/** My OT requests, requesting OT, editing and deleting a waiting one, the approver's list with its filter, approve and reject, the day summary; the screen helpers serve ExpenseJobsTest too. */
@RunWith(RobolectricTestRunner.class)
public class OvertimeJobsTest {
    /**
     * Handle returned by AppTestSupport.startStub. Some tests close it early so that the app's
     * calls fail or land on another server. The after-method closes it once more at the end.
     */
    private AutoCloseable stub;
    /**
     * Main screen of the current session. Tests that sign in as another account reassign it, and
     * helpers such as myList, approvalList and badge read this field, so it must always point at
     * the latest sign-in.
     */
    private MainActivity main;
    /**
     * Set by every call to build and overwritten by the next one. A test that needs to drive a
     * screen's lifecycle reads it right after building that screen; activities built with
     * Robolectric.buildActivity directly leave it unchanged.
     */
    static ActivityController<? extends Activity> lastStarted;

    /**
     * Order matters: the app is reset before the stub starts, and signing in comes last so it runs
     * against a fresh app and a running stub.
     */
    @Before
    public void signIn() throws Exception {
        AppTestSupport.resetApp();
        stub = AppTestSupport.startStub();
        main = AppTestSupport.signIn(AppTestSupport.USER, AppTestSupport.PASSWORD).get();
    }

    @After
    public void stopStub() throws Exception {
        // As an @After method this runs even when the test failed, so the stub started for one
        // test is closed before the next test starts its own.
        stub.close();
    }

    /** Selects a visible drawer item of the main screen and builds the activity it starts. */
    static <T extends Activity> T openFromDrawer(MainActivity main, int itemId, Class<T> type) {
        Menu drawer = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        // Checking visibility first makes a test fail plainly when the signed-in role hides the
        // item, instead of firing the action of an item the user could not see.
        assertTrue(drawer.findItem(itemId).isVisible());
        drawer.performIdentifierAction(itemId, 0);
        // The drawer action only records an Intent in Robolectric; started picks that Intent out
        // of the queue and builds the activity for real.
        return started(type);
    }

    /**
     * Takes Intents from AppTestSupport.nextStarted until one names the given class. Intents with
     * no component or with another class are consumed and dropped. For example, if a click started
     * an implicit Intent and then OverTimeDetailActivity, the first is discarded and the second is
     * built.
     */
    static <T extends Activity> T started(Class<T> type) {
        Intent intent = AppTestSupport.nextStarted();
        // A null Intent means the queue is empty, so the loop ends there rather than spinning.
        while (intent != null && (intent.getComponent() == null || !type.getName().equals(intent.getComponent().getClassName()))) {
            intent = AppTestSupport.nextStarted();
        }
        // Reaching here with null means no started Intent matched, and the message names the class
        // that was expected.
        assertNotNull(type.getSimpleName() + " started", intent);
        return build(type, intent);
    }

    static <T extends Activity> T build(Class<T> type, Intent intent) {
        // setup runs the lifecycle through create, start and resume, so the returned activity is
        // on screen and its start-up code has run. The Intent's extras are those the app put in
        // when it started the screen.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        // Stored so that a test which just built a screen can later pause, stop or destroy it
        // through its controller.
        lastStarted = controller;
        return controller.get();
    }

    static RecyclerView list(Activity activity) {
        // Every list screen used here keeps its list under this one id, so a single lookup serves
        // the overtime lists, the choosers, the filter and the day summary.
        return activity.findViewById(R.id.recyclerView);
    }

    static int rows(Activity activity) {
        return rows(list(activity));
    }

    static int rows(RecyclerView list) {
        // Counts the adapter's items, not the views laid out, and treats a list whose adapter is
        // not yet set as empty. This lets a waitUntil poll it before loading finishes: it reads 0
        // until data arrives.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    static View row(Activity activity, int position) {
        return row(list(activity), position);
    }

    static View row(RecyclerView list, int position) {
        // Robolectric does no real layout pass, so the list is measured and laid out here before
        // children are read. A measure spec of 0 is UNSPECIFIED mode with size 0.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // getChildAt indexes attached children only. Inside the 1000×2000 box, a position past
        // what fits returns null. Child positions match adapter positions only while the list is
        // at its top.
        return list.getChildAt(position);
    }

    /** The counter of a drawer item, the drawer opened again so that it asks for the counts. */
    static TextView badge(MainActivity main, int itemId) {
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Closing first without animation makes the next open a real change of state even when the
        // drawer was already open. Passing false for animation means no frames need to run.
        drawer.closeDrawer(GravityCompat.START, false);
        drawer.openDrawer(GravityCompat.START, false);
        // The counter sits inside the item's action view and is filled later, so callers poll its
        // text with waitUntil instead of reading it once.
        return ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(itemId).getActionView().findViewById(R.id.tvCounter);
    }

    /** Presses the OK button of the dialog on screen. */
    static void confirm() {
        // Only the newest dialog Robolectric recorded is used. A test must call this before any
        // other dialog opens, and a newest dialog that is already dismissed fails the assertion
        // instead of having a hidden button clicked.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // btnLeft is the button id in the app's own dialog layout. A dialog of another layout
        // would make findViewById return null here.
        dialog.findViewById(R.id.btnLeft).performClick();
    }

    /** The message of the newest message dialog on screen, or null. */
    static String dialogMessage() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Walks from newest to oldest. For example, an error dialog shown before a dialog of
        // another layout is still found, because that later dialog has no txtMessage and is
        // skipped.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            TextView message = dialogs.get(i).findViewById(R.id.txtMessage);
            // Dismissed dialogs stay in Robolectric's list, so the isShowing check keeps an old
            // message from being returned after its dialog closed.
            if (dialogs.get(i).isShowing() && message != null) {
                return message.getText().toString();
            }
        }
        // Null when no showing dialog has a message view. Callers compare with equals on a
        // constant, so null simply fails their wait.
        return null;
    }

    private OverTimeListActivity myList() {
        // Opens the signed-in user's own list from the drawer, unlike approvalList, which uses the
        // approval item.
        OverTimeListActivity list = openFromDrawer(main, R.id.nav_overtime, OverTimeListActivity.class);
        // Waiting for one row means callers may use this only when the account has a request in
        // the default tab; otherwise the wait never holds.
        AppTestSupport.waitUntil(() -> rows(list) >= 1);
        return list;
    }

    /**
     * The default tab lists the user's two waiting requests. Tab index 1 lists the approved one,
     * with the times shown on the row and on the detail screen. Stepping back a month empties the
     * list, and another account sees only its own requests.
     */
    @Test
    public void listsMyWaitingOvertimeWithItsStatusLabel() {
        OverTimeListActivity list = myList();
        assertEquals(2, rows(list));
        View first = row(list, 0);
        assertEquals("Month-end closing", ((TextView) first.findViewById(R.id.tvLeaveReason)).getText().toString());
        assertEquals("Wait", ((TextView) first.findViewById(R.id.tvStatus)).getText().toString());

        ((TabLayout) list.findViewById(R.id.tabStatus)).getTabAt(1).select();
        // Selecting a tab reloads the list, so the test waits for the exact new count; rows read
        // before the reload would still belong to the first tab.
        AppTestSupport.waitUntil(() -> rows(list) == 1);
        assertEquals("Payroll run", ((TextView) row(list, 0).findViewById(R.id.tvLeaveReason)).getText().toString());
        assertEquals("Approved", ((TextView) row(list, 0).findViewById(R.id.tvStatus)).getText().toString());

        // the request keeps its own day (the 2nd of this month), in its row as when opened, and last month lists none
        LocalDateTime start = LocalDate.now().withDayOfMonth(2).atTime(17, 0);
        // The row uses "d MMM HH:mm" in the default locale. In March with an English locale, the
        // 2nd at 17:00 reads "2 Mar 17:00". startsWith is used because the row text goes on past
        // the start time.
        assertTrue(((TextView) row(list, 0).findViewById(R.id.tvTime)).getText().toString()
                .startsWith(start.format(DateTimeFormatter.ofPattern("d MMM HH:mm", Locale.getDefault()))));
        row(list, 0).findViewById(R.id.lyt_parent).performClick();
        OverTimeDetailActivity opened = started(OverTimeDetailActivity.class);
        TextView startDate = opened.findViewById(R.id.tvStartDate);
        // The detail screen writes the same instant without leading zeros as day/month/year, so in
        // March it reads 2/3/, the year, then 17:00. The test waits because the screen fills the
        // field only after its request loads.
        AppTestSupport.waitUntil(() -> startDate.getText().toString().equals(start.format(DateTimeFormatter.ofPattern("d/M/yyyy HH:mm"))));
        // asked and approved on the 1st, its steps read that day
        assertLastStepAt(opened, 1, 15);
        // ivPrevious moves the list one month back and reloads it. The request dated this month is
        // not in the previous month, so the list drops to zero rows.
        list.findViewById(R.id.ivPrevious).performClick();
        AppTestSupport.waitUntil(() -> rows(list) == 0);

        // Kai, on the KCAR site, lists his own two waiting requests, none of mine
        OverTimeListActivity his = openFromDrawer(signInAgain(main, "kcar.demo", null), R.id.nav_overtime, OverTimeListActivity.class);
        // Exactly two rows, so a list that mixed in the first account's requests would not pass.
        AppTestSupport.waitUntil(() -> rows(his) == 2);
        assertEquals("Kai Demo", ((TextView) row(his, 0).findViewById(R.id.tvName)).getText().toString());
    }

    /**
     * Walks the full create path from the list's button: rate, times, task, project and reason
     * choosers, then save. It then checks the sent body, reopens the new request to see the same
     * values, and deletes it again.
     */
    @Test
    public void requestsOvertimeFromTheListFab() throws Exception {
        ((MainApplication) RuntimeEnvironment.getApplication()).getDaoSession().getUserEnvironmentDao()
                .insert(new UserEnvironment(900, 1L, 101L, "EnableOTReason", "Y"));
        OverTimeListActivity list = myList();
        list.findViewById(R.id.fab).performClick();
        OverTimeDetailActivity detail = started(OverTimeDetailActivity.class);
        TextView rate = detail.findViewById(R.id.tvOTRate);
        // The rate label fills in only after the form's data arrives, so waiting for 1.5 makes
        // sure the form is loaded before times are picked.
        AppTestSupport.waitUntil(() -> rate.getText().toString().contains("1.5"));
        // the hours are the span chosen: from 17:00 to 19:15 reads 2.25, to 18:30 1.50
        pickTime(detail, R.id.lyt_start_date, "START", 17, 0);
        assertEquals("OT 2.25 hr", pickTime(detail, R.id.lyt_end_date, "END", 19, 15));
        assertEquals("OT 1.50 hr", pickTime(detail, R.id.lyt_end_date, "END", 18, 30));

        ((EditText) detail.findViewById(R.id.etTaskDetail)).setText("Inventory audit");
        detail.findViewById(R.id.lyt_project).performClick();
        // In Robolectric, startActivityForResult only records the request. The test builds the
        // chooser from that Intent and returns the chooser's result Intent with receiveResult,
        // replaying the round trip the system would make.
        Intent projectRequest = shadowOf(detail).getNextStartedActivityForResult().intent;
        ChooseProjectActivity projects = build(ChooseProjectActivity.class, projectRequest);
        // Row 1 of the four projects is the one whose name the form shows next.
        AppTestSupport.waitUntil(() -> rows(projects) == 4);
        row(projects, 1).findViewById(R.id.cardview_parent).performClick();
        // The result goes back under the original request Intent, so the form handles it as the
        // answer to its project request.
        shadowOf(detail).receiveResult(projectRequest, Activity.RESULT_OK, shadowOf(projects).getResultIntent());
        assertEquals("Branch Opening", ((TextView) detail.findViewById(R.id.tvProjectName)).getText().toString());
        detail.findViewById(R.id.lyt_ot_reason).performClick();
        Intent reasonRequest = shadowOf(detail).getNextStartedActivityForResult().intent;
        ChooseOtReasonActivity reasons = build(ChooseOtReasonActivity.class, reasonRequest);
        // The reason chooser lists two reasons. Row 1 is the one the reopened request later shows.
        AppTestSupport.waitUntil(() -> rows(reasons) == 2);
        row(reasons, 1).findViewById(R.id.cardview_parent).performClick();
        shadowOf(detail).receiveResult(reasonRequest, Activity.RESULT_OK, shadowOf(reasons).getResultIntent());
        // Save first shows a confirm dialog, which confirm presses. The wait on isFinishing is the
        // sign that the save went through and the form closed.
        shadowOf(detail).clickMenuItem(R.id.action_save);
        confirm();
        AppTestSupport.waitUntil(detail::isFinishing);

        // Exactly one create request must be recorded, so a double submit would fail here.
        List<JsonObject> sent = AppTestSupport.sent("RequestOvertime/CreateRequestOvertimeWithNonce");
        assertEquals(1, sent.size());
        assertEquals("Inventory audit", sent.get(0).get("TaskDetail").getAsString());
        assertEquals(101, sent.get(0).get("UserID").getAsInt());
        // OtStart and OtEnd are ISO local date-times. The end is 18:30, not 19:15, which shows
        // that a later pick replaces an earlier one before saving.
        assertEquals(LocalDate.now().atTime(17, 0), LocalDateTime.parse(sent.get(0).get("OtStart").getAsString()));
        assertEquals(LocalDate.now().atTime(18, 30), LocalDateTime.parse(sent.get(0).get("OtEnd").getAsString()));

        OverTimeListActivity again = myList();
        // The new request is added after the two existing ones, so the list grows to three and the
        // new one sits in row 2.
        AppTestSupport.waitUntil(() -> rows(again) == 3);
        View added = row(again, 2);
        assertEquals("Inventory audit", ((TextView) added.findViewById(R.id.tvLeaveReason)).getText().toString());
        assertEquals("Dana Demo", ((TextView) added.findViewById(R.id.tvName)).getText().toString());
        added.findViewById(R.id.lyt_parent).performClick();
        OverTimeDetailActivity opened = started(OverTimeDetailActivity.class);
        EditText task = opened.findViewById(R.id.etTaskDetail);
        AppTestSupport.waitUntil(() -> task.getText().toString().equals("Inventory audit"));
        assertEquals("Branch Opening", ((TextView) opened.findViewById(R.id.tvProjectName)).getText().toString());
        assertEquals("Urgent customer order", ((TextView) opened.findViewById(R.id.tvSelectOtReason)).getText().toString());
        // The reopened start time must read exactly as the form showed it before saving, so the
        // start time survives the save and reload unchanged.
        assertEquals(((TextView) detail.findViewById(R.id.tvStartDate)).getText().toString(),
                ((TextView) opened.findViewById(R.id.tvStartDate)).getText().toString());

        // deleted, the new request leaves the list
        shadowOf(opened).clickMenuItem(R.id.action_delete);
        // The delete action also asks for confirmation before the screen finishes.
        confirm();
        AppTestSupport.waitUntil(opened::isFinishing);
        OverTimeListActivity after = myList();
        AppTestSupport.waitUntil(() -> rows(after) == 2);
        // With the new request gone, the list is back to two rows, and the request in row 1 is the
        // same one as before the create.
        assertEquals("Server migration", ((TextView) row(after, 1).findViewById(R.id.tvLeaveReason)).getText().toString());
    }

    /** Picks today at the time given in the form's start or end pickers ("START", "END"), as their done buttons hand it over; the form's OT hours once answered. */
    private static String pickTime(OverTimeDetailActivity detail, int field, String picker, int hour, int minute) {
        // The form fragment is the listener of both pickers. The test calls its onDateSet and
        // onTimeSet directly with the chosen values rather than driving the picker widgets.
        OverTimeDetailFragment form = (OverTimeDetailFragment) detail.getSupportFragmentManager().findFragmentById(R.id.contentContainer);
        FragmentManager fragments = detail.getSupportFragmentManager();
        LocalDate today = LocalDate.now();
        detail.findViewById(field).performClick();
        // Idling the main looper lets the DialogFragment transaction commit, so findFragmentByTag
        // finds the picker on the next line.
        shadowOf(Looper.getMainLooper()).idle();
        // The tag is built from the picker name: "START" gives "FLAG_TAG_START_DATE_PICKER", and
        // "END" gives "FLAG_TAG_END_DATE_PICKER".
        CalendarDatePickerDialogFragment date = (CalendarDatePickerDialogFragment) fragments.findFragmentByTag("FLAG_TAG_" + picker + "_DATE_PICKER");
        // The month is passed minus one, so a day in March is passed as month 2.
        form.onDateSet(date, today.getYear(), today.getMonthValue() - 1, today.getDayOfMonth());
        date.dismiss();
        // The time picker is looked up only after the date step and another idle, which is when
        // the test expects it to be present.
        shadowOf(Looper.getMainLooper()).idle();
        RadialTimePickerDialogFragment time = (RadialTimePickerDialogFragment) fragments.findFragmentByTag("FLAG_TAG_" + picker + "_TIME_PICKER");
        form.onTimeSet(time, hour, minute);
        time.dismiss();
        TextView hours = detail.findViewById(R.id.tvCurrentHour);
        // "-" is the text the hours label shows before it has a value, so the test waits until
        // some other text is present.
        AppTestSupport.waitUntil(() -> !hours.getText().toString().equals("-"));
        // Trimmed so that padding around the label does not break the callers' equality checks,
        // such as "OT 1.50 hr".
        return hours.getText().toString().trim();
    }

    /**
     * Opens the form from the main screen's floating menu on pager page 1. Saving with no task
     * detail must set an error on the field, and no nonce request may be sent.
     */
    @Test
    public void anEmptyTaskDetailIsRefusedBeforeSaving() throws Exception {
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(1);
        // A condition that always holds makes this a single pass of waitUntil after the page
        // change.
        AppTestSupport.waitUntil(() -> true);
        main.mainFabButton.performClick();
        main.lytFabMenuOt.performClick();
        OverTimeDetailActivity detail = started(OverTimeDetailActivity.class);
        shadowOf(detail).clickMenuItem(R.id.action_save);
        assertNotNull(((EditText) detail.findViewById(R.id.etTaskDetail)).getError());
        // An empty list of nonce requests shows the save stopped at validation, before any network
        // step.
        assertTrue(AppTestSupport.sent("Main/GenerateNonceReq").isEmpty());
    }

    @Test
    public void editsThenDeletesMyWaitingRequest() throws Exception {
        // Opens the waiting request at the top of the user's list. The edit to its task is then
        // saved and checked in the update request.
        OverTimeDetailActivity detail = openMine(myList(), "Month-end closing");
        ((EditText) detail.findViewById(R.id.etTaskDetail)).setText("Month-end closing, second run");
        shadowOf(detail).clickMenuItem(R.id.action_save);
        confirm();
        AppTestSupport.waitUntil(detail::isFinishing);
        // The update body carries the edited request's id, 501, so the save updates that request
        // rather than creating a new one.
        assertEquals(501, AppTestSupport.sent("RequestOvertime/UpdateRequestOvertimeWithNonce").get(0).get("OtRequestID").getAsInt());

        // the list and the reopened request read the edit; deleted, it leaves the list
        OverTimeDetailActivity again = openMine(myList(), "Month-end closing, second run");
        shadowOf(again).clickMenuItem(R.id.action_delete);
        confirm();
        AppTestSupport.waitUntil(again::isFinishing);
        // The delete goes to a path that ends in the request's id, and exactly one such call is
        // expected.
        assertEquals(1, AppTestSupport.sent("RequestOvertime/501").size());
        OverTimeListActivity list = myList();
        // Of the two waiting requests, only the one in row 1 before the delete remains.
        assertEquals(1, rows(list));
        assertEquals("Server migration", ((TextView) row(list, 0).findViewById(R.id.tvLeaveReason)).getText().toString());
    }

    /** Opens the first row of my list, once its request has loaded with the task given. */
    private static OverTimeDetailActivity openMine(OverTimeListActivity list, String task) {
        // Checking the row's text first makes a failure point at the list's state rather than at
        // the detail screen.
        assertEquals(task, ((TextView) row(list, 0).findViewById(R.id.tvLeaveReason)).getText().toString());
        row(list, 0).findViewById(R.id.lyt_parent).performClick();
        OverTimeDetailActivity detail = started(OverTimeDetailActivity.class);
        EditText text = detail.findViewById(R.id.etTaskDetail);
        // The detail screen loads the request after it starts, so the test waits for the task text
        // before returning the screen.
        AppTestSupport.waitUntil(() -> text.getText().toString().equals(task));
        return detail;
    }

    private OverTimeListActivity approvalList() {
        // The same list activity class is opened from the approval drawer item instead of the
        // user's own item.
        OverTimeListActivity list = openFromDrawer(main, R.id.nav_approval_overtime, OverTimeListActivity.class);
        // At least one row is required, so this fits only accounts that have requests waiting on
        // them.
        AppTestSupport.waitUntil(() -> rows(list) >= 1);
        return list;
    }

    /**
     * Opens the filter from the approver's list, chooses departments and descending order, and
     * returns the result. It then checks that the next list request carries those choices.
     */
    @Test
    public void filtersAndSortsTheApproversList() throws Exception {
        OverTimeListActivity list = approvalList();
        // The controller is taken now, because the filter screen below is built with
        // Robolectric.buildActivity directly, which leaves lastStarted pointing at the list.
        ActivityController<? extends Activity> listController = lastStarted;
        shadowOf(list).clickMenuItem(R.id.action_filter_ot);
        // The filter's Intent is taken straight from the queue, since it is the one the menu click
        // started. Its FROM_OT_PAGE extra must be set.
        Intent filterIntent = AppTestSupport.nextStarted();
        assertTrue(filterIntent.getBooleanExtra(FilterOptionTodayReportActivity.FROM_OT_PAGE, false));
        FilterOptionTodayReportActivity filter = Robolectric.buildActivity(FilterOptionTodayReportActivity.class, filterIntent).setup().get();
        // The filter screen lists six rows once its options load.
        AppTestSupport.waitUntil(() -> rows(filter) == 6);
        filter.findViewById(R.id.rdoDepartments).performClick();
        filter.findViewById(R.id.rdoDesc).performClick();
        shadowOf(filter).clickMenuItem(R.id.action_apply);
        assertTrue(filter.isFinishing());

        // Pausing before the result and resuming after follows Android's order, where
        // onActivityResult runs while the caller is paused and before onResume.
        listController.pause();
        shadowOf(list).receiveResult(filterIntent, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        listController.resume();
        List<JsonObject> sent = AppTestSupport.sent("RequestOvertime/GetByParamsV4");
        // Waits for at least two list requests, the first load and a later one, where the latest
        // body has a "field" key; only a filtered request is expected to carry it.
        AppTestSupport.waitUntil(() -> sent.size() >= 2 && sent.get(sent.size() - 1).has("field"));
        JsonObject filterSent = sent.get(sent.size() - 1);
        // These values come from the two radio buttons pressed in the filter, and the
        // all-departments flag is sent as "Y".
        assertEquals(5, filterSent.get("field").getAsInt());
        assertEquals(2, filterSent.get("sortFormat").getAsInt());
        assertEquals("Y", filterSent.get("isCheckAllDepartment").getAsString());
    }

    /**
     * Opens the first waiting row of the approver's list. It waits for both the task text and the
     * approval buttons, since each appears only after the request loads.
     */
    private OverTimeDetailActivity openForApproval() {
        OverTimeListActivity list = approvalList();
        row(list, 0).findViewById(R.id.lyt_parent).performClick();
        OverTimeDetailActivity detail = started(OverTimeDetailActivity.class);
        View buttons = detail.findViewById(R.id.lyt_approval_button);
        EditText task = detail.findViewById(R.id.etTaskDetail);
        AppTestSupport.waitUntil(() -> task.getText().toString().equals("Stock count") && buttons.getVisibility() == View.VISIBLE);
        return detail;
    }

    /**
     * The approver approves request 511 with a note. The request then leaves the waiting list and
     * the badge, shows under Approved, and reopens read-only with the note and an approved last
     * step.
     */
    @Test
    public void approvesAWaitingRequest() throws Exception {
        OverTimeDetailActivity detail = openForApproval();
        ((EditText) detail.findViewById(R.id.etApprovalNote)).setText("OK for this week");
        detail.findViewById(R.id.btnApprove).performClick();
        confirm();
        AppTestSupport.waitUntil(detail::isFinishing);
        List<JsonObject> sent = AppTestSupport.sent("RequestOvertime/ApproveWithNonce");
        // The approve body names the request by its id, and the note is sent as Reason.
        assertEquals(511, sent.get(0).get("OtRequestID").getAsInt());
        assertEquals("OK for this week", sent.get(0).get("Reason").getAsString());

        // it leaves the waiting list and its badge, stands under Approved and reopens approved, with the note
        TextView badge = badge(main, R.id.nav_approval_overtime);
        // After one approval the badge counts one waiting request, the one the reject test uses.
        AppTestSupport.waitUntil(() -> "1".equals(badge.getText().toString()));
        OverTimeListActivity list = approvalList();
        assertEquals(1, rows(list));
        assertEquals("Customer visit report", ((TextView) row(list, 0).findViewById(R.id.tvLeaveReason)).getText().toString());
        ((TabLayout) list.findViewById(R.id.tabStatus)).getTabAt(1).select();
        // The Approved tab now holds two rows, and row 0 is the one just approved.
        AppTestSupport.waitUntil(() -> rows(list) == 2);
        row(list, 0).findViewById(R.id.lyt_parent).performClick();
        OverTimeDetailActivity opened = started(OverTimeDetailActivity.class);
        EditText note = opened.findViewById(R.id.etApprovalNote);
        AppTestSupport.waitUntil(() -> note.getText().toString().equals("OK for this week"));
        assertEquals("Approved", ((TextView) opened.findViewById(R.id.tvStatus)).getText().toString());
        // Once a request is decided, the approve and reject buttons are hidden.
        assertEquals(View.GONE, opened.findViewById(R.id.lyt_approval_button).getVisibility());
        assertEquals(opened.getString(R.string.approved), lastStep(opened));
        // Each step shows its code and name as "code : name". The requester comes first, then the
        // approver.
        assertEquals("E102 : Sam Manager -> E101 : Dana Demo", steps(opened));
        // last month's Approved tab lists none of this month's requests
        list.findViewById(R.id.ivPrevious).performClick();
        AppTestSupport.waitUntil(() -> rows(list) == 0);
    }

    /** The status of the last step of the approval chain the request's screen shows. */
    static String lastStep(Activity detail) {
        // The chain's list uses the same recyclerView id as other lists, so the lookup is scoped
        // to contentConsideration instead of going through list(activity).
        RecyclerView chain = detail.findViewById(R.id.contentConsideration).findViewById(R.id.recyclerView);
        // The wait holds only for a chain of exactly two steps, so a chain of any other length
        // never passes.
        AppTestSupport.waitUntil(() -> rows(chain) == 2);
        return ((TextView) row(chain, 1).findViewById(R.id.tvStatus)).getText().toString();
    }

    /** Asserts that the last step of the approval chain the request's screen shows reads that day of this month, at that hour. */
    static void assertLastStepAt(Activity detail, int day, int hour) {
        RecyclerView chain = detail.findViewById(R.id.contentConsideration).findViewById(R.id.recyclerView);
        AppTestSupport.waitUntil(() -> rows(chain) == 2);
        // "d MMM yyyy HH:mm" in the default locale. With day 1 and hour 15 in March in English, it
        // reads "1 Mar", the year, then "15:00".
        assertEquals(LocalDate.now().withDayOfMonth(day).atTime(hour, 0).format(DateTimeFormatter.ofPattern("d MMM yyyy HH:mm", Locale.getDefault())),
                ((TextView) row(chain, 1).findViewById(R.id.tvApproveTime)).getText().toString());
    }

    /** Who the two steps of the approval chain the request's screen shows name: the requester, then the approver. */
    static String steps(Activity detail) {
        RecyclerView chain = detail.findViewById(R.id.contentConsideration).findViewById(R.id.recyclerView);
        AppTestSupport.waitUntil(() -> rows(chain) == 2);
        // Concatenates row 0 and row 1 with " -> ". The result is compared as one string, so both
        // names and their order are checked together.
        return ((TextView) row(chain, 0).findViewById(R.id.tvFullName)).getText() + " -> " + ((TextView) row(chain, 1).findViewById(R.id.tvFullName)).getText();
    }

    /**
     * Rejects request 512 with a note. It then shows under the Rejected tab, and after signing in
     * as the requester it reads rejected there too, with the same note and steps.
     */
    @Test
    public void rejectsAWaitingRequest() throws Exception {
        // Lee Worker's waiting request
        row(approvalList(), 1).findViewById(R.id.lyt_parent).performClick();
        // Row 1 of the approver's waiting list is built from the Intent its click started.
        OverTimeDetailActivity detail = started(OverTimeDetailActivity.class);
        View buttons = detail.findViewById(R.id.lyt_approval_button);
        EditText task = detail.findViewById(R.id.etTaskDetail);
        // Waits for the request to load and for the decision buttons to show, so the reject click
        // is not pressed early.
        AppTestSupport.waitUntil(() -> task.getText().toString().equals("Customer visit report") && buttons.getVisibility() == View.VISIBLE);
        ((EditText) detail.findViewById(R.id.etApprovalNote)).setText("Not needed");
        detail.findViewById(R.id.btnReject).performClick();
        confirm();
        AppTestSupport.waitUntil(detail::isFinishing);
        // The reject body names request 512 and carries the note as Reason.
        List<JsonObject> sent = AppTestSupport.sent("RequestOvertime/Reject");
        assertEquals(512, sent.get(0).get("OtRequestID").getAsInt());
        assertEquals("Not needed", sent.get(0).get("Reason").getAsString());

        OverTimeListActivity list = approvalList();
        ((TabLayout) list.findViewById(R.id.tabStatus)).getTabAt(2).select();
        // Tab index 2 is the Rejected tab. It holds two rows, and the one just rejected is row 0.
        AppTestSupport.waitUntil(() -> rows(list) == 2);
        assertEquals("Customer visit report", ((TextView) row(list, 0).findViewById(R.id.tvLeaveReason)).getText().toString());
        assertEquals("Rejected", ((TextView) row(list, 0).findViewById(R.id.tvStatus)).getText().toString());

        // signed in, Lee reads it rejected in his own list, with the note
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_logout, 0);
        // Logging out asks for confirmation, so the dialog must be pressed before signing in
        // again.
        confirm();
        // Signs in as the requester of the rejected request with that account's own password, so
        // main now refers to that session.
        main = AppTestSupport.signIn("change@humanos.test", "temp1234").get();
        OverTimeListActivity his = openFromDrawer(main, R.id.nav_overtime, OverTimeListActivity.class);
        // Waits until the newest dialog has closed before the tabs are touched.
        AppTestSupport.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        ((TabLayout) his.findViewById(R.id.tabStatus)).getTabAt(2).select();
        AppTestSupport.waitUntil(() -> rows(his) == 2);
        assertEquals("Customer visit report", ((TextView) row(his, 0).findViewById(R.id.tvLeaveReason)).getText().toString());
        // The requester's Rejected tab has the one just rejected plus an older one.
        assertEquals("Weekend delivery", ((TextView) row(his, 1).findViewById(R.id.tvLeaveReason)).getText().toString());
        row(his, 0).findViewById(R.id.lyt_parent).performClick();
        OverTimeDetailActivity opened = started(OverTimeDetailActivity.class);
        EditText note = opened.findViewById(R.id.etApprovalNote);
        AppTestSupport.waitUntil(() -> note.getText().toString().equals("Not needed"));
        assertEquals("Rejected", ((TextView) opened.findViewById(R.id.tvStatus)).getText().toString());
        assertEquals(opened.getString(R.string.rejected), lastStep(opened));
        // The chain names the requester first and the approver second, here the approver account
        // the test started with.
        assertEquals("E103 : Lee Worker -> E101 : Dana Demo", steps(opened));
    }

    /** Logs the signed-in user out from the drawer and signs in as the user given (with their authenticator code, if any). */
    static MainActivity signInAgain(MainActivity main, String user, String mfaCode) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_logout, 0);
        // Logout asks for confirmation before the next sign-in can start.
        confirm();
        // A null code is passed for accounts that have no authenticator step.
        return AppTestSupport.signIn(user, AppTestSupport.PASSWORD, mfaCode).get();
    }

    /**
     * The manager account approves the user's waiting request. Signed back in, the user sees it
     * approved, with the manager's note and steps.
     */
    @Test
    public void myManagerApprovesMyWaitingOvertimeAndIReadItApproved() throws Exception {
        // Sam, Dana's manager, has her waiting requests to approve
        main = signInAgain(main, "mfa@humanos.test", "135790");
        OverTimeListActivity waiting = approvalList();
        // The manager's waiting list holds the user's two waiting requests, and row 0 is opened.
        AppTestSupport.waitUntil(() -> rows(waiting) == 2);
        assertEquals("Dana Demo", ((TextView) row(waiting, 0).findViewById(R.id.tvName)).getText().toString());
        row(waiting, 0).findViewById(R.id.lyt_parent).performClick();
        OverTimeDetailActivity detail = started(OverTimeDetailActivity.class);
        View buttons = detail.findViewById(R.id.lyt_approval_button);
        EditText task = detail.findViewById(R.id.etTaskDetail);
        AppTestSupport.waitUntil(() -> task.getText().toString().equals("Month-end closing") && buttons.getVisibility() == View.VISIBLE);
        ((EditText) detail.findViewById(R.id.etApprovalNote)).setText("Thanks for staying");
        detail.findViewById(R.id.btnApprove).performClick();
        confirm();
        AppTestSupport.waitUntil(detail::isFinishing);
        TextView badge = badge(main, R.id.nav_approval_overtime);
        // After one of the two is approved, the manager's badge drops to one.
        AppTestSupport.waitUntil(() -> "1".equals(badge.getText().toString()));

        // signed in again, Dana reads it approved by Sam, with his note
        main = signInAgain(main, AppTestSupport.USER, null);
        OverTimeListActivity mine = myList();
        // One request is left in the user's waiting tab.
        assertEquals(1, rows(mine));
        ((TabLayout) mine.findViewById(R.id.tabStatus)).getTabAt(1).select();
        // The Approved tab now holds the earlier approved request plus this one, two rows in all.
        AppTestSupport.waitUntil(() -> rows(mine) == 2);
        assertEquals("Approved", ((TextView) row(mine, 0).findViewById(R.id.tvStatus)).getText().toString());
        row(mine, 0).findViewById(R.id.lyt_parent).performClick();
        OverTimeDetailActivity opened = started(OverTimeDetailActivity.class);
        EditText note = opened.findViewById(R.id.etApprovalNote);
        AppTestSupport.waitUntil(() -> note.getText().toString().equals("Thanks for staying"));
        assertEquals("Month-end closing", ((EditText) opened.findViewById(R.id.etTaskDetail)).getText().toString());
        assertEquals("Approved", ((TextView) opened.findViewById(R.id.tvStatus)).getText().toString());
        assertEquals(opened.getString(R.string.approved), lastStep(opened));
        // The user is the requester here, so the user's step comes first and the manager's second.
        assertEquals("E101 : Dana Demo -> E102 : Sam Manager", steps(opened));
    }

    /**
     * The second account requests overtime. The default user approves it from the list and sees
     * the badge fall, and the requester then reads it approved.
     */
    @Test
    public void leeRequestsOvertimeThatIApproveAndHeReadsItApproved() throws Exception {
        // signed in, Lee requests overtime; it waits in his list after his own
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_logout, 0);
        // Confirms the logout dialog before signing in as the requesting account.
        confirm();
        main = AppTestSupport.signIn("change@humanos.test", "temp1234").get();
        openFromDrawer(main, R.id.nav_overtime, OverTimeListActivity.class).findViewById(R.id.fab).performClick();
        OverTimeDetailActivity detail = started(OverTimeDetailActivity.class);
        ((EditText) detail.findViewById(R.id.etTaskDetail)).setText("Year-end stocktake");
        shadowOf(detail).clickMenuItem(R.id.action_save);
        confirm();
        AppTestSupport.waitUntil(detail::isFinishing);
        OverTimeListActivity his = openFromDrawer(main, R.id.nav_overtime, OverTimeListActivity.class);
        // The new request follows the account's earlier one, so it sits in row 1 of two.
        AppTestSupport.waitUntil(() -> rows(his) == 2);
        assertEquals("Year-end stocktake", ((TextView) row(his, 1).findViewById(R.id.tvLeaveReason)).getText().toString());

        // Dana has it to approve, counted in her badge; approved with her note, it leaves both
        main = signInAgain(main, AppTestSupport.USER, null);
        TextView badge = badge(main, R.id.nav_approval_overtime);
        // The default user's badge counts the new request with the two already waiting, three in
        // all.
        AppTestSupport.waitUntil(() -> "3".equals(badge.getText().toString()));
        OverTimeListActivity waiting = approvalList();
        AppTestSupport.waitUntil(() -> rows(waiting) == 3);
        // The new request is last in the approver's list, in row 2.
        assertEquals("Lee Worker", ((TextView) row(waiting, 2).findViewById(R.id.tvName)).getText().toString());
        row(waiting, 2).findViewById(R.id.lyt_parent).performClick();
        OverTimeDetailActivity decided = started(OverTimeDetailActivity.class);
        View buttons = decided.findViewById(R.id.lyt_approval_button);
        EditText task = decided.findViewById(R.id.etTaskDetail);
        AppTestSupport.waitUntil(() -> task.getText().toString().equals("Year-end stocktake") && buttons.getVisibility() == View.VISIBLE);
        assertEquals("E103 : Lee Worker -> E101 : Dana Demo", steps(decided));
        // Before any decision, the approver's step reads the wait string.
        assertEquals(decided.getString(R.string.wait), lastStep(decided));
        ((EditText) decided.findViewById(R.id.etApprovalNote)).setText("Go ahead");
        decided.findViewById(R.id.btnApprove).performClick();
        confirm();
        AppTestSupport.waitUntil(decided::isFinishing);
        TextView after = badge(main, R.id.nav_approval_overtime);
        // Approving one of the three drops the badge from three to two.
        AppTestSupport.waitUntil(() -> "2".equals(after.getText().toString()));

        // signed in again, Lee reads it approved, with her note, in his list and reopened
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_logout, 0);
        confirm();
        main = AppTestSupport.signIn("change@humanos.test", "temp1234").get();
        OverTimeListActivity mine = openFromDrawer(main, R.id.nav_overtime, OverTimeListActivity.class);
        // One waiting request is left in the requester's default tab.
        AppTestSupport.waitUntil(() -> rows(mine) == 1);
        ((TabLayout) mine.findViewById(R.id.tabStatus)).getTabAt(1).select();
        // Both tabs hold one row, so a count alone would already pass on the stale waiting tab.
        // Checking the task text makes the wait hold only after the Approved tab has loaded.
        AppTestSupport.waitUntil(() -> rows(mine) == 1 && "Year-end stocktake".equals(((TextView) row(mine, 0).findViewById(R.id.tvLeaveReason)).getText().toString()));
        assertEquals("Approved", ((TextView) row(mine, 0).findViewById(R.id.tvStatus)).getText().toString());
        row(mine, 0).findViewById(R.id.lyt_parent).performClick();
        OverTimeDetailActivity opened = started(OverTimeDetailActivity.class);
        EditText note = opened.findViewById(R.id.etApprovalNote);
        AppTestSupport.waitUntil(() -> note.getText().toString().equals("Go ahead"));
        assertEquals("Approved", ((TextView) opened.findViewById(R.id.tvStatus)).getText().toString());
        assertEquals(opened.getString(R.string.approved), lastStep(opened));
        assertEquals("E103 : Lee Worker -> E101 : Dana Demo", steps(opened));
    }

    /**
     * The manager account requests overtime and the default user approves it. The manager then
     * reads it approved with the same two-step chain.
     */
    @Test
    public void myManagerRequestsOvertimeThatIApproveAndHeReadsItApproved() throws Exception {
        // signed in, Sam requests overtime; it waits in his own list after his stand-in request
        myManagerRequestsOvertime("Quarter close");
        OverTimeListActivity his = openFromDrawer(main, R.id.nav_overtime, OverTimeListActivity.class);
        // The manager's new request follows his earlier one, in row 1 of two.
        AppTestSupport.waitUntil(() -> rows(his) == 2);
        assertEquals("Quarter close", ((TextView) row(his, 1).findViewById(R.id.tvLeaveReason)).getText().toString());

        // Dana has it to approve under his name, counted in her badge, waiting on her
        main = signInAgain(main, AppTestSupport.USER, null);
        TextView badge = badge(main, R.id.nav_approval_overtime);
        // The badge counts the manager's new request along with the two already waiting.
        AppTestSupport.waitUntil(() -> "3".equals(badge.getText().toString()));
        OverTimeListActivity waiting = approvalList();
        AppTestSupport.waitUntil(() -> rows(waiting) == 3);
        assertEquals("Sam Manager", ((TextView) row(waiting, 2).findViewById(R.id.tvName)).getText().toString());
        row(waiting, 2).findViewById(R.id.lyt_parent).performClick();
        OverTimeDetailActivity decided = started(OverTimeDetailActivity.class);
        View buttons = decided.findViewById(R.id.lyt_approval_button);
        EditText task = decided.findViewById(R.id.etTaskDetail);
        AppTestSupport.waitUntil(() -> task.getText().toString().equals("Quarter close") && buttons.getVisibility() == View.VISIBLE);
        // Here the manager is the requester, so his step comes first and the default user's
        // second.
        assertEquals("E102 : Sam Manager -> E101 : Dana Demo", steps(decided));
        ((EditText) decided.findViewById(R.id.etApprovalNote)).setText("Fine");
        decided.findViewById(R.id.btnApprove).performClick();
        confirm();
        AppTestSupport.waitUntil(decided::isFinishing);

        // signed in again, Sam reads it approved by Dana
        main = signInAgain(main, "mfa@humanos.test", "135790");
        OverTimeListActivity mine = openFromDrawer(main, R.id.nav_overtime, OverTimeListActivity.class);
        // After the approval, one request is left in the manager's waiting tab.
        AppTestSupport.waitUntil(() -> rows(mine) == 1);
        ((TabLayout) mine.findViewById(R.id.tabStatus)).getTabAt(1).select();
        // The Approved tab goes from one row to two, and the new request is row 1.
        AppTestSupport.waitUntil(() -> rows(mine) == 2 && "Quarter close".equals(((TextView) row(mine, 1).findViewById(R.id.tvLeaveReason)).getText().toString()));
        row(mine, 1).findViewById(R.id.lyt_parent).performClick();
        OverTimeDetailActivity opened = started(OverTimeDetailActivity.class);
        EditText note = opened.findViewById(R.id.etApprovalNote);
        AppTestSupport.waitUntil(() -> note.getText().toString().equals("Fine"));
        assertEquals(opened.getString(R.string.approved), lastStep(opened));
        assertEquals("E102 : Sam Manager -> E101 : Dana Demo", steps(opened));
    }

    /**
     * A third account requests overtime from 18:15 to 20:45, and its manager approves it with a
     * note. The requester then reads it approved.
     */
    @Test
    public void kaiRequestsOvertimeThatTanApprovesAndKaiReadsItApproved() throws Exception {
        // on the KCAR site Kai requests overtime from 18:15 to 20:45; it waits in his list after his own two
        main = signInAgain(main, "kcar.demo", null);
        openFromDrawer(main, R.id.nav_overtime, OverTimeListActivity.class).findViewById(R.id.fab).performClick();
        OverTimeDetailActivity detail = started(OverTimeDetailActivity.class);
        pickTime(detail, R.id.lyt_start_date, "START", 18, 15);
        // From 18:15 to 20:45 is 150 minutes, and 150 / 60 = 2.5, shown with two decimals as "OT
        // 2.50 hr".
        assertEquals("OT 2.50 hr", pickTime(detail, R.id.lyt_end_date, "END", 20, 45));
        ((EditText) detail.findViewById(R.id.etTaskDetail)).setText("Late customer cars");
        shadowOf(detail).clickMenuItem(R.id.action_save);
        confirm();
        AppTestSupport.waitUntil(detail::isFinishing);
        OverTimeListActivity his = openFromDrawer(main, R.id.nav_overtime, OverTimeListActivity.class);
        // The new request follows the account's two waiting ones, in row 2 of three.
        AppTestSupport.waitUntil(() -> rows(his) == 3);
        assertEquals("Late customer cars", ((TextView) row(his, 2).findViewById(R.id.tvLeaveReason)).getText().toString());

        // Tan, his manager, has Kai's three to approve, counted in his badge, and no HumanOS request; the steps wait on him
        main = signInAgain(main, "kcar.manager", null);
        TextView badge = badge(main, R.id.nav_approval_overtime);
        // The approving account's badge counts all three of the requester's waiting requests.
        AppTestSupport.waitUntil(() -> "3".equals(badge.getText().toString()));
        OverTimeListActivity waiting = approvalList();
        AppTestSupport.waitUntil(() -> rows(waiting) == 3);
        assertEquals("Kai Demo", ((TextView) row(waiting, 0).findViewById(R.id.tvName)).getText().toString());
        assertEquals("Late customer cars", ((TextView) row(waiting, 2).findViewById(R.id.tvLeaveReason)).getText().toString());
        row(waiting, 2).findViewById(R.id.lyt_parent).performClick();
        OverTimeDetailActivity decided = started(OverTimeDetailActivity.class);
        View buttons = decided.findViewById(R.id.lyt_approval_button);
        EditText task = decided.findViewById(R.id.etTaskDetail);
        AppTestSupport.waitUntil(() -> task.getText().toString().equals("Late customer cars") && buttons.getVisibility() == View.VISIBLE);
        // The chain names the requester first, then the approving account.
        assertEquals("K201 : Kai Demo -> K211 : Tan Foreman", steps(decided));
        ((EditText) decided.findViewById(R.id.etApprovalNote)).setText("Go ahead, Kai");
        decided.findViewById(R.id.btnApprove).performClick();
        confirm();
        AppTestSupport.waitUntil(decided::isFinishing);

        // signed in again, Kai reads it approved by Tan, with his note, in his list and reopened
        main = signInAgain(main, "kcar.demo", null);
        OverTimeListActivity mine = openFromDrawer(main, R.id.nav_overtime, OverTimeListActivity.class);
        // After the approval, two requests are left in the requester's waiting tab.
        AppTestSupport.waitUntil(() -> rows(mine) == 2);
        ((TabLayout) mine.findViewById(R.id.tabStatus)).getTabAt(1).select();
        // The Approved tab's single row must be the newly approved task, so the wait proves the
        // tab reloaded and did not just shrink to one row.
        AppTestSupport.waitUntil(() -> rows(mine) == 1 && "Late customer cars".equals(((TextView) row(mine, 0).findViewById(R.id.tvLeaveReason)).getText().toString()));
        assertEquals("Approved", ((TextView) row(mine, 0).findViewById(R.id.tvStatus)).getText().toString());
        row(mine, 0).findViewById(R.id.lyt_parent).performClick();
        OverTimeDetailActivity opened = started(OverTimeDetailActivity.class);
        EditText note = opened.findViewById(R.id.etApprovalNote);
        AppTestSupport.waitUntil(() -> note.getText().toString().equals("Go ahead, Kai"));
        assertEquals(opened.getString(R.string.approved), lastStep(opened));
        assertEquals("K201 : Kai Demo -> K211 : Tan Foreman", steps(opened));
    }

    /** Signed in as Sam, Dana's manager, requests overtime from his list's button with the task given. */
    private void myManagerRequestsOvertime(String task) {
        // Reassigns the main field, so the caller's later steps and helpers use the manager's
        // session.
        main = signInAgain(main, "mfa@humanos.test", "135790");
        openFromDrawer(main, R.id.nav_overtime, OverTimeListActivity.class).findViewById(R.id.fab).performClick();
        OverTimeDetailActivity detail = started(OverTimeDetailActivity.class);
        ((EditText) detail.findViewById(R.id.etTaskDetail)).setText(task);
        shadowOf(detail).clickMenuItem(R.id.action_save);
        confirm();
        // The save is done once the form finishes, so callers can open the list right away.
        AppTestSupport.waitUntil(detail::isFinishing);
    }

    /** The day summary's drawer item is always hidden, so the screen is started as that item would start it. */
    @Test
    public void approvesAllOvertimeOfADayFromTheSummary() throws Exception {
        // Sam's overtime requested today (12:00-13:00) waits on the day beside the stand-in's two
        myManagerRequestsOvertime("Quarter close");
        // Back as the default user, who approves the day's requests.
        main = signInAgain(main, AppTestSupport.USER, null);
        // Built from a plain Intent with no extras, so the screen opens on its default day.
        SummariesOTApproveActivity summary = build(SummariesOTApproveActivity.class, new Intent(main, SummariesOTApproveActivity.class));
        // Three requests wait on the day: the manager's new one and two others.
        AppTestSupport.waitUntil(() -> rows(summary) == 3);
        // The total is shown as hours and minutes, and the three waiting requests add up to 6:00.
        assertTrue(((TextView) summary.findViewById(R.id.tvTotalHour)).getText().toString().startsWith("6:00"));
        row(summary, 2).findViewById(R.id.lyt_parent).performClick();
        // Rows of this summary open SYNTEC_OverTimeDetailActivity, not OverTimeDetailActivity, and
        // started skips Intents for any other class.
        SYNTEC_OverTimeDetailActivity opened = started(SYNTEC_OverTimeDetailActivity.class);
        AppTestSupport.waitUntil(() -> "Quarter close".equals(((EditText) opened.findViewById(R.id.etTaskDetail)).getText().toString()));
        assertEquals(View.VISIBLE, opened.findViewById(R.id.lyt_approval_button).getVisibility());
        summary.findViewById(R.id.btnApproveAll).performClick();
        // The completion text appears in a message dialog, so the test waits on dialogMessage
        // rather than on the list.
        AppTestSupport.waitUntil(() -> summary.getString(R.string.approve_request_overtime_complete).equals(dialogMessage()));
        // A single ApproveAll call carries every request in its "Json" array. The order is
        // checked: 511 first, the new request third, three entries in all.
        JsonArray sent = AppTestSupport.sent("RequestOvertime/ApproveAll").get(0).getAsJsonArray("Json");
        assertEquals(511, sent.get(0).getAsJsonObject().get("OtRequestID").getAsInt());
        assertEquals("Quarter close", sent.get(2).getAsJsonObject().get("TaskDetail").getAsString());
        assertEquals(3, sent.size());

        // the day has no waiting request left; its three stand under Approved with the day's approved 571, with their hours
        confirm();
        // After the completion dialog is confirmed, the day holds no waiting request, and the list
        // and its item count drop to zero.
        AppTestSupport.waitUntil(() -> rows(summary) == 0);
        assertTrue(((TextView) summary.findViewById(R.id.tvTotalItems)).getText().toString().startsWith("0 "));
        shadowOf(summary).clickMenuItem(R.id.action_filter);
        // The status filter is a DialogFragment held in the child fragment manager of the content
        // fragment, under the tag "Dialog", so it is looked up there rather than in the activity's
        // manager.
        FragmentManager dialogs = summary.getSupportFragmentManager().findFragmentById(R.id.contentContainer).getChildFragmentManager();
        AppTestSupport.waitUntil(() -> dialogs.findFragmentByTag("Dialog") != null);
        DialogFragment status = (DialogFragment) dialogs.findFragmentByTag("Dialog");
        // Row 1 of the status list is the choice after which the approved rows show, as the next
        // checks expect.
        row((RecyclerView) status.getDialog().findViewById(R.id.recyclerView), 1).findViewById(R.id.lyt_parent).performClick();
        AppTestSupport.waitUntil(() -> rows(summary) == 4);
        assertTrue(((TextView) summary.findViewById(R.id.tvTotalItems)).getText().toString().startsWith("4 "));
        // The four approved rows total 9:00. The three just approved made 6:00, so the one
        // approved earlier adds 3:00.
        assertTrue(((TextView) summary.findViewById(R.id.tvTotalHour)).getText().toString().startsWith("9:00"));
        assertEquals("Approved", ((TextView) row(summary, 0).findViewById(R.id.tvStatus)).getText().toString());
    }

    @Test
    public void aDaySummaryThatFailsToLoadKeepsNoItemsOfThePreviousDay() throws Exception {
        SummariesOTApproveActivity summary = build(SummariesOTApproveActivity.class, new Intent(main, SummariesOTApproveActivity.class));
        // The default day loads two rows before the stub is closed.
        AppTestSupport.waitUntil(() -> rows(summary) == 2);
        // With the stub closed, the next day's load cannot be answered.
        stub.close();
        summary.findViewById(R.id.ivNext).performClick();
        // settle lets the failed call finish before the screen is checked.
        AppTestSupport.settle();
        // Zero rows shows the previous day's items were cleared instead of being left on screen.
        assertEquals(0, rows(summary));
        // With nothing loaded, Approve All is disabled.
        assertFalse(summary.findViewById(R.id.btnApproveAll).isEnabled());
    }

    @Test
    public void leavingTheDaySummaryBeforeItsAnswersArriveIsNoCrash() {
        SummariesOTApproveActivity summary = build(SummariesOTApproveActivity.class, new Intent(main, SummariesOTApproveActivity.class));
        // Taken right after build, before any other screen is built, so it controls the summary.
        ActivityController<? extends Activity> screen = lastStarted;
        AppTestSupport.waitUntil(() -> rows(summary) == 2);
        summary.findViewById(R.id.btnApproveAll).performClick();
        // Starts an approve-all and a next-day load without waiting for either answer.
        summary.findViewById(R.id.ivNext).performClick();
        // The screen is destroyed while both requests are still open. Settling then delivers their
        // answers to a destroyed screen, and the test passes only if nothing throws.
        screen.pause().stop().destroy();
        AppTestSupport.settle();
    }

    @Test
    public void showsTheServicesErrorForTheOvertimeList() throws Exception {
        // The stub is closed first so this test's own server can be started on the port.
        stub.close();
        // try-with-resources shuts the server down even if the wait below fails.
        try (MockWebServer server = new MockWebServer()) {
            server.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    // Every request gets the same body: a Result with ErrorCode 1 and the
                    // ErrorDetail text the test then looks for.
                    return new MockResponse().setBody("{\"Result\": {\"ErrorCode\": 1, \"ErrorDetail\": \"No overtime quota\"}}");
                }
            });
            // Started on AppTestSupport.PORT. The test relies on the app's calls going to that
            // port.
            server.start(AppTestSupport.PORT);
            openFromDrawer(main, R.id.nav_overtime, OverTimeListActivity.class);
            // The list screen shows the service's ErrorDetail in a message dialog, which
            // dialogMessage finds as the newest showing one.
            AppTestSupport.waitUntil(() -> "No overtime quota".equals(dialogMessage()));
        }
    }
}
