/*
 * Walks the employee-service and document-request screens from sign-in through the drawer:
 * choosing types and sub-types in picker activities, saving, editing, deleting, approving or
 * rejecting, and reading the outcome after signing in as another account. Each step builds the
 * next activity from the intent the app started, hands picker results back with receiveResult,
 * confirms the app's dialogs by their left button, and polls with AppTestSupport.waitUntil instead
 * of sleeping. The JSON bodies recorded per endpoint are checked for the IDs, notes and languages
 * the screens send. The fields stub and main are shared state: tests that switch accounts reassign
 * main, and tests that stop the service early either restart it or put a no-op closeable in its
 * place for the after-test close.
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
import android.os.Environment;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaren.humanos.AppTestSupport;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.activities.ChooseServiceSubTypeActivity;
import com.dalsaren.humanos.activities.ChooseServiceTypeActivity;
import com.dalsaren.humanos.activities.MainActivity;
import com.dalsaren.humanos.activities.NewServiceApproveDetailActivity;
import com.dalsaren.humanos.activities.NewServiceDetailActivity;
import com.dalsaren.humanos.activities.NewServiceListActivity;
import com.dalsaren.humanos.activities.NewServiceMenuActivity;
import com.dalsaren.humanos.activities.RequestDocumentListActivity;
import com.dalsaren.humanos.activities.SelectCountryActivity;
import com.dalsaren.humanos.activities.ServiceDocumentFileActivity;
import com.dalsaren.humanos.activities.TrackNewServiceListActivity;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.fragments.FilterResponsibleDialog;
import com.dalsaren.humanos.managers.Utils;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/** Employee services and document requests, from the program's start against the stand-in service. */
@RunWith(RobolectricTestRunner.class)
public class ServiceJobsTest {
    /**
     * Closed after each test; a test that takes over the port with its own MockWebServer swaps in
     * a no-op lambda so this close does nothing.
     */
    private AutoCloseable stub;
    /**
     * Reassigned by every sign-in inside a test, because the drawer helpers and logOut read the
     * current main screen.
     */
    private MainActivity main;

    /**
     * The order matters: the app's state is reset, then the service is started, then the sign-in
     * runs against it.
     */
    @Before
    public void signIn() throws Exception {
        AppTestSupport.resetApp();
        stub = AppTestSupport.startStub();
        main = AppTestSupport.signIn(AppTestSupport.USER, AppTestSupport.PASSWORD).get();
    }

    @After
    public void stopStub() throws Exception {
        stub.close();
    }

    /** Selects a drawer item (it must be shown) and builds the activity it starts. */
    static <T extends Activity> T openFromDrawer(MainActivity main, int itemId, Class<T> type) {
        Menu drawer = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        // Polled rather than checked once, so the test waits for the item to become visible
        // instead of selecting it while it is still hidden.
        AppTestSupport.waitUntil(() -> drawer.findItem(itemId).isVisible());
        drawer.performIdentifierAction(itemId, 0);
        return next(type);
    }

    /** Builds the activity the app started last, checking its class. */
    static <T extends Activity> T next(Class<T> type) {
        // Takes only the next started intent and asserts its class, so any other activity started
        // in between fails the test rather than being skipped.
        Intent intent = AppTestSupport.nextStarted();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A drawer item's pending-count badge, the drawer opened again so that it asks for the counts. */
    static TextView badge(MainActivity main, int itemId) {
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Both calls pass false to skip the animation; closing first makes the open a real state
        // change, so the drawer's open handling runs again and asks for the counts.
        drawer.closeDrawer(GravityCompat.START, false);
        drawer.openDrawer(GravityCompat.START, false);
        // The counter lives in the menu item's action view; callers poll its text, since the count
        // arrives after the drawer opens.
        return ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(itemId).getActionView().findViewById(R.id.tvCounter);
    }

    /** Whether the list has loaded, with that many rows. */
    static boolean loaded(View root, int count) {
        // Requires an attached adapter, so loaded(root, 0) tells a loaded empty list from one not
        // loaded yet, which rows cannot.
        RecyclerView list = root.findViewById(R.id.recyclerView);
        return list.getAdapter() != null && list.getAdapter().getItemCount() == count;
    }

    static int rows(View root) {
        RecyclerView list = root.findViewById(R.id.recyclerView);
        // Yields 0 both when no adapter is set and when the list is empty, so it suits "at least"
        // waits but cannot prove an empty load.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Lays the list out until it shows the row at a position, and returns the row. */
    static View row(View root, int position) {
        return row((RecyclerView) root.findViewById(R.id.recyclerView), position);
    }

    static View row(RecyclerView list, int position) {
        // A one-element array lets the lambda store the holder it finds, since a lambda cannot
        // assign a local variable.
        RecyclerView.ViewHolder[] holder = new RecyclerView.ViewHolder[1];
        AppTestSupport.waitUntil(() -> {
            // Measures exactly 1080 by 4000 and lays out on every poll, so rows that arrive later
            // get bound; a position beyond what fits in 4000 pixels would never be found.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            // findViewHolderForAdapterPosition stays null until the row at that position is laid
            // out, which keeps the wait going.
            return (holder[0] = list.findViewHolderForAdapterPosition(position)) != null;
        });
        return holder[0].itemView;
    }

    static void clickRow(View root, int position) {
        clickable(row(root, position)).performClick();
    }

    /** The row's view that holds its click listener. */
    static View clickable(View view) {
        // Depth-first search: a view with its own listener, or a leaf, is returned as it is.
        if (view.hasOnClickListeners() || !(view instanceof ViewGroup)) {
            return view;
        }
        // Returns the first child subtree that yields a view with a listener; for example, if the
        // row root has none but its card child does, the card is returned.
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View found = clickable(((ViewGroup) view).getChildAt(i));
            if (found.hasOnClickListeners()) {
                return found;
            }
        }
        // With no listener anywhere the root comes back, and clicking it does nothing, so the
        // caller's next wait fails instead of this search.
        return view;
    }

    static View content(Activity activity) {
        // The activity's content root, used as the search root for its recyclerView.
        return activity.findViewById(android.R.id.content);
    }

    /** Starts a picker from the screen, picks a row in it, and hands its result back to the screen. */
    static void pick(Activity screen, View opener, Class<? extends Activity> pickerType, int position) {
        // The opener click must start exactly the picker class; the request intent is kept so the
        // result can be matched to it.
        opener.performClick();
        Intent request = AppTestSupport.nextStarted();
        assertEquals(pickerType.getName(), request.getComponent().getClassName());
        Activity picker = Robolectric.buildActivity(pickerType, request).setup().get();
        // Waits until the picker holds more rows than the position; position 0 needs at least 1
        // row.
        AppTestSupport.waitUntil(() -> rows(content(picker)) > position);
        clickRow(content(picker), position);
        // A pick must end the picker; its recorded result code and data are then delivered to the
        // screen as onActivityResult would receive them.
        assertTrue(picker.isFinishing());
        shadowOf(screen).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Clicks the left (OK) button of the app's latest CustomDialog. */
    static void confirm() {
        // Takes whatever dialog was shown last, so it must be called right after the action that
        // shows the confirmation.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnLeft).performClick();
    }

    static String latestDialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Gives null when no dialog exists, when it has been dismissed, or when it has no message
        // view, so polling waits for a shown message.
        TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.txtMessage);
        return message == null ? null : message.getText().toString();
    }

    static JsonObject lastSent(String endpoint) throws Exception {
        List<JsonObject> sent = AppTestSupport.sent(endpoint);
        // An empty record fails with the endpoint's name instead of an index error.
        assertTrue(endpoint + " was not sent", sent.size() > 0);
        return sent.get(sent.size() - 1);
    }

    private NewServiceMenuActivity serviceMenu() {
        NewServiceMenuActivity menu = openFromDrawer(main, R.id.nav_service, NewServiceMenuActivity.class);
        // The service menu has 3 rows: 0 opens a new request, 1 the own request list and 2 the
        // tracking list, as the tests below use them.
        assertEquals(3, rows(content(menu)));
        return menu;
    }

    /** The new request screen with type Certificates and sub-type Salary certificate chosen. */
    private NewServiceDetailActivity newRequestWithType() {
        clickRow(content(serviceMenu()), 0);
        NewServiceDetailActivity detail = next(NewServiceDetailActivity.class);
        // Picks the first service type; the wait below holds until the screen shows the sub-type
        // row and hides the note row for that type.
        pick(detail, detail.findViewById(R.id.lyt_service_types), ChooseServiceTypeActivity.class, 0);
        AppTestSupport.waitUntil(() -> detail.findViewById(R.id.lyt_service_sub_type).getVisibility() == View.VISIBLE
                && detail.findViewById(R.id.lyt_note).getVisibility() == View.GONE);
        return detail;
    }

