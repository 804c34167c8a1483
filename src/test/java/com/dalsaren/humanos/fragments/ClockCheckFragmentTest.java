package com.dalsaren.humanos.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.dalsaren.humanos.MainApplication;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.activities.MainActivity;
import com.dalsaren.humanos.activities.SelectLocationNewUIActivity;
import com.dalsaren.humanos.constants.enumLocationIdentifyType;
import com.dalsaren.humanos.databases.DaoSession;
import com.dalsaren.humanos.databases.MasLocation;
import com.dalsaren.humanos.databases.UserEnvironment;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.CustomOpenHelper;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class ClockCheckFragmentTest {

    private static final String TODAY = "{\"Result\":{\"ErrorCode\":0},\"Data\":{\"TimeAttendanceList\":[{\"TimeAttendanceID\":5001,"
            + "\"ShiftNo\":1,\"OnDate\":\"2026-01-05T00:00:00\",\"ValidClockInTime\":\"2026-01-05T08:00:00\","
            + "\"ValidClockOutTime\":\"2026-01-05T17:00:00\",\"AttendanceStatus\":1,\"RestTimeConfig\":0}]}}";
    private static final String STAMPED = "{\"Result\":{\"ErrorCode\":0},\"Data\":{\"Data\":[],\"RawTimeAttendanceID\":9,\"StampCommissionAttendance\":\"N\"}}";

    private final List<RecordedRequest> stamps = new CopyOnWriteArrayList<>();
    private MockWebServer server;
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        Contextor.getInstance().init(RuntimeEnvironment.getApplication());
        DaoSession session = ((MainApplication) RuntimeEnvironment.getApplication()).getDaoSession();
        CustomOpenHelper.deleteAll(session);
        session.getUserEnvironmentDao().insert(new UserEnvironment(1, 1L, 0L, "UseTwoButtonsForClockCheck", "Y"));

        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().startsWith("/humanos/api/TimeAttendance/GetTodayAttendance"))
                    return new MockResponse().setBody(TODAY);
                if (request.getPath().equals("/humanos/api/TimeAttendance/StampAttendance")) {
                    stamps.add(request);
                    return new MockResponse().setBody(STAMPED);
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start(8780);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void clocksInAndOutAtTheChosenLocation() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        ClockCheckFragment fragment = page(controller.get(), ClockCheckFragment.class);
        View view = fragment.requireView();
        assertEquals(View.VISIBLE, view.findViewById(R.id.btnClockIn).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.btnSingleClockCheck).getVisibility());

        stamp(fragment, view.findViewById(R.id.btnClockIn), 1);
        stamp(fragment, view.findViewById(R.id.btnClockOut), 2);

        for (int i = 0; i < 2; i++) {
            RecordedRequest request = stamps.get(i);
            assertEquals("PUT", request.getMethod());
            String form = request.getBody().readUtf8();
            JsonObject json = JsonParser.parseString(URLDecoder.decode(form.substring("Json=".length()), StandardCharsets.UTF_8.name())).getAsJsonObject();
            assertEquals(i + 1, json.get("AttendanceType").getAsInt());
            assertEquals(7, json.get("LocationID").getAsLong());
            assertEquals("13.75", json.get("Latitude").getAsString());
            assertEquals(12, json.get("Distance").getAsInt());
            assertEquals(enumLocationIdentifyType.Manual.getValue(), json.get("LocationIdentifyType").getAsInt());
        }
    }

    /**
     * Taps the button, answers the location picker it opens with the office, and waits for the
     * stamp to reach the web service.
     */
    private void stamp(ClockCheckFragment fragment, View button, int expectedStamps) throws InterruptedException {
        button.performClick();
        Intent picker = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(SelectLocationNewUIActivity.class.getName(), picker.getComponent().getClassName());

        MasLocation office = new MasLocation();
        office.setLocationId(7);
        office.setLocationText("Office");
        office.setLatitude("13.75");
        office.setLongitude("100.5");
        office.setDistance(12);
        Intent chosen = new Intent()
                .putExtra(SelectLocationNewUIActivity.OBJ_CHOSEN_LOCATION, office)
                .putExtra(SelectLocationNewUIActivity.OBJ_CURRENT_TYPE_LOCATION, enumLocationIdentifyType.Manual);
        fragment.onActivityResult(ClockCheckFragment.REQUEST_LOCATION, Activity.RESULT_OK, chosen);
        waitFor(() -> stamps.size() == expectedStamps);
    }

    /**
     * The page of the main screen's pager that is of the given class, once the pager has laid its
     * pages out.
     */
    static <T extends Fragment> T page(MainActivity activity, Class<T> type) {
        View pager = activity.findViewById(R.id.viewpager);
        pager.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1000, 2000);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(page)) return type.cast(page);
        }
        throw new AssertionError("no " + type.getSimpleName() + " page");
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }
}
