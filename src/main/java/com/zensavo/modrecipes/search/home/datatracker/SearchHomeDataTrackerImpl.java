/*
 * Turns each search home button tap into a RecipeButtonEvent and hands it to the module's event
 * collector. Every public method picks one PARAM_VALUE and passes it to one of two sendButtonEvent
 * overloads, either with or without a data string.
 */
package com.zensavo.modrecipes.search.home.datatracker;

import com.zensavo.gsmodeventcollector.GSEventCollector;
import com.zensavo.modrecipes.analytics.RecipeButtonEvent;
import com.zensavo.modrecipes.api.RecipesApi;

public class SearchHomeDataTrackerImpl implements SearchHomeDataTracker {

    @Override
    public void sendLastSearchButtonClicked(int buttonNumber) {
        // The position arrives 0-based and is sent 1-based, so button 0 is reported as "1".
        sendButtonEvent(RecipeButtonEvent.PARAM_VALUE.SEARCH_LAST_SEARCH, String.valueOf(buttonNumber + 1));
    }

    @Override
    public void sendApplianceButtonClicked(String applianceTag) {
        sendButtonEvent(RecipeButtonEvent.PARAM_VALUE.SEARCH_APPLIANCE, applianceTag);
    }

    @Override
    public void sendPackButtonClicked(String packTag) {
        sendButtonEvent(RecipeButtonEvent.PARAM_VALUE.SEARCH_PACK, packTag);
    }

    @Override
    public void sendCommunityButtonClicked() {
        sendButtonEvent(RecipeButtonEvent.PARAM_VALUE.SEARCH_COMMUNITY);
    }

    @Override
    public void sendFilterButtonClicked() {
        sendButtonEvent(RecipeButtonEvent.PARAM_VALUE.SEARCH_FILTER);
    }

    @Override
    public void sendFridgeButtonClicked() {
        sendButtonEvent(RecipeButtonEvent.PARAM_VALUE.SEARCH_FRIDGE);
    }

    @Override
    public void sendFoodCookingButtonClicked() {
        sendButtonEvent(RecipeButtonEvent.PARAM_VALUE.SEARCH_FOOD_COOKING);
    }

    /**
     * Used for buttons that carry no extra data.
     */
    private static void sendButtonEvent(RecipeButtonEvent.PARAM_VALUE param_value) {
        getEventCollector().collectEvent(new RecipeButtonEvent(param_value));
    }

    /**
     * Used for buttons whose event also carries a tag or position as text.
     */
    private static void sendButtonEvent(RecipeButtonEvent.PARAM_VALUE param_value, String data) {
        getEventCollector().collectEvent(new RecipeButtonEvent(param_value, data));
    }

    private static GSEventCollector getEventCollector() {
        // Looked up again on every send, so each event goes to whatever collector the module
        // configuration holds at that moment.
        return RecipesApi.getInstance().getModuleConfiguration().getEventCollector();
    }
}
