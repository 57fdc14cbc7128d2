/*
 * Static helpers that turn facets and recipes from a search response into display values for the
 * food cooking detail screen. A facet type is matched to a facet by comparing its key with the
 * facet name, ignoring case. A recipe's classification strings are matched to a type by
 * classification-key prefix and then resolved to a facet entry, whose value becomes a label on a
 * FoodCookingResult. A sentinel key marks an extra "all" entry that lets a facet selection be
 * cleared.
 */
package com.zensavo.modrecipes.foodcooking.detail;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.zensavo.modrecipes.beans.search.RecipesSearchRecipe;
import com.zensavo.modrecipes.beans.search.facet.RecipesEntry;
import com.zensavo.modrecipes.beans.search.facet.RecipesFacets;
import com.zensavo.modrecipes.foodcooking.detail.adapter.FoodCookingResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Utilitary class
 */
public class FoodCookingUtils {

	/**
	 * Matched ignoring case, so any casing of this key counts as the fake "all" entry.
	 */
	private static final String FAKE_FACET_VALUE_ALL_KEY = "FAKE_FACET_VALUE_ALL_KEY";

	public static boolean isFakeAllFacetValueKey(final String key) {
		return FAKE_FACET_VALUE_ALL_KEY.equalsIgnoreCase(key);
	}

	/**
	 * Returns null, not an empty list, when facets are null or empty or when no facet matches, so
	 * callers must check for null. Only the first matching facet is used.
	 */
	@Nullable
	public static List<RecipesEntry> getFacetEntries(final FoodCookingFacetType facetType, final List<RecipesFacets> facets) {
		// If it's empty just return
		if (facets == null || facets.isEmpty()) {
			return null;
		}
		// If not, get the facet of the given type
		for (final RecipesFacets facet : facets) {
			// by finding the corresponding key
			if (facetType.getKey().equalsIgnoreCase(facet.getFacet())) {
				// and return its entries
				return facet.getEntries();
			}
		}

		return null;
	}

	/**
	 * Chooses the facet list by the key's prefix, testing FRESHNESS, CUTTING, COOKING, then
	 * COOKING_MODE, and the first prefix that matches wins. A key that matches no prefix leaves
	 * the list empty and yields null.
	 */
	public static RecipesEntry getFacetEntry(final String key, List<RecipesFacets> mFacets) {
		if (key == null || key.isEmpty()) {
			return null;
		}
		List<RecipesEntry> entries = new ArrayList<>();
		if (key.startsWith(FoodCookingFacetType.FRESHNESS.getClassificationKey())) {
			entries = getFacetEntries(FoodCookingFacetType.FRESHNESS, mFacets);
		} else if (key.startsWith(FoodCookingFacetType.CUTTING.getClassificationKey())) {
			entries = getFacetEntries(FoodCookingFacetType.CUTTING, mFacets);
		} else if (key.startsWith(FoodCookingFacetType.COOKING.getClassificationKey())) {
			entries = getFacetEntries(FoodCookingFacetType.COOKING, mFacets);
		} else if (key.startsWith(FoodCookingFacetType.COOKING_MODE.getClassificationKey())) {
			entries = getFacetEntries(FoodCookingFacetType.COOKING_MODE, mFacets);
		}

		if (entries != null) {
			for (RecipesEntry entry : entries) {
				// This is a substring test, not equality, so the first entry whose key merely
				// contains the classification is returned.
				if (entry.getKey().contains(key)) {
					return entry;
				}
			}
		}

		return null;
	}

	/**
	 * The first classification that begins with the type's classification key wins. A null result
	 * flows into getFacetEntry, which then returns null.
	 */
	public static String getClassificationKey(List<String> classifications, FoodCookingFacetType facetType) {
		if (classifications == null) {
			return null;
		}

		for (String classification : classifications) {
			if (classification.startsWith(facetType.getClassificationKey())) {
				return classification;
			}
		}

		return null;
	}

