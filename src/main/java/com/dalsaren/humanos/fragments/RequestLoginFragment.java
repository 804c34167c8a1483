/*
 * Drives the screen that asks to sign in on another device and then waits for that request to be
 * decided. On each resume it reads the saved request ID from preferences. Once a Firebase
 * messaging token arrives, it creates a request when that ID is 0 or less, or otherwise fetches
 * the status of the saved request; creating a request stores the new ID and then fetches its
 * status. The status reply fills in the name, photo and status badge and decides which button
 * shows, and an Approved status starts the login call, which writes the returned session data into
 * preferences. A sticky REFRESH_LOGIN event runs the fetch again, and cancelling or going back
 * clears preferences and restarts at LoginActivity.
 */
package com.dalsaren.humanos.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonArray;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.activities.LoginActivity;
import com.dalsaren.humanos.activities.RequestLoginActivity;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.EventBusMessage;
import com.dalsaren.humanos.constants.enumReqDupDeviceStatus;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.CustomDialog;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.PreferenceManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.managers.WriteChangeDataAsync;
import com.dalsaren.humanos.models.result.ResultDataDao;
import com.dalsaren.humanos.models.result.ResultLoginDao;
import com.dalsaren.humanos.models.result.item.ContactDataItem;
import com.dalsaren.humanos.models.result.result.ResultRequestLoginDao;
import com.dalsaren.humanos.views.widgets.CircleTransform;

import java.io.File;
import java.util.Date;
import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shared state: mReqID links the create, status, login and cancel calls, and mFirebaseToken is set
 * in onResume's token callback before any of these calls is started.
 */
public class RequestLoginFragment extends Fragment {

    /**
     * After a status reply only one of these two is visible: Back for a rejected request, Cancel
     * for any other status except Approved.
     */
    private Button btnCancel, btnBack;
    private ImageView ivContact;
    private TextView tvUserFullName, tvStatus;

    /**
     * ID of the pending request, where 0 or less means none exists yet. It is kept in preferences
     * so a restarted screen polls the same request instead of creating another.
     */
    private int mReqID;
    private int mUserID;
    /**
     * Name of an image in the app cache directory that is sent with the create request; null sends
     * neither a picture nor a file name.
     */
    private String mFileName;
    private String mFirebaseToken;
    /**
     * Taken from the status reply when present and stored as the user name on a successful login;
     * stays null if no reply had it.
     */
    private String mUserName;
    private ProgressDialog mProgressDialog;
    /**
     * Sent as Y or N in the AutoApprove field of the create request.
     */
    private boolean mIsAutoApprove;

    /**
     * Packs the three values under RequestLoginActivity's extra keys; onCreate reads them back
     * with the defaults 0, null and false.
     */
    public static RequestLoginFragment newInstance(int userID, String fileName, boolean isAutoApprove) {
        RequestLoginFragment fragment = new RequestLoginFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(RequestLoginActivity.EXTRA_USERID, userID);
        bundle.putString(RequestLoginActivity.EXTRA_FILENAME, fileName);
        bundle.putBoolean(RequestLoginActivity.EXTRA_IS_AUTO_APPROVE, isAutoApprove);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments is used without a null check, so the fragment must be built through
        // newInstance or be given arguments some other way.
        mUserID = this.getArguments().getInt(RequestLoginActivity.EXTRA_USERID, 0);
        mFileName = this.getArguments().getString(RequestLoginActivity.EXTRA_FILENAME, null);
        mIsAutoApprove = this.getArguments().getBoolean(RequestLoginActivity.EXTRA_IS_AUTO_APPROVE, false);

    }

    // region override
    @Override
    public void onStart() {
        super.onStart();
        // Registering here also delivers any sticky REFRESH_LOGIN event that is still posted, and
        // onMessageEvent then handles it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-read on every resume so an ID saved by createRequestLogin in an earlier run is
        // reused; each return to the screen therefore fetches the status again.
        mReqID = PreferenceManager.getInstance().getRequestLoginDuplicateID();

        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            // If no token is obtained, nothing is requested and the screen stays empty until the
            // next resume.
            if (!task.isSuccessful())
                return;

            mFirebaseToken = task.getResult();
            // Example: a saved ID of 42 fetches the status of request 42, while 0 creates a new
            // request whose reply saves the new ID and then fetches its status.
            if (mReqID > 0) {
                getRequestLoginStatus();
            } else {
                createRequestLogin();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_request_login, container, false);

        // The views and the progress dialog exist from here on, and onResume, which starts the
        // network callbacks that use them, runs after onCreateView.
        initInstances(view, savedInstanceState);
        return view;
    }
    // endregion

