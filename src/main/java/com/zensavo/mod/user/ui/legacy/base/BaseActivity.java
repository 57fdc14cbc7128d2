/*
 * Base activity that applies the user module's theme, language and market, sets the screen
 * orientation by device type and configures the soft keyboard. It also gives subclasses toolbar
 * helpers. Context wrapping happens in attachBaseContext, which runs before onCreate, so resources
 * loaded later already use the configured language and market. Subclasses call setupToolbar after
 * inflating their layout. The close and back icon helpers act only once a support action bar has
 * been set.
 */
package com.zensavo.mod.user.ui.legacy.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.WindowManager;

import com.zensavo.gsmodnavigation.utils.UriQueryParameterHelper;
import com.zensavo.mod.user.R;
import com.zensavo.mod.user.api.GSUserManager;
import com.zensavo.modcore.component.CompatibilityUtil;
import com.zensavo.modcore.component.ContextWrapper;

public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A style of 0 means no override, so the manifest theme is kept.
        if (GSUserManager.getInstance().getActivityStyle() != 0) {
            setTheme(GSUserManager.getInstance().getActivityStyle());
        }

        // Tablets are held in landscape and phones in portrait, with the sensor choosing between
        // the two directions of that orientation.
        if (CompatibilityUtil.isTablet(this)) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }

        final Uri uri = getIntent().getData();

        // The keyboard starts hidden and the window pans over it. This is skipped only when the
        // launching intent's data URI sets EXTRA_DISABLE_KEYBOARD_CUSTOMIZATION to true; a missing
        // URI or parameter falls back to false.
        if ((uri == null) || !UriQueryParameterHelper
                .getBoolQueryParameter(uri,
                        "EXTRA_DISABLE_KEYBOARD_CUSTOMIZATION", false)) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(
                ContextWrapper.wrap(newBase, GSUserManager.getInstance().getLang(),
                        GSUserManager.getInstance().getMarket()));
    }

    protected void setupToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // On Tablet the toolbar display a close button instead of a back arrow.
        if (CompatibilityUtil.isTablet(this)) {
            setToolbarCloseButton();
        }
    }

    protected void setToolbarCloseButton() {
        if (getSupportActionBar() != null) {
            getSupportActionBar()
                    .setHomeAsUpIndicator(R.drawable.ic_clear_white_24dp);
        }
    }

    protected void resetToolbarBackButton() {
        if (getSupportActionBar() != null) {
            getSupportActionBar()
                    .setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);
        }
    }
}
