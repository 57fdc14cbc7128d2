/*
 * Drives the feedback prompt through the app's screens and through the FeedbackManager instance
 * directly. Prompt state lives in that instance, so each assertion depends on the actions the test
 * has logged into it. The settings test goes from settings to the smiley screen and ends with a
 * mail intent. The rating test logs ratings, then finds the prompt card in the recipes list and
 * follows it to the store page. The launch test replaces the manager's clock to control how far
 * apart launches are.
 */
package com.zensavo.appfeedback;

import static com.zensavo.cookeat.AppTestSupport.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zensavo.appfeedback.service.FeedbackManager;
import com.zensavo.appfeedback.utils.FeedbackConstants.SCENARIO;
import com.zensavo.cookeat.AppTestSupport;
import com.zensavo.cookeat.appfeedback.AppFeedbackActivity;
import com.zensavo.cookeat.configuration.service.ConfigurationManager;
import com.zensavo.cookeat.inspiration.InspirationActivity;
import com.zensavo.cookeat.recipes.CktRecipesActivity;
import com.zensavo.cookeat.settings.SettingsActivity;
import com.zensavo.gsmodnavigation.service.NavigationManager;
import com.zensavo.modrecipes.navigation.RecipeNavigationDictionary;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * With the prompt rules of features_config.json and the market's feedback address: the settings entry asks how the
 * app is liked and unhappy users write; a good rating brings the prompt into the recipes list, and happy users go to
 * the store page; launches count only when spaced by the interval.
 */
@RunWith(RobolectricTestRunner.class)
public class AppFeedbackTest {

    /**
     * Runs after every test, so pending answers and screens opened by one test do not reach into
     * the next.
     */
    @After
    public void closeScreens() {
        AppTestSupport.closeScreens();
    }

    @Test
    public void theSettingsEntryAsksHowTheAppIsLikedAndUnhappyUsersWrite() {
        // Starts from a first launch, then taps the settings row whose label matches the feedback
        // entry, ignoring case.
        SettingsActivity settings = AppTestSupport.openSetting(AppTestSupport.launchToHome(), R.string.common_settings_menu_appfeedback);
        // The tap started the smiley screen, and following its intent builds that activity.
        AppFeedbackActivity smiley = AppTestSupport.follow(shadowOf(settings).getNextStartedActivity());
        // The second title is the prompt's message format with the app name filled in.
        assertEquals(smiley.getString(R.string.appfeedback_feedbackpopup_message, smiley.getString(R.string.appName)),
                ((TextView) smiley.findViewById(R.id.tv_second_title)).getText().toString());
        smiley.findViewById(R.id.rl_unhappy_view).performClick();
        // The validation button of the unhappy branch appears only after later main-looper work,
        // so the test polls for it.
        await(() -> smiley.findViewById(R.id.bt_validation) != null);

        Intent send = new Intent(Intent.ACTION_SEND).setType("text/html");
        // Registering a handler for text/html ACTION_SEND gives the app a target for the mail
        // intent.
        shadowOf(smiley.getPackageManager()).addResolveInfoForIntent(send, app("mail.app"));
        smiley.findViewById(R.id.bt_validation).performClick();
        Intent mail = shadowOf(smiley).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"feedback@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // written feedback dismisses the prompt for good: a later good rating is ignored
        FeedbackManager.getInstance().logAction(SCENARIO.USER_RATED_RECIPE, 5);
        assertFalse(FeedbackManager.getInstance().shouldTriggerCustomBehavior());
    }

    @Test
    public void aGoodRatingBringsThePromptIntoTheRecipesListAndHappyUsersGoToTheStore() {
        InspirationActivity home = AppTestSupport.launchToHome();
        // A rating of 3 leaves the prompt off and 4 turns it on, so the rule's bar lies above 3
        // and at or below 4.
        FeedbackManager.getInstance().logAction(SCENARIO.USER_RATED_RECIPE, 3);
        assertFalse(FeedbackManager.getInstance().shouldTriggerCustomBehavior());
        FeedbackManager.getInstance().logAction(SCENARIO.USER_RATED_RECIPE, 4);
        assertTrue(FeedbackManager.getInstance().shouldTriggerCustomBehavior());

        // Navigates by the recipes path tag, then follows the started intent to
        // CktRecipesActivity.
        NavigationManager.getInstance().goTo(home, RecipeNavigationDictionary.RecipesPath.TAG);
        CktRecipesActivity recipes = AppTestSupport.follow(shadowOf(home).getNextStartedActivity());
        RecyclerView list = recipes.findViewById(R.id.frv_home);
        // The card appears only once the list has loaded and been scrolled, so the test polls
        // prompt until it returns a view.
        await(() -> prompt(list) != null);
        prompt(list).performClick();
        await(() -> recipes.findViewById(R.id.rl_happy_view) != null);
        recipes.findViewById(R.id.rl_happy_view).performClick();
        await(() -> recipes.findViewById(R.id.bt_validation) != null);
        recipes.findViewById(R.id.bt_validation).performClick();
        // no store app here: the web page of the app's listing opens
        Intent store = shadowOf(recipes).getNextStartedActivity();
        // The data is the store's web details page for this app's package name.
        assertEquals("https://play.google.com/store/apps/details?id=" + recipes.getPackageName(), store.getDataString());
    }

    /** The prompt's card, scrolled to as the user does. */
    private static View prompt(RecyclerView list) {
        // Scrolls to the index given by the configured minimum collection size, where the card is
        // expected.
        list.scrollToPosition(ConfigurationManager.getInstance().getFeature().getFeedback().getMinCollectionSize());
        // a few frames pass, so that the list lays out the rows it scrolled to
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Only the laid-out children are searched. The card is the row holding the close thumb
        // view, and null is returned when no such row is present, which lets await keep polling.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.iv_thumbclose) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void launchesCountOnlyWhenSpacedByTheInterval() {
        // features_config.json: more than 5 launches, each at least 3 after the last counted
        long[] now = {1_000_000_000L};
        FeedbackManager manager = FeedbackManager.getInstance();
        // A one-element array gives the lambda a time that the test can move forward, and the
        // manager reads its launch times from it.
        manager.setmTimeProvider(() -> now[0]);
        // Ten launches at the same instant: only the first can count, since none of the others is
        // spaced from the last counted one.
        for (int i = 0; i < 10; i++) {
            manager.logAction(SCENARIO.USER_LAUNCHED_APP);
        }
        assertFalse(manager.shouldTriggerCustomBehavior());
        // Four launches, each 3 after the previous one, bring the counted total to 1 + 4 = 5,
        // which is not more than 5.
        for (int i = 0; i < 4; i++) {
            now[0] += 3;
            manager.logAction(SCENARIO.USER_LAUNCHED_APP);
        }
        assertFalse(manager.shouldTriggerCustomBehavior());
        // The sixth spaced launch makes the count 6, above 5, so the prompt triggers.
        now[0] += 3;
        manager.logAction(SCENARIO.USER_LAUNCHED_APP);
        assertTrue(manager.shouldTriggerCustomBehavior());
    }

    /**
     * Builds the minimal ResolveInfo that Robolectric's package manager needs to list an activity:
     * a package and an activity name.
     */
    private static ResolveInfo app(String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = "Main";
        return info;
    }
}
