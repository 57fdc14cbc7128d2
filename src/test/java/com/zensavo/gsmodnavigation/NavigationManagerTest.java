/*
 * Checks NavigationManager by reading the intents that Robolectric's shadow activity records. A
 * dictionary of two tagged paths is registered, then goTo, goToUri and goToForResult are each
 * turned into a VIEW intent within the app's package. Replacing a path sends deep links for that
 * tag's former path to the new one. An unknown uri starts nothing, and an unknown tag throws. Both
 * tests call init, since the manager is a singleton they share.
 */
package com.zensavo.gsmodnavigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.zensavo.gsmodnavigation.bean.AbsNavigationDictionary;
import com.zensavo.gsmodnavigation.bean.NavigationParameter;
import com.zensavo.gsmodnavigation.bean.NavigationPath;
import com.zensavo.gsmodnavigation.exceptions.NoNavigationFoundRuntimeException;
import com.zensavo.gsmodnavigation.service.NavigationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.List;

/** Screens are reached through navigation paths, deep links and built uris. */
@RunWith(RobolectricTestRunner.class)
public class NavigationManagerTest {

    @Test
    public void pathsDeepLinksAndResultsStartTheAppsOwnScreens() {
        // as InitHelper.initNavigation and the modules do: init (first call wins), then a dictionary
        NavigationManager.init("cookeat", "app");
        NavigationManager navigation = NavigationManager.getInstance();
        // Each path pairs a tag with the uri path that goTo puts in the intent.
        navigation.addNavigationDictionary(new AbsNavigationDictionary() {
            @Override
            public List<NavigationPath> getNavigationPaths() {
                return Arrays.asList(new NavigationPath.Builder("J43_RECIPE", "/j43/recipe").build(),
                        new NavigationPath.Builder("J43_LANGUAGES", "/j43/languages").build());
            }
        });
        // setup takes the activity through its lifecycle, so it can start others.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        // Parameters become query parameters, and the int 42 is read back as the string "42".
        navigation.goTo(activity, "J43_RECIPE", new NavigationParameter("id", 42), new NavigationParameter("domain", "PRO"));
        Intent recipe = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, recipe.getAction());
        // The intent is limited to the app's own package, so only its own screens can answer it.
        assertEquals(activity.getPackageName(), recipe.getPackage());
        assertEquals("/j43/recipe", recipe.getData().getPath());
        assertEquals("42", recipe.getData().getQueryParameter("id"));
        assertEquals("PRO", recipe.getData().getQueryParameter("domain"));

        // the app replaces a module's screen: links to the module's path open the app's one
        navigation.replaceNavigationPath("J43_RECIPE", new NavigationPath.Builder("J43_RECIPE", "/j43/ckt_recipe").build());
        // The link's host and scheme differ from the app's; only its path and query are kept.
        navigation.goToUri(activity, Uri.parse("https://share.example.com/j43/recipe?id=7"));
        Uri deepLink = shadow.getNextStartedActivity().getData();
        // The started uri takes the scheme buildUri uses, not the https of the link.
        assertEquals(navigation.buildUri("J43_RECIPE").getScheme(), deepLink.getScheme());
        assertEquals("/j43/ckt_recipe", deepLink.getPath());
        // The query survives the redirect from /j43/recipe to /j43/ckt_recipe.
        assertEquals("7", deepLink.getQueryParameter("id"));

        navigation.goToForResult(activity, "J43_LANGUAGES", 12, new NavigationParameter("from", "settings"));
        ShadowActivity.IntentForResult languages = shadow.getNextStartedActivityForResult();
        assertEquals(12, languages.requestCode);
        // The result intent carries exactly the uri buildUri gives for the same tag and parameter.
        assertEquals(navigation.buildUri("J43_LANGUAGES", new NavigationParameter("from", "settings")), languages.intent.getData());
    }

    @Test
    public void unknownScreensStartNothing() {
        NavigationManager.init("cookeat", "app");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // No registered path matches, so nothing starts and no exception is thrown.
        NavigationManager.getInstance().goToUri(activity, Uri.parse("https://share.example.com/nowhere"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        try {
            NavigationManager.getInstance().goTo(activity, "J43_NOWHERE");
            // AssertionError is not caught below, so the test fails if goTo returns normally.
            throw new AssertionError("an unknown tag must throw");
        } catch (NoNavigationFoundRuntimeException expected) {
            // The throw comes before any activity is started.
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }
}
