/*
 * Drives the app's expense screens under Robolectric against a stub service, and checks both what
 * the screens show and the JSON bodies that AppTestSupport.sent has recorded for each service
 * path. Each test starts after a reset and a sign-in, and the stub is closed once the test ends.
 * Most tests move between screens the same way: they click a view, take the intent the screen
 * started for a result, build the answering screen from it, act on that screen, and feed its
 * result back through returnResult. Several tests sign in as other accounts in turn and reassign
 * main, so that later drawer and badge calls act for the new account. The shared helpers for
 * drawers, rows, dialogs and sign-in come from OvertimeJobsTest.
 */
package com.dalsaren.humanos.jobs;

import static com.dalsaren.humanos.jobs.OvertimeJobsTest.confirm;
import static com.dalsaren.humanos.jobs.OvertimeJobsTest.openFromDrawer;
import static com.dalsaren.humanos.jobs.OvertimeJobsTest.row;
import static com.dalsaren.humanos.jobs.OvertimeJobsTest.rows;
import static com.dalsaren.humanos.jobs.OvertimeJobsTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaren.humanos.AppTestSupport;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.activities.AddressExpenseDetailsActivity;
import com.dalsaren.humanos.activities.AutoLocationDistanceActivity;
import com.dalsaren.humanos.activities.BulkExpenseDetailActivity;
import com.dalsaren.humanos.activities.BulkExpenseListActivity;
import com.dalsaren.humanos.activities.ChooseProjectActivity;
import com.dalsaren.humanos.activities.ExpenseDetailActivity;
import com.dalsaren.humanos.activities.ExpenseListActivity;
import com.dalsaren.humanos.activities.ExpenseTypeActivity;
import com.dalsaren.humanos.activities.MainActivity;
import com.dalsaren.humanos.activities.MultiItemExpenseDetailActivity;
import com.dalsaren.humanos.activities.SelectLocationActivity;
import com.dalsaren.humanos.activities.SelectLocationDistanceActivity;
import com.dalsaren.humanos.databases.MasLocation;
import com.dalsaren.humanos.fragments.AttachFilesFragment;
import com.dalsaren.humanos.fragments.ExpenseCurrencyDialog;
import com.dalsaren.humanos.fragments.GroupCodeApproveDialog;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

/** Expense claims, receipts, the AI reading, trip distance, check in/out, approval, multi-item expenses (allowances have no entry). */
@RunWith(RobolectricTestRunner.class)
public class ExpenseJobsTest {
    /**
     * Closed in stopStub after each test. Two tests close it early, so that the app meets either
     * another server on the same port or no server at all.
     */
    private AutoCloseable stub;
    /**
     * The main screen of the current session. Tests that switch accounts replace it with the
     * screen returned by the new sign-in, and openFromDrawer and OvertimeJobsTest.badge act on
     * whatever it holds at the time of the call.
     */
    private MainActivity main;

    @Before
    public void signIn() throws Exception {
        // Runs before the stub starts and before the sign-in, so each test begins from the app's
        // reset state rather than from what an earlier test left behind.
        AppTestSupport.resetApp();
        stub = AppTestSupport.startStub();
        // get() unwraps the sign-in's result into the main screen that drawer navigation then
        // uses.
        main = AppTestSupport.signIn(AppTestSupport.USER, AppTestSupport.PASSWORD).get();
    }

    @After
    public void stopStub() throws Exception {
        stub.close();
    }

    /**
     * The wait needs at least one row, so this helper only suits lists that are expected to be
     * non-empty. For lists that may be empty, the tests instead wait for the latest dialog to stop
     * showing.
     */
    private ExpenseListActivity list(int drawerItem) {
        ExpenseListActivity list = openFromDrawer(main, drawerItem, ExpenseListActivity.class);
        AppTestSupport.waitUntil(() -> rows(list) >= 1);
        return list;
    }

    /**
     * Works for EditText fields as well, since EditText extends TextView. An id that names any
     * other kind of view fails here with a ClassCastException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens a row of the list and waits until the claim's amount is shown. */
    private ExpenseDetailActivity openRow(ExpenseListActivity list, String amount) {
        // Always opens the first row, so callers must rely on the wanted claim sitting at index 0.
        // The amount check then confirms that the right claim has loaded, for example "350" for
        // the user's first waiting claim or "220" for the first claim to approve.
        row(list, 0).findViewById(R.id.lyt_parent).performClick();
        ExpenseDetailActivity detail = started(ExpenseDetailActivity.class);
        // Waiting on the amount, and not only on the screen starting, makes sure the claim's data
        // has arrived before callers read its date, note, status or approver.
        AppTestSupport.waitUntil(() -> text(detail, R.id.etAmountExpense).equals(amount));
        return detail;
    }

    /** Opens a new claim from the list's button and waits for its initial data. */
    private ExpenseDetailActivity newClaim() {
        ExpenseListActivity list = list(R.id.nav_expense);
        list.findViewById(R.id.fab).performClick();
        ExpenseDetailActivity detail = started(ExpenseDetailActivity.class);
        // The currency label reading THB is the sign that the new form's initial data has loaded.
        // That default is later sent as CurrencyID 1.
        AppTestSupport.waitUntil(() -> text(detail, R.id.tvCurrencyTypeValue).equals("THB"));
        return detail;
    }

    /** Picks a result screen's answer and hands it back to the screen that asked for it. */
    /** Picks the second of the four projects for a multi-item claim. */
    private static void chooseTheSecondProject(BulkExpenseDetailActivity bulk) {
        bulk.findViewById(R.id.lyt_project).performClick();
        Intent projectRequest = shadowOf(bulk).getNextStartedActivityForResult().intent;
        ChooseProjectActivity projects = OvertimeJobsTest.build(ChooseProjectActivity.class, projectRequest);
        // Waiting for exactly four rows keeps the click from landing before the list has filled.
        // Index 1 becomes "Branch Opening", which the create test sees sent as ProjectID 12.
        AppTestSupport.waitUntil(() -> rows(projects) == 4);
        row(projects, 1).findViewById(R.id.cardview_parent).performClick();
        returnResult(bulk, projectRequest, projects);
    }

    private static void returnResult(Activity caller, Intent request, Activity answering) {
        // Proves that the answering screen called finish, which the screens here do after a pick
        // or a save. Only after that are its result code and intent passed back to the caller.
        assertTrue(answering.isFinishing());
        // Robolectric's receiveResult delivers the code and intent to the caller's
        // onActivityResult for the matching request intent, just as a real screen returning its
        // answer would.
        shadowOf(caller).receiveResult(request, shadowOf(answering).getResultCode(), shadowOf(answering).getResultIntent());
    }

