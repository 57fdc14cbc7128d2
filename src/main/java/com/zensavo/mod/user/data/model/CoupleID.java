/*
 * DCP identifier made of a source system and a functional id. Two instances are equal when both
 * fields match, and two null fields count as matching.
 */
package com.zensavo.mod.user.data.model;

import android.support.v4.util.ObjectsCompat;

import io.realm.RealmObject;

/**
 * DCP identifier: a source system and a functional id.
 */
public class CoupleID extends RealmObject {

    private String sourceSystem;
    private String functionalId;

    /**
     * Realm needs a public no-argument constructor to create instances.
     */
    public CoupleID() {
    }

    public CoupleID(String sourceSystem, String functionalId) {
        this.sourceSystem = sourceSystem;
        this.functionalId = functionalId;
    }

    public String getSourceSystem() {
        return sourceSystem;
    }

    public String getFunctionalId() {
        return functionalId;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof CoupleID)) {
            return false;
        }
        CoupleID coupleID = (CoupleID) other;
        // ObjectsCompat.equals treats two nulls as equal, so two CoupleIDs with both fields null
        // are equal.
        return ObjectsCompat.equals(sourceSystem, coupleID.sourceSystem) && ObjectsCompat.equals(functionalId, coupleID.functionalId);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal identifiers land in the same
        // hash bucket.
        return ObjectsCompat.hash(sourceSystem, functionalId);
    }
}
