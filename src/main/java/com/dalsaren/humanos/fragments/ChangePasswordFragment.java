/*
 * Lets the user enter and confirm a new password, then submits it. A forced change sends the
 * username and current password passed in along with the new password; otherwise
 * submitChangePassword is called with only the new password. A text watcher keeps the submit
 * button enabled only while both fields are non-empty, and the click handler checks that the
 * trimmed entries match before submit runs. On success a forced change also sets an activity
 * result holding the new credentials, and the success dialog finishes the activity when the user
 * presses OK.
 */
package com.dalsaren.humanos.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.managers.CustomDialog;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.ResultDataDao;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePasswordFragment extends Fragment {
    EditText etPassword, etConfirmPassword;
    Button btnSubmit;
    TextView tvErrorMsg;
    ImageView imgToggleShowPasswordText;

    /**
     * Filled from the arguments in onCreate. In force mode, mUserName and mPassword are the
     * credentials sent alongside the new password, and mUserName is also returned in the result.
     */
    boolean mIsForceChange = false;
    String mUserName, mPassword;
    private Boolean mIsShowPasswordAsPlain = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(savedInstanceState);

        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
        }

        // The arguments must be present, as newInstance sets them; a missing string falls back to
        // null.
        mIsForceChange = getArguments().getBoolean("EXTRA_IS_FORCE_CHANGE", false);
        mUserName = getArguments().getString("EXTRA_USERNAME", null);
        mPassword = getArguments().getString("EXTRA_PASSWORD", null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_password, container, false);
        initInstances(view, savedInstanceState);
        return view;
    }

    private void init(Bundle savedInstanceState) {
        // Init Fragment level's variable(s) here
    }

    /**
     * Returns the base Fragment type; the userName and password values are used only when
     * isForceChange is true.
     */
    public static Fragment newInstance(boolean isForceChange, String userName, String password) {

        ChangePasswordFragment fragment = new ChangePasswordFragment();

        Bundle args = new Bundle();
        args.putBoolean("EXTRA_IS_FORCE_CHANGE", isForceChange);
        args.putString("EXTRA_USERNAME", userName);
        args.putString("EXTRA_PASSWORD", password);
        fragment.setArguments(args);
        return fragment;
    }

    private void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    private void initInstances(View rootView, Bundle savedInstanceState) {
        etPassword = (EditText) rootView.findViewById(R.id.etPassword);
        etConfirmPassword = (EditText) rootView.findViewById(R.id.etConfirmPassword);
        tvErrorMsg = (TextView) rootView.findViewById(R.id.tvErrorMsg);
        // Both fields share one watcher, so an edit in either one rechecks the button state.
        etPassword.addTextChangedListener(textWatcher);
        etConfirmPassword.addTextChangedListener(textWatcher);
        btnSubmit = (Button) rootView.findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(clickListener);

        // Runs once after binding so the button starts disabled while the fields are empty;
        // btnSubmit must already be assigned before this call.
        validateLoginButton();
    }

    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // Validation runs before submit, so passwords that don't match never reach the
            // network.
            if (v == btnSubmit) {

                if (!validateRequiredData()) {
                    return;
                }

                submit();

            }
        }

    };

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    private boolean validateRequiredData() {

        // Trimmed text is compared, so "abc " and "abc" count as a match; the trimmed value is
        // also what submit sends.
        if (!etPassword.getText().toString().trim().equals(etConfirmPassword.getText().toString().trim())) {
            CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                builder
                        .message(getString(R.string.wrong_confirm_password));
            });
            return false;
        }

        return true;
    }

    TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {


        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            // The button state is rechecked after every edit in either field.
            validateLoginButton();
        }
    };


    private void hideProgressDialog(ProgressDialog progressDialogLogin) {

        // Checks isShowing, so every error path can call this whether or not the dialog is still
        // displayed.
        if (progressDialogLogin.isShowing()) {
            progressDialogLogin.dismiss();
        }
    }

    private void validateLoginButton() {
        // Uses the untrimmed length, so a field that holds only spaces still enables the button.
        if (etPassword.getText().toString().length() == 0
                || etConfirmPassword.getText().toString().length() == 0) {
            btnSubmit.setEnabled(false);
        } else {

            btnSubmit.setEnabled(true);
        }
    }


    private void submit() {

        // A new dialog is made for each submission and captured by the callback, so each reply
        // dismisses its own dialog.
        final ProgressDialog progressDialogLogin = new ProgressDialog(getContext());
        progressDialogLogin.setIndeterminate(true);
        progressDialogLogin.setMessage(Utils.getLocalizedContext().getString(R.string.submitting));
        progressDialogLogin.show();

        // Trimmed so it matches the comparison made in validateRequiredData.
        final String lPassword = etPassword.getText().toString().trim();
        Call<ResultDataDao> lCall = mIsForceChange ? HttpManager.getInstance()
                .getService()
                .forceChangePassword(mUserName, mPassword, lPassword) : HttpManager.getInstance()
                .getService()
                .submitChangePassword(lPassword);

        lCall.enqueue(new Callback<ResultDataDao>() {
            @Override
            public void onResponse(@NonNull Call<ResultDataDao> call, @NonNull Response<ResultDataDao> response) {
                // Handling stops once the fragment is detached, because getString, getContext and
                // getActivity below need an attached fragment.
                if (getActivity() == null || !isAdded())
                    return;
                // The catch also covers a null body: the resulting NullPointerException ends up in
                // the error dialog with its message.
                try {
                    if (response.isSuccessful()) {
                        final ResultDataDao responseBody = response.body();
                        if (responseBody.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            hideProgressDialog(progressDialogLogin);
                            Utils.showToast(getString(R.string.change_password_successfully));

                            // Only a forced change reports back; the caller gets the username and
                            // the new password under the same keys used for the arguments.
                            if (mIsForceChange) {
                                Intent intent = new Intent();
                                intent.putExtra("EXTRA_CHANGE_PASSWORD_COMPLETE", true);
                                intent.putExtra("EXTRA_USERNAME", mUserName);
                                intent.putExtra("EXTRA_PASSWORD", lPassword);
                                getActivity().setResult(Activity.RESULT_OK, intent);
                            }

                            // The activity finishes only from the dialog's OK, so any result set
                            // above is delivered when the user confirms.
                            CustomDialog.show(getContext(), CustomDialog.DialogType.SUCCESS, builder -> {
                                builder
                                        .message(getString(R.string.change_password_successfully));
                                builder
                                        .listener(new CustomDialog.DialogListener() {
                                            @Override
                                            public void onOkClick() {
                                                getActivity().finish();
                                            }
                                        });

                            });

                        } else {
                            hideProgressDialog(progressDialogLogin);
                            // The server's error detail is shown both inline in tvErrorMsg and in
                            // a dialog.
                            tvErrorMsg.setText(responseBody.getResultDao().getErrorDetail());
                            CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                                builder
                                        .message(responseBody.getResultDao().getErrorDetail());
                            });
                        }
                    } else {
                        hideProgressDialog(progressDialogLogin);
                        // A non-2xx reply shows the HTTP status message, not the error body.
                        CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                            builder
                                    .message(response.message());
                        });
                    }
                } catch (Exception e) {
                    hideProgressDialog(progressDialogLogin);
                    CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                        builder
                                .message(e.getMessage());
                    });
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResultDataDao> call, @NonNull Throwable t) {
                if (getActivity() == null || !isAdded())
                    return;
                hideProgressDialog(progressDialogLogin);
                // A transport failure shows a generic network error string rather than the
                // throwable's message.
                CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                    builder
                            .message(getString(R.string.error_network));
                });
            }
        });
    }
}
