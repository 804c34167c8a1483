/*
 * Explains why camera or storage access is needed, requests the matching runtime permissions and
 * reports the outcome to the calling activity. The PERMISSION_TYPE extra is an ordinal of
 * enumPermissionDisclosureType that picks both the texts and the permissions. The REQUEST_PHOTO
 * value is echoed back unchanged. A grant returns RESULT_OK with IS_PERMISSION true. A denial that
 * still allows a rationale shows a dialog that asks again, and any other denial shows a toast and
 * opens the system settings page. The close button finishes without setting a result.
 */
package com.dalsaren.humanos.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.enumAppProjectSite;
import com.dalsaren.humanos.constants.enumPermissionDisclosureType;
import com.dalsaren.humanos.managers.CustomDialog;
import com.dalsaren.humanos.managers.LocaleUtils;
import com.dalsaren.humanos.managers.PreferenceManager;
import com.dalsaren.humanos.managers.Utils;

public class PermissionDisclosureActivity extends AppCompatActivity {

    public static final String IS_PERMISSION = "IS_PERMISSION";
    /**
     * Used both to send the request and to match its answer in onRequestPermissionsResult.
     */
    private int REQUEST_CODE_PERMISSIONS = 1001;
    public static final String PERMISSION_TYPE = "PERMISSION_TYPE";
    public static final String REQUEST_PHOTO = "REQUEST_PHOTO";
    private static final int CAMERA_REQUEST_CODE = 296;
    private Integer perType = 0;
    private Integer requestPhoto = -1;

    public PermissionDisclosureActivity() {
        LocaleUtils.updateConfig(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_disclosure);

        // Missing type extra gives ordinal 0, the first enum constant. The value is used as an
        // index at both lookups below.
        perType = getIntent().getIntExtra(PERMISSION_TYPE, 0);

        // -1 when absent. It is only echoed back by Continue, so the caller can tell which photo
        // request started this screen.
        requestPhoto = getIntent().getIntExtra(REQUEST_PHOTO, -1);

        initInstances();

        Utils.systemBarLolipop(this);
    }

    private TextView
            tvTitleHeader,
            tvDisclosureDetail;

    private Button
            btnContinue;

    private ImageButton
            btnCloseDialog;


    private String[] REQUIRED_PERMISSIONS;

    private void initInstances() {
        // init instances

        tvTitleHeader =         findViewById(R.id.tvTitleHeader);
        tvDisclosureDetail =    findViewById(R.id.tvDisclosureDetail);
        btnContinue =           findViewById(R.id.btnContinue);
        btnCloseDialog =        findViewById(R.id.btnCloseDialog);

        btnContinue.setOnClickListener(onClickedListener);
        btnCloseDialog.setOnClickListener(onClickedListener);

        // An ordinal outside the enum's range throws ArrayIndexOutOfBoundsException here.
        enumPermissionDisclosureType permissionDisclosureType = enumPermissionDisclosureType.values()[perType];

        String appName;
        // The project site from PreferenceManager selects which of two app-name strings is placed
        // into the title.
        if(PreferenceManager.getInstance().getAppProjectSite() != enumAppProjectSite.KCAR){
            appName = getString(R.string.app_name);
        }else{
            appName = getString(R.string.app_name_kcar);
        }

        // Gallery and PDF share one set of texts, and every other type gets the camera texts. The
        // ##@@## marker in the title string is replaced by the chosen app name.
        if(permissionDisclosureType == enumPermissionDisclosureType.Gallery
                || permissionDisclosureType == enumPermissionDisclosureType.PDF){
            tvTitleHeader.setText(getString(R.string.label_title_gallery_and_pdf).replace("##@@##", appName));
            tvDisclosureDetail.setText(getString(R.string.hint_permission_gallery_and_pdf));
        }else{
            tvTitleHeader.setText(getString(R.string.label_title_camera).replace("##@@##", appName));
            tvDisclosureDetail.setText(getString(R.string.hint_permission_camera));
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    View.OnClickListener onClickedListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(view == btnContinue){

                checkRequestPermissions();

            } else if(view == btnCloseDialog){

                finish();
            }
        }
    };

