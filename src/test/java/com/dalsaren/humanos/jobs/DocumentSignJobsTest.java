/*
 * Drives the contract, resignation (including the KCAR flow) and warning-letter screens from the
 * navigation drawer against a local service started per test, and checks what each screen sends
 * and how lists, badges and reopened details change afterwards. Two shadows stand in for the
 * platform PDF renderer: the renderer counts page objects in the downloaded file, and each page
 * reports a fixed 300 by 100 size and draws nothing. Each test begins from a reset app and a fresh
 * service that is closed again afterwards. The helpers sign in, open drawer screens by building
 * the activity from the intent that was started, hand signature-pad results back to the screen
 * that asked, and wait for PDF previews and row counts. The main field holds the latest signed-in
 * main screen, so a test must sign in through openFromDrawer before fromDrawer, assertBadge or a
 * logout can use it.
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
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.pdf.PdfRenderer;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.dalsaren.humanos.AppTestSupport;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.activities.ChoiceReasonResignationActivity;
import com.dalsaren.humanos.activities.ContractAcceptTermActivity;
import com.dalsaren.humanos.activities.ContractDetailActivity;
import com.dalsaren.humanos.activities.ContractListActivity;
import com.dalsaren.humanos.activities.KCAR_RequestResignationDataActivity;
import com.dalsaren.humanos.activities.KCAR_RequestResignationDetailActivity;
import com.dalsaren.humanos.activities.KCAR_RequestResignationListActivity;
import com.dalsaren.humanos.activities.MainActivity;
import com.dalsaren.humanos.activities.RequestResignationDetailActivity;
import com.dalsaren.humanos.activities.RequestResignationListActivity;
import com.dalsaren.humanos.activities.SignContractActivity;
import com.dalsaren.humanos.activities.SignResignActivity;
import com.dalsaren.humanos.activities.SignWarningLettersActivity;
import com.dalsaren.humanos.activities.SubmitResignationActivity;
import com.dalsaren.humanos.activities.WarningLettersDetailActivity;
import com.dalsaren.humanos.activities.WarningLettersListActivity;
import com.dalsaren.humanos.constants.enumRequestContractStatus;
import com.dalsaren.humanos.constants.enumRequestResignStatus;
import com.dalsaren.humanos.fragments.ConsentDetailFragment;
import com.dalsaren.humanos.fragments.SubmitResignationFragment;
import com.dalsaren.humanos.models.result.item.ResignModel;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Pattern;

/** Employment contracts, resignations (also the KCAR flow) and warning letters, from the drawer. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DocumentSignJobsTest.ShadowPdfRenderer.class, DocumentSignJobsTest.ShadowPdfPage.class})
public class DocumentSignJobsTest {
    // Sign-in name of the account used for the KCAR screens; it signs in with the same shared
    // password as the default user.
    private static final String KCAR_USER = "kcar.demo";

    /** Robolectric has no PDF engine: the renderer counts the page objects of the PDF the screen opens. */
    @Implements(PdfRenderer.class)
    public static class ShadowPdfRenderer {
        /**
         * The renderer under this shadow, injected by Robolectric; openPage passes it to the page
         * constructor so each page belongs to this renderer.
         */
        @RealObject
        private PdfRenderer real;
        /**
         * Page count found once at construction and returned unchanged by getPageCount; it is 0
         * for a file that has the header but no page objects.
         */
        private int pages;

        @Implementation
        protected void __constructor__(ParcelFileDescriptor input) throws IOException {
            // Reads the whole file and decodes it as ISO-8859-1, which maps each byte to exactly
            // one char, so the ASCII markers of a binary PDF can be matched without any decoding
            // error.
            String pdf = new String(new FileInputStream(input.getFileDescriptor()).readAllBytes(), StandardCharsets.ISO_8859_1);
            // A body that lacks the %PDF header, such as an error text, throws IOException, so the
            // screen's handling of an unreadable document runs instead of showing pages.
            if (!pdf.startsWith("%PDF")) {
                throw new IOException("Not a PDF");
            }
            // Counts "/Type /Page" objects, with optional whitespace after /Type; the word
            // boundary keeps "/Type /Pages" (the page tree node) out, so a file holding one /Pages
            // node and two /Page objects gives 2.
            pages = (int) Pattern.compile("/Type\\s*/Page\\b").matcher(pdf).results().count();
        }

        /**
         * The viewer's page adapter gets its item count from this value, which pdfPages returns to
         * the tests.
         */
        @Implementation
        protected int getPageCount() {
            return pages;
        }

        /**
         * Builds a real Page through its constructor by reflection; ShadowPdfPage intercepts that
         * constructor, so no native page is created, and the index is not checked against the page
         * count.
         */
        @Implementation
        protected PdfRenderer.Page openPage(int index) {
            return ReflectionHelpers.callConstructor(PdfRenderer.Page.class, ClassParameter.from(PdfRenderer.class, real), ClassParameter.from(int.class, index));
        }

        /**
         * Nothing was opened natively, so there is nothing to release.
         */
        @Implementation
        protected void close() {
        }
    }

    // Every page reports the same 300 by 100 size, so a screen that sizes its bitmap from the page
    // gets a 3:1 bitmap, and render leaves that bitmap blank.
    @Implements(PdfRenderer.Page.class)
    public static class ShadowPdfPage {
        /**
         * Skips the native page setup that the real constructor would need.
         */
        @Implementation
        protected void __constructor__(PdfRenderer renderer, int index) {
        }

        /**
         * Fixed page width; together with getHeight it gives every rendered bitmap the same shape
         * whatever the file holds.
         */
        @Implementation
        protected int getWidth() {
            return 300;
        }

        @Implementation
        protected int getHeight() {
            return 100;
        }

        /**
         * Draws nothing: the bitmap keeps whatever content it was created with.
         */
        @Implementation
        protected void render(Bitmap bitmap, Rect clip, Matrix transform, int mode) {
        }

        @Implementation
        protected void close() {
        }
    }
    // Handle on the per-test service; closing it in stopStub ends that service before the next
    // test starts its own.
    private AutoCloseable stub;
    // Main screen of the latest sign-in; openFromDrawer replaces it, and fromDrawer, assertBadge
    // and each logout act on it.
    private MainActivity main;

    @Before
    public void startStub() throws Exception {
        // Clears the app's state first, so no sign-in or stored data from an earlier test carries
        // into this one.
        AppTestSupport.resetApp();
        stub = AppTestSupport.startStub();
    }

    @After
    public void stopStub() throws Exception {
        // Closes the service this test started; without it the next test's service would start
        // while this one is still running.
        stub.close();
    }

    /** Selects a drawer item and builds the activity it starts. */
    private <T extends Activity> T openFromDrawer(int itemId, Class<T> type) {
        // Uses the default user, whose contracts, resignations and warning letters the non-KCAR
        // tests expect.
        return openFromDrawer(AppTestSupport.USER, itemId, type);
    }

    /** Signs in as the user and selects a drawer item, building the activity it starts. */
    private <T extends Activity> T openFromDrawer(String user, int itemId, Class<T> type) {
        // Each call signs in again and replaces main, so later drawer actions and badges belong to
        // this user.
        main = AppTestSupport.signIn(user, AppTestSupport.PASSWORD).get();
        return fromDrawer(itemId, type);
    }

    /** Selects a drawer item of the signed-in main screen, building the activity it starts. */
    private <T extends Activity> T fromDrawer(int itemId, Class<T> type) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(itemId, 0);
        // The drawer item starts its screen through an intent; nextOf finds that intent for the
        // given class, and setup takes the new activity through create, start and resume so its
        // views and first loads exist.
        return Robolectric.buildActivity(type, AppTestSupport.nextOf(type)).setup().get();
    }

    /** Waits until a drawer item's badge, the drawer opened again so that it asks for the counts, reads the count. */
    private void assertBadge(int itemId, String count) {
        // Closing and then reopening the drawer, both without animation, makes it open afresh so
        // it asks the service for the counts again; a badge read without this could still hold the
        // old number.
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START, false);
        drawer.openDrawer(GravityCompat.START, false);
        // The counter is the tvCounter view inside the menu item's action view, not the item's
        // title.
        TextView badge = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(itemId).getActionView().findViewById(R.id.tvCounter);
        // Waits for an exact text match, so "1" does not pass while the badge still reads "2".
        AppTestSupport.waitUntil(() -> count.equals(badge.getText().toString()));
    }

    /** Shows a list's Approved tab and waits for its rows, the first one approved. */
    private static void showApproved(Activity list, int count) {
        ((TabLayout) list.findViewById(R.id.tabStatus)).getTabAt(1).select();
        // Tab 1 is Approved; the wait needs both the row count and an Approved status on the first
        // row, so a late Waiting-tab answer with the same number of rows is not taken for the
        // Approved list.
        AppTestSupport.waitUntil(() -> rows(list) == count && enumRequestResignStatus.Approved.getName().equals(
                ((TextView) AppTestSupport.row(list.findViewById(R.id.recyclerView), 0).findViewById(R.id.tvStatus)).getText().toString()));
    }

    /** Signs a waiting KCAR resignation and confirms the signature. */
    private static void signAndConfirm(KCAR_RequestResignationDetailActivity detail) {
        // Waits for the preview first, since the signature button is checked only after the
        // document has loaded.
        pdfPages(detail);
        assertTrue(detail.findViewById(R.id.btnSingleSignature).isShown());
        detail.findViewById(R.id.btnSingleSignature).performClick();
        // Draws and saves a signature on the pad the screen opened, then returns it to the screen;
        // the confirm button shows only once that result has arrived.
        returnSignature(detail, SignResignActivity.class);
        AppTestSupport.waitUntil(() -> detail.findViewById(R.id.btnConfirm).isShown());
        detail.findViewById(R.id.btnConfirm).performClick();
        // Accepts the confirmation dialog; the screen then sends the signature and finishes, which
        // is awaited next.
        ShiftJobsTest.confirm();
        AppTestSupport.waitUntil(detail::isFinishing);
    }

    // Takes started intents in order and drops those for other screens until one names the wanted
    // class; every dropped intent must name a component, and the assert fails when the queue runs
    // out with no match.
    private static <T extends Activity> T started(Class<T> type) {
        Intent intent = AppTestSupport.nextStarted();
        while (intent != null && !type.getName().equals(intent.getComponent().getClassName())) {
            intent = AppTestSupport.nextStarted();
        }
        assertNotNull(type.getSimpleName() + " started", intent);
        // Builds the screen from the very intent that was sent, so its extras, such as the request
        // id, reach it.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the first row of a list that shows two, and builds the activity it starts. */
    private static <T extends Activity> T openFirstRow(Activity list, Class<T> type) {
        // Waits for exactly two rows before clicking, so the click does not land on an empty or
        // half-filled list.
        AppTestSupport.waitUntil(() -> rows(list) == 2);
        // Clicks the row's lyt_parent view, where the row's click listener sits, rather than the
        // row itself.
        ShiftJobsTest.clickRow(list.findViewById(R.id.recyclerView), 0, R.id.lyt_parent);
        return started(type);
    }

    /** Returns the result of an activity the screen started for one, as the screen receives it. */
    private static void returnSignature(Activity screen, Class<? extends Activity> signType) {
        // The screen starts the pad for a result; this takes that pending start, and the assert
        // checks that the expected pad class was asked for.
        ShadowActivity.IntentForResult sign = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(signType.getName(), sign.intent.getComponent().getClassName());
        Activity pad = Robolectric.buildActivity(signType, sign.intent).setup().get();
        // Draws on the pad first: a pad saved empty does not finish, as anEmptyPadIsNotSaved
        // shows, so no result would come back.
        AppTestSupport.drawOnPad(pad);
        pad.findViewById(R.id.btnSave).performClick();
        // Delivers the pad's result intent with RESULT_OK to the screen, matched to the original
        // request intent, as the screen's result callback expects.
        shadowOf(screen).receiveResult(sign.intent, Activity.RESULT_OK, shadowOf(pad).getResultIntent());
    }

    /** Waits for the PDF the screen renders from what the service sent, and gives its page count. */
    private static int pdfPages(Activity activity) {
        ViewPager2 pages = activity.findViewById(R.id.viewPagerPdf);
        // Stops waiting either when the pager gets its adapter or when an error dialog shows, so a
        // service error fails fast here instead of waiting out the timeout.
        AppTestSupport.waitUntil(() -> pages.getAdapter() != null || ShiftJobsTest.dialogMessage() != null);
        // A dialog message at this point means the document failed to load; the assert reports
        // that message.
        assertNull(ShiftJobsTest.dialogMessage());
        // One pager item per page, so with the shadow renderer this is the number of page objects
        // in the file.
        return pages.getAdapter().getItemCount();
    }

    private static int rows(Activity activity) {
        // A list with no adapter yet counts as 0 rows, so waits on a count never dereference a
        // missing adapter.
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void listsMyContracts() {
        // Opens on the Waiting tab, where two contracts wait for this user.
        ContractListActivity list = openFromDrawer(R.id.nav_employment_contract, ContractListActivity.class);
        AppTestSupport.waitUntil(() -> rows(list) == 2);
        // the Approved tab holds this month's approved contract, which opens with nothing to sign, and last month none
        AppTestSupport.settle(); // a late answer of the Waiting tab would stand for the one chosen
        ((TabLayout) list.findViewById(R.id.tabStatus)).getTabAt(1).select();
        // The Approved tab holds one contract for this month.
        AppTestSupport.waitUntil(() -> rows(list) == 1);
        ShiftJobsTest.clickRow(list.findViewById(R.id.recyclerView), 0, R.id.lyt_parent);
        ContractDetailActivity approved = started(ContractDetailActivity.class);
        assertEquals(1, pdfPages(approved));
        // Opening it asks the service for its PDF; the first GeneratePDF request carries its id,
        // 1071.
        assertEquals("1071", ShiftJobsTest.sent("RequestContract/GeneratePDF").get(0).get("RequestContractID").getAsString());
        // An approved contract shows no signature area and no witness approval.
        assertFalse(approved.findViewById(R.id.lyt_button_Signature).isShown());
        assertFalse(approved.findViewById(R.id.lyt_Witness_Approve).isShown());
        // ivPrevious moves the list to the previous month, which has no approved contract.
        list.findViewById(R.id.ivPrevious).performClick();
        AppTestSupport.waitUntil(() -> rows(list) == 0);

        // Kai's two contracts wait for him, so his Approved tab has none
        ContractListActivity kai = openFromDrawer(KCAR_USER, R.id.nav_employment_contract, ContractListActivity.class);
        // The KCAR user has two contracts waiting as well, but none approved.
        AppTestSupport.waitUntil(() -> rows(kai) == 2);
        AppTestSupport.settle(); // a late answer of the Waiting tab would stand for the one chosen
        ((TabLayout) kai.findViewById(R.id.tabStatus)).getTabAt(1).select();
        AppTestSupport.waitUntil(() -> rows(kai) == 0);

        // Tan, Kai's manager, has no contract of his own, so his list is empty
        ContractListActivity tan = openFromDrawer("kcar.manager", R.id.nav_employment_contract, ContractListActivity.class);
        // Lets every pending answer arrive before the count is read; a wait for 0 rows would pass
        // at once, before the list had loaded.
        AppTestSupport.settle();
        assertEquals(0, rows(tan));
    }

    @Test
    public void acceptsThePdpaSignsAndConfirmsAContract() {
        // The first waiting contract is the user's own, so it opens with the signature area shown.
        ContractDetailActivity detail = openFirstRow(openFromDrawer(R.id.nav_employment_contract, ContractListActivity.class), ContractDetailActivity.class);
        assertEquals(1, pdfPages(detail));
        assertTrue(detail.findViewById(R.id.lyt_button_Signature).isShown());

        // Ticking the PDPA box makes the screen ask for the PDF again, and that second request
        // carries the accept icon name.
        detail.findViewById(R.id.cbAcceptPDPA).performClick();
        AppTestSupport.waitUntil(() -> ShiftJobsTest.sent("RequestContract/GeneratePDF").size() == 2);
        assertEquals("accept-icon.png", ShiftJobsTest.sent("RequestContract/GeneratePDF").get(1).getAsJsonObject("JsonRequestData").get("AcceptAllPDPA").getAsString());

        // The signature pad for contracts is SignContractActivity; after its result the confirm
        // area replaces the signature button.
        detail.findViewById(R.id.btnSignature).performClick();
        returnSignature(detail, SignContractActivity.class);
        AppTestSupport.waitUntil(() -> detail.findViewById(R.id.lyt_button_Confirm).isShown());
        // The PDPA tick survives the round trip to the pad.
        assertTrue(((CheckBox) detail.findViewById(R.id.cbAcceptPDPA)).isChecked());
        detail.findViewById(R.id.btnConfirm).performClick();
        ShiftJobsTest.confirm();
        AppTestSupport.waitUntil(detail::isFinishing);
        // Fields of the first contract request sent: contract 1001, the PDPA acceptance,
        // IsSignatureFromSystem "N" because the pad was drawn by hand, and one photo entry holding
        // that signature.
        JsonObject sent = ShiftJobsTest.sent("RequestContract").get(0);
        assertEquals("1001", sent.get("requestContractID").getAsString());
        assertEquals("accept-icon.png", sent.getAsJsonObject("JsonRequestData").get("AcceptAllPDPA").getAsString());
        assertEquals("N", sent.get("IsSignatureFromSystem").getAsString());
        assertEquals(1, sent.getAsJsonArray("photoJson").size());

        // signed with no witness to approve, it is approved: it leaves the badge and the Waiting tab for the Approved one,
        // and reopens with nothing to sign and its terms accepted
        assertBadge(R.id.nav_employment_contract, "1");
        ContractListActivity list = fromDrawer(R.id.nav_employment_contract, ContractListActivity.class);
        // Waiting keeps only the other contract, and the Approved tab now holds two: the earlier
        // approved one and this one.
        AppTestSupport.waitUntil(() -> rows(list) == 1);
        AppTestSupport.settle(); // a late answer of the Waiting tab would stand for the one chosen
        ((TabLayout) list.findViewById(R.id.tabStatus)).getTabAt(1).select();
        AppTestSupport.waitUntil(() -> rows(list) == 2);
        // The newly signed contract is the first Approved row, shown with its type and an Approved
        // status.
        View signed = AppTestSupport.row(list.findViewById(R.id.recyclerView), 0);
        assertEquals("Renewal 2027", ((TextView) signed.findViewById(R.id.tvContractType)).getText().toString());
        assertEquals(enumRequestContractStatus.Approved.getName(), ((TextView) signed.findViewById(R.id.tvStatus)).getText().toString());
        ShiftJobsTest.clickRow(list.findViewById(R.id.recyclerView), 0, R.id.lyt_parent);
        ContractDetailActivity reopened = started(ContractDetailActivity.class);
        pdfPages(reopened);
        // Reopened, it shows no signature area, and the PDPA box stays ticked from the saved
        // acceptance.
        assertFalse(reopened.findViewById(R.id.lyt_button_Signature).isShown());
        assertTrue(((CheckBox) reopened.findViewById(R.id.cbAcceptPDPA)).isChecked());
    }

    @Test
    public void kcarAcceptsTheContractTermsOnTheirPage() {
        // The KCAR user's first contract is 2001; its screen hides the PDPA box and offers a link
        // to a separate terms page instead.
        ContractDetailActivity detail = openFirstRow(openFromDrawer(KCAR_USER, R.id.nav_employment_contract, ContractListActivity.class), ContractDetailActivity.class);
        assertEquals(1, pdfPages(detail));
        assertEquals("2001", ShiftJobsTest.sent("RequestContract/GeneratePDF").get(0).get("RequestContractID").getAsString());
        assertFalse(detail.findViewById(R.id.cbAcceptPDPA).isShown());
        detail.findViewById(R.id.tvLinkOpenAcceptTerms).performClick();
        // The link starts ContractAcceptTermActivity for a result; ticking all terms and saving
        // there, after its confirmation, gives the result that goes back to the contract screen.
        ShadowActivity.IntentForResult open = shadowOf(detail).getNextStartedActivityForResult();
        ContractAcceptTermActivity terms = Robolectric.buildActivity(ContractAcceptTermActivity.class, open.intent).setup().get();
        terms.findViewById(R.id.cbAcceptAllTerms).performClick();
        shadowOf(terms).clickMenuItem(R.id.action_save);
        ShiftJobsTest.confirm();
        shadowOf(detail).receiveResult(open.intent, Activity.RESULT_OK, shadowOf(terms).getResultIntent());
        // Receiving that result makes the screen request the PDF again with the acceptance, as the
        // checkbox does for the default user.
        AppTestSupport.waitUntil(() -> ShiftJobsTest.sent("RequestContract/GeneratePDF").size() == 2);
        assertEquals("accept-icon.png", ShiftJobsTest.sent("RequestContract/GeneratePDF").get(1).getAsJsonObject("JsonRequestData").get("AcceptAllPDPA").getAsString());
    }

    @Test
    public void witnessApprovesAContract() {
        ContractListActivity list = openFromDrawer(R.id.nav_employment_contract, ContractListActivity.class);
        AppTestSupport.waitUntil(() -> rows(list) == 2);
        // Row 1 is contract 1002, on which this user is the witness, so its screen offers witness
        // approval rather than a signature.
        ShiftJobsTest.clickRow(list.findViewById(R.id.recyclerView), 1, R.id.lyt_parent);
        ContractDetailActivity detail = started(ContractDetailActivity.class);
        pdfPages(detail);
        assertTrue(detail.findViewById(R.id.btnWitnessApprove).isShown());
        detail.findViewById(R.id.btnWitnessApprove).performClick();
        ShiftJobsTest.confirm();
        AppTestSupport.waitUntil(detail::isFinishing);
        // Witness approval goes to the same RequestContract call, with the contract id written as
        // requestContractID.
        assertEquals("1002", ShiftJobsTest.sent("RequestContract").get(0).get("requestContractID").getAsString());
    }

    @Test
    public void listsResignationRequests() {
        RequestResignationListActivity list = openFromDrawer(R.id.nav_request_resign, RequestResignationListActivity.class);
        AppTestSupport.waitUntil(() -> rows(list) == 2);
    }

    @Test
    public void signsAndConfirmsMyResignation() {
        // The first resignation is the user's own request, 1101: it offers a signature and no
        // approve button.
        RequestResignationDetailActivity detail = openFirstRow(openFromDrawer(R.id.nav_request_resign, RequestResignationListActivity.class), RequestResignationDetailActivity.class);
        pdfPages(detail);
        assertTrue(detail.findViewById(R.id.btnSignature).isShown());
        assertFalse(detail.findViewById(R.id.btnApprove).isShown());
        detail.findViewById(R.id.btnSignature).performClick();
        returnSignature(detail, SignResignActivity.class);
        AppTestSupport.waitUntil(() -> detail.findViewById(R.id.btnConfirm).isShown());
        detail.findViewById(R.id.btnConfirm).performClick();
        ShiftJobsTest.confirm();
        // Waits until the sign request has gone out before reading its fields.
        AppTestSupport.waitUntil(() -> !ShiftJobsTest.sent("RequestResign").isEmpty());
        JsonObject sent = ShiftJobsTest.sent("RequestResign").get(0);
        assertEquals("1101", sent.get("RequestResignationID").getAsString());
        assertEquals(1, sent.getAsJsonArray("photoJson").size());
        // Once signed, the request leaves the waiting list, so one row remains.
        RequestResignationListActivity again = fromDrawer(R.id.nav_request_resign, RequestResignationListActivity.class);
        AppTestSupport.waitUntil(() -> rows(again) == 1);
    }

    @Test
    public void approverRejectsAResignationWithAReason() {
        RequestResignationListActivity list = openFromDrawer(R.id.nav_request_resign, RequestResignationListActivity.class);
        AppTestSupport.waitUntil(() -> rows(list) == 2);
        // Row 1 is resignation 1102, which this user approves, so its screen shows approve and
        // reject.
        ShiftJobsTest.clickRow(list.findViewById(R.id.recyclerView), 1, R.id.lyt_parent);
        RequestResignationDetailActivity detail = started(RequestResignationDetailActivity.class);
        pdfPages(detail);
        assertTrue(detail.findViewById(R.id.btnApprove).isShown());
        // Rejecting asks for confirmation first, then shows the reason dialog tagged "Dialog"; its
        // positive button sends the reason.
        detail.findViewById(R.id.btnReject).performClick();
        ShiftJobsTest.confirm();
        DialogFragment reason = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("Dialog");
        ((EditText) reason.getDialog().findViewById(R.id.etNote)).setText("Notice period too short");
        reason.getDialog().findViewById(R.id.btnPositive).performClick();
        AppTestSupport.waitUntil(() -> !ShiftJobsTest.sent("RequestResign/Reject").isEmpty());
        JsonObject sent = ShiftJobsTest.sent("RequestResign/Reject").get(0);
        // The reject call names its id ReqResignationID, unlike the sign call, which uses
        // RequestResignationID.
        assertEquals("1102", sent.get("ReqResignationID").getAsString());
        assertEquals("Notice period too short", sent.get("RejectReason").getAsString());
        // it leaves the waiting list and its badge, and reopens (as a push opens it) with no action left
        RequestResignationListActivity again = fromDrawer(R.id.nav_request_resign, RequestResignationListActivity.class);
        AppTestSupport.waitUntil(() -> rows(again) == 1);
        assertBadge(R.id.nav_request_resign, "1");
        // Opens the detail with only the id extra, as a push opens it; a rejected request shows
        // neither approve nor reject.
        RequestResignationDetailActivity reopened = Robolectric.buildActivity(RequestResignationDetailActivity.class,
                new Intent().putExtra("EXTRA_REQUEST_RESIGNATION_ID", 1102)).setup().get();
        pdfPages(reopened);
        assertFalse(reopened.findViewById(R.id.btnApprove).isShown());
        assertFalse(reopened.findViewById(R.id.btnReject).isShown());
    }

    @Test
    public void leavingARejectionBeforeItIsAnsweredDoesNotCrash() {
        RequestResignationListActivity list = openFromDrawer(R.id.nav_request_resign, RequestResignationListActivity.class);
        AppTestSupport.waitUntil(() -> rows(list) == 2);
        ShiftJobsTest.clickRow(list.findViewById(R.id.recyclerView), 1, R.id.lyt_parent);
        RequestResignationDetailActivity detail = started(RequestResignationDetailActivity.class);
        pdfPages(detail);
        detail.findViewById(R.id.btnReject).performClick();
        ShiftJobsTest.confirm();
        DialogFragment reason = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("Dialog");
        ((EditText) reason.getDialog().findViewById(R.id.etNote)).setText("Notice period too short");
        reason.getDialog().findViewById(R.id.btnPositive).performClick();
        // Removes the screen's content fragment right after the reason is sent, so the service
        // answers after that fragment has gone.
        detail.getSupportFragmentManager().beginTransaction().remove(ShiftJobsTest.content(detail)).commitNow();
        // Lets that late answer arrive; the test passes as long as handling it throws nothing.
        AppTestSupport.settle();
    }

    @Test
    public void listsWaitingWarningLetters() {
        WarningLettersListActivity list = openFromDrawer(R.id.nav_warning, WarningLettersListActivity.class);
        // Two warning letters wait for the default user.
        AppTestSupport.waitUntil(() -> rows(list) == 2);

        // Tan, on the KCAR site, has no warning letter: his list and its badge hold none of Dana's
        WarningLettersListActivity tan = openFromDrawer("kcar.manager", R.id.nav_warning, WarningLettersListActivity.class);
        // Settles before reading 0 rows, since a wait for 0 would pass before the list had loaded.
        AppTestSupport.settle();
        assertEquals(0, rows(tan));
        // The badge reads "0" as well, so the manager's count does not include the default user's
        // letters.
        assertBadge(R.id.nav_warning, "0");
    }

    @Test
    public void readsAndSignsAWarningLetter() {
        // The first letter, 1201, opens with its one-page PDF and the signature area.
        WarningLettersDetailActivity detail = openFirstRow(openFromDrawer(R.id.nav_warning, WarningLettersListActivity.class), WarningLettersDetailActivity.class);
        assertEquals(1, pdfPages(detail));
        assertTrue(detail.findViewById(R.id.lyt_Warning_Signature).isShown());
        detail.findViewById(R.id.btnSignature).performClick();
        returnSignature(detail, SignWarningLettersActivity.class);
        AppTestSupport.waitUntil(() -> detail.findViewById(R.id.lyt_Warning_Confirm).isShown());

        // Confirming before ticking the acceptance box shows the accept-term error instead of
        // sending.
        detail.findViewById(R.id.btnConfirm).performClick();
        assertEquals(detail.getString(R.string.error_message_accept_term_warning), ShiftJobsTest.dialogMessage());
        detail.findViewById(R.id.cbAcceptWarning).performClick();
        detail.findViewById(R.id.btnConfirm).performClick();
        ShiftJobsTest.confirm();
        // Waits until the Warning request has gone out; it carries the letter id and one signature
        // photo.
        AppTestSupport.waitUntil(() -> !ShiftJobsTest.sent("Warning").isEmpty());
        JsonObject sent = ShiftJobsTest.sent("Warning").get(0);
        assertEquals("1201", sent.get("WarningID").getAsString());
        assertEquals(1, sent.getAsJsonArray("photoJson").size());

        // signed, it is approved: it leaves the badge and the waiting list, and reopens with nothing to sign
        AppTestSupport.waitUntil(detail::isFinishing);
        // Of two waiting letters one remains, so the badge reads 1.
        assertBadge(R.id.nav_warning, "1");
        WarningLettersListActivity list = fromDrawer(R.id.nav_warning, WarningLettersListActivity.class);
        AppTestSupport.waitUntil(() -> rows(list) == 1);
        // The letter left in the list is the other one, with the punishment type "Written
        // warning".
        assertEquals("Written warning", ((TextView) AppTestSupport.row(list.findViewById(R.id.recyclerView), 0)
                .findViewById(R.id.tvPunishTypeName)).getText().toString());
        // Reopened by id, as a push opens it, the signed letter shows neither the signature area
        // nor the buttons.
        WarningLettersDetailActivity reopened = Robolectric.buildActivity(WarningLettersDetailActivity.class,
                new Intent().putExtra(WarningLettersDetailActivity.EXTRA_WARNING_ID, 1201)).setup().get();
        pdfPages(reopened);
        assertFalse(reopened.findViewById(R.id.lyt_Warning_Signature).isShown());
        assertFalse(reopened.findViewById(R.id.lyt_Button_Warning).isShown());
    }

    @Test
    public void theServerSignatureIsSavedOnlyOnceItHasLoaded() {
        // The server signature is fetched for a signed-in user, so the pads below need a session.
        AppTestSupport.signIn(AppTestSupport.USER, AppTestSupport.PASSWORD);
        for (Class<? extends Activity> type : List.of(SignWarningLettersActivity.class, SignResignActivity.class, SignContractActivity.class)) {
            // Clears Glide on each pass, so every pad loads the server image afresh and the first
            // save below meets the placeholder, not a cached image.
            Glide.tearDown(); // no image cached yet
            Activity pad = Robolectric.buildActivity(type).setup().get();
            // Switching to the server image hides the hand-drawn pad; the wait confirms the
            // switch.
            pad.findViewById(R.id.btnSystemImage).performClick();
            AppTestSupport.waitUntil(() -> !pad.findViewById(R.id.signature_pad).isShown());
            pad.findViewById(R.id.btnSave).performClick(); // the placeholder shows
            // A save while the placeholder shows must leave the pad open, because no server
            // signature is there yet.
            assertFalse(type.getSimpleName(), pad.isFinishing());
            ImageView image = pad.findViewById(R.id.imvSignatureImageSystem);
            // Reads the Glide request stored on the image view and waits until it stops running,
            // meaning the server image has loaded.
            AppTestSupport.waitUntil(() -> !new DrawableImageViewTarget(image).getRequest().isRunning());
            pad.findViewById(R.id.btnSave).performClick();
            // The contract pad reports a server signature through its own extra, while the
            // resignation and warning pads both use SignResignActivity's extra.
            assertTrue(shadowOf(pad).getResultIntent().getBooleanExtra(type == SignContractActivity.class
                    ? SignContractActivity.EXTRA_SIGNATURE_FROM_SYSTEM : SignResignActivity.EXTRA_SIGNATURE_IN_SYSTEM, false));
        }
    }

    @Test
    public void anEmptyPadIsNotSaved() {
        // For each of the three pads, saving with nothing drawn leaves the pad open and sends no
        // result.
        for (Class<? extends Activity> type : List.of(SignWarningLettersActivity.class, SignResignActivity.class, SignContractActivity.class)) {
            Activity pad = Robolectric.buildActivity(type).setup().get();
            pad.findViewById(R.id.btnSave).performClick();
            assertFalse(type.getSimpleName(), pad.isFinishing());
        }
    }

    @Test
    public void aFailedSaveOfTheContractServerSignatureLeavesTheHiddenPadUnsaved() {
        AppTestSupport.signIn(AppTestSupport.USER, AppTestSupport.PASSWORD);
        Activity pad = Robolectric.buildActivity(SignContractActivity.class).setup().get();
        // The hand drawing exists first, so the test shows that a failed server save does not fall
        // back to the hidden drawing.
        AppTestSupport.drawOnPad(pad);
        pad.findViewById(R.id.btnSystemImage).performClick();
        AppTestSupport.waitUntil(() -> !pad.findViewById(R.id.signature_pad).isShown());
        ImageView image = pad.findViewById(R.id.imvSignatureImageSystem);
        AppTestSupport.waitUntil(() -> !new DrawableImageViewTarget(image).getRequest().isRunning());
        // A ColorDrawable takes the place of the loaded image, so turning the shown image into a
        // bitmap fails.
        image.setImageDrawable(new ColorDrawable(Color.BLACK)); // a server image that is no bitmap, such as an animated one
        pad.findViewById(R.id.btnSave).performClick(); // fails
        // A second save after the failure still leaves the pad open.
        pad.findViewById(R.id.btnSave).performClick();
        assertFalse(pad.isFinishing());
    }

    @Test
    public void leavingTheConsentBeforeItsAcceptIsAnsweredIsQuiet() {
        AppTestSupport.signIn(AppTestSupport.USER, AppTestSupport.PASSWORD);
        // A bare FragmentActivity hosts the consent fragment, so the fragment is tested without
        // any app screen around it.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The consent text is HTML, and 7 is the consent id that the accept call sends.
        ConsentDetailFragment consent = ConsentDetailFragment.newInstance("<p>Personal data terms</p>", 7);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, consent).commitNow();
        host.findViewById(R.id.chkAccept).performClick();
        host.findViewById(R.id.btnAccept).performClick();
        // The fragment is removed before the accept answer arrives; settle then lets the answer
        // land with the fragment gone.
        host.getSupportFragmentManager().beginTransaction().remove(consent).commitNow();
        AppTestSupport.settle();
        // The accept still reached the service, with consentId sent as the text "7".
        assertEquals("7", ShiftJobsTest.sent("Consent").get(0).get("consentId").getAsString());
    }

    @Test
    public void warningLetterErrorFromTheServiceIsShown() {
        WarningLettersListActivity list = openFromDrawer(R.id.nav_warning, WarningLettersListActivity.class);
        AppTestSupport.waitUntil(() -> rows(list) == 2);
        // Row 1 is the letter for which the service answers with an error message instead of a
        // PDF.
        ShiftJobsTest.clickRow(list.findViewById(R.id.recyclerView), 1, R.id.lyt_parent);
        WarningLettersDetailActivity detail = started(WarningLettersDetailActivity.class);
        AppTestSupport.waitUntil(() -> "This warning letter was withdrawn by HR.".equals(ShiftJobsTest.dialogMessage()));
        // After that error the pager never gets an adapter, so no pages are shown.
        assertNull(((ViewPager2) detail.findViewById(R.id.viewPagerPdf)).getAdapter());
    }

    @Test
    public void kcarFilesAResignationWithReasonsAndSignature() {
        KCAR_RequestResignationListActivity list = openFromDrawer(KCAR_USER, R.id.nav_submit_resignation, KCAR_RequestResignationListActivity.class);
        // The floating button opens an empty SubmitResignationActivity for a new request.
        list.findViewById(R.id.fab).performClick();
        SubmitResignationActivity submit = started(SubmitResignationActivity.class);
        RecyclerView reasons = submit.findViewById(R.id.recyclerViewReasonResignation);
        AppTestSupport.waitUntil(() -> reasons.getAdapter() != null && reasons.getAdapter().getItemCount() == 2);
        // Clicking the first of the two reason rows opens the reason dialog, tagged "Dialog".
        ShiftJobsTest.clickRow(reasons, 0, R.id.lyt_ParentLayout);
        Dialog reason = ((DialogFragment) submit.getSupportFragmentManager().findFragmentByTag("Dialog")).getDialog();
        reason.findViewById(R.id.lyt_Choice_ResignationReason).performClick();
        // The dialog's choice row starts ChoiceReasonResignationActivity for a result; its second
        // of three choices is picked and returned to the form.
        ShadowActivity.IntentForResult choose = shadowOf(submit).getNextStartedActivityForResult();
        ChoiceReasonResignationActivity choices = Robolectric.buildActivity(ChoiceReasonResignationActivity.class, choose.intent).setup().get();
        AppTestSupport.waitUntil(() -> rows(choices) == 3);
        ShiftJobsTest.clickRow(choices.findViewById(R.id.recyclerView), 1, R.id.cardview_parent);
        shadowOf(submit).receiveResult(choose.intent, Activity.RESULT_OK, shadowOf(choices).getResultIntent());
        ((EditText) reason.findViewById(R.id.etResignationNote)).setText("Master's degree");
        reason.findViewById(R.id.btnPositive).performClick();

        submit.findViewById(R.id.lyt_LastWorkingDate).performClick();
        // Idling the main looper lets the date picker fragment be added, so it can be found by its
        // tag.
        shadowOf(Looper.getMainLooper()).idle();
        Calendar day = Calendar.getInstance();
        ((SubmitResignationFragment) ShiftJobsTest.content(submit)).onDateSet((CalendarDatePickerDialogFragment) submit.getSupportFragmentManager()
                .findFragmentByTag("TAG_LAST_WORKING_DATE_PICKER"), day.get(Calendar.YEAR), day.get(Calendar.MONTH), 28);
        // the return-asset picker opened and cancelled leaves that date unset
        submit.findViewById(R.id.lyt_ReturnAssetDate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) submit.getSupportFragmentManager().findFragmentByTag("TAG_RETURN_ASSET_DATE_PICKER")).dismiss();
        // Saving asks for confirmation and then opens the signature pad; the request is sent only
        // after the signature comes back.
        shadowOf(submit).clickMenuItem(R.id.action_save);
        ShiftJobsTest.confirm();
        returnSignature(submit, SignResignActivity.class);
        AppTestSupport.waitUntil(() -> !ShiftJobsTest.sent("Kcar_RequestResignation").isEmpty());
        JsonObject sent = ShiftJobsTest.sent("Kcar_RequestResignation").get(0);
        // The sent request carries template 3, the phone number and an EndWorkingDate whose ISO
        // text contains "-28T", the 28th that was picked.
        assertEquals(3, sent.get("ReqResignationTemplateID").getAsInt());
        assertEquals("0800000201", sent.get("PhoneNumber").getAsString());
        assertTrue(sent.get("EndWorkingDate").getAsString().contains("-28T"));
        assertFalse(sent.has("ReturnAssetDate"));

        // it waits in my list, opening with its document number, and in Tan's, whose detail carries the same number
        KCAR_RequestResignationListActivity filed = fromDrawer(R.id.nav_submit_resignation, KCAR_RequestResignationListActivity.class);
        // The new request joins the waiting list as row 1, and its document number has the KR-
        // prefix and four digits.
        AppTestSupport.waitUntil(() -> rows(filed) == 2);
        ShiftJobsTest.clickRow(filed.findViewById(R.id.recyclerView), 1, R.id.lyt_parent);
        TextView docNo = started(SubmitResignationActivity.class).findViewById(R.id.tvDocNo);
        AppTestSupport.waitUntil(() -> docNo.getText().toString().matches("KR-\\d{4}"));
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_logout, 0);
        ShiftJobsTest.confirm();
        // The KCAR manager sees two requests to handle; row 1 is the new one.
        KCAR_RequestResignationListActivity tan = openFromDrawer("kcar.manager", R.id.nav_request_resign, KCAR_RequestResignationListActivity.class);
        AppTestSupport.waitUntil(() -> rows(tan) == 2);
        ShiftJobsTest.clickRow(tan.findViewById(R.id.recyclerView), 1, R.id.lyt_parent);
        KCAR_RequestResignationDetailActivity his = started(KCAR_RequestResignationDetailActivity.class);
        pdfPages(his);
        his.findViewById(R.id.btnRequestResignationData).performClick();
        // The data screen receives the request as a serialized ResignModel, and its running number
        // matches the document number the filer saw.
        assertEquals(docNo.getText().toString(), ((ResignModel) shadowOf(his).getNextStartedActivityForResult().intent
                .getSerializableExtra(KCAR_RequestResignationDataActivity.EXTRA_OBJ_REQUEST_RESIGNATION)).getRunningNo());
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_logout, 0);
        ShiftJobsTest.confirm();

        // signed, it stands approved in mine and reopens so
        KCAR_RequestResignationListActivity signer = openFromDrawer(KCAR_USER, R.id.nav_request_resign, KCAR_RequestResignationListActivity.class);
        // The KCAR user's signing list now has three rows, the new request last; signing it
        // approves it.
        AppTestSupport.waitUntil(() -> rows(signer) == 3);
        ShiftJobsTest.clickRow(signer.findViewById(R.id.recyclerView), 2, R.id.lyt_parent);
        signAndConfirm(started(KCAR_RequestResignationDetailActivity.class));
        KCAR_RequestResignationListActivity mine = fromDrawer(R.id.nav_submit_resignation, KCAR_RequestResignationListActivity.class);
        AppTestSupport.waitUntil(() -> rows(mine) == 1);
        // It leaves the filer's Waiting tab and becomes the one row under Approved.
        showApproved(mine, 1);
        ShiftJobsTest.clickRow(mine.findViewById(R.id.recyclerView), 0, R.id.lyt_parent);
        SubmitResignationActivity approved = started(SubmitResignationActivity.class);
        // The approved request reopens in the form with an Approved status.
        AppTestSupport.waitUntil(() -> enumRequestResignStatus.Approved.getName().equals(((TextView) approved.findViewById(R.id.tvStatus)).getText().toString()));
    }

    @Test
    public void kcarShowsMyFiledResignationReadOnlyWithItsPreview() {
        KCAR_RequestResignationListActivity list = openFromDrawer(KCAR_USER, R.id.nav_submit_resignation, KCAR_RequestResignationListActivity.class);
        // only Kai's own request waits, none of those Kai signs
        AppTestSupport.settle();
        assertEquals(1, rows(list));
        ShiftJobsTest.clickRow(list.findViewById(R.id.recyclerView), 0, R.id.lyt_parent);
        SubmitResignationActivity filed = started(SubmitResignationActivity.class);
        // The filed request opens with its document number KR-0001, its date row disabled and a
        // Waiting status.
        AppTestSupport.waitUntil(() -> "KR-0001".equals(((TextView) filed.findViewById(R.id.tvDocNo)).getText().toString()));
        assertFalse(filed.findViewById(R.id.lyt_LastWorkingDate).isEnabled());
        assertEquals(enumRequestResignStatus.Waiting.getName(), ((TextView) filed.findViewById(R.id.tvStatus)).getText().toString());
        // The preview menu item opens the detail screen, which shows the PDF but hides the data
        // button there.
        shadowOf(filed).clickMenuItem(R.id.action_preview);
        KCAR_RequestResignationDetailActivity preview = started(KCAR_RequestResignationDetailActivity.class);
        assertEquals(1, pdfPages(preview));
        assertFalse(preview.findViewById(R.id.btnRequestResignationData).isShown());
    }

    @Test
    public void kcarSignerSignsAWaitingResignation() {
        KCAR_RequestResignationListActivity list = openFromDrawer(KCAR_USER, R.id.nav_request_resign, KCAR_RequestResignationListActivity.class);
        // The first waiting request is 1301; the sign call sends its id as a number.
        signAndConfirm(openFirstRow(list, KCAR_RequestResignationDetailActivity.class));
        assertEquals(1301, ShiftJobsTest.sent("Kcar_RequestResignation/SignatureResignation").get(0).get("RequestResignationID").getAsInt());
        // it leaves the signer's list and badge
        KCAR_RequestResignationListActivity again = fromDrawer(R.id.nav_request_resign, KCAR_RequestResignationListActivity.class);
        // One request is left to sign, and the badge shows 1.
        AppTestSupport.waitUntil(() -> rows(again) == 1);
        assertBadge(R.id.nav_request_resign, "1");
    }

    @Test
    public void kcarManagerRejectsMyWaitingResignationAndIReadItRejected() {
        // Tan, Kai's manager, has Kai's waiting resignation to sign, approve or reject
        KCAR_RequestResignationListActivity list = openFromDrawer("kcar.manager", R.id.nav_request_resign, KCAR_RequestResignationListActivity.class);
        // The KCAR manager has one waiting request, which offers reject.
        AppTestSupport.waitUntil(() -> rows(list) == 1);
        ShiftJobsTest.clickRow(list.findViewById(R.id.recyclerView), 0, R.id.lyt_parent);
        KCAR_RequestResignationDetailActivity detail = started(KCAR_RequestResignationDetailActivity.class);
        pdfPages(detail);
        assertTrue(detail.findViewById(R.id.btnReject).isShown());
        detail.findViewById(R.id.btnReject).performClick();
        ShiftJobsTest.confirm();
        DialogFragment reason = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("Dialog");
        ((EditText) reason.getDialog().findViewById(R.id.etNote)).setText("Please stay until year end");
        reason.getDialog().findViewById(R.id.btnPositive).performClick();
        AppTestSupport.waitUntil(detail::isFinishing);
        // The rejection goes through the same RequestResign/Reject call as the non-KCAR flow.
        assertEquals("1301", ShiftJobsTest.sent("RequestResign/Reject").get(0).get("ReqResignationID").getAsString());
        // it leaves his waiting tab and badge, and stands under Rejected
        KCAR_RequestResignationListActivity approver = fromDrawer(R.id.nav_approval_resignation, KCAR_RequestResignationListActivity.class);
        // Settles, then reads 0 waiting rows, since a wait for 0 would pass before loading; the
        // badge reads "0" too.
        AppTestSupport.settle();
        assertEquals(0, rows(approver));
        assertBadge(R.id.nav_approval_resignation, "0");
        ((TabLayout) approver.findViewById(R.id.tabStatus)).getTabAt(2).select();
        AppTestSupport.waitUntil(() -> rows(approver) == 1);

        // signed in again, Kai reads it rejected by Tan, with his note, the steps finished as rejected
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_logout, 0);
        ShiftJobsTest.confirm();
        KCAR_RequestResignationListActivity mine = openFromDrawer(KCAR_USER, R.id.nav_submit_resignation, KCAR_RequestResignationListActivity.class);
        AppTestSupport.settle();
        // The filer's Waiting tab is empty; the request is found under Rejected with a Rejected
        // status.
        assertEquals(0, rows(mine));
        ((TabLayout) mine.findViewById(R.id.tabStatus)).getTabAt(2).select();
        AppTestSupport.waitUntil(() -> rows(mine) == 1);
        assertEquals(enumRequestResignStatus.Rejected.getName(),
                ((TextView) AppTestSupport.row(mine.findViewById(R.id.recyclerView), 0).findViewById(R.id.tvStatus)).getText().toString());
        ShiftJobsTest.clickRow(mine.findViewById(R.id.recyclerView), 0, R.id.lyt_parent);
        SubmitResignationActivity rejected = started(SubmitResignationActivity.class);
        // The manager's rejection note shows as the approve note on the filer's form.
        AppTestSupport.waitUntil(() -> "Please stay until year end".equals(((EditText) rejected.findViewById(R.id.etApproveNote)).getText().toString()));
        assertEquals(enumRequestResignStatus.Rejected.getName(), ((TextView) rejected.findViewById(R.id.tvStatus)).getText().toString());
        // The last consideration step reads rejected, and the second step row ends with the
        // manager's display name.
        assertEquals(rejected.getString(R.string.rejected), OvertimeJobsTest.lastStep(rejected));
        assertTrue(((TextView) OvertimeJobsTest.row((RecyclerView) rejected.findViewById(R.id.contentConsideration).findViewById(R.id.recyclerView), 1)
                .findViewById(R.id.tvFullName)).getText().toString().endsWith("Tan Foreman"));
    }

    @Test
    public void kcarApproverEditsTheApproveNoteAndDepositThenSignsAndApproves() {
        KCAR_RequestResignationListActivity list = openFromDrawer(KCAR_USER, R.id.nav_request_resign, KCAR_RequestResignationListActivity.class);
        AppTestSupport.waitUntil(() -> rows(list) == 2);
        // Row 1 is request 1302, which this user approves; its data button opens the approve note
        // and deposit for editing.
        ShiftJobsTest.clickRow(list.findViewById(R.id.recyclerView), 1, R.id.lyt_parent);
        KCAR_RequestResignationDetailActivity detail = started(KCAR_RequestResignationDetailActivity.class);
        pdfPages(detail);
        assertTrue(detail.findViewById(R.id.btnRequestResignationData).isShown());
        detail.findViewById(R.id.btnRequestResignationData).performClick();
        ShadowActivity.IntentForResult open = shadowOf(detail).getNextStartedActivityForResult();
        KCAR_RequestResignationDataActivity data = Robolectric.buildActivity(KCAR_RequestResignationDataActivity.class, open.intent).setup().get();
        // The data screen is editable for an approver: the note field is enabled and the menu has
        // save.
        assertTrue(data.findViewById(R.id.etApproveNote).isEnabled());
        assertNotNull(shadowOf(data).getOptionsMenu().findItem(R.id.action_save));
        ((EditText) data.findViewById(R.id.etApproveNote)).setText("Assets returned");
        ((EditText) data.findViewById(R.id.etSecurityDeposit)).setText("1500");
        shadowOf(data).clickMenuItem(R.id.action_save);
        ShiftJobsTest.confirm();
        // Keeps the current pager adapter, so that a new adapter after the result shows the PDF
        // was generated again with the edits.
        Object firstPreview = ((ViewPager2) detail.findViewById(R.id.viewPagerPdf)).getAdapter();
        shadowOf(detail).receiveResult(open.intent, Activity.RESULT_OK, shadowOf(data).getResultIntent());
        AppTestSupport.waitUntil(() -> ((ViewPager2) detail.findViewById(R.id.viewPagerPdf)).getAdapter() != firstPreview);
        detail.findViewById(R.id.btnRequestResignationData).performClick();
        KCAR_RequestResignationDataActivity reopened = Robolectric.buildActivity(KCAR_RequestResignationDataActivity.class,
                shadowOf(detail).getNextStartedActivityForResult().intent).setup().get();
        assertEquals("Assets returned", ((EditText) reopened.findViewById(R.id.etApproveNote)).getText().toString());
        // The deposit is shown back with a thousands separator, so "1500" reads "1,500".
        assertEquals("1,500", ((EditText) reopened.findViewById(R.id.etSecurityDeposit)).getText().toString());
        assertTrue(detail.findViewById(R.id.btnApprove).isShown());
        // Approve shows but stays disabled until a signature has come back from the pad.
        assertFalse(detail.findViewById(R.id.btnApprove).isEnabled());
        detail.findViewById(R.id.btnSignature).performClick();
        returnSignature(detail, SignResignActivity.class);
        AppTestSupport.waitUntil(() -> detail.findViewById(R.id.btnApprove).isEnabled());
        detail.findViewById(R.id.btnApprove).performClick();
        ShiftJobsTest.confirm();
        AppTestSupport.waitUntil(() -> !ShiftJobsTest.sent("Kcar_RequestResignation/SignatureResignation").isEmpty());
        // The sign call carries id 1302, the edited note and the deposit as the number 1500.
        JsonObject sent = ShiftJobsTest.sent("Kcar_RequestResignation/SignatureResignation").get(0);
        assertEquals(1302, sent.get("RequestResignationID").getAsInt());
        assertEquals("Assets returned", sent.get("ApproveNote").getAsString());
        assertEquals(1500, sent.get("SecurityDeposit").getAsDouble(), 0);
        // the approver's list: it leaves Waiting and its badge, and stands under Approved with its note
        KCAR_RequestResignationListActivity approver = fromDrawer(R.id.nav_approval_resignation, KCAR_RequestResignationListActivity.class);
        // The approver's Waiting tab keeps one request and the badge reads 1; Approved then holds
        // two rows, this one first.
        AppTestSupport.waitUntil(() -> rows(approver) == 1);
        assertBadge(R.id.nav_approval_resignation, "1");
        showApproved(approver, 2);
        ShiftJobsTest.clickRow(approver.findViewById(R.id.recyclerView), 0, R.id.lyt_parent);
        KCAR_RequestResignationDetailActivity decided = started(KCAR_RequestResignationDetailActivity.class);
        pdfPages(decided);
        decided.findViewById(R.id.btnRequestResignationData).performClick();
        KCAR_RequestResignationDataActivity note = Robolectric.buildActivity(KCAR_RequestResignationDataActivity.class,
                shadowOf(decided).getNextStartedActivityForResult().intent).setup().get();
        // Reopened from the Approved tab, the data screen still holds the saved approve note.
        assertEquals("Assets returned", ((EditText) note.findViewById(R.id.etApproveNote)).getText().toString());
    }
}
