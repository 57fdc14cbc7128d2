/*
 * Pushes user properties to Firebase Analytics. Each method reads its value from another module,
 * writes one or two properties, and logs the same value through Timber under TAG. The methods are
 * independent and can be called in any order, and each call sets its property again with the
 * current value.
 */
package com.zensavo.cookeat.firebase;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.zensavo.gsmodappliance.data.model.appliance.UserAppliance;
import com.zensavo.languageselector.api.SettingApi;
import com.zensavo.languageselector.api.SettingApiUtils;
import com.zensavo.languageselector.api.beans.AvailableLang;
import com.zensavo.languageselector.api.beans.Market;
import com.zensavo.mod.user.api.GSUserManager;

import java.util.List;

import timber.log.Timber;

/**
 * Helper for analytics user properties with firebase
 */

public class FirebaseAnalyticsHelper {

    private static final String FIREBASE_ANALYTICS_USER_PROPERTY_MARKET = "app_market";
    private static final String FIREBASE_ANALYTICS_USER_PROPERTY_LANGUAGE = "app_language";
    private static final String FIREBASE_ANALYTICS_USER_PROPERTY_SELECTED_APPLIANCES = "appliances_selected";
    private static final String FIREBASE_ANALYTICS_USER_PROPERTY_IS_LOGGED_IN = "is_logged_in";

    private static final String TAG = "FirebaseAnalyticsHelper";

    private FirebaseAnalyticsHelper() {
        // Private = no constructor
    }

    public static void updateMarketAndLang(Context context) {
        Market selectedMarket = SettingApi.getInstance().getSelectedMarket();
        // A missing market or language skips that property entirely, so the value sent earlier is
        // left as it was rather than cleared.
        if (selectedMarket != null) {
            Timber.tag(TAG).d(FIREBASE_ANALYTICS_USER_PROPERTY_MARKET + " : " + SettingApiUtils.getCountryCodeFromMarket(selectedMarket).toLowerCase());
            // The market is sent as its country code in lower case, obtained from SettingApiUtils.
            FirebaseAnalytics.getInstance(context).setUserProperty(FIREBASE_ANALYTICS_USER_PROPERTY_MARKET, SettingApiUtils.getCountryCodeFromMarket(selectedMarket).toLowerCase());
        }

        AvailableLang availableLang = SettingApi.getInstance().getSelectedLanguage();
        if (availableLang != null) {
            Timber.tag(TAG).d(FIREBASE_ANALYTICS_USER_PROPERTY_LANGUAGE + " : " + availableLang.getName().toLowerCase());
            // The language is sent as its getName() value in lower case.
            FirebaseAnalytics.getInstance(context).setUserProperty(FIREBASE_ANALYTICS_USER_PROPERTY_LANGUAGE, availableLang.getName().toLowerCase());
        }
    }

    public static void updateSelectedAppliances(Context context, List<UserAppliance> userAppliances) {
        // Each appliance id is followed by a slash, so ids 12 and 7 give "12/7/" with a trailing
        // slash. An empty list sets the property to an empty string.
        StringBuilder selectedAppliances = new StringBuilder();

        for (UserAppliance userAppliance: userAppliances) {
            selectedAppliances.append(userAppliance.getAppliance().getId()).append("/");
        }

        Timber.tag(TAG).d(FIREBASE_ANALYTICS_USER_PROPERTY_SELECTED_APPLIANCES + " : " + selectedAppliances.toString());
        FirebaseAnalytics.getInstance(context).setUserProperty(FIREBASE_ANALYTICS_USER_PROPERTY_SELECTED_APPLIANCES, selectedAppliances.toString());
    }

    public static void updateIsLoggedIn(Context context) {
        Timber.tag(TAG).d(FIREBASE_ANALYTICS_USER_PROPERTY_IS_LOGGED_IN + " : " + GSUserManager.getInstance().isUserAuthenticated());
        // The flag is sent as the string "true" or "false". Authentication is queried once for the
        // log and again for the property.
        FirebaseAnalytics.getInstance(context).setUserProperty(FIREBASE_ANALYTICS_USER_PROPERTY_IS_LOGGED_IN, String.valueOf(GSUserManager.getInstance().isUserAuthenticated()));
    }
}
