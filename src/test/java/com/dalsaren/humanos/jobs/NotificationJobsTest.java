/*
 * Exercises push messages and the notification screens end to end under Robolectric against a stub
 * server, with each test signing in afresh in signIn and closing the stub in stopStub. Tests reach
 * screens either through MainActivity's drawer or through SplashActivity launch extras. Because
 * routing, loading and status updates finish asynchronously, they poll with
 * AppTestSupport.waitUntil. Started screens are read from the queue that
 * AppTestSupport.nextStarted drains, then built by hand with Robolectric, which does not launch
 * activities on startActivity. Requests the app made are checked through AppTestSupport.sent by
 * endpoint name, often counted before an action so that only a newer request ends the wait.
 */
package com.dalsaren.humanos.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dalsaren.humanos.AppTestSupport;
import com.dalsaren.humanos.MainApplication;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.activities.CompanyMessageActivity;
import com.dalsaren.humanos.activities.HTMLMessageActivity;
import com.dalsaren.humanos.activities.IncomeAcknowledgmentListActivity;
import com.dalsaren.humanos.activities.InnerMessageActivity;
import com.dalsaren.humanos.activities.KCAR_RequestResignationDetailActivity;
import com.dalsaren.humanos.activities.MainActivity;
import com.dalsaren.humanos.activities.NewServiceApproveDetailActivity;
import com.dalsaren.humanos.activities.NotificationListActivity;
import com.dalsaren.humanos.activities.SplashActivity;
import com.dalsaren.humanos.services.MyFirebaseMessagingService;
import com.dalsaren.humanos.views.adapters.NotificationListAdapter;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;
import java.util.stream.IntStream;

/** Push messages and their routing, the notification list and its actions, announcements, inner and HTML messages, the drawer counters. */
@RunWith(RobolectricTestRunner.class)
public class NotificationJobsTest {
    /**
     * Handle to the stub server; it is opened before each test and closed after it, so every test
     * gets its own.
     */
    private AutoCloseable stub;
    /**
     * The MainActivity reached by signing in; its drawer is the way into the notification list and
     * holds the counters.
     */
    private MainActivity main;

    @Before
    public void signIn() throws Exception {
        // The reset runs before the stub starts and before sign-in, so each test begins from the
        // state resetApp leaves rather than from an earlier test's.
        AppTestSupport.resetApp();
        stub = AppTestSupport.startStub();
        main = AppTestSupport.signIn(AppTestSupport.USER, AppTestSupport.PASSWORD).get();
    }

    @After
    public void stopStub() throws Exception {
        stub.close();
    }

