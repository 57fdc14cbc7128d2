// Stand-in for AndroidSwipeLayout (com.daimajia.swipe, not served by any registry here): the last
// child is the surface; dragging it sideways pulls in the view added for that edge, which lies out
// of sight beside it until then, and it settles open past half that view's width, else closed.
package com.daimajia.swipe;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.LinkedHashMap;
import java.util.Map;

public class SwipeLayout extends FrameLayout {

    public enum DragEdge {
        Left, Top, Right, Bottom
    }

    private final LinkedHashMap<DragEdge, View> mDragEdges = new LinkedHashMap<>();
    private final ViewDragHelper mDragHelper;
    private boolean mSwipeEnabled = true;
    private int mSurfaceLeft;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mDragHelper = ViewDragHelper.create(this, new DragCallback());
    }

    public Map<DragEdge, View> getDragEdgeMap() {
        return mDragEdges;
    }

    public void addDrag(DragEdge dragEdge, View child) {
        mDragEdges.put(dragEdge, child);
        requestLayout();
    }

    public void setSwipeEnabled(boolean enabled) {
        mSwipeEnabled = enabled;
    }

    private View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    /** The revealed view: the one added for the right edge, else for the left edge. */
    private View getBottomView() {
        View right = mDragEdges.get(DragEdge.Right);
        return right != null ? right : mDragEdges.get(DragEdge.Left);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View surface = getSurfaceView();
        if (surface != null) {
            surface.offsetLeftAndRight(mSurfaceLeft);
        }
        layoutBottomViews();
    }

    /**
     * The other children lie beside the surface, out of sight: the one for the left edge on its
     * left, the others on its right, so that dragging the surface pulls the revealed view in.
     */
    private void layoutBottomViews() {
        View surface = getSurfaceView();
        for (int i = 0; i < getChildCount() - 1; i++) {
            View child = getChildAt(i);
            int width = child.getMeasuredWidth();
            int x = child == mDragEdges.get(DragEdge.Left) ? surface.getLeft() - width : surface.getRight();
            child.layout(x, child.getTop(), x + width, child.getBottom());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mSwipeEnabled && getBottomView() != null && mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mSwipeEnabled || getBottomView() == null) {
            return super.onTouchEvent(event);
        }
        mDragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return mSwipeEnabled && child == getSurfaceView() && getBottomView() != null;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return getBottomView() == null ? 0 : getBottomView().getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            int range = getViewHorizontalDragRange(child);
            int offset = left - getPaddingLeft();
            boolean fromRight = mDragEdges.get(DragEdge.Right) != null;
            offset = fromRight ? Math.max(-range, Math.min(0, offset)) : Math.max(0, Math.min(range, offset));
            return getPaddingLeft() + offset;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return child.getTop();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            mSurfaceLeft = left - getPaddingLeft();
            layoutBottomViews();
            invalidate();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int range = getViewHorizontalDragRange(releasedChild);
            boolean open = Math.abs(mSurfaceLeft) > range / 2;
            int target = !open ? 0 : mDragEdges.get(DragEdge.Right) != null ? -range : range;
            mDragHelper.settleCapturedViewAt(getPaddingLeft() + target, releasedChild.getTop());
            invalidate();
        }
    }
}
