/*
 * Builds search request bodies for recipes classified as food cooking, each from a static factory
 * that returns a new RecipesSearchBody. getFoodCookingSearchBody starts from
 * RecipesSearchBodyHelper.createDefaultSearchBody and appends its filters to the list that base
 * already holds. The other two factories build a body from scratch and set their own filter list.
 * No state is kept between calls. The "classifications.key_FOOD_COOKING" / "IS_FOOD_COOKING"
 * filter recurs across the methods; RecipesSearchBodyHelper.getDefaultBody uses the same field and
 * value with the opposite type.
 */
package com.zensavo.modrecipes.beans.search.body.helpers;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.modrecipes.beans.Appliance;
import com.zensavo.modrecipes.beans.search.body.RecipesFacetList;
import com.zensavo.modrecipes.beans.search.body.RecipesFieldFilter;
import com.zensavo.modrecipes.beans.search.body.RecipesNestedFieldFilters;
import com.zensavo.modrecipes.beans.search.body.RecipesSearchBody;
import com.zensavo.modrecipes.beans.search.body.RecipesSort;
import com.zensavo.modrecipes.foodcooking.detail.FoodCookingFacetType;
import com.zensavo.modrecipes.search.recipes.filters.beans.NestedFieldFiltersFieldType;
import com.zensavo.modrecipes.search.recipes.filters.beans.NestedFieldFiltersMatchType;
import com.zensavo.modrecipes.search.recipes.filters.beans.RecipesSearchSortType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FoodCookingRecipesSearchBodyHelper {

    /**
     * Private, so the class is reached only through its static factories.
     */
    private FoodCookingRecipesSearchBodyHelper(){
    }

    /**
     * Sorts by relevance on top of the base body's returned fields and lang and market filters. It
     * then appends filters for the marketing food, the PRO source system, food-cooking inclusion
     * and the two privacy levels. Its facet list is built from FoodCookingFacetType.
     */
    public static RecipesSearchBody getFoodCookingSearchBody(@NonNull String lang, @NonNull String market, @NonNull String marketingFood, @Nullable Set<Appliance> appliances) {

        // Passing false for onlyUgc keeps the base BRAND filter on topRecipe.type.key, so this
        // body carries seven field filters in all.
        RecipesSearchBody recipesSearchBody = RecipesSearchBodyHelper.createDefaultSearchBody(lang, market, RecipesSearchSortType.RELEVANCE, false);

        //check source system
        Set<String> recipeSourceSystemValues = new HashSet<>();
        recipeSourceSystemValues.add("PRO");
        RecipesFieldFilter recipeSourceSystemFilter = new RecipesFieldFilter();
        recipeSourceSystemFilter.setField("id.sourceSystem.key");
        recipeSourceSystemFilter.setValues(recipeSourceSystemValues);

        //check privacy level
        RecipesFieldFilter recipeSearchPrivacyLevel = new RecipesFieldFilter();
        recipeSearchPrivacyLevel.setField("privacyLevel.key");
        Set<String> valuesPrivacyLevel = new HashSet<>();
        valuesPrivacyLevel.add("COMMUNITY");
        valuesPrivacyLevel.add("PUBLIC");
        recipeSearchPrivacyLevel.setValues(valuesPrivacyLevel);

        //check classification is food cooking
        Set<String> foodCookingClassificationSet = new HashSet<>();
        foodCookingClassificationSet.add("IS_FOOD_COOKING");
        RecipesFieldFilter recipeFilterClassification = new RecipesFieldFilter();
        recipeFilterClassification.setField("classifications.key_FOOD_COOKING");
        recipeFilterClassification.setValues(foodCookingClassificationSet);
        // The type is set explicitly because a RecipesFieldFilter built here has none by default;
        // "inclusion" is the counterpart of the "exclusion" used by getDefaultBody.
        recipeFilterClassification.setType("inclusion");

        // check marketingFood
        Set<String> valuesMarketingFood = new HashSet<>();
        // The set holds only this one value; a null argument would still be stored, since HashSet
        // accepts null.
        valuesMarketingFood.add(marketingFood);
        RecipesFieldFilter recipeMarketingFoodFilter = new RecipesFieldFilter();
        recipeMarketingFoodFilter.setField("marketingFood");
        recipeMarketingFoodFilter.setValues(valuesMarketingFood);

        // These adds go after the base lang, market and brand filters, so the final order is lang,
        // market, brand, marketingFood, source system, classification, privacy.
        recipesSearchBody.getFieldFilters().add(recipeMarketingFoodFilter);
        recipesSearchBody.getFieldFilters().add(recipeSourceSystemFilter);
        recipesSearchBody.getFieldFilters().add(recipeFilterClassification);
        recipesSearchBody.getFieldFilters().add(recipeSearchPrivacyLevel);

        // Starts with an empty facet filter list, so no facet narrows the results yet.
        recipesSearchBody.setFacetFilters(new ArrayList<>());

        // A null set leaves the appliance group filter unset; an empty set is still passed on.
        if (appliances != null) {
            recipesSearchBody.setAppliancesGroupFilter(appliances);
        }

        List<RecipesFacetList> facetLists = new ArrayList<>();
        // Adds one facet entry per FoodCookingFacetType constant, in declaration order, keyed by
        // getKey.
        for (FoodCookingFacetType facetType : FoodCookingFacetType.values()) {
            facetLists.add(new RecipesFacetList(facetType.getKey()));
        }
        recipesSearchBody.setFacetList(facetLists);

        return recipesSearchBody;
    }

    /**
     * Returns only recipe ids, for recipes whose nested "recipe" data matches the marketing food
     * by name, with a fixed unit and an optional quantity cap. It does not use the base body, so
     * it has no brand, source system or privacy filter.
     */
    public static RecipesSearchBody getSearchBodyForFoodCookingFacet(@NonNull String lang, @NonNull String market, @NonNull String marketingFood, @Nullable String cuttingFreePressMaxQuantity, @Nullable Set<String> domains) {

        RecipesSearchBody recipesSearchBody = new RecipesSearchBody();

        RecipesSort sort = new RecipesSort();
        // Descending order puts the recipe with the largest first-ingredient quantity first.
        sort.setName("firstIngredient.quantity");
        sort.setDirection("DESC");
        recipesSearchBody.setSort(sort);

        //Returned fields

        Set<String> fieldList = new HashSet<>();
        fieldList.add("id");

        recipesSearchBody.setFieldList(fieldList);

        //Filters

        List<RecipesFieldFilter> fieldFilters = new ArrayList<>();
        fieldFilters.add(RecipesSearchBodyHelper.createFieldFilter("lang.key", lang));
        fieldFilters.add(RecipesSearchBodyHelper.createFieldFilter("market.key", market));
        // A null domains set skips the domain filter; an empty set would still add a filter with
        // no values.
        if (domains != null) {
            fieldFilters.add(RecipesSearchBodyHelper.createFieldFilter("domain.key", domains));
        }
        fieldFilters.add(RecipesSearchBodyHelper.createFieldFilter("classifications.key_FOOD_COOKING", "IS_FOOD_COOKING"));
        recipesSearchBody.setFieldFilters(fieldFilters);

        // Nested Filters
        List<RecipesNestedFieldFilters> nestedFilters = new ArrayList<>();
        // The quantity bound is added only when given and is matched with LESS_THAN, so the nested
        // list has three entries with a cap and two without.
        if (cuttingFreePressMaxQuantity != null) {
            nestedFilters.add(new RecipesNestedFieldFilters().withFields(NestedFieldFiltersFieldType.QUANTITY.getValues())
                    .withValue(cuttingFreePressMaxQuantity)
                    .withMatch(NestedFieldFiltersMatchType.LESS_THAN.getValue()));
        }
        // The unit filter is always present and uses this fixed value as-is.
        nestedFilters.add(new RecipesNestedFieldFilters().withFields(NestedFieldFiltersFieldType.UNIT.getValues())
                .withValue("UNIT_27"));
        nestedFilters.add(new RecipesNestedFieldFilters().withFields(NestedFieldFiltersFieldType.NAME.getValues())
                .withValue(marketingFood));
        // All nested filters go into the single group named "recipe".
        recipesSearchBody.setNestedFieldFilterGroup("recipe", nestedFilters);

        return recipesSearchBody;
    }


    /**
     * Lists food-cooking recipes alphabetically by title and returns only four fields. Unlike
     * getFoodCookingSearchBody, it has no BRAND or marketingFood filter and sets no facet list or
     * facet filters.
     */
    public static RecipesSearchBody getFoodsCookingSearchBody(@NonNull String lang, @NonNull String market, @Nullable Set<Appliance> appliances) {

        RecipesSearchBody recipesSearchBody = new RecipesSearchBody();

        RecipesSort sort = new RecipesSort();
        sort.setName("title");
        sort.setDirection("ASC");
        recipesSearchBody.setSort(sort);

        //Returned fields

        Set<String> fieldList = new HashSet<>();
        fieldList.add("resourceMedias");
        fieldList.add("identifier");
        fieldList.add("title");
        fieldList.add("marketingFood");

        recipesSearchBody.setFieldList(fieldList);

        //Filters

        List<RecipesFieldFilter> fieldFilters = new ArrayList<>();
        fieldFilters.add(RecipesSearchBodyHelper.createFieldFilter("lang.key", lang));
        fieldFilters.add(RecipesSearchBodyHelper.createFieldFilter("market.key", market));

        //check privacy level
        RecipesFieldFilter recipeSearchPrivacyLevel = new RecipesFieldFilter();
        recipeSearchPrivacyLevel.setField("privacyLevel.key");
        Set<String> valuesPrivacyLevel = new HashSet<>();
        valuesPrivacyLevel.add("COMMUNITY");
        valuesPrivacyLevel.add("PUBLIC");
        recipeSearchPrivacyLevel.setValues(valuesPrivacyLevel);
        fieldFilters.add(recipeSearchPrivacyLevel);

        //check source system
        Set<String> recipeSourceSystemValues = new HashSet<>();
        recipeSourceSystemValues.add("PRO");
        RecipesFieldFilter recipeSourceSystemFilter = new RecipesFieldFilter();
        recipeSourceSystemFilter.setField("id.sourceSystem.key");
        recipeSourceSystemFilter.setValues(recipeSourceSystemValues);

        fieldFilters.add(recipeSourceSystemFilter);

        //include foodCooking classification
        RecipesFieldFilter filterClassification = RecipesSearchBodyHelper.createFieldFilter("classifications.key_FOOD_COOKING", "IS_FOOD_COOKING");
        filterClassification.setType("inclusion");
        fieldFilters.add(filterClassification);

        // Filter order here is lang, market, privacy level, source system, classification.
        recipesSearchBody.setFieldFilters(fieldFilters);


        if (appliances != null) {
            recipesSearchBody.setAppliancesGroupFilter(appliances);
        }

        return recipesSearchBody;
    }
}
