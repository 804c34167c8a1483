/*
 * Shows a person's details, passed in as key/value pairs, and lets them type a password twice
 * before sending a login request. onCreate reads the list from the fragment arguments.
 * onCreateView wires the views, starts fetching an FCM token into mFirebaseToken and fills the
 * text views. The login button runs preLogin; on success it stores the returned user, department,
 * client, token, contact and sync data in PreferenceManager and rebuilds the HTTP service. A
 * duplicated-token reply offers a confirm dialog that retries through loginWithRecordDuplicate,
 * and between onStart and onStop an EventBus message can replace the token.
 */
package com.dalsaren.humanos.fragments;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonArray;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.EventBusMessage;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.CustomDialog;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.PreferenceManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.managers.WriteChangeDataAsync;
import com.dalsaren.humanos.models.KeyValuePair;
import com.dalsaren.humanos.models.result.ResultLoginDao;
import com.dalsaren.humanos.models.result.item.ContactDataItem;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Create it through newInstance so that onCreate finds the personal-info argument; without
 * arguments personalInfo stays null.
 */
public class ResultOTPFragment extends Fragment {

    private static final String TAG = "ResultOTPFragment";
    /**
     * Created in initInstances and shared by both login requests, so the settings made in preLogin
     * stay in force when loginWithRecordDuplicate shows it again; it is hidden only through
     * dismissProgressDialog.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Supplies the FullName, EmpCode, UserName and MobileNumber values shown by bindPersonalInfo.
     */
    private List<KeyValuePair> personalInfo;

    /**
     * Bundle key written by newInstance and read back in onCreate.
     */
    public static final String EXTRA_PERSONAL_INFO = "EXTRA_PERSONAL_INFO";

