/*
 * Drives the app's sign-in paths end to end under Robolectric: the splash start, the login form,
 * Microsoft sign-in, MFA, forced password change, face photo with device requests, OTP login, and
 * the start-time checks for a changed time zone or an expired session. Before every test the app
 * is reset and a stub service is started, and after every test that stub is closed. Robolectric
 * only records activity starts, so the helpers wait for a started intent and each test builds the
 * activity from that intent itself. The helpers also wait for the app's message dialog or for the
 * stored user id. Results of child screens reach the login only when a test hands them back
 * through receiveResult.
 */
package com.dalsaren.humanos.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.dalsaren.humanos.AppTestSupport;
import com.dalsaren.humanos.MainApplication;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.activities.ChangePasswordActivity;
import com.dalsaren.humanos.activities.LoginActivity;
import com.dalsaren.humanos.activities.MFAActivity;
import com.dalsaren.humanos.activities.MainActivity;
import com.dalsaren.humanos.activities.OTPLoginActivity;
import com.dalsaren.humanos.activities.RequestLoginActivity;
import com.dalsaren.humanos.activities.SplashActivity;
import com.dalsaren.humanos.activities.ViewProfileActivity;
import com.dalsaren.humanos.constants.EventBusMessage;
import com.dalsaren.humanos.databases.UserEnvironment;
import com.dalsaren.humanos.databases.UserEnvironmentDao;
import com.dalsaren.humanos.managers.PreferenceManager;
import com.dalsaren.humanos.managers.Utils;
import com.google.android.material.navigation.NavigationView;
import com.microsoft.identity.client.IAccount;
import com.microsoft.identity.client.IAuthenticationResult;
import com.microsoft.identity.client.IPublicClientApplication;
import com.microsoft.identity.client.ISingleAccountPublicClientApplication;
import com.microsoft.identity.client.PublicClientApplication;
import com.microsoft.identity.client.SignInParameters;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.function.BiFunction;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * The sign-in variants and the start, against the stand-in service (the Microsoft sign-in
 * service through the stand-in below).
 */
@RunWith(RobolectricTestRunner.class)
public class SignInJobsTest {
    /**
     * Closer for the running stub service. Tests that close it early put a no-op in its place, so
     * the closing in stopStub still has something to call.
     */
    private AutoCloseable stub;

    /**
     * Runs before every test: the reset comes first, then the stub and the Firebase token step, so
     * each test starts from the app state that the user id 0 assertions expect.
     */
    @Before
    public void startStub() throws Exception {
        AppTestSupport.resetApp();
        stub = AppTestSupport.startStub();
        AppTestSupport.holdFirebaseToken();
    }

    @After
    public void stopStub() throws Exception {
        // Tests that stopped the server themselves have already swapped in an empty closer, so
        // this call never closes the same server twice.
        stub.close();
    }

