/*
 * Holds the DCP user interface together with a source system and a market. The interface is fixed
 * at construction, while the two strings can be replaced through their setters as the module's
 * values change.
 */
package com.zensavo.mod.user.api.extra;

import android.support.annotation.NonNull;

import com.zensavo.mod.user.data.remote.DCPUserInterface;

/**
 * DCP accounts of the profile; it follows the module's source system and market.
 */
public final class AccountApi {

    @NonNull
    private final DCPUserInterface mDCPUserInterface;
    /**
     * Not final: setSourceSystem replaces it, so a value read later may differ from the one given
     * to the constructor.
     */
    private String mSourceSystem;
    private String mMarket;

    public AccountApi(@NonNull DCPUserInterface dcpUserInterface, String sourceSystem, String market) {
        mDCPUserInterface = dcpUserInterface;
        mSourceSystem = sourceSystem;
        mMarket = market;
    }

    public void setSourceSystem(String sourceSystem) {
        mSourceSystem = sourceSystem;
    }

    public void setMarket(String market) {
        mMarket = market;
    }
}
