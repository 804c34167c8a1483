/*
 * Chooses the first screen at launch and, when needed, loads the full data set from the server
 * first. With no stored user it goes to login, or to the request-login screen when a
 * duplicate-login request ID is stored. For a stored user it performs a full sync when the device
 * time zone offset differs from the one saved at the last sync, in which case local data is wiped
 * first, or when no own contact or no local version is stored. Otherwise it opens MainActivity
 * directly. A successful sync writes the changed data and records version, time and time zone
 * before opening main, and a 401 wipes everything and returns to login.
 */
package com.dalsaren.humanos.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dalsaren.humanos.MainApplication;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.databases.DaoMaster;
import com.dalsaren.humanos.databases.DaoSession;
import com.dalsaren.humanos.databases.Notification;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.CustomDialog;
import com.dalsaren.humanos.managers.CustomOpenHelper;
import com.dalsaren.humanos.managers.DBUtils;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.LocaleUtils;
import com.dalsaren.humanos.managers.PreferenceManager;
import com.dalsaren.humanos.managers.SyncManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.chagedtracking.ResultChangedDataDao;
import com.dalsaren.humanos.models.result.item.ContactDataItem;

import java.lang.reflect.InvocationTargetException;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends AppCompatActivity{

    /**
     * Created in onCreate, shown while the full sync runs, and dismissed on response, on failure
     * or when the activity is destroyed.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Notification rebuilt from the launch extras; it stays null when the activity is launched
     * without extras and is forwarded to MainActivity.
     */
    private Notification mNotifyItem;

    public SplashActivity() {
        LocaleUtils.updateConfig(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mProgressDialog = new ProgressDialog(this);


        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mNotifyItem = DBUtils.convertBundleToNotifyItem(extras);
        }

        // Tags crash reports with the stored token when one is present.
        if (PreferenceManager.getInstance().getToken() != null && PreferenceManager.getInstance().getToken() != "") {
            FirebaseCrashlytics.getInstance().setUserId(PreferenceManager.getInstance().getToken());
        }

        // A user ID of 0 means nobody is logged in. A positive duplicate-login request ID then
        // routes to RequestLoginActivity instead of LoginActivity.
        if (PreferenceManager.getInstance().getUserId() == 0) {
            if(PreferenceManager.getInstance().getRequestLoginDuplicateID()>0)
            {
                Intent intent = new Intent(SplashActivity.this, RequestLoginActivity.class);
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        } else {
            PreferenceManager.getInstance().setLastVerifyPinCodeTime(null);

            // Compares the current offset in minutes with the one saved after the last successful
            // sync. On a mismatch the local tables are deleted and the version is set to 0 before
            // the whole data set is fetched again.
            if (Utils.getTimeZoneOffsetInMinute() != PreferenceManager.getInstance().getPreviousDeviceTimeZone()
                    && PreferenceManager.getInstance().getUserId() != 0) {
                DaoSession mSession = ((MainApplication) Contextor.getInstance().getContext().getApplicationContext()).getDaoSession();
                PreferenceManager.getInstance().setLocalDBChangedVersion(0);
                CustomOpenHelper.deleteAll(mSession);
                getFullSyncFromServer();
            } else {
                ContactDataItem myContact = PreferenceManager.getInstance().getMyContact();
                long localDbVersion = PreferenceManager.getInstance().getLocalDBChangedVersion();
                // A missing own contact or a version of 0 means local data is incomplete, so a
                // full sync runs; otherwise main opens without any network call.
                if (myContact == null || localDbVersion == 0) {
                    getFullSyncFromServer();
                } else {
                    goMainActivity();
                }
            }
        }
    }

    /**
     * Dismisses the dialog before the window goes away, which avoids a leaked-window error if the
     * activity is destroyed while a sync is running.
     */
    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        super.onDestroy();
    }

    /**
     * When a notification came in, CLEAR_TOP together with SINGLE_TOP hands it to an existing
     * MainActivity in the task instead of stacking a new one above it.
     */
    private void goMainActivity() {

        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        if (mNotifyItem != null) {
            intent.putExtra("EXTRA_NOTIFICATION_ITEM", mNotifyItem);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }

        startActivity(intent);

        finish();

    }

    private void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Runs asynchronously. Retrofit delivers onResponse or onFailure later, and only the success
     * path leaves this screen on its own.
     */
    public void getFullSyncFromServer() {
        if (mProgressDialog != null) {
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setMessage("Loading data...");
            mProgressDialog.show();
        }

        SplashActivity thisActivity = this;
        // Passes 0L as the first argument, matching the local version of 0 that precedes every
        // full sync.
        Call<ResultChangedDataDao> resCall = HttpManager.getInstance().getService().getChangedData(0L,"N");
        resCall.enqueue(new Callback<ResultChangedDataDao>() {
            // Dismisses the dialog first so it is gone whichever branch follows. Both SUCCESS and
            // ERROR_LOCAL_DATA_OUTDATED count as usable data, while any other code shows an error
            // and stays on this screen. The data is written before the version, sync time and time
            // zone are stored, so if writeChangedData throws, those preferences keep their old
            // values and the catch shows a dialog. A null body surfaces there as a
            // NullPointerException.
            @Override
            public void onResponse(Call<ResultChangedDataDao> call, Response<ResultChangedDataDao> response) {
                dismissProgressDialog();

                try {
                    if (response.isSuccessful()) {
                        ResultChangedDataDao result = response.body();
                        if (result.getResultDao().getErrorCode() != enumSyncErrorCode.SUCCESS
                                && result.getResultDao().getErrorCode() != enumSyncErrorCode.ERROR_LOCAL_DATA_OUTDATED) {

                            CustomDialog.show(SplashActivity.this, CustomDialog.DialogType.ERROR, builder -> {
                                builder.message(result.getResultDao().getErrorDetail() + " " + getString(R.string.server_login_error));
                            });

                        } else {
                            SyncManager.getInstance().writeChangedData(result.getData().getChangedData());
                            PreferenceManager.getInstance().setLocalDBChangedVersion(result.getData().getServerVersion());
                            PreferenceManager.getInstance().setLastSyncTime(new Date());
                            PreferenceManager.getInstance().setPreviousDeviceTimeZone(Utils.getTimeZoneOffsetInMinute());
                            goMainActivity();

                        }
                    } else {
                        // An HTTP 401 discards all local state and sends the user back to login.
                        if (response.code() == 401) {
                            clearDataThenLogin();
                        } else {
                            CustomDialog.show(SplashActivity.this, CustomDialog.DialogType.ERROR, builder -> {
                                builder.message(response.message() + " " + getString(R.string.web_server_error) + " " + response.code());
                            });

                        }
                    }
                } catch (Exception ex) {
                    // An InvocationTargetException offers a reset. On OK the tables are dropped
                    // and recreated, the version goes back to 0, and a fresh SplashActivity in a
                    // cleared task therefore starts a new full sync.
                    if (ex instanceof InvocationTargetException) {
                        CustomDialog.show(SplashActivity.this, CustomDialog.DialogType.ERROR, builder -> {
                            builder.message(getString(R.string.upgrade_failed));

                            builder.listener(new CustomDialog.DialogListener() {
                                @Override
                                public void onOkClick() {
                                    DaoSession mDaoSession = ((MainApplication) getApplication()).getDaoSession();

                                    ((MainApplication) getApplication()).getDaoMaster();
                                    DaoMaster.dropAllTables(mDaoSession.getDatabase(), true);
                                    DaoMaster.createAllTables(mDaoSession.getDatabase(), true);

                                    PreferenceManager.getInstance().setLocalDBChangedVersion(0);

                                    // Uses the captured activity because inside the listener
                                    // `this` refers to the anonymous listener.
                                    Intent intent = new Intent(thisActivity, SplashActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                    finish();
                                }
                            });
                        });


                    } else {
                        CustomDialog.show(SplashActivity.this, CustomDialog.DialogType.ERROR, builder -> {
                            builder.message(ex.getMessage() + " " + getString(R.string.exception_error));
                        });
                    }

                }
            }

            // A network failure only shows a toast; nothing is retried and the splash screen stays
            // up.
            @Override
            public void onFailure(Call<ResultChangedDataDao> call, Throwable t) {
                dismissProgressDialog();
                Toast.makeText(getApplicationContext(), getString(R.string.error_network), Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Drops and recreates every table, clears all preferences and the crash-report user ID, and
     * rebuilds the HTTP service after the preferences are cleared. It then opens login in a new
     * task.
     */
    public void clearDataThenLogin() {
        DaoSession mDaoSession = ((MainApplication) getApplication()).getDaoSession();

        ((MainApplication) getApplication()).getDaoMaster();
        DaoMaster.dropAllTables(mDaoSession.getDatabase(), true);
        DaoMaster.createAllTables(mDaoSession.getDatabase(), true);
        PreferenceManager.getInstance().clearPreference();
        FirebaseCrashlytics.getInstance().setUserId("");
        HttpManager.getInstance().createService();

        Intent intent = new Intent(this, LoginActivity.class);
        // CLEAR_TASK together with NEW_TASK removes every activity from the task, so back cannot
        // return to a screen of the discarded session.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();

    }
}
