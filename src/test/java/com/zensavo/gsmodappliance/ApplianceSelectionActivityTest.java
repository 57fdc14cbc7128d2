package com.zensavo.gsmodappliance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zensavo.gsmodappliance.api.ApplianceApi;
import com.zensavo.gsmodappliance.api.ApplianceModuleConfig;
import com.zensavo.gsmodappliance.api.AutoSelectApplianceListener;
import com.zensavo.gsmodappliance.data.model.appliance.Appliance;
import com.zensavo.gsmodappliance.data.model.appliance.UserAppliance;
import com.zensavo.gsmodappliance.data.model.appliance.UserKitchenware;
import com.zensavo.gsmodappliance.navigation.ApplianceSelectionNavigationDictionary;
import com.zensavo.gsmodappliance.ui.base.ApplianceSelectionActivity;
import com.zensavo.gsmodnavigation.bean.NavigationParameter;
import com.zensavo.gsmodnavigation.service.NavigationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ApplianceSelectionActivityTest {

    static {
        // Retrofit answers on the main thread only on Android's VM; the host here is the JVM
        System.setProperty("java.vm.name", "Dalvik");
    }

    private Activity mActivity;

    @Test
    public void firstSelectionSavesTheApplianceAndItsKitchenwareFromTheCatalogue() throws IOException {
        Map<String, Integer> domainNames = new HashMap<>();
        for (String domain : new String[]{"PRO_COO", "PRO_ACT", "PRO_OPG", "PRO_COM", "PRO_CAK", "PRO_COP"}) {
            domainNames.put(domain, R.string.applianceselection_unknown_domain);
        }
        StubServer server = StubServer.start(0);
        // as InitHelper does with GSModulesHelper.getApplianceApiConfig, on the back-end stand-in's market
        ApplianceApi.initialize(RuntimeEnvironment.getApplication(), new ApplianceModuleConfig.ApplianceBuilder(
                server.baseUrl(), "PRO", "US", "en", "key")
                .setApplianceDomainKeyNameResId(domainNames)
                .setActivityTheme(R.style.GSCookeatTheme)
                .build());
        ApplianceApi.getInstance().resetAndReconfigure(ApplianceApi.getInstance().getModuleConfiguration());
        ApplianceApi.getInstance().deleteData();

        // as the splash screen asks for the first selection
        Activity splash = Robolectric.buildActivity(Activity.class).setup().get();
        NavigationManager.getInstance().goToForResult(splash, ApplianceSelectionNavigationDictionary.ApplianceSelectionPath.TAG,
                ApplianceSelectionActivity.REQUEST_APPLIANCE_OK, new NavigationParameter("EXTRA_IS_FIRST_SELECTION", true));
        Intent selection = shadowOf(splash).getNextStartedActivityForResult().intent;
        mActivity = Robolectric.buildActivity(ApplianceSelectionActivity.class, selection).setup().get();
        waitUntil(() -> button("Cookeo") != null);
        button("Cookeo").performClick();
        waitUntil(() -> button("Steam basket") != null);
        // the app's saver (UserAppliancesAndKitchenwareHelper) selected the Cookeo's in-pack basket as it was added
        assertTrue(((CheckBox) button("Steam basket")).isChecked());
        mActivity.findViewById(R.id.bt_kitchenware_validation).performClick();
        waitUntil(mActivity::isFinishing);

        assertEquals(ApplianceSelectionActivity.RESULT_KITCHENWARE_OK, shadowOf(mActivity).getResultCode());
        assertEquals("APPLIANCE_COOKEO", ApplianceApi.getInstance().getUserAppliances().get(0).getAppliance().getId());
        UserKitchenware kitchenware = ApplianceApi.getInstance().getUserKitchenwareFromApplianceId("APPLIANCE_COOKEO").get(0);
        assertEquals("KW_BASKET", kitchenware.getKitchenwareId());
        server.stop();
    }

    @Test
    public void marketDefaultAppliancesAreSelectedOnlyWhenTheUserHasNone() throws IOException {
        StubServer server = StubServer.start(0);
        Map<String, UserAppliance> defaults = new HashMap<>();
        defaults.put("PRO_ACT", new UserAppliance(new Appliance().setId("APPLIANCE_ACTIFRY")));
        ApplianceApi.initialize(RuntimeEnvironment.getApplication(), new ApplianceModuleConfig.ApplianceBuilder(
                server.baseUrl(), "PRO", "US", "en", "key").setDefaultUserAppliances(defaults).build());
        // the module outlives a test in this JVM: as after a log-out (GSModulesHelper), the user owns nothing
        ApplianceApi.getInstance().resetAndReconfigure(ApplianceApi.getInstance().getModuleConfiguration());
        ApplianceApi.getInstance().deleteData();
        List<String> results = new ArrayList<>();
        AutoSelectApplianceListener listener = new AutoSelectApplianceListener() {
            @Override
            public void onApplianceAutoSelected() {
                results.add("selected");
            }

            @Override
            public void onApplianceNotAutoSelected(boolean hasError) {
                results.add("not selected");
            }
        };

        ApplianceApi.getInstance().autoSelectAppliance(listener);
        waitUntil(() -> results.size() == 1);
        ApplianceApi.getInstance().autoSelectAppliance(listener);

        assertEquals(List.of("selected", "not selected"), results);
        assertEquals("APPLIANCE_ACTIFRY", ApplianceApi.getInstance().getUserAppliances().get(0).getAppliance().getId());
        assertEquals("APPLIANCE_GROUP_1003", ApplianceApi.getInstance().getUserAppliances().get(0).getAppliance().getApplianceGroup().getId());
        server.stop();
    }

    /** The shown button or check box whose text holds the given words. */
    private TextView button(String text) {
        return find(mActivity.getWindow().getDecorView(), text);
    }

    private static TextView find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)
                && (view instanceof CheckBox || view.isClickable())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the main looper while the answers of the back-end stand-in come in. */
    private static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("the screen did not reach the expected state");
        }
    }
}
