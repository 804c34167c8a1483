package com.dalsaren.humanos.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.Fragment;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dalsaren.humanos.MainApplication;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.activities.LoginActivity;
import com.dalsaren.humanos.activities.MainActivity;
import com.dalsaren.humanos.constants.enumConsentActionType;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.databases.DaoMaster;
import com.dalsaren.humanos.databases.DaoSession;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.CustomDialog;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.PreferenceManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.ResultDataDao;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows consent HTML and sends the user's Accept, Decline or Postpone choice to the server. Each
 * choice then moves on to a new activity task.
 */
public class ConsentDetailFragment extends Fragment {
    private static final String ARG_CONSENT_DETAIL = "CONSENT_DETAIL";
    private static final String ARG_CONSENT_ID = "CONSENT_ID";
    private String mConsentDetail;
    private int mConsentID;

    private WebView webView;
    private AppCompatCheckBox chkAccept;
    private Button btnDecline;
    private Button btnAccept;
    private LinearLayout lytPostpone;

    /**
     * consentID is unboxed by putInt, so passing null throws.
     */
    public static ConsentDetailFragment newInstance(String consentDetail, Integer consentID) {
        ConsentDetailFragment fragment = new ConsentDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CONSENT_DETAIL, consentDetail);
        args.putInt(ARG_CONSENT_ID, consentID);
        fragment.setArguments(args);
        return fragment;
    }

    public ConsentDetailFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, the detail stays null (nothing loads) and the id stays 0.
        if (getArguments() != null) {
            mConsentDetail = getArguments().getString(ARG_CONSENT_DETAIL);
            mConsentID = getArguments().getInt(ARG_CONSENT_ID, 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_consent_detail, container, false);
        initInstance(view);
        return view;
    }

    private void initInstance(View view) {
        chkAccept = view.findViewById(R.id.chkAccept);
        btnDecline = view.findViewById(R.id.btnDecline);
        btnAccept = view.findViewById(R.id.btnAccept);
        lytPostpone = view.findViewById(R.id.lytPostpone);

        webView = view.findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true);

        // Pinch zoom works, but the on-screen zoom buttons stay hidden.
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // The HTML is loaded only when non-empty. Otherwise the web view stays blank.
        if (Utils.isStringNullOrEmpty(mConsentDetail) == false) {
            webView.loadData(mConsentDetail, "text/html; charset=utf-8", "utf-8");
        }

        btnDecline.setOnClickListener(onClickListener);
        btnAccept.setOnClickListener(onClickListener);
        chkAccept.setOnClickListener(onClickListener);
        lytPostpone.setOnClickListener(onClickListener);
        btnDecline.setEnabled(true);
        // Accept starts enabled only if the checkbox is already ticked. Decline and Postpone do
        // not depend on it.
        btnAccept.setEnabled(chkAccept.isChecked());
    }


    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Accept and Postpone submit at once. Decline first asks for confirmation, because a
            // confirmed decline wipes local data.
            if (v == btnAccept || v == btnDecline || v == lytPostpone) {
                if (v == btnAccept || v == lytPostpone) {

                    submit(v);
                } else {
                    CustomDialog.show(getContext(), CustomDialog.DialogType.DENY, builder -> {
                        builder.message(getString(R.string.msg_warning_decline_consent));
                        builder.listener(new CustomDialog.DialogListener() {
                            @Override
                            public void onOkClick() {
                                submit(v);
                            }
                        });
                    });


                }
            } else {
                // Checkbox clicks land here and refresh the Accept button's enabled state.
                btnDecline.setEnabled(true);
                btnAccept.setEnabled(chkAccept.isChecked());
            }
        }
    };

    /**
     * Maps the clicked view to an action and posts it. Only these three views call submit, so NA
     * is left only if an unmatched view is passed.
     */
    private void submit(View v) {
        enumConsentActionType consentActionType = enumConsentActionType.NA;
        switch (v.getId()) {
            case R.id.btnAccept:
                consentActionType = enumConsentActionType.Accept;
                break;
            case R.id.btnDecline:
                consentActionType = enumConsentActionType.Decline;
                break;
            case R.id.lytPostpone:
                consentActionType = enumConsentActionType.Postpone;
                break;
        }
        HttpManager.getInstance().getService().submitConsentAction(mConsentID, consentActionType.getValue()).enqueue(new Callback<ResultDataDao>() {
            @Override
            public void onResponse(Call<ResultDataDao> call, Response<ResultDataDao> response) {
                if (response.isSuccessful()) {
                    ResultDataDao resultDataDao = response.body();
                    // A successful response with a null body shows nothing.
                    if (resultDataDao != null) {
                        if (resultDataDao.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            if (v == btnAccept || v == lytPostpone) {
                                if (!isAdded()) return;
                                Intent i = new Intent(getActivity(), MainActivity.class);
                                // CLEAR_TASK with NEW_TASK makes the started activity the root of
                                // a fresh task. Back then cannot return to this screen.
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(i);
                                getActivity().finish();

                            } else {
                                // Declined: wipe local data and return to login
                                DaoSession daoSession = ((MainApplication) Contextor.getInstance().getContext().getApplicationContext()).getDaoSession();
                                DaoMaster daoMaster = ((MainApplication) Contextor.getInstance().getContext().getApplicationContext()).getDaoMaster();
                                // Tables are dropped before they are created. With the ifNotExists
                                // flag, reversing the order would leave no tables at all.
                                DaoMaster.dropAllTables(daoSession.getDatabase(), true);
                                DaoMaster.createAllTables(daoSession.getDatabase(), true);

                                // Clears stored preferences and the Crashlytics user id. The HTTP
                                // service is then rebuilt before the login screen opens.
                                PreferenceManager.getInstance().clearPreference();
                                if (FirebaseCrashlytics.getInstance() != null) {
                                    FirebaseCrashlytics.getInstance().setUserId("");
                                }
                                HttpManager.getInstance().createService();
                                // A decline answered after the screen is left still wipes the data.
                                if (!isAdded()) return;
                                Intent i = new Intent(getActivity(), LoginActivity.class);
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(i);
                                getActivity().finish();

                            }
                        } else {
                            // The server accepted the request but rejected the action, so its
                            // error detail is shown.
                            if (isAdded()) Utils.showDialogError(getContext(), resultDataDao.getResultDao().getErrorDetail());
                        }
                    }
                } else if (isAdded()) {
                    Utils.showDialogError(getContext(), response.message());
                }
            }

            @Override
            public void onFailure(Call<ResultDataDao> call, Throwable t) {
                if (!isAdded()) return;
                // Transport failures always show the generic network error, whatever the throwable
                // was.
                Utils.showDialogError(getContext(), getString(R.string.error_network));
            }
        });
    }

}
