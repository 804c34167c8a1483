/*
 * A text watcher ties the button to the mobile field, enabling it only while the trimmed text is
 * not empty, and a tap runs requestOTP. requestOTP shows the progress dialog and sends the trimmed
 * number. The Retrofit callback then hides the progress dialog and either shows an error or starts
 * OTPLoginActivity in its entry mode with the reference code from the reply.
 */
package com.dalsaren.humanos.fragments;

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

import androidx.fragment.app.Fragment;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.activities.OTPLoginActivity;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.ResultDataDao;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * First step of the OTP sign-in: sends the mobile number, then opens the step that takes the OTP
 * with the reference code the server returns.
 */
public class RequestOTPFragment extends Fragment {

    /**
     * Created once per view and reused for every request. requestOTP sets it up, and both callback
     * paths dismiss it.
     */
    private ProgressDialog mProgressDialog;
    private EditText etMobile;
    private Button btnRequestOTP;

    public static RequestOTPFragment newInstance() {
        return new RequestOTPFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_request_otp, container, false);
        mProgressDialog = new ProgressDialog(getActivity());
        etMobile = view.findViewById(R.id.etMobile);
        btnRequestOTP = view.findViewById(R.id.btnRequestOTP);
        etMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable editable) {
                // Spaces alone count as empty, so a field holding only blanks keeps the button
                // disabled.
                btnRequestOTP.setEnabled(editable.toString().trim().length() > 0);
            }
        });
        btnRequestOTP.setOnClickListener(v -> requestOTP());
        return view;
    }

    private void requestOTP() {
        Utils.setupProgressDialog(mProgressDialog, getString(R.string.loading));
        // The number is trimmed here as well, matching the check that enabled the button.
        HttpManager.getInstance().getService().requestOTP(etMobile.getText().toString().trim()).enqueue(new Callback<ResultDataDao>() {
            @Override
            public void onResponse(Call<ResultDataDao> call, Response<ResultDataDao> response) {
                // A reply that arrives after the fragment has left its activity is dropped,
                // because startActivity throws on a fragment that is not attached.
                if (!isAdded()) return;
                mProgressDialog.dismiss();
                ResultDataDao result = response.body();
                // An HTTP failure or an empty body shows the HTTP status message.
                if (!response.isSuccessful() || result == null) {
                    Utils.showDialogError(getContext(), response.message());
                } else if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                    Intent intent = new Intent(getActivity(), OTPLoginActivity.class);
                    intent.putExtra(OTPLoginActivity.EXTRA_OTP_OPTION, OTPLoginActivity.ENTER_OPTION);
                    // Takes the RefCode entry from the reply data as a string and passes it to
                    // OTPLoginActivity under EXTRA_OTP_REF_CODE.
                    intent.putExtra(OTPLoginActivity.EXTRA_OTP_REF_CODE, result.getData().get("RefCode").getAsString());
                    startActivity(intent);
                } else {
                    Utils.showDialogError(getContext(), result.getResultDao().getErrorDetail());
                }
            }

            @Override
            public void onFailure(Call<ResultDataDao> call, Throwable t) {
                // Transport failures are reported with a toast rather than an error dialog.
                mProgressDialog.dismiss();
                Utils.showToast(t.getMessage());
            }
        });
    }
}
