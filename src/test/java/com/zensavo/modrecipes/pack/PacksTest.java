/*
 * Opens the search tab's packs tile for the market's appliance, picks a pack and checks its detail
 * screen. The tile is matched by a title built from string resources, and the pack by its
 * displayed name. The detail must show the pack's name, list six recipe rows and label its button
 * with the same count of six. Screens are closed after each test.
 */
package com.zensavo.modrecipes.pack;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import com.zensavo.cookeat.AppTestSupport;
import com.zensavo.cookeat.inspiration.InspirationActivity;
import com.zensavo.cookeat.search.CktSearchHomeActivity;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.pack.detail.PackDetailActivity;
import com.zensavo.modrecipes.pack.list.PacksListActivity;
import com.zensavo.modrecipes.utils.RecipeApplianceUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The search tab's packs tile of the user's appliance, and a pack's recipes. */
@RunWith(RobolectricTestRunner.class)
public class PacksTest {

    @After
    public void closeScreens() {
        AppTestSupport.closeScreens();
    }

    @Test
    public void aPackListsItsRecipes() {
        InspirationActivity home = AppTestSupport.launchToHome();
        CktSearchHomeActivity searchHome = AppTestSupport.tab(home, 1);
        // the market's appliance is a Cookeo
        String cookeoPacks = searchHome.getString(R.string.recipes_search_home_pack,
                searchHome.getString(RecipeApplianceUtils.getApplianceContentDescription("PRO_COO")));
        RecyclerView tiles = searchHome.findViewById(R.id.rv_recipes_search);
        AppTestSupport.tap(tiles, R.id.tv_item_title, cookeoPacks);

        PacksListActivity packs = AppTestSupport.follow(shadowOf(searchHome).getNextStartedActivity());
        RecyclerView list = packs.findViewById(R.id.rv_image_cell_list);
        // The packs list is read at once, with no wait, so the pack's row must already be laid
        // out.
        AppTestSupport.tap(list, R.id.tv_pack_name, "Weeknight classics");

        PackDetailActivity pack = AppTestSupport.follow(shadowOf(packs).getNextStartedActivity());
        TextView name = pack.findViewById(R.id.tv_pack_detail_header_pack_name);
        assertEquals("Weeknight classics", name.getText().toString());
        RecyclerView recipes = pack.findViewById(R.id.rv_fragment_pack_detail_recipes);
        // Recipe rows are prefixed with a bullet, so the match includes "• ".
        AppTestSupport.await(() -> AppTestSupport.texts(recipes, R.id.tv_item_pack_recipe_name).contains("• Chicken curry with rice"));
        Button see = pack.findViewById(R.id.bt_fragment_pack_detail_see_recipes);
        // The adapter holds six recipes, and the button text is the see-recipes string formatted
        // with 6, so both must agree.
        assertEquals(6, recipes.getAdapter().getItemCount());
        assertEquals(pack.getString(R.string.recipes_pack_detail_see_recipes_x_recipes, 6), see.getText().toString());
    }
}
