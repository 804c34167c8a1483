/*
 * Robolectric tests drive the job editor through its form. Each test resets the app, starts a stub
 * service and signs in, then launches JobActivity with a new job dated today, optionally carrying
 * a task. The helpers work the project, location and date/time pickers: they capture the intent
 * the editor started for a result, build that activity, click a row and hand its result back.
 * Saving clicks the save menu item, waits for the editor to finish and reads the last "Job"
 * payload the stub recorded. The tests check that payload, the stored Job row, reopening, and
 * refusal of incomplete forms.
 */
package com.dalsaren.humanos.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.codetroopers.betterpickers.radialtimepicker.RadialTimePickerDialogFragment;
import com.dalsaren.humanos.AppTestSupport;
import com.dalsaren.humanos.MainApplication;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.activities.ChooseProjectActivity;
import com.dalsaren.humanos.activities.JobActivity;
import com.dalsaren.humanos.activities.JobListActivity;
import com.dalsaren.humanos.activities.MainActivity;
import com.dalsaren.humanos.activities.OnlineJobActivity;
import com.dalsaren.humanos.activities.SelectLocationActivity;
import com.dalsaren.humanos.databases.Job;
import com.dalsaren.humanos.databases.Task;
import com.dalsaren.humanos.databases.UserEnvironment;
import com.dalsaren.humanos.fragments.JobFragment;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.item.TaskModel;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.Calendar;

/** The job editor (JobActivity and JobFragment): nothing in the app starts it, so each test starts it as a host would. */
@RunWith(RobolectricTestRunner.class)
public class JobEditorJobsTest {
    /**
     * Set in signIn and closed in stopStub, so every test gets its own stub.
     */
    private AutoCloseable stub;
    /**
     * Signed-in main activity; the first test opens the job list from it.
     */
    private MainActivity main;

    @Before
    public void signIn() throws Exception {
        // Runs before the stub starts and before sign-in, so each test signs in on a reset app.
        AppTestSupport.resetApp();
        stub = AppTestSupport.startStub();
        main = AppTestSupport.signIn(AppTestSupport.USER, AppTestSupport.PASSWORD).get();
    }

    @After
    public void stopStub() throws Exception {
        stub.close();
    }

    /** The editor with a new job of today, made from a task when one is given. */
    private static JobActivity start(Task task) {
        Job job = new Job();
        // Dated today, matching the date syncedTask queries and the day the saved job is later
        // listed under.
        job.setOnDate(Utils.getTodayDateType());
        // The cast selects Intent's Parcelable overload of putExtra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JobActivity.class).putExtra(JobActivity.EXTRA_JOB_OBJ, (Parcelable) job);
        // With null there is no task extra, so the editor opens blank.
        if (task != null) {
            intent.putExtra(JobActivity.EXTRA_TASK_OBJ, (Parcelable) task);
        }
        // setup() drives the activity through creation to resumed and visible, so its fragment and
        // options menu exist before the test touches them.
        return Robolectric.buildActivity(JobActivity.class, intent).setup().get();
    }

    /** A task of today's synced jobs and tasks (Job/GetAllJobWithTask). */
    private static Task syncedTask(long taskId) throws Exception {
        // Queries GetAllJobWithTask for today's ISO date (yyyy-MM-dd from LocalDate.toString) with
        // "Y", then scans the returned task list for the id.
        for (TaskModel task : HttpManager.getInstance().getService().getAllJobWithTask(LocalDate.now().toString(), "Y").execute().body().getData().getTaskList()) {
            if (task.getTaskId() == taskId) {
                // Turns the TaskModel into a Task by writing it to JSON and reading it back with
                // the same Gson, so fields with matching JSON names carry over.
                return HttpManager.getInstance().getGson().fromJson(HttpManager.getInstance().getGson().toJson(task), Task.class);
            }
        }
        // An id missing from today's list fails the test.
        throw new AssertionError("no task " + taskId);
    }

