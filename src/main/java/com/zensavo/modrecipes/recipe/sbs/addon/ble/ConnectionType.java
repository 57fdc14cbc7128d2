/*
 * Lists the kinds of appliance connection, including having none.
 */
package com.zensavo.modrecipes.recipe.sbs.addon.ble;

public enum ConnectionType {
    BLE,
    IOT,
    OTHER,
    NONE
}
