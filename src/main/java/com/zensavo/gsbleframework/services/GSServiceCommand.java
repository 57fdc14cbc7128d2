/*
 * Wraps a request intent with its request id and its type (10, 20 or 70, as GSBleRequest sends
 * them) for the service's queue.
 */
package com.zensavo.gsbleframework.services;

import android.content.Intent;

import java.util.concurrent.atomic.AtomicLong;

/**
 * A write, large write or read request waiting in the {@link GSBleService} queue.
 */
public class GSServiceCommand {

    private static final AtomicLong sSeqNumGenerator = new AtomicLong();

    /**
     * A creation-order number from a counter shared by all commands and separate from the request
     * id, so two commands built for the same request still differ.
     */
    private final long mSeqNum = sSeqNumGenerator.incrementAndGet();
    private final long mRequestId;
    private final int mType;
    private final Intent mIntent;

    public GSServiceCommand(long requestId, int type, Intent intent) {
        mRequestId = requestId;
        mType = type;
        mIntent = intent;
    }

    public long getSeqNum() {
        return mSeqNum;
    }

    public long getRequestId() {
        return mRequestId;
    }

    public int getType() {
        return mType;
    }

    public Intent getIntent() {
        return mIntent;
    }
}
