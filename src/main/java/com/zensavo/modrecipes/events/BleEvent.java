/*
 * Immutable event carrying a BleState such as scanning, connecting or bonding, plus an addon id
 * that the one-argument constructor sets to -1.
 */
package com.zensavo.modrecipes.events;

public class BleEvent {
    public enum BleState { SCANNING, NOT_FOUND, CONNECTING, READY, DISCONNECTED, BONDING, NOT_CONNECTIBLE }
    public final BleState bleState;
    public final long mAddonId;

    public BleEvent(BleState state) {
        this(state, -1);
    }

    public BleEvent(BleState state, long addonId) {
        bleState = state;
        mAddonId = addonId;
    }
}
