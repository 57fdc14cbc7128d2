package com.tagcommander.lib.enums;

/**
 * NO_BATCHING treats each operation once it is ready; PERIODIC treats the ready ones together
 * every given number of seconds.
 */
public enum ETCBatchingType {
    NO_BATCHING,
    PERIODIC
}
