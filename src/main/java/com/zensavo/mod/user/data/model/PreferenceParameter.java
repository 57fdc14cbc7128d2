/*
 * Realm-stored preference parameter whose single JSON value is placed in one of three slots:
 * media, numeric or string. Beside that sits an independent extraData string and an optional
 * identifier. GsonPreferenceAdapter chooses the slot from the JSON type.
 */
package com.zensavo.mod.user.data.model;

import io.realm.RealmObject;

/**
 * One parameter of a preference: a key and a string, numeric, extra-data or media value.
 */
public class PreferenceParameter extends RealmObject {

    private String key;
    private String stringValue;
    /**
     * Boxed Double, so null can mean there is no numeric value. The adapter tests this after the
     * media value and before the string value when writing.
     */
    private Double numericValue;
    private String extraDataValue;
    /**
     * Takes precedence when the adapter writes JSON, so any numeric or string value also set is
     * dropped from the output.
     */
    private ResourceMedia mediaValue;
    private CoupleID identifier;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getStringValue() {
        return stringValue;
    }

    public void setStringValue(String stringValue) {
        this.stringValue = stringValue;
    }

    public Double getNumericValue() {
        return numericValue;
    }

    public void setNumericValue(Double numericValue) {
        this.numericValue = numericValue;
    }

    public String getExtraDataValue() {
        return extraDataValue;
    }

    public void setExtraDataValue(String extraDataValue) {
        this.extraDataValue = extraDataValue;
    }

    public ResourceMedia getMediaValue() {
        return mediaValue;
    }

    public void setMediaValue(ResourceMedia mediaValue) {
        this.mediaValue = mediaValue;
    }

    public CoupleID getIdentifier() {
        return identifier;
    }

    public void setIdentifier(CoupleID identifier) {
        this.identifier = identifier;
    }
}
