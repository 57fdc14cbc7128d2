/*
 * Analytics event for connecting to an appliance, carrying an appliance id and a type stored as
 * the enum constant name. The nested enum converts stored names back leniently and maps each type
 * onto the tracking library's EventConnectToAppliance parameter.
 */
package com.zensavo.cookeat.analytics.events;

import android.support.annotation.NonNull;

import com.zensavo.gsmodeventcollector.events.GSEvent;
import com.sollenia.datatracking.beans.events.appliance.EventConnectToAppliance;

public class ApplianceConnectEvent extends GSEvent {
    public static final String TYPE = "CONNECT_TO_APPLIANCE";
    private static final String APPLIANCE_TYPE = "appliance_type";
    private static final String APPLIANCE_ID = "appliance_id";

    public ApplianceConnectEvent() {
        super(TYPE);
    }

    public String getApplianceId() {
        return map.get(APPLIANCE_ID);
    }

    /**
     * Enum.valueOf throws when no type was stored or the stored name is unknown; from() is the
     * lenient alternative.
     */
    public EVENT_APPLIANCE_TYPE getApplianceType() {
        return EVENT_APPLIANCE_TYPE.valueOf(map.get(APPLIANCE_TYPE));
    }

    public void setApplianceId(String applianceId) {
        map.put(APPLIANCE_ID, applianceId);
    }

    /**
     * Stores the constant name, such as "KITCHENWARE", which getApplianceType reads back.
     */
    public void setApplianceType(EVENT_APPLIANCE_TYPE valueOf) {
        map.put(APPLIANCE_TYPE, valueOf.name());
    }

    public enum EVENT_APPLIANCE_TYPE {
        APPLIANCE, KITCHENWARE;

        @NonNull
        public static EVENT_APPLIANCE_TYPE from(String name) {
            for (EVENT_APPLIANCE_TYPE type : values()) {
                if (type.name().equals(name)) {
                    return type;
                }
            }
            return APPLIANCE;
        }

        public EventConnectToAppliance.PARAM_APPLIANCE_TYPE event() {
            switch (this) {
                case KITCHENWARE:
                    return EventConnectToAppliance.PARAM_APPLIANCE_TYPE.KITCHENWARE;
                case APPLIANCE:
                default:
                    return EventConnectToAppliance.PARAM_APPLIANCE_TYPE.APPLIANCE;
            }
        }
    }
}
