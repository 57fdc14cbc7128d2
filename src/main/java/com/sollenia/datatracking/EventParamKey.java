/*
 * Maps each analytics event parameter to the string key sent with tracking data, grouped by the
 * event it belongs to. Each constant stores its key in a field, and toString returns that key
 * rather than the constant name. fromStringValue reverses the mapping by scanning every constant
 * in declaration order. Many groups reuse the same key string, such as "recipe_id", "uuid",
 * "appliance" and "element_type", so several constants can share one key and reverse lookup cannot
 * tell them apart.
 */
package com.sollenia.datatracking;

import android.support.annotation.Nullable;

public enum EventParamKey {
    // AddComment
    ADD_COMMENT_RECIPE_ID("recipe_id"),
    ADD_COMMENT_ID("comment_id"),
    ADD_COMMENT_TEXT("comment_text"),
    ADD_COMMENT_TYPE("comment_type"),
    ADD_COMMENT_PRIVACY("comment_privacy"),

    // Connect to appliance
    CONNECT_TO_APPLIANCE_PARAM_APPLIANCE_ID("appliance"),
    /**
     * The connect group and the disconnect group below use the same strings ("appliance",
     * "appliance_connection_id", "serial_number", "uuid"). Only the constant chosen by the caller
     * shows which event a value belongs to.
     */
    CONNECT_TO_APPLIANCE_PARAM_APPLIANCE_CONNECTION_ID("appliance_connection_id"),
    CONNECT_TO_APPLIANCE_PARAM_APPLIANCE_TYPE("appliance_type"),
    CONNECT_TO_APPLIANCE_PARAM_APPLIANCE_DATA("appliance_data"),
    CONNECT_TO_APPLIANCE_PARAM_SERIAL_NUMBER("serial_number"),
    CONNECT_TO_APPLIANCE_PARAM_VIEW_UUID("uuid"),

    // Disconnect from appliance
    DISCONNECT_FROM_APPLIANCE_PARAM_APPLIANCE_ID("appliance"),
    DISCONNECT_FROM_APPLIANCE_PARAM_APPLIANCE_CONNECTION_ID("appliance_connection_id"),
    DISCONNECT_FROM_APPLIANCE_PARAM_SERIAL_NUMBER("serial_number"),
    DISCONNECT_FROM_APPLIANCE_PARAM_VIEW_UUID("uuid"),

    // ApplianceSynchronization
    APPLIANCE_SYNCHRONIZATION_PARAM_ELEMENT_TYPE("element_type"),
    APPLIANCE_SYNCHRONIZATION_PARAM_ELEMENT_ID("element_id"),
    APPLIANCE_SYNCHRONIZATION_PARAM_APPLIANCE("appliance"),
    APPLIANCE_SYNCHRONIZATION_PARAM_SERIAL_NUMBER("serial_number"),
    APPLIANCE_SYNCHRONIZATION_PARAM_NB_MEASURE("nb_measure"),


    // DataSynchronization
    DATA_SYNCHRONIZATION_APPLICATION("app"),

    // MeasureValidation
    MEASUREVALIDATION_PARAM_FOOD_LABEL("food_label"),
    MEASUREVALIDATION_PARAM_MEASURE("measure"),
    MEASUREVALIDATION_PARAM_TARGET_MEASURE("target_measure"),
    MEASUREVALIDATION_PARAM_UNIT("unit"),
    MEASUREVALIDATION_PARAM_RECIPE_ID("recipe_id"),
    MEASUREVALIDATION_PARAM_MODE("mode"),

    // MobilePageLoad
    MOBILEPAGELOAD_PARAM_ELEMENT_TYPE("element_type"),
    MOBILEPAGELOAD_PARAM_ELEMENT_ID("element_id"),
    MOBILEPAGELOAD_PARAM_UUID("uuid"),
    MOBILEPAGELOAD_PARAM_SECTION_LABEL("section_label"),
    MOBILEPAGELOAD_PARAM_ELEMENT_LABEL("element_label"),

    // UpdateProfile
    UPDATE_PROFILE_PARAM_APPLIANCE_NAME_BEFORE("appliance_name_before"),
    UPDATE_PROFILE_PARAM_APPLIANCE_NAME_AFTER("appliance_name_after"),
    UPDATE_PROFILE_PARAM_ADULTS_NUMBER_BEFORE("adults_number_before"),
    UPDATE_PROFILE_PARAM_ADULTS_NUMBER_AFTER("adults_number_after"),
    UPDATE_PROFILE_PARAM_CHILDREN_NUMBER_BEFORE("children_number_before"),
    UPDATE_PROFILE_PARAM_CHILDREN_NUMBER_AFTER("children_number_after"),
    UPDATE_PROFILE_PARAM_EXCLUDED_FOOD_BEFORE("excluded_food_before"),
    UPDATE_PROFILE_PARAM_EXCLUDED_FOOD_AFTER("excluded_food_after"),
    UPDATE_PROFILE_PARAM_GENDER_BEFORE("gender_before"),
    UPDATE_PROFILE_PARAM_GENDER_AFTER("gender_after"),
    UPDATE_PROFILE_PARAM_DEFAULT_GUEST_NUMBER_BEFORE("default_guest_number_before"),
    UPDATE_PROFILE_PARAM_DEFAULT_GUEST_NUMBER_AFTER("default_guest_number_after"),
    UPDATE_PROFILE_PARAM_SHOULD_RECEIVE_OFFERS_BEFORE("should_receive_offers_before"),
    UPDATE_PROFILE_PARAM_SHOULD_RECEIVE_OFFERS_AFTER("should_receive_offers_after"),

