package com.zensavo.cookeat.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public final class Constants {

    private Constants() {
    }

    /**
     * The installed package's version name, or "" when it can't be read.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
