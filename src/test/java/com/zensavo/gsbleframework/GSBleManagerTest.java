/*
 * Drives the BLE manager singleton against a SimulatedAppliance stub that answers through the same
 * protocol UUIDs and access code. Tests cover a scan that bonds, then a write and a read, failure
 * when the code is refused, refusal of malformed requests, and the CRC16 helper. setUp makes sure
 * the module config belongs to the current application, then registers the receiver and one
 * Listener. The Listener records received frames and error codes into lists, which the tests poll
 * with SimulatedAppliance.runUntil. tearDown removes all of these, so listeners do not pile up on
 * the shared singleton across tests.
 */
package com.zensavo.gsbleframework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothDevice;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.gsbleframework.beans.GSBleAppliance;
import com.zensavo.gsbleframework.components.CRC16Utils;
import com.zensavo.gsbleframework.components.MalformedBleRequestException;
import com.zensavo.gsbleframework.managers.AbsGSBleManager;
import com.zensavo.gsbleframework.managers.GSBleManager;
import com.zensavo.gsbleframework.managers.GSBleModuleConfig;
import com.zensavo.gsbleframework.managers.GSRequestCallback;
import com.zensavo.gsbleframework.services.GSBleProtocol;
import com.zensavo.gsbleframework.services.GSBleService;
import com.zensavo.stubs.ble.SimulatedAppliance;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class GSBleManagerTest {

    /**
     * Service and characteristic UUIDs; GSBleProtocol takes them in the order service, read,
     * write, access.
     */
    private static final UUID SERVICE = UUID.fromString("aedad6c0-0918-11e4-a1c2-0002a5d5c51b");
    private static final UUID WRITE = UUID.fromString("b52196e0-0918-11e4-823d-0002a5d5c51b");
    private static final UUID READ = UUID.fromString("bb29c760-0918-11e4-b0c2-0002a5d5c51b");
    private static final UUID ACCESS = UUID.fromString("672b49c0-d053-11e3-ad6e-0002a5d5c51b");
    /**
     * The access code the simulated appliance accepts; the refusal test swaps in another one.
     */
    private static final String ACCESS_CODE = "5345424163747269667279536D617274";

    /**
     * Filled only by the Listener and read by the tests' wait conditions and assertions.
     */
    private final List<String> mFrames = new ArrayList<>();
    private final List<Integer> mErrors = new ArrayList<>();
    private final Listener mListener = new Listener();
    private GSBleManager mManager;

    @Before
    public void setUp() {
        // as InitHelper does with GSModulesHelper.getBleConfig, unless the application did it
        if (GSBleManager.getModuleConfig() == null || GSBleManager.getModuleConfig().getContext() != RuntimeEnvironment.getApplication()) {
            GSBleManager.initialize(new GSBleModuleConfig.Builder(RuntimeEnvironment.getApplication(), GSBleService.class).build());
        }
        mManager = GSBleManager.getInstance();
        // Registered before the listeners are added; tearDown undoes these steps in reverse order.
        mManager.registerBleReceiver();
        mManager.addOnBleApplianceEventListener(mListener);
        mManager.addOnBleServiceEventListener(mListener);
    }

    @After
    public void tearDown() {
        mManager.removeOnBleApplianceEventListener(mListener);
        mManager.removeOnBleServiceEventListener(mListener);
        mManager.unregisterBleReceiver();
    }

    @Test
    public void scansConnectsWritesAndReadsTheAppliance() {
        GSBleAppliance appliance = newAppliance();
        // The stub is built from the appliance's own protocol, so it answers on these UUIDs with
        // this code.
        SimulatedAppliance device = SimulatedAppliance.install(appliance.getBleProtocol());

        mManager.scan(30, appliance);
        // Runs the simulation until the appliance reports ready, by which point it must also be
        // bonded.
        SimulatedAppliance.runUntil(appliance::isReady);
        assertEquals(BluetoothDevice.BOND_BONDED, appliance.getBondState());

        final List<Long> succeeded = new ArrayList<>();
        // The returned request id is what the success callback must later report.
        long requestId = mManager.write(appliance, WRITE, "000101", true, new GSRequestCallback() {
            @Override
            public void onSuccess(GSBleAppliance bleAppliance, long id, UUID characteristic, int progress) {
                succeeded.add(id);
            }

            @Override
            public void onFail(GSBleAppliance bleAppliance, long id, UUID characteristic) {
            }
        });
        // Waits for the appliance's reply frame; by then the write callback has run.
        SimulatedAppliance.runUntil(() -> !mFrames.isEmpty());
        assertEquals(List.of(requestId), succeeded);
        // The stub received exactly the hex frame that was written.
        assertEquals(List.of("000101"), device.getReceivedFrames());
        assertEquals(SimulatedAppliance.idleFrame("81"), mFrames.get(0));

        // Read with no callback; only the listener sees its reply, the second recorded frame.
        mManager.read(appliance, READ, null);
        SimulatedAppliance.runUntil(() -> mFrames.size() == 2);
        assertEquals(SimulatedAppliance.idleFrame("81"), mFrames.get(1));
    }

    @Test
    public void unbondedApplianceFailsWithConnectionErrorAfterRetries() {
        GSBleAppliance appliance = newAppliance();
        // the appliance refuses this code, so it never bonds
        SimulatedAppliance.install(new GSBleProtocol(SERVICE, READ, WRITE, ACCESS, "00000000"));

        mManager.scan(30, appliance);
        // With the wrong code the appliance never bonds, and the scan ends in error code 88400,
        // the connection error the test name refers to, rather than a ready appliance.
        SimulatedAppliance.runUntil(() -> mErrors.contains(88400));
        assertFalse(appliance.isReady());
    }

    @Test
    public void malformedRequestsAreRefused() {
        GSBleAppliance appliance = newAppliance();
        mManager.scan(30, appliance);
        // Differs from the accepted frame only by having five hex digits, an odd count, and is
        // rejected by a synchronous throw.
        assertThrows(MalformedBleRequestException.class, () -> mManager.write(appliance, WRITE, "00010", true));

        final List<Long> failed = new ArrayList<>();
        // A fresh appliance with no protocol does not throw; the failure callback runs before
        // write returns, with request id -1.
        mManager.write(new GSBleAppliance(), WRITE, "000101", true, new GSRequestCallback() {
            @Override
            public void onSuccess(GSBleAppliance bleAppliance, long id, UUID characteristic, int progress) {
            }

            @Override
            public void onFail(GSBleAppliance bleAppliance, long id, UUID characteristic) {
                failed.add(id);
            }
        });
        assertEquals(List.of(-1L), failed);
    }

    @Test
    public void frameCrcChecksOutOnlyOnAnIntactFrame() {
        // A fixed input with a known result pins down the CRC16 variant.
        assertEquals("29B1", CRC16Utils.createHexCRC16("313233343536373839"));
        String frame = "001081" + "00000000000000000000000000000001";
        // The frame followed by its own CRC gives a CRC of 0000 when checked again, which is how
        // an intact received frame can be verified.
        String sent = frame + CRC16Utils.createHexCRC16(frame);
        assertEquals("0000", CRC16Utils.createHexCRC16(sent));
        // The first "81" is the header byte at index 4; changing that one byte must break the
        // check.
        assertNotEquals("0000", CRC16Utils.createHexCRC16(sent.replaceFirst("81", "82")));
    }

    /**
     * Builds an appliance whose protocol matches the one the simulated device accepts.
     */
    private static GSBleAppliance newAppliance() {
        GSBleAppliance appliance = new GSBleAppliance();
        appliance.setBleProtocol(new GSBleProtocol(SERVICE, READ, WRITE, ACCESS, ACCESS_CODE));
        return appliance;
    }

    /**
     * Implements both listener interfaces so a single object can be registered twice; only frames
     * and error codes are recorded, and every other callback is ignored.
     */
    private final class Listener implements AbsGSBleManager.OnBleApplianceEventListener, AbsGSBleManager.OnBleServiceEventListener {

        @Override
        public void onFrameReceived(@NonNull GSBleAppliance appliance, UUID characteristicUUID, @NonNull String frame) {
            mFrames.add(frame);
        }

        @Override
        public void onBleError(int code, String error, @Nullable GSBleAppliance appliance) {
            mErrors.add(code);
        }

        @Override
        public void onBleServiceStateChanged(int state) {
        }

        @Override
        public void onDeviceReady(@NonNull GSBleAppliance appliance) {
        }

        @Override
        public void onDeviceNotFound(@NonNull GSBleAppliance appliance) {
        }

        @Override
        public void onDeviceDetected(@NonNull BluetoothDevice device, int rssi, byte[] scanRecord, @Nullable UUID uuid) {
        }

        @Override
        public void onDeviceConnected(@NonNull GSBleAppliance appliance) {
        }

        @Override
        public void onDeviceDisconnected(@NonNull GSBleAppliance appliance) {
        }

        @Override
        public void onDeviceConnecting(@NonNull GSBleAppliance appliance) {
        }

        @Override
        public void onDeviceBonding(@NonNull GSBleAppliance appliance) {
        }

        @Override
        public void onDeviceRemoved(@NonNull GSBleAppliance appliance) {
        }

        @Override
        public void onProgressChanged(@NonNull GSBleAppliance appliance, UUID characteristicUUID, int progress) {
        }

        @Override
        public void onRequestCompleted(@NonNull GSBleAppliance appliance, UUID characteristicUUID, long requestId, boolean status) {
        }
    }
}
