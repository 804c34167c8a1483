/*
 * Robolectric tests that drive the payslip screens through their views against a stub started by
 * AppTestSupport: the identity check, the payslip list and detail, the PDF downloads and income
 * acknowledgment. Each test signs in, taps through the drawer or list rows, and follows each
 * screen change with open, which takes the intent the app started, checks where it goes and builds
 * that activity from it. Loads and downloads finish asynchronously, so tests poll with waitUntil
 * before asserting on rows, texts, dialogs or saved files.
 */
package com.dalsaren.humanos.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalsaren.humanos.AppTestSupport;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.activities.IncomeAcknowledgmentDetailActivity;
import com.dalsaren.humanos.activities.IncomeAcknowledgmentListActivity;
import com.dalsaren.humanos.activities.MainActivity;
import com.dalsaren.humanos.activities.PaySlipActivity;
import com.dalsaren.humanos.activities.PaySlipDetailActivity;
import com.dalsaren.humanos.constants.enumPayrollStatus;
import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** Payslips after the identity check, one payslip, the PDF downloads, income acknowledgment. */
@RunWith(RobolectricTestRunner.class)
public class PayslipJobsTest {
    /**
     * Handle from startStub, set before each test and closed after it, so every test gets its own
     * stub.
     */
    private AutoCloseable stub;

    @Before
    public void startStub() throws Exception {
        // The reset runs before the stub starts, so each test begins from the same app state.
        AppTestSupport.resetApp();
        stub = AppTestSupport.startStub();
    }

    @After
    public void stopStub() throws Exception {
        stub.close();
    }

    /**
     * Consumes the next started intent, asserts its target class, then builds and sets up that
     * activity with it; if nothing was started, nextStarted gives null and getComponent throws.
     */
    private static <T extends Activity> T open(Class<T> type) {
        Intent intent = AppTestSupport.nextStarted();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The drawer's payslip item, with the password typed into the identity check it asks for. */
    private PaySlipActivity openPayslips(String password) {
        MainActivity main = AppTestSupport.signIn(AppTestSupport.USER, AppTestSupport.PASSWORD).get();
        Menu drawer = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        drawer.performIdentifierAction(R.id.nav_payslip, 0);
        PaySlipActivity payslips = open(PaySlipActivity.class);
        // The identity check is a DialogFragment tagged "Dialog"; its view holds the password
        // field and the submit and cancel buttons.
        View check = ((DialogFragment) payslips.getSupportFragmentManager().findFragmentByTag("Dialog")).getView();
        ((EditText) check.findViewById(R.id.etPassword)).setText(password);
        check.findViewById(R.id.btnSubmit).performClick();
        return payslips;
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.recyclerView);
    }

    private static int rows(Activity activity) {
        // Gives zero while no adapter is set, so polls on the row count can run before the list
        // has loaded.
        return list(activity).getAdapter() == null ? 0 : list(activity).getAdapter().getItemCount();
    }

    private static View row(Activity activity, int position) {
        RecyclerView recycler = list(activity);
        // Measuring and laying out at a fixed 1000 by 2000 size makes the RecyclerView bind its
        // view holders; without a layout pass, findViewHolderForAdapterPosition returns null.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1000, 2000);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static PaySlipDetailActivity openFirstPayslip(PaySlipActivity payslips) {
        // Both the two-row list and the detail total must have loaded before the next step, or the
        // click or the caller's asserts would run on empty views.
        AppTestSupport.waitUntil(() -> rows(payslips) == 2);
        row(payslips, 0).findViewById(R.id.lyt_parent).performClick();
        PaySlipDetailActivity detail = open(PaySlipDetailActivity.class);
        AppTestSupport.waitUntil(() -> text(detail, R.id.tvTotal).equals("28,500.00"));
        return detail;
    }

