package com.zensavo.modrecipes.search;

import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.Button;

import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.RecipesModules;
import com.zensavo.modrecipes.navigation.RecipeNavigationDictionary;
import com.zensavo.modrecipes.recipes.RecipesActivity;
import com.zensavo.modrecipes.search.recipes.filters.ui.SearchRecipesFiltersActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J7: the filters screen counts the recipes that a facet leaves, as it is picked. */
@RunWith(RobolectricTestRunner.class)
public class SearchFiltersTest {

    @Test
    public void pickingAFacetUpdatesTheCount() throws Exception {
        RecipesModules.start();
        RecipesActivity recipes = RecipesModules.goTo(RecipesActivity.class, RecipeNavigationDictionary.RecipesPath.TAG);
        recipes.goToSearchFiltersActivity();
        SearchRecipesFiltersActivity filters = RecipesModules.follow(recipes, SearchRecipesFiltersActivity.class);
        Button see = filters.findViewById(R.id.bt_fragment_search_see_recipes);
        RecipesModules.waitFor(() -> see.getText().toString().matches("See the \\d+ recipes"));
        String all = see.getText().toString();

        ViewGroup courses = filters.findViewById(R.id.fb_search_filters);
        RecipesModules.waitFor(() -> courses.getChildCount() > 0);
        courses.getChildAt(0).performClick();
        RecipesModules.waitFor(() -> !see.getText().toString().equals(all));
        assertNotEquals(all, see.getText().toString());
    }
}
