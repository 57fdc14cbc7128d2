/*
 * Base activity for the RCU screens: it inflates the shared RCU layout, applies the activity style
 * configured on GSUserManager when one is set, and makes the toolbar's up arrow act like the back
 * button.
 */
package com.zensavo.mod.user.ui.rcu.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;

import com.zensavo.mod.user.R;
import com.zensavo.mod.user.api.GSUserManager;
import com.zensavo.mod.user.ui.legacy.base.BaseActivity;

/**
 * Abstract class AbsRcuActivity
 */

public abstract class AbsRcuActivity extends BaseActivity {

    @Override
    protected void setupToolbar(final Toolbar toolbar) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(toolbar.getTitle());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Runs even when there is no support action bar, so the close button is set up in either
        // case.
        setToolbarCloseButton();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation goes through onBackPressed, so it takes the same path as the system back
        // key, and returning true marks it handled.
        onBackPressed();
        return true;
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rcu);
        // A style of 0 means none is configured, so the current theme is kept.
        if (GSUserManager.getInstance().getActivityStyle() != 0) {
            setTheme(GSUserManager.getInstance().getActivityStyle());
        }

    }
}
