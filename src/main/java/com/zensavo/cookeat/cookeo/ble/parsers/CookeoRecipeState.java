package com.zensavo.cookeat.cookeo.ble.parsers;

/**
 * Classe bean représentant le state de la part des recette du Cookeo.
 */
public class CookeoRecipeState {
    /**
     * A null field means the frame that produced this state did not set it.
     */
    public String idRecipeToRemove;
    public Integer frameNb;
    public Integer totalNbFrames;
    public Boolean isTransferring;
    public Integer bleSyncState;
    public Integer contentEvent;

    /**
     * This prints only isTransferring and contentEvent; the other fields are left out.
     */
    @Override
    public String toString() {
        String state = "CookeoRecipeState # ";
        state += "\n";
        state += " isTransferring : " + isTransferring;
        state += "\n";
        state += " contentEvent : " + contentEvent;
        return state;
    }
}
