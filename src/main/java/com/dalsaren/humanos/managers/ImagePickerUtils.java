package com.dalsaren.humanos.managers;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Files of ImagePicker: the camera's temporary output file and copies of picked images, both in
 * the app's cache folder.
 */
public class ImagePickerUtils {

    public static File getTemporalFile(Context context, String payload) {
        return new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(),
                "tempImage_" + payload + ".jpg");
    }

    /**
     * Saves the bitmap as a JPEG named after the given name and returns its path, or null when it
     * cannot be written.
     */
    public static String savePicture(Context context, Bitmap bitmap, String imageSuffix) {
        File savedImage = getTemporalFile(context, imageSuffix);
        try (FileOutputStream fos = new FileOutputStream(savedImage)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            return savedImage.getAbsolutePath();
        } catch (IOException | NullPointerException e) {
            return null;
        }
    }
}
