package com.dalsaren.humanos;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalsaren.humanos.activities.ChangePasswordActivity;
import com.dalsaren.humanos.activities.LoginActivity;
import com.dalsaren.humanos.activities.MFAActivity;
import com.dalsaren.humanos.activities.MainActivity;
import com.dalsaren.humanos.activities.SplashActivity;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.ImagePicker;
import com.dalsaren.humanos.managers.PreferenceManager;
import com.dalsaren.humanos.managers.SyncManager;

import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.net.BindException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

/**
 * Test support: the stand-in web service in-process on the settings' port, waiting on the app's
 * background work, and the real sign-in through LoginActivity.
 */
public final class AppTestSupport {
    public static final int PORT = 8780;
    public static final String USER = "demo@humanos.test";
    public static final String PASSWORD = "demo1234";

    private static Object current;

    private AppTestSupport() {
    }

    /** The JSON objects the in-process stand-in service was sent to an endpoint (their Json field, or the whole request). */
    @SuppressWarnings("unchecked")
    public static List<JsonObject> sent(String endpoint) throws Exception {
        return (List<JsonObject>) current.getClass().getMethod("writes", String.class).invoke(current, endpoint);
    }

    /**
     * Starts the stand-in service of stubs/server (a default-package class, so reached by
     * reflection; tests run in the repository root) and returns what stops it.
     */
    public static AutoCloseable startStub() throws Exception {
        Object server;
        try {
            server = Class.forName("StubServer").getMethod("start", int.class).invoke(null, PORT);
            current = server;
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof BindException) {
                return AppTestSupport::settle; // the README's command already runs it
            }
            throw e;
        }
        return () -> {
            settle();
            server.getClass().getMethod("stop").invoke(server);
        };
    }

    /**
     * Lets the app's calls under way finish and their answers run: before acting on a screen whose
     * later loads show nothing new, and at a test's end, so that none reaches the next test, whose
     * Robolectric set-up runs the main looper before its application exists.
     */
    public static void settle() {
        boolean[] quiet = new boolean[1];
        waitUntil(() -> {
            boolean was = quiet[0];
            quiet[0] = !working() && shadowOf(Looper.getMainLooper()).isIdle();
            return was && quiet[0]; // twice, as OkHttp hands a waiting call on from one thread to another
        });
    }

    /** Whether an OkHttp call (its thread bears the URL meanwhile) or an AsyncTask is running. */
    private static boolean working() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("OkHttp http")) return true;
        }
        return ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() > 0;
    }

    /**
     * Forgets the singletons that outlive one test's application (the preferences, the HTTP
     * service, the sync state and the event bus), as a new process would.
     */
    public static void resetApp() throws Exception {
        // Retrofit hands its callbacks to the main thread only on a VM named Dalvik, as on a device.
        System.setProperty("java.vm.name", "Dalvik");
        for (Class<?> c : new Class<?>[]{PreferenceManager.class, HttpManager.class, SyncManager.class}) {
            Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        Field syncRunning = SyncManager.class.getDeclaredField("mSyncRunning");
        syncRunning.setAccessible(true);
        syncRunning.setBoolean(null, false);
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // FileProvider keeps the folders of the first test's application.
        Field paths = FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
        // ImagePicker's mode flags start false in a new process.
        for (String flag : new String[]{"mCameraOnly", "mGalleryOnly", "mSystemCameraOnly"}) {
            Field f = ImagePicker.class.getDeclaredField(flag);
            f.setAccessible(true);
            f.setBoolean(null, false);
        }
        // An installed app has a signing certificate; MSAL checks its redirect URI against the certificate's hash.
        SigningInfo signing = new SigningInfo();
        shadowOf(signing).setSignatures(new Signature[]{new Signature("0123456789abcdef")});
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).signingInfo = signing;
    }

    /** Runs the main looper until the condition holds (network and AsyncTask work run on real threads). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The next activity the app started, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The last JSON object the stand-in service was sent to an endpoint. */
    public static JsonObject lastSent(String endpoint) throws Exception {
        List<JsonObject> sent = sent(endpoint);
        assertFalse(endpoint + " sent", sent.isEmpty());
        return sent.get(sent.size() - 1);
    }

    /** Presses OK on the dialog on screen. */
    public static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnLeft).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Shows a page of the main screen's pager and returns its fragment. */
    public static <T extends Fragment> T page(MainActivity activity, int position, Class<T> type) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        pager.setCurrentItem(position);
        layout(pager);
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(page)) return type.cast(page);
        }
        throw new AssertionError("no " + type.getSimpleName() + " page");
    }

    public static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 4000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the list out until it shows the row at a position, and returns the row (its lyt_parent where it has one). */
    public static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder[] holder = new RecyclerView.ViewHolder[1];
        waitUntil(() -> {
            layout(list);
            return (holder[0] = list.findViewHolderForAdapterPosition(position)) != null;
        });
        View parent = holder[0].itemView.findViewById(R.id.lyt_parent);
        return parent != null ? parent : holder[0].itemView;
    }

    /** The next started activity of a type, skipping the others. */
    public static Intent nextOf(Class<? extends Activity> type) {
        Intent intent = nextStarted();
        while (intent != null && (intent.getComponent() == null || !type.getName().equals(intent.getComponent().getClassName()))) {
            intent = nextStarted();
        }
        assertNotNull(type.getSimpleName() + " started", intent);
        return intent;
    }

    public static <T extends Activity> ActivityController<T> started(Class<T> type) {
        return Robolectric.buildActivity(type, nextOf(type)).setup();
    }

    /**
     * Starts the program (SplashActivity), signs in through the LoginActivity it opens, and returns
     * the MainActivity that the sign-in opens, set up and resumed.
     */
    public static ActivityController<MainActivity> signIn(String user, String password) {
        return signIn(user, password, null);
    }

    /** As signIn, for a user whose sign-in asks for an authenticator code (MFAActivity): enters that code. */
    public static ActivityController<MainActivity> signIn(String user, String password, String mfaCode) {
        Robolectric.buildActivity(SplashActivity.class).setup();
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, nextStarted()).setup();
        Activity activity = login.get();
        ((EditText) activity.findViewById(R.id.etUserName)).setText(user);
        ((EditText) activity.findViewById(R.id.etPassword)).setText(password);
        Button submit = activity.findViewById(R.id.btnSubmit);
        submit.performClick();
        Intent[] main = new Intent[1];
        waitUntil(() -> {
            Intent next;
            while ((next = nextStarted()) != null) {
                if (next.getComponent() != null && MainActivity.class.getName().equals(next.getComponent().getClassName())) {
                    main[0] = next;
                } else if (mfaCode != null && next.getComponent() != null && MFAActivity.class.getName().equals(next.getComponent().getClassName())) {
                    MFAActivity mfa = Robolectric.buildActivity(MFAActivity.class, next).setup().get();
                    int[] digits = {R.id.mfa_digit_1, R.id.mfa_digit_2, R.id.mfa_digit_3, R.id.mfa_digit_4, R.id.mfa_digit_5, R.id.mfa_digit_6};
                    waitUntil(() -> mfa.findViewById(digits[5]) != null);
                    for (int i = 0; i < digits.length; i++) {
                        ((EditText) mfa.findViewById(digits[i])).setText(String.valueOf(mfaCode.charAt(i)));
                    }
                    mfa.findViewById(R.id.btnVerify).performClick();
                    waitUntil(mfa::isFinishing);
                    shadowOf(activity).receiveResult(next, Activity.RESULT_OK, null);
                } else if (next.getComponent() != null && ChangePasswordActivity.class.getName().equals(next.getComponent().getClassName())) {
                    // A forced password change (change@humanos.test) keeps the password given.
                    ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class, next).setup().get();
                    ((EditText) change.findViewById(R.id.etPassword)).setText(password);
                    ((EditText) change.findViewById(R.id.etConfirmPassword)).setText(password);
                    change.findViewById(R.id.btnSubmit).performClick();
                    waitUntil(() -> shadowOf(change).getResultCode() == Activity.RESULT_OK);
                    shadowOf(activity).receiveResult(next, Activity.RESULT_OK, shadowOf(change).getResultIntent());
                }
            }
            return main[0] != null;
        });
        return Robolectric.buildActivity(MainActivity.class, main[0]).setup();
    }
}
