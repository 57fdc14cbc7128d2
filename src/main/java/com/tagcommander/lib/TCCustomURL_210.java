/*
 * Sends a tag's URL with its parameters as a query string, by broadcasting an HTTP request
 * notification rather than making the request itself. processHit first blanks unresolved
 * variables, then builds the URL with formattedCustomURLWithTag. That method appends the tag's
 * ordered parameters and then the vendor-specific extra ones, each rendered by formatParameter.
 * The vendor is a single lazily created instance.
 */
package com.tagcommander.lib;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import java.net.URLEncoder;
import java.util.HashMap;

public class TCCustomURL_210 extends TCVendor {

    @Override
    protected void processHit(TCHit hit) {
        TCTag tag = hit.tag;

        // A hit whose tag has a null or empty URL is only logged and does not increase sentHit.
        if (tag.url != null && !tag.url.isEmpty()) {

            TCDynamicResolver.emptyNonExistingParametersInTag(tag);

            // Unresolved "#...#" markers were removed just above, so they never reach the query
            // string.
            final String url = formattedCustomURLWithTag(tag);

            Intent intent = new Intent("TCNotification: HTTP Request");
            intent.putExtra("url", url);
            LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
            sentHit++;
        }
        else {
            TCLogger.getInstance().logMessage("Error in TCCustomURL_210: onHitExecute: url should not be nil or \"\"", Log.ERROR);
        }
    }

    public static String formattedCustomURLWithTag(TCTag tag) {

        String url = tag.url;

        Boolean isFirst = true;

        for(String key : tag.dynamicStore.orderedKeys) {
            String value = tag.get(key);
            url += (isFirst ? "?" : "&") + formatParameter(key, value);
            isFirst = false;
        }

        if(tag.dynamicStore.additionalParameters != null) {

            // Extra parameters are looked up by this tag's libID. HashMap iteration gives them no
            // fixed order.
            final HashMap<String,String> additionalParams = tag.dynamicStore.additionalParameters.getForVendor(tag.libID);

            for(String key : additionalParams.keySet()) {

                String value = additionalParams.get(key);
                url += (isFirst ? "?" : "&") + formatParameter(key, value);
                isFirst = false;
            }

        }

        return url;
    }

    /**
     * Null or empty key, or null value, gives "". The remove-equal marker gives the bare key. An
     * empty value gives "key=". Anything else is form-encoded as UTF-8, so a space becomes '+'. An
     * encoding failure is logged and yields "".
     */
    static String formatParameter(String key,String value) {

        if (key == null || key.isEmpty() || value == null) {
            return "";
        }

        if(value.equals("#TC_EMPTY_VARIABLE_REMOVE_EQUAL#")) {
            return key;
        }

        String val = key+"=";

        try {
            if (!value.isEmpty()) {
                val += URLEncoder.encode(value,"utf-8");
            }
        } catch(Exception e) {
            TCLogger.getInstance().logMessage("TCCustomURL_210: Error in encoding url at: " + key, Log.ASSERT);
            return "";
        }

        return val;
    }

    /* Singleton Pattern */

    private static volatile TCCustomURL_210 INSTANCE = null;

    /**
     * Fixed libID for this vendor, used by formattedCustomURLWithTag to select additional
     * parameters.
     */
    private TCCustomURL_210() {
        libID = "-1";
    }

    /**
     * Double-checked locking. The volatile field makes a fully constructed instance visible to
     * other threads.
     */
    public static TCCustomURL_210 getInstance() {
        if (INSTANCE == null) {
            synchronized (TCCustomURL_210.class) {
                if (INSTANCE == null) {
                    INSTANCE = new TCCustomURL_210();
                }
            }
        }

        return INSTANCE;
    }

    @Override
    protected void initVendor(TCHit hit) { /* not needed */ }

    @Override
    public void registerBroadcastReceiver(Context context){

        // A non-null appContext means registration already happened, so repeated calls neither
        // re-register nor re-announce the vendor.
        if (appContext != null) {
            return;
        }

        super.registerBroadcastReceiver(context);

        Intent intent = new Intent("TCNotification: Vendor Created");

        // The announcement carries this class's fully qualified name.
        intent.putExtra("data","com.tagcommander.lib.TCCustomURL_210");

        LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);

    }

}
