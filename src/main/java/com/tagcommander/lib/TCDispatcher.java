/*
 * Queues hits until their waiting conditions are met, as one lazily created broadcast receiver.
 * dispatchHitToOperationQueue wraps each hit in an operation, attaches conditions found in the
 * tag's values, marks the already satisfied ones from conditionList, then enqueues it. An "IDFA
 * Available" notice records the condition as met and removes that dependency from waiting
 * operations. Background and foreground notices archive and restore queued hits through TCLogger.
 * processValidHit posts a hit-execute broadcast and counts it. registerBroadcastReceiver must run
 * first, since broadcasts need appContext.
 */
package com.tagcommander.lib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Parcelable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TCDispatcher extends BroadcastReceiver implements ITCEventListener {

    /* Public Methods */

    public void dispatchHitToOperationQueue(TCHit hit) {
        // The order matters: conditions are compiled before being checked, and checked before
        // queuing. A hit arriving after IDFA became available therefore enters with that condition
        // already treated.
        TCDispatchOperation operation = new TCDispatchOperation(hit);
        compileRequiredConditions(operation);
        checkConditionsAndAddDependenciesForHit(operation);
        TCLogger.getInstance().logMessage("Adding hit: " + hit.ID + " to the queue", Log.DEBUG);
        this.queue.add(operation);
    }

    private void compileRequiredConditions(TCDispatchOperation operation) {

        TCTag tag = operation.hit.tag;

        // Only a stored value exactly equal to "#TC_IDFA#" adds a condition. The latitude and
        // longitude markers just call TCState's getLatitude and add none.
        for (Map.Entry<String, TCShadowValue> entry : tag.dynamicStore.dynamicStore.entrySet()) {

            TCWaitingCondition condition = null;

            switch (entry.getValue().variableValue) {
                case "#TC_LONGITUDE#":
                    TCState.getInstance().getLatitude();
                    break;
                case "#TC_IDFA#":
                    condition = new TCWaitingCondition("#TC_IDFA#");
                    break;
                case "#TC_LATITUDE#":
                    TCState.getInstance().getLatitude();
                    break;
                default:
                    break;
            }

            if (condition != null) {
                operation.addWaitingCondition(condition);
            }

        }

        // Hits of this vendor always wait until IDFA is resolved
        if (tag.libID.equals("26")) {
            operation.addWaitingCondition(new TCWaitingCondition("#TC_IDFA#"));
        }

    }

    private void checkConditionsAndAddDependenciesForHit(TCDispatchOperation operation) {

        for (TCWaitingCondition condition : operation.getWaitingConditions()) {
            // conditionList holds "YES" or "NO" per condition name, compared case-insensitively.
            // Only "#TC_IDFA#" is ever put into it here.
            if (this.conditionList.get(condition.getConditionName()).equalsIgnoreCase("YES")) {
                operation.treatWaitingCondition(condition.getConditionName());
            }
        }

    }

    public void processValidHit(TCHit hit) {

        Intent intent = new Intent("TCNotification: Hit Execute");
        // The hit is sent as a Parcelable extra, so it must implement Parcelable or this cast
        // throws.
        intent.putExtra("data", (Parcelable) hit);
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);

        this.totalHitSent++;
        TCLogger.getInstance().logMessage("Processing valid hit ID : " + hit.ID, Log.DEBUG);

    }

    void replaceWaitingParametersForDependency(String dependency) {
        // Delegates to the queue, which updates every waiting operation that depends on this
        // condition.
        this.queue.removeDependencies(dependency);
    }

    public List<TCDispatchOperation> getQueue() {
        return this.queue.getOperations();
    }

    public void clearAllOperationInQueue() {
        queue.clearAllOperationInQueue();
    }

    /**
     * IDs start at 1 and increase by one per call.
     */
    public int getNextID() {
        ID += 1;
        return ID;
    }

    public int getTotalHitSent() {
        return totalHitSent;
    }

    /* private properties */

    private int ID = 0;
    private int totalHitSent = 0;

    public final TCWaitingQueue<TCDispatchOperation> queue = new TCWaitingQueue<>();
    /**
     * Seeded with "#TC_IDFA#" set to "NO" in the constructor. Switched to "YES" when the IDFA
     * notice arrives.
     */
    private final HashMap<String,String> conditionList = new HashMap<>();

    /* Observer Pattern */

    @Override
    public void registerBroadcastReceiver(Context appContext) {
        // A second call returns here, so the queue and the three actions are registered only once.
        if (this.appContext != null) {
            return;
        }

        this.appContext = appContext;

        queue.registerBroadcastReceiver(appContext);

        LocalBroadcastManager.getInstance(appContext).registerReceiver(this, new IntentFilter("TCNotification: On Background"));
        LocalBroadcastManager.getInstance(appContext).registerReceiver(this, new IntentFilter("TCNotification: On Foreground"));
        LocalBroadcastManager.getInstance(appContext).registerReceiver(this, new IntentFilter("TCNotification: IDFA Available"));

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }

        switch (action) {

            case "TCNotification: On Background":

                // Any state but KEEP_IN_MEMORY writes the pending operations to offline storage and
                // empties the queue.
                if (queue.getQueueState() != ETCWaitingQueueState.KEEP_IN_MEMORY.getValue()) {
                    //archiving offline data
                    TCLogger.getInstance().writeDispatcherOfflineData(queue.getOperations());
                    // restoreOfflineHits dispatches the archived hits again on foreground, so
                    // leaving them queued would queue them twice.
                    queue.clearAllOperationInQueue();
                }
                break;

            case "TCNotification: On Foreground":
                restoreOfflineHits();
                break;

            case "TCNotification: IDFA Available":
                // The flag is set before updating waiting operations, so hits dispatched from now
                // on are treated at enqueue time.
                this.conditionList.put("#TC_IDFA#", "YES");
                replaceWaitingParametersForDependency("#TC_IDFA#");
                break;

            default:
                break;
        }
    }

    private void restoreOfflineHits() {

        // A null or empty result does nothing. Each restored hit goes through the full dispatch,
        // including condition compilation.
        List<TCHit> hits = TCLogger.getInstance().restoreDispatcherOfflineData();

        if(hits!=null && hits.size()>0) {
            TCLogger.getInstance().logMessage("Restored " + hits.size() + " offline hits", Log.INFO);
            for (TCHit hit : hits) {
                dispatchHitToOperationQueue(hit);
            }
        }
    }

    private volatile Context appContext;
    private static volatile TCDispatcher INSTANCE = null;
    private TCDispatcher() {
        this.conditionList.put("#TC_IDFA#", "NO");
    }
    public static TCDispatcher getInstance() {
        if (INSTANCE == null) {
            synchronized (TCDispatcher.class) {
                if (INSTANCE == null) {
                    INSTANCE = new TCDispatcher();
                }
            }
        }

        return INSTANCE;
    }
}
