/*
 * Analytics event of type "SUCCESSFULLY_LOGIN" that adds no fields of its own beyond the type
 * given to GSEvent.
 */
package com.zensavo.mod.user.analytics.events;

import com.zensavo.gsmodeventcollector.events.GSEvent;

public class SuccessfullyLoginEvent extends GSEvent {

    public static final String TYPE = "SUCCESSFULLY_LOGIN";

    public SuccessfullyLoginEvent() {
        super(TYPE);
    }
}