    // Favorite
    ADD_FAVORITE_RECIPE_ID("recipe_id"),

    //Unfavorite
    REMOVE_FAVORITE_RECIPE_ID("recipe_id"),

    // Rating
    RATING_RECIPE_ID("recipe_id"),
    RATING_RATING_VALUE("rating"),

    // ButtonTouchedInside
    BUTTON_UUID("uuid"),
    BUTTON_LINKED_ELEMENT_LABEL("linked_element_label"),
    BUTTON_ACTION("action"),

    // DisplayElement

    DISPLAY_ELEMENT_TYPE("element_type"),
    DISPLAY_DISPLAY_CONDITION("display_condition"),
    DISPLAY_X_AXIS("x_axis"),
    DISPLAY_Y_AXIS("y_axis"),

    // DisplayOrder
    DISPLAY_ORDER_ELEMENT_TYPE("element_type"),
    DISPLAY_ORDER_CARD_ORDERED_LIST("card_ordered_list"),

    // Share
    SHARE_RECIPE_ID("recipe_id"),
    SHARE_METHOD("sharing_method"),

    // Schedule
    SCHEDULE_DAYS("day"),
    SCHEDULE_START_HOUR("start_hour"),
    SCHEDULE_POWER("power"),
    SCHEDULE_NOTIFICATION("notification"),

    // Statistics
    STATISTICS_DATA("data"),

    // Baking
    BAKING_EVENT_ID("uuid"),
    BAKING_EVENT_ELEMENT_TYPE("element_type"),
    BAKING_EVENT_ELEMENT_ID("element_id"),
    BAKING_EVENT_STEP_ID("step_id"),
    BAKING_EVENT_BAKING_STATE("baking_state"),
    /**
     * The key here is "serial_num", unlike the "serial_number" key used by the appliance groups.
     * Any consumer therefore sees two different parameter names.
     */
    BAKING_EVENT_SERIAL_NUM("serial_num"),
    BAKING_EVENT_RECIPE_JSON("recipe_json"),

    // SearchRecipeResults
    SEARCH_FILTERS_INCLUDED("filters_included"),
    SEARCH_FILTERS_EXCLUDED("filters_excluded"),
    SEARCH_KEYWORDS("keywords"),

    // On Air view
    ON_AIR_CONNECTION_STATE("connection_state"),
    ON_AIR_ACTION_STATE("action_state"),

    // Vocal
    VOCAL_STATE("state"),
    VOCAL_COMMAND("command"),
    VOCAL_SESSION_UUID("session_uuid"),
    VOCAL_UUID("uuid"),

    // Step by step tracking
    STEP_BY_STEP_EVENT_ID("uuid"),
    /**
     * The constant name says recipe, but the key sent is "element_id". This is the same key used
     * by the synchronization, page-load and baking groups.
     */
    STEP_BY_STEP_RECIPE_ID("element_id"),
    STEP_BY_STEP_ELEMENT_TYPE("element_type"),
    STEP_BY_STEP_SECTION_LABEL("section_label"),
    STEP_BY_STEP_ELEMENT_LABEL("element_label"),
    STEP_BY_STEP_STEP_ID("step_id"),
    STEP_BY_STEP_STEP_ORDER("step_order"),

    // Notebook
    NOTEBOOK_ID("notebook_id"),
    NOTEBOOK_RECIPE_LIST("recipe_list"),
    NOTEBOOK_RECIPE_ID("recipe_id"),
    NOTEBOOK_LIST("notebook_list");

    /**
     * Set once by the constructor for each constant. It is the value seen by anything that relies
     * on toString, such as string concatenation.
     */
    private String key;
    EventParamKey(String key) {
        this.key = key;
    }

    /**
     * name() still returns the constant identifier, such as "ADD_COMMENT_RECIPE_ID". toString is
     * the method that gives the tracked key "recipe_id".
     */
    @Override
    public String toString(){
        return this.key;
    }


    /**
     * {@link EventParamKey} can be decoded from null value.
     *
     * @param stringValue EventParamKey as string
     * @return matching {@link EventParamKey}, or null if none matches
     */
    @Nullable
    public static EventParamKey fromStringValue(String stringValue) {
        // The scan is linear and returns the first constant in declaration order whose key
        // matches. For example, "recipe_id" always yields ADD_COMMENT_RECIPE_ID and never
        // RATING_RECIPE_ID, and "uuid" yields CONNECT_TO_APPLIANCE_PARAM_VIEW_UUID. A null
        // argument never equals any key, so it falls through to null.
        for (EventParamKey paramKey : EventParamKey.values()) {
            if (paramKey.toString().equals(stringValue)) {
                return paramKey;
            }
        }

        return null;
    }

}
