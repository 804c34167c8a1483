/*
 * Drives ClockCheckFragment inside a real MainActivity against a MockWebServer. The server answers
 * the today-attendance call with a body tests may replace and refuses every stamp. Setup turns on
 * two-button clock checking through a UserEnvironment row, finds the fragment's pager page and
 * taps clock-in, so each test starts with a clock-in waiting for its location. Tests then call
 * onActivityResult or post a refresh event and poll with waitFor, which idles the main looper
 * between short sleeps because replies arrive on other threads. The package-level helpers page and
 * waitFor are reused by LeaveListFragmentTest.
 */
package com.dalsaren.humanos.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalsaren.humanos.AppTestSupport;
import com.dalsaren.humanos.MainApplication;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.activities.MainActivity;
import com.dalsaren.humanos.activities.SelectLocationNewUIActivity;
import com.dalsaren.humanos.constants.EventBusMessage;
import com.dalsaren.humanos.databases.DaoSession;
import com.dalsaren.humanos.databases.MasLocation;
import com.dalsaren.humanos.databases.UserEnvironment;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.CustomOpenHelper;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class ClockCheckFragmentTest {

    /**
     * One attendance row with status 1 and no ClockInTime; tests that need more splice fields or a
     * request list into this text with String.replace.
     */
    private static final String TODAY = "{\"Result\":{\"ErrorCode\":0},\"Data\":{\"TimeAttendanceList\":[{\"TimeAttendanceID\":5001,"
            + "\"ShiftNo\":1,\"OnDate\":\"2026-01-05T00:00:00\",\"ValidClockInTime\":\"2026-01-05T08:00:00\","
            + "\"ValidClockOutTime\":\"2026-01-05T17:00:00\",\"AttendanceStatus\":1,\"RestTimeConfig\":0}]}}";
    /**
     * ErrorCode 1 with a detail text; the refused-stamp test expects that text as the dialog
     * message.
     */
    private static final String REFUSED = "{\"Result\":{\"ErrorCode\":1,\"ErrorDetail\":\"Outside your shift\"},\"Data\":null}";

    /**
     * Written from the server's dispatcher thread and read on the test thread, hence the
     * copy-on-write list here and the volatile body below.
     */
    private final List<RecordedRequest> stamps = new CopyOnWriteArrayList<>();
    private volatile String today = TODAY;
    private MockWebServer server;
    private ClockCheckFragment fragment;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetApp();
        Contextor.getInstance().init(RuntimeEnvironment.getApplication());
        DaoSession session = ((MainApplication) RuntimeEnvironment.getApplication()).getDaoSession();
        // Emptied tables mean only the rows added here drive the fragment's choices; this row
        // turns on separate clock-in and clock-out buttons, which setUp then relies on.
        CustomOpenHelper.deleteAll(session);
        session.getUserEnvironmentDao().insert(new UserEnvironment(1, 1L, 0L, "UseTwoButtonsForClockCheck", "Y"));

        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Matched by prefix, so any query string after the path still gets the current
                // body.
                if (request.getPath().startsWith("/humanos/api/TimeAttendance/GetTodayAttendance"))
                    return new MockResponse().setBody(today);
                if (request.getPath().equals("/humanos/api/TimeAttendance/StampAttendance")) {
                    stamps.add(request);
                    return new MockResponse().setBody(REFUSED);
                }
                // Every other path gets 404, so an unexpected call fails instead of waiting for an
                // answer.
                return new MockResponse().setResponseCode(404);
            }
        });
        // The server starts before the activity is built, so the fragment's first requests reach
        // it.
        server.start(AppTestSupport.PORT);
        fragment = page(Robolectric.buildActivity(MainActivity.class).setup().get(), ClockCheckFragment.class);
        // After this tap the fragment waits for a location pick, which each test answers through
        // onActivityResult with REQUEST_LOCATION.
        fragment.requireView().findViewById(R.id.btnClockIn).performClick();
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.settle();
        server.shutdown();
    }

    @Test
    public void aStampTheServiceRefusesShowsItsReason() throws Exception {
        // A chosen location with coordinates comes back as if from the picker, which lets the
        // fragment send the stamp that the server refuses.
        MasLocation office = new MasLocation();
        office.setLocationId(7);
        office.setLocationText("Office");
        office.setLatitude("13.75");
        office.setLongitude("100.5");
        fragment.onActivityResult(ClockCheckFragment.REQUEST_LOCATION, Activity.RESULT_OK,
                new Intent().putExtra(SelectLocationNewUIActivity.OBJ_CHOSEN_LOCATION, office));
        // Both must hold together: exactly one stamp reached the server and the dialog shows the
        // server's ErrorDetail text.
        waitFor(() -> stamps.size() == 1 && "Outside your shift".equals(dialogMessage()));
    }

    @Test
    public void aFakeLocationIsRefusedAndNothingIsStamped() throws Exception {
        // Only the picker's fake-location flag comes back, with no location.
        fragment.onActivityResult(ClockCheckFragment.REQUEST_LOCATION, Activity.RESULT_OK,
                new Intent().putExtra(SelectLocationNewUIActivity.FAKE_LOCATION_DETECTED, true));
        // The warning is expected at once; settling afterwards lets any background work run before
        // checking that no stamp was sent.
        assertEquals(fragment.getString(R.string.spoofing_gps), dialogMessage());
        AppTestSupport.settle();
        assertTrue(stamps.isEmpty());
    }

    @Test
    public void aClockInWithNoLocationShowsNotSpecifiedWhenWorkingFromAnywhere() throws Exception {
        // Work-from-anywhere is turned on and the reply gains a ClockInTime but still no location,
        // so the clock-in row should read the not-specified label.
        environment("UseWorkFromAnywhere");
        today = TODAY.replace("\"AttendanceStatus\"", "\"ClockInTime\":\"2026-01-05T08:02:00\",\"AttendanceStatus\"");
        // REFRESH_ATTENDANCE on the default EventBus makes the fragment fetch today again and get
        // the changed body.
        EventBus.getDefault().post(new EventBusMessage(EventBusMessage.enumTopic.REFRESH_ATTENDANCE));
        waitFor(() -> shown(R.id.tvLocationClockIn) != null
                && fragment.getString(R.string.label_not_specify).equals(((TextView) shown(R.id.tvLocationClockIn)).getText().toString()));
    }

    @Test
    public void aWaitingClockInRequestKeepsItsBadgeAfterAnEarlierRejectedOne() throws Exception {
        environment("UseOvertimeTimeStamp");
        // %d fills the last digit of the ID (701, 702) and the status; by the test names, status 3
        // is a rejected request and 1 a waiting one.
        String request = "{\"RequestAttendanceID\":70%d,\"TimeAttendanceID\":5001,\"RequestType\":1,\"RequestStatus\":%d,"
                + "\"ClockTime\":\"2026-01-05T08:00:00\",\"ClockTimeStatus\":1}";
        // Replacing the closing ]}} adds a RequestAttendanceList after TimeAttendanceList,
        // rejected first and waiting second; the next test reverses the order, so the badge must
        // not depend on which one comes last.
        today = TODAY.replace("]}}", "],\"RequestAttendanceList\":[" + String.format(request, 1, 3) + "," + String.format(request, 2, 1) + "]}}");
        EventBus.getDefault().post(new EventBusMessage(EventBusMessage.enumTopic.REFRESH_ATTENDANCE));
        // The clock-in status badge must show while a waiting request exists for that row.
        waitFor(() -> shown(R.id.tvClockInStatus) != null && shown(R.id.tvClockInStatus).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aWaitingClockInRequestKeepsItsBadgeBeforeALaterRejectedOne() throws Exception {
        String request = "{\"RequestAttendanceID\":70%d,\"TimeAttendanceID\":5001,\"RequestType\":1,\"RequestStatus\":%d,"
                + "\"ClockTime\":\"2026-01-05T08:00:00\",\"ClockTimeStatus\":1}";
        today = TODAY.replace("]}}", "],\"RequestAttendanceList\":[" + String.format(request, 1, 1) + "," + String.format(request, 2, 3) + "]}}");
        EventBus.getDefault().post(new EventBusMessage(EventBusMessage.enumTopic.REFRESH_ATTENDANCE));
        waitFor(() -> shown(R.id.tvClockInStatus) != null && shown(R.id.tvClockInStatus).getVisibility() == View.VISIBLE);
    }

    /**
     * ID 2 keeps this row apart from setUp's row with ID 1.
     */
    private static void environment(String name) {
        ((MainApplication) RuntimeEnvironment.getApplication()).getDaoSession().getUserEnvironmentDao()
                .insert(new UserEnvironment(2, 1L, 0L, name, "Y"));
    }

    /** The view of the first clock row, once the page has laid the rows out. */
    private View shown(int id) {
        // Laying the pager out again before each lookup lets rows added by a later reply be found.
        page((MainActivity) fragment.requireActivity(), ClockCheckFragment.class);
        return fragment.requireView().findViewById(id);
    }

    private static String dialogMessage() {
        // Yields null when there is no dialog or no txtMessage view, so waitFor keeps polling
        // instead of throwing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null ? null : dialog.findViewById(R.id.txtMessage);
        return message == null ? null : message.getText().toString();
    }

    /**
     * The page of the main screen's pager that is of the given class, once the pager has laid its
     * pages out.
     */
    static <T extends Fragment> T page(MainActivity activity, Class<T> type) {
        View pager = activity.findViewById(R.id.viewpager);
        // A fixed 1000 by 2000 measure and layout makes the pager create its pages; idling then
        // runs the fragment transactions before they are searched.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1000, 2000);
        shadowOf(Looper.getMainLooper()).idle();
        // The first fragment of the requested class wins; the AssertionError names the missing
        // class.
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(page)) return type.cast(page);
        }
        throw new AssertionError("no " + type.getSimpleName() + " page");
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 100 times with 50 ms sleeps, about five seconds in all, idling the main
        // looper each time so replies posted from network threads are handled.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more idle and check after the loop, so a condition that never held fails here with
        // the final state.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }
}
