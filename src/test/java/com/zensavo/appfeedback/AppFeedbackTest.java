package com.zensavo.appfeedback;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.zensavo.appfeedback.analytics.FeedbackButtonEvent;
import com.zensavo.appfeedback.analytics.FeedbackDisplayEvent;
import com.zensavo.appfeedback.service.FeedbackManager;
import com.zensavo.appfeedback.service.FeedbackModuleConfig;
import com.zensavo.appfeedback.ui.fragments.FeedbackDialogBuilder;
import com.zensavo.appfeedback.ui.fragments.FeedbackFragment;
import com.zensavo.appfeedback.ui.fragments.ImproveAppFragment;
import com.zensavo.appfeedback.ui.fragments.PositiveFeedbackFragment;
import com.zensavo.appfeedback.utils.FeedbackConstants.FEEDBACKTYPE;
import com.zensavo.appfeedback.utils.FeedbackConstants.SCENARIO;
import com.zensavo.gsmodeventcollector.GSEventCollector;
import com.zensavo.gsmodeventcollector.events.GSEvent;
import com.zensavo.gsmodeventcollector.events.GSPageLoadEvent;
import com.zensavo.mod_android_cookeat_charte.activity.GSThemeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** J22: the rating-prompt rules and the smiley, improve and positive screens. */
@RunWith(RobolectricTestRunner.class)
public class AppFeedbackTest {

    private long mNow = 1_000_000_000L;
    private int mTriggered;
    /** The app's collector sink, as the module calls it. */
    private final List<String> mCollected = new ArrayList<>();

    @Before
    public void setUp() {
        FeedbackManager.init(RuntimeEnvironment.getApplication(), new FeedbackModuleConfig.Builder()
                .setMinLaunches(2).setMinLaunchesInterval(60_000).setMinRating(4)
                .setMinRecipeLaunches(2).setMinCollectionSize(5)
                .setEventCollector(new GSEventCollector() {
                    @Override public void collectPageLoad(@NonNull GSPageLoadEvent event) { mCollected.add(event.getElementType()); }
                    @Override public void collectEvent(@NonNull GSEvent event) {
                        mCollected.add(event instanceof FeedbackDisplayEvent ? ((FeedbackDisplayEvent) event).getFeedBackDisplayCondition()
                                : ((FeedbackButtonEvent) event).getAppFeedbackAction());
                    }
                }).build());
        FeedbackManager.getInstance().setmTimeProvider(() -> mNow);
        FeedbackManager.getInstance().addFeedBackListener(new FeedbackManager.FeedbackListener() {
            @Override public void onFeedbackDismissed() { }
            @Override public void onFeedbackItemTriggered() { mTriggered++; }
            @Override public void onFeedbackItemHasToBeTriggered() { }
            @Override public void onFeedbackItemHasToBeRemoved() { }
        });
    }

    private GSThemeActivity smileyScreen() {
        ActivityController<GSThemeActivity> controller = Robolectric.buildActivity(GSThemeActivity.class);
        controller.get().setTheme(com.zensavo.mod_android_cookeat_charte.R.style.GSMoufalTheme);
        GSThemeActivity activity = controller.setup().get();
        // as AppFeedbackActivity and FeedbackUtils build it: next screens go into the same container
        Bundle args = new Bundle();
        args.putInt(FeedbackFragment.KEY_CONTAINER_ID, android.R.id.content);
        args.putString(FeedbackFragment.KEY_PARENT_FLAG, "RecipesFragment");
        new FeedbackDialogBuilder().withFeedbackType(FEEDBACKTYPE.APP_FEEDBACK)
                .withArgs(args).withEmailAdress("help@example.com")
                .replace(activity.getSupportFragmentManager(), android.R.id.content, "RecipesFragment");
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private Fragment shown(GSThemeActivity activity, FEEDBACKTYPE type) {
        ShadowLooper.idleMainLooper();
        return activity.getSupportFragmentManager().findFragmentByTag(type.toString());
    }

    @Test
    public void recipeLaunchesTriggerThePromptAndUnhappyUsersAreAskedToWrite() {
        FeedbackManager manager = FeedbackManager.getInstance();
        manager.logAction(SCENARIO.USER_LAUNCHED_RECIPE);
        assertFalse(manager.shouldTriggerCustomBehavior());
        manager.logAction(SCENARIO.USER_LAUNCHED_RECIPE);
        assertEquals(1, mTriggered);
        assertFalse(manager.shouldTriggerCustomBehavior(4));
        assertTrue(manager.shouldTriggerCustomBehavior(5));

        GSThemeActivity activity = smileyScreen();
        TextView question = activity.findViewById(R.id.tv_second_title);
        assertEquals("How do you like Cookeat?", question.getText().toString());
        activity.findViewById(R.id.rl_unhappy_view).performClick();
        assertTrue(shown(activity, FEEDBACKTYPE.IMPROVE_APP) instanceof ImproveAppFragment);
        assertEquals(Arrays.asList("recipe_launches_2", "Appfeedback_Rating", "bad_rating"), mCollected);

        Intent send = new Intent(Intent.ACTION_SEND).setType("text/html");
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new android.content.pm.ActivityInfo();
        mailApp.activityInfo.packageName = "mail.app";
        mailApp.activityInfo.name = "Compose";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(send, mailApp);
        activity.findViewById(R.id.bt_validation).performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"help@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // written feedback dismisses the prompt for good: later triggers are ignored
        assertFalse(manager.shouldTriggerCustomBehavior());
        manager.logAction(SCENARIO.USER_RATED_RECIPE, 5);
        assertFalse(manager.shouldTriggerCustomBehavior());
    }

    @Test
    public void happyUsersAreSentToTheStorePage() {
        GSThemeActivity activity = smileyScreen();
        activity.findViewById(R.id.rl_happy_view).performClick();
        assertTrue(shown(activity, FEEDBACKTYPE.SHARE_EXP) instanceof PositiveFeedbackFragment);
        activity.findViewById(R.id.bt_validation).performClick();
        // no store app here: the web page of the app's listing opens
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=" + activity.getPackageName(), store.getDataString());
    }

    @Test
    public void launchesCountOnlyWhenSpacedByTheInterval() {
        FeedbackManager manager = FeedbackManager.getInstance();
        manager.logAction(SCENARIO.USER_LAUNCHED_APP);
        for (int i = 0; i < 5; i++) {
            mNow += 1_000;
            manager.logAction(SCENARIO.USER_LAUNCHED_APP);
        }
        assertFalse(manager.shouldTriggerCustomBehavior());
        mNow += 60_000;
        manager.logAction(SCENARIO.USER_LAUNCHED_APP);
        assertFalse(manager.shouldTriggerCustomBehavior());
        mNow += 60_000;
        manager.logAction(SCENARIO.USER_LAUNCHED_APP);
        assertTrue(manager.shouldTriggerCustomBehavior());
    }

    @Test
    public void onlyGoodRatingsTriggerThePrompt() {
        FeedbackManager manager = FeedbackManager.getInstance();
        manager.logAction(SCENARIO.USER_RATED_RECIPE, 3);
        assertFalse(manager.shouldTriggerCustomBehavior());
        manager.logAction(SCENARIO.USER_RATED_RECIPE, 4);
        assertTrue(manager.shouldTriggerCustomBehavior());
    }
}
