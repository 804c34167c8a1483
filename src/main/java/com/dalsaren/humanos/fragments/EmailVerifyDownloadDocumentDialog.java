/*
 * A dialog that asks for an email address and asks the server to send a document to it. The caller
 * passes a reference ID, a general-file value and a file ID to newInstance; onCreateDialog reads
 * them back, and they are sent unchanged with the trimmed address. Submit stays disabled until
 * text is typed. A SUCCESS reply calls the optional success listener and then closes the dialog.
 * Other outcomes leave the dialog open with an error. The dialog cannot be cancelled by back or by
 * an outside tap, so only Cancel or a successful send closes it.
 */
package com.dalsaren.humanos.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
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

import retrofit2.Callback;
import retrofit2.Response;

public class EmailVerifyDownloadDocumentDialog extends DialogFragment {
  private static final String TAG = "biometric";

  public static final String EXTRA_REF_ID = "EXTRA_REF_ID";
  public static final String EXTRA_GENERAL_FILE = "EXTRA_GENERAL_FILE";
  public static final String EXTRA_FILE_ID = "EXTRA_FILE_ID";

  private Button btnCancel;
  private Button btnSubmit;
  private EditText etPassword;
  private ProgressDialog mProgressDialog;
  /**
   * Filled from the arguments in onCreateDialog and passed as they are to sendEmailServiceForm.
   */
  private Integer mRefID;
  private Integer mGeneralFile;
  private long  mFileID;
  /**
   * Both listeners are optional and are held in plain fields, so a dialog rebuilt by the framework
   * has none until the caller sets them again.
   */
  private OnSuccessListener mOnDialogSuccessListener = null;
  private OnCancelListener mOnDialogCancelListener = null;

  // Public interface
  public void setOnDialogSuccessListener(OnSuccessListener listener) {
    mOnDialogSuccessListener = listener;
  }

  public void setOnDialogCancelListener(OnCancelListener listener) {
    mOnDialogCancelListener = listener;
  }

  /**
   * refID and generalFile are unboxed by putInt, so passing null throws a NullPointerException.
   */
  public static EmailVerifyDownloadDocumentDialog newInstance(Integer refID, Integer generalFile, long fileID) {
    EmailVerifyDownloadDocumentDialog dialogFragment = new EmailVerifyDownloadDocumentDialog();
    Bundle args = new Bundle();
    args.putInt(EXTRA_REF_ID, refID);
    args.putInt(EXTRA_GENERAL_FILE, generalFile);
    args.putLong(EXTRA_FILE_ID, fileID);
    dialogFragment.setArguments(args);
    return dialogFragment;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {

    if (getArguments() != null) {
      mRefID = getArguments().getInt(EXTRA_REF_ID, 0);
    }
    // A missing key reads as 0 for both values.
    mGeneralFile = getArguments().getInt(EXTRA_GENERAL_FILE, 0);
    mFileID = getArguments().getLong(EXTRA_FILE_ID, 0);

    return super.onCreateDialog(savedInstanceState);
  }

  @Override
  // Called to create the content view for this Dialog
  @Nullable
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
    View layout = inflater.inflate(R.layout.dialog_try_verify, container);

    WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();


    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;

    // The dialog spans the full width, and the keyboard is hidden when it opens.
    layoutParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN;

    // Move the dialog up
    layoutParams.y -= Contextor.getInstance().getContext().getResources()
            .getDimensionPixelOffset(R.dimen.standard_102);
    getDialog().getWindow().setAttributes(layoutParams);

    initInstances(layout);
    return layout;
  }

  @Override
  public void onResume() {
    // The MATCH_PARENT width is applied again on every resume, not only when the view is created.
    WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
    params.width = WindowManager.LayoutParams.MATCH_PARENT;
    getDialog().getWindow().setAttributes(params);
    super.onResume();
  }

  private void initInstances(View view) {

    // One progress dialog is created here and reused for each submit.
    mProgressDialog = new ProgressDialog(getContext());
    btnCancel = view.findViewById(R.id.btnCancel);
    btnSubmit = view.findViewById(R.id.btnSubmit);
    etPassword = view.findViewById(R.id.etPassword);

    // Starts disabled; the watcher enables the button once the field holds any text.
    btnSubmit.setEnabled(false);
    // Blocks the back key and outside taps, so the cancel listener runs only through the Cancel
    // button.
    setCancelable(false);
    btnCancel.setOnClickListener(clickListener);
    btnSubmit.setOnClickListener(clickListener);
    etPassword.addTextChangedListener(watcher);
    etPassword.setOnTouchListener(onTouchListener);
    etPassword.setInputType(InputType.TYPE_CLASS_TEXT);
    etPassword.setHint(getString(R.string.label_service_email));
  }

