/*
 * Groups a RecipesFid identity, a link to one RecipesProgram and a RealmList of RecipesParameter
 * into one Realm object read from JSON by Gson. A caller reaches the program through getProgram()
 * and the parameters through getParameters(), and each is null if its key was absent from the
 * JSON.
 */
package com.zensavo.modrecipes.beans.get;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

public class RecipesOperation extends RealmObject {

    public static final String FID = "fid";
    public static final String PROGRAM = "program";
    public static final String PARAMETERS = "parameters";

    @SerializedName(FID) private RecipesFid fid;
    @SerializedName(PROGRAM) private RecipesProgram program;
    /**
     * RealmList is the type Realm requires for a to-many link.
     */
    @SerializedName(PARAMETERS) private RealmList<RecipesParameter> parameters;

    public RecipesOperation setFid(RecipesFid fid) {

        this.fid = fid;
        return this;
    }

    public RecipesFid getFid() {

        return fid;
    }

    public RecipesOperation setProgram(RecipesProgram program) {

        this.program = program;
        return this;
    }

    public RecipesProgram getProgram() {

        return program;
    }

    /**
     * Replaces the whole list and returns this, so fid, program and parameters can be set in one
     * chain.
     */
    public RecipesOperation setParameters(RealmList<RecipesParameter> parameters) {

        this.parameters = parameters;
        return this;
    }

    public RealmList<RecipesParameter> getParameters() {

        return parameters;
    }
}
