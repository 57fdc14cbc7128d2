package com.tagcommander.lib;

/**
 * A hit waiting in the dispatcher's queue; once no condition holds it back it goes to its vendor.
 */
public class TCDispatchOperation extends TCQueueOperation {
    public final TCHit hit;

    public TCDispatchOperation(TCHit hit) {
        this.hit = hit;
    }

    @Override
    public int treatOperation() {
        TCDispatcher.getInstance().processValidHit(hit);
        return hit.ID;
    }
}