  TextWatcher watcher = new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      // Any character counts, spaces included; VerifySendEmail trims the text and checks it again.
      btnSubmit.setEnabled(s.length() > 0);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
  };

  View.OnClickListener clickListener = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      if (view == btnCancel) {
        if (mOnDialogCancelListener != null) {
          // The cancel listener runs before dismiss(), while the dialog is still attached.
          mOnDialogCancelListener.onCancel();
        }
        dismiss();
      }
      else if (view == btnSubmit) {
        VerifySendEmail(mRefID, mGeneralFile, mFileID);
      }
    }
  };

  View.OnTouchListener onTouchListener = new View.OnTouchListener() {
    public boolean onTouch(View v, MotionEvent event) {
      v.setFocusable(true);
      v.setFocusableInTouchMode(true);
      // Makes the field focusable on touch; returning false lets the EditText handle the touch as
      // usual.
      return false;
    }
  };

  private void VerifySendEmail(Integer refID, Integer generalFile, long fileID) {
    String email = etPassword.getText().toString().trim();

    // For example, an input of "   " trims to an empty string, so an error dialog is shown and no
    // request is sent.
    if (email.length() == 0) {
      CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, create ->
              create.message(getString(R.string.label_service_request_email)));

      return;
    }

    mProgressDialog.setIndeterminate(true);
    mProgressDialog.setMessage(getString(R.string.loading));
    mProgressDialog.show();

    retrofit2.Call<ResultDataDao> responseCall = HttpManager.getInstance().getService().sendEmailServiceForm(refID, generalFile, fileID, email);
    responseCall.enqueue(new Callback<ResultDataDao>() {
      @Override
      public void onResponse(@NonNull retrofit2.Call<ResultDataDao> call, @NonNull Response<ResultDataDao> response) {
        // The progress dialog is dismissed before any other check, so it never stays up after a
        // reply, even one received while detached.
        dismissProgressDialog();
        try {
          if (response.isSuccessful()) {
            ResultDataDao resultDataDao = response.body();
            if (resultDataDao.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {

              // The listener is called before dismiss(), so the caller reacts while this dialog
              // still exists.
              if (mOnDialogSuccessListener != null) {
                // notify the listener, then dismiss this dialog
                mOnDialogSuccessListener.onSuccess();
              }
              dismiss();
            } else {


              // Error dialogs need a live context, so a reply that arrives after the fragment is
              // detached is dropped.
              if (getActivity() == null || !EmailVerifyDownloadDocumentDialog.this.isAdded()) {
                return;
              }
              if (getParentFragmentManager() == null) {
                return;
              }
              CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, create ->
                      create.message(resultDataDao.getResultDao().getErrorDetail()));

            }
          } else {

            if (getActivity() == null || !EmailVerifyDownloadDocumentDialog.this.isAdded()) {
              return;
            }

            CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, create ->
                    create.message(response.message()));
          }
        } catch (Exception ex) {
          if (getActivity() == null || !EmailVerifyDownloadDocumentDialog.this.isAdded()) {
            return;
          }
          if (getParentFragmentManager() == null) {
            return;
          }
          CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, create ->
                  create.message(ex.getMessage()));
        }
      }

      @Override
      public void onFailure(@NonNull retrofit2.Call<ResultDataDao> call, @NonNull Throwable t) {
        dismissProgressDialog();
        if (getActivity() == null || !EmailVerifyDownloadDocumentDialog.this.isAdded()) {
          return;
        }

        // A network failure is reported as a toast rather than an error dialog, and the dialog
        // stays open so the user can try again.
        Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
      }
    });

  }

  /**
   * Safe to call more than once; it only dismisses a dialog that is still showing.
   */
  private void dismissProgressDialog() {
    if (mProgressDialog != null && mProgressDialog.isShowing()) {
      mProgressDialog.dismiss();
    }
  }

  public interface OnSuccessListener {
    void onSuccess();
  }

  public interface OnCancelListener {
    void onCancel();
  }
}
