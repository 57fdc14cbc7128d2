/*
 * Static helpers that build the kitchenware rows for a recipe and start the declaration flow.
 * getKitchenwareList resolves the appliance from the recipe's domain. It marks a row selected when
 * the user's kitchenware for that appliance contains its key. goToKitchenwareDeclarationActivity
 * sends the unselected keys, plus the appliance id and group, as navigation parameters that
 * KitchenwareDeclarationActivity reads back from its URI.
 */
package com.zensavo.modrecipes.recipe.sbs.kitchenware.declaration;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zensavo.gsmodnavigation.bean.NavigationParameter;
import com.zensavo.gsmodnavigation.service.NavigationManager;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.beans.Kitchenware;
import com.zensavo.modrecipes.beans.KitchenwareUtils;
import com.zensavo.modrecipes.beans.get.RecipesKitchenware;
import com.zensavo.modrecipes.beans.get.RecipesRecipe;
import com.zensavo.modrecipes.navigation.RecipeNavigationDictionary;
import com.zensavo.modrecipes.recipe.detail.adapter.KitchenwareAdapterItem;
import com.zensavo.modrecipes.utils.RecipeApplianceUtils;

import java.util.ArrayList;
import java.util.List;

public class KitchenwareDeclarationUtils {

    /**
     * Holds only static helpers and is never instantiated.
     */
    private KitchenwareDeclarationUtils() {
    }

    @NonNull public static List<KitchenwareAdapterItem> getKitchenwareList(RecipesRecipe recipesRecipe) {
        List<Kitchenware> kitchenwareList = new ArrayList<>();
        // Get appliance id
        String domain = recipesRecipe.getDomain().getKey();
        String applianceId = RecipeApplianceUtils.getSelectedRecipeApplianceFromDomain(domain).getId();
        // Get selected kitchenware by appliance id
        if (applianceId != null) {
            kitchenwareList = KitchenwareUtils.getSelectedKitchenwareFromApplianceId(RecipesApi.getInstance().getKitchenware(), applianceId);
        }

        List<KitchenwareAdapterItem> kitchenwareAdapterItems = new ArrayList<>();
        if (recipesRecipe.getKitchenwares() != null) {
            for (RecipesKitchenware recipesKitchenware : recipesRecipe.getKitchenwares()) {
                // Every row gets the same appliance id and the recipe's first appliance group key,
                // which lets the launcher read both from the first row alone.
                kitchenwareAdapterItems.add(new KitchenwareAdapterItem(recipesKitchenware, applianceId, recipesRecipe.getFirstApplianceGroupKey(), isItemInList(recipesKitchenware, kitchenwareList)));
            }
        }
        return kitchenwareAdapterItems;
    }

    /**
     * An empty list returns true, since there is no unselected item to find.
     */
    public static boolean areAllKitchenwareSelected(@NonNull List<KitchenwareAdapterItem> items) {
        for (KitchenwareAdapterItem kitchenwareItem : items) {
            if (!kitchenwareItem.isSelected()) {
                return false;
            }
        }
        return true;
    }

    public static void goToKitchenwareDeclarationActivity(@NonNull Activity activity, @NonNull List<KitchenwareAdapterItem> list) {
        goToKitchenwareDeclarationActivity(activity, list, null);
    }

    /**
     * A null key takes every unselected item. A non-null key takes only unselected items whose key
     * equals it ignoring case. For example, key "whisk" with rows Whisk(unselected) and
     * Pan(unselected) sends only Whisk.
     */
    public static void goToKitchenwareDeclarationActivity(@NonNull Activity activity, @NonNull List<KitchenwareAdapterItem> list, @Nullable String key) {
        // An empty list launches nothing.
        if (!list.isEmpty()) {

            List<NavigationParameter> kitchenwareList = new ArrayList<>();

            for (KitchenwareAdapterItem item : list) {
                if (key != null && item.getRecipesKitchenware().getKey().equalsIgnoreCase(key) || key == null) {
                    if (!item.isSelected()) {
                        kitchenwareList.add(new NavigationParameter("EXTRA_KITCHENWARE_KEYS", item.getRecipesKitchenware().getKey()));
                    }
                }
            }

            // Appliance id and group come from the first row, which matches the others when the
            // list comes from getKitchenwareList. They are added even when no key qualified.
            String applianceId = list.get(0).getApplianceId();
            kitchenwareList.add(new NavigationParameter("EXTRA_APPLIANCE_ID", applianceId));

            String applianceGroup = list.get(0).getApplianceGroup();
            kitchenwareList.add(new NavigationParameter("EXTRA_APPLIANCE_GROUP", applianceGroup));

            // The parameter names match those KitchenwareDeclarationActivity reads from its URI.
            NavigationManager
                    .getInstance()
                    .goTo(
                            activity,
                            RecipeNavigationDictionary.KitchenwareDeclarationPath.TAG,
                            kitchenwareList.toArray(new NavigationParameter[kitchenwareList.size()])
                    );
        }
    }

    /**
     * Keys are compared ignoring case, and the method returns on the first match.
     */
    private static boolean isItemInList(RecipesKitchenware recipesKitchenware, List<Kitchenware> kitchenwareList) {
        String kitchenwareKey = recipesKitchenware.getKey();
        for (Kitchenware kitchenware : kitchenwareList) {
            if (kitchenware.getKey().equalsIgnoreCase(kitchenwareKey)) {
                return true;
            }
        }
        return false;
    }
}
