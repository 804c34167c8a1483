/*
 * Drives today's attendance and leave reports, the map, the monthly report and the audit page
 * through Robolectric, starting each test from a fresh signed-in main screen with the local test
 * service running. Each screen is reached through the drawer helper, which builds the started
 * activity from its intent. The tests then poll with AppTestSupport.waitUntil until the lists hold
 * the expected rows. Search, pull to refresh, rotation and the filter screen's result are checked
 * against the rows shown and against the JSON bodies recorded for the attendance endpoint.
 */
package com.dalsaren.humanos.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalsaren.humanos.AppTestSupport;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.activities.AttendanceReportsActivity;
import com.dalsaren.humanos.activities.FilterOptionTodayReportActivity;
import com.dalsaren.humanos.activities.MainActivity;
import com.dalsaren.humanos.activities.MapActivity;
import com.dalsaren.humanos.activities.TodayReportActivity;
import com.dalsaren.humanos.activities.WorkTimeAuditReportActivity;
import com.dalsaren.humanos.fragments.ReportTodayLeaveFragment;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.List;

/** Today's attendance and leave reports with their search, filter and sort, the map, the monthly and audit reports. */
@RunWith(RobolectricTestRunner.class)
public class ReportJobsTest {
    /**
     * Endpoint key under which AppTestSupport.sent records the attendance request bodies; the
     * filter test reads the last of them to check the sort and check-all fields.
     */
    private static final String TODAY_ATTENDANCE = "TimeAttendance/GetAttendanceForMobileFilterOptionDataTodayReportV2";

    /**
     * Closed after every test; tests that shut the service down early rely on this field still
     * being closeable afterwards.
     */
    private AutoCloseable stub;
    private MainActivity main;

    /**
     * Runs before each test in this order: app state reset, service started, then sign-in, because
     * the sign-in needs the running service.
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

    /**
     * Unlike a single nextStarted call, this drains started intents until one targets the wanted
     * class, so other activities started along the way are skipped.
     */
    private <T extends Activity> T openFromDrawer(int itemId, Class<T> type) {
        Menu drawer = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        drawer.performIdentifierAction(itemId, 0);
        Intent intent = AppTestSupport.nextStarted();
        // Ends on null when the queue is empty; the assertion below then fails with the class's
        // simple name.
        while (intent != null && !type.getName().equals(intent.getComponent().getClassName())) {
            intent = AppTestSupport.nextStarted();
        }
        assertNotNull(type.getSimpleName() + " started", intent);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Gives 0 before an adapter is attached, so the waiting predicates can be polled safely while
     * a page is still loading.
     */
    private static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /**
     * Relies on the fragment manager listing the pager's fragments in page order: position 1 takes
     * the second fragment, which must already have its view.
     */
    private static RecyclerView page(Activity activity, int position) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        pager.setCurrentItem(position);
        return (RecyclerView) ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager().getFragments()
                .get(position).getView().findViewById(R.id.recyclerView);
    }

    /**
     * Asserts the drawer item is shown before selecting it, so a hidden report entry fails here
     * rather than in the drawer helper's drain loop.
     */
    private TodayReportActivity todayReport() {
        Menu drawer = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        assertTrue(drawer.findItem(R.id.nav_today_report).isVisible());
        TodayReportActivity report = openFromDrawer(R.id.nav_today_report, TodayReportActivity.class);
        RecyclerView attendance = page(report, 0);
        AppTestSupport.waitUntil(() -> rows(attendance) == 2);
        // the page loads twice (view built, resumed), and Robolectric filters at once, so a later
        // answer would bind its whole list again over a search
        AppTestSupport.settle();
        return report;
    }

