/*
 * Holds a recipe search request that is sent as JSON through Gson, covering the sort, field
 * filters, facet filters, selected ingredients and nested field filter groups. Each filter method
 * branches on FilterType.isFacet(). A facet type is stored as one RecipesFacetFilter per selected
 * value in facetFilters. Any other type is stored as one RecipesFieldFilter per field, holding a
 * set of values, in fieldFilters. The private finders locate entries by the type's key, and the
 * public add, set, remove and count methods all go through them. copyForFoodCooking deep-copies
 * the body through Java serialization and then adjusts the copy.
 */
package com.zensavo.modrecipes.beans.search.body;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.zensavo.modrecipes.beans.Appliance;
import com.zensavo.modrecipes.beans.KitchenwareUtils;
import com.zensavo.modrecipes.foodcooking.detail.FoodCookingFacetType;
import com.zensavo.modrecipes.search.recipes.filters.beans.FilterType;
import com.zensavo.modrecipes.search.recipes.filters.beans.NestedFieldFiltersFieldType;
import com.zensavo.modrecipes.search.recipes.filters.beans.NestedFieldFiltersGroupScopeType;
import com.zensavo.modrecipes.search.recipes.filters.beans.NestedFieldFiltersMatchType;
import com.zensavo.modrecipes.search.recipes.filters.beans.RecipesSearchSortType;
import com.zensavo.modrecipes.search.recipes.ingredients.weighing.RecipesWeighingIngredient;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

import timber.log.Timber;

public class RecipesSearchBody implements Serializable {

    /**
     * Read and written in place by setSortType, getActiveSort and saveSort, so it must be set
     * before any of them is called.
     */
    @SerializedName("sort")
    private RecipesSort sort;

    @SerializedName("fieldList")
    private Set<String> fieldList;

    /**
     * Starts null and must be set before any filter method runs. A field type is expected to have
     * one entry here, because findFieldFilter returns only the first match.
     */
    @SerializedName("fieldFilters")
    private List<RecipesFieldFilter> fieldFilters;

    @SerializedName("facetList")
    private List<RecipesFacetList> facetList;

    /**
     * Starts null and must be set before any filter method runs. Several entries can share one
     * facet key, one per selected value.
     */
    @SerializedName("facetFilters")
    private List<RecipesFacetFilter> facetFilters;

    @SerializedName("group")
    private RecipesGroup group;

    /**
     * Initialised once and never reassigned. The setter refills this same instance, so any
     * reference already obtained from the getter sees the new contents.
     */
    @SerializedName("ingredientSelected")
    private List<RecipesWeighingIngredient> ingredientsSelected = new ArrayList<>();

    /**
     * Unlike ingredientsSelected, the setter replaces this reference, and the getter promises a
     * non-null list.
     */
    @SerializedName("nestedFieldFiltersGroup")
    private List<RecipesNestedFieldFiltersGroup> ingredientsSelectedNestedFieldFiltersGroups = new ArrayList<>();

    /**
     * Snapshot taken by saveSort. It stays null until saveSort is first called.
     */
    private RecipesSearchSortType mSavedSort;

    public RecipesSearchBody() {
    }

    public RecipesSort getSort() {
        return sort;
    }

    public void setSort(RecipesSort sort) {
        this.sort = sort;
    }

    public Set<String> getFieldList() {
        return fieldList;
    }

    public void setFieldList(Set<String> fieldList) {
        this.fieldList = fieldList;
    }

    public List<RecipesFieldFilter> getFieldFilters() {
        return fieldFilters;
    }

    public void setFieldFilters(List<RecipesFieldFilter> fieldFilters) {
        this.fieldFilters = fieldFilters;
    }

    public List<RecipesFacetList> getFacetList() {
        return facetList;
    }

    public void setFacetList(List<RecipesFacetList> facetList) {
        this.facetList = facetList;
    }

    public List<RecipesFacetFilter> getFacetFilters() {
        return facetFilters;
    }

    public void setFacetFilters(List<RecipesFacetFilter> facetFilters) {
        this.facetFilters = facetFilters;
    }

    public RecipesGroup getGroup() {
        return group;
    }

    public void setGroup(RecipesGroup group) {
        this.group = group;
    }

