/*
 * Lets the user supply a signature for one warning letter, either drawn on a pad or fetched from
 * the server as an authorized signature image, and hands the host activity a path to a cached
 * image file. The warning ID travels through the fragment arguments from newInstance to onCreate.
 * The system-image button asks the server for a file name over Retrofit, loads that image with
 * Glide, and shows it in place of the pad; undo goes back to the pad. Save runs prepareSignature,
 * which re-encodes the chosen bitmap, scales it, writes it to cache through Utils and calls the
 * activity's FragmentListener. The fields strFileSystem and mIsSignatureInSystem are shared by the
 * click handler, the Retrofit callback and the Glide listener, and they decide which image gets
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
import com.dalsaren.humanos.models.result.result.ResultWarningLetterData;

import java.io.ByteArrayOutputStream;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignWarningLettersFragment extends Fragment {

    public interface FragmentListener {
        /**
         * Receives the cached file path, the warning ID read from the arguments, and whether the
         * file came from the server signature rather than from the pad.
         */
        void onSaveSignature(String signature, int refWarningID, boolean isSignatureInSystem);
    }

    /**
     * Stores the ID under the same key that onCreate reads. A fragment built any other way has no
     * arguments, so getArguments() returns null and onCreate throws.
     */
    public static SignWarningLettersFragment newInstance(int refWarningID) {
        SignWarningLettersFragment fragment = new SignWarningLettersFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("EXTRA_REQ_WARNING_ID", refWarningID);
        fragment.setArguments(bundle);
        return fragment;
    }

    private Button btnSystemImage;
    private Button btnUndo;
    private Button btnSave;
    private SignaturePad mSignaturePad;
    private ImageView mAuthorizedSignature;
    private ProgressDialog mProgressDialog;
    /**
     * Stays 0 until onCreate runs, and is also the fallback when the key is absent.
     */
    private int mRequestWarningID = 0;
    /**
     * Server file name of the authorized signature. It is set when the server reports one and
     * cleared by undo or by a failed save.
     */
    private String strFileSystem;
    /**
     * Becomes true only after Glide delivers the server image. Both this flag and a non-empty
     * strFileSystem are needed before prepareSignature uses the server image.
     */
    private Boolean mIsSignatureInSystem = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(savedInstanceState);
        mRequestWarningID = getArguments().getInt("EXTRA_REQ_WARNING_ID", 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sign_warning_letters, container, false);
        initInstances(view);
        return view;
    }

    private void init(Bundle savedInstanceState) {
        // No Implementation
    }

    private void initInstances(View rootView) {
        // The dialog is created with the view. getAuthorizedSignatureFile shows it, and each
        // Retrofit callback dismisses it.
        mProgressDialog = new ProgressDialog(getContext());
        btnSystemImage = (Button) rootView.findViewById(R.id.btnSystemImage);
        btnUndo = (Button) rootView.findViewById(R.id.btnUndo);
        btnSave = (Button) rootView.findViewById(R.id.btnSave);
        mSignaturePad = (SignaturePad) rootView.findViewById(R.id.signature_pad);
        mAuthorizedSignature = (ImageView) rootView.findViewById(R.id.imvSignatureImageSystem);

        // Set onClick listener on button
        btnSystemImage.setOnClickListener(clickListener);
        btnUndo.setOnClickListener(clickListener);
        btnSave.setOnClickListener(clickListener);
    }

    // Handle Button Event
    View.OnClickListener clickListener = new View.OnClickListener() {
        public void onClick(View v) {

            if (v == btnSystemImage) {
                getAuthorizedSignatureFile();
            }

            if (v == btnUndo) {
                // Resets to drawing: drops the server-image selection, empties the pad, hides the
                // server image and shows the pad again.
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

    public void prepareSignature() {
        final ByteArrayOutputStream outStream;
        String strFilePath = null;
        byte[] byteArray;
        Bitmap bmpResized, bmpOriginal;
        // Uses the server image only when the flag is set and a file name is known. If either is
        // missing, the drawn signature is used, or nothing while the unloaded server image shows or
        // the pad is empty.
        boolean isUsedSystemImage = (mIsSignatureInSystem == true && !Utils.isStringNullOrEmpty(strFileSystem)) ? true : false;
        if (!isUsedSystemImage && (mSignaturePad.getVisibility() == View.GONE || mSignaturePad.isEmpty())) return;

        try {
            outStream = new ByteArrayOutputStream();
            // The server image is read back from the ImageView that Glide filled, so what is saved
            // is the bitmap on screen.
            bmpOriginal = isUsedSystemImage ? ((BitmapDrawable) mAuthorizedSignature.getDrawable()).getBitmap() : mSignaturePad.getSignatureBitmap();
            // Encodes to PNG, which is lossless and ignores the quality value, and then decodes
            // it. This gives a new bitmap separate from the one held by the view or the pad.
            bmpOriginal.compress(Bitmap.CompressFormat.PNG, 100, outStream);

            byteArray = outStream.toByteArray();
            bmpOriginal = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
            // The output is always 500x300, whatever the source's aspect ratio. For example, a
            // 1000x400 drawing is halved in width and scaled to 0.75 in height.
            bmpResized = Bitmap.createScaledBitmap(bmpOriginal, 500, 300, true);
            // The server image is cached under its server file name; the drawn one is cached under
            // a name Utils picks.
            strFilePath = isUsedSystemImage ? Utils.saveSignatureFileToCache(bmpResized, strFileSystem) : Utils.saveBitmapToCache(bmpResized);

            if (Utils.isStringNullOrEmpty(strFilePath)) {
                strFilePath = null;
            }

        } catch (Exception ex) {
            // On any failure the server-image selection is dropped, so the next save uses the pad.
            // strFilePath stays null here, so no callback fires.
            ex.getMessage();
            strFileSystem = null;
            mIsSignatureInSystem = false;
        }

        if (!Utils.isStringNullOrEmpty(strFilePath)) {
            // The host activity must implement FragmentListener, or this cast throws
            // ClassCastException.
            FragmentListener fragmentListener = (FragmentListener) getActivity();
            fragmentListener.onSaveSignature(strFilePath, mRequestWarningID, mIsSignatureInSystem);
        }
    }

    /**
     * Shows the loading dialog, then requests the authorized signature file name asynchronously.
     * Retrofit on Android delivers these callbacks on the main thread, so the views can be changed
     * directly inside them.
     */
    private void getAuthorizedSignatureFile() {
        Utils.setupProgressDialog(mProgressDialog, getString(R.string.loading));

        HttpManager.getInstance().getService().getAuthorizedSignatureFile().enqueue(new Callback<ResultWarningLetterData>() {
            @Override
            public void onResponse(Call<ResultWarningLetterData> call, Response<ResultWarningLetterData> response) {
                dismissProgressDialog();
                try {
                    if (response.isSuccessful()) {
                        ResultWarningLetterData warningLetterData = response.body();
                        // Needs both an HTTP success and the app-level SUCCESS code. The file name
                        // must also be non-empty before the image is shown.
                        if (warningLetterData.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            if (!Utils.isStringNullOrEmpty(warningLetterData.getData().getSignatureFile())) {
                                // The image URL is the base from Constant with the server file
                                // name appended.
                                String signatureURL = Constant.getAuthorizedSignatureUrl() + warningLetterData.getData().getSignatureFile();
                                // The name is set as soon as Glide starts its asynchronous load,
                                // the flag only once the server's image has arrived, so neither
                                // the placeholder nor the error image is saved.
                                strFileSystem = warningLetterData.getData().getSignatureFile();
                                mIsSignatureInSystem = false;
                                Glide.with(getActivity())
                                        .load(signatureURL)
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
                                                // Returning false lets Glide still put the drawable
                                                // into the view as usual.
                                                mIsSignatureInSystem = true;
                                                return false;
                                            }
                                        })
                                        .into(mAuthorizedSignature);
                                // The swap happens at once, before the load finishes. Until
                                // onResourceReady sets the flag, Save returns early, because the
                                // pad is GONE and isUsedSystemImage is false.
                                mAuthorizedSignature.setVisibility(View.VISIBLE);
                                mSignaturePad.setVisibility(View.GONE);
                            } else {
                                // The server has no signature file, so the pad comes back and a
                                // warning is shown.
                                mAuthorizedSignature.setVisibility(View.GONE);
                                mSignaturePad.setVisibility(View.VISIBLE);
                                mIsSignatureInSystem = false;
                                if (getParentFragmentManager() != null) {
                                    CustomDialog.show(getContext(), CustomDialog.DialogType.WARNING,
                                            builder -> {
                                                builder.message(getString(R.string.error_massage_not_found_signature));
                                            });
                                }
                            }
                        } else if (getParentFragmentManager() != null) {
                            // The request succeeded but the app-level code is not SUCCESS; the
                            // server's error detail is shown.
                            CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR,
                                    builder -> {
                                        builder.message(warningLetterData.getResultDao().getErrorDetail());
                                    });
                        }
                    } else if (getParentFragmentManager() != null) {
                        // HTTP error: the response's status message is shown.
                        CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR,
                                builder -> {
                                    builder.message(response.message());
                                });
                    }
                } catch (Exception e) {
                    // Here, unlike the branches above, a dialog is shown only while the fragment
                    // is attached.
                    if (isAdded()) {
                        CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR,
                                builder -> {
                                    builder.message(e.getMessage());
                                });
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultWarningLetterData> call, Throwable t) {
                dismissProgressDialog();
                // Covers network and conversion failures. The message comes from Contextor's
                // context rather than the fragment's.
                Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
            }
        });
    }

    /**
     * Dismisses only a dialog that is showing, so both callbacks can call this without checking
     * first.
     */
    private void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

}
