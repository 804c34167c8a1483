package com.dalsaren.humanos.activities;

/**
 * Holds the steps that FaceRecognitionActivityKt shows while it matches a face.
 */
public class FaceRecognitionActivity {

    public enum enumFaceDescResult {
        FindingFace,
        Verifying,
        FaceNotMatch,
        FaceMatch
    }
}