    /** Waits for the file the app saves and checks that it opens it as a PDF. */
    private static void assertSavedAndOpened(FragmentActivity activity, String name) {
        // The file is looked up in the app's external Downloads folder under the name the test
        // expects.
        File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), name);
        // A one-element array lets the lambda record the chooser, since it may only capture
        // effectively final locals.
        Intent[] chooser = new Intent[1];
        AppTestSupport.waitUntil(() -> {
            // Each poll drains every intent started so far and keeps the last chooser seen; all
            // other intents are dropped.
            for (Intent next; (next = AppTestSupport.nextStarted()) != null; ) {
                chooser[0] = Intent.ACTION_CHOOSER.equals(next.getAction()) ? next : chooser[0];
            }
            return chooser[0] != null;
        });
        // The file size is checked only after the chooser shows up.
        assertTrue(file.length() > 0);
        // The chooser wraps the actual view intent in EXTRA_INTENT, and that inner intent must
        // carry the PDF type.
        Intent view = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
    }

    @Test
    public void listsTheYearsPayslipsAfterThePasswordCheck() {
        PaySlipActivity payslips = openPayslips(AppTestSupport.PASSWORD);
        AppTestSupport.waitUntil(() -> rows(payslips) == 2);
        assertEquals("28,500.00", ((TextView) row(payslips, 0).findViewById(R.id.tvReceiveNet)).getText().toString());
    }

    @Test
    public void aWrongPasswordShowsTheServiceErrorAndNoPayslips() {
        PaySlipActivity payslips = openPayslips("wrong");
        // Every dialog shown so far is searched, so the message passes no matter which dialog
        // shows it.
        AppTestSupport.waitUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog.findViewById(R.id.txtMessage) != null
                && ((TextView) dialog.findViewById(R.id.txtMessage)).getText().toString().equals("The password is incorrect.")));
        // After the failed check the list has no adapter or an empty one, so rows gives 0.
        assertEquals(0, rows(payslips));
    }

    @Test
    public void cancellingTheCheckClosesThePayslips() {
        MainActivity main = AppTestSupport.signIn(AppTestSupport.USER, AppTestSupport.PASSWORD).get();
        Menu drawer = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        drawer.performIdentifierAction(R.id.nav_payslip, 0);
        PaySlipActivity payslips = open(PaySlipActivity.class);
        ((DialogFragment) payslips.getSupportFragmentManager().findFragmentByTag("Dialog")).getView().findViewById(R.id.btnCancel).performClick();
        // Cancelling the check finishes the payslip activity instead of leaving it open with no
        // data.
        assertTrue(payslips.isFinishing());
    }

    @Test
    public void aResignedUsersOnlyPageIsTheirPayslips() {
        MainActivity main = AppTestSupport.signIn("former@humanos.test", AppTestSupport.PASSWORD).get();
        // A resigned user's pager has exactly one page, and MainActivity's own list then loads the
        // same two payslips.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewpager)).getAdapter().getCount());
        AppTestSupport.waitUntil(() -> rows(main) == 2);
    }

    @Test
    public void showsOnePayslipWithItsTotals() {
        PaySlipDetailActivity detail = openFirstPayslip(openPayslips(AppTestSupport.PASSWORD));
        assertEquals("28,500.00", text(detail, R.id.tvResultNetIncome));
        // The header joins the employee id and name with " : ".
        assertEquals("E101 : Dana Demo", text(detail, R.id.tvIdAndName));
    }

    @Test
    public void downloadsThePayslipAndPnd3PdfsAndOpensThem() {
        // Both links are tried on the same detail screen; the second check drains intents again,
        // so it waits for a new chooser.
        PaySlipDetailActivity detail = openFirstPayslip(openPayslips(AppTestSupport.PASSWORD));
        detail.findViewById(R.id.tvLinkDownload).performClick();
        assertSavedAndOpened(detail, "DownloadPaySlip.pdf");
        detail.findViewById(R.id.tvLinkDownloadPnd3).performClick();
        assertSavedAndOpened(detail, "DownloadPaySlipPND3.pdf");
    }

    @Test
    public void downloadsTheYearsTaxCertificateAndOpensIt() {
        PaySlipActivity payslips = openPayslips(AppTestSupport.PASSWORD);
        AppTestSupport.waitUntil(() -> rows(payslips) == 2);
        // The yearly tax certificate is downloaded from the list screen, not from a single
        // payslip.
        payslips.findViewById(R.id.btnDownload50Tavi).performClick();
        assertSavedAndOpened(payslips, "DownloadTax50Tavi.pdf");
    }

    @Test
    public void acknowledgesAWaitingIncome() throws Exception {
        PaySlipActivity payslips = openPayslips(AppTestSupport.PASSWORD);
        // A counter of "2" means two incomes are waiting, and the list opened next has the same
        // two rows.
        AppTestSupport.waitUntil(() -> text(payslips, R.id.tvIncomeAcknowledgmentCounter).equals("2"));
        payslips.findViewById(R.id.btnAcknowledgment).performClick();
        IncomeAcknowledgmentListActivity list = open(IncomeAcknowledgmentListActivity.class);
        AppTestSupport.waitUntil(() -> rows(list) == 2);
        assertEquals(enumPayrollStatus.Waiting.getName(), ((TextView) row(list, 0).findViewById(R.id.tvStatus)).getText().toString());
        row(list, 0).findViewById(R.id.lyt_parent).performClick();
        IncomeAcknowledgmentDetailActivity detail = open(IncomeAcknowledgmentDetailActivity.class);
        // The detail shows the net without decimals ("28,500"), unlike the list's "28,500.00"; the
        // button is polled too because it becomes visible only once loading ends.
        AppTestSupport.waitUntil(() -> detail.findViewById(R.id.btnAcknowLedge).getVisibility() == View.VISIBLE
                && "28,500".equals(text(detail, R.id.etRecieveNet)));
        detail.findViewById(R.id.btnAcknowLedge).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // btnLeft is the confirm button of the dialog; the detail then finishes once the
        // acknowledgment is done.
        confirm.findViewById(R.id.btnLeft).performClick();
        AppTestSupport.waitUntil(detail::isFinishing);
        // sent records the bodies posted to "Payslip/Acknowledge"; the first one must name
        // installment 301, which belongs to the tapped row.
        assertEquals("301", AppTestSupport.sent("Payslip/Acknowledge").get(0).get("installmentid").getAsString());
        // The default is true, so a missing extra fails the test; the list must reopen without
        // asking for the identity check again.
        assertFalse(AppTestSupport.nextStarted().getBooleanExtra(IncomeAcknowledgmentListActivity.EXTRA_NEED_IDENTITY_VERIFY, true));
    }
}