    public List<RecipesWeighingIngredient> getIngredientsSelected() {
        return ingredientsSelected;
    }

    public void setIngredientsSelected(List<RecipesWeighingIngredient> ingredientsSelected) {
        // Because this list is cleared before copying, the argument must be a different list from
        // getIngredientsSelected(), or nothing would be left to copy.
        this.ingredientsSelected.clear();
        this.ingredientsSelected.addAll(ingredientsSelected);
    }

    /**
     * Replaces the first selected ingredient whose id matches case-insensitively, keeping its
     * position through iterator.set. If nothing matches, the list is unchanged and no entry is
     * added.
     */
    public void updateIngredientSelected(RecipesWeighingIngredient recipesWeighingIngredient) {

        ListIterator<RecipesWeighingIngredient> iterator = this.ingredientsSelected.listIterator();

        while (iterator.hasNext()) {
            if (iterator.next().getIngredientId().equalsIgnoreCase(recipesWeighingIngredient.getIngredientId())) {
                iterator.set(recipesWeighingIngredient);
                break;
            }
        }
    }

    @NonNull
    public List<RecipesNestedFieldFiltersGroup> getIngredientsSelectedNestedFieldFiltersGroups() {
        return ingredientsSelectedNestedFieldFiltersGroups;
    }

    public void setIngredientsSelectedNestedFieldFiltersGroups(@NonNull List<RecipesNestedFieldFiltersGroup> ingredientsSelectedNestedFieldFiltersGroups) {
        this.ingredientsSelectedNestedFieldFiltersGroups = ingredientsSelectedNestedFieldFiltersGroups;
    }

    /**
     * @param includePacks : when false, the RECIPE_TYPE filter is not taken into account.
     */
    public boolean hasActiveFilters(boolean includePacks) {

        for (FilterType value : FilterType.values()) {
            if (value == FilterType.RECIPE_TYPE && !includePacks) {
                continue;
            }

            if (!value.isFacet() && findFieldFilter(value) != null) {
                return true;
            }
            if (!findFacetFilter(value).isEmpty()) {
                return true;
            }
        }

        return false;
    }

    /**
     * @param includePacks : when false, the RECIPE_TYPE filter is not counted.
     */
    public int getActiveFiltersCount(boolean includePacks) {
        int count = 0;

        for (FilterType value : FilterType.values()) {
            if ((value == FilterType.RECIPE_TYPE && !includePacks)
                    || value == FilterType.PRIVACY_LEVEL) {
                continue;
            }

            if (!value.isFacet() && findFieldFilter(value) != null) {
                count++;
            } else if (!findFacetFilter(value).isEmpty()) {
                count++;
            }
        }

        // A packs facet together with the pack field filter counts as a single filter.
        if (!findFacetFilter(FilterType.PACKS).isEmpty()
                && findFieldFilter(FilterType.PACK_FILTER) != null) {
            count--;
        }

        // A kitchenware selection matching the user's own kitchenware is not counted.
        RecipesFieldFilter kitchenwareFieldFilter = findFieldFilter(FilterType.KITCHENWARE);
        if (kitchenwareFieldFilter != null) {
            if (KitchenwareUtils.doSelectedKitchenwareMatchWithUserOnes(kitchenwareFieldFilter.getValues())) {
                // A kitchenware filter only reaches the total if it was counted in the loop, so
                // this subtraction cancels that single count.
                count--;
            }
        }

        return count;
    }

    @Nullable
    private RecipesFieldFilter findFieldFilter(FilterType type) {
        for (RecipesFieldFilter fieldFilter : fieldFilters) {
            if (type.getKey().equals(fieldFilter.getField())) {
                return fieldFilter;
            }
        }
        return null;
    }

    @NonNull
    private List<RecipesFacetFilter> findFacetFilter(FilterType type) {
        List<RecipesFacetFilter> result = new ArrayList<>();
        for (RecipesFacetFilter facetFilter : facetFilters) {
            if (type.getKey().equals(facetFilter.getFacet())) {
                result.add(facetFilter);
            }
        }
        return result;
    }

