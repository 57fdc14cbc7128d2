package com.zensavo.modrecipes.pack;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import com.zensavo.gsmodnavigation.bean.NavigationParameter;
import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.RecipesModules;
import com.zensavo.modrecipes.navigation.RecipeNavigationDictionary;
import com.zensavo.modrecipes.pack.detail.PackDetailActivity;
import com.zensavo.modrecipes.pack.list.PacksListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J8: the packs of the user's appliance, and a pack's recipes. */
@RunWith(RobolectricTestRunner.class)
public class PacksTest {

    @Test
    public void aPackListsItsRecipes() throws Exception {
        RecipesModules.start();
        PacksListActivity packs = RecipesModules.goTo(PacksListActivity.class, RecipeNavigationDictionary.PacksListPath.TAG,
                new NavigationParameter("EXTRA_DOMAIN", "PRO_COO"));
        RecyclerView list = packs.findViewById(R.id.rv_image_cell_list);
        RecipesModules.waitFor(() -> RecipesModules.texts(list, R.id.tv_pack_name).contains("Weeknight classics"));
        list.getChildAt(RecipesModules.texts(list, R.id.tv_pack_name).indexOf("Weeknight classics")).performClick();

        PackDetailActivity pack = RecipesModules.follow(packs, PackDetailActivity.class);
        TextView name = pack.findViewById(R.id.tv_pack_detail_header_pack_name);
        assertEquals("Weeknight classics", name.getText().toString());
        RecyclerView recipes = pack.findViewById(R.id.rv_fragment_pack_detail_recipes);
        RecipesModules.waitFor(() -> RecipesModules.texts(recipes, R.id.tv_item_pack_recipe_name).contains("• Chicken curry with rice"));
        assertEquals(4, RecipesModules.texts(recipes, R.id.tv_item_pack_recipe_name).size());
        Button see = pack.findViewById(R.id.bt_fragment_pack_detail_see_recipes);
        assertEquals("See the 4 recipes", see.getText().toString());
    }
}
