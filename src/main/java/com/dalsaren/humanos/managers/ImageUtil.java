/*
 * Turns a bitmap into one Base64 string of its full-quality JPEG bytes, compressed in memory
 * without touching storage.
 */
package com.dalsaren.humanos.managers;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class ImageUtil {
    /**
     * The bitmap as JPEG, Base64-encoded without line breaks.
     */
    public static String convert(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
