/*
 * Reports whether the device has an active network that is currently connected, using the system
 * ConnectivityManager. It is a static utility with a private constructor, so it is never
 * instantiated.
 */
package com.zensavo.mod.user.network.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.NonNull;

public class NetworkHelper {
    private NetworkHelper() {
        // Empty Constructor
    }

    public static boolean isNetworkAvailable(@NonNull Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager != null) {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // A missing connectivity service and a missing active network both count as offline,
            // and so does a network that exists but is still connecting.
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
        }

        return false;
    }
}
