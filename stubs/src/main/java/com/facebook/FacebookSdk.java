// Stand-in for the Facebook SDK's core (facebook-core is served, but sdkInitialize contacts
// Facebook's servers, which no run here may reach): it keeps the application's name and id.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static String sApplicationName;
    private static String sApplicationId;

    private FacebookSdk() {
    }

    public static void setApplicationName(String applicationName) {
        sApplicationName = applicationName;
    }

    public static void setApplicationId(String applicationId) {
        sApplicationId = applicationId;
    }

    public static void sdkInitialize(Context context) {
    }
}
