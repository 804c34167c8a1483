/*
 * Lets the user give a signature for a contract request, either drawn on a SignaturePad or fetched
 * as an image from the server, and hands a cached PNG file of it to the host activity. The
 * system-image button asks the service for a file name, loads that file's URL into the image view
 * with Glide and shows the image in place of the pad. The undo button clears both sources and
 * brings the pad back. The save button runs prepareSignature, which redraws the chosen bitmap at
 * 500 by 300, writes it to the cache and calls onSaveSignature. All three paths share
 * strFileSystem and mIsSignatureFromSystem, and together these two fields decide which source gets
 * saved.
 */
package com.dalsaren.humanos.fragments;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.gcacace.signaturepad.views.SignaturePad;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.CustomDialog;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.result.ResultRequestContractDao;

import java.io.ByteArrayOutputStream;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignContractFragment extends Fragment {

    /**
     * The host activity must implement this: prepareSignature casts getActivity() to it, so any
     * other host throws ClassCastException when a signature is saved.
     */
    public interface FragmentListener {
        public void onSaveSignature(String strSignaturePath, int mRequestContractID, boolean mIsSignatureFromSystem);
    }

    private SignaturePad mSignaturePad;
    private ImageView mAuthorizedSignature;
    private Button btnSystemImage;
    private Button btnUndo;
    private Button btnSave;
    private ProgressDialog mProgressDialog;
    /**
     * Signature file name returned by the server. It is set before the image loads, cleared by
     * undo and by a failed save, and passed with the bitmap to Utils.saveSignatureFileToCache.
     */
    private String strFileSystem;

    /**
     * Holds the argument read in onCreate, and is 0 when the argument is absent.
     */
    private int mRequestContractID = 0;
    /**
     * Becomes true only in Glide's onResourceReady, and is reset to false by undo, by each new
     * fetch and by an empty server reply.
     */
    private boolean mIsSignatureFromSystem = false;

    /**
     * Keeps the ID in the arguments Bundle, which the framework restores when it recreates the
     * fragment, unlike constructor parameters.
     */
    public static SignContractFragment newInstance(int requestContractID) {
        SignContractFragment fragment = new SignContractFragment();
        Bundle args = new Bundle();
        args.putInt("EXTRA_REQ_CONTRACT_ID", requestContractID);
        fragment.setArguments(args);
        return fragment;
    }

    public SignContractFragment() { }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(savedInstanceState);
        // If the fragment was built without newInstance, getArguments() is null and this call
        // throws.
        mRequestContractID = getArguments().getInt("EXTRA_REQ_CONTRACT_ID",0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_sign_contract, container, false);
        initInstances(fragmentView);
        return fragmentView;
    }

    private void initInstances(View v) {
        // The only dialog instance: getSignatureContract passes it to Utils.setupProgressDialog
        // and dismissProgressDialog closes it.
        mProgressDialog = new ProgressDialog(getContext());
        btnSystemImage = v.findViewById(R.id.btnSystemImage);
        btnUndo = v.findViewById(R.id.btnUndo);
        btnSave = v.findViewById(R.id.btnSave);
        mSignaturePad = v.findViewById(R.id.signature_pad);
        mAuthorizedSignature = v.findViewById(R.id.imvSignatureImageSystem);

        btnSystemImage.setOnClickListener(clickListener);
        btnUndo.setOnClickListener(clickListener);
        btnSave.setOnClickListener(clickListener);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * A single listener serves all three buttons and tells them apart by reference.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            if(v == btnSystemImage){
                getSignatureContract();
            }
            if(v == btnUndo){
                // Undo discards the server signature entirely, so the next save can only use a
                // fresh drawing.
                mIsSignatureFromSystem = false;
                strFileSystem = null;
                mSignaturePad.clear();
                mAuthorizedSignature.setVisibility(View.GONE);
                mSignaturePad.setVisibility(View.VISIBLE);
            }
            if (v == btnSave) {
                prepareSignature();
            }
        }
    };

    public void prepareSignature(){

        // Both the flag and a non-empty server file name are required. If either is missing, the
        // drawn pad bitmap is used, or nothing while the pad is hidden behind the system image or
        // empty.
        boolean isFromSystem = (mIsSignatureFromSystem && !Utils.isStringNullOrEmpty(strFileSystem));
        if(!isFromSystem && (mSignaturePad.getVisibility() == View.GONE || mSignaturePad.isEmpty())) return;

        String strSignaturePath = null;
        try
        {

            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // If the image view holds something other than a BitmapDrawable, this cast throws and
            // the catch below handles it.
            Bitmap signatureBitmap = (isFromSystem) ? ((BitmapDrawable)mAuthorizedSignature.getDrawable()).getBitmap() : mSignaturePad.getSignatureBitmap();
            // The bitmap goes through PNG bytes and back. PNG is lossless, so the quality value
            // 100 has no effect, and the decoded copy is what gets scaled.
            signatureBitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);

            byte[] mBytes = bytes.toByteArray();
            Bitmap mBitmap = BitmapFactory.decodeByteArray(mBytes, 0, mBytes.length);
            // The size is fixed at 500 by 300 and the aspect ratio is not kept. For example, a
            // 1000 by 400 drawing shrinks to half its width but to only 0.75 of its height.
            Bitmap resized = Bitmap.createScaledBitmap(mBitmap, 500, 300, true);

            // Server signatures are saved together with their file name. Drawn ones are saved
            // through saveBitmapToCache.
            strSignaturePath = isFromSystem ? Utils.saveSignatureFileToCache(resized,strFileSystem) : Utils.saveBitmapToCache(resized);

            if(Utils.isStringNullOrEmpty(strSignaturePath)){
                strSignaturePath = null;
            }
        }
        catch(Exception ex)
        {
            // With the name cleared, later saves skip the system image until it is fetched again.
            strFileSystem = null;
            ex.getMessage();
        }

        // The host hears nothing when saving threw or returned an empty path. It gets
        // isFromSystem, the checked local value, rather than the field.
        if(!Utils.isStringNullOrEmpty(strSignaturePath)){
            ((FragmentListener) getActivity()).onSaveSignature(strSignaturePath, mRequestContractID, isFromSystem);
        }
    }

    private void getSignatureContract(){

        Utils.setupProgressDialog(mProgressDialog, getString(R.string.loading));

        // Retrofit delivers onResponse or onFailure asynchronously, and the views are updated from
        // those callbacks.
        HttpManager.getInstance().getService().getSignatureFile().enqueue(new Callback<ResultRequestContractDao>() {
            @Override
            public void onResponse(Call<ResultRequestContractDao> call, Response<ResultRequestContractDao> response) {

                dismissProgressDialog();

                try {
                    if (response.isSuccessful())
                    {
                        ResultRequestContractDao resultContract = response.body();

                        // A null body, result or data makes these calls throw. The catch at the
                        // end then shows the exception message in an error dialog, but only while
                        // the fragment is added.
                        if (resultContract.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS){

                            if(!Utils.isStringNullOrEmpty(resultContract.getData().getSignatureFile())){

                                String mSignatureURL = Constant.getAuthorizedSignatureUrl() + resultContract.getData().getSignatureFile();

                                strFileSystem = resultContract.getData().getSignatureFile();
                                // Resetting the flag here means a save pressed during loading does
                                // nothing: the pad is already hidden and isFromSystem stays false.
                                mIsSignatureFromSystem = false;

                                // Glide loads asynchronously. The flag turns true only once the
                                // server's image has arrived, never for the placeholder.
                                Glide.with(getActivity())
                                        .load(mSignatureURL)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .placeholder(R.drawable.ic_loading)
                                        .dontAnimate()
                                        .listener(new RequestListener<Drawable>() {
                                            @Override
                                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                return false;
                                            }

                                            @Override
                                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                mIsSignatureFromSystem = true;
                                                return false;
                                            }
                                        })
                                        .into(mAuthorizedSignature);

                                // The views swap at once, before Glide finishes, so the
                                // placeholder shows while the image loads.
                                mAuthorizedSignature.setVisibility(View.VISIBLE);
                                mSignaturePad.setVisibility(View.GONE);

                            }else{
                                // With no file on the server, the pad returns and a warning is
                                // shown. strFileSystem keeps any earlier name, but the false flag
                                // stops it from being used.
                                mAuthorizedSignature.setVisibility(View.GONE);
                                mSignaturePad.setVisibility(View.VISIBLE);
                                mIsSignatureFromSystem = false;

                                if(getParentFragmentManager() != null){
                                    CustomDialog.show(getContext(), CustomDialog.DialogType.WARNING,
                                            builder -> builder.message(getString(R.string.error_massage_not_found_signature)));
                                }
                            }
                        }else{
                            if(getParentFragmentManager() != null){
                                CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR,
                                        builder -> builder.message(resultContract.getResultDao().getErrorDetail()));
                            }
                        }
                    }
                    else
                    {
                        if(getParentFragmentManager() != null){
                            CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR,
                                    builder -> builder.message(response.message()));
                        }
                    }
                } catch (Exception e) {
                    if(isAdded()){
                        CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR,
                                builder -> builder.message(e.getMessage()));
                    }
                }
            }
            @Override
            public void onFailure(Call<ResultRequestContractDao> call, Throwable t) {
                dismissProgressDialog();
                // A network failure shows a toast whose text comes from the context held by
                // Contextor, not from the fragment.
                Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
            }
        });
    }

    private void dismissProgressDialog() {
        // Because isShowing is checked, calling this when the dialog is not showing does nothing.
        if (mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
    }

    private void init(Bundle savedInstanceState) {

    }
}
