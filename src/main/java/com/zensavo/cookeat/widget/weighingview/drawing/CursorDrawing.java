/*
 * Draws a cursor dot as a filled circle with an outline stroke on top, keeping its radius, colors
 * and stroke width between draw calls.
 */
package com.zensavo.cookeat.widget.weighingview.drawing;

import android.graphics.Canvas;
import android.graphics.Paint;

public class CursorDrawing {

    private Paint cursorPaint;
    private int mStrokeColor;
    private int mFillColor;
    private float mRadius;

    public CursorDrawing() {
        cursorPaint = new Paint();
        cursorPaint.setAntiAlias(true);
    }

    public void setStrokeWidth(float strokeWidth) {
        cursorPaint.setStrokeWidth(strokeWidth);
    }

    public void setRadius(float radius) {
        mRadius = radius;
    }

    public void setStrokeColor(int strokeColor) {
        mStrokeColor = strokeColor;
    }

    public void setFillColor(int fillColor) {
        mFillColor = fillColor;
    }


    /**
     * One Paint serves both passes, so its color and style are reset each time. The fill goes
     * first so the outline lands on top at the same radius. The radius stays zero until setRadius
     * is called.
     */
    public void draw(Canvas canvas, float cx, float cy) {
        cursorPaint.setColor(mFillColor);
        cursorPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(cx, cy, mRadius, cursorPaint);

        cursorPaint.setColor(mStrokeColor);
        cursorPaint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(cx, cy, mRadius, cursorPaint);
    }
}
