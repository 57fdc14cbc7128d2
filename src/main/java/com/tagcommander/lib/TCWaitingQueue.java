/*
 * Keeps queue operations in a thread-safe list and treats, in insertion order, those with no
 * waiting condition left. With NO_BATCHING, add and removeDependencies each call sendBatchData at
 * once. With PERIODIC, registerBroadcastReceiver starts a loop on the main looper that runs
 * TCPeriodicBatching every period. setBatching has to come first, because the handler is created
 * only once and only when the type is already PERIODIC.
 */
package com.tagcommander.lib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tagcommander.lib.enums.ETCBatchingType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Operations kept until no waiting condition holds them back, then treated in order: at once
 * without batching, or together every period.
 */
public class TCWaitingQueue<T extends TCQueueOperation> {

    /**
     * Copy-on-write, so sendBatchData can remove operations while it loops: each loop walks the
     * snapshot taken when it starts.
     */
    private final CopyOnWriteArrayList<T> operations = new CopyOnWriteArrayList<>();
    private ETCBatchingType batchingType = ETCBatchingType.NO_BATCHING;
    private int batchingPeriodSeconds;
    private ETCWaitingQueueState state = ETCWaitingQueueState.WAITING;
    private Handler handler;

    public void setBatching(ETCBatchingType type, int periodSeconds) {
        batchingType = type;
        batchingPeriodSeconds = periodSeconds;
    }

    public void setQueueState(ETCWaitingQueueState queueState) {
        state = queueState;
    }

    public int getQueueState() {
        return state.getValue();
    }

    /**
     * Periodic batching runs on the main looper from here on.
     */
    public void registerBroadcastReceiver(Context context) {
        if (handler == null && batchingType == ETCBatchingType.PERIODIC) {
            handler = new Handler(Looper.getMainLooper());
            schedule();
        }
    }

    private void schedule() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                new TCPeriodicBatching(TCWaitingQueue.this).run();
                // Posting again after each run keeps the batching going, about every 30 s for a
                // 30-second period.
                schedule();
            }
        }, batchingPeriodSeconds * 1000L);
    }

    public void add(T operation) {
        operations.add(operation);
        if (batchingType == ETCBatchingType.NO_BATCHING) {
            sendBatchData();
        }
    }

    /**
     * The condition no longer holds any operation back.
     */
    public void removeDependencies(String conditionName) {
        for (T operation : operations) {
            operation.treatWaitingCondition(conditionName);
        }
        if (batchingType == ETCBatchingType.NO_BATCHING) {
            sendBatchData();
        }
    }

    /**
     * Treats, in order, every operation that waits for nothing.
     */
    public synchronized void sendBatchData() {
        // The state reads PROCESSING only while the loop runs, and is then restored.
        ETCWaitingQueueState previous = state;
        state = ETCWaitingQueueState.PROCESSING;
        for (T operation : operations) {
            if (operation.getWaitingConditionSize() == 0) {
                // Each operation is removed before it is treated, and the method is synchronized,
                // so no other batch can pick the same operation.
                operations.remove(operation);
                operation.treatOperation();
            }
        }
        state = previous;
    }

    public List<T> getOperations() {
        // Returns a copy, so callers cannot change the queue through it.
        return new ArrayList<>(operations);
    }

    public void clearAllOperationInQueue() {
        operations.clear();
    }
}
