/*
 * Domain codes with helpers that map a code to a string resource and join appliance names for
 * display. Known codes take their resource id from the name map held by the ApplianceApi
 * singleton, and anything else falls back to a generic unknown-domain string.
 */
package com.zensavo.gsmodappliance.util;

import android.support.annotation.StringRes;

import com.zensavo.gsmodappliance.R;
import com.zensavo.gsmodappliance.api.ApplianceApi;
import com.zensavo.gsmodappliance.data.model.appliance.Appliance;

import java.util.List;

public class DomainUtils {
    public static final String DOMAIN_COOKEAT = "PRO_COOKEAT";
    public static final String DOMAIN_ACTIFRY = "PRO_ACT";
    public static final String DOMAIN_COMPANION = "PRO_COM";
    public static final String DOMAIN_COOKEO = "PRO_COO";
    public static final String DOMAIN_COOKING_CONNECT = "PRO_COP";
    public static final String DOMAIN_AUTOCUISEUR = "PRO_AUT";
    public static final String DOMAIN_CAKEFACTORY = "PRO_CAK";
    public static final String DOMAIN_OPTIGRILL = "PRO_OPG";

    /**
     * The separator is a bullet with one space on each side.
     */
    private static final String APPLIANCE_LIST_SEPARATOR = " " + '\u2022' + " ";

    @StringRes
    public static int getDomainName(String domainCode) {
        // A switch on a String throws NullPointerException for a null code, so callers must pass a
        // non-null code.
        switch (domainCode) {
            case DOMAIN_COOKEAT:
            case DOMAIN_ACTIFRY:
            case DOMAIN_COMPANION:
            case DOMAIN_COOKEO:
            case DOMAIN_COOKING_CONNECT:
            case DOMAIN_AUTOCUISEUR:
            case DOMAIN_CAKEFACTORY:
            case DOMAIN_OPTIGRILL:
                // Every listed code shares this lookup, so adding a domain needs both a constant
                // here and an entry in the API's map.
                return ApplianceApi.getInstance().getApplianceDomainKeyName().get(domainCode);
            default:
                // Codes not listed above, including the empty string, resolve to this fallback
                // resource.
                return R.string.applianceselection_unknown_domain;
        }
    }

    public static String getAppliancesListForDomainFormatted(List<Appliance> appliances) {
        StringBuilder formattedList = new StringBuilder();
        // The separator goes only between names, e.g. [A, B, C] gives "A • B • C"; one name gives
        // just "A" and an empty list gives "".
        for (int i = 0; i < appliances.size(); i++) {
            formattedList.append(appliances.get(i).getName());
            if (i < appliances.size() - 1) {
                formattedList.append(APPLIANCE_LIST_SEPARATOR);
            }
        }
        return formattedList.toString();
    }
}
