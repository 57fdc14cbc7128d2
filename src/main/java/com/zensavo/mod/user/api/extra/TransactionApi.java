/*
 * Holds the DCP user interface for coaching transaction requests; unlike AccountApi and DcpApi, it
 * keeps no market or source system.
 */
package com.zensavo.mod.user.api.extra;

import android.support.annotation.NonNull;

import com.zensavo.mod.user.data.remote.DCPUserInterface;

/**
 * DCP coaching transactions of the profile.
 */
public final class TransactionApi {

    @NonNull
    private final DCPUserInterface mDCPUserInterface;

    public TransactionApi(@NonNull DCPUserInterface dcpUserInterface) {
        mDCPUserInterface = dcpUserInterface;
    }
}
