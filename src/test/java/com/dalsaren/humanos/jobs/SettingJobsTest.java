/*
 * Drives the settings screen end to end under Robolectric. Before each test the app is reset, a
 * stub is started and the default account signs in. Settings is then opened from the navigation
 * drawer, and the test clicks through one feature, checking the screens, the stored preferences
 * and the requests the stub recorded. The framework never launches child screens itself: started
 * takes the intents the app fired, the test builds the matching activity, and results go back
 * through receiveResult. Conditions that wait on server answers are polled with waitUntil.
 */
package com.dalsaren.humanos.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Menu;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaren.humanos.AppTestSupport;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.activities.AboutActivity;
import com.dalsaren.humanos.activities.BeaconInfoActivity;
import com.dalsaren.humanos.activities.ChangeAccountInfoActivity;
import com.dalsaren.humanos.activities.DiagnosticsActivity;
import com.dalsaren.humanos.activities.LanguageListActivity;
import com.dalsaren.humanos.activities.MFASettingAuthAppActivity;
import com.dalsaren.humanos.activities.MainActivity;
import com.dalsaren.humanos.activities.PassCodeActivity;
import com.dalsaren.humanos.activities.SettingActivity;
import com.dalsaren.humanos.constants.EventBusMessage;
import com.dalsaren.humanos.managers.PreferenceManager;
import com.google.android.material.navigation.NavigationView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** Language, password, user name, PIN on/off and unlock, MFA on/off, display options, diagnostics, beacons, about. */
@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {
    /**
     * Handle returned by AppTestSupport.startStub; stopStub closes it after each test.
     */
    private AutoCloseable stub;
    /**
     * Kept so resumeSetting can pause and resume the same SettingActivity instance whose views the
     * tests already hold.
     */
    private ActivityController<SettingActivity> settingController;
    private SettingActivity setting;

    @Before
    public void openSettings() throws Exception {
        // The reset comes first, and the stub must be running before signIn because signing in
        // talks to it.
        AppTestSupport.resetApp();
        stub = AppTestSupport.startStub();
        MainActivity main = AppTestSupport.signIn(AppTestSupport.USER, AppTestSupport.PASSWORD).get();
        Menu drawer = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        // Selecting the drawer item only fires an intent; the next line picks that intent up
        // through started and builds SettingActivity from it.
        drawer.performIdentifierAction(R.id.nav_setting, 0);
        // setup() takes the activity through create, start and resume, so its views can be clicked
        // straight away.
        settingController = Robolectric.buildActivity(SettingActivity.class, started(SettingActivity.class)).setup();
        setting = settingController.get();
    }

    @After
    public void stopStub() throws Exception {
        stub.close();
    }

    /**
     * Waits until an intent for the given activity class has been started and returns it. Each
     * poll drains the whole queue of started intents, so intents for other classes fired before or
     * alongside it are consumed and lost. If two intents match, the later one is returned.
     */
    private static Intent started(Class<?> type) {
        // One-slot array, because the lambda can only capture effectively final locals and still
        // has to hand the match out.
        Intent[] found = new Intent[1];
        AppTestSupport.waitUntil(() -> {
            Intent next;
            while ((next = AppTestSupport.nextStarted()) != null) {
                if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                }
            }
            // Returning false keeps waitUntil polling; found[0] survives between polls, so a match
            // from an earlier pass still counts.
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Builds and fully sets up the activity that the last click started; it fails inside started
     * if no intent of that class ever appears.
     */
    private static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type, started(type)).setup().get();
    }

    /**
     * Asserts that the latest dialog is still on screen, then presses btnLeft, the OK button of
     * the app's dialog layout.
     */
    private static void pressOk() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnLeft).performClick();
    }

    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null when no dialog was shown, when the latest one is already dismissed, or when it has
        // no txtMessage view, so callers can poll it inside waitUntil.
        TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.txtMessage);
        return message == null ? null : message.getText().toString();
    }

    /**
     * Looks up each keypad button by its resource name, so "123" clicks btnNum1, btnNum2 and
     * btnNum3 in order.
     */
    private static void enterPin(Activity passCode, String pin) {
        for (char digit : pin.toCharArray()) {
            passCode.findViewById(passCode.getResources().getIdentifier("btnNum" + digit, "id", passCode.getPackageName())).performClick();
        }
    }

    /**
     * Pausing and then resuming replays SettingActivity's resume step. The switch checks run after
     * a PassCodeActivity or MFASettingAuthAppActivity finishes, so they depend on this.
     */
    private void resumeSetting() {
        settingController.pause().resume();
    }

    @Test
    public void changesTheLanguageAndTellsTheServer() throws Exception {
        setting.findViewById(R.id.lyt_language).performClick();
        Intent pick = started(LanguageListActivity.class);
        LanguageListActivity languages = Robolectric.buildActivity(LanguageListActivity.class, pick).setup().get();
        RecyclerView list = languages.findViewById(R.id.recyclerView);
        // Measure and layout make the RecyclerView create its row views; without them
        // getChildAt(0) is null under Robolectric.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // The first row is the language the next assertions expect, Thai; choosing it finishes the
        // list with a result.
        list.getChildAt(0).findViewById(R.id.cardview_parent).performClick();
        assertTrue(languages.isFinishing());

        // Robolectric does not return results by itself, so the picker's result intent is handed
        // back to settings under the intent that started it.
        shadowOf(setting).receiveResult(pick, Activity.RESULT_OK, shadowOf(languages).getResultIntent());
        assertEquals(setting.getString(R.string.thai), ((TextView) setting.findViewById(R.id.tvLanguageName)).getText().toString());
        // The stored locale is checked as well as the label, so a label changed without saving the
        // preference still fails.
        assertEquals("th", PreferenceManager.getInstance().getLocale().getLanguage());
        // the stand-in's list of writes is read again until the write has come
        AppTestSupport.waitUntil(() -> ShiftJobsTest.sent("Main/UpdateUserLanguage").size() == 1);
    }

    @Test
    public void changesThePasswordAndRefusesAMismatchedConfirmation() throws Exception {
        setting.findViewById(R.id.lyt_password).performClick();
        ChangeAccountInfoActivity change = open(ChangeAccountInfoActivity.class);
        ((EditText) change.findViewById(R.id.etPassword)).setText("newpass12");
        ((EditText) change.findViewById(R.id.etConfirmPassword)).setText("newpass13");
        change.findViewById(R.id.btnSubmit).performClick();
        // A mismatched confirmation stops before any request is made: the dialog shows, and the
        // stub has recorded no ChangePassword call.
        assertEquals(change.getString(R.string.wrong_confirm_password), dialogMessage());
        assertTrue(AppTestSupport.sent("Main/ChangePassword").isEmpty());

        ((EditText) change.findViewById(R.id.etConfirmPassword)).setText("newpass12");
        change.findViewById(R.id.btnSubmit).performClick();
        // The success dialog appears only after the server answers, so it is polled rather than
        // asserted.
        AppTestSupport.waitUntil(() -> change.getString(R.string.change_password_successfully).equals(dialogMessage()));
        assertEquals("newpass12", AppTestSupport.sent("Main/ChangePassword").get(0).get("NewPlainTextPassword").getAsString());
    }

    @Test
    public void changesTheUserNameOnceItDiffersFromTheCurrentOne() throws Exception {
        setting.findViewById(R.id.lyt_username).performClick();
        ChangeAccountInfoActivity change = open(ChangeAccountInfoActivity.class);
        EditText userName = change.findViewById(R.id.etUsername);
        // The field fills with the current user name asynchronously, and the test waits for that
        // before editing it.
        AppTestSupport.waitUntil(() -> "demo@humanos.test".equals(userName.getText().toString()));
        // Submit stays disabled while the typed name still equals the current one.
        assertFalse(change.findViewById(R.id.btnSubmit).isEnabled());
        userName.setText("dana@humanos.test");
        change.findViewById(R.id.btnSubmit).performClick();
        AppTestSupport.waitUntil(() -> change.getString(R.string.change_username_successfully).equals(dialogMessage()));
        assertEquals("dana@humanos.test", AppTestSupport.sent("Main/UpdateUsername").get(0).get("NewUsername").getAsString());
    }

    @Test
    public void turnsTheSecurePinOnThenOffWithTheSamePin() {
        CompoundButton secure = setting.findViewById(R.id.swSecure);
        // Waiting for the switch to read off lets its initial state load before the first click.
        AppTestSupport.waitUntil(() -> !secure.isChecked());
        secure.performClick();
        PassCodeActivity create = open(PassCodeActivity.class);
        // This is the first entry of the new PIN. The screen then asks for it again, which the
        // next assertion checks through the prompt text.
        enterPin(create, "123456");
        assertEquals(create.getString(R.string.re_enter_pin_code), ((TextView) create.findViewById(R.id.tvEnterPinCode)).getText().toString());
        enterPin(create, "123456");
        // Two equal entries create the PIN and close the screen.
        AppTestSupport.waitUntil(create::isFinishing);
        resumeSetting();
        // The switch shows the new PIN only after settings has resumed.
        AppTestSupport.waitUntil(secure::isChecked);

        secure.performClick();
        // Turning the switch off asks for confirmation first, then opens PassCodeActivity to check
        // the current PIN.
        pressOk();
        PassCodeActivity disable = open(PassCodeActivity.class);
        // A wrong PIN shows invalid_pin_code and leaves the screen open for another try.
        enterPin(disable, "654321");
        AppTestSupport.waitUntil(() -> disable.getString(R.string.invalid_pin_code).equals(dialogMessage()));
        enterPin(disable, "123456");
        AppTestSupport.waitUntil(disable::isFinishing);
        resumeSetting();
        AppTestSupport.waitUntil(() -> !secure.isChecked());
    }

    @Test
    public void aDifferentReEnteredPinIsRefused() {
        setting.findViewById(R.id.swSecure).performClick();
        PassCodeActivity create = open(PassCodeActivity.class);
        enterPin(create, "123456");
        // The second entry differs from the first in its last digit, so creation is refused and
        // the screen stays open.
        enterPin(create, "123457");
        assertEquals(create.getString(R.string.invalid_pin_code), dialogMessage());
        assertFalse(create.isFinishing());
    }

    @Test
    public void unlocksTheAppWithThePinAndWarnsOnAWrongOne() {
        setting.findViewById(R.id.swSecure).performClick();
        PassCodeActivity create = open(PassCodeActivity.class);
        enterPin(create, "246802");
        enterPin(create, "246802");
        AppTestSupport.waitUntil(create::isFinishing);

        // Built directly rather than from a click, with action 4. The same intent is reused later
        // to build unlockAgain.
        Intent unlock = new Intent(setting, PassCodeActivity.class).putExtra(PassCodeActivity.EXTRA_PASS_CODE_ACTION, 4);
        PassCodeActivity passCode = Robolectric.buildActivity(PassCodeActivity.class, unlock).setup().get();
        enterPin(passCode, "111111");
        AppTestSupport.waitUntil(() -> passCode.getString(R.string.invalid_pin_code).equals(dialogMessage()));
        assertFalse(passCode.isFinishing());
        enterPin(passCode, "246802");
        AppTestSupport.waitUntil(passCode::isFinishing);

        // Action 3, with ARG_PASS_CODE set to the PIN just created. The same intent builds both
        // payslip and verify.
        Intent beforePayslip = new Intent(setting, PassCodeActivity.class).putExtra(PassCodeActivity.EXTRA_PASS_CODE_ACTION, 3).putExtra("ARG_PASS_CODE", "246802");
        // a lock left from an earlier year, set on a later day of that year, holds no more
        PreferenceManager.getInstance().setDateForAllowUsePin(Calendar.getInstance().get(Calendar.DAY_OF_YEAR) + 2);
        PassCodeActivity payslip = Robolectric.buildActivity(PassCodeActivity.class, beforePayslip).setup().get();
        enterPin(payslip, "246802");
        // The right PIN finishes this screen at once, with no wait.
        assertTrue(payslip.isFinishing());
        PassCodeActivity verify = Robolectric.buildActivity(PassCodeActivity.class, beforePayslip).setup().get();
        // Five wrong entries in a row. The dialog then ends with tomorrow's date in dd/MM/yyyy
        // followed by 00:00, so the lock holds until the next midnight.
        for (int i = 0; i < 5; i++) enterPin(verify, "111111");
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        assertTrue(dialogMessage().endsWith(new SimpleDateFormat("dd/MM/yyyy").format(tomorrow.getTime()) + " 00:00"));
        // the payslip's lock, a day number under the same stored key, leaves the app's unlock working
        PassCodeActivity unlockAgain = Robolectric.buildActivity(PassCodeActivity.class, unlock).setup().get();
        enterPin(unlockAgain, "246802");
        AppTestSupport.waitUntil(unlockAgain::isFinishing);
    }

    @Test
    public void turnsTheAuthenticatorOnWithItsCodeThenOff() {
        CompoundButton mfa = setting.findViewById(R.id.swMFAEnable);
        // The MFA row must be visible for this account before its switch is used.
        assertEquals(View.VISIBLE, setting.findViewById(R.id.lyt_mfa).getVisibility());
        // Waits until the switch has a click listener, since a click before that would do nothing.
        AppTestSupport.waitUntil(mfa::hasOnClickListeners);
        mfa.performClick();
        // Turning MFA on asks for confirmation first; OK then opens the authenticator setup
        // screen.
        assertEquals(setting.getString(R.string.confirm_enable_mfa), dialogMessage());
        pressOk();
        MFASettingAuthAppActivity auth = open(MFASettingAuthAppActivity.class);
        TextView secret = auth.findViewById(R.id.tvSecretCode);
        // The secret arrives from the server, so the test polls until the shown text equals
        // STUB101.
        AppTestSupport.waitUntil(() -> "STUB101".equals(secret.getText().toString()));
        auth.findViewById(R.id.btnNext).performClick();
        String[] digits = {"1", "1", "2", "2", "3", "3"};
        // Fills the six code boxes, found by the resource names mfa_digit_1 to mfa_digit_6, with
        // 1, 1, 2, 2, 3, 3.
        for (int i = 0; i < 6; i++) {
            ((EditText) auth.findViewById(auth.getResources().getIdentifier("mfa_digit_" + (i + 1), "id", auth.getPackageName()))).setText(digits[i]);
        }
        auth.findViewById(R.id.btnVerify).performClick();
        // Verifying either finishes the screen directly or shows a dialog first. Both paths are
        // accepted, and pressing OK on the dialog must finish the screen.
        AppTestSupport.waitUntil(() -> dialogMessage() != null || auth.isFinishing());
        if (!auth.isFinishing()) {
            pressOk();
        }
        assertTrue(auth.isFinishing());
        resumeSetting();
        AppTestSupport.waitUntil(mfa::isChecked);

        mfa.performClick();
        // Turning it off asks for its own confirmation text.
        assertEquals(setting.getString(R.string.confirm_disable_mfa), dialogMessage());
        pressOk();
        // the reload on resume would race the switching off otherwise
        AppTestSupport.settle();
        resumeSetting();
        AppTestSupport.settle();
        // Checked once without polling, after both settles.
        assertFalse(mfa.isChecked());
    }

    @Test
    public void storesTheDisplayOptions() {
        CompoundButton map = setting.findViewById(R.id.swDisplayMap);
        // The stored value is read first, so the test holds whatever the starting state is; each
        // click must flip it.
        boolean before = PreferenceManager.getInstance().getDisplayMap();
        map.performClick();
        assertEquals(!before, PreferenceManager.getInstance().getDisplayMap());
        CompoundButton gps = setting.findViewById(R.id.swDisplayDevLocation);
        boolean gpsBefore = PreferenceManager.getInstance().getDisplayAlertDeviceLocation();
        gps.performClick();
        assertEquals(!gpsBefore, PreferenceManager.getInstance().getDisplayAlertDeviceLocation());
    }

    @Test
    public void diagnosticsShowTheDeviceChecks() {
        assertEquals(View.VISIBLE, setting.findViewById(R.id.lyt_diagnostics).getVisibility());
        setting.findViewById(R.id.lyt_diagnostics).performClick();
        DiagnosticsActivity diagnostics = open(DiagnosticsActivity.class);
        // The test button sits in the action view of the action_test menu item, which is reached
        // through the shadow's options menu.
        shadowOf(diagnostics).getOptionsMenu().findItem(R.id.action_test).getActionView().findViewById(R.id.btnTest).performClick();
        assertTrue(((TextView) diagnostics.findViewById(R.id.tvOsResult)).getText().toString().startsWith("Android "));
        // The company name comes from the signed-in account's data.
        assertEquals("Demo Company", ((TextView) diagnostics.findViewById(R.id.tvCompanyName)).getText().toString());
    }

    @Test
    public void diagnosticsRunOfflineThenConnectedReachesTheServer() {
        setting.findViewById(R.id.lyt_diagnostics).performClick();
        DiagnosticsActivity diagnostics = open(DiagnosticsActivity.class);
        ConnectivityManager network = diagnostics.getSystemService(ConnectivityManager.class);
        // Saved so the connection can be restored after a run with no network.
        NetworkInfo online = network.getActiveNetworkInfo();
        View test = shadowOf(diagnostics).getOptionsMenu().findItem(R.id.action_test).getActionView().findViewById(R.id.btnTest);
        TextView reachability = diagnostics.findViewById(R.id.tvReachabilityResult);
        // A null active network makes the check report offline without waiting for anything.
        shadowOf(network).setActiveNetworkInfo(null);
        test.performClick();
        assertEquals(diagnostics.getString(R.string.offline), reachability.getText().toString());
        shadowOf(network).setActiveNetworkInfo(online);
        test.performClick();
        // Back online, reachability depends on the server's answer, so it is polled.
        AppTestSupport.waitUntil(() -> diagnostics.getString(R.string.online).equals(reachability.getText().toString()));
    }

    @Test
    public void theBeaconFinderListsTheKnownBeaconsInRange() {
        setting.findViewById(R.id.lyt_beacon_finder).performClick();
        BeaconInfoActivity beacons = open(BeaconInfoActivity.class);
        // Two ranging events share their third argument and differ in their fourth; the list must
        // end with exactly one row.
        EventBus.getDefault().post(new EventBusMessage(EventBusMessage.enumTopic.DidRangeBeaconsInRegion, "", "100", "2"));
        EventBus.getDefault().post(new EventBusMessage(EventBusMessage.enumTopic.DidRangeBeaconsInRegion, "", "100", "9"));
        RecyclerView list = beacons.findViewById(R.id.recyclerView);
        AppTestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void aboutShowsTheVersionAndThePolicyOpensInTheBrowser() {
        setting.findViewById(R.id.lyt_about).performClick();
        AboutActivity about = open(AboutActivity.class);
        assertTrue(((TextView) about.findViewById(R.id.tvVersionName)).getText().toString().startsWith(about.getString(R.string.version)));
        // The policy row is clicked on SettingActivity, which still exists after About was built,
        // and its intent is the next one started.
        setting.findViewById(R.id.lyt_policy).performClick();
        Intent policy = AppTestSupport.nextStarted();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertNotNull(policy.getData());
    }
}