    @NonNull
    private List<RecipesFacetFilter> findFacetFilter(FoodCookingFacetType type) {
        List<RecipesFacetFilter> result = new ArrayList<>();
        for (RecipesFacetFilter facetFilter : facetFilters) {
            if (type.getKey().equals(facetFilter.getFacet())) {
                result.add(facetFilter);
            }
        }
        return result;
    }


    /**
     * Facet keys are compared ignoring case, while field values must match exactly through the
     * set's contains.
     */
    public boolean containsFilterValue(FilterType type, String value) {
        if (type.isFacet()) {
            for (RecipesFacetFilter facetFilter : findFacetFilter(type)) {
                if (facetFilter.getKey().equalsIgnoreCase(value)) {
                    return true;
                }
            }
        } else {
            RecipesFieldFilter fieldFilter = findFieldFilter(type);
            if (fieldFilter != null && fieldFilter.getValues().contains(value)) {
                return true;
            }
        }
        return false;
    }

    @Nullable
    public Set<String> getFilterValues(FilterType type) {
        if (type.isFacet()) {
            List<RecipesFacetFilter> facetFilters = findFacetFilter(type);
            Set<String> values = new HashSet<>();
            for (RecipesFacetFilter facetFilter : facetFilters) {
                if (facetFilter != null && facetFilter.getKey() != null && !facetFilter.getKey().isEmpty()) {
                    values.add(facetFilter.getKey());
                }
            }
            if (values.isEmpty()) {
                return null;
            }
            return values;
        } else {
            RecipesFieldFilter fieldFilter = findFieldFilter(type);
            if (fieldFilter != null && fieldFilter.getValues() != null && !fieldFilter.getValues().isEmpty()) {
                return fieldFilter.getValues();
            }
            return null;
        }
    }

    /**
     * Leaves exactly one value for the type, dropping every earlier value. The new entry is
     * appended at the end of its list.
     */
    public void setFilterValue(FilterType type, String value) {
        if (type.isFacet()) {
            List<RecipesFacetFilter> oldFacets = findFacetFilter(type);
            facetFilters.removeAll(oldFacets);
            RecipesFacetFilter newFacet = createFacetFilter(type, value);
            facetFilters.add(newFacet);
        } else {
            RecipesFieldFilter oldFilter = findFieldFilter(type);
            if (oldFilter != null) {
                fieldFilters.remove(oldFilter);
            }
            RecipesFieldFilter newFilter = createFieldFilter(type, value);
            fieldFilters.add(newFilter);
        }
    }

    /**
     * The facet branch appends without a duplicate check, so adding the same key twice stores it
     * twice. The field branch adds to the existing set, where duplicates collapse. The match and
     * type settings from createFieldFilter apply only when a new filter is created.
     */
    public void addFilterValue(FilterType type, String value) {
        if (type.isFacet()) {
            RecipesFacetFilter facet = createFacetFilter(type, value);
            facetFilters.add(facet);
        } else {
            RecipesFieldFilter fieldFilter = findFieldFilter(type);
            if (fieldFilter != null) {
                fieldFilter.getValues().add(value);
            } else {
                RecipesFieldFilter newFilter = createFieldFilter(type, value);
                fieldFilters.add(newFilter);
            }
        }
    }

    /**
     * Replaces every existing group with this single group.
     */
    public void setNestedFieldFilterGroup(String scope, List<RecipesNestedFieldFilters> filters) {
        RecipesNestedFieldFiltersGroup group = new RecipesNestedFieldFiltersGroup();
        group.setScope(scope);
        group.setRecipesNestedFieldFilters(filters);
        ingredientsSelectedNestedFieldFiltersGroups.clear();
        ingredientsSelectedNestedFieldFiltersGroups.add(group);
    }

    /**
     * Appends without checking for an existing identical facet.
     */
    public void addFoodCookingFacetValue(FoodCookingFacetType type, String key) {
        RecipesFacetFilter newFacet = new RecipesFacetFilter();
        newFacet.setFacet(type.getKey());
        newFacet.setKey(key);
        facetFilters.add(newFacet);
    }

    public void removeFoodCookingFacet(FoodCookingFacetType type) {
        List<RecipesFacetFilter> oldFacets = findFacetFilter(type);
        facetFilters.removeAll(oldFacets);
    }

