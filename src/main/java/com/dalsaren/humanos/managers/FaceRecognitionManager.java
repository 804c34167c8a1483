/*
 * Lazily created singleton that activates the face SDK with a license key and initializes it with
 * the app's assets, using the context supplied by Contextor.
 */
package com.dalsaren.humanos.managers;

import android.content.Context;

import com.dalsaren.humanos.constants.Constant;
import com.kbyai.facesdk.FaceSDK;

public class FaceRecognitionManager {
    private static FaceRecognitionManager instance;
    private Context mContext;
    private boolean isActivated = false;

    private FaceRecognitionManager() {
        mContext = Contextor.getInstance().getContext();
        createService(mContext);
    }

    public static FaceRecognitionManager getInstance() {
        if(instance == null) {
            instance = new FaceRecognitionManager();
        }
        return instance;
    }

    /**
     * After a success, later calls return true at once; on any other result code the flag stays
     * false, so a later call tries activation again, and init runs only after activation succeeds.
     */
    public boolean createService(Context context) {
        if (!isActivated) {
            int ret = FaceSDK.setActivation(Constant.KBY_AI_FACE_RECOGNITION_LICENSE_KEY);
            if (ret == FaceSDK.SDK_SUCCESS) {
                FaceSDK.init(context.getAssets());
                isActivated = true;
            }
        }
        return isActivated;
    }
}
