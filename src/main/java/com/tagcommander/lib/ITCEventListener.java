package com.tagcommander.lib;

import android.content.Context;

/**
 * A part of the tag container that listens to the container's local broadcasts.
 */
public interface ITCEventListener {

    void registerBroadcastReceiver(Context context);
}
