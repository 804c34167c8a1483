/*
 * Shows a resignation request as a PDF paged in a ViewPager2, and offers signing, confirming,
 * approving, rejecting or editing the request depending on flags the server returns. onCreate
 * reads the arguments packed by newInstance, and onCreateView wires the buttons. When a request ID
 * is present, generateRequestResignPDF posts the resignation model plus any cached signature
 * images, writes the Base64 PDF from the reply into the cache and refreshes the flags that
 * setDisplayRequestResignDetail uses to pick visible layouts. Results from the signing and data
 * screens return through onActivityResult, update the model or the signature list, and regenerate
 * the PDF. Confirm and approve go through submitSignatureResignation, reject goes through a reason
 * dialog then RejectResignation, and success finishes the host activity with RESULT_OK.
 */
package com.dalsaren.humanos.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.activities.KCAR_RequestResignationDataActivity;
import com.dalsaren.humanos.activities.SignResignActivity;
import com.dalsaren.humanos.constants.enumRequestResignStatus;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.CustomDialog;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.PdfHelper;
import com.dalsaren.humanos.managers.PdfPagerAdapter;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.item.GeneralFileModel;
import com.dalsaren.humanos.models.result.item.ResignModel;
import com.dalsaren.humanos.models.result.result.ResultRequestResignationData;
import com.dalsaren.humanos.models.result.result.ResultResignData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KCAR_RequestResignationDetailFragment extends Fragment {
    /**
     * Request code for the data-editing screen, matched in the onActivityResult switch; it must
     * stay different from 4, the code used for the signing screen.
     */
    public final int REQUEST_RESIGNATION_DATA = 1001;
    private LinearLayout lytRequestResignationData, lytSingleSignature, lytConfirmSignature, lytResignationApprove, lytAdminApprove;
    private Button btnApprove, btnReject, btnSignature, btnConfirm, btnCancel, btnSingleSignature, btnRequestResignationData, btnAdminReject, btnAdminApprove;
    /**
     * Replaced by the server's copy after each successful PDF load and by the editing screen's
     * result. setDisplayRequestResignDetail dereferences it, so the model passed to newInstance
     * must be non-null even when no request ID is given.
     */
    public ResignModel mResignation;
    /**
     * Signatures collected from the signing screen, newest first because keepTempSignature inserts
     * at index 0. It is sent with every PDF load and every submit.
     */
    private List<GeneralFileModel> mSignatureResignList = new ArrayList<>();
    private int mReqResignID;
    /**
     * When true, setDisplayRequestResignDetail hides every action layout, and the data screen is
     * opened with display disabled.
     */
    public boolean mIsApproveResignation;
    /**
     * Set from the server reply; together with a Waiting status and no prior approval, it selects
     * the sign/approve branch of setDisplayRequestResignDetail.
     */
    private boolean mIsSignatureResignation = false;
    /**
     * Becomes true only after a signature returns with a positive request ID. It swaps the single
     * signature button for the confirm/cancel pair, or enables the approve button in the approve
     * branch.
     */
    private boolean mIsConfirmResignation = false;
    /**
     * Comes from the signing screen's result and is sent to the server as "Y" or "N".
     */
    private boolean mIsSignatureInSystem = false;
    private boolean mIsActionApproveResignation = false;
    /**
     * Passed to the data screen, and also decides, with the note flag, whether that screen enables
     * display.
     */
    private boolean mIsEditSecurityDeposit = false;
    private boolean mIsAdminApproveResignation = false;
    private boolean mIsEnableApproveNote = false;
    private ProgressDialog mProgressDialog;
    /**
     * Only hides or shows the layout holding the data button; the action layouts ignore it.
     */
    private boolean mIsPreview = false;

    private ViewPager2 viewPagerPdf;
    private PdfHelper pdfHelper;

    public KCAR_RequestResignationDetailFragment() {
    }

    /**
     * Keys written here must match those read in onCreate; the model is stored as Serializable, so
     * ResignModel must implement it.
     */
    public static KCAR_RequestResignationDetailFragment newInstance(int reqId, ResignModel model, boolean isApproveResignation, boolean isPreview) {
        KCAR_RequestResignationDetailFragment fragment = new KCAR_RequestResignationDetailFragment();
        Bundle args = new Bundle();
        args.putInt("EXTRA_REQUEST_RESIGNATION_ID", reqId);
        args.putSerializable("EXTRA_OBJ_REQUEST_RESIGNATION", model);
        args.putBoolean("EXTRA_IS_APPROVE_RESIGNATION", isApproveResignation);
        args.putBoolean("EXTRA_IS_PREVIEW", isPreview);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A default of 0 means no existing request; initInstances then skips the server PDF load.
        mReqResignID = getArguments().getInt("EXTRA_REQUEST_RESIGNATION_ID", 0);
        mResignation = (ResignModel) getArguments().getSerializable("EXTRA_OBJ_REQUEST_RESIGNATION");
        mIsApproveResignation = getArguments().getBoolean("EXTRA_IS_APPROVE_RESIGNATION", false);
        mIsPreview = getArguments().getBoolean("EXTRA_IS_PREVIEW", false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_kcar_request_resignation_detail, container, false);
        initInstances(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initInstances(View view) {
        // One dialog is shared by the load call and both submit calls; dismissProgressDialog only
        // dismisses it while showing, so overlapping replies do no harm.
        mProgressDialog = new ProgressDialog(getContext());
        viewPagerPdf = view.findViewById(R.id.viewPagerPdf);
        pdfHelper = new PdfHelper();
        lytRequestResignationData = (LinearLayout) view.findViewById(R.id.lyt_RequestResignationData);
        lytSingleSignature = (LinearLayout) view.findViewById(R.id.lyt_Single_Signature);
        lytConfirmSignature = (LinearLayout) view.findViewById(R.id.lyt_Confirm_Signature);
        lytResignationApprove = (LinearLayout) view.findViewById(R.id.lyt_Resignation_Approve);
        lytAdminApprove = (LinearLayout) view.findViewById(R.id.lyt_Admin_Approve);
        btnReject = (Button) view.findViewById(R.id.btnReject);
        btnApprove = (Button) view.findViewById(R.id.btnApprove);
        btnSignature = (Button) view.findViewById(R.id.btnSignature);
        btnConfirm = (Button) view.findViewById(R.id.btnConfirm);
        btnCancel = (Button) view.findViewById(R.id.btnCancel);
        btnSingleSignature = (Button) view.findViewById(R.id.btnSingleSignature);
        btnRequestResignationData = (Button) view.findViewById(R.id.btnRequestResignationData);
        btnAdminReject = (Button) view.findViewById(R.id.btnAdminReject);
        btnAdminApprove = (Button) view.findViewById(R.id.btnAdminApprove);

        // btnApprove is left out here on purpose; it gets the listener only in
        // setDisplayRequestResignDetail once a signature is confirmed, and stays disabled before
        // that.
        btnSignature.setOnClickListener(clickListener);
        btnConfirm.setOnClickListener(clickListener);
        btnCancel.setOnClickListener(clickListener);
        btnReject.setOnClickListener(clickListener);
        btnSingleSignature.setOnClickListener(clickListener);
        btnRequestResignationData.setOnClickListener(clickListener);
        btnAdminApprove.setOnClickListener(clickListener);
        btnAdminReject.setOnClickListener(clickListener);

        if (mReqResignID > 0) {// generate pdf of the existing request
            generateRequestResignPDF();
        }
        // Runs at once with the default flags, so before any reply the else branch hides every
        // action layout. Example: all server flags false, so mIsSignatureResignation is false,
        // mIsAdminApproveResignation is false and both approve layouts plus the sign layouts
        // become GONE.
        setDisplayRequestResignDetail();
    }

    /**
     * Opens the file through pdfHelper and builds a fresh adapter on each call; if open throws,
     * setAdapter is skipped, so the pager keeps whatever it showed before and a toast reports the
     * failure.
     */
    private void showPdf(File contractFile) {
        try {
            pdfHelper.open(contractFile); // อ่านไฟล์ PDF
            PdfPagerAdapter adapter = new PdfPagerAdapter(pdfHelper, viewPagerPdf);
            viewPagerPdf.setAdapter(adapter);
        } catch (IOException e) {
            e.printStackTrace();
            Utils.showToast("ไม่สามารถเปิดไฟล์ PDF ได้");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the helper with the view, since the pager's adapter reads pages through it.
        if (pdfHelper != null) pdfHelper.close();
    }

    /**
     * Shows the progress dialog, sends the current model and signatures, and on success refreshes
     * the PDF, the permission flags and the model, then redraws the layouts.
     */
    private void generateRequestResignPDF() {
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage(getString(R.string.loading));
        mProgressDialog.show();

        Map<String, RequestBody> requestBodyMap = new HashMap<>();
        List<GeneralFileModel> eSignatureList = new ArrayList<>();
        // Every item whose cached file still exists is uploaded as an image, deleted or not; only
        // items marked "N" enter the JSON list. getIsDeleted must not return null, or the loop
        // throws before the request is made.
        for (GeneralFileModel item : mSignatureResignList) {
            File file = new File(Contextor.getInstance().getContext().getCacheDir(), item.getFileName());
            if (item.getIsDeleted().equals("N")) {
                eSignatureList.add(item);
            }

            if (file.exists()) {
                RequestBody requestBody = RequestBody.create(MultipartBody.FORM, file);
                // The key closes the quoted part name and appends a filename attribute, so each
                // image reaches the server as a picture[] part carrying its own file name; two
                // items with the same file name collapse into one map entry.
                requestBodyMap.put("picture[]\"; filename=\"" + item.getFileName(), requestBody);
            }
        }

        // Example: a signature drawn in the app sets the flag true, so "Y" is sent; otherwise "N".
        String isSignatureInSystem = mIsSignatureInSystem ? "Y" : "N";

        // The whole model is serialized with the shared Gson and sent as a form part beside the
        // signature list JSON.
        RequestBody resignBody = RequestBody.create(MultipartBody.FORM, HttpManager.getInstance().getGson().toJson(mResignation));
        RequestBody requestBody = RequestBody.create(MultipartBody.FORM, HttpManager.getInstance().getGson().toJson(eSignatureList));

        HttpManager.getInstance().getService().getRequestResignationDetail(resignBody, isSignatureInSystem, requestBodyMap, requestBody)
                .enqueue(new Callback<ResultRequestResignationData>() {
                    @Override
                    public void onResponse(Call<ResultRequestResignationData> call, Response<ResultRequestResignationData> response) {
                        // Dismissed before parsing so the dialog closes even when the code below
                        // throws.
                        dismissProgressDialog();
                        try {
                            if (response.isSuccessful()) {
                                ResultRequestResignationData result = response.body();
                                if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                                    // Flags and the model are updated only when a file string came
                                    // back; a success reply without a file leaves the screen
                                    // unchanged.
                                    if (!Utils.isStringNullOrEmpty(result.getData().getReqResignFile())) {
                                        File pdfFile = decodeBase64ToFile(result.getData().getReqResignFile());
                                        // A null file means the write failed; the flags below are
                                        // still applied, so the buttons can change even though the
                                        // PDF did not.
                                        if (pdfFile != null) {
                                            showPdf(pdfFile);
                                        }
                                        mIsSignatureResignation = result.getData().getIsSignatureResignation();
                                        mIsActionApproveResignation = result.getData().getIsActionApproveResignation();
                                        mIsEditSecurityDeposit = result.getData().getIsEditSecurityDeposit();
                                        mIsAdminApproveResignation = result.getData().getIsAdminApproveResignation();
                                        mIsEnableApproveNote = result.getData().getIsEnableApproveNote();
                                        // From here on, submits send the server's version of the
                                        // request rather than the argument copy.
                                        mResignation = result.getData().getResignationData();
                                        setDisplayRequestResignDetail();
                                    }
                                } else {
                                    if (getParentFragmentManager() != null) {
                                        CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, alertDialog -> {
                                            alertDialog.message(result.getResultDao().getErrorDetail());
                                        });
                                    }
                                }
                            } else {
                                if (getParentFragmentManager() != null) {
                                    CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, alertDialog -> {
                                        alertDialog.message(response.message());
                                    });
                                }
                            }
                        } catch (Exception ex) {
                            // A null body or null data throws a NullPointerException, which lands
                            // here; the error is shown only if the fragment is still attached.
                            if (isAdded()) {
                                CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, alertDialog -> {
                                    alertDialog.message(ex.getMessage());
                                });
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResultRequestResignationData> call, Throwable t) {
                        dismissProgressDialog();
                        // A network failure only shows a toast; flags and model keep their
                        // previous values.
                        Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
                    }
                });
    }

    /**
     * Chooses which action layouts are visible from the permission flags, the approval state and
     * the request status; it must run after any change to these fields.
     */
    private void setDisplayRequestResignDetail() {
        lytRequestResignationData.setVisibility(mIsPreview ? View.GONE : View.VISIBLE);
        boolean isWaitingResign = mResignation.getReqResignationStatus() == enumRequestResignStatus.Waiting.getValue();
        // Example: signature flag true, not approved, status Waiting, action-approve false and not
        // yet confirmed, so the sign layout shows the single signature button and hides the
        // confirm pair. After a signature returns with a positive ID, the same path shows the
        // confirm pair instead.
        if (mIsSignatureResignation && !mIsApproveResignation && isWaitingResign) {
            if (mIsActionApproveResignation) { // approve
                lytSingleSignature.setVisibility(View.GONE);
                lytResignationApprove.setVisibility(View.VISIBLE);
                if (mIsConfirmResignation) {
                    btnApprove.setEnabled(true);
                    btnApprove.setOnClickListener(clickListener);
                } else {
                    btnApprove.setEnabled(false);
                }
            } else { // sign
                lytResignationApprove.setVisibility(View.GONE);
                lytSingleSignature.setVisibility(View.VISIBLE);
                if (mIsConfirmResignation) {
                    lytConfirmSignature.setVisibility(View.VISIBLE);
                    btnSingleSignature.setVisibility(View.GONE);
                } else {
                    lytConfirmSignature.setVisibility(View.GONE);
                    btnSingleSignature.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Admin approval needs the same Waiting and not-approved state; in this branch the
            // sign layouts are always hidden.
            if (mIsAdminApproveResignation && !mIsApproveResignation && isWaitingResign) {
                lytAdminApprove.setVisibility(View.VISIBLE);
            } else {
                lytResignationApprove.setVisibility(View.GONE);
                lytAdminApprove.setVisibility(View.GONE);
            }
            lytSingleSignature.setVisibility(View.GONE);
            lytConfirmSignature.setVisibility(View.GONE);
            btnSingleSignature.setVisibility(View.GONE);
        }
    }

    /**
     * Writes the decoded bytes to a fixed cache file, so each reload overwrites the previous PDF.
     * Only IOException is caught here: malformed Base64 throws IllegalArgumentException, which
     * reaches the catch in onResponse instead.
     */
    private File decodeBase64ToFile(String base64String) {
        try {
            byte[] pdfBytes = Base64.decode(base64String, Base64.DEFAULT);

            File dir = new File(getActivity().getCacheDir(), "contract.pdf");
            try (FileOutputStream fos = new FileOutputStream(dir)) {
                fos.write(pdfBytes);
            }

            return dir;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Dispatches on the clicked view's identity; approve and admin approve share one path, as do
     * reject and admin reject.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == btnSignature || v == btnSingleSignature) {
                // Both signature buttons are disabled to block a second launch; onActivityResult
                // re-enables them for request code 4 whatever the result.
                btnSignature.setEnabled(false);
                btnSingleSignature.setEnabled(false);

                Intent intent = new Intent(getActivity(), SignResignActivity.class);
                intent.putExtra("EXTRA_REQ_RESIGN_ID", mReqResignID);
                startActivityForResult(intent, 4);
            } else if (v == btnCancel) {
                CustomDialog.show(getContext(), CustomDialog.DialogType.DENY, alertDialog -> {
                    alertDialog.message(getString(R.string.confirm_cancel_signature_resign));
                    alertDialog.listener(new CustomDialog.DialogListener() {
                        @Override
                        public void onOkClick() {
                            // Cancelling finishes the host activity without setting a result.
                            getActivity().finish();
                        }
                    });
                });
            } else if (v == btnConfirm) {
                CustomDialog.show(getContext(), CustomDialog.DialogType.CONFIRM, alertDialog -> {
                    alertDialog.message(getString(R.string.confirm_confirm_signature_resign));
                    alertDialog.listener(new CustomDialog.DialogListener() {
                        @Override
                        public void onOkClick() {
                            // Confirming a signature and approving both end in the same submit
                            // call.
                            submitSignatureResignation();
                        }
                    });
                });
            } else if (v == btnApprove || v == btnAdminApprove) {
                CustomDialog.show(getContext(), CustomDialog.DialogType.APPROVE, alertDialog -> {
                    alertDialog.listener(new CustomDialog.DialogListener() {
                        @Override
                        public void onOkClick() {
                            submitSignatureResignation();
                        }
                    });
                });
            } else if (v == btnReject || v == btnAdminReject) {
                CustomDialog.show(getContext(), CustomDialog.DialogType.REJECT, alertDialog -> {
                    alertDialog.listener(new CustomDialog.DialogListener() {
                        @Override
                        public void onOkClick() {
                            // Rejection needs a reason, so the request is sent only after the
                            // reason dialog returns text.
                            openRejectReasonResignationDialog();
                        }
                    });
                });
            } else if (v == btnRequestResignationData) {
                Intent intent = new Intent(getActivity(), KCAR_RequestResignationDataActivity.class);
                intent.putExtra("EXTRA_OBJ_REQUEST_RESIGNATION", mResignation);
                intent.putExtra("EXTRA_IS_EDIT_SECURITY_DEPOSIT", mIsEditSecurityDeposit);
                intent.putExtra("EXTRA_IS_EDIT_NOTE", mIsEnableApproveNote);
                // Example: not approved, deposit editing false and note editing true, so the
                // display flag is true. Once approved, it is false whatever the edit flags say.
                if (!mIsApproveResignation) {// ยังไม่อนุมัติ
                    if (mIsEditSecurityDeposit || mIsEnableApproveNote) {
                        intent.putExtra("EXTRA_ENABLE_DISPLAY_RESIGNATION", true);
                    } else {
                        intent.putExtra("EXTRA_ENABLE_DISPLAY_RESIGNATION", false);
                    }
                } else {// อนุมัติแล้ว
                    intent.putExtra("EXTRA_ENABLE_DISPLAY_RESIGNATION", false);
                }
                startActivityForResult(intent, REQUEST_RESIGNATION_DATA);
            }
        }
    };

    /**
     * Builds the same multipart payload as generateRequestResignPDF but posts it to the submit
     * endpoint; on success, the host activity is finished with RESULT_OK.
     */
    private void submitSignatureResignation() {
        Utils.setupProgressDialog(mProgressDialog, getString(R.string.submitting));

        Map<String, RequestBody> requestBodyMap = new HashMap<>();
        List<GeneralFileModel> eSignatureList = new ArrayList<>();
        for (GeneralFileModel item : mSignatureResignList) {
            File file = new File(Contextor.getInstance().getContext().getCacheDir(), item.getFileName());
            if (item.getIsDeleted().equals("N")) {
                eSignatureList.add(item);
            }

            if (file.exists()) {
                RequestBody requestBody = RequestBody.create(MultipartBody.FORM, file);
                requestBodyMap.put("picture[]\"; filename=\"" + item.getFileName(), requestBody);
            }
        }

        String isSignatureInSystem = mIsSignatureInSystem ? "Y" : "N";

        RequestBody resignBody = RequestBody.create(MultipartBody.FORM, HttpManager.getInstance().getGson().toJson(mResignation));
        RequestBody requestBody = RequestBody.create(MultipartBody.FORM, HttpManager.getInstance().getGson().toJson(eSignatureList));

        HttpManager.getInstance().getService().submitSignatureResignation(resignBody, isSignatureInSystem, requestBodyMap, requestBody)
                .enqueue(new Callback<ResultRequestResignationData>() {
                    @Override
                    public void onResponse(Call<ResultRequestResignationData> call, Response<ResultRequestResignationData> response) {
                        dismissProgressDialog();
                        try {
                            if (response.isSuccessful()) {
                                ResultRequestResignationData result = response.body();
                                if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                                    // The reply can arrive after the fragment is detached; the
                                    // activity is then null and nothing is finished.
                                    if (getActivity() != null) {
                                        getActivity().setResult(Activity.RESULT_OK);
                                        getActivity().finish();
                                    }
                                } else {
                                    if (getParentFragmentManager() != null) {
                                        CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, alertDialog -> {
                                            alertDialog.message(result.getResultDao().getErrorDetail());
                                        });
                                    }
                                }
                            } else {
                                if (getParentFragmentManager() != null) {
                                    CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, alertDialog -> {
                                        alertDialog.message(response.message());
                                    });
                                }
                            }
                        } catch (Exception ex) {
                            if (isAdded()) {
                                CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, alertDialog -> {
                                    alertDialog.message(ex.getMessage());
                                });
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResultRequestResignationData> call, Throwable t) {
                        dismissProgressDialog();
                        Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
                    }
                });
    }

    /**
     * Sends only the request ID and the reason, not the model or the signatures; a success shows a
     * toast and finishes the host activity with RESULT_OK.
     */
    public void RejectResignation(String reason) {
        Utils.setupProgressDialog(mProgressDialog, getString(R.string.submitting));
        HttpManager.getInstance().getService().rejectResignation(mReqResignID, reason).enqueue(new Callback<ResultResignData>() {
            @Override
            public void onResponse(Call<ResultResignData> call, Response<ResultResignData> response) {
                dismissProgressDialog();
                try {
                    if (response.isSuccessful()) {
                        ResultResignData result = response.body();
                        if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            Utils.showToast(getString(R.string.submit_successfully));
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                        } else {
                            Utils.showCallServiceError(getContext(), result.getResultDao().getErrorDetail());
                        }
                    } else {
                        Utils.showCallServiceError(getContext(), response.message());
                    }
                } catch (Exception e) {
                    // Null bodies and detached-fragment errors thrown above are reported here
                    // through the shared service error dialog.
                    Utils.showCallServiceError(getContext(), e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResultResignData> call, Throwable t) {
                dismissProgressDialog();
                // The error is shown only while the fragment is attached, because getString needs
                // a context.
                if (getActivity() != null && isAdded())
                    Utils.showCallServiceError(getContext(), getString(R.string.error_network));
            }
        });
    }

    private void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Pre-fills the reason dialog with the request's current approve note and forwards the
     * confirmed text to RejectResignation; a failure to show the dialog is reported as an error
     * dialog.
     */
    public void openRejectReasonResignationDialog() {
        try {
            RequestResignationReasonDialog dialogFragment = RequestResignationReasonDialog.newInstance(mResignation.getApproveNote());
            dialogFragment.setOnDialogResultListener(new RequestResignationReasonDialog.OnDialogResultListener() {
                @Override
                public void onPositiveResult(String text) {
                    RejectResignation(text);
                }
            });
            dialogFragment.show(getParentFragmentManager(), "Dialog");
        } catch (Exception ex) {
            Utils.showDialogError(getContext(), ex.getMessage());
        }
    }

    /**
     * Handles two callers: request code 4 from the signing screen and REQUEST_RESIGNATION_DATA
     * from the data screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4) {
            // Re-enabled before the result check, so a cancelled signing screen still restores the
            // buttons.
            btnSignature.setEnabled(true);
            btnSingleSignature.setEnabled(true);
        }
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case 4:
                // The signing screen may supply the request ID; a missing extra yields 0, which
                // keeps mIsConfirmResignation false in keepTempSignature.
                mReqResignID = data.getIntExtra("EXTRA_RESIGN_ID", 0);
                mIsSignatureInSystem = data.getBooleanExtra("EXTRA_SIGNATURE_IN_SYSTEM", false);
                keepTempSignature(data.getStringExtra("EXTRA_SIGNATURE_FILE_NAME"));
                break;
            case REQUEST_RESIGNATION_DATA:
                ResignModel resultResign = (ResignModel) data.getSerializableExtra("EXTRA_OBJ_RESULT");
                // A missing result object leaves the model and the PDF unchanged.
                if (resultResign != null) {
                    mResignation = resultResign;
                    generateRequestResignPDF();
                }
                break;
        }
    }

    /**
     * Records a returned signature and reloads the PDF. Example: the file name "sig.png" with
     * request ID 12 puts sig.png at the head of the list, sets mIsConfirmResignation, and the
     * reload uploads the cached image, so the redraw shows the confirm pair.
     */
    private void keepTempSignature(String sigFileName) {
        if (!Utils.isStringNullOrEmpty(sigFileName)) {
            GeneralFileModel generalFileModel = new GeneralFileModel();
            generalFileModel.setFileName(sigFileName);
            // The file name also serves as the GUID, since no other identifier comes back from the
            // signing screen.
            generalFileModel.setFileGuid(sigFileName);
            generalFileModel.setIsDeleted("N");
            mSignatureResignList.add(0, generalFileModel);

            if (mReqResignID > 0) {
                mIsConfirmResignation = true;
            }
        }
        // Runs even when no file name came back, so the PDF and flags are refreshed after every
        // successful signing result.
        generateRequestResignPDF();
    }
}
