/*
 * Shows an OTP reference code and a six-character code field, and sends the entered code for
 * verification. The reference code arrives through the arguments set by newInstance and is read in
 * onCreate before the view is built. Each edit to the field runs validate, which enables the
 * submit button only at exactly six characters. Submitting enqueues an asynchronous verifyOTP call
 * behind a progress dialog. A success result starts OTPLoginActivity with four profile values, and
 * any other result shows an error dialog.
 */
package com.dalsaren.humanos.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.activities.OTPLoginActivity;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.PreferenceManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.KeyValuePair;
import com.dalsaren.humanos.models.result.ResultDataDao;
import com.dalsaren.humanos.views.widgets.OtpEditText;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EnterOTPFragment extends Fragment {

    private ProgressDialog mProgressDialog;

    private TextView tvRefCode;

    private OtpEditText etOTP;
    private Button btnRequestOTP;
    private Button btnSubmit;

    private String mRefCode;

    /**
     * The reference code goes into the arguments bundle under the key onCreate reads, so it
     * survives the framework re-creating the fragment.
     */
    public static EnterOTPFragment newInstance(String refCode) {
        EnterOTPFragment fragment = new EnterOTPFragment();
        Bundle args = new Bundle();
        args.putString("EXTRA_OTP_REF_CODE", refCode);
        fragment.setArguments(args);
        return fragment;
    }

    public EnterOTPFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mRefCode stays null, and String.format then renders the label as "Ref.
        // : null".
        if (getArguments() != null) {
            mRefCode = getArguments().getString("EXTRA_OTP_REF_CODE");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_enter_otp, container, false);
        initInstances(view);
        return view;
    }

    /**
     * Runs from onCreateView, after onCreate has set mRefCode, so the label formatted below
     * already has the code.
     */
    private void initInstances(View view) {

        mProgressDialog = new ProgressDialog(getActivity());

        tvRefCode = view.findViewById(R.id.tvRefCode);

        etOTP = view.findViewById(R.id.etOTP);

        btnRequestOTP = view.findViewById(R.id.btnRequestOTP);
        btnSubmit = view.findViewById(R.id.btnSubmit);

        // The watcher runs validate after every edit, so the submit button's enabled state follows
        // the field's length.
        etOTP.addTextChangedListener(textWatcher);

        // Listener
        btnRequestOTP.setOnClickListener(onClickListener);
        btnSubmit.setOnClickListener(onClickListener);

        tvRefCode.setText(String.format("Ref. : %s", mRefCode));

        // Focus is given to the field first so the implicit soft-input request below targets it.
        etOTP.requestFocus();

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(etOTP, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Matches the clicked view by identity against the two button fields; other views are ignored.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == btnRequestOTP) {
                // This button sends no request itself; it only ends the host activity.
                getActivity().finish();
            }else if (v == btnSubmit) {
                submitOTP();
            }
        }
    };

    /**
     * Reads the typed code and the stored user id when called, then waits for the callback to
     * dismiss the progress dialog.
     */
    private void submitOTP() {

        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage("Authenticating...");
        // Non-cancelable, so the dialog stays up until one of the two callbacks dismisses it.
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();

        // Retrofit's enqueue runs the call off the main thread and delivers onResponse or
        // onFailure back on the Android main thread.
        HttpManager.getInstance().getService().verifyOTP(mRefCode, etOTP.getText().toString(), PreferenceManager.getInstance().getUserId()).
                enqueue(new Callback<ResultDataDao>() {
                    @Override
                    public void onResponse(Call<ResultDataDao> call, Response<ResultDataDao> response) {

                        if (response.isSuccessful()) {

                            ResultDataDao resultDataDao = response.body();

                            // A successful HTTP response with a null body shows nothing; only the
                            // progress dialog is dismissed below.
                            if (resultDataDao != null) {
                                if (resultDataDao.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {

                                    // All four keys are read from the data object before any
                                    // navigation, in the same order they are added to the list.
                                    final String FullName = resultDataDao.getData().get("FullName").getAsString();
                                    final String EmpCode = resultDataDao.getData().get("EmpCode").getAsString();
                                    final String UserName = resultDataDao.getData().get("UserName").getAsString();
                                    final String MobileNumber = resultDataDao.getData().get("MobileNumber").getAsString();

                                    List<KeyValuePair> keyValuePairList = new ArrayList<>();
                                    keyValuePairList.add(new KeyValuePair("FullName", FullName));
                                    keyValuePairList.add(new KeyValuePair("EmpCode", EmpCode));
                                    keyValuePairList.add(new KeyValuePair("UserName", UserName));
                                    keyValuePairList.add(new KeyValuePair("MobileNumber", MobileNumber));

                                    Intent intent = new Intent(getActivity(), OTPLoginActivity.class);
                                    intent.putExtra("EXTRA_REQUEST_OPTION", 3);
                                    // The ArrayList is passed as a Serializable extra, so each
                                    // KeyValuePair in it must also be serializable for the intent
                                    // to be delivered.
                                    intent.putExtra("EXTRA_PERSONAL_INFO", (Serializable) keyValuePairList);
                                    startActivity(intent);

                                } else {

                                    Utils.showDialogError(getContext(), resultDataDao.getResultDao().getErrorDetail());
                                }
                            }
                        } else {
                            // error
                            String errorMessage;
                            try {
                                // Error bodies are read as raw text; if reading fails with
                                // IOException, the HTTP status message is shown instead.
                                errorMessage = response.errorBody().string();
                            } catch (IOException e) {
                                errorMessage = response.message();
                            }
                            Utils.showDialogError(getContext(), errorMessage);
                        }

                        // Runs after every branch of onResponse, success or error, so the dialog
                        // closes either way.
                        mProgressDialog.dismiss();
                    }

                    @Override
                    public void onFailure(Call<ResultDataDao> call, Throwable t) {
                        mProgressDialog.dismiss();
                        // Transport failures, such as no connection or a timeout, show the
                        // throwable's message as a toast rather than an error dialog.
                        Utils.showToast(t.getMessage());
                    }

                });
    }

    /**
     * For example, typing the sixth character enables submit and hides the keyboard; deleting back
     * to five disables it again. A seventh character, if the field allows one, also disables it.
     */
    private void validate(){
        if (etOTP.getText().length() == 6){
            btnSubmit.setEnabled(true);
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etOTP.getWindowToken(), 0);
        }else{
            btnSubmit.setEnabled(false);
        }
    }

    /**
     * Only afterTextChanged is used, so validation sees the finished text of each edit.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

        @Override
        public void afterTextChanged(Editable editable) {
            validate();
        }
    };

}
