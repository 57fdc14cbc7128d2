package com.zensavo.cookeat;

import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zensavo.cookeat.inspiration.InspirationActivity;
import com.zensavo.cookeat.recipe.detail.CktRecipeDetailActivity;
import com.zensavo.cookeat.utils.AppliancePrefHelper;
import com.zensavo.cookeat.utils.InitHelper;
import com.zensavo.gsbleframework.managers.GSBleManager;
import com.zensavo.gsmodappliance.api.ApplianceApi;
import com.zensavo.gsmodappliance.data.appliance.ApplianceDataSource;
import com.zensavo.gsmodappliance.data.model.appliance.Appliance;
import com.zensavo.gsmodappliance.data.model.appliance.UserAppliance;
import com.zensavo.gsmodnavigation.bean.NavigationParameter;
import com.zensavo.gsmodnavigation.service.NavigationManager;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.navigation.RecipeNavigationDictionary;
import com.zensavo.modrecipes.recipe.sbs.adapter.StepViewHolder;
import com.zensavo.modrecipes.recipe.sbs.addon.AbsAddon;
import com.zensavo.modrecipes.recipe.sbs.addon.AddonManager;
import com.zensavo.stubs.ble.SimulatedAppliance;

import java.util.ArrayList;
import java.util.List;

/**
 * The appliance addons as the app starts them: after the first launch to home, the user declares
 * an appliance of the catalogue (from the back-end stand-in), already paired, and the app's
 * appliance listener builds its addon.
 */
public final class AddonJobSupport {

    private AddonJobSupport() {
    }

    /** The app as a user finds it after the first launch. */
    public static void startApp() {
        if (!InitHelper.isModInitialized() || !ApplianceApi.getInstance().hasUserAppliance()) {
            AppTestSupport.launchToHome();
        }
    }

    public static AbsAddon addUserAppliance(String applianceId, String domain) {
        startApp();
        AppliancePrefHelper.setApplianceAlreadyPaired(domain, true);
        AbsAddon existing = AddonManager.getInstance().getStartupAddonForDomain(domain);
        if (existing != null && applianceId.equals(existing.getApplianceId())) {
            // the appliance that the first launch chose for the user
            return existing;
        }
        // the appliance of the catalogue, as MY APPLIANCES offers it
        List<Appliance> catalogue = new ArrayList<>();
        ApplianceApi.getInstance().getApplianceDataSource().getAppliances(new ApplianceDataSource.ApplianceListCallback() {
            @Override
            public void onSuccess(List<Appliance> appliances) {
                catalogue.addAll(appliances);
            }

            @Override
            public void onFailure(Throwable throwable) {
                throw new AssertionError(throwable);
            }
        });
        AppTestSupport.await(() -> !catalogue.isEmpty());
        Appliance appliance = catalogue.stream().filter(a -> applianceId.equals(a.getId())).findFirst().get();
        ApplianceApi.getInstance().addUserAppliance(new UserAppliance(appliance), null);
        AppTestSupport.await(() -> AddonManager.getInstance().getStartupAddonForDomain(domain) != null
                && applianceId.equals(AddonManager.getInstance().getStartupAddonForDomain(domain).getApplianceId()));
        return AddonManager.getInstance().getStartupAddonForDomain(domain);
    }

    /**
     * The BLE manager and the addons outlive the application that a test starts: each test gives
     * back what it used, as the app does when it stops, and the BLE service removes its appliances,
     * which a new process would not know.
     */
    public static void release() {
        for (AbsAddon addon : new ArrayList<>(AddonManager.getInstance().getStartUpAddons())) {
            AddonManager.getInstance().removeAddonFromDomain(addon.getDomain());
        }
        GSBleManager.getInstance().removeAllBleAppliances();
        SimulatedAppliance.runUntil(() -> GSBleManager.getInstance().getBleAppliances().isEmpty());
        GSBleManager.getInstance().unregisterBleReceiver();
    }

    /** From home, the detail of a recipe as the app opens it, loaded. */
    public static CktRecipeDetailActivity openDetail(String variantId, String domain, String title) {
        InspirationActivity home = AppTestSupport.launchToHome();
        NavigationManager.getInstance().goTo(home, RecipeNavigationDictionary.RecipeDetailPath.TAG,
                new NavigationParameter("variantId", variantId), new NavigationParameter("EXTRA_DOMAIN", domain));
        CktRecipeDetailActivity detail = AppTestSupport.follow(shadowOf(home).getNextStartedActivity());
        AppTestSupport.await(() -> detail.findViewById(R.id.fab_start_recipe).isEnabled() && title.equals(detail.getTitle().toString()));
        return detail;
    }

    /** The shown and enabled view of a step of the list, with the text given if any, once the list is laid out. */
    public static View stepView(RecyclerView steps, int id, String text) {
        steps.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        steps.layout(0, 0, 1080, 5000);
        for (int i = 0; i < steps.getChildCount(); i++) {
            View view = steps.getChildAt(i).findViewById(id);
            if (steps.getChildViewHolder(steps.getChildAt(i)) instanceof StepViewHolder
                    && view.getVisibility() == View.VISIBLE && view.isEnabled()
                    && (text == null || text.contentEquals(((TextView) view).getText()))) {
                return view;
            }
        }
        return null;
    }

    public static RecipesRecipe recipe(String json) {
        return new Gson().fromJson(json.replace('\'', '"'), RecipesRecipe.class);
    }
}
