/*
 * Loads MainActivity against a MockWebServer that serves two leaves for the my-leave-list call. It
 * finds the leave page through ClockCheckFragmentTest.page and checks the first row and the
 * preview screen a tap starts. The list fills from a background reply, so the test waits on the
 * adapter count with ClockCheckFragmentTest.waitFor before laying the list out and reading rows.
 */
package com.dalsaren.humanos.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaren.humanos.AppTestSupport;
import com.dalsaren.humanos.MainApplication;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.activities.MainActivity;
import com.dalsaren.humanos.activities.PreviewLeaveActivity;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.CustomOpenHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class LeaveListFragmentTest {

    /**
     * Two leaves: a half-day annual leave with status 3 and ID 301, and a two-day sick leave with
     * status 2; the first row is expected to be the annual one.
     */
    private static final String MY_LEAVES = "{\"Result\":{\"ErrorCode\":0},\"Data\":{\"Data\":["
            + "{\"LeaveID\":301,\"LeaveTypeID\":1,\"LeaveTypeName\":\"Annual Leave\",\"Reason\":\"Family errand\",\"LeaveText\":\"Morning\","
            + "\"StartDate\":\"2026-01-05T08:00:00\",\"EndDate\":\"2026-01-05T12:00:00\",\"IsAllDayLeave\":\"N\",\"AmountDay\":0.5,\"LeaveStatus\":3},"
            + "{\"LeaveID\":303,\"LeaveTypeID\":3,\"LeaveTypeName\":\"Sick Leave\",\"Reason\":\"Fever\",\"LeaveText\":\"Full day\","
            + "\"StartDate\":\"2026-01-08T00:00:00\",\"EndDate\":\"2026-01-09T00:00:00\",\"IsAllDayLeave\":\"Y\",\"AmountDay\":2,\"LeaveStatus\":2}]}}";

    private MockWebServer server;
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetApp();
        Contextor.getInstance().init(RuntimeEnvironment.getApplication());
        CustomOpenHelper.deleteAll(((MainApplication) RuntimeEnvironment.getApplication()).getDaoSession());
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only the list path followed by a question mark matches, so the call must carry a
                // query string; every other path gets 404.
                if (request.getPath().startsWith("/humanos/api/Leave/GetMyLeaveList?"))
                    return new MockResponse().setBody(MY_LEAVES);
                return new MockResponse().setResponseCode(404);
            }
        });
        // Port 8780 has to be where the app sends its requests during tests, or the list never
        // fills.
        server.start(8780);
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.settle();
        server.shutdown();
    }

    @Test
    public void listsMyLeavesAndOpensTheTappedOne() throws Exception {
        // The activity is built only after setUp started the server, so its first request for
        // leaves is answered.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        LeaveListFragment fragment = ClockCheckFragmentTest.page(controller.get(), LeaveListFragment.class);
        RecyclerView list = fragment.requireView().findViewById(R.id.recyclerView);
        ClockCheckFragmentTest.waitFor(() -> list.getAdapter().getItemCount() == 2);

        // Laying the list out binds its rows; without it findViewHolderForAdapterPosition returns
        // null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        assertEquals("Annual Leave", ((TextView) first.itemView.findViewById(R.id.tvMessage)).getText().toString());

        first.itemView.findViewById(R.id.lyt_parent).performClick();
        // The tap must start PreviewLeaveActivity with the tapped leave's ID as a long extra; a
        // missing extra yields the default 0 and fails against 301.
        Intent preview = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(PreviewLeaveActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(301L, preview.getLongExtra(PreviewLeaveActivity.EXTRA_LEAVE_ID, 0));
    }
}
