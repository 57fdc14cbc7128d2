/*
 * Draws a circular gauge: a filled back circle, a progress arc and a range arc on one shared oval,
 * and a cursor dot at the arc's current end, with a translucent white overlay when disabled.
 * Constructors call initAttributes first, so the theme colors and mMax are set before init hands
 * them to the four drawing helpers; init then calls setStartOffset, which needs those helpers.
 * Setters store a value and invalidate, and onDraw pushes the stored widths and radius into the
 * helpers on every draw.
 */
package com.zensavo.cookeat.widget.weighingview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.zensavo.cookeat.R;
import com.zensavo.cookeat.utils.Utils;
import com.zensavo.cookeat.widget.weighingview.drawing.CircleDrawing;
import com.zensavo.cookeat.widget.weighingview.drawing.CursorDrawing;
import com.zensavo.cookeat.widget.weighingview.drawing.ProgressDrawing;
import com.zensavo.cookeat.widget.weighingview.drawing.RangeDrawing;
import com.zensavo.mod_android_cookeat_charte.CharteUtils;

/**
 * Weighing view is a view used to show ingredient progress despite of the quantity needed and weigh of the current portion
 * put into the device.
 */
public class WeighingProgressView extends View {

    /**
     * onDraw multiplies the smaller half-size of the canvas by the first factor to get the ring
     * radius, and that radius by the second to get the back circle radius.
     */
    private static final float PROGRESS_RADIUS_FACTOR = 0.90625f;
    private static final float BACKGROUND_RADIUS_FACTOR = 0.86666667f;
    private static final int ALPHA_COLOR = Color.parseColor("#80FFFFFF");
    /**
     * Desired width and height in dp that onMeasure uses when the parent does not impose a size.
     */
    private static final int MIN_SIZE = 160;
    /**
     * Degrees left out at the start; setStartOffset derives the sweep as 360 - 2 * offset, so 40
     * gives a 280 degree arc.
     */
    private static final int START_OFFSET = 40;
    private static final int CIRCLE_ANGLE = 360;
    /**
     * Upper clamp for setRange, which keeps the range within 0..100.
     */
    private static final float RANGE_MAX = 100;


    private float mProgress = 0;
    private int mMax;
    private int mMin = 0;
    private int mStartOffset = 0;
    private int mSweepAngle = 0;
    private float mProgressStrokeWidth = 0;
    private float mCursorStrokeWidth = 0;
    private float mProgressIndicatorRadius = 0;
    private float mProgressRadius = -1;
    private float mBackCircleRadius = -1;
    private int mBackCircleColor;
    private int mProgressPrimaryColor;
    private int mProgressSecondaryColor;
    private int mCursorFillColor;
    private ProgressDrawing mProgressDrawing;
    private RangeDrawing mRangeDrawing;
    private CircleDrawing mCircleDrawing;
    private CursorDrawing mCursorDrawing;

    private RectF mOval;

    public WeighingProgressView(Context context) {
        super(context);

        initAttributes();
        init();
    }

