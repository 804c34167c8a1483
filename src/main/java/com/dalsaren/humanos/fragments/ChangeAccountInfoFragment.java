/*
 * Lets the user change either their username or their password, with the mode picked by an int
 * argument that indexes enumChangeAccDataType. View setup hides the fields the chosen mode does
 * not use and, in username mode, fetches the current name from the server to prefill the field. A
 * shared TextWatcher re-runs validateLoginButton on every edit, so the submit button is enabled
 * only for usable input. A click then runs validateRequiredData and, if that passes, submit(),
 * which calls the matching service method and closes the host activity once the user confirms the
 * success dialog. mChangeAccDataType must be set in onCreate before onCreateView reads it.
 */
package com.dalsaren.humanos.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.enumChangeAccDataType;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.managers.ApiService;
import com.dalsaren.humanos.managers.CustomDialog;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.ResultDataDao;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Use the {@link ChangeAccountInfoFragment#newInstance} factory method to
 * create an instance of this fragment.
 * <p/>
 */
public class ChangeAccountInfoFragment extends Fragment {
    // ========== PROPERTY ==========
    private enumChangeAccDataType mChangeAccDataType;

    /**
     * These layout rows wrap the password fields and are hidden along with them in username mode.
     */
    LinearLayout lyt_password, lyt_confirm_password;
    EditText etUsername, etPassword, etConfirmPassword;
    Button btnSubmit;

    /**
     * Holds the name returned by getUsername and stays null until that call succeeds.
     * validateLoginButton compares against it so the unchanged name cannot be submitted.
     */
    String mCurrentUsername;

    private Boolean mIsShowPasswordAsPlain = false; // flag show password as plain text

    // ========== INSTANCES ==========
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Only btnSubmit is registered with this listener, so a click from any other view does
            // nothing.
            if (view == btnSubmit) {
                // In username mode both password fields are hidden and empty, so their trimmed
                // texts match and validation passes straight through to submit.
                if (validateRequiredData()) {
                    ChangeAccountInfoFragment.this.submit();
                } else {
                    return;
                }
            }
        }
    };

    /**
     * All three fields share one watcher. Only afterTextChanged acts, re-evaluating the button for
     * whichever mode is active.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            validateLoginButton();
        }
    };

    // ========== CONSTRUCTION ==========
    public static Fragment newInstance(int changeType) {
        // The change type is stored in the arguments Bundle under "EXTRA_CHANGE_TYPE", so it comes
        // back with the fragment when the system recreates it. For example, newInstance(1) later
        // selects values()[1] in onCreate.
        ChangeAccountInfoFragment fragment = new ChangeAccountInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("EXTRA_CHANGE_TYPE", changeType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(savedInstanceState);

        // The stored int is used as an ordinal index into values(). A missing key gives 0, the
        // first constant, and an index outside the enum throws ArrayIndexOutOfBoundsException.
        // This must run before onCreateView, because initInstances switches on the field.
        mChangeAccDataType = enumChangeAccDataType.values()[getArguments().getInt("EXTRA_CHANGE_TYPE", 0)];

        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Define Layout Resource
        View view = inflater.inflate(R.layout.fragment_change_account_info, container, false);

        // InitInstance
        initInstances(view, savedInstanceState);
        return view;
    }

    private void initInstances(View rootView, Bundle savedInstanceState) {
        // Init Fragment level's variable(s) here
        etUsername = (EditText) rootView.findViewById(R.id.etUsername);
        etPassword = (EditText) rootView.findViewById(R.id.etPassword);
        etConfirmPassword = (EditText) rootView.findViewById(R.id.etConfirmPassword);
        // Register key events here
        etUsername.addTextChangedListener(textWatcher);
        etPassword.addTextChangedListener(textWatcher);
        etConfirmPassword.addTextChangedListener(textWatcher);

        lyt_password = (LinearLayout) rootView.findViewById(R.id.lyt_password);
        lyt_confirm_password = (LinearLayout) rootView.findViewById(R.id.lyt_confirm_password);

        btnSubmit = (Button) rootView.findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(clickListener);

        // Username mode hides both password fields and their rows, then starts the lookup that
        // prefills the name. Password mode hides the username field and shows the password rows.
        // Any other constant leaves the layout as inflated.
        switch (mChangeAccDataType) {
            case Username:
                etPassword.setVisibility(View.GONE);
                etConfirmPassword.setVisibility(View.GONE);
                lyt_password.setVisibility(View.GONE);
                lyt_confirm_password.setVisibility(View.GONE);

                // The result arrives asynchronously, and mCurrentUsername stays null until then.
                getUsername();
                break;
            case Password:
                etUsername.setVisibility(View.GONE);
                lyt_password.setVisibility(View.VISIBLE);
                lyt_confirm_password.setVisibility(View.VISIBLE);
                break;
        }

        // Runs once now so the button starts in the right state, because the watcher only fires on
        // later edits.
        validateLoginButton();


    }

    private void init(Bundle savedInstanceState) {

    }

    private void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    /**
     * Example: "abc " and "abc" match after trimming. "abc" against "abd" shows the
     * wrong_confirm_password error and returns false, so submit is not called.
     */
    private boolean validateRequiredData() {
        // Password and its confirmation must match
        if (!etPassword.getText().toString().trim().equals(etConfirmPassword.getText().toString().trim())) {
            CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> builder.message(getString(R.string.wrong_confirm_password)));
            return false;
        }

        return true;
    }

    // ========== SUB-PROCEDURE(S) ==========
    private void hideProgressDialog(ProgressDialog progressDialog) {
        // The guard lets every callback path call this without first checking the dialog's state.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Sets btnSubmit's enabled state from the current field text for the active mode. It is called
     * by the watcher and once after view setup; a mode other than the two handled leaves the
     * button unchanged.
     */
    private void validateLoginButton() {
        switch (mChangeAccDataType) {
            case Username:
                // The button needs a non-empty name that differs from the one loaded. The check
                // uses the trimmed text, the same value submit() sends. Before the lookup returns,
                // mCurrentUsername is null, so any non-empty text enables the button.
                btnSubmit.setEnabled(etUsername.getText().toString().trim().length() > 0 && !etUsername.getText().toString().trim().equals(mCurrentUsername));
                break;

            case Password:
                // This only requires both fields to be non-empty after trimming, as submit() sends.
                // Whether the two match is checked later, in validateRequiredData.
                if (etPassword.getText().toString().trim().length() == 0 || etConfirmPassword.getText().toString().trim().length() == 0) {
                    btnSubmit.setEnabled(false);
                } else {
                    btnSubmit.setEnabled(true);
                }
                break;
        }
    }

    /**
     * Fetches the current username behind a progress dialog that stays up until the call finishes.
     * On success it stores the name and fills the field; otherwise it shows the server's error
     * detail, the HTTP message, or the failure's message.
     */
    private void getUsername() {
        String title = Utils.getLocalizedContext().getString(R.string.submitting);
        final ProgressDialog progressDialog = new ProgressDialog(this.getContext());
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(title);
        progressDialog.show();

        Call<ResultDataDao> call = HttpManager.getInstance().getService().getUsername();
        call.enqueue(new Callback<ResultDataDao>() {
            @Override
            public void onResponse(Call<ResultDataDao> call, Response<ResultDataDao> response) {
                progressDialog.dismiss();

                if (response.isSuccessful()) {
                    ResultDataDao result = response.body();
                    // A successful response with no body is dropped silently, which leaves the
                    // field empty.
                    if (result == null)
                        return;

                    if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                        String userName = result.getData().get("UserName")
                                .getAsString();

                        // The name is stored before setText because setText fires the watcher.
                        // With the name already stored, the prefilled, unchanged name leaves the
                        // button disabled.
                        mCurrentUsername = userName;
                        etUsername.setText(userName);

                    } else {
                        Utils.showDialogError(ChangeAccountInfoFragment.this.getContext(), result.getResultDao().getErrorDetail());
                    }

                } else {
                    Utils.showDialogError(ChangeAccountInfoFragment.this.getContext(), response.message());
                }
            }

            @Override
            public void onFailure(Call<ResultDataDao> call, Throwable t) {
                progressDialog.dismiss();
                Utils.showDialogError(ChangeAccountInfoFragment.this.getContext(), t.getMessage());
            }
        });
    }

    /**
     * Sends the trimmed value for the active mode: the password in Password mode, otherwise the
     * username. The progress dialog is hidden on every callback path before any result dialog is
     * shown.
     */
    private void submit() {
        String title = Utils.getLocalizedContext().getString(R.string.submitting);
        final ProgressDialog progressDialog = new ProgressDialog(this.getContext());
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(title);
        progressDialog.show();

        // Both values are read whatever the mode, but only the one matching mChangeAccDataType is
        // sent.
        String newPassword = etPassword.getText().toString().trim();
        String newUsername = etUsername.getText().toString().trim();

        Call<ResultDataDao> call = null;
        ApiService service = HttpManager.getInstance().getService();
        if (mChangeAccDataType == enumChangeAccDataType.Password) {
            call = service.submitChangePassword(newPassword);
        } else {
            call = service.submitChangeUsername(newUsername);
        }

        call.enqueue(new Callback<ResultDataDao>() {
            @Override
            public void onResponse(Call<ResultDataDao> call, Response<ResultDataDao> response) {
                // Any exception thrown while reading the result is shown as an error dialog
                // instead of escaping the callback.
                try {
                    if (response.isSuccessful()) {
                        ResultDataDao result = response.body();
                        if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            hideProgressDialog(progressDialog);
                            String msg = "";
                            if (mChangeAccDataType == enumChangeAccDataType.Username) {
                                msg = getString(R.string.change_username_successfully);
                            } else {
                                msg = getString(R.string.change_password_successfully);
                            }

                            // A lambda can only capture effectively final locals, and msg is
                            // reassigned above, so it is copied into finalMsg.
                            String finalMsg = msg;
                            CustomDialog.show(getContext(), CustomDialog.DialogType.SUCCESS, builder -> {
                                builder.message(finalMsg);
                                builder.listener(new CustomDialog.DialogListener() {
                                    @Override
                                    public void onOkClick() {
                                        // The host activity closes only after the user
                                        // acknowledges the success message.
                                        getActivity().finish();
                                    }
                                });
                            });
                        } else {
                            hideProgressDialog(progressDialog);
                            Utils.showDialogError(ChangeAccountInfoFragment.this.getContext(), result.getResultDao().getErrorDetail());
                        }
                    } else {
                        hideProgressDialog(progressDialog);
                        CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                            builder.message(response.message());
                        });
                    }
                } catch (Exception e) {
                    hideProgressDialog(progressDialog);
                    CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                        builder.message(e.getMessage());
                    });
                }
            }

            @Override
            public void onFailure(Call<ResultDataDao> call, Throwable t) {
                // Network failures show a fixed localized message rather than the throwable's
                // text, unlike getUsername.
                hideProgressDialog(progressDialog);
                CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                    builder.message(getString(R.string.error_network));
                });
            }
        });
    }
}
