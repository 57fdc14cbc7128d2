package com.zensavo.modtimer;

import java.util.UUID;

/**
 * Thrown by {@link GSTimerManager} when it is asked about a timer id it doesn't hold.
 */
public class GSTimerDoesNotExistException extends Exception {

    public GSTimerDoesNotExistException(UUID timerId) {
        super("Timer " + timerId + " does not exist");
    }
}
