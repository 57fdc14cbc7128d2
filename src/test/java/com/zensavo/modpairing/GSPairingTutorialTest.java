/*
 * Drives the pairing tutorial activity under Robolectric against a simulated BLE appliance.
 * startTutorial gives the app's appliance and the simulated device the same service and
 * characteristics. The app always sends ACCESS_CODE, while the device's code is chosen by each
 * test, and that choice alone decides success or failure. Each step clicks after a one-second
 * idle, then loops with runUntil until both the GSPairingApi state and the expected views match.
 * setUp registers the BLE receiver and tearDown unregisters it and unloads the configuration, so
 * every test loads its own. A match ends in RESULT_OK; a mismatch ends in RESULT_CANCELED with
 * RESULT_FAIL as the exit code.
 */
package com.zensavo.modpairing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.zensavo.gsbleframework.beans.GSBleAppliance;
import com.zensavo.gsbleframework.managers.GSBleManager;
import com.zensavo.gsbleframework.managers.GSBleModuleConfig;
import com.zensavo.gsbleframework.services.GSBleProtocol;
import com.zensavo.gsbleframework.services.GSBleService;
import com.zensavo.modpairing.api.GSPairingApi;
import com.zensavo.modpairing.api.GSPairingUiParams;
import com.zensavo.modpairing.api.beans.GSPairingConfig;
import com.zensavo.modpairing.api.beans.GSPairingStepState;
import com.zensavo.modpairing.ui.activities.GSPairingTutorialActivity;
import com.zensavo.stubs.ble.SimulatedAppliance;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class GSPairingTutorialTest {

    /**
     * These four UUIDs are passed unchanged to both the app's protocol and the simulated device's,
     * so only the access code can differ between them.
     */
    private static final UUID SERVICE = UUID.fromString("aedad6c0-0918-11e4-a1c2-0002a5d5c51b");
    private static final UUID WRITE = UUID.fromString("b52196e0-0918-11e4-823d-0002a5d5c51b");
    private static final UUID READ = UUID.fromString("bb29c760-0918-11e4-b0c2-0002a5d5c51b");
    private static final UUID ACCESS = UUID.fromString("672b49c0-d053-11e3-ad6e-0002a5d5c51b");
    /**
     * The code the app side always sends; the success test gives the device this same value.
     */
    private static final String ACCESS_CODE = "5345424163747269667279536D617274";

    /**
     * The tutorial under test, set by startTutorial and read by click and text.
     */
    private Activity mActivity;

    @Before
    public void setUp() {
        // as InitHelper does (GSModulesHelper.getBleConfig, GSPairingApi.initialize), unless the application did it
        if (GSBleManager.getModuleConfig() == null || GSBleManager.getModuleConfig().getContext() != RuntimeEnvironment.getApplication()) {
            // The manager is rebuilt with this test application; the pairing API is released and
            // initialized again against the same application context.
            GSBleManager.initialize(new GSBleModuleConfig.Builder(RuntimeEnvironment.getApplication(), GSBleService.class).build());
            GSPairingApi.release();
            GSPairingApi.initialize(RuntimeEnvironment.getApplication());
        }
        // as the connection holders do before they start pairing
        GSBleManager.getInstance().registerBleReceiver();
    }

    @After
    public void tearDown() {
        // Undoes setUp's registration, and unloading drops the configuration loaded in
        // startTutorial, so the next test starts without one.
        GSBleManager.getInstance().unregisterBleReceiver();
        GSPairingApi.getInstance().unloadConfiguration();
    }

    @Test
    public void pairsFromPrerequisitesToSuccess() {
        // The device expects the same code the app sends, so bonding can succeed.
        startTutorial(ACCESS_CODE);

        // The first OK leaves the prerequisite screen; the next click waits until discovery is
        // reached and the button is enabled again.
        click(R.id.pairing_ok);
        SimulatedAppliance.runUntil(() -> mActivity.findViewById(R.id.pairing_ok).isEnabled()
                && step() == GSPairingStepState.DISCOVER);
        // The second OK starts pairing; the loop also waits for the success text view, because the
        // state can change before that screen is built.
        click(R.id.pairing_ok);
        SimulatedAppliance.runUntil(() -> step() == GSPairingStepState.PAIRING_SUCCEED && mActivity.findViewById(R.id.pairing_success_text) != null);
        assertEquals("Simulated appliance is connected.", text(R.id.pairing_success_text));

        // The last OK closes the tutorial, which must finish with RESULT_OK.
        click(R.id.pairing_ok);
        SimulatedAppliance.runUntil(mActivity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(mActivity).getResultCode());
    }

    @Test
    public void endsInFailureWhenTheApplianceRefusesToBond() {
        // A code that differs from ACCESS_CODE, so the device refuses the app's code.
        startTutorial("00000000");

        click(R.id.pairing_ok);
        SimulatedAppliance.runUntil(() -> mActivity.findViewById(R.id.pairing_ok).isEnabled()
                && step() == GSPairingStepState.DISCOVER);
        click(R.id.pairing_ok);
        // Only the fail text view is awaited here, because reaching the fail screen is what this
        // test checks.
        SimulatedAppliance.runUntil(() -> mActivity.findViewById(R.id.pairing_fail_text) != null);
        // startsWith lets the message carry more text after its first sentence.
        assertTrue(text(R.id.pairing_fail_text).startsWith("Simulated appliance could not be connected."));

        click(R.id.pairing_cancel);
        SimulatedAppliance.runUntil(mActivity::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(mActivity).getResultCode());
        // The exit code is read with 0 as the default, so a missing extra fails the comparison.
        assertEquals(GSPairingTutorialActivity.RESULT_FAIL,
                shadowOf(mActivity).getResultIntent().getIntExtra(GSPairingTutorialActivity.KEY_EXIT_CODE, 0));
    }

    /** The device knows the given access code; the app sends the appliance's own. */
    private void startTutorial(String deviceAccessCode) {
        GSBleAppliance appliance = new GSBleAppliance();
        // The app side holds ACCESS_CODE; the simulated device installed next holds the code under
        // test.
        appliance.setBleProtocol(new GSBleProtocol(SERVICE, READ, WRITE, ACCESS, ACCESS_CODE));
        SimulatedAppliance.install(new GSBleProtocol(SERVICE, READ, WRITE, ACCESS, deviceAccessCode));
        // as GSModulesHelper.getPairingApiConfig builds it and the app's StartPairingActivityListener loads it
        GSPairingApi.getInstance().loadConfiguration(new GSPairingConfig.Builder(appliance, "en", "GB", "", "")
                .setActivityTheme(R.style.GSCookeatTheme)
                .setPairingMode(0)
                .setResumingStep(GSPairingConfig.DEFAULT_VALUE_PAIRING_NOT_RESUMING)
                .setBleCompatible(true)
                .setUiParams(new GSPairingUiParams.Builder().setApplianceName("Simulated appliance").build())
                .build());
        // setup() runs the activity through create, start and resume; the tutorial is ready once
        // it reports PREREQUISITE and has drawn its OK button.
        mActivity = Robolectric.buildActivity(GSPairingTutorialActivity.class).setup().get();
        SimulatedAppliance.runUntil(() -> step() == GSPairingStepState.PREREQUISITE && mActivity.findViewById(R.id.pairing_ok) != null);
    }

    private static GSPairingStepState step() {
        // The state lives in the GSPairingApi singleton, not in the activity, so it is read the
        // same way from every wait condition.
        return GSPairingApi.getInstance().getActualState();
    }

    /** Clicks as a user does, after reading the screen for a second (the tutorial ignores faster clicks). */
    private void click(int id) {
        // Advancing the main looper clock by a second also runs any tasks that fall due in that
        // time before the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        mActivity.findViewById(id).performClick();
    }

    private String text(int id) {
        // The cast requires the view with this id to be a TextView.
        return ((TextView) mActivity.findViewById(id)).getText().toString();
    }
}
