/*
 * Builds the add-on for a product domain. The caller picks an AddonDomain constant, and the switch
 * creates the matching dashboard add-on around the given appliance info, passing null as each
 * constructor's second argument.
 */
package com.zensavo.cookeat.utils;

import com.zensavo.cookeat.actifry.dashboard.ActifryAddon;
import com.zensavo.cookeat.cakefactory.dashboard.CakeFactoryAddon;
import com.zensavo.cookeat.companion.dashboard.CompanionAddon;
import com.zensavo.cookeat.cookeo.dashboard.CookeoAddon;
import com.zensavo.cookeat.cookingconnect.dashboard.CopAddon;
import com.zensavo.cookeat.optigrill.dashboard.OptiGrillAddon;
import com.zensavo.cookeat.snt.dashboard.SnTAddon;
import com.zensavo.modrecipes.recipe.sbs.addon.AbsAddon;
import com.zensavo.modrecipes.recipe.sbs.addon.AddonApplianceInterface;
import com.zensavo.modrecipes.recipe.sbs.addon.DefaultAddon;

public class AddonFactory {

    /**
     * Each constant carries a short domain code that getDomain returns. createStartupAddon
     * switches on the constant itself, so the code string plays no part in choosing the add-on.
     */
    public enum AddonDomain {
        ACTIFRY_ADDON_DOMAIN("PRO_ACT"),
        COOKEO_ADDON_DOMAIN("PRO_COO"),
        COMPANION_ADDON_DOMAIN("PRO_COM"),
        SNT_ADDON_DOMAIN("PRO_AUT"),
        COOKING_CONNECT_DOMAIN("PRO_COP"),
        CAKE_FACTORY_ADDON_DOMAIN("PRO_CAK"),
        OPTIGRILL_ADDON_DOMAIN("PRO_OPG");

        private String mDomain;

        AddonDomain(String domain) {
            mDomain = domain;
        }

        public String getDomain() {
            return mDomain;
        }
    }

    public static AbsAddon createStartupAddon(AddonDomain param, AddonApplianceInterface applianceInfo) {
        AbsAddon addon = null;
        // A null param makes this switch throw NullPointerException before any case runs.
        switch(param) {
            case COOKEO_ADDON_DOMAIN:
                addon = new CookeoAddon(applianceInfo, null);
                break;
            case COMPANION_ADDON_DOMAIN:
                addon = new CompanionAddon(applianceInfo, null);
                break;
            case ACTIFRY_ADDON_DOMAIN:
                addon = new ActifryAddon(applianceInfo, null);
                break;
            case SNT_ADDON_DOMAIN:
                addon = new SnTAddon(applianceInfo, null);
                break;
            case COOKING_CONNECT_DOMAIN:
                addon = new CopAddon(applianceInfo, null);
                break;
            case CAKE_FACTORY_ADDON_DOMAIN:
                addon = new CakeFactoryAddon(applianceInfo, null);
                break;
            case OPTIGRILL_ADDON_DOMAIN:
                addon = new OptiGrillAddon(applianceInfo, null);
                break;
            default:
                addon = new DefaultAddon();
        }
        return addon;
    }
}
