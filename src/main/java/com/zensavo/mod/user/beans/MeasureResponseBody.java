package com.zensavo.mod.user.beans;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Wrapper class that allows to wrap the network response body with metadata.
 */
public class MeasureResponseBody {

    /**
     * The JSON keys differ from the field names: "objects" fills measures, "meta" fills metadata.
     */
    @SerializedName("objects")
    private List<Measure> measures;

    @SerializedName("meta")
    private Metadata metadata;

    @SerializedName("deleted")
    private List<String> deleted;

    /**
     * Returns the deleted ids.
     * <p/>
     * The returned object is never null.
     *
     * @return the deleted ids
     */
    @NonNull
    public List<String> getDeleted() {
        // When "deleted" was absent, each call returns a new empty list that is not stored, so
        // items added to it are lost. When present, the stored list itself is returned.
        if (deleted == null) {
            return new ArrayList<>();
        } else {
            return deleted;
        }
    }

    /**
     * Sets the deleted ids
     */
    public void setDeleted(final List<String> aDeleted) {
        deleted = aDeleted;
    }

    /**
     * Returns the metadata.
     * <p/>
     * The returned object is never null and can contain null values.
     *
     * @return the metadata
     */
    @NonNull
    public Metadata getMetadata() {
        // A missing "meta" gives a fresh Metadata on every call, and it is never stored back.
        if (metadata == null) {
            return new Metadata();
        } else {
            return metadata;
        }
    }

    /**
     * Sets the metadata.
     */
    public void setMetadata(final Metadata aMetadata) {
        metadata = aMetadata;
    }

    /**
     * Returns the measures list.
     * <p/>
     * The returned object is never null.
     *
     * @return the measures
     */
    @NonNull
    public List<Measure> getMeasures() {
        if (measures == null) {
            return new ArrayList<>();
        } else {
            return measures;
        }
    }

    /**
     * Sets the measures list.
     */
    public void setMeasures(final List<Measure> aMeasuresList) {
        measures = aMeasuresList;
    }
}
