/*
 * Tracks user actions such as app launches, recipe launches, recipe viewing time, shares, ratings,
 * shopping lists, measures and the age of the first launch. Once any configured threshold is
 * crossed, it sets a persisted display flag, notifies the registered listeners and, if one is
 * configured, sends a display event to the event collector. Counters and flags live in preferences
 * through PrefHelper, so they survive restarts; only the per-session recipe entry times stay in
 * memory. init must run before getInstance, and every logAction overload does nothing while the
 * flag is set or the user has dismissed the item. Hosts ask shouldTriggerCustomBehavior whether to
 * show the item.
 */
package com.zensavo.appfeedback.service;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;

import com.zensavo.appfeedback.R;
import com.zensavo.appfeedback.analytics.FeedbackDisplayEvent;
import com.zensavo.appfeedback.utils.FeedbackConstants;
import com.zensavo.appfeedback.utils.FeedbackTimeProvider;
import com.zensavo.appfeedback.utils.PrefHelper;
import com.zensavo.appfeedback.utils.TimeProvider;
import com.zensavo.gsmodeventcollector.GSEventCollector;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Handle rating prompt items logic.
 */
@SuppressWarnings("unused")
public class FeedbackManager {

    // Preference keys
    private static final String VERSION_CODE_PREF = "VersionCode";
    private static final String FIRST_LAUNCH_TIMESTAMP = "FirstLaunchTimestamp";
    private static final String USER_LAUNCHED_RECIPES = "UserLaunchedRecipes";
    private static final String LAST_LAUNCH_TIMESTAMP = "LastLaunchTimeStamp";
    private static final String NB_LAUNCHES = "NbLaunches";
    private static final String USER_WATCHED_RECIPES = "UserWatchedRecipes";
    private static final String USER_SHARED_RECIPE = "UserSharedRecipe";
    private static final String USER_RATED_RECIPE = "UserRatedRecipe";
    private static final String CREATED_SHOPPING_LIST_NB = "CreatedShoppingListNb";
    /**
     * Set to true by dismissRatingThumb. While true, isFeedbackProcessingDisabled blocks all
     * logged actions until displayRatingThumb or resetUserPrefs clears it.
     */
    private static final String USER_DISMISSED_RATING_THUMB = "UserDismissedThumb";
    /**
     * Written as true by every trigger, which in turn blocks every logAction overload. One trigger
     * therefore freezes all counting until something sets it back to false.
     */
    private static final String SHOULD_DISPLAY_THUMB = "ShouldDisplayThumb";
    private static final String USER_MADE_MEASURE = "UserMadeMeasure";

    // Event categories
    private static final String RECIPE_LAUNCHES_CATEGORY = "recipe_launches_%d";
    /**
     * The %d is filled with the crossed threshold, so a minimum of 5 launches reports the category
     * "application_launches_5".
     */
    private static final String APPLICATION_LAUNCHES_CATEGORY = "application_launches_%d";
    private static final String RECIPE_DISPLAY_CATEGORY = "recipe_display_%d";
    private static final String RECIPE_SHARE_CATEGORY = "recipe_share";
    private static final String RECIPE_POSITIVE_RATING_CATEGORY = "recipe_positive_rating";
    private static final String SHOPPING_LIST_CREATION_CATEGORY = "shopping_list_creation_%d";
    private static final String MEASURE_MADE_CATEGORY = "measure_made_%d";

    /**
     * Each init call replaces this instance, and listeners added to an earlier instance are not
     * carried over.
     */
    private static FeedbackManager sFeedbackManager;

    /**
     * This is static, so it is shared by all instances. Each constructor overwrites it, so a test
     * provider must be set after init.
     */
    private static TimeProvider sTimeProvider;

    /**
     * Stays null until the first addFeedBackListener call, and every notify method returns early
     * while it is null.
     */
    private Set<FeedbackListener> mListeners;

