/*
 * Checks the app's start path under Robolectric: a splash with nobody signed in hands off to the
 * login screen, and signing in lands on the main screen with its pager and drawer. Each test runs
 * between a fresh AppTestSupport.resetApp plus startStub in @Before and closing that stub in
 * @After.
 */
package com.dalsaren.humanos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.Menu;

import androidx.viewpager.widget.ViewPager;

import com.dalsaren.humanos.activities.LoginActivity;
import com.dalsaren.humanos.activities.MainActivity;
import com.dalsaren.humanos.activities.SplashActivity;
import com.dalsaren.humanos.managers.PreferenceManager;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The program's start: SplashActivity, the sign-in against the stand-in service, the main screen.
 * Run with -Dhumanos.print=true to print the screen reached (the README's start command).
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {
    /**
     * Handle from AppTestSupport.startStub, set before each test and closed after it, so every
     * test gets its own stub.
     */
    private AutoCloseable stub;

    @Before
    public void startStub() throws Exception {
        // Reset comes before the stub starts, so the stub begins against app state cleared of
        // anything an earlier test left.
        AppTestSupport.resetApp();
        stub = AppTestSupport.startStub();
    }

    @After
    public void stopStub() throws Exception {
        // Runs after every test, passed or failed, so the stub never outlives the test that opened
        // it.
        stub.close();
    }

    @Test
    public void splashWithNoSignedInUserOpensTheLogin() {
        // setup() drives the splash through its whole lifecycle; with nobody signed in, the next
        // intent it starts must target LoginActivity.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = AppTestSupport.nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void signInReachesTheMainScreenWithItsTabsAndDrawer() {
        // signIn hands back the controller of the MainActivity reached; a stored user id above
        // zero confirms the sign-in was saved.
        ActivityController<MainActivity> main = AppTestSupport.signIn(AppTestSupport.USER, AppTestSupport.PASSWORD);
        MainActivity activity = main.get();
        assertTrue(PreferenceManager.getInstance().getUserId() > 0);

        TabLayout tabs = activity.findViewById(R.id.tabs);
        ViewPager pager = activity.findViewById(R.id.viewpager);
        assertNotNull(pager.getAdapter());
        // The main pager must carry exactly three pages.
        assertEquals(3, pager.getAdapter().getCount());
        Menu drawer = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();

        // Boolean.getBoolean is true only when the system property is set to "true", so nothing
        // prints by default.
        if (Boolean.getBoolean("humanos.print")) {
            System.out.println("Screen reached: " + activity.getClass().getSimpleName() + " \"" + activity.getTitle() + "\"");
            for (int i = 0; i < tabs.getTabCount(); i++) {
                System.out.println("  tab: " + tabs.getTabAt(i).getText());
            }
            for (int i = 0; i < drawer.size(); i++) {
                // Hidden drawer items are skipped so the printout matches what a user would see.
                if (drawer.getItem(i).isVisible()) {
                    System.out.println("  drawer: " + drawer.getItem(i).getTitle());
                }
            }
        }
    }
}
