/*
 * Fills a circle in one solid color set through setFillColor, and each draw call paints it on the
 * given canvas at the caller's center and radius.
 */
package com.zensavo.cookeat.widget.weighingview.drawing;

import android.graphics.Canvas;
import android.graphics.Paint;

public class CircleDrawing {

    private Paint circlePaint;

    public CircleDrawing() {
        circlePaint = new Paint();
        circlePaint.setStyle(Paint.Style.FILL);
    }

    public void setFillColor(int color) {
        circlePaint.setColor(color);
    }

    public void draw(Canvas canvas, float cx, float cy, float radius) {
        canvas.drawCircle(cx, cy, radius, circlePaint);
    }
}
