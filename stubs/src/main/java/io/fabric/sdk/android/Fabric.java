// Stand-in for Fabric's kit loader (io.fabric.sdk.android, not served by any registry here):
// Fabric.with keeps the kits it is given, so Crashlytics and Answers log to logcat.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;
import java.util.List;

public class Fabric {
    private static Fabric sInstance;
    private final List<Kit> mKits;

    private Fabric(List<Kit> kits) {
        mKits = kits;
    }

    public static Fabric with(Fabric fabric) {
        sInstance = fabric;
        for (Kit kit : fabric.mKits) {
            Log.i("Fabric", "kit started: " + kit.getClass().getSimpleName());
        }
        return fabric;
    }

    public static boolean isInitialized() {
        return sInstance != null;
    }

    /** Base of the kits handed to the builder. */
    public abstract static class Kit {
    }

    public static class Builder {
        private List<Kit> mKits = Arrays.asList();

        public Builder(Context context) {
        }

        public Builder kits(Kit... kits) {
            mKits = Arrays.asList(kits);
            return this;
        }

        public Fabric build() {
            return new Fabric(mKits);
        }
    }
}
