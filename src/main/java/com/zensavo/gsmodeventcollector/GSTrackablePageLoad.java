package com.zensavo.gsmodeventcollector;

import android.support.annotation.Nullable;

import com.zensavo.gsmodeventcollector.events.GSPageLoadEvent;

/**
 * Interface that a view class must implement to handle easily page load tracking
 */
public interface GSTrackablePageLoad {
    /**
     * Method to create the {@link GSPageLoadEvent} to collect.
     *
     * <br>You will need to create your element bean {@link GSPageLoadEvent}
     * and the event to push to the collector. An exemple is given on {@link GSPageLoadEvent}
     */
    @Nullable
    GSPageLoadEvent createPageLoadEvent();

    /**
     * Method to return the {@link GSEventCollector} used to collect event neeeded to be
     * hooked inside the activity.
     *
     * <br>You will need to create your collector class extending {@link GSEventCollector}.
     */
    @Nullable
    GSEventCollector getEventCollector();
}
