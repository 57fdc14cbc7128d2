package com.zensavo.modrecipes.foodcooking.detail;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.beans.search.RecipesPage;
import com.zensavo.modrecipes.beans.search.RecipesSearchRecipe;
import com.zensavo.modrecipes.beans.search.RecipesSearchRecipes;
import com.zensavo.modrecipes.beans.search.body.RecipesSearchBody;
import com.zensavo.modrecipes.beans.search.facet.RecipesEntry;
import com.zensavo.modrecipes.beans.search.facet.RecipesFacets;
import com.zensavo.modrecipes.beans.search.facet.foodcooking.RecipesFacetKey;
import com.zensavo.modrecipes.core.Preconditions;
import com.zensavo.modrecipes.data.recipes.RecipesDataSource;
import com.zensavo.modrecipes.foodcooking.detail.adapter.FoodCookingResult;
import com.zensavo.modrecipes.search.recipes.ingredients.weighing.RecipesWeighingIngredient;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import timber.log.Timber;

/**
 * Class handling the business logic for the food cooking detail view.
 */
public class FoodCookingPresenter implements FoodCookingContract.Presenter {

	public static final String TAG = "FoodCookingPresenter";
	private static final int MAX_RESULT_COUNT = 3;

	// Search body used for the food cooking request
	@NonNull
	private RecipesSearchBody        mFoodCookingSearchBody;
	// All the possible facets
	private List<RecipesFacets>      mFacets;
	// The selected freshness facet
	private String                   mSelectedFreshnessFacetKey;
	// The selected cutting facet
	private String                   mSelectedCuttingFacetKey;
	// The selected yield facet
	private String                   mSelectedYieldFacetKey;
	// The selected cooking facet
	private String                   mSelectedCookingFacetKey;
	// Contains all the interactions with the repository
	@NonNull
	private RecipesDataSource        mRecipesRepo;
	// Interface between the presenter and the detail view
	private FoodCookingContract.View mView;
	// The ingredient weighed for yield facet
	@VisibleForTesting
	RecipesWeighingIngredient mWeighingIngredient;
	// The weighed text to display
	private String                   mWeighedText = null;
	// The food cooking domain
	private Set<String>              mDomains;

	public FoodCookingPresenter(@NonNull final FoodCookingContract.View view, @NonNull final RecipesSearchBody foodCookingSearchBody, @NonNull final RecipesDataSource recipesRepo, @Nullable final RecipesWeighingIngredient weighingIngredient, @Nullable final Set<String> domains) {
		this.mView = Preconditions.checkNotNull(view, "view cannot be null!");
		this.mFoodCookingSearchBody = Preconditions.checkNotNull(foodCookingSearchBody, "searchBody of food cooking cannot be null!");
		this.mRecipesRepo = Preconditions.checkNotNull(recipesRepo, "RecipesRepository cannot be null!");
		this.mWeighingIngredient = weighingIngredient;
		this.mDomains = domains;
	}

	@Override
	public void start() {
		// Do nothing
	}

	@Override
	public void loadFacets(final boolean initFacets, final boolean updateYieldFacet) {
		// Asks for 4 recipes, one more than MAX_RESULT_COUNT, so that results.size() > 3 can tell
		// the view there are more recipes than it shows.
		mRecipesRepo.getRecipesAndFacets(0, 4, null, mFoodCookingSearchBody, new RecipesApi.RecipeListCallback<RecipesSearchRecipes>() {
			@Override
			public void onResponse(@Nullable RecipesSearchRecipes response, @Nullable final RecipesPage requestedPage, final boolean fromNetwork, final int code) {
				final List<RecipesSearchRecipe> recipes = null == response ? null : response.getRecipes();
				// Facets are stored before the active check, so getValuesForFacet works even when
				// the view has gone; a null response clears them.
				mFacets = null == response ? null : response.getFacets();

				// The view may have been closed while the request was running; nothing is shown
				// then.
				if (!mView.isActive()) {
					return;
				}

				if (mFacets == null || mFacets.isEmpty() || recipes == null || recipes.isEmpty()) {
					mView.showError();
					return;
				}

				List<RecipesEntry> freshnessEntry = FoodCookingUtils.getFacetEntries(FoodCookingFacetType.FRESHNESS, mFacets);
				List<RecipesEntry> cuttingEntry = FoodCookingUtils.getFacetEntries(FoodCookingFacetType.CUTTING, mFacets);
				List<RecipesEntry> yieldEntry = FoodCookingUtils.getFacetEntries(FoodCookingFacetType.YIELD, mFacets);
				List<RecipesEntry> cookingEntry = FoodCookingUtils.getFacetEntries(FoodCookingFacetType.COOKING, mFacets);
				// Display facets
				mView.showFacetsResults(initFacets, freshnessEntry, cuttingEntry, yieldEntry, cookingEntry);

				List<FoodCookingResult> results = new ArrayList<>();
				for (RecipesSearchRecipe recipe : recipes) {
					results.add(FoodCookingUtils.transformToFoodCookingResult(recipe, mFacets));
				}

				// Display the recipes
				mView.showCookingModeResults(results.size() > MAX_RESULT_COUNT, results);

				// If it's the first time, in addition to the other facets, we need to load the weighed quantity facet
				if (initFacets) {
					// Only the first load fetches the weighed yield facet. Its success calls
					// loadFacets(false, true), and that call doesn't come back here, so the reload
					// can't repeat itself.
					loadWeighedYieldFacet();
				}

				// Set only by the reload after the weighed yield key was applied, so the view
				// shows that yield value as selected.
				if (updateYieldFacet) {
					updateSelectedFacet(FoodCookingFacetType.YIELD);
				}
			}

			@Override
			public void onFailure(final Throwable throwable) {
				Timber.w(throwable, "cannot retrieve Facets");
				if (mView.isActive()) {
					mView.showError();
				}
			}
		});
	}

