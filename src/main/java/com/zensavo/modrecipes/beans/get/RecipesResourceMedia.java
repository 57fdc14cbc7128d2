/*
 * Realm-persisted record, filled by Gson from JSON, that links a media entry and an fid object to
 * an id and a cover flag. Each field's JSON key is held in a public constant, and each setter
 * returns this so calls can be chained while building one instance.
 */
package com.zensavo.modrecipes.beans.get;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class RecipesResourceMedia extends RealmObject {
    public static final String MEDIA = "media";

    /**
     * Key for the boolean cover flag; when it is absent from the JSON, Gson leaves isCover at
     * false.
     */
    public static final String IS_COVER = "isCover";

    public static final String FID = "fid";

    public static final String _ID = "_id";

    @SerializedName(_ID)
    private String _id;

    @SerializedName(FID)
    private RecipesFid fid;

    @SerializedName(IS_COVER)
    private boolean isCover;

    @SerializedName(MEDIA)
    private RecipesMedia media;

    public RecipesResourceMedia set_id(String _id) {
        this._id = _id;
        return this;
    }

    public String get_id() {
        return this._id;
    }

    public RecipesResourceMedia setFid(RecipesFid fid) {
        this.fid = fid;
        return this;
    }

    public RecipesFid getFid() {
        return this.fid;
    }

    public RecipesResourceMedia setIsCover(boolean isCover) {
        this.isCover = isCover;
        return this;
    }

    public boolean getIsCover() {
        return this.isCover;
    }

    public RecipesResourceMedia setMedia(RecipesMedia media) {
        this.media = media;
        return this;
    }

    public RecipesMedia getMedia() {
        return this.media;
    }
}
