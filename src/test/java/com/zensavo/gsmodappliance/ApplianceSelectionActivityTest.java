/*
 * Drives the app from the home screen through settings to the appliance selection screen.
 * AppTestSupport helpers launch screens, follow started intents, collect views by type and wait on
 * conditions. The settings row is found by its label, then add adds two appliances, each by
 * clicking a catalogue domain, ticking one kitchenware box and validating. Results are checked on
 * screen and through the ApplianceApi singleton, which must list the three owned appliances and
 * the kitchenware keys.
 */
package com.zensavo.gsmodappliance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.zensavo.cookeat.AppTestSupport;
import com.zensavo.cookeat.inspiration.InspirationActivity;
import com.zensavo.cookeat.navigation.CookeatNavigationDictionary;
import com.zensavo.cookeat.settings.SettingsActivity;
import com.zensavo.gsmodappliance.api.ApplianceApi;
import com.zensavo.gsmodappliance.data.model.appliance.UserKitchenware;
import com.zensavo.gsmodappliance.ui.base.ApplianceSelectionActivity;
import com.zensavo.gsmodnavigation.service.NavigationManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

/**
 * After the first launch (the market's Cookeo chosen for the user), settings › MY APPLIANCES
 * offers the catalogue's other appliances; a Companion and an OptiGrill are added with their
 * kitchenware.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplianceSelectionActivityTest {

    @After
    public void tearDown() {
        // Closes the screens the test opened, so the next test starts from a new launch.
        AppTestSupport.closeScreens();
    }

    @Test
    public void myAppliancesOffersTheCatalogueAndAddsAppliancesWithTheirKitchenware() {
        InspirationActivity home = AppTestSupport.launchToHome();
        NavigationManager.getInstance().goTo(home, CookeatNavigationDictionary.SettingsPath.TAG);
        // goTo only records an intent, and follow builds the activity it names.
        SettingsActivity settings = AppTestSupport.follow(shadowOf(home).getNextStartedActivity());
        String myAppliances = settings.getString(com.zensavo.cookeat.R.string.common_settings_menu_product);
        // Rows are built through each adapter and matched by any of their texts, ignoring case,
        // then clicked.
        for (ListView list : AppTestSupport.views(settings.getWindow().getDecorView(), ListView.class)) {
            for (int i = 0; i < list.getCount(); i++) {
                View item = list.getAdapter().getView(i, null, list);
                if (AppTestSupport.views(item, TextView.class).stream().anyMatch(t -> myAppliances.equalsIgnoreCase(t.getText().toString()))) {
                    item.performClick();
                }
            }
        }
        // The row click started the selection screen.
        ApplianceSelectionActivity screen = AppTestSupport.follow(shadowOf(settings).getNextStartedActivity());
        View root = screen.getWindow().getDecorView();

        // the user's Cookeo is listed; the catalogue offers the five other appliances, one a domain
        AppTestSupport.await(() -> AppTestSupport.views(root.findViewById(R.id.ll_domains), Button.class).size() == 5);
        assertTrue(texts(root.findViewById(R.id.ll_user_appliances)).contains("Cookeo"));

        add(root, "Companion XL", "Whisk");
        add(root, "OptiGrill", "Grill plates");

        List<String> owned = ApplianceApi.getInstance().getUserAppliances().stream()
                .map(a -> a.getAppliance().getName()).sorted().collect(Collectors.toList());
        // Names are sorted, so the order the API returns does not matter.
        assertEquals(List.of("Companion XL", "Cookeo", "OptiGrill"), owned);
        assertEquals(List.of("KW_WHISK"), keys("APPLIANCE_COMPANION"));
        assertEquals(List.of("KW_PLATES"), keys("APPLIANCE_OPTIGRILL"));
    }

    /** Picks the catalogue's domain of the appliance, ticks the kitchenware and validates. */
    private static void add(View root, String appliance, String kitchenware) {
        // contains lets a domain label that holds more than the appliance name still match; get
        // fails the test when no domain matches.
        AppTestSupport.views(root.findViewById(R.id.ll_domains), TextView.class).stream()
                .filter(b -> b.getText().toString().contains(appliance)).findFirst().get().performClick();
        // The kitchenware layout may not exist yet after the click, hence the null check before
        // collecting its boxes.
        AppTestSupport.await(() -> root.findViewById(R.id.ll_kitchenware) != null
                && !AppTestSupport.views(root.findViewById(R.id.ll_kitchenware), CheckBox.class).isEmpty());
        CheckBox box = AppTestSupport.views(root.findViewById(R.id.ll_kitchenware), CheckBox.class).stream()
                .filter(c -> kitchenware.contentEquals(c.getText())).findFirst().get();
        // Clicking a box that is already ticked would untick it, so the box is clicked only when
        // unchecked.
        if (!box.isChecked()) {
            box.performClick();
        }
        root.findViewById(R.id.bt_kitchenware_validation).performClick();
        // back on MY APPLIANCES, with the appliance among the user's
        AppTestSupport.await(() -> root.findViewById(R.id.ll_user_appliances) != null
                && texts(root.findViewById(R.id.ll_user_appliances)).contains(appliance));
    }

    /**
     * Button extends TextView, so buttons are filtered out, and domain buttons are not read as
     * listed appliances.
     */
    private static List<String> texts(View layout) {
        return AppTestSupport.views(layout, TextView.class).stream().filter(t -> !(t instanceof Button))
                .map(t -> t.getText().toString()).collect(Collectors.toList());
    }

    /**
     * Kitchenware ids of one appliance, sorted for a stable comparison.
     */
    private static List<String> keys(String applianceId) {
        return ApplianceApi.getInstance().getUserKitchenwareFromApplianceId(applianceId).stream()
                .map(UserKitchenware::getKitchenwareId).sorted().collect(Collectors.toList());
    }
}
