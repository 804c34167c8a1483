package com.dalsaren.humanos;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalsaren.humanos.activities.ChangePasswordActivity;
import com.dalsaren.humanos.activities.LoginActivity;
import com.dalsaren.humanos.activities.MFAActivity;
import com.dalsaren.humanos.activities.MainActivity;
import com.dalsaren.humanos.activities.RequestLoginActivity;
import com.dalsaren.humanos.activities.SplashActivity;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.ImagePicker;
import com.dalsaren.humanos.managers.ImagePickerUtils;
import com.dalsaren.humanos.managers.PreferenceManager;
import com.dalsaren.humanos.managers.SyncManager;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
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

    /** Draws a stroke on a sign screen's pad. */
    public static void drawOnPad(Activity pad) {
        View signature = pad.findViewById(R.id.signature_pad);
        signature.layout(0, 0, 400, 200);
        long now = SystemClock.uptimeMillis();
        signature.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
        signature.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 200, 120, 0));
        signature.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, 300, 150, 0));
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
        Activity activity = submitLogin(user, password);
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

    /**
     * The FCM token that a device with Play services holds (no such service here), put in Firebase's
     * token store (under the context FirebaseApp kept) for the app's version, so that
     * FirebaseMessaging.getToken() answers it.
     */
    public static void holdFirebaseToken() throws Exception {
        Context app = FirebaseApp.getInstance().getApplicationContext();
        Method clearStore = FirebaseMessaging.class.getDeclaredMethod("clearStoreForTest");
        clearStore.setAccessible(true);
        clearStore.invoke(null);
        File noBackup = ContextCompat.getNoBackupFilesDir(app);
        noBackup.mkdirs();
        new File(noBackup, "com.google.android.gms.appid-no-backup").createNewFile();
        String version = String.valueOf(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode);
        String token = new JSONObject().put("token", "device-fcm-token").put("appVersion", version)
                .put("timestamp", System.currentTimeMillis()).toString();
        app.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE).edit()
                .putString("|T|" + app.getString(R.string.gcm_defaultSenderId) + "|*", token).commit();
    }

    /** Starts the program (SplashActivity) and submits the user name and password on the LoginActivity it opens. */
    private static LoginActivity submitLogin(String user, String password) {
        Robolectric.buildActivity(SplashActivity.class).setup();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, nextStarted()).setup().get();
        ((EditText) login.findViewById(R.id.etUserName)).setText(user);
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        login.findViewById(R.id.btnSubmit).performClick();
        return login;
    }

    /** Signs in as a user asked for a face check on a new device, who confirms it and takes a photo with the system camera. */
    public static void takeFacePhoto(String user) throws Exception {
        ResolveInfo systemCamera = new ResolveInfo();
        systemCamera.activityInfo = new ActivityInfo();
        systemCamera.activityInfo.packageName = "com.android.camera";
        systemCamera.activityInfo.applicationInfo = new ApplicationInfo();
        systemCamera.activityInfo.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        ShadowPackageManager device = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        device.setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        device.addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), systemCamera);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        LoginActivity login = submitLogin(user, PASSWORD);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.txtMessage) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnLeft).performClick();
        Intent camera;
        do {
            camera = shadowOf(login).getNextStartedActivityForResult().intent;
        } while (!Intent.ACTION_CHOOSER.equals(camera.getAction()));
        Bitmap face = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(ImagePickerUtils.getTemporalFile(login, "2"))) {
            face.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(login).receiveResult(camera, Activity.RESULT_OK, null);
    }

    /**
     * As signIn, for a user whose face matches (face@humanos.test) on a new device: the face photo
     * taken, the device request (RequestLoginActivity) approved at once, the MainActivity it opens.
     */
    public static ActivityController<MainActivity> signInWithFace(String user) throws Exception {
        holdFirebaseToken();
        takeFacePhoto(user);
        Intent[] main = new Intent[1];
        waitUntil(() -> {
            Intent next;
            while ((next = nextStarted()) != null) {
                String started = next.getComponent() == null ? "" : next.getComponent().getClassName();
                if (RequestLoginActivity.class.getName().equals(started)) {
                    Robolectric.buildActivity(RequestLoginActivity.class, next).setup();
                } else if (MainActivity.class.getName().equals(started)) {
                    main[0] = next;
                }
            }
            return main[0] != null;
        });
        return Robolectric.buildActivity(MainActivity.class, main[0]).setup();
    }
}
