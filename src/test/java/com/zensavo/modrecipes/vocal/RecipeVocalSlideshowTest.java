package com.zensavo.modrecipes.vocal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.zensavo.gsmodnavigation.service.NavigationManager;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.RecipesModules;
import com.zensavo.modrecipes.navigation.RecipeNavigationDictionary;
import com.zensavo.modrecipes.vocal.slideshow.ui.RecipeVocalSlideshowActivity;
import com.zensavo.modrecipes.vocal.slideshow.utils.RecipeVocalPrefHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J13: the voice tutorial is reached by its path, pages through, and turns voice control on. */
@RunWith(RobolectricTestRunner.class)
public class RecipeVocalSlideshowTest {

    @Test
    public void theTutorialTurnsVoiceControlOn() throws Exception {
        RecipesModules.start();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        NavigationManager.getInstance().goTo(from, RecipeNavigationDictionary.VocalSlideshowPath.TAG);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(RecipeVocalSlideshowActivity.class.getName(),
                from.getPackageManager().resolveActivity(intent, 0).activityInfo.name);

        // Created and resumed but never drawn: the tutorial's pictures animate endlessly once laid out.
        RecipeVocalSlideshowActivity slideshow = Robolectric.buildActivity(RecipeVocalSlideshowActivity.class, intent)
                .create().start().postCreate(null).resume().get();
        assertTrue(RecipeVocalPrefHelper.isSlideshowAlreadyDisplayed());
        ViewPager pager = slideshow.findViewById(R.id.vp_vocal_slideshow);
        Button activate = slideshow.findViewById(R.id.bt_vocal_slideshow);
        assertEquals(2, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        assertEquals(View.VISIBLE, activate.getVisibility());
        assertFalse(RecipeVocalPrefHelper.isVocalActivated());

        activate.performClick();
        assertTrue(RecipeVocalPrefHelper.isVocalActivated());
        assertTrue(slideshow.isFinishing());
    }
}
