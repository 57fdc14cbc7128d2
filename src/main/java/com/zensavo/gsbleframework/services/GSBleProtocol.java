/*
 * Immutable description of how one kind of appliance is reached over BLE. It holds the service
 * UUID, the read, write and access characteristic UUIDs, an access code, and the
 * AbsGSBleServiceCallback subclass that drives the connection. The service gets a callback for
 * each appliance from getBleServiceCallback, which builds it by reflection from that class.
 */
package com.zensavo.gsbleframework.services;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.gsbleframework.beans.GSBleAppliance;
import com.zensavo.gsbleframework.components.SLog;
import com.zensavo.gsbleframework.services.callbacks.AbsGSBleServiceCallback;
import com.zensavo.gsbleframework.services.callbacks.GSApplianceBleServiceCallback;

import java.lang.ref.WeakReference;
import java.util.UUID;

/**
 * How an appliance talks BLE: its service and characteristics, its access code, and the service
 * callback class that runs its connection.
 */
public class GSBleProtocol {

    private final Class<? extends AbsGSBleServiceCallback> mServiceCallbackClass;
    private final UUID mApplianceServiceUuid;
    private final UUID mReadCharacteristicUuid;
    private final UUID mWriteCharacteristicUuid;
    private final UUID mAccessCharacteristicUuid;
    private final String mAccessCode;

    public GSBleProtocol(UUID applianceServiceUuid, UUID readCharacteristicUuid, UUID writeCharacteristicUuid,
                         UUID accessCharacteristicUuid, String accessCode) {
        // The shorter constructor uses GSApplianceBleServiceCallback as the callback class.
        this(GSApplianceBleServiceCallback.class, applianceServiceUuid, readCharacteristicUuid,
                writeCharacteristicUuid, accessCharacteristicUuid, accessCode);
    }

    public GSBleProtocol(@NonNull Class<? extends AbsGSBleServiceCallback> serviceCallbackClass,
                         UUID applianceServiceUuid, UUID readCharacteristicUuid, UUID writeCharacteristicUuid,
                         UUID accessCharacteristicUuid, String accessCode) {
        mServiceCallbackClass = serviceCallbackClass;
        mApplianceServiceUuid = applianceServiceUuid;
        mReadCharacteristicUuid = readCharacteristicUuid;
        mWriteCharacteristicUuid = writeCharacteristicUuid;
        mAccessCharacteristicUuid = accessCharacteristicUuid;
        mAccessCode = accessCode;
    }

    public UUID getApplianceServiceUuid() {
        return mApplianceServiceUuid;
    }

    public UUID getReadCharacteristicUuid() {
        return mReadCharacteristicUuid;
    }

    public UUID getWriteCharacteristicUuid() {
        return mWriteCharacteristicUuid;
    }

    public UUID getAccessCharacteristicUuid() {
        return mAccessCharacteristicUuid;
    }

    public String getAccessCode() {
        return mAccessCode;
    }

    /**
     * @return a new service callback of this protocol's class for the appliance, or null when the
     * class has no (WeakReference&lt;GSBleService&gt;, GSBleAppliance) constructor
     */
    @Nullable
    public AbsGSBleServiceCallback getBleServiceCallback(@NonNull GSBleService service, @NonNull GSBleAppliance appliance) {
        try {
            // getConstructor finds only a public constructor whose declared parameters are exactly
            // WeakReference and GSBleAppliance. Each call builds a new callback, and the
            // WeakReference keeps the callback from holding the service strongly.
            return mServiceCallbackClass.getConstructor(WeakReference.class, GSBleAppliance.class)
                    .newInstance(new WeakReference<>(service), appliance);
        } catch (ReflectiveOperationException e) {
            // Any reflective failure, including an abstract class or a constructor that throws, is
            // logged and returned as null, which the caller must handle.
            SLog.e("GSBleProtocol : cannot create " + mServiceCallbackClass.getName() + " " + e);
            return null;
        }
    }
}
