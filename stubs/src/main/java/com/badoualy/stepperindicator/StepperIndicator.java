// Stand-in for StepperIndicator (com.badoualy, not served by any registry here): a row of step
// circles joined by lines; steps before the current one are filled, the current one is ringed.
package com.badoualy.stepperindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class StepperIndicator extends View {
    private final Paint mDonePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTodoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private int mStepCount = 2;
    private int mCurrentStep;

    public StepperIndicator(Context context) {
        this(context, null);
    }

    public StepperIndicator(Context context, AttributeSet attrs) {
        // Only the constructor's context and attributes reach the base view here; none of the
        // library's own XML attributes (step count, colours, sizes) are read, so those set in a
        // layout have no effect in this stub.
        super(context, attrs);
        mRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        TypedValue accent = new TypedValue();
        boolean themed = context.getTheme().resolveAttribute(android.R.attr.colorAccent, accent, true);
        mDonePaint.setColor(themed && accent.type >= TypedValue.TYPE_FIRST_COLOR_INT ? accent.data : 0xFF3F51B5);
        mTodoPaint.setColor(0xFFB0B0B0);
        mTodoPaint.setStyle(Paint.Style.STROKE);
        mTodoPaint.setStrokeWidth(mRadius / 4);
    }

    public void setStepCount(int stepCount) {
        mStepCount = Math.max(stepCount, 1);
        mCurrentStep = Math.min(mCurrentStep, mStepCount - 1);
        requestLayout();
        invalidate();
    }

    public void setCurrentStep(int currentStep) {
        mCurrentStep = Math.max(0, Math.min(currentStep, mStepCount - 1));
        // The new step shows on the next redraw with no animation, unlike the library, which
        // animates the move between steps.
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (mRadius * 3) + getPaddingTop() + getPaddingBottom();
        int width = (int) (mRadius * 4 * mStepCount) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft() + mRadius * 1.5f;
        float right = getWidth() - getPaddingRight() - mRadius * 1.5f;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float step = mStepCount > 1 ? (right - left) / (mStepCount - 1) : 0;
        for (int i = 0; i < mStepCount; i++) {
            float x = mStepCount > 1 ? left + step * i : getWidth() / 2f;
            if (i < mStepCount - 1) {
                canvas.drawLine(x + mRadius, y, x + step - mRadius, y, i < mCurrentStep ? mDonePaint : mTodoPaint);
            }
            canvas.drawCircle(x, y, mRadius, i < mCurrentStep ? mDonePaint : mTodoPaint);
            if (i == mCurrentStep) {
                canvas.drawCircle(x, y, mRadius / 2, mDonePaint);
            }
        }
    }
}
