package com.zensavo.modrecipes.analytics;

import android.os.Handler;
import android.support.annotation.Nullable;

import com.zensavo.gsmodeventcollector.GSEventCollector;
import com.zensavo.modrecipes.api.RecipesApi;

/**
 * This class allow to send event GSEvent after a timer.
 * Each time this class is called, the timer is reinitialized.
 * So, if you call this class for search, the GSEvent will be send only once - just after the 5s timer after the last typing.
 */
public class SearchCollectEventDelayed {
    /**
     * Lazily created singleton with no locking. HANDLER is bound to the Looper of the thread that
     * loads the class, and tasks run on that thread.
     */
    private static SearchCollectEventDelayed sInstance;
    private static final Handler HANDLER = new Handler();
    /**
     * Delay in milliseconds: 5000 ms is 5 s.
     */
    private static final int SEARCH_DELAY = 5000;
    private Runnable mLastTask;
    private boolean mHasPendingTask;

    private SearchCollectEventDelayed() {
        mHasPendingTask = false;
    }

    /**
     * Get the instance
     */
    public static SearchCollectEventDelayed getInstance() {
        if (sInstance == null) {
            sInstance = new SearchCollectEventDelayed();
        }
        return sInstance;
    }

    /**
     * Delays the sending of the given event.
     *
     * @param event   the event that will be sent
     */
    void startDelayed(final @Nullable RecipeSearchEvent event) {
        if (event == null) {
            return;
        }

        // Removing the previous task before posting keeps at most one pending send. Only the last
        // search before 5 s without a new search is collected.
        if (mHasPendingTask) {
            HANDLER.removeCallbacks(mLastTask);
        }
        initRunnable(event);
        HANDLER.postDelayed(mLastTask, SEARCH_DELAY);
        mHasPendingTask = true;
    }

    private void initRunnable(final RecipeSearchEvent event) {
        mLastTask = () -> {
            // The collector is read when the task runs, not when it is scheduled.
            GSEventCollector eventCollector = RecipesApi.getInstance().getModuleConfiguration().getEventCollector();
            if (eventCollector == null) {
                return;
            }
            eventCollector.collectEvent(event);
            mHasPendingTask = false;
        };
    }
}
