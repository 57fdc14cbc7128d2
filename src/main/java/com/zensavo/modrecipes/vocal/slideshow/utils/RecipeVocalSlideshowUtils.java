package com.zensavo.modrecipes.vocal.slideshow.utils;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

/**
 * Animations of the voice tutorial's pages: a tap on the screen, or the phone tilted towards the
 * user. Each set runs once; the page restarts it.
 */
public final class RecipeVocalSlideshowUtils {

    private static final long DURATION_MS = 1200;

    private RecipeVocalSlideshowUtils() {
    }

    /**
     * A press: the animated image shrinks and fades in over the still one.
     */
    public static AnimationSet getSimpleClickAnimation(ImageView animated, ImageView still) {
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new ScaleAnimation(1f, 0.8f, 1f, 0.8f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        set.addAnimation(new AlphaAnimation(0f, 1f));
        set.setDuration(DURATION_MS);
        return set;
    }

    /**
     * The image swings a quarter turn around its bottom centre.
     */
    public static AnimationSet getRotationAnimation(ImageView animated) {
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new RotateAnimation(0f, -90f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1f));
        set.setDuration(DURATION_MS);
        return set;
    }
}
