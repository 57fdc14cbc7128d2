/*
 * Gson-mapped holder for two lookup tables read from configuration JSON: "environments" as a flat
 * string map and "domains" as a map of string-keyed inner string maps. The only constructor
 * replaces both empty-map initialisers with whatever it receives.
 */
package com.zensavo.cookeat.configuration.bean.domain;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class DomainRoot {

    @SerializedName("environments")
    @Expose
    private Map<String, String> mEnvironments = new HashMap<>();

    @SerializedName("domains")
    @Expose
    private Map<String, Map<String, String>> domains = new HashMap<>();

    /**
     * Stores the given map references as they are, with no copy or null check, so later changes to
     * the caller's maps show through the getters.
     */
    public DomainRoot(Map<String, String> environments, Map<String, Map<String, String>> domains) {
        mEnvironments = environments;
        this.domains = domains;
    }

    public Map<String, String> getEnvironments() {
        return mEnvironments;
    }

    public void setEnvironments(Map<String, String> environments) {
        mEnvironments = environments;
    }

    public Map<String, Map<String, String>> getDomains() {
        return domains;
    }

    public void setDomains(Map<String, Map<String, String>> domains) {
        this.domains = domains;
    }

}
