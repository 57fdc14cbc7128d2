/*
 * Keeps three separate collections: single values by key with their first-insertion order, lists
 * of maps by key, and per-vendor extra parameters. put and remove keep the value map and the order
 * list in step; lists of maps and additional parameters are independent and never enter the order
 * list.
 */
package com.tagcommander.lib;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Values by name, kept in insertion order; lists of maps for the functions that read them; and
 * additional parameters added to the hits of some vendors.
 */
public class TCDynamicStore implements ITCDynamicStore, Serializable {

    public final Map<String, TCShadowValue> dynamicStore = new HashMap<>();
    public final List<String> orderedKeys = new ArrayList<>();
    public final Map<String, List<HashMap<String, String>>> mapLists = new HashMap<>();
    public AdditionalParameters additionalParameters;

    @Override
    public void put(String key, TCShadowValue value) {
        // Replacing a key keeps its first position: putting A=1, B=2, then A=3 leaves the order
        // [A, B], and get(A) returns 3.
        if (!dynamicStore.containsKey(key)) {
            orderedKeys.add(key);
        }
        dynamicStore.put(key, value);
    }

    @Override
    public void put(String key, String value) {
        put(key, new TCShadowValue(value));
    }

    @Override
    public TCShadowValue getShadowValue(String key) {
        return dynamicStore.get(key);
    }

    @Override
    public String get(String key) {
        TCShadowValue value = dynamicStore.get(key);
        // Returns null both for a missing key and for a key whose shadow value holds null.
        return value == null ? null : value.variableValue;
    }

    @Override
    public TCShadowValue remove(String key) {
        // Removing a key and putting it again moves it to the end of the order.
        orderedKeys.remove(key);
        return dynamicStore.remove(key);
    }

    @Override
    public void putMapList(String key, List<HashMap<String, String>> value) {
        mapLists.put(key, value);
    }

    @Override
    public void removeMapList(String key) {
        mapLists.remove(key);
    }

    @Override
    public void putAdditionalParameter(String libId, String key, String keyValue) {
        // Created on first use, so the field stays null in a store that never received an
        // additional parameter.
        if (additionalParameters == null) {
            additionalParameters = new AdditionalParameters();
        }
        additionalParameters.put(libId, key, keyValue);
    }

    @Override
    public void putAdditionalParameterForAllVendors(String key, String keyValue) {
        // Stored under the "*" library ID, which getForVendor merges into every vendor's result.
        putAdditionalParameter(AdditionalParameters.ALL_VENDORS, key, keyValue);
    }

    /**
     * Parameters by vendor lib ID; those for all vendors come first.
     */
    public static class AdditionalParameters implements Serializable {
        static final String ALL_VENDORS = "*";
        private final HashMap<String, HashMap<String, String>> mByVendor = new HashMap<>();

        void put(String libId, String key, String value) {
            if (!mByVendor.containsKey(libId)) {
                mByVendor.put(libId, new HashMap<String, String>());
            }
            mByVendor.get(libId).put(key, value);
        }

        public HashMap<String, String> getForVendor(String libId) {
            // Builds a fresh map on each call: the all-vendor values go in first, then the
            // vendor's own values override equal keys, so * {a=1, b=2} with lib {b=9} gives {a=1,
            // b=9}.
            HashMap<String, String> parameters = new HashMap<>();
            if (mByVendor.containsKey(ALL_VENDORS)) {
                parameters.putAll(mByVendor.get(ALL_VENDORS));
            }
            if (mByVendor.containsKey(libId)) {
                parameters.putAll(mByVendor.get(libId));
            }
            return parameters;
        }
    }
}
