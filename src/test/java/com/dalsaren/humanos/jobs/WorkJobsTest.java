/*
 * Drives the app's job screens under Robolectric against a local stub server, signing in before
 * each test and checking the JSON bodies the app sends. Each test walks from the main screen
 * through intents: open captures the activity just started and builds it, and receiveResult hands
 * back what a picker, camera or signature pad would return. The UserEnvironment rows changed by
 * useRequestJobs and enableDrafts decide whether saves reach the plain Job endpoints or the
 * RequestJob ones, and the tests change them before opening any form. List helpers force a layout
 * before reading rows, and waits poll until the stub's answers have bound.
 */
package com.dalsaren.humanos.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.location.Location;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaren.humanos.AppTestSupport;
import com.dalsaren.humanos.MainApplication;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.activities.ApproveRequestJobActivity;
import com.dalsaren.humanos.activities.ApproveRequestJobListActivity;
import com.dalsaren.humanos.activities.ChooseProjectActivity;
import com.dalsaren.humanos.activities.JobListActivity;
import com.dalsaren.humanos.activities.JobSignActivity;
import com.dalsaren.humanos.activities.MainActivity;
import com.dalsaren.humanos.activities.OnlineJobActivity;
import com.dalsaren.humanos.activities.PreviewJobActivity;
import com.dalsaren.humanos.constants.enumApproverResponsible;
import com.dalsaren.humanos.constants.enumRequestJobStatus;
import com.dalsaren.humanos.databases.UserEnvironment;
import com.dalsaren.humanos.managers.DBUtils;
import com.dalsaren.humanos.managers.ImagePickerUtils;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.util.List;

/** Jobs and tasks, their photos, signatures and clock checks, request jobs and their approval. */
@RunWith(RobolectricTestRunner.class)
public class WorkJobsTest {
    /**
     * Returned by startStub and closed by stopStub after each test.
     */
    private AutoCloseable stub;
    /**
     * The main screen after sign in. Tests that sign in as someone else reassign it, and the
     * helpers that start from it read this field, so they always use the latest screen.
     */
    private MainActivity main;

    @Before
    public void signIn() throws Exception {
        // The app state is reset first, then the stub starts, and only then does sign in run
        // against it. get() unwraps the MainActivity that sign in produces.
        AppTestSupport.resetApp();
        stub = AppTestSupport.startStub();
        main = AppTestSupport.signIn(AppTestSupport.USER, AppTestSupport.PASSWORD).get();
    }

    @After
    public void stopStub() throws Exception {
        // JUnit runs @After even when a test fails, so the stub is closed either way.
        stub.close();
    }

