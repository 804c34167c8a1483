/*
 * Collects a signature for a resignation request, either drawn on a SignaturePad or loaded from
 * the server, and passes the path of a cached PNG to the host activity. Pressing the system-image
 * button fetches a file name, shows that file through Glide in place of the pad, and marks the
 * signature as coming from the server once the image arrives. Undo resets to an empty, visible
 * pad. Save runs prepareSignature, which redraws the selected bitmap at 500 by 300, caches it and
 * calls onSaveSignature. The file name and the flag are shared state written by all three paths,
 * and both must be set for the server image to be chosen.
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
import com.dalsaren.humanos.models.result.result.ResultResignData;

import java.io.ByteArrayOutputStream;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignResignFragment extends Fragment {

    /**
     * prepareSignature casts the host activity to this interface, so an activity that does not
     * implement it fails with ClassCastException on save.
     */
    public interface FragmentListener {
        public void onSaveSignature(String strSignaturePath, int mRequestResignID, boolean mIsSignatureInSystem);
    }

    private SignaturePad mSignaturePad;
    private ImageView mAuthorizedSignature;
    private Button btnSystemImage;
    private Button btnUndo;
    private Button btnSave;
    private ProgressDialog mProgressDialog;
    /**
     * File name from the last successful fetch. Undo and a failed save clear it, an empty server
     * reply leaves it unchanged, and it is handed to Utils.saveSignatureFileToCache.
     */
    private String strFileSystem;
    /**
     * Filled from the arguments in onCreate, and 0 if the key is missing.
     */
    private int mRequestResignID = 0;
    /**
     * A boxed Boolean that always holds a value here. It turns true only in onResourceReady and is
     * what onSaveSignature receives.
     */
    private Boolean mIsSignatureInSystem = false;

    /**
     * The ID travels in the arguments Bundle because the framework restores that Bundle when it
     * recreates the fragment.
     */
    public static SignResignFragment newInstance(int requestResignID) {
        SignResignFragment fragment = new SignResignFragment();
        Bundle args = new Bundle();
        args.putInt("EXTRA_REQ_RESIGN_ID", requestResignID);
        fragment.setArguments(args);
        return fragment;
    }

    public SignResignFragment() { }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(savedInstanceState);
        // getArguments() is null unless newInstance or setArguments was used, and then this line
        // throws.
        mRequestResignID = getArguments().getInt("EXTRA_REQ_RESIGN_ID",0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_sign_resign, container, false);
        initInstances(fragmentView);
        return fragmentView;
    }

    private void initInstances(View v) {
        // getAuthorizedSignatureFile hands this instance to Utils.setupProgressDialog, and
        // dismissProgressDialog closes it.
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
     * The three buttons share this listener and are matched by reference.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            if(v == btnSystemImage){
                getAuthorizedSignatureFile();
            }
            if(v == btnUndo){
                // Clearing both the flag and the name means no later save can pick the server
                // image until it is fetched again.
                mIsSignatureInSystem = false;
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

        // Needs both the flag and a non-empty file name. If either is missing, the pad bitmap is
        // saved instead, or nothing while the unloaded server image shows or the pad is empty.
        boolean isFromSystem = (mIsSignatureInSystem && !Utils.isStringNullOrEmpty(strFileSystem));
        if(!isFromSystem && (mSignaturePad.getVisibility() == View.GONE || mSignaturePad.isEmpty())) return;
        String strSignaturePath = null;

        try
        {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // A drawable that is not a BitmapDrawable makes this cast throw, which sends control
            // to the catch below.
            Bitmap signatureBitmap = (isFromSystem) ? ((BitmapDrawable)mAuthorizedSignature.getDrawable()).getBitmap() : mSignaturePad.getSignatureBitmap();
            // The bitmap is encoded to PNG and decoded again. The quality argument does not matter
            // for PNG, and the decoded copy is the one scaled.
            signatureBitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);

            byte[] mBytes = bytes.toByteArray();
            Bitmap mBitmap = BitmapFactory.decodeByteArray(mBytes, 0, mBytes.length);
            // Width and height are forced to 500 and 300 independently. For example, an 800 by 600
            // bitmap shrinks to 0.625 of its width but to 0.5 of its height.
            Bitmap resized = Bitmap.createScaledBitmap(mBitmap, 500, 300, true);

            // Server images are cached using their server file name. Drawn signatures go through
            // saveBitmapToCache.
            strSignaturePath = isFromSystem ? Utils.saveSignatureFileToCache(resized,strFileSystem) : Utils.saveBitmapToCache(resized);

            if(Utils.isStringNullOrEmpty(strSignaturePath)){
                strSignaturePath = null;
            }
        }
        catch(Exception ex)
        {
            // Both are reset so later saves skip the system image until it is fetched again.
            strFileSystem = null;
            mIsSignatureInSystem = false;
            ex.getMessage();
        }
        // Only a non-empty path is reported. The flag passed is the field, which the catch has
        // already set to false on failure.
        if(!Utils.isStringNullOrEmpty(strSignaturePath)){
            ((FragmentListener) getActivity()).onSaveSignature(strSignaturePath, mRequestResignID, mIsSignatureInSystem);
        }
    }

    private void getAuthorizedSignatureFile(){

        Utils.setupProgressDialog(mProgressDialog, getString(R.string.loading));

        // The call runs asynchronously, and its callbacks update the views and shared fields.
        HttpManager.getInstance().getService().getAuthorizedSignatureResignationFile().enqueue(new Callback<ResultResignData>() {
            @Override
            public void onResponse(Call<ResultResignData> call, Response<ResultResignData> response) {

                dismissProgressDialog();

                try {
                    if (response.isSuccessful())
                    {
                        ResultResignData result = response.body();

                        // If the body, its result or its data is null, these calls throw. The
                        // catch below then shows the message in a dialog if the fragment is still
                        // added.
                        if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS){

                            if(!Utils.isStringNullOrEmpty(result.getData().getSignatureFile())){

                                String mSignatureURL = Constant.getAuthorizedSignatureUrl() + result.getData().getSignatureFile();

                                strFileSystem = result.getData().getSignatureFile();
                                // The flag stays false while loading, so a save pressed before the
                                // image arrives returns early because the pad is hidden.
                                mIsSignatureInSystem = false;

                                // The load is asynchronous. The flag turns true only once the
                                // server's image has arrived, never for the placeholder or the
                                // error drawable.
                                Glide.with(getActivity())
                                        .load(mSignatureURL)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .placeholder(R.drawable.ic_loading)
                                        .dontAnimate()
                                        .error(R.drawable.unknown_avatar)
                                        .listener(new RequestListener<Drawable>() {
                                            @Override
                                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                return false;
                                            }

                                            @Override
                                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                mIsSignatureInSystem = true;
                                                return false;
                                            }
                                        })
                                        .into(mAuthorizedSignature);

                                // The views swap before the load completes, so the loading
                                // placeholder shows first, and on failure the error drawable stays
                                // visible with the flag false.
                                mAuthorizedSignature.setVisibility(View.VISIBLE);
                                mSignaturePad.setVisibility(View.GONE);

                            }else{
                                // When the server reports no file, the pad comes back, the flag is
                                // cleared and a warning dialog is shown.
                                mAuthorizedSignature.setVisibility(View.GONE);
                                mSignaturePad.setVisibility(View.VISIBLE);
                                mIsSignatureInSystem = false;

                                if(getParentFragmentManager() != null){
                                    CustomDialog.show(getContext(), CustomDialog.DialogType.WARNING,
                                            builder -> builder.message(getString(R.string.error_massage_not_found_signature)));
                                }
                            }
                        }else{
                            if(getParentFragmentManager() != null){
                                CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR,
                                        builder -> builder.message( result.getResultDao().getErrorDetail()));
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
            public void onFailure(Call<ResultResignData> call, Throwable t) {
                dismissProgressDialog();
                // The toast text is read from the context that Contextor holds rather than the
                // fragment's own context.
                Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
            }
        });
    }

    private void dismissProgressDialog() {
        // The null and isShowing checks make this do nothing when the dialog was never created or
        // is not shown.
        if (mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
    }

    private void init(Bundle savedInstanceState) {

    }
}
