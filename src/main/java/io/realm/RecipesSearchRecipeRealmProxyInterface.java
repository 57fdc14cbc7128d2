/*
 * Declares realmGet$ and realmSet$ pairs for a search recipe record: many String fields, an int
 * group size, a publication date, two lists, and several single linked objects drawn from both the
 * get and search bean packages. Each getter has a setter taking the same type.
 */
package io.realm;

import com.zensavo.modrecipes.beans.get.RecipesBrand;
import com.zensavo.modrecipes.beans.get.RecipesClassification;
import com.zensavo.modrecipes.beans.get.RecipesCommunity;
import com.zensavo.modrecipes.beans.get.RecipesDuration;
import com.zensavo.modrecipes.beans.search.RecipesCover;
import com.zensavo.modrecipes.beans.search.RecipesIdentifier;
import com.zensavo.modrecipes.beans.search.RecipesSearchYield;

import java.util.Date;

public interface RecipesSearchRecipeRealmProxyInterface {
    public String realmGet$creator();
    public void realmSet$creator(String value);
    /**
     * classifications is a list of plain Strings, while coreClassifications further down is a list
     * of RecipesClassification objects; both are typed as RealmList.
     */
    public RealmList<String> realmGet$classifications();
    public void realmSet$classifications(RealmList<String> value);
    public String realmGet$recipeType();
    public void realmSet$recipeType(String value);
    /**
     * groupSize is a primitive int, so unlike the String, Date and object fields it has no null
     * state.
     */
    public int realmGet$groupSize();
    public void realmSet$groupSize(int value);
    public Date realmGet$publicationDate();
    public void realmSet$publicationDate(Date value);
    public String realmGet$lang();
    public void realmSet$lang(String value);
    /**
     * identifier, durations, brand, community, yield and cover each hold one related object rather
     * than a list.
     */
    public RecipesIdentifier realmGet$identifier();
    public void realmSet$identifier(RecipesIdentifier value);
    public String realmGet$marketingFood();
    public void realmSet$marketingFood(String value);
    public String realmGet$privacyLevel();
    public void realmSet$privacyLevel(String value);
    public RealmList<RecipesClassification> realmGet$coreClassifications();
    public void realmSet$coreClassifications(RealmList<RecipesClassification> value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public RecipesDuration realmGet$durations();
    public void realmSet$durations(RecipesDuration value);
    public RecipesBrand realmGet$brand();
    public void realmSet$brand(RecipesBrand value);
    public String realmGet$domain();
    public void realmSet$domain(String value);
    public RecipesCommunity realmGet$community();
    public void realmSet$community(RecipesCommunity value);
    public RecipesSearchYield realmGet$yield();
    public void realmSet$yield(RecipesSearchYield value);
    public String realmGet$market();
    public void realmSet$market(String value);
    public String realmGet$groupingId();
    public void realmSet$groupingId(String value);
    public RecipesCover realmGet$cover();
    public void realmSet$cover(RecipesCover value);
    public String realmGet$tips();
    public void realmSet$tips(String value);
}
