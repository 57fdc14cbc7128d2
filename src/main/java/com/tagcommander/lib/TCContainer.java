/*
 * Holds one parsed container: its settings, the tags to evaluate, the named functions they apply
 * and its own store of variables.
 */
package com.tagcommander.lib;

import java.util.ArrayList;
import java.util.List;

/**
 * A parsed container: refresh frequency (ms), site, functions, store variables and tags.
 */
public class TCContainer {
    public double frequency;
    public int siteID;
    public String IP = "";
    public String sampleVersion = "";
    public List<TCTag> tags = new ArrayList<>();
    public final List<TCFunction> functions = new ArrayList<>();
    public final TCDynamicStore dynamicStore = new TCDynamicStore();

    public void put(String key, TCShadowValue value) {
        dynamicStore.put(key, value);
    }

    /**
     * Linear search by exact, case-sensitive name; the first match wins, and null means no
     * function has that name.
     */
    public TCFunction getFunctionByName(String name) {
        for (TCFunction function : functions) {
            if (function.name.equals(name)) {
                return function;
            }
        }
        return null;
    }
}
