/*
 * Declares accessors for a sequence: one RecipesFid, a RealmList of RecipesOperation objects and
 * one RecipesApplianceGroup, each with a matching getter and setter.
 */
package io.realm;

import com.zensavo.modrecipes.beans.get.RecipesApplianceGroup;
import com.zensavo.modrecipes.beans.get.RecipesFid;
import com.zensavo.modrecipes.beans.get.RecipesOperation;

public interface RecipesSequenceRealmProxyInterface {
    public RecipesFid realmGet$fid();
    public void realmSet$fid(RecipesFid value);
    public RealmList<RecipesOperation> realmGet$operations();
    public void realmSet$operations(RealmList<RecipesOperation> value);
    public RecipesApplianceGroup realmGet$applianceGroup();
    public void realmSet$applianceGroup(RecipesApplianceGroup value);
}
