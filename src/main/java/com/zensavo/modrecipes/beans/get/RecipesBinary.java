/*
 * Realm-stored description of a binary: its name, link, version, checksum and the appliance group
 * it targets, filled from JSON through Gson under the constant names. Every setter except setData
 * returns this for chaining.
 */
package com.zensavo.modrecipes.beans.get;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class RecipesBinary extends RealmObject {

    public static final String CHECKSUM = "checksum";
    public static final String VERSION = "version";
    /**
     * In JSON the group is a nested object rather than a plain key, and it maps to a
     * RecipesApplianceGroup.
     */
    public static final String APPLIANCE_GROUP = "applianceGroup";
    public static final String LINK = "link";
    public static final String NAME = "name";

    @SerializedName(LINK)
    private String link;

    @SerializedName(NAME)
    private String name;

    @SerializedName(APPLIANCE_GROUP)
    private RecipesApplianceGroup applianceGroup;

    @SerializedName(VERSION)
    private String version;

    @SerializedName(CHECKSUM)
    private String checksum;

    /**
     * Has no SerializedName, so Gson matches it only by the field name data, while the other
     * fields use the constants above.
     */
    private byte[] data;

    public RecipesBinary setName(String iName) {
        name = iName;
        return this;
    }

    public String getName() {
        return name;
    }

    public RecipesBinary setLink(String iLink) {
        link = iLink;
        return this;
    }

    public String getLink() {
        return link;
    }

    public RecipesBinary setApplianceGroup(RecipesApplianceGroup iApplianceGroup) {
        applianceGroup = iApplianceGroup;
        return this;
    }

    public RecipesApplianceGroup getApplianceGroup() {
        return applianceGroup;
    }

    public String getVersion() {
        return version;
    }

    public RecipesBinary setVersion(String iVersion) {
        version = iVersion;
        return this;
    }

    public String getChecksum() {
        return checksum;
    }

    public RecipesBinary setChecksum(String iChecksum) {
        checksum = iChecksum;
        return this;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] iData) {
        data = iData;
    }

}
