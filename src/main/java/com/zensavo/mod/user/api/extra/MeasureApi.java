package com.zensavo.mod.user.api.extra;

import android.support.annotation.NonNull;

import com.zensavo.mod.user.data.remote.DCPUserInterface;

/**
 * DCP measures of the household members; it follows the module's source system.
 */
public final class MeasureApi {

    @NonNull
    private final DCPUserInterface mDCPUserInterface;
    private String mSourceSystem;

    public MeasureApi(@NonNull DCPUserInterface dcpUserInterface, String sourceSystem) {
        mDCPUserInterface = dcpUserInterface;
        mSourceSystem = sourceSystem;
    }

    public void setSourceSystem(String sourceSystem) {
        mSourceSystem = sourceSystem;
    }
}
