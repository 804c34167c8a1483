/*
 * Robolectric tests that drive the welfare-claim, first-aid and vaccination screens from sign-in
 * to a decided record. Before each test the app state is reset and a local service is started;
 * after it, the service is closed. Each test signs in through AppTestSupport, opens a list
 * activity from a drawer item and follows the list to its detail activity. It fills forms, saves,
 * approves or rejects, then checks two things: the JSON bodies the service recorded (lastSent,
 * sent) and what the list tabs, detail fields and drawer counters show afterwards. Every read that
 * follows an action goes through waitUntil or settle, because screens load asynchronously. Many
 * tests sign out and back in as another account to check the other side of an approval.
 */
package com.dalsaren.humanos.jobs;

import static com.dalsaren.humanos.jobs.ServiceJobsTest.clickRow;
import static com.dalsaren.humanos.jobs.ServiceJobsTest.confirm;
import static com.dalsaren.humanos.jobs.ServiceJobsTest.content;
import static com.dalsaren.humanos.jobs.ServiceJobsTest.lastSent;
import static com.dalsaren.humanos.jobs.ServiceJobsTest.next;
import static com.dalsaren.humanos.jobs.ServiceJobsTest.openFromDrawer;
import static com.dalsaren.humanos.jobs.ServiceJobsTest.row;
import static com.dalsaren.humanos.jobs.ServiceJobsTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaren.humanos.AppTestSupport;
import com.dalsaren.humanos.R;
import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.dalsaren.humanos.activities.ApproveFirstAidSelectItemActivity;
import com.dalsaren.humanos.activities.FirstAidDetailActivity;
import com.dalsaren.humanos.activities.FirstAidListActivity;
import com.dalsaren.humanos.activities.KCAR_NewWelfareDetailActivity;
import com.dalsaren.humanos.activities.KCAR_NewWelfareListActivity;
import com.dalsaren.humanos.activities.VaccineRecordDetailActivity;
import com.dalsaren.humanos.activities.VaccineRecordListActivity;
import com.dalsaren.humanos.activities.ViewProfileActivity;
import com.dalsaren.humanos.activities.HMOS_NewWelfareDetailActivity;
import com.dalsaren.humanos.activities.HMOS_NewWelfareListActivity;
import com.dalsaren.humanos.activities.MainActivity;
import com.dalsaren.humanos.constants.enumFirstAidStatus;
import com.dalsaren.humanos.constants.enumNewWelfareStatus;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Welfare claims per site, first aid and vaccination records, from the program's start against the stand-in service. */
@RunWith(RobolectricTestRunner.class)
public class WelfareJobsTest {
    /**
     * Handle returned by startStub in startStub() and closed in stopStub(), so each test runs
     * against its own started service.
     */
    private AutoCloseable stub;

    @Before
    public void startStub() throws Exception {
        // Runs before the service starts, so no app state left by the previous test is present
        // when this test signs in.
        AppTestSupport.resetApp();
        // Kept in the field so the matching @After can close it.
        stub = AppTestSupport.startStub();
    }

    @After
    public void stopStub() throws Exception {
        // Closing after every test lets the next @Before start a fresh service without a leftover
        // one still running.
        stub.close();
    }

    /**
     * Signs in with the default account; get() yields the MainActivity the sign-in reached.
     * Several tests rely on this account's user ID being 101 in sent bodies.
     */
    private static MainActivity signIn() {
        return AppTestSupport.signIn(AppTestSupport.USER, AppTestSupport.PASSWORD).get();
    }

    /** Opens a dialog fragment from its row (again while its list is still loading) until it lists more than a position, and returns its window's view. */
    static View openDialog(FragmentActivity activity, View opener, String tag, int position) {
        // One-element array, because the lambda passed to waitUntil cannot assign a local variable
        // but can write into an array slot.
        View[] shown = new View[1];
        // The lambda is called repeatedly until it returns true; each false round has already
        // clicked the opener again.
        AppTestSupport.waitUntil(() -> {
            // The dialog is looked up by the tag its screen shows it under, so a wrong tag never
            // matches and the wait runs until it gives up.
            DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
            // The assignment inside the condition records the decor view on every check, so
            // shown[0] holds the window that passed. Rows must exceed position so that the row
            // about to be clicked exists; position 1 needs at least 2 rows.
            if (dialog != null && dialog.getDialog() != null && rows(shown[0] = dialog.getDialog().getWindow().getDecorView()) > position) return true;
            // A dialog that is open but still short of rows is dismissed synchronously, so the
            // click below opens a fresh one instead of stacking a second copy.
            if (dialog != null) dialog.dismissNow();
            // Clicking the opener again is what makes the screen request its list once more when
            // the first load came back empty.
            opener.performClick();
            return false;
        });
        // The last view checked, which is the one that satisfied the row count.
        return shown[0];
    }

    /**
     * Opens the tagged dialog with openDialog, which guarantees the row exists, then clicks the
     * row at position.
     */
    static void pickInDialog(FragmentActivity activity, View opener, String tag, int position) {
        // clickRow works on the returned decor view, so the row is clicked inside the dialog
        // window, not in the activity behind it.
        clickRow(openDialog(activity, opener, tag, position), position);
    }

