/*
 * Realm-persisted recipe step that ties a type, a text description and five lists (kitchenwares,
 * utensils, resource medias, ingredients and sequences) under one fid. Gson fills it from JSON
 * using the key constants, and the sequences in turn hold each appliance group with its
 * operations. Every setter returns this, so a step can be built in one chained expression; on an
 * object already managed by Realm those setters must run inside a write transaction.
 */
package com.zensavo.modrecipes.beans.get;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

public class RecipesStep extends RealmObject {
    public static final String APPLICATION_DESCRIPTION = "applicationDescription";

    public static final String FID = "fid";

    public static final String INGREDIENTS = "ingredients";

    public static final String RESOURCE_MEDIAS = "resourceMedias";

    public static final String UTENSILS = "utensils";

    public static final String SEQUENCES = "sequences";

    public static final String TYPE = "type";

    @SerializedName(FID)
    private RecipesFid fid;

    @SerializedName(TYPE)
    private RecipesType type;

    @SerializedName(APPLICATION_DESCRIPTION)
    private String applicationDescription;

    /**
     * The JSON key here is written inline rather than through a constant, and it matches the
     * plural field name kitchenwares, not the singular getKitchenware and setKitchenware
     * accessors, so code that looks the field up by name must use this plural string.
     */
    @SerializedName("kitchenwares")
    private RealmList<RecipesKitchenware> kitchenwares;

    /**
     * Like the other lists here, this is null until set or parsed from a present key, so readers
     * must check before iterating.
     */
    @SerializedName(UTENSILS)
    private RealmList<RecipesUtensil> utensils;

    @SerializedName(RESOURCE_MEDIAS)
    private RealmList<RecipesResourceMedia> resourceMedias;

    @SerializedName(INGREDIENTS)
    private RealmList<RecipesIngredient> ingredients;

    /**
     * Each sequence carries its own appliance group and operation list, so one step may hold
     * several groups.
     */
    @SerializedName(SEQUENCES)
    private RealmList<RecipesSequence> sequences;

    public RecipesStep setFid(RecipesFid fid) {
        this.fid = fid;
        return this;
    }

    public RecipesFid getFid() {
        return this.fid;
    }

    public RecipesStep setApplicationDescription(String applicationDescription) {
        this.applicationDescription = applicationDescription;
        return this;
    }

    public String getApplicationDescription() {
        return this.applicationDescription;
    }

    public RecipesStep setType(RecipesType type) {
        this.type = type;
        return this;
    }

    public RecipesType getType() {
        return this.type;
    }

    public RecipesStep setKitchenware(RealmList<RecipesKitchenware> kitchenware) {
        this.kitchenwares = kitchenware;
        return this;
    }

    public RealmList<RecipesKitchenware> getKitchenware() {
        return this.kitchenwares;
    }

    public RecipesStep setUtensils(RealmList<RecipesUtensil> utensils) {
        this.utensils = utensils;
        return this;
    }

    public RealmList<RecipesUtensil> getUtensils() {
        return this.utensils;
    }

    public RecipesStep setResourceMedias(RealmList<RecipesResourceMedia> resourceMedias) {
        this.resourceMedias = resourceMedias;
        return this;
    }

    public RealmList<RecipesResourceMedia> getResourceMedias() {
        return this.resourceMedias;
    }

    public RecipesStep setIngredients(RealmList<RecipesIngredient> ingredients) {
        this.ingredients = ingredients;
        return this;
    }

    public RealmList<RecipesIngredient> getIngredients() {
        return this.ingredients;
    }

    public RecipesStep setSequences(RealmList<RecipesSequence> sequences) {
        this.sequences = sequences;
        return this;
    }

    public RealmList<RecipesSequence> getSequences() {
        return this.sequences;
    }
}
