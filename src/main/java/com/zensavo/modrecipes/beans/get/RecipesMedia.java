/*
 * Describes one media item by an id, a type and two further strings for its original and
 * thumbnail. Realm stores it, and Gson fills it from the keys named in its constants.
 */
package com.zensavo.modrecipes.beans.get;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class RecipesMedia extends RealmObject {

    public static final String _ID = "_id";
    public static final String TYPE = "type";
    public static final String ORIGINAL = "original";
    public static final String THUMBNAIL = "thumbnail";

    /**
     * The field and the JSON key are both _id, while the accessors drop the underscore and are
     * named setId and getId.
     */
    @SerializedName(_ID) private String _id;
    /**
     * The type is free text; nothing here checks it against a fixed set of values.
     */
    @SerializedName(TYPE) private String type;
    @SerializedName(ORIGINAL) private String original;
    @SerializedName(THUMBNAIL) private String thumbnail;

    public RecipesMedia setId(String id) {

        this._id = id;
        return this;
    }

    public String getId() {

        return _id;
    }

    public RecipesMedia setType(String type) {

        this.type = type;
        return this;
    }

    public String getType() {

        return type;
    }

    public RecipesMedia setOriginal(String original) {

        this.original = original;
        return this;
    }

    public String getOriginal() {

        return original;
    }

    /**
     * Returns this, like every setter in this class, so all four fields can be set in one chain.
     */
    public RecipesMedia setThumbnail(String thumbnail) {

        this.thumbnail = thumbnail;
        return this;
    }

    public String getThumbnail() {

        return thumbnail;
    }
}
