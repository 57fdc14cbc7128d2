/*
 * Screen showing location information for pairing under a toolbar with an up button. It applies
 * the same orientation and layout direction rules as the tutorial screen.
 */
package com.zensavo.modpairing.ui.activities;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.MenuItem;

import com.zensavo.modpairing.R;
import com.zensavo.modpairing.tools.GSPairingUtils;

public class GSPairingDetailsActivity extends GSBasePairingActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pairing_details);

        Toolbar toolbar = (Toolbar) findViewById(R.id.pairing_toolbar);

        setSupportActionBar(toolbar);

        // setElevation exists only from API 21. The 5 dp value is converted to pixels through the
        // display density, for example 10 px at density 2.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Set elevation programmatically
            toolbar.setElevation(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()));
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.pairing_prerequisites_location_information_title_android));

        // Orientation
        if (GSPairingUtils.shouldForceDisplayOrientation(getBaseContext())) {
            GSPairingUtils.initRequestedOrientation(this);
        }
        GSPairingUtils.setLeftToRightModeIfNecessary(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves like back; super is still called afterwards, and its return value
        // is what the framework receives.
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
