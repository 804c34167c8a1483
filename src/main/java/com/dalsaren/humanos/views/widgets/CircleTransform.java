/*
 * A Glide bitmap transformation that crops each image to a circle sized to the target, through
 * TransformationUtils.circleCrop with Glide's bitmap pool.
 */
package com.dalsaren.humanos.views.widgets;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Crops an image to a circle, for avatars.
 */
public class CircleTransform extends BitmapTransformation {

    /**
     * The class name as UTF-8 bytes, fed into the disk cache key so that circle-cropped results
     * are cached apart from other transformations.
     */
    private static final byte[] ID_BYTES = CircleTransform.class.getName().getBytes(StandardCharsets.UTF_8);

    public CircleTransform(Context context) {
        super();
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    /**
     * All instances are equal and share one fixed hash, so Glide treats them as one transformation
     * in its memory-cache keys.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof CircleTransform;
    }

    @Override
    public int hashCode() {
        return CircleTransform.class.getName().hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }
}