    @Test
    public void todaysAttendanceListsMyScopeAndSearchNarrowsIt() {
        // The list starts with 2 rows; searching "worker" leaves 1, and the later code search
        // "E102" also leaves 1, so the search matches employee codes as well as names.
        TodayReportActivity report = todayReport();
        RecyclerView attendance = page(report, 0);
        SearchView search = report.getSearchView();
        search.setQuery("worker", false);
        AppTestSupport.waitUntil(() -> rows(attendance) == 1);
        // a pull to refresh keeps the search
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) report.getSupportFragmentManager().getFragments().get(0)).onRefresh();
        AppTestSupport.settle();
        assertEquals(1, rows(attendance));
        search.setQuery("E102", false);
        AppTestSupport.waitUntil(() -> rows(attendance) == 1);
        // An empty query must bring back both rows rather than keep the last filtered list.
        search.setQuery("", false);
        AppTestSupport.waitUntil(() -> rows(attendance) == 2);
    }

    @Test
    public void afterARotationSearchStillNarrowsTheShownPage() {
        // Builds a second activity from the first report's intent, then recreate() replaces it as
        // a configuration change would; get() returns the new instance, whose pager fragments are
        // read below.
        TodayReportActivity report = Robolectric.buildActivity(TodayReportActivity.class, todayReport().getIntent()).setup().recreate().get();
        RecyclerView attendance = page(report, 0);
        AppTestSupport.waitUntil(() -> rows(attendance) == 2);
        // Lets the reloads of the rebuilt page finish first, so the search below is not
        // overwritten by a late answer.
        AppTestSupport.settle();
        report.getSearchView().setQuery("worker", false);
        AppTestSupport.waitUntil(() -> rows(attendance) == 1);
    }

    @Test
    public void theFilterScreensSortAndOrderGoToTheNextRequest() throws Exception {
        TodayReportActivity report = todayReport();
        shadowOf(report).clickMenuItem(R.id.action_filter);
        Intent filterIntent = AppTestSupport.nextStarted();
        FilterOptionTodayReportActivity filter = Robolectric.buildActivity(FilterOptionTodayReportActivity.class, filterIntent).setup().get();
        RecyclerView options = filter.findViewById(R.id.recyclerView);
        // The filter screen's option list has 9 rows; row 4 is the Sales department checkbox that
        // the steps below toggle.
        AppTestSupport.waitUntil(() -> rows(options) == 9);
        filter.findViewById(R.id.rdoName).performClick();
        filter.findViewById(R.id.rdoDesc).performClick();
        // Sales unticked and ticked again: all are chosen, so the master box is ticked again
        AppTestSupport.row(options, 4).findViewById(R.id.chkItem).performClick();
        AppTestSupport.row(options, 4).findViewById(R.id.chkItem).performClick();
        // Toggling one item off and on must recompute the master checkbox from the items, leaving
        // it ticked.
        assertTrue(((CheckBox) filter.findViewById(R.id.chkAll)).isChecked());
        // Sales unticked, Human Resources alone of the departments
        AppTestSupport.row(options, 4).findViewById(R.id.chkItem).performClick();
        shadowOf(filter).clickMenuItem(R.id.action_apply);
        assertTrue(filter.isFinishing());

        // Hands the filter's result back to the report as the system would when the filter
        // finishes, which triggers a new attendance request.
        shadowOf(report).receiveResult(filterIntent, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        List<JsonObject> sent = AppTestSupport.sent(TODAY_ATTENDANCE);
        // Earlier requests from the first load carry no "field" or another value, so the wait only
        // ends once the request built from this filter is recorded.
        AppTestSupport.waitUntil(() -> sent.get(sent.size() - 1).has("field")
                && sent.get(sent.size() - 1).get("field").getAsInt() == 3);
        JsonObject last = sent.get(sent.size() - 1);
        // The name and descending choices reach the request as field 3 and sortFormat 2; with one
        // department unticked isCheckAll is "N", while branches stay all checked.
        assertEquals(2, last.get("sortFormat").getAsInt());
        assertEquals("N", last.get("isCheckAll").getAsString());
        assertEquals("Y", last.get("isCheckAllBranches").getAsString());
        // the report keeps Sam of Human Resources, not Lee of Sales
        RecyclerView attendance = page(report, 0);
        AppTestSupport.waitUntil(() -> rows(attendance) == 1);
    }

    @Test
    public void anUntouchedFilterSortsByClockInAscending() throws Exception {
        TodayReportActivity report = todayReport();
        shadowOf(report).clickMenuItem(R.id.action_filter);
        Intent filterIntent = AppTestSupport.nextStarted();
        FilterOptionTodayReportActivity filter = Robolectric.buildActivity(FilterOptionTodayReportActivity.class, filterIntent).setup().get();
        RecyclerView options = filter.findViewById(R.id.recyclerView);
        AppTestSupport.waitUntil(() -> rows(options) == 9);
        shadowOf(filter).clickMenuItem(R.id.action_apply);
        Intent result = shadowOf(filter).getResultIntent();
        // getIntExtra defaults to 0 here, so a value of 1 proves that each extra was put and not
        // missing: sort by 1, order 1, and branch list [1].
        assertEquals(1, result.getIntExtra(FilterOptionTodayReportActivity.FILTER_SORT_BY, 0));
        assertEquals(1, result.getIntExtra(FilterOptionTodayReportActivity.FILTER_INORDER, 0));
        assertEquals(List.of(1), result.getIntegerArrayListExtra(FilterOptionTodayReportActivity.BRANCH_LIST));
    }

    @Test
    public void todaysLeaveReportIsTheSecondPageAndSearchable() {
        TodayReportActivity report = todayReport();
        // Selects the leave page through the pager; the fragment at index 1 is the one whose date
        // is changed below.
        RecyclerView leave = page(report, 1);
        ReportTodayLeaveFragment leaves = (ReportTodayLeaveFragment) report.getSupportFragmentManager().getFragments().get(1);
        // the leaves approved or waiting on the day asked: on the 22nd Ann's (the 21st and 22nd) and Dana's
        Calendar day = Calendar.getInstance();
        day.set(Calendar.DAY_OF_MONTH, 22);
        leaves.changeDate(day);
        AppTestSupport.waitUntil(() -> rows(leave) == 2);
        AppTestSupport.settle();
        // a leave names its substitute, as the company requires one (IsRequireSubstituteOnLeave)
        View ann = AppTestSupport.row(leave, 0);
        assertEquals("Ann Analyst", ((TextView) ann.findViewById(R.id.tvName)).getText().toString());
        assertEquals("Dana Demo", ((TextView) ann.findViewById(R.id.tvReportWorkReplaceName)).getText().toString());
        // Searching "demo" narrows the two leave rows to one, and clearing the query comes before
        // the date change so the next count is not filtered.
        report.getSearchView().setQuery("demo", false);
        AppTestSupport.waitUntil(() -> rows(leave) == 1);
        report.getSearchView().setQuery("", false);
        // the 18th has only Ann's rejected leave: none
        day.set(Calendar.DAY_OF_MONTH, 18);
        leaves.changeDate(day);
        AppTestSupport.waitUntil(() -> rows(leave) == 0);
    }

    @Test
    public void aKcarManagersLeaveReportHoldsNoneOfTheHumanOsLeaves() {
        // Signs in again as an account of another site through the overtime tests' helper,
        // replacing main so the drawer below is that account's.
        main = OvertimeJobsTest.signInAgain(main, "kcar.manager", null);
        TodayReportActivity report = openFromDrawer(R.id.nav_today_report, TodayReportActivity.class);
        RecyclerView leave = page(report, 1);
        Calendar day = Calendar.getInstance();
        day.set(Calendar.DAY_OF_MONTH, 22);
        ((ReportTodayLeaveFragment) report.getSupportFragmentManager().getFragments().get(1)).changeDate(day);
        // Waiting for 0 rows would pass before any load since rows gives 0 without an adapter, so
        // the pending work is settled first and the count asserted once.
        AppTestSupport.settle();
        assertEquals(0, rows(leave));
    }

    @Test
    public void theMapListsTheLastClockCheckOfEachEmployee() {
        MapActivity map = openFromDrawer(R.id.nav_today_map, MapActivity.class);
        RecyclerView avatars = map.findViewById(R.id.recyclerView);
        AppTestSupport.waitUntil(() -> rows(avatars) == 2);
        // With rows present the empty-state text must be hidden.
        assertEquals(View.GONE, map.findViewById(R.id.tvEmpty).getVisibility());
    }

    @Test
    public void theMonthlyReportShowsEachDayWithItsLateAndAbsenceLabel() {
        AttendanceReportsActivity report = openFromDrawer(R.id.nav_attendance_report, AttendanceReportsActivity.class);
        RecyclerView days = report.findViewById(R.id.recyclerView);
        AppTestSupport.waitUntil(() -> rows(days) == 2);
        // A measure spec of 0 is UNSPECIFIED with no size; measuring and laying out at 1000 by
        // 2000 makes the list create child views, so getChildAt(0) and getChildAt(1) exist.
        days.measure(0, 0);
        days.layout(0, 0, 1000, 2000);
        // The first day's label joins the late-status string and the late duration with a space;
        // the second day shows the absence label alone.
        assertEquals(report.getString(R.string.report_attendance_status_late) + " 00:15",
                ((TextView) days.getChildAt(0).findViewById(R.id.tv_warn)).getText().toString());
        assertEquals(report.getString(R.string.label_calendar_absence),
                ((TextView) days.getChildAt(1).findViewById(R.id.tv_warn)).getText().toString());
    }

    @Test
    public void theWorkTimeAuditReportLoadsItsPageOfTheCompanySite() {
        WorkTimeAuditReportActivity audit = openFromDrawer(R.id.nav_work_time_audit_report, WorkTimeAuditReportActivity.class);
        WebView web = audit.findViewById(R.id.webView);
        // The shadow records the last URL passed to loadUrl, so this checks the address the
        // activity builds without any page load.
        assertEquals("http://127.0.0.1:8780/humanos/WorkTimeAuditReport.aspx", shadowOf(web).getLastLoadedUrl());
    }
}
