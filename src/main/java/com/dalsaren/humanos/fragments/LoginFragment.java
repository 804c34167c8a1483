/*
 * Drives the login screen: password login, an optional authenticator step, duplicate-device and
 * face-check branches, and a second sign-in through the MSAL single-account client. A password
 * login calls preLogin, keeps the reply in mPreloginResult, and either opens MFAActivity first or
 * goes straight to prepareLoginProcess. That method acts on the server's error code: it stores the
 * session, forces a password change, asks before retrying through loginWithRecordDuplicate, or
 * starts the request-login and camera face-compare path. Every login request sends mFirebaseToken,
 * which comes from FirebaseMessaging or a later EventBus message. Each successful login writes the
 * session to PreferenceManager, and onCreate moves on to MainActivity only when a stored user id
 * is non-zero.
 */
package com.dalsaren.humanos.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonArray;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.activities.ChangePasswordActivity;
import com.dalsaren.humanos.activities.MFAActivity;
import com.dalsaren.humanos.activities.MainActivity;
import com.dalsaren.humanos.activities.OTPLoginActivity;
import com.dalsaren.humanos.activities.RequestLoginActivity;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.EventBusMessage;
import com.dalsaren.humanos.constants.enumAppProjectSite;
import com.dalsaren.humanos.constants.enumDuplicateLoginMode;
import com.dalsaren.humanos.constants.enumMFAOptions;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.CustomDialog;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.ImagePicker;
import com.dalsaren.humanos.managers.ImageUtil;
import com.dalsaren.humanos.managers.PreferenceManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.managers.WriteChangeDataAsync;
import com.dalsaren.humanos.models.FaceComparePostBodyForLoginModel;
import com.dalsaren.humanos.models.result.ResultDataDao;
import com.dalsaren.humanos.models.result.ResultLoginDao;
import com.dalsaren.humanos.models.result.item.ContactDataItem;
import com.dalsaren.humanos.provider.MSGraphRequestWrapper;
import com.microsoft.identity.client.AuthenticationCallback;
import com.microsoft.identity.client.IAccount;
import com.microsoft.identity.client.IAuthenticationResult;
import com.microsoft.identity.client.IPublicClientApplication;
import com.microsoft.identity.client.ISingleAccountPublicClientApplication;
import com.microsoft.identity.client.PublicClientApplication;
import com.microsoft.identity.client.SignInParameters;
import com.microsoft.identity.client.exception.MsalClientException;
import com.microsoft.identity.client.exception.MsalException;
import com.microsoft.identity.client.exception.MsalServiceException;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * EventBus registration lives between onStart and onStop, so token refresh messages reach this
 * fragment only while it is started.
 */
public class LoginFragment extends Fragment {
    /**
     * onActivityResult accepts this code but does nothing for it.
     */
    protected static final int REQUEST_CHECK_SETTINGS = 0x1;
    /**
     * Passed to ImagePicker.pickImageSystemCameraOnly; a RESULT_OK under this code saves the photo
     * and starts faceCompare.
     */
    protected static final int REQUEST_CAMERA = 0x2;
    /**
     * MFAActivity is started with this code; a RESULT_OK under it resumes prepareLoginProcess with
     * the text currently in the two fields.
     */
    protected static final int REQUEST_MFA = 0x3;
    /**
     * Set only in preLogin's successful response and read by prepareLoginProcess, directly or
     * after the MFA round trip; prepareLoginProcess dereferences it, so it must not run before a
     * preLogin reply has arrived.
     */
    private ResultLoginDao mPreloginResult;
    /**
     * Null until the FCM token fetch succeeds or a REFRESH_FIREBASE_TOKEN message arrives; sent
     * as-is, null included, with every login request.
     */
    private String mFirebaseToken;
    /**
     * Built in initInstances and replaced when the token fetch returns null; onMessageEvent
     * dismisses it once a token is delivered.
     */
    private ProgressDialog mWaitingFirebaseToken;
    /**
     * Cache file name from the last camera result, passed on to RequestLoginActivity; it stays
     * null until a camera result has been handled.
     */
    private String mFaceComparePhotoFileName;
    /**
     * Set in the face-compare branch of prepareLoginProcess; the warning dialog's OK handler uses
     * it to choose between opening RequestLoginActivity directly and taking a photo first.
     */
    private enumDuplicateLoginMode mDuplicateLoginMode;
    /**
     * User id that the pending face compare belongs to, with 0 meaning none. It is saved in
     * onSaveInstanceState because the camera result can arrive after the fragment has been
     * recreated.
     */
    private int mPreLoginUserIDForFaceCompare = 0;
    /**
     * One dialog shared by all three login calls; each response or failure path dismisses it, and
     * onDestroy dismisses it too.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Built lazily by checkLocationSettings and disconnected in onStop.
     */
    protected GoogleApiClient mGoogleApiClient;

    TextView tvHostName;
    EditText etUserName;
    EditText etPassword;
    /**
     * Its enabled state comes from validate while the user types; it is disabled for the duration
     * of a password login request.
     */
    Button btnLogin;
    TextView tvForgetPassword;
    LinearLayout lytUsedOTPLogin;
    ImageView imgLogo;
    TextView tvAppName;
    TextView tvAppDescription;