	/**
	 * Each facet label is set only when the recipe has a classification for that type and it
	 * resolves to an entry; otherwise the label stays unset. Yield is built from the recipe
	 * itself, not from the facets.
	 */
	public static FoodCookingResult transformToFoodCookingResult(RecipesSearchRecipe recipe, List<RecipesFacets> mFacets) {

		FoodCookingResult foodCookingResult = new FoodCookingResult();
		foodCookingResult.setRecipeId(recipe.getIdentifier().getFunctionalId());
		foodCookingResult.setIngredientName(recipe.getTitle());
		RecipesEntry cookingEntry = getFacetEntry(getClassificationKey(recipe.getClassifications(), FoodCookingFacetType.COOKING_MODE), mFacets);
		if (cookingEntry != null) {
			foodCookingResult.setCookingModeName(cookingEntry.getValue());
			foodCookingResult.setCookingModeFacetKey(cookingEntry.getKey());
			foodCookingResult.setCookingModeFacetPicto(cookingEntry.getExternalKey());
		}
		// A recipe without durations gets a cooking time of 0.
		foodCookingResult.setCookingTime(recipe.getDurations() == null ? 0 : recipe.getDurations().getTotalTime());
		foodCookingResult.setCookingModeDescription(recipe.getTips());
		RecipesEntry freshEntry = getFacetEntry(getClassificationKey(recipe.getClassifications(), FoodCookingFacetType.FRESHNESS), mFacets);
		if (freshEntry != null) {
			foodCookingResult.setFacetFreshness(freshEntry.getValue());
		}
		RecipesEntry cuttingEntry = getFacetEntry(getClassificationKey(recipe.getClassifications(), FoodCookingFacetType.CUTTING), mFacets);
		if (cuttingEntry != null) {
			foodCookingResult.setFacetCutting(cuttingEntry.getValue());
		}
		RecipesEntry cookingFacetEntry = getFacetEntry(getClassificationKey(recipe.getClassifications(), FoodCookingFacetType.COOKING), mFacets);
		if (cookingFacetEntry != null) {
			foodCookingResult.setFacetCooking(cookingFacetEntry.getValue());
		}
		if (recipe.getYield() != null) {
			// A quantity of 2.0 with abbreviation "kg" gives "2 kg", and 2.5 gives "2.5 kg".
			foodCookingResult.setFacetYield(format(recipe.getYield().getQuantity()) + " " + recipe.getYield().getAbbreviation());
		}

		return foodCookingResult;
	}

	/**
	 * Whole values drop the decimal: 3.0f casts to 3 and equals it, giving "3". For 1.5f the cast
	 * gives 1, which differs, so the float text "1.5" is used.
	 */
	private static String format(float value) {
		long lPart = (long) value;
		if (value == lPart) {
			return String.format("%d", lPart);
		} else {
			return String.format("%s", value);
		}
	}

	/**
	 * Create a RecipesEntry with a fake key
	 *
	 * @return RecipesEntry
	 */
	public static RecipesEntry createFakeAllFacetEntry() {
		// Only the key is set. getValuesForFacet recognises this entry by its key so that it does
		// not append it twice.
		RecipesEntry recipesEntry = new RecipesEntry();
		recipesEntry.setKey(FAKE_FACET_VALUE_ALL_KEY);
		return recipesEntry;
	}

	/**
	 * Joins the non-empty parts in argument order, adding " • " only when text already precedes.
	 * For example, ("Fresh", null, "", "Mild") gives "Fresh • Mild", and all-empty input gives "".
	 */
	public static String buildSummaryString(final String freshness, final String cuttingSize, final String saveurPlat, final String saveurCook) {
		StringBuilder summaryBuilder = new StringBuilder();
		if (!TextUtils.isEmpty(freshness)) {
			summaryBuilder.append(freshness);
		}

		if (!TextUtils.isEmpty(cuttingSize)) {
			if (summaryBuilder.length() > 0) {
				summaryBuilder.append(" • ");
			}
			summaryBuilder.append(cuttingSize);
		}

		if (!TextUtils.isEmpty(saveurPlat)) {
			if (summaryBuilder.length() > 0) {
				summaryBuilder.append(" • ");
			}
			summaryBuilder.append(saveurPlat);
		}

		if (!TextUtils.isEmpty(saveurCook)) {
			if (summaryBuilder.length() > 0) {
				summaryBuilder.append(" • ");
			}
			summaryBuilder.append(saveurCook);
		}

		return summaryBuilder.toString();
	}
}
