/*
 * Declares the analytics calls the search home makes when a user taps one of its buttons, some of
 * them carrying the tapped position or tag.
 */
package com.zensavo.modrecipes.search.home.datatracker;

public interface SearchHomeDataTracker {

    void sendLastSearchButtonClicked(int buttonNumber);

    void sendApplianceButtonClicked(String applianceTag);

    void sendPackButtonClicked(String packTag);

    void sendCommunityButtonClicked();

    void sendFilterButtonClicked();

    void sendFridgeButtonClicked();

    void sendFoodCookingButtonClicked();
}
