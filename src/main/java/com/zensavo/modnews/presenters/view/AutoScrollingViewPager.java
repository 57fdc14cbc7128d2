/*
 * A right-to-left-aware ViewPager that runs a repeating timer and turns short taps into click
 * callbacks. startAutoScrolling stores a period in seconds. invalidateScrolling then posts one
 * delayed SCROLL_ANIMATION_PENDING message to a handler that holds the pager only through a weak
 * reference. Touch handling pauses the timer on down and on every move, and restarts it on up or
 * cancel with the stored period. An up event calls the stored click listener only when the finger
 * has moved little.
 */
package com.zensavo.modnews.presenters.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.duolingo.open.rtlviewpager.RtlViewPager;

import java.lang.ref.WeakReference;

public class AutoScrollingViewPager extends RtlViewPager implements View.OnTouchListener {
    private View.OnClickListener mOnClickListener;

    /**
     * The only message code used with mHandler, so removing it clears every pending timer message.
     */
    final static int SCROLL_ANIMATION_PENDING = 0;

    int mAutoScrollDuration;

    /**
     * The period of the currently queued message, or 0 when none is queued. invalidateScrolling
     * compares it with mAutoScrollDuration to avoid rescheduling.
     */
    int mLastAutoScrollDuration;

    private final Handler mHandler;
    private boolean shouldClickOnActionUp;
    private float startX;
    private float startY;

    public AutoScrollingViewPager(Context context) {
        this(context, null);
    }

    public AutoScrollingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The weak reference keeps queued delayed messages from holding the view strongly.
        mHandler = new AutoScrollingViewPagerHandler(new WeakReference<>(this));

        setOnTouchListener(this);

        requestDisallowInterceptTouchEvent(true);
    }

    public void startAutoScrolling(int duration) {
        mAutoScrollDuration = duration;

        invalidateScrolling();
    }

    private void invalidateScrolling() {
        // A period of 0 or less cancels the timer. Otherwise a message is posted only if the
        // period changed or none is queued. For example, with a period of 5 already queued nothing
        // happens, and changing it to 3 replaces the queued message with one due in 3000 ms.
        if (mAutoScrollDuration <= 0) {
            mLastAutoScrollDuration = 0;

            mHandler.removeMessages(SCROLL_ANIMATION_PENDING);

        } else if (mLastAutoScrollDuration != mAutoScrollDuration || !mHandler.hasMessages(SCROLL_ANIMATION_PENDING)) {
            mHandler.removeMessages(SCROLL_ANIMATION_PENDING);

            mLastAutoScrollDuration = mAutoScrollDuration;

            // The message carries the period, boxed as an Integer, in its obj field.
            Message message = mHandler.obtainMessage(SCROLL_ANIMATION_PENDING, mAutoScrollDuration);

            mHandler.sendMessageDelayed(message, mAutoScrollDuration * 1000);
        }
    }

    public void pauseAutoScrolling() {
        // Zeroing this value makes the next invalidateScrolling post a fresh message even if the
        // period is unchanged.
        mLastAutoScrollDuration = 0;

        mHandler.removeMessages(SCROLL_ANIMATION_PENDING);
    }

    public void restartAutoScrolling() {
        invalidateScrolling();
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // The listener is kept here rather than passed to View, so clicks are raised only from
        // onTouch.
        mOnClickListener = l;
    }

    private float oldX = 0;

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // start scanning for actionUp
                shouldClickOnActionUp = true;
                // save the starting coordinates
                startX = motionEvent.getX();
                startY = motionEvent.getY();
                oldX = motionEvent.getX(); //save X coordinate

                pauseAutoScrolling();
                break;

            case MotionEvent.ACTION_UP:
                // The tap test compares only horizontal distance from the down position, and under
                // 5 px counts as a click.
                float currentX = motionEvent.getX();

                // check if you actually moved or just clicked:
                if (shouldClickOnActionUp && Math.abs(oldX - currentX) < 5) { // if yes, do onClick callback handling

                    // handle the click here
                    if (mOnClickListener != null) {
                        mOnClickListener.onClick(view);
                    }

                }
                oldX = 0;

                // fall through to reset the click state and restart scrolling
            case MotionEvent.ACTION_CANCEL:
                // if currently scanning for actionUp, cancel this
                if (shouldClickOnActionUp) {
                    shouldClickOnActionUp = false; // break of action
                }

                // Both up and cancel resume the timer with the stored period; if that period is 0
                // or less nothing is scheduled.
                restartAutoScrolling();
                break;
            case MotionEvent.ACTION_MOVE:

                // check, if thresholds are exceeded:
                if (shouldClickOnActionUp && Math.abs(startX - motionEvent.getX()) > 10
                        || Math.abs(startY - motionEvent.getY()) > 10) {
                    // Because && binds tighter than ||, this runs when the flag is set and
                    // horizontal travel exceeds 10 px, or whenever vertical travel exceeds 10 px.
                    // For example, a 12 px vertical drag clears the flag even with no horizontal
                    // movement.
                    shouldClickOnActionUp = false; // break of action

                }

                // Pausing on each move keeps the timer stopped for the whole drag until the finger
                // lifts or the gesture is cancelled.
                pauseAutoScrolling();
                break;
        } // end of switch

        return false; // need to return false so this is not consuming the event
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return super.onInterceptTouchEvent(event);
    }
}
