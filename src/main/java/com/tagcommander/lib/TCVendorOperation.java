package com.tagcommander.lib;

/**
 * A hit in a vendor's queue, sent by the vendor when treated.
 */
public class TCVendorOperation extends TCQueueOperation {
    private final TCVendor vendor;
    public final TCHit hit;

    public TCVendorOperation(TCVendor vendor, TCHit hit) {
        this.vendor = vendor;
        this.hit = hit;
    }

    @Override
    public int treatOperation() {
        vendor.processHit(hit);
        return hit.ID;
    }
}
