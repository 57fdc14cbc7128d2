/*
 * Hosts the pairing help: on creation it sets the shared tutorial layout and puts
 * GSPairingHelpFragment in its main container under the fragment's tag. The toolbar's up arrow is
 * routed to the back press.
 */
package com.zensavo.modpairing.ui.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MenuItem;

import com.zensavo.modpairing.R;
import com.zensavo.modpairing.ui.fragments.GSPairingHelpFragment;

/**
 * Pairing help, opened from the progress step; it closes itself once the appliance is ready.
 */
public class GSPairingHelpActivity extends GSBasePairingActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pairing_tutorial);
        // Only on a first creation: after a recreation the fragment manager restores the help
        // fragment itself, and replacing it again would discard the restored fragment's state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.main_container, GSPairingHelpFragment.newInstance(), GSPairingHelpFragment.FRAGMENT_TAG)
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow is handled as a back press, and returning true stops the parent from
        // handling it too.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
