package com.dalsaren.humanos.views.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Size;
import android.view.View;

import com.kbyai.facesdk.FaceBox;

import java.util.List;

/**
 * Transparent overlay above the camera preview that outlines each detected face. Box corners are
 * in frame pixels and are scaled to this view's size; null or an empty list clears the overlay.
 */
public class FaceView extends View {
    private final Paint mBoxPaint = new Paint();
    private Size mFrameSize;
    private List<FaceBox> mFaceBoxes;

    public FaceView(Context context) {
        this(context, null);
    }

    public FaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBoxPaint.setColor(Color.GREEN);
        mBoxPaint.setStyle(Paint.Style.STROKE);
        mBoxPaint.setStrokeWidth(6f);
    }

    public void setFrameSize(Size frameSize) {
        mFrameSize = frameSize;
    }

    public void setFaceBoxes(List<FaceBox> faceBoxes) {
        mFaceBoxes = faceBoxes;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mFaceBoxes == null || mFrameSize == null) {
            return;
        }
        float scaleX = (float) getWidth() / mFrameSize.getWidth();
        float scaleY = (float) getHeight() / mFrameSize.getHeight();
        for (FaceBox box : mFaceBoxes) {
            canvas.drawRect(box.x1 * scaleX, box.y1 * scaleY, box.x2 * scaleX, box.y2 * scaleY, mBoxPaint);
        }
    }
}
