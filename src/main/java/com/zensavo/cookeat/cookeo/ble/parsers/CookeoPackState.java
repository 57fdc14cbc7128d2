/*
 * One pack frame's parsed results; fields that frame did not set stay null.
 */
package com.zensavo.cookeat.cookeo.ble.parsers;

public class CookeoPackState {
    public String idPackToRemove;
    public Integer frameNb;
    public Integer totalNbFrames;
    public Integer bleSyncState;
    public Integer action;
    public Boolean isTransferring;
    public Integer contentEvent;
}
