/*
 * Walks the user through turning on authenticator-app sign-in using two panels: a description
 * panel that shows the secret key, and a verification panel that holds an embedded
 * VerifyCodeFragment. When the view is built, TryEnableMFA fetches a secret and displays it, and
 * the copy button puts that same secret on the clipboard. Next swaps to the verification panel,
 * while Back either swaps back or, from the first panel, finishes the activity. Verify hands the
 * entered code to Enable, which finishes with RESULT_OK only when the returned option flags
 * contain the Authenticator bit. One progress dialog is shared by both requests and released in
 * onDestroyView.
 */
package com.dalsaren.humanos.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.enumMFAOptions;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.CustomDialog;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.ResultWrapper;
import com.dalsaren.humanos.models.result.item.MFAModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MFASettingAuthAppFragment extends Fragment {

    private Button                  btnNext, btnBack, btnVerify;
    /**
     * The description and try-verify panels are shown one at a time; Next and Back toggle their
     * visibility in opposite directions.
     */
    LinearLayout   lyt_label_fail, lyt_solution_description, lyt_try_verify;
    LinearLayout btnCopyKey;
    private VerifyCodeFragment      mVerificationCodeFragment;
    private ProgressDialog          mProgressDialog;
    TextView                        tvSecretCode;
    /**
     * Null until TryEnableMFA succeeds, and it holds the same value shown in tvSecretCode.
     */
    private String                           mMFASecret;

    /**
     * Mandatory Constructor for instantiating the Fragment
     */
    public MFASettingAuthAppFragment() {
    }

    /**
     * Get Instance of the Fragment with parameters passed in a Bundle.
     *
     * @return An instance of the Fragment with its parameters passed in a Bundle.
     */
    public static MFASettingAuthAppFragment newInstance() {
        // No arguments are needed, so the bundle stays empty.
        MFASettingAuthAppFragment fragment = new MFASettingAuthAppFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Initialize the Fragment
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init(savedInstanceState);
    }

    /**
     * Inflate the xml file into the fragment
     *
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting_mfa_auth_app, container, false);

        // The child fragment's view is created when this transaction runs; the Next and Back
        // handlers call its getView(), which relies on that view existing by the time a button is
        // pressed.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.frame_verify_code,
                mVerificationCodeFragment =
                        VerifyCodeFragment.newInstance()).commit();

        initInstances(view);

        return view;
    }

    /**
     * Initialize the instances
     *
     * @param rootView
     */
    private void initInstances(View rootView) {
        lyt_solution_description = rootView.findViewById(R.id.lyt_solution_description);
        lyt_try_verify = rootView.findViewById(R.id.lyt_try_verify);
        lyt_label_fail = rootView.findViewById(R.id.lyt_label_fail);

        btnNext = rootView.findViewById(R.id.btnNext);
        btnBack = rootView.findViewById(R.id.btnBack);
        btnCopyKey = rootView.findViewById(R.id.btnCopyKey);
        btnVerify = rootView.findViewById(R.id.btnVerify);
        tvSecretCode = rootView.findViewById(R.id.tvSecretCode);

        // Copies the secret received from the server under the clip label "label" and confirms
        // with a short toast using the context held by Contextor.
        btnCopyKey.setOnClickListener(view -> {
            //Set the clipboard's primary clip.
            ClipboardManager clipboard =
                    (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("label", mMFASecret);
            clipboard.setPrimaryClip(clip);

            Toast.makeText(
                    Contextor.getInstance().getContext(), "Copy to clipboard",
                    Toast.LENGTH_SHORT).show();
        });

        // Moves from the description panel to the verification panel, swaps Next for Verify, opens
        // the keyboard and focuses the first digit so the user can type straight away.
        btnNext.setOnClickListener(view -> {
            lyt_solution_description.setVisibility(View.GONE);
            lyt_try_verify.setVisibility(View.VISIBLE);
            btnVerify.setVisibility(View.VISIBLE);
            btnNext.setVisibility(View.GONE);

            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            // toggleSoftInput flips the current keyboard state, so it opens the keyboard only when
            // it is hidden.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

            View tv = mVerificationCodeFragment.getView().findViewById(R.id.mfa_digit_1);
            tv.requestFocus();
        });

        // Back has two states: from the description panel it closes the activity without setting a
        // result, otherwise it undoes Next and hides the keyboard.
        btnBack.setOnClickListener(view -> {
            if (lyt_solution_description.getVisibility() == View.VISIBLE)
                getActivity().finish();
            else {
                lyt_solution_description.setVisibility(View.VISIBLE);
                lyt_try_verify.setVisibility(View.GONE);
                btnVerify.setVisibility(View.GONE);
                btnNext.setVisibility(View.VISIBLE);

                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden using the window token of the first digit view, which
                // belongs to the child fragment's view.
                imm.hideSoftInputFromWindow(
                        mVerificationCodeFragment.getView().findViewById(R.id.mfa_digit_1)
                                .getWindowToken(), 0);
            }
        });

        btnVerify.setOnClickListener(view -> {
            // The code string from the child is sent as-is; the button is only enabled once the
            // child reports every digit filled.
            Enable(mVerificationCodeFragment.getResultStr());
        });

        mVerificationCodeFragment.setFragmentListener(
                new VerifyCodeFragment.FragmentListener() {
                    @Override
                    public void onFillCompleted(boolean complete) {
                        btnVerify.setEnabled(complete);
                    }

                    // Nothing is done when the child's view is created, because here the keyboard
                    // and focus are handled by the Next button instead.
                    @Override
                    public void onCreatedView(View view) {

                    }
                });

        // Runs on every view creation, so recreating the view requests and shows a secret again.
        TryEnableMFA();
    }

    public interface FragmentListener {

    }

    /**
     * Initialize the data
     *
     * @param savedInstanceState
     */
    private void init(Bundle savedInstanceState) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // The dialog is dismissed and its reference cleared before super, so the next
        // showProgressDialog builds a fresh dialog for the current activity.
        dismissProgressDialog();
        mProgressDialog = null;
        super.onDestroyView();
    }

    /**
     * Requests a new secret from the server; on success the secret fills both the text view and
     * mMFASecret. The error dialogs here have no listener, so the activity stays open after an
     * error, unlike in Enable.
     */
    public void TryEnableMFA() {
        Call<ResultWrapper<MFAModel>> TryEnableMFA =
                HttpManager.getInstance().getService().tryEnableMFA();

        // The call object is built before the dialog is shown, and the request is only queued
        // after the dialog is visible.
        showProgressDialog();
        TryEnableMFA.enqueue(new Callback<ResultWrapper<MFAModel>>() {
            @Override
            public void onResponse(Call<ResultWrapper<MFAModel>> call,
                    Response<ResultWrapper<MFAModel>> response) {
                dismissProgressDialog();
                try {
                    if (response.isSuccessful()) {
                        ResultWrapper<MFAModel> data = response.body();

                        if (data.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            tvSecretCode.setText(data.getData().getMFASecret());
                            mMFASecret = data.getData().getMFASecret();
                        }
                        else {
                            if (getParentFragmentManager() != null) {
                                CustomDialog.show(
                                        getContext(), CustomDialog.DialogType.ERROR,
                                        customDialogBuilder -> {
                                            customDialogBuilder.message(
                                                    data.getResultDao().getErrorDetail());
                                        });
                            }
                        }
                    }
                    else {
                        if (getParentFragmentManager() != null) {
                            CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR,
                                    customDialogBuilder -> {
                                        customDialogBuilder.message(response.message());
                                    });
                        }
                    }
                }
                catch (Exception e) {
                    // Exceptions while reading the response land here, and the dialog is only
                    // shown while the fragment is still attached to an activity.
                    if (getActivity() != null && isAdded()) {
                        if (getParentFragmentManager() != null) {
                            CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR,
                                    customDialogBuilder -> {
                                        customDialogBuilder.message(e.getMessage());
                                    });
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultWrapper<MFAModel>> call, Throwable t) {
                // A network failure only shows a toast, leaving the screen open with no secret
                // shown.
                if (getActivity() != null && isAdded()) {
                    dismissProgressDialog();

                    Context context = Contextor.getInstance().getContext();
                    Utils.showToast(context.getResources().getString(R.string.error_network));
                }
            }
        });
    }

    /**
     * Sends the entered code to enable authenticator sign-in; the result arrives asynchronously in
     * the callback below.
     */
    public void Enable(String MFACode) {
        showProgressDialog();

        Call<ResultWrapper<MFAModel>> enableMFA =
                HttpManager.getInstance().getService().enableMFA(MFACode);

        enableMFA.enqueue(new Callback<ResultWrapper<MFAModel>>() {
            @Override
            public void onResponse(Call<ResultWrapper<MFAModel>> call,
                    Response<ResultWrapper<MFAModel>> response) {
                dismissProgressDialog();
                try {
                    if (response.isSuccessful()) {
                        ResultWrapper<MFAModel> data = response.body();

                        if (data.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            // MFAOptions is read as a bit set: for example, options 0b0110 ANDed
                            // with a flag of 0b0100 gives 0b0100, which is greater than zero, so
                            // the activity closes with RESULT_OK.
                            if ((data.getData().getMFAOptions()
                                    & enumMFAOptions.Authenticator.getValue()) > 0) {
                                getActivity().setResult(Activity.RESULT_OK);
                                getActivity().finish();
                            }
                            else {
                                // A SUCCESS reply without the Authenticator bit counts as a wrong
                                // code; the dialog has no listener, so the user stays on the
                                // verification panel and can try again.
                                CustomDialog.show(
                                        getContext(), CustomDialog.DialogType.ERROR,
                                        customDialogBuilder -> {
                                            customDialogBuilder.message(
                                                    getString(
                                                            R.string.verification_code_is_invalid));
                                        });
                            }
                        }
                        else {
                            // A server error code shows its detail text and closes the activity
                            // when OK is pressed.
                            CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR,
                                    customDialogBuilder -> {
                                        customDialogBuilder.message(
                                                data.getResultDao().getErrorDetail());
                                        customDialogBuilder.listener(new CustomDialog.DialogListener() {
                                            @Override
                                            public void onOkClick() {
                                                getActivity().finish();
                                            }
                                        });
                                    });
                        }
                    }
                    else {
                        // For a non-2xx HTTP status, the status text is shown and OK closes the
                        // activity.
                        CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR,
                                customDialogBuilder -> {
                                    customDialogBuilder.message(response.message());
                                    customDialogBuilder.listener(new CustomDialog.DialogListener() {
                                        @Override
                                        public void onOkClick() {
                                            getActivity().finish();
                                        }
                                    });
                                });
                    }
                }
                catch (Exception e) {
                    // The attachment check keeps the dialog from being built after the fragment
                    // has left its activity.
                    if (getActivity() != null && isAdded()) {
                        CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR,
                                customDialogBuilder -> {
                                    customDialogBuilder.message(e.getMessage());
                                    customDialogBuilder.listener(new CustomDialog.DialogListener() {
                                        @Override
                                        public void onOkClick() {
                                            getActivity().finish();
                                        }
                                    });
                                });
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultWrapper<MFAModel>> call,
                    Throwable t) {
                // The toast text comes from the context held by Contextor, and the screen stays
                // open for another try.
                if (getActivity() != null && isAdded()) {
                    dismissProgressDialog();

                    Context context = Contextor.getInstance().getContext();
                    Utils.showToast(context.getResources().getString(R.string.error_network));
                }
            }
        });
    }

    private void showProgressDialog() {
        // The dialog is built only when the reference is null, which is at first use and again
        // after onDestroyView has cleared it.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getActivity());
        }
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage(Utils.getLocalizedContext().getString(R.string.submitting));
        mProgressDialog.show();
    }

    private void dismissProgressDialog() {
        // Dismissing only a showing dialog makes repeated calls harmless, including the one in
        // onDestroyView.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
