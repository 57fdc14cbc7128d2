/*
 * Receives a broadcast carrying a push registration token in the "registration_id" extra and
 * stores it in Hawk under FIREBASE_TOKEN_KEY; nothing is saved while Hawk has not been built.
 */
package com.zensavo.cookeat.batch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.orhanobut.hawk.Hawk;

public class BatchBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = "BatchBroadcastReceiver";

    public static final String FIREBASE_TOKEN_KEY = "FIREBASE_TOKEN_KEY";

    @Override
    public void onReceive(Context context, Intent intent) {
        String token = intent.getStringExtra("registration_id");
        Log.d(TAG, "Refreshed token");

        // Save token
        if (Hawk.isBuilt()) {
            Hawk.put(FIREBASE_TOKEN_KEY, token);
        }
    }
}
