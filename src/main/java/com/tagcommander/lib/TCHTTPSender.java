/*
 * Performs the container's HTTP GET calls in response to local broadcasts.
 * registerBroadcastReceiver must run first. Each later broadcast that carries a url extra queues
 * one request on a single worker thread, so requests run one at a time in arrival order. Successes
 * and failures are only logged. For configuration requests, the response text is handed to the
 * container factory on the main thread.
 */
package com.tagcommander.lib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.tagcommander.lib.enums.ETCRequestType;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Makes the container's HTTP calls, one at a time off the main thread: the hits' GET requests
 * ("TCNotification: HTTP Request") and the configuration downloads ("TCNotification:
 * Configuration Request"), whose text goes to the container factory.
 */
public class TCHTTPSender extends BroadcastReceiver implements ITCEventListener {

    private final OkHttpClient mClient = new OkHttpClient();
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final TagCommander mTagCommander;
    private final TCContainerFactory mFactory;
    private Context mContext;

    public TCHTTPSender(TagCommander tagCommander, TCContainerFactory factory) {
        mTagCommander = tagCommander;
        mFactory = factory;
    }

    @Override
    public void registerBroadcastReceiver(Context context) {
        // Only the first call registers, so repeated calls do not deliver each broadcast twice.
        if (mContext == null) {
            mContext = context.getApplicationContext();
            LocalBroadcastManager.getInstance(context).registerReceiver(this, new IntentFilter("TCNotification: HTTP Request"));
            LocalBroadcastManager.getInstance(context).registerReceiver(this, new IntentFilter("TCNotification: Configuration Request"));
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String url = intent.getStringExtra("url");
        // The request type arrives as a string and is compared with the text of the configuration
        // value; a missing extra counts as a hit request.
        final boolean isConfiguration = String.valueOf(ETCRequestType.CONFIGURATION.getValue()).equals(intent.getStringExtra("RequestType"));
        if (url == null) {
            return;
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try (Response response = mClient.newCall(new Request.Builder().url(url).build()).execute()) {
                    if (!response.isSuccessful()) {
                        // Throwing here sends non-2xx codes to the same warning as network errors;
                        // nothing is retried.
                        throw new IOException("HTTP " + response.code());
                    }
                    TCLogger.getInstance().logMessage("Sent: " + url, Log.DEBUG);
                    if (isConfiguration && response.body() != null) {
                        // The body is read on the worker thread because the response is closed
                        // when the try block ends.
                        final String configuration = response.body().string();
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // This runs later on the main thread, outside the try, so an
                                // exception from the factory is not caught or logged here.
                                mFactory.containerForConfigurationString(configuration, mTagCommander);
                            }
                        });
                    }
                } catch (Exception e) {
                    TCLogger.getInstance().logMessage("Request failed: " + url + " " + e.getMessage(), Log.WARN);
                }
            }
        });
    }
}