    @Test
    public void listsMyClaimsWithTheirStatusLabel() {
        ExpenseListActivity list = list(R.id.nav_expense);
        View first = row(list, 0);
        assertEquals("Taxi", ((TextView) first.findViewById(R.id.tvExpenseTypeAndProject)).getText().toString());
        assertEquals("Client meeting", ((TextView) first.findViewById(R.id.tvExpenseRemark)).getText().toString());
        // The seeded first claim is still waiting, so its row shows the Wait label.
        assertEquals("Wait", ((TextView) first.findViewById(R.id.tvStatus)).getText().toString());

        // the claim keeps its own day (the 3rd of this month), in its row as when opened; last month lists none of the claims
        String day = dayOfThisMonth(3);
        // The list row and the opened claim must both show the claim's own day, not the day the
        // test runs.
        assertEquals(day, ((TextView) first.findViewById(R.id.tvOnDate)).getText().toString());
        assertEquals(day, text(openRow(list, "350"), R.id.tvOnDateValue));
        ((TabLayout) list.findViewById(R.id.tabStatus)).getTabAt(3).select();
        AppTestSupport.waitUntil(() -> rows(list) == 4);
        list.findViewById(R.id.ivPrevious).performClick();
        AppTestSupport.waitUntil(() -> rows(list) == 0);

        // Kai, on the KCAR site, lists none of my claims as his
        ExpenseListActivity his = openFromDrawer(OvertimeJobsTest.signInAgain(main, "kcar.demo", null), R.id.nav_expense, ExpenseListActivity.class);
        // An empty list never satisfies the row wait in list(), so the test waits for the loading
        // dialog to close before it counts zero rows.
        AppTestSupport.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, rows(his));
    }

    /** A day of this month as the lists and claims show it. */
    static String dayOfThisMonth(int day) {
        // The pattern pads the day to two digits, so the 3rd renders as "03/" followed by the
        // month and the four-digit year. withDayOfMonth accepts only days that exist in the
        // current month, and the 3rd, 5th and 10th used here exist in every month.
        return LocalDate.now().withDayOfMonth(day).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
    }

    /** The last step of a decided request's approval chain reads this month's day and hour. */
    static void assertLastStepOn(Activity detail, int day, int hour) {
        // The return value of lastStep is not used here. The time is read from the second row
        // (index 1) of the consideration list.
        OvertimeJobsTest.lastStep(detail);
        View step = row((RecyclerView) detail.findViewById(R.id.contentConsideration).findViewById(R.id.recyclerView), 1);
        // The pattern "d MMM yyyy HH:mm" does not pad the day, so day 10 at hour 10 reads as "10",
        // then the month name, the year and "10:00". MMM follows the default locale.
        assertEquals(LocalDate.now().withDayOfMonth(day).atTime(hour, 0).format(DateTimeFormatter.ofPattern("d MMM yyyy HH:mm")),
                ((TextView) step.findViewById(R.id.tvApproveTime)).getText().toString());
    }

    @Test
    public void createsAClaimOfAChosenType() throws Exception {
        ExpenseDetailActivity detail = newClaim();
        detail.findViewById(R.id.lyt_expense_types).performClick();
        Intent typeRequest = shadowOf(detail).getNextStartedActivityForResult().intent;
        ExpenseTypeActivity types = OvertimeJobsTest.build(ExpenseTypeActivity.class, typeRequest);
        // The type screen lists three types as soon as it is built. The first row gives "Taxi",
        // which is sent as ExpenseTypeID 1.
        assertEquals(3, rows(types));
        row(types, 0).findViewById(R.id.lyt_parent).performClick();
        returnResult(detail, typeRequest, types);
        assertEquals("Taxi", text(detail, R.id.tvExpenseTypeValue));

        ((EditText) detail.findViewById(R.id.etAmountExpense)).setText("350");
        ((EditText) detail.findViewById(R.id.etNote)).setText("Client visit");
        // Saving goes through the options menu and then a confirmation. Waiting for isFinishing
        // keeps the check of recorded requests from running before the save has gone out.
        shadowOf(detail).clickMenuItem(R.id.action_save);
        confirm();
        AppTestSupport.waitUntil(detail::isFinishing);

        // sent returns the bodies recorded for that path, in order. If none was recorded, get(0)
        // throws and the test fails.
        JsonObject sent = AppTestSupport.sent("Expense/CreateExpenseWithNonce").get(0);
        assertEquals(1, sent.get("ExpenseTypeID").getAsInt());
        // A delta of 0 requires the amount to be exactly 350.
        assertEquals(350, sent.get("Amount").getAsDouble(), 0);
        assertEquals("Client visit", sent.get("Note").getAsString());
        assertEquals(1, sent.get("CurrencyID").getAsInt());

        ExpenseListActivity list = list(R.id.nav_expense);
        // With two claims already seeded, the new claim shows up third, at index 2.
        AppTestSupport.waitUntil(() -> rows(list) == 3);
        View added = row(list, 2);
        assertEquals("Taxi", ((TextView) added.findViewById(R.id.tvExpenseTypeAndProject)).getText().toString());
        assertEquals("Client visit", ((TextView) added.findViewById(R.id.tvExpenseRemark)).getText().toString());
        // The expected date is read from the form that has just closed. The list row and the
        // reopened claim must both keep the day that form defaulted to.
        String onDate = text(detail, R.id.tvOnDateValue);
        assertEquals(onDate, ((TextView) added.findViewById(R.id.tvOnDate)).getText().toString());
        added.findViewById(R.id.lyt_parent).performClick();
        ExpenseDetailActivity opened = started(ExpenseDetailActivity.class);
        AppTestSupport.waitUntil(() -> text(opened, R.id.etAmountExpense).equals("350"));
        assertEquals("Taxi", text(opened, R.id.tvExpenseTypeValue));
        assertEquals("Client visit", text(opened, R.id.etNote));
        assertEquals(onDate, text(opened, R.id.tvOnDateValue));

        // deleted, the new claim leaves the list
        shadowOf(opened).clickMenuItem(R.id.action_delete);
        confirm();
        AppTestSupport.waitUntil(opened::isFinishing);
        // Back to the two seeded claims once the new one is deleted.
        assertEquals(2, rows(list(R.id.nav_expense)));
    }

    @Test
    public void aClaimWithoutTypeOrAmountIsRefused() throws Exception {
        ExpenseDetailActivity detail = newClaim();
        shadowOf(detail).clickMenuItem(R.id.action_save);
        // Both the type label and the amount field carry an error, so a single save attempt
        // reports both missing values at once.
        assertNotNull(((TextView) detail.findViewById(R.id.tvExpenseTypeValue)).getError());
        assertNotNull(((EditText) detail.findViewById(R.id.etAmountExpense)).getError());
        // No nonce was requested, so the refusal happens before the save path makes its first
        // service call.
        assertTrue(AppTestSupport.sent("Main/GenerateNonceReq").isEmpty());
    }

    @Test
    public void editsAndDeletesAWaitingClaim() throws Exception {
        ExpenseDetailActivity detail = openRow(list(R.id.nav_expense), "350");
        ((EditText) detail.findViewById(R.id.etNote)).setText("Client meeting, return trip");
        shadowOf(detail).clickMenuItem(R.id.action_save);
        confirm();
        AppTestSupport.waitUntil(detail::isFinishing);
        JsonObject updated = AppTestSupport.sent("Expense/UpdateExpenseWithNonce").get(0);
        // 6001 is the id of the user's first waiting claim, the one at row 0 with amount 350.
        assertEquals(6001, updated.get("ExpenseID").getAsInt());
        assertEquals("Client meeting, return trip", updated.get("Note").getAsString());

        // the list and the reopened claim read the edit; deleted, it leaves the list
        ExpenseListActivity list = list(R.id.nav_expense);
        assertEquals("Client meeting, return trip", ((TextView) row(list, 0).findViewById(R.id.tvExpenseRemark)).getText().toString());
        ExpenseDetailActivity again = openRow(list, "350");
        assertEquals("Client meeting, return trip", text(again, R.id.etNote));
        shadowOf(again).clickMenuItem(R.id.action_delete);
        confirm();
        AppTestSupport.waitUntil(again::isFinishing);
        // The delete is recorded under a path that carries the claim's id, and exactly once.
        assertEquals(1, AppTestSupport.sent("Expense/6001").size());
        ExpenseListActivity after = list(R.id.nav_expense);
        assertEquals(1, rows(after));
        // Only the other seeded claim remains.
        assertEquals("Team lunch", ((TextView) row(after, 0).findViewById(R.id.tvExpenseRemark)).getText().toString());
    }

    @Test
    public void readsAReceiptWithTheServicesAi() throws Exception {
        ExpenseDetailActivity detail = newClaim();
        File receipt = File.createTempFile("receipt", ".pdf");
        // Gives the attachment a .pdf name and content that begins with a PDF header line.
        Files.writeString(receipt.toPath(), "%PDF-1.4 receipt");
        Fragment files = null;
        // The file's Uri is handed to each AttachFilesFragment through onActivityResult with
        // RESULT_OK, the way a file picker's answer would arrive. files keeps the last such
        // fragment for the deletion further down.
        for (Fragment fragment : detail.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AttachFilesFragment) {
                files = fragment;
                fragment.onActivityResult(17, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(receipt)));
            }
        }
        // The note appearing is the sign that the reading has finished. Type and amount come from
        // the same answer, and the amount reads "480.0", a floating-point rendering, unlike typed
        // amounts such as "350".
        AppTestSupport.waitUntil(() -> text(detail, R.id.etNote).equals("Lunch receipt"));
        assertEquals("Meal", text(detail, R.id.tvExpenseTypeValue));
        assertEquals("480.0", text(detail, R.id.etAmountExpense));
        List<JsonObject> sent = AppTestSupport.sent("Ai/readSlip4Expense");
        // The request names the attached file under InputFile[0].FileName.
        assertEquals(receipt.getName(), sent.get(0).getAsJsonArray("InputFile").get(0).getAsJsonObject().get("FileName").getAsString());

        // the receipt deleted, what was read from it is cleared
        row((RecyclerView) files.requireView().findViewById(R.id.recyclerView), 0).findViewById(R.id.btnDelete).performClick();
        confirm();
        assertEquals("", text(detail, R.id.tvExpenseTypeValue));
        assertEquals("", text(detail, R.id.etAmountExpense));
    }

    @Test
    public void worksOutTripDistanceAndMileage() throws Exception {
        ExpenseDetailActivity detail = newClaim();
        ((EditText) detail.findViewById(R.id.etMileageStart)).setText("1,000");
        ((EditText) detail.findViewById(R.id.etMileageEnd)).setText("1,012.5");
        detail.findViewById(R.id.btnCalMileage).performClick();
        // The commas are grouping separators, so 1,012.5 minus 1,000 gives 12.5, which lands in
        // the amount field.
        assertEquals("12.5", text(detail, R.id.etAmountExpense));

        detail.findViewById(R.id.btnAutoLocationDistance).performClick();
        Intent routeRequest = shadowOf(detail).getNextStartedActivityForResult().intent;
        // The route screen is built from the intent the claim started, so that its confirmed
        // answer can be handed back below.
        AutoLocationDistanceActivity route = OvertimeJobsTest.build(AutoLocationDistanceActivity.class, routeRequest);
        pickLocation(route, R.id.lyt_auto_location_start_from, 0);
        pickLocation(route, R.id.lyt_auto_location_to_end, 0);
        // Start and end both at location index 0 give a distance of 12.5.
        AppTestSupport.waitUntil(() -> text(route, R.id.etDistance).equals("12.5"));
        pickLocation(route, R.id.lyt_auto_location_to_end, 1);
        // Moving the end to location index 1 recalculates the distance to 8.4.
        AppTestSupport.waitUntil(() -> text(route, R.id.etDistance).equals("8.4"));
        shadowOf(route).clickMenuItem(R.id.action_confirm);
        // The claim takes the two places' names and the last distance, 8.4, as its amount.
        returnResult(detail, routeRequest, route);

        assertEquals("Head Office", text(detail, R.id.etStartFrom));
        assertEquals("Warehouse", text(detail, R.id.etToEnd));
        assertEquals("8.4", text(detail, R.id.etAmountExpense));

        // saved, the claim keeps the route's places
        chooseTheFirstExpenseType(detail);
        ((EditText) detail.findViewById(R.id.etAmountExpense)).setText("8.4");
        shadowOf(detail).clickMenuItem(R.id.action_save);
        confirm();
        AppTestSupport.waitUntil(detail::isFinishing);
        JsonObject sent = AppTestSupport.sent("Expense/CreateExpenseWithNonce").get(0);
        // The chosen places are sent by id: the start as FromLocationID 1 and the end as
        // ToLocationID 3.
        assertEquals(1, sent.get("FromLocationID").getAsInt());
        assertEquals(3, sent.get("ToLocationID").getAsInt());
    }

    /** Opens the location list from a field of the route screen and picks the location at that position. */
    private static void pickLocation(AutoLocationDistanceActivity route, int field, int position) {
        route.findViewById(field).performClick();
        Intent request = shadowOf(route).getNextStartedActivityForResult().intent;
        SelectLocationDistanceActivity locations = OvertimeJobsTest.build(SelectLocationDistanceActivity.class, request);
        // Waiting for exactly two locations keeps the click on the given position from landing
        // before the list has filled.
        AppTestSupport.waitUntil(() -> rows(locations) == 2);
        row(locations, position).findViewById(R.id.lyt_parent).performClick();
        returnResult(route, request, locations);
    }

    @Test
    public void checksInAtALocationForATravelClaim() throws Exception {
        ExpenseDetailActivity detail = openRow(list(R.id.nav_expense), "350");
        detail.findViewById(R.id.lyt_in).performClick();
        Intent request = shadowOf(detail).getNextStartedActivityForResult().intent;
        // Clicking the check-in area must start SelectLocationActivity for a result. The test
        // skips that screen and hands its answer back itself.
        assertEquals(SelectLocationActivity.class.getName(), request.getComponent().getClassName());

        MasLocation office = new MasLocation();
        office.setLocationId(1);
        office.setLocationText("Head Office");
        Location here = new Location("gps");
        here.setLatitude(13.7563);
        here.setLongitude(100.5018);
        // The answer carries the chosen place under OBJ_LOCATION_CLOCK_IN and the device position
        // under CURRENT_LOCATION, the extras the claim screen reads back.
        shadowOf(detail).receiveResult(request, Activity.RESULT_OK,
                new Intent().putExtra("OBJ_LOCATION_CLOCK_IN", office).putExtra("CURRENT_LOCATION", here));
        // The check-in time showing is the sign that the check-in has been handled. Only then are
        // the place label and the recorded request checked.
        AppTestSupport.waitUntil(() -> text(detail, R.id.tvTimeClockIn).equals("08:30"));
        assertEquals("Head Office", text(detail, R.id.tvLocationClockIn));
        JsonObject sent = AppTestSupport.sent("Expense/ClockCheckExpense").get(0);
        assertEquals(1, sent.get("CheckInLocationID").getAsInt());
        // The latitude is sent as a string with the same digits that were set on the Location.
        assertEquals("13.7563", sent.get("CheckInLatitude").getAsString());
    }

    private ExpenseDetailActivity openForApproval() {
        // The first claim awaiting the user's decision has amount 220.
        ExpenseDetailActivity detail = openRow(list(R.id.nav_approval_expense), "220");
        // The approve and reject buttons show only while the signed-in user can decide this claim.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.lyt_button_approve).getVisibility());
        return detail;
    }

    @Test
    public void approvesAWaitingClaim() throws Exception {
        ExpenseDetailActivity detail = openForApproval();
        ((EditText) detail.findViewById(R.id.etApproveNote)).setText("Approved");
        detail.findViewById(R.id.btnApprove).performClick();
        confirm();
        AppTestSupport.waitUntil(detail::isFinishing);
        JsonObject sent = AppTestSupport.sent("Expense/ApproveWithNonce").get(0);
        // 6011 is the id of that first claim to approve.
        assertEquals(6011, sent.get("ExpenseID").getAsInt());
        assertEquals("Approved", sent.get("ApproveNote").getAsString());

        // it leaves the waiting list and its badge, stands under Approved and reopens approved, with the note
        TextView badge = OvertimeJobsTest.badge(main, R.id.nav_approval_expense);
        // Two claims were waiting, so one approval leaves the badge at 1.
        AppTestSupport.waitUntil(() -> "1".equals(badge.getText().toString()));
        ExpenseListActivity list = list(R.id.nav_approval_expense);
        assertEquals(1, rows(list));
        ((TabLayout) list.findViewById(R.id.tabStatus)).getTabAt(1).select();
        // The Approved tab (index 1) now lists two rows: a seeded one and the claim just approved.
        AppTestSupport.waitUntil(() -> rows(list) == 2);
        ExpenseDetailActivity opened = openRow(list, "220");
        assertEquals("Approved", text(opened, R.id.tvStatus));
        assertEquals("Approved", text(opened, R.id.etApproveNote));
        assertEquals("Dana Demo", text(opened, R.id.tvApprovers));
        // Once the claim is decided, the decision buttons are gone.
        assertEquals(View.GONE, opened.findViewById(R.id.lyt_button_approve).getVisibility());
        // Sam's claim stands on its own day, the 5th of this month, and not in last month's list
        assertEquals(dayOfThisMonth(5), text(opened, R.id.tvOnDateValue));
        list.findViewById(R.id.ivPrevious).performClick();
        // The claim is filtered by its own day's month, so it drops out of the list one month
        // back.
        AppTestSupport.waitUntil(() -> rows(list) == 0);
    }

    @Test
    public void rejectsAWaitingClaim() throws Exception {
        // Lee Worker's waiting claim
        row(list(R.id.nav_approval_expense), 1).findViewById(R.id.lyt_parent).performClick();
        ExpenseDetailActivity detail = started(ExpenseDetailActivity.class);
        AppTestSupport.waitUntil(() -> text(detail, R.id.etAmountExpense).equals("1"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.lyt_button_approve).getVisibility());
        ((EditText) detail.findViewById(R.id.etApproveNote)).setText("No receipt");
        detail.findViewById(R.id.btnReject).performClick();
        confirm();
        AppTestSupport.waitUntil(detail::isFinishing);
        // A rejection is recorded under Expense/Reject, a different path from approval's
        // nonce-based one.
        JsonObject sent = AppTestSupport.sent("Expense/Reject").get(0);
        assertEquals(6012, sent.get("ExpenseID").getAsInt());
        assertEquals("No receipt", sent.get("ApproveNote").getAsString());

        ExpenseListActivity list = list(R.id.nav_approval_expense);
        ((TabLayout) list.findViewById(R.id.tabStatus)).getTabAt(2).select();
        // The Rejected tab (index 2) lists two rows, with the claim just rejected at the top.
        AppTestSupport.waitUntil(() -> rows(list) == 2);
        assertEquals("Customer dinner", ((TextView) row(list, 0).findViewById(R.id.tvExpenseRemark)).getText().toString());
        assertEquals("Rejected", ((TextView) row(list, 0).findViewById(R.id.tvStatus)).getText().toString());

        // signed in, Lee reads it rejected by Dana in his own list, with her note
        signInAsLee();
        ExpenseListActivity his = openFromDrawer(main, R.id.nav_expense, ExpenseListActivity.class);
        // The requester's waiting tab may be empty, so the test waits for the loading dialog to
        // close instead of waiting for rows.
        AppTestSupport.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        ((TabLayout) his.findViewById(R.id.tabStatus)).getTabAt(2).select();
        AppTestSupport.waitUntil(() -> rows(his) == 2);
        assertEquals("Customer dinner", ((TextView) row(his, 0).findViewById(R.id.tvExpenseRemark)).getText().toString());
        ExpenseDetailActivity opened = openRow(his, "1");
        assertEquals("Rejected", text(opened, R.id.tvStatus));
        assertEquals("No receipt", text(opened, R.id.etApproveNote));
        assertEquals("Dana Demo", text(opened, R.id.tvApprovers));
    }

    /** Logs Dana out from the drawer and signs in as 103 Lee Worker, most of whose requests she approves. */
    private void signInAsLee() {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_logout, 0);
        confirm();
        // main is replaced because later drawer and badge calls must act on the new session's main
        // screen.
        main = AppTestSupport.signIn("change@humanos.test", "temp1234").get();
    }


    @Test
    public void myManagerApprovesMyWaitingClaimAndIReadItApproved() throws Exception {
        // Sam, Dana's manager, has her waiting claims to approve
        main = OvertimeJobsTest.signInAgain(main, "mfa@humanos.test", "135790");
        ExpenseListActivity waiting = list(R.id.nav_approval_expense);
        // Two claims wait for the manager, and the first belongs to the default user.
        AppTestSupport.waitUntil(() -> rows(waiting) == 2);
        assertEquals("Dana Demo", ((TextView) row(waiting, 0).findViewById(R.id.tvName)).getText().toString());
        ExpenseDetailActivity detail = openRow(waiting, "350");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.lyt_button_approve).getVisibility());
        ((EditText) detail.findViewById(R.id.etApproveNote)).setText("Fine by me");
        detail.findViewById(R.id.btnApprove).performClick();
        confirm();
        AppTestSupport.waitUntil(detail::isFinishing);
        TextView badge = OvertimeJobsTest.badge(main, R.id.nav_approval_expense);
        // One of the two waiting claims remains after the approval, so the badge reads 1.
        AppTestSupport.waitUntil(() -> "1".equals(badge.getText().toString()));

        // signed in again, Dana reads it approved by Sam, with his note
        main = OvertimeJobsTest.signInAgain(main, AppTestSupport.USER, null);
        ExpenseListActivity mine = list(R.id.nav_expense);
        ((TabLayout) mine.findViewById(R.id.tabStatus)).getTabAt(1).select();
        // The default user's Approved tab lists two claims: the one just approved and an earlier
        // one.
        AppTestSupport.waitUntil(() -> rows(mine) == 2);
        ExpenseDetailActivity opened = openRow(mine, "350");
        assertEquals("Approved", text(opened, R.id.tvStatus));
        assertEquals("Fine by me", text(opened, R.id.etApproveNote));
        assertEquals("Sam Manager", text(opened, R.id.tvApprovers));
        // as her earlier claim 6050, which he approved too, names him
        row(mine, 1).findViewById(R.id.lyt_parent).performClick();
        ExpenseDetailActivity earlier = started(ExpenseDetailActivity.class);
        // The second row is the earlier claim, with amount 420.
        AppTestSupport.waitUntil(() -> text(earlier, R.id.etAmountExpense).equals("420"));
        assertEquals("Sam Manager", text(earlier, R.id.tvApprovers));
    }

    @Test
    public void myManagersNewClaimStandsInHisListAndWaitsForMe() throws Exception {
        // signed in, Sam claims a taxi; it waits in his own list after his stand-in claim
        main = OvertimeJobsTest.signInAgain(main, "mfa@humanos.test", "135790");
        saveATaxiClaim(newClaim(), "Board meeting");
        ExpenseListActivity his = list(R.id.nav_expense);
        // The manager's own list then shows two claims, with the new one second, at index 1.
        AppTestSupport.waitUntil(() -> rows(his) == 2);
        assertEquals("Board meeting", ((TextView) row(his, 1).findViewById(R.id.tvExpenseRemark)).getText().toString());

        // Dana has it to approve under his name, counted in her badge
        main = OvertimeJobsTest.signInAgain(main, AppTestSupport.USER, null);
        TextView badge = OvertimeJobsTest.badge(main, R.id.nav_approval_expense);
        // The default user had two claims waiting. The manager's new claim makes three, so the
        // badge reads 3.
        AppTestSupport.waitUntil(() -> "3".equals(badge.getText().toString()));
        ExpenseListActivity waiting = list(R.id.nav_approval_expense);
        // The new claim comes last, at index 2, under the requester's name.
        AppTestSupport.waitUntil(() -> rows(waiting) == 3);
        assertEquals("Board meeting", ((TextView) row(waiting, 2).findViewById(R.id.tvExpenseRemark)).getText().toString());
        assertEquals("Sam Manager", ((TextView) row(waiting, 2).findViewById(R.id.tvName)).getText().toString());
    }

    /** Picks the first expense type of the claim form's type list. */
    private static void chooseTheFirstExpenseType(ExpenseDetailActivity detail) {
        detail.findViewById(R.id.lyt_expense_types).performClick();
        Intent typeRequest = shadowOf(detail).getNextStartedActivityForResult().intent;
        // No wait for rows: the type screen has its types as soon as it is built, as the create
        // test asserts.
        ExpenseTypeActivity types = OvertimeJobsTest.build(ExpenseTypeActivity.class, typeRequest);
        row(types, 0).findViewById(R.id.lyt_parent).performClick();
        returnResult(detail, typeRequest, types);
    }

    /** Claims a taxi of 90 with the note given on the new claim's form, and saves it. */
    private static void saveATaxiClaim(ExpenseDetailActivity detail, String note) {
        chooseTheFirstExpenseType(detail);
        ((EditText) detail.findViewById(R.id.etAmountExpense)).setText("90");
        ((EditText) detail.findViewById(R.id.etNote)).setText(note);
        shadowOf(detail).clickMenuItem(R.id.action_save);
        confirm();
        AppTestSupport.waitUntil(detail::isFinishing);
    }

    @Test
    public void kaisClaimsWaitForTanAndKaiReadsHisMultiItemClaimApprovedByHim() throws Exception {
        // Kai, on the KCAR site, has none of the HumanOS claims to decide; he claims a taxi and a multi-item expense
        main = OvertimeJobsTest.signInAgain(main, "kcar.demo", null);
        TextView expenses = OvertimeJobsTest.badge(main, R.id.nav_approval_expense);
        TextView bulkExpenses = OvertimeJobsTest.badge(main, R.id.nav_bulk_approval_expense);
        AppTestSupport.settle();
        // settle lets pending work finish before both badges are read. Joining them with a space
        // checks both counts in one assertion.
        assertEquals("0 0", expenses.getText() + " " + bulkExpenses.getText());
        ExpenseListActivity claims = openFromDrawer(main, R.id.nav_expense, ExpenseListActivity.class);
        // The second site's user starts with no claims, so the test waits for the loading dialog
        // instead of for rows.
        AppTestSupport.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        claims.findViewById(R.id.fab).performClick();
        ExpenseDetailActivity taxi = started(ExpenseDetailActivity.class);
        AppTestSupport.waitUntil(() -> text(taxi, R.id.tvCurrencyTypeValue).equals("THB"));
        saveATaxiClaim(taxi, "Parts pickup");
        BulkExpenseListActivity bulks = openFromDrawer(main, R.id.nav_bulk_expense, BulkExpenseListActivity.class);
        AppTestSupport.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        bulks.findViewById(R.id.fab).performClick();
        BulkExpenseDetailActivity bulk = started(BulkExpenseDetailActivity.class);
        AppTestSupport.waitUntil(() -> text(bulk, R.id.tvCurrencyTypeValue).equals("THB"));
        chooseTheSecondProject(bulk);
        bulk.findViewById(R.id.lyt_GroupCode_Approve).performClick();
        AppTestSupport.waitUntil(() -> true);
        // The group code dialog is found by its fragment tag. Row 1 is the same pick that the
        // create test sees shown as "Sales".
        GroupCodeApproveDialog groups = (GroupCodeApproveDialog) bulk.getSupportFragmentManager().findFragmentByTag("GroupCodeListDialog");
        row(groups.getDialog().findViewById(R.id.recyclerView), 1).findViewById(R.id.lyt_parent).performClick();
        // The floating button is reached through the activity's field, not by id.
        bulk.fab.performClick();
        Intent lineRequest = shadowOf(bulk).getNextStartedActivityForResult().intent;
        MultiItemExpenseDetailActivity line = OvertimeJobsTest.build(MultiItemExpenseDetailActivity.class, lineRequest);
        // pickType is retried until the line's type list has loaded and the second type has been
        // chosen.
        AppTestSupport.waitUntil(() -> pickType(line));
        ((EditText) line.findViewById(R.id.etQuantity)).setText("120");
        shadowOf(line).clickMenuItem(R.id.action_save);
        confirm();
        // The line screen must have finished after its save for returnResult's check to pass.
        returnResult(bulk, lineRequest, line);
        ((EditText) bulk.findViewById(R.id.etNote)).setText("Workshop lunch");
        shadowOf(bulk).clickMenuItem(R.id.action_save);
        confirm();
        AppTestSupport.waitUntil(bulk::isFinishing);

        // each waits for Tan, his manager, alone and in his badges, and he approves the multi-item one
        main = OvertimeJobsTest.signInAgain(main, "kcar.manager", null);
        TextView badge = OvertimeJobsTest.badge(main, R.id.nav_approval_expense);
        // Only the taxi claim waits for the manager on this site, so the expense badge reads 1.
        AppTestSupport.waitUntil(() -> "1".equals(badge.getText().toString()));
        ExpenseListActivity waiting = list(R.id.nav_approval_expense);
        assertEquals("Parts pickup", ((TextView) row(waiting, 0).findViewById(R.id.tvExpenseRemark)).getText().toString());
        assertEquals(1, rows(waiting));
        TextView bulkBadge = OvertimeJobsTest.badge(main, R.id.nav_bulk_approval_expense);
        AppTestSupport.waitUntil(() -> "1".equals(bulkBadge.getText().toString()));
        BulkExpenseListActivity toDecide = bulkList(R.id.nav_bulk_approval_expense);
        assertEquals(1, rows(toDecide));
        assertEquals("Kai Demo", ((TextView) row(toDecide, 0).findViewById(R.id.tvName)).getText().toString());
        row(toDecide, 0).findViewById(R.id.lyt_parent).performClick();
        BulkExpenseDetailActivity decide = started(BulkExpenseDetailActivity.class);
        // Waits for both the single line and the approve button, so the click below has something
        // to press.
        AppTestSupport.waitUntil(() -> rows(decide.findViewById(R.id.recyclerViewExpenseDetails)) == 1 && decide.findViewById(R.id.btnApprove).isShown());
        // Lists the approval chain as code and name pairs joined by " -> ", requester first.
        assertEquals("K201 : Kai Demo -> K211 : Tan Foreman", OvertimeJobsTest.steps(decide));
        decide.findViewById(R.id.btnApprove).performClick();
        confirm();
        AppTestSupport.waitUntil(decide::isFinishing);

        // Kai reads it approved by Tan, its steps finished by him
        main = OvertimeJobsTest.signInAgain(main, "kcar.demo", null);
        BulkExpenseListActivity his = openFromDrawer(main, R.id.nav_bulk_expense, BulkExpenseListActivity.class);
        ((TabLayout) his.findViewById(R.id.tabStatus)).getTabAt(1).select();
        AppTestSupport.waitUntil(() -> rows(his) == 1);
        row(his, 0).findViewById(R.id.lyt_parent).performClick();
        BulkExpenseDetailActivity approved = started(BulkExpenseDetailActivity.class);
        AppTestSupport.waitUntil(() -> rows(approved.findViewById(R.id.recyclerViewExpenseDetails)) == 1);
        assertEquals("Approved", text(approved, R.id.tvStatus));
        assertEquals("Tan Foreman", text(approved, R.id.tvApprovers));
        // The last step reads the app's own approved string, so the check does not depend on the
        // wording of the locale.
        assertEquals(approved.getString(R.string.approved), OvertimeJobsTest.lastStep(approved));
        assertEquals("K201 : Kai Demo -> K211 : Tan Foreman", OvertimeJobsTest.steps(approved));
    }

    private BulkExpenseListActivity bulkList(int drawerItem) {
        // Same non-empty wait as list(), so this helper is only used where a row is expected.
        BulkExpenseListActivity list = openFromDrawer(main, drawerItem, BulkExpenseListActivity.class);
        AppTestSupport.waitUntil(() -> rows(list) >= 1);
        return list;
    }

    @Test
    public void listsMyMultiItemExpenses() {
        BulkExpenseListActivity list = bulkList(R.id.nav_bulk_expense);
        assertEquals(1, rows(list));
        assertEquals("Sales trip", ((TextView) row(list, 0).findViewById(R.id.tvExpenseRemark)).getText().toString());
        ((TabLayout) list.findViewById(R.id.tabStatus)).getTabAt(1).select();
        // Both tabs hold one row, so waiting on the count could not tell when the new tab had
        // loaded. The test waits for the remark to change instead.
        AppTestSupport.waitUntil(() -> "Office supplies".equals(((TextView) row(list, 0).findViewById(R.id.tvExpenseRemark)).getText().toString()));
        assertEquals(1, rows(list));
        assertEquals("Approved", ((TextView) row(list, 0).findViewById(R.id.tvStatus)).getText().toString());
        assertEquals("Customer Support", ((TextView) row(list, 0).findViewById(R.id.tvExpenseTypeAndProject)).getText().toString());
        // on its own day, the 10th of this month; last month lists none
        assertEquals(dayOfThisMonth(10), ((TextView) row(list, 0).findViewById(R.id.tvOnDate)).getText().toString());
        // and its steps were done that day
        row(list, 0).findViewById(R.id.lyt_parent).performClick();
        // The decided expense's last step reads the 10th at 10:00.
        assertLastStepOn(started(BulkExpenseDetailActivity.class), 10, 10);
        list.findViewById(R.id.ivPrevious).performClick();
        AppTestSupport.waitUntil(() -> rows(list) == 0);
    }

    @Test
    public void createsAMultiItemExpenseWithALineAndItsAddress() throws Exception {
        bulkList(R.id.nav_bulk_expense).findViewById(R.id.fab).performClick();
        BulkExpenseDetailActivity bulk = started(BulkExpenseDetailActivity.class);
        AppTestSupport.waitUntil(() -> text(bulk, R.id.tvCurrencyTypeValue).equals("THB"));

        chooseTheSecondProject(bulk);
        // The second of the four projects is shown by name.
        assertEquals("Branch Opening", text(bulk, R.id.tvProjectValue));

        bulk.findViewById(R.id.lyt_GroupCode_Approve).performClick();
        AppTestSupport.waitUntil(() -> true);
        GroupCodeApproveDialog groups = (GroupCodeApproveDialog) bulk.getSupportFragmentManager().findFragmentByTag("GroupCodeListDialog");
        row(groups.getDialog().findViewById(R.id.recyclerView), 1).findViewById(R.id.lyt_parent).performClick();
        // Row 1 of the group codes shows as "Sales" and is sent as Dimension1 "SA".
        assertEquals("Sales", text(bulk, R.id.tvGroupCodeApprove));
        bulk.findViewById(R.id.lyt_Currency).performClick();
        AppTestSupport.waitUntil(() -> true);
        ExpenseCurrencyDialog currencies = (ExpenseCurrencyDialog) bulk.getSupportFragmentManager().findFragmentByTag("ExpenseCurrencyDialog");
        row(currencies.getDialog().findViewById(R.id.recyclerView), 1).findViewById(R.id.lyt_parent).performClick();
        // Row 1 of the currencies is USD, later sent as CurrencyID 2.
        assertEquals("USD", text(bulk, R.id.tvCurrencyTypeValue));

        bulk.fab.performClick();
        Intent lineRequest = shadowOf(bulk).getNextStartedActivityForResult().intent;
        MultiItemExpenseDetailActivity line = OvertimeJobsTest.build(MultiItemExpenseDetailActivity.class, lineRequest);
        // The line screen is built from the started intent, and its type is picked once its list
        // has loaded.
        AppTestSupport.waitUntil(() -> pickType(line));
        ((EditText) line.findViewById(R.id.etQuantity)).setText("250");
        ((EditText) line.findViewById(R.id.etNote)).setText("Dinner with client");

        line.findViewById(R.id.lyt_ExpenseDetailsAddress).performClick();
        Intent addressRequest = shadowOf(line).getNextStartedActivityForResult().intent;
        AddressExpenseDetailsActivity address = OvertimeJobsTest.build(AddressExpenseDetailsActivity.class, addressRequest);
        ((EditText) address.findViewById(R.id.etHouseNo)).setText("99/1");
        ((EditText) address.findViewById(R.id.etProvince)).setText("Bangkok");
        shadowOf(address).clickMenuItem(R.id.action_save);
        confirm();
        // The address screen has finished after its save, and its result goes back to the line,
        // not to the expense.
        returnResult(line, addressRequest, address);
        // After an address is saved, the label switches to its edit text, which shows the line now
        // holds an address.
        assertEquals(line.getString(R.string.label_expense_details_edit_address), text(line, R.id.tvExpenseDetailsAddress));

        shadowOf(line).clickMenuItem(R.id.action_save);
        confirm();
        returnResult(bulk, lineRequest, line);
        assertEquals(1, rows(bulk.findViewById(R.id.recyclerViewExpenseDetails)));
        // The single line's quantity of 250 becomes the total, formatted with two decimals as
        // "250.00".
        assertEquals("250.00", text(bulk, R.id.tvTotalCost));

        shadowOf(bulk).clickMenuItem(R.id.action_save);
        confirm();
        AppTestSupport.waitUntil(bulk::isFinishing);
        JsonObject sent = AppTestSupport.sent("Expense/CreateExpenseWithNonce").get(0);
        // Project, group code, currency and cost all reach the create request as ids or codes, not
        // as display names.
        assertEquals(12, sent.get("ProjectID").getAsInt());
        assertEquals("SA", sent.get("Dimension1").getAsString());
        assertEquals(2, sent.get("CurrencyID").getAsInt());
        assertEquals(250, sent.get("Cost").getAsDouble(), 0);

        BulkExpenseListActivity list = bulkList(R.id.nav_bulk_expense);
        // The new expense comes second, at index 1, after the seeded one.
        AppTestSupport.waitUntil(() -> rows(list) == 2);
        assertEquals("Branch Opening", ((TextView) row(list, 1).findViewById(R.id.tvExpenseTypeAndProject)).getText().toString());
        row(list, 1).findViewById(R.id.lyt_parent).performClick();
        BulkExpenseDetailActivity saved = started(BulkExpenseDetailActivity.class);
        AppTestSupport.waitUntil(() -> rows(saved.findViewById(R.id.recyclerViewExpenseDetails)) == 1);
        assertEquals("250.00", text(saved, R.id.tvTotalCost));
        // A saved expense that is still waiting stays editable, with both save and delete in its
        // menu.
        assertTrue(shadowOf(saved).getOptionsMenu().findItem(R.id.action_save).isVisible());
        assertTrue(shadowOf(saved).getOptionsMenu().findItem(R.id.action_delete).isVisible());
        editLine(saved, 0, "588");
        // The single line's new amount, 588, becomes the whole total.
        assertEquals("588.00", text(saved, R.id.tvTotalCost));
        shadowOf(saved).clickMenuItem(R.id.action_save);
        confirm();
        AppTestSupport.waitUntil(saved::isFinishing);
        JsonObject edit = AppTestSupport.sent("Expense/UpdateExpenseWithNonce").get(0);
        assertEquals(12, edit.get("ProjectID").getAsInt());
        // The created expense's id is not fixed by this test, so only a lower bound of 9000 is
        // checked.
        assertTrue(edit.get("ExpenseID").getAsInt() > 9000);
        assertEquals(588, edit.get("Cost").getAsDouble(), 0);

        // reopened, it shows the edited line and total; deleted, it leaves the list
        BulkExpenseListActivity again = bulkList(R.id.nav_bulk_expense);
        AppTestSupport.waitUntil(() -> rows(again) == 2);
        row(again, 1).findViewById(R.id.lyt_parent).performClick();
        BulkExpenseDetailActivity reopened = started(BulkExpenseDetailActivity.class);
        // Waiting for the edited total proves that the reopened expense has loaded the change.
        AppTestSupport.waitUntil(() -> text(reopened, R.id.tvTotalCost).equals("588.00"));
        RecyclerView lines = reopened.findViewById(R.id.recyclerViewExpenseDetails);
        assertEquals(1, rows(lines));
        assertEquals("Dinner with client", ((TextView) row(lines, 0).findViewById(R.id.tvExpenseDescription)).getText().toString());
        shadowOf(reopened).clickMenuItem(R.id.action_delete);
        confirm();
        AppTestSupport.waitUntil(reopened::isFinishing);
        BulkExpenseListActivity after = bulkList(R.id.nav_bulk_expense);
        assertEquals(1, rows(after));
        // Only the seeded expense remains after the delete.
        assertEquals("Sales trip", ((TextView) row(after, 0).findViewById(R.id.tvExpenseRemark)).getText().toString());
    }

    /** Picks the first expense type of the line, once the line screen has its type list. */
    private static boolean pickType(MultiItemExpenseDetailActivity line) {
        line.findViewById(R.id.lyt_expense_types).performClick();
        Intent request = shadowOf(line).getNextStartedActivityForResult().intent;
        ExpenseTypeActivity types = OvertimeJobsTest.build(ExpenseTypeActivity.class, request);
        // The type screen has no rows until its list loads. Returning false makes waitUntil call
        // this again, and each call starts and builds a new type screen.
        if (rows(types) == 0) {
            return false;
        }
        // Picks the row at index 1. The label check below then confirms that "Meal" was returned.
        row(types, 1).findViewById(R.id.lyt_parent).performClick();
        returnResult(line, request, types);
        return text(line, R.id.tvExpenseTypeValue).equals("Meal");
    }

    /** Opens a line of a multi-item expense, changes its amount, saves it and hands it back to the expense. */
    private static void editLine(BulkExpenseDetailActivity saved, int index, String quantity) {
        // Clicking an existing line starts the line screen for a result. The line keeps its type,
        // so only the amount changes.
        row(saved.findViewById(R.id.recyclerViewExpenseDetails), index).findViewById(R.id.lyt_parent).performClick();
        Intent editRequest = shadowOf(saved).getNextStartedActivityForResult().intent;
        MultiItemExpenseDetailActivity edited = OvertimeJobsTest.build(MultiItemExpenseDetailActivity.class, editRequest);
        ((EditText) edited.findViewById(R.id.etQuantity)).setText(quantity);
        shadowOf(edited).clickMenuItem(R.id.action_save);
        confirm();
        // Handing the result back lets the expense recompute its total from the edited line.
        returnResult(saved, editRequest, edited);
    }

    @Test
    public void approvesAMultiItemExpenseWithItsGroupCode() throws Exception {
        // Lee Worker's waiting multi-item expense
        BulkExpenseListActivity list = bulkList(R.id.nav_bulk_approval_expense);
        // Row 1 of the approval list is the second waiting multi-item expense, with one line.
        row(list, 1).findViewById(R.id.lyt_parent).performClick();
        BulkExpenseDetailActivity bulk = started(BulkExpenseDetailActivity.class);
        AppTestSupport.waitUntil(() -> rows(bulk.findViewById(R.id.recyclerViewExpenseDetails)) == 1);
        // The group code is shown by name, but the approval request sends its code, "GA".
        assertEquals("General Admin", text(bulk, R.id.tvGroupCodeApprove));
        assertEquals(View.VISIBLE, bulk.findViewById(R.id.lyt_button_approve).getVisibility());

        bulk.findViewById(R.id.btnApprove).performClick();
        confirm();
        AppTestSupport.waitUntil(bulk::isFinishing);
        JsonObject sent = AppTestSupport.sent("Expense/ApproveWithNonce").get(0);
        // 6032 is the id of that waiting expense.
        assertEquals(6032, sent.get("ExpenseID").getAsInt());
        assertEquals("GA", sent.get("Dimension1").getAsString());

        // it leaves the waiting list and its badge, stands under Approved and reopens approved
        TextView badge = OvertimeJobsTest.badge(main, R.id.nav_bulk_approval_expense);
        // One of the two waiting expenses remains, so the badge reads 1.
        AppTestSupport.waitUntil(() -> "1".equals(badge.getText().toString()));
        BulkExpenseListActivity waiting = bulkList(R.id.nav_bulk_approval_expense);
        assertEquals(1, rows(waiting));
        assertEquals("Customer visit", ((TextView) row(waiting, 0).findViewById(R.id.tvExpenseRemark)).getText().toString());
        ((TabLayout) waiting.findViewById(R.id.tabStatus)).getTabAt(1).select();
        // The Approved tab now lists two rows, with the expense just approved at index 0.
        AppTestSupport.waitUntil(() -> rows(waiting) == 2);
        row(waiting, 0).findViewById(R.id.lyt_parent).performClick();
        BulkExpenseDetailActivity opened = started(BulkExpenseDetailActivity.class);
        AppTestSupport.waitUntil(() -> rows(opened.findViewById(R.id.recyclerViewExpenseDetails)) == 1);
        assertEquals("Approved", text(opened, R.id.tvStatus));
        assertEquals(View.GONE, opened.findViewById(R.id.lyt_button_approve).getVisibility());
        assertEquals(opened.getString(R.string.approved), OvertimeJobsTest.lastStep(opened));
        // The chain runs from the requester to the approver who has just decided.
        assertEquals("E103 : Lee Worker -> E101 : Dana Demo", OvertimeJobsTest.steps(opened));

        // signed in, Lee reads it approved by Dana in his own list
        signInAsLee();
        BulkExpenseListActivity his = openFromDrawer(main, R.id.nav_bulk_expense, BulkExpenseListActivity.class);
        AppTestSupport.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        ((TabLayout) his.findViewById(R.id.tabStatus)).getTabAt(1).select();
        // The requester's Approved tab shows the one expense, with the remark "Parking".
        AppTestSupport.waitUntil(() -> rows(his) == 1);
        assertEquals("Parking", ((TextView) row(his, 0).findViewById(R.id.tvExpenseRemark)).getText().toString());
        row(his, 0).findViewById(R.id.lyt_parent).performClick();
        BulkExpenseDetailActivity reopened = started(BulkExpenseDetailActivity.class);
        AppTestSupport.waitUntil(() -> rows(reopened.findViewById(R.id.recyclerViewExpenseDetails)) == 1);
        assertEquals("Approved", text(reopened, R.id.tvStatus));
        assertEquals("Dana Demo", text(reopened, R.id.tvApprovers));
    }

    @Test
    public void myManagerRejectsMyWaitingMultiItemExpenseAndIReadItRejected() throws Exception {
        // Sam, Dana's manager, opens his own waiting one as its requester: his to edit or delete, not to approve
        main = OvertimeJobsTest.signInAgain(main, "mfa@humanos.test", "135790");
        row(bulkList(R.id.nav_bulk_expense), 0).findViewById(R.id.lyt_parent).performClick();
        BulkExpenseDetailActivity his = started(BulkExpenseDetailActivity.class);
        // The manager opens his own waiting expense, which has two lines.
        AppTestSupport.waitUntil(() -> rows(his.findViewById(R.id.recyclerViewExpenseDetails)) == 2);
        assertEquals("Customer visit", text(his, R.id.etNote));
        assertTrue(shadowOf(his).getOptionsMenu().findItem(R.id.action_delete).isVisible());
        assertTrue(shadowOf(his).getOptionsMenu().findItem(R.id.action_save).isVisible());
        assertEquals(View.VISIBLE, his.findViewById(R.id.fab).getVisibility());
        // As requester he can edit and delete the expense and add lines, but the decision buttons
        // stay hidden.
        assertEquals(View.GONE, his.findViewById(R.id.lyt_button_approve).getVisibility());
        // he changes a line and saves the claim with its project; his list reads the new total
        editLine(his, 1, "620");
        shadowOf(his).clickMenuItem(R.id.action_save);
        confirm();
        AppTestSupport.waitUntil(his::isFinishing);
        JsonObject edit = AppTestSupport.sent("Expense/UpdateExpenseWithNonce").get(0);
        assertEquals(6031, edit.get("ExpenseID").getAsInt());
        assertEquals(2, edit.get("ProjectID").getAsInt());
        // The sent cost is the new total of both lines, not the edited line alone.
        assertEquals(1000, edit.get("Cost").getAsDouble(), 0);
        // In the list, the total is formatted with a grouping comma and two decimals.
        assertEquals("1,000.00", ((TextView) row(bulkList(R.id.nav_bulk_expense), 0).findViewById(R.id.tvExpenseTotalCost)).getText().toString());

        // and has Dana's waiting multi-item expense to approve
        BulkExpenseListActivity waiting = bulkList(R.id.nav_bulk_approval_expense);
        // Only the default user's waiting expense remains for him to decide.
        assertEquals(1, rows(waiting));
        assertEquals("Sales trip", ((TextView) row(waiting, 0).findViewById(R.id.tvExpenseRemark)).getText().toString());
        row(waiting, 0).findViewById(R.id.lyt_parent).performClick();
        BulkExpenseDetailActivity bulk = started(BulkExpenseDetailActivity.class);
        AppTestSupport.waitUntil(() -> rows(bulk.findViewById(R.id.recyclerViewExpenseDetails)) == 2);
        assertEquals(View.VISIBLE, bulk.findViewById(R.id.lyt_button_approve).getVisibility());
        ((EditText) bulk.findViewById(R.id.etApproveNote)).setText("Over the budget");
        bulk.findViewById(R.id.btnReject).performClick();
        confirm();
        AppTestSupport.waitUntil(bulk::isFinishing);
        TextView badge = OvertimeJobsTest.badge(main, R.id.nav_bulk_approval_expense);
        // Rejecting the only waiting expense brings the badge down to 0.
        AppTestSupport.waitUntil(() -> "0".equals(badge.getText().toString()));

        // signed in again, Dana reads it rejected by Sam, with his note
        main = OvertimeJobsTest.signInAgain(main, AppTestSupport.USER, null);
        BulkExpenseListActivity mine = openFromDrawer(main, R.id.nav_bulk_expense, BulkExpenseListActivity.class);
        // her waiting tab, now empty, has loaded
        AppTestSupport.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        ((TabLayout) mine.findViewById(R.id.tabStatus)).getTabAt(2).select();
        // The Rejected tab (index 2) lists two rows: the expense just rejected and an earlier
        // rejected one.
        AppTestSupport.waitUntil(() -> rows(mine) == 2);
        assertEquals("Rejected", ((TextView) row(mine, 0).findViewById(R.id.tvStatus)).getText().toString());
        row(mine, 0).findViewById(R.id.lyt_parent).performClick();
        BulkExpenseDetailActivity opened = started(BulkExpenseDetailActivity.class);
        AppTestSupport.waitUntil(() -> rows(opened.findViewById(R.id.recyclerViewExpenseDetails)) == 2);
        assertEquals("Sales trip", text(opened, R.id.etNote));
        assertEquals("Rejected", text(opened, R.id.tvStatus));
        assertEquals("Over the budget", text(opened, R.id.etApproveNote));
        assertEquals("Sam Manager", text(opened, R.id.tvApprovers));
        assertEquals(opened.getString(R.string.rejected), OvertimeJobsTest.lastStep(opened));
        // The chain runs from the requester to the manager who rejected it.
        assertEquals("E101 : Dana Demo -> E102 : Sam Manager", OvertimeJobsTest.steps(opened));
        // as does her claim 6052, which Sam rejected before: its approver is the one its steps name
        row(mine, 1).findViewById(R.id.lyt_parent).performClick();
        BulkExpenseDetailActivity decided = started(BulkExpenseDetailActivity.class);
        AppTestSupport.waitUntil(() -> rows(decided.findViewById(R.id.recyclerViewExpenseDetails)) == 1);
        // The earlier rejected expense, which has one line, also names the manager as its
        // approver.
        assertEquals("Sam Manager", text(decided, R.id.tvApprovers));

        // and has his edited claim to approve, with its new line and total
        row(bulkList(R.id.nav_bulk_approval_expense), 0).findViewById(R.id.lyt_parent).performClick();
        BulkExpenseDetailActivity edited = started(BulkExpenseDetailActivity.class);
        AppTestSupport.waitUntil(() -> rows(edited.findViewById(R.id.recyclerViewExpenseDetails)) == 2);
        assertEquals("1,000.00", text(edited, R.id.tvTotalCost));
        assertEquals("Customer Support", text(edited, R.id.tvProjectValue));
        // The edited second line shows 620.00, matching the edit made earlier in this test.
        assertEquals("620.00", ((TextView) row(edited.findViewById(R.id.recyclerViewExpenseDetails), 1).findViewById(R.id.tvExpenseTotalCost)).getText().toString());
        assertEquals(View.VISIBLE, edited.findViewById(R.id.lyt_button_approve).getVisibility());
        // with its requester's code, branch and post
        AppTestSupport.waitUntil(() -> edited.findViewById(R.id.tvBranch) != null);
        assertEquals("E102 : Sam Manager", text(edited, R.id.tvUserFullName));
        assertEquals("Head Office", text(edited, R.id.tvBranch));
        assertEquals("HR Manager", text(edited, R.id.tvPosition));
    }

    @Test
    public void showsTheServicesErrorForTheApproversList() throws Exception {
        // The stub is closed first so that a MockWebServer can take over the same port.
        stub.close();
        try (MockWebServer server = new MockWebServer()) {
            server.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    // Every request, whatever its path, gets ErrorCode 1 with an ErrorDetail text.
                    return new MockResponse().setBody("{\"Result\": {\"ErrorCode\": 1, \"ErrorDetail\": \"Approver not found\"}}");
                }
            });
            server.start(AppTestSupport.PORT);
            openFromDrawer(main, R.id.nav_approval_expense, ExpenseListActivity.class);
            // The ErrorDetail text itself must appear as the dialog's message. try-with-resources
            // shuts the server down afterwards.
            AppTestSupport.waitUntil(() -> "Approver not found".equals(OvertimeJobsTest.dialogMessage()));
        }
    }

    @Test
    public void myClaimsSayWhenTheServerCannotBeReached() throws Exception {
        // With the stub closed and no other server started, the list's request cannot be answered.
        stub.close();
        openFromDrawer(main, R.id.nav_expense, ExpenseListActivity.class);
        // Any message will do here. The point is that the failure surfaces as a dialog.
        AppTestSupport.waitUntil(() -> OvertimeJobsTest.dialogMessage() != null);
        // No ProgressDialog may still be showing, so the loading indicator is dismissed when the
        // request fails.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }
}