    public WeighingProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initAttributes();
        init();
    }

    public WeighingProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAttributes();
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // EXACTLY takes the given size and AT_MOST caps 160dp at the limit. An UNSPECIFIED side
        // copies the other side, so the view tends to be square; for example, width EXACTLY 300
        // with height AT_MOST 500 gives 300 x 300. When both sides are UNSPECIFIED the view falls
        // back to 160dp square.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int desiredWidth = Utils.dpToPx(MIN_SIZE);
        int desiredHeight = Utils.dpToPx(MIN_SIZE);

        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        int width;
        int height;

        if (widthSpecMode == MeasureSpec.EXACTLY) {
            width = widthSpecSize;
        } else if (widthSpecMode == MeasureSpec.AT_MOST) {
            width = Math.min(desiredWidth, widthSpecSize);
        } else {
            width = heightSpecSize;
        }

        if (heightSpecMode == MeasureSpec.EXACTLY) {
            height = heightSpecSize;
        } else if (heightSpecMode == MeasureSpec.AT_MOST) {
            if (widthSpecMode == MeasureSpec.EXACTLY) {
                height = Math.min(heightSpecSize, width);
            } else {
                height = Math.min(desiredHeight, heightSpecSize);
            }
        } else {
            height = width;
        }

        if (widthSpecMode == MeasureSpec.UNSPECIFIED && heightSpecMode == MeasureSpec.UNSPECIFIED) {
            width = desiredWidth;
            height = desiredHeight;
        }

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Back to the -1 sentinel so the next onDraw recomputes both radii from the new size.
        mProgressRadius = -1;
        mBackCircleRadius = -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // getWidth() / 2 is integer division before it becomes a float, so a width of 161 gives a
        // center of 80.0.
        float xCenter = canvas.getWidth() / 2;
        float yCenter = canvas.getHeight() / 2;

        // -1 means not yet computed, so the radii are set on the first draw after each size change. With a half-size
        // of 80, the radius is (int) 72.5 = 72 and the back circle 72 * 0.86666667 = 62.4.
        if (mProgressRadius == -1) {
            mProgressRadius = (int) (Math.min(xCenter, yCenter) * PROGRESS_RADIUS_FACTOR);
        }

        if (mBackCircleRadius == -1) {
            mBackCircleRadius = mProgressRadius * BACKGROUND_RADIUS_FACTOR;
        }

        // Pushed on every draw, so the width and radius setters never touch the helpers directly.
        mRangeDrawing.setProgressStrokeWidth(mProgressStrokeWidth);
        mProgressDrawing.setProgressStrokeWidth(mProgressStrokeWidth);
        mCursorDrawing.setRadius(mProgressIndicatorRadius);
        mCursorDrawing.setStrokeWidth(mCursorStrokeWidth);

        mCircleDrawing.draw(canvas, xCenter, yCenter, mBackCircleRadius);

        mOval.set(xCenter - mProgressRadius, yCenter - mProgressRadius, xCenter + mProgressRadius, yCenter + mProgressRadius);

        mProgressDrawing.draw(canvas, mOval, mProgress);
        mRangeDrawing.draw(canvas, mOval, mProgress);

        // Cursor position as a fraction of a full turn: offset/360 plus the swept share. With
        // offset 40, sweep 280, progress 50 and max 100: 40/360 + 280/360 * 0.5 = 0.5. A max of 0
        // is tested first to avoid dividing by zero.
        float endAngle = (float) mStartOffset / CIRCLE_ANGLE + (float) mSweepAngle / CIRCLE_ANGLE * (mMax == 0 ? 0 : mProgress / mMax);

        // Angle 2π(1 - endAngle): at 0.5, sin = 0 and cos = -1, so the cursor sits straight above
        // the center; at the start fraction 40/360 it falls below and to the left.
        float xCursor = xCenter + (float) (mProgressRadius * Math.sin(2 * Math.PI * (1.0 - endAngle)));
        float yCursor = yCenter + (float) (mProgressRadius * Math.cos(2 * Math.PI * (1.0 - endAngle)));

        mCursorDrawing.draw(canvas, xCursor, yCursor);

        // Drawn last so the translucent overlay covers every layer.
        if (!isEnabled()) {
            canvas.drawColor(ALPHA_COLOR);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        invalidate();
    }

    public void setStartOffset(int startOffset) {
        mStartOffset = startOffset;
        mSweepAngle = CIRCLE_ANGLE - mStartOffset * 2;

        mProgressDrawing.setOffset(mStartOffset);
        mRangeDrawing.setSweepAngle(mSweepAngle);

        invalidate();
    }

    public float getProgress() {
        return mProgress;
    }

    /**
     * Clamps to 0..mMax, so 120 with a max of 100 stores 100; the lower bound is 0, not mMin.
     */
    public void setProgress(float progress) {
        mProgress = Math.min(progress < 0 ? 0 : progress, mMax);

        invalidate();
    }

    public void setRange(float range) {
        // Clamps to 0..RANGE_MAX, so 150 becomes 100 and -5 becomes 0.
        mRangeDrawing.setRange(Math.max(0, Math.min(range, RANGE_MAX)));

        invalidate();
    }

    public void setMax(int max) {
        // A max below mMin is raised to mMin. The null checks are needed because initAttributes
        // calls setMax before init has created the helpers.
        if (max < mMin) {
            mMax = mMin;
        } else {
            mMax = max;
        }

        if (mRangeDrawing != null) {
            mRangeDrawing.setMax(mMax);
        }

        if (mProgressDrawing != null) {
            mProgressDrawing.setMax(mMax);
        }

        invalidate();
    }

    public void setMin(int min) {
        // Clamps to 0..mMax; within this class mMin is used only as setMax's lower bound.
        if (min < 0) {
            mMin = 0;
        } else if (min > mMax) {
            mMin = mMax;
        } else {
            mMin = min;
        }

        invalidate();
    }

    public void setProgressStrokeWidth(float strokeWidth) {
        mProgressStrokeWidth = strokeWidth;

        invalidate();
    }

    public void setProgressIndicatorRadius(float radius) {
        mProgressIndicatorRadius = radius;

        invalidate();
    }

    public void setProgressCursorStrokeWidth(float strokeWidth) {
        mCursorStrokeWidth = strokeWidth;

        invalidate();
    }

    private void init() {
        // The cursor fill color also serves as the range border color.
        mRangeDrawing = new RangeDrawing();
        mRangeDrawing.setBorderColor(mCursorFillColor);
        mRangeDrawing.setMax(mMax);
        mRangeDrawing.setProgressPrimaryColor(mProgressPrimaryColor);
        mRangeDrawing.setProgressSecondaryColor(mProgressSecondaryColor);
        mRangeDrawing.setProgressStrokeWidth(mProgressStrokeWidth);

        mProgressDrawing = new ProgressDrawing();
        mProgressDrawing.setMax(mMax);
        mProgressDrawing.setProgressPrimaryColor(mProgressPrimaryColor);
        mProgressDrawing.setProgressSecondaryColor(mProgressSecondaryColor);
        mProgressDrawing.setProgressStrokeWidth(mProgressStrokeWidth);

        mCircleDrawing = new CircleDrawing();
        mCircleDrawing.setFillColor(mBackCircleColor);

        mCursorDrawing = new CursorDrawing();
        mCursorDrawing.setFillColor(mCursorFillColor);
        mCursorDrawing.setStrokeColor(mProgressPrimaryColor);
        mCursorDrawing.setRadius(mProgressIndicatorRadius);
        mCursorDrawing.setStrokeWidth(mCursorStrokeWidth);

        mOval = new RectF();

        setStartOffset(START_OFFSET);
    }

    private void initAttributes() {
        mBackCircleColor = CharteUtils.getColor(getContext(), R.attr.gs_background_color_complementary);
        mProgressSecondaryColor = CharteUtils.getColor(getContext(), R.attr.gs_content_color_medium);
        mProgressPrimaryColor = CharteUtils.getColor(getContext(), R.attr.gs_accent_color_main);
        mCursorFillColor = CharteUtils.getColor(getContext(), R.attr.gs_background_color_main);

        // At this point mMax is still 0, so setMin(0) stays 0 before setMax(100) runs against that
        // minimum.
        setMin(0);
        setMax(100);
    }
}
