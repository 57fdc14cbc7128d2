package com.zensavo.modrecipes.beans.get;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of a pack's binaries list: unlike RecipesBinary, the appliance group is a plain key.
 * data stays null until the binary behind link has been downloaded.
 */
public class RecipesPackBinary {

    @SerializedName("identifier")
    private String identifier;

    @SerializedName("applianceGroup")
    private String applianceGroup;

    @SerializedName("link")
    private String link;

    @SerializedName("version")
    private String version;

    @SerializedName("checksum")
    private String checksum;

    private byte[] data;

    public String getIdentifier() {
        return identifier;
    }

    public String getApplianceGroup() {
        return applianceGroup;
    }

    public String getLink() {
        return link;
    }

    public String getVersion() {
        return version;
    }

    public String getChecksum() {
        return checksum;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
