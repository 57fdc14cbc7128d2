/*
 * Goes from home to the search tab, focuses its search bar to open the recipe list, and waits for
 * the server's recipes. It then types "curry" and expects a single matching result, whose name
 * contains "curry", and a header that counts one recipe. It reads the names through
 * AppTestSupport.texts, which collects the texts of the list's rows that carry the given id.
 */
package com.zensavo.modrecipes.recipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.zensavo.cookeat.AppTestSupport;
import com.zensavo.cookeat.inspiration.InspirationActivity;
import com.zensavo.cookeat.recipes.CktRecipesActivity;
import com.zensavo.cookeat.search.CktSearchHomeActivity;
import com.zensavo.modrecipes.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** From the search tab's bar, the recipe list shows the server's recipes and follows a free-text search. */
@RunWith(RobolectricTestRunner.class)
public class RecipesListTest {

    /**
     * Closes the screens opened by the test so that the next one starts fresh.
     */
    @After
    public void closeScreens() {
        AppTestSupport.closeScreens();
    }

    @Test
    public void theListShowsTheSearchResults() {
        InspirationActivity home = AppTestSupport.launchToHome();
        // Tab index 1 is the search home, which the test receives already running.
        CktSearchHomeActivity searchHome = AppTestSupport.tab(home, 1);
        ((FloatingSearchView) searchHome.findViewById(R.id.fsv_home)).setSearchFocused(true);
        // Focusing the bar starts the recipes screen instead of searching in place, so the test
        // follows that started intent.
        CktRecipesActivity recipes = AppTestSupport.follow(shadowOf(searchHome).getNextStartedActivity());
        RecyclerView list = recipes.findViewById(R.id.frv_home);
        // More than one name means the unfiltered list has loaded, so the later drop to one result
        // comes from the search.
        AppTestSupport.await(() -> AppTestSupport.texts(list, R.id.tv_item_recipes_recipe_name).size() > 1);

        FloatingSearchView search = recipes.findViewById(R.id.fsv_search);
        search.setSearchText("curry");
        // The wait ends at exactly one name, which shows that the text filter reached the list.
        AppTestSupport.await(() -> AppTestSupport.texts(list, R.id.tv_item_recipes_recipe_name).size() == 1);
        List<String> titles = AppTestSupport.texts(list, R.id.tv_item_recipes_recipe_name);
        assertTrue(titles.get(0).toLowerCase().contains("curry"));
        TextView count = recipes.findViewById(R.id.tv_header_recipes_recipe_count);
        // The header is the formatted plural string with a count of 1, so both the text and the
        // number must match.
        assertEquals(recipes.getString(R.string.recipes_header_x_recipe, 1), count.getText().toString());
    }
}
