/*
 * Realm object that wraps a single Household reference and bases its equality, hashing and text
 * output entirely on that reference.
 */
package com.zensavo.mod.user.data.model;

import io.realm.RealmObject;

import java.util.Objects;

/**
 * Same as {@link Household}, but this Household is the "root" household.
 */
public class RootHousehold extends RealmObject {

    private Household household;

    public Household getHousehold() {
        return household;
    }

    public void setHousehold(Household household) {
        this.household = household;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Equality requires the exact same runtime class and then delegates to Household's equals,
        // so two instances whose household is null compare equal.
        if (o == null || getClass() != o.getClass()) return false;
        RootHousehold that = (RootHousehold) o;
        return Objects.equals(household, that.household);
    }

    @Override
    public int hashCode() {
        return Objects.hash(household);
    }

    @Override
    public String toString() {
        return "RootHousehold{\n" + "\thousehold=" + household + '\'' + '\n' + '}';
    }
}
