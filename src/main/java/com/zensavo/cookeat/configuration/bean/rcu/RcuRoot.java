package com.zensavo.cookeat.configuration.bean.rcu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

/**
 * rcu.json: RCU client ids by domain key, then by environment key.
 */
public class RcuRoot {

    @SerializedName("domains")
    @Expose
    private Map<String, Map<String, String>> domains = new HashMap<>();

    public Map<String, Map<String, String>> getDomains() {
        return domains;
    }
}
