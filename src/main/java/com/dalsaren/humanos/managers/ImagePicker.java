package com.dalsaren.humanos.managers;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.dalsaren.humanos.activities.FaceRecognitionActivityKt;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ImagePicker {

    private static final String TAG = ImagePicker.class.getSimpleName();
    private static final String TEMP_IMAGE_NAME = "tempImage";
    private static final int DEFAULT_REQUEST_CODE = 234;
    private static final int PERMISSION_REQ_CODE = 7654;
    private static final int DEFAULT_MIN_WIDTH_QUALITY = 400;
    private static final int DEFAULT_MIN_HEIGHT_QUALITY = 400;
    /**
     * These fields are shared by every caller and are overwritten on each pick. The result getters
     * accept only the request code stored by the most recent pick, and the temp file name is
     * derived from it.
     */
    private static int mPickImageRequestCode = DEFAULT_REQUEST_CODE;
    private static String mChooserTitle;
    /**
     * mSystemCameraOnly is assigned only by the six-argument Activity overload and is cleared again
     * once that overload has started its pick, so it filters only that pick.
     */
    private static boolean mCameraOnly, mGalleryOnly, mSystemCameraOnly;
    // set once the permission prompt has been requested in this process
    private static boolean mPermissionRequested;
    // 0 selects the back camera, any other value the front camera
    private static int mCameraFacing = 1;

    private static int minWidthQuality = DEFAULT_MIN_WIDTH_QUALITY;
    private static int minHeightQuality = DEFAULT_MIN_HEIGHT_QUALITY;

    private ImagePicker() {
        // hide constructor
    }

    // ************ PICK FROM ACTIVITY / FRAGMENT ************ //

    public static void pickImage(Activity context, int requestCode) {
        pickImage(context, "Select image:", requestCode, false, false);
    }


    public static void pickImage(Activity context) {
        pickImage(context, "Select image:", DEFAULT_REQUEST_CODE, false, false);
    }

    public static void pickImage(Fragment context, int requestCode) {
        pickImage(context, "Select image:", requestCode, false);
    }

    public static void pickImage(Fragment context) {
        pickImage(context, "Select image:", DEFAULT_REQUEST_CODE, false);
    }


    // ************* CAMERA ONLY ************* //

    public static void pickImageCameraOnly(Activity context, int requestCode) {
        pickImage(context, "Select image:", requestCode, false, true);
    }

    public static void pickImageSystemCameraOnly(Activity context, int requestCode) {
        pickImage(context, "Select image:", requestCode, false, true, true);
    }

    public static void pickImageCameraWithFaceRecognition(Activity context, int requestCode) {
        pickImageWithFaceRecognition(context, "Select image:", requestCode);
    }

    // ************* GALLERY ONLY ************* //

    public static void pickImageGalleryOnly(Activity context, int requestCode) {
        pickImage(context, "Select image:", requestCode, true, false);
    }

    public static void pickImageGalleryOnly(Fragment context, int requestCode) {
        pickImage(context, "Select image:", requestCode, true);
    }

    public static void pickImage(Activity context, String chooserTitle) {
        pickImage(context, chooserTitle, DEFAULT_REQUEST_CODE, false, false);
    }

    public static void pickImage(Fragment context, String chooserTitle) {
        pickImage(context, chooserTitle, DEFAULT_REQUEST_CODE, false);
    }


    public static void pickImage(Fragment context, String chooserTitle, int requestCode, boolean galleryOnly) {
        // The value passed as galleryOnly is stored in mGalleryOnly, and getPickImageIntent
        // reads only that field. This overload clears mCameraOnly but never touches
        // mSystemCameraOnly or mCameraFacing, so those keep whatever an earlier call left in them.
        mGalleryOnly = galleryOnly;
        mCameraOnly = false;
        mPickImageRequestCode = requestCode;
        mChooserTitle = chooserTitle;

        // gallery-only requests don't need the CAMERA permission
        if (!galleryOnly) {
            if (ContextCompat.checkSelfPermission(context.getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                startChooser(context);
            } else {
                askForPermission(context.getActivity(), Manifest.permission.CAMERA, PERMISSION_REQ_CODE);
            }
        } else {
            startChooser(context);
        }
    }

    public static void pickImage(Activity context, String chooserTitle, int requestCode, boolean galleryOnly, boolean onlyCamera) {
        mGalleryOnly = galleryOnly;
        mCameraOnly = onlyCamera;
        mPickImageRequestCode = requestCode;
        mChooserTitle = chooserTitle;

        // gallery-only requests don't need the CAMERA permission
        if (!galleryOnly) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                startChooser(context);
            } else {
                askForPermission(context, Manifest.permission.CAMERA, PERMISSION_REQ_CODE);
            }
        } else {
            startChooser(context);
        }
    }


    public static void pickImage(Fragment context, String chooserTitle, int requestCode, boolean galleryOnly, boolean onlyCamera) {
        mGalleryOnly = galleryOnly;
        mCameraOnly = onlyCamera;
        mPickImageRequestCode = requestCode;
        mChooserTitle = chooserTitle;

        // gallery-only requests don't need the CAMERA permission
        if (!galleryOnly) {
            if (ContextCompat.checkSelfPermission(context.getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                startChooser(context);
            } else {
                askForPermission(context.getActivity(), Manifest.permission.CAMERA, PERMISSION_REQ_CODE);
            }
        } else {
            startChooser(context);
        }
    }

    public static void pickImageWithIntentSelect(Fragment context, String chooserTitle, int requestCode, boolean galleryOnly, boolean onlyCamera, int cameraFacing) {
        mGalleryOnly = galleryOnly;
        mCameraOnly = onlyCamera;
        mPickImageRequestCode = requestCode;
        mChooserTitle = chooserTitle;
        mCameraFacing = cameraFacing;

        // gallery-only requests don't need the CAMERA permission
        if (!galleryOnly) {
            if (ContextCompat.checkSelfPermission(context.getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                startChooser(context);
            } else {
                askForPermission(context.getActivity(), Manifest.permission.CAMERA, PERMISSION_REQ_CODE);
            }
        } else {
            startChooserWithIntentSelect(context);
        }
    }


    public static void pickImage(Activity context, String chooserTitle, int requestCode, boolean galleryOnly, boolean onlyCamera, boolean onlySystemCamera) {
        mGalleryOnly = galleryOnly;
        mCameraOnly = onlyCamera;
        mPickImageRequestCode = requestCode;
        mChooserTitle = chooserTitle;
        // This flag filters both the gallery and the camera entries in addIntentsToList, not just
        // the camera ones.
        mSystemCameraOnly = onlySystemCamera;

        // gallery-only requests don't need the CAMERA permission
        if (!galleryOnly) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                startChooser(context);
            } else {
                askForPermission(context, Manifest.permission.CAMERA, PERMISSION_REQ_CODE);
            }
        } else {
            startChooser(context);
        }
        mSystemCameraOnly = false;
    }

    public static void pickImageWithFaceRecognition(Activity context, String chooserTitle, int requestCode) {
        mPickImageRequestCode = requestCode;
        mChooserTitle = chooserTitle;

        // This path sets only the request code and title. The other mode flags stay as they were,
        // and no chooser or temp file is involved; the face recognition activity answers under
        // requestCode.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(context, FaceRecognitionActivityKt.class);
            context.startActivityForResult(intent, requestCode);
        } else {
            askForPermission(context, Manifest.permission.CAMERA, PERMISSION_REQ_CODE);
        }
    }

    private static void startChooser(Fragment fragment) {
        Intent chooser = getPickImageIntent(fragment.getContext(), mChooserTitle);
        fragment.startActivityForResult(chooser, mPickImageRequestCode);
    }

    private static void startChooserWithIntentSelect(Fragment fragment) {
        Intent chooser = getPickImageIntentWithIntentSelect(fragment.getContext(), mChooserTitle);
        fragment.startActivityForResult(chooser, mPickImageRequestCode);
    }

    private static void startChooser(Activity activity) {
        Intent chooser = getPickImageIntent(activity, mChooserTitle);
        activity.startActivityForResult(chooser, mPickImageRequestCode);
    }

    private static void startChooser2(Activity activity) {
        Intent chooser = getPickImageIntent(activity, mChooserTitle);
        activity.startActivityForResult(chooser, mPickImageRequestCode);
    }

    /**
     * Get an intent for picking an image from the camera and/or the gallery.
     *
     * @param context      a context to access the file system
     * @param chooserTitle the title to use for the chooser UI
     * @return an Intent that can be used to select the source from which an image should be retrieved, or null.
     */
    public static Intent getPickImageIntent(Context context, String chooserTitle) {

        List<Intent> allIntents = new ArrayList<Intent>();

        // Gallery intents
        if (!mCameraOnly) {
            Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            allIntents = addIntentsToList(context, allIntents, galleryIntent);
        }

        // The camera is offered unless the request is gallery-only without camera-only. It also
        // needs one of two things: CAMERA is absent from the manifest, or hasCameraAccess passes.
        // When an app declares CAMERA but has not been granted it, Android rejects
        // ACTION_IMAGE_CAPTURE, which is why the manifest is checked first.
        boolean includeCamera = (!mGalleryOnly || mCameraOnly) && (!appManifestContainsPermission(context, Manifest.permission.CAMERA) || hasCameraAccess(context));
        if (includeCamera) {

            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            captureIntent.putExtra("return-data", true);
            captureIntent.putExtra("requestCode", mPickImageRequestCode);

            // vendor-specific extras to preselect the camera facing
            if (!android.os.Build.MANUFACTURER.contains("HONOR"))
                if (mCameraFacing == 0) {
                    captureIntent.putExtra("com.google.assistant.extra.USE_FRONT_CAMERA", false);
                    captureIntent.putExtra("android.intent.extra.USE_FRONT_CAMERA", false);
                    captureIntent.putExtra("android.intent.extras.LENS_FACING_FRONT", 0);
                    captureIntent.putExtra("android.intent.extras.CAMERA_FACING", 0);
                    captureIntent.putExtra("camerafacing", "back");
                    captureIntent.putExtra("previous_mode", "Selfie");
                    captureIntent.putExtra("default_camera", "0");
                    captureIntent.putExtra("default_mode", "com.huawei.camera2.mode.photo.PhotoMode");
                } else {
                    captureIntent.putExtra("com.google.assistant.extra.USE_FRONT_CAMERA", true);
                    captureIntent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);
                    captureIntent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1);
                    captureIntent.putExtra("android.intent.extras.CAMERA_FACING", 1);
                    captureIntent.putExtra("camerafacing", "front");
                    captureIntent.putExtra("previous_mode", "Selfie");
                    captureIntent.putExtra("default_camera", "1");
                    captureIntent.putExtra("default_mode", "com.huawei.camera2.mode.photo.PhotoMode");
                }

            // The authority must match the FileProvider declared in the app manifest and the one
            // used when the result is read back. The file name is the request code, so repeated
            // picks with the same code reuse one temp file.
            Uri outputFileUri = FileProvider.getUriForFile(context, "com.dalsaren.humanos.provider", ImagePickerUtils.getTemporalFile(context, String.valueOf(mPickImageRequestCode)));
            // "output" is the same key as MediaStore.EXTRA_OUTPUT. The camera app writes the
            // full-size picture to this Uri instead of returning it in the result.
            String keyUri = "output";
            captureIntent.putExtra(keyUri, outputFileUri);

            allIntents = addIntentsToList(context, allIntents, captureIntent);
        }

        Intent target = null;
        if (allIntents.size() > 0) {
            // The last collected intent becomes the chooser's main target, and the others are
            // shown as extra initial entries. With a single intent the extra array is empty. When
            // nothing resolves, null is returned and no chooser is built.
            target = Intent.createChooser(allIntents.remove(allIntents.size() - 1), chooserTitle);
            target.putExtra(Intent.EXTRA_INITIAL_INTENTS, allIntents.toArray(new Parcelable[allIntents.size()]));
        }
        return target;
    }

    /**
     * Get an intent for picking an image from the camera and/or the gallery. For camera-only requests the
     * capture intent is returned directly instead of a chooser.
     *
     * @param context      a context to access the file system
     * @param chooserTitle the title to use for the chooser UI
     * @return an Intent that can be used to select the source from which an image should be retrieved, or null.
     */
    public static Intent getPickImageIntentWithIntentSelect(Context context, String chooserTitle) {

        List<Intent> allIntents = new ArrayList<Intent>();

        // Gallery intents
        if (!mCameraOnly) {
            Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            allIntents = addIntentsToList(context, allIntents, galleryIntent);
        }

        boolean includeCamera = (!mGalleryOnly || mCameraOnly) && (!appManifestContainsPermission(context, Manifest.permission.CAMERA) || hasCameraAccess(context));
        if (includeCamera) {

            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            captureIntent.putExtra("return-data", true);

            Uri outputFileUri = FileProvider.getUriForFile(context, "com.dalsaren.humanos.provider", ImagePickerUtils.getTemporalFile(context, String.valueOf(mPickImageRequestCode)));
            String keyUri = "output";
            captureIntent.putExtra(keyUri, outputFileUri);

            // Camera-only requests skip addIntentsToList, so the returned intent is not pinned to
            // a package and the system-app filter does not apply. No facing extras are set in this
            // method.
            if (mCameraOnly) {
                return captureIntent;
            }

            allIntents = addIntentsToList(context, allIntents, captureIntent);
        }

        Intent target = null;
        if (allIntents.size() > 0) {
            target = Intent.createChooser(allIntents.remove(allIntents.size() - 1), chooserTitle);
            target.putExtra(Intent.EXTRA_INITIAL_INTENTS, allIntents.toArray(new Parcelable[allIntents.size()]));
        }

        return target;
    }

    /**
     * Add all intents of a certain type to a list of intents.
     *
     * @param context         the activity
     * @param list            the list
     * @param intentWithExtra the intent of a certain type from which all available sub-intents should be added
     */
    private static List<Intent> addIntentsToList(Context context, List<Intent> list, Intent intentWithExtra) {
        Log.i(TAG, "Adding intents of type: " + intentWithExtra.getAction());
        // Each resolving activity gets its own copy of the intent, pinned with setPackage, so the
        // chooser lists every app as a separate entry. The passed list is changed in place and
        // returned as is.
        List<ResolveInfo> intentActivities = context.getPackageManager().queryIntentActivities(intentWithExtra, 0);
        for (ResolveInfo resolveInfo : intentActivities) {
            if (mSystemCameraOnly) {
                // Only apps with FLAG_SYSTEM set are kept; third-party camera and gallery apps are
                // dropped.
                boolean isSystem = (resolveInfo.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0;
                if (isSystem) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    Intent intent = new Intent(intentWithExtra);
                    intent.setPackage(packageName);
                    list.add(intent);
                    Log.i(TAG, "App package: " + packageName);
                }
            } else {
                String packageName = resolveInfo.activityInfo.packageName;
                Intent intent = new Intent(intentWithExtra);
                intent.setPackage(packageName);
                list.add(intent);
                Log.i(TAG, "App package: " + packageName);
            }
        }
        return list;
    }

    /**
     * Check if the app has access to the camera. Up to Android 10 this checks whether the CAMERA permission
     * has been granted, on later versions whether the system has a camera feature.
     *
     * @param context the application context
     * @return true if it seems like the app has access to the camera
     */
    private static boolean hasCameraAccess(Context context) {
        int permissionCheck;
        // Up to Android 10 this checks the granted CAMERA permission. On later versions it only
        // checks that the device has a camera feature.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            permissionCheck = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);

            return permissionCheck == PackageManager.PERMISSION_GRANTED;
        }

        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }


    /**
     * Check if the permission is declared in the Android manifest
     *
     * @param context    the application context
     * @param permission the permission to be checked
     * @return true if the permission has been added in the application manifest, false otherwise
     */
    private static boolean appManifestContainsPermission(Context context, String permission) {
        PackageManager pm = context.getPackageManager();
        String[] requestedPermissions = null;
        try {
            // Returns false when the package is not found, when no permissions are declared, or
            // when the list is empty.
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (packageInfo != null) {
                requestedPermissions = packageInfo.requestedPermissions;
            }
            if (requestedPermissions == null) {
                return false;
            }
            if (requestedPermissions.length > 0) {
                List<String> requestedPermissionsList = Arrays.asList(requestedPermissions);
                return requestedPermissionsList.contains(permission);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Get the bitmap from the activity result.
     *
     * @param context                  the activity context
     * @param requestCodeFromOnResults the request code received from the onActivityResult() method
     * @param resultCode               the result code received from the onActivityResult() method
     * @param imageReturnedIntent      the intent received from the onActivityResult() method
     * @return bitmap or NULL
     */
    public static Bitmap getImageFromResult(Context context, int requestCodeFromOnResults, int resultCode, Intent imageReturnedIntent) {
        Log.i(TAG, "getImageFromResult() called with: resultCode = [" + resultCode + "]");
        Bitmap bitmap = null;

        if (resultCode == Activity.RESULT_OK && requestCodeFromOnResults == mPickImageRequestCode) {
            File pictureFile = ImagePickerUtils.getTemporalFile(context, String.valueOf(mPickImageRequestCode));
            Uri selectedImage;
            // A null intent, null data, or data whose text contains the temp file path all mean
            // the camera wrote to the output file. Only a foreign Uri is treated as a gallery
            // pick.
            boolean isCamera = (imageReturnedIntent == null ||
                    imageReturnedIntent.getData() == null ||
                    imageReturnedIntent.getData().toString().contains(pictureFile.toString()));
            if (isCamera) {     /** CAMERA **/
                selectedImage = FileProvider.getUriForFile(context, "com.dalsaren.humanos.provider", pictureFile);
            } else {            /** ALBUM **/
                selectedImage = imageReturnedIntent.getData();
            }
            Log.i(TAG, "selectedImage: " + selectedImage);
            // decodeBitmap returns null if the Uri cannot be opened, and that null is passed to
            // the rotation step.
            bitmap = decodeBitmap(context, selectedImage);
            int rotation = ImageRotator.getRotation(context, selectedImage, isCamera);
            bitmap = ImageRotator.rotate(bitmap, rotation);
        }
        return bitmap;
    }

    /**
     * Get the image path from the activity result.
     *
     * @param context                  the activity context
     * @param requestCodeFromOnResults the request code received from the onActivityResult() method
     * @param resultCode               the result code received from the onActivityResult() method
     * @param imageReturnedIntent      the intent received from the onActivityResult() method
     * @return imagePath or NULL
     */
    public static String getImagePathFromResult(Context context, int requestCodeFromOnResults, int resultCode, Intent imageReturnedIntent) {
        Log.i(TAG, "getImagePathFromResult() called with: resultCode = [" + resultCode + "]");
        Uri selectedImage = null;
        if (resultCode == Activity.RESULT_OK && requestCodeFromOnResults == mPickImageRequestCode) {
            File pictureFile = ImagePickerUtils.getTemporalFile(context, String.valueOf(mPickImageRequestCode));
            // The camera branch returns the temp file path without checking that the file exists.
            // Gallery picks are copied to a new file by getFilePathFromUri.
            if (imageReturnedIntent != null && imageReturnedIntent.getData() != null &&
                    !imageReturnedIntent.getData().toString().contains(pictureFile.toString())) {
                selectedImage = imageReturnedIntent.getData();
                Log.i(TAG, "selectedImage: " + selectedImage);
            } else {
                return pictureFile.getAbsolutePath();
            }
        }
        if (selectedImage == null) return null;

        return getFilePathFromUri(context, selectedImage);
    }

    private static String getFilePathFromUri(Context context, Uri selectedImage) {
        // Only Uris with an authority, such as content Uris, are handled. Any other Uri yields
        // null.
        String uriString = selectedImage.getAuthority();

        if (uriString != null) {
            InputStream initialStream = null;
            try {
                initialStream = context.getContentResolver().openInputStream(selectedImage);

                // The full image is decoded without sampling and re-saved. The file name is the
                // hash code of the Uri path, so the same path always maps to the same name, and
                // that name may be negative.
                Bitmap bitmap = BitmapFactory.decodeStream(initialStream);

                return ImagePickerUtils.savePicture(context, bitmap, String.valueOf(selectedImage.getPath().hashCode()));

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (initialStream != null) {
                        initialStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }


    /**
     * Get the input stream from the activity result.
     *
     * @param context                  the activity context
     * @param requestCodeFromOnResults the request code received from the onActivityResult() method
     * @param resultCode               the result code received from the onActivityResult() method
     * @param imageReturnedIntent      the intent received from the onActivityResult() method
     * @return inputStream or NULL
     */
    public static InputStream getInputStreamFromResult(Context context, int requestCodeFromOnResults, int resultCode, Intent imageReturnedIntent) {
        Log.i(TAG, "getFileFromResult() called with: resultCode = [" + resultCode + "]");
        // The caller owns the returned stream and must close it. Null is returned on a mismatched
        // request code, a non-OK result, or when the file cannot be opened.
        if (resultCode == Activity.RESULT_OK && requestCodeFromOnResults == mPickImageRequestCode) {
            File pictureFile = ImagePickerUtils.getTemporalFile(context, String.valueOf(mPickImageRequestCode));
            Uri selectedImage;
            boolean isCamera = (imageReturnedIntent == null ||
                    imageReturnedIntent.getData() == null ||
                    imageReturnedIntent.getData().toString().contains(pictureFile.toString()));
            if (isCamera) {     /** CAMERA **/
                selectedImage = FileProvider.getUriForFile(context, "com.dalsaren.humanos.provider", pictureFile);
            } else {            /** ALBUM **/
                selectedImage = imageReturnedIntent.getData();
            }
            Log.i(TAG, "selectedImage: " + selectedImage);
            try {
                if (isCamera) { /** CAMERA **/
                    // The camera case reads the temp file directly instead of going through the
                    // FileProvider Uri built above.
                    return new FileInputStream(pictureFile);
                } else {            /** ALBUM **/
                    return context.getContentResolver().openInputStream(selectedImage);
                }
            } catch (FileNotFoundException e) {
                Log.e(TAG, "Could not open input stream for: " + selectedImage);
            }
        }
        return null;
    }


    /**
     * Creates a bitmap from a single image Uri.
     *
     * @param context the activity
     * @param uri     Uri of an image
     * @return a bitmap
     */
    private static Bitmap decodeBitmap(Context context, Uri uri) {
        Bitmap bitmap = null;
        try {
            AssetFileDescriptor fileDescriptor = context.getContentResolver().openAssetFileDescriptor(uri, "r");

            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the image size and allocates no pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFileDescriptor(fileDescriptor.getFileDescriptor(), null, options);

            // This picks the largest sample size at which both sides still meet the minimums,
            // falling back to 1. Example with 4000x3000 and the 400x400 default: 8 gives 500x375,
            // where the height is too small; 4 gives 1000x750, which passes, so the scale is 4. If
            // the bounds could not be read, outWidth is -1 and the scale ends at 1.
            int[] samples = new int[]{8, 4, 2, 1};
            int scale = 1;
            for (int inSampleSize : samples) {
                scale = inSampleSize;

                // break at this quality
                int width = options.outWidth / scale;
                int height = options.outHeight / scale;
                if (width >= minWidthQuality && height >= minHeightQuality) {
                    break;
                }
            }

            // A fresh Options object clears inJustDecodeBounds so that the second pass decodes
            // pixels.
            options = new BitmapFactory.Options();
            options.inSampleSize = scale;
            bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor.getFileDescriptor(), null, options);
            if (bitmap != null) {
                Log.i(TAG, "Loaded image with sample size " + options.inSampleSize + "\t\tBitmap width: " + bitmap.getWidth() + "\theight: " + bitmap.getHeight());
            }

            // The descriptor is closed only on the success path. If an exception is thrown, it is
            // left open.
            fileDescriptor.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }


    /**
     * Set min quality (default 400)
     *
     * @param minWidth  min width
     * @param minHeight min height
     */
    public static void setMinQuality(int minWidth, int minHeight) {
        // These limits apply to every later decode in the process. With values of 0 or below, the
        // first size check always passes and the sample size is always 8.
        minWidthQuality = minWidth;
        minHeightQuality = minHeight;
    }

    /**
     * Requests the permission on the first attempt or if a rationale should be shown, otherwise offers to open the app settings.
     */
    private static void askForPermission(Activity activity, String permission, Integer requestCode) {
        // shouldShowRequestPermissionRationale is false both before the first request and after
        // the user has chosen not to be asked again. The first attempt in this process always shows
        // the system prompt; after that, a false value shows the settings dialog instead.
        if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
            if (!mPermissionRequested || ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                mPermissionRequested = true;
                // The result comes back to the activity under PERMISSION_REQ_CODE. The pick is not
                // restarted here, so the caller has to call it again once permission is granted.
                ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
            } else {
                new AlertDialog.Builder(activity)
                        .setTitle("Permissions Required")
                        .setMessage("You have forcefully denied camera permission for this action. Please open settings, go to permissions and allow them.")
                        .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
                                // NEW_TASK opens the app details screen as its own task instead of
                                // inside this activity's task.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                activity.startActivity(intent);
                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // do nothing
                            }
                        })
                        .setCancelable(false)
                        .create()
                        .show();
            }
        }
    }
}