    /** Requests a salary certificate with the reason given, from the service menu. */
    private void requestASalaryCertificate(String reason) {
        NewServiceDetailActivity detail = newRequestWithType();
        // Picks the first sub-type, the salary certificate, before filling the reason.
        pick(detail, detail.findViewById(R.id.lyt_service_sub_type), ChooseServiceSubTypeActivity.class, 0);
        ((EditText) detail.findViewById(R.id.etReason)).setText(reason);
        shadowOf(detail).clickMenuItem(R.id.action_save);
        // Saving asks for confirmation first; the screen finishes only after the save call
        // answers.
        confirm();
        AppTestSupport.waitUntil(detail::isFinishing);
    }

    /** Waits until the requester block of a detail screen names the requester given, and checks the requester's post. */
    static void assertRequester(Activity detail, String name, String branch, String department, String position) {
        // The requester block is filled in after the detail loads, so the wait ends when its name
        // view exists before the four fields are read.
        AppTestSupport.waitUntil(() -> detail.findViewById(R.id.tvUserFullName) != null);
        assertEquals(name, ((TextView) detail.findViewById(R.id.tvUserFullName)).getText().toString());
        assertEquals(branch, ((TextView) detail.findViewById(R.id.tvBranch)).getText().toString());
        assertEquals(department, ((TextView) detail.findViewById(R.id.tvDepart)).getText().toString());
        assertEquals(position, ((TextView) detail.findViewById(R.id.tvPosition)).getText().toString());
    }

    @Test
    public void requestsAServiceWithTypeSubTypeAndReason() throws Exception {
        NewServiceDetailActivity detail = newRequestWithType();
        pick(detail, detail.findViewById(R.id.lyt_service_sub_type), ChooseServiceSubTypeActivity.class, 0);
        // The picked sub-type's name must be shown on the form before saving.
        assertEquals("Salary certificate", ((TextView) detail.findViewById(R.id.tvServiceSubType)).getText().toString());
        ((EditText) detail.findViewById(R.id.etReason)).setText("Visa application");

        shadowOf(detail).clickMenuItem(R.id.action_save);
        confirm();
        AppTestSupport.waitUntil(detail::isFinishing);
        JsonObject sent = lastSent("NewEmployeeService");
        // The saved body carries the type 1, sub-type 11, the reason and the signed-in user's ID
        // 101.
        assertEquals(1, sent.get("ServiceTypeID").getAsInt());
        assertEquals(11, sent.get("ServiceSubTypeID").getAsInt());
        assertEquals("Visa application", sent.get("Reason").getAsString());
        assertEquals(101, sent.get("UserID").getAsInt());

        NewServiceListActivity list = myRequests();
        // The new request joins the one already listed, at index 1.
        AppTestSupport.waitUntil(() -> rows(content(list)) == 2);
        View mine = row(content(list), 1);
        assertEquals("Certificates", ((TextView) mine.findViewById(R.id.tvDepartmentName)).getText().toString());
        assertEquals("Salary certificate", ((TextView) mine.findViewById(R.id.tvLeaveReason)).getText().toString());
        // The new row's date is today's date in the leave date format.
        assertEquals(Utils.getDateString(new Date(), Constant.FullDate4Leave), ((TextView) mine.findViewById(R.id.tvTime)).getText().toString());
        clickRow(content(list), 1);
        NewServiceDetailActivity opened = next(NewServiceDetailActivity.class);
        AppTestSupport.waitUntil(() -> "Certificates".equals(((TextView) opened.findViewById(R.id.tvServiceTypes)).getText().toString()));
        assertEquals("Salary certificate", ((TextView) opened.findViewById(R.id.tvServiceSubType)).getText().toString());
        assertEquals("Visa application", ((EditText) opened.findViewById(R.id.etReason)).getText().toString());
        // Opening an existing request shows the document blocks for both its type and its
        // sub-type.
        assertEquals(View.VISIBLE, opened.findViewById(R.id.lyt_doc_ServiceType).getVisibility());
        assertEquals(View.VISIBLE, opened.findViewById(R.id.lyt_doc_ServiceSubType).getVisibility());
        ((EditText) opened.findViewById(R.id.etReason)).setText("Visa renewal");
        shadowOf(opened).clickMenuItem(R.id.action_save);
        confirm();
        AppTestSupport.waitUntil(opened::isFinishing);
        NewServiceListActivity edited = myRequests();
        AppTestSupport.waitUntil(() -> rows(content(edited)) == 2);
        clickRow(content(edited), 1);
        NewServiceDetailActivity reopened = next(NewServiceDetailActivity.class);
        // Reopening through a fresh list proves the edited reason was saved, not just kept on
        // screen.
        AppTestSupport.waitUntil(() -> "Visa renewal".equals(((EditText) reopened.findViewById(R.id.etReason)).getText().toString()));

        clickRow(content(serviceMenu()), 2);
        TrackNewServiceListActivity track = next(TrackNewServiceListActivity.class);
        AppTestSupport.waitUntil(() -> rows(content(track)) == 2);
        // The tracking list shows the new request as its second row.
        assertEquals("Salary certificate", ((TextView) row(content(track), 1).findViewById(R.id.tvLeaveReason)).getText().toString());

        // The delete runs on the reopened detail even though other activities were built since;
        // the list afterwards must be loaded with 1 row.
        shadowOf(reopened).clickMenuItem(R.id.action_delete);
        confirm();
        AppTestSupport.waitUntil(reopened::isFinishing);
        NewServiceListActivity after = myRequests();
        AppTestSupport.waitUntil(() -> loaded(content(after), 1));
    }

    @Test
    public void aRequestWithoutItsSubTypeIsRefused() throws Exception {
        NewServiceDetailActivity detail = newRequestWithType();
        shadowOf(detail).clickMenuItem(R.id.action_save);
        // Saving without a sub-type puts an error on its field and sends nothing.
        assertNotNull(((TextView) detail.findViewById(R.id.tvServiceSubType)).getError());
        assertTrue(AppTestSupport.sent("NewEmployeeService").isEmpty());
    }

    @Test
    public void aSubTypeWithAnExternalLinkOpensTheLink() {
        NewServiceDetailActivity detail = newRequestWithType();
        detail.findViewById(R.id.lyt_service_sub_type).performClick();
        Activity picker = Robolectric.buildActivity(ChooseServiceSubTypeActivity.class, AppTestSupport.nextStarted()).setup().get();
        AppTestSupport.waitUntil(() -> rows(content(picker)) == 2);
        // Picker row 1 carries a link: picking it starts an ACTION_VIEW intent with that address
        // instead of returning a sub-type.
        clickRow(content(picker), 1);
        Intent link = AppTestSupport.nextStarted();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://127.0.0.1:8780/humanos/forms/online", link.getDataString());
    }