    /**
     * Reads a text field by id under root; an id that is absent there fails with a
     * NullPointerException rather than returning empty text.
     */
    private static String text(View root, int id) {
        // toString() copies the current CharSequence, so later edits to the view do not change the
        // value an assertion already compared.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Counts the quota rows shown by a welfare detail screen.
     */
    private static int statRows(View root) {
        // Resolved under root, so the caller decides whether this is the activity content or
        // another container.
        RecyclerView stats = root.findViewById(R.id.recyclerWelfareView);
        // Before the quota has loaded the adapter is unset and 0 is returned, so a waitUntil
        // polling for 2 keeps polling instead of throwing.
        return stats.getAdapter() == null ? 0 : stats.getAdapter().getItemCount();
    }

    /** The used amount of the claim owner's outpatient quota (the first row), once the quota has loaded. */
    private static String outpatientUsed(android.app.Activity detail) {
        // The quota list holds 2 rows once loaded, and nothing is read before that, because an
        // unloaded row would have no used amount yet.
        AppTestSupport.waitUntil(() -> statRows(content(detail)) == 2);
        // Row 0 of the activity's quota list; tvUsedAmount comes back as formatted text, for
        // example "950.00".
        return text(row((RecyclerView) detail.findViewById(R.id.recyclerWelfareView), 0), R.id.tvUsedAmount);
    }

    /** Selects a list's status tab (0 Waiting, 1 Approved, 2 Rejected, then All) and returns the list's content once loaded. */
    private static View tab(android.app.Activity list, int index) {
        ((TabLayout) list.findViewById(R.id.tabStatus)).getTabAt(index).select();
        // After a tab is selected the list reloads; settle lets that pending work run, since no
        // row count is known here to wait for.
        AppTestSupport.settle();
        // Content is read after settling, so callers count rows for the newly selected tab rather
        // than the previous one.
        return content(list);
    }

    /** The drawer's counter beside an approval item, once the drawer, opened again, has fetched the counts. */
    private static void assertBadge(MainActivity main, int item, String count) {
        // The counter lives in the navigation drawer's menu, so the drawer has to be driven to
        // make the count refresh.
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Closed first, without animation, so the next call is a real open even when the drawer
        // was already showing.
        drawer.closeDrawer(GravityCompat.START, false);
        // Opening without animation changes state at once, with no animation frames left for the
        // test to run.
        drawer.openDrawer(GravityCompat.START, false);
        // Each approval item carries its own action view; tvCounter inside it shows that item's
        // count as text.
        TextView counter = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(item).getActionView().findViewById(R.id.tvCounter);
        // Polls until the counter reads the expected string exactly, so "0" must be shown and not
        // an empty counter.
        AppTestSupport.waitUntil(() -> count.equals(counter.getText().toString()));
    }

    /** The requester block of a detail screen: branch, department and position. */
    private static void assertRequester(View detail, String branch, String department, String position) {
        // The branch text doubles as the signal that the requester block has loaded, so the other
        // two fields are read only after it matches.
        AppTestSupport.waitUntil(() -> branch.equals(text(detail, R.id.tvBranch)));
        // Read directly once the branch matched, because the block fills all three fields
        // together.
        assertEquals(department, text(detail, R.id.tvDepart));
        assertEquals(position, text(detail, R.id.tvPosition));
    }

    /** Records a visit with its symptom, sent to the approver at the position given, who is named on the form. */
    private static void recordAVisit(FirstAidDetailActivity detail, String symptom, int approver, String approverName) {
        ((EditText) detail.findViewById(R.id.edSymptom)).setText(symptom);
        // Picks the approver at the given position on the approver-selection screen; positions
        // depend on the signed-in site's approver list.
        ServiceJobsTest.pick(detail, detail.findViewById(R.id.lyt_approve), ApproveFirstAidSelectItemActivity.class, approver);
        // Checks the chosen approver's name shown on the form before saving, so a wrong position
        // fails here and not at the server check.
        assertEquals(approverName, text(content(detail), R.id.tvApprove));
        // Save is a menu action, so it is invoked on the activity's shadow rather than through a
        // button view.
        shadowOf(detail).clickMenuItem(R.id.action_save);
        // Save asks for confirmation first; without confirm() nothing is sent and the activity
        // never finishes.
        confirm();
        // A finishing activity is the sign that the save completed and the screen closed itself.
        AppTestSupport.waitUntil(detail::isFinishing);
    }

    @Test
    public void listsMyWelfareClaimsWithTheirStatus() {
        // Opens the default account's own welfare list, which starts on the Waiting tab for the
        // current month.
        HMOS_NewWelfareListActivity list = openFromDrawer(signIn(), R.id.nav_welfare, HMOS_NewWelfareListActivity.class);
        // One waiting claim is shown before the tab is switched.
        AppTestSupport.waitUntil(() -> rows(content(list)) == 1);
        ((TabLayout) list.findViewById(R.id.tabStatus)).getTabAt(1).select();
        // Tab 1 is Approved; the wait also checks the row's status text so it cannot pass on the
        // Waiting tab's row count alone.
        AppTestSupport.waitUntil(() -> rows(content(list)) == 1 && enumNewWelfareStatus.Approved.getName().equals(text(row(content(list), 0), R.id.tvStatus)));

        // the claim keeps its own day (the 4th of this month), in its row as when opened and in its steps; last month lists none
        String day = ExpenseJobsTest.dayOfThisMonth(4);
        // The row shows the claim's stored day in the same format that dayOfThisMonth(4) produces.
        assertEquals(day, text(row(content(list), 0), R.id.tvOnDate));
        // Opening the approved claim starts its detail activity, which next() returns.
        clickRow(content(list), 0);
        HMOS_NewWelfareDetailActivity opened = next(HMOS_NewWelfareDetailActivity.class);
        // The reason field is the load signal; the date and steps are read only after it matches.
        AppTestSupport.waitUntil(() -> "Dental check".equals(text(content(opened), R.id.etReason)));
        // The detail's creation time matches the row's day, so list and detail format the same
        // stored date.
        assertEquals(day, text(content(opened), R.id.tvCreateTime));
        // Checks the claim's last approval step on the detail; its arguments are passed as
        // ExpenseJobsTest defines them.
        ExpenseJobsTest.assertLastStepOn(opened, 4, 10);
        // Moves the month filter back one month; the list reloads for that month.
        list.findViewById(R.id.ivPrevious).performClick();
        // No claim of the previous month exists, so the reload ends at 0 rows.
        AppTestSupport.waitUntil(() -> rows(content(list)) == 0);
    }

    /** A new claim from the welfare list's button, once its types and quota have loaded. */
    private static HMOS_NewWelfareDetailActivity newWelfareClaim(MainActivity main) {
        // A new claim starts from the floating button on the member's own welfare list, not from
        // the approval list.
        HMOS_NewWelfareListActivity list = openFromDrawer(main, R.id.nav_welfare, HMOS_NewWelfareListActivity.class);
        // The button opens an empty detail activity for a new claim.
        list.findViewById(R.id.fab_medical_list).performClick();
        HMOS_NewWelfareDetailActivity detail = next(HMOS_NewWelfareDetailActivity.class);
        // The new form is returned only after its 2 quota rows have loaded, so callers can read
        // the quota at once.
        AppTestSupport.waitUntil(() -> statRows(content(detail)) == 2);
        return detail;
    }

    @Test
    public void submitsAWelfareClaimAndShowsTheQuota() throws Exception {
        // A blank claim form for the default account with its quota loaded.
        HMOS_NewWelfareDetailActivity detail = newWelfareClaim(signIn());
        // Row 0 of the quota list is the outpatient quota.
        View outpatientQuota = row((RecyclerView) detail.findViewById(R.id.recyclerWelfareView), 0);
        // The yearly quota is shown grouped with two decimals.
        assertEquals("20,000.00", text(outpatientQuota, R.id.tvQuotaPerYear));
        // The amount already used this year, before this claim adds anything.
        assertEquals("800.00", text(outpatientQuota, R.id.tvUsedAmount));
        // Position 0 of the medical-type dialog is "Outpatient care", which is sent as
        // WelfareTypeID 61.
        pickInDialog(detail, detail.findViewById(R.id.lyt_medical_type), "MedicalTypeDialog", 0);
        assertEquals("Outpatient care", text(content(detail), R.id.tvMedicalType));
        // The reason picker only becomes visible after a medical type is chosen, so it is waited
        // for before it is tapped.
        AppTestSupport.waitUntil(() -> detail.findViewById(R.id.lyt_Welfare_Reason_2).isShown());
        // Reason position 1 is "Accident", sent as WelfareReasonID 72.
        pickInDialog(detail, detail.findViewById(R.id.lyt_Welfare_Reason_2), "NewWelfareReasonListDialog", 1);
        ((EditText) detail.findViewById(R.id.etCost)).setText("1250");
        ((EditText) detail.findViewById(R.id.etReason)).setText("Clinic visit");

        // Save runs the form check first; with type, reason, cost and reason text filled it goes
        // on to the confirmation.
        shadowOf(detail).clickMenuItem(R.id.action_save);
        confirm();
        // The activity finishes only after the request was made, so lastSent below reads this
        // save's body.
        AppTestSupport.waitUntil(detail::isFinishing);
        // The most recent body posted to the MedicalAllowance endpoint.
        JsonObject sent = lastSent("MedicalAllowance");
        // The claim is sent for the signed-in default account.
        assertEquals(101, sent.get("UserID").getAsInt());
        assertEquals(72, sent.get("WelfareReasonID").getAsInt());
        // The claim's type, reason text and amount travel in a nested object, not at the top
        // level.
        JsonObject item = sent.getAsJsonObject("NewWelfareItemDetails");
        assertEquals(61, item.get("WelfareTypeID").getAsInt());
        assertEquals("Clinic visit", item.get("Reason").getAsString());
        // The cost typed as "1250" is sent as the number 1250.
        assertEquals(1250, item.get("Total").getAsInt());

        // A fresh sign-in gives a new MainActivity, from which the list is opened again and loads
        // from the service.
        HMOS_NewWelfareListActivity list = openFromDrawer(signIn(), R.id.nav_welfare, HMOS_NewWelfareListActivity.class);
        // The Waiting tab now holds 2 rows: the existing waiting claim plus this one, which is
        // listed second.
        AppTestSupport.waitUntil(() -> rows(content(list)) == 2);
        // The row shows the reason text in tvExpenseTypeAndProject and the medical type in
        // tvExpenseRemark.
        assertEquals("Clinic visit", text(row(content(list), 1), R.id.tvExpenseTypeAndProject));
        assertEquals("Outpatient care", text(row(content(list), 1), R.id.tvExpenseRemark));
        clickRow(content(list), 1);
        HMOS_NewWelfareDetailActivity opened = next(HMOS_NewWelfareDetailActivity.class);
        // The reopened claim reloads from the service; its reason field is the load signal.
        AppTestSupport.waitUntil(() -> "Clinic visit".equals(text(content(opened), R.id.etReason)));
        assertEquals("Outpatient care", text(content(opened), R.id.tvMedicalType));
        // The reason picked by position shows as "Accident" when the claim is reopened.
        assertEquals("Accident", text(content(opened), R.id.tvWelfareReasons2));
        // The stored amount 1250 is shown grouped as "1,250" with no decimals.
        assertEquals("1,250", text(content(opened), R.id.etCost));
        // The document number starts with "WF-9" and is followed by exactly three digits.
        assertTrue(text(content(opened), R.id.tvDocNo).matches("WF-9\\d{3}"));

        // Delete is a menu action and needs the same confirmation as save.
        shadowOf(opened).clickMenuItem(R.id.action_delete);
        confirm();
        AppTestSupport.waitUntil(opened::isFinishing);
        // A fresh list reads counts after the deletion has been applied.
        HMOS_NewWelfareListActivity after = openFromDrawer(signIn(), R.id.nav_welfare, HMOS_NewWelfareListActivity.class);
        // Waiting is back to 1 row: 1 before the save, 2 after it, 1 after the delete.
        assertEquals(1, rows(tab(after, 0)));
        // Tab 3 is All, which lists 3 claims once the new one is gone.
        assertEquals(3, rows(tab(after, 3)));
    }

    @Test
    public void aWelfareClaimWithoutTypeOrReasonIsRefused() throws Exception {
        // A blank form whose quota has loaded, so only the missing fields can stop the save.
        HMOS_NewWelfareDetailActivity detail = newWelfareClaim(signIn());
        // Nothing is filled, so the form check stops the save before any confirmation dialog; that
        // is why confirm() is not called.
        shadowOf(detail).clickMenuItem(R.id.action_save);
        // A missing medical type is flagged with an error on its text view.
        assertNotNull(((TextView) detail.findViewById(R.id.tvMedicalType)).getError());
        // A missing reason is flagged on the reason field as well; both checks run in the same
        // save.
        assertNotNull(((TextView) detail.findViewById(R.id.etReason)).getError());
        // No body reached the endpoint, so validation stops the request entirely.
        assertTrue(AppTestSupport.sent("MedicalAllowance").isEmpty());
    }

    @Test
    public void editsAndDeletesMyWaitingWelfareClaim() throws Exception {
        // The MainActivity is kept so the lists below reopen from it without signing in again.
        MainActivity main = signIn();
        // Claim 901 is the default account's only waiting claim, and its reason starts as "Flu
        // treatment".
        HMOS_NewWelfareDetailActivity detail = myWaitingClaim(main, "Flu treatment");
        // moved to Family medical care, for her spouse, with another reason
        pickInDialog(detail, detail.findViewById(R.id.lyt_medical_type), "MedicalTypeDialog", 1);
        // Changing the type hides and then shows the reason picker again, so the test waits for it
        // before picking.
        AppTestSupport.waitUntil(() -> detail.findViewById(R.id.lyt_Welfare_Reason_2).isShown());
        // Position 1 is again "Accident", ID 72.
        pickInDialog(detail, detail.findViewById(R.id.lyt_Welfare_Reason_2), "NewWelfareReasonListDialog", 1);
        // The relative dialog is tagged just "Dialog"; position 2 shows as "Spouse".
        pickInDialog(detail, detail.findViewById(R.id.lyt_relative), "Dialog", 2);
        ((EditText) detail.findViewById(R.id.etCost)).setText("1200");
        ((EditText) detail.findViewById(R.id.etReason)).setText("Flu treatment and medicine");
        // Same save path as for a new claim, with the confirmation accepted.
        shadowOf(detail).clickMenuItem(R.id.action_save);
        confirm();
        AppTestSupport.waitUntil(detail::isFinishing);
        JsonObject sent = lastSent("MedicalAllowance");
        // The body carries the existing WelfareID 901, so the save updates the claim; the list
        // below still holds a single waiting row.
        assertEquals(901, sent.get("WelfareID").getAsInt());
        assertEquals("Flu treatment and medicine", sent.getAsJsonObject("NewWelfareItemDetails").get("Reason").getAsString());
        // The new type's ID is sent, not the one the claim was loaded with.
        assertEquals(62, sent.getAsJsonObject("NewWelfareItemDetails").get("WelfareTypeID").getAsInt());

        // it lists and reopens as the type chosen
        HMOS_NewWelfareListActivity edited = openFromDrawer(main, R.id.nav_welfare, HMOS_NewWelfareListActivity.class);
        // The wait also checks the new reason text, so a list still showing the old row does not
        // pass.
        AppTestSupport.waitUntil(() -> rows(content(edited)) == 1 && "Flu treatment and medicine".equals(text(row(content(edited), 0), R.id.tvExpenseTypeAndProject)));
        // The row's remark shows the new type's name.
        assertEquals("Family medical care", text(row(content(edited), 0), R.id.tvExpenseRemark));
        // Reopening from a fresh list checks the stored values, not the form state of the activity
        // that just closed.
        HMOS_NewWelfareDetailActivity again = myWaitingClaim(main, "Flu treatment and medicine");
        assertEquals("Family medical care", text(content(again), R.id.tvMedicalType));
        // Both the reason and the relative come back as they were picked.
        assertEquals("Accident", text(content(again), R.id.tvWelfareReasons2));
        assertEquals("Spouse", text(content(again), R.id.tvRelative));
        // saved again as it stands, it keeps its reason
        shadowOf(again).clickMenuItem(R.id.action_save);
        confirm();
        AppTestSupport.waitUntil(again::isFinishing);
        // The loaded reason still goes out as 72, although its dialog was never opened in this
        // activity.
        assertEquals(72, lastSent("MedicalAllowance").get("WelfareReasonID").getAsInt());
        // Reopened once more so that delete acts on the stored claim.
        HMOS_NewWelfareDetailActivity saved = myWaitingClaim(main, "Flu treatment and medicine");
        // Delete asks for confirmation like save.
        shadowOf(saved).clickMenuItem(R.id.action_delete);
        confirm();
        AppTestSupport.waitUntil(saved::isFinishing);
        // The delete goes to MedicalAllowance/901, the claim's own path, exactly once.
        assertEquals(1, AppTestSupport.sent("MedicalAllowance/901").size());
        HMOS_NewWelfareListActivity list = openFromDrawer(main, R.id.nav_welfare, HMOS_NewWelfareListActivity.class);
        // Waiting is empty now that 901, its only claim, is gone.
        assertEquals(0, rows(tab(list, 0)));
        // All lists 2, one fewer than the 3 seen before in submitsAWelfareClaim.
        assertEquals(2, rows(tab(list, 3)));
    }

    /** My waiting claim 901, opened from the list where its row reads the reason given. */
    private static HMOS_NewWelfareDetailActivity myWaitingClaim(MainActivity main, String reason) {
        // Opened from a fresh list each time, so the row reflects what the service holds after the
        // last save.
        HMOS_NewWelfareListActivity list = openFromDrawer(main, R.id.nav_welfare, HMOS_NewWelfareListActivity.class);
        // Both the row count and the row's reason must match, because a stale list would show one
        // row with the old text.
        AppTestSupport.waitUntil(() -> rows(content(list)) == 1 && reason.equals(text(row(content(list), 0), R.id.tvExpenseTypeAndProject)));
        // Row 0 is the only waiting row, so it is claim 901.
        clickRow(content(list), 0);
        HMOS_NewWelfareDetailActivity detail = next(HMOS_NewWelfareDetailActivity.class);
        // The reason field is the load signal; callers edit the form only after it is filled.
        AppTestSupport.waitUntil(() -> reason.equals(text(content(detail), R.id.etReason)));
        // Returns the loaded detail so the caller can change it and save.
        return detail;
    }

    @Test
    public void approvesAWelfareClaim() throws Exception {
        // The default account also approves claims, from a separate drawer item.
        MainActivity main = signIn();
        // The approval list reuses the same list activity class, opened from another drawer item.
        HMOS_NewWelfareListActivity list = openFromDrawer(main, R.id.nav_approval_welfare, HMOS_NewWelfareListActivity.class);
        // Two claims wait for this approver.
        AppTestSupport.waitUntil(() -> rows(content(list)) == 2);
        clickRow(content(list), 0);
        HMOS_NewWelfareDetailActivity detail = next(HMOS_NewWelfareDetailActivity.class);
        // Approve is shown only once the detail has loaded in approver mode, so it is waited for
        // together with the reason.
        AppTestSupport.waitUntil(() -> "Eye examination".equals(text(content(detail), R.id.etReason)) && detail.findViewById(R.id.btnApprove).isShown());
        // The claim owner's outpatient usage before approval.
        assertEquals("950.00", outpatientUsed(detail));
        ((EditText) detail.findViewById(R.id.etApprovalNote)).setText("Receipt checked");
        // Approve takes the typed note and asks for confirmation before sending.
        detail.findViewById(R.id.btnApprove).performClick();
        confirm();
        AppTestSupport.waitUntil(detail::isFinishing);
        // Approval posts to its own endpoint, separate from the save endpoint.
        JsonObject sent = lastSent("MedicalAllowance/Approve");
        // Claim 911 is the one in row 0 of the approval list.
        assertEquals(911, sent.get("WelfareID").getAsInt());
        // The typed note is sent as ApproveNote.
        assertEquals("Receipt checked", sent.get("ApproveNote").getAsString());

        HMOS_NewWelfareListActivity after = openFromDrawer(main, R.id.nav_approval_welfare, HMOS_NewWelfareListActivity.class);
        // Tab 0 (Waiting) still lists the other claim.
        assertEquals("Physiotherapy", text(row(tab(after, 0), 0), R.id.tvExpenseTypeAndProject));
        // content(after) still shows tab 0 here, now holding 1 row.
        assertEquals(1, rows(content(after)));
        // Approved lists 2 claims, the one just approved among them.
        assertEquals(2, rows(tab(after, 1)));
        // After tab(after, 1) the list shows Approved, and row 0 reads the approved status name.
        assertEquals(enumNewWelfareStatus.Approved.getName(), text(row(content(after), 0), R.id.tvStatus));
        // The row opened is on the Approved tab, which tab() left selected.
        clickRow(content(after), 0);
        HMOS_NewWelfareDetailActivity decided = next(HMOS_NewWelfareDetailActivity.class);
        AppTestSupport.waitUntil(() -> "Eye examination".equals(text(content(decided), R.id.etReason)));
        assertEquals(enumNewWelfareStatus.Approved.getName(), text(content(decided), R.id.tvStatus));
        assertEquals("Receipt checked", text(content(decided), R.id.etApprovalNote));
        // A decided claim keeps the approve button visible but disabled.
        assertFalse(decided.findViewById(R.id.btnApprove).isEnabled());
        // Usage rose from 950.00 to 1,900.00, so the approved claim added 950.00.
        assertEquals("1,900.00", outpatientUsed(decided));
        // 18,100.00 is 20,000.00 minus the 1,900.00 used, the quota figure seen in
        // submitsAWelfareClaim.
        assertEquals("18,100.00", text(row((RecyclerView) decided.findViewById(R.id.recyclerWelfareView), 0), R.id.tvCalDayText));
        // The requester block shows the claim owner's branch, department and position.
        assertRequester(content(decided), "Head Office", "Human Resources", "HR Manager");
        // last month's Approved tab lists none of this month's claims
        after.findViewById(R.id.ivPrevious).performClick();
        // The approved claims all belong to the current month, so the previous one is empty.
        AppTestSupport.waitUntil(() -> rows(content(after)) == 0);
        // One claim is still waiting, so the approval counter reads "1".
        assertBadge(main, R.id.nav_approval_welfare, "1");

        // signed in, Sam reads his claim approved, with Dana's note
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_logout, 0);
        confirm();
        // This account's sign-in takes a third argument; the claim's owner sees the claim in their
        // own list.
        HMOS_NewWelfareListActivity his = openFromDrawer(AppTestSupport.signIn("mfa@humanos.test", AppTestSupport.PASSWORD, "135790").get(), R.id.nav_welfare, HMOS_NewWelfareListActivity.class);
        // Their Waiting tab is empty now.
        assertEquals(0, rows(tab(his, 0)));
        // The approved claim is listed first on their Approved tab.
        assertEquals("Eye examination", text(row(tab(his, 1), 0), R.id.tvExpenseTypeAndProject));
        // Their Approved tab holds 2 claims.
        assertEquals(2, rows(content(his)));
        // Row 0 is the one just approved.
        clickRow(content(his), 0);
        HMOS_NewWelfareDetailActivity approved = next(HMOS_NewWelfareDetailActivity.class);
        AppTestSupport.waitUntil(() -> "Eye examination".equals(text(content(approved), R.id.etReason)));
        // The owner sees the same status and approver note the approver entered.
        assertEquals(enumNewWelfareStatus.Approved.getName(), text(content(approved), R.id.tvStatus));
        assertEquals("Receipt checked", text(content(approved), R.id.etApprovalNote));
    }

