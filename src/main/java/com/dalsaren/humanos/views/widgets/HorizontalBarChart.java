/*
 * Draws one stacked horizontal bar, scaled so that maxValue spans the full view width. onDraw
 * first fills the background, then draws the enabled segments left to right at their running
 * offset. It then walks a reversed copy of the data down from maxValue to draw the disabled
 * segments at offsets measured from the right end. setData stores a copy of the segments and the
 * scale and recreates the paints; nothing is drawn until data has been set.
 */
package com.dalsaren.humanos.views.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.dalsaren.humanos.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HorizontalBarChart extends View {

    /**
     * Resolved once, at construction, from the app resources.
     */
    private final int mDefaultBackgroundColor = getResources().getColor(R.color.progress_background);

    private Paint mPaint = new Paint();
    private Paint mPaintDisable = new Paint();
    private Paint mPaintBackground = new Paint();

    /**
     * Null until setData assigns it; onDraw returns early while it is null.
     */
    public ArrayList<HorizontalBarChartData> mData;
    /**
     * The total that maps to the full width; every segment value and offset is divided by it.
     */
    private double mMaxValue = 0.0;

    public HorizontalBarChart(Context context) {
        super(context);
    }

    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalBarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void init() {
        mPaint = new Paint();
        mPaintDisable = new Paint();
        mPaintBackground = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mData == null) { return; }
        // The drawable must be a BitmapDrawable for this cast, and it is fetched again on every
        // draw.
        Bitmap bmp = ((BitmapDrawable) getResources().getDrawable(R.drawable.lines_diagonal_striped)).getBitmap();

        mPaintBackground.setColor(mDefaultBackgroundColor);
        canvas.drawRect(0.0f, 0.0f, this.getMeasuredWidth(), this.getMeasuredHeight(), mPaintBackground);

        float curX = 0.0f;
        for (HorizontalBarChartData data : mData) {
            mPaint.setColor(data.getColor());
            // Offset and width are converted to percentages of maxValue and then to pixels of the
            // measured width.
            float valX = (float) (curX / mMaxValue * 100.0);
            float valEndX = (float) (data.getValue() / mMaxValue * 100.0);
            // A disabled segment leaves a gap here but still advances the offset, so later
            // segments stay in place.
            if (!data.getDisable()){
                canvas.drawRect((float) (this.getMeasuredWidth() * valX / 100.0), 0.0f,
                        (float) (this.getMeasuredWidth() * (valX + valEndX) / 100.0), this.getMeasuredHeight(), mPaint);
            }
            curX += data.getValue();
        }

        // Disabled segments are drawn from the right end, on a reversed copy
        ArrayList<HorizontalBarChartData> reversedData = new ArrayList<>(mData);
        Collections.reverse(reversedData);

        curX = (float) mMaxValue;
        // With maxValue 10, width 200 and segments 3, 2 (disabled), 5, the first pass draws 0 to
        // 60 and 100 to 200 pixels. Here the 5 takes curX to 5, and the disabled 2 is drawn from
        // 30% to 50%, which is 60 to 100 pixels, filling the gap. The positions line up with the
        // first pass only when the values add up to maxValue.
        for (HorizontalBarChartData data : reversedData) {
            mPaint.setColor(data.getColor());
            mPaintDisable.setDither(true);
            mPaintDisable.setShader(new BitmapShader(bmp, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
            float valX = (float) (curX / mMaxValue * 100.0);
            float valEndX = (float) (data.getValue() / mMaxValue * 100.0);
            // Disabled segments with a value of zero are not drawn.
            if (data.getDisable() && (data.getValue() > 0)) {
                canvas.drawRect((float) (this.getMeasuredWidth() * (valX - valEndX) / 100.0), 0.0f, (float) (this.getMeasuredWidth() * (valX) / 100.0), this.getMeasuredHeight(), mPaint);
            }
            curX -= data.getValue();
        }
    }

    /**
     * The list is copied shallowly, so later changes to the caller's list do not affect drawing,
     * while changes to the segment objects do. No redraw is requested here.
     */
    public void setData(List<HorizontalBarChartData> paramArrayList, double maxValue){
        mData = new ArrayList<>(paramArrayList);
        mMaxValue = maxValue;
        init();
    }
}
