/*
 * Draws a thin dashed separator at the bottom edge of each visible row except the last, on top of
 * the rows.
 */
package com.zensavo.mod.comment.ui.adapters;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * A dotted line under each comment but the last.
 */
public class DottedItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DottedItemDecoration(Context context) {
        // Converts 2 dp to pixels; at density 3 this is 6 px, which gives a 3 px stroke with
        // dashes 6 px on and 6 px off.
        float dot = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, context.getResources().getDisplayMetrics());
        mPaint.setColor(0xFF9E9E9E);
        mPaint.setStrokeWidth(dot / 2);
        mPaint.setPathEffect(new DashPathEffect(new float[]{dot, dot}, 0));
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Stops one short of the child count, so the last laid-out row gets no line; each line
        // stays within the list's horizontal padding.
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            float y = child.getBottom();
            canvas.drawLine(parent.getPaddingLeft(), y, parent.getWidth() - parent.getPaddingRight(), y, mPaint);
        }
    }
}
