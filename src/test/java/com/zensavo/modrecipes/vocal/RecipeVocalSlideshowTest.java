/*
 * Opens variant 101001 through the recipe detail path and taps the voice icon, which must start
 * the voice slideshow. It drives that slideshow by hand without laying it out. The test checks
 * that the screen records having been shown and that it has two pages with the activate button
 * visible on the last. Tapping the button turns voice control on and finishes the screen.
 */
package com.zensavo.modrecipes.vocal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.zensavo.cookeat.AppTestSupport;
import com.zensavo.cookeat.inspiration.InspirationActivity;
import com.zensavo.cookeat.recipe.detail.CktRecipeDetailActivity;
import com.zensavo.gsmodnavigation.bean.NavigationParameter;
import com.zensavo.gsmodnavigation.service.NavigationManager;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.navigation.RecipeNavigationDictionary;
import com.zensavo.modrecipes.vocal.slideshow.ui.RecipeVocalSlideshowActivity;
import com.zensavo.modrecipes.vocal.slideshow.utils.RecipeVocalPrefHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A recipe's voice icon opens the voice tutorial the first time; it pages through and turns voice control on. */
@RunWith(RobolectricTestRunner.class)
public class RecipeVocalSlideshowTest {

    /**
     * Closes the screens opened by the test.
     */
    @After
    public void closeScreens() {
        AppTestSupport.closeScreens();
    }

    @Test
    public void theTutorialTurnsVoiceControlOn() {
        InspirationActivity home = AppTestSupport.launchToHome();
        // Only the variant id and the domain are passed here, with no top recipe id.
        NavigationManager.getInstance().goTo(home, RecipeNavigationDictionary.RecipeDetailPath.TAG,
                new NavigationParameter("variantId", "101001"), new NavigationParameter("EXTRA_DOMAIN", "PRO_COO"));
        CktRecipeDetailActivity detail = AppTestSupport.follow(shadowOf(home).getNextStartedActivity());
        // Waits for the variant to load before the voice icon is tapped.
        AppTestSupport.await(() -> "101001".equals(detail.getCurrentRecipeVariantId()));
        detail.findViewById(R.id.ib_vocal_icon).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        // The icon must start the slideshow, checked by the class name that the intent targets.
        assertEquals(RecipeVocalSlideshowActivity.class.getName(), AppTestSupport.resolve(intent));

        // Created and resumed but never drawn: the tutorial's pictures animate endlessly once laid out.
        RecipeVocalSlideshowActivity slideshow = Robolectric.buildActivity(RecipeVocalSlideshowActivity.class, intent)
                .create().start().postCreate(null).resume().get();
        // Creating and resuming the screen is enough for it to be recorded as already displayed.
        assertTrue(RecipeVocalPrefHelper.isSlideshowAlreadyDisplayed());
        ViewPager pager = slideshow.findViewById(R.id.vp_vocal_slideshow);
        Button activate = slideshow.findViewById(R.id.bt_vocal_slideshow);
        // Two pages, so index 1 is the last page, where the activate button must be visible.
        assertEquals(2, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        assertEquals(View.VISIBLE, activate.getVisibility());
        // Voice stays off until the button is clicked.
        assertFalse(RecipeVocalPrefHelper.isVocalActivated());

        // The click must both turn voice on and finish the slideshow.
        activate.performClick();
        assertTrue(RecipeVocalPrefHelper.isVocalActivated());
        assertTrue(slideshow.isFinishing());
    }
}
