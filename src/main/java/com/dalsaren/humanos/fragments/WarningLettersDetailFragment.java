/*
 * Shows one warning letter as a paged PDF and lets the user sign it and then confirm it. onCreate
 * reads the letter id from the arguments, and initInstances binds the views and, when the id is
 * positive, requests the letter detail. That request uploads any cached signature files as
 * multipart parts plus a JSON list. The reply's Base64 PDF is written to the cache and shown in a
 * ViewPager2. Signing runs SignWarningLettersActivity under request code 4; its result is recorded
 * in mSignatureWarningList and triggers a new detail request. Confirm needs the checkbox and a
 * dialog, then submitWarning sends the same payload and, on success, finishes the host activity
 * with RESULT_OK.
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

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.activities.SignWarningLettersActivity;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.CustomDialog;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.PdfHelper;
import com.dalsaren.humanos.managers.PdfPagerAdapter;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.item.GeneralFileModel;
import com.dalsaren.humanos.models.result.result.ResultWarningLetterData;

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

/**
 * The three flags below, with mSignatureWarningList, are the only state that
 * setDisplayWarningDetail and both requests read, so they must be updated before either runs.
 */
public class WarningLettersDetailFragment extends Fragment {

    /**
     * Holds 0 when the argument is absent, which makes initInstances skip the request;
     * onActivityResult overwrites it with the id returned by the signing screen.
     */
    private int mWarningLetterID;
    private PdfHelper pdfHelper;
    /**
     * Each entry names a file in the app cache directory, with the newest inserted at index 0.
     * Nothing here removes entries, so every later request resends every entry whose file still
     * exists.
     */
    private List<GeneralFileModel> mSignatureWarningList = new ArrayList<>();
    /**
     * Set only from a successful detail reply that carries a non-empty file; while false,
     * setDisplayWarningDetail hides all four action layouts.
     */
    private boolean mIsSignatureWarning = false;
    /**
     * Set only by keepTempSignature, and only for a positive letter id; it swaps the sign block
     * for the confirm block.
     */
    private boolean mIsShowConfirmButtonWarning = false;
    /**
     * Sent to both endpoints as "Y" or "N".
     */
    private boolean mIsSignatureFromSystem = false;

    private ProgressDialog mProgressDialog;
    private ViewPager2 viewPagerPdf;
    private LinearLayout lytButtonWarning, lytWarningSignature, lytWarningConfirm, lytAcceptWarning;
    private Button btnSignature, btnConfirm, btnCancel;
    private CheckBox cbAcceptWarning;

