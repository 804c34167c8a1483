// Stand-in for the KBY-AI face SDK's detected face: its box and liveness score.
package com.kbyai.facesdk;

public class FaceBox {
    public int x1;
    public int y1;
    public int x2;
    public int y2;
    public float liveness;
}
