/*
 * A modal dialog that asks for a password or a citizen ID, depending on the type passed at
 * creation, and sends that value with a user ID to a verification service. newInstance stores the
 * type and user ID in the arguments bundle. onCreateDialog reads them back, then onCreateView
 * sizes the window and calls initInstances to wire the field and buttons. Submit stays disabled
 * until the field has text. Submitting enqueues an asynchronous request whose callback either
 * notifies the success listener and dismisses, or shows an error and leaves the dialog open.
 * Back-press cancelling is switched off, so the cancel button notifies its own listener before
 * dismissing.
 */
package com.dalsaren.humanos.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.CustomDialog;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.ResultDataDao;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TryVerifyGatePassDialog extends DialogFragment {
    private static final String TAG = "biometric";

    /**
     * Argument key for the dialog type. Any value other than PARAM_PASSWORD, including the default
     * 0 when the key is absent, gets numeric input and the citizen ID hint.
     */
    public static final String PARAM_DIALOG = "PARAM_DIALOG";
    public static final int PARAM_PASSWORD = 1;
    public static final int PARAM_CITIZEN_ID = 2;
    public static final String USERID = "USERID";
    /**
     * Read in onCreateDialog and used by initInstances to choose the input type and the hint.
     */
    private int mDialogType;
    /**
     * Sent as a decimal string in the first argument of the verification request.
     */
    private int mUserID;

    private Button btnCancel;
    private Button btnSubmit;
    private EditText etPassword;

    /**
     * Optional; when null, a successful verification only dismisses the dialog.
     */
    private OnSuccessListener mOnDialogSuccessListener = null;
    public void setOnDialogSuccessListener(OnSuccessListener listener) {
        mOnDialogSuccessListener = listener;
    }
    public interface OnSuccessListener {
        void onSuccess();
    }

    /**
     * Optional; when null, the cancel button only dismisses.
     */
    private OnCancelListener mOnDialogCancelListener = null;
    public void setOnDialogCancelListener(OnCancelListener listener) {
        mOnDialogCancelListener = listener;
    }
    public interface OnCancelListener {
        void onCancel();
    }

    /**
     * Leaves the bundle empty, so both getInt calls fall back to 0. Tracing it: type 0 is not
     * PARAM_PASSWORD (1), so the field takes signed numbers, and the request is sent for user "0".
     */
    public static TryVerifyGatePassDialog newInstance() {
        TryVerifyGatePassDialog dialog = new TryVerifyGatePassDialog();
        Bundle bundle = new Bundle();
        dialog.setArguments(bundle);
        return dialog;
    }

    public static TryVerifyGatePassDialog newInstance(int dialogType,int userID) {
        TryVerifyGatePassDialog dialog = new TryVerifyGatePassDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(PARAM_DIALOG, dialogType);
        bundle.putInt(USERID, userID);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * DialogFragment calls this before onCreateView, so mDialogType and mUserID are set before
     * initInstances reads them.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        if(getArguments() != null)
            mDialogType = getArguments().getInt(PARAM_DIALOG,0);
        mUserID = getArguments().getInt(USERID,0);
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_try_verify, container);
        // getDialog() exists here because onCreateDialog has already returned the dialog.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;

        // The keyboard stays hidden when the dialog opens; the touch listener makes the field
        // focusable once the user taps it.
        params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN;

        int offset =
                Contextor.getInstance()
                        .getContext()
                        .getResources()
                        .getDimensionPixelOffset(R.dimen.standard_102);
        // Lowering y by the dimension's pixel offset moves the default centred dialog up by that
        // amount.
        params.y -= offset;

        getDialog().getWindow().setAttributes(params);

        initInstances(view);
        return view;
    }

    @Override
    public void onResume() {
        // Full width is applied again each time the fragment resumes, on top of the setting made
        // during view creation.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;

        getDialog().getWindow().setAttributes(params);
        super.onResume();
    }

    private void initInstances(View view) {
        btnCancel = view.findViewById(R.id.btnCancel);
        btnSubmit = view.findViewById(R.id.btnSubmit);
        etPassword = view.findViewById(R.id.etPassword);

        // set correct boolean value initially
        btnSubmit.setEnabled(false);

        // disabled back button
        this.setCancelable(false);

        /**
         * set event listener
         * */
        btnCancel.setOnClickListener(clickListener);
        btnSubmit.setOnClickListener(clickListener);

        etPassword.addTextChangedListener(watcher);
        etPassword.setOnTouchListener(onTouchListener);

        // PARAM_PASSWORD gives masked text; every other type gives a signed number keyboard.
        if (mDialogType == PARAM_PASSWORD) {
            etPassword.setInputType(InputType.TYPE_CLASS_TEXT |
                    InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            etPassword.setInputType(InputType.TYPE_CLASS_NUMBER |
                    InputType.TYPE_NUMBER_FLAG_SIGNED);
        }

        String hint = getString(
                (mDialogType == PARAM_PASSWORD) ?
                        R.string.your_password:
                        R.string.your_citizen_id);
        etPassword.setHint(hint);
    }


    /**
     * etPassword Text Watcher handle btnSubmit enable/disabled accordingly
     * */
    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any character enables submit, including spaces alone; tryVerify trims the text and
            // sends nothing when only spaces remain.
            btnSubmit.setEnabled(s.length() > 0);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * One listener serves both buttons and tells them apart by reference, so it relies on the
     * fields set in initInstances.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view == btnCancel) {
                if (mOnDialogCancelListener != null) {
                    mOnDialogCancelListener.onCancel();
                }
                // The cancel listener runs first, while the fragment is still attached, and the
                // dialog is dismissed afterwards.
                TryVerifyGatePassDialog.this.dismiss();
            } else if (view == btnSubmit) {
                tryVerify();
            }
        }
    };

    private void tryVerify() {
        // Surrounding whitespace is stripped before sending. Text that becomes empty returns
        // silently and no request is made.
        String password = etPassword.getText().toString().trim();
        if (password.length() == 0) {
            return;
        }

        // Both dialog types call the same endpoint, with the user ID and the trimmed text as
        // arguments.
        HttpManager
                .getInstance()
                .getService()
                .requestCitizenIDVerify(String.valueOf(mUserID),password)
                .enqueue(new Callback<ResultDataDao>() {
                    @Override
                    public void onResponse(Call<ResultDataDao> call, Response<ResultDataDao> response) {
                        try {
                            if (response.isSuccessful()) {
                                ResultDataDao result =
                                        response.body();
                                // A 2xx response can still carry a failure code in its body. Only
                                // SUCCESS notifies the listener and closes the dialog; any other
                                // code shows the server's error detail.
                                if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                                    if (mOnDialogSuccessListener != null) {
                                        mOnDialogSuccessListener.onSuccess();
                                    }
                                    TryVerifyGatePassDialog.this.dismiss();
                                } else {
                                    // The error dialog is shown only while the fragment is
                                    // attached, because the response may arrive after it has been
                                    // removed.
                                    if (getActivity() != null && isAdded() && getParentFragmentManager() != null) {
                                        CustomDialog.show(
                                                getContext(),
                                                CustomDialog.DialogType.ERROR,
                                                builder -> {
                                                    builder.message(result.getResultDao().getErrorDetail());
                                                }
                                        );
                                    }
                                }
                            } else {
                                // A non-2xx HTTP status shows the response's status message, and
                                // the dialog stays open for another try.
                                if (getActivity() != null && isAdded()) {
                                    CustomDialog.show(
                                            getContext(),
                                            CustomDialog.DialogType.ERROR,
                                            builder -> {
                                                builder.message(response.message());
                                            }
                                    );
                                }
                            }
                        } catch (Exception e) {
                            // An exception thrown while reading the response, such as from a
                            // missing body, is shown as an error dialog with the exception's
                            // message.
                            if (getActivity() != null && isAdded() && getParentFragmentManager() != null) {
                                CustomDialog.show(
                                        getContext(),
                                        CustomDialog.DialogType.ERROR,
                                        builder -> {
                                            builder.message(e.getMessage());
                                        }
                                );
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResultDataDao> call, Throwable t) {
                        // A transport failure only shows a network-error toast and leaves the
                        // dialog open.
                        if (getActivity() != null && isAdded()) {
                            Utils.showToast(
                                    Contextor
                                            .getInstance()
                                            .getContext()
                                            .getResources()
                                            .getString(R.string.error_network));
                        }
                    }
                });
    }

    /**
     * Makes the field focusable on first touch, offsetting the hidden-keyboard start. Returning
     * false lets the EditText still handle the touch, so it gains focus and places the cursor.
     */
    View.OnTouchListener onTouchListener=new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            v.setFocusable(true);
            v.setFocusableInTouchMode(true);
            return false;
        }
    };

}
