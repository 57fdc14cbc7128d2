/*
 * Assembles the context and consent-flag objects attached to tracking events from the tracker's
 * module configuration, the package manager, Build, DevicesUtils and the stored user flags.
 * buildSebAnaContext and buildEventContext pass the same eight values, in the same order, to two
 * different bean types, so a change to one argument list usually belongs in both. The application
 * name and version are kept in static fields after the first non-empty read, so later builds skip
 * the configuration and package manager lookups. buildEventFlags calls
 * SebAnaPrefHelper.getInstance, which throws IllegalStateException until
 * SebAnaPrefHelper.initialize has run.
 */
package com.sollenia.datatracking.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.sollenia.datatracking.R;
import com.sollenia.datatracking.SebAnaTracker;
import com.sollenia.datatracking.beans.SebAnaContext;
import com.sollenia.datatracking.beans.events.internal.EventContext;
import com.sollenia.datatracking.beans.events.internal.EventFlags;

public class EventContextUtils {

    private static final String PLATFORM = "android";

    //Valeurs mises en cache apres la premiere lecture
    private static String mApplicationName;
    private static String mApplicationVersion;

    public static SebAnaContext buildSebAnaContext(Context context) {
        return new SebAnaContext(
                getApplicationName(),
                getApplicationVersion(context),
                SebAnaTracker.getInstance().getModuleConfig().getLocale(),
                SebAnaTracker.getInstance().getModuleConfig().getAppLangMarket(),
                DevicesUtils.getDeviceName(),
                String.valueOf(Build.VERSION.SDK_INT),
                PLATFORM,
                getDeviceType(context)
        );
    }

    public static EventContext buildEventContext(Context context) {
        return new EventContext(
                getApplicationName(),
                getApplicationVersion(context),
                SebAnaTracker.getInstance().getModuleConfig().getLocale(),
                SebAnaTracker.getInstance().getModuleConfig().getAppLangMarket(),
                DevicesUtils.getDeviceName(),
                String.valueOf(Build.VERSION.SDK_INT),
                PLATFORM,
                getDeviceType(context)
        );
    }

    /**
     * Each flag comes from getBool, so a flag that was never written, or was removed, is sent as
     * false.
     */
    public static EventFlags buildEventFlags() {
        return new EventFlags(
                SebAnaPrefHelper.getInstance().getUserFlagAudience(),
                SebAnaPrefHelper.getInstance().getUserFlagCustom(),
                SebAnaPrefHelper.getInstance().getUserFlagAdvertising()
        );
    }

    //----------------------------------------------------------------------------------------------
    // Private asks
    //----------------------------------------------------------------------------------------------

    private static String getApplicationName() {
        // TextUtils.isEmpty treats null and "" alike, so a null or empty name from the
        // configuration is not kept and is fetched again on the next call.
        if (TextUtils.isEmpty(mApplicationName)) {
            mApplicationName = SebAnaTracker.getInstance().getModuleConfig().getAppName();
        }
        return mApplicationName;
    }

    private static String getApplicationVersion(Context context) {
        if (TextUtils.isEmpty(mApplicationVersion)) {
            try {
                // Reads versionName from this app's own package; flags 0 requests no extra package
                // details. A null versionName is not kept, so the lookup runs again next time.
                mApplicationVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (Exception e) {
                // Any failure falls back to a string resource, and that fallback is kept like a
                // real version unless it is empty, so the package manager is not asked again.
                mApplicationVersion = context.getString(R.string.version_not_found);
            }
        }
        return mApplicationVersion;
    }

    private static String getDeviceType(Context context) {
        // isTablet counts large and xlarge screen layouts as tablets, so every smaller layout is
        // reported as "mobile".
        if (DevicesUtils.isTablet(context)) {
            return "tablet";
        } else {
            return "mobile";
        }
    }

}
