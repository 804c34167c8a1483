/*
 * Shows a resignation request as a server-built PDF in a swipeable pager and lets the user sign,
 * confirm, approve or reject it. The request id from the arguments drives a fetch that returns the
 * PDF as Base64, which is written to a cache file and paged through PdfHelper and PdfPagerAdapter.
 * The same reply sets boolean flags that setDisplayRequestResignDetail turns into layout and
 * button visibility. Signing opens SignResignActivity, and its result adds the signature file to
 * mSignatureResignList and fetches the PDF again with that file attached. Confirm and approve post
 * the file list through submitResign, reject posts a typed reason, and success on either finishes
 * the host activity with RESULT_OK.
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
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.activities.SignResignActivity;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.CustomDialog;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.PdfHelper;
import com.dalsaren.humanos.managers.PdfPagerAdapter;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.item.GeneralFileModel;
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

public class RequestResignationDetailFragment extends Fragment {

    /**
     * Opened in showPdf and closed in onDestroyView, so the pages it renders only live as long as
     * the view.
     */
    private PdfHelper pdfHelper;
    private ProgressDialog mProgressDialog;
    /**
     * Stays 0 when the argument is absent, which skips the first fetch. The signing activity's
     * result can also replace it.
     */
    private int mReqResignID;
    /**
     * Signature files waiting to be sent with each fetch or submit. New entries go to the front.
     * An entry is uploaded when a cache file with its name exists, and is listed in the JSON part
     * when its isDeleted is "N".
     */
    private List<GeneralFileModel> mSignatureResignList = new ArrayList<>();

    /**
     * Set from the server reply. While false, every action layout is hidden.
     */
    private boolean mIsSignatureResignation = false;
    /**
     * Set only on this device, once a signature comes back for a positive request id. It swaps the
     * signature row for the confirm row.
     */
    private boolean mIsConfirmResignation = false;
    /**
     * Comes from the signing activity and is sent as "Y" or "N" on both fetch and submit.
     */
    private boolean mIsSignatureInSystem = false;
    private boolean mIsShowAcceptCancelBonus = false;
    private boolean mIsShowButtonApprove = false;
    private boolean mIsResultAcceptCancelBonus = false;

    // UI
    private ViewPager2 viewPagerPdf;
    private CheckBox cbAccept;
    private LinearLayout lytButtonReqResign,lytReqResignSignature,lytReqResignConfirm,lytAcceptCancelBonus;
    private Button btnSignature,btnCancel,btnConfirm,btnReject,btnApprove;

    /**
     * The argument key must match the one read in onCreate, or the id falls back to 0.
     */
    public static RequestResignationDetailFragment newInstance(int reqId) {
        RequestResignationDetailFragment fragment = new RequestResignationDetailFragment();
        Bundle args = new Bundle();
        args.putInt("EXTRA_REQUEST_RESIGNATION_ID",reqId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mReqResignID = getArguments().getInt("EXTRA_REQUEST_RESIGNATION_ID", 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_resignation_detail, container, false);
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

    /**
     * Binds the views and routes all five buttons to one listener. It starts the fetch and then
     * applies the display at once. All flags are still false at that point, so the action layouts
     * start hidden until a reply arrives.
     */
    private void initInstances(View view) {
        mProgressDialog = new ProgressDialog(getContext());
        viewPagerPdf = view.findViewById(R.id.viewPagerPdf);
        pdfHelper = new PdfHelper();


        cbAccept = view.findViewById(R.id.cbAccept);
        // LinearLayout
        lytButtonReqResign = view.findViewById(R.id.lyt_Button_ReqResign);
        lytReqResignSignature = view.findViewById(R.id.lyt_Resignation_Signature);
        lytReqResignConfirm = view.findViewById(R.id.lyt_Resignation_Confirm);
        lytAcceptCancelBonus = view.findViewById(R.id.lyt_Accept_CancelBonus);

        // Button
        btnReject = view.findViewById(R.id.btnReject);
        btnApprove = view.findViewById(R.id.btnApprove);
        btnSignature = view.findViewById(R.id.btnSignature);
        btnConfirm = view.findViewById(R.id.btnConfirm);
        btnCancel = view.findViewById(R.id.btnCancel);


        btnSignature.setOnClickListener(clickListener);
        btnConfirm.setOnClickListener(clickListener);
        btnCancel.setOnClickListener(clickListener);
        btnReject.setOnClickListener(clickListener);
        btnApprove.setOnClickListener(clickListener);

        // With an id of 0 no request is made, and the screen keeps its actions hidden.
        if (mReqResignID > 0) {
            cbAccept.setChecked(false);
            generateRequestResignPDF();
        }

        // Runs before the asynchronous reply. Because mIsSignatureResignation is still false, this
        // hides the four layouts.
        setDisplayRequestResignDetail();
    }

    /**
     * Each call builds a new adapter over the helper, replacing any pages shown before. On
     * IOException only a toast appears and the pager keeps its old adapter.
     */
    private void showPdf(File file) {
        try {
            pdfHelper.open(file);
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
        if (pdfHelper != null) {
            pdfHelper.close();
        }
    }
    /**
     * Sends the request id, the signature files and their JSON description, then shows the
     * returned PDF and updates the flags. It runs from initInstances and again after every
     * returned signature.
     */
    private void generateRequestResignPDF() {
        // Show progress dialog
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage(getString(R.string.loading));
        mProgressDialog.show();

        Map<String, RequestBody> map = new HashMap<>();
        List<GeneralFileModel> aryPictureList = new ArrayList<>();

        // The two checks are independent. An entry marked deleted is left out of the JSON list but
        // is still uploaded if its file exists, and a kept entry with no file is listed without a
        // file part.
        for (GeneralFileModel model : mSignatureResignList) {
            File file = new File(Contextor.getInstance().getContext().getCacheDir(), model.getFileName());
            if (model.getIsDeleted().equals("N")) {
                aryPictureList.add(model);
            }
            if (file.exists()) {
                RequestBody contentsFileBody = RequestBody.create(MultipartBody.FORM, file);
                // The key appends a quoted filename to the field name picture[], so each part
                // carries its own file name. Two entries with the same file name share one key,
                // and the later one replaces the earlier.
                map.put("picture[]\"; filename=\"" + model.getFileName(), contentsFileBody);
            }
        }

        String isSignaturePicture = mIsSignatureInSystem ? "Y" : "N";

        // The kept entries are serialized with the shared Gson instance and sent as their own form
        // body, alongside the file parts.
        RequestBody requestFileBody = RequestBody.create(MultipartBody.FORM, HttpManager.getInstance().getGson().toJson(aryPictureList));
        HttpManager.getInstance().getService().getRequestResignDetail(mReqResignID, isSignaturePicture, map, requestFileBody).enqueue(new Callback<ResultResignData>() {
            @Override
            public void onResponse(Call<ResultResignData> call, Response<ResultResignData> response) {
                dismissProgressDialog();
                try {
                    if (response.isSuccessful()) {
                        ResultResignData result = response.body();
                        // Only SUCCESS goes on. A success reply with an empty PDF string changes
                        // nothing, so the flags keep their previous values.
                        if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            if (!Utils.isStringNullOrEmpty(result.getData().getReqResignFile())){
                                File pdf = decodeBase64ToFile(result.getData().getReqResignFile());
                                // decodeBase64ToFile returns null when writing fails. In that case
                                // the flags below are still applied, but no PDF is shown.
                                if (pdf != null) {
                                    showPdf(pdf);
                                }

                                // The flags are refreshed only when the reply carries a PDF, then
                                // pushed to the views in one pass.
                                mIsSignatureResignation = result.getData().getIsSignResignation();
                                mIsShowAcceptCancelBonus= result.getData().getIsShowAcceptCancelBonus();
                                mIsShowButtonApprove= result.getData().getIsActionButtonApprove();
                                mIsResultAcceptCancelBonus= result.getData().getIsResultCancelBonus();

                                setDisplayRequestResignDetail();
                            }
                        } else {
                            if (getParentFragmentManager() != null) {
                                CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                                    builder.message(result.getResultDao().getErrorDetail());
                                });
                            }
                        }
                    } else {
                        if (getParentFragmentManager() != null) {
                            CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                                builder.message(response.message());
                            });
                        }
                    }
                } catch (Exception ex) {
                    if (isAdded()) {
                        CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                            builder.message(ex.getMessage());
                        });
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultResignData> call, Throwable t) {
                // Transport failures get a generic network toast rather than the dialog used for
                // server errors.
                dismissProgressDialog();
                Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
            }
        });
    }


    /**
     * Maps the flags to visibility. For example, with signature on, approve off and confirm off,
     * the Sign button and the signature row show and the confirm row hides. Once a signature
     * returns, confirm becomes true and only the confirm row shows. With approve on, the Approve
     * button replaces Sign inside the signature row, and the confirm row is left as it was.
     */
    private void setDisplayRequestResignDetail() {
        if (mIsSignatureResignation) {

            if (mIsShowButtonApprove==true) {
                btnApprove.setVisibility(View.VISIBLE);
                btnSignature.setVisibility(View.GONE);
                lytReqResignSignature.setVisibility(View.VISIBLE);
            }else{
                if (mIsConfirmResignation) {
                    btnApprove.setVisibility(View.GONE);
                    btnSignature.setVisibility(View.GONE);
                    lytReqResignSignature.setVisibility(View.GONE);
                    lytReqResignConfirm.setVisibility(View.VISIBLE);
                } else {
                    btnApprove.setVisibility(View.GONE);
                    btnSignature.setVisibility(View.VISIBLE);
                    lytReqResignSignature.setVisibility(View.VISIBLE);
                    lytReqResignConfirm.setVisibility(View.GONE);
                }
            }


            lytAcceptCancelBonus.setVisibility(mIsShowAcceptCancelBonus? View.VISIBLE : View.GONE);

            // Overwrites whatever the user ticked with the server's stored answer on every
            // refresh.
            cbAccept.setChecked(mIsResultAcceptCancelBonus);

            // LinearLayout
            lytButtonReqResign.setVisibility(View.VISIBLE);
        }
        else{
            // hide all linearlayout
            lytReqResignSignature.setVisibility(View.GONE);
            lytReqResignConfirm.setVisibility(View.GONE);
            lytButtonReqResign.setVisibility(View.GONE);
            lytAcceptCancelBonus.setVisibility(View.GONE);
        }
    }

    /**
     * Decodes with Base64.DEFAULT and writes to one fixed name in the activity cache, so each
     * reply overwrites the previous PDF. Only IOException is caught here. A bad Base64 string
     * propagates to the caller's catch.
     */
    private File decodeBase64ToFile(String fileBase64) {
        try {
            byte[] decodedBytes = Base64.decode(fileBase64, Base64.DEFAULT);
            File pdfFile = new File(getActivity().getCacheDir(), "contract.pdf");

            try (FileOutputStream fos = new FileOutputStream(pdfFile)) {
                fos.write(decodedBytes);
            }

            return pdfFile;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Dispatches by comparing the clicked view with each button field.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == btnSignature) {
                Intent intent = new Intent(getActivity(), SignResignActivity.class);
                intent.putExtra("EXTRA_REQ_RESIGN_ID", mReqResignID);
                // Request code 4 is the one onActivityResult handles. A different code would drop
                // the returned signature.
                startActivityForResult(intent, 4);
            }
            else if (v == btnCancel) {
                CustomDialog.show(getContext(), CustomDialog.DialogType.DENY, builder -> {
                    builder.message(getString(R.string.confirm_cancel_signature_resign));
                    builder.listener(new CustomDialog.DialogListener() {
                        @Override
                        public void onOkClick() {
                            // Closes the host without setting a result, so a caller waiting for
                            // RESULT_OK gets the default result instead.
                            getActivity().finish();
                        }
                    });
                });
            }
            else if (v == btnConfirm) {
                CustomDialog.show(getContext(), CustomDialog.DialogType.CONFIRM, builder -> {
                    builder.message(getString(R.string.confirm_confirm_signature_resign));
                    builder.listener(new CustomDialog.DialogListener() {
                        @Override
                        public void onOkClick() {
                            // Confirm and approve both end in submitWarning with the same payload.
                            // Only the dialog type differs.
                            submitWarning();
                        }
                    });
                });
            }else if (v == btnApprove) {
                CustomDialog.show(getContext(), CustomDialog.DialogType.APPROVE,
                        builder -> {
                            builder.listener(new CustomDialog.DialogListener() {
                                @Override
                                public void onOkClick() {
                                    submitWarning();
                                }
                            });
                        });
            }
            else if (v == btnReject) {
                CustomDialog.show(getContext(), CustomDialog.DialogType.REJECT,
                        builder -> {
                            builder.listener(new CustomDialog.DialogListener() {
                                @Override
                                public void onOkClick() {
                                    // Reject needs a second step: the reason dialog is opened only
                                    // after this one is accepted.
                                    openRejectReasonResignationDialog();
                                }
                            });
                        });
            }
        }

    };

    /**
     * Posts the same signature parts and JSON list as the fetch, plus the bonus answer. On success
     * it finishes the host with RESULT_OK.
     */
    private void submitWarning() {
        // Show progress dialog
        Utils.setupProgressDialog(mProgressDialog, getString(R.string.submitting));

        Map<String, RequestBody> map = new HashMap<>();
        List<GeneralFileModel> pictureList = new ArrayList<>();

        for (GeneralFileModel model : mSignatureResignList) {
            File file = new File(Contextor.getInstance().getContext().getCacheDir(), model.getFileName());
            if (model.getIsDeleted().equals("N")) {
                pictureList.add(model);
            }
            if (file.exists()) {
                RequestBody contentsFileBody = RequestBody.create(MultipartBody.FORM, file);
                map.put("picture[]\"; filename=\"" + model.getFileName(), contentsFileBody);
            }
        }
        RequestBody requestFileBody = RequestBody.create(MultipartBody.FORM, HttpManager.getInstance().getGson().toJson(pictureList));

        String isSignaturePicture = mIsSignatureInSystem ? "Y" : "N";
        // Read at send time, so the value may be the one the server set during the last refresh
        // rather than one the user chose.
        String isAcceptBonus = cbAccept.isChecked() ? "Y" : "N";

        HttpManager.getInstance().getService().submitResign(mReqResignID, isSignaturePicture, isAcceptBonus, map, requestFileBody).enqueue(new Callback<ResultResignData>() {
            @Override
            public void onResponse(Call<ResultResignData> call, Response<ResultResignData> response) {
                dismissProgressDialog();
                try {
                    if (response.isSuccessful()) {
                        ResultResignData result = response.body();

                        if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            // The reply can arrive after the fragment has detached, when there is
                            // no activity to finish.
                            if (getActivity() != null) {
                                getActivity().setResult(Activity.RESULT_OK);
                                getActivity().finish();
                            }
                        } else {
                            if (getParentFragmentManager() != null) {
                                CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                                    builder.message(result.getResultDao().getErrorDetail());
                                });
                            }
                        }
                    } else {
                        if (getParentFragmentManager() != null) {
                            CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                                builder.message(response.message());
                            });
                        }
                    }
                } catch (Exception ex) {
                    if (isAdded()) {
                        CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                            builder.message(ex.getMessage());
                        });
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultResignData> call, Throwable t) {
                dismissProgressDialog();
                Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
            }
        });
    }
    /**
     * Sends only the id and the reason, with no signature files. Errors go through
     * Utils.showCallServiceError rather than CustomDialog.
     */
    public void RejectResignation(String reason) {
        // Show & Set Progressbox during call service
        Utils.setupProgressDialog(mProgressDialog, getString(R.string.submitting));
        // Call service.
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
                } catch (Exception ex) {
                    // Catch-block errors are shown only while the fragment is attached, unlike the
                    // branches above, which show them directly.
                    if (getActivity() != null && isAdded())
                        Utils.showCallServiceError(getContext(), ex.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResultResignData> call, Throwable t) {
                dismissProgressDialog();
                if (getActivity() != null && isAdded()) {
                    Utils.showCallServiceError(getContext(), getString(R.string.error_network));
                }
            }
        });
    }

    /**
     * Safe to call when the dialog was never shown or is already gone, which both the success and
     * failure callbacks rely on.
     */
    private void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * The reason dialog is attached to the parent fragment manager. A non-empty positive result is
     * not checked here; whatever reason it returns is passed straight to RejectResignation.
     */
    public void openRejectReasonResignationDialog() {
        try {
            RequestResignationReasonDialog dialog = RequestResignationReasonDialog.newInstance();
            dialog.setOnDialogResultListener(new RequestResignationReasonDialog.OnDialogResultListener() {
                @Override
                public void onPositiveResult(String reason) {
                    RejectResignation(reason);
                }
            });
            dialog.show(getParentFragmentManager(), "Dialog");
        } catch (Exception e) {
            Utils.showDialogError(getContext(), e.getMessage());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed signing leaves the list and flags unchanged and makes no new fetch.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {

            case 4:
                // The id is replaced by the activity's extra. If that extra is missing it becomes
                // 0, which then keeps mIsConfirmResignation false.
                mReqResignID = data.getIntExtra("EXTRA_RESIGN_ID", 0);
                mIsSignatureInSystem = data.getBooleanExtra("EXTRA_SIGNATURE_IN_SYSTEM", false);
                keepTempSignature(data.getStringExtra("EXTRA_SIGNATURE_FILE_NAME"));
                break;

            default:
                break;
        }
    }


    /**
     * Queues a returned signature at the front of the list, using the file name as both name and
     * guid. For example, signing "a.png" then "b.png" gives [b.png, a.png], and both are sent if
     * their cache files exist. The PDF is fetched again even when the name is empty, which
     * re-sends the existing list.
     */
    public void keepTempSignature(String signatureFileName){
        if (!Utils.isStringNullOrEmpty(signatureFileName)) {
            GeneralFileModel signatureModel = new GeneralFileModel();
            signatureModel.setFileName(signatureFileName);
            signatureModel.setFileGuid(signatureFileName);
            signatureModel.setIsDeleted("N");
            mSignatureResignList.add(0, signatureModel);
            if(mReqResignID > 0) {
                mIsConfirmResignation = true;
            }
        }
        generateRequestResignPDF();
    }

}
