/*
 * Drives the app's contacts, issue report, master data, approver change, external link, web page
 * and background sync screens under Robolectric, against the HTTP stub that AppTestSupport starts
 * before each test. Screens are reached the way a user reaches them: a drawer item or row click
 * queues an Intent, started() drains that queue for the expected activity, and open() builds the
 * activity from it. Assertions read the rendered views, the request bodies the app sent (through
 * AppTestSupport.sent), and the local tables and preferences. Some tests replace the stub with a
 * MockWebServer that holds its reply until the screen has been torn down. Tests that sign in again
 * reassign main, so later drawer actions go to the newest MainActivity.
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
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.codetroopers.betterpickers.radialtimepicker.RadialTimePickerDialogFragment;

import com.dalsaren.humanos.AppTestSupport;
import com.dalsaren.humanos.MainApplication;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.activities.ChangeApproverActivity;
import com.dalsaren.humanos.activities.ChooseIssueLocationActivity;
import com.dalsaren.humanos.activities.CompanyRuleActivity;
import com.dalsaren.humanos.activities.ContactDetailActivity;
import com.dalsaren.humanos.activities.ContactsActivity;
import com.dalsaren.humanos.activities.DispatcherWebViewActivity;
import com.dalsaren.humanos.activities.ExternalLinkActivity;
import com.dalsaren.humanos.activities.IssueReportDetailActivity;
import com.dalsaren.humanos.activities.IssueReportListActivity;
import com.dalsaren.humanos.activities.IssueReportMenuActivity;
import com.dalsaren.humanos.activities.MainActivity;
import com.dalsaren.humanos.activities.ManualActivity;
import com.dalsaren.humanos.activities.MasterDataActivity;
import com.dalsaren.humanos.activities.MasterLocationActivity;
import com.dalsaren.humanos.activities.MasterProjectActivity;
import com.dalsaren.humanos.activities.OverTimeDetailActivity;
import com.dalsaren.humanos.activities.OverTimeListActivity;
import com.dalsaren.humanos.activities.QRCodeMasterLocationActivity;
import com.dalsaren.humanos.activities.RegulationActivity;
import com.dalsaren.humanos.constants.enumLocationType;
import com.dalsaren.humanos.fragments.IssueReportDetailFragment;
import com.dalsaren.humanos.managers.DBUtils;
import com.dalsaren.humanos.managers.PreferenceManager;
import com.google.android.material.navigation.NavigationView;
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

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Contacts, issue reports, master data, approval chains, external links, web pages, the background sync. */
@RunWith(RobolectricTestRunner.class)
public class OtherJobsTest {
    /**
     * Base address that the web pages and the browser link are expected to load from; the asserted
     * URLs are this prefix plus a page path.
     */
    private static final String SITE = "http://127.0.0.1:8780/humanos";
    /**
     * Account name of a second user whose contacts, issue reports and approvers differ from the
     * default user's in the tests below; it signs in with the same password.
     */
    private static final String KCAR_USER = "kcar.demo";

    private AutoCloseable stub;
    /**
     * Kept as well as main so the sync tests can pause and resume the signed-in MainActivity
     * through its lifecycle controller.
     */
    private ActivityController<MainActivity> mainController;
    /**
     * The activity whose navigation drawer every drawer helper reads; reassigned whenever a test
     * signs in as another user.
     */
    private MainActivity main;

    /**
     * Resets app state first, then starts the stub, then signs in. Sign-in needs the stub already
     * answering, and the reset keeps data from the previous test out of this one.
     */
    @Before
    public void signIn() throws Exception {
        AppTestSupport.resetApp();
        stub = AppTestSupport.startStub();
        mainController = AppTestSupport.signIn(AppTestSupport.USER, AppTestSupport.PASSWORD);
        main = mainController.get();
    }

    /**
     * Closes whatever stub is current: either the original, or the no-op that heldService leaves
     * behind.
     */
    @After
    public void stopStub() throws Exception {
        stub.close();
    }

    /**
     * Waits until an Intent for the given activity class has been queued and returns it. Each pass
     * of the condition drains AppTestSupport.nextStarted() until it returns null. Intents for
     * other components are consumed and dropped, so a later nextStarted() call will not see them.
     * If several Intents match, the last one drained wins.
     */
    private static Intent started(Class<?> type) {
        // A one-element array so the lambda can store the match; a local variable captured by a
        // lambda cannot be reassigned.
        Intent[] found = new Intent[1];
        AppTestSupport.waitUntil(() -> {
            Intent next;
            // Drains the whole queue rather than stopping at the first match. Leftover Intents
            // from this click would otherwise be taken as the result of a later started() or
            // nextStarted() call.
            while ((next = AppTestSupport.nextStarted()) != null) {
                // Intents without a component, such as the dial or browser Intents, are skipped by
                // this null check.
                if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                }
            }
            // Returns true once a match was seen in this pass or an earlier one, because found[0]
            // persists across passes.
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Builds the activity from the Intent the app queued and runs it through setup(), so its
     * created views and any loads started on create or resume are live when it returns.
     */
    private static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type, started(type)).setup().get();
    }

    /**
     * Opens a screen as the drawer does: performIdentifierAction fires the item's selection
     * handler on main, which queues the Intent that open() then waits for.
     */
    private <T extends Activity> T fromDrawer(int itemId, Class<T> type) {
        Menu drawer = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        drawer.performIdentifierAction(itemId, 0);
        return open(type);
    }

