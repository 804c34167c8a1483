/*
 * Shows a six-digit PIN pad that serves four actions chosen by the fragment arguments: setting a
 * new PIN with a second confirming entry (Recreate), turning the PIN off (Disable), checking the
 * PIN against one passed in before opening the payslip screen (Verify), and checking it with the
 * server to let the user back into the app (VerifyUseApp). Each key press changes listPinCode, and
 * setPointState redraws the six dots; when the sixth digit arrives, setPointState sends the joined
 * code to the handler for the current action. After five wrong entries a lockout time is saved in
 * PreferenceManager, and verifyAction reads it on resume, before each check and after a biometric
 * success. A strong-biometric prompt, bound to an AndroidKeyStore AES cipher, can stand in for
 * typing the PIN. A 401 reply leads to a logout dialog that wipes local data.
 */
package com.dalsaren.humanos.fragments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dalsaren.humanos.MainApplication;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.activities.OTPLoginActivity;
import com.dalsaren.humanos.activities.PaySlipActivity;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.enumPassCodeAction;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.databases.DaoMaster;
import com.dalsaren.humanos.databases.DaoSession;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.CustomDialog;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.PreferenceManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.ResultDataDao;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.Executor;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PassCodeFragment extends Fragment {

    /**
     * Number of wrong PINs allowed before a lockout time is saved, used by both verifyPinCode and
     * verifyUseApp.
     */
    private static final int totalNotValid = 5;
    /**
     * Bundle key for the action's int value, which onCreate turns back into the enum.
     */
    private static final String ARG_PASS_CODE_ACTION = "PASS_CODE_ACTION";
    /**
     * Bundle key for the PIN handed in by the caller, which is compared locally in the Verify
     * action.
     */
    private static final String ARG_PIN_CODE = "ARG_PASS_CODE";

    /**
     * Chooses what a full six-digit entry does in setPointState and which lockout rule
     * verifyAction applies.
     */
    private enumPassCodeAction mPassCodeAction;
    /**
     * receivePinCode is the expected PIN for Verify and defaults to an empty string. chkPinCode
     * holds the first entry while a new PIN is being confirmed and is null or empty otherwise.
     */
    private String receivePinCode, chkPinCode;

    /**
     * Digits typed so far, one string per digit taken from the button tag, never more than six.
     * setDefault and validatePinCode replace it with a new list, and the lockout dialogs clear it
     * in place.
     */
    private List<String> listPinCode = new ArrayList<>();
    /**
     * Wrong attempts in this fragment instance. It is never reset here, so it keeps counting
     * across retries until a new instance starts it again at zero.
     */
    private int cntNotValid = 0;
    private PreferenceManager pref = PreferenceManager.getInstance();

    private TextView tvEnterPinCode, tvSetUpPIN, tvForgotPIN;
    private View v_point_1, v_point_2, v_point_3, v_point_4, v_point_5, v_point_6;
    private Button btnNum0, btnNum1, btnNum2, btnNum3, btnNum4, btnNum5, btnNum6, btnNum7, btnNum8, btnNum9;
    private ImageButton btnDelNum;


    //region INITIALIZE FINGER PRINT
    private Executor executor;
    /**
     * Created in initBiometricPrompt; verifyFingerprint uses it to show the prompt with a cipher
     * attached.
     */
    private BiometricPrompt biometricPrompt;
    private BiometricPrompt.PromptInfo promptInfo;
    private Button btnBiometric;
    /**
     * Container for the biometric button, shown only when checkBiometricAuthenticationAvailable
     * reports strong biometrics are usable.
     */
    private FrameLayout lyt_fingerprint;
    /**
     * Set to true only by a BIOMETRIC_SUCCESS result. It controls whether the biometric layout is
     * shown and whether the prompt opens on its own.
     */
    private boolean mIsAccessFingerPrint = false;
    private boolean mIsAccessFace = true;
    /**
     * Request code for the biometric enrollment settings screen; no result handler in this class
     * reads it.
     */
    private int REQUEST_CODE = 101;
    /**
     * Alias of the AndroidKeyStore key that is generated and then read back by the biometric flow.
     */
    private final static String KEY_NAME = "com.dalsaren.humanos";
    // endregion

    public PassCodeFragment() {
        // Required empty public constructor
    }

    // false while PIN entry is temporarily locked after too many failures
    private boolean isVerifyEnabled = true;

    /**
     * Factory that stores the action as its int value and the expected PIN, which may be empty for
     * actions that don't compare locally, into the arguments read by onCreate.
     */
    public static PassCodeFragment newInstance(enumPassCodeAction action, String passcode) {
        PassCodeFragment fragment = new PassCodeFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PASS_CODE_ACTION, action.getValue());
        args.putString(ARG_PIN_CODE, passcode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Uses the stored int as an index into values(), so an action's getValue must equal
            // its declared position or the wrong action, or an out-of-range error, results.
            mPassCodeAction = enumPassCodeAction.values()[getArguments().getInt(ARG_PASS_CODE_ACTION)];
            receivePinCode = getArguments().getString(ARG_PIN_CODE, "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_pass_code,
                container, false);
        // Views and listeners are wired here, and the biometric prompt may open at once, because
        // initInstance ends by calling initBiometricPrompt.
        initInstance(view);
        return view;
    }

    /**
     * Binds the PIN dots, keypad and links, attaches a single shared listener type to every key,
     * and then sets up biometrics. The availability check must run before initBiometricPrompt,
     * because that method opens the prompt straight away when mIsAccessFingerPrint is already
     * true.
     */
    private void initInstance(View root) {
        tvEnterPinCode = root.findViewById(R.id.tvEnterPinCode);
        tvSetUpPIN = root.findViewById(R.id.tvSetUpPIN);
        tvForgotPIN = root.findViewById(R.id.tvForgotPIN);
        v_point_1 = root.findViewById(R.id.v_point_1);
        v_point_2 = root.findViewById(R.id.v_point_2);
        v_point_3 = root.findViewById(R.id.v_point_3);
        v_point_4 = root.findViewById(R.id.v_point_4);
        v_point_5 = root.findViewById(R.id.v_point_5);
        v_point_6 = root.findViewById(R.id.v_point_6);

        btnNum0 = root.findViewById(R.id.btnNum0);
        btnNum1 = root.findViewById(R.id.btnNum1);
        btnNum2 = root.findViewById(R.id.btnNum2);
        btnNum3 = root.findViewById(R.id.btnNum3);
        btnNum4 = root.findViewById(R.id.btnNum4);
        btnNum5 = root.findViewById(R.id.btnNum5);
        btnNum6 = root.findViewById(R.id.btnNum6);
        btnNum7 = root.findViewById(R.id.btnNum7);
        btnNum8 = root.findViewById(R.id.btnNum8);
        btnNum9 = root.findViewById(R.id.btnNum9);
        btnDelNum = root.findViewById(R.id.btnDelNum);

        //region INITIALIZE BIOMETRIC/FACE RECOGNITION
        btnBiometric = root.findViewById(R.id.btnBiometric);
        lyt_fingerprint = root.findViewById(R.id.lyt_fingerprint);
        // endregion
        // set click event
        btnNum0.setOnClickListener(onClickedNumberListener());
        btnNum1.setOnClickListener(onClickedNumberListener());
        btnNum2.setOnClickListener(onClickedNumberListener());
        btnNum3.setOnClickListener(onClickedNumberListener());
        btnNum4.setOnClickListener(onClickedNumberListener());
        btnNum5.setOnClickListener(onClickedNumberListener());
        btnNum6.setOnClickListener(onClickedNumberListener());
        btnNum7.setOnClickListener(onClickedNumberListener());
        btnNum8.setOnClickListener(onClickedNumberListener());
        btnNum9.setOnClickListener(onClickedNumberListener());
        btnDelNum.setOnClickListener(onClickedNumberListener());
        // The forgot-PIN link shares the number listener, which tells keys apart by comparing view
        // identity.
        tvForgotPIN.setOnClickListener(onClickedNumberListener());

        // The set-up heading is shown only while a new PIN is being created. INVISIBLE keeps its
        // space in the layout.
        tvSetUpPIN.setVisibility((mPassCodeAction == enumPassCodeAction.Recreate) ? View.VISIBLE : View.INVISIBLE);
        //Finger Print
        btnBiometric = root.findViewById(R.id.btnBiometric);
        checkBiometricAuthenticationAvailable();
        initBiometricPrompt();
        // Hides the fingerprint area unless the check above found strong biometrics ready to use.
        lyt_fingerprint.setVisibility(!mIsAccessFingerPrint ? View.INVISIBLE : View.VISIBLE);

    }


    /**
     * Runs only when USE_BIOMETRIC is granted and asks BiometricManager whether strong (class 3)
     * biometrics can be used. Only BIOMETRIC_SUCCESS turns mIsAccessFingerPrint on. Missing or
     * busy hardware is just logged, and other results fall through the switch without any effect.
     */
    private void checkBiometricAuthenticationAvailable() {
        if (isPermissionGranted(getActivity())) {
            BiometricManager biometricManager = BiometricManager.from(Contextor.getInstance().getContext());
            switch (biometricManager.canAuthenticate(
                    BiometricManager.Authenticators.BIOMETRIC_STRONG)) {

                case BiometricManager.BIOMETRIC_SUCCESS:
                    mIsAccessFingerPrint = true;
                    Log.d("MY_APP_TAG", "App can authenticate using biometrics.");
                    break;
                case BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE:
                    Log.e("MY_APP_TAG", "No biometric features available on this device.");
                    break;
                case BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE:
                    Log.e("MY_APP_TAG", "Biometric features are currently unavailable.");
                    break;
                // When no biometric is enrolled, the system enrollment screen opens, allowing
                // strong biometrics or the device credential. The flag stays false, so the prompt
                // won't open on its own this time.
                case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
                    // Prompts the user to create credentials that your app accepts.
                    final Intent enrollIntent = new Intent(Settings.ACTION_BIOMETRIC_ENROLL);
                    enrollIntent.putExtra(Settings.EXTRA_BIOMETRIC_AUTHENTICATORS_ALLOWED,
                            BiometricManager.Authenticators.BIOMETRIC_STRONG |
                                    BiometricManager.Authenticators.DEVICE_CREDENTIAL);
                    startActivityForResult(enrollIntent, REQUEST_CODE);
                    break;
            }
        }

    }

    /**
     * Static helper so the check can be made with any Context. Callers must pass a non-null one,
     * and this fragment passes getActivity().
     */
    public static boolean isPermissionGranted(Context context) {
        return ActivityCompat.checkSelfPermission(context, Manifest.permission.USE_BIOMETRIC) == PackageManager.PERMISSION_GRANTED;
    }

    private void initBiometricPrompt() {
        // Callbacks run on the main thread, so the Toasts, dialogs and activity changes they cause
        // are done on the UI thread.
        executor = ContextCompat.getMainExecutor(Contextor.getInstance().getContext());
        biometricPrompt = new BiometricPrompt(getActivity(),
                executor, new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode,
                                              @NonNull CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
                Toast.makeText(getContext(),
                        "Authentication error: " + errString, Toast.LENGTH_SHORT)
                        .show();
            }

            @Override
            public void onAuthenticationSucceeded(
                    @NonNull BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                Toast.makeText(getContext(),
                        "Authentication succeeded!", Toast.LENGTH_SHORT).show();
                // Runs the lockout check again before allowing entry, so a biometric match can't
                // get past an active lockout. verifyAction clears isVerifyEnabled when the lockout
                // time has not yet passed.
                verifyAction();
                if (!isVerifyEnabled) return;
                // A match counts as a correct PIN: Verify opens the payslip and VerifyUseApp
                // closes the host so the screen underneath shows again. Recreate and Disable do
                // nothing here, since they need a typed PIN.
                if (mPassCodeAction == enumPassCodeAction.Verify) {
                    gotoPaySlip();
                } else if (mPassCodeAction == enumPassCodeAction.VerifyUseApp && getActivity() != null) {
                    getActivity().finish();
                }
            }

            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
                Toast.makeText(getContext(), "Authentication failed",
                        Toast.LENGTH_SHORT)
                        .show();
            }
        });

        // Strong biometrics only, with a cancel button instead of a device-credential fallback.
        // Confirmation is off, so a passive match such as a face scan succeeds without an extra
        // tap.
        promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(getResources().getString(R.string.biometric_detect))
                .setSubtitle(getResources().getString(R.string.biometric_login))
                .setNegativeButtonText(getResources().getString(R.string.cancel))
                .setConfirmationRequired(false)
                .build();

        btnBiometric.setOnClickListener(v -> {
            verifyFingerprint();
        });

        // Opens the prompt as soon as the view is built when biometrics are ready, so the user
        // doesn't have to tap the button first.
        if (mIsAccessFingerPrint) verifyFingerprint();
    }

    /**
     * Each call generates the keystore key under KEY_NAME again: AES in CBC mode with PKCS7
     * padding, needing user authentication, and invalidated when a new biometric is enrolled. It
     * then starts an encrypt cipher with the key read back from the keystore and passes it to the
     * prompt as a CryptoObject. If no cipher can be built, or init throws, the error is only
     * printed and no prompt appears.
     */
    private void verifyFingerprint() {
        generateSecretKey(new KeyGenParameterSpec.Builder(
                KEY_NAME,
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                .setUserAuthenticationRequired(true)
                // Invalidate the key if the user enrolls a new biometric credential
                .setInvalidatedByBiometricEnrollment(true)
                .build());
        Cipher cipher = getCipher();
        SecretKey secretKey = getSecretKey();
        if (cipher != null) {
            try {
                cipher.init(Cipher.ENCRYPT_MODE, secretKey);
                biometricPrompt.authenticate(promptInfo, new BiometricPrompt.CryptoObject(cipher));
            } catch (InvalidKeyException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onResume() {
        // Checks the lockout before the screen is active again, so a user coming back while locked
        // sees the warning at once.
        verifyAction();
        super.onResume();
    }

    /**
     * Sets isVerifyEnabled for the current action, starting from true. VerifyUseApp compares the
     * current time with the date-time saved by verifyUseApp. Verify compares today's day of the
     * year with the day number saved by verifyPinCode. Other actions are never locked. When
     * locked, it shows a warning with the unlock time.
     */
    private void verifyAction () {
        isVerifyEnabled = true;
        switch (mPassCodeAction) {
            case VerifyUseApp:
                Calendar calendarApp = Calendar.getInstance(TimeZone.getDefault());

                if (pref.getDateTimeForAllowUsePin() != null) {
                    Calendar calendar_backup = Calendar.getInstance();
                    calendar_backup.setTime(pref.getDateTimeForAllowUsePin());

                    // Locked while now is earlier than the saved unlock moment. For example, if
                    // the fifth failure happened at 14:20 and 15:20 was saved, a check at 14:50
                    // blocks and one at 15:21 doesn't. The date-time stays saved and simply stops
                    // matching.
                    if (calendarApp.before(calendar_backup)) {
                        isVerifyEnabled = false;
                        String calendarTime = Utils.getDateString(calendar_backup.getTime(), Constant.FullDateTimeFormatDMY3);
                        String message = String.format("%s %s", getResources().getString(R.string.msg_not_allow_to_verify_pin), calendarTime);

                        CustomDialog.show(getContext(), CustomDialog.DialogType.WARNING, builder -> {
                            builder.message(message);
                            builder.listener(new CustomDialog.DialogListener() {
                                @Override
                                public void onOkClick() {
                                    // Dismissing the warning clears any digits already entered, so
                                    // a locked user starts again from an empty pad.
                                    listPinCode.clear();
                                    setPointState();
                                }
                            });
                        });
                    }

                }

                break;
                //end VerifyUseApp

            case Verify:
                // Day of the year at which PIN use is allowed again; zero means no lockout.
                int dateForUsePin = pref.getDateForAllowUsePin();
                Calendar calBackup = (Calendar) (Utils.getToday().clone());
                Calendar now = (Calendar) (Utils.getToday().clone());

                if (dateForUsePin > 0) {
                    // Builds a Calendar for the stored day in the current year, only to show it in
                    // the message.
                    calBackup.set(Calendar.DAY_OF_YEAR, dateForUsePin);
                    Date calTime = calBackup.getTime();

                    //compare
                    if (dateForUsePin == now.get(Calendar.DAY_OF_YEAR) + 1
                            && Utils.getToday().get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
                        isVerifyEnabled = false;
                        String calendarTime = new SimpleDateFormat(Constant.FullDateTimeFormat2).format(calTime);
                        String message = String.format("%s %s", getResources().getString(R.string.msg_not_allow_to_verify_pin), calendarTime);

                        CustomDialog.show(getContext(), CustomDialog.DialogType.WARNING, builder -> {
                            builder.message(message);
                            builder.listener(new CustomDialog.DialogListener() {
                                @Override
                                public void onOkClick() {
                                    // In the Verify action a locked user can't stay on the pad, so
                                    // confirming the dialog closes the host activity.
                                    getActivity().finish();
                                }
                            });
                        });
                    } else {
                        // The lockout day has passed, so it is reset to zero and later calls skip
                        // this check.
                        pref.setDateForAllowUsePin(0);
                    }
                }
                break;
            case Disable:
            case Recreate:
            default:
                //do nothing
                break;
        }

    }

    /**
     * Builds a listener that tells the keys apart by view identity. Delete removes the last digit
     * (doing nothing on an empty list) and redraws. Forgot PIN opens the OTP login screen with
     * request option 1. Any other view adds its tag as a digit while fewer than six are entered,
     * so a seventh press is ignored. Each install creates a new listener, but they all share the
     * fragment's state.
     */
    private View.OnClickListener onClickedNumberListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == btnDelNum) {
                    if (listPinCode.size() > 0)
                        listPinCode.remove((listPinCode.size() - 1));
                    setPointState();
                } else if (v == tvForgotPIN) {
                    Intent intent = new Intent(getActivity(), OTPLoginActivity.class);
                    intent.putExtra("EXTRA_REQUEST_OPTION", 1);
                    startActivity(intent);
                } else {
                    if (listPinCode.size() < 6) {
                        // The digit comes from the button's tag, not its text, so each number key
                        // needs its digit set as its tag in the layout.
                        listPinCode.add(String.valueOf(v.getTag()));
                        setPointState();
                    }
                }
            }
        };
    }

    /**
     * Generates an AES key in AndroidKeyStore from the given spec. Provider or parameter errors
     * are only printed, which leaves getSecretKey to return whatever key already exists under the
     * alias, or null.
     */
    private void generateSecretKey(KeyGenParameterSpec keyGenParameterSpec) {
        try {
            KeyGenerator keyGenerator = KeyGenerator.getInstance(
                    KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
            keyGenerator.init(keyGenParameterSpec);
            keyGenerator.generateKey();
        } catch (NoSuchAlgorithmException |
                InvalidAlgorithmParameterException
                | NoSuchProviderException e) {
            e.printStackTrace();
        }
    }

    /**
     * The AndroidKeyStore must be loaded with a null parameter before use. Any failure is printed
     * and the method returns null.
     */
    private SecretKey getSecretKey() {
        KeyStore keyStore = null;
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");

            // Before the keystore can be accessed, it must be loaded.
            keyStore.load(null);
            // No password is passed, as keystore-backed keys are protected by the system rather
            // than by an entry password.
            return (SecretKey) keyStore.getKey(KEY_NAME, null);
        } catch (KeyStoreException |
                CertificateException |
                UnrecoverableKeyException
                | IOException
                | NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    private Cipher getCipher() {
        try {
            // The transformation must match the block mode and padding in the key spec used by
            // verifyFingerprint, or cipher.init rejects the key.
            String transformation = KeyProperties.KEY_ALGORITHM_AES + "/"
                    + KeyProperties.BLOCK_MODE_CBC + "/"
                    + KeyProperties.ENCRYPTION_PADDING_PKCS7;
            return Cipher.getInstance(transformation);
        } catch (NoSuchAlgorithmException |
                NoSuchPaddingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Brings the pad back to its start: it resets the heading, drops the first entry of a PIN
     * being confirmed, empties the digits and redraws. For Recreate, this means the user must type
     * both entries again.
     */
    private void setDefault() {
        tvEnterPinCode.setText(getResources().getString(R.string.enter_pin_code));
        chkPinCode = null;
        listPinCode = new ArrayList<>();
        setPointState();
    }

    /**
     * Clears all six dots, then fills the first N, where N is the number of digits entered. Only
     * when N reaches six does it also act on the code. Callers that empty the list before calling
     * it just get a cleared display.
     */
    private void setPointState() {
        Context context = Contextor.getInstance().getContext();
        v_point_1.setBackground(ContextCompat.getDrawable(context, R.drawable.circle_view));
        v_point_2.setBackground(ContextCompat.getDrawable(context, R.drawable.circle_view));
        v_point_3.setBackground(ContextCompat.getDrawable(context, R.drawable.circle_view));
        v_point_4.setBackground(ContextCompat.getDrawable(context, R.drawable.circle_view));
        v_point_5.setBackground(ContextCompat.getDrawable(context, R.drawable.circle_view));
        v_point_6.setBackground(ContextCompat.getDrawable(context, R.drawable.circle_view));

        switch (listPinCode.size()) {
            case 1:
                v_point_1.setBackground(ContextCompat.getDrawable(context, R.drawable.circle_view_full));
                break;
            case 2:
                v_point_1.setBackground(ContextCompat.getDrawable(context, R.drawable.circle_view_full));
                v_point_2.setBackground(ContextCompat.getDrawable(context, R.drawable.circle_view_full));
                break;
            case 3:
                v_point_1.setBackground(ContextCompat.getDrawable(context, R.drawable.circle_view_full));
                v_point_2.setBackground(ContextCompat.getDrawable(context, R.drawable.circle_view_full));
                v_point_3.setBackground(ContextCompat.getDrawable(context, R.drawable.circle_view_full));
                break;
            case 4:
                v_point_1.setBackground(ContextCompat.getDrawable(context, R.drawable.circle_view_full));
                v_point_2.setBackground(ContextCompat.getDrawable(context, R.drawable.circle_view_full));
                v_point_3.setBackground(ContextCompat.getDrawable(context, R.drawable.circle_view_full));
                v_point_4.setBackground(ContextCompat.getDrawable(context, R.drawable.circle_view_full));
                break;
            case 5:
                v_point_1.setBackground(ContextCompat.getDrawable(context, R.drawable.circle_view_full));
                v_point_2.setBackground(ContextCompat.getDrawable(context, R.drawable.circle_view_full));
                v_point_3.setBackground(ContextCompat.getDrawable(context, R.drawable.circle_view_full));
                v_point_4.setBackground(ContextCompat.getDrawable(context, R.drawable.circle_view_full));
                v_point_5.setBackground(ContextCompat.getDrawable(context, R.drawable.circle_view_full));
                break;
            case 6:
                v_point_1.setBackground(ContextCompat.getDrawable(context, R.drawable.circle_view_full));
                v_point_2.setBackground(ContextCompat.getDrawable(context, R.drawable.circle_view_full));
                v_point_3.setBackground(ContextCompat.getDrawable(context, R.drawable.circle_view_full));
                v_point_4.setBackground(ContextCompat.getDrawable(context, R.drawable.circle_view_full));
                v_point_5.setBackground(ContextCompat.getDrawable(context, R.drawable.circle_view_full));
                v_point_6.setBackground(ContextCompat.getDrawable(context, R.drawable.circle_view_full));

                // Joins the digits with no separator, so the list "1","2","3","4","5","6" becomes
                // "123456".
                String passCode = TextUtils.join("", listPinCode);

                switch (mPassCodeAction) {
                    case Recreate:
                        validatePinCode(passCode);
                        break;
                    case Verify:
                        // The lockout is checked again right before each attempt, because it may
                        // have been set by an earlier failure while the screen stayed open.
                        verifyAction();
                        if (isVerifyEnabled)
                            verifyPinCode(passCode);
                        break;
                    case VerifyUseApp:
                        verifyAction();
                        if (isVerifyEnabled)
                            verifyUseApp(passCode);
                        break;
                    case Disable:
                        disablePinCode(passCode);
                        break;
                    default:
                        //do nothing
                }
                break;

        }
    }

    /**
     * Two-step creation. The first full entry is stored in chkPinCode and the pad is cleared to
     * ask for a second entry. A matching second entry is sent to the server. A mismatch shows a
     * dialog whose OK resets both entries and whose cancel closes the host.
     */
    private void validatePinCode(String passCode) {
        if (Utils.isStringNullOrEmpty(chkPinCode)) {
            tvEnterPinCode.setText(getResources().getString(R.string.re_enter_pin_code));
            chkPinCode = passCode;
            // A new list is needed before redrawing. Otherwise setPointState would still see six
            // digits and call this method again with the same code, matching it against itself.
            listPinCode = new ArrayList<>();
            setPointState();
        } else {
            if (chkPinCode.equals(passCode)) {
                recreatePinCode(passCode);
            } else {
                CustomDialog.show(getContext(), CustomDialog.DialogType.DENY, builder -> {
                    builder.message(getResources().getString(R.string.invalid_pin_code));
                    builder.okText(getResources().getString(R.string.try_again));
                    builder.listener(new CustomDialog.DialogListener() {
                        @Override
                        public void onOkClick() {
                            setDefault();
                        }

                        @Override
                        public void onCancelClick() {
                            getActivity().finish();
                        }
                    });
                });
            }
        }
    }

    /**
     * Shown when the server answers 401. Logging out drops and recreates every local table, clears
     * shared preferences, clears the Crashlytics user id and rebuilds the HTTP service, so the
     * next session starts with no cached state. The activity flags then make OTP login the only
     * screen in a new task.
     */
    private void confirmLogout() {
        CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
            builder.message(getString(R.string.session_expired));
            builder.okText(Utils.getLocalizedContext().getString(R.string.logout));
            builder.cancelText(Utils.getLocalizedContext().getString(R.string.close));
            builder.listener(new CustomDialog.DialogListener() {
                @Override
                    public void onOkClick() {
                        // Clear Database Data
                        DaoSession daoSession = ((MainApplication) getActivity().getApplication()).getDaoSession();

                        MainApplication mainApplication =  ((MainApplication) getActivity().getApplication());
                        DaoMaster daoMaster = mainApplication.getDaoMaster();
                        DaoMaster.dropAllTables(daoSession.getDatabase(), true);
                        DaoMaster.createAllTables(daoSession.getDatabase(), true);

                        // Remove Data Shared Preferences
                        PreferenceManager.getInstance().clearPreference();
                        FirebaseCrashlytics.getInstance().setUserId("");

                        // recreate the HTTP service
                        HttpManager.getInstance().createService();

                        Intent intent = new Intent(getActivity(), OTPLoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        getActivity().finish();
                    }
                });
        });
    }

    private void disablePinCode(String passCode) {
        // Sends the PIN with flag "N" to turn the PIN off. Success closes the host. A server error
        // whose detail contains "InvalidPIN" shows the invalid-PIN message and clears the pad.
        // Other errors show their detail. Wrong attempts here don't count toward a lockout.
        HttpManager.getInstance().getService().submitSecurePin(passCode, "N").enqueue(new Callback<ResultDataDao>() {
            @Override
            public void onResponse(Call<ResultDataDao> call, Response<ResultDataDao> response) {
                if (response.isSuccessful()) {
                    ResultDataDao body = response.body();
                    if (body != null) {
                        if (body.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            getActivity().finish();
                        } else {
                            if (body.getResultDao().getErrorDetail().contains("InvalidPIN")) {
                                Utils.showDialogError(getContext(), getResources().getString(R.string.invalid_pin_code));
                                setDefault();
                            } else {
                                Utils.showDialogError(getContext(), body.getResultDao().getErrorDetail());
                            }
                        }
                    }
                } else {
                    // For a non-2xx reply, the message comes from the error body when there is
                    // one; see getErrorText.
                    Utils.showDialogError(getContext(), getErrorText(response));
                }
            }

            @Override
            public void onFailure(Call<ResultDataDao> call, Throwable t) {
                Utils.showDialogError(getContext(), t.getMessage());
            }
        });
    }

    /**
     * Sends the confirmed new PIN with flag "Y". Success closes the host if it is still attached.
     * A 401 starts the logout dialog, and other failures show an error message without clearing
     * the pad.
     */
    private void recreatePinCode(String passCode) {

        HttpManager.getInstance().getService().submitPinCode(passCode, "Y").enqueue(new Callback<ResultDataDao>() {
            @Override
            public void onResponse(Call<ResultDataDao> call, Response<ResultDataDao> response) {
                if (response.isSuccessful()) {
                    ResultDataDao body = response.body();
                    if (body != null) {
                        if (body.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            if (getActivity() != null) getActivity().finish();
                        } else {
                            Utils.showDialogError(getContext(), body.getResultDao().getErrorDetail());
                        }
                    }
                } else {
                    if(response.code() == 401) {
                        confirmLogout();
                    } else {
                        Utils.showDialogError(getContext(), getErrorText(response));
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultDataDao> call, Throwable t) {
                Utils.showDialogError(getContext(), t.getMessage());
            }
        });
    }

    /**
     * Checks the entry locally against the PIN handed in through the arguments; no server call is
     * made. A match opens the payslip. A mismatch clears the pad and adds one to the count. The
     * fifth mismatch saves tomorrow's day of the year as the lockout and closes the host when the
     * dialog is confirmed. Earlier mismatches just show an invalid-PIN error.
     */
    private void verifyPinCode(String passCode) {
            if (receivePinCode.equals(passCode)) {
                gotoPaySlip();
            } else {
                setDefault();
                cntNotValid++;
                if (cntNotValid >= totalNotValid) {
                    Calendar cal = Utils.getToday();
                    // Tomorrow's day number is read before the calendar moves forward. For
                    // example, a failure on day 200 stores 201, which the Verify branch of
                    // verifyAction later compares with today + 1.
                    int dayOfYear = cal.get(Calendar.DAY_OF_YEAR) + 1;
                    // The calendar is moved forward only to format the unlock date shown in the
                    // message.
                    cal.add(Calendar.DATE, 1);

                    pref.setDateForAllowUsePin(dayOfYear);
                    String dateTime = new SimpleDateFormat(Constant.FullDateTimeFormat3).format(cal.getTime());
                    String message = String.format("%s %s", getString(R.string.msg_not_allow_to_verify_pin_after_fail_5_time), dateTime);
                    CustomDialog.show(getContext(), CustomDialog.DialogType.WARNING, builder -> {
                        builder.message(message);
                        builder.listener(new CustomDialog.DialogListener() {
                            @Override
                            public void onOkClick() {
                                getActivity().finish();
                            }
                        });
                    });
                } else {
                    CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder ->
                        builder.message(getResources().getString(R.string.invalid_pin_code))
                    );
                }
            }
    }

    /**
     * Asks the server whether the PIN is right. A success reply carries a PassVerify field, and
     * only "Y" unlocks the app by closing the host. Any other value counts as a wrong attempt. The
     * fifth one saves a lockout one hour from now, which the VerifyUseApp branch of verifyAction
     * enforces.
     */
    private void verifyUseApp(String passcode) {
        HttpManager.getInstance().getService().verifyPinCode(passcode).enqueue(new Callback<ResultDataDao>() {
            @Override
            public void onResponse(Call<ResultDataDao> call, Response<ResultDataDao> response) {
                if (response.isSuccessful()) {
                    ResultDataDao body = response.body();
                    if (body != null) {
                        if (body.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            // Assumes a success reply always includes PassVerify in its data
                            // object.
                            String data = body.getData().get("PassVerify").getAsString();
                            if (data.equals("Y")) {
                                getActivity().finish();
                            } else {
                                setDefault();
                                cntNotValid++;
                                if (cntNotValid >= totalNotValid) {
                                    Calendar cal = Calendar.getInstance(TimeZone.getDefault());
                                    // The lockout is one hour from the moment of the fifth
                                    // failure. For example, a failure at 09:10 saves 09:10 plus
                                    // one hour, that is 10:10.
                                    cal.add(Calendar.HOUR, 1);


                                    pref.setDateTimeForAllowUsePin(cal.getTime());
                                    String dateTime = new SimpleDateFormat(Constant.FullDateTimeFormat3).format(cal.getTime());
                                    String message = String.format("%s %s", getString(R.string.msg_not_allow_to_verify_pin_after_fail_5_time), dateTime);
                                    CustomDialog.show(getContext(), CustomDialog.DialogType.WARNING, builder -> {
                                        builder.message(message);
                                        builder.listener(new CustomDialog.DialogListener() {
                                            @Override
                                            public void onOkClick() {
                                                // Unlike the Verify lockout, the host stays open.
                                                // The pad is just cleared, and verifyAction blocks
                                                // later attempts until the saved time.
                                                listPinCode.clear();
                                                setPointState();
                                            }
                                        });
                                    });
                                } else {
                                    Utils.showWarningMessageDialog(getContext(),
                                            getResources().getString(R.string.warning),
                                            getResources().getString(R.string.invalid_pin_code));
                                }
                            }

                        } else {
                            Utils.showDialogError(getContext(), body.getResultDao().getErrorDetail());
                        }
                    }
                } else {
                    // A 401 means the session has ended, so logout is offered instead of a plain
                    // error.
                    if(response.code() == 401) {
                        confirmLogout();
                    } else {
                        Utils.showDialogError(getContext(), getErrorText(response));
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultDataDao> call, Throwable t) {
                Utils.showDialogError(getContext(), t.getMessage());
            }
        });
    }

    /**
     * Prefers the raw error body text and falls back to the HTTP status message when there is no
     * body or reading it fails with an IOException.
     */
    private String getErrorText(Response<?> response) {
        try {
            return response.errorBody() != null ? response.errorBody().string() : response.message();
        } catch (IOException e) {
            return response.message();
        }
    }

    /**
     * Opens the payslip screen and closes the host, so going back doesn't return to the PIN pad.
     */
    private void gotoPaySlip() {
        Intent intent = new Intent(getActivity(), PaySlipActivity.class);
        startActivity(intent);
        getActivity().finish();
    }

}
