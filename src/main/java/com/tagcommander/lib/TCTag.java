/*
 * Holds one tag's identity, type, optional condition, target URL and a per-tag key/value store,
 * and can produce a copy of itself. Every ITCDynamicStore method is forwarded unchanged to the
 * embedded TCDynamicStore, so the tag acts as a store while its own fields carry the descriptive
 * data.
 */
package com.tagcommander.lib;

import com.tagcommander.lib.enums.ETCTagType;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class TCTag implements ITCDynamicStore, Serializable {

    public String ID = "";
    public String libID = "";
    public ETCTagType tagType = ETCTagType.Unknown;
    public TCCondition condition;
    /**
     * Final, so it is never swapped out; a copy gets its own store and fills it entry by entry.
     */
    public final TCDynamicStore dynamicStore = new TCDynamicStore();
    public String url = "";

    // Returns a copy of this tag, with its condition and stored values copied
    public TCTag copyTCTag() {
        TCTag copiedTag = new TCTag();
        copiedTag.ID = ID;
        copiedTag.libID = libID;
        copiedTag.tagType = tagType;
        // A null condition stays null; otherwise the condition's own copyTCCondition supplies the
        // copy.
        copiedTag.condition = condition != null ? condition.copyTCCondition() : null;


        // Entries are replayed through put in orderedKeys order, so the copy's store receives them
        // in the same order and by the same path as ordinary puts.
        for (String key : dynamicStore.orderedKeys) {
            copiedTag.put(key, new TCShadowValue(getShadowValue(key)));
        }


        copiedTag.url = this.url;
        return copiedTag;
    }

    public String shortToString() {
        return "TAG " + ID;
    }
    @Override
    public String toString() {
        String printed = "TAG " + ID + "\n";
        if (condition != null) {
            printed += condition.toString();
        }
        return printed;
    }

    @Override
    public void put(String key, TCShadowValue value) {
        dynamicStore.put(key, value);
    }

    @Override
    public void put(String key, String value) {
        dynamicStore.put(key, value);
    }

    @Override
    public TCShadowValue getShadowValue(String key) {
        return dynamicStore.getShadowValue(key);
    }

    @Override
    public String get(String key) {
        return dynamicStore.get(key);
    }

    @Override
    public TCShadowValue remove(String key) {
        return dynamicStore.remove(key);
    }

    @Override
    public void putMapList(String key, List<HashMap<String, String>> value) {
        dynamicStore.putMapList(key, value);
    }

    @Override
    public void removeMapList(String key) {
        dynamicStore.removeMapList(key);
    }

    @Override
    public void putAdditionalParameter(String libId, String key, final String keyValue) {
        dynamicStore.putAdditionalParameter(libId, key, keyValue);
    }

    @Override
    public void putAdditionalParameterForAllVendors(String key, final String keyValue) {
        dynamicStore.putAdditionalParameterForAllVendors(key, keyValue);
    }
}