    private int mMinLaunches;
    /**
     * Compared directly with a difference of currentTimeMillis values, so it is in milliseconds.
     */
    private int mMinLaunchesInterval;
    private int mMintimeWatching;
    private int mMinRating;
    private int mMinRecipesWatched;
    private int mMinRecipeLaunches;
    private int mMinShoppingListCreated;
    private int mMinDaysSinceFirstLaunch;
    private int mMinCollectionSize;
    private int mMinMeasureMade;
    /**
     * Only stored and exposed through getFeedbackPositionList; nothing here uses it.
     */
    private int mFeedbackPositionList;

    private GSEventCollector mEventCollector;

    // User data
    private List<String> mUserWatchedRecipes;
    /**
     * Maps recipe ids to their entry time in milliseconds. It is kept only in memory, so a recipe
     * left open across a restart is never counted.
     */
    private HashMap<String, Long> mRegisteredRecipes;

    private boolean isEnabled = false;

    private FeedbackManager(Context context, FeedbackModuleConfig config) {
        // Must come before any preference access, including the version check below.
        PrefHelper.init(context);
        this.mMinLaunches = config.getMinLaunches();
        this.mMinRecipeLaunches = config.getMinRecipeLaunches();
        this.mMinLaunchesInterval = config.getMinLaunchesInterval();
        this.mMintimeWatching = config.getMinTimeWatching();
        this.mMinRating = config.getMinRating();
        this.mMinRecipesWatched = config.getMinRecipesWatched();
        this.mMinShoppingListCreated = config.getMinShoppingListCreated();
        this.mMinCollectionSize = config.getMinCollectionSize();
        this.mFeedbackPositionList = config.getFeedbackPositionList();
        this.mMinDaysSinceFirstLaunch = config.getMinDaysSinceFirstLaunch();
        this.mMinMeasureMade = config.getmMinMeasureMade();
        // Must be set before the version check, because resetUserPrefs returns early while
        // isEnabled is false.
        this.isEnabled = true;
        this.mEventCollector = config.getEventCollector();
        sTimeProvider = new FeedbackTimeProvider();

        PackageManager packageManager = context.getPackageManager();

        PackageInfo packageInfo;

        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);

            Integer currentVersionCode = packageInfo.versionCode;
            Integer lastVersionCode = PrefHelper.getIntegerFromPref(VERSION_CODE_PREF);

