/*
 * Renders one slideshow page: a title text plus a content layout inflated into a frame, both read
 * from the arguments stored by newInstance. The content layout must hold the static image and the
 * animated image under the expected ids. Once the animated image has been laid out, startAnimation
 * asks the listener for an AnimationSet and loops it. The listener is kept in a field, not in the
 * arguments.
 */
package com.zensavo.modrecipes.vocal.slideshow.ui;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensavo.modrecipes.R;

/**
 * View pager item fragment.
 */
public class RecipeVocalSlideshowViewPagerFragment extends Fragment {

    /**
     * These keys are used by newInstance to store, and by onCreateView to read, the page's title
     * and content layout id.
     */
    private static final String ARG_TEXT = "ARG_TEXT";
    private static final String ARG_LAYOUT_ID = "ARG_LAYOUT_ID";

    /**
     * Both images are looked up inside the inflated content layout and stay null until
     * onCreateView has found them.
     */
    private ImageView mAnimatedImage;
    private ImageView mNotAnimatedImage;

    //The listener which provides the animation once the view is laid out
    private OnGetAnimationSetListener mOnGetAnimationSetListener;

    public static RecipeVocalSlideshowViewPagerFragment newInstance(@NonNull String text, @LayoutRes int layoutId) {
        RecipeVocalSlideshowViewPagerFragment recipeVocalSlideshowViewPagerFragment = new RecipeVocalSlideshowViewPagerFragment();

        Bundle args = new Bundle();
        args.putString(ARG_TEXT, text);
        args.putInt(ARG_LAYOUT_ID, layoutId);
        recipeVocalSlideshowViewPagerFragment.setArguments(args);

        return recipeVocalSlideshowViewPagerFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = layoutInflater.inflate(R.layout.fragment_vocal_slideshow_view_pager_item, container, false);
        Bundle args = getArguments();
        // Without arguments no view is built and null is returned.
        if(args != null) {
            String text = args.getString(ARG_TEXT);
            int layoutId = args.getInt(ARG_LAYOUT_ID);

            TextView description = (TextView) rootView.findViewById(R.id.tv_vocal_slideshow_view_pager_item);
            description.setText(text);

            FrameLayout frameLayout = (FrameLayout) rootView.findViewById(R.id.fl_vocal_slideshow_view_pager_item_container);
            // The container is used only to supply layout parameters; the inflated content is
            // attached to the frame, not to the container.
            frameLayout.addView(layoutInflater.inflate(layoutId, container, false));
            mNotAnimatedImage = (ImageView) frameLayout.findViewById(R.id.iv_vocal_slideshow_view_pager_item);
            mAnimatedImage = (ImageView) frameLayout.findViewById(R.id.iv_vocal_slideshow_view_pager_item_animated);
            // The animation waits for a layout pass so the image has its size, and the listener
            // removes itself after its first call, so each registration starts the animation once.
            mAnimatedImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    startAnimation();
                    mAnimatedImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });

            return rootView;
        } else {
           return null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume registers another one-shot layout listener, so the animation is started
        // again on the next layout pass.
        mAnimatedImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                startAnimation();
                mAnimatedImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    public void setOnGetAnimationSetListener(OnGetAnimationSetListener onGetAnimationSetListener) {
        mOnGetAnimationSetListener = onGetAnimationSetListener;
    }

    /**
     * Starts the infinite animation for the current Fragment
     */
    public void startAnimation() {
        // If there is no listener, or the listener returns null, nothing is animated.
        if (mOnGetAnimationSetListener != null) {
            final AnimationSet animationSet = mOnGetAnimationSetListener.getAnimationSet(mAnimatedImage, mNotAnimatedImage);
            if(animationSet != null) {
                // The animated image is visible only while the set runs and is hidden when it
                // ends; the same set is then started again, which makes the loop endless.
                animationSet.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        mAnimatedImage.setImageAlpha(255);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mAnimatedImage.setImageAlpha(0);
                        mAnimatedImage.startAnimation(animationSet);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                mAnimatedImage.startAnimation(animationSet);
            }
        }
    }

    /**
     * Callback that gives the {@link AnimationSet} that will be used for the animation.
     */
    interface OnGetAnimationSetListener {
        /**
         * Receives the image to animate first and the static image second, as startAnimation
         * passes them, and may return null to skip the animation.
         */
        AnimationSet getAnimationSet(final ImageView containerView, ImageView slide);
    }
}
