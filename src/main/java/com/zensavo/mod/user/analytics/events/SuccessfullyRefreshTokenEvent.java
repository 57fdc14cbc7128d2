/*
 * Analytics event of type "SUCCESSFULLY_REFRESH_TOKEN" that adds no fields of its own beyond the
 * type given to GSEvent.
 */
package com.zensavo.mod.user.analytics.events;

import com.zensavo.gsmodeventcollector.events.GSEvent;

public class SuccessfullyRefreshTokenEvent extends GSEvent {

    public static final String TYPE = "SUCCESSFULLY_REFRESH_TOKEN";

    public SuccessfullyRefreshTokenEvent() {
        super(TYPE);
    }
}
