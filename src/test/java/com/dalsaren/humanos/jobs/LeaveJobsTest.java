/*
 * Robolectric tests that drive the leave screens end to end. Each test signs a user in through
 * AppTestSupport and moves through the main activity's pages, the drawer and the activities those
 * start. It fills forms through their list and date pickers, then checks what the screens show
 * and, through lastSent and sent, the bodies recorded for paths such as Leave/PostWithNonce. The
 * main and listScreen fields carry the current main activity and the last approver list between
 * the private helpers, so a helper such as backTo or assertBadge needs an earlier sign-in or list
 * opening. Loads complete asynchronously, so nearly every read is polled with waitUntil, and
 * settle or a main-looper idle runs pending work first.
 */
package com.dalsaren.humanos.jobs;

import static com.dalsaren.humanos.AppTestSupport.confirm;
import static com.dalsaren.humanos.AppTestSupport.lastSent;
import static com.dalsaren.humanos.AppTestSupport.layout;
import static com.dalsaren.humanos.AppTestSupport.nextOf;
import static com.dalsaren.humanos.AppTestSupport.page;
import static com.dalsaren.humanos.AppTestSupport.row;
import static com.dalsaren.humanos.AppTestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.dalsaren.humanos.AppTestSupport;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.activities.ApproveRequestLeaveRejectListActivity;
import com.dalsaren.humanos.activities.ChooseWorkReplaceActivity;
import com.dalsaren.humanos.activities.LeaveApproveActivity;
import com.dalsaren.humanos.activities.LeaveDetailActivity;
import com.dalsaren.humanos.activities.LeaveListApproveActivity;
import com.dalsaren.humanos.activities.LeaveStatActivity;
import com.dalsaren.humanos.activities.MainActivity;
import com.dalsaren.humanos.activities.PreviewLeaveActivity;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.enumApprovalType;
import com.dalsaren.humanos.constants.enumLeaveStatus;
import com.dalsaren.humanos.constants.enumRequestRejectStatus;
import com.dalsaren.humanos.databases.Leave;
import com.dalsaren.humanos.fragments.AttachFilesFragment;
import com.dalsaren.humanos.fragments.CalendarFragment;
import com.dalsaren.humanos.fragments.ClockCheckJobInfoDialog;
import com.dalsaren.humanos.fragments.ConsiderationFragment;
import com.dalsaren.humanos.fragments.LeaveDetailFragment;
import com.dalsaren.humanos.fragments.LeaveListFragment;
import com.dalsaren.humanos.fragments.LeaveStatDetailFragment;
import com.dalsaren.humanos.managers.Utils;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.roomorama.caldroid.CaldroidFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * My leave list, requesting, editing, viewing, withdrawing and asking to cancel a
 * leave, the approver's lists, approving a leave and a cancellation request, leave statistics.
 */
@RunWith(RobolectricTestRunner.class)
public class LeaveJobsTest {
    /**
     * Returned by AppTestSupport.startStub before each test and closed after it.
     * leavingAnOvertimeConsiderationBeforeItsCallFailsIsNoCrash also closes it mid-test so that
     * later calls fail.
     */
    private AutoCloseable stub;
    /**
     * Main activity of the latest sign-in, replaced by every helper that signs in (myLeaves,
     * newLeaveForm, samsList, switchTo, drawerList). Helpers that reach the drawer, pages or
     * calendar act on whichever user signed in last.
     */
    private MainActivity main;
    /**
     * Controller of the approver list opened last by drawerList or openedList, or assigned
     * directly in a test. backTo pauses and resumes it, so it must be set before backTo is called.
     */
    private ActivityController<? extends Activity> listScreen;

    @Before
    public void startStub() throws Exception {
        // The app is reset before the stub starts, so no test relies on a sign-in or list left
        // behind by another test; every test that needs a screen signs in itself.
        AppTestSupport.resetApp();
        stub = AppTestSupport.startStub();
    }

    @After
    public void stopStub() throws Exception {
        // Runs even when a test has already closed the stub, so the stub is closed a second time
        // in that case.
        stub.close();
    }

    @Test
    public void listsMyLeavesInTheLeaveTabWithTheirStatus() {
        // myLeaves signs in as USER and waits for at least two rows. The rows put the leave type
        // in tvMessage and the reason in tvTitle, as the later checks on the new "Flu" leave also
        // show.
        RecyclerView list = myLeaves();
        assertEquals("Annual Leave", text(row(list, 0), R.id.tvMessage));
        assertEquals(enumLeaveStatus.Approved.getName(), text(row(list, 0), R.id.tvStatus));
        assertEquals("Fever", text(row(list, 1), R.id.tvTitle));
        assertEquals(enumLeaveStatus.Waiting.getName(), text(row(list, 1), R.id.tvStatus));
    }

    @Test
    public void requestsALeaveFromTheCalendarMenuWithSubTypeReplacementAndTheQuotaShown() throws Exception {
        // Opens the new leave form from the calendar's menu after signing in; the form's quota
        // list, type list and worker picker all load after it appears.
        LeaveDetailFragment form = newLeaveForm();
        FragmentActivity screen = form.requireActivity();
        View view = form.requireView();
        // The quota list sits inside lyt_leave_stat. It is filled after the form is shown, so the
        // adapter is awaited before its first row is read.
        RecyclerView quota = view.findViewById(R.id.lyt_leave_stat).findViewById(R.id.recyclerView);
        AppTestSupport.waitUntil(() -> quota.getAdapter() != null && quota.getAdapter().getItemCount() == 2);
        assertEquals("Annual Leave", text(row(quota, 0), R.id.tvLeaveTypeName));

        // Position 1 in the type list is Sick Leave. Choosing it shows the required-document note
        // at once and, after a further load, the sub-type row.
        pick(screen, view.findViewById(R.id.lyt_leave_type), 1);
        assertEquals("Sick Leave", text(view, R.id.tvLeaveType));
        assertEquals(View.VISIBLE, view.findViewById(R.id.tvRequireDoc).getVisibility());
        View subType = view.findViewById(R.id.lyt_leave_sub_type);
        AppTestSupport.waitUntil(() -> subType.getVisibility() == View.VISIBLE);
        // Saving while the shown sub-type is still empty must put an error on its text rather than
        // submit, so the sub-type is required once it is visible.
        assertTrue(shadowOf(screen).clickMenuItem(R.id.action_save));
        assertNotNull(((TextView) view.findViewById(R.id.tvLeaveSubType)).getError());
        pick(screen, subType, 0);
        assertEquals("Sick leave, own illness", text(view, R.id.tvLeaveSubType));

        // the amount of a range of full days (next Monday to Wednesday), then of a half day
        pick(screen, view.findViewById(R.id.lyt_leave_choice), 2);
        // The do-while always moves at least one day, so the result is the next Monday strictly
        // after today. On a Friday it steps Saturday, Sunday, Monday: three additions. On a Monday
        // it steps seven days to the following Monday.
        Calendar monday = Calendar.getInstance();
        do monday.add(Calendar.DAY_OF_MONTH, 1); while (monday.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY);
        pickDate(form, view.findViewById(R.id.tvFromDate), monday);
        // A clone two days on gives Monday to Wednesday, which the form counts as the "3 days"
        // awaited below.
        Calendar wednesday = (Calendar) monday.clone();
        wednesday.add(Calendar.DAY_OF_MONTH, 2);
        // The end date is only picked once the start time has been filled in from the picked start
        // day, so both ends of the range are set when the amount is computed.
        AppTestSupport.waitUntil(() -> text(view, R.id.tvFromTime).equals("08:00"));
        pickDate(form, view.findViewById(R.id.tvToDate), wednesday);
        AppTestSupport.waitUntil(() -> text(view, R.id.tvAmountLeaveDay).equals("3 days"));
        // Position 1 of the choice list is the half-day option picked with a single day on
        // lyt_on_date. For today it yields 13:00 to 17:00 and "0.5 day", sent later as LeaveChoice
        // "0.5|2".
        pick(screen, view.findViewById(R.id.lyt_leave_choice), 1);
        // Today is kept, because the calendar checks below look up the new leave on this same day.
        Calendar day = Calendar.getInstance();
        pickDate(form, view.findViewById(R.id.lyt_on_date), day);
        AppTestSupport.waitUntil(() -> text(view, R.id.tvFromTime).equals("13:00"));
        assertEquals("17:00", text(view, R.id.tvToTime));
        assertEquals("0.5 day", text(view, R.id.tvAmountLeaveDay));

        // pickSecondWorker asserts that the first candidate offered is "Wes Worker" and then
        // chooses the second, whose name the form shows.
        pickSecondWorker(screen, view, "Wes Worker");
        assertEquals("Ann Analyst", text(view, R.id.tvSelectedWorkReplace));

        ((EditText) view.findViewById(R.id.etReason)).setText("Flu");
        // Saving with every field filled asks for confirmation; confirm answers it, and the form's
        // activity finishes once the request has gone out.
        assertTrue(shadowOf(screen).clickMenuItem(R.id.action_save));
        confirm();
        AppTestSupport.waitUntil(screen::isFinishing);
        // The body checked is the last one recorded for the post path. The type and sub-type ids
        // are the ones the lists give for the rows picked above, and LeaveChoice carries the
        // half-day amount with the choice.
        JsonObject sent = lastSent("Leave/PostWithNonce");
        assertEquals(3, sent.get("LeaveTypeID").getAsInt());
        assertEquals(31, sent.get("LeaveSubTypeID").getAsInt());
        assertEquals("0.5|2", sent.get("LeaveChoice").getAsString());
        assertEquals("Flu", sent.get("Reason").getAsString());

        // the calendar lists the new leave, with its amount, on the day of its range only
        RecyclerView dayLeaves = page(main, 1, CalendarFragment.class).requireView().findViewById(R.id.recyclerViewLeave);
        // selectDay calls the Caldroid listener directly with the day's Date instead of tapping a
        // calendar cell.
        selectDay(day);
        // The day lists the leaves already in place plus the new one. On the 8th, standingLeaves
        // gives 2, so 3 rows are expected and the new leave is the last, at index 2.
        AppTestSupport.waitUntil(() -> dayLeaves.getAdapter().getItemCount() == 1 + standingLeaves(day));
        // a half day reads its hours, not "Full day"
        assertTrue(text(row(dayLeaves, standingLeaves(day)), R.id.tvTime).matches(".* 13:00 - .* 17:00 \\(0.5 day\\)"));
        // The next day must list only the leaves already in place, which proves the half day
        // covers one day. If today is the month's last day, the next day falls in another month
        // and standingLeaves returns 0.
        Calendar nextDay = (Calendar) day.clone();
        nextDay.add(Calendar.DAY_OF_MONTH, 1);
        // Pending work from the first selection is run before the next day is selected, so its
        // load is not confused with the previous one.
        AppTestSupport.settle();
        selectDay(nextDay);
        AppTestSupport.waitUntil(() -> dayLeaves.getAdapter().getItemCount() == standingLeaves(nextDay));

        // myLeaves signs in again, replacing main. The user's four leaves plus the new one give
        // five rows, with the new leave last at index 4.
        RecyclerView list = myLeaves();
        AppTestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 5);
        assertEquals("Flu", text(row(list, 4), R.id.tvTitle));
        assertEquals("Sick Leave", text(row(list, 4), R.id.tvMessage));
        // Tapping a row starts PreviewLeaveActivity, which started builds from the intent it finds
        // and returns as a controller.
        row(list, 4).performClick();
        PreviewLeaveActivity opened = started(PreviewLeaveActivity.class).get();
        View preview = opened.findViewById(R.id.contentContainer);
        // The preview loads the leave after it opens, so the reason is awaited before the
        // remaining fields are compared.
        AppTestSupport.waitUntil(() -> text(preview, R.id.tvReason).equals("Flu"));
        assertEquals("Sick Leave", text(preview, R.id.tvLeaveType));
        assertEquals(enumLeaveStatus.Waiting.getName(), text(preview, R.id.tvStatus));
        assertEquals("Ann Analyst", text(preview, R.id.tvWorkReplace));
        assertEquals("0.5 day", text(preview, R.id.tvAmountLeaveDay));