    /**
     * Drains every queued started intent and keeps the last one whose component names the
     * requested class, retrying until one turns up. Intents for other screens are consumed on the
     * way, so call it only for the screen expected next. The match is then built into a live
     * activity through the full setup lifecycle.
     */
    private static <T extends Activity> T started(Class<T> type) {
        // A one-element array lets the lambda store the match, since a lambda may only capture
        // effectively final locals.
        Intent[] found = new Intent[1];
        AppTestSupport.waitUntil(() -> {
            Intent next;
            while ((next = AppTestSupport.nextStarted()) != null) {
                // Intents without an explicit component are skipped rather than failing on
                // getComponent.
                if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return Robolectric.buildActivity(type, found[0]).setup().get();
    }

    private static int rows(RecyclerView list) {
        // Zero while no adapter is attached, so a wait can poll before the list has loaded.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The data of a push message as the service sends it. */
    private static Bundle pushData(int type, int subType, String key, String title, String message) {
        // Every value is a string, as push data arrives. NotificationID is always 801, which
        // storedStatus(801) looks up, and status 1 with an empty ReadTime makes the message
        // unread.
        Bundle data = new Bundle();
        data.putString("NotificationID", "801");
        data.putString("FromUserID", "102");
        data.putString("ToUserID", "101");
        data.putString("Title", title);
        data.putString("Message", message);
        data.putString("NotificationType", String.valueOf(type));
        data.putString("NotificationStatus", "1");
        data.putString("NotificationSubType", String.valueOf(subType));
        data.putString("ContentPrimaryKey", key);
        data.putString("PushTime", "2026-01-05T08:00:00");
        data.putString("ReadTime", "");
        data.putString("IsDeleted", "N");
        return data;
    }

    /** The screen MainActivity opens for a tapped notification, reached through SplashActivity's launch extras. */
    private static Intent openedFromSplash(Bundle data) throws Exception {
        // The Notification updates are counted before launch, so the wait below passes only on the
        // update that this tap causes.
        int updates = AppTestSupport.sent("Notification").size();
        // The push data goes in as launch extras, and SplashActivity must hand it on to
        // MainActivity as EXTRA_NOTIFICATION_ITEM, which the assertion checks.
        Robolectric.buildActivity(SplashActivity.class, new Intent().putExtras(data)).setup();
        MainActivity main = started(MainActivity.class);
        assertTrue(main.getIntent().hasExtra(MainActivity.EXTRA_NOTIFICATION_ITEM));
        AppTestSupport.waitUntil(() -> {
            try {
                return AppTestSupport.sent("Notification").size() > updates;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // MainActivity routes on a thread of its own, after it sent that update
        AppTestSupport.waitUntil(() -> Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
                .noneMatch(frame -> frame.getMethodName().equals("handleOpenNotificationItem")));
        // Once routing has ended, the queue is drained and the last explicit intent kept; null
        // means the type opened no screen.
        Intent next;
        Intent routed = null;
        while ((next = AppTestSupport.nextStarted()) != null) {
            routed = next.getComponent() != null ? next : routed;
        }
        return routed;
    }

    @Test
    public void aPushMessageRefreshesTheDataAndShowsANotificationThatOpensMain() throws Exception {
        // A push carrying Refresh Y should cause a new Main/GetChanged sync, so the count taken
        // here lets the wait spot it.
        int syncs = AppTestSupport.sent("Main/GetChanged").size();
        Bundle message = pushData(3, 0, "41", "New holiday policy", "Please read");
        message.putString("Refresh", "Y");
        // The gcm.n.e flag with gcm.n.title and gcm.n.body gives the RemoteMessage a notification
        // payload as well as its data.
        message.putString("gcm.n.e", "1");
        message.putString("gcm.n.title", "New holiday policy");
        message.putString("gcm.n.body", "Please read the new policy.");
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage(message));

        AppTestSupport.waitUntil(() -> {
            try {
                return AppTestSupport.sent("Main/GetChanged").size() > syncs;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The first posted notification is kept so that its content intent can be checked after
        // more are posted.
        android.app.Notification shown = shadowOf(manager).getAllNotifications().get(0);
        Bundle newer = pushData(6, 0, "0", "Team lunch", "Lunch on Friday");
        newer.putString("gcm.n.e", "1");
        newer.putString("gcm.n.title", "Team lunch");
        service.onMessageReceived(new RemoteMessage(newer));
        // the platform creates the service anew for a later message, which gets an id of its own
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(newer));
        // Three means no notification replaced another: one from the first push, then one each
        // from the reused service and the new one for the newer message.
        assertEquals(3, shadowOf(manager).getAllNotifications().size());
        // The intent saved in the PendingIntent shows where a tap leads without firing it.
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());

        // Building MainActivity from that intent acts as the tap; with type 3 and key 41 it opens
        // CompanyMessageActivity, whose web view gets the content for that key.
        Robolectric.buildActivity(MainActivity.class, open).setup();
        CompanyMessageActivity announcement = started(CompanyMessageActivity.class);
        WebView web = announcement.findViewById(R.id.mWebView);
        AppTestSupport.waitUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("office closes on public holidays"));
    }

    @Test
    @Config(shadows = {DocumentSignJobsTest.ShadowPdfRenderer.class, DocumentSignJobsTest.ShadowPdfPage.class})
    public void aTappedNotificationOpensTheScreenOfItsType() throws Exception {
        // The bold markup in the message must come out as plain text in tvMessage.
        Intent inner = openedFromSplash(pushData(6, 0, "0", "Team lunch", "Lunch on <b>Friday</b>"));
        assertEquals(InnerMessageActivity.class.getName(), inner.getComponent().getClassName());
        Activity innerMessage = Robolectric.buildActivity(InnerMessageActivity.class, inner).setup().get();
        assertEquals("Lunch on Friday", ((TextView) innerMessage.findViewById(R.id.tvMessage)).getText().toString());

        Intent html = openedFromSplash(pushData(20, 0, "0", "Menu", "<h1>Menu</h1>"));
        assertEquals(HTMLMessageActivity.class.getName(), html.getComponent().getClassName());
        Robolectric.buildActivity(HTMLMessageActivity.class, html).setup();
        // Opening the HTML message must store the notification with status 2; 801 is the id that
        // pushData always uses.
        AppTestSupport.waitUntil(() -> storedStatus(801) == 2);
        Intent service = openedFromSplash(pushData(30, 0, "503", "Service requested", ""));
        NewServiceApproveDetailActivity approve = Robolectric.buildActivity(NewServiceApproveDetailActivity.class, service).setup().get();
        // Approve and Reject are awaited because they show up once the detail has loaded.
        AppTestSupport.waitUntil(() -> approve.findViewById(R.id.btnApprove).isShown() && approve.findViewById(R.id.btnReject).isShown());
        assertEquals(CompanyMessageActivity.class.getName(),
                openedFromSplash(pushData(19, 0, "41", "Pinned", "")).getComponent().getClassName());
        assertEquals(IncomeAcknowledgmentListActivity.class.getName(),
                openedFromSplash(pushData(6, 5, "0", "Payroll", "")).getComponent().getClassName());
        // A null result means this type routes to no screen at all.
        assertNull(openedFromSplash(pushData(15, 0, "0", "Late", "")));

        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_logout, 0);
        // confirm answers the logout prompt, after which the resignation flow is tried signed in
        // as kcar.demo.
        AppTestSupport.confirm();
        AppTestSupport.signIn("kcar.demo", AppTestSupport.PASSWORD);
        Intent resignation = openedFromSplash(pushData(45, 0, "1302", "Resignation", ""));
        KCAR_RequestResignationDetailActivity detail = Robolectric.buildActivity(KCAR_RequestResignationDetailActivity.class, resignation).setup().get();
        ViewPager2 pdf = detail.findViewById(R.id.viewPagerPdf);
        AppTestSupport.waitUntil(() -> pdf.getAdapter() != null);
        assertTrue(detail.findViewById(R.id.btnSignature).isShown() && detail.findViewById(R.id.btnApprove).isShown());
        // Reject first asks for confirmation, then opens the reason dialog tagged Dialog. Pressing
        // its positive button sends RequestResign/Reject and finishes the screen, and the request
        // must carry the key from the push, 1302.
        detail.findViewById(R.id.btnReject).performClick();
        AppTestSupport.confirm();
        DialogFragment reason = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("Dialog");
        ((EditText) reason.getDialog().findViewById(R.id.etNote)).setText("Deposit not settled");
        reason.getDialog().findViewById(R.id.btnPositive).performClick();
        AppTestSupport.waitUntil(detail::isFinishing);
        assertEquals("1302", AppTestSupport.lastSent("RequestResign/Reject").get("ReqResignationID").getAsString());
    }

    /**
     * Opens the list from the drawer, whose item must be visible, and waits until it shows five
     * rows, the count each list test below starts from.
     */
    private ActivityController<NotificationListActivity> notificationList() {
        Menu drawer = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        assertTrue(drawer.findItem(R.id.nav_notification).isVisible());
        drawer.performIdentifierAction(R.id.nav_notification, 0);
        ActivityController<NotificationListActivity> list = AppTestSupport.started(NotificationListActivity.class);
        RecyclerView rows = list.get().findViewById(R.id.recyclerView);
        AppTestSupport.waitUntil(() -> rows(rows) == 5);
        return list;
    }

    /** The unread rows (NotificationStatus 1) the list shows. */
    private static long unreadRows(RecyclerView list) {
        // The adapter is cast to NotificationListAdapter to read each item's status. Only rows now
        // in the adapter count, so a filtered view lowers the result.
        NotificationListAdapter adapter = (NotificationListAdapter) list.getAdapter();
        return IntStream.range(0, rows(list)).filter(i -> adapter.getItem(i).getNotificationStatus() == 1).count();
    }

    /** The Notifications badge of the drawer, opened again so that it asks for the count. */
    private TextView unreadBadge() {
        // Closing and then reopening the drawer without animation runs its opening work again,
        // which is what asks for a fresh count.
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START, false);
        drawer.openDrawer(GravityCompat.START, false);
        return ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_notification).getActionView().findViewById(R.id.tvCounter);
    }

    @Test
    public void theListFiltersByTypeTabAndAttendanceByClockInOrOut() throws Exception {
        NotificationListActivity list = notificationList().get();
        TabLayout tabs = list.findViewById(R.id.lytTabNotificationType);
        // Each wait reads only the last GetNotificationList request, so a tab's type filter is
        // judged by the latest call made.
        List<JsonObject> sent = AppTestSupport.sent("Notification/GetNotificationList");
        tabs.getTabAt(16).select();
        AppTestSupport.waitUntil(() -> "3,4,6,34,19,20".equals(sent.get(sent.size() - 1).get("NotificationTypeList").getAsString()));

        tabs.getTabAt(12).select();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        AppTestSupport.waitUntil(() -> "36,37,38".equals(sent.get(sent.size() - 1).get("NotificationTypeList").getAsString()));
        // the attendance tab (EnableAttendanceNotifications) lists the clock stamps alone, not the messages
        AppTestSupport.waitUntil(() -> rows(rows) == 2);
        // The clock_out filter leaves one of the two stamps and chkAll restores both. Both are
        // checked with no wait, so these filters act on the rows already loaded.
        shadowOf(list).clickMenuItem(R.id.clock_out);
        assertEquals(1, rows(rows));
        shadowOf(list).clickMenuItem(R.id.chkAll);
        assertEquals(2, rows(rows));
    }

    @Test
    public void marksAllReadAndDeletesOlderMonthsOrAllThenReloads() throws Exception {
        NotificationListActivity list = notificationList().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // The badge is fetched before read_all, so the waits below watch the same view.
        TextView badge = unreadBadge();
        // Pending work is let finish first, so the badge shows the count from the reopened drawer:
        // three unread out of the five rows.
        AppTestSupport.settle();
        assertEquals("3", badge.getText().toString());
        shadowOf(list).clickMenuItem(R.id.read_all);
        // After read_all no row is unread, yet all five stay, and a zero badge is hidden.
        AppTestSupport.waitUntil(() -> unreadRows(rows) == 0 && "0".equals(badge.getText().toString()));
        assertEquals(5, rows(rows));
        assertEquals(View.GONE, badge.getVisibility());
        shadowOf(list).clickMenuItem(R.id.delete_previous);
        // only the row pushed over a month ago goes
        AppTestSupport.waitUntil(() -> rows(rows) == 4);
        // delete_all empties the list, which then shows tvEmpty.
        shadowOf(list).clickMenuItem(R.id.delete_all);
        AppTestSupport.waitUntil(() -> rows(rows) == 0);
        assertTrue(list.findViewById(R.id.tvEmpty).isShown());
    }

    private static View row(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // A RecyclerView creates its child views only on layout, so the list is measured and laid
        // out at a large fixed size before getChildAt.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list.getChildAt(position);
    }

    @Test
    public void anAnnouncementFromTheListShowsItsContentAndIsMarkedRead() throws Exception {
        ActivityController<NotificationListActivity> controller = notificationList();
        NotificationListActivity list = controller.get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Three of the five rows start unread; opening the first, an announcement, should mark one
        // of them read.
        assertEquals(3, unreadRows(rows));
        row(list, 0).findViewById(R.id.lyt_parent).performClick();
        CompanyMessageActivity announcement = started(CompanyMessageActivity.class);
        assertEquals("New holiday policy", ((TextView) announcement.findViewById(R.id.tvTitle)).getText().toString());
        WebView web = announcement.findViewById(R.id.mWebView);
        AppTestSupport.waitUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("office closes on public holidays"));
        AppTestSupport.waitUntil(() -> ShiftJobsTest.sent("Notification").size() >= 2);
        // The last Notification update must name row 701 with status 2, and the local copy is then
        // checked for the same status.
        List<JsonObject> updates = AppTestSupport.sent("Notification");
        assertEquals(701, updates.get(updates.size() - 1).get("NotificationID").getAsInt());
        assertEquals(2, updates.get(updates.size() - 1).get("NotificationStatus").getAsInt());
        AppTestSupport.waitUntil(() -> storedStatus(701) == 2);

        // back on the list, it and the badge count the two rows still unread
        controller.pause().resume();
        AppTestSupport.waitUntil(() -> unreadRows(rows) == 2);
        TextView badge = unreadBadge();
        AppTestSupport.waitUntil(() -> "2".equals(badge.getText().toString()));
    }

    /** The status of a notification in the local database, -1 while it is not there. */
    private static int storedStatus(long notificationId) {
        // Loads every stored notification and takes the first one with the id. It returns -1 when
        // none exists, so a wait on a status keeps polling until the row is written.
        return ((MainApplication) RuntimeEnvironment.getApplication()).getDaoSession().getNotificationDao().loadAll().stream()
                .filter(n -> n.getNotificationId() == notificationId).mapToInt(n -> n.getNotificationStatus()).findFirst().orElse(-1);
    }

    @Test
    public void anInnerMessageFromTheListShowsItsText() {
        NotificationListActivity list = notificationList().get();
        // Row 1 is the inner message. Its title and full text must show, and opening it stores row
        // 702 with status 2.
        row(list, 1).findViewById(R.id.lyt_parent).performClick();
        InnerMessageActivity inner = started(InnerMessageActivity.class);
        assertEquals("Team lunch", ((TextView) inner.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Lunch on Friday at noon.", ((TextView) inner.findViewById(R.id.tvMessage)).getText().toString());
        AppTestSupport.waitUntil(() -> storedStatus(702) == 2);
    }

    @Test
    public void openingTheDrawerShowsThePendingApprovalAndUnreadCounters() {
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Opening the drawer starts the counter requests. The leave and unread counters are
        // awaited, and the others are read right after that wait.
        drawer.openDrawer(GravityCompat.START, false);
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        TextView leave = menu.findItem(R.id.nav_approval_leave).getActionView().findViewById(R.id.tvCounter);
        TextView unread = menu.findItem(R.id.nav_notification).getActionView().findViewById(R.id.tvCounter);
        AppTestSupport.waitUntil(() -> "2".equals(leave.getText().toString()) && "3".equals(unread.getText().toString()));
        assertEquals(View.VISIBLE, leave.getVisibility());
        TextView expense = menu.findItem(R.id.nav_approval_expense).getActionView().findViewById(R.id.tvCounter);
        assertEquals("2", expense.getText().toString());
        assertEquals(View.VISIBLE, expense.getVisibility());
        TextView requestJobs = menu.findItem(R.id.nav_approval_request_job).getActionView().findViewById(R.id.tvCounter);
        assertEquals("2", requestJobs.getText().toString());
        // The attendance item only has to have an action view; its count is not checked.
        assertNotNull(menu.findItem(R.id.nav_approval_attendance).getActionView());
    }
}
