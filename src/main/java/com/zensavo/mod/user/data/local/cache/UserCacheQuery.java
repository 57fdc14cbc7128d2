package com.zensavo.mod.user.data.local.cache;

/**
 * What the cache providers of the user module are asked for: a kind of object, the source system
 * and an id (account id, household id or member id).
 */
public class UserCacheQuery {

    public enum QUERY_TYPE {
        ACCOUNT,
        PROFILE,
        HOUSEHOLD,
        MEMBER
    }

    private final QUERY_TYPE type;
    private final String sourceSystem;
    private final String id;

    public UserCacheQuery(QUERY_TYPE type, String sourceSystem, String id) {
        this.type = type;
        this.sourceSystem = sourceSystem;
        this.id = id;
    }

    public QUERY_TYPE getType() {
        return type;
    }

    public String getSourceSystem() {
        return sourceSystem;
    }

    public String getId() {
        return id;
    }
}
