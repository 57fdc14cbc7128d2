/*
 * Immutable event carrying a step's timer state, from none to idle, running or paused.
 */
package com.zensavo.modrecipes.events;

public class StepEvent {

    enum StepState { NONE, TIMER_IDLE, TIMER_RUNNING, TIMER_PAUSED }

    public final StepState stepState;

    public StepEvent(StepState state) {
        stepState = state;
    }
}