    /**
     * Stores the id under the same key that onCreate reads, so the fragment must be built here for
     * getArguments() to be non-null.
     */
    public static WarningLettersDetailFragment newInstance(int warningId) {
        WarningLettersDetailFragment fm = new WarningLettersDetailFragment();
        Bundle bl = new Bundle();
        bl.putInt("EXTRA_WARNING_ID", warningId);
        fm.setArguments(bl);
        return fm;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWarningLetterID = getArguments().getInt("EXTRA_WARNING_ID", 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_warning_letters_detail, container, false);
        initInstances(rootView);
        return rootView;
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
     * Binds every view before any request starts, because the response callbacks touch
     * viewPagerPdf and the layouts. clickListener is a field initialised at construction, so it
     * already exists here.
     */
    private void initInstances(View view) {

        mProgressDialog = new ProgressDialog(getContext());
        viewPagerPdf = view.findViewById(R.id.viewPagerPdf);
        pdfHelper = new PdfHelper();

        lytButtonWarning = view.findViewById(R.id.lyt_Button_Warning);
        lytWarningSignature = view.findViewById(R.id.lyt_Warning_Signature);
        lytWarningConfirm = view.findViewById(R.id.lyt_Warning_Confirm);
        lytAcceptWarning = view.findViewById(R.id.lyt_AcceptWarning);

        btnSignature = view.findViewById(R.id.btnSignature);
        btnConfirm = view.findViewById(R.id.btnConfirm);
        btnCancel = view.findViewById(R.id.btnCancel);

        cbAcceptWarning = view.findViewById(R.id.cbAcceptWarning);

        btnSignature.setOnClickListener(clickListener);
        btnConfirm.setOnClickListener(clickListener);
        btnCancel.setOnClickListener(clickListener);

        // Without a positive id no request is made, and because both flags start false,
        // setDisplayWarningDetail hides every action layout.
        if(mWarningLetterID > 0){
            getWarningLetterDetail();
        }else{
            setDisplayWarningDetail();
        }
    }

    /**
     * There are three outcomes. If mIsSignatureWarning is false, all four layouts are hidden. If
     * it is true and the confirm flag is false, the sign block, checkbox and button bar show. If
     * both are true, the confirm block replaces the sign block.
     */
    private void setDisplayWarningDetail(){
        if(mIsSignatureWarning){
            if(mIsShowConfirmButtonWarning){
                lytWarningSignature.setVisibility(View.GONE);
                lytWarningConfirm.setVisibility(View.VISIBLE);
            }else{
                lytWarningSignature.setVisibility(View.VISIBLE);
                lytWarningConfirm.setVisibility(View.GONE);
            }

            lytAcceptWarning.setVisibility(View.VISIBLE);
            lytButtonWarning.setVisibility(View.VISIBLE);

        }else{
            lytAcceptWarning.setVisibility(View.GONE);
            lytWarningSignature.setVisibility(View.GONE);
            lytWarningConfirm.setVisibility(View.GONE);
            lytButtonWarning.setVisibility(View.GONE);
        }
    }

    //region Listener
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == btnSignature) {
                Intent intent = new Intent(getActivity(), SignWarningLettersActivity.class);
                intent.putExtra("EXTRA_REQ_WARNING_ID", mWarningLetterID);
                // Launched from the fragment, so the result comes back to this fragment's
                // onActivityResult, where code 4 is matched.
                startActivityForResult(intent, 4);
            } else if (v == btnCancel) {
                // Finishes the host activity after OK without setting a result code.
                CustomDialog.show(getContext(), CustomDialog.DialogType.DENY, builder -> {
                    builder.message(getString(R.string.confirm_cancel_signature_Warning));
                    builder.listener(new CustomDialog.DialogListener() {
                        @Override
                        public void onOkClick() {
                            getActivity().finish();
                        }
                    });
                });
            } else if (v == btnConfirm) {
                // validateAcceptCondition already shows its own warning, so this only stops here.
                if (validateAcceptCondition() == false) {
                    return;
                }

                CustomDialog.show(getContext(), CustomDialog.DialogType.CONFIRM_SAVE, builder -> {
                    builder.message(getString(R.string.confirm_confirm_signature_Warning));
                    builder.listener(new CustomDialog.DialogListener() {
                        @Override
                        public void onOkClick() {
                            submitWarning();
                        }
                    });
                });

            }
        }
    };

    /**
     * Returns false and shows a warning dialog when the accept checkbox is unchecked; otherwise it
     * returns true and shows nothing.
     */
    private boolean validateAcceptCondition() {
        boolean flag = true;
        if (cbAcceptWarning.isChecked() == false) {
            CustomDialog.show(getContext(), CustomDialog.DialogType.WARNING,
                    builder -> builder.message(getString(R.string.error_message_accept_term_warning)));
            flag = false;
        }
        return flag;
    }
    //endregion

    //region Activity Result
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled signing screen leaves every field unchanged and triggers no new request.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 4:
                // A missing extra yields 0. keepTempSignature then leaves the confirm flag false,
                // and the detail request goes out with id 0.
                mWarningLetterID = data.getIntExtra("EXTRA_WARNING_ID", 0);
                mIsSignatureFromSystem = data.getBooleanExtra("EXTRA_SIGNATURE_IN_SYSTEM", false);
                // keepTempSignature requests the detail even when this name is null or empty.
                keepTempSignature(data.getStringExtra("EXTRA_SIGNATURE_FILE_NAME"));
                break;
        }
    }
    //endregion

    private void showPdf(File file) {
        try {
            // On IOException the adapter is not replaced, so the pager keeps whatever it showed
            // before and a toast is displayed.
            pdfHelper.open(file);
            PdfPagerAdapter pdfPagerAdapter = new PdfPagerAdapter(pdfHelper, viewPagerPdf);
            viewPagerPdf.setAdapter(pdfPagerAdapter);
        } catch (IOException e) {
            e.printStackTrace();
            Utils.showToast("ไม่สามารถเปิดไฟล์ PDF ได้");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // pdfHelper is created in initInstances, so it is null if no view was ever created.
        if (pdfHelper != null) {
            pdfHelper.close();
        }
    }

    //region Services
    private void getWarningLetterDetail() {
        // The request carries every cached signature listed in mSignatureWarningList along with
        // the letter id. The reply both supplies the PDF and decides whether signing is offered.
        Utils.setupProgressDialog(mProgressDialog, getString(R.string.loading));

        Map<String, RequestBody> liveInBody = new HashMap<>();
        List<GeneralFileModel> imageList = new ArrayList<>();

        // The two checks are independent: an entry whose isDeleted is not "N" is left out of the
        // JSON but still uploaded if its file exists, while a live entry with no file on disk is
        // only listed. getIsDeleted() must be non-null for each entry.
        for (GeneralFileModel model : mSignatureWarningList) {

            File cacheDir = Contextor.getInstance().getContext().getCacheDir();
            File imageFile = new File(cacheDir, model.getFileName());

            if (model.getIsDeleted().equals("N")) {
                imageList.add(model);
            }

            if (imageFile.exists()) {
                RequestBody requestImage = RequestBody.create(MultipartBody.FORM, imageFile);
                // The key smuggles a filename into the part name. For "sig1.png" the header
                // becomes name="picture[]"; filename="sig1.png". Since the map is a HashMap, two
                // entries with the same file name produce a single part.
                liveInBody.put("picture[]\"; filename=\"" + model.getFileName(), requestImage);
            }
        }

        // An empty list serialises as "[]", so this JSON part is sent even when there are no
        // signatures.
        RequestBody requestLiveInJson = RequestBody.create(MultipartBody.FORM, HttpManager.getInstance().getGson().toJson(imageList));

        String isSignatureFromSystem = mIsSignatureFromSystem ? "Y" : "N";
        Call<ResultWarningLetterData> call = HttpManager.getInstance().getService().getWarningDetail(mWarningLetterID, isSignatureFromSystem, liveInBody, requestLiveInJson);
        call.enqueue(new Callback<ResultWarningLetterData>() {
            @Override
            public void onResponse(Call<ResultWarningLetterData> responseCall, Response<ResultWarningLetterData> response) {
                // Dismissed first so the dialog clears on every outcome, including the exception
                // path.
                dismissProgressDialog();
                try {
                    if (response.isSuccessful()) {
                        ResultWarningLetterData resultModel = response.body();

                        // The signature flag changes only when a file is present.
                        // setDisplayWarningDetail still runs on every SUCCESS reply and uses
                        // whatever flag values are current.
                        if (resultModel.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            if (!Utils.isStringNullOrEmpty(resultModel.getData().getWarningFile())) {
                                // A malformed Base64 string throws IllegalArgumentException from
                                // Base64.decode, which is not caught there. It reaches the catch
                                // below and shows an error dialog.
                                File decodeFile = decodeBase64ToFile(resultModel.getData().getWarningFile());
                                mIsSignatureWarning = resultModel.getData().getIsSignatureWarning();

                                if (decodeFile != null) {
                                    showPdf(decodeFile);
                                }
                            }

                            setDisplayWarningDetail();

                        } else {
                            if (getParentFragmentManager() != null) {
                                CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR,
                                        builder -> builder.message(resultModel.getResultDao().getErrorDetail()));
                            }
                        }
                    } else {
                        if (getParentFragmentManager() != null) {
                            CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR,
                                    builder -> builder.message(response.message()));
                        }
                    }
                } catch (Exception ex) {
                    if (isAdded()) {
                        CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR,
                                builder -> builder.message(ex.getMessage()));
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultWarningLetterData> call, Throwable t) {
                dismissProgressDialog();
                // The message comes from the application context held by Contextor, so it does not
                // depend on this fragment being attached.
                Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
            }
        });
    }

    /**
     * The payload is built exactly as in getWarningLetterDetail but goes to the submit endpoint.
     * Only a SUCCESS reply closes the screen.
     */
    private void submitWarning() {
        Utils.setupProgressDialog(mProgressDialog, getString(R.string.submitting));

        Map<String, RequestBody> liveInBody = new HashMap<>();
        List<GeneralFileModel> imageList = new ArrayList<>();

        for (GeneralFileModel model : mSignatureWarningList) {

            File cacheDir = Contextor.getInstance().getContext().getCacheDir();
            File imageFile = new File(cacheDir, model.getFileName());

            if (model.getIsDeleted().equals("N")) {
                imageList.add(model);
            }

            if (imageFile.exists()) {
                RequestBody requestImage = RequestBody.create(MultipartBody.FORM, imageFile);
                liveInBody.put("picture[]\"; filename=\"" + model.getFileName(), requestImage);
            }
        }

        RequestBody requestLiveInJson = RequestBody.create(MultipartBody.FORM, HttpManager.getInstance().getGson().toJson(imageList));

        String isSignatureFromSystem = mIsSignatureFromSystem ? "Y" : "N";
        Call<ResultWarningLetterData> call = HttpManager.getInstance().getService().submitWarning(mWarningLetterID, isSignatureFromSystem, liveInBody, requestLiveInJson);
        call.enqueue(new Callback<ResultWarningLetterData>() {
            @Override
            public void onResponse(Call<ResultWarningLetterData> responseCall, Response<ResultWarningLetterData> response) {
                dismissProgressDialog();
                try {
                    if (response.isSuccessful()) {
                        ResultWarningLetterData resultModel = response.body();

                        if (resultModel.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            // The host activity may already be gone when the reply arrives, in
                            // which case no result is set.
                            if (getActivity() != null) {
                                getActivity().setResult(Activity.RESULT_OK);
                                getActivity().finish();
                            }
                        } else {
                            if (getParentFragmentManager() != null) {
                                CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR,
                                        builder -> builder.message(resultModel.getResultDao().getErrorDetail()));
                            }
                        }
                    } else {
                        if (getParentFragmentManager() != null) {
                            CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR,
                                    builder -> builder.message(response.message()));
                        }
                    }
                } catch (Exception ex) {
                    if (isAdded()) {
                        CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR,
                                builder -> builder.message(ex.getMessage()));
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultWarningLetterData> call, Throwable t) {
                dismissProgressDialog();
                Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
            }
        });
    }
    //endregion

    //region Local Function
    private void keepTempSignature(String signatureName) {
        // Records a signature file named by the signing screen. The same name is used as both file
        // name and GUID, and the entry is marked "N" so it is included in the JSON list.
        if (!Utils.isStringNullOrEmpty(signatureName)) {
            GeneralFileModel resultModel = new GeneralFileModel();
            resultModel.setFileName(signatureName);
            resultModel.setFileGuid(signatureName);
            resultModel.setIsDeleted("N");

            // Inserting at index 0 keeps the newest signature first in both the JSON list and the
            // loop order.
            mSignatureWarningList.add(0, resultModel);

            if (mWarningLetterID > 0) {
                mIsShowConfirmButtonWarning = true;
            }
        }

        // Runs regardless of the name, so returning from the signing screen with RESULT_OK always
        // reloads the letter and refreshes the layouts.
        getWarningLetterDetail();
    }

    private void dismissProgressDialog() {
        // Does nothing when the dialog was never shown or is already dismissed, so both callbacks
        // can call it unconditionally.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Every call writes to the same cache file, WarningLetters.pdf, replacing the previous letter,
     * and returns null only on a write failure. getActivity() must be non-null when the reply
     * arrives, otherwise the exception reaches the caller's catch.
     */
    private File decodeBase64ToFile(String base64Str) {
        try {
            byte[] decodedBytes = Base64.decode(base64Str, Base64.DEFAULT);
            File file = new File(getActivity().getCacheDir(), "WarningLetters.pdf");
            try (FileOutputStream fos = new FileOutputStream(file)) {
                fos.write(decodedBytes);
            }
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    // endregion
}
