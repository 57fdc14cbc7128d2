/*
 * Base for the pairing activities that applies the current GSPairingApi configuration: its
 * language and market to the context, and its theme if one is set. With no configuration, both
 * steps are skipped.
 */
package com.zensavo.modpairing.ui.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.zensavo.modcore.component.ContextWrapper;
import com.zensavo.modpairing.api.GSPairingApi;

public class GSBasePairingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Override theme if defined in pairing configuration
        if (GSPairingApi.getInstance().getPairingConfiguration() != null
                && GSPairingApi.getInstance().getPairingConfiguration().getTheme() != 0) {
            setTheme(GSPairingApi.getInstance().getPairingConfiguration().getTheme());
        }
    }
    /**
     * Runs before onCreate, so the context wrapped with the configured language and market is
     * already in place when subclasses inflate their layouts.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrap in order to force language/market in case needed
        if (GSPairingApi.getInstance().getPairingConfiguration() != null) {
            super.attachBaseContext(ContextWrapper.wrap(newBase,
                    GSPairingApi.getInstance().getPairingConfiguration().getLang(),
                    GSPairingApi.getInstance().getPairingConfiguration().getMarket()));
        } else {
            super.attachBaseContext(newBase);
        }
    }
}
