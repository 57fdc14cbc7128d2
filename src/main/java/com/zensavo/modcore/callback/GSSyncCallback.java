package com.zensavo.modcore.callback;

/**
 * Told when a module's synchronisation with the back end ends.
 */
public interface GSSyncCallback {

    void onSyncFinish();

    void onSyncFail();
}
