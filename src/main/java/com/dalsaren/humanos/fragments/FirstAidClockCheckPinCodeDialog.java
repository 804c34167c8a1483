/*
 * Shows a dialog that cannot be dismissed by tapping outside it, asking for the first-aid
 * clock-check PIN or password. The entry is compared with the value stored under the
 * "FirstAidClockcheckPinCode" environment key, read through DBUtils. Callers build it with
 * newInstance and register success and cancel listeners before showing it. Submit is enabled only
 * while the field holds text. A match calls the success listener and dismisses, a mismatch shows
 * an error dialog and leaves this one open, and Cancel calls the cancel listener if one is set and
 * then dismisses.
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
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.CustomDialog;
import com.dalsaren.humanos.managers.DBUtils;

public class FirstAidClockCheckPinCodeDialog extends DialogFragment {

    private static final String TAG = "biometric";
    /**
     * Only PARAM_PASSWORD gives a text password field and the password hint. Any other type,
     * including PARAM_CITIZEN_ID or the default 0, gets a signed number field and the PIN hint.
     */
    public final static int PARAM_PASSWORD = 1;
    public final static int PARAM_CITIZEN_ID = 2;
    public final static String PARAM_DIALOG = "PARAM_DIALOG";
    public final static String USERID = "USERID";

    /**
     * mDialogType stays 0 when no type was passed, which initInstances treats as the numeric PIN
     * case.
     */
    private int mDialogType, mUserID;

    private Button btnCancel, btnSubmit;
    private EditText etPassword;

    /**
     * Called with no null check in checkPinCode, so it must be set before the user can submit a
     * matching value.
     */
    private OnSuccessListener mOnDialogSuccessListener = null;
    private OnCancelListener mOnDialogCancelListener = null;

    public void setOnDialogSuccessListener(OnSuccessListener mOnDialogSuccessListener) {
        this.mOnDialogSuccessListener = mOnDialogSuccessListener;
    }

    public void setOnDialogCancelListener(OnCancelListener onDialogCancelListener) {
        this.mOnDialogCancelListener = onDialogCancelListener;
    }

    /**
     * The empty bundle makes the type and user id read back as 0, so this form gives the numeric
     * PIN field.
     */
    public static FirstAidClockCheckPinCodeDialog newInstance() {
        FirstAidClockCheckPinCodeDialog dialog = new FirstAidClockCheckPinCodeDialog();
        dialog.setArguments(new Bundle());
        return dialog;
    }

    public static FirstAidClockCheckPinCodeDialog newInstance(int dialog_type, int userID) {
        FirstAidClockCheckPinCodeDialog dialog = new FirstAidClockCheckPinCodeDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(PARAM_DIALOG, dialog_type);
        bundle.putInt(USERID, userID);
        dialog.setArguments(bundle);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // onCreateDialog runs before onCreateView, so mDialogType is set by the time initInstances
        // reads it.
        if (getArguments() != null) {
            mDialogType = getArguments().getInt(PARAM_DIALOG, 0);
        }

        mUserID = getArguments().getInt(USERID,0);
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v =  inflater.inflate(R.layout.dialog_try_verify, container);
        // Edits to these window attributes take effect only when written back with setAttributes
        // below.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;

        //keep the soft input hidden
        params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN;

        //move the dialog up by the standard_102 offset
        params.y -= Contextor.getInstance().getContext().getResources().getDimensionPixelOffset(R.dimen.standard_102);

        //set parameters to the dialog
        getDialog().getWindow().setAttributes(params);

        initInstances(v);
        return v;
    }

    @Override
    public void onResume() {
        // Sets full width again each time the dialog resumes, after its window has been shown.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;

        getDialog().getWindow().setAttributes(params);
        super.onResume();
    }

    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Example: typing "1" enables Submit, and deleting back to empty disables it. A field
            // of spaces still enables it, and checkPinCode trims that to an empty string.
            btnSubmit.setEnabled(s.length() > 0);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Both buttons share this listener, so the clicked view is matched by identity to choose
     * cancel or submit.
     */
    View.OnClickListener clickListener = view -> {
        if (view == btnCancel) {
            if (mOnDialogCancelListener != null) {
                mOnDialogCancelListener.onCancel();
            }
            dismiss();
        } else if (view == btnSubmit) {
            checkPinCode();
        }
    };

    View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent motionEvent) {
            // Returning false leaves the touch to the EditText, so it still places the cursor and
            // takes focus as usual.
            v.setFocusable(true);
            v.setFocusableInTouchMode(true);
            return false;
        }
    };

    private void checkPinCode() {
            // The null default means no stored value, and then every entry counts as a mismatch.
            // Input is trimmed before comparing, so a stored "1234" matches " 1234 ".
            String password = DBUtils.getStringEnvironment("FirstAidClockcheckPinCode",null);
        if (password != null && password.equals(etPassword.getText().toString().trim())) {
            mOnDialogSuccessListener.onSuccess();
            dismiss();
        } else {
            CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR,
                    builder -> builder.message(getString(R.string.error_first_aid_enter_password)));
        }
    }

    private void initInstances(View v) {
        btnCancel = v.findViewById(R.id.btnCancel);
        btnSubmit = v.findViewById(R.id.btnSubmit);
        etPassword = v.findViewById(R.id.etPassword);

        btnSubmit.setEnabled(false);
        // With cancelable off, back and outside taps do nothing, so only the two buttons close the
        // dialog and the cancel listener fires only from Cancel.
        setCancelable(false);

        btnCancel.setOnClickListener(clickListener);
        btnSubmit.setOnClickListener(clickListener);
        etPassword.addTextChangedListener(watcher);
        etPassword.setOnTouchListener(onTouchListener);
        // The dialog type picks the keyboard: a text password field or signed numeric input.
        if(mDialogType == PARAM_PASSWORD){ // enter password dialog
            etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else{
            etPassword.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
        }
        etPassword.setHint(getString(mDialogType == PARAM_PASSWORD ? R.string.your_password : R.string.first_aid_enter_password));
    }


    public interface OnSuccessListener {
        void onSuccess();
    }

    public interface OnCancelListener {
        void onCancel();
    }
}