    public void removeFilter(FilterType type) {
        if (type.isFacet()) {
            List<RecipesFacetFilter> oldFacets = findFacetFilter(type);
            facetFilters.removeAll(oldFacets);
        } else {
            RecipesFieldFilter oldFilter = findFieldFilter(type);
            if (oldFilter != null) {
                fieldFilters.remove(oldFilter);
            }
        }
    }

    /**
     * Removes every facet whose key matches ignoring case. It is safe to remove while looping
     * because findFacetFilter returned a separate list. A field filter left without values is
     * dropped, so findFieldFilter returns null and the filter no longer counts as active.
     */
    public void removeFilterValue(FilterType type, String value) {
        if (type.isFacet()) {
            for (RecipesFacetFilter facetFilter : findFacetFilter(type)) {
                if (facetFilter.getKey().equalsIgnoreCase(value)) {
                    facetFilters.remove(facetFilter);
                }
            }
        } else {
            RecipesFieldFilter fieldFilter = findFieldFilter(type);
            if (fieldFilter != null) {
                fieldFilter.getValues().remove(value);
                if (fieldFilter.getValues().isEmpty()) {
                    fieldFilters.remove(fieldFilter);
                }
            }
        }
    }

    /**
     * Creates a field filter with {@code value} as its only value
     */
    private RecipesFieldFilter createFieldFilter(FilterType type, String value) {
        Set<String> values = new HashSet<>();
        values.add(value);

        RecipesFieldFilter fieldFilter = new RecipesFieldFilter();
        fieldFilter.setField(type.getKey());
        fieldFilter.setValues(values);

        // Configurating fieldFilter
        if (type == FilterType.DURATION) {
            fieldFilter.setMatch("lessThan");
        } else if (type == FilterType.KITCHENWARE) {
            fieldFilter.setType("exclusion");
        }

        return fieldFilter;
    }

    /**
     * Only EXCLUDED_FOOD facets are marked "exclusion". All others leave the type unset.
     */
    private RecipesFacetFilter createFacetFilter(FilterType type, String value) {
        RecipesFacetFilter facet = new RecipesFacetFilter();
        facet.setFacet(type.getKey());
        facet.setKey(value);

        // Configurating facet
        if (type == FilterType.EXCLUDED_FOOD) {
            facet.setType("exclusion");
        }

        return facet;
    }

    /**
     * Update Search sort type
     *
     * @param sortType type of sort
     */
    public void setSortType(RecipesSearchSortType sortType) {
        // Mutates the existing sort object and creates none, so sort must be non-null.
        sort.setName(sortType.getKey());
        sort.setDirection(sortType.getSortDirection());
    }

    /**
     * Matches the sort name to a RecipesSearchSortType key ignoring case. It falls back to
     * RELEVANCE when nothing matches, including when the name is null, because
     * equalsIgnoreCase(null) is false.
     */
    public RecipesSearchSortType getActiveSort() {
        for (RecipesSearchSortType sortType : RecipesSearchSortType.values()) {
            if (sortType.getKey().equalsIgnoreCase(sort.getName())) {
                return sortType;
            }
        }
        return RecipesSearchSortType.RELEVANCE;
    }

    public void saveSort() {
        // Stores an enum constant, so a later setSortType does not change the saved value.
        mSavedSort = getActiveSort();
    }

    public RecipesSearchSortType getSavedSort() {
        return mSavedSort;
    }

    @NonNull
    public List<String> getIngredientNamesFromNestedFieldFilters() {
        List<String> ingredientNames = new ArrayList<>();

        for (RecipesNestedFieldFiltersGroup ingredientsSelectedNestedFieldFilters : ingredientsSelectedNestedFieldFiltersGroups) {
            List<RecipesNestedFieldFilters> nestedFieldFiltersGroups = ingredientsSelectedNestedFieldFilters.getRecipesNestedFieldFilters();
            if (nestedFieldFiltersGroups != null) {
                for (RecipesNestedFieldFilters recipesNestedFieldFilters : nestedFieldFiltersGroups) {
                    if (recipesNestedFieldFilters.getFields().containsAll(NestedFieldFiltersFieldType.NAME_PARENT_NAME.getValues())) {
                        ingredientNames.addAll(recipesNestedFieldFilters.getValues());
                    }
                }
            }
        }

        return ingredientNames;
    }

