package com.zensavo.modrecipes.recipe.sbs.addon.ble;

import com.zensavo.modrecipes.beans.get.RecipesBinary;

/**
 * Contract for the appliance connection; NonConnectionHolder is the variant used when no appliance
 * can be reached.
 */
public interface ConnectionHolder {
    /**
     * Called when the connection procedure for the SBS is about to be done
     */
    void connect(boolean fromUser);

    /**
     * Called before the connection object is replaced by another one
     */
    void disconnect();

    void onBecameStartup();

    /**
     * Called when the connection object is totally removed and must be uninitialized
     */
    void onRemoved();

    /**
     * Refresh the connection, forcing the lower-level to deliver its status
     * Can be no implemented
     */
    void refresh();

    /**
     * @return true if an appliance is paired
     */
    boolean isAppliancePaired();

    /**
     * @return true if an appliance is cooking
     */
    boolean isApplianceCooking();

    /**
     * @return true if an the appliance is transferring
     */
    boolean isApplianceTransferring();

    /**
     * Try to transfer a recipesBinary in the appliance memory
     * @param recipesBinary binary to transfer
     * @param packId cooking pack id to transfer
     * @param constraintName constraint name concerned by the transfer
     * @param constraintValue constraint value concerned by the transfer
     */
    void transferPackBinary(RecipesBinary recipesBinary, String packId, String constraintName, String constraintValue, OnTransferBinaryStateChanged stateChanged);

    /**
     * Callbacks for one transfer started by transferPackBinary; NonConnectionHolder only ever
     * reports onError.
     */
    interface OnTransferBinaryStateChanged {
        void onSuccess();
        void onError();
        void onPackAlreadySaved();
        /**
         * The range of progressValue is set by the implementation.
         */
        void onProgressChanged(int progressValue);
        void onPackTransferStarted();
    }
}
