/*
 * Checks a multi-factor code for one user and closes the hosting activity with RESULT_OK when the
 * server accepts it. onCreateView embeds a VerifyCodeFragment, and that fragment's fill-completed
 * callback enables the verify button. Pressing verify passes the entered string to Verify, which
 * sends it with the user ID and the attempt counter through HttpManager. A progress dialog is
 * shown before the request and dismissed in its callback. Server errors, HTTP errors and
 * exceptions while reading the response show an error dialog whose OK button finishes the
 * activity, while a network failure only shows a toast.
 */
package com.dalsaren.humanos.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.CustomDialog;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.ResultListWrapper;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MFAFragment extends Fragment {

    private Button             btnVerify, btnCancel;
    private LinearLayout       lyt_label_fail;
    private VerifyCodeFragment mVerificationCodeFragment;
    /**
     * Read from the arguments in initInstances, and it falls back to 0 when the "USER_ID" key is
     * absent.
     */
    private int                mUserID;
    /**
     * Sent with every verify request and raised by one after each code the server rejects, so
     * after two wrong codes the third request sends 3; nothing in this class resets it.
     */
    private int               mAttempt = 1;
    /**
     * Created on first use by showProgressDialog and reused for later requests.
     */
    private ProgressDialog          mProgressDialog;

    /**
     * Mandatory Constructor for instantiating the Fragment
     */
    public MFAFragment() {
    }

    /**
     * Get Instance of the Fragment with parameters passed in a Bundle.
     *
     * @return An instance of the Fragment with its parameters passed in a Bundle.
     */
    public static MFAFragment newInstance(int userID) {
        // The user ID goes under "USER_ID", the same key initInstances reads back, so the two
        // strings must stay identical.
        MFAFragment fragment = new MFAFragment();
        Bundle args = new Bundle();
        args.putInt("USER_ID", userID);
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
        View view = inflater.inflate(R.layout.fragment_mfa, container, false);

        // The child reference is assigned inside the replace call so that initInstances, which
        // runs next, can register a listener on it; the child's view only exists once the
        // transaction runs, so keyboard and focus setup waits for its onCreatedView callback.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.frame_verify_code,
                mVerificationCodeFragment = VerifyCodeFragment.newInstance())
                .commit();

        initInstances(view);

        return view;
    }

    /**
     * Initialize the instances
     *
     * @param rootView
     */
    private void initInstances(View rootView) {
        // getArguments() is expected to be non-null here, which holds when the fragment is built
        // through newInstance.
        mUserID = getArguments().getInt("USER_ID", 0);

        //IDs
        btnCancel = rootView.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(onClickListener);

        btnVerify = rootView.findViewById(R.id.btnVerify);
        btnVerify.setOnClickListener(onClickListener);

        lyt_label_fail = rootView.findViewById(R.id.lyt_label_fail);

        mVerificationCodeFragment.setFragmentListener(
                new VerifyCodeFragment.FragmentListener() {
                    @Override
                    public void onFillCompleted(boolean complete) {
                        // The child reports whether every digit is filled, so verify is only
                        // clickable with a full code.
                        btnVerify.setEnabled(complete);
                    }

                    @Override
                    public void onCreatedView(View view) {
                        // Keyboard open

                        InputMethodManager imm =
                                (InputMethodManager) getActivity().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                        // toggleSoftInput flips the keyboard's state, so it opens the keyboard
                        // only if it is currently hidden.
                        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

                        // Focus starts on the first digit box so typing fills the code from the
                        // left.
                        View tv = view.findViewById(R.id.mfa_digit_1);
                        tv.requestFocus();
                    }
                });
    }

    /**
     * Handles clicks on the verify and cancel buttons
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Buttons are matched by reference against the views stored in initInstances.
            if (v == btnVerify) {
                Verify(mVerificationCodeFragment.getResultStr());
            }
            else if (v == btnCancel) {
                // Finishing without setResult leaves the caller with the default RESULT_CANCELED.
                getActivity().finish();
            }
        }
    };

    public interface FragmentListener {

    }

    /**
     * Initialize the data
     *
     * @param savedInstanceState
     */
    private void init(Bundle savedInstanceState) {

    }

    /**
     * Sends the code and returns at once; the outcome arrives in the Retrofit callback, so the UI
     * is driven from onResponse or onFailure rather than from a return value.
     */
    public void Verify(String MFACode) {
        showProgressDialog();

        Call<ResultListWrapper<String>> verifyMFA =
                HttpManager.getInstance().getService().verifyMFA(mUserID, MFACode, mAttempt);

        verifyMFA.enqueue(new Callback<ResultListWrapper<String>>() {
            @Override
            public void onResponse(
                    Call<ResultListWrapper<String>> call,
                    Response<ResultListWrapper<String>> response) {
                // Dismissed before the body is read so the dialog does not stay up if parsing
                // throws into the catch block.
                dismissProgressDialog();

                try {
                    // HTTP success alone is not enough. The body's error code must be SUCCESS and
                    // the nested data must equal "Y". Any other value under SUCCESS shows the
                    // fail label and counts another attempt.
                    if (response.isSuccessful()) {
                        ResultListWrapper<String> data = response.body();

                        if (data.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            if (Objects.equals(data.getData().getData(), "Y")) {
                                // The result is set before finish so the calling activity receives
                                // RESULT_OK.
                                getActivity().setResult(Activity.RESULT_OK);
                                getActivity().finish();
                            }
                            else {
                                lyt_label_fail.setVisibility(View.VISIBLE);
                                mAttempt++;
                            }
                        }
                        else {
                            // A non-SUCCESS error code shows the server's detail text, and OK
                            // closes the whole activity.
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
                        // For a non-2xx HTTP status, response.message() carries the status text
                        // shown to the user.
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
                catch (Exception exc) {
                    // Any exception thrown while reading the response lands here, and the dialog
                    // is only built while the fragment is still attached, since getContext() needs
                    // a host.
                    if (getActivity() != null && isAdded()) {
                        CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR,
                                customDialogBuilder -> {
                                    customDialogBuilder.message(exc.getMessage());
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
            public void onFailure(
                    Call<ResultListWrapper<String>> call,
                    Throwable t) {
                // The progress dialog and toast are skipped when the fragment has already left its
                // activity; the toast text comes from the context held by Contextor.
                if (getActivity() != null && isAdded()) {
                    dismissProgressDialog();

                    Context context = Contextor.getInstance().getContext();
                    Utils.showToast(context.getResources().getString(R.string.error_network));
                }
            }
        });
    }

    private void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getActivity());
        }
        mProgressDialog.setIndeterminate(true);
        // The message is rebuilt on each call from the localized context, so a reused dialog still
        // shows current text.
        mProgressDialog.setMessage(Utils.getLocalizedContext().getString(R.string.submitting));
        mProgressDialog.show();
    }

    private void dismissProgressDialog() {
        // Only a dialog that is showing is dismissed, so calling this twice or before any request
        // does nothing.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
