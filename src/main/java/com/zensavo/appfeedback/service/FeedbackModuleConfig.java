package com.zensavo.appfeedback.service;

import com.zensavo.gsmodeventcollector.GSEventCollector;

/**
 * The configuration class for {@link FeedbackManager} initialization.
 */
public class FeedbackModuleConfig {

    /**
     * Any value not set on the builder stays 0, and the collector stays null. A 0 minimum makes
     * the matching scenario trigger on its first event, and a 0 interval counts every launch.
     */
    private int mMinLaunches;
    private int mMinLaunchesInterval;
    private int mMinTimeWatching;
    private int mMinRating;
    private int mMinRecipesWatched;
    private int mMinRecipeLaunches;
    private int mMinShoppingListCreated;
    private int mMinDaysSinceFirstLaunch;
    private int mMinCollectionSize;
    private int mMinMeasureMade;
    private int mFeedbackPositionList;

    private GSEventCollector mEventCollector;

    /**
     * Use the builder to create a new Configuration object.
     * @param builder The {@link Builder}
     */
    FeedbackModuleConfig(Builder builder) {
        // Values are copied, so changing the builder after build does not affect this config.
        this.mMinLaunches = builder.minLaunches;
        this.mMinLaunchesInterval = builder.minLaunchesInterval;
        this.mMinTimeWatching = builder.minTimeWatching;
        this.mMinRating = builder.minRating;
        this.mMinRecipesWatched = builder.minRecipesWatched;
        this.mMinRecipeLaunches = builder.minRecipeLaunches;
        this.mMinShoppingListCreated = builder.minShoppingListCreated;
        this.mMinCollectionSize = builder.minCollectionSize;
        this.mFeedbackPositionList = builder.feedbackPositionList;
        this.mMinDaysSinceFirstLaunch = builder.minDaysSinceFirstLaunch;
        this.mEventCollector = builder.mEventCollector;
        this.mMinMeasureMade = builder.minMeasureMade;
    }

    int getMinLaunches() {
        return mMinLaunches;
    }

    int getMinLaunchesInterval() {
        return mMinLaunchesInterval;
    }

    int getMinTimeWatching() {
        return mMinTimeWatching;
    }

    int getMinRating() {
        return mMinRating;
    }

    int getMinRecipesWatched() {
        return mMinRecipesWatched;
    }

    int getMinRecipeLaunches() {
        return mMinRecipeLaunches;
    }

    int getMinShoppingListCreated() {
        return mMinShoppingListCreated;
    }

    int getMinCollectionSize() {
        return mMinCollectionSize;
    }

    int getFeedbackPositionList() {
        return mFeedbackPositionList;
    }

    int getMinDaysSinceFirstLaunch() {
        return mMinDaysSinceFirstLaunch;
    }

    int getmMinMeasureMade() {
        return mMinMeasureMade;
    }

    GSEventCollector getEventCollector() {
        return mEventCollector;
    }

    /**
     * Builder class for the {@link FeedbackModuleConfig}
     *
     * Use this Builder class to pass the rating preferences parameters to the {@link FeedbackManager}
     * initialization.
     */
    public static class Builder {

        private int minLaunches;
        private int minLaunchesInterval;
        private int minTimeWatching;
        private int minRating;
        private int minRecipesWatched;
        private int minRecipeLaunches;
        private int minShoppingListCreated;
        private int minDaysSinceFirstLaunch;
        private int minCollectionSize;
        private int minMeasureMade;
        private int feedbackPositionList;

        private GSEventCollector mEventCollector;

        /**
         * The minimal number of times the app has been launched.
         * @param minLaunches the launches amount.
         */
        public Builder setMinLaunches(int minLaunches) {
            // The launch count must exceed this value, so 3 means the fourth spaced launch
            // triggers.
            this.minLaunches = minLaunches;
            return this;
        }

