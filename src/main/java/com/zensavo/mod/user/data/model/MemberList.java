/*
 * Realm-stored wrapper that caches all members of one household as a single unit. The CacheObject
 * policy id and date here apply to the whole list; each Member keeps its own cache fields, which
 * this class does not touch.
 */
package com.zensavo.mod.user.data.model;

import com.zensavo.mod.cache.contract.CacheObject;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.Date;

/**
 * The members of one household, as cached locally.
 */
public class MemberList extends RealmObject implements CacheObject {

    /**
     * Only written in this class; no getter exposes it here.
     */
    private String householdId;
    /**
     * Stays null until setMembers is called.
     */
    private RealmList<Member> members;
    private String cachePolicyIdentifier;
    private Date cacheDate;

    public void setHouseholdId(String householdId) {
        this.householdId = householdId;
    }

    public RealmList<Member> getMembers() {
        return members;
    }

    public void setMembers(RealmList<Member> members) {
        this.members = members;
    }

    @Override
    public String getCachePolicyIdentifier() {
        return cachePolicyIdentifier;
    }

    @Override
    public void setCachePolicyIdentifier(String cachePolicyIdentifier) {
        this.cachePolicyIdentifier = cachePolicyIdentifier;
    }

    @Override
    public Date getCacheDate() {
        return cacheDate;
    }

    @Override
    public void setCacheDate(Date cacheDate) {
        this.cacheDate = cacheDate;
    }
}
