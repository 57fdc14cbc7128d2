/*
 * Builds the configuration screen. It sets the layout and toolbar, creates the fragment and its
 * presenter, and places the fragment in the container.
 */
package com.zensavo.cookeat.configuration.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.zensavo.cookeat.CookeatThemeActivity;
import com.zensavo.cookeat.R;

/**
 * Activity holding the configuration screen.
 */

public class ConfigurationActivity extends CookeatThemeActivity {

    ConfigurationFragment mConfigurationFragment;
    ConfigurationContract.Presenter mConfigurationPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_configuration);

        setTitle("App configuration");
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        mConfigurationFragment = ConfigurationFragment.newInstance();
        // The presenter constructor calls setPresenter on the fragment, so the fragment has its
        // presenter before its onResume calls start.
        mConfigurationPresenter = new ConfigurationPresenter(mConfigurationFragment);


        getSupportFragmentManager().beginTransaction().replace(R.id.fl_configuration_container, mConfigurationFragment).commit();
    }
}
