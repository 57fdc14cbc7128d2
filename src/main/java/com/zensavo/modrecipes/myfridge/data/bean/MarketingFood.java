/*
 * Realm-stored record of a marketing food, keyed by a required string id, with Gson reading the id
 * and name from the JSON keys held in the ID and NAME constants. The selected flag and timestamp
 * start as false and 0 unless a constructor or setter gives them values.
 */
package com.zensavo.modrecipes.myfridge.data.bean;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

/**
 * Model bean for a marketing food
 */
public class MarketingFood extends RealmObject {

    public static final String ID       = "id";
    public static final String NAME     = "name";
    public static final String SELECTED = "selected";

    @SerializedName (ID)
    @PrimaryKey
    @Required
    private String id;

    @SerializedName (NAME)
    private String name;

    private boolean selected;

    private long timestamp;

    /**
     * Realm needs a public no-argument constructor for its model classes.
     */
    public MarketingFood() {

    }

    /**
     * Starts unselected with a zero timestamp.
     */
    public MarketingFood(String id, String name) {
        this(id, name, false, 0);
    }

    public MarketingFood(String id, String name, boolean selected, long timestamp) {
        this.id = id;
        this.name = name;
        this.selected = selected;
        this.timestamp = timestamp;
    }

    public String getId() {
        return id;
    }

    /**
     * The setters for id, name and selected return this, so calls can be chained, e.g. new
     * MarketingFood().setId(a).setName(b); setTimestamp returns void and ends a chain.
     */
    public MarketingFood setId(String id) {
        this.id = id;

        return this;
    }

    public String getName() {
        return name;
    }

    public MarketingFood setName(String name) {
        this.name = name;

        return this;
    }

    public boolean isSelected() {
        return selected;
    }

    public MarketingFood setSelected(boolean selected) {
        this.selected = selected;

        return this;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
