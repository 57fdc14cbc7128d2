package com.zensavo.modrecipes.recipe.sbs.addon.ble;

import com.zensavo.modrecipes.beans.get.RecipesBinary;

/**
 * Connection holder without any connection: nothing is paired and every transfer fails
 */

public class NonConnectionHolder implements ConnectionHolder {

    /**
     * Lifecycle calls do nothing because there is no link to open, close or refresh.
     */
    @Override
    public void connect(boolean fromUser) {

    }

    @Override
    public void disconnect() {

    }

    @Override
    public void refresh() {

    }

    @Override
    public void onBecameStartup() {

    }

    @Override
    public void onRemoved() {

    }

    /**
     * Every state query returns false, so callers see an unpaired, idle appliance that is not
     * transferring.
     */
    @Override
    public boolean isAppliancePaired() {
        return false;
    }

    @Override
    public boolean isApplianceCooking() {
        return false;
    }

    @Override
    public boolean isApplianceTransferring() {
        return false;
    }

    @Override
    public void transferPackBinary(RecipesBinary recipesBinary, String packId, String constraintName, String constraintValue, OnTransferBinaryStateChanged stateChanged) {
        // Without a connection, a transfer always ends in error
        if (stateChanged != null) {
            stateChanged.onError();
        }
    }
}