    /**
     * Builds a RECIPE-scoped group. With a quantity it holds three filters, a quantity
     * less-than-qty filter, a unit filter and the name filter, in that order. Without a quantity
     * it holds only the name filter. Any existing group for the same name is not removed first.
     */
    public void addIngredientSelectedNestedFieldFiltersGroup(@NonNull String ingredientName, @Nullable String qty) {
        RecipesNestedFieldFiltersGroup group = new RecipesNestedFieldFiltersGroup();
        group.setScope(NestedFieldFiltersGroupScopeType.RECIPE.getValue());

        List<RecipesNestedFieldFilters> filters = new ArrayList<>();
        if (qty != null) {
            RecipesNestedFieldFilters qtyNestedFieldFilters = new RecipesNestedFieldFilters()
                    .withFields(NestedFieldFiltersFieldType.QUANTITY.getValues())
                    .withValue(qty)
                    .withMatch(NestedFieldFiltersMatchType.LESS_THAN.getValue());
            RecipesNestedFieldFilters unitNestedFieldFilters = new RecipesNestedFieldFilters()
                    .withFields(NestedFieldFiltersFieldType.UNIT.getValues())
                    .withValue("UNIT_27");
            filters.add(qtyNestedFieldFilters);
            filters.add(unitNestedFieldFilters);
        }
        RecipesNestedFieldFilters ingredientNestedFieldFilters = new RecipesNestedFieldFilters()
                .withFields(NestedFieldFiltersFieldType.NAME_PARENT_NAME.getValues())
                .withValue(ingredientName);
        filters.add(ingredientNestedFieldFilters);

        group.setRecipesNestedFieldFilters(filters);

        ingredientsSelectedNestedFieldFiltersGroups.add(group);
    }

    /**
     * Removes only the first group that has the name among any of its filters' values, matched
     * exactly. The values of the quantity and unit filters are searched too.
     */
    public void removeIngredientSelectedNestedFieldFiltersGroup(@NonNull String ingredientName) {
        RecipesNestedFieldFiltersGroup found = null;
        for (RecipesNestedFieldFiltersGroup groups : ingredientsSelectedNestedFieldFiltersGroups) {
            boolean containsName = false;
            for (RecipesNestedFieldFilters nestedFieldFilters : groups.getRecipesNestedFieldFilters()) {
                if (nestedFieldFilters.getValues().contains(ingredientName)) {
                    containsName = true;
                    break;
                }
            }
            if (containsName) {
                found = groups;
                break;
            }
        }
        if (found != null) {
            ingredientsSelectedNestedFieldFiltersGroups.remove(found);
        }
    }

    public void updateIngredientSelectedNestedFieldFiltersGroup(@NonNull String ingredientName, @Nullable String qty) {
        // Removing before adding avoids two groups for one ingredient. The rebuilt group ends up
        // last in the list.
        removeIngredientSelectedNestedFieldFiltersGroup(ingredientName);
        addIngredientSelectedNestedFieldFiltersGroup(ingredientName, qty);
    }

    /**
     * Overwrites the values of the first field filter matching "applianceGroups.reference.key"
     * ignoring case, or appends a new filter when there is none. Ids go through a set, so two
     * appliances sharing a group id yield one value. An empty input produces an empty value set.
     */
    public void setAppliancesGroupFilter(Set<Appliance> applianceGroups) {
        Set<String> applianceGroupIds = new HashSet<>();

        for (RecipesFieldFilter fieldFilter : fieldFilters) {
            if ("applianceGroups.reference.key".equalsIgnoreCase(fieldFilter.getField())) {
                for (Appliance appliance : applianceGroups) {
                    applianceGroupIds.add(appliance.getGroupId());
                }
                fieldFilter.getValues().clear();
                fieldFilter.getValues().addAll(applianceGroupIds);
                return;
            }
        }

        for (Appliance appliance : applianceGroups) {
            applianceGroupIds.add(appliance.getGroupId());
        }
        RecipesFieldFilter newFieldFilter = new RecipesFieldFilter();
        newFieldFilter.setField("applianceGroups.reference.key");
        newFieldFilter.setValues(applianceGroupIds);
        fieldFilters.add(newFieldFilter);
    }

