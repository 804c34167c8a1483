/*
 * Shows a contract PDF that the server renders from the request ID, any cached signature images
 * and the editable request data, and lets the user sign, accept terms, approve as witness, confirm
 * or cancel. initInstances starts generateContractPDF. Its response is decoded from Base64 into a
 * cached file, shown page by page in the ViewPager2, and its flags drive setDisplayStatusContract
 * while bindRequestData rebuilds the request model. Every change (a new signature, the checkbox,
 * the terms screen) posts the same state again to refresh the preview. Confirm or witness approval
 * sends that payload through submitRequestContract, which closes the host activity with RESULT_OK
 * on success.
 */
package com.dalsaren.humanos.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.activities.ContractAcceptTermActivity;
import com.dalsaren.humanos.activities.SignContractActivity;
import com.dalsaren.humanos.constants.enumAppProjectSite;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.CustomDialog;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.PdfHelper;
import com.dalsaren.humanos.managers.PdfPagerAdapter;
import com.dalsaren.humanos.managers.PreferenceManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.item.GeneralFileModel;
import com.dalsaren.humanos.models.result.result.ContractRequestDataModel;
import com.dalsaren.humanos.models.result.result.ResultRequestContractDao;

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

import static com.dalsaren.humanos.managers.Utils.isStringNullOrEmpty;
import static com.dalsaren.humanos.managers.Utils.showToast;

/**
 * Holds the contract state that both requests serialize: the signature list, the request data
 * model, the ID and the server flags. All of it lives only in fields; onSaveInstanceState stores
 * none of it.
 */
public class ContractDetailFragment extends Fragment {

    /**
     * Shown by Utils.setupProgressDialog before each request and closed by dismissProgressDialog
     * in both Retrofit callbacks.
     */
    private ProgressDialog mProgressDialog;
    private ViewPager2 viewPagerPdf;
    /**
     * Renders the decoded PDF for PdfPagerAdapter; closed in onDestroyView.
     */
    private PdfHelper pdfHelper;
    private Button btnSignature,btnConfirm,btnCancel,btnWitnessApprove;
    private LinearLayout lytButtonSignature,lytButtonConfirm,lytWitnessApprove,lytAcceptAllEmployeeContract,lytHMOSAcceptTerms,lytKCARAcceptTerms;
    private CheckBox cbAcceptAllEmployeeContract;
    /**
     * mIsReqSignature, mIsWitnessApprove and mIsEmployeeAcceptContract are copied from each
     * successful generate response. mIsSignatureContract is set locally once createTempSignature
     * adds an image while the ID is positive.
     */
    private boolean mIsSignatureContract =false, mIsReqSignature =false, mIsWitnessApprove =false, mIsEmployeeAcceptContract =false;
    /**
     * Null until bindRequestData gets non-empty request data. It is replaced by the terms screen
     * result, changed by the checkbox, and sent as JSON in both requests.
     */
    private ContractRequestDataModel mRequestDataContract;
    private TextView tvTitleAcceptAllContract,tvLinkOpenAcceptTerms;
    /**
     * Read from the arguments in onCreate and overwritten by the signature screen's result.
     */
    private int mRequestContractID;
    /**
     * Set to a blank string rather than null after a response; it replaces the "##@@##"
     * placeholder in titles and confirm messages.
     */
    private String mTxtAcceptAllContract;
    /**
     * Sent to the server as "Y" or "N"; set by the signature screen's result.
     */
    private boolean mIsSignatureFromSystem =false;

    /**
     * Newest signature first; each entry's file name is looked up in the app cache directory when
     * a request is built.
     */
    private List<GeneralFileModel> mSignatureList = new ArrayList<>();