        /**
         * The minimum time interval between the launches, in milliseconds.
         * @param minLaunchesInterval the time interval.
         */
        public Builder setMinLaunchesInterval(int minLaunchesInterval) {
            // Stored in an int, so the interval can be at most 2,147,483,647 ms, about 24.8 days.
            this.minLaunchesInterval = minLaunchesInterval;
            return this;
        }

        /**
         * The minimum time the user must have been watching a recipe for it to count as 'watched',
         * in milliseconds.
         * @param minTimeWatching the time amount.
         */
        public Builder setMinTimeWatching(int minTimeWatching) {
            // Also capped at about 24.8 days by the int type. An exit without a recorded entry
            // counts only when this is 0 or less.
            this.minTimeWatching = minTimeWatching;
            return this;
        }

        /**
         * The star rating below which the app should not display the thumbs assistant.
         * @param minRating the rating value.
         */
        public Builder setMinRating(int minRating) {
            // Inclusive: a rating equal to this value triggers.
            this.minRating = minRating;
            return this;
        }

        /**
         * The minimal number of recipes to be watched for a full length duration specified by
         * {@link #setMinTimeWatching(int)}
         * @param minRecipesWatched the recipes amount.
         */
        public Builder setMinRecipesWatched(int minRecipesWatched) {
            this.minRecipesWatched = minRecipesWatched;
            return this;
        }

        /**
         * The minimal number of recipes to be launched.
         * @param minRecipeLaunches the recipes amount.
         */
        public Builder setMinRecipeLaunches(int minRecipeLaunches) {
            // Reaching this count triggers, so 0 or 1 triggers on the first recipe launch.
            this.minRecipeLaunches = minRecipeLaunches;
            return this;
        }

        /**
         * The minimal number of shopping lists to be created.
         * @param minShoppingListCreated The shopping list amount.
         */
        public Builder setMinShoppingListCreated(int minShoppingListCreated) {
            // Reaching this count triggers, as with recipe launches.
            this.minShoppingListCreated = minShoppingListCreated;
            return this;
        }

        /**
         * The minimal number of recipes to be registered in the collection.
         * @param minCollectionSize the minimum amount of recipes in the collection.
         */
        public Builder setMinCollectionSize(int minCollectionSize) {
            // Compared inclusively by shouldTriggerCustomBehavior(int).
            this.minCollectionSize = minCollectionSize;
            return this;
        }

        /**
         * The FeedbackItem position in the list.
         * @param feedbackPositionList the FeedbackItem position
         */
        public Builder setFeedbackPositionList(int feedbackPositionList) {
            this.feedbackPositionList = feedbackPositionList;
            return this;
        }

        /**
         * The minimum amount of days since the app was first launched by the user for the
         * assistant to occur.
         * @param minDaysSinceFirstLaunch the minimum amount of days.
         */
        public Builder setMinDaysSinceFirstLaunch(int minDaysSinceFirstLaunch) {
            // Converted to milliseconds with long arithmetic; the elapsed time must be strictly
            // greater.
            this.minDaysSinceFirstLaunch = minDaysSinceFirstLaunch;
            return this;
        }

        /**
         * Set an {@link GSEventCollector}.
         * @param eventCollector the GSEventCollector instance.
         */
        public Builder setEventCollector(GSEventCollector eventCollector) {
            // Optional; when null, no display events are sent.
            this.mEventCollector = eventCollector;
            return this;
        }

        /**
         * The minimum number of measure made for the feedback to occur.
         * @param minMeasureMade the minimum measure made
         */
        public Builder setMinMeasureMade(int minMeasureMade) {
            // Reaching this count triggers; left at 0, the first measure triggers.
            this.minMeasureMade = minMeasureMade;
            return this;
        }

        /**
         * Creates the {@link FeedbackModuleConfig} object from the builder.
         * @return the new {@link FeedbackModuleConfig}.
         */
        public FeedbackModuleConfig build() {
            // Each call returns a new config, so one builder can build several.
            return new FeedbackModuleConfig(this);
        }

    }
}
