package com.zensavo.cookeat;

import com.google.gson.Gson;
import com.zensavo.cookeat.utils.AppliancePrefHelper;
import com.zensavo.cookeat.utils.InitHelper;
import com.zensavo.gsbleframework.managers.GSBleManager;
import com.zensavo.gsmodappliance.api.ApplianceApi;
import com.zensavo.gsmodappliance.api.ApplianceModuleConfig;
import com.zensavo.gsmodappliance.data.model.appliance.Appliance;
import com.zensavo.gsmodappliance.data.model.appliance.ApplianceList;
import com.zensavo.gsmodappliance.data.model.appliance.UserAppliance;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.recipe.sbs.addon.AbsAddon;
import com.zensavo.modrecipes.recipe.sbs.addon.AddonManager;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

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
        // the appliance as the catalogue serves it (caching it alone would replace the catalogue)
        ApplianceList[] catalogue = new ApplianceList[1];
        ApplianceModuleConfig config = ApplianceApi.getInstance().getModuleConfiguration();
        ApplianceApi.getInstance().getService().syncAppliances(config.getLang(), config.getMarket()).enqueue(new Callback<ApplianceList>() {
            @Override
            public void onResponse(Call<ApplianceList> call, Response<ApplianceList> response) {
                catalogue[0] = response.body();
            }

            @Override
            public void onFailure(Call<ApplianceList> call, Throwable throwable) {
                throw new AssertionError(throwable);
            }
        });
        AppTestSupport.await(() -> catalogue[0] != null);
        Appliance appliance = catalogue[0].getAppliances().stream().filter(a -> applianceId.equals(a.getId())).findFirst().get();
        ApplianceApi.getInstance().addUserAppliance(new UserAppliance(appliance), null);
        AppTestSupport.await(() -> AddonManager.getInstance().getStartupAddonForDomain(domain) != null
                && applianceId.equals(AddonManager.getInstance().getStartupAddonForDomain(domain).getApplianceId()));
        return AddonManager.getInstance().getStartupAddonForDomain(domain);
    }

    /**
     * The BLE manager and the addons outlive the application that a test starts: each test gives
     * back what it used, as the app does when it stops.
     */
    public static void release() {
        GSBleManager.getInstance().unregisterBleReceiver();
        for (AbsAddon addon : new ArrayList<>(AddonManager.getInstance().getStartUpAddons())) {
            AddonManager.getInstance().removeAddonFromDomain(addon.getDomain());
        }
    }

    public static RecipesRecipe recipe(String json) {
        return new Gson().fromJson(json.replace('\'', '"'), RecipesRecipe.class);
    }
}