    @Test
    public void emailsAServiceTypeDocumentTemplate() {
        NewServiceDetailActivity detail = newRequestWithType();
        // Picks row 1 of the document file picker, which leads the detail to show a dialog
        // fragment tagged "Dialog".
        pick(detail, detail.findViewById(R.id.btnDocumentType), ServiceDocumentFileActivity.class, 1);
        AppTestSupport.waitUntil(() -> detail.getSupportFragmentManager().findFragmentByTag("Dialog") != null);
        Dialog email = ((DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("Dialog")).getDialog();
        ((EditText) email.findViewById(R.id.etPassword)).setText("dana@example.com");
        email.findViewById(R.id.btnSubmit).performClick();
        AppTestSupport.waitUntil(() -> "Send Email Successfully".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theCountrySearchListsEveryCountryAgainOnceCleared() {
        // Built without an intent, straight from the activity class.
        SelectCountryActivity picker = Robolectric.buildActivity(SelectCountryActivity.class).setup().get();
        AppTestSupport.waitUntil(() -> rows(content(picker)) == 2);
        // The search view is the action view of the toolbar menu's search item.
        SearchView search = (SearchView) ((Toolbar) picker.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search).getActionView();
        search.setQuery("jap", false);
        AppTestSupport.waitUntil(() -> rows(content(picker)) == 1);
        search.setQuery("", false);
        AppTestSupport.waitUntil(() -> rows(content(picker)) == 2);
    }

    private NewServiceListActivity myRequests() {
        // Row 1 of the service menu opens the own request list; at least one row must load before
        // it is used.
        clickRow(content(serviceMenu()), 1);
        NewServiceListActivity list = next(NewServiceListActivity.class);
        AppTestSupport.waitUntil(() -> rows(content(list)) >= 1);
        return list;
    }

    @Test
    public void listsMyServiceRequestsWithTheirStatus() {
        NewServiceListActivity list = myRequests();
        View first = row(content(list), 0);
        assertEquals("Certificates", ((TextView) first.findViewById(R.id.tvDepartmentName)).getText().toString());
        // The first request is waiting and shows the wait label.
        assertEquals(list.getString(R.string.wait), ((TextView) first.findViewById(R.id.tvStatus)).getText().toString());
        // it keeps its own day, the 3rd of this month, in its row as when opened
        Calendar third = Calendar.getInstance();
        third.set(Calendar.DAY_OF_MONTH, 3);
        // The row's date is the 3rd of the current month in the leave date format; the detail
        // shows the same value as its creation time.
        assertEquals(Utils.getDate4Leave(third), ((TextView) first.findViewById(R.id.tvTime)).getText().toString());
        clickRow(content(list), 0);
        NewServiceDetailActivity opened = next(NewServiceDetailActivity.class);
        AppTestSupport.waitUntil(() -> Utils.getDate4Leave(third).equals(((TextView) opened.findViewById(R.id.tvCreateTime)).getText().toString()));
    }

    @Test
    public void myRequestsOfATabThatFailsToLoadShowTheErrorAndNoOtherTabsRows() throws Exception {
        NewServiceListActivity list = myRequests();
        // With the service stopped, selecting the second tab makes its load fail.
        stub.close();
        ((TabLayout) list.findViewById(R.id.tabStatus)).getTabAt(1).select();
        // The failure shows a dialog message, and the list must then hold no rows left over from
        // the first tab.
        AppTestSupport.waitUntil(() -> latestDialogMessage() != null);
        assertEquals(0, rows(content(list)));
    }

    @Test
    public void editsAndDeletesMyWaitingRequest() throws Exception {
        clickRow(content(myRequests()), 0);
        NewServiceDetailActivity detail = next(NewServiceDetailActivity.class);
        AppTestSupport.waitUntil(() -> "Certificates".equals(((TextView) detail.findViewById(R.id.tvServiceTypes)).getText().toString()));
        ((EditText) detail.findViewById(R.id.etReason)).setText("Bank loan renewal");
        shadowOf(detail).clickMenuItem(R.id.action_save);
        confirm();
        AppTestSupport.waitUntil(detail::isFinishing);
        JsonObject sent = lastSent("NewEmployeeService");
        // Editing keeps the request's ID 501 in the body, which marks the save as an update.
        assertEquals(501, sent.get("EmployeeServiceID").getAsInt());
        assertEquals("Bank loan renewal", sent.get("Reason").getAsString());
        // it keeps the service group that handles it
        assertEquals(7, sent.get("ServiceGroupID").getAsInt());

        clickRow(content(myRequests()), 0);
        NewServiceDetailActivity again = next(NewServiceDetailActivity.class);
        AppTestSupport.waitUntil(() -> "Bank loan renewal".equals(((EditText) again.findViewById(R.id.etReason)).getText().toString()));
        shadowOf(again).clickMenuItem(R.id.action_delete);
        confirm();
        AppTestSupport.waitUntil(again::isFinishing);
        // The delete goes to the request's own path, exactly once.
        assertEquals(1, AppTestSupport.sent("NewEmployeeService/501").size());
        clickRow(content(serviceMenu()), 1);
        NewServiceListActivity list = next(NewServiceListActivity.class);
        // loaded with 0 proves the list came back empty, not that it has not loaded.
        AppTestSupport.waitUntil(() -> loaded(content(list), 0));
    }

    @Test
    public void tracksMyServiceRequestsByYear() {
        clickRow(content(serviceMenu()), 2);
        TrackNewServiceListActivity track = next(TrackNewServiceListActivity.class);
        AppTestSupport.waitUntil(() -> rows(content(track)) == 1);
        // Lets the first tab's load finish before switching, so the wait below sees only the
        // second tab's answer.
        AppTestSupport.settle();
        ((TabLayout) track.findViewById(R.id.tabStatus)).getTabAt(1).select();
        AppTestSupport.waitUntil(() -> rows(content(track)) == 1
                && "Uniform".equals(((TextView) row(content(track), 0).findViewById(R.id.tvDepartmentName)).getText().toString()));
    }

    @Test
    public void approvesAServiceRequestWithANote() throws Exception {
        NewServiceListActivity list = openFromDrawer(main, R.id.nav_approve_service, NewServiceListActivity.class);
        AppTestSupport.waitUntil(() -> rows(content(list)) == 1);
        clickRow(content(list), 0);
        NewServiceApproveDetailActivity detail = next(NewServiceApproveDetailActivity.class);
        AppTestSupport.waitUntil(() -> "Uniform".equals(((TextView) detail.findViewById(R.id.tvServiceTypes)).getText().toString())
                && detail.findViewById(R.id.btnApprove).isShown());
        // The steps read from the detail list requester and approver in order, and the last step
        // still shows the wait label.
        assertEquals("E102 : Sam Manager -> E101 : Dana Demo", OvertimeJobsTest.steps(detail));
        assertEquals(detail.getString(R.string.wait), OvertimeJobsTest.lastStep(detail));
        ((EditText) detail.findViewById(R.id.etApprover)).setText("Ready on Friday");
        detail.findViewById(R.id.btnApprove).performClick();
        confirm();
        AppTestSupport.waitUntil(detail::isFinishing);
        JsonObject sent = lastSent("NewEmployeeService/Approve");
        // The approve body carries the request's ID 503 and the note typed above.
        assertEquals(503, sent.get("EmployeeServiceID").getAsInt());
        assertEquals("Ready on Friday", sent.get("ApproveNote").getAsString());

        TextView badge = badge(main, R.id.nav_approve_service);
        // With its only waiting request decided, the approval badge drops to 0.
        AppTestSupport.waitUntil(() -> "0".equals(badge.getText().toString()));
        NewServiceListActivity after = openFromDrawer(main, R.id.nav_approve_service, NewServiceListActivity.class);
        AppTestSupport.waitUntil(() -> loaded(content(after), 0));
        AppTestSupport.settle();
        ((TabLayout) after.findViewById(R.id.tabStatus)).getTabAt(1).select();
        // The second tab lists the decided requests; the wait also checks the first row's reason
        // so an earlier list does not pass it.
        AppTestSupport.waitUntil(() -> rows(content(after)) == 2
                && "Size L".equals(((TextView) row(content(after), 0).findViewById(R.id.tvLeaveReason)).getText().toString()));
        clickRow(content(after), 0);
        NewServiceApproveDetailActivity decided = next(NewServiceApproveDetailActivity.class);
        AppTestSupport.waitUntil(() -> "Ready on Friday".equals(((EditText) decided.findViewById(R.id.etApprover)).getText().toString()));
        assertEquals(decided.getString(R.string.approved), ((TextView) decided.findViewById(R.id.tvStatusApprove)).getText().toString());
        // A decided request shows its status and no approve button.
        assertFalse(decided.findViewById(R.id.btnApprove).isShown());
        assertEquals("E102 : Sam Manager -> E101 : Dana Demo", OvertimeJobsTest.steps(decided));
        assertEquals(decided.getString(R.string.approved), OvertimeJobsTest.lastStep(decided));

        // signed in, Sam reads his request approved, with Dana's note
        logOut();
        // Signs in as the manager account; the third argument is passed through to the sign-in
        // helper.
        main = AppTestSupport.signIn("mfa@humanos.test", AppTestSupport.PASSWORD, "135790").get();
        clickRow(content(serviceMenu()), 1);
        NewServiceListActivity his = next(NewServiceListActivity.class);
        AppTestSupport.waitUntil(() -> loaded(content(his), 0));
        AppTestSupport.settle();
        ((TabLayout) his.findViewById(R.id.tabStatus)).getTabAt(1).select();
        AppTestSupport.waitUntil(() -> rows(content(his)) == 2
                && "Size L".equals(((TextView) row(content(his), 0).findViewById(R.id.tvLeaveReason)).getText().toString()));
        clickRow(content(his), 0);
        NewServiceDetailActivity opened = next(NewServiceDetailActivity.class);
        AppTestSupport.waitUntil(() -> "Ready on Friday".equals(((EditText) opened.findViewById(R.id.etApprover)).getText().toString()));
        assertEquals(opened.getString(R.string.approved), ((TextView) opened.findViewById(R.id.tvStatusApprove)).getText().toString());
        assertEquals("E102 : Sam Manager -> E101 : Dana Demo", OvertimeJobsTest.steps(opened));
    }

    @Test
    public void leavingAServiceApprovalBeforeItsAnswerIsNoCrash() {
        NewServiceListActivity list = openFromDrawer(main, R.id.nav_approve_service, NewServiceListActivity.class);
        AppTestSupport.waitUntil(() -> rows(content(list)) == 1);
        clickRow(content(list), 0);
        // Kept as a controller so the activity can be taken through pause, stop and destroy by
        // hand.
        ActivityController<NewServiceApproveDetailActivity> detail = Robolectric.buildActivity(NewServiceApproveDetailActivity.class, AppTestSupport.nextStarted()).setup();
        AppTestSupport.waitUntil(() -> detail.get().findViewById(R.id.btnApprove).isShown());
        detail.get().findViewById(R.id.btnApprove).performClick();
        confirm();
        // The approval is confirmed and the screen destroyed before its answer; the settle then
        // delivers the answer to the destroyed screen, and the test passes if nothing throws.
        detail.pause().stop().destroy();
        AppTestSupport.settle();
    }

    @Test
    public void theApprovalListOffersItsResponsibilityFilter() {
        NewServiceListActivity list = openFromDrawer(main, R.id.nav_approve_service, NewServiceListActivity.class);
        AppTestSupport.waitUntil(() -> rows(content(list)) == 1);
        // The filter action is shown in the approval list's options menu.
        assertTrue(shadowOf(list).getOptionsMenu().findItem(R.id.action_filter).isVisible());
        shadowOf(list).clickMenuItem(R.id.action_filter);
        // The filter dialog is added to the first fragment's child fragment manager, not to the
        // activity's.
        AppTestSupport.waitUntil(() -> list.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().findFragmentByTag("Dialog") instanceof FilterResponsibleDialog);
    }

    @Test
    public void myManagersNewServiceRequestWaitsForMeAndHeReadsItRejected() throws Exception {
        // signed in, Sam requests a service: it waits in his own list
        logOut();
        main = AppTestSupport.signIn("mfa@humanos.test", AppTestSupport.PASSWORD, "135790").get();
        requestASalaryCertificate("Conference visa");
        NewServiceListActivity his = myRequests();
        // The new request joins the account's earlier one, giving 2 rows.
        AppTestSupport.waitUntil(() -> rows(content(his)) == 2);

        // signed in, Dana has it to decide, not in her own list, and rejects it
        logOut();
        main = AppTestSupport.signIn(AppTestSupport.USER, AppTestSupport.PASSWORD).get();
        NewServiceListActivity mine = myRequests();
        // Settled before counting, because rows gives 0 until the load and a wait for 1 could pass
        // on a stale list; the approver's own list keeps only its own request.
        AppTestSupport.settle();
        assertEquals(1, rows(content(mine)));
        TextView badge = badge(main, R.id.nav_approve_service);
        // The approval badge counts 2: the earlier waiting request and the new one.
        AppTestSupport.waitUntil(() -> "2".equals(badge.getText().toString()));
        NewServiceListActivity list = openFromDrawer(main, R.id.nav_approve_service, NewServiceListActivity.class);
        AppTestSupport.waitUntil(() -> rows(content(list)) == 2);
        assertEquals("Sam Manager", ((TextView) row(content(list), 1).findViewById(R.id.tvName)).getText().toString());
        clickRow(content(list), 1);
        NewServiceApproveDetailActivity decide = next(NewServiceApproveDetailActivity.class);
        AppTestSupport.waitUntil(() -> "Conference visa".equals(((EditText) decide.findViewById(R.id.etReason)).getText().toString())
                && decide.findViewById(R.id.btnReject).isShown());
        assertEquals("E102 : Sam Manager -> E101 : Dana Demo", OvertimeJobsTest.steps(decide));
        // The requester block shows the requester's code and name, branch, department and
        // position.
        assertRequester(decide, "E102 : Sam Manager", "Head Office", "Human Resources", "HR Manager");
        ((EditText) decide.findViewById(R.id.etApprover)).setText("Use the embassy form");
        decide.findViewById(R.id.btnReject).performClick();
        confirm();
        AppTestSupport.waitUntil(decide::isFinishing);
        // After the rejection the badge drops from 2 to 1.
        AppTestSupport.waitUntil(() -> "1".equals(badge(main, R.id.nav_approve_service).getText().toString()));

        // signed in again, Sam reads it rejected, its steps finished by Dana
        logOut();
        main = AppTestSupport.signIn("mfa@humanos.test", AppTestSupport.PASSWORD, "135790").get();
        clickRow(content(serviceMenu()), 1);
        NewServiceListActivity after = next(NewServiceListActivity.class);
        AppTestSupport.waitUntil(() -> loaded(content(after), 1));
        AppTestSupport.settle();
        ((TabLayout) after.findViewById(R.id.tabStatus)).getTabAt(2).select();
        AppTestSupport.waitUntil(() -> rows(content(after)) == 2);
        clickRow(content(after), 1);
        NewServiceDetailActivity rejected = next(NewServiceDetailActivity.class);
        AppTestSupport.waitUntil(() -> "Use the embassy form".equals(((EditText) rejected.findViewById(R.id.etApprover)).getText().toString()));
        assertEquals(rejected.getString(R.string.rejected), ((TextView) rejected.findViewById(R.id.tvStatusApprove)).getText().toString());
        assertEquals(rejected.getString(R.string.rejected), OvertimeJobsTest.lastStep(rejected));
        assertEquals("E102 : Sam Manager -> E101 : Dana Demo", OvertimeJobsTest.steps(rejected));
    }

    @Test
    public void theServicesRefusalOfAnApprovalIsShown() throws Exception {
        NewServiceListActivity list = openFromDrawer(main, R.id.nav_approve_service, NewServiceListActivity.class);
        AppTestSupport.waitUntil(() -> rows(content(list)) == 1);
        clickRow(content(list), 0);
        NewServiceApproveDetailActivity detail = next(NewServiceApproveDetailActivity.class);
        AppTestSupport.waitUntil(() -> "Uniform".equals(((TextView) detail.findViewById(R.id.tvServiceTypes)).getText().toString())
                && detail.findViewById(R.id.btnApprove).isShown());
        // The running service is stopped and replaced by a no-op closeable, so the after-test
        // close does nothing once this server owns the port.
        stub.close();
        stub = () -> { };
        try (MockWebServer service = new MockWebServer()) {
            // The single enqueued answer carries a non-zero ErrorCode with a detail text, which
            // the app shows as a dialog message.
            service.enqueue(new MockResponse().setBody("{\"Result\": {\"ErrorCode\": 5, \"ErrorDetail\": \"Already approved by another approver\"}}"));
            service.start(AppTestSupport.PORT);
            detail.findViewById(R.id.btnApprove).performClick();
            confirm();
            AppTestSupport.waitUntil(() -> "Already approved by another approver".equals(latestDialogMessage()));
            // The request taken from the server proves the approve call went to the approve path.
            assertEquals("/humanos/api/NewEmployeeService/Approve", service.takeRequest().getPath());
        }
        // On the refused approval the screen stays open.
        assertFalse(detail.isFinishing());
    }

    /** Logs the signed-in user out from the drawer, confirming. */
    private void logOut() {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_logout, 0);
        confirm();
    }

    @Test
    public void myManagerRejectsMyWaitingServiceRequestAndIReadItRejected() throws Exception {
        // Sam, Dana's manager, has her waiting requests to decide, the one she makes now too: he approves that one
        requestASalaryCertificate("Visa application");
        logOut();
        main = AppTestSupport.signIn("mfa@humanos.test", AppTestSupport.PASSWORD, "135790").get();
        NewServiceListActivity waiting = openFromDrawer(main, R.id.nav_approve_service, NewServiceListActivity.class);
        // The manager sees the user's earlier waiting request and the new one; the new one is at
        // index 1.
        AppTestSupport.waitUntil(() -> rows(content(waiting)) == 2);
        clickRow(content(waiting), 1);
        NewServiceApproveDetailActivity made = next(NewServiceApproveDetailActivity.class);
        AppTestSupport.waitUntil(() -> "Visa application".equals(((EditText) made.findViewById(R.id.etReason)).getText().toString())
                && made.findViewById(R.id.btnApprove).isShown());
        // The requester block shows the user's code and name, branch, department and position.
        assertRequester(made, "E101 : Dana Demo", "Head Office", "Human Resources", "HR Officer");
        ((EditText) made.findViewById(R.id.etApprover)).setText("Ready next week");
        made.findViewById(R.id.btnApprove).performClick();
        confirm();
        AppTestSupport.waitUntil(made::isFinishing);
        NewServiceListActivity list = openFromDrawer(main, R.id.nav_approve_service, NewServiceListActivity.class);
        AppTestSupport.waitUntil(() -> rows(content(list)) == 1);
        // After the approval the other waiting request remains.
        assertEquals("Dana Demo", ((TextView) row(content(list), 0).findViewById(R.id.tvName)).getText().toString());
        clickRow(content(list), 0);
        NewServiceApproveDetailActivity detail = next(NewServiceApproveDetailActivity.class);
        AppTestSupport.waitUntil(() -> "Certificates".equals(((TextView) detail.findViewById(R.id.tvServiceTypes)).getText().toString())
                && detail.findViewById(R.id.btnReject).isShown());
        ((EditText) detail.findViewById(R.id.etApprover)).setText("Ask payroll instead");
        detail.findViewById(R.id.btnReject).performClick();
        confirm();
        AppTestSupport.waitUntil(detail::isFinishing);
        TextView badge = badge(main, R.id.nav_approve_service);
        // With both requests decided the badge reads 0.
        AppTestSupport.waitUntil(() -> "0".equals(badge.getText().toString()));

        // signed in again, Dana reads the new one approved, handled by its service group, and the other rejected by Sam, with his note
        logOut();
        main = AppTestSupport.signIn(AppTestSupport.USER, AppTestSupport.PASSWORD).get();
        clickRow(content(serviceMenu()), 1);
        NewServiceListActivity mine = next(NewServiceListActivity.class);
        AppTestSupport.waitUntil(() -> loaded(content(mine), 0));
        AppTestSupport.settle();
        ((TabLayout) mine.findViewById(R.id.tabStatus)).getTabAt(1).select();
        // The approved tab lists 5 requests for the current month; the one approved just now is
        // the last, at index 4.
        AppTestSupport.waitUntil(() -> rows(content(mine)) == 5);
        clickRow(content(mine), 4);
        NewServiceDetailActivity approved = next(NewServiceDetailActivity.class);
        AppTestSupport.waitUntil(() -> "Ready next week".equals(((EditText) approved.findViewById(R.id.etApprover)).getText().toString()));
        // The approved-by field names the service group that handles the request, not the manager
        // who approved it.
        assertEquals("HR Services", ((TextView) approved.findViewById(R.id.etApproveBy)).getText().toString());
        // last month lists none of them, the one made now neither
        mine.findViewById(R.id.ivPrevious).performClick();
        AppTestSupport.waitUntil(() -> loaded(content(mine), 0));
        mine.findViewById(R.id.ivNext).performClick();
        AppTestSupport.waitUntil(() -> rows(content(mine)) == 5);
        ((TabLayout) mine.findViewById(R.id.tabStatus)).getTabAt(2).select();
        AppTestSupport.waitUntil(() -> rows(content(mine)) == 2);
        // The rejected tab lists 2; the first is the one rejected above, whose approved-by field
        // names the manager.
        assertEquals(mine.getString(R.string.rejected), ((TextView) row(content(mine), 0).findViewById(R.id.tvStatus)).getText().toString());
        clickRow(content(mine), 0);
        NewServiceDetailActivity opened = next(NewServiceDetailActivity.class);
        AppTestSupport.waitUntil(() -> "Ask payroll instead".equals(((EditText) opened.findViewById(R.id.etApprover)).getText().toString()));
        assertEquals(opened.getString(R.string.rejected), ((TextView) opened.findViewById(R.id.tvStatusApprove)).getText().toString());
        assertEquals("Sam Manager", ((TextView) opened.findViewById(R.id.etApproveBy)).getText().toString());
        // Here the user is the requester and the manager the approver.
        assertEquals("E101 : Dana Demo -> E102 : Sam Manager", OvertimeJobsTest.steps(opened));
        assertEquals(opened.getString(R.string.rejected), OvertimeJobsTest.lastStep(opened));
    }

    /** Logs the signed-in user out, then the KCAR user given in. */
    private void switchTo(String kcarUser) {
        logOut();
        // Signs in with the shared password and no third argument.
        main = AppTestSupport.signIn(kcarUser, AppTestSupport.PASSWORD).get();
    }

    @Test
    public void kaisServiceRequestWaitsForTanAndKaiReadsItApprovedByHim() throws Exception {
        // Kai, on the KCAR site, has none of the HumanOS services to decide; he requests one: it waits for Tan, his manager,
        // alone, and he approves it
        switchTo("kcar.demo");
        TextView services = badge(main, R.id.nav_approve_service);
        // The badge may read "0" before its count arrives, so pending work is settled before the
        // single assertion.
        AppTestSupport.settle();
        assertEquals("0", services.getText().toString());
        requestASalaryCertificate("Loan application");
        switchTo("kcar.manager");
        NewServiceListActivity list = openFromDrawer(main, R.id.nav_approve_service, NewServiceListActivity.class);
        AppTestSupport.waitUntil(() -> rows(content(list)) == 1);
        assertEquals("Kai Demo", ((TextView) row(content(list), 0).findViewById(R.id.tvName)).getText().toString());
        clickRow(content(list), 0);
        NewServiceApproveDetailActivity decide = next(NewServiceApproveDetailActivity.class);
        AppTestSupport.waitUntil(() -> "Loan application".equals(((EditText) decide.findViewById(R.id.etReason)).getText().toString())
                && decide.findViewById(R.id.btnApprove).isShown());
        // The approval steps hold only the requester and the manager of that site.
        assertEquals("K201 : Kai Demo -> K211 : Tan Foreman", OvertimeJobsTest.steps(decide));
        ((EditText) decide.findViewById(R.id.etApprover)).setText("Ready on Monday");
        decide.findViewById(R.id.btnApprove).performClick();
        confirm();
        AppTestSupport.waitUntil(decide::isFinishing);
        // After the approval the manager's badge reads 0.
        AppTestSupport.waitUntil(() -> "0".equals(badge(main, R.id.nav_approve_service).getText().toString()));

        // Kai reads it approved, with Tan's note, its steps finished by him
        switchTo("kcar.demo");
        clickRow(content(serviceMenu()), 1);
        NewServiceListActivity mine = next(NewServiceListActivity.class);
        AppTestSupport.waitUntil(() -> loaded(content(mine), 0));
        AppTestSupport.settle();
        ((TabLayout) mine.findViewById(R.id.tabStatus)).getTabAt(1).select();
        // The approved tab holds the one request, showing the manager's note and an approved last
        // step.
        AppTestSupport.waitUntil(() -> rows(content(mine)) == 1);
        clickRow(content(mine), 0);
        NewServiceDetailActivity approved = next(NewServiceDetailActivity.class);
        AppTestSupport.waitUntil(() -> "Ready on Monday".equals(((EditText) approved.findViewById(R.id.etApprover)).getText().toString()));
        assertEquals(approved.getString(R.string.approved), OvertimeJobsTest.lastStep(approved));
        assertEquals("K201 : Kai Demo -> K211 : Tan Foreman", OvertimeJobsTest.steps(approved));
    }

    @Test
    public void kaisDocumentRequestWaitsForTanAndKaiReadsItApprovedByHim() throws Exception {
        // Kai, on the KCAR site, has none of the HumanOS documents to decide; he requests one: it waits for Tan, his manager,
        // alone and in his badge
        switchTo("kcar.demo");
        TextView documents = badge(main, R.id.nav_approve_document);
        AppTestSupport.settle();
        // As with the service badge, the document badge is settled before being checked for 0.
        assertEquals("0", documents.getText().toString());
        RequestDocumentListActivity his = openFromDrawer(main, R.id.nav_request_document, RequestDocumentListActivity.class);
        AppTestSupport.waitUntil(() -> loaded(content(his), 0));
        RequestDocumentListActivity detail = newDocumentRequest(his);
        ((EditText) detail.findViewById(R.id.etRequestNote)).setText("For a car loan");
        shadowOf(detail).clickMenuItem(R.id.action_save);
        confirm();
        // A saved document request shows a success dialog, which needs a second confirm to close.
        AppTestSupport.waitUntil(() -> detail.getString(R.string.submit_successfully).equals(latestDialogMessage()));
        confirm();
        switchTo("kcar.manager");
        TextView badge = badge(main, R.id.nav_approve_document);
        // The new request is the one waiting for the manager's approval.
        AppTestSupport.waitUntil(() -> "1".equals(badge.getText().toString()));
        RequestDocumentListActivity list = openFromDrawer(main, R.id.nav_approve_document, RequestDocumentListActivity.class);
        AppTestSupport.waitUntil(() -> rows(content(list)) == 1);
        assertEquals("Kai Demo", ((TextView) row(content(list), 0).findViewById(R.id.tvTitle)).getText().toString());
        // The detail is ready once its request note shows the text saved above.
        RequestDocumentListActivity approve = openDocument(list, 0, "For a car loan");
        AppTestSupport.waitUntil(() -> approve.findViewById(R.id.btnApprove).isShown());
        ((EditText) approve.findViewById(R.id.etApprovalNote)).setText("Signed for the bank");
        approve.findViewById(R.id.btnApprove).performClick();
        confirm();
        AppTestSupport.waitUntil(approve::isFinishing);

        // Kai reads it approved by Tan, with his note
        switchTo("kcar.demo");
        RequestDocumentListActivity after = openFromDrawer(main, R.id.nav_request_document, RequestDocumentListActivity.class);
        AppTestSupport.waitUntil(() -> rows(content(after)) == 1);
        // The requester's list shows the request approved, and the detail names the approver and
        // the approval note.
        assertEquals("Approved", ((TextView) row(content(after), 0).findViewById(R.id.tvStatus)).getText().toString());
        RequestDocumentListActivity opened = openDocument(after, 0, "For a car loan");
        assertEquals("Tan Foreman", ((TextView) opened.findViewById(R.id.tvApprover)).getText().toString());
        assertEquals("Signed for the bank", ((EditText) opened.findViewById(R.id.etApprovalNote)).getText().toString());
    }

    private RequestDocumentListActivity myDocuments() {
        RequestDocumentListActivity list = openFromDrawer(main, R.id.nav_request_document, RequestDocumentListActivity.class);
        // The user has two document requests to start with; helpers that return to this list
        // assert that count again.
        AppTestSupport.waitUntil(() -> rows(content(list)) == 2);
        return list;
    }

    /** Opens a row of a document list and waits until the detail has loaded. */
    private RequestDocumentListActivity openDocument(RequestDocumentListActivity list, int position, String note) {
        // A row of either document list opens another RequestDocumentListActivity as its detail;
        // the wait ends when the note shows the text given.
        clickRow(content(list), position);
        RequestDocumentListActivity detail = next(RequestDocumentListActivity.class);
        AppTestSupport.waitUntil(() -> note.equals(((EditText) detail.findViewById(R.id.etRequestNote)).getText().toString()));
        return detail;
    }

    @Test
    public void listsMyDocumentRequestsWithTheirStatus() {
        View approved = row(content(myDocuments()), 1);
        assertEquals("Salary certificate", ((TextView) approved.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Approved", ((TextView) approved.findViewById(R.id.tvStatus)).getText().toString());
    }

    /** The create screen from the document list's button, with a document type chosen. */
    private RequestDocumentListActivity newDocumentRequest(RequestDocumentListActivity list) {
        // The list's floating button starts the create screen, whose date field is filled before
        // the type is chosen.
        list.findViewById(R.id.fab).performClick();
        RequestDocumentListActivity detail = next(RequestDocumentListActivity.class);
        AppTestSupport.waitUntil(() -> detail.findViewById(R.id.tvOnDate) != null
                && ((TextView) detail.findViewById(R.id.tvOnDate)).getText().length() > 0);
        chooseDocumentType(detail, 1);
        // The type at index 1 is shown as the employment certificate.
        assertEquals("Employment certificate", ((TextView) detail.findViewById(R.id.tvDocType)).getText().toString());
        return detail;
    }

    /** Chooses the document type at the position given from the type dialog. */
    private static void chooseDocumentType(RequestDocumentListActivity detail, int position) {
        // Lets pending calls finish so the type list is in place before the dialog opens.
        AppTestSupport.settle(); // the form's type list comes by its own call
        detail.findViewById(R.id.tvDocType).performClick();
        // The dialog is found by its tag in the first fragment's child fragment manager; the wait
        // ends once it has a dialog whose list holds 3 rows.
        AppTestSupport.waitUntil(() -> {
            DialogFragment types = (DialogFragment) detail.getSupportFragmentManager().getFragments().get(0)
                    .getChildFragmentManager().findFragmentByTag("Selection Dialog");
            return types != null && types.getDialog() != null && rows(types.getDialog().getWindow().getDecorView()) == 3;
        });
        DialogFragment types = (DialogFragment) detail.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().findFragmentByTag("Selection Dialog");
        // Rows are clicked inside the dialog window's decor view, which holds the type list.
        clickRow(types.getDialog().getWindow().getDecorView(), position);
    }

    @Test
    public void createsADocumentRequest() throws Exception {
        RequestDocumentListActivity detail = newDocumentRequest(myDocuments());
        ((EditText) detail.findViewById(R.id.etRequestNote)).setText("For a new apartment");
        shadowOf(detail).clickMenuItem(R.id.action_save);
        confirm();
        AppTestSupport.waitUntil(() -> detail.getString(R.string.submit_successfully).equals(latestDialogMessage()));
        confirm();
        assertTrue(detail.isFinishing());
        JsonObject sent = lastSent("RequestDocument");
        // Choosing the employment certificate sends template 22 and document type 2 with the note.
        assertEquals(22, sent.get("ReqDocTemplateID").getAsInt());
        assertEquals(2, sent.get("DocumentTypeID").getAsInt());
        assertEquals("For a new apartment", sent.get("RequestNote").getAsString());

        RequestDocumentListActivity list = openFromDrawer(main, R.id.nav_request_document, RequestDocumentListActivity.class);
        // The new request becomes the third row of the list.
        AppTestSupport.waitUntil(() -> rows(content(list)) == 3);
        assertEquals("Employment certificate", ((TextView) row(content(list), 2).findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("For a new apartment", ((TextView) row(content(list), 2).findViewById(R.id.tvMessage)).getText().toString());
        RequestDocumentListActivity opened = openDocument(list, 2, "For a new apartment");
        assertEquals("Employment certificate", ((TextView) opened.findViewById(R.id.tvDocType)).getText().toString());
        ((EditText) opened.findViewById(R.id.etRequestNote)).setText("For a new apartment lease");
        shadowOf(opened).clickMenuItem(R.id.action_save);
        confirm();
        // An edit of a saved request shows the same success dialog as a create.
        AppTestSupport.waitUntil(() -> opened.getString(R.string.submit_successfully).equals(latestDialogMessage()));
        RequestDocumentListActivity edited = openFromDrawer(main, R.id.nav_request_document, RequestDocumentListActivity.class);
        AppTestSupport.waitUntil(() -> rows(content(edited)) == 3);
        RequestDocumentListActivity reopened = openDocument(edited, 2, "For a new apartment lease");
        shadowOf(reopened).clickMenuItem(R.id.action_delete);
        confirm();
        // A delete shows the delete message; myDocuments then asserts the list is back to 2 rows.
        AppTestSupport.waitUntil(() -> reopened.getString(R.string.delete_successful).equals(latestDialogMessage()));
        myDocuments();
    }

    /** A rotation before and after the document type is chosen keeps the form and its request, and the chosen type is sent. */
    @Test
    public void aNewDocumentRequestOutlivesRotations() throws Exception {
        myDocuments().findViewById(R.id.fab).performClick();
        // The controller is kept so the create screen can be recreated twice.
        ActivityController<RequestDocumentListActivity> screen = Robolectric.buildActivity(RequestDocumentListActivity.class, AppTestSupport.nextStarted()).setup();
        AppTestSupport.settle();
        // The first recreate comes before the type is chosen; the second comes after.
        screen.recreate();
        chooseDocumentType(screen.get(), 1);
        stub.close(); // the rotated form gets no type list, so only its saved state fills it
        screen.recreate();
        AppTestSupport.settle();
        // The service is started again before saving, so the save reaches it.
        stub = AppTestSupport.startStub();
        RequestDocumentListActivity detail = screen.get();
        // The chosen type survives the second recreate and is sent as template 22.
        assertEquals("Employment certificate", ((TextView) detail.findViewById(R.id.tvDocType)).getText().toString());
        ((EditText) detail.findViewById(R.id.etRequestNote)).setText("For a new apartment");
        shadowOf(detail).clickMenuItem(R.id.action_save);
        confirm();
        AppTestSupport.waitUntil(() -> detail.getString(R.string.submit_successfully).equals(latestDialogMessage()));
        assertEquals(22, lastSent("RequestDocument").get("ReqDocTemplateID").getAsInt());
    }

    /** A rotation while the document type dialog waits for its list is no crash. */
    @Test
    public void rotatingTheDocumentTypeDialogBeforeItsListArrivesIsNoCrash() {
        myDocuments().findViewById(R.id.fab).performClick();
        ActivityController<RequestDocumentListActivity> screen = Robolectric.buildActivity(RequestDocumentListActivity.class, AppTestSupport.nextStarted()).setup();
        AppTestSupport.settle();
        // The click asks for the type dialog; running the pending transactions adds its fragment
        // before the recreate.
        screen.get().findViewById(R.id.tvDocType).performClick();
        screen.get().getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().executePendingTransactions();
        screen.recreate();
        // The test passes if the recreate and the answers delivered after it raise nothing.
        AppTestSupport.settle();
    }

    /** Leaving a document request before its load fails is no crash. */
    @Test
    public void leavingADocumentRequestBeforeItsLoadFailsIsNoCrash() throws Exception {
        // The row click starts the detail, which is built only once the new server is listening.
        clickRow(content(myDocuments()), 0);
        stub.close();
        // A no-op closeable, so the after-test close does not close the service again.
        stub = () -> { };
        try (MockWebServer service = new MockWebServer()) {
            // the type list and the load wait unanswered until the service stops
            service.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE));
            service.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE));
            service.start(AppTestSupport.PORT);
            RequestDocumentListActivity detail = next(RequestDocumentListActivity.class);
            // The content fragment is removed at once while its calls are pending; closing the
            // server at the end of this block makes them fail, and the settle delivers those
            // failures to the removed fragment.
            detail.getSupportFragmentManager().beginTransaction().remove(detail.getSupportFragmentManager().findFragmentById(R.id.contentContainer)).commitNow();
        }
        AppTestSupport.settle();
    }

    @Test
    public void aDocumentRequestWithoutItsNoteIsRefused() throws Exception {
        RequestDocumentListActivity detail = newDocumentRequest(myDocuments());
        shadowOf(detail).clickMenuItem(R.id.action_save);
        // Saving with no note shows the required-note message and sends nothing.
        assertEquals(detail.getString(R.string.error_message_required_note), latestDialogMessage());
        assertTrue(AppTestSupport.sent("RequestDocument").isEmpty());
    }

    @Test
    public void editsAndDeletesMyWaitingDocumentRequest() throws Exception {
        RequestDocumentListActivity detail = openDocument(myDocuments(), 0, "For a rental contract");
        ((EditText) detail.findViewById(R.id.etRequestNote)).setText("For a rental contract, in English");
        // Picks row 2 of the type dialog; the saved body then carries RequestDocLanguage 3, and
        // the type shown on reopening is still the salary certificate.
        chooseDocumentType(detail, 2);
        shadowOf(detail).clickMenuItem(R.id.action_save);
        confirm();
        AppTestSupport.waitUntil(() -> detail.getString(R.string.submit_successfully).equals(latestDialogMessage()));
        JsonObject sent = lastSent("RequestDocument");
        // The edit keeps the request's ID 801 in the body.
        assertEquals(801, sent.get("RequestDocID").getAsInt());
        assertEquals("For a rental contract, in English", sent.get("RequestNote").getAsString());
        assertEquals(3, sent.get("RequestDocLanguage").getAsInt());

        RequestDocumentListActivity mine = myDocuments();
        assertEquals("Salary certificate", ((TextView) row(content(mine), 0).findViewById(R.id.tvTitle)).getText().toString());
        RequestDocumentListActivity again = openDocument(mine, 0, "For a rental contract, in English");
        assertEquals("Salary certificate", ((TextView) again.findViewById(R.id.tvDocType)).getText().toString());
        shadowOf(again).clickMenuItem(R.id.action_delete);
        confirm();
        AppTestSupport.waitUntil(() -> again.getString(R.string.delete_successful).equals(latestDialogMessage()));
        // The delete goes to the request's own path exactly once, and the list is left with the
        // bank loan request.
        assertEquals(1, AppTestSupport.sent("RequestDocument/801").size());
        RequestDocumentListActivity list = openFromDrawer(main, R.id.nav_request_document, RequestDocumentListActivity.class);
        AppTestSupport.waitUntil(() -> loaded(content(list), 1));
        assertEquals("For a bank loan", ((TextView) row(content(list), 0).findViewById(R.id.tvMessage)).getText().toString());
    }

    @Test
    public void previewsAndDownloadsMyApprovedDocument() {
        // Reports external storage as mounted, which the download needs.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        RequestDocumentListActivity detail = openDocument(myDocuments(), 1, "For a bank loan");
        assertEquals("Sam Manager", ((TextView) detail.findViewById(R.id.tvApprover)).getText().toString());
        // An approved request shows the download block and names its approver.
        assertTrue(detail.findViewById(R.id.lyt_download_file).isShown());
        detail.findViewById(R.id.btnDownloadCertEN).performClick();
        confirm();
        // String.valueOf turns a missing toast into "null", so startsWith can be polled safely
        // until the download toast appears.
        AppTestSupport.waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("File downloaded successful"));
    }

    @Test
    public void approvesADocumentRequest() throws Exception {
        RequestDocumentListActivity list = openFromDrawer(main, R.id.nav_approve_document, RequestDocumentListActivity.class);
        AppTestSupport.waitUntil(() -> rows(content(list)) == 2);
        // The approval list hides the create button.
        assertEquals(View.GONE, list.findViewById(R.id.fab).getVisibility());
        RequestDocumentListActivity detail = openDocument(list, 0, "For a visa");
        assertTrue(detail.findViewById(R.id.btnApprove).isShown());
        AppTestSupport.waitUntil(() -> detail.findViewById(R.id.tvBranch) != null);
        assertEquals("E102 : Sam Manager", ((TextView) detail.findViewById(R.id.tvUserFullName)).getText().toString());
        assertEquals("Head Office", ((TextView) detail.findViewById(R.id.tvBranch)).getText().toString());
        assertEquals("Human Resources", ((TextView) detail.findViewById(R.id.tvDepart)).getText().toString());
        assertEquals("HR Manager", ((TextView) detail.findViewById(R.id.tvPosition)).getText().toString());
        ((EditText) detail.findViewById(R.id.etApprovalNote)).setText("Signed by HR");
        detail.findViewById(R.id.btnApprove).performClick();
        confirm();
        AppTestSupport.waitUntil(detail::isFinishing);
        JsonObject sent = lastSent("RequestDocument/Approve");
        // The approve body carries the request's ID 811 and the note.
        assertEquals(811, sent.get("RequestDocID").getAsInt());
        assertEquals("Signed by HR", sent.get("ApproveNote").getAsString());

        TextView badge = badge(main, R.id.nav_approve_document);
        // One of the two waiting requests remains, so the badge reads 1 and the list keeps the
        // other row.
        AppTestSupport.waitUntil(() -> "1".equals(badge.getText().toString()));
        RequestDocumentListActivity after = openFromDrawer(main, R.id.nav_approve_document, RequestDocumentListActivity.class);
        AppTestSupport.waitUntil(() -> loaded(content(after), 1));
        assertEquals("Lee Worker", ((TextView) row(content(after), 0).findViewById(R.id.tvTitle)).getText().toString());

        // signed in, Sam reads his request approved by Dana, with her note
        logOut();
        main = AppTestSupport.signIn("mfa@humanos.test", AppTestSupport.PASSWORD, "135790").get();
        RequestDocumentListActivity his = openFromDrawer(main, R.id.nav_request_document, RequestDocumentListActivity.class);
        AppTestSupport.waitUntil(() -> rows(content(his)) == 1);
        // The requester's list shows the request approved; the detail names the approver and shows
        // the note.
        assertEquals("Approved", ((TextView) row(content(his), 0).findViewById(R.id.tvStatus)).getText().toString());
        RequestDocumentListActivity opened = openDocument(his, 0, "For a visa");
        assertEquals("Dana Demo", ((TextView) opened.findViewById(R.id.tvApprover)).getText().toString());
        assertEquals("Signed by HR", ((EditText) opened.findViewById(R.id.etApprovalNote)).getText().toString());
    }

    @Test
    public void myManagersNewDocumentRequestWaitsForMeAndHeReadsItApproved() throws Exception {
        // signed in, Sam requests a document: it waits in his own list
        logOut();
        main = AppTestSupport.signIn("mfa@humanos.test", AppTestSupport.PASSWORD, "135790").get();
        RequestDocumentListActivity his = openFromDrawer(main, R.id.nav_request_document, RequestDocumentListActivity.class);
        AppTestSupport.waitUntil(() -> rows(content(his)) == 1);
        RequestDocumentListActivity detail = newDocumentRequest(his);
        ((EditText) detail.findViewById(R.id.etRequestNote)).setText("For a conference visa");
        shadowOf(detail).clickMenuItem(R.id.action_save);
        confirm();
        AppTestSupport.waitUntil(() -> detail.getString(R.string.submit_successfully).equals(latestDialogMessage()));
        confirm();
        RequestDocumentListActivity waiting = openFromDrawer(main, R.id.nav_request_document, RequestDocumentListActivity.class);
        AppTestSupport.waitUntil(() -> rows(content(waiting)) == 2);
        // The new request is the second row of the requester's list.
        assertEquals("For a conference visa", ((TextView) row(content(waiting), 1).findViewById(R.id.tvMessage)).getText().toString());

        // signed in, Dana has it to approve, with his name and post, not in her own list
        logOut();
        main = AppTestSupport.signIn(AppTestSupport.USER, AppTestSupport.PASSWORD).get();
        RequestDocumentListActivity mine = myDocuments();
        AppTestSupport.settle();
        // Settled before counting so a list not yet loaded cannot pass; the approver's own list
        // still holds its 2 requests.
        assertEquals(2, rows(content(mine)));
        TextView badge = badge(main, R.id.nav_approve_document);
        // The approval badge counts 3: the 2 earlier waiting requests and the new one, listed
        // last.
        AppTestSupport.waitUntil(() -> "3".equals(badge.getText().toString()));
        RequestDocumentListActivity list = openFromDrawer(main, R.id.nav_approve_document, RequestDocumentListActivity.class);
        AppTestSupport.waitUntil(() -> rows(content(list)) == 3);
        assertEquals("Sam Manager", ((TextView) row(content(list), 2).findViewById(R.id.tvTitle)).getText().toString());
        RequestDocumentListActivity approve = openDocument(list, 2, "For a conference visa");
        AppTestSupport.waitUntil(() -> approve.findViewById(R.id.btnApprove).isShown() && approve.findViewById(R.id.tvPosition) != null);
        assertEquals("E102 : Sam Manager", ((TextView) approve.findViewById(R.id.tvUserFullName)).getText().toString());
        assertEquals("HR Manager", ((TextView) approve.findViewById(R.id.tvPosition)).getText().toString());
        ((EditText) approve.findViewById(R.id.etApprovalNote)).setText("Signed for the visa");
        approve.findViewById(R.id.btnApprove).performClick();
        confirm();
        AppTestSupport.waitUntil(approve::isFinishing);
        // After the approval the badge drops from 3 to 2.
        AppTestSupport.waitUntil(() -> "2".equals(badge(main, R.id.nav_approve_document).getText().toString()));

        // signed in again, Sam reads it approved by Dana, with her note
        logOut();
        main = AppTestSupport.signIn("mfa@humanos.test", AppTestSupport.PASSWORD, "135790").get();
        RequestDocumentListActivity after = openFromDrawer(main, R.id.nav_request_document, RequestDocumentListActivity.class);
        AppTestSupport.waitUntil(() -> rows(content(after)) == 2);
        assertEquals("Approved", ((TextView) row(content(after), 1).findViewById(R.id.tvStatus)).getText().toString());
        RequestDocumentListActivity opened = openDocument(after, 1, "For a conference visa");
        assertEquals("Dana Demo", ((TextView) opened.findViewById(R.id.tvApprover)).getText().toString());
        assertEquals("Signed for the visa", ((EditText) opened.findViewById(R.id.etApprovalNote)).getText().toString());
    }

    @Test
    public void myManagerApprovesMyWaitingDocumentRequestAndIReadItApproved() throws Exception {
        // Sam, Dana's manager, has her waiting document request to approve
        logOut();
        main = AppTestSupport.signIn("mfa@humanos.test", AppTestSupport.PASSWORD, "135790").get();
        RequestDocumentListActivity list = openFromDrawer(main, R.id.nav_approve_document, RequestDocumentListActivity.class);
        AppTestSupport.waitUntil(() -> rows(content(list)) == 1);
        // The manager's approval list holds the user's one waiting request.
        assertEquals("Dana Demo", ((TextView) row(content(list), 0).findViewById(R.id.tvTitle)).getText().toString());
        RequestDocumentListActivity detail = openDocument(list, 0, "For a rental contract");
        AppTestSupport.waitUntil(() -> detail.findViewById(R.id.btnApprove).isShown());
        ((EditText) detail.findViewById(R.id.etApprovalNote)).setText("Signed for the lease");
        detail.findViewById(R.id.btnApprove).performClick();
        confirm();
        AppTestSupport.waitUntil(detail::isFinishing);
        TextView badge = badge(main, R.id.nav_approve_document);
        // With it approved the badge reads 0.
        AppTestSupport.waitUntil(() -> "0".equals(badge.getText().toString()));

        // signed in again, Dana reads it approved by Sam, with his note
        logOut();
        main = AppTestSupport.signIn(AppTestSupport.USER, AppTestSupport.PASSWORD).get();
        RequestDocumentListActivity mine = myDocuments();
        // The user's first request now shows as approved, with the manager as approver and his
        // note.
        assertEquals("Approved", ((TextView) row(content(mine), 0).findViewById(R.id.tvStatus)).getText().toString());
        RequestDocumentListActivity opened = openDocument(mine, 0, "For a rental contract");
        assertEquals("Sam Manager", ((TextView) opened.findViewById(R.id.tvApprover)).getText().toString());
        assertEquals("Signed for the lease", ((EditText) opened.findViewById(R.id.etApprovalNote)).getText().toString());
    }

    @Test
    public void rejectsADocumentRequestAndItsRequesterReadsItRejected() throws Exception {
        RequestDocumentListActivity list = openFromDrawer(main, R.id.nav_approve_document, RequestDocumentListActivity.class);
        AppTestSupport.waitUntil(() -> rows(content(list)) == 2);
        // Row 1 of the approval list is the scholarship request that is rejected here.
        RequestDocumentListActivity detail = openDocument(list, 1, "For a scholarship");
        AppTestSupport.waitUntil(() -> detail.findViewById(R.id.btnReject).isShown());
        ((EditText) detail.findViewById(R.id.etApprovalNote)).setText("Ask the school for its own form");
        detail.findViewById(R.id.btnReject).performClick();
        confirm();
        AppTestSupport.waitUntil(detail::isFinishing);
        TextView badge = badge(main, R.id.nav_approve_document);
        // One waiting request remains after the rejection.
        AppTestSupport.waitUntil(() -> "1".equals(badge.getText().toString()));

        // signed in, Lee Worker reads his request rejected by Dana, with her note
        logOut();
        // Signs in with the requester's own address and password.
        main = AppTestSupport.signIn("change@humanos.test", "temp1234").get();
        RequestDocumentListActivity mine = openFromDrawer(main, R.id.nav_request_document, RequestDocumentListActivity.class);
        AppTestSupport.waitUntil(() -> rows(content(mine)) == 1);
        // The requester's only request shows as rejected; the detail names the approver and shows
        // the rejection note.
        assertEquals("Rejected", ((TextView) row(content(mine), 0).findViewById(R.id.tvStatus)).getText().toString());
        RequestDocumentListActivity opened = openDocument(mine, 0, "For a scholarship");
        assertEquals("Dana Demo", ((TextView) opened.findViewById(R.id.tvApprover)).getText().toString());
        assertEquals("Ask the school for its own form", ((EditText) opened.findViewById(R.id.etApprovalNote)).getText().toString());
    }
}
