package com.zensavo.mod.user;

import java.util.concurrent.TimeUnit;

public final class UserConstants {

    /**
     * How long a profile cached by the legacy repository is used before it is fetched again.
     */
    public static final long LEGACY_CACHE_MINIMUM_REFRESH_TIME = TimeUnit.HOURS.toMillis(1);

    /**
     * Guest numbers offered by the profile's cooking quantity picker, sorted.
     */
    public static final int[] AVAILABLE_YIELD_VALUES = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10};

    private UserConstants() {
    }
}
