/*
 * Shows a two-page tutorial in a ViewPager with a dot indicator and an activation button that
 * appears only on the last page in reading order. For right-to-left layouts the page order is
 * reversed and the pager starts at the end, so the logical first page is shown first and the
 * logical last page sits at index 0. Pressing the button stores that vocal mode is activated and
 * closes the host activity.
 */
package com.zensavo.modrecipes.vocal.slideshow.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zensavo.modcore.component.CompatibilityUtil;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.vocal.slideshow.ui.adapter.RecipeVocalSlideshowViewPagerAdapter;
import com.zensavo.modrecipes.vocal.slideshow.utils.RecipeVocalPrefHelper;
import com.zensavo.modrecipes.vocal.slideshow.utils.RecipeVocalSlideshowUtils;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.LinkedList;

/**
 * Fragment that displays the Vocal Slideshow.
 *
 */
public class RecipeVocalSlideshowFragment extends Fragment {
    public static final String TAG = "RecipeVocalSlideshowFragment";
    private Button mActivateButton;

    @NonNull
    public static RecipeVocalSlideshowFragment newInstance() {
        return new RecipeVocalSlideshowFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = layoutInflater.inflate(R.layout.fragment_vocal_slideshow, container, false);

        // Read once here; the page list, the page listener and the starting position all use this
        // same value, so they stay consistent for the life of the view.
        final int currentDirection = getResources().getConfiguration().getLayoutDirection();

        ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.vp_vocal_slideshow);
        final LinkedList<RecipeVocalSlideshowViewPagerFragment> fragments = getSlideshowFragments(currentDirection);
        // The adapter gets the same list instance that the page listener checks its size against.
        viewPager.setAdapter(new RecipeVocalSlideshowViewPagerAdapter(getChildFragmentManager(), fragments));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The logical last page is at index size - 1 in LTR and at index 0 in RTL; with
                // two pages the button shows on index 1 in LTR and on index 0 in RTL.
                if ((currentDirection == View.LAYOUT_DIRECTION_LTR && position == fragments.size() - 1)
                        || (currentDirection == View.LAYOUT_DIRECTION_RTL && position == 0)) {
                    mActivateButton.setVisibility(View.VISIBLE);
                } else {
                    mActivateButton.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        CirclePageIndicator circlePageIndicator = (CirclePageIndicator) rootView.findViewById(R.id.cpi_vocal_slideshow);
        circlePageIndicator.setViewPager(viewPager);

        mActivateButton = (Button) rootView.findViewById(R.id.bt_vocal_slideshow);
        mActivateButton.setOnClickListener(v -> {
            RecipeVocalPrefHelper.setVocalActivated(true);
            getActivity().finish();
        });

        // In RTL the logical first page is at the end of the reversed list, so the pager starts
        // there; in LTR it stays at index 0.
        if (currentDirection == View.LAYOUT_DIRECTION_RTL) {
            viewPager.setCurrentItem(fragments.size() - 1);
        }

        return rootView;
    }

    /**
     * Builds the two pages from their titles and content layouts. Only the second page gets an
     * animation provider: a click animation on tablets and a rotation animation otherwise. The
     * list order follows the layout direction, so LTR gives [first, second] and RTL gives [second,
     * first].
     */
    @NonNull
    private LinkedList<RecipeVocalSlideshowViewPagerFragment> getSlideshowFragments(int currentDirection) {
        LinkedList<RecipeVocalSlideshowViewPagerFragment> viewPagerItems = new LinkedList<>();
        RecipeVocalSlideshowViewPagerFragment first = RecipeVocalSlideshowViewPagerFragment.newInstance(getString(R.string.recipes_vocal_slideshow_viewpager_first_title_android),
                R.layout.fragment_vocal_slideshow_view_pager_item_content_first);
        RecipeVocalSlideshowViewPagerFragment second = RecipeVocalSlideshowViewPagerFragment.newInstance(getString(R.string.recipes_vocal_slideshow_viewpager_second_title_android),
                R.layout.fragment_vocal_slideshow_view_pager_item_content_second);

        if(CompatibilityUtil.isTablet(getContext())) {
            second.setOnGetAnimationSetListener((container, visual) ->
                    RecipeVocalSlideshowUtils.getSimpleClickAnimation(container, visual));
        }
        else {
            second.setOnGetAnimationSetListener((container, visual) ->
                    RecipeVocalSlideshowUtils.getRotationAnimation(container));
        }

        if (currentDirection == View.LAYOUT_DIRECTION_LTR) {
            viewPagerItems.add(first);
            viewPagerItems.add(second);
        } else {
            viewPagerItems.add(second);
            viewPagerItems.add(first);
        }
        return viewPagerItems;
    }
}
