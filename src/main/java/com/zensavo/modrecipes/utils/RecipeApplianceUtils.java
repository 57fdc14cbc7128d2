package com.zensavo.modrecipes.utils;

import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.zensavo.modrecipes.R;
import com.zensavo.modrecipes.api.RecipesApi;
import com.zensavo.modrecipes.beans.Appliance;
import com.zensavo.modrecipes.beans.ApplianceUtils;

import java.util.HashSet;
import java.util.Set;

public class RecipeApplianceUtils {

    private RecipeApplianceUtils() {
    }

    /**
     * Return the group id of the selected appliance for a domain key
     *
     * @return Appliance group id, null if appliance is not found
     */
    @Nullable
    public static String getSelectedRecipeApplianceGroupIdFromDomain(String domainKey) {
        Appliance selectedAppliance = RecipeApplianceUtils.getSelectedRecipeApplianceFromDomain(domainKey);

        // This returns null when no selected appliance matches the domain.
        return selectedAppliance != null ? selectedAppliance.getGroupId() : null;
    }

    /**
     * Return the appliance selected from a domain key
     *
     * @return Appliance
     */
    public static Appliance getSelectedRecipeApplianceFromDomain(String domainKey) {
        return ApplianceUtils.getSelectedApplianceForDomain(RecipesApi.getInstance().getSelectedAppliances(), domainKey);
    }

    /**
     * Return a Set of key appliance group id for appliance which is marked as selected
     *
     * @return Set of Appliance id
     */
    public static Set<String> getSelectedApplianceGroupKeys() {
        // A Set merges selected appliances that share a group into one key. HashSet gives no
        // iteration order.
        Set<String> grpKeys = new HashSet<>();

        for (Appliance appliance : RecipesApi.getInstance().getSelectedAppliances()) {
            grpKeys.add(appliance.getGroupId());
        }

        return grpKeys;
    }

    /**
     * Return the appliance image from a domain key
     *
     * @param applianceKey (Eg: "PRO_COM", "PRO_COO", "PRO_COP", ...)
     * @return the appliance image from the project (drawables), 0 if the key is unknown
     */
    @DrawableRes
    public static int getApplianceImage(String applianceKey) {
        // A String switch throws NullPointerException for a null key. Unknown keys return 0, which
        // is never a valid resource id, so callers must check for it.
        switch (applianceKey) {
            case "PRO_COM":
                return R.drawable.ic_companion;
            case "PRO_COO":
                return R.drawable.ic_cookeo;
            case "PRO_COP":
                return R.drawable.ic_cooking_connect;
            case "PRO_ACT":
                return R.drawable.ic_actifry;
            case "PRO_AUT":
                return R.drawable.ic_autocuiseur;
            case "PRO_CAK":
                return R.drawable.ic_cake_factory;
            case "PRO_OPG":
                return R.drawable.ic_optigrill;
            default:
                return 0;
        }
    }

    /**
     * Return the appliance content description for an appliance to be accessible with screen readers
     *
     * @param domain (Eg: "PRO_COM", "PRO_COO", "PRO_COP", ...)
     * @return the string resource describing the recipe's appliance, 0 if no associated content description is found
     */
    @StringRes
    public static int getApplianceContentDescription(String domain) {
        // A domain missing from the map gives null, which is turned into 0 below.
        Integer contentDescription = RecipesApi.getInstance().getDomainKeyNameResId()
            .get(domain);

        return contentDescription != null ?
                contentDescription : 0;
    }

}
