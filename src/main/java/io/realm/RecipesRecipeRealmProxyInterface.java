/*
 * Declares the field accessors of a recipe record stored with Realm: 40 getter and setter pairs,
 * one pair per field, each named with Realm's realmGet$ and realmSet$ prefixes. The fields are 10
 * strings, 2 dates, 1 int, 13 single links to other recipe objects and 14 RealmList collections.
 * Under Realm's convention, a recipe model and its Realm proxy both implement this contract, so
 * field reads and writes go through these methods. No method depends on another, and calls may
 * come in any order.
 */
package io.realm;

import com.zensavo.modrecipes.beans.get.RecipesApplianceGroup;
import com.zensavo.modrecipes.beans.get.RecipesBinary;
import com.zensavo.modrecipes.beans.get.RecipesBrand;
import com.zensavo.modrecipes.beans.get.RecipesClassification;
import com.zensavo.modrecipes.beans.get.RecipesCommunity;
import com.zensavo.modrecipes.beans.get.RecipesCourses;
import com.zensavo.modrecipes.beans.get.RecipesCreator;
import com.zensavo.modrecipes.beans.get.RecipesDefaultApplianceGroup;
import com.zensavo.modrecipes.beans.get.RecipesDomain;
import com.zensavo.modrecipes.beans.get.RecipesDuration;
import com.zensavo.modrecipes.beans.get.RecipesFid;
import com.zensavo.modrecipes.beans.get.RecipesGroupingId;
import com.zensavo.modrecipes.beans.get.RecipesIngredient;
import com.zensavo.modrecipes.beans.get.RecipesKitchenware;
import com.zensavo.modrecipes.beans.get.RecipesMarketingProgram;
import com.zensavo.modrecipes.beans.get.RecipesOccasion;
import com.zensavo.modrecipes.beans.get.RecipesPack;
import com.zensavo.modrecipes.beans.get.RecipesPartner;
import com.zensavo.modrecipes.beans.get.RecipesPrivacyLevel;
import com.zensavo.modrecipes.beans.get.RecipesRecipeType;
import com.zensavo.modrecipes.beans.get.RecipesResourceMedia;
import com.zensavo.modrecipes.beans.get.RecipesStep;
import com.zensavo.modrecipes.beans.get.RecipesUtensil;
import com.zensavo.modrecipes.beans.get.RecipesVariant;
import com.zensavo.modrecipes.beans.get.RecipesYield;

import java.util.Date;

/**
 * In every pair the setter takes exactly the type its getter returns, so a value read can be
 * written back unchanged.
 */
