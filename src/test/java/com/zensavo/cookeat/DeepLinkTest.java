/*
 * Checks how the splash screen routes view intents. AppTestSupport.launch runs the splash flow,
 * including cookie consent and onboarding, and returns the intent of the screen that the flow
 * starts, which is then resolved against the manifest. A dynamic link wrapping a share URL leads
 * to the recipe detail, and it still does when the splash is recreated midway. A link on the app's
 * own scheme ends on home.
 */
package com.zensavo.cookeat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.zensavo.cookeat.recipe.detail.CktRecipeDetailActivity;
import com.zensavo.cookeat.splashscreen.SplashScreenActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** A dynamic link opens the app, which starts as usual and then shows the linked screen. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    @After
    public void closeScreens() {
        AppTestSupport.closeScreens();
    }

    @Test
    public void dynamicLinkLeadsToItsScreenAfterTheStart() {
        Uri deepLink = Uri.parse("https://share.example.com/recipes/recipedetail?variantId=101001");
        // The deep link travels as the link query parameter of the dynamic link, and the builder
        // encodes it.
        Uri dynamicLink = new Uri.Builder().scheme("https").authority("cookeat.page.link")
                .appendQueryParameter("link", deepLink.toString()).build();

        Intent next = AppTestSupport.launch(new Intent(Intent.ACTION_VIEW, dynamicLink));

        // the recipe module's path is replaced by the app's own recipe screen
        assertEquals(CktRecipeDetailActivity.class.getName(), AppTestSupport.resolve(next));
        // The inner link's variantId is carried into the data of the detail intent.
        assertEquals("101001", next.getData().getQueryParameter("variantId"));
    }

    @Test
    public void splashTurnedWhileOpeningALinkGoesOnToItsScreen() {
        // A first launch beforehand completes consent and onboarding, so this splash starts with
        // them already done.
        AppTestSupport.launchToHome();
        Uri dynamicLink = new Uri.Builder().scheme("https").authority("cookeat.page.link")
                .appendQueryParameter("link", "https://share.example.com/recipes/recipedetail?variantId=101001").build();
        // The splash is built directly rather than through AppTestSupport.start, so closeScreens
        // does not track it and the test destroys it itself at the end.
        ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class,
                new Intent(Intent.ACTION_VIEW, dynamicLink)).setup();
        // the link has answered and the splash runs its steps when the screen turns
        shadowOf(Looper.getMainLooper()).idle();
        // recreate replaces the instance, so the started activity is read from the shadow of the
        // new one.
        splash.recreate();

        ShadowActivity shadow = shadowOf(splash.get());
        AppTestSupport.await(() -> shadow.peekNextStartedActivity() != null);
        assertEquals(CktRecipeDetailActivity.class.getName(), AppTestSupport.resolve(shadow.getNextStartedActivity()));
        splash.pause().stop().destroy();
    }

    @Test
    public void linkToTheAppsOwnHostStartsThePlainFlow() {
        Uri own = Uri.parse("cookeat://app/recipes/recipedetail?variantId=101001");
        // A link on the app's own scheme does not lead to the recipe: the splash ends on home as
        // it does on a plain launch.
        Intent next = AppTestSupport.launch(new Intent(Intent.ACTION_VIEW, own));
        assertEquals(com.zensavo.cookeat.inspiration.InspirationActivity.class.getName(), AppTestSupport.resolve(next));
    }
}
