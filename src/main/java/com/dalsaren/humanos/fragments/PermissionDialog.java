/*
 * Shows a full-width dialog that explains why a permission is needed and sends the user to the
 * system's app settings page. newInstance stores the permission list as a serializable argument.
 * onCreateDialog reads it back before onCreateView builds the widgets, so initInstances can fill
 * the header and info text from it. The positive button opens the settings screen, notifies an
 * optional listener, and then dismisses the dialog.
 */
package com.dalsaren.humanos.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.enumAppProjectSite;
import com.dalsaren.humanos.constants.enumPermissionDisclosureType;
import com.dalsaren.humanos.managers.PreferenceManager;

import java.io.Serializable;
import java.util.List;

public class PermissionDialog extends DialogFragment {
    public static final String PERMISSION_EXTRA = "PERMISSION_EXTRA";

    private List<enumPermissionDisclosureType> mPermissionList;
    private String appNameStr;
    private OnDialogResultListener onDialogResultListener;

    private TextView tvHeader;
    private TextView tvInfo;
    private Button btnPositive;

    /**
     * The listener is held only in a field and is not saved in the arguments, so after the
     * fragment is recreated it stays null until it is set again.
     */
    public void setOnDialogResultListener(OnDialogResultListener onDialogResultListener) {
        this.onDialogResultListener = onDialogResultListener;
    }

    public interface OnDialogResultListener {
        void onPositiveResult();
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The settings screen opens whether or not a listener is set; the listener, if any,
            // is notified afterwards.
            if (v == btnPositive) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The URI names the package literally as com.dalsaren.humanos, so the details page
                // that opens is the one for that package name.
                Uri uri = Uri.fromParts("package", "com.dalsaren.humanos", null);
                intent.setData(uri);
                startActivity(intent);

                if (onDialogResultListener != null) {
                    onDialogResultListener.onPositiveResult();
                }
                dismiss();
            }
        }
    };

    static public PermissionDialog newInstance(List<enumPermissionDisclosureType> mPermissionList) {
        PermissionDialog dialog = new PermissionDialog();
        Bundle args = new Bundle();
        args.putSerializable(PERMISSION_EXTRA, (Serializable) mPermissionList);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The list is read here because DialogFragment calls onCreateDialog before onCreateView,
        // and initInstances needs mPermissionList to be filled by then.
        mPermissionList = (List<enumPermissionDisclosureType>) getArguments().getSerializable(PERMISSION_EXTRA);
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_permission, parent);
        initInstances(view);
        return view;
    }

    @Override
    public void onResume() {
        // Stretch the dialog window to full width
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        // The window attributes are read, changed and written back, so only the width changes and
        // the other window settings stay as they were.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(params);
        super.onResume();
    }

    /**
     * Init all UIs widget
     *
     * @param rootView
     */
    private void initInstances(View rootView) {
        tvHeader = (TextView) rootView.findViewById(R.id.tvHeader);
        tvInfo = (TextView) rootView.findViewById(R.id.tvInfo);
        btnPositive = (Button) rootView.findViewById(R.id.btnPositive);
        btnPositive.setOnClickListener(clickListener);

        // With an empty list, setPermissionInfo is skipped and the header and info keep the text
        // from the layout.
        if(mPermissionList.size() > 0) {
            setPermissionInfo(mPermissionList);
        }
    }

    private void setPermissionInfo(List<enumPermissionDisclosureType> mPermissionList) {
        // Every project site except KCAR uses the default app name string.
        if(PreferenceManager.getInstance().getAppProjectSite() != enumAppProjectSite.KCAR) {
            appNameStr = getString(R.string.app_name);
        } else {
            appNameStr = getString(R.string.app_name_kcar);
        }
        // Only the Location type writes text. Other types leave both views untouched, and a
        // repeated Location entry writes the same text again.
        for (enumPermissionDisclosureType permission : mPermissionList) {
            if(permission == enumPermissionDisclosureType.Location) {
                tvHeader.setText(getString(R.string.title_permission_location));
                // String.replace swaps every "##@@##" in the resource text for the chosen app
                // name.
                tvInfo.setText(getString(R.string.hint_permission_allow_access_location).replace("##@@##", appNameStr));
            }
        }
    }
}