    /**
     * Every list screen here keeps its rows in a view with the id recyclerView. The approval chain
     * is the exception; it is read through contentConsideration instead.
     */
    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.recyclerView);
    }

    /**
     * Reports 0 while the adapter is still null. A wait for 0 rows can therefore pass before the
     * data has arrived.
     */
    private static int rows(Activity activity) {
        RecyclerView list = list(activity);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /**
     * Returns the child view at the given index after forcing a layout. The index matches the
     * adapter position only while every row fits in the 4000-pixel height and the list has not
     * scrolled.
     */
    private static View row(Activity activity, int position) {
        RecyclerView list = list(activity);
        // Robolectric does not lay out views by itself. Without this measure and layout pass the
        // RecyclerView has no children, and getChildAt returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list.getChildAt(position);
    }

    /**
     * Reads the URL the screen's WebView was last told to load. Robolectric's WebView does not
     * fetch pages, so the URL is all there is to check.
     */
    private static String loaded(Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    /**
     * A menu item's visibility shows whether the signed-in user is offered that drawer entry.
     */
    private static boolean visible(MainActivity main, int itemId) {
        return ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(itemId).isVisible();
    }

    /**
     * The default user sees two contacts, and the query leaves one. The second account sees four,
     * and its second row's detail shows that contact's own mobile number.
     */
    @Test
    public void browsesAndSearchesTheCompanyContacts() {
        assertTrue(visible(main, R.id.nav_contact));
        ContactsActivity contacts = fromDrawer(R.id.nav_contact, ContactsActivity.class);
        AppTestSupport.waitUntil(() -> rows(contacts) == 2);
        // The search field is the action view of the options menu item, read through the
        // activity's shadow.
        SearchView search = (SearchView) shadowOf(contacts).getOptionsMenu().findItem(R.id.action_search).getActionView();
        search.setQuery("worker", false);
        // setQuery is called with submit false, so this passes only if the list filters as the
        // text changes.
        AppTestSupport.waitUntil(() -> rows(contacts) == 1);

        // Kai, on the KCAR site, browses the KCAR people, none of the HumanOS ones, each with their own biography
        main = AppTestSupport.signIn(KCAR_USER, AppTestSupport.PASSWORD).get();
        // fromDrawer reads main, which now holds the second account's MainActivity, so the drawer
        // click comes from that session.
        ContactsActivity kai = fromDrawer(R.id.nav_contact, ContactsActivity.class);
        AppTestSupport.waitUntil(() -> rows(kai) == 4);
        assertEquals("Tan Foreman (Tan)", ((TextView) row(kai, 0).findViewById(R.id.tvTitle)).getText().toString());
        row(kai, 1).findViewById(R.id.cardview_parent).performClick();
        ContactDetailActivity vic = open(ContactDetailActivity.class);
        // The wait covers the detail screen loading its own data after open() has returned.
        AppTestSupport.waitUntil(() -> "0800000212".equals(((TextView) vic.findViewById(R.id.tvMobile)).getText().toString()));
    }

    /**
     * Opens the first contact's detail and, once its mobile number is shown, checks that tapping
     * the mobile row queues an ACTION_DIAL Intent for that number.
     */
    @Test
    public void aContactsDetailShowsItsBiographyAndDialsTheMobile() {
        ContactsActivity contacts = fromDrawer(R.id.nav_contact, ContactsActivity.class);
        AppTestSupport.waitUntil(() -> rows(contacts) == 2);
        row(contacts, 0).findViewById(R.id.cardview_parent).performClick();
        ContactDetailActivity detail = open(ContactDetailActivity.class);
        TextView mobile = detail.findViewById(R.id.tvMobile);
        AppTestSupport.waitUntil(() -> "0800000102".equals(mobile.getText().toString()));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.lyt_Mobile).getVisibility());
        detail.findViewById(R.id.lyt_Mobile).performClick();
        // Uses nextStarted directly because the dial Intent has no component for started() to
        // match on.
        Intent dial = AppTestSupport.nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0800000102", dial.getDataString());
    }

    /**
     * The telephone number is expected in a separate field from the mobile number, and tapping its
     * row dials the value shown.
     */
    @Test
    public void aContactsDetailDialsTheTelephoneItShowsFromALaterBiographyEntry() {
        ContactsActivity contacts = fromDrawer(R.id.nav_contact, ContactsActivity.class);
        AppTestSupport.waitUntil(() -> rows(contacts) == 2);
        row(contacts, 0).findViewById(R.id.cardview_parent).performClick();
        ContactDetailActivity detail = open(ContactDetailActivity.class);
        AppTestSupport.waitUntil(() -> "021000102".equals(((TextView) detail.findViewById(R.id.tvTelephone)).getText().toString()));
        detail.findViewById(R.id.lyt_Telephone).performClick();
        assertEquals("tel:021000102", AppTestSupport.nextStarted().getDataString());
    }

    /**
     * Two detail screens are alive at the same time, and each must keep the contact from its own
     * Intent rather than the one clicked last.
     */
    @Test
    public void twoContactDetailsOpenAtOnceEachShowTheirOwnContact() {
        ContactsActivity contacts = fromDrawer(R.id.nav_contact, ContactsActivity.class);
        AppTestSupport.waitUntil(() -> rows(contacts) == 2);
        row(contacts, 0).findViewById(R.id.cardview_parent).performClick();
        // The first Intent is captured before the second click. Otherwise the later started() call
        // would drain it and it would be lost.
        Intent sam = started(ContactDetailActivity.class);
        row(contacts, 1).findViewById(R.id.cardview_parent).performClick();
        // The first screen is only created, then the second is fully set up, and only then is the
        // first started and resumed. Their loads therefore overlap, which is how the test catches
        // state shared between instances.
        ActivityController<ContactDetailActivity> first = Robolectric.buildActivity(ContactDetailActivity.class, sam).create();
        ContactDetailActivity second = open(ContactDetailActivity.class);
        first.start().postCreate(null).resume().visible();
        TextView samName = first.get().findViewById(R.id.tvFileNameAndEmCode);
        TextView leeName = second.findViewById(R.id.tvFileNameAndEmCode);
        // Lets both screens' pending work finish before any text is read, so neither result is
        // still on its way.
        AppTestSupport.settle();
        // The double space between the name and the code in parentheses is part of the expected
        // text.
        assertEquals("Sam Manager  (E102)", samName.getText().toString());
        assertEquals("0800000102", ((TextView) first.get().findViewById(R.id.tvMobile)).getText().toString());
        assertEquals("Lee Worker  (E103)", leeName.getText().toString());
    }

    /**
     * Tears the detail screen down while its request is still held by the server, then releases
     * the reply. The test passes if the late reply raises nothing.
     */
    @Test
    public void leavingAContactsDetailBeforeItsBiographyArrivesIsQuiet() throws Exception {
        ContactsActivity contacts = fromDrawer(R.id.nav_contact, ContactsActivity.class);
        AppTestSupport.waitUntil(() -> rows(contacts) == 2);
        row(contacts, 0).findViewById(R.id.cardview_parent).performClick();
        Intent sam = started(ContactDetailActivity.class);
        CountDownLatch left = new CountDownLatch(1);
        // From here on the held server replaces the stub on the same port. try-with-resources
        // shuts it down even if an assertion fails.
        try (MockWebServer service = heldService(left)) {
            // The whole lifecycle, from create to destroy, runs before the latch opens, so the
            // reply always arrives after destroy.
            Robolectric.buildActivity(ContactDetailActivity.class, sam).setup().pause().stop().destroy();
            // Releases the dispatcher thread blocked in await(). If this never ran, the request
            // would stay held until the server shut down.
            left.countDown();
            AppTestSupport.settle();
            // Confirms that the request being held was the one the detail screen made.
            assertTrue(service.takeRequest().getPath().contains("Biography"));
        }
    }

    /**
     * Opens the first report type of the issue report menu and waits for the given number of
     * reports. The menu itself is expected to offer three types.
     */
    private IssueReportListActivity safetyReports(int count) {
        assertTrue(visible(main, R.id.nav_issue_report));
        IssueReportMenuActivity menu = fromDrawer(R.id.nav_issue_report, IssueReportMenuActivity.class);
        // The menu must show all three types before row 0 is clicked; otherwise row() could return
        // null.
        AppTestSupport.waitUntil(() -> rows(menu) == 3);
        row(menu, 0).findViewById(R.id.cardview_parent).performClick();
        IssueReportListActivity list = open(IssueReportListActivity.class);
        // With a count of 0 this wait passes at once, because rows() treats a missing adapter as
        // 0. Callers that pass 0 settle and check again.
        AppTestSupport.waitUntil(() -> rows(list) == count);
        return list;
    }

    /**
     * Opens the first of two listed reports and waits for the detail form to fill its topic from
     * the server.
     */
    @Test
    public void listsMyIssueReportsOfATypeAndOpensOne() {
        IssueReportListActivity list = safetyReports(2);
        row(list, 0).findViewById(R.id.lyt_parent).performClick();
        IssueReportDetailActivity detail = open(IssueReportDetailActivity.class);
        EditText topic = detail.findViewById(R.id.etReportTopic);
        AppTestSupport.waitUntil(() -> "Wet floor at the entrance".equals(topic.getText().toString()));
    }

    /**
     * Covers required-field checks, the location picker, the time and date pickers, the confirm
     * dialog and the request body, then reopens the saved report from the refreshed list.
     */
    @Test
    public void createsAnIssueReportAfterItsRequiredFieldsAreFilled() throws Exception {
        IssueReportListActivity list = safetyReports(2);
        // the issue types the new report is named after load beside the list: let them arrive
        AppTestSupport.settle();
        // The floating button starts a new, empty report.
        list.findViewById(R.id.fab).performClick();
        IssueReportDetailActivity detail = open(IssueReportDetailActivity.class);
        // a new safety risk asks whether it is fixed; the follow-up a saved report gets stays hidden
        assertTrue(detail.findViewById(R.id.rdoFix).isShown());
        assertFalse(detail.findViewById(R.id.etRpDepartment).isShown());
        // Saving with the topic and location empty must set errors on both fields. No confirm
        // dialog is read at this point.
        shadowOf(detail).clickMenuItem(R.id.action_save);
        assertNotNull(((EditText) detail.findViewById(R.id.etReportTopic)).getError());
        assertNotNull(((TextView) detail.findViewById(R.id.tvSelectIssueReportLocation)).getError());

        ((EditText) detail.findViewById(R.id.etReportTopic)).setText("Loose cable");
        ((EditText) detail.findViewById(R.id.etAdditionalArea)).setText("Meeting room");
        ((EditText) detail.findViewById(R.id.etReportDetail)).setText("A cable crosses the walkway");
        ((EditText) detail.findViewById(R.id.etSuggestionImprovementDetail)).setText("Use a cable cover");
        // The location row starts a picker screen for a result. That result is delivered by hand
        // with receiveResult below, because no real activity stack exists here.
        detail.findViewById(R.id.lyt_selector_issue_location).performClick();
        Intent pick = started(ChooseIssueLocationActivity.class);
        ChooseIssueLocationActivity locations = Robolectric.buildActivity(ChooseIssueLocationActivity.class, pick).setup().get();
        AppTestSupport.waitUntil(() -> rows(locations) == 2);
        row(locations, 1).findViewById(R.id.cardview_parent).performClick();
        // Passes the picker's result Intent to the form as if the picker had finished. Picking row
        // 1 is expected to show "Stairs" as the location.
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, shadowOf(locations).getResultIntent());
        assertEquals("Stairs", ((TextView) detail.findViewById(R.id.tvSelectIssueReportLocation)).getText().toString());
        // the time picked first stays when the date is picked after it
        IssueReportDetailFragment form = (IssueReportDetailFragment) detail.getSupportFragmentManager().findFragmentById(R.id.contentContainer);
        detail.findViewById(R.id.lyt_report_time).performClick();
        // Idling the main looper lets the picker's fragment transaction commit, so the tag lookup
        // on the next line finds it.
        shadowOf(Looper.getMainLooper()).idle();
        // Sets 9:30 before the date is picked. The time must survive the date change that follows,
        // and the expected IssueTime depends on it.
        form.onTimeSet((RadialTimePickerDialogFragment) detail.getSupportFragmentManager().findFragmentByTag("FROM_TIME"), 9, 30);
        detail.findViewById(R.id.lyt_report_date).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Calendar today = Calendar.getInstance();
        // Passes today's date so the request's date can be derived from the same Calendar below.
        form.onDateSet((CalendarDatePickerDialogFragment) detail.getSupportFragmentManager().findFragmentByTag("FROM_DATE"),
                today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));

        shadowOf(detail).clickMenuItem(R.id.action_save);
        // Saving a valid form is expected to open a confirm dialog, whose left button accepts it.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btnLeft).performClick();
        AppTestSupport.waitUntil(detail::isFinishing);
        // The list of request bodies sent to the IssueReport endpoint; index 0 is the report
        // created above.
        List<JsonObject> sent = AppTestSupport.sent("IssueReport");
        assertEquals("Loose cable", sent.get(0).get("IssueTopic").getAsString());
        assertEquals(2, sent.get(0).get("IssueLocationID").getAsInt());
        // %tF prints the Calendar as year-month-day, so the expected value is that date followed
        // by T09:30:00. This shows the 9:30 picked earlier was kept.
        assertEquals(String.format("%tFT09:30:00", today), sent.get(0).get("IssueTime").getAsString());

        // The list reloads with three reports. The new one sits at position 2 with the status
        // Wait.
        IssueReportListActivity again = safetyReports(3);
        assertEquals("Loose cable", ((TextView) row(again, 2).findViewById(R.id.tvIssueTopic)).getText().toString());
        assertEquals("Wait", ((TextView) row(again, 2).findViewById(R.id.tvStatus)).getText().toString());
        row(again, 2).findViewById(R.id.lyt_parent).performClick();
        IssueReportDetailActivity opened = open(IssueReportDetailActivity.class);
        AppTestSupport.waitUntil(() -> "Loose cable".equals(((EditText) opened.findViewById(R.id.etReportTopic)).getText().toString()));
        assertEquals("Stairs", ((TextView) opened.findViewById(R.id.tvSelectIssueReportLocation)).getText().toString());
        assertEquals("A cable crosses the walkway", ((EditText) opened.findViewById(R.id.etReportDetail)).getText().toString());
        // No fix choice was made on the form, so the saved report is expected to come back with
        // "not fixed" checked.
        assertTrue(((RadioButton) opened.findViewById(R.id.rdoNotFix)).isChecked());
        // A saved report shows the follow-up field that stayed hidden on the new form.
        assertTrue(opened.findViewById(R.id.etRpDepartment).isShown());
        assertEquals("Wait", ((TextView) opened.findViewById(R.id.tvStatus)).getText().toString());
    }

    /**
     * A report sent by the second account lists only for that account, and the default user still
     * sees her own two.
     */
    @Test
    public void eachUserListsOnlyTheirOwnIssueReports() {
        // Kai, on the KCAR site, lists none of Dana's reports, and the one he sends lists for him and not for her
        main = AppTestSupport.signIn(KCAR_USER, AppTestSupport.PASSWORD).get();
        // rows() gives 0 before any data has arrived, so this wait proves nothing. The settle and
        // the explicit check that follow are what test the empty list.
        IssueReportListActivity list = safetyReports(0);
        // Lets the list's load finish, so the assertion sees the server's answer rather than a
        // missing adapter.
        AppTestSupport.settle();
        assertEquals(0, rows(list));
        list.findViewById(R.id.fab).performClick();
        IssueReportDetailActivity detail = open(IssueReportDetailActivity.class);
        ((EditText) detail.findViewById(R.id.etReportTopic)).setText("Oil on the ramp");
        ((EditText) detail.findViewById(R.id.etAdditionalArea)).setText("Workshop");
        ((EditText) detail.findViewById(R.id.etReportDetail)).setText("A leak by the lift");
        ((EditText) detail.findViewById(R.id.etSuggestionImprovementDetail)).setText("Add a drip tray");
        detail.findViewById(R.id.lyt_selector_issue_location).performClick();
        Intent pick = started(ChooseIssueLocationActivity.class);
        ChooseIssueLocationActivity locations = Robolectric.buildActivity(ChooseIssueLocationActivity.class, pick).setup().get();
        AppTestSupport.waitUntil(() -> rows(locations) == 2);
        row(locations, 0).findViewById(R.id.cardview_parent).performClick();
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, shadowOf(locations).getResultIntent());
        shadowOf(detail).clickMenuItem(R.id.action_save);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnLeft).performClick();
        AppTestSupport.waitUntil(detail::isFinishing);
        // Reopening the report type must show exactly one report: the one just sent.
        assertEquals("Oil on the ramp", ((TextView) row(safetyReports(1), 0).findViewById(R.id.tvIssueTopic)).getText().toString());

        // Signs the default user in again; main is reassigned so the next drawer click uses her
        // session.
        main = AppTestSupport.signIn(AppTestSupport.USER, AppTestSupport.PASSWORD).get();
        IssueReportListActivity hers = safetyReports(2);
        AppTestSupport.settle();
        assertEquals(2, rows(hers));
    }

    /**
     * The three master-data rows show counts of 2, 4 and 2. Each row opens a list of that many
     * entries.
     */
    @Test
    public void masterDataCountsLocationsProjectsAndQrCodesAndOpensEach() {
        MasterDataActivity master = fromDrawer(R.id.nav_master_data, MasterDataActivity.class);
        // Waits for the last row's count as well as the row count, and only then reads the first
        // two counts without a wait.
        AppTestSupport.waitUntil(() -> rows(master) == 3
                && "2".equals(((TextView) row(master, 2).findViewById(R.id.tvItemCount)).getText().toString()));
        assertEquals("2", ((TextView) row(master, 0).findViewById(R.id.tvItemCount)).getText().toString());
        assertEquals("4", ((TextView) row(master, 1).findViewById(R.id.tvItemCount)).getText().toString());

        // Each click queues its Intent while the previous list screen is still open. open() builds
        // only the screen matching the requested class.
        row(master, 0).findViewById(R.id.cardview_parent).performClick();
        MasterLocationActivity locations = open(MasterLocationActivity.class);
        AppTestSupport.waitUntil(() -> rows(locations) == 2);
        // Rows of the master screen are clicked again after other screens were opened. The master
        // activity's views are still alive, because nothing destroyed it.
        row(master, 1).findViewById(R.id.cardview_parent).performClick();
        MasterProjectActivity projects = open(MasterProjectActivity.class);
        AppTestSupport.waitUntil(() -> rows(projects) == 4);
        row(master, 2).findViewById(R.id.cardview_parent).performClick();
        QRCodeMasterLocationActivity qrCodes = open(QRCodeMasterLocationActivity.class);
        AppTestSupport.waitUntil(() -> rows(qrCodes) == 2);
    }

    /**
     * Opens master data from the drawer and returns once its three rows are listed, so callers can
     * click any of them.
     */
    private MasterDataActivity masterData() {
        MasterDataActivity master = fromDrawer(R.id.nav_master_data, MasterDataActivity.class);
        AppTestSupport.waitUntil(() -> rows(master) == 3);
        return master;
    }

    /**
     * An empty location name is refused locally, with nothing sent. A changed name is sent and
     * also written to the local table.
     */
    @Test
    public void editsALocationAndRefusesAnEmptyName() throws Exception {
        row(masterData(), 0).findViewById(R.id.cardview_parent).performClick();
        MasterLocationActivity locations = open(MasterLocationActivity.class);
        AppTestSupport.waitUntil(() -> rows(locations) == 2);
        row(locations, 0).findViewById(R.id.lyt_parent).performClick();
        com.dalsaren.humanos.activities.EditMasterLocationActivity edit = open(com.dalsaren.humanos.activities.EditMasterLocationActivity.class);
        EditText name = edit.findViewById(R.id.etLocationName);
        String old = name.getText().toString();
        // The edit field's text before the change is kept in old, so the new name is old plus a
        // suffix and does not depend on the data served.
        name.setText("");
        shadowOf(edit).clickMenuItem(R.id.action_save);
        assertNotNull(name.getError());
        // Nothing may reach the Location endpoint while the name is empty; this is checked before
        // the valid save.
        assertTrue(AppTestSupport.sent("Location").isEmpty());

        // Appends " East" to the old name; for example a name "Office" becomes "Office East".
        name.setText(old + " East");
        shadowOf(edit).clickMenuItem(R.id.action_save);
        AppTestSupport.waitUntil(edit::isFinishing);
        assertEquals(old + " East", AppTestSupport.sent("Location").get(0).get("LocationText").getAsString());
        // Confirms the local copy was updated, not only the request sent.
        assertTrue(DBUtils.existLocationName(old + " East", 0));
    }

    /**
     * The second project's edit screen is expected to show "Branch Opening". Saving the new name
     * sends the asserted ProjectID together with the edited name.
     */
    @Test
    public void editsAProjectsName() throws Exception {
        MasterProjectActivity edit = secondProjectsEdit();
        EditText name = edit.findViewById(R.id.etLocationName);
        assertEquals("Branch Opening", name.getText().toString());
        name.setText("Branch Opening North");
        shadowOf(edit).clickMenuItem(R.id.action_save);
        AppTestSupport.waitUntil(edit::isFinishing);
        JsonObject sent = AppTestSupport.sent("Project").get(0);
        assertEquals(12, sent.get("ProjectID").getAsInt());
        assertEquals("Branch Opening North", sent.get("ProjectName").getAsString());
    }

    /**
     * Removes the edit fragment right after the save request leaves, then lets the reply arrive.
     * The test passes if handling the late reply raises nothing.
     */
    @Test
    public void leavingAProjectsEditBeforeItsSaveIsAnsweredIsQuiet() throws Exception {
        MasterProjectActivity edit = secondProjectsEdit();
        shadowOf(edit).clickMenuItem(R.id.action_save);
        // commitNow removes the fragment at once, so the reply is guaranteed to come back to a
        // detached fragment.
        edit.getSupportFragmentManager().beginTransaction()
                .remove(edit.getSupportFragmentManager().findFragmentById(R.id.contentContainer)).commitNow();
        AppTestSupport.settle();
        // Confirms the save request was sent before the removal.
        assertEquals(12, AppTestSupport.sent("Project").get(0).get("ProjectID").getAsInt());
    }

    /**
     * An empty alias is refused with nothing sent. A saved alias opens a preview of the QR code
     * sent, and deleting sends a request to the entry's path.
     */
    @Test
    public void editsAQrCodeLocationShowsItsCodeAndDeletesIt() throws Exception {
        row(masterData(), 2).findViewById(R.id.cardview_parent).performClick();
        QRCodeMasterLocationActivity qrCodes = open(QRCodeMasterLocationActivity.class);
        AppTestSupport.waitUntil(() -> rows(qrCodes) == 2);
        row(qrCodes, 0).findViewById(R.id.lyt_parent).performClick();
        QRCodeMasterLocationActivity edit = open(QRCodeMasterLocationActivity.class);
        EditText alias = edit.findViewById(R.id.etAliasName);
        AppTestSupport.waitUntil(() -> "Front desk".equals(alias.getText().toString()));
        // The wait above ensures the alias had loaded, so clearing it tests the empty case and not
        // a field that was still unfilled.
        alias.setText("");
        shadowOf(edit).clickMenuItem(R.id.action_save);
        assertNotNull(alias.getError());
        assertTrue(AppTestSupport.sent("QRCodeLocation").isEmpty());
        alias.setText("Reception");
        shadowOf(edit).clickMenuItem(R.id.action_save);
        // The valid save asks for confirmation first; the request is only checked after its left
        // button is clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnLeft).performClick();
        // started() waits for the preview, and by then the save request has been recorded.
        Intent preview = started(com.dalsaren.humanos.activities.QRCodePreviewActivity.class);
        JsonObject sent = AppTestSupport.sent("QRCodeLocation").get(0);
        assertEquals("Reception", sent.get("AliasName").getAsString());
        assertEquals(sent.get("TextCode").getAsString(), preview.getStringExtra("EXTRA_QR_CODE_TEXT"));
        // The preview is built from the app's own Intent. A non-null drawable shows it rendered an
        // image from the code text.
        Activity shown = Robolectric.buildActivity(com.dalsaren.humanos.activities.QRCodePreviewActivity.class, preview).setup().get();
        assertNotNull(((android.widget.ImageView) shown.findViewById(R.id.ivQRCodePreview)).getDrawable());

        // Delete is issued on the same edit screen that was just saved.
        shadowOf(edit).clickMenuItem(R.id.action_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnLeft).performClick();
        // sent() throws a checked exception, so the lambda wraps it in an AssertionError to fit
        // the condition waitUntil takes.
        AppTestSupport.waitUntil(() -> {
            try {
                return AppTestSupport.sent("QRCodeLocation/31").size() == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    /**
     * The second step of the first overtime's approval chain shows the wait status. Changing its
     * approver sends that task with the picked user, first for the default user and then for the
     * second account.
     */
    @Test
    public void theApprovalChainOfARequestHandsAStepToAnotherApprover() throws Exception {
        Menu drawer = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        drawer.performIdentifierAction(R.id.nav_overtime, 0);
        OverTimeListActivity overtime = open(OverTimeListActivity.class);
        AppTestSupport.waitUntil(() -> rows(overtime) >= 1);
        row(overtime, 0).findViewById(R.id.lyt_parent).performClick();
        OverTimeDetailActivity detail = open(OverTimeDetailActivity.class);
        // The chain list is found inside contentConsideration, because the detail screen may hold
        // other views with the same recyclerView id.
        RecyclerView chain = detail.findViewById(R.id.contentConsideration).findViewById(R.id.recyclerView);
        AppTestSupport.waitUntil(() -> chain.getAdapter() != null && chain.getAdapter().getItemCount() == 2);
        // Lays out the chain by hand, as row() does, so its second child exists to be read and
        // clicked.
        chain.measure(0, 0);
        chain.layout(0, 0, 1000, 2000);
        // The expected status comes from the app's own string resource rather than a literal.
        assertEquals(detail.getString(R.string.wait), ((TextView) chain.getChildAt(1).findViewById(R.id.tvStatus)).getText().toString());
        chain.getChildAt(1).findViewById(R.id.lyt_parent).performClick();
        ChangeApproverActivity change = open(ChangeApproverActivity.class);
        pick(change, R.id.lyt_section, 0);
        pick(change, R.id.lyt_department, 0);
        // Section and department must be picked first, because each pick feeds the next list. The
        // approver is the second entry of the third list.
        pick(change, R.id.lyt_approver, 1);
        shadowOf(change).clickMenuItem(R.id.action_save);
        // Waits for a dialog to show as the sign that the change was answered.
        AppTestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The request body sent to Main/UpdateNewApprover; its task and user ids are compared
        // against the values the test expects.
        JsonObject sent = AppTestSupport.sent("Main/UpdateNewApprover").get(0);
        assertEquals(2, sent.get("AppTaskID").getAsInt());
        assertEquals(105, sent.get("ChangeToUserID").getAsInt());

        // Kai, on the KCAR site, hands Tan's step of his overtime to a KCAR person
        main = AppTestSupport.signIn(KCAR_USER, AppTestSupport.PASSWORD).get();
        // Reuses the helper, which reads main and so now runs in the second account's session.
        ChangeApproverActivity kai = approverChangeOfTheFirstOvertime();
        pick(kai, R.id.lyt_approver, 0);
        shadowOf(kai).clickMenuItem(R.id.action_save);
        // The list obtained here is waited on until it grows. The test therefore relies on sent()
        // returning a list that later requests are added to.
        List<JsonObject> changes = AppTestSupport.sent("Main/UpdateNewApprover");
        // Index 1 is the second account's change; index 0 is still the default user's change from
        // above, because both sign-ins share one stub.
        AppTestSupport.waitUntil(() -> changes.size() == 2);
        assertEquals(212, changes.get(1).get("ChangeToUserID").getAsInt());
    }

    /**
     * Removes the approver change fragment right after its save request leaves. The request must
     * have been sent exactly once, and the late reply must raise nothing.
     */
    @Test
    public void leavingTheApproverChangeBeforeItIsAnsweredIsQuiet() throws Exception {
        ChangeApproverActivity change = approverChangeOfTheFirstOvertime();
        pick(change, R.id.lyt_approver, 1);
        shadowOf(change).clickMenuItem(R.id.action_save);
        // commitNow removes the fragment before the reply can arrive.
        change.getSupportFragmentManager().beginTransaction()
                .remove(change.getSupportFragmentManager().findFragmentById(R.id.contentContainer)).commitNow();
        AppTestSupport.settle();
        // Exactly one request: neither the removal nor the settle caused a second send.
        assertEquals(1, AppTestSupport.sent("Main/UpdateNewApprover").size());
    }

    /** The edit screen of the second project of the master data. */
    private MasterProjectActivity secondProjectsEdit() {
        // The project list and the project edit screen use the same activity class. open() is
        // called twice: once for the list and once for the edit screen the list row starts.
        row(masterData(), 1).findViewById(R.id.cardview_parent).performClick();
        MasterProjectActivity projects = open(MasterProjectActivity.class);
        AppTestSupport.waitUntil(() -> rows(projects) == 4);
        row(projects, 1).findViewById(R.id.cardview_parent).performClick();
        return open(MasterProjectActivity.class);
    }

    /** A service in the stand-in's place that answers an empty list only once the latch is released. */
    private MockWebServer heldService(CountDownLatch left) throws Exception {
        // The stub is closed before the new server binds to AppTestSupport.PORT. The no-op placed
        // in stub keeps @After from closing it again.
        stub.close();
        stub = () -> { };
        MockWebServer service = new MockWebServer();
        // Every request gets the same answer: a result with ErrorCode 0 and an empty Data list. It
        // is only sent after the latch opens.
        service.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                // Blocks a server thread rather than the test thread, so the app's request stays
                // pending while the test runs the screen's lifecycle.
                left.await();
                return new MockResponse().setBody("{\"Result\": {\"ErrorCode\": 0, \"ErrorDetail\": \"\"}, \"Data\": {\"Data\": []}}");
            }
        });
        // Binds the port the app is configured to call, so the app's requests reach this server.
        service.start(AppTestSupport.PORT);
        return service;
    }

    /** The approver change of the second step of the first overtime's chain, its section and department picked. */
    private ChangeApproverActivity approverChangeOfTheFirstOvertime() {
        // Opens the first overtime request, lays out its two-step chain and clicks the second
        // step. It returns with section and department already picked, so the caller only chooses
        // the approver.
        OverTimeListActivity overtime = fromDrawer(R.id.nav_overtime, OverTimeListActivity.class);
        AppTestSupport.waitUntil(() -> rows(overtime) >= 1);
        row(overtime, 0).findViewById(R.id.lyt_parent).performClick();
        RecyclerView chain = open(OverTimeDetailActivity.class).findViewById(R.id.contentConsideration).findViewById(R.id.recyclerView);
        AppTestSupport.waitUntil(() -> chain.getAdapter() != null && chain.getAdapter().getItemCount() == 2);
        chain.measure(0, 0);
        chain.layout(0, 0, 1000, 2000);
        chain.getChildAt(1).findViewById(R.id.lyt_parent).performClick();
        ChangeApproverActivity change = open(ChangeApproverActivity.class);
        pick(change, R.id.lyt_section, 0);
        pick(change, R.id.lyt_department, 0);
        return change;
    }

    /** Picks the row of a ChangeApproverSelectItemActivity that the row of the approver change opens. */
    private static void pick(ChangeApproverActivity change, int rowId, int position) {
        // Clicking the row starts the select screen. Its Intent is captured so the result can be
        // paired with it below.
        change.findViewById(rowId).performClick();
        Intent intent = started(com.dalsaren.humanos.activities.ChangeApproverSelectItemActivity.class);
        Activity select = Robolectric.buildActivity(com.dalsaren.humanos.activities.ChangeApproverSelectItemActivity.class, intent).setup().get();
        // Waits for at least two options, so that positions 0 and 1 are both valid.
        AppTestSupport.waitUntil(() -> rows(select) >= 2);
        row(select, position).findViewById(R.id.cardview_parent).performClick();
        // Returns the select screen's result to the approver change as a completed activity result
        // would, since no real activity stack exists here.
        shadowOf(change).receiveResult(intent, Activity.RESULT_OK, shadowOf(select).getResultIntent());
    }

    /**
     * Two links are listed, and tapping the second opens the Training page in the browser.
     */
    @Test
    public void listsTheCompanysExternalLinksAndOpensOneInTheBrowser() {
        assertTrue(visible(main, R.id.nav_external_link));
        ExternalLinkActivity links = fromDrawer(R.id.nav_external_link, ExternalLinkActivity.class);
        AppTestSupport.waitUntil(() -> rows(links) == 2);
        row(links, 1).findViewById(R.id.cardview_parent).performClick();
        // The browser Intent has no component, so it is taken straight from the queue instead of
        // through started().
        Intent browser = AppTestSupport.nextStarted();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(SITE + "/Training.aspx", browser.getDataString());
    }

    /**
     * Destroys the external links screen while its request is held, then releases the reply. The
     * test passes if the late reply raises nothing.
     */
    @Test
    public void leavingTheExternalLinksBeforeTheyArriveIsQuiet() throws Exception {
        CountDownLatch left = new CountDownLatch(1);
        // Swapped in before the drawer click, so the links request goes to the held server.
        try (MockWebServer service = heldService(left)) {
            ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_external_link, 0);
            ActivityController<ExternalLinkActivity> links = Robolectric.buildActivity(ExternalLinkActivity.class, started(ExternalLinkActivity.class)).setup();
            // Runs the screen to destroy while the reply is still held back by the latch.
            links.pause().stop().destroy();
            left.countDown();
            AppTestSupport.settle();
            // Confirms the held request was the external links call and not some other request.
            assertEquals("/humanos/api/Main/GetUserExternalLink", service.takeRequest().getPath());
        }
    }

    /**
     * The evaluation menu item opens a web view on the Dispatcher page with a menu id parameter.
     */
    @Test
    public void evaluationsOpenTheDispatcherPageOfTheirMenu() {
        assertTrue(visible(main, R.id.nav_eval));
        DispatcherWebViewActivity eval = fromDrawer(R.id.nav_eval, DispatcherWebViewActivity.class);
        // The MenuID value is compared exactly as the test expects it.
        assertEquals(SITE + "/Dispatcher.aspx?MenuID=229", loaded(eval));
    }

    /**
     * Each menu item is checked to load its own page under SITE.
     */
    @Test
    public void regulationsManualAndCompanyRulesOpenTheirPages() {
        assertTrue(visible(main, R.id.nav_regulation));
        assertEquals(SITE + "/Regulation.aspx", loaded(fromDrawer(R.id.nav_regulation, RegulationActivity.class)));
        assertEquals(SITE + "/Manual.aspx", loaded(fromDrawer(R.id.nav_manual, ManualActivity.class)));
        assertEquals(SITE + "/CompanyRule.aspx", loaded(fromDrawer(R.id.nav_company_rule, CompanyRuleActivity.class)));
    }

    /**
     * Deletes the local locations and resets the local version to 0. On resume the app must ask
     * for changes since version 0 and store version 1 and the served locations. The
     * SubmitMobileLog check counts all requests since the stub started.
     */
    @Test
    public void resumingTheCalendarSyncsNewerServerDataIntoTheLocalTables() throws Exception {
        // This list is read again after the resume; its size before the resume marks where this
        // sync's request starts.
        List<JsonObject> syncs = AppTestSupport.sent("Main/GetChanged");
        ((MainApplication) RuntimeEnvironment.getApplication()).getDaoSession().getMasLocationDao().deleteAll();
        // Version 0 makes the request carry ClientVersion 0, which is checked at the index
        // recorded below.
        PreferenceManager.getInstance().setLocalDBChangedVersion(0);
        int before = syncs.size();
        // Pausing and resuming the controller's activity is what triggers the sync in this test.
        mainController.pause().resume();
        // Waits for both a new sync request and the stored version reaching 1, so the table checks
        // below run after the data is written.
        AppTestSupport.waitUntil(() -> syncs.size() > before && PreferenceManager.getInstance().getLocalDBChangedVersion() == 1);
        assertEquals(0, syncs.get(before).get("ClientVersion").getAsInt());
        assertEquals(1, DBUtils.getLocations(enumLocationType.OFFICE, false, false, false, false).size());
        assertEquals(1, DBUtils.getLocations(enumLocationType.CLIENT, false, false, false, false).size());
        // Two SubmitMobileLog requests are counted over the whole test, including those made
        // during sign-in.
        assertEquals(2, AppTestSupport.sent("Main/SubmitMobileLog").size());
    }

    /**
     * A local version higher than the server's makes the app drop its local table and reload it.
     * An extra office row added by hand disappears as a result.
     */
    @Test
    public void localDataNewerThanTheServersIsDroppedAndReloaded() throws Exception {
        ((MainApplication) RuntimeEnvironment.getApplication()).getDaoSession().getMasLocationDao()
                .insert(new com.dalsaren.humanos.databases.MasLocation(99, "Closed site", 1, null, "13.7", "100.5", 100, "Y", "Y", "Y", 0));
        // The added row raises the office count from 1 to 2, so a return to 1 shows the table was
        // rebuilt rather than merged.
        assertEquals(2, DBUtils.getLocations(enumLocationType.OFFICE, false, false, false, false).size());
        // A version of 5 is ahead of the version 1 the server reports, which is the case that
        // triggers the reload.
        PreferenceManager.getInstance().setLocalDBChangedVersion(5);
        mainController.pause().resume();
        // The stored version falling back to 1 marks the reload as finished.
        AppTestSupport.waitUntil(() -> PreferenceManager.getInstance().getLocalDBChangedVersion() == 1);
        assertEquals(1, DBUtils.getLocations(enumLocationType.OFFICE, false, false, false, false).size());
    }
}