    /**
     * Camera asks only for CAMERA, while PDF and Gallery ask for write and read external storage.
     * The switch has no default, so any other type requests nothing and no answer ever arrives.
     */
    private void checkRequestPermissions(){
        enumPermissionDisclosureType permissionDisclosureType = enumPermissionDisclosureType.values()[perType];

        switch (permissionDisclosureType){

            case Camera:
                REQUIRED_PERMISSIONS = new String[]{
                        Manifest.permission.CAMERA
                };
                ActivityCompat.requestPermissions(this, REQUIRED_PERMISSIONS, REQUEST_CODE_PERMISSIONS);
                break;

            case PDF:
            case Gallery:
                REQUIRED_PERMISSIONS = new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                };

                ActivityCompat.requestPermissions(this, REQUIRED_PERMISSIONS, REQUEST_CODE_PERMISSIONS);
                break;
        }

    }

    /**
     * Only the first result is checked. For storage, a grant of write alone, such as {GRANTED,
     * DENIED}, still calls Continue(true). Empty grantResults with non-empty permissions takes the
     * denied path, and when both are empty nothing happens and the screen stays open.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Continue(true);
            } else if (permissions.length > 0) {
                // Permission denied
                if (shouldShowRequestPermissionRationale(permissions[0])) {
                    // Explain to the user why you need the permission

                    showPermissionExplanationDialog();

                } else {
                    // Permission permanently denied
                    Toast.makeText(this, "Permission permanently denied", Toast.LENGTH_SHORT).show();
                    // Navigate to app's settings page
                    openAppSettings();
                }
            }
        }
    }

    /**
     * Sets RESULT_OK with the permission flag and the echoed photo request value, then finishes.
     * Within this class it is called only with true.
     */
    public void Continue(boolean isPermission){
        Intent intent = new Intent();
        intent.putExtra(IS_PERMISSION, isPermission);
        intent.putExtra(REQUEST_PHOTO, requestPhoto);

        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Pressing OK runs checkRequestPermissions again, which issues a new request and returns
     * through onRequestPermissionsResult.
     */
    private void showPermissionExplanationDialog() {

        CustomDialog.show(
                this,
                CustomDialog.DialogType.ERROR,
                builder -> {
                    builder.title(getString(R.string.permissions_required));
                    builder.message(getString(R.string.app_requires_access));
                    builder.listener(new CustomDialog.DialogListener() {
                        @Override
                        public void onOkClick() {
                            checkRequestPermissions();
                        }
                    });
                }
        );

    }

    /**
     * Opens the system details page for this app's own package through a package: URI. This screen
     * stays open and sets no result.
     */
    private void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);

        // Start the activity
        startActivity(intent);
    }

    /**
     * Camera checks CAMERA. Gallery checks WRITE_EXTERNAL_STORAGE only up to API 32 (S_V2).
     * Gallery on API 33 and later, and PDF on any level, leave nothing to check. Example: Gallery
     * on API 34 returns true without a system call.
     */
    public boolean checkWriteExternalPermission(enumPermissionDisclosureType permissionDisclosureType, Context ctx){

        String permission = "";

        if(permissionDisclosureType == enumPermissionDisclosureType.Camera){
            permission = Manifest.permission.CAMERA;
        }else if(permissionDisclosureType == enumPermissionDisclosureType.Gallery){

            // In SDK version 33 up, the Storage Permissions has s been replace with new media type for Photo, Video and Audio
            // READ_MEDIA_IMAGES = PHOTO, READ_MEDIA_VIDEO = Video, READ_MEDIA_AUDIO
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
                permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
            }
        }

        // Without a permission to check, access counts as granted
        int res = permission.isEmpty() ? PackageManager.PERMISSION_GRANTED : ctx.checkCallingOrSelfPermission(permission);

        // checkCallingOrSelfPermission passes if either the calling process or this app holds the
        // permission.
        return (res == PackageManager.PERMISSION_GRANTED);
    }
}