    private static String text(JobActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Picks a time as the from or to date and time pickers hand it over. */
    private static void pickTime(JobActivity screen, int field, String dateTag, String timeTag, int hour, int minute) {
        // The form fragment in contentContainer owns the date and time callbacks, which are called
        // directly instead of through the dialogs' UI.
        JobFragment form = (JobFragment) screen.getSupportFragmentManager().findFragmentById(R.id.contentContainer);
        FragmentManager fragments = screen.getSupportFragmentManager();
        Calendar today = Calendar.getInstance();
        screen.findViewById(field).performClick();
        // Runs the posted work from the click so the date dialog is attached under dateTag before
        // it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // Calendar.MONTH is zero-based and is passed on unchanged, as a date picker reports it.
        form.onDateSet((CalendarDatePickerDialogFragment) fragments.findFragmentByTag(dateTag), today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        // Idles again so the time dialog opened after the date is set can be found under timeTag.
        shadowOf(Looper.getMainLooper()).idle();
        form.onTimeSet((RadialTimePickerDialogFragment) fragments.findFragmentByTag(timeTag), hour, minute);
    }

    /** Picks the location nearest to the customer's site, "Customer Site". */
    private static void pickLocation(JobActivity screen) {
        screen.findViewById(R.id.lyt_location).performClick();
        // The click starts the location picker for a result, and the shadow records its intent so
        // the picker can be built here and answered by hand.
        Intent pickLocation = shadowOf(screen).getNextStartedActivityForResult().intent;
        SelectLocationActivity locations = Robolectric.buildActivity(SelectLocationActivity.class, pickLocation).setup().get();
        // Takes row 0 of the list locate returns for these coordinates; the assertion below checks
        // that it is "Customer Site".
        AppTestSupport.row(AttendanceJobsTest.locate(locations, 13.7460, 100.5350), 0).performClick();
        // Delivers the picker's result code and intent to the editor, matched by the original
        // request intent.
        shadowOf(screen).receiveResult(pickLocation, shadowOf(locations).getResultCode(), shadowOf(locations).getResultIntent());
        assertEquals("Customer Site", text(screen, R.id.tvLocationValue));
    }

    /** Fills the form as a user would: project "Branch Opening", 09:30 to 11:00, the detail. */
    private static void fill(JobActivity screen, String detail) {
        screen.findViewById(R.id.lyt_project).performClick();
        Intent pickProject = shadowOf(screen).getNextStartedActivityForResult().intent;
        ChooseProjectActivity projects = Robolectric.buildActivity(ChooseProjectActivity.class, pickProject).setup().get();
        RecyclerView projectRows = projects.findViewById(R.id.recyclerView);
        // Projects load asynchronously, so this waits until all four rows are bound; row 1 is then
        // "Branch Opening", as checked below.
        AppTestSupport.waitUntil(() -> projectRows.getAdapter() != null && projectRows.getAdapter().getItemCount() == 4);
        AppTestSupport.row(projectRows, 1).findViewById(R.id.cardview_parent).performClick();
        shadowOf(screen).receiveResult(pickProject, shadowOf(projects).getResultCode(), shadowOf(projects).getResultIntent());
        assertEquals("Branch Opening", text(screen, R.id.tvProjectValue));
        // 09:30 to 11:00 is 90 minutes, which the first test expects as TotalHour 1.5.
        pickTime(screen, R.id.lyt_from_time, "from_date", "from_time", 9, 30);
        pickTime(screen, R.id.lyt_to_time, "to_date", "to_time", 11, 0);
        ((EditText) screen.findViewById(R.id.etDetail)).setText(detail);
    }

    /** Saves the form and returns the job the stand-in was sent. */
    private static JsonObject save(JobActivity screen) throws Exception {
        shadowOf(screen).clickMenuItem(R.id.action_save);
        // The editor finishes only once the save has gone through, so waiting on isFinishing means
        // the payload has been recorded.
        AppTestSupport.waitUntil(screen::isFinishing);
        return AppTestSupport.lastSent("Job");
    }

    @Test
    public void createsAJobWithItsProjectLocationTimesAndDetail() throws Exception {
        JobActivity screen = start(null);
        pickLocation(screen);
        fill(screen, "Replace the meeting room lamps");
        JsonObject sent = save(screen);
        assertEquals("Replace the meeting room lamps", sent.get("JobDetail").getAsString());
        // 12 and 2 are the ids the stub data gives "Branch Opening" and "Customer Site".
        assertEquals(12, sent.get("ProjectID").getAsLong());
        assertEquals(2, sent.get("LocationID").getAsLong());
        // (11:00 - 09:30) = 90 minutes / 60 = 1.5 hours, with tolerance for floating point.
        assertEquals(1.5, sent.get("TotalHour").getAsDouble(), 0.001);
        assertEquals("N", sent.get("IsDeleted").getAsString());
        // The payload's JobGuid is the key for the local Job table, so this proves the job was
        // also stored locally.
        Job stored = ((MainApplication) RuntimeEnvironment.getApplication()).getDaoSession().getJobDao().load(sent.get("JobGuid").getAsString());
        Calendar start = Calendar.getInstance();
        start.setTime(stored.getStartTime());
        assertEquals(9, start.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, start.get(Calendar.MINUTE));
        assertEquals("Replace the meeting room lamps", stored.getJobDetail());

        // with Dana's own setting (request jobs on) it lists on its day with its project, and opens filled from there
        JobListActivity list = WorkJobsTest.openJobList(main, 3);
        // Row 2 of the list for the job's day is expected to be the job just saved.
        View row = WorkJobsTest.row(list, R.id.recyclerViewJob, 2);
        assertEquals("Branch Opening", ((TextView) row.findViewById(R.id.tvProjectName)).getText().toString());
        row.findViewById(R.id.lyt_parent).performClick();
        OnlineJobActivity job = WorkJobsTest.open(OnlineJobActivity.class);
        // The opened job fills in asynchronously, so this waits on the detail before checking
        // project and location.
        AppTestSupport.waitUntil(() -> ((TextView) job.findViewById(R.id.etDetail)).getText().toString().equals("Replace the meeting room lamps"));
        assertEquals("Branch Opening", ((TextView) job.findViewById(R.id.tvProjectValue)).getText().toString());
        assertEquals("Customer Site", ((TextView) job.findViewById(R.id.tvLocationValue)).getText().toString());
    }

    @Test
    public void makesTheJobOfATaskAndOpensItAgainTheSameDay() throws Exception {
        Task task = syncedTask(901);
        JobActivity screen = start(task);
        // The editor prefills detail, code and location from the task before any input.
        assertEquals("Install the new printer", text(screen, R.id.etDetail));
        assertEquals("T-901", text(screen, R.id.etJobCode));
        assertEquals("Customer Site", text(screen, R.id.tvLocationValue));
        fill(screen, "Install the printer and its driver");
        ((EditText) screen.findViewById(R.id.etJobCode)).setText("T-901-B");
        JsonObject sent = save(screen);
        // The job stays linked to its task even though detail and code were changed.
        assertEquals(901, sent.get("TaskID").getAsLong());
        assertEquals("T-901-B", sent.get("JobCode").getAsString());
        assertEquals("Install the printer and its driver", sent.get("JobDetail").getAsString());
        assertEquals(12, sent.get("ProjectID").getAsLong());
        assertEquals(2, sent.get("LocationID").getAsLong());

        // A second editor for the same task on the same day opens the saved job instead of a blank
        // one, so its detail shows and delete is offered.
        JobActivity again = start(task);
        assertEquals("Install the printer and its driver", text(again, R.id.etDetail));
        assertTrue(shadowOf(again).getOptionsMenu().findItem(R.id.action_delete).isVisible());
    }

    @Test
    public void refusesAJobWithoutDetailOrItsRequiredProject() throws Exception {
        ((MainApplication) RuntimeEnvironment.getApplication()).getDaoSession().getUserEnvironmentDao()
                .insert(new UserEnvironment(990, 1L, 101L, "RequiredJobField", "Project"));
        JobActivity screen = start(null);
        // Saves an untouched form: no detail and no project.
        shadowOf(screen).clickMenuItem(R.id.action_save);
        assertNotNull(((EditText) screen.findViewById(R.id.etDetail)).getError());
        assertNotNull(((TextView) screen.findViewById(R.id.tvProjectValue)).getError());
        // A refused save keeps the editor open and sends nothing to the stub.
        assertFalse(screen.isFinishing());
        assertTrue(AppTestSupport.sent("Job").isEmpty());
    }
}
