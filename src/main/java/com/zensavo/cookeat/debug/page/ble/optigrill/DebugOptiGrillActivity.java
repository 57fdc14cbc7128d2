package com.zensavo.cookeat.debug.page.ble.optigrill;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.zensavo.cookeat.R;
import com.zensavo.modrecipes.BaseActivity;
import com.zensavo.modrecipes.recipe.sbs.addon.AddonManager;

/**
 * Debug activity for an OptiGrill.<br>
 * This activity doesn't test any sequence. It helps you to test all ble frames separately (=frame by frame).<br>
 * Each button corresponds to a ble frame in order to send separately each frame to the OptiGrill. At anytime, you can
 * also debug a frame received by the OptiGrill through a text view console.
 * <br>
 * <b>IMPORTANT : prerequisite before starting this activity</b><br>
 * Before starting this activity: the OptiGrill must be initialized in the OptiGrillConnectionHolder class
 * and must be ready!
 */
public class DebugOptiGrillActivity extends BaseActivity {

    /**
     * Runs on first launch and again after recreation, so both paths below must end with a
     * fragment that has a presenter attached.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_optigrill);

        // get or recreate fragment
        DebugOptiGrillFragment fragment = (DebugOptiGrillFragment) getSupportFragmentManager().findFragmentByTag(
                DebugOptiGrillFragment.TAG);
        // A fragment restored by the fragment manager is reused under the same tag; a new one is
        // made only on first launch.
        if (fragment == null) {
            fragment = DebugOptiGrillFragment.newInstance();
        }

        // Built on every onCreate, including for a restored fragment, because the constructor
        // hands itself to the view through setPresenter.
        new DebugOptiGrillPresenter(fragment, AddonManager.getInstance());

        // display fragment
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment, DebugOptiGrillFragment.TAG).commit();
    }
}
