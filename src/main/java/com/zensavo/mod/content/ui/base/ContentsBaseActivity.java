/*
 * Base for the module's activities. It sets up a toolbar whose up arrow acts as back, and it wraps
 * the base context with the language and market from the module configuration so that resources
 * resolve for them.
 */
package com.zensavo.mod.content.ui.base;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.zensavo.mod.content.api.ContentApi;
import com.zensavo.modcore.component.ContextWrapper;

public abstract class ContentsBaseActivity extends AppCompatActivity {

    /**
     * Toolbar setup
     */
    protected void setupToolbar(Toolbar toolbar, String title) {
        // The support action bar exists only after this call, hence the null check that follows.
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // A transparent drawable leaves the icon slot next to the up arrow empty.
            getSupportActionBar().setIcon(ContextCompat.getDrawable(this, android.R.color.transparent));
            getSupportActionBar().setTitle(title);
        }
    }

    /**
     * Wrap the input context in order to find resources in the correct
     * language and market.
     * {@inheritDoc}
     */
    @Override
    protected void attachBaseContext(Context context) {
        ContextWrapper contextWrapper =
                ContextWrapper.wrap(context,
                ContentApi.getInstance().getModuleConfiguration().getLang(),
                ContentApi.getInstance().getModuleConfiguration().getMarket());

        // When wrapping yields null, the plain context is attached instead, so the activity always
        // gets a base context.
        if (contextWrapper != null) {
            super.attachBaseContext(contextWrapper);
        } else {
            super.attachBaseContext(context);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up goes through the same onBackPressed path as the back key; returning true marks the
        // event as handled.
        onBackPressed();
        return true;
    }
}
