package com.sollenia.datatracking;

import android.support.annotation.NonNull;

/**
 * Enum Event types
 * All Events needed in the application are defined here.
 *
 */
public enum EventType {
    /**
     * Fallback returned by fromStringValue, so it must stay defined.
     */
    UNKNOWN("UNKNOWN"),
    ADDCOMMENT("ADD_COMMENT"),
    APPBECOMEACTIVE("APP_BECOME_ACTIVE"),
    ADDFAVORITE("FAVORITE_RECIPE"),
    APPLIANCESYNCHRONIZATION("SYNCHRO_APPLIANCE"),
    DATASYNCHRONIZATION("SYNCHRO_DATA"),
    BAKING("BAKING"),
    CONNECTTOAPPLIANCE("CONNECT_TO_APPLIANCE"),
    /**
     * The key reads "DISCONNECT_TO_APPLIANCE"; lookups must use this exact string.
     */
    DISCONNECTFROMAPPLIANCE("DISCONNECT_TO_APPLIANCE"),
    LOADRECIPESTEPS("LOAD_RECIPE_STEPS"),
    MEASUREVALIDATION("MEASURE_VALIDATION"),
    MOBILEPAGELOAD("MOBILEPAGELOAD"),
    ONAIR("ON_AIR"),
    REMOVEFAVORITE("UNFAVORITE_RECIPE"),
    SHARE("SHARE"),
    SEARCH("SEARCH"),
    SCHEDULE("SCHEDULE"),
    STATISTICS("STATISTICS"),
    RATINGS("RATINGS_RECIPE"),
    BUTTONTOUCHEDINSIDE("BUTTON_TOUCHED_INSIDE"),
    DISPLAYELEMENT("DISPLAY_ELEMENT"),
    DISPLAYORDER("DISPLAY_ORDER"),
    UPDATEPROFILE("UPDATE_PROFILE"),
    VOCAL("VOCAL"),
    ADD_TO_NOTEBOOK("ADD_TO_NOTEBOOK"),
    DELETE_FROM_NOTEBOOK("DELETE_FROM_NOTEBOOK"),
    FAVORITE_NOTEBOOK("FAVORITE_RECIPE_NOTEBOOK"),
    UNFAVORITE_NOTEBOOK("UNFAVORITE_RECIPE_NOTEBOOK");

    private String key;

    EventType(String key) {
        this.key = key;
    }

    @Override
    public String toString() {
        // Returns the wire key, which often differs from the constant name. For example,
        // ADDFAVORITE gives "FAVORITE_RECIPE".
        return this.key;
    }


    /**
     * {@link EventType} can be decoded from null value.
     *
     * @param stringValue EventType as string
     * @return matching {@link EventType}, or {@link #UNKNOWN} if none matches
     */
    @NonNull
    public static EventType fromStringValue(String stringValue) {
        // All keys are distinct, so at most one constant matches. Null or unknown input falls
        // through to UNKNOWN, which is then indistinguishable from the literal "UNKNOWN".
        for (EventType eventType : EventType.values()) {
            if (eventType.toString().equals(stringValue)) {
                return eventType;
            }
        }

        return UNKNOWN;
    }
}
