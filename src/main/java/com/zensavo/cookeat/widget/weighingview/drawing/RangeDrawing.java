/*
 * Draws a target band centered on the top of a circular gauge, layered as a wide border arc, a
 * narrower inner arc, a primary-colored fill for the part of the band that progress has reached,
 * and a transparency overlay. Nothing is drawn until setRange gives a positive range.
 */
package com.zensavo.cookeat.widget.weighingview.drawing;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

public class RangeDrawing {
    private Paint mCirclePaint;

    private int mBorderColor;
    private int mProgressPrimaryColor;
    private int mProgressSecondaryColor;
    private int max;

    private float mProgressStrokeWidth;

    private float mRange = -1f;
    private float mSweepAngle = -1f;

    private static final int ALPHA_COLOR = Color.parseColor("#80FFFFFF");

    public RangeDrawing() {
        mCirclePaint = new Paint();
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setStrokeCap(Paint.Cap.ROUND);
        mCirclePaint.setStyle(Paint.Style.STROKE);
    }

    public void setBorderColor(int borderColor) {
        mBorderColor = borderColor;
    }

    public void setProgressPrimaryColor(int color) {
        mProgressPrimaryColor = color;
    }

    public void setProgressSecondaryColor(int color) {
        mProgressSecondaryColor = color;
    }

    public void setProgressStrokeWidth(float width) {
        mProgressStrokeWidth = width;
    }

    public void setRange(float range) {
        mRange = range;
    }

    public void setSweepAngle(float sweepAngle) {
        mSweepAngle = sweepAngle;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void draw(Canvas canvas, RectF rect, float progress) {
        if (mRange <= 0) return;

        mCirclePaint.setColor(mBorderColor);
        mCirclePaint.setStrokeWidth(mProgressStrokeWidth * 1.5f);
        canvas.drawArc(rect, computeArcAngle(mRange), computeSweepAngle(mRange), false, mCirclePaint);

        mCirclePaint.setColor(mProgressSecondaryColor);
        mCirclePaint.setStrokeWidth(mProgressStrokeWidth);
        // The inner arc uses half a unit less range than the border, and the border uses 1.5 times
        // the stroke width, so the border shows around the inner arc at its ends and sides.
        final float range = mRange - 0.5f;
        final float startAngle = computeArcAngle(range);
        final float sweepAngle = computeSweepAngle(range);
        canvas.drawArc(rect, startAngle, sweepAngle, false, mCirclePaint);

        /* progress inside the range */
        if (progress > (max - mRange) / 2f) {
            mCirclePaint.setColor(mProgressPrimaryColor);
            canvas.drawArc(rect, startAngle,
                    computeSweepAngle(Math.min(progress - ((max - mRange) / 2f), range)),
                    false, mCirclePaint);
        }

        // Add range transparency layer
        mCirclePaint.setColor(ALPHA_COLOR);
        canvas.drawArc(rect, startAngle, sweepAngle, false, mCirclePaint);
    }

    /**
     * Range is taken as a percentage of the gauge sweep, so range 20 with sweep 300 gives 60
     * degrees.
     */
    private float computeSweepAngle(float range) {
        return (range * mSweepAngle / 100);
    }

    /**
     * Subtracting half the sweep from 270, the top of the circle, centers the arc there. A
     * 60-degree sweep starts at 240.
     */
    private float computeArcAngle(float range) {
        return 270 - computeSweepAngle(range) / 2;
    }
}
