/*
 * Walks from home to the search tab, to all recipes, and then to the filters screen opened from
 * the list's filter label. The "see recipes" button label holds the result count. The test records
 * the unfiltered label, toggles a facet's first choice on and off, and then excludes the first
 * kitchenware piece. After each change it waits for the label to move or to return.
 */
package com.zensavo.modrecipes.search;

import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.zensavo.cookeat.AppTestSupport;
import com.zensavo.cookeat.inspiration.InspirationActivity;
import com.zensavo.cookeat.search.CktSearchHomeActivity;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.recipes.RecipesActivity;
import com.zensavo.modrecipes.search.recipes.filters.ui.SearchRecipesFiltersActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** From the recipe list's filter label, the filters screen counts what a facet or an excluded kitchenware leaves. */
@RunWith(RobolectricTestRunner.class)
public class SearchFiltersTest {

    /**
     * Closes the screens left open by the test.
     */
    @After
    public void closeScreens() {
        AppTestSupport.closeScreens();
    }

    @Test
    public void facetsAndKitchenwareExclusionUpdateTheCount() {
        InspirationActivity home = AppTestSupport.launchToHome();
        ((AHBottomNavigation) home.findViewById(R.id.bottom_navigation)).setCurrentItem(1);
        CktSearchHomeActivity search = AppTestSupport.follow(shadowOf(home).getNextStartedActivity());
        search.findViewById(R.id.bt_show_all_recipes).performClick();
        RecipesActivity recipes = AppTestSupport.follow(shadowOf(search).getNextStartedActivity());
        // The filter count label in the header opens the filters screen.
        recipes.findViewById(R.id.tv_header_recipes_filter_count).performClick();
        SearchRecipesFiltersActivity filters = AppTestSupport.follow(shadowOf(recipes).getNextStartedActivity());

        Button see = filters.findViewById(R.id.bt_fragment_search_see_recipes);
        // the button has no text until the first count arrives
        AppTestSupport.await(() -> see.getText().length() > 0);
        // This unfiltered label is the baseline that every later change is compared with.
        String all = see.getText().toString();
        // every multi-choice facet shows its title and its choices
        ViewGroup facet = AppTestSupport.views(filters.getWindow().getDecorView(), ViewGroup.class).stream()
                .filter(group -> group.getId() == R.id.fb_search_filters && group.getChildCount() > 0).findFirst().get();
        // Tapping the first choice changes the count; the second tap on the same choice must
        // restore the baseline, which shows that the choice deselects.
        facet.getChildAt(0).performClick();
        AppTestSupport.await(() -> !see.getText().toString().equals(all));
        String faceted = see.getText().toString();
        facet.getChildAt(0).performClick();
        AppTestSupport.await(() -> see.getText().toString().equals(all));

        // kitchenware: the row opens the selection; a piece the user lacks leaves out its recipes
        ((View) filters.findViewById(R.id.tv_kitchenware_label).getParent()).performClick();
        // Waits until the selection list exists and has rows, because it loads after the row is
        // opened.
        AppTestSupport.await(() -> filters.findViewById(R.id.rv_kitchenware_selection) != null
                && ((RecyclerView) filters.findViewById(R.id.rv_kitchenware_selection)).getChildCount() > 0);
        ((RecyclerView) filters.findViewById(R.id.rv_kitchenware_selection)).getChildAt(0).performClick();
        // Validating the pick of the first piece applies the exclusion, and the wait below expects
        // the count to leave the baseline.
        filters.findViewById(R.id.bt_kitchenware_selection_validate).performClick();
        AppTestSupport.await(() -> !see.getText().toString().equals(all));
        // Checks that the count recorded with the facet applied differs from the unfiltered count.
        assertNotEquals(all, faceted);
    }
}
