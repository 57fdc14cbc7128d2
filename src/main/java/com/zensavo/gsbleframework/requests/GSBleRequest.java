/*
 * Builds one Intent per request, aimed at the configured GSBleService class, and starts that
 * service in the foreground with it. Every intent carries a type, a fresh request id, the
 * appliance's sequence number and the characteristic UUID; writes add the frame or the list of
 * frames. The id is returned to the caller so it can match the service's later result.
 */
package com.zensavo.gsbleframework.requests;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import com.zensavo.gsbleframework.beans.GSBleAppliance;
import com.zensavo.gsbleframework.managers.GSBleManager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Sends write and read requests to the {@link com.zensavo.gsbleframework.services.GSBleService}:
 * type 10 writes a frame, 20 writes a list of frames, 70 reads a characteristic. Each request
 * gets an id that the service reports back with its result.
 */
public class GSBleRequest {

    /**
     * Static, so ids stay unique across all GSBleRequest instances in the process; the first
     * request gets 1.
     */
    private static final AtomicLong sRequestIdGenerator = new AtomicLong();

    private final Context mContext;

    public GSBleRequest(@NonNull Context context) {
        mContext = context;
    }

    public long writeFrameToAppliance(@NonNull GSBleAppliance appliance, @NonNull UUID characteristic, String frame, boolean hasResponse) {
        Intent intent = newRequest(10, appliance, characteristic);
        intent.putExtra("ibleextraframe", frame);
        return send(intent);
    }

    public long writeLargeFrameToAppliance(@NonNull GSBleAppliance appliance, @NonNull UUID characteristic, List<String> frames) {
        Intent intent = newRequest(20, appliance, characteristic);
        // putStringArrayListExtra takes an ArrayList, so the frames are copied into one whatever
        // list type was passed in.
        intent.putStringArrayListExtra("ibleextraframe", new ArrayList<>(frames));
        return send(intent);
    }

    public long readFrameFromAppliance(@NonNull GSBleAppliance appliance, @NonNull UUID characteristic) {
        return send(newRequest(70, appliance, characteristic));
    }

    private Intent newRequest(int type, GSBleAppliance appliance, UUID characteristic) {
        // The target class comes from GSBleManager's router, so every request goes to the same
        // configured service.
        Intent intent = new Intent(mContext, GSBleManager.getBleManagerRouter().getBleServiceClass());
        intent.putExtra("ibletype", type);
        intent.putExtra("ibleextrarequestid", sRequestIdGenerator.incrementAndGet());
        intent.putExtra("ibleextraapplianceid", appliance.getSeqNum());
        intent.putExtra("ibleextracharacteristic", characteristic);
        return intent;
    }

    private long send(Intent intent) {
        // On API 26 and above this starts a foreground service, which then has to call
        // startForeground; older levels get a plain startService.
        ContextCompat.startForegroundService(mContext, intent);
        // Reads back the id that newRequest stored, so the -1 default is not returned for these
        // intents.
        return intent.getLongExtra("ibleextrarequestid", -1L);
    }
}
