/*
 * Base activity for the module's screens. attachBaseContext wraps the context with the configured
 * language and market, and onCreate applies the configured theme and picks an orientation by
 * device class. setupToolbar makes a toolbar the action bar, and its up button acts like back.
 * attachBaseContext and onCreate both call SavApi.getInstance(), so SavApi.initialize must run
 * before any subclass is created, or they throw IllegalArgumentException.
 */
package com.zensavo.mod_android_sav;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.zensavo.mod_android_sav.api.SavApi;
import com.zensavo.modcore.component.CompatibilityUtil;
import com.zensavo.modcore.component.ContextWrapper;

@SuppressWarnings({"unused", "WeakerAccess"})
public abstract class GSSavBaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Get current theme, you should send it to module when init it, that function should return it.
        if (SavApi.getInstance().getModuleConfiguration().getTheme() != 0) {
            // Applied only when the configured theme id is non-zero; 0 keeps the activity's
            // current theme.
            setTheme(SavApi.getInstance().getModuleConfiguration().getTheme());
        }

        // Tablets follow the sensor within landscape and phones within portrait.
        if (CompatibilityUtil.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Inject locals setting to all GSSavBaseActivity
        super.attachBaseContext(ContextWrapper.wrap(base,
                SavApi.getInstance().getModuleConfiguration().getLang(),
                SavApi.getInstance().getModuleConfiguration().getMarket()));
    }

    protected void setupToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
