package com.zensavo.cookeat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.zensavo.cookeat.inspiration.InspirationActivity;
import com.zensavo.cookeat.myuniverse.MyUniverseActivity;
import com.zensavo.cookeat.search.CktSearchHomeActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import zensavo.com.shoppinglist.ui.master.ShoppingListMasterActivity;

/** The home feed and the bottom navigation. */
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
    @Config(qualifiers = "w360dp-h1200dp")
    public void newsCardsSettleOnATallScreen() {
        InspirationActivity home = AppTestSupport.launchToHome();
        AppTestSupport.await(() -> {
            RecyclerView news = home.findViewById(R.id.rv_block_news);
            return news != null && news.getChildCount() > 0;
        });
        // frames go on for a second: once the cards have their width, no frame asks for another layout
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(home.getWindow().getDecorView().isLayoutRequested());
    }

    @Test
    public void bottomTabsOpenTheFiveSections() {
        InspirationActivity home = AppTestSupport.launchToHome();
        AHBottomNavigation tabs = home.findViewById(R.id.bottom_navigation);
        ShadowActivity shadow = shadowOf(home);
        assertEquals(0, tabs.getCurrentItem());

        // the on-air button (the middle slot) stands over the bar, not under it
        assertTrue(home.findViewById(R.id.rl_bottom_navigation_onair_button).getZ() > tabs.getZ());

        String[] expected = {null, CktSearchHomeActivity.class.getName(), null,
                MyUniverseActivity.class.getName(), ShoppingListMasterActivity.class.getName()};
        Intent[] sections = new Intent[expected.length];
        for (int tab = 1; tab < expected.length; tab++) {
            tabs.setCurrentItem(tab);
            sections[tab] = shadow.getNextStartedActivity();
            if (expected[tab] == null) {
                // the on-air button opens the dashboard in place, and only with a recipe or appliance
                continue;
            }
            assertEquals(expected[tab], AppTestSupport.resolve(sections[tab]));
        }
        // each section shows the bar with its own tab highlighted when it opens
        for (int tab : new int[] {4, 3, 1}) {
            Activity section = AppTestSupport.follow(sections[tab]);
            assertTrue(section.findViewById(R.id.fr_bottom).isShown());
            assertEquals(tab, ((AHBottomNavigation) section.findViewById(R.id.bottom_navigation)).getCurrentItem());
        }
        // the recipe list, opened from the search home, keeps the search tab highlighted
        Activity search = AppTestSupport.follow(sections[1]);
        search.findViewById(R.id.bt_show_all_recipes).performClick();
        Activity recipes = AppTestSupport.follow(shadowOf(search).getNextStartedActivity());
        assertEquals(1, ((AHBottomNavigation) recipes.findViewById(R.id.bottom_navigation)).getCurrentItem());
    }
}
