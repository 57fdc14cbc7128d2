/*
 * Searches "curry" from the search tab's recipe list and opens the one result, which starts the
 * recipe detail. It then starts the search home again and expects a "Curry" entry in the recent
 * searches, with the subtitle for a search without filters. It also expects the filters tile and
 * the fridge tile. Each check waits, because the lists fill in after the screen starts.
 */
package com.zensavo.modrecipes.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.zensavo.cookeat.AppTestSupport;
import com.zensavo.cookeat.inspiration.InspirationActivity;
import com.zensavo.cookeat.recipe.detail.CktRecipeDetailActivity;
import com.zensavo.cookeat.recipes.CktRecipesActivity;
import com.zensavo.cookeat.search.CktSearchHomeActivity;
import com.zensavo.modrecipes.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The search tab lists the searches the user opened a recipe from, with its tiles. */
@RunWith(RobolectricTestRunner.class)
public class SearchHomeTest {

    /**
     * Closes the screens opened by the test.
     */
    @After
    public void closeScreens() {
        AppTestSupport.closeScreens();
    }

    @Test
    public void aSearchThatOpenedARecipeIsInTheHistory() {
        InspirationActivity home = AppTestSupport.launchToHome();
        CktSearchHomeActivity searchHome = AppTestSupport.tab(home, 1);
        ((FloatingSearchView) searchHome.findViewById(R.id.fsv_home)).setSearchFocused(true);
        CktRecipesActivity recipes = AppTestSupport.follow(shadowOf(searchHome).getNextStartedActivity());
        RecyclerView list = recipes.findViewById(R.id.frv_home);
        ((FloatingSearchView) recipes.findViewById(R.id.fsv_search)).setSearchText("curry");
        // Waits for exactly one result, so that the loop below taps a single recipe.
        AppTestSupport.await(() -> AppTestSupport.texts(list, R.id.tv_item_recipes_recipe_name).size() == 1);
        // Only children that hold a recipe name are tapped, which skips rows such as the header;
        // with one result this opens a single recipe.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.tv_item_recipes_recipe_name) != null) {
                list.getChildAt(i).performClick();
            }
        }
        // The tap must start the recipe detail screen, and that is the moment the search is
        // expected to enter the history.
        assertEquals(CktRecipeDetailActivity.class.getName(), AppTestSupport.resolve(shadowOf(recipes).getNextStartedActivity()));

        // the entry is written after the tap, as the user comes back to the search tab
        shadowOf(Looper.getMainLooper()).idle();
        // Following the first search home's own intent starts a new instance, which reads the
        // history again.
        CktSearchHomeActivity again = AppTestSupport.follow(searchHome.getIntent());
        RecyclerView history = again.findViewById(R.id.rv_last_searches);
        // The entry is expected to read "Curry" even though "curry" was typed.
        AppTestSupport.await(() -> AppTestSupport.texts(history, R.id.tv_title).contains("Curry"));
        // No filter was set, so the subtitle is the no-filter string.
        assertTrue(AppTestSupport.texts(history, R.id.tv_subtitle).contains(again.getString(R.string.recipes_search_home_history_no_filter)));
        RecyclerView tiles = again.findViewById(R.id.rv_recipes_search);
        // The tiles list must contain the filters tile.
        AppTestSupport.await(() -> AppTestSupport.texts(tiles, R.id.tv_item_title).contains(again.getString(R.string.recipes_search_home_filters)));
        RecyclerView ingredients = again.findViewById(R.id.rv_ingredients_search);
        // The ingredients list must contain the fridge tile.
        AppTestSupport.await(() -> AppTestSupport.texts(ingredients, R.id.tv_item_title).contains(again.getString(R.string.recipes_search_home_myfridge)));
    }
}
