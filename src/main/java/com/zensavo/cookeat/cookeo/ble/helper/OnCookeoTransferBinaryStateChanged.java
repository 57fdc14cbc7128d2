package com.zensavo.cookeat.cookeo.ble.helper;

/**
 * Listener qui retourne l'avancé du transfert de la recette sur le Cookeo.
 */
public interface OnCookeoTransferBinaryStateChanged {

    void onSuccess();

    void onError();

    void onCookeoMemoryFull();

    void onLangIncompatibleError();

    void onLangMissingError();

    void onTransferAllowed();

    void onTransferCancelled();

    void onBinaryAlreadySaved();

    void onTransferProgressChanged(int progress);

    /**
     * The cooking step id is 0 when the Cookeo reports no current step index.
     */
    void onCookeoBusy(String cookeoRecipeId, String cookeoRecipeYield, int cookingStepId);

}
