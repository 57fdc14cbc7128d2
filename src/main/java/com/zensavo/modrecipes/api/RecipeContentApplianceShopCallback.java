package com.zensavo.modrecipes.api;

/**
 * Interface to get contextual shop appliance
 *
 */

public interface RecipeContentApplianceShopCallback {
    /**
     * Receives the shop identifier resolved for the appliance passed to the router.
     */
    void onSuccess(String shopId);

    /**
     * Called when no shop identifier could be provided; nothing is passed to explain why.
     */
    void onFailure();
}
