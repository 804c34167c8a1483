// Stand-in for the KBY-AI face SDK (not served): face detection and matching are not rebuilt here.
// Its licence check stays in force: setActivation refuses every key, so the SDK is never ready.
package com.kbyai.facesdk;

import android.content.res.AssetManager;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class FaceSDK {
    public static final int SDK_SUCCESS = 0;
    public static final int SDK_NOT_ACTIVATED = -2;

    public static int setActivation(String license) {
        return SDK_NOT_ACTIVATED;
    }

    public static int init(AssetManager assetManager) {
        return SDK_NOT_ACTIVATED;
    }

    public static Bitmap yuv2Bitmap(byte[] nv21, int width, int height, int orientation) {
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    public static List<FaceBox> faceDetection(Bitmap bitmap, FaceDetectionParam param) {
        return new ArrayList<>();
    }

    public static byte[] templateExtraction(Bitmap bitmap, FaceBox faceBox) {
        return new byte[0];
    }

    public static float similarityCalculation(byte[] template1, byte[] template2) {
        return 0f;
    }
}
