/*
 * Hosts the pairing tutorial fragment and turns its exit events into an activity result for the
 * caller. It listens through GSPairingApi only between onResume and onPause, gives back presses to
 * the fragment first, and finishes on success, cancel or failure. A failure is returned as
 * RESULT_CANCELED with an EXIT_CODE extra, so callers tell it apart from a plain cancel by that
 * extra.
 */
package com.zensavo.modpairing.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.zensavo.gsbleframework.components.SLog;
import com.zensavo.modpairing.R;
import com.zensavo.modpairing.api.GSPairingApi;
import com.zensavo.modpairing.interfaces.GSPairingExitTutorialListener;
import com.zensavo.modpairing.tools.GSPairingUtils;
import com.zensavo.modpairing.ui.fragments.GSPairingTutorialFragment;

public class GSPairingTutorialActivity extends GSBasePairingActivity implements GSPairingExitTutorialListener {
    private static final String TAG = "GSPairingTutorialActivity";

    /**
     * RESULT_FIRST_USER is 1, so these values are 1 and 2. They are carried in the KEY_EXIT_CODE
     * extra, not as the result code itself.
     */
    public static final int RESULT_FAIL = RESULT_FIRST_USER;
    public static final int RESULT_FAIL_CUSTOMER_SERVICE = RESULT_FIRST_USER + 1;

    public static final String KEY_EXIT_CODE = "EXIT_CODE";

    private GSPairingTutorialFragment mPairingTutorialFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pairing_tutorial);

        // Kept in a field so onBackPressed can ask this fragment to handle back first.
        mPairingTutorialFragment = new GSPairingTutorialFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_container, mPairingTutorialFragment, GSPairingTutorialFragment.PAIRING_TUTORIAL_FRAGMENT_TAG)
                .commit();

        // Orientation
        if (GSPairingUtils.shouldForceDisplayOrientation(getBaseContext())) {
            GSPairingUtils.initRequestedOrientation(this);
        }
        GSPairingUtils.setLeftToRightModeIfNecessary(this);
    }

    @Override
    protected void onResume() {
        SLog.v(TAG + " - onResume()");

        super.onResume();

        // Registered on resume and removed in onPause, so this activity is a listener only while
        // it is resumed.
        GSPairingApi.getInstance().addExitTutorialListener(this);
    }

    @Override
    protected void onPause() {
        SLog.v(TAG + " - onPause()");

        GSPairingApi.getInstance().removeExitTutorialListener(this);

        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // A true return means the fragment handled the press; only false lets the activity go back
        // as usual.
        if (!mPairingTutorialFragment.dispatchOnBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onExitSuccess() {
        SLog.v(TAG + " - onExitSuccess()");

        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onExitCancel() {
        SLog.v(TAG + " - onExitCancel()");

        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    public void onExitFail(boolean customerServiceRequested) {
        SLog.d(TAG + " - onExitFail(): customerServiceRequested = [" + customerServiceRequested + "]");


        // Example: customerServiceRequested true gives exit code 2, and false gives 1.
        int resultCode = (customerServiceRequested) ? RESULT_FAIL_CUSTOMER_SERVICE : RESULT_FAIL;

        setResult(Activity.RESULT_CANCELED, createResultIntent(resultCode));
        finish();
    }

    private static Intent createResultIntent(int resultCode) {
        Intent intent = new Intent();
        intent.putExtra(KEY_EXIT_CODE, resultCode);
        return intent;
    }

    /**
     * Public and non-final, so a subclass can override it to return a different details screen.
     */
    @SuppressWarnings("WeakerAccess")
    public Class getPairingDetailsActivityClass() {
        return GSPairingDetailsActivity.class;
    }

    @SuppressWarnings("WeakerAccess")
    public Class getPairingHelpActivityClass() {
        return GSPairingHelpActivity.class;
    }
}
