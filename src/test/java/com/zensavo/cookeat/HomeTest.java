package com.zensavo.cookeat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.zensavo.cookeat.inspiration.InspirationActivity;
import com.zensavo.cookeat.myuniverse.MyUniverseActivity;
import com.zensavo.cookeat.search.CktSearchHomeActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import zensavo.com.shoppinglist.ui.master.ShoppingListMasterActivity;

/** J3 home feed, J4 bottom navigation. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @After
    public void closeScreens() {
        AppTestSupport.closeScreens();
    }

    @Test
    public void homeFeedShowsTheBlocksTheServerFills() {
        InspirationActivity home = AppTestSupport.launchToHome();
        RecyclerView feed = home.findViewById(R.id.rv_inspiration);
        // brand, the day's suggestion, news, the fridge tile and a recipe row, then the footer
        AppTestSupport.await(() -> feed.getAdapter().getItemCount() >= 6);
        String suggestion = null;
        int news = 0;
        List<String> rows = new ArrayList<>();
        for (int position = 0; position < feed.getAdapter().getItemCount(); position++) {
            RecyclerView.ViewHolder holder = feed.getAdapter().createViewHolder(feed, feed.getAdapter().getItemViewType(position));
            feed.getAdapter().bindViewHolder(holder, position);
            RecyclerView newsItems = holder.itemView.findViewById(R.id.rv_block_news);
            news += newsItems != null ? newsItems.getAdapter().getItemCount() : 0;
            TextView name = holder.itemView.findViewById(R.id.tv_suggestion_recipe_name);
            suggestion = name != null ? name.getText().toString() : suggestion;
            RecyclerView recipes = holder.itemView.findViewById(R.id.rv_recipe_items);
            if (recipes != null) {
                // four recipes at least, modified in the last month (community) or three months (brand)
                assertTrue(recipes.getAdapter().getItemCount() >= 4);
                rows.add(((TextView) holder.itemView.findViewById(R.id.tv_title)).getText().toString());
            }
        }
        assertTrue("news", news > 0);
        assertFalse("suggested recipe", suggestion == null || suggestion.isEmpty());
        // the community row, or the brand row in its place when the user may see no recent community recipes
        assertEquals(1, rows.size());
        assertTrue(rows.get(0), List.of(home.getString(R.string.common_inspiration_ugc_title), home.getString(R.string.common_inspiration_recipe_brand_title)).contains(rows.get(0)));
        assertTrue(home.findViewById(R.id.bottom_navigation).isShown());
    }

    @Test
    public void bottomTabsOpenTheFiveSections() {
        InspirationActivity home = AppTestSupport.launchToHome();
        AHBottomNavigation tabs = home.findViewById(R.id.bottom_navigation);
        ShadowActivity shadow = shadowOf(home);
        assertEquals(0, tabs.getCurrentItem());

        String[] expected = {null, CktSearchHomeActivity.class.getName(), null,
                MyUniverseActivity.class.getName(), ShoppingListMasterActivity.class.getName()};
        for (int tab = 1; tab < expected.length; tab++) {
            tabs.setCurrentItem(tab);
            Intent started = shadow.getNextStartedActivity();
            if (expected[tab] == null) {
                // the on-air button opens the dashboard in place, and only with a recipe or appliance
                continue;
            }
            assertEquals(expected[tab], AppTestSupport.resolve(started));
        }
        // the section's own tab is highlighted when it opens
        MyUniverseActivity universe = AppTestSupport.start(MyUniverseActivity.class, new Intent());
        assertEquals(3, ((AHBottomNavigation) universe.findViewById(R.id.bottom_navigation)).getCurrentItem());
        assertEquals(View.VISIBLE, universe.findViewById(R.id.fr_bottom).getVisibility());
    }
}
