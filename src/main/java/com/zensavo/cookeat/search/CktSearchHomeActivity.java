/*
 * Wraps the search home screen with the chosen app language and a double-press-to-exit rule: when
 * this screen is the task root, the first back press only shows a warning, and a second press
 * within two seconds exits.
 */
package com.zensavo.cookeat.search;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.zensavo.cookeat.R;
import com.zensavo.languageselector.api.SettingApiUtils;
import com.zensavo.modrecipes.search.home.SearchHomeActivity;

public class CktSearchHomeActivity extends SearchHomeActivity {

    protected static final int BACK_EXIT_DELAY_MILLIS = 2000;

    protected boolean mDoubleBackToExitPressedOnce = false;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Falls back to the unchanged context when the language helper returns null.
        Context context = SettingApiUtils.updateContextWithLanguage(newBase);
        if (context != null) {
            super.attachBaseContext(context);
        } else {
            super.attachBaseContext(newBase);
        }
    }

    @Override
    public void onBackPressed() {
        if (isTaskRoot() && !mDoubleBackToExitPressedOnce) {
            this.mDoubleBackToExitPressedOnce = true;
            Toast.makeText(this, R.string.common_general_press_back_again_to_exit_android,
                Toast.LENGTH_SHORT).show();

            // After 2000 ms the flag clears, so a later press warns again instead of exiting.
            new Handler().postDelayed(() -> mDoubleBackToExitPressedOnce = false,
                BACK_EXIT_DELAY_MILLIS);
        } else {
            super.onBackPressed();
        }
    }

}
