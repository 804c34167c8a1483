/*
 * Shows the user's multi-factor sign-in setting and changes it on the server. Once the view is
 * inflated, initInstances fills the method spinner and then CheckMFAEnable fetches the current
 * state. CheckMFAEnable, EnableMFA and DisableMFA each show the shared progress dialog and enqueue
 * a Retrofit call. On a SUCCESS result each stores the returned option and URI in mMFAOption and
 * mMFAUri, and ShowDisplay then redraws the switch and cards from those fields. The switch's
 * confirm-then-call listener is installed only by a successful status check, and the add button
 * opens whatever URI the latest successful response stored.
 */
package com.dalsaren.humanos.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.enumMFAOptions;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.CustomDialog;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.ResultWrapper;
import com.dalsaren.humanos.models.result.item.MFAModel;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MFASettingFragment extends Fragment {
    public interface FragmentListener {

    }

    private ProgressDialog mProgressDialog;
    private Button btnAdd;
    /**
     * Last option reported by the server, null until a call succeeds. ShowDisplay reads it and is
     * only reached right after it is assigned.
     */
    private enumMFAOptions mMFAOption;
    /**
     * Setup URI from the latest successful response; the add button does nothing while this is
     * null or empty.
     */
    private String mMFAUri;
    private Spinner spnMFAMethod;
    private SwitchMaterial swEnable;
    private CardView lyt_method_setting, lyt_preferred_method;
    /**
     * Display names of the selectable methods, built in initInstances. ShowDisplay finds the
     * spinner position by name in this list, so both places must use getName.
     */
    private List<String> mMFAMethod = new ArrayList<>();

    public MFASettingFragment() {

    }

    /**
     * Attaches an empty argument Bundle; nothing in the fragment reads arguments.
     */
    public static MFASettingFragment newInstance() {
        MFASettingFragment fragment = new MFASettingFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init has an empty body, so all real setup happens in onCreateView.
        init(savedInstanceState);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_mfa_setting, container, false);
        // Views must be bound before initInstances starts the status request, because its
        // callbacks write to the switch and cards.
        initInstances(rootView);
        return rootView;
    }

    private void init(Bundle savedInstanceState) {

    }

    private void initInstances(View rootView) {
        spnMFAMethod = (Spinner) rootView.findViewById(R.id.spnMFAMethod);
        lyt_preferred_method = (CardView)  rootView.findViewById(R.id.lyt_preferred_method);
        lyt_method_setting = (CardView) rootView.findViewById(R.id.lyt_method_setting);
        swEnable = (SwitchMaterial) rootView.findViewById(R.id.swEnable);
        btnAdd = (Button) rootView.findViewById(R.id.btnAdd);
        // Only real MFA methods (value > 0) are offered in the spinner
        mMFAMethod.clear();
        // EnumSet iterates in declaration order, so the spinner lists methods in that order. For
        // example, options with values 0, 1 and 2 would yield only the names of 1 and 2.
        for (enumMFAOptions e: EnumSet.allOf(enumMFAOptions.class)) {
            if (e.getValue() > 0) {
                mMFAMethod.add(e.getName());
            }
        }
        // The adapter is backed by mMFAMethod itself, so the list must not change without
        // notifying the adapter.
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, mMFAMethod);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnMFAMethod.setAdapter(adapter);

        // Fetching on every view creation means a recreated view is redrawn from fresh server
        // state rather than from saved fields.
        CheckMFAEnable();
        btnAdd.setOnClickListener(v -> {
            // The browser intent fires only after a response has supplied a URI.
            if (!Utils.isStringNullOrEmpty(mMFAUri)) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mMFAUri));
                startActivity(browserIntent);
            }
        });
    }

    /**
     * Queries the current setting. On SUCCESS it records the option and URI, redraws, and only
     * then installs the switch listener, so each successful run replaces the previous listener.
     */
    public void CheckMFAEnable() {
        Call<ResultWrapper<MFAModel>> dataCall = HttpManager.getInstance().getService().checkMFAEnable();

        // Shown before enqueue; both callbacks dismiss it as their first step, so every outcome
        // closes it.
        showProgressDialog();
        dataCall.enqueue(new Callback<ResultWrapper<MFAModel>>() {
            @Override
            public void onResponse(@NonNull Call<ResultWrapper<MFAModel>> dataCall, @NonNull Response<ResultWrapper<MFAModel>> response) {
                dismissProgressDialog();
                try {
                    if (response.isSuccessful()) {
                        // Response 200
                        ResultWrapper<MFAModel> responseData = response.body();
                        // A 2xx response can still carry an application error code; anything other
                        // than SUCCESS is shown in an error dialog with the server's detail text.
                        if (responseData.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            mMFAOption = enumMFAOptions.fromValue(responseData.getData().getMFAOptions());
                            mMFAUri = responseData.getData().getMFAUri();
                            ShowDisplay();
                            // Revert the toggle until the user confirms the change
                            swEnable.setOnClickListener(v -> {
                                // Example: the switch was off and a tap turned it on; this flips
                                // it back to off, so the message asks to enable, and on OK the
                                // still-unchecked switch leads to EnableMFA. The switch changes
                                // for real only when ShowDisplay applies the server's answer.
                                swEnable.setChecked(!swEnable.isChecked());
                                CustomDialog.show(getContext(), CustomDialog.DialogType.CONFIRM, builder -> {
                                    builder.message(getString(!swEnable.isChecked() ? R.string.confirm_enable_mfa : R.string.confirm_disable_mfa));
                                    builder.listener(new CustomDialog.DialogListener() {
                                        @Override
                                        public void onOkClick() {
                                            // isChecked still holds the state from before the tap,
                                            // so checked means MFA is currently on and must be
                                            // turned off.
                                            if (swEnable.isChecked()) {
                                                DisableMFA();
                                            } else {
                                                EnableMFA();
                                            }
                                        }
                                    });
                                });
                            });
                        }
                        else if (getParentFragmentManager() != null) {
                            CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                                builder.message(responseData.getResultDao().getErrorDetail());
                            });
                        }
                    } else {
                        // Non-2xx status: the HTTP reason phrase from Retrofit is shown.
                        if (getParentFragmentManager() != null) {
                            CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                                builder.message(response.message());
                            });
                        }
                    }
                } catch (Exception ex) {
                    // Any exception while handling the response, such as a missing body or data
                    // object, ends here; the message is shown only while the fragment is attached
                    // to an activity.
                    if (getActivity() != null && isAdded() && getParentFragmentManager() != null) {
                        CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                            builder.message(ex.getMessage());
                        });
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResultWrapper<MFAModel>> call, @NonNull Throwable t) {
                dismissProgressDialog();
                // Transport failures get a generic network toast, built from the context held by
                // Contextor, and only while the fragment is attached.
                if (getActivity() != null && isAdded()) {
                    Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
                }

            }
        });
    }

    /**
     * Asks the server to turn MFA on. Unlike CheckMFAEnable, it only redraws from the returned
     * state and leaves the existing switch listener in place; a returned URI becomes the add
     * button's target.
     */
    public void EnableMFA() {
        Call<ResultWrapper<MFAModel>> dataCall = HttpManager.getInstance().getService().tryEnableMFA();

        showProgressDialog();
        dataCall.enqueue(new Callback<ResultWrapper<MFAModel>>() {
            @Override
            public void onResponse(@NonNull Call<ResultWrapper<MFAModel>> dataCall, @NonNull Response<ResultWrapper<MFAModel>> response) {
                dismissProgressDialog();
                try {
                    if (response.isSuccessful()) {
                        // Response 200
                        ResultWrapper<MFAModel> responseData = response.body();
                        if (responseData.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            mMFAOption = enumMFAOptions.fromValue(responseData.getData().getMFAOptions());
                            mMFAUri = responseData.getData().getMFAUri();
                            ShowDisplay();
                        }
                        else if (getParentFragmentManager() != null) {
                            CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                                builder.message(responseData.getResultDao().getErrorDetail());
                            });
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
            public void onFailure(@NonNull Call<ResultWrapper<MFAModel>> call, @NonNull Throwable t) {
                dismissProgressDialog();
                if (getActivity() != null && isAdded()) {
                    Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
                }

            }
        });
    }

    /**
     * Mirror of EnableMFA for turning MFA off; the returned option, not the request made, decides
     * what ShowDisplay shows.
     */
    public void DisableMFA() {
        Call<ResultWrapper<MFAModel>> dataCall = HttpManager.getInstance().getService().disableMFA();

        showProgressDialog();
        dataCall.enqueue(new Callback<ResultWrapper<MFAModel>>() {
            @Override
            public void onResponse(@NonNull Call<ResultWrapper<MFAModel>> dataCall, @NonNull Response<ResultWrapper<MFAModel>> response) {
                dismissProgressDialog();
                try {
                    if (response.isSuccessful()) {
                        // Response 200
                        ResultWrapper<MFAModel> responseData = response.body();
                        if (responseData.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            mMFAOption = enumMFAOptions.fromValue(responseData.getData().getMFAOptions());
                            mMFAUri = responseData.getData().getMFAUri();
                            ShowDisplay();
                        }
                        else if (getParentFragmentManager() != null) {
                            CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                                builder.message(responseData.getResultDao().getErrorDetail());
                            });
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
            public void onFailure(@NonNull Call<ResultWrapper<MFAModel>> call, @NonNull Throwable t) {
                dismissProgressDialog();
                if (getActivity() != null && isAdded()) {
                    Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
                }
            }
        });
    }

    private void ShowDisplay() {
        // Any option value above zero counts as enabled: the switch is checked, the spinner is set
        // to that method and the method card is shown. Otherwise the switch is unchecked and the
        // method card hidden; the preferred-method card is hidden in both branches.
        if (mMFAOption.getValue() > 0) {
            swEnable.setChecked(true);
            lyt_preferred_method.setVisibility(View.GONE);
            // indexOf relies on mMFAMethod holding the same names that initInstances built from
            // the enum.
            spnMFAMethod.setSelection(mMFAMethod.indexOf(mMFAOption.getName()));
            lyt_method_setting.setVisibility(View.VISIBLE);
        } else {
            swEnable.setChecked(false);
            lyt_method_setting.setVisibility(View.GONE);
            lyt_preferred_method.setVisibility(View.GONE);
        }
    }

    /**
     * Creates the dialog once against the hosting activity and reuses it, resetting its localized
     * text on each call.
     */
    private void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getActivity());
        }
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage(Utils.getLocalizedContext().getString(R.string.submitting));
        mProgressDialog.show();
    }

    /**
     * The isShowing check makes a repeated dismiss of the shared dialog a no-op.
     */
    private void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }


}
