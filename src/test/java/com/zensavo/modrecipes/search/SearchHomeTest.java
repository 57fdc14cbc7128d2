package com.zensavo.modrecipes.search;

import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.RecipesModules;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.navigation.RecipeNavigationDictionary;
import com.zensavo.modrecipes.recipes.RecipesActivity;
import com.zensavo.modrecipes.search.home.SearchHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** J5: the search home lists the searches the user opened a recipe from, with its tiles. */
@RunWith(RobolectricTestRunner.class)
public class SearchHomeTest {

    @Test
    public void aSearchThatOpenedARecipeIsInTheHistory() throws Exception {
        RecipesModules.start();
        RecipesActivity recipes = RecipesModules.goTo(RecipesActivity.class, RecipeNavigationDictionary.RecipesPath.TAG);
        RecyclerView list = recipes.findViewById(R.id.frv_home);
        FloatingSearchView search = recipes.findViewById(R.id.fsv_search);
        search.setSearchFocused(true);
        search.setSearchText("curry");
        RecipesModules.waitFor(() -> RecipesModules.texts(list, R.id.tv_item_recipes_recipe_name).size() == 1);
        list.getChildAt(list.getChildCount() - 1).performClick();

        // a user without appliances: no pack tiles, the filters tile
        RecipesApi.getInstance().setSelectedAppliances(Collections.emptyList());
        SearchHomeActivity home = RecipesModules.goTo(SearchHomeActivity.class, RecipeNavigationDictionary.SearchHomePath.TAG);
        RecyclerView history = home.findViewById(R.id.rv_last_searches);
        RecipesModules.waitFor(() -> RecipesModules.texts(history, R.id.tv_title).contains("Curry"));
        RecyclerView tiles = home.findViewById(R.id.rv_recipes_search);
        RecipesModules.waitFor(() -> RecipesModules.texts(tiles, R.id.tv_item_title).contains(home.getString(R.string.recipes_search_home_filters)));
        assertTrue(RecipesModules.texts(history, R.id.tv_subtitle).contains(home.getString(R.string.recipes_search_home_history_no_filter)));
    }
}
