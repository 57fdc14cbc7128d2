package com.zensavo.gsmodeventcollector;

import android.support.annotation.NonNull;

import com.zensavo.gsmodeventcollector.events.GSEvent;
import com.zensavo.gsmodeventcollector.events.GSPageLoadEvent;

/**
 * Abstract event collector implementation, to be implemented by app/modules specific collectors
 */
public abstract class GSEventCollector {

    /**
     * Subclasses receive every page load through collectPageLoad; the trackable activity and
     * fragment base classes call it on each resume.
     */
    public GSEventCollector() {
    }

    /**
     * Build and send a page load event for stat tools based on given elements
     */
    public abstract void collectPageLoad(@NonNull GSPageLoadEvent pageLoadEvent);

    /**
     * Collect a custom event for stat tools based on given parameter list
     */
    public abstract void collectEvent(@NonNull GSEvent event);

}
