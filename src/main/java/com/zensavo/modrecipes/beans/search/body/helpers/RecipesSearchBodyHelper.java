/*
 * Builds search bodies for recipes. createDefaultSearchBody is the base: it sets the sort, the
 * returned fields, and the lang and market filters, plus a BRAND filter unless onlyUgc is set.
 * getDefaultBody layers source system, food-cooking exclusion, privacy, optional appliance and
 * kitchenware filters, and facets on that base. getSearchBodyForVariant and
 * getSearchBodyFromModificationDateAndRating extend getDefaultBody, while getSearchBodyForVariants
 * extends the base directly. The package-private createFieldFilter overloads and the base are also
 * used by FoodCookingRecipesSearchBodyHelper.
 */
package com.zensavo.modrecipes.beans.search.body.helpers;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.modrecipes.beans.Appliance;
import com.zensavo.modrecipes.beans.search.body.RecipesFacetList;
import com.zensavo.modrecipes.beans.search.body.RecipesFacetListParams;
import com.zensavo.modrecipes.beans.search.body.RecipesFieldFilter;
import com.zensavo.modrecipes.beans.search.body.RecipesSearchBody;
import com.zensavo.modrecipes.beans.search.body.RecipesSort;
import com.zensavo.modrecipes.search.recipes.filters.beans.FilterType;
import com.zensavo.modrecipes.search.recipes.filters.beans.RecipesSearchSortType;
import com.zensavo.modrecipes.search.recipes.filters.utils.FilterUtils;
import com.zensavo.modrecipes.utils.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RecipesSearchBodyHelper {
    private RecipesSearchBodyHelper(){}

    /**
     * Package-private base that puts a new ArrayList in the field-filter list; every caller
     * appends to it through getFieldFilters, so that list must stay mutable.
     */
    static RecipesSearchBody createDefaultSearchBody(String lang, String market, RecipesSearchSortType recipesSearchSortType, boolean onlyUgc) {

        RecipesSearchBody recipesSearchBody = new RecipesSearchBody();

        RecipesSort sort = new RecipesSort();
        // Sort key and direction both come from the sort type, so a null type throws a
        // NullPointerException here.
        sort.setName(recipesSearchSortType.getKey());
        sort.setDirection(recipesSearchSortType.getSortDirection());
        recipesSearchBody.setSort(sort);

        //Returned fields
        Set<String> fieldList = new HashSet<>();
        fieldList.add("resourceMedias");
        fieldList.add("domain");
        fieldList.add("identifier");
        fieldList.add("title");
        fieldList.add("lang");
        fieldList.add("market");
        fieldList.add("brand");
        fieldList.add("creator");
        fieldList.add("publicationDate");
        fieldList.add("community");
        fieldList.add("topRecipe.type");
        fieldList.add("topRecipe.id");
        fieldList.add("privacyLevel");
        fieldList.add("durations.totalTime");
        fieldList.add("classifications");
        fieldList.add("marketingFood");
        fieldList.add("yield.quantity");
        fieldList.add("yield.unit");
        recipesSearchBody.setFieldList(fieldList);

        //Add Lang filter
        Set<String> valuesLang = new HashSet<>();
        valuesLang.add(lang);

        RecipesFieldFilter filterLang = new RecipesFieldFilter();
        filterLang.setField("lang.key");
        filterLang.setValues(valuesLang);

        //Add Market filter
        Set<String> valuesMarket = new HashSet<>();
        valuesMarket.add(market);

        RecipesFieldFilter filterMarket = new RecipesFieldFilter();
        filterMarket.setField("market.key");
        filterMarket.setValues(valuesMarket);

        //Add All fieldFilters
        List<RecipesFieldFilter> fieldFilters = new ArrayList<>();
        fieldFilters.add(filterLang);
        fieldFilters.add(filterMarket);

        //Unless UGC recipes are requested, keep only brand recipes
        if (!onlyUgc) {

            //Add brand filter

            Set<String> valuesBrand = new HashSet<>();
            // Keeps only recipes whose top recipe type key is BRAND. With onlyUgc true this block
            // is skipped and the list holds just lang and market.
            valuesBrand.add("BRAND");

            RecipesFieldFilter filterBrand = new RecipesFieldFilter();
            filterBrand.setField("topRecipe.type.key");
            filterBrand.setValues(valuesBrand);

            fieldFilters.add(filterBrand);
        }

        recipesSearchBody.setFieldFilters(fieldFilters);

        return recipesSearchBody;
    }

    /**
     * Extends the base with the PRO source system, exclusion of food-cooking recipes and the
     * COMMUNITY/PUBLIC privacy levels. It adds appliance and kitchenware filters when given, and
     * builds a facet list from the FilterType entries marked as facets.
     */
    public static RecipesSearchBody getDefaultBody(String lang, String market, RecipesSearchSortType recipesSearchSortType, boolean onlyUgc, @Nullable Set<Appliance> appliances, @Nullable Set<String> kitchenwareKeys) {
        RecipesSearchBody recipesSearchBody = createDefaultSearchBody(lang, market, recipesSearchSortType, onlyUgc);

        //Source System Filter
        Set<String> valuesSourceSystem = new HashSet<>();
        valuesSourceSystem.add("PRO");

        RecipesFieldFilter filterSourceSystem = new RecipesFieldFilter();
        filterSourceSystem.setField("id.sourceSystem.key");
        filterSourceSystem.setValues(valuesSourceSystem);

        //check privacy level
        RecipesFieldFilter recipeSearchPrivacyLevel = new RecipesFieldFilter();
        recipeSearchPrivacyLevel.setField("privacyLevel.key");
        Set<String> valuesPrivacyLevel = new HashSet<>();
        valuesPrivacyLevel.add("COMMUNITY");
        valuesPrivacyLevel.add("PUBLIC");
        recipeSearchPrivacyLevel.setValues(valuesPrivacyLevel);

        //exclude foodCooking classification
        Set<String> foodCookingClassificationSet = new HashSet<>();
        foodCookingClassificationSet.add("IS_FOOD_COOKING");
        RecipesFieldFilter recipeFilterClassification = new RecipesFieldFilter();
        recipeFilterClassification.setField("classifications.key_FOOD_COOKING");
        recipeFilterClassification.setValues(foodCookingClassificationSet);
        // "exclusion" removes recipes carrying IS_FOOD_COOKING; FoodCookingRecipesSearchBodyHelper
        // uses the same field and value with "inclusion".
        recipeFilterClassification.setType("exclusion");

        //Add source system, classification and privacy level fieldFilters
        recipesSearchBody.getFieldFilters().add(filterSourceSystem);
        recipesSearchBody.getFieldFilters().add(recipeFilterClassification);
        recipesSearchBody.getFieldFilters().add(recipeSearchPrivacyLevel);

        // Null appliance or kitchenware sets leave those filters unset; empty sets are still
        // passed on.
        if (appliances != null) {
            recipesSearchBody.setAppliancesGroupFilter(appliances);
        }

        if (kitchenwareKeys != null) {
            recipesSearchBody.setKitchenwareKeysFilter(kitchenwareKeys);
        }

        // Empty facet filters here are what getSearchBodyFromModificationDateAndRating later adds
        // RECIPE_TYPE and RATING values to.
        recipesSearchBody.setFacetFilters(new ArrayList<>());
        List<RecipesFacetList> facetLists = new ArrayList<>();
        // Only FilterType constants whose isFacet is true produce facet entries, in declaration
        // order.
        for (FilterType filterType : FilterType.values()) {
            if (filterType.isFacet()) {
                RecipesFacetList facet = new RecipesFacetList(filterType.getKey());
                if (filterType == FilterType.PACKS) {
                    // Only the PACKS facet gets params, a fixed string passed to
                    // RecipesFacetListParams unchanged.
                    facet.setParams(new RecipesFacetListParams("PUBLISHED\u00a4\u00a4MARKETING"));
                }
                facetLists.add(facet);
            }
        }
        recipesSearchBody.setFacetList(facetLists);
        return recipesSearchBody;
    }

    /**
     * Wraps one value in a one-element set and delegates to the set overload.
     */
    static RecipesFieldFilter createFieldFilter(String field, String value) {
        Set<String> set = new HashSet<>();
        set.add(value);
        return createFieldFilter(field, set);
    }

    /**
     * Sets only field and values; callers that need a type, such as "inclusion", set it on the
     * result.
     */
    static RecipesFieldFilter createFieldFilter(String field, Set<String> value) {
        RecipesFieldFilter fieldFilter = new RecipesFieldFilter();
        fieldFilter.setField(field);
        fieldFilter.setValues(value);
        return fieldFilter;
    }

    /**
     * Finds brand variants of a parent recipe at a given yield, using the default sort and no
     * appliance or kitchenware filters.
     */
    public static RecipesSearchBody getSearchBodyForVariant(String lang, String market, String parentRecipeId, String yieldQuantity) {

        RecipesSearchBody recipesSearchBody = getDefaultBody(lang, market, RecipesSearchSortType.getDefaultSortType(), false, null, null);

        Set<String> valuesParent = new HashSet<>();
        // Both forms are listed so either stored form of the id matches; for example "abc" adds
        // "/v1/recipes/abc/" and "abc".
        valuesParent.add("/v1/recipes/" + parentRecipeId + "/");
        valuesParent.add(parentRecipeId);

        RecipesFieldFilter filterParent = new RecipesFieldFilter();
        filterParent.setField("topRecipe.id.functionalId");
        filterParent.setValues(valuesParent);

        Set<String> marketingServingSet = new HashSet<>();
        // The yield quantity is matched as a single string value.
        marketingServingSet.add(yieldQuantity);

        RecipesFieldFilter filterFieldYield = new RecipesFieldFilter();
        filterFieldYield.setField("yield.quantity");
        filterFieldYield.setValues(marketingServingSet);

        recipesSearchBody.getFieldFilters().add(filterParent);
        recipesSearchBody.getFieldFilters().add(filterFieldYield);
        return recipesSearchBody;
    }

    /**
     * Extends getDefaultBody with recipes modified after the given date and, when requested, a
     * rating facet value and the UGC recipe type.
     */
    public static RecipesSearchBody getSearchBodyFromModificationDateAndRating(String lang, String market, RecipesSearchSortType recipesSearchSortType, @Nullable Set<Appliance> appliances, @Nullable Set<String> kitchenwareKeys, @NonNull Date modificationDate, int rating, boolean onlyUgc) {

        RecipesSearchBody bodyToUpdate = getDefaultBody(lang, market, recipesSearchSortType, onlyUgc, appliances, kitchenwareKeys);
        // The base has already skipped the BRAND filter for onlyUgc. The RECIPE_TYPE removal runs
        // before the add, so "UGC" is added after the removal.
        if (onlyUgc) {
            bodyToUpdate.removeFilter(FilterType.RECIPE_TYPE);
            bodyToUpdate.addFilterValue(FilterType.RECIPE_TYPE, "UGC");
        }
        // A rating of 0 adds no rating filter; any other value is turned into a facet key by
        // FilterUtils.getRatingFacetKey.
        if (rating != 0) {
            bodyToUpdate.addFilterValue(FilterType.RATING, FilterUtils.getRatingFacetKey(rating));
        }
        RecipesFieldFilter recipesFieldFilter = addModificationDateFilter(modificationDate);
        // The date filter is appended after all filters from getDefaultBody.
        bodyToUpdate.getFieldFilters().add(recipesFieldFilter);
        return bodyToUpdate;
    }

    /**
     * Formats the date with the RFC 3339 format from DateUtils and uses match "moreThan", so only
     * later modification dates pass.
     */
    private static RecipesFieldFilter addModificationDateFilter(Date modificationDate) {
        SimpleDateFormat dateFormat = DateUtils.getSimpleDateFormatRFC3339();

        Set<String> setModificationDate = new HashSet<>();
        String date = dateFormat.format(modificationDate);
        setModificationDate.add(date);

        RecipesFieldFilter filterDateNotation = new RecipesFieldFilter();
        filterDateNotation.setField("modificationDate");
        filterDateNotation.setMatch("moreThan");
        filterDateNotation.setValues(setModificationDate);

        return filterDateNotation;
    }

    /**
     * Looks up recipes by variant id on top of the base body only, so no source system, privacy or
     * food-cooking filter applies.
     */
    public static RecipesSearchBody getSearchBodyForVariants(String lang, String market, Set<String> variants, boolean onlyUgc) {

        RecipesSearchBody recipesSearchBody = createDefaultSearchBody(lang, market, RecipesSearchSortType.getDefaultSortType(), onlyUgc);

        Set<String> valuesParent = new HashSet<>();
        for (String variantId : variants) {
            // Ids without "/v1/variants/" also get the path form; for example "42" adds
            // "/v1/variants/42/" and "42", while "/v1/variants/42/" adds only itself. A null set
            // throws here, and an empty set leaves the filter with no values.
            if (!variantId.contains("/v1/variants/")) {
                valuesParent.add("/v1/variants/" + variantId + "/");
            }
            valuesParent.add(variantId);
        }

        RecipesFieldFilter filterParent = new RecipesFieldFilter();
        filterParent.setField("id.functionalId");
        filterParent.setValues(valuesParent);

        recipesSearchBody.getFieldFilters().add(filterParent);
        return recipesSearchBody;
    }
}