    @Test
    public void myManagersNewWelfareClaimWaitsForMeAndHeReadsItApproved() throws Exception {
        // signed in, Sam claims a clinic visit: it waits in his own list
        MainActivity main = AppTestSupport.signIn("mfa@humanos.test", AppTestSupport.PASSWORD, "135790").get();
        // The manager account opens a new claim from its own list.
        HMOS_NewWelfareDetailActivity detail = newWelfareClaim(main);
        // Outpatient type and then reason position 1, as in submitsAWelfareClaim.
        pickInDialog(detail, detail.findViewById(R.id.lyt_medical_type), "MedicalTypeDialog", 0);
        // Waits for the reason picker, which appears only after a medical type is set.
        AppTestSupport.waitUntil(() -> detail.findViewById(R.id.lyt_Welfare_Reason_2).isShown());
        pickInDialog(detail, detail.findViewById(R.id.lyt_Welfare_Reason_2), "NewWelfareReasonListDialog", 1);
        ((EditText) detail.findViewById(R.id.etCost)).setText("600");
        ((EditText) detail.findViewById(R.id.etReason)).setText("Allergy test");
        // Save with type, reason, cost and reason text filled goes on to the confirmation.
        shadowOf(detail).clickMenuItem(R.id.action_save);
        confirm();
        AppTestSupport.waitUntil(detail::isFinishing);
        HMOS_NewWelfareListActivity his = openFromDrawer(main, R.id.nav_welfare, HMOS_NewWelfareListActivity.class);
        // The manager's Waiting tab now has 2 rows, the new claim second.
        AppTestSupport.waitUntil(() -> rows(content(his)) == 2 && "Allergy test".equals(text(row(content(his), 1), R.id.tvExpenseTypeAndProject)));

        // signed in, Dana has it to approve, with his name and post, not in her own list
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_logout, 0);
        confirm();
        // The local reassigned so later drawer actions use the new session's activity.
        main = signIn();
        HMOS_NewWelfareListActivity mine = openFromDrawer(main, R.id.nav_welfare, HMOS_NewWelfareListActivity.class);
        // The default account's own Waiting tab still holds only its own claim.
        assertEquals(1, rows(tab(mine, 0)));
        // Three claims wait: the 2 seen in approvesAWelfareClaim plus this new one.
        assertBadge(main, R.id.nav_approval_welfare, "3");
        HMOS_NewWelfareListActivity list = openFromDrawer(main, R.id.nav_approval_welfare, HMOS_NewWelfareListActivity.class);
        // The new claim is third and shows its requester's name in tvName.
        AppTestSupport.waitUntil(() -> rows(content(list)) == 3 && "Sam Manager".equals(text(row(content(list), 2), R.id.tvName)));
        clickRow(content(list), 2);
        HMOS_NewWelfareDetailActivity approve = next(HMOS_NewWelfareDetailActivity.class);
        // Waits until approver mode is loaded before touching the approve button.
        AppTestSupport.waitUntil(() -> "Allergy test".equals(text(content(approve), R.id.etReason)) && approve.findViewById(R.id.btnApprove).isShown());
        // The requester block shows the manager's own branch, department and position.
        assertRequester(content(approve), "Head Office", "Human Resources", "HR Manager");
        ((EditText) approve.findViewById(R.id.etApprovalNote)).setText("Within the quota");
        // Approving sends the note and needs a confirmation.
        approve.findViewById(R.id.btnApprove).performClick();
        confirm();
        AppTestSupport.waitUntil(approve::isFinishing);
        // The counter drops from 3 to 2 after the approval.
        assertBadge(main, R.id.nav_approval_welfare, "2");