	/**
	 * Returns the entries of a facet, with a fake "all" entry appended
	 *
	 * @return the list of entries (values) for a facet
	 */
	@Override
	public List<RecipesEntry> getValuesForFacet(FoodCookingFacetType facetType) {
		List<RecipesEntry> entries = FoodCookingUtils.getFacetEntries(facetType, mFacets);
		// A missing facet type gives a new empty list, never null.
		if (null == entries || entries.isEmpty()) {
			return new ArrayList<>();
		}

		// Create a fake facet value to have the option to remove the facet
		if (!FoodCookingUtils.isFakeAllFacetValueKey(entries.get(entries.size() - 1).getKey())) {
			entries.add(FoodCookingUtils.createFakeAllFacetEntry());
		}
		return entries;
	}

	/**
	 * Returns the selected facet value for a given facet type
	 *
	 * @param type the facet type
	 * @return the selected facet key
	 */
	@Override
	public String getSelectedFacetKey(final FoodCookingFacetType type) {
		switch (type) {
			case FRESHNESS:
				return mSelectedFreshnessFacetKey;
			case CUTTING:
				return mSelectedCuttingFacetKey;
			case YIELD:
				return mSelectedYieldFacetKey;
			case COOKING:
				return mSelectedCookingFacetKey;
			default:
				return null;
		}
	}

	/**
	 * Keeps at most one value per facet in the search body. Choosing the fake "all" key stores it
	 * as the selection but leaves the facet out of the body, which removes the filter.
	 */
	@Override
	public void addFacetValue(final FoodCookingFacetType type, final String key) {
		// Set the facet value as current
		setCurrentFacetValue(type, key);

		// Remove the facet from facet body
		mFoodCookingSearchBody.removeFoodCookingFacet(type);

		// If the selected item is NOT the fake one
		if (!FoodCookingUtils.isFakeAllFacetValueKey(key)) {
			mFoodCookingSearchBody.addFoodCookingFacetValue(type, key);
		}
	}

	/**
	 * Removes the facet from the search body and clears its selected value
	 *
	 * @param type the facet type
	 */
	@Override
	public void removeFacet(final FoodCookingFacetType type) {
		// Remove the facet key from search body
		mFoodCookingSearchBody.removeFoodCookingFacet(type);

		// Set the selected value to null
		setCurrentFacetValue(type, null);
	}

	@Override
	public String getFoodCookingDomain() {
		// Uses the first element in the set's iteration order; null or empty domains give "".
		return mDomains == null || mDomains.isEmpty() ? "" : mDomains.iterator().next();
	}

	/**
	 * Types without a case here, such as COOKING_MODE, are ignored, and getSelectedFacetKey
	 * returns null for them.
	 */
	private void setCurrentFacetValue(FoodCookingFacetType type, String key) {
		switch (type) {
			case FRESHNESS:
				mSelectedFreshnessFacetKey = key;
				break;
			case CUTTING:
				mSelectedCuttingFacetKey = key;
				break;
			case YIELD:
				mSelectedYieldFacetKey = key;
				break;
			case COOKING:
				mSelectedCookingFacetKey = key;
				break;
		}
	}

	@VisibleForTesting
	void loadWeighedYieldFacet() {
		// If no weighed quantity, don't load the facets
		if (null == mWeighingIngredient || mWeighingIngredient.getWeighingQuantityGram() <= 0) {
			return;
		}
		// Stored before the request, and used only when the yield facet's selected key matches an
		// entry.
		mWeighedText = mWeighingIngredient.getFormattedValueDisplayed();

		// Get yield facet key for a given weighed quantity
		mRecipesRepo.getFoodCookingFacet(mWeighingIngredient.getWeighingQuantityGram(), mWeighingIngredient.getName(), mDomains, new RecipesApi.RecipeCallback<RecipesFacetKey>() {
			@Override
			public void onResponse(@Nullable RecipesFacetKey response, final boolean fromNetwork, final int code) {
				// Nothing to do.
				if (!fromNetwork || response == null || response.getFacetKey() == null) {
					return;
				}

				// Set the current value
				addFacetValue(FoodCookingFacetType.YIELD, response.getFacetKey());

				// Reload all the facets
				loadFacets(false, true);
			}

			@Override
			public void onFailure(final Throwable throwable) {
				// Nothing to do.
			}
		});
	}

	private void updateSelectedFacet(final FoodCookingFacetType type) {
		List<RecipesEntry> recipesList = getValuesForFacet(type);
		String selectedKey = getSelectedFacetKey(type);
		for (RecipesEntry entry : recipesList) {
			// Compare with the selected key
			if (entry.getKey().equalsIgnoreCase(selectedKey)) {
				// Only the yield facet carries the weighed text; other types get "".
				String weighedText = "";
				// If it's the yield facet, then check if a weighed quantity exists
				if (type == FoodCookingFacetType.YIELD && mWeighedText != null) {
					weighedText = mWeighedText;
				}
				mView.showSelectedFacet(type, entry.getValue(), weighedText);
			}
		}
	}

}
