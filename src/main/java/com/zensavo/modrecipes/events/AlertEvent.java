/*
 * Immutable event carrying an alert state and an addon id, which the one-argument constructor sets
 * to -1.
 */
package com.zensavo.modrecipes.events;

public class AlertEvent {
    public enum AlertState {NONE, ERROR}
    public final AlertState state;
    public final long mAddonId;

    public AlertEvent(AlertState _state) {
       this(_state, -1);
    }

    public AlertEvent(AlertState _state, long addonId) {
        state = _state;
        mAddonId = addonId;
    }
}
