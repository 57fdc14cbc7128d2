package com.tagcommander.lib;

/**
 * WAITING: operations are kept until ready. PROCESSING: ready operations are being treated.
 * KEEP_IN_MEMORY: the queue stays in memory when the app goes to the background.
 */
public enum ETCWaitingQueueState {
    WAITING(0),
    PROCESSING(1),
    KEEP_IN_MEMORY(2);

    private final int value;

    ETCWaitingQueueState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
