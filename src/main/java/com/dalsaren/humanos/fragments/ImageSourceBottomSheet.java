/*
 * Shows a bottom sheet with camera, gallery and cancel rows and reports which one was tapped. The
 * layout is inflated in onCreateView, and initInstances then attaches a click listener to each
 * row. The listener turns the tapped view into an enumBottomSheetSelected value, hands it to the
 * registered OnDialogResultListener and closes the sheet. The caller should call
 * setOnDialogResultListener before any tap, because clicks are ignored while no listener is set.
 */
package com.dalsaren.humanos.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.dalsaren.humanos.R;

public class ImageSourceBottomSheet extends BottomSheetDialogFragment {
    /**
     * The click listener here produces only CAMERA, GALLERY or CANCEL, and CANCEL is its fallback;
     * NA is never assigned in this class.
     */
    enum enumBottomSheetSelected {
        NA,
        CAMERA,
        GALLERY,
        CANCEL
    }
    public interface OnDialogResultListener {
        void onPositiveResult(enumBottomSheetSelected source);
    }

    /**
     * Stays null until setOnDialogResultListener is called. While it is null, taps neither report
     * a result nor dismiss the sheet.
     */
    private OnDialogResultListener onDialogResultListener;
    public ImageSourceBottomSheet() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    public void setOnDialogResultListener(OnDialogResultListener onDialogResultListener) {
        this.onDialogResultListener = onDialogResultListener;
    }

    private LinearLayout lytCamera;
    private LinearLayout lytGallery;
    private LinearLayout lytCancel;

    @SuppressLint("RestrictedApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.bottom_sheet_image_source, container);
        initInstances(v);

        return v;
    }

    /**
     * The layout must contain all three ids. If one is missing, findViewById returns null and the
     * setOnClickListener call that follows throws.
     */
    private void initInstances(View view) {
        lytCamera = view.findViewById(R.id.menu_bottom_sheet_camera);
        lytGallery = view.findViewById(R.id.menu_bottom_sheet_gallery);
        lytCancel = view.findViewById(R.id.menu_bottom_sheet_cancel);

        lytCamera.setOnClickListener(onClickedListener());
        lytGallery.setOnClickListener(onClickedListener());
        lytCancel.setOnClickListener(onClickedListener());

    }

    /**
     * Each call returns a new listener. It picks the result by comparing the clicked view's
     * reference with the stored row fields, so any view other than the camera or gallery row
     * counts as CANCEL.
     */
    private View.OnClickListener onClickedListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enumBottomSheetSelected selected = enumBottomSheetSelected.CANCEL;
                if(v == lytCamera) {
                    selected = enumBottomSheetSelected.CAMERA;
                }
                if(v == lytGallery) {
                    selected = enumBottomSheetSelected.GALLERY;
                }
                // dismiss() sits inside the null check, so the sheet closes only after a result
                // has been delivered.
                if(onDialogResultListener != null) {
                    onDialogResultListener.onPositiveResult(selected);
                    dismiss();
                }

            }
        };
    }

}