    /**
     * Takes the next intent the app started and asserts that it targets the class given. It then
     * builds that activity with the same intent through setup (create, start, resume), so its
     * views exist. A different activity fails the assertion.
     */
    static <T extends Activity> T open(Class<T> type) {
        Intent intent = AppTestSupport.nextStarted();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A company without request jobs: plain jobs and tasks save through the job endpoints. */
    private static void useRequestJobs(String value) {
        // The setting row is fetched by name, changed and written back with update, not inserted,
        // so it must already exist after sign in. Every caller here passes "N".
        UserEnvironment environment = DBUtils.getUserEnvironment("UseRequestJobFeature");
        environment.setEnvValue(value);
        ((MainApplication) RuntimeEnvironment.getApplication()).getDaoSession().getUserEnvironmentDao().update(environment);
    }

    /**
     * This inserts a new row under a fixed id rather than updating one, so each test calls it at
     * most once and before opening the request job list.
     */
    private static void enableDrafts() {
        ((MainApplication) RuntimeEnvironment.getApplication()).getDaoSession().getUserEnvironmentDao()
                .insert(new UserEnvironment(990, 1L, 101L, "EnableDraftRequestJob", "Y"));
    }

    /**
     * Makes sure the drawer item is visible before triggering it, so a hidden menu entry fails
     * here rather than later.
     */
    private ApproveRequestJobListActivity openRequestJobs(int drawerItem, int count) {
        Menu drawer = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        assertTrue(drawer.findItem(drawerItem).isVisible());
        drawer.performIdentifierAction(drawerItem, 0);
        ApproveRequestJobListActivity list = open(ApproveRequestJobListActivity.class);
        AppTestSupport.settle(); // an empty list counts 0 before its answer, which a tab chosen then would take for its own
        // For example, openRequestJobs(R.id.nav_request_job, 2) returns once the list's adapter
        // holds two rows. With a count of 0 the wait would pass at once without the settle above.
        AppTestSupport.waitUntil(() -> rows(list, R.id.recyclerView) == count);
        return list;
    }

    /**
     * Builds the result a location chooser returns: the stored location for the id given, plus a
     * fixed GPS fix, under the extra names the clock-in result uses.
     */
    private static Intent clockInResult(long locationId) {
        Location here = new Location("gps");
        here.setLatitude(13.746);
        here.setLongitude(100.535);
        return new Intent().putExtra("OBJ_LOCATION_CLOCK_IN", DBUtils.getLocationById(locationId)).putExtra("CURRENT_LOCATION", here);
    }

    /**
     * RecyclerView only creates view holders for positions that have been laid out. The explicit
     * measure and a 1000 by 4000 pixel layout give the third row (index 2) a holder too. A
     * position with no holder makes itemView throw a NullPointerException.
     */
    static View row(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int rows(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        // Reports 0 while no adapter is attached yet, so waits can poll before the list has bound.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void confirm() {
        // Presses btnLeft on the most recent dialog. Tests call this right after an action that
        // shows a confirmation. If no dialog has appeared, getLatestDialog is null and this
        // throws.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnLeft).performClick();
    }

    /** The Clock tab's card of my tasks opens the day's jobs and tasks. */
    private JobListActivity openJobList() {
        // Two is the number of jobs the stub lists for the day before a test adds or deletes one.
        return openJobList(2);
    }

    /** The day's jobs and tasks, waiting for the number of jobs given. */
    private JobListActivity openJobList(int jobs) {
        return openJobList(main, jobs);
    }

    /** The day's jobs and tasks, opened from the Clock tab of the main screen given. */
    static JobListActivity openJobList(MainActivity main, int jobs) {
        // The card is looked up again after the wait, because the Clock tab's views may not exist
        // yet when the main screen first shows.
        AppTestSupport.waitUntil(() -> main.findViewById(R.id.cvAssignJob) != null);
        main.findViewById(R.id.cvAssignJob).performClick();
        JobListActivity list = open(JobListActivity.class);
        // Both lists must reach their counts: the jobs as given, and the assigned tasks, which are
        // always two in these tests.
        AppTestSupport.waitUntil(() -> rows(list, R.id.recyclerViewJob) == jobs && rows(list, R.id.recyclerViewAssignJob) == 2);
        return list;
    }

    private OnlineJobActivity newJobFromCalendar() {
        // Page index 1 of the main pager is where the floating button offers a new job.
        main.<androidx.viewpager.widget.ViewPager>findViewById(R.id.viewpager).setCurrentItem(1);
        AppTestSupport.waitUntil(() -> true);
        // The first click opens the floating menu and the second starts the job form.
        main.mainFabButton.performClick();
        main.lytFabMenuJob.performClick();
        return open(OnlineJobActivity.class);
    }

    /** Picks the second project of the list, "Branch Opening", for the job form given. */
    private static void pickBranchOpening(OnlineJobActivity job) {
        // Tapping the project row starts ChooseProjectActivity for a result. That intent is used
        // to build the chooser, so it sees the same extras the form sent.
        job.findViewById(R.id.lyt_project).performClick();
        Intent pickProject = shadowOf(job).getNextStartedActivityForResult().intent;
        ChooseProjectActivity projects = Robolectric.buildActivity(ChooseProjectActivity.class, pickProject).setup().get();
        // The wait is for four projects. Index 1 is the second, and its result code and intent go
        // back to the form as a real return would.
        AppTestSupport.waitUntil(() -> rows(projects, R.id.recyclerView) == 4);
        AppTestSupport.row(projects.findViewById(R.id.recyclerView), 1).findViewById(R.id.cardview_parent).performClick();
        shadowOf(job).receiveResult(pickProject, shadowOf(projects).getResultCode(), shadowOf(projects).getResultIntent());
    }

    private static List<JsonObject> sent(String endpoint) throws Exception {
        // Returns the JSON bodies the stub recorded for that endpoint key. The tests read get(0)
        // as the first one sent and get(1) as the next.
        return AppTestSupport.sent(endpoint);
    }

    @Test
    public void createsAJobFromTheCalendar() throws Exception {
        // "N" sends the save to the plain Job endpoint that is read below.
        useRequestJobs("N");
        OnlineJobActivity job = newJobFromCalendar();
        ((EditText) job.findViewById(R.id.etDetail)).setText("Move the printers");
        // Save asks for confirmation first. The form finishes only after the confirmed save, so
        // the wait on isFinishing also waits for the send.
        shadowOf(job).clickMenuItem(R.id.action_save);
        confirm();
        AppTestSupport.waitUntil(job::isFinishing);
        JsonObject created = sent("Job").get(0);
        assertEquals("Move the printers", created.get("JobDetail").getAsString());
        assertEquals("N", created.get("IsDeleted").getAsString());
        // The list now holds three jobs, and the new one sits after the day's two, at index 2.
        JobListActivity list = openJobList(3);
        assertEquals("Move the printers", ((TextView) row(list, R.id.recyclerViewJob, 2).findViewById(R.id.tvJobDetail)).getText().toString());
        // it stands on its own day only, as the day's 801 and 802 do
        list.findViewById(R.id.ivNext).performClick();
        // Moving to the next day must empty the job list.
        AppTestSupport.waitUntil(() -> rows(list, R.id.recyclerViewJob) == 0);
    }

    @Test
    public void aJobWithoutDetailIsRefused() throws Exception {
        useRequestJobs("N");
        OnlineJobActivity job = newJobFromCalendar();
        // With an empty detail, save puts an error on the field and no confirmation appears.
        // Nothing reaches the Job endpoint.
        shadowOf(job).clickMenuItem(R.id.action_save);
        assertNotNull(((EditText) job.findViewById(R.id.etDetail)).getError());
        assertTrue(sent("Job").isEmpty());
    }

    @Test
    public void editsAndDeletesAJob() throws Exception {
        useRequestJobs("N");
        // With request jobs off, the edit and delete go to the plain Job key.
        editAndDeleteTheFirstJob("Job");
    }

    /** With Dana's own setting (request jobs on) the day's job opens and saves through the request job endpoints. */
    @Test
    public void editsAndDeletesAJobOfTheDayWithRequestJobsOn() throws Exception {
        // The sign-in setting is left as it is, and the edit and delete are recorded under a key
        // that carries the HTTP method.
        editAndDeleteTheFirstJob("PUT RequestJob");
    }

    /** Job 801 of the day's list opens filled, and its edit, then its delete, sent to the endpoint given, show in the list. */
    private void editAndDeleteTheFirstJob(String endpoint) throws Exception {
        JobListActivity list = openJobList();
        // Row 0 is the first job of the day. Its form fills asynchronously, so the detail is
        // awaited before anything else is read.
        row(list, R.id.recyclerViewJob, 0).findViewById(R.id.lyt_parent).performClick();
        OnlineJobActivity job = open(OnlineJobActivity.class);
        EditText detail = job.findViewById(R.id.etDetail);
        AppTestSupport.waitUntil(() -> detail.getText().toString().equals("Pack the archive room"));
        assertEquals("Office Move", text(job, R.id.tvProjectValue));
        // endsWith checks only the time and ignores whatever the field shows before it.
        assertTrue(text(job, R.id.tvFromTime).endsWith("09:00"));
        assertTrue(text(job, R.id.tvToTime).endsWith("11:00"));
        detail.setText("Pack and label the archive room");
        pickBranchOpening(job);
        shadowOf(job).clickMenuItem(R.id.action_save);
        confirm();
        AppTestSupport.waitUntil(job::isFinishing);
        // Body 0 on this key is the edit, and body 1, read after the delete, is the delete.
        assertEquals("Pack and label the archive room", sent(endpoint).get(0).get("JobDetail").getAsString());
        // its hours, 09:00 to 11:00 less the day's 10:00 to 10:15 break, go with it
        assertEquals(1.75, sent(endpoint).get(0).get("TotalHour").getAsDouble(), 0.001);

        // the list shows the edit, with the project chosen, in the job's own row, and the job reopens with it
        list = openJobList();
        // The edited job keeps row 0, so the edit updated it in place rather than adding a job.
        assertEquals("Pack and label the archive room", ((TextView) row(list, R.id.recyclerViewJob, 0).findViewById(R.id.tvJobDetail)).getText().toString());
        assertEquals("Branch Opening", ((TextView) row(list, R.id.recyclerViewJob, 0).findViewById(R.id.tvProjectName)).getText().toString());
        row(list, R.id.recyclerViewJob, 0).findViewById(R.id.lyt_parent).performClick();
        OnlineJobActivity again = open(OnlineJobActivity.class);
        AppTestSupport.waitUntil(() -> ((EditText) again.findViewById(R.id.etDetail)).getText().toString().equals("Pack and label the archive room"));
        // Delete is done from the reopened form. It sends a second body that marks the job with
        // IsDeleted "Y" rather than dropping it from the sends.
        shadowOf(again).clickMenuItem(R.id.action_delete);
        confirm();
        AppTestSupport.waitUntil(again::isFinishing);
        JsonObject deleted = sent(endpoint).get(1);
        assertEquals("9a1c6d2e-0001-4000-8000-000000000801", deleted.get("JobGuid").getAsString());
        assertEquals("Y", deleted.get("IsDeleted").getAsString());
        // One job remains, the day's other one.
        list = openJobList(1);
        assertEquals("Visit the customer site", ((TextView) row(list, R.id.recyclerViewJob, 0).findViewById(R.id.tvJobDetail)).getText().toString());
    }

    @Test
    public void clocksInAndOutOnTodaysAssignedTask() throws Exception {
        useRequestJobs("N");
        JobListActivity list = openJobList();
        // Row 0 of the assigned list is the task whose detail is awaited next.
        row(list, R.id.recyclerViewAssignJob, 0).findViewById(R.id.lyt_parent).performClick();
        OnlineJobActivity job = open(OnlineJobActivity.class);
        AppTestSupport.waitUntil(() -> text(job, R.id.etDetail).equals("Install the new printer"));
        // Clock in starts a location chooser for a result. The test returns location 2 with a GPS
        // fix instead of showing the chooser.
        job.findViewById(R.id.lyt_in).performClick();
        Intent chooseLocation = shadowOf(job).getNextStartedActivityForResult().intent;
        shadowOf(job).receiveResult(chooseLocation, Activity.RESULT_OK, clockInResult(2L));
        AppTestSupport.waitUntil(() -> text(job, R.id.tvLocationClockIn).equals("Customer Site"));
        // The clock-in body goes to ClockCheck/1 and carries the task id and the chosen location
        // id.
        JsonObject clockIn = sent("Job/ClockCheck/1").get(0);
        assertEquals(901, clockIn.get("TaskID").getAsInt());
        assertEquals(2, clockIn.get("CheckInLocationID").getAsInt());
        assertTrue(text(job, R.id.tvTimeClockIn).matches("\\d\\d:\\d\\d.*"));
        assertEquals("Customer Support", text(job, R.id.tvProjectValue));

        // Clock out follows the same steps, but under the OBJ_LOCATION_CLOCK_OUT key, reusing the
        // same GPS fix.
        job.findViewById(R.id.lyt_out).performClick();
        Intent chooseOutLocation = shadowOf(job).getNextStartedActivityForResult().intent;
        Location here = clockInResult(2L).getParcelableExtra("CURRENT_LOCATION");
        shadowOf(job).receiveResult(chooseOutLocation, Activity.RESULT_OK,
                new Intent().putExtra("OBJ_LOCATION_CLOCK_OUT", DBUtils.getLocationById(2L)).putExtra("CURRENT_LOCATION", here));
        // Waits until the clock-out body has been recorded before reading its project id.
        AppTestSupport.waitUntil(() -> !ShiftJobsTest.sent("Job/ClockCheck/2").isEmpty());
        assertEquals(2, sent("Job/ClockCheck/2").get(0).get("ProjectID").getAsInt());
        // Only the leading HH:mm is checked, since whatever follows may vary.
        AppTestSupport.waitUntil(() -> text(job, R.id.tvTimeClockOut).matches("\\d\\d:\\d\\d.*"));
    }

    @Test
    public void savesAJobWithAPhotoAndACustomerSignature() throws Exception {
        useRequestJobs("N");
        OnlineJobActivity job = newJobFromCalendar();
        ((EditText) job.findViewById(R.id.etDetail)).setText("Deliver the chairs");
        // Grants the camera permission, makes ACTION_IMAGE_CAPTURE resolve to a camera app, and
        // reports the camera feature present. Without these, the package manager offers no camera
        // for the attach fragment's button.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ResolveInfo cameraApp = new ResolveInfo();
        cameraApp.activityInfo = new ActivityInfo();
        cameraApp.activityInfo.packageName = "com.example.camera";
        cameraApp.activityInfo.name = "Camera";
        cameraApp.activityInfo.applicationInfo = new ApplicationInfo();
        shadowOf(job.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), cameraApp);
        shadowOf(job.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        job.getSupportFragmentManager().findFragmentByTag("ATTACH_FILE_FRAGMENT_TAG").getView().findViewById(R.id.btnCamera).performClick();
        Intent camera = shadowOf(job).getNextStartedActivityForResult().intent;
        // Writes a 40 by 30 JPEG to the temporary file ImagePickerUtils gives for "18" before
        // returning RESULT_OK with no data, so the photo reaches the form through that file, not
        // the intent.
        try (FileOutputStream photo = new FileOutputStream(ImagePickerUtils.getTemporalFile(job, "18"))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, photo);
        }
        shadowOf(job).receiveResult(camera, Activity.RESULT_OK, null);
        // The floating button opens its menu, and the signature item starts the pad for a result.
        job.findViewById(R.id.fab).performClick();
        job.findViewById(R.id.lytFabMenuAddSignature).performClick();
        Intent signIntent = shadowOf(job).getNextStartedActivityForResult().intent;
        JobSignActivity pad = Robolectric.buildActivity(JobSignActivity.class, signIntent).setup().get();
        // The pad's Save is asserted enabled only after drawing, and its result goes back to the
        // form like the project chooser's.
        AppTestSupport.drawOnPad(pad);
        assertTrue(pad.findViewById(R.id.btnSave).isEnabled());
        pad.findViewById(R.id.btnSave).performClick();
        shadowOf(job).receiveResult(signIntent, shadowOf(pad).getResultCode(), shadowOf(pad).getResultIntent());
        AppTestSupport.waitUntil(() -> rows(job, R.id.rcvSignature) == 1);

        shadowOf(job).clickMenuItem(R.id.action_save);
        confirm();
        AppTestSupport.waitUntil(job::isFinishing);
        // The photo and signature bodies carry the job's GUID, which ties them to the job sent
        // first.
        String jobGuid = sent("Job").get(0).get("JobGuid").getAsString();
        assertEquals(jobGuid, sent("JobPhoto").get(0).get("JobGuid").getAsString());
        assertEquals(jobGuid, sent("JobSign").get(0).get("JobGuid").getAsString());
    }

    /** With request jobs on, a task of the day opens read-only; the tasks stand on their own day only. */
    @Test
    public void previewsATaskOfTheDay() {
        JobListActivity list = openJobList();
        // Row 1 is the second assigned task. It opens the preview screen, not the editable form.
        row(list, R.id.recyclerViewAssignJob, 1).findViewById(R.id.lyt_parent).performClick();
        PreviewJobActivity preview = open(PreviewJobActivity.class);
        assertEquals("Label the boxes", text(preview, R.id.tvJobTitle));
        assertEquals("Head Office", text(preview, R.id.tvLocationName));
        assertEquals("T-902", text(preview, R.id.tvRefNo));
        AppTestSupport.settle(); // a late answer for today would bind its tasks again over the next day's
        list.findViewById(R.id.ivNext).performClick();
        // The next day must show no assigned tasks.
        AppTestSupport.waitUntil(() -> rows(list, R.id.recyclerViewAssignJob) == 0);
    }

    @Test
    public void listsMyJobsAndTasksForADay() {
        JobListActivity list = openJobList();
        // Row 0 of the jobs is the day's first job.
        assertEquals("Pack the archive room", ((TextView) row(list, R.id.recyclerViewJob, 0).findViewById(R.id.tvJobDetail)).getText().toString());
    }

    @Test
    public void listsMyRequestJobsWithTheirStatus() {
        ApproveRequestJobListActivity list = openRequestJobs(R.id.nav_request_job, 2);
        View first = row(list, R.id.recyclerView, 0);
        assertEquals("Fix the meeting room projector", ((TextView) first.findViewById(R.id.tvJobDetail)).getText().toString());
        assertEquals(enumRequestJobStatus.Wait.getName(), ((TextView) first.findViewById(R.id.tvStatus)).getText().toString());
        ((TabLayout) list.findViewById(R.id.tabStatus)).getTabAt(1).select();
        AppTestSupport.waitUntil(() -> rows(list, R.id.recyclerView) == 1);
        assertEquals(enumRequestJobStatus.Approved.getName(), ((TextView) row(list, R.id.recyclerView, 0).findViewById(R.id.tvStatus)).getText().toString());
        // last month has none of this month's jobs
        list.findViewById(R.id.ivPrevious).performClick();
        // The count is read directly after settling, because a wait for 0 would pass before the
        // month's answer arrives.
        AppTestSupport.settle();
        assertEquals(0, rows(list, R.id.recyclerView));
        // Back to this month, the Approved tab still holds its one row.
        list.findViewById(R.id.ivNext).performClick();
        AppTestSupport.waitUntil(() -> rows(list, R.id.recyclerView) == 1);
        ((TabLayout) list.findViewById(R.id.tabStatus)).getTabAt(2).select();
        // Tab 2 is awaited by the first row's status rather than a count.
        AppTestSupport.waitUntil(() -> enumRequestJobStatus.Rejected.getName().equals(((TextView) row(list, R.id.recyclerView, 0).findViewById(R.id.tvStatus)).getText().toString()));
        row(list, R.id.recyclerView, 0).findViewById(R.id.lyt_parent).performClick();
        OnlineJobActivity rejected = open(OnlineJobActivity.class);
        AppTestSupport.waitUntil(() -> text(rejected, R.id.etApproveNote).equals("The customer visit is already planned for next week"));
        assertEquals(enumRequestJobStatus.Rejected.getName(), text(rejected, R.id.tvReqJobStatus));
        // A rejected request job hides Save, so it cannot be resubmitted from this form.
        assertFalse(shadowOf(rejected).getOptionsMenu().findItem(R.id.action_save).isVisible());
        // rejected on its own day, the 12th, as its steps read
        OvertimeJobsTest.assertLastStepAt(rejected, 12, 10);
    }

    @Test
    public void createsARequestJobForApproval() throws Exception {
        ApproveRequestJobListActivity list = openRequestJobs(R.id.nav_request_job, 2);
        list.findViewById(R.id.fab).performClick();
        OnlineJobActivity job = open(OnlineJobActivity.class);
        ((EditText) job.findViewById(R.id.etDetail)).setText("Check the server room");
        pickBranchOpening(job);
        shadowOf(job).clickMenuItem(R.id.action_save);
        confirm();
        AppTestSupport.waitUntil(job::isFinishing);
        JsonObject created = sent("RequestJob").get(0);
        assertEquals("Check the server room", created.get("JobDetail").getAsString());
        // A new request job is sent with the Wait status value, not its name.
        assertEquals(enumRequestJobStatus.Wait.getValue(), created.get("RequestJobStatus").getAsInt());
        // it lists with its project, and waits in Sam's list under her name
        View mine = row(openRequestJobs(R.id.nav_request_job, 3), R.id.recyclerView, 2);
        assertEquals("Branch Opening", ((TextView) mine.findViewById(R.id.tvProjectName)).getText().toString());
        // and with the day's jobs, where it opens filled
        View ofDay = row(openJobList(3), R.id.recyclerViewJob, 2);
        assertEquals("Branch Opening", ((TextView) ofDay.findViewById(R.id.tvProjectName)).getText().toString());
        ofDay.findViewById(R.id.lyt_parent).performClick();
        OnlineJobActivity again = open(OnlineJobActivity.class);
        AppTestSupport.waitUntil(() -> text(again, R.id.etDetail).equals("Check the server room"));
        // Signs in as the approver, with the code this account asks for.
        main = OvertimeJobsTest.signInAgain(main, "mfa@humanos.test", "135790");
        // The approver's list grows to three, and the new job comes last, at index 2.
        View his = row(openRequestJobs(R.id.nav_approval_request_job, 3), R.id.recyclerView, 2);
        assertEquals("Dana Demo", ((TextView) his.findViewById(R.id.tvName)).getText().toString());
    }

    @Test
    public void savesARequestJobAsDraftThenSubmitsIt() throws Exception {
        enableDrafts();
        // With drafts enabled, the first tab starts empty.
        ApproveRequestJobListActivity list = openRequestJobs(R.id.nav_request_job, 0);
        list.findViewById(R.id.fab).performClick();
        OnlineJobActivity job = open(OnlineJobActivity.class);
        ((EditText) job.findViewById(R.id.etDetail)).setText("Paint the store room");
        // Draft has its own menu item, and it also asks for confirmation. The body sent carries
        // the Draft status value.
        shadowOf(job).clickMenuItem(R.id.action_draft);
        confirm();
        AppTestSupport.waitUntil(job::isFinishing);
        assertEquals(enumRequestJobStatus.Draft.getValue(), sent("RequestJob").get(0).get("RequestJobStatus").getAsInt());

        // The draft now shows as the single row of the first tab.
        ApproveRequestJobListActivity drafts = openRequestJobs(R.id.nav_request_job, 1);
        row(drafts, R.id.recyclerView, 0).findViewById(R.id.lyt_parent).performClick();
        OnlineJobActivity draft = open(OnlineJobActivity.class);
        AppTestSupport.waitUntil(() -> text(draft, R.id.etDetail).equals("Paint the store room"));
        pickBranchOpening(draft);
        shadowOf(draft).clickMenuItem(R.id.action_save);
        // Saving a draft shows a choice dialog as a fragment tagged OptionSubmitRequestJobDialog.
        // It is awaited, and its Submit is pressed before the usual confirmation.
        AppTestSupport.waitUntil(() -> draft.getSupportFragmentManager().findFragmentByTag("OptionSubmitRequestJobDialog") != null);
        ((DialogFragment) draft.getSupportFragmentManager().findFragmentByTag("OptionSubmitRequestJobDialog")).getView().findViewById(R.id.btnSubmit).performClick();
        confirm();
        AppTestSupport.waitUntil(draft::isFinishing);
        JsonObject submitted = sent("RequestJob").get(1);
        // The submit reuses the draft's JobGuid, so it updates the draft rather than creating a
        // second job.
        assertEquals(sent("RequestJob").get(0).get("JobGuid"), submitted.get("JobGuid"));
        assertEquals(enumRequestJobStatus.Wait.getValue(), submitted.get("RequestJobStatus").getAsInt());
        // it waits with the project chosen
        ApproveRequestJobListActivity waiting = openRequestJobs(R.id.nav_request_job, 0);
        ((TabLayout) waiting.findViewById(R.id.tabStatus)).getTabAt(1).select();
        // The Wait tab now has three rows, with the submitted job last.
        AppTestSupport.waitUntil(() -> rows(waiting, R.id.recyclerView) == 3);
        assertEquals("Branch Opening", ((TextView) row(waiting, R.id.recyclerView, 2).findViewById(R.id.tvProjectName)).getText().toString());
    }

    @Test
    public void clocksInOnMyRequestJob() throws Exception {
        ApproveRequestJobListActivity list = openRequestJobs(R.id.nav_request_job, 2);
        row(list, R.id.recyclerView, 0).findViewById(R.id.lyt_parent).performClick();
        OnlineJobActivity job = open(OnlineJobActivity.class);
        AppTestSupport.waitUntil(() -> text(job, R.id.etDetail).equals("Fix the meeting room projector"));
        job.findViewById(R.id.lyt_in).performClick();
        // Returns location 1 from the chooser, and the body goes to the request job clock-check
        // endpoint.
        shadowOf(job).receiveResult(shadowOf(job).getNextStartedActivityForResult().intent, Activity.RESULT_OK, clockInResult(1L));
        AppTestSupport.waitUntil(() -> text(job, R.id.tvLocationClockIn).equals("Head Office"));
        JsonObject clockIn = sent("RequestJob/ClockCheckRequestJob").get(0);
        assertEquals("5e0b7c1a-0001-4000-8000-000000000811", clockIn.get("JobGuid").getAsString());
        assertEquals(1, clockIn.get("CheckInLocationID").getAsInt());
    }

    @Test
    public void listsRequestJobsToApprove() {
        ApproveRequestJobListActivity list = openRequestJobs(R.id.nav_approval_request_job, 2);
        // Each row shows the requester's name.
        assertEquals("Sam Manager", ((TextView) row(list, R.id.recyclerView, 0).findViewById(R.id.tvName)).getText().toString());
    }

    @Test
    public void filtersRequestJobsToApproveFromTheMenu() {
        ApproveRequestJobListActivity list = openRequestJobs(R.id.nav_approval_request_job, 2);
        assertTrue(shadowOf(list).getOptionsMenu().findItem(R.id.action_filter).isVisible());
        // clickMenuItem returns true when the item was handled.
        assertTrue(shadowOf(list).clickMenuItem(R.id.action_filter));
        AppTestSupport.settle();
        // The filter dialog is a child fragment of the fragment in contentContainer, tagged
        // "Dialog", so it is looked up through that fragment's child manager.
        DialogFragment filter = (DialogFragment) list.getSupportFragmentManager().findFragmentById(R.id.contentContainer).getChildFragmentManager().findFragmentByTag("Dialog");
        // The filter offers one row for each enumApproverResponsible value.
        assertEquals(enumApproverResponsible.values().length, ((RecyclerView) filter.requireView().findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void approvesARequestJob() throws Exception {
        ApproveRequestJobListActivity list = openRequestJobs(R.id.nav_approval_request_job, 2);
        row(list, R.id.recyclerView, 0).findViewById(R.id.lyt_parent).performClick();
        ApproveRequestJobActivity approval = open(ApproveRequestJobActivity.class);
        AppTestSupport.waitUntil(() -> text(approval, R.id.etDetail).equals("Repair the customer's scanner"));
        assertEquals("Customer Support", text(approval, R.id.tvProjectValue));
        assertEquals("Customer Site", text(approval, R.id.tvLocationValue));
        // The department fills later than the other fields, so it gets its own wait.
        AppTestSupport.waitUntil(() -> "Human Resources".equals(text(approval, R.id.tvDepart)));
        approval.findViewById(R.id.btnApprove).performClick();
        confirm();
        AppTestSupport.waitUntil(approval::isFinishing);
        assertEquals("5e0b7c1a-0001-4000-8000-000000000821", sent("RequestJob/Approve").get(0).get("JobGuid").getAsString());
        assertEquals(1.75, sent("RequestJob/Approve").get(0).get("TotalHour").getAsDouble(), 0.001); // 10:00 to 12:00 less the 10:00 to 10:15 break
        // After approving, one job waits. Tab 1 then lists two approved, with the one just
        // approved first.
        ApproveRequestJobListActivity waiting = openRequestJobs(R.id.nav_approval_request_job, 1);
        ((TabLayout) waiting.findViewById(R.id.tabStatus)).getTabAt(1).select();
        AppTestSupport.waitUntil(() -> rows(waiting, R.id.recyclerView) == 2);
        row(waiting, R.id.recyclerView, 0).findViewById(R.id.lyt_parent).performClick();
        ApproveRequestJobActivity approved = open(ApproveRequestJobActivity.class);
        AppTestSupport.waitUntil(() -> text(approved, R.id.tvReqJobStatus).equals(enumRequestJobStatus.Approved.getName()));
        assertEquals("Repair the customer's scanner", text(approved, R.id.etDetail));
        // A decided request job hides the approve and reject buttons.
        assertEquals(View.GONE, approved.findViewById(R.id.lyt_button_approve).getVisibility());
    }

    @Test
    public void rejectsARequestJob() throws Exception {
        ApproveRequestJobListActivity list = openRequestJobs(R.id.nav_approval_request_job, 2);
        // Row 1 is the second waiting job, which gets rejected with a note.
        row(list, R.id.recyclerView, 1).findViewById(R.id.lyt_parent).performClick();
        ApproveRequestJobActivity approval = open(ApproveRequestJobActivity.class);
        AppTestSupport.waitUntil(() -> text(approval, R.id.etDetail).equals("Carry the archive boxes"));
        ((EditText) approval.findViewById(R.id.etApproveNote)).setText("Not this week");
        approval.findViewById(R.id.btnReject).performClick();
        confirm();
        AppTestSupport.waitUntil(approval::isFinishing);
        JsonObject rejected = sent("RequestJob/Reject").get(0);
        assertEquals("5e0b7c1a-0001-4000-8000-000000000822", rejected.get("JobGuid").getAsString());
        assertEquals("Not this week", rejected.get("ApproveNote").getAsString());

        // signed in, Lee Worker reads his request job rejected, with Dana's note
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_logout, 0);
        // Logging out from the drawer asks for confirmation, then another user signs in.
        confirm();
        main = AppTestSupport.signIn("change@humanos.test", "temp1234").get();
        ApproveRequestJobListActivity his = openRequestJobs(R.id.nav_request_job, 0);
        ((TabLayout) his.findViewById(R.id.tabStatus)).getTabAt(2).select();
        // That user's first tab is empty and the Rejected tab holds two rows, the one just
        // rejected first.
        AppTestSupport.waitUntil(() -> rows(his, R.id.recyclerView) == 2);
        row(his, R.id.recyclerView, 0).findViewById(R.id.lyt_parent).performClick();
        OnlineJobActivity job = open(OnlineJobActivity.class);
        AppTestSupport.waitUntil(() -> text(job, R.id.etApproveNote).equals("Not this week"));
        assertEquals("Carry the archive boxes", text(job, R.id.etDetail));
        assertEquals(enumRequestJobStatus.Rejected.getName(), text(job, R.id.tvReqJobStatus));
        // The steps read requester, then approver, and the last step reads as rejected.
        assertEquals("E103 : Lee Worker -> E101 : Dana Demo", OvertimeJobsTest.steps(job));
        assertEquals(job.getString(R.string.rejected), OvertimeJobsTest.lastStep(job));
    }

    /** Sam, Dana's manager, opens the first of the request jobs waiting on him and decides it (Approve or Reject) with his note. */
    private void decideFirstWaiting(int waiting, String detail, String note, int button) {
        // The count given is how many jobs wait before this decision. The button id chooses
        // approve or reject.
        ApproveRequestJobListActivity list = openRequestJobs(R.id.nav_approval_request_job, waiting);
        row(list, R.id.recyclerView, 0).findViewById(R.id.lyt_parent).performClick();
        ApproveRequestJobActivity approval = open(ApproveRequestJobActivity.class);
        AppTestSupport.waitUntil(() -> text(approval, R.id.etDetail).equals(detail));
        // The buttons must show, which only happens for an undecided job.
        assertEquals(View.VISIBLE, approval.findViewById(R.id.lyt_button_approve).getVisibility());
        ((EditText) approval.findViewById(R.id.etApproveNote)).setText(note);
        approval.findViewById(button).performClick();
        confirm();
        AppTestSupport.waitUntil(approval::isFinishing);
    }

    /** The first of my request jobs under the status tab given reopens with its status and the approver's note. */
    private static void readFirstDecided(ApproveRequestJobListActivity mine, int tab, enumRequestJobStatus status, String note) {
        ((TabLayout) mine.findViewById(R.id.tabStatus)).getTabAt(tab).select();
        // The wait checks the first row's status as well as the count, so it does not pass on a
        // list that merely has two rows.
        AppTestSupport.waitUntil(() -> rows(mine, R.id.recyclerView) == 2
                && status.getName().equals(((TextView) row(mine, R.id.recyclerView, 0).findViewById(R.id.tvStatus)).getText().toString()));
        row(mine, R.id.recyclerView, 0).findViewById(R.id.lyt_parent).performClick();
        OnlineJobActivity job = open(OnlineJobActivity.class);
        AppTestSupport.waitUntil(() -> text(job, R.id.etApproveNote).equals(note));
        assertEquals(status.getName(), text(job, R.id.tvReqJobStatus));
    }

    @Test
    public void kcarManagerApprovesKaisRequestJobAndKaiReadsItApproved() throws Exception {
        // Kai's request job waits for Tan, his manager on the KCAR site, alone in his list and badge
        main = OvertimeJobsTest.signInAgain(main, "kcar.demo", null);
        ApproveRequestJobListActivity list = openRequestJobs(R.id.nav_request_job, 0);
        list.findViewById(R.id.fab).performClick();
        OnlineJobActivity job = open(OnlineJobActivity.class);
        ((EditText) job.findViewById(R.id.etDetail)).setText("Check the lift");
        pickBranchOpening(job);
        shadowOf(job).clickMenuItem(R.id.action_save);
        confirm();
        AppTestSupport.waitUntil(job::isFinishing);
        // Signs in as the approver, whose drawer badge must read 1 before the job is decided.
        main = OvertimeJobsTest.signInAgain(main, "kcar.manager", null);
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // The drawer is opened without animation so the badge's action view can be read at once.
        drawer.openDrawer(GravityCompat.START, false);
        TextView badge = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_approval_request_job).getActionView().findViewById(R.id.tvCounter);
        AppTestSupport.waitUntil(() -> "1".equals(badge.getText().toString()));
        decideFirstWaiting(1, "Check the lift", "Go ahead", R.id.btnApprove);

        // signed in again, Kai reads it approved by Tan, with his note, the steps naming Kai, then Tan
        main = OvertimeJobsTest.signInAgain(main, "kcar.demo", null);
        ApproveRequestJobListActivity mine = openRequestJobs(R.id.nav_request_job, 0);
        ((TabLayout) mine.findViewById(R.id.tabStatus)).getTabAt(1).select();
        // The requester's Approved tab holds just this one job.
        AppTestSupport.waitUntil(() -> rows(mine, R.id.recyclerView) == 1);
        row(mine, R.id.recyclerView, 0).findViewById(R.id.lyt_parent).performClick();
        OnlineJobActivity approved = open(OnlineJobActivity.class);
        AppTestSupport.waitUntil(() -> text(approved, R.id.etApproveNote).equals("Go ahead"));
        assertEquals(enumRequestJobStatus.Approved.getName(), text(approved, R.id.tvReqJobStatus));
        assertEquals("K201 : Kai Demo -> K211 : Tan Foreman", OvertimeJobsTest.steps(approved));
    }

    @Test
    public void myManagerDecidesMyRequestJobsAndIReadThemDecided() throws Exception {
        main = OvertimeJobsTest.signInAgain(main, "mfa@humanos.test", "135790");
        // The first call approves the first of two waiting jobs. The second then finds one left
        // and rejects it.
        decideFirstWaiting(2, "Fix the meeting room projector", "Go ahead", R.id.btnApprove);
        decideFirstWaiting(1, "Set up the demo room", "The demo room is booked", R.id.btnReject);

        // signed in again, Dana reads both decided, with his note
        main = OvertimeJobsTest.signInAgain(main, AppTestSupport.USER, null);
        ApproveRequestJobListActivity mine = openRequestJobs(R.id.nav_request_job, 0);
        // The Approved tab and the Rejected tab each hold two rows, with the job just decided
        // first.
        readFirstDecided(mine, 1, enumRequestJobStatus.Approved, "Go ahead");
        readFirstDecided(mine, 2, enumRequestJobStatus.Rejected, "The demo room is booked");
    }
}