    /** The program's start, the login screen it opens, the user name and password typed in. */
    private static ActivityController<LoginActivity> typeLogin(String user, String password) {
        // The splash screen runs first, and its recorded start of the login screen supplies the
        // intent that the login activity is built from.
        Robolectric.buildActivity(SplashActivity.class).setup();
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, AppTestSupport.nextStarted()).setup();
        ((EditText) login.get().findViewById(R.id.etUserName)).setText(user);
        ((EditText) login.get().findViewById(R.id.etPassword)).setText(password);
        // Returns the controller rather than the activity, so callers can also drive the lifecycle
        // (pause, stop, destroy) or call get().
        return login;
    }

    /**
     * Types the credentials and presses submit. The activity is returned so a test can check that
     * it stays open or pass a child screen's result back to it.
     */
    private static LoginActivity submitLogin(String user, String password) {
        LoginActivity login = typeLogin(user, password).get();
        login.findViewById(R.id.btnSubmit).performClick();
        return login;
    }

    /** Waits for the app to start the given activity and returns its intent. */
    private static Intent started(Class<? extends Activity> type) {
        // A one-element array, because the lambda cannot assign a local variable.
        Intent[] found = new Intent[1];
        AppTestSupport.waitUntil(() -> {
            Intent next;
            // Each poll drains the queue of started intents and stops at the first one whose
            // component class matches. Intents of other classes are consumed on the way, so a
            // later call cannot find them.
            while (found[0] == null && (next = AppTestSupport.nextStarted()) != null) {
                // Implicit intents have no component and are skipped. The match is on the full
                // class name.
                if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Waits for the app's CustomDialog and returns it. */
    private static Dialog customDialog() {
        // The txtMessage view tells the app's message dialog apart from other dialogs, such as a
        // progress dialog, that may be the latest one shown.
        AppTestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.txtMessage) != null);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Reads the message text of a dialog returned by customDialog.
     */
    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.txtMessage)).getText().toString();
    }

    /**
     * Sign-in counts as done only when the user id is stored and MainActivity has also been
     * started.
     */
    private static void signedInAs(int userId) {
        AppTestSupport.waitUntil(() -> PreferenceManager.getInstance().getUserId() == userId);
        started(MainActivity.class);
    }

    /**
     * Stands in for Microsoft's sign-in service, not to be had here: the MSAL single-account
     * application that the login screen creates signs in the account in {@link #account}.
     */
    @Implements(PublicClientApplication.class)
    public static class MicrosoftSignIn {
        /**
         * User name that the proxied account reports. A test sets it before the login screen is
         * built.
         */
        static String account;

        /**
         * Replaces the static factory. The listener gets its application at once, on the calling
         * thread, so no callback has to be awaited.
         */
        @Implementation
        protected static void createSingleAccountPublicClientApplication(Context context, int configFileResourceId,
                IPublicClientApplication.ISingleAccountApplicationCreatedListener listener) {
            // An account whose getUsername returns the chosen name. Every other method returns
            // null.
            IAccount signedIn = answering(IAccount.class, (method, args) -> method.equals("getUsername") ? account : null);
            IAuthenticationResult result = answering(IAuthenticationResult.class, (method, args) -> method.equals("getAccount") ? signedIn : null);
            // A signIn call completes at once by passing the prepared result to the callback from
            // the parameters. All other calls do nothing and return null.
            listener.onCreated(answering(ISingleAccountPublicClientApplication.class, (method, args) -> {
                if (method.equals("signIn")) {
                    ((SignInParameters) args[0]).getCallback().onSuccess(result);
                }
                return null;
            }));
        }

        /**
         * Wraps the type in a dynamic proxy that hands each call's method name and arguments to
         * answer. Overloads with the same name are therefore answered alike.
         */
        private static <T> T answering(Class<T> type, BiFunction<String, Object[], Object> answer) {
            return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                    (proxy, method, args) -> answer.apply(method.getName(), args)));
        }
    }

    @Test
    @Config(shadows = MicrosoftSignIn.class)
    public void microsoftAccountSignsInThroughLogInWithAzureMobile() {
        // Set before typeLogin, because the login screen is built there.
        MicrosoftSignIn.account = AppTestSupport.USER;
        LoginActivity login = typeLogin("", "").get();
        // The alternate sign-in button goes through the shadowed MSAL factory. Its immediate
        // success then drives the app's own login with the returned account.
        login.findViewById(R.id.btnOtherSignInOption).performClick();
        AppTestSupport.waitUntil(() -> PreferenceManager.getInstance().getUserId() == 101);
        assertEquals(AppTestSupport.USER, PreferenceManager.getInstance().getUserName());
        // Builds MainActivity from its captured intent and checks the drawer header that is filled
        // from the signed-in profile.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started(MainActivity.class)).setup().get();
        NavigationView drawer = main.findViewById(R.id.nav_view);
        assertEquals("Dana Demo  (E101)", ((TextView) drawer.getHeaderView(0).findViewById(R.id.tvName)).getText().toString());
        // Picking the profile menu item should start ViewProfileActivity, which is then built from
        // that intent.
        drawer.getMenu().performIdentifierAction(R.id.nav_profile, 0);
        ViewProfileActivity profile = Robolectric.buildActivity(ViewProfileActivity.class, started(ViewProfileActivity.class)).setup().get();
        // The e-mail is filled in after an asynchronous load, so the check waits instead of
        // asserting once.
        AppTestSupport.waitUntil(() -> "dana.demo@humanos.test".contentEquals(((TextView) profile.findViewById(R.id.tvEmail)).getText()));
    }

    @Test
    public void emptyUserNameOrPasswordKeepsTheLoginButtonDisabled() {
        // The submit button's enabled state follows both fields. The test checks an empty user
        // name, then both filled, then an empty password.
        LoginActivity login = typeLogin("", "demo1234").get();
        EditText userName = login.findViewById(R.id.etUserName);
        EditText password = login.findViewById(R.id.etPassword);
        assertFalse(login.findViewById(R.id.btnSubmit).isEnabled());
        userName.setText("demo@humanos.test");
        assertTrue(login.findViewById(R.id.btnSubmit).isEnabled());
        password.setText("");
        assertFalse(login.findViewById(R.id.btnSubmit).isEnabled());
    }

    @Test
    public void wrongPasswordShowsTheServiceErrorAndStaysOnTheLogin() {
        // The error text is expected from the service answer. The login stays open, nothing is
        // stored, and submit is enabled again for a retry.
        LoginActivity login = submitLogin(AppTestSupport.USER, "wrong");
        assertEquals("The user name or password is incorrect.", message(customDialog()));
        assertFalse(login.isFinishing());
        assertEquals(0, PreferenceManager.getInstance().getUserId());
        assertTrue(login.findViewById(R.id.btnSubmit).isEnabled());
    }

    @Test
    public void accountSignedInOnAnotherDeviceAsksThenRecordsTheDuplicateLogin() {
        // For this account the service reports a session elsewhere. The app warns before storing
        // any user id, and the left button confirms the login.
        submitLogin("shared@humanos.test", "demo1234");
        Dialog warning = customDialog();
        assertTrue(message(warning).contains("another device"));
        assertEquals(0, PreferenceManager.getInstance().getUserId());
        warning.findViewById(R.id.btnLeft).performClick();
        signedInAs(106);
    }

    @Test
    public void mfaCodeContinuesTheSignIn() {
        // This account needs a second factor, so the login starts MFAActivity instead of signing
        // in.
        LoginActivity login = submitLogin("mfa@humanos.test", "demo1234");
        Intent mfaIntent = started(MFAActivity.class);
        MFAActivity mfa = Robolectric.buildActivity(MFAActivity.class, mfaIntent).setup().get();
        AppTestSupport.waitUntil(() -> mfa.findViewById(R.id.mfa_digit_6) != null);
        // Six one-character fields, filled from "135790" in order, one digit per field.
        int[] digits = {R.id.mfa_digit_1, R.id.mfa_digit_2, R.id.mfa_digit_3, R.id.mfa_digit_4, R.id.mfa_digit_5, R.id.mfa_digit_6};
        for (int i = 0; i < digits.length; i++) {
            ((EditText) mfa.findViewById(digits[i])).setText(String.valueOf("135790".charAt(i)));
        }
        mfa.findViewById(R.id.btnVerify).performClick();
        // The MFA screen only finishes with RESULT_OK. The user id is still 0 at that point, so
        // the sign-in itself is left to the login screen.
        AppTestSupport.waitUntil(mfa::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(mfa).getResultCode());
        assertEquals(0, PreferenceManager.getInstance().getUserId());

        // Robolectric does not deliver activity results, so the test hands the MFA result back to
        // the login by hand.
        shadowOf(login).receiveResult(mfaIntent, Activity.RESULT_OK, null);
        signedInAs(102);
    }

    @Test
    public void forcedPasswordChangeSignsInWithTheNewPassword() {
        // A temporary password makes the login start ChangePasswordActivity.
        LoginActivity login = submitLogin("change@humanos.test", "temp1234");
        Intent changeIntent = started(ChangePasswordActivity.class);
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class, changeIntent).setup().get();
        EditText password = change.findViewById(R.id.etPassword);
        EditText confirm = change.findViewById(R.id.etConfirmPassword);
        password.setText("new5678");
        // The confirmation differs in its last character, which should bring up the mismatch
        // message instead of a service call.
        confirm.setText("new5679");
        change.findViewById(R.id.btnSubmit).performClick();
        Dialog mismatch = customDialog();
        assertEquals(change.getString(R.string.wrong_confirm_password), message(mismatch));
        mismatch.findViewById(R.id.btnLeft).performClick();

        confirm.setText("new5678");
        change.findViewById(R.id.btnSubmit).performClick();
        // The result code is set before the success dialog is dismissed. Pressing its left button
        // is what finishes the screen.
        AppTestSupport.waitUntil(() -> shadowOf(change).getResultCode() == Activity.RESULT_OK);
        customDialog().findViewById(R.id.btnLeft).performClick();
        assertTrue(change.isFinishing());

        // The change screen's result intent goes back to the login, which is expected to finish
        // signing in with it.
        shadowOf(login).receiveResult(changeIntent, Activity.RESULT_OK, shadowOf(change).getResultIntent());
        signedInAs(103);
    }

    @Test
    public void leavingThePasswordChangeBeforeItsCallFailsShowsNothing() throws Exception {
        submitLogin("change@humanos.test", "temp1234");
        ActivityController<ChangePasswordActivity> change = Robolectric.buildActivity(ChangePasswordActivity.class, started(ChangePasswordActivity.class)).setup();
        ((EditText) change.get().findViewById(R.id.etPassword)).setText("new5678");
        ((EditText) change.get().findViewById(R.id.etConfirmPassword)).setText("new5678");
        // Stops the service so the change call fails. The no-op closer keeps stopStub from closing
        // it again.
        stub.close();
        stub = () -> { };
        change.get().findViewById(R.id.btnSubmit).performClick();
        // Destroys the screen while the failing call is still pending. The test asserts nothing
        // and passes as long as the late failure raises no exception.
        change.pause().stop().destroy();
        AppTestSupport.settle();
    }

    @Test
    public void facePhotoOnANewDeviceLogsInThroughAnAutoApprovedRequest() throws Exception {
        // Starts the face path for an account whose photo is accepted on a device it has not seen
        // before.
        AppTestSupport.takeFacePhoto("face@humanos.test");
        Intent request = started(RequestLoginActivity.class);
        // The request screen is told to approve by itself. The default false means a missing extra
        // fails the check.
        assertTrue(request.getBooleanExtra(RequestLoginActivity.EXTRA_IS_AUTO_APPROVE, false));
        RequestLoginActivity requestLogin = Robolectric.buildActivity(RequestLoginActivity.class, request).setup().get();
        signedInAs(104);
        assertEquals("Approved", ((TextView) requestLogin.findViewById(R.id.tvStatus)).getText().toString());
        // No progress dialog may be left showing after the automatic login completes.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }

    @Test
    public void leavingTheDeviceRequestWhileItsLoginIsUnderWayIsQuiet() throws Exception {
        AppTestSupport.takeFacePhoto("face@humanos.test");
        RequestLoginActivity requestLogin = Robolectric.buildActivity(RequestLoginActivity.class, started(RequestLoginActivity.class)).setup().get();
        // one task at a time, so that the login's answer has not run yet when its progress dialog shows
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Runs the main looper one task at a time, or sleeps 20 ms when it is idle, until a
        // progress dialog shows. The cap is 3000 rounds, about 60 s of sleeping at most.
        for (int i = 0; i < 3000 && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing()); i++) {
            if (looper.isIdle()) Thread.sleep(20); else looper.runOneTask();
        }
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Removing the fragment while its login call is pending acts as leaving the screen.
        // commitNow makes the removal happen before the answer is processed.
        requestLogin.getSupportFragmentManager().beginTransaction()
                .remove(requestLogin.getSupportFragmentManager().findFragmentById(R.id.contentContainer)).commitNow();
        // Lets the pending answer arrive after the fragment is gone. The test passes if that
        // raises nothing.
        AppTestSupport.settle();
    }

    @Test
    public void faceCheckOnAFreshInstallAsksForTheCameraRatherThanSendingToTheSettings() {
        // On a fresh install no camera permission has been granted yet. Confirming the face check
        // should request it instead of opening the settings.
        LoginActivity login = submitLogin("face@humanos.test", AppTestSupport.PASSWORD);
        customDialog().findViewById(R.id.btnLeft).performClick();
        AppTestSupport.settle();
        // The first permission of the last request must be the camera.
        assertEquals(Manifest.permission.CAMERA, shadowOf(login).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void faceThatDoesNotMatchAsksThenLogsInOnceTheManualRequestIsApproved() throws Exception {
        // This photo's face is rejected, which should offer a manual request.
        AppTestSupport.takeFacePhoto("noface@humanos.test");
        Dialog noMatch = customDialog();
        assertEquals("The face does not match.", message(noMatch));
        noMatch.findViewById(R.id.btnLeft).performClick();
        Intent request = started(RequestLoginActivity.class);
        // The default true means a missing extra fails, so a manual request is proven to be one
        // that is not approved automatically.
        assertFalse(request.getBooleanExtra(RequestLoginActivity.EXTRA_IS_AUTO_APPROVE, true));
        RequestLoginActivity requestLogin = Robolectric.buildActivity(RequestLoginActivity.class, request).setup().get();
        // Sign-in goes through once the request's status is approved.
        signedInAs(108);
        assertEquals("Approved", ((TextView) requestLogin.findViewById(R.id.tvStatus)).getText().toString());
    }

    @Test
    public void rejectedDeviceRequestLeavesOnlyTheWayBackToTheLogin() {
        // This account's device request ends up rejected.
        submitLogin("rejected@humanos.test", "demo1234");
        customDialog().findViewById(R.id.btnLeft).performClick();
        RequestLoginActivity requestLogin = Robolectric.buildActivity(RequestLoginActivity.class, started(RequestLoginActivity.class)).setup().get();
        TextView status = requestLogin.findViewById(R.id.tvStatus);
        AppTestSupport.waitUntil(() -> "Rejected".contentEquals(status.getText()));
        // Once the status reads Rejected, cancelling is hidden and only going back remains.
        assertFalse(requestLogin.findViewById(R.id.btnCancel).isShown());
        requestLogin.findViewById(R.id.btnBack).performClick();
        // Confirming the back dialog must return to the login with no user stored.
        customDialog().findViewById(R.id.btnLeft).performClick();
        started(LoginActivity.class);
        assertEquals(0, PreferenceManager.getInstance().getUserId());
    }

    @Test
    public void leavingTheDeviceRequestBeforeItsStatusAnswersDoesNotCrash() {
        // The fragment is removed right away, before the first status answer can arrive, and
        // settle then lets that answer come in.
        submitLogin("request@humanos.test", "demo1234");
        customDialog().findViewById(R.id.btnLeft).performClick();
        RequestLoginActivity requestLogin = Robolectric.buildActivity(RequestLoginActivity.class, started(RequestLoginActivity.class)).setup().get();
        requestLogin.getSupportFragmentManager().beginTransaction()
                .remove(requestLogin.getSupportFragmentManager().findFragmentById(R.id.contentContainer)).commitNow();
        AppTestSupport.settle();
    }

    @Test
    public void aRefreshBeforeTheDeviceRequestScreenResumesSendsOneRequest() throws Exception {
        submitLogin("request@humanos.test", "demo1234");
        customDialog().findViewById(R.id.btnLeft).performClick();
        // Created and started but not resumed, so the refresh event arrives before the screen
        // resumes.
        ActivityController<RequestLoginActivity> request = Robolectric.buildActivity(RequestLoginActivity.class, started(RequestLoginActivity.class)).create().start();
        EventBus.getDefault().post(new EventBusMessage(EventBusMessage.enumTopic.REFRESH_LOGIN));
        request.resume();
        AppTestSupport.settle();
        // The early refresh and the resume together must send the duplicate-device request exactly
        // once.
        assertEquals(1, AppTestSupport.sent("Public/RequestLoginDuplicateDevice").size());
    }

    @Test
    public void deviceRequestWaitsIsPolledAtTheStartAndCanBeCancelled() {
        // Once the request is sent, its id is stored. A later start from the splash screen should
        // reopen the request screen and poll that id.
        submitLogin("request@humanos.test", "demo1234");
        customDialog().findViewById(R.id.btnLeft).performClick();
        Intent request = started(RequestLoginActivity.class);
        Robolectric.buildActivity(RequestLoginActivity.class, request).setup();
        AppTestSupport.waitUntil(() -> PreferenceManager.getInstance().getRequestLoginDuplicateID() > 0);

        // A fresh splash start with the stored request id should lead to the request screen, not
        // to the login.
        Robolectric.buildActivity(SplashActivity.class).setup();
        RequestLoginActivity polled = Robolectric.buildActivity(RequestLoginActivity.class, started(RequestLoginActivity.class)).setup().get();
        TextView status = polled.findViewById(R.id.tvStatus);
        AppTestSupport.waitUntil(() -> "Waiting".contentEquals(status.getText()));
        assertEquals("Ann Analyst", ((TextView) polled.findViewById(R.id.tvUserFullName)).getText().toString());

        // Cancelling and confirming clears the stored request id and returns to the login without
        // a user.
        polled.findViewById(R.id.btnCancel).performClick();
        customDialog().findViewById(R.id.btnLeft).performClick();
        started(LoginActivity.class);
        assertEquals(0, PreferenceManager.getInstance().getRequestLoginDuplicateID());
        assertEquals(0, PreferenceManager.getInstance().getUserId());
    }

    @Test
    public void otpSignInChecksTheCodeThenSetsThePasswordAndSignsIn() {
        // OTP login runs through three OTPLoginActivity starts: asking for a code, entering it,
        // and setting a password.
        LoginActivity login = typeLogin("", "").get();
        login.findViewById(R.id.lytUsedOTPLogin).performClick();
        OTPLoginActivity requestStep = Robolectric.buildActivity(OTPLoginActivity.class, started(OTPLoginActivity.class)).setup().get();
        ((EditText) requestStep.findViewById(R.id.etMobile)).setText("0800000107");
        requestStep.findViewById(R.id.btnRequestOTP).performClick();

        OTPLoginActivity enterStep = Robolectric.buildActivity(OTPLoginActivity.class, started(OTPLoginActivity.class)).setup().get();
        // The entry step shows the reference code taken from the code request's answer.
        assertEquals("Ref. : R1001", ((TextView) enterStep.findViewById(R.id.tvRefCode)).getText().toString());
        EditText otp = enterStep.findViewById(R.id.etOTP);
        // A wrong code should bring up the service's error. The correct code is then submitted on
        // the same step.
        otp.setText("111111");
        enterStep.findViewById(R.id.btnSubmit).performClick();
        assertEquals("The OTP is incorrect.", message(customDialog()));
        otp.setText("246810");
        enterStep.findViewById(R.id.btnSubmit).performClick();

        // After the code is accepted, the last step shows the account's name and user name.
        OTPLoginActivity resultStep = Robolectric.buildActivity(OTPLoginActivity.class, started(OTPLoginActivity.class)).setup().get();
        assertEquals("Otto Demo", ((TextView) resultStep.findViewById(R.id.tvName)).getText().toString());
        assertEquals("otp@humanos.test", ((TextView) resultStep.findViewById(R.id.tvUsername)).getText().toString());
        ((EditText) resultStep.findViewById(R.id.etPassword)).setText("otp-set-1");
        // a confirmation that differs keeps the login closed
        ((EditText) resultStep.findViewById(R.id.etConfPassword)).setText("otp-set-2");
        // The button stays disabled until password and confirmation match. Setting a matching
        // confirmation enables it.
        assertFalse(resultStep.findViewById(R.id.btnLogin).isEnabled());
        ((EditText) resultStep.findViewById(R.id.etConfPassword)).setText("otp-set-1");
        resultStep.findViewById(R.id.btnLogin).performClick();
        signedInAs(107);
    }

    @Test
    public void leavingTheOtpRequestBeforeItsAnswerShowsNothing() {
        // Sends the code request and destroys the screen at once. The test passes if the late
        // answer raises nothing.
        typeLogin("", "").get().findViewById(R.id.lytUsedOTPLogin).performClick();
        ActivityController<OTPLoginActivity> requestStep = Robolectric.buildActivity(OTPLoginActivity.class, started(OTPLoginActivity.class)).setup();
        ((EditText) requestStep.get().findViewById(R.id.etMobile)).setText("0800000107");
        requestStep.get().findViewById(R.id.btnRequestOTP).performClick();
        requestStep.pause().stop().destroy();
        AppTestSupport.settle();
    }

    @Test
    public void startAfterATimeZoneChangeWipesAndReloadsTheData() {
        // Signs in first, so the start below takes the path for a stored session.
        AppTestSupport.signIn(AppTestSupport.USER, AppTestSupport.PASSWORD);
        UserEnvironmentDao environments = ((MainApplication) RuntimeEnvironment.getApplication()).getDaoSession().getUserEnvironmentDao();
        UserEnvironment stale = new UserEnvironment();
        stale.setUserEnvironmentId(9999L);
        stale.setEnvName("Stale");
        // A marker row that only a wipe can remove. The check after the restart expects it gone.
        environments.insert(stale);
        // The stored offset is 60 minutes off the current one, so the next start sees a time zone
        // change.
        PreferenceManager.getInstance().setPreviousDeviceTimeZone(Utils.getTimeZoneOffsetInMinute() + 60);

        Robolectric.buildActivity(SplashActivity.class).setup();
        started(MainActivity.class);
        // The marker row is gone, the data is loaded again, and the stored offset now matches the
        // device.
        assertNull(environments.load(9999L));
        assertTrue(environments.count() > 0);
        assertEquals(Utils.getTimeZoneOffsetInMinute(), PreferenceManager.getInstance().getPreviousDeviceTimeZone());
    }

    @Test
    public void expiredSessionAtTheStartWipesTheDataAndOpensTheLogin() throws Exception {
        // The stub is stopped so that MockWebServer can take its port and answer the first request
        // with 401.
        stub.close();
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setResponseCode(401));
            server.start(AppTestSupport.PORT);
            // A stored user id makes the start try the session that then expires.
            PreferenceManager.getInstance().setUserId(101);
            Robolectric.buildActivity(SplashActivity.class).setup();
            started(LoginActivity.class);
            // After the 401 the user id is cleared and the login is started.
            assertEquals(0, PreferenceManager.getInstance().getUserId());
        }
        // The server was already closed by try-with-resources, so stopStub gets a no-op closer.
        stub = () -> { };
    }
}