    /**
     * The cast to Serializable is checked at run time, so the list passed in must be a
     * serializable implementation such as ArrayList, or a ClassCastException is thrown here.
     */
    public static ResultOTPFragment newInstance(List<KeyValuePair> list) {
        final ResultOTPFragment fragment = new ResultOTPFragment();
        final Bundle args = new Bundle();
        args.putSerializable(EXTRA_PERSONAL_INFO, (Serializable) list);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Arguments are kept when the fragment is recreated, so the list is restored from them
            // each time; the cast is unchecked, so a wrong element type only fails later when the
            // list is read.
            personalInfo = (List<KeyValuePair>) getArguments().getSerializable(EXTRA_PERSONAL_INFO);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_result_otp, container, false);
        // All view fields and the progress dialog are assigned here, before the view is returned,
        // and the click and text listeners rely on them being set.
        initInstances(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop means onMessageEvent only receives
        // token refreshes while the fragment is started; refreshes posted while it is stopped are
        // not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    private TextView tvName;
    private TextView tvEmpCode;
    private TextView tvUsername;
    private TextView tvMobileNumber;
    private TextInputEditText etPassword;
    private TextInputEditText etConfPassword;
    private Button btnLogin;

    /**
     * The order of steps matters: btnLogin is looked up before validate uses it, and the watchers
     * are attached before the first validate, so the button state follows every later edit.
     */
    private void initInstances(View view) {
        mProgressDialog = new ProgressDialog(getActivity());
        tvName = (TextView) view.findViewById(R.id.tvName);
        tvEmpCode = (TextView) view.findViewById(R.id.tvEmpCode);
        tvUsername = (TextView) view.findViewById(R.id.tvUsername);
        tvMobileNumber = (TextView) view.findViewById(R.id.tvMobileNumber);
        etPassword = (TextInputEditText) view.findViewById(R.id.etPassword);
        etConfPassword = (TextInputEditText) view.findViewById(R.id.etConfPassword);
        btnLogin = (Button) view.findViewById(R.id.btnLogin);
        // Both fields share one watcher, so an edit to either one rechecks the match.
        etPassword.addTextChangedListener(textWatcher);
        etConfPassword.addTextChangedListener(textWatcher);
        // Both fields are empty at this point, so this first call disables the button.
        validate();
        btnLogin.setOnClickListener(onClickListener);
        // The token arrives asynchronously, so until the task completes mFirebaseToken is still
        // null and a login made before then sends that value.
        getFirebaseToken();
        bindPersonalInfo();
    }

    private void bindPersonalInfo(){
        // The UserName shown here is later read back from tvUsername and used as the login user
        // name.
        tvName.setText(Utils.getItemForKey(personalInfo, "FullName"));
        tvEmpCode.setText(Utils.getItemForKey(personalInfo, "EmpCode"));
        tvUsername.setText(Utils.getItemForKey(personalInfo, "UserName"));
        tvMobileNumber.setText(Utils.getItemForKey(personalInfo, "MobileNumber"));
    }

    /**
     * Written both by the token task's completion listener and by onMessageEvent; both run on the
     * main thread, and whichever runs last decides the token sent with the next login.
     */
    private String mFirebaseToken;
    private void getFirebaseToken() {
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        // On failure the warning is logged and any earlier token value is kept.
                        if (!task.isSuccessful()) {
                            Log.w(TAG, "Fetching FCM registration token failed", task.getException());
                            return;
                        }

                        mFirebaseToken = task.getResult();
                    }
                });
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so the field is never written from a
     * background thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusMessage message) {
        if (message.getTopic() == EventBusMessage.enumTopic.REFRESH_FIREBASE_TOKEN) {
            // Other topics are ignored.
            mFirebaseToken = message.getMessage();
        }
    }

    /**
     * The view check limits it to the login button, the only view it is attached to.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == btnLogin) {
                // Only the first password field is sent; the confirmation field only controls
                // whether the button is enabled, through validate.
                preLogin(tvUsername.getText().toString(), etPassword.getText().toString());
            }
        }
    };

    private void preLogin( final String pUserName, final  String pPassword){
        // The dialog is made non-cancelable so it cannot be dismissed while the request is in
        // flight; the setting stays on the shared dialog for later requests.
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage("Authenticating...");
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();

        final String app = "3.78";
        // The user id already stored in preferences is sent along with the credentials typed on
        // this screen.
        final int userId = PreferenceManager.getInstance().getUserId();
        // Device description built as manufacturer and model separated by one space.
        final String manufacture = Build.MANUFACTURER + " " + Build.MODEL;
        // The time-zone offset in minutes, sent as a string.
        final String timeOffset = String.valueOf(Utils.getTimeZoneOffsetInMinute());
        HttpManager.getInstance()
                .getService()
                .preOTPLogin(userId,pUserName, pPassword, mFirebaseToken,
                        manufacture, app, timeOffset)
                .enqueue(new Callback<ResultLoginDao>() {
                    @Override
                    public void onResponse(Call<ResultLoginDao> call, Response<ResultLoginDao> response) {
                        // The whole handler is wrapped, so an exception thrown while reading the
                        // body, such as a null body or result, ends in the catch block and its
                        // message is shown in an error dialog.
                        try {
                            // The progress dialog is dismissed first, so every branch below starts
                            // with it closed.
                            dismissProgressDialog();
                            if(response.isSuccessful()) {
                                ResultLoginDao res = response.body();
                                if ( res.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS ){
                                    final int userId = res.getLoginDataDao().getUserID();
                                    final int departmentId = res.getLoginDataDao().getDepartmentId();
                                    final int clientId = res.getLoginDataDao().getClientID();
                                    final String token = res.getLoginDataDao().getToken();
                                    // Only the first contact is kept; an empty contact list throws
                                    // IndexOutOfBoundsException, which the catch block reports.
                                    final ContactDataItem contactDataItem = res.getLoginDataDao().getContact().get(0);
                                    final JsonArray allItem = res.getLoginDataDao().getChangedData();
                                    // The changed-data array is given both to the constructor and,
                                    // as its JSON text, to execute.
                                    WriteChangeDataAsync writeChangeDataAsync =
                                            new WriteChangeDataAsync(getActivity(), allItem);
                                    writeChangeDataAsync.execute(allItem.toString());
                                    // Crashlytics is tagged with the session token returned by the
                                    // server.
                                    FirebaseCrashlytics.getInstance().setUserId(token);
                                    PreferenceManager.getInstance().setUserId(userId);
                                    PreferenceManager.getInstance().setUserName(pUserName);
                                    PreferenceManager.getInstance().setDepartmentId(departmentId);
                                    PreferenceManager.getInstance().setToken(token);
                                    PreferenceManager.getInstance()
                                            .setLocalDBChangedVersion(res.getLoginDataDao().getServerVersion());
                                    PreferenceManager.getInstance().setLastSyncTime(new Date());
                                    PreferenceManager.getInstance()
                                            .setPreviousDeviceTimeZone(Utils.getTimeZoneOffsetInMinute());
                                    PreferenceManager.getInstance().setClientId(clientId);
                                    PreferenceManager.getInstance().setMyContact(contactDataItem);
                                    // Runs after the token and other values are stored, so
                                    // anything createService reads from PreferenceManager is
                                    // already current.
                                    HttpManager.getInstance().createService();

                                } else if ( res.getResultDao().getErrorCode() == enumSyncErrorCode.ERROR_DUPLICATED_FIREBASE_TOKEN ) {
                                    if (getParentFragmentManager() != null) CustomDialog.show(getContext(),
                                            CustomDialog.DialogType.WARNING,
                                            builder -> {
                                                builder.message(
                                                        res.getResultDao().getErrorDetail());
                                                builder.okText(getString(R.string.ok));
                                                builder.cancelText(getString(R.string.cancel));
                                                builder.listener(
                                                        new CustomDialog.DialogListener() {
                                                            @Override
                                                            public void onOkClick() {
                                                                loginWithRecordDuplicate(
                                                                        pUserName, pPassword);
                                                            }
                                                        });
                                            });
                                    btnLogin.setEnabled(true);
                                } else {
                                    if (getParentFragmentManager() != null) CustomDialog.show(getContext(),
                                            CustomDialog.DialogType.ERROR,
                                            builder -> builder.message(res.getResultDao().getErrorDetail()));
                                }
                                // Reached after every branch of a successful HTTP response,
                                // including a successful login.
                                btnLogin.setEnabled(true);

                            } else {
                                // A non-2xx response shows the HTTP status message instead of a
                                // server error detail.
                                if (getParentFragmentManager() != null) CustomDialog.show(getContext(),
                                        CustomDialog.DialogType.ERROR,
                                        builder -> builder.message(response.message()));
                                btnLogin.setEnabled(true);
                            }
                        } catch (Exception ex) {
                            // If the fragment is no longer attached, the handler returns without
                            // touching any views.
                            if (getActivity() == null || !isAdded()) return;
                            dismissProgressDialog();
                            if (getParentFragmentManager() != null) CustomDialog.show(getContext(),
                                    CustomDialog.DialogType.ERROR,
                                    builder -> builder.message(ex.getMessage()));
                            btnLogin.setEnabled(true);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResultLoginDao> call, Throwable t) {
                        // A network failure ends here; the early return skips all view updates
                        // when the fragment is detached.
                        if (getActivity() == null || !isAdded()) return;
                        btnLogin.setEnabled(true);
                        dismissProgressDialog();
                        // The toast text is read through the app-wide context from Contextor
                        // rather than the fragment's own context.
                        Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
                    }
                });
    }

    /**
     * Retries after a duplicated-token warning through a different endpoint that takes no stored
     * user id; the success handling is the same as in preLogin.
     */
    private void loginWithRecordDuplicate(final String pUserName, final  String pPassword){
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage("Authenticating...");
        // Cancelable is not set here; the false value that preLogin set on the same dialog still
        // applies, because this method is only reached from preLogin's warning dialog.
        mProgressDialog.show();

        final String app = "3.78";
        final String manufacture = Build.MANUFACTURER + " " + Build.MODEL;
        final String timeOffset = String.valueOf(Utils.getTimeZoneOffsetInMinute());
        HttpManager.getInstance()
                .getService()
                .loginWithRecordDuplicate(pUserName, pPassword, mFirebaseToken,
                        manufacture, app, timeOffset)
                .enqueue(new Callback<ResultLoginDao>() {
                    @Override
                    public void onResponse(Call<ResultLoginDao> call, Response<ResultLoginDao> response) {
                        try {
                            dismissProgressDialog();
                            if(response.isSuccessful()) {
                                ResultLoginDao res = response.body();
                                // On success the same preference writes and service rebuild as in
                                // preLogin are performed.
                                if ( res.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS ){
                                    final int userId = res.getLoginDataDao().getUserID();
                                    final int departmentId = res.getLoginDataDao().getDepartmentId();
                                    final int clientId = res.getLoginDataDao().getClientID();
                                    final String token = res.getLoginDataDao().getToken();
                                    final ContactDataItem contactDataItem = res.getLoginDataDao().getContact().get(0);
                                    final JsonArray allItem = res.getLoginDataDao().getChangedData();
                                    WriteChangeDataAsync writeChangeDataAsync =
                                            new WriteChangeDataAsync(getActivity(), allItem);
                                    writeChangeDataAsync.execute(allItem.toString());
                                    FirebaseCrashlytics.getInstance().setUserId(token);
                                    PreferenceManager.getInstance().setUserId(userId);
                                    PreferenceManager.getInstance().setUserName(pUserName);
                                    PreferenceManager.getInstance().setDepartmentId(departmentId);
                                    PreferenceManager.getInstance().setToken(token);
                                    PreferenceManager.getInstance()
                                            .setLocalDBChangedVersion(res.getLoginDataDao().getServerVersion());
                                    PreferenceManager.getInstance().setLastSyncTime(new Date());
                                    PreferenceManager.getInstance()
                                            .setPreviousDeviceTimeZone(Utils.getTimeZoneOffsetInMinute());
                                    PreferenceManager.getInstance().setClientId(clientId);
                                    PreferenceManager.getInstance().setMyContact(contactDataItem);
                                    HttpManager.getInstance().createService();


                                } else {
                                    // Any non-success error code, including another duplicate, is
                                    // shown as a plain error with no retry.
                                    if (getParentFragmentManager() != null) CustomDialog.show(getContext(),
                                            CustomDialog.DialogType.ERROR,
                                            builder -> builder.message(res.getResultDao().getErrorDetail()));
                                }

                            } else {
                                if (getParentFragmentManager() != null) CustomDialog.show(getContext(),
                                        CustomDialog.DialogType.ERROR,
                                        builder -> builder.message(response.message()));
                            }
                        } catch (Exception ex) {
                            if (getActivity() == null || !isAdded()) return;
                            dismissProgressDialog();
                            if (getParentFragmentManager() != null) CustomDialog.show(getContext(),
                                    CustomDialog.DialogType.ERROR,
                                    builder -> builder.message(ex.getMessage()));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResultLoginDao> call, Throwable t) {
                        if (getActivity() == null || !isAdded()) return;
                        dismissProgressDialog();
                        Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
                    }
                });
    }

    /**
     * Only afterTextChanged does any work; it re-runs validate after each edit to either password
     * field.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            validate();
        }
    };

    /**
     * Enables login only when both fields are non-empty and their contents match.
     */
    private void validate(){
        // For example "abc" and "abc" enable the button, "abc" and "abd" disable it, and two empty
        // fields disable it because the length checks fail first.
        btnLogin.setEnabled( etPassword.getText().length() > 0 &&
                etConfPassword.getText().length() > 0 &&
                etPassword.getText().toString().equals(etConfPassword.getText().toString()));
    }

    private void dismissProgressDialog() {
        // The null and isShowing checks let every response path call this safely, whether or not
        // the dialog is still visible.
        if (mProgressDialog != null && mProgressDialog.isShowing()){
            mProgressDialog.dismiss();
        }
    }
}
