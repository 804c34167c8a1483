/*
 * Runs account screens end to end: each test resets the app, starts the stub from AppTestSupport,
 * signs in and drives MainActivity's navigation drawer. open takes the next recorded start, checks
 * that it targets the expected activity and builds that activity from the same intent. openProfile
 * waits for the email field because the profile fills from a background reply.
 */
package com.dalsaren.humanos.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaren.humanos.AppTestSupport;
import com.dalsaren.humanos.MainApplication;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.activities.LoginActivity;
import com.dalsaren.humanos.activities.MainActivity;
import com.dalsaren.humanos.activities.PersonalInfoActivity;
import com.dalsaren.humanos.activities.ViewProfileActivity;
import com.dalsaren.humanos.activities.WorkPositionHierarchyListActivity;
import com.dalsaren.humanos.managers.PreferenceManager;
import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Log out, my profile, my personal data and work-position hierarchy. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    private AutoCloseable stub;
    private MainActivity main;

    @Before
    public void signIn() throws Exception {
        AppTestSupport.resetApp();
        // The stub must be running before sign-in talks to it; closing it in @After frees it for
        // the next test.
        stub = AppTestSupport.startStub();
        main = AppTestSupport.signIn(AppTestSupport.USER, AppTestSupport.PASSWORD).get();
    }

    @After
    public void stopStub() throws Exception {
        stub.close();
    }

    /**
     * Robolectric records started intents instead of running them; building the activity from that
     * intent gives it the extras the caller set.
     */
    private static <T extends Activity> T open(Class<T> type) {
        Intent intent = AppTestSupport.nextStarted();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private ViewProfileActivity openProfile() {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_profile, 0);
        // Opening the profile from the drawer records a start that open then builds.
        ViewProfileActivity profile = open(ViewProfileActivity.class);
        // The email field stays empty until the profile reply is shown, so waiting on it keeps the
        // asserts from reading blank text.
        AppTestSupport.waitUntil(() -> !text(profile, R.id.tvEmail).isEmpty());
        return profile;
    }

    @Test
    public void logoutWipesTheTablesAndPreferencesAndReturnsToTheLogin() {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_logout, 0);
        // Logout asks first; btnLeft is the button that confirms.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.confirm_logout_body), ((TextView) confirm.findViewById(R.id.txtMessage)).getText().toString());
        confirm.findViewById(R.id.btnLeft).performClick();

        // After confirming, the login screen starts, MainActivity finishes, the stored user id
        // reads 0 and the UserEnvironment table is empty.
        assertEquals(LoginActivity.class.getName(), AppTestSupport.nextStarted().getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertEquals(0, PreferenceManager.getInstance().getUserId());
        assertEquals(0, ((MainApplication) RuntimeEnvironment.getApplication()).getDaoSession().getUserEnvironmentDao().count());
    }

    @Test
    public void profileShowsMyContactAndBiographyAndCallsMyEmergencyContact() {
        ViewProfileActivity profile = openProfile();
        // The shown text puts two spaces between the name and the bracketed employee code.
        assertEquals("Dana Demo  (E101)", text(profile, R.id.tvFileNameAndEmCode));
        assertEquals("Human Resources", text(profile, R.id.tvDepartment));
        assertEquals("dana.demo@humanos.test", text(profile, R.id.tvEmail));
        assertEquals("City Hospital", text(profile, R.id.tvSSoHospital1));
        assertEquals("Dan Demo", text(profile, R.id.tvEmergencyContact));

        // Tapping the emergency contact opens the dialer with ACTION_DIAL and a tel: URI, not a
        // direct call.
        profile.findViewById(R.id.lyt_EmergencyContact).performClick();
        Intent call = AppTestSupport.nextStarted();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:0899990101", call.getDataString());
    }

    @Test
    public void personalDataAndWorkPositionHierarchyOpenFromTheProfile() {
        ViewProfileActivity profile = openProfile();
        // The private-information entry must be visible for this account before it can be tapped.
        View privateInformation = profile.findViewById(R.id.lyt_PrivateInformation);
        assertEquals(View.VISIBLE, privateInformation.getVisibility());
        privateInformation.performClick();
        PersonalInfoActivity personal = open(PersonalInfoActivity.class);
        AppTestSupport.waitUntil(() -> !text(personal, R.id.tvCitizenID).isEmpty());
        assertEquals("1100100101010", text(personal, R.id.tvCitizenID));
        assertEquals("22 Current Street, Bangkok 10200", text(personal, R.id.tvCurrentAddress));

        // The profile activity is still alive after the personal screen opened, so its hierarchy
        // entry can be tapped next.
        profile.findViewById(R.id.lyt_WorkPositionHierarchy).performClick();
        WorkPositionHierarchyListActivity hierarchy = open(WorkPositionHierarchyListActivity.class);
        RecyclerView list = hierarchy.findViewById(R.id.recyclerView);
        // Waits only until an adapter is set, then expects exactly two hierarchy rows shown.
        AppTestSupport.waitUntil(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.getVisibility());
    }
}
