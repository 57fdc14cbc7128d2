/*
 * Declares accessors for a step: one RecipesFid, one RecipesType, an applicationDescription
 * String, and five lists of ingredients, kitchenwares, utensils, resource medias and sequences.
 * Each list is typed as a RealmList, and each getter has a setter taking the same type.
 */
package io.realm;

import com.zensavo.modrecipes.beans.get.RecipesFid;
import com.zensavo.modrecipes.beans.get.RecipesIngredient;
import com.zensavo.modrecipes.beans.get.RecipesKitchenware;
import com.zensavo.modrecipes.beans.get.RecipesResourceMedia;
import com.zensavo.modrecipes.beans.get.RecipesSequence;
import com.zensavo.modrecipes.beans.get.RecipesType;
import com.zensavo.modrecipes.beans.get.RecipesUtensil;

public interface RecipesStepRealmProxyInterface {
    public RecipesFid realmGet$fid();
    public void realmSet$fid(RecipesFid value);
    public RealmList<RecipesIngredient> realmGet$ingredients();
    public void realmSet$ingredients(RealmList<RecipesIngredient> value);
    public RealmList<RecipesKitchenware> realmGet$kitchenwares();
    public void realmSet$kitchenwares(RealmList<RecipesKitchenware> value);
    public RealmList<RecipesUtensil> realmGet$utensils();
    public void realmSet$utensils(RealmList<RecipesUtensil> value);
    public RealmList<RecipesResourceMedia> realmGet$resourceMedias();
    public void realmSet$resourceMedias(RealmList<RecipesResourceMedia> value);
    public RecipesType realmGet$type();
    public void realmSet$type(RecipesType value);
    public String realmGet$applicationDescription();
    public void realmSet$applicationDescription(String value);
    /**
     * sequences holds RecipesSequence objects, each of which carries its own RecipesFid, list of
     * operations and appliance group through RecipesSequenceRealmProxyInterface.
     */
    public RealmList<RecipesSequence> realmGet$sequences();
    public void realmSet$sequences(RealmList<RecipesSequence> value);
}
