package com.zensavo.cookeat.weighing;

import android.os.Handler;
import android.os.Looper;

/**
 * Moves the presenter to the next ingredient after a delay, on the main thread; a new request or
 * cancel drops the pending one.
 */
public class WeighingScheduler implements WeighingContract.Scheduler {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private WeighingContract.Presenter mPresenter;
    private final Runnable mNextIngredient = () -> mPresenter.nextIngredient();

    public void setPresenter(WeighingContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void nextIngredientWithDelay(int delayMs) {
        cancel();
        mHandler.postDelayed(mNextIngredient, delayMs);
    }

    @Override
    public void cancel() {
        mHandler.removeCallbacks(mNextIngredient);
    }
}
