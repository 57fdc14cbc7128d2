/*
 * Declares accessors for a technique: key and name Strings and a RealmList of
 * RecipesResourceMedia, the same media type the step accessors use.
 */
package io.realm;

import com.zensavo.modrecipes.beans.get.RecipesResourceMedia;

public interface RecipesTechniqueRealmProxyInterface {
    public String realmGet$key();
    public void realmSet$key(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public RealmList<RecipesResourceMedia> realmGet$resourceMedias();
    public void realmSet$resourceMedias(RealmList<RecipesResourceMedia> value);
}
