/*
 * Tracks whether a network is connected and tells registered listeners when the connectivity
 * broadcast arrives. init stores the context, sets up ForeGroundListener from an Activity's or
 * Application's application object, registers this receiver once for CONNECTIVITY_ACTION, and
 * seeds mState from the active network. onReceive then updates mState and calls every listener,
 * but returns early while ForeGroundListener reports the app in the background. The public
 * isNetworkAvailable answers from mState alone without asking the system. stop clears the
 * listeners and unregisters, so listeners must be added again after a later init.
 */
package com.sollenia.datatracking.utils;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;

public class NetworkStateChangeNotifier extends BroadcastReceiver {

    /**
     * Keeps repeated init calls from registering this same receiver a second time.
     */
    private boolean isRegistered;
    private Context mContext;
    /**
     * Starts DISCONNECTED, so isNetworkAvailable returns false until init or a broadcast sets the
     * state.
     */
    private NetworkInfo.State mState = NetworkInfo.State.DISCONNECTED;
    private ArrayList<NetworkStateChangeListener> mNetworkStateChangeListeners;

    /** Constructor */
    public NetworkStateChangeNotifier() {
        super();
        mNetworkStateChangeListeners = new ArrayList<>();
    }

    // ---------------------------------------------------------------------------------------------
    // Public asks
    // ---------------------------------------------------------------------------------------------

    public void init(Context context) {
        mContext = context;
        // A context that is neither an Activity nor an Application leaves ForeGroundListener
        // untouched here; onReceive skips its background check whenever ForeGroundListener.get()
        // returns null.
        if (context instanceof Activity) {
            ForeGroundListener.init(((Activity) context).getApplication());
        } else if (context instanceof Application) {
            ForeGroundListener.init(((Application) context));
        }
        if (!isRegistered) {
            context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            isRegistered = true;
        }
        // The starting state looks only at the active network, while onReceive scans every network
        // the manager lists.
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Activity.CONNECTIVITY_SERVICE);
        NetworkInfo info = null;
        if (connectivityManager != null) {
            info = connectivityManager.getActiveNetworkInfo();
        }
        if (info != null && info.isConnected()) {
            mState = NetworkInfo.State.CONNECTED;
        } else {
            mState = NetworkInfo.State.DISCONNECTED;
        }
    }

    public void stop() {
        mNetworkStateChangeListeners.clear();
        // Needs init to have run, since mContext is null before it; unregistering a receiver that
        // is not registered throws IllegalArgumentException, so stop should run once per
        // registration.
        mContext.unregisterReceiver(this);
        isRegistered = false;
    }

    public boolean isNetworkAvailable() {
        // Only CONNECTED and DISCONNECTED are ever stored, so this is true exactly after a
        // connected reading.
        return !mState.equals(NetworkInfo.State.DISCONNECTED);
    }

    public void addNetworkStateChangeListener(NetworkStateChangeListener listener) {
        mNetworkStateChangeListeners.add(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // Check the Application state (foreground/background)
        if (ForeGroundListener.get() != null && ForeGroundListener.get().isBackground()) {
            // The application is in background: avoid to intercept and notify network states
            return;
        }

        // Check the intent action
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            return;
        }

        // Listeners are called on every matching broadcast, even when the state is the same as
        // before, so two connected broadcasts in a row give two onNetworkStateChangeConnected
        // calls.
        if (!isNetworkAvailable(context)) {
            // Network disconnected
            mState = NetworkInfo.State.DISCONNECTED;
            // Adding a listener from inside one of these callbacks changes the ArrayList during
            // iteration and throws ConcurrentModificationException.
            for (NetworkStateChangeListener networkStateChangeListener : mNetworkStateChangeListeners) {
                networkStateChangeListener.onNetworkStateChangeDisconnected();
            }
        } else {
            // Network connected
            mState = NetworkInfo.State.CONNECTED;
            for (NetworkStateChangeListener networkStateChangeListener : mNetworkStateChangeListeners) {
                networkStateChangeListener.onNetworkStateChangeConnected();
            }
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Private asks
    // ---------------------------------------------------------------------------------------------

    private boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Activity.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            // Returns true on the first CONNECTED entry; a missing manager, a null array or an
            // empty array all count as disconnected.
            NetworkInfo[] mAllNetwork = connectivityManager.getAllNetworkInfo();
            // Network state
            if (mAllNetwork != null) {
                for (NetworkInfo mNetwork : mAllNetwork) {
                    if (mNetwork.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    // ---------------------------------------------------------------------------------------------
    // Inner and Anonymous Classes
    // ---------------------------------------------------------------------------------------------

    public interface NetworkStateChangeListener {
        /**
         * Both callbacks run after mState has been updated, so calling isNetworkAvailable inside
         * them already gives the new state.
         */
        void onNetworkStateChangeDisconnected();
        void onNetworkStateChangeConnected();
    }
}
