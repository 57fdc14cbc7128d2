/*
 * Analytics event of type DISCONNECT_TO_APPLIANCE carrying only the appliance id, under the same
 * "appliance_id" key that the connect event uses.
 */
package com.zensavo.cookeat.analytics.events;

import com.zensavo.gsmodeventcollector.events.GSEvent;

public class ApplianceDisconnectEvent extends GSEvent {
    public static final String TYPE = "DISCONNECT_TO_APPLIANCE";
    private static final String APPLIANCE_ID = "appliance_id";

    public ApplianceDisconnectEvent() {
        super(TYPE);
    }

    public String getApplianceId() {
        return map.get(APPLIANCE_ID);
    }

    public void setApplianceId(String applianceId) {
        map.put(APPLIANCE_ID, applianceId);
    }
}
