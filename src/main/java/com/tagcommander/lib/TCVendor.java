/*
 * Base class for vendor integrations that listen on LocalBroadcastManager for hit, init and
 * configuration notifications. registerBroadcastReceiver must be called first, because it stores
 * the application context and subscribes this receiver. onReceive then keeps only hits whose libID
 * equals this vendor's libID. Matching execute hits are wrapped in TCVendorOperation objects and
 * added to a waiting queue, while init and configuration hits go to overridable hooks. Subclasses
 * supply processHit and may use areAllVariablesPresent to check required values.
 */
package com.tagcommander.lib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.tagcommander.lib.enums.ETCBatchingType;

public abstract class TCVendor extends BroadcastReceiver implements ITCEventListener {

    /**
     * Receives one TCVendorOperation per accepted execute hit; the constructor sets no batching
     * and the WAITING state.
     */
    private final TCWaitingQueue<TCVendorOperation> queue = new TCWaitingQueue<>();
    boolean isInitialized;
    int sentHit;
    /**
     * Compared with each incoming hit's libID; while it is null no hit matches, because
     * equals(null) returns false.
     */
    String libID;
    volatile Context appContext;

    public TCVendor() {

        queue.setBatching(ETCBatchingType.NO_BATCHING, 0);
        queue.setQueueState(ETCWaitingQueueState.WAITING);
        sentHit = 0;
        isInitialized = false;

    }

    /**
     * Returns true only when every named key has a non-null, non-empty value in the store;
     * otherwise it logs one error listing every missing key and returns false. A null store is
     * treated as empty, so all keys count as missing. Example: keys "a" and "b" with a="x" and
     * b="" give false and list "- b". With no keys given it returns true.
     */
    public Boolean areAllVariablesPresent(String methodName, ITCDynamicStore dynamicStore, String... varsToCheck) {
        String errorMessage;
        Boolean presence = true;

        if (dynamicStore == null) {
            dynamicStore = new TCDynamicStore();
        }

        errorMessage = "Error in " + methodName + "\n";

        errorMessage += "The following parameters are missing:";
        for (String value : varsToCheck) {
            String varString = dynamicStore.get(value);
            if (varString == null || varString.isEmpty()) {
                presence = false;
                errorMessage += "\n- " + value;
            }
        }

        if (!presence) {
            errorMessage += "\nPlease check the TCAppVars passed in your call to execute";
            TCLogger.getInstance().logMessage(errorMessage, Log.ERROR);

        }
        return presence;
    }


    /**
     * Maps a vendor lib ID string to the fully qualified class name of its implementation. An
     * unrecognised ID gives an empty string, and a null ID throws NullPointerException from the
     * string switch.
     */
    static String vendorClassNameForLibID(String vendorLibID) {
        String nativeClassName = "";

        switch (vendorLibID) {
            case "-1":
                nativeClassName = "com.tagcommander.lib.TCCustomURL_210";
                break;
            case "5":
                nativeClassName = "com.tagcommander.lib.TCGoogleAnalytics_5077";
                break;
            case "19":
                nativeClassName = "com.tagcommander.lib.TCGoogleConversion_210";
                break;
            case "25":
                nativeClassName = "com.tagcommander.lib.TCCriteo_10";
                break;
            case "26":
                nativeClassName = "com.tagcommander.lib.TCComScore_21409";
                break;
            case "4":
                nativeClassName = "com.tagcommander.lib.TCFlurry_410";
                break;
            case "27":
                nativeClassName = "com.tagcommander.lib.TCFlurry_510";
                break;
            case "0":
                nativeClassName = "com.tagcommander.lib.TCSmartAdServer_422";
                break;
            case "28":
                nativeClassName = "com.tagcommander.lib.TCLotame_2000";
                break;
            case "29":
                nativeClassName = "com.tagcommander.lib.TCConversionMaster_120";
                break;
            case "30":
                nativeClassName = "com.tagcommander.lib.TCFlurry_610";
                break;
            default:
                nativeClassName = "";
                break;

        }

        return nativeClassName;
    }


    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();

        if (action == null) return;

        final TCHit receivedHit = intent.getParcelableExtra("data");

        // The hit check runs before the action switch, so even an unknown action is ignored unless
        // it carries a hit for this vendor's libID.
        if (!shouldWeTreatHit(receivedHit)) {
            return;
        }

        switch (action) {
            case "TCNotification: Hit Execute":
                TCLogger.getInstance().logMessage("TCVendor, adding hit: " + receivedHit.ID + " to queue", Log.DEBUG);

                TCVendorOperation vendorOperation = new TCVendorOperation(this, receivedHit);

                //This add a task to work on
                queue.add(vendorOperation);

                break;
            case "TCNotification: Vendor Init":
                initVendor(receivedHit);
                break;
            case "TCNotification: Vendor Configuration":
                configureVendor(receivedHit);
                break;
            default:
                // Reached only for a matching hit with an unexpected action; the error broadcast
                // carries no extra data.
                Intent vendorErrorIntent = new Intent("TCNotification: Vendor Error");
                LocalBroadcastManager.getInstance(appContext).sendBroadcast(vendorErrorIntent);
                break;
        }
    }

    /**
     * False for a null hit, which is logged as an error, and for another vendor's hit, which is
     * dropped silently.
     */
    private boolean shouldWeTreatHit(final TCHit receivedHit) {

        if (receivedHit != null) {
            //check if libIDs do match
            if (!receivedHit.libID.equals(libID))
                return false;
        } else {
            TCLogger.getInstance().logMessage("Error in TCVendor, we have a hit execute or init but the hit inside is null", Log.ERROR);
            return false;
        }
        return true;
    }

    /**
     * Broadcasts through the stored application context, so it relies on registerBroadcastReceiver
     * having run first.
     */
    void sendNotification(String notificationName, String vendorID) {

        Intent intent = new Intent(notificationName);
        intent.putExtra("data", vendorID);
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
    }

    /**
     * Empty by default; subclasses override it to react to the init notification.
     */
    protected void initVendor(TCHit hit) {
    }

    protected void configureVendor(TCHit hit) {
    }

    @Override
    public void registerBroadcastReceiver(Context context) {
        // Registers only once, on the first call
        if (appContext == null) {
            appContext = context.getApplicationContext();
            LocalBroadcastManager.getInstance(context).registerReceiver(this, new IntentFilter("TCNotification: Hit Execute"));
            LocalBroadcastManager.getInstance(context).registerReceiver(this, new IntentFilter("TCNotification: Vendor Init"));
            LocalBroadcastManager.getInstance(context).registerReceiver(this, new IntentFilter("TCNotification: Vendor Configuration"));
        }
    }

    /**
     * Each concrete vendor implements this to send a single hit; nothing in this class calls it.
     */
    protected abstract void processHit(final TCHit hitToSend);

    public int getSentHit() {
        return sentHit;
    }

    public TCWaitingQueue<TCVendorOperation> getQueue() {
        return queue;
    }

}
