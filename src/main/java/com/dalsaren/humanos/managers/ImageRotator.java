/*
 * Reads an image's EXIF orientation tag and turns it into a clockwise angle, and rotate then
 * applies that angle to the decoded bitmap to make it upright. getRotation answers 0 for anything
 * it cannot open or parse, and rotate returns its input for 0, so an unreadable image stays as it
 * was decoded.
 */
package com.dalsaren.humanos.managers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;

import androidx.exifinterface.media.ExifInterface;

import java.io.InputStream;

/**
 * Turns a picked or taken photo upright from its EXIF orientation.
 */
public class ImageRotator {

    public static int getRotation(Context context, Uri imageUri, boolean isCamera) {
        try (InputStream in = context.getContentResolver().openInputStream(imageUri)) {
            if (in == null) {
                return 0;
            }
            int orientation = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                // Mirrored and transposed orientations also land here, so they are left as
                // decoded.
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    public static Bitmap rotate(Bitmap bitmap, int degrees) {
        if (bitmap == null || degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Filtering smooths the rotated pixels; the result is a new bitmap, and the input is not
        // recycled.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
