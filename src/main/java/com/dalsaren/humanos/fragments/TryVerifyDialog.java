/*
 * Confirms the user's identity in one of two ways: a typed password or citizen id that the server
 * checks, or a strong-biometric prompt that opens automatically when the
 * "RequireBiometricVerifyOnPaySlip" environment setting is on (true by default). Both paths end
 * with the success listener and dismissal, while Cancel calls the cancel listener and dismisses.
 * The biometric path creates an EC signing key in the Android Keystore that needs biometric
 * authentication and wraps a Signature for it in the prompt's CryptoObject. After the user
 * authenticates, it signs a message built from the public key, the alias and a random id. Focusing
 * the text field cancels a pending prompt.
 */
package com.dalsaren.humanos.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.DialogFragment;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.CustomDialog;
import com.dalsaren.humanos.managers.DBUtils;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.ResultDataDao;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.ECGenParameterSpec;
import java.util.UUID;
import java.util.concurrent.Executor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TryVerifyDialog extends DialogFragment {

    public interface OnCancelListener {
        void onCancel();
    }

    public interface OnSuccessListener {
        void onSuccess();
    }

    private Button btnCancel;
    private Button btnSubmit;
    private EditText etPassword;

    /**
     * Both listeners are set by the host and may be null, in which case the matching event only
     * dismisses the dialog.
     */
    private OnSuccessListener mOnDialogSuccessListener = null;
    private OnCancelListener mOnDialogCancelListener = null;

    public void setOnDialogSuccessListener(@Nullable OnSuccessListener listener) {
        mOnDialogSuccessListener = listener;
    }

    public void setOnDialogCancelListener(@Nullable OnCancelListener listener) {
        mOnDialogCancelListener = listener;
    }

    /**
     * Read from the arguments in onCreateDialog. It is 0 when newInstance() is used without a
     * type, and since only PARAM_PASSWORD selects the password hint, 0 gets the citizen id hint.
     */
    private int mDialogType; // 1 = Password, 2 = Citizen Pid

    public static final String PARAM_DIALOG = "PARAM_DIALOG"; // Key

    public static final int PARAM_PASSWORD = 1;
    public static final int PARAM_CITIZEN_ID = 2;

    /**
     * Leaves the dialog type out of the arguments, so it reads back as 0.
     */
    public static TryVerifyDialog newInstance() {
        TryVerifyDialog fragment = new TryVerifyDialog();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public static TryVerifyDialog newInstance(int pDialogType) {
        TryVerifyDialog fragment = new TryVerifyDialog();
        Bundle args = new Bundle();
        args.putInt(PARAM_DIALOG, pDialogType);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        // DialogFragment builds its dialog before calling onCreateView, so reading the type here
        // makes it available to initInstances for the hint.
        if (getArguments() != null) {
            mDialogType = getArguments().getInt(PARAM_DIALOG, 0);
        }

        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_try_verify, container);
        // Stretches the window to full width and keeps the soft keyboard hidden when the dialog
        // opens. It also lowers the y offset by the standard_102 dimension in pixels.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN;
        params.y -= Contextor.getInstance().getContext().getResources()
                .getDimensionPixelOffset(R.dimen.standard_102);
        getDialog().getWindow().setAttributes(params);
        initInstances(view);
        return view;
    }

    @Override
    public void onResume() {
        // Reapplies full width every time the dialog resumes, not only when the view is first
        // created.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;

        Window mWindow = getDialog().getWindow();
        mWindow.setAttributes(params);
        // Call super onResume after sizing
        super.onResume();
    }

    private void initInstances(View rootView) {
        // Init 'View' instance(s) with rootView.findViewById here
        btnCancel = (Button) rootView.findViewById(R.id.btnCancel);
        btnSubmit = (Button) rootView.findViewById(R.id.btnSubmit);
        etPassword = (EditText) rootView.findViewById(R.id.etPassword);

        // Submit stays disabled until the watcher sees at least one character.
        // setCancelable(false) stops back-press and outside taps from dismissing the dialog. The
        // shown code then dismisses only through Cancel, a verified submit or a biometric success.
        btnSubmit.setEnabled(false);
        setCancelable(false);

        btnCancel.setOnClickListener(clickListener);
        btnSubmit.setOnClickListener(clickListener);
        etPassword.addTextChangedListener(watcher);
        etPassword.setOnFocusChangeListener(focusChangeListener);
        etPassword.setOnTouchListener(onTouchListener);

        // The text is masked whichever value is asked for; only the hint differs.
        etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        etPassword.setHint(getString(mDialogType == PARAM_PASSWORD ? R.string.your_password : R.string.your_citizen_id));
        // The flag defaults to true, so the prompt is attempted unless the setting is explicitly
        // false.
        if (DBUtils.getBoolEnvironment("RequireBiometricVerifyOnPaySlip", true)) {
            verifyBiometric();
        }
    }

    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Enables submit for any non-empty text, including spaces only. tryVerify then trims
            // such input to an empty key before sending it.
            btnSubmit.setEnabled(s.length() > 0);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Runs on both gaining and losing focus. It ends any running prompt so the user can
            // type instead, and does nothing when no prompt was created.
            if (mBiometricPrompt != null) {
                mBiometricPrompt.cancelAuthentication();
            }
        }
    };

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Cancel notifies the host first, then dismisses.
            if (view == btnCancel) {
                if (mOnDialogCancelListener != null) {
                    mOnDialogCancelListener.onCancel();
                }
                dismiss();
            } else if (view == btnSubmit) {
                tryVerify();
            }
        }
    };

    View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Making the field focusable on touch lets the tap give it focus, which fires
            // focusChangeListener. Returning false lets normal touch handling, such as cursor
            // placement, continue.
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            return false;
        }
    };

    private void tryVerify() {
        // The trimmed text is the key sent to the server, and the server's reply decides the
        // outcome.
        String mKey = etPassword.getText().toString().trim();

        Call<ResultDataDao> objCall = HttpManager.getInstance().getService().tryVerify(mKey);
        objCall.enqueue(new Callback<ResultDataDao>() {
            @Override
            public void onResponse(@NonNull Call<ResultDataDao> call, @NonNull Response<ResultDataDao> response) {
                try {
                    if (response.isSuccessful()) {
                        // On success the listener runs before dismiss. A server error code instead
                        // shows its detail in an error dialog and leaves the dialog open for
                        // another try.
                        if (response.body().getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            if (mOnDialogSuccessListener != null) {
                                mOnDialogSuccessListener.onSuccess();
                            }

                            dismiss();

                        } else {
                            if (getActivity() != null && isAdded()) {
                                if (getParentFragmentManager() != null) {
                                    CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, (builder) ->
                                            builder.message(response.body().getResultDao().getErrorDetail()));
                                }
                            }
                        }
                    } else {
                        // HTTP error replies show the response status message in an error dialog.
                        if (getActivity() != null && isAdded()) {
                            CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, (builder) ->
                                    builder.message(response.message()));
                        }
                    }

                } catch (Exception e) {
                    // A null body makes the chained getters throw, and this catch reports the
                    // exception message in an error dialog.
                    if (getActivity() != null && isAdded()) {
                        if (getParentFragmentManager() != null) {
                            CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, (builder) ->
                                    builder.message(e.getMessage()));
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResultDataDao> call, @NonNull Throwable t) {

                // Network failures show a toast and keep the dialog open.
                if (getActivity() != null && isAdded()) {
                    Utils.showToast(Contextor.getInstance().getContext().getResources()
                            .getString(R.string.error_network));
                }

            }
        });
    }

    private static final String TAG = "biometric";
    /**
     * A random alias is chosen once per class load. Every dialog in the same process therefore
     * uses the same Keystore alias, and each new process uses a new one.
     */
    private static final String KEY_NAME = UUID.randomUUID().toString();
    /**
     * Built in verifyBiometric and signed in onAuthenticationSucceeded on the same instance.
     */
    private String mToBeSignedMessage;
    /**
     * Kept so focus changes can cancel the prompt. It stays null until showBiometricPrompt runs.
     */
    private BiometricPrompt mBiometricPrompt;

    /**
     * True only when a strong (class 3) biometric is enrolled and usable. Weak biometrics and
     * device credentials do not count.
     */
    private boolean canAuthenticateWithStrongBiometrics() {
        return BiometricManager.from(Contextor.getInstance().getContext())
                .canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) ==
                BiometricManager.BIOMETRIC_SUCCESS;
    }

    private void verifyBiometric() {
        // Without a strong biometric nothing happens here, and the user types the key instead.
        if (canAuthenticateWithStrongBiometrics()) {
            Log.i(TAG, "Try authentication");
            try {
                // Generates a new key pair under KEY_NAME on every call, with invalidation on new
                // biometric enrollment turned on.
                KeyPair mKeyPair = generateKeyPair(KEY_NAME, true);
                String mEncodedPublicKey = Base64.encodeToString(mKeyPair.getPublic().getEncoded(), Base64.URL_SAFE);
                // The message has the form "<base64 public key>:<alias>:<random UUID>", and the
                // last part differs on each call.
                mToBeSignedMessage = String.format("%s:%s:%s", mEncodedPublicKey, KEY_NAME, UUID.randomUUID());

                // Reads the key back from the Keystore by alias rather than using the private key
                // of mKeyPair.
                Signature mSignature = initSignature(KEY_NAME);
                showBiometricPrompt(mSignature);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private KeyPair generateKeyPair(String pKeyName, boolean pInvalidatedByBiometricEnrollment) throws Exception {
        // Creates an EC key on the P-256 curve for signing only, allowing SHA-256, SHA-384 and
        // SHA-512 digests; initSignature uses SHA-256.
        KeyPairGenerator mKeyPairGenerator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_EC, "AndroidKeyStore");
        KeyGenParameterSpec.Builder mBuilder = new KeyGenParameterSpec.Builder(
                pKeyName, KeyProperties.PURPOSE_SIGN)
                .setAlgorithmParameterSpec(new ECGenParameterSpec("secp256r1"))
                .setDigests(KeyProperties.DIGEST_SHA256,
                        KeyProperties.DIGEST_SHA384,
                        KeyProperties.DIGEST_SHA512)
                // Require the user to authenticate with a biometric to authorize every use of the key
                .setUserAuthenticationRequired(true);

        // Generated keys will be invalidated if the biometric templates are added more to user device
        mBuilder.setInvalidatedByBiometricEnrollment(pInvalidatedByBiometricEnrollment);

        mKeyPairGenerator.initialize(mBuilder.build());
        return mKeyPairGenerator.generateKeyPair();
    }

    private Signature initSignature(String keyName) throws Exception {
        // Returns null when the alias is absent. showBiometricPrompt then builds the prompt but
        // never shows it.
        KeyPair keyPair = getKeyPair(keyName);

        if (keyPair != null) {
            Signature signature = Signature.getInstance("SHA256withECDSA");
            signature.initSign(keyPair.getPrivate());
            return signature;
        }

        return null;
    }

    private KeyPair getKeyPair(String pKeyName) throws Exception {
        KeyStore mKeyStore = KeyStore.getInstance("AndroidKeyStore");
        // Loading with null parameters is how the Android Keystore is opened for use.
        mKeyStore.load(null); // Keystore must be loaded before it can be accessed

        // The public key comes from the certificate the Keystore stores with the pair. The private
        // key is a Keystore handle whose use still needs biometric authentication.
        if (mKeyStore.containsAlias(pKeyName)) {
            // Get public key
            PublicKey publicKey = mKeyStore.getCertificate(pKeyName).getPublicKey();
            // Get private key
            PrivateKey privateKey = (PrivateKey) mKeyStore.getKey(pKeyName, null);
            // Return a key pair
            return new KeyPair(publicKey, privateKey);
        }

        return null;
    }

    private void showBiometricPrompt(Signature signature) {

        BiometricPrompt.AuthenticationCallback mAuthenticationCallback = getAuthenticationCallback();
        // Binds the prompt to this fragment and delivers its callbacks through the main-thread
        // executor, so they can show UI and dismiss the dialog.
        mBiometricPrompt = new BiometricPrompt(TryVerifyDialog.this, getMainThreadExecutor(), mAuthenticationCallback); // Initialize first

        // PromptInfo requires negative button text when device credentials are not allowed.
        // Pressing that button ends the prompt through onAuthenticationError.
        BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setDescription("")
                .setTitle(getResources().getString(R.string.biometric_detect))
                .setSubtitle(getResources().getString(R.string.biometric_login))
                .setNegativeButtonText(getResources().getString(R.string.cancel))
                .build();

        // Show biometric prompt
        if (signature != null) {
            Log.i(TAG, "Show biometric prompt");
            // Shows the prompt 300 ms later on the handler of the calling thread, which is the
            // main thread here because initInstances runs from onCreateView. The CryptoObject ties
            // the signature to this authentication.
            new Handler().postDelayed(() -> {
                mBiometricPrompt.authenticate(promptInfo, new BiometricPrompt.CryptoObject(signature));
            }, 300);
        }
    }

    private BiometricPrompt.AuthenticationCallback getAuthenticationCallback() {
        return new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                // Every error is logged, but only a lockout after too many failed attempts is
                // shown to the user. Cancellations, including the one caused by focusing the text
                // field, stay silent.
                Log.e(TAG, "Error code: " + errorCode + "error String: " + errString);
                super.onAuthenticationError(errorCode, errString);
                if (errorCode == BiometricPrompt.ERROR_LOCKOUT) {
                    Utils.showDialogError(TryVerifyDialog.this.getContext(), errString.toString());
                }
            }

            @Override
            public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                Log.i(TAG, "onAuthenticationSucceeded");
                super.onAuthenticationSucceeded(result);
                // The signature returned here is the one unlocked by this authentication, so
                // signing can only happen now.
                if (result.getCryptoObject() != null && result.getCryptoObject().getSignature() != null) {
                    try {
                        Signature mSignature = result.getCryptoObject().getSignature();
                        try {
                            // The bytes use the platform default charset. If update fails, the
                            // failure is printed and signing is still attempted.
                            mSignature.update(mToBeSignedMessage.getBytes());

                        } catch (SignatureException e) {
                            e.printStackTrace();
                        }
                        // If sign() throws, control goes to the outer catch, which skips the
                        // success listener and leaves the dialog open.
                        String mSignitureStr = Base64.encodeToString(mSignature.sign(), Base64.URL_SAFE);
                        Log.i(TAG, "Message: " + mToBeSignedMessage);
                        Log.i(TAG, "Signature (Base64 Encoded): " + mSignitureStr);

                        // Same ending as a verified typed key: the listener runs first, then the
                        // dialog is dismissed.
                        if (mOnDialogSuccessListener != null) {
                            mOnDialogSuccessListener.onSuccess();
                        }
                        dismiss();
                    } catch (SignatureException e) {
                        e.printStackTrace();
                    }
                } else
                    Toast.makeText(getContext(), "Something wrong", Toast.LENGTH_SHORT).show();


            }

            @Override
            public void onAuthenticationFailed() {
                // A rejected biometric match keeps the prompt open for another attempt, and
                // nothing else is done here.
                super.onAuthenticationFailed();
            }
        };
    }


    /**
     * Creates a new executor for each prompt, and every executor posts to the main looper.
     */
    private Executor getMainThreadExecutor() {
        return new MainThreadExecutor();
    }

    /**
     * Runs each callback as a message posted to the main thread, never inline on the calling
     * thread.
     */
    private static class MainThreadExecutor implements Executor {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    }
}
