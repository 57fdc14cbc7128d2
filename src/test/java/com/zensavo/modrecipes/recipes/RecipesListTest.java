package com.zensavo.modrecipes.recipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.RecipesModules;
import com.zensavo.modrecipes.navigation.RecipeNavigationDictionary;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** J6: the recipe list shows the server's recipes and follows a free-text search. */
@RunWith(RobolectricTestRunner.class)
public class RecipesListTest {

    @Test
    public void theListShowsTheSearchResults() throws Exception {
        RecipesModules.start();
        RecipesActivity activity = RecipesModules.goTo(RecipesActivity.class, RecipeNavigationDictionary.RecipesPath.TAG);
        RecyclerView list = activity.findViewById(R.id.frv_home);
        RecipesModules.waitFor(() -> RecipesModules.texts(list, R.id.tv_item_recipes_recipe_name).size() > 1);

        FloatingSearchView search = activity.findViewById(R.id.fsv_search);
        search.setSearchFocused(true);
        search.setSearchText("curry");
        RecipesModules.waitFor(() -> RecipesModules.texts(list, R.id.tv_item_recipes_recipe_name).size() == 1);
        List<String> titles = RecipesModules.texts(list, R.id.tv_item_recipes_recipe_name);
        assertTrue(titles.get(0).toLowerCase().contains("curry"));
        TextView count = activity.findViewById(R.id.tv_header_recipes_recipe_count);
        assertEquals("1 recipe", count.getText().toString());
    }
}