    // region inits
    private void initInstances(View rootView, Bundle savedInstanceState) {
        // init instances
        mProgressDialog = new ProgressDialog(getContext());

        tvUserFullName = rootView.findViewById(R.id.tvUserFullName);
        ivContact = rootView.findViewById(R.id.ivContact);
        tvStatus = rootView.findViewById(R.id.tvStatus);
        btnCancel = rootView.findViewById(R.id.btnCancel);
        btnBack = rootView.findViewById(R.id.btnBack);

        // set listener
        btnCancel.setOnClickListener(clickListener);
        btnBack.setOnClickListener(clickListener);

    }
    // endregion

    // region listener

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both buttons share one listener, so the clicked view is told apart by identity.
            if (v == btnCancel) {
                confirmCancelRequest();
            } else if (v == btnBack) {
                confirmGotoLogin();
            }
        }
    };

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusMessage message) {
        switch (message.getTopic()) {
            case REFRESH_LOGIN:
                // The sticky event is removed first so the next register in onStart does not
                // deliver it again. Calling onResume re-reads the request ID and fetches again;
                // before the fragment is resumed, its own coming onResume does that.
                EventBus.getDefault().removeStickyEvent(message);
                if (isResumed())
                    onResume();
                break;
        }
    }

    // endregion

    // region service

    private void getRequestLoginStatus() {
        // Back is shown at once so the user can leave while the reply is pending; the reply then
        // sets both buttons by status.
        btnBack.setVisibility(View.VISIBLE);

        Call<ResultDataDao> call = HttpManager.getInstance().getService().getRequestLoginStatus(mReqID);
        call.enqueue(new Callback<ResultDataDao>() {
            @Override
            public void onResponse(Call<ResultDataDao> call, Response<ResultDataDao> response) {
                try {
                    if (response.isSuccessful()) {
                        ResultDataDao result = response.body();
                        if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            // A reply without Status changes nothing on screen. FullName and
                            // ContactPhoto are read without checks, so a missing one throws and
                            // the catch below shows its message.
                            if (result.getData().has("Status")) {
                                enumReqDupDeviceStatus status = enumReqDupDeviceStatus.valueOf(result.getData().get("Status").getAsInt());
                                String fullName = result.getData().get("FullName").getAsString();
                                String photoFileName = result.getData().get("ContactPhoto").getAsString();

                                if (result.getData().get("UserName") != null)
                                    mUserName = result.getData().get("UserName").getAsString();

                                tvUserFullName.setText(fullName);

                                setReqDupDeviceStatus(status, tvStatus);

                                // A null or empty photo name becomes blank, leaving only the base
                                // path. Glide shows the unknown avatar while loading and again if
                                // the load fails.
                                String photoPath = Constant.getPhotoContactUrl() + Utils.getBlankIfStringNullOrEmpty(photoFileName);
                                Glide.with(getActivity())
                                        .load(photoPath)
                                        .transform(new CircleTransform(getActivity()))
                                        .placeholder(R.drawable.unknown_avatar)
                                        .dontAnimate()
                                        .error(R.drawable.unknown_avatar)
                                        .into(ivContact);

                                // Approved goes straight to login; any status other than Approved
                                // or Rejected, for example Waiting, keeps Cancel available.
                                if (status == enumReqDupDeviceStatus.Approved) {
                                    loginWithRequestDuplicateDevice();
                                } else if (status == enumReqDupDeviceStatus.Rejected) {
                                    btnBack.setVisibility(View.VISIBLE);
                                    btnCancel.setVisibility(View.GONE);
                                } else {
                                    btnBack.setVisibility(View.GONE);
                                    btnCancel.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            // A non-success code from the server shows its detail text, while an
                            // HTTP-level failure shows the response message instead.
                            Utils.showCallServiceError(getContext(), result.getResultDao().getErrorDetail());
                        }
                    } else {
                        Utils.showCallServiceError(getContext(), response.message());
                    }
                } catch (Exception ex) {
                    // The exception is shown only while the fragment is still attached, since
                    // getContext returns null once the fragment is detached.
                    if (getActivity() != null && isAdded())
                        Utils.showCallServiceError(getContext(), ex.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResultDataDao> call, Throwable t) {
                if (getActivity() != null && isAdded())
                    Utils.showCallServiceError(getContext(), getString(R.string.error_network));
            }
        });
    }

    private void createRequestLogin() {

        HashMap<String, RequestBody> params = new HashMap<>();
        // The call is created while the map is still empty; the entries put below are in place
        // before enqueue runs it.
        Call<ResultRequestLoginDao> call = HttpManager.getInstance().getService().createLoginDuplicateDevice(params);

        // The picture part is added only if the cached file exists, but the FileName field is sent
        // whenever a name was given.
        if (mFileName != null) {
            File dir = Contextor.getInstance().getContext().getCacheDir();
            File imageFile = new File(dir, mFileName);
            if (imageFile.exists()) {
                // The key puts a filename after the part name picture[], so the part for this
                // image is labelled with mFileName.
                params.put("picture[]\"; filename=\"" + mFileName, RequestBody.create(imageFile, MultipartBody.FORM));
            }
            params.put("FileName", RequestBody.create(mFileName, MultipartBody.FORM));
        }

        params.put("FirebaseToken", RequestBody.create(mFirebaseToken, MultipartBody.FORM));
        // The device name is the manufacturer and the model joined by a space, the same string the
        // login call sends.
        params.put("DeviceName", RequestBody.create(Build.MANUFACTURER + " " + Build.MODEL, MultipartBody.FORM));
        params.put("AppVersion", RequestBody.create("3.78", MultipartBody.FORM));
        params.put("UserID", RequestBody.create(String.valueOf(mUserID), MultipartBody.FORM));
        params.put("AutoApprove", RequestBody.create(String.valueOf((mIsAutoApprove) ? "Y" : "N"), MultipartBody.FORM));

        call.enqueue(new Callback<ResultRequestLoginDao>() {
            @Override
            public void onResponse(Call<ResultRequestLoginDao> call, Response<ResultRequestLoginDao> response) {
                try {
                    if (response.isSuccessful()) {
                        ResultRequestLoginDao result = response.body();
                        if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            // The new ID is saved before the status fetch, so a later resume polls
                            // this request rather than creating a second one.
                            mReqID = result.getData().getRequestLoginModel().getReqID();
                            PreferenceManager.getInstance().setRequestLoginDuplicateID(mReqID);

                            getRequestLoginStatus();
                        } else {
                            Utils.showCallServiceError(getContext(), result.getResultDao().getErrorDetail());
                        }
                    } else {
                        Utils.showCallServiceError(getContext(), response.message());
                    }
                } catch (Exception ex) {
                    if (getActivity() != null && isAdded())
                        Utils.showCallServiceError(getContext(), ex.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResultRequestLoginDao> call, Throwable t) {
                if (getActivity() != null && isAdded())
                    Utils.showCallServiceError(getContext(), getString(R.string.error_network));
            }
        });
    }

    private void loginWithRequestDuplicateDevice() {
        // The indeterminate dialog stays up until one of the two callbacks dismisses it.
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage("Authenticating...");
        mProgressDialog.show();

        // Sends the request ID with the device name, the fixed app version 3.78, the device time
        // zone offset in minutes as text, and the messaging token.
        Call<ResultLoginDao> call = HttpManager.getInstance().getService().loginWithRequestDuplicateDevice(mReqID, Build.MANUFACTURER + " " + Build.MODEL,
                "3.78",
                String.valueOf(Utils.getTimeZoneOffsetInMinute()),
                mFirebaseToken);
        call.enqueue(new Callback<ResultLoginDao>() {
            @Override
            public void onResponse(Call<ResultLoginDao> call, Response<ResultLoginDao> response) {
                // The response can arrive after the fragment has left its activity. Without a
                // host there is nothing to show the result in.
                if (getActivity() == null)
                    return;
                try {
                    // Dismissed first, so every outcome inside the try, including the error
                    // branches, leaves no spinner on screen.
                    mProgressDialog.dismiss();
                    if (response.isSuccessful()) {
                        ResultLoginDao result = response.body();
                        if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            int userID = result.getLoginDataDao().getUserID();
                            int departmentID = result.getLoginDataDao().getDepartmentId();
                            int clientId = result.getLoginDataDao().getClientID();
                            String token = result.getLoginDataDao().getToken();

                            // The first contact in the reply is taken as the user's own. An empty
                            // list throws and ends in the catch below before anything has been
                            // stored.
                            ContactDataItem myContact = result.getLoginDataDao().getContact().get(0);

                            // write initial data
                            JsonArray changedData = result.getLoginDataDao().getChangedData();
                            // The changed rows are written by an async task, so the preference
                            // writes below can finish before the local data is written.
                            WriteChangeDataAsync task = new WriteChangeDataAsync(getActivity(), changedData);
                            task.execute(changedData.toString());

                            FirebaseCrashlytics.getInstance().setUserId(String.valueOf(userID));

                            PreferenceManager.getInstance().setUserId(userID);
                            PreferenceManager.getInstance().setUserName(mUserName);
                            PreferenceManager.getInstance().setDepartmentId(departmentID);
                            PreferenceManager.getInstance().setToken(token);
                            // The server version and the current time record how far the local
                            // data is synced as of this login.
                            PreferenceManager.getInstance().setLocalDBChangedVersion(result.getLoginDataDao().getServerVersion());
                            PreferenceManager.getInstance().setLastSyncTime(new Date());
                            PreferenceManager.getInstance().setPreviousDeviceTimeZone(Utils.getTimeZoneOffsetInMinute());
                            PreferenceManager.getInstance().setClientId(clientId);
                            PreferenceManager.getInstance().setMyContact(myContact);

                            // Runs last, only after the token, user ID and client ID have been
                            // stored.
                            HttpManager.getInstance().createService();
                        } else {
                            // Login errors appear in a CustomDialog, while the other calls report
                            // theirs through Utils.showCallServiceError.
                            if (getParentFragmentManager() != null) {
                                CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                                    builder.message(result.getResultDao().getErrorDetail());
                                });
                            }
                        }
                    } else {
                        if (getParentFragmentManager() != null) {
                            CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                                builder.message(response.message());
                            });
                        }
                    }
                } catch (Exception ex) {
                    // If the host activity went away while the reply was being handled, nothing is
                    // shown.
                    if (getActivity() == null)
                        return;

                    if (isAdded() && getParentFragmentManager() != null) {
                        CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                            builder.message(ex.getMessage());
                        });
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultLoginDao> call, Throwable t) {
                if (getActivity() == null)
                    return;

                // On a network failure the dialog is closed and the toast text is read through
                // Contextor's context rather than the fragment's.
                mProgressDialog.dismiss();
                if (isAdded())
                    Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
            }
        });
    }

    private void cancelRequest() {
        // Asks the server to cancel the saved request. Only a success code leads to the login
        // screen, so a failed cancel keeps the user here with an error shown.
        Call<ResultDataDao> call = HttpManager.getInstance().getService().cancelRequestLogin(mReqID);
        call.enqueue(new Callback<ResultDataDao>() {
            @Override
            public void onResponse(Call<ResultDataDao> call, Response<ResultDataDao> response) {
                try {
                    if (response.isSuccessful()) {
                        ResultDataDao result = response.body();
                        if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            gotoLoginActivity();
                        } else {
                            Utils.showCallServiceError(getContext(), result.getResultDao().getErrorDetail());
                        }
                    } else {
                        Utils.showCallServiceError(getContext(), response.message());
                    }
                } catch (Exception ex) {
                    if (getActivity() != null && isAdded())
                        Utils.showCallServiceError(getContext(), ex.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResultDataDao> call, Throwable t) {
                if (getActivity() != null && isAdded())
                    Utils.showCallServiceError(getContext(), getString(R.string.error_network));
            }
        });
    }
    // endregion

    // region method
    public static TextView setReqDupDeviceStatus(enumReqDupDeviceStatus status, TextView tvStatus) {
        // Static so other screens can use it. The text comes from the status name, blank if that
        // is null or empty, and the colours follow the status. A status other than these three
        // keeps the view's current background and text colour, and the same view is returned.
        tvStatus.setText(Utils.getBlankIfStringNullOrEmpty(status.getName()));

        switch (status) {
            case Waiting:
                tvStatus.setBackgroundResource(R.drawable.round_orange_opacity_rebrand);
                tvStatus.setTextColor(Contextor.getInstance().getContext().getResources().getColor(R.color.colorPrimary1));
                break;
            case Approved:
                tvStatus.setBackgroundResource(R.drawable.round_green_opacity_rebrand);
                tvStatus.setTextColor(Contextor.getInstance().getContext().getResources().getColor(R.color.white));
                break;
            case Rejected:
                tvStatus.setBackgroundResource(R.drawable.round_red_opacity_rebrand);
                tvStatus.setTextColor(Contextor.getInstance().getContext().getResources().getColor(R.color.white));
                break;
        }
        return tvStatus;
    }
    // endregion

    // region common
    private void confirmCancelRequest() {
        // On OK, asks the server to cancel the request, and only a successful cancel navigates
        // away.
        CustomDialog.show(getContext(), CustomDialog.DialogType.CONFIRM, builder -> {
            builder.message(getString(R.string.cancel_request));
            builder.listener(new CustomDialog.DialogListener() {
                @Override
                public void onOkClick() {
                    cancelRequest();
                }
            });
        });
    }

    private void confirmGotoLogin() {
        // Shows the same cancel_request text as Cancel, but on OK it only goes to login and does
        // not ask the server to cancel the request.
        CustomDialog.show(getContext(), CustomDialog.DialogType.CONFIRM, builder -> {
            builder.message(getString(R.string.cancel_request));
            builder.listener(new CustomDialog.DialogListener() {
                @Override
                public void onOkClick() {
                    gotoLoginActivity();
                }
            });
        });
    }

    private void gotoLoginActivity() {
        // Preferences are cleared before the login screen starts.
        PreferenceManager.getInstance().clearPreference();
        Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
        // NEW_TASK with CLEAR_TASK starts LoginActivity as the root of a fresh task and clears the
        // activities already in it; finish then closes the host activity.
        loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(loginIntent);
        getActivity().finish();
    }
    // endregion
}