    //Login by Azure
    LinearLayout lytOtherSignInOption;
    /**
     * Opens interactive sign-in through mSingleAccountApp, signing out any current account first.
     */
    Button btnOtherSignInOption;
    /**
     * Null until the asynchronous creation started in onCreateView finishes; the click handler and
     * loadAccount return early while it is null.
     */
    private ISingleAccountPublicClientApplication mSingleAccountApp;
    /**
     * The account the MSAL client currently holds; if it is non-null, a click signs out first so
     * the user can pick an account again.
     */
    private IAccount mAccount;

    /**
     * The arguments bundle is empty; no argument is read anywhere in the fragment.
     */
    public static LoginFragment newInstance() {
        LoginFragment fragment = new LoginFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public LoginFragment() {
        // Required empty public constructor
    }

    /**
     * A stored user id of 0 means no session, so the login UI is prepared; any other id skips the
     * screen. This runs before onCreateView, so on a freshly created instance etUserName and
     * etPassword are still null and the restore only brings back the face-compare user id.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (PreferenceManager.getInstance().getUserId() == 0) {
            init(savedInstanceState);
            if (savedInstanceState != null) {
                onRestoreInstanceState(savedInstanceState);
            }
        } else {
            goMainActivity();
        }
    }

    /**
     * initInstances must run before anything that touches the views. Permission and
     * location-settings checks are repeated each time the view is created. The MSAL client is
     * created asynchronously from the raw config resource, and its callback stores the client and
     * loads any cached account.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_login, container, false);
        initInstances(view, savedInstanceState);
        showPermissionRequest();
        checkLocationSettings();
        PublicClientApplication.createSingleAccountPublicClientApplication(getContext(),
                R.raw.auth_config_single_account, new IPublicClientApplication.ISingleAccountApplicationCreatedListener() {
                    @Override
                    public void onCreated(ISingleAccountPublicClientApplication application) {
                        mSingleAccountApp = application;
                        loadAccount();
                    }

                    @Override
                    public void onError(MsalException exception) {
                        // On failure mSingleAccountApp stays null, so the other sign-in button has
                        // no effect.
                        Toast.makeText(getActivity(), exception.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
        return view;
    }

    /**
     * loadAccount does nothing until the MSAL client exists. validate re-enables the login button
     * if both fields are filled, for example when the user returns from MFAActivity.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadAccount();
        validate();
    }

    // Init Layout Here
    private void initInstances(View rootView, Bundle savedInstanceState) {
        // Init 'View' instance(s) with rootView.findViewById here

        TextInputLayout tlUserName = rootView.findViewById(R.id.tlUserName);
        etUserName = rootView.findViewById(R.id.etUserName);
        etPassword = rootView.findViewById(R.id.etPassword);
        tvHostName = rootView.findViewById(R.id.tvHostName);
        btnLogin = rootView.findViewById(R.id.btnSubmit);
        tvForgetPassword = rootView.findViewById(R.id.tvForgetPassword);
        lytUsedOTPLogin = rootView.findViewById(R.id.lytUsedOTPLogin);
        lytOtherSignInOption = rootView.findViewById(R.id.lytOtherSignInOption);

        tvAppName = rootView.findViewById(R.id.tvAppName);
        imgLogo = rootView.findViewById(R.id.imgLogo);
        tvAppDescription = rootView.findViewById(R.id.tvAppDescription);

        btnOtherSignInOption = rootView.findViewById(R.id.btnOtherSignInOption);

        // OTP login is hidden but keeps its click listener; the alternative sign-in row is shown.
        lytUsedOTPLogin.setVisibility(View.GONE);
        lytOtherSignInOption.setVisibility(View.VISIBLE);
        tlUserName.setHint(getString(R.string.email_username));

        tvAppDescription.setVisibility(View.VISIBLE);
        btnLogin.setBackground(getResources().getDrawable(R.drawable.selector_button_green));

        imgLogo.setImageResource(R.mipmap.logo_hmos);
        tvAppDescription.setVisibility(View.GONE);
        tvAppName.setVisibility(View.GONE);

        // Both dialogs are created here. mWaitingFirebaseToken is shown only if the token fetch
        // returns null.
        mProgressDialog = new ProgressDialog(getContext());
        mWaitingFirebaseToken = new ProgressDialog(getContext());
        tvHostName.setVisibility(View.GONE);

        // Both fields share one watcher, so any edit re-runs validate.
        etUserName.addTextChangedListener(textWatcher);
        etPassword.addTextChangedListener(textWatcher);

        btnLogin.setOnClickListener(clickListener);
        tvForgetPassword.setOnClickListener(clickListener);
        lytUsedOTPLogin.setOnClickListener(clickListener);
        btnOtherSignInOption.setOnClickListener(clickListener);

        // Starts the token fetch as soon as the views exist, so the token is ready before the
        // first login tap; a login sent earlier carries a null token.
        showDialogForWaitFirebaseToken();
    }

    /**
     * Safe to call from any response path, even when the dialog was never shown.
     */
    private void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        // Disconnects the location client, which checkLocationSettings builds once.
        if (mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Dismissed before the fragment goes away so no dialog window stays attached to a finished
        // screen.
        dismissProgressDialog();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // The keys written here are the ones onRestoreInstanceState reads back; both texts are
        // stored trimmed.
        savedInstanceState.putString("etUserName", etUserName.getText().toString().trim());
        savedInstanceState.putString("etPassword", etPassword.getText().toString().trim());
        savedInstanceState.putInt("mPreLoginUserIDForFaceCompare", mPreLoginUserIDForFaceCompare);
    }

    private void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            if (etUserName != null) {
                etUserName.setText(savedInstanceState.getString("etUserName"));
            }

            if (etPassword != null) {
                etPassword.setText(savedInstanceState.getString("etPassword"));
            }
            // A missing key yields 0, which means no face compare is pending.
            mPreLoginUserIDForFaceCompare = savedInstanceState.getInt("mPreLoginUserIDForFaceCompare", 0);
        }
    }

    ///////////////////////////////////
    // Start - Listeners Declaration //
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        // Runs validate after every change to either field, so the button follows the field
        // contents.
        @Override
        public void afterTextChanged(Editable editable) {
            validate();
        }
    };

    /**
     * Dispatches on which view was clicked: password login, forgotten password page, OTP login or
     * the MSAL sign-in.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            if (view == btnLogin) {
                // Disabled at once so a second tap cannot send another request; failure paths and
                // prepareLoginProcess turn it back on.
                btnLogin.setEnabled(false);

                String userName = etUserName.getText().toString().trim();
                String password = etPassword.getText().toString().trim();

                if (userName.contains("@")) {
                    Utils.setAppURLPref(enumAppProjectSite.HumanOS);
                } else {
                    Utils.setAppURLPref(enumAppProjectSite.KCAR);
                }

                preLogin(userName, password);

            } else if (view == tvForgetPassword) {
                // Opens the web login page with the forgotten-password flag in a browser, using
                // Constant.getBaseWebsiteUrl() as the host.
                String url = String.format("%s/LoginUI.aspx?IsForgetPassword=Y", Constant.getBaseWebsiteUrl());
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            } else if (view == lytUsedOTPLogin) {
                // Starts the OTP login screen with a request option extra of 1.
                Intent intent = new Intent(getActivity(), OTPLoginActivity.class);
                intent.putExtra("EXTRA_REQUEST_OPTION", 1);
                startActivity(intent);
            } else if (view == btnOtherSignInOption) {
                // Ignored until the MSAL client has been created.
                if (mSingleAccountApp == null) {
                    return;
                }

                // No cached account, so an interactive sign-in is requested with the user.read
                // scope; its outcome goes to getAuthInteractiveCallback.
                if (mAccount == null) {
                    SignInParameters signInParameters = SignInParameters.builder()
                            .withActivity(getActivity())
                            .withScope("user.read")
                            .withCallback(getAuthInteractiveCallback())
                            .build();
                    mSingleAccountApp.signIn(signInParameters);
                } else {
                    //sign out
                    mSingleAccountApp.signOut(new ISingleAccountPublicClientApplication.SignOutCallback() {
                        @Override
                        public void onSignOut() {
                            // The old account is cleared before the new interactive sign-in, so a
                            // failed sign-in leaves no stale account behind.
                            mAccount = null;
                            SignInParameters signInParameters = SignInParameters.builder()
                                    .withActivity(getActivity())
                                    .withScope("user.read")
                                    .withCallback(getAuthInteractiveCallback())
                                    .build();
                            mSingleAccountApp.signIn(signInParameters);
                        }

                        @Override
                        public void onError(@NonNull MsalException exception) {
                            // When sign-out fails, mAccount is kept and no new sign-in is started.
                            Log.d(TAG_Azure, "Sign out failed: " + exception.toString());
                            Toast.makeText(getActivity(), exception.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        }
    };
    // End - Listeners Declaration //
    /////////////////////////////////

    ///////////////////////////////////
    // Start - Function Declaration //
    private void preLogin(String pUserName, String pPassword) {
        // The first step of password login. The server reply goes either to the MFA step or to
        // prepareLoginProcess, which decides everything that follows.
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage("Authenticating...");
        mProgressDialog.show();

        // Arguments in order: username, password, FCM token (possibly null), a device label such
        // as "Google Pixel 7" built from manufacturer and model, a fixed version string, and the
        // device's time-zone offset in minutes as text.
        HttpManager.getInstance().getService().preLogin(pUserName,
                pPassword,
                mFirebaseToken,
                Build.MANUFACTURER + " " + Build.MODEL,
                "3.78",
                String.valueOf(Utils.getTimeZoneOffsetInMinute())).enqueue(new Callback<ResultLoginDao>() {
            @Override
            public void onResponse(@NonNull Call<ResultLoginDao> call, @NonNull Response<ResultLoginDao> response) {
                try {
                    dismissProgressDialog();
                    if (response.isSuccessful()) {
                        // Kept in a field because prepareLoginProcess may only run later, after
                        // MFAActivity returns.
                        mPreloginResult = response.body();

                        // MFA applies only when both conditions hold: the stored site is HumanOS
                        // and the account's MFA option equals Authenticator. Every other case,
                        // including KCAR users, goes straight to prepareLoginProcess.
                        if ((PreferenceManager.getInstance().getAppProjectSite() == enumAppProjectSite.HumanOS) &&
                                mPreloginResult.getLoginDataDao().getMfaOptions() == enumMFAOptions.Authenticator.getValue()) {
                            Intent intent = new Intent(getActivity(), MFAActivity.class);
                            intent.putExtra("USER_ID", mPreloginResult.getLoginDataDao().getUserID());
                            // The login button stays disabled here; onResume re-enables it through
                            // validate when the user comes back.
                            startActivityForResult(intent, REQUEST_MFA);
                        } else {
                            prepareLoginProcess(pUserName, pPassword);
                        }
                    } else {

                        // HTTP 503 gets the app's service-unavailable text; any other failing
                        // status shows the HTTP reason phrase.
                        if (response.code() == 503) {
                            Utils.showDialogError(getContext(), getString(R.string.error_message_service_unavailable));
                        } else {
                            if (getParentFragmentManager() != null) {
                                CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                                    builder.message(response.message());
                                });
                            }
                        }
                        btnLogin.setEnabled(true);
                    }
                } catch (Exception e) {
                    if (getActivity() != null && isAdded()) {
                        dismissProgressDialog();
                        if (getParentFragmentManager() != null) {
                            CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                                builder.message(e.getMessage());
                            });
                        }
                        btnLogin.setEnabled(true);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResultLoginDao> call, @NonNull Throwable e) {
                // A transport failure only shows the network-error toast after restoring the
                // button and the progress dialog.
                if (getActivity() != null && isAdded()) {
                    btnLogin.setEnabled(true);
                    dismissProgressDialog();
                    Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
                }
            }
        });
    }

    /**
     * Runs the same login through the duplicate-recording endpoint. It is called after the user
     * confirms the duplicate-token warning and after a forced password change completes.
     */
    private void loginWithRecordDuplicate(String pUserName, String pPassword) {
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage("Authenticating...");
        mProgressDialog.show();

        HttpManager.getInstance().getService().loginWithRecordDuplicate(pUserName,
                pPassword,
                mFirebaseToken,
                Build.MANUFACTURER + " " + Build.MODEL,
                "3.78",
                String.valueOf(Utils.getTimeZoneOffsetInMinute())).enqueue(new Callback<ResultLoginDao>() {
            @Override
            public void onResponse(@NonNull Call<ResultLoginDao> call, @NonNull Response<ResultLoginDao> response) {
                try {
                    dismissProgressDialog();
                    if (response.isSuccessful()) {
                        ResultLoginDao result = response.body();

                        // A success code stores the session exactly as prepareLoginProcess does;
                        // any other code shows the server's error detail.
                        if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            final int userId = result.getLoginDataDao().getUserID();
                            final int departmentId = result.getLoginDataDao().getDepartmentId();
                            final int clientID = result.getLoginDataDao().getClientID();
                            final String token = result.getLoginDataDao().getToken();
                            // Takes the first contact, so an empty contact list throws and is
                            // reported by the catch block.
                            final ContactDataItem myContact = result.getLoginDataDao().getContact().get(0);
                            final JsonArray changesData = result.getLoginDataDao().getChangedData();

                            // The changed-data array is written asynchronously; the session values
                            // below are stored without waiting for it.
                            new WriteChangeDataAsync(getActivity(), changesData).execute(changesData.toString());

                            // Tags crash reports with the signed-in user id before the session
                            // values are written.
                            FirebaseCrashlytics.getInstance().setUserId(String.valueOf(userId));
                            PreferenceManager.getInstance().setUserId(userId);
                            PreferenceManager.getInstance().setUserName(pUserName);
                            PreferenceManager.getInstance().setDepartmentId(departmentId);
                            PreferenceManager.getInstance().setToken(token);
                            PreferenceManager.getInstance().setLocalDBChangedVersion(result.getLoginDataDao().getServerVersion());
                            PreferenceManager.getInstance().setLastSyncTime(new Date());
                            PreferenceManager.getInstance().setPreviousDeviceTimeZone(Utils.getTimeZoneOffsetInMinute());
                            PreferenceManager.getInstance().setClientId(clientID);
                            PreferenceManager.getInstance().setMyContact(myContact);

                            // Recreated only after every session value above has been stored; keep
                            // new session fields ahead of this call.
                            HttpManager.getInstance().createService();

                            // The site is derived again from the username that was passed in,
                            // which after a password change is the value returned by
                            // ChangePasswordActivity.
                            if (pUserName.contains("@")) {
                                Utils.setAppURLPref(enumAppProjectSite.HumanOS);
                            } else {
                                Utils.setAppURLPref(enumAppProjectSite.KCAR);
                            }

                            // Runs after the site is set, so the icon follows the site that was
                            // just chosen.
                            Utils.setAppIconByAppProjectSite(getActivity());
                        } else {
                            if (getParentFragmentManager() != null) {
                                CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                                    builder.message(result.getResultDao().getErrorDetail());
                                });
                            }
                        }
                    } else {

                        if (response.code() == 503) {
                            Utils.showDialogError(getContext(), getString(R.string.error_message_service_unavailable));
                        } else {
                            if (getParentFragmentManager() != null) {
                                CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                                    builder.message(response.message());
                                });
                            }
                        }
                    }
                } catch (Exception e) {
                    if (getActivity() != null && isAdded()) {
                        dismissProgressDialog();
                        if (getParentFragmentManager() != null) {
                            CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                                builder.message(e.getMessage());
                            });
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResultLoginDao> call, @NonNull Throwable e) {
                if (getActivity() != null && isAdded()) {
                    dismissProgressDialog();
                    Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
                }
            }
        });
    }

    /**
     * Sends the captured photo and the pending user id to the face-compare service, then branches
     * on the reply.
     */
    private void faceCompare(String pImageBase64, final int pUserID) {
        FaceComparePostBodyForLoginModel body = new FaceComparePostBodyForLoginModel();
        body.setUserID(pUserID);
        body.setImageBase64(pImageBase64);

        HttpManager.getInstance().getService().faceCompareForLogin(body).enqueue(new Callback<ResultDataDao>() {
            @Override
            public void onResponse(@NonNull Call<ResultDataDao> call, @NonNull Response<ResultDataDao> response) {
                try {
                    if (response.isSuccessful()) {
                        ResultDataDao result = response.body();

                        // Face matched: continue with an auto-approved login request
                        if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            // The flags clear the task, so the login screen is gone and this
                            // activity is finished; EXTRA_IS_AUTO_APPROVE true marks the match.
                            Intent intent = new Intent(getActivity(), RequestLoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.putExtra(RequestLoginActivity.EXTRA_USERID, pUserID);
                            intent.putExtra(RequestLoginActivity.EXTRA_FILENAME, mFaceComparePhotoFileName);
                            intent.putExtra(RequestLoginActivity.EXTRA_IS_AUTO_APPROVE, true);
                            startActivity(intent);
                            getActivity().finish();
                        }
                        // Not matched but a DuplicateLoginMode is set: fall back to a login request
                        // that needs approval.
                        else if (result.getData().has("DuplicateLoginMode") &&
                                (result.getData().get("DuplicateLoginMode").getAsInt() > 0)) {

                            // The server's detail is shown first, and the request-login screen
                            // opens only when the user presses OK.
                            CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                                builder.message(result.getResultDao().getErrorDetail());
                                builder.listener(new CustomDialog.DialogListener() {
                                    @Override
                                    public void onOkClick() {
                                        Intent intent = new Intent(getActivity(), RequestLoginActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        intent.putExtra(RequestLoginActivity.EXTRA_USERID, pUserID);
                                        intent.putExtra(RequestLoginActivity.EXTRA_FILENAME, mFaceComparePhotoFileName);
                                        intent.putExtra(RequestLoginActivity.EXTRA_IS_AUTO_APPROVE, false);
                                        startActivity(intent);
                                        getActivity().finish();
                                    }
                                });
                            });
                        } else {
                            // Neither matched nor given a fallback mode, so only the server's
                            // error detail is shown.
                            Utils.showCallServiceError(getContext(), result.getResultDao().getErrorDetail());
                        }
                    } else {
                        // HTTP 503 gets the service-unavailable text; other failing statuses show
                        // the HTTP reason phrase.
                        if (response.code() == 503) {
                            Utils.showDialogError(getContext(), getString(R.string.error_message_service_unavailable));
                        } else {
                            Utils.showCallServiceError(getContext(), response.message());
                        }
                    }
                } catch (Exception e) {
                    // Exceptions while reading the reply, such as a missing data object, are
                    // reported as a service error.
                    Utils.showCallServiceError(getContext(), e.getMessage());
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResultDataDao> call, @NonNull Throwable e) {
                Utils.showCallServiceError(getContext(), getString(R.string.error_network));
            }
        });
    }

    /**
     * Fetches the FCM token asynchronously. A null token raises a blocking progress dialog, which
     * stays up until onMessageEvent receives a refreshed token, and a failed fetch only shows a
     * toast naming the exception.
     */
    private void showDialogForWaitFirebaseToken() {
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        String token = task.getResult();
                        if (token == null) {
                            // Show dialog waiting for a new token.
                            mWaitingFirebaseToken = new ProgressDialog(getContext());
                            mWaitingFirebaseToken.setIndeterminate(true);
                            mWaitingFirebaseToken.setMessage("Connecting to server...");
                            // The dialog was just created, so this check always passes here.
                            if (!mWaitingFirebaseToken.isShowing()) {
                                mWaitingFirebaseToken.show();
                            }
                        } else {
                            mFirebaseToken = token;
                        }
                    } else {
                        Utils.showToast(String.format("Fetching FCM registration token failed: %s", task.getException()));
                    }
                });
    }

    /**
     * The flags clear the task so back does not return to login, and the hosting activity is
     * finished as well.
     */
    private void goMainActivity() {
        Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        getActivity().finish();
    }

    /**
     * Passes the current field text as the credentials to change. Request code 134 is handled in
     * onActivityResult, where a completed change leads to loginWithRecordDuplicate.
     */
    private void goChangePasswordActivity() {
        Intent i = new Intent(getActivity(), ChangePasswordActivity.class);
        i.putExtra("EXTRA_IS_FORCE_CHANGE", true);
        i.putExtra("EXTRA_USERNAME", etUserName.getText().toString().trim());
        i.putExtra("EXTRA_PASSWORD", etPassword.getText().toString().trim());
        startActivityForResult(i, 134);
    }

    /**
     * Builds and connects the location client once, then asks whether settings allow a
     * high-accuracy request. Only RESOLUTION_REQUIRED acts, by showing the system dialog; every
     * other status is ignored.
     */
    protected void checkLocationSettings() {

        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                    .addApi(LocationServices.API).build();
            mGoogleApiClient.connect();
        }

        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // Interval values are in milliseconds: 30 * 1000 = 30000 ms between updates, and 5 * 1000
        // = 5000 ms as the fastest rate.
        locationRequest.setInterval(30 * 1000);
        locationRequest.setFastestInterval(5 * 1000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);
        // Asks for the settings dialog to be shown even when the user has declined it before.
        builder.setAlwaysShow(true);

        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
        result.setResultCallback(result1 -> {
            final Status status = result1.getStatus();
            final LocationSettingsStates locationSettingStates = result1.getLocationSettingsStates();
            switch (status.getStatusCode()) {
                case LocationSettingsStatusCodes.RESOLUTION_REQUIRED: {
                    try {
                        // Show the dialog by calling startResolutionForResult(), and check the result
                        // in onActivityResult().
                        status.startResolutionForResult(getActivity(), 1000);
                    } catch (IntentSender.SendIntentException e) {
                    }

                    break;
                }
            }
        });
    }

    /**
     * Fine and coarse location are requested separately, with codes 100 and 101, each only when it
     * is not yet granted; with both missing, two requests are issued back to back.
     */
    private void showPermissionRequest() {
        if (ContextCompat.checkSelfPermission(Contextor.getInstance().getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    100);
        }
        if (ContextCompat.checkSelfPermission(Contextor.getInstance().getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                    101);
        }
    }

    // End - Function Declaration //
    ////////////////////////////////

    // Start - Activity Result Section //

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Routes each returning activity by request code: camera photos go to faceCompare, a
        // passed MFA resumes the login, and a completed password change logs in again.
        super.onActivityResult(requestCode, resultCode, data);

        Bitmap bitmap;
        switch (requestCode) {
            case REQUEST_CHECK_SETTINGS:
                break;
            case REQUEST_CAMERA:
                if (resultCode == Activity.RESULT_OK) {
                    // The returned bitmap is cached to a file for RequestLoginActivity and also
                    // converted with ImageUtil.convert for the compare request.
                    bitmap = ImagePicker.getImageFromResult(getActivity(), requestCode, resultCode, data);
                    mFaceComparePhotoFileName = Utils.saveBitmapToCache(bitmap);
                    // Uses the saved user id, which may have been restored from the instance state
                    // bundle.
                    faceCompare(ImageUtil.convert(bitmap), mPreLoginUserIDForFaceCompare);
                }
                break;
            case REQUEST_MFA:
                if (resultCode == Activity.RESULT_OK) {
                    // Re-reads the fields instead of the values sent to preLogin, so the fields
                    // must still hold what was submitted; mPreloginResult from that call drives
                    // the next step.
                    prepareLoginProcess(etUserName.getText().toString().trim(), etPassword.getText().toString().trim());
                }
                break;
            case 134: // change password
                if (resultCode == Activity.RESULT_OK) {
                    // data is dereferenced whenever the result is OK; the new credentials come
                    // back from ChangePasswordActivity rather than from the fields.
                    boolean changePasswordComplete = data.getBooleanExtra("EXTRA_CHANGE_PASSWORD_COMPLETE", false);
                    String userName = data.getStringExtra("EXTRA_USERNAME");
                    String password = data.getStringExtra("EXTRA_PASSWORD");
                    if (changePasswordComplete) {
                        loginWithRecordDuplicate(userName, password);
                    }
                }
                break;
        }
    }

    /**
     * Checks untrimmed length, so a field holding only spaces counts as filled even though the
     * login trims it to "".
     */
    private void validate() {
        if ((etUserName.getText().toString().length() != 0) &&
                (etPassword.getText().toString().length() != 0)) {
            btnLogin.setEnabled(true);
        } else {
            btnLogin.setEnabled(false);
        }
    }

    // Start - EventBusMessage Event //
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusMessage message) {
        // Runs on the main thread and ignores every topic but REFRESH_FIREBASE_TOKEN. It closes
        // the waiting dialog if it is up and stores the new token for the next login call.
        if (message.getTopic() == EventBusMessage.enumTopic.REFRESH_FIREBASE_TOKEN) {
            if (mWaitingFirebaseToken != null && mWaitingFirebaseToken.isShowing()) {
                mWaitingFirebaseToken.dismiss();
            }
            mFirebaseToken = message.getMessage();
        }
    }
    // END - EventBusMessage Event //

    // Start - Login by Azure
    private AuthenticationCallback getAuthInteractiveCallback() {
        // A new callback is built for each sign-in. On success it stores the account and logs into
        // the backend with that account's username; errors show a toast and cancellation is only
        // logged.
        return new AuthenticationCallback() {
            @Override
            public void onSuccess(IAuthenticationResult authenticationResult) {
                /* Successfully got a token */
                Log.d(TAG_Azure, "Successfully authenticated");

                /* Update account */
                mAccount = authenticationResult.getAccount();

                // Only the MSAL account's username is sent to the backend; no password or MSAL
                // token is passed on.
                logInWithAzureMobile(mAccount.getUsername());
            }

            @Override
            public void onError(MsalException exception) {
                /* Failed to acquireToken */
                Log.d(TAG_Azure, "Authentication failed: " + exception.toString());
                // The exception text is shown to the user whatever its type; the branches below
                // take no action.
                Toast.makeText(getActivity(), "Authentication failed: " + exception.toString(), Toast.LENGTH_LONG).show();

                if (exception instanceof MsalClientException) {
                    /* Exception inside MSAL, more info inside MsalError.java */
                } else if (exception instanceof MsalServiceException) {
                    /* Exception when communicating with the STS, likely config issue */
                }
            }

            @Override
            public void onCancel() {
                /* User canceled the authentication */
                Log.d(TAG_Azure, "User cancelled login.");
            }
        };
    }

    /**
     * Log tag shared by every MSAL-related log line in this fragment.
     */
    String TAG_Azure = "Azure";
    String graphResourceStr = "https://graph.microsoft.com/v1.0/me";

    private void callGraphAPI(IAuthenticationResult authenticationResult) {
        MSGraphRequestWrapper.callGraphAPIUsingVolley(
                getContext(),
                graphResourceStr,
                authenticationResult.getAccessToken(),
                new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        /* Successfully called graph, process data and send to UI */
                        Log.d(TAG_Azure, "Response: " + response.toString());
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d(TAG_Azure, "Error: " + error.toString());
                    }
                });
    }

    /**
     * Copies the account cached by the MSAL client into mAccount, possibly null; account changes
     * and errors are ignored.
     */
    private void loadAccount() {
        if (mSingleAccountApp == null) {
            return;
        }

        mSingleAccountApp.getCurrentAccountAsync(new ISingleAccountPublicClientApplication.CurrentAccountCallback() {
            @Override
            public void onAccountLoaded(@Nullable IAccount activeAccount) {
                // You can use the account data to update your UI or your app database.
                mAccount = activeAccount;
            }

            @Override
            public void onAccountChanged(@Nullable IAccount priorAccount, @Nullable IAccount currentAccount) {
            }

            @Override
            public void onError(@NonNull MsalException exception) {
            }
        });
    }

    /**
     * Backend login for an MSAL-authenticated user, identified by username alone, sent with the
     * same token, device label, version and time-zone fields as preLogin.
     */
    private void logInWithAzureMobile(String pUserName) {
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage("Authenticating...");
        mProgressDialog.show();

        //Call service here
        HttpManager.getInstance().getService().logInWithAzureMobile(pUserName,
                mFirebaseToken,
                Build.MANUFACTURER + " " + Build.MODEL,
                "3.78",
                String.valueOf(Utils.getTimeZoneOffsetInMinute())).enqueue(new Callback<ResultLoginDao>() {
            @Override
            public void onResponse(@NonNull Call<ResultLoginDao> call, @NonNull Response<ResultLoginDao> response) {
                try {
                    dismissProgressDialog();
                    if (response.isSuccessful()) {
                        ResultLoginDao result = response.body();
                        // On success the session is stored as in the other login paths, but the
                        // project site and app icon are left unchanged here.
                        if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            final int userId = result.getLoginDataDao().getUserID();
                            final int departmentId = result.getLoginDataDao().getDepartmentId();
                            final int clientID = result.getLoginDataDao().getClientID();
                            final String token = result.getLoginDataDao().getToken();
                            // Takes the first contact, so an empty list throws into the catch
                            // block.
                            final ContactDataItem myContact = result.getLoginDataDao().getContact().get(0);
                            final JsonArray changesData = result.getLoginDataDao().getChangedData();

                            new WriteChangeDataAsync(getActivity(), changesData).execute(changesData.toString());

                            FirebaseCrashlytics.getInstance().setUserId(String.valueOf(userId));
                            PreferenceManager.getInstance().setUserId(userId);
                            PreferenceManager.getInstance().setUserName(pUserName);
                            PreferenceManager.getInstance().setDepartmentId(departmentId);
                            PreferenceManager.getInstance().setToken(token);
                            PreferenceManager.getInstance().setLocalDBChangedVersion(result.getLoginDataDao().getServerVersion());
                            PreferenceManager.getInstance().setLastSyncTime(new Date());
                            PreferenceManager.getInstance().setPreviousDeviceTimeZone(Utils.getTimeZoneOffsetInMinute());
                            PreferenceManager.getInstance().setClientId(clientID);
                            PreferenceManager.getInstance().setMyContact(myContact);

                            // Recreated after all session values are stored.
                            HttpManager.getInstance().createService();
                        } else {

                            if (getParentFragmentManager() != null) {
                                CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                                    builder.message(result.getResultDao().getErrorDetail());
                                });
                            }
                        }
                    } else {
                        if (getParentFragmentManager() != null) {
                            // HTTP 405 maps to the sign-in-not-enabled message; any other failing
                            // status shows the HTTP reason phrase.
                            String message = (response.code() == 405)? getString(R.string.sign_login_service_not_enabled): response.message();

                            CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                                builder.message(message);
                            });
                        }
                    }
                } catch (Exception e) {
                    if (getActivity() != null && isAdded()) {
                        dismissProgressDialog();
                        if (getParentFragmentManager() != null) {
                            CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                                builder.message(e.getMessage());
                            });
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResultLoginDao> call, @NonNull Throwable e) {
                if (getActivity() != null && isAdded()) {
                    dismissProgressDialog();
                    Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
                }
            }
        });
    }


    /**
     * Acts on the stored preLogin reply: success, duplicate FCM token, face compare needed, or
     * another error. It requires mPreloginResult to be set and always re-enables the login button
     * at the end.
     */
    private void prepareLoginProcess(String pUserName, String pPassword) {

        // No duplicate detected.
        if (mPreloginResult.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {

            //if force to change password
            if (mPreloginResult.getLoginDataDao().getIsForceChange()) {
                // Stores no session; the session comes later from loginWithRecordDuplicate, once
                // the change-password result reports completion.
                goChangePasswordActivity();
            } else {
                final int userId = mPreloginResult.getLoginDataDao().getUserID();
                final int departmentId = mPreloginResult.getLoginDataDao().getDepartmentId();
                final int clientID = mPreloginResult.getLoginDataDao().getClientID();
                final String token = mPreloginResult.getLoginDataDao().getToken();
                final ContactDataItem myContact = mPreloginResult.getLoginDataDao().getContact().get(0);
                final JsonArray changesData = mPreloginResult.getLoginDataDao().getChangedData();

                new WriteChangeDataAsync(getActivity(), changesData).execute(changesData.toString());

                FirebaseCrashlytics.getInstance().setUserId(String.valueOf(userId));
                PreferenceManager.getInstance().setUserId(userId);
                PreferenceManager.getInstance().setUserName(pUserName);
                PreferenceManager.getInstance().setDepartmentId(departmentId);
                PreferenceManager.getInstance().setToken(token);
                PreferenceManager.getInstance().setLocalDBChangedVersion(mPreloginResult.getLoginDataDao().getServerVersion());
                PreferenceManager.getInstance().setLastSyncTime(new Date());
                PreferenceManager.getInstance().setPreviousDeviceTimeZone(Utils.getTimeZoneOffsetInMinute());
                PreferenceManager.getInstance().setClientId(clientID);
                PreferenceManager.getInstance().setMyContact(myContact);

                // Recreated after all session values are stored, and before the site and icon are
                // set.
                HttpManager.getInstance().createService();

                if (pUserName.contains("@")) {
                    Utils.setAppURLPref(enumAppProjectSite.HumanOS);
                } else {
                    Utils.setAppURLPref(enumAppProjectSite.KCAR);
                }
                Utils.setAppIconByAppProjectSite(getActivity());
            }
        } else if (mPreloginResult.getResultDao().getErrorCode() == enumSyncErrorCode.ERROR_DUPLICATED_FIREBASE_TOKEN) {
            // A warning with the server's text; pressing OK repeats the login with the same
            // credentials through loginWithRecordDuplicate.
            if (getParentFragmentManager() != null) {
                CustomDialog.show(getContext(), CustomDialog.DialogType.WARNING, builder -> {
                    builder.message(mPreloginResult.getResultDao().getErrorDetail());
                    builder.listener(new CustomDialog.DialogListener() {
                        @Override
                        public void onOkClick() {
                            loginWithRecordDuplicate(pUserName, pPassword);
                        }
                    });
                });
            }

            btnLogin.setEnabled(true);
        } else if (mPreloginResult.getResultDao().getErrorCode() == enumSyncErrorCode.ERROR_NEED_FACE_COMPARE) {
            // Both values are stored in fields because the dialog's OK handler and the later
            // camera result read them after this method has returned.
            mPreLoginUserIDForFaceCompare = mPreloginResult.getLoginDataDao().getUserID();
            mDuplicateLoginMode = enumDuplicateLoginMode.valueOf(mPreloginResult.getLoginDataDao().getDuplicateLoginMode());

            if (getParentFragmentManager() != null) {
                CustomDialog.show(getContext(), CustomDialog.DialogType.WARNING, builder -> {
                    builder.message(mPreloginResult.getResultDao().getErrorDetail());
                    builder.listener(new CustomDialog.DialogListener() {
                        @Override
                        public void onOkClick() {
                            // RequestLogin opens the request screen at once without a photo;
                            // FaceScanWithRequestLoginWhenFail opens the camera, whose result
                            // leads to faceCompare. Other modes do nothing on OK.
                            if (mDuplicateLoginMode == enumDuplicateLoginMode.RequestLogin) {
                                Intent intent = new Intent(getActivity(), RequestLoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                intent.putExtra(RequestLoginActivity.EXTRA_USERID, mPreLoginUserIDForFaceCompare);
                                intent.putExtra(RequestLoginActivity.EXTRA_FILENAME, mFaceComparePhotoFileName);
                                startActivity(intent);
                                getActivity().finish();
                            } else if (mDuplicateLoginMode == enumDuplicateLoginMode.FaceScanWithRequestLoginWhenFail) {
                                ImagePicker.pickImageSystemCameraOnly(getActivity(), REQUEST_CAMERA);
                            }
                        }
                    });
                });
            }

            btnLogin.setEnabled(true);
        } else {
            if (getParentFragmentManager() != null) {
                CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                    builder.message(mPreloginResult.getResultDao().getErrorDetail());
                });
            }
        }
        // Runs after every branch, including a successful login and the password-change redirect.
        btnLogin.setEnabled(true);
    }

    private void init(Bundle savedInstanceState) {
    }
}
