/*
 * The key of a notebook, stored by Realm and both read from and written to JSON. Its two fields
 * together decide equality, and Notebook's own equality delegates to it.
 */
package com.zensavo.modrecipes.notebook.data.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

import java.util.Objects;

/**
 * Its equals requires the exact same runtime class, unlike Notebook, which accepts subclasses.
 */
public class NotebookIdentifier extends RealmObject {

    @Expose(deserialize = true, serialize = true)
    @SerializedName("functionalId")
    private String functionalId;

    @Expose(deserialize = true, serialize = true)
    @SerializedName("sourceSystem")
    private String sourceSystem;

    public String getFunctionalId() {
        return functionalId;
    }

    public void setFunctionalId(String functionalId) {
        this.functionalId = functionalId;
    }

    public String getSourceSystem() {
        return sourceSystem;
    }

    public void setSourceSystem(String sourceSystem) {
        this.sourceSystem = sourceSystem;
    }

    /**
     * Realm model classes need a public no-argument constructor.
     */
    public NotebookIdentifier() { }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        if (o == null || getClass() != o.getClass())
            return false;

        NotebookIdentifier that = (NotebookIdentifier) o;
        // True only when functionalId and sourceSystem both match, with two nulls counting as a
        // match; for example, the same functionalId with a different sourceSystem is not equal.
        return !(!Objects.equals(functionalId, that.functionalId) || !Objects.equals(sourceSystem, that.sourceSystem));
    }

    @Override
    public int hashCode() {
        return Objects.hash(functionalId, sourceSystem);
    }
}
