/*
 * Shows a full-width option dialog for one MasLocation handed to newInstance, with four buttons:
 * navigate to it in Google Maps, open it for editing, choose it, or close. The location travels as
 * a Parcelable argument and is read back in onCreateDialog, which runs before onCreateView wires
 * the buttons, so the click handler can use it. Choosing the location passes it to the
 * OnDialogResultListener registered by the caller, if one is set, and then dismisses the dialog.
 */
package com.dalsaren.humanos.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.activities.EditMasterLocationActivity;
import com.dalsaren.humanos.databases.MasLocation;

public class OptionLocationDialog extends DialogFragment {
    /**
     * Bundle key under which newInstance stores the location and onCreateDialog reads it back.
     */
    public static final String EXTRA_OBJ_LOCATION = "EXTRA_OBJ_LOCATION";
    public static final String EXTRA_CURRENT_LOCATION = "EXTRA_CURRENT_LOCATION";
    public static final String EXTRA_IS_USED_CLOCK_CHECK = "EXTRA_IS_USED_CLOCK_CHECK";

    private Button btnNavigate;
    private Button btnEdit;
    private Button btnChooseThisLocation;
    private Button btnCancel;

    private MasLocation masLocation;
    /**
     * Held only in this field and not in the arguments, so the caller sets it after creating the
     * dialog.
     */
    private OnDialogResultListener onDialogResultListener;
    public interface OnDialogResultListener{
        void onResult(MasLocation masLocation);
    }
    public void setOnDialogResultListener(OnDialogResultListener onDialogResultListener) {
        this.onDialogResultListener = onDialogResultListener;
    }

    /**
     * Putting the location in the arguments lets the fragment manager recreate the dialog with the
     * same location.
     */
    public static OptionLocationDialog newInstance(MasLocation masLocation) {
        OptionLocationDialog dialog = new OptionLocationDialog();

        Bundle args = new Bundle();
        args.putParcelable(EXTRA_OBJ_LOCATION, masLocation);
        dialog.setArguments(args);

        return dialog;
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Depends on the arguments set by newInstance.
        masLocation = getArguments().getParcelable(EXTRA_OBJ_LOCATION);

        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_location_option, container);
        initInstances(view);
        return view;
    }

    @Override
    public void onResume() {
        // Runs on each resume and stretches the dialog window to the full screen width.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(params);
        super.onResume();
    }

    private void initInstances(View view) {
        btnNavigate = view.findViewById(R.id.btnNavigate);
        btnEdit = view.findViewById(R.id.btnEditLocation);
        btnChooseThisLocation = view.findViewById(R.id.btnChooseThisLocation);
        btnCancel = view.findViewById(R.id.btnCancel);

        btnNavigate.setOnClickListener(onClickOption());
        btnEdit.setOnClickListener(onClickOption());
        btnChooseThisLocation.setOnClickListener(onClickOption());
        btnCancel.setOnClickListener(onClickOption());
    }

    /**
     * Each button gets its own listener instance, but every instance compares the clicked view
     * with the button fields, so one body handles all four.
     */
    private View.OnClickListener onClickOption() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (view == btnNavigate) {
                    // For latitude 13.75 and longitude 100.5 the string is
                    // "google.navigation:q=13.75,100.5", which asks for turn-by-turn directions to
                    // that point.
                    Uri gmmIntentUri = Uri.parse("google.navigation:q="+ masLocation.getLatitude() +","+ masLocation.getLongitude());
                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                    // Limits the intent to the Google Maps app. If that app is not installed,
                    // startActivity throws ActivityNotFoundException.
                    mapIntent.setPackage("com.google.android.apps.maps");
                    startActivity(mapIntent);
                }

                if(view == btnEdit){
                    Intent intent = new Intent(getActivity(), EditMasterLocationActivity.class);
                    // The edit screen receives the location under the literal key LOCATION, not
                    // under one of this class's EXTRA_ constants.
                    intent.putExtra("LOCATION", masLocation);
                    startActivity(intent);
                }

                if(view == btnChooseThisLocation){
                    // With no listener set, the dialog still closes, but the choice is not
                    // reported.
                    if(onDialogResultListener != null){
                        onDialogResultListener.onResult(masLocation);
                    }

                    dismiss();
                }

                if(view == btnCancel){
                    // Cancel
                    dismiss();
                }

            }
        };
    }
}
