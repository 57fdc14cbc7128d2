/*
 * Draws a circular progress gauge: a background arc in the secondary color, then an arc from the
 * same start in the primary color whose length is progress divided by max, times the sweep.
 * setOffset leaves a gap centered on the bottom of the circle.
 */
package com.zensavo.cookeat.widget.weighingview.drawing;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class ProgressDrawing {
    private Paint mCirclePaint;

    private static final float REFERENCE_ANGLE = 90f;
    private static final float CIRCLE_ANGLE = 360f;

    private int mProgressPrimaryColor;
    private int mProgressSecondaryColor;

    private int mMax;
    private float mStartAngle;
    private float mSweepAngle;

    public ProgressDrawing() {
        mCirclePaint = new Paint();
        mCirclePaint.setAntiAlias(true);
            /* init paint at construction time */
        mCirclePaint.setColor(mProgressSecondaryColor);
        mCirclePaint.setStrokeCap(Paint.Cap.ROUND);
        mCirclePaint.setStyle(Paint.Style.STROKE);
    }

    public void setProgressStrokeWidth(float width) {
        mCirclePaint.setStrokeWidth(width);
    }

    public void setProgressSecondaryColor(int color) {
        mProgressSecondaryColor = color;
    }

    public void setProgressPrimaryColor(int color) {
        mProgressPrimaryColor = color;
    }

    /**
     * Canvas angles run clockwise from the right, so 90 is the bottom. Offset 30 gives start 120
     * and sweep 300, leaving a 60-degree gap at the bottom.
     */
    public void setOffset(int offset) {
        mStartAngle = REFERENCE_ANGLE + offset;
        mSweepAngle = CIRCLE_ANGLE - (offset * 2);
    }

    public void setMax(int max) {
        mMax = max;
    }

    public void draw(Canvas canvas, RectF rect, float progress) {
        mCirclePaint.setColor(mProgressSecondaryColor);
        canvas.drawArc(rect, mStartAngle, mSweepAngle, false, mCirclePaint);

        // max should be nonzero here because the sweep is divided by it. With sweep 300 and max
        // 100, progress 50 gives 150 degrees.
        float actualAngle = progress * (mSweepAngle / mMax);
        if (actualAngle != 0) {
            /* draw progress in different color */
            mCirclePaint.setColor(mProgressPrimaryColor);
            canvas.drawArc(rect, mStartAngle, actualAngle, false, mCirclePaint);
        }
    }
}