        // withdrawn, it leaves my list and the calendar
        assertTrue(shadowOf(opened).clickMenuItem(R.id.action_delete));
        // Answers the withdrawal question; the preview then finishes once the delete has been
        // sent.
        confirm();
        AppTestSupport.waitUntil(opened::isFinishing);
        // The list does not reload on its own here, so onRefresh is called on the Leave tab before
        // its rows are counted again.
        page(main, 2, LeaveListFragment.class).onRefresh();
        AppTestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 4);
        // After the withdrawal the day lists only the leaves already in place, without the new
        // one.
        selectDay(day);
        AppTestSupport.waitUntil(() -> dayLeaves.getAdapter().getItemCount() == standingLeaves(day));
    }

    @Test
    public void startsALeaveFromTheStartOfWorkOfTheDayPicked() throws Exception {
        // Position 0 of the type list is Annual Leave, and position 3 of the choice list is the
        // option whose day is picked on lyt_on_date_custom.
        LeaveDetailFragment form = newLeaveForm();
        View view = form.requireView();
        pick(form.requireActivity(), view.findViewById(R.id.lyt_leave_type), 0);
        pick(form.requireActivity(), view.findViewById(R.id.lyt_leave_choice), 3);
        pickDate(form, view.findViewById(R.id.lyt_on_date_custom), Calendar.getInstance());
        // the day's clock times anchor the range, and the hours are then offered
        AppTestSupport.waitUntil(() -> view.findViewById(R.id.lyt_select_hours).getVisibility() == View.VISIBLE);
        // The start text holds the picked day's clock start of 13:00 surrounded by spaces, which
        // shows the range is anchored on that day's working times.
        assertTrue(text(view, R.id.tvChoiceStartDate).contains(" 13:00 "));
    }

    @Test
    public void refusesALeaveWithNoTypeOrNoReason() throws Exception {
        LeaveDetailFragment form = newLeaveForm();
        View view = form.requireView();
        // Nothing is filled in, so saving must leave errors on both the type text and the reason
        // and go no further.
        assertTrue(shadowOf(form.requireActivity()).clickMenuItem(R.id.action_save));
        assertNotNull(((TextView) view.findViewById(R.id.tvLeaveType)).getError());
        assertNotNull(((EditText) view.findViewById(R.id.etReason)).getError());
        // A loading dialog may have existed earlier, so the check accepts one as long as it is not
        // showing; no confirmation dialog may be up.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        // The post path must not have been called at all when validation fails.
        assertTrue(AppTestSupport.sent("Leave/PostWithNonce").isEmpty());
    }

    @Test
    public void editsAWaitingLeave() throws Exception {
        // Position 1 of the user's list is the waiting "Fever" leave with id 303, the only one
        // that offers editing here.
        PreviewLeaveActivity preview = preview(1);
        assertTrue(shadowOf(preview).clickMenuItem(R.id.action_edit));
        // nextOf returns the intent the edit action started; its extra carries the leave's id, and
        // the test builds the activity from it by hand.
        Intent edit = nextOf(LeaveDetailActivity.class);
        assertEquals(303L, edit.getLongExtra(LeaveDetailActivity.EXTRA_LEAVE_ID, 0));
        FragmentActivity screen = Robolectric.buildActivity(LeaveDetailActivity.class, edit).setup().get();
        // The edit form loads the stored leave after creation, so the type text is awaited before
        // the reason and replacement are read.
        AppTestSupport.waitUntil(() -> text(screen.findViewById(R.id.contentContainer), R.id.tvLeaveType).equals("Sick Leave"));
        EditText reason = screen.findViewById(R.id.etReason);
        assertEquals("Fever", reason.getText().toString());
        assertEquals("Wes Worker", text(screen.findViewById(R.id.contentContainer), R.id.tvSelectedWorkReplace));

        reason.setText("Fever and cough");
        // The current replacement is the first candidate offered, and the second is chosen in its
        // place.
        pickSecondWorker(screen, screen.findViewById(R.id.contentContainer), "Wes Worker");
        // moved to an annual leave, from the 8th and 9th to the 12th to 14th
        pick(screen, screen.findViewById(R.id.lyt_leave_type), 0);
        pick(screen, screen.findViewById(R.id.lyt_leave_choice), 2);
        // The 8th, 12th and 14th are all set in the current month. The clones share the 8th's
        // month and year, so the new range 12th to 14th is counted as "3 days".
        Calendar eighth = Calendar.getInstance();
        eighth.set(Calendar.DAY_OF_MONTH, 8);
        Calendar twelfth = (Calendar) eighth.clone();
        twelfth.set(Calendar.DAY_OF_MONTH, 12);
        Calendar fourteenth = (Calendar) eighth.clone();
        fourteenth.set(Calendar.DAY_OF_MONTH, 14);
        // pickDate needs the fragment itself, because it calls the fragment's onDateSet directly.
        LeaveDetailFragment form = (LeaveDetailFragment) screen.getSupportFragmentManager().findFragmentById(R.id.contentContainer);
        pickDate(form, screen.findViewById(R.id.tvFromDate), twelfth);
        pickDate(form, screen.findViewById(R.id.tvToDate), fourteenth);
        AppTestSupport.waitUntil(() -> text(form.requireView(), R.id.tvAmountLeaveDay).equals("3 days"));
        assertTrue(shadowOf(screen).clickMenuItem(R.id.action_save));
        confirm();
        AppTestSupport.waitUntil(screen::isFinishing);
        // An edit goes to the put path, not the post path, with the same id. It keeps the leave in
        // the waiting status, whose enum value is compared.
        JsonObject sent = lastSent("Leave/PutWithNonce");
        assertEquals(303, sent.get("LeaveID").getAsInt());
        assertEquals("Fever and cough", sent.get("Reason").getAsString());
        assertEquals(enumLeaveStatus.Waiting.getValue(), sent.get("LeaveStatus").getAsInt());

        // Editing does not add a row: the list still holds four rows, and the edited leave stays
        // at index 1.
        RecyclerView list = refreshedLeaves(4);
        AppTestSupport.waitUntil(() -> "Fever and cough".equals(text(row(list, 1), R.id.tvTitle)));
        assertEquals("Annual Leave", text(row(list, 1), R.id.tvMessage));
        assertTrue(text(row(list, 1), R.id.tvTime).endsWith("(3 days)"));
        row(list, 1).performClick();
        View reopened = started(PreviewLeaveActivity.class).get().findViewById(R.id.contentContainer);
        AppTestSupport.waitUntil(() -> text(reopened, R.id.tvReason).equals("Fever and cough"));
        assertEquals("Ann Analyst", text(reopened, R.id.tvWorkReplace));

        // the calendar holds the edited leave on its new days, and on the 8th my waiting 302 alone
        RecyclerView dayLeaves = page(main, 1, CalendarFragment.class).requireView().findViewById(R.id.recyclerViewLeave);
        // The 12th now holds exactly one leave, the edited one under its new reason.
        selectDay(twelfth);
        AppTestSupport.waitUntil(() -> dayLeaves.getAdapter().getItemCount() == 1 && text(row(dayLeaves, 0), R.id.tvTitle).equals("Fever and cough"));
        // 302 opens for editing with its own type, Personal Leave, no longer offered
        selectDay(eighth);
        // Leave 303 has moved away from the 8th, so that day lists 302 alone instead of the two
        // rows standingLeaves counts.
        AppTestSupport.waitUntil(() -> dayLeaves.getAdapter().getItemCount() == 1 && text(row(dayLeaves, 0), R.id.tvTitle).equals("Bank appointment"));
        row(dayLeaves, 0).performClick();
        PreviewLeaveActivity bank = started(PreviewLeaveActivity.class).get();
        // The toolbar menu is filled only after the leave loads; clickMenuItem below needs the
        // edit item to be there.
        AppTestSupport.waitUntil(() -> ((Toolbar) bank.findViewById(R.id.toolbar)).getMenu().size() > 0);
        assertTrue(shadowOf(bank).clickMenuItem(R.id.action_edit));
        FragmentActivity personal = Robolectric.buildActivity(LeaveDetailActivity.class, nextOf(LeaveDetailActivity.class)).setup().get();
        // The edit form must show the leave's stored type even though that type is not among those
        // offered for a new leave.
        AppTestSupport.waitUntil(() -> text(personal.findViewById(R.id.contentContainer), R.id.tvLeaveType).equals("Personal Leave"));
    }

    @Test
    public void viewsALeaveWithItsApproverAndCarriedQuotaUsed() {
        // Position 0 is the user's approved annual leave.
        PreviewLeaveActivity preview = preview(0);
        View view = preview.findViewById(R.id.contentContainer);
        assertEquals("Annual Leave", text(view, R.id.tvLeaveType));
        assertEquals("Family errand", text(view, R.id.tvReason));
        assertEquals(enumLeaveStatus.Approved.getName(), text(view, R.id.tvStatus));
        assertEquals("Mark Manager", text(view, R.id.tvApprovers));
        // The carried quota used is loaded separately and reads a count of 1 followed by its unit.
        AppTestSupport.waitUntil(() -> text(view, R.id.tvCarryUseAmtTime).startsWith("1 "));
        Menu menu = ((Toolbar) preview.findViewById(R.id.toolbar)).getMenu();
        // An approved leave cannot be withdrawn, so the delete item is hidden on its preview.
        assertFalse(menu.findItem(R.id.action_delete).isVisible());
    }

    @Test
    public void showsTheApproversOfALeaveHandedToItsConsideration() {
        // The sign-in result is unused; it only makes the fragment's loads run for a signed-in
        // user.
        AppTestSupport.signIn(AppTestSupport.USER, AppTestSupport.PASSWORD);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Leave leave = new Leave();
        leave.setLeaveId(291);
        // The consideration fragment is hosted in a bare FragmentActivity under the platform
        // content view, and only the leave's id is set on the Leave it receives.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, ConsiderationFragment.newInstance(leave)).commitNow();
        TextView second = host.findViewById(R.id.tvConsideration2);
        // The second approval step reads the step's string resource followed by " : " and the
        // approver's name, so the whole line is compared.
        AppTestSupport.waitUntil(() -> (host.getString(R.string.approval_task_consider2) + " : Sam Manager").equals(second.getText().toString()));
    }

    @Test
    public void leavingAnOvertimeConsiderationBeforeItsCallFailsIsNoCrash() throws Exception {
        AppTestSupport.signIn(AppTestSupport.USER, AppTestSupport.PASSWORD);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Closing the stub before the fragment starts makes the overtime consideration's call
        // fail.
        stub.close();
        ConsiderationFragment consideration = ConsiderationFragment.newInstance(enumApprovalType.OT, 511);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, consideration).commitNow();
        // The fragment is removed right after being added, so the failure can only arrive once it
        // is detached.
        host.getSupportFragmentManager().beginTransaction().remove(consideration).commitNow();
        // Running the pending work delivers the failed call after the removal; the test passes
        // only if that delivery throws nothing.
        AppTestSupport.settle();
    }

    @Test
    public void withdrawsAWaitingLeave() throws Exception {
        PreviewLeaveActivity preview = preview(1);
        Menu menu = ((Toolbar) preview.findViewById(R.id.toolbar)).getMenu();
        // A waiting leave offers deletion and no cancellation request, the reverse of an approved
        // one.
        assertTrue(menu.findItem(R.id.action_delete).isVisible());
        assertEquals(View.GONE, preview.findViewById(R.id.btnRequestRejectLeave).getVisibility());
        assertTrue(shadowOf(preview).clickMenuItem(R.id.action_delete));
        confirm();
        AppTestSupport.waitUntil(preview::isFinishing);
        // The withdrawal calls the leave's own path once.
        assertEquals(1, AppTestSupport.sent("Leave/303").size());
        // After a refresh three leaves remain, and the approved annual leave stays first.
        assertEquals("Annual Leave", text(row(refreshedLeaves(3), 0), R.id.tvMessage));
    }

    @Test
    public void asksToCancelAnApprovedLeave() throws Exception {
        // Dana requests an annual leave and Sam, her manager, approves it, reading no sub-type on it
        main = AppTestSupport.signIn(AppTestSupport.USER, AppTestSupport.PASSWORD).get();
        // The requester's half-day leave, where "Wes Worker" is the first candidate the
        // replacement picker must offer.
        requestAHalfDayLeave("Jury duty", "Wes Worker");
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_logout, 0);
        confirm();
        // Logging out asks for confirmation before the manager signs in. The manager then approves
        // row 1 of his two waiting leaves, the new one, and its approval screen shows no sub-type
        // row for an annual leave.
        assertEquals(View.GONE, approve(samsLeavesToApprove(2), 1, "Granted").findViewById(R.id.lyt_leave_sub_type).getVisibility());

        // signed in again, Dana asks from its preview to cancel it, and Sam has her request to decide
        PreviewLeaveActivity preview = askToCancelMyApprovedLeave(signInAgain(4), "Plans changed");
        // signInAgain(4) opened the fifth row, the leave just approved. The cancellation request
        // must name the same LeaveID as the approval body.
        JsonObject sent = lastSent("RequestLeaveReject");
        assertEquals(lastSent("Leave/ApproveWithNonce").get("LeaveID"), sent.get("LeaveID"));
        assertEquals("Plans changed", sent.get("Reason").getAsString());
        // Dismisses the message askToCancelMyApprovedLeave waited for; the preview is finishing
        // after that.
        confirm();
        assertTrue(preview.isFinishing());
        // The manager's requests list holds a request already there at index 0 and the new one at
        // index 1.
        RecyclerView list = samsCancellationRequests(2);
        assertEquals("Dana Demo", text(row(list, 1), R.id.tvName));
        assertEquals("Plans changed", text(row(list, 1), R.id.tvLeaveReason));
    }

    @Test
    public void listsLeavesToApproveFromTheDrawer() {
        // drawerList asserts the drawer item is visible and waits for exactly two waiting leaves.
        RecyclerView list = drawerList(R.id.nav_approval_leave, LeaveListApproveActivity.class);
        assertEquals("Wes Worker", text(row(list, 0), R.id.tvName));
        assertEquals("Dentist", text(row(list, 1), R.id.tvLeaveReason));
        ((TabLayout) list.getRootView().findViewById(R.id.tabStatus)).getTabAt(1).select();
        // Tab 1 holds the decided leaves; the list reloads on selection, so both its count and its
        // first reason are awaited together.
        AppTestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 2 && "Family visit".equals(text(row(list, 0), R.id.tvLeaveReason)));
    }

    @Test
    public void approvesALeaveWithTheRequestersQuotaShown() throws Exception {
        // Row 0 of the waiting list is leave 311, which is approved below.
        RecyclerView list = drawerList(R.id.nav_approval_leave, LeaveListApproveActivity.class);
        row(list, 0).performClick();
        LeaveApproveActivity approve = started(LeaveApproveActivity.class).get();
        RecyclerView quota = approve.findViewById(R.id.recyclerView);
        // The approval screen shows the requester's quota, filled after the screen opens.
        AppTestSupport.waitUntil(() -> quota.getAdapter() != null && quota.getAdapter().getItemCount() == 2);
        assertEquals("Trip home", ((EditText) approve.findViewById(R.id.etReason)).getText().toString());
        assertEquals("Dana Demo", text(approve.findViewById(R.id.contentContainer), R.id.tvSelectedWorkReplace)); // his substitute
        // Wes's own annual leave used: his approved 371 and 321
        assertEquals("2 / 10", text(row(quota, 0), R.id.tvLeaveRatio));

        ((EditText) approve.findViewById(R.id.etNote)).setText("Enjoy");
        // Approving asks for confirmation; the screen finishes once the approval has gone out.
        approve.findViewById(R.id.btnApprove).performClick();
        confirm();
        AppTestSupport.waitUntil(approve::isFinishing);
        // The approval goes to the nonce path with the leave's id and the note typed above.
        JsonObject sent = lastSent("Leave/ApproveWithNonce");
        assertEquals(311, sent.get("LeaveID").getAsInt());
        assertEquals("Enjoy", sent.get("Note").getAsString());

        // Resuming the list reloads it: one waiting leave remains, and the drawer counter drops to
        // 1.
        backTo(list, 1);
        assertEquals("Dentist", text(row(list, 0), R.id.tvLeaveReason));
        assertBadge(R.id.nav_approval_leave, "1");
        ((TabLayout) list.getRootView().findViewById(R.id.tabStatus)).getTabAt(1).select();
        // The decided tab grows from two rows to three with the leave just approved.
        AppTestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 3);
        // Row 0 of the decided tab is the leave just approved; it reopens read-only, with its
        // note, its approver and no approve buttons.
        row(list, 0).performClick();
        LeaveApproveActivity decided = started(LeaveApproveActivity.class).get();
        AppTestSupport.waitUntil(() -> ((EditText) decided.findViewById(R.id.etNote)).getText().toString().equals("Enjoy"));
        assertEquals(enumLeaveStatus.Approved.getName(), text(decided.findViewById(R.id.contentContainer), R.id.tvStatus));
        assertEquals("Dana Demo", text(decided.findViewById(R.id.contentContainer), R.id.tvApprovers));
        assertEquals(View.GONE, decided.findViewById(R.id.lyt_button_approve).getVisibility());
    }

    @Test
    public void myManagerApprovesMyWaitingLeaveAndIReadItApproved() throws Exception {
        // Sam, Dana's manager, has her waiting leave to approve
        RecyclerView list = samsLeavesToApprove(1);
        assertEquals("Dana Demo", text(row(list, 0), R.id.tvName));
        // approve returns the finished approval screen, whose views are still read for the
        // requester's branch and position.
        View requester = approve(list, 0, "Get well soon").findViewById(R.id.contentContainer);
        assertEquals("Head Office, HR Officer", text(requester, R.id.tvBranch) + ", " + text(requester, R.id.tvPosition));
        assertEquals("Wes Worker", text(requester, R.id.tvSelectedWorkReplace)); // the substitute she chose
        // With nothing left waiting, the list empties and the counter reads 0.
        backTo(list, 0);
        assertBadge(R.id.nav_approval_leave, "0");

        // signed in again, Dana reads it approved by Sam, with his note
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_logout, 0);
        confirm();
        // preview signs USER in again through myLeaves and opens row 1, now approved.
        PreviewLeaveActivity preview = preview(1);
        View view = preview.findViewById(R.id.contentContainer);
        assertEquals("Fever", text(view, R.id.tvReason));
        assertEquals(enumLeaveStatus.Approved.getName(), text(view, R.id.tvStatus));
        assertEquals("Sam Manager", text(view, R.id.tvApprovers));
        // An approved leave offers a cancellation request; the button shows after the preview
        // loads.
        AppTestSupport.waitUntil(() -> preview.findViewById(R.id.btnRequestRejectLeave).getVisibility() == View.VISIBLE);

        // the quota of her leave form counts its two days in her sick leave used (2 / 30 before)
        RecyclerView quota = leaveForm().requireView().findViewById(R.id.lyt_leave_stat).findViewById(R.id.recyclerView);
        // leaveForm opens the form for the user already signed in; its quota's row 1 is the sick
        // leave.
        AppTestSupport.waitUntil(() -> quota.getAdapter() != null && quota.getAdapter().getItemCount() == 2);
        // The approved leave's two days are now counted in the sick leave used.
        assertEquals("4 / 30", text(row(quota, 1), R.id.tvLeaveRatio));

        // and her leave statistics list it among the leaves of the year (301, 303, 291, 292)
        RecyclerView leaves = statDetail(Robolectric.buildActivity(LeaveStatActivity.class).setup().get(), 4);
        // Row 1 of the four leaves listed is the leave just approved.
        assertEquals("Fever", text(row(leaves, 1), R.id.tvLeaveReason));
    }

    @Test
    public void wesRequestsALeaveIApproveItAndHeReadsItApprovedWithMyNote() throws Exception {
        // Wes, signed in with his face, requests a leave: it stands in his Leave tab and calendar
        main = AppTestSupport.signInWithFace("face@humanos.test").get();
        // For this user the replacement picker offers "Dana Demo" first.
        requestAHalfDayLeave("Moving house", "Dana Demo");
        // This user's list holds four leaves, with the new one last at index 3.
        RecyclerView leaves = refreshedLeaves(4);
        assertEquals("Moving house", text(row(leaves, 3), R.id.tvTitle));
        RecyclerView dayLeaves = page(main, 1, CalendarFragment.class).requireView().findViewById(R.id.recyclerViewLeave);
        // Pending work runs first, so the calendar page is ready before the day is selected.
        AppTestSupport.settle();
        selectDay(Calendar.getInstance());
        // The new leave must be the day's last row, however many leaves the day already held.
        AppTestSupport.waitUntil(() -> dayLeaves.getAdapter().getItemCount() > 0
                && text(row(dayLeaves, dayLeaves.getAdapter().getItemCount() - 1), R.id.tvTitle).equals("Moving house"));
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_logout, 0);
        confirm();

        // it waits in my approval list and badge, naming him, and not in my own leaves; I approve it
        assertEquals("Family errand", text(row(myLeaves(), 0), R.id.tvTitle));
        // The approver's own list still counts four rows, so the other user's leave is not among
        // them.
        assertEquals(4, refreshedLeaves(4).getAdapter().getItemCount());
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_approval_leave, 0);
        // The list is opened by hand, because drawerList expects two rows while three are waiting
        // here.
        listScreen = started(LeaveListApproveActivity.class);
        RecyclerView list = listScreen.get().findViewById(R.id.recyclerView);
        // Three waiting leaves, the new one last at index 2.
        AppTestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        assertEquals("Wes Worker", text(row(list, 2), R.id.tvName));
        assertEquals("Moving house", text(row(list, 2), R.id.tvLeaveReason));
        assertBadge(R.id.nav_approval_leave, "3");
        // Approving the third row leaves two waiting, which the reload and the counter both show.
        approve(list, 2, "Enjoy the new home");
        backTo(list, 2);
        assertBadge(R.id.nav_approval_leave, "2");
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_logout, 0);
        confirm();

        // Wes reads it approved in his Leave tab, its preview and his calendar, with my name and note
        main = AppTestSupport.signInWithFace("face@humanos.test").get();
        // The Leave tab is read without refresh, since a fresh sign-in loads it; the approved
        // leave is row 3.
        RecyclerView mine = page(main, 2, LeaveListFragment.class).requireView().findViewById(R.id.recyclerView);
        AppTestSupport.waitUntil(() -> mine.getAdapter().getItemCount() == 4);
        assertEquals(enumLeaveStatus.Approved.getName(), text(row(mine, 3), R.id.tvStatus));
        row(mine, 3).performClick();
        PreviewLeaveActivity preview = started(PreviewLeaveActivity.class).get();
        View view = preview.findViewById(R.id.contentContainer);
        AppTestSupport.waitUntil(() -> text(view, R.id.tvReason).equals("Moving house"));
        assertEquals(enumLeaveStatus.Approved.getName(), text(view, R.id.tvStatus));
        assertEquals("Enjoy the new home", text(view, R.id.tvNote));
        assertEquals("Dana Demo", text(view, R.id.tvApprovers));
        // The approver's branch view appears after the preview loads, so its presence is awaited
        // before it is read.
        AppTestSupport.waitUntil(() -> view.findViewById(R.id.tvBranch) != null);
        assertEquals("Head Office, HR Officer", text(view, R.id.tvBranch) + ", " + text(view, R.id.tvPosition));
        RecyclerView days = page(main, 1, CalendarFragment.class).requireView().findViewById(R.id.recyclerViewLeave);
        AppTestSupport.settle();
        selectDay(Calendar.getInstance());
        AppTestSupport.waitUntil(() -> days.getAdapter().getItemCount() > 0
                && text(row(days, days.getAdapter().getItemCount() - 1), R.id.tvTitle).equals("Moving house"));
        // The calendar row for today now carries the approved status.
        assertEquals(enumLeaveStatus.Approved.getName(), text(row(days, days.getAdapter().getItemCount() - 1), R.id.tvStatus));
    }

    @Test
    public void kaisLeaveAndItsCancellationWaitForTanAndKaiReadsHisDecisions() throws Exception {
        // Kai, on the KCAR site, has none of the HumanOS leaves to decide; he requests a leave, a KCAR colleague to replace him
        main = AppTestSupport.signIn("kcar.demo", AppTestSupport.PASSWORD).get();
        // badge is shared with OvertimeJobsTest and reads a drawer item's counter view.
        TextView leaves = OvertimeJobsTest.badge(main, R.id.nav_approval_leave);
        TextView cancellations = OvertimeJobsTest.badge(main, R.id.nav_approve_request_leave_reject);
        // Pending work runs first so the counters are filled before they are read together.
        AppTestSupport.settle();
        // Both counters must read 0 for this account, joined with a space so one assertion covers
        // both.
        assertEquals("0 0", leaves.getText() + " " + cancellations.getText());
        // The replacement picker for this account offers "Kim Mechanic" first.
        requestAHalfDayLeave("Car inspection", "Kim Mechanic");

        // it waits for Tan, his manager, alone and in his badge; he approves it
        switchTo("kcar.manager");
        // The manager's list holds only this one waiting leave.
        RecyclerView list = openedList(R.id.nav_approval_leave, LeaveListApproveActivity.class, 1);
        assertEquals("Kai Demo", text(row(list, 0), R.id.tvName));
        assertBadge(R.id.nav_approval_leave, "1");
        approve(list, 0, "Drive safely");
        // After approval the reloaded list is empty.
        backTo(list, 0);

        // Kai reads it approved by Tan, counted alone in his quota, and asks to cancel it
        switchTo("kcar.demo");
        // This account's quota shows only the half day just approved: 0.5 of 10 days.
        RecyclerView quota = leaveForm().requireView().findViewById(R.id.lyt_leave_stat).findViewById(R.id.recyclerView);
        AppTestSupport.waitUntil(() -> quota.getAdapter() != null && quota.getAdapter().getItemCount() == 2);
        assertEquals("0.5 / 10", text(row(quota, 0), R.id.tvLeaveRatio));
        // The account has a single leave, at row 0.
        row(refreshedLeaves(1), 0).performClick();
        PreviewLeaveActivity preview = started(PreviewLeaveActivity.class).get();
        View view = preview.findViewById(R.id.contentContainer);
        // Reason and carried quota load separately, so both are awaited before the approver is
        // read.
        AppTestSupport.waitUntil(() -> text(view, R.id.tvReason).equals("Car inspection") && text(view, R.id.tvCarryUseAmtTime).startsWith("1 "));
        assertEquals("Tan Foreman", text(view, R.id.tvApprovers));
        askToCancelMyApprovedLeave(preview, "Inspection moved");
        // Dismisses the message shown once the request has been sent.
        confirm();

        // the request waits for Tan alone; he approves it, and Kai reads his leave cancelled
        switchTo("kcar.manager");
        // The cancellation requests list holds one row, the request just sent.
        list = openedList(R.id.nav_approve_request_leave_reject, ApproveRequestLeaveRejectListActivity.class, 1);
        assertEquals("Kai Demo", text(row(list, 0), R.id.tvName));
        // Approving the request confirms the decision and dismisses the message that follows.
        decide(list, 0, R.id.btnApproveReqLeave, "Cancelled as asked");
        switchTo("kcar.demo");
        row(refreshedLeaves(1), 0).performClick();
        View cancelled = started(PreviewLeaveActivity.class).get().findViewById(R.id.contentContainer);
        // The approved cancellation turns the leave's own status to Rejected, while the request's
        // status reads Approved with the manager's note.
        AppTestSupport.waitUntil(() -> cancelled.findViewById(R.id.lyt_leave_reject_info).isShown()
                && text(cancelled, R.id.tvStatus).equals(enumLeaveStatus.Rejected.getName()));
        assertEquals(enumRequestRejectStatus.Approved.getName(), text(cancelled, R.id.tvLeaveRejectStatus));
        assertEquals("Cancelled as asked", text(cancelled, R.id.tvNoteReqLeaveReject));
    }

    @Test
    public void rejectsALeaveWithoutANonce() throws Exception {
        // Row 0 of the waiting list is leave 311 again.
        RecyclerView list = drawerList(R.id.nav_approval_leave, LeaveListApproveActivity.class);
        row(list, 0).performClick();
        LeaveApproveActivity approve = started(LeaveApproveActivity.class).get();
        // The reason text fills in only once the leave loads, and the reject button is used after
        // that.
        AppTestSupport.waitUntil(() -> ((EditText) approve.findViewById(R.id.etReason)).getText().length() > 0);
        approve.findViewById(R.id.btnReject).performClick();
        confirm();
        AppTestSupport.waitUntil(approve::isFinishing);
        // The rejection goes to Leave/Reject with the leave's id, and the nonce approval path is
        // never called.
        assertEquals(311, lastSent("Leave/Reject").get("LeaveID").getAsInt());
        assertTrue(AppTestSupport.sent("Leave/ApproveWithNonce").isEmpty());
        // Reloading leaves one waiting row, and tab 2 holds the rejected leaves, now two with the
        // new one first.
        backTo(list, 1);
        ((TabLayout) list.getRootView().findViewById(R.id.tabStatus)).getTabAt(2).select();
        AppTestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Trip home", text(row(list, 0), R.id.tvLeaveReason));
    }

    @Test
    public void listsCancellationRequestsToApproveFromTheDrawer() {
        // drawerList checks the drawer item is visible and waits for two requests.
        RecyclerView list = drawerList(R.id.nav_approve_request_leave_reject, ApproveRequestLeaveRejectListActivity.class);
        assertEquals("Wes Worker", text(row(list, 0), R.id.tvName));
        assertEquals("Recovered early", text(row(list, 1), R.id.tvLeaveReason));
    }

    @Test
    public void filtersCancellationRequestsToApproveFromTheMenu() {
        drawerList(R.id.nav_approve_request_leave_reject, ApproveRequestLeaveRejectListActivity.class);
        // drawerList stored the controller in listScreen, through which the options menu is
        // reached.
        FragmentActivity list = (FragmentActivity) listScreen.get();
        assertTrue(shadowOf(list).getOptionsMenu().findItem(R.id.action_filter).isVisible());
        assertTrue(shadowOf(list).clickMenuItem(R.id.action_filter));
        // Pending work runs so the filter dialog has been added before it is looked up.
        AppTestSupport.settle();
        // The filter dialog sits under the tag "Dialog" in the child fragment manager of the
        // list's first fragment.
        DialogFragment filter = (DialogFragment) list.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().findFragmentByTag("Dialog");
        assertTrue(filter.getDialog().isShowing());
    }

    @Test
    public void leavingTheCancellationRequestListBeforeItLoadsIsNoCrash() {
        main = AppTestSupport.signIn(AppTestSupport.USER, AppTestSupport.PASSWORD).get();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_approve_request_leave_reject, 0);
        listScreen = started(ApproveRequestLeaveRejectListActivity.class);
        // Pending work runs first, so the list fragment exists before it is asked to refresh.
        AppTestSupport.settle();
        ((SwipeRefreshLayout.OnRefreshListener) ((FragmentActivity) listScreen.get()).getSupportFragmentManager().getFragments().get(0)).onRefresh();
        listScreen.pause().stop().destroy();
        // Pending work then delivers the load after destruction; the test passes if nothing
        // throws.
        AppTestSupport.settle();
    }

    @Test
    public void approvesACancellationRequest() throws Exception {
        RecyclerView list = drawerList(R.id.nav_approve_request_leave_reject, ApproveRequestLeaveRejectListActivity.class);
        row(list, 0).performClick();
        LeaveApproveActivity approve = started(LeaveApproveActivity.class).get();
        // The button view is taken before the request loads; the click below waits until the leave
        // type has been read.
        View button = approve.findViewById(R.id.btnApproveReqLeave);
        AppTestSupport.waitUntil(() -> text(approve.findViewById(R.id.contentContainer), R.id.tvLeaveType).equals("Annual Leave"));
        // A waiting request shows its decision buttons and the requester's reason for cancelling.
        assertEquals(View.VISIBLE, approve.findViewById(R.id.lyt_button_approve_request_reject).getVisibility());
        assertEquals("Trip cancelled", ((EditText) approve.findViewById(R.id.etReqRejectReason)).getText().toString());

        // The first confirm answers the question, the result message is awaited, and the second
        // confirm closes it, after which the screen is finishing.
        button.performClick();
        confirm();
        AppTestSupport.waitUntil(LeaveJobsTest::messageShown);
        // The approval names leave 321.
        assertEquals(321, lastSent("RequestLeaveReject/Approve").get("LeaveID").getAsInt());
        confirm();
        assertTrue(approve.isFinishing());

        // One request remains, and the counter reads 1.
        backTo(list, 1);
        assertBadge(R.id.nav_approve_request_leave_reject, "1");
        // Row 0 is now the sick leave's request, which is rejected through the same two
        // confirmations.
        row(list, 0).performClick();
        LeaveApproveActivity reject = started(LeaveApproveActivity.class).get();
        AppTestSupport.waitUntil(() -> text(reject.findViewById(R.id.contentContainer), R.id.tvLeaveType).equals("Sick Leave"));
        reject.findViewById(R.id.btnRejectReqLeave).performClick();
        confirm();
        AppTestSupport.waitUntil(LeaveJobsTest::messageShown);
        confirm();
        // No request remains, and tabs 1 and 2 each list two decided requests.
        backTo(list, 0);
        TabLayout tabs = list.getRootView().findViewById(R.id.tabStatus);
        tabs.getTabAt(1).select();
        AppTestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Trip cancelled", text(row(list, 0), R.id.tvLeaveReason));
        row(list, 0).performClick();
        LeaveApproveActivity decided = started(LeaveApproveActivity.class).get();
        AppTestSupport.waitUntil(() -> text(decided.findViewById(R.id.contentContainer), R.id.tvLeaveType).equals("Annual Leave"));
        // A decided request reopens without its decision buttons.
        assertEquals(View.GONE, decided.findViewById(R.id.lyt_button_approve_request_reject).getVisibility());
        tabs.getTabAt(2).select();
        AppTestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 2 && "Recovered early".equals(text(row(list, 0), R.id.tvLeaveReason)));

        // signed in, Wes reads his leave cancelled (rejected by me) in his Leave tab and its preview
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_logout, 0);
        confirm();
        // This account's list holds three leaves; row 2 is the one whose cancellation was
        // approved, so its status is Rejected.
        main = AppTestSupport.signInWithFace("face@humanos.test").get();
        RecyclerView his = refreshedLeaves(3);
        assertEquals(enumLeaveStatus.Rejected.getName(), text(row(his, 2), R.id.tvStatus));
        row(his, 2).performClick();
        View view = started(PreviewLeaveActivity.class).get().findViewById(R.id.contentContainer);
        // The cancellation details appear after loading, so the section's visibility and its
        // reason are awaited together.
        AppTestSupport.waitUntil(() -> view.findViewById(R.id.lyt_leave_reject_info).isShown() && text(view, R.id.tvLeaveRejectReason).equals("Trip cancelled"));
        assertEquals(enumLeaveStatus.Rejected.getName(), text(view, R.id.tvStatus));
        assertEquals(enumRequestRejectStatus.Approved.getName(), text(view, R.id.tvLeaveRejectStatus));
        assertEquals("Dana Demo", text(view, R.id.tvApprovers));
    }

    @Test
    public void myManagerRejectsMyCancellationThenApprovesMySecondAndIReadMyLeaveCancelled() throws Exception {
        // Dismisses the message after sending the request from the approved leave at row 0.
        askToCancelMyApprovedLeave(preview(0), "Plans changed");
        confirm();

        // Sam, Dana's manager, has her earlier cancellation request and the one she just sent to decide: he rejects hers
        RecyclerView list = samsCancellationRequests(2);
        // The list holds an earlier request at index 0 and the new one at index 1.
        assertEquals("The trip was called off", text(row(list, 0), R.id.tvLeaveReason));
        assertEquals("Dana Demo", text(row(list, 1), R.id.tvName));
        assertEquals("Annual Leave", text(row(list, 1), R.id.tvLeaveType));
        // The manager rejects the new request; one row remains after the reload.
        decide(list, 1, R.id.btnRejectReqLeave, "Not now");
        backTo(list, 1);

        // Dana reads it rejected and her leave as it was, and asks again: a request of its own
        PreviewLeaveActivity again = signInAgain(0);
        // signInAgain signs USER back in and reopens row 0 of that user's leaves.
        View view = again.findViewById(R.id.contentContainer);
        // A rejected request leaves the leave approved and shows the request's rejected status and
        // note.
        AppTestSupport.waitUntil(() -> view.findViewById(R.id.lyt_leave_reject_info).isShown());
        assertEquals(enumRequestRejectStatus.Rejected.getName(), text(view, R.id.tvLeaveRejectStatus));
        assertEquals("Not now", text(view, R.id.tvNoteReqLeaveReject));
        assertEquals(enumLeaveStatus.Approved.getName(), text(view, R.id.tvStatus));
        // A second request is made from the same preview, which still offers the button.
        askToCancelMyApprovedLeave(again, "Plans changed again");
        confirm();

        // Sam approves the second one; the first stays rejected
        list = samsCancellationRequests(2);
        // The second request is at index 1, after the earlier one still waiting.
        assertEquals("Plans changed again", text(row(list, 1), R.id.tvLeaveReason));
        decide(list, 1, R.id.btnApproveReqLeave, "Cancelled as asked");
        // One request remains waiting, and the counter reads 1.
        backTo(list, 1);
        assertBadge(R.id.nav_approve_request_leave_reject, "1");
        TabLayout tabs = list.getRootView().findViewById(R.id.tabStatus);
        tabs.getTabAt(1).select();
        // list was reassigned above, so it is not effectively final; this copy lets the lambdas
        // below use it.
        RecyclerView decided = list;
        // Tab 1 holds only the second request, which was approved, and tab 2 only the first, which
        // was rejected.
        AppTestSupport.waitUntil(() -> decided.getAdapter().getItemCount() == 1 && "Plans changed again".equals(text(row(decided, 0), R.id.tvLeaveReason)));
        tabs.getTabAt(2).select();
        AppTestSupport.waitUntil(() -> decided.getAdapter().getItemCount() == 1 && "Plans changed".equals(text(row(decided, 0), R.id.tvLeaveReason)));

        // signed in again, Dana reads her leave cancelled (rejected by Sam) in her list, calendar and preview, with his note
        View cancelled = signInAgain(0).findViewById(R.id.contentContainer);
        // The reopened leave now shows the second request's reason.
        AppTestSupport.waitUntil(() -> cancelled.findViewById(R.id.lyt_leave_reject_info).isShown()
                && text(cancelled, R.id.tvLeaveRejectReason).equals("Plans changed again"));
        assertEquals(enumLeaveStatus.Rejected.getName(), text(cancelled, R.id.tvStatus));
        assertEquals("Sam Manager", text(cancelled, R.id.tvApprovers));
        assertEquals(enumRequestRejectStatus.Approved.getName(), text(cancelled, R.id.tvLeaveRejectStatus));
        assertEquals("Cancelled as asked", text(cancelled, R.id.tvNoteReqLeaveReject));
        // The leave is cancelled, so no new request is offered, and the carried quota used drops
        // to 0.
        assertEquals(View.GONE, cancelled.findViewById(R.id.btnRequestRejectLeave).getVisibility());
        AppTestSupport.waitUntil(() -> text(cancelled, R.id.tvCarryUseAmtTime).startsWith("0 "));
        // The list's row 0 is the same leave, now rejected.
        assertEquals(enumLeaveStatus.Rejected.getName(), text(row(refreshedLeaves(4), 0), R.id.tvStatus));
        RecyclerView dayLeaves = page(main, 1, CalendarFragment.class).requireView().findViewById(R.id.recyclerViewLeave);
        AppTestSupport.settle();
        // The leave at row 0 falls on the 5th of this month, the only leave that day.
        Calendar fifth = Calendar.getInstance();
        fifth.set(Calendar.DAY_OF_MONTH, 5);
        selectDay(fifth);
        AppTestSupport.waitUntil(() -> dayLeaves.getAdapter().getItemCount() == 1);
        assertEquals(enumLeaveStatus.Rejected.getName(), text(row(dayLeaves, 0), R.id.tvStatus));
    }

    @Test
    public void showsLeaveStatisticsOfTheFiscalYear() throws Exception {
        LeaveStatActivity stat = Robolectric.buildActivity(LeaveStatActivity.class).setup().get();
        // The statistics fragments are added after the activity loads, so they are awaited before
        // the pager is laid out.
        AppTestSupport.waitUntil(() -> stat.getSupportFragmentManager().getFragments().size() > 0);
        // Laying out the pager creates its pages' views, and the first fragment is the summary.
        layout(stat.findViewById(R.id.viewpager));
        Fragment summary = stat.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = summary.requireView().findViewById(R.id.recyclerView);
        AppTestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // Row 1 of the summary is the sick leave, two of thirty days used.
        assertEquals("2 / 30", text(row(list, 1), R.id.tvLeaveRatio));

        // the detail page lists her approved leaves of the year (301, 291, 292); the sick leave opens on the day its row
        // gives, with the file its row names
        RecyclerView leaves = statDetail(stat, 3);
        // The row's date text begins with ten characters in the app's day-month-year format. It is
        // parsed with Locale.US so the result does not depend on the device's default locale.
        Date day = new SimpleDateFormat(Constant.FullDateFormatDMY, Locale.US).parse(text(row(leaves, 2), R.id.tvLeaveDate).substring(0, 10));
        row(leaves, 2).performClick();
        PreviewLeaveActivity preview = started(PreviewLeaveActivity.class).get();
        // The preview's attachments fragment lists the file named on the row.
        AttachFilesFragment files = fragment(preview, AttachFilesFragment.class);
        assertEquals("sick-note.pdf", files.getAttachFileItemList().get(0).getFileName());
        View view = preview.findViewById(R.id.contentContainer);
        AppTestSupport.waitUntil(() -> text(view, R.id.tvReason).equals("Cold"));
        // The preview's start must begin with the same day, formatted with the app's own
        // leave-date formatter.
        assertTrue(text(view, R.id.tvFromDateTime).startsWith(Utils.getDate4Leave(day)));
    }

    @Test
    public void aStatisticsFileThatNoAppOpensIsOfferedForSavingToDownloads() throws Exception {
        // the device has its system chooser but no app that opens a PDF
        ResolveInfo chooser = new ResolveInfo();
        // A single ResolveInfo is registered for ACTION_CHOOSER, so the chooser resolves and no
        // activity is registered for viewing the file.
        chooser.activityInfo = new ActivityInfo();
        chooser.activityInfo.packageName = "android";
        chooser.activityInfo.name = "com.android.internal.app.ChooserActivity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_CHOOSER), chooser);
        // With checkActivities on, Robolectric's startActivity throws when no activity matches the
        // intent, which sends the app down its no-viewer path.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        RecyclerView leaves = statDetail(Robolectric.buildActivity(LeaveStatActivity.class).setup().get(), 3);
        // Row 2's attachment button tries to open the file.
        row(leaves, 2).findViewById(R.id.btnAttFile).performClick();
        // The latest dialog must exist and be the app's message dialog before its text is read,
        // since the question appears only after the failed open.
        AppTestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null && messageShown() && text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.txtMessage)
                .equals("Do you want to download this file?"));
        // Accepting the download replaces the message with the saved-file notice.
        confirm();
        assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.txtMessage).startsWith("File saved to Downloads: "));
    }

    /** The leave statistics' detail page, once it lists the rows expected. */
    private static RecyclerView statDetail(LeaveStatActivity stat, int rows) {
        // The detail page is the pager's last one; its adapter is set after loading.
        ViewPager pages = stat.findViewById(R.id.viewpager);
        AppTestSupport.waitUntil(() -> pages.getAdapter() != null);
        // Moving to the last page and laying the pager out creates the detail fragment's view.
        pages.setCurrentItem(pages.getAdapter().getCount() - 1);
        layout(pages);
        RecyclerView leaves = fragment(stat, LeaveStatDetailFragment.class).requireView().findViewById(R.id.recyclerView);
        // Waits for the count given, which differs between tests as leaves are approved.
        AppTestSupport.waitUntil(() -> leaves.getAdapter().getItemCount() == rows);
        return leaves;
    }

    private RecyclerView myLeaves() {
        // Signs USER in again on every call, so the returned list belongs to a new main.
        main = AppTestSupport.signIn(AppTestSupport.USER, AppTestSupport.PASSWORD).get();
        RecyclerView list = page(main, 2, LeaveListFragment.class).requireView().findViewById(R.id.recyclerView);
        // Waits for at least two rows, not an exact count, because the number of leaves differs
        // between tests.
        AppTestSupport.waitUntil(() -> list.getAdapter().getItemCount() >= 2);
        return list;
    }

    /** My leave list reloaded, as on coming back to the Leave tab, once it holds the rows expected. */
    private RecyclerView refreshedLeaves(int rows) {
        // Page 2 of the main activity is the Leave tab.
        LeaveListFragment leaves = page(main, 2, LeaveListFragment.class);
        leaves.onRefresh();
        RecyclerView list = leaves.requireView().findViewById(R.id.recyclerView);
        AppTestSupport.waitUntil(() -> list.getAdapter().getItemCount() == rows);
        return list;
    }

    /** Comes back to the approver's list from the screen it opened, and waits for the rows expected. */
    private void backTo(RecyclerView list, int rows) {
        // Pausing and resuming the list's activity reloads it in onResume.
        listScreen.pause().resume();
        AppTestSupport.waitUntil(() -> list.getAdapter().getItemCount() == rows);
    }

    /** Opens the drawer again and waits for a drawer item's counter to read the count expected. */
    private void assertBadge(int item, String count) {
        // Closing and then reopening the drawer, without animation, refreshes its counters.
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START, false);
        drawer.openDrawer(GravityCompat.START, false);
        // The counter is a TextView inside the menu item's action view.
        TextView counter = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(item).getActionView().findViewById(R.id.tvCounter);
        AppTestSupport.waitUntil(() -> counter.getText().toString().equals(count));
    }

    private PreviewLeaveActivity preview(int position) {
        // Signs USER in through myLeaves and taps the row given.
        row(myLeaves(), position).performClick();
        PreviewLeaveActivity preview = started(PreviewLeaveActivity.class).get();
        // The toolbar menu fills in once the leave loads, and callers' clickMenuItem needs its
        // items.
        AppTestSupport.waitUntil(() -> ((Toolbar) preview.findViewById(R.id.toolbar)).getMenu().size() > 0);
        return preview;
    }

    /** Dana asks, from the preview of her approved leave, to cancel it, giving her reason; the screen's message is up. */
    private PreviewLeaveActivity askToCancelMyApprovedLeave(PreviewLeaveActivity preview, String why) {
        // The button shows only for an approved leave, once the preview has loaded.
        View ask = preview.findViewById(R.id.btnRequestRejectLeave);
        AppTestSupport.waitUntil(() -> ask.getVisibility() == View.VISIBLE);
        ask.performClick();
        // The reason is typed into the text dialog that the button opens.
        ClockCheckJobInfoDialog reason = dialog(preview, ClockCheckJobInfoDialog.class);
        ((EditText) reason.requireDialog().findViewById(R.id.etTextInfo)).setText(why);
        reason.requireDialog().findViewById(R.id.btnPositive).performClick();
        // The preview is returned for chaining; callers still confirm the message.
        AppTestSupport.waitUntil(LeaveJobsTest::messageShown);
        return preview;
    }

    /** Signs Sam in and opens his list of leaves to approve, once it holds the rows expected. */
    private RecyclerView samsLeavesToApprove(int rows) {
        // The manager's waiting leaves, through samsList.
        return samsList(R.id.nav_approval_leave, LeaveListApproveActivity.class, rows);
    }

    /** Signs Sam in and opens the drawer's list given, once it holds the rows expected. */
    private RecyclerView samsList(int item, Class<? extends Activity> type, int rows) {
        // The manager's account signs in with a third code argument before the list opens.
        main = AppTestSupport.signIn("mfa@humanos.test", AppTestSupport.PASSWORD, "135790").get();
        return openedList(item, type, rows);
    }

    /** Signs the signed-in user out, then the KCAR user given in. */
    private void switchTo(String kcarUser) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_logout, 0);
        // Answers the logout question before the next sign-in.
        confirm();
        main = AppTestSupport.signIn(kcarUser, AppTestSupport.PASSWORD).get();
    }

    /** Opens the signed-in user's drawer list given, once it holds the rows expected. */
    private RecyclerView openedList(int item, Class<? extends Activity> type, int rows) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        // Opening the drawer item starts the list's activity, which started builds; it is stored
        // for backTo.
        listScreen = started(type);
        RecyclerView list = listScreen.get().findViewById(R.id.recyclerView);
        // The adapter is set only once the list loads, so it is checked for null before counting.
        AppTestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        return list;
    }

    /** Opens a leave from the approver's list and approves it with a note; the approval screen it leaves. */
    private static LeaveApproveActivity approve(RecyclerView list, int position, String note) {
        // The row opens LeaveApproveActivity.
        row(list, position).performClick();
        LeaveApproveActivity approve = started(LeaveApproveActivity.class).get();
        // The approve button shows once the leave loads, and settle lets its remaining loads
        // finish before the note is typed.
        AppTestSupport.waitUntil(() -> approve.findViewById(R.id.btnApprove).isShown());
        AppTestSupport.settle();
        ((EditText) approve.findViewById(R.id.etNote)).setText(note);
        approve.findViewById(R.id.btnApprove).performClick();
        confirm();
        // Waits for the activity to finish after confirmation, so the approval has been sent.
        AppTestSupport.waitUntil(approve::isFinishing);
        return approve;
    }

    /** Signs out, then Sam in, and opens his list of cancellation requests to decide, once it holds the rows expected. */
    private RecyclerView samsCancellationRequests(int rows) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_logout, 0);
        confirm();
        return samsList(R.id.nav_approve_request_leave_reject, ApproveRequestLeaveRejectListActivity.class, rows);
    }

    /** Opens a cancellation request from the list and decides it with the button given and a note. */
    private static void decide(RecyclerView list, int position, int button, String note) {
        // Opens LeaveApproveActivity on the request tapped.
        row(list, position).performClick();
        LeaveApproveActivity approve = started(LeaveApproveActivity.class).get();
        // The button given shows once the request loads.
        AppTestSupport.waitUntil(() -> approve.findViewById(button).isShown());
        AppTestSupport.settle();
        ((EditText) approve.findViewById(R.id.etNoteRequestReject)).setText(note);
        approve.findViewById(button).performClick();
        // The first confirm answers the question, and the second closes the result message.
        confirm();
        AppTestSupport.waitUntil(LeaveJobsTest::messageShown);
        confirm();
    }

    /** Signs out, then Dana in, and opens the preview of her leave at the position given. */
    private PreviewLeaveActivity signInAgain(int position) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_logout, 0);
        // Answers the logout question, then preview signs USER in.
        confirm();
        return preview(position);
    }

    private LeaveDetailFragment newLeaveForm() {
        // Signs USER in, then opens the form.
        main = AppTestSupport.signIn(AppTestSupport.USER, AppTestSupport.PASSWORD).get();
        return leaveForm();
    }

    /** The signed-in user's new leave form, opened from the calendar's menu. */
    private LeaveDetailFragment leaveForm() {
        // Moves the main activity to page 1, the calendar, whose floating menu holds the leave
        // item.
        page(main, 1, Fragment.class);
        main.lytFabMenuLeave.performClick();
        // The form is in a new LeaveDetailActivity, which started builds.
        FragmentActivity screen = started(LeaveDetailActivity.class).get();
        // what the screens behind the form load shows a loading dialog until it has come
        AppTestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        // The form fragment sits in the activity's content container.
        return (LeaveDetailFragment) screen.getSupportFragmentManager().findFragmentById(R.id.contentContainer);
    }

    /** The signed-in user requests, from the calendar's menu, an annual leave for this afternoon with the reason given, Ann to replace them. */
    private void requestAHalfDayLeave(String reason, String firstWorker) {
        // The form is opened from the calendar's menu for the account already signed in.
        LeaveDetailFragment form = leaveForm();
        // a sick leave's sub-type, picked first, goes with its type
        pick(form.requireActivity(), form.requireView().findViewById(R.id.lyt_leave_type), 1);
        View subType = form.requireView().findViewById(R.id.lyt_leave_sub_type);
        AppTestSupport.waitUntil(() -> subType.getVisibility() == View.VISIBLE);
        // Sub-type 1 of the sick leave is picked before the type is switched to annual leave.
        pick(form.requireActivity(), subType, 1);
        pick(form.requireActivity(), form.requireView().findViewById(R.id.lyt_leave_type), 0);
        // an annual leave has no sub-type to show or require
        AppTestSupport.settle();
        // The switch to annual leave hides the sub-type row again.
        assertEquals(View.GONE, form.requireView().findViewById(R.id.lyt_leave_sub_type).getVisibility());
        // Choice 1 is the half-day option picked by a single day.
        pick(form.requireActivity(), form.requireView().findViewById(R.id.lyt_leave_choice), 1);
        pickDate(form, form.requireView().findViewById(R.id.lyt_on_date), Calendar.getInstance());
        pickSecondWorker(form.requireActivity(), form.requireView(), firstWorker);
        ((EditText) form.requireView().findViewById(R.id.etReason)).setText(reason);
        // The half-day amount is awaited before saving, so the submitted range is complete.
        AppTestSupport.waitUntil(() -> text(form.requireView(), R.id.tvAmountLeaveDay).equals("0.5 day"));
        assertTrue(shadowOf(form.requireActivity()).clickMenuItem(R.id.action_save));
        confirm();
        // The form's activity finishes once the request has gone out.
        AppTestSupport.waitUntil(form.requireActivity()::isFinishing);
    }

    private RecyclerView drawerList(int item, Class<? extends Activity> type) {
        // Signs USER in before opening the drawer list.
        main = AppTestSupport.signIn(AppTestSupport.USER, AppTestSupport.PASSWORD).get();
        Menu drawer = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        // The drawer item must be visible for this account before it is used.
        assertTrue(drawer.findItem(item).isVisible());
        drawer.performIdentifierAction(item, 0);
        listScreen = started(type);
        RecyclerView list = listScreen.get().findViewById(R.id.recyclerView);
        // Waits for exactly two rows, which every test using this helper expects.
        AppTestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        return list;
    }

    /** Opens the replacement-worker picker from the leave form, whose first worker is the one given, and picks its second (Ann Analyst). */
    private static void pickSecondWorker(FragmentActivity screen, View form, String first) {
        // The row starts ChooseWorkReplaceActivity, whose intent nextOf returns.
        form.findViewById(R.id.lyt_work_replace).performClick();
        Intent pickWorker = nextOf(ChooseWorkReplaceActivity.class);
        // The picker activity is built by hand from that intent.
        Activity workers = Robolectric.buildActivity(ChooseWorkReplaceActivity.class, pickWorker).setup().get();
        RecyclerView candidates = workers.findViewById(R.id.recyclerView);
        // The candidates load after the picker opens, two of them.
        AppTestSupport.waitUntil(() -> candidates.getAdapter() != null && candidates.getAdapter().getItemCount() == 2);
        assertEquals(first, text(row(candidates, 0), R.id.tvTitle));
        // Tapping the second candidate sets the picker's result.
        row(candidates, 1).performClick();
        // Passes the picker's result back with the same intent, so Robolectric matches it to the
        // form's pending request.
        shadowOf(screen).receiveResult(pickWorker, shadowOf(workers).getResultCode(), shadowOf(workers).getResultIntent());
    }

    /** Opens the list dialog from its row (again while the list is still loading) and taps one of its rows. */
    private static void pick(FragmentActivity screen, View opener, int position) {
        // A one-element array lets the lambda hand the found list out to the code after it.
        RecyclerView[] list = new RecyclerView[1];
        AppTestSupport.waitUntil(() -> {
            // Each try clicks the opener again and finds the dialog it shows.
            opener.performClick();
            DialogFragment dialog = dialog(screen, DialogFragment.class);
            list[0] = dialog.requireView().findViewById(R.id.recyclerView);
            // Stops trying only once the row at position exists.
            if (list[0].getAdapter().getItemCount() > position) return true;
            // Dismisses the dialog right away, so the next try finds a fresh one.
            dialog.dismissNow();
            return false;
        });
        // Taps the row at position.
        row(list[0], position).performClick();
        // Runs the main looper's pending work so the choice takes effect before the caller reads
        // the form.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the date picker from its row and sets the day. */
    private static void pickDate(LeaveDetailFragment form, View opener, Calendar day) {
        // Clicking shows the date picker.
        opener.performClick();
        CalendarDatePickerDialogFragment picker = dialog(form.requireActivity(), CalendarDatePickerDialogFragment.class);
        // Calls the form's date handler directly with the day, passing Calendar's month as it
        // stands.
        form.onDateSet(picker, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // Closes the picker, so the next call finds a fresh dialog.
        picker.dismissNow();
    }

    /** The stand-in's own leaves on a day: this month's 301 on the 5th, 302 on the 8th, 303 on the 8th and 9th, 291 on the 16th, 292 on the 22nd. */
    private static int standingLeaves(Calendar day) {
        // Only days in the current month have leaves in place; any other month gives 0.
        if (day.get(Calendar.MONTH) != Calendar.getInstance().get(Calendar.MONTH)) return 0;
        int date = day.get(Calendar.DAY_OF_MONTH);
        // The 8th holds two leaves, 302 and 303; the 5th, 9th, 16th and 22nd hold one each, and
        // every other day holds none.
        return date == 8 ? 2 : date == 5 || date == 9 || date == 16 || date == 22 ? 1 : 0;
    }

    private void selectDay(Calendar day) {
        // Calls onSelectDate on each CaldroidFragment of main.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // A null view is passed, since no calendar cell is tapped.
            if (fragment instanceof CaldroidFragment) ((CaldroidFragment) fragment).getCaldroidListener().onSelectDate(day.getTime(), null);
        }
    }

    private static <T extends Fragment> T fragment(FragmentActivity screen, Class<T> type) {
        // Waits until a fragment of the type is present, then casts the first match.
        AppTestSupport.waitUntil(() -> screen.getSupportFragmentManager().getFragments().stream().anyMatch(type::isInstance));
        return type.cast(screen.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get());
    }

    private static <T extends Fragment> T dialog(FragmentActivity screen, Class<T> type) {
        // Runs pending work first, so the dialog being shown has been added.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            // A top-level match must be added; child fragments are matched without that check.
            if (type.isInstance(fragment) && fragment.isAdded()) return type.cast(fragment);
            for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
                if (type.isInstance(child)) return type.cast(child);
            }
        }
        // Fails when no fragment of the type is found among the fragments or their children.
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static boolean messageShown() {
        // The latest dialog counts only while showing and holding btnLeft, which tells the message
        // dialog apart from a loading dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Callers reach it once some dialog has been shown; the download test checks for null
        // itself first.
        return dialog.isShowing() && dialog.findViewById(R.id.btnLeft) != null;
    }

    private static String text(View parent, int id) {
        // The view must be a TextView; its text is returned as a String.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
