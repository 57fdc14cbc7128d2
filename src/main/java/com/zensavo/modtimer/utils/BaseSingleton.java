package com.zensavo.modtimer.utils;

import android.content.Context;

/**
 * Base of the module's singletons: holds the application context that initialize() sets and
 * getInstance() checks.
 */
public abstract class BaseSingleton {

    protected static Context context;
}
