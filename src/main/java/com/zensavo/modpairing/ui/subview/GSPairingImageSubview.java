/*
 * Inflates an image view from a shared layout, sets the drawable its subclass names, and keeps the
 * view so that startAnimation can pulse it later. getView must therefore run before
 * startAnimation.
 */
package com.zensavo.modpairing.ui.subview;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.zensavo.modpairing.R;
import com.zensavo.modpairing.api.beans.subview.AbsGSPairingAnimatedSubview;

/**
 * Default animated subview: a picture that pulses while its step is shown.
 */
abstract class GSPairingImageSubview extends AbsGSPairingAnimatedSubview {

    /**
     * Set by getView; startAnimation does nothing while it is null, and each getView call replaces
     * it, so only the latest view pulses.
     */
    private ImageView mImageView;

    @DrawableRes
    protected abstract int getImageResId();

    @Override
    public View getView(LayoutInflater inflater, ViewGroup container) {
        mImageView = (ImageView) inflater.inflate(R.layout.pairing_image_subview, container, false);
        mImageView.setImageResource(getImageResId());
        return mImageView;
    }

    @Override
    public void startAnimation(Context context) {
        if (mImageView != null) {
            // Fades from full to 30% opacity over 800 ms, then back, without end: one full pulse
            // takes 1.6 s.
            Animation pulse = new AlphaAnimation(1f, 0.3f);
            pulse.setDuration(800);
            pulse.setRepeatMode(Animation.REVERSE);
            pulse.setRepeatCount(Animation.INFINITE);
            mImageView.startAnimation(pulse);
        }
    }
}
