/*
 * Declares the store of named values that tag variables resolve to: single values given as plain
 * strings or shadow values, lists of maps for list functions, and extra parameters per vendor or
 * for all vendors.
 */
package com.tagcommander.lib;

import java.util.HashMap;
import java.util.List;

/**
 * Named values that "#name#" variables of tags resolve to.
 */
public interface ITCDynamicStore {

    void put(String key, TCShadowValue value);

    void put(String key, String value);

    TCShadowValue getShadowValue(String key);

    String get(String key);

    TCShadowValue remove(String key);

    void putMapList(String key, List<HashMap<String, String>> value);

    void removeMapList(String key);

    void putAdditionalParameter(String libId, String key, String keyValue);

    void putAdditionalParameterForAllVendors(String key, String keyValue);
}