            // A stored code that differs from the installed one wipes the counters through
            // resetUserPrefs. No listener can be registered yet, so its remove notification
            // reaches nobody.
            if (lastVersionCode != null && !lastVersionCode.equals(currentVersionCode)) {
                resetUserPrefs();
                PrefHelper.writeToPref(VERSION_CODE_PREF, currentVersionCode);
            } else if (lastVersionCode == null) {
                PrefHelper.writeToPref(VERSION_CODE_PREF, currentVersionCode);
            }

        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the version check is skipped but the instance is still
            // fully configured.
            e.printStackTrace();
        }
    }

    /**
     * Throws until one of the init overloads has run at least once.
     */
    public static FeedbackManager getInstance() {
        if (sFeedbackManager == null) {
            throw new IllegalStateException("Use init before getInstance() !");
        }
        return sFeedbackManager;
    }

    /**
     * Thresholds come from integer resources. The event collector stays null and the minimum
     * measure count stays 0, so no events are sent and the first logged measure already triggers.
     */
    @Deprecated
    public static void init(@NonNull Context context) {
        sFeedbackManager = new FeedbackManager(
                context,
                new FeedbackModuleConfig.Builder()
                    .setMinLaunches(context.getResources().getInteger(R.integer.min_launches))
                    .setMinLaunchesInterval(context.getResources().getInteger(R.integer.min_launches_interval))
                    .setMinTimeWatching(context.getResources().getInteger(R.integer.min_time_watching))
                    .setMinRating(context.getResources().getInteger(R.integer.min_rating))
                    .setMinRecipesWatched(context.getResources().getInteger(R.integer.min_recipes_watched))
                    .setMinShoppingListCreated(context.getResources().getInteger(R.integer.min_shopping_list_created))
                    .setMinCollectionSize(context.getResources().getInteger(R.integer.min_collection_size))
                    .setFeedbackPositionList(context.getResources().getInteger(R.integer.feedback_position_list))
                    .setMinRecipeLaunches(context.getResources().getInteger(R.integer.min_recipe_launched))
                    .setMinDaysSinceFirstLaunch(context.getResources().getInteger(R.integer.min_days_since_first_launch))
                    .build()
        );
    }

    /**
     * Initialize the rating application feedback, using a provided {@link FeedbackModuleConfig}.
     * @param context The application context
     * @param config The user provided module configuration.
     */
    public static void init(@NonNull Context context, FeedbackModuleConfig config) {
        // Replaces any existing singleton, so listeners and in-memory recipe state on the old one
        // are dropped.
        sFeedbackManager = new FeedbackManager(
                context,
                config
        );
    }

    /**
     * Dispatches each scenario to its handler. Scenarios not listed here, including those that
     * need a value, are ignored.
     */
    public void logAction(FeedbackConstants.SCENARIO scenario) {

        if (isFeedbackProcessingDisabled()) {
            return;
        }

        switch (scenario) {
            case USER_CREATED_SHOPPING_LIST:
                createdShoppingList();
                break;
            case USER_DISMISSED_THUMB:
                dismissRatingThumb();
                break;
            case USER_LAUNCHED_APP:
                homeScreenReached();
                break;
            case USER_SHARED_RECIPE:
                recipeShared();
                break;
            case USER_LAUNCHED_RECIPE:
                recipeLaunched();
                break;
            case USER_REQUESTED_FEEDBACK:
                requestedFeedbackItem();
                break;
            case USER_FIRST_LAUNCH:
                registerFirstLaunch();
                break;
            case USER_MEASURE_MADE:
                measureMade();
                break;
            default:
                break;
        }
    }

    /**
     * For USER_RATED_RECIPE the value is the star count. Any other scenario is passed on as text
     * to the recipe-id overload, so USER_ENTERED_RECIPE with 42 enters recipe "42".
     */
    public void logAction(FeedbackConstants.SCENARIO scenario, int value) {

        if (isFeedbackProcessingDisabled()) {
            return;
        }

        if (scenario == FeedbackConstants.SCENARIO.USER_RATED_RECIPE) {
            recipeRated(value);
        } else {
            logAction(scenario, String.valueOf(value));
        }
    }

    public void logAction(FeedbackConstants.SCENARIO scenario, @NonNull String recipeId) {

        if (isFeedbackProcessingDisabled()) {
            return;
        }

        switch (scenario) {
            case USER_ENTERED_RECIPE:
                enteredRecipe(recipeId);
                break;
            case USER_EXITED_RECIPE:
                exitedRecipe(recipeId);
                break;
            default:
                break;

        }
    }

    /**
     * The first call only stores the timestamp as a string. Later calls compare against it without
     * updating it, so any call after the delay triggers.
     */
    private void registerFirstLaunch() {

        if (isFeedbackProcessingDisabled()) {
            return;
        }

        String firstLaunch = PrefHelper.getStringFromPref(FIRST_LAUNCH_TIMESTAMP);

        if (firstLaunch == null) {
            PrefHelper.writeToPref(FIRST_LAUNCH_TIMESTAMP, Long.toString(sTimeProvider.currentTimeMillis()));
        } else {
            long delta = sTimeProvider.currentTimeMillis() - Long.parseLong(firstLaunch);
            // The 24L makes the product long, so a large day count cannot overflow int. For
            // example, 7 days gives 604,800,000 ms, and the elapsed time must exceed that
            // strictly.
            long delay = mMinDaysSinceFirstLaunch * 24L * 60L * 60L * 1000L;
            if (delta > delay) {
                enableFeedbackFlag();
            }
        }
    }

    /**
     * With a minimum of 3, the first two calls store 1 and 2 and the third call triggers. The
     * count is not written on the triggering call.
     */
    private void recipeLaunched() {

        if (isFeedbackProcessingDisabled()) {
            return;
        }

        Integer launches = PrefHelper.getIntegerFromPref(USER_LAUNCHED_RECIPES);
        if (launches == null) {
            launches = 0;
        }
        launches++;

        if (launches < mMinRecipeLaunches) {
            PrefHelper.writeToPref(USER_LAUNCHED_RECIPES, launches);
        } else {
            enableFeedbackFlag();
            sendFeedbackDisplayEventToEventCollector(String.format(RECIPE_LAUNCHES_CATEGORY, mMinRecipeLaunches));
        }
    }

    private void requestedFeedbackItem() {

        if (isFeedbackProcessingDisabled()) {
            return;
        }

        enableFeedbackFlag();
    }

    /**
     * Counts a launch only when at least the minimum interval has passed since the stored launch
     * time, so calls inside the interval change nothing.
     */
    private void homeScreenReached() {

        Long lastLaunch = PrefHelper.getLongFromPref(LAST_LAUNCH_TIMESTAMP);
        long now = sTimeProvider.currentTimeMillis();

        if (lastLaunch == null) {
            PrefHelper.writeToPref(LAST_LAUNCH_TIMESTAMP, now);
            PrefHelper.writeToPref(NB_LAUNCHES, 1);
        } else {
            Integer launches = PrefHelper.getIntegerFromPref(NB_LAUNCHES);
            if (launches == null) {
                launches = 0;
            }
            launches++;

            // Triggers when the count is strictly above the minimum. With a minimum of 3 and
            // launches spaced far enough apart, the stored counts go 1, 2, 3 and the fourth
            // counted launch triggers. This branch does not update the stored launch time.
            if (launches > mMinLaunches && (now - lastLaunch) >= mMinLaunchesInterval) {
                enableFeedbackFlag();
                PrefHelper.writeToPref(NB_LAUNCHES, launches);
                sendFeedbackDisplayEventToEventCollector(String.format(APPLICATION_LAUNCHES_CATEGORY, mMinLaunches));
            } else if ((now - lastLaunch) >= mMinLaunchesInterval) {
                PrefHelper.writeToPref(NB_LAUNCHES, launches);
                PrefHelper.writeToPref(LAST_LAUNCH_TIMESTAMP, now);
            }
        }

    }

    /**
     * Loads the persisted watched list lazily on first use. An entry time is recorded only while
     * the list is below its target and the recipe is not already counted, and entering again
     * overwrites the earlier time.
     */
    private void enteredRecipe(String recipeId) {

        if (mUserWatchedRecipes == null) {
            mUserWatchedRecipes = PrefHelper.readArrayFromPref(USER_WATCHED_RECIPES);
        }

        if (mUserWatchedRecipes.size() < mMinRecipesWatched &&
                !mUserWatchedRecipes.contains(recipeId)) {
            if (mRegisteredRecipes == null) {
                mRegisteredRecipes = new HashMap<>();
            }

            mRegisteredRecipes.put(recipeId, sTimeProvider.currentTimeMillis());
        }
    }

    /**
     * Returns without effect when no entry has been recorded since the list and map were last
     * cleared.
     */
    private void exitedRecipe(String recipeId) {

        if (isFeedbackProcessingDisabled()) {
            return;
        }

        if (mUserWatchedRecipes == null || mRegisteredRecipes == null) {
            return;
        }

        long now = sTimeProvider.currentTimeMillis();
        // An id with no recorded entry gets a duration of zero, so it counts only when the minimum
        // watch time is zero or less.
        long enteredRecipe = mRegisteredRecipes.containsKey(recipeId) ? mRegisteredRecipes.get(recipeId) : now;

        // With a minimum of 30000 ms, a recipe entered at 0 and left at 45000 is counted. One left
        // at 10000 is forgotten and must be entered again.
        if (now - enteredRecipe >= mMintimeWatching) {
            mRegisteredRecipes.remove(recipeId);
            mUserWatchedRecipes.add(recipeId);
            if (mUserWatchedRecipes.size() >= mMinRecipesWatched) {
                enableFeedbackFlag();
                // Both fields are cleared so that the next enteredRecipe reloads the list from
                // preferences, which were just emptied.
                mUserWatchedRecipes = null;
                mRegisteredRecipes = null;
                PrefHelper.removeArrayFromPref(USER_WATCHED_RECIPES);
                sendFeedbackDisplayEventToEventCollector(String.format(RECIPE_DISPLAY_CATEGORY, mMinRecipesWatched));
            } else {
                // The list is persisted so that progress survives restarts; the entry-time map is
                // not persisted.
                PrefHelper.writeArrayToPref(USER_WATCHED_RECIPES, mUserWatchedRecipes);
            }
        } else {
            mRegisteredRecipes.remove(recipeId);
        }
    }

    /**
     * Any single share triggers unless the user has dismissed the item.
     */
    private void recipeShared() {
        if (!PrefHelper.getBoolFromPref(USER_DISMISSED_RATING_THUMB)) {
            enableFeedbackFlag();
            sendFeedbackDisplayEventToEventCollector(RECIPE_SHARE_CATEGORY);
        }
    }

    private void recipeRated(int stars) {
        // The minimum is inclusive: with a minimum of 4, ratings of 4 and 5 trigger and a rating
        // of 3 does not.
        if (stars >= mMinRating && !PrefHelper.getBoolFromPref(USER_DISMISSED_RATING_THUMB)) {
            enableFeedbackFlag();
            sendFeedbackDisplayEventToEventCollector(RECIPE_POSITIVE_RATING_CATEGORY);
        }
    }

    /**
     * Follows the same pattern as recipeLaunched: the count is stored while below the minimum, and
     * the call that reaches the minimum triggers without writing it.
     */
    private void createdShoppingList() {

        if (isFeedbackProcessingDisabled()) {
            return;
        }

        Integer createdShoppingListNb = PrefHelper.getIntegerFromPref(CREATED_SHOPPING_LIST_NB);
        if (createdShoppingListNb == null) {
            createdShoppingListNb = 0;
        }
        createdShoppingListNb++;
        if (createdShoppingListNb < mMinShoppingListCreated) {
            PrefHelper.writeToPref(CREATED_SHOPPING_LIST_NB, createdShoppingListNb);
        } else {
            enableFeedbackFlag();
            sendFeedbackDisplayEventToEventCollector(String.format(SHOPPING_LIST_CREATION_CATEGORY, mMinShoppingListCreated));
        }
    }

    private void measureMade() {

        if (isFeedbackProcessingDisabled()) {
            return;
        }

        Integer measureNb = PrefHelper.getIntegerFromPref(USER_MADE_MEASURE);
        if (measureNb == null) {
            measureNb = 0;
        }
        measureNb++;
        // Unlike the other counters, the count is written on both paths, including the call that
        // triggers.
        if (measureNb >= mMinMeasureMade) {
            enableFeedbackFlag();
            sendFeedbackDisplayEventToEventCollector(String.format(MEASURE_MADE_CATEGORY, mMinMeasureMade));
        }
        PrefHelper.writeToPref(USER_MADE_MEASURE, measureNb);
    }

    private boolean isFeedbackProcessingDisabled() {
        // Any one of the three conditions disables processing: the manager is disabled, the user
        // has dismissed the item, or the item is already pending display.
        return !isEnabled || PrefHelper.getBoolFromPref(USER_DISMISSED_RATING_THUMB) || PrefHelper.getBoolFromPref(SHOULD_DISPLAY_THUMB);
    }

    private void sendFeedbackDisplayEventToEventCollector(String category) {
        // Reads the collector from the current singleton rather than from this instance, and sends
        // nothing when no collector was configured.
        FeedbackManager feedbackManager = FeedbackManager.getInstance();
        GSEventCollector eventCollector = feedbackManager.getEventCollector();
        if (eventCollector != null) {
            eventCollector.collectEvent(new FeedbackDisplayEvent(category));
        }
    }

    private void enableFeedbackFlag() {
        // The flag is written before notifying, so listeners that query
        // shouldTriggerCustomBehavior during the callback see true.
        PrefHelper.writeToPref(SHOULD_DISPLAY_THUMB, true);
        // Send event to the listener(s)
        notifyFeedbackTriggered();
    }

    /**
     * The FeedbackItem usually triggers something, use this method to know whether your code
     * should handle the FeedbackItem behavior.
     *
     * This method should be the one to use as long as you don't want to handle collection sizes.
     *
     * @return true if the custom behavior should be handled.
     */
    public boolean shouldTriggerCustomBehavior() {
        // Both the in-memory switch and the persisted flag are needed, so disabling hides the item
        // without losing the stored flag.
        return isEnabled && PrefHelper.getBoolFromPref(SHOULD_DISPLAY_THUMB);
    }

    /**
     * The FeedbackItem usually triggers something, use this method to know whether your code
     * should handle the FeedbackItem behavior.
     *
     * The custom behaviour triggered depends on the collection size.
     *
     * @param collectionSize the collection size, deciding whether or not the FeedbackItem will be
     *                       triggered
     * @return true if the custom behavior should be handled.
     */
    public boolean shouldTriggerCustomBehavior(int collectionSize) {
        // With a minimum collection size of 5, a size of 4 returns false even when the flag is
        // set.
        return shouldTriggerCustomBehavior() && collectionSize >= mMinCollectionSize;
    }

    /**
     * To be invoked for the user to never see the FeedbackItem back.
     */
    public void dismissRatingThumb() {
        // Listeners are not notified here; notifyFeedBackDismissed is a separate call.
        PrefHelper.writeToPref(USER_DISMISSED_RATING_THUMB, true);
        PrefHelper.writeToPref(SHOULD_DISPLAY_THUMB, false);
    }

    /**
     * Marks the FeedbackItem as to be displayed and notifies that it has to be triggered.
     */
    public void displayRatingThumb() {
        // Clears the dismissal and forces the flag. Listeners receive
        // onFeedbackItemHasToBeTriggered, not onFeedbackItemTriggered.
        PrefHelper.writeToPref(USER_DISMISSED_RATING_THUMB, false);
        PrefHelper.writeToPref(SHOULD_DISPLAY_THUMB, true);
        notifyFeedbackHasToBeTriggered();
    }

    /**
     * Erases the stored user values and notifies that the FeedbackItem has to be removed.
     */
    public void resetUserPrefs() {

        // When disabled, nothing is erased and no listener is notified.
        if (!isEnabled) {
            return;
        }

        // The first-launch timestamp, the last-launch timestamp and the version code are kept, so
        // the elapsed-time checks continue across a reset.
        PrefHelper.removeFromPref(NB_LAUNCHES);
        PrefHelper.removeFromPref(USER_WATCHED_RECIPES);
        PrefHelper.removeFromPref(USER_SHARED_RECIPE);
        PrefHelper.removeFromPref(USER_RATED_RECIPE);
        PrefHelper.removeFromPref(CREATED_SHOPPING_LIST_NB);
        PrefHelper.removeFromPref(USER_DISMISSED_RATING_THUMB);
        PrefHelper.removeFromPref(SHOULD_DISPLAY_THUMB);
        PrefHelper.removeArrayFromPref(USER_WATCHED_RECIPES);
        PrefHelper.removeFromPref(USER_MADE_MEASURE);

        // Dropping the in-memory state makes the next enteredRecipe reload the watched list from
        // preferences.
        mUserWatchedRecipes = null;
        mRegisteredRecipes = null;

        notifyFeedbackHasToBeRemoved();
    }

    public GSEventCollector getEventCollector() {
        return mEventCollector;
    }

    public int getFeedbackPositionList() {
        return mFeedbackPositionList;
    }

    public int getMinCollectionSize() {
        return mMinCollectionSize;
    }

    /**
     * TimeProvider setter, currentTimeMillis can be customized for tests purpose.
     * @param timeProvider The time provider.
     */
    public void setmTimeProvider(TimeProvider timeProvider) {
        // This assigns the static field, so it affects every instance until a later init replaces
        // it.
        FeedbackManager.sTimeProvider = timeProvider;
    }

    public void setIsEnabled(boolean isEnabled) {
        // While false, every logAction overload ignores actions and shouldTriggerCustomBehavior
        // returns false. The stored flags are not touched, so enabling again restores the earlier
        // answer.
        this.isEnabled = isEnabled;
    }

    /**
     * Add a {@link com.zensavo.appfeedback.service.FeedbackManager.FeedbackListener}
     * to the listener set.
     * @param listener The {@link com.zensavo.appfeedback.service.FeedbackManager.FeedbackListener}.
     */
    public void addFeedBackListener(FeedbackListener listener) {
        if (mListeners == null) {
            // The set keeps one entry for a listener added twice, and the order of callbacks is
            // unspecified.
            mListeners = new HashSet<>();
        }
        mListeners.add(listener);
    }

    /**
     * Remove the given {@link FeedbackListener} from the listener set
     * @param listener The {@link FeedbackListener}
     */
    public void removeFeedbackListener(FeedbackListener listener) {
        // Removing a listener when none was ever added does nothing.
        if (mListeners == null || mListeners.isEmpty()) {
            return;
        }
        mListeners.remove(listener);
    }

    /**
     * Notify the listeners that the item has been dismissed
     */
    public void notifyFeedBackDismissed() {
        if (mListeners == null) {
            return;
        }
        // Listeners must not add or remove listeners inside this callback, because the HashSet
        // iterator fails on concurrent modification; the same holds for the other notify loops.
        for (FeedbackListener listener: mListeners) {
            if (listener != null) {
                listener.onFeedbackDismissed();
            }
        }
    }

    /**
     * Notify the listeners that the item has been triggered
     */
    public void notifyFeedbackTriggered() {
        if (mListeners == null) {
            return;
        }
        // Called from enableFeedbackFlag each time an action crosses a threshold, including a
        // logged feedback request.
        for (FeedbackListener listener: mListeners) {
            if (listener != null) {
                listener.onFeedbackItemTriggered();
            }
        }
    }

    /**
     * Notify the listeners that the item has to be triggered
     */
    public void notifyFeedbackHasToBeTriggered() {
        if (mListeners == null) {
            return;
        }
        // Reached only through displayRatingThumb within this class.
        for (FeedbackListener listener: mListeners) {
            if (listener != null) {
                listener.onFeedbackItemHasToBeTriggered();
            }
        }
    }

    /**
     * Notify the listeners that the item has to be removed
     */
    public void notifyFeedbackHasToBeRemoved() {
        if (mListeners == null) {
            return;
        }
        // Reached through resetUserPrefs, and only when the manager is enabled.
        for (FeedbackListener listener: mListeners) {
            if (listener != null) {
                listener.onFeedbackItemHasToBeRemoved();
            }
        }
    }

    /**
     * The interface to implement a FeedbackManager listener
     */
    public interface FeedbackListener {
        /**
         * Called if the item is dismissed
         */
        void onFeedbackDismissed();

        /**
         * Called if the item is triggered
         */
        void onFeedbackItemTriggered();

        /**
         * Called when the item has to be triggered
         */
        void onFeedbackItemHasToBeTriggered();

        /**
         * Called when the item has to be removed
         */
        void onFeedbackItemHasToBeRemoved();
    }

}