        // signed in again, Sam reads it approved, its steps finished by Dana
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_logout, 0);
        confirm();
        HMOS_NewWelfareListActivity after = openFromDrawer(AppTestSupport.signIn("mfa@humanos.test", AppTestSupport.PASSWORD, "135790").get(), R.id.nav_welfare, HMOS_NewWelfareListActivity.class);
        // One waiting claim is left in the manager's list, the other one they had before.
        assertEquals(1, rows(tab(after, 0)));
        // On the Approved tab the new claim is listed second.
        assertEquals("Allergy test", text(row(tab(after, 1), 1), R.id.tvExpenseTypeAndProject));
        // content(after) still shows the Approved tab, so row 1 is the new claim.
        clickRow(content(after), 1);
        HMOS_NewWelfareDetailActivity approved = next(HMOS_NewWelfareDetailActivity.class);
        AppTestSupport.waitUntil(() -> "Allergy test".equals(text(content(approved), R.id.etReason)));
        assertEquals(enumNewWelfareStatus.Approved.getName(), text(content(approved), R.id.tvStatus));
        assertEquals("Within the quota", text(content(approved), R.id.etApprovalNote));
        // The last step shows the approved text from the app's strings.
        assertEquals(approved.getString(R.string.approved), OvertimeJobsTest.lastStep(approved));
        // The steps run from the requester to the approver, each written as "code : name" and
        // joined by "->".
        assertEquals("E102 : Sam Manager -> E101 : Dana Demo", OvertimeJobsTest.steps(approved));
    }

    @Test
    public void myManagerRejectsMyWaitingWelfareClaimAndIReadItRejected() throws Exception {
        // Sam, Dana's manager, has her waiting claim to decide
        MainActivity main = AppTestSupport.signIn("mfa@humanos.test", AppTestSupport.PASSWORD, "135790").get();
        HMOS_NewWelfareListActivity list = openFromDrawer(main, R.id.nav_approval_welfare, HMOS_NewWelfareListActivity.class);
        // The approval list holds only that claim, identified by its requester's name.
        AppTestSupport.waitUntil(() -> rows(content(list)) == 1 && "Dana Demo".equals(text(row(content(list), 0), R.id.tvName)));
        clickRow(content(list), 0);
        HMOS_NewWelfareDetailActivity detail = next(HMOS_NewWelfareDetailActivity.class);
        // Reject is waited for as well, since it appears only in approver mode.
        AppTestSupport.waitUntil(() -> "Flu treatment".equals(text(content(detail), R.id.etReason)) && detail.findViewById(R.id.btnReject).isShown());
        ((EditText) detail.findViewById(R.id.etApprovalNote)).setText("Receipt missing");
        // Reject sends the typed note and asks for confirmation.
        detail.findViewById(R.id.btnReject).performClick();
        confirm();
        AppTestSupport.waitUntil(detail::isFinishing);
        // No claims wait for this approver any more.
        assertBadge(main, R.id.nav_approval_welfare, "0");

        // signed in again, Dana reads it rejected, with his note
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_logout, 0);
        confirm();
        HMOS_NewWelfareListActivity mine = openFromDrawer(signIn(), R.id.nav_welfare, HMOS_NewWelfareListActivity.class);
        // The claim has left the requester's Waiting tab.
        assertEquals(0, rows(tab(mine, 0)));
        // Tab 2 is Rejected; the claim is listed first there.
        assertEquals("Flu treatment", text(row(tab(mine, 2), 0), R.id.tvExpenseTypeAndProject));
        // Their Rejected tab holds 2 claims.
        assertEquals(2, rows(content(mine)));
        // The row shows the rejected status name.
        assertEquals(enumNewWelfareStatus.Rejected.getName(), text(row(content(mine), 0), R.id.tvStatus));
        clickRow(content(mine), 0);
        HMOS_NewWelfareDetailActivity decided = next(HMOS_NewWelfareDetailActivity.class);
        AppTestSupport.waitUntil(() -> "Flu treatment".equals(text(content(decided), R.id.etReason)));
        // The detail repeats the status and the approver's note.
        assertEquals(enumNewWelfareStatus.Rejected.getName(), text(content(decided), R.id.tvStatus));
        assertEquals("Receipt missing", text(content(decided), R.id.etApprovalNote));
    }

    @Test
    public void listsAndSubmitsKcarWelfareClaims() throws Exception {
        // An account on the other site signs in with two arguments and gets the KCAR_ welfare
        // screens.
        MainActivity main = AppTestSupport.signIn("kcar.demo", AppTestSupport.PASSWORD).get();
        // The other site's list activity is opened from the same drawer item as before.
        KCAR_NewWelfareListActivity list = openFromDrawer(main, R.id.nav_welfare, KCAR_NewWelfareListActivity.class);
        // One waiting claim is shown first.
        AppTestSupport.waitUntil(() -> rows(content(list)) == 1);
        ((TabLayout) list.findViewById(R.id.tabStatus)).getTabAt(2).select();
        // Tab 2 (Rejected) lists one claim; the status text check keeps the wait from passing on
        // the previous tab's single row.
        AppTestSupport.waitUntil(() -> rows(content(list)) == 1 && enumNewWelfareStatus.Rejected.getName().equals(text(row(content(list), 0), R.id.tvStatus)));
        // on its own day, the 4th of this month; last month lists none
        assertEquals(ExpenseJobsTest.dayOfThisMonth(4), text(row(content(list), 0), R.id.tvOnDate));
        // The previous month has no claims.
        list.findViewById(R.id.ivPrevious).performClick();
        AppTestSupport.waitUntil(() -> rows(content(list)) == 0);
        // Moving forward again returns to the current month and its single rejected claim.
        list.findViewById(R.id.ivNext).performClick();
        AppTestSupport.waitUntil(() -> rows(content(list)) == 1);

        // The floating button opens a blank claim on this site's detail screen.
        list.findViewById(R.id.fab_medical_list).performClick();
        KCAR_NewWelfareDetailActivity detail = next(KCAR_NewWelfareDetailActivity.class);
        // Waits for the 2 quota rows, as on the other site's form.
        AppTestSupport.waitUntil(() -> statRows(content(detail)) == 2);
        // Welfare type position 0 is "Medical expenses", which needs a medical sub-type.
        pickInDialog(detail, detail.findViewById(R.id.lyt_welfare_type), "WelfareTypeDialog", 0);
        // The medical-type picker appears only for a type that has sub-types.
        AppTestSupport.waitUntil(() -> detail.findViewById(R.id.lyt_medical_type).isShown());
        // Medical type position 0 is "Outpatient", sent as WelfareTypeID 811.
        pickInDialog(detail, detail.findViewById(R.id.lyt_medical_type), "MedicalTypeDialog", 0);
        ((EditText) detail.findViewById(R.id.etAmount)).setText("2400");
        ((EditText) detail.findViewById(R.id.etReason)).setText("Clinic visit");
        // Save with both types, amount and reason filled goes on to the confirmation.
        shadowOf(detail).clickMenuItem(R.id.action_save);
        confirm();
        AppTestSupport.waitUntil(detail::isFinishing);
        // This site posts to Kcar_NewWelfare, not MedicalAllowance.
        JsonObject sent = lastSent("Kcar_NewWelfare");
        // The signed-in account's user ID is 201.
        assertEquals(201, sent.get("UserID").getAsInt());
        // The ID sent is that of the medical sub-type, not of the welfare type.
        assertEquals(811, sent.getAsJsonObject("NewWelfareItemDetails").get("WelfareTypeID").getAsInt());
        ((TabLayout) list.findViewById(R.id.tabStatus)).getTabAt(0).select();
        // Back on Waiting, 2 rows, the new claim second.
        AppTestSupport.waitUntil(() -> rows(content(list)) == 2 && "Clinic visit".equals(text(row(content(list), 1), R.id.tvExpenseTypeAndProject)));
        clickRow(content(list), 1);
        KCAR_NewWelfareDetailActivity opened = next(KCAR_NewWelfareDetailActivity.class);
        AppTestSupport.waitUntil(() -> "Clinic visit".equals(text(content(opened), R.id.etReason)));
        assertEquals("Medical expenses", text(content(opened), R.id.tvWelfareType));
        assertEquals("Outpatient", text(content(opened), R.id.tvMedicalType));
        // The amount 2400 shows grouped as "2,400".
        assertEquals("2,400", text(content(opened), R.id.etAmount));
        // Same document number shape as on the other site.
        assertTrue(text(content(opened), R.id.tvDocNo).matches("WF-9\\d{3}"));

        // the edit moves it to the other medical type, for his spouse: it lists and reopens as that one
        ((EditText) opened.findViewById(R.id.etReason)).setText("Clinic visit and X-ray");
        // Medical type position 1 is "Inpatient for a relative", ID 812.
        pickInDialog(opened, opened.findViewById(R.id.lyt_medical_type), "MedicalTypeDialog", 1);
        // Relative position 2 shows as "Spouse".
        pickInDialog(opened, opened.findViewById(R.id.lyt_relative), "Dialog", 2);
        // Editing an opened claim saves through the same menu action.
        shadowOf(opened).clickMenuItem(R.id.action_save);
        confirm();
        AppTestSupport.waitUntil(opened::isFinishing);
        // The new sub-type's ID is sent.
        assertEquals(812, lastSent("Kcar_NewWelfare").getAsJsonObject("NewWelfareItemDetails").get("WelfareTypeID").getAsInt());
        KCAR_NewWelfareListActivity after = openFromDrawer(main, R.id.nav_welfare, KCAR_NewWelfareListActivity.class);
        // The wait also checks the edited reason text, so a stale row does not pass.
        AppTestSupport.waitUntil(() -> rows(content(after)) == 2 && "Clinic visit and X-ray".equals(text(row(content(after), 1), R.id.tvExpenseTypeAndProject)));
        // The row's remark shows the new medical type.
        assertEquals("Inpatient for a relative", text(row(content(after), 1), R.id.tvExpenseRemark));
        clickRow(content(after), 1);
        KCAR_NewWelfareDetailActivity edited = next(KCAR_NewWelfareDetailActivity.class);
        AppTestSupport.waitUntil(() -> "Clinic visit and X-ray".equals(text(content(edited), R.id.etReason)));
        // The amount is unchanged by the edit.
        assertEquals("2,400", text(content(edited), R.id.etAmount));
        assertEquals("Medical expenses", text(content(edited), R.id.tvWelfareType));
        assertEquals("Inpatient for a relative", text(content(edited), R.id.tvMedicalType));
        // The relative picked before the save is restored on reopen.
        assertEquals("Spouse", text(content(edited), R.id.tvRelative));
        // reopened, it is moved to another relative: that one is sent
        pickInDialog(edited, edited.findViewById(R.id.lyt_relative), "Dialog", 0);
        // Saving right away sends the newly picked relative.
        shadowOf(edited).clickMenuItem(R.id.action_save);
        confirm();
        AppTestSupport.waitUntil(edited::isFinishing);
        // The first relative row goes out as RelativeType 1.
        assertEquals(1, lastSent("Kcar_NewWelfare").getAsJsonObject("NewWelfareItemDetails").get("RelativeType").getAsInt());

        // a claim of a type with no sub-types lists and reopens as that type, and Tan opens it to decide
        after.findViewById(R.id.fab_medical_list).performClick();
        KCAR_NewWelfareDetailActivity gift = next(KCAR_NewWelfareDetailActivity.class);
        // Waits for the quota rows before picking a type.
        AppTestSupport.waitUntil(() -> statRows(content(gift)) == 2);
        // Welfare type position 1 is "Wedding gift", a type with no medical sub-type.
        pickInDialog(gift, gift.findViewById(R.id.lyt_welfare_type), "WelfareTypeDialog", 1);
        ((EditText) gift.findViewById(R.id.etAmount)).setText("3000");
        ((EditText) gift.findViewById(R.id.etReason)).setText("Sister's wedding");
        // Saved with type, amount and reason only; no medical type is required for this type.
        shadowOf(gift).clickMenuItem(R.id.action_save);
        confirm();
        AppTestSupport.waitUntil(gift::isFinishing);
        KCAR_NewWelfareListActivity gifts = openFromDrawer(main, R.id.nav_welfare, KCAR_NewWelfareListActivity.class);
        // The third row is the gift claim.
        AppTestSupport.waitUntil(() -> rows(content(gifts)) == 3 && "Sister's wedding".equals(text(row(content(gifts), 2), R.id.tvExpenseTypeAndProject)));
        // With no sub-type, the row's remark shows the welfare type itself.
        assertEquals("Wedding gift", text(row(content(gifts), 2), R.id.tvExpenseRemark));
        clickRow(content(gifts), 2);
        KCAR_NewWelfareDetailActivity reopened = next(KCAR_NewWelfareDetailActivity.class);
        AppTestSupport.waitUntil(() -> "Sister's wedding".equals(text(content(reopened), R.id.etReason)));
        assertEquals("Wedding gift", text(content(reopened), R.id.tvWelfareType));
        assertEquals("3,000", text(content(reopened), R.id.etAmount));
        // The medical-type row stays hidden for a type without sub-types.
        assertFalse(reopened.findViewById(R.id.lyt_medical_type).isShown());
        // This type shows the receipt file row instead.
        assertTrue(reopened.findViewById(R.id.lyt_receipt_file).isShown());
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_logout, 0);
        confirm();
        // This site's approver account signs in with two arguments.
        MainActivity tan = AppTestSupport.signIn("kcar.manager", AppTestSupport.PASSWORD).get();
        KCAR_NewWelfareListActivity waiting = openFromDrawer(tan, R.id.nav_approval_welfare, KCAR_NewWelfareListActivity.class);
        // All three claims wait for this approver, the gift claim last.
        AppTestSupport.waitUntil(() -> rows(content(waiting)) == 3 && "Wedding gift".equals(text(row(content(waiting), 2), R.id.tvExpenseRemark)));
        // The edited claim is listed with its new medical type.
        assertEquals("Inpatient for a relative", text(row(content(waiting), 1), R.id.tvExpenseRemark));
        clickRow(content(waiting), 2);
        KCAR_NewWelfareDetailActivity toDecide = next(KCAR_NewWelfareDetailActivity.class);
        // Approver mode is loaded once the approve button shows.
        AppTestSupport.waitUntil(() -> "Sister's wedding".equals(text(content(toDecide), R.id.etReason)) && toDecide.findViewById(R.id.btnApprove).isShown());
        assertEquals("Wedding gift", text(content(toDecide), R.id.tvWelfareType));
        // The approver sees the same amount formatting as the requester.
        assertEquals("3,000", text(content(toDecide), R.id.etAmount));
    }

    @Test
    public void approvesAKcarWelfareClaim() throws Exception {
        // On this site the same account that files claims also approves others' claims.
        MainActivity main = AppTestSupport.signIn("kcar.demo", AppTestSupport.PASSWORD).get();
        KCAR_NewWelfareListActivity list = openFromDrawer(main, R.id.nav_approval_welfare, KCAR_NewWelfareListActivity.class);
        // Two claims wait on the approval list.
        AppTestSupport.waitUntil(() -> rows(content(list)) == 2);
        clickRow(content(list), 0);
        KCAR_NewWelfareDetailActivity detail = next(KCAR_NewWelfareDetailActivity.class);
        // Waits for both the load and approver mode before approving.
        AppTestSupport.waitUntil(() -> "Eye examination".equals(text(content(detail), R.id.etReason)) && detail.findViewById(R.id.btnApprove).isShown());
        ((EditText) detail.findViewById(R.id.etApprovalNote)).setText("Approved for payment");
        // Approves with the typed note, after confirmation.
        detail.findViewById(R.id.btnApprove).performClick();
        confirm();
        AppTestSupport.waitUntil(detail::isFinishing);
        // This site's approvals post to Kcar_NewWelfare/Approve.
        JsonObject sent = lastSent("Kcar_NewWelfare/Approve");
        assertEquals(931, sent.get("WelfareID").getAsInt());
        assertEquals("Approved for payment", sent.get("ApproveNote").getAsString());
        // One claim still waits after the approval.
        assertBadge(main, R.id.nav_approval_welfare, "1");

        KCAR_NewWelfareListActivity waiting = openFromDrawer(main, R.id.nav_approval_welfare, KCAR_NewWelfareListActivity.class);
        // The remaining claim is the only row left.
        AppTestSupport.waitUntil(() -> rows(content(waiting)) == 1);
        clickRow(content(waiting), 0);
        KCAR_NewWelfareDetailActivity other = next(KCAR_NewWelfareDetailActivity.class);
        // Waits for the reject button, shown in approver mode.
        AppTestSupport.waitUntil(() -> "Dental care".equals(text(content(other), R.id.etReason)) && other.findViewById(R.id.btnReject).isShown());
        // The requester block shows this claim's own requester.
        assertRequester(content(other), "Branch 1", "Service", "Clerk");
        // Rejected without typing a note; the reject is still sent.
        other.findViewById(R.id.btnReject).performClick();
        confirm();
        AppTestSupport.waitUntil(other::isFinishing);
        // Rejection posts to Kcar_NewWelfare/Reject with claim 932.
        assertEquals(932, lastSent("Kcar_NewWelfare/Reject").get("WelfareID").getAsInt());

        KCAR_NewWelfareListActivity after = openFromDrawer(main, R.id.nav_approval_welfare, KCAR_NewWelfareListActivity.class);
        // No claims wait now.
        assertEquals(0, rows(tab(after, 0)));
        // Tab 2 (Rejected) holds 2 claims, the one just rejected among them.
        assertEquals(2, rows(tab(after, 2)));
        // content(after) still shows Rejected, where this claim is row 0.
        assertEquals("Dental care", text(row(content(after), 0), R.id.tvExpenseTypeAndProject));
        assertEquals(enumNewWelfareStatus.Rejected.getName(), text(row(content(after), 0), R.id.tvStatus));
        // Switches to Approved and opens its first row, the claim approved above.
        clickRow(tab(after, 1), 0);
        KCAR_NewWelfareDetailActivity approved = next(KCAR_NewWelfareDetailActivity.class);
        AppTestSupport.waitUntil(() -> "Eye examination".equals(text(content(approved), R.id.etReason)));
        assertEquals(enumNewWelfareStatus.Approved.getName(), text(content(approved), R.id.tvStatus));
        assertEquals("Approved for payment", text(content(approved), R.id.etApprovalNote));
        // A different position from the rejected claim's requester, so the block reads each
        // claim's own requester.
        assertRequester(content(approved), "Branch 1", "Service", "Mechanic");
    }

    @Test
    public void myManagerApprovesMyWaitingKcarWelfareClaimAndIReadItApproved() throws Exception {
        // Tan, Kai's manager on the KCAR site, has his waiting claim to decide
        MainActivity main = AppTestSupport.signIn("kcar.manager", AppTestSupport.PASSWORD).get();
        KCAR_NewWelfareListActivity list = openFromDrawer(main, R.id.nav_approval_welfare, KCAR_NewWelfareListActivity.class);
        // The single waiting claim is identified by its requester's name.
        AppTestSupport.waitUntil(() -> rows(content(list)) == 1 && "Kai Demo".equals(text(row(content(list), 0), R.id.tvName)));
        clickRow(content(list), 0);
        KCAR_NewWelfareDetailActivity detail = next(KCAR_NewWelfareDetailActivity.class);
        // Approver mode is loaded once the approve button shows.
        AppTestSupport.waitUntil(() -> "Flu treatment".equals(text(content(detail), R.id.etReason)) && detail.findViewById(R.id.btnApprove).isShown());
        // The requester's branch, department and position as stored for that account.
        assertRequester(content(detail), "Branch 1", "Service", "Technician");
        assertEquals("Medical expenses", text(content(detail), R.id.tvWelfareType));
        // The sub-type is shown for the approver too.
        assertEquals("Outpatient", text(content(detail), R.id.tvMedicalType));
        ((EditText) detail.findViewById(R.id.etApprovalNote)).setText("Receipt checked");
        // Approves with the typed note, after confirmation.
        detail.findViewById(R.id.btnApprove).performClick();
        confirm();
        AppTestSupport.waitUntil(detail::isFinishing);
        // Claim 921 is the one approved.
        assertEquals(921, lastSent("Kcar_NewWelfare/Approve").get("WelfareID").getAsInt());
        // Nothing waits for this approver any more.
        assertBadge(main, R.id.nav_approval_welfare, "0");
        KCAR_NewWelfareListActivity after = openFromDrawer(main, R.id.nav_approval_welfare, KCAR_NewWelfareListActivity.class);
        // The Waiting tab is empty.
        assertEquals(0, rows(tab(after, 0)));
        // The decided claim is listed first on Approved.
        assertEquals("Flu treatment", text(row(tab(after, 1), 0), R.id.tvExpenseTypeAndProject));

        // signed in again, Kai reads it approved by Tan, with his note
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_logout, 0);
        confirm();
        // The requester signs in to read the decision.
        MainActivity kai = AppTestSupport.signIn("kcar.demo", AppTestSupport.PASSWORD).get();
        KCAR_NewWelfareListActivity mine = openFromDrawer(kai, R.id.nav_welfare, KCAR_NewWelfareListActivity.class);
        // Their Waiting tab is empty.
        assertEquals(0, rows(tab(mine, 0)));
        // On their Approved tab the claim is listed first.
        assertEquals("Flu treatment", text(row(tab(mine, 1), 0), R.id.tvExpenseTypeAndProject));
        // content(mine) still shows Approved, so row 0 reads the approved status.
        assertEquals(enumNewWelfareStatus.Approved.getName(), text(row(content(mine), 0), R.id.tvStatus));
        clickRow(content(mine), 0);
        KCAR_NewWelfareDetailActivity decided = next(KCAR_NewWelfareDetailActivity.class);
        AppTestSupport.waitUntil(() -> "Flu treatment".equals(text(content(decided), R.id.etReason)));
        assertEquals(enumNewWelfareStatus.Approved.getName(), text(content(decided), R.id.tvStatus));
        assertEquals("Receipt checked", text(content(decided), R.id.etApprovalNote));
        // The last step shows the approved text from the app's strings.
        assertEquals(decided.getString(R.string.approved), OvertimeJobsTest.lastStep(decided));
        // Row 1 of the consideration steps holds the approver; only the ending of its name text is
        // compared.
        assertTrue(text(row((RecyclerView) decided.findViewById(R.id.contentConsideration).findViewById(R.id.recyclerView), 1), R.id.tvFullName).endsWith("Tan Foreman"));
    }

    /**
     * Opens a first-aid list from a drawer item and returns it once its default tab has loaded.
     */
    private static FirstAidListActivity firstAidList(MainActivity main, int drawerItem) {
        // Own visits and visits to approve share this activity class; the drawer item decides
        // which one opens.
        FirstAidListActivity list = openFromDrawer(main, drawerItem, FirstAidListActivity.class);
        // The member's own list shows 1 row; any other drawer item is expected to show 2.
        AppTestSupport.waitUntil(() -> rows(content(list)) == (drawerItem == R.id.nav_First_Aid ? 1 : 2));
        // Returned loaded, so callers can click rows at once.
        return list;
    }

    /** My approved visit's own day and time, the 12th of this month, in every list and detail. */
    private static final java.time.LocalDateTime CUT_FINGER = java.time.LocalDate.now().withDayOfMonth(12).atTime(8, 15);

    /** The list's Approved tab, showing my approved visit. */
    private static FirstAidListActivity approvedTab(FirstAidListActivity list) {
        ((TabLayout) list.findViewById(R.id.tabStatus)).getTabAt(1).select();
        // Tab 1 is Approved; the wait checks the symptom text as well as the count so the previous
        // tab's single row cannot pass.
        AppTestSupport.waitUntil(() -> rows(content(list)) == 1 && "Cut finger".equals(text(row(content(list), 0), R.id.tvDiseaseName)));
        // The same list, now on the Approved tab.
        return list;
    }

    @Test
    public void listsAndRecordsAFirstAidVisit() throws Exception {
        // The default account's own visits.
        MainActivity main = signIn();
        // Opens the Approved tab with its single visit.
        FirstAidListActivity list = approvedTab(firstAidList(main, R.id.nav_First_Aid));
        // my approved visit reads its own day in its row, as when opened (approvedVisit), and last month lists none
        assertEquals(CUT_FINGER.format(java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy")), text(row(content(list), 0), R.id.tvTime));
        // The previous month lists no visits.
        list.findViewById(R.id.ivPrevious).performClick();
        // The list reloads for that month and ends empty.
        AppTestSupport.waitUntil(() -> rows(content(list)) == 0);
        // The floating button opens a blank visit form.
        list.findViewById(R.id.fab).performClick();
        // next() returns the detail activity the button started.
        FirstAidDetailActivity detail = next(FirstAidDetailActivity.class);
        // Approver position 1 on this account's list is the one sent as user 105.
        recordAVisit(detail, "Burn on the hand", 1, "Ann Analyst");
        // First-aid visits post to the FirstAid endpoint.
        JsonObject sent = lastSent("FirstAid");
        // The symptom typed is sent in the Disease field.
        assertEquals("Burn on the hand", sent.get("Disease").getAsString());
        // The approver's user ID, not the name, is sent.
        assertEquals(105, sent.get("ApproveUserID").getAsInt());

        // Reopened from the drawer; the fresh list is back on the current month and the Waiting
        // tab.
        FirstAidListActivity after = openFromDrawer(main, R.id.nav_First_Aid, FirstAidListActivity.class);
        // The new visit is listed second, after the existing waiting one.
        AppTestSupport.waitUntil(() -> rows(content(after)) == 2 && "Burn on the hand".equals(text(row(content(after), 1), R.id.tvDiseaseName)));
        clickRow(content(after), 1);
        FirstAidDetailActivity opened = next(FirstAidDetailActivity.class);
        // The approver's name is the load signal for the reopened visit.
        AppTestSupport.waitUntil(() -> "Ann Analyst".equals(text(content(opened), R.id.tvApprove)));
        assertEquals("Burn on the hand", text(content(opened), R.id.edSymptom));
        // Delete asks for confirmation like save.
        shadowOf(opened).clickMenuItem(R.id.action_delete);
        confirm();
        // The detail finishes once the delete is done.
        AppTestSupport.waitUntil(opened::isFinishing);
        FirstAidListActivity deleted = openFromDrawer(main, R.id.nav_First_Aid, FirstAidListActivity.class);
        // settle lets the fresh list load; the count is then read once instead of being polled.
        AppTestSupport.settle();
        // Only the original waiting visit remains.
        assertEquals(1, rows(content(deleted)));
    }

    @Test
    public void editsAndDeletesMyWaitingFirstAidVisit() throws Exception {
        // Visit 1001 is the default account's waiting visit, its symptom "Headache".
        MainActivity main = signIn();
        FirstAidDetailActivity detail = myWaitingVisit(main, "Headache");
        ((EditText) detail.findViewById(R.id.edSymptom)).setText("Headache and fever");
        // Saving an existing visit uses the same menu action as a new one.
        shadowOf(detail).clickMenuItem(R.id.action_save);
        confirm();
        AppTestSupport.waitUntil(detail::isFinishing);
        JsonObject sent = lastSent("FirstAid");
        // The body carries FirstAidID 1001, so the save updates that visit.
        assertEquals(1001, sent.get("FirstAidID").getAsInt());
        assertEquals("Headache and fever", sent.get("Disease").getAsString());

        // Reopened by its new symptom, which proves the edit was stored.
        FirstAidDetailActivity again = myWaitingVisit(main, "Headache and fever");
        // Delete on the stored visit, confirmed.
        shadowOf(again).clickMenuItem(R.id.action_delete);
        confirm();
        AppTestSupport.waitUntil(again::isFinishing);
        // The delete goes to FirstAid/1001 exactly once.
        assertEquals(1, AppTestSupport.sent("FirstAid/1001").size());
        FirstAidListActivity list = openFromDrawer(main, R.id.nav_First_Aid, FirstAidListActivity.class);
        // settle lets the fresh list load before counting.
        AppTestSupport.settle();
        // No waiting visit is left.
        assertEquals(0, rows(content(list)));
    }

    /** My waiting visit 1001, opened from the list where its row reads the symptom given. */
    private static FirstAidDetailActivity myWaitingVisit(MainActivity main, String symptom) {
        // firstAidList waits for the single waiting row.
        FirstAidListActivity list = firstAidList(main, R.id.nav_First_Aid);
        // The symptom check keeps the wait going until the row shows the expected text.
        AppTestSupport.waitUntil(() -> symptom.equals(text(row(content(list), 0), R.id.tvDiseaseName)));
        // Row 0 is the only waiting visit, 1001.
        clickRow(content(list), 0);
        FirstAidDetailActivity detail = next(FirstAidDetailActivity.class);
        // The approver's name is the load signal; this visit names the manager account as
        // approver.
        AppTestSupport.waitUntil(() -> "Sam Manager".equals(text(content(detail), R.id.tvApprove)));
        // The symptom field is read only after the approver name has loaded.
        assertEquals(symptom, text(content(detail), R.id.edSymptom));
        // Returns the loaded detail so callers can change it, delete it or verify it.
        return detail;
    }

    @Test
    public void aFirstAidVisitWithoutSymptomOrApproverIsRefused() throws Exception {
        // A blank visit form from the member's own list.
        firstAidList(signIn(), R.id.nav_First_Aid).findViewById(R.id.fab).performClick();
        FirstAidDetailActivity detail = next(FirstAidDetailActivity.class);
        // Save is refused by the form check before any confirmation, so confirm() is not called.
        shadowOf(detail).clickMenuItem(R.id.action_save);
        // A missing symptom is flagged on its field.
        assertNotNull(((TextView) detail.findViewById(R.id.edSymptom)).getError());
        // A missing approver is flagged as well; both checks run in the same save.
        assertNotNull(((TextView) detail.findViewById(R.id.tvApprove)).getError());
        // No visit body reached the endpoint.
        assertTrue(AppTestSupport.sent("FirstAid").isEmpty());
    }

    /** My approved first-aid visit, loaded. */
    private static FirstAidDetailActivity approvedVisit() {
        // Opens the approved visit from the Approved tab of a fresh sign-in's own list.
        clickRow(content(approvedTab(firstAidList(signIn(), R.id.nav_First_Aid))), 0);
        FirstAidDetailActivity detail = next(FirstAidDetailActivity.class);
        // Waits until the clock-in button is shown and enabled, the state the PIN tests start
        // from.
        AppTestSupport.waitUntil(() -> "Cut finger".equals(text(content(detail), R.id.edSymptom))
                && detail.findViewById(R.id.btnClockIn).isShown() && detail.findViewById(R.id.btnClockIn).isEnabled());
        // The detail shows the visit's date and time in the unpadded format.
        assertEquals(CUT_FINGER.format(java.time.format.DateTimeFormatter.ofPattern("d/M/yyyy HH:mm")), text(content(detail), R.id.tvOnDate));
        // Returned with clock-in ready.
        return detail;
    }

    /**
     * Enters a PIN through the clock-in dialog on an approved visit.
     */
    private static void enterPin(FirstAidDetailActivity detail, String pin) {
        // Clock-in opens a dialog rather than stamping at once.
        detail.findViewById(R.id.btnClockIn).performClick();
        // The PIN dialog is shown under the tag "Dialog".
        AppTestSupport.waitUntil(() -> detail.getSupportFragmentManager().findFragmentByTag("Dialog") != null);
        // The PIN field and submit button are inside the dialog's window, so they are looked up
        // from its decor view.
        View dialog = ((DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("Dialog")).getDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.etPassword)).setText(pin);
        // Submitting sends the stamp only when the PIN is accepted.
        dialog.findViewById(R.id.btnSubmit).performClick();
    }

    @Test
    public void clocksIntoTheFirstAidRoomWithItsPin() throws Exception {
        // Starts from an approved visit with clock-in enabled.
        FirstAidDetailActivity detail = approvedVisit();
        enterPin(detail, "2468");
        // An accepted PIN disables clock-in and enables clock-out.
        AppTestSupport.waitUntil(() -> !detail.findViewById(R.id.btnClockIn).isEnabled() && detail.findViewById(R.id.btnClockOut).isEnabled());
        // Exactly one time stamp was sent.
        assertEquals(1, AppTestSupport.sent("FirstAid/StampTimeFirstAid").size());
    }

    @Test
    public void aWrongFirstAidPinIsRefused() throws Exception {
        // Starts from the same approved visit.
        FirstAidDetailActivity detail = approvedVisit();
        // A PIN that differs from the one accepted above.
        enterPin(detail, "1111");
        // The refusal is shown as this dialog message from the app's strings.
        assertEquals(detail.getString(R.string.error_first_aid_enter_password), ServiceJobsTest.latestDialogMessage());
        // A refused PIN sends no time stamp.
        assertTrue(AppTestSupport.sent("FirstAid/StampTimeFirstAid").isEmpty());
    }

    @Test
    public void approvesAndRejectsFirstAidVisits() throws Exception {
        // The default account is approver for two visits.
        MainActivity main = signIn();
        // Row 0 of the approval list.
        clickRow(content(firstAidList(main, R.id.nav_approve_first_aid)), 0);
        FirstAidDetailActivity detail = next(FirstAidDetailActivity.class);
        // The approver field names the signed-in account, the approver of this visit.
        AppTestSupport.waitUntil(() -> "Dana Demo".equals(text(content(detail), R.id.tvApprove)));
        assertEquals("Dizziness", text(content(detail), R.id.edSymptom));
        // The requester block shows the visit owner's branch, department and position.
        assertRequester(content(detail), "Head Office", "Sales", "Sales Officer");
        // On the approver's own device the verify button stays hidden; it appears only on the
        // requester's phone.
        assertFalse(detail.findViewById(R.id.btnVerify).isShown());
        assertTrue(detail.findViewById(R.id.btnApprove).isShown());
        // Approves the visit, after confirmation.
        detail.findViewById(R.id.btnApprove).performClick();
        confirm();
        AppTestSupport.waitUntil(detail::isFinishing);
        // Visit 1011 was approved.
        assertEquals(1011, lastSent("FirstAid/Approve").get("FirstAidID").getAsInt());
        // One visit still waits.
        assertBadge(main, R.id.nav_approve_first_aid, "1");

        FirstAidListActivity waiting = openFromDrawer(main, R.id.nav_approve_first_aid, FirstAidListActivity.class);
        // The remaining visit is the only row.
        AppTestSupport.waitUntil(() -> rows(content(waiting)) == 1 && "Sprained ankle".equals(text(row(content(waiting), 0), R.id.tvDiseaseName)));
        clickRow(content(waiting), 0);
        FirstAidDetailActivity other = next(FirstAidDetailActivity.class);
        // Waits for the reject button and the approver name before acting.
        AppTestSupport.waitUntil(() -> other.findViewById(R.id.btnReject).isShown() && "Dana Demo".equals(text(content(other), R.id.tvApprove)));
        // Rejects, after confirmation.
        other.findViewById(R.id.btnReject).performClick();
        confirm();
        AppTestSupport.waitUntil(other::isFinishing);
        // Rejection posts to FirstAid/Reject with visit 1012.
        assertEquals(1012, lastSent("FirstAid/Reject").get("FirstAidID").getAsInt());

        FirstAidListActivity after = openFromDrawer(main, R.id.nav_approve_first_aid, FirstAidListActivity.class);
        // The Waiting tab is empty.
        assertEquals(0, rows(tab(after, 0)));
        // The approved visit heads the Approved tab.
        assertEquals("Dizziness", text(row(tab(after, 1), 0), R.id.tvDiseaseName));
        // Approved holds 2 visits.
        assertEquals(2, rows(content(after)));
        // Tab 2 (Rejected) shows the rejected visit first.
        assertEquals("Sprained ankle", text(row(tab(after, 2), 0), R.id.tvDiseaseName));
        // Opens that row while Rejected is selected.
        clickRow(content(after), 0);
        FirstAidDetailActivity rejected = next(FirstAidDetailActivity.class);
        AppTestSupport.waitUntil(() -> "Sprained ankle".equals(text(content(rejected), R.id.edSymptom)));
        assertEquals(enumFirstAidStatus.Rejected.getName(), text(content(rejected), R.id.tvStatus));
        // A decided visit hides the reject button.
        assertFalse(rejected.findViewById(R.id.btnReject).isShown());
        // The previous month lists no visits.
        after.findViewById(R.id.ivPrevious).performClick();
        AppTestSupport.waitUntil(() -> rows(content(after)) == 0);
        // Nothing waits for approval.
        assertBadge(main, R.id.nav_approve_first_aid, "0");

        // signed in, Lee Worker reads his visit approved by Dana
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_logout, 0);
        confirm();
        // The owner's account signs in with its own password.
        FirstAidListActivity his = openFromDrawer(AppTestSupport.signIn("change@humanos.test", "temp1234").get(), R.id.nav_First_Aid, FirstAidListActivity.class);
        // Their Waiting tab is empty.
        assertEquals(0, rows(tab(his, 0)));
        // The approved visit heads their Approved tab.
        assertEquals("Dizziness", text(row(tab(his, 1), 0), R.id.tvDiseaseName));
        // Their Approved tab holds 2 visits.
        assertEquals(2, rows(content(his)));
        // Row 0 is the visit approved above.
        clickRow(content(his), 0);
        FirstAidDetailActivity approved = next(FirstAidDetailActivity.class);
        AppTestSupport.waitUntil(() -> "Dizziness".equals(text(content(approved), R.id.edSymptom)) && "Dana Demo".equals(text(content(approved), R.id.tvApprove)));
        // The owner sees the approved status.
        assertEquals(enumFirstAidStatus.Approved.getName(), text(content(approved), R.id.tvStatus));
    }

    @Test
    public void aWorkersNewFirstAidVisitWaitsForTheApproverHeNamesAndHeReadsItApproved() throws Exception {
        // signed in with his face, Wes records a visit naming Sam as approver: it waits in his own list
        MainActivity main = AppTestSupport.signInWithFace("face@humanos.test").get();
        // Its own list with one visit already shown.
        FirstAidListActivity his = firstAidList(main, R.id.nav_First_Aid);
        his.findViewById(R.id.fab).performClick();
        FirstAidDetailActivity detail = next(FirstAidDetailActivity.class);
        // Approver position 0 on this account's list is the manager account.
        recordAVisit(detail, "Twisted wrist", 0, "Sam Manager");
        FirstAidListActivity waiting = openFromDrawer(main, R.id.nav_First_Aid, FirstAidListActivity.class);
        // The new visit waits second in the account's own list.
        AppTestSupport.waitUntil(() -> rows(content(waiting)) == 2 && "Twisted wrist".equals(text(row(content(waiting), 1), R.id.tvDiseaseName)));

        // signed in, Sam has it to approve beside Dana's visit, with Wes's name and post
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_logout, 0);
        confirm();
        // The named approver signs in with its third argument.
        main = AppTestSupport.signIn("mfa@humanos.test", AppTestSupport.PASSWORD, "135790").get();
        // Two visits now wait: the one already there and the new one.
        assertBadge(main, R.id.nav_approve_first_aid, "2");
        FirstAidListActivity list = openFromDrawer(main, R.id.nav_approve_first_aid, FirstAidListActivity.class);
        // The new visit is second on the approval list.
        AppTestSupport.waitUntil(() -> rows(content(list)) == 2 && "Twisted wrist".equals(text(row(content(list), 1), R.id.tvDiseaseName)));
        clickRow(content(list), 1);
        FirstAidDetailActivity approve = next(FirstAidDetailActivity.class);
        // Waits for the symptom, approver mode and the approver name together.
        AppTestSupport.waitUntil(() -> "Twisted wrist".equals(text(content(approve), R.id.edSymptom)) && approve.findViewById(R.id.btnApprove).isShown()
                && "Sam Manager".equals(text(content(approve), R.id.tvApprove)));
        // The requester block shows the face-sign-in account's details.
        assertRequester(content(approve), "Head Office", "Human Resources", "HR Officer");
        // Approves, after confirmation.
        approve.findViewById(R.id.btnApprove).performClick();
        confirm();
        AppTestSupport.waitUntil(approve::isFinishing);
        // One visit still waits.
        assertBadge(main, R.id.nav_approve_first_aid, "1");

        // signed in again, Wes reads it approved by Sam
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_logout, 0);
        confirm();
        // The requester signs in by face again.
        FirstAidListActivity after = openFromDrawer(AppTestSupport.signInWithFace("face@humanos.test").get(), R.id.nav_First_Aid, FirstAidListActivity.class);
        // Their other visit still waits.
        assertEquals("Sprained ankle", text(row(tab(after, 0), 0), R.id.tvDiseaseName));
        // The approved visit is listed first on Approved.
        assertEquals("Twisted wrist", text(row(tab(after, 1), 0), R.id.tvDiseaseName));
        // Row 0 of the Approved tab, selected by the previous line.
        clickRow(content(after), 0);
        FirstAidDetailActivity approved = next(FirstAidDetailActivity.class);
        AppTestSupport.waitUntil(() -> "Twisted wrist".equals(text(content(approved), R.id.edSymptom)) && "Sam Manager".equals(text(content(approved), R.id.tvApprove)));
        // The requester sees the approved status.
        assertEquals(enumFirstAidStatus.Approved.getName(), text(content(approved), R.id.tvStatus));
    }

    @Test
    public void myManagerApprovesMyWaitingFirstAidVisitAndIReadItApproved() throws Exception {
        // Sam, Dana's manager, has her waiting visit to approve
        MainActivity main = AppTestSupport.signIn("mfa@humanos.test", AppTestSupport.PASSWORD, "135790").get();
        FirstAidListActivity list = openFromDrawer(main, R.id.nav_approve_first_aid, FirstAidListActivity.class);
        // Only that visit waits, identified by its symptom.
        AppTestSupport.waitUntil(() -> rows(content(list)) == 1 && "Headache".equals(text(row(content(list), 0), R.id.tvDiseaseName)));
        clickRow(content(list), 0);
        FirstAidDetailActivity detail = next(FirstAidDetailActivity.class);
        // Waits for the symptom, approver mode and the approver name together.
        AppTestSupport.waitUntil(() -> "Headache".equals(text(content(detail), R.id.edSymptom)) && detail.findViewById(R.id.btnApprove).isShown()
                && "Sam Manager".equals(text(content(detail), R.id.tvApprove)));
        // The requester block shows the default account's details.
        assertRequester(content(detail), "Head Office", "Human Resources", "HR Officer");
        // Approves, after confirmation.
        detail.findViewById(R.id.btnApprove).performClick();
        confirm();
        AppTestSupport.waitUntil(detail::isFinishing);
        // Nothing waits for this approver now.
        assertBadge(main, R.id.nav_approve_first_aid, "0");

        // signed in again, Dana reads it approved by Sam
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_logout, 0);
        confirm();
        // The default account signs in again.
        FirstAidListActivity mine = openFromDrawer(signIn(), R.id.nav_First_Aid, FirstAidListActivity.class);
        // Its Waiting tab is empty.
        assertEquals(0, rows(tab(mine, 0)));
        // The visit heads its Approved tab.
        assertEquals("Headache", text(row(tab(mine, 1), 0), R.id.tvDiseaseName));
        // Row 0 of the Approved tab, selected by the previous line.
        clickRow(content(mine), 0);
        FirstAidDetailActivity decided = next(FirstAidDetailActivity.class);
        AppTestSupport.waitUntil(() -> "Headache".equals(text(content(decided), R.id.edSymptom)) && "Sam Manager".equals(text(content(decided), R.id.tvApprove)));
        // The requester sees the approved status.
        assertEquals(enumFirstAidStatus.Approved.getName(), text(content(decided), R.id.tvStatus));
    }

    @Test
    public void kaisFirstAidVisitWaitsForTanWhoRejectsItAndKaiReadsItRejected() throws Exception {
        // on the KCAR site Kai records a visit and is offered his manager Tan as approver
        MainActivity main = AppTestSupport.signIn("kcar.demo", AppTestSupport.PASSWORD).get();
        // Opens a blank visit form from the own list's button.
        openFromDrawer(main, R.id.nav_First_Aid, FirstAidListActivity.class).findViewById(R.id.fab).performClick();
        FirstAidDetailActivity detail = next(FirstAidDetailActivity.class);
        // Position 0 on this site's approver list is its manager account.
        recordAVisit(detail, "Bruised knee", 0, "Tan Foreman");

        // signed in, Tan has Kai's visit alone to decide, with Kai's branch and post, and rejects it
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_logout, 0);
        confirm();
        // The manager signs in with two arguments.
        main = AppTestSupport.signIn("kcar.manager", AppTestSupport.PASSWORD).get();
        // Only this one visit waits for them.
        assertBadge(main, R.id.nav_approve_first_aid, "1");
        FirstAidListActivity list = openFromDrawer(main, R.id.nav_approve_first_aid, FirstAidListActivity.class);
        // The visit is the only row.
        AppTestSupport.waitUntil(() -> rows(content(list)) == 1 && "Bruised knee".equals(text(row(content(list), 0), R.id.tvDiseaseName)));
        clickRow(content(list), 0);
        FirstAidDetailActivity decide = next(FirstAidDetailActivity.class);
        // Waits for reject and the approver name before acting.
        AppTestSupport.waitUntil(() -> decide.findViewById(R.id.btnReject).isShown() && "Tan Foreman".equals(text(content(decide), R.id.tvApprove)));
        // The requester block shows the other-site account's details.
        assertRequester(content(decide), "Branch 1", "Service", "Technician");
        // Rejects, after confirmation.
        decide.findViewById(R.id.btnReject).performClick();
        confirm();
        AppTestSupport.waitUntil(decide::isFinishing);
        // Nothing waits any more.
        assertBadge(main, R.id.nav_approve_first_aid, "0");
        // his own visit is offered Kai, not the HumanOS people
        openFromDrawer(main, R.id.nav_First_Aid, FirstAidListActivity.class).findViewById(R.id.fab).performClick();
        FirstAidDetailActivity his = next(FirstAidDetailActivity.class);
        // The approver list is drawn per site: position 0 here is the site's other account, not an
        // account of the first site.
        ServiceJobsTest.pick(his, his.findViewById(R.id.lyt_approve), ApproveFirstAidSelectItemActivity.class, 0);
        // Only the shown name is checked; the form is left unsaved.
        assertEquals("Kai Demo", text(content(his), R.id.tvApprove));

        // signed in again, Kai reads it rejected by Tan
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_logout, 0);
        confirm();
        // The other-site account signs in again.
        FirstAidListActivity mine = openFromDrawer(AppTestSupport.signIn("kcar.demo", AppTestSupport.PASSWORD).get(), R.id.nav_First_Aid, FirstAidListActivity.class);
        // Its Waiting tab is empty.
        assertEquals(0, rows(tab(mine, 0)));
        // Tab 2 (Rejected) shows the visit first.
        assertEquals("Bruised knee", text(row(tab(mine, 2), 0), R.id.tvDiseaseName));
        // Row 0 of the Rejected tab, selected by the previous line.
        clickRow(content(mine), 0);
        FirstAidDetailActivity rejected = next(FirstAidDetailActivity.class);
        AppTestSupport.waitUntil(() -> "Bruised knee".equals(text(content(rejected), R.id.edSymptom)) && "Tan Foreman".equals(text(content(rejected), R.id.tvApprove)));
        // The requester sees the rejected status and the approver's name.
        assertEquals(enumFirstAidStatus.Rejected.getName(), text(content(rejected), R.id.tvStatus));
    }

    @Test
    public void theApproverConfirmsAndApprovesOnTheRequestersPhone() throws Exception {
        // The requester opens their own waiting visit.
        FirstAidDetailActivity detail = myWaitingVisit(signIn(), "Headache");
        // Approve stays hidden on the requester's phone until the approver has verified.
        assertFalse(detail.findViewById(R.id.btnApprove).isShown());
        // Clock-in is not offered for a waiting visit.
        assertFalse(detail.findViewById(R.id.btnClockIn).isShown());
        // Verify opens a dialog tagged "Dialog".
        detail.findViewById(R.id.btnVerify).performClick();
        // Waits until the dialog fragment is attached.
        AppTestSupport.waitUntil(() -> detail.getSupportFragmentManager().findFragmentByTag("Dialog") != null);
        // The entry field and submit button are in the dialog's window.
        View verify = ((DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("Dialog")).getDialog().getWindow().getDecorView();
        ((EditText) verify.findViewById(R.id.etPassword)).setText("1101700000001");
        // Submitting sends the typed identifier for checking.
        verify.findViewById(R.id.btnSubmit).performClick();
        // Verify is set to GONE once the identifier is accepted, which is what the wait polls for.
        AppTestSupport.waitUntil(() -> detail.findViewById(R.id.btnVerify).getVisibility() == View.GONE);
        // The digits typed are sent unchanged as CitizenID.
        assertEquals("1101700000001", lastSent("FirstAid/RequestCitizenIDVerify").get("CitizenID").getAsString());
        // Once verified, the approve button appears on this same phone.
        assertTrue(detail.findViewById(R.id.btnApprove).isShown());
        // Approves, after confirmation.
        detail.findViewById(R.id.btnApprove).performClick();
        confirm();
        AppTestSupport.waitUntil(detail::isFinishing);
        // The approval is for visit 1001.
        assertEquals(1001, lastSent("FirstAid/Approve").get("FirstAidID").getAsInt());
    }

    /**
     * Vaccination records are reached through the profile screen, not from the drawer.
     */
    private static VaccineRecordListActivity vaccineRecords() {
        // Opens the default account's profile.
        ViewProfileActivity profile = openFromDrawer(signIn(), R.id.nav_profile, ViewProfileActivity.class);
        // The history row is shown only after the profile has loaded.
        AppTestSupport.waitUntil(() -> profile.findViewById(R.id.lyt_VaccineHistory).isShown());
        // Tapping it starts the record list.
        profile.findViewById(R.id.lyt_VaccineHistory).performClick();
        VaccineRecordListActivity list = next(VaccineRecordListActivity.class);
        // The list holds 4 records once loaded.
        AppTestSupport.waitUntil(() -> rows(content(list)) == 4);
        return list;
    }

    @Test
    public void rejectsAWelfareClaimAndItsRequesterReadsItRejected() throws Exception {
        // The default account rejects one of its two waiting approvals.
        MainActivity main = signIn();
        HMOS_NewWelfareListActivity list = openFromDrawer(main, R.id.nav_approval_welfare, HMOS_NewWelfareListActivity.class);
        // Row 1 is identified by its requester's name.
        AppTestSupport.waitUntil(() -> rows(content(list)) == 2 && "Lee Worker".equals(text(row(content(list), 1), R.id.tvName)));
        clickRow(content(list), 1);
        HMOS_NewWelfareDetailActivity detail = next(HMOS_NewWelfareDetailActivity.class);
        // Waits for the reason and the reject button together.
        AppTestSupport.waitUntil(() -> "Physiotherapy".equals(text(content(detail), R.id.etReason)) && detail.findViewById(R.id.btnReject).isShown());
        ((EditText) detail.findViewById(R.id.etApprovalNote)).setText("Over the yearly quota");
        // Rejects with the typed note, after confirmation.
        detail.findViewById(R.id.btnReject).performClick();
        confirm();
        AppTestSupport.waitUntil(detail::isFinishing);
        // One claim still waits.
        assertBadge(main, R.id.nav_approval_welfare, "1");

        // signed in, Lee Worker reads his claim rejected, with Dana's note
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_logout, 0);
        confirm();
        // The requester signs in with their own password.
        HMOS_NewWelfareListActivity his = openFromDrawer(AppTestSupport.signIn("change@humanos.test", "temp1234").get(), R.id.nav_welfare, HMOS_NewWelfareListActivity.class);
        // Their Waiting tab is empty.
        assertEquals(0, rows(tab(his, 0)));
        // Tab 2 (Rejected) shows the claim first.
        assertEquals("Physiotherapy", text(row(tab(his, 2), 0), R.id.tvExpenseTypeAndProject));
        // Their Rejected tab holds 2 claims.
        assertEquals(2, rows(content(his)));
        // Row 0 reads the rejected status name.
        assertEquals(enumNewWelfareStatus.Rejected.getName(), text(row(content(his), 0), R.id.tvStatus));
        clickRow(content(his), 0);
        HMOS_NewWelfareDetailActivity decided = next(HMOS_NewWelfareDetailActivity.class);
        AppTestSupport.waitUntil(() -> "Physiotherapy".equals(text(content(decided), R.id.etReason)));
        // The requester sees the rejected status.
        assertEquals(enumNewWelfareStatus.Rejected.getName(), text(content(decided), R.id.tvStatus));
        // The approver's note is shown on the requester's detail.
        assertEquals("Over the yearly quota", text(content(decided), R.id.etApprovalNote));
    }

    @Test
    public void addsAVaccinationRecord() throws Exception {
        // The floating button on the record list opens a blank record.
        vaccineRecords().findViewById(R.id.fab).performClick();
        VaccineRecordDetailActivity detail = next(VaccineRecordDetailActivity.class);
        // Year position 0.
        pickInDialog(detail, detail.findViewById(R.id.lyt_year), "YearDialog", 0);
        // Vaccine type position 1, sent as VaccineTypeID 2.
        pickInDialog(detail, detail.findViewById(R.id.lyt_vaccine), "VaccineTypeDialog", 1);
        // The brand picker appears only after a type is chosen.
        AppTestSupport.waitUntil(() -> detail.findViewById(R.id.lyt_vaccine_brand).isShown());
        // Brand position 1, sent as VaccineSubTypeID 22.
        pickInDialog(detail, detail.findViewById(R.id.lyt_vaccine_brand), "VaccineSubTypeDialog", 1);
        // Choosing a brand fills the manufacturer field by itself.
        assertEquals("Moderna", text(content(detail), R.id.etManufacturer));
        // Tapping the receive-date row shows a date picker tagged "on_date".
        detail.findViewById(R.id.lyt_receive_date).performClick();
        // The picker is not tapped; the fragment in contentContainer implements the picker's date
        // listener, and onDateSet is called on it directly with the month passed as the picker
        // reports it.
        AppTestSupport.waitUntil(() -> detail.getSupportFragmentManager().findFragmentByTag("on_date") != null);
        ((CalendarDatePickerDialogFragment.OnDateSetListener) detail.getSupportFragmentManager().findFragmentById(R.id.contentContainer))
                .onDateSet((CalendarDatePickerDialogFragment) detail.getSupportFragmentManager().findFragmentByTag("on_date"), 2026, 0, 15);
        ((EditText) detail.findViewById(R.id.etDoseNo)).setText("3");
        // Saving a vaccination record asks for no confirmation; the activity finishes directly.
        shadowOf(detail).clickMenuItem(R.id.action_save);
        AppTestSupport.waitUntil(detail::isFinishing);
        // Records post to the VaccineRecord endpoint.
        JsonObject sent = lastSent("VaccineRecord");
        assertEquals(2, sent.get("VaccineTypeID").getAsInt());
        assertEquals(22, sent.get("VaccineSubTypeID").getAsInt());
        // The dose typed as "3" is sent as the number 3.
        assertEquals(3, sent.get("DoseNo").getAsInt());
        // The record is sent for the signed-in default account.
        assertEquals(101, sent.get("UserID").getAsInt());
    }

    @Test
    public void editingAVaccinationRecordMarksItsVaccineAndDeletes() throws Exception {
        // Row 1 of the record list is opened for editing.
        clickRow(content(vaccineRecords()), 1);
        VaccineRecordDetailActivity detail = next(VaccineRecordDetailActivity.class);
        // The stored vaccine type shows on the form.
        assertEquals("COVID-19", text(content(detail), R.id.tvVaccine));
        // Opened only to inspect the dialog; openDialog still requires at least 2 rows.
        View types = openDialog(detail, detail.findViewById(R.id.lyt_vaccine), "VaccineTypeDialog", 1);
        // Row 0 is not the record's type, so it shows no marker.
        assertEquals(View.GONE, row(types, 0).findViewById(R.id.ivPreviousSelected).getVisibility());
        // The marker shows on the record's stored type, row 1.
        assertEquals(View.VISIBLE, row(types, 1).findViewById(R.id.ivPreviousSelected).getVisibility());
        ((DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("VaccineTypeDialog")).dismiss();

        // Delete asks for confirmation.
        shadowOf(detail).clickMenuItem(R.id.action_delete);
        confirm();
        // The detail finishes once the delete is done.
        AppTestSupport.waitUntil(detail::isFinishing);
        // The delete goes to VaccineRecord/1 exactly once.
        assertEquals(1, AppTestSupport.sent("VaccineRecord/1").size());
    }
}