    /**
     * Sets the type "inclusion" on every field filter whose field is "creationDate" ignoring case.
     */
    public void setCreationDateFilter(Date date) {

        for (RecipesFieldFilter fieldFilter : fieldFilters) {
            if ("creationDate".equalsIgnoreCase(fieldFilter.getField())) {
                fieldFilter.setType("inclusion");
            }
        }

    }

    /**
     * Removes all kitchenware values first. The first key then creates the filter, typed
     * "exclusion" by createFieldFilter, and later keys join its set. An empty set leaves no
     * kitchenware filter at all.
     */
    public void setKitchenwareKeysFilter(Set<String> keys) {
        removeFilter(FilterType.KITCHENWARE);

        for (String key : keys) {
            addFilterValue(FilterType.KITCHENWARE, key);
        }
    }

    /**
     * The serialized copy shares no mutable state with this body, so setFoodCooking changes only
     * the copy. On any failure the exception is logged and null is returned, so callers must
     * handle null.
     */
    public RecipesSearchBody copyForFoodCooking() {
        final RecipesSearchBody recipesSearchBody;
        try {
            recipesSearchBody = cloneThroughSerialize(this);
        } catch (Exception exception) {
            Timber.e(exception);
            return null;
        }

        recipesSearchBody.setFoodCooking();
        return recipesSearchBody;
    }

    /**
     * Runs on the copy. It marks the food-cooking classification filter as "inclusion", resets the
     * sort to RELEVANCE, and narrows the first name-plus-parent-name filter of each group to a
     * name-only match.
     */
    private void setFoodCooking() {

        for (RecipesFieldFilter fieldFilter : fieldFilters) {
            if ("classifications.key_FOOD_COOKING".equalsIgnoreCase(fieldFilter.getField())) {
                fieldFilter.setType("inclusion");
            }
        }

        setSortType(RecipesSearchSortType.RELEVANCE);
        if (ingredientsSelectedNestedFieldFiltersGroups != null) {
            for (final RecipesNestedFieldFiltersGroup ingredientsSelectedNestedFieldFilter : ingredientsSelectedNestedFieldFiltersGroups) {
                final List<RecipesNestedFieldFilters> filters = ingredientsSelectedNestedFieldFilter.getRecipesNestedFieldFilters();
                for (final RecipesNestedFieldFilters filter : filters) {
                    if (areListsEqual(NestedFieldFiltersFieldType.NAME_PARENT_NAME.getValues(), filter.getFields())) {
                        filter.withFields(NestedFieldFiltersFieldType.NAME.getValues());
                        break;
                    }
                }
            }
        }
    }

    /**
     * Compares lists regardless of order using size plus containsAll. For example, [a, b] against
     * [b, a] gives true, and [a] against [a, b] gives false because the sizes differ. Either list
     * being null gives false.
     */
    private static boolean areListsEqual(final List<String> l1, final List<String> l2) {
        return null != l1 && null != l2 &&  l1.size() == l2.size() && l1.containsAll(l2);
    }

    private static RecipesSearchBody cloneThroughSerialize(final RecipesSearchBody recipesSearchBody) throws ClassNotFoundException, IOException {
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        serializeToOutputStream(recipesSearchBody, byteArrayOutputStream);
        // toByteArray still works after serializeToOutputStream has closed the buffer, because
        // closing a ByteArrayOutputStream has no effect.
        final ByteArrayInputStream bais = new ByteArrayInputStream(byteArrayOutputStream
                .toByteArray());
        final ObjectInputStream in = new ObjectInputStream(bais);
        return (RecipesSearchBody) in.readObject();
    }

    private static void serializeToOutputStream(final Serializable serializable, final OutputStream out) throws IOException {
        // try-with-resources closes the object stream, which also closes the stream passed in as
        // out.
        try (final ObjectOutputStream objectOutputStream = new ObjectOutputStream(out)) {
            objectOutputStream.writeObject(serializable);
            objectOutputStream.flush();
        }
    }

}