    /**
     * The ID goes under the same key that onCreate reads back, so the fragment must be created
     * here to have its arguments.
     */
    public static Fragment newInstance(final int requestContractID) {
        Fragment fragment = new ContractDetailFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("EXTRA_REQUEST_CONTRACT_ID", requestContractID);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(savedInstanceState);

        // getArguments() is null unless the fragment came from newInstance, so this line depends
        // on that factory.
        mRequestContractID = getArguments().getInt("EXTRA_REQUEST_CONTRACT_ID");

        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_contract_detail, container, false);
        // Runs after onCreate, so mRequestContractID is already set when initInstances decides
        // whether to fetch the PDF.
        initInstances(view, savedInstanceState);
        return view;
    }

    private void init(final Bundle savedInstanceState) {
        // Init Fragment level's variable(s) here
    }

    private void onRestoreInstanceState(final Bundle savedInstanceState) {
        // Restore Instance (Fragment level's variable(s)) state here
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Save Instance (Fragment level's variable(s)) state here
    }

    // Any view setup should occur here.  E.g., view lookups and attaching view listeners.
    private void initInstances(View rootView, Bundle savedInstanceState) {
        // Init 'View' instance(s) with rootView.findViewById here

        mProgressDialog = new ProgressDialog(getContext());
        viewPagerPdf = rootView.findViewById(R.id.viewPagerPdf);
        pdfHelper = new PdfHelper();

        tvTitleAcceptAllContract = rootView.findViewById(R.id.tvTitleAcceptAllContract);
        tvLinkOpenAcceptTerms = rootView.findViewById(R.id.tvLinkOpenAcceptTerms);
        btnSignature = rootView.findViewById(R.id.btnSignature);
        btnConfirm = rootView.findViewById(R.id.btnConfirm);
        btnCancel = rootView.findViewById(R.id.btnCancel);
        btnWitnessApprove = rootView.findViewById(R.id.btnWitnessApprove);
        // The checkbox's id is cbAcceptPDPA, and that is the case the click switch matches for it.
        cbAcceptAllEmployeeContract = rootView.findViewById(R.id.cbAcceptPDPA);

        lytButtonSignature = rootView.findViewById(R.id.lyt_button_Signature);
        lytButtonConfirm = rootView.findViewById(R.id.lyt_button_Confirm);
        lytWitnessApprove = rootView.findViewById(R.id.lyt_Witness_Approve);
        lytAcceptAllEmployeeContract = rootView.findViewById(R.id.lyt_Accept_AllContract);
        lytHMOSAcceptTerms = rootView.findViewById(R.id.lyt_HMOS_AcceptTerms);
        lytKCARAcceptTerms = rootView.findViewById(R.id.lyt_KCAR_AcceptTerms);

        // ORs the underline flag into the existing paint flags, so the other flags stay set.
        tvLinkOpenAcceptTerms.setPaintFlags(tvLinkOpenAcceptTerms.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // Setup any handles to view objects here
        btnSignature.setOnClickListener(onClickedListeners());
        // Each call builds a new listener, but all of them run the same switch on the clicked
        // view's id.
        btnConfirm.setOnClickListener(onClickedListeners());
        btnCancel.setOnClickListener(onClickedListeners());
        btnWitnessApprove.setOnClickListener(onClickedListeners());
        cbAcceptAllEmployeeContract.setOnClickListener(onClickedListeners());
        tvLinkOpenAcceptTerms.setOnClickListener(onClickedListeners());

        cbAcceptAllEmployeeContract.setOnClickListener(onClickedListeners());
        // Starts unchecked; bindRequestData later sets it from the server's AcceptAllPDPA value.
        cbAcceptAllEmployeeContract.setChecked(false);
        cbAcceptAllEmployeeContract.setOnClickListener(onClickedListeners());

        // With an ID of zero or less no request is sent, so no PDF loads and
        // setDisplayStatusContract never runs.
        if(mRequestContractID>0)
            generateContractPDF();
    }

    //region -=Radiant Functions=-

    private void setDisplayStatusContract(){
        // Picks one action row from the flags. Example: signature required, no witness, not yet
        // signed gives the signature button only. After createTempSignature sets
        // mIsSignatureContract, the confirm row shows instead. If witness approval is set, the
        // approve row shows whether or not a signature exists.
        if(mIsReqSignature){
            if(!mIsWitnessApprove) {
                if (!mIsSignatureContract) {
                    lytButtonSignature.setVisibility(View.VISIBLE);
                    lytButtonConfirm.setVisibility(View.GONE);
                    lytWitnessApprove.setVisibility(View.GONE);
                } else {
                    lytButtonSignature.setVisibility(View.GONE);
                    lytButtonConfirm.setVisibility(View.VISIBLE);
                    lytWitnessApprove.setVisibility(View.GONE);
                }
            }else{
                lytButtonSignature.setVisibility(View.GONE);
                lytButtonConfirm.setVisibility(View.GONE);
                lytWitnessApprove.setVisibility(View.VISIBLE);
            }

            if(mIsEmployeeAcceptContract) {
                // Compares the enum's numeric values. HumanOS shows the HMOS terms row and a
                // checkbox title; every other site shows the KCAR terms row.
                if(PreferenceManager.getInstance().getAppProjectSite().getValue() == enumAppProjectSite.HumanOS.getValue()) {
                    if(!isStringNullOrEmpty(mTxtAcceptAllContract)) {
                        // Example: with mTxtAcceptAllContract "X", the "##@@##" in the title
                        // string becomes "X". A blank value leaves the title's current text.
                        tvTitleAcceptAllContract.setText(getString(R.string.title_employee_contract_all_accept).replace("##@@##", mTxtAcceptAllContract));
                    }
                    lytHMOSAcceptTerms.setVisibility(View.VISIBLE);
                    lytKCARAcceptTerms.setVisibility(View.GONE);
                    lytAcceptAllEmployeeContract.setVisibility(View.VISIBLE);
                }
                else {
                    lytHMOSAcceptTerms.setVisibility(View.GONE);
                    lytKCARAcceptTerms.setVisibility(View.VISIBLE);
                    lytAcceptAllEmployeeContract.setVisibility(View.VISIBLE);
                }
            }else {
                lytAcceptAllEmployeeContract.setVisibility(View.GONE);
                lytHMOSAcceptTerms.setVisibility(View.GONE);
                lytKCARAcceptTerms.setVisibility(View.GONE);
            }

        }
        else{
            lytButtonSignature.setVisibility(View.GONE);
            lytButtonConfirm.setVisibility(View.GONE);
            lytWitnessApprove.setVisibility(View.GONE);
            lytHMOSAcceptTerms.setVisibility(View.GONE);
            lytKCARAcceptTerms.setVisibility(View.GONE);
            lytAcceptAllEmployeeContract.setVisibility(View.GONE);
        }
    }
    /**
     * Builds a new adapter on each call, so each refresh resets the pager. If opening fails, a
     * toast is shown and the previous adapter stays in place.
     */
    private void showPdf(File pdfFile) {
        try {
            pdfHelper.open(pdfFile);
            PdfPagerAdapter pdfAdapter = new PdfPagerAdapter(pdfHelper, viewPagerPdf);
            viewPagerPdf.setAdapter(pdfAdapter);
        } catch (IOException e) {
            e.printStackTrace();
            showToast( "ไม่สามารถเปิดไฟล์ PDF ได้");
        }
    }
    /**
     * Releases the renderer when the view goes; pdfHelper is created again in initInstances with
     * the next view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (pdfHelper != null) {
            pdfHelper.close();
        }
    }
    //endregion

    //region -=API Call=-
    private void generateContractPDF() {

        // Shows the loading dialog; both callbacks dismiss it.
        Utils.setupProgressDialog(mProgressDialog, getString(R.string.loading));

        Map<String, RequestBody> imageParts = new HashMap<>();
        List<GeneralFileModel> signatureList = new ArrayList<>();
        // Builds two things from the same list: the JSON list of entries marked "N", and file
        // parts for every entry whose cached file exists.
        for (GeneralFileModel item : mSignatureList) {

            File cacheDir =Contextor.getInstance().getContext().getCacheDir();
            File file = new File(cacheDir, item.getFileName());

            // Calls equals on getIsDeleted(), so every entry needs a non-null flag;
            // createTempSignature always sets "N".
            if (item.getIsDeleted().equals("N")) {
                signatureList.add(item);
            }

            if (file.exists()) {
                RequestBody requestFile = RequestBody.create(MultipartBody.FORM, file);
                // Retrofit puts the map key inside name="…" of the part header, so this key yields
                // name="picture[]"; filename="sig.png" for a file named sig.png. Two entries with
                // the same file name share a key, so the later one replaces the earlier part.
                imageParts.put("picture[]\"; filename=\"" + item.getFileName(), requestFile);
            }
        }

        // The server expects the flag as "Y" or "N", not as a boolean.
        final String IsSignFromSystem = mIsSignatureFromSystem  ? "Y" :"N";
        RequestBody requestDataContract = null;

        // Stays null until request data exists, for example on the first load.
        if (mRequestDataContract != null)
            requestDataContract = RequestBody.create(MultipartBody.FORM, HttpManager.getInstance().getGson().toJson(mRequestDataContract));


        // Always sent; an empty list is serialized as "[]".
        RequestBody requestSignatureListContract = RequestBody.create(MultipartBody.FORM, HttpManager.getInstance().getGson().toJson(signatureList));

        Call<ResultRequestContractDao> c = HttpManager
                .getInstance()
                .getService()
                .generateContractPDF(mRequestContractID, IsSignFromSystem, requestDataContract,imageParts,requestSignatureListContract);

        // Runs asynchronously; Retrofit on Android calls back on the main thread, where the views
        // are changed.
        c.enqueue(new Callback<ResultRequestContractDao>() {
            @Override
            public void onResponse(Call<ResultRequestContractDao> call, Response<ResultRequestContractDao> response) {

                // Dismisses first, so the dialog closes on every path below, including the error
                // paths.
                dismissProgressDialog();

                try {

                    if (response.isSuccessful()) {

                        ResultRequestContractDao globalENVs = response.body();
                        if (globalENVs.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {

                            // Flags and display update only when the response has a contract file;
                            // otherwise the screen is left as it was.
                            if (!Utils.isStringNullOrEmpty(globalENVs.getData().getStrFileContract())) {
                                // A malformed Base64 string throws inside decodeBase64ToFile, and
                                // the catch below turns it into an error dialog.
                                File pdfFile = decodeBase64ToFile(globalENVs.getData().getStrFileContract());
                                if (pdfFile != null) {
                                    showPdf(pdfFile);
                                }

                                // These three flags and the text feed setDisplayStatusContract and
                                // requiredContract.
                                mIsReqSignature = globalENVs.getData().getIsSignContract();
                                mIsWitnessApprove = globalENVs.getData().getIsWitnessApprove();
                                mIsEmployeeAcceptContract= globalENVs.getData().getIsAcceptAllContract();
                                mTxtAcceptAllContract =  Utils.getBlankIfStringNullOrEmpty(globalENVs.getData().getTxtAcceptAllContract());

                                // Rebuilds the model and sets the checkbox before the layouts are
                                // switched.
                                bindRequestData(globalENVs.getData().getRequestData());
                                setDisplayStatusContract();
                            }

                        } else {
                            // Server-side failure: shows the error detail from the result object.
                            if (getParentFragmentManager() != null) {
                                CustomDialog.show(getContext(),
                                        CustomDialog.DialogType.ERROR,
                                        builder -> {
                                            builder.message(globalENVs.getResultDao().getErrorDetail());
                                        });
                            }
                        }

                    } else {
                        // HTTP-level failure: shows the status message.
                        if (getParentFragmentManager() != null) {
                            CustomDialog.show(getContext(),
                                    CustomDialog.DialogType.ERROR,
                                    builder -> {
                                        builder.message(response.message());
                                    });
                        }
                    }

                } catch (Exception ex) {
                    // Shows the dialog only while the fragment is attached, since getContext() is
                    // null once it is detached.
                    if (isAdded()) {
                        CustomDialog.show(getContext(),
                                CustomDialog.DialogType.ERROR,
                                builder -> {
                                    builder.message(ex.getMessage());
                                });
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultRequestContractDao> call, Throwable t) {
                // Transport failure: shows a network-error toast.
                dismissProgressDialog();
                showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
            }
        });
    }

    // Decode a Base64 PDF into a file in the cache directory
    @Nullable
    private File decodeBase64ToFile(String base64PDF) {
        try {
            // Base64.DEFAULT accepts line breaks in the input; invalid characters raise
            // IllegalArgumentException, which is not caught here.
            byte[] pdfAsBytes = Base64.decode(base64PDF, Base64.DEFAULT);
            // Always the same file name, so each refresh overwrites the previous preview.
            File pdfFile = new File(getActivity().getCacheDir(), "contract.pdf");

            try (FileOutputStream os = new FileOutputStream(pdfFile)) {
                os.write(pdfAsBytes);
            }

            return pdfFile;

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
    private void dismissProgressDialog() {
        // Guarded so a dialog that is already closed or was never shown is left alone.
        if (mProgressDialog != null && mProgressDialog.isShowing())
            mProgressDialog.dismiss();
    }
    /**
     * Chooses the confirm message. KCAR uses the model's AcceptAllPDPA, other sites use the
     * checkbox. Example on KCAR: AcceptAllPDPA "" and mTxtAcceptAllContract "X" give the rejection
     * message with "X"; a non-empty AcceptAllPDPA gives the plain message. Without the accept flag
     * the message is always the plain one.
     */
    private String requiredContract(){
        String strHeaderMessage ;
        if(mIsEmployeeAcceptContract) {
            if (PreferenceManager.getInstance().getAppProjectSite().getValue() == enumAppProjectSite.KCAR.getValue()) {

                if (mRequestDataContract != null) {
                    if (isStringNullOrEmpty(mRequestDataContract.getAcceptAllPDPA())) {
                        strHeaderMessage = isStringNullOrEmpty(mTxtAcceptAllContract) ? getString(R.string.confirm_save_signature_contract) : getString(R.string.confirm_save_signature_contract_rejection).replace("##@@##", mTxtAcceptAllContract);
                    }
                    else {
                        strHeaderMessage = getString(R.string.confirm_save_signature_contract);
                    }
                }else{
                    strHeaderMessage = getString(R.string.confirm_save_signature_contract);
                }

            } else {
                // Checked box, or a blank text, gives the plain message; unchecked with text "X"
                // gives the rejection message with "X" in it.
                strHeaderMessage = cbAcceptAllEmployeeContract.isChecked() ? getString(R.string.confirm_save_signature_contract) : isStringNullOrEmpty(mTxtAcceptAllContract) ? getString(R.string.confirm_save_signature_contract) : getString(R.string.confirm_save_signature_contract_rejection).replace("##@@##", mTxtAcceptAllContract);
            }
        }else{
            strHeaderMessage = getString(R.string.confirm_save_signature_contract);
        }

        return strHeaderMessage;
    }
    //endregion

    //region **Private**

    private View.OnClickListener onClickedListeners() {

        // One switch serves every clickable view; cases are matched by resource id.
        View.OnClickListener mClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View view) {


                switch (view.getId()) {


                    case R.id.btnSignature:
                        //Open the signature screen
                        Intent intent = new Intent(getActivity(), SignContractActivity.class);
                        intent.putExtra("EXTRA_REQ_CONTRACT_ID", mRequestContractID);
                        // Request code 4 is matched in onActivityResult, which reads the signature
                        // file and contract ID back.
                        startActivityForResult(intent, 4);

                        break;

                    case R.id.btnConfirm:
                        // Built before the dialog, so the message reflects the checkbox state at
                        // the time of the click.
                        String strHeaderMessage = requiredContract();
                        CustomDialog.show(getContext(),
                                CustomDialog.DialogType.CONFIRM,
                                builder -> {
                                    builder.message(strHeaderMessage);
                                    builder.listener(new CustomDialog.DialogListener() {
                                        @Override
                                        public void onOkClick() {
                                            // Submits only after the user confirms.
                                            submitRequestContract();
                                        }
                                    });
                                });
                        break;

                    case R.id.btnCancel:

                        CustomDialog.show(getContext(),
                                CustomDialog.DialogType.DENY,
                                builder -> {
                                    builder.message(getString(R.string.confirm_cancel_signature_contract));
                                    builder.listener(new CustomDialog.DialogListener() {
                                        @Override
                                        public void onOkClick() {
                                            // Closes the host activity without setting a result,
                                            // so the caller gets the default cancelled result.
                                            getActivity().finish();
                                        }
                                    });
                                });
                        break;

                    case R.id.btnWitnessApprove:

                        CustomDialog.show(getContext(),
                                CustomDialog.DialogType.APPROVE,
                                builder -> {
                                    builder.message(getString(R.string.confirm_approve_contract));
                                    builder.listener(new CustomDialog.DialogListener() {
                                        @Override
                                        public void onOkClick() {
                                            // Witness approval goes through the same submit
                                            // request as the signer's confirm.
                                            submitRequestContract();
                                        }
                                    });
                                });
                        break;

                    case R.id.cbAcceptPDPA:

                        if(mRequestDataContract != null){
                            if(cbAcceptAllEmployeeContract.isChecked()) {
                                // The non-empty marker checks the box; bindRequestData later maps
                                // any non-empty AcceptAllPDPA back to checked.
                                mRequestDataContract.setAcceptAllPDPA("accept-icon.png");
                            }
                            else{
                                mRequestDataContract.setAcceptAllPDPA("");
                            }
                        }

                        // Regenerates even when there is no model, so the server redraws the
                        // preview for the new choice.
                        generateContractPDF();

                        break;

                    case R.id.tvLinkOpenAcceptTerms:

                        Intent intentOpenAcceptTerms = new Intent(getActivity(), ContractAcceptTermActivity.class);
                        // Passes the current model, possibly null; request code 34 brings back an
                        // edited copy.
                        intentOpenAcceptTerms.putExtra("EXTRA_OBJ_CONTRACT_ACCEPT_TERMS", mRequestDataContract);
                        startActivityForResult(intentOpenAcceptTerms, 34);

                        break;


                }
            }
        };

        return mClickListener;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results are ignored. An OK result is assumed to carry a data intent.
        if (resultCode != Activity.RESULT_OK)
            return;

        switch (requestCode) {

            case 4:
                // Replaces the contract ID. If the extra is missing it becomes 0, so
                // createTempSignature will not mark the contract as signed.
                mRequestContractID = data.getIntExtra("EXTRA_CONTRACT_ID",0);
                final String filePath = data.getStringExtra("EXTRA_SIGNATURE_FILE_NAME");
                mIsSignatureFromSystem = data.getBooleanExtra("EXTRA_SIGNATURE_FROM_SYSTEM",false);

                createTempSignature(filePath);
                break;

            case 34:
                // A null extra keeps the current model, but the PDF is regenerated either way.
                ContractRequestDataModel contractRequestDataModel = (ContractRequestDataModel)data.getSerializableExtra("EXTRA_REQUEST_DATA_CONTRACT");
                if(contractRequestDataModel != null){
                    mRequestDataContract = contractRequestDataModel;
                }

                generateContractPDF();
                break;


        }
    }

    /**
     * Adds the returned signature file as a live entry and refreshes the preview. The path serves
     * as both file name and GUID, and is later looked up under the cache directory.
     */
    public void createTempSignature(String imagePath) {

        if(!isStringNullOrEmpty(imagePath)) {
            // Create a temporary model for the new image with isDeleted = "N"
            GeneralFileModel tmpNewFile = new GeneralFileModel();
            tmpNewFile.setFileName(imagePath);
            tmpNewFile.setFileGuid(imagePath);
            tmpNewFile.setIsDeleted("N");

            // Add the new image to the list
            mSignatureList.add(0, tmpNewFile);

            // Marks the contract as signed only for a positive ID; this flag makes
            // setDisplayStatusContract show confirm instead of sign.
            if(mRequestContractID>0) mIsSignatureContract =true;
        }

        // Runs even for an empty path, so the preview is refreshed after any OK result.
        generateContractPDF();
    }

    /**
     * Sends the same payload as generateContractPDF to the submit endpoint: signature files, the
     * JSON list of live entries, the flag and the model. On success it closes the host activity
     * with RESULT_OK.
     */
    private void submitRequestContract() {

        Utils.setupProgressDialog(mProgressDialog, getString(R.string.submitting));

        Map<String, RequestBody> imageParts = new HashMap<>();
        List<GeneralFileModel> signatureList = new ArrayList<>();
        for (GeneralFileModel item : mSignatureList) {

            File cacheDir =Contextor.getInstance().getContext().getCacheDir();
            File file = new File(cacheDir, item.getFileName());

            // Same rules as in generateContractPDF: only "N" entries go in the JSON list, but
            // every existing cached file is uploaded.
            if (item.getIsDeleted().equals("N")) {
                signatureList.add(item);
            }

            if (file.exists()) {
                RequestBody requestFile = RequestBody.create(MultipartBody.FORM, file);
                imageParts.put("picture[]\"; filename=\"" + item.getFileName(), requestFile);
            }
        }

        // Uses the same "Y"/"N" flag as the preview request.
        final String IsSignFromSystem = mIsSignatureFromSystem  ? "Y" :"N";
        RequestBody requestDataContract = null;

        if (mRequestDataContract != null)
            requestDataContract = RequestBody.create(MultipartBody.FORM, HttpManager.getInstance().getGson().toJson(mRequestDataContract));


        RequestBody requestSignatureListContract = RequestBody.create(MultipartBody.FORM, HttpManager.getInstance().getGson().toJson(signatureList));

        Call<ResultRequestContractDao> c = HttpManager
                .getInstance()
                .getService()
                .submitSignatureContract(mRequestContractID, IsSignFromSystem, requestDataContract,imageParts,requestSignatureListContract);

        c.enqueue(new Callback<ResultRequestContractDao>() {
            @Override
            public void onResponse(Call<ResultRequestContractDao> call, Response<ResultRequestContractDao> response) {

                dismissProgressDialog();

                try {

                    if (response.isSuccessful()) {

                        ResultRequestContractDao globalENVs = response.body();
                        // Success returns RESULT_OK to the caller; errors keep the screen open
                        // with a dialog.
                        if (globalENVs.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {

                            // The activity can be gone by the time the callback runs, so it is
                            // checked first.
                            if(getActivity() != null) {
                                getActivity().setResult(Activity.RESULT_OK);
                                getActivity().finish();
                            }

                        } else {
                            if (getParentFragmentManager() != null) {
                                CustomDialog.show(getContext(),
                                        CustomDialog.DialogType.ERROR,
                                        builder -> {
                                            builder.message(globalENVs.getResultDao().getErrorDetail());
                                        });
                            }
                        }

                    } else {
                        if (getParentFragmentManager() != null) {
                            CustomDialog.show(getContext(),
                                    CustomDialog.DialogType.ERROR,
                                    builder -> {
                                        builder.message(response.message());
                                    });
                        }
                    }

                } catch (Exception ex) {
                    if (isAdded()) {
                        CustomDialog.show(getContext(),
                                CustomDialog.DialogType.ERROR,
                                builder -> {
                                    builder.message(ex.getMessage());
                                });
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultRequestContractDao> call, Throwable t) {
                dismissProgressDialog();
                showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
            }
        });

    }

    /**
     * Parses JSON shaped like {"Data":{"Field":{"text":value}}} into a new model, dropping any
     * local edits. A missing field makes getAsJsonObject return null, and the resulting exception
     * reaches the caller's catch as an error dialog. Null or empty input leaves the model
     * unchanged and only clears the checkbox.
     */
    public void bindRequestData(String js) {

        if(!isStringNullOrEmpty(js)) {

            mRequestDataContract = new ContractRequestDataModel();
            Gson gson = new Gson();
            JsonObject jsonObject = gson.fromJson(js, JsonObject.class);

            // Text fields are copied as given; an empty string is stored as "".
            if (!isStringNullOrEmpty(jsonObject.getAsJsonObject("Data").getAsJsonObject("Prefix").get("text").getAsString()))
                mRequestDataContract.setPrefix(jsonObject.getAsJsonObject("Data").getAsJsonObject("Prefix").get("text").getAsString());
            else
                mRequestDataContract.setPrefix("");

            // getAsInt also parses numeric strings, so "text":"30" gives 30, while "text":""
            // throws NumberFormatException.
            mRequestDataContract.setWorkDays(jsonObject.getAsJsonObject("Data").getAsJsonObject("WorkDays").get("text").getAsInt());
            mRequestDataContract.setAnnualLeaveDays(jsonObject.getAsJsonObject("Data").getAsJsonObject("AnnualLeaveDays").get("text").getAsInt());

            if (!isStringNullOrEmpty(jsonObject.getAsJsonObject("Data").getAsJsonObject("AcceptAllPDPA").get("text").getAsString()))
                mRequestDataContract.setAcceptAllPDPA(jsonObject.getAsJsonObject("Data").getAsJsonObject("AcceptAllPDPA").get("text").getAsString());
            else
                mRequestDataContract.setAcceptAllPDPA("");

            if (!isStringNullOrEmpty(jsonObject.getAsJsonObject("Data").getAsJsonObject("UnacceptAllPDPA").get("text").getAsString()))
                mRequestDataContract.setUnAcceptAllPDPA(jsonObject.getAsJsonObject("Data").getAsJsonObject("UnacceptAllPDPA").get("text").getAsString());
            else
                mRequestDataContract.setUnAcceptAllPDPA("");


            // Salaries are read as doubles, so "15000" or 15000 both give 15000.0.
            mRequestDataContract.setProbationSalary(jsonObject.getAsJsonObject("Data").getAsJsonObject("ProbationSalary").get("text").getAsDouble());
            mRequestDataContract.setPostProbationSalary(jsonObject.getAsJsonObject("Data").getAsJsonObject("PostProbationSalary").get("text").getAsDouble());

            if (!isStringNullOrEmpty(jsonObject.getAsJsonObject("Data").getAsJsonObject("EndProbationDate").get("text").getAsString()))
                mRequestDataContract.setEndProbationDate(jsonObject.getAsJsonObject("Data").getAsJsonObject("EndProbationDate").get("text").getAsString());
            else
                mRequestDataContract.setEndProbationDate("");

            // The remaining fields exist only for the KCAR site; other sites leave them unset.
            if (PreferenceManager.getInstance().getAppProjectSite().getValue() == enumAppProjectSite.KCAR.getValue()) {
                if (!isStringNullOrEmpty(jsonObject.getAsJsonObject("Data").getAsJsonObject("Mobile").get("text").getAsString()))
                    mRequestDataContract.setMobile(jsonObject.getAsJsonObject("Data").getAsJsonObject("Mobile").get("text").getAsString());
                else
                    mRequestDataContract.setMobile("");

                mRequestDataContract.setOtherIncome(jsonObject.getAsJsonObject("Data").getAsJsonObject("OtherIncome").get("text").getAsDouble());

                if (!isStringNullOrEmpty(jsonObject.getAsJsonObject("Data").getAsJsonObject("SDFullAmount").get("text").getAsString()))
                    mRequestDataContract.setSDFullAmount(jsonObject.getAsJsonObject("Data").getAsJsonObject("SDFullAmount").get("text").getAsString());
                else
                    mRequestDataContract.setSDFullAmount("");

                if (!isStringNullOrEmpty(jsonObject.getAsJsonObject("Data").getAsJsonObject("SDSalaryBased").get("text").getAsString()))
                    mRequestDataContract.setSDSalaryBased(jsonObject.getAsJsonObject("Data").getAsJsonObject("SDSalaryBased").get("text").getAsString());
                else
                    mRequestDataContract.setSDSalaryBased("");

                if (!isStringNullOrEmpty(jsonObject.getAsJsonObject("Data").getAsJsonObject("SDIncome").get("text").getAsString()))
                    mRequestDataContract.setSDIncome(jsonObject.getAsJsonObject("Data").getAsJsonObject("SDIncome").get("text").getAsString());
                else
                    mRequestDataContract.setSDIncome("");

                if (!isStringNullOrEmpty(jsonObject.getAsJsonObject("Data").getAsJsonObject("Brand").get("text").getAsString()))
                    mRequestDataContract.setBrand(jsonObject.getAsJsonObject("Data").getAsJsonObject("Brand").get("text").getAsString());
                else
                    mRequestDataContract.setBrand("");


                mRequestDataContract.setSumOfSDFullAmount(jsonObject.getAsJsonObject("Data").getAsJsonObject("SumOfSDFullAmount").get("text").getAsDouble());
                mRequestDataContract.setSumOfSDSalaryBased(jsonObject.getAsJsonObject("Data").getAsJsonObject("SumOfSDSalaryBased").get("text").getAsDouble());
                mRequestDataContract.setLivingExpenses(jsonObject.getAsJsonObject("Data").getAsJsonObject("LivingExpenses").get("text").getAsDouble());
             }

            // Any non-empty AcceptAllPDPA, such as the checkbox's "accept-icon.png" marker, checks
            // the box.
            cbAcceptAllEmployeeContract.setChecked(!isStringNullOrEmpty(mRequestDataContract.getAcceptAllPDPA()));
        }
        else
            cbAcceptAllEmployeeContract.setChecked(false);
    }
    //endregion

}
