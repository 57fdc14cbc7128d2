/*
 * Declares the Realm schema that the recipes library contributes. The schema consists of recipe
 * model classes, the search sort parameters and the fridge marketing food classes. A Realm
 * configured with this module can store and query these types, including RecipesRecipe, which
 * RecipesQuery reads. The class has no members, and Realm only reads the annotation.
 */
package com.zensavo.modrecipes.api;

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
import com.zensavo.modrecipes.beans.get.RecipesExcludedFood;
import com.zensavo.modrecipes.beans.get.RecipesFid;
import com.zensavo.modrecipes.beans.get.RecipesFood;
import com.zensavo.modrecipes.beans.get.RecipesGroupingId;
import com.zensavo.modrecipes.beans.get.RecipesIngredient;
import com.zensavo.modrecipes.beans.get.RecipesKitchenware;
import com.zensavo.modrecipes.beans.get.RecipesMarketingProgram;
import com.zensavo.modrecipes.beans.get.RecipesMedia;
import com.zensavo.modrecipes.beans.get.RecipesOccasion;
import com.zensavo.modrecipes.beans.get.RecipesOperation;
import com.zensavo.modrecipes.beans.get.RecipesPack;
import com.zensavo.modrecipes.beans.get.RecipesParameter;
import com.zensavo.modrecipes.beans.get.RecipesPartner;
import com.zensavo.modrecipes.beans.get.RecipesPrivacyLevel;
import com.zensavo.modrecipes.beans.get.RecipesProgram;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.beans.get.RecipesRecipeType;
import com.zensavo.modrecipes.beans.get.RecipesResourceMedia;
import com.zensavo.modrecipes.beans.get.RecipesSequence;
import com.zensavo.modrecipes.beans.get.RecipesStep;
import com.zensavo.modrecipes.beans.get.RecipesTechnique;
import com.zensavo.modrecipes.beans.get.RecipesType;
import com.zensavo.modrecipes.beans.get.RecipesUnit;
import com.zensavo.modrecipes.beans.get.RecipesUtensil;
import com.zensavo.modrecipes.beans.get.RecipesVariant;
import com.zensavo.modrecipes.beans.get.RecipesYield;
import com.zensavo.modrecipes.beans.search.body.RecipesSortParams;
import com.zensavo.modrecipes.myfridge.data.bean.MarketingFood;
import com.zensavo.modrecipes.myfridge.data.bean.MarketingFoodList;

import io.realm.annotations.RealmModule;

/**
 * library = true marks this as a Realm library module, which an app adds to its own Realm
 * configuration next to its own modules. Realm checks the schema when it opens a Realm built from
 * this module. Any new persisted class for this library must be listed here, and so must every
 * model class that a listed class links to.
 */
@RealmModule(classes = {
        RecipesApplianceGroup.class,
        RecipesBinary.class,
        RecipesCommunity.class,
        RecipesCourses.class,
        RecipesDefaultApplianceGroup.class,
        RecipesDomain.class,
        RecipesDuration.class,
        RecipesExcludedFood.class,
        RecipesFid.class,
        RecipesGroupingId.class,
        RecipesIngredient.class,
        RecipesKitchenware.class,
        RecipesMarketingProgram.class,
        RecipesMedia.class,
        RecipesOccasion.class,
        RecipesOperation.class,
        RecipesPack.class,
        RecipesParameter.class,
        RecipesPartner.class,
        RecipesPrivacyLevel.class,
        RecipesProgram.class,
        RecipesRecipe.class,
        RecipesRecipeType.class,
        RecipesBrand.class,
        RecipesResourceMedia.class,
        RecipesSequence.class,
        RecipesStep.class,
        RecipesTechnique.class,
        RecipesType.class,
        RecipesUnit.class,
        RecipesUtensil.class,
        RecipesVariant.class,
        RecipesYield.class,
        RecipesCreator.class,
        RecipesClassification.class,
        RecipesFood.class,
        RecipesSortParams.class,
        MarketingFood.class,
        MarketingFoodList.class
}, library = true)
public class RecipesRealmModule {
}
