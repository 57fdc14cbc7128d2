/*
 * Realm-stored creator of a recipe, holding a nested RecipesFid object and a nickname string, both
 * mapped from JSON by Gson under the constant names. Both setters return this for chaining.
 */
package com.zensavo.modrecipes.beans.get;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class RecipesCreator extends RealmObject {

    public static final String FID = "fid";
    public static final String NICKNAME = "nickname";

    @SerializedName(FID)
    private RecipesFid fid;

    @SerializedName(NICKNAME)
    private String nickname;

    public RecipesCreator setFid(RecipesFid iFid) {
        fid = iFid;
        return this;
    }

    public RecipesFid getFid() {
        return fid;
    }

    public RecipesCreator setNickname(String iNickname) {
        nickname = iNickname;
        return this;
    }

    public String getNickname() {
        return nickname;
    }

}