public interface RecipesRecipeRealmProxyInterface {
    /**
     * The functional id and the two cache fields below it are plain values beside the recipe
     * content, and their pairs are independent of the rest.
     */
    public String realmGet$functionalId();
    public void realmSet$functionalId(String value);
    public String realmGet$cachePolicyIdentifier();
    public void realmSet$cachePolicyIdentifier(String value);
    public Date realmGet$cacheDate();
    public void realmSet$cacheDate(Date value);
    /**
     * RealmList accessors cover the to-many relations. Variants, media, steps, ingredients and the
     * rest each hold an ordered list of linked objects rather than one reference.
     */
    public RealmList<RecipesVariant> realmGet$variants();
    public void realmSet$variants(RealmList<RecipesVariant> value);
    public RealmList<RecipesResourceMedia> realmGet$resourceMedias();
    public void realmSet$resourceMedias(RealmList<RecipesResourceMedia> value);
    /**
     * Single-object accessors like this one hold a link to a single related object. Being a
     * reference type, the value can be null, unlike the int field further down.
     */
    public RecipesCreator realmGet$creator();
    public void realmSet$creator(RecipesCreator value);
    public RecipesRecipeType realmGet$recipeType();
    public void realmSet$recipeType(RecipesRecipeType value);
    public RecipesGroupingId realmGet$groupingId();
    public void realmSet$groupingId(RecipesGroupingId value);
    public RecipesCommunity realmGet$community();
    public void realmSet$community(RecipesCommunity value);
    public RecipesBrand realmGet$brand();
    public void realmSet$brand(RecipesBrand value);
    public RecipesPartner realmGet$partner();
    public void realmSet$partner(RecipesPartner value);
    /**
     * This link uses the same RecipesCommunity type as the community field above but is stored as
     * its own field. Setting one leaves the other unchanged.
     */
    public RecipesCommunity realmGet$communityTopRecipe();
    public void realmSet$communityTopRecipe(RecipesCommunity value);
    public RealmList<RecipesApplianceGroup> realmGet$applianceGroups();
    public void realmSet$applianceGroups(RealmList<RecipesApplianceGroup> value);
    public RecipesDefaultApplianceGroup realmGet$defaultApplianceGroup();
    public void realmSet$defaultApplianceGroup(RecipesDefaultApplianceGroup value);
    public RecipesPrivacyLevel realmGet$privacyLevel();
    public void realmSet$privacyLevel(RecipesPrivacyLevel value);
    /**
     * The field is named durations in the plural, yet it holds a single RecipesDuration link, not
     * a list.
     */
    public RecipesDuration realmGet$durations();
    public void realmSet$durations(RecipesDuration value);
    public RecipesYield realmGet$yield();
    public void realmSet$yield(RecipesYield value);
    public String realmGet$marketingFood();
    public void realmSet$marketingFood(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$shortTitle();
    public void realmSet$shortTitle(String value);
    public String realmGet$summary();
    public void realmSet$summary(String value);
    public Date realmGet$publicationDate();
    public void realmSet$publicationDate(Date value);
    public String realmGet$tips();
    public void realmSet$tips(String value);
    public RealmList<RecipesStep> realmGet$steps();
    public void realmSet$steps(RealmList<RecipesStep> value);
    /**
     * Difficulty is the only primitive field here. Because it is an int, it can never be null, and
     * a recipe that never had it set reads the Java default of 0.
     */
    public int realmGet$difficulty();
    public void realmSet$difficulty(int value);
    public RecipesDomain realmGet$domain();
    public void realmSet$domain(RecipesDomain value);
    public String realmGet$lang();
    public void realmSet$lang(String value);
    public String realmGet$market();
    public void realmSet$market(String value);
    public String realmGet$status();
    public void realmSet$status(String value);
    public RecipesFid realmGet$fid();
    public void realmSet$fid(RecipesFid value);
    public RealmList<RecipesBinary> realmGet$binaries();
    public void realmSet$binaries(RealmList<RecipesBinary> value);
    public RealmList<RecipesIngredient> realmGet$ingredients();
    public void realmSet$ingredients(RealmList<RecipesIngredient> value);
    /**
     * Instructions is the only list of plain strings rather than of linked objects, so its entries
     * are text values held directly in the list.
     */
    public RealmList<String> realmGet$instructions();
    public void realmSet$instructions(RealmList<String> value);
    public RealmList<RecipesClassification> realmGet$classifications();
    public void realmSet$classifications(RealmList<RecipesClassification> value);
    public RealmList<RecipesMarketingProgram> realmGet$marketingPrograms();
    public void realmSet$marketingPrograms(RealmList<RecipesMarketingProgram> value);
    public RealmList<RecipesCourses> realmGet$courses();
    public void realmSet$courses(RealmList<RecipesCourses> value);
    public RealmList<RecipesKitchenware> realmGet$kitchenwares();
    public void realmSet$kitchenwares(RealmList<RecipesKitchenware> value);
    public RealmList<RecipesUtensil> realmGet$utensils();
    public void realmSet$utensils(RealmList<RecipesUtensil> value);
    public RealmList<RecipesOccasion> realmGet$occasions();
    public void realmSet$occasions(RealmList<RecipesOccasion> value);
    /**
     * Packs is the last of the to-many accessors. Like the other list fields, it is swapped as a
     * whole through the setter, since the interface offers no per-element add or remove.
     */
    public RealmList<RecipesPack> realmGet$packs();
    public void realmSet$packs(RealmList<RecipesPack> value);
}
