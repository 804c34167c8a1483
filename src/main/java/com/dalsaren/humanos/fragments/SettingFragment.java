/*
 * Drives the settings screen: it inflates the layout, connects the rows and most switches to one
 * shared click listener, and shows or hides rows based on environment values and the stored
 * resign-check flag. Most rows open another activity or a browser page, and the display switches
 * write straight to preferences. On each resume it asks the server whether a secure PIN exists
 * and, when the project site and flag allow, whether authenticator MFA is on, then sets the
 * matching switches. A language choice comes back through a result launcher and is applied to the
 * app locale and preferences. It is sent to the server for some languages, and the flow ends with
 * a restart prompt.
 */
package com.dalsaren.humanos.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.activities.AboutActivity;
import com.dalsaren.humanos.activities.BeaconInfoActivity;
import com.dalsaren.humanos.activities.ChangeAccountInfoActivity;
import com.dalsaren.humanos.activities.DiagnosticsActivity;
import com.dalsaren.humanos.activities.LanguageListActivity;
import com.dalsaren.humanos.activities.MFASettingAuthAppActivity;
import com.dalsaren.humanos.activities.OTPLoginActivity;
import com.dalsaren.humanos.activities.PassCodeActivity;
import com.dalsaren.humanos.constants.enumAppProjectSite;
import com.dalsaren.humanos.constants.enumChangeAccDataType;
import com.dalsaren.humanos.constants.enumLanguage;
import com.dalsaren.humanos.constants.enumMFAOptions;
import com.dalsaren.humanos.constants.enumPassCodeAction;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.CustomDialog;
import com.dalsaren.humanos.managers.DBUtils;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.LocaleUtils;
import com.dalsaren.humanos.managers.PreferenceManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.ResultDataDao;
import com.dalsaren.humanos.models.result.ResultWrapper;
import com.dalsaren.humanos.models.result.item.MFAModel;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingFragment extends Fragment {

    /**
     * View references filled by initInstances. The shared click listener compares the clicked view
     * against these fields by identity, so each must be assigned before any click arrives.
     */
    private LinearLayout lyt_username, lyt_mfa;
    private LinearLayout lyt_password;
    private LinearLayout lyt_policy;
    private LinearLayout lyt_download_app_manual;
    private LinearLayout lyt_pin_code;
    private TextView tvLanguageName;
    private SwitchMaterial swSecure, swDisplayMap, swDisplayDevLocation, swMFAEnable;
    /**
     * Cached PreferenceManager instance, set in initInstances and used for the display switches;
     * other methods call getInstance() directly.
     */
    private PreferenceManager pref;
    private LinearLayout lyt_language;
    private LinearLayout lyt_about;
    private LinearLayout lyt_diagnostics, lyt_display_map, lyt_display_dialog_gps;
    private LinearLayout lyt_beacon_finder;

    public SettingFragment() {
    }

    /**
     * Creates the fragment with an empty argument bundle; no argument is read anywhere in the
     * class.
     */
    public static SettingFragment newInstance() {
        SettingFragment fragment = new SettingFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        // initInstances must run before bindData, because bindData changes the visibility of views
        // that initInstances looks up.
        initInstances(view, savedInstanceState);
        bindData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from PassCodeActivity, so the PIN switch
        // reflects the server's state after a PIN is created or disabled.
        getSecurePin();
        // The MFA row is made visible and its state fetched only when the project site matches and
        // the resign-check flag is set; otherwise its visibility is left as the layout defines it.
        if (PreferenceManager.getInstance().getAppProjectSite() == enumAppProjectSite.HumanOS && PreferenceManager.getInstance().getIsActiveForCheckResign()) {
            lyt_mfa.setVisibility(View.VISIBLE);
            CheckMFAEnable();
        }
    }

    /**
     * Applies environment settings to row visibility. Diagnostics shows only when
     * EnableMobileDiagMode is true, and the username row hides when AllowUserChangeUsername is "N"
     * or absent, since "N" is also the default.
     */
    private void bindData() {
        tvLanguageName.setText(R.string.language_setting);

        if (!DBUtils.getBoolEnvironment("EnableMobileDiagMode", false)) {
            lyt_diagnostics.setVisibility(View.GONE);
        }

        if (DBUtils.getStringEnvironment("AllowUserChangeUsername", "N").equals("N")) {
            lyt_username.setVisibility(View.GONE);
        }

        // Runs last, so its flag-based visibility overrides the GONE set earlier on the policy
        // row.
        setUIResignEmployee();
    }

    private void initInstances(View view, Bundle savedInstanceState) {
        pref = PreferenceManager.getInstance();

        lyt_username = view.findViewById(R.id.lyt_username);
        lyt_password = view.findViewById(R.id.lyt_password);
        lyt_display_map = view.findViewById(R.id.lyt_display_map);
        lyt_display_dialog_gps = view.findViewById(R.id.lyt_display_dialog_gps);
        lyt_language = view.findViewById(R.id.lyt_language);
        lyt_policy = view.findViewById(R.id.lyt_policy);
        lyt_about = view.findViewById(R.id.lyt_about);
        lyt_diagnostics = view.findViewById(R.id.lyt_diagnostics);
        tvLanguageName = view.findViewById(R.id.tvLanguageName);
        lyt_download_app_manual = view.findViewById(R.id.lyt_download_app_manual);
        lyt_beacon_finder = view.findViewById(R.id.lyt_beacon_finder);
        lyt_pin_code = view.findViewById(R.id.lyt_pin_code);
        swSecure = view.findViewById(R.id.swSecure);
        swDisplayMap = view.findViewById(R.id.swDisplayMap);
        swDisplayDevLocation = view.findViewById(R.id.swDisplayDevLocation);
        lyt_mfa = view.findViewById(R.id.lyt_mfa);
        swMFAEnable = view.findViewById(R.id.swMFAEnable);

        // The PIN-code row is hidden here, and no later step in this class shows it again.
        lyt_pin_code.setVisibility(View.GONE);

        lyt_username.setOnClickListener(onClickListener);
        lyt_password.setOnClickListener(onClickListener);
        lyt_language.setOnClickListener(onClickListener);
        lyt_policy.setOnClickListener(onClickListener);
        lyt_pin_code.setOnClickListener(onClickListener);
        lyt_policy.setVisibility(View.GONE);
        lyt_about.setOnClickListener(onClickListener);
        lyt_diagnostics.setOnClickListener(onClickListener);
        lyt_download_app_manual.setOnClickListener(onClickListener);
        lyt_beacon_finder.setOnClickListener(onClickListener);

        // The switches use click listeners rather than checked-change listeners. As a result, the
        // setChecked calls below and in the server callbacks update state without running these
        // handlers.
        swSecure.setOnClickListener(onClickListener);
        swDisplayMap.setOnClickListener(onClickListener);
        swDisplayDevLocation.setOnClickListener(onClickListener);

        // Initial switch states come from stored preferences; swSecure is set later by
        // getSecurePin from the server.
        swDisplayMap.setChecked(pref.getDisplayMap());
        swDisplayDevLocation.setChecked(pref.getDisplayAlertDeviceLocation());
    }

    /**
     * One flag drives seven rows together: each is VISIBLE when getIsActiveForCheckResign() is
     * true and GONE otherwise.
     */
    private void setUIResignEmployee() {
        boolean isResignEmployee = PreferenceManager.getInstance().getIsActiveForCheckResign();

        lyt_password.setVisibility(isResignEmployee ? View.VISIBLE : View.GONE);
        lyt_display_map.setVisibility(isResignEmployee ? View.VISIBLE : View.GONE);
        lyt_display_dialog_gps.setVisibility(isResignEmployee ? View.VISIBLE : View.GONE);
        lyt_policy.setVisibility(isResignEmployee ? View.VISIBLE : View.GONE);
        lyt_beacon_finder.setVisibility(isResignEmployee ? View.VISIBLE : View.GONE);
        lyt_about.setVisibility(isResignEmployee ? View.VISIBLE : View.GONE);

        lyt_download_app_manual.setVisibility(isResignEmployee ? View.VISIBLE : View.GONE);
    }

    /**
     * Single listener shared by the rows and the three preference switches; it branches on which
     * view was clicked and does nothing for a view matching no branch.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            if (view == lyt_username) {
                Intent intent = new Intent(getActivity(), ChangeAccountInfoActivity.class);
                // The same change screen serves both username and password; EXTRA_CHANGE_TYPE
                // selects which one, using the enum's integer value.
                intent.putExtra("EXTRA_CHANGE_TYPE", enumChangeAccDataType.Username.getValue());
                startActivity(intent);
            } else if (view == lyt_password) {
                Intent intent = new Intent(getActivity(), ChangeAccountInfoActivity.class);
                intent.putExtra("EXTRA_CHANGE_TYPE", enumChangeAccDataType.Password.getValue());
                startActivity(intent);
            } else if (view == lyt_language) {
                Intent intent = new Intent(getContext(), LanguageListActivity.class);
                // Launched through mGetLanguage so the chosen language returns to
                // handleOnActivityResult.
                mGetLanguage.launch(intent);
            } else if (view == lyt_policy) {
                String url = "https://company.example/privacy_policy.html";
                // Opens the policy page in whatever app handles ACTION_VIEW for that web address.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            } else if (view == lyt_about) {
                Intent intent = new Intent(getActivity(), AboutActivity.class);
                startActivity(intent);
            } else if (view == lyt_diagnostics) {
                Intent intent = new Intent(getActivity(), DiagnosticsActivity.class);
                startActivity(intent);
            } else if (view == lyt_download_app_manual) {
                String url = "https://backend.company.example/Upload/Manual/manual_app_compact.pdf";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            } else if (view == swSecure) {
                // By the time onClick runs, the switch has already toggled. Checked therefore
                // means the user just turned it on, and a new PIN is created.
                if (swSecure.isChecked()) {
                    openSecurePin(enumPassCodeAction.Recreate);
                } else {
                    // Turning the switch off asks for confirmation first, and the switch already
                    // shows off while the dialog is open.
                    CustomDialog.show(getContext(), CustomDialog.DialogType.DENY, builder -> {
                        builder.message(getResources().getString(R.string.confirm_remove_pin));
                        builder.listener(new CustomDialog.DialogListener() {
                            @Override
                            public void onOkClick() {
                                // PassCodeActivity performs the disable, and getSecurePin
                                // refreshes the switch from the server on the next resume.
                                openSecurePin(enumPassCodeAction.Disable);
                            }

                            @Override
                            public void onCancelClick() {
                                // Cancel restores the on state. setChecked does not run the click
                                // listener, so this does not reopen the dialog.
                                swSecure.setChecked(true);
                            }
                        });
                    });
                }
            } else if (view == swDisplayMap) {
                // isChecked is the state after the toggle; it is stored as the string "Y" or "N"
                // rather than as a boolean.
                pref.setDisplayMap(!swDisplayMap.isChecked() ? "N" : "Y");
            } else if (view == lyt_beacon_finder) {
                Intent intent = new Intent(getActivity(), BeaconInfoActivity.class);
                startActivity(intent);
            } else if (view == lyt_pin_code) {
                Intent intent = new Intent(getActivity(), OTPLoginActivity.class);
                intent.putExtra("EXTRA_REQUEST_OPTION", 1);
                startActivity(intent);
            } else if (view == swDisplayDevLocation) {
                pref.setDisplayAlertDeviceLocation(!swDisplayDevLocation.isChecked() ? "N" : "Y");
            }
        }
    };

    /**
     * Fetches the secure PIN asynchronously and turns swSecure on when the returned SecurePin
     * string has at least one character, off otherwise.
     */
    private void getSecurePin() {
        HttpManager.getInstance().getService().getSecurePin().enqueue(
                new Callback<ResultDataDao>() {
                    @Override
                    public void onResponse(Call<ResultDataDao> call,
                                           Response<ResultDataDao> response) {
                        if (response.isSuccessful()) {
                            ResultDataDao body = response.body();
                            if (body != null) {
                                // A successful HTTP response can still carry an application error
                                // code. Only SUCCESS reads the data; any other code shows the
                                // server's error detail.
                                if (body.getResultDao().getErrorCode() ==
                                        enumSyncErrorCode.SUCCESS) {
                                    String securePin = body.getData().get("SecurePin").getAsString();
                                    swSecure.setChecked(securePin.length() > 0);
                                } else {
                                    Utils.showDialogError(getContext(), body.getResultDao().getErrorDetail());
                                }
                            }
                        } else {
                            // Non-2xx responses show the HTTP status message, while a successful
                            // response with a null body shows nothing.
                            Utils.showDialogError(getContext(), response.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<ResultDataDao> call, Throwable t) {
                        // Transport failures, such as having no connection, arrive here and show
                        // the exception message.
                        Utils.showDialogError(getContext(), t.getMessage());
                    }
                });
    }

    /**
     * Shared by the create and disable paths; the action's integer value tells PassCodeActivity
     * which flow to run.
     */
    private void openSecurePin(enumPassCodeAction action) {
        Intent intent = new Intent(getActivity(), PassCodeActivity.class);
        intent.putExtra("PASS_CODE_ACTION", action.getValue());
        startActivity(intent);
    }

    /**
     * Registered in a field initializer, which runs during construction, so it meets the AndroidX
     * requirement that result launchers be registered before the fragment is created. Each result
     * is forwarded with request code 12 so it goes through the same handler as the legacy path.
     */
    ActivityResultLauncher<Intent> mGetLanguage = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            Intent intent = result.getData();
            handleOnActivityResult(12, result.getResultCode(), intent);
        }
    });

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results delivered through the older onActivityResult path use the same handler, which
        // only acts on request code 12.
        handleOnActivityResult(requestCode, resultCode, intent);
    }

    private void handleOnActivityResult(int requestCode, int resultCode, Intent intent) {
        // Any result other than RESULT_OK, such as backing out of the language list, changes
        // nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == 12) {
            // The language list returns an enumLanguage as a serializable extra under the key
            // LANGUAGE.
            enumLanguage language = (enumLanguage) intent.getSerializableExtra("LANGUAGE");
            Locale locale = Locale.US;

            // Each listed language sets both the locale and the label text. Any value not listed
            // falls to US English.
            switch (language) {
                case TH:
                    locale = Utils.getThaiLocale();
                    tvLanguageName.setText(R.string.thai);
                    break;
                case LO:
                    locale = Utils.getLaoLocale();
                    tvLanguageName.setText(R.string.lao);
                    break;
                case CN:
                    locale = Utils.getChineseLocale();
                    tvLanguageName.setText(R.string.chinese);
                    break;
                case MY:
                    locale = Utils.getMyanmarLocale();
                    tvLanguageName.setText(R.string.myanmar);
                    break;
                default:
                    locale = Locale.US;
                    tvLanguageName.setText(R.string.english);
                    break;
            }
            // The locale is applied through the application context from Contextor, not through
            // the fragment's context, and is then saved in preferences.
            Context context = Contextor.getInstance().getContext();
            LocaleUtils.setLocale(locale);
            LocaleUtils.updateConfig(context.getResources().getConfiguration());
            PreferenceManager.getInstance().setLocale(locale);

            // The same locale is also set directly on the Configuration object of the app's
            // resources.
            Resources resources = Contextor.getInstance().getContext().getResources();
            Configuration configuration = resources.getConfiguration();
            configuration.setLocale(locale);

            // Chinese and Myanmar choices are applied locally but not sent to the server; every
            // other language is sent.
            if (language != enumLanguage.CN && language != enumLanguage.MY) {
                updateUserLanguage(language);
            }

            // The dialog strings come from the application context and tell the user that a
            // restart is needed for the new language.
            CustomDialog.show(getContext(), CustomDialog.DialogType.INFO, builder -> {
                builder.title(context.getString(R.string.require_restart));
                builder.message(context.getString(R.string.restart_for_new_language));
            });
        }
    }

    // The server result is not acted on
    private void updateUserLanguage(enumLanguage language) {
        // Sends the language's integer value, and a failed call is ignored without any message.
        HttpManager.getInstance().getService().updateUserLanguage(language.getValue()).enqueue(new Callback<ResultDataDao>() {
            @Override
            public void onResponse(Call<ResultDataDao> call, Response<ResultDataDao> response) {
                try {
                    if (response.isSuccessful()) {
                        ResultDataDao dao = response.body();
                        enumSyncErrorCode errorCode = dao.getResultDao().getErrorCode();
                    }
                } catch (Exception ex) {

                }
            }

            @Override
            public void onFailure(Call<ResultDataDao> call, Throwable t) {

            }
        });
    }

    /**
     * Queries the MFA options and sets swMFAEnable from the Authenticator bit. Only after a
     * successful check does it install the switch's click handler, so the switch shows a dialog
     * only once its server state is known.
     */
    public void CheckMFAEnable() {
        HttpManager.getInstance().getService().checkMFAEnable().enqueue(new Callback<ResultWrapper<MFAModel>>() {
            @Override
            public void onResponse(Call<ResultWrapper<MFAModel>> call, Response<ResultWrapper<MFAModel>> response) {
                try {
                    if (response.isSuccessful()) {
                        ResultWrapper<MFAModel> body = response.body();
                        if (body.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            MFAModel item = body.getData();
                            // MFAOptions is a bit set, and the switch is on when the Authenticator
                            // bit is present. For example, with hypothetical options 3 and flag
                            // value 2, 3 & 2 = 2 > 0 gives checked; options 1 gives 1 & 2 = 0,
                            // which gives unchecked.
                            swMFAEnable.setChecked((item.getMFAOptions() & enumMFAOptions.Authenticator.getValue()) > 0);

                            // The switch has already toggled itself by the time this handler runs.
                            swMFAEnable.setOnClickListener(v -> {
                                SwitchMaterial m = (SwitchMaterial) v;
                                // Undoes the automatic toggle so the switch keeps showing the
                                // server state until the action completes. After this step,
                                // unchecked means MFA is currently off.
                                m.setChecked(!m.isChecked());
                                CustomDialog.show(getContext(), CustomDialog.DialogType.CONFIRM, builder -> {

                                    // Unchecked (MFA off) asks the user to confirm enabling;
                                    // checked asks the user to confirm disabling.
                                    builder.message(getString(!m.isChecked() ? R.string.confirm_enable_mfa : R.string.confirm_disable_mfa));
                                    builder.listener(new CustomDialog.DialogListener() {
                                        @Override
                                        public void onOkClick() {
                                            // Checked means MFA is on, so OK disables it through
                                            // the server; otherwise OK opens the authenticator
                                            // setup screen. Only onOkClick is overridden here.
                                            if (((SwitchMaterial) v).isChecked()) {
                                                DisableMFA();
                                            }
                                            else {
                                                // go to Setting auth app page
                                                Intent intent = new Intent(getActivity(), MFASettingAuthAppActivity.class);
                                                startActivity(intent);
                                            }
                                        }
                                    });
                                });
                            });
                        } else {
                            // Server-reported errors show the error detail in a dialog.
                            if (getParentFragmentManager() != null) {
                                CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                                    builder.message(body.getResultDao().getErrorDetail());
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
                    // Any exception thrown while reading the response is shown in an error dialog,
                    // but only while the fragment is still attached to an activity.
                    if (getActivity() != null && isAdded() && getParentFragmentManager() != null) {
                        CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                            builder.message(ex.getMessage());
                        });
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultWrapper<MFAModel>> call, Throwable t) {
                // Network failures show a toast using the application context's string, and it is
                // skipped once the fragment is detached.
                if (getActivity() != null && isAdded()) {
                    Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
                }
            }
        });
    }

    /**
     * Asks the server to turn MFA off. On SUCCESS the switch is unchecked, and errors are handled
     * the same way as in CheckMFAEnable.
     */
    public void DisableMFA() {

        HttpManager.getInstance().getService().disableMFA().enqueue(new Callback<ResultWrapper<MFAModel>>() {
            @Override
            public void onResponse(Call<ResultWrapper<MFAModel>> call, Response<ResultWrapper<MFAModel>> response) {
                try {
                    if (response.isSuccessful()) {
                        ResultWrapper<MFAModel> body = response.body();
                        if (body.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            // setChecked does not run the switch's click listener, so this only
                            // updates the display.
                            swMFAEnable.setChecked(false);

                        } else {
                            if (getParentFragmentManager() != null) {
                                CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                                    builder.message(body.getResultDao().getErrorDetail());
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
                    if (getActivity() != null && isAdded() && getParentFragmentManager() != null) {
                        CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                            builder.message(ex.getMessage());
                        });
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultWrapper<MFAModel>> call, Throwable t) {
                if (getActivity() != null && isAdded()) {
                    Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
                }
            }
        });
    }
}
