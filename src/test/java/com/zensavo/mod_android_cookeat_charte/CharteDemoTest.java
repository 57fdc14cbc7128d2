/*
 * Walks from the debug menu to the design-system demo under Robolectric and checks what the demo
 * shows for the configured brand: the colour list, its first entry, a title text and an animated
 * check. It then switches the theme through ConfigurationManager and opens the demo again to see
 * the primary colour change.
 */
package com.zensavo.mod_android_cookeat_charte;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensavo.cookeat.AppTestSupport;
import com.zensavo.cookeat.configuration.service.ConfigurationManager;
import com.zensavo.cookeat.configuration.service.bean.ConfigurableItem;
import com.zensavo.cookeat.configuration.ui.ConfigurationActivity;
import com.zensavo.cookeat.debug.ui.DebugActivity;
import com.zensavo.cookeat.demo.DemoActivity;
import com.zensavo.cookeat.inspiration.InspirationActivity;
import com.zensavo.cookeat.navigation.CookeatNavigationDictionary;
import com.zensavo.gsmodnavigation.service.NavigationManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The design-system demo, opened from the debug menu's navigation page, shows the configured brand's colours, texts and widgets. */
@RunWith(RobolectricTestRunner.class)
public class CharteDemoTest {

    @After
    public void closeScreens() {
        AppTestSupport.closeScreens();
    }

    @Test
    public void demoOpensFromTheNavigationPageInTheConfiguredTheme() {
        InspirationActivity home = AppTestSupport.launchToHome();
        NavigationManager.getInstance().goTo(home, CookeatNavigationDictionary.DebugPath.TAG);
        // Going to the debug path only records an intent on the home screen; follow turns it into
        // the debug screen.
        DebugActivity debug = AppTestSupport.follow(shadowOf(home).getNextStartedActivity());
        ((ViewPager) debug.findViewById(R.id.vp_debug_page)).setCurrentItem(6);
        // The pager page at index 6 holds the navigation list, which exists only once that page is
        // built, so the test waits for it.
        AppTestSupport.await(() -> debug.findViewById(R.id.rv_navigation_path) != null);
        RecyclerView paths = debug.findViewById(R.id.rv_navigation_path);
        // Each row is bound into a fresh holder to read its tag, since only rows laid out on
        // screen have child views. The last row whose tag equals the demo path wins; with no match
        // the index stays 0.
        int demo = 0;
        for (int row = 0; row < paths.getAdapter().getItemCount(); row++) {
            RecyclerView.ViewHolder holder = paths.getAdapter().createViewHolder(paths, 0);
            paths.getAdapter().bindViewHolder(holder, row);
            if (((TextView) holder.itemView.findViewById(R.id.tv_navigation_path_tag)).getText().toString()
                    .equals(CookeatNavigationDictionary.DemoPath.TAG)) {
                demo = row;
            }
        }
        // A final copy is needed for the lambda below.
        int demoRow = demo;
        paths.scrollToPosition(demoRow);
        // Scrolling only requests the row; the wait holds until it is laid out and its holder can
        // be clicked.
        AppTestSupport.await(() -> paths.findViewHolderForAdapterPosition(demoRow) != null);
        paths.findViewHolderForAdapterPosition(demoRow).itemView.performClick();
        DemoActivity cookeat = AppTestSupport.follow(shadowOf(debug).getNextStartedActivity());
        RecyclerView colors = cookeat.findViewById(R.id.rv_fragment_demo_colors);
        // The demo lists 14 colours. Row 0 is the primary colour, whose hex text is kept to
        // compare with the other theme.
        assertEquals(14, colors.getAdapter().getItemCount());
        assertEquals("primary color", ((TextView) colors.getChildAt(0).findViewById(R.id.tv_item_color_name)).getText().toString());
        String primary = ((TextView) colors.getChildAt(0).findViewById(R.id.tv_item_color_hexa)).getText().toString();
        assertEquals("#E65100", primary);
        assertTrue(AppTestSupport.views(cookeat.getWindow().getDecorView(), TextView.class).stream()
                .anyMatch(text -> text.isShown() && text.getText().toString().equals(cookeat.getString(R.string.gs_demo_text_title))));
        ImageView check = cookeat.findViewById(R.id.check);
        // Clicking the check starts its frame animation, seen through the drawable's running
        // state.
        check.performClick();
        assertTrue(((AnimationDrawable) check.getDrawable()).isRunning());

        // another brand, chosen on the configuration screen, gives another primary colour
        AppTestSupport.start(ConfigurationActivity.class, new Intent());
        ConfigurationManager.getInstance().updateConfigurableItem(ConfigurableItem.KEY.THEME, "KRUPS");
        // Navigating from home after the theme change builds a new demo screen, so its colour list
        // reflects the new theme.
        NavigationManager.getInstance().goTo(home, CookeatNavigationDictionary.DemoPath.TAG);
        DemoActivity krups = AppTestSupport.follow(shadowOf(home).getNextStartedActivity());
        RecyclerView krupsColors = krups.findViewById(R.id.rv_fragment_demo_colors);
        assertNotEquals(primary, ((TextView) krupsColors.getChildAt(0).findViewById(R.id.tv_item_color_hexa)).getText().toString());
    }
}
