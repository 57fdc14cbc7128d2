/*
 * Mutable holder for a single memory string, which is null until setMemory runs.
 */
package com.zensavo.cookeat.optigrill.ble.beans.subbeans;

public class OptiGrillMemory {

    private String mMemory;

    public String getMemory() {
        return mMemory;
    }

    public void setMemory(String pMemory) {
        this.mMemory = pMemory;
    }
}
